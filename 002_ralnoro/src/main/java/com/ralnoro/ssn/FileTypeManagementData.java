/*
 * Decides which installed product should own each Windows file extension listed in an extension
 * registry, then writes those default associations. setupExtensionRegistryAccess must run first.
 * It loads the registry and builds the map of installed products keyed by code plus platform, such
 * as base_wx6. It also records display names and reads each extension's current owner from the
 * Windows registry through getAssignedProduct and determineTargetProductFromCommand. Callers then
 * record pending choices, either one default product or per-extension selections, and
 * applyFileTypeAssociations resolves a product per extension, primes the install tool and
 * registers the default. Nearly all state is static and so shared by every instance; productCode
 * is the only per-instance field.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.extension.ExtensionException;
import com.ralnoro.tools.installs.extension.ExtensionRegistry;
import com.ralnoro.tools.installs.it.AltskuProperties;
import com.ralnoro.tools.installs.it.WindowsRegistry;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class FileTypeManagementData {
    

    // Windows registy tags needed for WX6 and shared product checks
    public static final String WIN_TAG = "_win";
    /**
     * Product keys end in one of these four-character platform suffixes; getNewProductExtended
     * strips exactly four characters once one of them matches.
     */
    public static final String WX6_TAG = "_wx6";
    /**
     * Appended to display names only when the OS suffix is wx6, so a 32-bit and a 64-bit install
     * of one product get distinct names in productDisplayName.
     */
    public static final String WIN_BITNESS_TAG = " (32-bit)";
    public static final String WX6_BITNESS_TAG = " (64-bit)";
	
    // Allows initialization to complete even in the absence
    // of extensionRegistry data
    protected static boolean extensionRegistryDataLoaded = false;

    /**
     * Extensions that applyFileTypeAssociations walks: filled at setup with each registry
     * extension whose owner resolved, or replaced as a whole by setSASFileTypes.
     */
    private static Collection<String> sasFileTypes = new ArrayList<String>();
    
    private enum productPriority { 
        EG,
        SAS,
        UV
    };
    
    /**
     * Product used in easy mode; applyFileTypeAssociations dereferences it for every extension
     * that is not user-modified while manage-by-filetype is off, so it must be set before that
     * call.
     */
    private static ProductExtended pendingDefaultProduct;
    
    /**
     * Owner of each extension as read from Windows during setup; only used to report the current
     * display name.
     */
    private static HashMap<String, ProductExtended> currentProductsForFileTypes = new HashMap<String, ProductExtended>();

    /**
     * Choices waiting to be applied, keyed by extension. applyFileTypeAssociations reads them to
     * decide whether to delete a UserChoice key and, for user-modified extensions, as the product
     * to register.
     */
    private static HashMap<String, ProductExtended> pendingProductsForFileTypes = new HashMap<String, ProductExtended>();

    /**
     * Extensions for which getAssignedProduct found a HKEY_CURRENT_USER UserChoice key; entries
     * are only ever added.
     */
    private static HashSet<String> userChoiceExtensionDefaults = new HashSet<String>();
    
    /**
     * Outcome per extension of the last applyFileTypeAssociations run: true only when
     * registerDefault returned without an exception.
     */
    private static HashMap<String, Boolean> extRegResults = new HashMap<String, Boolean>();

    /**
     * Sorted, duplicate-free set of extensions the user explicitly changed; membership makes
     * applyFileTypeAssociations register the pending product instead of choosing by mode.
     */
    private static TreeSet<String> userModifiedFileTypes = new TreeSet<String>();
    
    /**
     * Read and written only by the constructor.
     */
    private static boolean isInitialized = false;
    /**
     * False selects easy mode, with one default product for all extensions; true manages each
     * extension separately.
     */
    private static boolean manageByFiletype = false;
    private static HashMap<String, ProductExtended> userSelectedProducts = new HashMap<String, ProductExtended>();
    /**
     * Codes accepted by setProductDisplayName on this instance, while productDisplayName itself is
     * static; applyFileTypeAssociations searches this instance's list when it must turn a display
     * name into a code.
     */
    private ArrayList<String> productCode = new ArrayList<String>();
    
    /**
     * Suffixed product code to display name; getProductCodeForDisplayname inverts it by scanning
     * every entry.
     */
    private static HashMap<String, String> productDisplayName =  new HashMap<String, String>();
    
    /**
     * Replaced by setupExtensionRegistryAccess with getInstalledProductsWithExtensions; its values
     * carry the order number read by primeInstallToolFTM and getProductSku.
     */
    private static Map<String, ProductExtended> m_installedProducts = new HashMap<String, ProductExtended>();
    
    /**
     * ProgID per extension as read at setup, after following any CurVer value;
     * getExtensionsForProgID groups extensions through it.
     */
    private static HashMap<String, String> progIDs =  new HashMap<String, String>();
    
    /**
     * Creates no state of its own apart from the productCode list, since everything else is static
     * and shared.
     */
    public FileTypeManagementData() {
        if(isInitialized) {
            return;
        } else {
            isInitialized=true;
        }
    }
    
    /**
     * Returns true when deployment data is absent, when priming is skipped, or when it succeeds;
     * false only when primeInstallTool throws. The key productCode_platform must already be in
     * m_installedProducts, because its entry is dereferenced directly.
     */
    public boolean primeInstallToolFTM(String productCode, String platform) {
        boolean rc = true;
        File installXML = null;
        ProductData prodData = null;
        if (Globals.g_deploymentData == null) {
            return rc;
        }
        String order = m_installedProducts.get(productCode + "_" + platform).getOrder();
        // Without an order number prodData stays null, so nothing is primed and true is returned.
        if (order != null && !order.isEmpty()) {
            // A platform of win or wx6 selects the platform-specific product lookup; prt or an
            // empty platform use the lookup without a platform.
            if (platform != null && !platform.isEmpty() && !platform.equalsIgnoreCase("prt")) {
                // use the platform param here, which may be wx6 or win
                prodData = Globals.g_deploymentData.getProduct(order, productCode, platform, true);
            } else {
                // the platform passed is either null or empty or "prt"
                prodData = Globals.g_deploymentData.getProduct(order, productCode, true);
            }
        } else {
            Logging.log.info("Order not found for " + productCode + "_" + platform);
        }
        if (prodData != null) {
            // getInstallRef(false) names the install descriptor; only an existing regular file
            // that is not an .msi package goes to primeInstallTool.
            installXML = new File(prodData.getInstallRef(false));
            // Check support for primeInstallTool()
            if (installXML != null && installXML.isFile() && 
                    !installXML.toString().toLowerCase().endsWith(".msi")) {
                try {
                    InstallToolConnector.primeInstallTool(installXML.getAbsolutePath(), prodData);
                } catch (Exception e) {
                    Logging.log.warning("An error occurred in primeInstallTool for " + productCode);
                    Logging.logStackTrace(e);
                    rc = false;
                }
            }
        }
        return rc;
    }
    
    /**
     * Same order and ProductData lookup as primeInstallToolFTM, but returns the product's SPS SKU.
     * It returns null with a warning when the order is empty or no ProductData exists, and needs
     * the prodCode_platform key in m_installedProducts.
     */
    private String getProductSku (String prodCode, String platform) {
        String spsSku = null;
        ProductData prodData = null;
        String order = m_installedProducts.get(prodCode + "_" + platform).getOrder();
        if (order != null && !order.isEmpty()) {
            if (platform != null && !platform.isEmpty() && !platform.equalsIgnoreCase("prt")) {
                prodData = Globals.g_deploymentData.getProduct(order, prodCode, platform, true); 
            } else {
                // the platform passed is either null or empty or "prt"
                prodData = Globals.g_deploymentData.getProduct(order, prodCode, true); 
            }
        }
        if (prodData != null) {
        	spsSku = prodData.getSpsSku();
        } else {
            Logging.log.warning("No ProductData found for order =" + order
                                + ", prodCode = " + prodCode
                                + ", platform = " + platform
                                );
        	
        }
        return spsSku;
    }

	/**
	 * Loads the extension registry from the given path and, on success, fills the shared tables:
	 * installed products, display names, and each extension's ProgID and current owner. A missing
	 * file leaves Globals.g_extensionRegistry as it was, a load error sets it to null, and in both
	 * cases only the loaded flag may change.
	 */
	public void setupExtensionRegistryAccess(String extReg) {
        // initialize the extension registry
        File extRegFile = new File(extReg);
        if (extRegFile.isFile()) {
            try {
                Globals.g_extensionRegistry = new ExtensionRegistry(extRegFile);
            } catch (ExtensionException e) {
                Globals.g_extensionRegistry = null;
                Logging.log.warning("An error occurred while loading the extension registry " + extRegFile.getAbsolutePath());
            }
        }
        if (Globals.g_extensionRegistry != null) {
            m_installedProducts = getInstalledProductsWithExtensions();
            for(String prod : m_installedProducts.keySet()) {
            	// Names are stored through Globals.g_fileTypeData, so the codes land in that
            	// instance's productCode list, while the display-name map is shared by all
            	// instances.
            	Globals.g_fileTypeData.setProductDisplayName(prod, m_installedProducts.get(prod).getDisplayName());
            }
        }
        if(Globals.g_extensionRegistry != null) {
            for (String ext : Globals.g_extensionRegistry.getExtensions()) {
        		// Each call reads the Windows registry and may open the deployment registry
        		// through determineTargetProductFromCommand; an extension whose owner comes back
        		// null is skipped entirely.
        		ProductExtended currentProd = getAssignedProduct(ext);
                  if (currentProd != null) {
                  	// determineTargetProductFromCommand's placeholder for an unresolved owner has
                  	// the code "Not found"; such extensions are left out.
                  	if (!currentProd.getCode().equalsIgnoreCase("not found")) {
                  		// Owners with an empty code, as returned for a UserChoice ProgID or for an
                  		// extension without a ProgID, still make the extension a managed file
                  		// type.
                  		sasFileTypes.add(ext);
                  		progIDs.put(ext, getProgID(ext));
                  		currentProductsForFileTypes.put(ext, currentProd);                		
                  	}
                  }
            }
        }
        // Set even when no registry was loaded, so callers can continue without extension data.
        extensionRegistryDataLoaded = true;
    }
    
    /**
     * Returns the shared collection itself, so changes made by a caller alter what
     * applyFileTypeAssociations walks.
     */
    public Collection<String> getSASFileTypes() {
        return sasFileTypes;
    }

    public ProductExtended getPendingDefaultProduct() {
        return pendingDefaultProduct;
    }
    public void setPendingDefaultProduct(ProductExtended prod) {
        pendingDefaultProduct = prod;
    }

    /**
     * The display name is turned into code and platform by getNewProductExtended before it is
     * stored.
     */
    public void setPendingDefaultProduct(String pname_ex) {
        setPendingDefaultProduct(getNewProductExtended(pname_ex));
    }

    /**
     * Maps a display name back to its suffixed code through productDisplayName, then splits off
     * the platform. Example: a name stored under base_wx6 gives code base and platform wx6. A code
     * without a known suffix keeps its full text with an empty platform, and an unknown name
     * yields an empty code and platform.
     */
    private ProductExtended getNewProductExtended(String displaynameEx) {
        String pcode = null;
        String platform = null;
        
        String pcode_ex = getProductCodeForDisplayname(displaynameEx); 
        
        if (pcode_ex.endsWith(WIN_TAG)) {
            pcode = pcode_ex.substring(0, pcode_ex.length() - 4);
            platform = "win";
        } else if (pcode_ex.endsWith(WX6_TAG)) {
            pcode = pcode_ex.substring(0, pcode_ex.length() - 4);
            platform = "wx6";
        } else if (pcode_ex.endsWith("_prt")) {
            pcode = pcode_ex.substring(0, pcode_ex.length() - 4);
            platform = "prt";
        } else {
            pcode = pcode_ex;
            platform = "";
        }   

        // The display name passed in is kept as given, not the stored spelling, since the lookup
        // ignored case.
        return new ProductExtended(pcode, displaynameEx, platform);        
    }

    public TreeSet<String> getUserModifiedFileTypes() {
        return userModifiedFileTypes;
    }

    /**
     * Stores the caller's set itself, so later additions from setUserSelectedProductForFileType go
     * into that set.
     */
    public void setUserModifiedFileTypes(TreeSet<String> exts) {
        userModifiedFileTypes = exts;
    }

    /**
     * Returns null when no choice has been recorded for the extension.
     */
    public ProductExtended getUserSelectedProductForFileType(String ext) {
        return userSelectedProducts.get(ext);
    }
    
    /**
     * Drops all recorded choices so applyFileTypeAssociations falls back to mode-based selection;
     * pendingDefaultProduct and manageByFiletype are kept.
     */
    public void clearUserSelectedData() {
    	userSelectedProducts.clear();
        pendingProductsForFileTypes.clear();
        userModifiedFileTypes.clear();
    }

    /**
     * Returns an empty string for an extension that was not resolved during setup.
     */
    public String getCurrentProductForFileType( String ext ) {
        if (currentProductsForFileTypes.containsKey(ext)) {
            return currentProductsForFileTypes.get( ext ).getDisplayName();
        } else {
            return "";
        }
    } 
    /**
     * Marks the extension as modified, so applyFileTypeAssociations registers exactly this product
     * for it.
     */
    public void setUserSelectedProductForFileType(String ext, ProductExtended prod) {
        pendingProductsForFileTypes.put(ext, prod);
        userModifiedFileTypes.add(ext);
        userSelectedProducts.put(ext, prod);
    }
    
    public void setUserSelectedProductForFileType(String ext, String pname_ex) {
        setUserSelectedProductForFileType(ext, getNewProductExtended(pname_ex));
    }

    /**
     * Records the choice without marking the extension modified, so the product is still chosen by
     * mode; the pending entry then only feeds the UserChoice comparison in
     * applyFileTypeAssociations.
     */
    public void setUserChoiceNoChange(String ext, ProductExtended prod) {
        pendingProductsForFileTypes.put(ext, prod);
        userSelectedProducts.put(ext, prod);
    }
    public void setUserChoiceNoChange(String ext, String pname_ex) {
        setUserChoiceNoChange(ext, getNewProductExtended(pname_ex));
    }
    
    public void clearPendingProductsForFileTypes() {
        pendingProductsForFileTypes.clear();
    }

    /**
     * The first registration wins. A code already in either collection, or a display name already
     * used by another code, is ignored, which keeps the reverse lookup by display name unambiguous
     * for exact spellings.
     */
    public void setProductDisplayName(String pcode, String pname) {
    	if (!productCode.contains(pcode) && !productDisplayName.containsKey(pcode) && !productDisplayName.containsValue(pname)) {
    		productCode.add(pcode);
        	productDisplayName.put(pcode, pname);
    	}
    }
    
    public String getProductDisplayname(String pcode) {
   	    return productDisplayName.get(pcode);
    }
    
    /**
     * Checks every entry and keeps the last case-insensitive match in HashMap iteration order;
     * returns an empty string when nothing matches.
     */
    public String getProductCodeForDisplayname(String prodname) {
        String prodcode="";
        for (String p : productDisplayName.keySet()) {
            if (getProductDisplayname(p).equalsIgnoreCase(prodname)) {
                prodcode = p;
            }
        }
        return prodcode;
    }
        
    public void setSASFileTypes(Collection<String> sasExtensions ) {
        sasFileTypes = sasExtensions;
    }

    public boolean isManageByFiletype() {
        return manageByFiletype;
    }
    public void setManageByFiletype(boolean mbft) {
        manageByFiletype = mbft;
    }

    /**
     * True only for extensions whose UserChoice key was seen by an earlier getAssignedProduct
     * call.
     */
    public boolean isUserChoiceExtensionDefault(String ext) {
    	if (userChoiceExtensionDefaults.contains(ext)) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    /**
     * Only meaningful for extensions handled by applyFileTypeAssociations; for any other key the
     * map yields null, and unboxing it throws NullPointerException.
     */
    public boolean getExtRegResults(String extension) {
    	 return extRegResults.get(extension).booleanValue();
    }
    
    /**
     * Reads the default value of HKEY_CLASSES_ROOT\ext; if that ProgID has a non-empty CurVer
     * value, the versioned ProgID is returned instead. Example: ProgID App.Doc with CurVer
     * App.Doc.2 yields App.Doc.2. An extension without a ProgID gives an empty string.
     */
    public String getProgID (String extension) {
    	//Find the PROGID for the extension (1 = HKEY_CLASSES_ROOT)
        String progID = "";
        progID = com.ralnoro.tools.deployjni.winregistry.WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT,
        		extension,
                "");
        if (progID != null && !progID.isEmpty()) {
            // but progID could be a version-independent progID
            // check for and use associated current version progID
            String curVer = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT,
                                                              progID.concat("\\CurVer"), 
                                                              "");
            if (curVer != null && !curVer.isEmpty()) {
                progID = curVer;
            }
        } else {
        	return "";
        }
    	return progID;
    }

    /**
     * Linear scan over the recorded ProgIDs, comparing without regard to case; result order
     * follows HashMap iteration.
     */
    public ArrayList<String> getExtensionsForProgID(String progID) {
       ArrayList<String> extset = new ArrayList<String>();
    
       	for(String ext : progIDs.keySet() ) {
       		if (progIDs.get(ext).equalsIgnoreCase(progID))	{
       			extset.add(ext);
       		}	
    	}
    	return extset;
    }
    
    /**
     * Overwrites any ProgID recorded for the extension at setup.
     */
    public void addProgID(String ext, String progid) {
    	progIDs.put(ext, progid);
    }
    
    /**
     * Returns the current default owner in one of four forms. It returns a product whose display
     * name is the UserChoice ProgID, with empty code and the OS suffix as platform, or the owner
     * found from the default command. It returns all-empty fields when there is neither a ProgID
     * nor a UserChoice, and null when a UserChoice extension has no shell verbs or no command is
     * found. As a side effect it records extensions that have a UserChoice key.
     */
    public ProductExtended getAssignedProduct(String extension) {
        // here we need to determine the current default association for
        // the extension, which might point to an application registered
        // by a product other than the one providing the extension registration
        
        ProductExtended currentDefaultProduct = null;
        String progID="";
        String defaultVerb="";
        String[] verbs=null;
        String defaultCommand="";
        
       //Determine if a user choice exists for the extension specified (4 = HKEY_CURRENT_USER)
       String userChoiceValue = "";
       // The Progid value is read only when the UserChoice key exists under HKEY_CURRENT_USER;
       // otherwise userChoiceValue stays empty.
       if (WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts\\" + extension +"\\UserChoice") ||
    	   WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts\\" + extension + "\\UserChoice"))
       {
    	   // A value existing in the UserChoice location indicates that the user
    	   // has explicitly selected the default application to be used for the
    	   // extension so we use that value as the currently assigned default product.
    	   userChoiceValue = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CURRENT_USER,
    			      "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts\\" + extension + "\\UserChoice",
                      "Progid");
    	     //add to extensions that have user defaults
    		 userChoiceExtensionDefaults.add(extension);
    		 
       }
        
    	// A UserChoice value takes precedence, and the HKEY_CLASSES_ROOT association is then not
    	// examined at all.
    	if (userChoiceValue.length() > 0) {
    		
    		// only report the user choice when the extension's ProgID has actions
    		if (!getActionsForExt(extension).isEmpty()) {
        		// The code is empty here, so callers comparing codes cannot match this owner to
        		// any installed product.
        		currentDefaultProduct = new ProductExtended("",userChoiceValue,Utils.getOS_Suffix()); 
    		}
    		
    	} else {
           //Find the PROGID for the extension (1 = HKEY_CLASSES_ROOT)
           progID = com.ralnoro.tools.deployjni.winregistry.WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT,
                    extension,
                    "");
        
           if (progID != null && !progID.isEmpty()) {
               // we have the ProgID, now we can find out what product provides the 
               // currently assigned default association for the extension
          
               // get default verb
               defaultVerb = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, 
                      progID + "\\shell", "") ;

               // The shell key's default value names the default verb; for example a value of edit
               // leads to ProgID\shell\edit\command.
               if (defaultVerb != null && !defaultVerb.isEmpty()) {
                   //  check the full path result
                   defaultCommand = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, 
                                      progID + "\\shell\\" + defaultVerb + "\\command", "");

               } else {
                   //  No default verb was found, check to see if "open" verb is there
                   defaultCommand = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, 
                                      progID + "\\shell\\open\\command", "");

                   if (defaultCommand == null || defaultCommand.isEmpty()) {
                       //  something is fundamentally wrong, use the first verb found
                       if (WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_CLASSES_ROOT, progID + "\\shell")) {
                           // The 64-bit view is preferred; the first child name in the returned
                           // order is used as the verb.
                           verbs = WinRegAPI.childrenForKey64(WinRegAPI.HKEY_CLASSES_ROOT, progID + "\\shell");
                       } else {
                           if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_CLASSES_ROOT, progID + "\\shell")) {
                              verbs = WinRegAPI.childrenForKey32(WinRegAPI.HKEY_CLASSES_ROOT, progID + "\\shell");
                           }
                       }
                       // With no verbs the command stays empty, which makes the method return null
                       // below.
                       if ((verbs != null) && (verbs.length > 0)) {
                          defaultCommand = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, 
                                               progID + "\\shell\\" + verbs[0].toString() + "\\command", "");
                       } else {
                           defaultCommand = "";
                       }
                   }
               }

              //determine product associated with defaultCommand
              //only drop into here if defaultCommand is valid 
              if (defaultCommand != null && !defaultCommand.isEmpty()) {
                 // determineTargetProductFromCommand never returns null, so a found command always
                 // yields a product, possibly the Not found placeholder.
                 currentDefaultProduct = determineTargetProductFromCommand(extension, progID, defaultCommand);
              } else {
            	 currentDefaultProduct = null;
              }
            } else {
            	// special case handle when no progid is associated with the extension and also there is no user choice
            	// all other scenarios return a value
            	currentDefaultProduct = new ProductExtended("","","");

            }
       }

        return currentDefaultProduct;
    }

    
    /**
     * Lists the subkey names under the extension's ProgID\shell key, preferring the 64-bit view
     * over the 32-bit one. It returns an empty list when there is no ProgID or no shell key, and
     * unlike getProgID it does not follow CurVer.
     */
    private List<String> getActionsForExt(String extension) {
        List<String> actionverbs = new ArrayList<String>();
        String[] verbs=null;

        //Find the PROGID for the extension (1 = HKEY_CLASSES_ROOT)
        String progID = com.ralnoro.tools.deployjni.winregistry.WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT,
                                                                                              extension,
                                                                                              "");

        if (progID != null && !progID.isEmpty()) {
            // collect the verbs registered under the ProgID's shell key
            boolean key64Exists = false;
            boolean key32Exists = false;
            if (WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_CLASSES_ROOT, 
               progID + "\\shell")) {
             	key64Exists = true;
            } else {
            	if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_CLASSES_ROOT, 
               		progID + "\\shell")) {
               	key32Exists = true;
               }
            }
               
            if ((key64Exists) || (key32Exists)) {
                   if (key64Exists) {
                       verbs = WinRegAPI.childrenForKey64(WinRegAPI.HKEY_CLASSES_ROOT, progID + "\\shell");
                   } else {
                           verbs = WinRegAPI.childrenForKey32(WinRegAPI.HKEY_CLASSES_ROOT, progID + "\\shell");
                       }
                   }
             }
            if ((verbs != null) && (verbs.length > 0)) {
            	for(String verb1:verbs) {
            	  	actionverbs.add(verb1);
           		}
            }
             return actionverbs;
    }
    
    /**
     * Works out which installed product owns an association command. Commands running sas.exe or
     * sasoact.exe, or notepad.exe for .cfg files, are attributed to base on the active host; other
     * commands are matched against the install locations of products that provide extensions. It
     * returns the Not found placeholder when the deployment registry jar is missing, nothing
     * matches, or an exception was logged.
     */
    private ProductExtended determineTargetProductFromCommand(String extension, String progID, String commandString) {
        ProductExtended rtnProd= null;
        String[] platforms = {"win", "wx6"};
        String order = null;
		String version = null;
		String bitnessTag = null;

		File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "deploymntreg",
				"sas.tools.deploymntreg.jar");
		// The deployment registry is opened here and closed in the finally block on every path.
		if (deploymntRegJar.exists()) {
			RegistryAccess registryAccess = null;
			try {
				RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
				registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
				registryAccess.open();
				//  want to see if it's sas or sas on demand (sasoact.exe)
				//  there is an exception for files with a .cfg extension, they
				//  could get launched with notepad.
				if ((commandString.toLowerCase().contains("notepad.exe") && extension.equalsIgnoreCase(".cfg"))
						|| commandString.toLowerCase().contains("sasoact.exe")
						|| commandString.toLowerCase().contains("sas.exe")) {
					// get order num for base SAS of 32 or 64 bit Windows
					ProductData prodData = null;
					String displayName = null;
					String host = null;
					String bitness = null;
					// On a 64-bit OS the active sas.exe location picks the host: a path containing
					// x86, such as one under Program Files (x86), means the win host with the
					// (32-bit) tag; otherwise wx6 with (64-bit).
					if(Utils.getOS_Suffix()=="wx6") // 64 bit
					{
						String prodSASHome = getActiveSasLocation();
						// the active SAS location decides between 32 and 64 bit base SAS
						if (prodSASHome.contains("x86")) {
							host = "win";
							bitness = WIN_BITNESS_TAG;
						} else {
							host = "wx6";
							bitness = WX6_BITNESS_TAG;
						}
					}
					else
					{
						host = "win";
						bitness = "";
					}
					
					// Versions are tried in the order returned; the first with a non-empty display
					// name and deployment ProductData stops the loop, otherwise the last version's
					// values remain.
					for (String val : registryAccess.getInstallVersions("base", host)) {
						version = val;
						order = registryAccess.getInstallOrderNum("base", version, host);
						displayName = registryAccess.getInstallDisplayName("base", version, host);
						prodData = Globals.g_deploymentData.getProduct(order, "base", host, true);
									
							if (displayName != null && !displayName.isEmpty() && prodData != null) {
								break;
							}
					}
						// The tag is added only on a 64-bit OS, the same naming rule
						// getInstalledProductsWithExtensions applies to registry display names.
						if(Utils.getOS_Suffix()=="wx6") // 64 bit
							displayName=displayName.concat(bitness);
						rtnProd = new ProductExtended("base", displayName,host);
				} else {
					// Each version on both hosts is examined. Within one platform a later matching
					// version replaces an earlier one, and the outer loops stop after the first
					// platform that produced any match.
					for (String product : Globals.g_extensionRegistry.getProductsWithExtensions()) {
						for (String platform : platforms) {
							for (String val : registryAccess.getInstallVersions(product, platform)) {
								version = val;
								order = registryAccess.getInstallOrderNum(product, version, platform);
								ProductData prodData = Globals.g_deploymentData.getProduct(order, product, platform,
										true);

								String location = registryAccess.getInstallLoc(product, version, platform);
								// The platform used for the tag and for the result comes from the
								// SKU in deployment data, not from the registry host being
								// iterated.
								String platformFromSku = Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getPlatform();
								
								if (Utils.getOS_Suffix() != "wx6") {
									bitnessTag = "";
								} else {
									if (platformFromSku.equals("win")) {
										bitnessTag = WIN_BITNESS_TAG;
									} else if (platformFromSku.equals("wx6")) {
							        	bitnessTag = WX6_BITNESS_TAG;
							        } else {
			                             bitnessTag = "";
							        }
								}

								// Find registered product that owns the target command from the association
								if (location != null && !location.equals("")) {
									// Ownership is a plain case-sensitive substring test: a
									// command such as "C:\Apps\Tool\tool.exe" "%1" matches the
									// install location C:\Apps\Tool.
									if (commandString.contains(location)) {
										rtnProd = new ProductExtended(product, prodData.getProdName().concat(bitnessTag), platformFromSku);
										
									}
								}
							}
							//break out of platform loop
							if (rtnProd != null) {
								break;
							}
						}
						//break out of product loop
						if (rtnProd != null) {
							break;
						}
					}	
				}

			} catch (FileNotFoundException e) {
				Logging.logStackTrace(e);

			} catch (Exception e) {
				Logging.logStackTrace(e);
				
			} finally {

				if (null != registryAccess) {
					registryAccess.close();
				}
			}			
		}
		
		// Code Not found is the marker that setupExtensionRegistryAccess uses to drop an
		// extension.
		if (rtnProd == null) {
			rtnProd = new ProductExtended("Not found", "unknown product", "");
		}
		
		return rtnProd;
        
        
  }

    /**
     * Walks each managed extension, chooses the product to register, and writes its default
     * association through the extension registry. It returns false only if registerDefault threw
     * ExtensionException for some extension. Extensions skipped because priming failed or no code
     * was found leave the result true, and show up only in extRegResults and the log.
     */
    public boolean applyFileTypeAssociations() {
        boolean result = true;
        // EASY ASSOC: Determine if this is the easy association option
        boolean easyReg = !isManageByFiletype();
        String productToRegister=null;
    	ProductExtended prodTmp = null;
        for (String ext : getSASFileTypes()) {
            boolean extRegistered = false;
            String extensionToRegister=null;
            String pcode=null;
            String platform=null;

            // For each SAS file type, if it's user choice...
            // If user choice is not pendingProduct...
            // CLEAR the userchoice and apply pendingProduct 
            if (userChoiceExtensionDefaults.contains(ext) && pendingProductsForFileTypes.containsKey(ext)) {
                // A UserChoice key takes precedence over the registered association in Windows. So
                // when the pending product's code differs from the currently assigned one, the key
                // is deleted from whichever registry view has it.
                if (!pendingProductsForFileTypes.get(ext).getCode().equalsIgnoreCase(getAssignedProduct(ext).getCode())) {
                	if ((WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts\\" + ext + "\\UserChoice")) ||
                 	   (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts\\" + ext + "\\UserChoice")))
                    if (WinRegAPI.DelRegKey(WinRegAPI.HKEY_CURRENT_USER,"Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\FileExts\\" + ext + "\\UserChoice")) {
                        Logging.log.info("FileType Utility has removed the " + ext + " UserChoice default for user id " + System.getProperty("user.name"));
                    } else {
                        Logging.log.warning("FileType Utility failed to remove the " + ext + " UserChoice default for user id " + System.getProperty("user.name"));
                    }
                 }
            }
            
            // Selection order is as follows. A user-modified pending product comes first. In easy
            // mode the default product follows when the registry lists it for this extension;
            // otherwise easy mode takes the priority product, which is always empty and falls
            // through to the assigned product. Manage-by-filetype mode uses the currently assigned
            // product.
            if (userModifiedFileTypes.contains(ext)) {
                // If user modified product selection, register the manually selected product
                productToRegister = pendingProductsForFileTypes.get(ext).getDisplayName();
                pcode = pendingProductsForFileTypes.get(ext).getCode();
                platform = pendingProductsForFileTypes.get(ext).getPlatform();
            } else if (easyReg && Globals.g_extensionRegistry.getProductsForExtension(ext).contains(pendingDefaultProduct.getCode())) {
                // EASY ASSOC: if the given pendingproduct contains the extension, register it.
                productToRegister = pendingDefaultProduct.getDisplayName();
                pcode = pendingDefaultProduct.getCode();
                platform = pendingDefaultProduct.getPlatform();
            } else if (easyReg) {
                // EASY ASSOC: if the given pendingproduct does not contain the extension, lookup the priority.
                productToRegister = getPriorityProductForExtension(ext, pendingDefaultProduct.getCode());
            } else {
                // Manage by filetype, and selection not user modified, register the current product.
                prodTmp = getAssignedProduct(ext);
                productToRegister = prodTmp.getDisplayName();
                pcode = prodTmp.getCode();
                platform = prodTmp.getPlatform();
            }
            
            // Determine product if none determined yet.
            if (productToRegister.isEmpty()) {
            	// if productToRegister is empty by this point, find out current product.
            	prodTmp = getAssignedProduct(ext);
            	productToRegister = prodTmp.getDisplayName();
            	pcode = prodTmp.getCode();
            	platform = prodTmp.getPlatform();
            }
           
            // When the chosen product carried no code, the code is looked up by comparing display
            // names without case over this instance's productCode list.
            if (pcode == null) {
                for(String prod : productCode) {
                    if (productDisplayName.get(prod).equalsIgnoreCase(productToRegister)) {
                        pcode = prod;
                        break;                      
                    }
                }
            }
            
            // An empty code, as from a UserChoice owner or an unresolved display name, skips
            // registration and is only logged.
            if (pcode != null && !pcode.isEmpty()) {
                // Check if this extension is a cross-product file type, and if so get its
                // actions extension
                if (Globals.g_extensionRegistry.isAlias(ext, pcode)) {
                	           		
            		// An empty result here means no action-carrying extension was found, and the
            		// check below then registers the alias extension itself.
            		extensionToRegister = getExtWithActions(ext);
            		Logging.log.info("Extension " + ext + " is an alias file type for extension " + extensionToRegister );
                }
                
                // Use the file type extension if no action type extension was specified
                if (extensionToRegister==null || extensionToRegister.isEmpty() ) {
                	extensionToRegister = ext;
                }
                
                // Properties are built from the install-tool controller and the product's SKU, and
                // the SKU lookup needs pcode_platform in m_installedProducts; registerDefault runs
                // only when priming did not throw.
                AltskuProperties props = new AltskuProperties(InstallToolConnector.itController(),
                									getProductSku(pcode,platform));
        		WindowsRegistry winReg = new WindowsRegistry();
       		if (primeInstallToolFTM(pcode, platform)) {
          	    try {
         	        Globals.g_extensionRegistry.registerDefault(extensionToRegister, winReg, props);
                    extRegistered = true;
            				
                } catch (ExtensionException e) {
                    Logging.log.warning(e.getMessage());
                    result = false;
                } finally {
                	InstallToolConnector.clearITController();
                }
         	}
           } else {
               Logging.log.info("Product code for " + productToRegister + " not found.");  
           }
    
           // Stored for every extension, so getExtRegResults works for all of them after this run.
           extRegResults.put(ext, extRegistered);
        
           if (!extRegistered) {
        	   Logging.log.warning(ext + " could not be associated with " + productToRegister);  
           } else {
        	   Logging.log.info(ext + " has been associated with " + productToRegister);  
          }       
        }
        return result;
    }
    
    /**
     * Returns an empty string for any arguments.
     */
    public String getPriorityProductForExtension(String extension, String defaultProduct) {
        // no priority product is defined; an empty result makes the caller
        // fall back to the currently assigned product
        return "";
    }
    
    /**
     * Searches for products that share file types with other SAS
     * products.
     *
     * @return true if products which share file types are installed;
     *         false if no such products are installed
     */
    protected boolean installedExtensionsShared(RegistryAccess regAccess) {
        // The set starts with every extension the registry marks as shared, so this is true
        // whenever that list is non-empty, regardless of what is installed.
        return getInstalledSharedExtensions(regAccess).size() > 0;
    }

    
    /**
     * Searches for products that share file types with other SAS
     * products.
     *
     * @return true if products which share file types are installed;
     *         false if no such products are installed
     */
    protected boolean installedExtensionsShared() {
        // Points RegistryData at Globals.g_cmtSASHome and opens the deployment registry only for
        // this check; failure to create or open it gives false.
        boolean result = false;
        RegistryAccess regAccess = null;
        try {
            RegistryData.setRegistry(Globals.g_cmtSASHome);
            regAccess = new RegistryAccess(RegistryData.getDeployRegJar());
        } catch (Exception e) {
            regAccess = null;
            Logging.log.warning("Could not access deployment registry");
            Logging.logStackTrace(e);
        }
        // open() must succeed before querying, but close() runs whenever an accessor was created.
        if (regAccess != null && regAccess.open()) {
           result = installedExtensionsShared(regAccess);
        }
        if (regAccess != null) {
           regAccess.close();
        }
        return result;       
    }

    
    /**
     * given a SAS Installer product name (i.e., "base", EG, etc.), tell whether
     * it is installed
     *
     * use deploy registry to look for product names
     *
     * @param product key corresponding to product
     *
     * @return boolean indicating true if deployment registry
     * knows about the given product, false if not
     */
    public boolean isProductInstalled(String product, RegistryAccess regAccess) {
    	boolean result = false;
    	
    	// Searches the install codes of every host, ignoring case, and stops at the first match. A
    	// null accessor delegates to the one-argument overload, which opens its own registry and
    	// calls back here with it.
    	if (regAccess != null) {
    		String hosts[] = regAccess.getInstallHosts();

    		for (int h = 0; h < hosts.length; h++)
    		{	
    			String []prodCodes = regAccess.getInstallCodes(hosts[h]);
        		
        		// A match on the previous host returns before the next host is scanned; a match on
        		// the last host returns after the loop.
        		if (result) {
        			return result;  // break out, we have found the one
        		}
          
        		for (String prod : prodCodes) {
        			
        			// the given product is installed if we find the one we know about, "product"
        			result = prod.equalsIgnoreCase(product);

        			// result is reassigned for each code, so after the inner loop it is true only
        			// if a match caused the break.
        			if (result) {
        				break;
        			} 
        		}
    		}
     	} else {
    		result = isProductInstalled(product);
    	}

    	return result;
    }
    
    /**
     * given a SAS Installer product name (i.e., "base", EG, etc.), tell whether
     * it is installed
     *
     * use deploy registry to look for product names
     *
     * @param product key corresponding to product
     *
     * @return boolean indicating true if deployment registry
     * knows about the given product, false if not
     */
    public boolean isProductInstalled(String product) {
        boolean result = false;
        RegistryAccess regAccess = null;
        try {
        	
        	// The jar path is Globals.g_cmtSASHome\deploymntreg\sas.tools.deploymntreg.jar when
        	// that home is set, otherwise whatever RegistryData last configured; any failure to
        	// create or open the registry gives false.
        	if (Globals.g_cmtSASHome != null) {
       		 File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome,
                     "deploymntreg"),
                     "sas.tools.deploymntreg.jar");
            regAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
        	}
        	else
        	{
            regAccess = new RegistryAccess(RegistryData.getDeployRegJar());
        	}
        } catch (Exception e) {
            regAccess = null;
            Logging.log.warning("Could not access deployment registry");
            Logging.logStackTrace(e);
        }
        if (regAccess != null && regAccess.open()) {
           result = isProductInstalled(product, regAccess);
        }
        if (regAccess != null) {
           regAccess.close();
        }
        return result;
    }

    /**
     * Counts products with extensions that isProductInstalled finds; a null accessor makes each
     * check open the registry separately.
     */
    public int extensionProductsInstalled(RegistryAccess regAccess) {
        int productsInstalled = 0;
        // look for products which provide extensions
        for (String product : Globals.g_extensionRegistry.getProductsWithExtensions()) {
            if (isProductInstalled(product, regAccess)) {
               productsInstalled = productsInstalled + 1;
            }
        }
        return productsInstalled;
     }
    /**
     * Search through all the extensions associated with products which have
     * been installed based on the deployment registry contents
     *
     * @return a Collection of the shared file type Strings from the extension
     * registry plus those of non-base products installed for both 32 and 64 bit
     */
    public Collection<String> getInstalledSharedExtensions(RegistryAccess regAccess) {
        // Starts from every registry-shared extension, then adds all extensions of each non-base
        // product whose install location passes the checks on both win and wx6. Per host only the
        // last qualifying version's location is kept, and base never contributes here.
        java.util.Set<String> extensions = new java.util.TreeSet<String>();
        extensions.addAll( Globals.g_extensionRegistry.getSharedExtensions() );
        for (String product : Globals.g_extensionRegistry.getProductsWithExtensions()) {
        	if (!product.equalsIgnoreCase("base")) {
        	    String thirtyTwoBitLoc = null;
        	    String sixtyFourBitLoc = null;
                String []hosts = {"win","wx6"};
            	for (String host : hosts) {
            		for(String version : regAccess.getInstallVersions(product, host) ) {
            			File loc = new File(regAccess.getInstallLoc(product, version, host));
                	
            			if (loc != null && loc.length() > 0 && loc.exists()) {
                    		if (host.equals("win")) {
                    			thirtyTwoBitLoc = loc.getAbsolutePath(); 
                    		} else if (host.equals("wx6")) {
                    			sixtyFourBitLoc = loc.getAbsolutePath();
                    		}
                	  	}
            		}
            	}
            
            	// A product installed on only one host adds nothing beyond the shared list.
            	if ((thirtyTwoBitLoc != null && !thirtyTwoBitLoc.equals("")) &&
            		(sixtyFourBitLoc != null && !sixtyFourBitLoc.equals(""))) {
            		extensions.addAll( Globals.g_extensionRegistry.getExtensions( product ) );
            	}
        	}
        }
        return extensions;
    }
    
    /**
     * Search through all the extensions associated with products which have
     * been installed based on the deployment registry contents. Only products
     * which are installed on both the 32 and 64 bit platforms are included in
     * the search.
     *
     * @return a Collection of file type Strings which are shared by
     * products which are installed.
     */
    public Collection<String> getInstalledSharedExtensions() {
        // Opens the deployment registry at the SASHome preference and delegates; the result is
        // empty when the jar is absent or an exception was logged.
        java.util.Set<String> extensions = new java.util.TreeSet<String>();

    	File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "deploymntreg",
				"sas.tools.deploymntreg.jar");
     	if (deploymntRegJar.exists()) {
     		RegistryAccess registryAccess = null;
     		try {
     			RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
     			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
     			registryAccess.open();
     			extensions.addAll( getInstalledSharedExtensions(registryAccess) );
     		} catch (FileNotFoundException e) {
     			Logging.logStackTrace(e);
     		} catch (Exception e) {
     			Logging.logStackTrace(e);
     		} finally {
     			if (null != registryAccess) {
     				registryAccess.close();
                }
     		}
        }
        return extensions;
    }
 
    /**
     * Finds a non-alias extension sharing the alias extension's ProgID, for the first product the
     * registry lists for the alias. Each candidate calls isProductInstalled, which opens the
     * deployment registry anew; an empty string means nothing qualified.
     */
    private String getExtWithActions(String aliasExtension) {
        String result = "";
        Iterator<String> products = Globals.g_extensionRegistry.getProductsForExtension(aliasExtension).iterator();
        if (products.hasNext()) {
            String product = products.next();
            // first non-alias extension sharing the alias extension's ProgID, if the product is installed
            for (String ext : getExtensionsForProgID(getProgID(aliasExtension))) {
                // The first qualifying extension in getExtensionsForProgID order wins.
                if (!Globals.g_extensionRegistry.isAlias(ext, product) && isProductInstalled(product)) {
                    result = ext;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Returns code_platform entries, such as base_wx6, for each product that provides the
     * extension and has an existing install location. For base, reaching a version whose location
     * is not part of the active sas.exe path ends the scan of that platform's remaining versions.
     */
    public Collection<String> getInstalledProductsForExtension(String extension) {
        java.util.Set<String> products = new java.util.TreeSet<String>();
        String []platforms = {"win","wx6"};
        String order=  null;
    	File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "deploymntreg",
				"sas.tools.deploymntreg.jar");
     	if (deploymntRegJar.exists()) {
   			RegistryAccess registryAccess = null;

     		try {
     			RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
     			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
     			registryAccess.open();
     	
     			String prodex = null;
     	        for (String product : Globals.g_extensionRegistry.getProductsForExtension(extension)) {
     	            for (String platform : platforms) { 
     	            	for (String version : registryAccess.getInstallVersions(product, platform) ) {
     	            		order = registryAccess.getInstallOrderNum(product, version, platform);
     	            		ProductData prodData = Globals.g_deploymentData.getProduct(order, product, platform, true);
     	            		String location = registryAccess.getInstallLoc(product, version, platform);
                    	  			            			            		
     	            		if (location != null && !location.equals("")) {
                    	  			if ( new File(location).exists() ) {
                    	  				//Get the platform from the deployment data SKU, not from the registry platform
                    	  				if (product.equalsIgnoreCase("base")) {
                    	  					if (!getActiveSasLocation().contains(location)) {
                    	  						break;
                    	  					}
                    	  				}
	                        	    	// The suffix comes from the SKU platform, so it can differ
	                        	    	// from the registry platform being iterated.
	                        	    	prodex = product + "_" + Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getPlatform();
	                       	    		products.add(prodex);
                    	  			}	            			
     	            		}
     	            	} 
     	            }
     	        }
     		} catch (FileNotFoundException e) {
     			Logging.logStackTrace(e);
     		} catch (Exception e) {
     			Logging.logStackTrace(e);
     		} finally {
     			if (null != registryAccess) {
     				registryAccess.close();
     			}
     		}
     	}
        return products;
    }
    
     /**
      * Describes a product as an association owner: code, display name and platform are fixed at
      * construction. Order number and location are set only on entries built by
      * getInstalledProductsWithExtensions. Being a non-static inner class, each instance is tied
      * to an enclosing FileTypeManagementData.
      */
     public class ProductExtended {
    	
        private String m_prodCode = null;
        private String m_displayname = null;
        private String m_platform = null;
        private String m_order = null;
        private String m_location = null;
        
        public ProductExtended(String pcode, String name, String platform) {
            m_prodCode = pcode;
            m_displayname = name;
            m_platform = platform;
        }
      
        public String getCode() {
            return m_prodCode;
        }
        
        public String getDisplayName() {
            return m_displayname;
        }
        
        public String getPlatform() {
            return m_platform;
        }
        
        public void setOrder(String orderNum) {
        	m_order = orderNum;
        }
        
        public String getOrder() {
        	return m_order;
        }
        
        public void setLocation(String loc) {
        	m_location = loc;
        }
        
        public String getLocation() {
        	return m_location;
        }
        
    }
     
    /**
     * Search through all the products which have been installed based
     * on the deployment registry contents
     *
     * @return a Map of product codes with platform suffix to the installed products
     */
    public Map<String, ProductExtended> getInstalledProductsWithExtensions() {
      	
    	// Keys combine product code and SKU platform, and a later version with the same key
    	// replaces the earlier entry. Entries need ProductData and an existing location, and base
    	// installs outside the active sas.exe location are skipped.
    	Map<String, ProductExtended> installedProductsWithExtensions = new HashMap<String, ProductExtended>();
    	String []platforms = {"win","wx6"};
    	File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "deploymntreg",
				"sas.tools.deploymntreg.jar");
    	
     	if (deploymntRegJar.exists()) {
   			RegistryAccess registryAccess = null;
     		try {
     			RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
     			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
     			String order = null;
     			registryAccess.open();

     	        for (String product : Globals.g_extensionRegistry.getProductsWithExtensions()) {
     	        	String prodCodeEx=null;               			
     	        	String bitnessTag = null;
     	        	String prodName=null;
        
     	            for (String platform : platforms) {
     	                
     	            	for (String version : registryAccess.getInstallVersions(product, platform) ) {
     	            	order = registryAccess.getInstallOrderNum(product, version, platform);
     	            	ProductData prodData = Globals.g_deploymentData.getProduct(order, product, platform, true);
     	            	String location = registryAccess.getInstallLoc(product, version, platform);        			
     	            	
     	            	if (location != null && !location.equals("") && prodData != null) {
                    	  			if ( new File(location).exists() ) {
                    	  				//	Get the platform from the deployment data SKU, not from the registry platform
                    	  				if (product.equalsIgnoreCase("base")) {
                    	  					if (!getActiveSasLocation().contains(location)) {
                    	  						continue;
                    	  					}
                    	  				}
                    	  				
	                       	    	// Example: a base install whose SKU platform is win is stored
	                       	    	// under base_win and, on a 64-bit OS, named with a (32-bit)
	                       	    	// suffix.
	                       	    	prodCodeEx = product + "_" + Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getPlatform();
	                       	    	
		    	        	      	if (Utils.getOS_Suffix() != "wx6") {
		    	        	      		bitnessTag = "";
		    	        	      	} else {
		    	        	      	if (prodCodeEx.contains(WIN_TAG)) {
		    	        	      		bitnessTag = WIN_BITNESS_TAG;
		    	        	      	} else if (prodCodeEx.contains(WX6_TAG)) {	    	                           		   
			                           bitnessTag = WX6_BITNESS_TAG;
			                        } else {
					                   bitnessTag = "";
							        }
			                    }
		    	        	               	    		
		    	        	      	prodName = registryAccess.getInstallDisplayName(product, version, platform).concat(bitnessTag);
		                       	
		                       	ProductExtended prodExtd = new ProductExtended(product, prodName, 
		                       												   Globals.g_deploymentData.getSpsSku(prodData.getSpsSku()).getPlatform());
		                       	// These two values are what primeInstallToolFTM and getProductSku
		                       	// later read through m_installedProducts.
		                       	prodExtd.setOrder(order);
		                       	prodExtd.setLocation(location);
		                       	
			                    installedProductsWithExtensions.put(prodCodeEx, prodExtd);
                    	  		}             			
     	            	}
     	            	
     	            	} 
     	                
     	            }
     	        }
     		} catch (FileNotFoundException e) {
     			Logging.logStackTrace(e);
     		} catch (Exception e) {
     			Logging.logStackTrace(e);
     		} finally {
     			if (null != registryAccess) {
     				registryAccess.close();
     			}
     	    	
     		}

     	}

     	
        return installedProductsWithExtensions;
    }
    
    
    /**
     * Search through all the products which have been installed based
     * on the deployment registry contents
     *
     * @return a Collection of product Keys which are installed
     */
    public Collection<String> getInstalledProductsWithSharedExtensions() {
        // Lists suffixed codes for products to be offered as sharing file types. A product with
        // locations on both hosts contributes both suffixes, except base, which contributes only
        // the suffix whose location is part of the active sas.exe path. A product on one host
        // counts only if the registry lists it among products with shared extensions.
        java.util.Set<String> products = new java.util.TreeSet<String>();
    	String []platforms = {"win","wx6"};
    	String order = null;
    	// share extension cache
    	 java.util.Set<String> sharedProductsFromExtReg = new java.util.TreeSet<String>();
    	 // Read once up front so the per-product check below does not query the registry
    	 // repeatedly.
    	 sharedProductsFromExtReg.addAll( Globals.g_extensionRegistry.getProductsWithSharedExtensions() );
    	
    	File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "") + File.separator + "deploymntreg",
				"sas.tools.deploymntreg.jar");
     	if (deploymntRegJar.exists()) {
   			RegistryAccess registryAccess = null;
     		try {
     			RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
     			registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
     			registryAccess.open();
     	        for (String product : Globals.g_extensionRegistry.getProductsWithExtensions()) {
     	            
     	        		String thirtyTwoBitLoc = null;
     	        		String sixtyFourBitLoc = null;
     	        		for (String platform : platforms) {
     	        			for (String version : registryAccess.getInstallVersions(product, platform) ) {
     	        				order = registryAccess.getInstallOrderNum(product, version, platform);
     	        				String location = registryAccess.getInstallLoc(product, version, platform);
    		         	    	
     	        				// Only the last non-empty location per platform is kept; unlike
     	        				// the other scans, existence on disk is not checked here.
     	        				if (location != null && !location.equals("")) {
     	        					if (platform.equals("win")) {
     	        						thirtyTwoBitLoc = location; 
     	        					} else if (platform.equals("wx6")) {
     	        						sixtyFourBitLoc = location;
     	        					}
     	        				}
         				
     	        			}
     	        		}
    		 
     	        		// now determine based on what is installed, we should express it
     	        		if (thirtyTwoBitLoc != null && !thirtyTwoBitLoc.equals("") &&
     	        		(sixtyFourBitLoc != null && !sixtyFourBitLoc.equals("")) )
     	        		{
     	        			String prod32;
     	        			if (product.equalsIgnoreCase("base")) {
     	        				// Both locations are tested against the same active path, and the
     	        				// 32-bit test runs first, so it wins if both would match.
     	        				if (getActiveSasLocation().contains(thirtyTwoBitLoc)) {
     	        					prod32 = product.concat("_win");
     	        					products.add(prod32);
     	        				} else if (getActiveSasLocation().contains(sixtyFourBitLoc)) {
     	        					String prod64 = product.concat("_wx6");
     	        					products.add(prod64);
     	        				}
     	        			} else {
     	        					prod32 = product.concat("_win");
     	        					String prod64 = product.concat("_wx6");
     	        					products.add(prod32);
     	        					products.add(prod64);
     	        			}
    		         	   
     	        		} else {
     	        			// otherwise only products with shared extensions in the extension
     	        			// registry are included, for the platform that is installed
     	        			if (sharedProductsFromExtReg.contains(product)) {
     	        				if (thirtyTwoBitLoc != null && !thirtyTwoBitLoc.equals("")) {
     	        					String prod32 = product.concat("_win");
     	        					products.add(prod32);	        			
     	        				} else if (sixtyFourBitLoc != null && !sixtyFourBitLoc.equals("")){
     	        					String prod64 = product.concat("_wx6");
     	        					products.add(prod64);	        			
     	        				}
     	        			}
     	        		}
    	     	}
     		} catch (FileNotFoundException e) {
     			Logging.logStackTrace(e);
     		} catch (Exception e) {
     			Logging.logStackTrace(e);
     		} finally {
     			if (null != registryAccess) {
     				registryAccess.close();
     			}
     		}
     	}
     	return products;
    }
    
    /**
     * Follows SAS.Application's CurVer to a versioned ProgID, then its CLSID, then that class's
     * LocalServer32 command. It returns the text before sas.exe minus the separator in front of
     * it: C:\Apps\SAS\sas.exe /x yields C:\Apps\SAS. Without sas.exe in the command it returns
     * NotFound, which contains no install path, so callers' contains tests treat no location as
     * active.
     */
    public static String getActiveSasLocation(){
    	
		String sasLoc = null;
		// 1 = HKEY_CLASSES_ROOT
		String curVerKey = WinRegAPI.getWindowsRegistryValue(
				WinRegAPI.HKEY_CLASSES_ROOT,
				"SAS.Application\\CurVer", "");
		String clsid = WinRegAPI.getWindowsRegistryValue(
				WinRegAPI.HKEY_CLASSES_ROOT,
				curVerKey + "\\CLSID", "");
		String keyToCheck = "CLSID\\" + clsid + "\\LocalServer32";
		String sasExeOpenCmd = WinRegAPI.getWindowsRegistryValue(
				WinRegAPI.HKEY_CLASSES_ROOT,
				keyToCheck, "");
		if (sasExeOpenCmd.contains("sas.exe")){
    		int sasDotExePos = sasExeOpenCmd.indexOf("sas.exe");
    		sasLoc = sasExeOpenCmd.substring(0, sasDotExePos-1);
    	}
    	
    	if(sasLoc == null){
			sasLoc = "NotFound";
    	}
    	
    	return sasLoc;
    }
}
