/*
 * Models a hierarchy object in a metadata repository as a PrimaryTypeImpl subtype, adding four
 * attributes (Cardinality, UniqueName, DefaultMember, AllMember) and seven association lists.
 * Attribute values move through name-keyed maps: getAttrs and getAttrsStates export values and
 * their states, setAttrs imports them with a state per attribute, and getUpdatedAttrs exports only
 * attributes whose state is exactly 1. Setters record a change by setting the object state to 1
 * and passing the object to addElementToChangeList, though some do so only for particular state
 * values. Association lists are fetched lazily through getAssociatedObjects, merged with local
 * edits when a list asks to go back to the server, or created empty. resetStates moves states from
 * a changed value to 2 or 0 once the object's pending changes no longer apply.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.Dimension;
import com.ralnoro.metadata.Hierarchy;
import com.ralnoro.metadata.HierarchyLevel;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Every Hierarchy accessor here sits on top of PrimaryTypeImpl, which supplies the shared
 * attributes (name, description, ids, timestamps and so on), the change list and the association
 * fetching used below; this class only adds the hierarchy-specific parts and the name-based
 * dispatch that covers both.
 */
@Deprecated
public class HierarchyImpl extends PrimaryTypeImpl implements Hierarchy
{


    public HierarchyImpl()
    {
        super();
    }

    /**
     * Runs the inherited setup first so the base entries stay in requiredObjects, then appends
     * this type's entry; calling it twice would add "OwningDimensions" a second time, because the
     * add happens unconditionally.
     */
    public void initializeRequiredObjects()
    {
        super.initializeRequiredObjects();
        // OwningDimensions is both required here and predecessor-marked below, matching the true
        // isPredAssoc flag that every OwningDimensions getter and setter in this class stamps on
        // the list.
        requiredObjects.add("OwningDimensions");
    }

    /**
     * Appends the two associations whose lists this class builds with isPredAssoc set to true
     * (NamedSets and OwningDimensions) after the inherited predecessor names; the other five
     * hierarchy lists use false and are not listed.
     */
    public void initializePredObjects()
    {
        super.initializePredObjects();
        predObjects.add("NamedSets");
        predObjects.add("OwningDimensions");
    }

    /**
     * Returns the object to a not-changed condition after the base fields are handled by
     * super.resetStates(); it must run after super because the final setState(0) would otherwise
     * be overwritten by whatever the base reset sets.
     */
    public void resetStates()
    {
        super.resetStates();

        // A state of 0 is left alone, and any other value becomes 2. For example UniqueNameState 1
        // becomes 2, so getUpdatedAttrs no longer reports UniqueName, while an attribute that was
        // never set keeps 0.
        if(CardinalityState != 0)
        {
            setCardinalityState(2);
        }

        if(UniqueNameState != 0)
        {
            setUniqueNameState(2);
        }

        if(DefaultMemberState != 0)
        {
            setDefaultMemberState(2);
        }

        if(AllMemberState != 0)
        {
            setAllMemberState(2);
        }

        // Only the seven association lists declared in this class are reset here, each with
        // resetState(1, true); the null checks matter because these fields stay null until a
        // getter or setter first creates them.
        if(NamedSets != null)
        {
            NamedSets.resetState(1, true);
        }

        if(OwningDimensions != null)
        {
            OwningDimensions.resetState(1, true);
        }

        if(CalculatedMembers != null)
        {
            CalculatedMembers.resetState(1, true);
        }

        if(Cubes != null)
        {
            Cubes.resetState(1, true);
        }

        if(Levels != null)
        {
            Levels.resetState(1, true);
        }

        if(OLAPProperties != null)
        {
            OLAPProperties.resetState(1, true);
        }

        if(RootHierarchyLevels != null)
        {
            RootHierarchyLevels.resetState(1, true);
        }

        // Clears the object's own state last, after all attributes and lists have been reset, so
        // any setState(1) triggered along the way does not survive.
        setState(0);
    }

    /**
     * Builds a full snapshot of attribute values as strings, including inherited fields such as
     * name, description and FQID; the keys are the same ones setAttrs reads back, so the two
     * methods round-trip each value.
     */
    public Map<String, String> getAttrs()
    {
        // instance() is called only for its effect before getMap(); the returned map comes from
        // MapPool, so the caller receives a pooled map rather than one allocated here.
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();

        attribute_map.put("Name", m_strName);
        attribute_map.put("Desc", m_strDesc);
        attribute_map.put("Id", m_strFQID);
        attribute_map.put("MetadataCreated", m_strMetadataCreated);
        attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
        attribute_map.put("LockedBy", LockedBy);
        attribute_map.put("ChangeState", ChangeState);
        // Numeric fields are turned into strings with Double.toString, so a UsageVersion of 2 is
        // stored as "2.0", and IsHidden goes through Converter.toString.
        attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        attribute_map.put("PublicType", PublicType);
        attribute_map.put("IsHidden", Converter.toString(IsHidden));
        // Cardinality keeps its double form in the map; a value of 12 appears as "12.0", which the
        // String setter can parse back because it uses Double.parseDouble.
        attribute_map.put("Cardinality", Double.toString(Cardinality));
        attribute_map.put("UniqueName", UniqueName);
        attribute_map.put("DefaultMember", DefaultMember);
        attribute_map.put("AllMember", AllMember);

        return attribute_map;
    }

    /**
     * Applies an imported attribute map, one key at a time, through the two-argument setters, so
     * each value carries its own state and only states with the low bit set mark this object
     * changed; keys missing from the map leave the matching field untouched.
     */
    public void setAttrs(Map<String, MdObjectAttribute> attrMap)
    {
        // Each attribute is looked up by its exact key; a missing key yields null from the map and
        // simply skips that attribute, so a partial map is accepted.
        MdObjectAttribute name = attrMap.get("Name");
        if(name != null)
        {
            setName(name.getAttributeValue(), name.getAttributeState());
        }

        name = null;

        MdObjectAttribute desc = attrMap.get("Desc");
        if(desc != null)
        {
            setDesc(desc.getAttributeValue(), desc.getAttributeState());
        }

        desc = null;

        MdObjectAttribute id = attrMap.get("Id");
        if(id != null)
        {
            setId(id.getAttributeValue(), id.getAttributeState());
        }

        id = null;

        MdObjectAttribute created = attrMap.get("MetadataCreated");
        if(created != null)
        {
            setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
        }
        created = null;

        MdObjectAttribute updated = attrMap.get("MetadataUpdated");
        if(updated != null)
        {
            setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
        }
        updated = null;

        MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
        if(LockedByAttr != null)
        {
            setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
        }
        LockedByAttr = null;

        MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
        if(ChangeStateAttr != null)
        {
            setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
        }
        ChangeStateAttr = null;

        MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
        if(UsageVersionAttr != null)
        {
            setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
        }
        UsageVersionAttr = null;

        MdObjectAttribute PublicTypeAttr = attrMap.get("PublicType");
        if(PublicTypeAttr != null)
        {
            setPublicType(PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState());
        }
        PublicTypeAttr = null;

        MdObjectAttribute IsHiddenAttr = attrMap.get("IsHidden");
        if(IsHiddenAttr != null)
        {
            setIsHidden(IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState());
        }
        IsHiddenAttr = null;

        // The string value goes through setCardinality(String, int), so an empty or null value
        // stores 0 and a non-numeric one throws NumberFormatException out of setAttrs, leaving the
        // attributes handled before it already applied.
        MdObjectAttribute CardinalityAttr = attrMap.get("Cardinality");
        if(CardinalityAttr != null)
        {
            setCardinality(CardinalityAttr.getAttributeValue(), CardinalityAttr.getAttributeState());
        }
        CardinalityAttr = null;

        MdObjectAttribute UniqueNameAttr = attrMap.get("UniqueName");
        if(UniqueNameAttr != null)
        {
            setUniqueName(UniqueNameAttr.getAttributeValue(), UniqueNameAttr.getAttributeState());
        }
        UniqueNameAttr = null;

        MdObjectAttribute DefaultMemberAttr = attrMap.get("DefaultMember");
        if(DefaultMemberAttr != null)
        {
            setDefaultMember(DefaultMemberAttr.getAttributeValue(), DefaultMemberAttr.getAttributeState());
        }
        DefaultMemberAttr = null;

        MdObjectAttribute AllMemberAttr = attrMap.get("AllMember");
        if(AllMemberAttr != null)
        {
            setAllMember(AllMemberAttr.getAttributeValue(), AllMemberAttr.getAttributeState());
        }
        AllMemberAttr = null;

    }

    /**
     * Reports only attributes whose state is exactly 1, the value the one-argument setters assign,
     * so the result is the set of pending edits rather than the full snapshot getAttrs gives.
     */
    public Map<String, String> getUpdatedAttrs()
    {
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();

        // The comparison is exact: an attribute set through a two-argument setter with state 3
        // marks the object changed there (3 & 1 is 1) but is not listed here, and Id,
        // MetadataCreated and MetadataUpdated are never checked.
        if(m_strNameState == 1)
        {
            attribute_map.put("Name", m_strName);
        }

        if(m_strDescState == 1)
        {
            attribute_map.put("Desc", m_strDesc);
        }

        if(LockedByState == 1)
        {
            attribute_map.put("LockedBy", LockedBy);
        }

        if(ChangeStateState == 1)
        {
            attribute_map.put("ChangeState", ChangeState);
        }

        if(UsageVersionState == 1)
        {
            attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        }

        if(PublicTypeState == 1)
        {
            attribute_map.put("PublicType", PublicType);
        }

        if(IsHiddenState == 1)
        {
            attribute_map.put("IsHidden", Converter.toString(IsHidden));
        }

        if(CardinalityState == 1)
        {
            attribute_map.put("Cardinality", Double.toString(Cardinality));
        }

        if(UniqueNameState == 1)
        {
            attribute_map.put("UniqueName", UniqueName);
        }

        if(DefaultMemberState == 1)
        {
            attribute_map.put("DefaultMember", DefaultMember);
        }

        if(AllMemberState == 1)
        {
            attribute_map.put("AllMember", AllMember);
        }

        return attribute_map;
    }

    /**
     * Parallels getAttrs key for key but holds each attribute's state as an Integer from
     * Converter.toInteger, letting a caller pair every exported value with its state.
     */
    public Map<String, Integer> getAttrsStates()
    {
        MapPool.instance();
        Map<String, Integer> attribute_map = MapPool.getMap();

        attribute_map.put("Name", Converter.toInteger(m_strNameState));
        attribute_map.put("Desc", Converter.toInteger(m_strDescState));
        // Id is reported with a fixed state of 2 instead of a stored state field, so its state
        // here never reflects setId calls.
        attribute_map.put("Id", Converter.toInteger(2));
        attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
        attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
        attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
        attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
        attribute_map.put("PublicType", Converter.toInteger(PublicTypeState));
        attribute_map.put("IsHidden", Converter.toInteger(IsHiddenState));
        attribute_map.put("Cardinality", Converter.toInteger(CardinalityState));
        attribute_map.put("UniqueName", Converter.toInteger(UniqueNameState));
        attribute_map.put("DefaultMember", Converter.toInteger(DefaultMemberState));
        attribute_map.put("AllMember", Converter.toInteger(AllMemberState));

        return attribute_map;
    }

    /**
     * Maps every association name to its list, including lists that are still null, so the key set
     * is fixed at 35 entries whatever has been loaded.
     */
    public Map<String, AssociationList> getAssocs()
    {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();

        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("FavoritesContainers", FavoritesContainers);
        association_map.put("Keywords", Keywords);
        association_map.put("NamedSets", NamedSets);
        association_map.put("Notes", Notes);
        // Keys here are association names, not field names: OwningDimensions is stored under
        // "OwningDimension", TSObjectNamespaces under "TSObjectNamespace", and so on, matching the
        // names setMdObjectAssociation and getMdObjectAssociation accept.
        association_map.put("OwningDimension", OwningDimensions);
        association_map.put("Prompts", Prompts);
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("TargetTransformations", TargetTransformations);
        association_map.put("TSObjectNamespace", TSObjectNamespaces);
        association_map.put("UsingPrototype", UsingPrototypes);
        association_map.put("AccessControls", AccessControls);
        association_map.put("CalculatedMembers", CalculatedMembers);
        association_map.put("Cubes", Cubes);
        association_map.put("Documents", Documents);
        association_map.put("Extensions", Extensions);
        association_map.put("ExternalIdentities", ExternalIdentities);
        association_map.put("Groups", Groups);
        association_map.put("Implementors", Implementors);
        association_map.put("Levels", Levels);
        association_map.put("LocalizedAttributes", LocalizedAttributes);
        association_map.put("OLAPProperties", OLAPProperties);
        association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
        association_map.put("Properties", Properties);
        association_map.put("PropertySets", PropertySets);
        association_map.put("ResponsibleParties", ResponsibleParties);
        association_map.put("RootHierarchyLevel", RootHierarchyLevels);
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
     * Same keys as getAssocs, but a list is added only when its field is non-null, so associations
     * never fetched or set are left out; an empty but created list is still included.
     */
    public Map<String, AssociationList> getPopulatedAssocs()
    {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();

        if(Changes != null)
        {
            association_map.put("Changes", Changes);
        }

        if(CustomAssociations != null)
        {
            association_map.put("CustomAssociations", CustomAssociations);
        }

        if(FavoritesContainers != null)
        {
            association_map.put("FavoritesContainers", FavoritesContainers);
        }

        if(Keywords != null)
        {
            association_map.put("Keywords", Keywords);
        }

        if(NamedSets != null)
        {
            association_map.put("NamedSets", NamedSets);
        }

        if(Notes != null)
        {
            association_map.put("Notes", Notes);
        }

        if(OwningDimensions != null)
        {
            association_map.put("OwningDimension", OwningDimensions);
        }

        if(Prompts != null)
        {
            association_map.put("Prompts", Prompts);
        }

        if(ReferencedObjects != null)
        {
            association_map.put("ReferencedObjects", ReferencedObjects);
        }

        if(TargetTransformations != null)
        {
            association_map.put("TargetTransformations", TargetTransformations);
        }

        if(TSObjectNamespaces != null)
        {
            association_map.put("TSObjectNamespace", TSObjectNamespaces);
        }

        if(UsingPrototypes != null)
        {
            association_map.put("UsingPrototype", UsingPrototypes);
        }

        if(AccessControls != null)
        {
            association_map.put("AccessControls", AccessControls);
        }

        if(CalculatedMembers != null)
        {
            association_map.put("CalculatedMembers", CalculatedMembers);
        }

        if(Cubes != null)
        {
            association_map.put("Cubes", Cubes);
        }

        if(Documents != null)
        {
            association_map.put("Documents", Documents);
        }

        if(Extensions != null)
        {
            association_map.put("Extensions", Extensions);
        }

        if(ExternalIdentities != null)
        {
            association_map.put("ExternalIdentities", ExternalIdentities);
        }

        if(Groups != null)
        {
            association_map.put("Groups", Groups);
        }

        if(Implementors != null)
        {
            association_map.put("Implementors", Implementors);
        }

        if(Levels != null)
        {
            association_map.put("Levels", Levels);
        }

        if(LocalizedAttributes != null)
        {
            association_map.put("LocalizedAttributes", LocalizedAttributes);
        }

        if(OLAPProperties != null)
        {
            association_map.put("OLAPProperties", OLAPProperties);
        }

        if(PrimaryPropertyGroups != null)
        {
            association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
        }

        if(Properties != null)
        {
            association_map.put("Properties", Properties);
        }

        if(PropertySets != null)
        {
            association_map.put("PropertySets", PropertySets);
        }

        if(ResponsibleParties != null)
        {
            association_map.put("ResponsibleParties", ResponsibleParties);
        }

        if(RootHierarchyLevels != null)
        {
            association_map.put("RootHierarchyLevel", RootHierarchyLevels);
        }

        if(SourceTransformations != null)
        {
            association_map.put("SourceTransformations", SourceTransformations);
        }

        if(SpecSourceTransformations != null)
        {
            association_map.put("SpecSourceTransformations", SpecSourceTransformations);
        }

        if(SpecTargetTransformations != null)
        {
            association_map.put("SpecTargetTransformations", SpecTargetTransformations);
        }

        if(Timestamps != null)
        {
            association_map.put("Timestamps", Timestamps);
        }

        if(Trees != null)
        {
            association_map.put("Trees", Trees);
        }

        if(UsedByPrototypes != null)
        {
            association_map.put("UsedByPrototypes", UsedByPrototypes);
        }

        if(Variables != null)
        {
            association_map.put("Variables", Variables);
        }

        return association_map;
    }

    /**
     * Routes a list to its typed setter by the list's association name, using the one-argument
     * setters, so whether the owner is marked changed depends on each setter's own state test; the
     * first matching name wins and returns at once.
     */
    public void setMdObjectAssociation(AssociationList inList)
    {
        // inList must be non-null, since its association name is read before any check.
        String associationName = inList.getAssociationName();

        if(associationName.equals("Changes"))
        {
            setChanges(inList);
            return;
        }

        if(associationName.equals("CustomAssociations"))
        {
            setCustomAssociations(inList);
            return;
        }

        if(associationName.equals("FavoritesContainers"))
        {
            setFavoritesContainers(inList);
            return;
        }

        if(associationName.equals("Keywords"))
        {
            setKeywords(inList);
            return;
        }

        if(associationName.equals("NamedSets"))
        {
            setNamedSets(inList);
            return;
        }

        if(associationName.equals("Notes"))
        {
            setNotes(inList);
            return;
        }

        // The singular name "OwningDimension" selects setOwningDimensions, which takes the whole
        // list; setOwningDimension with a single Dimension is a separate method.
        if(associationName.equals("OwningDimension"))
        {
            setOwningDimensions(inList);
            return;
        }

        if(associationName.equals("Prompts"))
        {
            setPrompts(inList);
            return;
        }

        if(associationName.equals("ReferencedObjects"))
        {
            setReferencedObjects(inList);
            return;
        }

        if(associationName.equals("TargetTransformations"))
        {
            setTargetTransformations(inList);
            return;
        }

        if(associationName.equals("TSObjectNamespace"))
        {
            setTSObjectNamespaces(inList);
            return;
        }

        if(associationName.equals("UsingPrototype"))
        {
            setUsingPrototypes(inList);
            return;
        }

        if(associationName.equals("AccessControls"))
        {
            setAccessControls(inList);
            return;
        }

        if(associationName.equals("CalculatedMembers"))
        {
            setCalculatedMembers(inList);
            return;
        }

        if(associationName.equals("Cubes"))
        {
            setCubes(inList);
            return;
        }

        if(associationName.equals("Documents"))
        {
            setDocuments(inList);
            return;
        }

        if(associationName.equals("Extensions"))
        {
            setExtensions(inList);
            return;
        }

        if(associationName.equals("ExternalIdentities"))
        {
            setExternalIdentities(inList);
            return;
        }

        if(associationName.equals("Groups"))
        {
            setGroups(inList);
            return;
        }

        if(associationName.equals("Implementors"))
        {
            setImplementors(inList);
            return;
        }

        if(associationName.equals("Levels"))
        {
            setLevels(inList);
            return;
        }

        if(associationName.equals("LocalizedAttributes"))
        {
            setLocalizedAttributes(inList);
            return;
        }

        if(associationName.equals("OLAPProperties"))
        {
            setOLAPProperties(inList);
            return;
        }

        if(associationName.equals("PrimaryPropertyGroup"))
        {
            setPrimaryPropertyGroups(inList);
            return;
        }

        if(associationName.equals("Properties"))
        {
            setProperties(inList);
            return;
        }

        if(associationName.equals("PropertySets"))
        {
            setPropertySets(inList);
            return;
        }

        if(associationName.equals("ResponsibleParties"))
        {
            setResponsibleParties(inList);
            return;
        }

        if(associationName.equals("RootHierarchyLevel"))
        {
            setRootHierarchyLevels(inList);
            return;
        }

        if(associationName.equals("SourceTransformations"))
        {
            setSourceTransformations(inList);
            return;
        }

        if(associationName.equals("SpecSourceTransformations"))
        {
            setSpecSourceTransformations(inList);
            return;
        }

        if(associationName.equals("SpecTargetTransformations"))
        {
            setSpecTargetTransformations(inList);
            return;
        }

        if(associationName.equals("Timestamps"))
        {
            setTimestamps(inList);
            return;
        }

        if(associationName.equals("Trees"))
        {
            setTrees(inList);
            return;
        }

        if(associationName.equals("UsedByPrototypes"))
        {
            setUsedByPrototypes(inList);
            return;
        }

        if(associationName.equals("Variables"))
        {
            setVariables(inList);
            return;
        }

        // An unrecognised name is only printed through Util.printOutputln; no exception is thrown
        // and no field changes, so a misspelled name fails silently for the caller.
        Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
    }


    /**
     * Reverse of setMdObjectAssociation: finds the list for an association name and returns it,
     * using the same names as getAssocs.
     */
    public AssociationList getMdObjectAssociation(String associationName) throws MdException
    {
        // Each branch calls the boolean getter with false, so this lookup never fetches from the
        // server; it returns the cached list or, where the getter creates one, a new empty list
        // for the association.
        if(associationName.equals("Changes"))
        {
            return getChanges(false);
        }
        if(associationName.equals("CustomAssociations"))
        {
            return getCustomAssociations(false);
        }
        if(associationName.equals("FavoritesContainers"))
        {
            return getFavoritesContainers(false);
        }
        if(associationName.equals("Keywords"))
        {
            return getKeywords(false);
        }
        if(associationName.equals("NamedSets"))
        {
            return getNamedSets(false);
        }
        if(associationName.equals("Notes"))
        {
            return getNotes(false);
        }
        if(associationName.equals("OwningDimension"))
        {
            return getOwningDimensions(false);
        }
        if(associationName.equals("Prompts"))
        {
            return getPrompts(false);
        }
        if(associationName.equals("ReferencedObjects"))
        {
            return getReferencedObjects(false);
        }
        if(associationName.equals("TargetTransformations"))
        {
            return getTargetTransformations(false);
        }
        if(associationName.equals("TSObjectNamespace"))
        {
            return getTSObjectNamespaces(false);
        }
        if(associationName.equals("UsingPrototype"))
        {
            return getUsingPrototypes(false);
        }
        if(associationName.equals("AccessControls"))
        {
            return getAccessControls(false);
        }
        if(associationName.equals("CalculatedMembers"))
        {
            return getCalculatedMembers(false);
        }
        if(associationName.equals("Cubes"))
        {
            return getCubes(false);
        }
        if(associationName.equals("Documents"))
        {
            return getDocuments(false);
        }
        if(associationName.equals("Extensions"))
        {
            return getExtensions(false);
        }
        if(associationName.equals("ExternalIdentities"))
        {
            return getExternalIdentities(false);
        }
        if(associationName.equals("Groups"))
        {
            return getGroups(false);
        }
        if(associationName.equals("Implementors"))
        {
            return getImplementors(false);
        }
        if(associationName.equals("Levels"))
        {
            return getLevels(false);
        }
        if(associationName.equals("LocalizedAttributes"))
        {
            return getLocalizedAttributes(false);
        }
        if(associationName.equals("OLAPProperties"))
        {
            return getOLAPProperties(false);
        }
        if(associationName.equals("PrimaryPropertyGroup"))
        {
            return getPrimaryPropertyGroups(false);
        }
        if(associationName.equals("Properties"))
        {
            return getProperties(false);
        }
        if(associationName.equals("PropertySets"))
        {
            return getPropertySets(false);
        }
        if(associationName.equals("ResponsibleParties"))
        {
            return getResponsibleParties(false);
        }
        if(associationName.equals("RootHierarchyLevel"))
        {
            return getRootHierarchyLevels(false);
        }
        if(associationName.equals("SourceTransformations"))
        {
            return getSourceTransformations(false);
        }
        if(associationName.equals("SpecSourceTransformations"))
        {
            return getSpecSourceTransformations(false);
        }
        if(associationName.equals("SpecTargetTransformations"))
        {
            return getSpecTargetTransformations(false);
        }
        if(associationName.equals("Timestamps"))
        {
            return getTimestamps(false);
        }
        if(associationName.equals("Trees"))
        {
            return getTrees(false);
        }
        if(associationName.equals("UsedByPrototypes"))
        {
            return getUsedByPrototypes(false);
        }
        if(associationName.equals("Variables"))
        {
            return getVariables(false);
        }

        Util.printOutputln("ERROR:  No association Found for Name: " + associationName);

        // An unknown name gives null after printing the error, so callers must handle a null
        // result as well as a possible MdException from the getters.
        return null;
    }

    /**
     * Same lists as getAssocs, but keyed by field names, e.g. "OwningDimensions",
     * "TSObjectNamespaces", "UsingPrototypes", "PrimaryPropertyGroups" and "RootHierarchyLevels";
     * keys from this map therefore do not all work with setMdObjectAssociation or
     * getMdObjectAssociation.
     */
    public Map<String, AssociationList> getAssocsWA()
    {

        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();

        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("FavoritesContainers", FavoritesContainers);
        association_map.put("Keywords", Keywords);
        association_map.put("NamedSets", NamedSets);
        association_map.put("Notes", Notes);
        association_map.put("OwningDimensions", OwningDimensions);
        association_map.put("Prompts", Prompts);
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("TargetTransformations", TargetTransformations);
        association_map.put("TSObjectNamespaces", TSObjectNamespaces);
        association_map.put("UsingPrototypes", UsingPrototypes);
        association_map.put("AccessControls", AccessControls);
        association_map.put("CalculatedMembers", CalculatedMembers);
        association_map.put("Cubes", Cubes);
        association_map.put("Documents", Documents);
        association_map.put("Extensions", Extensions);
        association_map.put("ExternalIdentities", ExternalIdentities);
        association_map.put("Groups", Groups);
        association_map.put("Implementors", Implementors);
        association_map.put("Levels", Levels);
        association_map.put("LocalizedAttributes", LocalizedAttributes);
        association_map.put("OLAPProperties", OLAPProperties);
        association_map.put("PrimaryPropertyGroups", PrimaryPropertyGroups);
        association_map.put("Properties", Properties);
        association_map.put("PropertySets", PropertySets);
        association_map.put("ResponsibleParties", ResponsibleParties);
        association_map.put("RootHierarchyLevels", RootHierarchyLevels);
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
     * Hands the current state to populateAttributes before reading the field, so the returned
     * value is whatever the field holds once that call returns; the UniqueName, DefaultMember and
     * AllMember getters below follow the same pattern.
     */
    @Override
    public double getCardinality()
    {
        populateAttributes(CardinalityState);
        return Cardinality;
    }

    /**
     * Returns the raw state without calling populateAttributes, so reading a state never triggers
     * the population step that the value getter does.
     */
    @Override
    public int getCardinalityState()
    {
        return CardinalityState;
    }

    @Override
    public String getUniqueName()
    {
        populateAttributes(UniqueNameState);
        return UniqueName;
    }

    @Override
    public int getUniqueNameState()
    {
        return UniqueNameState;
    }

    /**
     * Returns the fixed limit of 256 declared with the field; setUniqueName stores its argument
     * without consulting it, so callers that need the limit read it from here.
     */
    @Override
    public int getUniqueNameMaxLength()
    {
        return UniqueNameMaxLength;
    }

    @Override
    public String getDefaultMember()
    {
        populateAttributes(DefaultMemberState);
        return DefaultMember;
    }

    @Override
    public int getDefaultMemberState()
    {
        return DefaultMemberState;
    }

    /**
     * Fixed limit of 64 from the field declaration; setDefaultMember does not consult it.
     */
    @Override
    public int getDefaultMemberMaxLength()
    {
        return DefaultMemberMaxLength;
    }

    @Override
    public String getAllMember()
    {
        populateAttributes(AllMemberState);
        return AllMember;
    }

    @Override
    public int getAllMemberState()
    {
        return AllMemberState;
    }

    /**
     * Fixed limit of 64 from the field declaration; setAllMember does not consult it.
     */
    @Override
    public int getAllMemberMaxLength()
    {
        return AllMemberMaxLength;
    }

    /**
     * One-argument setters treat the call as an edit: the value is stored, its state set to 1 so
     * getUpdatedAttrs will report it, and the object is marked and queued as changed.
     */
    @Override
    public void setCardinality(double inCardinality)
    {
        Cardinality = inCardinality;
        setCardinalityState(1);
        // The object state and change-list entry come after the field and its state so that
        // anything reading the change list sees the new value and state 1 together.
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Two-argument setters store the value and the given state as they are, and only mark the
     * object changed when bit 1 of the state is set, e.g. state 1 or 3 marks it while 0 or 2 only
     * loads the value.
     */
    @Override
    public void setCardinality(double inCardinality, int state)
    {
        Cardinality = inCardinality;
        setCardinalityState(state);

        // A state of 2, as resetStates produces, fails this test (2 & 1 is 0), which lets setAttrs
        // load stored values without adding the object to the change list.
        if((state & 1) > 0)
        {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Accepts the textual form used in the attribute maps and parses it with Double.parseDouble;
     * "12.5" stores 12.5 and the value is then treated as an edit with state 1.
     */
    @Override
    public void setCardinality(String inCardinality)
    {
        // null and the empty string both store 0, so clearing the text clears the cardinality
        // instead of raising an error.
        if(inCardinality != null && inCardinality.length() > 0)
        {
            // A non-numeric string such as "abc" throws NumberFormatException here, before any
            // state changes, so the old value and state stay as they were.
            Cardinality = Double.parseDouble(inCardinality);
        }
        else
        {
            Cardinality = 0;
        }

        setCardinalityState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Combines the string parsing above with the state rule of the two-argument setters: "" with
     * state 2 stores 0 without marking the object, "7" with state 1 stores 7.0 and marks it.
     */
    @Override
    public void setCardinality(String inCardinality, int state)
    {
        if(inCardinality != null && inCardinality.length() > 0)
        {
            Cardinality = Double.parseDouble(inCardinality);
        }
        else
        {
            Cardinality = 0;
        }

        setCardinalityState(state);

        if((state & 1) > 0)
        {
            setState(1);
            addElementToChangeList(this);
        }
    }

    @Override
    public void setCardinalityState(int state)
    {
        CardinalityState = state;
    }

    /**
     * Stores the reference unchanged, null included, with state 1 and marks the object changed; no
     * trimming or length check against UniqueNameMaxLength happens here.
     */
    @Override
    public void setUniqueName(String inUniqueName)
    {
        UniqueName = inUniqueName;
        setUniqueNameState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Same bit test as setCardinality(double, int): the value is always stored, but only a state
     * with bit 1 set records a change.
     */
    @Override
    public void setUniqueName(String inUniqueName, int state)
    {
        UniqueName = inUniqueName;
        setUniqueNameState(state);

        if((state & 1) > 0)
        {
            setState(1);
            addElementToChangeList(this);
        }
    }

    @Override
    public void setUniqueNameState(int state)
    {
        UniqueNameState = state;
    }

    /**
     * Edit path for DefaultMember: value stored, state 1, object marked and queued on the change
     * list.
     */
    @Override
    public void setDefaultMember(String inDefaultMember)
    {
        DefaultMember = inDefaultMember;
        setDefaultMemberState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Load path for DefaultMember when state lacks bit 1; with bit 1 set it behaves like the
     * one-argument setter except that the given state is kept.
     */
    @Override
    public void setDefaultMember(String inDefaultMember, int state)
    {
        DefaultMember = inDefaultMember;
        setDefaultMemberState(state);

        if((state & 1) > 0)
        {
            setState(1);
            addElementToChangeList(this);
        }
    }

    @Override
    public void setDefaultMemberState(int state)
    {
        DefaultMemberState = state;
    }

    /**
     * Edit path for AllMember: value stored, state 1, object marked and queued on the change list.
     */
    @Override
    public void setAllMember(String inAllMember)
    {
        AllMember = inAllMember;
        setAllMemberState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Load path for AllMember when state lacks bit 1; a state such as 3 both keeps 3 and marks the
     * object changed.
     */
    @Override
    public void setAllMember(String inAllMember, int state)
    {
        AllMember = inAllMember;
        setAllMemberState(state);

        if((state & 1) > 0)
        {
            setState(1);
            addElementToChangeList(this);
        }
    }

    @Override
    public void setAllMemberState(int state)
    {
        AllMemberState = state;
    }

    /**
     * Lazily loads NamedSets; on first use it fetches from the server, and when the cached list
     * reports isGoToServerForAssoc it refetches and merges the result into the cached list instead
     * of replacing it.
     */
    @Override
    public AssociationList getNamedSets() throws MdException
    {
        if(NamedSets == null)
        {
            // The association type, name, predecessor flag and property string passed here are the
            // same ones the backfill block below stamps, so a fetched list and a stamped list end
            // up described alike; the property string is passed through unchanged.
            NamedSets = getAssociatedObjects("NamedSets-AssociatedHierarchies", "NamedSets", true, "0*0*00", this);
        }
        else if(NamedSets.isGoToServerForAssoc() == true)
        {
            // The old list object is kept aside because it holds local additions and the
            // deleted-items record; the fetched list is used only as the source of server entries.
            AssociationList tempList = NamedSets;
            NamedSets = getAssociatedObjects("NamedSets-AssociatedHierarchies", "NamedSets", true, "0*0*00", this);

            // Walking the server list from the end and inserting each entry at index 0 leaves
            // server entries in server order at the front. Example: server [A,B,C], local [B,X]: C
            // gives [C,B,X], B is moved to give [B,C,X], A gives [A,B,C,X]; X, present only
            // locally, stays after them.
            for(int i = NamedSets.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)NamedSets.get(i);
                // An entry both sides already have is moved rather than duplicated, so it takes
                // its server position while remaining the same object in the list.
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    // A server entry missing locally is added unless its FQID is in the local
                    // deleted-items record, so an item deleted locally does not reappear from a
                    // refetch; when there is no deleted-items record, every missing entry is
                    // added.
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            // The merged local list becomes the field again, so any code already holding the old
            // list reference sees the merged content; its state is then reset with
            // STATE_GO_TO_SERVER.
            NamedSets = tempList;
            NamedSets.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        // Backfills the association description on a list that lacks an association type, such as
        // one a caller built without it, so later code always finds the type, predecessor flag,
        // parent and properties set.
        if(NamedSets != null && NamedSets.getAssociationType() == null)
        {
            NamedSets.setAssociationType("NamedSets-AssociatedHierarchies");
            NamedSets.setIsPredAssoc(true);
            NamedSets.setParent(this);
            NamedSets.setProperties("0*0*00");
        }

        return NamedSets;
    }

    /**
     * Same fetch-and-merge flow as getNamedSets for the OwningDimensions list, with the
     * predecessor flag true and the "110*10" property string; the merged local list replaces the
     * fetched one.
     */
    @Override
    public AssociationList getOwningDimensions() throws MdException
    {
        if(OwningDimensions == null)
        {
            OwningDimensions = getAssociatedObjects("OwningDimension-Hierarchies", "OwningDimension", true, "110*10", this);
        }
        else if(OwningDimensions.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = OwningDimensions;
            OwningDimensions = getAssociatedObjects("OwningDimension-Hierarchies", "OwningDimension", true, "110*10", this);

            for(int i = OwningDimensions.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)OwningDimensions.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            OwningDimensions = tempList;
            OwningDimensions.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        // Unlike the other getters this test reads the field without a null guard, relying on the
        // branches above having assigned it.
        if(OwningDimensions.getAssociationType() == null)
        {
            OwningDimensions.setAssociationType("OwningDimension-Hierarchies");
            OwningDimensions.setIsPredAssoc(true);
            OwningDimensions.setParent(this);
            OwningDimensions.setProperties("110*10");
        }

        return OwningDimensions;
    }

    /**
     * Runs the same load and merge as getOwningDimensions and then reduces the list to its first
     * entry, cast to Dimension, as the single owning dimension.
     */
    @Override
    public Dimension getOwningDimension() throws MdException
    {
        if(OwningDimensions == null)
        {
            OwningDimensions = getAssociatedObjects("OwningDimension-Hierarchies", "OwningDimension", true, "110*10", this);
        }
        else if(OwningDimensions.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = OwningDimensions;
            OwningDimensions = getAssociatedObjects("OwningDimension-Hierarchies", "OwningDimension", true, "110*10", this);

            for(int i = OwningDimensions.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)OwningDimensions.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            OwningDimensions = tempList;
            OwningDimensions.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        if(OwningDimensions != null && OwningDimensions.getAssociationType() == null)
        {
            OwningDimensions.setAssociationType("OwningDimension-Hierarchies");
            OwningDimensions.setIsPredAssoc(true);
            OwningDimensions.setParent(this);
            OwningDimensions.setProperties("110*10");
        }

        // An empty list yields null, so callers must handle a hierarchy with no owning dimension;
        // entries after index 0 are ignored.
        if(OwningDimensions.size() == 0)
        {
            return null;
        }
        else
        {
            return (Dimension)OwningDimensions.get(0);
        }
    }

    /**
     * Fetch-and-merge getter for CalculatedMembers; the list is not predecessor-marked (flag
     * false) and uses the "010*00" property string, the same values the backfill below stamps.
     */
    @Override
    public AssociationList getCalculatedMembers() throws MdException
    {
        if(CalculatedMembers == null)
        {
            CalculatedMembers = getAssociatedObjects("OwningHierarchy-CalculatedMembers", "CalculatedMembers", false, "010*00", this);
        }
        else if(CalculatedMembers.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = CalculatedMembers;
            CalculatedMembers = getAssociatedObjects("OwningHierarchy-CalculatedMembers", "CalculatedMembers", false, "010*00", this);

            for(int i = CalculatedMembers.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)CalculatedMembers.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            CalculatedMembers = tempList;
            CalculatedMembers.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        if(CalculatedMembers != null && CalculatedMembers.getAssociationType() == null)
        {
            CalculatedMembers.setAssociationType("OwningHierarchy-CalculatedMembers");
            CalculatedMembers.setIsPredAssoc(false);
            CalculatedMembers.setParent(this);
            CalculatedMembers.setProperties("010*00");
        }

        return CalculatedMembers;
    }

    /**
     * Fetch-and-merge getter for Cubes with the "Hierarchies-Cubes" type; server order comes first
     * and local-only cubes follow, as in getNamedSets.
     */
    @Override
    public AssociationList getCubes() throws MdException
    {
        if(Cubes == null)
        {
            Cubes = getAssociatedObjects("Hierarchies-Cubes", "Cubes", false, "0*0*00", this);
        }
        else if(Cubes.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = Cubes;
            Cubes = getAssociatedObjects("Hierarchies-Cubes", "Cubes", false, "0*0*00", this);

            for(int i = Cubes.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)Cubes.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            Cubes = tempList;
            Cubes.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        if(Cubes != null && Cubes.getAssociationType() == null)
        {
            Cubes.setAssociationType("Hierarchies-Cubes");
            Cubes.setIsPredAssoc(false);
            Cubes.setParent(this);
            Cubes.setProperties("0*0*00");
        }

        return Cubes;
    }

    /**
     * Fetch-and-merge getter for Levels; merging keeps the cached list object, so references to it
     * held by callers stay valid after a refetch.
     */
    @Override
    public AssociationList getLevels() throws MdException
    {
        if(Levels == null)
        {
            Levels = getAssociatedObjects("Hierarchies-Levels", "Levels", false, "0*0*00", this);
        }
        else if(Levels.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = Levels;
            Levels = getAssociatedObjects("Hierarchies-Levels", "Levels", false, "0*0*00", this);

            for(int i = Levels.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)Levels.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            Levels = tempList;
            Levels.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        if(Levels != null && Levels.getAssociationType() == null)
        {
            Levels.setAssociationType("Hierarchies-Levels");
            Levels.setIsPredAssoc(false);
            Levels.setParent(this);
            Levels.setProperties("0*0*00");
        }

        return Levels;
    }

    /**
     * Fetch-and-merge getter for OLAPProperties, same flow and ordering rules as getNamedSets with
     * the predecessor flag false.
     */
    @Override
    public AssociationList getOLAPProperties() throws MdException
    {
        if(OLAPProperties == null)
        {
            OLAPProperties = getAssociatedObjects("Hierarchies-OLAPProperties", "OLAPProperties", false, "0*0*00", this);
        }
        else if(OLAPProperties.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = OLAPProperties;
            OLAPProperties = getAssociatedObjects("Hierarchies-OLAPProperties", "OLAPProperties", false, "0*0*00", this);

            for(int i = OLAPProperties.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)OLAPProperties.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            OLAPProperties = tempList;
            OLAPProperties.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        if(OLAPProperties != null && OLAPProperties.getAssociationType() == null)
        {
            OLAPProperties.setAssociationType("Hierarchies-OLAPProperties");
            OLAPProperties.setIsPredAssoc(false);
            OLAPProperties.setParent(this);
            OLAPProperties.setProperties("0*0*00");
        }

        return OLAPProperties;
    }

    /**
     * Fetch-and-merge getter for the RootHierarchyLevel association, held as a list even though
     * getRootHierarchyLevel reads only its first entry.
     */
    @Override
    public AssociationList getRootHierarchyLevels() throws MdException
    {
        if(RootHierarchyLevels == null)
        {
            RootHierarchyLevels = getAssociatedObjects("AssociatedHierarchy-RootHierarchyLevel", "RootHierarchyLevel", false, "010100", this);
        }
        else if(RootHierarchyLevels.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = RootHierarchyLevels;
            RootHierarchyLevels = getAssociatedObjects("AssociatedHierarchy-RootHierarchyLevel", "RootHierarchyLevel", false, "010100", this);

            for(int i = RootHierarchyLevels.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)RootHierarchyLevels.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            RootHierarchyLevels = tempList;
            RootHierarchyLevels.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        if(RootHierarchyLevels != null && RootHierarchyLevels.getAssociationType() == null)
        {
            RootHierarchyLevels.setAssociationType("AssociatedHierarchy-RootHierarchyLevel");
            RootHierarchyLevels.setIsPredAssoc(false);
            RootHierarchyLevels.setParent(this);
            RootHierarchyLevels.setProperties("010100");
        }

        return RootHierarchyLevels;
    }

    /**
     * Loads and merges RootHierarchyLevels like the list getter, then returns the first entry cast
     * to HierarchyLevel.
     */
    @Override
    public HierarchyLevel getRootHierarchyLevel() throws MdException
    {
        if(RootHierarchyLevels == null)
        {
            RootHierarchyLevels = getAssociatedObjects("AssociatedHierarchy-RootHierarchyLevel", "RootHierarchyLevel", false, "010100", this);
        }
        else if(RootHierarchyLevels.isGoToServerForAssoc() == true)
        {
            AssociationList tempList = RootHierarchyLevels;
            RootHierarchyLevels = getAssociatedObjects("AssociatedHierarchy-RootHierarchyLevel", "RootHierarchyLevel", false, "010100", this);

            for(int i = RootHierarchyLevels.size() - 1; i >= 0; i--)
            {
                CMetadata lObject = (CMetadata)RootHierarchyLevels.get(i);
                if(tempList.contains(lObject))
                {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else if(tempList.getDeletedItems() == null || tempList.getDeletedItems().contains(lObject.getFQID()) == false)
                {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            RootHierarchyLevels = tempList;
            RootHierarchyLevels.resetState(AssociationList.STATE_GO_TO_SERVER);
        }

        if(RootHierarchyLevels != null && RootHierarchyLevels.getAssociationType() == null)
        {
            RootHierarchyLevels.setAssociationType("AssociatedHierarchy-RootHierarchyLevel");
            RootHierarchyLevels.setIsPredAssoc(false);
            RootHierarchyLevels.setParent(this);
            RootHierarchyLevels.setProperties("010100");
        }

        // An empty list returns null rather than throwing; only index 0 is read.
        if(RootHierarchyLevels.size() == 0)
        {
            return null;
        }
        else
        {
            return (HierarchyLevel)RootHierarchyLevels.get(0);
        }
    }

    /**
     * With true the field is replaced outright by a fresh server fetch, with no merge of local
     * entries; with false no server call is made and an empty list is created only when none
     * exists yet.
     */
    @Override
    public AssociationList getNamedSets(boolean fGoToServer) throws MdException
    {
        if(fGoToServer == true)
        {
            NamedSets = getAssociatedObjects("NamedSets-AssociatedHierarchies", "NamedSets", true, "0*0*00", this);
        }
        else if(NamedSets == null)
        {
            // The empty list is built with the same type, name, flag and properties as a fetched
            // one, so it can be filled locally and saved like a fetched list.
            NamedSets = new AssociationList("NamedSets-AssociatedHierarchies", "NamedSets", true, "0*0*00", this);
        }

        // The backfill still matters on this path: with true, the fetched list may lack its type,
        // and with false, a list set earlier through setNamedSets may lack it.
        if(NamedSets != null && NamedSets.getAssociationType() == null)
        {
            NamedSets.setAssociationType("NamedSets-AssociatedHierarchies");
            NamedSets.setIsPredAssoc(true);
            NamedSets.setParent(this);
            NamedSets.setProperties("0*0*00");
        }

        return NamedSets;
    }

    /**
     * Boolean variant for OwningDimensions: true refetches and replaces without merge, false
     * returns the cached list or a new empty one.
     */
    @Override
    public AssociationList getOwningDimensions(boolean fGoToServer) throws MdException
    {
        if(fGoToServer == true)
        {
            OwningDimensions = getAssociatedObjects("OwningDimension-Hierarchies", "OwningDimension", true, "110*10", this);
        }
        else if(OwningDimensions == null)
        {
            OwningDimensions = new AssociationList("OwningDimension-Hierarchies", "OwningDimension", true, "110*10", this);
        }

        if(OwningDimensions != null && OwningDimensions.getAssociationType() == null)
        {
            OwningDimensions.setAssociationType("OwningDimension-Hierarchies");
            OwningDimensions.setIsPredAssoc(true);
            OwningDimensions.setParent(this);
            OwningDimensions.setProperties("110*10");
        }

        return OwningDimensions;
    }

    /**
     * Boolean variant for CalculatedMembers; getMdObjectAssociation relies on the false path so
     * that name lookup never contacts the server.
     */
    @Override
    public AssociationList getCalculatedMembers(boolean fGoToServer) throws MdException
    {
        if(fGoToServer == true)
        {
            CalculatedMembers = getAssociatedObjects("OwningHierarchy-CalculatedMembers", "CalculatedMembers", false, "010*00", this);
        }
        else if(CalculatedMembers == null)
        {
            CalculatedMembers = new AssociationList("OwningHierarchy-CalculatedMembers", "CalculatedMembers", false, "010*00", this);
        }

        if(CalculatedMembers != null && CalculatedMembers.getAssociationType() == null)
        {
            CalculatedMembers.setAssociationType("OwningHierarchy-CalculatedMembers");
            CalculatedMembers.setIsPredAssoc(false);
            CalculatedMembers.setParent(this);
            CalculatedMembers.setProperties("010*00");
        }

        return CalculatedMembers;
    }

    /**
     * Boolean variant for Cubes: refetch with replace on true, cached or new empty list on false.
     */
    @Override
    public AssociationList getCubes(boolean fGoToServer) throws MdException
    {
        if(fGoToServer == true)
        {
            Cubes = getAssociatedObjects("Hierarchies-Cubes", "Cubes", false, "0*0*00", this);
        }
        else if(Cubes == null)
        {
            Cubes = new AssociationList("Hierarchies-Cubes", "Cubes", false, "0*0*00", this);
        }

        if(Cubes != null && Cubes.getAssociationType() == null)
        {
            Cubes.setAssociationType("Hierarchies-Cubes");
            Cubes.setIsPredAssoc(false);
            Cubes.setParent(this);
            Cubes.setProperties("0*0*00");
        }

        return Cubes;
    }

    /**
     * Boolean variant for Levels: refetch with replace on true, cached or new empty list on false.
     */
    @Override
    public AssociationList getLevels(boolean fGoToServer) throws MdException
    {
        if(fGoToServer == true)
        {
            Levels = getAssociatedObjects("Hierarchies-Levels", "Levels", false, "0*0*00", this);
        }
        else if(Levels == null)
        {
            Levels = new AssociationList("Hierarchies-Levels", "Levels", false, "0*0*00", this);
        }

        if(Levels != null && Levels.getAssociationType() == null)
        {
            Levels.setAssociationType("Hierarchies-Levels");
            Levels.setIsPredAssoc(false);
            Levels.setParent(this);
            Levels.setProperties("0*0*00");
        }

        return Levels;
    }

    /**
     * Boolean variant for OLAPProperties: refetch with replace on true, cached or new empty list
     * on false.
     */
    @Override
    public AssociationList getOLAPProperties(boolean fGoToServer) throws MdException
    {
        if(fGoToServer == true)
        {
            OLAPProperties = getAssociatedObjects("Hierarchies-OLAPProperties", "OLAPProperties", false, "0*0*00", this);
        }
        else if(OLAPProperties == null)
        {
            OLAPProperties = new AssociationList("Hierarchies-OLAPProperties", "OLAPProperties", false, "0*0*00", this);
        }

        if(OLAPProperties != null && OLAPProperties.getAssociationType() == null)
        {
            OLAPProperties.setAssociationType("Hierarchies-OLAPProperties");
            OLAPProperties.setIsPredAssoc(false);
            OLAPProperties.setParent(this);
            OLAPProperties.setProperties("0*0*00");
        }

        return OLAPProperties;
    }

    /**
     * Boolean variant for RootHierarchyLevels: refetch with replace on true, cached or new empty
     * list on false.
     */
    @Override
    public AssociationList getRootHierarchyLevels(boolean fGoToServer) throws MdException
    {
        if(fGoToServer == true)
        {
            RootHierarchyLevels = getAssociatedObjects("AssociatedHierarchy-RootHierarchyLevel", "RootHierarchyLevel", false, "010100", this);
        }
        else if(RootHierarchyLevels == null)
        {
            RootHierarchyLevels = new AssociationList("AssociatedHierarchy-RootHierarchyLevel", "RootHierarchyLevel", false, "010100", this);
        }

        if(RootHierarchyLevels != null && RootHierarchyLevels.getAssociationType() == null)
        {
            RootHierarchyLevels.setAssociationType("AssociatedHierarchy-RootHierarchyLevel");
            RootHierarchyLevels.setIsPredAssoc(false);
            RootHierarchyLevels.setParent(this);
            RootHierarchyLevels.setProperties("010100");
        }

        return RootHierarchyLevels;
    }

    /**
     * Replaces the NamedSets list, null included; a list without an association type is stamped
     * and then told to update the opposite side, and the owner is marked changed only for certain
     * list states.
     */
    @Override
    public void setNamedSets(AssociationList list)
    {
        NamedSets = list;

        if(NamedSets != null)
        {
            if(NamedSets.getAssociationType() == null)
            {
                NamedSets.setAssociationType("NamedSets-AssociatedHierarchies");
                NamedSets.setIsPredAssoc(true);
                NamedSets.setParent(this);
                NamedSets.setProperties("0*0*00");
                // updateOppositeSideAssn runs only when the type was just stamped, so a list that
                // already carries its type is attached without touching the objects on the other
                // side.
                NamedSets.updateOppositeSideAssn();
            }

            // The owner is marked changed when the list state is nonzero and bit 1 is clear: state
            // 2 marks it (2 & 1 is 0), while state 0 and state 1 do not.
            if((NamedSets.getState() & 1) <= 0 && NamedSets.getState() != 0)
            {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Two-argument form: attaches the list like the one-argument setter, then marks the owner
     * changed whenever state is not 1 and finally gives the list that state.
     */
    @Override
    public void setNamedSets(AssociationList list, int state)
    {
        NamedSets = list;

        if(NamedSets != null)
        {
            if(NamedSets.getAssociationType() == null)
            {
                NamedSets.setAssociationType("NamedSets-AssociatedHierarchies");
                NamedSets.setIsPredAssoc(true);
                NamedSets.setParent(this);
                NamedSets.setProperties("0*0*00");
                NamedSets.updateOppositeSideAssn();
            }
        }

        // The test is on the passed state, not the list: state 0 or 2 marks the owner and queues
        // it, state 1 does not; this happens even when list is null.
        if(state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if(NamedSets != null)
        {
            // The list state is set after the stamping and updateOppositeSideAssn call, so the
            // given state is what the list holds when the method returns.
            NamedSets.setState(state);
        }
    }

    /**
     * Same attach rules as setNamedSets for the OwningDimensions list, with the predecessor flag
     * true and the "110*10" properties.
     */
    @Override
    public void setOwningDimensions(AssociationList list)
    {
        OwningDimensions = list;

        if(OwningDimensions != null)
        {
            if(OwningDimensions.getAssociationType() == null)
            {
                OwningDimensions.setAssociationType("OwningDimension-Hierarchies");
                OwningDimensions.setIsPredAssoc(true);
                OwningDimensions.setParent(this);
                OwningDimensions.setProperties("110*10");
                OwningDimensions.updateOppositeSideAssn();
            }

            if((OwningDimensions.getState() & 1) <= 0 && OwningDimensions.getState() != 0)
            {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Two-argument OwningDimensions setter; the owner is marked changed for any state other than
     * 1, then the list takes that state.
     */
    @Override
    public void setOwningDimensions(AssociationList list, int state)
    {
        OwningDimensions = list;

        if(OwningDimensions != null)
        {
            if(OwningDimensions.getAssociationType() == null)
            {
                OwningDimensions.setAssociationType("OwningDimension-Hierarchies");
                OwningDimensions.setIsPredAssoc(true);
                OwningDimensions.setParent(this);
                OwningDimensions.setProperties("110*10");
                OwningDimensions.updateOppositeSideAssn();
            }
        }

        if(state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if(OwningDimensions != null)
        {
            OwningDimensions.setState(state);
        }
    }

    /**
     * Makes inObject the owning dimension at index 0, creating the list without a server call when
     * none exists; unlike the list setters this always marks the object changed.
     */
    @Override
    public void setOwningDimension(Dimension inObject)
    {
        if(OwningDimensions == null)
        {
            OwningDimensions = new AssociationList("OwningDimension-Hierarchies", "OwningDimension", true, "110*10", this);
        }

        // When exactly one dimension is already held it is removed first, so set(0, ...) places
        // the new one at index 0 instead of alongside it.
        if(OwningDimensions.size() == 1)
        {
            OwningDimensions.removeElementAt(0);
        }

        // The opposite side is updated after the element is placed, so the change reaches the
        // dimension side of the association for the new entry.
        OwningDimensions.set(0, inObject);
        OwningDimensions.updateOppositeSideAssn();

        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Attaches a CalculatedMembers list, stamping and linking the opposite side only when it has
     * no type, and marks the owner changed for a nonzero list state with bit 1 clear.
     */
    @Override
    public void setCalculatedMembers(AssociationList list)
    {
        CalculatedMembers = list;

        if(CalculatedMembers != null)
        {
            if(CalculatedMembers.getAssociationType() == null)
            {
                CalculatedMembers.setAssociationType("OwningHierarchy-CalculatedMembers");
                CalculatedMembers.setIsPredAssoc(false);
                CalculatedMembers.setParent(this);
                CalculatedMembers.setProperties("010*00");
                CalculatedMembers.updateOppositeSideAssn();
            }

            if((CalculatedMembers.getState() & 1) <= 0 && CalculatedMembers.getState() != 0)
            {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Two-argument CalculatedMembers setter: owner marked changed for any state other than 1, then
     * the list takes the given state.
     */
    @Override
    public void setCalculatedMembers(AssociationList list, int state)
    {
        CalculatedMembers = list;

        if(CalculatedMembers != null)
        {
            if(CalculatedMembers.getAssociationType() == null)
            {
                CalculatedMembers.setAssociationType("OwningHierarchy-CalculatedMembers");
                CalculatedMembers.setIsPredAssoc(false);
                CalculatedMembers.setParent(this);
                CalculatedMembers.setProperties("010*00");
                CalculatedMembers.updateOppositeSideAssn();
            }
        }

        if(state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if(CalculatedMembers != null)
        {
            CalculatedMembers.setState(state);
        }
    }

    /**
     * Attaches a Cubes list under the same stamping and marking rules as setNamedSets, with the
     * predecessor flag false.
     */
    @Override
    public void setCubes(AssociationList list)
    {
        Cubes = list;

        if(Cubes != null)
        {
            if(Cubes.getAssociationType() == null)
            {
                Cubes.setAssociationType("Hierarchies-Cubes");
                Cubes.setIsPredAssoc(false);
                Cubes.setParent(this);
                Cubes.setProperties("0*0*00");
                Cubes.updateOppositeSideAssn();
            }

            if((Cubes.getState() & 1) <= 0 && Cubes.getState() != 0)
            {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Two-argument Cubes setter: state 2 marks the owner and is then stored on the list; state 1
     * only stores it.
     */
    @Override
    public void setCubes(AssociationList list, int state)
    {
        Cubes = list;

        if(Cubes != null)
        {
            if(Cubes.getAssociationType() == null)
            {
                Cubes.setAssociationType("Hierarchies-Cubes");
                Cubes.setIsPredAssoc(false);
                Cubes.setParent(this);
                Cubes.setProperties("0*0*00");
                Cubes.updateOppositeSideAssn();
            }
        }

        if(state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if(Cubes != null)
        {
            Cubes.setState(state);
        }
    }

    /**
     * Attaches a Levels list under the same stamping and marking rules as setNamedSets, with the
     * predecessor flag false.
     */
    @Override
    public void setLevels(AssociationList list)
    {
        Levels = list;

        if(Levels != null)
        {
            if(Levels.getAssociationType() == null)
            {
                Levels.setAssociationType("Hierarchies-Levels");
                Levels.setIsPredAssoc(false);
                Levels.setParent(this);
                Levels.setProperties("0*0*00");
                Levels.updateOppositeSideAssn();
            }

            if((Levels.getState() & 1) <= 0 && Levels.getState() != 0)
            {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Two-argument Levels setter: owner marked changed unless state is 1, then the list takes that
     * state.
     */
    @Override
    public void setLevels(AssociationList list, int state)
    {
        Levels = list;

        if(Levels != null)
        {
            if(Levels.getAssociationType() == null)
            {
                Levels.setAssociationType("Hierarchies-Levels");
                Levels.setIsPredAssoc(false);
                Levels.setParent(this);
                Levels.setProperties("0*0*00");
                Levels.updateOppositeSideAssn();
            }
        }

        if(state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if(Levels != null)
        {
            Levels.setState(state);
        }
    }

    /**
     * Attaches an OLAPProperties list under the same stamping and marking rules as setNamedSets.
     */
    @Override
    public void setOLAPProperties(AssociationList list)
    {
        OLAPProperties = list;

        if(OLAPProperties != null)
        {
            if(OLAPProperties.getAssociationType() == null)
            {
                OLAPProperties.setAssociationType("Hierarchies-OLAPProperties");
                OLAPProperties.setIsPredAssoc(false);
                OLAPProperties.setParent(this);
                OLAPProperties.setProperties("0*0*00");
                OLAPProperties.updateOppositeSideAssn();
            }

            if((OLAPProperties.getState() & 1) <= 0 && OLAPProperties.getState() != 0)
            {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Two-argument OLAPProperties setter: owner marked changed unless state is 1, then the list
     * takes that state.
     */
    @Override
    public void setOLAPProperties(AssociationList list, int state)
    {
        OLAPProperties = list;

        if(OLAPProperties != null)
        {
            if(OLAPProperties.getAssociationType() == null)
            {
                OLAPProperties.setAssociationType("Hierarchies-OLAPProperties");
                OLAPProperties.setIsPredAssoc(false);
                OLAPProperties.setParent(this);
                OLAPProperties.setProperties("0*0*00");
                OLAPProperties.updateOppositeSideAssn();
            }
        }

        if(state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if(OLAPProperties != null)
        {
            OLAPProperties.setState(state);
        }
    }

    /**
     * Attaches a RootHierarchyLevels list, stamped with the "010100" properties when it lacks a
     * type, under the same marking rule as setNamedSets.
     */
    @Override
    public void setRootHierarchyLevels(AssociationList list)
    {
        RootHierarchyLevels = list;

        if(RootHierarchyLevels != null)
        {
            if(RootHierarchyLevels.getAssociationType() == null)
            {
                RootHierarchyLevels.setAssociationType("AssociatedHierarchy-RootHierarchyLevel");
                RootHierarchyLevels.setIsPredAssoc(false);
                RootHierarchyLevels.setParent(this);
                RootHierarchyLevels.setProperties("010100");
                RootHierarchyLevels.updateOppositeSideAssn();
            }

            if((RootHierarchyLevels.getState() & 1) <= 0 && RootHierarchyLevels.getState() != 0)
            {
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Two-argument RootHierarchyLevels setter: owner marked changed unless state is 1, then the
     * list takes that state.
     */
    @Override
    public void setRootHierarchyLevels(AssociationList list, int state)
    {
        RootHierarchyLevels = list;

        if(RootHierarchyLevels != null)
        {
            if(RootHierarchyLevels.getAssociationType() == null)
            {
                RootHierarchyLevels.setAssociationType("AssociatedHierarchy-RootHierarchyLevel");
                RootHierarchyLevels.setIsPredAssoc(false);
                RootHierarchyLevels.setParent(this);
                RootHierarchyLevels.setProperties("010100");
                RootHierarchyLevels.updateOppositeSideAssn();
            }
        }

        if(state != 1)
        {
            setState(1);
            addElementToChangeList(this);
        }

        if(RootHierarchyLevels != null)
        {
            RootHierarchyLevels.setState(state);
        }
    }

    /**
     * Single-object form for the root level: creates the list locally when absent, swaps out an
     * existing single entry, places inObject at index 0, updates the opposite side and always
     * marks the object changed.
     */
    @Override
    public void setRootHierarchyLevel(HierarchyLevel inObject)
    {
        if(RootHierarchyLevels == null)
        {
            RootHierarchyLevels = new AssociationList("AssociatedHierarchy-RootHierarchyLevel", "RootHierarchyLevel", false, "010100", this);
        }

        if(RootHierarchyLevels.size() == 1)
        {
            RootHierarchyLevels.removeElementAt(0);
        }

        RootHierarchyLevels.set(0, inObject);
        RootHierarchyLevels.updateOppositeSideAssn();

        setState(1);
        addElementToChangeList(this);
    }
    
        //Attributes
        protected double Cardinality = 0;
        /**
         * State fields start at 0, which resetStates leaves at 0 and getUpdatedAttrs does not
         * report, so an attribute that was never set stays out of the update map.
         */
        protected int CardinalityState = 0;
        
        /**
         * String attributes start as the empty string rather than null, so getAttrs returns "" for
         * them until a setter stores something else.
         */
        protected String UniqueName = "";
        protected int UniqueNameState = 0;
        /**
         * Constant limits are instance fields, not static, and are returned only by their
         * MaxLength getters.
         */
        protected final int UniqueNameMaxLength = 256;
        
        protected String DefaultMember = "";
        protected int DefaultMemberState = 0;
        protected final int DefaultMemberMaxLength = 64;
        
        protected String AllMember = "";
        protected int AllMemberState = 0;
        protected final int AllMemberMaxLength = 64;
        
        //Associations
        protected AssociationList NamedSets;
        /**
         * Association fields stay null until a getter fetches or creates the list or a setter
         * assigns one, which is why resetStates and getPopulatedAssocs check for null before using
         * them.
         */
        protected AssociationList OwningDimensions;
        protected AssociationList CalculatedMembers;
        protected AssociationList Cubes;
        protected AssociationList Levels;
        protected AssociationList OLAPProperties;
        protected AssociationList RootHierarchyLevels;
        
}
