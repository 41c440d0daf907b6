// Stand-in for the maker's deployment registry library (com.ralnoro.deploymntreg.DeployAPI in
// <home>/deploymntreg/sas.tools.deploymntreg.jar, which the install tool loads by reflection):
// keeps the records of installed products, their languages and their maintenance entries in
// <registry root>/registry.xml (java.util.Properties XML). Only the calls the install tool makes.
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
}
