/*
 * Holds one product instance's identifying values (fqid, code, order), its Properties set and
 * hotfix strings, mostly through plain getters and setters. hasNewerHotFix compares the current
 * hotfix string with the newer one.
 */
package com.ralnoro.ssn;

import java.util.Properties;

public class InstanceData
{

	private boolean    m_newProduct       = false;
	
	private String     m_fqid             = null;
	private String     m_code             = null;
	private String     m_order            = null;
	private String     m_hotfix           = "";
	private String     m_newerhotfix      = "";
	private String     m_hotfixdate       = "";	
	private Properties m_properties       = null;

	public InstanceData(String fqid, String code, String order, Properties properties)
	{
		// Delegates to the full constructor, passing empty strings for the hotfix and hotfix date.
		this(fqid, code, order, "", "", properties);
	}

	public InstanceData(String fqid, String code, String order, String hotfix, String hotfixdate, Properties properties)
	{
		m_fqid = fqid;
		m_code = code;
		m_order = order;
		// Keeps the caller's Properties object itself, so later changes made through either
		// reference are seen by both.
		m_properties = properties;
		m_hotfix = hotfix;
		m_hotfixdate = hotfixdate;			
	}

	public void setNewProduct(boolean newProduct)
	{
		m_newProduct = newProduct;
	}

	public boolean getNewProduct()
	{
		return m_newProduct;
	}

	public String getFQID()
	{
		return m_fqid;
	}

	public void setFQID(String fqid)
	{
		m_fqid = fqid;
	}

	public String getCode()
	{
		return m_code;
	}

	public String getOrder()
	{
		return m_order;
	}

	public String getHotFix()
	{
		return m_hotfix;
	}
	
	public String getHotFixDate()
	{
		return m_hotfixdate;
	}	

	public void setHotFix(String hotfix)
	{
		m_hotfix = hotfix;
	}		
	
	public void setHotFixDate(String hotfixdate)
	{
		m_hotfixdate = hotfixdate;
	}		
	
	public Properties getProperties()
	{
		return m_properties;
	}

	public void setProperties(Properties properties)
	{
		m_properties = properties;
	}

	public String getNewerHotFix()
	{
		return m_newerhotfix;
	}
	
	public void setNewerHotFix(String newerhotfix)
	{
		m_newerhotfix = newerhotfix;
	}	
	
	/**
	 * True only when both strings are non-null and differ ignoring case, so "hf1" vs "HF1" is
	 * false and "" vs "hf2" is true.
	 */
	public boolean hasNewerHotFix() {
		boolean ret = false;
		if (m_hotfix != null) {
			ret = ((m_newerhotfix != null) && (!m_hotfix.equalsIgnoreCase(m_newerhotfix)));
		}
		return ret;
	}
}
