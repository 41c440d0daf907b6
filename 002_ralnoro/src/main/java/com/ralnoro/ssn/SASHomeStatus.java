package com.ralnoro.ssn;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to determine the SAS Home Status of the desired SAS Release Order. The basic flow is
 * as follows: <BR>
 * 1) Load all installs in the SAS Home<BR>
 * 2) Go through the SAS Home Install list one platform at a time using a DeploymentData object to
 * compare the contents to the SAS Release Order.<BR>
 * &nbsp;&nbsp; a) If the version is newer than the version in the SAS Release Order, the installed
 * product is recorded as a newer installed product.<BR>
 * &nbsp;&nbsp; b) If the version is the same as the version in the SAS Release Order, we compare
 * the existing maintenance level to the maintenance level information in the SAS Release Order for
 * this product and host combination. If the existing maintenance level is newer, the existing
 * product is recorded as a newer installed product. Otherwise we assemble a list of maintenance
 * updates to include with the install.<BR>
 * &nbsp;&nbsp; c) If the version is older the update is added to the required updates list and the
 * requirements of all processed updates are chased so that their prerequisite updates are included
 * in the required updates list as well.
 */
public class SASHomeStatus {

  // ********************************* Member Variables *********************************

  private RegistryAccess registryAccess = null;

  private boolean upgradeSAS             = false;
  private boolean sidForSASRequired      = false;
  private boolean sidForSPDSRequired     = false;
  private boolean sidForJMPRequired      = false;
  private boolean sidForSimStudioRequired = false;
  private boolean webinfdsvrRemovedFromUpdateChain = false;
  private boolean simStudioInAnUpdateChain = false;
  private boolean momInstallInAnUpdateChain = false;
  private boolean momInstallSIDRequired = false;
  private boolean sidForVAERequired = false;
  private boolean classicSASHome         = false;
  private boolean classicSASUpgrade      = false;
  private String  classicSASPlatform     = null;
  private boolean installedJRE           = false;

  private Vector newerInstalledProducts          = new Vector();
  private Vector requiredInstalls                = new Vector();
  private Vector promptedInstalls                = new Vector();
  private Vector requiredMaintenance             = new Vector();
  private Vector processedUpdateEntities         = new Vector();
  private Vector mvaAltSkuMasterList             = new Vector();
  private Vector mvaAltSkuList                   = new Vector();
  private HashSet    mvaLangList                 = new HashSet();
  private boolean mvaProductUpdate               = false;

  // ********************************* Constructor *********************************

  /**
   * Constructs a SASHomeStatus object and gathers information on the validity and availability of
   * updates for the SAS Home found at the specified path.
   * 
   * @param p_sasHome the location of the SAS Home
   */
  SASHomeStatus(String p_sasHome) {
    // Without an order there is nothing to compare against, so no registry is opened and all lists
    // stay empty.
    if (Globals.g_order != null) {
      try {
        // Create the Deployment Registry access JAR object
        RegistryData.setRegistry(p_sasHome);
        registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());

        // Hosts are loaded only when the registry opens. A missing registry file is treated as an
        // empty SAS Home and is not logged. The finally block closes the registry even after an
        // exception.
        if (registryAccess.open()) {
          loadHosts();
        }
      } catch (FileNotFoundException fnfe) {
        // Don't need to report deployment registry not found
      } catch (Exception e) {
        Logging.logStackTrace(e);
      } finally {
        if (registryAccess != null) {
          registryAccess.close();
        }
      }
    }
  }

  // ********************************* Instance Methods *********************************

  /** Goes through the Deployment Registry looking for all of the available hosts. */
  private void loadHosts() {
    String[] hosts = registryAccess.getInstallHosts();

    for (int i = 0; i < hosts.length; i++) {
      loadProducts(hosts[i]);
    }
  }

  /** Goes through the Deployment Registry looking for all of the available products. */
  private void loadProducts(String p_host) {
    ProductData sasinstallProd = null;

    // The sasinstall product and its MVA alternate SKU list are looked up only for hosts other
    // than mac, mvs and vmi. For those three hosts sasinstallProd stays null.
    if ( ! "mac".equals(p_host) &&
          ! "mvs".equals(p_host) &&
          ! "vmi".equals(p_host)) {
      // Saving this for later use
      sasinstallProd = Globals.g_deploymentData.getProduct(Globals.g_order,
                                                           "sasinstall",
                                                           p_host,
                                                           false);

      /* Retrieve all of the SASINSTALL MVA counterparts if necessary */
      if ((sasinstallProd != null) &&
          (sasinstallProd.getChainingCmd(false).indexOf("!CMPLIST") > -1)) {
        mvaAltSkuMasterList.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(sasinstallProd.getSpsSku())));
      }
    }

    String[] codes = registryAccess.getInstallCodes(p_host);

    for (int i = 0; i < codes.length; i++) {
      loadVersions(p_host, codes[i]);
    }

    // Prerequisites are chased once per host, after all codes are loaded. processedUpdateEntities
    // is never cleared, so entities from earlier hosts are chased again with this host.
    addRequiredProducts(processedUpdateEntities, p_host);

    // Set in loadVersions or addRequiredProducts when an MVA alternate SKU has to be installed.
    // Those components are bundled into one hidden sasinstall step driven by a component list
    // file.
    if (mvaProductUpdate) {
      // Create the MVA component list file - Temp file
      File mvaCompList = null;
      try {
        mvaCompList = File.createTempFile("mvacomplist", ".ini", new File(Globals.g_tempLocation));
      } catch (Exception ioe) {
        Logging.log.severe("Error creating temporary mvacomplist file at " + Globals.g_tempLocation);
      }

      if (mvaCompList != null) {
        BufferedWriter bw = null;
        try {
          // Components are numbered from 1: Comp1=<sku>, Comp2=<sku>, and so on.
          int arrayInt = 1;
          bw = new BufferedWriter(new FileWriter(mvaCompList));
          bw.append("[CommandLineComponents]");
          bw.newLine();
          for (Enumeration mvaCompEnum = mvaAltSkuList.elements(); mvaCompEnum.hasMoreElements();) {
            bw.append("Comp" + arrayInt++ + "=" + (String)mvaCompEnum.nextElement());
            bw.newLine();
          }
        } catch (Exception e) {
          Logging.log.severe("Error writing to temporary mvacomplist file: " + mvaCompList.getAbsolutePath());
          // Clearing mvaCompList on any write, flush or close failure skips the MVA bundling
          // below. The individual entities then keep their own install steps.
          mvaCompList = null;
        } finally {
          try {
            if (bw != null) {
              bw.flush();
            }
          } catch (IOException ioe) {
            Logging.log.severe("Error flushing temporary mvacomplist file: " + mvaCompList.getAbsolutePath());
            mvaCompList = null;
          } finally {
            try {
              if (bw != null) {
                bw.close();
              }
            } catch (IOException ioe) {
              Logging.log.severe("Error closing temporary mvacomplist file: " + mvaCompList.getAbsolutePath());
              mvaCompList = null;
            }
          }
        }
      }

      // From here on sasinstallProd is used without a null check. This relies on mvaProductUpdate
      // only being set when the master list is non-empty, which in turn needs sasinstallProd.
      if (mvaCompList != null) {
        // Update the required maintenance and install lists
        for (Enumeration mvaReqInstsEnum = requiredMaintenance.elements(); mvaReqInstsEnum.hasMoreElements();) {
          UpdateEntity reqinst = (UpdateEntity)mvaReqInstsEnum.nextElement();

          // The per-SKU install steps are cleared because these components are installed through
          // the bundled sasinstall component list instead.
          if (mvaAltSkuMasterList.contains(reqinst.getBaseAltSku())) {
            // Remove the install steps for this SKU in the required maintenance list
            reqinst.removeInstallSteps();
          }
        }

        for (Enumeration mvaReqInstsEnum = requiredInstalls.elements(); mvaReqInstsEnum.hasMoreElements();) {
          UpdateEntity reqinst = (UpdateEntity)mvaReqInstsEnum.nextElement();

          if (mvaAltSkuMasterList.contains(reqinst.getBaseAltSku())) {
            // Remove the install steps for this SKU in the required installs list
            reqinst.removeInstallSteps();
          }
        }

        // Create the new master update entity for the list
        String[] mvaUniqueLangs = (String [])mvaLangList.toArray(new String[0]);
        UpdateEntity sasinstallUpdate = new UpdateEntity(sasinstallProd.getSpsSku(), p_host);
        sasinstallUpdate.setUpdateHidden(true);
        sasinstallUpdate.setSequenceNumber(sasinstallProd.getSequenceNum());
        sasinstallUpdate.setExistingProductName(sasinstallProd.getProdName());
        sasinstallUpdate.setExistingProductVersion(sasinstallProd.getProdVersion());
        sasinstallUpdate.setExistingCustomerVersion(sasinstallProd.getProdCustVersion());
        sasinstallUpdate.setExistingLastPortDate(sasinstallProd.getLastPortDate());
        sasinstallUpdate.setExistingLanguages(mvaUniqueLangs);
        // OS value 1 quotes the path in the -cmplist=<path> form. Other systems pass the path as a
        // separate argument with no quotes.
        if (Utils.getOS() == Utils.OS_WINDOWS) {
          sasinstallUpdate.setSelectedMVAProdsCmdOp("-cmplist=\"" + mvaCompList.getAbsolutePath() + "\"");
        } else {
          sasinstallUpdate.setSelectedMVAProdsCmdOp("-cmplist " + mvaCompList.getAbsolutePath());
        }
        sasinstallUpdate.addInstallStep(sasinstallProd);

        // Loop through the MVA components based on what is available to add in its maintenance
        for (Enumeration altSkuEnum = mvaAltSkuList.elements(); altSkuEnum.hasMoreElements();) {
          // For each bundled component, the universal ("xx") maintenance is added, then the
          // maintenance for each language found installed.
          SpsSkuData altProd  = Globals.g_deploymentData.getSpsSku((String)altSkuEnum.nextElement());
          ProductData maintenanceProd = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                                altProd.getProdCode(),
                                                                                p_host,
                                                                                "xx",
                                                                                false);
          if (maintenanceProd != null) {
            sasinstallUpdate.addInstallStep(maintenanceProd);
          }

          for (int i = 0; i < mvaUniqueLangs.length; i++) {
            maintenanceProd = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                      altProd.getProdCode(),
                                                                      p_host,
                                                                      mvaUniqueLangs[i],
                                                                      false);
            if (maintenanceProd != null) {
              sasinstallUpdate.addInstallStep(maintenanceProd);
            }
          }
        }

        // Add the MVA sasinstall to the required installs list in sasinstall sequence number order
        int j;
        // Walks from the tail to find the last entry whose sequence number is <= the new one and
        // inserts right after it, so equal sequence numbers keep arrival order. Example: sequences
        // [10, 20, 30], new 25, insert at index 2. Setting j to -1 ends the loop after the insert.
        for (j = requiredInstalls.size() - 1; j > -1; j--) {
          UpdateEntity currReqInst = (UpdateEntity)requiredInstalls.get(j);
          if (currReqInst.getSequenceNumber() <= sasinstallUpdate.getSequenceNumber()) {
            requiredInstalls.add(j+1, sasinstallUpdate);
            j = -1;
          }
        }

        // j reaches -1 in both cases, after an insert inside the loop and when the loop runs out
        // without one. Because of this the entity is also added at index 0, so after an earlier
        // insert it appears twice in requiredInstalls.
        if (j == -1) {
          requiredInstalls.add(j+1, sasinstallUpdate);
        }
      }
    }

    // The MVA state is per host, so it is reset before the next host is loaded.
    mvaAltSkuMasterList.clear();
    mvaAltSkuList.clear();
    mvaLangList.clear();
    mvaProductUpdate = false;
  }

  /** Goes through the Deployment Registry looking for all of the available versions/installs. */
  private void loadVersions(String p_host, String p_code) {
    String installVersion;
    String productVersion;

    String[] versions = registryAccess.getInstallVersions(p_code, p_host);

    for (int i = 0; i < versions.length; i++) {
      installVersion = versions[i];

      // Found the install version now process
      if ( ! isValidInstallation(p_code, installVersion, p_host)) {
        registryAccess.removeInstall(p_code, installVersion, p_host);
      } else if (( ! Globals.g_skipSASUpdate) && (Globals.g_order != null)) {
        ProductData compData = null;
        boolean status_UsingExistingProduct = false;

        ProductData[] products = Globals.g_deploymentData.getProductArray(Globals.g_order,
                                                                          p_code,
                                                                          p_host,
                                                                          false);

        // If there's only one product match then it's got to be what we want regardless of language
        if (products.length == 1) {
          compData = products[0];
        } else {
          // Check for a universal/English/and or no language product
          for (int y = 0; (compData == null) && (y < products.length); y++) {
            String prodLang = Globals.g_deploymentData.getSpsSku(products[y].getSpsSku()).getLanguage();

            if ("xx".equals(prodLang) ||
                "en".equals(prodLang) ||
                "ne".equals(prodLang)) {
              compData = products[y];
            }
          }
        }

        // If there wasn't a universal/English/and or no language product take the first one as a last ditch effort
        if ((compData == null) && (products.length > 0)) {
          compData = products[0];
        }

        // A 9.2 sasinstall with no base entry is flagged as a classic SAS Home and is not
        // compared. Any other sasinstall with a matching order product never becomes an update
        // here, because compData is cleared at the end of this branch.
        if ("sasinstall".equalsIgnoreCase(p_code)) {
          if ("9.2".equals(installVersion) &&
              registryAccess.getInstallVersions("base", p_host).length == 0) {
            // If no base was in the registry skip 9.2 and set flag for the UI classic SAS Home
            classicSASHome = true;
          } else if (compData != null) {
            // If the compare version is not 9.2 then copy the existing install information to the compare version
            if ( ! "9.2".equals(compData.getProdVersion())) {
              // When the order's sasinstall version is not yet a valid install, the display name,
              // location, key file and languages are copied onto that version's registry element.
              // Empty or null values are not copied.
              if ( ! isValidInstallation(compData.getProdCode(), compData.getProdVersion(), p_host)) {
                // If the compare version doesn't validate then copy install information (display name, location, key file and language(s)) to new version element in deployment registry
                // Copy display name
                String tempInstallDisplayName = registryAccess.getInstallDisplayName(p_code, installVersion, p_host);
                if ((tempInstallDisplayName != null) && (tempInstallDisplayName.length() > 0)) {
                  registryAccess.setInstallDisplayName(compData.getProdCode(), compData.getProdVersion(), p_host, tempInstallDisplayName);
                }

                // Copy location
                String tempInstallLoc = registryAccess.getInstallLoc(p_code, installVersion, p_host);
                if ((tempInstallLoc != null) && (tempInstallLoc.length() > 0)) {
                  registryAccess.setInstallLoc(compData.getProdCode(), compData.getProdVersion(), p_host, tempInstallLoc);
                }

                // Copy key file
                String tempInstallKeyFile = registryAccess.getInstallKeyFile(p_code, installVersion, p_host);
                if ((tempInstallKeyFile != null) && (tempInstallKeyFile.length() > 0)) {
                  registryAccess.setInstallKeyFile(compData.getProdCode(), compData.getProdVersion(), p_host, tempInstallKeyFile);
                }

                // Copy languages
                String[] tempLangs = registryAccess.getInstallLanguages(p_code, installVersion, p_host);
                for (int y = 0; y < tempLangs.length; y++) {
                  registryAccess.addInstallLanguage(compData.getProdCode(), compData.getProdVersion(), p_host, tempLangs[y]);
                }
              }

              // Save the installed languages for the MVA update
              mvaLangList.addAll(Arrays.asList(registryAccess.getInstallLanguages(compData.getProdCode(), compData.getProdVersion(), p_host)));
            }

            compData = null;
          }
        }

        if (compData != null) {
          Vector maintenanceUpdateList = requiredMaintenance;
          UpdateEntity currUpdate = new UpdateEntity(compData.getSpsSku(), p_host);
          currUpdate.setSequenceNumber(compData.getSequenceNum());

          productVersion = registryAccess.getInstallDisplayName(p_code, installVersion, p_host);
          if ((productVersion == null) || (productVersion.length() == 0)) {
            // If the existing product does not have a name populated then populate it with the name of the compare element
            productVersion = compData.getProdName();
          }

          String productPortDate = null;
          // The port date and maintenance lookups are guarded by containsMethod because the
          // registry API may not provide these methods. Without them the port date is null and
          // there are no languages.
          if (registryAccess.containsMethod("getInstallLastPortDate",
                                            new Class[] {String.class, String.class, String.class})) {
            productPortDate = registryAccess.getInstallLastPortDate(p_code, installVersion, p_host);
          }

          String currMaintenance = null;
          String[] currLanguages = new String[] {};
          if (registryAccess.containsMethod("getMaintLevel", new Class[] {String.class, String.class, String.class})) {
            if (registryAccess.getMaintLevel(p_code, installVersion, p_host) != null) {
              currMaintenance = registryAccess.getMaintDisplayName(p_code, installVersion, p_host,
                                                                   registryAccess.getMaintLevel(p_code, installVersion, p_host));
            }

            currLanguages = registryAccess.getInstallLanguages(p_code, installVersion, p_host);
          }

          // When no maintenance display name exists, the install version is used as the customer
          // version, and that value also drives the sort key for newer products.
          if ((currMaintenance == null) || (currMaintenance.length() == 0)) {
            // No customer version/maintenance info is populated so use the install version
            currMaintenance = installVersion;
          }

          currUpdate.setExistingProductName(productVersion);
          currUpdate.setExistingProductVersion(installVersion);
          currUpdate.setExistingCustomerVersion(currMaintenance);
          currUpdate.setExistingLastPortDate(productPortDate);
          currUpdate.setExistingLanguages(currLanguages);

          for (int x = 0; x < products.length; x++) {
            /* If the product is in the MVA list get the corresponding English SKU so we can add it to
             * the MVA list. We also need to check deployment registry for languages information for
             * MVA updates to filter maintenance chaining items.
             */
            if (mvaAltSkuMasterList.contains(products[x].getSpsSku()) &&
                  "en".equals(Globals.g_deploymentData.getSpsSku(products[x].getSpsSku()).getLanguage())) {
              mvaAltSkuList.add(products[x].getSpsSku());
              if (registryAccess.containsMethod("getInstallLanguages", new Class[] {String.class, String.class, String.class})) {
                mvaLangList.addAll(Arrays.asList(registryAccess.getInstallLanguages(p_code, installVersion, p_host)));
              }
            }
          }

          // The JRE never produces an update entity. Its presence is only recorded.
          if ("javaruntime".equalsIgnoreCase(compData.getProdCode())) {
            // Skip the JRE but remember that it is installed
            compData = null;
            installedJRE = true;
          } else if (compData.getPrompt() ||
                      isNewerVersion(compData.getProdVersion(),
                                     compData.getLastPortDate(),
                                     installVersion,
                                     productPortDate)) {
            // If the installed product is older then targeted product instruct process to overwrite it
            if (compData.getPrompt()) {
              maintenanceUpdateList = promptedInstalls;
              // Counts valid installs of this code, stopping at 2. With fewer than two, the single
              // install is moved under the "default" version element and, unless prompts are
              // forced, the product is not offered.
              String[] uniques = registryAccess.getInstallVersions(p_code, p_host);
              int numUniques = 0;

              for (int q = 0; (numUniques < 2) && (q < uniques.length); q++) {
                if (isValidInstallation(p_code, uniques[q], p_host)) {
                  numUniques++;
                }
              }

              if (numUniques < 2) {
                if ( ! "default".equals(installVersion)) {
                  // Move the display name and location to the default version element in deployment registry
                  // Copy description
                  String tempInstallDisplayName = registryAccess.getInstallDisplayName(p_code, installVersion, p_host);
                  if ((tempInstallDisplayName != null) && (tempInstallDisplayName.length() > 0)) {
                    registryAccess.setInstallDisplayName(p_code, "default", p_host, tempInstallDisplayName);
                  }

                  // Copy location
                  String tempInstallLoc = registryAccess.getInstallLoc(p_code, installVersion, p_host);
                  if ((tempInstallLoc != null) && (tempInstallLoc.length() > 0)) {
                    registryAccess.setInstallLoc(p_code, "default", p_host, tempInstallLoc);
                  }

                  registryAccess.removeInstall(p_code, installVersion, p_host);
                }

                if ( ! Globals.g_forceThirdPartyPrompt) {
                  // Ignore the product
                  compData = null;
                }
              }
            } else {
              // In maintenance-only mode new product versions are never installed. Otherwise the
              // update is required only when the target version is not already valid on disk.
              if (Globals.g_maintOnly) {
                compData = null;
              } else if ("webinfdsvr".equalsIgnoreCase(p_code)) {
                // An installed data server is not upgraded by an update (its data servers need
                // steps of their own); it is installed only when selected.
                webinfdsvrRemovedFromUpdateChain = true;
                compData = null;
              } else if ( ! isValidInstallation(compData.getProdCode(), compData.getProdVersion(), p_host)) {
                maintenanceUpdateList = requiredInstalls;
              } else {
                // The targeted version is already installed
                compData = null;
              }
            }

            // Only process the required installs if we still have a product left to handle
            if (compData != null) {
              // Make sure the list being used does not already contain an entry for this product
              for (Enumeration requiredInstallEnum = maintenanceUpdateList.elements(); (compData != null) && requiredInstallEnum.hasMoreElements();) {
                UpdateEntity currEntry = (UpdateEntity)requiredInstallEnum.nextElement();
                if (currEntry.getBaseAltSku().equals(compData.getSpsSku())) {
                  // Keep the newest existing install information in the entry
                  if (isNewerVersion(installVersion,
                                     productPortDate,
                                     currEntry.getExistingProductVersion(),
                                     currEntry.getExistingLastPortDate())) {
                    currEntry.setExistingProductName(currUpdate.getExistingProductName());
                    currEntry.setExistingProductVersion(currUpdate.getExistingProductVersion());
                    currEntry.setExistingCustomerVersion(currUpdate.getExistingCustomerVersion());
                    currEntry.setExistingLastPortDate(currUpdate.getExistingLastPortDate());
                    currEntry.setExistingLanguages(currUpdate.getExistingLanguages());
                  }

                  // The product is already in the list
                  compData = null;
                }
              }
            }

            if (compData != null) {
              if ("sasinstall".equalsIgnoreCase(p_code)) {
                // Only the first non-9.2 sasinstall upgrade is accepted. It sets the upgrade,
                // classic upgrade and SAS SID flags and records the host.
                if (classicSASUpgrade) {
                  // Only allow one sasinstall update entity into the list
                  compData = null;
                } else if ( ! "9.2".equals(currUpdate.getUpdatedProductVersion())) {
                  upgradeSAS         = true;
                  classicSASUpgrade  = true;
                  sidForSASRequired  = true;
                  classicSASPlatform = p_host;
                  currUpdate.setClassicSASUpgrade(true);
                }
              } else if ("base".equalsIgnoreCase(p_code)) {
                sidForSASRequired = true;
              } else if ("spds".equalsIgnoreCase(p_code)) {
                sidForSPDSRequired = true;
              } else if (p_code.toLowerCase().matches("jmp|jmp64|jmpgenom|jmp64genom|jmpclin|jmp64clin|jmppro|jmplifesci|jmpwithsas")) {
                sidForJMPRequired = true;
              } else if ("simstudio".equalsIgnoreCase(p_code)) {
                // Simulation Studio takes its own SID when the order has an associated (NAP) SID
                // licensing it; otherwise the SAS SID.
                sidForSimStudioRequired |= hasAssociatedSID("simstudio");
                sidForSASRequired |= !sidForSimStudioRequired;
              }

              if (compData != null) {
                // Add the install steps of all products that are not maintenance
                for (int y = 0; y < products.length; y++) {
                  if ( ! Globals.g_deploymentData.getSpsSku(products[y].getSpsSku()).isMaintenance()) {
                    if (products[y].getPrompt() || (products[y].getChainingRef(false).length() > 0)) {
                      currUpdate.addInstallStep(products[y]);
                    } else if (mvaAltSkuMasterList.contains(products[y].getSpsSku())) {
                      mvaProductUpdate = true;
                      currUpdate.addInstallStep(products[y]);
                    } else {
                      /* Every install step NOT prompted must have a chaining reference otherwise we cannot reasonably
                       * expect the user to go find/download/provide that element!
                       */
                      compData = null;
                    }
                  }
                }
              }
            }
          } else if ( ! compData.getPrompt()) {
            // Without a prompt and with a different installed version that is not older, the
            // installed product is newer than the target, so it is kept and reported.
            if ( ! installVersion.equals(compData.getProdVersion())) {
              // The installed product is newer than the targeted product
              compData = null;
              status_UsingExistingProduct = true;
            }
          }

          if (compData != null) {
            processedUpdateEntities.add(currUpdate);
            simStudioInAnUpdateChain |= "simstudio".equalsIgnoreCase(p_code);
            momInstallInAnUpdateChain |= "mominstall".equalsIgnoreCase(p_code);
            sidForVAERequired |= "vae".equalsIgnoreCase(p_code);
            // MOMINSTALL takes its own SID when the order has an associated (NAP) SID licensing it
            momInstallSIDRequired |= "mominstall".equalsIgnoreCase(p_code) && hasAssociatedSID("mominstall");
          }

          // Get the install steps if the product was not rejected
          if (compData != null) {
            if ("sasinstall".equalsIgnoreCase(compData.getProdCode())) {
              // Add the maintenance of the English MVA components
              String[] mvaSPSProducts = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(compData.getSpsSku());
              SpsSkuData currProd     = null;
              for (int k = 0; k < mvaSPSProducts.length; k++) {
                currProd = Globals.g_deploymentData.getSpsSku(mvaSPSProducts[k]);
                if ((currProd != null) && "en".equals(currProd.getLanguage())) {
                  ProductData[] installSteps = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                                       currProd.getProdCode(),
                                                                                       p_host,
                                                                                       false);
                  for (int n = 0; n < installSteps.length; n++) {
                    currUpdate.addInstallStep(installSteps[n]);
                  }
                }
              }
            } else {
              boolean install_HasInstallSteps = false;
              int status_MaxMaintenanceLevel = 0;
              String[] status_Languages = new String[] {};

              // The registry maintenance level for the target version is the threshold.
              // Maintenance below it means the existing product is kept. Maintenance above it, or
              // any level when g_forceMaint is set, is added as a step.
              if (registryAccess.containsMethod("getMaintLevel",
                                                new Class[] {String.class, String.class, String.class})) {
                String tempMaintLevel = registryAccess.getMaintLevel(compData.getProdCode(),
                                                                     compData.getProdVersion(),
                                                                     p_host);
                if ((tempMaintLevel != null) && (tempMaintLevel.length() > 0)) {
                  // parseInt throws NumberFormatException on a non-numeric level, and this is not
                  // caught here.
                  status_MaxMaintenanceLevel = Integer.parseInt(tempMaintLevel);
                }

                // The installed languages are not looked up for MVS installs
                if ( ! "mvs".equals(p_host)) {
                  status_Languages = registryAccess.getInstallLanguages(compData.getProdCode(),
                                                                        compData.getProdVersion(),
                                                                        p_host);
                }
              }

              // With no recorded languages, every maintenance SKU of the code is checked.
              // Otherwise only the universal maintenance and the maintenance for each installed
              // language are checked.
              if (status_Languages.length == 0) {
                ProductData[] installSteps = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                                     p_code,
                                                                                     p_host,
                                                                                     false);

                for (int n = 0; n < installSteps.length; n++) {
                  if (installSteps[n].getProdMaint().length() > 0) {
                    install_HasInstallSteps = true;
                    if (Integer.parseInt(installSteps[n].getProdMaint()) < status_MaxMaintenanceLevel) {
                      // Maintenance being applied is less than what is in the registry
                      status_UsingExistingProduct = true;
                    } else if (Globals.g_forceMaint ||
                               (Integer.parseInt(installSteps[n].getProdMaint()) > status_MaxMaintenanceLevel)) {
                      currUpdate.addInstallStep(installSteps[n]);
                    }
                  }
                }
              } else {
                ProductData installStep = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                                  p_code,
                                                                                  p_host,
                                                                                  "xx",
                                                                                  false);
                // Check the universal maintenance and add it if it is valid
                if ((installStep != null) && (installStep.getProdMaint().length() > 0)) {
                  install_HasInstallSteps = true;
                  if (Integer.parseInt(installStep.getProdMaint()) < status_MaxMaintenanceLevel) {
                    // Maintenance being applied is less than what is in the registry
                    status_UsingExistingProduct = true;
                  } else if (Globals.g_forceMaint ||
                             (Integer.parseInt(installStep.getProdMaint()) > status_MaxMaintenanceLevel)) {
                    currUpdate.addInstallStep(installStep);
                  }
                }

                // Check all of the language maintenances and add them if they are valid
                for (int k = 0; k < status_Languages.length; k++) {
                  installStep = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                        p_code,
                                                                        p_host,
                                                                        status_Languages[k],
                                                                        false);
                  if ((installStep != null) && (installStep.getProdMaint().length() > 0)) {
                    install_HasInstallSteps = true;
                    if (Integer.parseInt(installStep.getProdMaint()) < status_MaxMaintenanceLevel) {
                      // Maintenance being applied is less than what is in the registry
                      status_UsingExistingProduct = true;
                    } else if (Globals.g_forceMaint ||
                               (Integer.parseInt(installStep.getProdMaint()) > status_MaxMaintenanceLevel)) {
                      currUpdate.addInstallStep(installStep);
                    }
                  }
                }
              }

              // If there were no maintenance install steps found compare with the maintenance level of the product itself
              if ( ! install_HasInstallSteps) {
                if (compData.getProdMaint().length() > 0) {
                  // If the product maintenance level is less than what is already installed keep the existing product
                  if (Integer.parseInt(compData.getProdMaint()) < status_MaxMaintenanceLevel) {
                    /* Maintenance being applied is less than what is in the registry */
                    status_UsingExistingProduct = true;
                  }
                } else if (status_MaxMaintenanceLevel > 0) {
                  // If 0 is selected and maintenance is already installed keep the existing product
                  status_UsingExistingProduct = true;
                }
              }
            }

            // Entities that end up with no install steps are never added to a list, though they
            // may already be in processedUpdateEntities.
            if (currUpdate.getInstallSteps().size() > 0) {
              if (compData.isFoundation()) {
                upgradeSAS = true;
              }

              UpdateEntity currInstallStep;

              int j;
              // Same tail-first sequence insert as for the MVA sasinstall entity: place the entity
              // after the last entry with a sequence number <= its own.
              for (j = maintenanceUpdateList.size() - 1; j > -1; j--) {
                currInstallStep = (UpdateEntity)maintenanceUpdateList.get(j);
                if (currInstallStep.getSequenceNumber() <= currUpdate.getSequenceNumber()) {
                  maintenanceUpdateList.add(j+1, currUpdate);
                  j = -1;
                }
              }

              // This is true after every loop run, including after an insert inside the loop, so
              // the entity is also put at index 0.
              if (j == -1) {
                maintenanceUpdateList.add(j+1, currUpdate);
              }
            }
          }

          // Always store away potentially newer/useful installed products so warning messages can be put in the list
          if (status_UsingExistingProduct) {
            UpdateEntity installStepArray;

            int j;
            // Kept in ascending order of the plain string concatenation of existing product name
            // and customer version. Example: "Base9.2" sorts before "Base9.3" but after
            // "Base10.1", because the order is lexical.
            for (j = newerInstalledProducts.size() - 1; j > -1; j--) {
              installStepArray = (UpdateEntity)newerInstalledProducts.get(j);

              if ((installStepArray.getExistingProductName() + installStepArray.getExistingCustomerVersion()).compareTo(productVersion + currMaintenance) <= 0) {
                // Keep the list sorted by product name and customer version
                newerInstalledProducts.add(j+1, currUpdate);
                j = -1;
              }
            }

            // Reached after the loop whether or not an insert happened, so the entity also lands
            // at index 0.
            if (j == -1) {
              newerInstalledProducts.add(j+1, currUpdate);
            }
          }
        }
      }
    }
  }

  /**
   * Adds the prerequisites of the processed update entities to the required installs list.
   *
   * @param updatedEntities the processed update entities
   * @param host the host the update entities belong to
   */
  private void addRequiredProducts(Vector updatedEntities, String host) {
    UpdateEntity updateEntity, currentEntity;
    String requirementHost;
    SpsSkuData tempSPSSku;
    ProductData requiredProduct, currProductData;
    ProductData[] requiredProducts = null;

    // Make sure all prerequisites of the processed updates are included in the required installs vector
    for (Enumeration updateEnum = updatedEntities.elements(); updateEnum.hasMoreElements();) {
      updateEntity = (UpdateEntity)updateEnum.nextElement();
      // Prerequisites are chased from the order for each processed entity. The JRE and SKUs with
      // no deploy platform for this OS are skipped.
      String[] requirements = Globals.g_deploymentData.getOrder(Globals.g_order).chaseRequirements("", updateEntity.getBaseAltSku(), host);
      for (int y = 0; y < requirements.length; y++) {
        requiredProducts   = null;
        requiredProduct    = null;
        requirementHost    = null;
        tempSPSSku         = Globals.g_deploymentData.getSpsSku(requirements[y]);

        if ( ! "javaruntime".equalsIgnoreCase(tempSPSSku.getProdCode())) {
          requirementHost = tempSPSSku.platformToDeploy(Utils.getOS_Suffix());

          if (requirementHost != null) {
            // Need to find the exact prerequisite for chaining references to add
            requiredProducts = Globals.g_deploymentData.getProductArray(Globals.g_order,
                                                                        Globals.g_deploymentData.getSpsSku(requirements[y]).getProdCode(),
                                                                        requirementHost,
                                                                        false);
            for (int j = 0; (requiredProduct == null) && (j < requiredProducts.length); j++) {
              if (requirements[y].equals(requiredProducts[j].getSpsSku())) {
                requiredProduct = requiredProducts[j];
              }
            }
          }
        }

        // Only prerequisites with no registry entry at all on their host and not already in
        // requiredInstalls are added.
        if ((requiredProduct != null) &&
            (registryAccess.getInstallVersions(requiredProduct.getProdCode(), requirementHost).length == 0)) {
          // Check the required update list so we don't add a required update that is already there
          for (Enumeration requiredEnum = requiredInstalls.elements();
               (requiredProduct != null) && requiredEnum.hasMoreElements();) {
            currentEntity = (UpdateEntity)requiredEnum.nextElement();
            if (currentEntity.getBaseAltSku().equals(requiredProduct.getSpsSku())) {
              requiredProduct = null;
            }
          }

          // Looks like we may have to add this requirement
          if (requiredProduct != null) {
            // A prerequisite without a chaining reference can only be added through the MVA
            // bundle, and only when it is on the master list.
            if (requiredProduct.getChainingRef(false).length() > 0) {
              // Only add prerequisite requirements that have a chaining reference
              String[] uniqueLanguages = new String[] {};
              // MVA components, and foundation products on mvs, force an SAS upgrade. Only the
              // non-mvs MVA case filters steps by installed languages.
              if (mvaAltSkuMasterList.contains(requiredProduct.getSpsSku()) ||
                  ("mvs".equals(requirementHost) &&
                   requiredProduct.isFoundation())) {
                if ( ! "mvs".equals(requirementHost)) {
                  uniqueLanguages = (String [])mvaLangList.toArray(new String[0]);
                }
                upgradeSAS = true;
              }
              updateEntity = new UpdateEntity(requiredProduct.getSpsSku(), requirementHost);
              updateEntity.setUpdateHidden(true);
              updateEntity.setSequenceNumber(requiredProduct.getSequenceNum());
              updateEntity.setExistingProductName(requiredProduct.getProdName());
              updateEntity.setExistingProductVersion(null);
              updateEntity.setExistingCustomerVersion(null);
              updateEntity.setExistingLastPortDate(null);
              updateEntity.setExistingLanguages(uniqueLanguages);

              // Adds every non-maintenance SKU of the product with a chaining reference. Universal
              // SKUs are always added. Language SKUs are added only when they match an installed
              // language, or always when there is no language filter.
              for (int z = 0; z < requiredProducts.length; z++) {
                if (requiredProducts[z].getChainingRef(false).length() > 0) {
                  // Have to do all SPS SKU(s) on the platform
                  tempSPSSku = Globals.g_deploymentData.getSpsSku(requiredProducts[z].getSpsSku());
                  if ( ! tempSPSSku.isMaintenance()) {
                    if ("xx".equals(tempSPSSku.getLanguage())) {
                      updateEntity.addInstallStep(requiredProducts[z]);
                    } else if (uniqueLanguages.length != 0) {
                      /* Compare all of the SKU language codes to all the installed language codes to get the
                       * right product(s) since they may contain release specific language changes.
                       */
                      for (int r = 0; r < uniqueLanguages.length; r++) {
                        if (uniqueLanguages[r].equals(tempSPSSku.getLanguage())) {
                          updateEntity.addInstallStep(requiredProducts[z]);
                          // Stop the language loop
                          r = uniqueLanguages.length;
                        }
                      }
                    } else {
                      // No installed languages to filter on so add it
                      updateEntity.addInstallStep(requiredProducts[z]);
                    }
                  }
                }
              }

              ProductData maintenanceProd = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                                    requiredProduct.getProdCode(),
                                                                                    requirementHost,
                                                                                    "xx",
                                                                                    false);
              if (maintenanceProd != null) {
                updateEntity.addInstallStep(maintenanceProd);
              }

              for (int i = 0; i < uniqueLanguages.length; i++) {
                maintenanceProd = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                          requiredProduct.getProdCode(),
                                                                          requirementHost,
                                                                          uniqueLanguages[i],
                                                                          false);
                if (maintenanceProd != null) {
                  updateEntity.addInstallStep(maintenanceProd);
                }
              }

              int i;
              // Inserts the hidden prerequisite entity in sequence number order so that later
              // install steps run in the right order. Ties go after existing entries with the same
              // number.
              for (i = requiredInstalls.size() - 1; i > -1; i--) {
                // Add the new update entity in sequence number order to make the install steps right later
                currentEntity = (UpdateEntity)requiredInstalls.get(i);

                if (currentEntity.getSequenceNumber() <= updateEntity.getSequenceNumber()) {
                  requiredInstalls.add(i+1, updateEntity);
                  i = -1;
                }
              }

              // i is -1 after the loop in every case, so this insert at index 0 also runs after an
              // insert inside the loop.
              if (i == -1) {
                requiredInstalls.add(i+1, updateEntity);
              }
            } else if (mvaAltSkuMasterList.contains(requiredProduct.getSpsSku())) {
              mvaProductUpdate = true;
              if ( ! mvaAltSkuList.contains(requiredProduct.getSpsSku())) {
                mvaAltSkuList.add(requiredProduct.getSpsSku());
              }
            }
          }
        }
      }
    }
  }

  /** Recursively go through all of the files inside an install and look for the existence of at least one file. */
  private boolean containsFiles(File p_directory) {
    boolean p_containsFiles = false;

    // listFiles returns null for a missing path or one that is not a directory, and that counts as
    // no files. An empty directory tree also gives false.
    File[] dirFiles = p_directory.listFiles();
    if (dirFiles != null) {
      for (int i = 0; ! p_containsFiles && (i < dirFiles.length); i++) {
        if (dirFiles[i].isDirectory()) {
          p_containsFiles = containsFiles(dirFiles[i]);
        } else {
          // Found a file in the directory tree
          p_containsFiles = true;
        }
      }
    }

    return p_containsFiles;
  }

  /** Helper method used to determine the validity of existing installations in the SAS Home. */
  private boolean isValidInstallation(String p_productCode, String p_productVersion, String p_platform) {
    boolean p_validInstall = false;

    String tempInstallLoc = registryAccess.getInstallLoc(p_productCode, p_productVersion, p_platform);
    String tempInstallKeyFile = registryAccess.getInstallKeyFile(p_productCode, p_productVersion, p_platform);

    // mvs and z64 installs whose location does not start with "/" are considered valid without
    // checking the file system.
    if (("mvs".equals(p_platform) ||
         "z64".equals(p_platform)) &&
         (tempInstallLoc != null) && ( ! tempInstallLoc.startsWith("/"))) {
      // MVS installs located outside of the file system are considered valid
      p_validInstall = true;
    }

    if ( ! p_validInstall) {
      // When a key file is recorded, only that file decides validity and the location is ignored.
      // With neither recorded, the install is invalid.
      if (tempInstallKeyFile != null) {
        File keyFile = new File(tempInstallKeyFile);
        p_validInstall = keyFile.isFile();
      } else if (tempInstallLoc != null) {
        File installLoc = new File(tempInstallLoc);
        p_validInstall = containsFiles(installLoc);
      }
    }

    return p_validInstall;
  }

  /**
   * Helper method to determine if the product being compared is newer then its predecessor based on the port date, if
   * available, or version.
   */
  public boolean isNewerVersion(String p_udpateVersion, String p_updatePortDate, String p_installVersion, String p_installPortDate) {
    boolean isNewer = false;

    // Equal versions are never newer. When either port date is present, only dates are compared. A
    // missing or malformed date, meaning not exactly 9 characters, counts as 0 ms, so any valid
    // date beats it.
    if ( ! p_udpateVersion.equals(p_installVersion)) {
      if ((p_updatePortDate != null) || (p_installPortDate != null)) {
        long updateDateInMillis  = 0;
        long installDateInMillis = 0;
        // Dates look like "05MAR2010", with an English month name. A 9-character string that fails
        // to parse makes parse return null, and getTime then throws.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy", Locale.US);

        if ((p_updatePortDate != null) && (p_updatePortDate.length() == 9)) {
          updateDateInMillis = sdf.parse(p_updatePortDate, new ParsePosition(0)).getTime();
        }
        if ((p_installPortDate != null) && (p_installPortDate.length() == 9)) {
          installDateInMillis = sdf.parse(p_installPortDate, new ParsePosition(0)).getTime();
        }

        if (updateDateInMillis > installDateInMillis) {
          isNewer = true;
        }
      } else {
        isNewer = isNewerVersion(p_udpateVersion, p_installVersion);
      }
    }

    return isNewer;
  }

  /** Helper method to determine if the product being compared is newer then its predecessor based on the version. */
  private boolean isNewerVersion(String p_udpateVersion, String p_installVersion) {
    boolean isNewer        = false;
    boolean versionsAreOK  = true;
    int updateMajor        = 0;
    int updateMinor        = 0;
    int updateMicro        = 0;
    int installMajor       = 0;
    int installMinor       = 0;
    int installMicro       = 0;

    // Versions must be of the form major.minor[micro]
    Pattern versionPattern = Pattern.compile("^(\\d+)\\.(\\d)(\\d*)$");

    if (versionsAreOK) {
      Matcher versionMatcher = versionPattern.matcher(p_udpateVersion);

      if ( ! versionMatcher.find()) {
        versionsAreOK = false;
      } else {
        try {
          updateMajor = (new Integer(versionMatcher.group(1))).intValue();
          updateMinor = (new Integer(versionMatcher.group(2))).intValue();
          updateMicro = (new Integer(versionMatcher.group(3))).intValue();
        } catch (NumberFormatException nfe) {
        }
      }
    }

    if (versionsAreOK) {
      // Check the SAS Home version
      Matcher versionMatcher = versionPattern.matcher(p_installVersion);

      if ( ! versionMatcher.find()) {
        versionsAreOK = false;
      } else {
        try {
          installMajor = (new Integer(versionMatcher.group(1))).intValue();
          installMinor = (new Integer(versionMatcher.group(2))).intValue();
          installMicro = (new Integer(versionMatcher.group(3))).intValue();
        } catch (NumberFormatException nfe) {
        }
      }
    }

    // A version that does not match the pattern is never newer. Parts are compared in order, major
    // then minor then micro, and the first difference decides.
    if (versionsAreOK) {
      int[] updateArray  = { updateMajor, updateMinor, updateMicro };
      int[] installArray = { installMajor, installMinor, installMicro };

      for (int i = 0; i < updateArray.length; i++) {
        if (updateArray[i] < installArray[i]) {
          break;
        } else if (updateArray[i] > installArray[i]) {
          isNewer = true;
          break;
        }
      }
    }

    return isNewer;
  }

  /**
   * Helper method used to add a ProductData object to a vector in the proper sequence order so installs execute
   * correctly.
   *
   * @param installSequence A Vector object where the new ProductData object is added in the proper sequence order.
   * @param newProduct A ProductData object representing the product being added to the vector.
   */
  public static void addProductBySequence(Vector installSequence, ProductData newProduct) {
    ProductData prodData;

    int i;
    // Tail-first scan: insert after the last product whose sequence number is <= the new one. An
    // empty vector skips the loop.
    for (i = installSequence.size() - 1; i > -1; i--) {
      prodData = (ProductData)installSequence.get(i);
      if (prodData.getSequenceNum() <= newProduct.getSequenceNum()) {
        installSequence.add(i+1, newProduct);
        i = -1;
      }
    }

    // Always true once the loop ends, so the product is also placed at index 0 even after an
    // earlier insert.
    if (i == -1) {
      installSequence.add(i+1, newProduct);
    }
  }

  /** Returns the list of newer installed products. */
  public UpdateEntity[] getNewerInstalledProducts() {
    return (UpdateEntity [])newerInstalledProducts.toArray(new UpdateEntity[] {});
  }

  public boolean visibleRequiredInstalls() {
    return false;
  }

  public UpdateEntity[] getRequiredInstalls() {
    return new UpdateEntity[0];
  }

  public ProductData[] getRequiredInstallSteps() {
    return new ProductData[0];
  }

  public UpdateEntity[] getPromptedInstalls() {
    return new UpdateEntity[0];
  }

  public ProductData[] getPromptedInstallSteps() {
    return new ProductData[0];
  }

  public boolean visibleRequiredMaintenance() {
    return false;
  }

  public UpdateEntity[] getRequiredMaintenance() {
    return new UpdateEntity[0];
  }

  public ProductData[] getRequiredMaintenanceInstallSteps() {
    return new ProductData[0];
  }

  public String getClassicSASPlatform() {
    return null;
  }

  public boolean updatesRequired() {
    return false;
  }

  public boolean isSASUpgrade() {
    return false;
  }

  public boolean isClassicSASHome() {
    return false;
  }

  public boolean isClassicSASUpgrade() {
    return false;
  }

  public boolean isSASSIDRequired() {
    return false;
  }

  public boolean isSPDSSIDRequired() {
    return false;
  }

  /** Returns a boolean indicating that there is an existing installed product that is newer then the available updates. */
  public boolean isNewerSASHome() {
    return ! newerInstalledProducts.isEmpty();
  }

  public boolean isJREInstalled() {
    return false;
  }
  /**
   * @return Whether a SID is required for JMP products
   */
  public boolean isJMPSIDRequired() {
    return sidForJMPRequired;
  }

  /**
   * @return Whether a SID is required to confirm SAS Simulation Studio products
   */
  protected boolean isSimStudioSIDRequired() {
    return sidForSimStudioRequired;
  }

  /** True when the order holds an associated (NAP) SID that licenses this product code. */
  private boolean hasAssociatedSID(String code) {
    OrderData order = Globals.g_deploymentData.getOrder(Globals.g_order);
    for (String setnumid : order.getSetnumids()) {
      if ("NAP".equals(order.getSidType(setnumid)) && order.getSidProducts(setnumid).contains(code)) {
        return true;
      }
    }
    return false;
  }

  public boolean isSimStudioInAnUpdateChain() {
    return simStudioInAnUpdateChain;
  }

  public boolean isMomInstallInAnUpdateChain() {
    return momInstallInAnUpdateChain;
  }

  public boolean isMomInstallSIDRequired() {
    return momInstallSIDRequired;
  }

  /** @return Whether updating the vae product needs the SAS SID */
  public boolean isSASSIDRequiredForVAE() {
    return sidForVAERequired;
  }

  /**
   * @return Whether the SAS Home at sasHome holds software of release 9.4 M9 or later: its
   * deployment wizard (installed with every release) is at maintenance level 9 or above
   */
  public boolean checkForM9(String sasHome) {
    RegistryAccess registry = null;
    try {
      RegistryData.setRegistry(sasHome);
      registry = new RegistryAccess(RegistryData.getDeployRegJar());
      if (registry.open()) {
        for (String host : registry.getInstallHosts()) {
          for (String version : registry.getInstallVersions("deploywiz", host)) {
            String level = registry.getMaintLevel("deploywiz", version, host);
            if (level != null && level.matches("\\d+") && Integer.parseInt(level) >= 9) {
              return true;
            }
          }
        }
      }
    } catch (Exception e) {
      Logging.logStackTrace(e);
    } finally {
      if (registry != null) {
        registry.close();
      }
    }
    return false;
  }

  /**
   * @return Whether an installed webinfdsvr was kept out of the update chain
   */
  public boolean isWebinfdsvrRemovedFromUpdateChain() {
    return webinfdsvrRemovedFromUpdateChain;
  }

  /**
   * @return Whether SAS Home is empty, such that no software updates were found
   */
  public boolean isEmptySASHome() {
    return processedUpdateEntities.isEmpty();
  }

  /**
   * @return Install steps of system requisite products; this status keeps system requisites among
   * the required installs, so none stand apart
   */
  public ProductData[] getRequisiteInstallSteps() {
    return new ProductData[0];
  }


  // ********************************* Inner Classes *********************************

  /**
   * This class will hold data used to install/update/maintain the installation data pertaining
   * to the installation or upgrade of a common product. It will be the Object that makes up a
   * row in the SAS Home Status JTable.
   */
  public class UpdateEntity {
    private String baseAltSku;
    private String host;
    private boolean updateHidden = false;
    private boolean classicSASUpgrade = false;
    private long sequenceNumber;
    private String existingProductName;
    private String existingProductVersion;
    private String existingCustomerVersion;
    private String existingLastPortDate;
    private String[] existingLanguages;
    private String selectedMVAProdsCmdOp;
    private String updatedProductName;
    private String updatedProductVersion;
    private String updatedCustomerVersion;
    private Vector installSteps = new Vector();

    UpdateEntity(String baseAltSku, String host) {
      this.baseAltSku = baseAltSku;
      this.host       = host;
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

    protected void setExistingProductName(String p_ExistingProductName) {
      existingProductName = p_ExistingProductName;
    }

    protected void setExistingProductVersion(String p_ExistingProductVersion) {
      existingProductVersion = p_ExistingProductVersion;
    }

    protected void setExistingCustomerVersion(String p_ExistingCustomerVersion) {
      existingCustomerVersion = p_ExistingCustomerVersion;
    }

    protected void setExistingLastPortDate(String p_LastPortDate) {
      existingLastPortDate = p_LastPortDate;
    }

    protected void setExistingLanguages(String[] languages) {
      existingLanguages = languages;
    }

    protected void setSelectedMVAProdsCmdOp(String selectedMVAProdsCmdOp) {
      this.selectedMVAProdsCmdOp = selectedMVAProdsCmdOp;
    }

    /**
     * During a classic SAS upgrade only sasinstall sets the updated name, and only sasinstall or
     * base set the updated versions. Other steps are still added in sequence order.
     */
    protected void addInstallStep(ProductData installStep) {
      // During a classic SAS upgrade only the sasinstall and base installs set the updated product information
      if ( ! classicSASUpgrade ||
            "sasinstall".equalsIgnoreCase(installStep.getProdCode()) ||
            "base".equalsIgnoreCase(installStep.getProdCode())) {
        if ( ! classicSASUpgrade ||
            "sasinstall".equalsIgnoreCase(installStep.getProdCode())) {
          updatedProductName = installStep.getProdName();
        }

        updatedProductVersion = installStep.getProdVersion();
        updatedCustomerVersion = installStep.getProdCustVersion();
      }

      // Steps are kept ordered by sequence number through the shared insert, which inherits its
      // duplicate-at-index-0 behaviour.
      SASHomeStatus.addProductBySequence(installSteps, installStep);
    }

    protected void removeInstallSteps() {
      installSteps.clear();
    }

    protected String getBaseAltSku() {
      return baseAltSku;
    }

    /**
     * @return The order's product for the base alternate SKU on this entity's host, or null
     */
    protected ProductData getBaseProductData() {
      SpsSkuData sku = Globals.g_deploymentData.getSpsSku(baseAltSku);
      ProductData[] products = sku == null ? new ProductData[0]
          : Globals.g_deploymentData.getProductArray(Globals.g_order, sku.getProdCode(), host, false);
      for (ProductData product : products) {
        if (baseAltSku.equals(product.getSpsSku())) {
          return product;
        }
      }
      return null;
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

    public Vector getInstallSteps() {
      return installSteps;
    }
  }
}
