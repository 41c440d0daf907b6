package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The InstallDefaults class manages all the data stored in the
 * $HOME/all_install_default.properties file.
 */
public class InstallDefaults {

	private Properties m_installDefaults = new Properties();

	/**
	 * Load the install default properties from the specified file.
	 * @param properties	 Path and file name of the properties to be loaded.
	 * @return true if the load was successful, false otherwise.
	 */
	public boolean load(String properties) {
		// Unlike InstallData.load, a missing file returns false here.
		boolean valid = false;

		try {
			File propsFile = new File(properties);
			if (propsFile.isFile()) {
				FileInputStream fis = new FileInputStream(propsFile);
				// Loading adds to the existing entries without clearing them, so repeated loads
				// merge and the later file wins on duplicate keys.
				m_installDefaults.load(fis);
				fis.close();
				valid = true;
			} else {
				Logging.log.fine("Properties file does not exist: " + properties);
			}
		} catch (Exception e) {
			Logging.log.info("Error loading properties file: " + properties);
		}

		return valid;
	}

	/**
	 * Save the install all defaults to $HOME/all_install_default.properties file.
	 * @return true if the save was successful, false otherwise.
	 */
	public boolean save() {
		boolean valid = false;
		String defaults = Utils.joinPath(System.getProperty("user.home"), "all_install_default.properties");

		try {
			File defaultsFile = new File(defaults);
			FileOutputStream fos = new FileOutputStream(defaultsFile);
			m_installDefaults.store(fos, null);
			fos.close();
			valid = true;
		} catch (Exception e) {
			//It went wrong
			Logging.log.info("Error saving install all default properties file: " + defaults);
		}

		return valid;
	}

	/**
	 * Obtain an enumeration of all of the install default property names.
	 * @return enumeration of all property names.
	 */
	public Enumeration getNames() {
		return m_installDefaults.propertyNames();
	}

	/**
	 * Set the specified install default property to value.
	 * @param key   Property key.
	 * @param value Property value.
	 */
	public void setDefault(String key, String value) {
		m_installDefaults.setProperty(key, value);
	}

	/**
	 * Get the value of the default for the specified property.
	 * @param key			Property key.
	 * @param defaultValue  Value to return if no value currently exists.
	 * @return The current value if it exists or the defaultValue if not.
	 */
	public String getDefault(String key, String defaultValue) {
		return m_installDefaults.getProperty(key, defaultValue);
	}
}
