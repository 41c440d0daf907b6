/*
 * Writes an environments.ini file into the product home that points the client at a
 * sas-environment.xml path built from an install property, and registers that file for removal at
 * uninstall. preExecute first checks that the registry JNI library is loaded, unless the task is
 * being undone. When undoing, execute calls rollback instead.
 */
package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ConfigureABMClientTask extends InstallationTask {

    /**
     * Each constructor call overwrites this, so it holds the most recently created instance.
     */
    private static ConfigureABMClientTask _configureABMClientTask = null;
    protected String _serverFile="";
    
 	/**
	 * Returns an instance of ConfigureABMClientTask.
	 */
	public ConfigureABMClientTask() {
		
		_configureABMClientTask = this;

	}


	public String descriptionForLog() {
		
		return "Activity-Based Mgmt Client";
	}
	
	
	public void preExecute() throws Exception {
		if (isUndo()) 
			return;
		
		// confirm the library was loaded
		if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames)) {
			// Looks up which library name to report so the message can name it.
			String missingLib = JNIUtils.getJniLib(WinRegAPI.libNames);
			throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, 
					_bundle.messageString("Shared.MissingJNILib", missingLib), 
					"Unable to load library:  " + missingLib, null);
		}
		
		notifySetup("Installing ABMClient");
		
		log.debug("in ABMClient preExecute");
		
	}

	@SuppressWarnings("null")
	public void execute() throws InstallException {
		// If our execute should be undone, call rollback
		if (isUndo()) {
			rollback();
			return;
		}
		
		log.info("Configuring Activity-Based Mgmt Client");
				
		// Create the environments.ini file for the ABM Client		
		try {
			// ${ProductHome} is expanded by resolveProperty, and the file name is joined with a
			// Windows backslash.
			File script = new File(resolveProperty("${ProductHome}\\environments.ini"));
			String line = null;
			FileWriter writer = new FileWriter(script);
							
			line = "[ENVIRONMENT]";
			line += "\n";
			// Example: a servers.file value of C:\Servers gives
			// Location=C:\Servers\SASLogon\sas-environment.xml. If the property is absent, concat
			// throws NullPointerException, which the IOException handler does not catch.
			line += "Location=".concat(Controller.installProperties.getProperty("soltnsoffint.servers.file")).concat("\\SASLogon\\sas-environment.xml");
			
			log.info("ABMClient: " + line );
						
			writer.write(line);
			writer.close();
			
			// Ties the file's deletion to this task's target at uninstall.
			deleteAtUninstall(script, getTarget());
			
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure is logged as a warning and does not stop the install.
			log.warn("Error writing environment.ini file "); }
		
		log.info("Created environment.ini file");

		
	}


    public void postExecute() throws Exception {

		log.debug("in ABMClient postExecute");
		
    }

   public void retry() throws InstallException {
		
		log.debug("in ABMClient retry");
		
    	
    }

    public void rollback() throws InstallException {
 
    	log.debug("in ABMClient rollback");
        if(!isUndo()) {
            
        }

    }
}
