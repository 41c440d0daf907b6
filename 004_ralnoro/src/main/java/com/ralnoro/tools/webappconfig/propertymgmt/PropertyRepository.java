package com.ralnoro.tools.webappconfig.propertymgmt;

import java.util.HashMap;
import java.util.Map;

/**
 * The <code>PropertyRepository</code> holds the {@link PropertyMap}s
 * registered by a {@link PropertySourceList} under a string key, which
 * a {@link PropertySourceReference} later uses to look up the
 * {@link PropertyMap}.
 */

public final class PropertyRepository
{
   /**
    * Static and process-wide; ids registered by one build stay visible to every later lookup in
    * the same JVM.
    */
   private static final Map _propertyRepository = new HashMap();

   /**
    * Register the supplied <code>properties</code> under the specified
    * <code>key</code>. If the key already exists, this returns false.
    * @param key
    * @param properties
    * @return true if the properties are registered, otherwise false
    */
   public static boolean registerProperties(String key, PropertyMap properties)
   {
      // A registration of null properties leaves no trace, because get returns null for it, so the
      // same key can still be registered later.
      PropertyMap returnVal = getProperties(key);
      
      boolean rval;
      
      if (null != returnVal)
         rval = false;
      else
      {
         _propertyRepository.put(key, properties);
         rval = true;
      }
      
      return rval;
   }
   
   /**
    * Get the properties associated with a given key.
    */
   public static PropertyMap getProperties(String key)
   {
      return (PropertyMap) _propertyRepository.get(key);
   }
}
