package com.ralnoro.ssn.lsm;

import com.ralnoro.ssn.Kit;
import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.PanelLocaleSetupManagerFinish;
import com.ralnoro.ssn.RegistryAccess;
import com.ralnoro.ssn.RegistryData;
import com.ralnoro.ssn.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

/**
 * Handle updates of base SAS configuration file (Config file locale and startup
 * language settings)
 */
public class BaseConfigFile {
    /**
     * Recreated on each lookup in getMVARootConfigDir and closed in its finally block.
     */
    private RegistryAccess registryAccess = null;

    private String mvaPosixLocaleName = null;

    private String sasEncoding = null;

    private String sasHome = null;

    private String mvaRootConfigDir = null;

    private String newDefaultLanguage = null;

    private File newDefaultConfigFileLangDir = null;

    private boolean isDBCSLang = false;

    /**
     * Name of the DBCS configuration directory under nls. The constructor replaces it with "1d"
     * when Utils.getOS() returns 1 (Windows).
     */
    private String dbcsDir = "dbcs";

    /**
     * Constructor
     * 
     * @param sasHome
     *            install root of base product
     * @param mvaPosixLocaleName
     *            posix locale name
     * @param sasEncoding
     *            sas encoding setting for locale
     * @param isDBCSLang
     *            true if installed locale is DBCS
     */
    public BaseConfigFile(String sasHome, String mvaPosixLocaleName, String sasEncoding, boolean isDBCSLang) {
        this.sasHome = sasHome;
        this.mvaPosixLocaleName = mvaPosixLocaleName;
        this.sasEncoding = sasEncoding;
        this.isDBCSLang = isDBCSLang;
        // Windows
        if (Utils.getOS() == Utils.OS_WINDOWS) {
            dbcsDir = "1d";
        }
    }

    /**
     * Update SAS localized configuration file(s) (<language>/sasv9.cfg in the
     * "nls" directory of the base root install) with the selected load
     * symbol/locale and encoding. If the selected language is DBCS, update
     * sasv9.cfg in the DBCS directory only To support SAS Add-In for Microsoft
     * Office, the <root>/nls/en/sasv9.cfg also needs to be updated (this same
     * file will also get updated in the DBCS case).
     */
    public void setDefaultLocale() {

        // Get config file directory based on new default language
        File newDefaultConfigFileLangDir = getNewDefaultConfigFileLangDir();
        // The localized file is edited first. The en or DBCS file is edited afterwards, so when
        // the default language is en it is rewritten twice, leaving a second backup.
        String configLangDir = "";

        // Update localized config file in the nls directory
        if (newDefaultConfigFileLangDir != null) {
            configLangDir = getNewDefaultConfigFileLangDir().getAbsolutePath();
            if (configLangDir != null) {

                boolean setEncoding = false;
                // For ja, zh, zt and ko, only the locale line in the localized file is changed.
                // The DBCS file below is also edited without an encoding.
                if (newDefaultLanguage.compareToIgnoreCase("ja") != 0 && newDefaultLanguage.compareToIgnoreCase("zh") != 0 && newDefaultLanguage.compareToIgnoreCase("zt") != 0 && newDefaultLanguage.compareToIgnoreCase("ko") != 0) {
                    setEncoding = true;
                }

                // getMVARootConfigDir() can return null here. File(null-string, child) then
                // resolves the DBCS or en folder relative to the working directory, and
                // editConfigFile only logs the missing file.
                File configFile = new File(configLangDir, "sasv9.cfg");
                editConfigFile(configFile, setEncoding);
            }
        }

        // Update file in nls/en and/or nls/dbcs folder
        String mvaRootConfigDir = getMVARootConfigDir();
        if (isDBCSLang) {
            configLangDir = mvaRootConfigDir + File.separator + dbcsDir;
            File configFile = new File(configLangDir, "sasv9.cfg");
            editConfigFile(configFile, false);
        } else {
            configLangDir = mvaRootConfigDir + File.separator + "en";
            File configFile = new File(configLangDir, "sasv9.cfg");
            editConfigFile(configFile, true);
        }
    }

    /**
     * Update locale (and encoding) settings in the passed in file object only
     * if they currently exist. Encoding will be added if it does not exist and
     * requested
     * 
     * @param configFile
     * @param setEncoding
     */
    private void editConfigFile(File configFile, boolean setEncoding) {

        if (configFile.exists()) {
            // Create backup copy of config file
            File bkupConfigFile = backupConfigFile(configFile.getAbsolutePath());
            if (bkupConfigFile != null) {
                // Read in backup file and rewrite to actual sasv9.cfg with
                // updated load symbol and encoding
                BufferedReader inputBR = null;
                PrintWriter outputPR = null;

                try {
                    FileReader inputConfigFile = new FileReader(bkupConfigFile);
                    inputBR = new BufferedReader(inputConfigFile);
                    String line = inputBR.readLine();

                    outputPR = new PrintWriter(new FileWriter(configFile));
                    boolean localeSettingFound = false;
                    boolean encodingSettingFound = false;

                    while (line != null) {

                        String upperCaseLine = line.toUpperCase();
                        // Every line containing -LOCALE, even one inside a comment, is replaced in
                        // whole with the new setting. Other options on that line are dropped.
                        if (upperCaseLine.contains("-LOCALE")) {
                            line = "-LOCALE " + mvaPosixLocaleName;
                            localeSettingFound = true;
                        } else if (upperCaseLine.contains("-ENCODING") && setEncoding) {
                            line = "-ENCODING " + sasEncoding;
                            encodingSettingFound = true;
                        }
                        outputPR.println(line);
                        line = inputBR.readLine();
                    }

                    // If no setting were found, add to end of file
                    if (!localeSettingFound) {
                        line = "-LOCALE " + mvaPosixLocaleName;
                        outputPR.println(line);
                    }
                    // Missing settings are appended at the end of the file, so they apply after
                    // any earlier options.
                    if (!encodingSettingFound && setEncoding) {
                        line = "-ENCODING " + sasEncoding;
                        outputPR.println(line);
                    }

                } catch (FileNotFoundException e) {
                    Logging.log.severe("File not found error occurred while updating: " + configFile.getAbsolutePath());
                    Logging.logStackTrace(e);
                } catch (IOException e) {
                    Logging.log.severe("File I/O error occurred while updating: " + configFile.getAbsolutePath());
                    Logging.logStackTrace(e);
                } finally {
                    // Close the files
                    try {
                        if (inputBR != null) {
                            inputBR.close();
                        }
                    } catch (IOException e) {
                        Logging.log.warning("File I/O error while closing the file: " + bkupConfigFile.getAbsolutePath());
                        Logging.logStackTrace(e);
                    }
                    if (outputPR != null) {
                        outputPR.close();
                    }
                }

            }
        } else {
            Logging.log.severe("Config file to modify does not exist: " + configFile.getAbsolutePath());
        }
    }

    /**
     * Update SAS startup launcher file to set default startup language. -
     * Windows: Remove existing <root>/sasv9.cfg file - Create a new
     * <root>/sasv9.cfg - Non-windows: Create a symbolic link <sasroot>/sas that
     * points to <sasroot>/bin/sas_<lang>
     */
    public void setDefaultStartupLanguage() {
        String mvaRootConfigDir = getMVARootConfigDir();
        File mvaRootDir = mvaRootConfigDir != null ? new File(mvaRootConfigDir) : null;
        String newDefaultLanguage = getNewDefaultLanguage();

        // Windows
        if (Utils.getOS() == Utils.OS_WINDOWS) {
            if (mvaRootConfigDir != null) {
                // On Windows the launcher sasv9.cfg sits in the parent of the nls directory. It is
                // rewritten only if it already exists, and it becomes a single -config line.
                File configFile = new File(mvaRootDir.getParent(), "sasv9.cfg");
                if (configFile.exists()) {
                    // Create backup copy of config file
                    backupConfigFile(configFile.getAbsolutePath());

                    // Create a new sasv9.cfg to point to default language
                    // config file setting
                    File newDefaultConfigFileLangDir = getNewDefaultConfigFileLangDir();

                    // If localized config file was not found, point to sasv9.cfg in nls\en or nls\1d
                    if (newDefaultConfigFileLangDir == null) {
                        if (isDBCSLang) {
                            // The fallback language name is also passed to setDefaultMVALanguage
                            // at the end. It is "1d" on Windows but "dbcs" in the link branch
                            // below.
                            newDefaultLanguage = "1d";
                            newDefaultConfigFileLangDir = new File(mvaRootConfigDir, newDefaultLanguage);
                        } else {
                            newDefaultLanguage = "en";
                            newDefaultConfigFileLangDir = new File(mvaRootConfigDir, newDefaultLanguage);
                        }
                    }

                    PrintWriter outputPR = null;
                    try {
                        outputPR = new PrintWriter(new FileWriter(configFile));
                        outputPR.println("-config \"" + newDefaultConfigFileLangDir.getAbsolutePath() + File.separator + "sasv9.cfg\"");
                    } catch (IOException e) {
                        Logging.log.severe("File I/O error occurred while updating: " + configFile.getAbsolutePath());
                        Logging.logStackTrace(e);
                    } finally {
                        if (outputPR != null) {
                            outputPR.close();
                        }
                    }

                }
            }
        } else {
            // Add symbolic link <sasroot>/sas that points to
            // <sasroot>/bin/sas_<lang>
            String linkDestination = null;
            try {
                if (newDefaultLanguage == null) {
                    if (isDBCSLang) {
                        newDefaultLanguage = "dbcs";
                    } else {
                        newDefaultLanguage = "en";
                    }
                }
                linkDestination = "bin" + File.separator + "sas_" + newDefaultLanguage;
                // Example: when nls is /opt/sas/nls and the language is fr, the link /opt/sas/sas
                // points to the relative path bin/sas_fr.
                String link = mvaRootDir.getParent() + File.separator + "sas";

                // remove existing link
                String cmd[] = { "rm", link };
                // The old link is removed first because ln -s fails if the target already exists.
                // Neither command's exit status is checked.
                Process prm = Runtime.getRuntime().exec(cmd);
                prm.waitFor();

                // create new link
                cmd = new String[] { "ln", "-s", linkDestination, link };
                Process pln = Runtime.getRuntime().exec(cmd);
                pln.waitFor();
            } catch (Exception e) {
                Logging.log.severe("Error occurred while creating <sasroot>/sas symbolic link for: " + linkDestination);
                Logging.logStackTrace(e);
            }
        }
        // set the new start up language for screen population.
        PanelLocaleSetupManagerFinish.setDefaultMVALanguage(newDefaultLanguage);
    }

    /**
     * Returns the ISO language for the new default startup language. If the new
     * default ISO language has not been set yet (null), it will be derived from
     * locale and languages installed.
     * 
     * @return the new default language, or null if none is installed
     */
    public String getNewDefaultLanguage() {

        // Cached after the first successful lookup. A null result is not cached, so the lookup and
        // its log message repeat on the next call.
        if (newDefaultLanguage == null) {
            String mvaRootConfigDir = getMVARootConfigDir();

            // If nls dir found, get list of installed languages
            if (mvaRootConfigDir != null) {
                List<String> supportedLanguages = Kit.getDeploymentXMLReader().getLocalizationLanguages(mvaPosixLocaleName);
                File configLangDir = null;

                // Start with the first language, and find the first language
                // install config dir
                for (String lang : supportedLanguages) {

                    configLangDir = new File(mvaRootConfigDir, lang);
                    if (configLangDir.exists() && configLangDir.isDirectory()) {
                        newDefaultLanguage = lang;
                        break;
                    }
                }

            }

            if (newDefaultLanguage == null) {
                Logging.log.info("A localization is not installed for the selected locale " + mvaPosixLocaleName);
            }
        }
        return newDefaultLanguage;
    }

    /**
     * Get the new default language config file directory The new default
     * language file can exist under the installed config file directory or the
     * message-only config file directory.
     * 
     * @return newDefaultConfigFileLangDir
     */
    public File getNewDefaultConfigFileLangDir() {

        if (newDefaultConfigFileLangDir == null) {
            String mvaRootConfigDir = getMVARootConfigDir();
            String newDefaultLanguage = getNewDefaultLanguage();

            // Derived language is installed config file directory
            if (mvaRootConfigDir != null && newDefaultLanguage != null) {
                newDefaultConfigFileLangDir = new File(mvaRootConfigDir, newDefaultLanguage);
            }
        }

        return newDefaultConfigFileLangDir;
    }

    /**
     * Get nls dir from Registry
     * 
     * @return the nls directory, or null if not found
     */
    public String getMVARootConfigDir() {
        // Only a non-null result is cached. When several base versions are registered, the last
        // one with a non-empty install location wins.
        if (mvaRootConfigDir == null) {
            String host = Utils.getOS_Suffix();
            try {
                RegistryData.setRegistry(sasHome);
                registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
                if (registryAccess.open()) {

                    String versions[] = registryAccess.getInstallVersions("base", host);
                    for (int i = 0; i < versions.length; i++) {
                        String installLoc = registryAccess.getInstallLoc("base", versions[i], host);
                        if (installLoc != null && !installLoc.equals("")) {
                            mvaRootConfigDir = installLoc + File.separator + "nls";
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                Logging.log.info("Deployment registry jar not found: " + RegistryData.getDeployRegJar());
                Logging.logStackTrace(e);
            } catch (Exception e) {
                Logging.log.info("Failed to load deployment registry jar: " + RegistryData.getDeployRegJar());
                Logging.logStackTrace(e);
            } finally {
                if (registryAccess != null) {
                    registryAccess.close();
                }
            }
        }
        return mvaRootConfigDir;
    }

    /**
     * Move original config file to a backup named <name>.nnn.
     * 
     * @param srcCfgFile
     *            path of the config file
     * @return the backup file, or null if the config file does not exist
     */
    private File backupConfigFile(String srcCfgFile) {

        File cfgFile = new File(srcCfgFile);
        String cfgPath = cfgFile.getParent();
        String cfgFileNameExt = cfgFile.getName();

        File backupFilePath = new File(cfgPath);
        File backupFile = null;

        if (cfgFileNameExt.endsWith(".cfg") == false) {
            Logging.log.warning("Config file name not recognized");
        }
        // Assumes a four-character extension. Example: sasv9.cfg gives sasv9, and the first free
        // backup name is sasv9.000.
        String cfgFileName = cfgFileNameExt.substring(0, cfgFileNameExt.length() - 4);

        Integer extNum = 0;

        if (cfgFile.exists()) {
            // Tries .000 through .999. If all of them exist, the loop ends without moving
            // anything, and the existing .999 file is returned as if it were the new backup.
            while (extNum < 1000) {
                if (extNum < 10) {
                    backupFile = new File(backupFilePath, cfgFileName + ".00" + extNum.toString());
                } else if (extNum < 100) {
                    backupFile = new File(backupFilePath, cfgFileName + ".0" + extNum.toString());
                } else {
                    backupFile = new File(backupFilePath, cfgFileName + "." + extNum.toString());
                }

                if (backupFile.exists()) {
                    extNum++;
                    continue;
                } else {
                    // Setting the counter past the bound ends the loop after the single move.
                    extNum = 1001;
                    Utils.moveFile(cfgFile, backupFile);
                }
            }
            return backupFile;

        } else {
            return null;
        }
    }

}
