package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.Localization;

import java.text.Collator;
import java.util.Comparator;

/**
 * The <code>PropertyMap</code> uses a custom <code>PropertyComparator</code>
 * to ensure that when searching the <code>PropertyMap</code>, the logic
 * to evaluate indirect references works appropriately.
 * 
 * <p>Longer keys sort before shorter ones; keys of equal length are
 * compared using the localized <code>Collator</code>.</p>
 **/

final class PropertyComparator implements Comparator
{
   private Collator _localizedCollator;
   
   public PropertyComparator()
   {
      _localizedCollator = Localization.getCollator();
   }

   /**
    * Longer keys sort first, so "a.b.c" comes before "a.b" whatever the collator says; only keys
    * of equal length reach the collator.
    */
   public int compare(String arg0, String arg1)
   {
      String str1 = arg0;
      String str2 = arg1;
      
      // Subtracting lengths cannot overflow, since String lengths are never negative.
      int rval = str2.length() - str1.length();
      
      if (0 == rval)
         rval = _localizedCollator.compare(str1, str2);
      return rval;
   }

   /**
    * This is the overload that Comparator dispatches to; it holds the same logic as the String
    * version and casts, so non-String keys throw ClassCastException.
    */
   public int compare(Object arg0, Object arg1)
   {
      String str1 = (String) arg0;
      String str2 = (String) arg1;
      
      int rval = str2.length() - str1.length();
      
      if (0 == rval)
         rval = _localizedCollator.compare(str1, str2);
      return rval;
   }
}
