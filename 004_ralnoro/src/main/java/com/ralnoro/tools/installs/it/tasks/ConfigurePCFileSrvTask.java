package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.WindowsRegistry;

/**
 * Registers the PC Files Server service and its registry settings; only the Path value is recorded
 * for uninstall.
 */
public class ConfigurePCFileSrvTask extends InstallationTask {
	WindowsRegistry _winRegLog = null;
	/**
	 * Keys written through this instance are not recorded, so uninstall leaves them in place.
	 */
	WindowsRegistry _winRegNoLog = null;
	private static ConfigurePCFileSrvTask _configurePCFileSrvTask = null;
	/**
	 * The embedded quotes keep the space-separated service name together as one sc.exe argument.
	 */
	private static String _serviceName = "\"SAS PC Files Server\"";

	// Configuration (template) variables...
	protected String _svcAuto = "auto";
	protected String _svcPort = "9621";



	public ConfigurePCFileSrvTask() {
		_configurePCFileSrvTask = this;
		_winRegLog = new WindowsRegistry();
		_winRegNoLog = new WindowsRegistry();
	}

	/**
	 * Returns description
	 *
	 * @return String
	 */
	@Override
	public String descriptionForLog() {
		return "PCFiles Server";
	}
 
	/**
	 *  Pre-Execute processing
	 *
	 * @throws  InstallException
	 */
	@Override
	public void preExecute() throws Exception {

		// Setup uninstall logging
		_winRegLog.setUninstallLog(getController().metadataBackupDirectory(),"ConfigurePCFileSrv");

		// Determine which registry hive we'll be working with
		if(getController().getProperty("Host").equalsIgnoreCase("win")) {
			_winRegNoLog.setBitMode(WindowsRegistry.mode32);
			_winRegLog.setBitMode(WindowsRegistry.mode32);
			log.debug("Installing 32-bit product");
		}
		else if(getController().getProperty("Host").equalsIgnoreCase("wx6")) {
			_winRegNoLog.setBitMode(WindowsRegistry.mode64);
			_winRegLog.setBitMode(WindowsRegistry.mode64);
			log.debug("Installing 64-bit product");
		}
		else {
			// An unknown Host leaves both registry helpers in their default bit mode.
			log.debug("Detected 'Host' property is: " + getController().getProperty("Host"));
		}

		// If uninstall mode, bail.
		if (isUndo()) {
			return;
		}

		if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames)) {
			String missingLib = JNIUtils.getJniLib(WinRegAPI.libNames);
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE
					, null
					, _bundle.messageString("Shared.MissingJNILib",missingLib)
					, "Unable to load library:  " + missingLib, null);
		}
		notifySetup("Installing PCFileSrv");
		log.debug("in PCFileSrv preExecute");
	}

	/**
	 *  Execute work
	 *
	 * @throws  InstallException
	 */
	@Override
	public void execute()
	throws InstallException
	{
		// If an uninstall, bail
		if ( isUndo() ) {
			// Uninstall first removes the logged keys, then stops and deletes the service through
			// rollback.
			_winRegLog.uninstallRegistryKeys();
			rollback();
			return;
		}

		// Normal processing
		log.info("Configuring PCFiles Server");

		_svcAuto = Controller.installProperties.getProperty("pcfilesrv.service.auto");
		// Both values are null when the property is absent; a null port is then passed to
		// setValue.
		_svcPort = Controller.installProperties.getProperty("pcfilesrv.port");


		log.info("ConfigPCFileSrv Execute:  _svcAuto = " + _svcAuto);
		log.info("ConfigPCFileSrv Execute:  _svcPort = " + _svcPort);

		// Now set the product registry keys
		setRegKeys();

		String command = "";
		// Now for some service management...
		// Install the service
		command = resolveProperty("${ProductHome}\\pcfservice.exe -install");
		log.info("ConfigPCFileSrv Execute: " + command);
		TaskHelper.executeCommand(command);			

		// Tidy up the configured service .... starting with the description
		String app = resolveProperty("${WINSYSDIR32}\\sc.exe");
		String description = " \"Enables SAS/ACCESS interface to PC Files, such as Excel and MS Access.\"";
		command = app + " description " + _serviceName + description;
		log.info("ConfigPCFileSrv Execute: " + command);
		TaskHelper.executeCommand(command);			

		// Now on to fault configuration-failure support of restart on service stop (crash)
		command = app + " failure " + _serviceName + " reset= 3600 actions= restart/1000/restart/1000//";
		log.info("ConfigPCFileSrv Execute: " + command);
		TaskHelper.executeCommand(command);			

		// Now auto-demand setting
		if ("false".equalsIgnoreCase(Controller.installProperties.getProperty("pcfilesrv.service.auto"))) {
			command = app + " config " + _serviceName + " start= demand";				
		}
		else {
			command = app + " config " + _serviceName + " start= auto";
		}
		log.info("ConfigPCFileSrv Execute: " + command);
		TaskHelper.executeCommand(command);			

		// Start the service if appropriate
		if ("true".equalsIgnoreCase(Controller.installProperties.getProperty("pcfilesrv.service.auto"))) {
			command = app + " start " + _serviceName;
			log.info("ConfigPCFileSrv Execute: " + command);
			TaskHelper.executeCommand(command);	
		}

		// Ensure our final write to the log...
		_winRegLog.writeUninstallData();
	}


	/**
	 * Writes under the 32-bit view of HKEY_LOCAL_MACHINE, in whatever bit mode preExecute set.
	 */
	private void setRegKeys() {
		int hKey = WindowsRegistry.HKEY_LOCAL_MACHINE;
		String prodname = getController().getProperty("ProductName");
		getController().getProperty("ProductVersion");

		String subKey = "SOFTWARE\\SAS Institute Inc.";
		if (!_winRegNoLog.keyExists(hKey,subKey)) {
			_winRegNoLog.createKey(hKey,subKey);

		}
		//	 HKEY_LOCAL_MACHINE\SOFTWARE\SAS Institute Inc.\[PRODUCT_NAME]
		subKey = resolveProperty(subKey.concat("\\" + prodname));
		if (!_winRegNoLog.keyExists(hKey,subKey)) {
			_winRegNoLog.createKey(hKey,subKey);
		}
		// The Path value is recorded in the uninstall log
		String valueName = "Path";
		String value = resolveProperty("${ProductHome}");
		// This is the only value written through the logging registry, so only Path is removed on
		// uninstall.
		_winRegLog.setValue(hKey,subKey,valueName,value,WindowsRegistry.REG_SZ);

		subKey = resolveProperty(subKey.concat("\\Settings"));
		if (!_winRegNoLog.keyExists(hKey,subKey)) {
			_winRegNoLog.createKey(hKey,subKey);
		}
		valueName = "Port";
		value = _svcPort;
		_winRegNoLog.setValue(hKey,subKey,valueName,value,WindowsRegistry.REG_SZ);


		// Before closing out the registry keys section, do some house keeping
		cleanUp();
	}



	// If it exists, remove PCFILES HKLM and HKU keys
	public void cleanUp() {
		// Remove the PCFILES Server key
		int hKey = 4; // HKLM
		String subKey = "SOFTWARE\\SAS Institute Inc.\\PCFILES Server";
		_winRegNoLog.setBitMode(WindowsRegistry.mode64);
		_winRegNoLog.delKeyTree(hKey,subKey);
		_winRegNoLog.setBitMode(WindowsRegistry.mode32);
		_winRegNoLog.delKeyTree(hKey,subKey);

		// Remove the HKU PCFILES Server key
		hKey = WindowsRegistry.HKEY_USERS; // HKU
		subKey = ".DEFAULT\\Software\\SAS Institute Inc.\\PCFILES Server";
		// Runs in 32-bit mode as left by the HKLM deletion above, then again in 64-bit mode.
		_winRegNoLog.delKeyTree(hKey,subKey);
		_winRegNoLog.setBitMode(WindowsRegistry.mode64);
		_winRegNoLog.delKeyTree(hKey,subKey);
	}


	/**
	 *  Post-Execute processing
	 */
	@Override
	public void postExecute() throws Exception {
		log.debug("in PCFiles Server postExecute");
	}

	/**
	 *  Retry logic. This is called if an install task was executed and is going to be retried.
	 */
	@Override
	public void retry() 
	throws InstallException
	{
		log.debug("in PCFiles Server retry");
	}

	/**
	 *  Rollback.  Un-install logic.
	 * 
	*/
	@Override
	public void rollback()
	throws InstallException
	{
		log.debug("in PCFiles Server rollback");

		String app = resolveProperty("${WINSYSDIR32}\\sc.exe");
		String command = app + " stop " + _serviceName;
		// Stop must come before delete, or sc.exe only marks a running service for deletion.
		TaskHelper.executeCommand(command);			

		command = app + " delete " + _serviceName;
		TaskHelper.executeCommand(command);			

		// Logged keys are rolled back here only on a forward-install failure; uninstall removes
		// them in execute.
		if (!isUndo()) {
			_winRegLog.rollbackRegistryKeys();
		}
	}

}
