package com.ralnoro.ssn;

import com.ralnoro.ssn.utils.DocPartUtils;
import com.ralnoro.tools.installs.it.PerfLog;
import com.ralnoro.tools.installs.it.plugins.WriteValidationFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class Chaining extends Thread {

	private boolean m_abort = false;

	private boolean m_finished = false;

	private boolean m_lastStep = false;

	private boolean m_configError = false;

	private ArrayList m_stageData = null;

	private ArrayList m_stageNames = null;

	private PanelExecute m_panelExecute = null;

	private ProductData m_currentProdData = null;

	private File m_summaryFile = null;

	private PrintStream m_deploySummary = null;

	private int m_currentStage = 0;

	private int m_stageCount = 0;

	private int m_currentStep = 0;

	private int m_stepCount = 0;

	public void run() {
		if (Globals.g_configStatus != null) {
			try {
				Globals.g_configStatus.backup();
			} catch (IOException e1) {
				Logging.logStackTrace(e1);
			}
		}

		if (Globals.g_cmtTaskName != null) {
			try {
				if (DocPartUtils.createInstructionsDocPartsForTask(Globals.g_cmtTaskName) != null) {
					DocPartUtils.createConfigErrorDocParts();
				}
			} catch (IOException ioe) {
				Logging.logStackTrace(ioe);
			}
		}

		// The retry files are written only on a fresh chain so a resumed chain does not overwrite
		// the data it was resumed from.
		if (!Globals.g_resumeChain && Globals.g_installData != null) {
			// If not resuming an interrupted chain,
			// save the data with password hashes for a later retry.
			Globals.g_installData.saveWithPasswordHashes(Utils.joinPath(Utils.getSDWDataPath(false),
					"installRetry.properties"));
		}

		if (!Globals.g_resumeChain && Globals.g_configData != null) {
			// If not resuming an interrupted chain,
			// save the data with password hashes for a later retry.
			Globals.g_configData.saveWithPasswordHashes(Utils
					.joinPath(Utils.getSDWDataPath(false), "configRetry.properties"));
		}
		// Before executing installNext(), for configuration only hotfix(es) chain
		// restart the metadata server once.
		boolean isBaseInChain = isProductInHotFixChain("base");
		// The metadata server is restarted once, before any step runs, and only when configurable
		// hot fixes exist and "base" is among the selected hot fixes.
		if( (Globals.g_configurableHotFixes != null && Globals.g_configurableHotFixes.size() > 0) &&
				isBaseInChain) {
			MetadataAccess.restartMetadataServer(false);
		}
		
		m_stageCount = m_stageData.size();

		// Both loops check m_abort before every step, so an abort set from another thread stops
		// the chain at the next step boundary; the post-chain work below still runs.
		for (int stage = 0; !m_abort && (stage < m_stageData.size()); stage++) {

			m_currentStage = stage + 1;

			if (m_deploySummary != null) {
				try {
					m_deploySummary.println("<H2>" + (String) m_stageNames.get(stage) + "</H2>");
					m_deploySummary.flush();
				} catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}

			ArrayList<?> stageData = (ArrayList<?>) m_stageData.get(stage);

			m_stepCount = stageData.size();

			for (int step = 0; !m_abort && (step < stageData.size()); step++) {

				m_currentStep = step + 1;

				// m_lastStep becomes true only for the final step of the final stage and is never
				// reset within this run.
				if ((stage == m_stageData.size() - 1) && (step == stageData.size() - 1)) {
					m_lastStep = true;
				}

				m_currentProdData = (ProductData) stageData.get(step);

				// The finally block keeps every PerfLog entry opened in debug mode closed even
				// when installNext throws.
				try {
					if (Globals.g_debug)
						PerfLog.getInstance().newEntry(this, "installNext", (String) m_stageNames.get(stage),
								m_currentProdData.getProdCode(), m_currentProdData.getSpsSku());
					installNext(stage, step);
				} finally {
					if (Globals.g_debug)
						PerfLog.getInstance().finishLastEntry();
				}

				// If we just did the last step of a stage, pause for a reboot, if
				// needed.
				if (step == stageData.size() - 1) {
					this.m_panelExecute.reboot();
				}
			}
		}

		// Run the SDM Cleanup utility.
		if ((Globals.g_mode == 0) && Globals.g_install) {
			boolean doSDMCleanUp = true;

			String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
			ProductData webinfdsvrInOrder = Globals.g_deploymentData.getMaintenance(Globals.g_order, "webinfdsvr",
					Utils.getOS_Suffix(), "xx", true);
			String webinfdsvrMaintVersionInOrder = (webinfdsvrInOrder != null) ? webinfdsvrInOrder.getProdMaint()
					: null;

			String[] webinfdsvrInstalledMaintVersions = getWebinfdsvrInstalledMaintVersions(sasHome);
			// Cleanup is skipped only when the order has a webinfdsvr maintenance level, the
			// registry lists at least one installed level, and none of them equals it. An empty
			// registry result or no webinfdsvr in the order both leave cleanup enabled.
			if (webinfdsvrMaintVersionInOrder != null
					&& (webinfdsvrInstalledMaintVersions != null && webinfdsvrInstalledMaintVersions.length > 0)
					&& !Arrays.stream(webinfdsvrInstalledMaintVersions).anyMatch(webinfdsvrMaintVersionInOrder::equals)) {
				Logging.log.info(
						"Maintenance version in order does not match maintenance version in deployment registry for webinfdsvr. SDM cleanup will not occur.");
				doSDMCleanUp = false;
			}

			if (doSDMCleanUp) {
				String deploywiz = new File(
						Utils.joinPath(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
								Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false),
								"deploywiz")).getAbsolutePath();

				// Setting output file name
				String pattern = "'sdmcleanup_'yyyy-MM-dd-HH.mm.ss'.log'";
				SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
				String logFile = dateFormat.format(new Date());

				// Creating executable command
				String groovy = Utils.joinPath(deploywiz, "groovy", "groovy.jar");
				String sdmcleanup = Utils.joinPath(deploywiz, "SDMCleanup.groovy");
				String privatejre = Utils.joinPath(Globals.g_jreHome, "bin", "java");
				String logDir = Utils.joinPath(sasHome, "InstallMisc", "InstallLogs");

				List<String> command = new ArrayList<>(
						Arrays.asList(privatejre, "-cp", groovy, "groovy.lang.GroovyShell", sdmcleanup,
								"sashome=" + sasHome, "logdir=" + logDir, "logfile=" + logFile));
				Logging.log.info("Executing SDM cleanup process with the following params:  " + command);

				// Building process
				ProcessBuilder pb = new ProcessBuilder(command);
				pb.redirectErrorStream(true);

				try {
					Process p = pb.start();

					// The child's stdout and stderr are merged by redirectErrorStream, and this
					// thread drains them; without draining, a full pipe buffer could block the
					// child and waitFor would never return.
					new Thread(() -> {
						try (InputStream inputStream = p.getInputStream()) {
							byte[] buffer = new byte[1024];
							int bytesRead;
							while ((bytesRead = inputStream.read(buffer)) != -1) {
								// Each chunk is decoded on its own with the platform charset, so a
								// multi-byte character split across two reads may print garbled;
								// output is printed in chunks, not whole lines.
								String output = new String(buffer, 0, bytesRead);
								System.out.println(output);
							}
						} catch (IOException e) {
							Logging.log.warning("Error reading process output: " + e.getMessage());
						}
					}).start();
					// Blocks the chain thread until the cleanup process exits; the exit code is
					// only logged and never stops the rest of the run.
					int exitValue = p.waitFor();
					File defaultLogDir = null;

					if (Globals.g_mode == 2)
						defaultLogDir = new File(Globals.g_cmtSASHome, "InstallMisc/InstallLogs");
					else
						defaultLogDir = new File(Globals.g_wizardData.getPreference("SASHome", ""),
								"InstallMisc/InstallLogs");

					WriteValidationFile.sdmCleanup(defaultLogDir.getPath());
					Logging.log.info("SDM cleanup process completed with exit code of " + exitValue);
					Logging.log.info("Log file " + logFile + " is located at " + logDir);
				} catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}
		}

		// ===============================================================================
		// ===============================================================================
		// Prune the vjr.
		// ===============================================================================
		// ===============================================================================
		boolean vjrprune = false;

		if (Globals.g_mode == 0) {
			if ((Globals.g_sasHomeStatus != null) && Globals.g_sasHomeStatus.updatesRequired()) {
				Logging.log.info("For purposes of VJR pruning, the SAS Deployment Wizard is in update mode.");

				if (Globals.g_install) {
					if (!Globals.g_plannedInstall) {
						Logging.log.info(
								"Unplanned install detected, VJR pruning will be enabled at the end of the update install chain.");
						vjrprune = true;
					} else {
						// For a planned install the vjr is pruned at the end of the
						// update config chain instead.
						Logging.log.info(
								"Planned install detected, VJR pruning will be enabled at the end of the update config chain.");
						vjrprune = false;
					}
				}
			} else {
				Logging.log
						.info("SAS Deployment Wizard is performing either a new or addon install. VJR pruning will not be enabled.");
				vjrprune = false;
			}
		} else if (Globals.g_mode == 2) {
			Logging.log.info(
					"For purposes of VJR pruning, SAS Deployment Manager mode (SDM) detected. Checking the SDM task selected to see if VJR pruning should be enabled.");

			switch (Globals.g_cmtTask) {
			case 5:
				Logging.log.info("Update existing configuration task selected, VJR pruning will be enabled.");
				vjrprune = true;
				break;
			case 11:
				Logging.log.info("Apply hot fix task selected, VJR pruning will be enabled.");
				vjrprune = true;
				break;
			case 28:
				Logging.log.info("Uninstall task selected, VJR pruning will be enabled.");
				vjrprune = true;
				break;
			default:
				Logging.log.info("No qualifying SDM task was selected for VJR pruning. VJR pruning will not be enabled.");
				vjrprune = false;
				break;
			}
		}

		if (vjrprune) {
			Logging.log.info("VJR pruning was enabled.");
			VJR_Pruner.prune(Globals.g_wizardData.getPreference("SASHome", ""));
		} else
			Logging.log.info("VJR pruning was not enabled.");

		// ===============================================================================
		// ===============================================================================
		// If uninstall, remove the Windows uninstall link
		// ===============================================================================
		// ===============================================================================
		if (Globals.g_cmtTask == 28) {
			if (Utils.getOS() == 1)
				removeWindowsUninstallLink();
		}
		// ===============================================================================
		// ===============================================================================
		// Set file/directory ownership and permission.
		// ===============================================================================
		// ===============================================================================
		if (Globals.g_install) {
			if (!Globals.g_configure)
				executePermsScript(Globals.g_vjrHome);
		}

		// m_deploySummary is used here without a null check, although the stage loop checks it
		// before each write.
		m_deploySummary.println("</BODY>");
		m_deploySummary.println("</HTML>");

		m_deploySummary.close();

		// Set after the summary is closed, so a finished chain has a complete summary file; an
		// aborted chain always reports not finished.
		m_finished = !m_abort;

		// -------------------------------------------------------------------------------
		// Copy the deployment summary to the install logs directory.
		// -------------------------------------------------------------------------------
		if (Globals.g_install && !Globals.g_srwOnly) {
			File destSummary = new File(Globals.g_wizardData.getPreference("SASHome", ""),
					"InstallMisc/InstallLogs/DeploymentSummary.html");

			if (Utils.copyFile(m_summaryFile, destSummary) != 0) {
				Logging.log.warning("Error copying deployment summary file: " + m_summaryFile.getAbsolutePath()
						+ " -> " + destSummary.getAbsolutePath());
			}
		}

		if (Globals.g_install || Globals.g_cmtTask == 11) {
			if (!Globals.g_srwOnly) {
				// Create the deployment registry "View" link
				createDeploymentRegistryViewLink();
				String sdmHome = "";
				if (Globals.g_mode == 2)
					sdmHome = Utils.getSDMHome(Globals.g_cmtSASHome);
				else
					sdmHome = Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", ""));

				if (sdmHome != null && !sdmHome.equals("")) {
					// Extract all the configuration only hotfix products.
					HotFixPackages.extractProductDataForConfigOnlyHotFixes(sdmHome);

					// Copy the product manifests for configure only
					// hot fix packages.
					HotFixPackageData.copyHotFixManifests(sdmHome);
				}
			}
		}

		if (Globals.g_configure) {

			// Write abridged config properties file (i.e. no passwords)
			// to the Utilities directory.
			if ((Globals.g_mode != 2) || Globals.g_cmtTask == 26
					|| Globals.g_cmtTask == 5) {
				String utilitiesDir = Globals.g_configData.getProperty("config.lev.utilities.dir", null);

				// utilitiesDir is read before resolveConfigProperties runs, so the value in use is
				// the one from before resolution.
				resolveConfigProperties();

				if (utilitiesDir != null) {
					Globals.g_configData.saveWithoutPasswords(Utils.joinPath(utilitiesDir, "configuration.properties"));

					if (Globals.g_internal) {
						// Save an unmasked "internal" config properties file.
						Globals.g_configData.save();

						String sourceFile = Globals.g_configData.getFilePath();
						String destFile = Utils.joinPath(utilitiesDir, "configuration_internal.properties");

						if (Utils.copyFile(sourceFile, destFile) != 0) {
							Logging.log.severe(
									"Error copying configuration properties file: " + sourceFile + " -> " + destFile);
						}
					}

				}
			}

			// Timestamp to minute precision, e.g. 2020-01-31-14.05, giving a backup name of
			// DeploymentSummary.html_2020-01-31-14.05.bak. When an instructions file exists, the
			// chain start timestamp is used instead.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm");
			Date my_time = new Date();
			String timestamp = formatter.format(my_time);
			if( DocPartUtils.getCurrentInstructionsFile() != null) {
				timestamp = getStartTimestamp();
			}

			// The negation covers only the first clause. The block runs outside mode 2, or in mode
			// 2 with an instructions file, or for task 5 in mode 2, or for task 26 in any mode.
			if( !(Globals.g_mode == 2 &&
					DocPartUtils.getCurrentInstructionsFile() == null) ||
					(Globals.g_mode == 2 &&
					Globals.g_cmtTask == 5) ||
					(Globals.g_cmtTask == 26)) {
				// Handle backup of prior version deployment summary and
				// copy the deployment summary to the configuration
				// documents directory.
				String summaryFileName = "DeploymentSummary.html";

				File summaryFile = new File(Globals.g_configData.getProperty("config.lev.documents.dir", ""),
						summaryFileName);

				// Any existing summary is copied into the backup directory before being
				// overwritten, and a failed backup copy is not checked.
				if (summaryFile.isFile()) {
					// Backup the current deployment summary in the configuration directory
					// Create the file name
					String backupSummaryFileName = summaryFileName + "_" + timestamp + ".bak";
					// Create the absolute backup file name path & name
					File backupSummaryFile = new File(Utils.joinPath(
							Globals.g_configData.getProperty("config.lev.documents.dir", ""),
							Globals.g_configData.getProperty("config.backup.dir.name", ""),
							backupSummaryFileName));
					// Copy the file
					Utils.copyFile(summaryFile, backupSummaryFile);
				}

				if (Utils.copyFile(m_summaryFile, summaryFile) != 0) {
					Logging.log.warning("Error copying deployment summary file: " + m_summaryFile.toString() + " -> "
							+ summaryFile.toString());
				}

				// Delete the error log
				if (Globals.g_configData != null && !m_configError) {
					String errorLog = Globals.g_configData.getProperty("config.lev.errorlog.file", null);

					if (errorLog != null) {
						File log = new File(errorLog);

						if (!log.delete()) {
							Logging.log.info("Failure to delete " + errorLog);
						}
					}
				}
				
				DocPartUtils.finalizeAllDocPartFiles();
			}
		}

		// Save the metadata connection info to file.
		if (Globals.g_configure) {
			// In mode 2 with an existing config directory, the connection file is written only for
			// task 4 and always overwritten. Otherwise it is written only when a connection is
			// required and the file does not exist yet.
			if (Globals.g_mode == 2 && !Globals.g_cmtNewConfigDir) {
				if (Globals.g_cmtTask == 4) {
					File connectionFile = new File(
							Utils.joinPath(Globals.g_cmtConfigDir, "Utilities", "metadata.connection.properties"));

					setConnectionProperties(connectionFile);
				}
			} else {
				String connect = Globals.g_configData.getProperty("iomsrv.metadatasrv.connection.is_required",
						"false");
				File connectionFile = new File(Utils
						.joinPath(Globals.g_configData.getProperty("config.lev.utilities.dir", ""),
								"metadata.connection.properties"));

				if (connect.equalsIgnoreCase("true") && !connectionFile.isFile()) {
					setConnectionProperties(connectionFile);
				}
			}
		}

		if (!Globals.g_quietMode) {
			// The summary panel changes must run on the Swing event thread, not on this chain
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_panelExecute.morphToSummary();

					// The Next button is pressed automatically only when status panels are skipped
					// and no step failed.
					if (Globals.g_skipStatusPanels && !oneFailed()) {
						Globals.g_wizard.getNextButton().doClick();
					}
				}
			});
		}

		// Return code 9999 ends the kit right after the chain, possibly before the queued Swing
		// update runs.
		if (Globals.g_wizard.getReturnCode() == 9999) {
			Globals.g_kit.exitKit(9999);
		}
	}

    /**
     * Collects the maintenance versions of the webinfdsvr product from the Deploy Registry
     * for every install host and installed version.
     * 
     * @param sasHome the SAS home directory
     * @return the installed maintenance versions, or an empty array
     */
    private String[] getWebinfdsvrInstalledMaintVersions(String sasHome) {
        // Installed webinfdsvr maintenance levels are gathered from every install host and every
        // installed SAS version, and duplicates are kept.
        ArrayList<String> webinfdsvrInstalledMaintVersions = new ArrayList<String>();
        String product = "webinfdsvr";
        RegistryAccess registryAccess = null;
        try {
            RegistryData.setRegistry(sasHome);
            registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
            if (registryAccess.open()) {
                // Get the install hosts from the registry.
                String[] hosts = registryAccess.getInstallHosts();

                for( int i = 0; i < hosts.length; i++ ) {
                    // Get the SAS versions for the given host
                    String[] versions = registryAccess.getInstallVersions(product, hosts[i]);
                    for (int j = 0; j < versions.length; j++) {
                        // Get the maintenance versions for the given host and SAS version (short)
                        String[] maints = registryAccess.getMaintVersions(product, versions[j], hosts[i]);
                        
                        webinfdsvrInstalledMaintVersions.addAll(Arrays.asList(maints));
                    }
                }
                // When the registry cannot be opened or any call throws, the result is an empty
                // array, which the caller treats as no mismatch.
                return webinfdsvrInstalledMaintVersions.toArray(new String[webinfdsvrInstalledMaintVersions.size()]);
            } else {
                return new String[] {};
            }
        } catch (Exception e) {
            Logging.logStackTrace(e);
            return new String[] {};
        } finally {
            // The registry is closed on every exit path, including the early returns.
            if (registryAccess != null)
                registryAccess.close();
        }
    }

	/**
	 * Returns true when prodCode matches, ignoring case, a product code in either the install or
	 * the config hot-fix selection. Returns false for a null prodCode, and false when either
	 * selection is null, even if the other one contains a match.
	 */
	private boolean isProductInHotFixChain(String prodCode) {
		if( (prodCode == null) || ((Globals.g_selectedHotFixesToInstall == null) ||
				(Globals.g_selectedHotFixesToConfig == null)) ) {
			return false;
		}

		for (Iterator i = Globals.g_selectedHotFixesToInstall.iterator(); i.hasNext();) {
			ProductData hotFixToInstall = (ProductData) i.next();
			String str = hotFixToInstall.getProdCode();

			if (prodCode.equalsIgnoreCase(str)) {
				return true;
			}
		}
		
		for (Iterator i = Globals.g_selectedHotFixesToConfig.iterator(); i.hasNext();) {
			ProductData hotFixToInstall = (ProductData) i.next();
			String str = hotFixToInstall.getProdCode();

			if (prodCode.equalsIgnoreCase(str)) {
				return true;
			}
		}
		
		return false;
	}
}
