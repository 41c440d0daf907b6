package com.ralnoro.ssn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Properties;

/**
 * The configuration properties (name-value pairs) gathered by the configuration dialogs. Like
 * InstallData they live in a file in the temporary folder (configuration.properties); the
 * configuration scripts get them through the per-product files written by saveProductList.
 */
public class ConfigureData {
    public static final String FILE_NAME = "configuration.properties";
    public static final String REQUIRE_METADATASRV_CONNECTION_LIST = "require.metadatasrv.connection.list";

    private final Properties m_props = new Properties();
    private final File m_propsFile = new File(Globals.g_tempLocation, FILE_NAME);

    /** The fully qualified name of this machine. */
    public static String getDefaultHost() {
        try {
            // An UnknownHostException is an IOException, so an unresolvable local host gives
            // "localhost".
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (IOException e) {
            return "localhost";
        }
    }

    /** The short name of this machine. */
    public static String getHostName() {
        String host = getDefaultHost();
        int dot = host.indexOf('.');
        return dot > 0 && !Character.isDigit(host.charAt(0)) ? host.substring(0, dot) : host;
    }

    /** The language and locale choices of this run, as install properties. */
    public static HashMap<String, String> getLocaleProperties() {
        HashMap<String, String> props = new HashMap<>();
        if (Globals.g_selectedLanguages != null)
            props.put("selected.languages", Globals.g_selectedLanguages);
        if (Globals.g_sasDefaultLocale != null)
            props.put("sashome.locale.name", Globals.g_sasDefaultLocale.getMVAPosixName());
        return props;
    }

    /** Sets the properties worked out from this machine. */
    public void calculateProperties() {
        // These host name keys are the ones ConfigurationDirectory matches in a directory's public
        // properties.
        setCalculatedProperty("os.localhost.fqdn.host.name", getDefaultHost());
        setCalculatedProperty("os.localhost.host.name", getHostName());
        setCalculatedProperty("os.localhost.user.home.dir", System.getProperty("user.home"));
        setCalculatedProperty("os.localhost.userid", System.getProperty("user.name"));
    }

    public void setCalculatedProperty(String key, String value) { setProperty(key, value); }
    public void setSDWProperty(String key, String value) { setProperty(key, value); }

    public void setProperty(String key, String value) {
        boolean password = Globals.g_configPasswords != null && Globals.g_configPasswords.containsKey(key);
        // Values of keys listed in Globals.g_configPasswords are masked in the log.
        Logging.log.fine("Configure property: " + key + "=" + (password ? "********" : value));
        // Properties.setProperty throws NullPointerException on a null key or value.
        m_props.setProperty(key, value);
    }

    public String getProperty(String key, String defaultValue) { return m_props.getProperty(key, defaultValue); }
    public void removeProperty(String key) { m_props.remove(key); }
    public Properties getProperties() { return m_props; }
    public void clear() { m_props.clear(); }
    public String getFilePath() { return m_propsFile.toString(); }

    /** The configured product codes recorded by MetadataAccess, space separated. */
    public String loadMachineConfiguredList() {
        return getProperty("machine.configured.list", "");
    }

    public boolean delete() { return !m_propsFile.exists() || m_propsFile.delete(); }
    public boolean save() { return store(m_propsFile, false, false, false); }
    public boolean saveWithoutTokens() { return store(m_propsFile, false, false, true); }
    public boolean saveWithoutPasswords(String filePath) { return store(new File(filePath), true, false, false); }
    public boolean saveWithPasswordHashes(String filePath) { return store(new File(filePath), true, true, false); }

    /**
     * Writes the properties for the configuration script of one product to destFile, or to
     * <prodCode>.configuration.properties in the temporary folder; returns the path, or null.
     */
    public String saveProductList(String prodCode, String prodName, String antSrcDir, String destFile, boolean removePasswords) {
        File file = destFile != null ? new File(destFile) : new File(Globals.g_tempLocation, prodCode + "." + FILE_NAME);
        // The product keys go into the shared properties themselves, so they stay in later saves.
        m_props.setProperty("product.code", prodCode);
        m_props.setProperty("product.name", prodName == null ? prodCode : prodName);
        if (antSrcDir != null)
            m_props.setProperty("product.ant.dir", antSrcDir);
        return store(file, removePasswords, false, true) ? file.getAbsolutePath() : null;
    }

    /** Passwords are the keys of Globals.g_configPasswords; tokens are values still @...@. */
    private boolean store(File file, boolean noPasswords, boolean keepHashes, boolean noTokens) {
        Properties out = new Properties();
        for (String key : m_props.stringPropertyNames()) {
            String value = m_props.getProperty(key);
            boolean password = Globals.g_configPasswords != null && Globals.g_configPasswords.containsKey(key);
            // Only keys listed in Globals.g_configPasswords count as passwords. With keepHashes, a
            // password key ending in ".hash" is kept and the other password keys are dropped.
            if (noPasswords && password && !(keepHashes && key.endsWith(".hash")))
                continue;
            // A value wrapped in @, such as "@SASHOME@", is still an unreplaced token and is left
            // out. A lone "@" counts as one too.
            if (noTokens && value.startsWith("@") && value.endsWith("@"))
                continue;
            out.setProperty(key, value);
        }
        // An existing file is overwritten. A write failure is logged and returned as false rather
        // than thrown.
        try (OutputStream os = new FileOutputStream(file)) {
            // Even with a null comment, Properties.store writes a date comment line first.
            out.store(os, null);
            return true;
        } catch (IOException e) {
            Logging.log.severe("Error saving configuration properties file: " + file);
            return false;
        }
    }
}
