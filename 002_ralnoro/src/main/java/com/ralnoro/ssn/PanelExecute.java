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

/*
 * Wizard panel that runs the installation chain and shows its progress.
 */
public class PanelExecute implements WizardPanelIface, HyperlinkListener, InstallationProgressListener,
		RollbackProgressListener, ExecutionProgressInterface, RebootListener, InstallationSetupListener {

	private final int MAX_MSG_LENGTH = 100;
	private SSNResource bundle = new SSNResource(PanelExecute.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());

	private JScrollPane m_installList = null;
	private JList m_list = null;
	private JLabel m_installStatus = null;
	private JLabel m_successLegend = null;
	private JLabel m_warningLegend = null;
	private JLabel m_failureLegend = null;
	private JLabel m_installedLegend = null;
	private JPanel m_legendPanel = null;
	private JLabel m_processing = null;
	private JTextArea m_applicableText = null;
	private JEditorPane m_warningText = null;
	private HyperlinkField m_alertNotes = null;
	private Timer m_timer = null;
	private ActionListener m_timerAction = null;

	private ImageIcon m_time1 = bundle.getImageIcon("Common.time1.image");
	private ImageIcon m_time2 = bundle.getImageIcon("Common.time2.image");
	private ImageIcon m_time3 = bundle.getImageIcon("Common.time3.image");
	private ImageIcon m_time4 = bundle.getImageIcon("Common.time4.image");
	private ImageIcon m_time5 = bundle.getImageIcon("Common.time5.image");

	private Chaining m_installChain = null;
	private ArrayList m_stageTargets = null;
	private ArrayList m_stageNames = null;
	private ArrayList m_stageData = null;
	private RegistryAccess m_registryAccess = null;

  private boolean m_finished = false;
  private boolean m_installing = false;
  private boolean m_ignoreErrors = false;
  private boolean m_modalActive = false;
  private boolean m_reboot = false;
  private boolean m_applicable = true;
  private boolean m_warning = false;
  private int m_imageCount = 1;
  private int m_displayIndex = 0;
  private String[] m_responsedata = null;
  private String m_consoleStatusTxt = "";
  private boolean m_showJobs = false;
  private boolean m_runningJobs = false;
  private Object obj = new Object();
  private BatchFile bf = BatchFile.getInstance();

  protected static final int Megabyte = 1024 * 1024;

	private JLabel currentTaskLabel;

	private JLabel overallProgressLabel;

	private JProgressBar progressBar;

	private JProgressBar overallProgressBar;

	protected long _totalBytesMoved = 0;
	protected long _overallBytesMoved = 0;
	protected long _overallBytes = 0;
	protected int _ellipsisCount = 0;

	private HotFixPackages hotFixPackages = new HotFixPackages();

  private final int BUTTONS_ALL = 0;
  private final int BUTTONS_NOYESRETRY = 1;
  private final int BUTTONS_STOPRETRY = 2;

  protected ActionListener statusTimerAction = new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
        	updateBusyIndicator(true);
        }
     };
    
  /**
   * This fires every 500 ms to advance the busy indicator while the status timer runs.
   */
  protected Timer statusTimer = new Timer(500, statusTimerAction);

  protected boolean _executionInProgress = false;

  protected HashMap<String,Long> _checkedSizes;

  protected boolean _itInstallsExist = false;

  protected ArrayList<ProductData> _installProducts;

	public PanelExecute() {
		initialize();
		layoutWidgets();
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
		if ((m_installChain != null) && m_installChain.finished()) {
			// Mode 2 uses the CMT wording, except for task 11, which uses the general header.
			if (Globals.g_mode == 2 && Globals.g_cmtTask != 11) {
				header = bundle.getString("PanelExecute.SummaryHeaderCMT.txt");
			} else {
				header = bundle.getString("PanelExecute.SummaryHeader.txt");
			}
		} else {
	    if (Globals.g_mode == 2 && Globals.g_cmtTask != 11) {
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
		if (Globals.g_recordMode && Globals.g_recordOnly) {
			if (Globals.g_cmtTask == 11) {
				headerDesc = bundle.getString("PanelExecute.HeaderDescHotFixRecordOnly.txt");
			} else {
				headerDesc = bundle.getString("PanelExecute.HeaderDescRecordOnly.txt");
			}
		} else if ((m_installChain != null) && m_installChain.finished()) {
			headerDesc = bundle.getString("PanelExecute.SummaryHeaderDesc.txt");
		} else {
  		if (Globals.g_mode == 2) {
  		  if (Globals.g_cmtTask == 11) {
  		    headerDesc = bundle.getString("PanelExecute.HeaderDescHotFix.txt");
  		  } else if (Globals.g_cmtTask == 41) {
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
		// In record-only mode nothing is installed. The debug files get the property constants
		// written to them and are closed, and the panel advances at once.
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
			if (!Globals.g_srwOnly) {
				saveData();
			}
			m_finished = true;
			m_installing = true;
			// The wizard chain is cleared only outside apprentice mode. backEvent resets this
			// panel only in apprentice mode, so the two settings must stay paired.
			if (!Globals.g_apprentice) {
				Globals.g_wizard.clearWizardChain(true);
			}

			String mtxt = bundle.getString("PanelExecute.StopButton.txt");
			Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
			Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
			Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
			Globals.g_wizard.getHelpButton().setEnabled(false);
			Globals.g_wizard.getBackButton().setEnabled(false);
			Globals.g_wizard.getCancelButton().setEnabled(false);

			m_alertNotes.setVisible(false);
      if (m_installStatus.getBackground().equals(Color.BLACK)) {
        m_installStatus.setIcon(bundle.getImageIcon("Common.running_white.image"));
      } else {
        m_installStatus.setIcon(bundle.getImageIcon("Common.running.image"));
      }
			m_panel.validate();
			executeInstalls();
		} else {
			if (m_installing) {
				String dlgMsg = "";
				String logMsg = "";
				m_modalActive = true;
				// Pause the install at the next convenient point until the user confirms
				Controller controller = Controller.defaultController();
				// Only a run that is still executing gets the interrupt flag, so the install
				// thread pauses at its next safe point while the confirm dialog is open. If
				// nothing is running, no pause is requested.
				if ((controller != null) && isExecutionInProgress()) {
				  Logging.log.info("flagging install to pause at next convenient point until user confirms");
				  controller.setInterrupt(true);
				}
				if (Globals.g_cmtTask == 28) {
					dlgMsg = bundle.getString("PanelExecute.StopUninstallProcessMsg.txt");
				} else {
					dlgMsg = bundle.getString("PanelExecute.StopInstallProcessMsg.txt");
				}
				if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(), dlgMsg, Globals.g_wizard.getWizardTitle(), 0,
						3, 1) == 0) {
					retVal = true;
					if (Globals.g_configDefaults != null) {
						String stageName = Globals.g_configDefaults.getDefault("cfgwizard.updateConfigure.target.name", "");
						// A return code of -9998 marks a stop during the configuration-update
						// stage named in the defaults, and -9999 marks a stop anywhere else. An
						// unset default compares against "", so it normally gives -9999.
						if (m_installChain.getCurrentStageName().equals(stageName)) {
							Globals.g_wizard.setReturnCode(-9998);
						} else {
							Globals.g_wizard.setReturnCode(-9999);
						}
					} else {
						Globals.g_wizard.setReturnCode(-9999);
					}
				}
				m_modalActive = false;

				// If the user selected YES then flag the
				// install to cancel at next opportunity without waiting for confirmation
				if (Globals.g_cmtTask == 28) {
					logMsg = bundle.messageString("PanelExecute.UninstallMsg.txt");
				} else {
					logMsg = bundle.messageString("PanelExecute.InstallMsg.txt");
				}
				if (retVal && (controller != null)) {
					// The cancel flag, clearing the interrupt and notify() all happen under the
					// controller's monitor, so the paused execution thread wakes with the cancel
					// decision already visible. Calling notify() without holding this lock throws
					// IllegalMonitorStateException.
					synchronized (controller) {
						controller.setInstallCancelled(true);
						Logging.log.info("Cancelling" + logMsg);
						controller.setInterrupt(false);
						controller.notify();
					}
					// We can actually disable the forward button and wait for
					// the execution thread to complete
					if (Controller.getExecutionThread() != null) {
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
				retVal = true;
			}
		}
		// In console mode there is no Stop button to wait on, so this blocks until the chain
		// thread ends. It then prints the summary and always advances. A summary result of -2
		// exits the wizard with the current return code.
		if (Globals.g_consoleMode) {
			// Wait for install to complete
			if (m_installChain != null) {
				try {
					m_installChain.join();
				} catch (InterruptedException e) {
					Logging.logStackTrace(e);
				}
			}

			// Display results / update summary display
			ConsoleMode.println();
			if (getHeader().length() > 0) {
				ConsoleMode.println(getHeader());
				ConsoleMode.println();
			}
			if (printConsoleSummary() == -2) {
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

	/**
	 * The default is "finish", or null for task 40. A finished chain in non-CMT mode goes to
	 * "configmaint" when updates are required. On OS code 8, if there are final job names, it goes
	 * to "zospostinstallsummary" instead.
	 */
	public String getNextPanelID() {
		String panelID = "finish";
		if (Globals.g_cmtTask == 40) {
			panelID = null;
		}
		if ((m_installChain != null) && m_installChain.finished()) {
			if (Globals.g_mode != 2) {

				// one or more products installed? or manual/force log parse
				if (m_installChain.oneInstalled() || Globals.g_forceLogPrompt) {
					if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) {
						panelID = "configmaint";
					} else {
						panelID = "finish";
					}
					if (Utils.getOS() == 8) {
						List<String> jobNames = InstallToolConnector.getMvsFinalJobNames();
						if (jobNames != null && !jobNames.isEmpty()) {
							panelID = "zospostinstallsummary";
						}
					}
				} else {
					if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) {
						panelID = "configmaint";
					}
				}
			} else {
				if (Globals.g_cmtTask == 2 || Globals.g_cmtTask == 0 || Globals.g_cmtTask == 4
						|| Globals.g_cmtTask == 52 || Globals.g_cmtTask == 49 || Globals.g_cmtTask == 27
						|| Globals.g_cmtTask == 5 || Globals.g_cmtTask == 34 || Globals.g_cmtTask == 26
						|| Globals.g_cmtTask == 54) {
					panelID = "finish";
				} else if (Globals.g_cmtTask == 11) {
					if (Globals.g_cmtRunInstall) {
						panelID = "hotfixpostinstallsummary";
					}
				}
			}
		} else {
			if (Globals.g_cmtTask == 11) {
				if (Globals.g_cmtRunInstall) {
					panelID = "hotfixpostinstallsummary";
				}
			} else {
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
		if ((m_installChain == null) || (m_installChain.finished() == false)) {
			// A resumed or partial-prompt run skips the Start screen. It loads stage data and
			// calls validateData() right away, which starts the install without waiting for the
			// user. Console mode always shows the Start screen.
			if ((Globals.g_resumeChain == false && Globals.g_partialPrompt == false) || Globals.g_consoleMode) {
				if (!Globals.g_recordMode || !Globals.g_recordOnly) {
					String mtxt = bundle.getString("PanelExecute.StartButton.txt");
					wizardFramework.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
					wizardFramework.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
					wizardFramework.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
				}
				updateSummary();
				m_alertNotes.setText(bundle.getString("PanelExecute.AlertNotes.txt"), getAlertNotesLink());
				m_alertNotes.setCaretPosition(0);
				m_alertNotes.revalidate();
				m_alertNotes.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
			} else {
				// Navigate through installer resuming wherever there is
				// a partial indication
				getStageData();
				validateData();
			}
		}
		// This runs on every show, whether or not an install has finished. The per-task bar is
		// reset and hidden until executeInstalls shows it. The overall bar is shown only when
		// _itInstallsExist is set.
		createLegend();
		currentTaskLabel.setText("");
		progressBar.setValue(0);
		progressBar.setVisible(false);
		overallProgressBar.setValue(0);
		overallProgressBar.setVisible(_itInstallsExist);
		overallProgressLabel.setVisible(_itInstallsExist);
	}

	public boolean staticHeight() {
		return (false);
	}

	public String getCancelMsg() {
		if (Globals.g_mode == 2) {
			return (null);
		}
		return (bundle.messageString("PanelExecute.Cancel.txt"));
	}

	public JComponent initialFocus() {
		return (null);
	}

  /**
   * This is the non-interactive path. The chain runs synchronously through run() on the calling
   * thread rather than start(), so the result is known when the chain returns. A partial prompt
   * cannot be answered silently, so it fails at once.
   */
  public boolean silentEvent() {
    boolean valid = true;
    if (Globals.g_partialPrompt) {
      valid = false;
    } else if ((m_installChain == null) || (m_installChain.finished() == false)) {
      getStageData();
      if (!Globals.g_srwOnly) {
        saveData();
      }
      m_finished = true;
      m_installing = true;

      // With no stage data no chain is built, and valid stays true. The batch file is still closed
      // below when batch creation is on.
      if (m_stageData != null) {
        m_installChain = new Chaining(m_stageData, m_stageTargets, m_stageNames, this);
        m_installChain.run();
        valid = m_installChain.finished();
      }
    }
    if (Globals.g_createBatch) {
        bf.close();
        if (bf.isEmpty()) {
        	Logging.log.warning(bundle.getString("PanelExecute.BatchFileEmpty.txt"));
        }
     }
    return (valid);
  }

	public void refreshInstallToolProps() {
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

	/**
	 * Only apprentice mode allows going back. The chain is dropped and the flags are reset so the
	 * next Start builds a new chain.
	 */
	public void backEvent(String backPanelID) {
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

	/**
	 * This returns 0 without output once the install has started. Otherwise it needs m_stageData
	 * to be loaded and the same size as m_stageNames.
	 */
	public int consoleEvent() {
		String numOffset = null;
		int step = 0;
		ProductData prodData = null;

		if (m_finished) {
			return (0);
		}

		ConsoleMode.println();
		// Loop thru the stages and display the steps in each
		for (int stage = 0; stage < m_stageData.size(); stage++) {
			ConsoleMode.println(bundle.messageString("PanelExecute.Stage.txt", Integer.toString(stage + 1), (String) m_stageNames.get(stage)));

			ArrayList stageData = (ArrayList) m_stageData.get(stage);

			for (step = 0; step < stageData.size(); step++) {
				prodData = (ProductData) stageData.get(step);
				numOffset = "";
				// Step numbers are padded so the dashes line up. For example, with 120 steps, step
				// 7 gets two spaces and step 42 gets one. With 10 to 99 steps, only the steps
				// below 10 get one space.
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
			// A blank line separates stages but is not printed after the last one.
			if (stage < (m_stageData.size() - 1)) {
				ConsoleMode.println();
			}
		}
		return (ConsoleMode.promptPause());
	}

	// *************************************************************************
	// Private helpers
	// *************************************************************************

	private void executeInstalls() {
		if (Globals.g_mode == 2) {
			if (Globals.g_cmtTask == 11) {
				Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.InstallHeader.txt"));
			} else if (Globals.g_cmtTask == 28) {
				Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.UninstallHeader.txt"));
			} else {
				Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.InstallHeaderCMT.txt"));
			}
		} else {
			Globals.g_wizard.getHeader().setText(bundle.getString("PanelExecute.InstallHeader.txt"));
		}
		Globals.g_wizard.getHeaderDesc().setText(bundle.getString("PanelExecute.InstallHeaderDesc.txt"));
		m_list.setModel(createListModel());
		m_installList.getViewport().setView(m_list);
		
		// start() runs the chain on its own thread so the Swing thread stays free for progress
		// updates and the Stop button. With no stage data nothing runs, but the progress bar is
		// still shown.
		if (m_stageData != null) {
			m_installChain = new Chaining(m_stageData, m_stageTargets, m_stageNames, this);
			m_installChain.start();
		}
		
		progressBar.setVisible(true);
		setExecutionInProgress(true);
	}

}
