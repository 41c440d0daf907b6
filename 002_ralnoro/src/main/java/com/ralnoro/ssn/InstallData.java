package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeSet;

// This class manages a set of internal name-value pairs that resemble system properties. 
// The name-value pairs manage all of the data (except for passwords) that is collected during 
// the installation process. The name-value pairs, also called "install.properties", are persisted 
// to and loaded from a file within the local machine's temporary file folder. The
// name-value pairs remain temporary unless they are saved to a user specified location

public class InstallData {

	/**
	 * Property keys used to read and write the name-value pairs; the key strings themselves are
	 * what appears in the saved file, so renaming a value breaks files already written.
	 */
	public static final String
			SID_SITE_NUM									= "sid.site.num",
			SID_SITE_NAME									= "sid.site.name",
			DEPLOYAGENT_CONFIG_IS_SKIP						= "deployagent.config.is_skip",
			DEPLOYAGENT_CONFIG_IS_FORCE						= "deployagent.config.is_force",
			GRAPHAPPLET_IS_SELECTED							= "graphapplet.is.selected",
			MSOFFICEINT_IS_SELECTED							= "msofficeint.is.selected",
			SASINSTALL_IS_SELECTED							= "sasinstall.is.selected",
			DEPLOYMENT_IS_PLANNED							= "deployment.is.planned",
			DEPLOYMENT_IS_UIP								= "deployment.is.uip",
			DEPLOYMENT_IS_ADDON								= "deployment.is.addon",
			DEPLOYMENT_IS_METADATASRV_TIER					= "deployment.is.metadatasrv.tier",
			OS_LOCALHOST_FQDN_HOST_NAME						= "os.localhost.fqdn.host.name",
			OS_LOCALHOST_HOST_NAME							= "os.localhost.host.name",
			OS_LOCALHOST_MACHINE_TYPE						= "os.localhost.machine.type",
			OS_LOCALHOST_USER_HOME_DIR						= "os.localhost.user.home.dir",
			SAS_HOME_DIR									= "sas.home.dir",
			WINDOWS_UTILITIES_DIR							= "windows.utilities.dir",
			CFGWIZARD_INSTALL_DIR							= "cfgwizard.install.dir",
			DEPLOYAGENT_INSTALL_DIR							= "deployagent.install.dir",
			DEPLOYAGTCLT_INSTALL_DIR						= "deployagtclt.install.dir",
			WIZARD_MANAGER_TASK								= "wizard.manager.task",
			WIZARD_TYPE										= "wizard.type",
			ZOS_BIT_COUNT									= "zos.bit.count",
			ZOS_INTERMEDIATE_FILES							= "zos.intermediate.files",
			WIN_PROGRAM_DATA_DIR							= "win.program.data",
			SAS_STARTUP_LOCATION							= "sas.startup.location",

			// FILE_NAME is the filename of the properties file, not the path
			FILE_NAME										= "install.properties",
			OS_LOCALHOST_USERID								= "os.localhost.userid",
			OS_LOCALHOST_LOGON_DOMAIN						= "os.localhost.logon.domain",
			SAS_HOME_PARENT_DIR								= "sas.home.parent.dir",
			MACHINE_INSTALLED_LIST							= "machine.installed.list",
			MOMINSTALL_PRODUCTS_SIDLOCATION					= "mominstall.products.sidlocation";

	// m_changed indicates whether the properties have changed since the last reset
	private boolean                            m_changed     = false;

	// m_temporary indicates whether the properties were loaded from the
	// temporary location
	private boolean                            m_temporary   = true;

	// m_installProps stores the name-value pairs
	private Properties                         m_installProps      = new Properties();

	// m_propsFile is the location of the properties on disk
	private File                               m_propsFile   = null;

	/**
	 * Cached space-separated product code list; null means not yet built, and once built it is
	 * never rebuilt for this instance.
	 */
	private String							 m_machineInstalledList = null;

	public InstallData() {
		m_propsFile = new File(Globals.g_tempLocation, FILE_NAME);
	}

	/**
	 * Clears current pairs and points this object at installDataDir, so later save() and delete()
	 * act on that folder, not the temporary one. Returns false only when the properties file
	 * exists but cannot be read; a missing file still returns true with an empty set.
	 */
	public boolean load(String installDataDir) {
		boolean valid = true;

		// Clear any existing properties
		this.clear();

		m_temporary = false;
		m_propsFile = new File(installDataDir, FILE_NAME);

		if (m_propsFile.isFile()){
			// Load properties from file
			try
			{
				FileInputStream fis = new FileInputStream(m_propsFile);
				m_installProps.load(fis);
				fis.close();
			}
			catch (Exception e)
			{
		 	   valid = false;
		 	  Logging.log.info("Error loading install properties file: " + m_propsFile.getAbsolutePath());
			}
		} else {
	        Logging.log.fine("Install properties file does not exist: " + m_propsFile.getAbsolutePath());
		}

		// Get any SAS Environments URL that has been specified
		File configFile = new File(installDataDir, "sassw.config");
		// Runs even if the properties load failed; a config without SASENVIRONMENTSURL removes any
		// sas.environments.url read from install.properties, so the config file always wins.
		if (configFile.isFile())
		{
			try
			{
				PropsParser configINIFile = new PropsParser(true);
				configINIFile.load(configFile, null);

				// Get SASENVIRONMENTSURL
				String environmentsURL = configINIFile.getINIValue("properties", "SASENVIRONMENTSURL", null);
				// setProperty here marks the data changed when the URL is new, so a plain load can
				// leave changed() true.
				if (environmentsURL == null)
					this.removeProperty("sas.environments.url");
				else
					this.setProperty("sas.environments.url", environmentsURL);
			} catch (Exception e) {
				Logging.logStackTrace(e);
			}
		}
		return valid;
	}
	
	/**
	 * Builds the list from every install host's codes, upper-cased with the English locale so
	 * case-only duplicates merge in the TreeSet and output is sorted. For codes "abc", "XYZ",
	 * "ABC" the result is "ABC XYZ". If the registry is unavailable the cached result is an empty
	 * string.
	 */
	public String loadMachineInstalledList() {
		if (m_machineInstalledList == null) {
			TreeSet<String> prodCodeSet = new TreeSet<String>();
			RegistryAccess ra = RegistryAccess.getRegistryAccess();
			
			try {
				if (ra!=null && ra.open()) {
					String[] hosts = ra.getInstallHosts();
					for (int i=0; i<hosts.length; i++) {
						String[] codes = ra.getInstallCodes(hosts[i]);
						for (int n=0; n<codes.length; n++) {
							prodCodeSet.add(codes[n].toUpperCase(Locale.ENGLISH));
						}
					}
				}
			} finally {
				// Closed even when open() returned false or reading threw, since close is in the
				// finally block.
				if (ra!=null)
					ra.close();				
			}
			
			StringBuffer sb = new StringBuffer();
			for(String prodCode : prodCodeSet) {
				if (sb.length()>0)
					sb.append(" ");
				sb.append(prodCode);
			}	
			m_machineInstalledList = sb.toString();
			
			Logging.log.finer("getMachineInstalledList() setting m_machineInstalledList=" + 
		        		  m_machineInstalledList);			
		}
		return m_machineInstalledList;
	}

	/**
	 * Unlike load(), this reads the pairs but leaves m_propsFile and m_temporary untouched, so a
	 * later save() still writes to the previous location. The sas.environments.url lookup is not
	 * done here.
	 */
	public boolean loadTemporary(String installDataDir) {
		boolean valid = true;

		// Clear any existing properties
		this.clear();

		File propsFile = new File(installDataDir, FILE_NAME);
		
		if (propsFile.isFile()){
			// Load properties from file
			try
			{
				FileInputStream fis = new FileInputStream(propsFile);
				m_installProps.load(fis);
				fis.close();
			}
			catch (Exception e)
			{
		 	   valid = false;
		 	  Logging.log.info("Error loading install properties file: " + propsFile.getAbsolutePath());
			}
		} else {
	        Logging.log.fine("Install properties file does not exist: " + propsFile.getAbsolutePath());
		}
		return valid;
	}


	public void makeTemporary() {
		m_temporary = true;
		m_propsFile = new File(Globals.g_tempLocation, FILE_NAME);
	}

	/**
	 * Writes to the current m_propsFile location; returns false on any write failure. The
	 * installprops.ini cleanup runs whether or not the write succeeded.
	 */
	public boolean save() {
		boolean valid = false;

		try
		{
			// Save properties to file
			FileOutputStream fos = new FileOutputStream(m_propsFile);
			m_installProps.store(fos, null);
			fos.close();
			valid = true;
		}
		catch (Exception e)
		{
			Logging.log.severe("Error saving install properties file: " + m_propsFile.toString());
		}
		// Delete the installprops.ini file next to the properties file
		deleteINIFile(m_propsFile.toString());
		return valid;
	}
	
	/**
	 * Copies every pair whose key is not in Globals.g_installPasswords. When g_installPasswords is
	 * null nothing is copied and an empty file is written.
	 */
	public boolean saveWithoutPasswords(String filePath) {
		boolean valid = false;
		
		Properties props = new Properties();

		// Remove all password properties (or any other properties set
		//   in Globals.g_installPasswords)
		String key   = null;
		String value = null;

		Enumeration e = m_installProps.keys();
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();

			// If the key is not one of our password fields, save
			// the key/value pair
			if (Globals.g_installPasswords != null && 
			    !Globals.g_installPasswords.containsKey(key)) {
				value = m_installProps.getProperty(key, null);

				if (value != null)
					props.setProperty(key, value);
			}
		}
		
		// Save the properties to the file without the passwords
		FileOutputStream fos = null;
		try {        		
			File file = new File(filePath);
			fos = new FileOutputStream(file);
			props.store(fos, null);
			valid = true;
		}
		catch (Exception exc) {        		
			Logging.logStackTrace(exc);
			Logging.log.severe("Error saving install properties file: " + 
				           props.toString());

		} finally {			
			if (fos != null) {
				try {
					fos.close();
				} catch(IOException exc) {            	
					Logging.logStackTrace(exc);
				}            	
			}
		}
		// Delete the installprops.ini file next to the properties file
		deleteINIFile(filePath);
		return valid;		
	}
	
	/**
	 * Like saveWithoutPasswords, but keys ending in ".hash" are kept even when listed in
	 * g_installPasswords. A null g_installPasswords also yields an empty file here.
	 */
	public boolean saveWithPasswordHashes(String filePath) {
		boolean valid = false;
		
		Properties props = new Properties();

		// Replace password properties (or any other properties set
		//   in Globals.g_installPasswords) with their hash (if any)
		String key   = null;
		String value = null;

		Enumeration e = m_installProps.keys();
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();

			// If the key is not one of our password fields or it is
		    // a hash, save key/value pair
			if (Globals.g_installPasswords != null && 
			    (!Globals.g_installPasswords.containsKey(key) || key.endsWith(".hash"))) {
				value = m_installProps.getProperty(key, null);

				if (value != null)
					props.setProperty(key, value);
			}
		}
				
		// Save the properties to the file with the hashes
		FileOutputStream fos = null;
		try {        		
			File file = new File(filePath);
			fos = new FileOutputStream(file);
			props.store(fos, null);
			valid = true;
		}
		catch (Exception exc) {        		
			Logging.logStackTrace(exc);
			Logging.log.severe("Error saving install properties file: " + 
				           props.toString());

		} finally {			
			if (fos != null) {
				try {
					fos.close();
				} catch(IOException exc) {            	
					Logging.logStackTrace(exc);
				}            	
			}
		}
		// Delete the installprops.ini file next to the properties file
		deleteINIFile(filePath);
		return valid;		
	}	
	
	/**
	 * Removes installprops.ini only if the given properties file exists, so a failed write that
	 * left no file skips the delete. Errors are logged and never propagated.
	 */
	private void deleteINIFile(String propsFile) {
		// Delete the installprops.ini file in the same folder as the
		// given properties file
		File props = new File(propsFile);
		File iniFile = null;
		try {
			if (props.isFile()){
				iniFile = new File(props.getParentFile(), "installprops.ini");
				if (iniFile.isFile()) {
					if(iniFile.delete()){
						Logging.log.info("The installprops.ini file was successfully deleted: " +iniFile.toString());					
					}
				}						
			}
		} catch(Exception e) {
			Logging.logStackTrace(e);
		}
	}

	/**
	 * Does not reset m_changed.
	 */
	public void clear() {
		m_installProps.clear();
	}
	
	/**
	 * Returns true when the file is already absent, so callers can treat true as "no file
	 * remains".
	 */
	public boolean delete() {
		boolean valid = false;

		try
		{
			if (m_propsFile.exists())
				valid = m_propsFile.delete();
			else
				valid = true;
		}
		catch (Exception e)
		{
			Logging.log.info("Error deleting install properties file: " + m_propsFile.toString());
		}

		return valid;
	}

	public String getFilePath() {
		return m_propsFile.toString();
	}

	/**
	 * The log line includes the value, except for keys listed in Globals.g_installPasswords.
	 * A null value throws from Properties.setProperty after m_changed is already
	 * set.
	 */
	public void setProperty(String key, String value) {
		if (Globals.g_installPasswords != null && Globals.g_installPasswords.containsKey(key))
			Logging.log.fine("Install property: " + key);
		else
			Logging.log.fine("Install property: " + key + "=" + value);

		// Compare previous property value to see if it changes
		// Change "changed" status only if the value changes
		String oldValue = this.getProperty(key, null);
		if (oldValue==null || !oldValue.equals(value)){
			m_changed = true;
		}
		m_installProps.setProperty(key, value);
	}

	/**
	 * Removing a key does not set m_changed.
	 */
	public void removeProperty(String key) {
		m_installProps.remove(key);
	}

	public String getProperty(String key, String defaultValue) {
		return m_installProps.getProperty(key, defaultValue);
	}

	/**
	 * Returns the live Properties object; changes made through it bypass the change tracking.
	 */
	public Properties getProperties() {
		return m_installProps;
	}

	public boolean changed() {
		return m_changed;
	}

	public void resetChanged() {
		m_changed = false;
	}

	public boolean isTemporary() {
		return m_temporary;
	}

	/**
	 * Overwrites existing keys with the given values and does not set m_changed.
	 */
	public void loadProperties(Properties props) {
		// Set each property found in specified properties
		// Don't clear previous properties
		m_installProps.putAll(props);
	}

}
