/*
 * Holds configuration default properties merged from one or more files, records in a global map
 * which file each key came from, and can write the merged set back out. A later load overrides
 * earlier values for the same key, and the later file also replaces the recorded source.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeMap;

public class ConfigureDefaults
{
  private Properties m_configDefaults = new Properties();

  /**
   * Each new instance replaces the global source map, so sources recorded by an earlier instance
   * are dropped.
   */
  public ConfigureDefaults()
  {
    // create a Map for the Global Properties
    Globals.g_configPropsSource = new TreeMap<String,String>();
  }

  /**
   * Returns true once the file has been merged, even if recording its sources afterwards fails; a
   * path that is not a regular file, or a failed first read, returns false.
   */
  public boolean load(String properties)
  {
    boolean valid = false;
    try
    {
      File propsFile = new File(properties); 
      if (propsFile.isFile()) {
        FileInputStream fis = new FileInputStream(propsFile);
        m_configDefaults.load(fis);
        fis.close();
        valid = true;
        Logging.log.fine("Properties loaded from: " + properties);
        
        // load a second copy holding only this file's properties, so the
        // source file of each key can be recorded
        Properties props = new Properties();
        fis = new FileInputStream(propsFile);
        props.load(fis);
        fis.close();
        for (Enumeration e = props.keys(); e.hasMoreElements();)
        {
          Globals.g_configPropsSource.put((String)e.nextElement(), properties);
        }
      }
      else {
        Logging.log.fine("Properties file does not exist: " + properties);
      }
    }
    catch (Exception e)
    {
      Logging.log.info("Error loading properties file: " + properties);
      Logging.logStackTrace(e);
    }
    return valid;
  }
  
  /**
   * Writes every merged key with no header comment, replacing the file; any failure is logged and
   * returns false.
   */
  public boolean save(String filePath)
  {
    boolean valid = false;
    try
    {
      File defaultsFile = new File(filePath); 
      FileOutputStream fos = new FileOutputStream(defaultsFile);
      m_configDefaults.store(fos, null);
      fos.close();
      valid = true;
    }
    catch (Exception e)
    {
      Logging.log.info("Error saving configuration all default properties file: " + filePath);
      Logging.logStackTrace(e);
    }
    return valid;
  }

  public Enumeration getNames()
  {
    return m_configDefaults.propertyNames();
  }

  public void setDefault(String key, String value)
  {
    m_configDefaults.setProperty(key, value);
  }

  /**
   * Returns defaultValue when the key was never loaded or set.
   */
  public String getDefault(String key, String defaultValue)
  {
    return m_configDefaults.getProperty(key, defaultValue);
  }
  
}
