/*
 * Narrows the web-app instance selection step to hot fixes, listing only instances whose FQID
 * matches an entry in Globals.g_selectedHotFixesWithWebApps, all preselected. The chosen instances
 * are marked as hot-fix configuration and kept in Globals.g_selectedHotFixesWithWebAppsToDeploy,
 * which getSelectedInstances returns; the next panel is a warning when any instance is checked,
 * otherwise execution.
 */
package com.ralnoro.ssn;

public class PanelSelectHotFixDeployWebAppInstances extends PanelSelectDeployWebAppInstances 
{
	@Override
	protected String getSubClassName() 
	{
		return PanelSelectHotFixDeployWebAppInstances.class.getSimpleName();
	}
	
	@Override
	protected boolean isMandatoryOneSelected() 
	{
		return false;
	}
	
	@Override
	public String getNextPanelID()
	{
		String panelID = null;
				
		if (isOneSelected()) 
			panelID = "warnhotfixdeploywebapps";
		else
			panelID = "execute";

		return panelID;
	}
	
	@Override 
	protected PanelSelectInstances.TableData loadTableData (String name, InstanceData instanceData, ProductData productData)
	{
		PanelSelectInstances.TableData ret = super.loadTableData(name, instanceData, productData);
		// When the global list is null, every row from the superclass is kept unchanged; otherwise
		// rows without a matching FQID become null.
		if (Globals.g_selectedHotFixesWithWebApps != null)
        {
			boolean showInstance = false;
			
			for ( ProductData webAppProductData : Globals.g_selectedHotFixesWithWebApps ) 
			{
				if ( webAppProductData.getInstanceData().getFQID().equals(instanceData.getFQID()) ) 
				{
					showInstance = true;
					ret.setSelected(true);
					break;
				}
			}
			
			if  (!showInstance) 
				ret = null;
		}
		
		return ret;
	}
	
	@Override
	public ProductData[] getSelectedInstances()
	{
		return Globals.g_selectedHotFixesWithWebAppsToDeploy;
	}

	@Override
	protected void setSelectedInstances(ProductData[] selectedInstances)
	{
		if (isOneSelected()) {
			for (int i = 0; i < selectedInstances.length; i++) {
				selectedInstances[i].setType(ProductData.TYPE_HOTFIX_CONFIG);
			}
			if (isOneSelected())
				Globals.g_selectedHotFixesWithWebAppsToDeploy = selectedInstances;
		}
		else {
			// With nothing checked the global is cleared, so getSelectedInstances returns null
			// afterwards.
			Globals.g_selectedHotFixesWithWebAppsToDeploy = null;
		}
		
	}
	
}
