package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.event.HyperlinkListener;

public class PanelExecute
        implements WizardPanelIface, HyperlinkListener, InstallationProgressListener, RollbackProgressListener, ExecutionProgressInterface, RebootListener, InstallationSetupListener {

    private SSNResource bundle = new SSNResource(PanelExecute.class);
    private HotFixPackages hotFixPackages = new HotFixPackages();
    protected ArrayList<ProductData> _installProducts;

    public ArrayList<ProductData> getInstallProducts(boolean recalculate) {
        if (_installProducts != null && !recalculate){
            return _installProducts;
        }
        // The list is rebuilt from scratch on every recalculation. Callers that hold the previous
        // list keep the old contents.
        setInstallProducts(new ArrayList());

        ProductData[] installData = new ProductData[0];

        // Maintenance of an existing home uses only the requisite, maintenance and required steps
        // from the home status. In that case installData stays empty, so no baseline items are
        // added below.
        if (Globals.g_install) {
            if (Globals.g_sasHomeStatus.updatesRequired()) {
                ProductData[] maintenance = Globals.g_sasHomeStatus.getRequisiteInstallSteps();

                for (int i = 0; i < maintenance.length; i++) {
                    getInstallProducts().add(maintenance[i]);
                }

                maintenance = Globals.g_sasHomeStatus.getRequiredMaintenanceInstallSteps();

                for (int i = 0; i < maintenance.length; i++) {
                    getInstallProducts().add(maintenance[i]);
                }

                maintenance = Globals.g_sasHomeStatus.getRequiredInstallSteps();

                for (int i = 0; i < maintenance.length; i++) {
                    getInstallProducts().add(maintenance[i]);
                }
            } else {
                if (Globals.g_selectedInstalls != null && Globals.g_selectedInstalls.length > 0) {
                    // Required products are added only when the user selected something to
                    // install.
                    addRequiredProducts();  // A handful a products must always be installed
                    installData = Globals.g_fullInstalls;
                }
            }
        }

        if (Globals.g_install) {
            if (installData != null) {
                boolean installingSAS = false;
                boolean installStandalone = true;

                // When sasinstall is a 9.2 release, products of selectable type 3 are left out
                for (int i = 0; !installingSAS && i < installData.length; i++) {
                    if (installData[i].getProdCode().equalsIgnoreCase("sasinstall")) {
                        installingSAS = true;

                        if ("9.2".equals(installData[i].getProdSASRelease()) || "9.2".equals(installData[i].getProdVersion())) {
                            //This is a standalone cd install of 9.2
                            installStandalone = false;
                        }
                    }

                }

                for (int i = 0; i < installData.length; i++) {
                    // Items of selectable type 3 are dropped only when the sasinstall item reports
                    // release or version 9.2. When there is no sasinstall item, every item is
                    // kept.
                    if (installStandalone || installData[i].getSelectableType() != 3) {
                        addBaseline(getInstallProducts(), installData[i]);
                        addMaintenance(getInstallProducts(), installData[i]);
                    }
                }
                // Runs before sorting, so instqualtool is placed by the same rules as the other
                // products.
                addInstqualtool();

                // Sorting happens before the configuration, JRE and hot fix packages are added.
                // Those are placed explicitly at the front, or inserted by HotFixPackages.
                ArrayList<ProductData> sortedProducts = sortProducts(getInstallProducts());
                setInstallProducts(sortedProducts);

                if (!Globals.g_zos) {
                    if (!Globals.g_skipDMUpdate) {
                        // Put the cfgwizard package at the front of the chain
                        ProductData cmtData = Globals.g_deploymentData.getProduct(Globals.g_order, "cfgwizard", false);

                        if (cmtData != null) {
                            // Added at index 0 before the JRE. When a JRE is also added it goes in
                            // front of this, so the JRE ends up first.
                            getInstallProducts().add(0, cmtData);
                            Globals.g_sdmSelected = true;
                        }
                    }

                    ProductData jData = null;           

                    // Add the private JRE when a newer one is available (not on OS 8 and 10)
                    if(Utils.getOS() != 8 && Utils.getOS() != 10 && (JREData.isPrivateJreNeeded() || !Globals.g_forceJREPrompt)) {
                        
                        if(JREData.isJREInstalled()) {
                            if(JREData.isJRENewer() ) {
                                JREData.setPrivarejreNeeded(true);
                                jData = Globals.g_deploymentData.getProduct(Globals.g_order, "privatejre", JREData.getPlatform(), false);
                            }
                        } else {
                            // Set the JRE data from the SAS install platform first
                            if (Globals.g_sasinstallPlat != null) {
                                JREData.setJREData(Globals.g_sasinstallPlat, JREData.isPrivateJreNeeded());
                            }

                            jData = Globals.g_deploymentData.getProduct(Globals.g_order, "privatejre", JREData.getPlatform(), false);

                            // The JRE package is kept only if the depot has one and it is newer.
                            // Otherwise the needed flag is cleared so later code does not expect
                            // it.
                            if (jData != null && JREData.isJRENewer() ) {
                                JREData.setPrivarejreNeeded(true);    
                            } else {
                                jData = null;    
                                JREData.setPrivarejreNeeded(false);
                            }                            
                        }

                    }

                    // When resuming a chain that held the private JRE, keep it at the front
                    if (jData != null) {
                        getInstallProducts().add(0, jData);
                    } else if (Globals.g_resumeChain
                            && (Globals.g_chainData.getProductSpsSku(0,0).contains("privatejre") || Globals.g_chainData.getProductSpsSku(1, 0).contains("privatejre"))) {
                        getInstallProducts().add(0, Globals.g_deploymentData.getProduct(Globals.g_order, "privatejre", false));
                    }
                }

                // Hot fix packages to be installed
                List<HotFix> hotFixesToInstall = new ArrayList<HotFix>();

                ProductData mitData;

                // Retrieve hot fix packages for this order and add any appropriate hot fixes to the install chain
                if (hotFixPackages.loadIndex(Globals.g_order)) {

                    // Log that the hot fix installation was forced
                    if (Globals.g_hotFixUpdate) {
                        Logging.log.info("User selected to force the installation of hot fixes for newly added products and/or maintenance to an existing sashome.");
                    }

                    // An empty SAS home or a forced hot fix update is treated as an initial deployment
                    if (hotFixPackages.loadPackages(Globals.g_order, Globals.g_sasHomeStatus.isEmptySASHome() || Globals.g_hotFixUpdate, Utils.GetSDWVersion())) {
                        if (hotFixPackages.availableHotFixes()) {

                            List<HotFix> hotFixList = hotFixPackages.getHotFixesToInstall(getInstallProducts(), true);
                            hotFixesToInstall = hotFixList;

                            if (hotFixPackages.atLeastOneHotFixNotApplicable()) {
                                hotFixPackages.logHotFixesNotApplicable();
                            }

                            if (hotFixPackages.atLeastOneHotFixAlreadyInstalled()) {
                                hotFixPackages.logAlreadyInstalledHotFixes();
                            }
                        } else {
                            Logging.log.info("There are no hot fixes available for the order " + Globals.g_order + " in this SAS Software Depot.");
                        }
                    } else {

                        // A load failure is only tolerated with the nohotfix option. Otherwise the
                        // wizard exits with -1, though only when it is not in quiet mode.
                        if (!installHotFixes()) {
                            Logging.log.info("One or more required hot fix packages could not be loaded. However, the customer used the -nohotfix option. Deployment continuing.");
                        } else {
                            Logging.log.severe("One or more required hot fix packages could not be loaded. See warnings in log entries above. The Deployment Wizard cannot continue.");

                            if (!Globals.g_quietMode) {
                                boolean tmpBool = false;
                                String sdwLog = Utils.joinPath(Utils.getSDWDataPath(tmpBool), "SDW_" + Logging.getTimeStamp() + ".log");
                                CustMsgBox.showErrorMessage(bundle.messageString("PanelExecute.HotfixPackageError.txt", sdwLog));

                                Globals.g_kit.exitKit(-1);
                            }
                        }
                    }
                }

                // Check if we need to add any security updates to the hot fix install chain
                String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
                // Runs even when hot fixes are disabled or failed to load. It may add entries to
                // hotFixesToInstall, which decides the branch below.
                SecurityUpdates securityUpdates = new SecurityUpdates(sasHome);
                try {
                    // The list passed in may be modified in place. A failure here is logged and
                    // does not stop building the chain.
                    boolean result = securityUpdates.updateSecurityUpdatesInHotFixInstallChain(hotFixesToInstall);
                    if (result) {
                        Logging.log.info("Newer security updates were found in SASHome and the hot fix install chain was updated.");
                    }
                } catch (Exception e) {
                    Logging.log.warning("There was a problem determing if newer security updates were present in SASHome.");
                    Logging.log.warning(e.toString());
                }

                if (hotFixesToInstall.size() > 0) {
                    // log hot fixes that will be installed
                    hotFixPackages.logHotFixesToInstall();

                    // With nohotfix, hot fixes are still logged and the security list is still
                    // built, but nothing is inserted into the chain.
                    if (installHotFixes()) {

                        setInstallProducts(HotFixPackages.insertHotFixPackages(getInstallProducts(), hotFixesToInstall));
                    }

                    if (Globals.g_mode != 2 && Globals.g_install) {
                        // Global list of hot fixes in the chain that have custom documentation
                        Globals.g_hotFixesInChainWithCustomDoc = new ArrayList<HotFix>();          

                        // Global list of hot fixes in the chain that are for security
                        Globals.g_hotFixesInChainForSecurity = new ArrayList<HotFix>();

                        // Parse through the hot fixes to be installed and build our global lists.
                        for (HotFix hotFix : hotFixesToInstall) {

                            // This hot fix has custom documentation, so add it to our global list.
                            if (installHotFixes() && hotFix.isiDoc()) {
                                Globals.g_hotFixesInChainWithCustomDoc.add(hotFix);
                            }


                            // This hot fix is for security, so add it to our global list.
                            if (hotFix.isSecurityFix() || hotFix.getHotFixName().equalsIgnoreCase("W83001")) {
                                Globals.g_hotFixesInChainForSecurity.add(hotFix);
                            }
                        }
                    }
                } else {
                    Logging.log.info("There are no hot fixes applicable to install for the selected products.");
                }

                // Check for the installtool
                mitData = Globals.g_deploymentData.getProduct(Globals.g_order, "installtool", false);

                // On OS 8 fall back to the older mit package when there is no installtool, unless
                // the z/OS install action starts with "D" (SAS upgrades always get it)
                if (mitData == null && Utils.getOS() == 8 && ((installingSAS && !Globals.g_installData.getProperty("zos.install.action", "").startsWith("D")) || Globals.g_sasHomeStatus.isSASUpgrade())) {
                    mitData = Globals.g_deploymentData.getProduct(Globals.g_order, "mit", false);
                }

                if (mitData != null) {
                    // The post processing package always goes last in the chain, under a display
                    // name from the resource bundle.
                    mitData.setProdName(bundle.getString("PanelExecute.PostProcess.txt"));
                    getInstallProducts().add(mitData);
                }

            }
        } else if (!Globals.g_zos && Globals.g_plannedInstall && !Globals.g_skipDMUpdate) {

            ProductData cmtData = Globals.g_deploymentData.getProduct(Globals.g_order, "cfgwizard", false);

            if (cmtData != null) {
                getInstallProducts().add(0, cmtData);
                Globals.g_sdmSelected = true;
                
            }
        }

        // Only for new installs. The maintenance chain built from the home status is not filtered
        // by platform or map selection.
        if (Globals.g_sasHomeStatus != null && !Globals.g_sasHomeStatus.updatesRequired()) {
            // Keep one platform of the Add-In for Microsoft Office and Enterprise Guide packages
            // and drop z/OS map packages that were not selected
            checkAMOBitness();
            checkEguideBitness();
            checkZosMapSelection();
        }

        // Log the sorted install chain at log level 1
        if (Globals.g_logLevel == 1) {
            // The cast is a no-op, because the list is already an ArrayList.
            logSortedInstallChain((ArrayList<ProductData>) getInstallProducts());
        }

        return getInstallProducts();
    }
    
    private void addInstqualtool(){
    	// instqualtool is added only during maintenance of an existing home, and only when it is
    	// not already in the chain.
    	if (Globals.g_sasHomeStatus!=null && Globals.g_sasHomeStatus.updatesRequired()){
    		boolean addInstqualtool=true;
    		for (ProductData productData : getInstallProducts()) {
        		String productCode =  productData.getProdCode();
          		if ("instqualtool".equalsIgnoreCase(productCode)) {
          			addInstqualtool= false;
          		}
    		}
    		if (addInstqualtool){
    			ProductData instqualtool = Globals.g_deploymentData.getProduct(Globals.g_order, "instqualtool", false);
    			if (instqualtool != null) {
    				getInstallProducts().add(instqualtool);
    			}
    		}
    	}
    }

    /**
     * Find out if hot fixes should be installed. Quick check of the nohotfix flag.
     * @return false if nohotfix flag is set, true otherwise.
     */
    private boolean installHotFixes() {
        return !Globals.g_noHotFix;
    }

    private void checkAMOBitness() {
        // Keep only the Add-In for Microsoft Office packages of one platform:
        // - g_msofficeintPlat if it is set
        // - else wx6
        // - Remove all other platform versions
        if (Utils.getOS_Suffix().equals("wx6")) {
            //Set defaults
            int i = 0;
            boolean logged = false;
            boolean incrementIndex = true;
            String platForAMO = null;
            while (i < getInstallProducts().size()) {
                incrementIndex = true;
                ProductData prodData = getInstallProducts().get(i);
                if (prodData.getProdCode().equalsIgnoreCase("msofficeint")) {             
                	// Initialize platForAMO
                	if (platForAMO==null){
                        if (Globals.g_msofficeintPlat != null) {
                            platForAMO = Globals.g_msofficeintPlat;
                        } else {
                            platForAMO = "wx6";
                        }
                        Logging.log.info("Add-In for Micrsoft Office platform to install: " + platForAMO);
                    }   
                	if (!prodData.getPlatform().equalsIgnoreCase(platForAMO)) {   
                        if (!logged) {                          
                            Logging.log.info("Only one bitness of Add-In for Microsoft Office can be " 
                                + "installed.  The following packages will be removed from the install "
                                + "chain.");
                            logged = true;
                        }
                        Logging.log.info("Removing from the install chain: " + prodData.getSpsSku());
                        // Removing shifts the next item into index i, so the index is not advanced
                        // for this pass.
                        getInstallProducts().remove(i);
                        incrementIndex = false;
                    }
                }
            	if (incrementIndex){
            	    i++;  
            	}
            }
        }       
    }

    private void checkEguideBitness() {
        // Keep only the Enterprise Guide packages of one platform:
        // - g_eguidePlat if it is set
        // - else wx6
        // - Remove all other platform versions
        if (Utils.getOS_Suffix().equals("wx6")) {
            //Set defaults
            int i = 0;
            boolean logged = false;
            boolean incrementIndex = true;
            while (i < getInstallProducts().size()) {
                incrementIndex = true;
                ProductData prodData = getInstallProducts().get(i);
                if (prodData.getProdCode().equalsIgnoreCase("eguide")) {
                    // Unlike the msofficeint check, the platform is worked out and logged again
                    // for every eguide item.
                    String platForEguide = "";

                    // Initialize platForEguide
                    if (Globals.g_eguidePlat != null) {
                        platForEguide = Globals.g_eguidePlat;
                    } else {
                        // Use default platform
                        platForEguide = "wx6";
                    }

                    Logging.log.info("Enterprise Guide platform to install: " + platForEguide);

                    if (!prodData.getPlatform().equalsIgnoreCase(platForEguide)) {
                        if (!logged) {
                            Logging.log.info("Only one bitness of Enterprise Guide can be installed with a "
                                    + "single invocation of the SAS Deployment Wizard. The following packages "
                                    + "will be removed from the install chain.");
                            logged = true;
                        }
                        Logging.log.info("Removing from the install chain: " + prodData.getSpsSku());
                        // The index stays put after a removal, for the same reason as in the
                        // msofficeint loop.
                        getInstallProducts().remove(i);
                        incrementIndex = false;
                    }
                }
                if (incrementIndex) {
                    i++;
                }
            }
        }
    }

    private void checkZosMapSelection() {
        if (Utils.getOS_Suffix() != "mvs" && Utils.getOS_Suffix() != "z64") {
            // Nothing to do, return
            return;
        }
        
        String prefix = "zos";
        
        // The install property keys use the z64 prefix on z64 systems and zos otherwise, for
        // example z64.install.maps.world.
        if (Globals.g_z64) {
            prefix = "z64";
        }
            
        int i = 0;
        
        // Remove map packages whose install property is set to false
        while (i < getInstallProducts().size()) {
            ProductData prodData = getInstallProducts().get(i);
            // A map package is kept unless its property is set to false, ignoring case. A missing
            // property defaults to TRUE.
            if (prodData.getProdCode().equalsIgnoreCase("mapsgeo") && Globals.g_installData.getProperty(zosKey("%s.install.maps.cities", prefix),"TRUE").equalsIgnoreCase("false")) {
                getInstallProducts().remove(i);
            } else if (prodData.getProdCode().equalsIgnoreCase("mapsgfk") && Globals.g_installData.getProperty(zosKey("%s.install.maps.world", prefix),"TRUE").equalsIgnoreCase("false")) {
                getInstallProducts().remove(i);
            } else if (prodData.getProdCode().equalsIgnoreCase("mapssas") && Globals.g_installData.getProperty(zosKey("%s.install.maps.old", prefix),"TRUE").equalsIgnoreCase("false")) {
                getInstallProducts().remove(i);
            } else {
                // The index advances only when nothing was removed, because a removal shifts the
                // next item into i.
                i++;
            }
        }
    }
    
    private String zosKey(String keyTemplate, String prefix) {
        return String.format(keyTemplate, prefix);
    }
    /* 
     * Sort the given product list.
     * 
     * Products keep their sequence order, except where hot fix packages need to be positioned.
     * Items of the same product are ordered by
     * 
     * - product code, and next
     * - platform, and next
     * - maintenance level, and if at the same level
     * - language: a standard language item goes first; if neither is standard, the sequence
     *   number decides; with the same language a hot fix goes after the other items
     * - otherwise fall back to the sequence order, taken only at the first item of a run of
     *   the same product code (or platform) that is not a standard language item
     */
    private ArrayList<ProductData> sortProducts(ArrayList<ProductData> productList) {
        // Builds the result by insertion: each input item is placed among the items already
        // sorted, so an item's final place depends only on the items before it in the input.
        ArrayList<ProductData> sortedList = new ArrayList<ProductData>(productList.size());

        int productIndex = 0;

        ProductData productData;
        SpsSkuData spsSkuData;

        for (Iterator it = productList.iterator(); it.hasNext(); productIndex++) {
            productData = (ProductData) it.next();

            boolean foundProduct = false;
            boolean foundPlatform = false;

            int requiredSlot = -1;
            int sequenceSlot = -1;

            // getProdMaint must hold an integer string. Any other value throws
            // NumberFormatException and stops building the whole chain.
            int productMaint = Integer.parseInt(productData.getProdMaint());
            
            // Hot fixes (type 4) carry their own SpsSkuData. Every other item is looked up in the
            // deployment data by its SPS SKU.
            if (productData.getType() == 4) {
            	spsSkuData = ((HotFix)productData).getSpsSkuData();
            } else {
            	spsSkuData = Globals.g_deploymentData.getSpsSku(productData.getSpsSku());
            }

            ProductData lastSortedData = null;
            int sortedIndex = 0;
            SpsSkuData spsSortedSkuData;

            for (Iterator it2 = sortedList.iterator(); it2.hasNext(); sortedIndex++) {

                ProductData sortedData =  (ProductData) it2.next();
                
                if (sortedData.getType() == 4) {
                	spsSortedSkuData = ((HotFix)sortedData).getSpsSkuData();
                } else {
                	spsSortedSkuData = Globals.g_deploymentData.getSpsSku(sortedData.getSpsSku());
                }
                
                if (sortedIndex >= productIndex) {
                    requiredSlot = sortedIndex;
                    break;
                }
                // Only the first match starts the run. sequenceSlot is cleared so that a slot
                // chosen before this product's run cannot place the item ahead of its own product
                // code.
                if (foundProduct == false && productData.getProdCode().equals(sortedData.getProdCode())) {
                    sequenceSlot = -1;
                    foundProduct = true;
                }

                if (foundProduct == true) {
                    // End of the run of items with this product code
                    if (!productData.getProdCode().equals(sortedData.getProdCode())) {
                        if (sequenceSlot >= 0) {
                            // The ProductData item has an smaller sequence during the processing of leading sequenceNum
                            requiredSlot = sequenceSlot;
                        } else {
                            // The insert slot should be at end of consecutive product code items
                            requiredSlot = sortedIndex;
                        }
                        break;
                    }
        
                    // Platform matching is only tried inside the run of the same product code.
                    // Otherwise an item of another product on the same platform would be compared
                    // by maintenance level.
                    if (foundPlatform == false && productData.getPlatform().equals(sortedData.getPlatform())) {
                        foundPlatform = true;
                    }
                }
                if (foundPlatform == true) {
                    // End of the run of items with this platform
                    if (!productData.getPlatform().equals(sortedData.getPlatform())) {                                                                       
                        requiredSlot = sortedIndex;
                        break;
                    }
                    
                    // Compare the maintenance levels
                    int sortedMaint = Integer.parseInt(sortedData.getProdMaint());
                    // A lower maintenance level goes before the first item with a higher level, so
                    // levels stay ascending within a product and platform.
                    if (productMaint < sortedMaint) {
                        requiredSlot = sortedIndex;
                        break;
                    } else if (productMaint == sortedMaint) {
                        if (spsSkuData.getLanguage().equals(spsSortedSkuData.getLanguage())) {
                            // At the same level and language, a non hot fix item goes before the
                            // matching item. A hot fix keeps scanning, so it ends up after every
                            // item of its language and level.
                            if (productData.getType() != 4) {
                                requiredSlot = sortedIndex;
                                break;
                            }
                        } else if (spsSkuData.isStandardLanguage()) {
                            requiredSlot = sortedIndex;
                            break;
                        } else if (!spsSortedSkuData.isStandardLanguage()) {
                            // neither is standard language, sort by sequence numbers
                            if (productData.getSequenceNum() < sortedData.getSequenceNum()) {
                                requiredSlot = sortedIndex;
                                break;
                            }
                        }
                    }
                }
                // Remember the first slot where the sequence number would place the item:
                // 1) sequenceNum is smaller than sortedData's
                // 2) sortedData starts a run of the same product code (or, once the product is found, platform)
                // 3) once the platform is found, sortedData is not a standard language item
                if (sequenceSlot < 0 && (lastSortedData == null || !sortedData.getProdCode().equals(lastSortedData.getProdCode()) || (foundProduct && !sortedData.getPlatform().equals(lastSortedData.getPlatform())))
                        && (foundPlatform == false || spsSortedSkuData.isStandardLanguage() == false)
                        && productData.getSequenceNum() < sortedData.getSequenceNum()) {
                    sequenceSlot = sortedIndex;
                }

                // Used by the run test above to spot where a new product code, or a new platform,
                // begins.
                lastSortedData = sortedData;
            }

            if (requiredSlot >= 0) {
                sortedList.add(requiredSlot, productData);
            } else if (sequenceSlot >= 0) {
                sortedList.add(sequenceSlot, productData);
            } else {
                // After a full scan sortedIndex equals the size of the sorted list, so the item is
                // appended.
                sortedList.add(sortedIndex, productData);
            }
        }

        return sortedList;
    }
    
    private void logSortedInstallChain(ArrayList<ProductData> sortedInstallChain) {
        StringBuffer productEntries = new StringBuffer();
        productEntries.append("Below is the sorted install chain:");
        productEntries.append(Globals.g_eol);
        productEntries.append("altsku");
        productEntries.append(", ");
        productEntries.append("product code");
        productEntries.append(", ");
        productEntries.append("platform");
        productEntries.append(", ");
        productEntries.append("maintenance level");
        productEntries.append(", ");
        productEntries.append("language");
        productEntries.append(", ");
        productEntries.append("install type");
        productEntries.append(", ");
        productEntries.append("sequence number");
        productEntries.append(Globals.g_eol);
        
        SpsSkuData spsSkuData;
        
        for(Iterator it = sortedInstallChain.iterator(); it.hasNext(); ) {
            ProductData productData = (ProductData) it.next();
            
            // Uses the same SpsSkuData lookup as sorting, so the logged language matches the one
            // used to order the chain.
            if (productData.getType() == 4) {
                spsSkuData = ((HotFix)productData).getSpsSkuData();
            } else {
                spsSkuData = Globals.g_deploymentData.getSpsSku(productData.getSpsSku());
            }
            
        	productEntries.append(productData.getSpsSku());
        	productEntries.append(", ");
        	productEntries.append(productData.getProdCode());
        	productEntries.append(", ");
        	productEntries.append(productData.getPlatform());
            productEntries.append(", ");
            productEntries.append(productData.getProdMaint());
            productEntries.append(", ");
            productEntries.append(spsSkuData.getLanguage());
            productEntries.append(", ");
            String type = "";
            switch(productData.getType()) {
	            case 0:
	                type = "sysreq";
	                break;
	            case 1:
	                type = "deploy";
	                break;
	            case 2:
	                type = "config";
	                break;
	            case 3:
	                type = "uninstall";
	                break;
	            case 4:
	                type = "hotfix";
	                break;
	            default:
	                type = "unknown";
	                break;
            }
            productEntries.append(type);
            productEntries.append(", ");
            productEntries.append(productData.getSequenceNum());
            productEntries.append(Globals.g_eol);
        }
        
        Logging.log.info(productEntries.toString());
    }
}
