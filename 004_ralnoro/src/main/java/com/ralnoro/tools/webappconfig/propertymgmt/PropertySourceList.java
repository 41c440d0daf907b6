package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.Task;

/**
 * A <code>PropertySourceList</code> is used associate a group of
 * {@link PropertySourceInterface}s as a composite for the sake of
 * registering their aggregate results under a single id.
 */

public class PropertySourceList extends AbstractPropertySourceImpl
{
   private List _sources;
   private String _id;

   public PropertySourceList()
   {
      _sources = new ArrayList();
      _id = null;
   }

   public void setId(String s)
   {
      _id = s;
   }

   /**
    * Adds a {@link FilePropertySource} as a child of the
    * <code>PropertySourceList</code>.
    * @param psi
    */
   public void addConfiguredFilePropertySource(FilePropertySource psi)
   {
      _sources.add(psi);
   }

   /**
    * Adds a {@link MetadataPropertySource} as a child of the
    * <code>PropertySourceList</code>.
    * @param psi
    */
   public void addConfiguredMetadataPropertySource(MetadataPropertySource psi)
   {
      _sources.add(psi);      
   }

   /**
    * Adds a {@link PropertySourceReference} as a child of the
    * <code>PropertySourceList</code>.
    * @param psi
    */
   public void addConfiguredPropertySourceReference(PropertySourceReference psi)
   {
      _sources.add(psi);
   }

   /**
    * Children are attached in the order they were declared, which decides the order in which their
    * properties combine.
    */
   protected void initialize(Task task) throws WebAppConfigException
   {
      Iterator it = _sources.iterator();

      while (it.hasNext())
      {
         PropertySourceInterface psi = (PropertySourceInterface) it.next();
         addPropertySource(task, psi);
      }
   }

   /**
    * Adds nothing of its own; its properties come only from its children.
    */
   protected void doResolveMyProperties(Task task, PropertyMap valueTable)
      throws WebAppConfigException
   {
   }

   /**
    * Id problems are checked first, so a missing or reused id fails before any child source is
    * resolved.
    */
   protected boolean doWork() throws WebAppConfigException
   {
      if (null == _id)
         throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(this, "id"), null);

      if (null != PropertyRepository.getProperties(_id))
         throw new WebAppConfigException(ErrorHandling.generateCannotReusePropertySourceListId(this, _id), null);
      
      // The list resolves itself and passes itself as the Task, so errors are reported against
      // this list.
      PropertyRepository.registerProperties(_id, resolveProperties(this));
      return true;
   }

   public String getMyDefinition()
   {
      return null;
   }
}
