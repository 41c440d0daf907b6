package com.ralnoro.tools.webappconfig.util;

import java.text.Collator;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * Singleton wrapping the message bundle and a collator for the default locale at first use.
 */
public final class Localization {

    private Localization()
    {
        // hide constructor
    }

    /**
     * Estimate to try to prevent unnecessary array growing
     */
    private static final int _ARGUMENT_BUFFER_REQUIREMENT = 20;

    private static final int _EXCEPTION_BUFFER_SIZE = 200;

    /**
     * These instance fields are set in the constructor, after the static _PROPERTY_NAME is already
     * set, so the forward reference is valid.
     */
    private ResourceBundle _resourceBundle = ResourceBundle.getBundle(
            _PROPERTY_NAME, getLocale());

    private Collator _collator = Collator.getInstance(getLocale());

    private static final String _PROPERTY_NAME = "com.ralnoro.tools.webappconfig.WebAppConfigMessages";

    private static Localization _instance = null;

    /**
     * @return collator to be used when sorting
     */
    public static Collator getCollator()
    {
        return getInstance()._collator;
    }

    /**
     * @param key
     * @return the string representing the key value; otherwise, the passed key
     */
    public static String getString(Task task, final String key)
    {
        // A null key is rejected at once rather than passed on to the bundle.
        if (null == key)
            {
            throw new NullPointerException();
            }
        try
            {
            return getInstance()._resourceBundle.getString(key);
            }
        catch (MissingResourceException e)
            {
            // A missing key is logged and the key itself is returned, so output is still produced.
            Logger.log(Project.MSG_ERR, task, "Couldn't find property \"", key,
                    "\"");
            return key;
            }
    }

     /**
     * @param formatKey
     * @param arg0
     * @return formatted string corresponding to information in the bundle
     */
    public static String processFormat(Task task, final String formatKey,
            Object arg0)
    {
        Object[] args = new Object[] { arg0 };

        return getInstance().internalProcessFormat(task, formatKey, args);
    }

    /**
     * @param input
     * @return null if null is passed; otherwise, some String
     * @see String#toLowerCase()
     */
    public static String toLowerCase(String input)
    {
        // Uses the default locale, matching the bundle and collator.
        return (null == input) ? null : input.toLowerCase(getLocale());
    }

    private static Locale getLocale()
    {
        return Locale.getDefault();
    }

    /**
     * Convenience for the two argument case
     * 
     * @param formatKey
     * @param arg0
     * @param arg1
     */
    public static String processFormat(Task task, final String formatKey,
            Object arg0, Object arg1)
    {
      Object[] args = new Object[] { arg0, arg1 };

      return getInstance().internalProcessFormat(task, formatKey, args);
    }
    
    /**
     * Lazy creation with no synchronization; concurrent first calls may each build an instance.
     */
    private static Localization getInstance()
    {
        if (null == _instance)
            {
            _instance = new Localization();
            }
        return _instance;
    }

    /**
     * @param key
     * @param args
     * @return the formatted message for the key with the passed arguments; but,
     *         perhaps an exception was logged
     */
    private String internalProcessFormat(Task task, final String key,
            Object[] args)
    {
        if (null == key)
            {
            throw new NullPointerException();
            }
        try
            {
            // MessageFormat errors from bad patterns or arguments are logged with the data and the
            // key is returned; none propagate.
            return MessageFormat.format(_resourceBundle.getString(key), args);
            }
        catch (MissingResourceException e)
            {
            Logger.log(Project.MSG_ERR, task, "Couldn't find format property \"",
                    key, "\"");
            return key;
            }
        catch (NullPointerException e)
            {
            processRuntimeException(task, key, args, e);
            return key;
            }
        catch (ClassCastException e)
            {
            processRuntimeException(task, key, args, e);
            return key;
            }
        catch (IllegalArgumentException e)
            {
            processRuntimeException(task, key, args, e);
            return key;
            }
    }

    /**
     * @param key
     * @param args
     * @param e
     */
    private static void processRuntimeException(Task task, final String key,
            Object[] args, RuntimeException e)
    {
        StringBuffer header = new StringBuffer(_EXCEPTION_BUFFER_SIZE);

        header.append("Unexpected exception: format property \"");
        header.append(key);
        header.append("\" exception is ");
        Logger.log(Project.MSG_ERR, task, header, e, makeDataArguments(args));
    }

    /**
     * @param args
     */
    private static StringBuffer makeDataArguments(Object[] args)
    {
        // Sized at about 20 characters per argument. Example: 3 args start at 60.
        StringBuffer argsBuffer = new StringBuffer(_ARGUMENT_BUFFER_REQUIREMENT * args.length);

        argsBuffer.append("Data is ");
        for (int k = 0; k < args.length; k++)
            {
            if (0 != k)
                {
                argsBuffer.append(", ");
                }
            argsBuffer.append(args[k]);
            }
        return argsBuffer;
    }

    /**
     * Convenience for the three argument case
     * 
     * @param formatKey
     * @param arg0
     * @param arg1
     * @param arg2
     */
    static String processFormat(Task task, final String formatKey, Object arg0,
            Object arg1, Object arg2)
    {
        Object[] args = new Object[] { arg0, arg1, arg2 };

        return getInstance().internalProcessFormat(task, formatKey, args);
    }

    /**
     * @param formatKey
     * @param arg0
     * @param arg1
     * @param arg2
     * @param arg3
     */
    static String processFormat(Task task, final String formatKey, Object arg0,
            Object arg1, Object arg2, Object arg3)
    {
        Object[] args = new Object[] { arg0, arg1, arg2, arg3 };

        return getInstance().internalProcessFormat(task, formatKey, args);
    }
}
