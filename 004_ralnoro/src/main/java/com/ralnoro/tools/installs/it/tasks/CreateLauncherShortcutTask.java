package com.ralnoro.tools.installs.it.tasks;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.schema.install.gen.CreateLauncherShortcut;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Create launcher shortcut for new language
 */
public class CreateLauncherShortcutTask extends InstallationTask {

	protected Logger log = Logger.getLogger(getClass().getName());
	/**
	 * {@inheritDoc} 
	 * */ 
	@Override
	public String descriptionForLog() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * Generate shortcut script specifying sascfg and sascfg_user based on language option selected during installation.
	 */
	public void execute() throws InstallException {
		if (TaskHelper.isUnix()) {
			try {
				generateScript();
			} catch (Exception e) {
				// Failures are printed and swallowed, so the installation never sees this task
				// fail.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the SAS root token with the absolute SAS root path.
	 */
	public String addSASRootPath(String text) {
		String temp = "";
		File sas = new File(getSasRoot());
		// replaceAll reads the replacement as a regex replacement, so a backslash or "$" in the
		// absolute path would be taken as an escape or group reference.
		temp = text.replaceAll("@ABSOLUTE_SAS_ROOT@", sas.getAbsolutePath());
		return temp;
	}

	/**
	 * Replaces the first config path token with the config file list.
	 */
	public String addConfigFilePath1(String text) {
		String temp = "";
		String cfgFile1 = "";
		// Drops everything from the first dot, e.g. "sasv9.cfg" gives "sasv9", which names
		// "sasv9_local.cfg".
		String cfgFilePrefix = getSasConfigFile().replaceAll("\\..*$", "");
		if (isLangDBCS()) {
			// The list opens a quote and ends with a comma so the template can append more
			// entries; addConfigFilePath2 closes the quote instead.
			cfgFile1 = "\""
				+ "!SASROOT/" + getSasConfigFile()
				+ ", !SASROOT/dbcs/" + getSasConfigFile()
				+ ", !SASROOT/nls/" + getLangCode() + "/" + getSasConfigFile()
				+ ", !SASROOT/" + cfgFilePrefix + "_local.cfg"
				+ ",";
		} else {
			cfgFile1 = "\""
				+ "!SASROOT/" + getSasConfigFile()
				+ ", !SASROOT/nls/" + getLangCode() + "/" + getSasConfigFile()
				+ ", !SASROOT/" + cfgFilePrefix + "_local.cfg" 
				+ ",";
		}
		temp = text.replace("@SET_SASCFGPATH_1@", cfgFile1);
		return temp;
	}
	/**
	 * Replaces the second config path token with the quoted config file list.
	 */
	public String addConfigFilePath2(String text) {
		String temp = "";
		String cfgFile2 = "";
		String cfgFilePrefix = getSasConfigFile().replaceAll("\\..*$", "");
		if (isLangDBCS()) {
			cfgFile2 = "\""
				+ "!SASROOT/" + getSasConfigFile()
				+ ", !SASROOT/dbcs/" + getSasConfigFile()
				+ ", !SASROOT/nls/" + getLangCode() + "/" + getSasConfigFile()
				+ ", !SASROOT/" + cfgFilePrefix + "_local.cfg"
				+ "\"";
		} else {
			cfgFile2 = "\""
				+ "!SASROOT/" + getSasConfigFile()
				+ ", !SASROOT/nls/" + getLangCode() + "/" + getSasConfigFile()
				+ ", !SASROOT/" + cfgFilePrefix + "_local.cfg"
				+ "\"";
		}
		temp = text.replace("@SET_SASCFGPATH_2@", cfgFile2);
		return temp;
	}
	
	/**
	 * Keeps the HP-only lines on h64 and removes them elsewhere.
	 */
	public String addH64Check(String text) {
		String temp = "";
		if ("h64".equals(TaskHelper.getOS_Suffix())) {
			temp = text.replace("<HP>", "");
		} else {
			// On other platforms each whole line starting at "<HP>", including its newline, is
			// removed; this relies on the "\n" endings written by generateScript.
			temp = text.replaceAll("<HP>.*\n", "");
		}
		return temp;
	}
	
	/**
	 * Update parameters need for launching the sas with the appropriate language settings.
	 */
	public void generateScript() throws Exception {

		String updatedScriptFile = "";
		String temp = "";
		log.info("Creating " + getLangCode() + " launcher script...");
		try {
			File script = new File(getScriptPath());
			if (script.exists()) {
				StringBuffer buffer = new StringBuffer();
				// Reading line by line turns every line ending into "\n" and adds one after the
				// last line.
				BufferedReader reader = new BufferedReader(new FileReader(script));
				String line = null;

				try {
					while ((line = reader.readLine()) != null) {
						buffer.append(line).append("\n");
					}
				} finally {
					reader.close();
				}
				
				/* replace the template tokens with relevant string data
				 * and then write updatedScriptFile to the start/invocation script
				 */
				temp = addSASRootPath(buffer.toString());
				temp = addConfigFilePath1(temp);
				temp = addConfigFilePath2(temp);
				updatedScriptFile = addH64Check(temp);
				// Opening the writer truncates the script at once, so it is opened only after the
				// replacements are done.
				FileWriter writer = new FileWriter(script);
				try {
					writer.write(updatedScriptFile);
				} finally {
					writer.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			log.warn("Error writing launcher invocation script ");
		}
		
		log.info("Created launcher invocation script");
	}
	
	public void setConfigLookthrough() throws Exception { }
	
	/**
	 * {@inheritDoc} 
	 * */
	public void postExecute() throws Exception {
	}

	/**
	 * {@inheritDoc} 
	 * */
	public void retry() throws InstallException {

	}

	/**
	 * {@inheritDoc} 
	 * */
	public void rollback() throws InstallException {
	}
	
	/**
	 * Retrieves lang_code selected during installation
	 * @return a String value for the id attribute.
	 */
	public String getLangCode() {
		return ((CreateLauncherShortcut) getData()).getLangCode();
	}
	/**
	 * Check if the language is DBCS language
	 * @return a boolean value for isDBCS attribute.
	 */
	public boolean isLangDBCS() {
		return ((CreateLauncherShortcut) getData()).isLangDBCS();
	}
	/**
	 * Retrieves config file specified in the script
	 * @return a String value for the file attribute.
	 */
	public String getSasConfigFile() {
		return ((CreateLauncherShortcut) getData()).getFile();
	}
	/**
	 * Retrieves the root path of the SAS install directory
	 * @return a String value for the SAS Root.
	 */
	public String getSasRoot() {
		return Controller.defaultController()
			.getProperty("ProductHome");
	}
	/**
	 * Retrieves the launcher script file path
	 * @return a String value for the script path.
	 */
	public String getScriptPath() {
		// The script path depends on the language code, e.g. ProductHome "/opt/sas" and code "ja"
		// give "/opt/sas/bin/sas_ja"; a missing script is skipped without any message.
		return getSasRoot() + "/bin/sas_" + getLangCode();
	}
}
