/*
 * Holds the LockedBy, ChangeState and UsageVersion attributes and twenty-seven AssociationList
 * fields of a metadata object, and tracks what has changed in them. Attribute setters record a
 * state per attribute, and the object is marked changed through setState(1) and
 * addElementToChangeList whenever that state has its low bit set. Association getters create each
 * list lazily through getAssociatedObjects, merge a fresh server result into an existing list when
 * the list reports isGoToServerForAssoc, and stamp type, parent, predefined flag and properties
 * onto any list that has no type yet. The map methods export attributes, attribute states and
 * lists keyed by name, while setAttrs and setMdObjectAssociation route name-keyed input back into
 * the setters. resetStates clears the change markers on attributes, lists and the object itself.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.PropertyGroup;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.TSNamespace;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Implementation of the Root metadata type, holding the LockedBy, ChangeState
 * and UsageVersion attributes and the association lists shared by all
 * metadata objects.
 */
@Deprecated
public class RootImpl extends CMetadataImpl implements Root
{
	
	/**
	 * Current LockedBy value. It starts as an empty string and is exported under the key LockedBy
	 * by getAttrs whatever its state.
	 */
	protected String LockedBy = "";
	/**
	 * Change state of LockedBy. The one-argument setter sets it to 1, the two-argument setter
	 * stores the caller's value unchanged, and resetStates moves any nonzero value to 2.
	 * getUpdatedAttrs reports LockedBy only while this is exactly 1.
	 */
	protected int LockedByState = 0;
	/**
	 * Fixed at 32 and reported through getLockedByMaxLength; the setters in this class store
	 * whatever string they receive without consulting it.
	 */
	protected final int LockedByMaxLength = 32;
	
	/**
	 * Current ChangeState text. It starts empty and follows the same state rules as LockedBy.
	 */
	protected String ChangeState = "";
	/**
	 * State of ChangeState, using the same 0, 1 and 2 transitions as LockedByState: 1 after a
	 * plain set, 2 after resetStates on a touched value, 0 if never touched.
	 */
	protected int ChangeStateState = 0;
	/**
	 * Fixed at 64 and returned by getChangeStateMaxLength; not checked when ChangeState is
	 * assigned here.
	 */
	protected final int ChangeStateMaxLength = 64;
	
	/**
	 * Stored as a double, so getAttrs and getUpdatedAttrs turn it into text with Double.toString;
	 * the default 0 appears as "0.0".
	 */
	protected double UsageVersion = 0;
	/**
	 * State of UsageVersion with the same meaning as the other attribute states; UsageVersion has
	 * no max-length counterpart.
	 */
	protected int UsageVersionState = 0;	
	
	/**
	 * Every association list starts null and is created only when a getter, boolean getter or
	 * setter first touches it; getPopulatedAssocs and resetStates skip the lists that are still
	 * null, so neither triggers a load.
	 */
	protected AssociationList Changes;
	/**
	 * This and the seven lists below Changes are the nine whose getters and setters tag them with
	 * isPredAssoc true; their field names are the nine strings added to predObjects.
	 */
	protected AssociationList CustomAssociations;
	protected AssociationList Keywords;	
	protected AssociationList Notes;	
	protected AssociationList Prompts;
	protected AssociationList ReferencedObjects;
	protected AssociationList TargetTransformations;	
	/**
	 * Used both as a list and as a single value: getTSObjectNamespace reads element 0 and
	 * setTSObjectNamespace replaces it. Its association name is the singular TSObjectNamespace.
	 */
	protected AssociationList TSObjectNamespaces;
	/**
	 * Also read and written as a single Root through getUsingPrototype and setUsingPrototype. It
	 * shares the association type string UsingPrototype-UsedByPrototypes with UsedByPrototypes but
	 * uses the name UsingPrototype.
	 */
	protected AssociationList UsingPrototypes;
	/**
	 * From here to Variables the eighteen lists are tagged with isPredAssoc false and are not
	 * added to predObjects.
	 */
	protected AssociationList AccessControls;
	protected AssociationList Documents;
	protected AssociationList Extensions;
	protected AssociationList ExternalIdentities;
	protected AssociationList Groups;
	protected AssociationList Implementors;
	protected AssociationList LocalizedAttributes;
	/**
	 * Read and written as a single PropertyGroup by getPrimaryPropertyGroup and
	 * setPrimaryPropertyGroup; its association name is the singular PrimaryPropertyGroup.
	 */
	protected AssociationList PrimaryPropertyGroups;
	protected AssociationList Properties;
	protected AssociationList PropertySets;
	protected AssociationList ResponsibleParties;
	protected AssociationList SourceTransformations;
	protected AssociationList SpecSourceTransformations;
	protected AssociationList SpecTargetTransformations;
	protected AssociationList Timestamps;
	protected AssociationList Trees;
	/**
	 * Same association type string as UsingPrototypes, but named UsedByPrototypes and tagged as
	 * not predefined.
	 */
	protected AssociationList UsedByPrototypes;
	protected AssociationList Variables;

	
	/**
	 * Allows subclasses to define additional required objects.
	 */
	@Override
	public void initializeRequiredObjects() 
	{
		// Nothing is added at this level; only the base class list of required objects is built.
		super.initializeRequiredObjects();
	}

	/**
	 * Allows subclasses to define additional predefined objects.
	 */
	@Override
	public void initializePredObjects()
	{
		// The base class names are added first, so these nine follow whatever the superclass put
		// into predObjects.
		super.initializePredObjects();

		// The strings are field names, so TSObjectNamespaces and UsingPrototypes appear in plural
		// form here, while getAssocs, getMdObjectAssociation and setMdObjectAssociation use the
		// singular association names TSObjectNamespace and UsingPrototype.
		predObjects.add("Changes");
		predObjects.add("CustomAssociations");
		predObjects.add("Keywords");
		predObjects.add("Notes");
		predObjects.add("Prompts");
		predObjects.add("ReferencedObjects");
		predObjects.add("TargetTransformations");
		predObjects.add("TSObjectNamespaces");
		predObjects.add("UsingPrototypes");
	}	
	
	/**
	 * Resets the states of the attributes and associations of this object.
	 */
	@Override
	public void resetStates() 
	{

		// The base class is reset first, then the three attributes declared here, then every
		// created list, and the object state is cleared last so it ends at 0.
		super.resetStates();
		
		// A state of 0 is left alone, so an attribute that was never set stays 0 while any touched
		// one becomes 2. For example, LockedByState 1 after setLockedBy becomes 2 here, and a
		// later getUpdatedAttrs no longer includes LockedBy.
		if (LockedByState != 0)
			setLockedByState(2);
			
		if (ChangeStateState != 0)
			setChangeStateState(2);

		// UsageVersion follows the same rule, even though its value is numeric and may still be 0.
		if (UsageVersionState != 0)
			setUsageVersionState(2);		
				
		// Each of the 27 lists is reset with resetState(1, true) only if it exists; a null field
		// stays null, so resetting never creates or loads a list.
		if (this.Changes != null)
			this.Changes.resetState(1, true);
		if (this.CustomAssociations != null)
			this.CustomAssociations.resetState(1, true);
		if (this.Keywords != null)
			this.Keywords.resetState(1, true);
		if (this.Notes != null)
			this.Notes.resetState(1, true);
		if (this.Prompts != null)
			this.Prompts.resetState(1, true);
		if (this.ReferencedObjects != null)
			this.ReferencedObjects.resetState(1, true);
		if (this.TargetTransformations != null)
			this.TargetTransformations.resetState(1, true);
		if (this.TSObjectNamespaces != null)
			this.TSObjectNamespaces.resetState(1, true);				
		if (this.UsingPrototypes != null)
			this.UsingPrototypes.resetState(1, true);
		// The eighteen lists that are not predefined get exactly the same reset call as the nine
		// predefined ones above.
		if (this.AccessControls != null)
			this.AccessControls.resetState(1, true);
		if (this.Documents != null)
			this.Documents.resetState(1, true);
		if (this.Extensions != null)
			this.Extensions.resetState(1, true);
		if (this.ExternalIdentities != null)
			this.ExternalIdentities.resetState(1, true);
		if (this.Groups != null)
			this.Groups.resetState(1, true);
		if (this.Implementors != null)
			this.Implementors.resetState(1, true);
		if (this.LocalizedAttributes != null)
			this.LocalizedAttributes.resetState(1, true);
		if (this.PrimaryPropertyGroups != null)
			this.PrimaryPropertyGroups.resetState(1, true);
		if (this.Properties != null)
			this.Properties.resetState(1, true);
		if (this.PropertySets != null)
			this.PropertySets.resetState(1, true);
		if (this.ResponsibleParties != null)
			this.ResponsibleParties.resetState(1, true);
		if (this.SourceTransformations != null)
			this.SourceTransformations.resetState(1, true);
		if (this.SpecSourceTransformations != null)
			this.SpecSourceTransformations.resetState(1, true);
		if (this.SpecTargetTransformations != null)
			this.SpecTargetTransformations.resetState(1, true);
		if (this.Timestamps != null)
			this.Timestamps.resetState(1, true);
		if (this.Trees != null)
			this.Trees.resetState(1, true);
		if (this.UsedByPrototypes != null)
			this.UsedByPrototypes.resetState(1, true);
		if (this.Variables != null)
			this.Variables.resetState(1, true);		
		
		// Runs after all attribute and list resets, so the object itself ends with state 0
		// whatever super.resetStates or the calls above did to it.
		setState(0);
	}	

	// ----------------------- Attributes -----------------------
	
	public Map<String, String> getAttrs()
	{    
		// MapPool.instance() is called before the static MapPool.getMap() that supplies the result
		// map; the same two calls begin every map-building method in this class.
		MapPool.instance();
		Map<String, String> attribute_map = 
			com.ralnoro.metadata.MapPool.getMap();
		
		// All eight attributes are added regardless of their states, unlike getUpdatedAttrs, which
		// filters on state 1.
		attribute_map.put("Name", this.m_strName);
		attribute_map.put("Desc", this.m_strDesc);
		// The Id key carries m_strFQID, the same identifier used by getFQID in the merge loops
		// below.
		attribute_map.put("Id", this.m_strFQID);
		attribute_map.put("MetadataCreated", this.m_strMetadataCreated);
		attribute_map.put("MetadataUpdated", this.m_strMetadataUpdated); 
		
		attribute_map.put("LockedBy", this.LockedBy);
		attribute_map.put("ChangeState", this.ChangeState);
		// Double.toString gives Java's decimal form, so 0 becomes "0.0" and 1.5 becomes "1.5";
		// setUsageVersion(String) parses that form back with Double.parseDouble.
		attribute_map.put("UsageVersion", Double.toString(this.UsageVersion));

		return attribute_map;
	}
	
	/**
	 * Applies each known attribute found in attrMap through its two-argument setter, so the
	 * incoming attribute state, not a forced 1, decides whether the object is marked changed.
	 * Absent keys leave the current value and state alone, and keys not named below are ignored.
	 * attrMap itself must be non-null because get is called on it directly.
	 */
	public void setAttrs(Map<String, MdObjectAttribute> attrMap)
	{
		// Base attributes come first, then the three declared in this class; the order only
		// matters if one setter reads another attribute.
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
			setMetadataCreated(created.getAttributeValue(), created
					.getAttributeState());

		created = null;

		MdObjectAttribute updated = attrMap.get("MetadataUpdated");
		if (updated != null)
			setMetadataUpdated(updated.getAttributeValue(), updated
					.getAttributeState());

		updated = null;

		// Example: a LockedBy entry with state 2 stores the value and sets LockedByState to 2, but
		// because 2 & 1 is 0 the object is not added to the change list.
		MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
		if (LockedByAttr != null)
			setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());

		LockedByAttr = null;

		MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
		if (ChangeStateAttr != null)
			setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());

		ChangeStateAttr = null;  

		// The value goes through the matching setUsageVersion overload. The String form maps null
		// or empty text to 0 and otherwise parses it, so unparsable text throws before the state
		// is stored.
		MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
		if (UsageVersionAttr != null)
			setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());

		UsageVersionAttr = null;  		
	}
	
	/**
	 * Returns only attributes whose state is exactly 1. A state of 3 would make the setters mark
	 * the object, but it is still left out here. Id, MetadataCreated and MetadataUpdated are never
	 * included.
	 */
	public Map<String, String> getUpdatedAttrs()
	{    
		MapPool.instance();
		Map<String, String> attribute_map = 
			com.ralnoro.metadata.MapPool.getMap();
	
		if (m_strNameState == 1)
	 		attribute_map.put("Name", this.m_strName);	
	
		if (m_strDescState == 1)
	 		attribute_map.put("Desc", this.m_strDesc);	 

		// Example: setLockedBy("x") makes LockedByState 1 and puts LockedBy into this map; after
		// resetStates the state is 2 and the key disappears until the value is set again.
		if (LockedByState == 1)
	 		attribute_map.put("LockedBy", this.LockedBy);

		if (ChangeStateState == 1)
	 		attribute_map.put("ChangeState", this.ChangeState);		
		
		// UsageVersion is converted with Double.toString, matching the text form used by getAttrs.
		if (UsageVersionState == 1)
	 		attribute_map.put("UsageVersion", Double.toString(this.UsageVersion));

		return attribute_map;
	}	
	
	/**
	 * Reports the state of each of the eight attributes as an Integer through Converter.toInteger,
	 * with the same keys as getAttrs, so the two maps can be read side by side.
	 */
	public Map<String, Integer> getAttrsStates()
	{    
		MapPool.instance();
		Map<String, Integer> attribute_map = 
			com.ralnoro.metadata.MapPool.getMap();
	
		attribute_map.put("Name", Converter.toInteger(this.m_strNameState));
		attribute_map.put("Desc", Converter.toInteger(this.m_strDescState));
		// Id is always reported with state 2, a literal rather than a tracked field, so it never
		// looks updated to a caller of this map.
		attribute_map.put("Id", Converter.toInteger(2));
		attribute_map.put("MetadataCreated", Converter.toInteger(this.m_strMetadataCreatedState));
		attribute_map.put("MetadataUpdated", Converter.toInteger(this.m_strMetadataUpdatedState));

		attribute_map.put("LockedBy", Converter.toInteger(this.LockedByState));
		attribute_map.put("ChangeState", Converter.toInteger(this.ChangeStateState));
		attribute_map.put("UsageVersion", Converter.toInteger(this.UsageVersionState));
		
		return attribute_map;
	}	
	
	// ----------------------- Association maps -----------------------
	
	/**
	 * Returns all associations of this object, keyed by association name.
	 */
	public Map<String, AssociationList> getAssocs()	{
		
		// Lists all 27 association fields, including those still null, without triggering any
		// load. The keys are the association names used by getMdObjectAssociation and
		// setMdObjectAssociation, so three of them differ from the field names: TSObjectNamespace,
		// UsingPrototype and PrimaryPropertyGroup.
		MapPool.instance();
		Map<String, AssociationList> association_map = 
			com.ralnoro.metadata.MapPool.getMap();
		
		association_map.put("Changes", Changes);	
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("Keywords", Keywords);	
		association_map.put("Notes", Notes);	
		association_map.put("Prompts", Prompts);
		association_map.put("ReferencedObjects", ReferencedObjects);
		association_map.put("TargetTransformations", TargetTransformations);	
		// Singular key, matching the association name given to this list when it is built and the
		// string tested in setMdObjectAssociation.
		association_map.put("TSObjectNamespace", TSObjectNamespaces);
		association_map.put("UsingPrototype", UsingPrototypes);
		association_map.put("AccessControls", AccessControls);
		association_map.put("Documents", Documents);
		association_map.put("Extensions", Extensions);
		association_map.put("ExternalIdentities", ExternalIdentities);
		association_map.put("Groups", Groups);
		association_map.put("Implementors", Implementors);
		association_map.put("LocalizedAttributes", LocalizedAttributes);
		// Singular here as well; getAssocsWA uses the plural field name for this same list.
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
	 * Returns only the associations that have already been initialized.
	 */
	public Map<String, AssociationList> getPopulatedAssocs() {
		
		// Same keys as getAssocs, but a null field is left out, so the map holds only lists
		// already created by a getter or setter. An object whose associations were never touched
		// yields an empty map.
		MapPool.instance();
		Map<String, AssociationList> association_map = 
			com.ralnoro.metadata.MapPool.getMap();
		
		if (Changes != null)
			association_map.put("Changes", Changes);	
		
		if (CustomAssociations != null)
			association_map.put("CustomAssociations", CustomAssociations);
		
		if (Keywords != null)
			association_map.put("Keywords", Keywords);	
		
		if (Notes != null)
			association_map.put("Notes", Notes);	
		
		if (Prompts != null)
			association_map.put("Prompts", Prompts);
		
		if (ReferencedObjects != null)
			association_map.put("ReferencedObjects", ReferencedObjects);
		
		if (TargetTransformations != null)
			association_map.put("TargetTransformations", TargetTransformations);	
		
		// The same singular key as in getAssocs, so entries from either map can be passed to
		// getMdObjectAssociation.
		if (TSObjectNamespaces != null)
			association_map.put("TSObjectNamespace", TSObjectNamespaces);
		
		if (UsingPrototypes != null)
			association_map.put("UsingPrototype", UsingPrototypes);
		
		if (AccessControls != null)
			association_map.put("AccessControls", AccessControls);
		
		if (Documents != null)
			association_map.put("Documents", Documents);
		
		if (Extensions != null)
			association_map.put("Extensions", Extensions);
		
		if (ExternalIdentities != null)
			association_map.put("ExternalIdentities", ExternalIdentities);
		
		if (Groups != null)
			association_map.put("Groups", Groups);
		
		if (Implementors != null)
			association_map.put("Implementors", Implementors);
		
		if (LocalizedAttributes != null)
			association_map.put("LocalizedAttributes", LocalizedAttributes);
		
		// Singular key again, consistent with getAssocs rather than with the field name.
		if (PrimaryPropertyGroups != null)
			association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
		
		if (Properties != null)
			association_map.put("Properties", Properties);
		
		if (PropertySets != null)
			association_map.put("PropertySets", PropertySets);
		
		if (ResponsibleParties != null)
			association_map.put("ResponsibleParties", ResponsibleParties);
		
		if (SourceTransformations != null)
			association_map.put("SourceTransformations", SourceTransformations);
		
		if (SpecSourceTransformations != null)
			association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		
		if (SpecTargetTransformations != null)
			association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		
		if (Timestamps != null)
			association_map.put("Timestamps", Timestamps);
		
		if (Trees != null)
			association_map.put("Trees", Trees);
		
		if (UsedByPrototypes != null)
			association_map.put("UsedByPrototypes", UsedByPrototypes);
		
		if (Variables != null)
			association_map.put("Variables", Variables);
		
		return association_map;
	}

	/**
	 * Routes a list to its field by the association name the list carries. The single-argument
	 * setter is used, so the list's own state decides whether this object is marked changed.
	 * inList must be non-null, since getAssociationName is called on it directly.
	 */
	public void setMdObjectAssociation(AssociationList inList)
	{
		String associationName = inList.getAssociationName();
		
		// The chain compares names with equals in declaration order; the first match stores the
		// list and returns, so later branches are never reached.
		if (associationName.equals("Changes"))
		{
			setChanges(inList);
			return;
		}	
		if (associationName.equals("CustomAssociations"))
		{
			setCustomAssociations(inList);
			return;
		}
		if (associationName.equals("Keywords"))
		{
			setKeywords(inList);
			return;
		}	
		if (associationName.equals("Notes"))
		{
			setNotes(inList);
			return;
		}	
		if (associationName.equals("Prompts"))
		{
			setPrompts(inList);
			return;
		}	
		if (associationName.equals("ReferencedObjects"))
		{
			setReferencedObjects(inList);
			return;
		}	
		if (associationName.equals("TargetTransformations"))
		{
			setTargetTransformations(inList);
			return;
		}	
		// The list for the TSObjectNamespaces field is matched by its singular association name; a
		// list named TSObjectNamespaces would fall through to the error message at the end.
		if (associationName.equals("TSObjectNamespace"))
		{
			setTSObjectNamespaces(inList);
			return;
		}	
		// Likewise UsingPrototype, not UsingPrototypes, selects setUsingPrototypes.
		if (associationName.equals("UsingPrototype"))
		{
			setUsingPrototypes(inList);
			return;
		}
		if (associationName.equals("AccessControls"))
		{
			setAccessControls(inList);
			return;
		}	
		if (associationName.equals("Documents"))
		{
			setDocuments(inList);
			return;
		}	
		if (associationName.equals("Extensions"))
		{
			setExtensions(inList);
			return;
		}	
		if (associationName.equals("ExternalIdentities"))
		{
			setExternalIdentities(inList);
			return;
		}	
		if (associationName.equals("Groups"))
		{
			setGroups(inList);
			return;
		}	
		if (associationName.equals("Implementors"))
		{
			setImplementors(inList);
			return;
		}	
		if (associationName.equals("LocalizedAttributes"))
		{
			setLocalizedAttributes(inList);
			return;
		}	
		// PrimaryPropertyGroup in the singular, the name given when that list is built, selects
		// setPrimaryPropertyGroups.
		if (associationName.equals("PrimaryPropertyGroup"))
		{
			setPrimaryPropertyGroups(inList);
			return;
		}	
		if (associationName.equals("Properties"))
		{
			setProperties(inList);
			return;
		}	
		if (associationName.equals("PropertySets"))
		{
			setPropertySets(inList);
			return;
		}	
		if (associationName.equals("ResponsibleParties"))
		{
			setResponsibleParties(inList);
			return;
		}	
		if (associationName.equals("SourceTransformations"))
		{
			setSourceTransformations(inList);
			return;
		}	
		if (associationName.equals("SpecSourceTransformations"))
		{
			setSpecSourceTransformations(inList);
			return;
		}	
		if (associationName.equals("SpecTargetTransformations"))
		{
			setSpecTargetTransformations(inList);
			return;
		}	
		if (associationName.equals("Timestamps"))
		{
			setTimestamps(inList);
			return;
		}	
		if (associationName.equals("Trees"))
		{
			setTrees(inList);
			return;
		}	
		if (associationName.equals("UsedByPrototypes"))
		{
			setUsedByPrototypes(inList);
			return;
		}	
		if (associationName.equals("Variables"))
		{
			setVariables(inList);
			return;
		}			
		
		// No branch matched: the message is printed through Util.printOutputln, the list is not
		// stored anywhere and no exception is thrown, so the caller gets no signal beyond the
		// output line.
		Util.printOutputln("ERROR:  No association Found for Name: "+associationName);
	}

	/**
	 * Looks up a list by association name through the boolean getters with fGoToServer false, so
	 * it never calls getAssociatedObjects. A list not yet created is made as a new, empty
	 * AssociationList and kept in its field, which means a later getAssocs shows it.
	 */
	public AssociationList getMdObjectAssociation(String associationName)
	throws MdException
	{

		// Names are matched in the same order and spelling as in setMdObjectAssociation.
		if (associationName.equals("Changes"))
			return getChanges(false);
		if (associationName.equals("CustomAssociations"))
			return getCustomAssociations(false);
		if (associationName.equals("Keywords"))
			return getKeywords(false);
		if (associationName.equals("Notes"))
			return getNotes(false);
		if (associationName.equals("Prompts"))
			return getPrompts(false);
		if (associationName.equals("ReferencedObjects"))
			return getReferencedObjects(false);
		if (associationName.equals("TargetTransformations"))
			return getTargetTransformations(false);
		// Singular name here too; passing the field name TSObjectNamespaces reaches the
		// unknown-name branch.
		if (associationName.equals("TSObjectNamespace"))
			return getTSObjectNamespaces(false);
		if (associationName.equals("UsingPrototype"))
			return getUsingPrototypes(false);
		if (associationName.equals("AccessControls"))
			return getAccessControls(false);
		if (associationName.equals("Documents"))
			return getDocuments(false);
		if (associationName.equals("Extensions"))
			return getExtensions(false);
		if (associationName.equals("ExternalIdentities"))
			return getExternalIdentities(false);
		if (associationName.equals("Groups"))
			return getGroups(false);
		if (associationName.equals("Implementors"))
			return getImplementors(false);
		if (associationName.equals("LocalizedAttributes"))
			return getLocalizedAttributes(false);
		if (associationName.equals("PrimaryPropertyGroup"))
			return getPrimaryPropertyGroups(false);
		if (associationName.equals("Properties"))
			return getProperties(false);
		if (associationName.equals("PropertySets"))
			return getPropertySets(false);
		if (associationName.equals("ResponsibleParties"))
			return getResponsibleParties(false);
		if (associationName.equals("SourceTransformations"))
			return getSourceTransformations(false);
		if (associationName.equals("SpecSourceTransformations"))
			return getSpecSourceTransformations(false);
		if (associationName.equals("SpecTargetTransformations"))
			return getSpecTargetTransformations(false);
		if (associationName.equals("Timestamps"))
			return getTimestamps(false);
		if (associationName.equals("Trees"))
			return getTrees(false);
		if (associationName.equals("UsedByPrototypes"))
			return getUsedByPrototypes(false); 
		if (associationName.equals("Variables"))
			return getVariables(false);

		// Unknown names print an error and return null instead of throwing, so callers must check
		// the result before using it.
		Util.printOutputln("ERROR:  No association Found for Name: "+associationName);

		return null;
	}

	/**
	 * Returns all associations of this object, keyed by the name of the
	 * association list field.
	 */
	public Map<String, AssociationList> getAssocsWA()	{
		
		// Holds the same 27 lists as getAssocs, null ones included, but each key is the field
		// name. It differs from getAssocs only in the TSObjectNamespaces, UsingPrototypes and
		// PrimaryPropertyGroups keys, which getMdObjectAssociation does not accept.
		MapPool.instance();
		Map<String, AssociationList> association_map = 
			com.ralnoro.metadata.MapPool.getMap();
	
		association_map.put("Changes", Changes);	
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("Keywords", Keywords);	
		association_map.put("Notes", Notes);	
		association_map.put("Prompts", Prompts);
		association_map.put("ReferencedObjects", ReferencedObjects);
		association_map.put("TargetTransformations", TargetTransformations);	
		// Plural field name, where getAssocs and getPopulatedAssocs use TSObjectNamespace.
		association_map.put("TSObjectNamespaces", TSObjectNamespaces);
		association_map.put("UsingPrototypes", UsingPrototypes);
		association_map.put("AccessControls", AccessControls);
		association_map.put("Documents", Documents);
		association_map.put("Extensions", Extensions);
		association_map.put("ExternalIdentities", ExternalIdentities);
		association_map.put("Groups", Groups);
		association_map.put("Implementors", Implementors);
		association_map.put("LocalizedAttributes", LocalizedAttributes);
		// Plural again, matching the field rather than the PrimaryPropertyGroup association name.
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
	
	// ----------------------- Attribute Getters ----------------------- 

	public String getLockedBy() 
	{
		// The value is read only after populateAttributes has been called with LockedByState, so
		// anything that call writes into the field is what gets returned.
		populateAttributes(LockedByState);	
		
		return this.LockedBy;
	}
	
	public int getLockedByState()
	{ 
		// Returns the raw state without calling populateAttributes, so reading the state never
		// causes the attribute to be populated.
		return this.LockedByState; 
	}
	public int getLockedByMaxLength()
	{ 
		// Always 32, since the field is final.
		return LockedByMaxLength;
	}

	public String getChangeState() 
	{
		// Same pattern as getLockedBy: populateAttributes sees ChangeStateState first, and the
		// field is returned afterwards.
		populateAttributes(ChangeStateState);	
		
		return this.ChangeState;
	}	
	
	public int getChangeStateState()
	{ 
		// Raw state with no population step; 0 means ChangeState has not been set since the object
		// was built.
		return this.ChangeStateState; 
	}
	public int getChangeStateMaxLength()
	{ 
		// Always 64.
		return ChangeStateMaxLength;
	}	
	
	public double getUsageVersion() 
	{
		// populateAttributes is given UsageVersionState before the double is returned; an unset
		// value reads as 0.
		populateAttributes(UsageVersionState);	
		
		return this.UsageVersion;
	}	
	
	public int getUsageVersionState()
	{ 
		// Raw state only; unlike the two string attributes, UsageVersion has no length getter.
		return this.UsageVersionState; 
	}
	
	// ----------------------- Attribute Setters ----------------------- 
	
	public void setLockedBy(String inLockedBy)
	{
		// Unconditional edit: the value is stored, the attribute state becomes 1, the object state
		// becomes 1 and this object is handed to addElementToChangeList on every call, even when
		// the new value equals the old one.
		this.LockedBy = inLockedBy;
		setLockedByState(1);
		setState(1);
		addElementToChangeList(this);
	}	
	
	/**
	 * Stores the value and the given state as they are. Only states with the low bit set mark the
	 * object, so loading with state 2 leaves it unmarked. Example: state 3 gives 3 & 1 = 1 and
	 * marks it; state 0 or 2 gives 0 and does not.
	 */
	public void setLockedBy(String inLockedBy, int state)
	{
		this.LockedBy = inLockedBy;
		setLockedByState(state);
		// The test is on bit 0 alone, not on equality with 1, so a state of 1 or 3 both reach
		// setState(1).
		if ((state & 1) > 0)
		{
			setState(1);
			addElementToChangeList(this);
		}	
	}
	
	/**
	 * Plain assignment with no object marking; resetStates uses it to move a touched attribute to
	 * 2 without making the object look changed.
	 */
	public void setLockedByState(int inLockedByState)
	{
		this.LockedByState = inLockedByState;
	}	
	
	/**
	 * Same marking as setLockedBy: ChangeStateState becomes 1 and the object is added to the
	 * change list on every call.
	 */
	public void setChangeState(String inChangeState)
	{
		this.ChangeState = inChangeState;
		setChangeStateState(1);
		setState(1);
		addElementToChangeList(this);
	}
	
	/**
	 * The caller's state is stored unchanged and the object is marked only when that state is odd,
	 * the same rule as setLockedBy(String, int).
	 */
	public void setChangeState(String inChangeState, int state)
	{
		this.ChangeState = inChangeState;
		setChangeStateState(state);
		// Example: setAttrs passing state 1 marks the object; passing 2 only records the value and
		// state.
		if ((state & 1) > 0)
		{
			setState(1);
			addElementToChangeList(this);
		}	
	}
	
	/**
	 * Only the state field changes; nothing is added to the change list.
	 */
	public void setChangeStateState(int inChangeStateState)
	{
		this.ChangeStateState = inChangeStateState;
	}	

	/**
	 * Numeric form of the plain setter, with the same unconditional marking as the string setters
	 * above.
	 */
	public void setUsageVersion(double inUsageVersion)
	{
		this.UsageVersion = inUsageVersion;
		setUsageVersionState(1);
		setState(1);
		addElementToChangeList(this);
	}
	
	/**
	 * Stores the double and the given state; the object is marked only for odd states.
	 */
	public void setUsageVersion(double inUsageVersion, int state)
	{
		this.UsageVersion = inUsageVersion;
		setUsageVersionState(state);
		if ((state & 1) > 0)
		{
			setState(1);
			addElementToChangeList(this);
		}	
	}	
	
	public void setUsageVersion(String inUsageVersion)
	{
		// Null or empty text yields 0 instead of an exception; any other text goes to
		// Double.parseDouble, which throws NumberFormatException for input such as "abc". Example:
		// "2.5" stores 2.5, and the state then becomes 1.
		if (inUsageVersion != null && inUsageVersion.length() > 0)
			this.UsageVersion = Double.parseDouble(inUsageVersion);
		else
			this.UsageVersion = 0; 
		// These three steps run only after parsing succeeded, so a parse failure leaves both the
		// state and the change list untouched.
		setUsageVersionState(1);
		setState(1);
		addElementToChangeList(this);
	}
	
	/**
	 * Text form of the state-taking setter, used when UsageVersion arrives as a string.
	 */
	public void setUsageVersion(String inUsageVersion, int state)
	{
		// The value is parsed before the state is stored, so a NumberFormatException leaves
		// UsageVersionState unchanged and the object unmarked.
		if (inUsageVersion != null && inUsageVersion.length() > 0)
			this.UsageVersion = Double.parseDouble(inUsageVersion);
		else
			this.UsageVersion = 0; 
		setUsageVersionState(state);
		// Same odd-state test as the other two-argument setters.
		if ((state & 1) > 0)
		{
			setState(1);
			addElementToChangeList(this);
		}	
	}	
	
	/**
	 * Only the state changes; used by resetStates to move a nonzero UsageVersionState to 2.
	 */
	public void setUsageVersionState(int inUsageVersionState)
	{
		this.UsageVersionState = inUsageVersionState;
	}	
	
	// ----------------------- Association Getters ----------------------- 

	
	public AssociationList getChanges()
	throws MdException		
	{
		// Lazy load: the first call fetches the list through getAssociatedObjects with this object
		// as owner. Later calls reuse the field unless the list reports isGoToServerForAssoc, in
		// which case a fresh server copy is merged into it instead of replacing it.
		if (Changes == null) 
		{
			Changes = getAssociatedObjects("Changes-Objects", 
				                        "Changes", true, "0*1*01", this);
		}
	    else if (Changes.isGoToServerForAssoc()) 
	    {
	    	// The existing list is kept in tempList because the next line overwrites the field
	    	// with the fetched list. The merge then goes into tempList, which is put back into the
	    	// field and reset with STATE_GO_TO_SERVER, so local entries the server did not return
	    	// survive.
	    	AssociationList tempList = Changes;
	        Changes = getAssociatedObjects("Changes-Objects", 
	        		                       "Changes", true, "0*1*01", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Changes.size()-1; i>=0; i--) {
            	
            	// Walking the server result backwards and inserting each item at index 0 puts the
            	// server items at the front in server order. Example: server [A, B, C] with local
            	// [B, X]: C gives [C, B, X], B is removed and reinserted to give [B, C, X], then A
            	// gives [A, B, C, X]. An item whose FQID is in the list's deleted items is
            	// skipped, and a null deleted-items list skips nothing.
            	CMetadata lObject = (CMetadata)Changes.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Removing first means a matched object appears once, at the front with the
                    // other server items, instead of at both its old and new position.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Changes.
            Changes = tempList;
            
            // Reset the state of the list
            Changes.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Only a list with no association type is tagged, so a list that already carries a type
		// keeps its settings. Changes is tagged as predefined, like the other eight lists named in
		// predObjects.
		if (Changes != null && Changes.getAssociationType() == null) 
		{
			Changes.setAssociationType("Changes-Objects");
			Changes.setIsPredAssoc(true);
			Changes.setParent(this);
			Changes.setProperties("0*1*01");
		}
		
		// The field itself is returned, so changes the caller makes to the list are seen by later
		// getters and by getAssocs.
		return Changes;
	}	
	/**
	 * Same lazy-load-and-merge flow as getChanges, applied to CustomAssociations with its own type
	 * string and properties.
	 */
	public AssociationList getCustomAssociations()
	throws MdException		
	{
		// A null field means the list was never loaded or was set to null by a setter; either way
		// a full fetch follows.
		if (CustomAssociations == null) 
		{
			CustomAssociations = getAssociatedObjects("CustomAssociations-OwningObject", 
													  "CustomAssociations", true, "0*1101", this);
		}
	    else if (CustomAssociations.isGoToServerForAssoc()) 
	    {
	    	// The old list is held aside before the fetch; after the loop the server result itself
	    	// is dropped and only tempList is kept.
	    	AssociationList tempList = CustomAssociations;
	        CustomAssociations = getAssociatedObjects("CustomAssociations-OwningObject", 
	        										  "CustomAssociations", true, "0*1101", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=CustomAssociations.size()-1; i>=0; i--) {
            	
            	// When the server returns nothing, this loop runs zero times, and tempList stays
            	// as it was apart from the state reset.
            	CMetadata lObject = (CMetadata)CustomAssociations.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Keeps the matched object at the front in the order the server sent it.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in CustomAssociations.
            CustomAssociations = tempList;
            
            // Reset the state of the list
            CustomAssociations.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// The null check guards the path where getAssociatedObjects returned null; the tags match
		// the arguments used for the fetch.
		if (CustomAssociations != null && CustomAssociations.getAssociationType() == null) 
		{
			CustomAssociations.setAssociationType("CustomAssociations-OwningObject");
			CustomAssociations.setIsPredAssoc(true);
			CustomAssociations.setParent(this);
			CustomAssociations.setProperties("0*1101");
		}
		
		return CustomAssociations;
	}	
	/**
	 * Keywords follows the getChanges pattern with its own type string and properties.
	 */
	public AssociationList getKeywords()
	throws MdException		
	{
		// First access triggers the server fetch; after that the field is reused until the list
		// asks to go back to the server.
		if (Keywords == null) 
		{
			Keywords = getAssociatedObjects("Keywords-Objects", 
				                          "Keywords", true, "0*0*00", this);
		}
	    else if (Keywords.isGoToServerForAssoc()) 
	    {
	    	// tempList keeps the locally edited list so its additions are not lost when the field
	    	// is overwritten.
	    	AssociationList tempList = Keywords;
	        Keywords = getAssociatedObjects("Keywords-Objects", 
	        		                         "Keywords", true, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Keywords.size()-1; i>=0; i--) {
            	
            	// The casts to CMetadata rely on every element of the fetched list being a
            	// CMetadata; getFQID is needed for the deleted-items check.
            	CMetadata lObject = (CMetadata)Keywords.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // The reinsertion happens at index 0 for every processed item, which is why
                    // the loop runs from the end.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Keywords.
            Keywords = tempList;
            
            // Reset the state of the list
            Keywords.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagging happens on the first load and after any setter that stored an untyped list.
		if (Keywords != null && Keywords.getAssociationType() == null) 
		{
			Keywords.setAssociationType("Keywords-Objects");
			Keywords.setIsPredAssoc(true);
			Keywords.setParent(this);
			Keywords.setProperties("0*0*00");
		}
		
		return Keywords;
	}
	/**
	 * Notes uses the same load-and-merge flow as getChanges.
	 */
	public AssociationList getNotes()
	throws MdException		
	{
		// Lazy creation on first use; nothing is fetched while the field is non-null and the list
		// does not ask for a refresh.
		if (Notes == null) 
		{
			Notes = getAssociatedObjects("Notes-Objects", 
				                         "Notes", true, "0*0*00", this);
		}
	    else if (Notes.isGoToServerForAssoc()) 
	    {
	    	// The list being replaced is kept so the merge can add server items to it rather than
	    	// discarding local state.
	    	AssociationList tempList = Notes;
	        Notes = getAssociatedObjects("Notes-Objects", 
	        		                      "Notes", true, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Notes.size()-1; i>=0; i--) {
            	
            	// An object that was deleted locally and is therefore listed by FQID in
            	// getDeletedItems is not brought back by the server copy.
            	CMetadata lObject = (CMetadata)Notes.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Old copy removed, then inserted at the front; the list size stays the same
                    // for objects already present.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Notes.
            Notes = tempList;
            
            // Reset the state of the list
            Notes.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// A typed list is left as it is; only an untyped one receives type, predefined flag,
		// parent and properties.
		if (Notes != null && Notes.getAssociationType() == null) 
		{
			Notes.setAssociationType("Notes-Objects");
			Notes.setIsPredAssoc(true);
			Notes.setParent(this);
			Notes.setProperties("0*0*00");
		}
		
		return Notes;
	}
	/**
	 * Prompts follows the getChanges pattern, with a different properties string.
	 */
	public AssociationList getPrompts()
	throws MdException		
	{
		// A null field triggers the initial fetch through getAssociatedObjects.
		if (Prompts == null) 
		{
			Prompts = getAssociatedObjects("Prompts-PromptEnabledObject", 
				                           "Prompts", true, "0*0100", this);
		}
	    else if (Prompts.isGoToServerForAssoc()) 
	    {
	    	// Saved before the refetch so the merge result is the old list object, not the new
	    	// one; references held elsewhere to the old list therefore see the merged content.
	    	AssociationList tempList = Prompts;
	        Prompts = getAssociatedObjects("Prompts-PromptEnabledObject", 
	        		                        "Prompts", true, "0*0100", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Prompts.size()-1; i>=0; i--) {
            	
            	// Example for two server items [P, Q] and an empty local list: Q is inserted, then
            	// P before it, giving [P, Q].
            	CMetadata lObject = (CMetadata)Prompts.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // The matched object is moved to the front rather than updated in place.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Prompts.
            Prompts = tempList;
            
            // Reset the state of the list
            Prompts.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Prompts is marked predefined when tagged.
		if (Prompts != null && Prompts.getAssociationType() == null) 
		{
			Prompts.setAssociationType("Prompts-PromptEnabledObject");
			Prompts.setIsPredAssoc(true);
			Prompts.setParent(this);
			Prompts.setProperties("0*0100");
		}
		
		return Prompts;
	}
	/**
	 * ReferencedObjects uses the same load-and-merge sequence as getChanges.
	 */
	public AssociationList getReferencedObjects()
	throws MdException		
	{
		// First call loads from the server; later calls return the cached list unless it asks for
		// a refresh.
		if (ReferencedObjects == null) 
		{
			ReferencedObjects = getAssociatedObjects("ReferencedObjects-AssociatedObjects", 
				                          "ReferencedObjects", true, "0*0*00", this);
		}
	    else if (ReferencedObjects.isGoToServerForAssoc()) 
	    {
	    	// The current list is preserved before the field is overwritten by the fetch.
	    	AssociationList tempList = ReferencedObjects;
	        ReferencedObjects = getAssociatedObjects("ReferencedObjects-AssociatedObjects", 
	        		                         "ReferencedObjects", true, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=ReferencedObjects.size()-1; i>=0; i--) {
            	
            	// Local entries not returned by the server stay behind the inserted server items.
            	CMetadata lObject = (CMetadata)ReferencedObjects.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Reinserting at index 0 keeps matched objects in server order at the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in ReferencedObjects.
            ReferencedObjects = tempList;
            
            // Reset the state of the list
            ReferencedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Untyped lists get the ReferencedObjects type, predefined flag, this parent and
		// properties.
		if (ReferencedObjects != null && ReferencedObjects.getAssociationType() == null) 
		{
			ReferencedObjects.setAssociationType("ReferencedObjects-AssociatedObjects");
			ReferencedObjects.setIsPredAssoc(true);
			ReferencedObjects.setParent(this);
			ReferencedObjects.setProperties("0*0*00");
		}
		
		return ReferencedObjects;
	}	
	/**
	 * TargetTransformations follows the getChanges pattern.
	 */
	public AssociationList getTargetTransformations()
	throws MdException		
	{
		// Lazy first load from the server.
		if (TargetTransformations == null) 
		{
			TargetTransformations = getAssociatedObjects("TargetTransformations-TransformationTargets", 
				                              "TargetTransformations", true, "0*0*00", this);
		}
	    else if (TargetTransformations.isGoToServerForAssoc()) 
	    {
	    	// The old list receives the merge, so its identity is preserved across the refresh.
	    	AssociationList tempList = TargetTransformations;
	        TargetTransformations = getAssociatedObjects("TargetTransformations-TransformationTargets", 
	        		                             "TargetTransformations", true, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=TargetTransformations.size()-1; i>=0; i--) {
            	
            	// Deleted-item filtering compares FQIDs, so the server object need not be the same
            	// instance that was deleted.
            	CMetadata lObject = (CMetadata)TargetTransformations.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Each match is removed and put back at the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in TargetTransformations.
            TargetTransformations = tempList;
            
            // Reset the state of the list
            TargetTransformations.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagged as predefined when the list has no type.
		if (TargetTransformations != null && TargetTransformations.getAssociationType() == null) 
		{
			TargetTransformations.setAssociationType("TargetTransformations-TransformationTargets");
			TargetTransformations.setIsPredAssoc(true);
			TargetTransformations.setParent(this);
			TargetTransformations.setProperties("0*0*00");
		}
		
		return TargetTransformations;
	}
	/**
	 * Loads or refreshes the TSObjectNamespaces field with the association name TSObjectNamespace,
	 * using the same merge as getChanges.
	 */
	public AssociationList getTSObjectNamespaces()
	throws MdException		
	{
		// A null field triggers the initial fetch under the singular association name.
		if (TSObjectNamespaces == null) 
		{
			TSObjectNamespaces = getAssociatedObjects("TSObjectNamespace-TSObjects", 
				                        "TSObjectNamespace", true, "010*00", this);
		}
	    else if (TSObjectNamespaces.isGoToServerForAssoc()) 
	    {
	    	// Existing list kept aside while the server copy is fetched.
	    	AssociationList tempList = TSObjectNamespaces;
	        TSObjectNamespaces = getAssociatedObjects("TSObjectNamespace-TSObjects", 
	        		                       "TSObjectNamespace", true, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=TSObjectNamespaces.size()-1; i>=0; i--) {
            	
            	// Merge loop identical to getChanges: backwards walk, insert at index 0, skip
            	// FQIDs in deleted items.
            	CMetadata lObject = (CMetadata)TSObjectNamespaces.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // A namespace already present moves to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in TSObjectNamespaces.
            TSObjectNamespaces = tempList;
            
            // Reset the state of the list
            TSObjectNamespaces.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tags an untyped list with the namespace association type, predefined flag, this parent
		// and properties.
		if (TSObjectNamespaces.getAssociationType() == null) 
		{
			TSObjectNamespaces.setAssociationType("TSObjectNamespace-TSObjects");
			TSObjectNamespaces.setIsPredAssoc(true);
			TSObjectNamespaces.setParent(this);
			TSObjectNamespaces.setProperties("010*00");
		}
		
		// Returns the whole list; getTSObjectNamespace returns only its first element.
		return TSObjectNamespaces;
	}	
	/**
	 * Runs the same load-or-merge as getTSObjectNamespaces and then returns element 0 cast to
	 * TSNamespace.
	 */
	public TSNamespace getTSObjectNamespace()
	throws MdException		
	{
		// Loading shares the field with getTSObjectNamespaces, so either method may create the
		// list the other reads.
		if (TSObjectNamespaces == null) 
		{
			TSObjectNamespaces = getAssociatedObjects("TSObjectNamespace-TSObjects", 
				                        "TSObjectNamespace", true, "010*00", this);
		}
	    else if (TSObjectNamespaces.isGoToServerForAssoc()) 
	    {
	    	// Same preservation of the local list as in getTSObjectNamespaces.
	    	AssociationList tempList = TSObjectNamespaces;
	        TSObjectNamespaces = getAssociatedObjects("TSObjectNamespace-TSObjects", 
	        		                       "TSObjectNamespace", true, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=TSObjectNamespaces.size()-1; i>=0; i--) {
            	
            	// Server items are merged in front of local ones, so after a refresh element 0 is
            	// the first namespace the server returned whenever it returned any.
            	CMetadata lObject = (CMetadata)TSObjectNamespaces.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Moving a match to index 0 can change which object is returned at the end of
                    // this method.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in TSObjectNamespaces.
            TSObjectNamespaces = tempList;
            
            // Reset the state of the list
            TSObjectNamespaces.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tags an untyped list before the first element is read.
		if (TSObjectNamespaces != null && TSObjectNamespaces.getAssociationType() == null) 
		{
			TSObjectNamespaces.setAssociationType("TSObjectNamespace-TSObjects");
			TSObjectNamespaces.setIsPredAssoc(true);
			TSObjectNamespaces.setParent(this);
			TSObjectNamespaces.setProperties("010*00");
		}
		
		// An empty list yields null rather than an exception; with several entries only the first
		// is returned. The cast to TSNamespace requires element 0 to be one.
		if (TSObjectNamespaces.size() == 0)
			return null;
		else
			return (TSNamespace) TSObjectNamespaces.get(0);
	}
	/**
	 * Loads or refreshes UsingPrototypes with the association name UsingPrototype, following
	 * getChanges.
	 */
	public AssociationList getUsingPrototypes()
	throws MdException		
	{
		// First access fetches the list from the server.
		if (UsingPrototypes == null) 
		{
			UsingPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
                			"UsingPrototype", true, "010*00", this);
		}
	    else if (UsingPrototypes.isGoToServerForAssoc()) 
	    {
	    	// The local list survives the refresh because the merge is written into it.
	    	AssociationList tempList = UsingPrototypes;
	        UsingPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
	        		           "UsingPrototype", true, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=UsingPrototypes.size()-1; i>=0; i--) {
            	
            	// Same backwards merge as getChanges, with deleted FQIDs skipped.
            	CMetadata lObject = (CMetadata)UsingPrototypes.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matched prototype moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in UsingPrototypes.
            UsingPrototypes = tempList;
            
            // Reset the state of the list
            UsingPrototypes.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tags an untyped list with the UsingPrototype-UsedByPrototypes type, marked predefined.
		if (UsingPrototypes.getAssociationType() == null) 
		{
			UsingPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
			UsingPrototypes.setIsPredAssoc(true);
			UsingPrototypes.setParent(this);
			UsingPrototypes.setProperties("010*00");
		}
		
		// Returns the list; getUsingPrototype reads its first element.
		return UsingPrototypes;
	}	
	/**
	 * Same load-or-merge as getUsingPrototypes, then element 0 is returned as a Root.
	 */
	public Root getUsingPrototype()
	throws MdException		
	{
		// Shares the UsingPrototypes field, so a list created here is the one getUsingPrototypes
		// returns.
		if (UsingPrototypes == null) 
		{
			UsingPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
                			"UsingPrototype", true, "010*00", this);
		}
	    else if (UsingPrototypes.isGoToServerForAssoc()) 
	    {
	    	// Local list kept before the refetch.
	    	AssociationList tempList = UsingPrototypes;
	        UsingPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
	        		           "UsingPrototype", true, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=UsingPrototypes.size()-1; i>=0; i--) {
            	
            	// Server items end up at the front, which decides what element 0 is after a
            	// refresh.
            	CMetadata lObject = (CMetadata)UsingPrototypes.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // A prototype already present is moved to index 0 in server order.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in UsingPrototypes.
            UsingPrototypes = tempList;
            
            // Reset the state of the list
            UsingPrototypes.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagging runs before the size check so the list is fully set up even when it is empty.
		if (UsingPrototypes != null && UsingPrototypes.getAssociationType() == null)
		{
			UsingPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
			UsingPrototypes.setIsPredAssoc(true);
			UsingPrototypes.setParent(this);
			UsingPrototypes.setProperties("010*00");
		}
		
		// Returns null for an empty list; otherwise the first element, cast to Root.
		if (UsingPrototypes.size() == 0)
			return null;
		else
			return (Root) UsingPrototypes.get(0);
	}

	/**
	 * AccessControls follows the getChanges flow, but the list is fetched and tagged with
	 * isPredAssoc false.
	 */
	public AssociationList getAccessControls()
	throws MdException		
	{
		// Lazy first load from the server.
		if (AccessControls == null) 
		{
			AccessControls = getAssociatedObjects("Objects-AccessControls", 
                 "AccessControls", false, "0*0*00", this);
		}
	    else if (AccessControls.isGoToServerForAssoc()) 
	    {
	    	// The old list is kept so the merge adds to it.
	    	AssociationList tempList = AccessControls;
	        AccessControls = getAssociatedObjects("Objects-AccessControls", 
	        		           "AccessControls", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=AccessControls.size()-1; i>=0; i--) {
            	
            	// Same backwards insert-at-front merge; FQIDs in deleted items are not re-added.
            	CMetadata lObject = (CMetadata)AccessControls.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matched object moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in AccessControls.
            AccessControls = tempList;
            
            // Reset the state of the list
            AccessControls.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagged as not predefined, matching the false passed to getAssociatedObjects above.
		if (AccessControls != null && AccessControls.getAssociationType() == null)
		{
			AccessControls.setAssociationType("Objects-AccessControls");
			AccessControls.setIsPredAssoc(false);
			AccessControls.setParent(this);
			AccessControls.setProperties("0*0*00");
		}
		
		return AccessControls;
	}	
	/**
	 * Documents uses the same flow as AccessControls, tagged as not predefined.
	 */
	public AssociationList getDocuments()
	throws MdException		
	{
		// First access fetches from the server.
		if (Documents == null) 
		{
			Documents = getAssociatedObjects("Objects-Documents", 
                                             "Documents", false, "0*0*00", this);
		}
	    else if (Documents.isGoToServerForAssoc()) 
	    {
	    	// Existing list preserved before the refetch overwrites the field.
	    	AssociationList tempList = Documents;
	        Documents = getAssociatedObjects("Objects-Documents", 
	        		                          "Documents", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Documents.size()-1; i>=0; i--) {
            	
            	// Example with deleted items holding X's FQID: a server result [X, Y] merged into
            	// an empty list gives [Y], because X is skipped.
            	CMetadata lObject = (CMetadata)Documents.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Reinserted at index 0, keeping server order at the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Documents.
            Documents = tempList;
            
            // Reset the state of the list
            Documents.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Untyped lists get the Documents type with isPredAssoc false.
		if (Documents != null && Documents.getAssociationType() == null)
		{
			Documents.setAssociationType("Objects-Documents");
			Documents.setIsPredAssoc(false);
			Documents.setParent(this);
			Documents.setProperties("0*0*00");
		}
		
		return Documents;
	}	
	/**
	 * Extensions follows the getChanges flow with its own type string and properties, not
	 * predefined.
	 */
	public AssociationList getExtensions()
	throws MdException		
	{
		// Null field means a first fetch.
		if (Extensions == null) 
		{
			Extensions = getAssociatedObjects("OwningObject-Extensions", 
                             "Extensions", false, "110*10", this);
		}
	    else if (Extensions.isGoToServerForAssoc()) 
	    {
	    	// The local list receives the merge.
	    	AssociationList tempList = Extensions;
	        Extensions = getAssociatedObjects("OwningObject-Extensions", 
	        		                 "Extensions", false, "110*10", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Extensions.size()-1; i>=0; i--) {
            	
            	// Items come from the freshly fetched list and are cast to CMetadata for getFQID.
            	CMetadata lObject = (CMetadata)Extensions.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matched items are moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Extensions.
            Extensions = tempList;
            
            // Reset the state of the list
            Extensions.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagging only applies when the list has no type.
		if (Extensions != null && Extensions.getAssociationType() == null)
		{
			Extensions.setAssociationType("OwningObject-Extensions");
			Extensions.setIsPredAssoc(false);
			Extensions.setParent(this);
			Extensions.setProperties("110*10");
		}
		
		return Extensions;
	}	
	/**
	 * ExternalIdentities uses the same load-and-merge, not predefined.
	 */
	public AssociationList getExternalIdentities()
	throws MdException		
	{
		// Initial server fetch on first access.
		if (ExternalIdentities == null) 
		{
			ExternalIdentities = getAssociatedObjects("OwningObject-ExternalIdentities", 
                  "ExternalIdentities", false, "110*10", this);
		}
	    else if (ExternalIdentities.isGoToServerForAssoc()) 
	    {
	    	// tempList holds the list being refreshed.
	    	AssociationList tempList = ExternalIdentities;
	        ExternalIdentities = getAssociatedObjects("OwningObject-ExternalIdentities", 
	        		         "ExternalIdentities", false, "110*10", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=ExternalIdentities.size()-1; i>=0; i--) {
            	
            	// Backwards iteration keeps server order when inserting at index 0.
            	CMetadata lObject = (CMetadata)ExternalIdentities.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Existing entry replaced by moving it to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in ExternalIdentities.
            ExternalIdentities = tempList;
            
            // Reset the state of the list
            ExternalIdentities.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagged with isPredAssoc false.
		if (ExternalIdentities != null && ExternalIdentities.getAssociationType() == null)
		{
			ExternalIdentities.setAssociationType("OwningObject-ExternalIdentities");
			ExternalIdentities.setIsPredAssoc(false);
			ExternalIdentities.setParent(this);
			ExternalIdentities.setProperties("110*10");
		}
		
		return ExternalIdentities;
	}	
	/**
	 * Groups follows the same flow as getChanges, not predefined.
	 */
	public AssociationList getGroups()
	throws MdException		
	{
		// The list is fetched only when the field is null.
		if (Groups == null) 
		{
			Groups = getAssociatedObjects("Members-Groups", 
			                 "Groups", false, "0*0*00", this);
		}
	    else if (Groups.isGoToServerForAssoc()) 
	    {
	    	// The refresh merges into the existing list rather than replacing it.
	    	AssociationList tempList = Groups;
	        Groups = getAssociatedObjects("Members-Groups", 
	                         "Groups", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Groups.size()-1; i>=0; i--) {
            	
            	// Server items the list already holds are moved, new ones inserted, deleted ones
            	// skipped.
            	CMetadata lObject = (CMetadata)Groups.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Moved to index 0.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Groups.
            Groups = tempList;
            
            // Reset the state of the list
            Groups.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Untyped lists get the Members-Groups type and this object as parent.
		if (Groups != null && Groups.getAssociationType() == null)
		{
			Groups.setAssociationType("Members-Groups");
			Groups.setIsPredAssoc(false);
			Groups.setParent(this);
			Groups.setProperties("0*0*00");
		}
		
		return Groups;
	}	
			
	/**
	 * Implementors uses the getChanges flow, not predefined.
	 */
	public AssociationList getImplementors()
	throws MdException		
	{
		// First use loads from the server.
		if (Implementors == null) 
		{
			Implementors = getAssociatedObjects("ImplementedObjects-Implementors", 
                 "Implementors", false, "0*0*00", this);
		}
	    else if (Implementors.isGoToServerForAssoc()) 
	    {
	    	// The old list keeps local entries through the refresh.
	    	AssociationList tempList = Implementors;
	        Implementors = getAssociatedObjects("ImplementedObjects-Implementors", 
	        		           "Implementors", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Implementors.size()-1; i>=0; i--) {
            	
            	// Each server item is checked against the local list and the deleted FQIDs.
            	CMetadata lObject = (CMetadata)Implementors.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matches move to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Implementors.
            Implementors = tempList;
            
            // Reset the state of the list
            Implementors.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagging for an untyped list.
		if (Implementors != null && Implementors.getAssociationType() == null)
		{
			Implementors.setAssociationType("ImplementedObjects-Implementors");
			Implementors.setIsPredAssoc(false);
			Implementors.setParent(this);
			Implementors.setProperties("0*0*00");
		}
		
		return Implementors;
	}	
		
	/**
	 * LocalizedAttributes follows the same flow, not predefined.
	 */
	public AssociationList getLocalizedAttributes()
	throws MdException		
	{
		// Lazy load.
		if (LocalizedAttributes == null) 
		{
			LocalizedAttributes = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", 
                "LocalizedAttributes", false, "010*00", this);
		}
	    else if (LocalizedAttributes.isGoToServerForAssoc()) 
	    {
	    	// Existing list kept for the merge.
	    	AssociationList tempList = LocalizedAttributes;
	        LocalizedAttributes = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", 
	        		          "LocalizedAttributes", false, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=LocalizedAttributes.size()-1; i>=0; i--) {
            	
            	// Same merge rules as getChanges.
            	CMetadata lObject = (CMetadata)LocalizedAttributes.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matched object moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in LocalizedAttributes.
            LocalizedAttributes = tempList;
            
            // Reset the state of the list
            LocalizedAttributes.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tags an untyped list with isPredAssoc false.
		if (LocalizedAttributes != null && LocalizedAttributes.getAssociationType() == null)
		{
			LocalizedAttributes.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
			LocalizedAttributes.setIsPredAssoc(false);
			LocalizedAttributes.setParent(this);
			LocalizedAttributes.setProperties("010*00");
		}
		
		return LocalizedAttributes;
	}	
		
	/**
	 * Loads or refreshes PrimaryPropertyGroups under the association name PrimaryPropertyGroup,
	 * not predefined.
	 */
	public AssociationList getPrimaryPropertyGroups()
	throws MdException		
	{
		// First access fetches the list.
		if (PrimaryPropertyGroups == null) 
		{
			PrimaryPropertyGroups = getAssociatedObjects("AssociatedObject-PrimaryPropertyGroup", 
                 "PrimaryPropertyGroup", false, "010100", this);
		}
	    else if (PrimaryPropertyGroups.isGoToServerForAssoc()) 
	    {
	    	// Old list kept aside before the refetch.
	    	AssociationList tempList = PrimaryPropertyGroups;
	        PrimaryPropertyGroups = getAssociatedObjects("AssociatedObject-PrimaryPropertyGroup", 
	        		          "PrimaryPropertyGroup", false, "010100", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=PrimaryPropertyGroups.size()-1; i>=0; i--) {
            	
            	// Backwards merge into the front of the old list.
            	CMetadata lObject = (CMetadata)PrimaryPropertyGroups.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matches moved to index 0.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in PrimaryPropertyGroups.
            PrimaryPropertyGroups = tempList;
            
            // Reset the state of the list
            PrimaryPropertyGroups.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagged with the PrimaryPropertyGroup association type when untyped.
		if (PrimaryPropertyGroups != null && PrimaryPropertyGroups.getAssociationType() == null)
		{
			PrimaryPropertyGroups.setAssociationType("AssociatedObject-PrimaryPropertyGroup");
			PrimaryPropertyGroups.setIsPredAssoc(false);
			PrimaryPropertyGroups.setParent(this);
			PrimaryPropertyGroups.setProperties("010100");
		}
		
		return PrimaryPropertyGroups;
	}	
	
	/**
	 * Same load-or-merge as getPrimaryPropertyGroups, then the first element is returned as a
	 * PropertyGroup.
	 */
	public PropertyGroup getPrimaryPropertyGroup()
	throws MdException		
	{
		// Shares the PrimaryPropertyGroups field with the list getter.
		if (PrimaryPropertyGroups == null) 
		{
			PrimaryPropertyGroups = getAssociatedObjects("AssociatedObject-PrimaryPropertyGroup", 
                 "PrimaryPropertyGroup", false, "010100", this);
		}
	    else if (PrimaryPropertyGroups.isGoToServerForAssoc()) 
	    {
	    	// Local list preserved through the refresh.
	    	AssociationList tempList = PrimaryPropertyGroups;
	        PrimaryPropertyGroups = getAssociatedObjects("AssociatedObject-PrimaryPropertyGroup", 
	        		          "PrimaryPropertyGroup", false, "010100", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=PrimaryPropertyGroups.size()-1; i>=0; i--) {
            	
            	// Server items go in front, so element 0 after a refresh is the first group the
            	// server returned, if any.
            	CMetadata lObject = (CMetadata)PrimaryPropertyGroups.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // A matched group is moved to index 0.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in PrimaryPropertyGroups.
            PrimaryPropertyGroups = tempList;
            
            // Reset the state of the list
            PrimaryPropertyGroups.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// The list is tagged before its size is read.
		if (PrimaryPropertyGroups != null && PrimaryPropertyGroups.getAssociationType() == null)
		{
			PrimaryPropertyGroups.setAssociationType("AssociatedObject-PrimaryPropertyGroup");
			PrimaryPropertyGroups.setIsPredAssoc(false);
			PrimaryPropertyGroups.setParent(this);
			PrimaryPropertyGroups.setProperties("010100");
		}
		
		// null when empty; otherwise element 0 cast to PropertyGroup, ignoring any further
		// entries.
		if (PrimaryPropertyGroups.size() == 0)
			return null;
		else
			return (PropertyGroup) PrimaryPropertyGroups.get(0);
	}	
		
	/**
	 * Properties uses the getChanges flow, not predefined.
	 */
	public AssociationList getProperties()
	throws MdException		
	{
		// Lazy first load.
		if (Properties == null) 
		{
			Properties = getAssociatedObjects("AssociatedObject-Properties", 
                                      "Properties", false, "010*00", this);
		}
	    else if (Properties.isGoToServerForAssoc()) 
	    {
	    	// The merge target is the existing list.
	    	AssociationList tempList = Properties;
	        Properties = getAssociatedObjects("AssociatedObject-Properties", 
	        		                 "Properties", false, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Properties.size()-1; i>=0; i--) {
            	
            	// Same per-item rules: move if present, add unless deleted.
            	CMetadata lObject = (CMetadata)Properties.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Properties.
            Properties = tempList;
            
            // Reset the state of the list
            Properties.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Untyped lists are tagged; note the list method setProperties is called on the list, not
		// on this object.
		if (Properties != null && Properties.getAssociationType() == null)
		{
			Properties.setAssociationType("AssociatedObject-Properties");
			Properties.setIsPredAssoc(false);
			Properties.setParent(this);
			Properties.setProperties("010*00");
		}
		
		return Properties;
	}	
		
	/**
	 * PropertySets follows the getChanges flow, not predefined.
	 */
	public AssociationList getPropertySets()
	throws MdException		
	{
		// First access fetches.
		if (PropertySets == null) 
		{
			PropertySets = getAssociatedObjects("OwningObject-PropertySets", 
                                "PropertySets", false, "110*10", this);
		}
	    else if (PropertySets.isGoToServerForAssoc()) 
	    {
	    	// Old list preserved.
	    	AssociationList tempList = PropertySets;
	        PropertySets = getAssociatedObjects("OwningObject-PropertySets", 
	        		                   "PropertySets", false, "110*10", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=PropertySets.size()-1; i>=0; i--) {
            	
            	// Merge walks the server list from its last element.
            	CMetadata lObject = (CMetadata)PropertySets.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matches moved to index 0.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in PropertySets.
            PropertySets = tempList;
            
            // Reset the state of the list
            PropertySets.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagged when the list has no type.
		if (PropertySets != null && PropertySets.getAssociationType() == null)
		{
			PropertySets.setAssociationType("OwningObject-PropertySets");
			PropertySets.setIsPredAssoc(false);
			PropertySets.setParent(this);
			PropertySets.setProperties("110*10");
		}
		
		return PropertySets;
	}	
		
	/**
	 * ResponsibleParties uses the same flow, not predefined.
	 */
	public AssociationList getResponsibleParties()
	throws MdException		
	{
		// Lazy load from the server.
		if (ResponsibleParties == null) 
		{
			ResponsibleParties = getAssociatedObjects("Objects-ResponsibleParties", 
                   "ResponsibleParties", false, "0*0*00", this);
		}
	    else if (ResponsibleParties.isGoToServerForAssoc()) 
	    {
	    	// The list being refreshed is kept as the merge target.
	    	AssociationList tempList = ResponsibleParties;
	        ResponsibleParties = getAssociatedObjects("Objects-ResponsibleParties", 
	        		        "ResponsibleParties", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=ResponsibleParties.size()-1; i>=0; i--) {
            	
            	// Deleted FQIDs are not re-added by the server result.
            	CMetadata lObject = (CMetadata)ResponsibleParties.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in ResponsibleParties.
            ResponsibleParties = tempList;
            
            // Reset the state of the list
            ResponsibleParties.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagging for an untyped list.
		if (ResponsibleParties != null && ResponsibleParties.getAssociationType() == null)
		{
			ResponsibleParties.setAssociationType("Objects-ResponsibleParties");
			ResponsibleParties.setIsPredAssoc(false);
			ResponsibleParties.setParent(this);
			ResponsibleParties.setProperties("0*0*00");
		}
		
		return ResponsibleParties;
	}	
		
	/**
	 * SourceTransformations follows the getChanges flow, not predefined.
	 */
	public AssociationList getSourceTransformations()
	throws MdException		
	{
		// First fetch on a null field.
		if (SourceTransformations == null) 
		{
			SourceTransformations = getAssociatedObjects("TransformationSources-SourceTransformations", 
			           "SourceTransformations", false, "0*0*00", this);
		}
	    else if (SourceTransformations.isGoToServerForAssoc()) 
	    {
	    	// Local list kept through the refresh.
	    	AssociationList tempList = SourceTransformations;
	        SourceTransformations = getAssociatedObjects("TransformationSources-SourceTransformations", 
	        		   "SourceTransformations", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=SourceTransformations.size()-1; i>=0; i--) {
            	
            	// Same merge loop as getChanges.
            	CMetadata lObject = (CMetadata)SourceTransformations.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matches moved to index 0.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in SourceTransformations.
            SourceTransformations = tempList;
            
            // Reset the state of the list
            SourceTransformations.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagged with isPredAssoc false when untyped.
		if (SourceTransformations != null && SourceTransformations.getAssociationType() == null)
		{
			SourceTransformations.setAssociationType("TransformationSources-SourceTransformations");
			SourceTransformations.setIsPredAssoc(false);
			SourceTransformations.setParent(this);
			SourceTransformations.setProperties("0*0*00");
		}
		
		return SourceTransformations;
	}	
		
	/**
	 * SpecSourceTransformations follows the same flow, not predefined.
	 */
	public AssociationList getSpecSourceTransformations()
	throws MdException		
	{
		// Lazy first load.
		if (SpecSourceTransformations == null) 
		{
			SpecSourceTransformations = getAssociatedObjects("SourceSpecifications-SpecSourceTransformations", 
			          "SpecSourceTransformations", false, "0*0*00", this);
		}
	    else if (SpecSourceTransformations.isGoToServerForAssoc()) 
	    {
	    	// Old list saved before the refetch.
	    	AssociationList tempList = SpecSourceTransformations;
	        SpecSourceTransformations = getAssociatedObjects("SourceSpecifications-SpecSourceTransformations", 
	        		  "SpecSourceTransformations", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=SpecSourceTransformations.size()-1; i>=0; i--) {
            	
            	// Server items inserted at the front in server order.
            	CMetadata lObject = (CMetadata)SpecSourceTransformations.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matched entries moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in SpecSourceTransformations.
            SpecSourceTransformations = tempList;
            
            // Reset the state of the list
            SpecSourceTransformations.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Untyped lists tagged.
		if (SpecSourceTransformations != null && SpecSourceTransformations.getAssociationType() == null)
		{
			SpecSourceTransformations.setAssociationType("SourceSpecifications-SpecSourceTransformations");
			SpecSourceTransformations.setIsPredAssoc(false);
			SpecSourceTransformations.setParent(this);
			SpecSourceTransformations.setProperties("0*0*00");
		}
		
		return SpecSourceTransformations;
	}	
		
	/**
	 * SpecTargetTransformations follows the same flow, not predefined.
	 */
	public AssociationList getSpecTargetTransformations()
	throws MdException		
	{
		// First access fetches.
		if (SpecTargetTransformations == null) 
		{
			SpecTargetTransformations = getAssociatedObjects("TargetSpecifications-SpecTargetTransformations", 
			          "SpecTargetTransformations", false, "0*0*00", this);
		}
	    else if (SpecTargetTransformations.isGoToServerForAssoc()) 
	    {
	    	// Existing list preserved.
	    	AssociationList tempList = SpecTargetTransformations;
	        SpecTargetTransformations = getAssociatedObjects("TargetSpecifications-SpecTargetTransformations", 
	        		  "SpecTargetTransformations", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=SpecTargetTransformations.size()-1; i>=0; i--) {
            	
            	// Merge rules as in getChanges.
            	CMetadata lObject = (CMetadata)SpecTargetTransformations.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Moved to index 0.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in SpecTargetTransformations.
            SpecTargetTransformations = tempList;
            
            // Reset the state of the list
            SpecTargetTransformations.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagging for an untyped list.
		if (SpecTargetTransformations != null && SpecTargetTransformations.getAssociationType() == null)
		{
			SpecTargetTransformations.setAssociationType("TargetSpecifications-SpecTargetTransformations");
			SpecTargetTransformations.setIsPredAssoc(false);
			SpecTargetTransformations.setParent(this);
			SpecTargetTransformations.setProperties("0*0*00");
		}
		
		return SpecTargetTransformations;
	}	
		
	/**
	 * Timestamps follows the getChanges flow, not predefined.
	 */
	public AssociationList getTimestamps()
	throws MdException		
	{
		// Lazy load.
		if (Timestamps == null) 
		{
			Timestamps = getAssociatedObjects("Objects-Timestamps", 
                                 "Timestamps", false, "0*0*00", this);
		}
	    else if (Timestamps.isGoToServerForAssoc()) 
	    {
	    	// The refreshed content is merged into the current list.
	    	AssociationList tempList = Timestamps;
	        Timestamps = getAssociatedObjects("Objects-Timestamps", 
	        		                "Timestamps", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Timestamps.size()-1; i>=0; i--) {
            	
            	// Each server item is either moved, added or skipped as deleted.
            	CMetadata lObject = (CMetadata)Timestamps.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matched entries placed at the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Timestamps.
            Timestamps = tempList;
            
            // Reset the state of the list
            Timestamps.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagged with isPredAssoc false.
		if (Timestamps != null && Timestamps.getAssociationType() == null)
		{
			Timestamps.setAssociationType("Objects-Timestamps");
			Timestamps.setIsPredAssoc(false);
			Timestamps.setParent(this);
			Timestamps.setProperties("0*0*00");
		}
		
		return Timestamps;
	}	
		
	/**
	 * Trees follows the getChanges flow, not predefined.
	 */
	public AssociationList getTrees()
	throws MdException		
	{
		// First access fetches.
		if (Trees == null) 
		{
			Trees = getAssociatedObjects("Members-Trees", 
			                  "Trees", false, "0*0*00", this);
		}
	    else if (Trees.isGoToServerForAssoc()) 
	    {
	    	// Old list kept as the merge target.
	    	AssociationList tempList = Trees;
	        Trees = getAssociatedObjects("Members-Trees", 
	                                    "Trees", false, "0*0*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Trees.size()-1; i>=0; i--) {
            	
            	// Backwards merge preserves server order.
            	CMetadata lObject = (CMetadata)Trees.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matches moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Trees.
            Trees = tempList;
            
            // Reset the state of the list
            Trees.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Untyped lists tagged with the Members-Trees type.
		if (Trees != null && Trees.getAssociationType() == null)
		{
			Trees.setAssociationType("Members-Trees");
			Trees.setIsPredAssoc(false);
			Trees.setParent(this);
			Trees.setProperties("0*0*00");
		}
		
		return Trees;
	}	
		
	/**
	 * UsedByPrototypes follows the getChanges flow with the same type string as UsingPrototypes
	 * but the name UsedByPrototypes and isPredAssoc false.
	 */
	public AssociationList getUsedByPrototypes()
	throws MdException		
	{
		// Lazy first load.
		if (UsedByPrototypes == null) 
		{
			// Fetched under the name UsedByPrototypes, so this list is distinct from the
			// UsingPrototype list even though both share one type string.
			UsedByPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
			         "UsedByPrototypes", false, "010*00", this);
		}
	    else if (UsedByPrototypes.isGoToServerForAssoc()) 
	    {
	    	// Local list kept through the refresh.
	    	AssociationList tempList = UsedByPrototypes;
	        UsedByPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
	        		 "UsedByPrototypes", false, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=UsedByPrototypes.size()-1; i>=0; i--) {
            	
            	// Same merge rules as getChanges.
            	CMetadata lObject = (CMetadata)UsedByPrototypes.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matched prototype moved to the front.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in UsedByPrototypes.
            UsedByPrototypes = tempList;
            
            // Reset the state of the list
            UsedByPrototypes.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Tagging keeps the shared type string but the not-predefined flag.
		if (UsedByPrototypes != null && UsedByPrototypes.getAssociationType() == null)
		{
			UsedByPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
			UsedByPrototypes.setIsPredAssoc(false);
			UsedByPrototypes.setParent(this);
			UsedByPrototypes.setProperties("010*00");
		}
		
		return UsedByPrototypes;
	}	
		
	/**
	 * Variables follows the getChanges flow, not predefined.
	 */
	public AssociationList getVariables()
	throws MdException		
	{
		// First access fetches.
		if (Variables == null) 
		{
			Variables = getAssociatedObjects("AssociatedObject-Variables", 
			           "Variables", false, "010*00", this);
		}
	    else if (Variables.isGoToServerForAssoc()) 
	    {
	    	// Existing list preserved for the merge.
	    	AssociationList tempList = Variables;
	        Variables = getAssociatedObjects("AssociatedObject-Variables", 
	                                       "Variables", false, "010*00", this);
	        
	        // Merge the objects returned by the server into the existing list,
	        // inserting them at the beginning of the association list.
	        for (int i=Variables.size()-1; i>=0; i--) {
            	
            	// Server items merged in front, deleted FQIDs skipped.
            	CMetadata lObject = (CMetadata)Variables.get(i);

            	// The object is already in the tempList.
            	if (tempList.contains(lObject)) {
                    
                    // Replace the matching object with the server's copy.
                    tempList.removeElement(lObject, false);
                    // Matches moved to index 0.
                    tempList.insertElementAt(lObject, 0, false);
                }
                // Otherwise it is new unless it was deleted locally.
                else if (tempList.getDeletedItems() == null 
                    || !tempList.getDeletedItems().contains(lObject.getFQID()))
                {
                    // Add the new object
                	tempList.insertElementAt(lObject, 0, false);
                }	
            }

            // Set the processed list back in Variables.
            Variables = tempList;
            
            // Reset the state of the list
            Variables.resetState(AssociationList.STATE_GO_TO_SERVER);
	    }	

		// Untyped lists tagged.
		if (Variables != null && Variables.getAssociationType() == null)
		{
			Variables.setAssociationType("AssociatedObject-Variables");
			Variables.setIsPredAssoc(false);
			Variables.setParent(this);
			Variables.setProperties("010*00");
		}
		
		// Returns the field, now holding the merged list when a refresh happened.
		return Variables;
	}	

	// ----------------------- Association Getters with server flag ----------------------- 
	
	public AssociationList getChanges(boolean fGoToServer)
	throws MdException		
	{
		// fGoToServer true always refetches and replaces the field with the server list, without
		// the merge and deleted-item filtering that getChanges() performs. fGoToServer false never
		// contacts the server: an existing list is returned as is, and a missing one is created
		// empty with the same type, name, flag and properties the fetch would use.
		if (fGoToServer) {
		
			Changes = getAssociatedObjects("Changes-Objects", 
						   "Changes", true, "0*1*01", this);
		
		} else {
			
			if (Changes == null) { 
				// An empty list created here makes the field non-null, so a later getChanges()
				// will not fetch unless the list asks to go back to the server.
				Changes = new AssociationList("Changes-Objects", 
    			   "Changes", true, "0*1*01", this);
			}
		}

		// Tags a fetched list that came back without a type.
		if (Changes != null && Changes.getAssociationType() == null)
		{
			Changes.setAssociationType("Changes-Objects");
			Changes.setIsPredAssoc(true);
			Changes.setParent(this);
			Changes.setProperties("0*1*01");
		}

		return Changes;
	}
	
	/**
	 * Same two modes as getChanges(boolean): true replaces the field from the server, false
	 * returns or creates a local list.
	 */
	public AssociationList getCustomAssociations(boolean fGoToServer)
	throws MdException		
	{
		// With true, any entries added locally to the old list are not carried into the new one.
		if (fGoToServer) {
		
			CustomAssociations = getAssociatedObjects("CustomAssociations-OwningObject", 
					   "CustomAssociations", true, "0*1101", this);
		
		} else {
			
			// getMdObjectAssociation uses this branch, creating an empty list on first lookup.
			if (CustomAssociations == null) { 
				CustomAssociations = new AssociationList("CustomAssociations-OwningObject", 
    			   "CustomAssociations", true, "0*1101", this);
			}
		}

		if (CustomAssociations != null && CustomAssociations.getAssociationType() == null)
		{
			CustomAssociations.setAssociationType("CustomAssociations-OwningObject");
			CustomAssociations.setIsPredAssoc(true);
			CustomAssociations.setParent(this);
			CustomAssociations.setProperties("0*1101");
		}

		return CustomAssociations;
	}
	
	/**
	 * Same modes as getChanges(boolean) for Keywords.
	 */
	public AssociationList getKeywords(boolean fGoToServer)
	throws MdException		
	{
		// Refetch with no merge.
		if (fGoToServer) {
		
			Keywords = getAssociatedObjects("Keywords-Objects", 
				                           "Keywords", true, "0*0*00", this);
		
		} else {
			
			// Local creation without a server call.
			if (Keywords == null) { 
				Keywords = new AssociationList("Keywords-Objects", 
    			   "Keywords", true, "0*0*00", this);
			}
		}

		if (Keywords != null && Keywords.getAssociationType() == null)
		{
			Keywords.setAssociationType("Keywords-Objects");
			Keywords.setIsPredAssoc(true);
			Keywords.setParent(this);
			Keywords.setProperties("0*0*00");
		}

		return Keywords;
	}
	
	/**
	 * Same modes for Notes.
	 */
	public AssociationList getNotes(boolean fGoToServer)
	throws MdException		
	{
		// Server result replaces the field.
		if (fGoToServer) {
		
			Notes = getAssociatedObjects("Notes-Objects", 
				                           "Notes", true, "0*0*00", this);
		
		} else {
			
			// Empty list created locally when absent.
			if (Notes == null) { 
				Notes = new AssociationList("Notes-Objects", 
    			   "Notes", true, "0*0*00", this);
			}
		}

		if (Notes != null && Notes.getAssociationType() == null)
		{
			Notes.setAssociationType("Notes-Objects");
			Notes.setIsPredAssoc(true);
			Notes.setParent(this);
			Notes.setProperties("0*0*00");
		}

		return Notes;
	}
	
	/**
	 * Same modes for Prompts.
	 */
	public AssociationList getPrompts(boolean fGoToServer)
	throws MdException		
	{
		// Direct replacement from the server.
		if (fGoToServer) {
		
			Prompts = getAssociatedObjects("Prompts-PromptEnabledObject", 
					                         "Prompts", true, "0*0100", this);
		
		} else {
			
			// Local empty list when none exists.
			if (Prompts == null) { 
				Prompts = new AssociationList("Prompts-PromptEnabledObject", 
    			   "Prompts", true, "0*0100", this);
			}
		}

		if (Prompts != null && Prompts.getAssociationType() == null)
		{
			Prompts.setAssociationType("Prompts-PromptEnabledObject");
			Prompts.setIsPredAssoc(true);
			Prompts.setParent(this);
			Prompts.setProperties("0*0100");
		}

		return Prompts;
	}
	
	/**
	 * Same modes for ReferencedObjects.
	 */
	public AssociationList getReferencedObjects(boolean fGoToServer)
	throws MdException		
	{
		// Refetch replaces the cached list.
		if (fGoToServer) {
			ReferencedObjects = getAssociatedObjects("ReferencedObjects-AssociatedObjects", 
					                   "ReferencedObjects", true, "0*0*00", this);
		} else {
			// Created locally only when null.
			if (ReferencedObjects == null) { 
				ReferencedObjects = new AssociationList("ReferencedObjects-AssociatedObjects", 
    				   "ReferencedObjects", true, "0*0*00", this);
			}
		}

		if (ReferencedObjects != null && ReferencedObjects.getAssociationType() == null)
		{
			ReferencedObjects.setAssociationType("ReferencedObjects-AssociatedObjects");
			ReferencedObjects.setIsPredAssoc(true);
			ReferencedObjects.setParent(this);
			ReferencedObjects.setProperties("0*0*00");
		}

		return ReferencedObjects;
	}
	
	/**
	 * Same modes for TargetTransformations.
	 */
	public AssociationList getTargetTransformations(boolean fGoToServer)
	throws MdException		
	{
		// Server copy replaces the field.
		if (fGoToServer) {
			TargetTransformations = getAssociatedObjects("TargetTransformations-TransformationTargets", 
					                    "TargetTransformations", true, "0*0*00", this);
		} else {
			// Local creation when absent.
			if (TargetTransformations == null) { 
				TargetTransformations = new AssociationList("TargetTransformations-TransformationTargets", 
    				                  "TargetTransformations", true, "0*0*00", this);
			}
		}

		if (TargetTransformations != null && TargetTransformations.getAssociationType() == null)
		{
			TargetTransformations.setAssociationType("TargetTransformations-TransformationTargets");
			TargetTransformations.setIsPredAssoc(true);
			TargetTransformations.setParent(this);
			TargetTransformations.setProperties("0*0*00");
		}

		return TargetTransformations;
	}
	
	/**
	 * Same modes for TSObjectNamespaces, always under the singular association name.
	 */
	public AssociationList getTSObjectNamespaces(boolean fGoToServer)
	throws MdException		
	{
		// Refetch without merging.
		if (fGoToServer) {
			TSObjectNamespaces = getAssociatedObjects("TSObjectNamespace-TSObjects", 
					                        "TSObjectNamespace", true, "010*00", this);
		} else {
			// Local empty list when none exists; getTSObjectNamespace would then return null for
			// it.
			if (TSObjectNamespaces == null) { 
				TSObjectNamespaces = new AssociationList("TSObjectNamespace-TSObjects", 
    				                     "TSObjectNamespace", true, "010*00", this);
			}
		}

		if (TSObjectNamespaces != null && TSObjectNamespaces.getAssociationType() == null)
		{
			TSObjectNamespaces.setAssociationType("TSObjectNamespace-TSObjects");
			TSObjectNamespaces.setIsPredAssoc(true);
			TSObjectNamespaces.setParent(this);
			TSObjectNamespaces.setProperties("010*00");
		}

		return TSObjectNamespaces;
	}	
	
	/**
	 * Same modes for UsingPrototypes.
	 */
	public AssociationList getUsingPrototypes(boolean fGoToServer)
	throws MdException		
	{
		// Server result replaces the field.
		if (fGoToServer) {
			UsingPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
                               "UsingPrototype", true, "010*00", this);
		} else {
			// Created locally when null.
			if (UsingPrototypes == null) { 
				UsingPrototypes = new AssociationList("UsingPrototype-UsedByPrototypes", 
    				                      "UsingPrototype", true, "010*00", this);
			}
		}

		if (UsingPrototypes != null && UsingPrototypes.getAssociationType() == null)
		{
			UsingPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
			UsingPrototypes.setIsPredAssoc(true);
			UsingPrototypes.setParent(this);
			UsingPrototypes.setProperties("010*00");
		}

		return UsingPrototypes;
	}
	
	/**
	 * Same modes for AccessControls, with isPredAssoc false on fetch and creation.
	 */
	public AssociationList getAccessControls(boolean fGoToServer)
	throws MdException		
	{
		// Refetch replaces the field.
		if (fGoToServer) {
			AccessControls = getAssociatedObjects("Objects-AccessControls", 
                                 "AccessControls", false, "0*0*00", this);
		} else {
			// Local creation when absent.
			if (AccessControls == null) { 
				AccessControls = new AssociationList("Objects-AccessControls", 
    				                 "AccessControls", false, "0*0*00", this);
			}
		}

		if (AccessControls != null && AccessControls.getAssociationType() == null)
		{
			AccessControls.setAssociationType("Objects-AccessControls");
			AccessControls.setIsPredAssoc(false);
			AccessControls.setParent(this);
			AccessControls.setProperties("0*0*00");
		}

		return AccessControls;
	}
	
	/**
	 * Same modes for Documents.
	 */
	public AssociationList getDocuments(boolean fGoToServer)
	throws MdException		
	{
		// Server copy replaces the field.
		if (fGoToServer) {
			Documents = getAssociatedObjects("Objects-Documents", 
                                        "Documents", false, "0*0*00", this);
		} else {
			// Local empty list when null.
			if (Documents == null) { 
				Documents = new AssociationList("Objects-Documents", 
    				                 "Documents", false, "0*0*00", this);
			}
		}

		if (Documents != null && Documents.getAssociationType() == null)
		{
			Documents.setAssociationType("Objects-Documents");
			Documents.setIsPredAssoc(false);
			Documents.setParent(this);
			Documents.setProperties("0*0*00");
		}

		return Documents;
	}
	
	/**
	 * Same modes for Extensions.
	 */
	public AssociationList getExtensions(boolean fGoToServer)
	throws MdException		
	{
		// Refetch without merge.
		if (fGoToServer) {
			Extensions = getAssociatedObjects("OwningObject-Extensions", 
                                        "Extensions", false, "110*10", this);
		} else {
			// Created locally when absent.
			if (Extensions == null) { 
				Extensions = new AssociationList("OwningObject-Extensions", 
    				                 "Extensions", false, "110*10", this);
			}
		}

		if (Extensions != null && Extensions.getAssociationType() == null)
		{
			Extensions.setAssociationType("OwningObject-Extensions");
			Extensions.setIsPredAssoc(false);
			Extensions.setParent(this);
			Extensions.setProperties("110*10");
		}

		return Extensions;
	}
	
	/**
	 * Same modes for ExternalIdentities.
	 */
	public AssociationList getExternalIdentities(boolean fGoToServer)
	throws MdException		
	{
		// Server result replaces the field.
		if (fGoToServer) {
			ExternalIdentities = getAssociatedObjects("OwningObject-ExternalIdentities", 
                                "ExternalIdentities", false, "110*10", this);
		} else {
			// Local creation when null.
			if (ExternalIdentities == null) { 
				ExternalIdentities = new AssociationList("OwningObject-ExternalIdentities", 
    				                 "ExternalIdentities", false, "110*10", this);
			}
		}

		if (ExternalIdentities != null && ExternalIdentities.getAssociationType() == null)
		{
			ExternalIdentities.setAssociationType("OwningObject-ExternalIdentities");
			ExternalIdentities.setIsPredAssoc(false);
			ExternalIdentities.setParent(this);
			ExternalIdentities.setProperties("110*10");
		}

		return ExternalIdentities;
	}
	
	/**
	 * Same modes for Groups.
	 */
	public AssociationList getGroups(boolean fGoToServer)
	throws MdException		
	{
		// Refetch replaces the list.
		if (fGoToServer) {
			Groups = getAssociatedObjects("Members-Groups", 
                             "Groups", false, "0*0*00", this);
		} else {
			// Local empty list when none exists.
			if (Groups == null) { 
				Groups = new AssociationList("Members-Groups", 
    				                 "Groups", false, "0*0*00", this);
			}
		}

		if (Groups != null && Groups.getAssociationType() == null)
		{
			Groups.setAssociationType("Members-Groups");
			Groups.setIsPredAssoc(false);
			Groups.setParent(this);
			Groups.setProperties("0*0*00");
		}

		return Groups;
	}
	
	/**
	 * Same modes for Implementors.
	 */
	public AssociationList getImplementors(boolean fGoToServer)
	throws MdException		
	{
		// Server copy replaces the field.
		if (fGoToServer) {
			Implementors = getAssociatedObjects("ImplementedObjects-Implementors", 
				                        "Implementors", false, "0*0*00", this);
		} else {
			// Created locally when absent.
			if (Implementors == null) { 
				Implementors = new AssociationList("ImplementedObjects-Implementors", 
    				                 "Implementors", false, "0*0*00", this);
			}
		}

		if (Implementors != null && Implementors.getAssociationType() == null)
		{
			Implementors.setAssociationType("ImplementedObjects-Implementors");
			Implementors.setIsPredAssoc(false);
			Implementors.setParent(this);
			Implementors.setProperties("0*0*00");
		}

		return Implementors;
	}
	
	/**
	 * Same modes for LocalizedAttributes.
	 */
	public AssociationList getLocalizedAttributes(boolean fGoToServer)
	throws MdException		
	{
		// Refetch without merge.
		if (fGoToServer) {
			LocalizedAttributes = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", 
                                         "LocalizedAttributes", false, "010*00", this);
		} else {
			// Local creation when null.
			if (LocalizedAttributes == null) { 
				LocalizedAttributes = new AssociationList("AssociatedLocalizedObject-LocalizedAttributes", 
                                          "LocalizedAttributes", false, "010*00", this);
			}
		}

		if (LocalizedAttributes != null && LocalizedAttributes.getAssociationType() == null)
		{
			LocalizedAttributes.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
			LocalizedAttributes.setIsPredAssoc(false);
			LocalizedAttributes.setParent(this);
			LocalizedAttributes.setProperties("010*00");
		}

		return LocalizedAttributes;
	}
	
	/**
	 * Same modes for PrimaryPropertyGroups, under the association name PrimaryPropertyGroup.
	 */
	public AssociationList getPrimaryPropertyGroups(boolean fGoToServer)
	throws MdException		
	{
		// Server result replaces the field.
		if (fGoToServer) {
			PrimaryPropertyGroups = getAssociatedObjects("AssociatedObject-PrimaryPropertyGroup", 
                                         "PrimaryPropertyGroup", false, "010100", this);
		} else {
			// Local empty list when absent; getPrimaryPropertyGroup would return null for it.
			if (PrimaryPropertyGroups == null) { 
				PrimaryPropertyGroups = new AssociationList("AssociatedObject-PrimaryPropertyGroup", 
                                         "PrimaryPropertyGroup", false, "010100", this);
			}
		}

		if (PrimaryPropertyGroups != null && PrimaryPropertyGroups.getAssociationType() == null)
		{
			PrimaryPropertyGroups.setAssociationType("AssociatedObject-PrimaryPropertyGroup");
			PrimaryPropertyGroups.setIsPredAssoc(false);
			PrimaryPropertyGroups.setParent(this);
			PrimaryPropertyGroups.setProperties("010100");
		}

		return PrimaryPropertyGroups;
	}
	
	/**
	 * Same modes for Properties.
	 */
	public AssociationList getProperties(boolean fGoToServer)
	throws MdException		
	{
		// Refetch replaces the field.
		if (fGoToServer) {
			Properties = getAssociatedObjects("AssociatedObject-Properties", 
                                 "Properties", false, "010*00", this);
		} else {
			// Created locally when null.
			if (Properties == null) { 
				Properties = new AssociationList("AssociatedObject-Properties", 
    				                 "Properties", false, "010*00", this);
			}
		}

		if (Properties != null && Properties.getAssociationType() == null)
		{
			Properties.setAssociationType("AssociatedObject-Properties");
			Properties.setIsPredAssoc(false);
			Properties.setParent(this);
			Properties.setProperties("010*00");
		}

		return Properties;
	}
	
	/**
	 * Same modes for PropertySets.
	 */
	public AssociationList getPropertySets(boolean fGoToServer)
	throws MdException		
	{
		// Server copy replaces the list.
		if (fGoToServer) {
			PropertySets = getAssociatedObjects("OwningObject-PropertySets", 
                             "PropertySets", false, "110*10", this);
		} else {
			// Local creation when absent.
			if (PropertySets == null) { 
				PropertySets = new AssociationList("OwningObject-PropertySets", 
    				                 "PropertySets", false, "110*10", this);
			}
		}

		if (PropertySets != null && PropertySets.getAssociationType() == null)
		{
			PropertySets.setAssociationType("OwningObject-PropertySets");
			PropertySets.setIsPredAssoc(false);
			PropertySets.setParent(this);
			PropertySets.setProperties("110*10");
		}

		return PropertySets;
	}
	
	/**
	 * Same modes for ResponsibleParties.
	 */
	public AssociationList getResponsibleParties(boolean fGoToServer)
	throws MdException		
	{
		// Refetch without merge.
		if (fGoToServer) {
			ResponsibleParties = getAssociatedObjects("Objects-ResponsibleParties", 
                  "ResponsibleParties", false, "0*0*00", this);
		} else {
			// Local empty list when null.
			if (ResponsibleParties == null) { 
				ResponsibleParties = new AssociationList("Objects-ResponsibleParties", 
    				                 "ResponsibleParties", false, "0*0*00", this);
			}
		}

		if (ResponsibleParties != null && ResponsibleParties.getAssociationType() == null)
		{
			ResponsibleParties.setAssociationType("Objects-ResponsibleParties");
			ResponsibleParties.setIsPredAssoc(false);
			ResponsibleParties.setParent(this);
			ResponsibleParties.setProperties("0*0*00");
		}

		return ResponsibleParties;
	}
	
	/**
	 * Same modes for SourceTransformations.
	 */
	public AssociationList getSourceTransformations(boolean fGoToServer)
	throws MdException		
	{
		// Server result replaces the field.
		if (fGoToServer) {
			SourceTransformations = getAssociatedObjects("TransformationSources-SourceTransformations", 
			           "SourceTransformations", false, "0*0*00", this);
		} else {
			// Created locally when absent.
			if (SourceTransformations == null) { 
				SourceTransformations = new AssociationList("TransformationSources-SourceTransformations", 
    				                 "SourceTransformations", false, "0*0*00", this);
			}
		}

		if (SourceTransformations != null && SourceTransformations.getAssociationType() == null)
		{
			SourceTransformations.setAssociationType("TransformationSources-SourceTransformations");
			SourceTransformations.setIsPredAssoc(false);
			SourceTransformations.setParent(this);
			SourceTransformations.setProperties("0*0*00");
		}

		return SourceTransformations;
	}
	
	/**
	 * Same modes for SpecSourceTransformations.
	 */
	public AssociationList getSpecSourceTransformations(boolean fGoToServer)
	throws MdException		
	{
		// Refetch replaces the field.
		if (fGoToServer) {
			SpecSourceTransformations = getAssociatedObjects("SourceSpecifications-SpecSourceTransformations", 
			          "SpecSourceTransformations", false, "0*0*00", this);
		} else {
			// Local creation when null.
			if (SpecSourceTransformations == null) { 
				SpecSourceTransformations = new AssociationList("SourceSpecifications-SpecSourceTransformations", 
    				                 "SpecSourceTransformations", false, "0*0*00", this);
			}
		}

		if (SpecSourceTransformations != null && SpecSourceTransformations.getAssociationType() == null)
		{
			SpecSourceTransformations.setAssociationType("SourceSpecifications-SpecSourceTransformations");
			SpecSourceTransformations.setIsPredAssoc(false);
			SpecSourceTransformations.setParent(this);
			SpecSourceTransformations.setProperties("0*0*00");
		}

		return SpecSourceTransformations;
	}
	
	/**
	 * Same modes for SpecTargetTransformations.
	 */
	public AssociationList getSpecTargetTransformations(boolean fGoToServer)
	throws MdException		
	{
		// Server copy replaces the list.
		if (fGoToServer) {
			SpecTargetTransformations = getAssociatedObjects("TargetSpecifications-SpecTargetTransformations", 
			          "SpecTargetTransformations", false, "0*0*00", this);
		} else {
			// Local empty list when absent.
			if (SpecTargetTransformations == null) { 
				SpecTargetTransformations = new AssociationList("TargetSpecifications-SpecTargetTransformations", 
    				                 "SpecTargetTransformations", false, "0*0*00", this);
			}
		}

		if (SpecTargetTransformations != null && SpecTargetTransformations.getAssociationType() == null)
		{
			SpecTargetTransformations.setAssociationType("TargetSpecifications-SpecTargetTransformations");
			SpecTargetTransformations.setIsPredAssoc(false);
			SpecTargetTransformations.setParent(this);
			SpecTargetTransformations.setProperties("0*0*00");
		}

		return SpecTargetTransformations;
	}
	
	/**
	 * Same modes for Timestamps.
	 */
	public AssociationList getTimestamps(boolean fGoToServer)
	throws MdException		
	{
		// Refetch without merge.
		if (fGoToServer) {
			Timestamps = getAssociatedObjects("Objects-Timestamps",
                                  "Timestamps", false, "0*0*00", this);
		} else {
			// Created locally when null.
			if (Timestamps == null) { 
				Timestamps = new AssociationList("Objects-Timestamps",
    				                 "Timestamps", false, "0*0*00", this);
			}
		}

		if (Timestamps != null && Timestamps.getAssociationType() == null)
		{
			Timestamps.setAssociationType("Objects-Timestamps");
			Timestamps.setIsPredAssoc(false);
			Timestamps.setParent(this);
			Timestamps.setProperties("0*0*00");
		}

		return Timestamps;
	}
	
	/**
	 * Same modes for Trees.
	 */
	public AssociationList getTrees(boolean fGoToServer)
	throws MdException		
	{
		// Server result replaces the field.
		if (fGoToServer) {
			Trees = getAssociatedObjects("Members-Trees", 
			                  "Trees", false, "0*0*00", this);
		} else {
			// Local creation when absent.
			if (Trees == null) { 
				Trees = new AssociationList("Members-Trees", 
    				              "Trees", false, "0*0*00", this);
			}
		}

		if (Trees != null && Trees.getAssociationType() == null)
		{
			Trees.setAssociationType("Members-Trees");
			Trees.setIsPredAssoc(false);
			Trees.setParent(this);
			Trees.setProperties("0*0*00");
		}

		return Trees;
	}
	
	/**
	 * Same modes for UsedByPrototypes, with the shared type string and isPredAssoc false.
	 */
	public AssociationList getUsedByPrototypes(boolean fGoToServer)
	throws MdException		
	{
		// Refetch replaces the field.
		if (fGoToServer) {
			UsedByPrototypes = getAssociatedObjects("UsingPrototype-UsedByPrototypes", 
			         "UsedByPrototypes", false, "010*00", this);
		} else {
			// Local empty list when null.
			if (UsedByPrototypes == null) { 
				UsedByPrototypes = new AssociationList("UsingPrototype-UsedByPrototypes", 
    				              "UsedByPrototypes", false, "010*00", this);
			}
		}

		if (UsedByPrototypes != null && UsedByPrototypes.getAssociationType() == null)
		{
			UsedByPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
			UsedByPrototypes.setIsPredAssoc(false);
			UsedByPrototypes.setParent(this);
			UsedByPrototypes.setProperties("010*00");
		}

		return UsedByPrototypes;
	}	
	
	/**
	 * Same modes for Variables.
	 */
	public AssociationList getVariables(boolean fGoToServer)
	throws MdException		
	{
		// Server copy replaces the list.
		if (fGoToServer) {
			Variables = getAssociatedObjects("AssociatedObject-Variables", 
                                   "Variables", false, "010*00", this);
		} else {
			// Created locally when absent.
			if (Variables == null) { 
				Variables = new AssociationList("AssociatedObject-Variables", 
    				                 "Variables", false, "010*00", this);
			}
		}

		// Tags a list that has no type, on either path.
		if (Variables != null && Variables.getAssociationType() == null)
		{
			Variables.setAssociationType("AssociatedObject-Variables");
			Variables.setIsPredAssoc(false);
			Variables.setParent(this);
			Variables.setProperties("010*00");
		}

		return Variables;
	}
	
	// ----------------------- Association Setters -----------------------
	
	public void setChanges(AssociationList list)
	{
		// Stores the list, and only an untyped list is tagged and gets updateOppositeSideAssn. The
		// object is then marked changed only when the list's state is nonzero with bit 0 clear.
		// Passing null just clears the field without marking anything.
		Changes = list;
		
		if (Changes != null)
		{
			if (Changes.getAssociationType() == null)
			{
				Changes.setAssociationType("Changes-Objects");
				Changes.setIsPredAssoc(true);
				Changes.setParent(this);
				Changes.setProperties("0*1*01");
				// The opposite side is updated only during first tagging; a list that already has
				// a type is stored without this call.
				Changes.updateOppositeSideAssn();
			} 
			// Example: list state 2 gives 2 & 1 = 0, which is <= 0, and 2 != 0, so the object is
			// marked; state 1 gives 1 and state 0 fails the second test, so neither marks it.
			if ((Changes.getState() & 1) <= 0 && Changes.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Stores the list, tags an untyped one, then forces the given state onto it. Any state other
	 * than exactly 1 marks the object changed, and this happens even when list is null.
	 */
	public void setChanges(AssociationList list, int state)
	{
		Changes = list;

		if (Changes != null && Changes.getAssociationType() == null)
		{
			Changes.setAssociationType("Changes-Objects");
			Changes.setIsPredAssoc(true);
			Changes.setParent(this);
			Changes.setProperties("0*1*01");
			Changes.updateOppositeSideAssn();
		}

		// Example: state 0 or 2 marks the object, state 1 does not; the list's own prior state
		// plays no part here.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		// Setting the list state last overrides whatever state the list carried in, including the
		// one read during tagging.
		if (Changes != null)
			Changes.setState(state);
	}
	
	/**
	 * Same rules as setChanges(AssociationList): tag and update the opposite side only when
	 * untyped, then mark the object for a nonzero even list state.
	 */
	public void setCustomAssociations(AssociationList list)
	{
		CustomAssociations = list;
		
		if (CustomAssociations != null)
		{
			if (CustomAssociations.getAssociationType() == null)
			{
				CustomAssociations.setAssociationType("CustomAssociations-OwningObject");
				CustomAssociations.setIsPredAssoc(true);
				CustomAssociations.setParent(this);
				CustomAssociations.setProperties("0*1101");
				CustomAssociations.updateOppositeSideAssn();
			} 
			// The same two-part test as in setChanges: bit 0 clear and the state not 0.
			if ((CustomAssociations.getState() & 1) <= 0 && 
					CustomAssociations.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same as setChanges(AssociationList, int): every state except 1 marks the object, and the
	 * list takes the given state last.
	 */
	public void setCustomAssociations(AssociationList list, int state)
	{
		CustomAssociations = list;

		if (CustomAssociations != null && CustomAssociations.getAssociationType() == null)
		{
			CustomAssociations.setAssociationType("CustomAssociations-OwningObject");
			CustomAssociations.setIsPredAssoc(true);
			CustomAssociations.setParent(this);
			CustomAssociations.setProperties("0*1101");
			CustomAssociations.updateOppositeSideAssn();
		}

		// State 1 stores the list without marking this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (CustomAssociations != null)
			CustomAssociations.setState(state);
	}
	
	/**
	 * Same single-argument rules for Keywords.
	 */
	public void setKeywords(AssociationList list)
	{
		Keywords = list;
		
		if (Keywords != null)
		{
			if (Keywords.getAssociationType() == null)
			{
				Keywords.setAssociationType("Keywords-Objects");
				Keywords.setIsPredAssoc(true);
				Keywords.setParent(this);
				Keywords.setProperties("0*0*00");
				Keywords.updateOppositeSideAssn();
			} 
			// List state 2 marks the object; 0 and 1 do not.
			if ((Keywords.getState() & 1) <= 0 && Keywords.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Keywords.
	 */
	public void setKeywords(AssociationList list, int state)
	{
		Keywords = list;

		if (Keywords != null && Keywords.getAssociationType() == null)
		{
			Keywords.setAssociationType("Keywords-Objects");
			Keywords.setIsPredAssoc(true);
			Keywords.setParent(this);
			Keywords.setProperties("0*0*00");
			Keywords.updateOppositeSideAssn();
		}

		// Marks the object for any state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Keywords != null)
			Keywords.setState(state);
	}
	
	/**
	 * Same single-argument rules for Notes.
	 */
	public void setNotes(AssociationList list)
	{
		Notes = list;
		
		if (Notes != null)
		{
			if (Notes.getAssociationType() == null)
			{
				Notes.setAssociationType("Notes-Objects");
				Notes.setIsPredAssoc(true);
				Notes.setParent(this);
				Notes.setProperties("0*0*00");
				Notes.updateOppositeSideAssn();
			} 
			// Marking depends on the list's own state, as in setChanges.
			if ((Notes.getState() & 1) <= 0 && Notes.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Notes.
	 */
	public void setNotes(AssociationList list, int state)
	{
		Notes = list;

		if (Notes != null && Notes.getAssociationType() == null)
		{
			Notes.setAssociationType("Notes-Objects");
			Notes.setIsPredAssoc(true);
			Notes.setParent(this);
			Notes.setProperties("0*0*00");
			Notes.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Notes != null)
			Notes.setState(state);
	}
	
	/**
	 * Same single-argument rules for Prompts.
	 */
	public void setPrompts(AssociationList list)
	{
		Prompts = list;
		
		if (Prompts != null)
		{
			if (Prompts.getAssociationType() == null)
			{
				Prompts.setAssociationType("Prompts-PromptEnabledObject");
				Prompts.setIsPredAssoc(true);
				Prompts.setParent(this);
				Prompts.setProperties("0*0100");
				Prompts.updateOppositeSideAssn();
			} 
			// Only a nonzero even list state marks the object.
			if ((Prompts.getState() & 1) <= 0 && Prompts.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Prompts.
	 */
	public void setPrompts(AssociationList list, int state)
	{
		Prompts = list;

		if (Prompts != null && Prompts.getAssociationType() == null)
		{
			Prompts.setAssociationType("Prompts-PromptEnabledObject");
			Prompts.setIsPredAssoc(true);
			Prompts.setParent(this);
			Prompts.setProperties("0*0100");
			Prompts.updateOppositeSideAssn();
		}

		// State 1 leaves this object unmarked.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Prompts != null)
			Prompts.setState(state);
	}
	
	/**
	 * Same single-argument rules for ReferencedObjects.
	 */
	public void setReferencedObjects(AssociationList list)
	{
		ReferencedObjects = list;
		
		if (ReferencedObjects != null)
		{
			if (ReferencedObjects.getAssociationType() == null)
			{
				ReferencedObjects.setAssociationType("ReferencedObjects-AssociatedObjects");
				ReferencedObjects.setIsPredAssoc(true);
				ReferencedObjects.setParent(this);
				ReferencedObjects.setProperties("0*0*00");
				ReferencedObjects.updateOppositeSideAssn();
			} 
			// Same bit test as the other list setters.
			if ((ReferencedObjects.getState() & 1) <= 0
					&& ReferencedObjects.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for ReferencedObjects.
	 */
	public void setReferencedObjects(AssociationList list, int state)
	{
		ReferencedObjects = list;

		if (ReferencedObjects != null && ReferencedObjects.getAssociationType() == null)
		{
			ReferencedObjects.setAssociationType("ReferencedObjects-AssociatedObjects");
			ReferencedObjects.setIsPredAssoc(true);
			ReferencedObjects.setParent(this);
			ReferencedObjects.setProperties("0*0*00");
			ReferencedObjects.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (ReferencedObjects != null)
			ReferencedObjects.setState(state);
	}
	
	/**
	 * Same single-argument rules for TargetTransformations.
	 */
	public void setTargetTransformations(AssociationList list)
	{
		TargetTransformations = list;
		
		if (TargetTransformations != null)
		{
			if (TargetTransformations.getAssociationType() == null)
			{
				TargetTransformations.setAssociationType("TargetTransformations-TransformationTargets");
				TargetTransformations.setIsPredAssoc(true);
				TargetTransformations.setParent(this);
				TargetTransformations.setProperties("0*0*00");
				TargetTransformations.updateOppositeSideAssn();
			} 
			// Nonzero state with bit 0 clear marks the object.
			if ((TargetTransformations.getState() & 1) <= 0
					&& TargetTransformations.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for TargetTransformations.
	 */
	public void setTargetTransformations(AssociationList list, int state)
	{
		TargetTransformations = list;

		if (TargetTransformations != null && TargetTransformations.getAssociationType() == null)
		{
			TargetTransformations.setAssociationType("TargetTransformations-TransformationTargets");
			TargetTransformations.setIsPredAssoc(true);
			TargetTransformations.setParent(this);
			TargetTransformations.setProperties("0*0*00");
			TargetTransformations.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (TargetTransformations != null)
			TargetTransformations.setState(state);
	}
	
	/**
	 * Same single-argument rules for TSObjectNamespaces; setMdObjectAssociation reaches it with
	 * the name TSObjectNamespace.
	 */
	public void setTSObjectNamespaces(AssociationList list)
	{
		TSObjectNamespaces = list;		

		if (TSObjectNamespaces != null)
		{
			if (TSObjectNamespaces.getAssociationType() == null)
			{
				TSObjectNamespaces.setAssociationType("TSObjectNamespace-TSObjects");
				TSObjectNamespaces.setIsPredAssoc(true);
				TSObjectNamespaces.setParent(this);
				TSObjectNamespaces.setProperties("010*00");
				TSObjectNamespaces.updateOppositeSideAssn();
			} 
			// Marking follows the list's state as in setChanges.
			if ((TSObjectNamespaces.getState() & 1) <= 0 && TSObjectNamespaces.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for TSObjectNamespaces.
	 */
	public void setTSObjectNamespaces(AssociationList list, int state)
	{
		TSObjectNamespaces = list;

		if (TSObjectNamespaces != null && TSObjectNamespaces.getAssociationType() == null)
		{
			TSObjectNamespaces.setAssociationType("TSObjectNamespace-TSObjects");
			TSObjectNamespaces.setIsPredAssoc(true);
			TSObjectNamespaces.setParent(this);
			TSObjectNamespaces.setProperties("010*00");
			TSObjectNamespaces.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (TSObjectNamespaces != null)
			TSObjectNamespaces.setState(state);
	}
	
	/**
	 * Replaces the namespace held as element 0 of TSObjectNamespaces with inObject.
	 */
	public void setTSObjectNamespace(TSNamespace inObject)
	{
		// When absent, the list is created with the same type, name, flag and properties the
		// loader uses.
		if (TSObjectNamespaces == null)
			TSObjectNamespaces = new AssociationList("TSObjectNamespace-TSObjects", 
					"TSObjectNamespace", true, "010*00", this);

		// Only a list of exactly one entry is cleared first; the new object is then put at index 0
		// with set.
		if (TSObjectNamespaces.size() == 1)
			TSObjectNamespaces.removeElementAt(0);

		TSObjectNamespaces.set(0, inObject);
		// updateOppositeSideAssn runs on every call here, unlike the list setters, which call it
		// only while tagging an untyped list.
		TSObjectNamespaces.updateOppositeSideAssn();
		
		// A single-object assignment always marks this object changed, with no state check.
		setState(1);
		addElementToChangeList(this);
	}
	
	/**
	 * Same single-argument rules for UsingPrototypes.
	 */
	public void setUsingPrototypes(AssociationList list)
	{
		UsingPrototypes = list;

		if (UsingPrototypes != null)
		{
			if (UsingPrototypes.getAssociationType() == null)
			{
				UsingPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
				UsingPrototypes.setIsPredAssoc(true);
				UsingPrototypes.setParent(this);
				UsingPrototypes.setProperties("010*00");
				UsingPrototypes.updateOppositeSideAssn();
			} 
			// The list's state decides marking, as in setChanges.
			if ((UsingPrototypes.getState() & 1) <= 0 && UsingPrototypes.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for UsingPrototypes.
	 */
	public void setUsingPrototypes(AssociationList list, int state)
	{
		UsingPrototypes = list;

		if (UsingPrototypes != null && UsingPrototypes.getAssociationType() == null)
		{
			UsingPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
			UsingPrototypes.setIsPredAssoc(true);
			UsingPrototypes.setParent(this);
			UsingPrototypes.setProperties("010*00");
			UsingPrototypes.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (UsingPrototypes != null)
			UsingPrototypes.setState(state);
	}
	
	/**
	 * Replaces the prototype held as element 0 of UsingPrototypes with inObject.
	 */
	public void setUsingPrototype(Root inObject)
	{
		// Created with the UsingPrototype name and predefined flag when missing.
		if (UsingPrototypes == null)
			UsingPrototypes = new AssociationList("UsingPrototype-UsedByPrototypes", 
					"UsingPrototype", true, "010*00", this);

		// A single existing entry is removed before the new one is set at index 0.
		if (UsingPrototypes.size() == 1)
			UsingPrototypes.removeElementAt(0);

		UsingPrototypes.set(0, inObject);
		// The opposite side is updated on every assignment.
		UsingPrototypes.updateOppositeSideAssn();
		
		// Always marks this object changed.
		setState(1);
		addElementToChangeList(this);
	}
	
	/**
	 * Same single-argument rules for AccessControls, tagged as not predefined.
	 */
	public void setAccessControls(AssociationList list)
	{
		AccessControls = list;
		
		if (AccessControls != null)
		{
			if (AccessControls.getAssociationType() == null)
			{
				AccessControls.setAssociationType("Objects-AccessControls");
				AccessControls.setIsPredAssoc(false);
				AccessControls.setParent(this);
				AccessControls.setProperties("0*0*00");
				AccessControls.updateOppositeSideAssn();
			} 
			// Nonzero even list state marks the object.
			if ((AccessControls.getState() & 1) <= 0 && AccessControls.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for AccessControls.
	 */
	public void setAccessControls(AssociationList list, int state)
	{
		AccessControls = list;

		if (AccessControls != null && AccessControls.getAssociationType() == null)
		{
			AccessControls.setAssociationType("Objects-AccessControls");
			AccessControls.setIsPredAssoc(false);
			AccessControls.setParent(this);
			AccessControls.setProperties("0*0*00");
			AccessControls.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (AccessControls != null)
			AccessControls.setState(state);
	}
	
	/**
	 * Same single-argument rules for Documents.
	 */
	public void setDocuments(AssociationList list)
	{
		Documents = list;
		
		if (Documents != null)
		{
			if (Documents.getAssociationType() == null)
			{
				Documents.setAssociationType("Objects-Documents");
				Documents.setIsPredAssoc(false);
				Documents.setParent(this);
				Documents.setProperties("0*0*00");
				Documents.updateOppositeSideAssn();
			} 
			// Marking follows the list's state.
			if ((Documents.getState() & 1) <= 0 && Documents.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Documents.
	 */
	public void setDocuments(AssociationList list, int state)
	{
		Documents = list;

		if (Documents != null && Documents.getAssociationType() == null)
		{
			Documents.setAssociationType("Objects-Documents");
			Documents.setIsPredAssoc(false);
			Documents.setParent(this);
			Documents.setProperties("0*0*00");
			Documents.updateOppositeSideAssn();
		}

		// State 1 leaves this object unmarked.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Documents != null)
			Documents.setState(state);
	}
	
	/**
	 * Same single-argument rules for Extensions.
	 */
	public void setExtensions(AssociationList list)
	{
		Extensions = list;
		
		if (Extensions != null)
		{
			if (Extensions.getAssociationType() == null)
			{
				Extensions.setAssociationType("OwningObject-Extensions");
				Extensions.setIsPredAssoc(false);
				Extensions.setParent(this);
				Extensions.setProperties("110*10");
				Extensions.updateOppositeSideAssn();
			} 
			// Same bit test as setChanges.
			if ((Extensions.getState() & 1) <= 0 && Extensions.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Extensions.
	 */
	public void setExtensions(AssociationList list, int state)
	{
		Extensions = list;

		if (Extensions != null && Extensions.getAssociationType() == null)
		{
			Extensions.setAssociationType("OwningObject-Extensions");
			Extensions.setIsPredAssoc(false);
			Extensions.setParent(this);
			Extensions.setProperties("110*10");
			Extensions.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Extensions != null)
			Extensions.setState(state);
	}
	
	/**
	 * Same single-argument rules for ExternalIdentities.
	 */
	public void setExternalIdentities(AssociationList list)
	{
		ExternalIdentities = list;
		
		if (ExternalIdentities != null)
		{
			if (ExternalIdentities.getAssociationType() == null)
			{
				ExternalIdentities.setAssociationType("OwningObject-ExternalIdentities");
				ExternalIdentities.setIsPredAssoc(false);
				ExternalIdentities.setParent(this);
				ExternalIdentities.setProperties("110*10");
				ExternalIdentities.updateOppositeSideAssn();
			} 
			// Nonzero state with bit 0 clear marks the object.
			if ((ExternalIdentities.getState() & 1) <= 0 && ExternalIdentities.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for ExternalIdentities.
	 */
	public void setExternalIdentities(AssociationList list, int state)
	{
		ExternalIdentities = list;

		if (ExternalIdentities != null && ExternalIdentities.getAssociationType() == null)
		{
			ExternalIdentities.setAssociationType("OwningObject-ExternalIdentities");
			ExternalIdentities.setIsPredAssoc(false);
			ExternalIdentities.setParent(this);
			ExternalIdentities.setProperties("110*10");
			ExternalIdentities.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (ExternalIdentities != null)
			ExternalIdentities.setState(state);
	}

	/**
	 * Same single-argument rules for Groups.
	 */
	public void setGroups(AssociationList list)
	{
		Groups = list;
		
		if (Groups != null)
		{
			if (Groups.getAssociationType() == null)
			{
				Groups.setAssociationType("Members-Groups");
				Groups.setIsPredAssoc(false);
				Groups.setParent(this);
				Groups.setProperties("0*0*00");
				Groups.updateOppositeSideAssn();
			} 
			// The list's state decides marking.
			if ((Groups.getState() & 1) <= 0 && Groups.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Groups.
	 */
	public void setGroups(AssociationList list, int state)
	{
		Groups = list;

		if (Groups != null && Groups.getAssociationType() == null)
		{
			Groups.setAssociationType("Members-Groups");
			Groups.setIsPredAssoc(false);
			Groups.setParent(this);
			Groups.setProperties("0*0*00");
			Groups.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Groups != null)
			Groups.setState(state);
	}
	
	/**
	 * Same single-argument rules for Implementors.
	 */
	public void setImplementors(AssociationList list)
	{
		Implementors = list;
		
		if (Implementors != null)
		{
			if (Implementors.getAssociationType() == null)
			{
				Implementors.setAssociationType("ImplementedObjects-Implementors");
				Implementors.setIsPredAssoc(false);
				Implementors.setParent(this);
				Implementors.setProperties("0*0*00");
				Implementors.updateOppositeSideAssn();
			} 
			// Nonzero even list state marks the object.
			if ((Implementors.getState() & 1) <= 0 && Implementors.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Implementors.
	 */
	public void setImplementors(AssociationList list, int state)
	{
		Implementors = list;

		if (Implementors != null && Implementors.getAssociationType() == null)
		{
			Implementors.setAssociationType("ImplementedObjects-Implementors");
			Implementors.setIsPredAssoc(false);
			Implementors.setParent(this);
			Implementors.setProperties("0*0*00");
			Implementors.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Implementors != null)
			Implementors.setState(state);
	}
	
	/**
	 * Same single-argument rules for LocalizedAttributes.
	 */
	public void setLocalizedAttributes(AssociationList list)
	{
		LocalizedAttributes = list;
		
		if (LocalizedAttributes != null)
		{
			if (LocalizedAttributes.getAssociationType() == null)
			{
				LocalizedAttributes.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
				LocalizedAttributes.setIsPredAssoc(false);
				LocalizedAttributes.setParent(this);
				LocalizedAttributes.setProperties("010*00");
				LocalizedAttributes.updateOppositeSideAssn();
			} 
			// Marking follows the list's state.
			if ((LocalizedAttributes.getState() & 1) <= 0 && LocalizedAttributes.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for LocalizedAttributes.
	 */
	public void setLocalizedAttributes(AssociationList list, int state)
	{
		LocalizedAttributes = list;

		if (LocalizedAttributes != null && LocalizedAttributes.getAssociationType() == null)
		{
			LocalizedAttributes.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
			LocalizedAttributes.setIsPredAssoc(false);
			LocalizedAttributes.setParent(this);
			LocalizedAttributes.setProperties("010*00");
			LocalizedAttributes.updateOppositeSideAssn();
		}

		// State 1 leaves this object unmarked.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (LocalizedAttributes != null)
			LocalizedAttributes.setState(state);
	}
	
	/**
	 * Same single-argument rules for PrimaryPropertyGroups; setMdObjectAssociation reaches it with
	 * the name PrimaryPropertyGroup.
	 */
	public void setPrimaryPropertyGroups(AssociationList list)
	{
		PrimaryPropertyGroups = list;
		
		if (PrimaryPropertyGroups != null)
		{
			if (PrimaryPropertyGroups.getAssociationType() == null)
			{
				PrimaryPropertyGroups.setAssociationType("AssociatedObject-PrimaryPropertyGroup");
				PrimaryPropertyGroups.setIsPredAssoc(false);
				PrimaryPropertyGroups.setParent(this);
				PrimaryPropertyGroups.setProperties("010100");
				PrimaryPropertyGroups.updateOppositeSideAssn();
			} 
			// Same bit test as setChanges.
			if ((PrimaryPropertyGroups.getState() & 1) <= 0 && PrimaryPropertyGroups.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for PrimaryPropertyGroups.
	 */
	public void setPrimaryPropertyGroups(AssociationList list, int state)
	{
		PrimaryPropertyGroups = list;

		if (PrimaryPropertyGroups != null && PrimaryPropertyGroups.getAssociationType() == null)
		{
			PrimaryPropertyGroups.setAssociationType("AssociatedObject-PrimaryPropertyGroup");
			PrimaryPropertyGroups.setIsPredAssoc(false);
			PrimaryPropertyGroups.setParent(this);
			PrimaryPropertyGroups.setProperties("010100");
			PrimaryPropertyGroups.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (PrimaryPropertyGroups != null)
			PrimaryPropertyGroups.setState(state);
	}
	
	/**
	 * Replaces the group held as element 0 of PrimaryPropertyGroups with inObject.
	 */
	public void setPrimaryPropertyGroup(PropertyGroup inObject)
	{
		// Created as a not-predefined list under the PrimaryPropertyGroup name when missing.
		if (PrimaryPropertyGroups == null)
			PrimaryPropertyGroups = new AssociationList("AssociatedObject-PrimaryPropertyGroup", 
					"PrimaryPropertyGroup", false, "010100", this);

		// A single existing group is removed before the new one is set at index 0.
		if (PrimaryPropertyGroups.size() == 1)
			PrimaryPropertyGroups.removeElementAt(0);

		PrimaryPropertyGroups.set(0, inObject);
		// Opposite side updated on every call.
		PrimaryPropertyGroups.updateOppositeSideAssn();
		
		// Always marks this object changed.
		setState(1);
		addElementToChangeList(this);
	}
	
	/**
	 * Same single-argument rules for Properties.
	 */
	public void setProperties(AssociationList list)
	{
		Properties = list;
		
		if (Properties != null)
		{
			if (Properties.getAssociationType() == null)
			{
				Properties.setAssociationType("AssociatedObject-Properties");
				Properties.setIsPredAssoc(false);
				Properties.setParent(this);
				Properties.setProperties("010*00");
				Properties.updateOppositeSideAssn();
			} 
			// Nonzero state with bit 0 clear marks the object.
			if ((Properties.getState() & 1) <= 0 && Properties.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Properties.
	 */
	public void setProperties(AssociationList list, int state)
	{
		Properties = list;

		if (Properties != null && Properties.getAssociationType() == null)
		{
			Properties.setAssociationType("AssociatedObject-Properties");
			Properties.setIsPredAssoc(false);
			Properties.setParent(this);
			Properties.setProperties("010*00");
			Properties.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Properties != null)
			Properties.setState(state);
	}
	
	/**
	 * Same single-argument rules for PropertySets.
	 */
	public void setPropertySets(AssociationList list)
	{
		PropertySets = list;
		
		if (PropertySets != null)
		{
			if (PropertySets.getAssociationType() == null)
			{
				PropertySets.setAssociationType("OwningObject-PropertySets");
				PropertySets.setIsPredAssoc(false);
				PropertySets.setParent(this);
				PropertySets.setProperties("110*10");
				PropertySets.updateOppositeSideAssn();
			} 
			// The list's state decides marking.
			if ((PropertySets.getState() & 1) <= 0 && PropertySets.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for PropertySets.
	 */
	public void setPropertySets(AssociationList list, int state)
	{
		PropertySets = list;

		if (PropertySets != null && PropertySets.getAssociationType() == null)
		{
			PropertySets.setAssociationType("OwningObject-PropertySets");
			PropertySets.setIsPredAssoc(false);
			PropertySets.setParent(this);
			PropertySets.setProperties("110*10");
			PropertySets.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (PropertySets != null)
			PropertySets.setState(state);
	}
	
	/**
	 * Same single-argument rules for ResponsibleParties.
	 */
	public void setResponsibleParties(AssociationList list)
	{
		ResponsibleParties = list;
		
		if (ResponsibleParties != null)
		{
			if (ResponsibleParties.getAssociationType() == null)
			{
				ResponsibleParties.setAssociationType("Objects-ResponsibleParties");
				ResponsibleParties.setIsPredAssoc(false);
				ResponsibleParties.setParent(this);
				ResponsibleParties.setProperties("0*0*00");
				ResponsibleParties.updateOppositeSideAssn();
			} 
			// Nonzero even list state marks the object.
			if ((ResponsibleParties.getState() & 1) <= 0 && ResponsibleParties.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for ResponsibleParties.
	 */
	public void setResponsibleParties(AssociationList list, int state)
	{
		ResponsibleParties = list;

		if (ResponsibleParties != null && ResponsibleParties.getAssociationType() == null)
		{
			ResponsibleParties.setAssociationType("Objects-ResponsibleParties");
			ResponsibleParties.setIsPredAssoc(false);
			ResponsibleParties.setParent(this);
			ResponsibleParties.setProperties("0*0*00");
			ResponsibleParties.updateOppositeSideAssn();
		}

		// State 1 leaves this object unmarked.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (ResponsibleParties != null)
			ResponsibleParties.setState(state);
	}
	
	/**
	 * Same single-argument rules for SourceTransformations.
	 */
	public void setSourceTransformations(AssociationList list)
	{
		SourceTransformations = list;
		
		if (SourceTransformations != null)
		{
			if (SourceTransformations.getAssociationType() == null)
			{
				SourceTransformations.setAssociationType("TransformationSources-SourceTransformations");
				SourceTransformations.setIsPredAssoc(false);
				SourceTransformations.setParent(this);
				SourceTransformations.setProperties("0*0*00");
				SourceTransformations.updateOppositeSideAssn();
			} 
			// Marking follows the list's state.
			if ((SourceTransformations.getState() & 1) <= 0 && SourceTransformations.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for SourceTransformations.
	 */
	public void setSourceTransformations(AssociationList list, int state)
	{
		SourceTransformations = list;

		if (SourceTransformations != null && SourceTransformations.getAssociationType() == null)
		{
			SourceTransformations.setAssociationType("TransformationSources-SourceTransformations");
			SourceTransformations.setIsPredAssoc(false);
			SourceTransformations.setParent(this);
			SourceTransformations.setProperties("0*0*00");
			SourceTransformations.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (SourceTransformations != null)
			SourceTransformations.setState(state);
	}
	
	/**
	 * Same single-argument rules for SpecSourceTransformations.
	 */
	public void setSpecSourceTransformations(AssociationList list)
	{
		SpecSourceTransformations = list;
		
		if (SpecSourceTransformations != null)
		{
			if (SpecSourceTransformations.getAssociationType() == null)
			{
				SpecSourceTransformations.setAssociationType("SourceSpecifications-SpecSourceTransformations");
				SpecSourceTransformations.setIsPredAssoc(false);
				SpecSourceTransformations.setParent(this);
				SpecSourceTransformations.setProperties("0*0*00");
				SpecSourceTransformations.updateOppositeSideAssn();
			} 
			// Same bit test as setChanges.
			if ((SpecSourceTransformations.getState() & 1) <= 0 && SpecSourceTransformations.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for SpecSourceTransformations.
	 */
	public void setSpecSourceTransformations(AssociationList list, int state)
	{
		SpecSourceTransformations = list;

		if (SpecSourceTransformations != null && SpecSourceTransformations.getAssociationType() == null)
		{
			SpecSourceTransformations.setAssociationType("SourceSpecifications-SpecSourceTransformations");
			SpecSourceTransformations.setIsPredAssoc(false);
			SpecSourceTransformations.setParent(this);
			SpecSourceTransformations.setProperties("0*0*00");
			SpecSourceTransformations.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (SpecSourceTransformations != null)
			SpecSourceTransformations.setState(state);
	}
	
	/**
	 * Same single-argument rules for SpecTargetTransformations.
	 */
	public void setSpecTargetTransformations(AssociationList list)
	{
		SpecTargetTransformations = list;
		
		if (SpecTargetTransformations != null)
		{
			if (SpecTargetTransformations.getAssociationType() == null)
			{
				SpecTargetTransformations.setAssociationType("TargetSpecifications-SpecTargetTransformations");
				SpecTargetTransformations.setIsPredAssoc(false);
				SpecTargetTransformations.setParent(this);
				SpecTargetTransformations.setProperties("0*0*00");
				SpecTargetTransformations.updateOppositeSideAssn();
			} 
			// Nonzero state with bit 0 clear marks the object.
			if ((SpecTargetTransformations.getState() & 1) <= 0 && SpecTargetTransformations.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for SpecTargetTransformations.
	 */
	public void setSpecTargetTransformations(AssociationList list, int state)
	{
		SpecTargetTransformations = list;

		if (SpecTargetTransformations != null && SpecTargetTransformations.getAssociationType() == null)
		{
			SpecTargetTransformations.setAssociationType("TargetSpecifications-SpecTargetTransformations");
			SpecTargetTransformations.setIsPredAssoc(false);
			SpecTargetTransformations.setParent(this);
			SpecTargetTransformations.setProperties("0*0*00");
			SpecTargetTransformations.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (SpecTargetTransformations != null)
			SpecTargetTransformations.setState(state);
	}
	
	/**
	 * Same single-argument rules for Timestamps.
	 */
	public void setTimestamps(AssociationList list)
	{
		Timestamps = list;
		
		if (Timestamps != null)
		{
			if (Timestamps.getAssociationType() == null)
			{
				Timestamps.setAssociationType("Objects-Timestamps");
				Timestamps.setIsPredAssoc(false);
				Timestamps.setParent(this);
				Timestamps.setProperties("0*0*00");
				Timestamps.updateOppositeSideAssn();
			} 
			// The list's state decides marking.
			if ((Timestamps.getState() & 1) <= 0 && Timestamps.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Timestamps.
	 */
	public void setTimestamps(AssociationList list, int state)
	{
		Timestamps = list;

		if (Timestamps != null && Timestamps.getAssociationType() == null)
		{
			Timestamps.setAssociationType("Objects-Timestamps");
			Timestamps.setIsPredAssoc(false);
			Timestamps.setParent(this);
			Timestamps.setProperties("0*0*00");
			Timestamps.updateOppositeSideAssn();
		}

		// State 1 leaves this object unmarked.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Timestamps != null)
			Timestamps.setState(state);
	}
	
	/**
	 * Same single-argument rules for Trees.
	 */
	public void setTrees(AssociationList list)
	{
		Trees = list;
		
		if (Trees != null)
		{
			if (Trees.getAssociationType() == null)
			{
				Trees.setAssociationType("Members-Trees");
				Trees.setIsPredAssoc(false);
				Trees.setParent(this);
				Trees.setProperties("0*0*00");
				Trees.updateOppositeSideAssn();
			} 
			// Nonzero even list state marks the object.
			if ((Trees.getState() & 1) <= 0 && Trees.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Trees.
	 */
	public void setTrees(AssociationList list, int state)
	{
		Trees = list;

		if (Trees != null && Trees.getAssociationType() == null)
		{
			Trees.setAssociationType("Members-Trees");
			Trees.setIsPredAssoc(false);
			Trees.setParent(this);
			Trees.setProperties("0*0*00");
			Trees.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (Trees != null)
			Trees.setState(state);
	}
	
	/**
	 * Same single-argument rules for UsedByPrototypes, tagged with the shared type string and
	 * isPredAssoc false.
	 */
	public void setUsedByPrototypes(AssociationList list)
	{
		UsedByPrototypes = list;
		
		if (UsedByPrototypes != null)
		{
			if (UsedByPrototypes.getAssociationType() == null)
			{
				UsedByPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
				UsedByPrototypes.setIsPredAssoc(false);
				UsedByPrototypes.setParent(this);
				UsedByPrototypes.setProperties("010*00");
				UsedByPrototypes.updateOppositeSideAssn();
			} 
			// Marking follows the list's state.
			if ((UsedByPrototypes.getState() & 1) <= 0 && UsedByPrototypes.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for UsedByPrototypes.
	 */
	public void setUsedByPrototypes(AssociationList list, int state)
	{
		UsedByPrototypes = list;

		if (UsedByPrototypes != null && UsedByPrototypes.getAssociationType() == null)
		{
			UsedByPrototypes.setAssociationType("UsingPrototype-UsedByPrototypes");
			UsedByPrototypes.setIsPredAssoc(false);
			UsedByPrototypes.setParent(this);
			UsedByPrototypes.setProperties("010*00");
			UsedByPrototypes.updateOppositeSideAssn();
		}

		// Marks for every state but 1.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		if (UsedByPrototypes != null)
			UsedByPrototypes.setState(state);
	}	
	
	/**
	 * Same single-argument rules for Variables.
	 */
	public void setVariables(AssociationList list)
	{
		Variables = list;
		
		if (Variables != null)
		{
			if (Variables.getAssociationType() == null)
			{
				Variables.setAssociationType("AssociatedObject-Variables");
				Variables.setIsPredAssoc(false);
				Variables.setParent(this);
				Variables.setProperties("010*00");
				Variables.updateOppositeSideAssn();
			} 
			// Same bit test as setChanges.
			if ((Variables.getState() & 1) <= 0 && Variables.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);	
			}			
		}		
	}
	
	/**
	 * Same state-taking rules for Variables.
	 */
	public void setVariables(AssociationList list, int state)
	{
		Variables = list;

		if (Variables != null && Variables.getAssociationType() == null)
		{
			Variables.setAssociationType("AssociatedObject-Variables");
			Variables.setIsPredAssoc(false);
			Variables.setParent(this);
			Variables.setProperties("010*00");
			Variables.updateOppositeSideAssn();
		}

		// Any state except 1 marks this object, even when list is null.
		if (state!= 1)
		{
			setState(1);
			addElementToChangeList(this);
		}

		// The given state is applied to the list last, after tagging and object marking.
		if (Variables != null)
			Variables.setState(state);
	}
}
