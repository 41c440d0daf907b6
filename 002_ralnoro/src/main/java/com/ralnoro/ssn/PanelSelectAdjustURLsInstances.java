/*
 * A select-instances panel whose subclass hooks supply its name, the configuration property
 * "cfgwizard.updateContent.target.list" and its table columns. After the parent's validation
 * passes, it loads the default ConfigStatus if none is set. A load failure is only logged, and the
 * parent's result is returned unchanged.
 */
package com.ralnoro.ssn;

public class PanelSelectAdjustURLsInstances extends PanelSelectInstances
{

   protected String m_columns[] = null;

   protected String getSubClassName()
   {
      return PanelSelectAdjustURLsInstances.class.getSimpleName();
   }

   public boolean displayPanel()
   {
      return super.displayPanel();
   }

   protected String[] getColumns()
   {
      // The columns are built once and cached. Debug mode adds an "ID" column.
      if (m_columns == null)
         if (Globals.g_debug)
            m_columns = new String[] {"Instance", "Type", "ID"};
         else
            m_columns = new String[] {"Instance", "Type"};
      return m_columns;
   }

   protected String getConfigTargetListPropertyName()
   {
      return "cfgwizard.updateContent.target.list";
   }
   
   public boolean validateData()
   {
      boolean ret = super.validateData();
      if (ret)
         if (Globals.g_configStatus == null)
            try
            {
               Globals.g_configStatus = ConfigStatus.loadDefaultConfigStatus();
            }
            catch (Exception e)
            {
               Logging.logStackTrace(e);
            }
      return ret;
   }

}
