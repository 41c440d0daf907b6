package com.ralnoro.tools.webappconfig.propertymgmt;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * This is an extension of a simple (<code>String, String</code>) property
 * table that uses a <code>PropertyComparator</code> to order its keys.
 */

public class PropertyMap implements Map
{
   private Map _internal;

   /**
    * Normal constructor (for when we need to be writable).
    * 
    */
   public PropertyMap()
   {
      // A TreeMap ordered by PropertyComparator, so iteration always visits longer keys before
      // shorter ones.
      this(true, new TreeMap(new PropertyComparator()));
   }
   
   /**
    * Constructs a writable <code>PropertyMap</code> from an existing <code>Map</code>.
    * @param data
    */
   public PropertyMap(Map data)
   {
      this();
      // The data is copied into a new sorted map, so later changes to the argument are not
      // reflected here.
      _internal.putAll(data);
   }

   /**
    * General constructor
    * @param mutable whether the supplied <code>Map</code> is used directly.
    *                If false, it is wrapped as an <i>unmodifiable</i>
    *                instance (or replaced by an empty map when null).
    * @param externallyCreated  This exists to minimize the copying of data when
    *                an internal <code>Map</code> has already been populated for
    *                us.
    */
   public PropertyMap(boolean mutable, Map externallyCreated)
   {
      // When mutable, the caller's map is used as-is, not copied, so its own ordering and later
      // changes carry through.
      if (mutable)
         _internal = externallyCreated;
      else if (null == externallyCreated)
         _internal = Collections.EMPTY_MAP;
      else
         _internal = Collections.unmodifiableMap(externallyCreated);
   }
   
   /**
    * Shared and read-only; any mutating call on it throws UnsupportedOperationException.
    */
   public static final PropertyMap EMPTY_PROPERTY_MAP = new PropertyMap(false, null);
   
   public void clear()
   {
      _internal.clear();
   }

   public boolean containsKey(Object key)
   {
      return _internal.containsKey(key);
   }

   public boolean containsValue(Object value)
   {
      return _internal.containsValue(value);
   }

   public Set entrySet()
   {
      return _internal.entrySet();
   }

   public Object get(Object key)
   {
      return _internal.get(key);
   }

   public boolean isEmpty()
   {
      return _internal.isEmpty();
   }

   public Set keySet()
   {
      return _internal.keySet();
   }

   public Object put(Object key, Object value)
   {
      return _internal.put(key, value);
   }

   public void putAll(Map map)
   {
      _internal.putAll(map);
   }

   public Object remove(Object key)
   {
      return _internal.remove(key);
   }

   public int size()
   {
      return _internal.size();
   }

   public Collection values()
   {
      return _internal.values();
   }
}
