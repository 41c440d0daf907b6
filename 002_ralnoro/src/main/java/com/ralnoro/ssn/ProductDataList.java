package com.ralnoro.ssn;

class ProductDataList {

	//=========================
	// Get the installed bitness of ACE
	//=========================
	// cached installed ACE bitness, -1 until queried; 2 means 64 bit
	static int ACEInstalledBitness = -1;
	// ACE version the install tool installs ace as; null installs it without one
	static String ACEInstallVer = null;
	/**
	 * Queries the install tool once and caches the result. Later calls return the cached value
	 * even if ACE changes.
	 */
	public static int getACEInstalledBitness()
	{
		if(ACEInstalledBitness==-1)
		{
			setACEInstalledBitness();
		}
		return ACEInstalledBitness;
	}
	private static void setACEInstalledBitness()
	{
		ACEInstalledBitness = InstallToolConnector.itController().getACEVersion();	
	}
	
	/**
	 * Replaces the selected pcfilesrv entry with the deployment-data product for the chosen
	 * platform. It does this only on OS 1, and only for the first pcfilesrv entry.
	 */
	public static void selectBitnessModePCFS()
	{
		if(ACEInstalledBitness==-1)
		{
			setACEInstalledBitness();
		}
		
		// on Windows, pick the pcfilesrv platform from the installed ACE bitness
		if (Utils.getOS() == Utils.OS_WINDOWS)
		{		
			// Stays null on hosts other than wx6, so the platform-neutral lookup is used.
			Globals.g_pcfilesrvPlat = null;
			if(Utils.getOS_Suffix()=="wx6")
			{
				if( getACEInstalledBitness() == 2 )
				{
					Globals.g_pcfilesrvPlat = "wx6";   //  ACE installed as 64 bit
				}
				else
				{
					Globals.g_pcfilesrvPlat = "win";	//  otherwise 32 bit
				}
			}
			
			if (Globals.g_selectedInstalls != null) 
			{
				ProductData proddata = null;
				for (int i = 0; i < Globals.g_selectedInstalls.length; i++)
				{
					if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("pcfilesrv")) 
					{

						if(Globals.g_pcfilesrvPlat == null) 
						{
							proddata = Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", false);    
						}
						else 
						{
							proddata = Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", Globals.g_pcfilesrvPlat, false);
						}
											

						// If no matching product exists, the original selection is kept.
						if (proddata != null) 
						{
							Globals.g_selectedInstalls[i] = proddata;
						}
						// stop after the first match
						i = Globals.g_selectedInstalls.length;
					}
				}
			}	

		}
	}

}
