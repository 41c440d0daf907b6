/*
 * Keeps the attribute values, per-attribute change states and association lists of a portal page
 * metadata object, on top of what it inherits from PrimaryTypeImpl. Each setter stores a value
 * together with a state, and a state with bit 1 set marks the object changed and adds it to the
 * change list. resetStates later turns this class's nonzero states into 2. getAttrs,
 * getUpdatedAttrs and getAttrsStates export values and states as maps taken from MapPool, and
 * setAttrs loads values back through the two-argument setters. Associations are reached by name
 * through maps and equals chains, and the two lists declared here are fetched lazily with
 * getAssociatedObjects and merged with local edits when fetched again.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.PSPortalPage;
import com.ralnoro.metadata.Util;

import java.util.Map;

/** This class represents properties of Portal Page.
 */

@Deprecated
public class PSPortalPageImpl extends PrimaryTypeImpl implements PSPortalPage {

	/**
	 * Each text attribute is paired with a state int that starts at 0. The one-argument setters
	 * set it to 1 and resetStates turns any nonzero value into 2, so getUpdatedAttrs sends a value
	 * only while its state is exactly 1.
	 */
	protected String PreferredWidth = "";
	protected int PreferredWidthState = 0;
	/**
	 * The limit of 32 is reported to callers through getPreferredWidthMaxLength; the setters store
	 * the string as given.
	 */
	protected final int PreferredWidthMaxLength = 32;

	protected String PreferredHeight = "";
	protected int PreferredHeightState = 0;
	protected final int PreferredHeightMaxLength = 32;

	/**
	 * Numeric attributes are doubles with no length limit, and getAttrs renders them with
	 * Double.toString, so 3 columns travels as "3.0".
	 */
	protected double NumberOfColumns = 0;
	protected int NumberOfColumnsState = 0;

	protected String Type = "";
	protected int TypeState = 0;
	protected final int TypeMaxLength = 32;

	protected double NumberOfRows = 0;
	protected int NumberOfRowsState = 0;

	/**
	 * Both lists stay null until a getter, a setter or setMdObjectAssociation fills them, which is
	 * why resetStates, getPopulatedAssocs and the getters test for null first.
	 */
	protected AssociationList LayoutComponents;
	protected AssociationList PageProfiles;

	/** Initializes Required Objects
	 */
	public void initializeRequiredObjects() {
		super.initializeRequiredObjects();
	}

	/** Initializes Predefined Objects
	 */
	public void initializePredObjects() {
		super.initializePredObjects();
	}

	/** Resets Attributes State
	 */
	public void resetStates() {
		// The inherited reset runs first. Then each attribute of this class with any nonzero state
		// is moved to 2, so a value set with state 1 is no longer reported by getUpdatedAttrs,
		// while attributes still at 0 stay 0.
		super.resetStates();
		if (PreferredWidthState != 0)
			setPreferredWidthState (2);
		if (PreferredHeightState != 0)
			setPreferredHeightState (2);
		if (NumberOfColumnsState != 0)
			setNumberOfColumnsState (2);
		if (TypeState != 0)
			setTypeState (2);
		if (NumberOfRowsState != 0)
			setNumberOfRowsState (2);
		// Association lists are reset through their own resetState with arguments 1 and true; a
		// list that was never loaded is null and is skipped.
		if (LayoutComponents != null)
			LayoutComponents.resetState(1, true);
		if (PageProfiles != null)
			PageProfiles.resetState(1, true);
		// The object's own state is cleared last, after every attribute and list of this class has
		// been reset.
		setState(0);
	}

	/** Gets attributes
	 * @return Map attributes
	 */
	public Map<String, String> getAttrs() {

		// The map comes from MapPool after MapPool.instance() is called, not from a new
		// allocation. Every key below is written whether or not its value was ever set, so
		// untouched text attributes of this class appear as empty strings and untouched numbers as
		// "0.0".
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();

		attribute_map.put("Name", m_strName);
		attribute_map.put("Desc", m_strDesc);
		attribute_map.put("Id", m_strFQID);

		attribute_map.put("MetadataCreated", m_strMetadataCreated);
		attribute_map.put("MetadataUpdated", m_strMetadataUpdated);

		attribute_map.put("LockedBy", LockedBy);
		attribute_map.put("ChangeState", ChangeState);
		attribute_map.put("UsageVersion", Double.toString(UsageVersion));
		attribute_map.put("PublicType", PublicType);
		attribute_map.put("IsHidden", Converter.toString(IsHidden));
		attribute_map.put("PreferredWidth", PreferredWidth);
		attribute_map.put("PreferredHeight", PreferredHeight);
		attribute_map.put("NumberOfColumns", Double.toString(NumberOfColumns));
		attribute_map.put("Type", Type);
		attribute_map.put("NumberOfRows", Double.toString(NumberOfRows));

		return attribute_map;
	}

	/** Sets attributes from the given map
	 */
	public void setAttrs(Map<String, MdObjectAttribute> attrMap) {

		// Each key that is present goes to the two-argument setter with its own value and state,
		// so the stored state comes from the map. A missing key leaves the current value and state
		// untouched, and an entry whose state lacks bit 1 (0 or 2) does not put the object on the
		// change list.
		MdObjectAttribute name = attrMap.get("Name");
		if (name != null)
			setName(name.getAttributeValue(), name.getAttributeState());
		name = null;
		MdObjectAttribute desc = attrMap.get("Desc");
		if (desc != null)
			setDesc(desc.getAttributeValue(), desc.getAttributeState());
		desc = null;
		MdObjectAttribute id = attrMap.get("Id");
		if (id != null)
			setId(id.getAttributeValue(), id.getAttributeState());
		id = null;
		MdObjectAttribute created = attrMap.get("MetadataCreated");
		if (created != null)
			setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
		created = null;
		MdObjectAttribute updated = attrMap.get("MetadataUpdated");
		if (updated != null)
			setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
		updated = null;

		MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
		if (LockedByAttr != null)
			setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
		LockedByAttr = null;

		MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
		if (ChangeStateAttr != null)
			setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
		ChangeStateAttr = null;

		MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
		if (UsageVersionAttr != null)
			setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
		UsageVersionAttr = null;

		MdObjectAttribute PublicTypeAttr = attrMap.get("PublicType");
		if (PublicTypeAttr != null)
			setPublicType(PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState());
		PublicTypeAttr = null;

		MdObjectAttribute IsHiddenAttr = attrMap.get("IsHidden");
		if (IsHiddenAttr != null)
			setIsHidden(IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState());
		IsHiddenAttr = null;

		MdObjectAttribute PreferredWidthAttr = attrMap.get("PreferredWidth");
		if (PreferredWidthAttr != null)
			setPreferredWidth(PreferredWidthAttr.getAttributeValue(), PreferredWidthAttr.getAttributeState());
		PreferredWidthAttr = null;

		MdObjectAttribute PreferredHeightAttr = attrMap.get("PreferredHeight");
		if (PreferredHeightAttr != null)
			setPreferredHeight(PreferredHeightAttr.getAttributeValue(), PreferredHeightAttr.getAttributeState());
		PreferredHeightAttr = null;

		// If getAttributeValue yields a String, the NumberOfColumns and NumberOfRows setters parse
		// it: null or empty gives 0.0. Text that Double.parseDouble rejects throws
		// NumberFormatException, and the attributes after it in this method are then not applied.
		MdObjectAttribute NumberOfColumnsAttr = attrMap.get("NumberOfColumns");
		if (NumberOfColumnsAttr != null)
			setNumberOfColumns(NumberOfColumnsAttr.getAttributeValue(), NumberOfColumnsAttr.getAttributeState());
		NumberOfColumnsAttr = null;

		MdObjectAttribute TypeAttr = attrMap.get("Type");
		if (TypeAttr != null)
			setType(TypeAttr.getAttributeValue(), TypeAttr.getAttributeState());
		TypeAttr = null;

		MdObjectAttribute NumberOfRowsAttr = attrMap.get("NumberOfRows");
		if (NumberOfRowsAttr != null)
			setNumberOfRows(NumberOfRowsAttr.getAttributeValue(), NumberOfRowsAttr.getAttributeState());
		NumberOfRowsAttr = null;
	}

	/** Gets attributes which needs to be updated on the metadata server
	 * @return Map attributes
	 */
	public Map<String, String> getUpdatedAttrs() {

		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();

		// Only attributes whose state equals exactly 1 go into the map, and Id, MetadataCreated
		// and MetadataUpdated are never included. A state such as 3, which the two-argument
		// setters treat as changed because bit 1 is set, fails this equality test and is left out.
		if(m_strNameState == 1)
			attribute_map.put("Name", m_strName);

		if(m_strDescState == 1)
			attribute_map.put("Desc", m_strDesc);

		if(LockedByState == 1)
			attribute_map.put("LockedBy", LockedBy);

		if(ChangeStateState == 1)
			attribute_map.put("ChangeState", ChangeState);

		if(UsageVersionState == 1)
			attribute_map.put("UsageVersion", Double.toString(UsageVersion));

		if(PublicTypeState == 1)
			attribute_map.put("PublicType", PublicType);

		if(IsHiddenState == 1)
			attribute_map.put("IsHidden", Converter.toString(IsHidden));

		if(PreferredWidthState == 1)
			attribute_map.put("PreferredWidth", PreferredWidth);

		if(PreferredHeightState == 1)
			attribute_map.put("PreferredHeight", PreferredHeight);

		if(NumberOfColumnsState == 1)
			attribute_map.put("NumberOfColumns", Double.toString(NumberOfColumns));

		if(TypeState == 1)
			attribute_map.put("Type", Type);

		if(NumberOfRowsState == 1)
			attribute_map.put("NumberOfRows", Double.toString(NumberOfRows));

		return attribute_map;
	}

	/** Gets attributes State
	 * @return Map attributes
	 */
	public Map<String, Integer> getAttrsStates() {

		MapPool.instance();
		Map<String, Integer> attribute_map = MapPool.getMap();

		attribute_map.put("Name", Converter.toInteger(m_strNameState));
		attribute_map.put("Desc", Converter.toInteger(m_strDescState));
		// Id is reported as state 2 on every call, whatever state the object holds for it.
		attribute_map.put("Id", Converter.toInteger(2));
		attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
		attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
		attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
		attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
		attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
		attribute_map.put("PublicType", Converter.toInteger(PublicTypeState));
		attribute_map.put("IsHidden", Converter.toInteger(IsHiddenState));
		attribute_map.put("PreferredWidth", Converter.toInteger(PreferredWidthState));
		attribute_map.put("PreferredHeight", Converter.toInteger(PreferredHeightState));
		attribute_map.put("NumberOfColumns", Converter.toInteger(NumberOfColumnsState));
		attribute_map.put("Type", Converter.toInteger(TypeState));
		attribute_map.put("NumberOfRows", Converter.toInteger(NumberOfRowsState));

		return attribute_map;
	}

	/** Gets associations of this object
	 * @return Map associations
	 */
	public Map<String, AssociationList> getAssocs(){

		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		// All 30 associations are put in the map, null ones included, so every name this type
		// supports appears. TSObjectNamespace, UsingPrototype and PrimaryPropertyGroup are
		// singular keys for plural fields, matching the names setMdObjectAssociation and
		// getMdObjectAssociation accept.
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("FavoritesContainers", FavoritesContainers);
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
		// LayoutComponents and PageProfiles are the only two lists declared in this class; the
		// other 28 fields are inherited.
		association_map.put("LayoutComponents", LayoutComponents);
		association_map.put("LocalizedAttributes", LocalizedAttributes);
		association_map.put("PageProfiles", PageProfiles);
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

	/** Gets populated associations of this object
	 * @return Map associations
	 */
	public Map<String, AssociationList> getPopulatedAssocs(){

		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		// Uses the same keys as getAssocs, but a list is added only when it is non-null. A list
		// that was created empty by getLayoutComponents(false) is still included, so presence here
		// means loaded or created, not non-empty.
		if( Changes != null)
			association_map.put("Changes", Changes);
		if( CustomAssociations != null)
			association_map.put("CustomAssociations", CustomAssociations);
		if( FavoritesContainers != null)
			association_map.put("FavoritesContainers", FavoritesContainers);
		if( Keywords != null)
			association_map.put("Keywords", Keywords);
		if( Notes != null)
			association_map.put("Notes", Notes);
		if( Prompts != null)
			association_map.put("Prompts", Prompts);
		if( ReferencedObjects != null)
			association_map.put("ReferencedObjects", ReferencedObjects);
		if( TargetTransformations != null)
			association_map.put("TargetTransformations", TargetTransformations);
		if( TSObjectNamespaces != null)
			association_map.put("TSObjectNamespace", TSObjectNamespaces);
		if( UsingPrototypes != null)
			association_map.put("UsingPrototype", UsingPrototypes);
		if( AccessControls != null)
			association_map.put("AccessControls", AccessControls);
		if( Documents != null)
			association_map.put("Documents", Documents);
		if( Extensions != null)
			association_map.put("Extensions", Extensions);
		if( ExternalIdentities != null)
			association_map.put("ExternalIdentities", ExternalIdentities);
		if( Groups != null)
			association_map.put("Groups", Groups);
		if( Implementors != null)
			association_map.put("Implementors", Implementors);
		if( LayoutComponents != null)
			association_map.put("LayoutComponents", LayoutComponents);
		if( LocalizedAttributes != null)
			association_map.put("LocalizedAttributes", LocalizedAttributes);
		if( PageProfiles != null)
			association_map.put("PageProfiles", PageProfiles);
		if( PrimaryPropertyGroups != null)
			association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
		if( Properties != null)
			association_map.put("Properties", Properties);
		if( PropertySets != null)
			association_map.put("PropertySets", PropertySets);
		if( ResponsibleParties != null)
			association_map.put("ResponsibleParties", ResponsibleParties);
		if( SourceTransformations != null)
			association_map.put("SourceTransformations", SourceTransformations);
		if( SpecSourceTransformations != null)
			association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		if( SpecTargetTransformations != null)
			association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		if( Timestamps != null)
			association_map.put("Timestamps", Timestamps);
		if( Trees != null)
			association_map.put("Trees", Trees);
		if( UsedByPrototypes != null)
			association_map.put("UsedByPrototypes", UsedByPrototypes);
		if( Variables != null)
			association_map.put("Variables", Variables);

		return association_map;
	}

	/** Sets associations to this object
	 */
	public void setMdObjectAssociation(AssociationList inList){

		// Dispatch is by exact, case-sensitive name through a chain of equals tests, and the first
		// match hands the list to the one-argument setter and returns. A null inList, or a list
		// whose association name is null, throws NullPointerException here.
		String associationName = inList.getAssociationName();

		if(associationName.equals("Changes")){
			setChanges(inList);
			return;
		}
		if(associationName.equals("CustomAssociations")){
			setCustomAssociations(inList);
			return;
		}
		if(associationName.equals("FavoritesContainers")){
			setFavoritesContainers(inList);
			return;
		}
		if(associationName.equals("Keywords")){
			setKeywords(inList);
			return;
		}
		if(associationName.equals("Notes")){
			setNotes(inList);
			return;
		}
		if(associationName.equals("Prompts")){
			setPrompts(inList);
			return;
		}
		if(associationName.equals("ReferencedObjects")){
			setReferencedObjects(inList);
			return;
		}
		if(associationName.equals("TargetTransformations")){
			setTargetTransformations(inList);
			return;
		}
		// The singular name TSObjectNamespace selects the plural field TSObjectNamespaces,
		// following the keys of getAssocs rather than getAssocsWA.
		if(associationName.equals("TSObjectNamespace")){
			setTSObjectNamespaces(inList);
			return;
		}
		if(associationName.equals("UsingPrototype")){
			setUsingPrototypes(inList);
			return;
		}
		if(associationName.equals("AccessControls")){
			setAccessControls(inList);
			return;
		}
		if(associationName.equals("Documents")){
			setDocuments(inList);
			return;
		}
		if(associationName.equals("Extensions")){
			setExtensions(inList);
			return;
		}
		if(associationName.equals("ExternalIdentities")){
			setExternalIdentities(inList);
			return;
		}
		if(associationName.equals("Groups")){
			setGroups(inList);
			return;
		}
		if(associationName.equals("Implementors")){
			setImplementors(inList);
			return;
		}
		// Lists routed here go through the one-argument setter, so whether the page is marked
		// changed depends on the state the list already carries.
		if(associationName.equals("LayoutComponents")){
			setLayoutComponents(inList);
			return;
		}
		if(associationName.equals("LocalizedAttributes")){
			setLocalizedAttributes(inList);
			return;
		}
		if(associationName.equals("PageProfiles")){
			setPageProfiles(inList);
			return;
		}
		if(associationName.equals("PrimaryPropertyGroup")){
			setPrimaryPropertyGroups(inList);
			return;
		}
		if(associationName.equals("Properties")){
			setProperties(inList);
			return;
		}
		if(associationName.equals("PropertySets")){
			setPropertySets(inList);
			return;
		}
		if(associationName.equals("ResponsibleParties")){
			setResponsibleParties(inList);
			return;
		}
		if(associationName.equals("SourceTransformations")){
			setSourceTransformations(inList);
			return;
		}
		if(associationName.equals("SpecSourceTransformations")){
			setSpecSourceTransformations(inList);
			return;
		}
		if(associationName.equals("SpecTargetTransformations")){
			setSpecTargetTransformations(inList);
			return;
		}
		if(associationName.equals("Timestamps")){
			setTimestamps(inList);
			return;
		}
		if(associationName.equals("Trees")){
			setTrees(inList);
			return;
		}
		if(associationName.equals("UsedByPrototypes")){
			setUsedByPrototypes(inList);
			return;
		}
		// Variables is the last name tested. Any other name falls through to the printed error,
		// and the list is neither stored nor rejected with an exception.
		if(associationName.equals("Variables")){
			setVariables(inList);
			return;
		}
		// There must be error if there is no association found for this name.
		Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
	}

	/** Gets associations of this object based on input name
	 * @param associationName association name
	 * @return association list
	 */
	public AssociationList getMdObjectAssociation(String associationName) throws MdException {

		// Each branch calls the getter with false, so no server fetch happens here. For
		// LayoutComponents and PageProfiles this means an empty local list is created and stored
		// when none exists yet.
		if(associationName.equals("Changes")){
			return getChanges(false);
		}
		if(associationName.equals("CustomAssociations")){
			return getCustomAssociations(false);
		}
		if(associationName.equals("FavoritesContainers")){
			return getFavoritesContainers(false);
		}
		if(associationName.equals("Keywords")){
			return getKeywords(false);
		}
		if(associationName.equals("Notes")){
			return getNotes(false);
		}
		if(associationName.equals("Prompts")){
			return getPrompts(false);
		}
		if(associationName.equals("ReferencedObjects")){
			return getReferencedObjects(false);
		}
		if(associationName.equals("TargetTransformations")){
			return getTargetTransformations(false);
		}
		if(associationName.equals("TSObjectNamespace")){
			return getTSObjectNamespaces(false);
		}
		if(associationName.equals("UsingPrototype")){
			return getUsingPrototypes(false);
		}
		if(associationName.equals("AccessControls")){
			return getAccessControls(false);
		}
		if(associationName.equals("Documents")){
			return getDocuments(false);
		}
		if(associationName.equals("Extensions")){
			return getExtensions(false);
		}
		if(associationName.equals("ExternalIdentities")){
			return getExternalIdentities(false);
		}
		if(associationName.equals("Groups")){
			return getGroups(false);
		}
		if(associationName.equals("Implementors")){
			return getImplementors(false);
		}
		if(associationName.equals("LayoutComponents")){
			return getLayoutComponents(false);
		}
		if(associationName.equals("LocalizedAttributes")){
			return getLocalizedAttributes(false);
		}
		if(associationName.equals("PageProfiles")){
			return getPageProfiles(false);
		}
		if(associationName.equals("PrimaryPropertyGroup")){
			return getPrimaryPropertyGroups(false);
		}
		if(associationName.equals("Properties")){
			return getProperties(false);
		}
		if(associationName.equals("PropertySets")){
			return getPropertySets(false);
		}
		if(associationName.equals("ResponsibleParties")){
			return getResponsibleParties(false);
		}
		if(associationName.equals("SourceTransformations")){
			return getSourceTransformations(false);
		}
		if(associationName.equals("SpecSourceTransformations")){
			return getSpecSourceTransformations(false);
		}
		if(associationName.equals("SpecTargetTransformations")){
			return getSpecTargetTransformations(false);
		}
		if(associationName.equals("Timestamps")){
			return getTimestamps(false);
		}
		if(associationName.equals("Trees")){
			return getTrees(false);
		}
		if(associationName.equals("UsedByPrototypes")){
			return getUsedByPrototypes(false);
		}
		if(associationName.equals("Variables")){
			return getVariables(false);
		}

		// There must be error if there is no association found for this name.
		Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
		// An unknown name prints an error and returns null instead of throwing MdException, so
		// callers must check the result for null.
		return null;
	}

	/** Gets associations of this object keyed by their plural association names
	 * @return Map associations
	 */
	public Map<String, AssociationList> getAssocsWA(){

		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();

		// Holds the same 30 lists as getAssocs, but TSObjectNamespaces, UsingPrototypes and
		// PrimaryPropertyGroups are keyed by their plural names; the other 27 keys are identical.
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("FavoritesContainers", FavoritesContainers);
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
		association_map.put("LayoutComponents", LayoutComponents);
		association_map.put("LocalizedAttributes", LocalizedAttributes);
		association_map.put("PageProfiles", PageProfiles);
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
	 * The attribute's state is passed to the inherited populateAttributes before the field is
	 * read, so the value returned is whatever PreferredWidth holds after that call; the other
	 * attribute getters follow the same pattern.
	 */
	public String getPreferredWidth() {

		populateAttributes(PreferredWidthState);
		return PreferredWidth;
	}

	public int getPreferredWidthState() {

		return PreferredWidthState;
	}

	public int getPreferredWidthMaxLength() {

		return PreferredWidthMaxLength;
	}

	public String getPreferredHeight() {

		populateAttributes(PreferredHeightState);
		return PreferredHeight;
	}

	public int getPreferredHeightState() {

		return PreferredHeightState;
	}

	public int getPreferredHeightMaxLength() {

		return PreferredHeightMaxLength;
	}

	public double getNumberOfColumns() {

		populateAttributes(NumberOfColumnsState);
		return NumberOfColumns;
	}

	public int getNumberOfColumnsState() {

		return NumberOfColumnsState;
	}

	public String getType() {

		populateAttributes(TypeState);
		return Type;
	}

	public int getTypeState() {

		return TypeState;
	}

	public int getTypeMaxLength() {

		return TypeMaxLength;
	}

	public double getNumberOfRows() {

		populateAttributes(NumberOfRowsState);
		return NumberOfRows;
	}

	public int getNumberOfRowsState() {

		return NumberOfRowsState;
	}


	/**
	 * Always records a change: the attribute state becomes 1, the object state becomes 1 and the
	 * object joins the change list. getUpdatedAttrs then includes the value until resetStates
	 * runs, and the string is stored as given, null included.
	 */
	public void setPreferredWidth(String inPreferredWidth) {

		PreferredWidth = inPreferredWidth;

		setPreferredWidthState(1);
		setState(1);

		addElementToChangeList(this);
	}

	/**
	 * Stores the value and the caller's state unchanged. Only when bit 1 of state is set, as in 1
	 * or 3, is the object marked and added to the change list, so 0 or 2 loads the value without
	 * recording a change.
	 */
	public void setPreferredWidth(String inPreferredWidth, int state) {

		PreferredWidth = inPreferredWidth;

		setPreferredWidthState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Writes only the state field, without marking the object or touching the change list, which
	 * lets resetStates move states to 2 without making the object look changed.
	 */
	public void setPreferredWidthState(int state) {

		PreferredWidthState = state;
	}

	public void setPreferredHeight(String inPreferredHeight) {

		PreferredHeight = inPreferredHeight;

		setPreferredHeightState(1);
		setState(1);

		addElementToChangeList(this);
	}

	public void setPreferredHeight(String inPreferredHeight, int state) {

		PreferredHeight = inPreferredHeight;

		setPreferredHeightState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setPreferredHeightState(int state) {

		PreferredHeightState = state;
	}

	public void setNumberOfColumns(double inNumberOfColumns) {

		NumberOfColumns = inNumberOfColumns;

		setNumberOfColumnsState(1);
		setState(1);

		addElementToChangeList(this);
	}

	public void setNumberOfColumns(double inNumberOfColumns, int state) {

		NumberOfColumns = inNumberOfColumns;

		setNumberOfColumnsState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Parses with Double.parseDouble, so "4" and "4.0" both give 4.0, and null or empty gives 0.0.
	 * Unparsable text throws NumberFormatException before any state is changed, so the old value
	 * and state remain.
	 */
	public void setNumberOfColumns(String inNumberOfColumns) {

		if(inNumberOfColumns != null && inNumberOfColumns.length() > 0) {
			NumberOfColumns = Double.parseDouble(inNumberOfColumns);
		} else {
			NumberOfColumns = 0d;
		}

		setNumberOfColumnsState(1);
		setState(1);

		addElementToChangeList(this);
	}

	/**
	 * Parses the same way as the one-argument String form, then applies the two-argument rule that
	 * only a state with bit 1 set marks the object changed.
	 */
	public void setNumberOfColumns(String inNumberOfColumns, int state) {

		if(inNumberOfColumns != null && inNumberOfColumns.length() > 0) {
			NumberOfColumns = Double.parseDouble(inNumberOfColumns);
		} else {
			NumberOfColumns = 0d;
		}

		setNumberOfColumnsState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setNumberOfColumnsState(int state) {

		NumberOfColumnsState = state;
	}

	public void setType(String inType) {

		Type = inType;

		setTypeState(1);
		setState(1);

		addElementToChangeList(this);
	}

	public void setType(String inType, int state) {

		Type = inType;

		setTypeState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setTypeState(int state) {

		TypeState = state;
	}

	public void setNumberOfRows(double inNumberOfRows) {

		NumberOfRows = inNumberOfRows;

		setNumberOfRowsState(1);
		setState(1);

		addElementToChangeList(this);
	}

	public void setNumberOfRows(double inNumberOfRows, int state) {

		NumberOfRows = inNumberOfRows;

		setNumberOfRowsState(state);

		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Mirrors setNumberOfColumns(String): null or empty stores 0.0, and unparsable text throws
	 * before the state is touched.
	 */
	public void setNumberOfRows(String inNumberOfRows) {

		if(inNumberOfRows != null && inNumberOfRows.length() > 0) {
			NumberOfRows = Double.parseDouble(inNumberOfRows);
		} else {
			NumberOfRows = 0d;
		}

		setNumberOfRowsState(1);
		setState(1);

		addElementToChangeList(this);
	}

	public void setNumberOfRows(String inNumberOfRows, int state) {

		if(inNumberOfRows != null && inNumberOfRows.length() > 0) {
			NumberOfRows = Double.parseDouble(inNumberOfRows);
		} else {
			NumberOfRows = 0d;
		}

		setNumberOfRowsState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	public void setNumberOfRowsState(int state) {

		NumberOfRowsState = state;
	}

	/**
	 * On first use the list is fetched with getAssociatedObjects. After that it is fetched again
	 * only when the held list reports isGoToServerForAssoc, and the server copy is then merged
	 * into the held list rather than replacing it, so local additions survive.
	 */
	public AssociationList getLayoutComponents() throws MdException {

		if (LayoutComponents == null) {
			LayoutComponents = getAssociatedObjects("OwningPage-LayoutComponents", "LayoutComponents", false, "110*10", this);
		} else {
			if(LayoutComponents.isGoToServerForAssoc()){
				AssociationList tempList = LayoutComponents;
				LayoutComponents = getAssociatedObjects("OwningPage-LayoutComponents", "LayoutComponents", false, "110*10", this);
				// Walking the server list backwards and inserting each item at index 0 rebuilds
				// the server order at the front, ahead of items held only locally. Example with
				// held [A, X] and server [A, B]: B is inserted to give [B, A, X], then A is moved
				// to give [A, B, X]. If B's FQID is among the held list's deleted items it is
				// skipped, giving [A, X].
				for(int i = LayoutComponents.size()-1;i >=0; i--) {
					CMetadata lObject = (CMetadata)LayoutComponents.get(i);
					if(tempList.contains(lObject)) {
						tempList.removeElement(lObject, false);
						tempList.insertElementAt(lObject, 0, false);
					} else if (!(tempList.getDeletedItems()!=null  && tempList.getDeletedItems().contains(lObject.getFQID()))) {
						tempList.insertElementAt(lObject, 0, false);
					}
				}
				// The merged held list, not the freshly fetched one, goes back into the field, so
				// any other reference to that list object sees the merged contents.
				LayoutComponents = tempList;
				LayoutComponents.resetState(AssociationList.STATE_GO_TO_SERVER);
			}
		}


		// A list whose association type is still null is configured with this association's type,
		// a false predefined flag, this object as parent and its properties string. A list that
		// already has a type is left as it is.
		if (LayoutComponents != null) {
			if (LayoutComponents.getAssociationType() == null) {
				LayoutComponents.setAssociationType("OwningPage-LayoutComponents");
				LayoutComponents.setIsPredAssoc(false);
				LayoutComponents.setParent(this);
				LayoutComponents.setProperties("110*10");
			}
		}

		return LayoutComponents;
	}

	/**
	 * Uses the same lazy fetch and backward merge as getLayoutComponents, with association type
	 * PortalPages-PageProfiles and its own properties string.
	 */
	public AssociationList getPageProfiles() throws MdException {

		if (PageProfiles == null) {
			PageProfiles = getAssociatedObjects("PortalPages-PageProfiles", "PageProfiles", false, "0*0*00", this);
		} else {
			if(PageProfiles.isGoToServerForAssoc()){
				AssociationList tempList = PageProfiles;
				PageProfiles = getAssociatedObjects("PortalPages-PageProfiles", "PageProfiles", false, "0*0*00", this);
				for(int i = PageProfiles.size()-1;i >=0; i--) {
					CMetadata lObject = (CMetadata)PageProfiles.get(i);
					if(tempList.contains(lObject)) {
						tempList.removeElement(lObject, false);
						tempList.insertElementAt(lObject, 0, false);
					} else if (!(tempList.getDeletedItems()!=null  && tempList.getDeletedItems().contains(lObject.getFQID()))) {
						tempList.insertElementAt(lObject, 0, false);
					}
				}
				PageProfiles = tempList;
				PageProfiles.resetState(AssociationList.STATE_GO_TO_SERVER);
			}
		}


		if (PageProfiles != null) {
			if (PageProfiles.getAssociationType() == null) {
				PageProfiles.setAssociationType("PortalPages-PageProfiles");
				PageProfiles.setIsPredAssoc(false);
				PageProfiles.setParent(this);
				PageProfiles.setProperties("0*0*00");
			}
		}

		return PageProfiles;
	}

	/**
	 * With true, the field is replaced by a fresh server fetch, without the merge done by the
	 * no-argument getter, so the held list and its local edits are no longer referenced. With
	 * false, no server call is made and a missing list is created empty.
	 */
	public AssociationList getLayoutComponents(boolean fGoToServer) throws MdException {

		if (fGoToServer) {
			LayoutComponents = getAssociatedObjects("OwningPage-LayoutComponents", "LayoutComponents", false, "110*10", this);
		} else if (LayoutComponents == null) {
			LayoutComponents = new AssociationList("OwningPage-LayoutComponents", "LayoutComponents", false, "110*10", this);
		}

		if (LayoutComponents!=null && LayoutComponents.getAssociationType() == null) {
			LayoutComponents.setAssociationType("OwningPage-LayoutComponents");
			LayoutComponents.setIsPredAssoc(false);
			LayoutComponents.setParent(this);
			LayoutComponents.setProperties("110*10");
		}

		return LayoutComponents;
	}

	/**
	 * Follows the same true/false rule as getLayoutComponents(boolean): true always refetches and
	 * replaces, false only creates an empty list when none is held.
	 */
	public AssociationList getPageProfiles(boolean fGoToServer) throws MdException {

		if (fGoToServer) {
			PageProfiles = getAssociatedObjects("PortalPages-PageProfiles", "PageProfiles", false, "0*0*00", this);
		} else if (PageProfiles == null) {
			PageProfiles = new AssociationList("PortalPages-PageProfiles", "PageProfiles", false, "0*0*00", this);
		}

		if (PageProfiles!=null && PageProfiles.getAssociationType() == null) {
			PageProfiles.setAssociationType("PortalPages-PageProfiles");
			PageProfiles.setIsPredAssoc(false);
			PageProfiles.setParent(this);
			PageProfiles.setProperties("0*0*00");
		}

		return PageProfiles;
	}

	/**
	 * Stores the list, null included. Only a list without an association type is configured here
	 * and has updateOppositeSideAssn called on it, so a list that already carries a type skips
	 * both.
	 */
	public void setLayoutComponents(AssociationList list) {

		LayoutComponents = list;

		if (LayoutComponents != null) {
			if (LayoutComponents.getAssociationType() == null) {
				LayoutComponents.setAssociationType("OwningPage-LayoutComponents");
				LayoutComponents.setIsPredAssoc(false);
				LayoutComponents.setParent(this);
				LayoutComponents.setProperties("110*10");
				LayoutComponents.updateOppositeSideAssn();
			}

			// The page is marked changed only when the list's state is nonzero with bit 1 clear,
			// for example 2. A list in state 0, 1 or 3 leaves the page's state and change list
			// untouched.
			if ((LayoutComponents.getState() & 1) <= 0 && LayoutComponents.getState() != 0) {
				setState(1);
				addElementToChangeList(this);
			}
		}
	}

	/**
	 * Unlike the one-argument form, marking depends on the state argument: any value other than 1
	 * marks the page changed, including 0 and including a null list.
	 */
	public void setLayoutComponents(AssociationList list, int state) {

		LayoutComponents = list;

		if (LayoutComponents != null && LayoutComponents.getAssociationType() == null) {
			LayoutComponents.setAssociationType("OwningPage-LayoutComponents");
			LayoutComponents.setIsPredAssoc(false);
			LayoutComponents.setParent(this);
			LayoutComponents.setProperties("110*10");
			LayoutComponents.updateOppositeSideAssn();
		}

		if (state != 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		// The list's state is overwritten last, so the argument replaces whatever state the list
		// carried in; a null list simply gets no state.
		if(LayoutComponents != null)
			LayoutComponents.setState(state);
	}

	/**
	 * Applies the same configuration and marking rule as setLayoutComponents, with association
	 * type PortalPages-PageProfiles. A state of 2, for example, marks the page changed, while 0, 1
	 * or 3 does not.
	 */
	public void setPageProfiles(AssociationList list) {

		PageProfiles = list;

		if (PageProfiles != null) {
			if (PageProfiles.getAssociationType() == null) {
				PageProfiles.setAssociationType("PortalPages-PageProfiles");
				PageProfiles.setIsPredAssoc(false);
				PageProfiles.setParent(this);
				PageProfiles.setProperties("0*0*00");
				PageProfiles.updateOppositeSideAssn();
			}

			if ((PageProfiles.getState() & 1) <= 0 && PageProfiles.getState() != 0) {
				setState(1);
				addElementToChangeList(this);
			}
		}
	}

	/**
	 * Follows setLayoutComponents(list, state): any state other than 1 marks the page changed,
	 * then the list, if not null, takes that state.
	 */
	public void setPageProfiles(AssociationList list, int state) {

		PageProfiles = list;

		if (PageProfiles != null && PageProfiles.getAssociationType() == null) {
			PageProfiles.setAssociationType("PortalPages-PageProfiles");
			PageProfiles.setIsPredAssoc(false);
			PageProfiles.setParent(this);
			PageProfiles.setProperties("0*0*00");
			PageProfiles.updateOppositeSideAssn();
		}

		if (state != 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if(PageProfiles != null)
			PageProfiles.setState(state);
	}

}
