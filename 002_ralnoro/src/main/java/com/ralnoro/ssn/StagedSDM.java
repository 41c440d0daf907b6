package com.ralnoro.ssn;

import com.ralnoro.tools.deploy.util.SASRuntimeWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import org.apache.commons.io.FileUtils;

/**
 * Handle the details of staging the SAS Deployment Manager, such as copying the 
 * sdm to a temp/staging directory.
 * 
 * This object also stores information about the alternate directory where the jre and 
 * the sdm are staged.
 * 
 */
public class StagedSDM
{

    private static String sdmRestartCommandLineOption = "-sdmrestartedfromaltlocation";
    
    /**
     * Static, so the restart state is shared by every StagedSDM in the process.
     */
    private static boolean sdmRestartedFromAltLocation = false;
    
    private static String[] originalCmdLineOptions = null;
    
    private String sdmRootDir;
    
    private String stagingDir;

    private File sourceJREDir = null;
    
    private File altJREDir = null;
    
    private File sourceSDMDir = null;
    
    private File altSDMDir = null;
    
    private String launchercmd;
    
    private String launcherargs;
    
    /**
     * Filled only while getOriginalCmdLineOptions scans for -javaoptions, so it is empty until
     * launcher args have been built once.
     */
    private static String xmxValueFromCmdOptions = "";
    
    private static String xmxValueFromSasdmIni = "";
    
    
    /**
     * Static heap option written into the staged launcherargs. Once set, an empty value never
     * clears it.
     */
    private static String xmxValue = "";
    
    /**
     * Loads sasdm.ini from sdmRootDir straight away, so a missing or unreadable file fails
     * construction rather than a later staging step.
     */
    public StagedSDM (String sdmRootDir, String stagingDir) throws StagedSDMException
    {
        this.sdmRootDir = sdmRootDir;
        this.stagingDir = stagingDir;
        // Loading the values from sasdm.ini will also validate that it exists and 
        // can be access because we need to use those values.
        try
        {
            loadCurrentSasdmIni();
        }
        catch (StagedSDMException e)
        {
            throw new StagedSDMException("Error loading sasdm.ini", e);
        }
    }

    /**
     * Copies the running JRE (java.home) into stagingDir/jre. Copying over an existing tree merges
     * into it and keeps file dates.
     */
    public void copyJREToAltLocation() throws StagedSDMException
    {
        File source = null;
        
        try
        {
            source = getSourceJREDir();
        }
        catch (StagedSDMException e)
        {
            throw new StagedSDMException("Unable to determine the source jre.", e);
        }
        File destination = getAltJREDir();

        if (source != null && destination != null){
            String linkSource = buildJrePathByOS(source.getPath());
            // Always uses a forward slash. It is only used on Solaris, where the link replaces
            // bin/java.
            String linkDestination = destination.getAbsolutePath() + "/bin/java";
            Logging.log.info("Copying the jre to an alternate location for staging SAS Deployment Manager: " +
                             "source: " + source.getAbsolutePath() + 
                             " destination: " + destination.getAbsolutePath());
            try
            {
                FileUtils.copyDirectory(source, destination, true); 
                // Value 1 is taken as the OS where file modes are skipped. Everywhere else, copied
                // files get their modes set again, because copyDirectory does not keep execute
                // bits.
                if (Utils.getOS() != Utils.OS_WINDOWS) {
                    Utils.setFileModeOnDirectoryTree(destination);
                }     
                // On Solaris, bin/java in the copy becomes a symbolic link to the
                // architecture-specific java binary in the original JRE. The old copy is deleted
                // first, because ln -s fails if the target exists.
                if (isOsSolaris()) {
                    FileUtils.deleteQuietly(new File(linkDestination));
                    Process p = SASRuntimeWrapper.getRuntime().exec( new String[]{"ln", "-s", linkSource, linkDestination} );
                    // The exit code of ln is not checked. Only an interrupt while waiting becomes
                    // an exception.
                    p.waitFor();
                }
            }
            catch (IOException e)
            {
                throw new StagedSDMException("An error occurred copying the jre to the alternate location: " +
                                             "source: " + source.getAbsolutePath() + 
                                             " destination: " + destination.getAbsolutePath(),
                                             e);
            }
            catch (InterruptedException ie) {
                // The interrupt is not kept as the cause, and the thread's interrupt flag is not
                // restored.
                throw new StagedSDMException(String.format("An error occurred linking the jre from the original location: %s to the temporary location: %s",
                                             linkSource, linkDestination));                
            }
        }
    }
   /**
    * This method will return the jre path based on Operating system
    * 
    * @param sourcePath - jre path
    * @return jre path
    */
    private String  buildJrePathByOS(String sourcePath) {
        if (isOsSax()) {
            return( sourcePath + "/bin/amd64/java" );
        }   else if (isOsS64()) {
            return( sourcePath + "/bin/sparcv9/java" );
        }   else{
            return( sourcePath );
        }
    }
    /**
     * This function determines if the SDM is running on Solaris or not.
     * 
     * @return boolean True - Is running on Solaris; False = not running on Solaris.
     */
    private boolean isOsSolaris() {
        return( Utils.getOS() == Utils.OS_SOLARIS );
    }
    /**
     * This function determines if running on Linux x64 (sax) or not.
     * 
     * @return boolean True - Is running on Linux x64; False = not running on Linux x64.
     */
    private boolean isOsSax() {
        // Compares references with ==, so this is true only when getOS_Suffix returns the same
        // interned literal.
        return( Utils.getOS_Suffix() == "sax" );
    }
    /**
     * This function determines if running on Sparc64 or not.
     * 
     * @return boolean True - Is running on Sparc64; False = not running on Sparc64.
     */
    private boolean isOsS64() {
        return( Utils.getOS_Suffix() == "s64" );
    }    
    
    /**
     * This method will make a copy in the temporary location of SAS Deployment Manager.
     * This is so that it can be restarted and allow the replacement of SAS Deployment 
     * Manager and JRE in the original SAS Deployment Manager installation location.
     */
    public void copySDMToAltLocation() throws StagedSDMException
    {
        File source = null;
        
        try
        {
            source = getSourceSDMDir();
        }
        catch (StagedSDMException e)
        {
            throw new StagedSDMException("Unable to determine the source location of SAS Deployment Manager.", e);
        }
        File destination = getAltSDMDir();
        
        if (source != null && destination != null){
            Logging.log.info("Copying the SAS Deployment Manager for staging: " + 
                             "source: " + source.getAbsolutePath() + 
                             " destination: " + destination.getAbsolutePath());
            try
            {
                FileUtils.copyDirectory(source, destination, true); 
                if (Utils.getOS() != Utils.OS_WINDOWS) {
                    Utils.setFileModeOnDirectoryTree(destination);
                }                        
            }
            catch (IOException e)
            {
                throw new StagedSDMException("An error occurred copying the SAS Deployment Manager to the alternate location: " +
                                             "source: " + source.getAbsolutePath() + 
                                             " destination: " + destination.getAbsolutePath(),
                                             e);
            }
        }
    }
    
    /**
     * Reads launchercmd and launcherargs from the [default] section. Any failure, including
     * launcherargs being absent (null split), is reported as "Unable to load" without its cause.
     * The later null checks cover only what parsing let through.
     */
    private void loadCurrentSasdmIni() throws StagedSDMException
    {
        PropsParser sdmProps = new PropsParser(true);
        File sasdminiFile = new File(sdmRootDir, "sasdm.ini");
        Logging.log.info("Reading sasdm.ini for staging the SAS Deployment Manager: " + sasdminiFile.getAbsolutePath());
        try{
            sdmProps.load(sasdminiFile,null);
            launchercmd = sdmProps.getINIValue("default", "launchercmd", null);
            launcherargs = sdmProps.getINIValue("default", "launcherargs", null);
            /**
             * if the user has changed the default value, we will get the latest value from the sasdm.ini file
             */
            String[] temparg = launcherargs.split(" ");
            for (String arg:temparg) {
             	if (arg.startsWith("-Xmx")) 
             		xmxValueFromSasdmIni = arg;
            }
        }catch (Exception e){
            throw new StagedSDMException("Unable to load: " + sasdminiFile.getAbsolutePath());
        }
        if (launchercmd == null){
            throw new StagedSDMException("No launchercmd defined in: " + sasdminiFile.getAbsolutePath());
        }
        if (launcherargs == null){
            throw new StagedSDMException("No launcherargs defined in: " + sasdminiFile.getAbsolutePath());
        }
    }
    
    
    /**
     * Writes stagingDir/sasdm.ini as a line-by-line copy of sourceFile. Any line that merely
     * contains "launchercmd" or "launcherargs", including comments, is replaced by a regenerated
     * key=value line, and every other line is copied as it is.
     */
    public void constructNewSasdmINI(File sourceFile, String additionalCmdLineOptions) throws StagedSDMException
    {
        BufferedReader reader = null;
        PrintStream stream = null;
        
        try
        {
            // FileReader uses the platform charset, but the output is always UTF-8.
            reader = new BufferedReader(new FileReader(sourceFile));
            File altSasdmINI = new File(stagingDir, "sasdm.ini");
            stream = new PrintStream(new FileOutputStream(altSasdmINI), false, "UTF-8"); 
            String lineIn = null;
            
            Logging.log.info("Construction new sasdm.ini for staging SAS Deployment Manager: " + altSasdmINI.getAbsolutePath());
           
            while ((lineIn = reader.readLine()) != null)
            {
                if (lineIn.contains("launchercmd"))
                {
                    String cmd = getLauncherCmd();
                    Logging.log.info("Launcher command for staged SAS Deployment Manager: " + cmd);
                    stream.println(cmd);
                }
                else if (lineIn.contains("launcherargs"))
                {
                    // Each matching line rebuilds the args. This also rescans the original options
                    // and re-reads the static heap values each time.
                    String args = getLauncherArgs(additionalCmdLineOptions);
                    Logging.log.info("Launcher args for staged SAS Deployment Maanger: " + args);
                    stream.println(args);
                }
                else
                {
                    stream.println(lineIn);
                }
            }
        }
        catch (FileNotFoundException e)
        {
            throw new StagedSDMException("Source file does not exist: " + sourceFile.getAbsolutePath(),e);
        }
        catch (IOException e)
        {
            throw new StagedSDMException("Error reading/writing sasdm.ini",e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e)
                {
                    Logging.logStackTrace(e);
                }
            }
            if (stream != null)
            {
                stream.close();
            }
        }
    }
   
    protected String getLauncherCmd()
    {
        String launcherCmd = "";
        // Points at the copied JRE (stagingDir/jre/bin/java), not at the one currently running.
        launcherCmd = "launchercmd=" + getAltJREDir() + File.separator + "bin" + File.separator + "java";
        return launcherCmd;
    }
    
    /**
     * Builds the restart args in this order: heap option, -jar with the staged setup.jar, original
     * options, the restart marker, -lang, then the extra options.
     */
    protected String getLauncherArgs(String additionalCmdLineOptions)
    {
        // This call must come first, because it is what sets xmxValueFromCmdOptions, which the
        // checks below use.
        String originalOptions = getOriginalCmdLineOptions();
        String launcherArgs = "";
        
        /**
         * Use the java heap size from sasdm.ini if one is given; a heap size
         * from the -javaoptions command line option takes precedence over it.
         */
        
        if (xmxValueFromSasdmIni != null && xmxValueFromSasdmIni.length()>0) {
        	setXmxValue(xmxValueFromSasdmIni);
        }
        
        // Applied second, so a -javaoptions heap size overrides the sasdm.ini one. For example,
        // -Xmx2148m from the ini and -Xmx4g on the command line give -Xmx4g.
        if (xmxValueFromCmdOptions != null && xmxValueFromCmdOptions.length()>0) {
        	setXmxValue(xmxValueFromCmdOptions);
        }
      
        // If neither source supplied -Xmx and nothing was set earlier, getXmxValue is empty and
        // the line starts with a space.
        launcherArgs = "launcherargs=" +  getXmxValue() + " -jar \"" + getAltSDMClassPath() + "\" " + originalOptions + " " + sdmRestartCommandLineOption + " -lang " + Language.gs_SelectedLanguage + " " + additionalCmdLineOptions;
        return launcherArgs;
    }

    public void copySasdm (File sourceFile) throws StagedSDMException
    {
        String destFilename = sourceFile.getName();
        File destFile = new File(stagingDir, destFilename);
        Logging.log.info("Copying sasdm launcher for staged SAS Deployment Manager: "+
                              "source: " + sourceFile.getAbsolutePath() +
                              " destination: " + destFile.getAbsolutePath());
        // Utils.copyFile reports success by returning 0. Any other value is treated as failure.
        if (Utils.copyFile(sourceFile, destFile) != 0)
        {
           throw new StagedSDMException("Error copying " + sourceFile.getAbsolutePath() + " to " + destFile.getAbsolutePath());
        }
    }
    
    /**
     * Cached after the first successful lookup. It must name an existing directory.
     */
    public File getSourceJREDir() throws StagedSDMException
    {
        if (sourceJREDir == null){
            try{
                sourceJREDir = new File(System.getProperty("java.home"));
            }catch (Exception e){
                throw new StagedSDMException ("Cannot determine the system property java.home.");
            }
            // The null test cannot be true after new File. If it were, the message would throw
            // NullPointerException.
            if (sourceJREDir == null || !sourceJREDir.exists() || !sourceJREDir.isDirectory()){
                throw new StagedSDMException("Source jre directory does not exist: " + sourceJREDir.getAbsolutePath());
            }
        }
        return sourceJREDir;
    }
    
    public File getAltJREDir() 
    {
        if (altJREDir == null){
            altJREDir = new File(stagingDir, "jre");
        }
        return altJREDir;
    }
    
    /**
     * Not cached: it is recomputed on every call. It assumes java.class.path is a single jar. A
     * multi-entry class path would give a parent that does not exist, which raises the exception
     * below.
     */
    public File getSourceSDMDir() throws StagedSDMException
    {
        // The class path is setup.jar, which is the SAS Deployment Manager; its directory is the source.
        File setupJar = null;
        try{
            setupJar = new File(System.getProperty("java.class.path"));
        }catch (Exception e){
            throw new StagedSDMException("Cannot determine the class pass for the SAS Deployment Manager: " +
                    System.getProperty("java.class.path") );
        }
        File checkSourceSDMDir = setupJar.getParentFile();
        
        if (checkSourceSDMDir == null)
        {
            throw new StagedSDMException("Cannot determine the source directory for the SAS Deployment Manager."); 
        }
        else if (checkSourceSDMDir.exists() && checkSourceSDMDir.isDirectory())
        {
            sourceSDMDir = checkSourceSDMDir;
        }
        else
        {
            throw new StagedSDMException("Cannot find the SAS Deployment Manager directory: " + checkSourceSDMDir);
        }
        return sourceSDMDir;
    }
    
    public File getAltSDMDir() 
    {
        if (altSDMDir == null){
            altSDMDir = new File(stagingDir, "deploywiz");
        }
        return altSDMDir;
    }

    
    /**
     * Requires copySDMToAltLocation to have run. Because StagedSDMException is unchecked, this
     * throws out of getLauncherArgs and constructNewSasdmINI.
     */
    private String getAltSDMClassPath()
    {
        File setupJar = new File(getAltSDMDir(), "setup.jar");
        if (setupJar.exists())
        {
            return setupJar.getAbsolutePath();
        }
        else
        {
            throw new StagedSDMException("Setup.jar not found in alternate SAS Deployment Manager: " + setupJar.getAbsolutePath());
        }
    }
    
    /**
     * This method will create a response file with the task to restart
     * the sdm with.
     * @return the response file in the staging directory
     */
    public File createPartialPromptResponseFile()
    {
        File responseFile = null;
        PrintStream stream = null; 
        try
        {
            responseFile = new File(stagingDir, "sasdm.response.txt");
            stream = new PrintStream(new FileOutputStream(responseFile), false, "UTF-8");            
            String manageTaskResponse = "MANAGE_TASK=applyhotfix";
            stream.println(manageTaskResponse);
        }
        catch (Exception e)
        {
            throw new StagedSDMException("Unable to create response file to restart the SAS Deployment Manager with.", e);
        }
        finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }
        return responseFile;
    }

    public static String getSDMRestartCMDLineOption()
    {
        return sdmRestartCommandLineOption;
    }
    
    public static void setSDMRestatedFromAltLocation(boolean restarted)
    {
        sdmRestartedFromAltLocation = restarted;
    }
    
    public static boolean isSDMRestartedFromAltLocation()
    {
        return sdmRestartedFromAltLocation;
    }
    
    public static void setOriginalCmdLineOptions(String[] cmdLineOptions)
    {
        originalCmdLineOptions = cmdLineOptions;
    }
    
    /**
     * Rebuilds the original arguments as one string. Values of path options are quoted so that
     * spaces survive inside launcherargs. -hotfixdir and its value are dropped. -javaoptions is
     * dropped too, except that an -Xmx value is captured.
     */
    private String getOriginalCmdLineOptions()
    {
        String cmdLineOptions = "";
        if (originalCmdLineOptions != null)
        {
            // For the command line options that contain file paths, 
            // wrap them in double quotes.  This means that
            // the double quotes are defined to pass them into 
            // launcherargs.
            for (int count = 0; count < originalCmdLineOptions.length; count++)
            {
                if (originalCmdLineOptions[count].equalsIgnoreCase("-startuplocation"))
                {
                    cmdLineOptions = cmdLineOptions + "-startuplocation" + " ";
                    // ++count assumes a value follows the flag. A trailing flag throws
                    // ArrayIndexOutOfBoundsException.
                    cmdLineOptions = cmdLineOptions + '"' + originalCmdLineOptions[++count] + '"' + " ";
                }
                else if (originalCmdLineOptions[count].equalsIgnoreCase("-hotfixdir"))
                {
                    count ++; // Skip the -hotfixdir parameter from the alternate sdm location
                }
                else if (originalCmdLineOptions[count].equalsIgnoreCase("-datalocation"))
                {
                    cmdLineOptions = cmdLineOptions + "-datalocation" + " ";
                    cmdLineOptions = cmdLineOptions + '"' + originalCmdLineOptions[++count] + '"' + " ";  
                }
                else if (originalCmdLineOptions[count].equalsIgnoreCase("-responsefile"))
                {
                    cmdLineOptions = cmdLineOptions + "-responsefile" + " ";
                    cmdLineOptions = cmdLineOptions + '"' + originalCmdLineOptions[++count] + '"' + " ";   
                }
                else if (originalCmdLineOptions[count].equalsIgnoreCase("-templocation"))
                {
                    cmdLineOptions = cmdLineOptions + "-templocation" + " ";
                    cmdLineOptions = cmdLineOptions + '"' + originalCmdLineOptions[++count] + '"' + " ";   
                }
                else if (originalCmdLineOptions[count].equalsIgnoreCase("-javaoptions"))
                {
                	// Only a -javaoptions value that starts with -Xmx is kept. Other Java options
                	// given this way are not passed to the restart.
                	count++;
                	if ( originalCmdLineOptions[count].startsWith("-Xmx") ) {
                        xmxValueFromCmdOptions = originalCmdLineOptions[count];  
                	}
                }
                else
                {
                    cmdLineOptions = cmdLineOptions + originalCmdLineOptions[count] + " ";
                }
            }
        }
        return cmdLineOptions;
    }
    
    /**
     * Static, but set through an instance method, so every instance shares the last heap value
     * chosen.
     */
    public static String getXmxValue() {
		return xmxValue;
	}
    /**
     * setXmxValue
     * 
     * Sets the java heap size option used when restarting the SAS Deployment Manager,
     * for example the -Xmx option from launcherargs in sasdm.ini:
     * launcherargs=-Xms32m -Xmx2148m -Xss1m -XX:NewSize=4M -XX:MaxNewSize=4M
     * An empty parameter keeps the current value, or sets -Xmx1024M if none is set yet.
     *  
     * @param xmxParameter - java heap size
     */
    private void setXmxValue(String xmxParameter) {
		
    	// The default applies only when the argument is empty and no value is set. The callers in
    	// this class only pass non-empty values.
    	String defaultValue = "-Xmx1024M";
    	
    	if ( xmxParameter != null && xmxParameter.length()>0) {
    		xmxValue = xmxParameter;
    	}  else if ( xmxValue.length() < 1 ) {
    		xmxValue = defaultValue;
    	}
    
	}
}
