package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import java.io.File;
import java.util.Enumeration;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkListener;

/**
 * Purpose: Performs the execution of installations and configurations and
 * prompts the user on errors.
 */
public class PanelExecute implements WizardPanelIface, HyperlinkListener, InstallationProgressListener, RollbackProgressListener, ExecutionProgressInterface, RebootListener, InstallationSetupListener
{
	private SSNResource bundle = new SSNResource(PanelExecute.class);

	private Chaining m_installChain = null; // helper object responsible for moving from one product to the next
	private RegistryAccess m_registryAccess = null;
	private boolean m_ignoreErrors = false;
	private boolean m_modalActive = false;

	/*******************************************************************************
	 * Utility method to prompt user whether to continue or not after error
	 */
	public int promptToContinue(boolean lastInstall, int retVal, String antLog) {
		// Returned as-is when m_ignoreErrors is set or no dialog is shown; a caller sees 2 for "go
		// on", 1 for "retry" and 0 for "stop", matching the cases assigned below.
		int promptVal = 2;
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
		if ((prodData.getType() == 1) && (Globals.g_mode != 2) && !prodCode.equalsIgnoreCase("javaruntime"))
		{
			if (prodCode.equalsIgnoreCase("zosinstwiz")) { // grab log data from itk log files for z/os
				// The z/OS status comes from a properties file in the intermediate files
				// directory, not the registry; a missing or unreadable file only logs and leaves
				// the status null.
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
				// Created lazily once and reused; if creation throws, it stays null and is retried
				// on the next call, and the status fields stay null.
				if (m_registryAccess == null) {
					try {
						m_registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
					} catch (Exception e) {
						m_registryAccess = null;
					}
				}

				if ((m_registryAccess != null) && m_registryAccess.open()) {
					String version = prodData.getProdVersion();
					String platform;

					// Never true here, because the enclosing check already excludes javaruntime.
					if ("javaruntime".equalsIgnoreCase(prodData.getProdCode())) { // java is looked up by the major release version
						version = Globals.g_majorReleaseVersion;
					}

					platform = prodData.getPlatform();

					// Uses the platform-qualified registry lookup only when the product names a
					// platform.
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

			// An existing ant log replaces any log file path from the registry or the z/OS log.
			if (new File(antLog).isFile()) {
				installLogFile = antLog;
			}

			if (installStatus != null) {
				// Status -990 carries its own dialog text from the log or registry rather than a
				// bundle entry.
				if (installStatus.equals(Integer.toString(-990))) {
					installMessage = installStatusDlgMsg;
				} else {
					// Looks for a bundle key "Install.Error.<status>" ignoring case; e.g. status 5
					// matches "install.error.5". installMessage stays null when no key matches.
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

			// Status details go to the log at severe level whether or not the user is prompted.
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
				try {
					Thread.currentThread().sleep(1);
				} catch (Exception e) {
				}
			}

			JEditorPane msgArea = new JEditorPane();
			msgArea.setOpaque(false);
			msgArea.setEditable(false);
			msgArea.setContentType("text/html");
			// Log file links in the message are HTML hyperlinks handled by this object.
			msgArea.addHyperlinkListener(this);

			// Wraps the HTML message in the font of the wizard's Cancel button so the dialog
			// matches the GUI.
			msgPrefix = "<html><font size=-1 face=\"" + Globals.g_wizard.getCancelButton().getFont().getFontName() + "\">"; // use "standard" GUI fontname for
																															// error message dialog
			msgPostfix = "</font></html>";

			if (lastInstall) {
				if (prodData.getType() == 5) {
					title = bundle.getString("PanelExecute.ConfigTitle.txt");
					msgTxt = getConfigErrorMsg(prodData, antLog, lastInstall, buttonLayout);
				} else if ((Globals.g_mode == 2) && (Globals.g_cmtInstallTargets != null)) {
					String logText = null;

					if (new File(antLog).isFile()) {
						logText = getHTMLLinkText(antLog);
					} else {
						logText = bundle.getString("Common.NotAvailable.txt");
					}

					if (Globals.g_cmtTask == 11) {
						title = bundle.getString("PanelExecute.InstallTitle.txt");
						msgTxt = getInstallErrorMsg(prodData, installStatus, installMessage, installLogFile, lastInstall);
					} else { // any other task is a config
						title = bundle.getString("PanelExecute.ConfigTitle.txt");
						// Always true here, since this branch is already inside the lastInstall
						// case.
						if (lastInstall) {
							if (Globals.g_cmtTask == 43) {
								title = bundle.getString("PanelExecute.hadoop_client.label.txt");
								// For these Hadoop tasks the IT log replaces the log file only for
								// the product code named here.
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
								msgTxt = bundle.messageString("PanelExecute.ConfigPromptGenericLast.txt", prodData.getProdName(), logText);
							}
						} else {
							msgTxt = bundle.messageString("PanelExecute.ConfigPromptGeneric.txt", prodData.getProdName(), logText);

							if (Globals.g_allowContinue) {
								msgTxt += bundle.messageString("PanelExecute.ConfigPromptAllowContinue.txt");
							} else {
								msgTxt += bundle.messageString("PanelExecute.ConfigPromptStopRetry.txt");
							}
						}
					}
				} else if (prodData.getType() == 2) {
					title = bundle.getString("PanelExecute.ConfigTitle.txt");
					msgTxt = getConfigErrorMsg(prodData, antLog, lastInstall, buttonLayout);
				} else if (Globals.g_cmtTask == 41) {
					title = bundle.getString("PanelExecute.RenewTitle.txt");
					// A renewal of base_renewal points at the setinit log; every other renewal
					// uses the IT log.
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
				// Compared by reference, not equals(), so this branch is taken only when the code
				// string is the same instance as the literal.
				if (prodData.getProdCode() == "installtool") {
					options = new String[1];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.OK.txt"));
					defaultButton = 0;
				} else {
					// On the last item only No (2) or Retry (1) are offered; index 1 is the
					// default.
					options = new String[2];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
					defaultButton = 1;
				}

				if (Globals.g_consoleMode) {
					ConsoleMode.printInfoText(msgTxt);
					int returnCode = ConsoleMode.promptSingleChoice(options, null, null, defaultButton, true);
					if (returnCode == 0) {
						promptVal = 2;
					} else if (returnCode == 1) {
						promptVal = 1;
					}
				} else {
					msgArea.setText(msgPrefix + msgTxt + msgPostfix);
					msgArea.setCaretPosition(0);

					switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(), msgArea, title, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options,
							options[defaultButton])) {
					case 0: // No, or OK for installtool
						promptVal = 2;
						break;
					// Any index other than 0, including -1 from a closed dialog, lands here; with
					// one OK button installtool still returns 2.
					default: // Retry, or dialog closed
						if (prodData.getProdCode() == "installtool")
						{
							promptVal = 2;
						} else {
							promptVal = 1;
						}

						break;
					}
				}
			} else { // not "lastInstall"
				if ((prodData.getType() == 5) || (prodData.getType() == 2)) {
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

				int defaultButton = 0;
				if (prodData.getProdCode() == "installtool") {
					options = new String[3];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
					options[2] = Util.getLabelWithoutMnemonic(bundle.getString("Common.YesToAllButton.txt"));
					defaultButton = 0;
				} else if (prodData.getProdCode().equals("privatejre")) {
					options = new String[1];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					defaultButton = 0;
				} else if (buttonLayout == 0) {
					options = new String[4];
					options[0] = Util.getLabelWithoutMnemonic(bundle.getString("Common.No.txt"));
					options[1] = Util.getLabelWithoutMnemonic(bundle.getString("Common.Yes.txt"));
					options[2] = Util.getLabelWithoutMnemonic(bundle.getString("Common.YesToAllButton.txt"));
					options[3] = Util.getLabelWithoutMnemonic(bundle.getString("Common.RetryButton.txt"));
					defaultButton = 3;
				} else if (buttonLayout == 1) {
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

				if (Globals.g_consoleMode) {
					ConsoleMode.printInfoText(msgTxt);
					int returnCode = ConsoleMode.promptSingleChoice(options, null, null, defaultButton, true);
					if (returnCode == 0) {
						promptVal = 0;
					} else if (returnCode == 1) {
						// Console choices map exactly like the dialog buttons below, so both paths
						// must be kept in step when options change.
						if ((buttonLayout != 0) && (buttonLayout != 1)) {
							promptVal = 1;
						} else {
							promptVal = 2;
						}
					} else if (returnCode == 2) {
						if (buttonLayout == 1) {
							promptVal = 1;
						} else {
							promptVal = 2;
							// "Yes to All" in console mode sets the sticky flag, so every later
							// call returns 2 without prompting or showing any message.
							m_ignoreErrors = true;
						}
					} else if (returnCode == 3) {
						promptVal = 1;
					}
				} else {
					msgArea.setText(msgPrefix + msgTxt + msgPostfix);
					msgArea.setCaretPosition(0);

					switch (JOptionPane.showOptionDialog(Globals.g_wizard.getFrame(), msgArea, title, JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, options,
							options[defaultButton])) {
					case 0: // NO
						promptVal = 0;
						break;
					case 1: // YES, or RETRY in the two-button layout
						// In the two-button Stop/Retry layout index 1 is Retry (1); in layouts 0
						// and 1 it is Yes (2).
						if ((buttonLayout != 0) && (buttonLayout != 1)) {
							promptVal = 1;
						} else {
							promptVal = 2;
						}
						break;
					case 2: // YES TO ALL, or RETRY in the three-button layout
						// Layout 1 has No/Yes/Retry, so index 2 is Retry; in layout 0 index 2 is
						// Yes to All.
						if (buttonLayout == 1) {
							promptVal = 1;
						} else {
							promptVal = 2;
							// Sets the sticky ignore flag: from here on this object returns 2 for
							// every failure and never prompts again.
							m_ignoreErrors = true;
						}
						break;
					// Covers index 3 (Retry in layout 0) and a closed dialog (-1), so closing the
					// window retries except for installtool, where it stops.
					default: // RETRY, or dialog closed
						if (prodData.getProdCode() == "installtool")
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

		return promptVal;
	}

	/*******************************************************************************
	 * Builds the install (or uninstall) error message for the given product
	 */
	private String getInstallErrorMsg(ProductData prodData, String installStatus, String installMessage, String installLogFile, boolean lastItem) {
		// Message keys are built from this prefix plus a suffix, e.g. "PanelExecute.InstallPrompt"
		// + "GenericLast.txt"; task 28 switches to the UninstallPrompt family.
		String msg = null, prefix = "PanelExecute.InstallPrompt";

		if (Globals.g_cmtTask == 28)
			prefix = "PanelExecute.UninstallPrompt";

		// Status -1000 uses the initialize-failed message and ignores the install message and log
		// file.
		if ((installStatus != null) && installStatus.equals(Integer.toString(-1000))) {
			if (lastItem) {
				msg = bundle.messageString(prefix + "InitializeFailedLast.txt", prodData.getProdName());
			} else {
				msg = bundle.messageString(prefix + "InitializeFailed.txt", prodData.getProdName());
			}
		} else {
			boolean logFileFound = false;

			// A log link is added only when the path names an existing regular file.
			if (installLogFile != null) {
				File logFile = new File(installLogFile);

				logFileFound = logFile.isFile();
			}

			if (lastItem) {
				// Reference comparison again; a matching installtool adds ".installtool." so its
				// last-item keys read e.g. "PanelExecute.InstallPrompt.installtool.Last.txt".
				if (prodData.getProdCode() == "installtool") {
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
				if (installMessage != null) {
					if (logFileFound) {
						msg = bundle.messageString(prefix + "PlusLog.txt", prodData.getProdName(), installMessage, getHTMLLinkText(installLogFile));
					} else {
						msg = bundle.messageString(prefix + ".txt", prodData.getProdName(), installMessage);
					}
				} else {
					// sysreqwizard and javaruntime get the "Critical" wording when no specific
					// message was found.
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

}
