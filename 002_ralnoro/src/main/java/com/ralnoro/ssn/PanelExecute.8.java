package com.ralnoro.ssn;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.event.HyperlinkListener;

/**
 * Wizard panel that drives product installation and also listens for hyperlink, install, rollback,
 * reboot and setup events.
 */
public class PanelExecute implements WizardPanelIface, HyperlinkListener, InstallationProgressListener, RollbackProgressListener, ExecutionProgressInterface, RebootListener, InstallationSetupListener
{
    /**
     * Builds Globals.g_fullInstalls and the full MVA product and alt sku lists from the user's
     * selection plus every product reached through "triggers_install" requirements.
     * Globals.g_fullMVAProducts and g_fullMVAAltSkus are replaced only when an MVA selection
     * existed; otherwise they keep their prior contents.
     */
    private void addRequiredProducts()
    {
		// Gather up the list of all products that need to be installed
		// (including "auto-adds"), and save to Globals.
		
		// Begin with the products that were selected on the
		// "Product Selection" panel.
		Hashtable<String, ProductData> selectedInstallsHash = new Hashtable<String, ProductData>();
		HashSet<String> selectedMVAProductsHash = new HashSet<String>();
		HashSet<String> selectedMVAAltSkusHash = new HashSet<String>();
		boolean installingSAS = false;
		boolean emptyMVAList = false;
		
		String basePlatform=null;
		
		if (Globals.g_selectedInstalls != null) {
			for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
				ProductData productData = Globals.g_selectedInstalls[i];
				// Keys are "prodCode:platform", so one product code can appear once per platform
				// and re-adding the same pair keeps the first entry.
				selectedInstallsHash.put(
					productData.getProdCode()+":"+productData.getPlatform(), productData);
				if ("sasinstall".equals(productData.getProdCode())) {
					installingSAS = true;
				}
			}
		}
		// basePlatform stays null unless sasinstall is selected, and a null value makes every
		// dependency deploy for the local OS suffix.
		if (installingSAS) {
			if (Globals.g_sasinstallPlat==null) {
				basePlatform=Utils.getOS_Suffix();
			} else {
				basePlatform=Globals.g_sasinstallPlat;
			}
		}

        // With no MVA selection, the SAS Foundation alt skus for the base platform are used only
        // for chasing dependencies; emptyMVAList stops them being saved as the full MVA lists at
        // the end.
        if (Globals.g_selectedMVAAltSkus == null) {
        	emptyMVAList=true;
        	if (installingSAS) {
	        	String altSkuList[]=Globals.g_deploymentData.getOrder(Globals.g_order).
	        		getMVAAltSkus(basePlatform);
	        	if (altSkuList!=null) {
	        		selectedMVAAltSkusHash.addAll(Arrays.asList(altSkuList));
	        	}
        	}
        } else {
			selectedMVAProductsHash.addAll(Globals.g_selectedMVAProducts);
			selectedMVAAltSkusHash.addAll(Arrays.asList(Globals.g_selectedMVAAltSkus));
        }
        // Now chase the MVA dependencies.
        String[] selectedMVAProductAltSkus = (String[]) selectedMVAAltSkusHash.toArray(new String[0]);
        for (int i=0; i<selectedMVAProductAltSkus.length; i++) {
			SpsSkuData selectedSpsSkuData =
				Globals.g_deploymentData.getSpsSku(selectedMVAProductAltSkus[i]);

			// A fixed sasinstall platform overrides the local OS when resolving the requirements
			// of each MVA sku.
			String platform=Utils.getOS_Suffix();
			if (Globals.g_sasinstallPlat!=null) {
				platform=Globals.g_sasinstallPlat;
			}
	
			String[] triggerFoundationAltSkus =
				Globals.g_deploymentData.getOrder(Globals.g_order).
					chaseRequirements("triggers_install",
						selectedSpsSkuData.getSpsSku(), platform);
			for (int j=0; j<triggerFoundationAltSkus.length; j++) {
				SpsSkuData requiredSpsSkuData =
					Globals.g_deploymentData.getSpsSku(triggerFoundationAltSkus[j]);
	
				String installPlatform;
				
				
				// Only skus targeted by base host follow the sasinstall platform; all others
				// deploy for the local OS.
				if (basePlatform!=null && requiredSpsSkuData.isTargetByBaseHost()) {
					installPlatform=requiredSpsSkuData.platformToDeploy(basePlatform);
				}
				else {
					installPlatform=requiredSpsSkuData.platformToDeploy(Utils.getOS_Suffix());
				}
				// Products without a platform to deploy are filtered from the order.
				if (installPlatform != null) {
					// Java runtimes are never added to the install lists; privatejre only raises
					// the JREData flag.
					if ("javaruntime".equalsIgnoreCase(requiredSpsSkuData.getProdCode())
						|| "privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
	
						// The requirements of java are not chased.
						if ("privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
							JREData.setPrivarejreNeeded(true);
							Logging.log.fine("MVA: adding privatejre");
						}
	
					} else {
						// Installable skus marked is_foundation join the MVA lists instead of the
						// product table; other installable skus are looked up as products.
						if ((requiredSpsSkuData.getSku(installPlatform)!=null) &&
								((requiredSpsSkuData.getSku(installPlatform)).isInstallable()) &&
								("true".equalsIgnoreCase((requiredSpsSkuData.getSku(installPlatform))
									.getMiscValue("is_foundation")))) {
							selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
							selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
						} else if ((requiredSpsSkuData.getSku(installPlatform)!=null) &&
								((requiredSpsSkuData.getSku(installPlatform)).isInstallable())) {
							ProductData requiredProductData;
							// In-database skus need their own platform passed to the lookup, in
							// addition to the install platform.
							if (requiredSpsSkuData.getIndb()) {
								requiredProductData=Globals.g_deploymentData.getIndbProduct(
									Globals.g_order, requiredSpsSkuData.getProdCode(), installPlatform,
									requiredSpsSkuData.getPlatform(), false);
							} else {
								requiredProductData=Globals.g_deploymentData.getProduct(
									Globals.g_order, requiredSpsSkuData.getProdCode(), installPlatform,
									false);
							}
							if (requiredProductData == null) {
								Logging.log.fine("(1) While chasing the dependencies for product "+
									selectedSpsSkuData.getSpsSku()+
									", the following required product is missing from the order: "+
									requiredSpsSkuData.getSpsSku());
							} else {
								// The check uses the sku's product code but the stored key uses
								// the product data's code; both keys are built from the same
								// platform.
								if (!selectedInstallsHash.containsKey(
										requiredSpsSkuData.getProdCode()+":"+
										requiredProductData.getPlatform())) {
									String key = requiredProductData.getProdCode()+":"+
										requiredProductData.getPlatform();
									selectedInstallsHash.put(key, requiredProductData);
								}
							}
						}
					}
				}
            }
		}

        //
		// Now for the "vertical" products.
		//
		ProductData[] selectedVerticalProducts =
			(ProductData[]) Globals.g_selectedInstalls;
        boolean isWebinfdsvrSelected = false;
		// Each selected product other than sasinstall has its requirements chased on its own
		// platform.
		for (int i = 0; i < selectedVerticalProducts.length; i++) {
            if ("webinfdsvr".equalsIgnoreCase(selectedVerticalProducts[i].getProdCode())) {
                isWebinfdsvrSelected = true;
            }
			// Ignore "sasinstall" when chasing requirements.
			if (!"sasinstall".equalsIgnoreCase(selectedVerticalProducts[i].getProdCode())) {
	
				String[] triggerFoundationAltSkus = Globals.g_deploymentData.
					getOrder(Globals.g_order).chaseRequirements("triggers_install",
						selectedVerticalProducts[i].getSpsSku(), selectedVerticalProducts[i].getPlatform());
				for (int j = 0; j < triggerFoundationAltSkus.length; j++) {
					SpsSkuData requiredSpsSkuData =
						Globals.g_deploymentData.getSpsSku(triggerFoundationAltSkus[j]);
	
					// certframe is skipped only for a web order when a SAS home status is present;
					// in every other case it is processed.
					if (!requiredSpsSkuData.getProdCode().equalsIgnoreCase("certframe") ||
							!(Globals.g_deploymentData.getOrder(Globals.g_order).isWeb() &&
							Globals.g_sasHomeStatus != null)) {
	
						String installPlatform;
						if (basePlatform!=null && requiredSpsSkuData.isTargetByBaseHost()) {
							installPlatform=requiredSpsSkuData.platformToDeploy(basePlatform);
						}
						else {
							installPlatform=requiredSpsSkuData.platformToDeploy(Utils.getOS_Suffix());
						}
	
						// Products without a platform to deploy are filtered from the order.
						if (installPlatform != null) {
	
							if ("javaruntime".equalsIgnoreCase(requiredSpsSkuData.getProdCode())
								|| "privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
								// The requirements of java are not chased.
								if ("privatejre".equalsIgnoreCase(requiredSpsSkuData.getProdCode())) {
									JREData.setPrivarejreNeeded(true);
									Logging.log.info("Vertical: adding privatejre");
								}
	
							} else {
			
								// Without a fixed sasinstall platform, installability and the
								// is_foundation test are checked on the install platform.
								if (Globals.g_sasinstallPlat == null) {
									if (requiredSpsSkuData.getSku(installPlatform)!=null &&
											requiredSpsSkuData.getSku(installPlatform).isInstallable()) {
										if ("true".equalsIgnoreCase((requiredSpsSkuData.getSku(installPlatform)).
												getMiscValue("is_foundation"))) {
											selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
											selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
										} else if (!Utils.getOS_Suffix().equals("lax") || requiredSpsSkuData.getSku("lax") != null && requiredSpsSkuData.getSku("lax").isInstallable()) {
											// On lax, only products installable on lax are included.
											ProductData requiredProductData;
											if (requiredSpsSkuData.getIndb()) {
												requiredProductData = Globals.g_deploymentData.getIndbProduct(
													Globals.g_order, requiredSpsSkuData.getProdCode(),
													installPlatform, requiredSpsSkuData.getPlatform(), false);
											} else {
												requiredProductData = Globals.g_deploymentData.getProduct(
													Globals.g_order, requiredSpsSkuData.getProdCode(),
													installPlatform, false);
											}
											if (requiredProductData == null) {
												Logging.log.fine("(2) While chasing the dependencies for product "+
													selectedVerticalProducts[i].getSpsSku()+
													", the following required product is missing from the order: "+
													requiredSpsSkuData.getSpsSku());
											} else {
												if (!selectedInstallsHash.containsKey(
														requiredSpsSkuData.getProdCode() + ":" +
														requiredProductData.getPlatform())) {
													String key = requiredProductData.getProdCode() + ":" +
														requiredProductData.getPlatform();
													selectedInstallsHash.put(key, requiredProductData);
												}
											}
										}
									}
									
								} else {
									// With a fixed sasinstall platform, the is_foundation test
									// uses that platform; a sku not installable there falls back
									// to the install platform.
									if (requiredSpsSkuData.getSku(Globals.g_sasinstallPlat)!=null &&
											requiredSpsSkuData.getSku(Globals.g_sasinstallPlat).isInstallable()) {
										if ("true".equalsIgnoreCase((requiredSpsSkuData.getSku(Globals.g_sasinstallPlat)).
												getMiscValue("is_foundation"))) {
											selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
											selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
										} else {
											if (requiredSpsSkuData.getSku(installPlatform)!=null &&
													requiredSpsSkuData.getSku(installPlatform).isInstallable()) {
												if (!Utils.getOS_Suffix().equals("lax") || requiredSpsSkuData.getSku("lax") != null && requiredSpsSkuData.getSku("lax").isInstallable()) {
			
													ProductData requiredProductData;
													if (requiredSpsSkuData.getIndb()) {
														requiredProductData = Globals.g_deploymentData.getIndbProduct(Globals.g_order,
																requiredSpsSkuData.getProdCode(), installPlatform,
																requiredSpsSkuData.getPlatform(), false);
													} else {
														requiredProductData = Globals.g_deploymentData.getProduct(
															Globals.g_order, requiredSpsSkuData.getProdCode(),
															installPlatform, false);
													}
													if (requiredProductData == null) {
														Logging.log.fine("(3) While chasing the dependencies for product "+
															selectedVerticalProducts[i].getSpsSku()+
															", the following required product is missing from the order: "+
															requiredSpsSkuData.getSpsSku());
													} else if (!selectedInstallsHash.containsKey(
														requiredSpsSkuData.getProdCode() + ":" +
														requiredProductData.getPlatform())) {
														String key = requiredProductData.getProdCode() + ":" +
															requiredProductData.getPlatform();
														selectedInstallsHash.put(key, requiredProductData);
													}
												}
											}	
										}
									} else {
			
										if (requiredSpsSkuData.getSku(installPlatform)!=null &&
												requiredSpsSkuData.getSku(installPlatform).isInstallable()) {
											if ("true".equalsIgnoreCase((requiredSpsSkuData.getSku(installPlatform)).
													getMiscValue("is_foundation"))) {
												selectedMVAProductsHash.add(requiredSpsSkuData.getProdCode());
												selectedMVAAltSkusHash.add(requiredSpsSkuData.getSpsSku());
											} else {
												if (!Utils.getOS_Suffix().equals("lax") || requiredSpsSkuData.getSku("lax") != null && requiredSpsSkuData.getSku("lax").isInstallable()) {
													ProductData requiredProductData;
													if (requiredSpsSkuData.getIndb()) {
														requiredProductData = Globals.g_deploymentData.getIndbProduct(Globals.g_order,
																requiredSpsSkuData.getProdCode(), installPlatform,
																requiredSpsSkuData.getPlatform(), false);
													} else {
														requiredProductData = Globals.g_deploymentData.getProduct(
															Globals.g_order, requiredSpsSkuData.getProdCode(),
															installPlatform, false);
													}
													if (requiredProductData == null) {
														Logging.log.fine("(4) While chasing the dependencies for product "+
															selectedVerticalProducts[i].getSpsSku()+
															", the following required product is missing from the order: "+
															requiredSpsSkuData.getSpsSku());
													} else if (!selectedInstallsHash.containsKey(requiredSpsSkuData.getProdCode()+
                                                            ":"+requiredProductData.getPlatform())) {
														String key = requiredProductData.getProdCode()+
                                                                ":"+requiredProductData.getPlatform();
														selectedInstallsHash.put(key, requiredProductData);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

        //
        // When webinfdsvr is removed from the update chain, it is only installed
        // again if it was specifically selected.


        String webinfdvsrSkuKey =null;
        // If several entries have the webinfdsvr code, only the last key seen is kept, and hash
        // iteration order is unspecified.
        for(String key: selectedInstallsHash.keySet()){
            String currentProdCode = selectedInstallsHash.get(key).getProdCode();
            if(currentProdCode!=null && currentProdCode.equalsIgnoreCase("webinfdsvr")) {
                webinfdvsrSkuKey = key;
            }
        }
        if(webinfdvsrSkuKey!=null){
            String prodName = selectedInstallsHash.get(webinfdvsrSkuKey).getProdName();
            // Globals.g_sasHomeStatus is dereferenced here without a null check once a webinfdsvr
            // entry exists.
            if(Globals.g_sasHomeStatus.isWebinfdsvrRemovedFromUpdateChain()){
                // An auto-added webinfdsvr is dropped; one the user picked directly stays in the
                // list.
                if (!isWebinfdsvrSelected) {
                    // Remove webinfdsvr
                    selectedInstallsHash.remove(webinfdvsrSkuKey);
                    String infoStr = String.format("%s is already installed and will not be installed again during an update or when adding products unless it is specifically selected. This will avoid inadvertently upgrading the PostgreSQL server without performing the steps necessary to upgrade the associated data servers. ", prodName);
                    Logging.log.info(infoStr);
                }
                else {
                    // Add a message if webinfdsvr is specifically selected.
                    String infoStr = String.format("%s was manually selected and will be installed.", prodName);
                    Logging.log.info(infoStr);
                }
            }
        }

        // Save off the full (with 'auto-add' dependencies) install lists.
		Globals.g_fullInstalls = (ProductData[]) selectedInstallsHash.values().toArray(new ProductData[0]);
        // Values come from a hash, so the saved arrays have no defined order.
        if (!emptyMVAList) {
		  Globals.g_fullMVAProducts.clear();
		  Globals.g_fullMVAProducts.addAll(selectedMVAProductsHash);
		  Globals.g_fullMVAAltSkus = (String[]) selectedMVAAltSkusHash.toArray(new String[0]);
        }
    }

   /**
    *  Add the baseline for the product to install.
    *
    *  @param installProducts - The ArrayList of products to install.
    *  @param installData - the ProductData instance.
    */
   private static void addBaseline(ArrayList<ProductData> installProducts, ProductData installData) {
   	String platform = installData.getPlatform();
   	SpsSkuData installDataSku = Globals.g_deploymentData.getSpsSku(installData.getSpsSku());
   	
   	HashSet<String> languages = new HashSet<String>();
   	// "xx" and "en" are always accepted, alongside every comma separated code in
   	// Globals.g_selectedLanguages; for "en,de" the set is {xx, en, de}.
   	languages.add("xx");
   	languages.add("en");

  	StringTokenizer st = new StringTokenizer(Globals.g_selectedLanguages, ",");
  	int i = 0;
  	while (st.hasMoreTokens()) {
    	String language = (String)st.nextToken();
    	languages.add(language);
   		i++;
  	}

   	// sasinstall is handled through the SAS Foundation alt skus.
   	if (!installData.getProdCode().equalsIgnoreCase("sasinstall")) {

   		// An in-database product is added as is, with no baseline search.
   		if (installDataSku.getIndb()) {
   			installProducts.add(installData);
   		} else {
   			ProductData[] productArray =
   				Globals.g_deploymentData.getProductArray(Globals.g_order,installData.getProdCode(),
   					platform, false);

   			// Include the baseline (skip the product itself).
   			for (int i1 = 0; i1 < productArray.length; i1++) {
   				// Only entries with a non-empty chaining reference count as baseline members.
   				if (productArray[i1].getChainingRef(false).length() > 0) {
   					SpsSkuData spsSku = Globals.g_deploymentData.getSpsSku(productArray[i1].getSpsSku());

   					// Keep only the selected languages, except on mvs and z64.
   					if ("mvs".equals(platform) ||
   							"z64".equals(platform) ||
   							languages.contains(spsSku.getLanguage())) {
   							
   						// In-database skus are left out of a non-in-database product's baseline.
   						if (!spsSku.getIndb()) {
   							installProducts.add(productArray[i1]);
   						}
   					}
   				}
   			}
   		}
   	} else {
   		// For "sasinstall", add the baselines of the SAS Foundation products.
   		
   		String[] altSkus = Globals.g_fullMVAAltSkus;
   		
   		// When no full MVA list was saved, all standard-language MVA alt skus of this platform are
   		// used instead.
   		if (altSkus == null) {

            Vector<String> allMvaAltSkusVector=new Vector<String>();
            Vector<String> standardLangAltSkusVector=new Vector<String>();
            
            allMvaAltSkusVector.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(platform)));
            
            for(String currentSku:allMvaAltSkusVector){
            	if(Globals.g_deploymentData.getSpsSku(currentSku).isStandardLanguage()){
            		standardLangAltSkusVector.add(currentSku);
            	}
            }

   			altSkus=(String[]) standardLangAltSkusVector.toArray(new String[0]);
   			// Now, with the installation includes solely from the alt sku list, we need to
   			// add all of the baselines.
   		}
   		// Several alt skus can share a baseline product, so skus already added are tracked to
   		// prevent duplicates.
   		Set<String> skuSet = new HashSet<String>();
           
		for (int i1 = 0; i1 < altSkus.length; i1++) {

	   		SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(altSkus[i1]);

			ProductData[] productArray =
				Globals.g_deploymentData.getProductArray(Globals.g_order,spsSkuData.getProdCode(),
					platform, false);

            for(int j=0; j<productArray.length; j++){
                if(productArray[j].getChainingRef(false).length()>0){
                    String sku = productArray[j].getSpsSku();
                    spsSkuData = Globals.g_deploymentData.getSpsSku(sku);
                    if ("mvs".equals(platform) ||
                        "z64".equals(platform) ||
                        languages.contains(spsSkuData.getLanguage())) {
                        if (skuSet.contains(sku)) {
                            // The duplicate message is logged only at log level 2.
                            if (Globals.g_logLevel == 2) {
                                Logging.log.info("Attempting to add a duplicate SAS Foundation sku, skipping sku: " + sku);
                            }
                        }
                        else {
                            installProducts.add(productArray[j]);
                            skuSet.add(sku);
                        }
                    }
                }

            }
		}
   		
   	}
   }

}
