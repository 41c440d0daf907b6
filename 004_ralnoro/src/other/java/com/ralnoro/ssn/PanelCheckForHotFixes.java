package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * Class handles displaying of the panel used to check for Hot Fixes within the Product Downloader Wizard.
 */
public class PanelCheckForHotFixes implements WizardPanelIface
{

   // A bundle object is used to get get label text.
   private SSNResource bundle = new SSNResource(PanelCheckForHotFixes.class);

   // panel for place-holding any components
   private JPanel m_panel = new JPanel(new GridBagLayout());

   // widgets
   private JTextArea m_headerText = null;
   private ProgressBar m_progressBar = null;

   // supporting objects for widgets
   private javax.swing.Timer m_timer = null;
   private ActionListener m_timerAction = null;
   private DownloadHotFixes m_hfDownload = null;

   // indicates whether this panel has been loaded ever. Used to ensure that the processing
   // doesn't occur more than once for the same visit of the panel.
   private boolean m_panelLoaded = false;
   // indicates whether the process is still being performed.
   private boolean m_processing = true;
   // indicates whether a download is active or not.
   private boolean m_downloadActive = false;
   // indicates no new hot fixes were available for download (used to present different text)
   private boolean m_noNewHF = false;
   
   // used to control frequency of display stats to console.
   private int m_displayStatsInterval = 0;
   // used to control pausing of messages. Initialized to 0 so msgs display by default.
   private AtomicInteger m_displayMsgs = new AtomicInteger();

   /**
    * Default constructor.
    */
   public PanelCheckForHotFixes()
   {
      initialize();
      layoutWidgets();
   }

   /**
    * Returns the panel that this class is responsible for displaying.
    * 
    * @return JPanel
    */
   @Override
   public JPanel getPanel()
   {
      return m_panel;
   }

   /**
    * Returns the header text to display for the panel.
    * 
    * @return String
    */
   @Override
   public String getHeader()
   {
      // While processing, the header shows the in-progress text; after that it depends on
      // m_noNewHF, which is set only in startAction() and never cleared here, so it still holds if
      // the panel is shown again.
      String header = null;
      if (m_processing)
      {
         header = bundle.getString("PanelCheckForHotFixes.Header.txt");
      }
      else
      {
         if (m_noNewHF)
         {
            header = bundle.getString("PanelCheckForHotFixes.noNewHF.FinishHeader.txt");
         }
         else
         {
            header = bundle.getString("PanelCheckForHotFixes.FinishHeader.txt");
         }
      }

      return header;
   }

   /**
    * Returns a description of the panel.
    * 
    * @return String
    */
   @Override
   public String getHeaderDesc()
   {
      String headerDesc = null;
      if (m_processing)
      {
         headerDesc = bundle.getString("PanelCheckForHotFixes.HeaderDesc.txt");
      }
      else
      {
         if (m_noNewHF)
         {
            headerDesc = bundle.getString("PanelCheckForHotFixes.noNewHFFinishHeaderDesc.txt");
         }
         else
         {
            headerDesc = bundle.getString("PanelCheckForHotFixes.FinishHeaderDesc.txt");
         }
      }
      return headerDesc;
   }

   /**
    * Validates (prompts) whether the user wants to cancel out of the download process if downloading is still
    * occurring. If downloading is not occurring, the method returns true.
    * 
    * @return boolean
    */
   @Override
   public boolean validateData()
   {

      if (m_processing)
      {
         // give opportunity to confirm stopping process if user tries exiting wizard whilst downloading
         // hot fixes.
         int answer = CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
               bundle.getString("PanelCheckForHotFixes.InterruptMsg.txt"), Globals.g_wizard.getWizardTitle(),
               JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 1);

         // if the user wants to stop processing, clean up. If not, don't do anything (return true below)
         if (answer == JOptionPane.YES_OPTION)
         {
            // The order matters: the download thread is interrupted before the hot fix data is
            // reset, and the timer is stopped before m_processing is cleared, so that no later
            // tick reports on data that has just been cleared.
            m_hfDownload.interrupt();
            Globals.g_hotfixData.resetData();
            m_timer.stop();
            m_processing = false;
            // The wizard exits with -1 here, while the method below still returns true to the
            // caller.
            Globals.g_wizard.exitWizard(-1);
         }
      }

      // always allow cancel (except for case above)
      return true;
   }

   /**
    * Returns a boolean indicating whether this panel should be displayed in the Product Downloader's Wizard or not.
    * 
    * @return boolean - always returns true (this panel always displays in the Wizard).
    */
   @Override
   public boolean displayPanel()
   {
      return true;
   }

   /**
    * Returns the panel id of the panel that should be called next. If the next panel is the next sequential one, just
    * simply return null.
    * 
    * @return String
    */
   @Override
   public String getNextPanelID()
   {
      return null;
   }

   /**
    * This method gets called just before display of the panel. This method is responsible for setting up this panel
    * and starting the processing.
    * 
    * @param wizardFramework Wizard
    */
   @Override
   public void preShowUpdates(Wizard wizardFramework)
   {

      // make sure this processing happens once by checking the flag.
      if (!m_panelLoaded)
      {
         // as soon as the panel is visible, remove future panels from the chain so that in the event
         // a user backs up past this panel and changes something, the panels won't be called to execute
         // stale information.
         wizardFramework.clearWizardChain(true);

         // set proper button text. (only label/mnemonic) must remove single ampersand for this to work
         // correctly.
         String mtxt = null;
         mtxt = bundle.getString("PanelCheckForHotFixes.StopButton.txt");
         // The bundle text carries an ampersand marking the mnemonic; it is removed for the label,
         // and the same text is used to get the mnemonic key and its underline position.
         wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt)); // set label without
                                                                                      // mnemonic char (&)
         wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
         wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

         // Back and Cancel stay disabled until timerEvent() finishes processing; only Cancel is
         // re-enabled directly there, and the rest is left to enableButtons().
         wizardFramework.getBackButton().setEnabled(false);
         wizardFramework.getCancelButton().setEnabled(false);

         // initialize statistics and start the download
         startAction();

         // start timer - drives progress bar updates
         m_timer.start();

         // set flag so this processing only occurs once.
         m_panelLoaded = true;
      }
   }

   /**
    * Indicates whether this panel should be static in terms of height or not. This panel always returns false.
    * 
    * @return boolean
    */
   @Override
   public boolean staticHeight()
   {
      return false;
   }

   /**
    * If a message is required for the user to confirm to cancel the Wizard, then this method can be used to return
    * that message. Currently, this is not used for this panel so it always returns null.
    * 
    * @return null
    */
   @Override
   public String getCancelMsg()
   {
      // not required for this panel since nothing is asked of user.
      return null;
   }

   /**
    * Used if the wizard is shown with this panel. This method returns a component that should obtain initial focus.
    * 
    * @return null
    */
   @Override
   public JComponent initialFocus()
   {
      return null;
   }

   /**
    * Implements the execution of the panel. This method will be called for this panel if the wizard is being run in
    * quiet mode.
    * 
    * @return boolean - will be true unless an error occurs.
    */
   @Override
   public boolean silentEvent()
   {

      boolean valid = false;

      // issue call for processing to start and report results.
      startAction();

      if (Globals.g_hotfixData.getDownloadComplete())
      {
         valid = true;
      }
      else
      {
         Logging.log.severe("Quiet mode failure during download of Hot Fixes.");
      }

      // must unlock the depot manager here or it will remain locked.
      Globals.g_depotManager.setLock(false);

      return valid;
   }

   /**
    * Currently a stub.
    * 
    * @return null
    */
   @Override
   public String[] responseData()
   {
      // no response data
      return null;
   }

   /**
    * Stub implementation.
    */
   @Override
   public void initializePanel()
   {
   }

   /**
    * Resets the hot fix data when the user goes back to the previous panel.
    * 
    * @param backPanelID - previous panel's ID.
    */
   @Override
   public void backEvent(String backPanelID)
   {
      // A fresh HotfixData is built in startAction() when the panel is shown again, so this reset
      // only clears what was done on this visit.
      Globals.g_hotfixData.resetData();

      // if user backs up back to this panel, indicate panel should be processed again.
      m_panelLoaded = false;
      m_processing = true;
   }

   /**
    * This method is called for console mode. It waits for the Hot Fix processing to complete and prints the result
    * text to the console.
    */
   @Override
   public int consoleEvent()
   {
      // getDoDownload() is false when startAction() found nothing to download, so no thread exists
      // to join and only the no-new-hot-fix text is printed.
      if (!Globals.g_hotfixData.getDoDownload())
      {
         // stop busy message b/c it was started in calling method in setup.
         ConsoleMode.busyMsgStop();

         ConsoleMode.printInfoText(bundle.getString("PanelCheckForHotFixes.noNewHF.FinishHeaderDesc.txt"));
      }
      else
      {
         try
         {
            // wait for the hot fix process to complete
            m_hfDownload.join();
         }
         catch (InterruptedException e)
         {
            Logging.logStackTrace(e);
         }

         // processing is done; mirrors the GUI mode methodology.
         m_processing = false;

         // stop busy message first so that the download complete message prints correctly.
         ConsoleMode.busyMsgStop();

         if (Globals.g_hotfixData.getDownloadComplete())
         {
            // download successful
            ConsoleMode.printInfoText(bundle.getString("PanelCheckForHotFixes.FinishHeaderDesc.txt"));
         }
         else
         {
            ConsoleMode.printInfoText(bundle.getString("PanelCheckForHotFixes.ErrorHeaderDesc.txt"));
         }
      }

      return ConsoleMode.promptPause();
   }

   /**
    * Helper method to initialize widgets.
    */
   private void initialize()
   {
      m_headerText = new JTextArea();
      m_headerText.setText(bundle.getString("PanelCheckForHotFixes.InfoLabel.txt"));
      m_headerText.setEditable(false);
      m_headerText.setFocusable(false);
      m_headerText.setLineWrap(true);
      m_headerText.setWrapStyleWord(true);
      // make the component transparent to show panel.
      m_headerText.setOpaque(false);

      // The maximum of 100 is only a starting value; startAction() replaces it with the total hot
      // fix size before the download begins in GUI mode.
      m_progressBar = new ProgressBar(100d, false, true);

      // this timer will drive the processing of this panel and provide timing information.
      m_timerAction = new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent evt)
         {
            timerEvent();
         }
      };
      // The 250 ms period sets both how quickly the progress bar refreshes and the timing of
      // console output, since updateStats() only prints on every fifth tick.
      m_timer = new javax.swing.Timer(250, m_timerAction);
   }

   /**
    * Responsible for performing housekeeping and logic associated with the timer task for this wizard panel.
    */
   private void timerEvent()
   {
      Logging.log.info("in timer event");
      // The download is treated as still running only while the worker thread is alive; once it
      // ends, or if no download was needed, the else branch runs once to show the final state and
      // clears m_processing.
      if (Globals.g_hotfixData.getDoDownload() && m_hfDownload != null && m_hfDownload.isAlive())
      {
         // progress bar display update
         m_progressBar.setCurrentValue(Globals.g_esdStats.getCurrCount());
         updateStats();
      }
      else
      {
         // present a final snapshot of the stats.
         updateStats();

         if (Globals.g_hotfixData.getDownloadComplete())
         {
            // mark progressbar as finished
            m_progressBar.finished();
            if (m_noNewHF)
            {
               Globals.g_wizard.getHeader().setText(
                     bundle.getString("PanelCheckForHotFixes.noNewHF.FinishHeader.txt"));
               Globals.g_wizard.getHeaderDesc().setText(
                     bundle.getString("PanelCheckForHotFixes.noNewHF.FinishHeaderDesc.txt"));
               m_headerText.setText(bundle.getString("PanelCheckForHotFixes.noNewHF.FinishInfoLabel.txt"));
            }
            else
            {
               Globals.g_wizard.getHeader().setText(bundle.getString("PanelCheckForHotFixes.FinishHeader.txt"));
               Globals.g_wizard.getHeaderDesc().setText(
                     bundle.getString("PanelCheckForHotFixes.FinishHeaderDesc.txt"));
               m_headerText.setText(bundle.messageString("PanelCheckForHotFixes.FinishInfoLabel.txt",
                     Globals.g_hotfixData.getNumHotfixesToDownload()));
            }
         }
         else
         {
            m_progressBar.failed();
            Globals.g_wizard.getHeader().setText(bundle.getString("PanelCheckForHotFixes.ErrorHeader.txt"));
            Globals.g_wizard.getHeaderDesc().setText(
                  bundle.getString("PanelCheckForHotFixes.ErrorHeaderDesc.txt"));
            m_headerText.setText(bundle.getString("PanelCheckForHotFixes.ErrorInfoLabel.txt"));
         }

         String mtxt = bundle.getString("PanelCheckForHotFixes.FinishButton.txt");
         Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
         Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
         Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

         // set processing flag status to false so the Timer Event will stop.
         m_processing = false;
      }

      // This is reached both from the finished branch above and after validateData() has already
      // cleared m_processing on a confirmed stop, so the timer is stopped and the buttons are
      // restored in either case.
      if (!m_processing)
      {
         // stop the progress bar timer.
         m_timer.stop();

         // re-enable the cancel button.
         Globals.g_wizard.getCancelButton().setEnabled(true);

         // processing is done, mark the wizard as no longer active.
         Globals.g_wizard.setWizardActive(false);

         Globals.g_wizard.enableButtons();

         // required to terminate the ConsoleMode readLine capability.
         if (Globals.g_consoleMode)
         {
            ConsoleModeEventDriven.breakReadLine();
         }
      }

      // must revalidate, otherwise could get weird graphics when layout changes.
      if (Globals.g_wizard.getFrame() != null)
      {
         Globals.g_wizard.getFrame().validate();
      }
   }

   /**
    * During download in console mode, periodically prints a text progress bar and the estimated time remaining.
    */
   private void updateStats()
   {
      if (Globals.g_consoleMode)
      {
         if (m_downloadActive && displayMsgs())
         {
            // The post-increment means the first call prints (0 % 5 == 0) and then every fifth
            // call after it; at the 250 ms timer rate that is roughly one line every 1.25 seconds.
            if ((m_displayStatsInterval++) % 5 == 0 && (displayMsgs()))
            {
               String estTime;
               int percentage = m_progressBar.getValue();

               // custom progress bar display for console mode
               StringBuilder displayPercentage = new StringBuilder(bundle.messageString("ProgressBar.Progress.txt"));
               displayPercentage.append(" <");

               // Each dash stands for two percent, so the bar is always 50 dashes wide with the
               // percentage inserted where progress has reached; for example 40% gives 20 dashes,
               // "40%", then 30 dashes.
               for (int i = 0; i < m_progressBar.getValue() / 2; i++)
               {
                  displayPercentage.append("-");
               }

               displayPercentage.append(percentage);
               displayPercentage.append("%");

               // This loop starts where the first one stopped, so the two loops together always
               // print 50 dashes for values from 0 to 100.
               for (int i = m_progressBar.getValue() / 2; i < 50; i++)
               {
                  displayPercentage.append("-");
               }

               displayPercentage.append(">");
               ConsoleMode.println(displayPercentage.toString());

               // use progress bar time remaining when displaying est download time.
               estTime = m_progressBar.getTimeRemaining().getText();
               ConsoleMode.println(estTime);
            }
         }

      }
   }

   /**
    * Implementation of places all of the widgets on the panel.
    */
   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();

      // add header text
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;

      c.gridx = 0;
      c.gridy = 0; // first row
      c.gridwidth = 4;
      c.weightx = 1;
      c.weighty = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_headerText, c);

      // progress bar - second row
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 4;
      c.weightx = 1;
      c.weighty = 0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(20, 0, 0, 0);
      m_panel.add(m_progressBar, c);
   }

   public class DownloadHotFixes extends Thread
   {
      protected DownloadHotFixes()
      {
      }

      @Override
      public void run()
      {
         setName("DownloadHotFixes");
         // m_downloadActive is written on this worker thread and read in updateStats() from the
         // timer, and it is not volatile, so the timer may see the change late.
         m_downloadActive = true;

         // perform the actual work
         if (Globals.g_hotfixData.getDoDownload())
         {
            Globals.g_hotfixData.downloadAndProcessHotfixes();
         }

         m_downloadActive = false;
      }
   }

   /**
    * Initializes statistics and starts downloading Hot Fixes.
    */
   private void startAction()
   {
      // start statistics for the processing.
      Globals.g_esdStats = new EsdDownloadStats();

      // new hotfixdata object
      Globals.g_hotfixData = new HotfixData(Globals.g_order, HotfixData.HFMode.UPDATE);

      // determine which hot fixes need downloading.
      Globals.g_hotfixData.grabAndAnalyzeHotfixes();

      if (Globals.g_hotfixData.getDoDownload())
      {
         // add the task for statistics tracking.
         Globals.g_esdStats.addTask("DOWNLOAD", Globals.g_hotfixData.getTotalSizeOfHotfixes());

         // now we are ready to start downloading.
         m_hfDownload = new DownloadHotFixes();

         // run in current thread or start in new thread.
         if (Globals.g_quietMode)
         {
            // In quiet mode run() is called directly on the current thread, so the download
            // finishes before startAction() returns and silentEvent() can read
            // getDownloadComplete() straight away.
            m_hfDownload.run();
         }
         else
         {
            m_progressBar.setMaxValue(Globals.g_hotfixData.getTotalSizeOfHotfixes());
            // The current value starts at 1 rather than 0, presumably so the bar shows a start
            // point before the first timer update arrives.
            m_progressBar.setCurrentValue(1d);
            // In GUI mode the download runs on its own thread, and the Swing timer polls it every
            // 250 ms instead of blocking the event thread.
            m_hfDownload.start();
         }
      }
      else
      {
         // When nothing needs downloading, no worker thread is created and m_hfDownload keeps its
         // previous value (null on the first visit); the next timer tick goes straight to the
         // finished branch and shows the no-new-hot-fix text.
         m_noNewHF = true;
      }

   }

   /**
    * Returns the specific help topic to use for this panel (the simple class name).
    * 
    * @return String
    */
   @Override
   public String getHelpTopic()
   {
      // The package name plus one character for the dot is cut off, leaving the simple name; for
      // example "com.ralnoro.ssn.PanelCheckForHotFixes" becomes "PanelCheckForHotFixes".
      return this.getClass().getName()
            .substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
   }

   /**
    * Temporarily pauses the progress bar.
    */
   public void pauseProgressBar()
   {
      m_progressBar.pause();
   }

   /**
    * Resumes the progress bar.
    */
   public void resumeProgressBar()
   {
      m_progressBar.resume();
   }

   /**
    * Indicates whether messages should be displayed for console mode.
    * 
    * @return boolean - true if not paused, else false.
    */
   private boolean displayMsgs()
   {
      // A value of zero means no pauseMsgs() call is still open; any positive count suppresses
      // console stats.
      return m_displayMsgs.intValue() == 0 ? true : false;
   }

   /**
    * Used to suppress display msgs in special cases. Calls to this method must be paired with a call to unpauseMsgs().
    * One approach is to put the call to this method immediately before the beginning of a TRY block and then the call
    * to unpauseMsgs() within a FINALLY within the TRY statement. Note: <br><br>
    * 
    * This maintains a counter so that pausing and unpausing can be called in a nested fashion. Subsequent calls simply
    * increment a counter, so just make sure calls to unpause msgs are matched. For example: <br>
    * 1 pauseMsgs() = counter is 1<br>
    * 2 pauseMsgs() = counter is 2.<br>
    * 1 unpauseMsgs() = counter is 1.<br>
    * 2 unpauseMsgs() = counter is 0 (msgs are displayed)
    */
   public void pauseMsgs()
   {
      m_displayMsgs.incrementAndGet();
   }

   /**
    * Used to unpause message display. See comments in pauseMsgs() for how this is intended to be used.
    */
   public void unpauseMsgs()
   {
      // if for some reason there is a negative number, the pauseMsgs() is not balanced with
      // unpauseMsgs(), but to be sure that messages display let's ensure when decrement happens that
      // the default is 0 so msgs aren't suppressed.
      if (m_displayMsgs.decrementAndGet() < 0)
      {
         // The counter is clamped at zero so that an extra unpause cannot leave it negative, where
         // a later pause would only bring it back to zero and fail to suppress messages.
         m_displayMsgs.set(0);
      }
   }

}
