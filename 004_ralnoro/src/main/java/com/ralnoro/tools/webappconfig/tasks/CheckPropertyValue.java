package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.propertymgmt.PropertyMap;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

/**
 * Demands that the specified property must have the
 * given value.
 * 
 * <p>For example, given a properties file containing the following:
 *    <ul>
 *       <li>webapp.shippable=false</li>
 *       <li>webapp.deploy=true</li>
 *    </ul> 
 * 
 * <p>then <code>webappconfig:checkPropertyValue(property="webapp.shippable", value="true")</code>
 * would return false, while <code>webappconfig:checkPropertyValue(property="webapp.deploy", value="true")</code>
 * would return true.
 *
 * <p>By default, comparisons of properties are done case-sensitively,
 * but it can be controlled via the "caseinsensitive" attribute which
 * defaults to false.</p>
 */

public final class CheckPropertyValue extends TaskImpl
{
   public static final String ON_ERROR_WARN = "warn";
   public static final String ON_ERROR_FAIL = "fail";
   
   protected boolean doWork() throws WebAppConfigException
   {
      String prop = getValue("property");
      String desiredVal = getValue("value");
      // With neither failonerror nor onerror set, a mismatch fails the task.
      boolean failOnError = true;         // we're defensive about these settings
      
      // failonerror wins over the deprecated onerror when both are given.
      if (paramExists("failonerror"))
         failOnError = getValueAsBool("failonerror", true);
      else if (paramExists("onerror"))
      {
         Logger.log(1, this, ErrorHandling.generateDeprecatedAttributeWarningMessage(this, "failonerror", "onerror"));
         
         // the deprecated "onerror" attribute accepts only "fail" or "warn"
         String value = getValue("onerror");
         
         if (ON_ERROR_FAIL.equals(value))
            failOnError = true;
         else if (ON_ERROR_WARN.equals(value))
            failOnError = false;
         else 
            throw new WebAppConfigException(ErrorHandling.generateInvalidParameterValueErrorMessage(this, "onerror", value), null);
      }

      boolean performCaseInsensitiveComparison = getValueAsBool("caseinsensitive", false);
            
      PropertyMap definitions = readProperties(null, "files", null);
      
      if (definitions.isEmpty())
         throw new WebAppConfigException(ErrorHandling.generateNoPropertiesFilesDefinedErrorMessage(this), null);
      
      Object foundValue = definitions.get(prop);
      
      if (null == foundValue)
      {
         Logger.log(0, this, ErrorHandling.generateMissingPropertyErrorMessage(this, prop, getPropertySource()));
         // A missing property is treated the same as a wrong value: false when failing, true when
         // only warning.
         return !failOnError;
      }
      
      if (performCaseInsensitiveComparison)
      {
         // Assumes the stored value is a String; any other type throws ClassCastException.
         if (desiredVal.equalsIgnoreCase((String) foundValue))
            return true;
      }
      else
      {
         // Without case folding, "True" does not match "true".
         if (desiredVal.equals(foundValue))
            return true;
      }
      
      Logger.log(0, this, ErrorHandling.generatePropertyShouldHaveValue(this, prop, (String) foundValue, getPropertySource()));
      return !failOnError;
   }
}
