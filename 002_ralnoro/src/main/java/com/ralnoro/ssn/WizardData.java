/*
 * Keeps the wizard preferences in two Properties sets, a per-user one and an optional shared one,
 * each backed by a file named sdwpreferences.txt in its own data directory. load reads both files,
 * then reconciles SASHome and its numbered forms (SASHome1, SASHome2, ...) so the shared value
 * wins and a user-only value is copied into the shared set. Setters and removePreference raise a
 * dirty flag per set, and save writes only the flagged sets. Typed getters and setters convert
 * through strings, with booleans stored as "1" or "0".
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * 
 * Holds the wizard preferences.  They are kept in a per-user preference file and, for the
 * shared keys, also in a shared preference file.
 */

public class WizardData
{
    public static final String SAVEPDFVIEWER = "SavePDFViewer";
    public static final String SAVEBROWSER = "SaveBrowser";
    public static final String WEBBROWSER = "WebBrowser";
    public static final String PDFVIEWER = "PDFViewer";

    // Globals
    public static final String SASHOME = "SASHome";
    public static final String SASROOT = "SASFoundation";
    public static final String ARCHIVESAVEDEFAULT = "ArchiveSaveDefault";
    public static final String LASTPROJECTDIR = "LastProjDir";
    public static final String LASTSIDFILE = "LastSidFile";
    public static final String LASTJMPSIDFILE = "LastJMPSidFile";
    public static final String LASTSPDSSIDFILE = "LastSPDSSidFile";
    public static final String LASTSIMSTUDIOSIDFILE = "LastSIMSTUDIOSidFile";
    public static final String LASTMOMINSTALLSIDFILE = "LastMOMINSTALLSidFile";
    public static final String SELECTEDSAMPLEPLAN = "SampleSelectedPlan";
    public static final String CUSTOMPLAN = "CustomPlan";    

    // Machine Name override 
    public static final String MACHINENAME = "MachineName";

    // Proxy Server Name and Port number
    public static final String USEPROXYSERVER = "UseProxyServer";
    public static final String PROXYSERVER = "ProxyServer";
    public static final String PROXYPORT = "ProxyPort";
    public static final String LOGINPROXYSERVER = "LoginProxyServer";
    public static final String PROXYUSER = "ProxyUser";

    // Account related.
    public static final String ORDERNUMBER = "OrderNumber";
    public static final String INSTALLATIONKEY = "InstallationKey";
    public static final String ACTIVEDOWNLOADFOLDER = "ActiveDownloadFolder";
    public static final String PERSONALTYPE = "PersonalType";
    public static final String SELECTEDORDER = "SelectedOrder";
    public static final String LASTSSDDIR = "LastSSDDir";
    public static final String PLANNEDINSTALL = "PlannedInstall";    

    // Package listing related.
    public static final String INSTALL = "Install";    
    public static final String CONFIGURE = "Configure";

    // Send log files
    public static final String SENDLOG = "SendLog";
    public static final String LOGPROMPTED = "LogPrompted";

    // Depot related.  
    public static final String DEPOTOPTION = "DepotOption";

    // SAS release
    public static final String SASVERSION = "SASVersion"; 

    // Hot fix install and configure
    public static final String HOTFIX_INSTALL = "HotFixInstall";    
    public static final String HOTFIX_CONFIGURE = "HotFixConfigure";    
    public static final String HOTFIX_PACKAGE_DIR = "HotFixPackageDir";    

    public static final String LASTSIDDIR = "LastSidDir";
    public static final String RESUMEDORDER = "ResumedOrder";

    // For Incomplete configuration check
    public static final String INCOMPLETECONFIGURATION = "IncompleteConfiguration";
    public static final String CONFIGDIRECTORY = "ConfigDirectory";

    /**
     * Keys routed to both sets by setPreference and read shared-first by getPreference; the check
     * is an exact match, so numbered forms such as SASHome1 are treated as user-only keys.
     */
    private Vector sharedKeys = new Vector(Arrays.asList(new String[]{SASHOME}));
    
    private Properties m_wizardUserProps = new Properties();
    private Properties m_wizardSharedProps = new Properties();
    private File m_userPropsFile = null;
    private File m_sharedPropsFile = null;
    /**
     * Raised by any change, including reconciliation in load, and cleared only after a successful
     * read or write of that set's file.
     */
    private boolean m_userPropsChanged = false;
    private boolean m_sharedPropsChanged = false;

    public WizardData()
    {
        // The shared file stays null when no shared data path is available, and every later use of
        // it checks for that null first.
        m_userPropsFile = new File(Utils.getSDWDataPath(true), "sdwpreferences.txt");
        String sharedPath = Utils.getSharedDataPath(true);
        if (sharedPath != null) {
            m_sharedPropsFile = new File(Utils.getSharedDataPath(true), "sdwpreferences.txt");
        }
    }

    /**
     * 
     * Method to load the wizard data from the user and shared preference files and reconcile the shared keys.
     * 
     * @return boolean indicating data was valid.  In failure case follow on processing uses defaults.
     */
    public boolean load()
    {
        // Becomes true only when the user file loads; the shared branch's "&= true" leaves it as
        // it was, so the shared file does not affect the result.
        boolean valid = false;

        try 
        {
            // A missing file is not an error: it is logged at info level and the set stays empty,
            // so getters fall back to their defaults.
            if (m_userPropsFile.isFile()) {
                   FileInputStream fis = new FileInputStream(m_userPropsFile);
                   m_wizardUserProps.load(fis);
                   fis.close();
                   m_userPropsChanged = false;
                   valid = true;
            } else {
                Logging.log.info("Preference file does not exist: " + m_userPropsFile.toString());
            }
        }
        catch (Exception e)
        {
            // Any exception while reading, including a malformed file, is logged and the method
            // still goes on to the shared file and the reconciliation.
            Logging.log.warning("Error loading preference file: " + m_userPropsFile.toString());
        }
        
        if (m_sharedPropsFile != null) {
            try 
            {
                if (m_sharedPropsFile.isFile()) {
                       FileInputStream fis = new FileInputStream(m_sharedPropsFile);
                       m_wizardSharedProps.load(fis);
                       fis.close();
                       m_sharedPropsChanged = false;
                       valid &= true;
                } else {
                    Logging.log.info("Preference file does not exist: " + m_sharedPropsFile.toString());
                }
            }
            catch (Exception e)
            {
                Logging.log.warning("Error loading preference file: " + m_sharedPropsFile.toString());
            }
        }
        // reconcile the properties.
        Iterator sharedIter = sharedKeys.iterator();
        // Example: user SASHome=A and shared SASHome=B makes the user value B and marks the user
        // set dirty; user A with no shared value copies A into the shared set and marks it dirty.
        // The user set is marked dirty even when both values already match.
        while (sharedIter.hasNext()){
            String key = (String)sharedIter.next();
            String userValue = m_wizardUserProps.getProperty(key);
            String sharedValue = m_wizardSharedProps.getProperty(key);
            if (sharedValue != null) {
                // SASHome value in shared truth has precedence over the user read-only value.
                m_userPropsChanged = true;
                m_wizardUserProps.setProperty(key, sharedValue);
            } else if (userValue != null) {
                m_sharedPropsChanged = true;
                m_wizardSharedProps.setProperty(key, userValue);
            }
            if (SASHOME.equals(key)){
                // Walk the numbered keys (SASHome1, SASHome2, ...) until neither file has the next one.
                for (int i = 1; i > 0; i++) {
                    userValue = m_wizardUserProps.getProperty(key+i) ;
                    sharedValue = m_wizardSharedProps.getProperty(key+i);
                    if (sharedValue != null) {
                        // SASHome value in shared truth has precedence over the user read-only value.
                        m_userPropsChanged = true;
                        m_wizardUserProps.setProperty(key+i, sharedValue);
                    } else if (userValue != null) {
                        m_sharedPropsChanged = true;
                        m_wizardSharedProps.setProperty(key+i, userValue);
                    }  else {
                        i = -1;
                    }
                }
            }
        }
        
        return valid;        
    }

    /**
     * 
     * Method to flush our changes back to disk
     * 
     * @return boolean indicating data was persisted.
     */
    public boolean save()
    {
        
        // Nothing is written and the dirty flags stay raised in this mode.
        if (Globals.g_srwOnly)
            return true;            // don't save anything if this is an srw only run.

        boolean valid = true;
        if (m_userPropsChanged) {
            Set<String> keysStartWith = getSharedAndUserPreferenceKeysStartsWith(SASHOME);
            // When SASHome exists in either set but SASHome1 exists in neither, SASHome1 is given
            // the user's SASHome value before storing.
            if (keysStartWith.contains(SASHOME) && !keysStartWith.contains(SASHOME+"1")) {
                m_wizardUserProps.setProperty(SASHOME+"1", m_wizardUserProps.getProperty(SASHOME));
            }

            try 
            {
                  // Save it out here
                FileOutputStream fos = new FileOutputStream(m_userPropsFile);
                m_wizardUserProps.store(fos, null);
                fos.close();
                // Cleared only on success, so a failed write is tried again on the next save.
                m_userPropsChanged = false;
            }
            catch (Exception e)
            {
                Logging.log.warning("Error saving preference file: " + m_userPropsFile.toString());
                // A failure here does not stop the shared set from being written.
                valid = false;
            }
        }

        if (m_sharedPropsFile != null && m_sharedPropsChanged) {
            Set<String> keysStartsWith = getSharedAndUserPreferenceKeysStartsWith(SASHOME);
            // The key set is gathered again after the user step, and it includes user keys, so
            // when the user step has just added SASHome1 the shared set does not get one; the
            // shared set gains SASHome1 here only when the user set was not written.
            if (keysStartsWith.contains(SASHOME) && !keysStartsWith.contains(SASHOME+"1")) {
                m_wizardSharedProps.setProperty(SASHOME+"1", m_wizardSharedProps.getProperty(SASHOME));
            }

            try 
            {
                  // Save it out here
                FileOutputStream fos = new FileOutputStream(m_sharedPropsFile);
                m_wizardSharedProps.store(fos, null);
                fos.close();
                m_sharedPropsChanged = false;
            }
            catch (Exception e)
            {
                Logging.log.warning("Error saving preference file: " + m_sharedPropsFile.toString());
                valid = false;
            }
        }

        return valid;        
    }

    /**
     * Each set is flagged only if it held the key, so removing an absent key leaves save with
     * nothing new to write.
     */
    public void removePreference(String key)
	{
        if (m_wizardUserProps.containsKey(key)){
            m_userPropsChanged = true;
            m_wizardUserProps.remove(key);
        }
        if (m_wizardSharedProps.containsKey(key)){
        	m_sharedPropsChanged = true;
            m_wizardSharedProps.remove(key);
        }
	}

    /**
     * 
     * Getter Setter methods for our data.
     * 
     */
    
    public void setPreference(String key, boolean value)
    {
    	// Booleans are stored as "1" and "0", matching the boolean getter.
    	if (value) setPreference(key, "1");
    	else setPreference(key, "0");
    }

    public void setPreference(String key, int value)
    {
        setPreference(key, Integer.toString(value));
    }

    public void setPreference(String key, long value)
    {
        setPreference(key, Long.toString(value));
    }

    public void setPreference(String key, float value)
    {
        setPreference(key, Float.toString(value));
    }

    public void setPreference(String key, double value)
    {
        setPreference(key, Double.toString(value));
    }
    
    public void setPreference(String key, String value)
    {
    	// Only exact matches with sharedKeys go to both sets; every other key goes to the user set
    	// alone.
    	if (sharedKeys.contains(key)) setSharedPreference(key, value);
        else {
            m_userPropsChanged = true;
    	    m_wizardUserProps.setProperty(key, value);
        }
    }
    
    /**
     * Writes the same value into both sets and flags both; when there is no shared file, save
     * skips the shared set.
     */
    public void setSharedPreference(String key, String value)
    {
        m_userPropsChanged = true;
        m_wizardUserProps.setProperty(key, value);
        m_sharedPropsChanged = true;
        m_wizardSharedProps.setProperty(key, value);
    }

    public boolean getPreference(String key, boolean defaultValue)
    {
        String defaultVal = null;
        if (defaultValue)
            defaultVal = "1";
        else
            defaultVal = "0";
        // Any stored value other than "0" reads as true, so "2" or "yes" both give true.
        return ! getPreference(key, defaultVal).equals("0");
    }

    public int getPreference(String key, int defaultValue)
    {
        // A stored value that is not a valid integer, such as "abc", makes Integer.parseInt throw
        // NumberFormatException to the caller; the other numeric getters behave the same way with
        // their own parsers.
        return Integer.parseInt(getPreference(key, Integer.toString(defaultValue)));
    }

    public long getPreference(String key, long defaultValue)
    {
        return Long.parseLong(getPreference(key, Long.toString(defaultValue)));
    }

    public float getPreference(String key, float defaultValue)
    {
        return Float.parseFloat(getPreference(key, Float.toString(defaultValue)));
    }

    public double getPreference(String key, double defaultValue)
    {
        return Double.parseDouble(getPreference(key, Double.toString(defaultValue)));
    }

    
    public String getPreference(String key, String defaultValue)
    {
    	String value = null;
    	// Shared keys are read from the shared set first, then from the user set, then the
    	// default.
    	if (sharedKeys.contains(key)) value = getSharedPreference(key, defaultValue);
    	else value = m_wizardUserProps.getProperty(key, defaultValue);
        return value;
    }

    public String getSharedPreference(String key, String defaultValue)
    {
        // The explicit null default lets an absent shared value fall through to the user set and
        // the caller's default.
        String value = m_wizardSharedProps.getProperty(key, (String)null);
        if (value == null){
            value = m_wizardUserProps.getProperty(key, defaultValue);
        }
        return value;
    }
    
    /**
     * Collects distinct values, so SASHome=X and SASHome1=X give one entry; keys with no value
     * anywhere are skipped because the lookup default is null.
     */
    public Set<String> getPreferencesStartsWith(String prefix){
      HashSet<String> values = new HashSet<String>();
    	Set<String> keys = getPreferenceKeysStartsWith(prefix);
    	for (String key : keys){
    		String value = getPreference(key, null);
    		if (null != value){
    			values.add(value);
    		}
    	}
      return values;
    }
    
    public Set<String> getPreferenceKeys() {
      // A null prefix turns off the filter, so every key is returned.
      return getPreferenceKeysStartsWith(null);
    }
    
    /**
     * Lists the matching sharedKeys even if no value is set for them, plus the matching keys of
     * the user set; keys held only in the shared set are not listed.
     */
    public Set<String> getPreferenceKeysStartsWith(String prefix) {
    	HashSet<String> keys = new HashSet<String>();
        Iterator<String> it = sharedKeys.iterator();
        while (it.hasNext()){
            String key = it.next();
            if((null != prefix) && (! key.startsWith(prefix))) continue;
            keys.add(key); 
        }
    	Enumeration<Object> e = m_wizardUserProps.keys();
    	while (e.hasMoreElements()){
    		String key = (String)e.nextElement();
            if((null != prefix) && (! key.startsWith(prefix))) continue;
    		keys.add(key);
    	}
        return keys;
    	
    }
    
    /**
     * Returns the union of both sets' keys; save uses it to test whether SASHome and SASHome1
     * exist anywhere.
     */
    public Set<String> getSharedAndUserPreferenceKeysStartsWith(String prefix){
        HashSet<String> keys = new HashSet<String>();
        Enumeration<Object> e = m_wizardSharedProps.keys();
        while (e.hasMoreElements()){
            String key = (String)e.nextElement();
            if((null != prefix) && (! key.startsWith(prefix))) continue;
            keys.add(key);
        }
        Enumeration<Object> e1 = m_wizardUserProps.keys();
        while (e1.hasMoreElements()){
            String key = (String)e1.nextElement();
            if ((null != prefix) && (! key.startsWith(prefix))) continue;
            keys.add(key); 
        }
        return keys;
    }
}
