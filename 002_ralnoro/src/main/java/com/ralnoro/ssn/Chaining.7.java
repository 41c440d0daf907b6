package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class Chaining extends Thread {

    // configuration mode variables
    private RegistryAccess          m_registryAccess            = null;
    private boolean                 m_hasSavedConfigBundle      = false; 

    // Saves all of the data we have as properties in order to write them to the
    // sid/wiz
    private void saveConfigData() {

        // copy the "special" properties over
        if (Globals.g_consoleMode) {
            Globals.g_configData.setSDWProperty("console.mode.is_enabled", "TRUE");
        }
        if (Globals.g_quietMode) {
            Globals.g_configData.setSDWProperty("quiet.mode.is_enabled", "TRUE");
        }
        String cfgwizardLoc = null;
        String deploywizLoc = null;

        // Mode 2 takes SAS home from the CMT globals; other modes use the SASHome wizard
        // preference.
        if (Globals.g_mode == 2) {
            if (Globals.g_cmtTask == 26) {
                // object config is a partial 
                Globals.g_configData.setSDWProperty("config.object.properties.are_set", "True");
            } else {
                // all others are whole cmt response files.
                Globals.g_configData.setSDWProperty("config.object.properties.are_set", "False");
            }
            cfgwizardLoc = new File(
                    Utils.getSDMHome(Globals.g_cmtSASHome) + File.separator + "products",
                    Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, false).getSpsSku() ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("cfgwizard.install.dir", cfgwizardLoc);
            deploywizLoc = new File(
                    Utils.getSDMHome(Globals.g_cmtSASHome),
                    Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false) ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("deploywiz.install.dir", deploywizLoc);
            File configBundle = new File(
                    Utils.getSDMHome(Globals.g_cmtSASHome) + File.separator +
                    "product_data" + File.separator +
                    Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, true).getSpsSku() + File.separator +
                    "configure",
                    "configBundle.xml");
            // When the product copy of configBundle.xml is missing, a generated copy is written
            // and its path is used instead. The flag means it is written once per Chaining object;
            // a failed write is only logged, and the path is still recorded.
            if (!configBundle.exists()) {
                configBundle = new File(DialogData.getLevUtilitiesConfigBundlePath());
                // Until we can work out the defaults in the Configuration Store, write out the xml 
                if (!m_hasSavedConfigBundle) {
                    try {
                    DialogData dialogData = DialogData.getConfigDialogData();
                    dialogData.writeToFile(configBundle);
                    m_hasSavedConfigBundle = true;
                    Logging.log.info("Successfully wrote configBundle.xml to /Lev/Utilities/ dir: " + configBundle.getAbsolutePath());
                    } catch (Exception e) {
                        Logging.log.severe("Error writing configBundle.xml to /Lev/Utilities/ dir: " + configBundle.getAbsolutePath());
                        Logging.logStackTrace(e);
                    }
                }
            }
            Globals.g_configData.setSDWProperty("configuration.configbundle.file", configBundle.getAbsolutePath());
        } else {

            // interactive or SDA mode
            Globals.g_configData.setSDWProperty("config.object.properties.are_set", "True");
            cfgwizardLoc = new File(
                    Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
                    Globals.g_deploymentData.getProductDir(Globals.g_order, "cfgwizard", true, false) ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("cfgwizard.install.dir", cfgwizardLoc);
            deploywizLoc = new File(
                    Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
                    Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false) ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("deploywiz.install.dir", deploywizLoc);
            File configBundle = new File(
                    Utils.joinPath(
                    Globals.g_deploymentData.getProductDataDir(Globals.g_order, "cfgwizard", true, true),
                    "configure",
                    "configBundle.xml"));
            if (!configBundle.exists()) {
               configBundle = new File(DialogData.getTempConfigBundlePath());
               if (!m_hasSavedConfigBundle) {
                   try {
                       DialogData dialogData = DialogData.getConfigDialogData();
                       dialogData.writeToFile(configBundle);
                       m_hasSavedConfigBundle = true;
                       Logging.log.info("Successfully wrote configBundle.xml to temp dir: " + configBundle.getAbsolutePath());
                   } catch (Exception e) {
                       Logging.log.severe("Error writing configBundle.xml to temp dir: " + configBundle.getAbsolutePath());
                       Logging.logStackTrace(e);
                   }
               }
            }
            Globals.g_configData.setSDWProperty("configuration.configbundle.file", configBundle.getAbsolutePath());
        }

        // get any install locs that were recorded in the reg
        try {
            // Everything up to the finally block runs only when a registry accessor exists and
            // opens; otherwise no install locations are read from it.
            if (m_registryAccess != null && m_registryAccess.open()) {

                // Skip configuration directories for the products that were installed using MVA
                ArrayList mvaProductExclusions = new ArrayList<String>();
                if (Globals.g_sasinstallPlat != null) {
                    // The sasinstall product was installed using MVA. Exclude it and any alt skus.
                    ProductData sasinstallData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", true);
                    if (sasinstallData != null) {
                        mvaProductExclusions.add(sasinstallData.getSpsSku());
                        String[] mvaSkus = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(sasinstallData.getSpsSku());
                        if (mvaSkus != null && mvaSkus.length > 0) {
                            // Calls getMVAAltSkus again instead of reusing mvaSkus, so it relies
                            // on the second call returning the same list as the first.
                            mvaProductExclusions.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(sasinstallData.getSpsSku())));
                        }
                    }
                }

                ProductData[] products = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, Utils.getOS_Suffix(), true);
                for (int i = 0; i < products.length; i++) {
                    String code = products[i].getProdCode();
                    String version = products[i].getProdVersion();
                    String platform = products[i].getPlatform();
                    String location = null;
                    // Products in the MVA exclusion list keep location null, so they get no
                    // install.dir, version or display name from the registry; only the legal name
                    // fallback after the registry block can set their properties.
                    if (mvaProductExclusions.contains(products[i].getSpsSku()) == false) {
                        // Prompted products and javaruntime are looked up by code and major
                        // release only, with no platform and no "default" retry.
                        if (products[i].getPrompt() || code.equalsIgnoreCase("javaruntime")) {
                            // this info is supposed to be in the registry
                            location = m_registryAccess.getInstallLoc(code, Globals.g_majorReleaseVersion);
                        } else {
                            if (code.equalsIgnoreCase("privatejre")) {
                                Logging.log.fine("os="+Utils.getOS_Suffix());
                                Logging.log.fine("sas platform="+Globals.g_sasinstallPlat);
                                // Compares string references, not contents, so this branch is
                                // taken only when getOS_Suffix returns the same String instance as
                                // the "wx6" literal; an equal string built at run time falls
                                // through to the platform lookup.
                                if (Utils.getOS_Suffix() == "wx6") {
                                    if (Globals.g_sasinstallPlat == null) {
                                        // only know where to look when 64 min on win. would like to get it during scanning but we don't know if this version of sasinstall will be installed yet.
                                        location = m_registryAccess.getInstallLoc(code, version, "wx6");
                                        if (location == null) {
                                            // sas is 32 so look in 32 for this private jre
                                            location = m_registryAccess.getInstallLoc(code, version, "win");
                                            // Setting the global here means later private JRE
                                            // lookups, and the sasinstall-platform pass further
                                            // down, use the 32-bit registry view without probing
                                            // the 64-bit one again.
                                            Globals.g_sasinstallPlat = "win";
                                        }
                                    }
                                    else {
                                        // we determined sas's platform so use that (may not be 64 bit).
                                        location = m_registryAccess.getInstallLoc(code, version, Globals.g_sasinstallPlat);
                                    }
                                } else {
                                    location = m_registryAccess.getInstallLoc(code, version, platform);
                                }
                            } else if (code.equalsIgnoreCase("jmp") && Globals.g_jmpPlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_jmpPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_jmpPlat);
                                }
                            } else if (code.equalsIgnoreCase("pcfilesrv") && Globals.g_pcfilesrvPlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_pcfilesrvPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_pcfilesrvPlat);
                                }
                            } else if (code.equalsIgnoreCase("eguide") && Globals.g_eguidePlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_eguidePlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_eguidePlat);
                                }
                            } else if (code.equalsIgnoreCase("msofficeint") && Globals.g_msofficeintPlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_msofficeintPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_msofficeintPlat);
                                }
                            } else if (code.equalsIgnoreCase("msoffintva") && Globals.g_msoffintvaPlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_msoffintvaPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_msoffintvaPlat);
                                }
                            } else {
                                // Lookup order is exact version first, then the "default" entry
                                // for the same platform; the first non-null result wins.
                                location = m_registryAccess.getInstallLoc(code, version, platform);
                                if (location == null) {
                                    // version could have changed due to transform and included properties.
                                    location = m_registryAccess.getInstallLoc(code, "default", platform);
                                }
                            }
                        }
                        // If this is weblogic for rapid deployment,
                        // then we need to convert any auto supplied path to point to the Previous BEA Home --
                        // In CMT mode, we will already be pointing to the BEA Home, those still remains passed in as another macro,
                        // but by default, it is not supplied, so we need to try and automatically convert the location
                        if (code.equalsIgnoreCase("weblogic")) {
                            // Location may still be null here if neither registry lookup found
                            // weblogic, so the ThirdParty helpers are called with null in that
                            // case.
                            String beaHome = ThirdParty.getBEAHomePath(location);
                            if (beaHome == null) {
                                // Then there is no beahome defined yet and so the location at this point is a weblogic server path not the BeaHome
                                // convert the path to the BEA Home location
                                // Note: we are unable to directly get the value for 'previous BEA Home' here because we don't have the control the UI is on
                                location = ThirdParty.getWebLogicPath(location);
                            }
                        }
                    }
                    if (location != null) {
                        // The cfgwizard install.dir was already set from the product directory
                        // near the top of the method; skipping it here keeps that value from being
                        // replaced by the registry location.
                        if (!code.equalsIgnoreCase("cfgwizard")){
                            Globals.g_configData.setSDWProperty(code+".install.dir", location);
                            Globals.g_configData.setSDWProperty(code+".version", version);
                        }
                        // The display name is looked up with the product's own platform even when
                        // the location came from an overridden platform such as g_jmpPlat or
                        // g_sasinstallPlat.
                        String displayName = m_registryAccess.getInstallDisplayName(code, version, platform);
                        if (displayName != null) {
                            Globals.g_configData.setSDWProperty(code+".legal.name", displayName);
                        }
                        if (code.equalsIgnoreCase("base")) {
                            // hack to fix EPMV8 usage of install.dir
                            if (Utils.getOS()==8) {
                                Globals.g_configData.setSDWProperty("sasinstall.install.dir",
                                        Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "SASFoundation", version));
                            } else {
                                Globals.g_configData.setSDWProperty("sasinstall.install.dir", location);
                            }
                            Globals.g_configData.setSDWProperty("sasinstall.version", version);
                            if (displayName != null) {
                                // The sasinstall legal name is always the fixed text, written only
                                // when the registry had some display name for base.
                                Globals.g_configData.setSDWProperty("sasinstall.legal.name", "SAS Foundation");
                            }
                        }
                        if (code.equalsIgnoreCase("javaruntime")) {
                            // The first javaruntime location found becomes the JRE home only if
                            // none was chosen yet; a JRE picked elsewhere is never replaced here.
                            if (Globals.g_jreHome == null) {
                                // We don't know the jre to use yet just use whatever they told us.
                                // they might not even be installing another one yet.
                                Globals.g_jreHome = location;
                            }
                            Logging.log.fine("buildJavaCommand="+Utils.buildJavaCommand(location));
                            Globals.g_configData.setSDWProperty("java.jre.command", Utils.buildJavaCommand(location));
                        }
                        else if (code.equalsIgnoreCase("weblogic")) {
                            // An existing bea.home.dir, for example one passed in by CMT, is kept;
                            // the value derived from the weblogic path is only a fallback.
                            if (Globals.g_configData.getProperty("bea.home.dir", null) == null) {
                                String beaHome = ThirdParty.getBEAHomePath(location);
                                if (beaHome != null) {
                                    Globals.g_configData.setSDWProperty("bea.home.dir", beaHome);
                                }
                            }
                            // Also check for the "version of weblogic" -- and if not already defined, then calculate it here
                            if (Globals.g_configData.getProperty(code + ".selected.version", null) == null) {
                                String selectedVer = ThirdParty.getVersion(code, location, true);
                                if (selectedVer != null) {
                                    Globals.g_configData.setSDWProperty(code + ".selected.version", selectedVer);
                                }
                            }
                        }
                        else if (code.equalsIgnoreCase("websphereba") || code.equalsIgnoreCase("webspherend")) {
                            // check for the version of webshpere
                            // (need to override all the version identifiers, not just the base version key)
                            HashMap<String,String> extractedIdentifiers = null;
                            String selectedVer = null;
                            // The version read from the installed WebSphere is preferred; the
                            // order's product version is used only when it cannot be read, and
                            // every extracted identifier overwrites any earlier value.
                            selectedVer = ThirdParty.getVersion(code, location, true);
                            if (selectedVer != null) {
                                extractedIdentifiers = ThirdParty.extractWebsphereVersionIdentifiers(selectedVer);
                            } else {
                                extractedIdentifiers = ThirdParty.extractWebsphereVersionIdentifiers(version);
                            }
                            // Throws if the extract helper returns null.
                            for (String identifier : extractedIdentifiers.keySet()) {
                                Globals.g_configData.setSDWProperty(identifier, extractedIdentifiers.get(identifier));
                            }
                        }
                    }
                }
                //Set the jdk property if it is not set yet
                //This is especially useful when its WebSphere and we want the jdk
                if (Globals.g_configData.getProperty("jdk.install.dir", null) == null) {
                    String webSphereDir = null;
                    webSphereDir = Globals.g_configData.getProperty("webspherend.install.dir", null);
                    if (webSphereDir == null) {
                        webSphereDir =Globals.g_configData.getProperty("websphereba.install.dir", null);
                    }
                    if (webSphereDir!=null) {
                        Globals.g_configData.setSDWProperty("jdk.install.dir", JREData.getPrivateJavaCommand());
                    }
                }
                // sasinstall locations require sasinstall platform 
                if (Globals.g_sasinstallPlat != null) {
                    // Second pass over the products of the sasinstall platform; it runs after the
                    // first pass, so its install.dir, version and legal.name values overwrite
                    // those written for the same codes above.
                    products = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, Globals.g_sasinstallPlat, true);
                    for (int i = 0; i < products.length; i++) {
                       String code = products[i].getProdCode();
                       String version = products[i].getProdVersion();
                       String location = null;
                       location = m_registryAccess.getInstallLoc(code, version, Globals.g_sasinstallPlat);
                       if (location == null) {
                           // version could have changed due to transform and included properties. 
                           location = m_registryAccess.getInstallLoc(code, "default", Globals.g_sasinstallPlat);
                       }
                       if (location != null) {
                           Globals.g_configData.setSDWProperty(code+".install.dir", location);
                           Globals.g_configData.setSDWProperty(code+".version", version);
                           //get any name that was recorded in the reg
                           String displayName = m_registryAccess.getInstallDisplayName(code, version, Globals.g_sasinstallPlat);
                           if (displayName != null){
                                Globals.g_configData.setSDWProperty(code+".legal.name", displayName);
                           }
                           if (code.equalsIgnoreCase("base")) {
                                // hack to fix EPMV8 usage of install.dir
                                if (Utils.getOS()==8) {
                                     Globals.g_configData.setSDWProperty("sasinstall.install.dir",
                                             Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "SASFoundation", version));
                                }else{
                                    Globals.g_configData.setSDWProperty("sasinstall.install.dir", location);
                                }
                                Globals.g_configData.setSDWProperty("sasinstall.version", version);
                                if (displayName != null) {
                                    Globals.g_configData.setSDWProperty("sasinstall.legal.name", "SAS Foundation");
                                }
                           }
                       }
                    } 
                 }
                // MVS needs z64 locations
                if (Utils.getOS()==8) {
                    // Only the base product of the z64 platform is used, and only to record its
                    // registry location as the high level qualifier.
                    products = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, "z64", true);
                    for (int i = 0; i < products.length; i++) {
                       String code = products[i].getProdCode();
                       String version = products[i].getProdVersion();
                       String location = null;
                       if (code.equalsIgnoreCase("base")){
                            location = m_registryAccess.getInstallLoc(code, version, "z64");
                            if (location == null) {
                               // version could have changed due to transform and included properties. 
                               location = m_registryAccess.getInstallLoc(code, "default", "z64");
                            }
                            if (location != null) {
                               Logging.log.info("Install property set for z64.high.level.qualifier: " + location);
                               Globals.g_configData.setSDWProperty("z64.high.level.qualifier", location);
                            }
                       }
                    } 
                 }
            }
        } catch (Exception e) {
            Logging.log.severe(e.getMessage());
            Logging.logStackTrace(e);
        } finally {
            // The registry is closed even when opening it or a lookup throws; the exception is
            // only logged and the rest of the method carries on.
            if (m_registryAccess !=null) m_registryAccess.close();
        }
        String productCode = null, displayName = null;
        ProductData[] products = Globals.g_deploymentData.getAllProducts(Globals.g_order, true);
        // Fallback for every product in the order: when no legal name was recorded, the product's
        // own name and version are written. A product that has a legal name keeps whatever version
        // was already set.
        for (int i = 0; i < products.length; i++) {
            productCode = products[i].getProdCode();
            displayName = Globals.g_configData.getProperty(productCode+".legal.name", null);
            if (displayName == null) {
                Globals.g_configData.setSDWProperty(productCode+".legal.name", products[i].getProdName());
                Globals.g_configData.setSDWProperty( productCode+".version", products[i].getProdVersion());
            }
        } 
        // Save the actual VJR's product location to the stage response file.
        // Typically the 'vjruntime' CMD placeholder is hit first so the vjrHome won't be set until well after the response file is written.
        // Also, vjr needs left out on cmt so its ITEM placeholder isn't ignored on subsequent cmt runs.
        if (Globals.g_vjrHome != null) {
            Globals.g_configData.setSDWProperty("vjr.install.dir", Globals.g_vjrHome);
        }

        // If the order is migration, but we are not doing a migration (no MAP placeholder) then we must be in a
        // configuration only scenario and so we need to enable target configuration.
        // otherwise leave the default which should always be true on a fresh install. 
        if (Globals.g_configData.getProperty("config.migration.is_selected","False").equalsIgnoreCase("False")) {
            Globals.g_configData.setSDWProperty("configure.target.enabled", "True");
        }

        // Write out the parsed and transformed version of the all_config_defaults to the temp location for reference and debugging
        Globals.g_configDefaults.save(Utils.joinPath(Globals.g_tempLocation, "all_config_default.properties"));
        // now copy in all of the defaults
        // In CMT mode, do not overwrite any values that are already in config data.
        String name = null;
        String value = null;
        Enumeration e = Globals.g_configDefaults.getNames();
        while (e.hasMoreElements()) {
            name = (String) e.nextElement();
            // Known properties are skipped in every mode, so the values in config data win over
            // the defaults for those names.
            if (Globals.g_configKnownProps != null && Globals.g_configKnownProps.containsKey(name)){
                // We don't write out the known defaults since those are already in config data
                // The running values for these will always be the same as the known values
                continue;
            }
            value = Globals.g_configDefaults.getDefault(name, null);
            // In CMT mode a default never replaces a value already in config data; in other modes
            // every non-null default overwrites the current value.
            if (Globals.g_mode==2) {
                // we would only add a cmt prop if it is not already set
                if (value !=null && Globals.g_configData.getProperty(name, null) == null) {
                    Globals.g_configData.setProperty(name, value);
                }
            }
            else {
                if (value != null) {
                    Globals.g_configData.setProperty(name, value);
                }
            }
        }
        
        // Load the mvs install.properties from the SAS home.
        // Its z/OS properties are copied into config data for the running deployment.
        if (Utils.getOS() == 8){
            String sasHomeLoc = null;
            if (Globals.g_mode==2) {
                sasHomeLoc = Utils.joinPath(Globals.g_cmtSASHome, "install.properties");
            }else{
                sasHomeLoc = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "install.properties");
            }
            File mvsPropsFile = new File(sasHomeLoc);
            if (mvsPropsFile.isFile()){
                // Properties that loaded before a read failure are still copied below; a failed
                // load leaves the set empty or partial.
                Properties m_mvsInstallProperties = new Properties();
                Logging.log.info("Load mvs install properties file: " + mvsPropsFile.toString());
                try {
                    FileInputStream fis = new FileInputStream(mvsPropsFile);
                    m_mvsInstallProperties.load(fis);
                    fis.close();
                } catch (Exception e1) {
                    Logging.log.severe("Error loading mvs install properties file: " + mvsPropsFile.toString());
                    Logging.logStackTrace(e1);
                }
                // m_mvsInstallProperties is still an empty Properties object if the file could not
                // be opened, so the loop then copies nothing.
                Enumeration e1 = m_mvsInstallProperties.propertyNames();
                while (e1.hasMoreElements()){
                    name = (String) e1.nextElement();
                    value = m_mvsInstallProperties.getProperty(name, null);
                    // Only copy over the zos.*, z64.* and cntl.qualifier properties
                    if (value != null && (name.startsWith("zos.") || name.startsWith("z64.") || name.equalsIgnoreCase("cntl.qualifier"))){
                        Globals.g_configData.setSDWProperty(name, value);
                    }
                }
            }else{
                Logging.log.severe("Unable to find mvs install properties file: " + mvsPropsFile.toString());
            }            
          }

        // In CMT mode that reuses an existing configuration directory, only the CMT logs dir is
        // created; every other case creates the logs and utilities dirs from config data.
        if (Globals.g_mode==2 && !Globals.g_cmtNewConfigDir) {
            // sdw cmt response file will have a logs dir if we accepted the default of a new one.
            if (Globals.g_cmtConfigLogsDir != null) {
                File dirFile = new File(Globals.g_cmtConfigLogsDir);
                if (!dirFile.isDirectory() && !dirFile.mkdirs()) {
                    Logging.log.severe("Error creating configuration logs directory: " + dirFile.getPath());
                }
            }
        } else {
            // Regardless of where logs and thr utilities dir are, need to create the ones we know 
            // we need for config.
            String dir = Globals.g_configData.getProperty("config.lev.logs.configure.dir", "");
            File dirFile = new File(dir);
            if (!dirFile.isDirectory() && !dirFile.mkdirs()) {
                Logging.log.severe("Error creating configuration logs directory: " + dir);
            }
            // If we are migrating, then gendefault will have written the gendefaults 
            // log file to a temp directory. Copy it to the logs directory with a timestamp.
            if (Globals.g_migrate) {
                File tempDir = new File(Globals.g_tempLocation);
                // listFiles returns null if the temp location is not a readable directory, and the
                // loop below would then throw.
                File[] tempFiles = tempDir.listFiles();
                File destFile = null;
                String fileName = null;
                String newName = null;
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date( ));
                for (int i=0; i < tempFiles.length; i++) {
                    if (tempFiles[i].isFile()){
                        fileName = tempFiles[i].getName();
                        if (fileName.toLowerCase(Locale.ENGLISH).endsWith("_gendefaults.log")) {
                            // Drops the ".log" suffix and adds the timestamp, for example
                            // "x_gendefaults.log" at 2024-01-02 03:04:05 becomes
                            // "x_gendefaults_2024-01-02-03.04.05.log".
                            newName = fileName.substring(0, fileName.length()-4) + "_" + timeStamp + ".log";
                            destFile = new File(dir, newName);
                            Utils.copyFile(tempFiles[i], destFile);
                        }
                    }
                }
            }
            // Make the LEV Utilities dir, so that it is around to capture log files, and any other utilties files that are to be kept
            // such as the migration data.xml and the status.xml.
            dir = Globals.g_configData.getProperty("config.lev.utilities.dir", "");
            dirFile = new File(dir);
            // make Utilities dir, so that it is around to capture log files.
            if (!dirFile.isDirectory() && !dirFile.mkdirs()) {
                Logging.log.severe("Error creating configuration utilities directory: " + dir);
            }

            // if we are migrating then copy the schema.xml to the utilities directory.
            // Normally the file would be pointed to a migration tier, that would vanish.
            // we need it later for restart processing so move it to the utilities dir
            // update config data with the new location
            if (Globals.g_migrate) {
                File schemaFile = new File(Globals.g_configData.getProperty("config.migration.schema.file", ""));
                if (schemaFile.isFile()) {
                    File destFile = new File(dir, "schema.xml");
                    // When the schema is already in the utilities dir nothing is copied and the
                    // property stays as it is; on a failed copy the property keeps pointing at the
                    // old file.
                    if (!schemaFile.equals(destFile)) {
                        // A return value of 0 from copyFile is taken as success.
                        if (Utils.copyFile(schemaFile, destFile) == 0) {
                            Globals.g_configData.setSDWProperty("config.migration.schema.file", destFile.getAbsolutePath());
                        } else {
                            Logging.log.severe("Error copying migration schema file: " + schemaFile.getAbsolutePath() + " -> " + destFile.getAbsolutePath());
                        }
                     }
                }
                // merge possible SMU info with the products we are configuring
                // This is a field support enhancement so that support can have us roll back before an SMU was applied
                // or after, and yet still able to run the Config Wizard.
                // NOTE: this must be the last thing we do with the config status file
                
                if (Globals.g_configStatus != null){
                    File cfgStatus = Globals.g_configStatus.getFile();
                    ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", true);
                    if (prodData != null) {
                        String sourceVersion = Globals.g_configData.getProperty("config.migration.sas.version", "");
                        String targetVersion = prodData.getProdSASRelease();
                        Logging.log.info("Migration source version: " + sourceVersion);
                        Logging.log.info("Migration target version: " + targetVersion);
                        // SMU status entries are merged only when the migration source release
                        // equals the release being installed, compared without case.
                        if (sourceVersion.equalsIgnoreCase(targetVersion)){
                            // Find the matching localized package tier dir for the localized package's machine
                            // NOTE: the package may have been copied to another dir (eg) upgrade_package dir 
                            File smuMachine = new File(Globals.g_configData.getProperty("config.migration.package.tier.dir", ""));
                            if (smuMachine.isDirectory()) {
                                File smuStatus = new File(smuMachine, "status.xml");
                                if (smuStatus.isFile()){
                                    ConfigStatus smuStatusData = null;
                                    try {
                                        smuStatusData = new ConfigStatus(smuStatus);
                                    } catch (Exception e1) {
                                        Logging.logStackTrace(e1);
                                    }
                                    if (smuStatusData != null) {
                                        ConfigStatus.StatusEntry[] smuStatusEntries = smuStatusData.getStatusEntries();
                                        ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
                                        if (smuStatusEntries != null && statusEntries != null && Globals.g_planConfigs != null) {
                                            // go through the product(s) that we are configuring and see if any of their corresponding
                                            // space parts are in the smu status. 
                                            if (!cfgStatus.getParentFile().isDirectory()) cfgStatus.getParentFile().mkdirs();
                                            String prodToConfig = null;
                                            for (int i=0; i < Globals.g_planConfigs.length; i++ ){
                                                prodToConfig = Globals.g_planConfigs[i];
                                                boolean alreadyConfigured = false;
                                                // We are doing an upgrade, so we can only write the SMU info if the main installed order is not already in the status file. 
                                                for (int j=0; j < statusEntries.length && !alreadyConfigured; j++){
                                                    if (statusEntries[j].getCode().equalsIgnoreCase(prodToConfig)){
                                                        alreadyConfigured = true;
                                                    }
                                                }
                                                if (!alreadyConfigured){
                                                    // Every matching SMU entry is copied, so several
                                                    // entries with the same code all get recorded under
                                                    // the current order.
                                                    for (int j=0; j < smuStatusEntries.length; j++){
                                                        if (smuStatusEntries[j].getCode().equalsIgnoreCase(prodToConfig)){
                                                            // See if we are configuring the same product as the SMU
                                                            Globals.g_configStatus.setStatus(smuStatusEntries[j].getFQID(), smuStatusEntries[j].getCode(),
                                                                Globals.g_order);
                                                        }
                                                        else if (prodToConfig.equalsIgnoreCase("cfgwizard")){
                                                            // ccs may be looking for these generic states if you only want to run cfgwizard
                                                            if (smuStatusEntries[j].getCode().equalsIgnoreCase("globalroot") || smuStatusEntries[j].getCode().equalsIgnoreCase("levdirroot")){
                                                                // Running only cfgwizard carries over the SMU
                                                                // globalroot and levdirroot entries.
                                                                Globals.g_configStatus.setStatus(smuStatusEntries[j].getFQID(), smuStatusEntries[j].getCode(),
                                                                   Globals.g_order);
                                                            }
                                                        }
                                                        else if (Utils.isWebAppServerCode(prodToConfig) && smuStatusEntries[j].getCode().equalsIgnoreCase("webappsrv")){
                                                            // treat each webappserver
                                                            Globals.g_configStatus.setStatus(smuStatusEntries[j].getFQID(), smuStatusEntries[j].getCode(),
                                                                    Globals.g_order);
                                                        }
                                                    }
                                                }
                                            }
                                            // update this file with all the new complete entries from the smu status file
                                            // NOTE: we do not really modify any SMU result entries (eg) failed, corrupt -- we leave those intact.
                                            Globals.g_configStatus.write();
                                        }
                                    }else{
                                        Logging.log.severe("Error loading status.xml file: " + smuStatus.getAbsolutePath() + " -> " +cfgStatus.getAbsolutePath());
                                    }                                           
                                }else{
                                    Logging.log.severe("The status.xml file is missing from the migration package: " + smuStatus.getAbsolutePath());
                                }
                            } else {
                                Logging.log.severe("Machine not found in the migration package: " + smuMachine.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        } 
    }  		
}
