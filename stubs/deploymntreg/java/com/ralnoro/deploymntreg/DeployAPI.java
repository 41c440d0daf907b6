// Stand-in for the maker's deployment registry library (com.ralnoro.deploymntreg.DeployAPI in
// <home>/deploymntreg/sas.tools.deploymntreg.jar, which the install tool loads by reflection):
// keeps the records of installed products, their languages and their maintenance entries in
// <registry root>/registry.xml (java.util.Properties XML). Only the calls the install tool and the
// wizard (through its RegistryAccess) make; every view of a registry root shares its records.
package com.ralnoro.deploymntreg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class DeployAPI
{
    private static final String SEP = "|";
    /** Prefix of the keys that are not product records (properties, SAS Home data, configurations). */
    private static final String GLOBAL = "@";
    private static File file;
    private static Properties records;

    /** Loads the registry kept in the given folder; an absent file is an empty registry. */
    public static synchronized Boolean open(String root)
    {
        file = new File(root, "registry.xml");
        records = new Properties();
        if (file.isFile())
        {
            try (InputStream in = new FileInputStream(file))
            {
                records.loadFromXML(in);
            }
            catch (IOException e)
            {
                records = null;
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /** Writes the records back and closes the registry. */
    public static synchronized Boolean close()
    {
        if (records == null)
            return Boolean.TRUE;
        try (OutputStream out = new FileOutputStream(file))
        {
            records.storeToXML(out, "deployment registry");
        }
        catch (IOException e)
        {
            return Boolean.FALSE;
        }
        records = null;
        return Boolean.TRUE;
    }

    private static String key(String... parts)
    {
        return String.join(SEP, parts);
    }

    private static Boolean set(String key, String value)
    {
        if (records == null)
            return Boolean.FALSE;
        records.setProperty(key, value);
        return Boolean.TRUE;
    }

    private static String get(String key)
    {
        return records == null ? null : records.getProperty(key);
    }

    private static List<String> list(String key)
    {
        String value = get(key);
        return value == null || value.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(value.split(",")));
    }

    private static Boolean addTo(String key, String item)
    {
        List<String> items = list(key);
        if (!items.contains(item))
            items.add(item);
        return set(key, String.join(",", items));
    }

    /** Distinct values of the given part of the product keys matching the leading parts. */
    private static String[] parts(int index, String... leading)
    {
        Set<String> found = new LinkedHashSet<String>();
        if (records != null)
        {
            for (String name : records.stringPropertyNames())
            {
                if (name.startsWith(GLOBAL))
                    continue;
                String[] p = name.split("\\" + SEP);
                if (p.length > index && Arrays.asList(p).subList(0, leading.length).equals(Arrays.asList(leading)))
                    found.add(p[index]);
            }
        }
        return found.toArray(new String[0]);
    }

    /** The first host holding the product version, for the calls that name no host. */
    private static String host(String product, String version)
    {
        String[] hosts = parts(2, product, version);
        return hosts.length == 0 ? "" : hosts[0];
    }

    public static String[] getInstallHosts()
    {
        return parts(2);
    }

    public static String[] getInstallVersions(String product, String host)
    {
        List<String> versions = new ArrayList<String>();
        for (String version : parts(1, product))
            if (Arrays.asList(parts(2, product, version)).contains(host))
                versions.add(version);
        return versions.toArray(new String[0]);
    }

    public static Boolean setInstallStatus(String product, String version, String host, String status)
    {
        return set(key(product, version, host, "status"), status);
    }

    public static Boolean setInstallStatus(String product, String version, String host, String status, String dlgMsg, String logMsg)
    {
        set(key(product, version, host, "statusDlgMsg"), dlgMsg);
        set(key(product, version, host, "statusLogMsg"), logMsg);
        return setInstallStatus(product, version, host, status);
    }

    public static Boolean setInstallLoc(String product, String version, String host, String path)
    {
        return set(key(product, version, host, "loc"), path);
    }

    public static String getInstallLoc(String product, String version, String host)
    {
        return get(key(product, version, host, "loc"));
    }

    public static String getInstallLoc(String product, String version)
    {
        return getInstallLoc(product, version, host(product, version));
    }

    public static Boolean setInstallLogFile(String product, String version, String host, String logFile)
    {
        return set(key(product, version, host, "logFile"), logFile);
    }

    public static Boolean setInstallFamily(String product, String version, String host, String family)
    {
        return set(key(product, version, host, "family"), family);
    }

    public static Boolean addInstallLanguage(String product, String version, String host, String language)
    {
        return addTo(key(product, version, host, "languages"), language);
    }

    public static String[] getInstallLanguages(String product, String version, String host)
    {
        return list(key(product, version, host, "languages")).toArray(new String[0]);
    }

    public static Boolean removeInstall(String product, String version, String host)
    {
        if (records == null)
            return Boolean.FALSE;
        String prefix = key(product, version, host) + SEP;
        records.keySet().removeIf(name -> ((String) name).startsWith(prefix));
        return Boolean.TRUE;
    }

    public static Boolean setMaintLevel(String product, String version, String host, String maintVer)
    {
        return set(key(product, version, host, "maintLevel"), maintVer);
    }

    public static String getMaintLevel(String product, String version, String host)
    {
        return get(key(product, version, host, "maintLevel"));
    }

    public static String getMaintLevel(String product, String version)
    {
        return getMaintLevel(product, version, host(product, version));
    }

    /** Maintenance entries in the order they were applied. */
    public static String[] getMaintVersions(String product, String version, String host)
    {
        return list(key(product, version, host, "maints")).toArray(new String[0]);
    }

    public static String[] getMaintVersions(String product, String version)
    {
        return getMaintVersions(product, version, host(product, version));
    }

    public static String getMaintLastApplied(String product, String version, String host)
    {
        List<String> maints = list(key(product, version, host, "maints"));
        return maints.isEmpty() ? null : maints.get(maints.size() - 1);
    }

    public static Boolean setMaintDisplayName(String product, String version, String host, String maintVer, String displayName)
    {
        addTo(key(product, version, host, "maints"), maintVer);
        return set(key(product, version, host, "maint", maintVer, "name"), displayName);
    }

    public static String getMaintDisplayName(String product, String version, String host, String maintVer)
    {
        return get(key(product, version, host, "maint", maintVer, "name"));
    }

    public static Boolean setMaintUninstallLoc(String product, String version, String host, String maintVer, String path)
    {
        addTo(key(product, version, host, "maints"), maintVer);
        return set(key(product, version, host, "maint", maintVer, "uninstall"), path);
    }

    public static Boolean setMaintUninstallLoc(String product, String version, String host, String maintVer, String language, String path)
    {
        addTo(key(product, version, host, "maints"), maintVer);
        return set(key(product, version, host, "maint", maintVer, "uninstall", language), path);
    }

    public static Boolean removeMaint(String product, String version, String host, String maintVer)
    {
        List<String> maints = list(key(product, version, host, "maints"));
        if (records == null || !maints.remove(maintVer))
            return Boolean.FALSE;
        set(key(product, version, host, "maints"), String.join(",", maints));
        String prefix = key(product, version, host, "maint", maintVer) + SEP;
        records.keySet().removeIf(name -> ((String) name).startsWith(prefix));
        return Boolean.TRUE;
    }

    // ---- calls of the wizard's RegistryAccess ----

    private static String view;

    public static synchronized Boolean openView(String name, String root)
    {
        view = name;
        return open(root);
    }

    /** Drops the loaded records without writing them. */
    public static synchronized Boolean closeReadOnly()
    {
        records = null;
        return Boolean.TRUE;
    }

    public static String[] getInstallViews(String product, String version, String host)
    {
        return get(key(product, version, host, "loc")) == null || view == null ? new String[0] : new String[] { view };
    }

    public static String[] getInstallCodes()
    {
        return parts(0);
    }

    public static String[] getInstallCodes(String host)
    {
        List<String> codes = new ArrayList<String>();
        for (String code : parts(0))
            if (getInstallVersions(code, host).length > 0)
                codes.add(code);
        return codes.toArray(new String[0]);
    }

    public static String[] getInstallVersions(String product)
    {
        return parts(1, product);
    }

    public static Boolean removeInstall(String product, String version)
    {
        return removeInstall(product, version, host(product, version));
    }

    private static Boolean setAttr(String attr, String product, String version, String host, String value)
    {
        return set(key(product, version, host, attr), value);
    }

    private static String getAttr(String attr, String product, String version, String host)
    {
        return get(key(product, version, host, attr));
    }

    public static Boolean setInstallLoc(String p, String v, String value) { return setInstallLoc(p, v, host(p, v), value); }
    public static Boolean setInstallLogFile(String p, String v, String value) { return setInstallLogFile(p, v, host(p, v), value); }
    public static String getInstallLogFile(String p, String v, String h) { return getAttr("logFile", p, v, h); }
    public static String getInstallLogFile(String p, String v) { return getInstallLogFile(p, v, host(p, v)); }
    public static Boolean setInstallFamily(String p, String v, String value) { return setInstallFamily(p, v, host(p, v), value); }
    public static String getInstallFamily(String p, String v, String h) { return getAttr("family", p, v, h); }
    public static String getInstallFamily(String p, String v) { return getInstallFamily(p, v, host(p, v)); }
    public static Boolean setInstallStatus(String p, String v, String value) { return setInstallStatus(p, v, host(p, v), value); }
    public static Boolean setInstallStatus(String p, String v, String value, String dlg, String log) { return setInstallStatus(p, v, host(p, v), value, dlg, log); }
    public static String getInstallStatus(String p, String v, String h) { return getAttr("status", p, v, h); }
    public static String getInstallStatus(String p, String v) { return getInstallStatus(p, v, host(p, v)); }
    public static String getInstallStatusDlgMsg(String p, String v, String h) { return getAttr("statusDlgMsg", p, v, h); }
    public static String getInstallStatusDlgMsg(String p, String v) { return getInstallStatusDlgMsg(p, v, host(p, v)); }
    public static String getInstallStatusLogMsg(String p, String v, String h) { return getAttr("statusLogMsg", p, v, h); }
    public static String getInstallStatusLogMsg(String p, String v) { return getInstallStatusLogMsg(p, v, host(p, v)); }
    public static Boolean setInstallDisplayName(String p, String v, String h, String value) { return setAttr("displayName", p, v, h, value); }
    public static Boolean setInstallDisplayName(String p, String v, String value) { return setInstallDisplayName(p, v, host(p, v), value); }
    public static String getInstallDisplayName(String p, String v, String h) { return getAttr("displayName", p, v, h); }
    public static String getInstallDisplayName(String p, String v) { return getInstallDisplayName(p, v, host(p, v)); }
    public static Boolean setInstallGUID(String p, String v, String h, String value) { return setAttr("guid", p, v, h, value); }
    public static Boolean setInstallGUID(String p, String v, String value) { return setInstallGUID(p, v, host(p, v), value); }
    public static String getInstallGUID(String p, String v, String h) { return getAttr("guid", p, v, h); }
    public static String getInstallGUID(String p, String v) { return getInstallGUID(p, v, host(p, v)); }
    public static Boolean setInstallKeyFile(String p, String v, String h, String value) { return setAttr("keyFile", p, v, h, value); }
    public static Boolean setInstallKeyFile(String p, String v, String value) { return setInstallKeyFile(p, v, host(p, v), value); }
    public static String getInstallKeyFile(String p, String v, String h) { return getAttr("keyFile", p, v, h); }
    public static String getInstallKeyFile(String p, String v) { return getInstallKeyFile(p, v, host(p, v)); }
    public static Boolean setInstallLastPortDate(String p, String v, String h, String value) { return setAttr("lastPortDate", p, v, h, value); }
    public static Boolean setInstallLastPortDate(String p, String v, String value) { return setInstallLastPortDate(p, v, host(p, v), value); }
    public static String getInstallLastPortDate(String p, String v, String h) { return getAttr("lastPortDate", p, v, h); }
    public static String getInstallLastPortDate(String p, String v) { return getInstallLastPortDate(p, v, host(p, v)); }
    public static Boolean setInstallOrderNum(String p, String v, String h, String value) { return setAttr("order", p, v, h, value); }
    public static Boolean setInstallOrderNum(String p, String v, String value) { return setInstallOrderNum(p, v, host(p, v), value); }
    public static String getInstallOrderNum(String p, String v, String h) { return getAttr("order", p, v, h); }
    public static String getInstallOrderNum(String p, String v) { return getInstallOrderNum(p, v, host(p, v)); }
    public static Boolean setInstallServicePack(String p, String v, String h, String value) { return setAttr("servicePack", p, v, h, value); }
    public static Boolean setInstallServicePack(String p, String v, String value) { return setInstallServicePack(p, v, host(p, v), value); }
    public static String getInstallServicePack(String p, String v, String h) { return getAttr("servicePack", p, v, h); }
    public static String getInstallServicePack(String p, String v) { return getInstallServicePack(p, v, host(p, v)); }
    public static Boolean setInstallSetnumid(String p, String v, String h, String value) { return setAttr("setnumid", p, v, h, value); }
    public static Boolean setInstallSetnumid(String p, String v, String value) { return setInstallSetnumid(p, v, host(p, v), value); }
    public static String getInstallSetnumid(String p, String v, String h) { return getAttr("setnumid", p, v, h); }
    public static String getInstallSetnumid(String p, String v) { return getInstallSetnumid(p, v, host(p, v)); }
    public static Boolean setInstallVJRConsumer(String p, String v, String h, String value) { return setAttr("vjrConsumer", p, v, h, value); }
    public static Boolean setInstallVJRConsumer(String p, String v, String value) { return setInstallVJRConsumer(p, v, host(p, v), value); }
    public static Boolean getInstallVJRConsumer(String p, String v, String h) { return Boolean.valueOf(getAttr("vjrConsumer", p, v, h)); }
    public static Boolean getInstallVJRConsumer(String p, String v) { return getInstallVJRConsumer(p, v, host(p, v)); }
    public static Boolean updateInstallTime(String p, String v, String h) { return setAttr("time", p, v, h, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())); }
    public static Boolean updateInstallTime(String p, String v) { return updateInstallTime(p, v, host(p, v)); }
    public static String getInstallTime(String p, String v, String h) { return getAttr("time", p, v, h); }
    public static String getInstallTime(String p, String v) { return getInstallTime(p, v, host(p, v)); }

    public static String getMaintUninstallLoc(String p, String v, String h, String maintVer)
    {
        return get(key(p, v, h, "maint", maintVer, "uninstall"));
    }

    public static String getMaintUninstallLoc(String p, String v, String h, String maintVer, String language)
    {
        return get(key(p, v, h, "maint", maintVer, "uninstall", language));
    }

    public static String[] getMaintLanguages(String p, String v, String h, String maintVer)
    {
        return parts(6, p, v, h, "maint", maintVer, "uninstall");
    }

    // Registry-wide values: properties, the SAS Home's data, major releases and configurations.

    private static Boolean setGlobal(String name, String value) { return set(GLOBAL + name, value); }
    private static String getGlobal(String name) { return get(GLOBAL + name); }

    public static Boolean setProperty(String root, String name, String value) { return setGlobal("property" + SEP + name, value); }
    public static String getProperty(String root, String name) { return getGlobal("property" + SEP + name); }
    public static String getProperty(String root, String name, String defaultValue) { String v = getProperty(root, name); return v == null ? defaultValue : v; }
    public static Boolean setSASHome(String value) { return setGlobal("sashome", value); }
    public static String getSASHome() { return getGlobal("sashome"); }
    public static Boolean setInstallUser(String value) { return setGlobal("installUser", value); }
    public static String getInstallUser() { return getGlobal("installUser"); }
    public static Boolean setLastOrder(String value) { return setGlobal("lastOrder", value); }
    public static String getLastOrder() { return getGlobal("lastOrder"); }
    public static Boolean setSashomeLocaleName(String value) { return setGlobal("localeName", value); }
    public static String getSashomeLocaleName() { return getGlobal("localeName"); }
    public static Boolean setSashomeEncodingName(String value) { return setGlobal("encodingName", value); }
    public static String getSashomeEncodingName() { return getGlobal("encodingName"); }
    public static Boolean setSashomeEncodingJavaName(String value) { return setGlobal("encodingJavaName", value); }
    public static String getSashomeEncodingJavaName() { return getGlobal("encodingJavaName"); }
    public static Boolean setSashomeEncodingIbmName(String value) { return setGlobal("encodingIbmName", value); }
    public static String getSashomeEncodingIbmName() { return getGlobal("encodingIbmName"); }
    public static Boolean setSashomeEncodingType(String value) { return setGlobal("encodingType", value); }
    public static String getSashomeEncodingType() { return getGlobal("encodingType"); }
    public static Boolean setSashomeEncodingTwoByte(String value) { return setGlobal("encodingTwoByte", value); }
    public static String getSashomeEncodingTwoByte() { return getGlobal("encodingTwoByte"); }

    public static Boolean addMajorRelease(String release) { return addTo(GLOBAL + "majorReleases", release); }
    public static String[] getMajorReleases() { return list(GLOBAL + "majorReleases").toArray(new String[0]); }

    public static Boolean removeMajorRelease(String release)
    {
        List<String> releases = list(GLOBAL + "majorReleases");
        releases.remove(release);
        return setGlobal("majorReleases", String.join(",", releases));
    }

    public static Boolean setConfigLoc(String config, String value) { addTo(GLOBAL + "configs", config); return setGlobal("config" + SEP + config + SEP + "loc", value); }
    public static String getConfigLoc(String config) { return getGlobal("config" + SEP + config + SEP + "loc"); }
    public static String[] getConfigLocs() { return list(GLOBAL + "configs").toArray(new String[0]); }
    public static Boolean setConfigOrderNum(String config, String value) { return setGlobal("config" + SEP + config + SEP + "order", value); }
    public static String getConfigOrderNum(String config) { return getGlobal("config" + SEP + config + SEP + "order"); }
    public static Boolean setConfigPlanFile(String config, String value) { return setGlobal("config" + SEP + config + SEP + "plan", value); }
    public static String getConfigPlanFile(String config) { return getGlobal("config" + SEP + config + SEP + "plan"); }
    public static Boolean setConfigPropFile(String config, String value) { return setGlobal("config" + SEP + config + SEP + "props", value); }
    public static String getConfigPropFile(String config) { return getGlobal("config" + SEP + config + SEP + "props"); }

    public static Boolean removeConfig(String config)
    {
        if (records == null)
            return Boolean.FALSE;
        List<String> configs = list(GLOBAL + "configs");
        configs.remove(config);
        setGlobal("configs", String.join(",", configs));
        String prefix = GLOBAL + "config" + SEP + config + SEP;
        records.keySet().removeIf(name -> ((String) name).startsWith(prefix));
        return Boolean.TRUE;
    }
}
