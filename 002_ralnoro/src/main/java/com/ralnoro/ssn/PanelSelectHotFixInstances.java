/*
 * Builds the hot-fix configuration step on the generic instance selection table, adding columns
 * for the newest available hot fix and its status. doPopulateData decides whether the data must be
 * reloaded, tracking the hot-fix package directory and rebuilding a HotFixesWithConfiguration when
 * it changes; loadTableData then compares each instance's current hot fix with that object's
 * newest one. setSelectedInstances stores the checked products globally and picks out those whose
 * product code passes the web app build target check, which decides whether getNextPanelID leads
 * to the web-app deployment panel.
 */
package com.ralnoro.ssn;

import java.util.ArrayList;
import java.util.Map;

public class PanelSelectHotFixInstances extends PanelSelectInstances
{
	public final static String COLUMN_ID_NEWHOTFIX = "NewHotFix";
	
	public final static String COLUMN_ID_STATUS = "Status";
	
	/**
	 * Built lazily on first use and kept afterwards, so a later change of Globals.g_debug does not
	 * alter the columns.
	 */
	protected String[] m_columns = null;
	
	/**
	 * Package directory seen at the last data load; empty means none, and backEvent resets it so
	 * the next visit reloads.
	 */
	protected String m_previousPackageDir = "";
	
	protected HotFixesWithConfiguration m_hfwithconfig = null;

	@Override
	protected String getSubClassName()
	{
		return PanelSelectHotFixInstances.class.getSimpleName();
	}

	@Override
	public boolean displayPanel()
	{
		return super.displayPanel();
	}

	@Override
	protected String[] getColumns()
	{
		if (m_columns == null)
		{
			if (Globals.g_debug)
				m_columns = new String[] { "Instance", "Type", "CurrHotFix",
					COLUMN_ID_NEWHOTFIX, COLUMN_ID_STATUS, "ID"
				};
			else
				m_columns = new String[] { "Instance", "Type", "CurrHotFix",
					COLUMN_ID_NEWHOTFIX, COLUMN_ID_STATUS
				};
		}
		return m_columns;
	}

	@Override
	protected String getConfigTargetListPropertyName()
	{
		return "cfgwizard.hotFixConfigure.target.list";
	}
	
	protected void setHotFixesWithConfiguration(HotFixesWithConfiguration hfwithconfig)
	{
		m_hfwithconfig = hfwithconfig;
		// Keys are product codes and values are hot fix ids, as the log lines below print them.
		Map<String,String> configurableHotFixes = m_hfwithconfig.getNewestHotFixIds();
		if (configurableHotFixes.isEmpty())
			Logging.log.info("There are no hot fixes available for configuration");
		else
		{
			// Log the list of hot fixes that may be configured
			StringBuffer hotFixLogEntries = new StringBuffer();
			hotFixLogEntries.append("Below is a list of hot fixes that are available for configuration:\n");
			    
			for (String product : configurableHotFixes.keySet())
			{
			    hotFixLogEntries.append("* Hot fix ");
			    hotFixLogEntries.append(configurableHotFixes.get(product));
			    hotFixLogEntries.append(" for ");
			    hotFixLogEntries.append(product);
			    hotFixLogEntries.append("\n");
			}
			Logging.log.info(hotFixLogEntries.toString());
		}
	}
	
	protected HotFixesWithConfiguration getHotFixesWithConfiguration()
	{
		return m_hfwithconfig;
	}

	@Override
	protected boolean doPopulateData()
	{
		boolean ret = super.doPopulateData();
		if (!ret)
		{	
			if (Globals.g_cmtRunInstall)
			{
				// Example: previous "" and package dir "/hf" store "/hf" and report a change; a
				// later call with "/hf" reports none unless the superclass did.
				if (m_previousPackageDir.equals("") || !m_previousPackageDir.equals(Globals.g_hotFixPackageDir))
				{
					m_previousPackageDir = Globals.g_hotFixPackageDir;
					ret = true;
				}
			}
			else if (m_previousPackageDir.length() > 0)
			{
				m_previousPackageDir = "";
				ret = true;
			}
		}
		if (ret) // something has changed with the package directory
		{
			// m_hfwithconfig is only assigned here, and loadTableData reads it, so it stays null
			// until a reload has been reported.
			setHotFixesWithConfiguration(new HotFixesWithConfiguration());
		}
		return ret;
	}

	@Override
	public boolean validateData()
	{
		boolean ret = super.validateData();
		if (ret)
		{
			// Config status is loaded only once and only after a successful validation; a loading
			// error is logged and does not change the result.
			if (Globals.g_configStatus == null)
			{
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
	
	@Override
	protected boolean isAvailTargetSupported(String prodCode)
	{
		return true; // all products are supported
	}

	@Override
	protected PanelSelectInstances.TableData loadTableData(String name, InstanceData instanceData,
		ProductData productData)
	{
		PanelSelectInstances.TableData ret = super.loadTableData(name, instanceData, productData);
		if (ret != null)
		{
			String currHotFix = ret.getValue("CurrHotFix");
			String latestHotFix = getHotFixesWithConfiguration().getNewestHotFixId(productData.getProdCode());
			// No configurable hot fix for this product: every hot-fix column shows the
			// not-applicable text and the row is unchecked and disabled.
			if (latestHotFix == null)
			{
				String notApplicableTxt = bundle.getString("PanelSelectHotFixInstances.NotApplicable.txt");
				ret.setValue("CurrHotFix", notApplicableTxt);
				ret.setValue(COLUMN_ID_NEWHOTFIX, notApplicableTxt);
				ret.setValue(COLUMN_ID_STATUS, notApplicableTxt);
				ret.setSelected(false);
				ret.setEnabled(false);
			}
			else 
			{
				instanceData.setNewerHotFix(latestHotFix);
				productData.setType(ProductData.TYPE_HOTFIX_CONFIG);
				// Case-insensitive, so a current "HF2" and a newest "hf2" count as up to date and
				// leave the row unchecked.
				if (!latestHotFix.equalsIgnoreCase(currHotFix))
				{
					ret.setValue(COLUMN_ID_NEWHOTFIX, latestHotFix);
					ret.setValue(COLUMN_ID_STATUS, bundle.getString("PanelSelectHotFixInstances.ReadyToConfigure.txt"));
					ret.setSelected(true);
				}
				else
				{
					ret.setValue(COLUMN_ID_NEWHOTFIX, bundle
						.getString("PanelSelectHotFixInstances.NotApplicable.txt"));
					ret.setValue(COLUMN_ID_STATUS, bundle.getString("PanelSelectHotFixInstances.UpToDate.txt"));
					ret.setSelected(false);
				}
			}
		}
		return ret;
	}

	@Override
	protected void setSelectedInstances(ProductData[] selectedInstances)
	{
		Globals.g_selectedHotFixesToConfig = selectedInstances;
		String configTargetList = Globals.g_configDefaults.getDefault(
			"cfgwizard.buildWebapps.target.list", "");
		// An empty target list triggers one load of the product defaults and a second read, which
		// can still yield an empty list.
		if (configTargetList.length() == 0)
		{
			// Force default product configuration to be loaded
			DynamicDialogs.loadProductDefaults("cfgwizard", null, Language.gs_SelectedLanguage, 0);
			configTargetList = Globals.g_configDefaults.getDefault(
				"cfgwizard.buildWebapps.target.list", "");
		}
		ArrayList<ProductData> selectedWebApps = new ArrayList<ProductData>();
		for (int i = 0; i < selectedInstances.length; i++)
		{
			ProductData productData = selectedInstances[i];
			productData.setType(ProductData.TYPE_HOTFIX_CONFIG);
			// if the hot fix supports web application deployment, add it to the list
			String prodCode = productData.getProdCode();
			// Only products accepted against the web app build target list go into
			// Globals.g_selectedHotFixesWithWebApps, the list the deployment panel filters its
			// rows by.
			if (isAvailTargetSupported(prodCode, configTargetList))
				selectedWebApps.add(productData);
		}
		Globals.g_selectedHotFixesWithWebApps = selectedWebApps.toArray(new ProductData[0]);
	}

	@Override
	public ProductData[] getSelectedInstances()
	{
		return Globals.g_selectedHotFixesToConfig;
	}

	@Override
	public String getNextPanelID()
	{
		String panelID = null;
		
		// In install mode an empty selection still moves on, to deployment if web-app hot fixes
		// remain or to execution otherwise.
		if (!Globals.g_cmtRunInstall && ((Globals.g_selectedHotFixesToConfig == null) ||
			Globals.g_selectedHotFixesToConfig.length <= 0))
		{
			// No hot fixes were selected for configuration
			panelID = "finish";
		}
		else if ((Globals.g_selectedHotFixesWithWebApps != null) && 
			(Globals.g_selectedHotFixesWithWebApps.length > 0))
		{
			panelID = "selecthotfixdeploywebappinstances";
		}
		else
		{
			panelID = "execute";
		}
		return panelID;
	}

	@Override
	protected String[] getImplicitInstanceNames()
	{
		return null;
	}

	@Override
	protected boolean isMandatoryOneSelected() 
	{
		return false;
	}

	@Override
	protected boolean doSortNameAlphabetically()
	{
		return false;
	}

	@Override
	public void backEvent(String backPanelID)
	{
		m_previousPackageDir = "";
	}
}
