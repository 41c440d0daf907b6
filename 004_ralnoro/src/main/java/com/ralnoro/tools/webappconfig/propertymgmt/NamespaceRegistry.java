package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * An <code>NamespaceRegistry</code> keeps track of which properties are
 * associated with a specific namespace. For example, if the namespace
 * is <code>httpserver</code>, then all properties that start with
 * <code>httpserver.</code> should come from a common
 * {@link PropertySourceInterface} impl. If a property belonging to that
 * namespace is set by more than one &lt;applyProperties&gt; (or perhaps the
 * properties are interlaced with another <code>PropertySourceInterface</code>),
 * the results may not be predictable.
 * <p>
 * To prevent this, each &lt;applyProperties&gt; task should register the
 * namespace in the context of the property source from which it comes 
 * (or the &lt;propertyFile&gt; if it is directly inside an
 * &lt;applyProperties&gt;). When a namespace is registered again with a
 * different source, a warning is reported and the most recent source
 * replaces the earlier one. So given the base property settings:
 *   <ul>
 *      <li>apache.version=2.x</li>
 *      <li>httpserver.version=8.x</li>
 *   </ul>
 * The order of application 
 *   <ul>
 *      <li>apply props1</li>
 *      <li>apply props2</li>
 *      <li>apply props3</li>
 *   </ul> 
 *     
 * <p>may not be the same as the order of application 
 *   <ul>
 *      <li>apply props3</li>
 *      <li>apply props2</li>
 *      <li>apply props1</li>
 *   </ul>
 * <p>for the namespace property <code>apache.version</code>.  To
 * prevent this, set the following in all the above tasks:
 *    <ul>
 *       <li>&lt;applyProperties ... namespace="apache"&gt;</li>
 *       <li>&lt;applyProperties ... namespace="httpserver"&gt;</li>
 *    </ul>
 */

public final class NamespaceRegistry
{
   /**
    * Single shared instance; the registries live for the whole JVM, so entries from one build
    * persist into any later build that reuses the same Project object.
    */
   private static NamespaceRegistry _instance = new NamespaceRegistry();
   private Map _registryNoProject;
   private Map _registryMappedByProject;
   
   private NamespaceRegistry()
   {
      _registryNoProject = new HashMap();
      _registryMappedByProject = new HashMap();
   }
   
   public static NamespaceRegistry getInstance()
   {
      return _instance;
   }
   
   /**
    * Associates a namespace with a given <code>PropertySourceInterface</code>.
    * @param task
    * @param identifier   The key with which to associate
    * 
    * @param entry  this should probably be the impl class for either the
    *    &lt;applyProperties&gt; task or the &lt;propertyFile&gt; element
    */
   public void registerNamespace(Task task, String identifier, PropertySourceInterface entry)
   {
      // A null task is accepted and falls back to the shared no-project registry; only the
      // identifier and entry are mandatory.
      if ((null == identifier) || (null == entry))
         throw new IllegalArgumentException();
      
      Map registry = lookupRegistry(task);
      
      PropertySourceInterface currentEntry = getFileList(identifier, registry);
      
      // Re-registering the same source is silent, as decided by equals(); a different source only
      // produces a warning, it never fails the build.
      if ((null != currentEntry) && (! currentEntry.equals(entry)))
         Logger.log(1, task,
           ErrorHandling.generateDuplicateNamespaceSourceErrorMessage(task, identifier, currentEntry, entry));
      
      // we always ensure that we put the most recent entry in the table
      setFileList(identifier, entry, registry);
   }
   
   private PropertySourceInterface getFileList(String identifier, Map registry)
   {
      return (PropertySourceInterface) registry.get(normalizeIdentifier(identifier));
   }
   
   private void setFileList(String identifier, PropertySourceInterface entry, Map registry)
   {
      registry.put(normalizeIdentifier(identifier), entry);
   }
   
   /**
    * Registries are kept apart per Ant Project, so the same namespace can map to different sources
    * in different projects.
    */
   private Map lookupRegistry(Task task)
   {
      Project project = null;
      
      if (null != task)
         project = task.getProject();

      Map registry;
      
      // tasks without a project share a single registry
      if (null == project)
         registry = _registryNoProject;
      else
      {
         registry = (Map) _registryMappedByProject.get(project);
         
         if (null == registry)
         {
            registry = new HashMap();
            _registryMappedByProject.put(project, registry);
         }
      }
      
      return registry;
   }
   
   /**
    * "httpserver", "httpserver." and "httpserver.." all normalize to "httpserver", so they share
    * one entry; "." normalizes to "".
    */
   private String normalizeIdentifier(String identifier)
   {
      // always strip off trailing '.', it's optional
      
      String rval = identifier;
      
      while (rval.endsWith("."))
         rval = rval.substring(0, rval.length() -1);
      
      return rval;
   }

   /**
    * Gets the <code>PropertySourceInterface</code> with which this namespace is
    * associated.
    * @param identifier
    * @return the <code>PropertySourceInterface</code>
    */
   public PropertySourceInterface getAssociatedFileList(Task task, String identifier)
   {
      if (null == identifier)
         throw new IllegalArgumentException();
      
      Map registry = lookupRegistry(task);
      
      PropertySourceInterface rval = getFileList(identifier, registry);

      // When nothing is registered, the error message is thrown, so callers never receive null.
      if (null == rval)
         throw new IllegalArgumentException(ErrorHandling.generateNoPropertySourcesKnownErrorMessage(task));
      
      return rval;
   }
}
