/*
 * Scans the install registry kept under a given home directory and compares every product version
 * registered for each host with the current order's deployment data. It sorts the results into
 * four queues: required installs, required maintenance, prompted installs and newer installed
 * products. The constructor opens the registry and calls loadHosts, which calls loadProducts for
 * each host. loadProducts runs loadVersions for each registered product code, then
 * addRequiredProducts to add chained requirements. It may then merge the host's MVA components
 * into one hidden entity that points at a temporary component list file. The MVA fields are
 * scratch state that these methods share for one host only, and queues and install steps are kept
 * in ascending sequence order.
 */
package com.ralnoro.ssn;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All scanning happens in the constructor, so the public getters only read the queues and flags it
 * left behind.
 */
public class SASHomeStatus {

    /**
     * Open only while the constructor runs; it is closed in its finally block, and no getter uses
     * it.
     */
    private RegistryAccess registryAccess = null;
    /**
     * Set by a sasinstall upgrade, by a queued entity whose product uses sasinstall, or by a
     * required MVA or mvs product.
     */
    private boolean upgradeSAS = false;
    private boolean sidForSASRequired = false;
    private boolean sidForSPDSRequired = false;
    /**
     * Set when a sasinstall install is registered under version "9.2".
     */
    private boolean classicSASHome = false;
    /**
     * Set by the first sasinstall entity that is queued; any later sasinstall entity is dropped
     * while it is true.
     */
    private boolean classicSASUpgrade = false;
    private String  classicSASPlatform = null;
    private boolean installedJRE = false;
    /**
     * Kept sorted by existing product name plus customer version, not by sequence number.
     */
    private Vector  newerInstalledProducts = new Vector();
    /**
     * This queue and the two below are kept in ascending sequence number order by back-to-front
     * insertion.
     */
    private Vector  requiredInstalls = new Vector();
    private Vector  promptedInstalls = new Vector();
    private Vector  requiredMaintenance = new Vector();

    // used by MVA products
    private Vector     mvaAltSkuMasterList = new Vector();
    /**
     * Master-list skus actually found installed or required; they are written, in this order, to
     * the component list file.
     */
    private Vector     mvaAltSkuList = new Vector();
    /**
     * Languages collected from installs while MVA skus are handled; a set, so duplicates collapse
     * and the order is unspecified.
     */
    private HashSet    mvaLangList = new HashSet();
    /**
     * Set when a master-list sku gets an install step or is required; it triggers the merge at the
     * end of loadProducts.
     */
    private boolean    mvaProductUpdate = false;

    /**
     * A FileNotFoundException is dropped without logging, and any other exception is logged.
     * Either way the queues hold only what was loaded before the failure. If open() returns false,
     * nothing is loaded and every flag stays false.
     */
    SASHomeStatus(String sasHome) {
	try {
	    RegistryData.setRegistry(sasHome);
	    registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
	    if (registryAccess.open())
		loadHosts();
	} catch (FileNotFoundException e) {
	} catch (Exception e) {
	    Logging.logStackTrace(e);
	} finally {
	    // Closed even when loading throws, because the constructor is the registry's only user.
	    if (registryAccess != null)
		registryAccess.close();
	}
    }

    /**
     * Hosts are handled one at a time; the MVA state is cleared at the end of each loadProducts
     * call so it does not carry over to the next host.
     */
    private void loadHosts() {
	String hosts[] = registryAccess.getInstallHosts();
	for (int i = 0; i < hosts.length; i++) {
	    loadProducts(hosts[i]);
	}
    }

    /**
     * The order of steps matters. The master list must be filled before loadVersions, which checks
     * it. Requirements are chased only after every code is loaded, and the MVA merge comes last so
     * it sees every queued entity.
     */
    private void loadProducts(String host) {
	// save sasinstall product for MVA SAS products
	ProductData sasinstallData = null;
	// mac, mvs and vmi hosts skip the sasinstall lookup, so their master list stays empty and no
	// MVA merge can happen for them.
	if (!"mac".equals(host) && !"mvs".equals(host) && !"vmi".equals(host)) {
	    sasinstallData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", host);
	    if ((sasinstallData != null) && (sasinstallData.getChainingCmd(false).indexOf("!CMPLIST") > -1))
		mvaAltSkuMasterList.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(sasinstallData.getSpsSku())));
	}

	String codes[] = registryAccess.getInstallCodes(host);
	for (int x = 0; x < codes.length; x++)
	    loadVersions(host, codes[x]);
	// Chases the requirements of the entities queued so far; missing ones are added to
	// requiredInstalls or marked for the MVA merge.
	addRequiredProducts(requiredInstalls, host);
	addRequiredProducts(requiredMaintenance, host);

	// update for any MVA products
	if (mvaProductUpdate) {
            // make component list file
	    File mvaCompList = null;
	    try {
		// If the temp file cannot be created, mvaCompList stays null and the whole merge below is
		// skipped, leaving the queued entities untouched.
		mvaCompList = File.createTempFile("mvacomplist", ".ini", new File(Globals.g_tempLocation));
	    } catch (Exception e) {
		Logging.log.severe("Error creating temporary mvacomplist file at "+Globals.g_tempLocation);
	    }
	    if (mvaCompList != null) {
		BufferedWriter bw = null;
		try {
		    bw = new BufferedWriter(new FileWriter(mvaCompList));
		    // The file holds a section header, then one numbered line per sku. For skus A and B it
		    // reads "[CommandLineComponents]", "Comp1=A", "Comp2=B".
		    bw.append("[CommandLineComponents]");
		    bw.newLine();
		    int compNum = 1;
		    for (Enumeration e = mvaAltSkuList.elements() ; e.hasMoreElements() ;) {
			// The post-increment makes the first entry Comp1.
			bw.append("Comp"+compNum++ +"="+(String)e.nextElement());
			bw.newLine();
		    }
		} catch (Exception e) {
		    // Any write, flush or close failure sets mvaCompList to null, which skips the merge
		    // below.
		    Logging.log.severe("Error writing to temporary mvacomplist file: "+mvaCompList.getAbsolutePath());
		    mvaCompList = null;
		} finally {
		    try {
			if (bw != null)
			    bw.flush();
		    } catch (IOException e) {
			Logging.log.severe("Error flushing temporary mvacomplist file: "+mvaCompList.getAbsolutePath());
			mvaCompList = null;
		    } finally {
			try {
			    if (bw != null)
				bw.close();
			} catch (IOException f) {
			    Logging.log.severe("Error closing temporary mvacomplist file: "+mvaCompList.getAbsolutePath());
			    mvaCompList = null;
			}
		    }
		}
	    }

	    // This block runs only if the component list was fully written.
	    if (mvaCompList != null) {
		// loop through required maintenance and installs and remove install steps if AltSku on master list
		for (Enumeration e = requiredMaintenance.elements() ; e.hasMoreElements() ;) {
		    UpdateEntity entity = (UpdateEntity)e.nextElement();
		    if (mvaAltSkuMasterList.contains(entity.getBaseAltSku()))
			entity.removeInstallSteps();
		}
		for (Enumeration e = requiredInstalls.elements() ; e.hasMoreElements() ;) {
		    UpdateEntity entity = (UpdateEntity)e.nextElement();
		    if (mvaAltSkuMasterList.contains(entity.getBaseAltSku()))
			entity.removeInstallSteps();
		}

		// The set gives no fixed order, so the language order in this array can differ from run to
		// run.
		String languages[] = (String[])mvaLangList.toArray(new String[0]);
		// One hidden entity, keyed by the sasinstall sku, stands in for all the MVA components
		// whose own install steps were just removed.
		UpdateEntity entity = new UpdateEntity(sasinstallData.getSpsSku(), host);
		entity.setUpdateHidden(true);
		entity.setSequenceNumber(sasinstallData.getSequenceNum());
		entity.setExistingProductName(sasinstallData.getProdName());
		entity.setExistingProductVersion(sasinstallData.getProdVersion());
		entity.setExistingCustomerVersion(sasinstallData.getProdCustVersion());
		entity.setExistingLastPortDate(sasinstallData.getLastPortDate());
		entity.setExistingLanguages(languages);
		// When Utils.getOS() returns 1, the path is quoted and joined with "="; otherwise it is
		// joined with a space.
		if (Utils.getOS() == 1)
		    entity.setSelectedMVAProdsCmdOp("-cmplist=\""+mvaCompList.getAbsolutePath()+"\"");
		else
		    entity.setSelectedMVAProdsCmdOp("-cmplist "+mvaCompList.getAbsolutePath());

		// start with installing MVA engine
		entity.addInstallStep(sasinstallData);

		// add maintenance for MVA components, language neutral first then each language
		for (Enumeration e = mvaAltSkuList.elements() ; e.hasMoreElements() ;) {
		    // The steps are added xx first and then by language, but addInstallStep re-sorts by
		    // sequence number, so the final step order follows sequence numbers, not this loop. A
		    // missing maintenance entry (null) is skipped.
		    SpsSkuData spsSku = Globals.g_deploymentData.getSpsSku((String)e.nextElement());
		    ProductData baseMaintenance = Globals.g_deploymentData.getMaintenance(Globals.g_order, spsSku.getProdCode(), host, "xx");
		    if (baseMaintenance != null)
			entity.addInstallStep(baseMaintenance);
		    for (int y = 0; y < languages.length; y++) {
			baseMaintenance = Globals.g_deploymentData.getMaintenance(Globals.g_order, spsSku.getProdCode(), host, languages[y]);
			if (baseMaintenance != null)
			    entity.addInstallStep(baseMaintenance);
		    }
		}

		// add MVA entity into the required installs by sequence number
		for (int x = requiredInstalls.size() - 1; x >= -1 ; x--) {
		    if (x == -1) {
			requiredInstalls.add(x+1,entity);
		    } else {
			UpdateEntity tmpEntity = (UpdateEntity)requiredInstalls.get(x);
			if (tmpEntity.getSequenceNumber() <= entity.getSequenceNumber()) {
			    requiredInstalls.add(x+1, entity);
			    x = -1;
			}
		    }
		}
	    }
	}

	// reset mva variables
	mvaAltSkuMasterList.clear();
	mvaAltSkuList.clear();
	mvaLangList.clear();
	mvaProductUpdate = false;
    }

    /**
     * Handles every registered version of one product code on one host. Invalid installs are
     * removed from the registry, and each valid one may yield an entity in one of the queues or in
     * newerInstalledProducts.
     */
    private void loadVersions(String host, String code) {
	String versions[] = registryAccess.getInstallVersions(code, host);
	for (int v = 0; v < versions.length; v++) {
	    String version  = versions[v];
	    ProductData productData = null;
	    ProductData productArray[] = null;
	    boolean newerInstalledProduct = false;

	    // An invalid install leaves productData null, so nothing else is done for that version.
	    if (!isValidInstallation(code, version, host))
		registryAccess.removeInstall(code, version, host);
	    else if (Globals.g_skipSASUpdate || Globals.g_order == null)
		continue;
	    else {
		// With one product entry it is used as is. Otherwise the first entry whose sku language is
		// xx, en or ne is used, and failing that the first entry. An empty array leaves
		// productData null.
		productArray = Globals.g_deploymentData.getProductArray(Globals.g_order, code, host);
		if (productArray.length == 1)
		    productData = productArray[0];
		else {
		    for (int pCount = 0; (pCount < productArray.length) && (productData == null); pCount++) {
			String language = Globals.g_deploymentData.getSpsSku(productArray[pCount].getSpsSku()).getLanguage();
			if (   ("xx".equals(language))  // language neutral
			    || ("en".equals(language))  // english
			    || ("ne".equals(language))  // native
			   )
			    productData = productArray[pCount];
		    }
		}
		if (productData == null && productArray.length > 0)
		    productData = productArray[0];		

		// Only a sasinstall registered as "9.2" goes on to the checks below. Any other registered
		// version has its settings carried forward and its languages collected, and then
		// productData is cleared, so no entity is built for it.
		if ("sasinstall".equalsIgnoreCase(code)) {
		    if ("9.2".equals(version)) {
			classicSASHome = true;
		    } else if (productData != null) {
			if (!"9.2".equals(productData.getProdVersion())) {
			    // register the order's version with the settings of the existing install
			    if (!isValidInstallation(productData.getProdCode(), productData.getProdVersion(), host)) {
				// copy display name and location to the order's version
				String basePath = null;
				String tempPath = registryAccess.getInstallDisplayName(code, version, host);
				if ((tempPath != null) && (tempPath.length() > 0))
				    registryAccess.setInstallDisplayName(productData.getProdCode(), productData.getProdVersion(), host, tempPath);
				basePath = registryAccess.getInstallLoc(code, version, host);
				if ((basePath != null) && (basePath.length() > 0)) {
				    registryAccess.setInstallLoc(productData.getProdCode(), productData.getProdVersion(), host, basePath);
				}

				// copy key file location to the order's version
				tempPath = registryAccess.getInstallKeyFile(code, version, host);
				if ((tempPath != null) && (tempPath.length() > 0)) {
				    registryAccess.setInstallKeyFile(productData.getProdCode(), productData.getProdVersion(), host, tempPath);
				}

				// copy any language settings to the order's version
				String temp[] = registryAccess.getInstallLanguages(code, version, host);
				for (int x = 0; x < temp.length; x++) 
				    registryAccess.addInstallLanguage(productData.getProdCode(), productData.getProdVersion(), host, temp[x]);
			    }
			    // Read after the copy, so copied languages are included.
			    mvaLangList.addAll(Arrays.asList(registryAccess.getInstallLanguages(productData.getProdCode(), productData.getProdVersion(), host)));
			}
			productData = null;
		    }
		}
	    }

	    // The entity is built before the queue is decided and may be dropped if productData is
	    // cleared below.
	    if (productData != null) {
		// create update entity for product and prompt path, may not be used
		Vector installQueue = requiredMaintenance;
		UpdateEntity entity = new UpdateEntity(productData.getSpsSku(), host);
		entity.setSequenceNumber(productData.getSequenceNum());
		String productName = registryAccess.getInstallDisplayName(code, version, host);
		if ((productName == null) || (productName.length() == 0))
		    productName = productData.getProdName();
		String lastPortDate = null;
		// These optional registry methods are called only when containsMethod reports them.
		// Otherwise lastPortDate stays null, languages stay empty and customerVersion falls back
		// to the registered version.
		if (registryAccess.containsMethod("getInstallLastPortDate", new Class[]{String.class, String.class, String.class}))
		    lastPortDate = registryAccess.getInstallLastPortDate(code, version, host);
		String customerVersion = null;
		String languages[] = new String[0];
		if (registryAccess.containsMethod("getMaintLevel", new Class[]{String.class, String.class, String.class})) {
		    if (registryAccess.getMaintLevel(code, version, host) != null)
			customerVersion = registryAccess.getMaintDisplayName(code, version, host,
									     registryAccess.getMaintLevel(code, version, host));
		    languages = registryAccess.getInstallLanguages(code, version, host);
		}
		if ((customerVersion == null) || (customerVersion.length() == 0))
		    customerVersion = version;
		entity.setExistingProductName(productName);
		entity.setExistingProductVersion(version);
		entity.setExistingCustomerVersion(customerVersion);
		entity.setExistingLastPortDate(lastPortDate);
		entity.setExistingLanguages(languages);

		// check for MVA Sku programs for sasinstall program
		for (int x = 0; x < productArray.length; x++) {
		    if (mvaAltSkuMasterList.contains(productArray[x].getSpsSku()) && 
			("en".equals(Globals.g_deploymentData.getSpsSku(productArray[x].getSpsSku()).getLanguage()))) { 
			mvaAltSkuList.add(productArray[x].getSpsSku());
			if (registryAccess.containsMethod("getInstallLanguages", new Class[]{String.class, String.class, String.class}))
			    mvaLangList.addAll(Arrays.asList(registryAccess.getInstallLanguages(code, version, host)));
		    }
		}

		// javaruntime is only flagged as installed, no updates here
		if ("javaruntime".equalsIgnoreCase(productData.getProdCode())) {
		    productData = null;
		    installedJRE = true;
		// prompted products, or the order is newer than the installed version
		} else if (productData.getPrompt() || isNewerVersion(productData.getProdVersion(), productData.getLastPortDate(), version, lastPortDate)) {
		    // has the user been prompted by the order to install?
		    if (productData.getPrompt()) {
				// Prompted products go to promptedInstalls. Unless prompting is forced, valid
				// installs are counted, stopping at 2. With fewer than 2, a non-default version's
				// display name and location are moved to "default", the old version is removed,
				// and the product is not prompted. Example: a single valid "1.0" becomes
				// "default".
				installQueue = promptedInstalls;
				if (!Globals.g_forceThirdPartyPrompt) {
				    // count the valid installs of the prompted product
				    String compareVersions[] = registryAccess.getInstallVersions(code, host);
				    int validInstalls = 0;
				    for (int x = 0; (validInstalls < 2) && (x < compareVersions.length); x++) {
					if (isValidInstallation(code, compareVersions[x], host))
					    validInstalls++;
				    }
				    if (validInstalls < 2) {
					if (!"default".equals(version)) {
					    // register display name and location under the default version
					    String basePath = null;
					    String tempPath = registryAccess.getInstallDisplayName(code, version, host);
					    if ((tempPath != null) && (tempPath.length() > 0))
						registryAccess.setInstallDisplayName(code, "default", host, tempPath);
					    basePath = registryAccess.getInstallLoc(code, version, host);
					    if ((basePath != null) && (basePath.length() > 0)) {
						registryAccess.setInstallLoc(code, "default", host, basePath);
					    }
					    registryAccess.removeInstall(code, version, host);
					}
					productData = null;
				    }
				}
		    } else if (Globals.g_maintOnly) {
			productData = null;
		    } else if (!isValidInstallation(productData.getProdCode(), productData.getProdVersion(), host)) {
			installQueue = requiredInstalls;
		    } else {
			productData = null;
		    }

		    if (productData != null) {
			// did the required product already have an update entity added?
			for (Enumeration e = installQueue.elements() ; (productData != null) && e.hasMoreElements() ;) {
			    UpdateEntity tmpEntity = (UpdateEntity)e.nextElement();
			    if (tmpEntity.getBaseAltSku().equals(productData.getSpsSku())) {
				if (isNewerVersion(version, lastPortDate, tmpEntity.getExistingProductVersion(), tmpEntity.getExistingLastPortDate())) {
				    tmpEntity.setExistingProductName(entity.getExistingProductName());
				    tmpEntity.setExistingProductVersion(entity.getExistingProductVersion());
				    tmpEntity.setExistingCustomerVersion(entity.getExistingCustomerVersion());
				    tmpEntity.setExistingLastPortDate(entity.getExistingLastPortDate());
				    tmpEntity.setExistingLanguages(entity.getExistingLanguages());
				}
				productData = null;
			    }
			}

			if (productData != null) {
			    // the SAS Installer product upgrades the SAS home
			    if ("sasinstall".equalsIgnoreCase(code)) {
				// ensure not previously set and then check for sas home to be updated
				if (classicSASUpgrade) {
				    productData = null;
				} else if (!"9.2".equals(entity.getUpdatedProductVersion())) {
				    upgradeSAS = true;
				    classicSASUpgrade = true;
				    sidForSASRequired = true;
				    classicSASPlatform = host;
				    entity.setClassicSASUpgrade(true);
				}
			    } else if ("spds".equalsIgnoreCase(code)) {
				sidForSPDSRequired = true;
			    }
			    if (productData != null) {
				// add an install step for each non-maintenance sku of the product
				for (int x = 0; x < productArray.length; x++) {
				    // skip any maintenance
				    if (Globals.g_deploymentData.getSpsSku(productArray[x].getSpsSku()).isMaintenance())
					continue;
				    if (productArray[x].getPrompt() ||
					(productArray[x].getChainingRef(false).length() > 0)) {
					entity.addInstallStep(productArray[x]);
				    } else if (mvaAltSkuMasterList.contains(productArray[x].getSpsSku())) {
					mvaProductUpdate = true;
					entity.addInstallStep(productArray[x]);
				    } else {
					productData = null;
				    }
				}
			    }
			}
		    }
		} else if (!version.equals(productData.getProdVersion())) {
		    productData = null;
		    newerInstalledProduct = true;
		}
	    
		if (productData != null) {
		    // For sasinstall, all maintenance for the order's en MVA skus is queued; skus the
		    // deployment data does not know are skipped.
		    if ("sasinstall".equalsIgnoreCase(productData.getProdCode())) {
			// check for MVA SAS programs and queue up maintenance install steps
			String mvaAltSkus[] = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(productData.getSpsSku());
			SpsSkuData mvaSpsSku = null;
			for (int x = 0; x < mvaAltSkus.length; x++) {
			    mvaSpsSku = Globals.g_deploymentData.getSpsSku(mvaAltSkus[x]);
			    if ((mvaSpsSku != null) && "en".equals(mvaSpsSku.getLanguage())) {
				ProductData[] mvaProducts = Globals.g_deploymentData.getMaintenance(Globals.g_order,
										    mvaSpsSku.getProdCode(),
										    host);
				for (int y = 0; y < mvaProducts.length; y++)
				    entity.addInstallStep(mvaProducts[y]);
			    }
			}
		    } else {
			// The installed maintenance level is 0 when the registry lacks getMaintLevel or holds
			// no value. Languages are not read for mvs.
			boolean maintDefined = false;
			int installMaintLevel = 0;
			String currentMaintString = null;
			languages = new String[0];
			if (registryAccess.containsMethod("getMaintLevel", new Class[]{String.class, String.class, String.class})) {
			    currentMaintString = registryAccess.getMaintLevel(productData.getProdCode(), productData.getProdVersion(), host);
			    if ((currentMaintString != null) && (currentMaintString.length() > 0))
				installMaintLevel = Integer.parseInt(currentMaintString);
			    // languages are not read for MVS
			    if (!"mvs".equals(host))
				languages = registryAccess.getInstallLanguages(productData.getProdCode(), productData.getProdVersion(), host);
			}
			// Without languages, every maintenance entry for the code is compared. With languages,
			// the xx entry is compared and then each language's entry. In each comparison, an
			// order level below the installed one marks the install newer, and a higher one (or
			// forced maintenance) adds a step. Example: installed 3, order 5 adds a step; order 2
			// marks newer; order 3 does nothing unless forced.
			if (languages.length == 0) {
			    // look for base maintenance
			    ProductData baseMaintenance = null;
			    ProductData[] maintenanceArray = Globals.g_deploymentData.getMaintenance(Globals.g_order, code, host);
			    for (int x = 0; x < maintenanceArray.length; x++) {
				baseMaintenance = maintenanceArray[x];
				if (baseMaintenance.getProdMaint().length() > 0) {
				    maintDefined = true;
				    // has a maintenance level been installed newer than the order?
				    if (Integer.parseInt(baseMaintenance.getProdMaint()) < installMaintLevel)
					newerInstalledProduct = true;
				    else if (Globals.g_forceMaint || (Integer.parseInt(baseMaintenance.getProdMaint()) > installMaintLevel))
					entity.addInstallStep(baseMaintenance);
				}
			    }
			} else {
			    // look for base maintenance
			    ProductData baseMaintenance = Globals.g_deploymentData.getMaintenance(Globals.g_order, code, host, "xx");
			    if ((baseMaintenance != null) && (baseMaintenance.getProdMaint().length() > 0)) {
				maintDefined = true;
				// has a maintenance level been installed newer than the order?
				if (Integer.parseInt(baseMaintenance.getProdMaint()) < installMaintLevel)
				    newerInstalledProduct = true;
				else if (Globals.g_forceMaint || (Integer.parseInt(baseMaintenance.getProdMaint()) > installMaintLevel))
				    entity.addInstallStep(baseMaintenance);
			    }
			    // look for each language
			    for (int y = 0; y < languages.length; y++) {
				baseMaintenance = Globals.g_deploymentData.getMaintenance(Globals.g_order, code, host, languages[y]);
				if ((baseMaintenance != null) && (baseMaintenance.getProdMaint().length() > 0)) {
				    maintDefined = true;
				    // has a maintenance level been installed newer than the order?
				    if (Integer.parseInt(baseMaintenance.getProdMaint()) < installMaintLevel)
					newerInstalledProduct = true;
				    else if (Globals.g_forceMaint || (Integer.parseInt(baseMaintenance.getProdMaint()) > installMaintLevel))
					entity.addInstallStep(baseMaintenance);
				}
			    }
			}

			// reuse base program for maintenance info if none defined in maintenance master data
			if (!maintDefined) {
			    // With no maintenance data, the base program's own level is compared. If it has
			    // none, any installed level above 0 marks the install newer, e.g. installed 1
			    // against an empty level.
			    if (productData.getProdMaint().length() > 0) {
				if (Integer.parseInt(productData.getProdMaint()) < installMaintLevel)
				    newerInstalledProduct = true;
			    } else if (installMaintLevel > 0) {
				newerInstalledProduct = true;
			    }
			}
		    }

		    // Only entities with at least one step are queued, so the same entity can be both
		    // queued and listed as newer.
		    if (entity.getInstallSteps().size() > 0) {
			if (productData.getUseSASINSTALL())
			    upgradeSAS = true;

			// loop through queue and place entity at proper location
			for (int x = installQueue.size() - 1; x >= -1 ; x--) {
			    if (x == -1) {
				installQueue.add(x+1,entity);
			    } else {
				UpdateEntity tmpEntity = (UpdateEntity)installQueue.get(x);
				if (tmpEntity.getSequenceNumber() <= entity.getSequenceNumber()) {
				    installQueue.add(x+1, entity);
				    x = -1;
				}
			    }
			}
		    }
		}

		if (newerInstalledProduct) {
		    // loop through queue and place entity at proper location, sorted by name and version
		    String prodName = entity.getExistingProductName() + entity.getExistingCustomerVersion();
		    for (int x = newerInstalledProducts.size() - 1; x >= -1 ; x--) {
			if (x == -1) {
			    newerInstalledProducts.add(x+1,entity);
			} else {
			    UpdateEntity tmpEntity = (UpdateEntity)newerInstalledProducts.get(x);
			    String tmpProdName = tmpEntity.getExistingProductName() + tmpEntity.getExistingCustomerVersion();
			    if (tmpProdName.compareTo(prodName) <= 0) {
				newerInstalledProducts.add(x+1, entity);
				x = -1;
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * For each entity in the given queue, each sku the order requires on this host is found by
     * exact sku match. It is acted on only when no version of its product code is registered on
     * the host and requiredInstalls holds no entity for that sku. A match with a chaining
     * reference gets a hidden entity of its own; one on the master list is deferred to the MVA
     * merge.
     */
    private void addRequiredProducts(Vector queue, String host) {
	ProductData productData;
	ProductData[] productArray = null;
	for (Enumeration e = queue.elements() ; e.hasMoreElements() ;) {
	    UpdateEntity entity = (UpdateEntity)e.nextElement();
	    String requirements[] = Globals.g_deploymentData.getOrder(Globals.g_order).chaseRequirements(entity.getBaseAltSku(), host);
	    for (int x = 0; x < requirements.length; x++) {
		productData = null;
		productArray = Globals.g_deploymentData.getProductArray(Globals.g_order, 
									Globals.g_deploymentData.getSpsSku(requirements[x]).getProdCode(),
									host);
		for (int y = 0; (productData == null) && (y < productArray.length); y++) {
		    if (requirements[x].equals(productArray[y].getSpsSku()))  
			productData = productArray[y];
		}
		if (productData != null) {
		    String versions[] = registryAccess.getInstallVersions(productData.getProdCode(), host);
		    if (versions.length == 0) {
			// Duplicates are checked against requiredInstalls even when the queue being chased is
			// requiredMaintenance.
			for (Enumeration a = requiredInstalls.elements() ; (productData != null) && a.hasMoreElements() ;) {
			    UpdateEntity tmpEntity = (UpdateEntity)a.nextElement();
			    if (tmpEntity.getBaseAltSku().equals(productData.getSpsSku())) {
				productData = null;
			    }
			}
			if (productData != null) {
			    if (productData.getChainingRef(false).length() > 0) {
				String languages[] = new String[0];
				// MVA product, or an MVS product installed through sasinstall
				if (mvaAltSkuMasterList.contains(productData.getSpsSku()) || 
				    ("mvs".equals(host) && productData.getUseSASINSTALL())) {
				    if ("mvs".equals(host))
					// languages are not used for MVS
					languages = new String[0];
				    else
					languages = (String[])mvaLangList.toArray(new String[0]);
				    upgradeSAS = true;
				}
				entity = new UpdateEntity(productData.getSpsSku(), host);
				entity.setUpdateHidden(true);
				entity.setSequenceNumber(productData.getSequenceNum());
				entity.setExistingProductName(productData.getProdName());
				entity.setExistingProductVersion(null);
				entity.setExistingCustomerVersion(null);
				entity.setExistingLastPortDate(null);
				entity.setExistingLanguages(languages);
				// Adds each non-maintenance entry that has a chaining reference. xx entries are
				// always added; other languages are added when no languages are set or the
				// language is in the list. Example: with languages {"de"}, the xx and de entries
				// are added and fr is skipped. Setting z to languages.length ends the search after
				// the first match.
				for (int y = 0; y < productArray.length; y++) {
				    if (productArray[y].getChainingRef(false).length() > 0) {
					SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(productArray[y].getSpsSku());
					if (spsSkuData.isMaintenance())
					    continue;
					else if ("xx".equals(spsSkuData.getLanguage()))
					    entity.addInstallStep(productArray[y]);
					else if (languages.length == 0)
					    entity.addInstallStep(productArray[y]);
					else {
					    for (int z = 0; z < languages.length; z++) {
						if (languages[z].equals(spsSkuData.getLanguage())) {
						    entity.addInstallStep(productArray[y]);
						    z = languages.length;
						}
					    }
					}
				    }
				}
				// Then xx maintenance and each language's maintenance are added, skipping any that
				// do not exist.
				ProductData baseMaintenance = Globals.g_deploymentData.getMaintenance(Globals.g_order, productData.getProdCode(), host, "xx");
				if (baseMaintenance != null)
				    entity.addInstallStep(baseMaintenance);
				for (int y = 0; y < languages.length; y++) {
				    baseMaintenance = Globals.g_deploymentData.getMaintenance(Globals.g_order, productData.getProdCode(), host, languages[y]);
				    if (baseMaintenance != null)
					entity.addInstallStep(baseMaintenance);
				}

				// insert update entity into required install queue based on sequence number
				for (int y = requiredInstalls.size() - 1; y >= -1 ; y--) {
				    if (y == -1) {
					requiredInstalls.add(y+1,entity);
				    } else {
					UpdateEntity tmpEntity = (UpdateEntity)requiredInstalls.get(y);
					if (tmpEntity.getSequenceNumber() <= entity.getSequenceNumber()) {
					    requiredInstalls.add(y+1, entity);
					    y = -1;
					}
				    }
				}
			    } else if (mvaAltSkuMasterList.contains(productData.getSpsSku())) {
				mvaProductUpdate = true;
				if (!mvaAltSkuList.contains(productData.getSpsSku()))  
				    mvaAltSkuList.add(productData.getSpsSku());
			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * Recursively returns true as soon as a regular file is found at any depth. Empty directories
     * give false and the search moves on. listFiles returning null (not a directory, or
     * unreadable) also gives false.
     */
    private boolean containsFiles(File file) {
	boolean fileExists = false;

        File[] keyFileList = file.listFiles();
        if (keyFileList != null)
            for (int x = 0; (!fileExists && x < keyFileList.length); x++)
                if (keyFileList[x].isDirectory())
                    fileExists = containsFiles(keyFileList[x]);
                else
                    fileExists = true;
	return fileExists;
    }

    /**
     * A registered key file must be an existing regular file, and the location is then not
     * checked. Without a key file, the location must contain at least one file. With neither
     * registered, the install is invalid.
     */
    private boolean isValidInstallation(String productCode, String version, String host) {
        //  check for existence of keyfile or directory
	boolean isValid = false;

	String loc = registryAccess.getInstallLoc(productCode, version, host);
	String keyFile = registryAccess.getInstallKeyFile(productCode, version, host);

	// an MVS location not starting with "/" is accepted without checking files
	if ("mvs".equals(host) && (loc != null) && !loc.startsWith("/")) {
	    isValid = true;
	} 
	// keyfile validation
	if (!isValid) {
	    if (keyFile != null)
		isValid = (new File(keyFile)).isFile();
	    else if (loc != null)
		isValid = containsFiles(new File(loc));
	}

	return isValid;
    }

    /**
     * Equal version strings are never newer, whatever their port dates. With no port dates,
     * numeric version parts decide. Otherwise port dates in the nine-character US "ddMMMyyyy" form
     * are compared; a missing or other-length date counts as 0, so an order with a date beats an
     * install without one. The order must be strictly later.
     */
    public boolean isNewerVersion(String orderVersion, String orderLastPortDate, String installVersion, String installLastPortDate) {
	boolean newVersion = false;
	if (!orderVersion.equals(installVersion)) {
	    if ((orderLastPortDate == null) && (installLastPortDate == null)) {
		newVersion = isNewerVersion(orderVersion, installVersion);
	    } else {
		long orderPortLong = 0;
		long installPortLong = 0;
		if ((orderLastPortDate != null) && (orderLastPortDate.length() == 9))
		    orderPortLong = new java.text.SimpleDateFormat("ddMMMyyyy", Locale.US).parse(orderLastPortDate , 
												 new java.text.ParsePosition(0)).getTime();
		if ((installLastPortDate != null) && (installLastPortDate.length() == 9))
		    installPortLong = new java.text.SimpleDateFormat("ddMMMyyyy", Locale.US).parse(installLastPortDate , 
												   new java.text.ParsePosition(0)).getTime();
		if (orderPortLong > installPortLong)
		    newVersion = true;
	    }
	}
	return newVersion;
    }

    /**
     * Versions are split into a major part, a one-digit minor and the remaining micro digits,
     * compared in that order, with the first difference deciding. Example: "9.4" gives 9,4,0 and
     * "9.45" gives 9,4,5, and "9.4" against "9.3" is newer. A string that does not match, such as
     * "default" or "9.4.1", gives false.
     */
    private boolean isNewerVersion(String orderVersion, String installVersion) {
	Pattern   thePattern;
	Matcher   theMatcher;
	boolean   goodData = true;
	boolean   newVersion = false;
	int       major1 = 0;
	int       minor1 = 0;
	int       micro1 = 0;
	int       major2 = 0;
	int       minor2 = 0;
	int       micro2 = 0;

	thePattern = Pattern.compile("^(\\d+)\\.(\\d)(\\d*)$");
	if (goodData) {
	    theMatcher = thePattern.matcher(orderVersion);
	    if (!theMatcher.find())
		goodData = false;
	    else {
		try {
		    // An empty micro group or an oversized part throws here, leaving that part and the
		    // later ones at 0.
		    major1 = new Integer(theMatcher.group(1)).intValue();
		    minor1 = new Integer(theMatcher.group(2)).intValue();
		    micro1 = new Integer(theMatcher.group(3)).intValue();
		} catch (NumberFormatException e) {
		    // an empty micro part leaves it at 0
		}
	    }
	}
	if (goodData) {
	    theMatcher = thePattern.matcher(installVersion);
	    if (!theMatcher.find())
		goodData = false;
	    else {
		try {
		    major2 = new Integer(theMatcher.group(1)).intValue();
		    minor2 = new Integer(theMatcher.group(2)).intValue();
		    micro2 = new Integer(theMatcher.group(3)).intValue();
		} catch (NumberFormatException e) {
		    // an empty micro part leaves it at 0
		}
	    }
	}

	if (goodData) {
	    int orderData[] = { major1, minor1, micro1 };
	    int regData[] = { major2, minor2, micro2 };
	    for(int x = 0; x < orderData.length; x++) {
		if (orderData[x] < regData[x])
		    break;
		else if (orderData[x] > regData[x]) {
		    newVersion = true;
		    break;
		}
	    }
	}

	return newVersion;
    }

    /**
     * Same back-to-front insertion: an entry goes after the last one with an equal or lower
     * sequence number. addInstallStep uses it, so each entity's steps stay sorted with ties in
     * arrival order.
     */
    public static void addProductBySequence(Vector queue, ProductData entity) {
        // loop through queue and place entity at proper location
        for (int y = queue.size() - 1; y >= -1 ; y--) {
            if (y == -1) {
                queue.add(y+1,entity);
            } else {
                ProductData tmpEntity = (ProductData)queue.get(y);
                if (tmpEntity.getSequenceNum() <= entity.getSequenceNum()) {
                    queue.add(y+1, entity);
                    y = -1;
                }
            }
        }
    }

    /**
     * Returns a new array, but the entities in it are the live objects held in the queue.
     */
    public UpdateEntity[] getNewerInstalledProducts() {
	return (UpdateEntity[])newerInstalledProducts.toArray(new UpdateEntity[0]);
    }

    public UpdateEntity[] getRequiredInstalls() {
	return (UpdateEntity[])requiredInstalls.toArray(new UpdateEntity[0]);
    }

    /**
     * Concatenates steps entity by entity in queue order; each entity's steps are sorted, but the
     * combined list is not re-sorted. Entities whose steps were removed add nothing.
     */
    public ProductData[] getRequiredInstallSteps() {
	Vector installSteps = new Vector();
	Enumeration e = requiredInstalls.elements();
	while (e.hasMoreElements())
	    installSteps.addAll(((UpdateEntity)e.nextElement()).getInstallSteps());

	return (ProductData[])installSteps.toArray(new ProductData[0]);
    }

    public UpdateEntity[] getPromptedInstalls() {
	return (UpdateEntity[])promptedInstalls.toArray(new UpdateEntity[0]);
    }

    public ProductData[] getPromptedInstallSteps() {
	Vector installSteps = new Vector();
	Enumeration e = promptedInstalls.elements();
	while (e.hasMoreElements())
	    installSteps.addAll(((UpdateEntity)e.nextElement()).getInstallSteps());

	return (ProductData[])installSteps.toArray(new ProductData[0]);
    }

    public UpdateEntity[] getRequiredMaintenance() {
	return (UpdateEntity[])requiredMaintenance.toArray(new UpdateEntity[0]);
    }

    public ProductData[] getRequiredMaintenanceInstallSteps() {
	Vector installSteps = new Vector();
	Enumeration e = requiredMaintenance.elements();
	while (e.hasMoreElements())
	    installSteps.addAll(((UpdateEntity)e.nextElement()).getInstallSteps());

	return (ProductData[])installSteps.toArray(new ProductData[0]);
    }

    public String getClassicSASPlatform() {
	return classicSASPlatform;
    }

    /**
     * Prompted installs do not count. An entity left with no steps after the MVA merge still
     * counts.
     */
    public boolean updatesRequired() {
	return (!requiredInstalls.isEmpty() || !requiredMaintenance.isEmpty());
    }

    public boolean isSASUpgrade() {
	return upgradeSAS;
    }

    public boolean isClassicSASHome() {
	return classicSASHome;
    }

    public boolean isClassicSASUpgrade() {
	return classicSASUpgrade;
    }

    public boolean isSASSIDRequired() {
	return sidForSASRequired;
    }

    public boolean isSPDSSIDRequired() {
	return sidForSPDSRequired;
    }

    public boolean isNewerSASHome() {
	return !newerInstalledProducts.isEmpty();
    }

    public boolean isJREInstalled() {
	return installedJRE;
    }

    /**
     * Describes one queued update: what is installed now, what the steps will install, and the
     * steps sorted by sequence number.
     */
    public class UpdateEntity {
	private String baseAltSku;
	private String host;
	private boolean updateHidden = false;
	private boolean classicSASUpgrade = false;
	/**
	 * Decides where the entity is placed in a queue.
	 */
	private long    sequenceNumber;
	private String existingProductName;
	private String existingProductVersion;
	private String existingCustomerVersion;
	private String existingLastPortDate;
	private String existingLanguages[];
	private String selectedMVAProdsCmdOp;
	/**
	 * These three fields are derived by addInstallStep, not set directly.
	 */
	private String updatedProductName;
	private String updatedProductVersion;
	private String updatedCustomerVersion;
	private Vector installSteps = new Vector();

	UpdateEntity(String baseAltSku, String host) {
	    this.baseAltSku = baseAltSku;
	    this.host = host;
	}

	protected void setSequenceNumber(long sequenceNumber) {
	    this.sequenceNumber = sequenceNumber;
	}

	public void setUpdateHidden(boolean updateHidden) {
	    this.updateHidden = updateHidden;
	}

	public void setClassicSASUpgrade(boolean classicSASUpgrade) {
	    this.classicSASUpgrade = classicSASUpgrade;
	}

	protected void setExistingProductName(String existingProductName) {
	    this.existingProductName = existingProductName;
	}

	protected void setExistingProductVersion(String existingProductVersion) {
	    this.existingProductVersion = existingProductVersion;
	}

	protected void setExistingCustomerVersion(String existingCustomerVersion) {
	    this.existingCustomerVersion = existingCustomerVersion;
	}

	protected void setExistingLastPortDate(String existingLastPortDate) {
	    this.existingLastPortDate = existingLastPortDate;
	}

	protected void setExistingLanguages(String existingLanguages[]) {
	    this.existingLanguages = existingLanguages;
	}

	protected void setSelectedMVAProdsCmdOp(String selectedMVAProdsCmdOp) {
	    this.selectedMVAProdsCmdOp = selectedMVAProdsCmdOp;
	}

	/**
	 * For a normal entity, every step overwrites the updated name and versions, so they reflect
	 * the last step added, not the highest sequence number. For a classic upgrade, only sasinstall
	 * and base steps change the versions, and only sasinstall changes the name. Every step is
	 * still added.
	 */
	protected void addInstallStep(ProductData installStep) {
	    if ((!classicSASUpgrade) || 
		("sasinstall".equalsIgnoreCase(installStep.getProdCode())) ||
		("base".equalsIgnoreCase(installStep.getProdCode()))) {
		if ((!classicSASUpgrade) || "sasinstall".equalsIgnoreCase(installStep.getProdCode()))
		    updatedProductName = installStep.getProdName();
		updatedProductVersion = installStep.getProdVersion();
		updatedCustomerVersion = installStep.getProdCustVersion();
	    }
	    SASHomeStatus.addProductBySequence(installSteps, installStep);
	}

	/**
	 * Leaves the updated fields and the entity's place in its queue unchanged.
	 */
	protected void removeInstallSteps() {
	    installSteps.clear();
	}

	protected String getBaseAltSku() {
	    return baseAltSku;
	}

	protected String getHost() {
	    return host;
	}

	protected long getSequenceNumber() {
	    return sequenceNumber;
	}

	public boolean isUpdateHidden() {
	    return updateHidden;
	}

	public boolean isClassicSASUpgrade() {
	    return classicSASUpgrade;
	}

	public String getExistingProductName() {
	    return existingProductName;
	}

	public String getExistingProductVersion() {
	    return existingProductVersion;
	}

	public String getExistingCustomerVersion() {
	    return existingCustomerVersion;
	}

	public String getExistingLastPortDate() {
	    return existingLastPortDate;
	}

	public String[] getExistingLanguages() {
	    return existingLanguages;
	}

	public String getSelectedMVAProdsCmdOp() {
	    return selectedMVAProdsCmdOp;
	}

	public String getUpdatedProductName() {
	    return updatedProductName;
	}

	public String getUpdatedProductVersion() {
	    return updatedProductVersion;
	}

	public String getUpdatedCustomerVersion() {
	    return updatedCustomerVersion;
	}

	/**
	 * Returns the live Vector, so changes made through it alter this entity's steps.
	 */
	public Vector getInstallSteps() {
	    return installSteps;
	}

    }
}
