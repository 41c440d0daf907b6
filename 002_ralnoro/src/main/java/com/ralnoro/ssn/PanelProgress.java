package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

/*******************************************************************************
 *
 * Primary purpose: UI Panel for the Download and Progress panel
 *
 *
 ******************************************************************************/
public class PanelProgress implements WizardPanelIface
{
   /***************************************************************************
    *
    * Data fields
    *
    **************************************************************************/

   // Resource bundle
   private SSNResource bundle = new SSNResource(PanelProgress.class);

   // Panel
   private JPanel m_panel = new JPanel(new GridBagLayout());

   // Widgets
   private JTextArea    m_headerText         = null;
   private ProgressBar  m_progressBar        = null; // Used for download progress
   private JLabel       m_downloadImage      = null;
   private JPanel       m_downloadPanel      = new JPanel(new GridBagLayout());
   private JLabel       m_downloadStatusLabel = null;
   private JLabel       m_downloadStatus     = null;
   private JLabel       m_downloadRateLabel  = null;
   private JLabel       m_downloadRate       = null;
   private JLabel       m_extractImage       = null;
   private JPanel       m_extractPanel       = new JPanel(new GridBagLayout());
   private JLabel       m_extractStatusLabel = null;
   private JLabel       m_extractStatus      = null;
   private JLabel       m_extractRateLabel   = null;
   private JLabel       m_extractRate        = null;
   private JEditorPane  m_details            = null;
   private JScrollPane  m_scrollPane         = null;
   private Timer        m_timer              = null;

   // Action listeners
   private ActionListener m_timerAction = null;

   // ESD Download Controller
   private EsdDownloadController m_esdDC = null;

   // Miscellaneous
   private boolean m_panelLoaded      = false;
   private boolean m_processing       = true;
   private boolean m_downloadActive   = false;
   private boolean m_extractActive    = false;
   private int m_consoleValue        = 0;
   private NumberFormat m_numberFormat = new DecimalFormat("#,##0.0");
   private int m_displayStatsInterval = 0;
   private boolean m_displayNotes     = false;
   private AtomicInteger m_displayMsgs = new AtomicInteger();
   private boolean m_hotfixDownloadStopped = false;

   /***************************************************************************
    *
    * public Methods
    *
    **************************************************************************/

   /****************************************************************************
    *
    * Routine: PanelProgress
    *
    * Purpose: Constructor
    *
    * Notes:   None
    *
    ***************************************************************************/

   public PanelProgress()
   {
      // Set up global variable for download progress panel
      Globals.g_panelProgress = this;

      // Initialize items
      initialize();
      // initialize must run first because layoutWidgets adds the components it creates.
      layoutWidgets();
   }

   /****************************************************************************
    *
    * Routine: getPanel
    *
    * Purpose: Gets the panel associated with the panel
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public JPanel getPanel()
   {
      return m_panel;
   }

   /****************************************************************************
    *
    * Routine: getHeader
    *
    * Purpose: Gets the header row
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public String getHeader()
   {
      String header = null;     // What we return

      // What header we display depends on what mode we are running and what state
      if (Globals.g_mode == Globals.MODE_ESD)
      {
         if (m_processing)
            header = bundle.getString("PanelProgress.HeaderESD.txt");
         else
            header = bundle.getString("PanelProgress.FinishHeaderESD.txt");
      }
      else
      {
         if (m_processing)
            header = bundle.getString("PanelProgress.Header.txt");
         else
            header = bundle.getString("PanelProgress.FinishHeader.txt");
      }

      return header;
   }

   /****************************************************************************
    *
    * Routine: getHeaderDesc
    *
    * Purpose: Gets the header description text
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public String getHeaderDesc()
   {
      String headerDesc = null;     // What we return

      // Depends on what mode we are running and what state
      if (Globals.g_mode == Globals.MODE_ESD)
      {
         if (m_processing)
            headerDesc = bundle.getString("PanelProgress.HeaderDescESD.txt");
         else
            headerDesc = bundle.getString("PanelProgress.FinishHeaderDescESD.txt");
      }
      else
      {
         if (m_processing)
            headerDesc = bundle.getString("PanelProgress.HeaderDesc.txt");
         else
            headerDesc = bundle.getString("PanelProgress.FinishHeaderDesc.txt");
      }

      return headerDesc;
   }

   /****************************************************************************
    *
    * Routine: validateData
    *
    * Purpose: Check stuff on the panel to ensure we are ready for the next panel
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public boolean validateData()
   {
      boolean valid = true;      // What we return - assume valid data

      // If we are just creating a recording, get out right now
      if (Globals.g_recordMode && Globals.g_recordOnly)
      {
         // m_timer is created in the constructor, so it is never null here.
         m_timer.stop();
         m_processing = false;

         File downloadDirFile = new File(Globals.g_downloadDir);

         if (downloadDirFile.exists())
            Utils.deleteFolder(downloadDirFile);
         downloadDirFile = new File(Globals.g_downloadDir + "hf");
         if (downloadDirFile.exists())
            Utils.deleteFolder(downloadDirFile);
      }

      // Make sure we really want to quit
      if (m_processing)
      {
         // Whether we are running ESD has some effect on what we ask and how we tidy up
         if (Globals.g_mode == Globals.MODE_ESD)
         {
            if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
                                          bundle.messageString("PanelProgress.InterruptMsgESD.txt", bundle.getString("Common.ESDTitle.txt")),
                                          Globals.g_wizard.getWizardTitle(),
                                          JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION)
            {
               // Tidy up
               m_esdDC.stopDownload("userQuit");
               Globals.g_hotfixData.deleteHotfixStagingDir();

               // And shutdown the timer
               m_timer.stop();
               m_processing = false;
               // This flag is exposed through getHotfixDownloadStopped so other code can tell that
               // a user quit ended the hot fix download.
               m_hotfixDownloadStopped = true;
            }
            else
               valid = false;
         }
         else
         {
            // Do quit check
            if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
                                          bundle.getString("PanelProgress.InterruptMsg.txt"),
                                          Globals.g_wizard.getWizardTitle(),
                                          JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION)
            {
               // Cause the running job to be stopped
               Globals.g_job.interrupt();

               // Unlock the depot and remove it
               if (Globals.g_ssdType != Globals.SSD_TYPE_STANDARD)
               {
                  Globals.g_depotManager.setLock(false);
                  Utils.deleteFolder(new File(Globals.g_ssdDestDir));
               }

               // And shutdown the progress bar timer
               m_timer.stop();
               m_processing = false;
            }
            else
               valid = false;
         }
      }

      return valid;
   }

   /****************************************************************************
    *
    * Routine: displayPanel
    *
    * Purpose: Asks if we can display the panel
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public boolean displayPanel()
   {
      return true;         // We can always display this panel
   }

   /****************************************************************************
    *
    * Routine: getNextPanelID
    *
    * Purpose: Gets ID of the next panel to display
    *
    * Notes:   Should only get the next panel when we are finished and successful
    *          Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public String getNextPanelID()
   {
      String panelID = null;     // What we return

      // If everything was successful, we go to the finish panel
      if (!m_processing && Globals.g_job.getStatus() == DepotManager.Job.COMPLETE
          && Globals.g_depotCompressionStatus)
      {
         panelID = "finishssd";
      }

      return panelID;
   }

   /****************************************************************************
    *
    * Routine: preShowUpdates
    *
    * Purpose: Perform things before showing the panel
    *          Downloads are sometimes done on this panel
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public void preShowUpdates(Wizard wizardFramework)
   {
      // The setup runs once. Later calls on a panel that is already loaded must not restart the
      // job or the timer.
      if (!m_panelLoaded)
      {
         // Clear everything out of the wizard chain
         wizardFramework.clearWizardChain(true);

         // Disable Back and Cancel buttons and change Next button to Stop
         String mtxt = null;
         if (Globals.g_mode == Globals.MODE_ESD)
         {
            if (Globals.g_recordMode && Globals.g_recordOnly)
               mtxt = bundle.getString("PanelProgress.FinishButton.txt");
            else
               mtxt = bundle.getString("PanelProgress.StopButtonESD.txt");
         }
         else
            mtxt = bundle.getString("PanelProgress.StopButton.txt");
         wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
         wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
         wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
         wizardFramework.getBackButton().setEnabled(false);
         wizardFramework.getCancelButton().setEnabled(false);

         // Default for text version of progress
         if (Globals.g_consoleMode && Globals.g_mode != Globals.MODE_ESD)
         {
            // Print out the initial percent
            m_consoleValue = m_progressBar.getValue();
            ConsoleMode.busyMsgStart(Integer.toString(m_consoleValue)+"%");
         }

         // Start the action regardless
         startAction();
         m_timer.start();

         // Set flag that the panel has been laid out
         m_panelLoaded = true;
      }
   }

   /****************************************************************************
    *
    * Routine: staticHeight
    *
    * Purpose: Shows whether panel is static height or not
    *          For us, only ESD has the latitude since non-ESD has a fixed progress bar
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public boolean staticHeight()
   {
      // Only mode 1 has the expandable details pane, so all other modes report a static height.
      return (Globals.g_mode != Globals.MODE_ESD);
   }

   /****************************************************************************
    *
    * Routine: getCancelMsg
    *
    * Purpose: Gets the message to display when Cancel button is pressed
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public String getCancelMsg()
   {
      return null;
   }

   /****************************************************************************
    *
    * Routine: initialFocus
    *
    * Purpose: Gets component to set initial focus to
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public JComponent initialFocus()
   {
      return null;
   }

   /****************************************************************************
    *
    * Routine: silentEvent
    *
    * Purpose: Acts on panel when invoked in silent mode
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public boolean silentEvent()
   {
      boolean valid = false;         // What we return

      // Start the action - it waits for completion
      startAction();

      // Make sure things executed ok; if only the first phase ran, run again with all SKUs
      if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE)
      {
         if (((DepotManager.AddJob) Globals.g_job).getMode() == DepotManager.Job.STAGE)
         {
            // Set up all SKUs to be copied in this phase
            ((DepotManager.AddJob) Globals.g_job).setMode(DepotManager.Job.PROMOTE);
            // Quiet mode repeats the two-pass sequence that timerEvent runs in the GUI, but
            // synchronously with run. The status is then checked again so that only a successful
            // second pass counts.
            Globals.g_job.run();
         }

         // Recheck
         if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE)
         {
            valid = true;

            // Reset the notes and description
            Globals.g_depotManager.setDescription(Globals.g_order, Globals.g_orderDesc);
            Globals.g_depotManager.setNote(Globals.g_order, Globals.g_orderNotes);
         }
      }
      else
         if (Globals.g_mode == Globals.MODE_ESD)
            Logging.log.severe("Quiet mode failure during download.");
         else
            Logging.log.severe("Quiet mode failure when creating a SAS Software Depot.");

      // Unlock queue
      Globals.g_depotManager.setLock(false);

      return valid;
   }

   /****************************************************************************
    *
    * Routine: responseData
    *
    * Purpose: Gets user response data
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public String[] responseData()
   {
      return null;   // None - no user response data
   }

   /****************************************************************************
    *
    * Routine: initializePanel
    *
    * Purpose: Initializes the panel for display
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public void initializePanel()
   {
      // Nothing to do here
   }

   /****************************************************************************
    *
    * Routine: backEvent
    *
    * Purpose: Acts on panel when Back event is invoked
    *          (The back button is disabled on this panel, this is a no-op)
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public void backEvent(String backPanelID)
   {
   }

   /****************************************************************************
    *
    * Routine: consoleEvent
    *
    * Purpose: Acts on panel when invoked in console mode
    *
    * Notes:   Part of the WizardPanelIface contract
    *
    ***************************************************************************/

   public int consoleEvent()
   {
      if (Globals.g_mode == Globals.MODE_ESD)
         return consoleEventESD();
      else
      {
        // Wait for not alive
        try
        {
           Globals.g_job.join();
        }
        catch (InterruptedException e)
        {
           Logging.logStackTrace(e);
        }

        // Reset processing
        m_processing = false;

        // Turn off any percentage display that may be running
        ConsoleMode.busyMsgStop();

        // Give appropriate acknowledgments
        if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE)
        {
           // This code is in the non-mode-1 branch, so the mode 1 choice here always takes the
           // else path.
           if (Globals.g_mode == Globals.MODE_ESD)
              ConsoleMode.printInfoText(bundle.getString("PanelProgress.FinishHeaderDescESD.txt"));
           else
              ConsoleMode.printInfoText(bundle.getString("PanelProgress.FinishHeaderDesc.txt"));
        }
        else
        {
           if (Globals.g_mode == Globals.MODE_ESD)
              ConsoleMode.printInfoText(bundle.getString("PanelProgress.ErrorHeaderDescESD.txt"));
           else
              ConsoleMode.printInfoText(bundle.getString("PanelProgress.ErrorHeaderDesc.txt"));
        }

        return ConsoleMode.promptPause();
     }
   }

   /****************************************************************************
    *
    * Routine: consoleEventESD
    *
    * Purpose: Acts on panel when invoked in console mode
    *          This is the ESD-specific version.
    *
    * Notes:
    *
    ***************************************************************************/

   public int consoleEventESD()
   {
      boolean redisplay = false;
      boolean finished = false;

      // Inform the user to start waiting
      ConsoleMode.println(bundle.messageString("PanelProgress.ConsoleStart.txt"));

      // Start using event driven console
      ConsoleModeEventDriven.setDefaultTimeout(20);
      ConsoleModeEventDriven.start();

      while (m_processing && !finished)
      {
         // If we are coming back in via a pause menu interruption, we want to continue to process
         // a redisplay of the menu.  Otherwise, check to make sure we really are done
         if (!redisplay)
            ConsoleModeEventDriven.readLine(0);    // Wait until job completes or user hits return
         else
            redisplay = false;

         // Show menu if we are still processing
         if (m_processing)
         {
            // Suspend console messages while the menu is shown
            pauseMsgs();

            // Build pause menu
            String[] options = { Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.ConsoleMenu.Resume.txt")),
                                 Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.ConsoleMenu.DisplayDownloadMsgs.txt")),
                                 Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.StopButtonESD.txt")) };
            String title = Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.ConsoleMenu.Title.txt"));
            ConsoleMode.println();
            ConsoleMode.printDivider();
            ConsoleMode.println();

            // Get choice from user
            switch (ConsoleModeEventDriven.promptSingleChoice(options, null, title,
                           0, true))
            {
               // Resume
               case 0:
                  ConsoleModeEventDriven.println(Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.ConsoleMenu.Resuming.txt")));
                  break;

               // Display Download messages
               case 1:
                  if (!m_displayNotes)
                  {
                     ConsoleModeEventDriven.println(Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.ConsoleMenu.TurningNotesOn.txt")));
                     m_displayNotes = true;
                  }
                  else
                  {
                     ConsoleModeEventDriven.println(Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.ConsoleMenu.TurningNotesOff.txt")));
                     m_displayNotes = false;
                  }
                  break;

               // Cancel
               case 2:
                  ConsoleModeEventDriven.println(Util.getLabelWithoutMnemonic(bundle.getString("PanelProgress.ConsoleMenu.CancelDownload.txt")));
                  // Cancel stops the download controller, ends this loop, and the job status is
                  // then reported as it is.
                  m_esdDC.stopDownload("userQuit");
                  m_hotfixDownloadStopped = true;
                  finished = true;
                  break;

               // Unknown option - redisplay menu
               default:
                  redisplay = true;
            }

            // Resume console messages
            unpauseMsgs();
         }
      }

      // Shut off any percentage display that may be running
      m_processing = false;

      // Give appropriate acknowledgments
      if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE)
      {
         if (Globals.g_mode == Globals.MODE_ESD)
            ConsoleMode.printInfoText(bundle.getString("PanelProgress.FinishHeaderDescESD.txt"));
         else
            ConsoleMode.printInfoText(bundle.getString("PanelProgress.FinishHeaderDesc.txt"));
      }
      else
      {
         if (Globals.g_mode == Globals.MODE_ESD)
            ConsoleMode.printInfoText(bundle.getString("PanelProgress.ErrorHeaderDescESD.txt"));
         else
            ConsoleMode.printInfoText(bundle.getString("PanelProgress.ErrorHeaderDesc.txt"));
      }

      // Get prompt to pause
      ConsoleModeEventDriven.println(bundle.getString("ConsoleMode.PausePrompt.txt"));
      // The final read blocks until the user acknowledges the pause prompt. The method always
      // returns 0, whatever the outcome.
      ConsoleModeEventDriven.readLineFinal();
      return 0;
   }



   /***************************************************************************
    *
    * private Methods
    *
    **************************************************************************/

   /****************************************************************************
    *
    * Routine: initialize
    *
    * Purpose: Initializes variables in the panel
    *
    * Notes:   None
    *
    ***************************************************************************/

   private void initialize()
   {
      // Text area for informational text
      m_headerText = new JTextArea();
      if (Globals.g_mode == Globals.MODE_ESD)
         m_headerText.setText(bundle.messageString("PanelProgress.InfoLabelESD.txt", bundle.getString("Common.ESDTitle.txt")));
      else
         m_headerText.setText(bundle.getString("PanelProgress.InfoLabel.txt"));
      m_headerText.setEditable(false);
      m_headerText.setFocusable(false);
      m_headerText.setLineWrap(true);
      m_headerText.setWrapStyleWord(true);
      m_headerText.setOpaque(false);

      // Initialize progress bar
      // Style is different for ESD
      m_progressBar = new ProgressBar(100.0, Globals.g_mode != Globals.MODE_ESD,
                                      Globals.g_mode == Globals.MODE_ESD);

      // Layout for ESD style
      if (Globals.g_mode == Globals.MODE_ESD)
      {
         // Items for status download portion
         m_downloadImage = new JLabel();
         m_downloadImage.setIcon(bundle.getImageIcon("Common.download_stop.image"));
         m_downloadPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                   bundle.getString("PanelProgress.DownloadTitle.txt")));
         m_downloadStatusLabel = new JLabel(bundle.getString("PanelProgress.DownloadStatusLabel.txt"));
         m_downloadStatus      = new JLabel();
         m_downloadRateLabel   = new JLabel(bundle.getString("PanelProgress.DownloadRateLabel.txt"));
         m_downloadRate        = new JLabel();

         // Items for extraction portion
         m_extractImage = new JLabel();
         m_extractImage.setIcon(bundle.getImageIcon("Common.extract_stop.image"));
         m_extractPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                  bundle.getString("PanelProgress.ExtractionTitle.txt")));
         m_extractStatusLabel = new JLabel(bundle.getString("PanelProgress.ExtractionStatusLabel.txt"));
         m_extractStatus      = new JLabel();
         m_extractRateLabel   = new JLabel(bundle.getString("PanelProgress.ExtractionRateLabel.txt"));
         m_extractRate        = new JLabel();

         // Details area
         m_details = new JEditorPane();
         m_details.setOpaque(false);
         m_details.setEditable(false);
         m_details.setContentType("text/html");
         m_scrollPane = new JScrollPane(m_details);
      }

      // Handle action
      m_timerAction = new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            timerEvent();
         }
      };

      // Set up timer - longer value for ESD
      if (Globals.g_mode == Globals.MODE_ESD)
         m_timer = new javax.swing.Timer(1000, m_timerAction);
      else
         m_timer = new javax.swing.Timer(250, m_timerAction);
   }

   /****************************************************************************
    *
    * Routine: timerEvent
    *
    * Purpose: timer for updating on-screen counter
    *
    * Notes:   None
    *
    ***************************************************************************/

   private void timerEvent()
   {
      if (Globals.g_mode == Globals.MODE_ESD)
      {
         // A cancel seen on any tick exits the whole wizard with -1 without updating the panel.
         if (m_esdDC.isCanceled())
            Globals.g_wizard.exitWizard(-1);
         else if (!m_esdDC.isAlive())
         {
            // Update stats one last time
            updateStats();

            // Whether we have finished successfully or not impacts the text we are displaying
            // Also make sure to check the depot compression status as well
            if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE
                && (Globals.g_hotfixData == null || Globals.g_hotfixData.getDownloadComplete())
                && Globals.g_depotCompressionStatus)
            {
               // Reset the depot description and note
               Globals.g_depotManager.setDescription(Globals.g_order, Globals.g_orderDesc);
               Globals.g_depotManager.setNote(Globals.g_order, Globals.g_orderNotes);

               // Show that things are finished
               m_progressBar.finished();
               Globals.g_wizard.getHeader().setText(bundle.getString("PanelProgress.FinishHeaderESD.txt"));
               Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelProgress.FinishHeaderDescESD.txt"));
               m_headerText.setText(bundle.getString("PanelProgress.FinishInfoLabelESD.txt"));
            }
            else
            {
               // Issue error text
               m_progressBar.failed();
               Globals.g_wizard.getHeader().setText(bundle.getString("PanelProgress.ErrorHeaderESD.txt"));
               Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelProgress.ErrorHeaderDescESD.txt"));
               m_headerText.setText(bundle.getString("PanelProgress.ErrorInfoLabelESD.txt"));
            }

            // Change the Stop button to a Finish button
            String mtxt = bundle.getString("PanelProgress.FinishButton.txt");
            Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
            Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
            Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

            // Shutdown - after the button has changed
            m_processing = false;
         }
         else
         {
            // Update stuff on the screen
            if (Globals.g_esdStats.resetProgressBarHappened())
            {
               m_progressBar.setStartValue(Globals.g_esdStats.getStartingCount());
               m_progressBar.setMaxValue(Globals.g_esdStats.getTotalCount());
               m_progressBar.reset();
            }
            m_progressBar.setCurrentValue(Globals.g_esdStats.getCurrCount());
            updateStats();
         }
      }
      else
      {
         if (!Globals.g_job.isAlive())
         {
            // If we are at a stopping point in the AddJob, restart it now
            if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE)
            {
               if (((DepotManager.AddJob) Globals.g_job).getMode() == DepotManager.Job.STAGE)
               {
                  // Set up all SKUs to be copied in this phase
                  ((DepotManager.AddJob) Globals.g_job).setMode(DepotManager.Job.PROMOTE);
                  // start is called again on the same job object. Thread.start throws
                  // IllegalThreadStateException on a thread that has already run, so this relies
                  // on g_job's own start handling a restart.
                  Globals.g_job.start();
                  return;
               }
            }

            // Clean up if there was a problem
            if (Globals.g_ssdType != Globals.SSD_TYPE_STANDARD)
            {
               // On a failed job with g_ssdType non-zero, the depot lock is released and the
               // partly written destination folder is deleted before the finish text is shown.
               if (Globals.g_job.getStatus() != DepotManager.Job.COMPLETE)
               {
                  // Unlock queue and remove the depot
                  Globals.g_depotManager.setLock(false);
                  Utils.deleteFolder(new File(Globals.g_ssdDestDir));
               }
            }

            // Hot fixes are copied on the timer thread (the Swing event thread), so the UI does
            // not repaint until the copy returns.
            if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE)
            {
               // Reset the depot description and note
               Globals.g_depotManager.setDescription(Globals.g_order, Globals.g_orderDesc);
               Globals.g_depotManager.setNote(Globals.g_order, Globals.g_orderNotes);

               // Do the hot fixes
               HotfixData hfdata = new HotfixData(Globals.g_order, HotfixData.HFMode.COPY, Globals.g_ssdDestDir);
               hfdata.copyHotfixes(Globals.g_deploymentData.getMediaRoot(), Globals.g_ssdDestDir);

               // Success message
               m_progressBar.finished();
               Globals.g_wizard.getHeader().setText(bundle.getString("PanelProgress.FinishHeader.txt"));
               Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelProgress.FinishHeaderDesc.txt"));
               m_headerText.setText(bundle.getString("PanelProgress.FinishInfoLabel.txt"));
            }
            else
            {
               // Issue error message - but this should only be done if we are not in the odd
               // case where we are just here to make a response file.  Otherwise we will
               // confuse the user
               if (!(Globals.g_recordMode && Globals.g_recordOnly))
               {
                  m_progressBar.failed();
                  Globals.g_wizard.getHeader().setText(bundle.getString("PanelProgress.ErrorHeader.txt"));
                  Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelProgress.ErrorHeaderDesc.txt"));
                  m_headerText.setText(bundle.getString("PanelProgress.ErrorInfoLabel.txt"));
               }
            }

            // Change the Stop button to a Finish button
            String mtxt = bundle.getString("PanelProgress.FinishButton.txt");
            Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
            Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
            Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

            // Unlock queue
            Globals.g_depotManager.setLock(false);

            // All done, stop timer
            m_processing = false;
         }
         else
         {
            // Update progress bar
            if (!m_progressBar.isPaused())
               m_progressBar.setCurrentValue(Globals.g_bytesMoved);

            // Is the job paused?
            if (Globals.g_job.getStatus() == DepotManager.Job.PAUSED)
               m_progressBar.pause();
            else if (m_progressBar.isPaused())
               m_progressBar.resume();
         }
      }

      // Update on-screen counter
      if (m_processing)
      {
         // Print out a new status if we are in text mode
         // Make sure we can write to stdout and there is progress being made
         if (Globals.g_consoleMode && Globals.g_mode != Globals.MODE_ESD && m_consoleValue != m_progressBar.getValue())
         {
            m_consoleValue = m_progressBar.getValue();
            ConsoleMode.busyMsgAddMsg(Integer.toString(m_consoleValue)+"%");
         }
      }
      else
      {
         m_timer.stop();

         // Run code for finished download
         Globals.g_wizard.getCancelButton().setEnabled(true);
         Globals.g_wizard.setWizardActive(false);
         Globals.g_wizard.enableButtons();

         // Break out of the console read loop
         if (Globals.g_consoleMode)
            ConsoleModeEventDriven.breakReadLine();
      }

      // getFrame can be null, for example in console or quiet runs, so validate is called only
      // when a frame exists.
      if (Globals.g_wizard.getFrame() != null)
        Globals.g_wizard.getFrame().validate();
   }

   /****************************************************************************
    *
    * Routine: updateStats
    *
    * Purpose: Update all stats associated with the ongoing task
    *
    * Notes:   None
    *
    ***************************************************************************/

   private void updateStats()
   {
      // Status - convert them to MB
      double currDownload  = Globals.g_esdStats.getCurrCount("DOWNLOAD") / 1048576.0;
      double totalDownload = Globals.g_esdStats.getTotalCount("DOWNLOAD") / 1048576.0;

      m_downloadStatus.setText(bundle.messageString("PanelProgress.DownloadStatus.txt",
                                       m_numberFormat.format(currDownload),
                                       m_numberFormat.format(totalDownload)));
      // Once current reaches total, the phase counts as idle. A total of 0 therefore keeps the
      // stop icon from the start. The active icon is set only on the first positive count, so the
      // icon is not reset on every tick.
      if (currDownload >= totalDownload)
      {
         m_downloadActive = false;
         m_downloadImage.setIcon(bundle.getImageIcon("Common.download_stop.image"));
      }
      else if (!m_downloadActive && currDownload > 0)
      {
         m_downloadActive = true;
         m_downloadImage.setIcon(bundle.getImageIcon("Common.download.image"));
      }

      // Rate
      double rateDownload = Globals.g_esdStats.getAvg("DOWNLOAD") / 1048576.0;
      // Rates under 1 MB/s switch to the "slow" message in KB. For example, 0.25 MB/s becomes
      // 0.25*1024 = 256.0 KB.
      if (rateDownload < 1.0)
      {
         m_downloadRate.setText(bundle.messageString("PanelProgress.DownloadRateSlow.txt",
                                       m_numberFormat.format(rateDownload * 1024.0)));    // Convert to KB
      }
      else
      {
         m_downloadRate.setText(bundle.messageString("PanelProgress.DownloadRate.txt",
                                       m_numberFormat.format(rateDownload)));
      }

      // Extraction status - convert to MB
      double currExtract  = Globals.g_esdStats.getCurrCount("EXTRACT") / 1048576.0;
      double totalExtract = Globals.g_esdStats.getTotalCount("EXTRACT") / 1048576.0;

      m_extractStatus.setText(bundle.messageString("PanelProgress.ExtractionStatus.txt",
                                       m_numberFormat.format(currExtract),
                                       m_numberFormat.format(totalExtract)));
      if (currExtract >= totalExtract)
      {
         m_extractActive = false;
         m_extractImage.setIcon(bundle.getImageIcon("Common.extract_stop.image"));
      }
      else if (!m_extractActive && currExtract > 0)
      {
         m_extractActive = true;
         m_extractImage.setIcon(bundle.getImageIcon("Common.extract.image"));
      }

      // Rate
      double rateExtract = Globals.g_esdStats.getAvg("EXTRACT") / 1048576.0;
      if (rateExtract < 1.0)
      {
         m_extractRate.setText(bundle.messageString("PanelProgress.ExtractionRateSlow.txt",
                                       m_numberFormat.format(rateExtract * 1024.0)));    // Convert to KB
      }
      else
      {
         m_extractRate.setText(bundle.messageString("PanelProgress.ExtractionRate.txt",
                                       m_numberFormat.format(rateExtract)));
      }

      // For text mode, print stats out (every 5th call)
      ArrayList<String> notes = null;
      if (Globals.g_consoleMode)
      {
         // Download notes to display to the user - only if the display message flag is set
         if (displayMsgs() && Globals.g_esdStats.newText())
         {
            // getNewText is called even when notes display is off. This drains the queued text, so
            // turning notes on later shows only messages that arrive after that point, not the
            // backlog.
            notes = Globals.g_esdStats.getNewText();
            if (m_displayNotes)
            {
               for (String i : notes)
                  ConsoleMode.println(i);
            }
         }

         if ((m_downloadActive || m_extractActive) && displayMsgs())
         {
            // The post-increment means the first call prints stats (0 % 5 == 0), and after that
            // every fifth call does. The counter only moves while a phase is active and messages
            // are not paused.
            if ((m_displayStatsInterval++ % 5) == 0)
            {
               ConsoleMode.println(m_downloadStatusLabel.getText() + " " + m_downloadStatus.getText() + ", "
                                 + m_downloadRateLabel.getText()  + " " + m_downloadRate.getText()
                                 + System.getProperty("line.separator")
                                 + m_extractStatusLabel.getText() + " " + m_extractStatus.getText() + ", "
                                 + m_extractRateLabel.getText()   + " " + m_extractRate.getText());
            }

            // Periodically display a text progress bar
            else if ((m_displayStatsInterval % 20) == 0 && displayMsgs())
            {
               // This branch sits in the else of the %5 test, so it runs only when the counter is
               // a multiple of 20 but not of 5. The counter was already incremented, so the value
               // tested is one past the value the %5 test used. For example, the %5 test sees 19
               // and fails, then this test sees 20 and passes, so the bar prints on the call after
               // each five-step miss that lands on a multiple of 20.
               int percentage = m_progressBar.getValue();

               // Format the progress bar message
               StringBuilder displayPercentage = new StringBuilder(bundle.messageString("ProgressBar.Progress.txt"));
               displayPercentage.append(" <");

               // Each dash stands for 2 percent and the bar is 50 dashes wide around the number.
               // For example, at 36% there are 18 dashes, then "36%", then 32 dashes. The split
               // works only while getValue stays within 0..100; above 100 the first loop prints
               // more than 50 dashes and the second prints none.
               for (int i = 0; i < m_progressBar.getValue()/2; i++)
               {
                  displayPercentage.append("-");
               }
               displayPercentage.append(percentage);
               displayPercentage.append("%");
               for (int i = m_progressBar.getValue()/2; i < 50; i++)
               {
                  displayPercentage.append("-");
               }
               displayPercentage.append(">");
               ConsoleMode.println(displayPercentage.toString());

               // Display time remaining
               ConsoleMode.println(m_progressBar.getTimeRemaining().getText());
            }
         }
      }
      else
      {
         // If new text, recreate the HTML list manually
         if (Globals.g_esdStats.newText())
         {
            // The whole HTML list is rebuilt from getText on every new-text event, so the work
            // grows with the total number of notes. It uses the header area's font name so the
            // details pane matches the panel text.
            String fontInfo = "<font size=-1 face=\"" + m_headerText.getFont().getFontName() + "\">";
            String listText = "<html>" + fontInfo;
            notes = Globals.g_esdStats.getText();
            for (int i = 0; i < notes.size(); i++)
               listText = listText + notes.get(i) + "<br>";
            listText = listText + "</font></html>";
            // This property makes the JEditorPane use its component font and colours for the HTML
            // content; it is set before setText so the new document picks it up.
            m_details.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
            m_details.setText(listText);
            m_details.revalidate();
         }
      }
   }

   /****************************************************************************
    *
    * Routine: layoutWidgets
    *
    * Purpose: Arranges the widgets on the panel
    *
    * Notes:   None
    *
    ***************************************************************************/

   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();     // Parameters for laying out panel

      c.gridheight = 1;

      // Information
      c.anchor     = GridBagConstraints.NORTHWEST;
      c.gridx      = 0;
      c.gridy      = 0;
      c.gridwidth  = 4;
      c.weightx    = 1.0;
      // Only the mode 1 details row (weighty 1.0) takes extra vertical space. Every other row
      // keeps weighty 0.
      c.weighty    = 0.0;    // This row can't contract or expand with addition of height
      c.fill       = GridBagConstraints.HORIZONTAL;
      c.insets     = new Insets(0, 0, 0, 0);
      m_panel.add(m_headerText, c);

      // Progress bar - same for both ESD and non-ESD
      c.gridx      = 0;
      c.gridy      = 1;
      c.gridwidth  = 4;
      c.weightx    = 1.0;
      c.weighty    = 0.0;         // Row can only expand via the ESD portions
      c.fill       = GridBagConstraints.HORIZONTAL;
      if (Globals.g_mode == Globals.MODE_ESD)
         c.insets  = new Insets(20, 0, 0, 0);
      else
         c.insets  = new Insets(100, 30, 0, 30);
      m_panel.add(m_progressBar, c);

      if (Globals.g_mode == Globals.MODE_ESD)
      {
         // Download stuff
         c.gridx      = 0;
         c.gridy      = 2;
         c.gridwidth  = 1;
         c.weightx    = 0.0;
         c.weighty    = 0.0;
         c.fill       = GridBagConstraints.NONE;
         c.insets     = new Insets(10, 0, 0, 0);
         m_panel.add(m_downloadImage, c);
         // The sub-panel is filled before it is added, so its preferred size is known at layout
         // time.
         layoutDownloadPanel();
         c.gridx      = 1;
         c.gridy      = 2;
         c.gridwidth  = 1;
         c.weightx    = 1.0;
         c.weighty    = 0.0;
         c.fill       = GridBagConstraints.HORIZONTAL;
         c.insets     = new Insets(10, 10, 0, 0);
         m_panel.add(m_downloadPanel, c);

         // Extract stuff
         c.gridx      = 2;
         c.gridy      = 2;
         c.gridwidth  = 1;
         c.weightx    = 0.0;
         c.weighty    = 0.0;
         c.fill       = GridBagConstraints.NONE;
         c.insets     = new Insets(10, 10, 0, 0);
         m_panel.add(m_extractImage, c);
         layoutExtractPanel();
         c.gridx      = 3;
         c.gridy      = 2;
         c.gridwidth  = 1;
         c.weightx    = 1.0;
         c.weighty    = 0.0;
         c.fill       = GridBagConstraints.HORIZONTAL;
         c.insets     = new Insets(10, 10, 0, 0);
         m_panel.add(m_extractPanel, c);

         // Details stuff
         c.gridx      = 0;
         c.gridy      = 3;
         c.gridwidth  = 4;
         c.weightx    = 1.0;
         c.weighty    = 1.0;
         c.fill       = GridBagConstraints.BOTH;
         c.insets     = new Insets(10, 0, 0, 0);
         m_panel.add(m_scrollPane, c);
      }
   }

   /****************************************************************************
    *
    * Routine: layoutDownloadPanel
    *
    * Purpose: Arranges the widgets for the download panel
    *
    * Notes:   ESD-only routine
    *
    ***************************************************************************/

   private void layoutDownloadPanel()
   {
      GridBagConstraints c = new GridBagConstraints();   // Parameters for laying out panel

      // Shared construct: horizontal - label
      c.gridwidth  = 1;
      c.gridheight = 1;
      c.weighty    = 0.0;
      c.anchor     = GridBagConstraints.NORTHWEST;
      c.gridx      = 0;
      c.gridy      = 0;
      c.weightx    = 0.0;
      c.fill       = GridBagConstraints.NONE;
      c.insets     = new Insets(0, 10, 0, 0);
      m_downloadPanel.add(m_downloadStatusLabel, c);

      // Horizontal - text field
      c.gridx      = 1;
      c.gridy      = 0;
      c.weightx    = 1.0;
      c.fill       = GridBagConstraints.HORIZONTAL;
      c.insets     = new Insets(0, 5, 0, 10);
      m_downloadPanel.add(m_downloadStatus, c);

      // Vertical - label
      c.gridx      = 0;
      c.gridy      = 1;
      c.weightx    = 0.0;
      c.fill       = GridBagConstraints.NONE;
      c.insets     = new Insets(5, 10, 5, 0);
      m_downloadPanel.add(m_downloadRateLabel, c);

      // Vertical - text field
      c.gridx      = 1;
      c.gridy      = 1;
      c.weightx    = 1.0;
      c.fill       = GridBagConstraints.HORIZONTAL;
      c.insets     = new Insets(5, 5, 5, 10);
      m_downloadPanel.add(m_downloadRate, c);
   }

   /****************************************************************************
    *
    * Routine: layoutExtractPanel
    *
    * Purpose: Arranges the widgets for the extract panel
    *
    * Notes:   ESD-only routine
    *
    ***************************************************************************/

   private void layoutExtractPanel()
   {
        GridBagConstraints c = new GridBagConstraints();   // Parameters for laying out panel

        // Shared construct: horizontal - label
        c.gridwidth  = 1;
        c.gridheight = 1;
        c.weighty    = 0.0;
        c.anchor     = GridBagConstraints.NORTHWEST;
        c.gridx      = 0;
        c.gridy      = 0;
        c.weightx    = 0.0;
        c.fill       = GridBagConstraints.NONE;
        c.insets     = new Insets(0, 10, 0, 0);
        m_extractPanel.add(m_extractStatusLabel, c);

        // Horizontal - text field
        c.gridx      = 1;
        c.gridy      = 0;
        c.weightx    = 1.0;
        c.fill       = GridBagConstraints.HORIZONTAL;
        c.insets     = new Insets(0, 5, 0, 10);
        m_extractPanel.add(m_extractStatus, c);

        // Vertical - label
        c.gridx      = 0;
        c.gridy      = 1;
        c.weightx    = 0.0;
        c.fill       = GridBagConstraints.NONE;
        c.insets     = new Insets(5, 10, 5, 0);
        m_extractPanel.add(m_extractRateLabel, c);

        // Vertical - text field
        c.gridx      = 1;
        c.gridy      = 1;
        c.weightx    = 1.0;
        c.fill       = GridBagConstraints.HORIZONTAL;
        c.insets     = new Insets(5, 5, 5, 10);
        m_extractPanel.add(m_extractRate, c);
    }

    /****************************************************************************
     *
     * Routine: startAction
     *
     * Purpose: Start action required by page
     *
     * Notes:   None
     *
     ***************************************************************************/

    private void startAction()
    {
      // Code specific to execution issued from ESD
      if (Globals.g_mode == Globals.MODE_ESD)
      {
         // Set up global variable for ESD stats
         Globals.g_esdStats = new EsdDownloadStats();

         // Check if we are recording only now
         if ( Globals.g_recordMode && Globals.g_recordOnly )
         {
            // Set flag that we are no longer processing
            m_processing = false;
            m_timer.stop();
            return;
         }

         // Check if we are resuming download
         if (Globals.g_resumeESD)
         {
            // Get the saved key and order numbers
            String fullKey       = Globals.g_wizardData.getPreference("InstallationKey", "");
            String orderNumber   = Globals.g_wizardData.getPreference("OrderNumber", "");

            // Determine the job order number
            SubsetData.loadSubsetData();
            String jobOrderNumber = null;

            // An active subset supplies its own order number. Otherwise the first 6 characters of
            // the saved order number are used, which throws if that preference is shorter than 6.
            // The default is "", so a missing preference fails here.
            if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive())
               jobOrderNumber = Globals.g_subsetData.getSubsetOrderNumber();
            else
               jobOrderNumber = orderNumber.substring(0, 6);

            // Process depending on key length
            if (fullKey.length() == 14)
            {
               // Regenerate control file to get a fresh set
               try
               {
                  EsdControl esdControl = new EsdControl(orderNumber, fullKey);
                  if (esdControl.isValid())
                  {
                     // Reset control, order, and deployment information
                     Globals.g_control = esdControl;
                     Globals.g_order = jobOrderNumber;
                     Globals.g_deploymentData = new DeploymentData(new File(Globals.g_ssdDestDir, "download"));
                     Globals.g_deploymentData.loadOrders();

                     // Sanity check - do we have a valid order to get?
                     Logging.log.finer("Order count from new Control file1: " + Globals.g_deploymentData.getOrderCount());
                     // With no orders, the run logs the problem, sends a "badControl" status,
                     // shows the message unless in quiet mode, and exits the kit.
                     if (Globals.g_deploymentData.getOrderCount() < 1)
                     {
                        Logging.log.severe("Bad order information--expected getOrderCount to return >0 entries.");
                        DownloadLogger dl = new DownloadLogger();
                        dl.finalStatus("badControl");
                        dl.Send();

                        if (!Globals.g_quietMode)
                        {
                           CustMsgBox.showMessageDialog(null, bundle.messageString("EsdDownloadController.BadOrder.txt"),
                                                        bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
                        }
                        Globals.g_kit.exitKit(-1);
                     }

                     // Open the depot
                     Globals.g_depotManager = new DepotManager(Globals.g_ssdDestDir);

                     // Lock queue
                     Globals.g_depotManager.setLock(true);

                     // Set up job
                     Globals.g_job = Globals.g_depotManager.createAddJob(Globals.g_deploymentData, jobOrderNumber);
                     ((DepotManager.AddJob) Globals.g_job).setMode(DepotManager.Job.ESD);

                     // If there is subsetting involved, exclude the appropriate SKUs
                     if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive())
                        Globals.g_subsetData.omitSkus();

                     // Tell the download controller which SKUs we want (since we may have
                     // used subsetting for processing)
                     Globals.g_control.setAltSkuList(Globals.g_job.getSpsSkusToProcess());

                     // Grab hot fixes
                     if (!Globals.g_noHotFix)
                     {
                        Globals.g_hotfixData = new HotfixData(Globals.g_order);
                        Globals.g_hotfixData.grabAndAnalyzeHotfixes();
                     }
                  }
                  else
                  {
                    // Terminate if the order was canceled or is on hold
                    esdControl.checkCancelAndDie();
                    esdControl.checkHoldAndDie();

                    // Did not get a valid control file.  Abort
                    Logging.log.severe("Something went wrong with grabbing the control file during resume, terminating.");
                    Globals.g_kit.exitKit(-1);
                  }

                  // Resume progress bar
                  m_progressBar.resume();
               }
               catch (IOException e)
               {
                  Logging.log.severe(e.getMessage());
                  Logging.log.severe("Terminating due to not being able to download control file");
                  Logging.logStackTrace(e);

                  if (!Globals.g_quietMode)
                  {
                     CustMsgBox.showMessageDialog(null, bundle.messageString("EsdDownloadController.BadOrder.txt"),
                                             bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
                  }
                  Globals.g_kit.exitKit(-1);
               }
            }
            else // wrong key length
            {
               // Key may have been corrupted.  Abort
               Logging.log.severe("Key is not 14 characters--can not resume, termination.");

               if (!Globals.g_quietMode)
               {
                  CustMsgBox.showMessageDialog(null, bundle.messageString("EsdDownloadController.BadOrder.txt"),
                                          bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
               }

               Globals.g_kit.exitKit(-1);
            }
         }

         // If we either aren't resuming, or for some reason we can't load the EsdDownloadStats
         // class, set it up from scratch
         if (!Globals.g_resumeESD || !Globals.g_esdStats.loadStats())
         {
            // Register the stuff we want to collect stats for
            long totalDownload = Globals.g_control.getRemainingDownloadSize();
            Globals.g_esdStats.addTask("DOWNLOAD", totalDownload);
            Globals.g_esdStats.addTask("EXTRACT", Globals.g_control.getRemainingExtractSize());
            Globals.g_esdStats.addTask("JOB", 100000000);
         }

         // Set up download controller and start it
         m_esdDC = new EsdDownloadController();

         // Quiet mode runs the controller on the current thread so that its work finishes before
         // silentEvent checks the job status.
         if (Globals.g_quietMode)
         {
            // Run rather than start - we want the quiet mode ESD operations to occur sequentially
            m_esdDC.run();
         }
         else
         {
            m_progressBar.setMaxValue(Globals.g_esdStats.getTotalCount());

            // On resume, start the progress bar from the current count
            if (Globals.g_resumeESD)
               m_progressBar.setStartValue(Globals.g_esdStats.getCurrCount());
            else
               m_progressBar.setCurrentValue(1.0);

            m_esdDC.start();
         }
      }
      else
      {
         // Check if we are recording only now
         if ( Globals.g_recordMode && Globals.g_recordOnly )
         {
            // Set flag that we are no longer processing
            m_processing = false;
            m_timer.stop();
            return;
         }

         // Code specific to execution issued from non-ESD
         if (Globals.g_quietMode)
         {
            // Quiet mode runs the job synchronously
            Globals.g_job.run();

            // Do the hot fixes
            HotfixData hfdata = new HotfixData(Globals.g_order, HotfixData.HFMode.COPY, Globals.g_ssdDestDir);
            hfdata.copyHotfixes(Globals.g_deploymentData.getMediaRoot(), Globals.g_ssdDestDir);

            // Reset the depot description and note
            Globals.g_depotManager.setDescription(Globals.g_order, Globals.g_orderDesc);
            Globals.g_depotManager.setNote(Globals.g_order, Globals.g_orderNotes);
         }
         else
         {
            // Code for graphical mode
            m_progressBar.setMaxValue(Globals.g_job.getTotalSize());
            Globals.g_job.start();
         }
      }
   }

   /****************************************************************************
    *
    * Routine: getHelpTopic
    *
    * Purpose: Gets the help topic text associated with this panel
    *
    * Notes:   None
    *
    ***************************************************************************/

   public String getHelpTopic()
   {
      String helpTopic = null;  // What we return

      // Pick based on whether we are running ESD
      if (Globals.g_mode == Globals.MODE_ESD)
         helpTopic = "PanelProgressESD";
      else
         helpTopic = "PanelProgressMedia";

      return helpTopic;
   }

  /****************************************************************************
   *
   * Routine: pauseProgressBar
   *
   * Purpose: Public method to pause progress bar.
   *
   * Notes:   None
   *
   ***************************************************************************/

  public void pauseProgressBar()
  {
     m_progressBar.pause();
  }

  /****************************************************************************
   *
   * Routine: resumeProgressBar
   *
   * Purpose: Public method to resume progress bar.
   *
   * Notes:   None
   *
   ***************************************************************************/

  public void resumeProgressBar()
  {
     m_progressBar.resume();
  }

  /****************************************************************************
   *
   * Routine: displayMsgs
   *
   * Purpose: Private method to determine if messages may be displayed
   *
   * Notes:   None
   *
   ***************************************************************************/

  private boolean displayMsgs()
  {
     // Messages are shown only while the pause count is exactly zero. Every pauseMsgs call must be
     // matched by one unpauseMsgs call, or console output stays suppressed.
     return m_displayMsgs.intValue() == 0;
  }

  /****************************************************************************
   *
   * Routine: pauseMsgs
   *
   * Purpose: Public method to set the display msgs flag.  The variable at this
   *          point is not set to 1, but incremented. This allows the setting
   *          to stack, so that if pauseMsgs() is called after pauseMsgs(), the
   *          number that is decremented back is 2.
   *
   * Notes:   None
   *
   ***************************************************************************/

  public void pauseMsgs()
  {
     m_displayMsgs.incrementAndGet();
  }

  /****************************************************************************
   *
   * Routine: unpauseMsgs
   *
   * Purpose: Public method to unset the display msgs flag.  The variable at this
   *          point is not set to 0, but decremented. This works as a double for
   *          pauseMsgs.
   *
   * Notes:   Uses an atomic int since several threads may call this method.
   *          If the value drops below 0, it is reset to 0.
   *
   ***************************************************************************/

  public void unpauseMsgs()
  {
     // decrementAndGet followed by set(0) is two separate steps. A pauseMsgs call from another
     // thread that lands between them is wiped out. The clamp only stops an extra unpause from
     // leaving the count negative, which would otherwise need two pauses before messages were
     // hidden again.
     if (m_displayMsgs.decrementAndGet() < 0)
     {
        m_displayMsgs.set(0);
     }
  }

  /****************************************************************************
   *
   * Routine: getHotfixDownloadStopped
   *
   * Purpose: Returns a boolean flag telling whether hotfix downloading
   * has been stopped.
   *
   * Notes:   None
   *
   ***************************************************************************/

  public boolean getHotfixDownloadStopped()
  {
    return m_hotfixDownloadStopped;
  }
}
