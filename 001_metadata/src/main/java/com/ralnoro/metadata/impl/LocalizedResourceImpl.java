/*
 * Holds a localized resource: a string Value, an int IsURL flag and a LocaleID string. It also
 * holds the LocalizedObjects association, on top of the attributes and association lists inherited
 * from SecondaryTypeImpl. Each attribute has a parallel int state; setters store value and state,
 * and when bit 1 of the state is set they mark the whole object dirty with setState(1) and
 * addElementToChangeList(this). getAttrs, getUpdatedAttrs and getAttrsStates turn attributes into
 * string-keyed maps that setAttrs reads back by the same keys, while association lists are exposed
 * by name through the map methods and two name switches. LocalizedObjects is loaded lazily through
 * getAssociatedObjects and merged with in-memory edits when the list asks to go back to the
 * server, and resetStates moves touched attributes to state 2 and the object to state 0.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.LocalizedResource;
import com.ralnoro.metadata.LocalizedType;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Adds three attributes and one association to the inherited members; every map and name switch
 * below lists the inherited attributes and associations by hand, so a member added to the base
 * type has to be added to each of them.
 */
@Deprecated
public class LocalizedResourceImpl extends SecondaryTypeImpl implements LocalizedResource {

    // start attribute definitions
    protected String Value = "";
    /**
     * State of Value: 0 until something sets it (resetStates leaves 0 alone), 1 is what the
     * one-argument setter writes and what getUpdatedAttrs reports, and resetStates turns any other
     * nonzero value into 2.
     */
    protected int ValueState = 0;
    /**
     * Must stay equal to the literal returned by getValueMaxLength, which does not read this
     * field.
     */
    protected final int ValueMaxLength = 256;

    /**
     * Kept as an int; the string setters parse it, so "1" becomes 1 and null or "" becomes 0.
     */
    protected int IsURL = 0;
    protected int IsURLState = 0;

    protected String LocaleID = "";
    protected int LocaleIDState = 0;
    /**
     * Must stay equal to the literal returned by getLocaleIDMaxLength, which does not read this
     * field.
     */
    protected final int LocaleIDMaxLength = 8;

    // end attribute definitions

    // start association definitions
    protected AssociationList LocalizedObjects;

    // end association definitions

    /** initialize the association of the object */
    public void initializeRequiredObjects() {
        // start initializing required objects

        super.initializeRequiredObjects();
        // super runs first so the inherited entries are already in requiredObjects before this
        // class's association is appended.
        requiredObjects.add("LocalizedObjects");

        // end initializing required objects
    }

    /** initialize the pred association of the object */
    public void initializePredObjects() {
        // This class adds no predecessor associations of its own, so only the inherited set-up
        // runs.
        super.initializePredObjects();
    }

    /** reset state for the object */
    public void resetStates()

    {
        // reset state for base object
        super.resetStates();

        // start resetting states for attributes

        if (ValueState != 0) {
            // Only touched attributes change: any nonzero state becomes 2 and 0 stays 0, so Value
            // at 1 and LocaleID at 0 end as 2 and 0.
            setValueState(2);
        }
        if (IsURLState != 0) {
            setIsURLState(2);
        }
        if (LocaleIDState != 0) {
            setLocaleIDState(2);
        }

        // end resetting states for attributes

        // start resetting states for associations

        if (LocalizedObjects != null) {
            // A list that was never loaded or set is still null and is skipped; a loaded one is
            // reset through its own resetState with 1 and true.
            LocalizedObjects.resetState(1, true);
        }

        // end resetting states for associations

        // reset self state
        setState(0);
    }

    /* return attrs for the object from base object and this object attributes */
    public Map<String, String> getAttrs() {
        // get attributes for base object

        MapPool.instance();
        // The map comes from MapPool rather than a new HashMap, and every attribute key is written
        // even when its value is still the empty default.
        Map<String, String> attribute_map = MapPool.getMap();

        // attributes for base Object
        attribute_map.put("Name", m_strName);
        attribute_map.put("Desc", m_strDesc);
        attribute_map.put("Id", m_strFQID);
        attribute_map.put("MetadataCreated", m_strMetadataCreated);
        attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
        attribute_map.put("LockedBy", LockedBy);
        attribute_map.put("ChangeState", ChangeState);
        // Double.toString always renders a decimal point, so a version of 2 is sent as "2.0".
        attribute_map.put("UsageVersion", Double.toString(UsageVersion));

        attribute_map.put("Value", Value);
        // IsURL goes out as text through Converter.toString and comes back in setAttrs through
        // setIsURL(String, int), which parses it with Integer.parseInt.
        attribute_map.put("IsURL", Converter.toString(IsURL));
        attribute_map.put("LocaleID", LocaleID);

        return attribute_map;
    }

    /* set attrs for the object to base object and this object attributes */
    public void setAttrs(Map<String, MdObjectAttribute> attrMap) {
        // set attributes for base object
        MdObjectAttribute name = attrMap.get("Name");
        if (name != null) {
            // Each key is optional: a missing entry leaves that field and its state untouched, and
            // the entry's own state is passed on, so only states with bit 1 set mark the object
            // dirty.
            setName(name.getAttributeValue(), name.getAttributeState());
        }
        name = null;
        MdObjectAttribute desc = attrMap.get("Desc");
        if (desc != null) {
            setDesc(desc.getAttributeValue(), desc.getAttributeState());
        }
        desc = null;
        MdObjectAttribute id = attrMap.get("Id");
        if (id != null) {
            // Id is accepted here even though getUpdatedAttrs never emits it.
            setId(id.getAttributeValue(), id.getAttributeState());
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

        MdObjectAttribute ValueAttr = attrMap.get("Value");
        if (ValueAttr != null) {
            // The attributes of this class go through the two-argument setters below, which store
            // the value and copy the given state unchanged.
            setValue(ValueAttr.getAttributeValue(),ValueAttr.getAttributeState());
        }
        ValueAttr = null;
        MdObjectAttribute IsURLAttr = attrMap.get("IsURL");
        if (IsURLAttr != null) {
            // A value Integer.parseInt rejects, such as "yes", throws NumberFormatException here,
            // so LocaleID after it is not applied either.
            setIsURL(IsURLAttr.getAttributeValue(),IsURLAttr.getAttributeState());
        }
        IsURLAttr = null;
        MdObjectAttribute LocaleIDAttr = attrMap.get("LocaleID");
        if (LocaleIDAttr != null) {
            setLocaleID(LocaleIDAttr.getAttributeValue(),LocaleIDAttr.getAttributeState());
        }
        LocaleIDAttr = null;
    }

    /* return updated attrs for the object from base object and this object attributes */
    public Map<String, String> getUpdatedAttrs() {
        // get attributes for base object

        MapPool.instance();
        // Only attributes whose state is exactly 1 are included, so a state of 3 is left out even
        // though the setters treat it as a change; Id, MetadataCreated and MetadataUpdated are
        // never written, so with only Value at state 1 the map holds one entry.
        Map<String, String> attribute_map = MapPool.getMap();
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
            attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        }

        // attributes for Resource
        if (ValueState == 1) {
            attribute_map.put("Value", Value);
        }
        if (IsURLState == 1) {
            attribute_map.put("IsURL", Converter.toString(IsURL));
        }
        if (LocaleIDState == 1) {
            attribute_map.put("LocaleID", LocaleID);
        }

        return attribute_map;
    }

    /* return all attrs states for the object from base object and this object attributes */
    public Map<String, Integer> getAttrsStates() {
        // get attribute states for base object
        MapPool.instance();
        // Uses the same keys as getAttrs so the two maps can be matched key by key.
        Map<String, Integer> attribute_map = MapPool.getMap();

        attribute_map.put("Name", Converter.toInteger(m_strNameState));
        attribute_map.put("Desc", Converter.toInteger(m_strDescState));
        // Id is always reported as 2, whatever state setId stored.
        attribute_map.put("Id", Converter.toInteger(2));
        attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
        attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
        attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
        attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));

        // attributes for Resource
        attribute_map.put("Value", Converter.toInteger(ValueState));
        attribute_map.put("IsURL", Converter.toInteger(IsURLState));
        attribute_map.put("LocaleID", Converter.toInteger(LocaleIDState));

        return attribute_map;
    }

    /* return all associations for the object from base object and this object associations */
    public Map<String, AssociationList> getAssocs() {
        // get associations for base object
        MapPool.instance();
        // Every association is put, null or not, so callers must handle null values.
        Map<String, AssociationList> association_map = MapPool.getMap();

        // Lists are read straight from the fields rather than through the lazy getters, so lists
        // not yet loaded appear as null.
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
        // The key is the singular LocalizedObject while the field is plural; the two name-switch
        // methods accept the same singular key.
        association_map.put("LocalizedObject", LocalizedObjects);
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
    
    /* return populated associations for the object from base object and this object associations */
    public Map<String, AssociationList> getPopulatedAssocs() {
        // get associations for base object
        MapPool.instance();
        // Same keys as getAssocs, but null lists are left out, so only associations already loaded
        // or set appear.
        Map<String, AssociationList> association_map = MapPool.getMap();
        if(Changes != null) {
        association_map.put("Changes", Changes);
        }
        if(CustomAssociations != null) {
        association_map.put("CustomAssociations", CustomAssociations);
        }
        if(Keywords != null) {
        association_map.put("Keywords", Keywords);
        }
        if(Notes != null) {
        association_map.put("Notes", Notes);
        }
        if(Prompts != null) {
        association_map.put("Prompts", Prompts);
        }
        if(ReferencedObjects != null) {
        association_map.put("ReferencedObjects", ReferencedObjects);
        }
        if(TargetTransformations != null) {
        association_map.put("TargetTransformations", TargetTransformations);
        }
        if(TSObjectNamespaces != null) {
        association_map.put("TSObjectNamespace", TSObjectNamespaces);
        }
        if(UsingPrototypes != null) {
        association_map.put("UsingPrototype", UsingPrototypes);
        }
        if(AccessControls != null) {
        association_map.put("AccessControls", AccessControls);
        }
        if(Documents != null) {
        association_map.put("Documents", Documents);
        }
        if(Extensions != null) {
        association_map.put("Extensions", Extensions);
        }
        if(ExternalIdentities != null) {
        association_map.put("ExternalIdentities", ExternalIdentities);
        }
        if(Groups != null) {
        association_map.put("Groups", Groups);
        }
        if(Implementors != null) {
        association_map.put("Implementors", Implementors);
        }
        if(LocalizedAttributes != null) {
        association_map.put("LocalizedAttributes", LocalizedAttributes);
        }
        if(LocalizedObjects != null) {
        association_map.put("LocalizedObject", LocalizedObjects);
        }
        if(PrimaryPropertyGroups != null) {
        association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
        }
        if(Properties != null) {
        association_map.put("Properties", Properties);
        }
        if(PropertySets != null) {
        association_map.put("PropertySets", PropertySets);
        }
        if(ResponsibleParties != null) {
        association_map.put("ResponsibleParties", ResponsibleParties);
        }
        if(SourceTransformations != null) {
        association_map.put("SourceTransformations", SourceTransformations);
        }
        if(SpecSourceTransformations != null) {
        association_map.put("SpecSourceTransformations", SpecSourceTransformations);
        }
        if(SpecTargetTransformations != null) {
        association_map.put("SpecTargetTransformations", SpecTargetTransformations);
        }
        if(Timestamps != null) {
        association_map.put("Timestamps", Timestamps);
        }
        if(Trees != null) {
        association_map.put("Trees", Trees);
        }
        if(UsedByPrototypes != null) {
        association_map.put("UsedByPrototypes", UsedByPrototypes);
        }
        if(Variables != null) {
        association_map.put("Variables", Variables);
        }
        return association_map;
    }

   
    /**
     * Routes a list to its typed setter by the list's own association name; inList must be
     * non-null because its name is read first, and a name with no match is only logged, leaving
     * every list unchanged.
     */
    public void setMdObjectAssociation(AssociationList inList) {

        String associationName = inList.getAssociationName();

        if(associationName.equals("Changes")) {
            setChanges(inList);
        } else if(associationName.equals("CustomAssociations")) {
            setCustomAssociations(inList);
        } else if(associationName.equals("Keywords")) {
            setKeywords(inList);
        } else if(associationName.equals("Notes")) {
            setNotes(inList);
        } else if(associationName.equals("Prompts")) {
            setPrompts(inList);
        } else if(associationName.equals("ReferencedObjects")) {
            setReferencedObjects(inList);
        } else if(associationName.equals("TargetTransformations")) {
            setTargetTransformations(inList);
        } else if(associationName.equals("TSObjectNamespace")) {
            setTSObjectNamespaces(inList);
        } else if(associationName.equals("UsingPrototype")) {
            setUsingPrototypes(inList);
        } else if(associationName.equals("AccessControls")) {
            setAccessControls(inList);
        } else if(associationName.equals("Documents")) {
            setDocuments(inList);
        } else if(associationName.equals("Extensions")) {
            setExtensions(inList);
        } else if(associationName.equals("ExternalIdentities")) {
            setExternalIdentities(inList);
        } else if(associationName.equals("Groups")) {
            setGroups(inList);
        } else if(associationName.equals("Implementors")) {
            setImplementors(inList);
        } else if(associationName.equals("LocalizedAttributes")) {
            setLocalizedAttributes(inList);
        } else if(associationName.equals("LocalizedObject")) {
            // Goes through the one-argument setLocalizedObjects, which marks this object dirty
            // only for some list states.
            setLocalizedObjects(inList);
        } else if(associationName.equals("PrimaryPropertyGroup")) {
            setPrimaryPropertyGroups(inList);
        } else if(associationName.equals("Properties")) {
            setProperties(inList);
        } else if(associationName.equals("PropertySets")) {
            setPropertySets(inList);
        } else if(associationName.equals("ResponsibleParties")) {
            setResponsibleParties(inList);
        } else if(associationName.equals("SourceTransformations")) {
            setSourceTransformations(inList);
        } else if(associationName.equals("SpecSourceTransformations")) {
            setSpecSourceTransformations(inList);
        } else if(associationName.equals("SpecTargetTransformations")) {
            setSpecTargetTransformations(inList);
        } else if(associationName.equals("Timestamps")) {
            setTimestamps(inList);
        } else if(associationName.equals("Trees")) {
            setTrees(inList);
        } else if(associationName.equals("UsedByPrototypes")) {
            setUsedByPrototypes(inList);
        } else if(associationName.equals("Variables")) {
            setVariables(inList);
        } else {
            // Unknown names do not throw; the call only prints this line.
            Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        }
    }


    /**
     * Every branch passes false, so no server fetch happens here; for LocalizedObject this creates
     * an empty list when none exists yet.
     */
    public AssociationList getMdObjectAssociation(String associationName) throws MdException {

        if(associationName.equals("Changes")) {
            // getChanges and the other getters outside LocalizedObject are inherited; only the
            // LocalizedObject branch calls a getter defined in this class.
            return getChanges(false);
        } else if(associationName.equals("CustomAssociations")) {
            return getCustomAssociations(false);
        } else if(associationName.equals("Keywords")) {
            return getKeywords(false);
        } else if(associationName.equals("Notes")) {
            return getNotes(false);
        } else if(associationName.equals("Prompts")) {
            return getPrompts(false);
        } else if(associationName.equals("ReferencedObjects")) {
            return getReferencedObjects(false);
        } else if(associationName.equals("TargetTransformations")) {
            return getTargetTransformations(false);
        } else if(associationName.equals("TSObjectNamespace")) {
            return getTSObjectNamespaces(false);
        } else if(associationName.equals("UsingPrototype")) {
            return getUsingPrototypes(false);
        } else if(associationName.equals("AccessControls")) {
            return getAccessControls(false);
        } else if(associationName.equals("Documents")) {
            return getDocuments(false);
        } else if(associationName.equals("Extensions")) {
            return getExtensions(false);
        } else if(associationName.equals("ExternalIdentities")) {
            return getExternalIdentities(false);
        } else if(associationName.equals("Groups")) {
            return getGroups(false);
        } else if(associationName.equals("Implementors")) {
            return getImplementors(false);
        } else if(associationName.equals("LocalizedAttributes")) {
            return getLocalizedAttributes(false);
        } else if(associationName.equals("LocalizedObject")) {
            return getLocalizedObjects(false);
        } else if(associationName.equals("PrimaryPropertyGroup")) {
            return getPrimaryPropertyGroups(false);
        } else if(associationName.equals("Properties")) {
            return getProperties(false);
        } else if(associationName.equals("PropertySets")) {
            return getPropertySets(false);
        } else if(associationName.equals("ResponsibleParties")) {
            return getResponsibleParties(false);
        } else if(associationName.equals("SourceTransformations")) {
            return getSourceTransformations(false);
        } else if(associationName.equals("SpecSourceTransformations")) {
            return getSpecSourceTransformations(false);
        } else if(associationName.equals("SpecTargetTransformations")) {
            return getSpecTargetTransformations(false);
        } else if(associationName.equals("Timestamps")) {
            return getTimestamps(false);
        } else if(associationName.equals("Trees")) {
            return getTrees(false);
        } else if(associationName.equals("UsedByPrototypes")) {
            return getUsedByPrototypes(false);
        } else if(associationName.equals("Variables")) {
            return getVariables(false);
        } else {
            Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        }
        // An unknown name is logged and ends here with null rather than an exception.
        return null;

    }


    /* return associations for the object from base object and this object associations */
    public Map<String, AssociationList> getAssocsWA() {
        // get associations for base object
        MapPool.instance();
        // Same lists as getAssocs, but keyed by plural field-style names such as LocalizedObjects
        // and TSObjectNamespaces, which are not the names the two switch methods accept.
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
        association_map.put("LocalizedObjects", LocalizedObjects);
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

    // start methods for attributes

    /**
     * @return String
     */
    public String getValue() {
        // this is to populate attribute
        populateAttributes(ValueState);
        // populateAttributes is handed this attribute's state before the field is read; each
        // attribute getter below follows the same pattern.
        return Value;
    }

    /**
     * @return int
     */
    public int getValueState() {
        return ValueState;
    }

    /**
     * @return int
     */
    public int getValueMaxLength() {

        // Returns the literal instead of ValueMaxLength, so a change to one needs the same change
        // to the other.
        return 256;
    }

    /**
     * @return int
     */
    public int getIsURL() {
        // this is to populate attribute
        populateAttributes(IsURLState);
        return IsURL;
    }

    /**
     * @return int
     */
    public int getIsURLState() {
        return IsURLState;
    }

    /**
     * @return String
     */
    public String getLocaleID() {
        // this is to populate attribute
        populateAttributes(LocaleIDState);
        return LocaleID;
    }

    /**
     * @return int
     */
    public int getLocaleIDState() {
        return LocaleIDState;
    }

    /**
     * @return int
     */
    public int getLocaleIDMaxLength() {

        // Returns the literal instead of LocaleIDMaxLength, so the two must be changed together.
        return 8;
    }

    // ===============Sets=================

    /**
     * Sets Value with the updated state
     * 
     * @param inValue String
     */
    public void setValue(String inValue) {
        this.Value = inValue;
        // The one-argument form always records state 1 and marks the object dirty, whatever the
        // new value is.
        this.setValueState(1);
        this.setState(1);
        addElementToChangeList(this);
    }

    /**
     * Sets Value with a specific state
     * 
     * @param inValue String
     * @param state int
     */
    public void setValue(String inValue, int state) {
        this.Value = inValue;
        // The given state is stored as is, but only an odd state marks the object dirty: 1 or 3
        // do, 0 or 2 do not, so a value set with state 2 records no change.
        this.setValueState(state);
       
        if ((state & 1) > 0) {

            this.setState(1);
            addElementToChangeList(this);
        }

    }

    /**
     * Sets ValueState
     * 
     * @param state int
     */
    public void setValueState(int state) {
        // Touches only the attribute state, never the object state or the change list.
        this.ValueState = state;
    }

    /**
     * Sets IsURL with the updated state
     * 
     * @param inIsURL int
     */
    public void setIsURL(int inIsURL) {
        this.IsURL = inIsURL;
        this.setIsURLState(1);
        this.setState(1);
        addElementToChangeList(this);
    }

    /**
     * Sets IsURL with a specific state
     * 
     * @param inIsURL int
     * @param state int
     */
    public void setIsURL(int inIsURL, int state) {
        this.IsURL = inIsURL;
        this.setIsURLState(state);
       
        if ((state & 1) > 0) {

            this.setState(1);
            addElementToChangeList(this);
        }

    }

    /**
     * Sets IsURL from its string form with the updated state; null or empty gives 0
     * 
     * @param inIsURL String
     */
    public void setIsURL(String inIsURL) {
                // null or "" gives 0 and "1" gives 1; input Integer.parseInt rejects throws before
                // the state or the change list are touched.
                if (inIsURL  != null  && inIsURL.length()> 0 ) {
                   this.IsURL  = Integer.parseInt(inIsURL);
               } else {
                   this.IsURL  = 0;
               }
                 
                this.setIsURLState(1);
        this.setState(1);
        addElementToChangeList(this);
    }

    /**
     * Sets IsURL from its string form with a specific state; null or empty gives 0
     * 
     * @param inIsURL String
     * @param state int
     */
    public void setIsURL(String inIsURL, int state) {
              // Same parsing as the one-argument form; on a parse error neither the value nor the
              // given state is stored.
              if (inIsURL  != null  && inIsURL.length()> 0 ) {
                   this.IsURL  = Integer.parseInt(inIsURL);
               } else {
                   this.IsURL  = 0;
               }
               this.setIsURLState(state);
       
        if ((state & 1) > 0) {

            this.setState(1);
            addElementToChangeList(this);
        }

    }

    /**
     * Sets IsURLState
     * 
     * @param state int
     */
    public void setIsURLState(int state) {
        this.IsURLState = state;
    }

    /**
     * Sets LocaleID with the updated state
     * 
     * @param inLocaleID String
     */
    public void setLocaleID(String inLocaleID) {
        this.LocaleID = inLocaleID;
        this.setLocaleIDState(1);
        this.setState(1);
        addElementToChangeList(this);
    }

    /**
     * Sets LocaleID with a specific state
     * 
     * @param inLocaleID String
     * @param state int
     */
    public void setLocaleID(String inLocaleID, int state) {
        this.LocaleID = inLocaleID;
        this.setLocaleIDState(state);
       
        // Same odd-state rule as setValue: state 2 stores the locale silently, state 1 or 3 also
        // marks the object dirty.
        if ((state & 1) > 0) {

            this.setState(1);
            addElementToChangeList(this);
        }

    }

    /**
     * Sets LocaleIDState
     * 
     * @param state int
     */
    public void setLocaleIDState(int state) {
        this.LocaleIDState = state;
    }

    // end methods for attributes
    // start methods for associations
 

    /**
     * Gets the Localized objects, refreshing them from the server when the list asks for it.
     * 
     * @return com.ralnoro.metadata.AssociationList
     * @throws MdException
     */
    public AssociationList getLocalizedObjects() throws MdException {
        // First access loads the list through getAssociatedObjects with the type, role name, pred
        // flag and property string that every other branch below repeats.
        if (LocalizedObjects == null) {
            LocalizedObjects = getAssociatedObjects("Resources-LocalizedObject", "LocalizedObject", false, "0*1101", this);
        } else if (LocalizedObjects.isGoToServerForAssoc()) {
            // merge the server list into the in-memory list, walking backwards to keep server order
            AssociationList tempList = LocalizedObjects;
            // The fresh server list replaces the field for the loop, while tempList keeps the
            // in-memory list so local additions and deletions survive the merge.
            LocalizedObjects = getAssociatedObjects("Resources-LocalizedObject", "LocalizedObject", false, "0*1101", this);
            // Walking from the end and inserting at index 0 keeps server order: memory [B, X] and
            // server [A, B] give [B, X] after B, then [A, B, X] after A.
            for(int i=LocalizedObjects.size()-1;i>=0;i--){
                // Each element is cast to CMetadata so its FQID can be checked against the list's
                // deleted items.
                CMetadata lObject = (CMetadata) LocalizedObjects.get(i);
                // known item: move it to the front to follow server order
                if(tempList.contains(lObject)) {
                    tempList.removeElement(lObject,false);
                    tempList.insertElementAt(lObject, 0,false);
                } else if(tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID())){
                    // new item not deleted locally: add it
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            // The merged in-memory list is what is kept, so items the server no longer returns,
            // such as X above, remain after the server items.
            LocalizedObjects = tempList;
            LocalizedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
            
        }
        
        // A list without an association type gets the same type, pred flag, parent and properties
        // the loader uses, so lists built without them carry the same settings.
        if (LocalizedObjects != null && LocalizedObjects.getAssociationType() == null) {
            LocalizedObjects.setAssociationType("Resources-LocalizedObject");
            LocalizedObjects.setIsPredAssoc(false);
            LocalizedObjects.setParent(this);
            LocalizedObjects.setProperties("0*1101");
        }
        return LocalizedObjects;
    }

    /**
     * Gets the first Localized object (cast to Localized type). 
     * 
     * @return com.ralnoro.metadata.LocalizedType
     * @throws MdException
     */
    public LocalizedType getLocalizedObject() throws MdException {
        // Repeats the load and merge of the no-argument getLocalizedObjects exactly, then returns
        // only the first element.
        if (LocalizedObjects == null) {
            LocalizedObjects = getAssociatedObjects("Resources-LocalizedObject", "LocalizedObject", false, "0*1101", this);
        } else if (LocalizedObjects.isGoToServerForAssoc()) {
            // merge the server list into the in-memory list, walking backwards to keep server order
            AssociationList tempList = LocalizedObjects;
            LocalizedObjects = getAssociatedObjects("Resources-LocalizedObject", "LocalizedObject", false, "0*1101", this);
            for(int i=LocalizedObjects.size()-1;i>=0;i--){
                // The cast to CMetadata gives access to getFQID for the deleted-items check.
                CMetadata lObject = (CMetadata) LocalizedObjects.get(i);
                // known item: move it to the front to follow server order
                if(tempList.contains(lObject)) {
                    tempList.removeElement(lObject,false);
                    tempList.insertElementAt(lObject, 0,false);
                } else if(tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID())){
                    // new item not deleted locally: add it
                    tempList.insertElementAt(lObject, 0, false);
                }
            }

            LocalizedObjects = tempList;
            LocalizedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
            
        }
        
        if (LocalizedObjects != null && LocalizedObjects.getAssociationType() == null) {
            LocalizedObjects.setAssociationType("Resources-LocalizedObject");
            LocalizedObjects.setIsPredAssoc(false);
            LocalizedObjects.setParent(this);
            LocalizedObjects.setProperties("0*1101");
        }
        // An empty list gives null; otherwise element 0 is cast to LocalizedType, so an element of
        // another type throws ClassCastException.
        if(LocalizedObjects.size()==0){
            return null;
        }
        return (LocalizedType)LocalizedObjects.get(0);
    }
    
    /** 
     * Gets the Localized objects. 
     * 
     * @param fGoToServer if true will fetch from Server.
     * 
     * @return LocalizedObjects, AssociationList of Localized objects.
     * 
     * @throws MdException
     */
    public AssociationList getLocalizedObjects(boolean fGoToServer) throws MdException {
        // true always replaces the list with a fresh server fetch, dropping in-memory changes
        // without the merge the no-argument getter does; false never contacts the server.
        if (fGoToServer) {
            LocalizedObjects = getAssociatedObjects("Resources-LocalizedObject", "LocalizedObject", false, "0*1101", this);
        } else if(LocalizedObjects == null) {
			// Without a fetch, a missing list is created empty so this branch never leaves the
			// field null.
			LocalizedObjects = new AssociationList("Resources-LocalizedObject", "LocalizedObject",false, "0*1101", this);
        }
            
        if (LocalizedObjects != null && LocalizedObjects.getAssociationType() == null) {
            LocalizedObjects.setAssociationType("Resources-LocalizedObject");
            LocalizedObjects.setIsPredAssoc(false);
            LocalizedObjects.setParent(this);
            LocalizedObjects.setProperties("0*1101");
        }
        return LocalizedObjects;  
    }

    /**
     * Sets Localized objects
     * 
     * @param list com.ralnoro.metadata.AssociationList
     */
    public void setLocalizedObjects(AssociationList list) {
        // The given list replaces the field even when null; defaults and updateOppositeSideAssn
        // are applied only to a list that has no association type yet.
        LocalizedObjects = list;
        if (LocalizedObjects!= null){
              if (LocalizedObjects.getAssociationType() == null) {
              
                  LocalizedObjects.setAssociationType("Resources-LocalizedObject");
                  LocalizedObjects.setIsPredAssoc(false);
                  LocalizedObjects.setParent(this);
                  LocalizedObjects.setProperties("0*1101");
                  // Runs only together with the defaults, after parent and properties are set on
                  // the list.
                  LocalizedObjects.updateOppositeSideAssn();
              }
              // This object becomes dirty only when the list's state is nonzero with bit 1 clear:
              // state 2 marks it, while 0, 1 or 3 do not.
              if ((LocalizedObjects.getState() & 1) <= 0) {
                  // a changed list without the update flag marks this object dirty

                  if(LocalizedObjects.getState() != 0) {
                          this.setState(1);
                          addElementToChangeList(this);
                  }
              }
          }

    }

    /**
     * Sets Localized objects with specified <code>state</code>
     * 
     * @param list com.ralnoro.metadata.AssociationList
     * @param state int
     */
    public void setLocalizedObjects(AssociationList list, int state) {

        // Unlike the one-argument form, any state other than exactly 1 marks this object dirty,
        // even for a null list: 0 or 2 mark it, 1 does not.
        LocalizedObjects = list;
        if (LocalizedObjects !=null) {
              if (LocalizedObjects.getAssociationType() == null) {
              
                  LocalizedObjects.setAssociationType("Resources-LocalizedObject");
                  LocalizedObjects.setIsPredAssoc(false);
                  LocalizedObjects.setParent(this);
                  LocalizedObjects.setProperties("0*1101");
                  LocalizedObjects.updateOppositeSideAssn();
              }

              if (state != 1) {
                  // mark this object dirty

                      this.setState(1);
                      addElementToChangeList(this);
              }
          } else {
              if (state != 1) {
                  // mark this object dirty

                      this.setState(1);
                      addElementToChangeList(this);
              }
          }
          if(LocalizedObjects != null){
              // The given state is written to the list after the defaults, so it replaces whatever
              // state the list already had.
              LocalizedObjects.setState(state);
          }

    }

    /**
     * Sets a Single Localized Object
     * 
     * @param inObject Localized object
     */
    public void setLocalizedObject(LocalizedType inObject) {
		// if not initialized
		if(LocalizedObjects == null){
			// Created on demand with the loaders' settings but without a server call.
			LocalizedObjects = new AssociationList("Resources-LocalizedObject", "LocalizedObject",false, "0*1101", this);
		}
		if(LocalizedObjects.size()== 1){
			// A single existing element is removed first so the new object takes its place; a list
			// of two or more is not shortened here.
			LocalizedObjects.removeElementAt(0);
		}
				
		LocalizedObjects.set(0,inObject);
		// The opposite side is updated after every single-object set, while setLocalizedObjects
		// does this only when it applies defaults.
		LocalizedObjects.updateOppositeSideAssn();
		// when update localized objects no matter what happened set dirty flag
		this.setState(1);
        addElementToChangeList(this);
       
    }
    // end methods for associations

   

}
