/*
 * Checks for hot fixes, downloads and processes them, and shows the progress as a wizard panel. On
 * the first preShowUpdates, the Next button becomes a Stop button, Back and Cancel are disabled,
 * and startAction runs. startAction rebuilds the global HotfixData and download stats, then either
 * runs a DownloadHotFixes thread or records that there is nothing new. A 250 ms Swing timer polls
 * that thread and the shared stats to move the progress bar forward. When the thread ends, the
 * timer sets the final header and text, turns Next into Finish, re-enables the buttons and clears
 * m_processing. While m_processing is set, validateData acts as the Stop handler. In quiet mode
 * the download runs synchronously inside silentEvent, and in console mode consoleEvent waits for
 * the thread with join.
 */
package com.ralnoro.ssn;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Graphical display of the current progress of downloading of Hot Fixes.
 * 
 */
public class PanelCheckForHotFixes implements WizardPanelIface {
    /**
     * Localized strings are looked up by key through a resource bound to this class.
     */
    private SSNResource bundle = new SSNResource( PanelCheckForHotFixes.class );
    
	private JPanel m_panel = new JPanel (new GridBagLayout ());
    

    /** Current download Progress label **/
    private JTextArea m_headerText = null;

    // widgets

    /** Progress Bar for the hot fix download **/
    private ProgressBar m_progressBar = null;


    /** ActionListener for the progress timer **/
    private javax.swing.Timer m_timer = null;
    /**
     * The listener forwards each timer tick to timerEvent.
     */
    private java.awt.event.ActionListener m_timerAction = null;

    // other variables
    private DownloadHotFixes m_hfDownload = null; // hot fix download thread

    /** signifies whether the panel has been loaded before **/
    private boolean m_panelLoaded = false;

    /** Flag used to denote the "processing" state of the panel **/
    private boolean m_processing = true;

    /**
     * Written by the download thread at the start and end of run, and read on the timer's thread
     * by updateStats to decide whether console progress is printed.
     */
    private boolean m_downloadActive = false; // true when download is active

    // true when there are no new hot fixes to download
    private boolean m_noNewHF = false;

    // variable used to display ESD download status, so only print every 5th
    // update to screen
    private int m_displayStatsInterval = 0;
    
    /**
     * Counts outstanding pauseMsgs calls. Console progress lines are printed only while the count
     * is zero.
     */
    private AtomicInteger m_displayMsgs = new AtomicInteger();
    
	public PanelCheckForHotFixes() {
		// initialize must create the widgets and the timer before layoutWidgets adds the widgets
		// to the panel.
		initialize();
		layoutWidgets();
	}

	public JPanel getPanel() {
		return m_panel;
	}

	public String getHeader() {
	    // Picks one of three headers: in progress, finished with nothing new, or finished after a
	    // download. getHeaderDesc makes the same choice for the description.
	    String header = null;
        if( m_processing ) {
            header = bundle.getString( "PanelCheckForHotFixes.Header.txt" );
        }
        else {
            if( m_noNewHF == true ) {
                header = bundle.getString( "PanelCheckForHotFixes.noNewHF.FinishHeader.txt" );
            }
            else {
                header = bundle.getString( "PanelCheckForHotFixes.FinishHeader.txt" );
            }
        }
        return header;
	}
	
	public String getHeaderDesc() {
        String headerDesc = null;
        if( m_processing ) {
            headerDesc = bundle.getString( "PanelCheckForHotFixes.HeaderDesc.txt" );
        }
        else {
            if( m_noNewHF == true ) {
                headerDesc = bundle.getString( "PanelCheckForHotFixes.noNewHFFinishHeaderDesc.txt" );
            }
            else {
                headerDesc = bundle.getString( "PanelCheckForHotFixes.FinishHeaderDesc.txt" );
            }
        }
        return headerDesc;
	}

	/**
	 * While processing, Next is the Stop button, so this asks the user to confirm the
	 * interruption. It returns false both when the user confirms and when the user declines, so
	 * the wizard stays on this panel. Once m_processing is cleared, it returns true.
	 */
	public boolean validateData() {
        if (m_processing) {
            if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelCheckForHotFixes.InterruptMsg.txt"),
                            Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE, 1) == 0) {
                
                // The thread is interrupted before the join below, and resetData marks the hot fix
                // data as not complete.
                m_hfDownload.interrupt();
                Globals.g_hotfixData.resetData(); // notify hotfixes was interrupted and not complete
                m_timer.stop();
                m_processing = false;
                m_progressBar.stopped();
                
                try {
                    Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(3));
                    // Waiting here blocks the caller until the download thread ends, and the wait
                    // cursor is restored in finally even if the wait is interrupted.
                    m_hfDownload.join();
                } catch (InterruptedException e) {
                    Logging.logStackTrace(e);
                } finally {
                    Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
                }
                // The staging directory is deleted only after the join, so the thread is no longer
                // running when it goes.
                Globals.g_hotfixData.deleteHotfixStagingDir();
                
                String mtxt = bundle.getString( "PanelCheckForHotFixes.FinishButton.txt" );
                Globals.g_wizard.getNextButton().setText(com.ralnoro.swing.visuals.util.Util.getLabelWithoutMnemonic(mtxt));
                Globals.g_wizard.getNextButton().setMnemonic(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonic(mtxt));
                Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonicIndex(mtxt));
                Globals.g_wizard.getNextButton().setEnabled(true);
                
            }
            return false;
        }
        return true;
    }

	public boolean displayPanel() {
		return true;
	}

	public String getNextPanelID() {
	    // Returns no next panel ID.
	    return null;
	}

	public void preShowUpdates(Wizard wizardFramework) {
        // This runs only once per load of the panel, and backEvent clears m_panelLoaded so that a
        // later visit starts a new check.
        if (!m_panelLoaded) {
            wizardFramework.clearWizardChain(true);
            String mtxt = null;

            // Disable and change the "Next/Finish" and "Back" Buttons for now
            mtxt = bundle.getString( "PanelCheckForHotFixes.StopButton.txt" );
            wizardFramework.getNextButton().setText(com.ralnoro.swing.visuals.util.Util.getLabelWithoutMnemonic(mtxt));
            wizardFramework.getNextButton().setMnemonic(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonic(mtxt));
            wizardFramework.getNextButton().setDisplayedMnemonicIndex(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonicIndex(mtxt));
            // Clearing the preferred size lets the button size itself again for the new label.
            wizardFramework.getNextButton().setPreferredSize(null);

            wizardFramework.getBackButton().setEnabled(false);
            // disable cancel
            wizardFramework.getCancelButton().setEnabled(false);

            // startAction sets up m_hfDownload and the progress bar before the timer starts
            // polling them.
            startAction();
            m_timer.start();
            m_panelLoaded = true;
        }
	}

	public boolean staticHeight() {
		return false;
	}

	public String getCancelMsg() {
		return null;
	}
	
	 public JComponent initialFocus() {
	        return null;
	    }
	 
	    public boolean silentEvent() {
	        // In quiet mode startAction runs the download in this thread, so the download is
	        // finished before the completion check. The depot lock is released whether the check
	        // succeeds or fails.
	        boolean valid = false;
	        startAction();
	        if (Globals.g_hotfixData.getDownloadComplete()) {
	            valid = true;
	        } else {
	            Logging.log.severe("Quiet mode failure during download of Hot Fixes.");
	        }
	        Globals.g_depotManager.setLock(false);
	        return valid;
	    }
	    
    public String[] responseData() {
        return null;
    }

    public void initializePanel() {}

	/**
	 * Clears the hot fix data and the panel flags, so that a later visit begins a new check from
	 * the processing state.
	 */
	public void backEvent(String backPanelID) {
		// clear the downloads and reset
        Globals.g_hotfixData.resetData();
        m_panelLoaded = false;
        m_processing = true;
        m_noNewHF = false;
    }
	
	public int consoleEvent() {
        // When no download is needed, this only prints the "no new hot fixes" message. Otherwise
        // it waits for the download thread, clears m_processing and prints the success or error
        // text. Either way it returns the result of the pause prompt.
        if (! Globals.g_hotfixData.getDoDownload()) {
            ConsoleMode.busyMsgStop();
            ConsoleMode.printInfoText(bundle.getString("PanelCheckForHotFixes.noNewHF.FinishHeaderDesc.txt"));
        } else {
            try {
                m_hfDownload.join();
            } catch (InterruptedException e) {
                Logging.logStackTrace(e);
            }
            m_processing = false;
            ConsoleMode.busyMsgStop();
            
            if (Globals.g_hotfixData.getDownloadComplete()) {
                ConsoleMode.printInfoText(bundle.getString( "PanelCheckForHotFixes.FinishHeaderDesc.txt" ));
            } else {
                ConsoleMode.printInfoText(bundle.getString("PanelCheckForHotFixes.ErrorHeaderDesc.txt"));
            }
            
        }
	    return ConsoleMode.promptPause();
	}

	private void initialize()
    {
        // Text of the Information Label
        m_headerText = new JTextArea ();
        // The text area is styled like a wrapping, read-only, transparent label that cannot take
        // focus.
        m_headerText.setText (bundle.getString( "PanelCheckForHotFixes.InfoLabel.txt" ));
        m_headerText.setEditable (false);
        m_headerText.setFocusable (false);
        m_headerText.setLineWrap (true);
        m_headerText.setWrapStyleWord (true);
        m_headerText.setOpaque (false);

        // Install Progress Widgets
        m_progressBar = new ProgressBar (100.0, false, true);

        // setup timer action for progress bar
        m_timerAction = new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                timerEvent ();
            }
        };
        // update every 250 ms
        m_timer = new javax.swing.Timer (250, m_timerAction);
    }
	
	/**
	 * While a download was requested and its thread is alive, each tick copies the current count
	 * from Globals.g_esdStats into the progress bar. Any other tick finalizes the panel: it shows
	 * the success text (the no-new variant or the count of hot fixes) or the error text, turns
	 * Next into Finish and clears m_processing.
	 */
	private void timerEvent()
	{
		// If still downloading, update progress indicators
        if( Globals.g_hotfixData.getDoDownload() && m_hfDownload != null && m_hfDownload.isAlive() ) {
            m_progressBar.setCurrentValue(Globals.g_esdStats.getCurrCount());
            updateStats();
        }
        else {
            updateStats();
            if (Globals.g_hotfixData.getDownloadComplete()) {
                m_progressBar.finished();
                if (m_noNewHF) {
                    Globals.g_wizard.getHeader().setText(
                            bundle.getString( "PanelCheckForHotFixes.noNewHF.FinishHeader.txt" ));
                    Globals.g_wizard.getHeaderDesc().setText(
                            bundle.getString( "PanelCheckForHotFixes.noNewHF.FinishHeaderDesc.txt" ));
                    m_headerText.setText(bundle.getString("PanelCheckForHotFixes.noNewHF.FinishInfoLabel.txt"));
                } else {
                    Globals.g_wizard.getHeader().setText(
                            bundle.getString( "PanelCheckForHotFixes.FinishHeader.txt" ));
                    Globals.g_wizard.getHeaderDesc().setText(
                            bundle.getString( "PanelCheckForHotFixes.FinishHeaderDesc.txt" ));
                    m_headerText.setText(bundle.messageString("PanelCheckForHotFixes.FinishInfoLabel.txt", Integer.valueOf(Globals.g_hotfixData.getNumHotfixesToDownload())));
                }
            } else {
                m_progressBar.failed();
                // change the header text
                Globals.g_wizard.getHeader().setText(bundle.getString( "PanelCheckForHotFixes.ErrorHeader.txt" ));
                Globals.g_wizard.getHeaderDesc().setText(bundle.getString( "PanelCheckForHotFixes.ErrorHeaderDesc.txt" ));
                m_headerText.setText(bundle.getString("PanelCheckForHotFixes.ErrorInfoLabel.txt"));
            }
            // Change label to "Finish"
            String mtxt = bundle.getString( "PanelCheckForHotFixes.FinishButton.txt" );
            Globals.g_wizard.getNextButton().setText(com.ralnoro.swing.visuals.util.Util.getLabelWithoutMnemonic(mtxt));
            Globals.g_wizard.getNextButton().setMnemonic(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonic(mtxt));
            Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonicIndex(mtxt));
            Globals.g_wizard.getNextButton().setEnabled(true);
            
            // Clearing the flag here lets the block below stop the timer on the same tick.
            m_processing = false;
        }

        // Stop timer, our work is done
        if( m_processing == false ) {
            m_timer.stop();
            // re-enable components
            Globals.g_wizard.getCancelButton().setEnabled(true);
            Globals.g_wizard.setWizardActive(false);
            Globals.g_wizard.enableButtons();
            
            if (Globals.g_consoleMode) {
                ConsoleModeEventDriven.breakReadLine();
            }
        }
        
        if (Globals.g_wizard.getFrame() != null) {
            Globals.g_wizard.getFrame().validate();
        }
	}

	/**
	 * Prints a text progress bar in console mode while the download is active and messages are not
	 * paused. The interval counter goes up only on unpaused calls, and a line is printed when the
	 * counter is a multiple of 5, which at 250 ms ticks is about every 1.25 s.
	 */
	private void updateStats() {
        // If in console mode - display some generic information
        if (Globals.g_consoleMode && m_downloadActive) {
            if (displayMsgs())
            {
                // Display percentage complete every 5th time
                if ((m_displayStatsInterval % 5) == 0) {
                    // The pause count is checked again here because pauseMsgs is public and can
                    // change the count between the two checks.
                    if (displayMsgs())
                    {
                       int percentage = m_progressBar.getValue();
    
                        StringBuilder displayPercentage = new StringBuilder(bundle.messageString("ProgressBar.Progress.txt"));
                        displayPercentage.append(" <");
    
                        // There is one dash per two units of the value before the percentage and
                        // the rest after it, for 50 dashes in total. For a value of 40, that is 20
                        // dashes, then "40%", then 30 dashes.
                        for (int i=0; i<m_progressBar.getValue() / 2; i++) {
                            displayPercentage.append("-");
                        }
    
                        displayPercentage.append(percentage);
                        displayPercentage.append("%");
    
                        for (int i=m_progressBar.getValue() / 2; i < 50; i++) {
                            displayPercentage.append("-");
                        }
    
                        displayPercentage.append(">");
    
                        ConsoleMode.println(displayPercentage.toString());
                        ConsoleMode.println(m_progressBar.getTimeRemaining().getText());
                    }
                }
                m_displayStatsInterval++;
            }
        }  // end if reporting download status 1 in 5 times
	}

	private void layoutWidgets()
    {
        // Panel layout for widgets
        GridBagConstraints c = new GridBagConstraints ();
        
        /** Standard constraints **/
        c.gridheight = 1;
        // The text sits in row 0 and the bar in row 1 with a 20-pixel top gap. Both span 4 columns
        // and stretch horizontally.
        c.anchor = GridBagConstraints.NORTHWEST;

        // Progress Bar Panel - InfoLabel
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 4;
        c.weightx = 1.00;
        c.weighty = 0.00;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets (0, 0, 0, 0);
        m_panel.add (m_headerText, c);

        // Progress Bar Panel - Progress Bar
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 4;
        c.weightx = 1.00;
        c.weighty = 0.00;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets (20, 0, 0, 0);
        m_panel.add (m_progressBar, c);
    }
	
	/**
     * A separate thread to download and process the hot fixes
     */
    public class DownloadHotFixes extends Thread {
        /**
         * Default constructor.
         */
        protected DownloadHotFixes() {
        }

        /**
         * This method does the downloading and waits until complete or stop
         * hit.
         */
        public void run()
        {
            this.setName("DownloadHotFixes");
            // The flag is set for the whole run, including the processing and cleanup steps. Next
            // (Stop) is disabled after the download finishes, so validateData cannot interrupt the
            // processing that follows.
            m_downloadActive = true;

            // only download if have to
            if (Globals.g_hotfixData.getDoDownload()) {
                Globals.g_hotfixData.downloadHotfixes(); // download of Hot Fixes
                if (! Globals.g_quietMode) {
                    if (Globals.g_wizard != null) {
                        Globals.g_wizard.getNextButton().setEnabled(false);
                    }
                }
                
                Globals.g_hotfixData.processHotfixes();
                Globals.g_hotfixData.deleteHotfixStagingDir();
            }
            m_downloadActive = false;
        }
    }

    
    
    /**
     * Replaces the global stats and HotfixData so nothing carries over from an earlier run, and
     * grabAndAnalyzeHotfixes decides getDoDownload. When a download is needed, a DOWNLOAD task
     * sized to the total is registered. In quiet mode the thread's run is called directly, in the
     * current thread. Otherwise the bar's maximum is set to the total size and the thread is
     * started. When no download is needed, m_noNewHF is set instead.
     */
    private void startAction() {
        // start by resetting download stats
                Globals.g_esdStats = new EsdDownloadStats();
                Globals.g_hotfixData = new HotfixData(Globals.g_order, HotfixData.HFMode.UPDATE);
                Globals.g_hotfixData.grabAndAnalyzeHotfixes();
                if (Globals.g_hotfixData.getDoDownload()) {
                    Globals.g_esdStats.addTask("DOWNLOAD", Globals.g_hotfixData.getTotalSizeOfHotfixes());
                    m_hfDownload = new DownloadHotFixes();
                    if (Globals.g_quietMode) {
                        // download synchronously
                        m_hfDownload.run();
                    } else {
                        // start the progress bar and the download in the background
                        m_progressBar.setMaxValue(Globals.g_hotfixData.getTotalSizeOfHotfixes());
                        m_progressBar.setCurrentValue(1.0);
                        m_hfDownload.start();
                    }
                } else {
                    m_noNewHF = true;
                }
    }
    
    // Get the Identifier for the online help for this panel
    public String getHelpTopic() {
        // Strips the package prefix and its dot, so "com.ralnoro.ssn.PanelCheckForHotFixes" gives
        // "PanelCheckForHotFixes".
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1,
                getClass().getName().length());
    }

    public void pauseProgressBar() {
        m_progressBar.pause();
    }
    
    public void resumeProgressBar() {
        m_progressBar.resume();
    }
    
    private boolean displayMsgs()
    {
        return (m_displayMsgs.intValue() == 0);
    }
    
    public void pauseMsgs()
    {
        // Pauses nest: after two pauseMsgs calls and one unpauseMsgs call, the count is 1 and
        // output stays silent.
        m_displayMsgs.incrementAndGet();
    }
    
    public void unpauseMsgs()
    {
        // have not had to pause, if go less than 0
        if (m_displayMsgs.decrementAndGet() < 0) {
            m_displayMsgs.set(0);
        }
    }

}
