package com.ralnoro.ssn;

class ProductDataList {
	
	/**
	 * This is only set by SelectModePCFS. It holds "win" when the ACE version reported is 0 or 1,
	 * otherwise "wx6".
	 */
	static String ACEInstallVer = null;  // SASAce platform chosen for pcfilesrv
	
	static void SelectModePCFS() {
		
		if (Utils.getOS() == 1) {
			int PlatformACE = InstallToolConnector.itController().getACEVersion ();
			// The == compares String references rather than contents, so this only matches if
			// getOS_Suffix returns the same instance as the literal.
			if ( (Utils.getOS_Suffix() == "wx6") && 
				 ( (PlatformACE == 0) || 
				   (PlatformACE == 1) )
			   ) {
				Globals.g_pcfilesrvPlat = "win";
			} else {
				Globals.g_pcfilesrvPlat = null;
			}
					
			// find the ProductData object for pcfilesrv in the global selections
			if( Globals.g_selectedInstalls != null ) {
				ProductData productData = null;
				for (int i=0 ; i < Globals.g_selectedInstalls.length ; i++) {
					if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("pcfilesrv")) {
						
						if( Globals.g_pcfilesrvPlat == null ) {
							// A null pcfilesrv platform requests the product without a platform
							// filter. If the lookup returns null, the existing selection is kept.
							productData = Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", false); 
						} else {
							productData = Globals.g_deploymentData.getProduct(Globals.g_order, "pcfilesrv", Globals.g_pcfilesrvPlat, false);								
						}	
						if( PlatformACE == 0 || PlatformACE == 1 ) {
							ACEInstallVer = "win";
						} else {
							ACEInstallVer = "wx6";
						}
						// replace ProductData object with the one for the correct platform in the global selections
						if( productData != null ) {
							Globals.g_selectedInstalls[i] = productData;
						}
						// Setting i to the length ends the loop after the first pcfilesrv entry,
						// so later duplicates are left unchanged.
						i = Globals.g_selectedInstalls.length;	
					}
				}
			}
		}
	}
}
