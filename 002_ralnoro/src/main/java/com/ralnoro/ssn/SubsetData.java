/*
 * Holds the state for choosing a subset of an order's payload by platform, product and language,
 * and turns the choices into a list of alt skus to omit. loadOrderData first indexes every
 * payload-included alt sku of the order's volsers by platform, product, product code and language,
 * and loads the dependency maps and display names. The UI-facing loaders must then run in order:
 * loadPlatforms, then loadProducts, which keeps only skus in selected platform entries, then
 * loadLanguages, which keeps only skus in selected product entries. getOmitList and omitSkus turn
 * the language choices into omitted payloads. The object is serialized whole to and from the
 * "resume3" file, and it reads and writes shared state in Globals.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

/**
 * Serializable so the selection state, including select lists and dependency maps, can be saved
 * and restored by saveSubsetData and loadSubsetData; the static bundle is not serialized, because
 * Java serialization skips static fields.
 */
public class SubsetData implements Serializable
{
    private static final long serialVersionUID = -4343096318399904979L;
    /**
     * Shared resource bundle, built once in the static initializer, from which loadPlatformNames
     * and loadLanguageNames read display names.
     */
    protected static SSNResource bundle;

    /**
     * Set through setSubsetActive and cleared only by resetData; nothing else in this class reads
     * it.
     */
    private boolean subsetActive = false;

    /**
     * The three subset-by flags start true, are put back to true by resetData, and are only read
     * and written through their accessors.
     */
    private boolean subsetByPlatform = true;
    private boolean subsetByProducts = true;
    private boolean subsetByLanguage = true;

    // RESUME DATA
    private HashMap<String, String> platformNames = new HashMap<String, String>();
    /**
     * Keyed by alt sku, holding that sku's "en" display name.
     */
    private HashMap<String, String> productNames = new HashMap<String, String>();
    /**
     * Keyed by language code after localefix, holding the name from loadLanguageNames; hidden
     * languages hold "donotshow" plus the code.
     */
    private HashMap<String, String> languageNames = new HashMap<String, String>();
    
    /**
     * Each of these maps goes from a key to the set of alt skus carrying it, and is filled only
     * through addItem, so a key exists only once it has at least one sku.
     */
    private HashMap<String, HashSet<String>> listAltSkusByPlatform = new HashMap<String, HashSet<String>>(); // psSkus associated w/a platform
    private HashMap<String, HashSet<String>> listAltSkusByProduct = new HashMap<String, HashSet<String>>(); // psSkus associated w/a product
    /**
     * chaseRequirementsXml uses this map to turn product codes into alt skus, so it must be filled
     * by loadAltSkuData before loadDependencies runs.
     */
    private HashMap<String, HashSet<String>> listAltSkusByProductCode = new HashMap<String, HashSet<String>>(); // psSkus associated w/a product code
    private HashMap<String, HashSet<String>> listAltSkusByLanguage = new HashMap<String, HashSet<String>>(); // psSkus associated w/a language
    
    /**
     * These lists are rebuilt by loadPlatforms, loadProducts and loadLanguages; the selection and
     * omission state of their entries drives every later call to selected.
     */
    private ArrayList<DepotSubsetListData> platformSelectList = new ArrayList<DepotSubsetListData>();
    private ArrayList<DepotSubsetListData> productSelectList = new ArrayList<DepotSubsetListData>();
    private ArrayList<DepotSubsetListData> languageSelectList = new ArrayList<DepotSubsetListData>();
        
    /**
     * Each entry maps a key to the set of keys it depends on; for products both sides are alt
     * skus, and for platforms and languages they are codes read from XML.
     */
    private HashMap<String, HashSet<String>> platformDependencies = new HashMap<String, HashSet<String>>(); // map of (platform, platformDependencies)
    private HashMap<String, HashSet<String>> productDependencies = new HashMap<String, HashSet<String>>(); // map of (product, productDependencies)
    private HashMap<String, HashSet<String>> languageDependencies = new HashMap<String, HashSet<String>>(); // map of (language, languageDependencies)
    
    /**
     * Derived from the forward maps by reverseDependency, so each key maps to the keys that depend
     * on it.
     */
    private HashMap<String, HashSet<String>> platformRevDependencies = new HashMap<String, HashSet<String>>(); // map of (platform, platformRevDependencies)
    private HashMap<String, HashSet<String>> productRevDependencies = new HashMap<String, HashSet<String>>(); // map of (product, productRevDependencies)
    private HashMap<String, HashSet<String>> languageRevDependencies = new HashMap<String, HashSet<String>>(); // map of (language, languageRevDependencies)

    // all alt skus whose payload is included in the order
    private HashSet<String> allAltSkus = new HashSet<String>();      
       
    // product names flagged in the sku data
    private HashSet<String> isFoundation = new HashSet<String>();
    /**
     * These sets hold "en" display names and are compared with entry names in loadProducts, so
     * they only match product entries, whose names are those display names.
     */
    private HashSet<String> isConfig = new HashSet<String>();
    private HashSet<String> isInstallable = new HashSet<String>();
    private HashSet<String> isSelectable = new HashSet<String>();

    /**
     * Keyed by the new volser and holding the old one, as written by setOldVolser.
     */
    private HashMap<String, String> oldVolsers = new HashMap<String, String>();

    /**
     * A platform is added when its sku belongs to an sps sku whose product code is "javaruntime",
     * or to an sps sku whose own platform is "z64"; loadPlatforms lists only these platforms
     * unless the subset uses a recipe.
     */
    private HashSet<String> platformsWithJRE = new HashSet<String>(); // we only add the JREs into the list that are going to be present

    /**
     * Maps the "en" display name to its product code; when two sps skus share a display name, the
     * one processed last wins.
     */
    private HashMap<String, String>  productCodes = new HashMap<String, String>();

    private String origOrder = null;
    private String origDepotLocation = null;
    private String subsetOrderNumber = null;
    
    /**
     * Keyed by "prodCode:displayVer:platform:language" and holding every maintenance alt sku with
     * that key; listOfNonMaintAltSkus maps each non-maintenance alt sku to the same form of key,
     * so the two join a product sku to its maintenance skus.
     */
    private HashMap<String, HashSet<String>> listOfMaintAltSkus = new HashMap<String, HashSet<String>>();
    private HashMap<String, String> listOfNonMaintAltSkus = new HashMap<String, String>();

    /**
     * Holds the set last passed to addToProductSelectList, and stays null until one of the
     * dependency-adding methods runs.
     */
    Set<String> skuDependencies = null;

    /**
     * Filled only by the g_subsetAll branch of loadProducts with skus of selectable entries that
     * lack the installable or selectable flag, and read by addUniqueUnselectableSkus.
     */
    HashSet<String> uniqueUnselectableSkus = new HashSet<String>();


    static
    {
        // The bundle is built against the PanelDepotSubsetFullOrSubset class, so its keys are
        // resolved in that panel's resource context.
        bundle = new SSNResource(PanelDepotSubsetFullOrSubset.class);
    }

    /**
     * Left empty because the state is filled by loadOrderData, or comes whole from deserialization
     * in loadSubsetData.
     */
    public SubsetData()
    {
    }

    /**
     * The order of calls matters: alt-sku data comes first because loadProductDependencies walks
     * allAltSkus and chaseRequirementsXml reads listAltSkusByProductCode, and the name loaders
     * iterate the keys of the platform and language maps built there.
     */
    public void loadOrderData()
    {
        OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);        
        
        loadAltSkuData(orderData);
        
        loadDependencies(orderData);

        loadPlatformNames();
        
        loadLanguageNames();
    }
    
    /**
     * Walks volsers, then their sps skus, then each sps sku's skus, and fills the grouping maps,
     * flag sets and maintenance maps from the sps skus whose payload is included.
     */
    public void loadAltSkuData(OrderData orderData)
    {
        // Only volsers for the order's own media type are scanned.
        String[] volsers = orderData.getVolsers(orderData.getMediaType());
        for (int i = 0; i < volsers.length; i++)
        {                  
            VolserData volserData = Globals.g_deploymentData.getVolser(volsers[i]);
            
            String[] spsSkus = volserData.getSpsSkus();
            for (int j = 0; j < spsSkus.length; j++)
            {
                // if this altSku's payload isn't included, we can safely skip it
                if (!volserData.isPayloadIncluded(spsSkus[j])) 
                    continue;

                // The sku is recorded before the recipe test, so a payload-included sku left out
                // of the recipe is still in allAltSkus but in no language group; getOmitList
                // therefore keeps it in the omit list unless its name contains "__sps__".
                allAltSkus.add(spsSkus[j]);

                // if this a recipe subset, make certain we have included this particular altSku,
                // otherwise we can skip the altSku
                if (Globals.g_subsetWithRecipe && !Globals.g_subsetRecipes.isAltSkuInRecipe(spsSkus[j]))
                    continue;

                SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(spsSkus[j]);

                // Product codes are compared without regard to case, so "JavaRuntime" also counts
                // as a JRE.
                boolean isJRE = "javaruntime".compareToIgnoreCase(spsSkuData.getProdCode()) == 0;
                // Client-config sps skus are kept out of isConfig even when their skus carry the
                // is_config flag.
                boolean isClientConfig = "clientconfig".compareToIgnoreCase(spsSkuData.getProdCode()) == 0;
                
                productCodes.put(spsSkuData.getDisplayName("en"), spsSkuData.getProdCode());
                
                // The work below runs once per sku. Only the platform grouping, the JRE platform
                // and the is_* flags vary per sku; the other inserts use sps-level values and
                // collapse in the sets. An sps sku with no skus stays in allAltSkus and
                // productCodes but joins no group.
                SkuData[] skuData = spsSkuData.getSkus(); 
                for (int k = 0; k < skuData.length; k++)
                {
                    // The JRE platform comes from the sku, while the "z64" test reads the sps
                    // sku's own platform.
                    if (isJRE || "z64".equalsIgnoreCase(spsSkuData.getPlatform())) 
                        platformsWithJRE.add(skuData[k].getPlatform());
                    
                    // populate the data for platform group
                    addItem(listAltSkusByPlatform, skuData[k].getPlatform(), spsSkus[j]);

                    // populate the data for product group
                    productNames.put(spsSkus[j], spsSkuData.getDisplayName("en"));
                    
                    // populate the data for language group
                    addItem(listAltSkusByLanguage, localefix(spsSkuData.getLanguage()), spsSkus[j]);

                    addItem(listAltSkusByProduct, spsSkuData.getDisplayName("en"), spsSkus[j]);

                    addItem(listAltSkusByProductCode, spsSkuData.getProdCode(), spsSkus[j]);
                    
                    if (spsSkuData.isMaintenance())
                    {
                        // A maintenance sku with code "abc", version "1.0", platform "p1" and
                        // language "en" goes into the set under "abc:1.0:p1:en", next to any other
                        // maintenance skus with that key.
                        addItem(listOfMaintAltSkus, spsSkuData.getProdCode() + ":" + spsSkuData.getDisplayVer("en") + ":" + spsSkuData.getPlatform() + ":" + spsSkuData.getLanguage(), spsSkus[j]);
                    }
                    else
                    {
                        // A non-maintenance sku maps to the same key form, which lets
                        // addProductDependencies find its maintenance skus through
                        // listOfMaintAltSkus.
                        listOfNonMaintAltSkus.put(spsSkus[j], spsSkuData.getProdCode() + ":" + spsSkuData.getDisplayVer("en") + ":" + spsSkuData.getPlatform() + ":" + spsSkuData.getLanguage());
                    }
                    
                    // populate the Foundation, Config etc sets for select/omit filtering
                    if ("true".equalsIgnoreCase(skuData[k].getMiscValue("is_foundation")))
                        isFoundation.add(spsSkuData.getDisplayName("en"));
                    
                    // The sku-level misc value must equal "true", ignoring case; any other value,
                    // including a null lookup, leaves the product unflagged.
                    if (!isClientConfig && "true".equalsIgnoreCase(skuData[k].getMiscValue("is_config")))
                        isConfig.add(spsSkuData.getDisplayName("en"));
                    
                    // Flags are stored by "en" display name, so one flagged sku marks every
                    // product entry that shares that name.
                    if (skuData[k].isInstallable())
                        isInstallable.add(spsSkuData.getDisplayName("en"));
                    
                    if (skuData[k].isSelectable())
                        isSelectable.add(spsSkuData.getDisplayName("en"));
                }
            }
        }
    }
    
    /**
     * Rewrites only "zx" to "zt" and returns any other value, null included, unchanged; it is
     * applied to language grouping keys, so loadLanguageNames and isLangRequired see "zt".
     */
    private String localefix(String language)
    {
        if ("zx".equals(language))
            return "zt";
        else
            return language;
    }
    
    /**
     * Platform and language dependencies come from XML files in the order info directory, while
     * product dependencies come from the order's sku requirements; the reverse maps are rebuilt
     * afterwards so they match the new forward maps.
     */
    private void loadDependencies(OrderData orderData)
    {
        platformDependencies = ParseRequirementsXML.loadRequirementsData(new File(orderData.getOrderInfoDir(), "platreq.xml"), "platform");

        productDependencies = loadProductDependencies(orderData);

        languageDependencies = ParseRequirementsXML.loadRequirementsData(new File(orderData.getOrderInfoDir(), "langreq.xml"), "language");
        
        platformRevDependencies = reverseDependency(platformDependencies);
        productRevDependencies = reverseDependency(productDependencies);
        languageRevDependencies = reverseDependency(languageDependencies);
    }
    
    /**
     * Removes from skuDeps, in place through the iterator, every sku whose product code equals
     * that of sku; entries with no sps data are kept. sku itself must resolve to sps data.
     */
    private void RemoveCircularSkusRefs(String sku, HashSet<String> skuDeps)
    {
        String skuProdCode = Globals.g_deploymentData.getSpsSku(sku).getProdCode();
        
        for (Iterator<String> i = skuDeps.iterator(); i.hasNext(); )
        {
            String element = i.next();
            
            SpsSkuData spsSku = Globals.g_deploymentData.getSpsSku(element);
            
            if(spsSku != null)
            {
                if (spsSku.getProdCode().equals(skuProdCode))
                    // remove element from set
                    i.remove();
            }

        }

    }
    
    /**
     * Builds a map from alt sku to the alt skus it requires, from the order's immediate
     * requirements plus the triggers_install links added by chaseRequirementsXml; it returns an
     * empty map when the order has no sku requirements.
     */
    private HashMap<String, HashSet<String>> loadProductDependencies(OrderData orderData)
    {
        HashMap<String, HashSet<String>> requirementsData = new HashMap<String, HashSet<String>>();
        HashSet<String> skuReqsInOrder = null;
        
        SkuRequirementsForOrder skuReqsForOrder = orderData.getSkuRequirements();
        
        if (skuReqsForOrder != null)       
        {
            // Iterates allAltSkus, so it covers payload-included skus even when a recipe left them
            // out of the grouping maps.
            for (Iterator<String> i = allAltSkus.iterator(); i.hasNext();)
            {
                String sku = i.next();
                SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(sku);
                
                // if "requirements" doesn't contain altsku's prod code, chase
                // the XML for depends data
                if (!requirementsData.containsKey(spsSkuData.getProdCode()))
                {
                    // The immediate requirements may be null; the value is stored as returned.
                    skuReqsInOrder = skuReqsForOrder.getImmediateSkuRequirements("default", sku, null);
                    // An entry for this sku can already exist because chaseRequirementsXml, run
                    // for an earlier sku, added it through addItem; in that case the new
                    // requirements are merged instead of replacing those links.
                    if (requirementsData.get(sku) == null)
                        requirementsData.put(sku, skuReqsInOrder);
                    else if (skuReqsInOrder != null)
                        requirementsData.get(sku).addAll(skuReqsInOrder);
                    
                    // add the triggers_install requirements from the sku data
                    chaseRequirementsXml(requirementsData, sku, spsSkuData);
                }
            }
        }
        
        return requirementsData;
    }

    /**
     * Adds triggers_install links for one sku in both directions, on each distinct platform of its
     * skus, mapping product codes to alt skus through listAltSkusByProductCode.
     */
    private void chaseRequirementsXml(HashMap<String, HashSet<String>> requirementsData, String sku, SpsSkuData spsSkuData)
    {
        String prodCode;
        
        // What we care about is 'triggers_install'. This is the list of skus/products
        // that would install their stuff to the platform that we are interested in.
        
        HashSet<String> allPlatforms = new HashSet<String>();
        
        // Platforms are collected into a set first so each distinct platform is queried once, even
        // when several skus share it.
        SkuData[] skuData = spsSkuData.getSkus(); 
        for (SkuData skudata : skuData)
        {
            String platform = skudata.getPlatform();
            allPlatforms.add(platform);
        }
        
        String type = "triggers_install";
                      
        for (String platform : allPlatforms)
        {
            // get who depends on me 

            for (Iterator<String>j = Arrays.asList(spsSkuData.getRequiredBy(type, platform)).iterator(); j.hasNext();)
            {
                // For a product code that requires this sku on the platform, every alt sku of that
                // code gets a link to this sku.
                prodCode = j.next();

                if (prodCode != null)
                {
                    // Codes with no alt skus in this order give null and are skipped.
                    HashSet<String> reqSkus = listAltSkusByProductCode.get(prodCode);

                    if (reqSkus != null)
                    {
                        for (Iterator<String>k = reqSkus.iterator(); k.hasNext();)
                        {
                            String reqSku = k.next();

                            if (reqSku != null)
                            {
                                // The link direction is reqSku depends on sku, since reqSku's
                                // product requires this one.
                                addItem(requirementsData, reqSku, sku);
                            }
                        }
                    }
                }            
            }
            
            // get what I depend on
            for (Iterator<String> j = Arrays.asList(spsSkuData.getRequires(type, platform)).iterator(); j.hasNext();)
            {
                // For a product code this sku requires on the platform, this sku gets a link to
                // every alt sku of that code.
                prodCode = j.next();
                
                if (prodCode != null)
                {
                    HashSet<String> reqSkus = listAltSkusByProductCode.get(prodCode);
                    
                    if (reqSkus != null)
                    {                    
                        for (Iterator<String> k = reqSkus.iterator(); k.hasNext();)
                        {
                            String reqSku = k.next();
            
                            if (reqSku != null)
                            {
                                // The link direction is sku depends on reqSku.
                                addItem(requirementsData, sku, reqSku);
                            }
                        }
                    }
                }
            }        
        }
    }  
    
    /**
     * Inverts a dependency map, so {A: {B, C}} becomes {B: {A}, C: {A}}; keys with empty sets drop
     * out of the result.
     */
    private HashMap<String, HashSet<String>> reverseDependency(HashMap<String, HashSet<String>> depList)
    {
        HashMap<String, HashSet<String>> revDepList = new HashMap<String, HashSet<String>>();
        
        for (String i : depList.keySet())
        {
            for (String j : depList.get(i))
            {
                if (!revDepList.containsKey(j))
                    revDepList.put(j, new HashSet<String>());
                    
                revDepList.get(j).add(i);
            }
        }
        
        return revDepList;
    }

    /**
     * Starts from every payload-included alt sku and removes those in language entries the user
     * selected, so only languages drive omission here; skus whose name contains "__sps__" are then
     * always kept.
     */
    public ArrayList<String> getOmitList()
    {
        HashSet<String> omitList = new HashSet<String>(allAltSkus);
        
        // Hidden languages were forced to selected in loadLanguages, so their skus are removed
        // here too.
        for (DepotSubsetListData lang : languageSelectList)
        {
            if (lang.isSelectedByUser())
            {
                for (String sku : lang.getAltSkus())
                    omitList.remove(sku);
            }
        }
        
        // never omit any of the SPS entries
        ArrayList<String> spsSkusToOmit = new ArrayList<String>();
        // Matches are gathered first and removed in a second loop, because removing from a HashSet
        // while iterating it with for-each throws ConcurrentModificationException.
        for (String sku : omitList)
        {
        	if (sku.contains("__sps__"))
        		spsSkusToOmit.add(sku);
        }
        for (String sku : spsSkusToOmit)
        	omitList.remove(sku);

        // Returned as a new list whose order follows the HashSet and is therefore unspecified.
        return new ArrayList<String>(omitList);
    }

    /**
     * Follows product dependencies breadth-first from the skus of the selected product entries,
     * keeping only skus that lie on selected platforms, and adds what it finds as one extra
     * "Dependancies" entry in the product list.
     */
    public void addProductDependencies()
    {        
        // all altskus of the selected platforms
        HashSet<String> allSelectedPlatformSkus = getSkusDependencies();
        
        // Every sku in a selected, non-omitted product entry.
        HashSet<String> selectedProductSkusToChase = selected(productSelectList, allAltSkus);
        
        HashSet<String> newAltSkusToAddToFinalList = new HashSet<String>();
        
        // Shared across all start skus, so each sku is expanded at most once even where
        // dependencies form cycles.
        HashSet<String> seen = new HashSet<String>();

        HashSet<String> depAltSkus;
        HashSet<String> maintAltSkus;
        
        String altskuBeingChased;
        for (String sku : selectedProductSkusToChase)
        {
            // The walk starts from a selected sku's dependencies, not from the sku itself, so an
            // already-selected sku is added again only when something else depends on it.
            depAltSkus = productDependencies.get(sku);
            if (depAltSkus == null)
                continue;
            LinkedList<String> altskusToBeChased = new LinkedList<String>(depAltSkus);

            while (!altskusToBeChased.isEmpty())
            {
                altskuBeingChased = altskusToBeChased.remove();
                
                if (seen.contains(altskuBeingChased))
                    continue; // already processed this altSku
                
                seen.add(altskuBeingChased);
                
                // Skus outside the selected platforms are marked seen but neither kept nor
                // expanded, so their own dependencies are never followed.
                if (allSelectedPlatformSkus.contains(altskuBeingChased))
                {
                    // Kept skus are collected for a single new entry rather than added to existing
                    // product entries.
                    newAltSkusToAddToFinalList.add(altskuBeingChased);

                    depAltSkus = productDependencies.get(altskuBeingChased);

                    if (depAltSkus != null)
                    {
                      	// add anything that this altsku is dependent on
                        altskusToBeChased.addAll(depAltSkus);
                        
                        // add the NLS skus of dependencies with the same product code
                        altskusToBeChased.addAll(getNlsSkuDependenciesForLikeProductCodes(altskuBeingChased, depAltSkus));
                    }
                    
                    // This should be the maint skus
                    maintAltSkus = listOfMaintAltSkus.get(listOfNonMaintAltSkus.get(altskuBeingChased));
                    
                    // For a maintenance sku the inner lookup returns null, and so does the outer
                    // one, so only non-maintenance skus pull in maintenance skus.
                    if (maintAltSkus != null)
                    {
                        // add all the maint altsku level that is at product level/version/platform/language specific
                        altskusToBeChased.addAll(maintAltSkus);
                    }
                }
            }
        }

        addToProductSelectList(newAltSkusToAddToFinalList);
    }
    
    /**
     * For an "en" sku, gathers the sps skus of every ProductData in the order that shares its
     * product code and the platform of each matching dependency; for other languages the result is
     * empty.
     */
    private Set<String> getNlsSkuDependenciesForLikeProductCodes(String skuBeingChased, Set<String> skus)
    {
        Set<String> nlsSkuDependencies = new HashSet<String>();
        
        SpsSkuData skuData = Globals.g_deploymentData.getSpsSku(skuBeingChased);
        
        if(skuData == null)
        {
            // A sku with no sps data is logged and gives an empty set, rather than stopping the
            // walk in addProductDependencies.
            String msg = String.format("Sku data is null for %s while chasing NLS dependencies for depot subsetting.", skuBeingChased);
            Logging.log.warning(msg);
            return nlsSkuDependencies;
        }
        
        String productCodeBeingChased = skuData.getProdCode();
        String language = skuData.getLanguage();
        
        if ("en".equals(language))
        {
            for (String sku : skus)
            {
                skuData = Globals.g_deploymentData.getSpsSku(sku);
                
                if (skuData != null)
                {
                    String productCode = skuData.getProdCode();
                    
                    // Dependencies with another product code, or with no sps data, add nothing.
                    if (productCodeBeingChased.equals(productCode))
                    {
                        String platform = skuData.getPlatform();
                        ProductData[] productArray = Globals.g_deploymentData.getProductArray(Globals.g_order, productCode, platform, false);
                        
                        for (ProductData prodData : productArray)
                        {
                            // Each ProductData contributes its own sps sku, which may differ from
                            // the dependency that matched.
                            String skuToAdd = prodData.getSpsSku();
                            nlsSkuDependencies.add(skuToAdd);
                        }
                    }
                }
            }
        }
        
        return nlsSkuDependencies;
    }

    /* 
     * Adds the unselectable skus that belong to the selected platforms
     * to the product select list as dependencies.
    */
    public void addUniqueUnselectableSkus()
    {
        // Limited to skus in the selected platform entries, so unselectable skus on platforms the
        // user left out are not added.
        HashSet<String> allSelectedPlatformSkus = getSkusDependencies();
        
        HashSet<String> newAltSkusToAddToFinalList = new HashSet<String>();
        
        for (String sku : uniqueUnselectableSkus)
        {
            if (allSelectedPlatformSkus.contains(sku))
            {
                newAltSkusToAddToFinalList.add(sku);
            }            
        }

        addToProductSelectList(newAltSkusToAddToFinalList);
    }
    
    /**
     * Records the set in skuDependencies even when it is empty, but appends a new entry only when
     * it has skus; each call with a non-empty set appends another entry.
     */
    private void addToProductSelectList(HashSet<String> newAltSkusToAddToFinalList)
    {
        this.skuDependencies = newAltSkusToAddToFinalList;
        
        if (newAltSkusToAddToFinalList.size() > 0)
        {
            // create a new panel entry
            DepotSubsetListData newEntry = new DepotSubsetListData(newAltSkusToAddToFinalList, "Dependancies", "Dependancies", false, true);
            
            productSelectList.add(newEntry);
        }        
    }
    
    /**
     * Returns the skus of each product that also appear in a selected, non-omitted platform entry;
     * skus in no product group are never returned.
     */
    private HashSet<String> getSkusDependencies()
    {
        HashSet<String> allSelectedPlatformSkus = new HashSet<String>();
        HashSet<String> skus;
        
        for (String productStr : listAltSkusByProduct.keySet())
        {
            // all altskus for this product
            skus = listAltSkusByProduct.get(productStr);
            
            // intersection of platform skus + products being selected
            HashSet<String> selectedSkus = selected(platformSelectList, skus);
            allSelectedPlatformSkus.addAll(selectedSkus);
        } 
        
        return allSelectedPlatformSkus;
    }

    /**
     * Rebuilds the platform list from listAltSkusByPlatform, showing only platforms in
     * platformsWithJRE unless the subset uses a recipe, then links each entry to the listed
     * platforms it depends on and those that depend on it.
     */
    public ArrayList<DepotSubsetListData> loadPlatforms()
    {
        HashSet<String> uniquePlatforms = new HashSet<String>();
        
        // Cleared first so that repeated calls do not duplicate entries.
        platformSelectList.clear();
                
        for (String platformStr : listAltSkusByPlatform.keySet())
        {
            if (platformsWithJRE.contains(platformStr) || Globals.g_subsetWithRecipe)
            { 
                DepotSubsetListData platformData = new DepotSubsetListData(listAltSkusByPlatform.get(platformStr), platformNames.get(platformStr), platformStr, true);
                uniquePlatforms.add(platformStr);
                platformSelectList.add(platformData);
            }
        }


        // Holds only listed platforms; the uniquePlatforms check below ensures every lookup here
        // finds an entry.
        HashMap<String, DepotSubsetListData> platformByCode = new HashMap<String, DepotSubsetListData>();
        for (DepotSubsetListData platform : platformSelectList)
        {
        	platformByCode.put(platform.getCode(),  platform);
        }
        
        String platformCode;
        for (DepotSubsetListData platform : platformSelectList)
        {      	
            platformCode = platform.getCode();
        	
            // build platform dependencies
        	if (platformDependencies.containsKey(platformCode))
        	{
	        	for (String i : platformDependencies.get(platformCode))
	        	{
		        	// Self-links and links to platforms not in the list are skipped.
		        	if (uniquePlatforms.contains(i) && (!i.equals(platformCode)))
		        		platform.addDependency(platformByCode.get(i));
	        	}
        	}
	        
        	// build reverse platform dependencies
        	if (platformRevDependencies.containsKey(platformCode))
        	{
	        	for (String i : platformRevDependencies.get(platformCode))
	        	{
	        		if (uniquePlatforms.contains(i) && (!i.equals(platformCode)))
	        			platform.addRevDependency(platformByCode.get(i));
	        	}
        	}
        }
        
        return platformSelectList;
    }

    /**
     * Builds one product entry per "en" display name from skus on selected platforms, chooses
     * which entries can be picked from the first true subset-mode flag, adds JREs and 64-bit
     * dependencies, links dependencies both ways, and finally drops every entry omitted by policy,
     * directly or through a dependency.
     */
    public ArrayList<DepotSubsetListData> loadProducts()
    {
        HashSet<String> uniqueSelectedSkus = new HashSet<String>();
        HashSet<String> skus;
        
        // productSelectList is rebuilt here, so entries added by addProductDependencies or
        // addUniqueUnselectableSkus before this call are lost.
        productSelectList.clear();
        
        for (String productStr : listAltSkusByProduct.keySet())
        {
            skus = listAltSkusByProduct.get(productStr);
            
            HashSet<String> selectedSkus = selected(platformSelectList, skus);
            
            if (selectedSkus.size() > 0)
            {
                // The fourth argument is the negation of the fifth; both come from
                // isAnyProdRequired over all of the product's skus, not only those on selected
                // platforms.
                DepotSubsetListData productData = new DepotSubsetListData(selectedSkus, productStr, productCodes.get(productStr), !isAnyProdRequired(skus), isAnyProdRequired(skus));
                productSelectList.add(productData);
            }
        }
        
        ArrayList<DepotSubsetListData> selectableProducts = new ArrayList<DepotSubsetListData>();
        
        // The flags are tested in order and only the first true one applies; the default branch
        // runs when none is set.
        if (Globals.g_subsetClients)
        {
        	for (DepotSubsetListData product : productSelectList)
        	{
        		if (product.isSelectable())
        		{
	        		// Products with code "mgmtconsole" skip the policy check in both the client
	        		// and non-config modes.
	        		if (overrideSelectionRules(product))
	        		{
	        			// always
	        		}
	        		else if (isConfig.contains(product.getName()) || isFoundation.contains(product.getName()))
	        		{
	        			// only client products
	        			product.setOmittedByPolicy(true);
	        			// A policy-omitted product is skipped here, and selected later ignores it.
	        			// In client mode a config or a foundation product is omitted; in
	        			// non-config mode only config products that are not also foundation are.
	        			continue;
	        		}
	        	}
        		
        		// Entries whose isSelectable is false bypass the policy check but still need both
        		// the installable and the selectable flag to be offered.
        		if (isInstallable.contains(product.getName()) && isSelectable.contains(product.getName()))
				{
        			selectableProducts.add(product);
        			uniqueSelectedSkus.addAll(product.getAltSkus());
				}
        	}
        }
        else if (Globals.g_subsetNonConfig)
        {
        	for (DepotSubsetListData product : productSelectList)
        	{
        		if (product.isSelectable())
        		{
	        		if (overrideSelectionRules(product))
	        		{
	        			// always
	        		}
	        		else if (isConfig.contains(product.getName()) && !isFoundation.contains(product.getName()))
	        		{
	        			// ignore config products
	        			product.setOmittedByPolicy(true);
	        			continue;
	        		}
        		}
        		
        		if (isInstallable.contains(product.getName()) && isSelectable.contains(product.getName()))
        		{
        			selectableProducts.add(product);
        			uniqueSelectedSkus.addAll(product.getAltSkus());
        		}
        	}        	
        }
        else if (Globals.g_subsetAll)
        {
        	for (DepotSubsetListData product : productSelectList)
        	{
        		// if the product is selectable AND is NOT installable or selectable
        		// put it on the no-go list
        		if (product.isSelectable() && (!isInstallable.contains(product.getName()) || !isSelectable.contains(product.getName())))
        		{
        			// An entry that is selectable but lacks either flag is not offered, yet its
        			// skus are kept for addUniqueUnselectableSkus; entries whose isSelectable is
        			// false are offered.
        			uniqueUnselectableSkus.addAll(product.getAltSkus());
        		}
        		else
        		{
        			selectableProducts.add(product);
        			uniqueSelectedSkus.addAll(product.getAltSkus());
        		}
        	}        	
        }
        else if (Globals.g_subsetAllForPlatAndLang)
        {
        	for (DepotSubsetListData product : productSelectList)
        	{
    			// Every entry built above is offered, with no flag filtering.
    			selectableProducts.add(product);
    			uniqueSelectedSkus.addAll(product.getAltSkus());
        	}        	
        }
        else // default
        {
        	// default subsetting should only use foundation products AND products which are marked selectable
        	
            // update the list with foundation products
            for (DepotSubsetListData product : productSelectList)
            {
            	// A product is offered only when it carries all three flags; isSelectable on the
            	// entry is not consulted.
            	if(isFoundation.contains(product.getName()) && isSelectable.contains(product.getName())
            		  && isInstallable.contains(product.getName()))
            	{
            		selectableProducts.add(product);
            		uniqueSelectedSkus.addAll(product.getAltSkus());
            	}
            }   
        }
        
        if (!Globals.g_subset32bitonly)
        {
        	// add needed jres to the selectable list
	        ArrayList<DepotSubsetListData> JREsToAdd = ((PanelDepotSubsetPlatform) Globals.g_wizard
	                .getPanel("selectsubsetPlatform")).getJREs();
	        // JREs join productSelectList but not selectableProducts, so they are never returned
	        // here but can be found as dependency targets and counted by selected.
	        productSelectList.addAll(JREsToAdd);
        }

        // create a map of product by altSku to make calculating dependencies easier
        HashMap<String, DepotSubsetListData> productByAltSku = new HashMap<String, DepotSubsetListData>();
        HashMap<String, DepotSubsetListData> productByProductName = new HashMap<String, DepotSubsetListData>();
        for (DepotSubsetListData product : productSelectList)
        {
            for (String productAltSku : product.getAltSkus())
            {
                productByAltSku.put(productAltSku, product);
                productByProductName.put(product.getName(), product);
            }
        }        
        
        // determine if win ONLY or LNX ONLY is selected
        boolean onlyWINSelected = ((PanelDepotSubsetPlatform) Globals.g_wizard
                .getPanel("selectsubsetPlatform")).isOnlyWINSelected();
        boolean onlyLNXSelected = ((PanelDepotSubsetPlatform) Globals.g_wizard
                .getPanel("selectsubsetPlatform")).isOnlyLNXSelected();
        
        // create a list of prodcuts to add
        ArrayList<DepotSubsetListData> newProductSelectList = new ArrayList<DepotSubsetListData>();
        HashSet<String> newlyAddedAltSkus = new HashSet<String>();
        
        // if this is not a 32bit only subset and win only or lnx only is selected
        // then add as dependencies and products not already included whatever
        // 64bit products the 32bit products require.
        if (!Globals.g_subset32bitonly && (onlyWINSelected || onlyLNXSelected))
        {
        	// for each product
        	for (DepotSubsetListData product : productSelectList)
        	{
        		// but we don't want to update anything that's been omitted
        		if (!product.isOmittedByPolicy())
        		{
		        	// The sku set is copied because productToUpdate can be this same product, and
		        	// adding to its set while iterating the set would throw
		        	// ConcurrentModificationException.
		        	ArrayList<String> allProductAltSkus = new ArrayList<String>(product.getAltSkus());
		        	
		        	for (int i = 0; i < allProductAltSkus.size(); i++)
		        	{
		        		String productAltSku = allProductAltSkus.get(i);
		        		if (productDependencies.get(productAltSku) == null)
		        			continue;
		            	// we have to get this by altSku because the names differ for down-level dependencies,
		            	// names are only unique if they're the same version
		            	for (String productDepAltSku : productDependencies.get(productAltSku))
		            	{
		            		SpsSkuData spsAltSku = Globals.g_deploymentData.getSpsSku(productDepAltSku);
		            		
		            		// skip dependencies that are not SPS skus or have no sku for the
		            		// only selected platform
		            		if (spsAltSku != null &&
		            				((spsAltSku.getSku("wx6") != null && onlyWINSelected) || 
		            						(spsAltSku.getSku("lax") != null && onlyLNXSelected)))
		            		{
		            			// Looked up by display name so a dependency at another version
		            			// lands in the entry with the same name.
		            			DepotSubsetListData productToUpdate = productByProductName.get(spsAltSku.getDisplayName("en"));
		                        
		                        // if we can find this product, then add this dependency to the altsku list
		                        if (productToUpdate != null)
		                        {
		                            HashSet<String> altskus = productToUpdate.getAltSkus();

		                            // Only skus not yet in the entry are recorded as newly added,
		                            // so the chase below starts from real additions only.
		                            if (!altskus.contains(productDepAltSku))
		                            {
		                                altskus.add(productDepAltSku);
		                                newlyAddedAltSkus.add(productDepAltSku);
		                                productByAltSku.put(productDepAltSku, productToUpdate);
		                                Logging.log.info("Adding 64-bit product(1): " + productDepAltSku + " for " + productAltSku);
		                            }
		                        }
		                        else
		                        {
		                        	// if we can't find this product, we simply create the product,
		                        	// and add it to productSelectList, where it will then be added as a
		                        	// dependency to the product
		                        	HashSet<String> newAltSku = new HashSet<String>();
		                        	newAltSku.add(productDepAltSku);
		                        	newlyAddedAltSkus.add(productDepAltSku);
		                        	// A new entry has a null code, and it is kept in a separate
		                        	// list because adding to productSelectList while iterating it
		                        	// would throw ConcurrentModificationException.
		                        	DepotSubsetListData productData = new DepotSubsetListData(newAltSku, spsAltSku.getDisplayName("en"), null, false);
		                            newProductSelectList.add(productData);
		                            productByAltSku.put(productDepAltSku, productData);
		                            productByProductName.put(productData.getName(), productData);
		                            Logging.log.info("Adding 64-bit product(2): " + productDepAltSku + " for " + productAltSku);
		                        }
		            		}
		            	}
		        	}
        		}
        	}
        	
        	// New entries are added only after the loop over productSelectList ends.
        	productSelectList.addAll(newProductSelectList);

        	// recursively add prodcut deps for any new altskus
        	HashSet<String> seen = new HashSet<String>();

            // The chase starts from every sku added above and adds the dependencies of each one.
            LinkedList<String> altskusToBeChased = new LinkedList<String>(newlyAddedAltSkus);

            while (!altskusToBeChased.isEmpty())
            {
                String altskuBeingChased = altskusToBeChased.remove();
                
                if (seen.contains(altskuBeingChased))
                    continue; // already processed this altSku
                
                seen.add(altskuBeingChased);

                if (productDependencies.get(altskuBeingChased) == null)
                    continue;

                // addd dependnecy to altskusToBeChased
               	for (String productDepAltSku : productDependencies.get(altskuBeingChased))
               	{
               		// Unlike the first pass, there is no platform test here: every dependency with
               		// sps data is added.
               		SpsSkuData spsAltSku = Globals.g_deploymentData.getSpsSku(productDepAltSku);

               		if (spsAltSku == null)
               			continue;

               		DepotSubsetListData productToUpdate = productByProductName.get(spsAltSku.getDisplayName("en"));
                    
                    if (productToUpdate != null)
                    {
                        HashSet<String> altskus = productToUpdate.getAltSkus();

                        if (!altskus.contains(productDepAltSku))
                        {
                            altskus.add(productDepAltSku);
                            // A sku that is new to its entry is queued so that its own
                            // dependencies are followed; seen stops repeats.
                            altskusToBeChased.add(productDepAltSku);
                            Logging.log.info("Adding needed dependency (3): " + productDepAltSku + " for " + altskuBeingChased);
                        }
                    }
                    else
                    {
                    	HashSet<String> newAltSku = new HashSet<String>();
                    	newAltSku.add(productDepAltSku);
                        altskusToBeChased.add(productDepAltSku);
                    	// Entries made here go straight into productSelectList, which this loop
                    	// does not iterate.
                    	DepotSubsetListData productData = new DepotSubsetListData(newAltSku, spsAltSku.getDisplayName("en"), null, false);
                        productSelectList.add(productData);
                        Logging.log.info("Adding needed dependency (4): " + productDepAltSku + " for " + altskuBeingChased);
                    }
               	}
            }
        }        
        
        // Add product dependencies
        LinkedList<DepotSubsetListData> productsToBeRemoved = new LinkedList<DepotSubsetListData>();
        // For each offered product, its dependencies are resolved to entries by alt sku, and a
        // dependency sku that was not among the offered skus is judged by its entry's omission
        // state.
        DepotSubsetListData product;
        // For each product
        for (DepotSubsetListData selectableProduct : selectableProducts)
        {      	
            // we have to get this by altSku because the names differ for down-level dependencies,
            // names are only unique if they're the same version
        	for (String selectableProductAltSku : selectableProduct.getAltSkus())
        	{
        		// if we have a dependency entry for this productAltSku
        		if (productDependencies.containsKey(selectableProductAltSku))
        		{
	        		// get the dependencies
		        	for (String productDepAltSku : productDependencies.get(selectableProductAltSku))
		        	{
		        		// get the product object for this dependency
		        		product = productByAltSku.get(productDepAltSku);
		        			
		        		// Dependencies that map to no entry are ignored.
		        		if (product != null)
		        		{
		        			// if the dependency wasn't selected
		        			if (!uniqueSelectedSkus.contains(productDepAltSku))
		        			{
		        				// if this product is omitted, then we need to omit parent
		        				if (product.isOmittedByPolicy())
		        				{
		        					// A product whose unselected dependency was omitted by policy
		        					// is omitted too and queued, so the cascade below reaches the
		        					// products that depend on it; an unselected dependency that is
		        					// not omitted changes nothing.
		        					Logging.log.info("Removing " + selectableProduct.getName() + " (" + selectableProductAltSku +") because " + product.getName() + " (" + productDepAltSku + ") was omitted.");
		        					selectableProduct.setOmittedByPolicy(true);
		        					// add products to be removed if it has dependencies that
		        					// has been omitted
		                			productsToBeRemoved.add(selectableProduct);
		        				}
		        			}
		        			// if this dependency WAS slected
		        			else
		        			{
		        				// don't add self as parent
		        				if (!selectableProduct.getName().equals(product.getName()))
		        					selectableProduct.addDependency(product);
		        			}
		        		}
		        	}
        		}
        	}           
        }

        // Add product rev-dependencies
        for (DepotSubsetListData selectableProduct : selectableProducts)
        {      	
            // we have to get this by altSku because the names differ for down-level dependencies,
            // names are only unique if they're the same version
        	for (String selectableProductAltSku : selectableProduct.getAltSkus())
        	{
        		// if we have a dependency entry for this productAltSku
        		if (productRevDependencies.containsKey(selectableProductAltSku))
        		{
	        		// get the dependencies
		        	for (String productDepByAltSku : productRevDependencies.get(selectableProductAltSku))
		        	{
                        // Reverse links go only to selected, non-omitted entries and never to the
                        // product itself.
                        product = productByAltSku.get(productDepByAltSku);

                        // if this dependency was slected, and it's a valid product
		        		if (uniqueSelectedSkus.contains(productDepByAltSku) && 
                                (product != null) && !product.isOmittedByPolicy())
		        			// don't add self as parent
		        			if (!selectableProduct.getName().equals(productByAltSku.get(productDepByAltSku).getName()))
		        				selectableProduct.addRevDependency(productByAltSku.get(productDepByAltSku));
		        	}
        		}
        	}
        }


        // if there's a product that's been omitted due to deps, remove all
        // other product that *depend* on it
        HashSet<DepotSubsetListData> seen = new HashSet<DepotSubsetListData>();
        // Breadth-first over reverse links: each queued product is omitted and its dependents are
        // queued, so if B depends on A and C on B, omitting A omits B and C; seen stops cycles.
        while (!productsToBeRemoved.isEmpty()){

        	product = productsToBeRemoved.remove();

            if (seen.contains(product))
                continue; // already processed this product

            seen.add(product);
            
            product.setOmittedByPolicy(true);
        
            Logging.log.finer("Removing " + product.getName() + " ( " + product.getAltSkus().toString() + " )");

            // if there is a rev-dependency for this product,
            // add it to the list of things to omit
            HashSet<DepotSubsetListData> revDeps = product.getRevDependencies();
            if (revDeps != null)
            {
            	productsToBeRemoved.addAll(product.getRevDependencies());
            	Logging.log.info("Adding the following to the list to be removed: " + product.getRevDependencies().toString());
            }
        }
        
        // after we're done with the dependency portion, omit all products that
        // have been removed
        for (Iterator<DepotSubsetListData> iter = selectableProducts.iterator(); iter.hasNext();)
        {
        	// Omitted entries leave the returned list but stay in productSelectList, where
        	// selected skips them.
        	product = iter.next();
        	
        	if (product.isOmittedByPolicy())
        		iter.remove();
        }

        return selectableProducts;
    }
    
	/**
	 * Builds one entry per language code from skus in selected, non-omitted product entries, hides
	 * names starting with "donotshow" and forces them selected, and links the shown languages to
	 * each other both ways.
	 */
	public ArrayList<DepotSubsetListData> loadLanguages()
    {
        HashSet<String> uniqueSelectedDisplayableLanguages = new HashSet<String>();
        HashSet<String> skus;
        
        languageSelectList.clear();
        
        for (String languageCode : listAltSkusByLanguage.keySet())
        {
            // The empty code, used for language-neutral skus, never gets an entry.
            if ("".equalsIgnoreCase(languageCode))
                continue; // we have no valid locales for language neutral or multi-lingual
            
            skus = listAltSkusByLanguage.get(languageCode);

            // Uses the product list, so JREs and added dependency entries count, and
            // policy-omitted products do not.
            HashSet<String> selectedSkus = selected(productSelectList, skus);
            DepotSubsetListData languageData = null;

            if (selectedSkus.size() > 0)
            {
                // The fourth argument is the negation of the fifth, which isLangRequired sets for
                // "en", "07" and "u8".
                languageData = new DepotSubsetListData(selectedSkus, languageNames.get(languageCode), languageCode, 
                        !isLangRequired(languageCode), isLangRequired(languageCode));
                languageSelectList.add(languageData);
            }
        }

        // Add selectable languages (We don't need to add dependent languages because currently our language dependencies 
        // are only comprised of things like a base locale and a subset, ie, de22, de.  If this ever changes, we'll 
        // probably have to rethink this (ie, get depended languages some other way.
        // 
        // We do also have to filter out ne becuase it is always added.
        ArrayList<DepotSubsetListData> displayableLanguages = new ArrayList<DepotSubsetListData>();
        for (DepotSubsetListData i : languageSelectList)
        {
            // Hidden entries are forced to selected so getOmitList keeps their skus even though
            // the user never sees them.
            if (!i.getName().startsWith("donotshow"))
            {
                displayableLanguages.add(i);
                uniqueSelectedDisplayableLanguages.add(i.getCode());
            }
            else
            	i.setSelectedByUser(true);
        }
        
        // create a map of language by code to make calculating dependencies easier
        HashMap<String, DepotSubsetListData> languageByCode = new HashMap<String, DepotSubsetListData>();
        // Only shown languages are mapped, so links below never point at hidden entries.
        for (DepotSubsetListData language : displayableLanguages)
        {
        	languageByCode.put(language.getCode(),  language);
        }
        
        // populate dependencies
        String languageCode;
        for (DepotSubsetListData language : displayableLanguages)
        {      	
            languageCode = language.getCode();
        	
            if (languageDependencies.containsKey(languageCode))
            {
	        	for (String i : languageDependencies.get(languageCode))
	        	{
		        	// Links are made only to other shown languages.
		        	if (uniqueSelectedDisplayableLanguages.contains(i) && ! i.equals(languageCode))
		        		language.addDependency(languageByCode.get(i));
	        	}
            }
            
            // As with platforms, reverse language links are only built for codes that have reverse
            // entries.
            if (languageRevDependencies.containsKey(languageCode))
            {
                for (String i : languageRevDependencies.get(languageCode))
                {
                    if (uniqueSelectedDisplayableLanguages.contains(i) && ! i.equals(languageCode))
                        language.addRevDependency(languageByCode.get(i));
                }
            }
        }

        return displayableLanguages;
    }
    
    /**
     * Returns the skus of skuList that appear in a selected, non-omitted entry of selectList,
     * compared without case and returned in the entry's spelling; for skuList {"A1", "b2"} and a
     * selected entry holding {"a1"}, the result is {"a1"}.
     */
    private HashSet<String> selected(ArrayList<DepotSubsetListData> selectList, HashSet<String> skuList)
    {
        HashSet<String> selectedSkus = new HashSet<String>();
        
        for (DepotSubsetListData i : selectList)
        {        	
        	if (i.isOmittedByPolicy())
        		continue;
        	
            for (String j : skuList)
            {
                for (String k : i.getAltSkus())
                {
                    // isSelected is tested inside the innermost loop, so an unselected entry still
                    // costs a full scan of both sets.
                    if (j.equalsIgnoreCase(k) && i.isSelected())
                        selectedSkus.add(k);
                }
            }
        }
        
        return selectedSkus;
    }
    
    /**
     * Appends sku to the set for item, creating the set on first use; duplicates collapse in the
     * set.
     */
    private void addItem(HashMap<String, HashSet<String>> list, String item, String sku)
    {
        HashSet<String> al = null;
        
        if (list.containsKey(item))
        {
            al = list.get(item);    
            al.add(sku);
        } 
        else
        {        
            al = new HashSet<String>();
            al.add(sku);            
            list.put(item, al);
        }
    }
    
    /**
     * Returns true only for entries whose code is "mgmtconsole", ignoring case.
     */
    private boolean overrideSelectionRules(DepotSubsetListData product)
    {
    	if ("mgmtconsole".equalsIgnoreCase(product.getCode()))
    		return true;
    	
    	return false;
    }
    
    /**
     * Always false when requirement processing is off. Otherwise "base" is required unless the
     * subset is a client or all subset, and the fixed list of codes is always required. sku must
     * resolve to sps data.
     */
    protected boolean isProdRequired(String sku)    
    {
        boolean required = false;
        if (!Globals.g_processRequirements) 
        {
            return false;
        }
        String prodCode = Globals.g_deploymentData.getSpsSku(sku).getProdCode();
        
        // if this is a client subset, then base is not required
        if (!Globals.g_subsetClients && !Globals.g_subsetAll && prodCode.equalsIgnoreCase("base"))
            required = true;
        
        else if (prodCode.equalsIgnoreCase("cfgwizard") || 
                prodCode.equalsIgnoreCase("deploywiz") || 
                prodCode.equalsIgnoreCase("installutils") || 
                prodCode.equalsIgnoreCase("javaruntime") ||
                prodCode.equalsIgnoreCase("ordersummary") || 
                prodCode.equalsIgnoreCase("privatejre") ||
                prodCode.equalsIgnoreCase("quickstart") ||
                prodCode.equalsIgnoreCase("sampleplans") ||
                prodCode.equalsIgnoreCase("sdwstartup") ||
                prodCode.equalsIgnoreCase("sid_files") ||
                prodCode.equalsIgnoreCase("soi")) 
            required = true;
        
        return required;
    }

    /**
     * Checks every sku without stopping early and returns true if any one is required; an empty
     * set gives false.
     */
    protected boolean isAnyProdRequired(HashSet<String> skus)
    {
        boolean result = false;
        for (String sku : skus)
        {
            if (isProdRequired(sku))
                result = true;
        }
        return result;
    }

    /**
     * Only "en", "07" and "u8" are required, compared without case.
     */
    protected boolean isLangRequired(String lang) 
    {
        boolean required = false;
        if ("en".equalsIgnoreCase(lang) || "07".equalsIgnoreCase(lang) || "u8".equalsIgnoreCase(lang)) 
        {
            required = true;
        }
        return required;
    }

    /**
     * Builds each key from the upper-cased code, so code "ab1" reads "Common.PlatformAB1.txt";
     * Locale.ENGLISH keeps upper-casing the same under any default locale.
     */
    private void loadPlatformNames()
    {
        for (String platformCode : listAltSkusByPlatform.keySet())
        {
            String platformName = null; 

            platformName = bundle.getString("Common.Platform" + platformCode.toUpperCase(Locale.ENGLISH) + ".txt"); 
            platformNames.put(platformCode, platformName);
        }
    }
    
	/**
	 * "xx", "ne" and the empty code are hidden with a "donotshow" name; "zt" reads a key with the
	 * SDWLangCode prefix; other codes use a raw lookup and are hidden when it yields null.
	 */
	private void loadLanguageNames()
    {
        for (String languageCode : listAltSkusByLanguage.keySet())
        {
            String languageName = null;
            if ("xx".equalsIgnoreCase(languageCode) || "ne".equalsIgnoreCase(languageCode) || "".equalsIgnoreCase(languageCode))
            	languageName = "donotshow" + languageCode;
            else
            {
	            if (languageCode.compareToIgnoreCase("zt")==0)
					languageName = bundle.getString("Common.SDWLangCode" + languageCode.toUpperCase(Locale.ENGLISH) + ".txt"); 
	            else 
	            {
	            	languageName = bundle.getRawString("Common.LangCode" + languageCode.toUpperCase(Locale.ENGLISH) + ".txt"); 
	            	
	            	// if we couldn't find a language, then hide it
	            	if (languageName == null)
	            		languageName = "donotshow" + languageCode;
	            }
            }
            
            languageNames.put(languageCode, languageName);
        }
    }
	
	/**
	 * Works on Globals.g_subsetData rather than this instance, and requires Globals.g_job to be a
	 * DepotManager.AddJob; an sku that fails to omit is logged and the rest continue.
	 */
	public void omitSkus()
	{
		ArrayList<String> omitlist = Globals.g_subsetData.getOmitList();

		for (String i : omitlist)
		{
			if (!((DepotManager.AddJob) Globals.g_job).omitSpsSkuPayload(i))
				Logging.log.finer(i + ": failed to omit sku");
		}
	}

    /**
     * Puts the flags back to their defaults and empties the name, grouping, select-list,
     * dependency, flag, volser and JRE collections; the order and depot fields are left unchanged.
     */
    public void resetData() {
        subsetActive = false;

        subsetByPlatform = true;
        subsetByProducts = true;
        subsetByLanguage = true;
        
        platformNames.clear();
        productNames.clear();
        languageNames.clear();
        
        listAltSkusByPlatform.clear();
        listAltSkusByProduct.clear();
        listAltSkusByLanguage.clear();
        
        platformSelectList.clear();
        productSelectList.clear();
        languageSelectList.clear();
            
        platformDependencies.clear();
        productDependencies.clear();
        languageDependencies.clear();
        
        platformRevDependencies.clear();
        productRevDependencies.clear();
        languageRevDependencies.clear();

        allAltSkus.clear();      
           
        isFoundation.clear();
        isConfig.clear();
        isInstallable.clear();
        isSelectable.clear();
    
        oldVolsers.clear();

        platformsWithJRE.clear();
   }
    
    public void setSubsetActive(boolean goSubset)
    {
    	subsetActive = goSubset;
    }
    
    public boolean isSubsetActive()
    {
    	return subsetActive;
    }
    
    public void setSubsetByPlatform(boolean subsetByPlatform)
    {
		this.subsetByPlatform = subsetByPlatform;
	}

	public boolean isSubsetByPlatform()
	{
		return subsetByPlatform;
	}

	public void setSubsetByProducts(boolean subsetByProducts)
	{
		this.subsetByProducts = subsetByProducts;
	}

	public boolean isSubsetByProducts()
	{
		return subsetByProducts;
	}

	public void setSubsetByLanguage(boolean subsetByLanguage)
	{
		this.subsetByLanguage = subsetByLanguage;
	}

	public boolean isSubsetByLanguage()
	{
		return subsetByLanguage;
	}

    public void clearPlatformSelections()
    {
    	platformSelectList.clear();
    }

    public void clearProductSelections()
    {
    	productSelectList.clear();
    }

    public void clearLanguageSelections()
    {
    	languageSelectList.clear();
    }

    /**
     * Stored under the new volser so getOldVolser can map a new volser back to its old one; the
     * argument order is old first, then new.
     */
    public void setOldVolser(String oldVolser, String newVolser)
    {
    	oldVolsers.put(newVolser, oldVolser);
    }
    
    public String getOldVolser(String newVolser)
    {
    	return oldVolsers.get(newVolser);
    }

    public void setOrigOrder(String order)
    {
    	origOrder = order;
    }

    public void setOrigDepot(String tempLocation)
    {
    	origDepotLocation = tempLocation;
    }

    public String getOrigOrder()
    {
    	return origOrder;
    }

    public String getOrigDepot()
    {
    	return origDepotLocation;
    }

    public String getSubsetOrderNumber()
    {
		return subsetOrderNumber;
	}

	public void setSubsetOrderNumber(String subsetOrderNumber)
	{
		this.subsetOrderNumber = subsetOrderNumber;
	}
    
	/**
	 * Reads a SubsetData from "resume3" in the download directory and replaces
	 * Globals.g_subsetData only when a non-null object was read; read errors are logged and leave
	 * the current data in place.
	 */
	public static void loadSubsetData()
    {
        SubsetData subsetData = null;
        ObjectInputStream ois = null;

        try
        {
        	ois = new ObjectInputStream(new FileInputStream(Utils.joinPath(Globals.g_downloadDir, "resume3")));
            // Reading back needs a file written with the same serialVersionUID, as saveSubsetData
            // does; a mismatch throws InvalidClassException, an IOException, and is logged.
            subsetData = (SubsetData) ois.readObject();
            Logging.log.finer("Loaded subsetData from resume3 from thread " + Thread.currentThread().getName());
        }
        catch (IOException e)
        {
            Logging.logStackTrace(e);
        }
        catch (ClassNotFoundException e)
        {
            Logging.logStackTrace(e);
        }
        finally
        {
            // close the ObjectInputStream
            try
            {
                ois.close();
            }
            catch (Exception e)
            {
                Logging.logStackTrace(e);
            }
        }
        
        if (subsetData != null)
    		Globals.g_subsetData = subsetData;

    }
	
	/**
	 * Writes the whole object graph to "resume3" in the download directory, replacing any earlier
	 * file; any field value that is not serializable throws NotSerializableException, an
	 * IOException, which is logged.
	 */
	public static void saveSubsetData(SubsetData subsetData)
    {
        ObjectOutputStream oos = null;
        
        try
        {
        	oos = new ObjectOutputStream(new FileOutputStream(Utils.joinPath(Globals.g_downloadDir, "resume3")));
        	oos.writeObject(subsetData);
            Logging.log.finer("Saved subsetData to resume3 from thread " + Thread.currentThread().getName());
        }
        catch (IOException e)
        {
            Logging.logStackTrace(e);
        }
        finally
        {
            // close the ObjectOutputStream
            try
            {
                oos.close();
            }
            catch (Exception e)
            {
                Logging.logStackTrace(e);
            }
        }
    }


}
