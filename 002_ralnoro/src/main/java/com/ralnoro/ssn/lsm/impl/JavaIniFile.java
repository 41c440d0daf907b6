package com.ralnoro.ssn.lsm.impl;

import com.ralnoro.ssn.lsm.ConfigInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * JavaIniFile class is the reference implementation for ConfigInterface.
 * It represents the java.ini file for given SAS Java Product.
 * It can extract the cmd line options for locale and store them for later reset.
 * 
 */

public class JavaIniFile implements ConfigInterface
{
	/**
	 * Matched as a substring anywhere in a JavaArgs value, so the value after this prefix is taken
	 * as the language up to the end of the argument.
	 */
	private static final String  VMOPTION_LANGUAGE = "-Duser.language=";  //$NON-NLS-1$
    private static final String  VMOPTION_COUNTRY = "-Duser.country=";    //$NON-NLS-1$
    /**
     * Any line containing this text, even inside a comment or value, is treated as a JavaArgs
     * entry when loading and rewriting.
     */
    private static final String  JAVA_ARGS ="JavaArgs_";                // Used in java.ini only
    private static final String  EQUAL_STRING ="=";

	/**
     * Contents of the java.ini which has the cmd line options
     */
    private List iniContents = null;

	/**
	 * JavaArgs entries in file order; list position, not the parsed key number, decides the
	 * renumbered key and the rewrite order.
	 */
	private List listJavaArgs = null;
    
    /**
     * User's desired locale to be stored to java.ini for later reset
     */
    private Locale locale = null;
    
    /**
     * full path and name of the java.ini file
     */
    private String configFile = null;
    
    /**
     * Indicator whether SAS Java Product is installed or not
     */
	private boolean bInstalled;

	

	/**
	 * 
	 */
	public JavaIniFile(String file)
	{
		// Nothing is read here; contents, args and locale stay null until load() runs.
		super();
		configFile = file;
		
	}
	
	/**
	 * Load java.ini file to internal storage of JavaIniFile. 
	 * Existing objects will be replaced if any.
	 */
	public synchronized void  load() throws FileNotFoundException, IOException
	{
		// Built in locals and assigned to the fields only at the end, so an exception while
		// reading leaves the previous state untouched.
		List iniContents = new ArrayList();
        List listJavaArgs = new ArrayList();
        Locale locale = null;
        int index;
        String arg;
        File file;
        
        file = new File(configFile);
        
        // A missing path or a directory is not an error: the object is marked not installed,
        // fields keep their old values, and store() does nothing.
        if (!file.isFile())
        {
        	bInstalled = false;	
        	return;
        }
        else
        	bInstalled = true;
        
        // Stage 1. Parse out JavaArgs_* to listJavaArgs
        BufferedReader in = new BufferedReader(new FileReader(configFile));
        

        // Every line is kept verbatim, including blank ones, so store() can write back lines it
        // does not understand.
        for (String line; (line = in.readLine()) != null;) 
        {
        	iniContents.add(line);  // This is to preserve other lines so that it can be stored back latter
            if (line.indexOf(JAVA_ARGS) != -1)
            {
                // Splits at the first '=', so "JavaArgs_1=-Duser.language=ja" gives key
                // "JavaArgs_1" and arg "-Duser.language=ja". A matching line without '=' makes
                // index -1 and substring throws.
                index = line.indexOf(EQUAL_STRING.charAt(0));
                String key = line.substring(0, index); 
                arg = line.substring(index + 1);
                // The constructor parses the number after the prefix, so a key like "JavaArgs_x"
                // throws NumberFormatException and the load fails.
                JavaArgs javaArgs = new JavaArgs(key, arg);
                listJavaArgs.add(javaArgs);
            }
        }
        // Not reached if a line throws, so the reader stays open in that case.
        in.close();

        if ( listJavaArgs.size() != 0)
        {
            //Stage 2. Parse out Locale from listJavaArgs
            String language = null;
            String country = null;
            Iterator iter = listJavaArgs.iterator();
            // If an option appears more than once, the last occurrence wins.
            while (iter.hasNext())
            {
                JavaArgs javaArgs = (JavaArgs)iter.next();
                arg = javaArgs.getArg();
                if (arg.indexOf(VMOPTION_LANGUAGE) > -1)
                {
                    language = arg.substring(VMOPTION_LANGUAGE.length());
                }
                else if (arg.indexOf(VMOPTION_COUNTRY) > -1)
                {
                    country =  arg.substring(VMOPTION_COUNTRY.length());
                }             
            }
            // A country without a language yields no locale; language alone yields a language-only
            // Locale.
            if (language != null && country != null)
                locale = new Locale(language, country);
            else if (language != null)
                locale = new Locale(language);
        }
        this.iniContents = iniContents;
        this.listJavaArgs = listJavaArgs;
        this.locale = locale;
	}
	
	/**
	 * Writes configuration(in this case java.ini) file to outFile on file system. 
	 * If no changes has been made to java.ini, then java.ini will be copied to 
	 * update java.ini. 
	 */
	public void store(String outFile) throws IOException
	{
		// Without a loaded file there is nothing to write, and no output file is created.
		if (bInstalled == false)
			return;
		PrintWriter  out = new PrintWriter(new FileWriter(outFile));
		
		// Lines are written with the platform line separator, which can differ from the separators
		// in the original file.
		for (int i = 0; i < iniContents.size(); i++)
		{
			String line = (String)(iniContents.get(i));
			out.println(line);
		}
		out.flush();
		out.close();
	
	}
	
	/**
	 * Writes configuration file back to its original location on the file system. 
	 * If no changes has been made to the java.ini, then java.ini will be copied to 
	 * update java.ini. 
	 */
	public void update() throws IOException
	{
		store(configFile);
	}
	
	/**
     * Updates the listJavaArgs and iniContents list to have the latest state requested by the user.
     * Returns the latest JavaArgs_X count as a string or null if JavaIniFile is invalid i.e. no java.ini file
     */
	private String updateJavaAgrsList()
	{
		// Returns null when no java.ini was found, before the null lists are touched.
		if (bInstalled == false)
        {
		    return null;
        }
        else
        {
            // A null locale removes both the language and country options, and any other JavaArgs
            // keep their order.
            if (locale == null)
            {
                Iterator iter = listJavaArgs.iterator();
                while (iter.hasNext())
                {
                    JavaArgs javaArgs = (JavaArgs)iter.next();
                    String arg = javaArgs.getArg();
                    if (arg.indexOf(VMOPTION_LANGUAGE) > -1)
                    {
                        iter.remove();
                    }
                    else if (arg.indexOf(VMOPTION_COUNTRY) > -1)
                    {
                        iter.remove();
                    }
                }

            }
            else 
            {
                String language = locale.getLanguage();
                String country = locale.getCountry();
                int posLanguage = -1;
                int posCountry = -1;

                // Check whether language and country tags exist in listJavaArgs or not
                for (int i = 0; i < listJavaArgs.size(); i++)
                {
                    JavaArgs javaArgs = (JavaArgs)listJavaArgs.get(i);
                    String arg = javaArgs.getArg();
                    // If an option repeats, only the last position is updated and the earlier ones
                    // keep their old values.
                    if (arg.indexOf(VMOPTION_LANGUAGE) > - 1)
                    {
                        posLanguage = i;
                    }
                    else if (arg.indexOf(VMOPTION_COUNTRY) > - 1)
                    {
                        posCountry = i;
                    }
                }

                // Locale.getLanguage() returns an empty string rather than null, so this branch
                // runs even for an empty locale language.
                if (language != null) 
                {
                    if (posLanguage != -1)
                    {  // Update
                        JavaArgs javaArgs = (JavaArgs)listJavaArgs.get(posLanguage);
                        javaArgs.setArg(VMOPTION_LANGUAGE + language);
                    }
                    else
                    {  // Add
                        // Uses size+1 as a provisional key; organizeListJavaArgs renumbers all
                        // keys afterwards anyway.
                        JavaArgs newJavaArg = new JavaArgs((listJavaArgs.size() + 1), VMOPTION_LANGUAGE + language);
                        listJavaArgs.add(newJavaArg);
                    }
                }
                // Country option is only written together with a language option
                if (country != null && language != null) 
                {
                    if (posCountry != -1)
                    {  // Update
                        JavaArgs javaArgs = (JavaArgs)listJavaArgs.get(posCountry);
                        javaArgs.setArg(VMOPTION_COUNTRY + country);
                    }
                    else
                    {  // Add
                        JavaArgs newJavaArg = new JavaArgs((listJavaArgs.size() + 1), VMOPTION_COUNTRY + country);
                        listJavaArgs.add(newJavaArg);
                    }
                }
               
            }
            // Renumbering must come before rewriting iniContents, or lines would be written with
            // stale keys.
            organizeListJavaArgs();
            updateIniContentsList();
            return String.valueOf(listJavaArgs.size());
        }
    }

    /**
     * Update the iniContents list. 
     * Replaces current JavaArgs_X lines with the contents of listJavaArgs
     */
    private void updateIniContentsList()
    {
        // The first JavaArgs line marks the place where the whole rebuilt block is inserted, so
        // scattered entries end up together there.
        int indexJavaArgsLine = -1;
        Iterator iter = iniContents.iterator();
        int currentIndex = 0;
        while (iter.hasNext())
        {
            String line = (String)iter.next();
            int indexCmdLineArg = line.indexOf(JAVA_ARGS);
            if (indexCmdLineArg != -1)
            {     
                // Remember where this line is located so listJavaArgs can replace it
                if (indexJavaArgsLine == -1)
                {
                    // This is the position in the original list; lines removed before it are not
                    // JavaArgs, so it is still valid after removal.
                    indexJavaArgsLine = currentIndex;
                }
                iter.remove();
            }
            currentIndex++;
        }

        // If the file had no JavaArgs lines, newly added options are appended at the end of
        // iniContents.
        if (indexJavaArgsLine == -1)
        {
            indexJavaArgsLine = iniContents.size();
        }
        if (indexJavaArgsLine != -1)
        {
            for (int i = 0; i < listJavaArgs.size(); i++)
            {
                JavaArgs javaArgs = (JavaArgs)listJavaArgs.get(i);
                iniContents.add((indexJavaArgsLine + i), (javaArgs.keyStr + EQUAL_STRING + javaArgs.argStr));
            }
        }
    }

    /**
     * Organizes listJavaArgs so the JavaArgs_X keys are consecutive
     * i.e. JavaArgs_1, JavaArgs_3 become JavaArgs_1, JavaArgs_2
     */
    private void organizeListJavaArgs()
    {
        // Keys become 1..n in list order, for example JavaArgs_2 and JavaArgs_5 become JavaArgs_1
        // and JavaArgs_2.
        for (int i = 0; i < listJavaArgs.size(); i++)
        {
            JavaArgs javaArgs = (JavaArgs)listJavaArgs.get(i);
            javaArgs.setKey(i + 1);
        }

    }
    
    /**
     * JavaArgs class is used to store each java options, which is in the format of 
     * JavaArgs_X=options (i.e. X must be a number greater than 0, 
     * e.g. JavaArgs_1=-Duser.language=ja)
     */

    private class JavaArgs
    {
        private int index = 0;
        private String keyStr = null;; 
        private String argStr = null ;
        
        public JavaArgs(String key, String arg){
            // Throws NumberFormatException if the text after the prefix is not an integer.
            index = Integer.parseInt(key.substring(JAVA_ARGS.length()));
            keyStr = key;
            argStr = arg;
        }
        
        public JavaArgs(int index,  String arg){
            this.index = index;
            keyStr = (JAVA_ARGS + index);
            argStr = arg;
        }
        
        public String getKey()
        {
            return keyStr;
        }
        
        public String getArg()
        {
            return argStr;
        }
        
        public int getIndex()
        {
            return index;
        }
        
        public void setKey(String key)
        {
            keyStr = key;
            // The key must start with the prefix followed by a number, or parsing throws.
            index = Integer.parseInt(key.substring(JAVA_ARGS.length()));
        }
        
        public void setKey(int index)
        {
            this.index = index;
            keyStr = (JAVA_ARGS + index);
        }
        
        public void setArg(String arg)
        {
            argStr = arg;
        }
        
    }
    /**
     * Getter for Locale 
     * @return Locale or null if none is set
     */
    public Locale  getLocale()  {return locale;}
    /**
     * sets the Locale in configuration(in this case java.ini)file
     * @param locale
     */
    public void setLocale(Locale locale) 
    {  
    	// Rebuilds the in-memory lines right away; the file changes only on store() or update().
    	this.locale = locale;
    	updateJavaAgrsList();
    }

    /**
     * gets full path and name of configuration(in this case java.ini) file
     */
    
    public String getConfigurationFile() {return configFile;}

    /**
     * gets contents of the configuration(in this case java.ini) file
     */
    
    public List getContents() {return iniContents;}
    
    /**
     * validates contents of the configuration(in this case java.ini) file
     * @return 0 for OK, 1 means no cmd line options from java.ini , 2 means error in java.ini
     */
    public int validate() 
    {
    	// A list with size below one is always empty, so 2 is never returned. Throws if load() has
    	// not filled the list.
    	if(listJavaArgs.isEmpty())
    	{
    		return ConfigInterface.CONFIGFILE_EMPTY;		
    	}
    	else if(listJavaArgs.size() < 1)
    	{
    		return ConfigInterface.CONFIGFILE_NOT_SUPPORTED;	
    	}
    	else
    		return ConfigInterface.CONFIGFILE_VALID;
    }
    
    public boolean isInstalled()
    {
    	return bInstalled ;
    }
    
    public Object   clone()
	{
		JavaIniFile iniFile = null;;
		try
		{
			// Shallow copy: the clone shares the contents and args lists and the locale with this
			// object.
			iniFile = (JavaIniFile)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
		return iniFile;
	}

	public void printDebug()
	{
		if ( locale != null)
			System.out.println("Locale->"  + locale.toString());
		for (int i = 0; i < iniContents.size() ;i++)
		{
			System.out.println(i + "-->" + (String)iniContents.get(i));
		}
	}

}
