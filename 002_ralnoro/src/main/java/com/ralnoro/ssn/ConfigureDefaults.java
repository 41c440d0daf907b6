package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class loads and stores the property set used to select the default panel selections.
 */
public class ConfigureDefaults {
    private Properties m_configDefaults;

    /**
     * Constructor for the <code>ConfigureDefaults</code> class.
     */
    public ConfigureDefaults() {
        super();

        // Starts with an empty set, so getDefault returns the caller's fallback until load or
        // setDefault adds keys.
        m_configDefaults = new Properties();
    }

    /**
     * Loads the property set containing defaults used to automatically process configuration panels
     * from the named file.
     * 
     * @param properties
     *            The name of the properties to load
     * @return True of successful, false otherwise.
     */
    public boolean load(String properties) {
        boolean valid = false;

        try {
            File propsFile = new File(properties);

            // A missing path, or a directory, returns false without an exception, and any defaults
            // already held are kept.
            if (propsFile.isFile()) {
                FileInputStream fis = new FileInputStream(propsFile);
                // Loading merges keys into the current set; keys that already exist are
                // overwritten and no others are removed.
                m_configDefaults.load(fis);
                // The stream is closed only if load succeeds; when it throws, the stream is left
                // open.
                fis.close();

                valid = true;
                Logging.log.fine("Properties loaded from: " + properties);
            } else {
                Logging.log.fine("Properties file does not exist: " + properties);
            }
        } catch (Exception e) {
            Logging.log.info("Error loading properties file: " + properties);
            Logging.logStackTrace(e);
        }

        return valid;
    }

    /**
     * Save the property set contain defaults use to automatically process configuration panels to
     * the named file.
     * 
     * @param filePath
     *            The name of the properties file to save
     * @return True of successful, false otherwise.
     */
    public boolean save(String filePath) {
        boolean valid = false;

        try {
            File defaultsFile = new File(filePath);
            // Creates or truncates the file. A failure is logged and reported as false rather than
            // thrown.
            FileOutputStream fos = new FileOutputStream(defaultsFile);

            // save the settings without a comment
            m_configDefaults.store(fos, null);
            fos.close();

            valid = true;
        } catch (Exception e) {
            Logging.log.info("Error saving configuration all default properties file: " + filePath);
            Logging.logStackTrace(e);
        }

        return valid;

    }

    /**
     * Retrieves a list of the properties from the property set.
     * 
     * @return The property names which have defaults set.
     */
    public Enumeration getNames() {
        // The names also include keys reached through a Properties default list, as propertyNames
        // defines.
        return m_configDefaults.propertyNames();
    }

    /**
     * Sets a new property and its default value.
     * 
     * @param key
     *            The name of the property.
     * @param value
     *            The default value of the property.
     */
    public void setDefault(String key, String value) {
        m_configDefaults.setProperty(key, value);
    }

    /**
     * Retrieves the default value for the named property.
     * 
     * @param key
     *            The name of the property
     * @param defaultValue
     *            The value to return if a default is not found.
     * @return The default value of the property.
     */
    public String getDefault(String key, String defaultValue) {
        return m_configDefaults.getProperty(key, defaultValue);
    }
}
