package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wizard panel that asks whether to install hot fixes from a package directory and whether to
 * configure them, and on Next checks the directory, picks the fixes to apply and stages a restart
 * when fixes need one.
 */
public class PanelApplyHotFix implements WizardPanelIface, ActionListener
{
	// instance variables
	private SSNResource bundle;

	private JPanel m_panel;
	private JTextArea m_infoText;
	private JLabel m_packageDirLabel;
	private KitTextField m_packageDir;
	private KitBrowseButton m_browseButton;
	private JCheckBox m_installCheckBox;

	private JCheckBox m_configureCheckBox;

	private boolean m_panelLoaded;

	public PanelApplyHotFix()
	{
		super();

		// Text for this panel is read from the bundle built for PanelChangeHost.
		bundle = new SSNResource(PanelChangeHost.class);

		m_panel = new JPanel(new GridBagLayout());

		m_infoText = null;
		m_packageDirLabel = null;
		m_packageDir = null;
		m_browseButton = null;
		m_installCheckBox = null;
		m_configureCheckBox = null;

		m_panelLoaded = false;

		initialize();
		layoutWidgets();
	}

	@Override
	public JPanel getPanel()
	{
		return (m_panel);
	}

	@Override
	public String getHeader()
	{
		String hdr = bundle.getString("PanelApplyHotFix.Header.txt");

		return (hdr);
	}

	@Override
	public String getHeaderDesc()
	{
		String hdrDesc = bundle.getString("PanelApplyHotFix.HeaderDesc.txt");

		return (hdrDesc);
	}

	@Override
	public boolean validateData()
	{
		boolean valid = true;

		String errMsg = null;
		List<String> hotFixesRequiringInitRestart = new ArrayList<String>();

		// save the values that don't need to be validated first
		Globals.g_cmtRunInstall = m_installCheckBox.isSelected();
		Globals.g_cmtRunConfigure = m_configureCheckBox.isSelected();
		// The selected list is cleared on every call, so a failed validation never leaves fixes
		// from an earlier attempt.
		Globals.g_selectedHotFixesToInstall.clear();

		// If going to install, then the package directory must be good
		List<HotFix> hotFixesToInstall = new ArrayList<HotFix>();
		// Stays empty when install is not selected, and that empty value is still stored in
		// g_hotFixPackageDir below.
		String packageDir = "";
		if (Globals.g_cmtRunInstall == true)
		{
			// Trailing slashes are removed before the checks and written back to the field, so the
			// saved response and the index use the same path.
			packageDir = Utils.trimTrailingSlashes(m_packageDir.getText());
			m_packageDir.setText(packageDir);

			if (packageDir.length() == 0)
			{
				// A required field is missing
				valid = false;

				if (Globals.g_quietMode == true)
				{
					Logging.log.severe("Selected hot fix package dir is of 0 length");

					// A silent hot fix run writes only to the log and skips the response file
					// report.
					if (!Globals.g_silentHotFix)
						Wizard.logResponseMissing(getHeader(), "HOTFIX_PACKAGE_DIR");
				}
				else
					errMsg = bundle.messageString("Common.Error.RequiredField.txt", bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
			}

			if (valid == true)
			{
				// Check for bad characters in the package directory path
				if (Utils.pathContainsValidChars(packageDir))
				{
					valid = Utils.validatePath(packageDir);

					if (valid == false)
					{
						if (Globals.g_quietMode == true)
						{
							String quietMsg = "Invalid hot fix package directory specified";
							Logging.log.severe( quietMsg + ": " + packageDir);
							if (!Globals.g_silentHotFix)
								Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
						}
						else
							errMsg = bundle.messageString("Common.Error.InvalidField.txt", bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
					}
				}
				else
				{
					valid = false;

					if (Globals.g_quietMode == true)
					{
						String quietMsg = null;

						// The OS code picks the list of invalid characters named in the message;
						// codes other than 1 and 9 get the list with spaces and brackets.
						if (Utils.getOS() == Utils.OS_WINDOWS)
							quietMsg = "The following characters are invalid: / : * ? \" < > |";
						else if (Utils.getOS() == Utils.OS_MAC)
							quietMsg = "The following characters are invalid: \\ :";
						else
							quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";

						Logging.log.severe(quietMsg + ": " + packageDir);

						if (!Globals.g_silentHotFix)
							Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
					}
					else
					{
						if (Utils.getOS() == Utils.OS_WINDOWS)
							errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt", bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
						else if (Utils.getOS() == Utils.OS_MAC)
							errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt", bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
						else
							errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt", bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
					}
				}
			}

			// checks if hot fix package directory exists and is valid.
			if (valid == true)
			{
				File packageDirFile = new File(packageDir);
				// A path to an existing file fails the same way as a missing path.
				if (!packageDirFile.exists() || !packageDirFile.isDirectory())
				{
					valid = false;
					if (Globals.g_quietMode == true)
					{
						String quietMsg = "The specified hot fix directory is not found or not valid";
						Logging.log.severe(quietMsg + ": " + packageDir);
						if (!Globals.g_silentHotFix)
							Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
					} else
					{
						errMsg = bundle.getString("PanelApplyHotFix.DirDoesNotExit");
					}

				}
			}

			// We will not attempt to load, index, or check applicability of hot fixes staged to
			// the SecurityUpdates directory.  Simply check for at least one zip file in the directory
			boolean securityUpdatesDir = false;

			if (valid == true)
			{
				File packageDirFile = new File(packageDir);

				File[] fileList = packageDirFile.listFiles();

				String fileName = null;
				boolean foundZip = false;

			 	// listFiles returns null when the directory cannot be read, and that is handled as
			 	// finding no zip file.
			 	if (fileList != null)
			 	{
					// The loop stops at the first file whose name ends in .zip in any case, such
					// as FIX.ZIP.
					for (int i=0; (foundZip == false) && (i < fileList.length); i++)
					{
						fileName = fileList[i].getName();

						// If this file ends in .zip, then we mark finding this type of file
						if (fileName.toLowerCase(Locale.ENGLISH).endsWith(".zip"))
							foundZip = true;
					}
				}

				valid = foundZip;

				if (valid == false)
				{
					// This message is logged in both modes, unlike the other checks, which log
					// only in quiet mode.
					String quietMsg = "The specified hot fix directory does not contain any hot fix (zip) packages";
					Logging.log.severe(quietMsg + ": " + packageDir);

					if (Globals.g_quietMode == true)
					{
						if (!Globals.g_silentHotFix)
							Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
					}
					else
						errMsg = bundle.getString("PanelApplyHotFix.NoHotFixPackages");
				}

				// testing to see if the SecurityUpdates directory has been selected
				String finalSubDir = packageDirFile.getName().toLowerCase(Locale.ENGLISH);

	     		// The match ignores case and looks only at the last path element, so any directory
	     		// named SecurityUpdates counts, wherever it sits.
	     		if (finalSubDir.equals("securityupdates"))
	     		{
					securityUpdatesDir = true;
				}
			}

 	     	// Skip this part of the process if valid has already been set to false or if the
			// security updates directory has been chosen
			if ((valid == true) && (securityUpdatesDir == false))
			{
				// clear the list of requiring a restart, since we are about to check for them
				hotFixesRequiringInitRestart.clear();

				// Create an index from the hot fix package directory
				HotFixManager hotFixManager = new HotFixManager("postInstallHotFixes", packageDir, "hot_fix_post_install_index.xml");
				boolean indexCreated = hotFixManager.createIndexFromHotFixPackageDirectory();

				if (indexCreated == true)
				{
					// Load all the hot fix package information and determine which ones we need to install
					HotFixPackages hotFixPackages = new HotFixPackages();

					hotFixPackages.setIndex(hotFixManager.getHotFixIndex());

					hotFixPackages.setHotFixPackagesDirectory(packageDir);

				    // Don't care about whether this is post-install or post-config hot fixes, at this point...
					boolean packagesLoaded = hotFixPackages.loadPackages("postInstallHotFixes", false, Utils.GetSDWVersion());

					if (packagesLoaded == true)
					{
						// Determine if any of the hot fixes are applicable to installation
						if (hotFixPackages.availableHotFixes() == true)
	    	    			{
	    	    				// No validation errors for setting the directory, so figure out what hot fixes need to be installed.
	    	    				hotFixesToInstall = hotFixPackages.getPostInstallHotFixesToInstall(true);

	    	    				// This really shouldn't happen if a previous check that one or more hot fixes
	    	    				// are available for installation passes, but we'll check anyway
	    	    				if (hotFixesToInstall == null)
	    	    				{
	    	    					errMsg = bundle.getString("PanelApplyHotFix.ErrorProcessingDeploymentRegistry");
	    	    					Logging.log.severe("An error occurred while determining which hot fixes to install.");
			    					valid = false;
	    	    				}

	    	    				if (valid == true)
	    	    				{
			    					if (hotFixPackages.atLeastOneHotFixNotApplicable() == true)
			    						hotFixPackages.logHotFixesNotApplicable();

			    				    if (hotFixPackages.atLeastOneHotFixAlreadyInstalled())
			    					{
			    						hotFixPackages.logAlreadyInstalledHotFixes();
			    						if (Globals.g_reinstallHotFixes == true)
				    						Logging.log.info("The user selected to re-install the already installed hot fixes listed above.");
			    					}

			    					// An empty list is checked only after the already-installed
			    					// and not-applicable fixes have been logged, so the log
			    					// explains why nothing is left.
			    					if (hotFixesToInstall.isEmpty())
				    				{
				    					// The first matching reason wins, from already installed,
				    					// to wrong host, to wrong products, to a general message.
				    					if (hotFixPackages.allHotFixesAlreadyInstalled())
				    					{
				    						errMsg = bundle.getString("PanelApplyHotFix.HotFixesAlreadyInstalled");
				    						Logging.log.warning("The hot fixes in the selected directory are already installed: " + packageDir);
				    					}
				    					else if (hotFixPackages.noHotFixesForThisHost())
				    					{
				    						errMsg = bundle.getString("PanelApplyHotFix.HotFixesNotApplicableForHost");
				    						Logging.log.warning("The hot fixes in the selected directory are not applicable for this host: " + packageDir);
				    					}
				    					else if (hotFixPackages.noHotFixesForTheInstalledProducts())
				    					{
				    						errMsg = bundle.getString("PanelApplyHotFix.HotFixesNotApplicableForProducts");
				    						Logging.log.warning("The hot fixes in the selected directory are not applicable for the installed products: " + packageDir);
				    					}
				    					else
				    					{
				    						errMsg = bundle.getString("PanelApplyHotFix.NoApplicableHotFixes");
				    						Logging.log.warning("The hot fixes in the selected directory are not applicable: " + packageDir);
				    					}

				    					// With no dialog to show in quiet mode, finding nothing to
				    					// apply ends the run with exit code 0 instead of failing
				    					// the panel.
				    					if (Globals.g_quietMode == false)
			    							valid = false;
			    						else
			    						{
			    							Logging.log.warning("There are no hot fixes to apply, exiting the SAS Deployment Wizard.");

				      		             	Globals.g_kit.exitKit(0);
				    					}
				    				}
								}
	    	    			}
	    	    			else
	    	    			{
	    	    				errMsg = bundle.getString("PanelApplyHotFix.FilesAreNotHotFixPackages");
	    	    				Logging.log.warning("There are no valid hot fix packages in the directory: " + packageDir);
	    	    				valid = false;
	    	    			}

	    	    			if (valid == true)
	    	    			{
	    	    				// Does the user want to configure, but -silenthotfix is set on the command line?
		    					if (Globals.g_silentHotFix && hotFixPackages.configurableHotFixesPresent())
		    					{
		    	    				Logging.log.warning("Configurable hot fixes were not configured because the -silenthotfix command line option was used. Return to the SAS Deployment Manager to configure these hot fixes.");
		    					}
	    	    			}
						}
						else // hot fixes could not be loaded
						{
							// compose the failedPackages list
	    	    			String failedPackages = "";
	    	    			List<String> failedPackageList = hotFixPackages.getFailedPackages();

	    	    			if (failedPackageList.isEmpty() == false)
	    	    			{
	    	    				for (String failedPackage : failedPackageList)
	    	    					failedPackages += failedPackage + "\n";
	    	    			}

	    	    			errMsg = bundle.messageString("PanelApplyHotFix.ErrorLoadingHotFixPackages", failedPackages);

	    	    			Logging.log.warning("There was a problem loading one or more of the hot fix packages in the directory: " + packageDir);

	    	    			valid = false;
						}

						if (valid == true)
						{
							// Get the list of hot fixes requiring a SAS Deployment Manager restart
							for (HotFix hotFixRequiringInitRestart : hotFixPackages.getHotFixesRequiringInitRestart())
							{
								hotFixesRequiringInitRestart.add(bundle.messageString("PanelApplyHotFix.HotFixRequiringRestart.txt",
                                                                                       hotFixRequiringInitRestart.getHotFixName(),
                                                                                       hotFixRequiringInitRestart.getProdName()));
							}
						}
					}
	    			else
	    			{
	    				errMsg = bundle.getString("PanelApplyHotFix.ErrorBuildingIndex");
	    				Logging.log.warning("Unable to create the index of hot fix packages in the directory: " + packageDir);

	    				valid = false;
	    			}
				}

				// Saved even when validation failed, so g_hotFixPackageDir always holds the last
				// trimmed path entered.
				Globals.g_hotFixPackageDir = packageDir;

		// Handling of SecurityUpdates files:
		// should we add one security hot fix from the staged SecurityUpdates directory?

		if (valid == true)
		{
			// determine if the Security Staged Hot Fix Package Directory has at least one hot fix
			// which will be used to install the latest hot fix, it would
			// not be added in if it is already in the list to install.

			// get the sub directory for security updates
			String securityHotFixSubDir = HotFixManager.getSecurityHotFixSubDirectory();
			String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
			String securityHotFixDir = Utils.joinPath(sasHome, securityHotFixSubDir);

			// We will allocate for two hot fixes, in case we add one from SecurityUpdates
			List<HotFix> securityHotFixes = new ArrayList<HotFix>(hotFixesToInstall.size() + 2);

			// Create an index from the security hot fix package directory
			HotFixManager hotFixSecurityManager = new HotFixManager("postInstallHotFixes", securityHotFixDir, "security_hot_fix_post_install_index.xml");

			SecurityUpdates securityUpdates = new SecurityUpdates(sasHome);

			// Remove old security hot fixes from the list
			hotFixesToInstall = securityUpdates.removeOldSecurityHotFixes(hotFixesToInstall);

			HotFixPackages hotFixPackages = new HotFixPackages();

        	boolean indexSecurityHFCreated = hotFixSecurityManager.createIndexFromSecurityHotFixPackageDirectory();

			if( indexSecurityHFCreated == true )
			{
				hotFixPackages.setHotFixPackagesDirectory( securityHotFixDir );

				// get the index which has been created and load it
				hotFixPackages.setIndex(hotFixSecurityManager.getHotFixIndex());
				boolean packagesLoaded = hotFixPackages.loadPackages("postInstallHotFixes", false, Utils.GetSDWVersion());

				// if the packages are loaded, then get the security hot fixes only
				if (packagesLoaded == true)
				{
					List<HotFix> hotFixes = hotFixPackages.getPostInstallHotFixesToInstall(true);

					// We will need to identify the security issue hot fixes from that list
					List <HotFix> securityHFs = new ArrayList <HotFix>(hotFixes.size());

                    for (HotFix hfCandidate : hotFixes)
                     {
                        if( hfCandidate.isSecurityFix() )
                        {
                        	securityHFs.add( hfCandidate );
                     	}
                     }

                    // The newest security hot fix is the one whose name sorts highest, compared
                    // without case; the search keeps the first of equal names, so with names "A"
                    // and "b", "b" wins because "b" sorts after "a".
                    int newestIndex = -1;
                    String newest = "";
                    HotFix hfToAdd = null;

                    // we need to determine the newest zip package which is available in securityHFs,
                    // by comparing the hot fix names ignoring case

					if (securityHFs.size() > 0 )
					{
						if( securityHFs.size() == 1 ) {
							newest = securityHFs.get(0).getHotFixName();
							newestIndex = 0;
					}
						else
						{
							int maxIndex = securityHFs.size() - 1;
							for( int i = 0; i <= maxIndex; i++ )
							{
								if( i == 0 ) {
									newest = securityHFs.get(i).getHotFixName();
									newestIndex = 0;
								}
								else {
									String next = securityHFs.get(i).getHotFixName();
									if( next.compareToIgnoreCase(newest) > 0 ) {
										newest = next;
										newestIndex = i;
									}
								}
							}
						}

						if( newestIndex > -1 )
						{
							// newest contains the information for it
							hfToAdd = securityHFs.get(newestIndex);

							// Use boolean to make sure that the default hot fix name is not a
							// hot fix name which has already been selected to be added to the list

							boolean hfFound = false;
							 String hfToAddName = hfToAdd.getHotFixName();

							 // Names are compared with exact case here, unlike the search above,
							 // so a fix whose name differs only in case is still added.
							 for( HotFix hf: hotFixesToInstall ) {
								 String hfName = hf.getHotFixName();
								 if(hfToAddName.equals(hfName)) {
									hfFound =  true;
								 }
							 }

							 // Only the single newest staged security fix is added, and only when
							 // no fix of the same name is already in the list.
							 if( hfFound == false ) {
								hotFixesToInstall.add(hfToAdd);
								// now we need to determine if the old security hot fixes need to be removed
								hotFixesToInstall = securityUpdates.removeOldSecurityHotFixes(hotFixesToInstall);

							 }

					   } // newest index has been set
				    }
			    }
	     	}
	     	else
	     	{
				Logging.log.info("Security updates were not detected in " + securityHotFixDir);
				// do nothing, we will just proceed with the process
		    }

			// Save the list of selected hot fixes to install
			Globals.g_selectedHotFixesToInstall.clear();

			// use ordering logic on installed hot fixes list

			List<ProductData> sortedHotFixes = HotFixPackages.orderHotFixes(hotFixesToInstall);
            Globals.g_selectedHotFixesToInstall.addAll(sortedHotFixes);

            // we need to add this as a product so it will be post processed
			ProductData installToolData = Globals.g_deploymentData.getProduct(Globals.g_order, "installtool", false);

			// The product name is replaced on the object returned by getProduct, so the change
			// lasts beyond this panel.
			installToolData.setProdName( bundle.getString("PanelExecute.PostProcess.txt") );

			// add 'PostProcessInstallTool" to the list
			Globals.g_selectedHotFixesToInstall.add( installToolData );
		}

		}  // end of if (Globals.g_cmtRunInstall == true)

		// The warning dialog and the focus request happen only with a UI; in quiet mode errMsg is
		// ignored and the log holds the reason.
		if (Globals.g_quietMode == false)
		{
			if (errMsg != null)
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"), 2);

			m_packageDir.requestFocus();
		}

		// If we are not in record mode, not on OS 8 or 10, the valid flag is still true,
		// and this SDM instance was not started from an alternate location, then check to see if
		// this SDM instance needs to restart
		if ((Globals.g_recordMode == false) && (valid == true) && (Utils.getOS() != Utils.OS_MVS) &&
	    		(Utils.getOS() != Utils.OS_Z64) && (StagedSDM.isSDMRestartedFromAltLocation() == false) &&
	    		(!hotFixesRequiringInitRestart.isEmpty()))
		{
			String hotFixMsg = "";
			for (String hotFixEntry : hotFixesRequiringInitRestart)
				hotFixMsg += "\tHot fix " + hotFixEntry + "\n";

			Logging.log.info("The following hot fixes require the SDM to restart before applying:\n" + hotFixMsg);

	    	// In quiet mode no question is asked and the restart always goes ahead; with a dialog,
	    	// a return of 1 declines it and the panel stays invalid.
	    	if ((Globals.g_quietMode == false) && (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
				            bundle.messageString("PanelApplyHotFix.ListOfHotFixesRequiringRestart.txt", hotFixMsg),
	    		            Globals.g_wizard.getWizardTitle(), 0,
	    		            3, 0) == 1))
	    	{
	    		// The user selected that they don't want to apply the hot fix at this time
	    		valid = false;
	    	}
	    	else
	    	{
				// Each staging step below runs only if every step before it succeeded, so
				// stagedSDMErrMsg holds the message of the first failure.
				valid = true;

				// Compute the source and staging directories
				String sasdmSrcDir = Utils.joinPath(Globals.g_deploymentData.getProductDataDir(Globals.g_order, "deploywiz", true, true), "..", "..");
				String stagingDir = Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "InstallMisc" + File.separator + "SASDeploymentManager";

				Logging.log.info("Staging the SDM in the following directory for to restart the SDM: " + stagingDir);

	    		String stagedSDMErrMsg = null;

				// Create a staged SDM object
				StagedSDM stagedSDMRestart = null;

				// If this constructor throws, stagedSDMRestart stays null, and the valid checks
				// below keep it from being used.
				try
				{
					stagedSDMRestart = new StagedSDM(sasdmSrcDir, stagingDir);
				} catch (StagedSDMException e)
				{
					Logging.log.severe("An error occurred while preparing to stage the SAS Deployment Manager, source directory: " + sasdmSrcDir + " staging directory: " + stagingDir);
					Logging.logStackTrace(e);
					stagedSDMErrMsg = bundle.getString("PanelApplyHotFix.ErrorPreparingToStageSDM.txt");

					valid = false;
				}

				if (valid == true)
				{
					try
					{
						stagedSDMRestart.copyJREToAltLocation();
					} catch (StagedSDMException e)
					{
						Logging.log.severe("An error occurred while copying the JRE to an alternate location.");
						Logging.logStackTrace(e);
						stagedSDMErrMsg = bundle.getString("PanelApplyHotFix.ErrorCopyingJREToAltLocation.txt");

						valid = false;
					}
				}

				if (valid == true)
				{
					try
					{
						stagedSDMRestart.copySDMToAltLocation();
					} catch (StagedSDMException e)
					{
						Logging.log.severe("An error occurred while copying the SAS Deployment Manager to an alrernate location.");
						Logging.logStackTrace(e);
						stagedSDMErrMsg = bundle.getString("PanelApplyHotFix.ErrorCopyingSDMToAltLocation.txt");

						valid = false;
					}
				}

				// Create the partial prompt response file, only in non-quiet mode, and only if valid is true
				File responseFile = null;

				// A failure here is not fatal: with no response file the restarted instance gets
				// no partial prompt options and asks again for the task.
				if ((valid == true) && (Globals.g_quietMode == false))
				{
					try
					{
						responseFile = stagedSDMRestart.createPartialPromptResponseFile();
					} catch (StagedSDMException e)
					{
						responseFile = null;
						Logging.log.warning("Unable to create a partial response file, therefore the SAS Deployment Manager will re-prompt for the task to perform.");
						Logging.logStackTrace(e);
					}
				}

				if (valid == true)
				{
					try
					{
						// Create the sasdm.ini file
						File sourceFile = new File(sasdmSrcDir, "sasdm.ini");

						String partialPromptOption = "";
						// Did we get a response file?
						if (responseFile != null)
							partialPromptOption = "-partialprompt -responsefile \"" + responseFile.getAbsolutePath() + "\"";

						// The package directory is written in quotes so a path holding spaces
						// stays one argument, for example -hotfixdir "C:\hot fixes".
						stagedSDMRestart.constructNewSasdmINI(sourceFile, "-hotfixdir \"" + packageDir + "\" " + partialPromptOption);
					} catch (StagedSDMException e)
					{
						Logging.log.severe("An error occurred while creating the sasdm.ini file.");
						Logging.logStackTrace(e);
						stagedSDMErrMsg = bundle.getString("PanelApplyHotFix.ErrorCreatingSASdmINIFile.txt");

						valid = false;
					}
				}

				// copy the sasdm launcher to the staging directory
				if (valid == true)
				{
					try
					{
						String fileExtension = "";
						// OS code 1 takes the .exe launcher and every other OS takes the .sh
						// launcher, matching the Windows choices made earlier in this method.
						if (Utils.getOS() == Utils.OS_WINDOWS)
							fileExtension = ".exe";
						else
							fileExtension = ".sh";

						File sourceFile = new File(sasdmSrcDir, "sasdm" + fileExtension);
						stagedSDMRestart.copySasdm(sourceFile);

					} catch (StagedSDMException e)
					{
						Logging.log.severe("An error occurred while copying the sasdm launcher to an alternate location.");
						Logging.logStackTrace(e);
						stagedSDMErrMsg = "An error occurred while copying the sasdm launcher to an alternate location.";
						stagedSDMErrMsg = bundle.getString("PanelApplyHotFix.ErrorCopyingSasdmLauncher.txt");

						valid = false;
					}

				}

				// Anything goes wrong, show an error message (when not quiet) and exit the SDM
				if (valid == false)
				{
					if ((Globals.g_quietMode == false) && (stagedSDMErrMsg != null))
						CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), stagedSDMErrMsg, bundle.getString("Common.Error.txt"), 0);

					Globals.g_kit.exitKit(-1);
				}
				else
				{
					// Exit for a restart of a new SDM instance
					int rc = 0;
					// The exit code differs by OS, with 16000 for OS code 1 and 126 otherwise;
					// both differ from the 0 used when there is nothing to apply.
					if (Utils.getOS() == Utils.OS_WINDOWS)
						rc = 16000;
					else
						rc = 126;

					Globals.g_kit.exitKit(rc);
				}
	    	}
		}

		return (valid);
	}

	@Override
	public boolean displayPanel()
	{
		return (true);
	}

	@Override
	public String getNextPanelID()
	{
		String panelID = null;

		// Determine the panel ID of the next panel to display, based on which
		// operations were selected
		if (Globals.g_cmtRunInstall == true)
		{
			// The first dynamic install dialog, when one exists, comes before the system check.
			if ((Globals.g_dynamicInstallDialogs != null) && (Globals.g_dynamicInstallDialogs.length > 0))
				panelID = Globals.g_dynamicInstallDialogs[0];
			else
				panelID = "systemcheck";
		}
		else if (Globals.g_cmtRunConfigure == true)
			panelID = "selectconfigdir";

		return (panelID);
	}

	@Override
	public void preShowUpdates(Wizard wizardFramework)
	{
		// Defaults are applied only on the first show, so returning to the panel keeps what the
		// user entered.
		if (m_panelLoaded == false)
		{
			// Did the response file override the defaults?
			if (loadResponseData() == false)
			{
				// Set the defaults
				m_installCheckBox.setSelected(true);
				m_configureCheckBox.setSelected(false);

				// Enable/disable the package dir textfield and browse button
				if (m_installCheckBox.isSelected() == true)
				{
					m_packageDir.setEnabled(true);
					m_browseButton.setEnabled(true);
				}
				else
				{
					m_packageDir.setEnabled(false);
					m_browseButton.setEnabled(false);
				}

				// Set the default value for the package dir TextField
				if (m_packageDir.getText().length() == 0)
					m_packageDir.setText(HotFixPackages.getDefaultSDMHotFixDir());
			}

			m_panelLoaded = true;
		}
	}

	@Override
	public boolean staticHeight()
	{
		return (true);
	}

	@Override
	public String getCancelMsg()
	{
		return (null);
	}

	@Override
	public JComponent initialFocus()
	{
		return (m_packageDir);
	}

	@Override
	public boolean silentEvent()
	{
		// load response file values and validate the data
		boolean valid = loadResponseData();

		if (valid == true)
		{
			valid = validateData();
		}

		return (valid);
	}

	@Override
	public String[] responseData()
	{
		// Entries at odd positions hold the values and are replaced below; before the panel has
		// loaded, the template values are written.
		String[] data = new String[] { "#HOTFIX_PACKAGE_DIR=<full path>", " HOTFIX_PACKAGE_DIR=",
			"#HOTFIX_INSTALL=yes/no", " HOTFIX_INSTALL=yes",
			"#HOTFIX_CONFIGURE=yes/no", " HOTFIX_CONFIGURE=yes" };

    	if (m_panelLoaded == true)
    	{
    		data[1] = " HOTFIX_PACKAGE_DIR=" + m_packageDir.getText();

    		if (m_installCheckBox.isSelected() == false)
    			data[3] = " HOTFIX_INSTALL=no";

    		if (m_configureCheckBox.isSelected() == false)
    			data[5] = " HOTFIX_CONFIGURE=no";
    	}

   		return (data);
	}

	@Override
	public void initializePanel()
	{
		// do nothing
	}

	@Override
	public void backEvent(String backPanelID)
	{
		// do nothing
	}

	@Override
	public int consoleEvent()
	{
		int returnCode = 0;

		// The install and configure questions are asked only when config tasks are enabled; the
		// directory is asked for only when install is selected, and a negative return code stops
		// the prompts.
		if (Globals.g_enableConfigTasks == true)
		{
			returnCode = ConsoleMode.promptBoolean(m_installCheckBox);
		}

		if ((returnCode > -1) && (m_installCheckBox.isSelected() == true))
			returnCode = ConsoleMode.promptText(m_packageDirLabel.getText(), m_packageDir);

		if ((returnCode > -1) && (Globals.g_enableConfigTasks == true))
		{
			returnCode = ConsoleMode.promptBoolean(m_configureCheckBox);
		}

		return (returnCode);
	}

	/**
	 * Returns true when at least one of the two keys held yes or no, and false when neither key is
	 * present.
	 */
	private boolean loadResponseData()
	{
		// assume failure unless told otherwise
		boolean valid = false;

		String responseInstall = Wizard.getResponse("HOTFIX_INSTALL", null);
		if (responseInstall != null)
		{
			// validate install flag
			if (responseInstall.equalsIgnoreCase("yes") == true)
			{
				m_installCheckBox.setSelected(true);

				// Enable both the package dir text field and the browse button
				m_packageDir.setEnabled(true);
				m_browseButton.setEnabled(true);

				valid = true;

				// If this key is not present, then use the default values which have already been set
				String responsePackageDir = Wizard.getResponse("HOTFIX_PACKAGE_DIR", null);
				// Without a directory key the current field text is kept, except in quiet mode,
				// where a missing directory is an error.
				if (responsePackageDir != null)
					m_packageDir.setText(responsePackageDir);
				else if (Globals.g_quietMode == true)
				{
					valid = false;
					Wizard.logResponseMissing(getHeader(), "HOTFIX_PACKAGE_DIR");
				}
			}
			else if (responseInstall.equalsIgnoreCase("no") == true)
			{
				m_installCheckBox.setSelected(false);

				// Disable both the package dir text field and the browse button
				m_packageDir.setEnabled(false);
				m_browseButton.setEnabled(false);

				valid = true;
			}
			else if (Globals.g_quietMode == true)
			{
				valid = false;
				Wizard.logResponseInvalid(getHeader(), "HOTFIX_INSTALL", responseInstall, null);
			}
		}

		String responseConfigure = Wizard.getResponse("HOTFIX_CONFIGURE", null);
		if (responseConfigure != null)
		{
			// validate configure flag
			if (responseConfigure.equalsIgnoreCase("yes") == true)
			{
				m_configureCheckBox.setSelected(true);

				// A valid configure value sets the result to true even when the install value was
				// invalid.
				valid = true;
			}
			else if (responseConfigure.equalsIgnoreCase("no") == true)
			{
				m_configureCheckBox.setSelected(false);

				valid = true;
			}
			else if (Globals.g_quietMode == true)
			{
				valid = false;
				Wizard.logResponseInvalid(getHeader(), "HOTFIX_CONFIGURE", responseConfigure, null);
			}
		}

		return (valid);
	}

	private void initialize()
	{
		String mtxt = null;

		m_infoText = new JTextArea(bundle.getString("PanelApplyHotFix.PackageDirLabel.txt"));
		m_infoText.setEditable(false);
		m_infoText.setFocusable(false);
		m_infoText.setLineWrap(true);
		m_infoText.setWrapStyleWord(true);
		m_infoText.setOpaque(false);

		mtxt = bundle.getString("PanelApplyHotFix.InstallLabel.txt");
		m_installCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_installCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_installCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_installCheckBox.addActionListener(this);

		m_packageDir = new KitTextField();
		m_packageDir.getDocument().addDocumentListener(new TextChangeListener());


		mtxt = bundle.getString("PanelApplyHotFix.PackageDirField.txt");
		m_packageDirLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_packageDirLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_packageDirLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_packageDirLabel.setLabelFor(m_packageDir);

		mtxt = bundle.getString("Common.Browse1.txt");
		m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", 0, m_packageDir);
		m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		// Mode 1 is passed to the browse button's file selection mode.
		m_browseButton.setFileSelectionMode(1);

		mtxt = bundle.getString("PanelApplyHotFix.ConfigureLabel.txt");
		m_configureCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_configureCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_configureCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_configureCheckBox.addActionListener(this);
	}

	private void layoutWidgets()
	{
		GridBagConstraints c = new GridBagConstraints();

		// initialize the constraints
		c.gridheight = 1;
		c.weighty = 0.0;

		// Buffer space
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);

		// Add the install checkbox
		if (Globals.g_enableConfigTasks == true)
		{
			c.gridy++;
			c.insets = new Insets(2, 0, 2, 0);
			m_panel.add(m_installCheckBox, c);
		}

 		// Fields sit further to the right when the install checkbox is shown above them.
 		int leftShift = 5;
 		if (Globals.g_enableConfigTasks == true)
 			leftShift = 20;

		// Add the description for the package directory field
		c.gridy++;
		c.insets = new Insets(0, leftShift, 5, 0);
		m_panel.add(m_infoText, c);

		// Add the package directory label, field and the browse button
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, leftShift+10, 5, 0);
		m_panel.add(m_packageDirLabel, c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, leftShift+10, 0, 0);
		m_panel.add(m_packageDir, c);

		c.gridx = 1;
		c.gridwidth = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_browseButton, c);

		// Add the configure checkbox
		if (Globals.g_enableConfigTasks == true)
		{
			c.gridx = 0;
			c.gridy++;
			c.insets = new Insets(2, 0, 3, 0);
			m_panel.add(m_configureCheckBox, c);
		}
	}

	@Override
	public String getHelpTopic()
	{
		return "PanelApplyHotFix" + (Globals.g_enableConfigTasks ? "Planning" : "");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object obj = e.getSource();

		if (obj == m_installCheckBox)
		{
			// Enable/disable the package dir textfield and browse button
			if (m_installCheckBox.isSelected() == true)
			{
				m_packageDir.setEnabled(true);
				m_browseButton.setEnabled(true);

				// Set the default value for the package dir TextField
				if (m_packageDir.getText().length() == 0)
					m_packageDir.setText(HotFixPackages.getDefaultSDMHotFixDir());
			}
			else
			{
				m_packageDir.setEnabled(false);
				m_browseButton.setEnabled(false);
			}
		}

		// Enable next button when check boxes selected
		Globals.g_wizard.getNextButton().setEnabled(m_installCheckBox.isSelected() || m_configureCheckBox.isSelected());
	}

	/**
	 * Every edit of the directory text, down to one typed character, reindexes the directory to
	 * update the configure checkbox.
	 */
	class TextChangeListener implements DocumentListener
	{
		@Override
		public void changedUpdate(DocumentEvent e) {

			isConfigurable();

		}

		@Override
		public void insertUpdate(DocumentEvent e) {

			isConfigurable();

		}

		@Override
		public void removeUpdate(DocumentEvent e) {

			isConfigurable();

		}
	}

	/** Enables and selects the configure checkbox when the package directory
	 * holds configurable hot fixes, otherwise disables and clears it.
	 */
	private void isConfigurable() {

		String packageDir = Utils.trimTrailingSlashes(m_packageDir.getText());

		// Create an index from the hot fix package directory
		HotFixManager hotFixManager = new HotFixManager("postInstallHotFixes", packageDir, "hot_fix_post_install_index.xml");

		boolean indexCreated = hotFixManager.createIndexFromHotFixPackageDirectory();

		if (indexCreated == true)
		{
			// Load all the hot fix package information
			HotFixPackages hotFixPackages = new HotFixPackages();

			hotFixPackages.setIndex(hotFixManager.getHotFixIndex());

			hotFixPackages.setHotFixPackagesDirectory(packageDir);

		    // Don't care about whether this is post-install or post-config hot fixes, at this point...
			boolean packagesLoaded = hotFixPackages.loadPackages("postInstallHotFixes", false, Utils.GetSDWVersion());

			// When indexing or loading fails, the configure checkbox keeps its current state.
			if (packagesLoaded == true)
			{
				if (hotFixPackages.configurableHotFixesPresent() == true)
				{
					m_configureCheckBox.setEnabled(true);
					m_configureCheckBox.setSelected(true);
				}
				else
				{
					m_configureCheckBox.setEnabled(false);
					m_configureCheckBox.setSelected(false);
				}

			}
		}
	}

}
