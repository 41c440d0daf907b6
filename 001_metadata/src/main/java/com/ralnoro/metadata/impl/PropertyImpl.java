package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Property;
import com.ralnoro.metadata.PropertySet;
import com.ralnoro.metadata.PropertyType;
import com.ralnoro.metadata.Root;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Adds to AbstractPropertyImpl the DefaultValue, PropertyRole, PropertyName, Delimiter,
 * UseValueOnly and SQLType attributes and the four association fields below. Fields such as
 * m_strName, IsVisible, Changes or Variables, used by the map methods, are not declared here and
 * are reached as inherited fields.
 */
@Deprecated
public class PropertyImpl extends AbstractPropertyImpl implements Property {

    /**
     * Text attribute stored exactly as given, starting empty. Its final max-length companion (1024
     * here) is only returned by getDefaultValueMaxLength; the setters in this class store a string
     * whatever its length, and the same holds for PropertyRole, PropertyName and Delimiter.
     */
    protected String DefaultValue = "";
    /**
     * State of DefaultValue: 0 until a setter or setAttrs assigns a value, 1 after a one-argument
     * setter, whatever a two-argument setter passes, and 2 after resetStates if it was nonzero.
     * getUpdatedAttrs reports the attribute only when this is exactly 1, and the other five state
     * fields follow the same rules.
     */
    protected int DefaultValueState = 0;
    protected final int DefaultValueMaxLength = 1024;
    /**
     * Same pattern as DefaultValue, with a reported limit of 200 characters; PropertyName below
     * reports the same limit.
     */
    protected String PropertyRole = "";
    protected int PropertyRoleState = 0;
    protected final int PropertyRoleMaxLength = 200;
    protected String PropertyName = "";
    protected int PropertyNameState = 0;
    protected final int PropertyNameMaxLength = 200;
    /**
     * Delimiter reports the smallest limit of the four text attributes, 16 characters.
     */
    protected String Delimiter = "";
    protected int DelimiterState = 0;
    protected final int DelimiterMaxLength = 16;
    /**
     * Integer attribute with no limit. The String setters parse it, turning null or an empty
     * string into 0 and throwing NumberFormatException for text such as "yes" before anything is
     * assigned.
     */
    protected int UseValueOnly = 0;
    protected int UseValueOnlyState = 0;
    /**
     * Starts at 12 rather than 0, but a String setter given null or "" stores 0, so empty input
     * replaces the starting 12 instead of keeping it.
     */
    protected int SQLType = 12;
    protected int SQLTypeState = 0;

    /**
     * Null until a getter or setter creates or assigns it; while null, getPopulatedAssocs omits it
     * and resetStates skips it.
     */
    protected AssociationList AssociatedLocalizedObjects;

    /**
     * Same lifecycle as AssociatedLocalizedObjects; it appears under the singular key
     * AssociatedObject in getAssocs and under the plural field name in getAssocsWA.
     */
    protected AssociationList AssociatedObjects;

    /**
     * Holds the owning type entries; getOwningType casts the first element to PropertyType.
     */
    protected AssociationList OwningTypes;

    /**
     * Unlike the three fields above, this list is flagged with setIsPredAssoc(false), uses its own
     * type and properties strings, and is not added to predObjects by initializePredObjects.
     */
    protected AssociationList AssociatedPropertySets;

    /**
     *
     ***************************************************************************
     *
     *  NAME:  initializeRequiredObjects
     *
     ***************************************************************************
     /** initializeRequiredObjects
     *
     *      This method initializes the required object HashTable.
     *      This currently does nothing because only super classes
     *      have required objects.
     */
    public void initializeRequiredObjects() {

        // Adds nothing of its own; delegating keeps whatever the superclass registers.
        super.initializeRequiredObjects();
    }

    /**
     *
     ***************************************************************************
     *
     *  NAME:  initializePredObjects
     *
     ***************************************************************************
     /** initializePredObjects
     *
     *      This method initializes the predefined object HashTable.
     */
    public void initializePredObjects() {

        // Runs first so the superclass's names are present before this class appends its own.
        super.initializePredObjects();

        // The names added here are the plural field names that getAssocsWA uses as keys, not the
        // singular keys of getAssocs and setMdObjectAssociation. AssociatedPropertySets is left
        // out, in line with its setIsPredAssoc(false).
        predObjects.add("AssociatedLocalizedObjects");

        predObjects.add("AssociatedObjects");

        predObjects.add("OwningTypes");
    }

    /**
     *
     ***************************************************************************
     *
     *  NAME:  resetStates
     *
     ***************************************************************************
     /** resetStates
     *
     *  This method resets the states of all attributes that were ever set,
     *  and of all populated associations.
     */
    public void resetStates() {
        // Superclass states are reset first, and this object's own state is cleared only at the
        // end, after its attributes and lists.
        super.resetStates();
        // A never-assigned attribute keeps state 0, so a reset cannot make it look assigned; any
        // other value, 1 or a custom state alike, becomes 2. Example: DefaultValueState 1 becomes
        // 2, while PropertyRoleState 0 stays 0. Because getUpdatedAttrs looks for exactly 1, none
        // of these attributes is reported after the reset.
        if (DefaultValueState != 0) {
            setDefaultValueState(2);
        }
        if (PropertyRoleState != 0) {
            setPropertyRoleState(2);
        }
        if (PropertyNameState != 0) {
            setPropertyNameState(2);
        }
        if (DelimiterState != 0) {
            setDelimiterState(2);
        }
        if (UseValueOnlyState != 0) {
            setUseValueOnlyState(2);
        }
        if (SQLTypeState != 0) {
            setSQLTypeState(2);
        }

        // Only lists that exist are reset, with the same arguments for all four; a null
        // association stays null and is not created by resetting.
        if (AssociatedLocalizedObjects != null) {
            AssociatedLocalizedObjects.resetState(1, true);
        }

        if (AssociatedObjects != null) {
            AssociatedObjects.resetState(1, true);
        }

        if (OwningTypes != null) {
            OwningTypes.resetState(1, true);
        }

        if (AssociatedPropertySets != null) {
            AssociatedPropertySets.resetState(1, true);
        }
        // The object state drops to 0 last, so the object counts as changed again only when a
        // later setter sets it back to 1.
        setState(0);
    }

    /**
     * Builds a full snapshot of every attribute, inherited ones included, as strings in a map
     * obtained from MapPool. The keys are the names setAttrs reads back, and the caller receives
     * the pooled map itself rather than a copy made here.
     */
    public Map<String, String> getAttrs() {
        // As in every map-building method of this class, instance() is called before getMap.
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();
        attribute_map.put("Name", m_strName);
        attribute_map.put("Desc", m_strDesc);
        // The Id key carries the fully qualified id field.
        attribute_map.put("Id", m_strFQID);
        attribute_map.put("MetadataCreated", m_strMetadataCreated);
        attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
        attribute_map.put("LockedBy", LockedBy);
        attribute_map.put("ChangeState", ChangeState);
        // Numeric values become strings here; Double.toString writes a UsageVersion of 1 as "1.0",
        // and the boolean-like flags go through Converter.toString.
        attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        attribute_map.put("IsVisible", Converter.toString(IsVisible));
        attribute_map.put("IsUpdateable", Converter.toString(IsUpdateable));
        attribute_map.put("IsExpert", Converter.toString(IsExpert));
        attribute_map.put("IsRequired", Converter.toString(IsRequired));
        attribute_map.put("IsLinked", Converter.toString(IsLinked));
        attribute_map.put("DefaultValue", DefaultValue);
        attribute_map.put("PropertyRole", PropertyRole);
        attribute_map.put("PropertyName", PropertyName);
        attribute_map.put("Delimiter", Delimiter);
        // The int attributes also go through Converter.toString, so an unassigned SQLType is
        // written from its starting value 12.
        attribute_map.put("UseValueOnly", Converter.toString(UseValueOnly));
        attribute_map.put("SQLType", Converter.toString(SQLType));
        return attribute_map;
    }

    /**
     * Applies a map in the getAttrs key format back onto the object, one optional key at a time. A
     * missing key leaves that attribute's value and state untouched. Each attribute found goes
     * through its two-argument setter with its own state, so an entry whose state has the low bit
     * clear, such as 2, is loaded without marking the object changed, while state 1 marks it and
     * adds it to the change list.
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

        // Id is passed to setId with its state, but getAttrsStates later reports Id as 2 whatever
        // state was passed here.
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

        // UsageVersion is handed over in text form; any conversion happens in the inherited
        // setter, which is not part of this class.
        MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
        if (UsageVersionAttr != null) {
            setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
        }
        UsageVersionAttr = null;

        MdObjectAttribute IsVisibleAttr = attrMap.get("IsVisible");
        if (IsVisibleAttr != null) {
            setIsVisible(IsVisibleAttr.getAttributeValue(), IsVisibleAttr.getAttributeState());
        }
        IsVisibleAttr = null;

        MdObjectAttribute IsUpdateableAttr = attrMap.get("IsUpdateable");
        if (IsUpdateableAttr != null) {
            setIsUpdateable(IsUpdateableAttr.getAttributeValue(), IsUpdateableAttr.getAttributeState());
        }
        IsUpdateableAttr = null;

        MdObjectAttribute IsExpertAttr = attrMap.get("IsExpert");
        if (IsExpertAttr != null) {
            setIsExpert(IsExpertAttr.getAttributeValue(), IsExpertAttr.getAttributeState());
        }
        IsExpertAttr = null;

        MdObjectAttribute IsRequiredAttr = attrMap.get("IsRequired");
        if (IsRequiredAttr != null) {
            setIsRequired(IsRequiredAttr.getAttributeValue(), IsRequiredAttr.getAttributeState());
        }
        IsRequiredAttr = null;

        MdObjectAttribute IsLinkedAttr = attrMap.get("IsLinked");
        if (IsLinkedAttr != null) {
            setIsLinked(IsLinkedAttr.getAttributeValue(), IsLinkedAttr.getAttributeState());
        }
        IsLinkedAttr = null;

        // From here on the setters are defined in this class, so their two-argument low-bit rule
        // decides whether the object is marked changed.
        MdObjectAttribute DefaultValueAttr = attrMap.get("DefaultValue");
        if (DefaultValueAttr != null) {
            setDefaultValue(DefaultValueAttr.getAttributeValue(), DefaultValueAttr.getAttributeState());
        }
        DefaultValueAttr = null;

        MdObjectAttribute PropertyRoleAttr = attrMap.get("PropertyRole");
        if (PropertyRoleAttr != null) {
            setPropertyRole(PropertyRoleAttr.getAttributeValue(), PropertyRoleAttr.getAttributeState());
        }
        PropertyRoleAttr = null;

        MdObjectAttribute PropertyNameAttr = attrMap.get("PropertyName");
        if (PropertyNameAttr != null) {
            setPropertyName(PropertyNameAttr.getAttributeValue(), PropertyNameAttr.getAttributeState());
        }
        PropertyNameAttr = null;

        MdObjectAttribute DelimiterAttr = attrMap.get("Delimiter");
        if (DelimiterAttr != null) {
            setDelimiter(DelimiterAttr.getAttributeValue(), DelimiterAttr.getAttributeState());
        }
        DelimiterAttr = null;

        // getAttributeValue's result is what the String-typed text setters above accept, so the
        // String overload runs here: null or "" becomes 0, and non-numeric text throws
        // NumberFormatException, which ends setAttrs before SQLType is read.
        MdObjectAttribute UseValueOnlyAttr = attrMap.get("UseValueOnly");
        if (UseValueOnlyAttr != null) {
            setUseValueOnly(UseValueOnlyAttr.getAttributeValue(), UseValueOnlyAttr.getAttributeState());
        }
        UseValueOnlyAttr = null;

        // Last key; an empty SQLType value stores 0, not the starting 12.
        MdObjectAttribute SQLTypeAttr = attrMap.get("SQLType");
        if (SQLTypeAttr != null) {
            setSQLType(SQLTypeAttr.getAttributeValue(), SQLTypeAttr.getAttributeState());
        }
        SQLTypeAttr = null;
    }

    /**
     * Collects only attributes whose state is exactly 1, in the same string forms as getAttrs; Id,
     * MetadataCreated and MetadataUpdated never appear. The test is equality rather than the low
     * bit the two-argument setters check, so an attribute set with state 3 marks the object
     * changed yet is left out of this map.
     */
    public Map<String, String> getUpdatedAttrs() {
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();
        // Example: after setName or setDefaultValue("x") with the one-argument form the state is 1
        // and the entry appears; after resetStates it is 2 and the entry is dropped.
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
        if (IsVisibleState == 1) {
            attribute_map.put("IsVisible", Converter.toString(IsVisible));
        }
        if (IsUpdateableState == 1) {
            attribute_map.put("IsUpdateable", Converter.toString(IsUpdateable));
        }
        if (IsExpertState == 1) {
            attribute_map.put("IsExpert", Converter.toString(IsExpert));
        }
        if (IsRequiredState == 1) {
            attribute_map.put("IsRequired", Converter.toString(IsRequired));
        }
        if (IsLinkedState == 1) {
            attribute_map.put("IsLinked", Converter.toString(IsLinked));
        }
        if (DefaultValueState == 1) {
            attribute_map.put("DefaultValue", DefaultValue);
        }
        if (PropertyRoleState == 1) {
            attribute_map.put("PropertyRole", PropertyRole);
        }
        if (PropertyNameState == 1) {
            attribute_map.put("PropertyName", PropertyName);
        }
        if (DelimiterState == 1) {
            attribute_map.put("Delimiter", Delimiter);
        }
        if (UseValueOnlyState == 1) {
            attribute_map.put("UseValueOnly", Converter.toString(UseValueOnly));
        }
        if (SQLTypeState == 1) {
            attribute_map.put("SQLType", Converter.toString(SQLType));
        }
        return attribute_map;
    }

    /**
     * Reports each attribute's state under the same keys as getAttrs, so a caller can pair every
     * value with its state.
     */
    public Map<String, Integer> getAttrsStates() {
        MapPool.instance();
        Map<String, Integer> attribute_map = MapPool.getMap();
        attribute_map.put("Name", Converter.toInteger(m_strNameState));
        attribute_map.put("Desc", Converter.toInteger(m_strDescState));
        // Id is reported as 2 regardless of the state passed to setId.
        attribute_map.put("Id", Converter.toInteger(2));
        attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
        attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
        attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
        attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
        attribute_map.put("IsVisible", Converter.toInteger(IsVisibleState));
        attribute_map.put("IsUpdateable", Converter.toInteger(IsUpdateableState));
        attribute_map.put("IsExpert", Converter.toInteger(IsExpertState));
        attribute_map.put("IsRequired", Converter.toInteger(IsRequiredState));
        attribute_map.put("IsLinked", Converter.toInteger(IsLinkedState));
        attribute_map.put("DefaultValue", Converter.toInteger(DefaultValueState));
        attribute_map.put("PropertyRole", Converter.toInteger(PropertyRoleState));
        attribute_map.put("PropertyName", Converter.toInteger(PropertyNameState));
        attribute_map.put("Delimiter", Converter.toInteger(DelimiterState));
        attribute_map.put("UseValueOnly", Converter.toInteger(UseValueOnlyState));
        attribute_map.put("SQLType", Converter.toInteger(SQLTypeState));
        return attribute_map;
    }

    /**
     * Returns every association field keyed by the names setMdObjectAssociation and
     * getMdObjectAssociation accept. Most predefined associations use singular keys such as
     * OwningType, while the others keep their plural names; an association never created appears
     * with a null value.
     */
    public Map<String, AssociationList> getAssocs() {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
        association_map.put("AssociatedLocalizedObject", AssociatedLocalizedObjects);
        association_map.put("AssociatedObject", AssociatedObjects);
        association_map.put("AssociatedPropertyGroup", AssociatedPropertyGroups);
        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("Keywords", Keywords);
        association_map.put("Notes", Notes);
        association_map.put("OwningType", OwningTypes);
        association_map.put("Prompts", Prompts);
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("Resources", Resources);
        association_map.put("StoredConfiguration", StoredConfigurations);
        association_map.put("TargetTransformations", TargetTransformations);
        association_map.put("TSObjectNamespace", TSObjectNamespaces);
        association_map.put("UsingPrototype", UsingPrototypes);
        association_map.put("AccessControls", AccessControls);
        // The AssociatedPropertySets field is keyed by the singular AssociatedPropertySet.
        association_map.put("AssociatedPropertySet", AssociatedPropertySets);
        association_map.put("Customizers", Customizers);
        association_map.put("Documents", Documents);
        association_map.put("Editors", Editors);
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
        association_map.put("Timestamps", Timestamps);
        association_map.put("Trees", Trees);
        association_map.put("UsedByPrototypes", UsedByPrototypes);
        association_map.put("Validators", Validators);
        association_map.put("Variables", Variables);
        return association_map;
    }

    /**
     * Same keys as getAssocs, but a key is present only when its field is non-null, so an
     * association never created is absent rather than mapped to null.
     */
    public Map<String, AssociationList> getPopulatedAssocs() {
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
        if (AssociatedLocalizedObjects != null) {
            association_map.put("AssociatedLocalizedObject", AssociatedLocalizedObjects);
        }
        if (AssociatedObjects != null) {
            association_map.put("AssociatedObject", AssociatedObjects);
        }
        if (AssociatedPropertyGroups != null) {
            association_map.put("AssociatedPropertyGroup", AssociatedPropertyGroups);
        }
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
        if (OwningTypes != null) {
            association_map.put("OwningType", OwningTypes);
        }
        if (Prompts != null) {
            association_map.put("Prompts", Prompts);
        }
        if (ReferencedObjects != null) {
            association_map.put("ReferencedObjects", ReferencedObjects);
        }
        if (Resources != null) {
            association_map.put("Resources", Resources);
        }
        if (StoredConfigurations != null) {
            association_map.put("StoredConfiguration", StoredConfigurations);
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
        if (AssociatedPropertySets != null) {
            association_map.put("AssociatedPropertySet", AssociatedPropertySets);
        }
        if (Customizers != null) {
            association_map.put("Customizers", Customizers);
        }
        if (Documents != null) {
            association_map.put("Documents", Documents);
        }
        if (Editors != null) {
            association_map.put("Editors", Editors);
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
        if (Validators != null) {
            association_map.put("Validators", Validators);
        }
        if (Variables != null) {
            association_map.put("Variables", Variables);
        }
        return association_map;
    }

    /**
     *
     *  This method sets the Association for a list of MdObjects.
     *  @param inList  an AssociationList
     */
    public void setMdObjectAssociation(AssociationList inList) {
        // Routes the list to the setter whose key equals the list's association name, compared
        // case-sensitively; the keys are those of getAssocs. The one-argument setters are used, so
        // for the four lists defined here the list's own state decides whether the object is
        // marked changed. A null list, or a list whose name is null, throws NullPointerException
        // here.
        String associationName = inList.getAssociationName();
        if (associationName.equals("AssociatedLocalizedObject")) {
            setAssociatedLocalizedObjects(inList);
            return;
        }
        if (associationName.equals("AssociatedObject")) {
            setAssociatedObjects(inList);
            return;
        }
        if (associationName.equals("AssociatedPropertyGroup")) {
            setAssociatedPropertyGroups(inList);
            return;
        }
        if (associationName.equals("Changes")) {
            setChanges(inList);
            return;
        }
        if (associationName.equals("CustomAssociations")) {
            setCustomAssociations(inList);
            return;
        }
        if (associationName.equals("Keywords")) {
            setKeywords(inList);
            return;
        }
        if (associationName.equals("Notes")) {
            setNotes(inList);
            return;
        }
        // Only the singular OwningType matches; a list named OwningTypes falls through to the
        // error message.
        if (associationName.equals("OwningType")) {
            setOwningTypes(inList);
            return;
        }
        if (associationName.equals("Prompts")) {
            setPrompts(inList);
            return;
        }
        if (associationName.equals("ReferencedObjects")) {
            setReferencedObjects(inList);
            return;
        }
        if (associationName.equals("Resources")) {
            setResources(inList);
            return;
        }
        if (associationName.equals("StoredConfiguration")) {
            setStoredConfigurations(inList);
            return;
        }
        if (associationName.equals("TargetTransformations")) {
            setTargetTransformations(inList);
            return;
        }
        if (associationName.equals("TSObjectNamespace")) {
            setTSObjectNamespaces(inList);
            return;
        }
        if (associationName.equals("UsingPrototype")) {
            setUsingPrototypes(inList);
            return;
        }
        if (associationName.equals("AccessControls")) {
            setAccessControls(inList);
            return;
        }
        if (associationName.equals("AssociatedPropertySet")) {
            setAssociatedPropertySets(inList);
            return;
        }
        if (associationName.equals("Customizers")) {
            setCustomizers(inList);
            return;
        }
        if (associationName.equals("Documents")) {
            setDocuments(inList);
            return;
        }
        if (associationName.equals("Editors")) {
            setEditors(inList);
            return;
        }
        if (associationName.equals("Extensions")) {
            setExtensions(inList);
            return;
        }
        if (associationName.equals("ExternalIdentities")) {
            setExternalIdentities(inList);
            return;
        }
        if (associationName.equals("Groups")) {
            setGroups(inList);
            return;
        }
        if (associationName.equals("Implementors")) {
            setImplementors(inList);
            return;
        }
        if (associationName.equals("LocalizedAttributes")) {
            setLocalizedAttributes(inList);
            return;
        }
        if (associationName.equals("PrimaryPropertyGroup")) {
            setPrimaryPropertyGroups(inList);
            return;
        }
        if (associationName.equals("Properties")) {
            setProperties(inList);
            return;
        }
        if (associationName.equals("PropertySets")) {
            setPropertySets(inList);
            return;
        }
        if (associationName.equals("ResponsibleParties")) {
            setResponsibleParties(inList);
            return;
        }
        if (associationName.equals("SourceTransformations")) {
            setSourceTransformations(inList);
            return;
        }
        if (associationName.equals("SpecSourceTransformations")) {
            setSpecSourceTransformations(inList);
            return;
        }
        if (associationName.equals("SpecTargetTransformations")) {
            setSpecTargetTransformations(inList);
            return;
        }
        if (associationName.equals("Timestamps")) {
            setTimestamps(inList);
            return;
        }
        if (associationName.equals("Trees")) {
            setTrees(inList);
            return;
        }
        if (associationName.equals("UsedByPrototypes")) {
            setUsedByPrototypes(inList);
            return;
        }
        if (associationName.equals("Validators")) {
            setValidators(inList);
            return;
        }
        if (associationName.equals("Variables")) {
            setVariables(inList);
            return;
        }
        // An unmatched name is only printed; the list is not stored and nothing is thrown, so a
        // caller gets no signal beyond the printed line.
        Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
    }

    /**
     *
     *  This method gets the Association with the given name.
     *  @param associationName  the name of the association
     */
    public AssociationList getMdObjectAssociation(String associationName) throws MdException {
        // Looks up an association by the same keys as setMdObjectAssociation. Every branch passes
        // false, so for the four associations defined here an existing list is returned as is and
        // a missing one is replaced by a new empty list, without any fetch.
        if (associationName.equals("AssociatedLocalizedObject")) {
            return getAssociatedLocalizedObjects(false);
        }
        if (associationName.equals("AssociatedObject")) {
            return getAssociatedObjects(false);
        }
        if (associationName.equals("AssociatedPropertyGroup")) {
            return getAssociatedPropertyGroups(false);
        }
        if (associationName.equals("Changes")) {
            return getChanges(false);
        }
        if (associationName.equals("CustomAssociations")) {
            return getCustomAssociations(false);
        }
        if (associationName.equals("Keywords")) {
            return getKeywords(false);
        }
        if (associationName.equals("Notes")) {
            return getNotes(false);
        }
        if (associationName.equals("OwningType")) {
            return getOwningTypes(false);
        }
        if (associationName.equals("Prompts")) {
            return getPrompts(false);
        }
        if (associationName.equals("ReferencedObjects")) {
            return getReferencedObjects(false);
        }
        if (associationName.equals("Resources")) {
            return getResources(false);
        }
        if (associationName.equals("StoredConfiguration")) {
            return getStoredConfigurations(false);
        }
        if (associationName.equals("TargetTransformations")) {
            return getTargetTransformations(false);
        }
        if (associationName.equals("TSObjectNamespace")) {
            return getTSObjectNamespaces(false);
        }
        if (associationName.equals("UsingPrototype")) {
            return getUsingPrototypes(false);
        }
        if (associationName.equals("AccessControls")) {
            return getAccessControls(false);
        }
        if (associationName.equals("AssociatedPropertySet")) {
            return getAssociatedPropertySets(false);
        }
        if (associationName.equals("Customizers")) {
            return getCustomizers(false);
        }
        if (associationName.equals("Documents")) {
            return getDocuments(false);
        }
        if (associationName.equals("Editors")) {
            return getEditors(false);
        }
        if (associationName.equals("Extensions")) {
            return getExtensions(false);
        }
        if (associationName.equals("ExternalIdentities")) {
            return getExternalIdentities(false);
        }
        if (associationName.equals("Groups")) {
            return getGroups(false);
        }
        if (associationName.equals("Implementors")) {
            return getImplementors(false);
        }
        if (associationName.equals("LocalizedAttributes")) {
            return getLocalizedAttributes(false);
        }
        if (associationName.equals("PrimaryPropertyGroup")) {
            return getPrimaryPropertyGroups(false);
        }
        if (associationName.equals("Properties")) {
            return getProperties(false);
        }
        if (associationName.equals("PropertySets")) {
            return getPropertySets(false);
        }
        if (associationName.equals("ResponsibleParties")) {
            return getResponsibleParties(false);
        }
        if (associationName.equals("SourceTransformations")) {
            return getSourceTransformations(false);
        }
        if (associationName.equals("SpecSourceTransformations")) {
            return getSpecSourceTransformations(false);
        }
        if (associationName.equals("SpecTargetTransformations")) {
            return getSpecTargetTransformations(false);
        }
        if (associationName.equals("Timestamps")) {
            return getTimestamps(false);
        }
        if (associationName.equals("Trees")) {
            return getTrees(false);
        }
        if (associationName.equals("UsedByPrototypes")) {
            return getUsedByPrototypes(false);
        }
        if (associationName.equals("Validators")) {
            return getValidators(false);
        }
        if (associationName.equals("Variables")) {
            return getVariables(false);
        }
        // An unknown name prints the error and yields null, so callers must test the result.
        Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        return null;
    }

    /**
     *  Gets all the predefined assocs, keyed by their plural names.
     *  Unpopulated assocs are included with a null value.
     *
     *  @return  a Map, the key is the assoc name and value is the actual assoc.
     */
    public Map<String, AssociationList> getAssocsWA() {
        // Unlike getAssocs, the keys here are the plural field names, the same names
        // initializePredObjects registers for the three predefined lists. Values are null for
        // associations never created.
        MapPool.instance();
        Map<String, AssociationList> association_map = MapPool.getMap();
        association_map.put("AssociatedLocalizedObjects", AssociatedLocalizedObjects);
        association_map.put("AssociatedObjects", AssociatedObjects);
        association_map.put("AssociatedPropertyGroups", AssociatedPropertyGroups);
        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("Keywords", Keywords);
        association_map.put("Notes", Notes);
        association_map.put("OwningTypes", OwningTypes);
        association_map.put("Prompts", Prompts);
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("Resources", Resources);
        association_map.put("StoredConfigurations", StoredConfigurations);
        association_map.put("TargetTransformations", TargetTransformations);
        association_map.put("TSObjectNamespaces", TSObjectNamespaces);
        association_map.put("UsingPrototypes", UsingPrototypes);
        association_map.put("AccessControls", AccessControls);
        association_map.put("AssociatedPropertySets", AssociatedPropertySets);
        association_map.put("Customizers", Customizers);
        association_map.put("Documents", Documents);
        association_map.put("Editors", Editors);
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
        association_map.put("Timestamps", Timestamps);
        association_map.put("Trees", Trees);
        association_map.put("UsedByPrototypes", UsedByPrototypes);
        association_map.put("Validators", Validators);
        association_map.put("Variables", Variables);
        return association_map;
    }

    /**
     * The field is read after populateAttributes has received the attribute's current state; the
     * state getters below return the raw state without that call.
     */
    public String getDefaultValue() {
        populateAttributes(DefaultValueState);
        return DefaultValue;
    }

    public int getDefaultValueState() {
        return DefaultValueState;
    }

    /**
     *  Gets the maximum length of the DefaultValue attribute.
     *
     *  @return  an int
     */
    public int getDefaultValueMaxLength() {
        // Returns the constant only; DefaultValue itself is never trimmed or checked against it.
        return DefaultValueMaxLength;
    }

    public String getPropertyRole() {
        populateAttributes(PropertyRoleState);
        return PropertyRole;
    }

    public int getPropertyRoleState() {
        return PropertyRoleState;
    }

    /**
     *  Gets the maximum length of the PropertyRole attribute.
     *
     *  @return  an int
     */
    public int getPropertyRoleMaxLength() {
        return PropertyRoleMaxLength;
    }

    public String getPropertyName() {
        populateAttributes(PropertyNameState);
        return PropertyName;
    }

    public int getPropertyNameState() {
        return PropertyNameState;
    }

    /**
     *  Gets the maximum length of the PropertyName attribute.
     *
     *  @return  an int
     */
    public int getPropertyNameMaxLength() {
        return PropertyNameMaxLength;
    }

    public String getDelimiter() {
        populateAttributes(DelimiterState);
        return Delimiter;
    }

    public int getDelimiterState() {
        return DelimiterState;
    }

    /**
     *  Gets the maximum length of the Delimiter attribute.
     *
     *  @return  an int
     */
    public int getDelimiterMaxLength() {
        return DelimiterMaxLength;
    }

    /**
     * Same populateAttributes-then-read pattern as the text getters; the stored int is 0 unless
     * something assigned it.
     */
    public int getUseValueOnly() {
        populateAttributes(UseValueOnlyState);
        return UseValueOnly;
    }

    public int getUseValueOnlyState() {
        return UseValueOnlyState;
    }

    /**
     * Returns 12 if SQLType was never assigned.
     */
    public int getSQLType() {
        populateAttributes(SQLTypeState);
        return SQLType;
    }

    public int getSQLTypeState() {
        return SQLTypeState;
    }

    /**
     *  Sets the DefaultValue for this Property.
     *
     *  @param inDefaultValue  a String
     */
    public void setDefaultValue(String inDefaultValue) {
        // Value and attribute state are written before the object state and change-list entry, so
        // the object is recorded as changed only once the new value is in place. This form always
        // marks the change, even when the new value equals the old one.
        DefaultValue = inDefaultValue;
        setDefaultValueState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the DefaultValue for this Property and its
     *  state.
     *
     *  @param inDefaultValue  a String
     *  @param state  an int
     */
    public void setDefaultValue(String inDefaultValue, int state) {
        // Value and state are stored regardless of the state; only its low bit decides the
        // marking. Example: state 2 (binary 10) gives 2 & 1 = 0, so nothing is marked; state 1 or
        // 3 gives 1, so setState(1) runs and the object joins the change list.
        DefaultValue = inDefaultValue;
        setDefaultValueState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the DefaultValue state of this Property to the passed in value.
     *
     *  @param state  an int
     */
    public void setDefaultValueState(int state) {
        // Stores the state only; it neither marks the object changed nor adds it to the change
        // list, which is why resetStates can call it without creating changes.
        DefaultValueState = state;
    }

    /**
     *  Sets the PropertyRole for this Property.
     *
     *  @param inPropertyRole  a String
     */
    public void setPropertyRole(String inPropertyRole) {
        // Same sequence as setDefaultValue: value, attribute state 1, object state 1, then the
        // change-list entry.
        PropertyRole = inPropertyRole;
        setPropertyRoleState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the PropertyRole for this Property and its
     *  state.
     *
     *  @param inPropertyRole  a String
     *  @param state  an int
     */
    public void setPropertyRole(String inPropertyRole, int state) {
        // Same low-bit rule as the two-argument setDefaultValue; state 2 loads the value silently.
        PropertyRole = inPropertyRole;
        setPropertyRoleState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the PropertyRole state of this Property to the passed in value.
     *
     *  @param state  an int
     */
    public void setPropertyRoleState(int state) {
        // Plain store, with no change marking.
        PropertyRoleState = state;
    }

    /**
     *  Sets the PropertyName for this Property.
     *
     *  @param inPropertyName  a String
     */
    public void setPropertyName(String inPropertyName) {
        // Same unconditional marking as the other one-argument text setters.
        PropertyName = inPropertyName;
        setPropertyNameState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the PropertyName for this Property and its
     *  state.
     *
     *  @param inPropertyName  a String
     *  @param state  an int
     */
    public void setPropertyName(String inPropertyName, int state) {
        // Low-bit rule as above; a state of 0 stores the value yet leaves the attribute looking
        // never assigned to resetStates.
        PropertyName = inPropertyName;
        setPropertyNameState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the PropertyName state of this Property to the passed in value.
     *
     *  @param state  an int
     */
    public void setPropertyNameState(int state) {
        PropertyNameState = state;
    }

    /**
     *  Sets the Delimiter for this Property.
     *
     *  @param inDelimiter  a String
     */
    public void setDelimiter(String inDelimiter) {
        // Same sequence as the other one-argument setters; the string is not compared with the
        // 16-character limit.
        Delimiter = inDelimiter;
        setDelimiterState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the Delimiter for this Property and its
     *  state.
     *
     *  @param inDelimiter  a String
     *  @param state  an int
     */
    public void setDelimiter(String inDelimiter, int state) {
        // Low-bit rule as in the other two-argument setters.
        Delimiter = inDelimiter;
        setDelimiterState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the Delimiter state of this Property to the passed in value.
     *
     *  @param state  an int
     */
    public void setDelimiterState(int state) {
        DelimiterState = state;
    }

    /**
     *  Sets the UseValueOnly for this Property.
     *
     *  @param inUseValueOnly  an int
     */
    public void setUseValueOnly(int inUseValueOnly) {
        // Stores the int as given; no range is checked, so a negative value is kept.
        UseValueOnly = inUseValueOnly;
        setUseValueOnlyState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the UseValueOnly for this Property and its
     *  state.
     *
     *  @param inUseValueOnly  an int
     *  @param state  an int
     */
    public void setUseValueOnly(int inUseValueOnly, int state) {
        UseValueOnly = inUseValueOnly;
        setUseValueOnlyState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the UseValueOnly for this Property.
     *
     *  @param inUseValueOnly  a String
     */
    public void setUseValueOnly(String inUseValueOnly) {
        // Null and the empty string both become 0. Any other text is parsed as a base-10 int: "7"
        // gives 7, while " 7" or "true" throws NumberFormatException before the field or state
        // changes, so the object stays unmarked.
        if (inUseValueOnly != null && inUseValueOnly.length() > 0) {
            UseValueOnly = Integer.parseInt(inUseValueOnly);
        } else {
            UseValueOnly = 0;
        }
        setUseValueOnlyState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the UseValueOnly for this Property and its
     *  state.
     *
     *  @param inUseValueOnly  a String
     *  @param state  an int
     */
    public void setUseValueOnly(String inUseValueOnly, int state) {
        // Same parsing rule as the one-argument String form, after which the state's low bit
        // decides the marking. A failed parse leaves the value, the state and the object's change
        // status as they were.
        if (inUseValueOnly != null && inUseValueOnly.length() > 0) {
            UseValueOnly = Integer.parseInt(inUseValueOnly);
        } else {
            UseValueOnly = 0;
        }
        setUseValueOnlyState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the UseValueOnly state of this Property to the passed in value.
     *
     *  @param state  an int
     */
    public void setUseValueOnlyState(int state) {
        // Plain store, with no change marking.
        UseValueOnlyState = state;
    }

    /**
     *  Sets the SQLType for this Property.
     *
     *  @param inSQLType  an int
     */
    public void setSQLType(int inSQLType) {
        // Replaces the starting value 12 and marks the object changed every time.
        SQLType = inSQLType;
        setSQLTypeState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the SQLType for this Property and its
     *  state.
     *
     *  @param inSQLType  an int
     *  @param state  an int
     */
    public void setSQLType(int inSQLType, int state) {
        // Low-bit rule as in the other two-argument setters.
        SQLType = inSQLType;
        setSQLTypeState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the SQLType for this Property.
     *
     *  @param inSQLType  a String
     */
    public void setSQLType(String inSQLType) {
        // Null or "" store 0, not the starting 12; "4" stores 4; text outside int range, such as
        // "3000000000", throws NumberFormatException before any field changes.
        if (inSQLType != null && inSQLType.length() > 0) {
            SQLType = Integer.parseInt(inSQLType);
        } else {
            SQLType = 0;
        }
        setSQLTypeState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     *  Sets the SQLType for this Property and its
     *  state.
     *
     *  @param inSQLType  a String
     *  @param state  an int
     */
    public void setSQLType(String inSQLType, int state) {
        // Same parsing as the one-argument String form; the state's low bit then decides the
        // marking.
        if (inSQLType != null && inSQLType.length() > 0) {
            SQLType = Integer.parseInt(inSQLType);
        } else {
            SQLType = 0;
        }
        setSQLTypeState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *  Sets the SQLType state of this Property to the passed in value.
     *
     *  @param state  an int
     */
    public void setSQLTypeState(int state) {
        // Plain store, with no change marking.
        SQLTypeState = state;
    }

    /**
     * Returns the cached list, creating or refreshing it first. With no list, the inherited
     * getAssociatedObjects lookup builds one. When the cached list reports isGoToServerForAssoc, a
     * fresh list is fetched and merged into the cached list object, which is then kept, so
     * references to it held elsewhere see the merged entries. Otherwise the cached list is
     * returned without a fetch.
     */
    public AssociationList getAssociatedLocalizedObjects() throws MdException {
        if (this.AssociatedLocalizedObjects == null) {
            this.AssociatedLocalizedObjects = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", "AssociatedLocalizedObject", true, "010*00", this);
        } else if (AssociatedLocalizedObjects.isGoToServerForAssoc()) {
            AssociationList tempList = this.AssociatedLocalizedObjects;
            this.AssociatedLocalizedObjects = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", "AssociatedLocalizedObject", true, "010*00", this);
            // Walks the fetched list backwards and inserts each entry at index 0, so fetched
            // entries end up at the front in fetched order, followed by entries present only
            // locally. Example: cached [C, X], fetched [A, B, C]: C is moved to the front giving
            // [C, X], then B gives [B, C, X], then A gives [A, B, C, X]. If B's FQID is among the
            // cached list's deleted items, B is skipped, giving [A, C, X].
            for (int i = AssociatedLocalizedObjects.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) AssociatedLocalizedObjects.get(i);
                // An entry already cached is removed and reinserted at the front, so it keeps its
                // position from the fetched order instead of its old one.
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            // The merged cached object replaces the fetched one, and its state is then reset with
            // STATE_GO_TO_SERVER.
            this.AssociatedLocalizedObjects = tempList;
            this.AssociatedLocalizedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        // A list without a type gets the association type, predefined flag, this object as parent
        // and the properties string; a list that already has a type is left as it is.
        if (this.AssociatedLocalizedObjects.getAssociationType() == null) {
            this.AssociatedLocalizedObjects.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
            this.AssociatedLocalizedObjects.setIsPredAssoc(true);
            this.AssociatedLocalizedObjects.setParent(this);
            this.AssociatedLocalizedObjects.setProperties("010*00");
        }
        return this.AssociatedLocalizedObjects;
    }

    /**
     * Loads and merges exactly as getAssociatedLocalizedObjects, then returns only the first
     * entry; any further entries are ignored.
     */
    public Root getAssociatedLocalizedObject() throws MdException {
        if (this.AssociatedLocalizedObjects == null) {
            this.AssociatedLocalizedObjects = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", "AssociatedLocalizedObject", true, "010*00", this);
        } else if (AssociatedLocalizedObjects.isGoToServerForAssoc()) {
            AssociationList tempList = this.AssociatedLocalizedObjects;
            this.AssociatedLocalizedObjects = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", "AssociatedLocalizedObject", true, "010*00", this);
            for (int i = AssociatedLocalizedObjects.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) AssociatedLocalizedObjects.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            this.AssociatedLocalizedObjects = tempList;
            this.AssociatedLocalizedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if (this.AssociatedLocalizedObjects != null && this.AssociatedLocalizedObjects.getAssociationType() == null) {
            this.AssociatedLocalizedObjects.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
            this.AssociatedLocalizedObjects.setIsPredAssoc(true);
            this.AssociatedLocalizedObjects.setParent(this);
            this.AssociatedLocalizedObjects.setProperties("010*00");
        }
        // An empty list yields null rather than an exception; a first entry that is not a Root
        // throws ClassCastException.
        if (this.AssociatedLocalizedObjects.size() == 0) {
            return null;
        } else {
            return (Root) this.AssociatedLocalizedObjects.get(0);
        }

    }

    /**
     * Same create, refresh and merge logic for the AssociatedObject-Properties association; merged
     * entries are ordered as described for getAssociatedLocalizedObjects.
     */
    public AssociationList getAssociatedObjects() throws MdException {
        if (this.AssociatedObjects == null) {
            this.AssociatedObjects = getAssociatedObjects("AssociatedObject-Properties", "AssociatedObject", true, "010*00", this);
        } else if (AssociatedObjects.isGoToServerForAssoc()) {
            AssociationList tempList = this.AssociatedObjects;
            this.AssociatedObjects = getAssociatedObjects("AssociatedObject-Properties", "AssociatedObject", true, "010*00", this);
            // Same reverse walk: fetched entries first, local-only entries after them, locally
            // deleted FQIDs skipped.
            for (int i = AssociatedObjects.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) AssociatedObjects.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            this.AssociatedObjects = tempList;
            this.AssociatedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if (this.AssociatedObjects.getAssociationType() == null) {
            this.AssociatedObjects.setAssociationType("AssociatedObject-Properties");
            this.AssociatedObjects.setIsPredAssoc(true);
            this.AssociatedObjects.setParent(this);
            this.AssociatedObjects.setProperties("010*00");
        }
        return this.AssociatedObjects;
    }

    /**
     * Single-value view of AssociatedObjects after the same load and merge: the first entry as a
     * Root, or null when the list is empty.
     */
    public Root getAssociatedObject() throws MdException {
        if (this.AssociatedObjects == null) {
            this.AssociatedObjects = getAssociatedObjects("AssociatedObject-Properties", "AssociatedObject", true, "010*00", this);
        } else if (AssociatedObjects.isGoToServerForAssoc()) {
            AssociationList tempList = this.AssociatedObjects;
            this.AssociatedObjects = getAssociatedObjects("AssociatedObject-Properties", "AssociatedObject", true, "010*00", this);
            for (int i = AssociatedObjects.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) AssociatedObjects.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            this.AssociatedObjects = tempList;
            this.AssociatedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if (this.AssociatedObjects != null && this.AssociatedObjects.getAssociationType() == null) {
            this.AssociatedObjects.setAssociationType("AssociatedObject-Properties");
            this.AssociatedObjects.setIsPredAssoc(true);
            this.AssociatedObjects.setParent(this);
            this.AssociatedObjects.setProperties("010*00");
        }
        if (this.AssociatedObjects.size() == 0) {
            return null;
        } else {
            return (Root) this.AssociatedObjects.get(0);
        }

    }

    /**
     * Same create, refresh and merge logic for the OwningType-TypedProperties association.
     */
    public AssociationList getOwningTypes() throws MdException {
        if (this.OwningTypes == null) {
            this.OwningTypes = getAssociatedObjects("OwningType-TypedProperties", "OwningType", true, "010*00", this);
        } else if (OwningTypes.isGoToServerForAssoc()) {
            AssociationList tempList = this.OwningTypes;
            this.OwningTypes = getAssociatedObjects("OwningType-TypedProperties", "OwningType", true, "010*00", this);
            for (int i = OwningTypes.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) OwningTypes.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            this.OwningTypes = tempList;
            this.OwningTypes.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if (this.OwningTypes.getAssociationType() == null) {
            this.OwningTypes.setAssociationType("OwningType-TypedProperties");
            this.OwningTypes.setIsPredAssoc(true);
            this.OwningTypes.setParent(this);
            this.OwningTypes.setProperties("010*00");
        }
        return this.OwningTypes;
    }

    /**
     * Returns the first owning type after the same load and merge; the cast throws
     * ClassCastException if another kind of object is stored first, and an empty list yields null.
     */
    public PropertyType getOwningType() throws MdException {
        if (this.OwningTypes == null) {
            this.OwningTypes = getAssociatedObjects("OwningType-TypedProperties", "OwningType", true, "010*00", this);
        } else if (OwningTypes.isGoToServerForAssoc()) {
            AssociationList tempList = this.OwningTypes;
            this.OwningTypes = getAssociatedObjects("OwningType-TypedProperties", "OwningType", true, "010*00", this);
            for (int i = OwningTypes.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) OwningTypes.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            this.OwningTypes = tempList;
            this.OwningTypes.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if (this.OwningTypes != null && this.OwningTypes.getAssociationType() == null) {
            this.OwningTypes.setAssociationType("OwningType-TypedProperties");
            this.OwningTypes.setIsPredAssoc(true);
            this.OwningTypes.setParent(this);
            this.OwningTypes.setProperties("010*00");
        }
        if (this.OwningTypes.size() == 0) {
            return null;
        } else {
            return (PropertyType) this.OwningTypes.get(0);
        }

    }

    /**
     * Same create, refresh and merge logic, but with false in the argument where the other three
     * getters pass true and with its own properties string; the follow-up block likewise sets the
     * predefined flag to false.
     */
    public AssociationList getAssociatedPropertySets() throws MdException {
        if (this.AssociatedPropertySets == null) {
            this.AssociatedPropertySets = getAssociatedObjects("SetProperties-AssociatedPropertySet", "AssociatedPropertySet", false, "0*0100", this);
        } else if (AssociatedPropertySets.isGoToServerForAssoc()) {
            AssociationList tempList = this.AssociatedPropertySets;
            this.AssociatedPropertySets = getAssociatedObjects("SetProperties-AssociatedPropertySet", "AssociatedPropertySet", false, "0*0100", this);
            for (int i = AssociatedPropertySets.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) AssociatedPropertySets.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            this.AssociatedPropertySets = tempList;
            this.AssociatedPropertySets.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if (this.AssociatedPropertySets != null && this.AssociatedPropertySets.getAssociationType() == null) {
            this.AssociatedPropertySets.setAssociationType("SetProperties-AssociatedPropertySet");
            this.AssociatedPropertySets.setIsPredAssoc(false);
            this.AssociatedPropertySets.setParent(this);
            this.AssociatedPropertySets.setProperties("0*0100");
        }
        return this.AssociatedPropertySets;
    }

    /**
     * Returns the first entry as a PropertySet after the same load and merge, or null when the
     * list is empty.
     */
    public PropertySet getAssociatedPropertySet() throws MdException {
        if (this.AssociatedPropertySets == null) {
            this.AssociatedPropertySets = getAssociatedObjects("SetProperties-AssociatedPropertySet", "AssociatedPropertySet", false, "0*0100", this);
        } else if (AssociatedPropertySets.isGoToServerForAssoc()) {
            AssociationList tempList = this.AssociatedPropertySets;
            this.AssociatedPropertySets = getAssociatedObjects("SetProperties-AssociatedPropertySet", "AssociatedPropertySet", false, "0*0100", this);
            for (int i = AssociatedPropertySets.size() - 1; i >= 0; i--) {
                CMetadata lObject = (CMetadata) AssociatedPropertySets.get(i);
                if (tempList.contains(lObject)) {
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ((tempList.getDeletedItems() == null) || !tempList.getDeletedItems().contains(lObject.getFQID())) {
                    tempList.insertElementAt(lObject, 0, false);
                }
            }
            this.AssociatedPropertySets = tempList;
            this.AssociatedPropertySets.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if (this.AssociatedPropertySets != null && this.AssociatedPropertySets.getAssociationType() == null) {
            this.AssociatedPropertySets.setAssociationType("SetProperties-AssociatedPropertySet");
            this.AssociatedPropertySets.setIsPredAssoc(false);
            this.AssociatedPropertySets.setParent(this);
            this.AssociatedPropertySets.setProperties("0*0100");
        }
        if (this.AssociatedPropertySets.size() == 0) {
            return null;
        } else {
            return (PropertySet) this.AssociatedPropertySets.get(0);
        }

    }

    /**
     * With fGoToServer true, the cached list is replaced outright by a freshly fetched one,
     * without the merge the no-argument getter performs, so entries only present in the old list
     * are not carried over. With false, an existing list is returned unchanged and a missing one
     * is created empty, never fetched; getMdObjectAssociation relies on this false form.
     */
    public AssociationList getAssociatedLocalizedObjects(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            this.AssociatedLocalizedObjects = getAssociatedObjects("AssociatedLocalizedObject-LocalizedAttributes", "AssociatedLocalizedObject", true, "010*00", this);
        } else if (this.AssociatedLocalizedObjects == null) {
            this.AssociatedLocalizedObjects = new AssociationList("AssociatedLocalizedObject-LocalizedAttributes", "AssociatedLocalizedObject", true, "010*00", this);
        }
        if (this.AssociatedLocalizedObjects != null && this.AssociatedLocalizedObjects.getAssociationType() == null) {
            this.AssociatedLocalizedObjects.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
            this.AssociatedLocalizedObjects.setIsPredAssoc(true);
            this.AssociatedLocalizedObjects.setParent(this);
            this.AssociatedLocalizedObjects.setProperties("010*00");
        }
        return this.AssociatedLocalizedObjects;
    }

    /**
     * Same two paths for AssociatedObjects: replace with a fetch when true, otherwise create empty
     * only if missing.
     */
    public AssociationList getAssociatedObjects(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            this.AssociatedObjects = getAssociatedObjects("AssociatedObject-Properties", "AssociatedObject", true, "010*00", this);
        } else if (this.AssociatedObjects == null) {
            this.AssociatedObjects = new AssociationList("AssociatedObject-Properties", "AssociatedObject", true, "010*00", this);
        }
        if (this.AssociatedObjects != null && this.AssociatedObjects.getAssociationType() == null) {
            this.AssociatedObjects.setAssociationType("AssociatedObject-Properties");
            this.AssociatedObjects.setIsPredAssoc(true);
            this.AssociatedObjects.setParent(this);
            this.AssociatedObjects.setProperties("010*00");
        }
        return this.AssociatedObjects;
    }

    /**
     * Same two paths for OwningTypes.
     */
    public AssociationList getOwningTypes(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            this.OwningTypes = getAssociatedObjects("OwningType-TypedProperties", "OwningType", true, "010*00", this);
        } else if (this.OwningTypes == null) {
            this.OwningTypes = new AssociationList("OwningType-TypedProperties", "OwningType", true, "010*00", this);
        }
        if (this.OwningTypes != null && this.OwningTypes.getAssociationType() == null) {
            this.OwningTypes.setAssociationType("OwningType-TypedProperties");
            this.OwningTypes.setIsPredAssoc(true);
            this.OwningTypes.setParent(this);
            this.OwningTypes.setProperties("010*00");
        }
        return this.OwningTypes;
    }

    /**
     * Same two paths for AssociatedPropertySets, with the non-predefined flag and its own
     * properties string.
     */
    public AssociationList getAssociatedPropertySets(boolean fGoToServer) throws MdException {
        if (fGoToServer) {
            this.AssociatedPropertySets = getAssociatedObjects("SetProperties-AssociatedPropertySet", "AssociatedPropertySet", false, "0*0100", this);
        } else if (this.AssociatedPropertySets == null) {
            this.AssociatedPropertySets = new AssociationList("SetProperties-AssociatedPropertySet", "AssociatedPropertySet", false, "0*0100", this);
        }
        if (this.AssociatedPropertySets != null && this.AssociatedPropertySets.getAssociationType() == null) {
            this.AssociatedPropertySets.setAssociationType("SetProperties-AssociatedPropertySet");
            this.AssociatedPropertySets.setIsPredAssoc(false);
            this.AssociatedPropertySets.setParent(this);
            this.AssociatedPropertySets.setProperties("0*0100");
        }
        return this.AssociatedPropertySets;
    }

    /**
     * setAssociatedLocalizedObjects
     * 		This method sets the predefined association
     * @param list
     */
    public void setAssociatedLocalizedObjects(AssociationList list) {
        // Stores the list, null included, which clears the association. A list without a type gets
        // the type data, this object as parent and an opposite-side update; an already typed list
        // is stored without either step. The object is marked changed only when the list's state
        // is nonzero with the low bit clear: state 2 marks it, while 0, 1 or 3 do not.
        this.AssociatedLocalizedObjects = list;
        if (this.AssociatedLocalizedObjects != null) {
            if (this.AssociatedLocalizedObjects.getAssociationType() == null) {
                this.AssociatedLocalizedObjects.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
                this.AssociatedLocalizedObjects.setIsPredAssoc(true);
                this.AssociatedLocalizedObjects.setParent(this);
                this.AssociatedLocalizedObjects.setProperties("010*00");
                this.AssociatedLocalizedObjects.updateOppositeSideAssn();
            }
            if ((this.AssociatedLocalizedObjects.getState() & 1) <= 0 && this.AssociatedLocalizedObjects.getState() != 0) {
                //  If the setter method is ever called with an attribute value,
                //  then it should be marked as needing to be saved.
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * setAssociatedLocalizedObjects
     *      This method sets the Association values for this object in one method call
     * @param list
     */
    public void setAssociatedLocalizedObjects(AssociationList list, int state) {
        // Unlike the one-argument form, marking depends on the passed state, not on the list's
        // own: any state other than 1, including 0, marks the object changed, and state 1 does
        // not. The passed state is written onto the list last, after the type setup; a null list
        // only clears the field.
        this.AssociatedLocalizedObjects = list;
        if (this.AssociatedLocalizedObjects != null && this.AssociatedLocalizedObjects.getAssociationType() == null) {
            this.AssociatedLocalizedObjects.setAssociationType("AssociatedLocalizedObject-LocalizedAttributes");
            this.AssociatedLocalizedObjects.setIsPredAssoc(true);
            this.AssociatedLocalizedObjects.setParent(this);
            this.AssociatedLocalizedObjects.setProperties("010*00");
            this.AssociatedLocalizedObjects.updateOppositeSideAssn();
        }
        if (state != 1) {
            //  If the setter method is ever called with an attribute value,
            //  then it should be marked as needing to be saved.
            setState(1);
            addElementToChangeList(this);
        }
        if (this.AssociatedLocalizedObjects != null) {
            this.AssociatedLocalizedObjects.setState(state);
        }
    }

    /**
     *  Sets the Root associated object for this Property object.
     *
     *  @param inObject  a Root
     */
    public void setAssociatedLocalizedObject(Root inObject) {
        // Makes the given object the entry of this association: the list is created if missing,
        // and a single existing entry is removed before slot 0 is set; with more than one entry
        // nothing is removed first. The opposite side is then updated and the object is always
        // marked changed.
        if (this.AssociatedLocalizedObjects == null) {
            this.AssociatedLocalizedObjects = new AssociationList("AssociatedLocalizedObject-LocalizedAttributes", "AssociatedLocalizedObject", true, "010*00", this);
        }
        if (this.AssociatedLocalizedObjects.size() == 1) {
            this.AssociatedLocalizedObjects.removeElementAt(0);
        }
        this.AssociatedLocalizedObjects.set(0, inObject);
        this.AssociatedLocalizedObjects.updateOppositeSideAssn();
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * setAssociatedObjects
     * 		This method sets the predefined association
     * @param list
     */
    public void setAssociatedObjects(AssociationList list) {
        // Same storing, type setup and list-state marking rule as setAssociatedLocalizedObjects,
        // for the AssociatedObject-Properties association.
        this.AssociatedObjects = list;
        if (this.AssociatedObjects != null) {
            if (this.AssociatedObjects.getAssociationType() == null) {
                this.AssociatedObjects.setAssociationType("AssociatedObject-Properties");
                this.AssociatedObjects.setIsPredAssoc(true);
                this.AssociatedObjects.setParent(this);
                this.AssociatedObjects.setProperties("010*00");
                this.AssociatedObjects.updateOppositeSideAssn();
            }
            if ((this.AssociatedObjects.getState() & 1) <= 0 && this.AssociatedObjects.getState() != 0) {
                //  If the setter method is ever called with an attribute value,
                //  then it should be marked as needing to be saved.
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * setAssociatedObjects
     *      This method sets the Association values for this object in one method call
     * @param list
     */
    public void setAssociatedObjects(AssociationList list, int state) {
        // Same rule as the two-argument setAssociatedLocalizedObjects: any state but 1 marks the
        // object, and the list then takes the passed state.
        this.AssociatedObjects = list;
        if (this.AssociatedObjects != null && this.AssociatedObjects.getAssociationType() == null) {
            this.AssociatedObjects.setAssociationType("AssociatedObject-Properties");
            this.AssociatedObjects.setIsPredAssoc(true);
            this.AssociatedObjects.setParent(this);
            this.AssociatedObjects.setProperties("010*00");
            this.AssociatedObjects.updateOppositeSideAssn();
        }
        if (state != 1) {
            //  If the setter method is ever called with an attribute value,
            //  then it should be marked as needing to be saved.
            setState(1);
            addElementToChangeList(this);
        }
        if (this.AssociatedObjects != null) {
            this.AssociatedObjects.setState(state);
        }
    }

    /**
     *  Sets the Root associated object for this Property object.
     *
     *  @param inObject  a Root
     */
    public void setAssociatedObject(Root inObject) {
        // Same single-entry replacement as setAssociatedLocalizedObject, for AssociatedObjects.
        if (this.AssociatedObjects == null) {
            this.AssociatedObjects = new AssociationList("AssociatedObject-Properties", "AssociatedObject", true, "010*00", this);
        }
        if (this.AssociatedObjects.size() == 1) {
            this.AssociatedObjects.removeElementAt(0);
        }
        this.AssociatedObjects.set(0, inObject);
        this.AssociatedObjects.updateOppositeSideAssn();
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * setOwningTypes
     * 		This method sets the predefined association
     * @param list
     */
    public void setOwningTypes(AssociationList list) {
        // Same storing and list-state marking rule, for the OwningType-TypedProperties
        // association.
        this.OwningTypes = list;
        if (this.OwningTypes != null) {
            if (this.OwningTypes.getAssociationType() == null) {
                this.OwningTypes.setAssociationType("OwningType-TypedProperties");
                this.OwningTypes.setIsPredAssoc(true);
                this.OwningTypes.setParent(this);
                this.OwningTypes.setProperties("010*00");
                this.OwningTypes.updateOppositeSideAssn();
            }
            if ((this.OwningTypes.getState() & 1) <= 0 && this.OwningTypes.getState() != 0) {
                //  If the setter method is ever called with an attribute value,
                //  then it should be marked as needing to be saved.
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * setOwningTypes
     *      This method sets the Association values for this object in one method call
     * @param list
     */
    public void setOwningTypes(AssociationList list, int state) {
        // Any state but 1 marks the object changed; the list then takes the passed state.
        this.OwningTypes = list;
        if (this.OwningTypes != null && this.OwningTypes.getAssociationType() == null) {
            this.OwningTypes.setAssociationType("OwningType-TypedProperties");
            this.OwningTypes.setIsPredAssoc(true);
            this.OwningTypes.setParent(this);
            this.OwningTypes.setProperties("010*00");
            this.OwningTypes.updateOppositeSideAssn();
        }
        if (state != 1) {
            //  If the setter method is ever called with an attribute value,
            //  then it should be marked as needing to be saved.
            setState(1);
            addElementToChangeList(this);
        }
        if (this.OwningTypes != null) {
            this.OwningTypes.setState(state);
        }
    }

    /**
     *  Sets the PropertyType associated object for this Property object.
     *
     *  @param inObject  a PropertyType
     */
    public void setOwningType(PropertyType inObject) {
        // A sole existing owning type is removed before slot 0 is written; the object is always
        // marked changed.
        if (this.OwningTypes == null) {
            this.OwningTypes = new AssociationList("OwningType-TypedProperties", "OwningType", true, "010*00", this);
        }
        if (this.OwningTypes.size() == 1) {
            this.OwningTypes.removeElementAt(0);
        }
        this.OwningTypes.set(0, inObject);
        this.OwningTypes.updateOppositeSideAssn();
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * setAssociatedPropertySets
     * 		This method sets the predefined association
     * @param list
     */
    public void setAssociatedPropertySets(AssociationList list) {
        // Same storing and marking rule, but an untyped list is set up with the predefined flag
        // false and its own type and properties strings.
        this.AssociatedPropertySets = list;
        if (this.AssociatedPropertySets != null) {
            if (this.AssociatedPropertySets.getAssociationType() == null) {
                this.AssociatedPropertySets.setAssociationType("SetProperties-AssociatedPropertySet");
                this.AssociatedPropertySets.setIsPredAssoc(false);
                this.AssociatedPropertySets.setParent(this);
                this.AssociatedPropertySets.setProperties("0*0100");
                this.AssociatedPropertySets.updateOppositeSideAssn();
            }
            if ((this.AssociatedPropertySets.getState() & 1) <= 0 && this.AssociatedPropertySets.getState() != 0) {
                //  If the setter method is ever called with an attribute value,
                //  then it should be marked as needing to be saved.
                setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * setAssociatedPropertySets
     *      This method sets the Association values for this object in one method call
     * @param list
     */
    public void setAssociatedPropertySets(AssociationList list, int state) {
        // Any state but 1 marks the object changed; the list then takes the passed state, after
        // the non-predefined type setup.
        this.AssociatedPropertySets = list;
        if (this.AssociatedPropertySets != null && this.AssociatedPropertySets.getAssociationType() == null) {
            this.AssociatedPropertySets.setAssociationType("SetProperties-AssociatedPropertySet");
            this.AssociatedPropertySets.setIsPredAssoc(false);
            this.AssociatedPropertySets.setParent(this);
            this.AssociatedPropertySets.setProperties("0*0100");
            this.AssociatedPropertySets.updateOppositeSideAssn();
        }
        if (state != 1) {
            //  If the setter method is ever called with an attribute value,
            //  then it should be marked as needing to be saved.
            setState(1);
            addElementToChangeList(this);
        }
        if (this.AssociatedPropertySets != null) {
            this.AssociatedPropertySets.setState(state);
        }
    }

    /**
     *  Sets the PropertySet associated object for this Property object.
     *
     *  @param inObject  a PropertySet
     */
    public void setAssociatedPropertySet(PropertySet inObject) {
        // Same single-entry replacement for the property set association, creating the list with
        // the non-predefined settings when it is missing.
        if (this.AssociatedPropertySets == null) {
            this.AssociatedPropertySets = new AssociationList("SetProperties-AssociatedPropertySet", "AssociatedPropertySet", false, "0*0100", this);
        }
        if (this.AssociatedPropertySets.size() == 1) {
            this.AssociatedPropertySets.removeElementAt(0);
        }
        this.AssociatedPropertySets.set(0, inObject);
        this.AssociatedPropertySets.updateOppositeSideAssn();
        setState(1);
        addElementToChangeList(this);
    }

}
