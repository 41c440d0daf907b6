package com.ralnoro.ssn;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

/**
 * Base SASHomeStatus object which allows determination of :<br>
 * 1. Loading the deployment registry of a SAS Home <br>
 * 2. Determining valid installations <br>
 * 3. Determining required updates <br>
 * 4. Obtaining product level data from the registry
 */
public class SASHomeStatus {
	// Used for accessing platform names, etc
	private RegistryAccess registryAccess = null;

	private boolean upgradeSAS = false;
	private boolean sidForSASRequired = false;
	private boolean sidForSPDSRequired = false;
	private boolean sidForJMPRequired = false;
	private boolean sidForSimStudioRequired = false;
	private boolean installedJRE = false;

	// installed and up to date
	private Vector<UpdateEntity> newerInstalledProducts = new Vector<UpdateEntity>();
	private Vector<UpdateEntity> requiredInstalls = new Vector<UpdateEntity>();
	private Vector<UpdateEntity> promptedInstalls = new Vector<UpdateEntity>();
	private Vector<UpdateEntity> requiredMaintenance = new Vector<UpdateEntity>();
	private Vector<UpdateEntity> requisiteInstalls = new Vector<UpdateEntity>();

	// Used internally for bookkeeping.
	private Vector<UpdateEntity> processedUpdateEntities = new Vector<UpdateEntity>();
	private Vector<String> mvaAltSkuList = new Vector<String>();
	private HashSet<String> mvaLangList = new HashSet<String>();
	private boolean mvaProductUpdate = false;
	private SSNResource bundle = new SSNResource(SASHomeStatus.class);

	/**
	 * Loads the deployment registry of a SAS Home and determines the
	 * required updates. Nothing is loaded when no order is selected.
	 * 
	 * @param sasHome
	 *            SAS Home to load
	 */
	SASHomeStatus(String sasHome) {
		// Without a selected order, every list stays empty and registryAccess stays null.
		if (Globals.g_order == null)
			return;

		try {
			RegistryData.setRegistry(sasHome);
			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());

			if (registryAccess.open()) {
				loadHosts();
			}
		} catch (FileNotFoundException e) {
			// No registry file - nothing to load
		} catch (Exception e) {
			Logging.logStackTrace(e);
		} finally {
			// The registry is closed even after a failure. A missing registry file leaves every
			// list empty.
			if (registryAccess != null)
				registryAccess.close();
		}
	}

	/**
	 * Loads all hosts.
	 */
	private void loadHosts() {
		String[] hosts = registryAccess.getInstallHosts();
		for (int i = 0; i < hosts.length; i++) {
			loadProducts(hosts[i]);
		}
	}

	/**
	 * Loads product codes for a host.
	 * 
	 * @param host
	 *            Host to load
	 */
	private void loadProducts(String host) {
		String[] codes = registryAccess.getInstallCodes(host);
		for (int i = 0; i < codes.length; i++) {
			loadVersions(host, codes[i]);
		}

		// look for required installs
		addRequiredProducts(processedUpdateEntities, host);

		// In the event that only ZOS tools were included, don't list them as a
		// required install
		if (requiredInstalls.size() == 1 && requiredMaintenance.isEmpty()) {
			UpdateEntity updateEntity = requiredInstalls.firstElement();
			// Zos tools was the only required update - hide it and bypass the
			// executing
			if ("zostools".equals(updateEntity.getBaseProductData()
					.getProdCode())) {
				requiredInstalls.remove(updateEntity);
				// Although the Foundation is the required install, ZOS Tools is
				// the
				// only entity to be updated - reset foundation flags and lists
				mvaProductUpdate = false;
				upgradeSAS = false;
			}
		}

		// If at least one foundation product needed updating, ensure ALL
		// foundation products are imaged - version doesn't matter
		if (mvaProductUpdate == true) {
			// Cycle through the current sps skus
			for (String spsSku : mvaAltSkuList) {
				String prodCode = Globals.g_deploymentData.getSpsSku(spsSku)
						.getProdCode();
				UpdateEntity updateEntity = null;
				ProductData productData = null;
				ProductData[] productArray = Globals.g_deploymentData
						.getProductArray(Globals.g_order, prodCode, host, false);

				// We also need to ensure that the default (standard)
				// supplemental localizations have been installed
				// first, find the standard repository (en)
				productData = productArray[0];
				for (int i = 0; i < productArray.length; i++) {
					SpsSkuData spsSkuData = Globals.g_deploymentData
							.getSpsSku(productArray[i].getSpsSku());
					if (spsSkuData.isStandardLanguage()) {
						productData = productArray[i];

						// forget whatever maintenance has been tagged as an
						// update to perform
						// in requiredMaintenance and allow a single step from
						// the standard language to be issued
						for (UpdateEntity existingUpdateEntity : requiredMaintenance) {
							if (productData.getSpsSku().equals(
									existingUpdateEntity.getBaseProductData()
											.getSpsSku())) {
								existingUpdateEntity.removeInstallSteps();
							}
						}
						// forget anything that may be an update in the
						// requiredInstall list
						for (UpdateEntity existingUpdateEntity : requiredInstalls) {
							if (productData.getSpsSku().equals(
									existingUpdateEntity.getBaseProductData()
											.getSpsSku())) {
								existingUpdateEntity.removeInstallSteps();
								updateEntity = existingUpdateEntity;
							}
						}
						// Get rid of searching once we find the standard
						// language element
						i = productArray.length;
					}
				}

				// If an update entity other than the one for this platform hasn't already
				// been created, create it
				if (updateEntity == null) {
					updateEntity = new UpdateEntity(productData);
					updateEntity.setUpdateHidden(true);
					updateEntity.setExistingProductName(productData
							.getProdName());
					updateEntity.setExistingProductVersion(productData
							.getProdVersion());
					updateEntity.setExistingCustomerVersion(productData
							.getProdCustVersion());
					updateEntity.setExistingLastPortDate(productData
							.getLastPortDate());
					updateEntity.setExistingLanguages(mvaLangList
							.toArray(new String[0]));
					requiredInstalls.add(updateEntity);
				}

				// Add an install step for the foundation product (always
				// install in case of damage)
				for (int i = 0; i < productArray.length; i++) {
					productData = productArray[i];
					SpsSkuData mvaData = Globals.g_deploymentData
							.getSpsSku(productData.getSpsSku());
					if (mvaData.isStandardLanguage()
							|| this.mvaLangList.contains(mvaData.getLanguage()))
						updateEntity.addInstallStep(productData);
				}

				// Always add the basic maintenance kit for the relevant platform
				// (always install in case of damage)
				productData = Globals.g_deploymentData.getMaintenance(
						Globals.g_order, prodCode, host, "xx", false);
				if (productData != null) {
					updateEntity.addInstallStep(productData);
				}
				
				// Add the required maintenance kit for the relevant platform and language
				// (not a critical step - silently ignore installed languages
				// that do not have supplied maintenance)
				for (String languageCode : mvaLangList) {
					productData = Globals.g_deploymentData.getMaintenance(
							Globals.g_order, prodCode, host, languageCode, false);
					if (productData != null) {
						updateEntity.addInstallStep(productData);
					}
				}
			}
		}
		// Now make sure we don't carry over cross platform data
		this.mvaAltSkuList.clear();
		this.mvaLangList.clear();
		this.mvaProductUpdate = false;

		// In the event that only the instqualtool was included as a hidden
		// update, don't list it as a required install
		if (requiredInstalls.size() == 1 && requiredMaintenance.isEmpty()) {
			UpdateEntity updateEntity = requiredInstalls.firstElement();
			if (updateEntity.isUpdateHidden()
					&& "instqualtool".equals(updateEntity.getBaseProductData()
							.getProdCode())) {
				requiredInstalls.remove(updateEntity);
			}
		}
	}

	/**
	 * Loads versions for a product and host.
	 * 
	 * @param host
	 *            Product host
	 * @param code
	 *            Product code
	 */
	private void loadVersions(String host, String code) {
		String[] versions = registryAccess.getInstallVersions(code, host);

		for (int i = 0; i < versions.length; i++) {
			String version = versions[i];
			boolean newerInstalledProduct = false;

			// Determine if anything is physically installed
			if (!isValidInstallation(code, version, host)) {
				// If we reach this point, the files are missing and the
				// registry Data needs to be cleaned up
				registryAccess.removeInstall(code, version, host);
			}
			// Determine if this product is in the order
			else if (Globals.g_skipSASUpdate == false
					&& Globals.g_order != null) {
				SpsSkuData spsSku;
				ProductData productData = null;
				ProductData[] productArray = Globals.g_deploymentData
						.getProductArrayByRegPlat(Globals.g_order, code, host,
								false);
				// Only the standard-language product from the order is used as the match for this
				// registry entry.
				for (int j = 0; j < productArray.length
						&& productData == null; j++) {
					if (Globals.g_deploymentData.getSpsSku(
							productArray[j].getSpsSku()).isStandardLanguage())
						productData = productArray[j];
				}

				// Don't match sasinstall to order data
				if ("sasinstall".equalsIgnoreCase(code))
					productData = null;

				// exclude products with no update
				if (productData != null) {
					boolean indbProduct = false;
					// The default queue is requiredMaintenance. The branches below may switch it
					// to promptedInstalls or requiredInstalls, and the final add uses whichever
					// queue was chosen.
					Vector<UpdateEntity> maintenanceQueue = requiredMaintenance;

					// Check indb flag for native windows indb products - will
					// need this later for getting native maintenance
					spsSku = Globals.g_deploymentData.getSpsSku(productData
							.getSpsSku());
					indbProduct = spsSku.getIndb();

					UpdateEntity updateEntity = new UpdateEntity(productData);
					String currentProductName = registryAccess
							.getInstallDisplayName(code, version, host);
					if (currentProductName == null
							|| currentProductName.length() == 0) {
						currentProductName = productData.getProdName();
					}
					String currentLastPortDate = registryAccess
							.getInstallLastPortDate(code, version, host);
					String currentCustomerVersion = null;
					// The customer version falls back to the raw registry version when there is no
					// maintenance level or no display name for it.
					if (registryAccess.getMaintLevel(code, version, host) != null)
						currentCustomerVersion = registryAccess
								.getMaintDisplayName(code, version, host,
										registryAccess.getMaintLevel(code,
												version, host));
					if (currentCustomerVersion == null
							|| currentCustomerVersion.length() == 0) {
						currentCustomerVersion = version;
					}
					HashSet<String> langSet = new HashSet<String>(
							Arrays.asList(registryAccess.getInstallLanguages(
									code, version, host)));

					updateEntity.setExistingProductName(currentProductName);
					updateEntity.setExistingProductVersion(version);
					updateEntity
							.setExistingCustomerVersion(currentCustomerVersion);
					updateEntity.setExistingLastPortDate(currentLastPortDate);
					updateEntity.setExistingLanguages(langSet
							.toArray(new String[0]));

					// Internally flag foundation products to allow for cross
					// platform upgrades
					if (productData.isFoundation()) {
						// Foundation skus and their languages are collected per host. loadProducts
						// uses them to image every foundation product, and then clears them.
						this.mvaAltSkuList.add(productData.getSpsSku());
						this.mvaLangList.addAll(langSet);
					}

					// Filter a local productData variable to suppress JRE (only
					// used
					// for bookkeeping)
					if ("javaruntime".equalsIgnoreCase(productData
							.getProdCode())) {
						productData = null;
						// Internally flag the existence of a local JRE
						installedJRE = true;
					}
					// examine whether this product needs to be added to a
					// required installs list
					else if (productData.getPrompt()
							|| isNewerVersion(productData.getProdVersion(),
									productData.getLastPortDate(), version,
									currentLastPortDate)) {
						if (productData.getPrompt()) {
							maintenanceQueue = promptedInstalls;
						} else if (Globals.g_maintOnly) {
							// If maint-only is specified, get rid of any
							// installs that are required
							// If the install was previous required (prompt,
							// etc), leave it as required
							productData = null;
						} else if (isValidInstallation(
								productData.getProdCode(),
								productData.getProdVersion(), host)) {
							// At this point, we know this product will not be
							// tagged as an update - don't
							// process it further.
							productData = null;
						} else {
							maintenanceQueue = requiredInstalls;
						}

						if (productData != null) {
							// Retrieve related entity from requiredInstall if
							// applicable
							for (UpdateEntity existingUpdateEntity : maintenanceQueue) {
								if (existingUpdateEntity.getBaseProductData()
										.getSpsSku()
										.equals(productData.getSpsSku())) {
									// at this point - we have a multi-version
									// product - executing the highest version found
									if (isNewerVersion(version, currentLastPortDate,
											existingUpdateEntity
													.getExistingProductVersion(),
											existingUpdateEntity
													.getExistingLastPortDate())) {
										// Update related entity with details about
										// the highest required version
										existingUpdateEntity
												.setExistingProductName(updateEntity
														.getExistingProductName());
										existingUpdateEntity
												.setExistingProductVersion(updateEntity
														.getExistingProductVersion());
										existingUpdateEntity
												.setExistingCustomerVersion(updateEntity
														.getExistingCustomerVersion());
										existingUpdateEntity
												.setExistingLastPortDate(updateEntity
														.getExistingLastPortDate());
										existingUpdateEntity
												.setExistingLanguages(updateEntity
														.getExistingLanguages());
									}
									// Remove productData from further processing
									productData = null;
									break;
								}
							}
						}

						// Determine if a SID is being requested & unplanned
						// products are installed
						if (productData != null) {
							if ("base".equalsIgnoreCase(code)) {
								sidForSASRequired = true;
							} else if ("spds".equalsIgnoreCase(code)) {
								sidForSPDSRequired = true;
							} else if ("jmp".equalsIgnoreCase(code)
									|| "jmp64".equalsIgnoreCase(code)
									|| "jmpgenom".equalsIgnoreCase(code)
									|| "jmp64genom".equalsIgnoreCase(code)
									|| "jmpclin".equalsIgnoreCase(code)
									|| "jmp64clin".equalsIgnoreCase(code)
									|| "jmppro".equalsIgnoreCase(code)
									|| "jmplifesci".equalsIgnoreCase(code)
									|| "jmpwithsas".equalsIgnoreCase(code)) {
								sidForJMPRequired = true;
							} else if ("simstudio".equalsIgnoreCase(code)) {
								// There is the possiblity that if simstudio is
								// requested via
								// an associated SID so set the simstudio reqs if we
								// find an associated SID with it.
								String[] setnumids = Globals.g_deploymentData.getOrder(Globals.g_order).getSetnumids();
								for(int j = 0; j < setnumids.length; j++) {
									String sidType = Globals.g_deploymentData.getOrder(Globals.g_order).getSidType(setnumids[j]);
									if ("NAP".equals(sidType) && Globals.g_deploymentData.getOrder(Globals.g_order).getSidProducts(setnumids[j]).contains("simstudio")) {
										sidForSimStudioRequired = true;
										break;
									}
								}
								// default to sasbase SID if no
								if (!sidForSimStudioRequired)
									sidForSASRequired = true;
							}

							if (productData != null) {
								// qualify the need to perform any install items
								// (including being loyal to SkipMaintLangList)
								for (int j = 0; j < productArray.length; j++) {
									spsSku = Globals.g_deploymentData
											.getSpsSku(productArray[j].getSpsSku());
									if (spsSku.isMaintenance()) {
										continue; // maintenance is added by loop
													// below
									} else if (productArray[j].getPrompt()
											|| productArray[j].getChainingRef(
													false).length() > 0) {
										// Internally flag product being updated to
										// allow for cross platform upgrades
										if (productArray[j].isFoundation())
											this.mvaProductUpdate = true;
										if (spsSku.isStandardLanguage()
												|| langSet.contains(spsSku
														.getLanguage())) {
											updateEntity
													.addInstallStep(productArray[j]);
										}
									} else {
										// if there are no
										// immediate/prompt/chaining based
										// requirements, skip product
										// entirely
										productData = null;
									}
								}
							}
						}
					} else if (!version.equals(productData.getProdVersion())) {
						// Filter out future update entity
						// if a newer installed product with the same name is
						// found to reduce counts as well as only report newer
						// versions
						// on a name basis
						productData = null;
						newerInstalledProduct = true;
					}
					// Otherwise the installed version matches the order - only
					// maintenance is checked below

					// Dump product data first
					if (productData != null) {
						processedUpdateEntities.add(updateEntity);
					}

					// Build relevant maintenance actions
					if (productData != null) {
						String currentMaintString;
						int currentMaintLevel = 0;
						boolean maintenanceProcessed = false;
						currentMaintString = registryAccess.getMaintLevel(
								productData.getProdCode(),
								productData.getProdVersion(), host);
						if (currentMaintString != null
								&& currentMaintString.length() > 0) {
							// An empty or missing maintenance level counts as 0. A non-numeric
							// level throws NumberFormatException.
							currentMaintLevel = Integer
									.parseInt(currentMaintString);
						}

						ProductData[] maintData;
						// Get native or jre maintenance based on native flag
						if (indbProduct) {
							maintData = Globals.g_deploymentData
									.getIndbMaintenance(Globals.g_order, code,
											Utils.getOS_Suffix(), host, false);
						} else {
							maintData = Globals.g_deploymentData
									.getMaintenance(Globals.g_order, code, host,
											false);
						}

						// Qualify the need to perform any maintenance items
						// (including being loyal to SkipMaintLangList)
						for (int j = 0; j < maintData.length; j++) {
							maintenanceProcessed = true;
							SpsSkuData spsSkuData = Globals.g_deploymentData
									.getSpsSku(maintData[j].getSpsSku());

							if (spsSkuData.isStandardLanguage() || langSet
									.contains(spsSkuData.getLanguage())) {
								// Maintenance below the installed level marks the product as
								// newer. Maintenance above it is queued. Equal levels are queued
								// only when g_forceMaint is set.
								if (Integer
										.parseInt(maintData[j].getProdMaint()) < currentMaintLevel) {
									newerInstalledProduct = true;
								} else if (Globals.g_forceMaint
										|| Integer.parseInt(maintData[j]
												.getProdMaint()) > currentMaintLevel) {
									updateEntity.addInstallStep(maintData[j]);
								}
							}
						}
						// When no maintenance exists in the order, the product's own maintenance
						// level is compared instead, and it can only flag a newer installed
						// product.
						if (!maintenanceProcessed) {
							// If applicable maintenance could not be parsed by
							// registry data, attempt to perform maintenance via
							// related product (typically for base.
							if (productData.getProdMaint().length() > 0) {
								// Check for newer installed product
								if (Integer.parseInt(productData
										.getProdMaint()) < currentMaintLevel) {
									newerInstalledProduct = true;
								}
							} else if (currentMaintLevel > 0) {
								// Check for newer installed product
								newerInstalledProduct = true;
							}
						}

						// System requisites are defined by platform but valid
						// for multiple versions. Do not run if wrong platform
						if ((Globals.g_z64 == true
								&& "mvs".equals(updateEntity
										.getBaseProductData().getPlatform()))
								|| (Globals.g_z64 == false && "z64"
										.equals(updateEntity
												.getBaseProductData()
												.getPlatform()))) {
							if (updateEntity.getBaseProductData().isFoundation()) {
							// Based on whether a requisite is un/installed, 
							// turn OFF global flags related to foundation based requisites 
							this.mvaProductUpdate = false;}
							updateEntity.removeInstallSteps();
						}

						// Add Maintenance Entity for processing only if steps
						// exist
						if (updateEntity.getInstallSteps().size() > 0) {
							if (productData.isFoundation())
								this.upgradeSAS = true;
							maintenanceQueue.add(updateEntity);
						}

					}

					// Add Installed Entity, sorted by name and customer
					// version, if a newer product is installed
					if (newerInstalledProduct) {
						// Insertion sort from the end: j runs down to -1 so that an entity smaller
						// than every existing key is placed at index 0. Setting j to -1 after an
						// insert ends the loop, because the decrement makes j -2.
						for (int j = newerInstalledProducts.size() - 1; j >= -1; j--) {
							if (j == -1) { // Insertion point is at beginning of
											// array
								newerInstalledProducts.add(j + 1, updateEntity);
							} else {
								UpdateEntity existingUpdateEntity = newerInstalledProducts
										.get(j);
								String existingEntityString = existingUpdateEntity
										.getExistingProductName()
										+ existingUpdateEntity
												.getExistingCustomerVersion();
								String newEntityString = updateEntity
										.getExistingProductName()
										+ updateEntity
												.getExistingCustomerVersion();
								// The sort key is the product name followed by the customer
								// version. For example, "Base9.4" sorts before "Base9.5", and
								// equal keys keep their arrival order because the new entity goes
								// after them.
								if (existingEntityString
										.compareTo(newEntityString) <= 0) { // Insertion
																			// point
																			// is
																			// between
																			// this
																			// location
																			// and
																			// the
																			// next
									newerInstalledProducts.add(j + 1,
											updateEntity);
									j = -1;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Surfaces required installs based on the available order product data.
	 * The sps skus required by each processed entity are chased in the order
	 * so that the corresponding products can be uniquely identified.
	 *
	 * @param updateEntities
	 *            complete list of updateEntities potentially requiring chasing
	 * @param host
	 *            host to surface required installs on
	 */
	private void addRequiredProducts(Vector<UpdateEntity> updateEntities,
			String host) {
		ArrayList<String> dependencyInstalls = new ArrayList<String>();
		for (UpdateEntity processedUpdateEntity : updateEntities) {
			// Update entities prompted as updates should not attempt to derive
			// order based requirements
			if (!processedUpdateEntity.getBaseProductData().getPrompt()) {
				String[] spsSkus = Globals.g_deploymentData.getOrder(
						Globals.g_order).chaseRequirements("",
								processedUpdateEntity.getBaseProductData().getSpsSku(), host);
				for (int i = 0; i < spsSkus.length; i++) {
					UpdateEntity updateEntity = null;
					ProductData productData = null;
					ProductData[] productArray = null;
					String requirementHost = null;
					Vector<UpdateEntity> maintenanceQueue;
					SpsSkuData spsSkuData = Globals.g_deploymentData
							.getSpsSku(spsSkus[i]);
					// System requisites go to requisiteInstalls. All other requirements go to
					// requiredInstalls.
					if (spsSkuData.isSysReq())
						maintenanceQueue = requisiteInstalls;
					else
						maintenanceQueue = requiredInstalls;
					boolean indbProduct = spsSkuData.getIndb();

					if (!"javaruntime".equalsIgnoreCase(spsSkuData
							.getProdCode())) {
						// Get required installs for native windows, jre or
						// based on platform deployed to
						if (indbProduct) {
							requirementHost = spsSkuData.getPlatform();

							// Grab the in-database product for this OS
							productData = Globals.g_deploymentData
									.getIndbProduct(Globals.g_order,
											spsSkuData.getProdCode(),
											Utils.getOS_Suffix(),
											requirementHost, false);
							if (productData != null) {
								productArray = new ProductData[] { productData };
							}
						} else {
							// Determine if there exists a single native image
							// or base platform image for this product
							requirementHost = spsSkuData
									.platformToDeploy(Utils.getOS_Suffix());
							// The target host is only chosen when base is installed and this
							// product is not yet installed there. The check tries the native
							// suffix first, then the 32-bit win or lnx host on wx6 or lax. If none
							// of these match, the requirement is dropped.
							if (spsSkuData.isTargetByBaseHost()) {
								if ((registryAccess.getInstallLoc("base",
										Globals.g_majorReleaseVersion, Utils.getOS_Suffix()) != null)
										&& (registryAccess
												.getInstallVersions(
														spsSkuData
																.getProdCode(),
														Utils.getOS_Suffix()).length == 0)) {
									requirementHost = Utils.getOS_Suffix();
								} else if (Utils.getOS_Suffix() == "wx6"
										&& (registryAccess.getInstallLoc(
												"base",
												Globals.g_majorReleaseVersion,
												"win") != null)
										&& (registryAccess
												.getInstallVersions(
														spsSkuData
																.getProdCode(),
														"win").length == 0)) {
									requirementHost = "win";
								} else if (Utils.getOS_Suffix() == "lax"
										&& (registryAccess.getInstallLoc(
												"base",
												Globals.g_majorReleaseVersion,
												"lnx") != null)
										&& (registryAccess
												.getInstallVersions(
														spsSkuData
																.getProdCode(),
														"lnx").length == 0)) {
									requirementHost = "lnx";
								} else {
									requirementHost = null;
								}
							}

							// System requisites are defined by platform but
							// valid for multiple versions. Do not run if wrong
							// platform
							if ((Globals.g_z64 == true && "mvs"
									.equals(requirementHost))
									|| (Globals.g_z64 == false && "z64"
											.equals(requirementHost))) {
								requirementHost = null;
							}

							if (requirementHost != null) {
								productArray = Globals.g_deploymentData
										.getProductArray(
												Globals.g_order,
												Globals.g_deploymentData
														.getSpsSku(spsSkus[i])
														.getProdCode(),
												requirementHost, false);
								// grab the single product
								for (int j = 0; productData == null
										&& j < productArray.length; j++) {
									if (spsSkus[i].equals(productArray[j]
											.getSpsSku())) {
										productData = productArray[j];
									}
								}
							}
						}

						// A foundation dependency is only surfaced when base is installed on the
						// requirement host.
						if (productData != null && productData.isFoundation()
								&& registryAccess.getInstallVersions("base", requirementHost).length == 0) {
							// Filter out foundation dependencies if base is not installed
							productData = null;
							}
						
						if (productData != null) {
							if (productData.getProdCode().equalsIgnoreCase(
									"msofficeint")
									&& Utils.getOS_Suffix() == "wx6") {
								// BOTH - ignore the case
								if (registryAccess.getInstallVersions(
										"msofficeint", "wx6").length != 0
										|| registryAccess.getInstallVersions(
												"msofficeint", "win").length != 0) {
									productData = null;
								}
							} else if (productData.getProdCode()
									.equalsIgnoreCase("eguide")
									&& Utils.getOS_Suffix() == "wx6") {
								// BOTH - ignore the case
								if (registryAccess.getInstallVersions("eguide",
										"wx6").length != 0
										|| registryAccess.getInstallVersions(
												"eguide", "win").length != 0) {
									productData = null;
								}
							}
						}
					}

					// Requirements that already have an installed version on the target host are
					// skipped.
					if (productData != null
							&& registryAccess.getInstallVersions(
									productData.getProdCode(), requirementHost).length == 0) {
						// Find matching maintenance entity to determine whether
						// the necessary addition is even needed.
						for (UpdateEntity existingUpdateEntity : maintenanceQueue) {
							if (existingUpdateEntity.getBaseProductData()
									.getSpsSku()
									.equals(productData.getSpsSku())) {
								updateEntity = existingUpdateEntity;
								break;
							}
						}

						// If there isn't an existing actionable update, create
						// one to system reqs install steps
						if (updateEntity == null) {
							// A new entity is only created when the product has a chaining
							// reference. Without one, the requirement is silently not installed.
							if (productData.getChainingRef(false).length() > 0) {
								updateEntity = new UpdateEntity(productData);
								updateEntity.setUpdateHidden(true);
								updateEntity.setExistingProductName(productData
										.getProdName());
								updateEntity.setExistingProductVersion(null);
								updateEntity.setExistingCustomerVersion(null);
								updateEntity.setExistingLastPortDate(null);
								// A foundation requirement starts foundation imaging for this host
								// in loadProducts. That is why this method must run before the
								// imaging step.
								if (productData.isFoundation()) {
									this.upgradeSAS = true;
									this.mvaProductUpdate = true;
									if (this.mvaAltSkuList.contains(productData
											.getSpsSku()) == false)
										this.mvaAltSkuList.add(productData
												.getSpsSku());
									updateEntity.setExistingLanguages(this.mvaLangList.toArray(new String[0]));
								}
								else
									updateEntity.setExistingLanguages(processedUpdateEntity.getExistingLanguages());
								maintenanceQueue.add(updateEntity);
								// Collect a list of all dependency installs
								if (spsSkuData.isSysReq() == false)
									dependencyInstalls.add(productData.getProdCode());
							}
						}
						else {
							HashSet<String> langSet = new HashSet<String>(
							Arrays.asList(updateEntity.getExistingLanguages()));
							langSet.addAll(Arrays.asList(processedUpdateEntity.getExistingLanguages()));
							
							// If the language set doesn't expand, no need to reprocess anything
							// (such as the case of a virtual update )
							if (langSet.equals(new HashSet<String>(Arrays.asList(updateEntity.getExistingLanguages())))) {
									 updateEntity = null;}
							else {
								updateEntity.removeInstallSteps();
								updateEntity.setExistingLanguages(langSet.toArray(new String[0]));
							}
						}

						if (updateEntity != null) {
							HashSet<String> langSet = new HashSet<String>(Arrays.asList(updateEntity.getExistingLanguages()));

							// And now process the "prereqs" themselves
							for (int k = 0; k < productArray.length; k++) {
								// Only add install steps where chaining
								// requirement exists
								if (productArray[k].getChainingRef(false)
										.length() > 0) {
									spsSkuData = Globals.g_deploymentData
											.getSpsSku(productArray[k]
													.getSpsSku());
									// Only add non-maintenance install steps
									// for the installed languages
									if (!spsSkuData.isMaintenance()
											&& (spsSkuData.isStandardLanguage() || langSet
													.contains(spsSkuData
															.getLanguage()))) {
										updateEntity
												.addInstallStep(productArray[k]);
									}
								}
							}

							ProductData[] maintData;
							if (indbProduct == true) {
								// Add all native windows or jre
								// maintenance
								maintData = Globals.g_deploymentData
										.getIndbMaintenance(Globals.g_order,
												productData.getProdCode(),
												Utils.getOS_Suffix(),
												requirementHost, false);
							} else {
								// Add all platform specific jre
								// maintenance
								maintData = Globals.g_deploymentData
										.getMaintenance(Globals.g_order,
												productData.getProdCode(),
												requirementHost, false);
							}

							for (int k = 0; k < maintData.length; k++) {
								// Only add install steps where chaining
								// requirement exists
								if (maintData[k].getChainingRef(false).length() > 0) {
									spsSkuData = Globals.g_deploymentData
											.getSpsSku(maintData[k].getSpsSku());
									if (spsSkuData.isStandardLanguage()
											|| langSet.contains(spsSkuData
													.getLanguage())) {
										updateEntity
												.addInstallStep(maintData[k]);
									}
								}
							}
						}
					}
				}
			}
		}
		// Convert dependency install list to string array and set global dependencyInstalls
		Globals.g_dependencyInstalls = dependencyInstalls.toArray(new String[0]);
	}

	/**
	 * @return Whether the specified directory contains files
	 */
	private boolean containsFiles(File directory) {
		boolean containsFiles = false;

		// listFiles returns null when the path is not a readable directory, and that case is
		// treated as empty.
		File[] files = directory.listFiles();
		if (files != null) {
			// The scan stops at the first file it finds, so a non-empty subtree short-circuits the
			// scan.
			for (int i = 0; !containsFiles && i < files.length; i++) {
				if (files[i].isDirectory()) {
					containsFiles = containsFiles(files[i]);
				} else {
					containsFiles = true;
				}
			}
		}

		return containsFiles;
	}

	/**
	 * Determines whether the program installation (directory) exists.
	 * 
	 * @param code
	 *            Product code for the installation
	 * @param version
	 *            Version for the installation
	 * @param host
	 *            Host for the installation
	 */
	private boolean isValidInstallation(String code, String version, String host) {
		boolean validInstallation = false;

		String installLoc = registryAccess.getInstallLoc(code, version, host);
		String installKeyFile = registryAccess.getInstallKeyFile(code, version,
				host);
		// System requisites are defined by platform but valid for multiple
		// versions. As such, any one of them is ok.
		if (("mvs".equals(host) || "z64".equals(host)) && installLoc != null
				&& !installLoc.startsWith("/")) {
			validInstallation = true;
		}

		// Determine if installation exists. If not valid installation, the
		// registry entry will be removed
		if (!validInstallation) {
			// Check for key file of specific product
			if (installKeyFile != null) {
				validInstallation = new File(installKeyFile).isFile();
			}

			// Check for files in reg loc for places where keyfiles wasn't used
			// in packaging
			else if (installLoc != null) {
				// The location is valid only if some regular file exists at any depth below it.
				// Directories that hold nothing but empty subdirectories count as empty.
				validInstallation = containsFiles(new File(installLoc));
			}

		}
		return validInstallation;
	}

	/**
	 * Determine whether version1 is newer than version2
	 * 
	 * @param version1
	 *            Version one
	 * @param portDate1
	 *            Port date for version one
	 * @param version2
	 *            Version two
	 * @param portDate2
	 *            Port date for version two
	 */
	public boolean isNewerVersion(String version1, String portDate1,
			String version2, String portDate2) {
		boolean newerVersion = false;
		// For versions that do not match, compare including the port date
		if (!version1.equals(version2)
				&& (portDate1 != null || portDate2 != null)) {
			long time1 = 0;
			long time2 = 0;

			// If the port date is unknown, the version will take precedence.
			if (portDate1 != null && portDate1.length() == 9) {
				SimpleDateFormat portDateFormat = new SimpleDateFormat(
						"ddMMMyyyy", Locale.US);
				// With a 9-character "ddMMMyyyy" date such as "01JAN2020", parsing starts at
				// position 0. If the text does not match the pattern, parse returns null and
				// getTime throws.
				time1 = portDateFormat.parse(portDate1, new ParsePosition(0))
						.getTime();
			}
			// If the port date is unknown, the version will take precedence.
			if (portDate2 != null && portDate2.length() == 9) {
				SimpleDateFormat portDateFormat = new SimpleDateFormat(
						"ddMMMyyyy", Locale.US);
				time2 = portDateFormat.parse(portDate2, new ParsePosition(0))
						.getTime();
			}

			// When a port date is missing or not 9 characters long, its time stays 0. For example,
			// a known date against a missing one always counts as newer, and two missing dates
			// never count as newer.
			if (time1 > time2) {
				newerVersion = true;
			}
		}

		return newerVersion;
	}

	/**
	 * @return Array of products installed and up to date
	 */
	public UpdateEntity[] getNewerInstalledProducts() {
		return newerInstalledProducts.toArray(new UpdateEntity[] {});
	}

	/**
	 * @return True if there is at least one visible required install
	 */
	public boolean visibleRequiredInstalls() {
		boolean visibleRequiredInstalls = false;
		for (UpdateEntity entity : requiredInstalls) {
			// zostools is never counted as a visible required install, even when it is not hidden.
			if (entity.isUpdateHidden() == false) {
				// Do not flag ZOSTools as a visible required install
				if (!"zostools".equalsIgnoreCase(entity.getBaseProductData()
						.getProdCode())) {
					visibleRequiredInstalls = true;
					break;
				}
			}
		}
		return visibleRequiredInstalls;
	}

	/**
	 * @return Array of entities requiring installs
	 */
	public UpdateEntity[] getRequiredInstalls() {
		return requiredInstalls.toArray(new UpdateEntity[] {});
	}

	/**
	 * @return Array of install steps for required installs
	 */
	public ProductData[] getRequiredInstallSteps() {
		Vector<ProductData> queue = new Vector<ProductData>();
		for (UpdateEntity entity : requiredInstalls) {
			queue.addAll(entity.getInstallSteps());
		}
		return queue.toArray(new ProductData[] {});
	}

	/**
	 * @return Array of prompted installs
	 */
	public UpdateEntity[] getPromptedInstalls() {
		return promptedInstalls.toArray(new UpdateEntity[] {});
	}

	/**
	 * @return Array of install steps for prompted installs
	 */
	public ProductData[] getPromptedInstallSteps() {
		Vector<ProductData> queue = new Vector<ProductData>();
		for (UpdateEntity entity : promptedInstalls) {
			queue.addAll(entity.getInstallSteps());
		}
		return queue.toArray(new ProductData[] {});
	}

	/**
	 * @return True if there is at least one visible required maintenance
	 */
	public boolean visibleRequiredMaintenance() {
		boolean visibleRequiredMaint = false;
		for (UpdateEntity entity : requiredMaintenance) {
			if (entity.isUpdateHidden() == false) {
				visibleRequiredMaint = true;
				break;
			}
		}
		return visibleRequiredMaint;
	}

	/**
	 * @return Array of entities requiring maintenance
	 */
	public UpdateEntity[] getRequiredMaintenance() {
		return requiredMaintenance.toArray(new UpdateEntity[] {});
	}

	/**
	 * @return Array of install steps for required maintenance
	 */
	public ProductData[] getRequiredMaintenanceInstallSteps() {
		Vector<ProductData> queue = new Vector<ProductData>();
		for (UpdateEntity entity : requiredMaintenance) {
			queue.addAll(entity.getInstallSteps());
		}
		return queue.toArray(new ProductData[] {});
	}

	/**
	 * @return Array of entities requiring requisite product installs
	 */
	public UpdateEntity[] getRequisites() {
		return requisiteInstalls.toArray(new UpdateEntity[] {});
	}

	/**
	 * @return Array of install steps for requisite products to be installed
	 */
	public ProductData[] getRequisiteInstallSteps() {
		Vector<ProductData> queue = new Vector<ProductData>();
		for (UpdateEntity entity : requisiteInstalls) {
			queue.addAll(entity.getInstallSteps());
		}
		return queue.toArray(new ProductData[] {});
	}

	/**
	 * @return True if updates are required
	 */
	public boolean updatesRequired() {
		// Prompted installs and requisites do not count as required updates.
		return (requiredInstalls.isEmpty() == false)
				|| (requiredMaintenance.isEmpty() == false);
	}

	/**
	 * @return Whether a foundation SAS installation is being updated
	 */
	public boolean isSASUpgrade() {
		return upgradeSAS;
	}

	/**
	 * @return Whether SID required for BASE products
	 */
	public boolean isSASSIDRequired() {
		return sidForSASRequired;
	}

	/**
	 * @return Whether SID required for SPDS product
	 */
	public boolean isSPDSSIDRequired() {
		return sidForSPDSRequired;
	}

	/**
	 * @return Whether SID required for JMP products
	 */
	public boolean isJMPSIDRequired() {
		return sidForJMPRequired;
	}

	/**
	 * @return Whether SID required for connfirmation of SAS Simulation Studio
	 *         related products
	 */
	protected boolean isSimStudioSIDRequired() {
		return sidForSimStudioRequired;
	}

	/**
	 * @return True if newer installed products exist
	 */
	public boolean isNewerSASHome() {
		return (newerInstalledProducts.isEmpty() == false);
	}

	/**
	 * @return Whether JRE is installed, thus requiring JRE Error reporting
	 */
	public boolean isJREInstalled() {
		return installedJRE;
	}

	/**
	 * @return Whether SAS Home is empty such that no software updates can be
	 *         found
	 */
	public boolean isEmptySASHome() {
		// If there isn't some sort of software update that was being processed,
		// the SAS Home is empty
		return processedUpdateEntities.isEmpty();
	}

	/**
	 * Tracks one product's installed state next to the ordered steps that update it. The updated
	 * fields reflect the most recently added step.
	 */
	public class UpdateEntity {
		private ProductData baseProductData;
		private boolean updateHidden = false;

		private String existingProductName;
		private String existingProductVersion;
		private String existingCustomerVersion;
		private String existingLastPortDate;
		private String[] existingLanguages;

		private String updatedProductName;
		private String updatedProductVersion;
		private String updatedCustomerVersion;
		private Vector<ProductData> installSteps = new Vector<ProductData>();

		/**
		 * Constructor.
		 */
		UpdateEntity(ProductData baseProductData) {
			this.baseProductData = baseProductData;
		}

		/**
		 * Surface whether a software update is significant or trivial with
		 * TRUE/FALSE
		 * 
		 * @param updateHidden
		 *            To surface or hide a require update
		 */
		public void setUpdateHidden(boolean updateHidden) {
			this.updateHidden = updateHidden;
		}

		/**
		 * Sets the existing product name
		 * 
		 * @param existingProductName
		 *            Existing product name
		 */
		protected void setExistingProductName(String existingProductName) {
			this.existingProductName = existingProductName;
		}

		/**
		 * Sets the existing product version
		 * 
		 * @param existingProductVersion
		 *            Existing product version
		 */
		protected void setExistingProductVersion(String existingProductVersion) {
			this.existingProductVersion = existingProductVersion;
		}

		/**
		 * Sets the existing customer version
		 * 
		 * @param existingCustomerVersion
		 *            Existing customer version
		 */
		protected void setExistingCustomerVersion(String existingCustomerVersion) {
			this.existingCustomerVersion = existingCustomerVersion;
		}

		/**
		 * Sets the existing last port date
		 * 
		 * @param existingLastPortDate
		 *            Existing last port date
		 */
		protected void setExistingLastPortDate(String existingLastPortDate) {
			this.existingLastPortDate = existingLastPortDate;
		}

		/**
		 * Sets the existing languages
		 * 
		 * @param existingLanguages
		 *            Array of existing languages
		 */
		protected void setExistingLanguages(String[] existingLanguages) {
			this.existingLanguages = existingLanguages;
		}

		/**
		 * Adds an install step
		 * 
		 * @param installStep
		 *            ProductData for an install step
		 */
		protected void addInstallStep(ProductData installStep) {
			// Each step overwrites the updated name and versions, so the last step added
			// determines what is reported.
			this.updatedProductName = installStep.getProdName();
			this.updatedProductVersion = installStep.getProdVersion();
			this.updatedCustomerVersion = installStep.getProdCustVersion();
			this.installSteps.add(installStep);
		}

		/**
		 * Resets install steps
		 */
		protected void removeInstallSteps() {
			// Only the steps are cleared. The updated name and versions keep the values from the
			// last step added.
			this.installSteps.clear();
		}

		/**
		 * @return Returns the baseProductData.
		 */
		protected ProductData getBaseProductData() {
			return baseProductData;
		}

		/**
		 * @return Whether update is hidden
		 */
		public boolean isUpdateHidden() {
			return updateHidden;
		}

		/**
		 * @return Existing product name
		 */
		public String getExistingProductName() {

			String tmpProductName = existingProductName;
			SpsSkuData skuData = Globals.g_deploymentData
					.getSpsSku(baseProductData.getSpsSku());
			String skuDataPlatform = baseProductData.getPlatform();

			// For in-database skus, the localized platform name is appended. On 64-bit wx6 or lax
			// systems, non-prt products get a 64-bit or 32-bit tag. Otherwise the name is
			// unchanged.
			if (skuData.getIndb()) {
				tmpProductName = tmpProductName + " ("
						+ bundle.getString("Common.Platform"
								+ skuDataPlatform.toUpperCase() + ".txt") + ")";
				// Builds using 32 and 64-bit OS's append build platform to
				// product name
				// Skip prt platform, but include physical linux products on
				// 64-bit CRs
				// and physical Windows products on 64-bit CRs.
			} else if (!"prt".equals(skuData.getPlatform())
					&& (Utils.getOS_Suffix().equals("wx6") || Utils
							.getOS_Suffix().equals("lax"))) {
				if (skuDataPlatform.equals("wx6")
						|| skuDataPlatform.equals("lax")) {
					tmpProductName = tmpProductName
							+ " ("
							+ bundle.getString("PanelExecute.64BitTag.txt")
							+ ")";
				} else if (skuDataPlatform.equals("win")
						|| skuDataPlatform.equals("lnx")) {
					tmpProductName = tmpProductName
							+ " ("
							+ bundle.getString("PanelExecute.32BitTag.txt")
							+ ")";
				}
			}
			return tmpProductName;
		}

		/**
		 * @return Existing product version
		 */
		public String getExistingProductVersion() {
			return existingProductVersion;
		}

		/**
		 * @return Existing customer version
		 */
		public String getExistingCustomerVersion() {
			return existingCustomerVersion;
		}

		/**
		 * @return Existing last port date
		 */
		public String getExistingLastPortDate() {
			return existingLastPortDate;
		}

		/**
		 * @return Array of existing languages
		 */
		public String[] getExistingLanguages() {
			return existingLanguages;
		}

		/**
		 * @return Updated product name
		 */
		public String getUpdatedProductName() {

			String tmpProductName = updatedProductName;
			SpsSkuData skuData = Globals.g_deploymentData
					.getSpsSku(baseProductData.getSpsSku());
			String skuDataPlatform = baseProductData.getPlatform();

			if (skuData.getIndb()) {
				tmpProductName = tmpProductName + " ("
						+ bundle.getString("Common.Platform"
								+ skuDataPlatform.toUpperCase() + ".txt") + ")";
				// Builds using 32 and 64-bit OS's append build platform to
				// product name
				// Skip prt platform, but include physical linux products on
				// 64-bit CRs
				// and physical Windows products on 64-bit CRs.
			} else if (!"prt".equals(skuData.getPlatform())
					&& (Utils.getOS_Suffix().equals("wx6") || Utils
							.getOS_Suffix().equals("lax"))) {
				if (skuDataPlatform.equals("wx6")
						|| skuDataPlatform.equals("lax")) {
					tmpProductName = tmpProductName
							+ " ("
							+ bundle.getString("PanelExecute.64BitTag.txt")
							+ ")";
				} else if (skuDataPlatform.equals("win")
						|| skuDataPlatform.equals("lnx")) {
					tmpProductName = tmpProductName
							+ " ("
							+ bundle.getString("PanelExecute.32BitTag.txt")
							+ ")";
				}
			}
			return tmpProductName;
		}

		/**
		 * @return Updated product version
		 */
		public String getUpdatedProductVersion() {
			return updatedProductVersion;
		}

		/**
		 * @return Updated customer version
		 */
		public String getUpdatedCustomerVersion() {
			return updatedCustomerVersion;
		}

		/**
		 * @return Install steps
		 */
		public Vector<ProductData> getInstallSteps() {
			return installSteps;
		}
	}

}
