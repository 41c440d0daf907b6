/*
 * Models one level of a dimension as a metadata object. It adds five scalar attributes to the
 * inherited FeatureImpl fields, each paired with an int state, and six association lists. Setters
 * store a value and its state; when the state has bit 1 set, they mark the whole object changed
 * and add it to the change list. getUpdatedAttrs later collects only the attributes whose state is
 * exactly 1, and resetStates moves every nonzero state to 2. Association getters load lists lazily
 * through getAssociatedObjects, merge in server results when a list is flagged for a refetch, and
 * stamp each list with its type, predecessor flag, parent and property string. Name-keyed dispatch
 * methods route short association names to these per-association accessors.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.Dimension;
import com.ralnoro.metadata.Level;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * A level metadata object. Every attribute and association accessor here reads or writes one of
 * the fields below, and every mutator feeds the shared change tracking inherited from FeatureImpl
 * through setState and addElementToChangeList.
 */
@Deprecated
public class LevelImpl extends FeatureImpl implements Level {

    /**
     * Each value field is paired with a state field. The state starts at 0 for an attribute that
     * was never set, is 1 after a change that must be sent, and becomes 2 when resetStates runs on
     * a nonzero state.
     */
    protected int                 Cardinality      = 0;
    protected int                 CardinalityState = 0;
    protected String              UniqueName       = "";
    protected int                 UniqueNameState  = 0;
    /**
     * The three max-length constants are only handed out by their getters; no setter in this class
     * checks a string against them.
     */
    protected final int           UniqueNameMaxLength     = 256;
    protected int                 LevelType        = 0;
    protected int                 LevelTypeState   = 0;
    protected String              SortOrder        = "";
    protected int                 SortOrderState   = 0;
    protected final int           SortOrderMaxLength      = 24;
    protected String              SASFormat        = "";
    protected int                 SASFormatState   = 0;
    protected final int           SASFormatMaxLength      = 32;
    /**
     * The association lists stay null until a getter loads them or a setter assigns them. The
     * no-argument getters treat null as "not loaded yet" and fetch from the server, while
     * getPopulatedAssocs treats null as "leave out".
     */
    protected AssociationList      Hierarchies = null;
    protected AssociationList      OLAPProperties = null;
    protected AssociationList      OwningDimensions = null;
    protected AssociationList      Aggregations = null;
    protected AssociationList      CalculatedMembers = null;
    protected AssociationList      HierarchyLevels = null;

    /**
     * Calls super first so that the inherited required names are already present, then appends
     * OwningDimensions to the shared requiredObjects collection.
     */
    @Override
    public void initializeRequiredObjects() {
        super.initializeRequiredObjects();
        requiredObjects.add("OwningDimensions");
    }

    /**
     * Extends the inherited predObjects with the three associations whose getters and setters here
     * pass true as the predecessor flag: Hierarchies, OLAPProperties and OwningDimensions.
     */
    @Override
    public void initializePredObjects() {
        super.initializePredObjects();
        predObjects.add("Hierarchies");
        predObjects.add("OLAPProperties");
        predObjects.add("OwningDimensions");
    }

    /**
     * Marks the current values as the saved baseline once they are in step with the server. The
     * inherited states are handled first by super, then this class's attributes and association
     * lists, and finally the object's own state is cleared.
     */
    public void resetStates() {
        super.resetStates();

        // Only a nonzero state is moved to 2. An attribute that was never touched keeps 0, so
        // later code can still tell "never set" apart from "set and already saved".
        if (CardinalityState != 0)
            setCardinalityState(2);
        if (UniqueNameState != 0)
            setUniqueNameState(2);
        if (LevelTypeState != 0)
            setLevelTypeState(2);
        if (SortOrderState != 0)
            setSortOrderState(2);
        if (SASFormatState != 0)
            setSASFormatState(2);

        // Each association list that has been loaded or assigned gets resetState(1, true). Lists
        // still null are skipped, because resetting them would throw.
        if (Hierarchies != null) {
            Hierarchies.resetState(1, true);
        }
        if (OLAPProperties != null) {
            OLAPProperties.resetState(1, true);
        }
        if (OwningDimensions != null) {
            OwningDimensions.resetState(1, true);
        }
        if (Aggregations != null) {
            Aggregations.resetState(1, true);
        }
        if (CalculatedMembers != null) {
            CalculatedMembers.resetState(1, true);
        }
        if (HierarchyLevels != null) {
            HierarchyLevels.resetState(1, true);
        }
        // The object state is cleared last. This undoes the setState(1) that any of the setters
        // above, or their callers, may have triggered.
        this.setState(0);
    }


    /**
     * Builds a full snapshot of every attribute as a string, whatever its state, in a map obtained
     * from MapPool. Numbers go through Converter.toString, and UsageVersion goes through
     * Double.toString, so a value of 1 becomes "1.0".
     */
    public Map<String, String> getAttrs() {
        // Every map builder in this class calls MapPool.instance() before the static getMap call.
        // Keep that order when adding another builder.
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
        attribute_map.put("Cardinality", Converter.toString(Cardinality));
        attribute_map.put("UniqueName", UniqueName);
        attribute_map.put("LevelType", Converter.toString(LevelType));
        attribute_map.put("SortOrder", SortOrder);
        attribute_map.put("SASFormat", SASFormat);
        return attribute_map;
    }


    /**
     * Takes a map keyed by attribute name whose values hold the attribute value
     * and state, and sets each attribute found in the map.
     * @param attrMap map containing an entry for each attribute that
     * will be set.
     */
    public void setAttrs(Map<String, MdObjectAttribute> attrMap) {
        // Each key is optional. A key that is absent leaves its attribute unchanged, and a key
        // that is present is written with the state carried in its MdObjectAttribute. This lets a
        // caller load server values with a non-dirty state, without putting the object on the
        // change list.
        MdObjectAttribute name = attrMap.get("Name");
        if (name != null)
            setName(name.getAttributeValue(), name.getAttributeState());
        // Clearing the local reference has no effect on the map or on the attribute that was just
        // set.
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

        // The Cardinality and LevelType entries go through the String overloads. An empty or null
        // value becomes 0, and a non-numeric value makes Integer.parseInt throw, which stops the
        // remaining keys from being applied.
        MdObjectAttribute CardinalityAttr = attrMap.get("Cardinality");
        if (CardinalityAttr != null)
            setCardinality(CardinalityAttr.getAttributeValue(), CardinalityAttr.getAttributeState());
        CardinalityAttr = null;


        MdObjectAttribute UniqueNameAttr = attrMap.get("UniqueName");
        if (UniqueNameAttr != null)
            setUniqueName(UniqueNameAttr.getAttributeValue(), UniqueNameAttr.getAttributeState());
        UniqueNameAttr = null;


        MdObjectAttribute LevelTypeAttr = attrMap.get("LevelType");
        if (LevelTypeAttr != null)
            setLevelType(LevelTypeAttr.getAttributeValue(), LevelTypeAttr.getAttributeState());
        LevelTypeAttr = null;


        MdObjectAttribute SortOrderAttr = attrMap.get("SortOrder");
        if (SortOrderAttr != null)
            setSortOrder(SortOrderAttr.getAttributeValue(), SortOrderAttr.getAttributeState());
        SortOrderAttr = null;


        MdObjectAttribute SASFormatAttr = attrMap.get("SASFormat");
        if (SASFormatAttr != null)
            setSASFormat(SASFormatAttr.getAttributeValue(), SASFormatAttr.getAttributeState());
        SASFormatAttr = null;

    }

    /**
     * Returns values of all attributes that have been updated, used to update this
     * MetadataObject on the metadata server
     * @return map containing Name-Value pairs for each updated attribute
     */
    public Map<String, String> getUpdatedAttrs() {
        // Collects only the attributes whose state is exactly 1, which is the set the object sends
        // as an update. Id, MetadataCreated and MetadataUpdated are never included. For example,
        // if only setSortOrder("ASC") was called since the last resetStates, the map holds just
        // SortOrder=ASC.
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();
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
        if (PublicTypeState == 1)
            attribute_map.put("PublicType", PublicType);
        if (IsHiddenState == 1)
            attribute_map.put("IsHidden", Converter.toString(IsHidden));
        if (CardinalityState == 1)
            attribute_map.put("Cardinality", Converter.toString(Cardinality));
        if (UniqueNameState == 1)
            attribute_map.put("UniqueName", UniqueName);
        if (LevelTypeState == 1)
            attribute_map.put("LevelType", Converter.toString(LevelType));
        if (SortOrderState == 1)
            attribute_map.put("SortOrder", SortOrder);
        if (SASFormatState == 1)
            attribute_map.put("SASFormat", SASFormat);
        return attribute_map;
    }

    /**
     * Returns each attribute's state as an Integer, under the same keys as getAttrs, so the two
     * maps can be walked side by side.
     */
    public Map<String, Integer> getAttrsStates() {
        MapPool.instance();
        Map<String, Integer> attribute_map = MapPool.getMap();
        attribute_map.put("Name", Converter.toInteger(m_strNameState));
        attribute_map.put("Desc", Converter.toInteger(m_strDescState));
        attribute_map.put("Id", Converter.toInteger(2)); //Id is always no-update so you always return 2
        attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
        attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
        attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
        attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
        attribute_map.put("PublicType", Converter.toInteger(PublicTypeState));
        attribute_map.put("IsHidden", Converter.toInteger(IsHiddenState));
        attribute_map.put("Cardinality", Converter.toInteger(CardinalityState));
        attribute_map.put("UniqueName", Converter.toInteger(UniqueNameState));
        attribute_map.put("LevelType", Converter.toInteger(LevelTypeState));
        attribute_map.put("SortOrder", Converter.toInteger(SortOrderState));
        attribute_map.put("SASFormat", Converter.toInteger(SASFormatState));
        return attribute_map;
    }


    /**
     * Maps the short association names to their lists, and includes null entries for lists that
     * were never loaded. These keys, such as the singular "OwningDimension" and
     * "TSObjectNamespace", are the same names that setMdObjectAssociation and
     * getMdObjectAssociation accept.
     */
    public Map<String, AssociationList> getAssocs() {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("FavoritesContainers", FavoritesContainers);
        association_map.put("Hierarchies", Hierarchies);
        association_map.put("Keywords", Keywords);
        association_map.put("Notes", Notes);
        association_map.put("OLAPProperties", OLAPProperties);
        association_map.put("OwningDimension", OwningDimensions);
        association_map.put("Prompts", Prompts );
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("TargetFeatureMaps", TargetFeatureMaps);
        association_map.put("TargetTransformations", TargetTransformations);
        association_map.put("TSObjectNamespace", TSObjectNamespaces);
        association_map.put("UsingPrototype", UsingPrototypes);
        association_map.put("AccessControls", AccessControls);
        association_map.put("Aggregations", Aggregations);
        association_map.put("CalculatedMembers", CalculatedMembers);
        association_map.put("Documents", Documents);
        association_map.put("Extensions", Extensions);
        association_map.put("ExternalIdentities", ExternalIdentities);
        association_map.put("Groups", Groups);
        association_map.put("HierarchyLevels", HierarchyLevels);
        association_map.put("Implementors", Implementors);
        association_map.put("LocalizedAttributes", LocalizedAttributes);
        association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
        association_map.put("Properties", Properties);
        association_map.put("PropertySets", PropertySets);
        association_map.put("ResponsibleParties", ResponsibleParties);
        association_map.put("SourceFeatureMaps", SourceFeatureMaps);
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
     * Same keys as getAssocs, but a list is added only when it is non-null. The result therefore
     * lists just the associations that have been loaded or assigned, and it is empty for a fresh
     * object.
     */
    public Map<String, AssociationList> getPopulatedAssocs() {
      MapPool.instance();
      Map<String, AssociationList> association_map = MapPool.getMap();
      if (Changes != null)
          association_map.put("Changes", Changes);

      if (CustomAssociations != null)
          association_map.put("CustomAssociations", CustomAssociations);

      if (FavoritesContainers != null)
          association_map.put("FavoritesContainers", FavoritesContainers);

      if (Hierarchies != null)
          association_map.put("Hierarchies", Hierarchies);

      if (Keywords != null)
          association_map.put("Keywords", Keywords);

      if (Notes != null)
          association_map.put("Notes", Notes);

      if (OLAPProperties != null)
          association_map.put("OLAPProperties", OLAPProperties);

      if (OwningDimensions != null)
          association_map.put("OwningDimension", OwningDimensions);

      if (Prompts != null)
          association_map.put("Prompts", Prompts );

      if (ReferencedObjects != null)
          association_map.put("ReferencedObjects", ReferencedObjects);

      if (TargetFeatureMaps != null)
          association_map.put("TargetFeatureMaps", TargetFeatureMaps);

      if (TargetTransformations != null)
          association_map.put("TargetTransformations", TargetTransformations);

      if (TSObjectNamespaces != null)
          association_map.put("TSObjectNamespace", TSObjectNamespaces);

      if (UsingPrototypes != null)
          association_map.put("UsingPrototype", UsingPrototypes);

      if (AccessControls != null)
          association_map.put("AccessControls", AccessControls);

      if (Aggregations != null)
          association_map.put("Aggregations", Aggregations);

      if (CalculatedMembers != null)
          association_map.put("CalculatedMembers", CalculatedMembers);

      if (Documents != null)
          association_map.put("Documents", Documents);

      if (Extensions != null)
          association_map.put("Extensions", Extensions);

      if (ExternalIdentities != null)
          association_map.put("ExternalIdentities", ExternalIdentities);

      if (Groups != null)
          association_map.put("Groups", Groups);

      if (HierarchyLevels != null)
          association_map.put("HierarchyLevels", HierarchyLevels);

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

      if (SourceFeatureMaps != null)
          association_map.put("SourceFeatureMaps", SourceFeatureMaps);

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
     * Sets the association held in the given AssociationList.
     * @param inList AssociationList containing the association list. The type
     * of association getting set is determined by the value of inList.getAssociationName().
     */
    public void setMdObjectAssociation(AssociationList inList) {
        // Routes the list to its setter by comparing getAssociationName() against each short name
        // in turn. A null inList, or a list with a null name, throws a NullPointerException here.
        // Note that the name "OwningDimension" reaches setOwningDimensions.
        String associationName = inList.getAssociationName();
        if (associationName.equals("Changes")) {
            setChanges(inList);
        } else if (associationName.equals("CustomAssociations")) {
            setCustomAssociations(inList);
        } else if (associationName.equals("FavoritesContainers")) {
            setFavoritesContainers(inList);
        } else if (associationName.equals("Hierarchies")) {
            setHierarchies(inList);
        } else if (associationName.equals("Keywords")) {
            setKeywords(inList);
        } else if (associationName.equals("Notes")) {
            setNotes(inList);
        } else if (associationName.equals("OLAPProperties")) {
            setOLAPProperties(inList);
        } else if (associationName.equals("OwningDimension")) {
            setOwningDimensions(inList);
        } else if (associationName.equals("Prompts")) {
            setPrompts(inList);
        } else if (associationName.equals("ReferencedObjects")) {
            setReferencedObjects(inList);
        } else if (associationName.equals("TargetFeatureMaps")) {
            setTargetFeatureMaps(inList);
        } else if (associationName.equals("TargetTransformations")) {
            setTargetTransformations(inList);
        } else if (associationName.equals("TSObjectNamespace")) {
            setTSObjectNamespaces(inList);
        } else if (associationName.equals("UsingPrototype")) {
            setUsingPrototypes(inList);
        } else if (associationName.equals("AccessControls")) {
            setAccessControls(inList);
        } else if (associationName.equals("Aggregations")) {
            setAggregations(inList);
        } else if (associationName.equals("CalculatedMembers")) {
            setCalculatedMembers(inList);
        } else if (associationName.equals("Documents")) {
            setDocuments(inList);
        } else if (associationName.equals("Extensions")) {
            setExtensions(inList);
        } else if (associationName.equals("ExternalIdentities")) {
            setExternalIdentities(inList);
        } else if (associationName.equals("Groups")) {
            setGroups(inList);
        } else if (associationName.equals("HierarchyLevels")) {
            setHierarchyLevels(inList);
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
        } else if (associationName.equals("SourceFeatureMaps")) {
            setSourceFeatureMaps(inList);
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
            // An unknown name is only printed. The list is dropped, nothing is thrown, and no
            // field changes.
            Util.printOutputln("ERROR:  No association Found for Name: " +
                               associationName);
        }
    }

    /**
     *
     *  @param associationName Short form of the name of the association
     *  @return AssociationList containing requested objects
     */
    public AssociationList getMdObjectAssociation(String associationName)  throws MdException{
        // Each branch calls the boolean getter with false, so this dispatch never contacts the
        // server. It returns the loaded list, or a new empty list when the field was null. A null
        // name throws a NullPointerException at the first equals call.
        if (associationName.equals("Changes")) {
            return getChanges(false);
        } else if (associationName.equals("CustomAssociations")) {
            return getCustomAssociations(false);
        } else if (associationName.equals("FavoritesContainers")) {
            return getFavoritesContainers(false);
        } else if (associationName.equals("Hierarchies")) {
            return getHierarchies(false);
        } else if (associationName.equals("Keywords")) {
            return getKeywords(false);
        } else if (associationName.equals("Notes")) {
            return getNotes(false);
        } else if (associationName.equals("OLAPProperties")) {
            return getOLAPProperties(false);
        } else if (associationName.equals("OwningDimension")) {
            return getOwningDimensions(false);
        } else if (associationName.equals("Prompts")) {
            return getPrompts(false);
        } else if (associationName.equals("ReferencedObjects")) {
            return getReferencedObjects(false);
        } else if (associationName.equals("TargetFeatureMaps")) {
            return getTargetFeatureMaps(false);
        } else if (associationName.equals("TargetTransformations")) {
            return getTargetTransformations(false);
        } else if (associationName.equals("TSObjectNamespace")) {
            return getTSObjectNamespaces(false);
        } else if (associationName.equals("UsingPrototype")) {
            return getUsingPrototypes(false);
        } else if (associationName.equals("AccessControls")) {
            return getAccessControls(false);
        } else if (associationName.equals("Aggregations")) {
            return getAggregations(false);
        } else if (associationName.equals("CalculatedMembers")) {
            return getCalculatedMembers(false);
        } else if (associationName.equals("Documents")) {
            return getDocuments(false);
        } else if (associationName.equals("Extensions")) {
            return getExtensions(false);
        } else if (associationName.equals("ExternalIdentities")) {
            return getExternalIdentities(false);
        } else if (associationName.equals("Groups")) {
            return getGroups(false);
        } else if (associationName.equals("HierarchyLevels")) {
            return getHierarchyLevels(false);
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
        } else if (associationName.equals("SourceFeatureMaps")) {
            return getSourceFeatureMaps(false);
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
            // An unknown name prints the error and then falls through to return null, so callers
            // must handle null.
            Util.printOutputln("ERROR:  No association Found for Name: " +
                               associationName);
        }
        return null;
    }

    /**
     * Holds the same lists as getAssocs, but the keys follow the field names: "OwningDimensions",
     * "TSObjectNamespaces", "UsingPrototypes" and "PrimaryPropertyGroups". These four keys are not
     * among the names the two dispatch methods match.
     */
    public Map<String, AssociationList> getAssocsWA() {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("FavoritesContainers", FavoritesContainers);
        association_map.put("Hierarchies", Hierarchies);
        association_map.put("Keywords", Keywords);
        association_map.put("Notes", Notes);
        association_map.put("OLAPProperties", OLAPProperties);
        association_map.put("OwningDimensions", OwningDimensions);
        association_map.put("Prompts", Prompts );
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("TargetFeatureMaps", TargetFeatureMaps);
        association_map.put("TargetTransformations", TargetTransformations);
        association_map.put("TSObjectNamespaces", TSObjectNamespaces);
        association_map.put("UsingPrototypes", UsingPrototypes);
        association_map.put("AccessControls", AccessControls);
        association_map.put("Aggregations", Aggregations);
        association_map.put("CalculatedMembers", CalculatedMembers);
        association_map.put("Documents", Documents);
        association_map.put("Extensions", Extensions);
        association_map.put("ExternalIdentities", ExternalIdentities);
        association_map.put("Groups", Groups);
        association_map.put("HierarchyLevels", HierarchyLevels);
        association_map.put("Implementors", Implementors);
        association_map.put("LocalizedAttributes", LocalizedAttributes);
        association_map.put("PrimaryPropertyGroups", PrimaryPropertyGroups);
        association_map.put("Properties", Properties);
        association_map.put("PropertySets", PropertySets);
        association_map.put("ResponsibleParties", ResponsibleParties);
        association_map.put("SourceFeatureMaps", SourceFeatureMaps);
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
     * Passes the attribute's current state to the inherited populateAttributes before reading the
     * field, so any loading that call performs happens first. The state getters below skip this
     * call and return the flag as stored.
     */
    public int          getCardinality() {
        populateAttributes(CardinalityState);
        return Cardinality;
    }

    /**
     * Returns the raw state: 0 means never set, 1 means changed and pending, and 2 means reset
     * after a save or loaded with that state.
     */
    public int    getCardinalityState() {
        return CardinalityState;
    }

    public String          getUniqueName() {
        populateAttributes(UniqueNameState);
        return UniqueName;
    }

    public int    getUniqueNameState() {
        return UniqueNameState;
    }

    /**
     * Returns 256. setUniqueName does not check against it.
     */
    public int    getUniqueNameMaxLength() {
        return UniqueNameMaxLength;
    }

    /**
     * Same pattern as getCardinality: the attribute's state goes to populateAttributes first, then
     * the field is returned.
     */
    public int          getLevelType() {
        populateAttributes(LevelTypeState);
        return LevelType;
    }

    public int    getLevelTypeState() {
        return LevelTypeState;
    }

    /**
     * Populates by state before returning the string. The value may be "" if it was never set, and
     * setSortOrder accepts null.
     */
    public String          getSortOrder() {
        populateAttributes(SortOrderState);
        return SortOrder;
    }

    public int    getSortOrderState() {
        return SortOrderState;
    }

    /**
     * Returns 24. No setter in this class enforces it.
     */
    public int    getSortOrderMaxLength() {
        return SortOrderMaxLength;
    }

    /**
     * Same populate-then-read pattern as the other attribute getters, applied to SASFormat.
     */
    public String          getSASFormat() {
        populateAttributes(SASFormatState);
        return SASFormat;
    }

    public int    getSASFormatState() {
        return SASFormatState;
    }

    /**
     * Returns 32. No setter in this class enforces it.
     */
    public int    getSASFormatMaxLength() {
        return SASFormatMaxLength;
    }


    /**
     * The single-argument setters always treat the call as a user change. They set the attribute
     * state to 1, set the object state to 1, and register this object on the change list, even if
     * the value is the same as before.
     */
    public void    setCardinality(int inCardinality) {
       Cardinality = inCardinality;
       setCardinalityState(1);
       setState(1);
       addElementToChangeList(this);
    }
    /**
     * The given state is stored as is, but the object is only marked changed when bit 1 is set.
     * For example, state 1 or 3 marks it, while 0 or 2 stores the value quietly, which is how
     * setAttrs loads server values.
     */
    public void    setCardinality(int inCardinality, int state) {
       Cardinality = inCardinality;
       setCardinalityState(state);
       if ((state & 1) > 0) {
           setState(1);
           addElementToChangeList(this);
       }
    }

    /**
     * A null or empty string becomes 0, and "12" becomes 12. A string such as "x1" makes
     * Integer.parseInt throw before any state is touched, so the old value and state remain.
     */
    public void    setCardinality(String inCardinality) {
       if (inCardinality != null && inCardinality.length() > 0)
           Cardinality = Integer.parseInt(inCardinality);
       else
           Cardinality = 0;
       setCardinalityState(1);
       setState(1);
       addElementToChangeList(this);
    }
    /**
     * Parses like the single-argument String form, then applies the same bit-1 test as the int
     * form to decide whether the object joins the change list.
     */
    public void    setCardinality(String inCardinality, int state) {
       if (inCardinality != null && inCardinality.length() > 0)
           Cardinality = Integer.parseInt(inCardinality);
       else
           Cardinality = 0;
       setCardinalityState(state);
       if ((state & 1) > 0) {
           setState(1);
           addElementToChangeList(this);
       }
    }

    /**
     * Writes only the flag. It neither marks the object nor touches the change list, which is why
     * resetStates can use it to move states to 2 without creating new pending changes.
     */
    public void  setCardinalityState(int state) {
       CardinalityState = state;
    }

    /**
     * No length or null check is made. Whatever is passed is stored, and the attribute is marked
     * as a pending change.
     */
    public void    setUniqueName(String inUniqueName) {
       UniqueName = inUniqueName;
       setUniqueNameState(1);
       setState(1);
       addElementToChangeList(this);
    }
    /**
     * Stores the value with the given state. Only a state with bit 1 set, such as 1, marks the
     * object and adds it to the change list.
     */
    public void    setUniqueName(String inUniqueName, int state) {
       UniqueName = inUniqueName;
       setUniqueNameState(state);
       if ((state & 1) > 0) {
           setState(1);
           addElementToChangeList(this);
       }
    }

    /**
     * Writes only the flag, with no side effects on the object state or the change list.
     */
    public void  setUniqueNameState(int state) {
       UniqueNameState = state;
    }

    /**
     * Same as setCardinality(int): the state is forced to 1, and the object is marked and
     * registered.
     */
    public void    setLevelType(int inLevelType) {
       LevelType = inLevelType;
       setLevelTypeState(1);
       setState(1);
       addElementToChangeList(this);
    }
    /**
     * The bit-1 test decides whether the object is marked. State 2 stores the level type without
     * adding the object to the change list.
     */
    public void    setLevelType(int inLevelType, int state) {
       LevelType = inLevelType;
       setLevelTypeState(state);
       if ((state & 1) > 0) {
           setState(1);
           addElementToChangeList(this);
       }
    }

    /**
     * Null or "" becomes 0. Otherwise Integer.parseInt is applied, and a non-numeric value throws
     * before the state changes.
     */
    public void    setLevelType(String inLevelType) {
       if (inLevelType != null && inLevelType.length() > 0)
           LevelType = Integer.parseInt(inLevelType);
       else
           LevelType = 0;
       setLevelTypeState(1);
       setState(1);
       addElementToChangeList(this);
    }
    /**
     * String parsing as in the single-argument form, followed by the bit-1 test on the given
     * state.
     */
    public void    setLevelType(String inLevelType, int state) {
       if (inLevelType != null && inLevelType.length() > 0)
           LevelType = Integer.parseInt(inLevelType);
       else
           LevelType = 0;
       setLevelTypeState(state);
       if ((state & 1) > 0) {
           setState(1);
           addElementToChangeList(this);
       }
    }

    /**
     * Writes only the flag.
     */
    public void  setLevelTypeState(int state) {
       LevelTypeState = state;
    }

    /**
     * Stores the string and marks it as a pending change, with no length check against
     * SortOrderMaxLength.
     */
    public void    setSortOrder(String inSortOrder) {
       SortOrder = inSortOrder;
       setSortOrderState(1);
       setState(1);
       addElementToChangeList(this);
    }
    /**
     * Stores with the given state, and marks the object only when bit 1 of the state is set.
     */
    public void    setSortOrder(String inSortOrder, int state) {
       SortOrder = inSortOrder;
       setSortOrderState(state);
       if ((state & 1) > 0) {
           setState(1);
           addElementToChangeList(this);
       }
    }

    /**
     * Writes only the flag, with no side effects.
     */
    public void  setSortOrderState(int state) {
       SortOrderState = state;
    }

    /**
     * Stores the string and marks it as a pending change. SASFormatMaxLength is not checked here.
     */
    public void    setSASFormat(String inSASFormat) {
       SASFormat = inSASFormat;
       setSASFormatState(1);
       setState(1);
       addElementToChangeList(this);
    }
    /**
     * Stores with the given state, and marks the object only when bit 1 of the state is set.
     */
    public void    setSASFormat(String inSASFormat, int state) {
       SASFormat = inSASFormat;
       setSASFormatState(state);
       if ((state & 1) > 0) {
           setState(1);
           addElementToChangeList(this);
       }
    }

    /**
     * Writes only the flag, with no side effects.
     */
    public void  setSASFormatState(int state) {
       SASFormatState = state;
    }

    /**
     * Loads the list from the server on first use. On later calls, if the list is flagged
     * go-to-server, it merges a fresh server copy into the existing list rather than replacing it,
     * so local additions, deletions and the list object's identity are kept.
     */
    public AssociationList getHierarchies() throws MdException {
        if (Hierarchies == null) {
           Hierarchies = getAssociatedObjects("Hierarchies-Levels", "Hierarchies", true, "0*0*00", this);
        } else if (Hierarchies.isGoToServerForAssoc()) {
            // The existing list is kept aside as the merge target, and the field briefly holds the
            // fresh server list.
            AssociationList tempList = Hierarchies;
            Hierarchies = getAssociatedObjects("Hierarchies-Levels", "Hierarchies", true, "0*0*00", this);
            // Walks the server list from last to first and inserts each item at position 0, so the
            // server items end up at the front in server order, followed by items that exist only
            // locally. For example, local [C, X] and server [A, C] give [C, X] after i=1, then [A,
            // C, X] after i=0.
            for (int i=Hierarchies.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)Hierarchies.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else {
                    // A server item the user removed locally is recorded by FQID in the deleted
                    // items. It is not re-added, so the pending deletion survives the refresh.
                    if ((tempList.getDeletedItems() == null ) || (!(tempList.getDeletedItems().contains(lObject.getFQID())))) {
                        tempList.insertElementAt(lObject, 0, false);
                    }
                }
            }
            // The merged local list goes back into the field, which is why the fresh server list
            // object is discarded after the loop.
            Hierarchies = tempList;
            Hierarchies.resetState(AssociationList.STATE_GO_TO_SERVER); //un-set the flag
        }

        // A list without an association type, for example one built elsewhere, is stamped with
        // this association's type, predecessor flag, parent and property string, so later saves
        // know which link it represents.
        if (Hierarchies != null && Hierarchies.getAssociationType() == null) {
           Hierarchies.setAssociationType("Hierarchies-Levels");
           Hierarchies.setIsPredAssoc(true);
           Hierarchies.setParent(this);
           Hierarchies.setProperties("0*0*00");
        }
        return Hierarchies;
    }

    /**
     * Same lazy-load and merge scheme as getHierarchies, for the OLAPProperties association. Only
     * the association type and the property string passed to getAssociatedObjects differ.
     */
    public AssociationList getOLAPProperties() throws MdException {
        if (OLAPProperties == null) {
           OLAPProperties = getAssociatedObjects("OLAPProperties-AssociatedLevel", "OLAPProperties", true, "0*0100", this);
        } else if (OLAPProperties.isGoToServerForAssoc()) {
            AssociationList tempList = OLAPProperties;
            OLAPProperties = getAssociatedObjects("OLAPProperties-AssociatedLevel", "OLAPProperties", true, "0*0100", this);
            // Backward walk with front insertion, which keeps the server order ahead of local-only
            // items. Items that are already present are moved to the front rather than duplicated.
            for (int i=OLAPProperties.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)OLAPProperties.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else {
                    // Server items whose FQID is in the deleted items are skipped, so a local
                    // removal is not undone by the refresh.
                    if ((tempList.getDeletedItems() == null ) || (!(tempList.getDeletedItems().contains(lObject.getFQID())))) {
                        tempList.insertElementAt(lObject, 0, false);
                    }
                }
            }
            OLAPProperties = tempList;
            OLAPProperties.resetState(AssociationList.STATE_GO_TO_SERVER); //un-set the flag
        }

        // Stamps type, predecessor flag true, parent and property string when the list has no
        // association type yet.
        if (OLAPProperties != null && OLAPProperties.getAssociationType() == null) {
           OLAPProperties.setAssociationType("OLAPProperties-AssociatedLevel");
           OLAPProperties.setIsPredAssoc(true);
           OLAPProperties.setParent(this);
           OLAPProperties.setProperties("0*0100");
        }
        return OLAPProperties;
    }

    /**
     * Lazy load and merge for the owning dimension link. The server-side name passed is the
     * singular "OwningDimension", matching the key used by the dispatch methods.
     */
    public AssociationList getOwningDimensions() throws MdException {
        if (OwningDimensions == null) {
           OwningDimensions = getAssociatedObjects("OwningDimension-Levels", "OwningDimension", true, "110*10", this);
        } else if (OwningDimensions.isGoToServerForAssoc()) {
            AssociationList tempList = OwningDimensions;
            OwningDimensions = getAssociatedObjects("OwningDimension-Levels", "OwningDimension", true, "110*10", this);
            // Same backward merge as the other getters. Existing items move to the front, and new
            // server items are added unless they are locally deleted.
            for (int i=OwningDimensions.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)OwningDimensions.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else {
                    if ((tempList.getDeletedItems() == null ) || (!(tempList.getDeletedItems().contains(lObject.getFQID())))) {
                        tempList.insertElementAt(lObject, 0, false);
                    }
                }
            }
            OwningDimensions = tempList;
            OwningDimensions.resetState(AssociationList.STATE_GO_TO_SERVER); //un-set the flag
        }

        // Stamps the list with the owning-dimension type, predecessor flag true, parent and
        // property string when it has no type yet.
        if ( OwningDimensions.getAssociationType() == null) {
           OwningDimensions.setAssociationType("OwningDimension-Levels");
           OwningDimensions.setIsPredAssoc(true);
           OwningDimensions.setParent(this);
           OwningDimensions.setProperties("110*10");
        }
        return OwningDimensions;
    }

    /**
     * Runs the same load-and-merge as getOwningDimensions, then returns only the first element,
     * cast to Dimension. A first element of another type would raise a ClassCastException.
     */
    public Dimension getOwningDimension() throws MdException {
        if (OwningDimensions == null) {
           OwningDimensions = getAssociatedObjects("OwningDimension-Levels", "OwningDimension", true, "110*10", this);
        } else if (OwningDimensions.isGoToServerForAssoc()) {
            AssociationList tempList = OwningDimensions;
            OwningDimensions = getAssociatedObjects("OwningDimension-Levels", "OwningDimension", true, "110*10", this);
            // Identical merge loop to getOwningDimensions, so both accessors see the same merged
            // list.
            for (int i=OwningDimensions.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)OwningDimensions.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else {
                    if ((tempList.getDeletedItems() == null ) || (!(tempList.getDeletedItems().contains(lObject.getFQID())))) {
                        tempList.insertElementAt(lObject, 0, false);
                    }
                }
            }
            OwningDimensions = tempList;
            OwningDimensions.resetState(AssociationList.STATE_GO_TO_SERVER); //un-set the flag
        }

        if (OwningDimensions != null && OwningDimensions.getAssociationType() == null) {
           OwningDimensions.setAssociationType("OwningDimension-Levels");
           OwningDimensions.setIsPredAssoc(true);
           OwningDimensions.setParent(this);
           OwningDimensions.setProperties("110*10");
        }
        // An empty list means no owning dimension, and null is returned rather than an exception
        // from get(0).
        if (OwningDimensions.size() == 0) return null;
        return (Dimension)OwningDimensions.get(0);
    }

    /**
     * Lazy load and merge for aggregations. The predecessor flag passed here is false, unlike the
     * three associations added to predObjects.
     */
    public AssociationList getAggregations() throws MdException {
        if (Aggregations == null) {
           Aggregations = getAssociatedObjects("Levels-Aggregations", "Aggregations", false, "0*0*00", this);
        } else if (Aggregations.isGoToServerForAssoc()) {
            AssociationList tempList = Aggregations;
            Aggregations = getAssociatedObjects("Levels-Aggregations", "Aggregations", false, "0*0*00", this);
            // Same backward front-insertion merge. Server order is kept first, local-only items
            // follow, and locally deleted FQIDs stay out.
            for (int i=Aggregations.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)Aggregations.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else {
                    if ((tempList.getDeletedItems() == null ) || (!(tempList.getDeletedItems().contains(lObject.getFQID())))) {
                        tempList.insertElementAt(lObject, 0, false);
                    }
                }
            }
            Aggregations = tempList;
            Aggregations.resetState(AssociationList.STATE_GO_TO_SERVER); //un-set the flag
        }

        // Stamps type, predecessor flag false, parent and property string when the list has no
        // type.
        if (Aggregations != null && Aggregations.getAssociationType() == null) {
           Aggregations.setAssociationType("Levels-Aggregations");
           Aggregations.setIsPredAssoc(false);
           Aggregations.setParent(this);
           Aggregations.setProperties("0*0*00");
        }
        return Aggregations;
    }

    /**
     * Lazy load and merge for calculated members, with predecessor flag false.
     */
    public AssociationList getCalculatedMembers() throws MdException {
        if (CalculatedMembers == null) {
           CalculatedMembers = getAssociatedObjects("AssociatedLevel-CalculatedMembers", "CalculatedMembers", false, "010*00", this);
        } else if (CalculatedMembers.isGoToServerForAssoc()) {
            AssociationList tempList = CalculatedMembers;
            CalculatedMembers = getAssociatedObjects("AssociatedLevel-CalculatedMembers", "CalculatedMembers", false, "010*00", this);
            // Same merge as the other getters. Re-found items are moved, and new items are
            // inserted unless their FQID is among the deleted items.
            for (int i=CalculatedMembers.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)CalculatedMembers.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else {
                    if ((tempList.getDeletedItems() == null ) || (!(tempList.getDeletedItems().contains(lObject.getFQID())))) {
                        tempList.insertElementAt(lObject, 0, false);
                    }
                }
            }
            CalculatedMembers = tempList;
            CalculatedMembers.resetState(AssociationList.STATE_GO_TO_SERVER); //un-set the flag
        }

        // Stamps the calculated-members type and settings on an untyped list.
        if (CalculatedMembers != null && CalculatedMembers.getAssociationType() == null) {
           CalculatedMembers.setAssociationType("AssociatedLevel-CalculatedMembers");
           CalculatedMembers.setIsPredAssoc(false);
           CalculatedMembers.setParent(this);
           CalculatedMembers.setProperties("010*00");
        }
        return CalculatedMembers;
    }

    /**
     * Lazy load and merge for hierarchy levels, with predecessor flag false.
     */
    public AssociationList getHierarchyLevels() throws MdException {
        if (HierarchyLevels == null) {
           HierarchyLevels = getAssociatedObjects("AssociatedLevel-HierarchyLevels", "HierarchyLevels", false, "010*00", this);
        } else if (HierarchyLevels.isGoToServerForAssoc()) {
            AssociationList tempList = HierarchyLevels;
            HierarchyLevels = getAssociatedObjects("AssociatedLevel-HierarchyLevels", "HierarchyLevels", false, "010*00", this);
            // Same backward merge loop as the other association getters.
            for (int i=HierarchyLevels.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)HierarchyLevels.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else {
                    if ((tempList.getDeletedItems() == null ) || (!(tempList.getDeletedItems().contains(lObject.getFQID())))) {
                        tempList.insertElementAt(lObject, 0, false);
                    }
                }
            }
            HierarchyLevels = tempList;
            HierarchyLevels.resetState(AssociationList.STATE_GO_TO_SERVER); //un-set the flag
        }

        // Stamps the hierarchy-levels type and settings on an untyped list.
        if (HierarchyLevels != null && HierarchyLevels.getAssociationType() == null) {
           HierarchyLevels.setAssociationType("AssociatedLevel-HierarchyLevels");
           HierarchyLevels.setIsPredAssoc(false);
           HierarchyLevels.setParent(this);
           HierarchyLevels.setProperties("010*00");
        }
        return HierarchyLevels;
    }

    /**
     * With true, the field is replaced by a fresh server list. The previous list, including any
     * unsaved local edits, is no longer held by this object. With false, the server is never
     * contacted, and a null field becomes a new empty list. Unlike the no-argument getter, this
     * variant does no merge.
     */
    public AssociationList getHierarchies(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            Hierarchies = getAssociatedObjects("Hierarchies-Levels", "Hierarchies", true, "0*0*00", this);
        } else if (Hierarchies == null) {
            Hierarchies = new  AssociationList("Hierarchies-Levels", "Hierarchies", true, "0*0*00", this);
        }
        // A freshly constructed list already carries its type, so this stamping matters only for a
        // list from getAssociatedObjects or one assigned earlier without a type.
        if (Hierarchies != null && Hierarchies.getAssociationType() == null) {
            Hierarchies.setAssociationType("Hierarchies-Levels");
            Hierarchies.setIsPredAssoc(true);
            Hierarchies.setParent(this);
            Hierarchies.setProperties("0*0*00");
        }
        return Hierarchies;
    }

    /**
     * The true argument refetches and replaces the list, while false returns the current list or a
     * new empty one, with no server call.
     */
    public AssociationList getOLAPProperties(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            OLAPProperties = getAssociatedObjects("OLAPProperties-AssociatedLevel", "OLAPProperties", true, "0*0100", this);
        } else if (OLAPProperties == null) {
            OLAPProperties = new  AssociationList("OLAPProperties-AssociatedLevel", "OLAPProperties", true, "0*0100", this);
        }
        if (OLAPProperties != null && OLAPProperties.getAssociationType() == null) {
            OLAPProperties.setAssociationType("OLAPProperties-AssociatedLevel");
            OLAPProperties.setIsPredAssoc(true);
            OLAPProperties.setParent(this);
            OLAPProperties.setProperties("0*0100");
        }
        return OLAPProperties;
    }

    /**
     * Used by getMdObjectAssociation("OwningDimension") with false, so that path never loads from
     * the server and yields an empty list on a fresh object.
     */
    public AssociationList getOwningDimensions(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            OwningDimensions = getAssociatedObjects("OwningDimension-Levels", "OwningDimension", true, "110*10", this);
        } else if (OwningDimensions == null) {
            OwningDimensions = new  AssociationList("OwningDimension-Levels", "OwningDimension", true, "110*10", this);
        }
        if (OwningDimensions != null && OwningDimensions.getAssociationType() == null) {
            OwningDimensions.setAssociationType("OwningDimension-Levels");
            OwningDimensions.setIsPredAssoc(true);
            OwningDimensions.setParent(this);
            OwningDimensions.setProperties("110*10");
        }
        return OwningDimensions;
    }

    /**
     * Fetch-and-replace on true. On false, it returns or creates an empty list with predecessor
     * flag false.
     */
    public AssociationList getAggregations(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            Aggregations = getAssociatedObjects("Levels-Aggregations", "Aggregations", false, "0*0*00", this);
        } else if (Aggregations == null) {
            Aggregations = new  AssociationList("Levels-Aggregations", "Aggregations", false, "0*0*00", this);
        }
        if (Aggregations != null && Aggregations.getAssociationType() == null) {
            Aggregations.setAssociationType("Levels-Aggregations");
            Aggregations.setIsPredAssoc(false);
            Aggregations.setParent(this);
            Aggregations.setProperties("0*0*00");
        }
        return Aggregations;
    }

    /**
     * Fetch-and-replace on true. On false, it returns the current list or creates an empty one.
     */
    public AssociationList getCalculatedMembers(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            CalculatedMembers = getAssociatedObjects("AssociatedLevel-CalculatedMembers", "CalculatedMembers", false, "010*00", this);
        } else if (CalculatedMembers == null) {
            CalculatedMembers = new  AssociationList("AssociatedLevel-CalculatedMembers", "CalculatedMembers", false, "010*00", this);
        }
        if (CalculatedMembers != null && CalculatedMembers.getAssociationType() == null) {
            CalculatedMembers.setAssociationType("AssociatedLevel-CalculatedMembers");
            CalculatedMembers.setIsPredAssoc(false);
            CalculatedMembers.setParent(this);
            CalculatedMembers.setProperties("010*00");
        }
        return CalculatedMembers;
    }

    /**
     * Fetch-and-replace on true. On false, it returns the current list or creates an empty one.
     */
    public AssociationList getHierarchyLevels(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            HierarchyLevels = getAssociatedObjects("AssociatedLevel-HierarchyLevels", "HierarchyLevels", false, "010*00", this);
        } else if (HierarchyLevels == null) {
            HierarchyLevels = new  AssociationList("AssociatedLevel-HierarchyLevels", "HierarchyLevels", false, "010*00", this);
        }
        if (HierarchyLevels != null && HierarchyLevels.getAssociationType() == null) {
            HierarchyLevels.setAssociationType("AssociatedLevel-HierarchyLevels");
            HierarchyLevels.setIsPredAssoc(false);
            HierarchyLevels.setParent(this);
            HierarchyLevels.setProperties("010*00");
        }
        return HierarchyLevels;
    }

    /**
     * A null list simply clears the field. An untyped list is stamped and then told to update the
     * opposite side of the link, and this happens only when the type was missing. The object is
     * marked changed when the list's state is nonzero with bit 1 clear: state 2 marks it, while 0
     * or 1 does not.
     */
    public void setHierarchies(AssociationList list) {
        Hierarchies = list;
        if (Hierarchies != null) {
            if (Hierarchies.getAssociationType() == null) {
                Hierarchies.setAssociationType("Hierarchies-Levels");
                Hierarchies.setIsPredAssoc(true);
                Hierarchies.setParent(this);
                Hierarchies.setProperties("0*0*00");
                Hierarchies.updateOppositeSideAssn();
            }
            if (((Hierarchies.getState() & 1) <= 0) && (Hierarchies.getState() != 0)) {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Any state other than 1, including 0 and 2, marks this object changed. The given state is
     * then written onto the list, overriding whatever state the list carried.
     */
    public void setHierarchies(AssociationList list, int state) {
        Hierarchies = list;
        if (Hierarchies != null && Hierarchies.getAssociationType() == null) {
            Hierarchies.setAssociationType("Hierarchies-Levels");
            Hierarchies.setIsPredAssoc(true);
            Hierarchies.setParent(this);
            Hierarchies.setProperties("0*0*00");
            Hierarchies.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (Hierarchies != null)
            Hierarchies.setState(state);
    }

    /**
     * Same rules as setHierarchies(list): stamp and update the opposite side only for an untyped
     * list, and mark the object when the list's state is nonzero with bit 1 clear.
     */
    public void setOLAPProperties(AssociationList list) {
        OLAPProperties = list;
        if (OLAPProperties != null) {
            if (OLAPProperties.getAssociationType() == null) {
                OLAPProperties.setAssociationType("OLAPProperties-AssociatedLevel");
                OLAPProperties.setIsPredAssoc(true);
                OLAPProperties.setParent(this);
                OLAPProperties.setProperties("0*0100");
                OLAPProperties.updateOppositeSideAssn();
            }
            if (((OLAPProperties.getState() & 1) <= 0) && (OLAPProperties.getState() != 0)) {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Marks the object for every state except 1, then copies the given state onto the list if
     * there is one.
     */
    public void setOLAPProperties(AssociationList list, int state) {
        OLAPProperties = list;
        if (OLAPProperties != null && OLAPProperties.getAssociationType() == null) {
            OLAPProperties.setAssociationType("OLAPProperties-AssociatedLevel");
            OLAPProperties.setIsPredAssoc(true);
            OLAPProperties.setParent(this);
            OLAPProperties.setProperties("0*0100");
            OLAPProperties.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (OLAPProperties != null)
            OLAPProperties.setState(state);
    }

    /**
     * Called by setMdObjectAssociation for the name "OwningDimension". Stamping and updating the
     * opposite side happen only when the list arrives untyped.
     */
    public void setOwningDimensions(AssociationList list) {
        OwningDimensions = list;
        if (OwningDimensions != null) {
            if (OwningDimensions.getAssociationType() == null) {
                OwningDimensions.setAssociationType("OwningDimension-Levels");
                OwningDimensions.setIsPredAssoc(true);
                OwningDimensions.setParent(this);
                OwningDimensions.setProperties("110*10");
                OwningDimensions.updateOppositeSideAssn();
            }
            if (((OwningDimensions.getState() & 1) <= 0) && (OwningDimensions.getState() != 0)) {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Marks the object unless the state is 1, then sets that state on the list.
     */
    public void setOwningDimensions(AssociationList list, int state) {
        OwningDimensions = list;
        if (OwningDimensions != null && OwningDimensions.getAssociationType() == null) {
            OwningDimensions.setAssociationType("OwningDimension-Levels");
            OwningDimensions.setIsPredAssoc(true);
            OwningDimensions.setParent(this);
            OwningDimensions.setProperties("110*10");
            OwningDimensions.updateOppositeSideAssn();
         }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (OwningDimensions != null)
            OwningDimensions.setState(state);
    }

    /**
     * Sets the single owning dimension. A missing list is created first, and an existing single
     * element is removed so that set(0, ...) puts the new dimension at position 0. The opposite
     * side is then updated, and the object is marked changed without any state test.
     */
    public void setOwningDimension(Dimension inObject) {
        if (OwningDimensions == null)  OwningDimensions = new AssociationList("OwningDimension-Levels", "OwningDimension", true, "110*10", this);
        if (OwningDimensions.size() == 1) OwningDimensions.removeElementAt(0);
        OwningDimensions.set(0, inObject);
        OwningDimensions.updateOppositeSideAssn();
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Stores the aggregations list and stamps it if it is untyped. The object is marked changed
     * when the list's state is nonzero with bit 1 clear.
     */
    public void setAggregations(AssociationList list) {
        Aggregations = list;
        if (Aggregations != null) {
            if (Aggregations.getAssociationType() == null) {
                Aggregations.setAssociationType("Levels-Aggregations");
                Aggregations.setIsPredAssoc(false);
                Aggregations.setParent(this);
                Aggregations.setProperties("0*0*00");
                Aggregations.updateOppositeSideAssn();
            }
            if (((Aggregations.getState() & 1) <= 0) && (Aggregations.getState() != 0)) {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Marks the object for any state other than 1, then writes the state onto a non-null list.
     */
    public void setAggregations(AssociationList list, int state) {
        Aggregations = list;
        if (Aggregations != null && Aggregations.getAssociationType() == null) {
            Aggregations.setAssociationType("Levels-Aggregations");
            Aggregations.setIsPredAssoc(false);
            Aggregations.setParent(this);
            Aggregations.setProperties("0*0*00");
            Aggregations.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (Aggregations != null)
            Aggregations.setState(state);
    }

    /**
     * Stores the list, stamps it with the calculated-members type when it is untyped, and applies
     * the same state test for marking the object.
     */
    public void setCalculatedMembers(AssociationList list) {
        CalculatedMembers = list;
        if (CalculatedMembers != null) {
            if (CalculatedMembers.getAssociationType() == null) {
                CalculatedMembers.setAssociationType("AssociatedLevel-CalculatedMembers");
                CalculatedMembers.setIsPredAssoc(false);
                CalculatedMembers.setParent(this);
                CalculatedMembers.setProperties("010*00");
                CalculatedMembers.updateOppositeSideAssn();
            }
            if (((CalculatedMembers.getState() & 1) <= 0) && (CalculatedMembers.getState() != 0)) {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Marks the object for any state other than 1, then writes the state onto a non-null list.
     */
    public void setCalculatedMembers(AssociationList list, int state) {
        CalculatedMembers = list;
        if (CalculatedMembers != null && CalculatedMembers.getAssociationType() == null) {
            CalculatedMembers.setAssociationType("AssociatedLevel-CalculatedMembers");
            CalculatedMembers.setIsPredAssoc(false);
            CalculatedMembers.setParent(this);
            CalculatedMembers.setProperties("010*00");
            CalculatedMembers.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (CalculatedMembers != null)
            CalculatedMembers.setState(state);
    }

    /**
     * Stores the list, stamps it with the hierarchy-levels type when it is untyped, and marks the
     * object when the list's state is nonzero with bit 1 clear.
     */
    public void setHierarchyLevels(AssociationList list) {
        HierarchyLevels = list;
        if (HierarchyLevels != null) {
            if (HierarchyLevels.getAssociationType() == null) {
                HierarchyLevels.setAssociationType("AssociatedLevel-HierarchyLevels");
                HierarchyLevels.setIsPredAssoc(false);
                HierarchyLevels.setParent(this);
                HierarchyLevels.setProperties("010*00");
                HierarchyLevels.updateOppositeSideAssn();
            }
            if (((HierarchyLevels.getState() & 1) <= 0) && (HierarchyLevels.getState() != 0)) {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Marks the object for any state other than 1, then writes the state onto a non-null list, as
     * the other two-argument association setters do.
     */
    public void setHierarchyLevels(AssociationList list, int state) {
        HierarchyLevels = list;
        if (HierarchyLevels != null && HierarchyLevels.getAssociationType() == null) {
            HierarchyLevels.setAssociationType("AssociatedLevel-HierarchyLevels");
            HierarchyLevels.setIsPredAssoc(false);
            HierarchyLevels.setParent(this);
            HierarchyLevels.setProperties("010*00");
            HierarchyLevels.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (HierarchyLevels != null)
            HierarchyLevels.setState(state);
    }

}
