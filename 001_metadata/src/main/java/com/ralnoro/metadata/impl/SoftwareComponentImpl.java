package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.SoftwareComponent;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Client-side model of a software component in the metadata store. It holds twelve scalar
 * attributes, each paired with an int state, and fourteen association lists of its own; the rest
 * comes from PrimaryTypeImpl. Every attribute getter loads through populateAttributes before it
 * reads its field. Every setter records the change with setState and addElementToChangeList, so
 * the object can later report only what was touched.
 */
@Deprecated
public class SoftwareComponentImpl extends PrimaryTypeImpl implements SoftwareComponent {
    /**
     * Each attribute has a companion *State int. Across this class, 0 means the value was never
     * set or loaded, 1 means it was changed locally and must be sent, and 2 means it is loaded but
     * not changed. The setters that take a state test only the low bit, so any odd state counts as
     * a local change.
     */
    protected String      SoftwareVersion                = "";
    protected int      SoftwareVersionState           = 0;
    /**
     * The *MaxLength constants are only exposed through getters such as
     * getSoftwareVersionMaxLength, for callers that size or check input. No setter in this class
     * reads them.
     */
    protected final int   SoftwareVersionMaxLength       = 32;
    /**
     * Major and Minor are ints, while the other attributes are Strings. They are turned to text
     * with Converter.toString in getAttrs and getUpdatedAttrs, and parsed with Integer.parseInt in
     * the String setters.
     */
    protected int         Major                          = 0;
    protected int      MajorState                     = 0;
    protected int         Minor                          = 0;
    protected int      MinorState                     = 0;
    protected String      Vendor                         = "";
    protected int      VendorState                    = 0;
    protected final int   VendorMaxLength                = 128;
    protected String      SpecVersion                    = "";
    protected int      SpecVersionState               = 0;
    protected final int   SpecVersionMaxLength           = 32;
    protected String      SpecVendor                     = "";
    protected int      SpecVendorState                = 0;
    protected final int   SpecVendorMaxLength            = 128;
    protected String      VendorIdentifier               = "";
    protected int      VendorIdentifierState          = 0;
    protected final int   VendorIdentifierMaxLength      = 128;
    protected String      ClassIdentifier                = "";
    protected int      ClassIdentifierState           = 0;
    protected final int   ClassIdentifierMaxLength       = 256;
    protected String      ProductName                    = "";
    protected int      ProductNameState               = 0;
    protected final int   ProductNameMaxLength           = 128;
    protected String      Platform                       = "";
    protected int      PlatformState                  = 0;
    protected final int   PlatformMaxLength              = 32;
    protected String      ProductIdentifier              = "";
    protected int      ProductIdentifierState         = 0;
    protected final int   ProductIdentifierMaxLength     = 128;
    protected String      ConfigureVersion               = "";
    protected int      ConfigureVersionState          = 0;
    protected final int   ConfigureVersionMaxLength      = 32;

    /**
     * These fields start as null, and null means "not fetched and not set". getPopulatedAssocs
     * skips null lists, getAssocs keeps them as null values, and the no-argument getters load from
     * the server when the field is null.
     */
    protected AssociationList CustomizedProperties;
    protected AssociationList CustomizedTransformations;
    protected AssociationList CustomizedTypes;
    protected AssociationList DependentComponents;
    protected AssociationList EditedProperties;
    protected AssociationList EditedTypes;
    protected AssociationList ImplementedObjects;
    protected AssociationList SoftwareGroups;
    protected AssociationList SoftwareTrees;
    protected AssociationList ValidatedProperties;
    protected AssociationList ValidatedTypes;
    protected AssociationList DependsOnComponents;
    protected AssociationList DeployedComponents;
    protected AssociationList PropertyGroups;

    /**
     * Adds no required objects of its own; it only keeps the superclass's list.
     */
    public void initializeRequiredObjects() {
        super.initializeRequiredObjects();
    }

    /**
     * Registers the eleven associations whose lists are built with isPredAssoc true below.
     * DependsOnComponents, DeployedComponents and PropertyGroups use false and are left out here.
     * If a pred flag changes in the getters or setters, this list has to change with it.
     */
    public void initializePredObjects() {
        super.initializePredObjects();
        predObjects.add("CustomizedProperties");
        predObjects.add("CustomizedTransformations");
        predObjects.add("CustomizedTypes");
        predObjects.add("DependentComponents");
        predObjects.add("EditedProperties");
        predObjects.add("EditedTypes");
        predObjects.add("ImplementedObjects");
        predObjects.add("SoftwareGroups");
        predObjects.add("SoftwareTrees");
        predObjects.add("ValidatedProperties");
        predObjects.add("ValidatedTypes");
    }

    /**
     * Marks the object as in step with the server after a save or load. Attributes that hold a
     * value move to state 2. Attributes still at 0 stay at 0, so a value that was never loaded is
     * not mistaken for a loaded one.
     */
    public void resetStates() {
        super.resetStates();
        // The != 0 test is what keeps unloaded attributes at 0. Without it every attribute would
        // look loaded, and the getters would return the "" or 0 defaults as if they came from the
        // server.
        if (SoftwareVersionState != 0)
            setSoftwareVersionState(2);
        if (MajorState != 0)
            setMajorState(2);
        if (MinorState != 0)
            setMinorState(2);
        if (VendorState != 0)
            setVendorState(2);
        if (SpecVersionState != 0)
            setSpecVersionState(2);
        if (SpecVendorState != 0)
            setSpecVendorState(2);
        if (VendorIdentifierState != 0)
            setVendorIdentifierState(2);
        if (ClassIdentifierState != 0)
            setClassIdentifierState(2);
        if (ProductNameState != 0)
            setProductNameState(2);
        if (PlatformState != 0)
            setPlatformState(2);
        if (ProductIdentifierState != 0)
            setProductIdentifierState(2);
        if (ConfigureVersionState != 0)
            setConfigureVersionState(2);

        // Each list that exists is reset with resetState(1, true). Lists that are still null are
        // skipped, so they stay unfetched.
        if (CustomizedProperties != null)
            CustomizedProperties.resetState(1, true);
        if (CustomizedTransformations != null)
            CustomizedTransformations.resetState(1, true);
        if (CustomizedTypes != null)
            CustomizedTypes.resetState(1, true);
        if (DependentComponents != null)
            DependentComponents.resetState(1, true);
        if (EditedProperties != null)
            EditedProperties.resetState(1, true);
        if (EditedTypes != null)
            EditedTypes.resetState(1, true);
        if (ImplementedObjects != null)
            ImplementedObjects.resetState(1, true);
        if (SoftwareGroups != null)
            SoftwareGroups.resetState(1, true);
        if (SoftwareTrees != null)
            SoftwareTrees.resetState(1, true);
        if (ValidatedProperties != null)
            ValidatedProperties.resetState(1, true);
        if (ValidatedTypes != null)
            ValidatedTypes.resetState(1, true);
        if (DependsOnComponents != null)
            DependsOnComponents.resetState(1, true);
        if (DeployedComponents != null)
            DeployedComponents.resetState(1, true);
        if (PropertyGroups != null)
            PropertyGroups.resetState(1, true);

        // The object's own state is cleared last, after every attribute and list has been reset.
        // Nothing that runs afterwards in this method can mark it dirty again.
        setState(0);
    }

    /**
     * Returns every attribute, loaded or not. The fields are read directly, so no
     * populateAttributes call is made. An unloaded String attribute shows as "", and an unloaded
     * Major or Minor shows as "0".
     */
    public Map<String, String> getAttrs() {
        // The map comes from the shared MapPool instead of a new HashMap, so it is not created
        // fresh by this class.
        Map<String, String> attribute_map = MapPool.instance().getMap();
        attribute_map.put("Name", m_strName);
        attribute_map.put("Desc", m_strDesc);
        attribute_map.put("Id", m_strFQID);
        attribute_map.put("MetadataCreated", m_strMetadataCreated);
        attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
        attribute_map.put("LockedBy", LockedBy);
        attribute_map.put("ChangeState", ChangeState);
        // Double.toString keeps the decimal point. For example, a UsageVersion of 1000000 is
        // written as "1000000.0", not "1000000".
        attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        attribute_map.put("PublicType", PublicType);
        attribute_map.put("IsHidden",Converter.toString(IsHidden));
        attribute_map.put("SoftwareVersion", SoftwareVersion);
        attribute_map.put("Major",Converter.toString(Major));
        attribute_map.put("Minor",Converter.toString(Minor));
        attribute_map.put("Vendor", Vendor);
        attribute_map.put("SpecVersion", SpecVersion);
        attribute_map.put("SpecVendor", SpecVendor);
        attribute_map.put("VendorIdentifier", VendorIdentifier);
        attribute_map.put("ClassIdentifier", ClassIdentifier);
        attribute_map.put("ProductName", ProductName);
        attribute_map.put("Platform", Platform);
        attribute_map.put("ProductIdentifier", ProductIdentifier);
        attribute_map.put("ConfigureVersion", ConfigureVersion);
        return attribute_map;
    }

    /**
     * Applies each attribute found in attrMap, together with the state stored with it. A key that
     * is missing leaves that field and its state untouched. An empty map changes nothing.
     */
    public void setAttrs(Map<String, MdObjectAttribute> attrMap) {
        MdObjectAttribute name = attrMap.get("Name");
        if (name != null)
            setName(name.getAttributeValue(), name.getAttributeState());
        // Each local is set to null once it has been used. This clears the reference and has no
        // effect on the result.
        name = null;
        MdObjectAttribute desc = attrMap.get("Desc");
        if (desc != null)
            setDesc(desc.getAttributeValue(), desc.getAttributeState());
        desc = null;
        MdObjectAttribute id = attrMap.get("Id");
        // The Id is set with the state given in the map, yet getAttrsStates always reports the Id
        // as 2.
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
        MdObjectAttribute SoftwareVersionAttr = attrMap.get("SoftwareVersion");
        if (SoftwareVersionAttr != null)
            setSoftwareVersion(SoftwareVersionAttr.getAttributeValue(), SoftwareVersionAttr.getAttributeState());
        SoftwareVersionAttr = null;
        MdObjectAttribute MajorAttr = attrMap.get("Major");
        // This goes through setMajor(String, int). A non-numeric value such as "3.1" throws
        // NumberFormatException here. Because the attributes are applied in order, the ones set
        // above keep their new values and the ones below are not applied.
        if (MajorAttr != null)
            setMajor(MajorAttr.getAttributeValue(), MajorAttr.getAttributeState());
        MajorAttr = null;
        MdObjectAttribute MinorAttr = attrMap.get("Minor");
        if (MinorAttr != null)
            setMinor(MinorAttr.getAttributeValue(), MinorAttr.getAttributeState());
        MinorAttr = null;
        MdObjectAttribute VendorAttr = attrMap.get("Vendor");
        if (VendorAttr != null)
            setVendor(VendorAttr.getAttributeValue(), VendorAttr.getAttributeState());
        VendorAttr = null;
        MdObjectAttribute SpecVersionAttr = attrMap.get("SpecVersion");
        if (SpecVersionAttr != null)
            setSpecVersion(SpecVersionAttr.getAttributeValue(), SpecVersionAttr.getAttributeState());
        SpecVersionAttr = null;
        MdObjectAttribute SpecVendorAttr = attrMap.get("SpecVendor");
        if (SpecVendorAttr != null)
            setSpecVendor(SpecVendorAttr.getAttributeValue(), SpecVendorAttr.getAttributeState());
        SpecVendorAttr = null;
        MdObjectAttribute VendorIdentifierAttr = attrMap.get("VendorIdentifier");
        if (VendorIdentifierAttr != null)
            setVendorIdentifier(VendorIdentifierAttr.getAttributeValue(), VendorIdentifierAttr.getAttributeState());
        VendorIdentifierAttr = null;
        MdObjectAttribute ClassIdentifierAttr = attrMap.get("ClassIdentifier");
        if (ClassIdentifierAttr != null)
            setClassIdentifier(ClassIdentifierAttr.getAttributeValue(), ClassIdentifierAttr.getAttributeState());
        ClassIdentifierAttr = null;
        MdObjectAttribute ProductNameAttr = attrMap.get("ProductName");
        if (ProductNameAttr != null)
            setProductName(ProductNameAttr.getAttributeValue(), ProductNameAttr.getAttributeState());
        ProductNameAttr = null;
        MdObjectAttribute PlatformAttr = attrMap.get("Platform");
        if (PlatformAttr != null)
            setPlatform(PlatformAttr.getAttributeValue(), PlatformAttr.getAttributeState());
        PlatformAttr = null;
        MdObjectAttribute ProductIdentifierAttr = attrMap.get("ProductIdentifier");
        if (ProductIdentifierAttr != null)
            setProductIdentifier(ProductIdentifierAttr.getAttributeValue(), ProductIdentifierAttr.getAttributeState());
        ProductIdentifierAttr = null;
        MdObjectAttribute ConfigureVersionAttr = attrMap.get("ConfigureVersion");
        if (ConfigureVersionAttr != null)
            setConfigureVersion(ConfigureVersionAttr.getAttributeValue(), ConfigureVersionAttr.getAttributeState());
        ConfigureVersionAttr = null;

    }

    /**
     * Lists only the attributes whose state is exactly 1. The test is == 1, not a bit test, so a
     * state such as 3 is left out here even though the state setters count it as a change.
     */
    public Map<String, String> getUpdatedAttrs() {
        Map<String, String> attribute_map = MapPool.instance().getMap();
        // Id, MetadataCreated and MetadataUpdated never appear in this map, whatever their states
        // are.
        if (m_strNameState == 1)
            attribute_map.put("Name", m_strName);
        if (m_strDescState == 1)
            attribute_map.put("Desc", m_strDesc);
        if (LockedByState == 1)
            attribute_map.put("LockedBy", LockedBy);
        if (ChangeStateState == 1)
            attribute_map.put("ChangeState", ChangeState);
        // UsageVersion is formatted with Double.toString, the same way as in getAttrs.
        if (UsageVersionState == 1)
            attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        if (PublicTypeState == 1)
            attribute_map.put("PublicType", PublicType);
        if (IsHiddenState == 1)
            attribute_map.put("IsHidden",Converter.toString(IsHidden));
        if (SoftwareVersionState == 1)
            attribute_map.put("SoftwareVersion", SoftwareVersion);
        if (MajorState == 1)
            attribute_map.put("Major",Converter.toString(Major));
        if (MinorState == 1)
            attribute_map.put("Minor",Converter.toString(Minor));
        if (VendorState == 1)
            attribute_map.put("Vendor", Vendor);
        if (SpecVersionState == 1)
            attribute_map.put("SpecVersion", SpecVersion);
        if (SpecVendorState == 1)
            attribute_map.put("SpecVendor", SpecVendor);
        if (VendorIdentifierState == 1)
            attribute_map.put("VendorIdentifier", VendorIdentifier);
        if (ClassIdentifierState == 1)
            attribute_map.put("ClassIdentifier", ClassIdentifier);
        if (ProductNameState == 1)
            attribute_map.put("ProductName", ProductName);
        if (PlatformState == 1)
            attribute_map.put("Platform", Platform);
        if (ProductIdentifierState == 1)
            attribute_map.put("ProductIdentifier", ProductIdentifier);
        if (ConfigureVersionState == 1)
            attribute_map.put("ConfigureVersion", ConfigureVersion);
        return attribute_map;
    }

    /**
     * Reports the state of every attribute, including the ones still at 0. Each int is boxed with
     * Converter.toInteger.
     */
    public Map<String, Integer> getAttrsStates() {
        Map<String, Integer> attribute_map = MapPool.instance().getMap();
        attribute_map.put("Name",Converter.toInteger(m_strNameState));
        attribute_map.put("Desc",Converter.toInteger(m_strDescState));
        // The Id is always reported as state 2, whatever its real state is.
        attribute_map.put("Id",Converter.toInteger(2));
        attribute_map.put("MetadataCreated",Converter.toInteger(m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated",Converter.toInteger(m_strMetadataUpdatedState));
        attribute_map.put("LockedBy",Converter.toInteger(LockedByState));
        attribute_map.put("ChangeState",Converter.toInteger(ChangeStateState));
        attribute_map.put("UsageVersion",Converter.toInteger(UsageVersionState));
        attribute_map.put("PublicType",Converter.toInteger(PublicTypeState));
        attribute_map.put("IsHidden",Converter.toInteger(IsHiddenState));
        attribute_map.put("SoftwareVersion",Converter.toInteger(SoftwareVersionState));
        attribute_map.put("Major",Converter.toInteger(MajorState));
        attribute_map.put("Minor",Converter.toInteger(MinorState));
        attribute_map.put("Vendor",Converter.toInteger(VendorState));
        attribute_map.put("SpecVersion",Converter.toInteger(SpecVersionState));
        attribute_map.put("SpecVendor",Converter.toInteger(SpecVendorState));
        attribute_map.put("VendorIdentifier",Converter.toInteger(VendorIdentifierState));
        attribute_map.put("ClassIdentifier",Converter.toInteger(ClassIdentifierState));
        attribute_map.put("ProductName",Converter.toInteger(ProductNameState));
        attribute_map.put("Platform",Converter.toInteger(PlatformState));
        attribute_map.put("ProductIdentifier",Converter.toInteger(ProductIdentifierState));
        attribute_map.put("ConfigureVersion",Converter.toInteger(ConfigureVersionState));
        return attribute_map;
    }

    /**
     * Includes every association key even when its list is null. Callers must handle null values.
     * getPopulatedAssocs is the variant that leaves nulls out.
     */
    public Map<String, com.ralnoro.metadata.AssociationList> getAssocs() {
        Map<String, com.ralnoro.metadata.AssociationList> association_map = MapPool.instance().getMap();
        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("CustomizedProperties", CustomizedProperties);
        association_map.put("CustomizedTransformations", CustomizedTransformations);
        association_map.put("CustomizedTypes", CustomizedTypes);
        association_map.put("DependentComponents", DependentComponents);
        association_map.put("EditedProperties", EditedProperties);
        association_map.put("EditedTypes", EditedTypes);
        association_map.put("FavoritesContainers", FavoritesContainers);
        association_map.put("ImplementedObjects", ImplementedObjects);
        association_map.put("Keywords", Keywords);
        association_map.put("Notes", Notes);
        association_map.put("Prompts", Prompts);
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("SoftwareGroups", SoftwareGroups);
        association_map.put("SoftwareTrees", SoftwareTrees);
        association_map.put("TargetTransformations", TargetTransformations);
        // The key here is the singular "TSObjectNamespace", while the field is plural. The same is
        // true of "UsingPrototype" and "PrimaryPropertyGroup". setMdObjectAssociation and
        // getMdObjectAssociation expect these singular names, but getAssocsWA uses the plural
        // ones.
        association_map.put("TSObjectNamespace", TSObjectNamespaces);
        association_map.put("UsingPrototype", UsingPrototypes);
        association_map.put("ValidatedProperties", ValidatedProperties);
        association_map.put("ValidatedTypes", ValidatedTypes);
        association_map.put("AccessControls", AccessControls);
        association_map.put("DependsOnComponents", DependsOnComponents);
        association_map.put("DeployedComponents", DeployedComponents);
        association_map.put("Documents", Documents);
        association_map.put("Extensions", Extensions);
        association_map.put("ExternalIdentities", ExternalIdentities);
        association_map.put("Groups", Groups);
        association_map.put("Implementors", Implementors);
        association_map.put("LocalizedAttributes", LocalizedAttributes);
        association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
        association_map.put("Properties", Properties);
        association_map.put("PropertyGroups", PropertyGroups);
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
     * Same keys as getAssocs, but a list that is still null is left out. The map therefore holds
     * only lists that were fetched or set.
     */
    public Map<String, com.ralnoro.metadata.AssociationList> getPopulatedAssocs() {
        Map<String, com.ralnoro.metadata.AssociationList> association_map = MapPool.instance().getMap();
        if (Changes != null)
            association_map.put("Changes", Changes);
        if (CustomAssociations != null)
            association_map.put("CustomAssociations", CustomAssociations);
        if (CustomizedProperties != null)
            association_map.put("CustomizedProperties", CustomizedProperties);
        if (CustomizedTransformations != null)
            association_map.put("CustomizedTransformations", CustomizedTransformations);
        if (CustomizedTypes != null)
            association_map.put("CustomizedTypes", CustomizedTypes);
        if (DependentComponents != null)
            association_map.put("DependentComponents", DependentComponents);
        if (EditedProperties != null)
            association_map.put("EditedProperties", EditedProperties);
        if (EditedTypes != null)
            association_map.put("EditedTypes", EditedTypes);
        if (FavoritesContainers != null)
            association_map.put("FavoritesContainers", FavoritesContainers);
        if (ImplementedObjects != null)
            association_map.put("ImplementedObjects", ImplementedObjects);
        if (Keywords != null)
            association_map.put("Keywords", Keywords);
        if (Notes != null)
            association_map.put("Notes", Notes);
        if (Prompts != null)
            association_map.put("Prompts", Prompts);
        if (ReferencedObjects != null)
            association_map.put("ReferencedObjects", ReferencedObjects);
        if (SoftwareGroups != null)
            association_map.put("SoftwareGroups", SoftwareGroups);
        if (SoftwareTrees != null)
            association_map.put("SoftwareTrees", SoftwareTrees);
        if (TargetTransformations != null)
            association_map.put("TargetTransformations", TargetTransformations);
        if (TSObjectNamespaces != null)
            association_map.put("TSObjectNamespace", TSObjectNamespaces);
        if (UsingPrototypes != null)
            association_map.put("UsingPrototype", UsingPrototypes);
        if (ValidatedProperties != null)
            association_map.put("ValidatedProperties", ValidatedProperties);
        if (ValidatedTypes != null)
            association_map.put("ValidatedTypes", ValidatedTypes);
        if (AccessControls != null)
            association_map.put("AccessControls", AccessControls);
        if (DependsOnComponents != null)
            association_map.put("DependsOnComponents", DependsOnComponents);
        if (DeployedComponents != null)
            association_map.put("DeployedComponents", DeployedComponents);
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
        if (PropertyGroups != null)
            association_map.put("PropertyGroups", PropertyGroups);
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
     * Sends the list to the setter chosen by its association name. inList must not be null, since
     * its name is read first.
     */
    public void setMdObjectAssociation(com.ralnoro.metadata.AssociationList inList) {
        String associationName = inList.getAssociationName();

        // Names must match exactly, including case and the singular forms "TSObjectNamespace",
        // "UsingPrototype" and "PrimaryPropertyGroup".
        if (associationName.equals("Changes"))
            setChanges(inList);
        else if (associationName.equals("CustomAssociations"))
            setCustomAssociations(inList);
        else if (associationName.equals("CustomizedProperties"))
            setCustomizedProperties(inList);
        else if (associationName.equals("CustomizedTransformations"))
            setCustomizedTransformations(inList);
        else if (associationName.equals("CustomizedTypes"))
            setCustomizedTypes(inList);
        else if (associationName.equals("DependentComponents"))
            setDependentComponents(inList);
        else if (associationName.equals("EditedProperties"))
            setEditedProperties(inList);
        else if (associationName.equals("EditedTypes"))
            setEditedTypes(inList);
        else if (associationName.equals("FavoritesContainers"))
            setFavoritesContainers(inList);
        else if (associationName.equals("ImplementedObjects"))
            setImplementedObjects(inList);
        else if (associationName.equals("Keywords"))
            setKeywords(inList);
        else if (associationName.equals("Notes"))
            setNotes(inList);
        else if (associationName.equals("Prompts"))
            setPrompts(inList);
        else if (associationName.equals("ReferencedObjects"))
            setReferencedObjects(inList);
        else if (associationName.equals("SoftwareGroups"))
            setSoftwareGroups(inList);
        else if (associationName.equals("SoftwareTrees"))
            setSoftwareTrees(inList);
        else if (associationName.equals("TargetTransformations"))
            setTargetTransformations(inList);
        else if (associationName.equals("TSObjectNamespace"))
            setTSObjectNamespaces(inList);
        else if (associationName.equals("UsingPrototype"))
            setUsingPrototypes(inList);
        else if (associationName.equals("ValidatedProperties"))
            setValidatedProperties(inList);
        else if (associationName.equals("ValidatedTypes"))
            setValidatedTypes(inList);
        else if (associationName.equals("AccessControls"))
            setAccessControls(inList);
        else if (associationName.equals("DependsOnComponents"))
            setDependsOnComponents(inList);
        else if (associationName.equals("DeployedComponents"))
            setDeployedComponents(inList);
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
        else if (associationName.equals("PropertyGroups"))
            setPropertyGroups(inList);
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
     * Looks up a list by association name with fGoToServer false. It never calls the server: a
     * list that is already held comes back unchanged, and a null list is replaced by a new empty
     * one. An unknown name prints an error and returns null instead of throwing.
     */
    public com.ralnoro.metadata.AssociationList getMdObjectAssociation(String associationName) throws MdException {

        if (associationName.equals("Changes")) {
            // Passing false means the list is created empty when missing, not loaded. Later loads
            // through the no-argument getter then see a non-null list and do not fetch again.
            return getChanges(false);
        } else if (associationName.equals("CustomAssociations")) {
            return getCustomAssociations(false);
        } else if (associationName.equals("CustomizedProperties")) {
            return getCustomizedProperties(false);
        } else if (associationName.equals("CustomizedTransformations")) {
            return getCustomizedTransformations(false);
        } else if (associationName.equals("CustomizedTypes")) {
            return getCustomizedTypes(false);
        } else if (associationName.equals("DependentComponents")) {
            return getDependentComponents(false);
        } else if (associationName.equals("EditedProperties")) {
            return getEditedProperties(false);
        } else if (associationName.equals("EditedTypes")) {
            return getEditedTypes(false);
        } else if (associationName.equals("FavoritesContainers")) {
            return getFavoritesContainers(false);
        } else if (associationName.equals("ImplementedObjects")) {
            return getImplementedObjects(false);
        } else if (associationName.equals("Keywords")) {
            return getKeywords(false);
        } else if (associationName.equals("Notes")) {
            return getNotes(false);
        } else if (associationName.equals("Prompts")) {
            return getPrompts(false);
        } else if (associationName.equals("ReferencedObjects")) {
            return getReferencedObjects(false);
        } else if (associationName.equals("SoftwareGroups")) {
            return getSoftwareGroups(false);
        } else if (associationName.equals("SoftwareTrees")) {
            return getSoftwareTrees(false);
        } else if (associationName.equals("TargetTransformations")) {
            return getTargetTransformations(false);
        } else if (associationName.equals("TSObjectNamespace")) {
            return getTSObjectNamespaces(false);
        } else if (associationName.equals("UsingPrototype")) {
            return getUsingPrototypes(false);
        } else if (associationName.equals("ValidatedProperties")) {
            return getValidatedProperties(false);
        } else if (associationName.equals("ValidatedTypes")) {
            return getValidatedTypes(false);
        } else if (associationName.equals("AccessControls")) {
            return getAccessControls(false);
        } else if (associationName.equals("DependsOnComponents")) {
            return getDependsOnComponents(false);
        } else if (associationName.equals("DeployedComponents")) {
            return getDeployedComponents(false);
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
        } else if (associationName.equals("PropertyGroups")) {
            return getPropertyGroups(false);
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
            Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        }

        // Reached only for an unknown name, after the error line has been printed.
        return null;
    }

    /**
     * Same lists as getAssocs, but the keys are the field names in the plural, such as
     * "TSObjectNamespaces", "UsingPrototypes" and "PrimaryPropertyGroups". A caller that mixes
     * this map with getAssocs will find three keys that differ.
     */
    public Map<String, com.ralnoro.metadata.AssociationList> getAssocsWA() {
        Map<String, com.ralnoro.metadata.AssociationList> association_map = MapPool.instance().getMap();
        association_map.put("Changes", Changes);
        association_map.put("CustomAssociations", CustomAssociations);
        association_map.put("CustomizedProperties", CustomizedProperties);
        association_map.put("CustomizedTransformations", CustomizedTransformations);
        association_map.put("CustomizedTypes", CustomizedTypes);
        association_map.put("DependentComponents", DependentComponents);
        association_map.put("EditedProperties", EditedProperties);
        association_map.put("EditedTypes", EditedTypes);
        association_map.put("FavoritesContainers", FavoritesContainers);
        association_map.put("ImplementedObjects", ImplementedObjects);
        association_map.put("Keywords", Keywords);
        association_map.put("Notes", Notes);
        association_map.put("Prompts", Prompts);
        association_map.put("ReferencedObjects", ReferencedObjects);
        association_map.put("SoftwareGroups", SoftwareGroups);
        association_map.put("SoftwareTrees", SoftwareTrees);
        association_map.put("TargetTransformations", TargetTransformations);
        association_map.put("TSObjectNamespaces", TSObjectNamespaces);
        association_map.put("UsingPrototypes", UsingPrototypes);
        association_map.put("ValidatedProperties", ValidatedProperties);
        association_map.put("ValidatedTypes", ValidatedTypes);
        association_map.put("AccessControls", AccessControls);
        association_map.put("DependsOnComponents", DependsOnComponents);
        association_map.put("DeployedComponents", DeployedComponents);
        association_map.put("Documents", Documents);
        association_map.put("Extensions", Extensions);
        association_map.put("ExternalIdentities", ExternalIdentities);
        association_map.put("Groups", Groups);
        association_map.put("Implementors", Implementors);
        association_map.put("LocalizedAttributes", LocalizedAttributes);
        association_map.put("PrimaryPropertyGroups", PrimaryPropertyGroups);
        association_map.put("Properties", Properties);
        association_map.put("PropertyGroups", PropertyGroups);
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
     * Returns the software version of the Software Component.
     *
     * @return The SoftwareVersion of this Software Component.
     */
    public String getSoftwareVersion() {
        // The attribute's state is passed in so populateAttributes can decide whether the value
        // still has to be loaded. The field is read only after that call.
        populateAttributes(getSoftwareVersionState());
        return SoftwareVersion;
    }

    /**
     * Returns state of SoftwareVersion
     * @return The state of this SoftwareVersion Attribute.
     */
    public int getSoftwareVersionState() {
        // Plain read with no loading. A 0 here means the attribute has not been loaded yet.
        return SoftwareVersionState;
    }

    /**
     * Returns maximum allowed length of SoftwareVersion
     *
     *  @return int : max allowed length
     */
    public int getSoftwareVersionMaxLength(){
        return SoftwareVersionMaxLength;
    }
    /**
     * Returns Major version number of the Software Component.
     *
     * @return The Major version of this Software Component.
     */
    public int getMajor() {
        // Returns 0 both for an unset Major and for a real major version of 0. Use getMajorState
        // to tell them apart.
        populateAttributes(getMajorState());
        return Major;
    }

    /**
     * Returns state of Major
     * @return The state of this Major Attribute.
     */
    public int getMajorState() {
        return MajorState;
    }

    /**
     * Returns Minor version number of the Software Component.
     *
     * @return The Minor version of this Software Component.
     */
    public int getMinor() {
        // As with Major, 0 can mean either unset or a real value of 0. Use getMinorState to tell
        // them apart.
        populateAttributes(getMinorState());
        return Minor;
    }

    /**
     * Returns state of Minor
     * @return The state of this Minor Attribute.
     */
    public int getMinorState() {
        return MinorState;
    }

    /**
     * Returns name of Software Component Vendor.
     *
     * @return The name of Software Component Vendor.
     */
    public String getVendor() {
        populateAttributes(getVendorState());
        return Vendor;
    }

    /**
     * Returns state of Vendor
     *
     * @return The state of this Vendor Attribute.
     */
    public int getVendorState() {
        return VendorState;
    }

    /**
     * Returns maximum allowed length of Vendor
     *
     *  @return int : max allowed length
     */
    public int getVendorMaxLength(){
        return VendorMaxLength;
    }

    /**
     * Returns Specification Version.
     *
     * @return The Specification Version for this Software Component.
     */
    public String getSpecVersion() {
        populateAttributes(getSpecVersionState());
        return SpecVersion;
    }

    /**
     * Returns state of SpecVersion
     *
     * @return The state of this SpecVersion Attribute.
     */
    public int getSpecVersionState() {
        return SpecVersionState;
    }

    /**
     * Returns maximum allowed length of SpecVersion
     *
     *  @return int : max allowed length
     */
    public int getSpecVersionMaxLength(){
        return SpecVersionMaxLength;
    }

    /**
     * Returns name of Specification Vendor.
     *
     * @return The name of Specification Vendor.
     */
    public String getSpecVendor() {
        populateAttributes(getSpecVendorState());
        return SpecVendor;
    }

    /**
     * Returns state of SpecVendor
     *
     * @return The state of this SpecVendor Attribute.
     */
    public int getSpecVendorState() {
        return SpecVendorState;
    }

    /**
     * Returns maximum allowed length of SpecVendor
     *
     *  @return int : max allowed length
     */
    public int getSpecVendorMaxLength(){
        return SpecVendorMaxLength;
    }

    /**
     * Returns the vendor identifier of this Software Component.
     *
     * @return The Vendor ID for this Software Component.
     */
    public String getVendorIdentifier() {
        populateAttributes(getVendorIdentifierState());
        return VendorIdentifier;
    }

    /**
     * Returns state of VendorIdentifier
     *
     * @return The state of this VendorIdentifier Attribute.
     */
    public int getVendorIdentifierState() {
        return VendorIdentifierState;
    }

    /**
     * Returns maximum allowed length of VendorIdentifier
     *
     *  @return int : max allowed length
     */
    public int getVendorIdentifierMaxLength(){
        return VendorIdentifierMaxLength;
    }

    /**
     * Returns the class identifier of this Software Component.
     *
     * @return The Class ID for this Software Component.
     */
    public String getClassIdentifier() {
        populateAttributes(getClassIdentifierState());
        return ClassIdentifier;
    }

    /**
     * Returns state of ClassIdentifier
     *
     * @return The state of this ClassIdentifier Attribute.
     */
    public int getClassIdentifierState() {
        return ClassIdentifierState;
    }

    /**
     * Returns maximum allowed length of ClassIdentifier
     *
     *  @return int : max allowed length
     */
    public int getClassIdentifierMaxLength(){
        return ClassIdentifierMaxLength;
    }

    /**
     * Returns product name of the Software Component.
     *
     * @return Product name of this Software Component.
     */
    public String getProductName() {
        populateAttributes(getProductNameState());
        return ProductName;
    }

    /**
     * Returns state of ProductName
     *
     * @return The state of this ProductName Attribute.
     */
    public int getProductNameState() {
        return ProductNameState;
    }

    /**
     * Returns maximum allowed length of ProductName
     *
     *  @return int : max allowed length
     */
    public int getProductNameMaxLength(){
        return ProductNameMaxLength;
    }

    /**
     * Returns platform of Software Component.
     *
     * @return Platform of this Software Component.
     */
    public String getPlatform() {
        populateAttributes(getPlatformState());
        return Platform;
    }

    /**
     * Returns state of Platform
     *
     * @return The state of this Platform Attribute.
     */
    public int getPlatformState() {
        return PlatformState;
    }

    /**
     * Returns maximum allowed length of Platform
     *
     *  @return int : max allowed length
     */
    public int getPlatformMaxLength(){
        return PlatformMaxLength;
    }

    /**
     * Returns the product identifier of this Software Component.
     *
     * @return The Product ID for this Software Component.
     */
    public String getProductIdentifier() {
        populateAttributes(getProductIdentifierState());
        return ProductIdentifier;
    }

    /**
     * Returns state of ProductIdentifier
     *
     * @return The state of this ProductIdentifier Attribute.
     */
    public int getProductIdentifierState() {
        return ProductIdentifierState;
    }

    /**
     * Returns maximum allowed length of ProductIdentifier
     *
     *  @return int : max allowed length
     */
    public int getProductIdentifierMaxLength(){
        return ProductIdentifierMaxLength;
    }

    /**
     * Returns configuration version of the Software Component.
     *
     * @return The configuration version of this Software Component.
     */
    public String getConfigureVersion() {
        populateAttributes(getConfigureVersionState());
        return ConfigureVersion;
    }

    /**
     * Returns state of ConfigureVersion
     *
     * @return The state of this ConfigureVersion Attribute.
     */
    public int getConfigureVersionState() {
        return ConfigureVersionState;
    }

    /**
     * Returns maximum allowed length of ConfigureVersion
     *
     *  @return int : max allowed length
     */
    public int getConfigureVersionMaxLength(){
        return ConfigureVersionMaxLength;
    }

    /**
     * Sets the Software Component's SoftwareVersion and marks it as updated.
     *
     * @param inSoftwareVersion String : SoftwareVersion of the Software Component
     */
    public void setSoftwareVersion(final  String inSoftwareVersion) {

        // The value is stored as given, with no length check against SoftwareVersionMaxLength and
        // no null check.
        SoftwareVersion = inSoftwareVersion;
        // A plain set always uses state 1. That puts SoftwareVersion into getUpdatedAttrs and adds
        // this object to the change list.
        setSoftwareVersionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inSoftwareVersion String : SoftwareVersion
     * @param state int : State of the SoftwareVersion attribute
     */
    public void setSoftwareVersion(final  String inSoftwareVersion, final  int state) {
        // This is the form used by setAttrs when loading. The state comes from the caller, so a
        // value loaded with state 2 does not mark the object as changed.
        SoftwareVersion = inSoftwareVersion;
        setSoftwareVersionState(state);
        // Only the low bit counts here. For example, state 1 or 3 marks the object and adds it to
        // the change list, while 0 or 2 only stores the value.
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the SoftwareVersion Attribute
     *
     * @param state int : state of the SoftwareVersion Attribute
     */
    public void setSoftwareVersionState(final  int state) {
        // Only the field is changed. The object state and change list are not touched, so this
        // alone will not get the attribute sent.
        SoftwareVersionState = state;
    }
    /**
     * Sets the Software Component's Major version and marks it as updated.
     *
     * @param inMajor int : Major of the Software Component
     */
    public void setMajor(final  int inMajor) {

        Major = inMajor;
        setMajorState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inMajor int : Major
     * @param state int : State of the Major attribute
     */
    public void setMajor(final  int inMajor, final  int state) {
        Major = inMajor;
        setMajorState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the Major version from a string; null or empty sets 0.
     *
     * @param inMajor String : Major
     */
    public void setMajor(final  String inMajor) {
        // Null or "" becomes 0. Any other text must parse as a decimal int. For example, "7" gives
        // 7, while "7.0" or " 7" throws NumberFormatException before any field is changed.
        if (inMajor != null && inMajor.length() > 0)
        {
            Major = Integer.parseInt(inMajor);
        } else Major = 0;
        setMajorState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inMajor String : Major; null or empty sets 0
     * @param state int : State of the Major attribute
     */
    public void setMajor(final  String inMajor, final  int state) {
        // Same parsing as setMajor(String). If parsing fails, MajorState and the change list stay
        // as they were.
        if (inMajor != null && inMajor.length() > 0)
        {
            Major = Integer.parseInt(inMajor);
        } else Major = 0;
        setMajorState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the Major Attribute
     *
     * @param state int : state of the Major Attribute
     */
    public void setMajorState(final  int state) {
        MajorState = state;
    }
    /**
     * Sets the Software Component's Minor version and marks it as updated.
     *
     * @param inMinor int : Minor of the Software Component
     */
    public void setMinor(final  int inMinor) {

        Minor = inMinor;
        setMinorState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inMinor int : Minor
     * @param state int : State of the Minor attribute
     */
    public void setMinor(final  int inMinor, final  int state) {
        Minor = inMinor;
        setMinorState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the Minor version from a string; null or empty sets 0.
     *
     * @param inMinor String : Minor
     */
    public void setMinor(final  String inMinor) {
        // Null or "" becomes 0. Text that is not a plain int throws NumberFormatException before
        // the field or its state is changed.
        if (inMinor != null && inMinor.length() > 0)
        {
            Minor = Integer.parseInt(inMinor);
        } else Minor = 0;
        setMinorState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inMinor String : Minor; null or empty sets 0
     * @param state int : State of the Minor attribute
     */
    public void setMinor(final  String inMinor, final  int state) {
        // Same parsing rule as setMinor(String), with the state taken from the caller.
        if (inMinor != null && inMinor.length() > 0)
        {
            Minor = Integer.parseInt(inMinor);
        } else Minor = 0;
        setMinorState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the Minor Attribute
     *
     * @param state int : state of the Minor Attribute
     */
    public void setMinorState(final  int state) {
        MinorState = state;
    }
    /**
     * Sets the Software Component Vendor's Name and marks it as updated.
     *
     * @param inVendor String : Vendor of the Software Component
     */
    public void setVendor(final  String inVendor) {

        Vendor = inVendor;
        setVendorState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inVendor String : Vendor
     * @param state int : State of the Vendor attribute
     */
    public void setVendor(final  String inVendor, final  int state) {
        Vendor = inVendor;
        setVendorState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the Vendor Attribute
     *
     * @param state int : state of the Vendor Attribute
     */
    public void setVendorState(final  int state) {
        VendorState = state;
    }
    /**
     * Sets the Specification Version and marks it as updated.
     *
     * @param inSpecVersion String : SpecVersion of the Software Component
     */
    public void setSpecVersion(final  String inSpecVersion) {

        SpecVersion = inSpecVersion;
        setSpecVersionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inSpecVersion String : SpecVersion
     * @param state int : State of the SpecVersion attribute
     */
    public void setSpecVersion(final  String inSpecVersion, final  int state) {
        SpecVersion = inSpecVersion;
        setSpecVersionState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the SpecVersion Attribute
     *
     * @param state int : state of the SpecVersion Attribute
     */
    public void setSpecVersionState(final  int state) {
        SpecVersionState = state;
    }
    /**
     * Sets the Specification Vendor and marks it as updated.
     *
     * @param inSpecVendor String : SpecVendor of the Software Component
     */
    public void setSpecVendor(final  String inSpecVendor) {

        SpecVendor = inSpecVendor;
        setSpecVendorState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inSpecVendor String : SpecVendor
     * @param state int : State of the SpecVendor attribute
     */
    public void setSpecVendor(final  String inSpecVendor, final  int state) {
        SpecVendor = inSpecVendor;
        setSpecVendorState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the SpecVendor Attribute
     *
     * @param state int : state of the SpecVendor Attribute
     */
    public void setSpecVendorState(final  int state) {
        SpecVendorState = state;
    }
    /**
     * Sets the Software Component's VendorIdentifier and marks it as updated.
     *
     * @param inVendorIdentifier String : VendorIdentifier of the Software Component
     */
    public void setVendorIdentifier(final  String inVendorIdentifier) {

        VendorIdentifier = inVendorIdentifier;
        setVendorIdentifierState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inVendorIdentifier String : VendorIdentifier
     * @param state int : State of the VendorIdentifier attribute
     */
    public void setVendorIdentifier(final  String inVendorIdentifier, final  int state) {
        VendorIdentifier = inVendorIdentifier;
        setVendorIdentifierState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the VendorIdentifier Attribute
     *
     * @param state int : state of the VendorIdentifier Attribute
     */
    public void setVendorIdentifierState(final  int state) {
        VendorIdentifierState = state;
    }
    /**
     * Sets the Software Component's ClassIdentifier and marks it as updated.
     *
     * @param inClassIdentifier String : ClassIdentifier of the Software Component
     */
    public void setClassIdentifier(final  String inClassIdentifier) {

        ClassIdentifier = inClassIdentifier;
        setClassIdentifierState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inClassIdentifier String : ClassIdentifier
     * @param state int : State of the ClassIdentifier attribute
     */
    public void setClassIdentifier(final  String inClassIdentifier, final  int state) {
        ClassIdentifier = inClassIdentifier;
        setClassIdentifierState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the ClassIdentifier Attribute
     *
     * @param state int : state of the ClassIdentifier Attribute
     */
    public void setClassIdentifierState(final  int state) {
        ClassIdentifierState = state;
    }
    /**
     * Sets the product name of the Software Component and marks it as updated.
     *
     * @param inProductName String : ProductName of the Software Component
     */
    public void setProductName(final  String inProductName) {

        ProductName = inProductName;
        setProductNameState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inProductName String : ProductName
     * @param state int : State of the ProductName attribute
     */
    public void setProductName(final  String inProductName, final  int state) {
        ProductName = inProductName;
        setProductNameState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the ProductName Attribute
     *
     * @param state int : state of the ProductName Attribute
     */
    public void setProductNameState(final  int state) {
        ProductNameState = state;
    }
    /**
     * Sets the platform of Software Component and marks it as updated.
     *
     * @param inPlatform String : Platform of the Software Component
     */
    public void setPlatform(final  String inPlatform) {

        Platform = inPlatform;
        setPlatformState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inPlatform String : Platform
     * @param state int : State of the Platform attribute
     */
    public void setPlatform(final  String inPlatform, final  int state) {
        Platform = inPlatform;
        setPlatformState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the Platform Attribute
     *
     * @param state int : state of the Platform Attribute
     */
    public void setPlatformState(final  int state) {
        PlatformState = state;
    }
    /**
     * Sets the Software Component's ProductIdentifier and marks it as updated.
     *
     * @param inProductIdentifier String : ProductIdentifier of the Software Component
     */
    public void setProductIdentifier(final  String inProductIdentifier) {

        ProductIdentifier = inProductIdentifier;
        setProductIdentifierState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inProductIdentifier String : ProductIdentifier
     * @param state int : State of the ProductIdentifier attribute
     */
    public void setProductIdentifier(final  String inProductIdentifier, final  int state) {
        ProductIdentifier = inProductIdentifier;
        setProductIdentifierState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the ProductIdentifier Attribute
     *
     * @param state int : state of the ProductIdentifier Attribute
     */
    public void setProductIdentifierState(final  int state) {
        ProductIdentifierState = state;
    }
    /**
     * Sets the Software Component's Configure Version and marks it as updated.
     *
     * @param inConfigureVersion String : ConfigureVersion of the Software Component
     */
    public void setConfigureVersion(final  String inConfigureVersion) {

        ConfigureVersion = inConfigureVersion;
        setConfigureVersionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * @param inConfigureVersion String : ConfigureVersion
     * @param state int : State of the ConfigureVersion attribute
     */
    public void setConfigureVersion(final  String inConfigureVersion, final  int state) {
        ConfigureVersion = inConfigureVersion;
        setConfigureVersionState(state);
        if ((state&1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     * Sets the state of the ConfigureVersion Attribute
     *
     * @param state int : state of the ConfigureVersion Attribute
     */
    public void setConfigureVersionState(final  int state) {
        ConfigureVersionState = state;
    }
    /**
     * Returns the CustomizedProperties association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return CustomizedProperties AssociationList
     */
    public AssociationList getCustomizedProperties() throws com.ralnoro.metadata.MdException {
        // A null list is loaded from the server the first time it is asked for. The association
        // type is "CustomizedProperties-Customizers" and the pred flag is true.
        if (CustomizedProperties == null)
            CustomizedProperties=getAssociatedObjects("CustomizedProperties-Customizers", "CustomizedProperties", true, "0*0*00", this);
        else if (CustomizedProperties.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  CustomizedProperties;
            // The field briefly holds the server copy. tempList keeps the local list, which
            // becomes the result.
            CustomizedProperties = getAssociatedObjects("CustomizedProperties-Customizers", "CustomizedProperties", true, "0*0*00", this);
            // The server list is walked from the end and each item is inserted at index 0, so the
            // server order is kept at the front of the list. For example, server [A, B] and local
            // [C] give [A, B, C]. Items added only locally end up after the server items.
            for(int i= CustomizedProperties.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)CustomizedProperties.get(i);
                // An item the list already holds is moved to the front, not duplicated. This keeps
                // one entry per object.
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            // The merged local list is kept instead of the server copy.
            CustomizedProperties = tempList;
            // The state is reset with 32 after the merge. The same step follows every refresh
            // below.
            CustomizedProperties.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        // The list is typed, parented and given its properties only when it has no association
        // type yet. A list that already has a type is left as it is.
        if ( (CustomizedProperties != null) && (CustomizedProperties.getAssociationType() == null) ) {
            CustomizedProperties.setAssociationType("CustomizedProperties-Customizers");
            CustomizedProperties.setIsPredAssoc(true);
            CustomizedProperties.setParent(this);
            CustomizedProperties.setProperties("0*0*00");
        }
        return CustomizedProperties;
    }

    /**
     * Returns the CustomizedTransformations association list, reloading it from the server when
     * needed while keeping local changes.
     *
     * @return CustomizedTransformations AssociationList
     */
    public AssociationList getCustomizedTransformations() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern as getCustomizedProperties, for
        // "CustomizedTransformations-Customizers".
        if (CustomizedTransformations == null)
            CustomizedTransformations=getAssociatedObjects("CustomizedTransformations-Customizers", "CustomizedTransformations", true, "0*0*00", this);
        else if (CustomizedTransformations.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  CustomizedTransformations;
            CustomizedTransformations = getAssociatedObjects("CustomizedTransformations-Customizers", "CustomizedTransformations", true, "0*0*00", this);
            // Walking backward while inserting at 0 keeps the server order ahead of items that
            // exist only locally.
            for(int i= CustomizedTransformations.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)CustomizedTransformations.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            CustomizedTransformations = tempList;
            CustomizedTransformations.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (CustomizedTransformations != null) && (CustomizedTransformations.getAssociationType() == null) ) {
            CustomizedTransformations.setAssociationType("CustomizedTransformations-Customizers");
            CustomizedTransformations.setIsPredAssoc(true);
            CustomizedTransformations.setParent(this);
            CustomizedTransformations.setProperties("0*0*00");
        }
        return CustomizedTransformations;
    }

    /**
     * Returns the CustomizedTypes association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return CustomizedTypes AssociationList
     */
    public AssociationList getCustomizedTypes() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "CustomizedTypes-Customizers".
        if (CustomizedTypes == null)
            CustomizedTypes=getAssociatedObjects("CustomizedTypes-Customizers", "CustomizedTypes", true, "0*0*00", this);
        else if (CustomizedTypes.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  CustomizedTypes;
            CustomizedTypes = getAssociatedObjects("CustomizedTypes-Customizers", "CustomizedTypes", true, "0*0*00", this);
            // The backward walk keeps the server order at the front after the merge.
            for(int i= CustomizedTypes.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)CustomizedTypes.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            CustomizedTypes = tempList;
            CustomizedTypes.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (CustomizedTypes != null) && (CustomizedTypes.getAssociationType() == null) ) {
            CustomizedTypes.setAssociationType("CustomizedTypes-Customizers");
            CustomizedTypes.setIsPredAssoc(true);
            CustomizedTypes.setParent(this);
            CustomizedTypes.setProperties("0*0*00");
        }
        return CustomizedTypes;
    }

    /**
     * Returns the DependentComponents association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return DependentComponents AssociationList
     */
    public AssociationList getDependentComponents() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "DependentComponents-DependsOnComponents" with the pred
        // flag true.
        if (DependentComponents == null)
            DependentComponents=getAssociatedObjects("DependentComponents-DependsOnComponents", "DependentComponents", true, "0*0*00", this);
        else if (DependentComponents.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  DependentComponents;
            DependentComponents = getAssociatedObjects("DependentComponents-DependsOnComponents", "DependentComponents", true, "0*0*00", this);
            // Server items keep their order at the front; items that exist only locally follow
            // them.
            for(int i= DependentComponents.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)DependentComponents.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            DependentComponents = tempList;
            DependentComponents.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (DependentComponents != null) && (DependentComponents.getAssociationType() == null) ) {
            DependentComponents.setAssociationType("DependentComponents-DependsOnComponents");
            DependentComponents.setIsPredAssoc(true);
            DependentComponents.setParent(this);
            DependentComponents.setProperties("0*0*00");
        }
        return DependentComponents;
    }

    /**
     * Returns the EditedProperties association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return EditedProperties AssociationList
     */
    public AssociationList getEditedProperties() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "EditedProperties-Editors".
        if (EditedProperties == null)
            EditedProperties=getAssociatedObjects("EditedProperties-Editors", "EditedProperties", true, "0*0*00", this);
        else if (EditedProperties.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  EditedProperties;
            EditedProperties = getAssociatedObjects("EditedProperties-Editors", "EditedProperties", true, "0*0*00", this);
            // The backward walk with insertion at 0 keeps the server order first.
            for(int i= EditedProperties.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)EditedProperties.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            EditedProperties = tempList;
            EditedProperties.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (EditedProperties != null) && (EditedProperties.getAssociationType() == null) ) {
            EditedProperties.setAssociationType("EditedProperties-Editors");
            EditedProperties.setIsPredAssoc(true);
            EditedProperties.setParent(this);
            EditedProperties.setProperties("0*0*00");
        }
        return EditedProperties;
    }

    /**
     * Returns the EditedTypes association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return EditedTypes AssociationList
     */
    public AssociationList getEditedTypes() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "EditedTypes-Editors".
        if (EditedTypes == null)
            EditedTypes=getAssociatedObjects("EditedTypes-Editors", "EditedTypes", true, "0*0*00", this);
        else if (EditedTypes.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  EditedTypes;
            EditedTypes = getAssociatedObjects("EditedTypes-Editors", "EditedTypes", true, "0*0*00", this);
            for(int i= EditedTypes.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)EditedTypes.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            EditedTypes = tempList;
            EditedTypes.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (EditedTypes != null) && (EditedTypes.getAssociationType() == null) ) {
            EditedTypes.setAssociationType("EditedTypes-Editors");
            EditedTypes.setIsPredAssoc(true);
            EditedTypes.setParent(this);
            EditedTypes.setProperties("0*0*00");
        }
        return EditedTypes;
    }

    /**
     * Returns the ImplementedObjects association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return ImplementedObjects AssociationList
     */
    public AssociationList getImplementedObjects() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "ImplementedObjects-Implementors".
        if (ImplementedObjects == null)
            ImplementedObjects=getAssociatedObjects("ImplementedObjects-Implementors", "ImplementedObjects", true, "0*0*00", this);
        else if (ImplementedObjects.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  ImplementedObjects;
            ImplementedObjects = getAssociatedObjects("ImplementedObjects-Implementors", "ImplementedObjects", true, "0*0*00", this);
            for(int i= ImplementedObjects.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)ImplementedObjects.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            ImplementedObjects = tempList;
            ImplementedObjects.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (ImplementedObjects != null) && (ImplementedObjects.getAssociationType() == null) ) {
            ImplementedObjects.setAssociationType("ImplementedObjects-Implementors");
            ImplementedObjects.setIsPredAssoc(true);
            ImplementedObjects.setParent(this);
            ImplementedObjects.setProperties("0*0*00");
        }
        return ImplementedObjects;
    }

    /**
     * Returns the SoftwareGroups association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return SoftwareGroups AssociationList
     */
    public AssociationList getSoftwareGroups() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "SoftwareGroups-SoftwareComponents".
        if (SoftwareGroups == null)
            SoftwareGroups=getAssociatedObjects("SoftwareGroups-SoftwareComponents", "SoftwareGroups", true, "0*0*00", this);
        else if (SoftwareGroups.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  SoftwareGroups;
            SoftwareGroups = getAssociatedObjects("SoftwareGroups-SoftwareComponents", "SoftwareGroups", true, "0*0*00", this);
            for(int i= SoftwareGroups.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)SoftwareGroups.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            SoftwareGroups = tempList;
            SoftwareGroups.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (SoftwareGroups != null) && (SoftwareGroups.getAssociationType() == null) ) {
            SoftwareGroups.setAssociationType("SoftwareGroups-SoftwareComponents");
            SoftwareGroups.setIsPredAssoc(true);
            SoftwareGroups.setParent(this);
            SoftwareGroups.setProperties("0*0*00");
        }
        return SoftwareGroups;
    }

    /**
     * Returns the SoftwareTrees association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return SoftwareTrees AssociationList
     */
    public AssociationList getSoftwareTrees() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "SoftwareTrees-SoftwareComponents".
        if (SoftwareTrees == null)
            SoftwareTrees=getAssociatedObjects("SoftwareTrees-SoftwareComponents", "SoftwareTrees", true, "0*0*00", this);
        else if (SoftwareTrees.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  SoftwareTrees;
            SoftwareTrees = getAssociatedObjects("SoftwareTrees-SoftwareComponents", "SoftwareTrees", true, "0*0*00", this);
            for(int i= SoftwareTrees.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)SoftwareTrees.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            SoftwareTrees = tempList;
            SoftwareTrees.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (SoftwareTrees != null) && (SoftwareTrees.getAssociationType() == null) ) {
            SoftwareTrees.setAssociationType("SoftwareTrees-SoftwareComponents");
            SoftwareTrees.setIsPredAssoc(true);
            SoftwareTrees.setParent(this);
            SoftwareTrees.setProperties("0*0*00");
        }
        return SoftwareTrees;
    }

    /**
     * Returns the ValidatedProperties association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return ValidatedProperties AssociationList
     */
    public AssociationList getValidatedProperties() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "ValidatedProperties-Validators".
        if (ValidatedProperties == null)
            ValidatedProperties=getAssociatedObjects("ValidatedProperties-Validators", "ValidatedProperties", true, "0*0*00", this);
        else if (ValidatedProperties.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  ValidatedProperties;
            ValidatedProperties = getAssociatedObjects("ValidatedProperties-Validators", "ValidatedProperties", true, "0*0*00", this);
            for(int i= ValidatedProperties.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)ValidatedProperties.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            ValidatedProperties = tempList;
            ValidatedProperties.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (ValidatedProperties != null) && (ValidatedProperties.getAssociationType() == null) ) {
            ValidatedProperties.setAssociationType("ValidatedProperties-Validators");
            ValidatedProperties.setIsPredAssoc(true);
            ValidatedProperties.setParent(this);
            ValidatedProperties.setProperties("0*0*00");
        }
        return ValidatedProperties;
    }

    /**
     * Returns the ValidatedTypes association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return ValidatedTypes AssociationList
     */
    public AssociationList getValidatedTypes() throws com.ralnoro.metadata.MdException {
        // Same load-or-merge pattern, for "ValidatedTypes-Validators".
        if (ValidatedTypes == null)
            ValidatedTypes=getAssociatedObjects("ValidatedTypes-Validators", "ValidatedTypes", true, "0*0*00", this);
        else if (ValidatedTypes.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  ValidatedTypes;
            ValidatedTypes = getAssociatedObjects("ValidatedTypes-Validators", "ValidatedTypes", true, "0*0*00", this);
            for(int i= ValidatedTypes.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)ValidatedTypes.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            ValidatedTypes = tempList;
            ValidatedTypes.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (ValidatedTypes != null) && (ValidatedTypes.getAssociationType() == null) ) {
            ValidatedTypes.setAssociationType("ValidatedTypes-Validators");
            ValidatedTypes.setIsPredAssoc(true);
            ValidatedTypes.setParent(this);
            ValidatedTypes.setProperties("0*0*00");
        }
        return ValidatedTypes;
    }

    /**
     * Returns the DependsOnComponents association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return DependsOnComponents AssociationList
     */
    public AssociationList getDependsOnComponents() throws com.ralnoro.metadata.MdException {
        // This uses the same association type as DependentComponents,
        // "DependentComponents-DependsOnComponents", but with the name DependsOnComponents and the
        // pred flag false. The two lists are the two ends of one association, so the name and flag
        // must stay paired.
        if (DependsOnComponents == null)
            DependsOnComponents=getAssociatedObjects("DependentComponents-DependsOnComponents", "DependsOnComponents", false, "0*0*00", this);
        else if (DependsOnComponents.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  DependsOnComponents;
            DependsOnComponents = getAssociatedObjects("DependentComponents-DependsOnComponents", "DependsOnComponents", false, "0*0*00", this);
            for(int i= DependsOnComponents.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)DependsOnComponents.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            DependsOnComponents = tempList;
            DependsOnComponents.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (DependsOnComponents != null) && (DependsOnComponents.getAssociationType() == null) ) {
            DependsOnComponents.setAssociationType("DependentComponents-DependsOnComponents");
            // The pred flag is false here, in line with this list not being registered in
            // initializePredObjects.
            DependsOnComponents.setIsPredAssoc(false);
            DependsOnComponents.setParent(this);
            DependsOnComponents.setProperties("0*0*00");
        }
        return DependsOnComponents;
    }

    /**
     * Returns the DeployedComponents association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return DeployedComponents AssociationList
     */
    public AssociationList getDeployedComponents() throws com.ralnoro.metadata.MdException {
        // DeployedComponents is the only list here that uses the properties string "010*00"
        // instead of "0*0*00". The same string appears in every getter and setter for this list,
        // and they must stay in step.
        if (DeployedComponents == null)
            DeployedComponents=getAssociatedObjects("DescriptiveComponent-DeployedComponents", "DeployedComponents", false, "010*00", this);
        else if (DeployedComponents.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  DeployedComponents;
            DeployedComponents = getAssociatedObjects("DescriptiveComponent-DeployedComponents", "DeployedComponents", false, "010*00", this);
            for(int i= DeployedComponents.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)DeployedComponents.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            DeployedComponents = tempList;
            DeployedComponents.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (DeployedComponents != null) && (DeployedComponents.getAssociationType() == null) ) {
            DeployedComponents.setAssociationType("DescriptiveComponent-DeployedComponents");
            DeployedComponents.setIsPredAssoc(false);
            DeployedComponents.setParent(this);
            DeployedComponents.setProperties("010*00");
        }
        return DeployedComponents;
    }

    /**
     * Returns the PropertyGroups association list, reloading it from the server when needed
     * while keeping local changes.
     *
     * @return PropertyGroups AssociationList
     */
    public AssociationList getPropertyGroups() throws com.ralnoro.metadata.MdException {
        // The association type is written as "Customizers-PropertyGroups" and the pred flag is
        // false. This matches PropertyGroups not being registered in initializePredObjects.
        if (PropertyGroups == null)
            PropertyGroups=getAssociatedObjects("Customizers-PropertyGroups", "PropertyGroups", false, "0*0*00", this);
        else if (PropertyGroups.isGoToServerForAssoc()) {
            // Load data from server and place database items before new ones
            AssociationList tempList =  PropertyGroups;
            PropertyGroups = getAssociatedObjects("Customizers-PropertyGroups", "PropertyGroups", false, "0*0*00", this);
            for(int i= PropertyGroups.size()-1; i>=0; i--) {
                CMetadata lObject = (CMetadata)PropertyGroups.get(i);
                if (tempList.contains(lObject)) {
                    // Remove the object to move it to top
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                } else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()) ) {
                    // Don't add it on client to temp List
                } else {
                    tempList.insertElementAt( lObject, 0, false);
                }
            }
            PropertyGroups = tempList;
            PropertyGroups.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        if ( (PropertyGroups != null) && (PropertyGroups.getAssociationType() == null) ) {
            PropertyGroups.setAssociationType("Customizers-PropertyGroups");
            PropertyGroups.setIsPredAssoc(false);
            PropertyGroups.setParent(this);
            PropertyGroups.setProperties("0*0*00");
        }
        return PropertyGroups;
    }

    /**
     * Returns the CustomizedProperties association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return CustomizedProperties AssociationList
     */
    public AssociationList getCustomizedProperties(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            CustomizedProperties=getAssociatedObjects("CustomizedProperties-Customizers", "CustomizedProperties", true, "0*0*00", this);
        else if (CustomizedProperties == null)
            CustomizedProperties=new AssociationList("CustomizedProperties-Customizers", "CustomizedProperties", true, "0*0*00", this);
        // Types only an untyped list, the same way as the no-argument getter.
        if ( (CustomizedProperties != null) && (CustomizedProperties.getAssociationType() == null) ) {
            CustomizedProperties.setAssociationType("CustomizedProperties-Customizers");
            CustomizedProperties.setIsPredAssoc(true);
            CustomizedProperties.setParent(this);
            CustomizedProperties.setProperties("0*0*00");
        }
        return CustomizedProperties;
    }

    /**
     * Returns the CustomizedTransformations association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return CustomizedTransformations AssociationList
     */
    public AssociationList getCustomizedTransformations(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            CustomizedTransformations=getAssociatedObjects("CustomizedTransformations-Customizers", "CustomizedTransformations", true, "0*0*00", this);
        else if (CustomizedTransformations == null)
            CustomizedTransformations=new AssociationList("CustomizedTransformations-Customizers", "CustomizedTransformations", true, "0*0*00", this);
        if ( (CustomizedTransformations != null) && (CustomizedTransformations.getAssociationType() == null) ) {
            CustomizedTransformations.setAssociationType("CustomizedTransformations-Customizers");
            CustomizedTransformations.setIsPredAssoc(true);
            CustomizedTransformations.setParent(this);
            CustomizedTransformations.setProperties("0*0*00");
        }
        return CustomizedTransformations;
    }

    /**
     * Returns the CustomizedTypes association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return CustomizedTypes AssociationList
     */
    public AssociationList getCustomizedTypes(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            CustomizedTypes=getAssociatedObjects("CustomizedTypes-Customizers", "CustomizedTypes", true, "0*0*00", this);
        else if (CustomizedTypes == null)
            CustomizedTypes=new AssociationList("CustomizedTypes-Customizers", "CustomizedTypes", true, "0*0*00", this);
        if ( (CustomizedTypes != null) && (CustomizedTypes.getAssociationType() == null) ) {
            CustomizedTypes.setAssociationType("CustomizedTypes-Customizers");
            CustomizedTypes.setIsPredAssoc(true);
            CustomizedTypes.setParent(this);
            CustomizedTypes.setProperties("0*0*00");
        }
        return CustomizedTypes;
    }

    /**
     * Returns the DependentComponents association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return DependentComponents AssociationList
     */
    public AssociationList getDependentComponents(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            DependentComponents=getAssociatedObjects("DependentComponents-DependsOnComponents", "DependentComponents", true, "0*0*00", this);
        else if (DependentComponents == null)
            DependentComponents=new AssociationList("DependentComponents-DependsOnComponents", "DependentComponents", true, "0*0*00", this);
        if ( (DependentComponents != null) && (DependentComponents.getAssociationType() == null) ) {
            DependentComponents.setAssociationType("DependentComponents-DependsOnComponents");
            DependentComponents.setIsPredAssoc(true);
            DependentComponents.setParent(this);
            DependentComponents.setProperties("0*0*00");
        }
        return DependentComponents;
    }

    /**
     * Returns the EditedProperties association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return EditedProperties AssociationList
     */
    public AssociationList getEditedProperties(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            EditedProperties=getAssociatedObjects("EditedProperties-Editors", "EditedProperties", true, "0*0*00", this);
        else if (EditedProperties == null)
            EditedProperties=new AssociationList("EditedProperties-Editors", "EditedProperties", true, "0*0*00", this);
        if ( (EditedProperties != null) && (EditedProperties.getAssociationType() == null) ) {
            EditedProperties.setAssociationType("EditedProperties-Editors");
            EditedProperties.setIsPredAssoc(true);
            EditedProperties.setParent(this);
            EditedProperties.setProperties("0*0*00");
        }
        return EditedProperties;
    }

    /**
     * Returns the EditedTypes association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return EditedTypes AssociationList
     */
    public AssociationList getEditedTypes(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            EditedTypes=getAssociatedObjects("EditedTypes-Editors", "EditedTypes", true, "0*0*00", this);
        else if (EditedTypes == null)
            EditedTypes=new AssociationList("EditedTypes-Editors", "EditedTypes", true, "0*0*00", this);
        if ( (EditedTypes != null) && (EditedTypes.getAssociationType() == null) ) {
            EditedTypes.setAssociationType("EditedTypes-Editors");
            EditedTypes.setIsPredAssoc(true);
            EditedTypes.setParent(this);
            EditedTypes.setProperties("0*0*00");
        }
        return EditedTypes;
    }

    /**
     * Returns the ImplementedObjects association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return ImplementedObjects AssociationList
     */
    public AssociationList getImplementedObjects(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            ImplementedObjects=getAssociatedObjects("ImplementedObjects-Implementors", "ImplementedObjects", true, "0*0*00", this);
        else if (ImplementedObjects == null)
            ImplementedObjects=new AssociationList("ImplementedObjects-Implementors", "ImplementedObjects", true, "0*0*00", this);
        if ( (ImplementedObjects != null) && (ImplementedObjects.getAssociationType() == null) ) {
            ImplementedObjects.setAssociationType("ImplementedObjects-Implementors");
            ImplementedObjects.setIsPredAssoc(true);
            ImplementedObjects.setParent(this);
            ImplementedObjects.setProperties("0*0*00");
        }
        return ImplementedObjects;
    }

    /**
     * Returns the SoftwareGroups association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return SoftwareGroups AssociationList
     */
    public AssociationList getSoftwareGroups(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            SoftwareGroups=getAssociatedObjects("SoftwareGroups-SoftwareComponents", "SoftwareGroups", true, "0*0*00", this);
        else if (SoftwareGroups == null)
            SoftwareGroups=new AssociationList("SoftwareGroups-SoftwareComponents", "SoftwareGroups", true, "0*0*00", this);
        if ( (SoftwareGroups != null) && (SoftwareGroups.getAssociationType() == null) ) {
            SoftwareGroups.setAssociationType("SoftwareGroups-SoftwareComponents");
            SoftwareGroups.setIsPredAssoc(true);
            SoftwareGroups.setParent(this);
            SoftwareGroups.setProperties("0*0*00");
        }
        return SoftwareGroups;
    }

    /**
     * Returns the SoftwareTrees association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return SoftwareTrees AssociationList
     */
    public AssociationList getSoftwareTrees(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            SoftwareTrees=getAssociatedObjects("SoftwareTrees-SoftwareComponents", "SoftwareTrees", true, "0*0*00", this);
        else if (SoftwareTrees == null)
            SoftwareTrees=new AssociationList("SoftwareTrees-SoftwareComponents", "SoftwareTrees", true, "0*0*00", this);
        if ( (SoftwareTrees != null) && (SoftwareTrees.getAssociationType() == null) ) {
            SoftwareTrees.setAssociationType("SoftwareTrees-SoftwareComponents");
            SoftwareTrees.setIsPredAssoc(true);
            SoftwareTrees.setParent(this);
            SoftwareTrees.setProperties("0*0*00");
        }
        return SoftwareTrees;
    }

    /**
     * Returns the ValidatedProperties association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return ValidatedProperties AssociationList
     */
    public AssociationList getValidatedProperties(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            ValidatedProperties=getAssociatedObjects("ValidatedProperties-Validators", "ValidatedProperties", true, "0*0*00", this);
        else if (ValidatedProperties == null)
            ValidatedProperties=new AssociationList("ValidatedProperties-Validators", "ValidatedProperties", true, "0*0*00", this);
        if ( (ValidatedProperties != null) && (ValidatedProperties.getAssociationType() == null) ) {
            ValidatedProperties.setAssociationType("ValidatedProperties-Validators");
            ValidatedProperties.setIsPredAssoc(true);
            ValidatedProperties.setParent(this);
            ValidatedProperties.setProperties("0*0*00");
        }
        return ValidatedProperties;
    }

    /**
     * Returns the ValidatedTypes association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return ValidatedTypes AssociationList
     */
    public AssociationList getValidatedTypes(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            ValidatedTypes=getAssociatedObjects("ValidatedTypes-Validators", "ValidatedTypes", true, "0*0*00", this);
        else if (ValidatedTypes == null)
            ValidatedTypes=new AssociationList("ValidatedTypes-Validators", "ValidatedTypes", true, "0*0*00", this);
        if ( (ValidatedTypes != null) && (ValidatedTypes.getAssociationType() == null) ) {
            ValidatedTypes.setAssociationType("ValidatedTypes-Validators");
            ValidatedTypes.setIsPredAssoc(true);
            ValidatedTypes.setParent(this);
            ValidatedTypes.setProperties("0*0*00");
        }
        return ValidatedTypes;
    }

    /**
     * Returns the DependsOnComponents association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return DependsOnComponents AssociationList
     */
    public AssociationList getDependsOnComponents(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            DependsOnComponents=getAssociatedObjects("DependentComponents-DependsOnComponents", "DependsOnComponents", false, "0*0*00", this);
        else if (DependsOnComponents == null)
            DependsOnComponents=new AssociationList("DependentComponents-DependsOnComponents", "DependsOnComponents", false, "0*0*00", this);
        if ( (DependsOnComponents != null) && (DependsOnComponents.getAssociationType() == null) ) {
            DependsOnComponents.setAssociationType("DependentComponents-DependsOnComponents");
            DependsOnComponents.setIsPredAssoc(false);
            DependsOnComponents.setParent(this);
            DependsOnComponents.setProperties("0*0*00");
        }
        return DependsOnComponents;
    }

    /**
     * Returns the DeployedComponents association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return DeployedComponents AssociationList
     */
    public AssociationList getDeployedComponents(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            DeployedComponents=getAssociatedObjects("DescriptiveComponent-DeployedComponents", "DeployedComponents", false, "010*00", this);
        else if (DeployedComponents == null)
            DeployedComponents=new AssociationList("DescriptiveComponent-DeployedComponents", "DeployedComponents", false, "010*00", this);
        if ( (DeployedComponents != null) && (DeployedComponents.getAssociationType() == null) ) {
            DeployedComponents.setAssociationType("DescriptiveComponent-DeployedComponents");
            DeployedComponents.setIsPredAssoc(false);
            DeployedComponents.setParent(this);
            DeployedComponents.setProperties("010*00");
        }
        return DeployedComponents;
    }

    /**
     * Returns the PropertyGroups association list, creating an empty one if none exists.
     *
     * @param fGoToServer boolean : If true, populate local object from Server
     *
     * @return PropertyGroups AssociationList
     */
    public AssociationList getPropertyGroups(boolean fGoToServer) throws com.ralnoro.metadata.MdException {
        // Do not preserve Temp Items
        if (fGoToServer)
            PropertyGroups=getAssociatedObjects("Customizers-PropertyGroups", "PropertyGroups", false, "0*0*00", this);
        else if (PropertyGroups == null)
            PropertyGroups=new AssociationList("Customizers-PropertyGroups", "PropertyGroups", false, "0*0*00", this);
        if ( (PropertyGroups != null) && (PropertyGroups.getAssociationType() == null) ) {
            PropertyGroups.setAssociationType("Customizers-PropertyGroups");
            PropertyGroups.setIsPredAssoc(false);
            PropertyGroups.setParent(this);
            PropertyGroups.setProperties("0*0*00");
        }
        return PropertyGroups;
    }


    /**
     * Sets the object's CustomizedProperties list.
     *
     * @param list AssociationList : the CustomizedProperties list
     */
    public void setCustomizedProperties(AssociationList list) {
        // Passing null clears the association locally. Nothing else is changed in that case, and
        // the object is not marked.
        CustomizedProperties = list;
        if(CustomizedProperties != null) {
        // updateOppositeSideAssn runs only when the list arrives untyped and is typed here. A list
        // that already has a type does not update the other end.
        if ( CustomizedProperties.getAssociationType() == null) {
            CustomizedProperties.setAssociationType("CustomizedProperties-Customizers");
            CustomizedProperties.setIsPredAssoc(true);
            CustomizedProperties.setParent(this);
            CustomizedProperties.setProperties("0*0*00");
            CustomizedProperties.updateOppositeSideAssn();
        }
        // The object is marked only when the list's state is non-zero and its low bit is clear.
        // For example, a list in state 2 marks the object, while a list in state 0 or 1 does not.
        if ( ((CustomizedProperties.getState() & 1) <= 0) &&
             (CustomizedProperties.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's CustomizedProperties list and the list's state.
     *
     * @param list AssociationList : the CustomizedProperties list
     * @param state int : the state for the list
     */
    public void setCustomizedProperties(AssociationList list, int state) {
        // The list is stored first, so the typing step and setState below act on the new list. A
        // null list is stored, and the object may still be marked by the state test.
        CustomizedProperties = list;
        if ( (CustomizedProperties != null) && (CustomizedProperties.getAssociationType() == null) ) {
            CustomizedProperties.setAssociationType("CustomizedProperties-Customizers");
            CustomizedProperties.setIsPredAssoc(true);
            CustomizedProperties.setParent(this);
            CustomizedProperties.setProperties("0*0*00");
            CustomizedProperties.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        // The list's own state is set last, after the typing step, and only when the list is not
        // null.
        if (CustomizedProperties != null) 
            CustomizedProperties.setState(state);
    }


    /**
     * Sets the object's CustomizedTransformations list.
     *
     * @param list AssociationList : the CustomizedTransformations list
     */
    public void setCustomizedTransformations(AssociationList list) {
        // Same pattern as setCustomizedProperties. Null clears the list, and an untyped list is
        // typed and updates the other end once.
        CustomizedTransformations = list;
        if(CustomizedTransformations != null) {
        if ( CustomizedTransformations.getAssociationType() == null) {
            CustomizedTransformations.setAssociationType("CustomizedTransformations-Customizers");
            CustomizedTransformations.setIsPredAssoc(true);
            CustomizedTransformations.setParent(this);
            CustomizedTransformations.setProperties("0*0*00");
            CustomizedTransformations.updateOppositeSideAssn();
        }
        // The object is marked only for a list whose state is non-zero with the low bit clear.
        if ( ((CustomizedTransformations.getState() & 1) <= 0) &&
             (CustomizedTransformations.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's CustomizedTransformations list and the list's state.
     *
     * @param list AssociationList : the CustomizedTransformations list
     * @param state int : the state for the list
     */
    public void setCustomizedTransformations(AssociationList list, int state) {
        // The state is applied to the list last, after the list has been typed.
        CustomizedTransformations = list;
        if ( (CustomizedTransformations != null) && (CustomizedTransformations.getAssociationType() == null) ) {
            CustomizedTransformations.setAssociationType("CustomizedTransformations-Customizers");
            CustomizedTransformations.setIsPredAssoc(true);
            CustomizedTransformations.setParent(this);
            CustomizedTransformations.setProperties("0*0*00");
            CustomizedTransformations.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (CustomizedTransformations != null) 
            CustomizedTransformations.setState(state);
    }


    /**
     * Sets the object's CustomizedTypes list.
     *
     * @param list AssociationList : the CustomizedTypes list
     */
    public void setCustomizedTypes(AssociationList list) {
        // Same pattern. A list that is already typed is kept as is and does not update the other
        // end.
        CustomizedTypes = list;
        if(CustomizedTypes != null) {
        if ( CustomizedTypes.getAssociationType() == null) {
            CustomizedTypes.setAssociationType("CustomizedTypes-Customizers");
            CustomizedTypes.setIsPredAssoc(true);
            CustomizedTypes.setParent(this);
            CustomizedTypes.setProperties("0*0*00");
            CustomizedTypes.updateOppositeSideAssn();
        }
        if ( ((CustomizedTypes.getState() & 1) <= 0) &&
             (CustomizedTypes.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's CustomizedTypes list and the list's state.
     *
     * @param list AssociationList : the CustomizedTypes list
     * @param state int : the state for the list
     */
    public void setCustomizedTypes(AssociationList list, int state) {
        // The new list is stored before the state is applied, so the state lands on this list.
        CustomizedTypes = list;
        if ( (CustomizedTypes != null) && (CustomizedTypes.getAssociationType() == null) ) {
            CustomizedTypes.setAssociationType("CustomizedTypes-Customizers");
            CustomizedTypes.setIsPredAssoc(true);
            CustomizedTypes.setParent(this);
            CustomizedTypes.setProperties("0*0*00");
            CustomizedTypes.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (CustomizedTypes != null) 
            CustomizedTypes.setState(state);
    }


    /**
     * Sets the object's DependentComponents list.
     *
     * @param list AssociationList : the DependentComponents list
     */
    public void setDependentComponents(AssociationList list) {
        // This is one end of "DependentComponents-DependsOnComponents" with the pred flag true.
        // The setter for the other end uses false.
        DependentComponents = list;
        if(DependentComponents != null) {
        if ( DependentComponents.getAssociationType() == null) {
            DependentComponents.setAssociationType("DependentComponents-DependsOnComponents");
            DependentComponents.setIsPredAssoc(true);
            DependentComponents.setParent(this);
            DependentComponents.setProperties("0*0*00");
            DependentComponents.updateOppositeSideAssn();
        }
        if ( ((DependentComponents.getState() & 1) <= 0) &&
             (DependentComponents.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's DependentComponents list and the list's state.
     *
     * @param list AssociationList : the DependentComponents list
     * @param state int : the state for the list
     */
    public void setDependentComponents(AssociationList list, int state) {
        // Same shared association type as DependsOnComponents. The pred flag true must stay as it
        // is here.
        DependentComponents = list;
        if ( (DependentComponents != null) && (DependentComponents.getAssociationType() == null) ) {
            DependentComponents.setAssociationType("DependentComponents-DependsOnComponents");
            DependentComponents.setIsPredAssoc(true);
            DependentComponents.setParent(this);
            DependentComponents.setProperties("0*0*00");
            DependentComponents.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (DependentComponents != null) 
            DependentComponents.setState(state);
    }


    /**
     * Sets the object's EditedProperties list.
     *
     * @param list AssociationList : the EditedProperties list
     */
    public void setEditedProperties(AssociationList list) {
        // Same pattern, for "EditedProperties-Editors".
        EditedProperties = list;
        if(EditedProperties != null) {
        if ( EditedProperties.getAssociationType() == null) {
            EditedProperties.setAssociationType("EditedProperties-Editors");
            EditedProperties.setIsPredAssoc(true);
            EditedProperties.setParent(this);
            EditedProperties.setProperties("0*0*00");
            EditedProperties.updateOppositeSideAssn();
        }
        if ( ((EditedProperties.getState() & 1) <= 0) &&
             (EditedProperties.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's EditedProperties list and the list's state.
     *
     * @param list AssociationList : the EditedProperties list
     * @param state int : the state for the list
     */
    public void setEditedProperties(AssociationList list, int state) {
        // Same pattern with an explicit list state, for "EditedProperties-Editors".
        EditedProperties = list;
        if ( (EditedProperties != null) && (EditedProperties.getAssociationType() == null) ) {
            EditedProperties.setAssociationType("EditedProperties-Editors");
            EditedProperties.setIsPredAssoc(true);
            EditedProperties.setParent(this);
            EditedProperties.setProperties("0*0*00");
            EditedProperties.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (EditedProperties != null) 
            EditedProperties.setState(state);
    }


    /**
     * Sets the object's EditedTypes list.
     *
     * @param list AssociationList : the EditedTypes list
     */
    public void setEditedTypes(AssociationList list) {
        // Same pattern, for "EditedTypes-Editors".
        EditedTypes = list;
        if(EditedTypes != null) {
        if ( EditedTypes.getAssociationType() == null) {
            EditedTypes.setAssociationType("EditedTypes-Editors");
            EditedTypes.setIsPredAssoc(true);
            EditedTypes.setParent(this);
            EditedTypes.setProperties("0*0*00");
            EditedTypes.updateOppositeSideAssn();
        }
        if ( ((EditedTypes.getState() & 1) <= 0) &&
             (EditedTypes.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's EditedTypes list and the list's state.
     *
     * @param list AssociationList : the EditedTypes list
     * @param state int : the state for the list
     */
    public void setEditedTypes(AssociationList list, int state) {
        // Same pattern with an explicit list state, for "EditedTypes-Editors".
        EditedTypes = list;
        if ( (EditedTypes != null) && (EditedTypes.getAssociationType() == null) ) {
            EditedTypes.setAssociationType("EditedTypes-Editors");
            EditedTypes.setIsPredAssoc(true);
            EditedTypes.setParent(this);
            EditedTypes.setProperties("0*0*00");
            EditedTypes.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (EditedTypes != null) 
            EditedTypes.setState(state);
    }


    /**
     * Sets the object's ImplementedObjects list.
     *
     * @param list AssociationList : the ImplementedObjects list
     */
    public void setImplementedObjects(AssociationList list) {
        // Same pattern, for "ImplementedObjects-Implementors".
        ImplementedObjects = list;
        if(ImplementedObjects != null) {
        if ( ImplementedObjects.getAssociationType() == null) {
            ImplementedObjects.setAssociationType("ImplementedObjects-Implementors");
            ImplementedObjects.setIsPredAssoc(true);
            ImplementedObjects.setParent(this);
            ImplementedObjects.setProperties("0*0*00");
            ImplementedObjects.updateOppositeSideAssn();
        }
        if ( ((ImplementedObjects.getState() & 1) <= 0) &&
             (ImplementedObjects.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's ImplementedObjects list and the list's state.
     *
     * @param list AssociationList : the ImplementedObjects list
     * @param state int : the state for the list
     */
    public void setImplementedObjects(AssociationList list, int state) {
        // Same pattern with an explicit list state, for "ImplementedObjects-Implementors".
        ImplementedObjects = list;
        if ( (ImplementedObjects != null) && (ImplementedObjects.getAssociationType() == null) ) {
            ImplementedObjects.setAssociationType("ImplementedObjects-Implementors");
            ImplementedObjects.setIsPredAssoc(true);
            ImplementedObjects.setParent(this);
            ImplementedObjects.setProperties("0*0*00");
            ImplementedObjects.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (ImplementedObjects != null) 
            ImplementedObjects.setState(state);
    }


    /**
     * Sets the object's SoftwareGroups list.
     *
     * @param list AssociationList : the SoftwareGroups list
     */
    public void setSoftwareGroups(AssociationList list) {
        // Same pattern, for "SoftwareGroups-SoftwareComponents".
        SoftwareGroups = list;
        if(SoftwareGroups != null) {
        if ( SoftwareGroups.getAssociationType() == null) {
            SoftwareGroups.setAssociationType("SoftwareGroups-SoftwareComponents");
            SoftwareGroups.setIsPredAssoc(true);
            SoftwareGroups.setParent(this);
            SoftwareGroups.setProperties("0*0*00");
            SoftwareGroups.updateOppositeSideAssn();
        }
        if ( ((SoftwareGroups.getState() & 1) <= 0) &&
             (SoftwareGroups.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's SoftwareGroups list and the list's state.
     *
     * @param list AssociationList : the SoftwareGroups list
     * @param state int : the state for the list
     */
    public void setSoftwareGroups(AssociationList list, int state) {
        // Same pattern with an explicit list state, for "SoftwareGroups-SoftwareComponents".
        SoftwareGroups = list;
        if ( (SoftwareGroups != null) && (SoftwareGroups.getAssociationType() == null) ) {
            SoftwareGroups.setAssociationType("SoftwareGroups-SoftwareComponents");
            SoftwareGroups.setIsPredAssoc(true);
            SoftwareGroups.setParent(this);
            SoftwareGroups.setProperties("0*0*00");
            SoftwareGroups.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (SoftwareGroups != null) 
            SoftwareGroups.setState(state);
    }


    /**
     * Sets the object's SoftwareTrees list.
     *
     * @param list AssociationList : the SoftwareTrees list
     */
    public void setSoftwareTrees(AssociationList list) {
        // Same pattern, for "SoftwareTrees-SoftwareComponents".
        SoftwareTrees = list;
        if(SoftwareTrees != null) {
        if ( SoftwareTrees.getAssociationType() == null) {
            SoftwareTrees.setAssociationType("SoftwareTrees-SoftwareComponents");
            SoftwareTrees.setIsPredAssoc(true);
            SoftwareTrees.setParent(this);
            SoftwareTrees.setProperties("0*0*00");
            SoftwareTrees.updateOppositeSideAssn();
        }
        if ( ((SoftwareTrees.getState() & 1) <= 0) &&
             (SoftwareTrees.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's SoftwareTrees list and the list's state.
     *
     * @param list AssociationList : the SoftwareTrees list
     * @param state int : the state for the list
     */
    public void setSoftwareTrees(AssociationList list, int state) {
        // Same pattern with an explicit list state, for "SoftwareTrees-SoftwareComponents".
        SoftwareTrees = list;
        if ( (SoftwareTrees != null) && (SoftwareTrees.getAssociationType() == null) ) {
            SoftwareTrees.setAssociationType("SoftwareTrees-SoftwareComponents");
            SoftwareTrees.setIsPredAssoc(true);
            SoftwareTrees.setParent(this);
            SoftwareTrees.setProperties("0*0*00");
            SoftwareTrees.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (SoftwareTrees != null) 
            SoftwareTrees.setState(state);
    }


    /**
     * Sets the object's ValidatedProperties list.
     *
     * @param list AssociationList : the ValidatedProperties list
     */
    public void setValidatedProperties(AssociationList list) {
        // Same pattern, for "ValidatedProperties-Validators".
        ValidatedProperties = list;
        if(ValidatedProperties != null) {
        if ( ValidatedProperties.getAssociationType() == null) {
            ValidatedProperties.setAssociationType("ValidatedProperties-Validators");
            ValidatedProperties.setIsPredAssoc(true);
            ValidatedProperties.setParent(this);
            ValidatedProperties.setProperties("0*0*00");
            ValidatedProperties.updateOppositeSideAssn();
        }
        if ( ((ValidatedProperties.getState() & 1) <= 0) &&
             (ValidatedProperties.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's ValidatedProperties list and the list's state.
     *
     * @param list AssociationList : the ValidatedProperties list
     * @param state int : the state for the list
     */
    public void setValidatedProperties(AssociationList list, int state) {
        // Same pattern with an explicit list state, for "ValidatedProperties-Validators".
        ValidatedProperties = list;
        if ( (ValidatedProperties != null) && (ValidatedProperties.getAssociationType() == null) ) {
            ValidatedProperties.setAssociationType("ValidatedProperties-Validators");
            ValidatedProperties.setIsPredAssoc(true);
            ValidatedProperties.setParent(this);
            ValidatedProperties.setProperties("0*0*00");
            ValidatedProperties.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (ValidatedProperties != null) 
            ValidatedProperties.setState(state);
    }


    /**
     * Sets the object's ValidatedTypes list.
     *
     * @param list AssociationList : the ValidatedTypes list
     */
    public void setValidatedTypes(AssociationList list) {
        // Same pattern, for "ValidatedTypes-Validators".
        ValidatedTypes = list;
        if(ValidatedTypes != null) {
        if ( ValidatedTypes.getAssociationType() == null) {
            ValidatedTypes.setAssociationType("ValidatedTypes-Validators");
            ValidatedTypes.setIsPredAssoc(true);
            ValidatedTypes.setParent(this);
            ValidatedTypes.setProperties("0*0*00");
            ValidatedTypes.updateOppositeSideAssn();
        }
        if ( ((ValidatedTypes.getState() & 1) <= 0) &&
             (ValidatedTypes.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's ValidatedTypes list and the list's state.
     *
     * @param list AssociationList : the ValidatedTypes list
     * @param state int : the state for the list
     */
    public void setValidatedTypes(AssociationList list, int state) {
        // Same pattern with an explicit list state, for "ValidatedTypes-Validators".
        ValidatedTypes = list;
        if ( (ValidatedTypes != null) && (ValidatedTypes.getAssociationType() == null) ) {
            ValidatedTypes.setAssociationType("ValidatedTypes-Validators");
            ValidatedTypes.setIsPredAssoc(true);
            ValidatedTypes.setParent(this);
            ValidatedTypes.setProperties("0*0*00");
            ValidatedTypes.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (ValidatedTypes != null) 
            ValidatedTypes.setState(state);
    }


    /**
     * Sets the object's DependsOnComponents list.
     *
     * @param list AssociationList : the DependsOnComponents list
     */
    public void setDependsOnComponents(AssociationList list) {
        // The pred flag is false for this end of "DependentComponents-DependsOnComponents",
        // matching its absence from initializePredObjects.
        DependsOnComponents = list;
        if(DependsOnComponents != null) {
        if ( DependsOnComponents.getAssociationType() == null) {
            DependsOnComponents.setAssociationType("DependentComponents-DependsOnComponents");
            DependsOnComponents.setIsPredAssoc(false);
            DependsOnComponents.setParent(this);
            DependsOnComponents.setProperties("0*0*00");
            DependsOnComponents.updateOppositeSideAssn();
        }
        if ( ((DependsOnComponents.getState() & 1) <= 0) &&
             (DependsOnComponents.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's DependsOnComponents list and the list's state.
     *
     * @param list AssociationList : the DependsOnComponents list
     * @param state int : the state for the list
     */
    public void setDependsOnComponents(AssociationList list, int state) {
        // The pred flag is false, matching the getters for this list.
        DependsOnComponents = list;
        if ( (DependsOnComponents != null) && (DependsOnComponents.getAssociationType() == null) ) {
            DependsOnComponents.setAssociationType("DependentComponents-DependsOnComponents");
            DependsOnComponents.setIsPredAssoc(false);
            DependsOnComponents.setParent(this);
            DependsOnComponents.setProperties("0*0*00");
            DependsOnComponents.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (DependsOnComponents != null) 
            DependsOnComponents.setState(state);
    }


    /**
     * Sets the object's DeployedComponents list.
     *
     * @param list AssociationList : the DeployedComponents list
     */
    public void setDeployedComponents(AssociationList list) {
        // The properties string is "010*00" here, the same as in both DeployedComponents getters.
        DeployedComponents = list;
        if(DeployedComponents != null) {
        if ( DeployedComponents.getAssociationType() == null) {
            DeployedComponents.setAssociationType("DescriptiveComponent-DeployedComponents");
            DeployedComponents.setIsPredAssoc(false);
            DeployedComponents.setParent(this);
            DeployedComponents.setProperties("010*00");
            DeployedComponents.updateOppositeSideAssn();
        }
        if ( ((DeployedComponents.getState() & 1) <= 0) &&
             (DeployedComponents.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's DeployedComponents list and the list's state.
     *
     * @param list AssociationList : the DeployedComponents list
     * @param state int : the state for the list
     */
    public void setDeployedComponents(AssociationList list, int state) {
        // Uses "010*00" and the pred flag false, the same as the other DeployedComponents methods.
        DeployedComponents = list;
        if ( (DeployedComponents != null) && (DeployedComponents.getAssociationType() == null) ) {
            DeployedComponents.setAssociationType("DescriptiveComponent-DeployedComponents");
            DeployedComponents.setIsPredAssoc(false);
            DeployedComponents.setParent(this);
            DeployedComponents.setProperties("010*00");
            DeployedComponents.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (DeployedComponents != null) 
            DeployedComponents.setState(state);
    }


    /**
     * Sets the object's PropertyGroups list.
     *
     * @param list AssociationList : the PropertyGroups list
     */
    public void setPropertyGroups(AssociationList list) {
        // The type is "Customizers-PropertyGroups" and the pred flag is false, matching both
        // PropertyGroups getters.
        PropertyGroups = list;
        if(PropertyGroups != null) {
        if ( PropertyGroups.getAssociationType() == null) {
            PropertyGroups.setAssociationType("Customizers-PropertyGroups");
            PropertyGroups.setIsPredAssoc(false);
            PropertyGroups.setParent(this);
            PropertyGroups.setProperties("0*0*00");
            PropertyGroups.updateOppositeSideAssn();
        }
        if ( ((PropertyGroups.getState() & 1) <= 0) &&
             (PropertyGroups.getState() != 0 ) ) {
            setState(1);
            addElementToChangeList(this);
        }
    }
    }

    /**
     * Sets the object's PropertyGroups list and the list's state.
     *
     * @param list AssociationList : the PropertyGroups list
     * @param state int : the state for the list
     */
    public void setPropertyGroups(AssociationList list, int state) {
        // Same type and flag as the other PropertyGroups methods. The state is applied to the list
        // last.
        PropertyGroups = list;
        if ( (PropertyGroups != null) && (PropertyGroups.getAssociationType() == null) ) {
            PropertyGroups.setAssociationType("Customizers-PropertyGroups");
            PropertyGroups.setIsPredAssoc(false);
            PropertyGroups.setParent(this);
            PropertyGroups.setProperties("0*0*00");
            PropertyGroups.updateOppositeSideAssn();
        }
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (PropertyGroups != null) 
            PropertyGroups.setState(state);
    }


}
