package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.TextStore;

import java.util.Properties;

/**
 * Reads the configuration properties that a configurable object keeps in its metadata.
 */
public final class GlobalRootProperties
{
    private GlobalRootProperties()
    {
    }

    /**
     * The properties of the object's "Public" or "Private" (include) property text store; empty when it has none.
     */
    public static Properties getPropertiesfromConfigurableObj(Root root, String include)
    {
        Properties properties = new Properties();
        // "Public" is compared case-insensitively. Any other include value, null included, picks
        // the private store. No task is passed, so failures are logged with a null task and the
        // result is empty properties.
        TextStore textStore = ObjectPropertiesUtil.getTextStore(null, root, "Public".equalsIgnoreCase(include));
        if (null != textStore)
        {
            ObjectPropertiesUtil.appendProperties(null, properties, textStore);
        }
        return properties;
    }
}
