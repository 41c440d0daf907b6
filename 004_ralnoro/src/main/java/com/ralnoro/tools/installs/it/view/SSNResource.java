package com.ralnoro.tools.installs.it.view;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * SSNResources - used to get resource information from property files
 *
 *
 */
public class SSNResource
{
    protected Logger log = Logger.getLogger("com.ralnoro.mit.view.SSNResource");

    /**
     * Static and shared between instances; it holds both bundles and image icons, so entries of
     * both kinds are stored in it.
     */
    protected static Hashtable m_bundleCache; // collection of resource bundles
    protected static Hashtable<String, ResourceBundle> enBundleCache; // Collection for en resources

    protected boolean m_bResourceFileMissing = false; // toggle for missing resources
    protected String m_strResourceFileName;     // name of the resource last used
    protected ResourceBundle m_bundle;          // copy of current bundle in use
    protected ClassLoader m_classLoader;


    /**
     * Instantiate an SSNResource for the given fully qualified resource bundle name.
     */
    public SSNResource(String strResourceFileName)
    {
        m_bundle = _getBundle(strResourceFileName);
    }

    public SSNResource()
    {

    }

    /**
     * Constructor for resource files found through a specific class loader
     * @param strResourceFileName
     * @param classLoader
     */
    public SSNResource(String strResourceFileName, ClassLoader classLoader)
    {
        m_classLoader = classLoader;
        m_bundle = _getBundle(strResourceFileName, classLoader);
    }


    /**
     * Method will return a SSNResource Object set to return english strings
     * @param source
     * @return SSNResource
     */
    public static SSNResource EnglishResource(Class source)
    {
        String strClassName = source.getName();
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        return SSNResource.EnglishResource(strPackageName + ".PropertyBundle");
    }

    /**
     * Method will return a SSNResource Object set to return english strings
     * @param strResourceFileName - A String for the file name with the fully qualified class path
     * @return SSNResource
     */
    public static SSNResource EnglishResource(String strResourceFileName)
    {
        SSNResource retval = new SSNResource();
        retval.m_bundle = retval._getEnglishBundle(strResourceFileName);
        return retval;
    }


    /**
     * Method will return a SSNResource Object set to return english strings
     * @param strResourceFileName - A String for the file name with the fully qualified class path
     * @param classLoader - classloader to find this.
     * @return SSNResource
     */
    public static SSNResource EnglishResource(String strResourceFileName, ClassLoader classLoader)
    {
        SSNResource retval = new SSNResource();
        retval.m_bundle = retval._getEnglishBundle(strResourceFileName, classLoader);
        return retval;
    }

    /**
     * Return a resource for the source being passed in.  It expects that there will be a resource file at the same
     * level as the class.
     *
     * For example,  com.ralnoro.mit.view.UserName would expect to find
     * get a resource bundle from com.ralnoro.mit.view.PropertyBundle.properties
     *
     * @param source - the class to find a localized resource for, along with the resource class
     */
    public SSNResource(Class source)
    {
        String strClassName = source.getName();
        String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
        // Looks for PropertyBundle in the same package as the given class, e.g.
        // com.ralnoro.tools.installs.it.view.ProgressPanel uses
        // com.ralnoro.tools.installs.it.view.PropertyBundle.
        m_bundle = _getBundle(strPackageName + ".PropertyBundle");
    }

    /**
     * Get a bundle from the cache
     * @param key - the fully qualified named of the resource
     * @return ResourceBundle - found in the cache
     */
    protected ResourceBundle getCachedBundle(String key)
    {
        if (m_bundleCache == null)
        {
            m_bundleCache = new Hashtable();
        }

        return (ResourceBundle) m_bundleCache.get(key);
    }

    /**
     * Get a bundle from the cache
     * @param key - the fully qualified named of the resource
     * @return ResourceBundle - found in the cache
     */
    protected ResourceBundle getCachedEnBundle(String key)
    {
        if (enBundleCache == null)
        {
            enBundleCache = new Hashtable<>();
        }

        return enBundleCache.get(key);
    }

    /**
     * Cache a bundle so we don't have to look for the resource every time.
     * @param key - the fully qualified package name
     * @param bundle - The resource bundle we need to hold onto
     */
    protected void cacheBundle(String key, ResourceBundle bundle)
    {
        // Expects getCachedBundle to have made the table first; _getBundle always calls it before
        // calling this.
        m_bundleCache.put(key, bundle);
    }

    /**
     * Cache a english bundle so we don't have to look for the resource every time.
     * @param key - the fully qualified package name
     * @param bundle - The resource bundle we need to hold onto
     */
    protected void cacheEnBundle(String key, ResourceBundle bundle)
    {
        enBundleCache.put(key, bundle);
    }

    /**
     * Get a resource bundle.
     * It will first look in the cache, then load the resource for the user's language.
     * @param strBundlePath
     * @return ResourceBundle
     */
    protected ResourceBundle _getBundle(String strBundlePath)
    {
        return _getBundle(strBundlePath, null);
    }

    /**
     * Get an english resource bundle.
     * It will first look in the cache, then load the resource for the US locale.
     * @param strBundlePath
     * @return ResourceBundle
     */
    protected ResourceBundle _getEnglishBundle(String strBundlePath)
    {
        return _getEnglishBundle(strBundlePath, null);
    }

    /**
     * Get a resource bundle.
     * It will first look in the cache, then load the resource for the user's language.
     * @param strBundlePath
     * @param classLoader - the class loader that can find it
     * @return ResourceBundle
     */
    protected ResourceBundle _getBundle(String strBundlePath, ClassLoader classLoader)
    {
        // set the key for the bundle, it may include the classloader hashCode because one class loader
        // may get two separate documents with identical files of the same name.
        String cacheKey = strBundlePath;
        // The loader is added to the key so the same bundle name loaded through two different
        // loaders gets two cache entries.
        if (classLoader != null)
        {
            // Classloader for unarchived docs have collisions in hashCode
            // so we add the path to them so they are unique.
            if (classLoader instanceof DocClassLoader)
            {
                cacheKey = cacheKey + ((DocClassLoader) classLoader).getPath();
            }
            else
            {
                cacheKey = cacheKey + classLoader.hashCode();
            }
        }

        ResourceBundle returnValue = getCachedBundle(cacheKey);

        // if we already found the resource, return it now.
        if (returnValue != null)
        {
            return returnValue;
        }

        Locale locale = null;
        String userLang = System.getProperty("user.language");
        if (userLang != null)
        {
                    // The property for country, returns the ISO 3166 value for the country.
                    // example of this from locale.toString is ru_RU where RU is the ISO value for Russian Federation.
                    String reigion = System.getProperty("user.country");
                    String resultLang = userLang;
                    // Hong Kong and Taiwan Chinese load the zt bundle instead of zh. A
                    // user.language without user.country loads the zh bundle.
                    if ((userLang.equalsIgnoreCase("zh")) && ("HK".equalsIgnoreCase(reigion) || "TW".equalsIgnoreCase(reigion)))
                    {
                        resultLang = "zt"; //"zt" is appended to file name to make it unique from generic Chinese resource file "zh"
                    }
                    // Only the language is used; every other country falls back to the
                    // language-only bundle.
                    locale = new Locale(resultLang);
        }

        // Use the system language if set, otherwise fall back to the US locale.
        if (locale == null)
        {
            locale = Locale.US;
        }

        try
        {
                    if (classLoader != null)        // find using specific class loader
                    {
                        returnValue = ResourceBundle.getBundle(strBundlePath, locale, classLoader);
                    }
                    else //find by using default
                    {
                        returnValue = ResourceBundle.getBundle(strBundlePath, locale);
                    }
        }
        catch (Throwable e)
        {

            // Makes a second lookup through the same static getBundle; if both fail, null is
            // returned, nothing is cached and the missing flag is set.
            try
            {

                if (classLoader != null)
                {
                    returnValue = PropertyResourceBundle.getBundle(strBundlePath, locale, classLoader);
                }
                else
                {
                    returnValue = PropertyResourceBundle.getBundle(strBundlePath, locale);
                }
            }
            catch (Throwable ee)
            {
                m_bResourceFileMissing = true;
                return null;
            }
        }
        // When caching bundles with classloader, it must have special cache key.
        if (classLoader == null)
        { // system properties
            // Stores under the same key built above, so the next lookup returns the cached bundle.
            cacheBundle(strBundlePath, returnValue);
        }
        else if (classLoader instanceof DocClassLoader)
        { // these are tied to a doc, cache by doc unique path"
            cacheBundle(strBundlePath + ((DocClassLoader) classLoader).getPath(), returnValue);
        }
        else // just a classloader, keyed by its hashCode.
        {
            cacheBundle(strBundlePath + classLoader.hashCode(), returnValue);
        }

        m_strResourceFileName = strBundlePath;

        return returnValue;
    }

    /**
     * Get a resource bundle.
     *
     * @param strBundlePath
     * @param classLoader - the class loader that can find the resource
     * @return ResourceBundle
     */
    protected ResourceBundle _getEnglishBundle(String strBundlePath, ClassLoader classLoader)
    {
        // look up with the same key the bundle is cached under
        String cacheKey = strBundlePath;
        if (classLoader != null)
        {
            // Keyed by hashCode only; the DocClassLoader path is not used here, unlike _getBundle.
            cacheKey = cacheKey + classLoader.hashCode();
        }

        ResourceBundle returnValue = getCachedEnBundle(cacheKey);

        // if we already found the resource, return it now.
        if (returnValue != null)
        {
            return returnValue;
        }

        Locale locale = Locale.US;

        try
        {
                    if (classLoader != null)        // find using specific class loader
                    {
                        returnValue = ResourceBundle.getBundle(strBundlePath, locale, classLoader);
                    }
                    else //find by using default
                    {
                        returnValue = ResourceBundle.getBundle(strBundlePath, locale);
                    }
        }
        catch (Throwable e)
        {
            try
            {

                if (classLoader != null)
                {
                    returnValue = PropertyResourceBundle.getBundle(strBundlePath, locale, classLoader);
                }
                else
                {
                    returnValue = PropertyResourceBundle.getBundle(strBundlePath, locale);
                }
            }
            catch (Throwable ee)
            {
                m_bResourceFileMissing = true;
                return null;
            }
        }
        // When caching bundles with classloader, it must have special cache key.
        if (classLoader == null)
        { // system properties
            cacheEnBundle(strBundlePath, returnValue);
        }
        else // just a classloader, keyed by its hashCode.
        {
            cacheEnBundle(strBundlePath + classLoader.hashCode(), returnValue);
        }

        m_strResourceFileName = strBundlePath;

        return returnValue;
    }

    public void clearBundleCache()
    {
      m_bundleCache.clear();
    }

    public void clearEnBundleCache()
    {
      enBundleCache.clear();
    }
        
    /**
     * Translate a given String
     */
    public String getString(String key)
    {
        // Without a bundle an empty string is returned; a missing key returns a warning text, not
        // null.
        String retValue = "";
        if (m_bundle == null)
        {
          // If we do not have a valid resource, do nothing

            try {
                // Thrown and caught only inside this method, so the warning is logged and no
                // exception leaves it.
                throw new Throwable();
            } catch (Throwable t) {
                log.warn("No localization resources defined for key #" +
                                    key + ".  Skipping Resolution.");
            }

        }
        else
        {
            try
            {
                retValue = m_bundle.getString(key);
            }  catch (Throwable t) {
                retValue = "No localization resources defined for key #" +
                                    key + ".  Skipping Resolution.";
                System.err.println(retValue + ". Have you copied your resources?");
                System.err.println("Missing resource is called from the following:");
                log.warn(retValue);
                t.printStackTrace();
            }

        }

        return retValue;
    }

    /**
     * Translate a given String, trimming any whitespace.
     * @param key
     * @return String
     */
    public String getRawString(String key)
    {
        String retValue = null;

        // Unlike getString, this returns null when the bundle or the key is missing.
        if (m_bundle != null && !m_bResourceFileMissing)
        {
            try
            {
                retValue = m_bundle.getString(key);
                retValue = retValue.trim();
            }  catch (Throwable t) {
                log.warn("No localization resources defined for key #" +
                                            key + ".  Skipping Resolution.");
            }
        }

        return retValue;
    }

    /**
     * get an integer value from resources, (0 if not found)
     * @param key
     * @return int
     */
    public int getInt(String key)
    {
        return getInt(key, 0);
    }

    /**
     * get an integer value from resources, (notFoundReturnValue if not found)
     * @param key
     * @return int
     */
    public int getInt(String key, int notFoundReturnValue)
    {
        try {
            String strValue = m_bundle.getString(key);
            // A key that is not an integer is handled like a missing key and returns the default
            // value.
            return (new Integer(strValue)).intValue();
        }  catch (Throwable t) {
              log.warn("No localization resources defined for key #" +
                                                key + ".  Skipping Resolution.");
              return notFoundReturnValue;
        }
    }

    /**
     * Method will return the image named by the given resource key, caching it once loaded.
     * @param sResourceName
     * @return ImageIcon
     */
    public ImageIcon getImageIcon(String sResourceName)
    {
        if (sResourceName == null)
            return null;

        ImageIcon image = null;
        // path is the Module directory/image file
        String sImagePath = getString("ImageLocation.notrans") + getString(sResourceName);
        // Images share the bundle cache, keyed by image path.
        if (m_bundleCache == null)
            m_bundleCache = new Hashtable();
        else
        {
            image = (ImageIcon) m_bundleCache.get(sImagePath);
            if (image != null)
                return image;
        }

        try
        {
            //attempt to find it in the jar
            URL url = ClassLoader.getSystemResource(sImagePath);
            image = new ImageIcon(url);
        } catch(Exception e)
        {
            //not found, fall back to the default image from this resource's class loader
            log.warn(e.getMessage());
            e.printStackTrace();
            String sDefaultPath = getString("ImageLocation.notrans") + getString("Common.Default.Image");
            try
            {
                // Throws NullPointerException and returns null when no class loader was given,
                // because only one constructor sets m_classLoader.
                URL urlDefault = m_classLoader.getResource(sDefaultPath);
                image = new ImageIcon(urlDefault);
            } catch(Exception e2)
            {
                //simply return null
                log.warn(e2.getMessage());
            }
        }

        if (image != null)
            m_bundleCache.put(sImagePath, image);

        return image;
    }


    /*
     * These are wrappers for parameterized strings found in the resources.
     * The pattern is looked up by key and formatted with MessageFormat.
     */
    public String messageString(String key)
    {
        // A lookup without arguments skips MessageFormat, so quote characters and braces in the
        // pattern are kept as written.
        return this.getString(key);
    }

    public String messageString(String key, Object... parms)
    {
        String pattern = this.getString(key);
        // A missing key gives the warning text from getString, which is then formatted as the
        // pattern.
        return MessageFormat.format(pattern, parms);
    }
}
