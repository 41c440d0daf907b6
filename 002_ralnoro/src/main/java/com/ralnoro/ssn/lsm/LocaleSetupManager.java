/*
 * Reads the deployment registry once at construction to find each installed product (host, code,
 * version) whose install folder has valid Java launcher .ini files, and notes the Base SAS
 * version. The later setters each open their own registry access and close it in finally. Java
 * products get the locale written into their selected .ini files, SAS Foundation gets a new
 * default locale and startup language in its config, and the registry records the new locale name.
 */
package com.ralnoro.ssn.lsm;

import com.ralnoro.ssn.Logging;
import com.ralnoro.ssn.RegistryAccess;
import com.ralnoro.ssn.lsm.impl.JavaIniFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Changes the locale of what is installed in a SAS Home: the Java products that start through a
 * launcher .ini file in their install folder, SAS Foundation (its sasv9.cfg files) and the locale
 * the deployment registry records. The products are read from the deployment registry.
 */
public class LocaleSetupManager {
    private final String m_sasHome;
    private final JavaProductsWithLauncherFiles m_javaProducts = new JavaProductsWithLauncherFiles();
    /**
     * Stays null when no product code "base" is registered; with several, the last version visited
     * wins.
     */
    private String m_baseVersion = null;

    public LocaleSetupManager(String sasHome) {
        m_sasHome = sasHome;
        RegistryAccess ra = RegistryAccess.getRegistryAccess();
        try {
            if (ra != null && ra.open()) {
                // Walks every host, then every code on it, then every version of that code.
                for (String host : ra.getInstallHosts())
                    for (String code : ra.getInstallCodes(host))
                        for (String version : ra.getInstallVersions(code, host)) {
                            if ("base".equalsIgnoreCase(code))
                                m_baseVersion = version;
                            // Products with no valid launcher file are not recorded, so they
                            // cannot be selected later.
                            List<JavaIniFile> iniFiles = findLauncherFiles(ra.getInstallLoc(code, version, host));
                            if (!iniFiles.isEmpty())
                                m_javaProducts.addProduct(code, version, host, ra.getInstallDisplayName(code, version, host), iniFiles);
                        }
            }
        } finally {
            // Closed even when open failed or the walk threw.
            if (ra != null)
                ra.close();
        }
    }

    /** The .ini files in the install folder that hold Java options. */
    private static List<JavaIniFile> findLauncherFiles(String installLoc) {
        List<JavaIniFile> result = new ArrayList<>();
        // listFiles yields null when the folder is missing or unreadable, which gives an empty
        // result; the .ini match ignores case.
        File[] files = installLoc == null ? null : new File(installLoc).listFiles((d, n) -> n.toLowerCase(Locale.ENGLISH).endsWith(".ini"));
        if (files != null)
            for (File f : files) {
                JavaIniFile ini = new JavaIniFile(f.getPath());
                // A file that fails to load or validate is logged and skipped, so one bad file
                // does not stop the scan.
                try {
                    ini.load();
                    if (ini.validate() == ConfigInterface.CONFIGFILE_VALID)
                        result.add(ini);
                } catch (Exception e) {
                    Logging.log.fine("Not a Java launcher file: " + f + ": " + e.getMessage());
                }
            }
        return result;
    }

    public JavaProductsWithLauncherFiles getJavaProducts() { return m_javaProducts; }
    public boolean isBaseSASInstalled() { return m_baseVersion != null; }
    public String getBaseSASVersion() { return m_baseVersion; }

    private static Locale toLocale(String mvaPosixName) {
        // "en_US" gives Locale("en", "US") and "fr" gives Locale("fr"); parts after the second are
        // dropped.
        String[] parts = mvaPosixName.split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public boolean setLocaleForSelectedJavaProducts(String mvaPosixName, List<String> productKeys) {
        // Keeps going after a failed file and returns false if any file failed; every other
        // selected file is still updated.
        boolean ok = true;
        for (JavaIniFile ini : m_javaProducts.getSelectedJavaIniFiles(productKeys)) {
            try {
                ini.setLocale(toLocale(mvaPosixName));
                ini.update();
            } catch (Exception e) {
                Logging.log.warning("Unable to set the locale in " + ini.getConfigurationFile() + ": " + e.getMessage());
                ok = false;
            }
        }
        return ok;
    }

    /** Sets the locale and encoding SAS Foundation starts with (the registry's encoding is kept). */
    public boolean setLocaleForBase(String mvaPosixName) {
        RegistryAccess ra = RegistryAccess.getRegistryAccess();
        try {
            if (ra == null || !ra.open())
                return false;
            // Keeps the registry's encoding; the two-byte flag is true only for the text "true",
            // in any case.
            BaseConfigFile config = new BaseConfigFile(m_sasHome, mvaPosixName, ra.getSashomeEncodingName(),
                "true".equalsIgnoreCase(ra.getSashomeEncodingTwoByte()));
            config.setDefaultLocale();
            config.setDefaultStartupLanguage();
            return true;
        } catch (Exception e) {
            Logging.log.warning("Unable to set the locale of SAS Foundation: " + e.getMessage());
            return false;
        } finally {
            if (ra != null)
                ra.close();
        }
    }

    public boolean updateDeploymentRegistry(String mvaPosixName) {
        RegistryAccess ra = RegistryAccess.getRegistryAccess();
        try {
            // Short-circuits: false without a registry access or when open fails, and the locale
            // is then not set.
            return ra != null && ra.open() && ra.setSashomeLocaleName(mvaPosixName);
        } finally {
            if (ra != null)
                ra.close();
        }
    }
}
