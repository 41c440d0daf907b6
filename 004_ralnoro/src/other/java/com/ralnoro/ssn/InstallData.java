/*
 * Holds the install properties in a Properties object tied to one install.properties file, which
 * starts in the temporary location and moves to a given directory when load is called. load and
 * loadTemporary both clear the current properties and read that file from a directory, but only
 * load switches the target file, marks the data as not temporary and merges the environments URL
 * from sassw.config; makeTemporary moves the target back. save and saveWithoutPasswords write
 * properties out and then delete any installprops.ini beside the written file, while m_changed
 * records value changes made through setProperty until resetChanged.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class holds all of the properties which are required for the install.
 */
public class InstallData
{
    // Properties
    public static final String  GRAPHAPPLET_IS_SELECTED     = "graphapplet.is.selected";
    public static final String  MSOFFICEINT_IS_SELECTED     = "msofficeint.is.selected";
    public static final String  DEPLOYMENT_IS_PLANNED       = "deployment.is.planned";
    public static final String  OS_LOCALHOST_FQDN_HOST_NAME = "os.localhost.fqdn.host.name";
    public static final String  OS_LOCALHOST_HOST_NAME      = "os.localhost.host.name";
    public static final String  OS_LOCALHOST_MACHINE_TYPE   = "os.localhost.machine.type";
    public static final String  OS_LOCALHOST_USER_HOME_DIR  = "os.localhost.user.home.dir";
    public static final String  SAS_HOME_DIR                = "sas.home.dir";
    public static final String  WINDOWS_UTILITIES_DIR       = "windows.utilities.dir";
    public static final String  WIZARD_MANAGER_TASK         = "wizard.manager.task";
    public static final String  WIZARD_TYPE                 = "wizard.type";
    public static final String  ZOS_BIT_COUNT               = "zos.bit.count";
    public static final String  ZOS_INTERMEDIATE_FILES      = "zos.intermediate.files";

    /**
     * Set by setProperty when a key is new or its value differs; nothing else here sets it, and
     * only resetChanged clears it.
     */
    private boolean             m_changed                   = false;
    /**
     * True until load runs, and again after makeTemporary.
     */
    private boolean             m_temporary                 = true;
    private Properties          m_installProps              = null;
    /**
     * The file that save writes and delete removes; it lies in the temporary location until load
     * switches it.
     */
    private File                m_propsFile                 = null;

    // ---------------------------------------------
    // InstallData()
    // ---------------------------------------------
    public InstallData()
    {
        m_installProps = new Properties();
        m_propsFile = new File(Globals.g_tempLocation,FILE_NAME);
    }

    // ---------------------------------------------
    // load()
    // ---------------------------------------------
    public static final String  FILE_NAME = "install.properties";

    /**
     * Clears first, so keys from earlier data never survive a load. The target file and temporary
     * flag switch before reading, so a later save writes into installDataDir even when no file was
     * found there. A missing file still returns true; only a read error returns false.
     */
    public boolean load(String installDataDir)
    {
        boolean valid = true;
        FileInputStream fis = null;

        clear();
        
        m_temporary = false;
        m_propsFile = new File(installDataDir,FILE_NAME);
        
        if (m_propsFile.isFile())
        {
            try
            {
                fis = new FileInputStream(m_propsFile);
                
                m_installProps.load(fis);
                fis.close();
                fis = null;
            }
            catch (Exception e)
            { 
                valid = false;
                Logging.log.info("Error loading install properties file: " + m_propsFile.getAbsolutePath());
            }
        }
        else
        {
            Logging.log.fine("Install properties file does not exist: " + m_propsFile.getAbsolutePath());
        }
        
        //
        // NOTE: Pick up the environments URL from an optional "sassw.config" next to the install properties.
        //
        File configFile = new File(installDataDir,"sassw.config");
        // SASENVIRONMENTSURL from the INI section properties replaces sas.environments.url; when
        // it is absent the property is removed, so a value loaded from install.properties does not
        // remain. Errors here are logged and do not change the return value.
        if (configFile.isFile())
        {
            try
            {
                PropsParser configINIFile = new PropsParser(true);
                configINIFile.load(configFile,null);
                
                String environmentsURL = configINIFile.getINIValue("properties","SASENVIRONMENTSURL",null);
                if (environmentsURL == null)
                {
                    removeProperty("sas.environments.url");
                }
                else
                {
                    setProperty("sas.environments.url",environmentsURL);
                }
            }
            catch (Exception e)
            {
                Logging.logStackTrace(e);
            }
        }

        return valid;
    }
    
    // ---------------------------------------------
    // loadTemporary()
    // ---------------------------------------------
    public boolean loadTemporary(String installDataDir)
    {
        // Reads install.properties from installDataDir like load, but keeps the current target
        // file and temporary flag and skips sassw.config, so a later save still writes to the
        // previous file.
        boolean valid = true;
        FileInputStream fis = null;
        
        clear();
        
        File propsFile = new File(installDataDir,FILE_NAME);
        
        if (propsFile.isFile())
        {
            try
            {
                fis = new FileInputStream(propsFile);
                
                m_installProps.load(fis);
                fis.close();
                fis = null;
            }
            catch (Exception e)
            { 
                valid = false;
                Logging.log.info("Error loading install properties file: " + propsFile.getAbsolutePath());
            }
        }
        else
        {
            Logging.log.fine("Install properties file does not exist: " + propsFile.getAbsolutePath());
        }
        return valid;
    }

    // ---------------------------------------------
    // makeTemporary()
    // ---------------------------------------------
    public void makeTemporary()
    {
        m_temporary = true;
        m_propsFile = new File(Globals.g_tempLocation, FILE_NAME);
    }

    // ---------------------------------------------
    // save()
    // ---------------------------------------------
    public boolean save()
    {
        // Writes to the current target file; the INI cleanup runs whether or not the write
        // succeeded, and m_changed is not reset here.
        boolean valid = false;
        
        try
        {
            FileOutputStream fos = new FileOutputStream(m_propsFile);
            
            m_installProps.store(fos,null);
            fos.close();
            fos = null;
            valid = true;
        }
        catch (Exception e)
        { 
            Logging.log.severe("Error saving install properties file: " + m_propsFile.toString());
        }
        deleteINIFile(m_propsFile.toString());
        return valid;
    }
    /**
     * This method saves the existing wizard data properties excluding passwords into the file path specified.
     *
     * @param filepath - file path to save properties
     *
     * @return - boolean representing if the properties were saved successfully.
     */
    // ---------------------------------------------
    // saveWithoutPasswords()
    // ---------------------------------------------    
    public boolean saveWithoutPasswords(String filepath)
    {
        boolean valid = false;
        Properties props = new Properties();
        
        String key = null;
        String value = null;
        
        // Only keys held directly in m_installProps are visited, and any key present in
        // Globals.g_installPasswords is left out whatever its value.
        Enumeration e = m_installProps.keys();
        while(e.hasMoreElements())
        {
            key = (String)e.nextElement();
            
            //store all properties that are not passwords
            if(!Globals.g_installPasswords.containsKey(key))
            {
                value = m_installProps.getProperty(key,null);
                if(value != null)
                {
                    props.setProperty(key,value);
                }
            }
        }
        try 
        {
            FileOutputStream fos = new FileOutputStream(new File(filepath));
            props.store(fos, null);
            fos.close();
            fos = null;
            valid = true;
            
        } 
        catch (Exception ex) 
        {
            Logging.log.severe("Error saving install properties file: " + props.toString());
        }
        // Cleans up the installprops.ini next to filepath, not next to the target file.
        deleteINIFile(filepath);
        return valid;
    }

    // ---------------------------------------------
    // deleteINIFile()
    // ---------------------------------------------    
    private void deleteINIFile(String propsFile)
    {
        //
        // NOTE: This method deletes any corresponding INI file, if it exists.
        //
        File iniFile;
        
        // The INI file is deleted only when the properties file exists as a file, so after a write
        // that created nothing, nothing is deleted; a failed delete passes without a message.
        File props = new File(propsFile);
        try
        {
            if(props.isFile())
            {
                iniFile = new File(props.getParentFile(),"installprops.ini");
                if(iniFile.isFile())
                {
                    if(iniFile.delete())
                    {
                        Logging.log.info("The installprops.ini file was successfully deleted: " + iniFile.toString());
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logging.logStackTrace(e);
        }
    }

    // ---------------------------------------------
    // clear()
    // ---------------------------------------------
    public void clear()
    {
        m_installProps.clear();
    }

    // ---------------------------------------------
    // delete()
    // ---------------------------------------------
    public boolean delete()
    {
        // A file that does not exist counts as deleted and returns true; the properties in memory
        // are untouched.
        boolean valid = false;
        
        try
        {
            if (m_propsFile.exists())
            {
                valid = m_propsFile.delete();
            }
            else
            {
                valid = true;
            }
            
        }
        catch (Exception e)
        {
            Logging.log.info("Error deleting install properties file: " + m_propsFile.toString());
        }
        return valid;
    }

    // ---------------------------------------------
    // getFilePath()
    // ---------------------------------------------
    public String getFilePath()
    {
    	return m_propsFile.toString();
    }
    
    // ---------------------------------------------
    // setProperty()
    // ---------------------------------------------
    public void setProperty(String key, String value)
    {
        // An absent key or a different value sets m_changed; setting k=v twice marks the change on
        // the first call, and the flag stays set either way. value must not be null, since
        // Properties rejects null values.
        String oldValue = getProperty(key,null);
        if (oldValue == null || !oldValue.equals(value))
        {
            m_changed = true;
        }
        m_installProps.setProperty(key,value);
    }

    // ---------------------------------------------
    // removeProperty()
    // ---------------------------------------------
    public void removeProperty(String key)
    {
        // Removal does not set m_changed.
        m_installProps.remove(key);
    }

    // ---------------------------------------------
    // getProperty()
    // ---------------------------------------------
    public String getProperty(String key,String defaultValue)
    {
        return m_installProps.getProperty(key,defaultValue);
    }

    // ---------------------------------------------
    // getProperties()
    // ---------------------------------------------
    public Properties getProperties()
    {
        // Returns the live object, so changes made through it bypass m_changed.
        return m_installProps;
    }

    // ---------------------------------------------
    // changed()
    // ---------------------------------------------
    public boolean changed()
    {
        return m_changed;
    }

    // ---------------------------------------------
    // resetChanged()
    // ---------------------------------------------
    public void resetChanged()
    {
        m_changed = false;
    }

    // ---------------------------------------------
    // isTemporary()
    // ---------------------------------------------
    public boolean isTemporary()
    {
        return m_temporary;
    }
}
