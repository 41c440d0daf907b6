/*
 * Supplies the property map that a PropertySourceList registered in PropertyRepository under a
 * given refid, so other sources can reuse it without rebuilding the tree. The refid is set before
 * initialize, and the referenced list must have registered its map before resolution.
 */
package com.ralnoro.tools.webappconfig.propertymgmt;

import com.ralnoro.tools.webappconfig.util.ErrorHandling;
import com.ralnoro.tools.webappconfig.util.WebAppConfigException;

import org.apache.tools.ant.Task;

/**
 * <code>PropertySourceReference</code>s allow additional references 
 * to a <code>PropertySourceList</code> to be made without any risk
 * of the <code>PropertySourceInterface</code> tree being duplicated.
 */

public class PropertySourceReference extends AbstractPropertySourceImpl
{
   private String _refid;
   
   public PropertySourceReference()
   {
      super();
      
      _refid = null;
   }
   
   public void setRefid(String rid)
   {
      _refid = rid;
   }
   
   /**
    * A reference must not have children of its own: any nonzero getSourceCount() is rejected, as
    * is a missing refid.
    */
   protected void initialize(Task task) throws WebAppConfigException
   {
      if (null == _refid)
         throw new WebAppConfigException(ErrorHandling.generateMissingParameterErrorMessage(task, "refid"), null);

      if (0 != getSourceCount())
         throw new WebAppConfigException(ErrorHandling.generateMisconfiguredPropertySourceReferenceErrorMessage(task), null);
   }
   
   /**
    * Copies every entry of the registered map into valueTable, replacing existing keys. It fails
    * if no map has been registered under _refid yet.
    */
   protected void doResolveMyProperties(Task task, PropertyMap valueTable) throws WebAppConfigException
   {
      if (null != _refid)
      {
         PropertyMap refProperties = PropertyRepository.getProperties(_refid);
         
         if (null == refProperties)
            throw new WebAppConfigException(ErrorHandling.generateMissingPropertiesErrorMessage(task, _refid), null);
         
         valueTable.putAll(refProperties);
      }
   }
   
   /**
    * For example, a refid of "base" gives "PropertySourceList(base)".
    */
   public String getMyDefinition()
   {
      if (_refid == null)
         return null;
      
      return "PropertySourceList(" + _refid + ")";
   }

   protected boolean doWork() throws WebAppConfigException
   {
      return false;
   }
}
