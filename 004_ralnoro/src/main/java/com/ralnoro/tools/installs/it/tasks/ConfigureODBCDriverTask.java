/*
 * Writes the ODBC driver's registry entries on install and removes them on uninstall, all through
 * one WindowsRegistry helper created in the constructor. preExecute must run first: it points the
 * helper's uninstall log at the controller's metadata backup directory, sets its bit mode from the
 * Host property and checks that the registry JNI library is loaded. On a forward install
 * preExecute also reads any existing WQEDDE32.DLL entry. execute then writes driver keys in two
 * registry views, deletes leftover server-definition keys, records InstallLocation under the
 * product name and version, and finally writes the uninstall data. In undo mode execute calls
 * uninstallRegistryKeys instead, while rollback calls rollbackRegistryKeys.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.WindowsRegistry;

public class ConfigureODBCDriverTask extends InstallationTask {
	/**
	 * Registry helper shared by every method; its uninstall log and bit mode are set in
	 * preExecute, so execute and rollback depend on preExecute having run.
	 */
	WindowsRegistry _winReg=null;
	/**
	 * Filled in preExecute only when the FileList key exists, otherwise it stays null.
	 */
	protected String _existingWQEDDE32Path=null;
	/**
	 * Evaluated once when the class loads, from the OS that TaskHelper reports.
	 */
	public static final boolean WINDOWS_OS = TaskHelper.getOS()==TaskHelper.OS_WINDOWS ? true:false;
	/**
	 * True when TaskHelper's OS suffix equals "win", ignoring case.
	 */
	public static final boolean WINDOWS_32 = TaskHelper.getOS_Suffix().equalsIgnoreCase("win") ? true : false; 	
	/**
	 * Each construction overwrites this static with the newest instance.
	 */
	private static ConfigureODBCDriverTask _configureODBCDriverTask = null;
	
	/**
	 *  Constructor. 
	 */
	public ConfigureODBCDriverTask() {
		_configureODBCDriverTask = this;
		_winReg = new WindowsRegistry();
	}

	@Override
	public void preExecute()
	throws Exception
	{
		// Setup uninstall logging
		_winReg.setUninstallLog(getController().metadataBackupDirectory(),"ConfigureODBCDriver");

		// Determine which registry hive we'll be working with
		if(getController().getProperty("Host").equalsIgnoreCase("wx6")) {
			// Host "wx6", matched ignoring case, selects 64-bit mode; every other Host value,
			// "win" included, selects 32-bit mode.
			_winReg.setBitMode(WindowsRegistry.mode64);
		}
		else {
			_winReg.setBitMode(WindowsRegistry.mode32);
		}

		// The registry library must be loaded
		if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames)) {
			String missingLib = JNIUtils.getJniLib(WinRegAPI.libNames);
			// The library check comes before the undo return, so a missing library stops
			// uninstalls as well as installs.
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE
					, null
					, _bundle.messageString("Shared.MissingJNILib",missingLib)
					, "Unable to load library:  " + missingLib, null);
		}

		// If in uninstall mode, bail
		if ( isUndo() ) {
			// In undo mode the helper is already set up for execute's uninstallRegistryKeys call,
			// so the forward-install steps below are skipped.
			return;
		}

		// Now start forward installation
		notifySetup("Installing ODBCDriver");
		log.debug("in ODBCDriver preExecute");

        String subKey = "SOFTWARE\\ODBC\\ODBCINST.INI\\SAS\\FileList";
        String value  = "WQEDDE32.DLL";
		// The value is read only when the key exists, which keeps _existingWQEDDE32Path null on a
		// machine with no earlier driver.
		if (_winReg.keyExists(WindowsRegistry.HKEY_LOCAL_MACHINE,subKey)) {
			_existingWQEDDE32Path = _winReg.getValue(WindowsRegistry.HKEY_LOCAL_MACHINE,subKey,value);
		}
	}

	@Override
	public void execute() {
		if ( isUndo() ) {
			// Uninstall: remove the recorded registry keys
			_winReg.uninstallRegistryKeys();
			// Returning here skips all the key writes and the final writeUninstallData call.
			return;
		}

		// Set ODBC Registry Entries
		String [] subKeyList=null;
		// Any installed Server definitions get removed
		String[] serverDefs = { "SAS_x_SERV_" , "SAS_x_SERVERS" , "SAS_x_UNIQUE_IDS" };

		log.info("Configuring ODBCDriver");
		
		// These are the keys we are going to work with...
		// 32 bit 8
		// 64 bit 4
 		int hKey = 8;

		///////////////////////////////////
		/// START : 32-bit Registry keys
		///////////////////////////////////
		hKey = 8;

		// HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBC.INI\SAS_x_METH32_tcp
		String subKey = "SOFTWARE\\ODBC\\ODBC.INI\\SAS_x_METH32_tcp";
		// Each key is created only if missing; setValue then overwrites any existing value, so a
		// second run produces the same values again.
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		_winReg.setValue(hKey,subKey,"SPDSCOMMDLL","spds.dll",WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"WQCOMMDLL","wqetcp32.dll",WindowsRegistry.REG_SZ);

		// HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBC.INI\SAS_x_METHODS
		subKey = "SOFTWARE\\ODBC\\ODBC.INI\\SAS_x_METHODS";
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		_winReg.setValue(hKey,subKey,"tcp","",WindowsRegistry.REG_SZ);

		// HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBCINST.INI\SAS
		subKey = "SOFTWARE\\ODBC\\ODBCINST.INI\\SAS";
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		_winReg.setValue(hKey,subKey,"APILevel","0",WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"ConnectFunctions","YYN",WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"DriverODBCVer","03.52",WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"FileUsage","0",WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"SQLLevel","0",WindowsRegistry.REG_SZ);
		// The DWORD is passed as the hex string "0x0001", unlike the plain strings given to the
		// REG_SZ values.
		_winReg.setValue(hKey,subKey,"UsageCount","0x0001",WindowsRegistry.REG_DWORD);
		_winReg.setValue(hKey,subKey,"Driver",resolveProperty("${ProductHome}\\sasdrv32.dll"),WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"Setup",resolveProperty("${ProductHome}\\sasoc32.dll"),WindowsRegistry.REG_SZ);

		// HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBCINST.INI\ODBC Drivers
		subKey = "SOFTWARE\\ODBC\\ODBCINST.INI\\ODBC Drivers";
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		_winReg.setValue(hKey,subKey,"SAS","Installed",WindowsRegistry.REG_SZ);

		// HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBCINST.INI\SAS\FileList
		subKey = "SOFTWARE\\ODBC\\ODBCINST.INI\\SAS\\FileList";
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		// Each FileList value maps a file name to its directory, the resolved ${ProductHome},
		// rather than to the full file path.
		_winReg.setValue(hKey,subKey,"WQETCP32.DLL",resolveProperty("${ProductHome}"),WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"SASDRV32.DLL",resolveProperty("${ProductHome}"),WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"SASOC32.DLL",resolveProperty("${ProductHome}"),WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"SASODBC.CHM",resolveProperty("${ProductHome}"),WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"SASODBC.GID",resolveProperty("${ProductHome}"),WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"SHAREDRESOURCE.DLL",resolveProperty("${ProductHome}"),WindowsRegistry.REG_SZ);

		///////////////////////////////////
		/// END : 32-bit Registry keys
		///////////////////////////////////
		/// START : 64-bit Registry keys
		// HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBC.INI\SAS_x_METH32_tcp
		hKey = 4;
		// Only the two ODBC.INI keys are repeated for hKey 4; the ODBCINST.INI driver keys are
		// written for hKey 8 alone.
		subKey = "SOFTWARE\\ODBC\\ODBC.INI\\SAS_x_METH32_tcp";
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		_winReg.setValue(hKey,subKey,"SPDSCOMMDLL","spds.dll",WindowsRegistry.REG_SZ);
		_winReg.setValue(hKey,subKey,"WQCOMMDLL","wqetcp32.dll",WindowsRegistry.REG_SZ);
		//
		// HKEY_LOCAL_MACHINE\SOFTWARE\ODBC\ODBC.INI\SAS_x_METHODS
		subKey = "SOFTWARE\\ODBC\\ODBC.INI\\SAS_x_METHODS";
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		_winReg.setValue(hKey,subKey,"tcp","",WindowsRegistry.REG_SZ);

		///////////////////////////////////
		/// END : 64-bit Registry keys
		///////////////////////////////////

		///////////////////////////////////
		/// START : Remove SAS Server definitions
		///////////////////////////////////
		// Remove any SAS server definitions that have been left behind,
		// in both registry views
		subKey = "SOFTWARE\\ODBC\\ODBC.INI";
		hKey = 4;
		// The loop runs twice: with i=1 it scans hKey 4, and with i=2 it scans hKey 8.
		for (int i=1; i<3; i++) {
			// When i is 2, we are at 32-bit location
			if (i == 2) {
				hKey = 8;
			}
			subKeyList = _winReg.getChildrenForKey(hKey,subKey);
			for (String key : subKeyList) {
				// Check for definitions we need to delete
				for (String srvr : serverDefs) {
					// Matching uses substring containment, so a child named "SAS_x_SERV_1" matches
					// "SAS_x_SERV_" and is deleted; the child list was read before the loop, so
					// the deletions do not change the array being iterated.
					if (key.contains(srvr)) {
						_winReg.deleteKey(hKey,subKey.concat("\\" + key));
					}
				}
			}
		}

		subKey = "SOFTWARE\\SAS\\SAS Drivers for ODBC";
		// Uses the HKEY_LOCAL_MACHINE constant with the bit mode chosen in preExecute, not the
		// hKey loop variable.
		if (_winReg.keyExists(WindowsRegistry.HKEY_LOCAL_MACHINE,subKey)) {
			_winReg.deleteKey(WindowsRegistry.HKEY_LOCAL_MACHINE,subKey);
		}
		///////////////////////////////////
		/// END : Remove SAS Server definitions
		///////////////////////////////////

		/////////////////////////////////////////
		/// START: InstallLocation Registry Key
		/////////////////////////////////////////
		// HKLM\Software\SAS Institute Inc.\[PRODUCT_NAME]\[PRODUCT_VERSION]\InstallLocation
		
		String prodname = getController().getProperty("ProductName");
		// hKey still holds 8 from the last loop pass, so the InstallLocation keys below are
		// written under that value.
		String prodversion = getController().getProperty("ProductVersion");
		
		//	 HKEY_LOCAL_MACHINE\SOFTWARE\SAS Institute Inc.
		subKey = "SOFTWARE\\SAS Institute Inc.";
		// Create the key if it does not exist
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		subKey.concat("\\SAS Institute Inc.");
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		//	 HKEY_LOCAL_MACHINE\SOFTWARE\SAS Institute Inc.\[PRODUCT_NAME]
		subKey = resolveProperty(subKey.concat("\\" + prodname));
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		//	 HKEY_LOCAL_MACHINE\SOFTWARE\SAS Institute Inc.\[PRODUCT_NAME]\[PRODUCT_VERSION]
		subKey = resolveProperty(subKey.concat("\\" + prodversion));
		String valueName = "InstallLocation";
		String value = resolveProperty("${ProductHome}");
		if (!_winReg.keyExists(hKey,subKey)) {
			_winReg.createKey(hKey,subKey);
		}
		// InstallLocation is set to the resolved ${ProductHome} directory.
		_winReg.setValue(hKey,subKey,valueName,value,WindowsRegistry.REG_SZ);

		/////////////////////////////////////////
		/// END: InstallLocation Registry Key 
		/////////////////////////////////////////
		_winReg.writeUninstallData();
	}
  
	/**
	 *  Post-Execute processing
	 *
	 */
	@Override
	public void postExecute()
	throws Exception
	{
		log.debug("in ODBCDriver postExecute");
	}

	/**
	 *  descriptionForLog
	 *
	 * @return  descriptionForLog
	 */
	@Override
	public String descriptionForLog() {
		return "ODBCDriver";
	}

	/**
	 *  Removes all Windows Registry keys recorded
	 */
	@Override
	public void rollback() {
		log.debug("in ODBCDriver rollback");
		// Reverts the registry changes the helper recorded; execute's undo path uses
		// uninstallRegistryKeys instead.
		_winReg.rollbackRegistryKeys();
	}

	@Override
	public void retry() 
	throws InstallException
	{
		log.debug("in ODBCDriver retry");
	}
}
