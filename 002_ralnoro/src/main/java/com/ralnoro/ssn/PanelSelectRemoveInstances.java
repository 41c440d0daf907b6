/*
 * Provides the wizard panel where the user picks configured instances to remove, by overriding
 * hooks of PanelSelectInstances with this panel's columns, property name and per-row checks. A
 * selected row is refused when other configurations depend on it; the dependent names are fetched
 * from metadata and reported in the log in quiet mode or in a warning dialog otherwise. Once base
 * validation passes, validateData records whether every instance was selected and loads the
 * configuration status if none is held yet, before the wizard moves to the content-removal panel.
 */
package com.ralnoro.ssn;

import javax.swing.JOptionPane;

public class PanelSelectRemoveInstances extends PanelSelectInstances
{
   /**
    * Column headers are cached here on the first getColumns call and reused, so changing the debug
    * flag after that call no longer changes the columns.
    */
   protected String[] m_columns = null;
   
   @Override
   protected boolean includeProductsWithNoFQID()
   {
      return true;
   }
   
   @Override
   protected String getSubClassName()
   {
      return PanelSelectRemoveInstances.class.getSimpleName();
   }
   
   @Override
   protected String[] getColumns()
   {
      if (m_columns == null)
      {
         if (Globals.g_debug)
         {
            // Debug mode adds an ID column beside the name and type.
            m_columns = new String[] { "Instance", "Type", "ID" };
         }
         else
         {
            m_columns = new String[] { "Instance", "Type" };
         }
      }
      
      return m_columns;
   }
   
   @Override
   protected String getConfigTargetListPropertyName()
   {
      return "cfgwizard.unconfigure.target.list";
   }
   
   @Override
   protected boolean validateTableData(TableData data)
   {
      // A null or unselected row always passes; only a selected row that has at least one
      // dependent configuration fails.
      boolean valid = true;
      if ((data != null) && data.getSelected())
      {
         String id = data.getValue("ID");
         String prodName = null;
         String prodList = null;
         String dependencies[] = null;
         // Look up configurations that depend on this one, unless dependency checking is disabled
         if (!Globals.g_skipDependencyCheck)
         {
            dependencies  = getDependencies(id);
         }
         if ((dependencies != null) && (dependencies.length > 0))
         {
            valid = false;
            prodName = data.getName();
            prodList = "";
            // Builds the list of dependent names, comma separated for the quiet-mode log line and
            // newline separated for the dialog; for dependents A and B this gives "A, B" or "A"
            // and "B" on two lines, with no separator before the first name.
            for(int j = 0; j < dependencies.length; j++)
            {
               if (prodList.length() > 0)
               {
                  if (Globals.g_quietMode)
                  {
                     prodList = prodList + ", ";
                  }
                  else
                  {
                     prodList = prodList + "\n"; 
                  }
               }
               // Each dependency ID is turned into a display name through a metadata lookup that
               // uses the global connection settings.
               prodList = prodList + MetadataAccess.getObjectName(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort,
                                                                  Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, 
                                                                  Globals.g_cmtConnectPassword, dependencies[j]);
            }
            if (Globals.g_quietMode)
            {
               Logging.log.severe("The configuration for " + prodName + " cannot be removed until the following " +
                                  "configurations are removed or selected for removal: " + prodList + "\n   " +
                                  "Panel: " + getHeader() + "\n   " +
                                  "Field: " + "CONFIGURATION" + "#");
            }
            else
            {
               CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), 
                        bundle.messageString(getSubClassName()+".DependencyError.txt", prodName, prodList),                                            
                                      bundle.getString("Common.Warning.txt"),
                                      JOptionPane.WARNING_MESSAGE);
                                      
               // Focus goes back to the table so the user can change the selection right away.
               m_instanceTable.requestFocus();
            }
         }
      }
      
      return valid;
   }
   
   public boolean validateData()
   {
      boolean ret = super.validateData();
      if (ret)
      {
         // Only set after base validation succeeds, so a failed validation leaves the previous
         // value.
         Globals.g_cmtUnconfigureAll = isAllSelected();
         if (Globals.g_configStatus == null)
         {
            // A load failure is only logged and the status stays null, so the panel still
            // validates and a later call tries the load again.
            try
            {
               Globals.g_configStatus = ConfigStatus.loadDefaultConfigStatus();
            }
            catch (Exception e)
            {
               Logging.logStackTrace(e);
            }
         }
      }
      
      return ret;
   }
   
   public String getNextPanelID()
   {
      return "removecontent";
   }
}
