/*
 * Detects third-party software that a deployment depends on, chooses its install directory and
 * reads its installed version, keyed by a product code such as "javaruntime", "jdk", "jboss" or
 * "platformlsf". getInstalledPath builds a list of candidate versions, either from the order's
 * deployment data or from an order-specific XML file. It then probes registry values, environment
 * variables and fixed directories for each candidate in turn. Most probes go through checkPath,
 * which accepts a directory only when getVersion reads back exactly the candidate version, and for
 * the Java runtime only when verifyJreFunction can run it. getVersion reads jar manifests, XML
 * descriptors, config files or the output of launched tools. getLevel grades a version against the
 * LEVEL_* constants, and everything reads shared state from Globals.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Utility class for identifying third party software
 */
public class ThirdParty {
	/**
	 * Grades returned by both getLevel overloads, with 0 as the best grade and -1 when the version
	 * matched nothing. The order-specific getLevel copies the numeric id attribute of a level
	 * element straight into its result, so level-check XML files must use these same numbers.
	 */
	public static final int LEVEL_RECOMMENDED = 0;
	public static final int LEVEL_ACCEPTED = 1;
	public static final int LEVEL_WARNING = 2;
	public static final int LEVEL_INVALID = -1;
	
    /**
     * Holds the standard output of the child JVM launched by getVMName. It is reset to "" at the
     * start of each call and appended to from a reader thread. getVMName joins that thread before
     * returning the value, so the caller sees the complete text.
     */
    private static String m_jvmType;

	/**
	 * Returns the recommended version for a product in the order referenced by Globals.g_order.
	 * 
	 * @param prodCode Code for product (eg. javaruntime)
	 * @return Recommended version for product.
	 */
	public static String getRecommendedVersion(String prodCode) { 
		String version = "";
		SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order, prodCode, Utils.getOS_Suffix(), false);
		String recommended = spsSkuData.getRecommendedVersion(Utils.getOS_Suffix());
		String[] recVers = spsSkuData.getQueries(Utils.getOS_Suffix());
		// An explicit recommended version always wins. Without one, the Java runtime on AIX gets a
		// fixed string, and any other product gets the first query version. For example, no
		// recommendation and queries {"1.6.0_20","1.6.0_17"} give "1.6.0_20", and no queries at
		// all give "".
		if(recommended.length() > 0){
			version = recommended;
		}
		else{
			// First check if specific override works for product. If not, get generic for product.
			if(prodCode.equalsIgnoreCase("javaruntime") && Utils.getOS() == Utils.OS_AIX){
				version = "1.5_SR5";
			}
			else if(recVers.length > 0){
				version = recVers[0];
			}
		}
		
		return version;
	}
	
	/**
	 * Passes a null order and no level-check file, so the candidate versions come from the global
	 * order's SPS queries for the current OS suffix.
	 */
	public static String getInstalledPath(String prodCode){
		return getInstalledPath(null, prodCode, null);
	}
	
	/**
	 * Returns the first directory found for any candidate version, or null if none is found.
	 * Candidates are tried in list order, and within one candidate the probes run in the order
	 * they are written. The loop condition stops at the first non-null path, so earlier candidates
	 * and earlier probes take priority. Most branches accept a directory only through checkPath,
	 * which demands an exact version match. A few branches set the path from the registry or an
	 * environment value without going through checkPath.
	 */
	public static String getInstalledPath(String order, String prodCode, String levCheckFileName){		
		Logging.log.info("getInstalledPath for order=" + order + " prodCode=" + prodCode + " levCheckFileName=" + levCheckFileName);
		String path = null;
		String[] recVers = null;

		// The order-specific file must sit in the product's data directory and is read as
		// platform[id=OS suffix]/queries/query@ver. Only the first platform element whose id
		// matches the suffix is used. If the file is missing or fails to parse, the list stays
		// empty, the loop below never runs and the result is null.
		if(levCheckFileName != null){
			ArrayList recVersions = new ArrayList();
			String prodDataDir = Globals.g_deploymentData.getProductDataDir(order, prodCode, true, false);
			File levCheckFile = new File(prodDataDir, levCheckFileName);
			
			if (levCheckFile.isFile())
	        {
	        	try{
	        		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(levCheckFile)).getDocumentElement();
					NodeList nodes = root.getElementsByTagName("platform");
					Element node = null;
					String plat = null;
					String ver = null;
					boolean found = false;
					for (int i=0; !found && i < nodes.getLength(); i++)
					{
						node = (Element)nodes.item(i);
						plat = node.getAttribute("id");
						if (plat.equalsIgnoreCase(Utils.getOS_Suffix()))
						{
							found = true;
							NodeList queries = node.getElementsByTagName("queries");
							for(int j=0; j < queries.getLength(); j++){
								node = (Element)queries.item(j);
								NodeList query = node.getElementsByTagName("query");
								for(int k=0; k < query.getLength(); k++){
									node = (Element)query.item(k);
									ver = node.getAttribute("ver");
									// DOM getAttribute returns an empty string for a missing
									// attribute, so a query element without ver contributes "" as
									// a candidate.
									if(ver != null){
										recVersions.add(ver);
									}
								}
							}
						}
					}
	        	}
	        	catch (Exception e){
	        		Logging.logStackTrace(e);
	        	}
	        }
			recVers = (String[])recVersions.toArray(new String[0]);
		}
		else{
			// This branch always uses Globals.g_order, whatever order was passed in, because the
			// order argument is only used to find the level-check file.
			recVers = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order, prodCode, Utils.getOS_Suffix(), false).getQueries(Utils.getOS_Suffix());
		}
				
		// The path == null test ends the search at the first hit. Every branch below runs only
		// while path is still null.
		for (int i=0; i<recVers.length && path == null; i++){	
 
			if (prodCode.equalsIgnoreCase("javaruntime")){
				String osSuffix = Utils.getOS_Suffix();
				// On Windows the candidate is accepted only when the RuntimeLib value names an
				// existing file; JavaHome is then returned as the path. The "win" suffix reads the
				// 32-bit registry view through getWinRegValue32, while "wx6" and "w64" use
				// getWindowsRegistryValue. The "w64" case reads a different vendor key.
				if(osSuffix.equals("win")){
					String keyFile = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Java Runtime Environment\\" + recVers[i], "RuntimeLib");
					if(keyFile != null && keyFile.length() > 0){
						if(new File(keyFile).isFile()){
							path = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Java Runtime Environment\\" + recVers[i], "JavaHome");
						}
					}
				}else if(osSuffix.equals("wx6")) {
					String keyFile = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Java Runtime Environment\\" + recVers[i], "RuntimeLib");
					if(keyFile != null && keyFile.length() > 0){
						File tempfile = new File(keyFile);
						if(tempfile.exists()) { 
							path = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Java Runtime Environment\\" + recVers[i], "JavaHome");
						}
					}		
				 
				}else if (osSuffix.equals("w64")){
					String keyFile = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JRockit\\Java Runtime Environment\\" + recVers[i], "RuntimeLib");
					if(keyFile != null && keyFile.length() > 0){
						if(new File(keyFile).isFile()){
							path = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JRockit\\Java Runtime Environment\\" + recVers[i], "JavaHome");
						}
					}
				}
				else{
					// First check previous assumption of client and default to that.
					path = checkPath(prodCode, Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "jre" + getRecommendedVersion("javaruntime")), recVers[i]);
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "jre" + recVers[i]), recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "jre1.5"), recVers[i]);
					}
					if(path == null){
						// The three-argument joinPath appends the candidate version as its own
						// path element, giving <SASHome>/SAS_9.2/sasjre/<version>.
						path = checkPath(prodCode, Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "SAS_9.2/sasjre", recVers[i]), recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/local/SAS/SAS_9.2/sasjre/5.0.03", recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/local/SAS/SAS_9.2/sasjre/5.0.0.50/jre", recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/local/SAS/SAS_9.2/sasjre/5.0.0.80/jre", recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/opt/sasjre", recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/sasjre", recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/jre" + recVers[i], recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/jdk" + recVers[i], recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/jdk/jdk" + recVers[i], recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/opt/java1.5", recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/java5", recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, "/usr/java5_64", recVers[i]);
					}
					
					if(path == null){
						path = checkPath(prodCode, "/usr/java", recVers[i]);
					}
					
					// Generic install locations
					if(path == null)path = checkPath(prodCode, "/usr/local/jre" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/usr/local/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/usr/local/jdk/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/opt/jre" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/opt/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/opt/jdk/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "jre" + recVers[i]), recVers[i]);
					if(path == null)path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "jdk" + recVers[i]), recVers[i]);
					if(path == null)path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "jdk/jdk" + recVers[i]), recVers[i]);
				}
			}
			else if(prodCode.equalsIgnoreCase("jdk")){
		
				String osSuffix = Utils.getOS_Suffix();
								
				// On 32-bit Windows suffixes the JDK home is read from the JavaHome registry
				// value. It is accepted only if bin/java.exe exists beneath it.
				if(osSuffix.equals("win")  || osSuffix.equals("wx6")){
					String javaHome = null;					
					
					if(osSuffix.equals("wx6")) {
						
						javaHome = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Java Development Kit\\" + recVers[i], "JavaHome");
												
					}else {
						
						javaHome = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\JavaSoft\\Java Development Kit\\" + recVers[i], "JavaHome"); 
						
					}					
					String keyFile = Utils.joinPath(javaHome, "bin", "java.exe");
					if(keyFile != null && keyFile.length() > 0){
						if(new File(keyFile).isFile()){
							path = javaHome;
						}
					}
				}
				else if (osSuffix.equals("w64")){
					// On "w64" the vendor key is tried first through RuntimeLib and JavaHome. If
					// that yields nothing, the standard JDK key's JavaHome is used when
					// bin/java.exe exists under it.
					String keyFile = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, 
							"SOFTWARE\\JRockit\\Java Development Kit\\" + recVers[i], "RuntimeLib");
					if(keyFile != null && keyFile.length() > 0){
						if(new File(keyFile).isFile()){
							path = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
									"SOFTWARE\\JRockit\\Java Development Kit\\" + recVers[i], "JavaHome"); 
						}
					}
					if (path == null){
						String javaHome = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
								"SOFTWARE\\JavaSoft\\Java Development Kit\\" + recVers[i], "JavaHome");
						keyFile = Utils.joinPath(javaHome, "bin", "java.exe");
						if(keyFile != null && keyFile.length() > 0){
							if(new File(keyFile).isFile()){
								path = javaHome;
							}
						}
					}
				}
				else{
					// On other systems, JDK directories are probed in priority order through
					// checkPath. getVersion for "jdk" also requires bin/javac, so a bare JRE in
					// these folders never matches.
					if(path == null)path = checkPath(prodCode, "/usr/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/usr/jdk/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/opt/java1.5", recVers[i]);
					if(path == null)path = checkPath(prodCode, "/usr/java5", recVers[i]);
					
					if(path == null)path = checkPath(prodCode, "/usr/java5_64", recVers[i]);
					
					if(path == null)path = checkPath(prodCode, "/usr/java", recVers[i]);
					
					if(path == null)path = checkPath(prodCode, "/usr/local/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/usr/local/jdk/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/opt/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, "/opt/jdk/jdk" + recVers[i], recVers[i]);
					if(path == null)path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "jdk" + recVers[i]), recVers[i]);
					if(path == null)path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "jdk/jdk" + recVers[i]), recVers[i]);
										
					// Java 6 locations
					if(path == null)path = checkPath(prodCode, "/opt/java1.6", recVers[i]);
					if(path == null)path = checkPath(prodCode, "/usr/java6", recVers[i]);
					if(path == null)path = checkPath(prodCode, "/usr/java6_64", recVers[i]);
				}
			}
			else if(prodCode.equalsIgnoreCase("jboss")){
				// Only one fixed directory name is tried: under the program files directory on
				// Windows, and under the user's home directory elsewhere.
				int os = Utils.getOS();
				if(os == Utils.OS_WINDOWS){
					path = checkPath(prodCode, Utils.joinPath(Utils.getProgramFilesDir(), "jboss-4.0.4.GA"), recVers[i]);
				}
				else{
					path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "jboss-4.0.4.GA"), recVers[i]);
				} // TODO Check for others for UNIX and cleanup 
			}
			else if(prodCode.equalsIgnoreCase("weblogic")){
				// On Windows the "bea" folder on the system drive is probed, and elsewhere the
				// user's home "bea" folder. Which version matches there depends on getVersion's
				// registry.xml handling.
				int os = Utils.getOS();
				if(os == Utils.OS_WINDOWS){
					if(path != null && path.length() > 0){
						path = Utils.joinPath(path, "wlserver");
					}
					else{
						path = checkPath(prodCode, Utils.joinPath(Globals.g_windowsSystemDrive, "bea"), recVers[i]);
					}
				}
				else{
					path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "bea"), recVers[i]);
				} // TODO Check for others for UNIX and cleanup 
			}
			else if(prodCode.equalsIgnoreCase("websphereba")){
				// The same AppServer directories are probed for "websphereba" and "webspherend".
				// getVersion accepts a directory for only one of the two codes, by requiring an id
				// element of BASE or ND respectively.
				int os = Utils.getOS();
				if(os == Utils.OS_WINDOWS){
					path = checkPath(prodCode, Utils.joinPath(Utils.getProgramFilesDir(), "IBM\\WebSphere\\AppServer"), recVers[i]);
				}
				else if(os == Utils.OS_AIX){
					path = checkPath(prodCode, "/usr/IBM/WebSphere/AppServer", recVers[i]);
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "IBM/WebSphere/AppServer"), recVers[i]);
					}
				}
				else{
					path = checkPath(prodCode, "/opt/IBM/WebSphere/AppServer", recVers[i]);
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "IBM/WebSphere/AppServer"), recVers[i]);
					}
				} // TODO Check for others for UNIX and cleanup 
			}
			else if(prodCode.equalsIgnoreCase("webspherend")){
				int os = Utils.getOS();
				if(os == Utils.OS_WINDOWS){
					path = checkPath(prodCode, Utils.joinPath(Utils.getProgramFilesDir(), "IBM\\WebSphere\\AppServer"), recVers[i]);
				}
				else if(os == Utils.OS_AIX){
					path = checkPath(prodCode, "/usr/IBM/WebSphere/AppServer", recVers[i]);
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "IBM/WebSphere/AppServer"), recVers[i]);
					}
				}
				else{
					path = checkPath(prodCode, "/opt/IBM/WebSphere/AppServer", recVers[i]);
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath(System.getProperty("user.home"), "IBM/WebSphere/AppServer"), recVers[i]);
					}
				}
			}
			else if(prodCode.equalsIgnoreCase("mysqldbs")){
				
				// On 32-bit Windows suffixes the registry Location value for the versioned server
				// key is taken as the path without calling checkPath. Only when that value is null
				// is the program files folder probed.
				String osSuffix = Utils.getOS_Suffix();
				if(osSuffix.equals("win") || osSuffix.equals("wx6")){
					path = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\MySQL AB\\MySQL Server " + recVers[i], "Location");
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath(Utils.getProgramFilesDir(), "MySQL\\MySQL Server "), recVers[i]);
					}
					else if(path == null){
						path = checkPath(prodCode, "c:\\mysql", recVers[i]);
					}
				}
				else if (osSuffix.equals("w64")){
					// The "w64" registry key is built without a space before the version and with
					// a trailing backslash, unlike the 32-bit key above.
					path = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, "SOFTWARE\\MySQL AB\\MySQL Server" + recVers[i] +"\\","Location");
					if(path == null){						
						path = checkPath(prodCode, Utils.joinPath(Utils.getProgramFilesDir(), "MySQL\\MySQL Server"), recVers[i]);						
					}
				}
				else{
					// On other systems /usr/mysql is probed first, then the user's home
					// "mysql-pro-" folder.
					path = checkPath(prodCode, "/usr/mysql", recVers[i]);
					if(path == null){ 
						path = checkPath(prodCode,Utils.joinPath(System.getProperty("user.home"), "mysql-pro-"), recVers[i]); 
					}
				}
			}
			else if (prodCode.equalsIgnoreCase("mysqljdbc")){
				// Only Windows supplies a directory here. On other systems path is still null, so
				// checkPath returns null and nothing is found.
				if(Utils.getOS() == Utils.OS_WINDOWS){
					path = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "MySQLConnectorJ");
				}
				path = checkPath(prodCode, path, recVers[i]);
			}
			else if(prodCode.equalsIgnoreCase("mysqllib")){
				if(Utils.getOS() == Utils.OS_WINDOWS){
					path = Utils.joinPath(Utils.getProgramFilesDir(), "MySQL\\MySQL Server 5.0\\bin");
				}
				path = checkPath(prodCode, path, recVers[i]);
			}
			else if(prodCode.equalsIgnoreCase("platformpm")){
				// The Windows probe uses a per-version subdirectory. getVersion for "platformpm"
				// takes the directory's own name as the version, so the last path element must be
				// exactly the candidate, such as .../Platform Process Manager/9.1.0 for candidate
				// "9.1.0".
				if(Utils.getOS() == Utils.OS_WINDOWS){
					Logging.log.fine("ProgramFilesDir=" + Utils.getProgramFilesDir());
					path = Utils.joinPath(Utils.getProgramFilesDir(),"Platform Computing\\Platform Process Manager", recVers[i]);
					//If .../Platform Process Manager/(some version)/ exists, we will use that as the path.
					if(path != null){
						Logging.log.fine("pm_path=" + path);
						path = checkPath(prodCode, path, recVers[i]);
					}
					//Otherwise use JS_HOME/JS_VERSION as the path
					if(path == null){
						// The fallback builds JS_HOME/JS_VERSION from the environment. If either
						// variable is unset, joinPath receives null, and any null path makes
						// checkPath return null.
						String pmHome = System.getenv("JS_HOME");
						String pmVersion= System.getenv("JS_VERSION");
						if(pmVersion != null && pmHome != null){
							Logging.log.fine("pmHome=" + pmHome);
						}
						Logging.log.fine("pmVersion=" + pmVersion);
						path = checkPath(prodCode, Utils.joinPath(pmHome, pmVersion), recVers[i]);
					}
				}
				else {
					// TODO Check for settings for PM on Unix.
					path = checkPath(prodCode, Utils.joinPath("/usr/local/platformpm", recVers[i]), recVers[i]);
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath("/usr/share/platformpm", recVers[i]), recVers[i]);
					}
					if(path == null){
						path = checkPath(prodCode, Utils.joinPath("/usr/share/Platform_Computing/Platform_Process_Manager", recVers[i]), recVers[i]);
					}
				}
			}
			else if(prodCode.equalsIgnoreCase("platformlsf")){
				// A set LSF_ENVDIR that names an existing directory takes precedence. Otherwise a
				// fixed default conf directory for the OS is used. Either way checkPath must still
				// confirm the version through lsf.conf.
				String lsfEnvDir = System.getenv("LSF_ENVDIR");
				Logging.log.fine("lsfEnvDir= " + lsfEnvDir);
				File tmppath = null;
				if(lsfEnvDir != null && lsfEnvDir != ""){
					tmppath = new File(lsfEnvDir);
					if(tmppath.isDirectory()){
						path = tmppath.getAbsolutePath();
					}
					else
					{
						Logging.log.info("LSF directory " + tmppath + " does not exist or is not readable.");
					}
				}

				if(path == null){
					if(Utils.getOS() == Utils.OS_WINDOWS){
						path = "c:\\LSF\\conf";
					}else{			
						path = "/usr/share/lsf";
					}
				}
				path = checkPath(prodCode, path, recVers[i]);

			}	
			else if(prodCode.equalsIgnoreCase("platformgms")){
				if(Utils.getOS() == Utils.OS_WINDOWS){
					// The GMS directory embeds the candidate version: c:\LSF_<ver>\gms on Windows
					// and /usr/share/lsf/<ver>/gms elsewhere.
					path = Utils.joinPath("c:\\LSF_" + recVers[i], "gms");
					path = checkPath(prodCode, path, recVers[i]);
				}else{			
					path = Utils.joinPath("/usr/share/lsf", recVers[i], "gms");
					path = checkPath(prodCode, path, recVers[i]);
				}
			}
			else if(prodCode.equalsIgnoreCase("platformmpi")){
				// On Windows the fixed directory is returned without checkPath, so the first
				// candidate ends the loop whether or not the directory exists or holds that
				// version.
				if(Utils.getOS() == Utils.OS_WINDOWS){
					Logging.log.fine("ProgramFilesDir=" + Utils.getProgramFilesDir());
					path = Utils.joinPath(Utils.getProgramFilesDir(), "Platform Computing\\Platform-MPI"); 
				}
				else{
					path = checkPath(prodCode, "/opt/platform_mpi", recVers[i]);
				}
			}
			else if(prodCode.equalsIgnoreCase("wasmq")){
				// Server ("wasmq") and client ("wasmqclnt") share the same install directories.
				// getWasVersion tells them apart through isWasMQ_Client, so only the installed
				// flavour can match.
				int os = Utils.getOS();							
				if(os == Utils.OS_WINDOWS){
					path = checkPath(prodCode, Utils.joinPath(Utils.getProgramFilesDir(), "IBM\\WebSphere MQ"), recVers[i]);
				}else{
					path = checkPath(prodCode, "/opt/mqm", recVers[i]);
				} 
			}
			else if(prodCode.equalsIgnoreCase("wasmqclnt")){
				int os = Utils.getOS();
				if(os == Utils.OS_WINDOWS){
					path = checkPath(prodCode, Utils.joinPath(Utils.getProgramFilesDir(), "IBM\\WebSphere MQ"), recVers[i]);
				}else{
					path = checkPath(prodCode, "/opt/mqm", recVers[i]);
				} 
			}
			else if(prodCode.equalsIgnoreCase("autocad")){
				//Get the version and level where installed level is EFIX/Service Pack
				path = Utils.joinPath(Utils.getProgramFilesDir(), "AutoCAD " + recVers[i]);
				if(new File(path).isDirectory()) {
					String version = getVersion(prodCode, path);
					if(version == null || getLevel(prodCode, version) < 0) {
						//AutoCAD is BROKEN or not installed
						path = null;
					}
				} else {
					//Path invalid
					path = null;
				}
			}
			else if (prodCode.equalsIgnoreCase("pythoncfg")) {
				// Inside the loop path is always null at this point, so the interpreter is looked
				// up on the search path and the result does not depend on recVers[i].
				path = getPythonPath(path);
			}
			else if (prodCode.equalsIgnoreCase("powershell2")) {
				// The result comes only from the registry and does not depend on the candidate
				// version.
				path = getPowerShellPath();
			}
		}
		Logging.log.info("getInstalledPath returned path=" + path);
		return path;	
	}

	/**
	 * Runs the PATH script, which prints the interpreter's executable. When that names an existing
	 * file, its parent directory is returned. When the output names a directory or nothing on
	 * disk, only a warning is logged and the raw output string is returned unchanged. A null
	 * result from PythonScript gives null.
	 */
	private static String getPythonPath(String path) {
		String pythonpath = null;
		pythonpath = PythonScript(path, "PATH");
		//Verify the python path returned from Python
		if(pythonpath != null) {
			File temp = new File(pythonpath);
			if (temp.exists()) {
				if(temp.isFile()) {
					pythonpath = temp.getParent();
					Logging.log.fine("python path=" + pythonpath);
				} else {
					Logging.log.warning("pythonpath is not a file.  pythonpath='" + pythonpath + "'");
				}
			} else {
				Logging.log.warning("pythonpath doesn't exist.  pythonpath='" + pythonpath + "'");
			}
		} else {
			Logging.log.warning("pythonpath is null.  Input was path='" + path + "'");
		}
		return pythonpath;
	}
	
	/**
	 * Reads the engine's ApplicationBase from the newer registry key first, then the older one,
	 * and returns the first non-empty value. Only the "wx6" and "win" suffixes read the registry,
	 * so every other suffix returns null. An empty value is turned into null.
	 */
	private static String getPowerShellPath() {
		String pspath = null;
		String regPathOld = "SOFTWARE\\Microsoft\\PowerShell\\1\\PowerShellEngine";
		String regPathNewer = "SOFTWARE\\Microsoft\\PowerShell\\3\\PowerShellEngine";
		String regKey = "ApplicationBase";

		String osSuffix = Utils.getOS_Suffix();
		if (osSuffix.equals("wx6")) {
			pspath = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, regPathNewer, regKey);
		} else if (osSuffix.equals("win")) {
			pspath = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, regPathNewer, regKey);
		}
		if(pspath != null && pspath.length() > 0) {
			return pspath;
		} else {
			if (osSuffix.equals("wx6")) {
				pspath = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, regPathOld, regKey);
			} else if (osSuffix.equals("win")) {
				pspath = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, regPathOld, regKey);
			}
			if(pspath != null && pspath.length() > 0) {
				return pspath;
			}		
		}
		if(pspath != null && pspath.length() == 0) {
			pspath = null;
		}		
				
		return pspath;
	}	
	
	/**
	 * Follows the same key order and empty-to-null rule as getPowerShellPath, but reads the
	 * PowerShellVersion value instead.
	 */
	private static String getPowerShellVersion() {
		String psversion = null;
		String regPathOld = "SOFTWARE\\Microsoft\\PowerShell\\1\\PowerShellEngine";
		String regPathNewer = "SOFTWARE\\Microsoft\\PowerShell\\3\\PowerShellEngine";
		String regKey = "PowerShellVersion";

		String osSuffix = Utils.getOS_Suffix();
		if (osSuffix.equals("wx6")) {
			psversion = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, regPathNewer, regKey);
		} else if (osSuffix.equals("win")) {
			psversion = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, regPathNewer, regKey);
		}
		if(psversion != null && psversion.length() > 0) {
			return psversion;
		} else {
			if (osSuffix.equals("wx6")) {
				psversion = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, regPathOld, regKey);
			} else if (osSuffix.equals("win")) {
				psversion = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, regPathOld, regKey);
			}
			if(psversion != null && psversion.length() > 0) {
				return psversion;
			}		
		}
		if(psversion != null && psversion.length() == 0) {
			psversion = null;
		}		
				
		return psversion;
	}		
	
	/**
	 * Returns path only if it is an existing directory, getVersion reads a version from it that
	 * equals recVer exactly, and for "javaruntime" the JRE there actually runs. Otherwise it
	 * returns null. The comparison is case-sensitive and exact, so a candidate "1.6.0_20" rejects
	 * an rt.jar reporting "1.6.0_21" or "1.6.0_20-b02".
	 */
	private static String checkPath(String prodCode, String path, String recVer){
		String validPath = null;
		
		if(path == null){
			Logging.log.fine("path in checkPath is null");
			return null;
		}
		
		if(new File(path).isDirectory()) {
			String version = getVersion(prodCode, path);
			if(version != null && version.equals(recVer)){
				validPath = path;
				if (prodCode.equalsIgnoreCase("javaruntime")) {
					if (!verifyJreFunction(path)) {
						validPath = null;
					}
				}
			}
		}else{
			Logging.log.info("LSF directory " + path + " does not exist or is not readable.");
		}	
		
		return validPath;
	}
	
	/**
	 * Reads the full version rather than the major version.
	 */
	public static String getVersion(String prodCode, String path){
		return getVersion(prodCode, path, false);
	}
		
	/**
	 * Dispatches on the product code and returns null for unknown codes or when the version cannot
	 * be read. majorVersion asks for a shorter form: the Specification-Version for Java, the level
	 * alone for WebLogic, or the first three characters for "jboss". Some branches ignore the
	 * flag. Failures inside a branch are logged and leave version null.
	 */
	public static String getVersion(String prodCode, String path, boolean majorVersion){
		Logging.log.info("get version for prodCode=" + prodCode + " path=" + path + " majorVersion=" + majorVersion);
		String version = null;
		
		if(prodCode.equalsIgnoreCase("javaruntime")){
			// On AIX the version comes from running bin/java -fullversion through a generated
			// shell script. The script sets LANG, deletes any stale output and redirects both
			// output streams into .jrever in the temp location. chmod must finish before the
			// script is run, and the temp files are kept when g_debug is set. majorVersion is not
			// used on this path.
			if(Utils.getOS() == Utils.OS_AIX){
				File javaFile = new File(path, "bin/java");
				if(javaFile.isFile()){
					try{
						String output = Utils.joinPath(Globals.g_tempLocation, ".jrever");
						
						String script = Utils.joinPath(Globals.g_tempLocation, "jrescript");
						File scriptFile = new File(script);
						
						PrintStream out = new PrintStream(new FileOutputStream(scriptFile));
						out.println("#!/bin/sh");
						out.println("if [ -f " + output +" ]; then ");
						out.println("  rm -f " + output);
						out.println("fi");
						out.println("export LANG=en_US");
						out.println(javaFile.getPath() + " -fullversion 1>" + output + " 2>&1");
						out.close();
						String[] cmd = { "chmod", "755", script };
						Process scriptProc = Runtime.getRuntime().exec(cmd);
						scriptProc.waitFor();
						scriptProc = null;
						
						cmd = new String[] { "/bin/sh" , "-c", script };
						Process javaVer = Runtime.getRuntime().exec(cmd);
						javaVer.waitFor();
						
						if (scriptFile.isFile() && !Globals.g_debug){
							scriptFile.delete();
						}
						
						File outputFile = new File(output);
						if (outputFile.isFile()){
							BufferedReader in = new BufferedReader(new FileReader(outputFile));
							String line = in.readLine();
							if (line != null){
								// The text between the first two double quotes is taken, so java
								// full version "1.6.0_20-b02" gives 1.6.0_20-b02.
								int firstQuote = line.indexOf("\"");
								int lastQuote = line.indexOf("\"", firstQuote + 1);
								
								if (firstQuote > -1 && lastQuote > -1){
									version = line.substring(firstQuote + 1, lastQuote);
								}
								else{
									// Without quotes, the token after the 21-character prefix and
									// its following space is taken. For example, "java full
									// version JRE 1.5.0 abc" starts at index 22 and ends at the
									// next space, giving "1.5.0". With no later space, substring
									// receives -1, throws, and the catch leaves version null.
									String substring = "java full version jre";
									if (line.toLowerCase().startsWith(substring)){
										int beginning_version = substring.length()+1;
										int end_version = line.indexOf(" ", beginning_version+1);
										version = line.substring(beginning_version, end_version);
									}
								}							
							}
							
							in.close();
							if (!Globals.g_debug) outputFile.delete();
						}
					} catch (Exception e){
						Logging.log.warning("Error checking JRE version: " + javaFile.getPath());
						Logging.logStackTrace(e);
					}
				}
			}
			else{
				// Elsewhere the version is read from the lib/rt.jar manifest. A missing attribute
				// makes trim throw, which the catch turns into a null version.
				File keyFile = new File(Utils.joinPath(path, "lib", "rt.jar"));
				if (keyFile.isFile())
		        {
		        	try{
		        		JarFile jf = new JarFile(keyFile);
		        		if (majorVersion)
		        			version = jf.getManifest().getMainAttributes().getValue("Specification-Version").trim();
		        		else
		        			version = jf.getManifest().getMainAttributes().getValue("Implementation-Version").trim();
		        						        		
		        	} catch (Exception e){
		        		Logging.log.warning("Error checking manifest for jar: " + keyFile.toString());
		        		Logging.logStackTrace(e);
		        	}
		        }
			}
		}
		else if (prodCode.equalsIgnoreCase("jdk")){
			// A JDK is recognised only by its bin/javac. Its version is then read as a Java
			// runtime from the jre subfolder, or on AIX from the JDK directory itself.
			if (Utils.getOS() == Utils.OS_WINDOWS)
			{
				if (new File(path,"bin/javac.exe").isFile())
					version = getVersion("javaruntime", path+"/jre", majorVersion);
			}
			else if (Utils.getOS() == Utils.OS_AIX){
								
				if (new File(path,"bin/javac").isFile())
					version = getVersion("javaruntime", path, majorVersion);
			}								
			else
			{
				if (new File(path,"bin/javac").isFile())					 
					version = getVersion("javaruntime", path+"/jre", majorVersion);
			}
		}
		else if (prodCode.equalsIgnoreCase("jboss")){
			// The manifest of bin/run.jar is tried first, then bin/client/jboss-client.jar. Major
			// versions keep the first three characters, so "4.0.4.GA" becomes "4.0".
			version = getJarVersion(Utils.joinPath(path, "bin/run.jar"), "Implementation-Version");
			if (version != null){
				if(majorVersion){
					if(version.length() > 3){version = version.substring(0, 3);} 
				}
			}
			else{
				version = getJarVersion(Utils.joinPath(path, "bin/client/jboss-client.jar"), "Implementation-Version");
				if (version != null){
					if(majorVersion){
						if(version.length() > 3){version = version.substring(0, 3);}
					}
				}
			}
			if(version == null){ // It could be 7.n.m. where n=0-8 and m=0-9.  For example: jboss-as-server-7.1.3.Final.jar 
				String jarfile = null;
				// As a last resort, the server module jar is probed under every name
				// jboss-as-server-7.i.j.Final.jar for i from 0 to 8 and j from 0 to 9, which is up
				// to 90 file checks. The search stops at the first jar that yields a version.
				for ( int i=0; version == null & i<9; i++) {
					for (int j=0; version == null & j<10; j++) {
						jarfile = "jboss-as-server-7." + i + "." + j + ".Final.jar";											
						version = getJarVersion(Utils.joinPath(path, "modules/org/jboss/as/server/main", jarfile), "Implementation-Version");
						if (version != null){
							if(majorVersion){
								if(version.length() > 3){version = version.substring(0, 3);}
							}
						}			
					}
				}
			}
		}
		else if (prodCode.equalsIgnoreCase("weblogic")){
			// If getBEAHomePath finds a separate home, path must match an install directory listed
			// in that home's registry.xml; this is the specific case. Otherwise path itself is
			// treated as the home, and any single server component listed there is accepted.
			boolean validPath = true;
			boolean specificPath = true;
			String beaHome = getBEAHomePath(path);
			if (beaHome == null) 
			{
				specificPath = false;
				beaHome = path;
			}
			File registryFile = new File(beaHome, "registry.xml");

	        if (registryFile.isFile())
	        {
	        	try{
	        		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(registryFile)).getDocumentElement();
			        NodeList data = root.getElementsByTagName("release");
			        if (data != null) {
			        	String level = null;
			        	String sp = null;
			        	String patch = null;
			        	String installDir = null;
			        	String compInstallDir = null;
			        	Element element = null;
			        	Element parent = null;
			        	NodeList components = null;
			        	for (int i=0; validPath && i<data.getLength(); i++) {
			        		element = (Element)data.item(i);
			        		parent = (Element)element.getParentNode();
			        		if ("product".equals(parent.getTagName())
			        				&& "WebLogic Platform".equals(parent.getAttribute("name"))) {
				        		level = element.getAttribute("level");
				        		sp = element.getAttribute("ServicePackLevel");
				        		patch = element.getAttribute("PatchLevel");
				        		installDir = element.getAttribute("InstallDir");
				        		
				        		// A registry level of "10.2" is reported as "10.0", and the full
				        		// form is level_sp_patch, such as "10.3_0_0".
				        		if (level.equals("10.2"))
				        			level = "10.0";
					        	
					        	components = element.getElementsByTagName("component");
					        	for (int j=0; validPath && j<components.getLength(); j++) {
					        		element = (Element)components.item(j);
					        		parent = (Element)element.getParentNode();
					        		if ("component".equals(parent.getTagName())
					        				&& "WebLogic Server".equals(parent.getAttribute("name"))
					        				&& ("Server".equals(element.getAttribute("name"))
					        						|| "Core Application Server".equals(element.getAttribute("name")))) {
					        			// A non-empty InstallDir on the parent component overrides
					        			// the release's InstallDir. On Windows, path is compared
					        			// with it case-insensitively.
					        			compInstallDir = parent.getAttribute("InstallDir");
					        			if (compInstallDir != null && compInstallDir.length() > 0) {
					        				installDir = compInstallDir;
					        			}
					        			// In the non-specific case, a second matching server
					        			// component clears the version and stops both loops. A
					        			// home that lists more than one server install therefore
					        			// yields null rather than picking one.
					        			if (!specificPath && version != null)
					        			{
					        				validPath = false;
					        				version = null;
					        			}
					        			else if ((Utils.getOS() == Utils.OS_WINDOWS &&
					        					path.equalsIgnoreCase(installDir))
					        					|| path.equals(installDir) || !specificPath)
					        			{	
					        				if (majorVersion)
					        					version = level;
					        				else
					        					version = level + "_" + sp + "_" + patch;
					        			}
					        		}
					        	}
			        		}
			        	}
			        }
			        
	        	}catch (Exception e) {
	        		Logging.log.warning("Error parsing XML file: " + registryFile.getAbsolutePath());
	        		Logging.logStackTrace(e);
	        	}
	        }
	        else
	        { // check for the com.oracle.webservices.wls.jaxws-wlswss-client JAR file's manifest
	        	// Without registry.xml, the first jar in modules/clients whose name contains the
	        	// client marker supplies its Implementation-Version. In major mode only the first
	        	// three characters are kept.
	        	File libFile = new File(Utils.joinPath(path, "modules", "clients"));
				File[] fileList = libFile.listFiles();
				if (fileList != null && fileList.length != 0)
				{
				for (int fileCount=0; version == null && fileCount<fileList.length; fileCount++){
					File keyFile = fileList[fileCount];
					Logging.log.info("weblogic fileList = " + fileList.toString());
					if(keyFile.isFile() && keyFile.getName().contains("com.oracle.webservices.wls.jaxws-wlswss-client"))
					{			        	
			        	try {
			        		JarFile jf = new JarFile(keyFile);
							Logging.log.info("weblogic keyFile = " + keyFile.getCanonicalPath());
			        		version = jf.getManifest().getMainAttributes().getValue("Implementation-Version").trim();
							Logging.log.info("weblogic version = " + version);
			        		if (majorVersion)
							{
			        			if(version.length() > 3){version = version.substring(0, 3);}
			        		}
							Logging.log.info("weblogic majorVersion = " + version);
			        		
			        	}
						catch (Exception e) {
			        		Logging.log.info("Error checking manifest for jar: " + keyFile.getAbsolutePath());
			        		Logging.logStackTrace(e);
			        	}
					}
								        		
	        		}
				}
	        }
	        
		}
		else if (prodCode.equalsIgnoreCase("websphereba")){
			// The product file must contain exactly one id element whose text is BASE, and then
			// exactly one version element, whose text is returned. External DTD loading is
			// switched off through the Xerces feature attribute, so parsing does not need the
			// referenced DTD file.
			File keyFile = new File(path, "properties/version/WAS.product");
	        if (keyFile.isFile())
	        {
	        	try {
	        		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        		dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", Boolean.FALSE);
		        	Element root = dbf.newDocumentBuilder().parse(new UnicodeInputStream(keyFile)).getDocumentElement();
		        	NodeList data = root.getElementsByTagName("id");
		        	if (data.getLength() == 1 && "BASE".equals(data.item(0).getFirstChild().getNodeValue())) {
			        	data = root.getElementsByTagName("version");
			        	if (data.getLength() == 1) {
			        		version = data.item(0).getFirstChild().getNodeValue();
			        	}
		        	}
				} catch (Exception e) {
	        		Logging.log.warning("Error parsing XML file: " + keyFile.getAbsolutePath());
					Logging.logStackTrace(e);
				}
	        }
		}
		else if (prodCode.equalsIgnoreCase("webspherend")){
			// This is the same check as for "websphereba", except that the id text must be ND. One
			// install directory can therefore match only one of the two product codes.
			File keyFile = new File(path, "properties/version/WAS.product");
	        if (keyFile.isFile())
	        {
	        	try {
	        		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	        		dbf.setAttribute("http://apache.org/xml/features/nonvalidating/load-external-dtd", Boolean.FALSE);
		        	Element root = dbf.newDocumentBuilder().parse(new UnicodeInputStream(keyFile)).getDocumentElement();
		        	NodeList data = root.getElementsByTagName("id");
		        	if (data.getLength() == 1 && "ND".equals(data.item(0).getFirstChild().getNodeValue())) {
			        	data = root.getElementsByTagName("version");
			        	if (data.getLength() == 1) {
			        		version = data.item(0).getFirstChild().getNodeValue();
			        	}
		        	}
				} catch (Exception e) {
	        		Logging.log.warning("Error parsing XML file: " + keyFile.getAbsolutePath());
					Logging.logStackTrace(e);
				}
	        }
		}
		else if (prodCode.equalsIgnoreCase("mysqldbs")){			
								
				// Runs bin/mysql (mysql.exe on Windows) with --version and reads the first output
				// line. The version is the text from after "Distrib " (7 letters plus a space,
				// hence + 8) up to the next comma.
				String [] command=new String[2];

				if (Utils.getOS() ==Utils.OS_WINDOWS)
				{
					 command[0] = Utils.joinPath(path, "bin", "mysql.exe");					 
				}
					if(Utils.getOS() != Utils.OS_WINDOWS)
				{ 
					 command[0] = Utils.joinPath(path, "bin", "mysql");
				}
 //ver=4.1.10=>mysql  Ver 14.7 Distrib 4.1.9-nt, for Win32 (ia32)
 //ver=5.0.27=>mysql  Ver 14.12 Distrib 5.0.27, for Win32 (ia32)   
				command[1]= "--version";
				
				try {			
	
					Process p = Runtime.getRuntime().exec(command);
					InputStream pin = p.getInputStream();
					InputStreamReader cin = new InputStreamReader(pin);
					BufferedReader in = new BufferedReader(cin);
							
					String line = in.readLine();
					if (line != null){
					int  begin = line.indexOf("Distrib") + 8;
					int  end = line.indexOf(",", begin);
						
						if (begin > -1 && end > -1){

						version = line.substring(begin, end);
						
						}
					}
					in.close();		
					
				} catch (IOException e) {
					
					Logging.log.info("Get mysql version failed: " + command);							
					Logging.logStackTrace(e);					
					e.printStackTrace();
				}
	
		}
		else if (prodCode.equalsIgnoreCase("mysqljdbc")){
			// The first regular file whose name starts with "mysql-connector" and ends with ".jar"
			// is used. File.listFiles gives no guaranteed order, so with several connector jars
			// the choice is unspecified.
			File lstFiles[] = new File(path).listFiles();
			File keyFile = null;
			if(lstFiles != null){
				for ( int i = 0 ; i < lstFiles.length && keyFile == null; i++){
					if (lstFiles[i].isFile()){
						String filename = lstFiles[i].getName();
						if (filename.startsWith("mysql-connector") && filename.endsWith(".jar")){
							keyFile = lstFiles[i];
						} 
					}
				}
			}
			
			if(keyFile != null){
				try{
					Manifest my_manifest = new JarFile(keyFile).getManifest();
					version = my_manifest.getMainAttributes().getValue("Implementation-Version");
					// When the main section has no Implementation-Version, the "common" manifest
					// section is read instead. If that section is missing, the lookup throws and
					// is logged, and version stays null.
					if(version == null){
						version = my_manifest.getEntries().get("common").getValue("Implementation-Version");
					}
					if(version != null){
						version.trim();
					}
		        	} catch (Exception e){
		        		Logging.log.warning("Error checking manifest for jar: " + keyFile.toString());
		        		Logging.logStackTrace(e);
		        	}
			}
			
		}
		else if (prodCode.equalsIgnoreCase("mysqllib")){
			// Only the presence of libmySQL.dll is checked. When it exists the version reported is
			// the empty string.
			File keyFile = new File(Utils.joinPath(path, "libmySQL.dll"));
			if (keyFile.isFile())
			{
				version = "";
			}
		}
		else if(prodCode.equalsIgnoreCase("platformpm")){
			// The directory's own name is the version and must be digits separated by dots, such
			// as "9.1.0". The directory must also contain app/admin.jar, or the result is null.
			version = new File(path).getName();

			if (version != null) {
				if (!(Pattern.compile("^\\d+(\\.\\d+)*$").matcher(version).matches())) {
					version = null;
				}
			}

			if(version != null) {
				File keyfile = new File(path, "app/admin.jar");
				if (!keyfile.isFile()) {
					version = null;
				} else {
					Logging.log.info("platform PM version is " + version);
				}
			}

			if (version == null) {
				Logging.log.warning("Failed to find valid version info for platform PM.");
			}
		}
		else if(prodCode.equalsIgnoreCase("platformlsf")){
			version = getLSFVersion(path);																
		}
		else if(prodCode.equalsIgnoreCase("platformgms")){
			// The version is the name of the first subdirectory made of dotted digits. It is
			// discarded unless etc/gabd (gabd.exe on Windows) exists under path, and that file
			// check also applies when no version directory was found.
			File[] dir = new File(path).listFiles();
			for (int i = 0; version == null && dir != null && i < dir.length; i++) {
				if(dir[i].isDirectory())
				{
					version = dir[i].getName();
					if (!(Pattern.compile("^\\d+(\\.\\d+)*$").matcher(version).matches()))
					{
						version = null;	
					}
				}
			}
			
			String filename;
			if(Utils.getOS() == Utils.OS_WINDOWS)
			{
				filename = "etc/gabd.exe";
			}
			else
			{
				filename = "etc/gabd";
			}
			
			File keyfile = new File(path, filename);
			if(!keyfile.isFile())
			{
				version = null;
			}
		}
		else if(prodCode.equalsIgnoreCase("platformmpi")){			

			
			// Runs bin/mpirun (mpirun.exe on Windows) with -version and looks only at the first
			// output line.
			String [] command=new String[2];
			
	        if (Utils.getOS() ==Utils.OS_WINDOWS)
	        {
                 command[0] = Utils.joinPath(path, "bin", "mpirun.exe");

			}
		    if(Utils.getOS() != Utils.OS_WINDOWS)
	        {
		        	command[0] = Utils.joinPath(path, "bin", "mpirun");
			}
		    command[1] = "-version";
			
			try {					
				
				Process p = Runtime.getRuntime().exec(command);
				InputStream pin = p.getInputStream();
				InputStreamReader cin = new InputStreamReader(pin);
				BufferedReader in = new BufferedReader(cin);

				String line = in.readLine();				
				
				if (line != null) {
					Pattern pattern = Pattern.compile(" (\\d{2}\\.\\d{2}\\.\\d{2}\\.\\d{2})W? ");
					Matcher matcher = pattern.matcher(line);
					if(matcher.find()){
						version = matcher.group(1);
					}
				}

				in.close();		
				
			} catch (IOException e) {
				
				Logging.log.info("Get platformmpi version failed: " + command);							
				Logging.logStackTrace(e);					
				e.printStackTrace();
			}
			
		}
		else if(prodCode.equalsIgnoreCase("wasmq")){
			version = getWasVersion(prodCode, path);
		}
		else if(prodCode.equalsIgnoreCase("wasmqclnt")){
			version = getWasVersion(prodCode, path);
		}
		else if(prodCode.equalsIgnoreCase("autocad")){
			// Reads ProductRegistryRootKey from the ProductIdentity section of identity.ini. That
			// key is then looked up under HKEY_LOCAL_MACHINE and its Release value is returned. If
			// the ini file or the key is absent, the result is null.
			File identityFile = new File(path, "identity.ini");
			String subKey = null;
			if(identityFile.isFile()) {
				try
				{
					PropsParser props = new PropsParser(true);
					props.load(identityFile, null);
					subKey = props.getINIValue("ProductIdentity", "ProductRegistryRootKey", null);
					
					if(subKey != null && subKey.length() != 0) {
						version = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, subKey, "Release");
					}
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace(); 
					Logging.log.warning(e.getLocalizedMessage());
				}
				catch (IOException e)
				{
					e.printStackTrace();
					Logging.log.warning(e.getLocalizedMessage());
				} 
			}
		}
		
		else if(prodCode.equalsIgnoreCase("pythoncfg")){
			// The version script prints "major.minor", for example "2.7". It is kept only if the
			// interpreter that actually runs lives in path, compared case-insensitively. On
			// Windows the interpreter must also be able to import win32api.
			version = PythonScript(path, "VERSION");
			// These next sets of code is to ensure that a valid install of python exists BEFORE installing python
			String pythonPath = getPythonPath(path);
			Logging.log.info("pythonPath= '" + pythonPath + "' path= '" + path + "'");
			if(pythonPath != null && path != null) {
				//SASHOME\pythoncfg should be a path so do a check
				if(pythonPath.compareToIgnoreCase(path) != 0) {
					Logging.log.warning("pythonPath '" + pythonPath + "' is not equal to path '" + path + "'");
					version = null;
				}
			} else {
				Logging.log.warning("pythonPath or path is null");
				version = null;
			}
			
			if(version != null && Utils.getOS() == Utils.OS_WINDOWS) {
				//Windows requires pywin32 to work properly.
				String winapi = PythonScript(path, "WIN32API");
				if(winapi == null) {
					version = null;
					Logging.log.warning("Python is missing win32api");
				}
				else {
					Logging.log.fine("python win32api found.");
				}
			}
		}
		else if(prodCode.equalsIgnoreCase("powershell2")){
			// The version comes from the registry, but it is cleared unless powershell.exe exists
			// in path on Windows. On other systems the file name is empty.
			version = getPowerShellVersion();		
			
			String filename = "";
			if(Utils.getOS() == Utils.OS_WINDOWS)
			{
				filename = "powershell.exe";
			}

			File keyfile = new File(path, filename);
			if(!keyfile.isFile())
			{
				version = null;
			}
			
		}
		Logging.log.info("version='" + version + "'");
		return version;
	}
	
	/**
	 * Writes the chosen script to check-python.py in the temp location and runs it with the
	 * interpreter in path, or with "python" from the search path when path is null or empty. It
	 * returns the first line of standard output. The result is null when the script cannot be
	 * written, the process could not be run, exitValue is -1, or the script printed nothing.
	 */
	private static String PythonScript (String path, String stringtype ) {
		String value = null;
		String pythonscript = getPythonScript(stringtype);		
		String script = Utils.joinPath(Globals.g_tempLocation, "check-python.py");
		File scriptFile = new File(script);
		
		try{
			FileWriter fout = new FileWriter(scriptFile);
			fout.write(pythonscript);
			fout.close();
		} catch(IOException e) {
			Logging.log.severe("Error writing file: " + scriptFile);
			return null;
		}
		String command="";
		
	/*
	 * This function builds the simple test command and then calls a routine to
	 * actually run the command.
	 */		
        if (Utils.getOS() == Utils.OS_WINDOWS)
        {
		//Check to see if path has a value
			if (path != null && path.length() != 0) {
				// On Windows the interpreter path is quoted inside cmd.exe /C so that a directory
				// containing spaces stays one argument.
				command = "cmd.exe /C \"" + path + "\\python.exe\" " + script;
			} else {
				command = "cmd.exe /C python.exe " + script;
			}
	    }
		else if (path != null && path.length() != 0)
			command = path + "/python " + script;
		else
			command = "python " + script;
		
        Logging.log.info("Python running command=" + command);
        Utils.ProcessData processdata = Utils.runProcess(command);
        if(processdata != null)
        {
        	if(processdata.exitValue != -1) {
        		if(processdata.getStdOutput() != null && processdata.getStdOutput().length != 0) {
        			value = processdata.getStdOutput()[0];
        			Logging.log.info("standard output=" + value);
        		} else {
        			Logging.log.info("no standard output returned");
        		}
        		// For debugging purposes write out stderr
        		if(processdata.getStdErr() != null && processdata.getStdErr().length != 0) {
        			String valueStdErr = processdata.getStdErr()[0];
        			Logging.log.info("standard error=" + valueStdErr);
        		}
        	} else {
    			Logging.log.warning("exitValue=" + processdata.exitValue);
    			value = null;
        	}
        } else {
        	Logging.log.warning("Returned 'processdata' is null");
        	value = null;
        }
        return (value);
	}
	
   	/**
   	 * Builds one of three small scripts, joining its lines with the platform line separator. PATH
   	 * prints the interpreter executable and VERSION prints "major.minor". WIN32API prints 1 only
   	 * when win32api imports, so a failed import leaves no output for PythonScript to return. Any
   	 * other type gives null.
   	 */
   	private static String getPythonScript(String scripttype)
	{
		String pythonscript = null;
		if(scripttype.equalsIgnoreCase("PATH")) {
			pythonscript = "import sys" + System.getProperty("line.separator");
			pythonscript += "print (sys.executable)" + System.getProperty("line.separator");			
			pythonscript += "sys.exit(0)"; 			
			
		}
		else if(scripttype.equalsIgnoreCase("VERSION")){
			pythonscript = "import platform" + System.getProperty("line.separator"); 
			pythonscript += "import sys" + System.getProperty("line.separator");
			pythonscript += "(major, minor, patchlevel) = platform.python_version_tuple()" + System.getProperty("line.separator");
			pythonscript += "print (str(major) + \".\" + str(minor))" + System.getProperty("line.separator");
			pythonscript += "sys.exit(0)"; // Try to clean up main thread
		}
		else if(scripttype.equalsIgnoreCase("WIN32API")) {
			pythonscript = "import sys" + System.getProperty("line.separator");
			pythonscript += "try:" + System.getProperty("line.separator");
			pythonscript += "  import win32api" + System.getProperty("line.separator");
			pythonscript += "except:"  + System.getProperty("line.separator");
			pythonscript += "   sys.exit(-1)" + System.getProperty("line.separator");
			pythonscript += "print (1)" + System.getProperty("line.separator");
			
			pythonscript += "sys.exit(1)" + System.getProperty("line.separator"); // Try to clean up main thread 
		}
		Logging.log.fine("Python " + scripttype + " script=\n" + pythonscript);
		return(pythonscript);
	}
	
	/**
 	 * Checks the provided sps version against the repository Software Product Summary for
 	 * the order and platform. If the version parses and matches a level of RECOMMENDED, 
 	 * ACCEPTED or WARNING, the corresponding value will be returned. If the version is not
 	 * valid, an INVALID.  
 	 * @param prodCode ID of product to search for
 	 * @param version Version in format provided by SPS or installed product to be checked
 	 * @return LEVEL_RECOMMENDED, LEVEL_ACCEPTED, LEVEL_WARNING or LEVEL_INVALID
 	 */
	public static int getLevel(String prodCode, String version){
		// Grades the version through the global order's SPS data for this OS suffix. This overload
		// ignores any order-specific level-check file.
		int level = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order,
				prodCode, Utils.getOS_Suffix(), false).getLevelAsInt(version, Utils.getOS_Suffix());
		return level;
	}
	
	/**
 	 * Checks the provided sps version against the version data specific to the order.
 	 * Does not rely on the information in the Repository Manager. 
 	 * @param order Order for which version will be checked
 	 * @param prodCode ID of product to search for
 	 * @param version Version in format provided by SPS or installed product to be checked
 	 * @param levCheckFileName Name of the order specific XML file.
 	 * @return LEVEL_RECOMMENDED, LEVEL_ACCEPTED, LEVEL_WARNING or LEVEL_INVALID
 	 */
	public static int getLevel(String order, String prodCode, String version, String levCheckFileName){
		// Reads platform[id=OS suffix]/level[id]/check[pattern] from the order's level-check file.
		// Each pattern is searched anywhere in the version with find, not matched as a whole.
		// Every matching check overwrites level, so the last match in document order wins. For
		// example, checks "^1\.6" at level 0 followed by "^1\." at level 2 grade "1.6.0" as 2. A
		// missing file or a failed parse leaves whatever level was set so far, which starts as
		// LEVEL_INVALID.
		int level = LEVEL_INVALID;
		String prodDataDir = Globals.g_deploymentData.getProductDataDir(order, prodCode, true, false);
		File levCheckFile = new File(prodDataDir, levCheckFileName);

		if(levCheckFile.isFile()) { 
   			try{
    			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(levCheckFile)).getDocumentElement();
		        NodeList nodes = root.getElementsByTagName("platform");
				Element node = null;
				String plat = null;
				boolean found = false;
				for (int i=0; !found && i < nodes.getLength(); i++)
				{
					node = (Element)nodes.item(i);
					plat = node.getAttribute("id");
					if (plat.equalsIgnoreCase(Utils.getOS_Suffix()))
					{
						found = true;
						NodeList levChecks = node.getElementsByTagName("level");
						for(int j=0; j < levChecks.getLength(); j++){
							node = (Element)levChecks.item(j);
							int levelVal = Integer.parseInt(node.getAttribute("id"));
							NodeList checks = node.getElementsByTagName("check");
							for(int k=0; k < checks.getLength(); k++){
								node = (Element)checks.item(k);

								String pattern = node.getAttribute("pattern");
								if (Pattern.compile(pattern).matcher(version).find())
								{
									level = levelVal;
								}
							}
						}
					}
				}
   			} catch (Exception e)
			{
				Logging.logStackTrace(e);
			}
	    }
		return level;
	}

	/**
	 * Looks for the home directory that contains a WebLogic install. It first reads HOME from the
	 * .home properties file, and a HOME equal to webLogicPath itself counts as not found. It then
	 * falls back to the beahome attribute of uninstall/uninstall.xml. The result is null only when
	 * neither file exists or both fail to load, because a missing attribute gives DOM's empty
	 * string.
	 */
	public static String getBEAHomePath(String webLogicPath)
    {
		String beaHome = null;
    	File homeFile = new File(webLogicPath, ".home");
    	if (homeFile.isFile())
    	{
    		try
			{
				Properties homeProps = new Properties();
				FileInputStream fis = new FileInputStream(homeFile);
				homeProps.load(fis);
				fis.close();
				beaHome = homeProps.getProperty("HOME", null);
				if (beaHome != null && Utils.isEqualPaths(beaHome, webLogicPath))
					beaHome = null;
			}
			catch (Exception e)
			{
				Logging.log.warning("Error loading properties file: " + homeFile.getPath());
				Logging.logStackTrace(e);
			}
    	}
    	if (beaHome == null)
    	{
	    	File uninstallFile = new File(Utils.joinPath(webLogicPath, "uninstall"), "uninstall.xml");
	        if (uninstallFile.isFile())
	        {
	        	try{
	        		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(uninstallFile)).getDocumentElement();
			        beaHome = root.getAttribute("beahome");
	        		        		
	        	} catch (Exception e)
				{
	        		Logging.log.warning("Error parsing XML file: " + uninstallFile.getAbsolutePath());
	        		Logging.logStackTrace(e);
	        	}
	        }
    	}
        return beaHome;
    }
    

	/**
	 * Works in the opposite direction to getBEAHomePath. It returns the install directory of the
	 * first server component listed in the home's registry.xml, preferring the component's own
	 * InstallDir over the release's. The result is null if no such component is found.
	 */
	public static String getWebLogicPath(String beaHomePath)
    {
		boolean found = false;
		String webLogicPath = null;
    	File registryFile = new File(beaHomePath, "registry.xml");

        if (registryFile.isFile())
        {
        	try{
        		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new UnicodeInputStream(registryFile)).getDocumentElement();
		        NodeList data = root.getElementsByTagName("release");
		        if (data != null) {
		        	String installDir = null;
		        	String compInstallDir = null;
		        	Element element = null;
		        	Element parent = null;
		        	NodeList components = null;
		        	for (int i=0; !found && i<data.getLength(); i++) {
		        		element = (Element)data.item(i);
		        		parent = (Element)element.getParentNode();
		        		if ("product".equals(parent.getTagName())
		        				&& "WebLogic Platform".equals(parent.getAttribute("name"))) {
			        		installDir = element.getAttribute("InstallDir");
			        		
				        	components = element.getElementsByTagName("component");
				        	for (int j=0; !found && j<components.getLength(); j++) {
				        		element = (Element)components.item(j);
				        		parent = (Element)element.getParentNode();
				        		if ("component".equals(parent.getTagName())
				        				&& "WebLogic Server".equals(parent.getAttribute("name"))
				        				&& ("Server".equals(element.getAttribute("name"))
				        						|| "Core Application Server".equals(element.getAttribute("name")))) {
				        			compInstallDir = parent.getAttribute("InstallDir");
				        			if (compInstallDir != null && compInstallDir.length() > 0) {
				        				installDir = compInstallDir;
				        			}
				        			if (!found)
				        			{
				        				found = true;
				        				webLogicPath = installDir;
				        			}
				        		}
				        	}
		        		}
		        	}
		        }
		        
        	}catch (Exception e) {
        		Logging.log.warning("Error parsing XML file: " + registryFile.getAbsolutePath());
        		Logging.logStackTrace(e);
        	}
        }
        return webLogicPath;
    }

	public static HashMap<String,String> extractWebsphereVersionIdentifiers(String version) {
		HashMap<String,String> extractedVersionIdentifiers = new HashMap<String,String>();
		String[] propertyNames = {"websphere.selected.version.major", "websphere.selected.version.release",
						"websphere.selected.version.refresh", "websphere.selected.version.fixpack"};
		StringTokenizer st = new StringTokenizer(version, ".");
		for (int i = 0; i < propertyNames.length; i++) {
			try {
				extractedVersionIdentifiers.put(propertyNames[i], st.nextToken());
			} catch (NoSuchElementException nse) {
				Logging.log.warning("Unable to set " + propertyNames[i] + ". Property will be set to UNKNOWN.");
				extractedVersionIdentifiers.put(propertyNames[i], "UNKNOWN");
			}
		}
		return extractedVersionIdentifiers;
	}
		
	/**
	 * Returns the trimmed main-section manifest attribute named by token. It returns null when the
	 * file is missing, unreadable or lacks the attribute; in the last case trim throws and the
	 * exception is logged.
	 */
	private static String getJarVersion(String pathname, String token)
	{
		String jarversion = null;
		File keyFile = new File(pathname);
		if (keyFile.isFile())
		{
			try
			{
				JarFile jf = new JarFile(keyFile);
				jarversion = jf.getManifest().getMainAttributes().getValue(token).trim();
			} catch (Exception e)
			{
				Logging.log.warning("Error checking manifest for jar: " + keyFile.getAbsolutePath());
				Logging.logStackTrace(e);
			}
		}
		return jarversion;
	}
	
	/**
	 * Searches depth-first in listFiles order and returns the first file whose lower-cased name
	 * ends with "_setup.com" and does not contain "_cancel_". A subdirectory is searched fully as
	 * soon as it is met, before the remaining entries of its parent. Unreadable directories yield
	 * null.
	 */
	private static File findJRESetupInDirectoryTree(File folder)
	{
		File[] files = folder.listFiles();
		File thisFile = null;
		
		if (files == null)
			return null;
		
		for (int i=0; i<files.length; i++) {
			if (files[i].isDirectory())
			{
				thisFile = findJRESetupInDirectoryTree(files[i]);
				if (thisFile != null) 
					return thisFile;
			}
			else
			{
				String fname = files[i].getName().toLowerCase();
				if(fname.endsWith("_setup.com") && fname.indexOf("_cancel_") == -1){
					return files[i];
				}
			}
        }
		    	
    	return null;
	}
	
	/**
	 * Runs bin/dspmqver -b -f 2 and takes the first output line, quoting the tool path on Windows.
	 * If that gives nothing, it falls back to the Specification-Version in
	 * java/lib/com.ibm.mq.jar. Any version found is dropped unless isWasMQ_Client confirms that
	 * the requested flavour, server or client, is installed. This is how the two product codes
	 * sharing one directory are told apart.
	 */
	private static String getWasVersion(String prodCode, String path){
		String verInfo = null;
		String command = null;

        if (Utils.getOS() != Utils.OS_WINDOWS)
        	command = Utils.joinPath(path, "bin", "dspmqver") + " -b -f 2";
        else
    		command = "\"" + Utils.joinPath(path, "bin", "dspmqver") + "\" -b -f 2";
        
        Utils.ProcessData wasProc = Utils.runProcess(command);
        if(wasProc != null && wasProc.getStdOutput() != null && wasProc.getStdOutput().length != 0)
        	verInfo = wasProc.getStdOutput()[0];
		if(verInfo == null){ // Could not get verInfo. Check for version via jars.
			File keyFile = new File(path, "java/lib/com.ibm.mq.jar");
			if(keyFile != null){
				try{
					Manifest my_manifest = new JarFile(keyFile).getManifest();
					verInfo = my_manifest.getMainAttributes().getValue("Specification-Version");
		        	}
				catch (Exception e){
	        		Logging.log.warning("Error checking manifest for jar: " + keyFile.toString());
	        		Logging.logStackTrace(e);
		        }
			}
		}
		if(verInfo != null){
			String componentFlag = isWasMQ_Client(prodCode, path);
			if(componentFlag == null || !componentFlag.equalsIgnoreCase(prodCode)){
				verInfo = null; // Need to be flagged for invalid.
			}
		}
		
		if(verInfo != null){
			verInfo.trim();
		}
		
		Logging.log.info(prodCode + " version is " + verInfo);

		return verInfo;
	}
	
	/**
	 * Returns prodCode when the installed package flavour matches it, and null otherwise. On
	 * Windows suffixes this means the component registry value reads "Installed". On "s64"/"sax"
	 * and on "r64", only the first line of pkgparam or lslpp output is searched for a server or
	 * client marker. On "lax" every line of the rpm query is scanned. Any other suffix gives null,
	 * so getWasVersion reports no version there.
	 */
	private static String isWasMQ_Client(String prodCode, String path){
		String osSuffix = Utils.getOS_Suffix();
		String regValue = null;
		String flag = null;
		
		if(osSuffix.equals("win") || osSuffix.equals("wx6") || osSuffix.equals("w64")){

			String regPath = "SOFTWARE\\IBM\\MQSeries\\CurrentVersion\\Components"; //Default to used for wasmq
			String regKey = "Server";
			if(prodCode.equalsIgnoreCase("wasmqclnt")){
				regPath = "SOFTWARE\\IBM\\MQSeries\\CurrentVersion\\Components";
				regKey = "Local Clients\\Windows NT Client";
			}
			
			if (osSuffix.equals("w64")) 
			{
				regValue = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE, regPath, regKey);
				
			}
			else // wx6 and win
			{
				regValue = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, regPath, regKey);
			}	
			if(regValue != null && regValue.compareToIgnoreCase("Installed") == 0) 
			{
				flag = prodCode;
			}
		}
		else if(osSuffix.equals("s64") || osSuffix.equals("sax")){
			String command = "pkgparam mqm CLASSES";
			String[] output = Utils.runProcess(command).getStdOutput();
			String buffer = output.length != 0 ? output[0] : null;
			Logging.log.info("pkgparam mqm CLASSES=" + buffer);
			if(buffer != null){
				buffer = buffer.toLowerCase();
				if( (buffer.indexOf("server") >= 0) && (prodCode.equalsIgnoreCase("wasmq")) ){
					flag = prodCode;
				}
				else if((buffer.indexOf("sol_client") >= 0) && (prodCode.equalsIgnoreCase("wasmqclnt")) ){
					flag = prodCode;
				}
			}
		}
		else if(osSuffix.equals("r64")){
			String command = "lslpp -al mqm*";
			String[] output = Utils.runProcess(command).getStdOutput();
			String buffer = output.length != 0 ? output[0] : null;
			if(buffer != null){
				buffer = buffer.toLowerCase();
				if( (buffer.indexOf("server") >= 0) && (prodCode.equalsIgnoreCase("wasmq")) ){
					flag = prodCode;
				}
				else if((buffer.indexOf("mqm.client.rte") >= 0) && (prodCode.equalsIgnoreCase("wasmqclnt")) ){
					flag = prodCode;
				}
			}
			Logging.log.info("flag=" + flag);
		}
		else if(osSuffix.equals("lax")){
			String command = "rpm -qa ";
			if(prodCode.equalsIgnoreCase("wasmq")){
				command += "MQSeriesServer";
			}else if(prodCode.equalsIgnoreCase("wasmqclnt")){
				command += "MQSeriesClient";
			}else
			{
				command = "rpm -qa | grep -i mq | sort";
			}
			Logging.log.info(command +" returns:\n"+ command);
			String[] buffer = Utils.runProcess(command).getStdOutput();
			for (int i=0; i < buffer.length; i++){
				Logging.log.info(buffer[i]);
				if(buffer[i] != null){					
					if( (buffer[i].indexOf("MQSeriesServer") >= 0) && (prodCode.equalsIgnoreCase("wasmq")) ){
						flag = prodCode;
						break;
					}
					else if((buffer[i].indexOf("MQSeriesClient") >= 0) && (prodCode.equalsIgnoreCase("wasmqclnt")) ){
						flag = prodCode;
						break;
					}
				}
			}

		}
		return flag;
	}
	
	/**
	 * Reads lsf.conf in path and takes the first line that starts with LSF_INCLUDEDIR. It strips
	 * one leading "=" and the surrounding quotes. The include directory must exist, and the name
	 * of its parent directory is the version. For example,
	 * LSF_INCLUDEDIR="/usr/share/lsf/9.1/include" gives "9.1".
	 */
	private static String getLSFVersion(String path)
	{
		SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order, "platformlsf", Utils.getOS_Suffix(), false);
		spsSkuData.getQueries(Utils.getOS_Suffix());
							
		String lsfVersion = null;		
		String lsfConfDir = path;
		
		Logging.log.info("The LSF conf directory value is " + lsfConfDir);
		if(lsfConfDir != null && lsfConfDir != ""){
			//Get the version of LSF from the lsf.conf file 
			String tmpPath = Utils.joinPath(path, "lsf.conf");
			File tmpFile = new File(tmpPath);
			if(!tmpFile.exists())
			{
				Logging.log.info("The lsf.conf file does not exist in " + tmpFile);
				return null;
			}
			else{
				try{
					BufferedReader in = new BufferedReader(new FileReader(tmpFile));
					String line = null;
					String includeDirProp = "LSF_INCLUDEDIR"; 
					String includeDir = null;
					while ((line = in.readLine()) != null) {
						if(line.startsWith(includeDirProp)){
							includeDir = line.substring(includeDirProp.length(),line.length());
							includeDir.trim();
							if(includeDir.startsWith("=")){
								includeDir = includeDir.substring(1);
							}
							if(includeDir.startsWith("\"")){
								includeDir = includeDir.substring(1);
							}
							if(includeDir.endsWith("\"")){
								includeDir = includeDir.substring(0, includeDir.length()-1);
							}
							break;
						}
					}
					in.close();
					if(includeDir == null || includeDir == ""){
						Logging.log.info("The " + includeDirProp + " property does not exist");
						return null;
					}
					File includeLoc = new File(includeDir);
					if(!includeLoc.exists()){
						Logging.log.info("The " + includeDirProp + " location does not exist " + includeLoc);
						return null;
					}
					File parentDir = new File(includeLoc.getParent());
					lsfVersion = parentDir.getName();
					Logging.log.info("Version = " + lsfVersion);
				}catch(Exception e){
					Logging.log.warning("Problems accessing files to determine PLATFORM LSF properties");
					return null;
				}

				if (lsfVersion != null && lsfVersion != "") {
					// The whole name must start with a single digit from 7 to 9 or with a
					// two-digit number from 10 to 99, followed only by dotted numbers. "9.1" and
					// "10.1.0" pass, while "6.2" or "9.1-x" return null.
					Pattern pattern1 = Pattern.compile("^[7-9](\\.\\d+)*$");
					Pattern pattern2 = Pattern.compile("^[1-9][0-9](\\.\\d+)*$");
					Matcher matcher = pattern1.matcher(lsfVersion);
					if (matcher.find())
						return matcher.group();
					else {
						matcher = pattern2.matcher(lsfVersion);
						if (matcher.find())
							return matcher.group();
						else
							return null;
					}	
				} else {
					Logging.log.info("Unable to determine the PLATFORM LSF version.");
					return null;
				}					
			}
		} else {
			Logging.log.info("The lsfConf directory doesn't exist.");
			return null;
		}	
	}
	
	/**
	 * Prints the running VM's name. getVMName launches this class in a child JVM to read that
	 * JVM's name through this output.
	 */
	public static void main(String[] args)
	{
	    System.out.println(System.getProperty("java.vm.name"));
	}

	/**
	 * Runs jre/bin/java under path with this process's classpath, so that main prints the child's
	 * java.vm.name. It returns the child's output lines concatenated without separators, or "" if
	 * the java binary is missing.
	 */
	public static String getVMName(String path)
	{
	    File javaFile = null;
	    m_jvmType = "";
	    if (Utils.getOS() == Utils.OS_WINDOWS)
	    	javaFile = new File(path, "jre/bin/java.exe");
	    else
	    	javaFile = new File(path, "jre/bin/java");

	    if (javaFile.isFile())
	    {
	        try
	        {
	            String[] command = { javaFile.getPath(), "-Duser.language=en", "-classpath" , System.getProperty("java.class.path"), "com.ralnoro.ssn.ThirdParty" };
	            Process javaVer = Runtime.getRuntime().exec(command);
	            
	            final BufferedReader err = new BufferedReader(new InputStreamReader(javaVer.getErrorStream()));
	            // Standard error is drained on its own thread and echoed to this process's output,
	            // so the child cannot block on a full pipe while stdout is being read.
	            new Thread() {
	            
	                public void run() {
	               
	                    try {
	                        String line;
	                        while ((line = err.readLine()) != null) {
	                            System.out.println(line);
	                        }
	                    }  catch (IOException e) {
	                        Logging.logStackTrace(e);
	                    }
	                }
	              }.start();
	            
	            final BufferedReader in = new BufferedReader(new InputStreamReader(javaVer.getInputStream()));
	            Thread reader = new Thread() {
	            
	                public void run() {
	               
	                    try {
	                        String line;
	                        while ((line = in.readLine()) != null) {
	                        	m_jvmType += line;
	                        }
	                    }  catch (IOException e) {
	                        Logging.logStackTrace(e);
	                    }
	                }
	              };
	            reader.start();
	 
	            // Waiting for the process and then joining the reader ensures all of the child's
	            // output is in m_jvmType before it is returned.
	            javaVer.waitFor();
	            reader.join();
	        } catch (Exception e){
	            Logging.log.warning("Error capturing JVM Name: " + javaFile.getPath());
	            Logging.logStackTrace(e);
	        }
	        
	        return m_jvmType;
	    }
	    else
	    {
	    	return "";
	    }
	}

	/**
	 * Tests that the JRE will run from its current location.
	 * @param jrePath The directory containing the JRE to be tested
	 */
	static boolean verifyJreFunction(String jrePath) {
		// Returns true only when java -fullversion from the given directory exits with status 0. A
		// null ProcessData counts as failure.
		boolean value = false; 
		String command = null;
			
	    // Due to Windows including enclosing quotes on the command line it is necessary
	    // to still include quotes to avoid allowing command line parameters to be executed
	    // as part of the command
		if(Utils.getOS() != Utils.OS_WINDOWS) {
			command = Utils.buildJavaCommand(jrePath) + " -fullversion";
		}
		else { 
			command = "\"" + Utils.buildJavaCommand(jrePath) + "\" -fullversion";
		}
		
		Utils.ProcessData processdata = Utils.runProcess(command);
		if (processdata!= null) {
			value = (processdata.getExitValue() == 0);
		}
		
		return (value);
	}
	
}
