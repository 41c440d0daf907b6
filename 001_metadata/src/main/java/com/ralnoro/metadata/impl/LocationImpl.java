/*
 * Holds a location record: location type, address, city, post code, area and country, plus a
 * Persons association, on top of the attributes and association lists inherited from
 * SecondaryTypeImpl. Each attribute is paired with an int state. Setters whose state has bit 1 set
 * mark the whole object with setState(1) and addElementToChangeList(this), getUpdatedAttrs reports
 * the attributes at state 1, and resetStates moves nonzero states to 2. The map methods expose
 * values, states and association lists under string keys, using maps taken from MapPool. Persons
 * is read lazily through getAssociatedObjects, and a reread is merged into the list already held.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.Location;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Deprecated location type. The string keys used in the maps, setAttrs and the two association
 * switches must match each other, so a key renamed in one place has to be renamed in all of them.
 */
@Deprecated
public class LocationImpl
	extends SecondaryTypeImpl
	implements Location
{

	/**
	 * Builds an object whose fields keep their declared initial values: empty strings, state 0 and
	 * a null Persons list until it is loaded or set.
	 */
	public LocationImpl() {
	}

	/**
	 * These limits are handed out only by the get...MaxLength methods; the setters below store
	 * values without comparing them against these limits.
	 */
	protected final int LocationTypeMaxLength = 64;
	protected final int AddressMaxLength = 256;
	protected final int CityMaxLength = 64;
	protected final int PostCodeMaxLength = 32;
	protected final int AreaMaxLength = 64;
	protected final int CountryMaxLength = 64;

	/**
	 * Each value has its own state field. The one-argument setters write 1, resetStates rewrites
	 * any nonzero state to 2 and leaves 0 alone, and getUpdatedAttrs lists only the attributes
	 * whose state equals 1.
	 */
	protected String LocationType = "";
	protected int LocationTypeState = 0;
	protected String Address = "";
	protected int AddressState = 0;
	protected String City = "";
	protected int CityState = 0;
	protected String PostCode = "";
	protected int PostCodeState = 0;
	protected String Area = "";
	protected int AreaState = 0;
	protected String Country = "";
	protected int CountryState = 0;

	/**
	 * Null until getPersons or setPersons fills it. getAssocs still maps its key to null, while
	 * getPopulatedAssocs leaves the key out.
	 */
	protected AssociationList Persons;

	/**
	 * Adds nothing of its own; only the superclass's required objects are set up.
	 */
	public void initializeRequiredObjects() {
		super.initializeRequiredObjects();

	}

	/**
	 * Delegates entirely to the superclass.
	 */
	public void initializePredObjects() {
		super.initializePredObjects();
	}

	/**
	 * Runs the superclass reset first, then handles this class's attributes. For example, City at
	 * state 1 becomes 2 and drops out of getUpdatedAttrs, while Area at state 0 stays 0.
	 */
	public void resetStates() {
		super.resetStates();

		if (LocationTypeState != 0) {
			this.setLocationTypeState(2);
		}
		if (AddressState != 0) {
			this.setAddressState(2);
		}
		if (CityState != 0) {
			this.setCityState(2);
		}
		if (PostCodeState != 0) {
			this.setPostCodeState(2);
		}
		if (AreaState != 0) {
			this.setAreaState(2);
		}
		if (CountryState != 0) {
			this.setCountryState(2);
		}

		// Only a list that has been loaded or set can be reset; a null Persons is skipped.
		if (Persons != null) {
			Persons.resetState(1, true);
		}
		// The object-level state is cleared last, after every attribute and the list, so the
		// changed mark left by the setters does not survive the reset.
		this.setState(0);
		return;
	}

	// Returns every attribute value keyed by attribute name.
	public Map<String, String> getAttrs() {
		// instance() is called before getMap(), the same order every map method in this class
		// follows. The filled map is returned to the caller.
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();

		attribute_map.put("Name", m_strName);
		attribute_map.put("Desc", m_strDesc);
		attribute_map.put("Id", m_strFQID);
		attribute_map.put("MetadataCreated", m_strMetadataCreated);
		attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
		attribute_map.put("LockedBy", LockedBy);
		attribute_map.put("ChangeState", ChangeState);
		// UsageVersion is a double and is stored as its Double.toString text, so 1.0 appears as
		// "1.0".
		attribute_map.put("UsageVersion", Double.toString(
			UsageVersion));

		attribute_map.put("LocationType", LocationType);
		attribute_map.put("Address", Address);
		attribute_map.put("City", City);
		attribute_map.put("PostCode", PostCode);
		attribute_map.put("Area", Area);
		attribute_map.put("Country", Country);

		return attribute_map;
	}

	/**
	 * Each recognised key that is present goes to its two-argument setter together with the
	 * attribute's own state, so only states with bit 1 set mark this object changed. Keys that are
	 * missing leave their fields untouched, and keys that are not recognised are ignored.
	 */
	public void setAttrs(Map<String, MdObjectAttribute> attrMap) {
		MdObjectAttribute name = attrMap.get("Name");
		if (name != null) {
			setName(name.getAttributeValue(), name.getAttributeState());
		}
		name = null;

		MdObjectAttribute desc = attrMap.get("Desc");
		if (desc != null) {
			setDesc(desc.getAttributeValue(), desc.getAttributeState());
		}
		desc = null;

		// Id takes whatever state it is given here, although getAttrsStates reports Id as 2
		// regardless of that state.
		MdObjectAttribute id = attrMap.get("Id");
		if (id != null) {
			setId(id.getAttributeValue(), id.getAttributeState());
		}
		id = null;

		MdObjectAttribute created = attrMap.get("MetadataCreated");
		if (created != null) {
			setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
		}
		created = null;

		MdObjectAttribute updated = attrMap.get("MetadataUpdated");
		if (updated != null) {
			setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
		}
		updated = null;

		MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
		if (LockedByAttr != null) {
			setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
		}
		LockedByAttr = null;

		MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
		if (ChangeStateAttr != null) {
			setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
		}
		ChangeStateAttr = null;

		MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
		if (UsageVersionAttr != null) {
			setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
		}
		UsageVersionAttr = null;

		MdObjectAttribute LocationTypeAttr = attrMap.get("LocationType");
		if (LocationTypeAttr != null) {
			setLocationType(LocationTypeAttr.getAttributeValue(), LocationTypeAttr.getAttributeState());
		}
		LocationTypeAttr = null;

		MdObjectAttribute AddressAttr = attrMap.get("Address");
		if (AddressAttr != null) {
			setAddress(AddressAttr.getAttributeValue(), AddressAttr.getAttributeState());
		}
		AddressAttr = null;

		MdObjectAttribute CityAttr = attrMap.get("City");
		if (CityAttr != null) {
			setCity(CityAttr.getAttributeValue(), CityAttr.getAttributeState());
		}
		CityAttr = null;

		MdObjectAttribute PostCodeAttr = attrMap.get("PostCode");
		if (PostCodeAttr != null) {
			setPostCode(PostCodeAttr.getAttributeValue(), PostCodeAttr.getAttributeState());
		}
		PostCodeAttr = null;

		MdObjectAttribute AreaAttr = attrMap.get("Area");
		if (AreaAttr != null) {
			setArea(AreaAttr.getAttributeValue(), AreaAttr.getAttributeState());
		}
		AreaAttr = null;

		MdObjectAttribute CountryAttr = attrMap.get("Country");
		if (CountryAttr != null) {
			setCountry(CountryAttr.getAttributeValue(), CountryAttr.getAttributeState());
		}
		CountryAttr = null;

	}

	// Returns only the attributes whose state marks them as changed.
	public Map<String, String> getUpdatedAttrs() {
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();

		// Each check is for exactly 1, whereas the two-argument setters test bit 1. A state of 3
		// therefore marks the object changed there but is not listed here. Id, MetadataCreated and
		// MetadataUpdated are never included in this map.
		if (m_strNameState == 1) {
			attribute_map.put("Name", m_strName);
		}

		if (m_strDescState == 1) {
			attribute_map.put("Desc", m_strDesc);
		}

		if (LockedByState == 1) {
			attribute_map.put("LockedBy", LockedBy);
		}

		if (ChangeStateState == 1) {
			attribute_map.put("ChangeState", ChangeState);
		}

		if (UsageVersionState == 1) {
			attribute_map.put("UsageVersion", Double.toString(
				UsageVersion));
		}

		if (LocationTypeState == 1) {
			attribute_map.put("LocationType", LocationType);
		}
		if (AddressState == 1) {
			attribute_map.put("Address", Address);
		}
		if (CityState == 1) {
			attribute_map.put("City", City);
		}
		if (PostCodeState == 1) {
			attribute_map.put("PostCode", PostCode);
		}
		if (AreaState == 1) {
			attribute_map.put("Area", Area);
		}
		if (CountryState == 1) {
			attribute_map.put("Country", Country);
		}

		return attribute_map;
	}

	// Returns the state of every attribute keyed by attribute name.
	public Map<String, Integer> getAttrsStates() {
		MapPool.instance();
		Map<String, Integer> attribute_map = MapPool.getMap();

		attribute_map.put("Name", Converter.toInteger(
			m_strNameState));
		attribute_map.put("Desc", Converter.toInteger(
			m_strDescState));
		// The state reported for Id is the constant 2, not a stored field.
		attribute_map.put("Id", Converter.toInteger(2));
		attribute_map.put("MetadataCreated", Converter.toInteger(
			m_strMetadataCreatedState));
		attribute_map.put("MetadataUpdated", Converter.toInteger(
			m_strMetadataUpdatedState));
		attribute_map.put("LockedBy", Converter.toInteger(
			LockedByState));
		attribute_map.put("ChangeState", Converter.toInteger(
			ChangeStateState));
		attribute_map.put("UsageVersion", Converter.toInteger(
			UsageVersionState));

		// Location attribute states are boxed through Converter.toInteger in the same way as the
		// inherited ones above.
		attribute_map.put("LocationType", Converter.toInteger(LocationTypeState));
		attribute_map.put("Address", Converter.toInteger(AddressState));
		attribute_map.put("City", Converter.toInteger(CityState));
		attribute_map.put("PostCode", Converter.toInteger(PostCodeState));
		attribute_map.put("Area", Converter.toInteger(AreaState));
		attribute_map.put("Country", Converter.toInteger(CountryState));

		return attribute_map;
	}

	/**
	 * Every association key is present even when its list is null. TSObjectNamespace,
	 * UsingPrototype and PrimaryPropertyGroup use the singular keys that setMdObjectAssociation
	 * and getMdObjectAssociation recognise.
	 */
	public Map<String, AssociationList> getAssocs() {
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("Keywords", Keywords);
		association_map.put("Notes", Notes);
		association_map.put("Prompts", Prompts);
		association_map.put("ReferencedObjects", ReferencedObjects);
		association_map.put("TargetTransformations", TargetTransformations);
		association_map.put("TSObjectNamespace", TSObjectNamespaces);
		association_map.put("UsingPrototype", UsingPrototypes);
		association_map.put("AccessControls", AccessControls);
		association_map.put("Documents", Documents);
		association_map.put("Extensions", Extensions);
		association_map.put("ExternalIdentities", ExternalIdentities);
		association_map.put("Groups", Groups);
		association_map.put("Implementors", Implementors);
		association_map.put("LocalizedAttributes", LocalizedAttributes);
		association_map.put("Persons", Persons);
		association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
		association_map.put("Properties", Properties);
		association_map.put("PropertySets", PropertySets);
		association_map.put("ResponsibleParties", ResponsibleParties);
		association_map.put("SourceTransformations", SourceTransformations);
		association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		association_map.put("Timestamps", Timestamps);
		association_map.put("Trees", Trees);
		association_map.put("UsedByPrototypes", UsedByPrototypes);
		association_map.put("Variables", Variables);

		return association_map;
	}

	/**
	 * Uses the same keys as getAssocs but includes only lists that are non-null, so callers can
	 * iterate over the result without null checks.
	 */
	public Map<String, AssociationList> getPopulatedAssocs() {
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		if (Changes != null) {
			association_map.put("Changes", Changes);
		}
		if (CustomAssociations != null) {
			association_map.put("CustomAssociations", CustomAssociations);
		}
		if (Keywords != null) {
			association_map.put("Keywords", Keywords);
		}
		if (Notes != null) {
			association_map.put("Notes", Notes);
		}
		if (Prompts != null) {
			association_map.put("Prompts", Prompts);
		}
		if (ReferencedObjects != null) {
			association_map.put("ReferencedObjects", ReferencedObjects);
		}
		if (TargetTransformations != null) {
			association_map.put("TargetTransformations", TargetTransformations);
		}
		if (TSObjectNamespaces != null) {
			association_map.put("TSObjectNamespace", TSObjectNamespaces);
		}
		if (UsingPrototypes != null) {
			association_map.put("UsingPrototype", UsingPrototypes);
		}
		if (AccessControls != null) {
			association_map.put("AccessControls", AccessControls);
		}
		if (Documents != null) {
			association_map.put("Documents", Documents);
		}
		if (Extensions != null) {
			association_map.put("Extensions", Extensions);
		}
		if (ExternalIdentities != null) {
			association_map.put("ExternalIdentities", ExternalIdentities);
		}
		if (Groups != null) {
			association_map.put("Groups", Groups);
		}
		if (Implementors != null) {
			association_map.put("Implementors", Implementors);
		}
		if (LocalizedAttributes != null) {
			association_map.put("LocalizedAttributes", LocalizedAttributes);
		}
		if (Persons != null) {
			association_map.put("Persons", Persons);
		}
		if (PrimaryPropertyGroups != null) {
			association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
		}
		if (Properties != null) {
			association_map.put("Properties", Properties);
		}
		if (PropertySets != null) {
			association_map.put("PropertySets", PropertySets);
		}
		if (ResponsibleParties != null) {
			association_map.put("ResponsibleParties", ResponsibleParties);
		}
		if (SourceTransformations != null) {
			association_map.put("SourceTransformations", SourceTransformations);
		}
		if (SpecSourceTransformations != null) {
			association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		}
		if (SpecTargetTransformations != null) {
			association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		}
		if (Timestamps != null) {
			association_map.put("Timestamps", Timestamps);
		}
		if (Trees != null) {
			association_map.put("Trees", Trees);
		}
		if (UsedByPrototypes != null) {
			association_map.put("UsedByPrototypes", UsedByPrototypes);
		}
		if (Variables != null) {
			association_map.put("Variables", Variables);
		}

		return association_map;
	}

	// Stores an association list that a containing object has already built, so that
	// a later call to the matching getter does not need to go to the server again.
	// Call once for each association to populate.
	public void setMdObjectAssociation(AssociationList inList) {
		// Dispatch relies on the list's own association name, so inList must be non-null. A null
		// list throws a NullPointerException here.
		String associationName = inList.getAssociationName();
		if (associationName.equals("Changes")) {
			setChanges(inList);
		}
		else if (associationName.equals("CustomAssociations")) {
			setCustomAssociations(inList);
		}
		else if (associationName.equals("Keywords")) {
			setKeywords(inList);
		}
		else if (associationName.equals("Notes")) {
			setNotes(inList);
		}
		else if (associationName.equals("Prompts")) {
			setPrompts(inList);
		}
		else if (associationName.equals("ReferencedObjects")) {
			setReferencedObjects(inList);
		}
		else if (associationName.equals("TargetTransformations")) {
			setTargetTransformations(inList);
		}
		else if (associationName.equals("TSObjectNamespace")) {
			setTSObjectNamespaces(inList);
		}
		else if (associationName.equals("UsingPrototype")) {
			setUsingPrototypes(inList);
		}
		else if (associationName.equals("AccessControls")) {
			setAccessControls(inList);
		}
		else if (associationName.equals("Documents")) {
			setDocuments(inList);
		}
		else if (associationName.equals("Extensions")) {
			setExtensions(inList);
		}
		else if (associationName.equals("ExternalIdentities")) {
			setExternalIdentities(inList);
		}
		else if (associationName.equals("Groups")) {
			setGroups(inList);
		}
		else if (associationName.equals("Implementors")) {
			setImplementors(inList);
		}
		else if (associationName.equals("LocalizedAttributes")) {
			setLocalizedAttributes(inList);
		}
		else if (associationName.equals("Persons")) {
			// Goes through setPersons(AssociationList), which fills in the association type if the
			// list has none and may mark this object changed.
			setPersons(inList);
		}
		else if (associationName.equals("PrimaryPropertyGroup")) {
			setPrimaryPropertyGroups(inList);
		}
		else if (associationName.equals("Properties")) {
			setProperties(inList);
		}
		else if (associationName.equals("PropertySets")) {
			setPropertySets(inList);
		}
		else if (associationName.equals("ResponsibleParties")) {
			setResponsibleParties(inList);
		}
		else if (associationName.equals("SourceTransformations")) {
			setSourceTransformations(inList);
		}
		else if (associationName.equals("SpecSourceTransformations")) {
			setSpecSourceTransformations(inList);
		}
		else if (associationName.equals("SpecTargetTransformations")) {
			setSpecTargetTransformations(inList);
		}
		else if (associationName.equals("Timestamps")) {
			setTimestamps(inList);
		}
		else if (associationName.equals("Trees")) {
			setTrees(inList);
		}
		else if (associationName.equals("UsedByPrototypes")) {
			setUsedByPrototypes(inList);
		}
		else if (associationName.equals("Variables")) {
			setVariables(inList);
		}
		else {
			// Names that are not recognised are printed and the list is discarded. No exception is
			// thrown, and no field changes.
			Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
		}
	}

	// Returns the locally held association list without going to the server.
	// Unknown association names are reported and yield null.
	public AssociationList getMdObjectAssociation(String associationName)
	throws MdException {
		// A null associationName throws a NullPointerException at the first equals call. Each
		// branch passes false, so the getter uses what is held locally.
		if (associationName.equals("Changes")) {
			return this.getChanges(false);
		}
		else if (associationName.equals("CustomAssociations")) {
			return this.getCustomAssociations(false);
		}
		else if (associationName.equals("Keywords")) {
			return this.getKeywords(false);
		}
		else if (associationName.equals("Notes")) {
			return this.getNotes(false);
		}
		else if (associationName.equals("Prompts")) {
			return this.getPrompts(false);
		}
		else if (associationName.equals("ReferencedObjects")) {
			return this.getReferencedObjects(false);
		}
		else if (associationName.equals("TargetTransformations")) {
			return this.getTargetTransformations(false);
		}
		else if (associationName.equals("TSObjectNamespace")) {
			return this.getTSObjectNamespaces(false);
		}
		else if (associationName.equals("UsingPrototype")) {
			return this.getUsingPrototypes(false);
		}
		else if (associationName.equals("AccessControls")) {
			return this.getAccessControls(false);
		}
		else if (associationName.equals("Documents")) {
			return this.getDocuments(false);
		}
		else if (associationName.equals("Extensions")) {
			return this.getExtensions(false);
		}
		else if (associationName.equals("ExternalIdentities")) {
			return this.getExternalIdentities(false);
		}
		else if (associationName.equals("Groups")) {
			return this.getGroups(false);
		}
		else if (associationName.equals("Implementors")) {
			return this.getImplementors(false);
		}
		else if (associationName.equals("LocalizedAttributes")) {
			return this.getLocalizedAttributes(false);
		}
		else if (associationName.equals("Persons")) {
			// getPersons(false) creates an empty local list when Persons is null, so this branch
			// does not return null.
			return this.getPersons(false);
		}
		else if (associationName.equals("PrimaryPropertyGroup")) {
			return this.getPrimaryPropertyGroups(false);
		}
		else if (associationName.equals("Properties")) {
			return this.getProperties(false);
		}
		else if (associationName.equals("PropertySets")) {
			return this.getPropertySets(false);
		}
		else if (associationName.equals("ResponsibleParties")) {
			return this.getResponsibleParties(false);
		}
		else if (associationName.equals("SourceTransformations")) {
			return this.getSourceTransformations(false);
		}
		else if (associationName.equals("SpecSourceTransformations")) {
			return this.getSpecSourceTransformations(false);
		}
		else if (associationName.equals("SpecTargetTransformations")) {
			return this.getSpecTargetTransformations(false);
		}
		else if (associationName.equals("Timestamps")) {
			return this.getTimestamps(false);
		}
		else if (associationName.equals("Trees")) {
			return this.getTrees(false);
		}
		else if (associationName.equals("UsedByPrototypes")) {
			return this.getUsedByPrototypes(false);
		}
		else if (associationName.equals("Variables")) {
			return this.getVariables(false);
		}
		else {
			// Callers must handle null here, because unknown names fall through to this branch
			// instead of throwing.
			Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
			return null;
		}
	}

	// Association lists keyed by their plural association names.
	public Map<String, AssociationList> getAssocsWA() {
		// The keys match getAssocs except TSObjectNamespaces, UsingPrototypes and
		// PrimaryPropertyGroups, which are plural here. A lookup with the singular key in this map
		// returns null.
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("Keywords", Keywords);
		association_map.put("Notes", Notes);
		association_map.put("Prompts", Prompts);
		association_map.put("ReferencedObjects", ReferencedObjects);
		association_map.put("TargetTransformations", TargetTransformations);
		association_map.put("TSObjectNamespaces", TSObjectNamespaces);
		association_map.put("UsingPrototypes", UsingPrototypes);
		association_map.put("AccessControls", AccessControls);
		association_map.put("Documents", Documents);
		association_map.put("Extensions", Extensions);
		association_map.put("ExternalIdentities", ExternalIdentities);
		association_map.put("Groups", Groups);
		association_map.put("Implementors", Implementors);
		association_map.put("LocalizedAttributes", LocalizedAttributes);
		association_map.put("Persons", Persons);
		association_map.put("PrimaryPropertyGroups", PrimaryPropertyGroups);
		association_map.put("Properties", Properties);
		association_map.put("PropertySets", PropertySets);
		association_map.put("ResponsibleParties", ResponsibleParties);
		association_map.put("SourceTransformations", SourceTransformations);
		association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		association_map.put("Timestamps", Timestamps);
		association_map.put("Trees", Trees);
		association_map.put("UsedByPrototypes", UsedByPrototypes);
		association_map.put("Variables", Variables);

		return association_map;
	}

	/**
	 * The attribute's state is passed to populateAttributes before the field is read, so whatever
	 * that call does with the state finishes before the value is returned.
	 */
	public String getLocationType() {
		populateAttributes(LocationTypeState);
		return LocationType;
	}

	/**
	 * Returns the raw state without calling populateAttributes, so reading a state does not
	 * trigger that call.
	 */
	public int getLocationTypeState() {
		return LocationTypeState;
	}

	public int getLocationTypeMaxLength() {
		return LocationTypeMaxLength;
	}

	public String getAddress() {
		populateAttributes(AddressState);
		return Address;
	}

	public int getAddressState() {
		return AddressState;
	}

	public int getAddressMaxLength() {
		return AddressMaxLength;
	}

	public String getCity() {
		populateAttributes(CityState);
		return City;
	}

	public int getCityState() {
		return CityState;
	}

	public int getCityMaxLength() {
		return CityMaxLength;
	}

	public String getPostCode() {
		populateAttributes(PostCodeState);
		return PostCode;
	}

	public int getPostCodeState() {
		return PostCodeState;
	}

	public int getPostCodeMaxLength() {
		return PostCodeMaxLength;
	}

	public String getArea() {
		populateAttributes(AreaState);
		return Area;
	}

	public int getAreaState() {
		return AreaState;
	}

	public int getAreaMaxLength() {
		return AreaMaxLength;
	}

	public String getCountry() {
		populateAttributes(CountryState);
		return Country;
	}

	public int getCountryState() {
		return CountryState;
	}

	public int getCountryMaxLength() {
		return CountryMaxLength;
	}

	/**
	 * Always writes state 1 and marks the object changed, even when the new value equals the old
	 * one.
	 */
	public void setLocationType(String inLocationType) {
		LocationType = inLocationType;
		setLocationTypeState(1);
		setState(1);
		addElementToChangeList(this);
	}
	/**
	 * Stores the state exactly as given. Only a state with bit 1 set marks the object: 2 stores
	 * the value quietly, while 1 or 3 add this object to the change list.
	 */
	public void setLocationType(String inLocationType, int state) {
		LocationType = inLocationType;
		setLocationTypeState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Writes only the field; the object state and the change list are left untouched. resetStates
	 * relies on this to move states to 2 without marking anything.
	 */
	public void setLocationTypeState(int state) {
		LocationTypeState = state;
	}

	public void setAddress(String inAddress) {
		Address = inAddress;
		setAddressState(1);
		setState(1);
		addElementToChangeList(this);
	}
	/**
	 * Follows the same state rule as the two-argument setLocationType.
	 */
	public void setAddress(String inAddress, int state) {
		Address = inAddress;
		setAddressState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setAddressState(int state) {
		AddressState = state;
	}

	public void setCity(String inCity) {
		City = inCity;
		setCityState(1);
		setState(1);
		addElementToChangeList(this);
	}
	/**
	 * Follows the same state rule as the two-argument setLocationType.
	 */
	public void setCity(String inCity, int state) {
		City = inCity;
		setCityState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setCityState(int state) {
		CityState = state;
	}

	public void setPostCode(String inPostCode) {
		PostCode = inPostCode;
		setPostCodeState(1);
		setState(1);
		addElementToChangeList(this);
	}
	/**
	 * Follows the same state rule as the two-argument setLocationType.
	 */
	public void setPostCode(String inPostCode, int state) {
		PostCode = inPostCode;
		setPostCodeState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setPostCodeState(int state) {
		PostCodeState = state;
	}

	public void setArea(String inArea) {
		Area = inArea;
		setAreaState(1);
		setState(1);
		addElementToChangeList(this);
	}
	/**
	 * Follows the same state rule as the two-argument setLocationType.
	 */
	public void setArea(String inArea, int state) {
		Area = inArea;
		setAreaState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setAreaState(int state) {
		AreaState = state;
	}

	public void setCountry(String inCountry) {
		Country = inCountry;
		setCountryState(1);
		setState(1);
		addElementToChangeList(this);
	}
	/**
	 * Follows the same state rule as the two-argument setLocationType.
	 */
	public void setCountry(String inCountry, int state) {
		Country = inCountry;
		setCountryState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setCountryState(int state) {
		CountryState = state;
	}

	/**
	 * Takes one of three paths: it reads the list when none is held, rereads and merges when the
	 * held list asks for it, and otherwise returns the held list as it is.
	 */
	public AssociationList getPersons()
	throws MdException {
		// Initially if null then we need to go out to the server and get the objects.
		if (Persons == null) {
			// The type "Locations-Persons", the name "Persons", false and "0*0*00" are repeated in
			// every Persons path below and must stay identical in all of them.
			Persons = getAssociatedObjects("Locations-Persons",
				"Persons",
				false,
				"0*0*00",
				this);
		}

		// When the list asks to go to the server, read it again and merge the
		// fresh objects with what was held before.
		else if (Persons.isGoToServerForAssoc()) {
			// The old list is kept so that its local additions and deleted-item record survive the
			// reread; the merge below writes into this old list.
			AssociationList tempList;
			tempList = Persons;
			Persons = getAssociatedObjects("Locations-Persons",
				"Persons",
				false,
				"0*0*00",
				this);
			// Move objects read again to the top of the previous list, and add
			// new ones unless they were deleted locally.
			for(int i = Persons.size()-1; i >= 0 ; i--)
			{
				// The cast to CMetadata is needed for getFQID in the deleted-items check.
				CMetadata lObject = (CMetadata)Persons.get(i);

				// The loop walks backwards and inserts at index 0, which keeps the fresh order at
				// the front. For example, with fresh [A,B,C] and old [B,X]: C gives [C,B,X], B is
				// moved to give [B,C,X], and A gives [A,B,C,X].
				if(tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else
					if((tempList.getDeletedItems() == null) ||
						!tempList.getDeletedItems().contains(lObject.getFQID()))
						tempList.insertElementAt(lObject, 0, false);
			}
			// Callers holding the earlier list reference see the merged content, because the old
			// list object is kept and updated in place.
			Persons = tempList;
			Persons.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// Any list that arrives without an association type is given this class's settings; the
		// list's parent becomes this object.
		if (Persons != null) {
			if (Persons.getAssociationType() == null) {
				Persons.setAssociationType("Locations-Persons");
				Persons.setIsPredAssoc(false);
				Persons.setParent(this);
				Persons.setProperties("0*0*00");
			}
		}
		return Persons;
	}

	public AssociationList getPersons(boolean fGoToServer)
	throws MdException {
		// Passing true always replaces the held list with a fresh read. Unlike getPersons(), it
		// does no merge, so local additions and deletions in the old list are lost.
		if (fGoToServer) {
			Persons = getAssociatedObjects("Locations-Persons",
				"Persons",
				false,
				"0*0*00",
				this);
		}
		else if (Persons == null) {
			// Create an empty list locally without going to the server.
			Persons = new AssociationList("Locations-Persons",
				"Persons",
				false,
				"0*0*00",
				this);
		}
		// This runs for both the server read and the locally created list, so the returned list
		// has a type set whenever it is non-null.
		if (Persons != null) {
			if (Persons.getAssociationType() == null) {
				Persons.setAssociationType("Locations-Persons");
				Persons.setIsPredAssoc(false);
				Persons.setParent(this);
				Persons.setProperties("0*0*00");
			}
		}
		return Persons;
	}

	// This method should be used when you want to populate a new AssociationList
	// based on your own call to a method in CMetadata.
	public void setPersons(AssociationList list) {
		// Replaces the held list outright, with no merge. Passing null clears Persons, and a later
		// getPersons() then reads it from the server again.
		Persons = list;
		boolean fDirty = false;
		if (Persons != null) {
			if (Persons.getAssociationType() == null) {
				Persons.setAssociationType("Locations-Persons");
				Persons.setIsPredAssoc(false);
				Persons.setParent(this);
				Persons.setProperties("0*0*00");
				// The opposite side is updated only when the list arrived without a type; a list
				// that already has one is taken as is.
				Persons.updateOppositeSideAssn();
			}
			// Mark this object changed when the list has a nonzero state without the changed bit.
			if ((Persons.getState() & 1) > 0 ||
				Persons.getState() == 0) {
			}
			else {
				fDirty = true;
			}
		}
		if (fDirty) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setPersons(AssociationList list, // May be null.
		int comingState) {
		// The list is stored before its state is checked, so even a null list replaces the one
		// currently held.
		Persons = list;
		// This method should be used when setting associations from a queue of associations
		// where the actual state has already been determined.
		if (Persons != null && Persons.getAssociationType() == null) {
			Persons.setAssociationType("Locations-Persons");
			Persons.setIsPredAssoc(false);
			Persons.setParent(this);
			Persons.setProperties("0*0*00");
			Persons.updateOppositeSideAssn();
		}
		// Mark this object changed unless the incoming state is 1.
		if (comingState == 1) {
		}
		else {
			setState(1);
			addElementToChangeList(this);
		}
		if (Persons != null) {
			// The list state is overwritten with comingState after the object has been marked; a
			// null list skips this step.
			Persons.setState(comingState);
		}
	}

}
