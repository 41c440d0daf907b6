/*
 * Collects default install properties from one or more properties files into a single Properties
 * object and records, in the global g_installPropsSource map, which file each key last came from.
 * A later load overrides keys from earlier ones, and save writes the merged set to
 * all_install_default.properties in the user's home directory.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeMap;

/**
 * This class holds defaults which are shared across all installs which are determined at runtime.
 */
public class InstallDefaults
{
    // Members
    private Properties m_installDefaults = null;

    // ---------------------------------------------
    // InstallDefaults()
    // ---------------------------------------------
    public InstallDefaults()
    {
        // Creating an instance replaces the global source map with an empty sorted map, discarding
        // the records of any earlier instance.
        m_installDefaults = new Properties();
        
        //
        // NOTE: This is used to keep track of non-default property sources within the install pipeline.
        //
        Globals.g_installPropsSource = new TreeMap<String,String>();
    }

    // ---------------------------------------------
    // load()
    // ---------------------------------------------
    public boolean load(String properties)
    {
        // Returns true once the file is read into the defaults; a missing file returns false. The
        // file is read a second time to list its keys, each mapped to the path as given, so a key
        // loaded from a.properties and then b.properties ends with b's value and source.
        boolean valid = false;
        
        try
        {
            FileInputStream fis = null;
            File propsFile = new File(properties);

            if (propsFile.isFile())
            {
                fis = new FileInputStream(propsFile);
                
                m_installDefaults.load(fis);
                fis.close();
                fis = null;
                valid = true;
                
                //
                // NOTE: Record this file as the source of every property it contains.
                //
                Properties props = new Properties();
                fis = new FileInputStream(propsFile);
                props.load(fis);
                fis.close();
                fis = null;
                
                Enumeration e = props.keys();
                while(e.hasMoreElements())
                {
                    Globals.g_installPropsSource.put((String)e.nextElement(),properties);
                }
            }
            else
            {
                Logging.log.fine("Properties file does not exist: " + properties);
            }
        }
        catch (Exception e)
        {
            Logging.log.info("Error loading properties file: " + properties);
        }
        
        return valid;
    }

    // ---------------------------------------------
    // save()
    // ---------------------------------------------
    public boolean save()
    {
        String defaults = null;
        boolean valid = false;
        FileOutputStream fos;
        
        // Always writes the same file in user.home, replacing whatever it held before.
        defaults = Utils.joinPath(System.getProperty("user.home"),"all_install_default.properties");

        try
        {
            File defaultsFile = new File(defaults);
            fos = new FileOutputStream(defaultsFile);

            m_installDefaults.store(fos,null);
            fos.close();
            fos = null;
            
            valid = true;
        }
        catch (Exception e)
        {
            Logging.log.info("Error saving install all default properties file: " + defaults);
        }

        return valid;
    }

    // ---------------------------------------------
    // getNames()
    // ---------------------------------------------
    public Enumeration getNames()
    {
        // Lists the names of all defaults loaded or set so far.
        return m_installDefaults.propertyNames();
    }

    // ---------------------------------------------
    // setDefault()
    // ---------------------------------------------
    public void setDefault(String key, String value)
    {
        m_installDefaults.setProperty(key,value);
    }

    // ---------------------------------------------
    // getDefault()
    // ---------------------------------------------
    public String getDefault(String key,String defaultValue)
    {
        return m_installDefaults.getProperty(key,defaultValue);
    }
}
