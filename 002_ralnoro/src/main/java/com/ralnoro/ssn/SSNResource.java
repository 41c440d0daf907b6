package com.ralnoro.ssn;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * Handles resource bundles from different locations
 */
public class SSNResource
{
    // Shared cache of loaded resource bundles and image icons, keyed by path
    protected static Hashtable m_bundleCache;
    /**
     * Once set, getString returns "" and getRawString returns null for every key, even if a later
     * bundle lookup would succeed.
     */
    protected boolean m_bResourceFileMissing = false;
    protected String m_strResourceFileName;
    protected ResourceBundle m_bundle;
    protected ClassLoader m_classLoader;

    /**
     * Constructor
     */
    public SSNResource(String strResourceFileName)
    {
        // On any load failure _getBundle returns null, so m_bundle may be null and getString then
        // only logs and returns "".
        m_bundle = _getBundle(strResourceFileName);
    }

    /**
     * Constructor
     * Using the caller's class, get the package and use that to get to PropertyBundle
     */
    public SSNResource(Class source)
    {
        String strClassName = source.getName();
        // Takes everything before the last dot, e.g. "com.ralnoro.ssn.Foo" gives "com.ralnoro.ssn". A
        // class in the default package has no dot, so lastIndexOf returns -1 and substring throws.
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        m_bundle = _getBundle(strPackageName + ".PropertyBundle");
    }

    /**
     * See if resource is already in cache
     */
    protected ResourceBundle getCachedBundle(String key)
    {
        // The cache is created lazily here and in getImageIcon. cacheBundle and clearBundleCache
        // assume one of these has already run.
        if (m_bundleCache == null)
            m_bundleCache = new Hashtable();
        return (ResourceBundle)m_bundleCache.get(key);
    }

    /**
     * Cache a resource
     */
    protected void cacheBundle(String key, ResourceBundle bundle)
    {
        // The key is the bundle path without the locale, so a bundle cached under one language is
        // returned unchanged after the selected language changes.
        m_bundleCache.put(key, bundle);
    }

    /**
     * Gets resource bundle and returns it
     */
    protected ResourceBundle _getBundle(String strBundlePath)
    {
        // See if resource is already in cache
        ResourceBundle returnValue = getCachedBundle(strBundlePath);
        if (returnValue != null)
            return returnValue;
        // Else do a real getBundle
        Locale locale;
        // This compares references, not contents, so only the same empty-string instance (such as
        // a literal) takes the default-locale branch.
        if (Language.gs_SelectedLanguage == "")
            locale = new Locale(Utils.localeTwoLangCode(Locale.getDefault()));
        else
            locale = new Locale(Language.gs_SelectedLanguage);

        try
        {
            // The exception is caught as Throwable so that any load failure falls through to the
            // second attempt rather than escaping the constructor.
            returnValue = ResourceBundle.getBundle(strBundlePath, locale);
        }
        catch (Throwable e)
        {
            try
            {
                // PropertyResourceBundle inherits the static getBundle, so this repeats the same
                // lookup.
                returnValue = PropertyResourceBundle.getBundle( strBundlePath, locale );
            }
            catch (Throwable e2)
            {
                m_bResourceFileMissing = true;
                Logging.log.severe(e2.getMessage());
                // A failed path is never cached, so the next request for it tries the load again.
                return null;
            }
        }

        cacheBundle(strBundlePath, returnValue);
        // This is set only on a real load, not on a cache hit.
        m_strResourceFileName = strBundlePath;
        return returnValue;
    }

    /**
     * Clears the bundle cache
     */
    public void clearBundleCache()
    {
        // Throws NullPointerException if no bundle or icon lookup has created the cache yet.
        // Because icons share this table, it also drops cached icons.
        m_bundleCache.clear();
    }

    /**
     * Return the value associated to a resource key
     */
    public String getString(String key)
    {
        String retValue = "";

        if (m_bundle == null)
        {
            try
            {
                // The throw and catch only wrap the log call; no stack trace is recorded.
                throw new Throwable();
            }
            catch (Throwable t)
            {
                Logging.log.warning("Missing resource #"+key);
            }
        }
        else
        {
            if (!m_bResourceFileMissing)
            {
                try
                {
                    // A missing key is not fatal: the caller gets the text "Missing resource
                    // <key>" instead of an exception.
                    retValue = m_bundle.getString(key);
                }
                catch (Throwable t)
                {
                    retValue = "Missing resource "+key;
                    System.err.println(retValue + ". Have you copied your resources?");
                    System.err.println("Missing resource is called from the " +
                        "following:");
                    Logging.log.warning(retValue);
                    t.printStackTrace();
                }
            }
        }
        return  retValue;
    }

    /**
     * Return a message from a raw (dependency) file.
     * This is where vars are not substituted
     */
    public String getRawString(String key)
    {
        // Unlike getString, this returns null when the bundle or key is missing, and it trims the
        // value.
        String retValue = null;
        if (m_bundle != null)
        {
            if (!m_bResourceFileMissing)
            {
                try
                {
                    retValue = m_bundle.getString(key);
                    retValue = retValue.trim();
                }
                catch (Throwable t)
                {
                    Logging.log.warning("Missing resource #"+key);
                }
            }
        }
        return retValue;
    }

    /**
     * As getRawString, but a missing key is not logged: null tells the caller to use another key.
     */
    public String getRawStringNoWarning(String key)
    {
        try
        {
            return m_bResourceFileMissing || m_bundle == null ? null : m_bundle.getString(key).trim();
        }
        catch (Throwable t)
        {
            return null;
        }
    }

    /**
     * Resources of the package of the class in English, whatever language was selected (for
     * text that goes into logs or files read by others).
     */
    public static SSNResource EnglishResource(Class source)
    {
        SSNResource resource = new SSNResource(source);
        String strClassName = source.getName();
        try
        {
            resource.m_bundle = ResourceBundle.getBundle(strClassName.substring(0, strClassName.lastIndexOf('.'))
                + ".PropertyBundle", Locale.ENGLISH);
        }
        catch (Throwable t)
        {
            Logging.log.warning(t.getMessage());
        }
        return resource;
    }

    /**
     * Gets integer value from file.
     */
    public int getInt(String key)
    {
        return getInt(key, 0);
    }

    /**
     * Gets integer value from file.
     */
    public int getInt(String key, int notFoundReturnValue)
    {
        try
        {
            // A null bundle, a missing key or a non-numeric value all end in the catch and return
            // notFoundReturnValue.
            String strValue = m_bundle.getString(key);
            // The Integer is auto-unboxed to int on return.
            return new Integer(strValue);
        }
        catch (Throwable t)
        {
            Logging.log.warning("Missing resource #"+key);
            return notFoundReturnValue;
        }
    }

    /**
     * Return an image icon
     * Does a cached lookup and returns the image icon
     */
    public ImageIcon getImageIcon(String sResourceName)
    {
        if (sResourceName == null)
            return null;
        // Retrieve from cache
        ImageIcon image = null;
        // The cache key is the resolved path, not sResourceName, so two names that resolve to the
        // same file share one entry. A missing key resolves to text containing "Missing resource".
        String sImagePath = getString("ImageLocation.notrans")+getString(sResourceName);
        if (m_bundleCache == null)
            m_bundleCache = new Hashtable();
        else
        {
            image = (ImageIcon)m_bundleCache.get(sImagePath);
            if (image != null)
                return image;
        }
        // Not found in cache so create an image icon and put it in cache
        try
        {
            // This loads through the system class loader. If the resource is not found, url is
            // null and the ImageIcon constructor is expected to throw, which triggers the
            // fallback.
            URL url = ClassLoader.getSystemResource(sImagePath);
            image = new ImageIcon(url);
        }
        catch (Exception e)
        {
            Logging.log.warning(e.getMessage());
            e.printStackTrace();
            // Fall back to the default image
            String sDefaultPath = getString("ImageLocation.notrans") + getString("Common.Default.Image");
            try
            {
                URL urlDefault;
                // m_classLoader is never assigned in this class, so this call relies on a subclass
                // having set it. Otherwise it throws NullPointerException, which is caught below.
                urlDefault = m_classLoader.getResource(sDefaultPath);
                image = new ImageIcon(urlDefault);
            }
            catch (Exception e2)
            {
                Logging.log.warning(e2.getMessage());
                e2.printStackTrace();
            }
        }
        // Only cache if not NULL
        if (image != null)
            m_bundleCache.put(sImagePath, image);
        // This can be null when both the requested image and the default image fail to load.
        return image;
    }


    // MESSAGE ROUTINES

    /**
     * Returns a string from the PropertyBundle based upon given key.
     * No substitutions are done; this is the same as getString.
     */
    public String messageString(String key)
    {
        return getString(key);
    }

    /**
     * Returns a string from the PropertyBundle based upon given key.
     * This differs from getString in that it treats the value from the
     * table as a message format.
     * This will do substitutions for all items found between braces ( { ) starting with 0 then 1 ...
     * Notice that no mapping gets done like UNIX shells. Mapping is done only depending upon the
     *  index of the table.
     */
    public String messageString(String key, Object parm1)
    {
        String pattern = getString(key);
        // Every parameter is converted with toString() before formatting, so a null argument
        // throws NullPointerException. Numbers and dates are therefore formatted as plain strings,
        // not by MessageFormat.
        Object[] args = {parm1.toString()};
        return MessageFormat.format(pattern, args);
    }

    /**
     * Returns a string from the PropertyBundle based upon given key.
     * This differs from getString in that it treats the value from the
     * table as a message format.
     * This will do substitutions for all items found between braces ( { ) starting with 0 then 1 ...
     * Notice that no mapping gets done like UNIX shells. Mapping is done only depending upon the
     *  index of the table.
     */
    public String messageString(String key, Object parm1, Object parm2)
    {
        String pattern = getString(key);
        Object[] args = {parm1.toString(), parm2.toString()};
        return MessageFormat.format(pattern, args);
    }

    /**
     * Returns a string from the PropertyBundle based upon given key.
     * This differs from getString in that it treats the value from the
     * table as a message format.
     * This will do substitutions for all items found between braces ( { ) starting with 0 then 1 ...
     * Notice that no mapping gets done like UNIX shells. Mapping is done only depending upon the
     *  index of the table.
     */
    public String messageString(String key, Object parm1, Object parm2, Object parm3)
    {
        String pattern = getString(key);
        Object[] args = {parm1.toString(), parm2.toString(), parm3.toString()};
        return MessageFormat.format(pattern, args);
    }

    /**
     * Returns a string from the PropertyBundle based upon given key.
     * This differs from getString in that it treats the value from the
     * table as a message format.
     * This will do substitutions for all items found between braces ( { ) starting with 0 then 1 ...
     * Notice that no mapping gets done like UNIX shells. Mapping is done only depending upon the
     *  index of the table.
     */
    public String messageString(String key, Object parm1, Object parm2, Object parm3, Object parm4)
    {
        String pattern = getString(key);
        Object[] args = {parm1.toString(), parm2.toString(), parm3.toString(), parm4.toString()};
        return MessageFormat.format(pattern, args);
    }

    /**
     * Returns a string from the PropertyBundle based upon given key.
     * This differs from getString in that it treats the value from the
     * table as a message format.
     * This will do substitutions for all items found between braces ( { ) starting with 0 then 1 ...
     * Notice that no mapping gets done like UNIX shells. Mapping is done only depending upon the
     *  index of the table.
     */
    public String messageString(String key, Object parm1, Object parm2, Object parm3, Object parm4, Object parm5)
    {
        String pattern = getString(key);
        Object[] args = {parm1.toString(), parm2.toString(), parm3.toString(), parm4.toString(), parm5.toString()};
        return MessageFormat.format(pattern, args);
    }

    /**
     * Returns a string from the PropertyBundle based upon given key.
     * This differs from getString in that it treats the value from the
     * table as a message format.
     * This will do substitutions for all items found between braces ( { ) starting with 0 then 1 ...
     * Notice that no mapping gets done like UNIX shells. Mapping is done only depending upon the
     *  index of the table.
     */
    public String messageString(String key, Object parm1, Object parm2, Object parm3, Object parm4, Object parm5, Object parm6)
    {
        String pattern = getString(key);
        Object[] args = {parm1.toString(), parm2.toString(), parm3.toString(), parm4.toString(), parm5.toString(), parm6.toString()};
        return MessageFormat.format(pattern, args);
    }

    /**
     * Returns an enumeration of the keys in the bundle
     */
    public Enumeration getKeys()
    {
        // Throws NullPointerException when the bundle failed to load.
        return m_bundle.getKeys();
    }


}
