package com.ralnoro.tools.webappconfig.tasks;

import com.ralnoro.tools.webappconfig.propertymgmt.PropertyMap;
import com.ralnoro.tools.webappconfig.util.CommonUtils;
import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Attempts to ensure that all properties listed in the required and
 * optional files are actually in the set of property files.
 * 
 * <p>This is a very rudimentary task that does not incorporate a
 * <code>preprocessor</code> or <code>profile</code>s as part of
 * its toolset.</p>
 */

public final class AuditDefinitions extends TaskImpl
{
   protected boolean doWork() throws WebAppConfigException
   {
      // Properties are read with no preprocessor or profile, as the class comment states.
      PropertyMap definitions = readProperties(null, "files", null);
      
      if (definitions.isEmpty())
         throw new WebAppConfigException(ErrorHandling.generateNoPropertiesFilesDefinedErrorMessage(this), null);
      
      Set required = new HashSet(0);
      
      if (paramExists("required"))
         CommonUtils.extractSetOfLinesFromFile(this, required, new File(getValue("required")));
      
      Set optional = new HashSet(0);
      
      if (paramExists("optional"))
         CommonUtils.extractSetOfLinesFromFile(this, optional, new File(getValue("optional")));
      
      // remove the properties already defined and report on the others
      
      optional.removeAll(new HashSet(definitions.keySet()));
      // Optional properties that are missing only produce a warning and never change the result.
      if (0 != optional.size())
      {
         Logger.log(1, this, ErrorHandling.generateUndefinedOptionalPropertiesWarningMessage(this, optional, getPropertySource()));
      }
      
      // A fresh HashSet is passed to removeAll so that membership uses String equality instead of
      // the map's comparator.
      required.removeAll(new HashSet(definitions.keySet()));

      boolean rval;
      
      // The task fails only when some required property is missing; an absent "required" file
      // means nothing is required.
      if (0 != required.size())
      {
         Logger.log(0, this, ErrorHandling.generateUndefinedRequiredPropertiesErrorMessage(this, required, getPropertySource()));
         rval = false;
      }
      else
         rval = true;
      
      return rval;
   }
}
