/*
 * Runs configuration maintenance on a worker thread by launching a separate Java process for each
 * selected entry of a configuration list, one after another. Each launch's exit code sets that
 * entry's status. A failed launch goes through the panel's retry prompt, which can repeat the
 * entry, move on or stop the loop. Results are added as numbered HTML lines to the shared
 * Globals.g_configUpdateText, with a link to a per-configuration document when that file exists.
 * Afterwards, unless in quiet mode, the panel switches to its summary view on the Swing event
 * thread.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * Handles chaining into configuration maintenance process
 * with another instance of SDM.
 */
public class ChainConfigMaint extends Thread
{
   /**
    * Set true to cancel running.
    */
   private boolean m_abort = false;

   /**
    * Set true when finished is complete.
    */
   private boolean m_finished = false;

   /**
    * Localized string resources.
    */
   private SSNResource bundle = new SSNResource(PanelFinish.class);

   /**
    * Directory holding config.ini, whose launcherargs value begins every launched command.
    */
   private String m_sdmInstallDir = null;

   /**
    * Entries are cast to PanelConfigMaint.ListData; only the selected ones are launched, in list
    * order.
    */
   private ArrayList m_listData = null;

   private PanelConfigMaint m_panelConfigMaint = null;

   /**
    * Constructor.
    */
   public ChainConfigMaint(ArrayList listData, PanelConfigMaint panelConfigMaint, String sdmInstallDir)
   {
      this.setPriority(Thread.MIN_PRIORITY);
      this.m_listData = listData;
      this.m_panelConfigMaint = panelConfigMaint;
      this.m_sdmInstallDir = sdmInstallDir;
   }

   /**
    * Performs the processing of everything on the
    * screen.
    */
   public void run()
   {
      boolean sdmSuccess = false;
      String docFile = null;
      String docLink = null;
      int promptVal = 1;
      int cfgcount = 0;
      int sdmStatus = 0;

      // The header is assigned rather than appended, so a non-empty list replaces earlier text in
      // the shared global, while an empty list leaves that text untouched.
      if (this.m_listData.size() > 0)
         Globals.g_configUpdateText = bundle.getString("PanelFinish.ConfigUpdateHeader.txt") + "<br>";

      PanelConfigMaint.ListData listElement = null;

      // Launch sdm according to options chosen
      for (int i = 0; i < this.m_listData.size(); i++)
      {
         listElement = (PanelConfigMaint.ListData)this.m_listData.get(i);

         if (listElement.getSelected())
         {
            sdmSuccess = launchSDM(listElement);
            if (!sdmSuccess)
            {
               // The flag tells the prompt whether this is the last entry. On retry, i-- cancels
               // the loop's i++, so the same index is launched again. On stop, i is set past the
               // end, but this entry is still reported below.
               promptVal = m_panelConfigMaint.retryPrompt(i == this.m_listData.size() - 1, listElement);
               if (promptVal == PanelConfigMaint.PROMPT_RETRY)
               {
                  // Try again on the same list item
                  i--;
                  continue;
               }
               else if (promptVal == PanelConfigMaint.PROMPT_STOP)
               {
                  // Get out of the for loop
                  i = this.m_listData.size();
               }

               // The counter grows only for reported entries, so skipped unselected entries leave
               // no gaps in the numbering: the third reported entry gets "3. ".
               cfgcount++;

               sdmStatus = listElement.getStatus();
               if (sdmStatus == PanelConfigMaint.CONFIG_STATUS_CANCEL)
               {
                  Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateCancel.txt",
                     "" + cfgcount + ". ",
                     Utils.joinPath(listElement.getConfigDir(), listElement.getConfigLev()));
               }
               else
               {
                  Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateError.txt",
                     "" + cfgcount + ". ",
                     Utils.joinPath(listElement.getConfigDir(), listElement.getConfigLev()));
                  docFile = Utils.joinPath(listElement.getConfigDir(), listElement.getConfigLev(),
                     Utils.joinPath("Documents", "ConfigurationErrors.html"));
                  if ((new File(docFile)).isFile())
                     docLink = "<a href=\"" + Utils.pathToURL(docFile) + "\">" + docFile + "</a><br><br>";
                  if (docLink != null)
                  {
                     Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateErrorFile.txt", docLink);
                     // The link is reset here so that it cannot appear for a later entry whose
                     // document is missing.
                     docLink = null;
                  }
                  else
                  {
                     Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateMissingLink.txt");
                  }
               }
            }
            else
            {
               cfgcount++;

               Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateSuccess.txt",
                  "" + cfgcount + ". ",
                  Utils.joinPath(listElement.getConfigDir(), listElement.getConfigLev()));
               docFile = Utils.joinPath(listElement.getConfigDir(), listElement.getConfigLev(),
                  Utils.joinPath("Documents", "UpdateInstructions.html"));
               if ((new File(docFile)).isFile())
                  docLink = "<a href=\"" + Utils.pathToURL(docFile) + "\">" + docFile + "</a><br><br>";
               if (docLink != null)
               {
                  Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateSuccessFile.txt", docLink);
                  docLink = null;
               }
               else
               {
                  Globals.g_configUpdateText += bundle.messageString("PanelFinish.ConfigUpdateMissingLink.txt");
               }
            }
         }
      }

      // This is set only after every entry has been handled, so finished() stays false while
      // launches are still in progress.
      m_finished = !m_abort;

      if (!Globals.g_quietMode)
      {
         // The panel change is posted to the Swing event thread because run executes on this
         // worker thread.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               m_panelConfigMaint.morphForSummary();
            }
         });
      }
   }

   /**
    * Launches another instance of the SDM for configuration maintenance.
    * Returns true if successful, otherwise false.
    */
   private boolean launchSDM(PanelConfigMaint.ListData listElement)
   {
      boolean success = false;
      // 1 = running
      int status = PanelConfigMaint.CONFIG_STATUS_RUNNING;

      // The entry reads as running for the whole launch and gets its final status only afterwards.
      listElement.setStatus(status);
      // 3 unless the launch reports success (2) or cancel (5)
      status = PanelConfigMaint.CONFIG_STATUS_FAILED;

      // A null result, from a missing key or a read error, skips the launch and leaves the status
      // as failed.
      String javaArgs = getSDMCommand();
      if (javaArgs != null)
      {
         String configDir = Utils.joinPath(listElement.getConfigDir(), listElement.getConfigLev());
         // Uses the java binary of the current runtime, quoted so that paths with spaces stay one
         // argument; the config.ini launcher args come first, then the options below.
         String javaCmd = "\"" + (new File(System.getProperty("java.home"), "bin/java")).getAbsolutePath() + "\"";

         javaArgs += " -configdir \"" + configDir + "\""
                  +  " -applyconfigmaint"
                  +  " -maintorder " + Globals.g_order
                  +  " -lang " + Language.gs_SelectedLanguage
                  +  " -skiptempdelete";

         if (Globals.g_debug)
            javaArgs += " -debug";

         String fullCmd = javaCmd + " " + javaArgs;

         Logging.log.info("Launching: " + fullCmd);

         int returnCode = Utils.runProcess(fullCmd).getExitValue();

         Logging.log.info("Return Code: " + Integer.toString(returnCode));

         // Exit code 0 means success and -2 means cancel; any other code, such as 1, keeps the
         // failed status.
         if (returnCode == 0)
         {
            success = true;
            status = PanelConfigMaint.CONFIG_STATUS_SUCCESS;
         }
         else if (returnCode == -2)
         {
            status = PanelConfigMaint.CONFIG_STATUS_CANCEL;
         }
      }

      listElement.setStatus(status);

      return success;
   }

   /**
    * Returns the command line string to run the SDM.
    */
   private String getSDMCommand()
   {
      String command = null;
      PropsParser sdmProps = new PropsParser(true);

      try
      {
         sdmProps.load(new File(m_sdmInstallDir, "config.ini"), null);
         // Reads launcherargs from the default section and returns null when that key is absent.
         command = sdmProps.getINIValue("default", "launcherargs",null);
      }
      catch (Exception e)
      {
         // Any load or parse error is logged, and null is returned to the caller.
         Logging.logStackTrace(e);
      }

      return command;
   }

   /**
    * Returns true if finished, otherwise false.
    */
   public boolean finished()
   {
      return m_finished;
   }
}
