package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Wizard panel that asks for a directory of hot fix packages to apply.
 */
public class PanelApplyHotFix implements WizardPanelIface
{
    // The bundle.
    private SSNResource bundle = new SSNResource( PanelChangeHost.class );

    private JPanel m_panel     = new JPanel( new GridBagLayout() );

    // The text message to the panel
    private JTextArea m_infoText = null;

    // The text label for the package directory.
    private JLabel  m_packageDirLabel = null;

    // The package directory field.
    private KitTextField m_packageDir = null;

    // The directory browse button.
    private KitBrowseButton m_browseButton = null;

    // Indicates the panel data has been loaded
    private boolean m_panelLoaded = false;

    /**
     * Construction builds the widgets before laying them out; layoutWidgets adds fields that
     * initialize creates, so the two calls cannot be swapped.
     */
    public PanelApplyHotFix()
    {
        initialize();
        layoutWidgets();
    }

    @Override
    public JPanel getPanel()
    {
        return m_panel;
    }

    @Override
    public String getHeader()
    {
        return bundle.getString( "PanelApplyHotFix.Header.txt" );
    }

    @Override
    public String getHeaderDesc()
    {
        return bundle.getString( "PanelApplyHotFix.HeaderDesc.txt" );
    }

    @Override
    public boolean validateData()
    {
        // Checks run in order and each later step runs only while valid is still true, so the
        // first failure decides the message and later checks are skipped.
        boolean valid = true;
        String  errMsg = null;

        // Get the package directory.
        String packageDir = Utils.trimTrailingSlashes(m_packageDir.getText());

        // Clear the current set of hot fixes before proceeding.
        Globals.g_selectedHotFixesToInstall.clear();


        // Update the text field with the directory value that has
        // trailing slashes removed.

        m_packageDir.setText( packageDir );

        // Display a more friendly message if the directory is empty.
        if ( packageDir.length() == 0 )
        {
            valid = false;

            if ( Globals.g_quietMode )
            {
                // In quiet mode there is no dialog, so failures go to the log; the response entry
                // is logged as missing only when this is not a silent hot fix run.
                Logging.log.severe( "Selected hot fix package dir is of 0 length");
                if (!Globals.g_silentHotFix)
                {
                    Wizard.logResponseMissing( getHeader(), "HOTFIX_PACKAGE_DIR");
                }
            }
            else
            {
                // In GUI mode the message is only stored here and shown once at the end of the
                // method.
                errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                                bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
            }
        }

        // The directory name typed manually may contain invalid characters, so check that the location is valid.
        if (valid)
        {
            // Characters are checked before the general path check, so a path with bad characters
            // gets a character message rather than a generic invalid-path message.
            if (Utils.pathContainsValidChars(packageDir))
            {
                // Check that the path in general is valid.
                valid = Utils.validatePath(packageDir);

                if ( !valid )
                {
                    if ( Globals.g_quietMode )
                    {
                        String quietMsg = "Invalid hot fix package directory specified";
                        Logging.log.severe(quietMsg + ": " + packageDir);
                        if (!Globals.g_silentHotFix)
                        {
                            Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
                        }
                    }
                    else
                    {
                        errMsg = bundle.messageString("Common.Error.InvalidField.txt",
                                        bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
                    }
                }
            }
            else
            {
                valid = false;
                if (Globals.g_quietMode)
                {
                    String quietMsg = null;
                    // The list of invalid characters depends on the OS code: 1 and 9 each get
                    // their own list, and every other value gets the third list.
                    if (Utils.getOS() == 1)
                    {
                        quietMsg = "The following characters are invalid: / : * ? \" < > |";
                    }
                    else if (Utils.getOS() == 9)
                    {
                        quietMsg = "The following characters are invalid: \\ :";
                    }
                    else
                    {
                        quietMsg = "The following characters are invalid: <space> % * \" & ? : < > \\ | ( )";
                    }
                    Logging.log.severe(quietMsg + ": " + packageDir);
                    if (!Globals.g_silentHotFix)
                    {
                        Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
                    }
                }
                else
                {
                    if (Utils.getOS() == 1)
                    {
                        errMsg = bundle.messageString("Common.Error.InvalidChars.Windows.txt",
                                        bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
                    }
                    else if (Utils.getOS() == 9)
                    {
                        errMsg = bundle.messageString("Common.Error.InvalidChars.Mac.txt",
                                        bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
                    }
                    else
                    {
                        errMsg = bundle.messageString("Common.Error.InvalidChars.UNIX.txt",
                                        bundle.getString("PanelApplyHotFix.PackageDirText.txt"));
                    }
                }
            }
        }

        // Perform a series of validation checks now.

        // 1. Does the directory exist?

        if (valid)
        {
            // A path that exists but is a regular file fails here the same way as a missing path.
            File packageDirFile = new File(packageDir);
            if ((!packageDirFile.exists()) || (!packageDirFile.isDirectory()))
            {
                valid = false;
                if (Globals.g_quietMode)
                {
                    String quietMsg = "The specified hot fix directory is not found or not valid";
                    Logging.log.severe(quietMsg + ": " + packageDir);
                    if (!Globals.g_silentHotFix)
                    {
                        Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
                    }
                }
                else
                {
                    errMsg = bundle.getString("PanelApplyHotFix.DirDoesNotExit");
                }
            }
        }

        // 2. Is there at least one zip file?

        if (valid)
        {
            // Does the specified directory contain at least one (zip) file?
            File packageDirFile = new File(packageDir);

            // listFiles returns null when the directory cannot be read; that case leaves foundZip
            // false and is reported as having no zip packages.
            File[] fileList = packageDirFile.listFiles();

            String fileName = null;
            boolean foundZip = false;

            if (fileList != null)
            {
                // The loop stops at the first match, because one zip file is enough to pass this
                // check.
                for(int i = 0; !foundZip && (i < fileList.length); i++)
                {
                    fileName = fileList[i].getName();

                    // The suffix is compared in lower case with the English locale, so "FIX.ZIP"
                    // matches and the result does not change with the default locale.
                    if (fileName.toLowerCase(Locale.ENGLISH).endsWith(".zip"))
                    {
                        foundZip = true;
                    }
                }
            }

            valid = foundZip;

            if (valid == false)
            {
                String quietMsg = "The specified hot fix directory does not contain any hot fix (zip) packages";
                // Unlike the other checks, this failure is logged as severe in GUI mode as well as
                // in quiet mode.
                Logging.log.severe(quietMsg + ": " + packageDir);
                if (Globals.g_quietMode)
                {
                    if (!Globals.g_silentHotFix)
                    {
                        Wizard.logResponseInvalid(getHeader(), "HOTFIX_PACKAGE_DIR", packageDir, quietMsg);
                    }
                }
                else
                {
                    errMsg = bundle.getString("PanelApplyHotFix.NoHotFixPackages");
                }
            }
        }

        // 3. Build the index and load the packages.

        if (valid)
        {
            // OK, get the manager and build the index.
            HotFixManager hotFixManager = new HotFixManager("postInstallHotFixes", packageDir, "hot_fix_post_install_index.xml");

            // The packages are read only after the index has been built; the index is handed to
            // HotFixPackages before loadPackages runs.
            if (hotFixManager.createIndexFromHotFixDirectory())
            {
                // Now try to read the packages.
                HotFixPackages hotFixPackages = new HotFixPackages();
                hotFixPackages.setIndex(hotFixManager.getHotFixIndex());
                hotFixPackages.setHotFixPackagesDirectory(packageDir);

                // Now load the packages.
                if (hotFixPackages.loadPackages("postInstallHotFixes", false))
                {
                    if (hotFixPackages.availableHotFixes())
                    {
                        // Determine which hot fixes should be installed based on
                        // any that were previously installed.
                        List<HotFix> hotFixes = hotFixPackages.getPostInstallHotFixesToInstall(true);
                        
                        // if at least one hot fix was not applicable for this host, then log it
                        // otherwise below will say hot fix was not applicable for any of the selected hot fix packages
                        if (hotFixPackages.atLeastOneHotFixNotApplicable())
                        {
                            // This logging and the already-installed logging below run before the
                            // null and empty checks, so they appear even when nothing is
                            // installed.
                            hotFixPackages.logHotFixesNotApplicable();
                        }
                        
                        // at least one hot fix was already installed, so handle this appropriately
                        if (hotFixPackages.atLeastOneHotFixAlreadyInstalled())
                        {
                            // let the user know which hot fixes are already installed, and possibly re-installed
                            hotFixPackages.logAlreadyInstalledHotFixes();
                            
                            // let the user know we are re-installing the already installed hot fixes
                            if (Globals.g_reinstallHotFixes == true)
                            {
                                Logging.log.info("The user selected to re-install the already installed hot fixes listed above.");
                            }
                        }

                        // A null list means the lookup of which hot fixes to install failed, which
                        // is different from an empty list meaning none apply.
                        if(hotFixes == null)
                        {
                            errMsg = bundle.getString("PanelApplyHotFix.ErrorProcessingDeploymentRegistry");                            
                            Logging.log.severe("An error occurred while determining which hot fixes to install.");
                            valid = false;
                        }                        
                        else if (!hotFixes.isEmpty())
                        {
                            // log the hot fixes to be installed
                            hotFixPackages.logHotFixesToInstall();

                            // Add the hot fixes to the global list of selected hot fixes so that we'll
                            // remember what to install.
                            Globals.g_selectedHotFixesToInstall.addAll(hotFixes);


                            // Also add the Installtool product to the list of products to install.
                            ProductData installToolData = Globals.g_deploymentData.getProduct( Globals.g_order, "installtool", false );

                            // Manually change the name of the product to reflect what we want to see in the next panel.
                            installToolData.setProdName(bundle.getString("PanelExecute.PostProcess.txt"));

                            // The install tool entry is added after the hot fixes, with its
                            // display name replaced for the next panel. This happens only when at
                            // least one hot fix is selected.
                            Globals.g_selectedHotFixesToInstall.add(installToolData);
                        }
                        else
                        {
                            // Only the first matching reason is reported, in this order: already
                            // installed, wrong host, wrong products, then the generic message.
                            if (hotFixPackages.allHotFixesAlreadyInstalled())
                            {
                                errMsg = bundle.getString("PanelApplyHotFix.HotFixesAlreadyInstalled");
                                Logging.log.warning("The hot fixes in the selected directory are already installed: " + packageDir);                            }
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

                            // if the user selected some package and we determine then none of them are applicable
                            // then 
                            //	in quiet mode we just exit with return code 0
                            //	otherwise we warn the user the selected packages are not applicable and they should select others
                            if (Globals.g_quietMode)
                            {
                                Logging.log.warning("There are no hot fixes to apply, exiting the SAS Deployment Wizard.");
                                // In quiet mode having nothing to apply is not an error; the kit
                                // exits with code 0 instead of returning false.
                                Globals.g_kit.exitKit(0);
                            }
                            else
                            {
                                // In GUI mode the panel stays open so that another directory can
                                // be chosen.
                                valid = false;
                            }

                            
                        }
                    }
                    else
                    {
                        // The directory did not contain any valid packages.
                        errMsg = bundle.getString("PanelApplyHotFix.FilesAreNotHotFixPackages");
                        Logging.log.warning("There are no valid hot fix packages in the directory: " + packageDir);
                        valid = false;
                    }
                }
                else
                {
                    // Failed package names are joined one per line, each followed by a newline. An
                    // empty failure list still produces the message, with an empty list.
                    String failedPackages = "";

                    List<String> failedPackageList = hotFixPackages.getFailedPackages();

                    if (!failedPackageList.isEmpty())
                    {
                        for (String failedPackage: failedPackageList)
                        {
                            failedPackages = failedPackages + failedPackage + "\n";
                        }
                    }
                    errMsg = bundle.messageString("PanelApplyHotFix.ErrorLoadingHotFixPackages", failedPackages);

                    // valid is cleared on this same line after the log call.
                    Logging.log.warning("There was a problem loading one or more of the hot fix packages in the directory: " + packageDir);                            valid = false;
                }
            }
            else
            {
                // The index could not be created.
                errMsg = bundle.getString("PanelApplyHotFix.ErrorBuildingIndex");
                Logging.log.warning("Unable to create the index of hot fix packages in the directory: " + packageDir);
                valid = false;
            }
        }

        // In GUI mode display a warning message as the need arises.

        if (!Globals.g_quietMode)
        {
            // The warning dialog is shown only when an error message was set. Quiet-mode paths
            // never set errMsg except the hot fix lookup error, which is not shown in quiet mode.
            if (errMsg != null)
            {
                // Show the warning message and set the focus back on the source directory.
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg, bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE );
            }

            // Focus goes back to the directory field after every GUI validation, whether it passed
            // or failed.
            m_packageDir.requestFocus();
        }

        return valid;
    }

    @Override
    public String getHelpTopic()
    {
        // Takes the class name without its package prefix; the +1 skips the dot, so this class
        // gives "PanelApplyHotFix".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
    }

    @Override
    public boolean displayPanel()
    {
        return true;
    }


    @Override
    public String getNextPanelID()
    {
        // The first dynamic dialog takes priority; a null or empty array falls through to the
        // system check panel.
        String panelID = null;

        // If there are any dynamic dialogs take the first one,
        // otherwise go to the System Check panel
        
        if (Globals.g_dynamicInstallDialogs != null && Globals.g_dynamicInstallDialogs.length > 0)
        {
            panelID = Globals.g_dynamicInstallDialogs[0];
        }
        else
        {
            panelID = "systemcheck";
        }
        
        return panelID;
    }

    @Override
    public void preShowUpdates(Wizard wizardFramework)
    {
        // Load the previously specified response data.
        if (m_panelLoaded == false)
        {
            // The response data and the default directory are loaded only on the first show, so a
            // later show does not overwrite what was typed.
            loadResponseData();

            // If the package directory is still nothing, then use the defaults.
            if (m_packageDir.getText().length() == 0)
            {
                // The default directory is used only when neither the response file nor earlier
                // input gave a value.
                m_packageDir.setText(HotFixPackages.getDefaultSDMHotFixDir());
            }

            m_panelLoaded = true;
        }
    }

    @Override
    public boolean staticHeight()
    {
        return true;
    }

    @Override
    public String getCancelMsg()
    {
        return null;
    }

    @Override
    public JComponent initialFocus()
    {
        return m_packageDir;
    }

    @Override
    public boolean silentEvent()
    {
        // Silent runs read the response file first and validate only when a value was found.
        boolean valid = loadResponseData();

        if (valid)
        {
            valid = validateData();
        }

        return valid;
    }

    @Override
    public String[] responseData()
    {
        // The first line is the commented template. The second holds the value, which stays empty
        // until the panel has been loaded.
        String[] data = { "#HOTFIX_PACKAGE_DIR=<full path>",
                          " HOTFIX_PACKAGE_DIR="
                        };

        if ( m_panelLoaded )
        {
            data[1] =  " HOTFIX_PACKAGE_DIR=" + m_packageDir.getText();
        }


        return data;
    }

    @Override
    public void initializePanel()
    {
    }

    @Override
    public void backEvent( String backPanelID )
    {
    }


    @Override
    public int consoleEvent() {
    	
    	int returnCode = ConsoleMode.promptText( m_packageDirLabel.getText(), m_packageDir);                	
   		
        return returnCode;    	
    }

    private boolean loadResponseData()
    {
        boolean valid = true;

        // Get the package directory previously specified in the response file.
        String response = Wizard.getResponse("HOTFIX_PACKAGE_DIR", null);

        // With no response in GUI mode the field keeps its current text. Only in quiet mode is a
        // missing response treated as a failure.
        if ( response != null )
        {
            m_packageDir.setText( response );
        }
        else if (Globals.g_quietMode)
        {
            valid = false;
            Wizard.logResponseMissing(getHeader(), "HOTFIX_PACKAGE_DIR");
        }

        return valid;
    }

    private void initialize()
    {
        // First create the overall panel info and text fields/controls.
        m_infoText = new JTextArea( bundle.getString("PanelApplyHotFix.PackageDirLabel.txt") );
        m_infoText.setEditable(false);
        m_infoText.setFocusable(false);
        m_infoText.setLineWrap(true);
        m_infoText.setWrapStyleWord(true);
        m_infoText.setOpaque(false);

        // The package directory field and its label.
        m_packageDir = new KitTextField();

        String mtxt = bundle.getString("PanelApplyHotFix.PackageDirField.txt");

        // The label text and its mnemonic both come from the same bundle string, so the mnemonic
        // is read from that string rather than fixed here.
        m_packageDirLabel  = new JLabel( Util.getLabelWithoutMnemonic(mtxt) );
        m_packageDirLabel.setDisplayedMnemonic( Util.getDisplayedMnemonic(mtxt) );
        m_packageDirLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_packageDirLabel.setLabelFor( m_packageDir );
        
        // Create the package directory browse button.
        mtxt = bundle.getString("Common.Browse1.txt");
        m_browseButton  = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", 0, m_packageDir);
        m_browseButton.setMnemonic( Util.getDisplayedMnemonic(mtxt) );
        m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        // The browse button is bound to the directory field and limited to directories, matching
        // the isDirectory check in validateData.
        m_browseButton.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }

    private void layoutWidgets()
    {
        // Create the paint job constraints for widgets.

        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;
        c.weighty = 0.0;

        // Add the top-level panel information.

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 5, 0);
        m_panel.add(m_infoText, c);


        // This is the required package directory.
        c.gridx = 0;
        c.gridy = 1;
        // The label spans both columns so that it sits above the text field and the browse button.
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10, 0, 5, 0);
        m_panel.add(m_packageDirLabel, c);

        // The text field takes up more room than the button.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_packageDir, c);

        // The browse button takes up less room than the text field.
        // Add it to the same grid y as the text field with a bit of an insets divider.
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        // A weight of zero keeps the button at its preferred width, so the text field takes all
        // the extra horizontal space.
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 5, 0, 0);
        m_panel.add(m_browseButton, c);
    }
}
