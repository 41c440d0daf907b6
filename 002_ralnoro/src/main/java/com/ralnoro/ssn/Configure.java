/*
 * Builds and launches Ant scripts in a separate JVM for product configuration (runAntScript) and
 * installation (runInstallAntScript). For configuration, a product picklist is loaded and its
 * Groovy jars are pulled out. Its combined path is then joined with a Groovy directory, the
 * webappconfig jar and the cfgwizard picklist path. The result is written into the Ant properties
 * file and passed to Ant with -lib, while the java command, -D options and targets are collected
 * in order and handed to KitAction.executeProcess. On Windows installs the launch can go through a
 * ProcessBuilder whose Path holds the securestrong install locations. The directory and picklist
 * lookups are cached in static fields on first use, so the Globals they read (mode, deployment
 * data, setup location, SASHome preference) must be set before the first call, and later changes
 * to them are not seen.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.utils.ProductDirUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Static-only helper; all of its state lives in the lazily filled static fields below and lasts
 * for the life of the JVM.
 */
public class Configure {

    /**
     * Name of the older Groovy jar; runAntScript removes it from a product picklist and discards
     * it, so its directory never becomes the product Groovy path.
     */
    public static final String GROOVY_JAR_NAME = "groovy-all.jar";
    /**
     * Name of the newer Groovy jar; when a product picklist lists it, runAntScript uses the jar's
     * parent directory as the Groovy path instead of the default one.
     */
    public static final String GROOVY_JAR_NAME_V3_plus = "groovy.jar";

    //picklist of cfgwizard, looked up in its maintenance dir and then in its product data dir
    private static PickList cfgWizardPickList = null;

    //Utilities directory of cfgwizard
    private static String cfgwizardUtilsDir = null;

    /**
     * Caches for the contrib and gate directories, null until getCfgWizardContribDir and
     * getCfgWizardGateDir first run; each is derived from the Utilities directory, so all three
     * share the mode and deployment data seen at that time.
     */
    private static String cfgwizardContribDir = null;
    private static String cfgwizardGateDir = null;

    /**
     * Path caches filled by their getters on first call and never reset, so they keep the values
     * from the first lookup even if Globals change later.
     */
    private static String tempGroovyFilePath = null;
    private static String sasHomeGroovyFilePath = null;
    private static String sasHomeWebAppConfigJarPath = null;

    //used to track if we have already set the SDW property "default.groovy.path" in Globals.g_configData
    private static boolean hasSetSDWDefaultGroovyProp = false;

    /*
     * Returns the location (path) of Groovy to use for running a Configure script.
     * The Groovy in SAS_HOME is preferred over Temp
     */
    public static String getDefaultGroovyFilePath() {

        // Starts from the deploywiz Groovy directory and falls back to <setup location>/groovy
        // only when that directory does not exist on disk; the fallback itself is not checked for
        // existence.
        String ret = getSasHomeGroovyFilePath();

        File file = new File(ret);
        if (!file.exists()) {
            ret = getTempGroovyFilePath();
        }

        Logging.log.finer("CONFIGURE: getDefaultGroovyFilePath returning=" + ret);

        return ret;
    }

    //return the Groovy path under the setup location
    public static String getTempGroovyFilePath() {
        // g_setupLocation is read only on the first call; the absolute form is cached from then
        // on.
        if (tempGroovyFilePath == null) {
            tempGroovyFilePath = new File(Utils.joinPath(Globals.g_setupLocation, "groovy")).getAbsolutePath();
        }
        return tempGroovyFilePath;
    }

    /**
     * In configuration mode the directory is <SDM home of g_cmtSASHome>/products/<newest deploywiz
     * SPS SKU>/deploywiz; otherwise the order's deploywiz product dir under the SDM home of the
     * SASHome preference, plus /deploywiz. The result is not cached here; its callers cache what
     * they derive from it.
     */
    private static String getSasHomeDeploywizProductDir() {
        String deploywizProductDir = "";
        if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
            deploywizProductDir = new File(Utils.getSDMHome(Globals.g_cmtSASHome) + File.separator + "products"
                    + File.separator + Globals.g_deploymentData.getNewestSpsSku("deploywiz", null, false).getSpsSku()
                    + File.separator + "deploywiz").getAbsolutePath();
        } else {
            deploywizProductDir = new File(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
                    Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false) + File.separator
                            + "deploywiz").getAbsolutePath();
        }
        return deploywizProductDir;
    }

    private static String getSasHomeGroovyFilePath() {
        if (sasHomeGroovyFilePath == null) {
            // Resolved to <deploywiz product dir>/groovy on first call; runAntScript stores this
            // value as the SDW property default.groovy.path even when the directory is missing and
            // getDefaultGroovyFilePath falls back.
            sasHomeGroovyFilePath = new File(
                    getSasHomeDeploywizProductDir() + File.separator + "groovy").getAbsolutePath();
        }
        return sasHomeGroovyFilePath;
    }

    private static String getSasHomeWebAppConfigJarLocation() {
        if (sasHomeWebAppConfigJarPath == null) {
            // Only the path is built; whether the jar exists is not checked, and both launch
            // methods add it to the Ant -lib path as is.
            sasHomeWebAppConfigJarPath = new File(getSasHomeDeploywizProductDir() + File.separator
                    + "sas.tools.webappconfig.jar").getAbsolutePath();
        }
        return sasHomeWebAppConfigJarPath;
    }

    /*
     * The Utilities directory contains ant scripts to configure products.  If we are in WIZARD mode, it comes with a 12 byte, product
     * version, etc, that are already known, so it is easy to find where it is.  If we are in TASK_MODE, we must query the SDM
     * to find the latest installed cfgwizard, and build the path.
     */
    private static String getCfgWizardUtilsDir() {
        // The mode check mirrors getSasHomeDeploywizProductDir: configuration mode uses the newest
        // cfgwizard SPS SKU under the cmt SDM home, other modes the order's cfgwizard product dir;
        // either way the result ends in Utilities and is cached.
        if (cfgwizardUtilsDir == null) {
            if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
                cfgwizardUtilsDir = new File(
                        Utils.getSDMHome(Globals.g_cmtSASHome) + File.separator + "products" + File.separator
                                + Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, false).getSpsSku(),
                        "Utilities").getAbsolutePath();
            } else {
                cfgwizardUtilsDir = new File(
                        Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
                        Globals.g_deploymentData.getProductDir(Globals.g_order, "cfgwizard", true, false)
                                + "/Utilities").getAbsolutePath();
            }
        }
        return cfgwizardUtilsDir;
    }

    private static String getCfgWizardContribDir() {
        if (cfgwizardContribDir == null) {
            // Contrib sits directly under the Utilities directory, e.g. <Utilities>/contrib.
            cfgwizardContribDir = Utils.joinPath(getCfgWizardUtilsDir(), "contrib");
        }
        return cfgwizardContribDir;
    }

    private static String getCfgWizardGateDir() {
        if (cfgwizardGateDir == null) {
            // Gate sits under contrib, e.g. <Utilities>/contrib/gate; runAntScript passes it to
            // Ant only for products whose gate property is enabled.
            cfgwizardGateDir = Utils.joinPath(getCfgWizardContribDir(), "gate");
        }
        return cfgwizardGateDir;
    }

    /**
     * Rewrites each classpath entry into its wildcard form. With ";" and "\" as separators,
     * "C:\a\lib;C:\b\x.jar;C:\c\" becomes "C:\a\lib\*;C:\b\x.jar;C:\c\*": jars stay as they are,
     * and directories get "*" or a separator plus "*". StringTokenizer skips empty entries, so
     * ";;" adds nothing.
     */
    private static String convertPathToWildcards(String path) {
        String pathWildcards = new String();
        for (StringTokenizer tokens = new StringTokenizer(path, System.getProperty("path.separator")); tokens
                .hasMoreTokens();) {
            String aPath = tokens.nextToken();
            if (pathWildcards.length() > 0) {
                pathWildcards = pathWildcards + System.getProperty("path.separator");
            }
            if (aPath.endsWith(".jar")) {
                pathWildcards = pathWildcards + aPath;
            } else if (aPath.endsWith(System.getProperty("file.separator"))) {
                pathWildcards = pathWildcards + aPath + "*";
            } else {
                pathWildcards = pathWildcards + aPath + System.getProperty("file.separator") + "*";
            }
        }
        removeDuplicates(pathWildcards);
        return pathWildcards;
    }

    /**
     * Splits a classpath into two lists by whether each entry ends in ".jar", keeping input order
     * in both. For example "C:\a;C:\b\x.jar;C:\c" gives ["C:\a;C:\c", "C:\b\x.jar"]; either
     * element is "" when there is nothing of its kind.
     */
    private static String[] splitPathToDirsAndFiles(String path) {
        String pathDirs = new String();
        String pathFiles = new String();
        for (StringTokenizer tokens = new StringTokenizer(path, System.getProperty("path.separator")); tokens
                .hasMoreTokens();) {
            String aPath = tokens.nextToken();
            if (aPath.endsWith(".jar")) {
                if (pathFiles.length() > 0) {
                    pathFiles = pathFiles + System.getProperty("path.separator");
                }
                pathFiles = pathFiles + aPath;
            } else {
                if (pathDirs.length() > 0) {
                    pathDirs = pathDirs + System.getProperty("path.separator");
                }
                pathDirs = pathDirs + aPath;
            }
        }
        return new String[] { pathDirs, pathFiles };
    }
    
    /**
     * Builds a ProcessBuilder for the command when securestrong install paths have to be added to Path.
     * @param cmdArray the command and its arguments
     * @return the ProcessBuilder, or null if none is needed
     */
    private static ProcessBuilder getProcessBuilder(ArrayList<String> cmdArray) {
    	// Stays null unless this is a Windows install whose full installs include securestrong,
    	// the registry yields at least one install location, and that location is missing from the
    	// current Path; a null result makes runAntScript launch with an envp array instead.
    	ProcessBuilder processBuilder = null;
    	
    	// First, clean the array
    	// Remove the quotes and extra spaces
        ArrayList<String> trimmedCmdArray = new ArrayList<String>();
        // Each element goes to ProcessBuilder as its own argument, so the quote characters added
        // for the single command string are stripped here, e.g. "\"C:\java\bin\java.exe\"" becomes
        // C:\java\bin\java.exe and -Dant.home="C:\setup" becomes -Dant.home=C:\setup.
        for (String cmd : cmdArray) {
        	cmd = cmd.replace( "\"", "" ).trim();
        	trimmedCmdArray.add(cmd); 
        }
    	
    	// Only try if we are installing
    	// Only install them on windows at this time
    	if ( Globals.g_install && Globals.g_fullInstalls != null && Utils.getOS() == Utils.OS_WINDOWS ) {
            String prodVer = null;
    		boolean securestrongInstalled = false;    		
            // Find out if we are installing securestrong in this order
    		for ( int i = 0; i < Globals.g_fullInstalls.length && !securestrongInstalled; i++ ) {
    			if ( Globals.g_fullInstalls[i].getProdCode().equalsIgnoreCase("securestrong") ) {
    				securestrongInstalled = true;
    				prodVer = Globals.g_fullInstalls[i].getProdVersion();
    			}
    		}    		
    		if ( securestrongInstalled ) {
    			String path32bit = null;
                String path64bit = null;
                RegistryAccess registryAccess = null;
    			try {
	                registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());    				
                    if ( registryAccess != null && registryAccess.open() ) { 
                        // The version-specific install location is tried first and the "default"
                        // entry second; the 64-bit lookup below follows the same order with the
                        // wx6 key.
                        path32bit = registryAccess.getInstallLoc("securestrong", prodVer, "win");                           
                        if ( path32bit == null ) {
                            path32bit = registryAccess.getInstallLoc("securestrong", "default", "win");
                        }
                        if ( Utils.getOS_Suffix() == "wx6" ) {
                            path64bit = registryAccess.getInstallLoc("securestrong", prodVer, "wx6");
                            if ( path64bit == null ) {
                                path64bit = registryAccess.getInstallLoc("securestrong", "default", "wx6");
                            }
                        }
                    }
    			} catch ( Exception e ) {
	                // Any registry failure is logged and swallowed; locations found before the
	                // failure are still used, and if none were found no ProcessBuilder is made.
	                Logging.logStackTrace( e );
                } finally {
                    // Closed in finally so the registry handle is released on success, on a failed
                    // open and on an exception alike.
                    if ( registryAccess != null ) {
                        registryAccess.close();
                    }
                }
                
                if ( path32bit != null || path64bit != null ) {
                    // The builder's environment starts as a copy of this process's environment, so
                    // only the Path entry changes below.
                    processBuilder = new ProcessBuilder(trimmedCmdArray.toArray(new String[0]));
                    Map<String, String> env = processBuilder.environment();
                    String envVarNameForPath = "Path";
                    String envVarValForPath = "";
                    // The environment variable for PATH could be PATH or Path depending
                    // on the Windows Version, so case of the name needs to be respected
                    // if we are going to replace it
                    Set<Map.Entry<String, String>> envVariables = System.getenv().entrySet();
                    // The current Path is found by a case-insensitive name match so the same key
                    // is overwritten rather than a second Path-like key being added; if none
                    // exists the name stays "Path" and the value stays "".
                    for ( Map.Entry<String, String> variable : envVariables ) {
                        if ( variable.getKey().equalsIgnoreCase("Path") ) {
                            envVarNameForPath = variable.getKey();
                            envVarValForPath = variable.getValue();
                            break;
                        }
                    }
                
                    // See if path already exists
                    String newPathEnv = envVarValForPath;
                    // Entries are compared whole and case-insensitively, so "C:\ss" matches
                    // "c:\SS" but not "C:\ss\".
                    String[] paths = envVarValForPath.split(File.pathSeparator);
                    boolean found64bitInPath = false;
                    boolean found32bitInPath = false;
                    
    				// The 64-bit location is appended before the 32-bit one. For Path "C:\Windows"
    				// with both missing, the result is "C:\Windows;<64-bit>;<32-bit>"; with an
    				// empty Path it begins with the separator, e.g. ";<64-bit>".
    				if ( path64bit != null ) {
    		            for (int i = 0; i < paths.length; i++) { 
    		                if (paths[i].equalsIgnoreCase(path64bit)) {
    		                    found64bitInPath = true;
    		                }
    		            }
    		            if (!found64bitInPath) {
    		                newPathEnv += File.pathSeparator + path64bit;		            	
    		            }
    		        }
    				
    				if ( path32bit != null ) {
    					found32bitInPath = false;
    		            for (int i = 0; i < paths.length; i++) { 
    		                if (paths[i].equalsIgnoreCase(path32bit)) {
    		                	found32bitInPath = true;
    		                }
    		            }
    		            if (!found32bitInPath) {
    		            	newPathEnv += File.pathSeparator + path32bit;
    		            }
    				}
    				// If 64bit securestrong was installed we should only add the path if it doesn't already exist
    				// if 32bit needs to be added we will add again to the Path env even if the 64bit is there
    				if ( (Utils.getOS_Suffix() == "wx6" && !found64bitInPath) || !found32bitInPath ) {
		                // The working directory is set to the setup location only on this path;
		                // the envp launch does not set one here.
		                processBuilder.directory(new File(Globals.g_setupLocation));
		                env.put(envVarNameForPath, newPathEnv);
		                Logging.log.info("New Path: " + newPathEnv);
		                
	    	            // Do the logging here to get the space handling correct
	    	            List<String> cmdList = processBuilder.command();
	                    String logText = null;
	                    // Each argument is logged on its own indented line, so arguments
	                    // containing spaces are visible as single items.
	                    for ( String element : cmdList ) {
	                        if (logText == null) {
	                            logText = "      " + element;
	                        } else {
	                            logText += Globals.g_eol + "      " + element;
	                        }
	                    }
	                    if (logText != null) {
	                        Logging.log.info("CONFIGURE: Launching Ant script with ProcessBuilder:" + Globals.g_eol + logText);
	                    }				                
		                return processBuilder;
    				} else {
    					// Every location was already on Path, so no builder is needed and the
    					// caller uses its default launch.
    					processBuilder = null;
    				}
                } // 32 or 64bit path != null				
    		} // if securestrong installed            
        }
    	
    	return processBuilder;
    }

    /**
     * The script JRE takes precedence when g_scriptJREHome is set; otherwise the JRE reported by
     * Utils.getJavaCommand is used, and either way the path is absolute.
     */
    private static String getJavaCommand() {
        String javaCmd = null;
        if (Globals.g_scriptJREHome != null) {
            javaCmd = new File(Utils.buildJavaCommand(Globals.g_scriptJREHome)).getAbsolutePath();
        } else {
            javaCmd = new File(Utils.getJavaCommand()).getAbsolutePath();
        }
        return javaCmd;
    }

    /**
     * Reads values set for this configuration run, as opposed to getConfigDefaultProperty, which
     * reads g_configDefaults.
     */
    private static String getConfigDataProperty(String property, String defaultValue) {
        return Globals.g_configData.getProperty(property, defaultValue);
    }

    private static String getConfigDefaultProperty(String property, String defaultValue) {
        return Globals.g_configDefaults.getDefault(property, defaultValue);
    }

    private static PickList getCfgWizardPickList() {
        // The maintenance directory's picklist is preferred and the product data directory's is
        // used only when the first is absent. The result is cached only when a file is found, so
        // after a miss each later call searches again and logs the severe message again.
        if (cfgWizardPickList == null) {
            File cfgWizardPickListFile = null;
            String cfgProdDataDir = ProductDirUtils.getCfgWizardMaintenanceDir();
            if (cfgProdDataDir != null) {
                cfgWizardPickListFile = new File(Utils.joinPath(cfgProdDataDir, "picklist"));
            }
            if (cfgWizardPickListFile == null || !cfgWizardPickListFile.exists()) {
                cfgProdDataDir = ProductDirUtils.getCfgWizardProductDataDir();
                if (cfgProdDataDir != null) {
                    cfgWizardPickListFile = new File(Utils.joinPath(cfgProdDataDir, "picklist"));
                }
            }

            //If the cfgwizard picklist was found, the Groovy jars are removed from it
            if (cfgWizardPickListFile != null && cfgWizardPickListFile.exists()) {
                cfgWizardPickList = new PickList(cfgWizardPickListFile);
                // Both Groovy jars are taken out so the cfgwizard path appended in runAntScript
                // never brings its own Groovy onto the Ant classpath.
                cfgWizardPickList.removeItem("groovy-all.jar");
                cfgWizardPickList.removeItem("groovy.jar");
                Logging.log
                        .finer("Configure::getCfgWizardPickList() Found picklist for cfgwizard here: " + cfgWizardPickListFile.getAbsolutePath());
            } else {
                Logging.log.severe("Configure::getCfgWizardPickList() Could not find picklist for cfgwizard!");
            }
        }
        return cfgWizardPickList;
    }

    /*
     * Append the list of jars of a product to a properties file. This list of
     * jars is used as classpath by webappconfig ant script.
     * 
     * @param propertyFile Target properties file to which the list of jars should be appended.
     * @param prodCode Product code of the to be configured product.
     * @param picklistLibPath Picklist library path of the to be configured product.
     */
    public static void appendPickListLibProperty(String propertyFile, String prodCode, String picklistLibPath) {
        new File(propertyFile);
        // Key format, e.g. prodCode "abc" gives config.abc.picklist.lib; an existing key of that
        // name is overwritten.
        String propertyName = "config." + prodCode + ".picklist.lib";
        try {
            Properties props = new Properties();
            // The file is loaded and then fully rewritten by Properties.store, so existing keys
            // are kept but original comments and key order are not. A missing file raises an
            // IOException, which is only logged, so runAntScript goes on and launches Ant anyway.
            props.load(new FileInputStream(propertyFile));
            props.setProperty(propertyName, picklistLibPath);
            props.store(new FileOutputStream(propertyFile), null);
        } catch (IOException ioe) {
            Logging.log.severe("Failed to append the property " + propertyName + " to properties file " + propertyFile);
        }
    }

    /*
     * Append java.class.path.wildcards, java.class.path.dirs and
     * java.class.path.files properties to a properties file.
     * 
     * @param propertyFile Target properties file to which the properties should be appended.
     * @param pathWildcards The Java classpaths defined using wildcards. Corresponds to java.class.path.wildcards.
     * @param pathDirs The Java classpaths (directories). Corresponds to java.class.path.dirs.
     * @param pathFiles The Java classpaths (files). Corresponds to java.class.path.files.
     */
    public static void appendClassPathProperties(String propertyFile, String pathWildcards, String pathDirs,
            String pathFiles) {
        new File(propertyFile);
        String propertyNameWildcards = "java.class.path.wildcards";
        String propertyNameDirs = "java.class.path.dirs";
        String propertyNameFiles = "java.class.path.files";
        try {
            Properties props = new Properties();
            // Same load-then-rewrite as appendPickListLibProperty; all three keys are set
            // together, and a failure leaves none of them written.
            props.load(new FileInputStream(propertyFile));
            props.setProperty(propertyNameWildcards, pathWildcards);
            props.setProperty(propertyNameDirs, pathDirs);
            props.setProperty(propertyNameFiles, pathFiles);
            props.store(new FileOutputStream(propertyFile), null);
        } catch (IOException ioe) {
            Logging.log.severe("Failed to append one of the java class path properties to properties file "
                    + propertyFile);
        }
    }

    /**
     * Returns Ant's exit code as reported by KitAction.executeProcess, 0 when g_doNoConfigHarm is
     * set, and -1 when no picklist is found or the launch throws.
     */
    public static int runAntScript(ProductData prodData, String antScript, String antLogFile, String propertyFile,
            boolean retrySetting, String target) {

        int returnCode = -1;

        // Done once per JVM run, before the no-harm check, and always stores the deploywiz Groovy
        // directory rather than the fallback chosen by getDefaultGroovyFilePath.
        if (!hasSetSDWDefaultGroovyProp) {
            Globals.g_configData.setSDWProperty("default.groovy.path", getSasHomeGroovyFilePath());
            hasSetSDWDefaultGroovyProp = true;
        }

        // The pause dialog is shown before the no-harm check, so it also appears for runs that
        // then return 0 without launching.
        if (Globals.g_pauseConfig) {
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), "Paused", "Paused", 1);
        }

        if (Globals.g_doNoConfigHarm) {
            return 0;
        }

        String prodCode = prodData.getProdCode();
        String prodGroovyPath = getDefaultGroovyFilePath();

        // cfgwizard itself uses the shared cached picklist, which already has its Groovy jars
        // removed; every other product gets a fresh PickList built from its ProductData.
        PickList pickList = prodCode.equalsIgnoreCase("cfgwizard") ? getCfgWizardPickList() : new PickList(prodData);
        if (pickList == null) {
            Logging.log.severe("CONFIGURE: No picklist available for " + prodCode + ", Ant script not launched");
            return returnCode;
        }
        // Removing the old jar here keeps it out of the combined path read below.
        PickList.Item groovyItemOld = pickList.removeItem(GROOVY_JAR_NAME);
        if (groovyItemOld != null) {
            Logging.log.warning("groovy-all.jar was found in product picklist " + prodCode
                    + " and removed because it is too old (Groovy V1 or V2)");
        }
        // Removed before getCombinedPickListPath for the same reason; the removed item's location
        // is used only to choose the Groovy path.
        PickList.Item groovyItem = pickList.removeItem(GROOVY_JAR_NAME_V3_plus);

        String path = pickList.getCombinedPickListPath();

        // Gate support is on only when <prodCode>.gate.enabled equals "true", case-insensitively;
        // a missing property counts as "false".
        boolean isGateEnabled = getConfigDataProperty(prodCode + ".gate.enabled", "false")
                .equalsIgnoreCase("true");

        // if groovy.jar found in the product picklist, set the groovy path to
        // the location found there
        if (groovyItem != null) {
            // The jar's parent directory replaces the default Groovy path, and that default is
            // then not added to the classpath.
            prodGroovyPath = groovyItem.getResolvedParentPath();
            Logging.log.info("groovy.jar was found in product picklist " + prodCode + " using path " + prodGroovyPath);
        } else {
            // Without a picklist Groovy, the default Groovy directory is appended, with a
            // separator only when the path is not empty.
            if (path.length() > 0) {
                path += System.getProperty("path.separator");
            }
            path += prodGroovyPath;
        }

        // The webappconfig jar is always added, so path is never empty after this point.
        path += System.getProperty("path.separator");
        path += getSasHomeWebAppConfigJarLocation();

        // Append cfgwizard lib directory
        if (!prodCode.equalsIgnoreCase("cfgwizard")) {
            // Other products get cfgwizard's libraries after their own; a missing cfgwizard
            // picklist simply leaves them out.
            PickList cfgPickList = getCfgWizardPickList();
            if (cfgPickList != null) {
                if (path.length() > 0) {
                    path += System.getProperty("path.separator");
                }
                path += cfgPickList.getCombinedPickListPath();
            }
        }

        // Append the jar path to the properties file for configuration.
        appendPickListLibProperty(propertyFile, prodCode, path);

        // Remove duplicate paths from 'path' to maintain the resolved path
        path = removeDuplicates(path);

        // We shall convert this path to java classpath strings with wildcards
        String pathWildcards = convertPathToWildcards(path);

        // We shall split this path to java classpath strings with directories
        // and files separated
        String[] pathDirsAndfiles = splitPathToDirsAndFiles(path);
        // The deduplicated path is split so the properties file can get directory and jar entries
        // separately; note the config.<prodCode>.picklist.lib property was written before
        // deduplication.
        String pathDirs = pathDirsAndfiles[0];
        String pathFiles = pathDirsAndfiles[1];

        // Append javaclasspath strings with setuplocation
        if (pathWildcards.length() > 0) {
            pathWildcards += System.getProperty("path.separator");
        }
        if (pathDirs.length() > 0) {
            pathDirs += System.getProperty("path.separator");
        }
        // The setup location is added last to the wildcard and directory lists but not to the file
        // list, e.g. "C:\a\*" becomes "C:\a\*;C:\setup\*" and "C:\a" becomes "C:\a;C:\setup".
        pathWildcards += Globals.g_setupLocation + System.getProperty("file.separator") + "*";
        pathDirs += Globals.g_setupLocation;

        appendClassPathProperties(propertyFile, pathWildcards, pathDirs, pathFiles);

        // Elements are later joined with spaces into one command string, so the quotes added
        // around paths below keep paths with spaces intact in that string; getProcessBuilder
        // strips them again.
        ArrayList<String> cmdArray = new ArrayList<String>();
        String javaCmd = getJavaCommand();
        cmdArray.add("\"" + javaCmd + "\"");
        
        
        // g_javaOptions is added as a single element, in the same position as in the joined
        // command.
        if (Globals.g_javaOptions != null) {
            cmdArray.add(Globals.g_javaOptions);
        }

        // A default heap is added only when the user options contain no -Xmx: 512M on MVS and
        // 1024M elsewhere.
        if (Globals.g_javaOptions == null || !Globals.g_javaOptions.contains("-Xmx")) {
            if (Utils.getOS() == Utils.OS_MVS) {
                cmdArray.add("-Xmx512M");
            } else {
                cmdArray.add("-Xmx1024M");
            }
        }

        // Only ant-launcher.jar is on the JVM classpath; every other jar reaches Ant through -lib
        // below.
        cmdArray.add("-classpath");
        cmdArray.add("\"" + new File(Globals.g_setupLocation, "ant-launcher.jar").getAbsolutePath()
                + "\"");

        cmdArray.add("-Dant.home=\"" + Globals.g_setupLocation + "\"");
        cmdArray.add("org.apache.tools.ant.launch.Launcher");

        cmdArray.add("-logger");
        cmdArray.add("com.ralnoro.tools.webappconfig.logging.LogTransformer");

        // Log level 0 or 1 adds -verbose, exactly 2 adds -debug, and higher levels add neither.
        if (Globals.g_logLevel < 2) {
            cmdArray.add("-verbose");
        } else if (Globals.g_logLevel == 2) {
            cmdArray.add("-debug");
        }

        if (Globals.g_antOptions != null) {
            cmdArray.add(Globals.g_antOptions);
        }

        String configLevDir = getConfigDataProperty("config.lev.dir", null);
        String cfgwizUtil = getCfgWizardUtilsDir();
        String fullTarget = null;
        // Extra targets come from the config data key cfgwizard.<target>.additionalTargets; e.g.
        // target "configure" with value "a b" gives fullTarget "configure a b".
        String additionalTargets = getConfigDataProperty("cfgwizard." + target + ".additionalTargets", "");
        if (additionalTargets.length() > 0) {
            fullTarget = target + " " + additionalTargets;
        } else {
            fullTarget = target;
        }

        // The container name from config defaults may contain property placeholders, which are
        // resolved before the name is mapped.
        String container = getConfigDefaultProperty("webappsrv.12byte", null);
        if (container != null) {
            if (PropertyRules.containsProperty(container)) {
                container = PropertyRules.resolveProperties(container, 0);
            }
            // Both WebSphere variants are passed to Ant as the one type "websphere".
            if (container.equalsIgnoreCase("websphereba") || container.equalsIgnoreCase("webspherend")) {
                container = "websphere";
            }
            // Special case of VF Tomcat: tcsclusterc is passed as vfabrictcsvr
            if (container.equalsIgnoreCase("tcsclusterc")) {
                container = "vfabrictcsvr";
            }
        }

        if (propertyFile != null) {
            cmdArray.add("-Dconfiguration.properties.file=\"" + propertyFile + "\"");
        }
        if (antLogFile != null) {
            cmdArray.add("-Dant.log.file=\"" + antLogFile + "\"");
        }
        if (cfgwizUtil != null) {
            cmdArray.add("-Dinstall.cfgwizard.utilities.dir=\"" + cfgwizUtil + "\"");
            // Builds the same <Utilities>/contrib path that getCfgWizardContribDir returns, quoted
            // for the command string.
            cmdArray.add("-Dinstall.cfgwizard.contrib.dir=\"" + cfgwizUtil + File.separator
                    + "contrib\"");
        }
        if (target != null) {
            cmdArray.add("-Dconfig.target.name=" + target);
        }
        if (retrySetting) {
            cmdArray.add("-Dwizard.retry=true");
        }

        if (antLogFile != null) {
            cmdArray.add("-l");
            cmdArray.add("\"" + antLogFile + "\"");
        }

        // -lib receives the deduplicated path, whose first entries are the product's picklist
        // paths.
        if (path.length() > 0) {
            cmdArray.add("-lib");
            cmdArray.add("\"" + path + "\"");
        }

        if (antScript != null) {
            cmdArray.add("-f");
            cmdArray.add("\"" + antScript + "\"");
        }

        // config.lev.dir, when set, becomes Ant's basedir; without it Ant keeps its own default.
        if (configLevDir != null) {
            cmdArray.add("-Dbasedir=\"" + configLevDir + "\"");
        }
        if (container != null) {
            cmdArray.add("-Dwebappsrv.container.type=" + container);
        }

        // This default path can differ from the product Groovy path below when the picklist
        // supplied groovy.jar, so Ant receives both.
        if (getDefaultGroovyFilePath() != null) {
            cmdArray.add("-Ddefault.groovy.path=\"" + getDefaultGroovyFilePath() + "\"");
        }
        // Besides the -D option, the product's Groovy path is recorded as the SDW property
        // <prodCode>.groovy.path.
        if (prodGroovyPath != null) {
            cmdArray.add("-D12byte.groovy.path=\"" + prodGroovyPath + "\"");
            //record the product's groovy path in g_configData
            Globals.g_configData.setSDWProperty(prodCode + ".groovy.path", prodGroovyPath);
        }

        // The gate directory is passed only for gate-enabled products, and gate validation
        // additionally needs g_gateValidate.
        if (isGateEnabled) {
            cmdArray.add("-Dinstall.cfgwizard.gate.dir=\"" + getCfgWizardGateDir() + "\"");

            if (Globals.g_gateValidate) {
                cmdArray.add("-Dgate.validation.enabled=true");
            }
        }

        if (fullTarget != null) {
            // Targets are split on single spaces and added as separate arguments in their order,
            // after all options, so Ant runs them in sequence.
            String[] targetList = fullTarget.split(" ");
            for (int i = 0; i < targetList.length; i++) {
                cmdArray.add(targetList[i]);
            }
        }

        // The joined string is both logged and passed to executeProcess, alongside the optional
        // ProcessBuilder.
        StringBuffer sb = new StringBuffer();
        for (String part : cmdArray) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(part);
        }
        String command = sb.toString();
        try {
            String[] envp = null;
            // With no builder, JAVA_TOOL_OPTIONS is supplied through an envp array; with a builder
            // it is put into the builder's environment. Neither is done on MVS or Z64.
            ProcessBuilder processBuilder = getProcessBuilder(cmdArray);
            if ( null == processBuilder ) {
                // Pass -Dfile.encoding=COMPAT through the environment variable JAVA_TOOL_OPTIONS
                if (Utils.getOS() != Utils.OS_MVS && Utils.getOS() != Utils.OS_Z64) {
                    envp = KitAction.getEnvironmentVariables("JAVA_TOOL_OPTIONS", "-Dfile.encoding=COMPAT");

                    // Newlines inside environment values are replaced with spaces so the entry
                    // stays on one log line.
                    Logging.log.finer("Launching with envp vars:  " + Arrays.toString(envp).replaceAll("\r\n", " ").replaceAll("\n", " "));
                }
            }
            else {
                Map<String, String> envVars = processBuilder.environment();
                if (Utils.getOS() != Utils.OS_MVS && Utils.getOS() != Utils.OS_Z64) {
                    envVars.put("JAVA_TOOL_OPTIONS", "-Dfile.encoding=COMPAT");
                }

                Logging.log.finer("Launching with env vars:  " + envVars.toString().replaceAll("\r\n", " ").replaceAll("\n", " "));
            }
            Logging.log.info("CONFIGURE: Launching Ant script - " + command);
            // The antscript and .antlog paths in the temp location are passed along with the
            // command; processBuilder is null here whenever getProcessBuilder declined.
            returnCode = KitAction.executeProcess(command, Globals.g_tempLocation + File.separator + "antscript",
                    Globals.g_tempLocation + File.separator + ".antlog", processBuilder, envp);
        } catch (Exception e) {
            // Any launch failure is logged and the method returns -1.
            Logging.logStackTrace(e);
        }
        Logging.log.info("Return Code: " + returnCode);
        return returnCode;
    }

    /**
    * Removes duplicate entries from a classpath string.
    *
    * @param path The classpath string to process.
    * @return The classpath string with duplicates removed.
    */
    private static String removeDuplicates(String path) {
        // A null or empty path is returned unchanged.
        if (path == null || path.isEmpty()) {
            return path;
        }

        String separator = System.getProperty("path.separator");
        // Entries are compared as exact strings, so "C:\a" and "c:\a" both stay; e.g. "a;b;a;c"
        // becomes "a;b;c", keeping each first occurrence in order.
        String[] pathElements = path.split(separator);

        // Use a LinkedHashSet to preserve insertion order while removing duplicates
        Set<String> uniquePaths = new LinkedHashSet<>(Arrays.asList(pathElements));

        return String.join(separator, uniquePaths);
    }

    /**
     * Builds the whole command as one string and returns Ant's exit code, or -1 when the launch
     * throws; unlike runAntScript, it uses a fixed 256M heap and ignores g_javaOptions.
     */
    public static int runInstallAntScript(String prodCode, String prodName, String prodVer, String prodCustVer,
            String prodMaint, String prodSASRel, String orderEncoding, String antScript, String antLogFile,
            String propertyFile, String target) {

        int returnCode = -1;
        String javaCmd = null;
        if (Globals.g_scriptJREHome != null) {
            javaCmd = "\"" + new File(Utils.buildJavaCommand(Globals.g_scriptJREHome)).getAbsolutePath() + "\"";
        } else {
            javaCmd = "\"" + new File(Utils.getJavaCommand()).getAbsolutePath() + "\"";
        }
        String javaCmdArgs = " -Xmx256M -classpath \""
                + new File(Globals.g_setupLocation, "ant-launcher.jar").getAbsolutePath() + "\""
                + " -Dant.home=\"" + Globals.g_setupLocation + "\" org.apache.tools.ant.launch.Launcher";
        // Below level 2 -verbose is added, and every other level adds -debug, including levels
        // above 2.
        if (Globals.g_logLevel < 2) {
            javaCmdArgs += " -verbose";
        } else {
            javaCmdArgs += " -debug";
        }

        javaCmdArgs += " -logger com.ralnoro.tools.webappconfig.logging.LogTransformer";

        // The script's parent directory is passed to Ant as install.currprod.dir; it is null when
        // the script path has no parent part, and the option is then omitted.
        String antSrcDir = new File(antScript).getParent();
        String antTempDir = Globals.g_tempLocation;

        String fullTarget = null;
        // Extra targets come from the install data key deploywiz.<target>.additionalTargets,
        // combined in the same way as in runAntScript.
        String additionalTargets = Globals.g_installData
                .getProperty("deploywiz." + target + ".additionalTargets", "");
        if (additionalTargets.length() > 0) {
            fullTarget = target + " " + additionalTargets;
        } else {
            fullTarget = target;
        }

        // Each optional option is added only when its value is non-null. -lib holds just the
        // default Groovy directory and the webappconfig jar, zos.install.locale is added only for
        // the install-nosubmit target, jre.home only for sasinstall when g_jreHome is set, and
        // sid.file only when g_sid is set.
        String antCmdArgs = (propertyFile == null ? "" : " -Dinstall.properties.file=\""
                + propertyFile + "\"")
                + (antLogFile == null ? "" : " -Dant.log.file=\"" + antLogFile + "\"")
                + (antLogFile == null ? "" : " -l \"" + antLogFile + "\"")
                + " -lib \""
                + (getDefaultGroovyFilePath() == null ? "" : getDefaultGroovyFilePath() + System.getProperty("path.separator"))
                + getSasHomeWebAppConfigJarLocation() + "\""
                + (antScript == null ? "" : " -f \"" + antScript + "\"")
                + (antSrcDir == null ? "" : " -Dinstall.currprod.dir=\"" + antSrcDir + "\"")
                + (antTempDir == null ? "" : " -Dtemp.dir=\"" + antTempDir + "\"")
                + (Globals.g_antOptions == null ? "" : " " + Globals.g_antOptions)
                + (prodCode == null ? "" : " -Dinstall.currprod.12byte=\""
                        + prodCode + "\"")
                + (prodVer == null ? "" : " -Dinstall.currprod.version=\""
                        + prodVer + "\"")
                + (prodName == null ? "" : " -Dinstall.currprod.legalname=\""
                        + prodName + "\"")
                + (prodCustVer == null ? "" : " -Dinstall.currprod.custversion=\""
                        + prodCustVer + "\"")
                + (prodMaint == null ? "" : " -Dinstall.currprod.maintversion=\""
                        + prodMaint + "\"")
                + (prodSASRel == null ? "" : " -Dinstall.currprod.sasrelease=\""
                        + prodSASRel + "\"")
                + (orderEncoding == null ? "" : " -Dorder.encoding=\"" + orderEncoding
                        + "\"")
                + (!"install-nosubmit".equals(target) ? "" : " -Dzos.install.locale="
                        + "\"" + Language.gs_SelectedLanguage + "\"")
                + ("sasinstall".equalsIgnoreCase(prodCode) && Globals.g_jreHome != null
                        ? " -Djre.home=\"" + Globals.g_jreHome + "\""
                        : "")
                + (" -Dsas.home=\""
                        + Globals.g_wizardData.getPreference("SASHome", "") + "\"")
                + (Globals.g_sid == null ? ""
                        : " -Dsid.file=\""
                                + Globals.g_sid.getFormattedSIDFile().getAbsolutePath() + "\"")
                + (fullTarget == null ? "" : " " + fullTarget);

        String command = javaCmd + javaCmdArgs + antCmdArgs;

        // Same JAVA_TOOL_OPTIONS handling as runAntScript, but no ProcessBuilder is built here, so
        // the Path extension from getProcessBuilder never applies to install scripts.
        String[] envp = null;
        // Pass -Dfile.encoding=COMPAT through the environment variable JAVA_TOOL_OPTIONS
        if (Utils.getOS() != Utils.OS_MVS && Utils.getOS() != Utils.OS_Z64) {
            envp = KitAction.getEnvironmentVariables("JAVA_TOOL_OPTIONS", "-Dfile.encoding=COMPAT");
            Logging.log.finer("Launching with env vars:  " + Arrays.toString(envp).replaceAll("\r\n", " ").replaceAll("\n", " "));
        }
        // The log prefix says TASK in configuration mode and INSTALL in every other mode.
        if (Globals.g_mode == Globals.MODE_CONFIGURATION)
            Logging.log.info("TASK: Launching Task script - " + command);
            else
        Logging.log.info("INSTALL: Launching Install script - " + command);
        try {
            // Uses the executeProcess overload without a ProcessBuilder, with the same antscript
            // and .antlog paths as runAntScript.
            returnCode = KitAction.executeProcess(command, Globals.g_tempLocation + File.separator + "antscript",
                    Globals.g_tempLocation + File.separator + ".antlog", envp);
        } catch (Exception e) {
            // Any failure is logged and returnCode stays -1.
            Logging.logStackTrace(e);
        }
        Logging.log.info("Return Code: " + returnCode);
        return returnCode;
    }

}
