package com.ralnoro.ssn.lsm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * This interface represents SAS configuration files.
 */
public interface ConfigInterface extends Cloneable {

  /**
   * Marker indicating that configuration file is valid
   */
  public final static int CONFIGFILE_VALID = 0;

  /**
   * Marker indicating configuration file is empty
   */
  public final static int CONFIGFILE_EMPTY = 1;

  /**
   * Marker indicating configuration file is not in a supported format
   */
  public final static int CONFIGFILE_NOT_SUPPORTED = 2;

  /**
   * Load the config file contents
   *            
   * @throws FileNotFoundException 
   *            If the config file does not exist
   *            
   * @throws IOException
   *            In a case of any I/O exception while loading config file
   */
  void load() throws FileNotFoundException, IOException;
  
  /**
   * Writes out the configuration file with updated settings
   * 
   * @param comment
   *            Optional comment string documenting the update
   * @throws IOException
   *            In a case of any I/O exception while storing config file
   */
  void store(String comment) throws IOException;
  
  /**
   * Update any locale (if supported)
   * 
   * @throws IOException
   *            In a case of any I/O exception while updating
   */
  void update() throws IOException;

  /**
   * Store new locale to be used if configuration settings support translatable
   * messages.
   * 
   * @param locale
   *            <code>Locale</code> to update in configuration file
   */
  void setLocale(Locale locale);

  /**
   * Locale property value as stored in configuration file
   * 
   * @return Returns <code>locale</code>
   */
  Locale getLocale();
  
  /**
   * Returns name of config file
   * 
   * @return name of config file
   */
  public String getConfigurationFile();
  
  /**
   * Return copy of contents from config file
   * @return contents of config file
   */
  public List getContents();
  
  /**
   * Verify config file contents. Returned below codes represents 
   * current state of config information in configuration file.
   * 
   * CONFIGFILE_VALID - Indicates info in config file is valid
   * CONFIGFILE_EMPTY - Indicates that config file exists but entry does not exists in it.
   * CONFIGFILE_NOT_SUPPORTED - Indicates that config file format is not supported.
   * 
   * @return one of the CONFIGFILE_* codes
   */
  int validate();
  
  /**
   * Indicates whether the configuration file is installed or not.
   * 
   * @return true if the configuration file is installed, otherwise false
   */
  boolean isInstalled();   
  
  /**
   * Creates a clone of copy of the object
   * 
   * @return Clone of object
   */
  public Object clone();
 
  /**
   * Prints debug information
   */
  public void printDebug();  
}
