package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.tools.ant.Task;

/**
 * This class encapsulates the interface for building a set of properties
 * from multiple files and handling indirection. Given a set of file
 * definitions and an associated <code>AbstractPropertyPreprocessor</code>, 
 * this class can be used to generate a {@link PropertyMap}.
 */

public final class PropertyMaker
{
   /**
    * Get properties from a set of files, perform pre-processing on
    * every line, and create a new read-only <code>PropertyMap</code>
    * representing the set of definitions.
    * @param task the task
    * @param fileDefinitions the set of <code>PropertySourceInterface</code>
    *                        definitions that are used to retrieve the values
    * @param preprocessor   Preprocessor for the definitions that are loaded
    *                       based on the contents of <code>fileDefinitions</code>
    * @return the combined properties from all files specified in fileDefinitions
    * @throws WebAppConfigException
    */
   public PropertyMap processFiles(Task task, String fileDefinitions, 
                                   AbstractPropertyPreprocessor preprocessor) throws WebAppConfigException
   {
      // The definitions string is handed over as a whole to FileListPropertySource, which does the
      // parsing.
      PropertySourceInterface fileListProperty = new FileListPropertySource(task, fileDefinitions, preprocessor);
      
      // The result is wrapped read-only, so a put or clear on the returned map throws
      // UnsupportedOperationException.
      PropertyMap finalSet = new PropertyMap(false, fileListProperty.resolveProperties(task));
      
      return finalSet;
   }
   
   /**
    * This maps through the table of properties and finds all cases
    * where property <code>a</code> maps to value <code>v</code> and
    * property <code>v</code> also exists. It fixes up those indirect
    * references by performing an arbitrary amount of indirection resolution.
    * Looping definitions will cause the task to throw a WebAppConfigException.
    * @param task the task
    * @param substitutions  the valueset to be "fixed"
    */
   public static void fixupIndirection(Task task, PropertyMap substitutions) throws WebAppConfigException
   {
      // Values are replaced in place through Map.Entry.setValue, so the map must be writable; the
      // read-only maps built by processFiles cannot be passed here.
      Iterator it = substitutions.entrySet().iterator();
      
      while (it.hasNext())
      {
         Map.Entry entry = (Map.Entry) it.next();
         fixupEntry(task, substitutions, entry);
      }
   }
   
   /**
    * Resolves out an indirect reference, if applicable, for the parameter
    * <code>entry</code>.
    * @param task  the current task
    * @param substitutions   the property map -- used to resolve indirection 
    *             and modified with the results
    * @param entry  the entry to resolve (is also modified as appropriate)
    * @throws WebAppConfigException
    */
   private static void fixupEntry(Task task, PropertyMap substitutions, Map.Entry entry) throws WebAppConfigException
   {
      Object value = entry.getValue();
      
      // a value that is not itself a key is not an indirect reference

      if (! substitutions.containsKey(value))
         return;
      
      Set values = new HashSet();
      // The starting value is seeded into the set so that a chain leading back to it is caught,
      // e.g. a=b, b=c, c=b gives b, then c, then b again, which throws.
      values.add(value);      // initialize the loop detector

      // follow the chain of mappings until a value is reached that is
      // not itself a key, recording each step in "values"
      while (substitutions.containsKey(value))
      {
         value = substitutions.get(value);

         if (values.contains(value))
         {
            throw new WebAppConfigException(ErrorHandling.generateLoopInPropertiesErrorMessage(task, entry.getKey().toString()), null);
         }
         
         values.add(value);
      }
      
      // The chain stops at the first value that is not itself a key, e.g. a=b, b=c, c=x sets a to
      // x.
      entry.setValue(value);
   }
}
