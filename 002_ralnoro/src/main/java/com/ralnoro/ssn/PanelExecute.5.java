package com.ralnoro.ssn;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;

public class PanelExecute implements WizardPanelIface, HyperlinkListener, 
    InstallationProgressListener, RollbackProgressListener, ExecutionProgressInterface,
    RebootListener, InstallationSetupListener
{
   //resource bundle
   private SSNResource bundle =new SSNResource(PanelExecute.class);
   private JPanel m_panel = new JPanel(new GridBagLayout());
   private JScrollPane m_installList = null;
   private JList m_list = null;
   private JLabel m_installStatus = null;

   private JPanel m_legendPanel = null;
   
   private JLabel m_processing = null;
   private JTextArea    m_applicableText   = null;
   private JEditorPane  m_warningText     = null;
   private HyperlinkField m_alertNotes = null;

   //timer to display updating of counter while installing
   private Timer m_timer = null;
   
   // busy indicator icon
   private ImageIcon m_time1 = bundle.getImageIcon("Common.time1.image");
   
   private Chaining m_installChain = null;
   private ArrayList m_stageNames = null;
   private ArrayList m_stageData = null;
   private RegistryAccess m_registryAccess = null;
   
   private int m_imageCount = 1;
   private int m_displayIndex = 0;
   
   private JLabel currentTaskLabel;    //name of currently installing product
   private JLabel overallProgressLabel;

   private JProgressBar progressBar;
   private JProgressBar overallProgressBar;

   /*
    * Start the busy timer animation.
    */
   public void startTimer()
   {
       m_processing.setVisible(true);
       m_processing.setIcon(m_time1);
       m_timer.start();
   }
   
   /*
    * Stop the timer.
    */
   public void stopTimer()
   {
       m_timer.stop();
       m_processing.setVisible(false);
       // The animation counter is reset so that the next startTimer begins at the first image.
       m_imageCount = 1;
   }
   
   /*
    * Updates the summary wizard panel based on the current status
    * of all the chain entries.
    */
   private void updateSummary()
   {
       // The stage data is refreshed before the model is rebuilt, because createListModel reads
       // m_stageData and m_stageNames and the chain statuses as they are at that moment.
       getStageData();
       m_list.setModel(createListModel());
   }

   private void layoutWidgets()
   {
       GridBagConstraints c = new GridBagConstraints();
       Font               f;
       
       c.gridheight        = 1;
       c.gridwidth         = 3;
       c.weightx           = 1.0f;
       c.weighty           = 1.0f;
       c.gridx             = 0;
       c.gridy             = 0;
       c.anchor            = GridBagConstraints.NORTHWEST;
       c.fill              = GridBagConstraints.BOTH;
       c.insets            = new Insets(0, 0, 0, 0);
       m_panel.add(m_installList, c);
       
       c             = new GridBagConstraints();
       c.weightx     = 1.0f;
       c.weighty     = 0.0f;
       c.gridx       = 0;
       c.gridy       = 1;
       c.gridwidth   = 3;
       c.gridheight  = 1;
       c.anchor      = GridBagConstraints.NORTHWEST;
       c.fill        = GridBagConstraints.HORIZONTAL;
       c.insets      = new Insets(2, 0, 2, 0);
       m_panel.add(m_installStatus, c);
       
       c             = new GridBagConstraints();
       c.weighty     = 0.0f;
       c.weightx     = 0.3f;
       c.insets      = new Insets(5, 0, 0, 5);
       c.gridx       = 0;
       c.gridy       = 3;
       c.fill        = GridBagConstraints.BOTH;
       c.gridwidth   = 1;
       c.gridheight  = 1;
       c.anchor      = GridBagConstraints.NORTHWEST;
       overallProgressLabel = new JLabel(bundle.messageString("PanelExecute.OverallProgress"));
       f = overallProgressLabel.getFont();
       // XOR toggles the bold bit, so a label font that is already bold becomes plain.
       overallProgressLabel.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
       m_panel.add(overallProgressLabel, c);

       c             = new GridBagConstraints();
       c.weighty     = 0.0f;
       c.weightx     = 0.7f;
       c.insets      = new Insets(5, 0, 0, 5);
       c.gridx       = 1;
       c.gridy       = 3;
       c.fill        = GridBagConstraints.BOTH;
       c.gridwidth   = 1;
       c.gridheight  = 1;
       c.anchor      = GridBagConstraints.NORTHWEST;
       currentTaskLabel.setVerticalAlignment(JLabel.TOP);
       Dimension d = currentTaskLabel.getPreferredSize();
       // The extra 70 pixels of preferred width leave room for longer product names shown after
       // the label first gets its size.
       currentTaskLabel.setPreferredSize(new Dimension(d.width + 70, d.height));
       m_panel.add(currentTaskLabel, c);

       c             = new GridBagConstraints();
       c.weighty     = 0.0f;
       c.gridx       = 2;
       // The legend sits in column 2 and spans rows 2 to 4, beside the status widgets and the
       // overall progress bar.
       c.gridy       = 2;
       c.gridheight  = 3;
       c.gridwidth   = 1;
       c.anchor      = GridBagConstraints.NORTHEAST;
       c.fill        = GridBagConstraints.NONE;
       c.insets      = new Insets(5, 0, 0, 0);
       m_panel.add(m_legendPanel, c);

       c             = new GridBagConstraints();
       c.insets      = new Insets(5, 0, 0, 5);
       c.weighty     = 0.0f;
       c.weightx     = 1.0f;
       c.gridx       = 0;
       c.gridy       = 2;
       c.gridwidth   = 2;
       c.gridheight  = 1;
       c.anchor      = GridBagConstraints.WEST;
       c.fill        = GridBagConstraints.HORIZONTAL;
       // The alert notes, progress bar, busy icon, applicable text and warning text all share cell
       // (0,2) and overlap there.
       m_panel.add(m_alertNotes, c);
           
       // Add the progress bar
       m_panel.add(progressBar, c);

       // Add the timer
       m_panel.add(m_processing, c);

       c             = new GridBagConstraints();
       c.insets      = new Insets(5, 0, 0, 5);
       c.weighty     = 0.0f;
       c.weightx     = 1.0f;
       c.gridx       = 0;
       c.gridy       = 2;
       c.gridwidth   = 2;
       c.gridheight  = 1;
       c.anchor      = GridBagConstraints.WEST;
       c.fill        = GridBagConstraints.HORIZONTAL;
       m_panel.add(m_applicableText, c);

       c             = new GridBagConstraints();
       c.insets      = new Insets(5, 0, 0, 5);
       c.weighty     = 0.0f;
       c.weightx     = 1.0f;
       c.gridx       = 0;
       c.gridy       = 2;
       c.gridwidth   = 2;
       c.gridheight  = 1;
       c.anchor      = GridBagConstraints.WEST;
       c.fill        = GridBagConstraints.HORIZONTAL;
       m_panel.add(m_warningText, c);
       
       c             = new GridBagConstraints();
       c.weighty     = 0.0f;
       c.weightx     = 1.0f;
       c.insets      = new Insets(5, 0, 0, 5);
       c.gridx       = 0;
       c.gridy       = 4;
       c.fill        = GridBagConstraints.HORIZONTAL;
       c.gridwidth   = 2;
       c.gridheight  = 1;
       c.anchor      = GridBagConstraints.NORTHWEST;
       m_panel.add(overallProgressBar, c);
   }

   @Override
   public String getHelpTopic()
   {
       // A null help topic is returned once the install chain has finished.
       String helpTopic = null;

       if (m_installChain == null || ! m_installChain.finished())
       {
           // Mode 2 takes precedence over a planning configuration when the help topic is chosen.
           if (Globals.g_mode == 2)
           {
               helpTopic = "PanelExecuteSDM";
           }
           else if (   Globals.g_configure
                    && (Globals.g_planConfigs != null && Globals.g_planConfigs.length > 0)
                   )
           {
               helpTopic = "PanelExecutePlanning";
           }
           else
           {
               helpTopic = "PanelExecute";
           }
       }

       return helpTopic;
   }
   
   /*
    * Saves the responses, registry, license and install data
    * at the end of the deployment.
    */
   private void saveData()
   {
       // saveData runs once at the end of the deployment. Each part is guarded by its own flags,
       // so only the pieces that apply to the current mode and task are written.
       OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);
       
       //get rid of connection to metadata.jar
       if (orderData != null && ! orderData.isWeb())
       {
           MetadataAccess.closeConnection();
       }
       
       // save out the responses
       if (Globals.g_wizard != null && ! Globals.g_apprentice)
       {
           Globals.g_wizard.saveWizardResponses();
       }
       //Only delete chain.xml when there is an update component
       if (Globals.g_wizard != null && Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired())
       {
    	   // chain.xml is deleted only when updates are required for the SAS home; otherwise it is
    	   // kept.
    	   Globals.g_wizard.deleteChainRFile();
       }
       // Wizard data is saved before the registry, license and install files are written, since
       // the later steps read preferences such as SASHome from it.
       Globals.g_wizardData.save();
       
       
       //write the sid file
       if (Globals.g_sid != null)
       {
           Globals.g_sid.writeFormattedSIDFile(Globals.g_tempLocation);
       }
       
       //back up registry.xml
       String regXMLFileName = "registry.xml";
       String sasHomeDir = null;
       
       // In mode 2 the configuration SAS home given by g_cmtSASHome is used; otherwise the SASHome
       // preference is used, which falls back to "" when unset.
       if (Globals.g_cmtSASHome != null)
           sasHomeDir = Globals.g_cmtSASHome;
       else
           sasHomeDir = Globals.g_wizardData.getPreference("SASHome", "");      
       
       File regXMLFile = new File(Utils.joinPath(sasHomeDir, "deploymntreg", regXMLFileName));
       if (regXMLFile.exists())
       {
           // The timestamp has minute precision, for example registry_2015-03-09-14.05.bak, so two
           // saves within the same minute write the same backup name.
           SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm");
           Date my_time = new Date();
           String backupXMLFileName = "registry_" + (formatter.format(my_time) + ".bak");           
           File backupXMLFile = new File(Utils.joinPath(sasHomeDir, "deploymntreg", backupXMLFileName));
           Utils.copyFile(regXMLFile, backupXMLFile); 
       }
       
       //save the registry data
       if (! Globals.g_zos && Globals.g_mode != 2)
       {
           // g_vjrHome is set here before createInstallConfigFile and createWrapperConfFile read
           // it further down. When this branch is skipped, those steps use whatever value
           // g_vjrHome already has.
           Globals.g_vjrHome = Utils.getVJRHome(Globals.g_wizardData.getPreference("SASHome", ""));
           RegistryData.saveRegistryData();
       }
       else if (Globals.g_mode == 2)
       {
           // register the configuration directory only if a new one was created
           if (Globals.g_cmtNewConfigDir)
        	   RegistryData.registerConfigDir();
       }
       
       // store license information (for both installations and configuration files)
       LicenseServer licenseServer = null;
       // A license server is created for an installation, or for mode 2 tasks 3 and 41. The SIDs
       // that are present are all added before the single store call.
       if (Globals.g_install)
           licenseServer = new LicenseServer(Globals.g_wizardData.getPreference("SASHome", ""));
       else if (   Globals.g_mode == 2
                && (   Globals.g_cmtTask == 3
                    || Globals.g_cmtTask == 41
                   )
               )
           licenseServer = new LicenseServer(Globals.g_cmtSASHome);
       
       if (licenseServer != null)
       {
           if (Globals.g_sid != null)
               licenseServer.add(Globals.g_sid);
           if (Globals.g_jmpSID != null)
               licenseServer.add(Globals.g_jmpSID);
           if (Globals.g_spdsSID != null)
               licenseServer.add(Globals.g_spdsSID);
           if (Globals.g_simstudioSID != null)
               licenseServer.add(Globals.g_simstudioSID);
           if (Globals.g_mominstallSID != null)
               licenseServer.add(Globals.g_mominstallSID);
           if (! licenseServer.store())
               Logging.log.severe("Error storing license files");
       }
       
       if (Globals.g_install)
       {
           if (!Globals.g_zos)
           {
               saveCommonRegistryData(); 
    
               if (Globals.g_sasDefaultLocale != null)
                   Globals.g_sasDefaultLocale.saveSASLocaleInDeploymentReg();
               
               // Place to write additional files
               createLogsDir();
               //create the new hot fix folder
               createHotFixDir();
               createInstallConfigFile();
               //refresh install.tool.props for hotfix location
               refreshInstallToolProps();
               createWrapperConfFile();
           }
           
           // Store away properties that may have been passed into
           // the system (with the -D option on the command line)
           // but are not part of the known properties.
           if (Globals.g_installDefaults != null)
           {
                String name = null;
                String value = null;
            
                //Persist the install defaults which are not already in the g_installdata
                Enumeration e = Globals.g_installDefaults.getNames();
                while (e.hasMoreElements())
               {
                    name = (String) e.nextElement();
                    if (! Globals.g_installKnownProps.containsKey(name))
                   {
                        value = Globals.g_installDefaults.getDefault(name, null);
                        if (value != null)
                       {
                            Globals.g_installData.setProperty(name, value);
                        }
                    }
                }
            }
   
            if (Globals.g_serverURL != null)
           {
                Globals.g_installData.setProperty("client.environment.url", Globals.g_serverURL);
            }
           
           //save the install.properties file
           Globals.g_installData.saveWithoutPasswords(Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "install.properties"));
           // On z/OS install.properties is written a second time, to the SDW data path.
           if (Globals.g_zos)
               Globals.g_installData.saveWithoutPasswords(Utils.joinPath(Utils.getSDWDataPath(true), "install.properties"));
       }
        // The constants are printed before each debug file is closed, because a closed file can no
        // longer be written.
        if (Globals.g_installDebugFile != null)
       {
            PropertyRules.printConstants(Globals.g_installDebugFile);
            Globals.g_installDebugFile.close();
        }
   
        if (Globals.g_configDebugFile != null)
       {
            PropertyRules.printConstants(Globals.g_configDebugFile);
            Globals.g_configDebugFile.close();
        }
        
        // The deployment summary is logged outside mode 2 and for mode 2 task 26. Plan, machine
        // and configuration details are included only for a planned install that has both a plan
        // and a machine.
        if (Globals.g_mode != 2 || Globals.g_cmtTask == 26)
       {
           if (Globals.g_plannedInstall && Globals.g_plan != null && Globals.g_machine != null)
               Logging.log.info("Deployment Summary" + Globals.g_eol +
                                "      Image Directory:         " + Globals.g_startupLocation + Globals.g_eol +
                                "      Order Number:            " + Globals.g_order + Globals.g_eol +
                                "      Plan File:               " + Globals.g_plan.getFile() + Globals.g_eol +
                                "      Machine Name:            " + Globals.g_machine.getName() + Globals.g_eol +
                                "      Configuration Directory: " + Globals.g_configData.getProperty("config.lev.dir", "Install Only"));
           else
               Logging.log.info("Deployment Summary" + Globals.g_eol +
                                "      Image Directory: " + Globals.g_startupLocation + Globals.g_eol +
                                "      Order Number:    " + Globals.g_order);
       }
       
   }

   private void saveCommonRegistryData()
   {
       if (m_registryAccess == null)
       {
           try
           {
               // If the registry jar cannot be opened, m_registryAccess stays null and the common
               // registry data is skipped without an error.
               m_registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
           }
           catch (Exception e)
           {
               m_registryAccess = null;
           }
       }

       if (m_registryAccess != null && m_registryAccess.open())
       {
               // add deployment version information
               m_registryAccess.addMajorRelease(Globals.g_majorReleaseVersion);
 
               // user who installed the products
               String user = null;
               // When Utils.getOS() is 1 the user is recorded as domain\name; on every other
               // platform only the user name is stored.
               if (Utils.getOS() == 1)
                   user = Utils.getUserDomain() + "\\" + System.getProperty("user.name");
               else
                   user = System.getProperty("user.name");
               m_registryAccess.setInstallUser(user);

           // close is called only when open succeeded.
           m_registryAccess.close();
       }
    }
   
   /**
    * Create the SAS Home\InstallMisc directory.
    */
   private void createLogsDir()
   {
        File logsDir = new File(Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""),
                                               "InstallMisc",
                                               "InstallLogs"));
        if (! logsDir.exists())
        {
            if (! logsDir.mkdirs())
            {
                Logging.log.warning("Error creating the install logs directory: " + logsDir.getAbsolutePath());
            }
        }
   }
   
   /**
    * Create the NEW hot fix directory.
    */
   private void createHotFixDir()
   {
        String hotFixSubDir = Utils.joinPath("InstallMisc", "HotFixes", "New");
        File hotFixDir = new File(Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""),
        										 hotFixSubDir));
        if (! hotFixDir.exists())
        {
            if (! hotFixDir.mkdirs())
            {
                // The message names the logs directory, but the path logged is the HotFixes\New
                // folder.
                Logging.log.warning("Error creating the install logs directory: " + hotFixDir.getAbsolutePath());
            }
        }
   }
   
    /**
     * Create the master install configuration file (sassw.config) if it does
     * not already exist, otherwise update the file with the missing values
     */
   private void createInstallConfigFile()
   {
       String sasHome     = Globals.g_wizardData.getPreference("SASHome", "");
       File configFile  = new File(sasHome, "sassw.config");
       // Values are kept in the "properties" section of an INI-style file; an existing file is
       // loaded first so that keys set by earlier deployments are kept.
       PropsParser configINIFile    = new PropsParser(true);
       String section = "properties";
       boolean changed = false;
       
       try {
           // Load the current version, if it exists.
           if (configFile.isFile())
               configINIFile.load(configFile, null);
           
           //Set the SASHOME and VJRHOME if not already present.
           if (configINIFile.getINIValue(section, "SASHOME", null) == null)
           {
               changed = true;
               configINIFile.setINIValue(section, "SASHOME", sasHome);
           }
           if (configINIFile.getINIValue(section, "VJRHOME", null) == null)
               {
               changed = true;
               configINIFile.setINIValue(section, "VJRHOME", Globals.g_vjrHome);
           }
           
           //Add the private jre home if it exists
           String path = configINIFile.getINIValue(section, "PRIVATEJREHOME", null);
           if (path == null)
               {
               // changed is set even when no value is written (null or empty command, or the "mvs"
               // suffix), so the file is saved whenever PRIVATEJREHOME is missing, and the key is
               // still absent on the next run.
               changed = true;
               String javaexe = JREData.getPrivateJavaCommand();
               
               // The suffix is compared with != on the string reference, not by content, so the
               // "mvs" exclusion holds only when getOS_Suffix returns that same string instance.
               if (javaexe != null && ! javaexe.isEmpty() && Utils.getOS_Suffix() != "mvs")
                   configINIFile.setINIValue(section, "PRIVATEJREHOME", javaexe);
           }
           else if (Utils.getOS_Suffix() == "wx6")
           {
               String javaexe = JREData.getPrivateJavaCommand();
               if (javaexe != null && ! javaexe.isEmpty() && ! path.equalsIgnoreCase(javaexe))
               {
                   configINIFile.setINIValue(section, "PRIVATEJREHOME", javaexe);
                   changed = true;
               }
           }
           
           //add the jre always if a jre was prompted for by the user.
           if (Globals.g_jreHome != null)
               {
               path = configINIFile.getINIValue(section, "JREHOME", null);
               
               // JREHOME is overwritten whenever the user was prompted for a JRE, even if a value
               // exists; without a prompt it is written only when missing, or on "wx6" when it
               // differs from the private Java command.
               if (Globals.g_jrePrompted || path == null)
           {
               changed = true;
                   configINIFile.setINIValue(section, "JREHOME", Utils.getJavaCommand());
           }
               else if (Utils.getOS_Suffix() == "wx6")
               {
                   String javaexe = JREData.getPrivateJavaCommand();
                   if (javaexe != null && ! javaexe.isEmpty() && ! path.equalsIgnoreCase(javaexe))
                   {
                       configINIFile.setINIValue(section, "JREHOME", javaexe);
                       changed = true;
               }
           }
           }
           
           //add the deployment jre if a jre was prompted for by the user.
           if (Utils.getOS() == 8)
           {
               // DPLMTJREHOME is handled only when Utils.getOS() is 8. The prompted JRE takes
               // precedence over g_deploymentJREHome, and if both are null nothing is written and
               // changed stays false.
               if (   Globals.g_jrePrompted
                   || configINIFile.getINIValue(section, "DPLMTJREHOME", null) == null
                  )
               {
               if (Globals.g_jreHome != null)
               {
                   changed = true;
                       configINIFile.setINIValue(section, "DPLMTJREHOME", Utils.getJavaCommand());
               }
               else if (Globals.g_deploymentJREHome != null)
               {
                   changed = true;
                       configINIFile.setINIValue(section, "DPLMTJREHOME", Utils.buildJavaCommand(Globals.g_deploymentJREHome));
               }
               }
           }
               
               //Add the deployment registry jar location if it does not exist.
           if (configINIFile.getINIValue(section, "DPLMTREGLOC", null) == null)
           {
               changed = true;
               File deployRegJar = new File(RegistryData.getDeployRegJar());
               configINIFile.setINIValue(section, "DPLMTREGLOC", deployRegJar.getParent());
               }
               
           //set the remote_web_apps to either true or false if not already present
           if (   Globals.g_showRemoteWebApps
               && configINIFile.getINIValue(section, "REMOTE_WEB_APPS", null) == null)
               {
               changed = true;
               if (Globals.g_remoteWebApps)
                   configINIFile.setINIValue(section, "REMOTE_WEB_APPS", "true");
               else
                   configINIFile.setINIValue(section, "REMOTE_WEB_APPS", "false");
               }
           
           //sas environments url
           String environmentsURL = Globals.g_installData.getProperty("sas.environments.url", null);
           
           // The URL is rewritten whenever it differs from the stored value, so a later deployment
           // with a new sas.environments.url replaces the old one, unlike the keys that are only
           // filled when missing.
           if (   environmentsURL != null
               && ! environmentsURL.equals(configINIFile.getINIValue(section, "SASENVIRONMENTSURL", null))
              )
               {
               changed = true;
               configINIFile.setINIValue(section, "SASENVIRONMENTSURL", environmentsURL);
           }
           
           // The file is written only when some key was added or changed, so rerunning with
           // nothing new leaves an existing sassw.config untouched.
           if (changed)
               configINIFile.save(configFile.toString(), true);
       } catch (Exception e) {
           // Any failure while loading, reading or saving is only logged; the deployment carries
           // on without sassw.config or with it unchanged.
           Logging.log.warning("Error creating the master install config file: " + configFile.getAbsolutePath());

       }
   }
   
   /**
    * Create the wrapper.conf file for the Java service wrapper
    */
   private void createWrapperConfFile()
   {
       String wrapperConfFile = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""),
               "wrapper.conf");
       try
      {
          // Write the service wrapper configuration.
          PrintWriter confFile = new PrintWriter(new BufferedWriter(new FileWriter(wrapperConfFile)));
           
          confFile.println("# Java Application");
          confFile.println("wrapper.java.command=" + Utils.getJavaCommand());
          confFile.println();
          confFile.println("# Java Classpath (include wrapper.jar)  Add class path elements as");
          confFile.println("# needed starting from 1");
          // The classpath entries and the JavaServiceWrapper_3.2.3 plugin path are built from
          // g_vjrHome, so a null g_vjrHome writes the text "null" into the paths.
          confFile.println("wrapper.java.classpath.1=" + Globals.g_vjrHome
                           + File.separator + "eclipse"
                           + File.separator + "plugins"
                           + File.separator + "JavaServiceWrapper_3.2.3"
                           + File.separator + "wrapper.jar");
          confFile.println("wrapper.java.classpath.2=" + Globals.g_vjrHome
                           + File.separator + "eclipse"
                           + File.separator + "plugins"
                                           + File.separator + "sas.launcher.jar");
          confFile.println();
          confFile.println("# Java Additional Parameters");
          confFile.println("wrapper.java.additional.1=-Djava.system.class.loader=com.ralnoro.app.AppClassLoader");          
          // When Utils.getOS() is 1 the repository path is enclosed in quotes so that spaces in
          // the path are handled; other platforms write it unquoted.
          if (Utils.getOS() == 1)
              confFile.println("wrapper.java.additional.2=-Dsas.app.repository.path=\""
                               + Globals.g_vjrHome + File.separator
                               + "eclipse\"");
          else
              confFile.println("wrapper.java.additional.2=-Dsas.app.repository.path="
                               + Globals.g_vjrHome + File.separator
                               + "eclipse");
          
          confFile.close();
      }
       catch (Exception e)
       {
           Logging.log.info("Error creating Java services configuration file: " + wrapperConfFile);
           Logging.logStackTrace(e);
       }
   }
   
   private DefaultListModel createListModel()
   {
       DefaultListModel listModel = new DefaultListModel();
       
       m_displayIndex = 0;
       ProductData prodData = null;
       String listText = null;
       ArrayList stageData = null;
       String displayNameExtended;
       int k, l = 0;
       
       // Each stage adds a header row whose text ends in "|-1", then one row per product ending in
       // "|" and its install status, and a blank separator row between stages. For two stages with
       // 2 and 1 products the rows are header, 1, 2, blank, header, 1: six rows.
       for (k = 0; k < m_stageData.size(); k++)
       {
           listText = " " + bundle.messageString("PanelExecute.Stage.txt", Integer.toString(k + 1), (String) m_stageNames.get(k)) + "|-1";
           listModel.addElement(listText);

           stageData = (ArrayList) m_stageData.get(k);
           for (l = 0; l < stageData.size(); l ++)
           {
               prodData = (ProductData) stageData.get(l);
               // Each stage list must hold ProductData objects, and m_stageNames must have at
               // least as many entries as m_stageData, or the casts and get(k) fail.
               displayNameExtended = prodData.getProdNameExtended();
               listText = Integer.toString(l + 1) + ".  " +
               							displayNameExtended + "|" +
                                        Globals.g_chainData.getInstallStatus(k, l);
               listModel.addElement(listText);
               // Only a product whose status is 3 sets the index, so when several have status 3
               // the last of them is used. m_displayIndex is reset to 0 on every rebuild, and 0 is
               // the first stage header.
               if (Globals.g_chainData.getInstallStatus(k, l) == 3)
                   // Get index to display while installing products.
                   m_displayIndex = listModel.getSize() - 1;
           }
           if (k < m_stageData.size() - 1)
           {
               listModel.addElement(" ");
           }
       }
       //when finished with no entry in progress, show the last entry.
       if (m_displayIndex == 0 && m_installChain != null && m_installChain.finished())
           m_displayIndex = listModel.getSize() - 1;
       
       return listModel;
   }
}
