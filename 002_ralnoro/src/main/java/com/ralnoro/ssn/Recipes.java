package com.ralnoro.ssn;

import com.ralnoro.ssn.schema.recipes.gen.Recipe;
import com.ralnoro.ssn.schema.recipes.gen.SASRecipes;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

public class Recipes {
	private SSNResource bundle = new SSNResource(Recipes.class); // resource bundle

	private List<RecipeData> recipeList;  // list of recipes read from the SASRecipes.xml file
	private Set<String> allAltSkus;       // Complete list of alt skus on the order
	private HashMap<String, RecipeData> recipesById;  // recipes read from the SASRecipes.xml file, keyed by id
	private String selectedRecipeId;      // Selected recipe id


	public Recipes() {
		this.recipeList = new LinkedList<RecipeData>();
		this.allAltSkus = new HashSet<String>();
		this.recipesById = new HashMap<String, RecipeData>();
		this.selectedRecipeId = null;
	}

	public void initDefaultRecipes() {
		readRecipes();
		// With no recipes read, the alt sku set is not loaded and no recipe is selected, leaving
		// selectedRecipeId null.
		if (recipeList.isEmpty()) {
			return;
		}
		// Order information must be loaded before the expansion, since patterns are only matched
		// against the alt skus gathered here; an empty set makes every REQ pattern fail.
		loadOrderInformation();
		expandRulesToAltSkus();
		// The first recipe is selected even if it is not useable; callers relying on a useable
		// selection must check status() or recipeIDs().
		selectedRecipeId = recipeList.get(0).getId();
	}

	public void initCustomRecipes(String customRecipeFileName) {
		readRecipeFile(new File(customRecipeFileName));
		if (recipeList.isEmpty()) {
			return;
		}
		loadOrderInformation();
		expandRulesToAltSkus();
		selectedRecipeId = recipeList.get(0).getId();
	}	

	/**
	 * Return the status of the recipes based on the
	 * presence or absence of a valid order
	 * @return true of recipe data is available for the order
	 */
	public boolean status() {
		if (recipeList.isEmpty()) {
			return false;
		}
		if (!hasUseableRecipes()) {
			return false;
		}
		return true;
	}

	/**
	 * Return the default list of directories to search for
	 * SASRecipes.xml
	 * @return the list of directories to search
	 */
	private List<String> setRecipeDefaultSearchPath() {
		List<String> recipeSearchPaths = new ArrayList<String>();
		
		// Add in the product_data\<product>\recipes folder
		recipeSearchPaths.add(new File(Globals.g_deploymentData.getMediaRoot()
				+ File.separator + "product_data" + File.separator
				+ Globals.g_deploymentData.getNewestSpsSku("deploywiz", null, false).getSpsSku() 
				+ File.separator + "recipes").getAbsolutePath());
				
		return recipeSearchPaths;
	}

	/**
	 * Read a recipe file and add its recipes to the list of recipes
	 * @param recipeFile
	 */
	public void readRecipeFile(File recipeFile) {
		if (recipeFile.exists()) {
			JAXBElement<SASRecipes> element = parseRecipeXML(recipeFile);
			if (element != null) {
				saveRecipeXML(element);
				Logging.log.info("Found and read a recipe file at: " + recipeFile.getAbsolutePath());
			}
		}
	}


	/**
	 * Read all recipe files found in the given directories
	 * @param recipeSearchPaths
	 */
	public void readRecipes(List<String> recipeSearchPaths) {
		for (String recipePath : recipeSearchPaths) {
			File recipeFilePath = new File(recipePath);

			// Paths that do not exist or are not directories are skipped without error.
			if ((recipeFilePath != null) && (recipeFilePath.isDirectory())) {
				// Loop thru all the files in the folder
				for (File recipeFile : recipeFilePath.listFiles()) {
					// If it is a file and ends with .xml, then parse it for recipes
					if (recipeFile.isFile() && recipeFile.getAbsolutePath().endsWith(".xml")) {
						readRecipeFile(recipeFile);
					}
				}
			}
		}
	}


	/**
	 * Read all recipe files found in the default search paths
	 */
	public void readRecipes() {
		List<String> recipeDefaultSearchPaths = setRecipeDefaultSearchPath();
		readRecipes(recipeDefaultSearchPaths);
	}


	/**
	 * Remove all the recipe information 
	 */
	public void clearRecipes() {
		// Only the list is cleared; recipesById keeps its entries, so a later read merges them
		// back into the list and lookups by id still find them.
		recipeList.clear();
	}


	/**
	 * Load up all the known alt sku's based on the current order
	 */
	private void loadOrderInformation() {
		// The set is rebuilt from scratch so alt skus from a previously loaded order do not leak
		// into matching.
		allAltSkus.clear();

		OrderData orderData = Globals.g_deploymentData.getOrder(Globals.g_order);
		String[] volsers = orderData.getVolsers(orderData.getMediaType()); 
		for (int i = 0; i < volsers.length; i++) {
			VolserData volserData = Globals.g_deploymentData.getVolser(volsers[i]);
			String[] spsSkus = volserData.getSpsSkus(); 
			for (int j = 0; j < spsSkus.length; j++) { 
				// Only skus whose payload is included on the volser count as available on the
				// order.
				if (volserData.isPayloadIncluded(spsSkus[j])) {
					allAltSkus.add(spsSkus[j]);
				}
			}
		}
	}


	/**
	 * Parse the recipe data from the SASRecipes.xml file
	 * @param recipeFile
	 */
	private JAXBElement<SASRecipes> parseRecipeXML(File recipeFile) 
			throws RecipeDataException {
		JAXBElement<SASRecipes> element = null;
		JAXBContext jc;
		try {
			jc = JAXBContext.newInstance("com.ralnoro.ssn.schema.recipes.gen", Recipes.class.getClassLoader());

			Unmarshaller u = jc.createUnmarshaller();
			// Parse without DTDs or external entities
			XMLInputFactory xif = XMLInputFactory.newFactory();
			// DTD and external entity support are turned off so recipe files cannot pull in
			// outside content while being parsed.
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			try (InputStream in = new FileInputStream(recipeFile)) {
				XMLStreamReader xsr = xif.createXMLStreamReader(in);
				element = u.unmarshal(xsr, SASRecipes.class);
			}
			Logging.log.info("Recipe data: " 
					+ recipeFile.getName() + " Ver. " + element.getValue().getVersion().toString()
					+ " Generated: " + element.getValue().getUpdated()
					+ " [" + element.getValue().getTstamp().toString() + "]");
		} 
		catch (JAXBException e) {
			Logging.log.warning("Could not parse Hot Fix XML data");
			Logging.logStackTrace(e);
			throw new RecipeDataException(bundle.messageString("Recipes.JAXBFailed.txt"));
		}
		catch (Exception e) {
			Logging.log.warning("Could not parse Hot Fix XML data");
			Logging.logStackTrace(e);
			return null;
		}
		return element;
	}

	/**
	 * Load up the recipe data from the SASRecipes.xml file into an array of
	 * recipeData
	 * @param element
	 */
	private void saveRecipeXML (JAXBElement<SASRecipes> element) {
		RecipeData recipeData;
		for (Recipe recipe : element.getValue().getRecipe()) {
			// Load up the recipe data into a new recipeData object
			recipeData = new RecipeData();
			recipeData.setId(recipe.getId());
			recipeData.setDescription(recipe.getDescription());
			recipeData.setVersion(recipe.getVersion().intValue());
			recipeData.setStatus(recipe.getStatus());
			recipeData.setReq(recipe.getRequirements().getReq());
			recipeData.setNreq(recipe.getRequirements().getNreq());

			if (!"ACTIVE".equalsIgnoreCase(recipeData.getStatus())) {
				continue;
			}
			// If the recipe has an entry in the map, then check the version
			// and only record the latest version of the recipe
			RecipeData existingElement = recipesById.get(recipeData.getId());
			// A lower version already stored wins over nothing; an equal or higher version
			// replaces it, so among duplicates the last file read with the top version is kept.
			// Inactive recipes are skipped before this check, so they never displace an active
			// one.
			if ((existingElement != null)
					&& (existingElement.getVersion() > recipeData.getVersion())) {
				continue;
			}
			recipesById.put(recipeData.getId(), recipeData);
		}

		// recipesById accumulates across every file read, so the list is rebuilt from the whole
		// map each time rather than appended, keeping one entry per id. HashMap order decides
		// which recipe ends up first and so becomes the default selection.
		recipeList.clear();
		recipeList.addAll(recipesById.values());
	}
	
	
	/**
	 * Expand the REQ and NREQ into the matched AltSkus
	 */
	private void expandRulesToAltSkus() {
		for (RecipeData recipe : recipeList) {
			List<String> altskuMatches;
			
			altskuMatches = new LinkedList<String>();
			// A recipe starts as complete and is marked incomplete as soon as any REQ pattern
			// matches no alt sku on the order; NREQ patterns never affect this flag.
			recipe.setHasAllReq(true);
			for (String reqPtrns : recipe.getReq()) {
				List<String> matches = findMatches(reqPtrns);
				if (matches.isEmpty()) {
					recipe.setHasAllReq(false);
					Logging.log.fine("Missing match for: " + reqPtrns);
				} else {
					altskuMatches.addAll(matches);
				}
			}
			recipe.setRequiredAltSkus(altskuMatches);

			altskuMatches = new LinkedList<String>();
			for (String nreqPtrns : recipe.getNreq()) {
				altskuMatches.addAll(findMatches(nreqPtrns));
			}
			recipe.setNonRequiredAltSkus(altskuMatches);
		}
	}
	

	/**
	 * Return a list of alternate skus that match a specified 
	 * regular expression  
	 * @param re
	 */
	private List<String> findMatches(String re) {
		List<String> matches = new LinkedList<String>();
		// The pattern must match the whole alt sku, not a substring, because matches() is used;
		// for example "ABC.*" matches "ABC12" but "BC1" does not. An invalid pattern throws
		// PatternSyntaxException out of the expansion.
		Pattern reqPtrn = Pattern.compile(re);
		for (String orderAltSku : allAltSkus) {
	 		Matcher matcher_orderAltSku = reqPtrn.matcher(orderAltSku);
	 		if (matcher_orderAltSku.matches()) {
				matches.add(orderAltSku);
			}
		}
		return matches;
	}


	/**
	 * Return whether any of the parsed recipes is useable
	 * @return true if there is a useable recipe
	 */
	private boolean hasUseableRecipes() {
		for (RecipeData recipe : recipeList) {
			if (recipe.useable()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Get the list of all the useable recipe ids 
	 * @return List<String> listOfRecipeIds - a list of all useable recipe ids
	 */
	public List<String> recipeIDs () {
		List<String> listOfRecipeIds = new LinkedList<String>();
		
		for (RecipeData recipe : recipeList) {
			if (recipe.useable()) {
				listOfRecipeIds.add(recipe.getId());
			}
		}
		return listOfRecipeIds;
	}
	
	
	/**
	 * Return the short description of the recipe (first line only)
	 * @return String - the short description of the recipe
	 */
	public String recipeDescription (String recipeId) {
		RecipeData recipe = recipesById.get(recipeId);
		
		if (recipe != null) {
			List<String> desc = recipe.getDescription();
			if ((desc != null) && (!desc.isEmpty())) {
				return desc.get(0);
			}
		} 
		return null;
	}
		
		
	public List<String> getRecipeAltSkus(String recipeId) {
		List<String> listOfRecipeAltSkus = new LinkedList<String>();
	
		RecipeData recipe = recipesById.get(recipeId);
		// Null is returned both for an unknown id and for a recipe missing a required alt sku, so
		// callers treat either case as no recipe.
		if (recipe != null && recipe.isHasAllReq()) {
			listOfRecipeAltSkus.addAll(recipe.getRequiredAltSkus());
			listOfRecipeAltSkus.addAll(recipe.getNonRequiredAltSkus());
			return listOfRecipeAltSkus;
		} 
		return null;
	}		

	
	/**
	 * Exception for problems with the parsing of recipe data
	 */
	protected class RecipeDataException  extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public RecipeDataException(String translatedMsg) {
			super(translatedMsg);
		}
	}


	public String getSelectedRecipeId() {
		return selectedRecipeId;
	}

	public void setSelectedRecipeId(String selectedRecipeId) {
		this.selectedRecipeId = selectedRecipeId;
	}


	/**
	 * Return true if the alt sku is in the 
	 * recipe (REQ or NREQ) for the selected recipe
	 * @param altSkuToTest
	 * @return true if the alt sku is in the selected recipe
	 */
	public boolean isAltSkuInRecipe(String altSkuToTest) {
		List<String> altskus = getRecipeAltSkus(getSelectedRecipeId());
		if ((altskus != null) && (altskus.contains(altSkuToTest))) {
			return true;
		}
		return false;
	}


	/** Sets the selection of alt skus in the list based on the recipeData
	 * @param listData
	 */
	public void loadRecipeData(ArrayList<DepotSubsetListData> listData) {
		List<String> recipeAltSkus = this.getRecipeAltSkus(this.getSelectedRecipeId());
		for (DepotSubsetListData item :  listData) {
			item.setSelectedByUser(false);
			// Every item is cleared first, so with no usable selected recipe all items end up
			// unselected.
			if (recipeAltSkus == null) {
				continue;
			}
			Set<String> orderAltSkus = item.getAltSkus();
			for (String recipeAltSku : recipeAltSkus) {
				// If the recipe alt sku is in the list of alt skus from the order
				if (orderAltSkus.contains(recipeAltSku)) {
					item.setSelectedByUser(true);
					// Stop processing this order item and drop to the next
					break;
				}
			}
		}
	}
}
