/*
 * Holds the attributes and two own associations of an analytic-column metadata object, and tracks
 * which of them changed so that only edited values are reported as updates. Every scalar attribute
 * has a value field and an int state field. Each setter stores the value and its state, and when
 * the state has bit 1 set it marks the whole object changed and adds it to the change list. The
 * map methods expose values, states and association lists by name so generic code can read and
 * write the object without knowing its type. The OwningColumns and TargetInformations lists are
 * fetched lazily through getAssociatedObjects, merged with local edits when flagged to go to the
 * server, and given their association type, direction, parent and properties string when those are
 * missing.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AnalyticColumn;
import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Column;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Target;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Adds ten scalar attributes and the OwningColumn and TargetInformation associations to the
 * inherited metadata object; all other associations come from SecondaryTypeImpl.
 */
@Deprecated
public class AnalyticColumnImpl extends SecondaryTypeImpl implements AnalyticColumn {
	/**
	 * Each value field is paired with a State field: 1 marks an edited value that getUpdatedAttrs
	 * will report, 2 is what resetStates leaves after a nonzero state, and 0 is the initial state
	 * that resetStates leaves unchanged.
	 */
	protected String AnalyticColumnRole = "";
	protected int AnalyticColumnRoleState = 0;
	/**
	 * Reported to callers through getAnalyticColumnRoleMaxLength; the setters below store whatever
	 * string they receive without reading this field, and the other MaxLength fields work the same
	 * way.
	 */
	protected final int AnalyticColumnRoleMaxLength = 32;
	protected String Level = "";
	protected int LevelState = 0;
	protected final int LevelMaxLength = 32;
	protected String Order = "";
	protected int OrderState = 0;
	protected final int OrderMaxLength = 32;
	protected String Family = "";
	protected int FamilyState = 0;
	protected final int FamilyMaxLength = 32;
	/**
	 * Numeric attributes default to 0 and can be set from a double or from text; empty or null
	 * text also yields 0.
	 */
	protected double UpperLimit = 0;
	protected int UpperLimitState = 0;
	protected double LowerLimit = 0;
	protected int LowerLimitState = 0;
	/**
	 * Held as an int rather than a boolean and written to the attribute map through
	 * Converter.toString.
	 */
	protected int IsReport = 0;
	protected int IsReportState = 0;
	protected String Distribution = "";
	protected int DistributionState = 0;
	protected final int DistributionMaxLength = 32;
	protected String Creator = "";
	protected int CreatorState = 0;
	protected final int CreatorMaxLength = 32;
	protected double Price = 0;
	protected int PriceState = 0;
	/**
	 * Predecessor list whose first element getOwningColumn returns; it stays null until one of its
	 * getters or setters builds it.
	 */
	protected AssociationList OwningColumns;
	/**
	 * Successor list whose first element getTargetInformation returns; it is created lazily in the
	 * same way as OwningColumns.
	 */
	protected AssociationList TargetInformations;

	/**
	 * Adds OwningColumns to the names collected by the parent class, after the parent has added
	 * its own.
	 */
	@Override
	public void initializeRequiredObjects() {
		super.initializeRequiredObjects();
		requiredObjects.add("OwningColumns");
	}

	/**
	 * OwningColumns is also registered as a predecessor object, which matches the true predecessor
	 * flag its getters pass to getAssociatedObjects.
	 */
	@Override
	public void initializePredObjects() {
		super.initializePredObjects();
		predObjects.add("OwningColumns");
	}

	/**
	 * Moves every attribute that has ever been set to state 2 and clears the object's own state,
	 * so a later getUpdatedAttrs call reports nothing until a setter runs again.
	 */
	@Override
    public void resetStates() {
        super.resetStates();
        // A zero state stays zero, so attributes that were never set remain distinguishable from
        // ones that were set and then reset.
        if (AnalyticColumnRoleState != 0) {
            setAnalyticColumnRoleState(2);
        }
        if (LevelState != 0) {
            setLevelState(2);
        }
        if (OrderState != 0) {
            setOrderState(2);
        }
        if (FamilyState != 0) {
            setFamilyState(2);
        }
        if (UpperLimitState != 0) {
            setUpperLimitState(2);
        }
        if (LowerLimitState != 0) {
            setLowerLimitState(2);
        }
        if (IsReportState != 0) {
            setIsReportState(2);
        }
        if (DistributionState != 0) {
            setDistributionState(2);
        }
        if (CreatorState != 0) {
            setCreatorState(2);
        }
        if (PriceState != 0) {
            setPriceState(2);
        }
		// The null checks matter because both lists exist only after a getter or setter has
		// created them; existing lists are reset with state 1 and the true flag.
		if (OwningColumns != null)
			OwningColumns.resetState(1, true);
		if (TargetInformations != null)
			TargetInformations.resetState(1, true);
        // Runs last, after super.resetStates and all attribute resets, so the object ends in state
        // 0 whatever those calls did to it.
        setState(0);
    }

	/**
	 * Returns every attribute as text, whatever its state, in a map obtained from MapPool; numbers
	 * are rendered with Double.toString, so an UpperLimit of 5 appears as "5.0".
	 */
	@Override
    public Map<String, String> getAttrs() {
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();
		// The inherited name, description, identifier and timestamp fields are exported under the
		// same keys that setAttrs reads back.
		attribute_map.put("Name", m_strName);
		attribute_map.put("Desc", m_strDesc);
		attribute_map.put("Id", m_strFQID);
		attribute_map.put("MetadataCreated", m_strMetadataCreated);
		attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
		attribute_map.put("LockedBy", LockedBy);
		attribute_map.put("ChangeState", ChangeState);
		attribute_map.put("UsageVersion", Double.toString(UsageVersion));
		attribute_map.put("AnalyticColumnRole", AnalyticColumnRole);
		attribute_map.put("Level", Level);
		attribute_map.put("Order", Order);
		attribute_map.put("Family", Family);
		attribute_map.put("UpperLimit", Double.toString(UpperLimit));
		attribute_map.put("LowerLimit", Double.toString(LowerLimit));
		// IsReport is the only int attribute and the only one converted with Converter.toString
		// rather than Double.toString.
		attribute_map.put("IsReport", Converter.toString(IsReport));
		attribute_map.put("Distribution", Distribution);
		attribute_map.put("Creator", Creator);
		attribute_map.put("Price", Double.toString(Price));
        return attribute_map;
    }

	/**
	 * Applies only the attributes present in attrMap, each with the state carried by its
	 * MdObjectAttribute; keys that are absent leave their fields untouched.
	 */
	@Override
    public void setAttrs(java.util.Map<String, MdObjectAttribute> attrMap) {
		// Going through the state-taking setters means an attribute loaded with a state whose bit
		// 1 is clear does not mark the object changed, while a state with bit 1 set does.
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
		MdObjectAttribute AnalyticColumnRoleAttr = attrMap.get("AnalyticColumnRole");
		if (AnalyticColumnRoleAttr != null)
			setAnalyticColumnRole(AnalyticColumnRoleAttr.getAttributeValue(), AnalyticColumnRoleAttr.getAttributeState());
		AnalyticColumnRoleAttr = null;
		MdObjectAttribute LevelAttr = attrMap.get("Level");
		if (LevelAttr != null)
			setLevel(LevelAttr.getAttributeValue(), LevelAttr.getAttributeState());
		LevelAttr = null;
		MdObjectAttribute OrderAttr = attrMap.get("Order");
		if (OrderAttr != null)
			setOrder(OrderAttr.getAttributeValue(), OrderAttr.getAttributeState());
		OrderAttr = null;
		MdObjectAttribute FamilyAttr = attrMap.get("Family");
		if (FamilyAttr != null)
			setFamily(FamilyAttr.getAttributeValue(), FamilyAttr.getAttributeState());
		FamilyAttr = null;
		MdObjectAttribute UpperLimitAttr = attrMap.get("UpperLimit");
		// The value arrives as text, so the String overload parses it; a malformed number such as
		// "abc" makes Double.parseDouble throw NumberFormatException partway through, leaving
		// earlier attributes already applied.
		if (UpperLimitAttr != null)
			setUpperLimit(UpperLimitAttr.getAttributeValue(), UpperLimitAttr.getAttributeState());
		UpperLimitAttr = null;
		MdObjectAttribute LowerLimitAttr = attrMap.get("LowerLimit");
		if (LowerLimitAttr != null)
			setLowerLimit(LowerLimitAttr.getAttributeValue(), LowerLimitAttr.getAttributeState());
		LowerLimitAttr = null;
		MdObjectAttribute IsReportAttr = attrMap.get("IsReport");
		// IsReport text is parsed with Integer.parseInt, so "1" gives 1 while "1.0" throws
		// NumberFormatException.
		if (IsReportAttr != null)
			setIsReport(IsReportAttr.getAttributeValue(), IsReportAttr.getAttributeState());
		IsReportAttr = null;
		MdObjectAttribute DistributionAttr = attrMap.get("Distribution");
		if (DistributionAttr != null)
			setDistribution(DistributionAttr.getAttributeValue(), DistributionAttr.getAttributeState());
		DistributionAttr = null;
		MdObjectAttribute CreatorAttr = attrMap.get("Creator");
		if (CreatorAttr != null)
			setCreator(CreatorAttr.getAttributeValue(), CreatorAttr.getAttributeState());
		CreatorAttr = null;
		MdObjectAttribute PriceAttr = attrMap.get("Price");
		if (PriceAttr != null)
			setPrice(PriceAttr.getAttributeValue(), PriceAttr.getAttributeState());
		PriceAttr = null;
    }

	/**
	 * Returns only attributes whose state is exactly 1; a state of 2 or 3 is left out even though
	 * 3 has bit 1 set.
	 */
	@Override
    public Map<String, String> getUpdatedAttrs() {
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();
		// Id, MetadataCreated and MetadataUpdated are never included here, so those three do not
		// appear among the updated attributes even when their states are 1.
		if (m_strNameState == 1)
			attribute_map.put("Name", m_strName);
		if (m_strDescState == 1)
			attribute_map.put("Desc", m_strDesc);
		if (LockedByState == 1)
			attribute_map.put("LockedBy", LockedBy);
		if (ChangeStateState == 1)
			attribute_map.put("ChangeState", ChangeState);
		if (UsageVersionState == 1)
			attribute_map.put("UsageVersion", Double.toString(UsageVersion));
		if (AnalyticColumnRoleState == 1)
			attribute_map.put("AnalyticColumnRole", AnalyticColumnRole);
		if (LevelState == 1)
			attribute_map.put("Level", Level);
		if (OrderState == 1)
			attribute_map.put("Order", Order);
		if (FamilyState == 1)
			attribute_map.put("Family", Family);
		if (UpperLimitState == 1)
			attribute_map.put("UpperLimit", Double.toString(UpperLimit));
		if (LowerLimitState == 1)
			attribute_map.put("LowerLimit", Double.toString(LowerLimit));
		if (IsReportState == 1)
			attribute_map.put("IsReport", Converter.toString(IsReport));
		if (DistributionState == 1)
			attribute_map.put("Distribution", Distribution);
		if (CreatorState == 1)
			attribute_map.put("Creator", Creator);
		if (PriceState == 1)
			attribute_map.put("Price", Double.toString(Price));
        return attribute_map;
    }

	/**
	 * Mirrors getAttrs key for key, so callers can pair each value with its state by name.
	 */
	@Override
    public Map<String, Integer> getAttrsStates() {
        MapPool.instance();
        Map<String, Integer>  attribute_map = MapPool.getMap();
		attribute_map.put("Name", Converter.toInteger(m_strNameState));
		attribute_map.put("Desc", Converter.toInteger(m_strDescState));
		// Id is reported with the fixed state 2 instead of a stored state field.
		attribute_map.put("Id", Converter.toInteger(2));
		attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
		attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
		attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
		attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
		attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
		attribute_map.put("AnalyticColumnRole", Converter.toInteger(AnalyticColumnRoleState));
		attribute_map.put("Level", Converter.toInteger(LevelState));
		attribute_map.put("Order", Converter.toInteger(OrderState));
		attribute_map.put("Family", Converter.toInteger(FamilyState));
		attribute_map.put("UpperLimit", Converter.toInteger(UpperLimitState));
		attribute_map.put("LowerLimit", Converter.toInteger(LowerLimitState));
		attribute_map.put("IsReport", Converter.toInteger(IsReportState));
		attribute_map.put("Distribution", Converter.toInteger(DistributionState));
		attribute_map.put("Creator", Converter.toInteger(CreatorState));
		attribute_map.put("Price", Converter.toInteger(PriceState));
        return attribute_map;
    }
	
	/**
	 * Includes every association even when its list is still null, so a caller must check each
	 * value before using it.
	 */
	@Override
    public Map<String, AssociationList> getAssocs() {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("Keywords", Keywords);
		association_map.put("Notes", Notes);
		// Keys here are the association names without the plural field suffix, such as
		// OwningColumn and TargetInformation; setMdObjectAssociation and getMdObjectAssociation
		// accept the same names.
		association_map.put("OwningColumn", OwningColumns);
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
		association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
		association_map.put("Properties", Properties);
		association_map.put("PropertySets", PropertySets);
		association_map.put("ResponsibleParties", ResponsibleParties);
		association_map.put("SourceTransformations", SourceTransformations);
		association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		association_map.put("TargetInformation", TargetInformations);
		association_map.put("Timestamps", Timestamps);
		association_map.put("Trees", Trees);
		association_map.put("UsedByPrototypes", UsedByPrototypes);
		association_map.put("Variables", Variables);
        return association_map;
    }

	/**
	 * Same keys as getAssocs but only for lists that already exist, so nothing is fetched and no
	 * null values are returned.
	 */
	@Override
    public Map<String, AssociationList> getPopulatedAssocs() {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
		if (Changes != null)
			association_map.put("Changes", Changes);
		if (CustomAssociations != null)
			association_map.put("CustomAssociations", CustomAssociations);
		if (Keywords != null)
			association_map.put("Keywords", Keywords);
		if (Notes != null)
			association_map.put("Notes", Notes);
		if (OwningColumns != null)
			association_map.put("OwningColumn", OwningColumns);
		if (Prompts != null)
			association_map.put("Prompts", Prompts);
		if (ReferencedObjects != null)
			association_map.put("ReferencedObjects", ReferencedObjects);
		if (TargetTransformations != null)
			association_map.put("TargetTransformations", TargetTransformations);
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
		if (TargetInformations != null)
			association_map.put("TargetInformation", TargetInformations);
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
	 * Routes a list to its setter by the list's own association name; the name must match one of
	 * the getAssocs keys exactly, since the comparison is case-sensitive.
	 */
	@Override
    public void setMdObjectAssociation(AssociationList inList) {
        // A list whose association name is null makes this equals call throw NullPointerException
        // before any branch is chosen.
        String associationName = inList.getAssociationName();
        if (associationName.equals("Changes"))
            setChanges(inList);
        else if (associationName.equals("CustomAssociations"))
            setCustomAssociations(inList);
        else if (associationName.equals("Keywords"))
            setKeywords(inList);
        else if (associationName.equals("Notes"))
            setNotes(inList);
        else if (associationName.equals("OwningColumn"))
            setOwningColumns(inList);
        else if (associationName.equals("Prompts"))
            setPrompts(inList);
        else if (associationName.equals("ReferencedObjects"))
            setReferencedObjects(inList);
        else if (associationName.equals("TargetTransformations"))
            setTargetTransformations(inList);
        else if (associationName.equals("TSObjectNamespace"))
            setTSObjectNamespaces(inList);
        else if (associationName.equals("UsingPrototype"))
            setUsingPrototypes(inList);
        else if (associationName.equals("AccessControls"))
            setAccessControls(inList);
        else if (associationName.equals("Documents"))
            setDocuments(inList);
        else if (associationName.equals("Extensions"))
            setExtensions(inList);
        else if (associationName.equals("ExternalIdentities"))
            setExternalIdentities(inList);
        else if (associationName.equals("Groups"))
            setGroups(inList);
        else if (associationName.equals("Implementors"))
            setImplementors(inList);
        else if (associationName.equals("LocalizedAttributes"))
            setLocalizedAttributes(inList);
        else if (associationName.equals("PrimaryPropertyGroup"))
            setPrimaryPropertyGroups(inList);
        else if (associationName.equals("Properties"))
            setProperties(inList);
        else if (associationName.equals("PropertySets"))
            setPropertySets(inList);
        else if (associationName.equals("ResponsibleParties"))
            setResponsibleParties(inList);
        else if (associationName.equals("SourceTransformations"))
            setSourceTransformations(inList);
        else if (associationName.equals("SpecSourceTransformations"))
            setSpecSourceTransformations(inList);
        else if (associationName.equals("SpecTargetTransformations"))
            setSpecTargetTransformations(inList);
        else if (associationName.equals("TargetInformation"))
            setTargetInformations(inList);
        else if (associationName.equals("Timestamps"))
            setTimestamps(inList);
        else if (associationName.equals("Trees"))
            setTrees(inList);
        else if (associationName.equals("UsedByPrototypes"))
            setUsedByPrototypes(inList);
        else if (associationName.equals("Variables"))
            setVariables(inList);
        else
            Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
    }

	/**
	 * Each branch calls the getter with false, so no list is fetched from the server; for the two
	 * associations of this class that call creates an empty list when none exists yet.
	 */
	@Override
    public AssociationList getMdObjectAssociation(String associationName) throws MdException {
        if (associationName.equals("Changes"))
            return getChanges(false);
        else if (associationName.equals("CustomAssociations"))
            return getCustomAssociations(false);
        else if (associationName.equals("Keywords"))
            return getKeywords(false);
        else if (associationName.equals("Notes"))
            return getNotes(false);
        else if (associationName.equals("OwningColumn"))
            return getOwningColumns(false);
        else if (associationName.equals("Prompts"))
            return getPrompts(false);
        else if (associationName.equals("ReferencedObjects"))
            return getReferencedObjects(false);
        else if (associationName.equals("TargetTransformations"))
            return getTargetTransformations(false);
        else if (associationName.equals("TSObjectNamespace"))
            return getTSObjectNamespaces(false);
        else if (associationName.equals("UsingPrototype"))
            return getUsingPrototypes(false);
        else if (associationName.equals("AccessControls"))
            return getAccessControls(false);
        else if (associationName.equals("Documents"))
            return getDocuments(false);
        else if (associationName.equals("Extensions"))
            return getExtensions(false);
        else if (associationName.equals("ExternalIdentities"))
            return getExternalIdentities(false);
        else if (associationName.equals("Groups"))
            return getGroups(false);
        else if (associationName.equals("Implementors"))
            return getImplementors(false);
        else if (associationName.equals("LocalizedAttributes"))
            return getLocalizedAttributes(false);
        else if (associationName.equals("PrimaryPropertyGroup"))
            return getPrimaryPropertyGroups(false);
        else if (associationName.equals("Properties"))
            return getProperties(false);
        else if (associationName.equals("PropertySets"))
            return getPropertySets(false);
        else if (associationName.equals("ResponsibleParties"))
            return getResponsibleParties(false);
        else if (associationName.equals("SourceTransformations"))
            return getSourceTransformations(false);
        else if (associationName.equals("SpecSourceTransformations"))
            return getSpecSourceTransformations(false);
        else if (associationName.equals("SpecTargetTransformations"))
            return getSpecTargetTransformations(false);
        else if (associationName.equals("TargetInformation"))
            return getTargetInformations(false);
        else if (associationName.equals("Timestamps"))
            return getTimestamps(false);
        else if (associationName.equals("Trees"))
            return getTrees(false);
        else if (associationName.equals("UsedByPrototypes"))
            return getUsedByPrototypes(false);
        else if (associationName.equals("Variables"))
            return getVariables(false);
        else  {
            // Unknown names print the same error as the setter and give null, so callers must
            // handle a null result.
            Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
            return null;
        }
    }

	/**
	 * Same lists as getAssocs, but keyed by the plural field names such as OwningColumns and
	 * TargetInformations rather than the association names.
	 */
	@Override
    public Map<String, AssociationList> getAssocsWA() {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("Keywords", Keywords);
		association_map.put("Notes", Notes);
		association_map.put("OwningColumns", OwningColumns);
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
		association_map.put("PrimaryPropertyGroups", PrimaryPropertyGroups);
		association_map.put("Properties", Properties);
		association_map.put("PropertySets", PropertySets);
		association_map.put("ResponsibleParties", ResponsibleParties);
		association_map.put("SourceTransformations", SourceTransformations);
		association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		association_map.put("TargetInformations", TargetInformations);
		association_map.put("Timestamps", Timestamps);
		association_map.put("Trees", Trees);
		association_map.put("UsedByPrototypes", UsedByPrototypes);
		association_map.put("Variables", Variables);
        return association_map;
    }

	@Override
	public String getAnalyticColumnRole() {
		// The state is passed to the inherited populateAttributes before the field is read; every
		// attribute getter below follows this pattern with its own state field.
		populateAttributes(AnalyticColumnRoleState);
		return AnalyticColumnRole;
	}

	/**
	 * Returns the raw state without calling populateAttributes, unlike the value getter.
	 */
	@Override
	public int getAnalyticColumnRoleState() {
		return AnalyticColumnRoleState;
	}

	@Override
	public int getAnalyticColumnRoleMaxLength() {
		return AnalyticColumnRoleMaxLength;
	}

	@Override
	public String getLevel() {
		populateAttributes(LevelState);
		return Level;
	}

	@Override
	public int getLevelState() {
		return LevelState;
	}

	@Override
	public int getLevelMaxLength() {
		return LevelMaxLength;
	}

	@Override
	public String getOrder() {
		populateAttributes(OrderState);
		return Order;
	}

	@Override
	public int getOrderState() {
		return OrderState;
	}

	@Override
	public int getOrderMaxLength() {
		return OrderMaxLength;
	}

	@Override
	public String getFamily() {
		populateAttributes(FamilyState);
		return Family;
	}

	@Override
	public int getFamilyState() {
		return FamilyState;
	}

	@Override
	public int getFamilyMaxLength() {
		return FamilyMaxLength;
	}

	@Override
	public double getUpperLimit() {
		populateAttributes(UpperLimitState);
		return UpperLimit;
	}

	@Override
	public int getUpperLimitState() {
		return UpperLimitState;
	}

	@Override
	public double getLowerLimit() {
		populateAttributes(LowerLimitState);
		return LowerLimit;
	}

	@Override
	public int getLowerLimitState() {
		return LowerLimitState;
	}

	/**
	 * The value is returned as an int, so the range of IsReport is not checked here.
	 */
	@Override
	public int getIsReport() {
		populateAttributes(IsReportState);
		return IsReport;
	}

	@Override
	public int getIsReportState() {
		return IsReportState;
	}

	@Override
	public String getDistribution() {
		populateAttributes(DistributionState);
		return Distribution;
	}

	@Override
	public int getDistributionState() {
		return DistributionState;
	}

	@Override
	public int getDistributionMaxLength() {
		return DistributionMaxLength;
	}

	@Override
	public String getCreator() {
		populateAttributes(CreatorState);
		return Creator;
	}

	@Override
	public int getCreatorState() {
		return CreatorState;
	}

	@Override
	public int getCreatorMaxLength() {
		return CreatorMaxLength;
	}

	@Override
	public double getPrice() {
		populateAttributes(PriceState);
		return Price;
	}

	@Override
	public int getPriceState() {
		return PriceState;
	}

	/**
	 * The single-argument setters always use state 1, which marks the object changed and makes
	 * getUpdatedAttrs report this attribute.
	 */
	@Override
    public void setAnalyticColumnRole(String inAnalyticColumnRole) {
        this.AnalyticColumnRole = inAnalyticColumnRole;
		setAnalyticColumnRoleState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	/**
	 * Stores the value with the given state and only records a change when bit 1 of the state is
	 * set.
	 */
	@Override
    public void setAnalyticColumnRole(String inAnalyticColumnRole, int state) {
        this.AnalyticColumnRole = inAnalyticColumnRole;
        setAnalyticColumnRoleState(state);
        // The bit test means state 3 marks the object changed while state 2 or 0 does not; the
        // attribute's own state is stored in either case.
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	/**
	 * Changes only the state field; it neither marks the object changed nor adds it to the change
	 * list.
	 */
	@Override
	public void setAnalyticColumnRoleState(int state) {
		this.AnalyticColumnRoleState = state;
	}

	@Override
    public void setLevel(String inLevel) {
        this.Level = inLevel;
		setLevelState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setLevel(String inLevel, int state) {
        this.Level = inLevel;
        setLevelState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setLevelState(int state) {
		this.LevelState = state;
	}

	@Override
    public void setOrder(String inOrder) {
        this.Order = inOrder;
		setOrderState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setOrder(String inOrder, int state) {
        this.Order = inOrder;
        setOrderState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setOrderState(int state) {
		this.OrderState = state;
	}

	@Override
    public void setFamily(String inFamily) {
        this.Family = inFamily;
		setFamilyState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setFamily(String inFamily, int state) {
        this.Family = inFamily;
        setFamilyState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setFamilyState(int state) {
		this.FamilyState = state;
	}

	/**
	 * The double overload stores the value directly; the String overloads below parse text first.
	 */
	@Override
    public void setUpperLimit(double inUpperLimit) {
        this.UpperLimit = inUpperLimit;
		setUpperLimitState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setUpperLimit(double inUpperLimit, int state) {
        this.UpperLimit = inUpperLimit;
        setUpperLimitState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	/**
	 * Text input path: null or an empty string becomes 0, and anything else goes through
	 * Double.parseDouble, so "12.5" stores 12.5.
	 */
	@Override
    public void setUpperLimit(String inUpperLimit) {
		if(inUpperLimit != null && inUpperLimit.length() > 0)
			this.UpperLimit = Double.parseDouble(inUpperLimit);
		else
			this.UpperLimit = (double)0;
		// The state is set only after parsing succeeds, so a NumberFormatException leaves both the
		// value and its state as they were.
		setUpperLimitState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	/**
	 * Parses like the single-argument overload and then applies the state rule used by the other
	 * state-taking setters; setAttrs reaches this method for UpperLimit.
	 */
	@Override
    public void setUpperLimit(String inUpperLimit, int state) {
		if(inUpperLimit != null && inUpperLimit.length() > 0)
        	this.UpperLimit = Double.parseDouble(inUpperLimit);
		else
        	this.UpperLimit = (double)0;
        setUpperLimitState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setUpperLimitState(int state) {
		this.UpperLimitState = state;
	}

	@Override
    public void setLowerLimit(double inLowerLimit) {
        this.LowerLimit = inLowerLimit;
		setLowerLimitState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setLowerLimit(double inLowerLimit, int state) {
        this.LowerLimit = inLowerLimit;
        setLowerLimitState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	/**
	 * Same conversion as the UpperLimit text setter: "-3" stores -3.0, and null or "" stores 0.
	 */
	@Override
    public void setLowerLimit(String inLowerLimit) {
		if(inLowerLimit != null && inLowerLimit.length() > 0)
			this.LowerLimit = Double.parseDouble(inLowerLimit);
		else
			this.LowerLimit = (double)0;
        setLowerLimitState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	/**
	 * Reached from setAttrs with the state carried by the incoming attribute.
	 */
	@Override
    public void setLowerLimit(String inLowerLimit, int state) {
		if(inLowerLimit != null && inLowerLimit.length() > 0)
        	this.LowerLimit = Double.parseDouble(inLowerLimit);
		else
        	this.LowerLimit = (double)0;
        setLowerLimitState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setLowerLimitState(int state) {
		this.LowerLimitState = state;
	}

	@Override
    public void setIsReport(int inIsReport) {
        this.IsReport = inIsReport;
		setIsReportState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setIsReport(int inIsReport, int state) {
        this.IsReport = inIsReport;
        setIsReportState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	/**
	 * Uses Integer.parseInt, so only whole-number text is accepted; null or "" stores 0.
	 */
	@Override
    public void setIsReport(String inIsReport) {
		if(inIsReport != null && inIsReport.length() > 0)
			this.IsReport = Integer.parseInt(inIsReport);
		else
			this.IsReport = 0;
		setIsReportState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	/**
	 * Reached from setAttrs; as with the other text setters, a parse failure throws before any
	 * state is stored.
	 */
	@Override
    public void setIsReport(String inIsReport, int state) {
		if(inIsReport != null && inIsReport.length() > 0)
        	this.IsReport = Integer.parseInt(inIsReport);
		else
        	this.IsReport = 0;
        setIsReportState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setIsReportState(int state) {
		this.IsReportState = state;
	}

	@Override
    public void setDistribution(String inDistribution) {
        this.Distribution = inDistribution;
		setDistributionState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setDistribution(String inDistribution, int state) {
        this.Distribution = inDistribution;
        setDistributionState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setDistributionState(int state) {
		this.DistributionState = state;
	}

	@Override
    public void setCreator(String inCreator) {
        this.Creator = inCreator;
		setCreatorState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setCreator(String inCreator, int state) {
        this.Creator = inCreator;
        setCreatorState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setCreatorState(int state) {
		this.CreatorState = state;
	}

	@Override
    public void setPrice(double inPrice) {
        this.Price = inPrice;
		setPriceState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	@Override
    public void setPrice(double inPrice, int state) {
        this.Price = inPrice;
        setPriceState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	/**
	 * Price accepts text in the same way as the limits, with null or an empty string stored as 0.
	 */
	@Override
    public void setPrice(String inPrice) {
		if(inPrice != null && inPrice.length() > 0)
			this.Price = Double.parseDouble(inPrice);
		else
			this.Price = (double)0;
		setPriceState(1);
        setState(1);   
		addElementToChangeList(this);
    }

	/**
	 * Reached from setAttrs for Price with the state carried by the incoming attribute.
	 */
	@Override
    public void setPrice(String inPrice, int state) {
		if(inPrice != null && inPrice.length() > 0)
        	this.Price = Double.parseDouble(inPrice);
		else
        	this.Price = (double)0;
        setPriceState(state);
        if ((state & 1) > 0) {
	        setState(1);   
			addElementToChangeList(this);
		}
    }

	@Override
	public void setPriceState(int state) {
		this.PriceState = state;
	}

	/**
	 * Get the association list of OwningColumns of this AnalyticColumn object.
	 * 
	 * <p>A predecessor association list containing objects of type Column, forming the
	 * association OwningColumn-AnalyticColumns.</p>
	 * 
	 * <p>If the list is flagged to go to the server, the server's objects are merged into
	 * the local list, skipping those that were deleted locally.</p>
	 * 
	 * @return {@link AssociationList} - the OwningColumns association list
	 * @throws MdException
	 */
	@Override
	public AssociationList getOwningColumns() throws MdException {
		// First access fetches the list through getAssociatedObjects as a predecessor association.
		if (OwningColumns == null)
			OwningColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", 
				"OwningColumn", true, "110*10", this);
		else if (OwningColumns.isGoToServerForAssoc()) {
			// Keeps the local list, with its additions and deletion record, so server results can
			// be merged into it instead of replacing it.
			AssociationList tempList = OwningColumns;
			OwningColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", 
				"OwningColumn", true, "110*10", this);
			// Walks the server list from its last element to its first and inserts each one at
			// index 0, so the server order ends up at the front; for server [A,B] and local [B,X]
			// the result is [A,B,X].
			for (int i = OwningColumns.size() - 1; i >=0; i--) {
			  	CMetadata lObject = (CMetadata)OwningColumns.get(i);
				// An object already present locally is moved to the front instead of being
				// duplicated.
				if (tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if (tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false) {
					// A server object is added only when the local list has no deleted items or
					// its FQID is not among them, so a local deletion survives the refresh.
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			// The merged local list becomes the field again, so any elements that existed only
			// locally are kept after the server ones.
			OwningColumns = tempList;
			// Resets the merged list with STATE_GO_TO_SERVER; the next call checks
			// isGoToServerForAssoc again to decide whether another merge is needed.
			OwningColumns.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// Fills in the association type, predecessor flag, parent and properties only when the
		// list has no type yet, so values already on the list are kept.
		if (OwningColumns.getAssociationType() == null) {
			OwningColumns.setAssociationType("OwningColumn-AnalyticColumns");
			OwningColumns.setIsPredAssoc(true);
			OwningColumns.setParent(this);
			OwningColumns.setProperties("110*10");
		}
		return OwningColumns;
	}
	
	/**
	 * Get the single Column bound to the OwningColumn association
	 * (OwningColumn-AnalyticColumns).
	 * 
	 * @return {@link Column} - the bound Column, or null if the list is empty
	 * @throws MdException
	 */
	@Override
	public Column getOwningColumn() throws MdException {
		// Loads and merges exactly as getOwningColumns does before picking a single element.
		if (OwningColumns == null)
			OwningColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", 
				"OwningColumn", true, "110*10", this);
		else if (OwningColumns.isGoToServerForAssoc()) {
			AssociationList tempList = OwningColumns;
			OwningColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", 
				"OwningColumn", true, "110*10", this);
			for (int i = OwningColumns.size() - 1; i >=0; i--) {
			  	CMetadata lObject = (CMetadata)OwningColumns.get(i);
				if (tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if (tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false) {
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			OwningColumns = tempList;
			OwningColumns.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// Same defaults as in getOwningColumns, applied only when the list has no association type
		// yet.
		if (OwningColumns != null && OwningColumns.getAssociationType() == null) {
			OwningColumns.setAssociationType("OwningColumn-AnalyticColumns");
			OwningColumns.setIsPredAssoc(true);
			OwningColumns.setParent(this);
			OwningColumns.setProperties("110*10");
		}
		// An empty list yields null; otherwise the first element is returned, so any further
		// elements are ignored.
		if (OwningColumns.size() == 0)
			return null;
		return (Column)OwningColumns.get(0);
	}
	
	/**
	 * Get the association list of TargetInformations of this AnalyticColumn object.
	 * 
	 * <p>A successor association list containing objects of type Target, forming the
	 * association OwningAnalyticColumn-TargetInformation.</p>
	 * 
	 * <p>If the list is flagged to go to the server, the server's objects are merged into
	 * the local list, skipping those that were deleted locally.</p>
	 * 
	 * @return {@link AssociationList} - the TargetInformations association list
	 * @throws MdException
	 */
	@Override
	public AssociationList getTargetInformations() throws MdException {
		// Same lazy load and merge as OwningColumns, but as a successor association with the false
		// predecessor flag and its own properties string.
		if (TargetInformations == null)
			TargetInformations = getAssociatedObjects("OwningAnalyticColumn-TargetInformation", 
				"TargetInformation", false, "110110", this);
		else if (TargetInformations.isGoToServerForAssoc()) {
			AssociationList tempList = TargetInformations;
			TargetInformations = getAssociatedObjects("OwningAnalyticColumn-TargetInformation", 
				"TargetInformation", false, "110110", this);
			// Walks from the end and inserts at index 0, which preserves the server order at the
			// front of the local list.
			for (int i = TargetInformations.size() - 1; i >=0; i--) {
			  	CMetadata lObject = (CMetadata)TargetInformations.get(i);
				if (tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if (tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false) {
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			TargetInformations = tempList;
			TargetInformations.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// Defaults are applied only when the list has no association type, so an explicitly
		// configured list is left alone.
		if (TargetInformations != null && TargetInformations.getAssociationType() == null) {
			TargetInformations.setAssociationType("OwningAnalyticColumn-TargetInformation");
			TargetInformations.setIsPredAssoc(false);
			TargetInformations.setParent(this);
			TargetInformations.setProperties("110110");
		}
		return TargetInformations;
	}
	
	/**
	 * Get the single Target bound to the TargetInformation association
	 * (OwningAnalyticColumn-TargetInformation).
	 * 
	 * @return {@link Target} - the bound Target, or null if the list is empty
	 * @throws MdException
	 */
	@Override
	public Target getTargetInformation() throws MdException {
		// Shares the load and merge path of getTargetInformations and then returns a single
		// Target.
		if (TargetInformations == null)
			TargetInformations = getAssociatedObjects("OwningAnalyticColumn-TargetInformation", 
				"TargetInformation", false, "110110", this);
		else if (TargetInformations.isGoToServerForAssoc()) {
			AssociationList tempList = TargetInformations;
			TargetInformations = getAssociatedObjects("OwningAnalyticColumn-TargetInformation", 
				"TargetInformation", false, "110110", this);
			for (int i = TargetInformations.size() - 1; i >=0; i--) {
			  	CMetadata lObject = (CMetadata)TargetInformations.get(i);
				if (tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if (tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false) {
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			TargetInformations = tempList;
			TargetInformations.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		if (TargetInformations != null && TargetInformations.getAssociationType() == null) {
			TargetInformations.setAssociationType("OwningAnalyticColumn-TargetInformation");
			TargetInformations.setIsPredAssoc(false);
			TargetInformations.setParent(this);
			TargetInformations.setProperties("110110");
		}
		// Returns null for an empty list; otherwise the first element cast to Target.
		if (TargetInformations.size() == 0)
			return null;
		return (Target)TargetInformations.get(0);
	}
	
	/**
	 * Get the association list of OwningColumns of this AnalyticColumn object.
	 * 
	 * @param fGoToServer - if true, the association is retrieved from the repository;
	 * if false, the local list is used, created empty when not yet present.
	 * 
	 * @return {@link AssociationList} - the OwningColumns association list
	 * @throws MdException
	 */
	@Override
	public AssociationList getOwningColumns(boolean fGoToServer) throws MdException {
		// True always refetches and replaces the field, discarding any local edits; false never
		// contacts the server and creates an empty local list only when none exists.
		if (fGoToServer)
			OwningColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", 
				"OwningColumn", true, "110*10", this);
		else if (OwningColumns == null)
			OwningColumns = new AssociationList("OwningColumn-AnalyticColumns",
				"OwningColumn", true, "110*10", this);
	
		// Fills in the association defaults only when the fetched or stored list has no type yet.
		if (OwningColumns != null && OwningColumns.getAssociationType() == null) {
			OwningColumns.setAssociationType("OwningColumn-AnalyticColumns");
			OwningColumns.setIsPredAssoc(true);
			OwningColumns.setParent(this);
			OwningColumns.setProperties("110*10");
		}	
		return OwningColumns;
	}
	
	/**
	 * Get the association list of TargetInformations of this AnalyticColumn object.
	 * 
	 * @param fGoToServer - if true, the association is retrieved from the repository;
	 * if false, the local list is used, created empty when not yet present.
	 * 
	 * @return {@link AssociationList} - the TargetInformations association list
	 * @throws MdException
	 */
	@Override
	public AssociationList getTargetInformations(boolean fGoToServer) throws MdException {
		// Same choice as getOwningColumns(boolean): refetch on true, otherwise reuse the field or
		// create an empty successor list.
		if (fGoToServer)
			TargetInformations = getAssociatedObjects("OwningAnalyticColumn-TargetInformation", 
				"TargetInformation", false, "110110", this);
		else if (TargetInformations == null)
			TargetInformations = new AssociationList("OwningAnalyticColumn-TargetInformation",
				"TargetInformation", false, "110110", this);
	
		if (TargetInformations != null && TargetInformations.getAssociationType() == null) {
			TargetInformations.setAssociationType("OwningAnalyticColumn-TargetInformation");
			TargetInformations.setIsPredAssoc(false);
			TargetInformations.setParent(this);
			TargetInformations.setProperties("110110");
		}	
		return TargetInformations;
	}
	
	/**
	 * Set the association list of OwningColumns for this AnalyticColumn object.
	 * 
	 * @param inList - the list to bind to the OwningColumns association
	 */
	@Override
	public void setOwningColumns(AssociationList inList) {
		// Replaces the list outright; passing null clears the association field without marking
		// the object changed.
		this.OwningColumns = inList;
		if (this.OwningColumns != null) {
			if (this.OwningColumns.getAssociationType() == null) {
				this.OwningColumns.setAssociationType("OwningColumn-AnalyticColumns");
				this.OwningColumns.setIsPredAssoc(true);
				this.OwningColumns.setParent(this);
				this.OwningColumns.setProperties("110*10");
				// The opposite side is updated only when the defaults were just filled in, that
				// is, when the list arrived without a type.
				this.OwningColumns.updateOppositeSideAssn();
			}
			// Marks the object changed only when the list's state is nonzero with bit 1 clear; for
			// example state 2 marks a change, while states 0, 1 and 3 do not.
			if ((this.OwningColumns.getState() & 1) <= 0) {
				if (this.OwningColumns.getState() != 0) {
					setState(1);   
					addElementToChangeList(this);
				}
			}
		}
	}

	/**
	 * Set the association list of OwningColumns together with the state of its bindings.
	 * 
	 * @param inList - the list to bind to the OwningColumns association
	 * @param state - combined states of the association list
	 */
	@Override
	public void setOwningColumns(AssociationList inList, int state) {
		// Unlike the single-argument setter, this one decides about change tracking from the state
		// argument instead of the list's current state.
		this.OwningColumns = inList;
		if (this.OwningColumns != null && this.OwningColumns.getAssociationType() == null) {
				this.OwningColumns.setAssociationType("OwningColumn-AnalyticColumns");
				this.OwningColumns.setIsPredAssoc(true);
				this.OwningColumns.setParent(this);
				this.OwningColumns.setProperties("110*10");
				// Runs only for a list that arrived without a type, after its type and parent have
				// been set.
				this.OwningColumns.updateOppositeSideAssn();
		}
		// Any state other than 1, including 0 and 2, marks the object changed; this happens even
		// when inList is null.
		if (state != 1) {
			setState(1);   
			addElementToChangeList(this);
    	}
		// The state is written to the list last, after the change check, so the list ends with
		// exactly the state that was passed in.
		if (this.OwningColumns != null)
        	this.OwningColumns.setState(state);
	}

	/**
	 * Bind a single Column to the OwningColumn property, replacing the one bound before.
	 * 
	 * @param inObject - the Column to bind to the OwningColumn property
	 */
	@Override
	public void setOwningColumn(Column inObject){
		// Creates an empty predecessor list on first use so a single Column can be bound without a
		// server fetch.
		if (OwningColumns == null)
			OwningColumns = new AssociationList("OwningColumn-AnalyticColumns",
				"OwningColumn", true, "110*10", this);
		// Removes the old element only when the list holds exactly one; with more elements nothing
		// is removed before the new one is written.
		if (OwningColumns.size() == 1) {
			OwningColumns.removeElementAt(0);
		}
		// The new Column is written at position 0, the slot getOwningColumn reads.
		OwningColumns.set(0, inObject);
		OwningColumns.updateOppositeSideAssn();
		// Binding a Column always marks the object changed, whatever the previous content was.
		setState(1);   
		addElementToChangeList(this);
	}

	/**
	 * Set the association list of TargetInformations for this AnalyticColumn object.
	 * 
	 * @param inList - the list to bind to the TargetInformations association
	 */
	@Override
	public void setTargetInformations(AssociationList inList) {
		// Same rules as setOwningColumns(AssociationList): defaults and updateOppositeSideAssn
		// only for a list without a type, and a change mark only for a nonzero state with bit 1
		// clear.
		this.TargetInformations = inList;
		if (this.TargetInformations != null) {
			if (this.TargetInformations.getAssociationType() == null) {
				this.TargetInformations.setAssociationType("OwningAnalyticColumn-TargetInformation");
				this.TargetInformations.setIsPredAssoc(false);
				this.TargetInformations.setParent(this);
				this.TargetInformations.setProperties("110110");
				this.TargetInformations.updateOppositeSideAssn();
			}
			// With a list state of 2 the object is marked changed; with state 1 or 3 it is not
			// marked here.
			if ((this.TargetInformations.getState() & 1) <= 0) {
				if (this.TargetInformations.getState() != 0) {
					setState(1);   
					addElementToChangeList(this);
				}
			}
		}
	}

	/**
	 * Set the association list of TargetInformations together with the state of its bindings.
	 * 
	 * @param inList - the list to bind to the TargetInformations association
	 * @param state - combined states of the association list
	 */
	@Override
	public void setTargetInformations(AssociationList inList, int state) {
		// Mirrors setOwningColumns(AssociationList, int) with the successor defaults of this
		// association.
		this.TargetInformations = inList;
		if (this.TargetInformations != null && this.TargetInformations.getAssociationType() == null) {
				this.TargetInformations.setAssociationType("OwningAnalyticColumn-TargetInformation");
				this.TargetInformations.setIsPredAssoc(false);
				this.TargetInformations.setParent(this);
				this.TargetInformations.setProperties("110110");
				this.TargetInformations.updateOppositeSideAssn();
		}
		// Every state except 1 marks the object changed before the state is written to the list.
		if (state != 1) {
			setState(1);   
			addElementToChangeList(this);
    	}
		if (this.TargetInformations != null)
        	this.TargetInformations.setState(state);
	}

	/**
	 * Bind a single Target to the TargetInformation property, replacing the one bound before.
	 * 
	 * @param inObject - the Target to bind to the TargetInformation property
	 */
	@Override
	public void setTargetInformation(Target inObject){
		// Creates an empty successor list on first use so a single Target can be bound without a
		// server fetch.
		if (TargetInformations == null)
			TargetInformations = new AssociationList("OwningAnalyticColumn-TargetInformation",
				"TargetInformation", false, "110110", this);
		// Removes the previous Target only when the list holds exactly one element.
		if (TargetInformations.size() == 1) {
			TargetInformations.removeElementAt(0);
		}
		// The Target is written at position 0, which getTargetInformation returns, and the
		// opposite side is then updated.
		TargetInformations.set(0, inObject);
		TargetInformations.updateOppositeSideAssn();
		setState(1);   
		addElementToChangeList(this);
	}

}
