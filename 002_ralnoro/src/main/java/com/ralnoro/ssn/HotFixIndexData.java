package com.ralnoro.ssn;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory view of one hotfix package entry. Every flag except install starts false, and docs
 * maps a host to a documentation URL.
 */
public class HotFixIndexData {

	private String  hotFixID = "";
	private String  hotFixPackage = "";
	private boolean install = false;
	private boolean active = false;
	private boolean forceuip = false;
	private boolean forceoic = false;
	private boolean securityFix = false;
	private String checksum = "";
	private String size = "";
	private String excludedVersions = "";
	private boolean iDoc = false;
	private String displayName = "";
	private String displayVersion = "";
	private String releaseDate = "";
	private Map<String,String> docs = null;

	/**
	 * Constructor used to create the HotFixIndexData object with the values:
	 * 		- hotfix identifier
	 * 		- hot fix package filename
	 * 		- default value(s)
	 * 
	 * @param hotFixPackageIdentifier The identifier value associated with the hotfix package.
	 * @param hotFixPackageFilename The filename of the hotfix package.
	 * @param packageChecksum The checksum of the hotfix package
	 * @param sizeOfPackage The byte size of the hotfix package
	 */
	public HotFixIndexData(String hotFixPackageIdentifier, String hotFixPackageFilename, String packageChecksum, String sizeOfPackage, 
			String excludedSDWVersions, String hfDisplayName, String hfDisplayVersion, String hfReleaseDate) {
		this.hotFixID = hotFixPackageIdentifier;
		this.hotFixPackage = hotFixPackageFilename;
		this.checksum = packageChecksum;
		this.size = sizeOfPackage;
		this.displayName = hfDisplayName;
		this.displayVersion = hfDisplayVersion;
		this.releaseDate = hfReleaseDate;
		// New entries default to installable. All the force, security and idoc flags default to
		// false, and setIdoc must be called to change them.
		this.install = true;
		this.forceuip = false;
		this.forceoic = false;
		this.securityFix = false;
		this.excludedVersions = excludedSDWVersions;
		this.iDoc = false;
		// Always non-null after construction, so getDocs can be iterated without a null check.
		this.docs = new HashMap<String,String>();
	}

	/**
	 * The method is used to get the identifier value associated with the hotfix package.
	 * @return		The method returns the identifier associated with the hotfix package.
	 */
	public String getHotFixPackageIdentifier() {
		return this.hotFixID;
	}

	/**
	 * The method is used to return the value associated with the hot fix package filename.
	 * @return		The method returns the filename associated with the hotfix package.
	 */
	public String getHotFixPackageFilename() {
		return this.hotFixPackage;
	}

	/**
	 * The method is used to set the install value for the hotfix package.
	 * @param installPackage 	The value is used by the method to set install value for the hotfix package.
	 */
	public void setInstall(boolean installPackage) {
		this.install = installPackage;
	}

	/**
	 * The method is used to return the install value for the hotfix package.
	 * @return		The method returns the install value associated with the hotfix package.
	 */
	public boolean install() {
		return this.install;
	}

	/**
	 * The method is used to set the active value for the hotfix package.
	 * @param activePackage 	The value is used by the method to set active value for the hotfix package.
	 */
	public void setActive(boolean activePackage) {
		this.active = activePackage;
	}

	/**
	 * The method is used to return the active value for the hotfix package.
	 * @return		The method returns the active value associated with the hotfix package.
	 */
	public boolean isActive() {
		return this.active;
	}

	/**
	 * The method is used to return the checksum for the hotfix package.
	 * @return		The method returns the checksum for the hotfix package.
	 */
	public String getPackageChecksum() {
		return this.checksum;
	}
	
	/**
	 * The method is used to return the size of the hotfix package.
	 * @return		The method returns the byte size for the orginal hotfix package.
	 */
	public String getSizeOfPackage() {
		return this.size;
	}

	/**
	 * The method is used to return excluded SDW versions associated with the hotfix package, if specified.
	 * @return		The method returns the excluded SDW versions associated with the specified hotfix package.
	 */
	public String getExcludedSDWVersions() {
		return this.excludedVersions;
	}

	/**
	 * The method is used to set the force during update/patch value for the hotfix package.
	 * @param force 	The value is used by the method to set force during update value for the hotfix package.
	 */
	public void setForceDuringUpdate(boolean force) {
		this.forceuip = force;
	}

	/**
	 * The method is used to return the force during update/patch value for the hotfix package.
	 * @return		The method returns the force during update value associated with the hotfix package.
	 */
	public boolean forceDuringUpdate() {
		return this.forceuip;
	}

	/**
	 * The method is used to set the force only in chain value for the hotfix package.
	 * @param force 	The value is used by the method to set force only in chain fix value for the hotfix package.
	 */
	public void setForceOnlyInChain(boolean force) {
		this.forceoic = force;
	}

	/**
	 * The method is used to return the force only in chain value for the hotfix package.
	 * @return		The method returns the force only in chain value associated with the hotfix package.
	 */
	public boolean forceOnlyInChain() {
		return this.forceoic;
	}

	/**
	 * The method is used to set the security fix value for the hotfix package.
	 * @param security 	The value is used by the method to set security fix for the hotfix package.
	 */
	public void setSecurityFix(boolean security) {
		this.securityFix = security;
	}

	/**
	 * The method is used to return the security fix value for the hotfix package.
	 */
	public boolean getSecurityFix() {
		return this.securityFix;
	}

	/**
	 * The method is used to set the idoc value for the hotfix package.
	 * @param idoc 	The value is used by the method to set the idoc value for the hotfix package.
	 */
	public void setIdoc(boolean idoc) {
		this.iDoc = idoc;
	}

	/**
	 * The method is used to return the idoc value for the hotfix package.
	 */
	public boolean getIdoc() {
		return this.iDoc;
	}

	/**
	 * The method is used to set the displayname value for the hotfix package.
	 * @param displayname 	The value is used by the method to set the displayname value for the hotfix package.
	 */
	public void setDisplayName(String displayname) {
		this.displayName = displayname;
	}

	/**
	 * The method is used to return the Displayname value for the hotfix package.
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * The method is used to set the displayversion value for the hotfix package.
	 * @param displayversion 	The value is used by the method to set the displayversion value for the hotfix package.
	 */
	public void setDisplayVersion(String displayversion) {
		this.displayVersion = displayversion;
	}

	/**
	 * The method is used to return the Displayversion value for the hotfix package.
	 */
	public String getDisplayVersion() {
		return this.displayVersion;
	}

	/**
	 * The method is used to set the release date value for the hotfix package.
	 * @param releasedate 	The value is used by the method to set the release date value for the hotfix package.
	 */
	public void setReleaseDate(String releasedate) {
		this.releaseDate = releasedate;
	}

	/**
	 * The method is used to return the release date value for the hotfix package.
	 */
	public String getReleaseDate() {
		return this.releaseDate;
	}

	public void addDocs(String host, String url) {
		this.docs.put(host, url);
	}

	public Map<String, String> getDocs() {
		return docs;
	}
	
	/**
	 * A host with no entry gives an empty string, never null.
	 */
	public String getDocUrl(String host) {
		String url = this.docs.get(host);
		if (url == null) {
			return url = "";
		} 
		return url;
	}
	
	/**
	 * Returns the part after the last '/', so "a/b/readme.pdf" gives "readme.pdf". A slash at
	 * index 0 is not stripped: "/readme.pdf" is returned unchanged. An unknown host gives an empty
	 * string.
	 */
	public String getDocFilename(String host) {
		String filename = this.docs.get(host);
		int index = 0;
		if (filename != null) {
			index = filename.lastIndexOf('/');
			// The upper bound is always true because lastIndexOf never returns the length. A
			// trailing slash gives an empty name, so "a/b/" becomes "".
			if (index > 0 && index < filename.length() ) {
				filename = filename.substring(index + 1);  
			}
		} else {
			return filename = "";
		}
		return filename;
	}
}
