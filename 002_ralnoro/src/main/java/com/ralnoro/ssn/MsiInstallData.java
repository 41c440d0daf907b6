package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MsiInstallData {
	
	private String version 					= "";
	private String productCode 				= "";
	private String installingHost			= "";
	private String osBitness 				= "";
	public static int LESS_THAN 			= -1;
	public static int EQUAL 				= 0;
	public static int GREATER_THAN 			= 1;
	private boolean isAutoUpdate 			= false;
	private List<String> existingDeplRegVersions 	= new ArrayList<String>();
	private boolean is32bWowKey				= false; // flag to query the Wow6432Node for a 32-bit product on 64-bit Windows
	
	public MsiInstallData(ProductData prodData, String [] versions){
		initialize(prodData, versions);
	}
	
	// Fetch the subkeys of the given registry key
	private String [] findSubKeys(String regKeyToQuery){
		// The Wow6432Node is only on 64-bit Windows
		if (osBitness.equals("win"))		
			return WinRegAPI.childrenForKey32(WinRegAPI.HKEY_LOCAL_MACHINE, regKeyToQuery);
		else if (is32bWowKey)
			return WinRegAPI.childrenForKey32(WinRegAPI.HKEY_LOCAL_MACHINE, regKeyToQuery);
		else
			return WinRegAPI.childrenForKey64(WinRegAPI.HKEY_LOCAL_MACHINE, regKeyToQuery);
	}
	
	
	/**
	 * For example, "9.4.1" gives [9, 4, 1]. A non-numeric part throws NumberFormatException, and
	 * null or "" returns null.
	 */
	private int[] splitVersion(String prodVersion){
		if (prodVersion != null && !prodVersion.isEmpty()) {
			String [] versionSplit = prodVersion.split("[.]");
			int[] split = new int[versionSplit.length];
			for (int i=0;i<versionSplit.length; i++) {
				split[i] = Integer.parseInt(versionSplit[i]);
			}
			return split;
		}else
			return null;
	}
	
	// Fetches the basic registry key which is used to get a list of SAS product versions of that
	// product, i.e.. AMO, EGA to be used for auto-update checks.
	private String getWindowsRegKeyToQuery(String installingProdCode){
		final String REGISTRY_KEY_AMO       = "SOFTWARE\\SAS Institute Inc.\\AddIn for Microsoft Office\\";
		final String REGISTRY_KEY_AMO32ON64 = "SOFTWARE\\Wow6432Node\\SAS Institute Inc.\\AddIn for Microsoft Office\\";
		final String REGISTRY_KEY_EGA       = "SOFTWARE\\SAS Institute Inc.\\Enterprise Guide\\";
		final String REGISTRY_KEY_EGA32ON64 = "SOFTWARE\\Wow6432Node\\SAS Institute Inc.\\Enterprise Guide\\";

		if (osBitness.equals("wx6"))
		{
			if (installingProdCode.equalsIgnoreCase("msofficeint"))
				return is32bWowKey ? REGISTRY_KEY_AMO32ON64 : REGISTRY_KEY_AMO;
			else if (installingProdCode.equalsIgnoreCase("eguide"))
				return is32bWowKey ? REGISTRY_KEY_EGA32ON64 : REGISTRY_KEY_EGA;
		}
		if (osBitness.equals("win"))
		{
			if (installingProdCode.equalsIgnoreCase("msofficeint"))
				return REGISTRY_KEY_AMO;
			else if (installingProdCode.equalsIgnoreCase("eguide"))
				return REGISTRY_KEY_EGA;
		}
		return "";
	}

	// Any subkeys that exist in the registry are considered real SAS versions.  No subkeys means
	// no product version on the host.  Therefore simply return all subkeys to the caller or
	// an empty list if no subkeys are found.
	private List<String> getWinRegExistingVersions(String regKeyToQuery)
	{
		List<String> versions = new ArrayList<String>();
		String [] keyVersions = findSubKeys(regKeyToQuery);

		// Only if existing versions, create list
		if (keyVersions != null && keyVersions.length >= 1) {
			versions = Arrays.asList(keyVersions);
		}
		return versions;
	}

	// Loops through deployment registry versions and returns true if found a major version match
	// versions are  treated as major.minor.maint.patch for 4-section versions
	private boolean hasMajorVersionInDeplReg(){
		int [] ver;
		int [] installingVer = splitVersion(version);
		for (String version : existingDeplRegVersions){
			// A null or empty version here, or an empty installing version, makes splitVersion
			// return null, and ver[0] then throws a NullPointerException.
			ver = splitVersion(version);
			if (ver[0] == installingVer[0])
				// Found at least one major version match in deployment registry
				return true;
		}
		return false;
	}

	// Loops through SAS product subkeys of Windows registry, one subkey per product version
	// Return true if it finds the same major version as the one being installed
	private boolean hasMajorVersionInWinReg(){
		int [] ver;
		int [] installingVer = splitVersion(version);

		// Fetch all subkeys of SAS product registry key in Windows registry 
		String regKeyToQuery = getWindowsRegKeyToQuery(productCode);
		Logging.log.info("Querying registry key: " + regKeyToQuery);
		
		List<String> winRegVersions = getWinRegExistingVersions(regKeyToQuery);
		Logging.log.info("Registry subkeys: " + winRegVersions);
		
		for (String version : winRegVersions){
			ver = splitVersion(version);
			if (ver[0] == installingVer[0])
				// Found at least one major version match in the Windows registry
				return true;
		}
		return false;
	}

	private void initialize(ProductData prodData, String [] versions){
		this.version = prodData.getProdVersion();
		this.productCode = prodData.getProdCode();
 		this.installingHost = prodData.getPlatform();
		this.osBitness = Utils.getOS_Suffix();
		
		// Flag to query the Wow6432Node 
		if (osBitness.equals("wx6") && installingHost.equals("win"))
			this.is32bWowKey = true;
		
		// Fetch existing product versions in the deployment registry
		if (versions != null){
			for (String ver:versions)
				existingDeplRegVersions.add(ver);
		}
		
		setAutoUpdate();
	}

	// If the Windows registry has a version with the same major version as the one being installed,
	// but the deployment registry has none, this is an auto-update.
	private void setAutoUpdate()
	{
		// The Windows registry is checked first; the deployment registry is consulted only when
		// that check finds a major version match.
		if (hasMajorVersionInWinReg())
 			if (!hasMajorVersionInDeplReg()){
				isAutoUpdate = true;
 			}

	}

	public boolean isAutoUpdate() {
		return isAutoUpdate;
	}
}
