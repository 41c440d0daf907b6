package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.WindowsRegistry;

import java.io.File;

/**
 * Installs and removes the SAS performance monitor counters.
 * 
 * This task only runs on Windows.
 */
public class ConfigurePerfMonTask extends InstallationTask {
	
	WindowsRegistry _winRegLog = null;
	protected static ConfigurePerfMonTask _configurePerfMonTask = null;
	
	/**
	 * Sets up this installer singleton
	 */
	public ConfigurePerfMonTask() {
		// On any OS code other than 1 the constructor returns early and leaves _winRegLog null, so
		// every other method repeats this check before touching it.
		if (TaskHelper.getOS() != TaskHelper.OS_WINDOWS) {
			log.info("Error: This Windows only task is running on " + TaskHelper.getOS());
			return;
		}
		// The static field holds the most recently built Windows instance; it is never set on
		// other platforms.
		_configurePerfMonTask = this;
		_winRegLog = new WindowsRegistry();
	}

	/**
	 * Returns description for log.
	 * 
	 * @return The description for log.
	 */
	public String descriptionForLog() {
		return "SAS Performance Monitor";
	}

	/** {@inheritDoc} */
	public void preExecute() throws Exception {
		log.debug("in SASPerfMon preExecute");

		// Task can only run on windows
		// All the code below is only the Windows stuff
		if (TaskHelper.getOS() != TaskHelper.OS_WINDOWS) {
			log.info("preExecute: Error: This Windows only task is running on " + TaskHelper.getOS());
			return;
		}

		// The uninstall log location is set before the undo check, so both install and undo runs
		// read and write the same "ConfigurePerfMon" record in the metadata backup directory.
		_winRegLog.setUninstallLog(getController().metadataBackupDirectory(), "ConfigurePerfMon");

		// If we are running uninstall, the code below does not apply, so just log a message and bag out.
		if (isUndo()) {
			log.debug("preExecute:  isUndo is true");
			return;
		}

		// Report to GUI about the upcoming task
		notifySetup("Installing SAS Performance Monitor");
		log.debug("in SASPerfMon preExecute");
	}

	/**
	 * Implements the OS specific installation/deinstallation steps.
	 * 
	 * @throws InstallException If there is a problem executing this installation task.
	 * 
	 * @see com.ralnoro.tools.installs.it.tasks.InstallationTask#execute()
	 */
	public void execute() throws InstallException {
		if (TaskHelper.getOS() != TaskHelper.OS_WINDOWS) {
			log.info("execute: Error: This Windows only task is running on " + TaskHelper.getOS());
			return;
		}
		log.debug("in SASPerfMon execute");

		// root key for use with any following calls after this point in the execute method.
		int hKey = WindowsRegistry.HKEY_LOCAL_MACHINE;

		// Undo unloads the counters before removing the registry keys, the reverse of install,
		// which writes the keys first and then runs lodctr.
		if (isUndo()) {
			// remove perf counters; remove local perf counter registry settings
			log.debug("isUndo:  Calling perfMonUnlodCtr()");
			perfMonUnlodCtr();
			log.debug("isUndo:  Calling uninstallRegistryKeys()");
			_winRegLog.uninstallRegistryKeys();
			return;
		}
		
		// Create the local registry keys and values as:
		//		SYSTEM
		//			CurrentControlSet
		//				Services
		//					SAS
		//						Performance
		
		// create SYSTEM\CurrentControlSet\Services\SAS key
		String subKey1 = "SYSTEM\\CurrentControlSet\\Services\\SAS";
		// The keys are created only when missing, so a retry that calls execute again does not
		// fail on keys left by an earlier attempt.
		if(!_winRegLog.keyExists(hKey, subKey1)) {
			_winRegLog.createKey(hKey, subKey1);
		}
		
		// create the Performance subkey with parent SYSTEM\CurrentControlSet\Services\SAS
		String subKey2 = subKey1.concat("\\Performance");
		if(!_winRegLog.keyExists(hKey, subKey2)) {
			_winRegLog.createKey(hKey, subKey2);
		}
			
		// create string value Library = sasperf.dll
		String valueName = "Library";
		String value = "sasperf.dll";
		// The four values name the DLL and the Open, Collect and Close entry points in it; all are
		// written with type code 109 before lodctr runs.
		_winRegLog.setValue(hKey, subKey2, valueName, value, WindowsRegistry.REG_SZ);
			
		// create string value Open = OpenSASPerformanceData
		valueName = "Open";
		value = "OpenSASPerformanceData";
		_winRegLog.setValue(hKey, subKey2, valueName, value, WindowsRegistry.REG_SZ);
			
		// create string value Collect = CollectSASPerformanceData
		valueName = "Collect";
		value = "CollectSASPerformanceData";
		_winRegLog.setValue(hKey, subKey2, valueName, value, WindowsRegistry.REG_SZ);
			
		// create string value Close = CloseSASPerformanceData
		valueName = "Close";
		value = "CloseSASPerformanceData";
		_winRegLog.setValue(hKey, subKey2, valueName, value, WindowsRegistry.REG_SZ);
		
		// perform perfmon service registration
		log.debug("execute:  Calling perfMonLodCtr()");
		// log if the counter files were not found
		if (!perfMonLodCtr()) {
			// A missing counter file is only logged and does not fail the task, so the registry
			// values stay in place.
			log.info("execute: Could not install performance counters");
		}
	} //execute

	/** {@inheritDoc} */
	public void postExecute() throws Exception {
		if (TaskHelper.getOS() != TaskHelper.OS_WINDOWS) {
			log.info("postExecute: Error: This Windows only task is running on " + TaskHelper.getOS());
			return;
		}
		log.debug("in PerfMon postExecute");
		// Save data most notably data put on the undo file by execute method
		_winRegLog.writeUninstallData();
	}

	/** {@inheritDoc} */
	public void retry() throws InstallException {
		// Retry reruns the whole install; the existence checks keep key creation repeatable, and
		// the values are simply set again.
		execute();
	}

	/** {@inheritDoc} */
	public void rollback() throws InstallException {
		if (TaskHelper.getOS() != TaskHelper.OS_WINDOWS) {
			log.info("rollback: Error: This Windows only task is running on " + TaskHelper.getOS());
			return;
		}

		// remove perf counters; remove local perf counter registry settings
		log.debug("rollback:  Calling perfMonUnlodCtr()");
		perfMonUnlodCtr();
		log.debug("rollback:  Calling uninstallRegistryKeys()");
		_winRegLog.uninstallRegistryKeys();
	}
	
	/**
	 * Registers and loads the perf monitor counters and help information
	 * 
	 * @return false if the counter files are missing, true otherwise.
	 */
	protected boolean perfMonLodCtr() {
		String command = "";

		// get the short name paths of files of interest
		String sasCtrsIni = "${ProductHome}\\core\\sasmisc\\deployment\\sasctrs.ini";
		sasCtrsIni = resolveProperty(sasCtrsIni);
		// The short path form keeps spaces in the install path out of the unquoted lodctr command
		// line.
		sasCtrsIni = SASWinAPI.GetShortPath(sasCtrsIni);
		String sasCtrsH = "${ProductHome}\\core\\sasmisc\\deployment\\sasctr.h";
		sasCtrsH = resolveProperty(sasCtrsH);
		sasCtrsH = SASWinAPI.GetShortPath(sasCtrsH);
		
		// sanity check for proper parameter values
		File f = new File(sasCtrsIni);
		File f2 = new File(sasCtrsH);
		// Both files must exist even though only sasctrs.ini is passed to lodctr.
		if (!(f.exists()) || !(f2.exists()) ) 
			return false;

		// install perfomance counters
		command = resolveProperty("${WINSYSDIR}\\lodctr.exe " + sasCtrsIni);
		log.info("perfMonLodCtr Execute: " + command);
		// The exit status of lodctr is not checked, so a true result only means the files were
		// found.
		TaskHelper.executeCommand(command);
		return true;
	}

	/**
	 * Unloads the performance counters registered under the "sas" ID
	 */
	protected void perfMonUnlodCtr() {
		String command = "";

		// remove perf counters
		command = resolveProperty("${WINSYSDIR}\\unlodctr.exe sas");

		log.info("perfMonUnlodCtr Execute: " + command);
		// Passing false here, unlike the one-argument call in perfMonLodCtr, lets undo and
		// rollback go on when the counters were never loaded.
		TaskHelper.executeCommand(command, false);
	}

} // END ConfigurePerfMonTask Class
