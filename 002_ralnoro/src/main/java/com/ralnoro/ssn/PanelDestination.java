package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Destination directory selection panel.
 * <p>
 * Enables the user to specify the directory where a SAS Software Depot should be created.
 * 
 */

public class PanelDestination implements WizardPanelIface
{
	/** panel resource bundle */
    private SSNResource bundle = new SSNResource(PanelDestination.class);
	
	/** UI constructs */
	private JPanel m_panel             						= new JPanel(new GridBagLayout());
	private KitTextField m_destination 						= null;
	private KitBrowseButton m_browseButton 					= null;
	private JLabel m_depotLabel        						= null;
	private JCheckBox m_depotCompressionOption				= null;
	private JTextArea m_depotCompressionInfo				= null;
	private boolean m_panelLoaded      						= false;
	private boolean m_depotCompressionPromptActive			= false;
	
	private final long LAST_PORT_DATE_DEPLOYWIZ_15W29 	= 1435118400000L ;  // Thu Jun 24 00:00:00 EDT 2015
	
	
	/**
	 * Creates the panel and its components.
	 */
	public PanelDestination() {
		initialize();
		layoutWidgets();
	}
	
	
	/**
	 * Returns the panel's top level container.
	 * @return the top-level container for the panel
	 */
	public JPanel getPanel() { 
		return m_panel; 
	}
	
	
	/**
	 * Returns the panel heading
	 * @return String - the heading text
	 */
    public String getHeader() { 
    	if ( Globals.g_mode == Globals.MODE_ESD )  // ESD
    		return bundle.getString("PanelDestination.HeaderESD.txt"); 
    	else
    		return bundle.getString("PanelDestination.Header.txt"); 
    }
    

	/**
	 * Returns the panel heading description text
	 * @return String
	 */
    public String getHeaderDesc() { 
    	if ( Globals.g_mode == 6 )  // depot check
    		return bundle.getString("PanelDestination.HeaderDescDCU.txt");
    	
    	if ( Globals.g_mode == Globals.MODE_ESD )
    		return bundle.getString("PanelDestination.HeaderDescESD.txt");
    	else
    		return bundle.getString("PanelDestination.HeaderDesc.txt"); 
    }
    
    /**
	 * Validate panel data
	 * @return boolean - indicates validity
	 */
    public boolean validateData() {
    	boolean valid = true;
    	String errMsg = null;
		// Trailing slashes are removed and written back to the field so that later path
		// comparisons and stored preferences see the same value.
		String destDir = Utils.trimTrailingSlashes(m_destination.getText());
    	m_destination.setText(destDir);
    	
    	// The compression choice is recorded before any validation, so it is applied even when the
    	// path is then rejected.
    	if (m_depotCompressionPromptActive){
    		if (m_depotCompressionOption.isSelected()) {
        		Globals.g_depotCompressionAfterDownload = true;
        		if (Globals.g_control != null)
        			Globals.g_control.setDepotCompression(true);
           		Logging.log.info("Depot Compression selected.");
        	} else {
        		Globals.g_depotCompressionAfterDownload = false;
        		if (Globals.g_control != null)
        			Globals.g_control.setDepotCompression(false);
        		Logging.log.info("Depot Compression not selected.");
        	}
        }
    	
		// 1. Ensure something was provided
    	if ( destDir.length() == 0 ) {
    		valid = false;
    		if ( Globals.g_quietMode )
    			Wizard.logResponseMissing(getHeader(), "DESTINATION_DEPOT");
    		else
				errMsg = bundle.messageString(
						"Common.Error.RequiredField.txt",
						bundle.getString("PanelDestination.FieldName.txt"));
    	}
    	
		// 2. Check for invalid characters/format
		if ( valid ) {
			// On OS code 6 the path is converted with VMSToUnixPath before the character checks,
			// and the converted form is what is validated, stored and used from here on.
			if ( Utils.getOS() == Utils.OS_OPENVMS ) destDir = Utils.VMSToUnixPath(destDir);
			if ( Utils.pathContainsValidChars(destDir) ) {
				valid = Utils.validatePath(destDir);
				if ( !valid ) {
					if ( Globals.g_quietMode )
		    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, null);
		    		else
		    			errMsg = bundle.messageString(
								"Common.Error.InvalidField.txt",
								bundle.getString("PanelDestination.FieldName.txt"));
				}
			} else {
				valid = false;
				if ( Globals.g_quietMode ) {
					String quietMsg = null;
					if ( Utils.getOS() == Utils.OS_WINDOWS )
						quietMsg = "The following characters are invalid: / : * ? \" < > |";
					else if ( Utils.getOS() == Utils.OS_MAC )
						quietMsg = "The following characters are invalid: \\ :";
					else
						quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
					Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, quietMsg);
				} else {
					if ( Utils.getOS() == Utils.OS_WINDOWS )
						errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt",
								bundle.getString("PanelDestination.FieldName.txt"));
					else if ( Utils.getOS() == Utils.OS_MAC )
						errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt",
								bundle.getString("PanelDestination.FieldName.txt"));
					else
						errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt",
								bundle.getString("PanelDestination.FieldName.txt"));
				}
			}
		}

		// 3. Destination directory doesn't exist.
		// Ensure we can create it.  No additional logging in -quiet mode.
		Globals.g_newDir = null;
		File destDirFile = new File(destDir);
		// In quiet mode this block is skipped, so a missing directory is never confirmed and is
		// simply created later. This is also why the quiet-mode branch inside never runs.
		if ( !Globals.g_quietMode && valid && !destDirFile.exists() ) 
	    {
			if ( Globals.g_mode == 6 ) {
				// if we're not in quiet mode
				// we're checking the depot
				// and it doesn't exist yet.
				valid = false;
				if ( Globals.g_quietMode )
	    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", 
	    					destDir, "Can not create a depot if we need to check it.");
	    		else {
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
							bundle.messageString("PanelDepotChecker.Problem.BadDepot.txt", destDirFile),
							Globals.g_wizard.getWizardTitle(),
							0);
	    		}
			} else {
		    	// Option 0 (yes) accepts the directory and records it as new. Every other answer,
		    	// including closing the dialog, rejects it.
		    	switch ( CustMsgBox.showConfirmDialog(
		    			   Globals.g_wizard.getFrame(),
		    			   bundle.getString("PanelDestination.CreateDirectory.txt"),
		    			   bundle.getString("Common.options.txt"),
		    			   0,
		    			   3) )
		    	{
		    	  	case 0:
		    	  		valid = true;
		    	  		Globals.g_newDir = destDirFile;
		    	  		break;
		    	  	case 1:
				  		valid = false;
						break;
		    	  	default:
				  		valid = false;
				  		break;
		    	}
			}
	  	}
		
    	// In depot check mode the directory is only collected; nothing more to do.
		if ( valid && Globals.g_mode == 6) {
			Globals.g_ssdDestDir = destDir;
			return valid;
		}
		
		if ( Globals.g_consoleMode )
			ConsoleMode.busyMsgStart("");  // Disk space, locking, deletion of files all potentially lengthy
		
		if ( valid ) {
			Globals.g_depotManager = new DepotManager( destDir );
			// Prevent inadvertently trying to add a subset to the source depot
			if ( Globals.g_mode != Globals.MODE_ESD && destDirFile.isDirectory() && Globals.g_depotManager.existingDepot()
				 && Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive() &&
				 Utils.isEqualPaths(Globals.g_depotManager.getDepotData().getMediaRoot(), destDir)) {
				valid = false;
				if ( Globals.g_quietMode )
	    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
	    					"A depot cannot contain orders that are subsets of orders already in the depot.");
	    		else
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelDestination.SubsetToSameDepot.txt"),
							bundle.getString("Common.Error.txt"), 0);
			}
		}
		
		// Existing files in the specified location
	    if ( valid ) {
	    	if ( destDirFile.isDirectory() ) {
	    		if ( Globals.g_depotManager.existingDepot() ) {
	    			// Only the main order type may be added to an existing depot
	    			if ( Globals.g_ssdType != Globals.SSD_TYPE_STANDARD ) {
	    				valid = false;
	    				if ( Globals.g_quietMode )
							Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
									"The order you are attempting to add can not be included in an existing SAS Software Depot.");
				    	else
	    					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
			    						 bundle.getString("PanelDestination.StandAloneOrder.txt"),
			    						 bundle.getString("Common.Error.txt"),
			    						 0);	    				
	    			} else {
	    				// Ensure that the order doesn't already exist
		    			boolean actualDepot = Globals.g_depotManager.containsOrder(Globals.g_order);
		    			// Re-adding an order that is already present in a type-0 depot only needs
		    			// confirmation. Any other existing depot must pass the stand-alone,
		    			// version and capacity checks before the same confirmation is shown.
		    			if ( actualDepot && (Globals.g_depotManager.getDepotType() == DepotManager.NORMAL_DEPOT) ) {
		    				// The order is already in the depot; ask before continuing.
		    				// Do not prompt in quiet or silent mode.
		    				if ( !Globals.g_quietMode )
		    					valid = !confirmPrompt(bundle.getString("PanelDestination.ExistingDepotMsg.txt"));
	    		    	} else if ( Globals.g_deploymentData.getOrder(Globals.g_order).isStandAlone() ) {
	    		    		valid = false;
		    				if ( Globals.g_quietMode )
		    					Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
		    							"The order you are attempting to add can not be included in an existing SAS Software Depot.");
		    		    	else
		    				 	CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
			    			 		 bundle.getString("PanelDestination.StandAloneOrder.txt"),
			    			 		 bundle.getString("Common.Error.txt"), 
			    			 		 0);
		    			} else if ( Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() !=
		    						Globals.g_depotManager.getDepotVersion()) {
		    				valid = false;
		    				if ( Globals.g_quietMode )
				    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
				    					"The order you are attempting to add is a different version than that of the specified SAS Software Depot.");
				    		else
				    			CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
		    			    		bundle.getString("PanelDestination.VersionMismatch.txt"), 
		    			    		bundle.getString("Common.Error.txt"), 
		    			    		0);
		    			} else if ( !Globals.g_depotManager.allowMoreOrders() ) {
		    				valid = false;
		    				if ( Globals.g_quietMode )
				    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
				    					"The specified directory contains an existing SAS Software Depot which disallows additional orders.");
				    		else
		    					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
		    								 bundle.getString("PanelDestination.NoOrdersAllowed.txt"),
		    								 bundle.getString("Common.Error.txt"),
		    								 0);
		    			} else {
		    				if ( !Globals.g_quietMode )
		    					valid = !confirmPrompt(bundle.getString("PanelDestination.ExistingDepotMsg.txt"));
		    			}
		    		}
	    		} else {
	    			if (Utils.pathContainsFiles(destDirFile)) {
	    				if ( !Globals.g_quietMode ) {
			    			// Not an existing depot, but the folder already contains files
	    					if ( Globals.g_ssdType != Globals.SSD_TYPE_STANDARD ) {
	    						valid = false;
	    						CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), 
	    								bundle.getString("PanelDestination.NewOrEmptyDirMsg.txt"), 
	    								bundle.getString("Common.Error.txt"),
				    			    	0);
	    					} else
	    						valid = confirmPrompt(bundle.getString("PanelDestination.ExistingFilesMsg.txt"));
			    		}
			    	}
	    		}
	    	}
	    }

	    // Permissions
	    if (valid) {
	    	// The assignment stores the permission result in valid; only the failure branch adds a
	    	// message.
	    	if ( (valid = Utils.canWriteToPath(destDir)) == false ) {
	    		if ( Globals.g_quietMode )
	    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
	    					"Insufficient permission to write and delete to the specified directory.");
	    		else
	    			errMsg = bundle.messageString("Common.Error.NoPermissions.txt", 
	    					bundle.getString("PanelDestination.FieldName.txt"));
	    	}
	    } 
		
	    // Locking
	    if ( valid )
	    	if ( (valid = !Globals.g_depotManager.isLocked()) == false ) {
				if ( Globals.g_quietMode )
	    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
	    					"The specified directory contains an existing SAS Software Depot which is locked by another process.");
	    		else
	    			CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
	    						 bundle.getString("PanelDestination.Locked.txt"),
			 					 bundle.getString("Common.Error.txt"), 
			 					 0);
	    	}

		// Create new directory and lock
		if ( valid ) {
			File parent = destDirFile.getParentFile();
			// Walks up to the highest ancestor that does not exist yet, so g_newDir names the
			// top-most directory this run will create. For example, with /a existing and /a/b/c
			// requested, g_newDir ends up as /a/b.
			while ( parent != null && !parent.exists() ) {
				Globals.g_newDir = parent;
				parent = parent.getParentFile();
			}
			// Reuses a directory that already exists; otherwise mkdirs creates it along with any
			// missing parents. The lock is only attempted once the directory is present, so a
			// failure here covers both failing to create the directory and failing to lock it.
			valid = ((destDirFile.exists() || destDirFile.mkdirs()) && Globals.g_depotManager.setLock(true));
			if ( !valid ) {
				if ( Globals.g_quietMode )
	    			Wizard.logResponseInvalid(getHeader(), "DESTINATION_DEPOT", destDir, 
	    				"Cannot create and lock the destination directory.");
				else
	    			errMsg = bundle.messageString("PanelDestination.UnableToCreateAndLock.txt");
			}
		}

		if ( valid ) {
			String orderNumber = null;
			// Subsetting - create new order number
			if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive()) {
				// Matches an order ending in a yyyy-MM-dd-HH.mm.ss timestamp. replaceAll replaces
				// the whole match, because the pattern begins with .* and matches() already covers
				// the full string. The subset order number therefore becomes the bare current
				// timestamp, and the old prefix is dropped.
				Pattern p = Pattern.compile(".*(\\d{4}-\\d{2}-\\d{2}-\\d{2}\\.\\d{2}\\.\\d{2})");
				Matcher m = p.matcher(Globals.g_order);
				if (m.matches()) {
					orderNumber = m.replaceAll(new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()));
				}
				else {
					// Without a trailing timestamp the new number is the old order plus "_" plus
					// the timestamp, for example ORD becomes ORD_2024-01-02-03.04.05.
					orderNumber = Globals.g_order + "_" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(
							new Date());
				}

				// Create the deploymentData object
				// Are we subsetting all products/skus?
				boolean disablePlanning = false;
				if (!Globals.g_subsetAll)
					disablePlanning = Globals.g_subsetData.isSubsetByProducts() || Globals.g_subsetWithRecipe;
				if (Globals.g_mode == Globals.MODE_ESD)
					 Globals.g_deploymentData.cloneOrder(Globals.g_order, orderNumber, disablePlanning);
				else
					 Globals.g_deploymentData.cloneOrder(Globals.g_order, orderNumber, destDir, disablePlanning);
				
				// change the order number for the kit...
				Globals.g_order = orderNumber;
				//tell the subset class 
				Globals.g_subsetData.setSubsetOrderNumber(orderNumber);
			}						
			
			if ( Globals.g_mode == Globals.MODE_ESD ) {
				Globals.g_downloadDir = Utils.joinPath(destDir, "download");
				File df = new File(Globals.g_downloadDir);
				// Any leftover download directory is removed so that mkdir starts from empty.
				// mkdir, not mkdirs, is enough here because destDir was created above.
				if ( df.exists() ) Utils.deleteFolder(df);
				if ( !df.mkdir() ) {
					Logging.log.severe("Unable to create directory: " + Globals.g_downloadDir);
					valid = false;
					if ( !Globals.g_quietMode ) {
						CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
								bundle.getString("Common.ESD.UnexpectedError.txt"),
								bundle.getString("Common.Error.txt"), 
			 					 0);						
					}
					// A failure to create the download directory ends the kit with -1 rather than
					// returning to the panel.
					Globals.g_kit.exitKit(-1);
				}
				// copy the temporary work directory into the download directory
				Utils.copyFile(Globals.g_control.getTmpWorkDirectory(), Globals.g_downloadDir);
				Globals.g_deploymentData.setMediaRoot(Globals.g_downloadDir);
				Globals.g_job = Globals.g_depotManager.createAddJob(Globals.g_deploymentData, Globals.g_order);
				((DepotManager.AddJob)Globals.g_job).setMode(DepotManager.Job.ESD);
				if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive())
					Globals.g_subsetData.omitSkus();
				
				// Hand the job's sku list to the controller
				Globals.g_control.setAltSkuList(Globals.g_job.getSpsSkusToProcess());
			} else {
				Globals.g_job = Globals.g_depotManager.createAddJob(Globals.g_deploymentData, Globals.g_order);
				if ( Globals.g_ssdType == Globals.SSD_TYPE_STANDARD ) {
					((DepotManager.AddJob)Globals.g_job).setMode(DepotManager.Job.STAGE);
				}
				
				if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive())
					Globals.g_subsetData.omitSkus();
			}
			
			// Last check - disk space
			if ( !checkDiskSpace(destDir) ) {
				DecimalFormat gigFormat = new DecimalFormat("###,##0.000");
				// Converts bytes to GiB with three decimals; 1610612736 bytes gives "1.500".
				String requiredSpace = gigFormat.format(Globals.g_job.getTotalSize() / (1024.0 * 1024.0 * 1024.0));
				if ( !Globals.g_quietMode ) {
					// When space is short, the user may still proceed. Quiet mode keeps valid true
					// and goes on without asking.
					valid = confirmPrompt(bundle.messageString("PanelDestination.InsufficientSpaceMsg.txt", requiredSpace));
					// Deletion happens only when this run created a directory. Note that it deletes
					// destDirFile, not the higher g_newDir, so parent directories created along
					// with it are left behind.
					if ( !valid )
						Globals.g_depotManager.setLock(false);
					if ( !valid && Globals.g_newDir != null ) {
						// delete the destination directory created by this kit
						Utils.deleteFolder(destDirFile);
						Globals.g_newDir = null;
					}
				}
			}
		}

		if (valid) {
			Globals.g_ssdDestDir = destDir;
			Globals.g_bytesMoved = 0;
			Globals.g_wizardData.setPreference("LastSSDDir", destDir);
			// for ESD
			if ( Globals.g_mode == Globals.MODE_ESD ) {
				Globals.g_wizardData.setPreference("ActiveDownloadFolder", destDir);
				// Hotfix data is gathered only for ESD orders whose depot version is 2 or higher,
				// and only when hotfixes are not disabled.
				if ( !Globals.g_noHotFix && 
					 Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() >= 2) { 
					Globals.g_hotfixData = new HotfixData(Globals.g_order);
					Globals.g_hotfixData.grabAndAnalyzeHotfixes();
				}
			}
		} else {
			// Quiet mode has already logged the reason, so dialogs and focus are only used
			// interactively. errMsg is set only by checks that did not show their own dialog.
			if (!Globals.g_quietMode) {
				if (errMsg != null)
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
							errMsg,
							Globals.g_wizard.getWizardTitle(),
							2);
				m_destination.requestFocus();
			}
		}
		
		return valid;
    }
    
    
	/**
	 * Indicate whether to display this panel
	 * @return boolean - indicates panel display
	 */
    public boolean displayPanel() { 
    	return true; 
    }
    
    
	/**
	 * Returns the ID of the next panel to be displayed when Next is clicked
	 * @return String - the ID of the next panel to be displayed
	 */
    public String getNextPanelID() { 
    	return "confirmdepot";  
    }
    
    
	/**
	 * Method to force the panel to be updated before it is redisplayed to the user.
	 * Called automatically by the wizard framework.
	 * @param wizardFramework - A reference to the Wizard framework (in case it needs to be manipulated)
	 */
    public void preShowUpdates(Wizard wizardFramework) {
    	// Reset the Next button's size.
    	wizardFramework.getNextButton().setPreferredSize(null);
    	if (showOptimizationOption()){
    		m_depotCompressionPromptActive = true;
    		m_depotCompressionOption.setEnabled(true);
    		m_depotCompressionOption.setVisible(true);
    		m_depotCompressionInfo.setVisible(true);
    		// The checkbox is preselected every time the panel is shown, so a COMPRESS_DEPOT
    		// answer loaded earlier is overridden on the next display; loadResponseData runs
    		// afterwards only on the first showing.
    		m_depotCompressionOption.setSelected(true);
    	} else {
    		m_depotCompressionPromptActive = false;
    		m_depotCompressionOption.setEnabled(false);
    		m_depotCompressionOption.setSelected(false);
    		m_depotCompressionOption.setVisible(false);
    		m_depotCompressionInfo.setVisible(false);
    	}
		// Initial values are loaded only the first time the panel is shown, so any edits survive
		// going back and returning. Response data takes priority, then the depot search or the
		// last used directory.
		if (!m_panelLoaded) {
			if ( !loadResponseData() ) {
				if ( Globals.g_mode == 6 ) {
					if ( Globals.g_depotCheckDir == null )
						Globals.g_depotCheckDir = Globals.g_startupLocation;
					m_destination.setText( findDepot(Globals.g_depotCheckDir) );
				} else {
					m_destination.setText(Globals.g_wizardData.getPreference("LastSSDDir", getDefaultDestination()));
				}
			}
			m_panelLoaded = true;
		}
	}
    
    
    /**
     * Looks for cd.id in startingPath and then up to three parents, four directories in all.
     * Returns "" when none is found or the lookup throws, so the text field never receives null.
     */
    private String findDepot(String startingPath) {
    	String depotPath = null;
    	try {
    		File f = new File(startingPath);
    		int tries = 4;
    		// The tries-- post-decrement allows exactly four iterations; f becomes null past the
    		// filesystem root.
    		while ( tries-- > 0 && f != null ) {
    			File cdid = new File(f, "cd.id");
    			if ( cdid.exists() ) {
    				depotPath = f.toString();
    				break;
    			}
    			f = f.getParentFile();
    		}
    	} catch ( Exception e ) {
    		Logging.log.severe("Depot not found at or above " + startingPath);
    		depotPath = "";
    	}
    	
    	if ( depotPath == null ) {
    		Logging.log.severe("Depot not found at or above " + startingPath);
    		depotPath = "";
    	}
    	
    	return depotPath;
    }    
    
	/**
	 * This method checks for if Conditions met to display SAS Software Optimization option.
	 * 1) ESD mode
	 * 2) Depot checked for v.3 or above
	 * 3) deployWizLastPortDate is 15w29 or later
	 * Returns - boolean result true if conditions met, false otherwise
	 */
	private boolean showOptimizationOption(){
		// The option is offered only in ESD mode (1), with a depot version of at least 3, and with
		// a newest deploywiz sku whose last port date is on or after
		// LAST_PORT_DATE_DEPLOYWIZ_15W29.
		boolean result = true;
		long lastPortDateDeploywizInDepot = 0L;
		if (Globals.g_mode != Globals.MODE_ESD){
			result = false;
		}
		else if (Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() < 3){
			result = false;
		}
		else {
			// check if deploywiz is 15w29 or newer
			SpsSkuData spsSkuData = Globals.g_deploymentData.getNewestSpsSku("deploywiz", null, false);
			if(spsSkuData == null) {
				result = false;
				Logging.log.info("Not displaying depot optimization option because no deploywiz");
			}
			else {
				lastPortDateDeploywizInDepot = spsSkuData.getLastPortDateAsLong();
				// Both values are epoch milliseconds, so this is a plain date comparison.
				if (lastPortDateDeploywizInDepot < LAST_PORT_DATE_DEPLOYWIZ_15W29){
					result = false;
					Logging.log.info("Not displaying depot optimization option because lastPortDateDeploywizInDepot = " 
							+ lastPortDateDeploywizInDepot);
				}
			}
		}//end else
		return result;
	}
	
	/**
	 * Indicates whether this panel uses a constant height when resized
	 * @return boolean - true = constant height, false = variable height
	 */
	public boolean staticHeight() { 
		return true; 
	}

	
	/**
	 * Returns the message to display if the user attempts to F4/Cancel from the Initial kit dialog.
	 * Intended to prevent accidental cancellations, but panels where such a message is in appropriate
	 * should return null.
	 * @return the warning message
	 */
	public String getCancelMsg() { 
		return null; 
	}

	
	/**
	 * Returns the initial focus component
	 * @return JComponent component requesting focus
	 */
	public JComponent initialFocus() {
		return null;
	}
	
	
	/**
	 * Handle silent Events 
	 * @return boolean - indicates validity
	 */
    public boolean silentEvent() {
    	// Silent mode mirrors preShowUpdates but skips visibility changes, then validates right
    	// away.
    	if (showOptimizationOption()){
    		m_depotCompressionPromptActive = true;
    		m_depotCompressionOption.setEnabled(true);
    		m_depotCompressionOption.setSelected(true);
    	} else {
    		m_depotCompressionPromptActive = false;
    		m_depotCompressionOption.setEnabled(false);
    		m_depotCompressionOption.setSelected(false);
    	}
    	// Unlike preShowUpdates, response data is reloaded on every silent event.
    	if(!loadResponseData()) {
			if ( Globals.g_mode == 6 ) {
				if ( Globals.g_depotCheckDir == null )
					Globals.g_depotCheckDir = Globals.g_startupLocation;
				m_destination.setText( findDepot(Globals.g_depotCheckDir) );
			} else {
				m_destination.setText(Globals.g_wizardData.getPreference("LastSSDDir", getDefaultDestination()));
			}
		}
    	return validateData();
    }

    /**
	 * Returns the set of responses for the panel
	 * @return String[] - array of responses that can be used to automate install
	 */
	public String[] responseData() {
		String[] data;
		// Index 1 holds the destination and index 3 the compression answer; index 3 exists only
		// when the prompt is active. The default answer is "yes", matching the preselected
		// checkbox.
		if (m_depotCompressionPromptActive){
			String temp[] = { "#DESTINATION_DEPOT=<full path>", " DESTINATION_DEPOT=",
					"#COMPRESS_DEPOT=yes/no", " COMPRESS_DEPOT=yes" 
			};
			data = temp;
		} else {
			String temp[] = { "#DESTINATION_DEPOT=<full path>", " DESTINATION_DEPOT=" };
			data = temp;
		}
		// Before the panel has loaded, only the template lines are returned.
		if (m_panelLoaded){
			data[1] = " DESTINATION_DEPOT=" + m_destination.getText();
			if (m_depotCompressionPromptActive){        	
				if (!m_depotCompressionOption.isSelected()) {
					data[3] = " COMPRESS_DEPOT=no";
				}
			}
		}
		return data;
	}
	

	/**
	 * Handle need for initialization here - only happens once
	 */
	public void initializePanel() { 
	}	
	
	
	/**
	 * Handle going back
	 */
	public void backEvent(String backPanelID) {
		// Release the lock and restore the source depot manager
		if ( Globals.g_depotManager != null )
			Globals.g_depotManager.setLock(false);
		// Going back releases this panel's lock and discards the destination manager, restoring
		// the source depot manager.
		Globals.g_depotManager = Globals.g_sourceDepotManager;
	}	
	
	/**
	 * Allow console mode entry of data for the panel
	 * @return int - a code indicating how to handle results
	 */
	public int consoleEvent() {
		int returnCode = 0;
		returnCode = ConsoleMode.promptText(m_depotLabel.getText(), m_destination);
		// A negative code from the path prompt skips the compression question and is returned
		// unchanged.
		if (returnCode > -1){
			if (Globals.g_mode == Globals.MODE_ESD && m_depotCompressionPromptActive){
				ConsoleMode.printInfoText(m_depotCompressionInfo.getText());
				returnCode = ConsoleMode.promptBoolean(m_depotCompressionOption);
			}
		}
    	return returnCode;
	}
	
	
	/**
	 * Load data from response file
	 */
	private boolean loadResponseData()
	{
		boolean valid = false;
		String response = Wizard.getResponse("DESTINATION_DEPOT", null);
		if ( response != null ) {
			m_destination.setText(response);
			valid = true;
		} else if ( Globals.g_quietMode )
			Wizard.logResponseMissing(getHeader(), "DESTINATION_DEPOT");
		// A COMPRESS_DEPOT value other than yes or no is ignored. Either valid answer makes the
		// method return true even without DESTINATION_DEPOT, in which case the field keeps its
		// default and the caller does not fill it in.
		String responseInstall = Wizard.getResponse("COMPRESS_DEPOT", null);
		if ( responseInstall != null ) {
			if (responseInstall.equalsIgnoreCase("yes")) {
				m_depotCompressionOption.setSelected(true);
				valid = true;
			}
			else if (responseInstall.equalsIgnoreCase("no")) {
				m_depotCompressionOption.setSelected(false);
				valid = true;
			}
		}
		return valid;
	}
	
	
	/**
	 * Initializes panel components
	 */
	private void initialize()
	{
		// Destination Directory widgets
		m_destination = new KitTextField();
		
		String mtxt = bundle.getString("Common.Browse1.txt");
		String defaultDir = System.getProperty("user.home");
		m_browseButton = new KitBrowseButton(
				Util.getLabelWithoutMnemonic(mtxt), 
				defaultDir, 
				0,
                m_destination,
                Globals.g_mode == Globals.MODE_ESD && Utils.getOS() == Utils.OS_MAC);
        m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		mtxt = bundle.getString("PanelDestination.DepotLabel.txt");
		m_depotLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_depotLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_depotLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_depotLabel.setLabelFor(m_destination);
		
		if (Globals.g_consoleMode)
			mtxt = bundle.getString("PanelDestination.UseSASSoftwareOptimizationLabelConsole.txt");
		else
			mtxt = bundle.getString("PanelDestination.UseSASSoftwareOptimizationLabelGUI.txt");
		m_depotCompressionOption = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_depotCompressionOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_depotCompressionOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		Font optionFont = m_depotCompressionOption.getFont();
		m_depotCompressionOption.setFont(optionFont.deriveFont(Font.BOLD));
		
		if (Globals.g_consoleMode)
			m_depotCompressionInfo = new JTextArea(bundle.getString
				("PanelDestination.UseSASSoftwareOptimizationInfoConsole.txt"));
		else
			m_depotCompressionInfo = new JTextArea(bundle.getString
				("PanelDestination.UseSASSoftwareOptimizationInfoGUI.txt"));
		m_depotCompressionInfo.setEditable(false);
		m_depotCompressionInfo.setFocusable(false);
		m_depotCompressionInfo.setLineWrap(true);
		m_depotCompressionInfo.setWrapStyleWord(true);
		m_depotCompressionInfo.setOpaque(false);
	}

	
	/**
	 * Lay out visual components
	 */
	private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();
		c.weighty = 0.0;
		c.gridheight = 1;
		
		// Label for Destination Directory
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_depotLabel, c);

		// Text field for Destination Directory
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 1;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_destination, c);
		
		// Browse button for Destination Directory
		c.gridx = 1;
		c.gridy = 2;
		c.weightx = 0;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(10, 5, 0, 0);
		m_panel.add(m_browseButton, c);
		
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;

		c.gridy = 3;
		c.insets = new Insets(25, 0, 3, 0);
		m_panel.add(m_depotCompressionOption, c);

		c.gridy = 4;
		c.insets = new Insets(2, 20, 2, 0);
		m_panel.add(m_depotCompressionInfo, c);
	}
	
	
	/**
	 * Check to ensure there is enough disk space.
	 * @param path the destination path
	 * @return boolean indicating whether there is sufficient space
	 */
	private boolean checkDiskSpace(String path)
	{
		boolean valid = true;
		if ( !Globals.g_skipSpaceCheck ) {
			long freeSpace = Utils.getFreeSpace(path); 
			Globals.g_freeDiskSpace = freeSpace;
			// Free space must be at least the job's total size. When the check is skipped,
			// g_freeDiskSpace is left unchanged.
			valid = ( freeSpace >= Globals.g_job.getTotalSize() );
		}
		return valid;
	}
	
	
	/**
	 * Post a question to the user
	 * @param message the question
	 * @return boolean indicating an affirmative or negative response.
	 */
	private boolean confirmPrompt(String message)
	{
		boolean valid = true;
		// Only the answer 1 (no) returns false; any other result, such as closing the dialog,
		// counts as yes.
		if ( CustMsgBox.showConfirmDialog(
				   Globals.g_wizard.getFrame(),
				   message,
				   Globals.g_wizard.getWizardTitle(),
				   0,
				   3,
				   0) == 1 )
			valid = false;
		return valid;
	}
	
	/**
     * Get the help topic for the panel: the class name without the package
     * @return String the help topic name
     */
    public String getHelpTopic()
    {
    	// The class name minus the package and its dot, for example "PanelDestination", with "ESD"
    	// appended in mode 1.
    	String helpTopic = this.getClass().getName().substring(
    			getClass().getPackage().getName().length()+1,
                getClass().getName().length());
    	if (Globals.g_mode == Globals.MODE_ESD)
    		helpTopic = helpTopic+"ESD";
        return helpTopic;
    }
    
    /**
     * get the default destination.
     * @return default destination
     */
    private String getDefaultDestination()
    {
    	String path = null;
    	
    	// Only OS code 1 gets a default under the system drive; every other OS starts with an
    	// empty field.
    	if (Utils.getOS() == Utils.OS_WINDOWS)
		{
			path = Utils.joinPath(Globals.g_windowsSystemDrive,"SAS Software Depot"); 
		}
		else 
			path="";
		
    	return path;
    }
}
