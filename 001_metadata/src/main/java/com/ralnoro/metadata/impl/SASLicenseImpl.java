package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.DeployedComponent;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.SASLicense;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * SASLicenseImpl implements the SASLicense interface.
 */
@Deprecated
public class SASLicenseImpl
	extends PrimaryTypeImpl
	implements SASLicense { 

    //Local attributes
	/**
	 * Max length of CPUModelName.
	 */
	protected final int CPUModelNameMaxLength = 16;
	/**
	 * Max length of CPUModelNumber.
	 */
	protected final int CPUModelNumberMaxLength = 16;
	/**
	 * Max length of CPUSerialNumber.
	 */
	protected final int CPUSerialNumberMaxLength = 16;
	/**
	 * Max length of LanguageCode.
	 */
	protected final int LanguageCodeMaxLength = 2;
	/**
	 * Max length of Language.
	 */
	protected final int LanguageMaxLength = 128;
	/**
	 * Max length of ProductName.
	 */
	protected final int ProductNameMaxLength = 128;

	protected double Expiration = 0;
	protected int ExpirationState = 0;
	protected String CPUModelName = "";
	protected int CPUModelNameState = 0;
	protected String CPUModelNumber = "";
	protected int CPUModelNumberState = 0;
	protected String CPUSerialNumber = "";
	protected int CPUSerialNumberState = 0;
	protected String LanguageCode = "";
	protected int LanguageCodeState = 0;
	protected String Language = "";
	protected int LanguageState = 0;
	protected int ProductCode = 0;
	protected int ProductCodeState = 0;
	protected String ProductName = "";
	protected int ProductNameState = 0;
	protected AssociationList LicensedComponents;

    
    /**
     * Constructor for SASLicenseImpl object.
     **/
	public SASLicenseImpl() { 
		super();
	}

	/**
	 *  Initialize required objects for this object type...even if the objects don't exist,
	 *  initialize them so they exist.
	 */
	public void initializeRequiredObjects(){
		super.initializeRequiredObjects();
	}
	
	/**
	 * Initialize predefined objects for this object as necessary.
	 */
	public void initializePredObjects(){
		super.initializePredObjects();
		
		// LicensedComponents is registered as a predefined association. This matches the
		// setIsPredAssoc(true) calls applied to its list.
		predObjects.add("LicensedComponents");
	}

	/**
	 * Used resets all the object state values and sets it's state to NOT_STATE_LOADED.
	 */
	public void resetStates(){
		super.resetStates();

		// An attribute that was never loaded (0) stays 0. Any loaded or changed attribute drops to
		// 2, so later getters see it as loaded but not dirty, and getUpdatedAttrs() no longer
		// sends it.
		if (ExpirationState != 0){
			setExpirationState(2);
		}
		if (CPUModelNameState != 0){
			setCPUModelNameState(2);
		}
		if (CPUModelNumberState != 0){
			setCPUModelNumberState(2);
		}
		if (CPUSerialNumberState != 0){
			setCPUSerialNumberState(2);
		}
		if (LanguageCodeState != 0){
			setLanguageCodeState(2);
		}
		if (LanguageState != 0){
			setLanguageState(2);
		}
		if (ProductCodeState != 0){
			setProductCodeState(2);
		}
		if (ProductNameState != 0){
			setProductNameState(2);
		}

		// Reset associations
		if (LicensedComponents != null){
			// Association lists are reset through their own resetState rather than the attribute
			// state codes.
			LicensedComponents.resetState(1,true);
		}

		// Reset Object State
		setState(0);
	} //resetStates

	/**
	 * Create map of attributes and their values for this object.
	 *
	 * @return Map - HashMap containing attributes name and value for this object.
	 */
	public Map<String, String> getAttrs(){
		MapPool.instance();
		// The map comes from the shared MapPool rather than a new allocation. Callers receive a
		// pooled map.
		Map<String, String> attribute_map = MapPool.getMap();  //Get map from the pool
		
		//Add attributes
		attribute_map.put("Name", m_strName); //Method from super
		attribute_map.put("Desc", m_strDesc); //Method from super
		// Id, the creation and update times, and the user access values are always supplied so the
		// client has a full picture, even though the client cannot edit them.
		attribute_map.put("Id", m_strFQID);  //This isn't editable, but we supply anyway to client
		attribute_map.put("MetadataCreated", m_strMetadataCreated); //This isn't editable, but we supply anyway to client
		attribute_map.put("MetadataUpdated", m_strMetadataUpdated); //This isn't editable, but we supply anyway to client
		
		//User access attributes
		attribute_map.put("LockedBy",LockedBy); //This isn't editable, but we supply anyway to client
		attribute_map.put("ChangeState",ChangeState); //This isn't editable, but we supply anyway to client
		attribute_map.put("UsageVersion",Double.toString(UsageVersion)); //This isn't editable, but we supply anyway to client
		attribute_map.put("PublicType",PublicType); //This isn't editable, but we supply anyway to client
		attribute_map.put("IsHidden",Converter.toString(IsHidden)); //This isn't editable, but we supply anyway to client
		// Numbers are sent as text. Expiration uses Double.toString, so 0 becomes "0.0".
		// setExpiration(String) reads that text back.
		attribute_map.put("Expiration",Double.toString(Expiration));
		attribute_map.put("CPUModelName",CPUModelName);
		attribute_map.put("CPUModelNumber",CPUModelNumber);
		attribute_map.put("CPUSerialNumber",CPUSerialNumber);
		attribute_map.put("LanguageCode",LanguageCode);
		attribute_map.put("Language",Language);
		attribute_map.put("ProductCode",Converter.toString(ProductCode));
		attribute_map.put("ProductName",ProductName);
		return attribute_map;
		
	} //getAttrs
		
    /**
     * Set attributes for this object.
     *
     * @param attrMap - Map containing attributes name and value for this object.
     */
	public void setAttrs(Map<String, MdObjectAttribute> attrMap){
		// A key missing from attrMap leaves that attribute untouched. Only the names present are
		// applied, each with the state it came with.
		MdObjectAttribute name = attrMap.get("Name");
		if (name != null) {
			setName(name.getAttributeValue(),name.getAttributeState());
		}
		name = null;
		MdObjectAttribute desc = attrMap.get("Desc");
		if (desc != null) {
			setDesc(desc.getAttributeValue(),desc.getAttributeState());
		}
		desc = null;
		MdObjectAttribute id = attrMap.get("Id");
		if (id != null) {
			setId(id.getAttributeValue(),id.getAttributeState());
		}
		id = null;
		MdObjectAttribute created = attrMap.get("MetadataCreated");
		if (created != null) {
			setMetadataCreated(created.getAttributeValue(),created.getAttributeState());
		}
		created = null;
		MdObjectAttribute updated = attrMap.get("MetadataUpdated");
		if (updated != null) {
			setMetadataUpdated(updated.getAttributeValue(),updated.getAttributeState());
		}
		updated = null;
		//User access attributes
		MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
		if (LockedByAttr != null) {
			setLockedBy(LockedByAttr.getAttributeValue(),LockedByAttr.getAttributeState());
		}
		LockedByAttr = null;
		MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
		if (ChangeStateAttr != null) {
			setChangeState(ChangeStateAttr.getAttributeValue(),ChangeStateAttr.getAttributeState());
		}
		ChangeStateAttr = null;
		MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
		if (UsageVersionAttr != null) {
			setUsageVersion(UsageVersionAttr.getAttributeValue(),UsageVersionAttr.getAttributeState());
		}
		UsageVersionAttr = null;
		MdObjectAttribute PublicTypeAttr = attrMap.get("PublicType");
		if (PublicTypeAttr != null) {
			setPublicType(PublicTypeAttr.getAttributeValue(),PublicTypeAttr.getAttributeState());
		}
		PublicTypeAttr = null;
		MdObjectAttribute IsHiddenAttr = attrMap.get("IsHidden");
		if (IsHiddenAttr != null) {
			setIsHidden(IsHiddenAttr.getAttributeValue(),IsHiddenAttr.getAttributeState());
		}
		IsHiddenAttr = null;
		// These go through the (String, int) setters. Empty values therefore become 0 for
		// Expiration and ProductCode, and the state passed in decides whether the object is marked
		// changed.
		MdObjectAttribute ExpirationAttr = attrMap.get("Expiration");
		if (ExpirationAttr != null){
			setExpiration(ExpirationAttr.getAttributeValue(), ExpirationAttr.getAttributeState());
		}
		ExpirationAttr = null;
		MdObjectAttribute CPUModelNameAttr = attrMap.get("CPUModelName");
		if (CPUModelNameAttr != null){
			setCPUModelName(CPUModelNameAttr.getAttributeValue(), CPUModelNameAttr.getAttributeState());
		}
		CPUModelNameAttr = null;
		MdObjectAttribute CPUModelNumberAttr = attrMap.get("CPUModelNumber");
		if (CPUModelNumberAttr != null){
			setCPUModelNumber(CPUModelNumberAttr.getAttributeValue(), CPUModelNumberAttr.getAttributeState());
		}
		CPUModelNumberAttr = null;
		MdObjectAttribute CPUSerialNumberAttr = attrMap.get("CPUSerialNumber");
		if (CPUSerialNumberAttr != null){
			setCPUSerialNumber(CPUSerialNumberAttr.getAttributeValue(), CPUSerialNumberAttr.getAttributeState());
		}
		CPUSerialNumberAttr = null;
		MdObjectAttribute LanguageCodeAttr = attrMap.get("LanguageCode");
		if (LanguageCodeAttr != null){
			setLanguageCode(LanguageCodeAttr.getAttributeValue(), LanguageCodeAttr.getAttributeState());
		}
		LanguageCodeAttr = null;
		MdObjectAttribute LanguageAttr = attrMap.get("Language");
		if (LanguageAttr != null){
			setLanguage(LanguageAttr.getAttributeValue(), LanguageAttr.getAttributeState());
		}
		LanguageAttr = null;
		MdObjectAttribute ProductCodeAttr = attrMap.get("ProductCode");
		if (ProductCodeAttr != null){
			setProductCode(ProductCodeAttr.getAttributeValue(), ProductCodeAttr.getAttributeState());
		}
		ProductCodeAttr = null;
		MdObjectAttribute ProductNameAttr = attrMap.get("ProductName");
		if (ProductNameAttr != null){
			setProductName(ProductNameAttr.getAttributeValue(), ProductNameAttr.getAttributeState());
		}
		ProductNameAttr = null;
	} //setAttrs

    /**
     * Create map of updated attributes for this object...return ONLY updated values.
     *
     * @return Map - HashMap containing attributes name and value for this object.
     */
	public Map<String, String> getUpdatedAttrs(){
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap(); //Get map from the pool
		
		//Add attributes
		if (m_strNameState == 1) {
			attribute_map.put("Name",m_strName); //Method from super
		}
		if (m_strDescState == 1) {
			attribute_map.put("Desc", m_strDesc); //Method from super
		}
		
		//User access attributes
		if (LockedByState == 1) {
			attribute_map.put("LockedBy",LockedBy);
		}
		if (ChangeStateState == 1) {
			attribute_map.put("ChangeState",ChangeState);
		}
		if (UsageVersionState == 1) {
			attribute_map.put("UsageVersion",Double.toString(UsageVersion));
		}
		if (PublicTypeState == 1) {
			attribute_map.put("PublicType",PublicType);
		}
		if (IsHiddenState == 1) {
			attribute_map.put("IsHidden",Converter.toString(IsHidden));
		}
		if (ExpirationState == 1) {
			attribute_map.put("Expiration",Double.toString(Expiration));
		}
		if (CPUModelNameState == 1) {
			attribute_map.put("CPUModelName",CPUModelName);
		}
		if (CPUModelNumberState == 1) {
			attribute_map.put("CPUModelNumber",CPUModelNumber);
		}
		if (CPUSerialNumberState == 1) {
			attribute_map.put("CPUSerialNumber",CPUSerialNumber);
		}
		if (LanguageCodeState == 1) {
			attribute_map.put("LanguageCode",LanguageCode);
		}
		if (LanguageState == 1) {
			attribute_map.put("Language",Language);
		}
		if (ProductCodeState == 1) {
			attribute_map.put("ProductCode",Converter.toString(ProductCode));
		}
		if (ProductNameState == 1) {
			attribute_map.put("ProductName",ProductName);
		}
		return attribute_map;
	} //getUpdatedAttrs
		
    /**
     * Create map of attribute states for this object.
     *
     * @return Map - HashMap containing attributes name and state for this object.
     */
	public Map<String, Integer> getAttrsStates(){
		MapPool.instance();
		Map<String, Integer> attribute_map = MapPool.getMap();  //Get map from the pool
		
		//Add attributes
		attribute_map.put("Name", Converter.toInteger(m_strNameState)); //Method from super
		attribute_map.put("Desc", Converter.toInteger(m_strDescState)); //Method from super
		// Id always reports state 2, whatever its stored state is.
		attribute_map.put("Id", Converter.toInteger(2));  //This isn't editable, but we supply anyway
		attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState)); //This isn't editable, but we supply anyway
		attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState)); //This isn't editable, but we supply anyway
		//User access attributes
		attribute_map.put("LockedBy",Converter.toInteger(LockedByState)); //This isn't editable, but we supply anyway
		attribute_map.put("ChangeState",Converter.toInteger(ChangeStateState)); //This isn't editable, but we supply anyway
		attribute_map.put("UsageVersion",Converter.toInteger(UsageVersionState)); //This isn't editable, but we supply anyway
		attribute_map.put("PublicType",Converter.toInteger(PublicTypeState)); //This isn't editable, but we supply anyway
		attribute_map.put("IsHidden",Converter.toInteger(IsHiddenState)); //This isn't editable, but we supply anyway
		attribute_map.put("Expiration",Converter.toInteger(ExpirationState));
		attribute_map.put("CPUModelName",Converter.toInteger(CPUModelNameState));
		attribute_map.put("CPUModelNumber",Converter.toInteger(CPUModelNumberState));
		attribute_map.put("CPUSerialNumber",Converter.toInteger(CPUSerialNumberState));
		attribute_map.put("LanguageCode",Converter.toInteger(LanguageCodeState));
		attribute_map.put("Language",Converter.toInteger(LanguageState));
		attribute_map.put("ProductCode",Converter.toInteger(ProductCodeState));
		attribute_map.put("ProductName",Converter.toInteger(ProductNameState));
		return attribute_map;
	} //getAttrsStates

	///////////////////////////////////////////
	// Associations
	///////////////////////////////////////////
	
	/**
	 * Get all the associations for this object.
	 * 
	 * @return Map - Map containing the Associations and their names.
	 **/
	public Map<String, AssociationList> getAssocs(){
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();  //Get map from the pool

		//Add associations
		association_map.put("Changes",Changes);
		association_map.put("CustomAssociations",CustomAssociations);
		association_map.put("FavoritesContainers",FavoritesContainers);
		association_map.put("Keywords",Keywords);
		// The key here is the singular "LicensedComponent" because setMdObjectAssociation and
		// getMdObjectAssociation dispatch on that name. The field itself is plural.
		association_map.put("LicensedComponent",LicensedComponents);
		association_map.put("Notes",Notes);
		association_map.put("Prompts",Prompts);
		association_map.put("ReferencedObjects",ReferencedObjects);
		association_map.put("TargetTransformations",TargetTransformations);
		// TSObjectNamespace, UsingPrototype and PrimaryPropertyGroup also use singular keys that
		// must match the dispatch names below.
		association_map.put("TSObjectNamespace",TSObjectNamespaces);
		association_map.put("UsingPrototype",UsingPrototypes);
		association_map.put("AccessControls",AccessControls);
		association_map.put("Documents",Documents);
		association_map.put("Extensions",Extensions);
		association_map.put("ExternalIdentities",ExternalIdentities);
		association_map.put("Groups",Groups);
		association_map.put("Implementors",Implementors);
		association_map.put("LocalizedAttributes",LocalizedAttributes);
		association_map.put("PrimaryPropertyGroup",PrimaryPropertyGroups);
		association_map.put("Properties",Properties);
		association_map.put("PropertySets",PropertySets);
		association_map.put("ResponsibleParties",ResponsibleParties);
		association_map.put("SourceTransformations",SourceTransformations);
		association_map.put("SpecSourceTransformations",SpecSourceTransformations);
		association_map.put("SpecTargetTransformations",SpecTargetTransformations);
		association_map.put("Timestamps",Timestamps);
		association_map.put("Trees",Trees);
		association_map.put("UsedByPrototypes",UsedByPrototypes);
		association_map.put("Variables",Variables);
		return association_map;
	} //getAssocs

	/**
	 * Get all the associations that have been populated for this object (not necessarily populated from server).
	 * 
	 * @return Map - Map containing the Associations and their names that have been populated.
	 **/
	public Map<String, AssociationList> getPopulatedAssocs(){
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();  //Get map from the pool

		//Add associations
		if (Changes != null){
			association_map.put("Changes",Changes);
		}
		if (CustomAssociations != null){
			association_map.put("CustomAssociations",CustomAssociations);
		}
		if (FavoritesContainers != null){
			association_map.put("FavoritesContainers",FavoritesContainers);
		}
		if (Keywords != null){
			association_map.put("Keywords",Keywords);
		}
		if (LicensedComponents != null){
			association_map.put("LicensedComponent",LicensedComponents);
		}
		if (Notes != null){
			association_map.put("Notes",Notes);
		}
		if (Prompts != null){
			association_map.put("Prompts",Prompts);
		}
		if (ReferencedObjects != null){
			association_map.put("ReferencedObjects",ReferencedObjects);
		}
		if (TargetTransformations != null){
			association_map.put("TargetTransformations",TargetTransformations);
		}
		if (TSObjectNamespaces != null){
			association_map.put("TSObjectNamespace",TSObjectNamespaces);
		}
		if (UsingPrototypes != null){
			association_map.put("UsingPrototype",UsingPrototypes);
		}
		if (AccessControls != null){
			association_map.put("AccessControls",AccessControls);
		}
		if (Documents != null){
			association_map.put("Documents",Documents);
		}
		if (Extensions != null){
			association_map.put("Extensions",Extensions);
		}
		if (ExternalIdentities != null){
			association_map.put("ExternalIdentities",ExternalIdentities);
		}
		if (Groups != null){
			association_map.put("Groups",Groups);
		}
		if (Implementors != null){
			association_map.put("Implementors",Implementors);
		}
		if (LocalizedAttributes != null){
			association_map.put("LocalizedAttributes",LocalizedAttributes);
		}
		if (PrimaryPropertyGroups != null){
			association_map.put("PrimaryPropertyGroup",PrimaryPropertyGroups);
		}
		if (Properties != null){
			association_map.put("Properties",Properties);
		}
		if (PropertySets != null){
			association_map.put("PropertySets",PropertySets);
		}
		if (ResponsibleParties != null){
			association_map.put("ResponsibleParties",ResponsibleParties);
		}
		if (SourceTransformations != null){
			association_map.put("SourceTransformations",SourceTransformations);
		}
		if (SpecSourceTransformations != null){
			association_map.put("SpecSourceTransformations",SpecSourceTransformations);
		}
		if (SpecTargetTransformations != null){
			association_map.put("SpecTargetTransformations",SpecTargetTransformations);
		}
		if (Timestamps != null){
			association_map.put("Timestamps",Timestamps);
		}
		if (Trees != null){
			association_map.put("Trees",Trees);
		}
		if (UsedByPrototypes != null){
			association_map.put("UsedByPrototypes",UsedByPrototypes);
		}
		if (Variables != null){
			association_map.put("Variables",Variables);
		}
		return association_map;
	} //getPopulatedAssocs

	/**
	 * Set an MdObject Association.
	 * 
	 * @param inList - Association to set.
	 **/
	public void setMdObjectAssociation(AssociationList inList) {
		// The association name must match one of the keys used in getAssocs(). An unknown name is
		// only logged and the list is dropped.
		String associationName = inList.getAssociationName();
		if (associationName.equals("Changes")) {
			setChanges(inList);
		} else if (associationName.equals("CustomAssociations")) {
			setCustomAssociations(inList);
		} else if (associationName.equals("FavoritesContainers")) {
			setFavoritesContainers(inList);
		} else if (associationName.equals("Keywords")) {
			setKeywords(inList);
		} else if (associationName.equals("LicensedComponent")) {
			setLicensedComponents(inList);
		} else if (associationName.equals("Notes")) {
			setNotes(inList);
		} else if (associationName.equals("Prompts")) {
			setPrompts(inList);
		} else if (associationName.equals("ReferencedObjects")) {
			setReferencedObjects(inList);
		} else if (associationName.equals("TargetTransformations")) {
			setTargetTransformations(inList);
		} else if (associationName.equals("TSObjectNamespace")) {
			setTSObjectNamespaces(inList);
		} else if (associationName.equals("UsingPrototype")) {
			setUsingPrototypes(inList);
		} else if (associationName.equals("AccessControls")) {
			setAccessControls(inList);
		} else if (associationName.equals("Documents")) {
			setDocuments(inList);
		} else if (associationName.equals("Extensions")) {
			setExtensions(inList);
		} else if (associationName.equals("ExternalIdentities")) {
			setExternalIdentities(inList);
		} else if (associationName.equals("Groups")) {
			setGroups(inList);
		} else if (associationName.equals("Implementors")) {
			setImplementors(inList);
		} else if (associationName.equals("LocalizedAttributes")) {
			setLocalizedAttributes(inList);
		} else if (associationName.equals("PrimaryPropertyGroup")) {
			setPrimaryPropertyGroups(inList);
		} else if (associationName.equals("Properties")) {
			setProperties(inList);
		} else if (associationName.equals("PropertySets")) {
			setPropertySets(inList);
		} else if (associationName.equals("ResponsibleParties")) {
			setResponsibleParties(inList);
		} else if (associationName.equals("SourceTransformations")) {
			setSourceTransformations(inList);
		} else if (associationName.equals("SpecSourceTransformations")) {
			setSpecSourceTransformations(inList);
		} else if (associationName.equals("SpecTargetTransformations")) {
			setSpecTargetTransformations(inList);
		} else if (associationName.equals("Timestamps")) {
			setTimestamps(inList);
		} else if (associationName.equals("Trees")) {
			setTrees(inList);
		} else if (associationName.equals("UsedByPrototypes")) {
			setUsedByPrototypes(inList);
		} else if (associationName.equals("Variables")) {
			setVariables(inList);
		} else {
			Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
		}
	} //setMdObjectAssociation

	/**
	 * Get an MdObject Association.
	 * 
	 * @param associationName - Association to get.
	 *
	 * @return AssociationList - The association list for the name, or null if there is none.
	 **/
	public AssociationList getMdObjectAssociation(String associationName) throws MdException {
		if (associationName.equals("Changes")) {
			// Each lookup passes false, so it never contacts the server. An association that was
			// never loaded comes back as an empty local list, not as a server fetch.
			return getChanges(false);
		} else if (associationName.equals("CustomAssociations")) {
			return getCustomAssociations(false);
		} else if (associationName.equals("FavoritesContainers")) {
			return getFavoritesContainers(false);
		} else if (associationName.equals("Keywords")) {
			return getKeywords(false);
		} else if (associationName.equals("LicensedComponent")) {
			return getLicensedComponents(false);
		} else if (associationName.equals("Notes")) {
			return getNotes(false);
		} else if (associationName.equals("Prompts")) {
			return getPrompts(false);
		} else if (associationName.equals("ReferencedObjects")) {
			return getReferencedObjects(false);
		} else if (associationName.equals("TargetTransformations")) {
			return getTargetTransformations(false);
		} else if (associationName.equals("TSObjectNamespace")) {
			return getTSObjectNamespaces(false);
		} else if (associationName.equals("UsingPrototype")) {
			return getUsingPrototypes(false);
		} else if (associationName.equals("AccessControls")) {
			return getAccessControls(false);
		} else if (associationName.equals("Documents")) {
			return getDocuments(false);
		} else if (associationName.equals("Extensions")) {
			return getExtensions(false);
		} else if (associationName.equals("ExternalIdentities")) {
			return getExternalIdentities(false);
		} else if (associationName.equals("Groups")) {
			return getGroups(false);
		} else if (associationName.equals("Implementors")) {
			return getImplementors(false);
		} else if (associationName.equals("LocalizedAttributes")) {
			return getLocalizedAttributes(false);
		} else if (associationName.equals("PrimaryPropertyGroup")) {
			return getPrimaryPropertyGroups(false);
		} else if (associationName.equals("Properties")) {
			return getProperties(false);
		} else if (associationName.equals("PropertySets")) {
			return getPropertySets(false);
		} else if (associationName.equals("ResponsibleParties")) {
			return getResponsibleParties(false);
		} else if (associationName.equals("SourceTransformations")) {
			return getSourceTransformations(false);
		} else if (associationName.equals("SpecSourceTransformations")) {
			return getSpecSourceTransformations(false);
		} else if (associationName.equals("SpecTargetTransformations")) {
			return getSpecTargetTransformations(false);
		} else if (associationName.equals("Timestamps")) {
			return getTimestamps(false);
		} else if (associationName.equals("Trees")) {
			return getTrees(false);
		} else if (associationName.equals("UsedByPrototypes")) {
			return getUsedByPrototypes(false);
		} else if (associationName.equals("Variables")) {
			return getVariables(false);
		} else {
			// An unknown name is logged and returns null instead of throwing. Callers must handle
			// null.
			Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
			return null;
		}
	} //getMdObjectAssociation

	/**
	 * Get all the associations for this object.
	 *
	 * @return Map - Map containing the Associations and their names.
	 **/
	public Map<String, AssociationList> getAssocsWA(){
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();  //Get map from the pool

		//Add associations
		association_map.put("Changes",Changes);
		association_map.put("CustomAssociations",CustomAssociations);
		association_map.put("FavoritesContainers",FavoritesContainers);
		association_map.put("Keywords",Keywords);
		// Unlike getAssocs(), this map is keyed by the plural field names, for example
		// "LicensedComponents" and "TSObjectNamespaces". Those keys are not accepted by
		// setMdObjectAssociation.
		association_map.put("LicensedComponents",LicensedComponents);
		association_map.put("Notes",Notes);
		association_map.put("Prompts",Prompts);
		association_map.put("ReferencedObjects",ReferencedObjects);
		association_map.put("TargetTransformations",TargetTransformations);
		association_map.put("TSObjectNamespaces",TSObjectNamespaces);
		association_map.put("UsingPrototypes",UsingPrototypes);
		association_map.put("AccessControls",AccessControls);
		association_map.put("Documents",Documents);
		association_map.put("Extensions",Extensions);
		association_map.put("ExternalIdentities",ExternalIdentities);
		association_map.put("Groups",Groups);
		association_map.put("Implementors",Implementors);
		association_map.put("LocalizedAttributes",LocalizedAttributes);
		association_map.put("PrimaryPropertyGroups",PrimaryPropertyGroups);
		association_map.put("Properties",Properties);
		association_map.put("PropertySets",PropertySets);
		association_map.put("ResponsibleParties",ResponsibleParties);
		association_map.put("SourceTransformations",SourceTransformations);
		association_map.put("SpecSourceTransformations",SpecSourceTransformations);
		association_map.put("SpecTargetTransformations",SpecTargetTransformations);
		association_map.put("Timestamps",Timestamps);
		association_map.put("Trees",Trees);
		association_map.put("UsedByPrototypes",UsedByPrototypes);
		association_map.put("Variables",Variables);
		return association_map;
	} //getAssocsWA


	
	///////////////////////////////////////////
	// Attributes
	///////////////////////////////////////////

	//Local Attributes

	public double getExpiration() {
		// Reading any attribute first calls populateAttributes with that attribute's state, so a
		// value that has not been loaded can be fetched before it is returned.
		populateAttributes(ExpirationState);
		return Expiration;
	}
	public int getExpirationState() {
		return ExpirationState;
	}
	public String getCPUModelName() {
		populateAttributes(CPUModelNameState);
		return CPUModelName;
	}
	public int getCPUModelNameState() {
		return CPUModelNameState;
	}
	public int getCPUModelNameMaxLength() {
		return CPUModelNameMaxLength;
	}
	public String getCPUModelNumber() {
		populateAttributes(CPUModelNumberState);
		return CPUModelNumber;
	}
	public int getCPUModelNumberState() {
		return CPUModelNumberState;
	}
	public int getCPUModelNumberMaxLength() {
		return CPUModelNumberMaxLength;
	}
	public String getCPUSerialNumber() {
		populateAttributes(CPUSerialNumberState);
		return CPUSerialNumber;
	}
	public int getCPUSerialNumberState() {
		return CPUSerialNumberState;
	}
	public int getCPUSerialNumberMaxLength() {
		return CPUSerialNumberMaxLength;
	}
	public String getLanguageCode() {
		populateAttributes(LanguageCodeState);
		return LanguageCode;
	}
	public int getLanguageCodeState() {
		return LanguageCodeState;
	}
	public int getLanguageCodeMaxLength() {
		return LanguageCodeMaxLength;
	}
	public String getLanguage() {
		populateAttributes(LanguageState);
		return Language;
	}
	public int getLanguageState() {
		return LanguageState;
	}
	public int getLanguageMaxLength() {
		return LanguageMaxLength;
	}
	public int getProductCode() {
		populateAttributes(ProductCodeState);
		return ProductCode;
	}
	public int getProductCodeState() {
		return ProductCodeState;
	}
	public String getProductName() {
		populateAttributes(ProductNameState);
		return ProductName;
	}
	public int getProductNameState() {
		return ProductNameState;
	}
	public int getProductNameMaxLength() {
		return ProductNameMaxLength;
	}
	public void setExpiration(double inExpiration) {
		Expiration = inExpiration;
		setExpirationState(1);
		setState(1);
		// The public setters always use state 1. The object is queued for update on every call,
		// even when the value is unchanged.
		addElementToChangeList(this);
	}

	/**
	 * Set the Expiration with a specified state. (intended for internal use only)
	 *
	 * @param double inExpiration - Value to set.
	 * @param int state - State to set.
	 **/
	public void setExpiration(double inExpiration, int state) {
		Expiration = inExpiration;
		setExpirationState(state);
		// Only the low bit (value 1) of state means "changed". Any state with that bit set, such
		// as 1 or 3, marks the object changed and queues it. A state like 0 or 2 stores the value
		// silently, as a load from the server does.
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setExpiration(String inExpiration) {
		// A null or empty string stores 0 rather than failing. Text that is not a number makes
		// Double.parseDouble throw NumberFormatException, and then the state is left unchanged.
		if ((inExpiration != null) && (inExpiration.length() > 0)){
			Expiration = Double.parseDouble(inExpiration);
		} else {
			Expiration = 0;
		}
		setExpirationState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the Expiration with a specified state. (intended for internal use only)
	 *
	 * @param String inExpiration - Value to set.
	 * @param int state - State to set.
	 **/
	public void setExpiration(String inExpiration, int state) {
		if ((inExpiration != null) && (inExpiration.length() > 0)){
			Expiration = Double.parseDouble(inExpiration);
		} else {
			Expiration = 0;
		}
		setExpirationState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setExpirationState(int state) {
		ExpirationState = state;
	}
	public void setCPUModelName(String inCPUModelName) {
		CPUModelName = inCPUModelName;
		setCPUModelNameState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the CPUModelName with a specified state. (intended for internal use only)
	 *
	 * @param String inCPUModelName - Value to set.
	 * @param int state - State to set.
	 **/
	public void setCPUModelName(String inCPUModelName, int state) {
		CPUModelName = inCPUModelName;
		setCPUModelNameState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setCPUModelNameState(int state) {
		CPUModelNameState = state;
	}
	public void setCPUModelNumber(String inCPUModelNumber) {
		CPUModelNumber = inCPUModelNumber;
		setCPUModelNumberState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the CPUModelNumber with a specified state. (intended for internal use only)
	 *
	 * @param String inCPUModelNumber - Value to set.
	 * @param int state - State to set.
	 **/
	public void setCPUModelNumber(String inCPUModelNumber, int state) {
		CPUModelNumber = inCPUModelNumber;
		setCPUModelNumberState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setCPUModelNumberState(int state) {
		CPUModelNumberState = state;
	}
	public void setCPUSerialNumber(String inCPUSerialNumber) {
		CPUSerialNumber = inCPUSerialNumber;
		setCPUSerialNumberState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the CPUSerialNumber with a specified state. (intended for internal use only)
	 *
	 * @param String inCPUSerialNumber - Value to set.
	 * @param int state - State to set.
	 **/
	public void setCPUSerialNumber(String inCPUSerialNumber, int state) {
		CPUSerialNumber = inCPUSerialNumber;
		setCPUSerialNumberState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setCPUSerialNumberState(int state) {
		CPUSerialNumberState = state;
	}
	public void setLanguageCode(String inLanguageCode) {
		LanguageCode = inLanguageCode;
		setLanguageCodeState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the LanguageCode with a specified state. (intended for internal use only)
	 *
	 * @param String inLanguageCode - Value to set.
	 * @param int state - State to set.
	 **/
	public void setLanguageCode(String inLanguageCode, int state) {
		LanguageCode = inLanguageCode;
		setLanguageCodeState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setLanguageCodeState(int state) {
		LanguageCodeState = state;
	}
	public void setLanguage(String inLanguage) {
		Language = inLanguage;
		setLanguageState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the Language with a specified state. (intended for internal use only)
	 *
	 * @param String inLanguage - Value to set.
	 * @param int state - State to set.
	 **/
	public void setLanguage(String inLanguage, int state) {
		Language = inLanguage;
		setLanguageState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setLanguageState(int state) {
		LanguageState = state;
	}
	public void setProductCode(int inProductCode) {
		ProductCode = inProductCode;
		setProductCodeState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the ProductCode with a specified state. (intended for internal use only)
	 *
	 * @param int inProductCode - Value to set.
	 * @param int state - State to set.
	 **/
	public void setProductCode(int inProductCode, int state) {
		ProductCode = inProductCode;
		setProductCodeState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setProductCode(String inProductCode) {
		if ((inProductCode != null) && (inProductCode.length() > 0)){
			// A null or empty string stores 0. Non-numeric text, or a value outside the int range
			// such as "3000000000", makes Integer.parseInt throw NumberFormatException before any
			// state changes.
			ProductCode = Integer.parseInt(inProductCode);
		} else {
			ProductCode = 0;
		}
		setProductCodeState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the ProductCode with a specified state. (intended for internal use only)
	 *
	 * @param String inProductCode - Value to set.
	 * @param int state - State to set.
	 **/
	public void setProductCode(String inProductCode, int state) {
		if ((inProductCode != null) && (inProductCode.length() > 0)){
			ProductCode = Integer.parseInt(inProductCode);
		} else {
			ProductCode = 0;
		}
		setProductCodeState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setProductCodeState(int state) {
		ProductCodeState = state;
	}
	public void setProductName(String inProductName) {
		ProductName = inProductName;
		setProductNameState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Set the ProductName with a specified state. (intended for internal use only)
	 *
	 * @param String inProductName - Value to set.
	 * @param int state - State to set.
	 **/
	public void setProductName(String inProductName, int state) {
		ProductName = inProductName;
		setProductNameState(state);
		if ((state & 1) > 0){
			setState(1);
			addElementToChangeList(this);
		}
	}
	public void setProductNameState(int state) {
		ProductNameState = state;
	}

	/**
	 * @return (com.ralnoro.metadata.AssociationList) of com.ralnoro.metadata.CMetadata objects.
	 */
	public AssociationList getLicensedComponents() throws com.ralnoro.metadata.MdException { 
		// A null list means the association was never loaded, so the whole list is fetched from
		// the server. A non-null list is refreshed only when it carries the go-to-server flag.
		if (LicensedComponents == null){
			//add all the objects that satisfy this association
			LicensedComponents = getAssociatedObjects("LicensedComponent-Licenses","LicensedComponent",true, "010*00",this);
		} else if (LicensedComponents.isGoToServerForAssoc()) {
			//append objects which aren't in the local cache
			AssociationList tempList = LicensedComponents;
			// The fresh server list is kept apart from tempList so the two can be compared entry
			// by entry below.
			LicensedComponents = getAssociatedObjects("LicensedComponent-Licenses","LicensedComponent",true, "010*00",this);
			int size = LicensedComponents.size(); 
			// Walks the server list from its last entry to its first and inserts each entry at
			// index 0. This leaves the server's order intact at the front of the cached list.
			// Example: server [A,B,C] with cache [B,X] gives [A,B,C,X]. Entries that exist only
			// locally, like X, stay after the server entries.
			for (int i=size-1;i>=0;i--){
				CMetadata lObject = (CMetadata) LicensedComponents.get(i);
				if (tempList.contains(lObject)){
					//already cached locally: move it to the beginning of the list
					tempList.removeElement(lObject,false);
					tempList.insertElementAt(lObject,0,false);
				} else if ((tempList.getDeletedItems() == null) || (!tempList.getDeletedItems().contains(lObject.getFQID()))){
					//this is list of objects which are newly added on server. Add them to the starting of the list 
					tempList.insertElementAt(lObject,0,false);
				}
			}

			// The cached list, not the fresh server list, becomes the association. Its local
			// changes, deleted items and flags therefore survive the refresh.
			LicensedComponents = tempList;
			//reset the flag 
			LicensedComponents.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		
		// Lists can arrive from the server or from setters without their association metadata.
		// Filling it in here makes every returned list carry its type, its parent and the "010*00"
		// properties.
		if (LicensedComponents.getAssociationType() == null){
			LicensedComponents.setAssociationType("LicensedComponent-Licenses");
			LicensedComponents.setIsPredAssoc(true);
			LicensedComponents.setParent(this);
			LicensedComponents.setProperties("010*00");
		}

		return LicensedComponents; 
	}

	/**
	 * @return com.ralnoro.metadata.DeployedComponent object.
	 */
	public DeployedComponent getLicensedComponent()   throws com.ralnoro.metadata.MdException{ 
		if (LicensedComponents == null){
			//add all the objects that satisfy this association
			LicensedComponents = getAssociatedObjects("LicensedComponent-Licenses","LicensedComponent",true, "010*00",this);
		} else if (LicensedComponents.isGoToServerForAssoc()) {
			//append objects which aren't in the local cache
			AssociationList tempList = LicensedComponents;
			LicensedComponents = getAssociatedObjects("LicensedComponent-Licenses","LicensedComponent",true, "010*00",this);
			int size = LicensedComponents.size(); 
			// This is the same merge as in getLicensedComponents(). From the server's [A,B,C] and
			// the cache [B,X] it builds [A,B,C,X].
			for (int i=size-1;i>=0;i--){
				CMetadata lObject = (CMetadata) LicensedComponents.get(i);
				if (tempList.contains(lObject)){
					//already cached locally: move it to the beginning of the list
					tempList.removeElement(lObject,false);
					tempList.insertElementAt(lObject,0,false);
				} else if ((tempList.getDeletedItems() == null) || (!tempList.getDeletedItems().contains(lObject.getFQID()))){
					//this is list of objects which are newly added on server. Add them to the starting of the list 
					tempList.insertElementAt(lObject,0,false);
				}
			}

			LicensedComponents = tempList;
			//reset the flag 
			LicensedComponents.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		
		if ((LicensedComponents != null) && (LicensedComponents.getAssociationType() == null)){
			LicensedComponents.setAssociationType("LicensedComponent-Licenses");
			LicensedComponents.setIsPredAssoc(true);
			LicensedComponents.setParent(this);
			LicensedComponents.setProperties("010*00");
		}

		//Return the 0th element.
		if (LicensedComponents.size() == 0){
			return null;
		}

		// Only the first element is returned. After a merge, that element is the first one the
		// server listed.
		return (DeployedComponent)LicensedComponents.get(0);
	}

	public AssociationList getLicensedComponents(boolean fGoToServer) throws com.ralnoro.metadata.MdException { 
		// With true, the server is queried every time and the result replaces any cached list,
		// local edits included. With false, the server is never contacted.
		if (fGoToServer){
			//always get from server
			LicensedComponents = getAssociatedObjects("LicensedComponent-Licenses","LicensedComponent",true, "010*00",this);
		} else { //may be don't want to go to server if we already have data or if this association is predefined.
			// This creates an empty list rather than fetching one, so the server's set call can
			// fill it in without the properties being overwritten.
			if (LicensedComponents == null){
				//this is populated by calling the set method from the server..don't reset properties which will overwrite values from server.
				LicensedComponents = new AssociationList("LicensedComponent-Licenses","LicensedComponent",true, "010*00",this); 
			}
		}
		
		if ((LicensedComponents != null) && (LicensedComponents.getAssociationType() == null)){
			LicensedComponents.setAssociationType("LicensedComponent-Licenses");
			LicensedComponents.setIsPredAssoc(true);
			LicensedComponents.setParent(this);
			LicensedComponents.setProperties("010*00");
		}

		return LicensedComponents; 
	}

	/**
	 * Set the LicensedComponents list.
	 *
	 * @param com.ralnoro.metadata.AssociationList list - List to set.
	 **/
	public void setLicensedComponents(AssociationList list) { 
		LicensedComponents = list; 

		if (LicensedComponents != null){
			if (LicensedComponents.getAssociationType() == null){
				LicensedComponents.setAssociationType("LicensedComponent-Licenses");
				LicensedComponents.setIsPredAssoc(true);
				LicensedComponents.setParent(this);
				LicensedComponents.setProperties("010*00");
				// The opposite side of the association is updated only when the type was missing,
				// meaning only on the first attach of a bare list.
				LicensedComponents.updateOppositeSideAssn();
			}
	
			//If list is not already changed, mark it so
			if (((LicensedComponents.getState() & 1) <= 0)){
				if (LicensedComponents.getState() != 0){
					//Set this object as Changed
					setState(1);
					//Add to the update list
					addElementToChangeList(this);
				}
			}
		}
	} //setLicensedComponents

	/**
	 * Set the LicensedComponents with a specified state. (intended for internal use only)
	 *
	 * @param com.ralnoro.metadata.AssociationList list - List to set.
	 * @param int state - State to set.
	 **/
	public void setLicensedComponents(AssociationList list, int state) { 
		LicensedComponents = list; 

		if ((LicensedComponents != null) && (LicensedComponents.getAssociationType() == null)){
			LicensedComponents.setAssociationType("LicensedComponent-Licenses");
			LicensedComponents.setIsPredAssoc(true);
			LicensedComponents.setParent(this);
			LicensedComponents.setProperties("010*00");
			LicensedComponents.updateOppositeSideAssn();
		}

		//Mark the object as changed if necessary
		if (state != 1){
			//Set this object as Changed
			setState(1);
			//Add to the update list
			addElementToChangeList(this);
		}
		if (LicensedComponents != null){
			// The list takes the caller's state, whatever branch ran above.
			LicensedComponents.setState(state);	
		}
	} //setLicensedComponents

	/**
	 * Set association with parents with new one.
	 *
	 * @param DeployedComponent inObject - Parent to set association with.
	 **/
	public void setLicensedComponent(DeployedComponent inObject) { 
		//Remove current parent from list
		if (LicensedComponents == null){
			LicensedComponents = new AssociationList("LicensedComponent-Licenses","LicensedComponent",true, "010*00",this);
		}
		// The association holds at most one parent. An existing single entry is removed before the
		// new object is stored at index 0, so this call replaces the parent.
		if (LicensedComponents.size() == 1){
			LicensedComponents.removeElementAt(0);
		} 
		LicensedComponents.set(0,inObject);
		// The opposite side is updated after the element is set, so the change is reflected on the
		// DeployedComponent as well.
		LicensedComponents.updateOppositeSideAssn();
		//Mark this object as changed
		setState(1);
		//Add to the update list
		addElementToChangeList(this);
	}
	
} //SASLicenseImpl
