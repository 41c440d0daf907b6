package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.schema.install.gen.FileList;
import com.ralnoro.tools.installs.it.schema.install.gen.RunFileUtility;
import com.ralnoro.tools.installs.it.schema.install.gen.Substitution;
import com.ralnoro.tools.installs.it.schema.install.gen.SubstitutionValue;

import java.io.File;

/**
 * Permits configuring Unix authentication
 *
 */
public class ConfigureUnixAuthenticationTask extends InstallationTask {
	
    // proxy for directory used for static properties
    private static final String SAS_FOUNDATION = Controller.defaultController().getProperty("ProductHome"); 
    private static final String UNIX_SASAUTHCONF_PATH = "utilities/bin/sasauth.conf";
    
	/** {@inheritDoc} */
	public String descriptionForLog() {
		return "Configure Unix Authentication";
	}
	
	/** {@inheritDoc} */
	public void execute() throws InstallException {
		
		//locate sasauth.conf
		File sasauthConf;
		String sasauthConfPath = null;
		sasauthConfPath = UNIX_SASAUTHCONF_PATH;
		// SAS_FOUNDATION is read once, when the class loads, so a ProductHome set after that is
		// not seen.
		sasauthConf = new File(SAS_FOUNDATION + File.separator + sasauthConfPath);
		
		//determine authentication setting
		String authentication_default="methods=pw";
		String pam_authentication="methods=pam";

		// An absent property or any value other than
		// "true" leaves the file unchanged.
		String pam_setting = Controller.installProperties.getProperty("sasinstall.use.pam");
		if ("true".equals(pam_setting)) {
			log.info("Configuring for PAM authentication");
			// This replaces the text "methods=pw" with "methods=pam"; a file that does not contain
			// "methods=pw" comes out unchanged.
			updateSasAuth(sasauthConf, authentication_default, pam_authentication);
		} else {
			log.info("Configuring for standard password authentication");
		}
		
	} //execute
	
	protected void updateSasAuth(File sasauthConf, String oldstr, String newstr) {
		String sasauthConfPath = sasauthConf.getAbsolutePath();
		//substitute new authentication method for old one
		Substitution subst = new Substitution();
		SubstitutionValue newVal = new SubstitutionValue();
		subst.setPattern(oldstr);
		newVal.setValue(newstr);
		subst.setValue(newVal);
		FileList fileList = new FileList();
		fileList.getFile().add(sasauthConfPath);
		RunFileUtility runFileUtility = new RunFileUtility();
		runFileUtility.setAction("substitute");
		runFileUtility.getSubstitution().add(subst);
		runFileUtility.setFileList(fileList);
		
		RunFileUtilityTask runFileUtilityTask = new RunFileUtilityTask();
		runFileUtilityTask.setData(runFileUtility);
		runFileUtilityTask.setController(this.getController());
		// The child task runs synchronously with this task's controller and shares no retry or
		// rollback, so an applied substitution is not reverted.
		runFileUtilityTask.execute();
	}
	
	/** {@inheritDoc} */
	public void postExecute() throws Exception {
		//no postExecute actions required for use.
	}

	/** {@inheritDoc} */
	public void retry() throws InstallException {
		//no retry actions required for use.
	}

	/** {@inheritDoc} */
	public void rollback() throws InstallException {
		//no rollback actions required for use.
	}
	
}// END Class
