package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VJR_Pruner {
	protected static SSNResource bundle = new SSNResource(VJR_Pruner.class);
	/*
	 * Create a List to hold each of the VJR jar names found in the picklist
	 * files. Each list entry will also contain an '_.*' wild card.
	 */
	static List<String> picklistJars = new ArrayList<String>();

	/*
	 * Create a List to hold each of the VJR jar names found in the repository
	 * but not referenced in any of the picklist files. No wild cards in this
	 * list.
	 */
	static List<String> inVJRnotInPicklists = new ArrayList<String>();

	/* List of directories to search for picklists */
	static List<String> picklistDirs = new ArrayList<String>();

	private static String WILD_CARD = "_.*";
	private static String PERIOD = ".";

	private static String ESCAPED_PERIOD = "\\.";

	/* The file containing the list of VJR plugin data to be pruned. */
	private static String pruneVJRFile = "InstallMisc/utilities/installqual/9.4/VJRPluginsToPrune.txt";

	private static String sasHomeDir;

	private static String sasDMHome;

	private static String clusterNodeConfigDir = null;

	/*
	 * To track all the occurance of the jar along with its all available
	 * version
	 */
	private static Map<String, Map<String, Set<String>>> jarMap = new HashMap<>();

	public static void prune(String sashome) {

		sasHomeDir = sashome;
		String jarLocation = sashome + File.separator + "SASVersionedJarRepository"
				+ File.separator + "eclipse" + File.separator + "plugins";
		sasDMHome = sasHomeDir + File.separator
				+ "SASDeploymentManager" + File.separator + "9.4";

		Logging.log.info("Checking VJR...");

		File jarLocationFile = new File(jarLocation);

		if (!jarLocationFile.exists()) {
			Logging.log.info("The jar location " + jarLocation
					+ " does not exist. Skipping.");
			return;
		}

		/*
		 * Step 2: Add the "Home" directory to the list of picklist directories
		 */
		Logging.log.info("Adding SAS home directory '" + sashome
				+ "' to list of directories to search.");
		picklistDirs.add(sashome);

		/* Step 3 */
		boolean done = false;

		RegistryAccess registry = null;
		try {
			File f = new File(com.ralnoro.tools.installs.it.Utils.joinPath(sashome,
					"deploymntreg"),
					"sas.tools.deploymntreg.jar");
			if (f != null) {
				registry = new RegistryAccess(f);
			}
		} catch (Exception ex) {
			Logging.log.severe(ex.getMessage());
			Logging.logStackTrace(ex);
		}

		if (registry != null && registry.open()) {
			// When the registry shows AppDev Studio on any host, the repository is left unchanged
			// and no picklists are scanned.
			if (SASVersionedJarRepositoryRequired(registry) == true) {
				Logging.log.info(
						"SASVersionedJarRepository will not be altered because AppDev Studio is currently installed");
				done = true;
			}
			registry.close();
			if (done) {
				return;
			}

			// Cluster node configuration directories are added to the search only when the
			// registry opened; otherwise only SAS home is scanned.
			findConfigDirs();
		}

		/* Step 4 - Validate Each picklist folder */
		if (Globals.g_analyze) {
			System.out.println(
					"Processing the following picklists to determine which jars in the SASVersionedJarRepository are in use by"
							+ " SAS software that was not uninstalled.");
		}

		if (picklistDirs == null || picklistDirs.size() <= 0) {
			Logging.log.warning("Unable to open the picklist directory.");
			return;
		} else {
			for (int j = 0; j < picklistDirs.size(); j++) {
				process_pickfiles(picklistDirs.get(j));
			}
		}

		/*
		 * Step 5: Sort the jar list found in the picklists so they will be in
		 * the same order as the list from the repository.
		 */
		Collections.sort(picklistJars);
		printJarMap();
		/* Step 6 */
		List<String> vjrJars = new ArrayList<String>();
		// Both lists are sorted before the difference is taken, so candidates are reported and
		// deleted in name order.
		vjrJars = processVJRs(jarLocation);
		Collections.sort(vjrJars);

		/* Step 7 */
		listDifference(vjrJars, picklistJars, inVJRnotInPicklists);

		/* Step 8 */

		if (Globals.g_analyze == true) {
			System.out.println("\n" + bundle.messageString("VJR_Prunner.Analyze.txt"));
			System.out.println("\n" + bundle.messageString("VJR_Prunner.FilesFound.txt", inVJRnotInPicklists.size()));
			Logging.log.info("\nThe following VJR jar files are missing from the picklists and should be removed.");
			System.out.println("---------------------------------------------------------------------------------");
			Logging.log.info("---------------------------------------------------------------------------------");
			for (int i = 0; i < inVJRnotInPicklists.size(); i++) {
				System.out.println(jarLocation + File.separator + inVJRnotInPicklists.get(i));
				Logging.log.info(jarLocation + File.separator + inVJRnotInPicklists.get(i));
			}
			if (inVJRnotInPicklists.size() == 0) {
				System.out.println("\n" + bundle.messageString("VJR_Prunner.NoUnusedFiles.txt"));
				Logging.log.info("\nAll VJR jars files are in use. Therefore there are no VJR jar files to remove.");
			}
		} else {
			if (!inVJRnotInPicklists.isEmpty()) {
				/*
				 * Since we have plugins to remove, we're going to remove their
				 * entries from the validation file list.
				 */
				Logging.log.info("Pruning VJR...");
				ValidationFileList validationFileList = new ValidationFileList(sashome);
				// Nothing is deleted unless the validation list loads, so the list is never left
				// out of step with the repository.
				if (!validationFileList.unmarshalData()) {
					Logging.log.severe("Unable to load validation file list, VJR pruning aborted.");
					return;
				}

				for (int i = 0; i < inVJRnotInPicklists.size(); i++) {
					String jarName = jarLocation + File.separator + inVJRnotInPicklists.get(i);
					File jarFile = new File(jarName);
					try {
						List<String> fileNames = getFileNames(jarName);
						// File names are gathered before the delete because the folder is gone
						// afterwards. They are removed from the validation list only when the
						// delete succeeds, with sashome stripped so the entries are relative.
						if (com.ralnoro.tools.installs.it.Utils.deleteFolder(jarFile)) {
							Logging.log.info("Deleted plugin " + jarFile);
							for (String fileName : fileNames) {
								String fn = fileName.replace(sashome, "");
								validationFileList.removeFile(fn);
							}
						} else {
							Logging.log.severe("Unable to delete plugin " + jarFile);
						}
					} catch (SecurityException ex) {
						Logging.log.severe("Unable to delete plugin " + jarFile + "(" + ex.getMessage() + ")");
						Logging.logStackTrace(ex);
					}
				}

				validationFileList.marshalData();

				Logging.log.info("VJR pruning complete.");
			} else {
				Logging.log.info("No VJR pruning required.");
			}

			/*
			 * Delete VJR folder if the SASHome\VJR is empty
			 */

			File[] files = jarLocationFile.listFiles();

			if (files.equals(null) || files.length == 0) {
				File vjrHome = new File(sashome, "SASVersionedJarRepository");
				com.ralnoro.tools.installs.it.Utils.deleteFolder(vjrHome);
				Logging.log.info("Deleted VJR folder " + vjrHome);
			}
		}

	}

	public static void process_pickfiles(String pDir) {
		/*
		 * Skip directories ending in "installs", unless it is the SAS home
		 * directory itself.
		 */
		String installs = File.separator.concat("installs");
		// An "installs" directory is skipped unless it is SAS home itself; the same exception
		// holds for the two checks below.
		if (pDir.endsWith(installs) && (!pDir.equalsIgnoreCase(sasHomeDir))) {
			Logging.log.fine("Skipping directory '" + pDir + "'");
			return;
		}

		String pDirLowercase = pDir.toLowerCase();

		/*
		 * Skip a SASDeploymentManager/9.4 directory that contains a sasdm.ini
		 * file.
		 */
		if (pDirLowercase.endsWith(("sasdeploymentmanager" + File.separator + "9.4"))
				&& !pDir.equalsIgnoreCase(sasHomeDir)) {
			File sasdmIniFile = new File(pDir, "sasdm.ini");
			if (sasdmIniFile.exists()) {
				Logging.log.fine("Skipping SASDeploymentManager directory '" + pDir + "'");
				return;
			}
		}

		/*
		 * Skip SASWebInfrastructurePlatformDataServer/9.4_PREVIOUS*
		 * directories.
		 */
		if (pDirLowercase.contains("saswebinfrastructureplatformdataserver" + File.separator + "9.4_previous")
				&& !pDir.equalsIgnoreCase(sasHomeDir)) {
			Logging.log.fine("Skipping SASWebInfrastructurePlatformDataServer/9.4_PREVIOUS* directories '" + pDir + "'");
			return;
		}

		/*
		 * If the SASHome/ConfigurationNm directory is on a cluster node then we
		 * ignore any backup directory
		 */
		if (null != clusterNodeConfigDir) {
			if (pDir.startsWith(clusterNodeConfigDir) && isBackupDir(pDir)) {
				Logging.log.fine("Skipping backup directory on cluster node '" + pDir + "'");
				return;
			}
		}

		try {
			File dir[] = new File(pDir).listFiles();

			String MVAPicklistRootDir = "SASVersionedJarRepository" + File.separator + "picklist";

			int i;
			// Matching files are parsed as they are met, so picklistJars grows during the walk;
			// subdirectories are walked depth first.
			for (i = 0; i < dir.length; i++) {
				if (dir[i].isFile()) {
					// && binds tighter than ||, so a file counts when it is a .txt under
					// SASVersionedJarRepository/picklist, or is named "picklist", or matches
					// ".*.picklist", where the unescaped dot matches any character.
					if ((dir[i].getPath().contains(MVAPicklistRootDir)) && (dir[i].getName().toLowerCase().endsWith(".txt"))
							|| (dir[i].getName().matches("picklist")) || (dir[i].getName().matches(".*.picklist"))) {

						parsePicklist(dir[i].getCanonicalPath());

						if (Globals.g_analyze == true) {
							System.out.println(dir[i].getCanonicalPath());
							Logging.log.info(dir[i].getCanonicalPath());
						}
					}
				} else if (dir[i].canRead() && dir[i].isDirectory()) {
					process_pickfiles(dir[i].getCanonicalPath());
				}
			}
		} catch (IOException e) {
			Logging.logStackTrace(e);
		}
	}

	public static List<String> processVJRs(String jar_location) {

		File jarLoc = new File(jar_location);

		List<String> vjrJars = new ArrayList<String>();

		List<String> vjrData = getVjrDataForRemoval();

		// With no prune file, or an empty one, no folder is a candidate, so nothing is reported or
		// deleted.
		if (vjrData.isEmpty()) {
			return vjrJars;
		}

		if (jarLoc != null) {
			File dir[] = jarLoc.listFiles();

			String all = "all_unused_plugins";

			boolean hasAll = false;

			// "all_unused_plugins" anywhere in the prune file makes every plugin folder a
			// candidate; otherwise a folder is a candidate when its name starts with any listed
			// prefix, and matching two prefixes adds it twice.
			if (vjrData.contains(all)) {
				hasAll = true;
			}

			int i, j;
			for (i = 0; i < dir.length; i++) {
				if (!vjrJars.contains(dir[i])) {
					if (dir[i].isDirectory()) {

						String lastSubDir = dir[i].getName();
						/*
						 * Print warning message for an older Log4j 1.x plugin
						 * found in the plugins directory.
						 */
						if (lastSubDir.startsWith("Log4J_1.")) {
							Logging.log.warning("Found older version of Log4j -" + jarLoc + "/" + lastSubDir);
						}

						if (hasAll) {
							vjrJars.add(lastSubDir);
						} else {
							for (j = 0; j < vjrData.size(); j++) {
								String name = vjrData.get(j);
								if (lastSubDir.startsWith(name)) {
									vjrJars.add(lastSubDir);
								}
							}
						}
					}
				}
			}
		}
		return vjrJars;
	}

	private static ArrayList<String> getVjrDataForRemoval() {
		ArrayList<String> list = new ArrayList<String>();
		BufferedReader in = null;
		String line = null;
		String fileName = com.ralnoro.tools.installs.it.Utils.joinPath(sasHomeDir,
				pruneVJRFile);
		File vjrDataToRemove = new File(fileName);

		if (vjrDataToRemove.isFile() == false) {
			return list;
		}

		try {
			in = new BufferedReader(new FileReader(vjrDataToRemove));
			// Reading stops at the first empty line, so entries after a blank line are ignored.
			// Lines are trimmed only after that check, so a line holding just spaces is added as
			// "".
			while (((line = in.readLine()) != null) && (line.isEmpty() == false)) {
				line = line.trim();

				list.add(line);
			}
			in.close();
		} catch (Exception ex) {
			Logging.log.info("Problem processing file " + pruneVJRFile
					+ ". Continuing without removing obsolete files. See stack trace below.");
			Logging.logStackTrace(ex);
		}
		return list;
	}

	/*
	 * Takes a picklist (a path to the file name) and parses it accumulating all
	 * the found name attributes. A typical line that contains the plugin
	 * attribute:
	 * <plugin allowTrace="false" name="J2SE.1.6_x86_64"
	 * type="java" version="6.X"/>
	 */
	public static void parsePicklist(String picklist) {

		try {
			BufferedReader in = new BufferedReader(new FileReader(picklist));
			String line = null;
			String name = "";
			String version = "";
			boolean nameFound = false;
			while (((line = in.readLine()) != null)) {
				// A name line with nameFound still set means the previous plugin had no version
				// line, so it is recorded as "name_.*" before the new name replaces it. Names are
				// taken from the quoted value after "name=", or everything after it when unquoted.
				if (line.matches(".*name=.*")) {
					if (nameFound) {
						// replace the period with a backslash follow by a
						// period,
						// and append '_.*' to the end. This will not affect
						// versions
						// such as 3.1_4.4. They will be treated as is and not as
						// a regex.
						String jar = name
								.replace(PERIOD, ESCAPED_PERIOD) + WILD_CARD;

						if (Globals.g_analyze == true || Globals.g_logLevel == 2) {
							if (jar.startsWith("Log4J_1.")) {
								Logging.log.warning(
										"Found older version of Log4j -" + jar + " referenced in " + picklist);
							} else {
								Logging.log.info(jar + " referenced in " + picklist);
							}
						}
						addToPicklistJars(jar);
					} else {
						nameFound = true;
					}

					int i = line.indexOf("name=");
					name = attributeValue(line, i + 5);
				}

				// A single line may carry both name= and version=; the name block above runs
				// first, so the version here pairs with the name from that same line. The stored
				// entry is the literal "name_version", later compared with equals rather than as a
				// regex.
				if (line.matches(".*version=.*") && nameFound == true) {
					int i = line.indexOf("version=");
					version = attributeValue(line, i + 8);
					nameFound = false;
					String jar = name + "_" + version;

					findJarsWithMultipleVersions(name, version, picklist);

					if (Globals.g_analyze == true || Globals.g_logLevel == 2) {
						if (jar.startsWith("Log4J_1.")) {
							Logging.log.warning(
									"Found older version of Log4j -" + jar + " referenced in " + picklist);
						} else {
							Logging.log.info(jar + " referenced in " + picklist);
						}
					}
					addToPicklistJars(jar);
				}
			}

			// A name left unpaired at end of file is recorded with the wild card, just as the name
			// block above does; findJarsWithMultipleVersions then receives the previous plugin's
			// version, or "" if none was read.
			if (nameFound) {
				String jar = name.replace(PERIOD, ESCAPED_PERIOD) + WILD_CARD;
				findJarsWithMultipleVersions(name, version, picklist);
				if (Globals.g_analyze == true || Globals.g_logLevel == 2) {
					if (jar.startsWith("Log4J_1.")) {
						Logging.log.warning(
								"Found older version of Log4j -" + jar + " referenced in " + picklist);
					} else {
						Logging.log.info(jar + " referenced in " + picklist);
					}
				}

				addToPicklistJars(jar);
			}

			in.close();
		} catch (IOException e) {
			Logging.logStackTrace(e);
		}
	}

	/*
	 * Adds a jar if it's not already in picklistJars
	 */
	private static void addToPicklistJars(String jar) {
		// Duplicate entries found across picklists are stored once; the linear contains makes each
		// add proportional to the list size.
		if (!picklistJars.contains(jar)) {
			picklistJars.add(jar);
		}

	}

	/*
	 * Returns the attribute value starting at the given index, without its
	 * quotes when quoted, otherwise the rest of the line.
	 */
	private static String attributeValue(String line, int start) {
		String value = line.substring(start).trim();
		if (value.startsWith("\"") || value.startsWith("'")) {
			char quote = value.charAt(0);
			int end = value.indexOf(quote, 1);
			return end > 0 ? value.substring(1, end) : value.substring(1);
		}
		return value;
	}

	/*
	 * Find the name of each cluster node configuration directory
	 */
	public static void findConfigDirs() {

		RegistryData regData = new RegistryData();

		if (regData != null && RegistryData.setRegistry(sasHomeDir)) {
			ArrayList<String> configDirs = loadConfigDirs();
			for (String configDir : configDirs) {
				File configDirFile = new File(configDir);

				if ((configDirFile != null) && configDirFile.exists()
						&& checkStatusFileForCode(configDir, "tcsclusterc")) {
					clusterNodeConfigDir = configDir;
					Logging.log.info("Adding config directory '" + configDir
							+ "' to list of directories to search due to cluster node detected.");
					picklistDirs.add(configDir);
				}
			}
		}
	}

	/*
	 * Get the eligible configuration directories associated with the sasHome
	 * install. We only want the ones that the target sasHome is associated
	 * with.
	 */
	public static ArrayList<String> loadConfigDirs() {

		ArrayList<String> listData = new ArrayList<String>(10);
		// When OS code 8 and these flags hold, no configuration directories are loaded.
		if (Utils.getOS() == Utils.OS_MVS && (Globals.g_z64 || !Globals.g_zosJobSubmit)) {
			return listData;
		}

		String configDirs[] = null;
		RegistryAccess registryAccess = null;

		try {
			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
			if (registryAccess != null) {
				if (registryAccess.open()) {
					configDirs = registryAccess.getConfigLocs();
				}
			}
		} catch (Exception ex) {
			Logging.logStackTrace(ex);
		} finally {
			if (registryAccess != null) {
				registryAccess.close();
				registryAccess = null;
			}
		}

		if (configDirs != null && sasHomeDir != null) {

			for (int i = 0; i < configDirs.length; i++) {

				// Each config directory is checked against every configured level, and one path
				// per eligible level is added, e.g. configDir joined with the level name.
				for (int j = 0; j < Globals.g_configLevels.length; j++) {
					if (PanelConfigMaint.isConfigDirEligible(configDirs[i],
							Globals.g_configLevels[j], sasHomeDir)) {
						listData.add(com.ralnoro.tools.installs.it.Utils.joinPath(configDirs[i],
								Globals.g_configLevels[j]));
					}
				}
			}
		}

		return listData;
	}

	/*
	 * Check to see if the status.xml file contains a certain product code.
	 */
	private static boolean checkStatusFileForCode(String cfgDir, String prodcode) {
		boolean found = false;

		File statusFile = new File(
				com.ralnoro.tools.installs.it.Utils.joinPath(cfgDir, "ConfigData", "status.xml"));
		try {
			ConfigStatus status = new ConfigStatus(statusFile);
			if (status.checkStatusFileForProductCode(prodcode)) {
				found = true;
			}
		} catch (Exception ex) {
			Logging.logStackTrace(ex);
		}

		return found;
	}

	public static boolean SASVersionedJarRepositoryRequired(RegistryAccess registry) {

		String hosts[] = null;
		String codes[] = null;

		hosts = registry.getInstallHosts();
		/*
		 * Check for AppDev Studio
		 */
		for (int i = 0; i < hosts.length; i++) {
			codes = registry.getInstallCodes(hosts[i]);
			for (int j = 0; j < codes.length; j++) {
				if ("appdevstudio".equals(codes[j])) {
					return true;
				}
			}
		}
		return false;
	}

	public static void listDifference(List<String> vjrJars, List<String> picklistJars,
			List<String> inVjrNotInPicklist) {
		for (String vjrJar : vjrJars) {
			if (!listContains(picklistJars, vjrJar)) {
				inVjrNotInPicklist.add(vjrJar);
			}
		}
	}

	/*
	 * Search the list for the specified value, a wildcard is allowed
	 */
	private static boolean listContains(List<String> list, String value) {
		for (String item : list) {
			// Only entries ending in "_.*" are treated as regular expressions, so a pattern such
			// as "abc\.def_.*" matches any "abc.def_<anything>" folder; every other entry must
			// equal the folder name exactly.
			if (item.endsWith(WILD_CARD)) {
				if (value.matches(item)) {
					return true;
				}
			} else if (value.equals(item)) {
				return true;
			}

		}
		return false;
	}

	/*
	 * Recursively list the names of all files under the supplied directory
	 */
	private static List<String> getFileNames(String dirName) {

		List<String> fileNames = new ArrayList<String>();

		File directory = new File(dirName);
		try {
			String[] files = directory.list();

			if (files != null) {
				for (String fileName : files) {
					String filePath = dirName.concat(File.separator).concat(fileName);

					Logging.log.fine("Processing path '" + filePath + "'");
					File file = new File(filePath);
					if (file.isDirectory()) {
						Logging.log.fine("Path '" + filePath + "' is a directory");
						fileNames.addAll(getFileNames(filePath));
					} else {
						filePath = Utils.getCanonicalPath(filePath);

						Logging.log.fine("Adding path '" + filePath + "'");
						fileNames.add(filePath);
					}
				}
			}
		} catch (Exception ex) {
			Logging.log.info("Error listing folder (" + dirName + ") - " + ex.getMessage());
			System.err.println("Error listing folder (" + dirName + ") - " + ex.getLocalizedMessage());
		}
		return fileNames;
	}

	/*
	 * Is this a backup directory
	 */
	private static boolean isBackupDir(String dir) {
		// Paths that do not exist or are not directories never count as backups.
		File dirFile = new File(dir);

		if (dirFile.isDirectory()) {
			String separator = System.getProperty("file.separator");

			if (dir.contains("Web" + separator + "Backup_")) {
				Logging.log.fine("Skipping path with Web" + separator + "Backup_ : " + dir);
				return true;
			}
			if (dir.contains("AppData" + separator + "Backup_")) {
				Logging.log.fine("Skipping path with Web" + separator + "Backup_ : " + dir);
				return true;
			}

			/*
			 * Exclude the AppServer jdbc., lib. and src. copies
			 */
			String appSvrDir = "Web" + separator + "Scripts" + separator + "AppServer";
			if (dir.contains(appSvrDir + separator + "jdbc.")) {
				Logging.log.fine("Skipping path with Web" + appSvrDir + separator + "jdbc. : " + dir);
				return true;
			}
			if (dir.contains(appSvrDir + separator + "lib.")) {
				Logging.log.fine("Skipping path with Web" + appSvrDir + separator + "lib. : " + dir);
				return true;
			}
			if (dir.contains(appSvrDir + separator + "src.")) {
				Logging.log.fine("Skipping path with Web" + appSvrDir + separator + "src. : " + dir);
				return true;
			}
		}
		return false;
	}

	private static String[] parseBaseName(String jarName, String jarVersion) {
		String[] SepJarName = new String[2];
		SepJarName[0] = jarName;
		SepJarName[1] = jarVersion;

		return SepJarName;
	}

	/**
	 * Records, per plugin name, each version and the picklists naming it. A name seen with two
	 * versions, e.g. 1.0 in one picklist and 2.0 in another, ends up with two inner keys and is
	 * shown by printJarMap.
	 */
	public static void findJarsWithMultipleVersions(String jarName, String jarVersion, String picklist)
			throws IOException {

		Map<String, Set<String>> SepJarVersionMap = new HashMap<>();
		Map<String, String> SepJarNameResult = new HashMap<>();

		String result[] = parseBaseName(jarName, jarVersion);

		SepJarNameResult.put(result[1], picklist);

		for (Map.Entry<String, String> entry : SepJarNameResult.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();

			SepJarVersionMap.computeIfAbsent(key, k -> new HashSet<>()).add(value);
		}

		// The merge adds into the existing inner map and sets, so entries from earlier picklists
		// are never replaced.
		jarMap.merge(result[0], SepJarVersionMap, (existingMap, newMap) -> {
			newMap.forEach((key, valueSet) -> {
				existingMap.merge(key, valueSet, (existingSet, newSet) -> {
					existingSet.addAll(newSet);
					return existingSet;
				});
			});
			return existingMap;
		});
	}

	public static void printJarMap() {

		System.out.println();
		System.out.print(
				"Summary: \nBelow is the list of VJRPlugins with older versions still remaining on the server and need to be cleaned up.  For detailed output use -loglevel 2 option\n");

		for (Map.Entry<String, Map<String, Set<String>>> outerEntry : jarMap.entrySet()) {

			String outerKey = outerEntry.getKey();
			Map<String, Set<String>> innerMap = outerEntry.getValue();

			// Only plugins referenced with more than one version are printed; picklist names
			// appear only with analyze at log level 2.
			if (innerMap.size() > 1) {
				// Print picklist names only when analyzing with loglevel 2
				if (!Globals.g_analyze || Globals.g_logLevel != 2) {
					System.out.print("VJR Plugin: " + outerKey + "\n");
					System.out.print("  Version: " + "\n");
					for (String innerKey : innerMap.keySet()) {

						System.out.print("\t" + innerKey + "\n");
					}
					System.out.println();
				} else {
					System.out.println("VJR Plugin: " + outerKey);
					for (Map.Entry<String, Set<String>> innerEntry : innerMap.entrySet()) {

						String innerKey = innerEntry.getKey();
						Set<String> pickListname = innerEntry.getValue();

						System.out.println("    Version: " + innerKey);
						System.out.println("    picklists: " + pickListname);
					}
				}
			}

		}
	}
}
