/*
 * Runs the execution step of the deployment wizard. It turns the global selections into ordered
 * stages of products, starts a Chaining run over them, and shows the run's progress in a list, a
 * status label, an animated indicator and byte-based progress bars. getStageData fills three
 * parallel lists (stage targets, stage names and per-stage product lists) and seeds
 * Globals.g_chainData, which createListModel and printConsoleSummary later read back by stage and
 * step. The wizard calls validateData several times: the first call saves data and starts the
 * chain, calls during execution pause the Controller and offer to stop, and calls after that let
 * the wizard move on. The chain and the install tooling call back through the listener interfaces
 * for error prompts, byte counts, status text, reboots and batch-file command lines, while
 * getInstallProducts builds and caches the product list the install stage runs.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;
import java.io.File;
import java.text.MessageFormat;
import javax.swing.JOptionPane;
import java.util.Enumeration;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.HyperlinkEvent;
import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.DefaultListModel;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Iterator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;
import com.ralnoro.tools.installs.it.ExecutionThread;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.ExtractTask;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import java.text.NumberFormat;

/*
 * Wizard panel that runs the installation chain and shows its progress.
 */
public class PanelExecute implements WizardPanelIface, HyperlinkListener, InstallationProgressListener,
		RollbackProgressListener, ExecutionProgressInterface, RebootListener, InstallationSetupListener {

	private final int MAX_MSG_LENGTH = 100;
	/**
	 * Every label, message and icon in this panel is looked up here by key; messageString is used
	 * wherever arguments are substituted into the looked-up text.
	 */
	private SSNResource bundle = new SSNResource(PanelExecute.class);
	/**
	 * Root component handed to the wizard by getPanel; layoutWidgets places every child on its
	 * GridBagLayout once, and later code only toggles visibility or text.
	 */
	private JPanel m_panel = new JPanel(new GridBagLayout());

	/**
	 * Scroll pane hosting m_list; after each new list model its viewport view is set again so the
	 * scroll pane picks up the refreshed list.
	 */
	private JScrollPane m_installList = null;
	private JList m_list = null;
	/**
	 * Bold label holding the current step's text; updateStatus also reads its text back to decide
	 * whether the console or quiet-status echo must be refreshed.
	 */
	private JLabel m_installStatus = null;
	private JLabel m_successLegend = null;
	private JLabel m_warningLegend = null;
	private JLabel m_failureLegend = null;
	private JLabel m_installedLegend = null;
	/**
	 * Bevelled box holding the status legend; createLegend empties and refills it on every
	 * preShowUpdates call.
	 */
	private JPanel m_legendPanel = null;
	/**
	 * Animated busy label driven by m_timer; updateStatus shows it for steps that get no byte
	 * progress bar and hides it when the bar is shown.
	 */
	private JLabel m_processing = null;
	/**
	 * Text shown only on the summary, when running system requirement steps alone and at least one
	 * of them reported it is not applicable.
	 */
	private JTextArea m_applicableText = null;
	/**
	 * HTML pane shown on the summary for task 41 when setWarning(true) was called; its links open
	 * the browser through hyperlinkUpdate.
	 */
	private JEditorPane m_warningText = null;
	private HyperlinkField m_alertNotes = null;
	/**
	 * Fires timerEvent every 250 ms between startTimer and stopTimer to step the busy animation.
	 */
	private Timer m_timer = null;
	private ActionListener m_timerAction = null;

	/**
	 * Five animation frames; timerEvent plays them forwards and back, so a full cycle is eight
	 * ticks.
	 */
	private ImageIcon m_time1 = bundle.getImageIcon("Common.time1.image");
	private ImageIcon m_time2 = bundle.getImageIcon("Common.time2.image");
	private ImageIcon m_time3 = bundle.getImageIcon("Common.time3.image");
	private ImageIcon m_time4 = bundle.getImageIcon("Common.time4.image");
	private ImageIcon m_time5 = bundle.getImageIcon("Common.time5.image");

	/**
	 * Null until execution is launched; from then on finished() decides between the running and
	 * summary forms of the header, help topic, next panel and status text.
	 */
	private Chaining m_installChain = null;
	/**
	 * These three lists run in parallel: index i of each describes stage i. The target is null for
	 * the uninstall, hot fix install, system requirement and install stages, and getButtonLayout
	 * reads a null current target as the install stage.
	 */
	private ArrayList m_stageTargets = null;
	private ArrayList m_stageNames = null;
	private ArrayList m_stageData = null;
	/**
	 * Created on first use by promptToContinue or saveCommonRegistryData and kept; each use opens
	 * it and closes it again.
	 */
	private RegistryAccess m_registryAccess = null;

  /**
   * Set the first time validateData starts execution, so later Next or Stop presses take the
   * stop-confirmation branch instead of starting a second run.
   */
  private boolean m_finished = false;
  /**
   * True from launch until morphToSummary; while it is set, validateData treats the Next button as
   * Stop and asks before cancelling.
   */
  private boolean m_installing = false;
  /**
   * Set when the user picks Yes to All in promptToContinue; from then on errors are not prompted
   * for and the prompt returns 2.
   */
  private boolean m_ignoreErrors = false;
  /**
   * True while the stop-confirmation dialog is open; getCorrectCD and promptToContinue spin on it
   * so a worker-thread dialog does not appear on top of it.
   */
  private boolean m_modalActive = false;
  /**
   * Set by rebootAction; reboot acts only when it is true and the no-reboot option is off.
   */
  private boolean m_reboot = false;
  /**
   * Cleared by getStageData when any system requirement step reports it is not applicable;
   * morphToSummary then shows m_applicableText.
   */
  private boolean m_applicable = true;
  private boolean m_warning = false;
  /**
   * Position 1 to 8 in the animation cycle; stopTimer puts it back to 1.
   */
  private int m_imageCount = 1;
  /**
   * List row to scroll into view, recomputed by each createListModel call: the running step, or
   * the last row once the chain has finished.
   */
  private int m_displayIndex = 0;
  private String[] m_responsedata = null;
  /**
   * Last status text echoed to the console or quiet-status area; a new busy message is started
   * only when the label text differs from it.
   */
  private String m_consoleStatusTxt = "";
  /**
   * Set by updateStatus for the mvs installtool step; while true, GUI progress descriptions go
   * straight to m_installStatus instead of the busy indicator.
   */
  private boolean m_showJobs = false;
  /**
   * Keeps the job-submission status text to the first updateStatus call that reaches that branch.
   */
  private boolean m_runningJobs = false;
  /**
   * Lock object serialising the batch-file additions made by setupAction.
   */
  private Object obj = new Object();
  /**
   * Shared batch file; setupAction adds command lines to it, and silentEvent or morphToSummary
   * close it and warn when it was requested but stayed empty.
   */
  private BatchFile bf = BatchFile.getInstance();

  protected static final int Megabyte = 1024 * 1024;

	/**
	 * Shows the busy prefix plus a cycling ellipsis, driven by statusTimer through
	 * updateBusyIndicator.
	 */
	private JLabel currentTaskLabel;

	/**
	 * Caption of the overall bar; it is visible only when at least one step installs through an
	 * install.xml reference.
	 */
	private JLabel overallProgressLabel;

	/**
	 * Per-step bar counting in whole megabytes; updateStatus sets its maximum from the step's
	 * checked size and bytesMoved advances it.
	 */
	private JProgressBar progressBar;

	/**
	 * Bar across all byte-counted steps; setTotalSize sets its maximum in megabytes and bytesMoved
	 * hides it once its value reaches that maximum.
	 */
	private JProgressBar overallProgressBar;

	/**
	 * Bytes moved for the current step; updateStatus zeroes it whenever a new step gets a progress
	 * bar, and rollbackBytesMoved subtracts from it.
	 */
	protected long _totalBytesMoved = 0;
	/**
	 * Bytes moved across all steps; unlike _totalBytesMoved it is never reset between steps in
	 * this panel.
	 */
	protected long _overallBytesMoved = 0;
	/**
	 * Total byte count recorded by setTotalSize; kept only for getOverallBytes.
	 */
	protected long _overallBytes = 0;
	/**
	 * Ellipsis position 0 to 2; updateBusyIndicator wraps it back to 0 after printing three dots.
	 */
	protected int _ellipsisCount = 0;

	/**
	 * Hot fix index and packages for the order, loaded while getInstallProducts builds the chain
	 * and queried for what to install and what to log.
	 */
	private HotFixPackages hotFixPackages = new HotFixPackages();

  /**
   * Error-prompt button layouts returned by getButtonLayout: BUTTONS_ALL offers No, Yes, Yes to
   * All and Retry, BUTTONS_NOYESRETRY offers No, Yes and Retry, BUTTONS_STOPRETRY offers Stop and
   * Retry.
   */
  private final int BUTTONS_ALL = 0;
  private final int BUTTONS_NOYESRETRY = 1;
  private final int BUTTONS_STOPRETRY = 2;

  /**
   * Each statusTimer tick advances the ellipsis on currentTaskLabel.
   */
  protected ActionListener statusTimerAction = new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
        	updateBusyIndicator(true);
        }
     };
    
  /**
   * Ticks every 500 ms once startStatusTimer is called from a progress callback;
   * installStartedAction, allRollbackComplete and buildFinished stop it.
   */
  protected Timer statusTimer = new Timer(500, statusTimerAction);

  /**
   * Set by executeInstalls and cleared by buildFinished; validateData interrupts the Controller
   * only while it is true.
   */
  protected boolean _executionInProgress = false;

  /**
   * Maps the absolute path of a step's install.xml to its size in bytes; it is filled from outside
   * through setCheckedSizes, and a step without an entry gets the busy animation instead of a bar.
   */
  protected HashMap<String,Long> _checkedSizes;

  /**
   * Set by getStageData when any non-configuration step installs through an install.xml reference
   * and system requirements are not run alone; it makes the overall bar and its caption visible.
   */
  protected boolean _itInstallsExist = false;

  /**
   * Cache for getInstallProducts(); null until the first build, and replaced by each recalculation
   * or sort.
   */
  protected ArrayList<ProductData> _installProducts;

	/**
	 * initialize must create the widgets before layoutWidgets adds them to m_panel, and
	 * registration with the default NotificationHandler comes last so callbacks only reach a fully
	 * built panel.
	 */
	public PanelExecute() {
		initialize();
		layoutWidgets();
		// The four registrations route progress, rollback, reboot and setup events from the
		// install tooling to this instance's listener methods.
		NotificationHandler.defaultHandler().addProgressListener(this);
		NotificationHandler.defaultHandler().addRollbackProgressListener(this);
		NotificationHandler.defaultHandler().addRebootListener(this);
		NotificationHandler.defaultHandler().addSetupListener(this);
	}

	// *************************************************************************
	// WizardPanelIface members
	// *************************************************************************

	/**
	 * Returns the main panel component.
	 */
	public JPanel getPanel() {
		return (m_panel);
	}

	/**
	 * Returns a short header string which describes the hightlights the features
	 * of this wizard panel.
	 * 
	 * @return short header string
	 */
	public String getHeader() {
		String header = null;
		// A finished chain gets the summary header; configuration mode uses the CMT variants
		// unless the task is applying hot fixes.
		if ((m_installChain != null) && m_installChain.finished()) {
			if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask != Globals.CMT_TASK_APPLY_HOTFIX) {
				header = bundle.getString("PanelExecute.SummaryHeaderCMT.txt");
			} else {
				header = bundle.getString("PanelExecute.SummaryHeader.txt");
			}
		} else {
	    // Before or during execution the same CMT-versus-standard choice is made for the running
	    // header.
	    if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask != Globals.CMT_TASK_APPLY_HOTFIX) {
	      header = bundle.getString("PanelExecute.HeaderCMT.txt");
	    } else {
	      header = bundle.getString("PanelExecute.Header.txt");
	    }
		}
		return (header);
	}

	/**
	 * Returns a multi-line header string which describes the hightlights the
	 * features of this wizard panel.
	 * 
	 * @return short header description string
	 */
	public String getHeaderDesc() {
		String headerDesc = null;
		// Record-only mode is checked first, so its description wins even when a chain exists and
		// has finished.
		if (Globals.g_recordMode && Globals.g_recordOnly) {
			if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
				headerDesc = bundle.getString("PanelExecute.HeaderDescHotFixRecordOnly.txt");
			} else {
				headerDesc = bundle.getString("PanelExecute.HeaderDescRecordOnly.txt");
			}
		} else if ((m_installChain != null) && m_installChain.finished()) {
			// After completion every other mode shares one summary description.
			headerDesc = bundle.getString("PanelExecute.SummaryHeaderDesc.txt");
		} else {
  		if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
  		  if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
  		    headerDesc = bundle.getString("PanelExecute.HeaderDescHotFix.txt");
  		  } else if (Globals.g_cmtTask == 41) {
  		    // Task 41 has its own running description; other configuration tasks except hot fixes
  		    // share the CMT one.
  		    headerDesc = bundle.getString("PanelExecute.HeaderDescRenew.txt");
  		  } else {
  		    headerDesc = bundle.getString("PanelExecute.HeaderDescCMT.txt");
  		  }
  		} else {
  			headerDesc = bundle.getString("PanelExecute.HeaderDesc.txt");
  		}
		}
		return (headerDesc);
	}

	/**
	 * Called before transitioning to the next panel. Perform any necessary
	 * operations here and deny entry into the next panel with a FALSE return.
	 * 
	 * @return TRUE to enter next panel, FALSE to remain here
	 */
	public boolean validateData() {
		boolean retVal = false;
		// Record-only: nothing is executed, so the debug files are finished here by printing the
		// property constants before closing, and the wizard may move on.
		if (Globals.g_recordMode && Globals.g_recordOnly) {
			retVal = true;
			if (Globals.g_installDebugFile != null) {
				PropertyRules.printConstants(Globals.g_installDebugFile);
				Globals.g_installDebugFile.close();
			}
			if (Globals.g_configDebugFile != null) {
				PropertyRules.printConstants(Globals.g_configDebugFile);
				Globals.g_configDebugFile.close();
			}
		} else if (m_finished == false) {
			// First call: saving the responses, registry and files happens before launch, except
			// when only system requirements run.
			if (!Globals.g_srwOnly) {
				saveData();
			}
			// Both flags are set before execution starts so any later press of the button, now
			// labelled Stop, reaches the cancellation branch below.
			m_finished = true;
			m_installing = true;
			// The wizard chain is cleared unless running as apprentice, whose backEvent can reset
			// this panel for another attempt.
			if (!Globals.g_apprentice) {
				Globals.g_wizard.clearWizardChain(true);
			}

			// The Next button becomes the Stop button; the label, mnemonic key and underline index
			// all come from one marked-up resource string.
			String mtxt = bundle.getString("PanelExecute.StopButton.txt");
			Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
			Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
			Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
			// Help, Back and Cancel are disabled so Stop is the only way to interrupt the run.
			Globals.g_wizard.getHelpButton().setEnabled(false);
			Globals.g_wizard.getBackButton().setEnabled(false);
			Globals.g_wizard.getCancelButton().setEnabled(false);

			m_alertNotes.setVisible(false);
      // The running icon variant is picked to contrast with the status label background.
      if (m_installStatus.getBackground().equals(Color.BLACK)) {
        m_installStatus.setIcon(bundle.getImageIcon("Common.running_white.image"));
      } else {
        m_installStatus.setIcon(bundle.getImageIcon("Common.running.image"));
      }
			m_panel.validate();
			// Layout is validated first so the hidden alert notes and the new icon are in place
			// before the chain thread starts posting status.
			executeInstalls();
		} else {
			// A later call while the chain is still running: ask whether to stop, pausing the work
			// while the user decides.
			if (m_installing) {
				String dlgMsg = "";
				String logMsg = "";
				// Raised before the dialog so worker-thread prompts wait until the user has
				// answered.
				m_modalActive = true;
				// Pause the install at the next convenient point until the user confirms
				Controller controller = Controller.defaultController();
				// The interrupt is only set when a Controller exists and execution is marked in
				// progress; the execution thread then pauses at its next convenient point.
				if ((controller != null) && isExecutionInProgress()) {
				  Logging.log.info("flagging install to pause at next convenient point until user confirms");
				  controller.setInterrupt(true);
				}
				// Task 28 gets the uninstall wording for the question; every other task gets the
				// install wording.
				if (Globals.g_cmtTask == 28) {
					dlgMsg = bundle.getString("PanelExecute.StopUninstallProcessMsg.txt");
				} else {
					dlgMsg = bundle.getString("PanelExecute.StopInstallProcessMsg.txt");
				}
				// The dialog defaults to No, so accepting it without choosing keeps the run going.
				if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), dlgMsg, Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION) {
					retVal = true;
					if (Globals.g_configDefaults != null) {
						// Cancelling during the stage whose name matches the configured
						// update-configure target name sets the special return code -9998; any
						// other stage, or no configuration defaults, gives the user-cancel code.
						String stageName = Globals.g_configDefaults.getDefault("cfgwizard.updateConfigure.target.name", "");
						if (m_installChain.getCurrentStageName().equals(stageName)) {
							Globals.g_wizard.setReturnCode(-9998);
						} else {
							Globals.g_wizard.setReturnCode(Globals.EXITCODE_CANCELBYUSER);
						}
					} else {
						Globals.g_wizard.setReturnCode(Globals.EXITCODE_CANCELBYUSER);
					}
				}
				// Cleared right after the dialog whatever the answer, releasing waiting prompts.
				m_modalActive = false;

				// If the user selected YES then flag the
				// install to cancel at next opportunity without waiting for confirmation
				if (Globals.g_cmtTask == 28) {
					// Only the wording of the following log line depends on the task.
					logMsg = bundle.messageString("PanelExecute.UninstallMsg.txt");
				} else {
					logMsg = bundle.messageString("PanelExecute.InstallMsg.txt");
				}
				// On Yes the cancel flag is set and the interrupt cleared under the Controller's
				// monitor, and notify wakes a thread waiting on it so it sees the cancellation at
				// once.
				if (retVal && (controller != null)) {
					synchronized (controller) {
						controller.setInstallCancelled(true);
						Logging.log.info("Cancelling" + logMsg);
						controller.setInterrupt(false);
						controller.notify();
					}
					// We can actually disable the forward button and wait for
					// the execution thread to complete
					if (Controller.getExecutionThread() != null) {
						// When an execution thread exists, this panel is handed to it and Stop is
						// disabled; returning false keeps the wizard here instead of leaving
						// before the thread has wound down.
						Controller.getExecutionThread().setInterface(this);
						Globals.g_wizard.getNextButton().setEnabled(false);
						retVal = false;
					}
					
				} else { 
				    // If the user chose NO then flag
				// the install not to cancel and resume execution
					controller = Controller.defaultController();
					if (controller != null) {
						synchronized (controller) {
							controller.setInstallCancelled(false);
							Logging.log.info("Resuming " + logMsg);
							controller.setInterrupt(false);
							controller.notify();
						}
					}
				}
			} else {
				// Once execution has ended the button simply advances.
				retVal = true;
			}
		}
		// Console mode has no button presses to wait for, so this call blocks until the chain
		// thread ends, then prints the summary and always allows moving on.
		if (Globals.g_consoleMode) {
			// Wait for install to complete
			if (m_installChain != null) {
				try {
					// join waits for the thread started by executeInstalls; an interruption is
					// only logged, and the summary is printed anyway.
					m_installChain.join();
				} catch (InterruptedException e) {
					Logging.logStackTrace(e);
				}
			}

			// Display results / update summary display
			ConsoleMode.println();
			// An empty header is not printed, which also avoids a stray blank line.
			if (getHeader().length() > 0) {
				ConsoleMode.println(getHeader());
				ConsoleMode.println();
			}
			// Quitting at the summary pause exits with whatever return code was already set.
			if (printConsoleSummary() == ConsoleMode.CONSOLE_RC_QUIT) {
				ConsoleMode.println(bundle.getString("Wizard.DeploymentAborted.txt"));
				Globals.g_wizard.exitWizard(Globals.g_wizard.getReturnCode());
			}

			retVal = true;
		}

		return (retVal);
	}

	public boolean displayPanel() {
		return (true);
	}

	public String getNextPanelID() {
		// The default next panel is finish; task 40 starts with no next panel, and the branches
		// below may still set one.
		String panelID = "finish";
		if (Globals.g_cmtTask == 40) {
			panelID = null;
		}
		// After a finished run the choice depends on mode, on what was installed and on pending
		// updates.
		if ((m_installChain != null) && m_installChain.finished()) {
			// Install mode: whether anything installed, or a forced log prompt, decides between
			// the update and finish panels.
			if (Globals.g_mode != Globals.MODE_CONFIGURATION) {

				// one or more products installed? or manual/force log parse
				if (m_installChain.oneInstalled() || Globals.g_forceLogPrompt) {
					// Pending updates on the install home send the wizard to configmaint;
					// otherwise to finish.
					if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) {
						panelID = "configmaint";
					} else {
						panelID = "finish";
					}
					// On mvs, the presence of final job names overrides the previous choice with
					// the post-install summary panel.
					if (Utils.getOS() == Utils.OS_MVS) {
						List<String> jobNames = InstallToolConnector.getMvsFinalJobNames();
						if (jobNames != null && !jobNames.isEmpty()) {
							panelID = "zospostinstallsummary";
						}
					}
				} else {
					// Even with nothing installed, pending updates still lead to configmaint;
					// otherwise the default stays.
					if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) {
						panelID = "configmaint";
					}
				}
			} else {
				// These configuration tasks end at finish; the hot fix task goes to its
				// post-install summary only when the install part ran, and any other task keeps
				// the default.
				if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE || Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD || Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST
						|| Globals.g_cmtTask == 52 || Globals.g_cmtTask == 49 || Globals.g_cmtTask == 27
						|| Globals.g_cmtTask == Globals.CMT_TASK_MAINT || Globals.g_cmtTask == 34 || Globals.g_cmtTask == 26
						|| Globals.g_cmtTask == 54) {
					panelID = "finish";
				} else if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
					if (Globals.g_cmtRunInstall) {
						panelID = "hotfixpostinstallsummary";
					}
				}
			}
		} else {
			// Before completion, the hot fix task with an install part still points to its summary
			// panel.
			if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
				if (Globals.g_cmtRunInstall) {
					panelID = "hotfixpostinstallsummary";
				}
			} else {
				// Record-only runs never execute, so the same configmaint-or-finish choice applies
				// before any chain exists.
				if (Globals.g_recordMode && Globals.g_recordOnly) {
					if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) {
						panelID = "configmaint";
					} else {
						panelID = "finish";
					}
				}
			}
		}
		return (panelID);
	}

	public void preShowUpdates(Wizard wizardFramework) {
		// Nothing here is rebuilt once the chain has finished, so the summary stays as the run
		// left it.
		if ((m_installChain == null) || (m_installChain.finished() == false)) {
			// A normal start, or any console run, waits for the user; resuming a chain or a
			// partial prompt in the GUI starts execution straight away in the else branch.
			if ((Globals.g_resumeChain == false && Globals.g_partialPrompt == false) || Globals.g_consoleMode) {
				// Record-only runs keep the normal Next label because pressing it does not start
				// anything.
				if (!Globals.g_recordMode || !Globals.g_recordOnly) {
					String mtxt = bundle.getString("PanelExecute.StartButton.txt");
					wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
					wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
					wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
				}
				// Builds the stage lists and shows them before anything runs, so the user can
				// review the steps.
				updateSummary();
				// The alert-notes field gets its text and the order-specific link from
				// getAlertNotesLink.
				m_alertNotes.setText(bundle.getString("PanelExecute.AlertNotes.txt"), getAlertNotesLink());
				m_alertNotes.setCaretPosition(0);
				m_alertNotes.revalidate();
				// Makes the HTML field use the component's font and colours.
				m_alertNotes.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
			} else {
				// Navigate through installer resuming wherever there is
				// a partial indication
				getStageData();
				// Calling validateData here launches execution without the user pressing Start.
				validateData();
			}
		}
		// Runs on every display: the legend is rebuilt and the per-step bar reset and hidden until
		// a byte-counted step begins.
		createLegend();
		currentTaskLabel.setText("");
		progressBar.setValue(0);
		progressBar.setVisible(false);
		overallProgressBar.setValue(0);
		// The overall bar and caption appear only when getStageData found at least one install.xml
		// step.
		overallProgressBar.setVisible(_itInstallsExist);
		overallProgressLabel.setVisible(_itInstallsExist);
	}

	public boolean staticHeight() {
		return (false);
	}

	public String getCancelMsg() {
		// No cancel confirmation text is given in configuration mode.
		if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
			return (null);
		}
		return (bundle.messageString("PanelExecute.Cancel.txt"));
	}

	public JComponent initialFocus() {
		return (null);
	}

  public boolean silentEvent() {
    // Silent runs skip the wizard's button flow, so this method builds, saves and runs everything
    // itself.
    boolean valid = true;
    // A partial prompt reports the event as invalid without running anything.
    if (Globals.g_partialPrompt) {
      valid = false;
    } else if ((m_installChain == null) || (m_installChain.finished() == false)) {
      // Same preparation as the first validateData call: stage lists, saved data, and the launched
      // flags.
      getStageData();
      if (!Globals.g_srwOnly) {
        saveData();
      }
      m_finished = true;
      m_installing = true;

      if (m_stageData != null) {
        // run() executes the chain on the calling thread rather than starting a new one, so the
        // result below is known when it returns.
        m_installChain = new Chaining(m_stageData, m_stageTargets, m_stageNames, this);
        m_installChain.run();
        // The event is valid only if the chain reports it finished; with no stage data it stays
        // true.
        valid = m_installChain.finished();
      }
    }
    // The batch file is closed here as well, because morphToSummary may not run in silent mode.
    if (Globals.g_createBatch) {
        bf.close();
        if (bf.isEmpty()) {
        	Logging.log.warning(bundle.getString("PanelExecute.BatchFileEmpty.txt"));
        }
     }
    return (valid);
  }

	public void refreshInstallToolProps() {
		// Re-initialises the install tool's common properties when a Controller and its inner
		// controller both exist; otherwise nothing happens.
		Controller controller = Controller.defaultController();
		if (controller != null && controller.getSASController() != null) {
			controller.getSASController().initializeCommonProperties();
		}
	}

	public String[] responseData() {
		return (m_responsedata);
	}

	public void initializePanel() {
	}

	public void backEvent(String backPanelID) {
		// Only apprentice runs can go back; the panel is reset so the next validateData call
		// starts a new run.
		if (Globals.g_apprentice) {
			m_installChain = null;
			m_finished = false;
			m_installing = false;
			Globals.g_wizard.setWizardActive(true);
			m_installStatus.setText("");
			m_installStatus.setIcon(null);
			m_installStatus.setVisible(true);
		}
	}

	public int consoleEvent() {
		String numOffset = null;
		int step = 0;
		ProductData prodData = null;

		// Once execution has been launched, the listing is not printed again.
		if (m_finished) {
			return (0);
		}

		ConsoleMode.println();
		// Loop thru the stages and display the steps in each
		for (int stage = 0; stage < m_stageData.size(); stage++) {
			// Each stage prints a numbered heading with its name, then its steps.
			ConsoleMode.println(bundle.messageString("PanelExecute.Stage.txt", Integer.toString(stage + 1), (String) m_stageNames.get(stage)));

			ArrayList stageData = (ArrayList) m_stageData.get(stage);

			for (step = 0; step < stageData.size(); step++) {
				prodData = (ProductData) stageData.get(step);
				numOffset = "";
				// Pads step numbers to line up: with more than 99 steps, 1 to 9 get two spaces and
				// 10 to 99 one; with 10 to 99 steps, 1 to 9 get one. For a 12-step stage, step 3
				// prints as "3 " so its dash lines up with "12".
				if (stageData.size() > 99) {
					if ((step + 1) < 10) {
						numOffset = "  ";
					} else if ((step + 1) < 100) {
						numOffset = " ";
					}
				} else if (stageData.size() > 9) {
					if ((step + 1) < 10) {
						numOffset = " ";
					}
				}
				ConsoleMode.println("   " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
			}
			// A blank line separates stages but none follows the last one.
			if (stage < (m_stageData.size() - 1)) {
				ConsoleMode.println();
			}
		}
		// The user's response to the pause prompt is passed back to the console driver.
		return (ConsoleMode.promptPause());
	}

	// *************************************************************************
	// Private helpers
	// *************************************************************************

	private void executeInstalls() {
		// The running header depends on the task: hot fix installs use the install header, task 28
		// the uninstall header, other configuration tasks the CMT header.
		if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
			if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
				Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.InstallHeader.txt"));
			} else if (Globals.g_cmtTask == 28) {
				Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.UninstallHeader.txt"));
			} else {
				Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.InstallHeaderCMT.txt"));
			}
		} else {
			Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.InstallHeader.txt"));
		}
		// The install list is filled from the current stage data before the chain starts changing
		// statuses.
		Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelExecute.InstallHeaderDesc.txt"));
		m_list.setModel(createListModel());
		m_installList.getViewport().setView(m_list);
		
		if (m_stageData != null) {
			// start() runs the chain on its own thread, unlike silentEvent; this panel is passed
			// in for status and prompt callbacks.
			m_installChain = new Chaining(m_stageData, m_stageTargets, m_stageNames, this);
			m_installChain.start();
		}
		
		// The per-step bar is made visible here; updateStatus hides it again for steps without a
		// checked size.
		progressBar.setVisible(true);
		// Marks execution as running so a Stop press interrupts the Controller; buildFinished
		// clears it.
		setExecutionInProgress(true);
	}


    /**
     * Updates the status displayed in the wizard along with the step
     * entry in the install/uninstall list.
     */
    public void updateStatus()
    {
        // Text is chosen only while the chain runs; the console echo and list refresh below still
        // happen after it has finished.
        if (!m_installChain.finished())
        {
            String statusTxt = null;
            // Configuring install targets, except for hot fixes and task 54: the verb comes from
            // "deploywiz.<target>.target.verb" in the install defaults.
            if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask != Globals.CMT_TASK_APPLY_HOTFIX && Globals.g_cmtTask != 54
                && Globals.g_cmtInstallTargets != null)
            {
                //
                // Configuration of install targets - configure product
                //
                String target = m_installChain.getCurrentTarget();
                // No current target leaves messageText null, so the generic configure text is
                // used.
                String messageText = null;
                if (target != null)
                    messageText = Globals.g_installDefaults.getDefault(
                        "deploywiz." + target + ".target.verb", null);

                if (messageText != null)
                {
                    // Property references in the verb are resolved (mode 1) before formatting.
                    if (PropertyRules.containsProperty(messageText))
                        messageText = PropertyRules.resolveProperties(messageText, 1);

                    Object[] args = {m_installChain.getCurrentInstallData().getProdNameExtended()};
                    // The product's extended name fills {0}; a verb of "Configuring {0}" for
                    // product "X" gives "Configuring X".
                    statusTxt = MessageFormat.format(messageText, args);
                }
                else
                    statusTxt = bundle.messageString("PanelExecute.ConfigureStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            }
            else
            if (m_installChain.getCurrentInstallData().getType() != ProductData.TYPE_SYSREQ
                && m_installChain.getCurrentInstallData().getType() != ProductData.TYPE_DEPLOY
                && m_installChain.getCurrentInstallData().getType() != ProductData.TYPE_HOTFIX)
            {
                // Other step types are either uninstalls or configuration steps.
                if (m_installChain.getCurrentInstallData().getType() == ProductData.TYPE_UNINSTALL)
                    //
                    // Uninstall product
                    //
                    statusTxt = bundle.messageString("PanelExecute.UninstallStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
                else
                {
                    //
                    // Configure product - use either the configuration defaults
                    // file value or a static value followed by the product name
                    //
                    String target = m_installChain.getCurrentTarget();
                    String messageText = null;
                    // Configuration verbs come from "cfgwizard.<target>.target.verb" in the
                    // configuration defaults, resolved with mode 0.
                    if (target != null)
                        messageText = Globals.g_configDefaults.getDefault(
                            "cfgwizard." + target + ".target.verb", null);

                    if (messageText != null)
                    {
                        if (PropertyRules.containsProperty(messageText))
                            messageText = PropertyRules.resolveProperties(messageText, 0);

                        Object[] args = {m_installChain.getCurrentInstallData().getProdNameExtended()};
                        statusTxt = MessageFormat.format(messageText, args);
                    }
                    else
                        statusTxt = bundle.messageString("PanelExecute.ConfigureStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
                }
            }
            else
            if (m_installChain.getCurrentInstallData().getProdCode().equals("installtool")
                && Utils.getOS_Suffix() == "mvs" && !Globals.g_consoleMode)
            {
                // The installtool step on mvs in the GUI may show batch jobs: for a hot fix task
                // only when mvs hot fixes exist, for any other task always.
                m_showJobs = false;
                if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX)
                {
                    if (Utils.areAnyMVSMVAHotFixes())
                    {
                        m_showJobs = true;
                    }
                }
                else
                {
                     m_showJobs = true;
                }

                if (m_showJobs)
                {
                    if (Globals.g_zosJobSubmit)
                    {
                        // The submitting text is set once; m_runningJobs keeps later calls from
                        // setting it again.
                        if (!m_runningJobs)
                        {
                            statusTxt = bundle.getString("PanelExecute.SubmittingBatchJobs.txt");
                            m_runningJobs = true;
                        }
                    }
                }
            }
            else
            if (Globals.g_cmtTask == 41)
                statusTxt = bundle.messageString("PanelExecute.RenewalStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            else
            if (Globals.g_cmtTask == 40)
                statusTxt = bundle.messageString("PanelExecute.RepairStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            else
                statusTxt = bundle.messageString("PanelExecute.InstallStatus.txt", m_installChain.getCurrentInstallData().getProdNameExtended());
            // A null choice in the job branch is passed to the label as is.
            m_installStatus.setText(statusTxt);
        }
        // Console and quiet-status modes echo the status as a busy message, restarted only when
        // the label text changed.
        if (Globals.g_consoleMode || Globals.g_quietStatus)
        {
            if (!m_consoleStatusTxt.equals(m_installStatus.getText()))
            {
                // The previous busy message is stopped before the new one starts, so only one runs
                // at a time.
                if (Globals.g_consoleMode)
                    ConsoleMode.busyMsgStop();
                else
                if (Globals.g_quietStatus)
                    if (Globals.g_quietStatusArea != null)
                        Globals.g_quietStatusArea.busyMsgStop();

                String statusMsg = null;
                // With more than one stage the message also carries the current stage and stage
                // count; otherwise only the step numbers.
                if (m_installChain.getStageCount() > 1)
                {
                    statusMsg = bundle.messageString
                        ("PanelExecute.ConsoleStatusMultiStages.txt",
                            Integer.valueOf(m_installChain.getCurrentStep()),
                            Integer.valueOf(m_installChain.getStepCount()),
                            Integer.valueOf(m_installChain.getCurrentStage()),
                            Integer.valueOf(m_installChain.getStageCount()),
                            m_installStatus.getText());
                }
                else
                {
                    statusMsg = bundle.messageString("PanelExecute.ConsoleStatus.txt",
                        Integer.valueOf(m_installChain.getCurrentStep()),
                        Integer.valueOf(m_installChain.getStepCount()),
                        m_installStatus.getText());
                }
                if (Globals.g_consoleMode)
                    ConsoleMode.busyMsgStart(statusMsg);
                else
                if (Globals.g_quietStatus)
                    if (Globals.g_quietStatusArea != null)
                        Globals.g_quietStatusArea.busyMsgStart(statusMsg);

                // Remembered so the next call with the same text skips the restart.
                m_consoleStatusTxt = m_installStatus.getText();
            }
        }
        // In the GUI the list is rebuilt each call so the status icons follow Globals.g_chainData,
        // then scrolled to the running row.
        if (!Globals.g_quietMode)
        {
            m_list.setModel(createListModel());
            m_installList.getViewport().setView(m_list);
            m_list.repaint();
            m_list.ensureIndexIsVisible(m_displayIndex);

            // GUI progress bar
            ProductData pd = m_installChain.getCurrentInstallData();

            // A bar is shown only outside configuration mode, for a step whose install reference
            // ends in install.xml, that is not a foundation package on mvs, has a checked size and
            // is not a system requirement.
            boolean showProgressBar = false;
            File installXML = null;
            String installRef = null;
            if ((Globals.g_mode != Globals.MODE_CONFIGURATION)
                    && (pd != null)
                    && (pd.getInstallRef(false) != null))
            {
                // The checked-size key is the absolute path of the non-interactive install
                // reference under the startup location.
                installXML = new File(Globals.g_startupLocation, pd.getInstallRef(false));
                // The interactive flag chooses which install reference is tested for the
                // install.xml suffix.
                installRef = pd.getInstallRef(pd.isInteractive());
                if ( null != installRef
                        && (installRef.toLowerCase().endsWith("install.xml"))
                        && (! (("mvs".equalsIgnoreCase(pd.getPlatform()))
                                && (pd.isFoundation()) ))
                        && (getCheckedSizes() != null)
                        && (getCheckedSizes().get(installXML.getAbsolutePath()) != null) 
                        && (pd.getType() != ProductData.TYPE_SYSREQ))
                {
                    showProgressBar = true;
                }
            }
			// The eguide and msofficeint steps never get the bar.
			if (pd.getProdCode().equalsIgnoreCase("eguide") 
				||pd.getProdCode().equalsIgnoreCase("msofficeint") )
			{
					showProgressBar = false;
			}


            // A step with a bar hides the busy animation; the bar's maximum is the checked size in
            // whole megabytes, for example 524,288,000 bytes gives 500.
            if (showProgressBar)
			{
                m_processing.setVisible(false);
                // maximum is in megabytes
                progressBar.setMaximum((int) (getCheckedSizes().get(installXML.getAbsolutePath())/1048576));
                progressBar.setVisible(true);
                currentTaskLabel.setVisible(true);
                progressBar.setValue(0);
                progressBar.repaint();        

                // Zeroed here because bytesMoved accumulates per step into this counter.
                _totalBytesMoved = 0 ;
            }
            else
            {
                // Steps without a bar show the busy animation and hide the task label.
                m_processing.setVisible(true);
                progressBar.setVisible(false);
                currentTaskLabel.setVisible(false);
            }
        }

    }

    /**
     *  Helper function to call into the KIT service boundary to request a valid CD
     *  to be loaded in order to continue with the current install process.
     *
     *  @return    The path returned by the kit's disk search.
     */
    public String getCorrectCD(ProductData currentInstallData)
    {
        // Waits while the stop-confirmation dialog is up, polling every millisecond, so the disk
        // request does not collide with it.
        while (m_modalActive)
        {
            try { Thread.currentThread().sleep(1); } catch(Exception ex) {}
        }

        // The kit's disk search gets the wizard frame as parent when one exists, otherwise none.
        String path = null;

        // Use the main wizard frame as the parent when there is one
        if (Globals.g_wizard != null)
            path = Globals.g_kit.diskSearch(Globals.g_wizard.getFrame(), currentInstallData);
        else
            path = Globals.g_kit.diskSearch(null, currentInstallData);

        return path;
    }

    public boolean showOEMDialog(String productCode, String htmlFile)
    {
        // show() blocks until the dialog closes; the answer is whether it reports the product as
        // installed.
        KitOEMDialog oemDlg = new KitOEMDialog(productCode, htmlFile);
        oemDlg.show();
        return oemDlg.isInstalled();
    }


    /**
     * Utility method for printing the summary results to the console stream.
     *
     * @return The result of the console pause prompt.
     */
    private int printConsoleSummary()
    {
        // Same stage and step listing as consoleEvent, prefixed with a status character per step.
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleSummary.txt"));

        for (int stage = 0; stage < m_stageData.size(); stage++)
        {
            String numOffset = null;
            ProductData prodData = null;
            ConsoleMode.println(bundle.messageString("PanelExecute.Stage.txt", Integer.toString(stage + 1), (String)m_stageNames.get(stage)));
            ArrayList stageData = (ArrayList)m_stageData.get(stage);
            for (int step = 0; step < stageData.size(); step++)
            {
                prodData = (ProductData)stageData.get(step);
                // The padding rule matches consoleEvent so numbers line up the same way.
                numOffset = "";
                if (stageData.size() > 99)
                {
                    if (step + 1 < 10)
                        numOffset = "  ";
                    else
                    if (step + 1 < 100)
                        numOffset = " ";
                }
                else
                if (stageData.size() > 9 && step + 1 < 10)
                    numOffset = " ";
                // Status is read back from Globals.g_chainData by stage and step: success,
                // warning, failure, and status 5 each get their resource character; any other
                // status gets three spaces.
                if (Globals.g_chainData.getInstallStatus(stage, step) == ChainingData.INSTALLSTATUS_SUCCESS)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleSuccessChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                if (Globals.g_chainData.getInstallStatus(stage, step) == ChainingData.INSTALLSTATUS_WARNING)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleWarningChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                if (Globals.g_chainData.getInstallStatus(stage, step) == ChainingData.INSTALLSTATUS_FAILURE)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleFailureChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                if (Globals.g_chainData.getInstallStatus(stage, step) == 5)
                    ConsoleMode.println(bundle.getString("PanelExecute.ConsoleInstalledChar.txt") + "  " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
                else
                    ConsoleMode.println("   " + Integer.toString(step + 1) + numOffset + " - " + prodData.getProdNameExtended());
            }

            if (stage < m_stageData.size() - 1)
                ConsoleMode.println();
        }

        // The legend below maps each status character to its meaning, matching the GUI legend
        // texts.
        ConsoleMode.println();
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleSuccessChar.txt") + " = " + bundle.getString("PanelExecute.SuccessLegend.txt"));
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleWarningChar.txt") + " = " + bundle.getString("PanelExecute.WarningLegend.txt"));
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleFailureChar.txt") + " = " + bundle.getString("PanelExecute.FailureLegend.txt"));
        ConsoleMode.println(bundle.getString("PanelExecute.ConsoleInstalledChar.txt") + " = " + bundle.getString("PanelExecute.InstalledLegend.txt"));
        // The pause result lets validateData exit on a quit answer.
        return ConsoleMode.promptPause();
    }

    /**
     * The execute panel is special and needs to morph into a summary panel when
     * we are done with the execution that it controls.
     */
    public void morphToSummary()
    {
        // Marks the wizard as no longer running and switches the headers to their summary form;
        // task 40 gets its own description.
        Globals.g_wizard.setWizardActive(false);
        Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.SummaryHeader.txt"));
        if (Globals.g_cmtTask == 40)
            Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelExecute.SummaryHeaderDescRepair.txt"));
        else
            Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelExecute.SummaryHeaderDesc.txt"));
        // Console mode stops its busy message; the GUI gets its buttons back.
        if (Globals.g_consoleMode)
        {
            ConsoleMode.busyMsgStop();
            ConsoleMode.println();
        }
        else
            Globals.g_wizard.enableButtons();
			
			
        // The running status and busy animation are hidden; clearing m_installing makes the next
        // validateData call just advance.
        m_installStatus.setVisible(false);
        m_processing.setVisible(false);
        m_installing = false;
        if (Globals.g_wizard.getFrame() != null)
            Globals.g_wizard.getFrame().validate();

        // For the maintenance task a failed step sets the return code: -9998 when the current
        // stage's name matches the configured update-configure name, otherwise -1.
        if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == Globals.CMT_TASK_MAINT)
        {
            int returnCode = 0;
            if (m_installChain.oneFailed())
            {
                //
                // A failure in the update-configure stage gets its own return code;
                // any other failure returns the standard failure code.
                //
                if (Globals.g_configDefaults != null)
                {
                    String stageName = Globals.g_configDefaults.getDefault("cfgwizard.updateConfigure.target.name", "");
                    if (m_installChain.getCurrentStageName().equals(stageName))
                        Globals.g_wizard.setReturnCode(-9998);
                    else
                        Globals.g_wizard.setReturnCode(-1);
                }
                else
                    Globals.g_wizard.setReturnCode(-1);
            }
        }

        // Shown only when system requirements ran alone and at least one was reported not
        // applicable.
        if (Globals.g_srwOnly && !m_applicable)
        {
            m_applicableText.setVisible(true);
            m_applicableText.revalidate();
        }

        // For task 41 with the warning flag, the text variant depends on whether a sasinstall
        // platform is known.
        if (Globals.g_cmtTask == 41 && m_warning)
        {
            if (Globals.g_sasinstallPlat == null)
                m_warningText.setText(bundle.messageString("PanelExecute.TKLASRwarning1.txt"));
            else
                m_warningText.setText(bundle.messageString("PanelExecute.TKLASRwarning2.txt"));
            m_warningText.setVisible(true);
            // Links in the warning open the browser through hyperlinkUpdate.
            m_warningText.addHyperlinkListener(this);
            m_warningText.revalidate();
        }
                
         // The batch file gets no more writes after this point.
         bf.close();//no more writes to the batch file, close it
         
          //tell the user when a batch file was requested but nothing was written to it
          if(bf.isEmpty() && Globals.g_createBatch){
          // An empty batch file after a batch request is logged and also reported in a dialog.
          Logging.log.warning(bundle.getString("PanelExecute.BatchFileEmpty.txt"));
          CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),bundle.messageString("PanelExecute.BatchFileEmpty.txt",bundle.getString("Common.Title.txt")), Globals.g_wizard.getWizardTitle(), JOptionPane.INFORMATION_MESSAGE);
          }
    }

    public int promptForPermissions(String script)
    {
        // 1 = retry, 2 = continue, 0 = exit
        int promptVal = 2;
        // The message names the script when one is given; otherwise a variant without it is used.
        String msg = null;
        if (script != null)
            msg = bundle.messageString("PanelExecute.SASPermissionsMsg.txt", script, Globals.g_wizard.getWizardTitle());
        else
            msg = bundle.messageString("PanelExecute.SASPermissionsMsgNoScript.txt", Globals.g_wizard.getWizardTitle());

        // Console answers are option indexes: 0 Retry gives 1, 1 Continue gives 2 and is logged as
        // a warning, anything else gives 0.
        if (Globals.g_consoleMode)
        {
            ConsoleMode.println();
            ConsoleMode.printInfoText(msg);
            String[] options = {Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Continue.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Exit.txt"))};
            // The default choice is index 0, Retry.
            int returnCode = ConsoleMode.promptSingleChoice(options, null, null, 0, true);
            // The index of the selected option is returned:
            // Retry - 0, Continue - 1, Exit - 2
            if (returnCode == 0)
                promptVal = 1;
            else
            if (returnCode == 1)
            {
                promptVal = 2;
                Logging.log.warning("User chose to perform configuration without having setuid permissions on critical SAS files.");
            }
            else
                promptVal = 0;
        }
        else
        {
            // With custom options, showOptionDialog returns the chosen index, so index 0 Retry
            // arrives as YES_OPTION, 1 Continue as NO_OPTION and 2 Exit as CANCEL_OPTION.
            Object options[] = {Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Continue.txt")),
                                Util.getLabelWithoutMnemonic(bundle.getString("Common.Exit.txt"))};

            // A read-only transparent HTML pane shows the message inside the dialog.
            JEditorPane msgArea = new JEditorPane();
            msgArea.setOpaque(false);
            msgArea.setEditable(false);
            msgArea.setContentType("text/html");
            // The HTML wrapper uses the Cancel button's font name at a smaller size so the dialog
            // matches the wizard's text.
            String msgPrefix = "<html><font size=-1 face=\"" + Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">";
            String msgPostfix = "</font></html>";
            msgArea.setText(msgPrefix + msg + msgPostfix);
            msgArea.setCaretPosition(0);
            
            // The result is mapped back to 1 retry, 2 continue or 0 exit.
            switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(),
                                                 msgArea,
                                                 bundle.getString("PanelExecute.SASPermissionsTitle.txt"),
                                                 JOptionPane.YES_NO_CANCEL_OPTION,
                                                 JOptionPane.QUESTION_MESSAGE,
                                                 null,
                                                 options,
                                                 options[0]))
            {
                case JOptionPane.YES_OPTION:
                    promptVal = 1;
                break;
                case JOptionPane.NO_OPTION:
                    promptVal = 2;
                    Logging.log.warning("User chose to perform configuration without having setuid permissions on critical SAS files.");
                break;
                // Closing the dialog returns CLOSED_OPTION, which falls to default and therefore
                // to exit.
                default:
                case JOptionPane.CANCEL_OPTION:
                    promptVal = 0;
                break;
           }
        }
        return promptVal;
    }

    public void promptWithWarning()
    {
        // Only a deploy step with product code zosinstwiz can raise this warning; any other step
        // returns silently.
        ProductData prodData = m_installChain.getCurrentInstallData();
        String prodCode = prodData.getProdCode();
        if (prodData.getType() == ProductData.TYPE_DEPLOY
            && prodCode.equalsIgnoreCase("zosinstwiz"))
        {
            String warning = null;
            // The step writes a properties-style log named zosinstwiz.log into the
            // zos.intermediate.files directory.
            File logFile = new File(Globals.g_installData.getProperty("zos.intermediate.files", ""), "zosinstwiz.log");
            if (logFile.isFile())
            {
                PropsParser logData = new PropsParser(false);
                try
                {
                    logData.load(logFile, null);
                    // A status_dlgmsg entry is the warning; a load failure or missing file only
                    // logs and leaves it null.
                    warning = logData.getProperty("status_dlgmsg", null);
                }
                catch (Exception ex) { Logging.log.info("Error loading log file: " + logFile.getAbsolutePath()); }
            }
            else
                Logging.log.info("Log file not found: " + logFile.getAbsolutePath());

            if (warning != null)
            {
                // The warning is always logged; it is also shown in console mode with HTML tags
                // removed, or as a dialog in the GUI unless quiet.
                Logging.log.warning("Install Warning\n         Product: " + prodData.getProdName() +
                                  "\n         Warning: " + warning);
                if (Globals.g_consoleMode)
                    ConsoleMode.errorMsg(Utils.removeHTMLTags(warning));
                else
                if (!Globals.g_quietMode)
                {
                    String msgPrefix = "<html><font size=-1 face=\"" + Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">";
                    String msgPostfix = "</font></html>";
                    String msgTitle = bundle.getString("PanelExecute.InstallTitleWarning.txt");
                    // Task 28 switches the dialog title to the uninstall wording.
                    if (Globals.g_cmtTask == 28)
                        msgTitle = bundle.getString("PanelExecute.UninstallTitleWarning.txt");
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                        msgPrefix + warning + msgPostfix, msgTitle, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }

	/*******************************************************************************
	 * Utility method to prompt user whether to continue or not after error
	 */
	public int promptToContinue(boolean lastInstall, int retVal, String antLog) {
		// 2 is returned when prompts are suppressed and is the default if the dialog yields no
		// other match.
		int promptVal = 2;
		// The layout is decided up front because both the message text and the option buttons
		// depend on it.
		int buttonLayout = getButtonLayout();
		String msgPrefix, msgPostfix;
		ProductData prodData = m_installChain.getCurrentInstallData();
		String prodCode = prodData.getProdCode();
		String[] options = null;
		String title = null, msgTxt = null;
		String installStatus = null, installStatusDlgMsg = null, installStatusLogMsg = null, installMessage = null, installLogFile = null;

		/***************************************************************************
		 * Only do registry checks for product installs...not configs or other steps
		 */
		if ((prodData.getType() == ProductData.TYPE_DEPLOY) && (Globals.g_mode != Globals.MODE_CONFIGURATION) && !prodCode.equalsIgnoreCase("javaruntime"))
		{
			// For zosinstwiz the status, dialog message and log file come from its intermediate
			// log rather than the registry.
			if (prodCode.equalsIgnoreCase("zosinstwiz")) { // grab log data from itk log files for z/os
				File logFile = new File(Globals.g_installData.getProperty("zos.intermediate.files", ""), "zosinstwiz.log");

				if (logFile.isFile()) {
					PropsParser logData = new PropsParser(false);

					try {
						logData.load(logFile, null);

						installStatus = logData.getProperty("status", null);
						installStatusDlgMsg = logData.getProperty("status_dlgmsg", null);
						installLogFile = logData.getProperty("logfile", null);
					} catch (Exception e) {
						Logging.log.info("Error loading log file: " + logFile.getAbsolutePath());
					}
				} else {
					Logging.log.info("Log file not found: " + logFile.getAbsolutePath());
				}
			} else { // get installation status from registry
				// The registry accessor is created once and kept; a construction failure leaves it
				// null and skips the lookups.
				if (m_registryAccess == null) {
					try {
						m_registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
					} catch (Exception e) {
						m_registryAccess = null;
					}
				}

				// Status, dialog message, log message and log file are all read while the registry
				// is open; it is closed before prompting.
				if ((m_registryAccess != null) && m_registryAccess.open()) {
					String version = prodData.getProdVersion();
					String platform;

					if ("javaruntime".equalsIgnoreCase(prodData.getProdCode())) { // java is looked up by the major release version
						version = Globals.g_majorReleaseVersion;
					}

					platform = prodData.getPlatform();

					// When the product has a platform, the platform-specific lookups are used;
					// otherwise the code-and-version ones.
					if (platform != null) {
						installStatus = m_registryAccess.getInstallStatus(prodCode, version, platform);
						installStatusDlgMsg = m_registryAccess.getInstallStatusDlgMsg(prodCode, version, platform);
						installStatusLogMsg = m_registryAccess.getInstallStatusLogMsg(prodCode, version, platform);
						installLogFile = m_registryAccess.getInstallLogFile(prodCode, version, platform);
					} else {
						installStatus = m_registryAccess.getInstallStatus(prodCode, version);
						installStatusDlgMsg = m_registryAccess.getInstallStatusDlgMsg(prodCode, version);
						installStatusLogMsg = m_registryAccess.getInstallStatusLogMsg(prodCode, version);
						installLogFile = m_registryAccess.getInstallLogFile(prodCode, version);
					}

					m_registryAccess.close();
				}
			}

			// An existing ant log replaces whichever log file was found.
			if (new File(antLog).isFile()) {
				installLogFile = antLog;
			}

			if (installStatus != null) {
				// A custom-message status uses the registry's dialog message directly; any other
				// status searches the bundle keys for "Install.Error.<status>" ignoring case,
				// stopping at the first match.
				if (installStatus.equals(Integer.toString(Chaining.INSTALL_STATUS_CUSTOM_MSG))) {
					installMessage = installStatusDlgMsg;
				} else {
					String key = null;
					Enumeration e = bundle.getKeys();
					while (e.hasMoreElements() && (installMessage == null)) {
						key = (String) e.nextElement();
						if (key.equalsIgnoreCase("Install.Error." + installStatus)) {
							installMessage = bundle.getString(key);
						}
					}
				}
			}

			// Any known status is logged as severe, with the log message and log file appended
			// when non-empty.
			if (installStatus != null) {
				String logMsg = "Install Status: " + installStatus;
				if ((installStatusLogMsg != null) && (installStatusLogMsg.length() > 0)) {
					logMsg += Globals.g_eol + "        Install Message: " + installStatusLogMsg;
				}
				if ((installLogFile != null) && (installLogFile.length() > 0)) {
					logMsg += Globals.g_eol + "        Install Log File: " + installLogFile;
				}
				Logging.log.severe(logMsg);
			}
		}

		/***********************************************************************
		 * If we've been told to ignore errors, don't prompt user
		 */
		if (!m_ignoreErrors) {
			/*******************************************************************
			 * Wait if prompting already in progress
			 */
			while (m_modalActive) {
				// Waits for the stop-confirmation dialog before opening another one.
				try {
					Thread.currentThread().sleep(1);
				} catch (Exception e) {
				}
			}

			JEditorPane msgArea = new JEditorPane();
			msgArea.setOpaque(false);
			msgArea.setEditable(false);
			msgArea.setContentType("text/html");
			// Log paths are embedded as HTML links, so the pane forwards clicks to hyperlinkUpdate
			// to open them.
			msgArea.addHyperlinkListener(this);

			// Message text is wrapped in the same HTML font shell used by the other dialogs.
			msgPrefix = "<html><font size=-1 face=\"" + Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">"; // use "standard" GUI fontname for
																															// error message dialog
			msgPostfix = "</font></html>";

			// The last step gets a final message and fewer options: there is no next step to
			// continue to.
			if (lastInstall) {
				// The title and message are chosen by step type and task: hot fix configuration,
				// configured install targets, configuration steps, task 41, task 28, or a plain
				// install.
				if (prodData.getType() == ProductData.TYPE_HOTFIX_CONFIG) {
					title = bundle.getString("PanelExecute.ConfigTitle.txt");
					msgTxt = getConfigErrorMsg(prodData, antLog, lastInstall, buttonLayout);
				} else if ((Globals.g_mode == Globals.MODE_CONFIGURATION) && (Globals.g_cmtInstallTargets != null)) {
					// With configured install targets the ant log is linked when it exists;
					// otherwise a not-available text stands in.
					String logText = null;

					if (new File(antLog).isFile()) {
						logText = getHTMLLinkText(antLog);
					} else {
						logText = bundle.getString("Common.NotAvailable.txt");
					}

					if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
						title = bundle.getString("PanelExecute.InstallTitle.txt");
						msgTxt = getInstallErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
					} else { // any other task is a config
						// Within this branch only the hot fix task is treated as an install; every
						// other task is reported as a configuration.
						title = bundle.getString("PanelExecute.ConfigTitle.txt");
						if (lastInstall) {
							// Tasks 43, 46, 47, 50, 51 and 53 each have their own title; for one
							// product code per task the install tool log replaces the log file
							// before getHadoopConfigErrorMsg builds the text.
							if (Globals.g_cmtTask == 43) {
								title = bundle.getString("PanelExecute.hadoop_client.label.txt");
								if (prodData.getProdCode().equals("hadoopcjars"))
								{
									installLogFile = Controller.defaultController().getITLog();
								}
								msgTxt = getHadoopConfigErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
							} else if (Globals.g_cmtTask == 46) {
								title = bundle.getString("PanelExecute.hadoop_sasgrid.label.txt");
								if (prodData.getProdCode().equals("gridctlsvrh"))
								{
									installLogFile = Controller.defaultController().getITLog();
								}
								msgTxt = getHadoopConfigErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
							} else if (Globals.g_cmtTask == 47) {
								title = bundle.getString("PanelExecute.hadoop_tkindbsrv.label.txt");
								if (prodData.getProdCode().equals("hadoop"))
								{
									installLogFile = Controller.defaultController().getITLog();
								}
								msgTxt = getHadoopConfigErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
							} else if (Globals.g_cmtTask == 50)
							{
								title = bundle.getString("PanelExecute.hadoop_epvalidation.label.txt");
								if (prodData.getProdCode().equals("hadoop"))
								{
									installLogFile = Controller.defaultController().getITLog();
								}
								msgTxt = getHadoopConfigErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
							} else if (Globals.g_cmtTask == 51) {
								title = bundle.getString("PanelExecute.hadoop_dmsprkhadp.label.txt");
								if (prodData.getProdCode().equals("hadoopcjars"))
								{
									installLogFile = Controller.defaultController().getITLog();
								}
								msgTxt = getHadoopConfigErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
							} else if (Globals.g_cmtTask == 53) {
								title = bundle.getString("PanelExecute.hadoop_sasqkb.label.txt");
								if (prodData.getProdCode().equals("hadoopcjars"))
								{
									installLogFile = Controller.defaultController().getITLog();
								}
								msgTxt = getHadoopConfigErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
							} else {
								// Other tasks use the generic last-step configuration text with
								// the log link.
								msgTxt = bundle.messageString("PanelExecute.ConfigPromptGenericLast.txt", prodData.getProdName(), logText);
							}
						} else {
							// The non-last text appends either the continue wording or the
							// stop-or-retry wording, depending on whether continuing is allowed.
							msgTxt = bundle.messageString("PanelExecute.ConfigPromptGeneric.txt", prodData.getProdName(), logText);

							if (Globals.g_allowContinue) {
								msgTxt += bundle.messageString("PanelExecute.ConfigPromptAllowContinue.txt");
							} else {
								msgTxt += bundle.messageString("PanelExecute.ConfigPromptStopRetry.txt");
							}
						}
					}
				} else if (prodData.getType() == ProductData.TYPE_CONFIG) {
					title = bundle.getString("PanelExecute.ConfigTitle.txt");
					msgTxt = getConfigErrorMsg(prodData, antLog, lastInstall, buttonLayout);
				} else if (Globals.g_cmtTask == 41) {
					// Task 41 reads the setinit log for base_renewal and the install tool log for
					// other steps.
					title = bundle.getString("PanelExecute.RenewTitle.txt");
					if (prodData.getProdCode().equals("base_renewal")) {
						installLogFile = Controller.defaultController().getSetinitLog();
					} else {
						installLogFile = Controller.defaultController().getITLog();
					}
					msgTxt = getRenewErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
				} else if (Globals.g_cmtTask == 28) {
					title = bundle.getString("PanelExecute.UninstallTitle.txt");
					msgTxt = getInstallErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
				} else {
					title = bundle.getString("PanelExecute.InstallTitle.txt");
					msgTxt = getInstallErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
				}

				int defaultButton = 0;
				// The installtool step offers only an OK button on the last item.
				if ("installtool".equals(prodData.getProdCode())) {
					// The last installtool step offers only OK; every other last step offers No
					// and Retry with Retry as default.
					options = new String[1];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.OK.txt"));
					defaultButton = 0;
				} else {
					options = new String[2];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
					defaultButton = 1;
				}

				// Console answers map index 0 to 2 and index 1 to 1; any other value leaves 2.
				if (Globals.g_consoleMode) {
					ConsoleMode.printInfoText(msgTxt);
					int returnCode = ConsoleMode.promptSingleChoice(options, null, null, defaultButton, true);
					if (returnCode == 0) {
						promptVal = 2;
					} else if (returnCode == 1) {
						promptVal = 1;
					}
				} else {
					// The caret is reset so the dialog opens scrolled to the top of the message.
					msgArea.setText(msgPrefix + msgTxt + msgPostfix);
					msgArea.setCaretPosition(0);

					switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(), msgArea, title, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options,
							options[defaultButton])) {
					// Index 0 gives 2 whichever options were shown.
					case 0: // No, or OK for installtool
						promptVal = 2;
						break;
					// Retry, or closing the dialog (-1), gives 1, except for installtool, whose
					// only button is OK, which gives 2.
					default: // Retry, or dialog closed
						if ("installtool".equals(prodData.getProdCode()))
						{
							promptVal = 2;
						} else {
							promptVal = 1;
						}

						break;
					}
				}
			} else { // not "lastInstall"
				// Non-last steps: configuration steps get getConfigErrorMsg, task 41 the renewal
				// text, everything else the install or uninstall text.
				if ((prodData.getType() == ProductData.TYPE_HOTFIX_CONFIG) || (prodData.getType() == ProductData.TYPE_CONFIG)) {
					title = bundle.getString("PanelExecute.ConfigTitle.txt");
					msgTxt = getConfigErrorMsg(prodData, antLog, lastInstall, buttonLayout);
				} else if (Globals.g_cmtTask == 41) {
					title = bundle.getString("PanelExecute.RenewTitle.txt");
					if (prodData.getProdCode().equals("base_renewal")) {
						installLogFile = Controller.defaultController().getSetinitLog();
					} else {
						installLogFile = Controller.defaultController().getITLog();
					}
					msgTxt = getRenewErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
				} else {
					title = bundle.getString("PanelExecute.InstallTitle.txt");
					if (Globals.g_cmtTask == 28)
						title = bundle.getString("PanelExecute.UninstallTitle.txt");
					msgTxt = getInstallErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);

				}

				// Options for a non-last step: installtool gets No, Yes, Yes to All with No as
				// default; privatejre only No; otherwise the layout decides, defaulting to Retry.
				int defaultButton = 0;
				if ("installtool".equals(prodData.getProdCode())) {
					options = new String[3];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
					options[2] = Util.getLabelWithoutMnemonic(bundle.getString("Common.YesToAllButton.txt"));
					defaultButton = 0;
				} else if (prodData.getProdCode().equals("privatejre")) {
					options = new String[1];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					defaultButton = 0;
				} else if (buttonLayout == BUTTONS_ALL) {
					options = new String[4];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
					options[2] = Util.getLabelWithoutMnemonic(bundle.getString("Common.YesToAllButton.txt"));
					options[3] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
					defaultButton = 3;
				} else if (buttonLayout == BUTTONS_NOYESRETRY) {
					options = new String[3];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
					options[2] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
					defaultButton = 2;
				} else {
					options = new String[2];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("PanelExecute.StopButton.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
					defaultButton = 1;
				}

				// The console mapping follows the button positions for the layout, so the same
				// index can mean different buttons.
				if (Globals.g_consoleMode) {
					ConsoleMode.printInfoText(msgTxt);
					int returnCode = ConsoleMode.promptSingleChoice(options, null, null, defaultButton, true);
					// Index 0 is No, or Stop in the two-button layout, and gives 0.
					if (returnCode == 0) {
						promptVal = 0;
					} else if (returnCode == 1) {
						// Index 1 is Retry only in the Stop/Retry layout (1); in the others it is
						// Yes (2).
						if ((buttonLayout != BUTTONS_ALL) && (buttonLayout != BUTTONS_NOYESRETRY)) {
							promptVal = 1;
						} else {
							promptVal = 2;
						}
					} else if (returnCode == 2) {
						// Index 2 is Retry in No/Yes/Retry (1); otherwise it is Yes to All, which
						// gives 2 and suppresses further prompts.
						if (buttonLayout == BUTTONS_NOYESRETRY) {
							promptVal = 1;
						} else {
							promptVal = 2;
							m_ignoreErrors = true;
						}
					} else if (returnCode == 3) {
						// Index 3 exists only in the four-button layout and is Retry.
						promptVal = 1;
					}
				} else {
					msgArea.setText(msgPrefix + msgTxt + msgPostfix);
					msgArea.setCaretPosition(0);

					// The GUI dialog follows the same index mapping as the console branch above.
					switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(), msgArea, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, options,
							options[defaultButton])) {
					case 0: // NO
						promptVal = 0;
						break;
					case 1: // YES, or RETRY in the two-button layout
						if ((buttonLayout != BUTTONS_ALL) && (buttonLayout != BUTTONS_NOYESRETRY)) {
							promptVal = 1;
						} else {
							promptVal = 2;
						}
						break;
					case 2: // YES TO ALL, or RETRY in the three-button layout
						if (buttonLayout == BUTTONS_NOYESRETRY) {
							promptVal = 1;
						} else {
							promptVal = 2;
							m_ignoreErrors = true;
						}
						break;
					// Index 3, or closing the dialog, gives retry (1), except installtool, which
					// gives 0.
					default: // RETRY, or dialog closed
						if ("installtool".equals(prodData.getProdCode()))
						{
							promptVal = 0;
						} else {
							promptVal = 1;
						}

						break;
					}
				}
			}
		}

		// The value is 0, 1 or 2, chosen as traced in the branches above.
		return promptVal;
	}

	/*******************************************************************************
	 * Builds the install (or uninstall) error message for the given product
	 */
	private String getInstallErrorMsg(ProductData prodData, String installStatus, String installMessage, String installLogFile, boolean lastItem) {
		// Resource keys are built by appending suffixes to this prefix.
		String msg = null, prefix = "PanelExecute.InstallPrompt";

		// Task 28 switches every key to the uninstall family.
		if (Globals.g_cmtTask == 28)
			prefix = "PanelExecute.UninstallPrompt";

		// An initialization-failure status ignores the message and log, using only the product
		// name.
		if ((installStatus != null) && installStatus.equals(Integer.toString(Chaining.INSTALL_STATUS_INITIAL))) {
			if (lastItem) {
				msg = bundle.messageString(prefix + "InitializeFailedLast.txt", prodData.getProdName());
			} else {
				msg = bundle.messageString(prefix + "InitializeFailed.txt", prodData.getProdName());
			}
		} else {
			boolean logFileFound = false;

			// The log is linked only when the path names an existing file.
			if (installLogFile != null) {
				File logFile = new File(installLogFile);

				logFileFound = logFile.isFile();
			}

			// Last-step keys use "Last" suffixes; for example a last installtool step with a
			// message and a found log uses
			// "PanelExecute.InstallPrompt.installtool.LastPlusLog.txt".
			if (lastItem) {
				// An installtool step adds ".installtool." so its
				// last-item keys read e.g. "PanelExecute.InstallPrompt.installtool.Last.txt".
				if ("installtool".equals(prodData.getProdCode())) {
					prefix += ".installtool.";
				}

				if (installMessage != null) {
					if (logFileFound) {
						msg = bundle.messageString(prefix + "LastPlusLog.txt", prodData.getProdName(), installMessage, getHTMLLinkText(installLogFile));
					} else {
						msg = bundle.messageString(prefix + "Last.txt", prodData.getProdName(), installMessage);
					}
				} else {
					if (logFileFound) {
						msg = bundle.messageString(prefix + "GenericLastPlusLog.txt", prodData.getProdName(), getHTMLLinkText(installLogFile));
					} else {
						msg = bundle.messageString(prefix + "GenericLast.txt", prodData.getProdName());
					}
				}
			} else {
				// Non-last keys: a message with no log uses the bare prefix plus ".txt", for
				// example "PanelExecute.InstallPrompt.txt".
				if (installMessage != null) {
					if (logFileFound) {
						msg = bundle.messageString(prefix + "PlusLog.txt", prodData.getProdName(), installMessage, getHTMLLinkText(installLogFile));
					} else {
						msg = bundle.messageString(prefix + ".txt", prodData.getProdName(), installMessage);
					}
				} else {
					// With no message, sysreqwizard and javaruntime steps get the Critical texts;
					// other products get the Generic ones.
					if (prodData.getProdCode().equalsIgnoreCase("sysreqwizard") || prodData.getProdCode().equalsIgnoreCase("javaruntime")) {
						if (logFileFound) {
							msg = bundle.messageString(prefix + "CriticalPlusLog.txt", prodData.getProdName(), getHTMLLinkText(installLogFile));
						} else {
							msg = bundle.messageString(prefix + "Critical.txt", prodData.getProdName());
						}
					} else {
						if (logFileFound) {
							msg = bundle.messageString(prefix + "GenericPlusLog.txt", prodData.getProdName(), getHTMLLinkText(installLogFile));
						} else {
							msg = bundle.messageString(prefix + "Generic.txt", prodData.getProdName());
						}
					}
				}
			}
		}

		return msg;
	}

 /**
  * Chooses among four keys under the HadoopConfigPrompt prefix, by last step and by whether the
  * log file exists; a found log is embedded as a link.
  */
 private String getHadoopConfigErrorMsg(ProductData prodData, String installStatus, String installMessage, String installLogFile, boolean lastItem){
        String msg=null;
		String prefix = "PanelExecute.HadoopConfigPrompt";
    boolean logFileFound=false;

    if (installLogFile != null ){
      File logFile = new File(installLogFile);
      logFileFound = (logFile.isFile());
    }

    if (lastItem) {
       if (logFileFound) {
          msg = bundle.messageString(prefix + "GenericLastPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
       }
       else {
          msg = bundle.messageString(prefix + "GenericLast.txt",prodData.getProdName());
       }
    }
    else {
       if (logFileFound) {
            msg = bundle.messageString(prefix + "GenericPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
       }
       else {
          msg = bundle.messageString(prefix + "Generic.txt",prodData.getProdName());
      }
    }
    return msg;
}
    /**
     * Same four-way choice as getHadoopConfigErrorMsg, under the RenewPrompt prefix.
     */
    private String getRenewErrorMsg(ProductData prodData, String installStatus, String installMessage, String installLogFile, boolean lastItem){
		String prefix="PanelExecute.RenewPrompt";
        String msg=null;
        boolean logFileFound=false;

        if (installLogFile != null ){
          File logFile = new File(installLogFile);
          logFileFound = (logFile.isFile());
        }
        if (lastItem) {
            if (logFileFound) {
                msg = bundle.messageString(prefix + "GenericLastPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
            }
            else {
                msg = bundle.messageString(prefix + "GenericLast.txt",prodData.getProdName());
            }
        }
        else {
             if (logFileFound) {
                  msg = bundle.messageString(prefix + "GenericPlusLog.txt",prodData.getProdName(),getHTMLLinkText(installLogFile));
             }
             else {
                msg = bundle.messageString(prefix + "Generic.txt",prodData.getProdName());
            }
        }
        return msg;
    }

    private String getConfigErrorMsg(ProductData prodData, String antLog, boolean lastItem, int buttonLayout){
		// Starts empty so the cfgwizard note can be appended even when no branch assigns a
		// message.
		String msg = "";
		// The product's configuration script path comes from "<code>.config.script.file", with the
		// product code lowercased using English rules.
		String script = Globals.g_configData.getProperty(prodData.getProdCode().toLowerCase(Locale.ENGLISH) + ".config.script.file", null);
        String postmsg = null;

        // The closing text depends on the button layout so the message matches the buttons shown.
        if (buttonLayout == BUTTONS_ALL) {
            postmsg = bundle.messageString("PanelExecute.ConfigPromptAllowContinue.txt");
        }
        else if (buttonLayout == BUTTONS_NOYESRETRY) {
            postmsg = bundle.messageString("PanelExecute.ConfigPromptNoYesRetry.txt");
        }
        else {
            postmsg = bundle.messageString("PanelExecute.ConfigPromptStopRetry.txt");
        }

		if(script != null){
			File scriptFile = new File(script);
			// A path still starting with an unresolved "@<code>.install.dir@" token means that
			// product's install location was never set.
			Pattern pattern = Pattern.compile("^@(\\w+)\\.install\\.dir@");
			Matcher matcher = pattern.matcher(script);
			if(matcher.find()){
				// The captured group is the product code; "@jmp.install.dir@/x" yields "jmp",
				// which is looked up with its selected platform when one is set.
				String missingProdCode = matcher.group(1);
				ProductData missingProdData = null;
				if (missingProdCode.equals("sasinstall") && Globals.g_sasinstallPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_sasinstallPlat, true);
				else if (missingProdCode.equals("jmp") && Globals.g_jmpPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_jmpPlat, true);
				else if (missingProdCode.equals("pcfilesrv") && Globals.g_pcfilesrvPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_pcfilesrvPlat, true);
				else if (missingProdCode.equals("eguide") && Globals.g_eguidePlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_eguidePlat, true);
				else if (missingProdCode.equals("msofficeint") && Globals.g_msofficeintPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_msofficeintPlat, true);
				else if (missingProdCode.equals("msoffintva") && Globals.g_msoffintvaPlat != null)
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, Globals.g_msoffintvaPlat, true);
				else
					missingProdData = Globals.g_deploymentData.getProduct(Globals.g_order, missingProdCode, true);
				// If the named product is not in the order either, the missing-script-property
				// text is used; otherwise the not-installed text names that product and its
				// version.
				if(missingProdData == null){
					if (lastItem)
            msg = bundle.messageString("PanelExecute.ConfigPromptLastNoScriptProp.txt",prodData.getProdName());
          else
			      msg = bundle.messageString("PanelExecute.ConfigPromptNoScriptProp.txt",prodData.getProdName());
          msg = msg + postmsg;
				}
				else{
					if (lastItem)
            msg = bundle.messageString("PanelExecute.ConfigPromptLastNotInstalled.txt",prodData.getProdName(),missingProdData.getProdName(),missingProdData.getProdVersion());
					else{
            msg = bundle.messageString("PanelExecute.ConfigPromptNotInstalled.txt",prodData.getProdName(),missingProdData.getProdName(),missingProdData.getProdVersion());
            msg = msg + postmsg;
					}
				}
			}
			else if(scriptFile.isFile()){
				// With the script present, the step's status file
				// "<code>_config_status.properties" is read from the configuration log directory.
				File statusFile = new File(Globals.g_configData.getProperty("config.lev.logs.configure.dir",""),prodData.getProdCode().toLowerCase(Locale.ENGLISH)+"_config_status.properties");
				if(statusFile.isFile()){
					Properties statusProps = new Properties();
					try{
						FileInputStream fis = new FileInputStream(statusFile);
						statusProps.load(fis);
						fis.close();
						// A missing or empty error.msg falls through to the no-error-message
						// texts.
						String errorMsg = statusProps.getProperty("error.msg","");
						if(errorMsg.length() > 0){
							// Newlines become <br> so the message keeps its line breaks in the
							// HTML dialog.
							errorMsg = Utils.stringReplaceAll(errorMsg, "\n", "<br>");	// Replace with <br> so carriage returns aren't lost in HTML
							Logging.log.warning("Configuration error: " + errorMsg);		// Report original error message in log.
							// Truncate and format error msg to avoid having the pop-up dialog spread across the whole screen. If a line is over 100 characters,
							// first attempt to break it at a whitespace between 80 and 120 characters.  If it's still too long, simply break it at 100 characters.
							// Also, if the error message is already too long, cut it off.
							int eolPos = errorMsg.indexOf("<br>");
							// The text is rebuilt into newErrorMsg one <br>-terminated line per
							// pass, stopping after ten output lines; a message with no <br> skips
							// the loop and is shown unchanged.
							int lineCount=0;
							int ignoreChars = 0;
							String line = null;
							String newErrorMsg = "";
							while (eolPos > -1 && lineCount < 10) {
								line = errorMsg.substring(0,eolPos);
								// Characters inside link tags are added to the limit so a wrap
								// does not fall inside an href.
								ignoreChars = getHREFLength(line);  //check to see if the line contains a href. Ignore the characters that are used so break will not occur in middle of href
								while (line.length() > 100 + ignoreChars){
									// A wrap looks for a space from 20 before the limit; if there
									// is none or it lies more than 20 past the limit, the line is
									// cut hard at the limit. For a 230-character line whose first
									// space after index 80 is at 105, the cut is at 105 and the
									// space is dropped.
									int breakPos = line.indexOf (" ", 100 + ignoreChars - 20);
									if (breakPos == -1 || breakPos > (100 + ignoreChars + 20)) {
										breakPos = 100 + ignoreChars;
										newErrorMsg += line.substring(0, breakPos) + "<br>";
										line = line.substring(breakPos);
									}
									else {
										newErrorMsg += line.substring(0, breakPos) + "<br>";
										line = line.substring(breakPos + 1);
									}
									// Each wrapped piece counts towards the ten-line cap.
									lineCount++;
								}
								newErrorMsg += line;
								lineCount++;
                // The 4 skips the "<br>" just consumed; a <br> at the very end ends the loop.
                if (errorMsg.length() > eolPos + 4) {
								  errorMsg = errorMsg.substring(eolPos + 4);
								  eolPos = errorMsg.indexOf("<br>");
                }
                else {
                  eolPos = -1;
                }
                // A separator is added only when another line will follow.
                if (eolPos > -1 && lineCount < 10){
                  newErrorMsg += "<br>";
                }
							}
							// "[...]" marks that lines remained when the cap was reached.
							if (lineCount > 0 && eolPos > -1){
								newErrorMsg += "<br>[...]";
							}
							if (newErrorMsg.length() > 0)
								errorMsg = newErrorMsg;
                    // The formatted error, the script path and the ant log link fill the
                    // configuration prompt; non-last steps get the layout's closing text.
                    if (lastItem)
							          msg = bundle.messageString("PanelExecute.ConfigPromptLast.txt",prodData.getProdName(),errorMsg,scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                    else {
                      msg = bundle.messageString("PanelExecute.ConfigPrompt.txt",prodData.getProdName(),errorMsg,scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                      msg = msg + postmsg;
                    }
						}
						else{
							// The status file exists but has no error.msg entry.
							Logging.log.warning("Status file is missing error.msg: " + statusFile.getAbsolutePath());
              if (lastItem)
							        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
              else {
                    msg = bundle.messageString("PanelExecute.ConfigPromptNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                    msg = msg + postmsg;
              }
						}
					}
					catch(Exception e){
						// A status file that cannot be read falls back to the no-error-message
						// texts.
						Logging.log.warning("Error loading configure status file: " + statusFile.getAbsolutePath());
            if (lastItem)
						        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
            else
					        msg = bundle.messageString("PanelExecute.ConfigPromptNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
					}
				}
				else{
					// No status file: the texts still name the script and link the ant log.
					Logging.log.warning("Configure status file not available: " + statusFile.getAbsolutePath());
		            if (lastItem)
						        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                else {
					              msg = bundle.messageString("PanelExecute.ConfigPromptNoErrorMsg.txt",prodData.getProdName(),scriptFile.getAbsolutePath(),getHTMLLinkText(antLog));
                        msg = msg + postmsg;
                }
				}
			}
			else{
				// The script property is set but no such file exists.
				Logging.log.severe("Configure script not available: " + scriptFile.getAbsolutePath());
		        if (lastItem)
					        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoScript.txt",prodData.getProdName(),scriptFile.getAbsolutePath());
                else {
			              msg = bundle.messageString("PanelExecute.ConfigPromptNoScript.txt",prodData.getProdName(),scriptFile.getAbsolutePath());
                    msg = msg + postmsg;
                }
			}
		}
		else{
			// The script property is absent for this product.
			Logging.log.severe("Configure script property not available: " + prodData.getProdCode().toLowerCase(Locale.ENGLISH) + ".config.script.file");
		      if (lastItem)
					        msg = bundle.messageString("PanelExecute.ConfigPromptLastNoScriptProp.txt",prodData.getProdName());
              else
            	        msg = bundle.messageString("PanelExecute.ConfigPromptNoScriptProp.txt",prodData.getProdName());
              msg = msg + postmsg;
		}
        // Outside configuration mode, the cfgwizard step gets an extra note at the end.
        if (prodData.getProdCode().equalsIgnoreCase("cfgwizard") && Globals.g_mode!=Globals.MODE_CONFIGURATION)
			    msg = msg + bundle.getString("PanelExecute.ConfigPromptExtraNote.txt");

		return msg;
	}

	// Returns the button layout of the error prompt:
	// 0 when continuing is allowed or during the install stage,
	// 1 while the mid-tier servers are started,
	// 2 otherwise.
    private int getButtonLayout() {
       // Stop and Retry is the fallback when none of the cases below applies.
       int buttonLayout=BUTTONS_STOPRETRY;
       boolean installstage=false;
       boolean midtierstage=false;
       // A null current target is read as the install stage; the startMidtierServers target,
       // compared ignoring case, is the mid-tier stage.
       if (m_installChain.getCurrentTarget()==null)
          installstage=true;
       else if ("startMidtierServers".equalsIgnoreCase(m_installChain.getCurrentTarget()))
          midtierstage=true;

       // The allow-continue option gives every button whatever the stage.
       if (Globals.g_allowContinue)
            buttonLayout=BUTTONS_ALL;
        else {
            if (installstage)
               buttonLayout = BUTTONS_ALL;
            else {
               if (midtierstage)
                  buttonLayout=BUTTONS_NOYESRETRY;
              }
        }
        return buttonLayout;
    }

	 private int getHREFLength(String line) {
		 // Sums the length of each "<a href=...>" opening tag plus 5; "<a href="x">" starting at 0
		 // ends at 11, giving 16.
		 int count = 0;
		 int hrefStart = line.indexOf("<a href=");
		 int hrefEnd = 0;
		 while ( hrefStart > -1){
			 hrefEnd = line.indexOf(">",  hrefStart);
			 // A tag without a closing ">" adds nothing.
			 if (hrefEnd > hrefStart)
				 count += (hrefEnd - hrefStart) + 5;
		     // The search resumes after the tag's end; with no ">" left it stops.
		     hrefStart = (hrefEnd > -1) ? line. indexOf("<a href=", hrefEnd) : -1;
		}
		return count;
	}

  private String getHTMLLinkText(String file){
    // The href is the path converted by Utils.pathToURL, while the visible text is the raw path.
    return "<a href=\""+Utils.pathToURL(file)+"\">"+file+"</a>";
  }

  public void hyperlinkUpdate(HyperlinkEvent event) {
    // Only activation, not hover, opens the link, through KitAction.launchWebBrowser.
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
       KitAction.launchWebBrowser(event.getURL());
  }



// *************************************************************************
// Internal methods
// *************************************************************************

    private void initialize() {

        // Creates the components that layoutWidgets places; the constructor runs this first.
        m_installList = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        m_installStatus = new JLabel();
        m_successLegend = new JLabel();
        m_warningLegend = new JLabel();
        m_failureLegend = new JLabel();
        m_installedLegend = new JLabel();
        m_legendPanel = new JPanel();
        m_processing = new JLabel();

        m_applicableText = new JTextArea();
        m_warningText = new JEditorPane();

        // The status label uses a bold form of its default font.
        Font labelFont = m_installStatus.getFont();
        m_installStatus.setFont(labelFont.deriveFont(Font.BOLD));

        m_list = new JList();
        m_list.setOpaque(false);
        // Rows are drawn by ListItemWithGraphic; createListModel's entries carry text and status
        // separated by "|".
        m_list.setCellRenderer(new ListItemWithGraphic());
        m_installList.getViewport().setView(m_list);

        m_legendPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // The alert-notes field stays hidden until preShowUpdates gives it text.
        m_alertNotes = new HyperlinkField();
        m_alertNotes.setOpaque(false);
        m_alertNotes.setEditable(false);
        m_alertNotes.setContentType("text/html");
         m_alertNotes.setVisible(false);

        // The not-applicable text starts hidden; morphToSummary reveals it.
        m_applicableText = new JTextArea(bundle.getString("PanelExecute.NonApplicableDesc.txt"));
        m_applicableText.setEditable(false);
        m_applicableText.setFocusable(false);
        m_applicableText.setLineWrap(false);
        m_applicableText.setOpaque(false);
        m_applicableText.setVisible(false);


        m_warningText = new JEditorPane();
        m_warningText.setContentType("text/html");
        // The warning pane follows the component's font and colours even though its content is
        // HTML.
        m_warningText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        m_warningText.setEditable(false);
        m_warningText.setFocusable(false);
        m_warningText.setOpaque(false);
        m_warningText.setVisible(false);


        m_timerAction = new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                timerEvent();
            }
        };

        // A 250 ms period steps the eight-frame animation once every two seconds.
        m_timer = new Timer(250, m_timerAction);

        currentTaskLabel = new JLabel();
        Font f = currentTaskLabel.getFont();
        // XOR flips the bold bit, so a bold default font becomes plain and a plain one bold.
        currentTaskLabel.setFont(f.deriveFont(f.getStyle() ^ Font.BOLD));
        // The range 0 to 1 is a placeholder; updateStatus and setTotalSize set the real maxima.
        progressBar = new JProgressBar(0, 1);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        // The overall bar starts hidden; preShowUpdates shows it when install.xml steps exist.
        overallProgressBar = new JProgressBar(0, 1);
        overallProgressBar.setValue(0);
        overallProgressBar.setStringPainted(true);
        overallProgressBar.setVisible(false);

    }

    /**
     * Records the total bytes and sets the overall bar's maximum in whole megabytes.
     */
    public void setTotalSize(long totalSize) {setOverallBytes(totalSize);
      int maximum;
      // From 1 MB up the maximum is the size in whole megabytes, for example 5,368,709,120 bytes
      // gives 5120; below 1 MB it is set to 1048576.
      if(totalSize >= 1048576)
        // if the total size is >= 1MB, make the maximum the total size in MB
        maximum = (int)(totalSize / 1048576);
      else
        // otherwise, default to 1 MB.  In this manner, with a small amount of data to process, the progress bar will be more than 0%
        maximum = 1048576;

      // Values fed by bytesMoved are in megabytes, matching this maximum.
      overallProgressBar.setMaximum(maximum);
    }

    private void createLegend() {
        GridBagConstraints c = new GridBagConstraints();

        // Emptied first so repeated calls do not add the legend rows twice.
        m_legendPanel.removeAll();

        // Batch-file mode relabels success and failure; running system requirements alone turns
        // the warning row into not-applicable.
        if (!Globals.g_createBatch)
          m_successLegend.setText(bundle.getString("PanelExecute.SuccessLegend.txt"));
        else
          m_successLegend.setText(bundle.getString("PanelExecute.SuccessBatchLegend.txt"));
        m_successLegend.setIcon(bundle.getImageIcon("Common.success.image"));

        if (!Globals.g_srwOnly)
          m_warningLegend.setText(bundle.getString("PanelExecute.WarningLegend.txt"));
        else
          m_warningLegend.setText(bundle.getString("PanelExecute.NotApplicableLegend.txt"));
        m_warningLegend.setIcon(bundle.getImageIcon("Common.warning.image"));

        if (!Globals.g_createBatch)
          m_failureLegend.setText(bundle.getString("PanelExecute.FailureLegend.txt"));
        else
          m_failureLegend.setText(bundle.getString("PanelExecute.FailureBatchLegend.txt"));
        m_failureLegend.setIcon(bundle.getImageIcon("Common.failure.image"));


        m_installedLegend.setText(bundle.getString("PanelExecute.InstalledLegend.txt"));
        m_installedLegend.setIcon(bundle.getImageIcon("Common.info.image"));


        // Rows stack in one column, left-aligned and stretched horizontally.
        m_legendPanel.setLayout(new GridBagLayout());

        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridy = 0;
        // The first row gets a larger top inset to leave space below the bevel.
        c.insets = new Insets(6, 5, 2, 7);
        m_legendPanel.add(m_successLegend, c);
        c.gridy = 1;
        c.insets = new Insets(1, 5, 2, 7);
        m_legendPanel.add(m_warningLegend, c);
        // In batch mode the failure row is the last row and gets the bottom inset; otherwise it
        // keeps the small one.
        if (!Globals.g_createBatch) {
          c.gridy = 2;
          c.insets = new Insets(1, 5, 2, 7);
          m_legendPanel.add(m_failureLegend, c);
        }
        else {
          c.gridy = 2;
          c.insets = new Insets(1, 5, 6, 7);
          m_legendPanel.add(m_failureLegend, c);
        }
        // The installed row appears only when running system requirements alone without batch
        // mode, and then it carries the bottom inset.
        if (Globals.g_srwOnly && !Globals.g_createBatch) {
          c.gridy = 3;
          c.insets = new Insets(1, 5, 6, 7);
          m_legendPanel.add(m_installedLegend, c);
        }
    }

    private void timerEvent() {
        // The counter wraps from 8 to 1.
        m_imageCount++;
        if (m_imageCount > 8)
            m_imageCount = 1;

        // Frames play 1, 2, 3, 4, 5, 4, 3, 2, so the animation runs forwards and back.
        switch (m_imageCount) {
            case 1:
                m_processing.setIcon(m_time1);
                break;

            case 2:
                m_processing.setIcon(m_time2);
                break;

            case 3:
                m_processing.setIcon(m_time3);
                break;

            case 4:
                m_processing.setIcon(m_time4);
                break;

            case 5:
                m_processing.setIcon(m_time5);
                break;

            case 6:
                m_processing.setIcon(m_time4);
                break;

            case 7:
                m_processing.setIcon(m_time3);
                break;

            default:
                m_processing.setIcon(m_time2);
                break;

        }
    }

   /*
    * Start the busy timer animation.
    */
   public void startTimer()
   {
       // Shows the indicator on the first frame before the timer advances it.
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
       // Reset so the next start begins at the first frame.
       m_imageCount = 1;
   }
   
   /*
    * Updates the summary wizard panel based on the current status
    * of all the chain entries.
    */
   private void updateSummary()
   {
       // Stage data is rebuilt first because the list model reads it, and Globals.g_chainData is
       // reset with it unless resuming.
       getStageData();
       m_list.setModel(createListModel());
   }

   private void layoutWidgets()
   {
       // Grid: row 0 holds the list across three columns, row 1 the status label, row 2 the
       // stacked message cell and the legend, row 3 the overall caption and task label, row 4 the
       // overall bar.
       GridBagConstraints c = new GridBagConstraints();
       Font               f;
       
       // The list is the only component with vertical weight, so it takes any extra height.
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
       
       // The status label spans the same three columns and only stretches horizontally.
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
       
       // Overall caption in row 3 takes three tenths of the width; the task label beside it takes
       // the rest.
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
       // The task label is widened by 70 pixels so longer busy texts fit without reflowing the
       // row.
       Dimension d = currentTaskLabel.getPreferredSize();
       currentTaskLabel.setPreferredSize(new Dimension(d.width + 70, d.height));
       m_panel.add(currentTaskLabel, c);

       // The legend sits in column 2, spanning rows 2 to 4, at its preferred size.
       c             = new GridBagConstraints();
       c.weighty     = 0.0f;
       c.gridx       = 2;
       c.gridy       = 2;
       c.gridheight  = 3;
       c.gridwidth   = 1;
       c.anchor      = GridBagConstraints.NORTHEAST;
       c.fill        = GridBagConstraints.NONE;
       c.insets      = new Insets(5, 0, 0, 0);
       m_panel.add(m_legendPanel, c);

       // Cell (0,2) is shared by the alert notes, progress bar, busy label, not-applicable text
       // and warning; the code shows only the ones relevant at each point.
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
       // The same constraints object is reused for the progress bar and busy label, so all three
       // land in that shared cell.
       m_panel.add(m_alertNotes, c);
           
       // Add the progress bar
       m_panel.add(progressBar, c);

       // Add the timer
       m_panel.add(m_processing, c);

       // The not-applicable text and warning pane get fresh constraints with the same values.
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
       
       // The overall bar spans columns 0 and 1 of row 4, beneath the caption and task label.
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
       // Once the chain has finished, the topic stays null.
       String helpTopic = null;

       // Configuration mode, a planned configure with plan configurations, and plain installs each
       // have their own topic.
       if (m_installChain == null || ! m_installChain.finished())
       {
           if (Globals.g_mode == Globals.MODE_CONFIGURATION)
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
       // Runs once before execution to persist responses, registry, licenses, install properties
       // and generated files.
       OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);
       
       //get rid of connection to metadata.jar
       if (orderData != null && ! orderData.isWeb())
       {
           MetadataAccess.closeConnection();
       }
       
       // save out the responses
       if (Globals.g_wizard != null && ! Globals.g_apprentice)
       {
           // Responses are saved except for apprentice runs.
           Globals.g_wizard.saveWizardResponses();
       }
       //Only delete chain.xml when there is an update component
       if (Globals.g_wizard != null && Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired())
       {
    	   // The chain file is deleted only when the install home has pending updates.
    	   Globals.g_wizard.deleteChainRFile();
       }
       Globals.g_wizardData.save();
       
       
       //write the sid file
       if (Globals.g_sid != null)
       {
           // The SID file is written to the temporary location when one is loaded.
           Globals.g_sid.writeFormattedSIDFile(Globals.g_tempLocation);
       }
       
       //back up registry.xml
       String regXMLFileName = "registry.xml";
       String sasHomeDir = null;
       
       // The configuration home, when set, takes precedence over the install-home preference.
       if (Globals.g_cmtSASHome != null)
           sasHomeDir = Globals.g_cmtSASHome;
       else
           sasHomeDir = Globals.g_wizardData.getPreference("SASHome", "");      
       
       // An existing registry.xml is copied to registry_<yyyy-MM-dd-HH.mm>.bak beside it before
       // being changed.
       File regXMLFile = new File(Utils.joinPath(sasHomeDir, "deploymntreg", regXMLFileName));
       if (regXMLFile.exists())
       {
           SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm");
           Date my_time = new Date();
           String backupXMLFileName = "registry_" + (formatter.format(my_time) + ".bak");           
           File backupXMLFile = new File(Utils.joinPath(sasHomeDir, "deploymntreg", backupXMLFileName));
           Utils.copyFile(regXMLFile, backupXMLFile); 
       }
       
       //save the registry data
       if (! Globals.g_zos && Globals.g_mode != Globals.MODE_CONFIGURATION)
       {
           // Outside mvs installs and configuration mode, the VJR home is derived from the install
           // home before the registry data is saved.
           Globals.g_vjrHome = Utils.getVJRHome(Globals.g_wizardData.getPreference("SASHome", ""));
           RegistryData.saveRegistryData();
       }
       else if (Globals.g_mode == Globals.MODE_CONFIGURATION)
       {
           // register the configuration directory only if a new one was created
           if (Globals.g_cmtNewConfigDir)
        	   RegistryData.registerConfigDir();
       }
       
       // store license information (for both installations and configuration files)
       LicenseServer licenseServer = null;
       // Licenses are stored for installs using the install home, and for mode 2 with task 3 or 41
       // using the configuration home.
       if (Globals.g_install)
           licenseServer = new LicenseServer(Globals.g_wizardData.getPreference("SASHome", ""));
       else if (   Globals.g_mode == 2
                && (   Globals.g_cmtTask == 3
                    || Globals.g_cmtTask == 41
                   )
               )
           licenseServer = new LicenseServer(Globals.g_cmtSASHome);
       
       // Each loaded SID is added to the license server; a failed store is only logged.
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
       
       // Install-only work: on non-mvs installs the registry extras, locale, directories,
       // sassw.config, install tool properties and wrapper.conf are created in this order.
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
                // Defaults passed in from outside whose names are not known properties are copied
                // into the install data so they are written out below.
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
   
            // A server URL, when given, is stored under client.environment.url.
            if (Globals.g_serverURL != null)
           {
                Globals.g_installData.setProperty("client.environment.url", Globals.g_serverURL);
            }
           
           //save the install.properties file
           Globals.g_installData.saveWithoutPasswords(Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "install.properties"));
           // install.properties is written without passwords to the install home, and on mvs also
           // to the SDW data path.
           if (Globals.g_zos)
               Globals.g_installData.saveWithoutPasswords(Utils.joinPath(Utils.getSDWDataPath(true), "install.properties"));
       }
        // Debug files are finished by printing the property constants, then closed.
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
        
        // A deployment summary is logged for installs and for task 26; planned installs add the
        // plan file, machine and configuration directory.
        if (Globals.g_mode != Globals.MODE_CONFIGURATION || Globals.g_cmtTask == 26)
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
       // Creates the registry accessor on first use; failures leave it null and skip the writes.
       if (m_registryAccess == null)
       {
           try
           {
               m_registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
           }
           catch (Exception e)
           {
               m_registryAccess = null;
           }
       }

       // The major release version and the installing user are recorded in one open-close session.
       if (m_registryAccess != null && m_registryAccess.open())
       {
               // add deployment version information
               m_registryAccess.addMajorRelease(Globals.g_majorReleaseVersion);
 
               // user who installed the products
               String user = null;
               if (Utils.getOS() == Utils.OS_WINDOWS)
                   user = Utils.getUserDomain() + "\\" + System.getProperty("user.name");
               else
                   user = System.getProperty("user.name");
               m_registryAccess.setInstallUser(user);

           m_registryAccess.close();
       }
    }
   
   /**
    * Create the SAS Home\InstallMisc directory.
    */
   private void createLogsDir()
   {
        // Creates InstallMisc/InstallLogs under the install home when missing; a failed mkdirs is
        // only logged.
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
        // The New hot fix folder under InstallMisc/HotFixes is created the same way.
        String hotFixSubDir = Utils.joinPath("InstallMisc", "HotFixes", "New");
        File hotFixDir = new File(Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""),
        										 hotFixSubDir));
        if (! hotFixDir.exists())
        {
            if (! hotFixDir.mkdirs())
            {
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
       // The file is read as INI; only the "properties" section is touched.
       PropsParser configINIFile    = new PropsParser(true);
       String section = "properties";
       // The file is written only if this stays false through every check below.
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
           // SASHOME and VJRHOME are added only when absent; existing values are kept.
           if (configINIFile.getINIValue(section, "VJRHOME", null) == null)
               {
               changed = true;
               configINIFile.setINIValue(section, "VJRHOME", Globals.g_vjrHome);
           }
           
           //Add the private jre home if it exists
           String path = configINIFile.getINIValue(section, "PRIVATEJREHOME", null);
           // A missing PRIVATEJREHOME marks the file changed and is filled from the private Java
           // command, except on mvs or when that command is empty.
           if (path == null)
               {
               changed = true;
               String javaexe = JREData.getPrivateJavaCommand();
               
               // The suffix checks compare strings with ==, matching only when Utils.getOS_Suffix
               // returns the same string instance.
               if (javaexe != null && ! javaexe.isEmpty() && Utils.getOS_Suffix() != "mvs")
                   configINIFile.setINIValue(section, "PRIVATEJREHOME", javaexe);
           }
           else if (Utils.getOS_Suffix() == "wx6")
           {
               // On wx6 an existing private JRE entry is replaced when the current private Java
               // command differs from it, ignoring case.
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
               // When a JRE home is set, JREHOME is rewritten if the user was prompted for it or
               // it is missing; on wx6 it is also replaced by a different private Java command.
               path = configINIFile.getINIValue(section, "JREHOME", null);
               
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
           if (Utils.getOS() == Utils.OS_MVS)
           {
               // On mvs the deployment JRE is written when prompted or missing, from the prompted
               // JRE first, else from the deployment JRE home.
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
               // The registry location is the directory holding the deployment registry jar.
               changed = true;
               File deployRegJar = new File(RegistryData.getDeployRegJar());
               configINIFile.setINIValue(section, "DPLMTREGLOC", deployRegJar.getParent());
               }
               
           //set the remote_web_apps to either true or false if not already present
           if (   Globals.g_showRemoteWebApps
               && configINIFile.getINIValue(section, "REMOTE_WEB_APPS", null) == null)
               {
               // REMOTE_WEB_APPS is written only when that option is shown and the key is missing.
               changed = true;
               if (Globals.g_remoteWebApps)
                   configINIFile.setINIValue(section, "REMOTE_WEB_APPS", "true");
               else
                   configINIFile.setINIValue(section, "REMOTE_WEB_APPS", "false");
               }
           
           //sas environments url
           String environmentsURL = Globals.g_installData.getProperty("sas.environments.url", null);
           
           // The environments URL overwrites the stored one whenever it differs.
           if (   environmentsURL != null
               && ! environmentsURL.equals(configINIFile.getINIValue(section, "SASENVIRONMENTSURL", null))
              )
               {
               changed = true;
               configINIFile.setINIValue(section, "SASENVIRONMENTSURL", environmentsURL);
           }
           
           // Saving only on change leaves the file untouched when every value was already present.
           if (changed)
               configINIFile.save(configFile.toString(), true);
       } catch (Exception e) {
           Logging.log.warning("Error creating the master install config file: " + configFile.getAbsolutePath());

       }
   }
   
   /**
    * Create the wrapper.conf file for the Java service wrapper
    */
   private void createWrapperConfFile()
   {
       // wrapper.conf in the install home is rewritten on every call.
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
          // Both classpath entries live under the VJR home's eclipse/plugins directory.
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
          // On Windows the repository path is quoted; elsewhere it is written bare.
          if (Utils.getOS() == Utils.OS_WINDOWS)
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
       // Each entry is "text|status": stage headings carry -1, steps carry their
       // Globals.g_chainData status, and a single space separates stages.
       DefaultListModel listModel = new DefaultListModel();
       
       // Reset so a list with no running step scrolls to the top, or to the end once finished.
       m_displayIndex = 0;
       ProductData prodData = null;
       String listText = null;
       ArrayList stageData = null;
       String displayNameExtended;
       int k, l = 0;
       
       for (k = 0; k < m_stageData.size(); k++)
       {
           // Stage headings start with a space and come from the Stage resource with the 1-based
           // stage number and name.
           listText = " " + bundle.messageString("PanelExecute.Stage.txt", Integer.toString(k + 1), (String) m_stageNames.get(k)) + "|-1";
           listModel.addElement(listText);

           stageData = (ArrayList) m_stageData.get(k);
           for (l = 0; l < stageData.size(); l ++)
           {
               prodData = (ProductData) stageData.get(l);
               displayNameExtended = prodData.getProdNameExtended();
               // Step rows are "<n>.  <name>|<status>", for example "3.  X|<status>" for the third
               // step named X.
               listText = Integer.toString(l + 1) + ".  " +
               							displayNameExtended + "|" +
                                        Globals.g_chainData.getInstallStatus(k, l);
               listModel.addElement(listText);
               // The running step's row index is kept for ensureIndexIsVisible; with several
               // running, the last one wins.
               if (Globals.g_chainData.getInstallStatus(k, l) == ChainingData.INSTALLSTATUS_RUNNING)
                   // Get index to display while installing products.
                   m_displayIndex = listModel.getSize() - 1;
           }
           // No separator is added after the last stage.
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

    private String getAlertNotesLink() {
	// The link carries the current order number as a query parameter.
	return "https://support.vendor.example/ctx/alertnotes/alertnotes.jsp?order="+Globals.g_order;
    }

    private long getNewestSequence(ProductData prodData){
	// Sequence of the newest maintenance for this product on the current OS with language "xx";
	// otherwise of its single configured product; otherwise its own.
	long sequence = 0;
	ProductData newestProdData = Globals.g_deploymentData.getMaintenance(Globals.g_order, prodData.getProdCode(), Utils.getOS_Suffix(), "xx", true);
	if (newestProdData == null) {
	    ProductData[] mainProdData =
		Globals.g_deploymentData.getConfigured(
		    Globals.g_order, new String[]{prodData.getProdCode()}, 
		    true);
	    // The configured lookup counts only when exactly one product comes back.
	    if ((mainProdData != null) && (mainProdData.length == 1)) {
		newestProdData = mainProdData[0];
	    }
	}

	if (newestProdData != null) {
	    sequence = newestProdData.getSequenceNum();
	}
	else {
	    sequence = prodData.getSequenceNum();
	}
	return sequence;
    }

 /*
  * LOAD THE STAGE INFORMATION
  */
    private void loadStageDataForConfigInstances(String configTargetsList, ProductData[] instances) {
	
	// Nothing is added for an empty target list or no instances.
	if ((configTargetsList != null) && (configTargetsList.trim().length() > 0) && (instances != null) && (instances.length > 0)) {
	    // Targets are whitespace-separated; each becomes a stage only if at least one instance is
	    // called for it.
	    StringTokenizer configTargets = new StringTokenizer( configTargetsList );
	    String target = null;
	    String stageName = null;
	    String targetProp = null;
	    boolean isCalled = false;

	    while (configTargets.hasMoreTokens()) {
		target = configTargets.nextToken();
		// Built lazily, so a target without called products leaves it null and adds no stage.
		ArrayList configProducts = null;

		for (int i = 0; i < instances.length; i++) {
		    // The deprecated list is re-read and rebuilt for every instance; codes are compared
		    // lowercased.
		    String deprecatedProductList = Globals.g_configDefaults.getDefault("cfgwizard.deprecated.12byte.list","");
		    Logging.log.finer("The following will be excluded from SDM stages because they have been marked as deprecated by the cfgwizard.deprecated.12byte.list property: " + deprecatedProductList);
		    StringTokenizer deprecatedProductTokenizer = 
			new StringTokenizer( deprecatedProductList );
		    ArrayList<String> deprecatedProductArrayList =
			new ArrayList<String>();
		    while (deprecatedProductTokenizer.hasMoreTokens()) {
			String deprecatedProduct = 
			    deprecatedProductTokenizer.nextToken();
			Logging.log.finer("Adding product " + deprecatedProduct + " to list of deprecated products");
			deprecatedProductArrayList.add(deprecatedProduct.toLowerCase());
		    }

		    // A deprecated product is left out of every target, except when removing
		    // configuration.
		    if (deprecatedProductArrayList.contains(instances[i].getProdCode().toLowerCase()) &&
			Globals.g_cmtTask != Globals.CMT_TASK_REMOVE) {
			targetProp = "FALSE";
			Logging.log.info ("Configured product "+instances[i].getProdCode()+" appears in cfgwizard.deprecated.12byte.list and has been omitted from target "+target+" in this SDM stage.");
		    }
		    else {
			// Otherwise "<code>.<target>.target.is_called" decides; missing means FALSE.
			targetProp = Globals.g_configDefaults.getDefault( instances[i].getProdCode() + "." + target + ".target.is_called", "FALSE" );
		    }

		    if (PropertyRules.containsProperty(targetProp)) {
			targetProp = PropertyRules.resolveProperties(targetProp, 0);
		    }

		    // Only TRUE, in any case, counts, after property references are resolved.
		    isCalled = targetProp.equalsIgnoreCase("TRUE");

		    // If looking for a hot fix config target, check to see whether software works with a newer hot fix than the one installed.
		    // If so the target would be called.
		    if (target.equals("hotFixConfigure") && (instances[i].getType() == ProductData.TYPE_HOTFIX_CONFIG) && (instances[i].getInstanceData().getNewerHotFix() != null)) {
			isCalled = true;
		    }
		    
		    // For the TLS targets, membership of "<code>.changeTLSint" or "<code>.changeTLSext" in
		    // the TLS property maps replaces every earlier decision, including deprecation.
		    if (target.equals("changeTLSint")) {
			String key = instances[i].getProdCode() + ".changeTLSint";
			isCalled = Globals.g_internalTLSProps.containsKey(key);
		    }

		    if (target.equals("changeTLSext")) {
			String key = instances[i].getProdCode() + ".changeTLSext";
			isCalled = Globals.g_externalTLSProps.containsKey(key);
		    }
		    
		    if (isCalled) {
			if (configProducts == null) {
			    configProducts = new ArrayList();
			}

			configProducts.add( instances[i] );
		    }
		}

		// For example, targets "a b" where only product X has X.a.target.is_called=TRUE give one
		// stage for a with [X]; b adds nothing.
		if (configProducts != null) {
		    m_stageTargets.add( target );

		    // The stage name comes from "cfgwizard.<target>.target.name", after property
		    // resolution.
		    stageName = Globals.g_configDefaults.getDefault( "cfgwizard." + target + ".target.name", "" );
		    if (PropertyRules.containsProperty(stageName)) {
			stageName = PropertyRules.resolveProperties(stageName, 0);
		    }

		    m_stageNames.add( stageName );
		    m_stageData.add( configProducts );
		}
	    }
	}
    }

    private void getStageData() {
      
	// Rebuilt from scratch on every call; the three lists stay the same length.
	m_stageTargets = new ArrayList();
	m_stageNames = new ArrayList();
	m_stageData = new ArrayList();
      
	// Task 28 in configuration mode is a single uninstall stage of the products selected for
	// removal.
	if ((Globals.g_mode == Globals.MODE_CONFIGURATION) && (Globals.g_cmtTask == 28)) {
	    m_stageTargets.add( null );
	    m_stageNames.add( bundle.getString( "PanelExecute.Uninstall.txt" ) );
	    m_stageData.add( Globals.g_selectedProductsToUninstall );
	}
	else if ((Globals.g_mode == Globals.MODE_CONFIGURATION) && (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX)) {
	    // The hot fix task may add an install stage, then configuration stages from three target
	    // lists, each for its own selection of hot fixes.
	    if (Globals.g_cmtRunInstall) {
		m_stageTargets.add( null );
		m_stageNames.add( bundle.getString( "PanelExecute.HotFixInstallation.txt" ) );
		m_stageData.add( Globals.g_selectedHotFixesToInstall );
	    }
	    if (Globals.g_cmtRunConfigure) {
		if ((Globals.g_selectedHotFixesToConfig != null) && 
		    (Globals.g_selectedHotFixesToConfig.length > 0)) {
		    loadStageDataForConfigInstances(Globals.g_configDefaults.getDefault("cfgwizard.hotFixConfigure.target.list", ""), Globals.g_selectedHotFixesToConfig);
		}
		
		if ((Globals.g_selectedHotFixesWithWebApps != null) && (Globals.g_selectedHotFixesWithWebApps.length > 0)) {
		    loadStageDataForConfigInstances(Globals.g_configDefaults.getDefault("cfgwizard.buildWebapps.target.list", ""), Globals.g_selectedHotFixesWithWebApps);
		}
		
		if ((Globals.g_selectedHotFixesWithWebAppsToDeploy != null) && (Globals.g_selectedHotFixesWithWebAppsToDeploy.length > 0)) {
		    loadStageDataForConfigInstances(Globals.g_configDefaults.getDefault("cfgwizard.deployWebapps.target.list", ""), Globals.g_selectedHotFixesWithWebAppsToDeploy);
		}
	    }
	}
	else if ((Globals.g_mode == Globals.MODE_CONFIGURATION) && (Globals.g_cmtInstallTargets != null) && (Globals.g_cmtInstalls != null)) {
	    String target = null;
	    String stageName = null;

	    // Configuring install targets makes one stage per target, each with the same install list.
	    for (int i = 0; i < Globals.g_cmtInstallTargets.length; i++) {
		target = Globals.g_cmtInstallTargets[i];
		m_stageTargets.add( target );
		stageName = Globals.g_installDefaults.getDefault( "deploywiz." + target + ".target.name", "" );
		if (PropertyRules.containsProperty(stageName)) {
		    stageName = PropertyRules.resolveProperties(stageName, 1);
		}
		m_stageNames.add( stageName );
		m_stageData.add( Globals.g_cmtInstalls );
	    }
	}
	else if (Globals.g_processInstances &&
		 (Globals.g_instances != null) &&
		 (Globals.g_cmtTask != 41) ) {

	    /* Sort instances by sequence number.
	     */
	    int found = 0;
	    ProductData swap = null;
	    // Selection sort of the instances in place: each pass finds the extreme among the rest and
	    // swaps it to position i.
	    for (int i = 0; i < Globals.g_instances.length; i++) {
		found = i;

		for (int j = i + 1; j < Globals.g_instances.length; j++) {
		    // For these tasks, do the SDM stages in descending order
		    // of Sequence Number
		    if ((Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD) || (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE)) {
			// Password and remove tasks sort descending, so [10,30,20] becomes [30,20,10].
			if (Globals.g_instances[j].getSequenceNum() > Globals.g_instances[found].getSequenceNum()) {
			    found = j;
			}
		    }
		    else if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
		    	// The maintenance task sorts ascending by getNewestSequence rather than by the
		    	// instance's own number.
		    	if (getNewestSequence(Globals.g_instances[j]) < getNewestSequence(Globals.g_instances[found])) {
		    	    found = j;
		    	}
	    	    }
		    else if (Globals.g_instances[j].getSequenceNum() < Globals.g_instances[found].getSequenceNum()) {
			// Other tasks sort ascending, so [30,10,20] becomes [10,20,30].
			found = j;
		    }
		}

		if (found != i) {
		    swap = Globals.g_instances[i];
		    Globals.g_instances[i] = Globals.g_instances[found];
		    Globals.g_instances[found] = swap;
		}
	    }

	    String configTargetsList = null;

	    // Each task reads its own target list from the configuration defaults; other tasks fall
	    // back to the task target list when one is set.
	    if (Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updatePasswords.target.list", "");
	    }
	    else if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.unconfigure.target.list", "");
	    }
	    else if (Globals.g_cmtTask == Globals.CMT_TASK_REBUILD) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.buildWebapps.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 34) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.deployWebapps.target.list", "");
	    }
	    else if (Globals.g_cmtTask == Globals.CMT_TASK_UPDATESID) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updatesid.target.list", "");
	    }
	    else if (Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.changeHost.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 52) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.autoload.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 49) {
	        configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updateHadoopMetadata.target.list", "");
	    }
	    else if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
		configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.applyMaint.target.list", "");
	    }
	    else if (Globals.g_cmtTask == 27) {
	    	configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.changePassPhrase.target.list", "");
	    	}
	    else if (Globals.g_cmtTask == 54) {
	    	configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.updateTLS.target.list", "");
	    	}
	    else if (Globals.g_cmtTaskTargetList != null) {
		configTargetsList = Globals.g_cmtTaskTargetList;
	    }

	    // A null list from an unmatched task adds no stages.
	    loadStageDataForConfigInstances(configTargetsList, Globals.g_instances);
	}
	else {
	    ArrayList<ProductData> installProducts = null;
	    // Configuration mode here covers renewal (41) and repair (40), both starting from the
	    // install tool's properties; any other task leaves the list empty.
	    if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
	        installProducts = new ArrayList<ProductData>();
	    	if (Globals.g_cmtTask == 41) {
	    	    Controller.setInstallProperties(InstallToolConnector.getProperties());
	    	    for (ProductData productData : Globals.g_renewalProducts) {
	    		installProducts.add(productData);
	    	    }
	    	}
	    	else if (Globals.g_cmtTask == 40) {
	    	    Controller.setInstallProperties(InstallToolConnector.getProperties());
	    	    for (ProductData productData : Globals.g_repairTasks) {
	    		installProducts.add(productData);
	    	    }
	    	}
	    } else {
	    	// Install mode runs either the selected system requirement products alone or the full
	    	// cached install list.
	    	if (Globals.g_srwOnly) {
	    	    installProducts =
	    		new ArrayList<ProductData>(Arrays.asList(Globals.g_selectedSRWs));
	    	} else {
	    	    installProducts = new ArrayList<ProductData>(getInstallProducts());
	    	}
	    }	    
	    
	    // System requirement steps are moved out of the install list into their own stage.
	    ArrayList<ProductData> sysReqProducts = new ArrayList<ProductData>();
	    if (installProducts.isEmpty() == false) {
		// The index advances only when nothing was removed, so the element shifted into slot i is
		// examined next.
		for (int i = 0; i < installProducts.size();) {
		    ProductData myProd = installProducts.get(i);
		    if (myProd.getType() == ProductData.TYPE_SYSREQ) {
			if (myProd.isApplicable() == false) {
			    m_applicable = false;
			}
			sysReqProducts.add(myProd);
			installProducts.remove(i);
		    } else {
			i++;
		    }
		}
		
		// Products missing from the order are null here and are skipped by the null checks below.
		ProductData dotnet46    = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet46", false);
                ProductData dotnet461   = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet461", false);
                ProductData dotnet471   = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet471", false);
                ProductData dotnet48    = Globals.g_deploymentData.getProduct(Globals.g_order, "dotnet48", false);
          
                // Host service pack and OS name decide which one of these packages may stay.
                String servicePack      = System.getProperty("sun.os.patch.level");
                String osVersion        = System.getProperty("os.name");
                
                //the order is important here because the later versions need to be highest priority and are listed higher in the list,
                //this order allow .removes to clear out lower versions 
                ArrayList dotnets = new ArrayList<ProductData>(){
                    {  
			       add(dotnet48);
			       add(dotnet471);
			       add(dotnet461);
			       add(dotnet46);
                    }
                };

                // On this host only the oldest one stays; the three newer ones are removed.
                if (osVersion.equals("Windows Server 2008") && servicePack.equals("Service Pack 2")) {
                    Logging.log.info(".NET 4.8, .NET 4.7.1, and .NET 4.6.1 are not supported on a Windows Server 2008 Service Pack 2 system, so installing .NET 4.6 instead.");
                    sysReqProducts.remove(dotnet48);
                    sysReqProducts.remove(dotnet471);
                    sysReqProducts.remove(dotnet461);
                } else {
                    // Otherwise, walking newest first, the first one present removes every older
                    // one present: with dotnet48 and dotnet461 both listed, dotnet461 is dropped.
                    for (int k=0; k < dotnets.size()-1 ; k++) {
                        if (dotnets.get(k) != null && sysReqProducts.contains(dotnets.get(k))) {
                            for (int j=k+1; j < dotnets.size(); j++) {
                                if (dotnets.get(j) != null && sysReqProducts.contains(dotnets.get(j))) {
                                    Logging.log.info(((ProductData)dotnets.get(k)).getProdName() + " and " + ((ProductData)dotnets.get(j)).getProdName() + " are both in the install chain and cannot both be installed on the same system, so removing " + ((ProductData)dotnets.get(j)).getProdName() + " from install chain."); 
                                    sysReqProducts.remove(dotnets.get(j));
                                }
                            }
                       }
                    }
               }

                ProductData vcredist2015 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2015", false);
                ProductData vcredist2017 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2017", false);
                ProductData vcredist2019 = Globals.g_deploymentData.getProduct(Globals.g_order, "vcredist2019", false);

                //the order is important here because the later versions need to be highest priority and are listed higher in the list,
                //this order allow .removes to clear out lower versions 
                ArrayList vcredists = new ArrayList<ProductData>(){
                    {  
                        add(vcredist2019);
                        add(vcredist2017);
                        add(vcredist2015);
                    }
                };

                // The same newest-wins pruning applies to the vcredist packages: 2019 removes 2017
                // and 2015, 2017 removes 2015.
                for (int k=0; k < vcredists.size()-1 ; k++) {
                    if (vcredists.get(k) != null && sysReqProducts.contains(vcredists.get(k))) {
                        for (int j=k+1; j < vcredists.size(); j++) {
                            if (vcredists.get(j) != null && sysReqProducts.contains(vcredists.get(j))) {
                                Logging.log.info(((ProductData)vcredists.get(k)).getProdName() + " and " + ((ProductData)vcredists.get(j)).getProdName() + " are both in the install chain and cannot both be installed on the same system, so removing " + ((ProductData)vcredists.get(j)).getProdName() + " from install chain."); 
                                sysReqProducts.remove(vcredists.get(j));
                            }
                        }
                   }
                }

		// Sort in human-readable order on product name
		if (sysReqProducts.isEmpty() == false) {
		    // Natural sort on product name: digit runs, with an optional decimal part, compare
		    // numerically and other runs compare ignoring case.
		    Collections.sort(sysReqProducts, new Comparator<ProductData>() {
			    @Override
			    public int compare(ProductData pd1, ProductData pd2) { 
				// Each name is split into alternating digit and non-digit runs.
				Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?|\\D+)");
				Matcher matcher1 = pattern.matcher(pd1.getProdName());
				Matcher matcher2 = pattern.matcher(pd2.getProdName());
				int result = 0;
				// Runs are compared pairwise until one differs; "Tool 9" sorts before "Tool 10"
				// because 9 is less than 10.
				while (result == 0) {
				    boolean found1 = matcher1.find();
				    boolean found2 = matcher2.find();
					// Names that match run for run fall back to a plain case-sensitive comparison.
					if (!found1 && !found2) {
					    return (pd1.getProdName().compareTo(pd2.getProdName()));
				    }
					// A name that runs out first sorts first; setting result ends the loop.
					if (!found1) {
					    result = -1;
					    continue;
					}
					if (!found2) {
					    result = 1;
					    continue;
					}
					String segment1 = matcher1.group();
					String segment2 = matcher2.group();
					// Compare numerically only when both segments are numbers
					if (Character.isDigit(segment1.toCharArray()[0]) && Character.isDigit(segment2.toCharArray()[0])) {
					    // Both runs start with a digit, so they are compared as doubles.
					    result = (new Double(segment1)).compareTo(new Double(segment2));
					}
					else {
					    result = segment1.compareToIgnoreCase(segment2);
					}
				}
				return result;
			    }
			});
		    
		    // The system requirement stage comes before the install stage, with a null target.
		    m_stageTargets.add( null );
		    m_stageNames.add( bundle.getString( "PanelExecute.SystemRequirements.txt" ) );
		    m_stageData.add( sysReqProducts );
		}
		
		// The main stage is named for renewal, repair or installation, and is left out when
		// running system requirements alone.
		if (Globals.g_srwOnly == false) {
		    m_stageTargets.add( null );
		    if (Globals.g_cmtTask == 41) {
		        m_stageNames.add( bundle.getString( "PanelExecute.Renewal.txt" ) );
		    }
		    else if (Globals.g_cmtTask == 40) {
		        m_stageNames.add( bundle.getString( "PanelExecute.Repair.txt" ) );
		    }
		    else {
			m_stageNames.add( bundle.getString( "PanelExecute.Installation.txt" ) );
		    }
		    
		    m_stageData.add( installProducts );
		}
	    }
	    
	    // Planned configure adds one stage per called target, from the migration list when
	    // migration is selected, else from the initial configuration list.
	    if (Globals.g_configure) {
		if ((Globals.g_planConfigs != null) && (Globals.g_planConfigs.length > 0)) {
		    String configTargetsList = null;
		    StringTokenizer configTargets = null;
		    ProductData[] configData = null;
		    
		    if ((Globals.g_configData.getProperty("config.migration.is_selected", "False")).equalsIgnoreCase("True")) {
			configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.migration.target.list", "");
		    }
		    else {
			configTargetsList = Globals.g_configDefaults.getDefault("cfgwizard.initialConfig.target.list", "");
		    }
		    
		    configTargets = new StringTokenizer( configTargetsList );
		    // Products come from the plan's configurations in the current order.
		    configData = 
			Globals.g_deploymentData.getConfigured(
			    Globals.g_order, Globals.g_planConfigs, true);
		    
		    String target = null;
		    String targetProp = null;
		    String stageName = null;
		    boolean isCalled = false;
		    // Same rule as loadStageDataForConfigInstances, without the deprecation and TLS rules.
		    while (configTargets.hasMoreTokens()) {
			target = configTargets.nextToken();
			ArrayList configProducts = null;
			
			for (int i = 0; i < configData.length; i++) {
			    targetProp = Globals.g_configDefaults.getDefault( configData[i].getProdCode() + "." + target + ".target.is_called", "FALSE" );

    			    if (PropertyRules.containsProperty(targetProp)) {
				targetProp = PropertyRules.resolveProperties(targetProp, 0);
			    }

			    isCalled = targetProp.equalsIgnoreCase("TRUE");

			    if (isCalled) {
				if (configProducts == null) {
				    configProducts = new ArrayList();
				}

				configProducts.add( configData[i] );
			    }
			}

			if (configProducts != null) {
			    m_stageTargets.add( target );

			    stageName = Globals.g_configDefaults.getDefault( "cfgwizard." + target + ".target.name", "" );
			    if (PropertyRules.containsProperty(stageName)) {
				stageName = PropertyRules.resolveProperties(stageName, 0);
			    }

			    m_stageNames.add( stageName );
			    m_stageData.add( configProducts );
			}
		    }
		}
	    }
	}
	
	// A resumed chain keeps its recorded statuses; otherwise Globals.g_chainData is cleared and
	// sized to these stages, with every step marked not started.
	if (!Globals.g_resumeChain) {
	    Globals.g_chainData.clear();
	    Globals.g_chainData.setStageCount( m_stageData.size() );
	    ProductData prodData = null;
	    for (int stage = 0; stage < m_stageData.size(); stage++  ) {
		ArrayList stageData = (ArrayList) m_stageData.get( stage );
		Globals.g_chainData.setStageStepCount( stage, stageData.size() );

		for (int step = 0; step < stageData.size(); step++) {
		    prodData = (ProductData) stageData.get(step);
		    // Each step's alternate SKU is recorded so a resumed run can recognise its steps.
		    Globals.g_chainData.setProductSpsSku( stage, step, prodData.getSpsSku() );
		    Globals.g_chainData.setInstallStatus( stage, step, ChainingData.INSTALLSTATUS_NOT_STARTED );
		    // Outside configuration mode, any install.xml step makes _itInstallsExist true unless
		    // system requirements run alone.
		    if ((Globals.g_mode != Globals.MODE_CONFIGURATION) && (prodData.getInstallRef(prodData.isInteractive()) != null)){
			String installRef = prodData.getInstallRef(prodData.isInteractive());
			if ((installRef != null) && (installRef.toLowerCase().endsWith("install.xml")) && (!Globals.g_srwOnly)) {
			    _itInstallsExist = true;
			}
		    }
		}
	    }
	}
    }

    public void setInstallProducts(ArrayList<ProductData> newValue) {
	_installProducts = newValue;
    }

    /**
     * Returns the cached list, building it on the first call.
     */
    public ArrayList<ProductData> getInstallProducts() {
	return getInstallProducts(false);
    }

    /**
     * With recalculate true the cache is rebuilt even when present.
     */
    public ArrayList<ProductData> getInstallProducts(boolean recalculate) {
        if (_installProducts != null && !recalculate){
            return _installProducts;
        }
        // An empty list is installed first, so the getInstallProducts() calls below add into it
        // instead of recursing.
        setInstallProducts(new ArrayList());

        // Starts empty so the null check below passes when updates are required and nothing else
        // is chosen.
        ProductData[] installData = new ProductData[0];

        if (Globals.g_install) {
            // With pending updates, the requisite, required maintenance and required install steps
            // are added in that order.
            if (Globals.g_sasHomeStatus.updatesRequired()) {
                ProductData[] maintenance = Globals.g_sasHomeStatus.getRequisiteInstallSteps();

                for (int i = 0; i < maintenance.length; i++) {
                    getInstallProducts().add(maintenance[i]);
                }

                maintenance = Globals.g_sasHomeStatus.getRequiredMaintenanceInstallSteps();

                for (int i = 0; i < maintenance.length; i++) {
                    getInstallProducts().add(maintenance[i]);
                }

                maintenance = Globals.g_sasHomeStatus.getRequiredInstallSteps();

                for (int i = 0; i < maintenance.length; i++) {
                    getInstallProducts().add(maintenance[i]);
                }
            } else {
                // Otherwise addRequiredProducts expands the selection, and its full result becomes
                // the list to expand into baselines and maintenance.
                if (Globals.g_selectedInstalls != null && Globals.g_selectedInstalls.length > 0) {
                    addRequiredProducts();  // A handful a products must always be installed
                    installData = Globals.g_fullInstalls;
                }
            }
        }

        if (Globals.g_install) {
            if (installData != null) {
                // Set once a sasinstall product is found, which stops the scan.
                boolean installingSAS = false;
                boolean installStandalone = true;

                // When sasinstall is a 9.2 release, products of selectable type 3 are left out
                for (int i = 0; !installingSAS && i < installData.length; i++) {
                    if (installData[i].getProdCode().equalsIgnoreCase("sasinstall")) {
                        installingSAS = true;

                        // A sasinstall at release or version 9.2 excludes products marked
                        // SELECTABLE_STANDALONE below.
                        if ("9.2".equals(installData[i].getProdSASRelease()) || "9.2".equals(installData[i].getProdVersion())) {
                            //This is a standalone cd install of 9.2
                            installStandalone = false;
                        }
                    }

                }

                for (int i = 0; i < installData.length; i++) {
                    // Each included product contributes its baseline and then its maintenance.
                    if (installStandalone || installData[i].getSelectableType() != ProductData.SELECTABLE_STANDALONE) {
                        addBaseline(getInstallProducts(), installData[i]);
                        addMaintenance(getInstallProducts(), installData[i]);
                    }
                }
                // instqualtool is added before sorting so it is placed with the rest.
                addInstqualtool();

                // The sort returns a new list, which replaces the cached one.
                ArrayList<ProductData> sortedProducts = sortProducts(getInstallProducts());
                setInstallProducts(sortedProducts);

                if (!Globals.g_zos) {
                    // cfgwizard goes to the front unless the update is skipped; selecting it sets
                    // g_sdmSelected.
                    if (!Globals.g_skipDMUpdate) {
                        // Put the cfgwizard package at the front of the chain
                        ProductData cmtData = Globals.g_deploymentData.getProduct(Globals.g_order, "cfgwizard", false);

                        if (cmtData != null) {
                            getInstallProducts().add(0, cmtData);
                            Globals.g_sdmSelected = true;
                        }
                    }

                    ProductData jData = null;           

                    // Add the private JRE when a newer one is available (not on OS 8 and 10)
                    if(Utils.getOS() != Utils.OS_MVS && Utils.getOS() != Utils.OS_Z64 && (JREData.isPrivateJreNeeded() || !Globals.g_forceJREPrompt)) {
                        
                        // On hosts other than mvs and z64, when the private JRE is needed or not
                        // forced, an installed JRE is replaced only if a newer one is available;
                        // without one, the package is added only when newer.
                        if(JREData.isJREInstalled()) {
                            if(JREData.isJRENewer() ) {
                                JREData.setPrivarejreNeeded(true);
                                jData = Globals.g_deploymentData.getProduct(Globals.g_order, "privatejre", JREData.getPlatform(), false);
                            }
                        } else {
                            // Set the JRE data from the SAS install platform first
                            if (Globals.g_sasinstallPlat != null) {
                                // With no JRE installed, the JRE data is set from the sasinstall
                                // platform first when known.
                                JREData.setJREData(Globals.g_sasinstallPlat, JREData.isPrivateJreNeeded());
                            }

                            jData = Globals.g_deploymentData.getProduct(Globals.g_order, "privatejre", JREData.getPlatform(), false);

                            if (jData != null && JREData.isJRENewer() ) {
                                JREData.setPrivarejreNeeded(true);    
                            } else {
                                jData = null;    
                                JREData.setPrivarejreNeeded(false);
                            }                            
                        }

                    }

                    // When resuming a chain that held the private JRE, keep it at the front
                    if (jData != null) {
                        // Added at index 0 after cfgwizard, so the private JRE runs first.
                        getInstallProducts().add(0, jData);
                    } else if (Globals.g_resumeChain
                            && (Globals.g_chainData.getProductSpsSku(0,0).contains("privatejre") || Globals.g_chainData.getProductSpsSku(1, 0).contains("privatejre"))) {
                        // A resumed chain that held privatejre as the first step of stage 0 or 1
                        // gets it back at the front.
                        getInstallProducts().add(0, Globals.g_deploymentData.getProduct(Globals.g_order, "privatejre", false));
                    }
                }

                // Hot fix packages to be installed
                List<HotFix> hotFixesToInstall = new ArrayList<HotFix>();

                ProductData mitData;

                // Retrieve hot fix packages for this order and add any appropriate hot fixes to the install chain
                if (hotFixPackages.loadIndex(Globals.g_order)) {

                    // Log that the hot fix installation was forced
                    if (Globals.g_hotFixUpdate) {
                        Logging.log.info("User selected to force the installation of hot fixes for newly added products and/or maintenance to an existing sashome.");
                    }

                    // An empty SAS home or a forced hot fix update is treated as an initial deployment
                    if (hotFixPackages.loadPackages(Globals.g_order, Globals.g_sasHomeStatus.isEmptySASHome() || Globals.g_hotFixUpdate, Utils.GetSDWVersion())) {
                        // With packages loaded, the applicable hot fixes for the current list are
                        // chosen, and not-applicable or already-installed ones are logged.
                        if (hotFixPackages.availableHotFixes()) {

                            List<HotFix> hotFixList = hotFixPackages.getHotFixesToInstall(getInstallProducts(), true);
                            hotFixesToInstall = hotFixList;

                            if (hotFixPackages.atLeastOneHotFixNotApplicable()) {
                                hotFixPackages.logHotFixesNotApplicable();
                            }

                            if (hotFixPackages.atLeastOneHotFixAlreadyInstalled()) {
                                hotFixPackages.logAlreadyInstalledHotFixes();
                            }
                        } else {
                            Logging.log.info("There are no hot fixes available for the order " + Globals.g_order + " in this SAS Software Depot.");
                        }
                    } else {

                        // A failed package load is tolerated only when hot fixes are turned off;
                        // otherwise it is logged as fatal and, when not quiet, reported before the
                        // kit exits with -1.
                        if (!installHotFixes()) {
                            Logging.log.info("One or more required hot fix packages could not be loaded. However, the customer used the -nohotfix option. Deployment continuing.");
                        } else {
                            Logging.log.severe("One or more required hot fix packages could not be loaded. See warnings in log entries above. The Deployment Wizard cannot continue.");

                            if (!Globals.g_quietMode) {
                                boolean tmpBool = false;
                                String sdwLog = Utils.joinPath(Utils.getSDWDataPath(tmpBool), "SDW_" + Logging.getTimeStamp() + ".log");
                                CustMsgBox.showErrorMessage(bundle.messageString("PanelExecute.HotfixPackageError.txt", sdwLog));

                                Globals.g_kit.exitKit(-1);
                            }
                        }
                    }
                }

                // Check if we need to add any security updates to the hot fix install chain
                String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
                // Newer security updates already in the install home may replace entries of the
                // hot fix list; a failure here is only logged.
                SecurityUpdates securityUpdates = new SecurityUpdates(sasHome);
                try {
                    boolean result = securityUpdates.updateSecurityUpdatesInHotFixInstallChain(hotFixesToInstall);
                    if (result) {
                        Logging.log.info("Newer security updates were found in SASHome and the hot fix install chain was updated.");
                    }
                } catch (Exception e) {
                    Logging.log.warning("There was a problem determing if newer security updates were present in SASHome.");
                    Logging.log.warning(e.toString());
                }

                // Hot fixes are inserted into the list only when allowed; the global documentation
                // and security lists are rebuilt in any non-configuration install.
                if (hotFixesToInstall.size() > 0) {
                    // log hot fixes that will be installed
                    hotFixPackages.logHotFixesToInstall();

                    if (installHotFixes()) {

                        setInstallProducts(HotFixPackages.insertHotFixPackages(getInstallProducts(), hotFixesToInstall));
                    }

                    if (Globals.g_mode != Globals.MODE_CONFIGURATION && Globals.g_install) {
                        // Global list of hot fixes in the chain that have custom documentation
                        Globals.g_hotFixesInChainWithCustomDoc = new ArrayList<HotFix>();          

                        // Global list of hot fixes in the chain that are for security
                        Globals.g_hotFixesInChainForSecurity = new ArrayList<HotFix>();

                        // Parse through the hot fixes to be installed and build our global lists.
                        for (HotFix hotFix : hotFixesToInstall) {

                            // This hot fix has custom documentation, so add it to our global list.
                            if (installHotFixes() && hotFix.isiDoc()) {
                                // Custom-documentation hot fixes are listed only when hot fixes
                                // are installed.
                                Globals.g_hotFixesInChainWithCustomDoc.add(hotFix);
                            }


                            // This hot fix is for security, so add it to our global list.
                            if (hotFix.isSecurityFix() || hotFix.getHotFixName().equalsIgnoreCase("W83001")) {
                                // Security hot fixes include those flagged as such and the one
                                // named W83001.
                                Globals.g_hotFixesInChainForSecurity.add(hotFix);
                            }
                        }
                    }
                } else {
                    Logging.log.info("There are no hot fixes applicable to install for the selected products.");
                }

                // Check for the installtool
                mitData = Globals.g_deploymentData.getProduct(Globals.g_order, "installtool", false);

                // On OS 8 fall back to the older mit package when there is no installtool, unless
                // the z/OS install action starts with "D" (SAS upgrades always get it)
                if (mitData == null && Utils.getOS() == Utils.OS_MVS && ((installingSAS && !Globals.g_installData.getProperty("zos.install.action", "").startsWith("D")) || Globals.g_sasHomeStatus.isSASUpgrade())) {
                    // On mvs without installtool, the mit package stands in when installing
                    // sasinstall with a z/OS install action not starting with "D", or when
                    // upgrading.
                    mitData = Globals.g_deploymentData.getProduct(Globals.g_order, "mit", false);
                }

                if (mitData != null) {
                    // The post-process step is renamed from resources and appended as the last
                    // step.
                    mitData.setProdName(bundle.getString("PanelExecute.PostProcess.txt"));
                    getInstallProducts().add(mitData);
                }

            }
        } else if (!Globals.g_zos && Globals.g_plannedInstall && !Globals.g_skipDMUpdate) {

            // Planned installs without the install flag only get cfgwizard at the front.
            ProductData cmtData = Globals.g_deploymentData.getProduct(Globals.g_order, "cfgwizard", false);

            if (cmtData != null) {
                getInstallProducts().add(0, cmtData);
                Globals.g_sdmSelected = true;
                
            }
        }

        // The platform filters run only when no updates are pending.
        if (Globals.g_sasHomeStatus != null && !Globals.g_sasHomeStatus.updatesRequired()) {
            // Keep one platform of the Add-In for Microsoft Office and Enterprise Guide packages
            // and drop z/OS map packages that were not selected
            checkAMOBitness();
            checkEguideBitness();
            checkZosMapSelection();
        }

        // Log the sorted install chain at log level 1
        if (Globals.g_logLevel == 1) {
            // At log level 1 the final chain is logged in sorted order.
            logSortedInstallChain(getInstallProducts());
        }

        return getInstallProducts();
    }
    
    private void addInstqualtool(){
    	// Only when updates are pending and instqualtool is not already listed is it appended from
    	// the order, when the order has it.
    	if (Globals.g_sasHomeStatus!=null && Globals.g_sasHomeStatus.updatesRequired()){
    		boolean addInstqualtool=true;
    		for (ProductData productData : getInstallProducts()) {
        		String productCode =  productData.getProdCode();
          		if ("instqualtool".equalsIgnoreCase(productCode)) {
          			addInstqualtool= false;
          		}
    		}
    		if (addInstqualtool){
    			ProductData instqualtool = Globals.g_deploymentData.getProduct(Globals.g_order, "instqualtool", false);
    			if (instqualtool != null) {
    				getInstallProducts().add(instqualtool);
    			}
    		}
    	}
    }

    /**
     * Find out if hot fixes should be installed. Quick check of the nohotfix flag.
     * @return false if nohotfix flag is set, true otherwise.
     */
    private boolean installHotFixes() {
        // The nohotfix option turns hot fix installation off.
        return !Globals.g_noHotFix;
    }

    private void checkAMOBitness() {
        // Keep only the Add-In for Microsoft Office packages of one platform:
        // - g_msofficeintPlat if it is set
        // - else wx6
        // - Remove all other platform versions
        if (Utils.getOS_Suffix().equals("wx6")) {
            //Set defaults
            int i = 0;
            // Runs only on a wx6 host; the first msofficeint entry fixes the platform to keep.
            boolean logged = false;
            boolean incrementIndex = true;
            String platForAMO = null;
            // The index advances only when nothing was removed, so shifted entries are checked
            // too.
            while (i < getInstallProducts().size()) {
                incrementIndex = true;
                ProductData prodData = getInstallProducts().get(i);
                if (prodData.getProdCode().equalsIgnoreCase("msofficeint")) {             
                	// Initialize platForAMO
                	if (platForAMO==null){
                        // The selected platform wins; otherwise wx6 is kept and msofficeint
                        // packages of another platform are removed.
                        if (Globals.g_msofficeintPlat != null) {
                            platForAMO = Globals.g_msofficeintPlat;
                        } else {
                            platForAMO = "wx6";
                        }
                        Logging.log.info("Add-In for Micrsoft Office platform to install: " + platForAMO);
                    }   
                	if (!prodData.getPlatform().equalsIgnoreCase(platForAMO)) {   
                        if (!logged) {                          
                            Logging.log.info("Only one bitness of Add-In for Microsoft Office can be " 
                                + "installed.  The following packages will be removed from the install "
                                + "chain.");
                            logged = true;
                        }
                        Logging.log.info("Removing from the install chain: " + prodData.getSpsSku());
                        // The explanation is logged once, then each removed SKU.
                        getInstallProducts().remove(i);
                        incrementIndex = false;
                    }
                }
            	if (incrementIndex){
            	    i++;  
            	}
            }
        }       
    }

    private void checkEguideBitness() {
        // Keep only the Enterprise Guide packages of one platform:
        // - g_eguidePlat if it is set
        // - else wx6
        // - Remove all other platform versions
        if (Utils.getOS_Suffix().equals("wx6")) {
            //Set defaults
            int i = 0;
            boolean logged = false;
            boolean incrementIndex = true;
            // Same single-platform filter for eguide, keeping the selected platform or wx6.
            while (i < getInstallProducts().size()) {
                incrementIndex = true;
                ProductData prodData = getInstallProducts().get(i);
                if (prodData.getProdCode().equalsIgnoreCase("eguide")) {
                    String platForEguide = "";

                    // Initialize platForEguide
                    if (Globals.g_eguidePlat != null) {
                        platForEguide = Globals.g_eguidePlat;
                    } else {
                        // Use default platform
                        platForEguide = "wx6";
                    }

                    // The platform is logged for every eguide entry found.
                    Logging.log.info("Enterprise Guide platform to install: " + platForEguide);

                    if (!prodData.getPlatform().equalsIgnoreCase(platForEguide)) {
                        if (!logged) {
                            Logging.log.info("Only one bitness of Enterprise Guide can be installed with a "
                                    + "single invocation of the SAS Deployment Wizard. The following packages "
                                    + "will be removed from the install chain.");
                            logged = true;
                        }
                        Logging.log.info("Removing from the install chain: " + prodData.getSpsSku());
                        getInstallProducts().remove(i);
                        incrementIndex = false;
                    }
                }
                if (incrementIndex) {
                    i++;
                }
            }
        }
    }

    private void checkZosMapSelection() {
        // Only mvs and z64 hosts filter map packages.
        if (Utils.getOS_Suffix() != "mvs" && Utils.getOS_Suffix() != "z64") {
            // Nothing to do, return
            return;
        }
        
        // The z64 flag switches the property prefix from zos to z64.
        String prefix = "zos";
        
        if (Globals.g_z64) {
            prefix = "z64";
        }
            
        // The index advances only when nothing was removed.
        int i = 0;
        
        // Remove map packages whose install property is set to false
        while (i < getInstallProducts().size()) {
            ProductData prodData = getInstallProducts().get(i);
            // A map package is dropped only when its property is explicitly false; for example
            // "zos.install.maps.cities" false drops mapsgeo, and a missing property keeps it.
            if (prodData.getProdCode().equalsIgnoreCase("mapsgeo") && Globals.g_installData.getProperty(zosKey("%s.install.maps.cities", prefix),"TRUE").equalsIgnoreCase("false")) {
                getInstallProducts().remove(i);
            } else if (prodData.getProdCode().equalsIgnoreCase("mapsgfk") && Globals.g_installData.getProperty(zosKey("%s.install.maps.world", prefix),"TRUE").equalsIgnoreCase("false")) {
                getInstallProducts().remove(i);
            } else if (prodData.getProdCode().equalsIgnoreCase("mapssas") && Globals.g_installData.getProperty(zosKey("%s.install.maps.old", prefix),"TRUE").equalsIgnoreCase("false")) {
                getInstallProducts().remove(i);
            } else {
                i++;
            }
        }
    }
    
    private String zosKey(String keyTemplate, String prefix) {
        // Fills the prefix into the template: "%s.install.maps.old" with "z64" gives
        // "z64.install.maps.old".
        return String.format(keyTemplate, prefix);
    }
    /* 
     * Sort the given product list.
     * 
     * Products keep their sequence order, except where hot fix packages need to be positioned.
     * Items of the same product are ordered by
     * 
     * - product code, and next
     * - platform, and next
     * - maintenance level, and if at the same level
     * - language: a standard language item goes first; if neither is standard, the sequence
     *   number decides; with the same language a hot fix goes after the other items
     * - otherwise fall back to the sequence order, taken only at the first item of a run of
     *   the same product code (or platform) that is not a standard language item
     */
    private ArrayList<ProductData> sortProducts(ArrayList<ProductData> productList) {
        // Insertion sort: each product is inserted into the growing sorted list at a slot chosen
        // by the rules above.
        ArrayList<ProductData> sortedList = new ArrayList<ProductData>(productList.size());

        // Counts products already inserted, which also equals the sorted list's size.
        int productIndex = 0;

        ProductData productData;
        SpsSkuData spsSkuData;

        for (Iterator it = productList.iterator(); it.hasNext(); productIndex++) {
            productData = (ProductData) it.next();

            boolean foundProduct = false;
            boolean foundPlatform = false;

            // requiredSlot is a forced position; sequenceSlot is a sequence-based fallback
            // remembered during the scan.
            int requiredSlot = -1;
            int sequenceSlot = -1;

            // Maintenance levels are parsed as integers, so a non-numeric level throws.
            int productMaint = Integer.parseInt(productData.getProdMaint());
            
            // Hot fixes carry their own SKU data; other products look it up by alternate SKU.
            if (productData.getType() == ProductData.TYPE_HOTFIX) {
            	spsSkuData = ((HotFix)productData).getSpsSkuData();
            } else {
            	spsSkuData = Globals.g_deploymentData.getSpsSku(productData.getSpsSku());
            }

            ProductData lastSortedData = null;
            int sortedIndex = 0;
            SpsSkuData spsSortedSkuData;

            for (Iterator it2 = sortedList.iterator(); it2.hasNext(); sortedIndex++) {

                ProductData sortedData =  (ProductData) it2.next();
                
                if (sortedData.getType() == ProductData.TYPE_HOTFIX) {
                	spsSortedSkuData = ((HotFix)sortedData).getSpsSkuData();
                } else {
                	spsSortedSkuData = Globals.g_deploymentData.getSpsSku(sortedData.getSpsSku());
                }
                
                // The scan normally ends by exhausting the list, leaving sortedIndex at its end.
                if (sortedIndex >= productIndex) {
                    requiredSlot = sortedIndex;
                    break;
                }
                // The first item with the same product code opens that code's run and discards any
                // earlier sequence slot.
                if (foundProduct == false && productData.getProdCode().equals(sortedData.getProdCode())) {
                    sequenceSlot = -1;
                    foundProduct = true;
                }

                if (foundProduct == true) {
                    // End of the run of items with this product code
                    if (!productData.getProdCode().equals(sortedData.getProdCode())) {
                        // At the end of the code's run, a remembered sequence slot inside the run
                        // wins; otherwise the item goes right after the run.
                        if (sequenceSlot >= 0) {
                            // The ProductData item has an smaller sequence during the processing of leading sequenceNum
                            requiredSlot = sequenceSlot;
                        } else {
                            // The insert slot should be at end of consecutive product code items
                            requiredSlot = sortedIndex;
                        }
                        break;
                    }
        
                    // Inside the code's run, the first item with the same platform opens the
                    // platform run.
                    if (foundPlatform == false && productData.getPlatform().equals(sortedData.getPlatform())) {
                        foundPlatform = true;
                    }
                }
                if (foundPlatform == true) {
                    // End of the run of items with this platform
                    if (!productData.getPlatform().equals(sortedData.getPlatform())) {                                                                       
                        requiredSlot = sortedIndex;
                        break;
                    }
                    
                    // Compare the maintenance levels
                    int sortedMaint = Integer.parseInt(sortedData.getProdMaint());
                    // Inside the platform run a lower maintenance level goes before the first
                    // higher one: level 1 lands ahead of level 2.
                    if (productMaint < sortedMaint) {
                        requiredSlot = sortedIndex;
                        break;
                    } else if (productMaint == sortedMaint) {
                        // At equal level and language a non-hot fix goes first; a hot fix moves on
                        // so it lands after the others.
                        if (spsSkuData.getLanguage().equals(spsSortedSkuData.getLanguage())) {
                            if (productData.getType() != ProductData.TYPE_HOTFIX) {
                                requiredSlot = sortedIndex;
                                break;
                            }
                        } else if (spsSkuData.isStandardLanguage()) {
                            // A standard-language item goes before a non-standard one at the same
                            // level.
                            requiredSlot = sortedIndex;
                            break;
                        } else if (!spsSortedSkuData.isStandardLanguage()) {
                            // neither is standard language, sort by sequence numbers
                            if (productData.getSequenceNum() < sortedData.getSequenceNum()) {
                                // Two non-standard languages at the same level are ordered by
                                // sequence number.
                                requiredSlot = sortedIndex;
                                break;
                            }
                        }
                    }
                }
                // Remember the first slot where the sequence number would place the item:
                // 1) sequenceNum is smaller than sortedData's
                // 2) sortedData starts a run of the same product code (or, once the product is found, platform)
                // 3) once the platform is found, sortedData is not a standard language item
                if (sequenceSlot < 0 && (lastSortedData == null || !sortedData.getProdCode().equals(lastSortedData.getProdCode()) || (foundProduct && !sortedData.getPlatform().equals(lastSortedData.getPlatform())))
                        && (foundPlatform == false || spsSortedSkuData.isStandardLanguage() == false)
                        && productData.getSequenceNum() < sortedData.getSequenceNum()) {
                    // Only the first qualifying slot is kept.
                    sequenceSlot = sortedIndex;
                }

                // Tracks the previous entry so run starts can be detected.
                lastSortedData = sortedData;
            }

            // Insertion uses the forced slot, else the sequence slot, else the end of the list.
            if (requiredSlot >= 0) {
                sortedList.add(requiredSlot, productData);
            } else if (sequenceSlot >= 0) {
                sortedList.add(sequenceSlot, productData);
            } else {
                sortedList.add(sortedIndex, productData);
            }
        }

        return sortedList;
    }
    
    private void logSortedInstallChain(ArrayList<ProductData> sortedInstallChain) {
        // Writes one comma-separated header line followed by one line per product.
        StringBuffer productEntries = new StringBuffer();
        productEntries.append("Below is the sorted install chain:");
        productEntries.append(Globals.g_eol);
        productEntries.append("altsku");
        productEntries.append(", ");
        productEntries.append("product code");
        productEntries.append(", ");
        productEntries.append("platform");
        productEntries.append(", ");
        productEntries.append("maintenance level");
        productEntries.append(", ");
        productEntries.append("language");
        productEntries.append(", ");
        productEntries.append("install type");
        productEntries.append(", ");
        productEntries.append("sequence number");
        productEntries.append(Globals.g_eol);
        
        SpsSkuData spsSkuData;
        
        for(Iterator it = sortedInstallChain.iterator(); it.hasNext(); ) {
            ProductData productData = (ProductData) it.next();
            
            // Hot fixes carry their own SKU data for the language column.
            if (productData.getType() == ProductData.TYPE_HOTFIX) {
                spsSkuData = ((HotFix)productData).getSpsSkuData();
            } else {
                spsSkuData = Globals.g_deploymentData.getSpsSku(productData.getSpsSku());
            }
            
        	productEntries.append(productData.getSpsSku());
        	productEntries.append(", ");
        	productEntries.append(productData.getProdCode());
        	productEntries.append(", ");
        	productEntries.append(productData.getPlatform());
            productEntries.append(", ");
            productEntries.append(productData.getProdMaint());
            productEntries.append(", ");
            productEntries.append(spsSkuData.getLanguage());
            productEntries.append(", ");
            String type = "";
            // Types outside the five listed print as unknown.
            switch(productData.getType()) {
	            case ProductData.TYPE_SYSREQ:
	                type = "sysreq";
	                break;
	            case ProductData.TYPE_DEPLOY:
	                type = "deploy";
	                break;
	            case ProductData.TYPE_CONFIG:
	                type = "config";
	                break;
	            case ProductData.TYPE_UNINSTALL:
	                type = "uninstall";
	                break;
	            case ProductData.TYPE_HOTFIX:
	                type = "hotfix";
	                break;
	            default:
	                type = "unknown";
	                break;
            }
            productEntries.append(type);
            productEntries.append(", ");
            productEntries.append(productData.getSequenceNum());
            productEntries.append(Globals.g_eol);
        }
        
        Logging.log.info(productEntries.toString());
    }
    private void addRequiredProducts()
    {
		// Gather up the list of all products that need to be installed
		// (including "auto-adds"), and save to Globals.
		
		// Begin with the products that were selected on the
		// "Product Selection" panel.
		Hashtable<String, ProductData> selectedInstallsHash = new Hashtable<String, ProductData>();
		// Selected products are keyed "<code>:<platform>", so a requirement already selected for
		// the same platform is not added again.
		HashSet<String> selectedMVAProductsHash = new HashSet<String>();
		HashSet<String> selectedMVAAltSkusHash = new HashSet<String>();
		// A selected sasinstall sets the base platform used for requirements targeted by the base
		// host: the sasinstall platform, or the host suffix when none is set.
		boolean installingSAS = false;
		boolean emptyMVAList = false;
		
		String basePlatform=null;
		
		// A null selection leaves the map empty.
		if (Globals.g_selectedInstalls != null) {
			for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
				ProductData productData = Globals.g_selectedInstalls[i];
				selectedInstallsHash.put(
					productData.getProdCode()+":"+productData.getPlatform(), productData);
				if ("sasinstall".equals(productData.getProdCode())) {
					installingSAS = true;
				}
			}
		}
		if (installingSAS) {
			if (Globals.g_sasinstallPlat==null) {
				basePlatform=Utils.getOS_Suffix();
			} else {
				basePlatform=Globals.g_sasinstallPlat;
			}
		}

        // Without an explicit foundation selection, a selected sasinstall contributes the order's
        // foundation SKUs for the base platform, and the global foundation lists are left
        // unchanged at the end.
        if (Globals.g_selectedMVAAltSkus == null) {
        	emptyMVAList=true;
        	if (installingSAS) {
	        	String altSkuList[]=Globals.g_deploymentData.getOrder(Globals.g_order).
	        		getMVAAltSkus(basePlatform);
	        	if (altSkuList!=null) {
	        		selectedMVAAltSkusHash.addAll(Arrays.asList(altSkuList));
	        	}
        	}
        } else {
			// An explicit selection seeds both foundation sets.
			selectedMVAProductsHash.addAll(Globals.g_selectedMVAProducts);
			selectedMVAAltSkusHash.addAll(Arrays.asList(Globals.g_selectedMVAAltSkus));
        }
        // Now chase the MVA dependencies.
        String[] selectedMVAProductAltSkus = selectedMVAAltSkusHash.toArray(new String[0]);
        // Requirements of each selected foundation SKU are chased on the sasinstall platform or
        // the host suffix; this loop works on a snapshot, so SKUs added inside are not chased
        // again.
        for (int i=0; i<selectedMVAProductAltSkus.length; i++) {
			SpsSkuData selectedSpsSkuData =
				Globals.g_deploymentData.getSpsSku(selectedMVAProductAltSkus[i]);

			String platform=Utils.getOS_Suffix();
			if (Globals.g_sasinstallPlat!=null) {
				platform=Globals.g_sasinstallPlat;
			}
	
			String[] triggerFoundationAltSkus =
				Globals.g_deploymentData.getOrder(Globals.g_order).
					chaseRequirements("triggers_install",
						selectedSpsSkuData.getSpsSku(), platform);
			// Each required SKU is deployed on the base platform when targeted by the base host,
			// otherwise on the host suffix; a null platform skips it.
			for (int j=0; j<triggerFoundationAltSkus.length; j++) {
				SpsSkuData requiredSpsSkuData =
					Globals.g_deploymentData.getSpsSku(triggerFoundationAltSkus[j]);
	
				String installPlatform;
				
				
				if (basePlatform!=null && requiredSpsSkuData.isTargetByBaseHost()) {
					installPlatform=requiredSpsSkuData.platformToDeploy(basePlatform);
				}
				else {
					installPlatform=requiredSpsSkuData.platformToDeploy(Utils.getOS_Suffix());
				}
				// Products without a platform to deploy are filtered from the order.
				if (installPlatform != null) {
					// javaruntime and privatejre are not chased further; privatejre only sets the
					// private JRE as needed.
					if ("javaruntime".equalsIgnoreCase(requiredSpsSkuData.getProdCode())
						|| "privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
	
						// The requirements of java are not chased.
						if ("privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
							JREData.setPrivarejreNeeded(true);
							Logging.log.fine("MVA: adding privatejre");
						}
	
					} else {
						// An installable foundation requirement joins the foundation sets; other
						// installable ones are looked up, in-database ones through the in-database
						// lookup, and added under their own key when new.
						if ((requiredSpsSkuData.getSku(installPlatform)!=null) &&
								((requiredSpsSkuData.getSku(installPlatform)).isInstallable()) &&
								("true".equalsIgnoreCase((requiredSpsSkuData.getSku(installPlatform))
									.getMiscValue("is_foundation")))) {
							selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
							selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
						} else if ((requiredSpsSkuData.getSku(installPlatform)!=null) &&
								((requiredSpsSkuData.getSku(installPlatform)).isInstallable())) {
							ProductData requiredProductData;
							if (requiredSpsSkuData.getIndb()) {
								requiredProductData=Globals.g_deploymentData.getIndbProduct(
									Globals.g_order, requiredSpsSkuData.getProdCode(), installPlatform,
									requiredSpsSkuData.getPlatform(), false);
							} else {
								requiredProductData=Globals.g_deploymentData.getProduct(
									Globals.g_order, requiredSpsSkuData.getProdCode(), installPlatform,
									false);
							}
							// A requirement missing from the order is only logged at fine level.
							if (requiredProductData == null) {
								Logging.log.fine("(1) While chasing the dependencies for product "+
									selectedSpsSkuData.getSpsSku()+
									", the following required product is missing from the order: "+
									requiredSpsSkuData.getSpsSku());
							} else {
								if (!selectedInstallsHash.containsKey(
										requiredSpsSkuData.getProdCode()+":"+
										requiredProductData.getPlatform())) {
									String key = requiredProductData.getProdCode()+":"+
										requiredProductData.getPlatform();
									selectedInstallsHash.put(key, requiredProductData);
								}
							}
						}
					}
				}
            }
		}

        //
		// Now for the "vertical" products.
		//
		ProductData[] selectedVerticalProducts =
			Globals.g_selectedInstalls;
        // Records whether webinfdsvr was itself selected, so a dependency-only webinfdsvr can be
        // dropped below.
        boolean isWebinfdsvrSelected = false;
		// Requirements of every selected product except sasinstall are chased the same way, from
		// its own SKU and platform.
		for (int i = 0; i < selectedVerticalProducts.length; i++) {
            if ("webinfdsvr".equalsIgnoreCase(selectedVerticalProducts[i].getProdCode())) {
                isWebinfdsvrSelected = true;
            }
			// Ignore "sasinstall" when chasing requirements.
			if (!"sasinstall".equalsIgnoreCase(selectedVerticalProducts[i].getProdCode())) {
	
				String[] triggerFoundationAltSkus = Globals.g_deploymentData.
					getOrder(Globals.g_order).chaseRequirements("triggers_install",
						selectedVerticalProducts[i].getSpsSku(), selectedVerticalProducts[i].getPlatform());
				for (int j = 0; j < triggerFoundationAltSkus.length; j++) {
					SpsSkuData requiredSpsSkuData =
						Globals.g_deploymentData.getSpsSku(triggerFoundationAltSkus[j]);
	
					// certframe is skipped only for web orders with a known install-home status.
					if (!requiredSpsSkuData.getProdCode().equalsIgnoreCase("certframe") ||
							!(Globals.g_deploymentData.getOrder(Globals.g_order).isWeb() &&
							Globals.g_sasHomeStatus != null)) {
	
						String installPlatform;
						if (basePlatform!=null && requiredSpsSkuData.isTargetByBaseHost()) {
							installPlatform=requiredSpsSkuData.platformToDeploy(basePlatform);
						}
						else {
							installPlatform=requiredSpsSkuData.platformToDeploy(Utils.getOS_Suffix());
						}
	
						// Products without a platform to deploy are filtered from the order.
						if (installPlatform != null) {
	
							// Java requirements again only set the private JRE as needed.
							if ("javaruntime".equalsIgnoreCase(requiredSpsSkuData.getProdCode())
								|| "privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
								// The requirements of java are not chased.
								if ("privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
									JREData.setPrivarejreNeeded(true);
									Logging.log.info("Vertical: adding privatejre");
								}
	
							} else {
			
								// Without a sasinstall platform, installability is checked on the
								// deploy platform; on a lax host a non-foundation requirement must
								// also be installable on lax.
								if (Globals.g_sasinstallPlat == null) {
									if (requiredSpsSkuData.getSku(installPlatform)!=null &&
											requiredSpsSkuData.getSku(installPlatform).isInstallable()) {
										if ("true".equalsIgnoreCase((requiredSpsSkuData.getSku(installPlatform)).
												getMiscValue("is_foundation"))) {
											selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
											selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
										} else if (!Utils.getOS_Suffix().equals("lax") || requiredSpsSkuData.getSku("lax") != null && requiredSpsSkuData.getSku("lax").isInstallable()) {
											// On lax, only products installable on lax are included.
											ProductData requiredProductData;
											if (requiredSpsSkuData.getIndb()) {
												requiredProductData = Globals.g_deploymentData.getIndbProduct(
													Globals.g_order, requiredSpsSkuData.getProdCode(),
													installPlatform, requiredSpsSkuData.getPlatform(), false);
											} else {
												requiredProductData = Globals.g_deploymentData.getProduct(
													Globals.g_order, requiredSpsSkuData.getProdCode(),
													installPlatform, false);
											}
											if (requiredProductData == null) {
												Logging.log.fine("(2) While chasing the dependencies for product "+
													selectedVerticalProducts[i].getSpsSku()+
													", the following required product is missing from the order: "+
													requiredSpsSkuData.getSpsSku());
											} else {
												if (!selectedInstallsHash.containsKey(
														requiredSpsSkuData.getProdCode() + ":" +
														requiredProductData.getPlatform())) {
													String key = requiredProductData.getProdCode() + ":" +
														requiredProductData.getPlatform();
													selectedInstallsHash.put(key, requiredProductData);
												}
											}
										}
									}
									
								} else {
									// With a sasinstall platform, foundation status is checked
									// there first; if the SKU is installable there but not
									// foundation, the deploy platform decides as above.
									if (requiredSpsSkuData.getSku(Globals.g_sasinstallPlat)!=null &&
											requiredSpsSkuData.getSku(Globals.g_sasinstallPlat).isInstallable()) {
										if ("true".equalsIgnoreCase((requiredSpsSkuData.getSku(Globals.g_sasinstallPlat)).
												getMiscValue("is_foundation"))) {
											selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
											selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
										} else {
											if (requiredSpsSkuData.getSku(installPlatform)!=null &&
													requiredSpsSkuData.getSku(installPlatform).isInstallable()) {
												if (!Utils.getOS_Suffix().equals("lax") || requiredSpsSkuData.getSku("lax") != null && requiredSpsSkuData.getSku("lax").isInstallable()) {
			
													ProductData requiredProductData;
													if (requiredSpsSkuData.getIndb()) {
														requiredProductData = Globals.g_deploymentData.getIndbProduct(Globals.g_order,
																requiredSpsSkuData.getProdCode(), installPlatform,
																requiredSpsSkuData.getPlatform(), false);
													} else {
														requiredProductData = Globals.g_deploymentData.getProduct(
															Globals.g_order, requiredSpsSkuData.getProdCode(),
															installPlatform, false);
													}
													if (requiredProductData == null) {
														Logging.log.fine("(3) While chasing the dependencies for product "+
															selectedVerticalProducts[i].getSpsSku()+
															", the following required product is missing from the order: "+
															requiredSpsSkuData.getSpsSku());
													} else if (!selectedInstallsHash.containsKey(
														requiredSpsSkuData.getProdCode() + ":" +
														requiredProductData.getPlatform())) {
														String key = requiredProductData.getProdCode() + ":" +
															requiredProductData.getPlatform();
														selectedInstallsHash.put(key, requiredProductData);
													}
												}
											}	
										}
									} else {
			
										// If the SKU is not installable on the sasinstall
										// platform, the deploy platform is checked for foundation
										// status and installability instead.
										if (requiredSpsSkuData.getSku(installPlatform)!=null &&
												requiredSpsSkuData.getSku(installPlatform).isInstallable()) {
											if ("true".equalsIgnoreCase((requiredSpsSkuData.getSku(installPlatform)).
													getMiscValue("is_foundation"))) {
												selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
												selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
											} else {
												if (!Utils.getOS_Suffix().equals("lax") || requiredSpsSkuData.getSku("lax") != null && requiredSpsSkuData.getSku("lax").isInstallable()) {
													ProductData requiredProductData;
													if (requiredSpsSkuData.getIndb()) {
														requiredProductData = Globals.g_deploymentData.getIndbProduct(Globals.g_order,
																requiredSpsSkuData.getProdCode(), installPlatform,
																requiredSpsSkuData.getPlatform(), false);
													} else {
														requiredProductData = Globals.g_deploymentData.getProduct(
															Globals.g_order, requiredSpsSkuData.getProdCode(),
															installPlatform, false);
													}
													if (requiredProductData == null) {
														Logging.log.fine("(4) While chasing the dependencies for product "+
															selectedVerticalProducts[i].getSpsSku()+
															", the following required product is missing from the order: "+
															requiredSpsSkuData.getSpsSku());
													} else if (!selectedInstallsHash.containsKey(requiredSpsSkuData.getProdCode()+
                                                            ":"+requiredProductData.getPlatform())) {
														String key = requiredProductData.getProdCode()+
                                                                ":"+requiredProductData.getPlatform();
														selectedInstallsHash.put(key, requiredProductData);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

        //
        // When webinfdsvr is removed from the update chain, it is only installed
        // again if it was specifically selected.


        String webinfdvsrSkuKey =null;
        // Finds the key of a webinfdsvr entry, whether selected or added as a requirement.
        for(String key: selectedInstallsHash.keySet()){
            String currentProdCode = selectedInstallsHash.get(key).getProdCode();
            if(currentProdCode!=null && currentProdCode.equalsIgnoreCase("webinfdsvr")) {
                webinfdvsrSkuKey = key;
            }
        }
        if(webinfdvsrSkuKey!=null){
            String prodName = selectedInstallsHash.get(webinfdvsrSkuKey).getProdName();
            // When the install-home status marks webinfdsvr as removed from the update chain, it
            // is dropped unless it was itself selected; either outcome is logged.
            if(Globals.g_sasHomeStatus.isWebinfdsvrRemovedFromUpdateChain()){
                if (!isWebinfdsvrSelected) {
                    // Remove webinfdsvr
                    selectedInstallsHash.remove(webinfdvsrSkuKey);
                    String infoStr = String.format("%s is already installed and will not be installed again during an update or when adding products unless it is specifically selected. This will avoid inadvertently upgrading the PostgreSQL server without performing the steps necessary to upgrade the associated data servers. ", prodName);
                    Logging.log.info(infoStr);
                }
                else {
                    // Add a message if webinfdsvr is specifically selected.
                    String infoStr = String.format("%s was manually selected and will be installed.", prodName);
                    Logging.log.info(infoStr);
                }
            }
        }

        // Save off the full (with 'auto-add' dependencies) install lists.
		Globals.g_fullInstalls = selectedInstallsHash.values().toArray(new ProductData[0]);
        // The foundation lists are replaced only when a foundation selection existed;
        // Globals.g_fullInstalls is always replaced.
        if (!emptyMVAList) {
		  Globals.g_fullMVAProducts.clear();
		  Globals.g_fullMVAProducts.addAll(selectedMVAProductsHash);
		  Globals.g_fullMVAAltSkus = selectedMVAAltSkusHash.toArray(new String[0]);
        }
    }

   /**
    *  Add the baseline for the product to install.
    *
    *  @param installProducts - The ArrayList of products to install.
    *  @param installData - the ProductData instance.
    */
   private static void addBaseline(ArrayList<ProductData> installProducts, ProductData installData) {
   	// Baseline packages are limited to the selected languages plus xx and en, except on mvs and
   	// z64.
   	String platform = installData.getPlatform();
   	SpsSkuData installDataSku = Globals.g_deploymentData.getSpsSku(installData.getSpsSku());
   	
   	HashSet<String> languages = new HashSet<String>();
   	languages.add("xx");
   	languages.add("en");

  	// Selected languages are a comma-separated list added to the set.
  	StringTokenizer st = new StringTokenizer(Globals.g_selectedLanguages, ",");
  	int i = 0;
  	while (st.hasMoreTokens()) {
    	String language = st.nextToken();
    	languages.add(language);
   		i++;
  	}

   	// sasinstall is handled through the SAS Foundation alt skus.
   	if (!installData.getProdCode().equalsIgnoreCase("sasinstall")) {

   		// An in-database product is added as given; other products add each package from the order
   		// with a chaining reference, skipping in-database ones.
   		if (installDataSku.getIndb()) {
   			installProducts.add(installData);
   		} else {
   			ProductData[] productArray =
   				Globals.g_deploymentData.getProductArray(Globals.g_order,installData.getProdCode(),
   					platform, false);

   			// Include the baseline (skip the product itself).
   			for (int i1 = 0; i1 < productArray.length; i1++) {
   				// An empty chaining reference means the package cannot run in the chain, so it is
   				// skipped.
   				if (productArray[i1].getChainingRef(false).length() > 0) {
   					SpsSkuData spsSku = Globals.g_deploymentData.getSpsSku(productArray[i1].getSpsSku());

   					// Keep only the selected languages, except on mvs and z64.
   					if ("mvs".equals(platform) ||
   							"z64".equals(platform) ||
   							languages.contains(spsSku.getLanguage())) {
   							
   						if (!spsSku.getIndb()) {
   							installProducts.add(productArray[i1]);
   						}
   					}
   				}
   			}
   		}
   	} else {
   		// For "sasinstall", add the baselines of the SAS Foundation products.
   		
   		String[] altSkus = Globals.g_fullMVAAltSkus;
   		
   		// With no foundation SKU list, only the standard-language foundation SKUs of the order for
   		// this platform are used.
   		if (altSkus == null) {

            Vector<String> allMvaAltSkusVector=new Vector<String>();
            Vector<String> standardLangAltSkusVector=new Vector<String>();
            
            allMvaAltSkusVector.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(platform)));
            
            for(String currentSku:allMvaAltSkusVector){
            	if(Globals.g_deploymentData.getSpsSku(currentSku).isStandardLanguage()){
            		standardLangAltSkusVector.add(currentSku);
            	}
            }

   			altSkus=standardLangAltSkusVector.toArray(new String[0]);
   			// Now, with the installation includes solely from the alt sku list, we need to
   			// add all of the baselines.
   		}
   		// Tracks SKUs already added, since several foundation SKUs can yield the same package.
   		Set<String> skuSet = new HashSet<String>();
           
		// Each foundation SKU's packages on this platform are added once, filtered by language
		// except on mvs and z64.
		for (int i1 = 0; i1 < altSkus.length; i1++) {

	   		SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(altSkus[i1]);

			ProductData[] productArray =
				Globals.g_deploymentData.getProductArray(Globals.g_order,spsSkuData.getProdCode(),
					platform, false);

            for(int j=0; j<productArray.length; j++){
                if(productArray[j].getChainingRef(false).length()>0){
                    String sku = productArray[j].getSpsSku();
                    spsSkuData = Globals.g_deploymentData.getSpsSku(sku);
                    if ("mvs".equals(platform) ||
                        "z64".equals(platform) ||
                        languages.contains(spsSkuData.getLanguage())) {
                        // Duplicates are skipped, and logged only at log level 2.
                        if (skuSet.contains(sku)) {
                            if (Globals.g_logLevel == 2) {
                                Logging.log.info("Attempting to add a duplicate SAS Foundation sku, skipping sku: " + sku);
                            }
                        }
                        else {
                            installProducts.add(productArray[j]);
                            skuSet.add(sku);
                        }
                    }
                }

            }
		}
   		
   	}
   }

    public void setWarning(boolean warning)
    {
        // Read by morphToSummary to show the task-41 warning.
        m_warning = warning;
    }

    /**
     * Reboot handler implementation. Logs the description and flags a pending reboot.
     */
    public void rebootAction(String description)
    {
        // The description is logged and the reboot is deferred to reboot().
        Logging.log.info(description);
        m_reboot = true;
    }

    /**
     * Adds the maintenance products that apply to the given product to the install list.
     */
    private static void addMaintenance(ArrayList installProducts,
                                       ProductData installData)
    {
        // Maintenance follows the same language filter as the baseline: xx, en and the selected
        // languages, except on mvs and z64.
        String platform = installData.getPlatform();

        // only search for release( Maintenance ) for selected languages.
        // else you get the lang specific maintenance for all languages.
        // xx and en are always included

        HashSet<String> languages = new HashSet<String>();
        languages.add("xx");
        languages.add("en");
        StringTokenizer st = new StringTokenizer (Globals.g_selectedLanguages, ",");
        for (int i=0; st.hasMoreTokens(); i++)
        {
            languages.add(st.nextToken());
        }

        // For products other than sasinstall, in-database maintenance is looked up by host suffix
        // and product platform, other maintenance by product platform.
        if (!installData.getProdCode().equalsIgnoreCase("sasinstall") )
        {
            ProductData[] maintDataList;

            // maintenance for INDB items is looked up with the OS suffix
            if ( Globals.g_deploymentData.getSpsSku(installData.getSpsSku()).getIndb() )
            {
                maintDataList = Globals.g_deploymentData.getIndbMaintenance(Globals.g_order,
                                                                            installData.getProdCode(),
                                                                            Utils.getOS_Suffix(),
                                                                            platform,     // linux, aix, etc.
                                                                            false);
            }
            else
            {
                maintDataList = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                        installData.getProdCode(),
                                                                        platform,
                                                                        false);
            }
            // Each maintenance package needs a chaining reference, an allowed language, a
            // maintenance level above zero and a delta release.
            for (int maintIndex = 0; maintIndex < maintDataList.length; ++maintIndex)
            {
                // maintenance is not null, need to check for empty arrays
                if (maintDataList[maintIndex].getChainingRef(false).length() > 0 )
                {
                    // look up the sps sku to check language and maintenance level
                    SpsSkuData spsSku = Globals.g_deploymentData.getSpsSku(maintDataList[maintIndex].getSpsSku());
                    if ("mvs".equals(platform) || "z64".equals(platform) || languages.contains(spsSku.getLanguage()))
                    {
                        if ( spsSku.isMaintLevelGreaterThanZero() && spsSku.isDeltaRelease() )
                        {
                            installProducts.add(maintDataList[maintIndex]);
                        }
                    }
                }
            }
        }
        else
        {
            // keep the order of the MVA alt-skus as returned for the order
            String[] mvaAltSkus = Globals.g_fullMVAAltSkus;
            // Without a foundation SKU list, only the order's foundation SKUs whose language is en
            // or ne are used.
            if (mvaAltSkus == null)
            {
                Vector<String> allMVAAltSkus = new Vector<String>();
                Vector<String> stdMVAAltSkus = new Vector<String>();

                allMVAAltSkus.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(platform)));
                for (String spsSku : allMVAAltSkus)
                {
                    String language = Globals.g_deploymentData.getSpsSku(spsSku).getLanguage();
                    if ("en".equals(language) || "ne".equals(language))
                    {
                        stdMVAAltSkus.add(spsSku);
                    }
                }
                mvaAltSkus = stdMVAAltSkus.toArray(new String[0]);
            }

            SpsSkuData mvaData = null;
            ProductData maintData = null;
            // Prevents the same maintenance SKU from being added twice across foundation SKUs.
            Set<String> skuSet = new HashSet<String>();

            for (int mvaIndex = 0; mvaIndex < mvaAltSkus.length; mvaIndex++)
            {
                mvaData = Globals.g_deploymentData.getSpsSku(mvaAltSkus[mvaIndex]);

                // On mvs and z64 every maintenance package of each foundation product is
                // considered, whatever its language.
                if ("mvs".equals(platform) || "z64".equals(platform))
                {
                    // this section does not restrict to selected languages
                    ProductData[] maintDataList = Globals.g_deploymentData.getMaintenance(
                                                      Globals.g_order,
                                                      mvaData.getProdCode(),
                                                      platform,
                                                      false);

                    for (int j = 0; j < maintDataList.length; j++)
                    {
                        // maintenance is not null, need to check for empty arrays
                        if (maintDataList[j].getChainingRef(false).length() > 0)
                        {
                            String spsSku = maintDataList[j].getSpsSku();
                            if (skuSet.contains(spsSku))
                            {
                                if (Globals.g_logLevel == 2) Logging.log.info("Attempting to add a duplicate SAS Foundation maintenance sku, skipping sku: " + spsSku);
                                continue;
                            }
                            SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(spsSku);
                            if (spsSkuData.isMaintLevelGreaterThanZero() && spsSkuData.isDeltaRelease())
                            {
                                installProducts.add(maintDataList[j]);
                                skuSet.add(spsSku);
                            }
                        }
                    }
                }
                else
                {
                    // On other platforms one lookup per allowed language; a null result is
                    // skipped.
                    for (String language : languages)
                    {
                        // only search for release( Maintenance ) for
                        // selected languages. else you get the lang specific
                        // maintenance for all languages.

                        maintData = Globals.g_deploymentData.getMaintenance(
                                                 Globals.g_order,
                                                 mvaData.getProdCode(),
                                                 platform,
                                                 language,
                                                 false);

                        // maintenance may be null, need to check for empty arrays
                        if (maintData != null && maintData.getChainingRef(false).length() > 0)
                        {
                            String spsSku = maintData.getSpsSku();
                            // Duplicates are skipped and logged only at log level 2; others must
                            // pass the same level and delta checks.
                            if (skuSet.contains(spsSku))
                            {
                                if (Globals.g_logLevel == 2) Logging.log.info("Attempting to add a duplicate SAS Foundation language maintenance sku, skipping sku: " + spsSku);
                                continue;
                            }
                            SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(spsSku);
                            if (spsSkuData.isMaintLevelGreaterThanZero() && spsSkuData.isDeltaRelease())
                            {
                                installProducts.add(maintData);
                                skuSet.add(spsSku);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Required by the panel interface; the argument form backEvent(String) holds the reset logic.
     */
    public void backEvent() {}                  // implement method in interface
    /**
     * Cancel is not handled by this panel.
     */
    public boolean onCancel() {return false;}   // implement method in interface

    /**
     * True between executeInstalls and buildFinished.
     */
    protected boolean isExecutionInProgress()
    {
        return _executionInProgress;
    }

    protected void setExecutionInProgress(boolean executionInProgress)
    {
        _executionInProgress = executionInProgress;
    }

    /**
     * - updates progress bar and bytes moved information
     * - updates the percent complete shown on the current and overall bars.
     *
     * @param numBytes  number of bytes moved
     */
    public void bytesMoved(long numBytes)
    {
        // Counts accumulate in bytes, and the bars show whole megabytes: 3,145,728 bytes moved
        // gives 3.
        _totalBytesMoved += numBytes;
        progressBar.setValue((int)(_totalBytesMoved/1048576));
        // The text is the bar's fraction as a whole percentage.
        progressBar.setString((int)(progressBar.getPercentComplete()*100)+ "%");
        progressBar.repaint();

        // Update the overall progress bar as well
        _overallBytesMoved += numBytes;
        // The overall bar advances by the same bytes, since it spans all steps.
        overallProgressBar.setValue((int)(_overallBytesMoved/1048576));
        overallProgressBar.setString((int)(overallProgressBar.getPercentComplete()*100)+ "%");
        overallProgressBar.repaint();

        // Once we reach the end of the overall bar, it's safe to hide it
        if ((_overallBytesMoved/1048576) == overallProgressBar.getMaximum())
        {
            // Hidden when the megabyte count equals the maximum exactly.
            hideOverallProgress();
        }
    }

    public void hideOverallProgress()
    {
        // Hides the overall bar, its caption and the task label together.
        overallProgressBar.setVisible(false);
        currentTaskLabel.setVisible(false);
        overallProgressLabel.setVisible(false);
    }

    /**
     * No-op.
     */
    public void installCompletedAction()
    {
    }

    /**
     * Stops the status timer and resets the progress bar.
     */
    public void installStartedAction()
    {
        // stop the status timer
        if (statusTimer != null)
        {
            // Stops the ellipsis ticking at the start of each install.
            statusTimer.stop();
        }

        // Reset the progress bar
        progressBar.setValue(0);
        progressBar.repaint();
    }


    /**
     * Update the busy indicator with the name of the action
     * currently taking place on the 'current operation' text line.
     */
    public void progressBeginningAction( String action, EntryData metaData )
    {
        // The timer and prefix are restarted only when idle or when the prefix changes, so
        // repeated callbacks do not reset the ellipsis.
        if (!statusTimer.isRunning() || (!_busyPrefix.startsWith(bundle.getString("PanelExecute.UpdatingFiles.txt"))))
        {
            _busyPrefix = bundle.getString("PanelExecute.UpdatingFiles.txt");
            updateBusyIndicator(false);
            startStatusTimer();
        }
    }

    /**
     * Show the description in the install status when jobs are shown,
     * otherwise update the busy indicator with the name of the action.
     */
    public void progressBeginningAction(String description)
    {
        // While showing batch jobs in the GUI, descriptions replace the status text and the busy
        // indicator is left alone.
        if ( m_showJobs && !Globals.g_consoleMode)
        {
            m_installStatus.setText(description);
            return;
        }

        // Otherwise the processing prefix is set and the timer started, unless already running
        // with it.
        if (!statusTimer.isRunning() || (!_busyPrefix.startsWith(bundle.getString("PanelExecute.ProcessInstalledFiles.txt"))))
        {
            _busyPrefix = bundle.getString("PanelExecute.ProcessInstalledFiles.txt");
            updateBusyIndicator(false);
            startStatusTimer();
        }
    }

    public void progressCompleteAction(String action, EntryData metaData)
    {
    }

    public void progressCompleteAction(String description)
    {
        // Completion descriptions reach the status label only while showing jobs in the GUI.
        if ( m_showJobs && !Globals.g_consoleMode) m_installStatus.setText(description);
    }


    public String htmlify(String message)
    {
        // Messages over 500 characters are cut to their first 500 with "..." appended.
        if (message.length() > 500)
               message = message.substring( 0, 500 )+ "...";
        // The result is wrapped in HTML so Swing renders it as markup.
        return "<html><p>"+ message + "</html></p>";
    }

    public void progressFailedAction(String action, EntryData metaData)
    {
    }


    /**
     * The isntallation task has begun. Begin updating the Busy
     * Indicator if we aren't extracting the main archive.
     */
    public void taskStartedAction(InstallationTask task)
    {
        // Extraction tasks get no busy prefix here; other tasks use a fixed processing prefix.
        if (!(task instanceof ExtractTask) )
        {
            if (!statusTimer.isRunning() ||
                    !_busyPrefix.startsWith("Processing Installed Files"))
            {
                _busyPrefix = "Processing Installed Files";
                updateBusyIndicator(false);
                startStatusTimer();
            }
        }
    }


    /**
     * Text before the ellipsis on currentTaskLabel, set by the progress callbacks.
     */
    protected String _busyPrefix = "";
    /**
     * Current dots, cycled by updateBusyIndicator.
     */
    protected String _ellipsis = "";

    /**
     * Updates the ellipsis sequence on the Busy Indicator.
     */
    public void updateBusyIndicator(boolean updateEllipses)
    {
        // Only timer ticks pass true; callers setting a new prefix pass false to redraw with the
        // same dots.
        if (updateEllipses)
        {
            // Keeps track of where we are in the ellipsis sequence.
            _ellipsisCount++;

            // Counts cycle 1, 2, then 0, giving ".", "..", "..." on successive ticks.
            if (_ellipsisCount == 1)
            {
                _ellipsis = ".";
            }
            else if (_ellipsisCount == 2)
            {
                _ellipsis = "..";
            }
            else
            {
                _ellipsisCount = 0;
                _ellipsis = "...";
            }
        }

        // Redraws the label whether or not the ellipsis moved.
        currentTaskLabel.setText(_busyPrefix + _ellipsis);
    }


    /**
     * Starts the task that manages the text in the current operation line.
     */
    public void startStatusTimer()
    {
        // Start is skipped when already running.
        if (!statusTimer.isRunning())
        {
            statusTimer.start();
        }
    }


    /**
     * No-op.
     */
    public void allRollbackCompleteAction() {}



    /**
     * Moves the progress bars back by the rolled back bytes and shows
     * the done and total MBs.
     */
    public void rollbackBytesMoved(long numBytes)
    {
        // Rollback subtracts the bytes and shows "moved / maximum MB" with locale grouping,
        // instead of a percentage.
        _totalBytesMoved -= numBytes;
        progressBar.setValue((int) (_totalBytesMoved / (1024 * 1024)));

        // Integer formatting adds digit grouping, for example "1,024 / 2,048 MB".
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        progressBar.setString(formatter.format(progressBar.getValue()) +
                              " / " +
                              formatter.format(progressBar.getMaximum()) +
                              " MB");

        // The overall bar is wound back the same way.
        _overallBytesMoved -= numBytes;
        overallProgressBar.setValue((int) (_overallBytesMoved / (1024 * 1024)));
        overallProgressBar.setString(formatter.format(overallProgressBar.getValue()) +
                              " / " +
                              formatter.format(overallProgressBar.getMaximum()) +
                              " MB");
    }


    /**
     * No-op.
     */
    public void rollbackFailure(String description) {}


    /**
     * Shows the restoring status on the busy indicator.
     */
    public void rollbackProgressBeginningAction(String action, EntryData metaData) {
        // The restoring prefix is set only when the timer is idle.
        if (!statusTimer.isRunning())
        {
            _busyPrefix = "Restoring Files";
            updateBusyIndicator(false);
            startStatusTimer();
        }
    }


    /**
     * Implementation of rollback progress interface, no-op.
     */
    public void rollbackProgressBeginningAction(String description) {}


    /**
     * Implementation of rollback progress interface, no-op.
     */
    public void rollbackProgressCompleteAction(String action, EntryData metaData) {}


    /**
     * Implementation of rollback progress interface, no-op.
     */
    public void rollbackProgressCompleteAction(String description) {}

    /**
     * Rollback has completed. Stop the status thread and finish
     * the installation.
     */
    public void allRollbackComplete()
    {
        // Resets the step bar and shows the rollback text.
        progressBar.setValue(0);
        progressBar.setString("Rollback Complete");

        currentTaskLabel.setText(" ");

        // The wizard exits with the return code already set.
        Globals.g_wizard.exitWizard(Globals.g_wizard.getReturnCode());

        // The status timer is stopped after the exit call returns.
        statusTimer.stop();
    }


    /**
     * No-op.
     */
    public void beginInstallAtIndex(int index) {}


    /**
     * No-op.
     */
    public void beginRollbackAtIndex(int index) {}


    /**
     * After the build finishes, hide the overall progress and stop the status timer.
     */
    public void buildFinished()
    {
        // Clears the running flag so a later Stop press does not interrupt the Controller.
        hideOverallProgress();
        setExecutionInProgress(false);
        statusTimer.stop();
    }


    /**
     * Returns the Hashmap containing the sizes of each individual file that was checked.
     * @return HashMap containing each file and its size in bytes.
     */
    public HashMap<String, Long> getCheckedSizes()
    {
        // Null until setCheckedSizes is called; updateStatus then shows no byte bars.
        return _checkedSizes;
    }


    /**
     * Set the Hashmap containing the sizes of each individual file that was checked.
     * @param sizes HashMap of file names and sizes.
     */
    public void setCheckedSizes(HashMap<String, Long> sizes)
    {
        // The map is stored as given.
        _checkedSizes = sizes;
    }


    public long getTotalBytesMoved()
    {
        return _totalBytesMoved;
    }

    /**
     * Running total across all steps.
     */
    public long getOverallBytesMoved() { return _overallBytesMoved; }

    /**
     * Value last passed to setTotalSize.
     */
    public long getOverallBytes() { return _overallBytes; }
    /**
     * Only records the value; setTotalSize also sets the bar maximum.
     */
    public void setOverallBytes(long overallBytes) { _overallBytes = overallBytes; }

    /**
     * When the reboot flag is set, prepares the restart and logon information
     * and aborts the install chain.
     */
    public void reboot()
    {
        // Acts only when a reboot was requested by rebootAction and the no-reboot option is off.
        if (m_reboot && !Globals.g_noreboot) // if user wants the reboot then do it
        {
            // Reads the pending-reboot value before anything changes.
            Reboot myreboot = new Reboot();             // reboot class

            String initValue = myreboot.getRebootPendingValue();   // get the orignal reboot value and save it
            String eachstepValue = initValue;               // just give it somthing

            // when not quiet, ask the user; the user can reboot, exit or cancel
            if(!Globals.g_quietMode)
            {
                // Running system requirements alone only informs the user about the reboot.
                if (Globals.g_srwOnly)
                {
                    JOptionPane.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelExecute.Reboot.txt"),
                                                  bundle.getString("Common.Title.txt"), JOptionPane.DEFAULT_OPTION);
                }
                else
                {

                    // Otherwise saved logon data is tried first; the dialog is shown only when
                    // none loads.
                    DlgAutoLogon  dlg = new DlgAutoLogon(Globals.g_wizard.getFrame());
                    boolean flag = DlgAutoLogon.loadResponseData();
                    if(!flag)
                    {
                       dlg.setVisible( true );
                        // Allowed: the wizard is set to restart after reboot, the shutdown return
                        // code is set, and the chain is aborted.
                        if (dlg.allowed())
                        {
                            // set user to restart at SDW before reboot
                            myreboot.setRestartSDW();

                            // allow normal return for proc but not install
                            Globals.g_wizard.setReturnCode(Globals.EXITCODE_SHUTDOWN);

                            m_installChain.setAbort(true);
                        }
                        else if (dlg.exited())
                        {
                          // Exiting the dialog ends the kit with the user-cancel code.
                          Globals.g_kit.exitKit(Globals.EXITCODE_CANCELBYUSER); // special exit code
                        }
                        else
                        {
                                // user has decided to cancel the reboot mode
                                initValue = eachstepValue;
                                // Any other answer clears the reboot flag, so the chain goes on
                                // without rebooting.
                                m_reboot = false;
                                Logging.log.fine("User cancelled option to reboot.");
                        }
                    }
                    else
                    {
                            // logon data was loaded, restart with it
                        myreboot.setRestartSDW();
                        // With loaded logon data the restart uses the dialog's domain, user and
                        // decoded password.
                        myreboot.setUserInfo(dlg.getDomainName(), dlg.getUserName(), dlg.getDecodedPassword());

                        // allow normal return for proc but not install
                        Globals.g_wizard.setReturnCode(Globals.EXITCODE_SHUTDOWN);

                           m_installChain.setAbort(true);
                    }
                }
            }
            else
            {
                // Quiet runs follow the same flow without dialogs: system requirements alone only
                // log the reboot text.
                if ( Globals.g_srwOnly)
                {
                    Logging.log.info(bundle.getString("PanelExecute.Reboot.txt"));
                }
                else
                {
                   // Other quiet runs always prepare the restart, with saved logon data or the
                   // restart identity from Globals, and abort the chain.
                   myreboot.setRestartSDW();

                   // use loaded logon data if available
                   boolean loaded = DlgAutoLogon.loadResponseData();
                   if(loaded)
                   {
                       myreboot.setUserInfo(DlgAutoLogon.m_domainNameValue, DlgAutoLogon.m_userNameValue, DlgAutoLogon.m_passwordValue);
                   }
                   else   // otherwise use the restart info in Globals
                   {
                       myreboot.setUserInfo(Globals.g_restartDomain, Globals.g_restartUserID, Globals.g_restartPassword);
                   }

                    // allow normal return for proc batch wizard but
                    // not install because you are rebooting.
                    Globals.g_wizard.setReturnCode(Globals.EXITCODE_SHUTDOWN);

                    m_installChain.setAbort(true);
                }
            }
        }
    }

    public void setupAction(String action, EntryData metaData)
    {
    }

    // collect command line strings for the selected system requirement products
    public void setupAction(String description)
    {
        // only the execution thread carries the product code
        if ( Thread.currentThread() instanceof ExecutionThread )
        {
            // Only execution threads carry the controller whose product code identifies the
            // current step.
            ExecutionThread thread = (ExecutionThread) Thread.currentThread();

            if (thread == null )
            {
                return;
            }

            // The product code comes from the controller's 12ByteCode property.
            String prodCode = thread.getController().getProperty( "12ByteCode") ;
            // Descriptions starting with "sysReq.<code>" are not recorded.
            String matchstr = "sysReq." + prodCode;
            if ( !description.startsWith(matchstr))
            {
                // Other descriptions are added as batch-file command lines for the selected system
                // requirement product with the same code, compared ignoring case.
                for (ProductData product : Globals.g_selectedSRWs)
                {
                    // The lock on obj serialises additions to the shared batch file.
                    synchronized(obj)
                    {
                        if (product.getProdCode().compareToIgnoreCase(prodCode) == 0)
                        {
                            bf.addCommandLines(description, product);
                        }
                    }
                }
            }
        }
    }
}
