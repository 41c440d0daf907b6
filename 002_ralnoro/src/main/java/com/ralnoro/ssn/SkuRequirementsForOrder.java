package com.ralnoro.ssn;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SkuRequirementsForOrder filters and extracts SKU require and required by
 * data.
 */
public class SkuRequirementsForOrder {

	/**
	 * Selects the per-platform lookup in getImmediateSkuRequirementSet; any other value falls
	 * through to the requirements branch.
	 */
	private static final int FIND_REQUIREMENTS = 0;
	private static final int FIND_REQUIRED_BYS = 1;

	/**
	 * Key under which requirements added with a null platform are stored; lookups always include
	 * it alongside the requested platform.
	 */
	public static final String ALL_PLATFORMS = "default";

	public static final String TRIGGERS_INSTALL = "triggers_install";
	public static final String BLOCKS_UNINSTALL = "blocks_uninstall";

	private static final String TRIGGERS_INSTALL_ELMT_NAME = "triggersInstall";
	private static final String TRIGGERS_AND_BLOCKS_ELMT_NAME = "req";

	/**
	 * Maps a requirement type to the child tag names loadSkuReqElement accepts. An install type
	 * reads both "req" and "triggersInstall" children, while uninstall reads only "req".
	 */
	private static final Map<String, List<String>> reqTypeToElementMap =
										new HashMap<String, List<String>>(2);

	/**
	 * Created lazily and shared by every instance; the check and assignment are unsynchronized, so
	 * two threads may each build one, which is harmless because the filter holds no state.
	 */
	private static SkuFilterIface includeEverythingSkuFilter;

	private OrderData order;
	private String requirementType;
	/**
	 * Outer key is the platform, or ALL_PLATFORMS when none is given.
	 */
	private Hashtable<String, PlatformRequirements> requirements =
				new Hashtable<String, PlatformRequirements>();

	static {
		reqTypeToElementMap.put(TRIGGERS_INSTALL,
			Arrays.asList(TRIGGERS_AND_BLOCKS_ELMT_NAME,
						  TRIGGERS_INSTALL_ELMT_NAME));
		reqTypeToElementMap.put(BLOCKS_UNINSTALL,
			Arrays.asList(TRIGGERS_AND_BLOCKS_ELMT_NAME));
	}


	/**
	 * <p>
	 * Constructor
	 * </p>
	 * @param order The order to use for processing requirements.
	 */
	public SkuRequirementsForOrder(OrderData order) {
		this.order = order;
		// With no type given, getRequires and getRequiredBy are asked for install triggers.
		requirementType = TRIGGERS_INSTALL;
	}

	/**
	 * <p>
	 * Constructor
	 * </p>
	 * @param order The order to use for processing requirements.
	 * @param type Reference this @see TRIGGERS_INSTALL and @see BLOCKS_UNINSTALL
	 */
	public SkuRequirementsForOrder(OrderData order, String type) {
		this.order = order;
		requirementType = type;
	}


	/**
	 * <p>
	 * 'req id' are considered to be indication that SKU dependencies 
	 * based on the type (@see reqType) and platform (@see platform).
	 * </p>
	 * The following metadata is used for uninstall and install requirements:<br>
	 * <b>
	*"<installRequirements>
	*    <sku id="<PRODCODE1>">
    *    	  <triggersInstall id="<ios code1>"/>
    *           ...
	*    	  <triggersInstall id="<ios codeN>"/>
	*    	  <req id="<ios code1>"/>
	*           ...
	*    	  <req id="<ios codeN>"/>
	*    </sku>
	*    <sku id="<PRODCODEN>">
    *    	  <triggersInstall id="<ios code1>"/>
    *           ...
	*    	  <triggersInstall id="<ios codeN>"/>
	*    	  <req id="<ios code1>"/>
	*           ...
	*    	  <req id="<ios codeN>"/>
	*    </sku>&nbsp;&nbsp;&nbsp;&nbsp;
	*</installRequirements>"<br>
	* </b> 
	* </p>
	* @param platform Used to determine the platform to search/filter.  This
	* maybe null to indicate ALL_PLATFORMS shall be searched/filtered.
	* @param root This element is used to extract SKU requires item(s) that
	* are based on the "sku" and "req" and "triggersInstall" tags.
	* @param reqType This is used to indicate what is being processed,
	* either TRIGGERS_INSTALL or BLOCKS_UNINSTALL.
	*/
	public void loadSkuReqElement(String platform, Element root, String reqType)
	{
		// getAttribute returns an empty string rather than null when "id" is absent, so the null
		// check below does not skip sku elements that lack an id.
		String oneSku = root.getAttribute("id");

		// A reqType not in the map yields null here, and the contains call then throws once the
		// first element child is reached.
		List<String> desiredElmtNames = reqTypeToElementMap.get(reqType);

		if (oneSku != null) {
			NodeList data = root.getChildNodes();
			if (data != null) {
				for (int i = 0; i < data.getLength(); i++) {
					// Text and comment nodes between tags are skipped; only element children carry
					// requirement ids.
					if (data.item(i).getNodeType() == Node.ELEMENT_NODE) {
						Element element = (Element) data.item(i);
						String elmtTagName = element.getTagName();
						if (desiredElmtNames.contains(elmtTagName))
							addRequirement(platform, oneSku,
								element.getAttribute("id"));
					}
				}
			}
		}
	}


	/**
	 * <p>
	 * 'req id' are considered to be indication that SKU dependencies 
	 * based on the type (@see reqType) for ALL_PLATFORMS.
	 * </p>
	 * The following metadata is used for uninstall and install requirements:<br>
	 * <b>
	*"<installRequirements>
	*    <sku id="<PRODCODE1>">
    *    	  <triggersInstall id="<ios code1>"/>
    *           ...
	*    	  <triggersInstall id="<ios codeN>"/>
	*    	  <req id="<ios code1>"/>
	*           ...
	*    	  <req id="<ios codeN>"/>
	*    </sku>
	*    <sku id="<PRODCODEN>">
    *    	  <triggersInstall id="<ios code1>"/>
    *           ...
	*    	  <triggersInstall id="<ios codeN>"/>
	*    	  <req id="<ios code1>"/>
	*           ...
	*    	  <req id="<ios codeN>"/>
	*    </sku>&nbsp;&nbsp;&nbsp;&nbsp;
	*</installRequirements>"<br>
	* </b> 
	* </p>
	* @param root This element is used to extract SKU requires item(s) that
	* are based on the "sku" and "req" and "triggersInstall" tags.
	* @param reqType This is used to indicate what is being processed,
	* either TRIGGERS_INSTALL or BLOCKS_UNINSTALL.
	*/

	public void loadSkuReqElement(Element root, String reqType) {
		// A null platform stores the requirements under ALL_PLATFORMS.
		loadSkuReqElement(null, root, reqType);
	}


	/**
	 * <p>
	 * loadSpsSkuDataReqs extracts the requires and required by sku
	 * relationships and adds these relationship to this SPS SKU
	 * requirements data structure.  An optional filter exists to
	 * exclude or translate SPS SKUs to something else.  The SPS SKUs
	 * hash codes are translated into SPS SKUs as part of the loading process.
	 * All SPS SKUs of the other side of the relationship are either
	 * translated or removed.  All of the requires and required by SKU
	 * associations that have an sku excluded by the filter are therefore
	 * lost.  In other words, there is no re-linking around the filtered
	 * sku to get to a non-filtered sku.
	 * </p>
	 * @param platform The platform code to use.
	 * @param spsSkuData The SPS SKU data to use.
	 * @param filter Use this optional SkuFilterIface to filter SPS SKUs.
	 * @see SkuFilterIface
	 */
	public void loadSpsSkuDataReqs(String platform, SpsSkuData spsSkuData,
												SkuFilterIface filter) {
		String prodCodeRequirements[] = spsSkuData.getRequires(requirementType,
															   platform);
		String prodCodeRequiredBys[] = spsSkuData.getRequiredBy(requirementType,
																platform);
		// When both lists are empty, the delta lookup and all order queries are skipped.
		if (prodCodeRequirements.length > 0 || prodCodeRequiredBys.length > 0) {

			/* For delta releases use the product code to get the
			   full SKU type SpsSkuData, if there is one
			*/
			if (spsSkuData.isDeltaRelease()) {
				// For a delta release the relationships are recorded against the full SKU type of
				// the same product code, so both delta and full entries share one key. If no full
				// type exists, the delta's own SPS SKU is used.
				SpsSkuData tryNonMaint =
					order.getSpsSkuDataForFullSkuTypes(
										spsSkuData.getProdCode(),
									    platform,
									    filter);

				if (tryNonMaint != null)
					spsSkuData = tryNonMaint;
			}

			for (String oneRequirement: prodCodeRequirements) {
				// Requirement product codes that the filter excludes or the order cannot resolve
				// come back null and drop out; no link is made around them.
				SpsSkuData oneReqSkuData =
					order.getSpsSkuDataForFullSkuTypes(oneRequirement,
													   platform,
													   filter);

				if (oneReqSkuData != null)
					addRequirement(platform,
								   spsSkuData.getSpsSku(),
								   oneReqSkuData.getSpsSku());
			}

			for (String oneRequiredBy: prodCodeRequiredBys) {
				SpsSkuData oneReqBySkuData =
					order.getSpsSkuDataForFullSkuTypes(oneRequiredBy,
													   platform,
													   filter);

				// Direction is reversed here, because the other SKU requires this one.
				if (oneReqBySkuData != null)
					addRequirement(platform,
								   oneReqBySkuData.getSpsSku(),
								   spsSkuData.getSpsSku());
			}
		}
	}

	/**
	 * <p>
	 * addRequirement will find or create an PlatformRequirements using the
	 * supplied platform key. Note: If the requiringSku or requiredSku
	 * is a null a no-op occurs.
	 * </p>
	 * @param platform The platform key to use, this may be null for all
	 * platforms
	 * @param requiringSku The SKU that requiresSku.
	 * @param requiredSku The SKU that is required by requiringSku.
	 */
	public void addRequirement(String platform, String requiringSku,
							   String requiredSku) {
		// Normalised before the null-SKU check, so a call that ends up a no-op still maps null to
		// ALL_PLATFORMS.
		if (platform == null)
			platform = ALL_PLATFORMS;

		// Null ids are skipped silently, which is how filtered-out SKUs fall away.
		if (requiringSku != null && requiredSku != null) {
			PlatformRequirements platformRequirements;

			platformRequirements = requirements.get(platform);

			if (platformRequirements == null) {
				platformRequirements = new PlatformRequirements();
				requirements.put(platform, platformRequirements);
			}

			platformRequirements.addRequirement(requiringSku, requiredSku);
		}
	}


	/**
	 * <p>
	 * addRequirement will use the ALL_PLATFORMS platform key.
	 * </p>
	 * @param requiringSku The SKU that requiresSku.
	 * @param requiredSku The SKU that is required by requiringSku.
	 */
	public void addRequirement(String requiringSku, String requiredSku) {
		addRequirement(null, requiringSku, requiredSku);
	}


	/**
	 * <p>
	 * getOrder
	 * </p>
	 * @return The order used internally for filtering.
	 */
	public OrderData getOrder() {
		return order;
	}


	/**
	 * <p>
	 * getType
	 * </p>
	 * This indicates of this class is for install or uninstall requirements.
	 * @return The type @see requirementType
	 */
	public String getType() {
		return requirementType;
	}


	/**
	 * <p>
	 * getImmediateSkuRequirements returns HashSet of SKU's that are directly
	 * required by passed sku. Only directly required by SKUs are returned.
	 * If none are found, then an empty HashSet is returned.
	 * </p>
	 * @param platform This is the platform of interest, this may be null.
	 * The ALL_PLATFORMS requirements are always considered.
	 * @param sku This is the SKU to process the requirements for.
	 * @param filter Use this optional SkuFilterIface to filter SPS SKUs.
	 * @return HashSet containing SKU's that are directly required by the sku.
	 */
	public HashSet<String> getImmediateSkuRequirements(String platform,
								String sku, SkuFilterIface filter) {
		return getImmediateSkuReqDriver(platform, sku, filter,
			FIND_REQUIREMENTS);
	}


	/**
	 * <p>
	 * getImmediateSkuRequiredBys returns HashSet of SKU's that directly
	 * need the passed sku. Only required by SKUs that directly requires the
	 * passed sku are returned. If none are found, then an empty HashSet is
	 * returned.
	 * </p>
	 * @param platform This is the platform of interest. The ALL_PLATFORMS
	 * 'required by' data are always considered.
	 * @param sku This is the SKU to process the required by for.
	 * @param filter Use this optional SkuFilterIface to filter SPS SKUs.
	 * @return HashSet containing SKUs that directly requires the passed sku.
	 */
	public HashSet<String> getImmediateSkuRequiredBys(String platform,
								String sku, SkuFilterIface filter) {
		return getImmediateSkuReqDriver(platform, sku, filter,
			FIND_REQUIRED_BYS);
	}

	/**
	 * <p>
	 * getImmediateSkuReqDriver dispatches into getImmediateSkuRequirementSet
	 * to get the sku prereqs or required bys. See @whatToFind to see
	 * what is being searched for.
	 * </p>
	 * @param platform This is the platform of interest. The ALL_PLATFORMS
	 * data are always considered.
	 * @param sku This is the SKU to process the requirements or required bys for.
	 * @param filter Use this optional SkuFilterIface to filter SPS SKUs.
	 * @param whatToFind This will either be FIND_REQUIREMENTS or FIND_REQUIRED_BYS
	 * depending what is being requested.
	 * @return HashSet containing SKUs directly required by, or directly
	 * requiring, the passed sku.
	 */
	private HashSet<String> getImmediateSkuReqDriver(String platform, String sku,
									SkuFilterIface filter, int whatToFind) {
		// Callers may pass null; the pass-through filter keeps every SKU unchanged.
		if (filter == null)
			filter = getIncludeEverythingSkuFilter();

		return getImmediateSkuRequirementSet(platform, sku, filter, whatToFind);
	}

	public static SkuFilterIface getIncludeEverythingSkuFilter() {
		if (includeEverythingSkuFilter == null)
			includeEverythingSkuFilter = new SkuFilterIface() {
				/**
				 * A no-op filter.
				 */
				public String getFilteredSku(String sku, OrderData order,
											String platform) {
					return sku;
				}

				/**
				 * Returns the SPS SKU of the passed data, or null.
				 */
				public String getFilteredSku(SpsSkuData spsSkuData, OrderData order,
								String platform) {
					String sku = null;
					if (spsSkuData != null)
						sku = spsSkuData.getSpsSku();
					return sku;
				}
			};
		return includeEverythingSkuFilter;
	}

	/**
	 * ALL_PLATFORMS is always included. A null platform gives only that one entry, and a platform
	 * equal to "default" is merged into it by the set.
	 */
	private HashSet<String> getCheckPlatforms(String platform) {
		HashSet<String> checkPlatforms = new HashSet<String>();

		checkPlatforms.add(ALL_PLATFORMS);
		if (platform != null)
			checkPlatforms.add(platform);

		return checkPlatforms;
	}


	private HashSet<String> getImmediateSkuRequirementSet(String platform,
								String sku, SkuFilterIface filter,
								int whatToFind) {
		HashSet<String> immediateSkus = new HashSet<String>();
		HashSet<String> checkPlatforms = getCheckPlatforms(platform);

		// The query platform, not checkPlatform, is given to the filter, so ALL_PLATFORMS entries
		// are filtered as if they belonged to the requested platform.
		for (String checkPlatform: checkPlatforms) {
			PlatformRequirements platformRequirements;

			platformRequirements = requirements.get(checkPlatform);
			if (platformRequirements != null) {
				if (whatToFind == FIND_REQUIRED_BYS)
					immediateSkus.addAll(
						platformRequirements.getImmediateSkuRequiredBys(sku,
						 													filter,
																			order,
																			platform));
				else
					immediateSkus.addAll(
						platformRequirements.getImmediateSkuRequires(sku,
																	 filter,
																	 order,
																	 platform));
			}
		}

		return immediateSkus;
	}

	/**
	 * <p>
	 * getFullSkuRequirements retuns all of the requirements for platoform
	 * and SKU. If none are found, then an empty HashSet is returned.
	 * </p>
	 * @param platform This is the platform of interest, this may be null.
	 * The ALL_PLATFORMS requirements are always considered.
	 * @param sku This is the SKU to process the required for requirements for.
	 * @param filter Use this optional SkuFilterIface to filter SPS SKUs.
	 * @return HashSet containing SKUs that the passed sku might indirectly
	 * require.
	 */
	public HashSet<String> getFullSkuRequirements(String platform,
			String sku, SkuFilterIface filter) {
		return getFullSkuReqDriver(platform, sku, filter, FIND_REQUIREMENTS);
	}


	/**
	 * <p>
	 * getFullSkuRequiredBys retuns all of the required by for platform
	 * and SKU. If none are found, then an empty HashSet is returned.
	 * </p>
	 * @param platform This is the platform of interest, this may be null.
	 * The ALL_PLATFORMS requirements are always considered.
	 * @param sku This is the SKU to process the required bys for.
	 * @param filter Use this optional SkuFilterIface to filter SPS SKUs.
	 * @return HashSet containing SKUs that might indirectly require the
	 * passed sku.
	 */
	public HashSet<String> getFullSkuRequiredBys(String platform,
			String sku, SkuFilterIface filter) {
		return getFullSkuReqDriver(platform, sku, filter, FIND_REQUIRED_BYS);
	}

	/**
	 * <p>
	 * getFullSkuReqDriver dispatches into buildFullSkuRequirementSet
	 * to get the sku prereqs or required bys. See @whatToFind to see
	 * what is being searched for.
	 * </p>
	 * @param platform This is the platform of interest. The ALL_PLATFORMS
	 * data are always considered.
	 * @param sku This is the SKU to process the requirements or required bys for.
	 * @param filter Use this optional SkuFilterIface to filter SPS SKUs.
	 * @param whatToFind This will either be FIND_REQUIREMENTS or
	 * FIND_REQUIRED_BYS depending what is being requested.
	 * @return HashSet containing SKUs indirectly required by, or indirectly
	 * requiring, the passed sku.
	 */
	private HashSet<String>getFullSkuReqDriver(String platform, String sku,
											SkuFilterIface filter,
											int whatToFind) {
		// The start SKU is marked seen before recursion so a cycle leading back to it stops there,
		// and it is removed afterwards so it is never reported as its own requirement. For
		// example, with A->B, B->A and B->C, starting at A returns {B, C}.
		HashSet<String> seenSkus = new HashSet<String>();

		if (filter == null)
			filter = getIncludeEverythingSkuFilter();

		seenSkus.add(sku);
		buildFullSkuRequirementSet(platform, sku, seenSkus, filter, whatToFind);
		seenSkus.remove(sku);

		return seenSkus;
	}


	/**
	 * Depth-first traversal that accumulates results in seenSkus; each SKU is expanded at most
	 * once, which bounds the work on cyclic data. Recursion depth grows with the longest
	 * dependency chain.
	 */
	private void buildFullSkuRequirementSet(String platform, String sku,
											HashSet<String> seenSkus,
											SkuFilterIface filter,
											int whatToFind) {
		HashSet<String> immediateSkus = getImmediateSkuRequirementSet(platform,
													sku, filter, whatToFind);
		for (String nextSku: immediateSkus) {
			if (!seenSkus.contains(nextSku)) {
				seenSkus.add(nextSku);
				buildFullSkuRequirementSet(platform, nextSku, seenSkus,
					filter, whatToFind);
			}
		}
	}

	/**
	 * Adjacency list for one platform: requiring SKU to its directly required SKUs. Duplicate
	 * edges collapse within the set.
	 */
	private class PlatformRequirements {
		private Hashtable<String, HashSet<String>> requirements;

		private PlatformRequirements() {
			requirements = new Hashtable<String, HashSet<String>>();
		}

		private void addRequirement(String requiringSku, String requiredSku) {
			if (requiringSku != null && requiredSku != null) {
				HashSet<String> knownReqs = requirements.get(requiringSku);

				if (knownReqs == null) {
					knownReqs = new HashSet<String>();
					requirements.put(requiringSku, knownReqs);
				}

				knownReqs.add(requiredSku);
			}
		}

		/**
		 * Required SKUs are translated through the filter, and any mapped to null are dropped, so
		 * the result may contain translated ids.
		 */
		private HashSet<String> getImmediateSkuRequires(String sku,
													SkuFilterIface filter,
													OrderData order,
													String platform) {
			HashSet<String> returnSet = new HashSet<String>();
			String filteredSku;
			HashSet<String> currSkuReqs = requirements.get(sku);

			if (currSkuReqs != null) {
				for (String required: currSkuReqs) {
					filteredSku = filter.getFilteredSku(required, order,
														platform);
					if (filteredSku != null)
						returnSet.add(filteredSku);
				}
			}

			return returnSet;
		}

		/**
		 * Scans every requirer, so the cost is linear in the number of stored edges. Requirers are
		 * kept only when the filter leaves them unchanged, while required ids are compared after
		 * filtering.
		 */
		private HashSet<String> getImmediateSkuRequiredBys(String sku,
													SkuFilterIface filter,
													OrderData order,
													String platform) {
			HashSet<String> returnSet = new HashSet<String>();

			if (sku != null) {
				for (String requirer: requirements.keySet()) {
					String filteredRequirer = filter.getFilteredSku(requirer, order,
																	platform);

					/*
					 * If the filteredRequirer is not equal because
					 * either it is null or changed, then don't process
					 * for the filtered requirer.
					 */
					 if (filteredRequirer != null &&
					 	 filteredRequirer.equals(requirer)) {
					 	HashSet<String> requireds = requirements.get(requirer);

					 	if (requireds != null) {
					 		Iterator<String> requiredsIt = requireds.iterator();
					 		boolean stillSearching = true;

					 		// Only the first match is needed, because returnSet is a set and holds
					 		// one copy of each requirer.
					 		while (requiredsIt.hasNext() && stillSearching) {
					 			String required = requiredsIt.next();
					 			String filteredRequired = filter.getFilteredSku(required,
					 															order,
					 															platform);
					 			if (sku.equals(filteredRequired)) {
					 				returnSet.add(filteredRequirer);

					 				/*
					 				 * The requirer has been found, so stop
					 				 * searching its requireds.
					 				 */
					 				stillSearching = false;
					 			}
					 		}
					 	}
					 }
				}
			}

			return returnSet;
		}
	}

}
