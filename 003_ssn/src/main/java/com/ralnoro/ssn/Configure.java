/*
 * Builds command lines that run Ant scripts in a separate Java process and launches them. There is
 * one path for configuration steps and one for install steps. Each picks a java executable, adds
 * launcher JVM arguments and a log switch from the global log level, then appends Ant options
 * drawn from its parameters and global state. The finished string goes to KitAction.executeProcess
 * along with two paths under the temp location. The configuration path also builds an Ant -lib
 * path from picklist files, resolving each entry to the directory of its newest matching jar.
 */
package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class Configure {

	/**
	 * Holds the cfgwizard library path for the life of the class; the first cfgwizard run fills it
	 * and every other product appends it to its own list, so before that run they get only a
	 * trailing path separator.
	 */
	private static String cfgJarList = "";
	
	/**
	 * Returns the launched process's return code, or -1 when executeProcess throws.
	 */
	public static int runAntScript(ProductData prodData, String antScript,
			String antLogFile, String propertyFile, boolean retrySetting,
			String target) {

		int returnCode = -1;
		String javaCmd = null;

		/* build the ant scripted command */

		// checks if JDK is available & required for running ant script
		String jdkString = Globals.g_configData
				.getProperty(prodData.getProdCode().toLowerCase(Locale.ENGLISH)
						+ ".run.scripts.jdk", null);
		// A missing property yields null, which parseBoolean turns into false, so the JDK is used
		// only when the property is explicitly "true".
		boolean bUseJDK = Boolean.parseBoolean(jdkString);

		// A script JRE overrides the per-product JDK setting completely.
		if (Globals.g_scriptJREHome != null) {
			javaCmd = "\""
					+ (new File(Utils.buildJavaCommand(Globals.g_scriptJREHome)))
					.getAbsolutePath() + "\"";
		} else { 
			{
				if (bUseJDK) {
					String jdkPath = Globals.g_configData.getProperty(
							"jdk.install.dir", null);
					// Without jdk.install.dir the JDK request falls back to the default java
					// command.
					if (null != jdkPath) {
						javaCmd = "\""
								+ (new File(Utils.buildJavaCommand(jdkPath)))
								.getAbsolutePath() + "\"";
					}
					else {
						javaCmd = "\"" + (new File(Utils.getJavaCommand()))
								.getAbsolutePath() + "\"";
					}

				} else {
					javaCmd = "\"" + (new File(Utils.getJavaCommand()))
							.getAbsolutePath() + "\"";
				}

			}
		}

		String prodCode = prodData.getProdCode();

		// Check for Maintenance SPS SKU
		String prodDataLoc = "";
		File picklistFile = null;
		ProductData maintData = Globals.g_deploymentData.getMaintenance(
				Globals.g_order, prodCode, Utils.getOS_Suffix(), "xx");
		if (maintData != null) {
			String maintDataDir = Globals.g_deploymentData.getSpsSkuDataDir(
					Globals.g_order, maintData.getSpsSku(), true);
			if (maintDataDir != null) {
				picklistFile = new File(maintDataDir, "picklist");
				if (picklistFile.isFile()) {
					prodDataLoc = Utils.joinPath(maintDataDir, "picklist");
					Logging.log.fine("Maintenance picklist location=" + prodDataLoc);
				} else {
					Logging.log.fine("Maintenance picklist location not found=" + prodDataLoc);
				}
			}
		}

		// Still empty means no maintenance picklist file exists, so the picklist is taken from
		// startup/product_data/<spsSku>/picklist instead.
		if (prodDataLoc.length() == 0) {
			prodDataLoc = Utils.joinPath(Utils.joinPath(
					Globals.g_startupLocation,
					"product_data"), prodData
					.getSpsSku());
			prodDataLoc = Utils.joinPath(prodDataLoc,
					"picklist");
			Logging.log.fine("picklist Location=" + prodDataLoc);
		}

		// add any additional classpath elements here
		String path = "";
		if (prodCode.compareTo("cfgwizard") == 0) {
			// An empty result is not cached, so it is recomputed on the next cfgwizard call.
			if (cfgJarList.length() == 0) {
				cfgJarList = getPickList(prodDataLoc);
			}
			path = cfgJarList;
		} else {
			// For example, product directories "d1:d2" plus cached "c1" gives "d1:d2:c1" on a
			// system whose separator is ":".
			path = getPickList(prodDataLoc) + System.getProperty("path.separator")
					+ cfgJarList;
		}

		Logging.log.fine("configuration classpath=" + path);

		String javaCmdArgs = null;

		// Explicit Java options replace the heap default entirely; OS code 8 gets the smaller
		// heap.
		if (Globals.g_javaOptions != null) {
			javaCmdArgs = " " + Globals.g_javaOptions;
		} else if (Utils.getOS() == 8) {
			javaCmdArgs = " -Xmx512M";
		} else {
			javaCmdArgs = " -Xmx1024M";
		}
		// Ant runs through its launcher jar in the setup location, with ant.home pointing there so
		// its libraries are found.
		javaCmdArgs = javaCmdArgs
				+ " -classpath \""
				+ (new File(Globals.g_setupLocation, "ant-launcher.jar"))
				.getAbsolutePath()
				+ "\""
				+ " -Dant.home=\""
				+ Globals.g_setupLocation
				+ "\""
				+ " org.apache.tools.ant.launch.Launcher";

		// Levels 0 and 1 both produce -verbose; any other level produces -debug.
		if (Globals.g_logLevel == 0) {
			javaCmdArgs = javaCmdArgs + " -verbose";
		} else if (Globals.g_logLevel == 1) {
			javaCmdArgs = javaCmdArgs + " -verbose";
		} else {
			javaCmdArgs = javaCmdArgs + " -debug";
		}

		String antCmdArgs = null;
		// configuration level directory, used as the Ant basedir
		String configLevDir = Globals.g_configData.getProperty(
				"config.lev.dir", null);
		// get the install location for cfgwizard utilities
		String cfgwizUtil = null;
		// Mode 2 finds the utilities under the cmtSASHome location using the newest cfgwizard SPS
		// SKU; other modes use the SASHome preference and the product directory.
		if (Globals.g_mode == 2) {
			String cmtInstDir = new File(Globals.g_cmtSASHome,
					"SASDeploymentManager/9.2")
					.getAbsolutePath();
			cfgwizUtil = new File(cmtInstDir + File.separator + "products"
					+ File.separator
					+ Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null)
							.getSpsSku(), "Utilities").getAbsolutePath();
		} else {
			String cmtInstDir = new File(Globals.g_wizardData.getPreference(
					"SASHome", ""),
					"SASDeploymentManager/9.2")
					.getAbsolutePath();

			cfgwizUtil = new File(cmtInstDir, Globals.g_deploymentData
					.getProductDir(Globals.g_order, "cfgwizard", true)
					+ "/Utilities").getAbsolutePath();
			
		}

		String fullTarget = null;

		// check if there are any additional targets
		String additionalTargets = Globals.g_configData.getProperty(
				"cfgwizard." + target + ".additionalTargets",
				"");

		// For target "config" with additional targets "a b", Ant receives "config a b", while
		// config.target.name still carries only "config".
		if (additionalTargets.length() > 0) {
			fullTarget = target + " " + additionalTargets;
		} else {
			fullTarget = target;
		}

		// Each option appears only when its value is non-null, and values are quoted so paths with
		// spaces stay single arguments; the log file is passed both as a property and as Ant's -l
		// log target.
		antCmdArgs = (propertyFile == null ? "" : " -Dconfiguration.properties.file=\""
				+ propertyFile + "\"")
				+ (antLogFile == null ? "" : " -Dant.log.file=\""
						+ antLogFile + "\"")
				+ (cfgwizUtil == null ? "" : " -Dinstall.cfgwizard.utilities.dir=\""
						+ cfgwizUtil + "\"")
				+ (target == null ? "" : " -Dconfig.target.name=\""
						+ target + "\"")
				+ (!retrySetting ? "" : " -Dwizard.retry=\"true\"")
				+ (antLogFile == null ? "" : " -l \"" + antLogFile + "\"")
				+ (path.length() == 0 ? "" : " -lib \"" + path + "\"")
				+ (antScript == null ? "" : " -f \"" + antScript + "\"")
				+ (configLevDir == null ? "" : " -Dbasedir=\""
						+ configLevDir + "\"")
				+ (fullTarget == null ? "" : " " + fullTarget);

		// javaCmd is quoted and both argument strings begin with a space, so plain concatenation
		// forms a valid command.
		String command = javaCmd + javaCmdArgs + antCmdArgs;

		Logging.log.info("CONFIGURE: Launching Ant script - " + command);

		try {
			// A thrown exception is logged and leaves returnCode at -1.
			returnCode = KitAction.executeProcess(
							command,
							Globals.g_tempLocation + File.separator
									+ "antscript", Globals.g_tempLocation
									+ File.separator
									+ ".antlog");
		} catch (Exception e) {
			Logging.logStackTrace(e);
		}
		Logging.log.info("Return Code: " + returnCode);

		return returnCode;
	}

	/**
	 * The install variant uses a fixed 256M heap and no picklist library path, and passes the
	 * current product's attributes to the script as install.currprod properties.
	 */
	public static int runInstallAntScript(String prodCode, String prodName,	String prodVer, 
			String prodCustVer, String prodMaint, String prodSASRel, String orderEncoding, 
			String antScript, String antLogFile, String propertyFile, String target) {
		
		int returnCode = -1;
		String javaCmd = null;

		// use the script JRE if one is set
		if (Globals.g_scriptJREHome != null) {

			javaCmd = "\""
					+ (new File(Utils.buildJavaCommand(Globals.g_scriptJREHome)))
							.getAbsolutePath() + "\"";
		} else {
			javaCmd = "\"" + (new File(Utils.getJavaCommand()))
					.getAbsolutePath() + "\"";
		}

		String javaCmdArgs = null;

		javaCmdArgs = " -Xmx256M" + " -classpath \""
				+ (new File(Globals.g_setupLocation, "ant-launcher.jar"))
						.getAbsolutePath() + "\""
				+ " -Dant.home=\"" + Globals.g_setupLocation + "\""
				+ " org.apache.tools.ant.launch.Launcher";
		
		if (Globals.g_logLevel == 0) {
			javaCmdArgs = javaCmdArgs + " -verbose";
		} else if (Globals.g_logLevel == 1) {
			javaCmdArgs = javaCmdArgs + " -verbose";
		} else {
			javaCmdArgs = javaCmdArgs + " -debug";
		}

		String antCmdArgs = null;
		
		// directory of the install script and the temp directory
		String antSrcDir = (new File(antScript)).getParent();
		// Passed as temp.dir, the same location that holds the antscript and .antlog files given
		// to executeProcess.
		String antTempDir = Globals.g_tempLocation;

		String fullTarget = null;

		// check if there are any additional targets
		String additionalTargets = Globals.g_installData.getProperty(
				"deploywiz." + target
						+ ".additionalTargets", "");

		// Additional targets come from install data under the "deploywiz." prefix, not from
		// configuration data.
		if (additionalTargets.length() > 0) {
			fullTarget = target + " " + additionalTargets;
		} else {
			fullTarget = target;
		}
		
		// zos.install.locale is added only for target "install-nosubmit", and jre.home only for
		// sasinstall (any case) when a JRE home is set; sas.home is always passed, empty if the
		// preference is unset.
		antCmdArgs = (propertyFile == null ? "" : " -Dinstall.properties.file=\""
				+ propertyFile+ "\"")
				+ (antLogFile == null ? "" : " -Dant.log.file=\""
						+ antLogFile + "\"")
				+ (antLogFile == null ? "" : " -l \"" + antLogFile + "\"")
				+ (antScript == null ? "" : " -f \"" + antScript + "\"")
				+ (antSrcDir == null ? "" : " -Dinstall.currprod.dir=\""
						+ antSrcDir + "\"")
				+ (antTempDir == null ? "" : " -Dtemp.dir=\""
						+ antTempDir + "\"")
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
				+ (orderEncoding == null ? "" : " -Dorder.encoding=\""
						+ orderEncoding + "\"")
				+ (!"install-nosubmit".equals(target) ? ""
						: " -Dzos.install.locale=\"" + Language.gs_SelectedLanguage + "\"")
				+ ("sasinstall".equalsIgnoreCase(prodCode) && Globals.g_jreHome != null? " -Djre.home=\"" + Globals.g_jreHome + "\"" : "")
				+ (" -Dsas.home=\""
						+ Globals.g_wizardData.getPreference("SASHome", "")
						+ "\"")
				+ ((Globals.g_sid == null) ? "" : " -Dsid.file=\"" + Globals.g_sid.getFormattedSIDFile().getAbsolutePath() + "\"")
				+ (fullTarget == null ? "" : " " + fullTarget);

		String command = javaCmd + javaCmdArgs + antCmdArgs;

		Logging.log.info("INSTALL: Launching Install script - " + command);

		try {
			returnCode = KitAction.executeProcess(
							command,
							Globals.g_tempLocation + File.separator
									+ "antscript", 
									Globals.g_tempLocation
									+ File.separator
									+ ".antlog");
		} catch (Exception e) {
			Logging.logStackTrace(e);
		}
		Logging.log.info("Return Code: " + returnCode);

		return returnCode;
	}
	
	/**
	 * Reads the picklist one jar name per line, then maps each name to the directory of the newest
	 * matching jar under g_vjrHome, joined with the platform path separator.
	 */
	private static String getPickList(String prodDataLoc) {
		String jarList = "";
		File lf = new File(prodDataLoc);
		if (lf.exists()){
			try {
				BufferedReader in = 
						new BufferedReader(new FileReader(lf));
				String sLine = in.readLine();
				while (sLine != null){
					// ";" is only an internal delimiter for the split below; a missing or empty
					// file still yields one empty entry to search for.
					jarList = jarList + sLine + ";";
					sLine = in.readLine(); // get next line
				}
				in.close();
			} catch (FileNotFoundException e) {
				Logging.log.severe("Failed to File Not Found: " +
						prodDataLoc + ": " + e.getLocalizedMessage());
			} catch (IOException e) {
				Logging.log.severe("Failed to IO Exception for file: " + prodDataLoc + ": " +
						e.getLocalizedMessage());
				} 
		}

		// When several versions of a jar are found, keep only the directory
		// of the newest one for each picklist entry.
		String[] jarfiles = jarList.split(";");
		jarList = "";
		for (int i = 0; i < jarfiles.length; i++) {
			File temp = SearchFile.FindNewestJar(jarfiles[i], Globals.g_vjrHome, true);
			if (temp != null) {
				jarList = jarList + temp.getParent();
				// A separator is skipped only after the last index, so if entries a, b, c resolve
				// only for a and b, the result is "dirA:dirB:" with a trailing separator.
				if (i != jarfiles.length - 1) {
					jarList = jarList + System.getProperty("path.separator");
			 	}
			}
			else {
				// Unresolved entries are dropped from the path and only logged, so the script
				// still launches with a shorter library list.
				Logging.log.warning(jarfiles[i] + " was not found in " + Globals.g_vjrHome);
			}
		}	
	
		// May be empty when nothing resolves, in which case the caller omits -lib.
		return jarList;
	}

}
