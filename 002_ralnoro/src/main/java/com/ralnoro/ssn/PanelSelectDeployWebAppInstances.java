/*
 * Supplies the base instance-selection panel with this panel's name, table columns, target-list
 * property and implicit instance names, and marks each loaded instance for automatic web
 * application deployment.
 */
package com.ralnoro.ssn;

/**
 * Selection panel for instances that need to auto-deploy web applications.
 * 
 */
public class PanelSelectDeployWebAppInstances extends PanelSelectInstances
{
	protected String[] m_columns = null;

	@Override
	protected String getSubClassName()
	{
		return PanelSelectDeployWebAppInstances.class.getSimpleName();
	}

	@Override
	protected String[] getColumns()
	{
		// Columns are built once and cached, so a later change to the debug flag does not change
		// them.
		if (m_columns == null)
		{
			if (Globals.g_debug)
				m_columns = new String[] { "Instance", "Type", "ID" };
			else
				m_columns = new String[] { "Instance", "Type" };
		}

		return m_columns;
	}

	@Override
	protected String getConfigTargetListPropertyName()
	{
		return "cfgwizard.deployWebapps.target.list";
	}

	@Override
	protected TableData loadTableData(String name, InstanceData instanceData, ProductData productData)
	{
		TableData ret = super.loadTableData(name, instanceData, productData);
		// The auto-deploy flag is set after the base class has built the row, and only when
		// instance data exists.
		if (instanceData != null)
			instanceData.getProperties().setProperty("webapp.auto_deploy", "TRUE");
		return ret;
	}

	@Override
	protected String[] getImplicitInstanceNames()
	{
		if (m_implicitInstanceNames == null)
			m_implicitInstanceNames = new String[] { "cfgwizard", "vfabrictcsvr" };
		return m_implicitInstanceNames;
	}
}
