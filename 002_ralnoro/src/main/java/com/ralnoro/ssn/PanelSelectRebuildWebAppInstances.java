/*
 * Adapts the inherited instance-selection panel for rebuilding web applications by supplying its
 * resource-key prefix, column headings, target-list property name and a note on instance names.
 */
package com.ralnoro.ssn;

public class PanelSelectRebuildWebAppInstances extends PanelSelectInstances
{
	protected String[] m_columns = null;


	@Override
	protected String getSubClassName()
	{
		return PanelSelectRebuildWebAppInstances.class.getSimpleName();
	}


	@Override
	protected String[] getColumns()
	{
		// Columns are built once and cached, so changing g_debug after the first call does not add
		// or drop the "ID" column.
		if( m_columns==null )
		{
			if( Globals.g_debug ) 
			{
				m_columns = new String[] {"Instance", "Type", "ID"};
			}
			else
			{
				m_columns = new String[] {"Instance", "Type"};
			}
		}
		
		return m_columns;
	}
	
	
	@Override
	protected String getConfigTargetListPropertyName()
	{
		return "cfgwizard.buildWebapps.target.list";
	}
	
	
	@Override
	protected String loadNameForInstance(InstanceData data, String currentName)
	{
		String name = currentName;
		String code = data.getCode();
		
		if( Utils.isWebAppServerCode(code) )
		{
			// The note is appended only for web-app server codes during a rebuild task when their
			// buildUnifiedPolicy default is "TRUE".
			if( (Globals.g_cmtTask==Globals.CMT_TASK_REBUILD) && 
			    Globals.g_configDefaults.getDefault(code + ".buildUnifiedPolicy.target.is_called", "FALSE").equalsIgnoreCase("TRUE") )
			{
				name += " " + bundle.getString(getSubClassName() + ".RebuildPolicy.txt");
			}
		}
		return name;		
	}
}
