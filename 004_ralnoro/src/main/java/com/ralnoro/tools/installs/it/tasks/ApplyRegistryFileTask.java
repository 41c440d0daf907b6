package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.WindowsRegistry;
import com.ralnoro.tools.installs.it.schema.install.gen.ApplyRegistryFile;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
* Classname:  ApplyRegistryFileTask
* Superclass: InstallationTask
*
* This task class is used to apply registry files
* to the Windows registry.
*/

public class ApplyRegistryFileTask extends InstallationTask
{
  private String            _registryFile = null ;
  protected Map<String,Map<String,String>> ini;
  private WindowsRegistry   _winReg       = null ;
  /**
   * OS code 1 is treated as Windows throughout this class.
   */
  public static final boolean WINDOWS_OS = (TaskHelper.getOS() == TaskHelper.OS_WINDOWS) ;
  
  //Default constructor
  public ApplyRegistryFileTask(){
    // We should only initialize this class if we are on Windows
    if(WINDOWS_OS)
      _winReg = new WindowsRegistry() ;
  }
  /**
   * (non-Javadoc)
   * Describes a task for log messages
   * 
   * @return  Message describing the task
   * @see com.ralnoro.tools.installs.it.tasks.Task#descriptionForLog()
   */  
  public String descriptionForLog()
  { 
    // No description is provided for this task
    return null ;
  }
  
/**
 * (non-Javadoc)
 * Run this task and throw exceptions if errors are encountered.
 * 
 * @see com.ralnoro.tools.installs.it.tasks.Task#execute()
 */
	public void execute() throws InstallException
	{
	    // We should only do anything for Windows machines
	    if (!WINDOWS_OS)
	    {
	    	log.info("Skipping execute for ApplyRegistryFile task running on non-Windows OS");
	    	return;
	    }
	    // Set before the undo branch so uninstall reads the same log that an install writes.
	    _winReg.setUninstallLog(getController().metadataBackupDirectory(), "ApplyRegistryFile");
	    
	    /*
	    * When undoing, remove the registry keys recorded
	    * in the uninstall data instead of applying the file.
	    */
	    if (isUndo())
	    {
	        _winReg.uninstallRegistryKeys();
	        return;
	    }
	    
	    _registryFile = resolveProperty(((ApplyRegistryFile)getData()).getFile()) ;
		log.info("Applying Windows registry file: " + _registryFile) ;

		Set<String> keys = new HashSet<String>() ;
	
		try
		{
      parseIni(_registryFile) ;
		}
		catch(FileNotFoundException fnfe)
		{
		  throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this, 
		      getBundle().messageString("ApplyRegistryFile.RegFileNotFound", _registryFile),
		      "The registry file to process can not be found: " + _registryFile, new Exception() ) ;
		}
		catch(IOException ioe)
		{
		  throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, this, 
		      getBundle().messageString("ApplyRegistryFile.ErrorReadingRegFile", _registryFile),
		      "An error occurred while reading registry file " + _registryFile, new Exception()) ;
		}
		// Insertion order of the parsed file is kept because ini is a LinkedHashMap.
		keys = ini.keySet() ;
		
		//Set bitesMode of registry
		setBitMode();
		// Runs in the bit mode chosen by setBitMode; a second pass may follow.
		processRegistryFile(keys) ;
		
		//for 64 bit we need to process registry file on both 64-bit and 32-bit
		if (processForThirtyTwoBit()) 
		{
		    log.info("In addition to applying the registry file to the 64-bit Windows registry, applying registry file " + _registryFile + " to the 32-bit Windows registry") ;
		    // Second pass over the same keys after processForThirtyTwoBit switched the mode to 32.
		    processRegistryFile(keys) ;
		}
		
		// Written only after every pass succeeds; an exception earlier skips it.
		_winReg.writeUninstallData() ;
	}

	/*
	* If this installer is running on a 64-bit
	* Windows machine, then the bit mode
	* can be set to 32.
	*/
	protected void setBitMode() 
	{
	    if (TaskHelper.getOS() == TaskHelper.OS_WINDOWS)
	    {
	    	log.info("is windows");
	        // Suffix "win" is treated as 32-bit Windows, where the mode is left alone.
	        if (TaskHelper.getOS_Suffix().equals("win")) 
	        {
	        	//32-bit
	            return;
	        }
	        else 
	        {
	            //64-bit Windows
	            if ((((ApplyRegistryFile)getData()).getWriteBitMode() != null) &&
	                (((ApplyRegistryFile)getData()).getWriteBitMode().equals("32"))) 
	            {
	                log.info("Windows 64-bit: Applying registry file to 32-bit Windows registry");
	                _winReg.setBitMode(WindowsRegistry.mode32);
	            }
	        }
	    }
	}
	
	//for 64 bit we need to process registry file on both 64-bit and 32-bit
	protected boolean processForThirtyTwoBit()
	{
		// Only suffix "wx6" with mode "32and64" asks for the extra pass; it also switches the
		// helper to 32-bit mode as a side effect.
		if (TaskHelper.getOS_Suffix().equals("wx6") &&
				(((ApplyRegistryFile)getData()).getWriteBitMode() != null) &&
                (((ApplyRegistryFile)getData()).getWriteBitMode().equals("32and64")))
		{
			_winReg.setBitMode(WindowsRegistry.mode32);
			return true;
		}
		return false;
	}
	/**
	 * (non-Javadoc)
	 * Run this task's post-execution step.
     * 
	 * @throws Exception
	 * @see com.ralnoro.tools.installs.it.tasks.Task#postExecute()
	 */
	public void postExecute() throws Exception
	{
	    
	}
/**
 * (non-Javadoc)
 * Retry this task
 * 
 * @see com.ralnoro.tools.installs.it.tasks.Task#retry()
 */
    public void retry() throws InstallException
	{
	    execute();
	}
	
	/**
	 * Roll back this task
	 * @see com.ralnoro.tools.installs.it.tasks.Task#rollback()
	 */
	public void rollback() throws InstallException
	{
	    // We should only do anything for Windows machines
	    if (WINDOWS_OS)
	        _winReg.rollbackRegistryKeys() ;
	    else
	    	log.info("Skipping rollback for ApplyRegistryFile task running on non-Windows OS");
	      
	}	

	
	/*
	 * This method is used to call processRegistryKey for each registry key
	 * in _registryFile.
	 * 
	 */
	protected void processRegistryFile(Set<String> keys) 
	{
		for (String key : keys)
		{
			Map<String, String> data = ini.get(key);
			processRegistryKey(key, data);
		}
	}

	
	protected void processRegistryKey(String keyWithHive, Map<String, String> section) 
	{
		// Hive and key both come from the section header, for example the hive prefix and the
		// remaining path of "[HIVE\\Path\\Sub]".
		int hive = WindowsRegistry.stringToHive(keyWithHive) ;
		String key = WindowsRegistry.determineKey(keyWithHive) ;
		
	    log.info("Processing registry key :" + keyWithHive) ;

  		if(!_winReg.createKey(hive, resolveProperty(key)))
  		{
  		    // The first key that fails aborts the remaining sections.
  		    throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,
  		            getController().getBundle().messageString("AppleRegistryFile.ErrorCreatingKey", keyWithHive),
  		            "an error occurred creating the registry key: " + keyWithHive , null);
  		}			
  	    processNameDataPairs(hive, resolveProperty(key), section) ;
	}
	
	protected boolean processNameDataPairs(int hive, String key, Map<String, String> section) {
		boolean result = true;
		String tmpName = "";
		if((section != null) && !section.isEmpty())
		{
	        Set<String> names = new HashSet<String>() ;
			names = section.keySet() ;

		    for(String name : names)
		    {
		    	// Names that are empty strings are skipped.
		    	if(!name.equals(""))
		    	{
		    		log.info("Processing name: " +name);
		    		// Throws on a null value; the parser never stores null values, though a null
		    		// section map is skipped above.
		    		String data = removeOuterQuotes(section.get(name));
			
		    		//If name is @, then the name is the default name. and set it tmpName to ""
		    		if(name.equals("@"))
		    			tmpName = "";
		    		else
		    			tmpName = removeOuterQuotes(name);
		    		
		    		// Every value is written with the same type code 109, whatever the data looks
		    		// like.
		    		if(!_winReg.setValue(hive, key, resolveProperty(tmpName), resolveProperty(data), WindowsRegistry.REG_SZ))
		    		{
			            throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,
			            		getController().getBundle().messageString("ApplyRegistryFile.ErrorWritingValue", name, WindowsRegistry.determineKeyWithHive(hive, key)),
	    						"An error occurred setting the value for " +name+ " in the registry key " + WindowsRegistry.determineKeyWithHive(hive, key), null);
		    		}	    		
		    	}
		    	else 
		    		continue;
		    }
		}
		return result;
		
	}
	
	protected void parseIni(String path) throws IOException {
		String section = null;	    
	    // Reads through the controller file system rather than java.io directly.
	    InputStream is = getController().getFS().getInputStream(path);
	 	BufferedReader br = new BufferedReader(new InputStreamReader(is));
	    // Requires the header to start at column 0; e.g. "[A\\B]" gives section "A\\B".
	    Pattern sectionRegex = Pattern.compile("^\\[([^]]+)\\]");
	    // Everything before the first '=' is the name and the rest is the value, so "a=b=c" gives
	    // name "a" and value "b=c".
	    Pattern keyValueRegex = Pattern.compile("^\\s*([^=]+)=(.*)$");	    
		Map<String, String> props = null;
		ini = new LinkedHashMap<String, Map<String, String>>();		
		String line;	
		while ((line = br.readLine()) != null) 
		{
			Matcher sectionMatch = sectionRegex.matcher(line);
			Matcher keyValueMatch = keyValueRegex.matcher(line);			
			if (sectionMatch.matches()) 
			{
				// A section with no name=value lines is not stored.
				if (props != null)
				{
					ini.put(section, props);					
				}				
				section = sectionMatch.group(1);
				props = null;
			} 
			else if (keyValueMatch.matches()) 
			{
				if (props == null) 
				{
					props = new LinkedHashMap<String, String>();
				}
				// A repeated name within a section keeps only the last value.
				props.put(keyValueMatch.group(1), keyValueMatch.group(2));
			}
		}
		// Stores the final section; if the file has no headers or no pairs, a null key or null map
		// is stored.
		ini.put(section, props);		
	}
    
    static String removeOuterQuotes(String str)
    {
        // Strips at most one quote from each end; a lone quote "\"" becomes an empty string.
        if(str.startsWith("\"")) 
        	str = str.substring(1, str.length()) ;
        if(str.endsWith("\"")) 
        	str = str.substring(0, str.length() - 1);
		return str;
    }
}
