package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code> HotFixPackages</code> represents the hot fixes loaded from all the
 * hot fix packages. It also represents the grouping of hot fixes by product key
 * and holds the hot fix index.
 */
public class HotFixPackages {
	private RegistryAccess registryAccess = null;
	private Map<String, Map<String, HotFix>> hotFixesByKey = new HashMap<String, Map<String, HotFix>>();
	private List<HotFix> hotFixesToInstall = new ArrayList<HotFix>();
	private List<String> failedPackages = new ArrayList<String>();
	private List<HotFix> configurableHotFixes = new ArrayList<HotFix>();
	private static List<HotFix> configureDataOnlyHotFixes = new ArrayList<HotFix>();
	private String orderToProcess = null;
	private String hotFixesDirectory = Utils.joinPath(
			Globals.g_startupLocation, HotFixManager.getHotFixSubDir());
	private HotFixIndex hotFixIndex = null;
	private boolean emptySASHome = false;
	private boolean atLeastOneHotFix = false;
	private boolean atLeastOneHotFixForHost = false;
	private boolean atLeastOneHotFixForProduct = false;

	/**
	 * Loads the hot fix index from its directory and filename in
	 * the default hot fix package directory.
	 * 
	 * @return boolean true - index loaded successfully
	 */
	
	public boolean loadIndex(String order) {

		File hotFixIndexFile = HotFixManager.findIndexFile(hotFixesDirectory, order);

		if (!hotFixIndexFile.exists()) {
			Logging.log.info("Hot fix index file not present, hot fixes are not available for installation from this depot.");
			return false;
		}

		// The index is parsed only once. Later calls reuse it even if the directory has since
		// changed through setHotFixPackagesDirectory.
		if (hotFixIndex == null) {
			try {
				hotFixIndex = new HotFixIndex(hotFixIndexFile.getParent(), hotFixIndexFile.getName());
			} catch (HotFixIndexException e) {
				Logging.log.warning("Error occurred loading hot fix index file " 
						+ Utils.joinPath(hotFixesDirectory, HotFixManager.getHotFixIndexFilename()));
				Logging.log.warning(e.getLogMessage());
				return false;
			}
		}
		
		Logging.log.info("Hot fix index file successfully loaded: " 
				+ Utils.joinPath(hotFixesDirectory, HotFixManager.getHotFixIndexFilename()));

		return true;
	}

	/**
	 * Sets the HotFixIndex.
	 * 
	 * @param hotFixIndex
	 */
	public void setIndex(HotFixIndex hotFixIndex) {
	 this.hotFixIndex = hotFixIndex;	
	}

	/**
	 * Sets the hot fix package directory.
	 * 
	 * @param directory
	 */
	public void setHotFixPackagesDirectory(String directory) {
		hotFixesDirectory = directory;
	}

	/**
	 * Load all hot fix packages for the given order.
	 * 
	 * @param order
	 * @param emptySASHome
	 * @return true - all packages loaded; false - index not loaded or a package failed
	 */
	public boolean loadPackages(String order, boolean emptySASHome, String sdwVersion) {
		// Package results and flags are reset on every call, so a second call with another order
		// does not mix hot fixes from both.
		hotFixesByKey.clear();
		configurableHotFixes.clear();
		atLeastOneHotFix = false;
		atLeastOneHotFixForHost = false;
		failedPackages.clear();
		// The index must be loaded first, through loadIndex or setIndex. Without it, nothing is
		// loaded and false is returned.
		if (hotFixIndex == null) {
			Logging.log.warning("Hot fix index file has not been loaded");
			return false;
		}

		boolean result = true;
		this.emptySASHome = emptySASHome;
		orderToProcess = order;

		List<String> hotFixPackageFilenames = new ArrayList<String>();
		
		if (emptySASHome) {
		    Logging.log.info("Active hot fixes are being processed for an empty sashome.");
		    hotFixPackageFilenames = hotFixIndex.getActiveHotFixePackageFilenamesForOrder(orderToProcess);
		} else {
		    
		    if (Globals.g_cmtTask != Globals.CMT_TASK_APPLY_HOTFIX){
		        Logging.log.info("Existing sashome with product content, therefore only previous installed hot fixes will be allowed for installation.");
		    }
		    
		    hotFixPackageFilenames = hotFixIndex.getAllHotFixPackageFilenamesForOrder(orderToProcess);
		}
		
		for (String hotFixPackageFilename : hotFixPackageFilenames) {

			// A package disabled in the index is skipped and logged, and it does not make the
			// result false.
			if (hotFixIndex.isHotFixExcludedForSDWVersion(order, hotFixPackageFilename, sdwVersion)) {
				Logging.log.info("Hot fix package " + hotFixPackageFilename + " is excluded for this version of the wizard: " + sdwVersion);
			} else if (hotFixIndex.isHotFixInstallable(order, hotFixPackageFilename)) {
				File hotFixPackageFile = new File(hotFixesDirectory, hotFixPackageFilename);
				HotFixPackageData hotFixPackageData = new HotFixPackageData(hotFixPackageFile);
							
				if (hotFixPackageData.loadHotFixPackage(hotFixIndex.getHotFixPackageForOrder(orderToProcess, hotFixPackageFilename), emptySASHome)) {
					// A package that loads successfully counts even when it holds no hot fixes. In
					// that case availableHotFixes can be true while availableHotFixesToInstall is
					// false.
					atLeastOneHotFix = true;
					
					configurableHotFixes.addAll(hotFixPackageData.getConfigurableHotFixes());
					for (HotFix hotFix : hotFixPackageData.getConfigurableHotFixes())
						if (!hotFix.isInstallable())
							configureDataOnlyHotFixes.add(hotFix);
					if (hotFixPackageData.getInstallableHotFixes().size() > 0) {
						addHotFixesByKey(hotFixPackageData.getInstallableHotFixes());
						
						if (hotFixPackageData.isAtLeastOneHotFixValidForHost()) {
							atLeastOneHotFixForHost = true;
						}
					}
				} else {
					String packagePath = hotFixPackageFile.getAbsolutePath();
					Logging.log.warning("Error occurred while processing hot fix package file: " + packagePath);
					// Failed packages are collected by absolute path. Later packages are still
					// processed, and the method returns false.
					failedPackages.add(packagePath);
					result = false;
				}

			} else {
				Logging.log.info("Hot fix package " + hotFixPackageFilename
						+ " will not be procssed as the user has disabled this package"
						+ "by setting the install value to false in the hot fix index (hot_fix/hot_fix_index.xml)"
						+ " for this hot fix package for the order " + order);
			}
		}

		return result;
	}

	/**
	 * Extracts the product data of the loaded hot fixes that only carry configuration data (they
	 * are not installed, so nothing else puts them under SDM home) into sdmHome/products/<sku>.
	 */
	public static void extractProductDataForConfigOnlyHotFixes(String sdmHome) {
		for (HotFix hotFix : configureDataOnlyHotFixes) {
			String prefix = "product_data/" + hotFix.getSpsSku() + "/";
			try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(hotFix.getHotFixPackageFile())) {
				for (java.util.zip.ZipEntry entry : Collections.list(zip.entries())) {
					if (!entry.isDirectory() && entry.getName().startsWith(prefix)) {
						File target = new File(Utils.joinPaths(sdmHome, "products", hotFix.getSpsSku()), entry.getName().substring(prefix.length()));
						target.getParentFile().mkdirs();
						java.nio.file.Files.copy(zip.getInputStream(entry), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
					}
				}
				Logging.log.info("Extracted the product data of configuration only hot fix " + hotFix.getHotFixName());
			} catch (java.io.IOException e) {
				Logging.log.warning("Error extracting the product data of hot fix " + hotFix.getHotFixName() + ": " + e.getMessage());
			}
		}
	}

	/** True when a loaded package holds a hot fix that has configuration steps. */
	public boolean configurableHotFixesPresent() {
		return !configurableHotFixes.isEmpty();
	}

	/** The loaded configurable hot fixes. */
	public List<HotFix> getConfigurableHotFixes() {
		return configurableHotFixes;
	}

	/** The hot fixes to install that need the tooling restarted before they are applied. */
	public List<HotFix> getHotFixesRequiringInitRestart() {
		List<HotFix> result = new ArrayList<HotFix>();
		for (HotFix hotFix : hotFixesToInstall)
			if (hotFix.isRestartRequired())
				result.add(hotFix);
		return result;
	}

	/**
	 * Gets the list of failed packages.
	 * 
	 * @return list of filenames representing failed hot fix packages
	 */
	public List<String> getFailedPackages() {
		// This returns the live list, which the next loadPackages call clears.
		return failedPackages;
	}

	/**
	 * Indicates if there are hot fixes available in the hot fix packages.
	 * 
	 * @return true - hot fixes available
	 */
	public boolean availableHotFixesToInstall() {
		return !hotFixesByKey.isEmpty();
	}

	/**
	 * Indicates if at least one hot fix package was loaded.
	 * 
	 * @return true - hot fixes were loaded
	 */
	public boolean availableHotFixes() {
		return atLeastOneHotFix;
	}

	/**
	 * Gets the list of filtered hot fixes to be installed.
	 * 
	 * @param installChain
	 * @param clear
	 * @return list of HotFix objects
	 */
	public List<HotFix> getHotFixesToInstall(List<ProductData> installChain, boolean clear) {

		if (clear) {
			hotFixesToInstall.clear();
			resetInstallableStatus();

			try {
				// For an empty SAS Home the registry is never opened, thanks to the short-circuit.
				// In that case the finally block closes only a registry handle left over from an
				// earlier call.
				if (emptySASHome || getDeploymentRegistryAccess()) {
					for (ProductData productToInstall : installChain) {
						if (productToInstall.getType() == ProductData.TYPE_DEPLOY) {
							hotFixesToInstall.addAll(getFilteredHotFixes(Globals.g_deploymentData.getSpsSku(productToInstall.getSpsSku())));
						}
					}
				} else {
					Logging.log.severe("An error occurred while opening the deployment registry.");
					if (registryAccess != null) {
						registryAccess.close();
					}

					// The early return still passes through the finally block, so close is reached
					// a second time.
					return hotFixesToInstall;
				}
			} catch (Exception e) {
				// Any exception, including a failed maintenance version parse, empties the list so
				// a partial result is never returned.
				hotFixesToInstall.clear();
				Logging.log.severe("An error occurred while processing the deployment registry to determine which hot fixes to install.");
				Logging.logStackTrace(e);
			} finally {
				if (registryAccess != null) {
					registryAccess.close();
				}
			}
		}

		return hotFixesToInstall;
	}

	/**
	 * Gets the list of hot fixes to install for the products recorded in the
	 * deployment registry.
	 * 
	 * @param clear
	 * @return sorted list of HotFix objects
	 */
	public List<HotFix> getPostInstallHotFixesToInstall(boolean clear) {

		if (clear) {
			hotFixesToInstall.clear();
			resetInstallableStatus();
			// This flag is reset only here, not in loadPackages, so it reflects the most recent
			// post-install evaluation.
			atLeastOneHotFixForProduct = false;

			try {
				if (getDeploymentRegistryAccess()) {
					
					for (HotFix hotFix : getAllLoadedHotFixes()) {
						
						boolean productInstalled = false;
						
						String productCode = hotFix.getProdCode();
						String productVersion = hotFix.getProdVersion();
						String platform = getPlatformToDeploy(hotFix.getPlatform());
						String installedProductMaintVer = registryAccess.getMaintLevel(productCode, productVersion, platform);
						
						// A null maintenance level means the registry has no entry for this
						// product, version and platform. The null check has to come first because
						// the version comparison throws on null.
						if (installedProductMaintVer != null && hasRequiredMaintenanceForHotFix(
								hotFix.getHotFixMinMaintVersion(), 
								hotFix.getHotFixMaxMaintVersion(), 
								hotFix.isHotFixMaintVerExclusive(), 
								installedProductMaintVer)) {
							
							// A hot fix for a non-standard language applies only when that
							// language is among the product's installed languages. The language
							// match ignores case.
							if (!hotFix.getSpsSkuData().isStandardLanguage()){
								
								String[] languages = registryAccess.getInstallLanguages(productCode, productVersion, platform);
								
								for (String language : languages){
									
									if (language.equalsIgnoreCase(
											hotFix.getSpsSkuData().getLanguage())){
										
										productInstalled = true;
										break;
									}
								}
							} else {
								
								productInstalled = true;
							}
						}
	
						if (productInstalled) {
							
							atLeastOneHotFixForProduct = true;
							
							// Hot fixes found in the registry are queued again only when reinstall
							// is enabled. Otherwise they are reported as not applicable.
							List<String> installedHotFixes = getInstalledHotFixesForProduct(productCode, productVersion, platform);
							
							if (installedHotFixes.contains(hotFix.getHotFixName().toLowerCase())) {

								hotFix.setHotFixAlreadyInstalled(true);
								
								if (Globals.g_reinstallHotFixes) {
									
									hotFix.setInstallableStatus("readyToInstall");
									hotFixesToInstall.add(hotFix);
								} else {
									
									hotFix.setInstallableStatus("notInstallableDueToReinstallDisabled");
								}
							} else {
								
								hotFix.setInstallableStatus("readyToInstall");
								hotFixesToInstall.add(hotFix);
							}
						} else {
							
							hotFix.setInstallableStatus("productNotInstalled");
						}
					}
				} else {
					Logging.log.severe("An error occurred while opening the deployment registry.");
					hotFixesToInstall.clear();
				}
			} catch (Exception e) {
				hotFixesToInstall.clear();
				Logging.log.severe("An error occurred while processing the deployment registry to determine which hot fixes to install.");
				Logging.logStackTrace(e);
			} finally {
				if (registryAccess != null) {
					registryAccess.close();
				}
			}
		}

		// Sorting happens even when clear is false, so the list held from the last call is
		// returned in sorted order.
		hotFixesToInstall = sortHotFixInstallChain(hotFixesToInstall);
		
		return hotFixesToInstall;
	}

	/**
	 * Indicates if all of the hot fixes in the hot fix packages are already installed.
	 * This is possible when an existing sas home is being modified, for non-empty
	 * sas home, only the hot fixes already installed are eligible for installation.
	 * 
	 * @return true - all hot fixes in the packages are already installed.
	 * 
	 */
	public boolean allHotFixesAlreadyInstalled() {

		// This is true only when something is already installed and nothing is queued. With no
		// installed hot fixes it is false even when the queue is empty.
		if (atLeastOneHotFixAlreadyInstalled() && hotFixesToInstall.size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Indicates if none of the hot fixes in the hot fix packages is valid for
	 * the current host.
	 * 
	 * @return true - no hot fixes valid for the current machine
	 */
	public boolean noHotFixesForThisHost() {
		return !atLeastOneHotFixForHost;
	}

	/**
	 * Indicates if the hot fixes are not applicable to any of the products being installed.
	 * 
	 * @return true - no hot fixes are applicable to any of the products being installed
	 */
	public boolean noHotFixesForTheInstalledProducts() {
		return !atLeastOneHotFixForProduct;
	}

	/**
	 * Indicates if a hot fix is already installed to the SAS Home.
	 * 
	 * @return true - one of the hot fixes is already installed
	 */
	public boolean atLeastOneHotFixAlreadyInstalled() {

		// This reflects the flags set by the most recent call to getHotFixesToInstall or
		// getPostInstallHotFixesToInstall.
		if (getAlreadyInstalledHotFixes().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Indicates if a hot fix is not applicable to any of the products being installed.
	 * 
	 * @return true - one of the hot fixes is not applicable
	 */
	public boolean atLeastOneHotFixNotApplicable() {
		if (getNotApplicableHotFixes().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Logs the hot fixes to install, this will happen as part of the new install
	 * or when an existing sas home is being modified.
	 */
	public void logHotFixesToInstall() {
		StringBuffer hotFixLogEntries = new StringBuffer();
		hotFixLogEntries.append("Below is a list of hot fixes to be installed upon completion of this installation:\n");

		for (HotFix hotFix : hotFixesToInstall) {
			hotFixLogEntries.append("* ");
			hotFixLogEntries.append(hotFix.getProdNameExtended());
			hotFixLogEntries.append(" (");
			hotFixLogEntries.append(hotFix.getHotFixPackageFilename());
			hotFixLogEntries.append(", ");
			hotFixLogEntries.append(hotFix.getSpsSku());
			hotFixLogEntries.append(")");
			hotFixLogEntries.append("\n");
		}

		Logging.log.info(hotFixLogEntries.toString());
	}

	/**
	 * Logs the hot fixes not applicable to be installed, this will happen as part of the
	 * new install process. Also when an existing SAS Home is being modified, hot fixes
	 * for products not already installed or not being installed are not installable.
	 */
	public void logHotFixesNotApplicable() {
		StringBuffer hotFixLogEntries = new StringBuffer();
		hotFixLogEntries.append("Below is a list of hot fixes that will not be installed:\n");

		for (HotFix hotFix : getNotApplicableHotFixes()) {
			hotFixLogEntries.append("* ");
			hotFixLogEntries.append(hotFix.getProdNameExtended());
			hotFixLogEntries.append(" (");
			hotFixLogEntries.append(hotFix.getProdCode());
			hotFixLogEntries.append(")");

			// These statuses are compared by reference, which matches because they are set from
			// the same literals in this class.
			if (hotFix.getInstallableStatus() == "notInstallableDueToExistingSASHome") {
				hotFixLogEntries.append("\n  --> reason: hot fixes for newly installed products are not installable to an existing sas home.");
			} else if (hotFix.getInstallableStatus() == "notInstallableDueToReinstallDisabled") {
				hotFixLogEntries.append("\n  --> reason: hot fix is already installed.");
			} else {
				if (emptySASHome) {
					hotFixLogEntries.append("\n --> reason: the product is not being installed: ");
				} else {
					hotFixLogEntries.append("\n --> reason: the product is not installed: ");
				}
					
				hotFixLogEntries.append(hotFix.getProdName());
					
				String language = hotFix.getSpsSkuData().getLanguage();
					
				// A language of "xx" is left out of the reason text.
				if (!"xx".equalsIgnoreCase(language)) {
					hotFixLogEntries.append(", language: ");
					hotFixLogEntries.append(language);
				}
					
				hotFixLogEntries.append(", version: ");
				hotFixLogEntries.append(hotFix.getSpsSkuData().getDisplayVer("en"));
				hotFixLogEntries.append(", maintenance level: ");
				hotFixLogEntries.append(hotFix.getSpsSkuData().getMaintLevel());
				hotFixLogEntries.append(", for the platform: ");
					
				// A "prt" platform is shown as the current OS suffix, and any other value is shown
				// as it stands.
				String platform = getPlatformToDeploy(hotFix.getPlatform());
					
				hotFixLogEntries.append(platform);
			}

			hotFixLogEntries.append("\n");
		}

		Logging.log.info(hotFixLogEntries.toString());
	}

	/**
	 * Logs the hot fixes already installed to the SAS Home.
	 */
	public void logAlreadyInstalledHotFixes() {
		StringBuffer hotFixLogEntries = new StringBuffer();
		hotFixLogEntries.append("Below is a list of hot fixes that are already installed:\n");

		for (HotFix hotFix : getAlreadyInstalledHotFixes()) {
			hotFixLogEntries.append("* ");
			hotFixLogEntries.append(hotFix.getProdNameExtended());
			hotFixLogEntries.append(" (");
			hotFixLogEntries.append(hotFix.getProdCode());
			hotFixLogEntries.append(")");
			hotFixLogEntries.append("\n");
		}

		Logging.log.info(hotFixLogEntries.toString());
	}

	/**
	 * Creates the <code>ReponseData</code> data structure for a hot fix package
	 * request.
	 */
	public static void createHotFixReponseData() {
		Globals.g_responseData = new ResponseData();
		Globals.g_responseData.setProperty("MANAGE_TASK", "applyhotfix");

		// An explicitly set package directory overrides the default location under SAS Home.
		String hotFixPackageDir = getDefaultSDMHotFixDir();

		if (Globals.g_hotFixPackageDir != null) {
			hotFixPackageDir = Globals.g_hotFixPackageDir;
		}

		Globals.g_responseData.setProperty("HOTFIX_PACKAGE_DIR", hotFixPackageDir);
	}

	/**
	 * Gets the directory for the hot fixes in the SDM directory structure.
	 * 
	 * @return <path to SAS Home>/InstallMisc/HotFixes/New
	 */
	public static String getDefaultSDMHotFixDir() {
		return Utils.joinPath(Utils.joinPath(Globals.g_cmtSASHome, "InstallMisc"), "HotFixes", "New");
	}

	/** The hot fixes in install order (see sortHotFixInstallChain). */
	public static List<ProductData> orderHotFixes(List<HotFix> hotFixes) {
		return new ArrayList<ProductData>(sortHotFixInstallChain(hotFixes));
	}

	/**
	 * The result is ordered by the key "prodNameExtended~spsSku". If two hot fixes share a key,
	 * the map keeps the later one but the key is listed twice. The later hot fix then appears
	 * twice and the earlier one is dropped, which is why the warning is logged.
	 */
	private static List<HotFix> sortHotFixInstallChain(List<HotFix> unsortedHotFixInstallChain) {
		
		List<HotFix> sortedHotFixInstallChain = new ArrayList<HotFix>(unsortedHotFixInstallChain);
		List<String> sortedKeys = new ArrayList<String>();
		Map<String, HotFix> hotFixesByKey = new HashMap<String, HotFix>();
		
		for(HotFix hotFix : sortedHotFixInstallChain) {
			String hotFixKey =
				hotFix.getProdNameExtended() + "~" + hotFix.getSpsSku();
			
			if (hotFixesByKey.containsKey(hotFixKey)) {
				Logging.log.warning("Sorting process detected a duplicate key: " + hotFixKey + ", one or more hot fix packages will not be deployed as a result.");
			} 
			
			hotFixesByKey.put(hotFixKey, hotFix);
			sortedKeys.add(hotFixKey);
		}

		// Sorting the keys gives a stable, name-ordered install sequence no matter what order the
		// packages were loaded in.
		Collections.sort(sortedKeys);
		sortedHotFixInstallChain.clear();
		
		for(String key : sortedKeys) {
			sortedHotFixInstallChain.add(hotFixesByKey.get(key));
		}
		
		return sortedHotFixInstallChain;
	}

	private String getPlatformToDeploy(
			String hotFixPlatform) {
	
		String platform = null;
		
		if ("prt".equalsIgnoreCase(hotFixPlatform)) {
			platform = Utils.getOS_Suffix();
		} else {
			platform = hotFixPlatform;
		}
		return platform;
	}

	private boolean getDeploymentRegistryAccess() {
		
		try {
			// The registry location follows the "SASHome" wizard preference, which defaults to an
			// empty string.
			RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
			// Each call creates a new RegistryAccess and replaces the field, so callers close the
			// handle in their finally blocks.
			if (registryAccess.open()) {
				return true;
			} else {
				Logging.log.warning("Unable to open deployment registry for hot fix processing: " 
						+ RegistryData.getDeployRegJar());
				return false;
			}
		} catch (FileNotFoundException e) {
			Logging.logStackTrace(e);
			Logging.log.warning("Unable to open deployment registry for hot fix processing: file not found: " 
					+ RegistryData.getDeployRegJar());
			return false;
		} catch (Exception e) {
			Logging.logStackTrace(e);
			Logging.log.warning("Unable to open deployment registry for hot fix processing: general error: " 
					+ RegistryData.getDeployRegJar());
			return false;
		}
	}

	/**
	 * Hot fixes are grouped by product key and then by SPS SKU. A SKU that already exists under
	 * the same key is replaced, so the last package loaded wins.
	 */
	private void addHotFixesByKey(List<HotFix> hotFixes) {
		
		for (HotFix hotFix : hotFixes) {
			String key = getHotFixProductKey(hotFix.getSpsSkuData());
			
			if (hotFixesByKey.containsKey(key)) {
				hotFixesByKey.get(key).put(hotFix.getSpsSku(), hotFix);
			} else {
				Map<String, HotFix> hotFixMap = new HashMap<String, HotFix>();
				hotFixMap.put(hotFix.getSpsSku(), hotFix);
				hotFixesByKey.put(key,  hotFixMap);
			}
		}
	}
	/**
	 * This returns null, not an empty list, for an unknown key, so callers must check for null as
	 * getFilteredHotFixes does.
	 */
	public List<HotFix> getHotFixesByKey(String key) {
		List<HotFix> hotFixes = null;
		Map<String, HotFix> hotFixMap = hotFixesByKey.get(key);
		
		if (hotFixMap != null) {
			hotFixes = new ArrayList<HotFix>();
			hotFixes.addAll(hotFixMap.values());
		}

		return hotFixes;
	}

	/**
	 * Keys come from the map itself, so getHotFixesByKey never returns null here.
	 */
	private List<HotFix> getAllLoadedHotFixes() {
		List<HotFix> hotFixes = new ArrayList<HotFix>();
		Set<String> keys = hotFixesByKey.keySet();
		
		for (String key : keys) {
			
			for (HotFix hotFix : getHotFixesByKey(key)) {
				hotFixes.add(hotFix);
			}
		}
		return hotFixes;
	}

	/**
	 * Every loaded hot fix starts as "productNotInstalled". Anything the filtering below does not
	 * mark "readyToInstall" is therefore reported as not applicable.
	 */
	private void resetInstallableStatus() {
		
		for (HotFix hotFix : getAllLoadedHotFixes()) {
			hotFix.setInstallableStatus("productNotInstalled");
			hotFix.setHotFixAlreadyInstalled(false);
		}
	}

	private List<HotFix> getNotApplicableHotFixes() {
		List<HotFix> hotFixes = new ArrayList<HotFix>();
		
		for (HotFix hotFix : getAllLoadedHotFixes()) {
			
			if (hotFix.getInstallableStatus() == "productNotInstalled"
					|| hotFix.getInstallableStatus() == "notInstallableDueToExistingSASHome"
					|| hotFix.getInstallableStatus() == "notInstallableDueToReinstallDisabled") {
				
				hotFixes.add(hotFix);
			}
		}

		return hotFixes;
	}

	private List<HotFix> getAlreadyInstalledHotFixes() {
		List<HotFix> hotFixes = new ArrayList<HotFix>();
		
		for (HotFix hotFix : getAllLoadedHotFixes()) {
			
			if (hotFix.isHotFixAlreadyInstalled()) {
				hotFixes.add(hotFix);
			}
		}

		return hotFixes;
	}

	/**
	 * Only hot fixes whose maintenance range covers the product's maintenance level are
	 * considered. Hot fixes outside the range keep their reset status.
	 */
	private List<HotFix> getFilteredHotFixes(SpsSkuData productSkuData) {
		List<HotFix> filteredHotFixes = new ArrayList<HotFix>();

		// Hot fixes are grouped by the product key of the product they apply to.
		String key = getHotFixProductKey(productSkuData);

		List<HotFix> hotFixes = getHotFixesByKey(key);
		List<String> installedHotFixes = null;

		if (hotFixes != null) {
			
			// In the whole new install case, we should not get the already
			// installed hot fixes. The whole new install case can be determined
			// by the flag emptySASHome, which is set in the loadPackages()
			// method. Only for an existing sas home are the installed hot
			// fixes of the selected product read from the registry.
			if (!emptySASHome) {
				// The registry is read only for an existing SAS Home. With installedHotFixes left
				// null, no hot fix is marked as already installed.
				installedHotFixes = getInstalledHotFixesForProduct(productSkuData);
			}

			for (HotFix hotFix : hotFixes) {
				if (hasRequiredMaintenanceForHotFix(hotFix
						.getHotFixMinMaintVersion(), hotFix
						.getHotFixMaxMaintVersion(), hotFix
						.isHotFixMaintVerExclusive(), productSkuData
						.getMaintLevel())) {

                    // Platform was originally set to 'prt'. Basically, deploy
					// for the current platform.
					if (hotFix.getSpsSkuData().getPlatform().equalsIgnoreCase(
							"prt")) {
						hotFix.setPlatform(productSkuData
								.platformToDeploy(Utils.getOS_Suffix()));
					}

					// This will determine if a hot fix is already installed if
					// we are doing an existing sas home install, in case we
					// need to reinstall it.
					boolean hotFixInstalled = false;

					if (installedHotFixes != null) {
						hotFixInstalled = installedHotFixes
								.contains(hotFix.getHotFixName().toLowerCase());
					}

					if (hotFixInstalled) {
						hotFix.setHotFixAlreadyInstalled(true);
					}

					// Hot fixes are installable for the whole new install,
					// furthermore, hot fixes are also installable for existing
					// sas home as long as they are already installed. In all
					// other cases, hot fixes are not installable for existing
					// sas home.
					if (emptySASHome || hotFixInstalled) {
						hotFix.setInstallableStatus("readyToInstall");
						filteredHotFixes.add(hotFix);
					} else if (!emptySASHome) { 
					    hotFix.setInstallableStatus("notInstallableDueToExistingSASHome");
					}
				}
			}
		}

		return filteredHotFixes;
	}

	private List<String> getInstalledHotFixesForProduct(SpsSkuData skuData) {
		return getInstalledHotFixesForProduct(skuData.getProdCode(), 
						                      skuData.getDisplayVer("en"), 
						                      skuData.platformToDeploy(Utils.getOS_Suffix()));
	}

	/**
	 * Maintenance versions after the current maintenance level are taken as the installed hot
	 * fixes. For example, versions [A, B, h1, h2] with level B give [h1, h2]. If the level is not
	 * in the list, the result is empty. Entries are lowercased so callers can compare them with a
	 * lowercased hot fix name.
	 */
	private List<String> getInstalledHotFixesForProduct(String productCode, String version, String platform) {
		
		List<String> installedHotFixes = new ArrayList<String>();
		String maintLevel = registryAccess.getMaintLevel(productCode, version, platform);
		String maintVersions[] = registryAccess.getMaintVersions(productCode, version, platform);
		
		// Entries after the current maintenance level are the installed hot fixes.
		boolean maintLevelFound = false;
		for (int i = 0; i < maintVersions.length; i++) {
			String maintenance = maintVersions[i];

			if (maintLevelFound) {
				installedHotFixes.add(maintenance.toLowerCase());
			} else if (maintenance.equals(maintLevel)) {
				maintLevelFound = true;
			}

		}

		return installedHotFixes;
	}

	/**
	 * Min and max are compared as integers, and a null bound is not checked. For example, with min
	 * 2 and max 4, level 3 passes. Level 4 fails when the max is exclusive and passes when it is
	 * inclusive. Any value that is not an integer, including a null product level, throws
	 * NumberFormatException. The callers' catch blocks then clear the install list.
	 */
	private boolean hasRequiredMaintenanceForHotFix(String hotFixMinMaintVer, 
													String hotFixMaxMaintVer, 
													boolean maintVerExclusive, 
													String productMaintVer) {
		
		boolean verCompatible = true;

		Integer actual = Integer.valueOf(productMaintVer);
		if (hotFixMinMaintVer != null) {
			verCompatible = verCompatible
					&& (actual >= Integer.valueOf(hotFixMinMaintVer));
		}

		if (hotFixMaxMaintVer != null) {
			
			if (maintVerExclusive) {
				verCompatible = verCompatible
						&& (actual < Integer.valueOf(hotFixMaxMaintVer));
			} else {
				verCompatible = verCompatible
						&& (actual <= Integer.valueOf(hotFixMaxMaintVer));
			}
		}

		return verCompatible;
	}

	/**
	 * Retrieves the lower case string key for the product (PROD_CODE~VERSION~PLATFORM~LANGUAGE).
	 * 
	 * @param skuData
	 * @return the product key
	 */
	public static String getHotFixProductKey(
			SpsSkuData skuData) {

		// The version part of the key comes from the English display version.
		return getHotFixProductKey(skuData.getProdCode(), skuData.getDisplayVer("en"), 
				skuData.getPlatform(), skuData.getLanguage());
	}
	
	/**
	 * Retrieves the lower case string key for the product (PROD_CODE~VERSION~PLATFORM~LANGUAGE).
	 * 
	 * @param productCode
	 * @param maintenanceVersion
	 * @param platform
	 * @param language
	 * @return the product key
	 */
	public static String getHotFixProductKey(
			String productCode, String maintenanceVersion, String platform, 
			String language) {

		// The key is lowercased so matching ignores case. For example, ("ABC", "9.4", "WX6", "en")
		// gives "abc~9.4~wx6~en".
		return (productCode + "~" + maintenanceVersion + "~" + platform + "~" + language).toLowerCase();
	}

	/**
	 * Iterates through each ProductData of the sorted list of orders to find if this is a hot fix entry that needs to be installed after this or these products. If so, add a HotFix object into the list of products.
	 * @param sortedProductList
	 * @param hotFixList
	 * @return Returns the new list of products that now includes hot fixes (if applicable).
	 */
	public static ArrayList<ProductData> insertHotFixPackages(List<ProductData> sortedProductList, List<HotFix> hotFixList) {
		
		// This works on a copy, so the caller's list is never changed.
		ArrayList<ProductData> sortedProductListWithHotFixes = new ArrayList<ProductData>(sortedProductList);

		List<HotFix> sortedHotFixList = sortHotFixInstallChain(hotFixList);

		// Process each hot fix package to be applied, and find the SPS SKU that it corresponds to so it can be inserted immediately after that product.
		for(HotFix hotFix : sortedHotFixList) {
			
			boolean insertionPointFound = false;
			
			String hotFixKey = 
				getHotFixProductKey(hotFix.getProdCode(),  hotFix.getProdMaint(), hotFix.getPlatform(), 
						hotFix.getSpsSkuData().getLanguage());

			// The search runs backwards so each hot fix lands after the last matching entry, and
			// that includes hot fixes already inserted. For example, with chain [P, Q] and sorted
			// hot fixes h1 and h2 for P, h1 goes in first to give [P, h1, Q]. h2 then matches h1
			// and follows it, giving [P, h1, h2, Q], so the sorted order is kept.
			int lastProductListIndex = sortedProductListWithHotFixes.size() - 1;

			// Search the current (sorted) install chain backwards to find the insertion point for each hotfix.

			for(int i = lastProductListIndex; i >=0; i--) {

				SpsSkuData spsSkuData;

				// Entries already inserted as hot fixes carry their own SKU data, so only other
				// entries are looked up in the deployment data.
				if (sortedProductListWithHotFixes.get(i).getType() == ProductData.TYPE_HOTFIX ) {
					spsSkuData = ((HotFix) sortedProductListWithHotFixes.get(i)).getSpsSkuData();
				} else {

					spsSkuData = Globals.g_deploymentData.getSpsSku(sortedProductListWithHotFixes.get(i).getSpsSku());
				}

				String productKey = getHotFixProductKey( 
						sortedProductListWithHotFixes.get(i).getProdCode(),  
						sortedProductListWithHotFixes.get(i).getProdMaint(), 
						sortedProductListWithHotFixes.get(i).getPlatform(), 
						spsSkuData.getLanguage());

				if (hotFixKey.equals(productKey)) {

					// the insertion point is after the current product in the list.
					sortedProductListWithHotFixes.add(i+1, hotFix);
					insertionPointFound = true;
					// Setting i to -1 ends the search, so each hot fix is inserted only once.
					i = -1; // Force loop exit and move onto the next hot fix.
				}

			}

			// Insert the hotfix at the end if no insertion point can be found.
			if (!insertionPointFound) {
				Logging.log.warning("Insertion point not found, inserting at the end of the install chain: " + hotFix.getSpsSku());

				sortedProductListWithHotFixes.add(hotFix);
			}
		}

		return sortedProductListWithHotFixes;
	}
}
