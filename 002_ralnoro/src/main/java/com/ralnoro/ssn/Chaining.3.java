package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.SwingUtilities;

/*
 * Runs the install and configure steps of a deployment chain.
 */
public class Chaining extends Thread
{
   private SSNResource bundle = new SSNResource(Chaining.class);
 
   /** Path of the Ant log file */
   private String m_antLog = "";

   /** Has the abort instruction been given? */
   private boolean m_abort = false;

   /** Indicates that the currently running step is the last one */
   private boolean m_lastStep = false;

   /** Indicates whether at least one item has been installed */
   private boolean m_oneInstalled = false;

   /** Indicates whether at least one item failed to install */
   private boolean m_oneFailed = false;

   /** Indicates that a configure step failed */
   private boolean m_configError = false;

   /** List of ANT script targets to execute during each install stage */
   private ArrayList m_stageTargets = null;

   /** Reference to PanelExecute */
   private PanelExecute m_panelExecute = null;

   /** Details for the product currently being installed */
   private ProductData m_currentProdData = null;

   /** Ant script target for the product currently being installed */
   private String m_currentTarget = null;

   /** Output stream to the deployment summary file */
   private PrintStream m_deploySummary = null;

   /**
    * Installs or configures the item at the given stage and step, retrying as the user chooses.
    *
    * Install status values: 0 = uninstalled, 1 = success, 2 = failure, 3 = installing,
    * 4 = warning / not applicable, 5 = already installed, 6 = batch created,
    * 7 = batch not created, 8 = configure failure with continue, 9 = install tool to run again
    *
    * @param stage
    * @param step
    * @return int the last value returned by the install
    */
   private int installNext(int stage, int step)
   {
      boolean retry = true;
      boolean retrySetting = false;
      int retVal = -1;
      while ((retry) && (!m_abort))
      {
         retry = false;
         // On a redeployment, let user know what item(s) were installed in a previous deployment
         if ((m_deploySummary != null) &&
            (Globals.g_chainData.getInstallStatus(stage, step) == 1))
         {
            try
            {
               m_deploySummary.println(bundle.getString("PanelExecute.SuccessLegend.txt")
                  + " - " + m_currentProdData.getProdNameExtended()
                  + " (installed in a previous deployment attempt)<br>");
               m_deploySummary.flush();
            }
            catch (Exception e)
            {
               Logging.logStackTrace(e);
            }
         }
         // Statuses 1, 4, 5, 6, 7 and 8 are treated as done and are skipped. Statuses 0, 2, 3 and
         // 9 are run. Status 3 is included because a step that was interrupted while installing
         // must be run again.
         if (   // Only run steps that are in one of these states
            (Globals.g_chainData.getInstallStatus(stage, step) == 0)
            || (Globals.g_chainData.getInstallStatus(stage, step) == 3)
            || (Globals.g_chainData.getInstallStatus(stage, step) == 2)
            || (Globals.g_chainData.getInstallStatus(stage, step) == 9))
         {
            int status = 3;
            // Status 3 is saved before the launch so that if the process dies mid-step, the saved
            // chain data still shows this step as started. On the next run, status 3 is one of the
            // states that is run again.
            Globals.g_chainData.setInstallStatus(stage, step, 3);
            Globals.g_chainData.save();
            m_currentTarget = (String) m_stageTargets.get(stage);

            // In quiet mode the graph is updated only when quiet status display is on. The update
            // is posted to the Swing event thread because this method runs on the Chaining thread.
            if (   (!Globals.g_quietMode)
                || (Globals.g_quietStatus))
            {
               // Asynchronously update the chaining graph colors and focus
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     m_panelExecute.updateStatus();
                  }
               });
            }

            // Determine what command to run for executing this install/config
            String startupLocation = null;
            if (   (Globals.g_cmtTask == 41)
                || (Globals.g_cmtTask == 40))
            {
               startupLocation = Globals.g_deploywizDepotLocation;
            }
            else if (   ("installtool".equals(m_currentProdData.getProdCode()))
                     || (m_currentProdData.getType() == 2)
                     || (Globals.g_mode == 2)
                     || (m_currentProdData.getType() == 4))
            {
               startupLocation = "cfgwizard";
            }
            else
            {
               // Locate the location of the CD for the installer
               startupLocation = m_panelExecute.getCorrectCD(m_currentProdData);

               // Resolve HTML Chaining references
               if ((m_currentProdData.getChainingRef(false).endsWith(".html"))
                   &&
                   (startupLocation != null))
               {
                  startupLocation = Utils.pathToURL(startupLocation);
               }
            }

            // Extended product name for the deployment summary
            String displayNameExtended = m_currentProdData.getProdNameExtended();

            // Refer to data on the kit or depot
            if ((startupLocation != null) && (startupLocation.length() > 0))
            {
               Logging.log.info("Stage #" + Integer.toString(stage + 1)
                  + " Step #" + Integer.toString(step + 1)
                  + " (" + m_currentProdData.getProdName() + ")");

               // Launch the installer or configurator
               if (m_currentProdData.getType() == 4)
                  ((HotFix) m_currentProdData).setSuccessfulInstall(false);
               retVal = launchInstall(startupLocation, (String) m_stageTargets.get(stage), retrySetting);

               // retVal starts at -1 and is set only by launchInstall. Return codes 0, 10 and -5
               // are the only ones treated as success. Any other value, including 5, goes down the
               // failure path unless the warning test below matches.
               if (   /* Not a success (0, 10 and -5 count as success) */
                      (retVal != 0) && (retVal != 10) && (retVal != -5)
                  )
               {
                  // Return code 5 counts as a warning only for configure items (type 2), the
                  // zosinstwiz product, or task 41. For any other product, a 5 falls through to
                  // the cancel check and then to failure (status 2).
                  if (   /* Install succeeded w/ warnings */
                         (retVal == 5)
                         &&
                         (
                             (m_currentProdData.getType() == 2)
                             ||
                             (m_currentProdData.getProdCode().equalsIgnoreCase("zosinstwiz"))
                             ||
                             (Globals.g_cmtTask == 41)
                         )
                     )
                  {
                     // The install or configure had warnings
                     status = 4;
                     if (Globals.g_cmtTask == 41)
                        m_panelExecute.setWarning(true);
                     if (m_deploySummary != null)
                     {
                        try
                        {
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.WarningLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                           m_deploySummary.flush();
                        }
                        catch (Exception e)
                        {
                           Logging.logStackTrace(e);
                        }
                     }

                     if (m_currentProdData.getType() == 2)
                        Logging.log.warning("Configure warning for: " + m_currentProdData.getProdName());

                     if (m_currentProdData.getProdCode().equalsIgnoreCase("zosinstwiz"))
                     {
                        // Show the zosinstwiz warning to the user
                        if (Globals.g_consoleMode)
                           ConsoleMode.busyMsgStop();
                        m_panelExecute.promptWithWarning();
                        if (Globals.g_consoleMode)
                           ConsoleMode.busyMsgStart("");
                     }
                  }
                  else if (   (InstallToolConnector.itController() != null)
                           && (InstallToolConnector.itController().isInstallCancelled()))
                  {
                     if (retVal == -3)
                       Logging.log.info("The user chose to cancel the installation.  Rollback of the last installation unit was completed.  Exiting...");
                     else if (retVal == -4)
                       Logging.log.info("The user chose to cancel the installation.  Rollback of the last installation unit was attempted, but could not be completed.  Details can be found in the IT log.  Exiting...");
                     else
                       Logging.log.info("The user chose to cancel the installation.  Status of the rollback of the last installation unit could not be determined from the exit code (" + retVal + ").  Exiting...");

                     // status is still 3 at this point, since nothing on this path has changed it.
                     // That makes the condition always true, so the step is always reset to 0
                     // before the kit exits with -9999.
                     if ((status == 3) || (m_currentProdData.getType() != 2))
                     {
                         // Reset the status to uninstalled
                         Globals.g_chainData.setInstallStatus(stage, step, 0);
                         Globals.g_chainData.save();
                     }
                     // Exit the kit
                     Globals.g_kit.exitKit(-9999);
                  }
                  else
                  {
                     // The install or configure was unsuccessful
                     status = 2;
                  }
               }
               else
               {
                  // The install or configure was successful
                  if (m_currentProdData.getType() == 4)
                  {
                     ((HotFix) m_currentProdData).setSuccessfulInstall(true);
                     String sdmHome = "";
                     // In mode 2 the SDM home is derived from the CMT SAS home; in other modes it
                     // comes from the wizard's SASHome preference. An empty or null result skips
                     // the product data copy.
                     if(Globals.g_mode == 2)
                     {
                        sdmHome = Utils.getSDMHome(Globals.g_cmtSASHome);
                     }
                     else
                     {
                        sdmHome = Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", ""));
                     }

                     if((sdmHome != null) && (!sdmHome.equals("")) &&
                        (!((HotFix) m_currentProdData).copyProductData(sdmHome)))
                     {
                        Logging.log.warning("A problem occurred while copying product data for hot fix "
                                            + ((HotFix) m_currentProdData).getHotFixName());
                     }
                  }
                  // The status is chosen in this order: installed and not batch gives 5, installed
                  // and batch gives 6, not applicable gives 4, and everything else gives 1.
                  // Because isInstalled is tested first, an installed item is never marked 4.
                  if (   (m_currentProdData.isInstalled())   // Post installation check
                      && (!Globals.g_createBatch))
                  {
                     status = 5;
                  }
                  else if (   (m_currentProdData.isInstalled())
                              && (Globals.g_createBatch))
                           {
                      status = 6;               // Batch created; mark the product
                   } else if (!m_currentProdData.isApplicable())
                   {
                                                            // Hot fix was not applicable
                             status = 4;
                  }
                  else
                  {
                     status = 1;
                  }
                  if (m_deploySummary != null)
                  {
                     try
                     {
                        // Only status 1 distinguishes return code 10, which is reported as
                        // installed in an earlier attempt. Status 5 falls to the final else and
                        // gets the Installed legend.
                        if (status == 1)
                           if (retVal == 10)
                              m_deploySummary.println(
                                 bundle.getString("PanelExecute.SuccessLegend.txt")
                                 + " - " + displayNameExtended
                                 + " (installed in a previous deployment attempt)<br>");
                           else
                              m_deploySummary.println(
                                 bundle.getString("PanelExecute.SuccessLegend.txt")
                                 + " - " + displayNameExtended + "<br>");
                        else if (status == 6)
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.SuccessBatchLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        else if (status == 4)
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.NotApplicableLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        else
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.InstalledLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        m_deploySummary.flush();
                     }
                     catch (Exception e)
                     {
                        Logging.logStackTrace(e);
                     }
                  }
               }
            }
            else
            {
               // An empty or null startup location means nothing could be launched. retVal keeps
               // its previous value, which is -1 on the first pass, and that value is passed to
               // the prompt below.
               if (!Globals.g_createBatch)
               {
                  status = 2;            // Could not find install binary
               }
               else
               {
                  status = 7;      // Batch not created; mark the product
               }
            }

            // Statuses 2 and 7 are the only failures, and only they lead to the abort, retry or
            // continue prompt. Status 4 still counts as installed.
            if ((status != 2) && (status != 7))
            {
               // Adjust the install flags, if necessary
               if (   (status == 1)
                   || (status == 4)
                   || (status == 5)
                   || (status == 6))
                  m_oneInstalled = true;
            }
            else
            {
               // Determine what the user wants to do now: 0 = abort, 1 = retry, 2 = continue
               int promptVal = 0;

               // In quiet mode without yes-to-all, promptVal stays 0, so any failure aborts the
               // chain.
               if (Globals.g_quietMode)
               {
                  // Quiet mode.  User must have chosen what to do.
                  if (Globals.g_yesToAll)
                     promptVal = 2;
               }
               else if (m_abort)
               {
                  // The abort instruction has been posted
                  promptVal = 0;
               }
               else if (Globals.g_yesToAll)
               {
                  promptVal = 2;
               }
               else
               {
                  // Prompt user for what to do while displaying the ant output log
                  if (Globals.g_consoleMode)
                     ConsoleMode.busyMsgStop();
                  promptVal = m_panelExecute.promptToContinue(m_lastStep, retVal, m_antLog);
                  if (Globals.g_consoleMode)
                     ConsoleMode.busyMsgStart("");
               }

               // Determine what to do based on the user's prompt
               if (promptVal == 0)
               {
                  m_abort = true;
               }
               else if (promptVal == 1)
               {
                  // On retry the loop runs again with retrySetting true, so that launchInstall is
                  // told this is a retry. Status 3 is written below so the step stays runnable.
                  retry = true;
                  retrySetting = true;
                  status = 3;
               }
               else if ((promptVal == 2) && (m_currentProdData.getType() == 2))
               {
                  status = 8;
               }

               // This block runs on abort and on continue, but not on retry. A retried failure is
               // neither counted in m_oneFailed nor written to the summary.
               if (!retry)
               {
                  m_oneFailed = true;
                  // In install mode (g_mode 0), a real failure keeps the chain data on disk so
                  // that a later run can resume from this step.
                  if ((Globals.g_mode == 0) && (status == 2))
                  {
                     // Do not delete chaining data at install finish
                     Globals.g_deleteChainData = false;
                  }

                  // Write log entry for user
                  if (m_deploySummary != null)
                  {
                     try
                     {
                        if (status == 7)
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.FailureBatchLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        else
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.FailureLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        m_deploySummary.flush();
                     }
                     catch (Exception e)
                     {
                        Logging.logStackTrace(e);
                     }
                  }
                  String logMsg = null;
                  if (m_currentProdData.getType() == 2)
                  {
                     logMsg = "Configure failure for: " + m_currentProdData.getProdName();
                     String errorMsg = getConfigErrorMsg(m_currentProdData.getProdCode());
                     if (errorMsg != null)
                     {
                        logMsg += "\n   Error message: " + errorMsg;
                        if (m_deploySummary != null)
                        {
                           try
                           {
                              m_deploySummary.println("&nbsp;&nbsp;&nbsp;"
                                 + bundle.messageString("Chaining.ConfigError.txt", errorMsg) + "<br>");
                              m_deploySummary.flush();
                           }
                           catch (Exception e)
                           {
                              Logging.logStackTrace(e);
                           }
                        }
                     }
                     File antLog = new File(m_antLog);
                     if (antLog.isFile())
                     {
                        logMsg += "\n   Log file:      " + m_antLog;
                        if (m_deploySummary != null)
                        {
                           try
                           {
                              // Use Utils.pathToURL to convert the path to a URL
                              if (Utils.getOS() == 8)
                              {
                                 // Except on Mac OS X, where the plain path is used
                                 m_deploySummary.println("&nbsp;&nbsp;&nbsp;"
                                    + bundle.messageString("Chaining.ConfigLog.txt",
                                    "<a href=\"" + m_antLog + "\">" + m_antLog + "</a><br>"));
                              }
                              else
                              {
                                 m_deploySummary.println("&nbsp;&nbsp;&nbsp;"
                                    + bundle.messageString("Chaining.ConfigLog.txt",
                                    "<a href=\"" + Utils.pathToURL(m_antLog) + "\">" + m_antLog + "</a><br>"));
                              }
                              m_deploySummary.flush();
                           }
                           catch (Exception e)
                           {
                              Logging.logStackTrace(e);
                           }
                        }
                     }
                  }
                  else
                  {
                     logMsg = "Install failure for: " + m_currentProdData.getProdName();
                  }
                  if (logMsg != null)
                     Logging.log.severe(logMsg);
               }

               // Have the configuration report the failure
               if ((!retry) && (m_currentProdData.getType() == 2))
               {
                  m_configError = true;
                  // A retVal of -1 means launchInstall never set a real return code, so the
                  // missing-script report target is run instead of the failure report. Both
                  // targets are run against the same startup location.
                  if (retVal == -1)
                     launchInstall(startupLocation, "reportMissingScript", retrySetting);
                  else
                     launchInstall(startupLocation, "reportFailures", retrySetting);
               }
            }

            // Copy the configuration properties now
            if (   (!retry)
                && (m_currentProdData.getType() == 2)
                && ((Globals.g_mode != 2)
                    ||
                    (!Globals.g_processInstances)
                   )
               )
            {
               loadConfigProperties();
               Properties configProps = null;
               String prodCode = m_currentProdData.getProdCode();
               String prodName = m_currentProdData.getProdName();
               // If a configobj.fqid property is set, get the object's properties from the metadata server
               String fqid = Globals.g_configData.getProperty(prodCode + ".configobj.fqid", null);
               // Without an fqid, configProps stays null and no metadata values are merged. The
               // script file check below still runs.
               if (fqid != null)
               {
                  configProps = MetadataAccess.getObjectProperties(
                     Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null),
                     Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null),
                     Globals.g_configData.getProperty("oma.repository.foundation.name", null),
                     Globals.g_configData.getProperty("oma.person.admin.login.userid", null),
                     Globals.g_configData.getProperty("oma.person.admin.login.passwd", null),
                     fqid);
               }
               if (configProps != null)
               {
                  String key = null;
                  String value = null;
                  // Metadata values overwrite any existing keys in the global configuration data
                  // with the same names. Null keys and null values are skipped.
                  for (Enumeration e = configProps.propertyNames(); e.hasMoreElements(); )
                  {
                     key = (String) e.nextElement();
                     if (key != null)
                     {
                        value = configProps.getProperty(key, null);
                        if (value != null)
                           Globals.g_configData.getProperties().setProperty(key, value);
                     }
                  }
                  if (Globals.g_debug)
                  {
                     String logEntry = "Properties for " + fqid + " (" + prodCode + ")";
                     for (Enumeration e = configProps.propertyNames(); e.hasMoreElements(); )
                     {
                        key = (String) e.nextElement();
                        if (key != null)
                        {
                           value = configProps.getProperty(key, null);
                           if (value != null)
                              logEntry += "\n" + key + " = " + value;
                        }
                     }
                     Logging.log.info(logEntry);
                  }
               }

               File antScript = new File(Globals.g_configData.getProperty(prodCode + ".config.script.file", ""));
               if (antScript != null && antScript.isFile())
               {
                  String utilitiesDir = Globals.g_configData.getProperty("config.lev.utilities.dir", null);
                  if (utilitiesDir != null)
                  {
                     // Copy configBundle.xml to the utilities directory before copying properties
                     File tempConfigBundle = new File(DialogData.getTempConfigBundlePath());
                     // The bundle is copied only when the target is missing or older than the temp
                     // copy. A failed copy is logged and does not stop the properties copy that
                     // follows.
                     if (tempConfigBundle.exists())
                     {
                        File copyForUtilities = new File(DialogData.getLevUtilitiesConfigBundlePath());
                        long tempLastModified = tempConfigBundle.lastModified();
                        long levUtilsLastModified = copyForUtilities.lastModified();
                        // Copy only if needed
                        if (copyForUtilities.exists() && (tempLastModified <= levUtilsLastModified))
                        {
                           Logging.log.finer(copyForUtilities.getAbsolutePath()
                              + " is up-to-date when compared to "
                              + tempConfigBundle.getAbsolutePath());
                        }
                        else if (Utils.copyFile(tempConfigBundle, copyForUtilities) != 0)
                        {
                           Logging.log.severe("Error copying configBundle.xml file: "
                              + tempConfigBundle.getAbsolutePath() + " -> "
                              + copyForUtilities.getAbsolutePath());
                        }
                        else
                        {
                           Logging.log.info("Successfully copied configBundle.xml file: "
                              + tempConfigBundle.getAbsolutePath() + " -> "
                              + copyForUtilities.getAbsolutePath());
                        }
                     }
                     String destFile
                        = Utils.joinPath(utilitiesDir, prodCode + ".configuration.properties");
                     if (Globals.g_internal)
                     {
                        // Write properties to a temporary file, then copy it to destFile
                        String antTarget = m_currentTarget;
                        File propertyFile = saveConfigProperties(
                           prodCode, prodName, antScript.getParent(), antTarget);
                        String sourceFile = propertyFile.getAbsolutePath();
                        // Copy configuration properties to utilities directory
                        if (Utils.copyFile(sourceFile, destFile) != 0)
                        {
                           Logging.log.severe("Error copying configuration properties file: "
                              + sourceFile + " -> " + destFile);
                        }
                     }
                     else // Write directly to utilities directory
                     {
                        if (Globals.g_configData.saveProductList(
                           prodCode, prodName, antScript.getParent(), destFile, true) == null)
                        {
                           Logging.log.severe("Error saving configuration properties file: " + destFile);
                        }
                     }
                     // Copy the product's other configuration properties files from the temp location
                     File[] tempFiles = new File(Globals.g_tempLocation).listFiles();
                     if (tempFiles != null)
                     {
                        for (int i = 0; i < tempFiles.length; i++)
                        {
                           // Only copy regular files named [prodCode]...[.configuration.properties]
                           if (tempFiles[i].isFile() && tempFiles[i].getName().startsWith(prodCode)
                              && tempFiles[i].getName().indexOf(".configuration.properties") > prodCode.length())
                           {
                              Properties props = new Properties();
                              try
                              {
                                 FileInputStream fis = new FileInputStream(tempFiles[i]);
                                 props.load(fis);
                                 fis.close();
                                 // Drop entries that hold configuration passwords
                                 String key = null;
                                 // Keys listed in g_configPasswords are removed before the copy is
                                 // written to the utilities directory, so those values do not
                                 // reach that copy.
                                 for (Enumeration e = props.keys(); e.hasMoreElements(); )
                                 {
                                    key = (String) e.nextElement();
                                    if ((Globals.g_configPasswords != null)
                                        && (Globals.g_configPasswords.containsKey(key)))
                                        props.remove(key);
                                 }
                                 // destFile is reused here, so after the loop it names the last
                                 // copied file and no longer the main properties file.
                                 destFile = Utils.joinPath(utilitiesDir, tempFiles[i].getName());
                                 FileOutputStream fos = new FileOutputStream(destFile);
                                 props.store(fos, null);
                                 fos.close();
                              }
                              catch (Exception e)
                              {
                                 Logging.logStackTrace(e);
                              }
                           }
                        }
                     }
                  }
               }
            }

            // After a failure, leave the install tool step in a state that is run again
            if ((m_oneFailed) && ("installtool".equals(m_currentProdData.getProdCode()))
                && (status != 2))
               status = 9;

            // The final status is saved every pass, including retries, where it is 3. This means
            // the on-disk state always matches the loop's view of the step.
            Globals.g_chainData.setInstallStatus(stage, step, status);
            Globals.g_chainData.save();
            if (!Globals.g_quietMode)
            {
               // Update ProgressBar percentage / user view
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     m_panelExecute.updateStatus();
                  }
               });
            }
         }
      }
      return retVal;
   }

   /**
    * Returns true only for the eguide and msofficeint product codes, compared without regard to
    * case.
    */
   private boolean startTimerForITPackage(ProductData prodData)
   {
      if((prodData.getProdCode().equalsIgnoreCase("eguide"))
         || (prodData.getProdCode().equalsIgnoreCase("msofficeint")))
      {
         return true;
      }
      else
      {
         return false;
      }
   }
}
