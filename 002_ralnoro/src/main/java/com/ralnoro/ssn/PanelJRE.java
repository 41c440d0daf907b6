package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;

/**
 * Wizard panel that chooses a JRE: no JRE, install the recommended one to a destination, or use an
 * existing one. It validates the choice and publishes it through Globals.g_jreHome and
 * g_addJREToChain.
 */
public class PanelJRE implements WizardPanelIface, WizardPromptedIface, ActionListener
{

	private final String		RESPONSE_NONE = "none";
	private final String		RESPONSE_RECOMMENDED = "recommended";
	private final String		RESPONSE_SELECTED = "selected";

	private SSNResource			bundle = new SSNResource( PanelJRE.class );

    private JPanel             	m_panel = new JPanel( new GridBagLayout() );
    private JTextArea			m_headerText = null;
    private HyperlinkField		m_supportLink = null;
    private JRadioButton		m_noneOption = null;
    private JTextArea			m_noneText = null;
    private JRadioButton		m_recommendedOption = null;
    private JTextArea			m_recommendedText = null;
    private KitTextField		m_jreDestDir = null;
    private KitBrowseButton		m_destBrowseButton = null;
    private JRadioButton		m_selectedOption = null;
    private JTextArea			m_selectedText = null;
    private KitTextField		m_jreDir = null;
    private KitBrowseButton		m_browseButton = null;
    private boolean				m_panelLoaded = false;
    private boolean				m_displayErrMsg = true;	// Cleared once the 'bad version' prompt has been shown
    private int					m_level = ThirdParty.LEVEL_INVALID;
    private String				m_code = null;
    private String				m_version = null;
    private String				m_name = null;
    private String				m_location = null;
	private String           	m_lastJREPath = "";		// Used when in non-quiet mode so that if the same JRE path is
	private String           	m_lastJREVer = "";		// is entered, the 'bad version' won't be displayed over and over.
	private String				m_recommendedVer = "";
	private boolean				m_jreRecommended = false;

	/**
	* Constructor
	*/
    public PanelJRE()
    {
		initialize();
		layoutWidgets();
    }

    public JPanel getPanel()
    {
    	return m_panel;
    }

    public String getHeader()
	{
		return bundle.getString( "PanelJRE.Header.txt" );
	}

    public String getHeaderDesc()
	{
		return bundle.getString( "PanelJRE.HeaderDesc.txt" );
	}

	/**
	* Called when the installer is ready to leave the panel. Perform any data saving/validation
	* in this routine.
	*
	* @return <code>true</code> return true if ready to go to next panel, false otherwise.
	*/
	public boolean validateData()
	{
		boolean		valid = true;
		String		errMsg = null;	// Used if quiet mode is false and errors are found

		// Reset on every attempt so a failed validation never reports a level left from an earlier
		// pass. Level 0 is set only for a valid recommended destination, and validateJREPath sets
		// it for a selected path.
		m_level = ThirdParty.LEVEL_INVALID;

		if ( (m_noneOption != null) && m_noneOption.isSelected() )
		{
			// If the running JRE lives under the startup location, copy it into SAS Home
			String		javahome = System.getProperty("java.home");
			if (javahome.startsWith(Globals.g_startupLocation))
			{
				Logging.log.info("This system does not have a JRE installed. Make a copy under SAS Home.");
				// The last '/' segment of java.home becomes the folder name under SAS Home. For
				// example, "/media/x/jre" with SAS Home "/opt/sas" gives "/opt/sas/jre". The copy
				// only happens when the running JRE lives under the startup location.
				String		jreDesDir = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), javahome.substring(javahome.lastIndexOf('/') + 1));
				if (Globals.g_quietMode)
				{
					int rc = Utils.copyFile(javahome, jreDesDir);
					if (rc != 0)
					{
						Logging.log.warning("Copy JRE from: " + javahome + " to: " + jreDesDir + " failed");
					}
				}
				else
				{
					DlgBusyMsg busyMsg = new DlgBusyMsg( 
						Globals.g_wizard.getFrame(),
						Globals.g_wizard.getFrame().getTitle(),
						bundle.getString( "PanelJRE.CopyJRE.txt" ) );

					// The copy runs behind a busy dialog in interactive mode. Failures are only
					// logged, and the panel still advances.
					busyMsg.execute( new CopyJREDialog(javahome, jreDesDir) );
				}
				Logging.log.info("Copy JRE from: " + javahome + " to: " + jreDesDir);
			}
			
			// Choosing 'none' always leaves no JRE home, even after copying the running JRE.
			Globals.g_jreHome = null;
		}
		else if ( (m_recommendedOption != null) && m_recommendedOption.isSelected() )
		{
			if (m_jreDestDir != null)
			{
				String		jreDestDir = m_jreDestDir.getText().trim();
				
				// Update the text field with the trimmed version
				m_jreDestDir.setText( jreDestDir );
				
				// Ensure something was entered
				if ( jreDestDir.length() == 0 )
				{
					valid = false;
					if ( Globals.g_quietMode )
					{
						Wizard.logResponseMissing( getHeader(), "JRE_DESTINATION" );
					}
					else
					{
						errMsg = bundle.messageString( "Common.Error.RequiredField.txt", bundle.getString( "PanelJRE.DestFieldName.txt" ) );
					}
				}

				
				// Ensure the jre destination path contains valid characters
				if (valid)
				{
					
					// The path is converted to Unix form before validation where getOS() returns
					// 6. This happens after the trimmed text is written back, so the field keeps
					// the user's original form.
					if (Utils.getOS() == Utils.OS_OPENVMS)
					{
						jreDestDir = Utils.VMSToUnixPath(jreDestDir);
					}
					
					// In quiet mode, the list of forbidden characters for each OS is written to
					// the log, because no localized dialog is available.
					if ( Utils.pathContainsValidChars( jreDestDir) )
    				{
						// Perform some validation on the path
						valid = Utils.validatePath( jreDestDir );
						if (valid)
						{
							m_level = ThirdParty.LEVEL_RECOMMENDED;
						}
						else
						{
							if ( Globals.g_quietMode )
							{
								Wizard.logResponseInvalid( getHeader(),
															"JRE_DESTINATION",
															jreDestDir,
															null );
							}
							else
							{
			                	errMsg = bundle.messageString( "Common.Error.InvalidField.txt", bundle.getString( "PanelJRE.DestFieldName.txt" ) );
							}
						}
					}
					else
					{
						valid = false;
						if ( Globals.g_quietMode )
						{
							String quietMsg = null;
        					
        					if (Utils.getOS() == Utils.OS_WINDOWS)
        					{
	        					quietMsg = "The following characters are invalid: / : * ? \" < > |";
        					}
        					else if(Utils.getOS() == Utils.OS_MAC)
        					{
        						quietMsg = "The following characters are invalid: \\ :";
        					}
        					else
        					{
	        					quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
        					}
							Wizard.logResponseInvalid( getHeader(),
														"JRE_DESTINATION",
														jreDestDir,
														quietMsg );
						}
						else
						{
        					if (Utils.getOS() == Utils.OS_WINDOWS)
        					{
								errMsg = bundle.messageString( "Common.Error.InvalidChars.Windows.txt", bundle.getString( "PanelJRE.DestFieldName.txt" ) );
        					}
        					else if(Utils.getOS() == Utils.OS_MAC)
        					{
        						errMsg = bundle.messageString( "Common.Error.InvalidChars.Mac.txt", bundle.getString( "PanelJRE.DestFieldName.txt" ) );
        					}
        					else
        					{
								errMsg = bundle.messageString( "Common.Error.InvalidChars.UNIX.txt", bundle.getString( "PanelJRE.DestFieldName.txt" ) );
        					}
						}
					}
				}

				if (valid)
				{
    				// The space check is skipped when the check is turned off or when only a
    				// response file is being recorded. The write check below uses the same
    				// record-only exemption.
    				if ( !Globals.g_skipSpaceCheck && (!Globals.g_recordMode || !Globals.g_recordOnly) )
    				{
    					// The needed size is the installed size of the javaruntime SKU for this OS
    					// suffix and the selected language.
    					long 	totalSize = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order, "javaruntime", Utils.getOS_Suffix(), false).getInstalledSize(Utils.getOS_Suffix(), new String[] {Language.gs_SelectedLanguage});
    					
    					long 	freeSpace = Utils.getFreeSpace(jreDestDir);
    					
    					String displayTotalSize = Utils.getAdjustedSize(totalSize);
    					String displayFreeSpace = Utils.getAdjustedSize(freeSpace);
    					
    					// Quiet mode fails outright. Interactive mode lets the user continue
    					// despite too little space, and rejects only on No.
    					if (totalSize > freeSpace)
    					{
							if ( Globals.g_quietMode )
							{
								valid = false;
								Logging.log.severe( "The Java Runtime Environment requires " +
		                                           displayTotalSize +
		                                           " and the specified directory only has " +
		                                           displayFreeSpace +
		                                           " available." );
							}
							else
							{
								if ( CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(), 
                                                       				bundle.messageString( "PanelJRE.InsufficientSpace.txt", displayTotalSize, displayFreeSpace ),
                                                       				Globals.g_wizard.getFrame().getTitle(),
                                                       				JOptionPane.YES_NO_OPTION,
                                                       				JOptionPane.QUESTION_MESSAGE,
                                                       				JOptionPane.NO_OPTION ) == JOptionPane.NO_OPTION )
                                {
                                    valid = false;
                                }
							}
    					}
    				}
                }
				
				if (valid && (!Globals.g_recordMode || !Globals.g_recordOnly) )
				{
					if (!Utils.canWriteToPath(jreDestDir))
					{
						valid = false;
						if ( Globals.g_quietMode )
						{
							Wizard.logResponseInvalid( getHeader(),
														"JRE_DESTINATION",
														jreDestDir,
														"Insufficient permission to write to the Java Runtime " +
                                              			"Environment Destination specified." );
						}
						else
						{
							errMsg = bundle.messageString( "Common.Error.NoPermissions.txt", bundle.getString( "PanelJRE.DestFieldName.txt" ));
						}

					}
				}
            }

			if ( valid )
			{
				// Outside of Windows the JRE is always added to the installer chain
				if (Utils.getOS() != Utils.OS_WINDOWS)
				{
					Globals.g_addJREToChain = true;
				}
				else if (!m_jreRecommended)
				{
					// On Windows, use an already installed JRE if one exists,
					// otherwise add it to the current chain
					String jrePath = ThirdParty.getInstalledPath("javaruntime");			
					if (jrePath != null)
					{
						Globals.g_addJREToChain = false;
						Globals.g_jreHome = jrePath;
					}
					else
					{
						Globals.g_addJREToChain = true;
					}
				}
				
				// This overwrites any g_jreHome chosen just above, so when a destination field
				// exists the typed destination always wins over a found installed path. The
				// installed-path lookup only matters where the field is null.
				if (m_jreDestDir != null)
				{
					Globals.g_jreHome = m_jreDestDir.getText();
				}
				else if (Utils.getOS() == Utils.OS_WINDOWS && (m_jreRecommended || Globals.g_addJREToChain))
				{
					if (!m_jreRecommended)
					{
        		 		if ( Utils.getOS_Suffix().equals("wx6") )
						{
							// A 32-bit Program Files directory is read from the registry for this
							// suffix, so the recommended JRE path matches a 32-bit layout.
							String x86ProgramFilesDir = WinRegAPI.getWinRegValue32( WinRegAPI.HKEY_LOCAL_MACHINE,
	                                                                        "SOFTWARE\\Microsoft\\Windows\\CurrentVersion",
	                                                                        "ProgramFilesDir" );
	                                                                        
							Globals.g_jreHome = Utils.joinPath( x86ProgramFilesDir, "Java", "jre" + m_recommendedVer );
						}
						else
						{
		        			// Default to the Program Files directory
							Globals.g_jreHome = Utils.joinPath( Utils.getProgramFilesDir(), "Java", "jre" + m_recommendedVer );
						}
	        			Logging.log.info("recommanded not found. Install it at " + Globals.g_jreHome);
        			}
        			else
        			{
        				Globals.g_jreHome = m_location;
        				Logging.log.info("recommanded found at " + m_location);
        			}
				}
			} 
            else 
            {
				// Now we've got an invalid field, so let's display an error message after
				// focus is returned to this dialog
				if ( !Globals.g_quietMode )
				{
					if ( errMsg != null )
					{
						CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), errMsg, bundle.getString( "Common.Warning.txt" ), JOptionPane.WARNING_MESSAGE);
					}
					m_jreDestDir.requestFocus();
				}
			}
		}
        else
        {
			String		jreDir = m_jreDir.getText().trim();

			// Update the text field with the trimmed version
			m_jreDir.setText( jreDir );
			
			// Ensure a jre dir was specified
			if ( jreDir.length() == 0 )
			{
                valid = false;
                if( Globals.g_quietMode )
                {
					Wizard.logResponseMissing( getHeader(), "JRE_PATH" );
				}
				else
				{
                	errMsg = bundle.messageString( "Common.Error.RequiredField.txt", bundle.getString( "PanelJRE.FieldName.txt" ) );
				}
			}
			
			// Ensure a valid jre dir was specified
			if( valid )
			{
				// Reset the flag since the display message calls will execute based on whether it's set to true/false
				m_displayErrMsg = true;

				if (Utils.getOS() == Utils.OS_OPENVMS)
				{
					jreDir = Utils.VMSToUnixPath(jreDir);
				}
				
				valid = validateJREPath( jreDir );
				if(!valid)
				{
					if ( Globals.g_quietMode )
					{
						Wizard.logResponseInvalid( getHeader(),
												   "JRE_PATH",
												   jreDir,
                                                   null );
					}
					else if ( m_displayErrMsg )
					{
						errMsg = bundle.getString( "PanelJRE.BadJREPath.txt" );
					}
				}
			}
			
			// On x64 platforms the user must select a 32 bit JVM (hence the jvm.cfg file)
			if( valid
				&& ("wx6".equals(Utils.getOS_Suffix()) || "lax".equals(Utils.getOS_Suffix()))
			)
			{
				// The presence of the i386 jvm.cfg is taken as proof of a 32-bit JRE. A 64-bit JRE
				// lacks it and is rejected.
				File f = new File( jreDir, "lib/i386/jvm.cfg" );
				
				if (!f.isFile())
				{
					valid = false;
					if( Globals.g_quietMode )
	            	{
						Wizard.logResponseInvalid( getHeader(),
												   "JRE_PATH",
												   jreDir,
	                                               null );
					}
					else
					{
	                	errMsg = bundle.getString( "PanelJRE.32BitX64JREPathRequired.txt" );
					}
				}
			}
			
			if (valid)
			{
				// Set the default jre home property
				Globals.g_addJREToChain = false;
				Globals.g_jreHome = jreDir;
			}
			else
			{
				// Now we've got an invalid field, so let's display an error message after
				// focus is returned to this dialog
				if ( !Globals.g_quietMode )
				{
					if ( errMsg != null )
					{
						CustMsgBox.showMessageDialog( Globals.g_wizard.getFrame(), errMsg, bundle.getString( "Common.Warning.txt" ), JOptionPane.WARNING_MESSAGE);
					}
					m_jreDir.requestFocus();
				}
			}
        }

		// m_location and the dynamic dialogs are refreshed only after a successful validation, so
		// a failed attempt leaves the previous choice in place.
		if ( valid )
		{
			// Populate the location
			m_location = Globals.g_jreHome;

			// Load the installation dialogs based on the user's input
			loadInstallDialogs();
		}
        return( valid );
	}

	/**
	* Called when the installer is ready to display the panel. Perform any data initialization
	* in this routine.
	*
	* @return <code>true</code> if the panel needs to be displayed, false otherwise
	*/
	public boolean displayPanel()
	{	
		boolean		display = false;
		
		// On z/OS, no JRE is needed unless a prompt is forced, and the panel is skipped.
		if(Globals.g_zos && ! Globals.g_forceJREPrompt)
		{
			Globals.g_jreNeeded = false;
			Globals.g_addJREToChain = false;
		}
		else if(Utils.getOS() == Utils.OS_MVS)
		{
			m_code = "javaruntime";
			m_version = "default";
			m_name = "Java Platform Standard Edition Runtime Environment";
			
			Globals.g_jreNeeded = true;
			Globals.g_addJREToChain = false;
			
    		// A forced prompt or record mode always shows the panel, even when the registry
    		// already has a JRE.
    		if ( Globals.g_forceJREPrompt || Globals.g_recordMode )
    		{
    			display = true;
    		}
    		
    		if (Globals.g_jreNeeded)
    		{
    			String jrePath = null;
    			RegistryAccess m_registryAccess = null;
    			
    			try
    			{
    				// Try and open the registry
    				String sashome = Globals.g_wizardData.getPreference("SASHome", "");
    				File deployRegJar = new File(Utils.joinPath(sashome, "deploymntreg"), "sas.tools.deploymntreg.jar");
    				m_registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
    				if (m_registryAccess != null)
    				{
    					if ( m_registryAccess.open() )
    					{
							jrePath = m_registryAccess.getInstallLoc("javaruntime", "default");
        				}
        			}
        		}
        		catch (FileNotFoundException e)
        		{
        			// Just absorb this call and return a null value
        		}
        		catch (Exception e)
        		{
        		    // Log stack trace seen when exception
        		    Logging.logStackTrace( e );
        		}
				finally
				{
					// Close the reg
					if ( m_registryAccess != null )
					{
						m_registryAccess.close();
						m_registryAccess = null;
					}
				}
				
				if ( jrePath == null )
				{
					display = true;
				}
				else
				{
					m_location = jrePath;
					Globals.g_jreHome = jrePath;
					Logging.log.info("JRE path = " + jrePath);
				}
    		}
		}
		else
		{
        	// Get the JRE Product Data
			ProductData jreData = Globals.g_deploymentData.getProduct( Globals.g_order, "javaruntime", false );
        	if (jreData != null)
        	{
				m_code = jreData.getProdCode();
				m_version = jreData.getProdVersion();
				m_name = jreData.getProdName();
	
				if ( Globals.g_forceJREPrompt || Globals.g_recordMode )
				{
					Globals.g_jreNeeded = true;

					// If the user is forcing this dialog to be displayed
					// then this must be true.
					display = true;	
				}
				else
				{
					// Start by assuming we don't need a JRE
					Globals.g_jreNeeded = false;
					Globals.g_addJREToChain = false;

					if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired())
					{
						// The JRE is needed for all maintenance installs
						Globals.g_jreNeeded = true;
					} 
					else if (Globals.g_selectedInstalls != null)
					{
						// If any installs were selected, the JRE is always needed
						Globals.g_jreNeeded = true;
					}
				}

				if (Globals.g_jreNeeded)
				{
					String jrePath = null;
					RegistryAccess m_registryAccess = null;

					try
					{
						// Try and open the registry
						String sashome = Globals.g_wizardData.getPreference("SASHome", "");
						File deployRegJar = new File(Utils.joinPath(sashome, "deploymntreg"), "sas.tools.deploymntreg.jar");
						m_registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
						if (m_registryAccess != null)
						{
							if ( m_registryAccess.open() )
							{
								// Try the "default" version first, then the ordered version
								jrePath = m_registryAccess.getInstallLoc(m_code, "default", jreData.getPlatform());
    							
    							String version = null;
    							
    							if (jrePath != null)
    							{
    								version = ThirdParty.getVersion("javaruntime", jrePath);
    								// A registry entry whose version cannot be read is treated as
    								// not found. The ordered version is then tried, and after that
    								// the third-party lookup.
    								if (version == null)
    								{
    									jrePath = null;
    								}
    							}
    							
    							// The "default" registry key is preferred, and m_version from the
    							// order is only a fallback.
    							if (jrePath == null)
    							{
    								jrePath = m_registryAccess.getInstallLoc(m_code, m_version, jreData.getPlatform());
 		   							if (jrePath != null)
    								{
    			   						version = ThirdParty.getVersion("javaruntime", jrePath);
    									if (version == null)
    									{
    										jrePath = null;
    									}
    								}
    							}
    							
								if (jrePath != null)
    							{
    								Logging.log.info("JRE path = " + jrePath);
    							}
							}
						}
					}
					catch (FileNotFoundException e)
					{
						// Just absorb this call and return a null value
					}
					catch (Exception e)
					{
					    // Log stack trace seen when exception
					    Logging.logStackTrace( e );
					}
					finally
					{
						// Close the reg
						if ( m_registryAccess != null )
						{
							m_registryAccess.close();
							m_registryAccess = null;
						}
					}

					// Even when a path is found here, the prompt still shows. The found path only
					// pre-fills m_location for the 'selected' field.
					if ( jrePath == null )
					{
						jrePath = ThirdParty.getInstalledPath("javaruntime");
						if (jrePath != null)
						{
							m_location = jrePath;
						}

						display = true;
					} 
					else if ( Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired() )
					{
						// For maintenance installs, display the prompt only if the
						// installed JRE is not at an accepted level
						m_location = jrePath;
						String jreVersion = ThirdParty.getVersion("javaruntime", m_location);
						int level = ThirdParty.getLevel("javaruntime", jreVersion);
						// For maintenance installs, the prompt is skipped only when the registered
						// JRE is at level 0 or 1.
						if (level != ThirdParty.LEVEL_RECOMMENDED && level != ThirdParty.LEVEL_ACCEPTED)
						{
							display = true;
						}
					} 
					else 
 					{
						// A registered JRE with a readable version is used directly and the panel
						// is not shown.
						m_location = jrePath;
						Globals.g_jreHome = jrePath;
					}
				}
        	}
    	}
		
		// Flag whether the prompt was displayed
		Globals.g_jrePrompted = display;
		
		// Where the recommended JRE is already present at level 0, this flag makes validateData
		// reuse m_location instead of building a Program Files path.
		if (Utils.getOS() == Utils.OS_WINDOWS && display)
		{
			String jreVersion = ThirdParty.getVersion("javaruntime", m_location);
			int level = ThirdParty.getLevel("javaruntime", jreVersion);
			if (level == ThirdParty.LEVEL_RECOMMENDED)
			{
				m_jreRecommended = true;
			}
		}
		
		return display;
	}

    /**
    * Defines the ID of the next panel.
    *
    * @return <code>String</code> return a String ID for the next panel.
    */
	public String getNextPanelID()
	{
		String panelID = null;
		
		// The next panel is the first dynamic install dialog when any exist, otherwise the system
		// check.
		if(Globals.g_dynamicInstallDialogs != null && Globals.g_dynamicInstallDialogs.length > 0)
		{
			panelID = Globals.g_dynamicInstallDialogs[0];
		}
		else
		{
			panelID = "systemcheck";
		}
		
		return panelID;
	}


	/**
	* Called when the installer is ready to display this panel. Perform any data initialization
	* in this routine.
	*
	* @param   wizardFramework <code>Wizard</code> reference to the wizard framework.
	*/
	public void preShowUpdates( Wizard wizardFramework )
	{
		if ( Utils.getOS() != Utils.OS_MVS )
		{
			m_recommendedVer = ThirdParty.getRecommendedVersion("javaruntime");
		}
		
		// Fields are populated only on the first show, so Back and Next keep what the user typed.
		// setRadioState still runs every time.
		if ( !m_panelLoaded )
		{
			// Read the default data from the response file if it exists
			boolean responseLoaded = loadResponseData();

			// The default destination is filled in only when both the response file and the user
			// left the field empty, so loaded values are never overwritten.
			if ( (m_jreDestDir != null) && (m_jreDestDir.getText().length() == 0) )
			{
				m_jreDestDir.setText( getDefaultJREDestDir() );
			}
			
			if ( (m_jreDir != null) && (m_jreDir.getText().length() == 0) )
			{
				if (m_location != null)
				{
					m_jreDir.setText( m_location );
					
					if (!responseLoaded)
					{
						// With a known location, 'selected' is preselected, but only when no
						// response file chose an option and this is not a maintenance install.
						// Where getOS() returns 1, the recommended default stays.
						if(Utils.getOS() != Utils.OS_WINDOWS && (Globals.g_sasHomeStatus == null || ! Globals.g_sasHomeStatus.updatesRequired()))
						{
							m_selectedOption.setSelected( true );
						}
					}
				}
			}

			m_panelLoaded = true;
		}

		// Ensure the correct radio button handlers are initiated
		setRadioState();
	}

    /**
     * Identifies if this panel is a static height panel or can grow.
     *
     * @return <code>boolean</code> return true if the panel if static height, false otherwise.
     */
    public boolean staticHeight()
    {
        return( true );
    }


	/**
	* Returns a custom message to confirm cancelling the install.
	*
	* @return <code>String</code> always null.
	*/
	public String getCancelMsg()
	{
		return( null );
	}


	/** 
	* Called when the installer needs the initial focus to be set for this panel.
	*
	* @return <code>JComponent</code> return a JConponent to set focus on.
	*/
	public JComponent initialFocus()
	{
		JComponent focus = null;

		if ( (m_noneOption != null) && m_noneOption.isSelected() )
		{
			focus = m_noneOption;
		}
		else if ( (m_recommendedOption != null) && m_recommendedOption.isSelected() )
		{
			focus = m_recommendedOption;
		}
		else
		{
			focus = m_selectedOption;
		}

		return( focus );
	}


	/**
	* Called when the installer is running in silent mode. Loads the response data and
	* validates it.
	*
	* @return <code>boolean</code> return true if successful, false otherwise.
	*/
	public boolean silentEvent()
	{
		boolean	valid = true;

		if ( Utils.getOS() != Utils.OS_MVS )
		{
			// Update supported versions since we're running in silent mode
			m_recommendedVer = ThirdParty.getRecommendedVersion("javaruntime");
		}

		// Read the default data from the response file if it exists
		valid = loadResponseData();
        if ( valid )
        {
			valid = validateData();
		}
			
		return( valid );
	}


	/**
	* Returns the lines this panel contributes to the response file.
	*
	* @return <code>String[]</code> response file lines.
	*/
	public String[] responseData()
	{
		String	data[] = (String[])null;

		// The record-only template lists all three options, since it is written without knowing
		// which layout the silent run will get.
		if ( Globals.g_quietMode && Globals.g_recordMode )
		{
			data = new String[]{"#JRE_OPTION=recommended/selected/none",
								" JRE_OPTION=recommended",
								"#JRE_PATH=<full path - only if JRE_OPTION=selected>",
								" JRE_PATH=",
								"#JRE_DESTINATION=<full path - only if JRE_OPTION=recommended>",
								" JRE_DESTINATION="
							   };
		}
		else if(Utils.getOS() == Utils.OS_WINDOWS)
		{
			data = new String[]{"#JRE_OPTION=recommended/selected",
								" JRE_OPTION=recommended",
								"#JRE_PATH=<full path - only if JRE_OPTION=selected>",
								" JRE_PATH="
							   };
		}
		else if (Utils.getOS() == Utils.OS_MVS)
		{
			data = new String[]{"#JRE_OPTION=none/selected",
								" JRE_OPTION=selected",
								"#JRE_PATH=<full path - only if JRE_OPTION=selected>",
								" JRE_PATH="
							   };
		}
		else
		{
			data = new String[]{"#JRE_OPTION=recommended/selected",
								" JRE_OPTION=recommended",
								"#JRE_PATH=<full path - only if JRE_OPTION=selected>",
								" JRE_PATH=",
								"#JRE_DESTINATION=<full path - only if JRE_OPTION=recommended>",
								" JRE_DESTINATION="
							   };
		}

		// Pull the informtion off the panel only if the data has been loaded into the panel,
		// otherwise the defaults above are used
		if ( m_panelLoaded )
		{
			if ( (m_noneOption != null) && m_noneOption.isSelected() )
			{
				// The indices assume the fixed template layout: 1 is the JRE_OPTION value line, 3
				// the JRE_PATH value line and 5 the JRE_DESTINATION value line. Changing the order
				// or length of any template above breaks these writes.
				data[1] = " JRE_OPTION=" + RESPONSE_NONE;
			}

			// Runs after the 'none' check, so a selected option always overwrites JRE_OPTION. The
			// radio group allows only one selection, so in practice the two never conflict.
			if ( m_selectedOption.isSelected() )
			{
				data[1] = " JRE_OPTION=" + RESPONSE_SELECTED;
				data[3] = " JRE_PATH=" + m_jreDir.getText();
			}
			else if ( m_jreDestDir != null )
			{
				// data[5] exists only in the six-line templates. m_jreDestDir is created only
				// where getOS() is neither 1 nor 8, and the templates for those cases have six
				// lines, so the shorter four-line templates are never indexed at 5.
				data[5] = " JRE_DESTINATION=" + m_jreDestDir.getText();
			}
		}

		return( data );
	}


	/**
	* Allows any WizardPanels implementing this call a chance to initialize any panel
	* before being displayed.
	*/
	public void initializePanel()
	{
		loadInstallDialogs();
    }
    
    public void backEvent( String backPanelID )
	{
	}

    /**
    * Load the response (session) data into the panel based on the ResponseFile class properties.
    *
    * @returns <code>boolean</code> return true if data loaded successfully, false otherwise.
    */
	private boolean loadResponseData()
	{
		// False until a recognised JRE_OPTION is read. An unknown or absent option therefore makes
		// silentEvent fail before validateData runs.
		boolean	valid = false;

		// Load the jre option response data
		String 	responseOption = Wizard.getResponse( "JRE_OPTION", null );
		if ( responseOption != null )
		{
			// 'none' and 'recommended' are accepted only on layouts that created those buttons.
			// Otherwise they fall through to the invalid-response log.
			if ( (m_noneOption != null) && responseOption.equalsIgnoreCase( RESPONSE_NONE ) )
			{
				valid = true;
				m_noneOption.setSelected( true );
			}
			else if ( (m_recommendedOption != null) && responseOption.equalsIgnoreCase( RESPONSE_RECOMMENDED ) )
			{
				valid = true;
				m_recommendedOption.setSelected( true );
			}
			else if ( responseOption.equalsIgnoreCase( RESPONSE_SELECTED ) )
			{
				valid = true;
				m_selectedOption.setSelected( true );
			}
			else
			{
				if ( Globals.g_quietMode )
                {
					Wizard.logResponseInvalid( getHeader(), "JRE_OPTION", responseOption, null );
				}
			}
        }
        else
        {
			if ( Globals.g_quietMode )
			{
				Wizard.logResponseMissing( getHeader(), "JRE_OPTION" );
			}
		}

		// Load the jre path
		String 	responseJREPath = Wizard.getResponse( "JRE_PATH", null );
		if ( responseJREPath != null )
		{
			m_jreDir.setText( responseJREPath );
		}
		else if ( Globals.g_quietMode )
		{
			// A missing JRE_PATH is an error only in quiet mode, and only when 'selected' was
			// chosen.
			if ( m_selectedOption.isSelected() )
			{
				valid = false;
				Wizard.logResponseMissing( getHeader(), "JRE_PATH" );
			}
		}
		
		// Get the jre destination path if the user chose the recommended JRE version
		if ( m_jreDestDir != null )
		{
			String 		jreDest = Wizard.getResponse( "JRE_DESTINATION", null );
			if ( jreDest != null )
        	{
				// An explicit empty JRE_DESTINATION in the response file means the default SAS
				// Home destination, not an error.
				if ( jreDest.length() == 0 )
				{
					m_jreDestDir.setText( getDefaultJREDestDir() );
				}
				else
				{
					m_jreDestDir.setText( jreDest );
				}
			}
			else
			{
				if ( Globals.g_quietMode )
				{
					if ( m_recommendedOption.isSelected() )
					{
						valid = false;
						Wizard.logResponseMissing( getHeader(), "JRE_DESTINATION" );
					}
				}
			}
		}

		return( valid );
	}

    /**
     * Create the widgets of the panel
     */
     private void initialize()
     {
		String		mtxt;
		Font		optionFont = null;
        m_headerText = new JTextArea( bundle.getString( "PanelJRE.Info.txt" ) );
		m_headerText.setEditable( false );
		m_headerText.setFocusable( false );
		m_headerText.setLineWrap( true );
		m_headerText.setWrapStyleWord( true );
		m_headerText.setOpaque( false );

		// Setup the support link
		m_supportLink = new HyperlinkField();
		m_supportLink.setOpaque( false );
		m_supportLink.setEditable( false );
		m_supportLink.setContentType( "text/html" );
		m_supportLink.setText( bundle.getString( "PanelJRE.SupportLink.txt" ), getSupportLink() );
		m_supportLink.setCaretPosition(0);
		
		// Setup panel to display the 'none' option (MacOS only)
		if (Utils.getOS() == Utils.OS_MVS)
		{
			mtxt = bundle.getString( "PanelJRE.NoneOption.txt" );
			m_noneOption = new JRadioButton( Util.getLabelWithoutMnemonic( mtxt ) );
			m_noneOption.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
			m_noneOption.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
			optionFont = m_noneOption.getFont();
			m_noneOption.setFont( optionFont.deriveFont( Font.BOLD ) );
			
			m_noneText = new JTextArea( bundle.getString( "PanelJRE.NoneText.txt" ) );
			m_noneText.setEditable( false );
			m_noneText.setFocusable( false );
			m_noneText.setLineWrap( true );
			m_noneText.setWrapStyleWord( true );
			m_noneText.setOpaque( false );
		}
		else
		{
			// Setup panel to display and process the 'recommended' jre version
			if(Utils.getOS() != Utils.OS_WINDOWS)
			{ 
				mtxt = bundle.getString( "PanelJRE.RecommendedOption.txt" );
			}
			else
			{
				mtxt = bundle.getString( "PanelJRE.RecommendedOption.win.txt" );
			}
			m_recommendedOption = new JRadioButton( Util.getLabelWithoutMnemonic( mtxt ) );
			m_recommendedOption.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
			m_recommendedOption.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
			// 'recommended' is the default choice wherever it exists. Otherwise 'selected' is
			// preselected below.
			m_recommendedOption.setSelected( true );
			optionFont = m_recommendedOption.getFont();
			m_recommendedOption.setFont( optionFont.deriveFont( Font.BOLD ) );
	
			if (Utils.getOS() != Utils.OS_WINDOWS)
			{ 
				m_recommendedText = new JTextArea( bundle.getString( "PanelJRE.RecommendedTextUNIX.txt" ) );
			}
			else
			{
				m_recommendedText = new JTextArea( bundle.getString( "PanelJRE.RecommendedText.txt" ) );
			}
			m_recommendedText.setEditable( false );
			m_recommendedText.setFocusable( false );
			m_recommendedText.setLineWrap( true );
			m_recommendedText.setWrapStyleWord( true );
			m_recommendedText.setOpaque( false );
	
			if (Utils.getOS() != Utils.OS_WINDOWS)
			{ 
				m_jreDestDir = new KitTextField();
		
				// Setup Browse button for the above text field
				mtxt = bundle.getString( "Common.Browse1.txt" );
	            m_destBrowseButton = new KitBrowseButton( Util.getLabelWithoutMnemonic( mtxt ), "", 0, m_jreDestDir );
				m_destBrowseButton.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
				m_destBrowseButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
				m_destBrowseButton.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			}
		}

		// Setup panel to display and process the 'selected' jre version
		mtxt = bundle.getString( "PanelJRE.SelectedOption.txt" );
		m_selectedOption = new JRadioButton( Util.getLabelWithoutMnemonic( mtxt ) );
		m_selectedOption.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
		m_selectedOption.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
		if (Utils.getOS() == Utils.OS_MVS)
		{
			m_selectedOption.setSelected( true );
		}
        optionFont = m_selectedOption.getFont();
		m_selectedOption.setFont( optionFont.deriveFont( Font.BOLD ) );

		m_selectedText = new JTextArea( bundle.getString( "PanelJRE.SelectedText.txt" ) );
		m_selectedText.setEditable( false );
		m_selectedText.setFocusable( false );
		m_selectedText.setLineWrap( true );
		m_selectedText.setWrapStyleWord( true );
        m_selectedText.setOpaque( false );

		m_jreDir = new KitTextField();

		// Setup Browse button for the above text field
		mtxt = bundle.getString( "Common.Browse2.txt" );
        m_browseButton = new KitBrowseButton( Util.getLabelWithoutMnemonic( mtxt ), "", 0, m_jreDir );
		m_browseButton.setMnemonic( Util.getDisplayedMnemonic( mtxt ) );
		m_browseButton.setDisplayedMnemonicIndex( Util.getDisplayedMnemonicIndex( mtxt ) );
		m_browseButton.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );

		// Group the radio buttons and assign Action Listeners
		ButtonGroup group = new ButtonGroup();
		// All existing option buttons share one group, so selecting one clears the others.
		if (m_noneOption != null)
		{
			group.add( m_noneOption );
			m_noneOption.addActionListener( this );
		}
		if (m_recommendedOption != null)
		{
			group.add( m_recommendedOption );
			m_recommendedOption.addActionListener( this );
		}
		group.add( m_selectedOption );
		m_selectedOption.addActionListener( this );
    }

	/**
	* Returns the product code of the third party dependency
	*
	* @return String product code of the third party dependency
	*/
	public String getProductCode()
	{
		return( m_code );
	}

	/**
	* Returns the version of the third party dependency
	*
	* @return String version of the third party dependency
	*/
	public String getVersion()
	{
		return( m_version );
	}

	/**
	* Returns the product name of the third party dependency
	*
	* @return String product name of the third party dependency
	*/
	public String getProductName()
	{
		return( m_name );
	}

	/**
	* Get the location identified for this 3rd party dependency
	*
	* @return <code>String</code> location of dependency, null if none chosen
	*/
	public String getLocation()
	{
		return( m_location );
	}

	/**
	* Returns the level of the third party dependency
	*
	* @return int level of the third party dependency
	*/
	public int getLevel() 
	{
		return( m_level );
	}

	public String getSelectedVersion()
	{
		return( null );    	
	}
	
	/**
	* Layout the widgets on the panel
	*/
    private void layoutWidgets()
    {
    	GridBagConstraints c = new GridBagConstraints();

		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 0, 0, 0, 0 );
		m_panel.add( m_headerText, c );

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 5, 0, 0, 0 );
		m_panel.add( m_supportLink, c );

		// Add the widgets for the None option (MacOS only)
		if (m_noneOption != null)
		{
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 2;
			c.weightx = 1.0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets( 10, 0, 0, 0 );
			m_panel.add( m_noneOption, c );
	
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 2;
			c.weightx = 1.0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets( 10, 20, 0, 0 );
			m_panel.add( m_noneText, c );
		}

		// Add the widgets for the Recommended option
		if (m_recommendedOption != null)
		{
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 2;
			c.weightx = 1.0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets( 10, 0, 0, 0 );
			m_panel.add( m_recommendedOption, c );
	
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 2;
			c.weightx = 1.0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets( 10, 20, 0, 0 );
			m_panel.add( m_recommendedText, c );
		}

		if (m_jreDestDir != null)
		{
			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 1;
			c.weightx = 1.0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets( 10, 20, 0, 0 );
			m_panel.add( m_jreDestDir, c );
	
			c.gridx = 1;
			c.gridy = 4;
			c.gridwidth = 1;
			c.weightx = 0;
			c.weighty = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.NONE;
			c.insets = new Insets( 10, 5, 0, 0 );
			m_panel.add( m_destBrowseButton, c );
		}

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 10, 0, 0, 0 );
		m_panel.add( m_selectedOption, c );

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 10, 20, 0, 0 );
		m_panel.add( m_selectedText, c );

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 10, 20, 0, 0 );
		m_panel.add( m_jreDir, c );

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets( 10, 5, 0, 0 );
		m_panel.add( m_browseButton, c );
    }

	/**
	* Action listener for this panel
	* 
	* @param e ActionEvent object
	*/
    public void actionPerformed( ActionEvent e )
    {
		Object obj = e.getSource();

 		// Only the three option buttons change field enablement. Other action sources are ignored.
 		if ( (obj == m_noneOption) || (obj == m_recommendedOption) || (obj == m_selectedOption) )
        {
        	setRadioState();
        }
    }


	/**
	* Set the state of the radio buttons
	*/
	private void setRadioState()
	{
		// Now update the path fields enablement based on which option the user chose
   		boolean 			selectedOption = m_selectedOption.isSelected();
   		
   		if ( m_jreDestDir != null )
   		{
			// The destination field is editable for 'none' and 'recommended', and the path field
			// only for 'selected'. Exactly one path field is therefore active.
			m_jreDestDir.setEnabled( !selectedOption );
			m_destBrowseButton.setEnabled( !selectedOption );
		}
		
		m_jreDir.setEnabled( selectedOption );
		m_browseButton.setEnabled( selectedOption );
	}


	/**
	* Returns the support link
	*
	* @return String support link
	*/
	private String getSupportLink()
	{
		String link = "http://support.vendor.example/resources/thirdpartysupport/index.html";

		return( link );
	}


 	/**
	* Validates the entered JRE Path
	*
	* @return boolean true if JRE valid
	*/
	private boolean validateJREPath( String jrePath )
	{
		boolean	valid = true;

		String jreVersion = ThirdParty.getVersion("javaruntime", jrePath);
		if (jreVersion == null)
		{
			// Without a readable version, a plain existing directory is still accepted when
			// third-party checks are skipped. It gets level 2, marking it as neither of the
			// accepted levels 0 or 1.
			if(Globals.g_skipThirdPartyCheck && new File(jrePath).isDirectory())
			{
				m_level = ThirdParty.LEVEL_WARNING;
			}
			else
			{
				valid = false;
			}
		}
		else
		{
			m_level = ThirdParty.getLevel("javaruntime", jreVersion);
			// Levels 0 and 1 are accepted silently. Any other level is logged in quiet mode and
			// still accepted there, and only interactive mode can reject it.
			if (m_level != ThirdParty.LEVEL_RECOMMENDED && m_level != ThirdParty.LEVEL_ACCEPTED)
			{
				if ( Globals.g_quietMode )
				{
					Logging.log.warning( "Version " + jreVersion + " of the JRE was selected in quiet mode." );
				}
				else if(!Globals.g_skipThirdPartyCheck)
				{
					File fileJREPath = new File( jrePath );
					// The prompt is shown only when the absolute path or the version differs from
					// the last pair the user accepted. Re-entering an already accepted JRE
					// therefore passes silently instead of asking again on every Next.
					if ( !m_lastJREPath.equals( fileJREPath.getAbsolutePath() ) || !m_lastJREVer.equals( jreVersion ) )
					{
						// Cleared before the prompt so that validateData skips the generic 'bad
						// path' message. The user has already seen a specific version message.
						m_displayErrMsg = false;
						if (CustMsgBox.showConfirmDialog( Globals.g_wizard.getFrame(),
														bundle.messageString( "PanelJRE.BadJREVersion.txt", jreVersion, m_recommendedVer ),
														Globals.g_wizard.getFrame().getTitle(),
														JOptionPane.YES_NO_OPTION,
														JOptionPane.QUESTION_MESSAGE,
														JOptionPane.NO_OPTION ) == JOptionPane.NO_OPTION)
						{
							valid = false;
						}
						
						if ( valid )
						{
							// The user accepted this version, so don't prompt again for the same path and version
							m_lastJREPath = fileJREPath.getAbsolutePath();
							m_lastJREVer = jreVersion;
						}
					}
				}
			}
		}

		return( valid );
	}

	/**
	* Build and return the default path to the JRE
	*
	* @return String default path to the JRE
	*/
	private String getDefaultJREDestDir()
	{
		// For example, SAS Home "/opt/sas" and recommended version "1.6" give a directory named
		// "jre1.6" under "/opt/sas". An empty recommended version leaves just "jre".
		return Utils.joinPath( Globals.g_wizardData.getPreference("SASHome", ""), "jre" + m_recommendedVer );
	}

	/**
	* Launches a browser to the web location contained in the hyperlink update event
	*
	* @param event <code>HyperlinkEvent</code> object containing the URL
	*/
	public void hyperlinkUpdate( HyperlinkEvent event )
    {
		// Only clicks open the browser. Hover enter and exit events are ignored.
		if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			KitAction.launchWebBrowser( event.getURL() );
		}
    }
    
	/**
	* Returns the help topic, which is the current class name minus the package name
	* for this file.
	*
	* @return String help topic. 
	*/
    public String getHelpTopic()
    {
	   // Strips the package and its dot. For example, "com.ralnoro.ssn.PanelJRE" becomes "PanelJRE".
	   return( getClass().getName().substring( getClass().getPackage().getName().length()+1, getClass().getName().length() ) );
    }

	/**
	* Generates and loads all the installation dialog definitions. These definitions may
	* be  based on any responses collected from the preceeding panels.
	*/
 	private void loadInstallDialogs()
	{
  		if( Globals.g_install )
      	{
          	// The install products must be gathered before the dialog definitions are created from
          	// the install data set below.
          	PanelExecute panelExecute = (PanelExecute) Globals.g_wizard.getPanel( "execute" );
    		panelExecute.getInstallProducts( true );

			// Create a default set of install props used for access by all dialogs
			Globals.g_installDefaults = new InstallDefaults();

			if(Globals.g_zos)
			{
				if(Globals.g_zosCartridge)
				{
					Globals.g_installData.setProperty("zos.media.type","true");
				}
				else
				{
					Globals.g_installData.setProperty("zos.media.type","false");
				}
			}

			if( Globals.g_plannedInstall )
			{
				Globals.g_installData.setProperty( "deployment.is.planned", "true" );
			}
			else
			{
				Globals.g_installData.setProperty( "deployment.is.planned", "false" );
			}
			
			// Add language and locale information to the "install data" properties
            HashMap<String,String>	localeProperties = ConfigureData.getLocaleProperties();
            
            // Every locale property overwrites any install-data entry with the same key.
            for (String key : localeProperties.keySet())
            {
            	Globals.g_installData.setProperty(key, localeProperties.get(key));
            }
            
            // Add a wizard.type property
            Globals.g_installData.setProperty( "wizard.type", "sdw" );

			// Get all the dialogs
			DynamicDialogs.createDialogs( 1 );
		}
	}

	/**
	 * Runnable that performs the JRE copy for the busy dialog. A nonzero return code from copyFile
	 * is logged as a warning and is not reported to the caller.
	 */
	private static class CopyJREDialog implements Runnable
	{
		String	javahome;
		String	jreDesDir;

		public CopyJREDialog(String home, String jreDir)
		{
			javahome = home;
			jreDesDir = jreDir;
		}
		
		public void run()
		{
			int rc = Utils.copyFile(javahome, jreDesDir);
			if (rc != 0)
			{
				Logging.log.warning("Copy JRE from: " + javahome + " to: " + jreDesDir + " failed");
			}
		}
	}
}
