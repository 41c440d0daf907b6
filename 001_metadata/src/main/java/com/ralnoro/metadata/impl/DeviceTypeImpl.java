/*
 * Holds device-type metadata: four integer attributes (width, height, color flag, bit depth), each
 * paired with a state int, plus two association lists, DeployedDevices and ContentTypes. Values
 * arrive through the typed setters or through setAttrs, which feeds name-keyed attribute/state
 * pairs into those setters. A setter whose state has bit 1 set marks the whole object state 1 and
 * calls addElementToChangeList, and getUpdatedAttrs later reports only the fields whose state is
 * exactly 1. resetStates moves nonzero states to 2 and clears the object state. The association
 * getters load lazily through getAssociatedObjects, merge server results with local edits when a
 * list asks to go back to the server, and tag untyped lists with their association type, parent
 * and property string.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.DeviceType;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Device type metadata.
 */
@Deprecated
public class DeviceTypeImpl extends PrimaryTypeImpl implements DeviceType {
    /**
     * Each attribute has a companion ...State int. It starts at 0, the setters store the caller's
     * state in it, a value of exactly 1 is what getUpdatedAttrs treats as a pending change, and
     * resetStates turns any nonzero value into 2.
     */
    protected int Width = 0;
    protected int WidthState = 0;
    protected int Height = 0;
    protected int HeightState = 0;
    protected int IsColor = 0;
    protected int IsColorState = 0;
    protected int BitDepth = 0;
    protected int BitDepthState = 0;
    /**
     * Null until set, fetched, or created by a getter. This is the one list here flagged as a
     * predicate association: setIsPredAssoc(true), and its name is added to predObjects.
     */
    protected AssociationList DeployedDevices;
    /**
     * Null until set, fetched, or created by a getter. Unlike DeployedDevices it is tagged with
     * setIsPredAssoc(false) and is not added to predObjects.
     */
    protected AssociationList ContentTypes;

    /**
     * Only delegates, so this type adds no required objects beyond those the superclass sets up.
     */
    @Override
    public void initializeRequiredObjects() {
        super.initializeRequiredObjects();
    }

    /**
     * Adds DeployedDevices to the superclass's predObjects after the inherited entries. This
     * matches the true predicate flag used for that list in every getter and setter below.
     * ContentTypes is deliberately not listed.
     */
    @Override
    public void initializePredObjects() {
        super.initializePredObjects();
        predObjects.add("DeployedDevices");
    }

    /**
     * Runs the superclass reset first, then handles the device attributes. Any attribute state
     * that is nonzero becomes 2, while 0 stays 0, so a field that was never set stays
     * distinguishable. For example, WidthState 1 becomes 2 and HeightState 0 stays 0. Both
     * association lists, if present, get resetState(1, true).
     */
    @Override
    public void resetStates() {
        super.resetStates();
        // setWidthState and its siblings only write the state field, so this step neither marks
        // the object changed nor touches the change list.
        if (this.WidthState != 0) {
            this.setWidthState(2);
        }
        if (this.HeightState != 0) {
            this.setHeightState(2);
        }
        if (this.IsColorState != 0) {
            this.setIsColorState(2);
        }
        if (this.BitDepthState != 0) {
            this.setBitDepthState(2);
        }
        if (this.DeployedDevices != null) {
            this.DeployedDevices.resetState(1, true);
        }
        if (this.ContentTypes != null) {
            this.ContentTypes.resetState(1, true);
        }
        // Cleared last, so the object itself no longer carries the state 1 that the setters apply
        // when a change is tracked.
        setState(0);
    }

    /**
     * Builds a full snapshot from a map handed out by MapPool. It holds the inherited identity,
     * audit and usage attributes, then the four device attributes. Every key is put whatever its
     * state, and string fields go in as they are, including null.
     */
    @Override
    public Map<String, String> getAttrs() {
        Map<String, String> attribute_map = MapPool.instance().getMap();
        attribute_map.put("Name", this.m_strName);
        attribute_map.put("Desc", this.m_strDesc);
        attribute_map.put("Id", this.m_strFQID);
        attribute_map.put("MetadataCreated", this.m_strMetadataCreated);
        attribute_map.put("MetadataUpdated", this.m_strMetadataUpdated);

        attribute_map.put("LockedBy", this.LockedBy);
        attribute_map.put("ChangeState", this.ChangeState);
        // UsageVersion is a double, so it is formatted with Double.toString rather than Converter.
        attribute_map.put("UsageVersion", Double.toString(this.UsageVersion));
        attribute_map.put("PublicType", this.PublicType);
        attribute_map.put("IsHidden", Converter.toString(this.IsHidden));

        // Device attributes are added after the inherited ones. The ints go through
        // Converter.toString, the same conversion used for IsHidden.
        attribute_map.put("Width", Converter.toString(this.Width));
        attribute_map.put("Height", Converter.toString(this.Height));
        attribute_map.put("IsColor", Converter.toString(this.IsColor));
        attribute_map.put("BitDepth", Converter.toString(this.BitDepth));
        return attribute_map;
    }

    /**
     * Applies each known key found in attrMap through the matching two-argument setter, passing
     * both the attribute's value and its state. Keys that are absent leave their field unchanged,
     * and keys this method does not know are ignored. Fields are applied in the order written. If
     * a later numeric parse throws, the earlier fields have already been written.
     */
    @Override
    public void setAttrs(Map<String, MdObjectAttribute> attrMap) {
        MdObjectAttribute name = attrMap.get("Name");

        if (name != null) {
            this.setName(name.getAttributeValue(), name.getAttributeState());
        }
        name = null;

        MdObjectAttribute desc = attrMap.get("Desc");

        if (desc != null) {
            this.setDesc(desc.getAttributeValue(), desc.getAttributeState());
        }

        desc = null;

        MdObjectAttribute id = attrMap.get("Id");

        if (id != null) {
            // Id goes through setId with the incoming state, although getAttrsStates reports Id
            // with a fixed state of 2 regardless.
            this.setId(id.getAttributeValue(), id.getAttributeState());
        }

        id = null;

        MdObjectAttribute created = attrMap.get("MetadataCreated");
        if (created != null) {
            this.setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
        }

        created = null;

        MdObjectAttribute updated = attrMap.get("MetadataUpdated");
        if (updated != null) {
            this.setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
        }

        updated = null;

        MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");

        if (LockedByAttr != null) {
            this.setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
        }

        LockedByAttr = null;

        MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");

        if (ChangeStateAttr != null) {
            this.setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
        }

        ChangeStateAttr = null;

        MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");

        if (UsageVersionAttr != null) {
            this.setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
        }

        UsageVersionAttr = null;

        MdObjectAttribute PublicTypeAttr = attrMap.get("PublicType");

        if (PublicTypeAttr != null) {
            this.setPublicType(PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState());
        }

        PublicTypeAttr = null;

        MdObjectAttribute IsHiddenAttr = attrMap.get("IsHidden");

        if (IsHiddenAttr != null) {
            this.setIsHidden(IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState());
        }

        IsHiddenAttr = null;

        // The numeric attributes go through the String overloads. For example, a value of "640"
        // sets Width to 640, while null or "" sets 0. Any non-numeric text makes Integer.parseInt
        // throw NumberFormatException out of setAttrs.
        MdObjectAttribute WidthAttr = attrMap.get("Width");

        if (WidthAttr != null) {
            this.setWidth(WidthAttr.getAttributeValue(), WidthAttr.getAttributeState());
        }

        WidthAttr = null;

        MdObjectAttribute HeightAttr = attrMap.get("Height");

        if (HeightAttr != null) {
            this.setHeight(HeightAttr.getAttributeValue(), HeightAttr.getAttributeState());
        }

        HeightAttr = null;

        MdObjectAttribute IsColorAttr = attrMap.get("IsColor");

        if (IsColorAttr != null) {
            // IsColor is parsed as an int like the other numeric attributes, so a text value such
            // as "true" would not parse.
            this.setIsColor(IsColorAttr.getAttributeValue(), IsColorAttr.getAttributeState());
        }

        IsColorAttr = null;

        MdObjectAttribute BitDepthAttr = attrMap.get("BitDepth");

        if (BitDepthAttr != null) {
            this.setBitDepth(BitDepthAttr.getAttributeValue(), BitDepthAttr.getAttributeState());
        }

        BitDepthAttr = null;
    }

    /**
     * Collects only the attributes whose state equals exactly 1. A field at state 2 or 3 is left
     * out, even though the setters treat any state with bit 1 set as a change. Id, MetadataCreated
     * and MetadataUpdated are never included here. For example, with WidthState 1 and HeightState
     * 2, only Width is returned.
     */
    @Override
    public Map<String, String> getUpdatedAttrs() {
        Map<String, String> attribute_map = MapPool.instance().getMap();

        if (this.m_strNameState == 1) {
            attribute_map.put("Name", this.m_strName);
        }

        if (this.m_strDescState == 1) {
            attribute_map.put("Desc", this.m_strDesc);
        }

        if (this.LockedByState == 1) {
            attribute_map.put("LockedBy", this.LockedBy);
        }

        if (this.ChangeStateState == 1) {
            attribute_map.put("ChangeState", this.ChangeState);
        }

        if (this.UsageVersionState == 1) {
            attribute_map.put("UsageVersion", Double.toString(this.UsageVersion));
        }

        if (this.PublicTypeState == 1) {
            attribute_map.put("PublicType", this.PublicType);
        }

        if (this.IsHiddenState == 1) {
            attribute_map.put("IsHidden", Converter.toString(this.IsHidden));
        }

        // Each device attribute is reported through the same strict equality check as the
        // inherited ones above.
        if (this.WidthState == 1) {
            attribute_map.put("Width", Converter.toString(this.Width));
        }

        if (this.HeightState == 1) {
            attribute_map.put("Height", Converter.toString(this.Height));
        }

        if (this.IsColorState == 1) {
            attribute_map.put("IsColor", Converter.toString(this.IsColor));
        }

        if (this.BitDepthState == 1) {
            attribute_map.put("BitDepth", Converter.toString(this.BitDepth));
        }
        return attribute_map;
    }

    /**
     * Reports every attribute's current state as an Integer. The exception is Id, which is always
     * reported as 2 no matter what setId was given.
     */
    @Override
    public Map<String, Integer> getAttrsStates() {
        Map<String, Integer> attribute_map = MapPool.instance().getMap();
        attribute_map.put("Name", Converter.toInteger(this.m_strNameState));
        attribute_map.put("Desc", Converter.toInteger(this.m_strDescState));
        attribute_map.put("Id", Converter.toInteger(2));
        attribute_map.put("MetadataCreated", Converter.toInteger(this.m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated", Converter.toInteger(this.m_strMetadataUpdatedState));
        attribute_map.put("LockedBy", Converter.toInteger(this.LockedByState));
        attribute_map.put("ChangeState", Converter.toInteger(this.ChangeStateState));
        attribute_map.put("UsageVersion", Converter.toInteger(this.UsageVersionState));
        attribute_map.put("PublicType", Converter.toInteger(this.PublicTypeState));
        attribute_map.put("IsHidden", Converter.toInteger(this.IsHiddenState));
        attribute_map.put("Width", Converter.toInteger(this.WidthState));
        attribute_map.put("Height", Converter.toInteger(this.HeightState));
        attribute_map.put("IsColor", Converter.toInteger(this.IsColorState));
        attribute_map.put("BitDepth", Converter.toInteger(this.BitDepthState));
        return attribute_map;
    }
    
    /**
     * Returns every association list, including null ones, keyed by association name. Three keys
     * are singular (TSObjectNamespace, UsingPrototype, PrimaryPropertyGroup), matching the names
     * that setMdObjectAssociation and getMdObjectAssociation dispatch on. Reading the fields
     * directly triggers no lazy load.
     */
    @Override
    public Map<String, AssociationList> getAssocs() {	
        Map<String, AssociationList> association_map = MapPool.instance().getMap();
        
        association_map.put("Changes", this.Changes);
        association_map.put("CustomAssociations", this.CustomAssociations);
        association_map.put("DeployedDevices", this.DeployedDevices);
        association_map.put("FavoritesContainers", this.FavoritesContainers);
        association_map.put("Keywords", this.Keywords);
        association_map.put("Notes", this.Notes);
        association_map.put("Prompts", this.Prompts);
        association_map.put("ReferencedObjects", this.ReferencedObjects);
        association_map.put("TargetTransformations", this.TargetTransformations);
        association_map.put("TSObjectNamespace", this.TSObjectNamespaces);
        association_map.put("UsingPrototype", this.UsingPrototypes);


        // The second group adds the lists shared with other primary types, plus ContentTypes,
        // which this class declares itself.
        association_map.put("AccessControls", this.AccessControls);
        association_map.put("ContentTypes", this.ContentTypes);
        association_map.put("Documents", this.Documents);
        association_map.put("Extensions", this.Extensions);
        association_map.put("ExternalIdentities", this.ExternalIdentities);
        association_map.put("Groups", this.Groups);
        association_map.put("Implementors", this.Implementors);
        association_map.put("LocalizedAttributes", this.LocalizedAttributes);
        association_map.put("PrimaryPropertyGroup", this.PrimaryPropertyGroups);
        association_map.put("Properties", this.Properties);
        association_map.put("PropertySets", this.PropertySets);
        association_map.put("ResponsibleParties", this.ResponsibleParties);
        association_map.put("SourceTransformations", this.SourceTransformations);
        association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
        association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
        association_map.put("Timestamps", this.Timestamps);
        association_map.put("Trees", this.Trees);
        association_map.put("UsedByPrototypes", this.UsedByPrototypes);
        association_map.put("Variables", this.Variables);
        
        return association_map;
    }
    
    /**
     * Same keys as getAssocs, but a list is included only if its field is already non-null. This
     * reflects what has been loaded or set so far, and it never calls a getter that could fetch.
     */
    @Override
	public Map<String, AssociationList> getPopulatedAssocs()  {
        Map<String, AssociationList> association_map = MapPool.instance().getMap();
        
        if (this.Changes != null) association_map.put("Changes", this.Changes);
        if (this.CustomAssociations != null) association_map.put("CustomAssociations", this.CustomAssociations);      
        if (this.DeployedDevices != null) association_map.put("DeployedDevices", this.DeployedDevices);      
        if (this.FavoritesContainers != null) association_map.put("FavoritesContainers", this.FavoritesContainers);         
        if (this.Keywords != null) association_map.put("Keywords", this.Keywords);
        if (this.Notes != null) association_map.put("Notes", this.Notes);
        if (this.Prompts != null) association_map.put("Prompts", this.Prompts);
        if (this.ReferencedObjects != null) association_map.put("ReferencedObjects", this.ReferencedObjects);   
        if (this.TargetTransformations != null) association_map.put("TargetTransformations", this.TargetTransformations); 
        if (this.TSObjectNamespaces != null) association_map.put("TSObjectNamespace", this.TSObjectNamespaces); 
        if (this.UsingPrototypes != null) association_map.put("UsingPrototype", this.UsingPrototypes); 

        // Inherited associations that are currently populated.
        if (this.AccessControls != null) association_map.put("AccessControls", this.AccessControls);         
        if (this.ContentTypes != null) association_map.put("ContentTypes", this.ContentTypes);          
        if (this.Documents != null) association_map.put("Documents", this.Documents);         
        if (this.Extensions != null) association_map.put("Extensions", this.Extensions);         
        if (this.ExternalIdentities != null) association_map.put("ExternalIdentities", this.ExternalIdentities);         
        if (this.Groups != null) association_map.put("Groups", this.Groups);         
        if (this.Implementors != null) association_map.put("Implementors", this.Implementors);         
        if (this.LocalizedAttributes != null) association_map.put("LocalizedAttributes", this.LocalizedAttributes);         
        if (this.PrimaryPropertyGroups != null) association_map.put("PrimaryPropertyGroup", this.PrimaryPropertyGroups);         
        if (this.Properties != null) association_map.put("Properties", this.Properties);         
        if (this.PropertySets != null) association_map.put("PropertySets", this.PropertySets);         
        if (this.ResponsibleParties != null) association_map.put("ResponsibleParties", this.ResponsibleParties);         
        if (this.SourceTransformations != null) association_map.put("SourceTransformations", this.SourceTransformations);         
        if (this.SpecSourceTransformations != null) association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);         
        if (this.SpecTargetTransformations != null) association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);         
        if (this.Timestamps != null) association_map.put("Timestamps", this.Timestamps);         
        if (this.Trees != null) association_map.put("Trees", this.Trees);         
        if (this.UsedByPrototypes != null) association_map.put("UsedByPrototypes", this.UsedByPrototypes);         
        if (this.Variables != null) association_map.put("Variables", this.Variables);         
        
        return association_map;
    }
    
    /**
     * Routes a list to its setter by comparing its association name, using the singular key
     * spellings from getAssocs. The first match calls the one-argument setter, which applies that
     * setter's own change tracking, and then returns. A null inList or null name throws
     * NullPointerException at the first comparison.
     */
    @Override
	public void setMdObjectAssociation(AssociationList inList) {
        String associationName = inList.getAssociationName();
        
        if(associationName.equals("Changes"))  {setChanges(inList); return;}
        
        if(associationName.equals("CustomAssociations")) {setCustomAssociations(inList); return;}
        
        if(associationName.equals("DeployedDevices")) {setDeployedDevices(inList); return;}
        
        if(associationName.equals("FavoritesContainers")) {setFavoritesContainers(inList); return;}
        
        if(associationName.equals("Keywords")) {setKeywords(inList); return;}
        
        if(associationName.equals("Notes")) {setNotes(inList); return;}
        
        if(associationName.equals("Prompts")) {setPrompts(inList); return;}
        
        if(associationName.equals("ReferencedObjects")) {setReferencedObjects(inList); return;}
        
        if(associationName.equals("TargetTransformations")) {setTargetTransformations(inList); return;}
        
        if(associationName.equals("TSObjectNamespace")) {setTSObjectNamespaces(inList); return;}
        
        if(associationName.equals("UsingPrototype")) {setUsingPrototypes(inList); return;}

        
        // Inherited associations use their own setters.
        if(associationName.equals("AccessControls")) {setAccessControls(inList); return;} 
        if(associationName.equals("ContentTypes")) {setContentTypes(inList); return;}
        if(associationName.equals("Documents")) {setDocuments(inList); return;} 
        if(associationName.equals("Extensions")) {setExtensions(inList); return;} 
        if(associationName.equals("ExternalIdentities")) {setExternalIdentities(inList); return;} 
        if(associationName.equals("Groups")) {setGroups(inList); return;} 
        if(associationName.equals("Implementors")) {setImplementors(inList); return;} 
        if(associationName.equals("LocalizedAttributes")) {setLocalizedAttributes(inList); return;} 
        if(associationName.equals("PrimaryPropertyGroup")) {setPrimaryPropertyGroups(inList); return;} 
        if(associationName.equals("Properties")) {setProperties(inList); return;} 
        if(associationName.equals("PropertySets")) {setPropertySets(inList); return;} 
        if(associationName.equals("ResponsibleParties")) {setResponsibleParties(inList); return;} 
        if(associationName.equals("SourceTransformations")) {setSourceTransformations(inList); return;} 
        if(associationName.equals("SpecSourceTransformations")) {setSpecSourceTransformations(inList); return;} 
        if(associationName.equals("SpecTargetTransformations")) {setSpecTargetTransformations(inList); return;} 
        if(associationName.equals("Timestamps")) {setTimestamps(inList); return;} 
        if(associationName.equals("Trees")) {setTrees(inList); return;} 
        if(associationName.equals("UsedByPrototypes")) {setUsedByPrototypes(inList); return;} 
        if(associationName.equals("Variables")) {setVariables(inList); return;} 
        
        // An unrecognised name is reported through Util.printOutputln and otherwise ignored. No
        // field changes and no exception is raised.
        Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        return;
    }
    
    /**
     * Looks up a list by the same names as setMdObjectAssociation and calls its getter with false.
     * For DeployedDevices and ContentTypes, false means no server fetch: a missing list is
     * replaced by a new empty one rather than loaded.
     */
    @Override
	public AssociationList getMdObjectAssociation(String associationName) throws MdException  {
        if(associationName.equals("Changes")) return getChanges(false);
        
        if(associationName.equals("CustomAssociations")) return getCustomAssociations(false);
        
        if(associationName.equals("DeployedDevices")) return getDeployedDevices(false);
        
        if(associationName.equals("FavoritesContainers")) return getFavoritesContainers(false);
        
        if(associationName.equals("Keywords")) return getKeywords(false);
        
        if(associationName.equals("Notes")) return getNotes(false);
        
        if(associationName.equals("Prompts")) return getPrompts(false);
        
        if(associationName.equals("ReferencedObjects")) return getReferencedObjects(false);
        
        if(associationName.equals("TargetTransformations")) return getTargetTransformations(false);
        
        if(associationName.equals("TSObjectNamespace")) return getTSObjectNamespaces(false);
        
        if(associationName.equals("UsingPrototype")) return getUsingPrototypes(false);
        

        // Inherited associations use their own getters.
        if(associationName.equals("AccessControls")) return getAccessControls(false);
        if(associationName.equals("ContentTypes")) return getContentTypes(false);	
        if(associationName.equals("Documents")) return getDocuments(false);
        if(associationName.equals("Extensions")) return getExtensions(false);
        if(associationName.equals("ExternalIdentities")) return getExternalIdentities(false);
        if(associationName.equals("Groups")) return getGroups(false);
        if(associationName.equals("Implementors")) return getImplementors(false);
        if(associationName.equals("LocalizedAttributes")) return getLocalizedAttributes(false);
        if(associationName.equals("PrimaryPropertyGroup")) return getPrimaryPropertyGroups(false);
        if(associationName.equals("Properties")) return getProperties(false);
        if(associationName.equals("PropertySets")) return getPropertySets(false);
        if(associationName.equals("ResponsibleParties")) return getResponsibleParties(false);
        if(associationName.equals("SourceTransformations")) return getSourceTransformations(false);
        if(associationName.equals("SpecSourceTransformations")) return getSpecSourceTransformations(false);
        if(associationName.equals("SpecTargetTransformations")) return getSpecTargetTransformations(false);
        if(associationName.equals("Timestamps")) return getTimestamps(false);
        if(associationName.equals("Trees")) return getTrees(false);
        if(associationName.equals("UsedByPrototypes")) return getUsedByPrototypes(false);
        if(associationName.equals("Variables")) return getVariables(false);
        
        // Unknown names are logged and yield null, so callers must check the result before use.
        Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        return null;
    }
    
    /**
     * Returns the same lists as getAssocs, null entries included. The difference is that three
     * keys use plural spellings (TSObjectNamespaces, UsingPrototypes, PrimaryPropertyGroups). A
     * caller must look keys up using the spelling of whichever method produced the map.
     */
    @Override
    public Map<String, AssociationList> getAssocsWA() {	
        Map<String, AssociationList> association_map = MapPool.instance().getMap();
        
        association_map.put("Changes", this.Changes);
        association_map.put("CustomAssociations", this.CustomAssociations);
        association_map.put("DeployedDevices", this.DeployedDevices);
        association_map.put("FavoritesContainers", this.FavoritesContainers);
        association_map.put("Keywords", this.Keywords);
        association_map.put("Notes", this.Notes);
        association_map.put("Prompts", this.Prompts);
        association_map.put("ReferencedObjects", this.ReferencedObjects);
        association_map.put("TargetTransformations", this.TargetTransformations);
        association_map.put("TSObjectNamespaces", this.TSObjectNamespaces);
        association_map.put("UsingPrototypes", this.UsingPrototypes);


        association_map.put("AccessControls", this.AccessControls);
        association_map.put("ContentTypes", this.ContentTypes);
        association_map.put("Documents", this.Documents);
        association_map.put("Extensions", this.Extensions);
        association_map.put("ExternalIdentities", this.ExternalIdentities);
        association_map.put("Groups", this.Groups);
        association_map.put("Implementors", this.Implementors);
        association_map.put("LocalizedAttributes", this.LocalizedAttributes);
        association_map.put("PrimaryPropertyGroups", this.PrimaryPropertyGroups);
        association_map.put("Properties", this.Properties);
        association_map.put("PropertySets", this.PropertySets);
        association_map.put("ResponsibleParties", this.ResponsibleParties);
        association_map.put("SourceTransformations", this.SourceTransformations);
        association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
        association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
        association_map.put("Timestamps", this.Timestamps);
        association_map.put("Trees", this.Trees);
        association_map.put("UsedByPrototypes", this.UsedByPrototypes);
        association_map.put("Variables", this.Variables);
    
        return association_map;
    }
    
    /**
     * Passes WidthState to populateAttributes before reading the field, so whatever that call does
     * for this state happens before the value is returned.
     */
    @Override
    public int getWidth() {
        this.populateAttributes(this.WidthState);
        return this.Width;
    }

    /**
     * Returns the raw state without calling populateAttributes.
     */
    @Override
    public int getWidthState() {
        return this.WidthState;
    }

    /**
     * Same pattern as getWidth, with HeightState passed to populateAttributes first.
     */
    @Override
    public int getHeight() {
        this.populateAttributes(this.HeightState);
        return this.Height;
    }

    @Override
    public int getHeightState() {
        return this.HeightState;
    }

    /**
     * Returns the stored int as is. This class does not restrict IsColor to particular values.
     */
    @Override
    public int getIsColor() {
        this.populateAttributes(this.IsColorState);
        return this.IsColor;
    }

    @Override
    public int getIsColorState() {
        return this.IsColorState;
    }

    /**
     * Same pattern as getWidth, with BitDepthState passed to populateAttributes first.
     */
    @Override
    public int getBitDepth() {
        this.populateAttributes(this.BitDepthState);
        return this.BitDepth;
    }

    @Override
    public int getBitDepthState() {
        return this.BitDepthState;
    }

    /**
     * Sets the value unconditionally, forces the attribute and object states to 1, and adds this
     * object to the change list, so getUpdatedAttrs will report Width.
     */
    @Override
    public void setWidth(int inWidth) {
        this.Width = inWidth;
        this.setWidthState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * The state is stored as given. The object is marked changed only when bit 1 is set: state 1
     * or 3 marks it, while 0 or 2 updates Width silently. For example, loading with state 2 sets
     * the value without adding it to the change list.
     */
    @Override
    public void setWidth(int inWidth, int state) {
        this.Width = inWidth;
        this.setWidthState(state);

        // Because this is a bit test, state 3 marks the object here, yet getUpdatedAttrs will
        // still skip Width because 3 is not equal to 1.
        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * A null or empty string stores 0. Otherwise Integer.parseInt must succeed, so " 640" with a
     * leading space throws, as does "abc". The state is forced to 1 exactly as in setWidth(int).
     */
    @Override
    public void setWidth(String inWidth) {
        if ((inWidth != null) && (inWidth.length() > 0)) {
            this.Width = Integer.parseInt(inWidth);
        } else {
            this.Width = 0;
        }

        this.setWidthState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * Same parsing as the one-argument String overload, combined with the state handling of
     * setWidth(int, int).
     */
    @Override
    public void setWidth(String inWidth, int state) {
        if ((inWidth != null) && (inWidth.length() > 0)) {
            this.Width = Integer.parseInt(inWidth);
        } else {
            this.Width = 0;
        }

        this.setWidthState(state);

        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * Writes only the state field. It does not mark the object or touch the change list, which is
     * why resetStates can use it to downgrade states to 2.
     */
    @Override
    public void setWidthState(int state) {
        this.WidthState = state;
    }

    /**
     * Mirrors setWidth(int). The value is stored, the state is forced to 1, and the object is
     * added to the change list.
     */
    @Override
    public void setHeight(int inHeight) {
        this.Height = inHeight;
        this.setHeightState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * As with Width, only a state with bit 1 set (1, 3, ...) marks the object changed.
     */
    @Override
    public void setHeight(int inHeight, int state) {
        this.Height = inHeight;
        this.setHeightState(state);

        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * For example, "480" gives Height 480 and "" gives 0. Unparseable text throws
     * NumberFormatException before any state is touched.
     */
    @Override
    public void setHeight(String inHeight) {
        if ((inHeight != null) && (inHeight.length() > 0)) {
            this.Height = Integer.parseInt(inHeight);
        } else {
            this.Height = 0;
        }
    
        this.setHeightState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * Parses as setHeight(String) does and stores the given state. Tracking follows the same bit-1
     * rule as the int overload.
     */
    @Override
    public void setHeight(String inHeight, int state) {
        if ((inHeight != null) && (inHeight.length() > 0)) {
            this.Height = Integer.parseInt(inHeight);
        } else {
            this.Height = 0;
        }

        this.setHeightState(state);

        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * Writes only the state field, with no object-level change tracking.
     */
    @Override
    public void setHeightState(int state) {
        this.HeightState = state;
    }

    /**
     * Mirrors setWidth(int). Any int is accepted and stored as the flag.
     */
    @Override
    public void setIsColor(int inIsColor) {
        this.IsColor = inIsColor;
        this.setIsColorState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * Stores the value and state. The object is marked changed only when bit 1 of the state is
     * set.
     */
    @Override
    public void setIsColor(int inIsColor, int state) {
        this.IsColor = inIsColor;
        this.setIsColorState(state);

        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * A null or empty string gives 0, and "1" gives 1. Non-numeric text throws from
     * Integer.parseInt.
     */
    @Override
    public void setIsColor(String inIsColor) {
        if ((inIsColor != null) && (inIsColor.length() > 0)) {
            this.IsColor = Integer.parseInt(inIsColor);
        } else {
            this.IsColor = 0;
        }

        this.setIsColorState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * Parses as setIsColor(String) does, then applies the bit-1 tracking rule.
     */
    @Override
    public void setIsColor(String inIsColor, int state) {
        if ((inIsColor != null) && (inIsColor.length() > 0)) {
            this.IsColor = Integer.parseInt(inIsColor);
        } else {
            this.IsColor = 0;
        }

        this.setIsColorState(state);

        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * Writes only the state field, with no object-level change tracking.
     */
    @Override
    public void setIsColorState(int state) {
        this.IsColorState = state;
    }

    /**
     * Mirrors setWidth(int). The value is stored, the state is forced to 1, and the object is
     * added to the change list.
     */
    @Override
    public void setBitDepth(int inBitDepth) {
        this.BitDepth = inBitDepth;
        this.setBitDepthState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * Stores the value and state. The object is marked changed only when bit 1 of the state is
     * set.
     */
    @Override
    public void setBitDepth(int inBitDepth, int state) {
        this.BitDepth = inBitDepth;
        this.setBitDepthState(state);

        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * For example, "24" gives BitDepth 24 and null gives 0. Non-numeric text throws
     * NumberFormatException.
     */
    @Override
    public void setBitDepth(String inBitDepth) {
        if ((inBitDepth != null) && (inBitDepth.length() > 0)) {
            this.BitDepth = Integer.parseInt(inBitDepth);
        } else {
            this.BitDepth = 0;
        }

        this.setBitDepthState(1);
        this.setState(1);
        this.addElementToChangeList(this);
    }

    /**
     * Parses as setBitDepth(String) does, then applies the bit-1 tracking rule.
     */
    @Override
    public void setBitDepth(String inBitDepth, int state) {
        if ((inBitDepth != null) && (inBitDepth.length() > 0)) {
            this.BitDepth = Integer.parseInt(inBitDepth);
        } else {
            this.BitDepth = 0;
        }

        this.setBitDepthState(state);

        if ((state & 1) > 0) {
            this.setState(1);
            this.addElementToChangeList(this);
        }
    }

    /**
     * Writes only the state field, with no object-level change tracking.
     */
    @Override
    public void setBitDepthState(int state) {
        this.BitDepthState = state;
    }

    /**
     * Loads the list from getAssociatedObjects on first use. If a list exists and
     * isGoToServerForAssoc is true, it fetches a fresh copy and merges it into the existing list,
     * so callers holding the old reference see the merged content. If a list exists and no server
     * trip is requested, it is returned as is.
     */
    @Override
    public AssociationList getDeployedDevices() throws MdException  {
        if (this.DeployedDevices == null) {
            this.DeployedDevices = getAssociatedObjects("DeployedDevices-AssociatedDeviceType", "DeployedDevices", true, "0*0100", this);
        } else {
            if (this.DeployedDevices.isGoToServerForAssoc()) {
            	// The local list is kept aside so its unsaved additions and its record of deleted
            	// items survive the refresh.
            	AssociationList tempList = this.DeployedDevices;
            	this.DeployedDevices = getAssociatedObjects("DeployedDevices-AssociatedDeviceType", "DeployedDevices", true, "0*0100", this);
            	// code to merge this.DeployedDevices and tempList
            	for (int i=this.DeployedDevices.size()-1; i>=0; i--) {
            		CMetadata lObject = (CMetadata)this.DeployedDevices.get(i);            		
            		if (tempList.contains(lObject)) {
            			tempList.removeElement( lObject, false );
            			tempList.insertElementAt( lObject, 0, false );
            		}else if( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains( lObject.getFQID() ) ) {
            			tempList.insertElementAt( lObject, 0, false );
            		}
            	}
            	// The merged local list object becomes the field again, and its go-to-server state
            	// is reset so the next call does not fetch once more.
            	this.DeployedDevices = tempList;
            	this.DeployedDevices.resetState( AssociationList.STATE_GO_TO_SERVER );
            }
        }
        
        // Defaults are applied only to a list whose association type is still null. A list that
        // already carries a type keeps its own settings.
        if ((this.DeployedDevices != null) && (this.DeployedDevices.getAssociationType() == null)) {
            this.DeployedDevices.setAssociationType("DeployedDevices-AssociatedDeviceType");
            this.DeployedDevices.setIsPredAssoc(true);
            this.DeployedDevices.setParent(this);
            this.DeployedDevices.setProperties("0*0100");
        }

        return this.DeployedDevices;
    }

    /**
     * Same load-and-merge logic as getDeployedDevices(), using the DeviceDescriptors-ContentTypes
     * association, the predicate flag false and its own property string.
     */
    @Override
    public AssociationList getContentTypes() throws MdException  {
        if (this.ContentTypes == null) {
            this.ContentTypes = getAssociatedObjects("DeviceDescriptors-ContentTypes", "ContentTypes", false, "0*0*00", this);
        } else {
            if (this.ContentTypes.isGoToServerForAssoc()) {
            	AssociationList tempList = this.ContentTypes;
            	this.ContentTypes = getAssociatedObjects("DeviceDescriptors-ContentTypes", "ContentTypes", false, "0*0*00", this);
            	// code to merge this.ContentTypes and tempList
            	for (int i=this.ContentTypes.size()-1; i>=0; i--) {
            		CMetadata lObject = (CMetadata)this.ContentTypes.get(i);            		
            		if (tempList.contains(lObject)) {
            			tempList.removeElement( lObject, false );
            			tempList.insertElementAt( lObject, 0, false );
            		}else if( tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains( lObject.getFQID() ) ) {
            			tempList.insertElementAt( lObject, 0, false );
            		}
            	}
            	// Restores the merged local list as the field and clears its go-to-server state.
            	this.ContentTypes = tempList;
            	this.ContentTypes.resetState( AssociationList.STATE_GO_TO_SERVER );
            }
        	
        }

        // Tags the list only if no association type has been assigned yet.
        if ((this.ContentTypes != null) && (this.ContentTypes.getAssociationType() == null)) {
            this.ContentTypes.setAssociationType("DeviceDescriptors-ContentTypes");
            this.ContentTypes.setIsPredAssoc(false);
            this.ContentTypes.setParent(this);
            this.ContentTypes.setProperties("0*0*00");
        }

        return this.ContentTypes;
    }

    /**
     * True always refetches and replaces the field with the server result, with no merge, so any
     * local list contents are dropped. False never fetches: it creates an empty list with the same
     * type, flag and properties only if the field is null, otherwise it returns the existing list.
     */
    @Override
    public AssociationList getDeployedDevices(boolean fGoToServer) throws MdException  {
        if (fGoToServer) {
            this.DeployedDevices = getAssociatedObjects("DeployedDevices-AssociatedDeviceType", "DeployedDevices", true, "0*0100", this);
        } else {
            if (this.DeployedDevices == null) {
                this.DeployedDevices = new AssociationList("DeployedDevices-AssociatedDeviceType", "DeployedDevices", true, "0*0100", this);
            }
        }

        // Tags lists that come back from the fetch without an association type. A list created by
        // the constructor just above already carries its type.
        if ((this.DeployedDevices != null) && (this.DeployedDevices.getAssociationType() == null)) {
            this.DeployedDevices.setAssociationType("DeployedDevices-AssociatedDeviceType");
            this.DeployedDevices.setIsPredAssoc(true);
            this.DeployedDevices.setParent(this);
            this.DeployedDevices.setProperties("0*0100");
        }

        return this.DeployedDevices;
    }

    /**
     * Same true/false behaviour as getDeployedDevices(boolean), using the ContentTypes association
     * settings.
     */
    @Override
    public AssociationList getContentTypes(boolean fGoToServer) throws MdException  {
        if (fGoToServer) {
            this.ContentTypes = getAssociatedObjects("DeviceDescriptors-ContentTypes", "ContentTypes", false, "0*0*00", this);
        } else {
            if (this.ContentTypes == null) {
                this.ContentTypes = new AssociationList("DeviceDescriptors-ContentTypes", "ContentTypes", false, "0*0*00", this);
            }
        }

        // Tags an untyped list; the constructor path above already sets the type.
        if ((this.ContentTypes != null) && (this.ContentTypes.getAssociationType() == null)) {
            this.ContentTypes.setAssociationType("DeviceDescriptors-ContentTypes");
            this.ContentTypes.setIsPredAssoc(false);
            this.ContentTypes.setParent(this);
            this.ContentTypes.setProperties("0*0*00");
        }

        return this.ContentTypes;
    }

    /**
     * Stores the list; passing null clears the association. An untyped list is tagged and then
     * updateOppositeSideAssn is called, so a list that already has a type skips the opposite-side
     * update. Afterwards the object is marked changed only when the list state is nonzero and bit
     * 1 is clear. For example, state 2 marks the object, while 0, 1 and 3 do not.
     */
    @Override
    public void setDeployedDevices(AssociationList list) {
        this.DeployedDevices = list;

        if (this.DeployedDevices != null) {
            if (this.DeployedDevices.getAssociationType() == null) {
                this.DeployedDevices.setAssociationType("DeployedDevices-AssociatedDeviceType");
                this.DeployedDevices.setIsPredAssoc(true);
                this.DeployedDevices.setParent(this);
                this.DeployedDevices.setProperties("0*0100");
                this.DeployedDevices.updateOppositeSideAssn();
            }
            // The empty branch is intentional. States 0 or any odd value leave the object's change
            // state alone, and only the else branch marks it.
            if( (this.DeployedDevices.getState() & 1) > 0 || this.DeployedDevices.getState() == 0 ) {
            }else {
            	setState(1);
            	addElementToChangeList(this);
            }
        }
    }
    
    /**
     * Tags an untyped list the same way as the one-argument setter. Then any state other than
     * exactly 1 marks the object changed, even when the list is null. Finally, a non-null list
     * gets the given state. For example, state 2 marks the object and sets the list to 2, while
     * state 1 only sets the list to 1.
     */
    @Override
	public void setDeployedDevices(AssociationList list, int state) {
        this.DeployedDevices = list;

        if (this.DeployedDevices != null) {
            if (this.DeployedDevices.getAssociationType() == null) {
                this.DeployedDevices.setAssociationType("DeployedDevices-AssociatedDeviceType");
                this.DeployedDevices.setIsPredAssoc(true);
                this.DeployedDevices.setParent(this);
                this.DeployedDevices.setProperties("0*0100");
                this.DeployedDevices.updateOppositeSideAssn();
            }
        }
            
        // This check looks only at the passed value, not at the list's own state, and it runs
        // before the list's state is overwritten.
        if( state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (this.DeployedDevices != null) {
            this.DeployedDevices.setState( state );
        }
    }

    /**
     * Same store, tag and opposite-side update as setDeployedDevices(list), with the ContentTypes
     * settings. The object is marked changed only for a nonzero list state with bit 1 clear, such
     * as 2.
     */
    @Override
    public void setContentTypes(AssociationList list) {
        this.ContentTypes = list;

        if (this.ContentTypes != null) {
            if (this.ContentTypes.getAssociationType() == null) {
                this.ContentTypes.setAssociationType("DeviceDescriptors-ContentTypes");
                this.ContentTypes.setIsPredAssoc(false);
                this.ContentTypes.setParent(this);
                this.ContentTypes.setProperties("0*0*00");
                this.ContentTypes.updateOppositeSideAssn();
            }
            // States 0 or odd values fall into the empty branch and leave the object's change
            // state alone.
            if( (this.ContentTypes.getState() & 1) > 0 || this.ContentTypes.getState() == 0 ) {
            }else {
            	setState(1);
            	addElementToChangeList(this);
            }
        }
    }
    
    /**
     * Same order as setDeployedDevices(list, state): tag an untyped list, mark the object for any
     * state other than 1, then copy the state onto a non-null list.
     */
    @Override
	public void setContentTypes(AssociationList list, int state) {
        this.ContentTypes = list;

        if (this.ContentTypes != null) {
            if (this.ContentTypes.getAssociationType() == null) {
                this.ContentTypes.setAssociationType("DeviceDescriptors-ContentTypes");
                this.ContentTypes.setIsPredAssoc(false);
                this.ContentTypes.setParent(this);
                this.ContentTypes.setProperties("0*0*00");
                this.ContentTypes.updateOppositeSideAssn();
            }
        }
        // A state of 0 also marks the object changed here, unlike the one-argument setter, where a
        // list state of 0 leaves it untouched.
        if( state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (this.ContentTypes != null) {
            this.ContentTypes.setState( state );
        }
    }

}
