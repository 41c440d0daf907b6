/*
 * Builds one product's data from a DOM element: the "sku" and "plat" attributes, one
 * InstallTypeData per "install" child keyed by its lowercased type, and every other child element
 * stored as tag name to its "v" attribute. Consistency checks run once at the end of construction
 * and only log at fine level, so bad data never stops parsing. Callers then ask whether the
 * product is selectable, which reads the "selectable" value unless a global flag overrides it, and
 * whether it is installable, which needs an install type with a non-empty "cmd".
 */
package com.ralnoro.ssn;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SkuData
{
    private String sku;
    private String platform;
    private Hashtable installTypes = new Hashtable();
    private Hashtable misc = new Hashtable();

    public SkuData(Element root)
    {
        sku = root.getAttribute("sku");
        platform = root.getAttribute("plat");
        // Lowercasing with Locale.ENGLISH keeps platform matching stable under locales such as
        // Turkish, where "I" would otherwise lowercase differently; a missing "plat" attribute
        // yields an empty string from getAttribute, not null.
        platform = platform.toLowerCase(Locale.ENGLISH);

        NodeList data = root.getChildNodes();
        Element element;
        if (data != null)
        {
            // The loop starts at 0, so every child node is examined; nodes that are not elements,
            // such as whitespace text, are passed over by the type check.
            for (int i = 0; i < data.getLength(); i++)
            {
                if (data.item(i).getNodeType() == Node.ELEMENT_NODE)
                {
                    element = (Element)data.item(i);
                    if ("install".equals(element.getTagName()))
                    {
                        InstallTypeData installData = new InstallTypeData(element);
                        // Two install elements with the same type share one key, so the later one
                        // replaces the earlier.
                        installTypes.put(installData.getType(), installData);
                    }
                    else
                    {
                        // Any non-install tag lands here; a repeated tag keeps its last value, and
                        // a tag without "v" stores an empty string.
                        misc.put(element.getTagName(), element.getAttribute("v"));
                    }
                }
            }
        }

        // log error messages
        String errors[] = getErrors();
        for (int i = 0; i < errors.length; i++)
            Logging.log.fine(errors[i] + ": " + sku);
    }

    private String[] getErrors()
    {
        Vector errors = new Vector();

        // error check the values
        String selectable = getMiscValue("selectable");
        if (selectable == null)
        {
            errors.add("No SELECTABLE Value is Defined");
        }
        else
        {
            // Lowercasing first means "TRUE" or "False" pass the check, matching the
            // case-insensitive test in isSelectable.
            selectable = selectable.toLowerCase(Locale.ENGLISH);
            if ((!"true".equals(selectable)) &&
                (!"false".equals(selectable)))
            {
                errors.add("Invalid SELECTABLE Value Defined");
            }
        }

        // A product offering silent install must also define interactive; having neither is not
        // reported.
        if ((installTypes.get("silent") != null) &&
            (installTypes.get("interactive") == null))
            errors.add("No Interactive Install Type in PRODUCT Data");

        return (String[])errors.toArray(new String[0]);
    }

    public String getSku()
    {
        return sku;
    }

    public String getPlatform()
    {
        return platform;
    }

    public String getMiscValue(String key)
    {
        // All products are selectable when Globals.g_allSelectable is set.
        String retVal;
        if (Globals.g_allSelectable && "selectable".equals(key))
            retVal = "true";
        else
            retVal = (String)misc.get(key);
        return retVal;
    }

    public InstallTypeData getInstallType(String type)
    {
        return (InstallTypeData)installTypes.get(type);
    }

    public boolean isInstallable(String type)
    {
        boolean retVal = false;
        InstallTypeData installType = getInstallType(type);
        if (installType != null)
            retVal = installType.isInstallable();
        return retVal;
    }

    public boolean isInstallable()
    {
        boolean retVal = false;
        Enumeration e = installTypes.keys();
        // Stops at the first installable type, so with types "silent" and "interactive" only one
        // may be checked.
        while (!retVal && e.hasMoreElements())
            retVal = isInstallable((String)e.nextElement());
        return retVal;
    }


    public boolean isSelectable()
    {
        return "true".equalsIgnoreCase(getMiscValue("selectable"));
    }


    /**
     * Holds its own simple values in the Hashtable it extends, so get("cmd") reads a child tag's
     * "v" attribute directly.
     */
    public class InstallTypeData extends Hashtable
    {
        private String type;
        private Vector keyFileDataList;
        private Vector regLocDataList;
        private Vector defaultLocDataList;

        public InstallTypeData(Element root)
        {
            type = root.getAttribute("type");
            type = type.toLowerCase(Locale.ENGLISH);

            // The three lists exist only for the "prompt" type; for any other type they stay null,
            // so keyFile, regLoc and defaultLoc tags fall through to the plain key-value branch
            // below.
            if ("prompt".equals(type))
            {
                keyFileDataList = new Vector();
                regLocDataList = new Vector();
                defaultLocDataList = new Vector();
            }

            NodeList data1 = root.getChildNodes();
            Element element;
            if (data1 != null)
            {
                // As in SkuData, every child node is examined.
                for (int i = 0; i < data1.getLength(); i++)
                {
                    if (data1.item(i).getNodeType() == Node.ELEMENT_NODE)
                    {
                        element = (Element)data1.item(i);
                        if ((keyFileDataList != null) &&
                            ("keyFile".equals(element.getTagName())))
                        {
                            keyFileDataList.add(new KeyFileData(element));
                        }
                        else if ((regLocDataList != null) &&
                                 ("regLoc".equals(element.getTagName())))
                        {
                            regLocDataList.add(new RegLocData(element));
                        }
                        else if ((defaultLocDataList != null) &&
                                 ("defaultLoc".equals(element.getTagName())))
                        {
                            defaultLocDataList.add(new DefaultLocData(element));
                        }
                        else
                        {
                            element = (Element)data1.item(i);
                            put(element.getTagName(), element.getAttribute("v"));
                        }
                    }
                }
            }
        }

        public String getType()
        {
            return type;
        }

        public String getMiscValue(String key)
        {
            return (String)get(key);
        }

        public boolean isInstallable()
        {
            boolean retVal = false;
            String cmd = (String)get("cmd");
            // A "cmd" element with no "v" attribute stores an empty string, which counts as not
            // installable, the same as no "cmd" at all.
            if (cmd != null)
                retVal = (cmd.length() > 0);
            return retVal;
        }

        // ADDITIONAL DATA CLASSES

        public class KeyFileData
        {
            private String file;
            private String version;

            /**
             * Absent attributes come back from getAttribute as empty strings, so these fields are
             * never null.
             */
            public KeyFileData(Element root)
            {
                file = root.getAttribute("file");
                version = root.getAttribute("ver");
            }
        }

        public class RegLocData
        {
            private String section;
            private String key;
            private String name;

            public RegLocData(Element root)
            {
                section = root.getAttribute("section");
                key = root.getAttribute("key");
                name = root.getAttribute("name");
            }
        }

        public class DefaultLocData
        {
            private String path;

            public DefaultLocData(Element root)
            {
                path = root.getAttribute("path");
            }
        }

    }
}
