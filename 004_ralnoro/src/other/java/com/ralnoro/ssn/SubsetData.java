/*
 * Builds the depot subset choices for the current order from the global deployment data and works
 * out which SKUs to leave out of the depot. loadOrderData fills the per-platform, per-product and
 * per-language SKU indexes, the dependency maps and the display names. The caller then runs
 * loadPlatforms, loadProducts and loadLanguages in that order, because each keeps only the SKUs
 * that belong to a selected entry of the list before it. getOmitList and omitSkus use the language
 * selections to decide the omissions. The object is serialized to a "resume3" file in the download
 * directory so that the subset state can be restored later.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class SubsetData implements Serializable
{
	private static final long serialVersionUID = -4343096318399904979L;
	/**
	 * Static, so it is not part of the serialized state; it supplies the display names for
	 * platforms and languages.
	 */
	protected static SSNResource bundle = new SSNResource(PanelDepotSubsetFullOrSubset.class);

	/**
	 * These four flags are the only fields that resetData restores to their defaults.
	 */
	private boolean subsetActive = false;
	private boolean subsetByPlatform = true;
	private boolean subsetByProducts = true;
	private boolean subsetByLanguage = true;

	/**
	 * Maps a platform code to its display name; loadPlatformNames fills it from the bundle.
	 */
	private HashMap<String,String> platformNames = new HashMap<String,String>();
	/**
	 * Maps an alt SKU to the English display name of its product.
	 */
	private HashMap<String,String> productNames = new HashMap<String,String>();
	/**
	 * Maps a language code to its display name; a name starting with "donotshow" keeps that
	 * language out of the list loadLanguages returns.
	 */
	private HashMap<String,String> languageNames = new HashMap<String,String>();

	/**
	 * Indexes from a platform code, an English product display name or a language code to the alt
	 * SKUs filed under it; addItem fills them.
	 */
	private HashMap<String,HashSet<String>> listAltSkusByPlatform = new HashMap<String,HashSet<String>>();
	private HashMap<String,HashSet<String>> listAltSkusByProduct = new HashMap<String,HashSet<String>>();
	private HashMap<String,HashSet<String>> listAltSkusByLanguage = new HashMap<String,HashSet<String>>();

	/**
	 * Current selection lists; each load method rebuilds its own, and later steps read whether
	 * entries are selected.
	 */
	private ArrayList<DepotSubsetListData> platformSelectList = new ArrayList<DepotSubsetListData>();
	private ArrayList<DepotSubsetListData> productSelectList = new ArrayList<DepotSubsetListData>();
	private ArrayList<DepotSubsetListData> languageSelectList = new ArrayList<DepotSubsetListData>();

	/**
	 * Forward maps come from requirement data; the reverse maps are derived from them by
	 * reverseDependency, so they must be rebuilt whenever the forward maps change.
	 */
	private HashMap<String,HashSet<String>> platformDependencies = new HashMap<String,HashSet<String>>();
	private HashMap<String,HashSet<String>> productDependencies = new HashMap<String,HashSet<String>>();
	private HashMap<String,HashSet<String>> languageDependencies = new HashMap<String,HashSet<String>>();
	private HashMap<String,HashSet<String>> platformRevDependencies = new HashMap<String,HashSet<String>>();
	private HashMap<String,HashSet<String>> productRevDependencies = new HashMap<String,HashSet<String>>();
	private HashMap<String,HashSet<String>> languageRevDependencies = new HashMap<String,HashSet<String>>();
	
	/**
	 * Every alt SKU whose payload is included in the order; getOmitList starts from this set.
	 */
	private HashSet<String> allAltSkus = new HashSet<String>();
	/**
	 * These four sets hold English product display names, not SKUs, so they can be matched against
	 * product list entry names.
	 */
	private HashSet<String> isFoundation = new HashSet<String>();
	private HashSet<String> isConfig = new HashSet<String>();
	private HashSet<String> isInstallable = new HashSet<String>();
	private HashSet<String> isSelectable = new HashSet<String>();

	/**
	 * Keyed by the new volser, with the old volser as the value.
	 */
	private HashMap<String,String> oldVolsers = new HashMap<String,String>();
	/**
	 * Only platforms in this set appear in the platform list.
	 */
	private HashSet<String> platformsWithJRE = new HashSet<String>();

	private String origOrder = null;
	private String origDepotLocation = null;

	private String subsetOrderNumber = null;

	/**
	 * The order matters: loadDependencies reads allAltSkus, and both name loaders walk the index
	 * keys, so loadAltSkuData has to run first.
	 */
	public void loadOrderData()
	{
		OrderData orderData = Globals.g_deploymentData
				.getOrder(Globals.g_order);
		loadAltSkuData(orderData);
		loadDependencies(orderData);
		loadPlatformNames();
		loadLanguageNames();
	}
	
	public void loadAltSkuData(OrderData orderData)
	{
		// Walks every volser for the order's media type and records only the SPS SKUs whose
		// payload is included.
		String[] volsers = orderData.getVolsers(orderData.getMediaType());

		for (int i = 0; i < volsers.length; i++)
		{
			VolserData volserData = Globals.g_deploymentData
					.getVolser(volsers[i]);

			String[] spsSkus = volserData.getSpsSkus();

			for (int j = 0; j < spsSkus.length; j++)
			{
				if (volserData.isPayloadIncluded(spsSkus[j]))
				{
					// not every sps_sku in the volser will actually be included
					// in the order
					SpsSkuData spsSkuData = Globals.g_deploymentData
							.getSpsSku(spsSkus[j]);
					// Case-insensitive match on the product code, so "JavaRuntime" also counts.
					boolean isJRE = "javaruntime".compareToIgnoreCase(spsSkuData.getProdCode()) == 0;
					SkuData[] skuData = spsSkuData.getSkus();
					allAltSkus.add(spsSkus[j]);

					for (int k = 0; k < skuData.length; k++)
					{
						// Every platform of the SKU's entries is marked when the SPS SKU is a JRE
						// or its own platform is z64. For example, a JRE SPS SKU with entries for
						// two platforms makes both of them eligible for the platform list.
						if (isJRE || "z64".equalsIgnoreCase(spsSkuData.getPlatform()))
							platformsWithJRE.add(skuData[k].getPlatform());
						
						// An alt SKU with entries on several platforms is filed under each of
						// those platforms.
						addItem(listAltSkusByPlatform, skuData[k].getPlatform(), spsSkus[j]);
						productNames.put(spsSkus[j], spsSkuData.getDisplayName("en"));
						addItem(listAltSkusByLanguage,spsSkuData.getLanguage(),			spsSkus[j]);
						addItem(listAltSkusByProduct,spsSkuData.getDisplayName("en"),spsSkus[j]);

						// A flag on any one SKU entry marks the whole product display name.
						if ("true".equalsIgnoreCase(skuData[k].getMiscValue("is_foundation")))
							isFoundation.add(spsSkuData.getDisplayName("en"));
						if ("true".equalsIgnoreCase(skuData[k].getMiscValue("is_config")))
							isConfig.add(spsSkuData.getDisplayName("en"));
						if (skuData[k].isInstallable())
							isInstallable.add(spsSkuData.getDisplayName("en"));
						if (skuData[k].isSelectable())
							isSelectable.add(spsSkuData.getDisplayName("en"));
					}
				}
			}
		}
	}

	/**
	 * Platform and language requirements are read from XML files in the order info directory, and
	 * product requirements come from the order's SKU requirements.
	 */
	private void loadDependencies(OrderData orderData)
	{
		platformDependencies = ParseRequirementsXML.loadRequirementsData(new File(orderData.getOrderInfoDir(),"platreq.xml"), "platform");
		productDependencies = loadProductDependencies(orderData);
		languageDependencies = ParseRequirementsXML.loadRequirementsData(new File(orderData.getOrderInfoDir(),"langreq.xml"), "language");
		
		platformRevDependencies = reverseDependency(platformDependencies);
		productRevDependencies = reverseDependency(productDependencies);
		languageRevDependencies = reverseDependency(languageDependencies);		
	}
	
	/**
	 * This method is called to remove circular SKU references. If a SKU has a reference to 
	 * another SKU with the same product code, it will be removed.
	 * 
	 * @param sku
	 * @param skuDeps - set of SKUs that include all dependent SKUs.
	 */
	private void RemoveCircularSkusRefs(String sku, HashSet<String> skuDeps) {
	    // Dependencies that have no SPS SKU data are kept. Entries are removed from the given set
	    // in place, through the iterator, so that the set is not changed outside the iteration.
	    String skuProdCode = Globals.g_deploymentData.getSpsSku(sku).getProdCode();
        SpsSkuData spsSku;
        
        // set up iterator
        Iterator<String> i = skuDeps.iterator();
        while(i.hasNext()) {
            String element = i.next();
            // retrieve SKU info for each element (dependency)
            spsSku = Globals.g_deploymentData.getSpsSku(element);
            // if the prodCode is the same as sku's product code, then remove it.
            if (spsSku != null) {
                if (spsSku.getProdCode().equals(skuProdCode)) {
                    i.remove();
                }
            }
        }
        
	}

    /**
     * loadProductDependencies
     * 
     * collect the immediate SKU requirements of each alt SKU in the order
     * 
     * @param orderData
     * @return map of SKU to the SKUs it requires
     */
	private HashMap<String,HashSet<String>> loadProductDependencies(OrderData orderData)
	{
        // Stays empty when the order carries no SKU requirements.
        HashMap<String,HashSet<String>> requirementsData = new HashMap<String,HashSet<String>>();
		SkuRequirementsForOrder skuReqsForOrder = orderData.getSkuRequirements();
		if (skuReqsForOrder != null)
		{
            for (String sku : allAltSkus)
			{
                if (!requirementsData.containsKey(Globals.g_deploymentData.getSpsSku(sku).getProdCode()))
                {
                	// The immediate requirements of this alt SKU are stored under the SKU itself
                	// once circular references are stripped.
                	HashSet<String> skuReqsInOrder = skuReqsForOrder.getImmediateSkuRequirements("default", sku, null);
                    RemoveCircularSkusRefs(sku, skuReqsInOrder);
                    requirementsData.put(sku,skuReqsInOrder);
                }
			}
		}
		return requirementsData;
	}

	/**
	 * Inverts a dependency map. For example, {A: {B, C}} becomes {B: {A}, C: {A}}, and a key whose
	 * set is empty leaves no trace in the result.
	 */
	private HashMap<String,HashSet<String>> reverseDependency(HashMap<String,HashSet<String>> depList)
	{
		HashMap<String,HashSet<String>> revDepList = new HashMap<String,HashSet<String>>();

		for (String i : depList.keySet())
			for (String j : depList.get(i))
				if (revDepList.containsKey(j))
					revDepList.get(j).add(i);
				else
				{
					revDepList.put(j, new HashSet<String>());
					revDepList.get(j).add(i);
				}
		
		return revDepList;
	}

	/**
	 * Omits every alt SKU except those in languages the user selected. Any SKU whose name contains
	 * "__sps__" is never omitted. For example, with all = {a, b, x__sps__y} and a selected
	 * language holding a, the result is [b].
	 */
	public ArrayList<String> getOmitList()
	{
		HashSet<String> omitList = new HashSet<String>(allAltSkus);

		for (DepotSubsetListData lang : languageSelectList)
			if (lang.isSelectedByUser())
				for (String sku : lang.getAltSkus())
					omitList.remove(sku);
		
		ArrayList<String> spsSkusToOmit = new ArrayList<String>();
		
		// These SKUs are collected first and removed in a second loop, so the set is not changed
		// while it is being iterated.
		for (String sku : omitList) {
		    if (sku.contains("__sps__"))
		        spsSkusToOmit.add(sku);
		}

		for (String sku : spsSkusToOmit) 
		    omitList.remove(sku);

		return new ArrayList<String>(omitList);
	}

	/**
	 * Lists only the platforms in platformsWithJRE. Each entry is then linked to the other listed
	 * platforms it depends on, or that depend on it, and links to itself are skipped.
	 */
	public ArrayList<DepotSubsetListData> loadPlatforms()
	{
		HashSet<String> uniquePlatforms = new HashSet<String>();
		platformSelectList.clear();

		for (String platformStr : listAltSkusByPlatform.keySet())
			if (platformsWithJRE.contains(platformStr))
			{
				DepotSubsetListData platformData = new DepotSubsetListData(listAltSkusByPlatform.get(platformStr),platformNames.get(platformStr),platformStr,true);
				uniquePlatforms.add(platformStr);
				platformSelectList.add(platformData);
			}

		// Lookup from code to entry, so that a dependency code can be turned into its list entry.
		HashMap<String,DepotSubsetListData> platformByCode = new HashMap<String,DepotSubsetListData>();
		for (DepotSubsetListData platform : platformSelectList)
			platformByCode.put(platform.getCode(), platform);
			
		for (DepotSubsetListData platform : platformSelectList)
		{
			String platformCode = platform.getCode();
			if (platformDependencies.containsKey(platformCode))
				for (String i : platformDependencies.get(platformCode))
					if (uniquePlatforms.contains(i) && !i.equals(platformCode))
						platform.addDependency(platformByCode.get(i));
			if (platformRevDependencies.containsKey(platformCode))
				for (String i : platformRevDependencies.get(platformCode))
					if (uniquePlatforms.contains(i) && !i.equals(platformCode))
						platform.addRevDependency(platformByCode.get(i));
		}

		return platformSelectList;
	}

	/**
	 * Builds the product list from SKUs that belong to selected platforms, filters it by the
	 * global subset mode, and returns only the products offered for selection. Their dependency
	 * links reach only products in that returned set.
	 */
	public ArrayList<DepotSubsetListData> loadProducts()
	{
		HashSet<String> uniqueSelectedSkus = new HashSet<String>();
		productSelectList.clear();

		for (String productStr : listAltSkusByProduct.keySet())
		{
			HashSet<String> skus = listAltSkusByProduct.get(productStr);
			// A product with no SKU on a selected platform is dropped, and its entry keeps only
			// the matching SKUs.
			HashSet<String> selectedSkus = selected(platformSelectList, skus);
			if (selectedSkus.size() > 0)
			{
				// The last argument is false when any of the product's SKUs is a required product.
				DepotSubsetListData productData = new DepotSubsetListData(selectedSkus,productStr,null,!isAnyProdRequired(skus));
				productSelectList.add(productData);
			}
		}

		ArrayList<DepotSubsetListData> selectableProducts = new ArrayList<DepotSubsetListData>();
		
		// Client mode drops selectable products that are config or foundation products. Among
		// those kept, the ones that are both installable and selectable are offered.
		if (Globals.g_subsetClients)
		{
			ArrayList<DepotSubsetListData> newProductSelectList = new ArrayList<DepotSubsetListData>();
            for (DepotSubsetListData i : productSelectList)
            {
                if (i.isSelectable() && (isConfig.contains(i.getName()) || isFoundation.contains(i.getName())))
                    continue;
                
                newProductSelectList.add(i);

                if (isInstallable.contains(i.getName()) && isSelectable.contains(i.getName()))
                {
                    selectableProducts.add(i);
                    uniqueSelectedSkus.addAll(i.getAltSkus());
                }
			}
			productSelectList = newProductSelectList;
		}

		// This block can run after client mode. It further drops selectable config products that
		// are not foundation products, and it adds the offered ones to the same result list.
		if (Globals.g_subsetNonConfig)
		{
			ArrayList<DepotSubsetListData> newProductSelectList = new ArrayList<DepotSubsetListData>();
			for (DepotSubsetListData i : productSelectList)
            {
                if (i.isSelectable() && isConfig.contains(i.getName()) && !isFoundation.contains(i.getName()))
                    continue;
                
                newProductSelectList.add(i);

                if (isInstallable.contains(i.getName()) && isSelectable.contains(i.getName()))
                {
    				selectableProducts.add(i);
                    uniqueSelectedSkus.addAll(i.getAltSkus());
                }
			}
			productSelectList = newProductSelectList;
		}
		else if (Globals.g_subsetAll)
		{
            for (DepotSubsetListData i : productSelectList)
                if (i.isSelectable() && (!isInstallable.contains(i.getName()) || !isSelectable.contains(i.getName())))
                    continue;
                else
                {
                    selectableProducts.add(i);
                    uniqueSelectedSkus.addAll(i.getAltSkus());
                }				
		}
		else
		{			
	        for (DepotSubsetListData i : productSelectList)
            {
	            if (isFoundation.contains(i.getName()) && isSelectable.contains(i.getName()) && isInstallable.contains(i.getName()))
	            {
		            selectableProducts.add(i);
	                uniqueSelectedSkus.addAll(i.getAltSkus());
	            }
            }				
		}
		
		// If an alt SKU belongs to two offered products, the later product wins this mapping.
		HashMap<String,DepotSubsetListData> selectableProductByAltSku = new HashMap<String,DepotSubsetListData>();
		for (DepotSubsetListData selectableProduct : selectableProducts)
        {
		    for (String selectableProductAltSku : selectableProduct.getAltSkus())
                selectableProductByAltSku.put(selectableProductAltSku, selectableProduct);
        }
			
		for (DepotSubsetListData selectableProduct : selectableProducts)
        {
            for (String selectableProductAltSku : selectableProduct.getAltSkus())
            {
                // Dependencies and reverse dependencies are linked only when the other SKU belongs
                // to an offered product.
                if (productDependencies.containsKey(selectableProductAltSku))
                    for (String i : productDependencies.get(selectableProductAltSku))
                        if (uniqueSelectedSkus.contains(i))
                            selectableProduct.addDependency(selectableProductByAltSku.get(i));
                
                if (productRevDependencies.containsKey(selectableProductAltSku))
                    for (String i : productRevDependencies.get(selectableProductAltSku))
                        if (uniqueSelectedSkus.contains(i))
                            selectableProduct.addRevDependency(selectableProductByAltSku.get(i));
            }
        }
		
		return selectableProducts;
	}

	/**
	 * Builds the language list from SKUs in selected product entries and hides "donotshow" names.
	 * It then links dependencies only among the displayed languages, skipping links to itself.
	 */
	public ArrayList<DepotSubsetListData> loadLanguages()
	{
		HashSet<String> uniqueSelectedDisplayableLanguages = new HashSet<String>();
		languageSelectList.clear();
		
		for (String languageCode : listAltSkusByLanguage.keySet())
		{
			// SKUs with an empty language code never get a language entry.
			if ("".equalsIgnoreCase(languageCode))
				continue;

			HashSet<String> skus = listAltSkusByLanguage.get(languageCode);
			// Filters against productSelectList, the filtered product list, not the narrower set
			// that loadProducts returned.
			HashSet<String> selectedSkus = selected(productSelectList, skus);
			DepotSubsetListData languageData = null;

			if (selectedSkus.size() > 0)
			{
				// The last argument is false for the required languages listed in isLangRequired.
				languageData = new DepotSubsetListData(selectedSkus,languageNames.get(languageCode),languageCode,!isLangRequired(languageCode));
				languageSelectList.add(languageData);
			}
		}
		
		ArrayList<DepotSubsetListData> displayableLanguages = new ArrayList<DepotSubsetListData>();
		
		// Hidden languages stay in languageSelectList, which getOmitList reads, but they are not
		// returned.
		for (DepotSubsetListData i : languageSelectList)
		{
			if (!i.getName().startsWith("donotshow"))
			{
				displayableLanguages.add(i);
				uniqueSelectedDisplayableLanguages.add(i.getCode());
			}
		}

		HashMap<String,DepotSubsetListData> languageByCode = new HashMap<String,DepotSubsetListData>();
		for (DepotSubsetListData language : displayableLanguages)
			languageByCode.put(language.getCode(), language);

		for (DepotSubsetListData language : displayableLanguages)
		{
			String languageCode = language.getCode();
			if (languageDependencies.containsKey(languageCode))
				for (String i : languageDependencies.get(languageCode))
					if (uniqueSelectedDisplayableLanguages.contains(i) && !i.equals(languageCode))
						language.addDependency(languageByCode.get(i));
			if (languageRevDependencies.containsKey(languageCode))
				for (String i : languageRevDependencies.get(languageCode))
					if (uniqueSelectedDisplayableLanguages.contains(i) && !i.equals(languageCode))
						language.addRevDependency(languageByCode.get(i));
		}

		return displayableLanguages;
	}
	
	/**
	 * Collects the SKUs from skuList that appear, compared without regard to case, in any selected
	 * entry's alt SKUs. The entry's own spelling is what gets added.
	 */
	private HashSet<String> selected(ArrayList<DepotSubsetListData> selectList, HashSet<String> skuList)
	{
		HashSet<String> selectedSkus = new HashSet<String>();
		
		for (DepotSubsetListData i : selectList)
			for (String j : skuList)
				for (String k : i.getAltSkus())
					if (j.equalsIgnoreCase(k) && i.isSelected())
						selectedSkus.add(k);

		return selectedSkus;
	}

	/**
	 * Creates the set the first time a key is seen, then adds to it.
	 */
	private void addItem(HashMap<String,HashSet<String>> list, String item, String sku)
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
	 * Always false when requirement processing is off. The "base" product is required only when
	 * neither client nor all subsetting is active, and the listed product codes are required in
	 * every mode.
	 */
	protected boolean isProdRequired(String sku)
	{
		boolean required = false;

		if (!Globals.g_processRequirements)
			return false;
		
		String prodCode = Globals.g_deploymentData.getSpsSku(sku).getProdCode();
		if (!Globals.g_subsetClients && !Globals.g_subsetAll && prodCode.equalsIgnoreCase("base"))
			required = true;
		else if (prodCode.equalsIgnoreCase("cfgwizard") ||
				prodCode.equalsIgnoreCase("deploywiz") ||
				prodCode.equalsIgnoreCase("javaruntime") ||
				prodCode.equalsIgnoreCase("ordersummary") ||
				prodCode.equalsIgnoreCase("quickstart") ||
				prodCode.equalsIgnoreCase("sampleplans") ||
				prodCode.equalsIgnoreCase("sdwstartup") ||
				prodCode.equalsIgnoreCase("sid_files") ||
				prodCode.equalsIgnoreCase("soi"))
			required = true;

		return required;
	}
	
	/**
	 * True if at least one SKU is required; an empty set gives false.
	 */
	protected boolean isAnyProdRequired(HashSet<String> skus)
	{
		boolean result = false;
		for (String sku : skus)
			if (isProdRequired(sku))
				result = true;
		
		return result;
	}
	
	/**
	 * The three language codes "en", "07" and "u8" are always required.
	 */
	protected boolean isLangRequired(String lang)
	{
		boolean required = false;
		
		if ("en".equalsIgnoreCase(lang) || "07".equalsIgnoreCase(lang) || "u8".equalsIgnoreCase(lang))
			required = true;
		
		return required;
	}
	
	/**
	 * The bundle key is built from the code upper-cased with the English locale. For example,
	 * "aix" looks up "Common.PlatformAIX.txt".
	 */
	private void loadPlatformNames()
	{
		for (String platformCode : listAltSkusByPlatform.keySet())
		{
			String platformName = null;
			platformName = bundle.getString("Common.Platform"+platformCode.toUpperCase(Locale.ENGLISH)+".txt");
			platformNames.put(platformCode, platformName);
		}
	}
	
	private void loadLanguageNames() 
	{
		for (String languageCode : listAltSkusByLanguage.keySet())
		{
			String languageName = null;
			if ("xx".equalsIgnoreCase(languageCode) ||
				"ne".equalsIgnoreCase(languageCode) ||
				"".equalsIgnoreCase(languageCode))
				languageName = "donotshow" + languageCode;
			else
			{
				// "zt" uses the SDW key prefix through getString. Every other code goes through
				// getRawString, and a null result hides the language with a "donotshow" name.
				if (languageCode.compareToIgnoreCase("zt") == 0)
					languageName = bundle.getString("Common.SDWLangCode"+languageCode.toUpperCase(Locale.ENGLISH)+".txt");
				else
				{
					languageName = bundle.getRawString("Common.LangCode"+languageCode.toUpperCase(Locale.ENGLISH)+".txt");
					// if we don't have an entry, then we need to default to donotshow
					if (languageName == null)
						languageName = "donotshow" + languageCode;
				}
			}
			languageNames.put(languageCode, languageName);
		}
	}
	
	/**
	 * Works from the global subset data's omit list rather than from this instance. A SKU that
	 * fails to be omitted is logged at finer level, and the loop carries on.
	 */
	public void omitSkus()
	{
		ArrayList<String> omitlist = Globals.g_subsetData.getOmitList();

		for (String i : omitlist)
			if (!((DepotManager.AddJob) Globals.g_job).omitSpsSkuPayload(i))
				Logging.log.finer(i + ": failed to omit sku");
	}

	/**
	 * Selection lists, indexes and dependency maps are kept; only the four subset flags are reset.
	 */
	public void resetData()
	{
		subsetActive = false;
		subsetByPlatform = true;
		subsetByProducts = true;
		subsetByLanguage = true;
	}
	
	public void setSubsetActive(boolean goSubset)
	{
		this.subsetActive = goSubset;
	}
	
	public boolean isSubsetActive()
	{
		return this.subsetActive;
	}
	
	public void setSubsetByPlatform(boolean subsetByPlatform)
	{
		this.subsetByPlatform = subsetByPlatform;
	}
	
	public boolean isSubsetByPlatform()
	{
		return this.subsetByPlatform;
	}
	
	public void setSubsetByProducts(boolean subsetByProducts)
	{
		this.subsetByProducts = subsetByProducts;
	}
	
	public boolean isSubsetByProducts()
	{
		return this.subsetByProducts;
	}
	
	public void setSubsetByLanguage(boolean subsetByLanguage)
	{
		this.subsetByLanguage = subsetByLanguage;
	}
	
	public boolean isSubsetByLanguage()
	{
		return this.subsetByLanguage;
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
	 * The argument order is the reverse of the map's: newVolser is the key and oldVolser is the
	 * value.
	 */
	public void setOldVolser(String oldVolser, String newVolser)
	{
		oldVolsers.put(newVolser,oldVolser);	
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

	public String getSubsetOrderNumber() {
		return subsetOrderNumber;
	}

	public void setSubsetOrderNumber(String subsetOrderNumber) {
		this.subsetOrderNumber = subsetOrderNumber;
	}

	/**
	 * Reads a SubsetData from "resume3" in the download directory. On any read or class error the
	 * exception is logged and Globals.g_subsetData stays as it was.
	 */
	public static void loadSubsetData()
	{
		SubsetData subsetData = null;

		ObjectInputStream ois = null;
		try
		{
			ois = new ObjectInputStream(new FileInputStream(Utils.joinPath(
					Globals.g_downloadDir, "resume3")));
			subsetData = (SubsetData) ois.readObject();

			Logging.log.finer("Loaded subsetData from resume3 from thread "
					+ Thread.currentThread().getName());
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
			try
			{
				// If opening the stream failed, ois is still null here, and the resulting
				// exception is caught and logged below.
				ois.close();
			}
			catch (Exception e)
			{
				Logging.logStackTrace(e);
			}
		}

		if (subsetData != null)
		{
			Globals.g_subsetData = subsetData;
		}
	}
	
	/**
	 * Overwrites "resume3" with the serialized object; the static bundle is not written. I/O
	 * errors are logged and not passed to the caller.
	 */
	public static void saveSubsetData(SubsetData subsetData)
	{
		
		ObjectOutputStream oos = null;
		try
		{
			oos = new ObjectOutputStream(new FileOutputStream(Utils.joinPath(
					Globals.g_downloadDir, "resume3")));
			oos.writeObject(subsetData);

			Logging.log.finer("Saved subsetData to resume3 from thread "
					+ Thread.currentThread().getName());
		}
		catch (IOException e)
		{
			Logging.logStackTrace(e);
		}
		finally
		{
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
