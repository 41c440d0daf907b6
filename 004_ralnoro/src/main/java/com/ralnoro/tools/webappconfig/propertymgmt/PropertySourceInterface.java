package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.util.List;

import org.apache.tools.ant.Task;

/**
 * <code>PropertySourceInterface</code> provides an interface for <code>applyProperties</code>
 * to interact with the source of a complex hierarchy of property files.
 * 
 * <p>Raw <code>PropertyMap</code>s are not accessed from the
 * <code>PropertySourceInterface</code>. Instead, a final set
 * is constructed by calling <code>resolveProperties()</code>.
 */

public interface PropertySourceInterface
{
   /**
    * Adds a <code>child</code> to the list of <code>PropertySourceInterface</code>s
    * in this <code>PropertySourceInterface</code>.
    * @param task
    * @param child
    * @throws WebAppConfigException
    */
   public void addPropertySource(Task task, PropertySourceInterface child) throws WebAppConfigException;
   
   /**
    * Retrieves a final set of properties that represents the base (non-override)
    * values for the given <code>PropertySourceInterface</code>.
    * @param task
    * @return the resolved properties
    * @throws WebAppConfigException
    */
   public PropertyMap resolveProperties(Task task) throws WebAppConfigException;
   
   /**
    * Get the definitions of the files that fulfill this
    * <code>PropertySourceInterface</code>.
    * @return the property file definitions
    */
   public List getDefinitions();
   
   /**
    * Set the {@linkplain AbstractPropertyPreprocessor} to use.
    * @param preprocessor
    */
   public void setPreprocessor(AbstractPropertyPreprocessor preprocessor);
   
   /**
    * Returns the "definition" of this <code>PropertySourceInterface</code> or
    * null if there is no "definition" (for example, a 
    * <code>PropertySourceList</code> does not have a "definition" since it is
    * just a container used to chain together the results of other 
    * <code>PropertySourceInterface</code>s).
    * @return the definition, or null
    */
   public String getMyDefinition();
}
