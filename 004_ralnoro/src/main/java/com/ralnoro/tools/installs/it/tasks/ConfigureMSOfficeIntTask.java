package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Description: This Task class holds functionality for installing the Add-in for MS Office.
 */
public class ConfigureMSOfficeIntTask extends InstallationTask {
	/**
	 * Holds the most recently constructed instance; it is set in the constructor and never read in
	 * this class.
	 */
	private static ConfigureMSOfficeIntTask _configureMSOfficeIntTask = null;

	// BEGIN: MSOfficeIntTask specific properties
	protected String _officeExcel = "false";
	protected String _officeWord = "false";
	protected String _officePowerPoint = "false";
	protected String _officeOutlook = "false";
	protected String _officeisLite = "false";

	/**
	 * Static, so entries survive across instances and each call to setCfgFileList appends another
	 * copy of the same six names.
	 */
	private static List<String> _uninstFileList = new ArrayList<String>();
	// END: MSOfficeIntTask specific properties

	 String productVersionAMO = "";



	/**
	 * Constructing a task replaces the static instance reference with this one.
	 */
	public ConfigureMSOfficeIntTask ()  {
		_configureMSOfficeIntTask = this;
	}

	/**
	 * Returns description.
	 *
	 * @return  description for log
	 */
	@Override
	public String descriptionForLog() {
		return "Add-in for MS Office";
	}
 
	/**
	 *  Pre-Execute processing
	 *
	 * @throws  InstallException
	 */
	@Override
	public void preExecute() throws Exception {

		String amoVersion = "";

		// ProductVersion must have at least three characters, or charAt(2) throws; for "9.4" the
		// suffix becomes "94".
		amoVersion = getController().getProperty("ProductVersion");
		// The switcher utility takes the first and third characters of
		// ProductVersion (major and minor digits of "x.y...")
		productVersionAMO = productVersionAMO + amoVersion.charAt(0);
		productVersionAMO = productVersionAMO + amoVersion.charAt(2);


		// If uninstall mode, bail.
		if (isUndo()) {
			// The version suffix is built before this return because rollback during uninstall
			// needs it in the command.
			return;
		}

		// The library check runs only for a forward install, so an uninstall proceeds without it.
		if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames)) {
			String missingLib = JNIUtils.getJniLib(WinRegAPI.libNames);
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE
					, null
					, _bundle.messageString("Shared.MissingJNILib",missingLib)
					, "Unable to load library:  " + missingLib, null);
		}
		
		notifySetup("Installing MSOfficeInt");
		log.debug("in MSOfficeInt preExecute");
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
			// Uninstall reuses rollback, which runs the switcher with the uninstall verb and the
			// version suffix.
			rollback();
			return;
		}

		// Normal processing
		log.info("Configuring Add-in for MS Office");

		// Each property is null when not set, replacing the "false" default; the non-Lite branch
		// then compares it with "true" so a null value counts as not selected.
		_officeExcel = Controller.installProperties.getProperty("msofficeint.office.excel");
		_officeWord = Controller.installProperties.getProperty("msofficeint.office.word");
		_officePowerPoint = Controller.installProperties.getProperty("msofficeint.office.powerpoint");
		_officeOutlook = Controller.installProperties.getProperty("msofficeint.office.outlook");
		_officeisLite = Controller.installProperties.getProperty("msofficeint.is_lite");

		log.info("MSOfficeInt Execute:  _officeExcel = " + _officeExcel);
		log.info("MSOfficeInt Execute:  _officeWord = " + _officeWord);
		log.info("MSOfficeInt Execute:  _officePowerPoint = " + _officePowerPoint);
		log.info("MSOfficeInt Execute:  _officeOutlook = " + _officeOutlook);
		log.info("MSOfficeInt Execute:  _officeisLite = " + _officeisLite);

		String command = "";
		// Build up command...
		command = resolveProperty("${ProductHome}\\SwitcherUtility.exe Install" + productVersionAMO);

		// AMO Lite.  Do all products...
		if ((_officeisLite != null) && (_officeisLite.equalsIgnoreCase("true")) ) {
			command = command.concat(" +Excel #word #powerpoint #outlook");
		}
		// Non-Lite.  Installed MS Office product were selected...
		else {
			if ( "true".equalsIgnoreCase(_officeExcel) )
				command = command.concat(" +Excel");

			if ( "true".equalsIgnoreCase(_officeWord) )
				command = command.concat(" +Word");

			if ( "true".equalsIgnoreCase(_officePowerPoint) )
				command = command.concat(" +PowerPoint");
			
			if ( "true".equalsIgnoreCase(_officeOutlook) )
				command = command.concat(" +Outlook");

			// This warning is logged on every non-Lite install, whatever the product flags are.
			log.warn("AMO Lite: msofficeint.is_lite value is NOT set or set to FALSE.");
		}
		

		// Add silent flag and execute
		command = command.concat(" silent");
		log.info("MSOfficeInt Execute: " + command);
		TaskHelper.executeCommand(command);


		// Delete unused AMO files
		setCfgFileList();
		// For "9.4" and Excel plus Word only, the command is "<ProductHome>\SwitcherUtility.exe
		// Install94 +Excel +Word silent".
		File fileToDelete;

		for (String amofile : _uninstFileList) {
			// ".tlb" files are scheduled for deletion even when not present yet
			fileToDelete = new File(resolveProperty("${ProductHome}\\" + amofile));

			// Other files are registered for removal only if they are already present.
			if ((fileToDelete.exists()) || (fileToDelete.toString().endsWith(".tlb"))) {
				deleteAtUninstall(fileToDelete, getTarget());
			}

		}
	}

	/**
	 *  Post-Execute processing
	 */
	@Override
	public void postExecute() throws Exception {
		log.debug("in MSOfficeInt postExecute");
	}

	/**
	 *  Retry logic. This is called if an install task was executed and is going to be retried.
	 */
	@Override
	public void retry() 
	throws InstallException
	{
		log.debug("in MSOfficeInt retry");
	}

	/**
	 *  Rollback.  Un-install logic.
	 * 
	*/
	@Override
	public void rollback()
	throws InstallException
	{
		log.debug("in MSOfficeInt rollback");

		// The verb and suffix are joined with no space, e.g. "uninstall94 silent".
		String command = resolveProperty("${ProductHome}\\SwitcherUtility.exe");
		command = command + " uninstall" + productVersionAMO + " silent";
		TaskHelper.executeCommand(command);

		if (!isUndo()) {
		}
	}


	private void setCfgFileList() {
		// List of AMO config files that are unused...
		_uninstFileList.add("AddInRegistry.xml");
		_uninstFileList.add("RegTasks.register.log");
		_uninstFileList.add("SAS.EG.Options.tlb");
		_uninstFileList.add("SAS.OfficeAddin.tlb");
		_uninstFileList.add("SAS.Shared.tlb");
		_uninstFileList.add("SetClient43Home.log");
	}


	// AMO: Pre-DeInstall for AMO during uninstall processing
	@Override
	public UninstallTarget getUninstallTarget() {
		// Returning PREINSTALL schedules this task's uninstall work before product files are
		// removed.
		return UninstallTarget.PREINSTALL;
	}

}
