package com.ralnoro.ssn;

import java.util.HashMap;

/**
 * Manages SAS Shared Components hotfix information.
 * 
 */
public class SASSharedComponents
{
	/** HashMap for the SAS Shared Components. Maps name in SAS Shared Components hotfix to the name in the windows registry */
	private HashMap<String, String> m_sasSharedComponents = new HashMap<String, String>();
	
	/**
	 * Constructs a new SASSharedComponents object. 
	 * Loads the known SAS Shared Components when running on OS type 1.
	 */
	public SASSharedComponents()
	{
		// On any OS type other than 1 the map stays empty and every lookup answers false or null.
		if (Utils.getOS() != Utils.OS_WINDOWS)
			return;
		
		loadSASSharedComponents();
	}


	/**
	 * Returns the status of the SAS Shared Components hotfix.
	 * @param sasSharedComponent string specifying the name of the SAS Shared Component.
	 * @return boolean indicating if the specified component is a known SAS Shared Component.
	 */
	public boolean isSharedComponent(String sasSharedComponent)
	{
		if (Utils.getOS() != Utils.OS_WINDOWS)
			return false;
		
		// Keys are the lower-case hotfix names, and lookup is case sensitive, so "EEDITOR" does
		// not match.
		if (m_sasSharedComponents.containsKey(sasSharedComponent))
			return true;
		
		return false;
	}

	/**
	 * Returns the SAS Shared Components registry key value in the Windows Registry.
	 * @param sasSharedComponent string specifying the name of the SAS Shared Component.
	 * @return String indicating the Windows Registry key value for the specified SAS Shared Component.
	 */
	public String getWinRegistryKey(String sasSharedComponent)
	{
		// Returns the Windows registry name mapped to a known component, or null for any unknown
		// name or OS type.
		if (Utils.getOS() == Utils.OS_WINDOWS && isSharedComponent(sasSharedComponent))
			return m_sasSharedComponents.get(sasSharedComponent);
		
		return null;
	}
	
	
	/**
	 * Builds the internal SAS Shared Components hashmap.
	 */
	protected void loadSASSharedComponents()
	{
		// clear existing map
		m_sasSharedComponents.clear();
		
		// ACTIVEXGRAPH
		m_sasSharedComponents.put("activexgraph",     "Graph V9");
		// CLEANWORK
		m_sasSharedComponents.put("cleanwork",        "Disk Cleanup Handler");
		// EEDITOR
		m_sasSharedComponents.put("eeditor",          "Enhanced Editor");
		// ICULIB
		m_sasSharedComponents.put("iculib",           "ICU");
		// ITCLIENT
		m_sasSharedComponents.put("itclient",         "Integration Technologies");
		// SAFMTS
		m_sasSharedComponents.put("safmts",           "Formats");
		// SASDIAGRAM
		m_sasSharedComponents.put("sasdiagram",       "SAS Diagram");
		// SASOLEDB
		m_sasSharedComponents.put("sasoledb",         "SAS OLE DB Solution");
		// SECURECLIENT
		m_sasSharedComponents.put("secureclient",     "Secureclient");
		// SECURELITE
		m_sasSharedComponents.put("securelite",       "Secure");
		// SECURESTRONG
		m_sasSharedComponents.put("securestrong",     "Securestrong");
		// SGI
		m_sasSharedComponents.put("sgi",              "SGI");
	}
	
}
