package com.ralnoro.ssn.utils;

import com.ralnoro.ssn.Chaining;
import com.ralnoro.ssn.Globals;
import com.ralnoro.ssn.Language;
import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

/**
 * 
 *   <code>DocPartUtils</code> class contains the structures and utilities used to create new "doc parts"
 * (e.g., HTML fragment files) from other more basic documents and from the text properties files.
 * 
 */

public class DocPartUtils {
	public static final String DEFAULT_CONFIG_INSTRUCTIONS_FILE_NAME = "Instructions.html";
	public static final String DEFAULT_CONFIG_ERRORLOG_FILE_NAME = "ConfigurationErrors.html";
	public static final String[] REPLACE_INSTRUCTIONS_TOKENS_LIST = {"instructions.head",
                                                          "instructions.warnings.head",
                                                          "instructions.warnings.singleuser",
                                                          "instructions.warnings.item",
                                                          "instructions.warnings.tail",
                                                          "instructions.head.intro",
                                                          "instructions.contents.head",
                                                          "instructions.contents.warnings",
                                                          "instructions.contents.item",
                                                          "instructions.contents.installing.jmp",
                                                          "instructions.contents.completing.manual.deployment",
                                                          "instructions.contents.additional.info",
                                                          "instructions.contents.tail",
                                                          "instructions.notices.head",
                                                          "instructions.notices.singleuser",
                                                          "instructions.notices.item",
                                                          "instructions.notices.tail",
                                                          "instructions.additionalinfo.head",
                                                          "instructions.additionalinfo.item",
                                                          "instructions.additionalinfo.tail",
                                                          "instructions.tail.outro" };
    private static HashSet<File> createdDocPartFiles = new HashSet<File>(); 

	/**
	 * This method returns the path of the instructions file for the current configuration run.
	 *
	 * @return the instructions file path
	 */
	public static String getCurrentInstructionsFile() {
		return Globals.g_cmtTaskInstructionsFile;
	}
 	
	/**
	 * This method returns the file name (without directory) of the instructions file for the current configuration run.
	 *
	 * @return the instructions file name, or an empty string
	 */
	public static String getCurrentInstructionsFileName() {
		String filename = "";
		String filepath = getCurrentInstructionsFile();
		
		// Null or empty path gives "", and so does a path without a platform separator.
		if (filepath != null && filepath.length() > 0) {
			int lastSeparator = filepath.lastIndexOf(File.separatorChar);
			if ( lastSeparator == -1 ) {
				// Instruction file path has no separator, not much we can do about this one.
			} else {
				// For example "C:\cfg\Documents\Instructions.html" on Windows gives
				// "Instructions.html".
				filename = filepath.substring(lastSeparator + 1);
			}
		}
		return filename;
	}

	/*
	 * Gets the replace instructions tokens from the task properties file.
	 */
	private static Map<String, String> getReplacementTokensForDocParts(
												Properties textProperties,
												String taskName, 
												String[] instructTokenList) {
		HashMap<String, String> replacementTokens = new HashMap<String, String>();
		if (textProperties != null && taskName != null && instructTokenList != null) {
			String lowerCaseTaskName = taskName.toLowerCase();
			for (int i = 0; instructTokenList.length > i ; i++) {
				String instructToken = instructTokenList[i];
				if (instructToken.startsWith("instructions.")) {
					// Expects tokens passed in to start with this string "instructions.xxx"
					String suffix = instructToken.substring(13);
					// For example "instructions.contents.head" becomes "_contents_head.txt",
					// looked up as "<task>_contents_head.txt".
					suffix = "_" + suffix.replace('.', '_') + ".txt";
	
					String value = textProperties.getProperty(lowerCaseTaskName + suffix);
	
					if (value == null) {
						value = textProperties.getProperty("generaltarget" + suffix);						
					}
	
					if (value != null) {
						replacementTokens.put(instructToken, value);
					}
				}
			}
		}
		return replacementTokens;
	}
	

	/**
	 * This method creates a vanilla instructions file for a task and imports content from the task txt files.
	 * 
	 * @return File - instructions file
	 */
	public static File createInstructionsDocPartsForTask(String taskName) throws IOException {
		File newFile = null;
		// Would like to know how this get called in silent mode when not running the configure.
		if(Globals.g_cmtRunConfigure) {
			String installLocation = Utils.joinPath(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome","")),Globals.g_deploymentData.getProductDir(Globals.g_order,"cfgwizard",true,false),"Config");

			if(installLocation != null) {
			    String lcTaskName = taskName.toLowerCase();
				Properties taskTxt = loadPropertiesForLocale(installLocation, Language.gs_SelectedLanguage, lcTaskName + "_task.txt");
				
				if (taskTxt.isEmpty()) {
					// Can't find the task properties file, 
					// Punt instructions file creation
				} else {
					Properties configTargetsTxt = loadPropertiesForLocale(installLocation, Language.gs_SelectedLanguage, "configuration_targets.txt");
					// Configuration target texts overwrite task texts that have the same key.
					taskTxt.putAll(configTargetsTxt);

					// Get replace instructions tokens from task txt file.
					Map<String, String> replacementTokens = getReplacementTokensForDocParts(taskTxt, taskName, REPLACE_INSTRUCTIONS_TOKENS_LIST);
					
					if (replacementTokens != null && replacementTokens.size() > 0) {
				    	String htmlFileName = Globals.g_configData.getProperty("config.instructions.file.name", DEFAULT_CONFIG_INSTRUCTIONS_FILE_NAME);
				    	String newFileName = Globals.g_configDefaults.getDefault("config." + lcTaskName + ".file.name", taskName + ".html");
				    	// Original instructions file is used as a template to create new "add-on" instructions file
				    	File templateFile = new File(Utils.joinPath(installLocation,"documents", htmlFileName + ".orig"));
				    	String docPath = Utils.joinPath(Globals.g_cmtConfigDir, "Documents");
				    	String newFilePath = Utils.joinPath(docPath, newFileName);
				    	newFile = new File(newFilePath);
						
						// Backup file if it exists.
						if( newFile.exists() ) {
							// The run's start timestamp keeps backups from different runs apart;
							// two backups in one run share a name and the later copy wins.
							String backupFileName = newFile.getName() + "_" + Chaining.getStartTimestamp() + ".bak";
							String backupPath = Utils.joinPath(docPath, "Backup", backupFileName);
					    	File backupFile = new File(backupPath);
					    	File backupDir = backupFile.getParentFile();
					    	if(backupDir != null) {
					    		// Only the last directory level is created, so this relies on the
					    		// Documents directory already existing.
					    		if(!backupDir.exists())
					    			backupDir.mkdir();
					    		
					    		Utils.copyFile(newFile, backupFile);
					    	    
					    	}
						}

						createDocParts(templateFile, newFile, replacementTokens );
						// Recorded so finalizeAllDocPartFiles later fills in configuration values
						// and strips any tokens still left.
						createdDocPartFiles.add(newFile);
						// Assume success
						Globals.g_cmtTaskInstructionsFile = newFilePath;
					}
				}
			}
		}

		return newFile;
	}

	/**
	 * This method creates the configuration error doc parts file from its template and the cfgwizard text properties.
	 * 
	 * @return File - configuration error file
	 */
	public static File createConfigErrorDocParts() throws IOException {
		File newFile = null;

		// Would like to know how this gets called in silent mode when not running configure.
		if(Globals.g_cmtRunConfigure) {
			String installLocation = Utils.joinPath(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome","")),Globals.g_deploymentData.getProductDir(Globals.g_order,"cfgwizard",true,false),"Config");

			if(installLocation != null) {
				HashMap<String, String> replacementTokens = new HashMap<String, String>();

				Properties cfgwizardTxt = loadPropertiesForLocale(installLocation, Language.gs_SelectedLanguage, "cfgwizard.txt");
				
				// Any of these may be null when the key is missing from cfgwizard.txt.
				String errorsHead = cfgwizardTxt.getProperty("errors_head.txt");
				String errorsIntro = cfgwizardTxt.getProperty("errors_intro.txt");
				String errorsOutro = cfgwizardTxt.getProperty("errors_instructions_html_link.txt");
				String errorsTail = cfgwizardTxt.getProperty("errors_tail.txt");
				
				replacementTokens.put("errors.head", errorsHead);
				replacementTokens.put("errors.intro", errorsIntro);
				replacementTokens.put("errors.outro", errorsOutro);
				replacementTokens.put("errors.tail", errorsTail);

		    	String htmlFileName = Globals.g_configData.getProperty("config.errorlog.file.name", DEFAULT_CONFIG_ERRORLOG_FILE_NAME);
		    	// Original error file is used as a template to create the new error file
		    	File templateFile = new File(Utils.joinPath(installLocation,"documents", htmlFileName + ".orig"));
		    	newFile = new File(Utils.joinPath(Globals.g_cmtConfigDir, "Documents", htmlFileName));
			    createDocParts(templateFile, newFile, replacementTokens );		    	
			    createdDocPartFiles.add(newFile);
			}
		}

		return newFile;
	}

	/**
	 * This method creates a new doc parts file from the template file, replacing each ${token}
	 * in the template with its value from the replacement tokens.
	 */
	private static void createDocParts(File templateFile, File newFile, Map<String, String> replacementTokens ) {
		File backupFile = null;
		if(templateFile.exists()) {
			// Create new instructions file.
	    	File docDir = newFile.getParentFile();
	    	if(docDir != null) {
		    	// Make sure the Documents directory is available
	    		if(!docDir.exists()) {
			    	docDir.mkdir();
	    		}
	    	
		    	// Create the "add-on" instructions file.
				try {
					String content = Utils.readFile(templateFile, "UTF-8");
					
					for (Map.Entry<String, String> entry : replacementTokens.entrySet()) {
						String key = "${" + entry.getKey() + "}";
						String value =  entry.getValue();
						
						// String.replace replaces every occurrence; a null value is skipped and
						// its token is left for finalizing.
						if (value != null) {
							content = content.replace(key, value);
						}
					}

					// Write it back out.
					Utils.writeFile(newFile, content, "UTF-8");
				} catch (IOException ioe) {
					Logging.logStackTrace(ioe);
				}
	    	}
		}
	}
	
	/**
	 * This method finalizes all created doc part files - replaces leftover keys with their configuration values
	 * This method is called after all doc parts are created.
	 */
	public static void finalizeAllDocPartFiles() {
		// Must run after every doc part is created; the set is cleared afterwards, so each file is
		// finalized only once.
		for (File file : createdDocPartFiles) {
			finalizeDocParts(file);
		}
		createdDocPartFiles.clear();
	}
	
	/**
	 * This method finalizes doc part files - replaces leftover keys with their configuration values
	 * and removes any remaining keys
	 */
	private static void finalizeDocParts(File file) {

		if( file != null && file.isFile() ) {
			try {
				String content = Utils.readFile(file, "UTF-8");

				for (Map.Entry<?, ?> entry : Globals.g_configData.getProperties().entrySet()) {
					Object key = entry.getKey();
					Object value =  entry.getValue();
					
					if(key != null && value != null) {
						// Literal replacement of "${key}" with each configuration property value.
						content = content.replace("${" + key.toString() + "}", value.toString());
					}
				}

				// Replace line separator tokens with the current platform's line.separator.
				content = content.replaceAll("\\$\\{line.separator\\}[\\n\\r\\s]*", System.getProperty("line.separator"));
				// Remove all remaining properties tokens. 
				content = content.replaceAll("\\$\\{[\\w\\.]*\\}[\\n\\r\\s]*", "");
				
				// Write it back out.
				Utils.writeFile(file, content, "UTF-8");
			} catch (IOException ioe) {
				Logging.logStackTrace(ioe);
			}
		}
	}
	
	/**
	 * This method loads all the text properties for a specified locale (country code) and file name. 
	 * 
	 * @param parentDirectory - ultimate parent directory where all the localized directories reside
	 * @param locale - name of sub-directory to look in, in the parentDirectory for locale-specific properties.
	 * @param fileName - name of the file containing these properties
	 */
	private static Properties loadPropertiesForLocale(String parentDirectory, String locale, String fileName) throws IOException  {
		// English values are the base; a different locale's file overrides them key by key. An
		// empty Properties comes back if neither file exists.
		Properties properties = new Properties();
		String enFilePath = Utils.joinPath(parentDirectory, "en", fileName);
		File enLocaleFile = new File(enFilePath);

		// Read in EN locale-specific properties
		if (enLocaleFile.exists()) {
			properties.load(new FileInputStream(enLocaleFile));
		}

		// A null locale throws NullPointerException here.
		if (!locale.equalsIgnoreCase("en")) {
			// Read in locale-specific properties ( if they exist )
			String localeFilePath = Utils.joinPath(parentDirectory, locale, fileName);
			File localeFile = new File(localeFilePath);
			if (localeFile.exists()) {
				Properties localeProperties = new Properties();
				localeProperties.load(new FileInputStream(localeFile));
				// These properties over write the EN properties
				properties.putAll(localeProperties);
			}
		}
		
		return properties;
	}
}
