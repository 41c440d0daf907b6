package com.ralnoro.ssn;

/**
 * Instance selection panel used when updating content.
 */
public class PanelSelectUpdateContentInstances extends PanelSelectInstances
{
	/** 
	 * Columns displayed to the user.
	 */
	protected String[] m_columns = null;
	
	/**
	 * @see com.ralnoro.ssn.PanelSelectInstances#getSubClassName()
	 */
	@Override
	protected String getSubClassName()
	{
		// Subclasses of PanelSelectInstances identify themselves by simple class name, so renaming
		// this class changes the value returned here.
		return PanelSelectUpdateContentInstances.class.getSimpleName();
	}

	/** 
	 * Determine whether this panel should be displayed.
	 */
	@Override
	public boolean displayPanel()
	{
		boolean ret =  super.displayPanel();
		
		return ret;
	}

	/** 
	 * Return the columns to show configurations to the user.
	 * <p>
	 * In debug mode an additional ID column is shown.
	 * </p>
	 * @return Column names as an array.	
	 */
	@Override
	protected String[] getColumns()
	{
		// We always need the instance column
		if ( m_columns == null )
		{
			// The column list is built once per instance, so changing the debug flag after the
			// first call does not change the columns.
			if  ( Globals.g_debug )
				m_columns = new String[] { "Instance", "Type", "ID" };
			else
				m_columns = new String[] { "Instance", "Type" };
		}
		
		return m_columns;	
	}
	
	/**
	 * @see com.ralnoro.ssn.PanelSelectInstances#getConfigTargetListPropertyName()
	 */
	@Override
	protected String getConfigTargetListPropertyName()
	{
		// Property key naming the target list used by this panel.
		return "cfgwizard.updateContent.target.list";
	}
	
	@Override
	public boolean validateData()
	{
		boolean ret =  super.validateData();
		
		if ( ret )
		{
			// Status loads only once validation passes and only if no other code has loaded it
			// yet.
			if ( Globals.g_configStatus == null )
			{
				try
				{
					Globals.g_configStatus = ConfigStatus.loadDefaultConfigStatus();
				}
				catch (Exception e)
				{
					// Load failure is logged and swallowed, so validation still succeeds without
					// current status.
					Logging.logStackTrace(e);
					//Keep going, we just will not include current status.
				
				}
			}		
			
		}
		return ret;
	}
}
