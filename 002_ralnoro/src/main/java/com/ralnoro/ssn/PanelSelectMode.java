package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Provides a panel asking the user to choose the 32 or 64-bit version of the SAS Foundation product when both versions are available;
 **/

public class PanelSelectMode implements WizardPanelIface {
	//-------------------------------------------------------------------------
	// Private Constants
	//-------------------------------------------------------------------------
	private final String RESPONSE_64BIT = "64-bit";
	private final String RESPONSE_32BIT = "32-bit";
	
    //*************************************************************************
    // Data Members
    //*************************************************************************
	private SSNResource bundle = new SSNResource(PanelSelectMode.class);
    private JPanel m_panel = new JPanel(new GridBagLayout());
  	private JTextArea m_instructions = null;
	private JRadioButton m_platPrimary = null;
	private JTextArea m_descPrimary = null;
	private JRadioButton m_platAlternate = null;
	private JTextArea m_descAlternate = null;
	private boolean m_panelLoaded = false;
	private String m_altPlatCode = null;
	private String m_location32Bit = null;
	private String m_location64Bit = null;
	private boolean sdm_no_saslicense = false;
	
    //*************************************************************************
    // Constructors
    //*************************************************************************
    /**
     * Performs data member initialization and UI setup.
     **/
    public PanelSelectMode() {
		initialize();
		layoutWidgets();
    }

    //*************************************************************************
    // Public Member Functions - WizardPanelIface
    //*************************************************************************
	/**
	 * Returns the JPanel associated with this wizard page.
	 * 
	 * @return The JPanel associated with this wizard page.
	 **/
    public JPanel getPanel() {
        return m_panel;
    }
    
	/**
	 * String displayed in blue bar.
	 * 
	 * @return String displayed in blue header at top of panel.
	 **/
    public String getHeader() {
    	String header = null;
    	// SSD creation uses its own header; every other task uses the common one.
    	if (Globals.g_createSSD) {
    		header = bundle.getString("PanelSelectMode.HeaderSAW.txt"); 	 		
    	} else {
	    	header = bundle.getString("PanelSelectMode.Header.txt");
    	}
    	return header;
    }
    
	/**
	 * String displayed just below the header.
	 * 
	 * @return String displayed just below the header.
	 **/
    public String getHeaderDesc() {
    	String headerDesc = null;
    	// In SSD mode the description ignores the task. Otherwise renew (41) and repair (40) are
    	// checked before configure-only.
    	if (Globals.g_createSSD) {
    		headerDesc = bundle.getString("PanelSelectMode.HeaderDescSAW.txt");  		
    	} else {
	    	//******************************************************************************
	    	if (Globals.g_cmtTask == 41)
	    		headerDesc = bundle.getString("PanelSelectMode.HeaderDescRenew.txt");
	    	else if (Globals.g_cmtTask == 40)
	    		headerDesc = bundle.getString("PanelSelectMode.HeaderDescRepair.txt");
	    	else if (Globals.g_configure && !Globals.g_install)
	    		headerDesc = bundle.getString("PanelSelectMode.HeaderDescConfig.txt");
		   	else
		   		headerDesc = bundle.getString("PanelSelectMode.HeaderDesc.txt");
	    	//******************************************************************************
    	}
    	return headerDesc;
    }
    
	/**
	 * Stores the selected platform and SAS location, checks the SAS license when required and
	 * switches the selected SAS Foundation products to the chosen version.
	 * 
	 * @return <code>true</code> always.
	 **/
    public boolean validateData() {
    	boolean valid = true;
  		
    	// Record the chosen platform and location, and check the license for the license tasks
    	if (valid) {
    		// The alternate button is the 32-bit version. Its platform code comes from
    		// initialize(), and a null platform code stands for the primary 64-bit version.
    		if (m_platAlternate.isSelected()) {
    			Globals.g_sasinstallPlat = m_altPlatCode;
    			Globals.g_bitnessSASLocation = m_location32Bit;  			
    		} else {
    			Globals.g_sasinstallPlat = null;
    			Globals.g_bitnessSASLocation = m_location64Bit;
    		}
    		
    		// For tasks 3 and 40 the location is derived again from the platform code just
    		// recorded, before the license check reads it.
    		if ((Globals.g_cmtTask == 3) || (Globals.g_cmtTask == 40)) {
    			if (Globals.g_sasinstallPlat == null) {
    				Globals.g_bitnessSASLocation = m_location64Bit;
    			}
    			else {
    				Globals.g_bitnessSASLocation = m_location32Bit;
    			}
    			if (Globals.g_sdm_saslicense_required) {
    				// A result of 528 is treated as Base SAS being unlicensed or expired. The user
    				// is only warned and validation still returns true.
    				if (Utils.isSASLicenseValidated(Globals.g_bitnessSASLocation) == 528) {
    					// In quiet mode there is no frame to show a dialog, so the problem is only
    					// logged.
    					if (Globals.g_quietMode)
    						Logging.log.severe("The Base SAS Software product is either not licensed for your system or the product license has expired. Please contact your SAS installation representative.");  						
    					else {
    						Logging.log.severe("The Base SAS Software product is either not licensed for your system or the product license has expired. Please contact your SAS installation representative.");  	
    						CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelSelectSASFoundationTask.InvalidSASLicenseMsg.txt"), bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
    					}	
    				}
    			}
    		}
    		
    		//*********************************************************************************************
    		// Reset product data associated to the selected installations list to be the correct 32-bit
    		// or 64-bit SAS Foundation data
    		if (Globals.g_selectedInstalls != null) {
    			ProductData productData = null;
    			boolean foundSAS = false;
    			boolean foundStatstudio = false;
    			boolean foundWebedtr = false;
    			
    			// The loop stops once both sasinstall and statstudio have been handled, so a
    			// webedtr entry listed after both of them is never replaced. Each product code is
    			// replaced at most once, at its first occurrence.
    			for (int i=0; i<Globals.g_selectedInstalls.length; i++) {
    				if (foundSAS && foundStatstudio)
    					break;
    				
    		    	if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("sasinstall")) {
    		    		if (!foundSAS) {
    		    			// A null platform code means the primary 64-bit choice, so sasinstall
    		    			// is looked up without a platform. Otherwise it is looked up for the
    		    			// alternate 32-bit platform code.
    		    			if (Globals.g_sasinstallPlat == null)
    		    				productData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false);
    		    			else
    		    				productData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", Globals.g_sasinstallPlat, false);
    		    				
    		    		    // When the order has no matching product, the entry keeps its current
    		    		    // product data.
    		    		    if (productData != null)
    		    		    	Globals.g_selectedInstalls[i] = productData;
    		    			
    		    		    foundSAS = true;
    		    		}
    		    	}
    		    	else if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("statstudio")) {
    		    		// statstudio is swapped only for the alternate platform; with the 64-bit
    		    		// choice the selected entry stays as it is.
    		    		if (Globals.g_sasinstallPlat != null) {
    		    			if (!foundStatstudio) {
    		    				productData = Globals.g_deploymentData.getProduct(Globals.g_order, "statstudio", Globals.g_sasinstallPlat, false);
    		    			    if (productData != null)
    		    			    	Globals.g_selectedInstalls[i] = productData;
    		    			    
    		    			    foundStatstudio = true;
    		    			}	
    		    		}		
    		    	}  
    		    	else if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("webedtr")) {
    		    		// webedtr follows the same rule as statstudio: it is replaced only when
    		    		// the alternate platform was chosen.
    		    		if (Globals.g_sasinstallPlat != null) {
    		    			if (!foundWebedtr) {
    		    				productData = Globals.g_deploymentData.getProduct(Globals.g_order, "webedtr", Globals.g_sasinstallPlat, false);
    		    			    if (productData != null)
    		    			    	Globals.g_selectedInstalls[i] = productData;
    		    			    
    		    			    foundWebedtr = true;
    		    			}	
    		    		}		
    		    	}    		    	  		    	
    			}
    		}
    		//*********************************************************************************************
    	}
    	
    	// This runs on every validation, even with no selected installs, so the JRE data always
    	// follows the platform recorded above.
    	JREData.setJREData(Globals.g_sasinstallPlat, JREData.isPrivateJreNeeded());
    	
        return valid;
    }
    
	/**
	 * Decides whether the panel is displayed. When only one SAS Foundation version is available
	 * the platform is chosen here without asking the user.
	 * 
	 * @return <code>true</code> if the panel should be displayed, <code>false</code> to indicate the
	 *		panel can be bypassed.
	 **/
   public boolean displayPanel() {
	   boolean display = false;
	   
       // This is reset on every call so a value from an earlier pass does not change the next
       // panel chosen.
       sdm_no_saslicense = false;

	   // For SSD creation the choice is offered only on a wx6 host, and only when the order has
	   // adminwizard for both win and wx6.
	   if (Globals.g_createSSD) {
		   if (Utils.getOS_Suffix().equals("wx6")) {
			   if ((Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", "win", false) != null) &&
	                   (Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", "wx6", false) != null)) {
	        		display = true;
			    }
		   }		   
	   } else if (Globals.g_srwOnly) {
		   // With g_srwOnly set the panel is always skipped.
		   display = false;
	   //***************************************************************
	   // Renew and repair tasks: look up the installed base locations
	   } else if ((Globals.g_cmtTask == 41) || (Globals.g_cmtTask == 40)) {
		   // For renew and repair the choice depends on which base installs the registry records,
		   // not on the order.
		   RegistryAccess registryAccess = null;
		   String osSuffix = Utils.getOS_Suffix();

		   m_location32Bit = null;
		   m_location64Bit = null;
		   
		   // A failure to create the registry access is ignored. Both locations then stay null,
		   // the panel is skipped and no location is recorded.
		   try {
			   registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
	       } catch(Exception e) {
	       }
	 
	       if ((registryAccess != null) && registryAccess.open()) {
	    	   // The lookup for the major release version is tried first and "default" is the
	    	   // fallback. The same order is used for the 32-bit lookup below.
	    	   m_location64Bit = registryAccess.getInstallLoc("base", Globals.g_majorReleaseVersion);
	    		
	   		   if (m_location64Bit == null)
	   			   m_location64Bit = registryAccess.getInstallLoc("base", "default");
	   		   
	   		   if (Utils.getOS_Suffix().equals("wx6")) {
	   			   m_location32Bit = registryAccess.getInstallLoc("base", Globals.g_majorReleaseVersion, "win");
	   			   if (m_location32Bit == null) {
	   				   m_location32Bit = registryAccess.getInstallLoc("base", "default", "win");
	   			   }
	   		   } else if (Utils.getOS_Suffix().equals("lax")) {
	   			   m_location32Bit = registryAccess.getInstallLoc("base", Globals.g_majorReleaseVersion, "lnx");
	   			   if (m_location32Bit == null) {
	   				   m_location32Bit = registryAccess.getInstallLoc("base", "default", "lnx");
	   			   }
	   		   } else {
	   			   m_location32Bit = registryAccess.getInstallLoc("base", Globals.g_majorReleaseVersion, "mvs");
	   			   if (m_location32Bit == null) {
	   				   m_location32Bit = registryAccess.getInstallLoc("base", "default", "mvs");
	   			   }
	   		   }
	   		   
	   		   registryAccess.close();
	    	}

	   		// The user is asked only when both installs are found. With one install, its location
	   		// is used without asking.
	   		if ((m_location32Bit != null) && (m_location64Bit != null)) {
	   			display = true;
	   		} else if (m_location32Bit != null) {
	   			Globals.g_bitnessSASLocation = m_location32Bit;
	   			// Only wx6 and lax hosts get a 32-bit platform code here; on other hosts
	   			// g_sasinstallPlat is left as it was.
	   			if (osSuffix.equals("wx6")) {
	   				Globals.g_sasinstallPlat = "win";
	   			} else if (osSuffix.equals("lax")) {	   		
	   				Globals.g_sasinstallPlat = "lnx";
	   			}
	   		} else if (m_location64Bit != null) {
	   			// Only the 64-bit location exists, so g_sasinstallPlat is not touched here.
	   			Globals.g_bitnessSASLocation = m_location64Bit;	   			
	   		}
	   		
	   	} else if (Globals.g_configure && !Globals.g_install) {
	   		//***************************************************************
	   		// For configure only, ask the user which version to use when
	   		// both SAS Foundation versions are available and installed.
	   		// If only the 32-bit version is available, use it without user
	   		// input.
	   		//***************************************************************
	   		
	   		Globals.g_sasinstallPlat = null;
	   		
	   		String osSuffix = Utils.getOS_Suffix();
	   		// Only these three hosts have a 32/64-bit pair. On any other host the platform stays
	   		// null and the panel is skipped.
	   		if ((osSuffix.equals("wx6")) || (osSuffix.equals("lax")) || (osSuffix.equals("z64"))) {
	   			ProductData prodData32Bit = null;
	   			ProductData prodData64Bit = null;
	   			
	   			if (osSuffix.equals("wx6")) {
	   				prodData32Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "win", false);
	   				prodData64Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "wx6", false);
	   			} else if (osSuffix.equals("lax")) {
	   				prodData32Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lnx", false);
		   			prodData64Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lax", false);
	   			} else {
	   				prodData32Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "mvs", false);
		   			prodData64Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "z64", false);
	   			}
	   			
	   			// The user is asked only when the order has both versions and the registry also
	   			// has an install location for both.
	   			if ((prodData32Bit != null) && (prodData64Bit != null)) {
	   				RegistryAccess registryAccess = null;
	   				
	   				String location32Bit = null;
	   				String location64Bit = null;
	   				  				
		   			try {
		   				   registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
		   	        } catch(Exception e) {
		   	        }
		   	 
		   	        if ((registryAccess != null) && registryAccess.open()) {
		   	        	// The 64-bit location is looked up by the product version from the order,
		   	        	// with "default" as the fallback.
		   	        	location64Bit = registryAccess.getInstallLoc("sasinstall", prodData64Bit.getProdVersion());
		   	    		
		   	   		    if (location64Bit == null)
		   	   		    	location64Bit = registryAccess.getInstallLoc("sasinstall", "default");
		   	   		    
		   	   		    
		   	   		    if (osSuffix.equals("wx6")) {
		   	   		    	location32Bit = registryAccess.getInstallLoc("sasinstall", prodData32Bit.getProdVersion(), "win");
		   	   			    if (location32Bit == null)
		   	   		    		location32Bit = registryAccess.getInstallLoc("sasinstall", "default", "win");
		   	   		    } else if (osSuffix.equals("lax")) {
		   	   		    	location32Bit = registryAccess.getInstallLoc("sasinstall", prodData32Bit.getProdVersion(), "lnx");
		   	   			    if (location32Bit == null)
		   	   		    		location32Bit = registryAccess.getInstallLoc("sasinstall", "default", "lnx");
		   	   		    } else {
		   	   		    	location32Bit = registryAccess.getInstallLoc("sasinstall", prodData32Bit.getProdVersion(), "mvs");
		   	   			    if (location32Bit == null)
		   	   		    		location32Bit = registryAccess.getInstallLoc("sasinstall", "default", "mvs");
		   	   		    }
		   	   		    
		   	   		    registryAccess.close();   			
		   	        }
	   				
		   	        // With only the 32-bit install found, its platform is chosen silently. With
		   	        // only the 64-bit install found, the platform stays null.
		   	        if ((location32Bit != null) && (location64Bit != null)) {
		   	        	display = true;
		   	        } else if (location32Bit != null) {
		   	        	if (osSuffix.equals("wx6")) {
		   	        		Globals.g_sasinstallPlat = "win";
		   	        	} else if (osSuffix.equals("lax")) {	   		
		   	        		Globals.g_sasinstallPlat = "lnx";
		   	        	} else {
		   	        		Globals.g_sasinstallPlat = "mvs";
		   	        	}	   	       		
		   	        }
	   			} else if (prodData32Bit != null) {
	   				if (osSuffix.equals("wx6")) {
	   					Globals.g_sasinstallPlat = "win";
	   				} else if (osSuffix.equals("lax")) {	   		
	   					Globals.g_sasinstallPlat = "lnx";
	   				} else {
	   					Globals.g_sasinstallPlat = "mvs";
	   				}	  
	   			}
	   		}
	   	} else {
	   		//***************************************************************
	   		// This is for install only and install + configure so check 
	   		// if sasinstall is among the selected products to install.  If 
	   		// so, ask the user which version to use when both SAS
	   		// Foundation versions are available.
	   		//***************************************************************
	   		String osSuffix = Utils.getOS_Suffix();
	   		// On this path the third host checked is z64, and its 32-bit counterpart is mvs.
	   		if ((osSuffix.equals("wx6")) || (osSuffix.equals("lax")) || (osSuffix.equals("z64"))) {
	   			boolean installingSAS = false;
	   			
	   			if (Globals.g_selectedInstalls != null) {
	   				// The scan stops at the first sasinstall entry.
	   				for (int i=0; !installingSAS && i < Globals.g_selectedInstalls.length; i++) {
	   					if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("sasinstall"))
	   						installingSAS = true;
	   				}
	   			}
	   			
	   			// The panel is shown only when sasinstall is being installed and the order has
	   			// both versions for this host.
	   			if (installingSAS) {
		   			if (osSuffix.equals("wx6")) {
		   				if ((Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "win", false) != null) &&
		   					(Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "wx6", false) != null)) { 
		   	        			display = true;
				   	    }
		   			} else if (osSuffix.equals("lax")) {
		   				if ((Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lnx", false) != null) &&
		   					(Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lax", false) != null)) {
		   					display = true;
		   				}
		   			} else {
		   				if ((Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "mvs", false) != null) &&
		   					(Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "z64", false) != null)) {
		   					display = true;
		   				}
		   			} 
		   		}
		   	}
	   	}
	   
        return display;
    }   
 
	/**
	 * Returns the panel ID of the next page, depending on the current task.
	 * 
	 * @return The ID of the next page that needs to be displayed.
	 **/
	public String getNextPanelID() {
		// Task 41 always goes to "selectsid". Task 40 goes to "execute" unless sdm_no_saslicense
		// is set. All other tasks go to "selectmodeeg".
		if (Globals.g_cmtTask == 41) {
			return "selectsid";			
		} else if (Globals.g_cmtTask == 40) {
			if (sdm_no_saslicense) {
				return "selectsasfoundationtask";
			} else {
				return "execute";	
			}			
		} else {
			return "selectmodeeg";	
		}	
	}
	
	/**
	 * Called to signal the panel is about to be displayed. Loads the response data the first
	 * time and sets the texts for the current task.
	 * 
	 * @param wizardFramework A reference to the wizard framework.
	 **/
	public void preShowUpdates(Wizard wizardFramework) {
	   // Response data is applied only on the first showing, so a later visit keeps the user's
	   // choice. Without a usable response the 64-bit button is preselected.
	   if (!m_panelLoaded) {
			if (!loadResponseData())
			   m_platPrimary.setSelected(true);
	     
		   m_panelLoaded = true;
	   }
	  
	   //**********************************************************
	   // Set text based on whether we are in SAW mode or not
	   if (Globals.g_createSSD) {
		   m_instructions.setText(bundle.getString("PanelSelectMode.InstructionsSAW.txt"));
		   
		   m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64BitSAW.txt"));
		
		   m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32BitSAW.txt"));		   
	   } else {
	   
		   //******************************************************************************
		   if (Globals.g_cmtTask == 41) {
		   	   m_instructions.setText(bundle.getString("PanelSelectMode.InstructionsRenew.txt"));
		   	   
		   	   m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64BitRenew.txt"));
			
		   	   m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32BitRenew.txt"));		   
		   } else if (Globals.g_cmtTask == 40) {
			   m_instructions.setText(bundle.getString("PanelSelectMode.InstructionsRepair.txt"));
			   
			   m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64BitRepair.txt"));
			
			   m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32BitRepair.txt"));		   
		   } else if (Globals.g_configure && !Globals.g_install) {
			   m_instructions.setText(bundle.getString("PanelSelectMode.InstructionsConfig.txt"));
			   
			   m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64BitConfig.txt"));
			
			   m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32BitConfig.txt"));		   
		   } else {
			   m_instructions.setText(bundle.getString("PanelSelectMode.Instructions.txt"));
			   
			   m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64Bit.txt"));
			
			   m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32Bit.txt"));
		   }
		   //******************************************************************************
	   }
	   //**********************************************************
	}
	
	/**
	 * Tells the calling code if the height of the panel should be a static value.
	 * 
	 * @return <code>true</code> if the height of the panel should be a static height.
	 **/
	public boolean staticHeight() {
		return true;
	}

	/**
	 * Returns the cancel message for this panel.
	 * 
	 * @return <code>null</code>, no custom cancel message.
	 **/
	public String getCancelMsg() {
		return null;
	}

	/**
	 * Returns the component where the focus should be placed when the panel is shown.
	 * 
	 * @return The selected radio button.
	 **/
	public javax.swing.JComponent initialFocus() {
		// Focus goes to whichever button is selected. Before anything is selected this is the
		// alternate button.
		if (m_platPrimary.isSelected()) {
			return m_platPrimary;
		} else {
			return m_platAlternate;
		}
	}

	/**
	 * Runs the panel without a user interface using the response data.
	 *
	 * @return <code>true</code> if the response data was loaded and validated,
	 *		<code>false</code> otherwise.
	 **/
	public boolean silentEvent() {
    	// Validation runs only when the response file held a valid mode.
    	boolean valid = loadResponseData();
    	if (valid) {
    		valid = validateData();
    	}
    	
    	return valid;
    }

	/**
	 * Outputs the data for the panel as key=value pairs or comments prefixed by a # sign.
	 *
	 * @return The response entries, or <code>null</code> on platforms without the choice.
	 **/
	public String[] responseData() {
		java.util.ArrayList<String> data = new java.util.ArrayList<String>();
		
	   	 String osSuffix = Utils.getOS_Suffix();
		 // Hosts without the choice write no entry at all.
		 if (!osSuffix.equals("wx6") && 
		     !osSuffix.equals("lax") &&
		     !osSuffix.equals("z64"))
				return null;			
		
    	// The comment line lists the allowed values, and these match the values accepted by
    	// loadResponseData().
    	data.add("#SAS_FOUNDATION_MODE=" + RESPONSE_64BIT + "/" + RESPONSE_32BIT);
		if (m_panelLoaded) {	
			if (m_platPrimary.isSelected()) {
				data.add(" SAS_FOUNDATION_MODE=" + RESPONSE_64BIT);
			} else {
				data.add(" SAS_FOUNDATION_MODE=" + RESPONSE_32BIT);
			}				
		} else {
			// If the panel was never shown the key is written with an empty value, and reading it
			// back is treated as invalid.
			data.add(" SAS_FOUNDATION_MODE=");
		}

		return data.toArray(new String[0]);
	}

	/**
	 * Initializes the panel.
	 **/
	public void initializePanel() {
		// Nothing to do
	}

	/**
	 * Notifies the panel that the user has returned to this page using the back button.
	 * 
	 * @param backPanelID The panel ID of the panel that we just came from.
	 **/
	public void backEvent(String backPanelID) {
		// Nothing to do for this panel if we are called for back event
	}
	
	/**
	 * Prompts for the choice in command line mode.
	 * 
	 * @return The result of the console prompt.
	 **/
	public int consoleEvent() {
		// Index 0 is the 64-bit option and index 1 is the 32-bit option, matching the description
		// order.
		JRadioButton[] options = new JRadioButton[] {m_platPrimary, m_platAlternate};
		JTextArea[] infos = new JTextArea[] {m_descPrimary, m_descAlternate};
		
		return ConsoleMode.promptRadioButtons(options, infos);
	}

    //*************************************************************************
    // Private Member Functions
    //*************************************************************************


	/**
	 * Loads response data, if possible.
	 *
	 * @return <code>true</code> if response data found that is able to be loaded on the panel,
	 *		<code>false</code> otherwise.
	 **/
	private boolean loadResponseData() {
		boolean valid = false;
		
	   	 String osSuffix = Utils.getOS_Suffix();
		 if (!osSuffix.equals("wx6") && 
		     !osSuffix.equals("lax") &&
		     !osSuffix.equals("z64"))
				return valid;
	
		String response = null;
		// Matching is case-insensitive. An unknown value leaves the buttons unchanged and returns
		// false.
		response = Wizard.getResponse("SAS_FOUNDATION_MODE", null);
		if (response != null) {
			if (response.equalsIgnoreCase(RESPONSE_64BIT)) {
				valid = true;
				m_platPrimary.setSelected(true);
			} else if (response.equalsIgnoreCase(RESPONSE_32BIT)) {
				valid = true;
				m_platAlternate.setSelected(true);
			}

			// In quiet mode a bad or missing value is logged against this panel's header.
			if (Globals.g_quietMode && !valid) {
				Wizard.logResponseInvalid(getHeader(),
					"SAS_FOUNDATION_MODE", response, null);
			}
		} else {
			if (Globals.g_quietMode) {
				Wizard.logResponseMissing(getHeader(),
					"SAS_FOUNDATION_MODE");
			}
		}
		
		return valid;
	}
	
	/**
	 * Performs data member initialization.
	 **/
	private void initialize() {
		// The alternate code is the 32-bit platform paired with the host: win for wx6, lnx for
		// lax, and mvs for every other host.
		if (Utils.getOS_Suffix().equals("wx6")) { // alternate needs to be 32-bit
			m_altPlatCode = "win";
		} else if (Utils.getOS_Suffix().equals("lax")) { // alternate needs to be 32-bit
			m_altPlatCode = "lnx";
		} else { // alternate needs to be 32-bit
			m_altPlatCode = "mvs";
		}
		
		m_instructions = new JTextArea();
		m_instructions.setEditable(false);
		m_instructions.setFocusable(false);
		m_instructions.setLineWrap(true);
		m_instructions.setWrapStyleWord(true);
		m_instructions.setOpaque(false);
		
		//********************************************************************
		// Configure UI components for 64-bit Version
		String mtxt = bundle.getString("PanelSelectMode.Name64Bit.txt");
		// The label text carries its mnemonic marker, which Util removes from the label and turns
		// into the key and index.
		m_platPrimary = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_platPrimary.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_platPrimary.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		// Make the font used for the name of each radio button look bold.
		java.awt.Font optionFont = m_platPrimary.getFont();
		m_platPrimary.setFont(optionFont.deriveFont(java.awt.Font.BOLD));		

		m_descPrimary = new JTextArea();
		m_descPrimary.setEditable(false);
		m_descPrimary.setFocusable(false);
		m_descPrimary.setLineWrap(true);
		m_descPrimary.setWrapStyleWord(true);
		m_descPrimary.setOpaque(false);
		
		//********************************************************************
		// Configure UI components for 32-bit Version
		mtxt = bundle.getString("PanelSelectMode.Name32Bit.txt");
		m_platAlternate = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_platAlternate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_platAlternate.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		// Make the font used for the name of each radio button look bold.
		optionFont = m_platAlternate.getFont();
		m_platAlternate.setFont(optionFont.deriveFont(java.awt.Font.BOLD));		

		m_descAlternate = new JTextArea();
		m_descAlternate.setEditable(false);
		m_descAlternate.setFocusable(false);
		m_descAlternate.setLineWrap(true);
		m_descAlternate.setWrapStyleWord(true);
		m_descAlternate.setOpaque(false);
		
		//********************************************************************
		// Configure the radio button group
		ButtonGroup group = new ButtonGroup();
		group.add(m_platPrimary);
		group.add(m_platAlternate);
	}
	
	/**
	 * Does the one time layout of the widgets on the panel.
	 **/
	private void layoutWidgets() {
		// All widgets share column 0 and are stacked one per row. Only gridy and the insets change
		// between them.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;

		c.gridy = 0;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_instructions, c);
		
		c.gridy++;
		c.insets = new Insets(5, 0, 5, 0);
		m_panel.add(m_platPrimary, c);

		c.gridy++;
		// The 20-pixel left inset indents each description under its radio button.
		c.insets = new Insets(5, 20, 5, 0);
		m_panel.add(m_descPrimary, c);

		c.gridy++;
		c.insets = new Insets(5, 0, 5, 0);
		m_panel.add(m_platAlternate, c);
		
		c.gridy++;
		c.insets = new Insets(5, 20, 0, 0);
		m_panel.add(m_descAlternate, c);
	}

	
	/**
	 * Retrieves the help topic name from the class name.
	 * 
	 * @return The class name without its package.
	 */
	public String getHelpTopic ()
	{
		// The package name plus its dot is dropped. For example, "com.ralnoro.ssn" is 11 characters,
		// so "com.ralnoro.ssn.PanelSelectMode" becomes "PanelSelectMode".
		return this.getClass().getName().substring(
			this.getClass().getPackage().getName().length() + 1,
			this.getClass().getName().length());
	}
}
