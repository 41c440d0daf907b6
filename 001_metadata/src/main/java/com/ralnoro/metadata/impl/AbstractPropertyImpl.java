/*
 * Implements a property metadata object with five integer flags, each paired with a state field,
 * and five lazily loaded association lists, layered on the inherited localized type. A setter
 * stores a value and its state. When bit 1 of that state is set, it also marks the object with
 * setState(1) and adds it to the change list. resetStates later moves nonzero states to 2 and the
 * object state to 0. getAttrs, getUpdatedAttrs and getAttrsStates export these fields as maps, and
 * setAttrs feeds a map back in. Two name-keyed dispatchers route association lists to their typed
 * getters and setters.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AbstractProperty;
import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.PropertyGroup;
import com.ralnoro.metadata.Text;

/**
 * Fields declared below sit beside inherited ones such as m_strName, LockedBy, Changes and Notes,
 * which the attribute and association maps in this class read directly rather than through
 * getters.
 */
@Deprecated
public class AbstractPropertyImpl extends LocalizedTypeImpl implements AbstractProperty {

    /**
     * Holds the visibility flag as a plain int. The String setters store 0 for null or empty input
     * and otherwise whatever Integer.parseInt returns, so values other than 0 and 1 can be held.
     */
    protected int IsVisible;
    /**
     * State paired with IsVisible. It is 0 until a setter runs, then whatever the caller passed (1
     * from the one-argument setters), and 2 after resetStates if it was nonzero. getUpdatedAttrs
     * exports IsVisible only while this is exactly 1.
     */
    protected int IsVisibleState;
    /**
     * The remaining four flags follow the same value and state pairing as IsVisible and
     * IsVisibleState, each with its own getters, setters and map entries.
     */
    protected int IsUpdateable;
    protected int IsUpdateableState;
    protected int IsExpert;
    protected int IsExpertState;
    protected int IsRequired;
    protected int IsRequiredState;
    protected int IsLinked;
    protected int IsLinkedState;

	/**
	 * Each association list stays null until a getter, a setter or setMdObjectAssociation fills
	 * it. A null field means not loaded, so getPopulatedAssocs leaves it out and resetStates skips
	 * it.
	 */
	protected com.ralnoro.metadata.AssociationList AssociatedPropertyGroups;
	/**
	 * The single-object accessors treat this list as holding one Text at index 0. Like
	 * AssociatedPropertyGroups, it is built with the predefined flag true.
	 */
	protected com.ralnoro.metadata.AssociationList StoredConfigurations;
	/**
	 * Customizers, Editors and Validators are built with the predefined flag false and share one
	 * properties string. None of them has a single-object accessor.
	 */
	protected com.ralnoro.metadata.AssociationList Customizers;
	protected com.ralnoro.metadata.AssociationList Editors;
	protected com.ralnoro.metadata.AssociationList Validators;

    /** Default constructor */
    public AbstractPropertyImpl() {
        // super() runs first so the inherited fields are initialised before the flags here are
        // zeroed. The five lists are left null, so the first getter call loads or creates them.
        super();
        // A zero value with a zero state means the flag was never set. resetStates leaves a zero
        // state alone, and getUpdatedAttrs skips the flag.
        IsVisible = 0;
        IsVisibleState = 0;
        IsUpdateable = 0;
        IsUpdateableState = 0;
        IsExpert = 0;
        IsExpertState = 0;
        IsRequired = 0;
        IsRequiredState = 0;
        IsLinked = 0;
        IsLinkedState = 0;

    }

    /**
     * Method for initializing required objects
     * 
     */
    @Override
    public void initializeRequiredObjects() {
        // Only the parent's required objects are set up; this class declares none of its own.
        super.initializeRequiredObjects();


    }

    /**
     * Method for initializing Predefined objects
     * 
     */
    @Override
    public void initializePredObjects() {
        // The parent's predefined names are registered first, then the two lists whose getters
        // build an AssociationList with the predefined flag true.
        super.initializePredObjects();

        // These are the plural field names, matching the getAssocsWA keys. They do not match the
        // singular keys used by getAssocs and setMdObjectAssociation.
        predObjects.add("AssociatedPropertyGroups");
        predObjects.add("StoredConfigurations");
    }

    /**
     * Method for reseting states
     * 
     */
	@Override
	public void resetStates()
	{
		// The parent resets its own fields first. This class then resets the flags and lists, and
		// the final setState(0) runs after the parent's work, so it is the object state left at
		// the end.
		super.resetStates();
        // Only nonzero states move to 2, so a never-set flag keeps 0 while a changed one leaves
        // getUpdatedAttrs. Example: IsVisibleState 1 becomes 2 and IsExpertState 0 stays 0. The
        // state setters are used so the object itself is not re-marked.
        if(IsVisibleState != 0) {
            this.setIsVisibleState(2);
        }
        if(IsUpdateableState != 0) {
            this.setIsUpdateableState(2);
        }
        if(IsExpertState != 0) {
            this.setIsExpertState(2);
        }
        if(IsRequiredState != 0) {
            this.setIsRequiredState(2);
        }
        if(IsLinkedState != 0) {
            this.setIsLinkedState(2);
        }

        // A null list was never loaded and has nothing to reset. Each loaded list gets
        // resetState(1, true), with the same arguments for all five.
        if(AssociatedPropertyGroups != null) {
            AssociatedPropertyGroups.resetState(1, true);
        }
        if(StoredConfigurations != null) {
            StoredConfigurations.resetState(1, true);
        }
        if(Customizers != null) {
            Customizers.resetState(1, true);
        }
        if(Editors != null) {
            Editors.resetState(1, true);
        }
        if(Validators != null) {
            Validators.resetState(1, true);
        }
        // Clears the object-level mark that the setters raise with setState(1), after every field
        // and list has been reset.
        this.setState(0);
	}

    /**
     * Method for getting back attributes for corresponding objects
     * @return java.util.Map attribute_map hold set of attributes
     */
    @Override
    public java.util.Map<String, String> getAttrs() {

		// The map comes from MapPool rather than a new HashMap. It is filled with every base
		// attribute plus the five flags, whatever their states.
		com.ralnoro.metadata.MapPool.instance();
		java.util.Map<String, String> attribute_map= com.ralnoro.metadata.MapPool.getMap();

        // Keys match the names setAttrs looks up. Values are read straight from the fields,
        // including Id, which getUpdatedAttrs never exports.
        attribute_map.put("Name",m_strName);
        attribute_map.put("Desc",m_strDesc);
        attribute_map.put("Id",m_strFQID);
        attribute_map.put("MetadataCreated",m_strMetadataCreated);
        attribute_map.put("MetadataUpdated",m_strMetadataUpdated);
        attribute_map.put("LockedBy",LockedBy);
        attribute_map.put("ChangeState",ChangeState);
        // UsageVersion is a double written with Double.toString, so a value of 2 is exported as
        // "2.0".
        attribute_map.put("UsageVersion",Double.toString(UsageVersion));

        // Flags are read from the fields directly, not through getIsVisible and the like, so
        // populateAttributes is not called while building this map.
        attribute_map.put("IsVisible",Converter.toString(IsVisible));
        attribute_map.put("IsUpdateable",Converter.toString(IsUpdateable));
        attribute_map.put("IsExpert",Converter.toString(IsExpert));
        attribute_map.put("IsRequired",Converter.toString(IsRequired));
        attribute_map.put("IsLinked",Converter.toString(IsLinked));

		return attribute_map;
    }

    /**
     * Method for setting back attributes for corresponding objects
     * @param attrMap java.util.Map holds all the attribute that need to be set
     */
	@Override
	public void setAttrs(java.util.Map<String, MdObjectAttribute> attrMap)
	{
		// Each known key is looked up and, when present, passed with its own state to the
		// two-argument setter. A missing key leaves that field untouched. Example: a map holding
		// only Name and IsVisible changes just those two.
		MdObjectAttribute name = attrMap.get("Name");
		if(name != null)
		{
            setName(name.getAttributeValue(),name.getAttributeState());
        }
		name = null;

		MdObjectAttribute desc = attrMap.get("Desc");
		if(desc != null)
		{
            setDesc(desc.getAttributeValue(),desc.getAttributeState());
        }
		desc = null;

		MdObjectAttribute id = attrMap.get("Id");
		if(id != null)
		{
            // Id is set from the map even though getAttrsStates always reports its state as 2 and
            // getUpdatedAttrs never includes it.
            setId(id.getAttributeValue(),id.getAttributeState());
        }
		id = null;

		MdObjectAttribute created = attrMap.get("MetadataCreated");
		if(created != null)
		{
            setMetadataCreated(created.getAttributeValue(),created.getAttributeState());
        }
		created = null;

		MdObjectAttribute updated = attrMap.get("MetadataUpdated");
		if(updated != null)
		{
			setMetadataUpdated(updated.getAttributeValue(),updated.getAttributeState());
        }
		updated = null;

		MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
		if(LockedByAttr != null)
		{
            setLockedBy(LockedByAttr.getAttributeValue(),LockedByAttr.getAttributeState());
        }
		LockedByAttr = null;

		MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
		if(ChangeStateAttr != null)
		{
            setChangeState(ChangeStateAttr.getAttributeValue(),ChangeStateAttr.getAttributeState());
        }
		ChangeStateAttr = null;

		// The map carries a string, so setUsageVersion receives text to be turned into the double
		// that getAttrs writes back with Double.toString.
		MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
		if(UsageVersionAttr != null)
		{
            setUsageVersion(UsageVersionAttr.getAttributeValue(),UsageVersionAttr.getAttributeState());
        }
		UsageVersionAttr = null;


		// Flag values arrive as strings and go to the String overload. Null or empty gives 0. A
		// non-numeric value throws NumberFormatException out of setAttrs, so keys handled earlier
		// are already applied and later ones are not.
		MdObjectAttribute IsVisibleAttr = attrMap.get("IsVisible");
		if(IsVisibleAttr != null)
		{
            // Whether the object is marked changed depends on bit 1 of the incoming state, not on
            // whether the value differs from the current one.
            setIsVisible(IsVisibleAttr.getAttributeValue(),IsVisibleAttr.getAttributeState());
        }
		IsVisibleAttr = null;

		MdObjectAttribute IsUpdateableAttr = attrMap.get("IsUpdateable");
		if(IsUpdateableAttr != null)
		{
            setIsUpdateable(IsUpdateableAttr.getAttributeValue(),IsUpdateableAttr.getAttributeState());
        }
		IsUpdateableAttr = null;

		MdObjectAttribute IsExpertAttr = attrMap.get("IsExpert");
		if(IsExpertAttr != null)
		{
            setIsExpert(IsExpertAttr.getAttributeValue(),IsExpertAttr.getAttributeState());
        }
		IsExpertAttr = null;

		MdObjectAttribute IsRequiredAttr = attrMap.get("IsRequired");
		if(IsRequiredAttr != null)
		{
            setIsRequired(IsRequiredAttr.getAttributeValue(),IsRequiredAttr.getAttributeState());
        }
		IsRequiredAttr = null;

		MdObjectAttribute IsLinkedAttr = attrMap.get("IsLinked");
		if(IsLinkedAttr != null)
		{
            setIsLinked(IsLinkedAttr.getAttributeValue(),IsLinkedAttr.getAttributeState());
        }
		IsLinkedAttr = null;
    }

    /**
     * Method for getting back updated attributes
     * @return java.util.Map attribute_map hold set of updated attributes
     */
	@Override
	public java.util.Map<String, String> getUpdatedAttrs() {

		// Only attributes whose state is exactly 1 are exported, so right after resetStates these
		// keys are all absent. Id, MetadataCreated and MetadataUpdated are never included here.
		com.ralnoro.metadata.MapPool.instance();
		java.util.Map<String, String> attribute_map= com.ralnoro.metadata.MapPool.getMap();

        // This is an exact equality test, unlike the setters' bit test. A state of 3 marks the
        // object changed in a setter but is not exported here.
        if(m_strNameState == 1) {
            attribute_map.put("Name",m_strName);
        }
        if(m_strDescState == 1) {
            attribute_map.put("Desc",m_strDesc);
        }
        if(LockedByState == 1) {
            attribute_map.put("LockedBy",LockedBy);
        }
        if(ChangeStateState == 1) {
            attribute_map.put("ChangeState",ChangeState);
        }
        // As in getAttrs, UsageVersion is exported through Double.toString when its state is 1.
        if(UsageVersionState == 1) {
            attribute_map.put("UsageVersion",Double.toString(UsageVersion));
        }

        // Example: after setIsVisible(1) the state is 1 and IsVisible is exported; after
        // resetStates the state is 2 and it is not.
        if(IsVisibleState == 1) {
            attribute_map.put("IsVisible",Converter.toString(IsVisible));
        }
        if(IsUpdateableState == 1) {
            attribute_map.put("IsUpdateable",Converter.toString(IsUpdateable));
        }
        if(IsExpertState == 1) {
            attribute_map.put("IsExpert",Converter.toString(IsExpert));
        }
        if(IsRequiredState == 1) {
            attribute_map.put("IsRequired",Converter.toString(IsRequired));
        }
        if(IsLinkedState == 1) {
            attribute_map.put("IsLinked",Converter.toString(IsLinked));
        }

		return attribute_map;
    }

    /**
     * Method for getting attributes and there corresponding states
     * @return java.util.Map attribute_map hold set of attributes corresponding to their states.
     * States and corresponding Numeric value id a Key value pair 
     * 
     */
	@Override
	public java.util.Map<String, Integer> getAttrsStates() {

		// Every key is present, including those with state 0. The values are the raw state ints
		// passed through Converter.toInteger.
		com.ralnoro.metadata.MapPool.instance();

		java.util.Map<String, Integer> attribute_map= com.ralnoro.metadata.MapPool.getMap();

        attribute_map.put("Name",Converter.toInteger(m_strNameState));
        attribute_map.put("Desc",Converter.toInteger(m_strDescState));
        // Id always reports state 2 whatever was set, the same value resetStates gives to any
        // attribute that had a nonzero state.
        attribute_map.put("Id",Converter.toInteger(2));
        attribute_map.put("MetadataCreated",Converter.toInteger(m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated",Converter.toInteger(m_strMetadataUpdatedState));
        attribute_map.put("LockedBy",Converter.toInteger(LockedByState));
        attribute_map.put("ChangeState",Converter.toInteger(ChangeStateState));
        attribute_map.put("UsageVersion",Converter.toInteger(UsageVersionState));

        // Flag states are reported as stored: 0 never set, 1 after a one-argument setter, 2 after
        // a reset, or whatever a caller passed to a two-argument setter.
        attribute_map.put("IsVisible",Converter.toInteger(IsVisibleState));
        attribute_map.put("IsUpdateable",Converter.toInteger(IsUpdateableState));
        attribute_map.put("IsExpert",Converter.toInteger(IsExpertState));
        attribute_map.put("IsRequired",Converter.toInteger(IsRequiredState));
        attribute_map.put("IsLinked",Converter.toInteger(IsLinkedState));

		return attribute_map;
    }

    /**
     * Method for getting all the association
     * @return java.util.Map association_map 
     */
	@Override
	public java.util.Map<String, AssociationList> getAssocs() {

		// Builds a map of all 33 association lists, null ones included, keyed by the names that
		// setMdObjectAssociation and getMdObjectAssociation accept.
		com.ralnoro.metadata.MapPool.instance();

		java.util.Map<String, AssociationList> association_map= com.ralnoro.metadata.MapPool.getMap();
        // Five keys are singular while their fields are plural: AssociatedPropertyGroup,
        // StoredConfiguration, TSObjectNamespace, UsingPrototype and PrimaryPropertyGroup.
        // getAssocsWA is the variant keyed by the plural field names.
        association_map.put("AssociatedPropertyGroup",AssociatedPropertyGroups);
		// Lists other than the five declared here are inherited fields read directly. A list that
		// has not been loaded therefore appears with a null value rather than triggering a fetch.
		association_map.put("Changes",Changes);
		association_map.put("CustomAssociations",CustomAssociations);
		association_map.put("Keywords",Keywords);
		association_map.put("Notes",Notes);
		association_map.put("Prompts",Prompts);
		association_map.put("ReferencedObjects",ReferencedObjects);
		association_map.put("Resources",Resources);
		association_map.put("StoredConfiguration",StoredConfigurations);
		association_map.put("TargetTransformations",TargetTransformations);
		association_map.put("TSObjectNamespace",TSObjectNamespaces);
		association_map.put("UsingPrototype",UsingPrototypes);
		association_map.put("AccessControls",AccessControls);
		association_map.put("Customizers",Customizers);
		association_map.put("Documents",Documents);
		association_map.put("Editors",Editors);
		association_map.put("Extensions",Extensions);
		association_map.put("ExternalIdentities",ExternalIdentities);
		association_map.put("Groups",Groups);
		association_map.put("Implementors",Implementors);
		association_map.put("LocalizedAttributes",LocalizedAttributes);
		association_map.put("PrimaryPropertyGroup",PrimaryPropertyGroups);
		association_map.put("Properties",Properties);
		association_map.put("PropertySets",PropertySets);
		association_map.put("ResponsibleParties",ResponsibleParties);
		association_map.put("SourceTransformations",SourceTransformations);
		association_map.put("SpecSourceTransformations",SpecSourceTransformations);
		association_map.put("SpecTargetTransformations",SpecTargetTransformations);
		association_map.put("Timestamps",Timestamps);
		association_map.put("Trees",Trees);
		association_map.put("UsedByPrototypes",UsedByPrototypes);
		association_map.put("Validators",Validators);
		association_map.put("Variables",Variables);
		return association_map;
    }

    /**
     * Method for getting only the populated associations
     * @return java.util.Map association_map 
     */
	@Override
	public java.util.Map<String, AssociationList> getPopulatedAssocs() {

		// Uses the same keys as getAssocs, but adds a list only when its field is non-null. A list
		// never fetched or set is left out, while one that exists but is empty is kept.
		com.ralnoro.metadata.MapPool.instance();
		java.util.Map<String, AssociationList> association_map= com.ralnoro.metadata.MapPool.getMap();

        // Tests the field, not the getter, so building this map never goes to the server.
        if(AssociatedPropertyGroups != null) {
            association_map.put("AssociatedPropertyGroup",AssociatedPropertyGroups);
        }
		if(Changes != null)
		{
			association_map.put("Changes",Changes);
		}
		if(CustomAssociations != null)
		{
			association_map.put("CustomAssociations",CustomAssociations);
		}
		if(Keywords != null)
		{
			association_map.put("Keywords",Keywords);
		}
		if(Notes != null)
		{
			association_map.put("Notes",Notes);
		}
		if(Prompts != null)
		{
			association_map.put("Prompts",Prompts);
		}
		if(ReferencedObjects != null)
		{
			association_map.put("ReferencedObjects",ReferencedObjects);
		}
		if(Resources != null)
		{
			association_map.put("Resources",Resources);
		}
        if(StoredConfigurations != null) {
            association_map.put("StoredConfiguration",StoredConfigurations);
        }
		if(TargetTransformations != null)
		{
			association_map.put("TargetTransformations",TargetTransformations);
		}
		if(TSObjectNamespaces != null)
		{
			association_map.put("TSObjectNamespace",TSObjectNamespaces);
		}
		if(UsingPrototypes != null)
		{
			association_map.put("UsingPrototype",UsingPrototypes);
		}
		if(AccessControls != null)
		{
			association_map.put("AccessControls",AccessControls);
		}
        if(Customizers != null) {
            association_map.put("Customizers",Customizers);
        }
		if(Documents != null)
		{
			association_map.put("Documents",Documents);
		}
        if(Editors != null) {
            association_map.put("Editors",Editors);
        }
		if(Extensions != null)
		{
			association_map.put("Extensions",Extensions);
		}
		if(ExternalIdentities != null)
		{
			association_map.put("ExternalIdentities",ExternalIdentities);
		}
		if(Groups != null)
		{
			association_map.put("Groups",Groups);
		}
		if(Implementors != null)
		{
			association_map.put("Implementors",Implementors);
		}
		if(LocalizedAttributes != null)
		{
			association_map.put("LocalizedAttributes",LocalizedAttributes);
		}
        if(PrimaryPropertyGroups != null) {
            association_map.put("PrimaryPropertyGroup",PrimaryPropertyGroups);
        }
		if(Properties != null)
		{
			association_map.put("Properties",Properties);
		}
		if(PropertySets != null)
		{
			association_map.put("PropertySets",PropertySets);
		}
		if(ResponsibleParties != null)
		{
			association_map.put("ResponsibleParties",ResponsibleParties);
		}
		if(SourceTransformations != null)
		{
			association_map.put("SourceTransformations",SourceTransformations);
		}
		if(SpecSourceTransformations != null)
		{
			association_map.put("SpecSourceTransformations",SpecSourceTransformations);
		}
		if(SpecTargetTransformations != null)
		{
			association_map.put("SpecTargetTransformations",SpecTargetTransformations);
		}
		if(Timestamps != null)
		{
			association_map.put("Timestamps",Timestamps);
		}
		if(Trees != null)
		{
			association_map.put("Trees",Trees);
		}
		if(UsedByPrototypes != null)
		{
			association_map.put("UsedByPrototypes",UsedByPrototypes);
		}
        if(Validators != null) {
            association_map.put("Validators",Validators);
        }
		if(Variables != null)
		{
			association_map.put("Variables",Variables);
		}
		// The result holds between zero and 33 entries, depending on how many lists have been
		// loaded or set.
		return association_map;
    }

    /**
     * Method for setting association
     * @param inList Holds Assoc info
     */
    @Override
    public void setMdObjectAssociation(AssociationList inList)
	{
        // Dispatch is by exact, case-sensitive name; the first match calls the typed one-argument
        // setter and returns. A null inList, or a list whose name is null, throws
        // NullPointerException before any branch runs.
        String associationName = inList.getAssociationName();

		// Singular names are expected here, matching getAssocs. A plural field name such as
		// AssociatedPropertyGroups matches no branch and reaches the error message below.
		if ( associationName.equals("AssociatedPropertyGroup") )
		{
			// The one-argument setter keeps the list's own state. It marks this object changed
			// only when that state is nonzero with bit 1 clear.
			setAssociatedPropertyGroups(inList); 
			return;
		}
		if ( associationName.equals("Changes") )
		{
			setChanges(inList); 
			return;
		}
		if ( associationName.equals("CustomAssociations") )
		{
			setCustomAssociations(inList); 
			return;
		}
		if ( associationName.equals("Keywords") )
		{
			setKeywords(inList); 
			return;
		}
		if ( associationName.equals("Notes") )
		{
			setNotes(inList); 
			return;
		}
		if ( associationName.equals("Prompts") )
		{
			setPrompts(inList); 
			return;
		}
		if ( associationName.equals("ReferencedObjects") )
		{
			setReferencedObjects(inList); 
			return;
		}
		if ( associationName.equals("Resources") )
		{
			setResources(inList); 
			return;
		}
		// The key is the singular StoredConfiguration, routed to the plural-named setter for the
		// StoredConfigurations field.
		if ( associationName.equals("StoredConfiguration") )
		{
			setStoredConfigurations(inList); 
			return;
		}
		if ( associationName.equals("TargetTransformations") )
		{
			setTargetTransformations(inList); 
			return;
		}
		if ( associationName.equals("TSObjectNamespace") )
		{
			setTSObjectNamespaces(inList); 
			return;
		}
		if ( associationName.equals("UsingPrototype") )
		{
			setUsingPrototypes(inList); 
			return;
		}
		if ( associationName.equals("AccessControls") )
		{
			setAccessControls(inList); 
			return;
		}
		if ( associationName.equals("Customizers") )
		{
			setCustomizers(inList); 
			return;
		}
		if ( associationName.equals("Documents") )
		{
			setDocuments(inList); 
			return;
		}
		if ( associationName.equals("Editors") )
		{
			setEditors(inList); 
			return;
		}
		if ( associationName.equals("Extensions") )
		{
			setExtensions(inList); 
			return;
		}
		if ( associationName.equals("ExternalIdentities") )
		{
			setExternalIdentities(inList); 
			return;
		}
		if ( associationName.equals("Groups") )
		{
			setGroups(inList); 
			return;
		}
		if ( associationName.equals("Implementors") )
		{
			setImplementors(inList); 
			return;
		}
		if ( associationName.equals("LocalizedAttributes") )
		{
			setLocalizedAttributes(inList); 
			return;
		}
		if ( associationName.equals("PrimaryPropertyGroup") )
		{
			setPrimaryPropertyGroups(inList); 
			return;
		}
		if ( associationName.equals("Properties") )
		{
			setProperties(inList); 
			return;
		}
		if ( associationName.equals("PropertySets") )
		{
			setPropertySets(inList); 
			return;
		}
		if ( associationName.equals("ResponsibleParties") )
		{
			setResponsibleParties(inList); 
			return;
		}
		if ( associationName.equals("SourceTransformations") )
		{
			setSourceTransformations(inList); 
			return;
		}
		if ( associationName.equals("SpecSourceTransformations") )
		{
			setSpecSourceTransformations(inList); 
			return;
		}
		if ( associationName.equals("SpecTargetTransformations") )
		{
			setSpecTargetTransformations(inList); 
			return;
		}
		if ( associationName.equals("Timestamps") )
		{
			setTimestamps(inList); 
			return;
		}
		if ( associationName.equals("Trees") )
		{
			setTrees(inList); 
			return;
		}
		if ( associationName.equals("UsedByPrototypes") )
		{
			setUsedByPrototypes(inList); 
			return;
		}
		if ( associationName.equals("Validators") )
		{
			setValidators(inList); 
			return;
		}
		if ( associationName.equals("Variables") )
		{
			setVariables(inList); 
			return;
		}

		// An unmatched name is reported through Util.printOutputln and no field changes. No
		// exception is raised, so the caller is not told directly.
		com.ralnoro.metadata.Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
	}
    /**
     * Method for getting  association
     * @param associationName name of the association
     * @return AssociationList Holds Assoc info
     */
	@Override
	public com.ralnoro.metadata.AssociationList getMdObjectAssociation(String associationName) throws MdException
	{
		// Every branch passes false. For the five lists declared here, that means an unset list
		// becomes a new empty local list instead of being fetched, and a loaded list is returned
		// without a merge.
		if ( associationName.equals("AssociatedPropertyGroup") )
		{
			// Unlike the no-argument getAssociatedPropertyGroups, this call never checks
			// isGoToServerForAssoc, so pending server changes are not merged in.
			return getAssociatedPropertyGroups(false); 
		}
		if ( associationName.equals("Changes") )
		{
			return getChanges(false); 
		}
		if ( associationName.equals("CustomAssociations") )
		{
			return getCustomAssociations(false); 
		}
		if ( associationName.equals("Keywords") )
		{
			return getKeywords(false); 
		}
		if ( associationName.equals("Notes") )
		{
			return getNotes(false); 
		}
		if ( associationName.equals("Prompts") )
		{
			return getPrompts(false); 
		}
		if ( associationName.equals("ReferencedObjects") )
		{
			return getReferencedObjects(false); 
		}
		if ( associationName.equals("Resources") )
		{
			return getResources(false); 
		}
		if ( associationName.equals("StoredConfiguration") )
		{
			// Same routing as the setter: the singular key StoredConfiguration reaches the
			// StoredConfigurations field.
			return getStoredConfigurations(false); 
		}
		if ( associationName.equals("TargetTransformations") )
		{
			return getTargetTransformations(false); 
		}
		if ( associationName.equals("TSObjectNamespace") )
		{
			return getTSObjectNamespaces(false); 
		}
		if ( associationName.equals("UsingPrototype") )
		{
			return getUsingPrototypes(false); 
		}
		if ( associationName.equals("AccessControls") )
		{
			return getAccessControls(false); 
		}
		if ( associationName.equals("Customizers") )
		{
			return getCustomizers(false); 
		}
		if ( associationName.equals("Documents") )
		{
			return getDocuments(false); 
		}
		if ( associationName.equals("Editors") )
		{
			return getEditors(false); 
		}
		if ( associationName.equals("Extensions") )
		{
			return getExtensions(false); 
		}
		if ( associationName.equals("ExternalIdentities") )
		{
			return getExternalIdentities(false); 
		}
		if ( associationName.equals("Groups") )
		{
			return getGroups(false); 
		}
		if ( associationName.equals("Implementors") )
		{
			return getImplementors(false); 
		}
		if ( associationName.equals("LocalizedAttributes") )
		{
			return getLocalizedAttributes(false); 
		}
		if ( associationName.equals("PrimaryPropertyGroup") )
		{
			return getPrimaryPropertyGroups(false); 
		}
		if ( associationName.equals("Properties") )
		{
			return getProperties(false); 
		}
		if ( associationName.equals("PropertySets") )
		{
			return getPropertySets(false); 
		}
		if ( associationName.equals("ResponsibleParties") )
		{
			return getResponsibleParties(false); 
		}
		if ( associationName.equals("SourceTransformations") )
		{
			return getSourceTransformations(false); 
		}
		if ( associationName.equals("SpecSourceTransformations") )
		{
			return getSpecSourceTransformations(false); 
		}
		if ( associationName.equals("SpecTargetTransformations") )
		{
			return getSpecTargetTransformations(false); 
		}
		if ( associationName.equals("Timestamps") )
		{
			return getTimestamps(false); 
		}
		if ( associationName.equals("Trees") )
		{
			return getTrees(false); 
		}
		if ( associationName.equals("UsedByPrototypes") )
		{
			return getUsedByPrototypes(false); 
		}
		if ( associationName.equals("Validators") )
		{
			return getValidators(false); 
		}
		if ( associationName.equals("Variables") )
		{
			return getVariables(false); 
		}

		// An unknown name prints the same error as the setter and returns null, so callers must
		// check the result before using it.
		com.ralnoro.metadata.Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
		return null;
	}
    /**
     * Method for getting all the association keyed by their plural names
     * @return java.util.Map association_map 
     */
	@Override
	public java.util.Map<String, AssociationList> getAssocsWA() {

		// Covers the same 33 lists as getAssocs but is keyed by plural field names. These keys are
		// not all accepted by setMdObjectAssociation or getMdObjectAssociation.
		com.ralnoro.metadata.MapPool.instance();
		java.util.Map<String, AssociationList> association_map= com.ralnoro.metadata.MapPool.getMap();

        // The five keys that differ from getAssocs are AssociatedPropertyGroups,
        // StoredConfigurations, TSObjectNamespaces, UsingPrototypes and PrimaryPropertyGroups.
        association_map.put("AssociatedPropertyGroups",AssociatedPropertyGroups);
		association_map.put("Changes",Changes);
		association_map.put("CustomAssociations",CustomAssociations);
		association_map.put("Keywords",Keywords);
		association_map.put("Notes",Notes);
		association_map.put("Prompts",Prompts);
		association_map.put("ReferencedObjects",ReferencedObjects);
		association_map.put("Resources",Resources);
		association_map.put("StoredConfigurations",StoredConfigurations);
		association_map.put("TargetTransformations",TargetTransformations);
		association_map.put("TSObjectNamespaces",TSObjectNamespaces);
		association_map.put("UsingPrototypes",UsingPrototypes);
		association_map.put("AccessControls",AccessControls);
		association_map.put("Customizers",Customizers);
		association_map.put("Documents",Documents);
		association_map.put("Editors",Editors);
		association_map.put("Extensions",Extensions);
		association_map.put("ExternalIdentities",ExternalIdentities);
		association_map.put("Groups",Groups);
		association_map.put("Implementors",Implementors);
		association_map.put("LocalizedAttributes",LocalizedAttributes);
		association_map.put("PrimaryPropertyGroups",PrimaryPropertyGroups);
		association_map.put("Properties",Properties);
		association_map.put("PropertySets",PropertySets);
		association_map.put("ResponsibleParties",ResponsibleParties);
		association_map.put("SourceTransformations",SourceTransformations);
		association_map.put("SpecSourceTransformations",SpecSourceTransformations);
		association_map.put("SpecTargetTransformations",SpecTargetTransformations);
		association_map.put("Timestamps",Timestamps);
		association_map.put("Trees",Trees);
		association_map.put("UsedByPrototypes",UsedByPrototypes);
		association_map.put("Validators",Validators);
		association_map.put("Variables",Variables);
		return association_map;
    }

    ///**
    // * Method for getting IsVisible
    // * @return int IsVisible
    // */
	@Override
	public int getIsVisible() {
        // The current state is passed to populateAttributes before the field is read, so whatever
        // that method does for this state happens first. getIsVisibleState skips the call.
        populateAttributes(IsVisibleState);
		return this.IsVisible;
	} 


    ///**
    // * Method for getting IsVisible State
    // *
    // * @return int IsVisibleState
    // */
	@Override
	public int getIsVisibleState() {
		// A plain field read with no populateAttributes call, so it reports the state as it
		// stands.
		return this.IsVisibleState;
	} 

    ///**
    // * Method for getting IsUpdateable
    // * @return int IsUpdateable
    // */
	@Override
	public int getIsUpdateable() {
        // Same pattern as getIsVisible: populateAttributes runs with the updateable state before
        // the value is returned.
        populateAttributes(IsUpdateableState);
		return this.IsUpdateable;
	} 


    ///**
    // * Method for getting IsUpdateable State
    // *
    // * @return int IsUpdateableState
    // */
	@Override
	public int getIsUpdateableState() {
		return this.IsUpdateableState;
	} 

    ///**
    // * Method for getting IsExpert
    // * @return int IsExpert
    // */
	@Override
	public int getIsExpert() {
        // populateAttributes receives IsExpertState, not the value, before IsExpert is returned.
        populateAttributes(IsExpertState);
		return this.IsExpert;
	} 


    ///**
    // * Method for getting IsExpert State
    // *
    // * @return int IsExpertState
    // */
	@Override
	public int getIsExpertState() {
		return this.IsExpertState;
	} 

    ///**
    // * Method for getting IsRequired
    // * @return int IsRequired
    // */
	@Override
	public int getIsRequired() {
        // As with the other flag getters, populateAttributes is called before IsRequired is read.
        populateAttributes(IsRequiredState);
		return this.IsRequired;
	} 


    ///**
    // * Method for getting IsRequired State
    // *
    // * @return int IsRequiredState
    // */
	@Override
	public int getIsRequiredState() {
		return this.IsRequiredState;
	} 

    ///**
    // * Method for getting IsLinked
    // * @return int IsLinked
    // */
	@Override
	public int getIsLinked() {
        // populateAttributes runs with IsLinkedState before IsLinked is returned; the state getter
        // below does not call it.
        populateAttributes(IsLinkedState);
		return this.IsLinked;
	} 


    ///**
    // * Method for getting IsLinked State
    // *
    // * @return int IsLinkedState
    // */
	@Override
	public int getIsLinkedState() {
		return this.IsLinkedState;
	} 

    // ------------------------------------------------------------------------
    // Attribute Setter Methods

    ///**
    // * Method for setIsVisible
    // *
    // */
	@Override
	public void setIsVisible(int inIsVisible)
	{
		// Always sets state 1 and marks the object, with no comparison to the old value. The value
		// is stored first, then the flag state, then the object mark, and finally the change-list
		// entry.
		this.IsVisible = inIsVisible;
        this.setIsVisibleState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsVisible
     *
     * @param inIsVisible Holds IsVisible Value
     * @param stateinIsVisible state of IsVisible
     */
	@Override
	public void setIsVisible(int inIsVisible, int stateinIsVisible) {
		// The caller supplies the state, and it is stored as given.
		this.IsVisible = inIsVisible;
        this.setIsVisibleState(stateinIsVisible);
        // Only bit 1 decides whether the object is marked. Example: state 1 gives 1 & 1 = 1 and
        // marks it; state 2 gives 0 and only stores the value and state; state 3 marks it.
        if ((stateinIsVisible & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *
     * Method for setting IsVisible
     *
     * @param inIsVisible Holds IsVisible Value
     */
	@Override
	public void setIsVisible(String inIsVisible)
	{
		// Null or empty input gives 0. Anything else goes to Integer.parseInt, so "1" gives 1,
		// while "true" or " 1" throws NumberFormatException before the state or change list is
		// touched.
		if ( inIsVisible != null && inIsVisible.length() > 0 )
		{
			// Parsing happens before any state change, so a failed parse leaves IsVisible,
			// IsVisibleState and the object state as they were.
			this.IsVisible = Integer.parseInt(inIsVisible);
		}
		else
		{
			this.IsVisible = 0;
		}
        this.setIsVisibleState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsVisible
     *
     * @param inIsVisible Holds IsVisible Value
     * @param stateinIsVisible state of IsVisible
     */
	@Override
	public void setIsVisible(String inIsVisible, int stateinIsVisible) {
		// Same parsing as the one-argument String setter; an empty string stores 0 rather than
		// being skipped.
		if ( inIsVisible != null && inIsVisible.length() > 0 )
		{
			this.IsVisible = Integer.parseInt(inIsVisible);
		}
		else
		{
			this.IsVisible = 0;
		}
        // The state is stored even when it lacks bit 1. setAttrs relies on this to pass each
        // attribute's own state through.
        this.setIsVisibleState(stateinIsVisible);
        if ((stateinIsVisible & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    ///**
    // * Method for setting IsVisibleState
    // *
    // */
	@Override
	public void setIsVisibleState(int inIsVisibleState)
	{
		// Only the state changes; the object is not marked and the change list is untouched. This
		// lets resetStates call it without re-marking the object.
		this.IsVisibleState = inIsVisibleState;
	}
    ///**
    // * Method for setIsUpdateable
    // *
    // */
	@Override
	public void setIsUpdateable(int inIsUpdateable)
	{
		// Unconditionally stores state 1 and marks the object, in the same order as
		// setIsVisible(int).
		this.IsUpdateable = inIsUpdateable;
        this.setIsUpdateableState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsUpdateable
     *
     * @param inIsUpdateable Holds IsUpdateable Value
     * @param stateinIsUpdateable state of IsUpdateable
     */
	@Override
	public void setIsUpdateable(int inIsUpdateable, int stateinIsUpdateable) {
		// Example: setIsUpdateable(1, 2) stores the value with state 2 and does not mark the
		// object; setIsUpdateable(1, 1) marks it.
		this.IsUpdateable = inIsUpdateable;
        this.setIsUpdateableState(stateinIsUpdateable);
        if ((stateinIsUpdateable & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *
     * Method for setting IsUpdateable
     *
     * @param inIsUpdateable Holds IsUpdateable Value
     */
	@Override
	public void setIsUpdateable(String inIsUpdateable)
	{
		// Example: "0" stores 0, null stores 0, and "abc" throws NumberFormatException from
		// Integer.parseInt.
		if ( inIsUpdateable != null && inIsUpdateable.length() > 0 )
		{
			this.IsUpdateable = Integer.parseInt(inIsUpdateable);
		}
		else
		{
			this.IsUpdateable = 0;
		}
        this.setIsUpdateableState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsUpdateable
     *
     * @param inIsUpdateable Holds IsUpdateable Value
     * @param stateinIsUpdateable state of IsUpdateable
     */
	@Override
	public void setIsUpdateable(String inIsUpdateable, int stateinIsUpdateable) {
		// Null or empty input falls back to 0 here too, and the caller's state is then applied
		// with the usual bit-1 test.
		if ( inIsUpdateable != null && inIsUpdateable.length() > 0 )
		{
			this.IsUpdateable = Integer.parseInt(inIsUpdateable);
		}
		else
		{
			this.IsUpdateable = 0;
		}
        this.setIsUpdateableState(stateinIsUpdateable);
        if ((stateinIsUpdateable & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    ///**
    // * Method for setting IsUpdateableState
    // *
    // */
	@Override
	public void setIsUpdateableState(int inIsUpdateableState)
	{
		// Changes only the updateable state, without marking the object; resetStates uses it to
		// set 2.
		this.IsUpdateableState = inIsUpdateableState;
	}
    ///**
    // * Method for setIsExpert
    // *
    // */
	@Override
	public void setIsExpert(int inIsExpert)
	{
		// Each call marks the object changed, even when the new value equals the current one.
		this.IsExpert = inIsExpert;
        this.setIsExpertState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsExpert
     *
     * @param inIsExpert Holds IsExpert Value
     * @param stateinIsExpert state of IsExpert
     */
	@Override
	public void setIsExpert(int inIsExpert, int stateinIsExpert) {
		// The object is marked only when bit 1 of the given state is set; the value and state are
		// stored either way.
		this.IsExpert = inIsExpert;
        this.setIsExpertState(stateinIsExpert);
        if ((stateinIsExpert & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *
     * Method for setting IsExpert
     *
     * @param inIsExpert Holds IsExpert Value
     */
	@Override
	public void setIsExpert(String inIsExpert)
	{
		// Parsing uses Integer.parseInt, so values outside the int range, such as "3000000000",
		// throw NumberFormatException and nothing changes.
		if ( inIsExpert != null && inIsExpert.length() > 0 )
		{
			this.IsExpert = Integer.parseInt(inIsExpert);
		}
		else
		{
			this.IsExpert = 0;
		}
        this.setIsExpertState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsExpert
     *
     * @param inIsExpert Holds IsExpert Value
     * @param stateinIsExpert state of IsExpert
     */
	@Override
	public void setIsExpert(String inIsExpert, int stateinIsExpert) {
		// A failed parse throws before setIsExpertState, so the state passed in is not applied.
		if ( inIsExpert != null && inIsExpert.length() > 0 )
		{
			this.IsExpert = Integer.parseInt(inIsExpert);
		}
		else
		{
			this.IsExpert = 0;
		}
        this.setIsExpertState(stateinIsExpert);
        if ((stateinIsExpert & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    ///**
    // * Method for setting IsExpertState
    // *
    // */
	@Override
	public void setIsExpertState(int inIsExpertState)
	{
		// Stores the expert state alone; no change-list entry is made.
		this.IsExpertState = inIsExpertState;
	}
    ///**
    // * Method for setIsRequired
    // *
    // */
	@Override
	public void setIsRequired(int inIsRequired)
	{
		// Same unconditional marking as the other one-argument int setters.
		this.IsRequired = inIsRequired;
        this.setIsRequiredState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsRequired
     *
     * @param inIsRequired Holds IsRequired Value
     * @param stateinIsRequired state of IsRequired
     */
	@Override
	public void setIsRequired(int inIsRequired, int stateinIsRequired) {
		// Example: setIsRequired(1, 3) marks the object because 3 & 1 = 1, and getUpdatedAttrs
		// will not export the flag because 3 is not exactly 1.
		this.IsRequired = inIsRequired;
        this.setIsRequiredState(stateinIsRequired);
        if ((stateinIsRequired & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *
     * Method for setting IsRequired
     *
     * @param inIsRequired Holds IsRequired Value
     */
	@Override
	public void setIsRequired(String inIsRequired)
	{
		// An empty string clears the flag to 0, the same as the constructor default, but the state
		// becomes 1, so getUpdatedAttrs still exports "IsRequired".
		if ( inIsRequired != null && inIsRequired.length() > 0 )
		{
			this.IsRequired = Integer.parseInt(inIsRequired);
		}
		else
		{
			this.IsRequired = 0;
		}
        this.setIsRequiredState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsRequired
     *
     * @param inIsRequired Holds IsRequired Value
     * @param stateinIsRequired state of IsRequired
     */
	@Override
	public void setIsRequired(String inIsRequired, int stateinIsRequired) {
		// The two-argument String form combines the parsing rules of setIsRequired(String) with
		// the bit-1 marking of setIsRequired(int, int).
		if ( inIsRequired != null && inIsRequired.length() > 0 )
		{
			this.IsRequired = Integer.parseInt(inIsRequired);
		}
		else
		{
			this.IsRequired = 0;
		}
        this.setIsRequiredState(stateinIsRequired);
        if ((stateinIsRequired & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    ///**
    // * Method for setting IsRequiredState
    // *
    // */
	@Override
	public void setIsRequiredState(int inIsRequiredState)
	{
		// Changes the state only; it is used by resetStates and by the value setters.
		this.IsRequiredState = inIsRequiredState;
	}
    ///**
    // * Method for setIsLinked
    // *
    // */
	@Override
	public void setIsLinked(int inIsLinked)
	{
		// Marks the object with state 1 after storing the linked flag and its state.
		this.IsLinked = inIsLinked;
        this.setIsLinkedState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsLinked
     *
     * @param inIsLinked Holds IsLinked Value
     * @param stateinIsLinked state of IsLinked
     */
	@Override
	public void setIsLinked(int inIsLinked, int stateinIsLinked) {
		// With state 0 the value is stored silently and the flag looks never set to resetStates
		// and getUpdatedAttrs.
		this.IsLinked = inIsLinked;
        this.setIsLinkedState(stateinIsLinked);
        if ((stateinIsLinked & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    /**
     *
     * Method for setting IsLinked
     *
     * @param inIsLinked Holds IsLinked Value
     */
	@Override
	public void setIsLinked(String inIsLinked)
	{
		// As with the other String setters, the parse comes first so invalid text leaves
		// everything unchanged.
		if ( inIsLinked != null && inIsLinked.length() > 0 )
		{
			this.IsLinked = Integer.parseInt(inIsLinked);
		}
		else
		{
			this.IsLinked = 0;
		}
        this.setIsLinkedState(1);
		this.setState(1);
		addElementToChangeList(this);

    }

    /**
     *
     * Method for setting IsLinked
     *
     * @param inIsLinked Holds IsLinked Value
     * @param stateinIsLinked state of IsLinked
     */
	@Override
	public void setIsLinked(String inIsLinked, int stateinIsLinked) {
		// Applies the given state after parsing; only a state with bit 1 set adds the object to
		// the change list.
		if ( inIsLinked != null && inIsLinked.length() > 0 )
		{
			this.IsLinked = Integer.parseInt(inIsLinked);
		}
		else
		{
			this.IsLinked = 0;
		}
        this.setIsLinkedState(stateinIsLinked);
        if ((stateinIsLinked & 1) > 0) {
            this.setState(1);
            addElementToChangeList(this);
        }
    }

    ///**
    // * Method for setting IsLinkedState
    // *
    // */
	@Override
	public void setIsLinkedState(int inIsLinkedState)
	{
		// The last of the five state setters; none of them touches the object state.
		this.IsLinkedState = inIsLinkedState;
	}

    // ------------------------------------------------------------------------

    ///**
    // * Method for getting AssociatedPropertyGroups
    // *
    // * @return AssociationList AssociatedPropertyGroups
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getAssociatedPropertyGroups() throws MdException
	{
        // With no list loaded, the association is fetched with getAssociatedObjects, passing its
        // type, name, predefined flag true and properties string, with this object as owner.
        if(AssociatedPropertyGroups == null) {
            // ----------------------------------------------
            // Trying to null object so fetch the association
            // ----------------------------------------------
            AssociatedPropertyGroups = getAssociatedObjects("AssociatedPropertyGroup-GroupedProperties", "AssociatedPropertyGroup", true, "010*00",this);

        } else if(AssociatedPropertyGroups.isGoToServerForAssoc()) {

            // ----------------------------------------------
            // List has changed need to merge the two list
            // ----------------------------------------------
            com.ralnoro.metadata.AssociationList tempList=AssociatedPropertyGroups;
            // The client list is kept in tempList while the field briefly holds the server list.
            // After the merge the field points back to tempList, so the list object callers
            // already hold is the one kept.
            AssociatedPropertyGroups = getAssociatedObjects("AssociatedPropertyGroup-GroupedProperties", "AssociatedPropertyGroup", true, "010*00",this);
            // Walking the server list backwards and inserting at index 0 leaves server items at
            // the front in server order, followed by client-only items. Example: client [A, X],
            // server [A, B]: B gives [B, A, X], then A moves to give [A, B, X].
            for ( int i = AssociatedPropertyGroups.size()-1; i >=0; i-- )
            {
                CMetadata lObject = (CMetadata) AssociatedPropertyGroups.get(i);
                // A match by contains removes the client entry and inserts the server's object at
                // the front, so a shared item is never duplicated.
                if ( tempList.contains( lObject ) )
                {
                    tempList.removeElement( lObject, false );
                    tempList.insertElementAt( lObject,0, false );
                }
                else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains( lObject.getFQID() ) )
                {
                    // -------------------------------------------------------
                    // DO NOTHING - This object was removed from the client
                    //              since the properties where loaded
                    // -------------------------------------------------------
                } else
                {
                    // ------------------------------
                    // Add the Object to the Client List
                    // ------------------------------
                    tempList.insertElementAt( lObject,0, false );
                }
            }

            // resetState(32) is applied to the merged client list only after the field points back
            // to it.
            AssociatedPropertyGroups=tempList;
            AssociatedPropertyGroups.resetState (32);

        }

        // A list without an association type is stamped with the same type, predefined flag,
        // parent and properties used to load it. This check dereferences the list, so
        // getAssociatedObjects must return a non-null list.
        if(AssociatedPropertyGroups.getAssociationType() == null) {
            AssociatedPropertyGroups.setAssociationType("AssociatedPropertyGroup-GroupedProperties");
            AssociatedPropertyGroups.setIsPredAssoc(true);
            AssociatedPropertyGroups.setParent(this);
            AssociatedPropertyGroups.setProperties("010*00");
        }
		return this.AssociatedPropertyGroups;
	} 
    ///**
    // * Method for getting AssociatedPropertyGroup
    // *
    // * @return PropertyGroup AssociatedPropertyGroups
    // */
	@Override
	public com.ralnoro.metadata.PropertyGroup getAssociatedPropertyGroup() throws MdException
	{

        // Uses the same lazy load and merge as getAssociatedPropertyGroups(), then hands back only
        // the first element.
        if(AssociatedPropertyGroups == null) {
            // ----------------------------------------------
            // Trying to null object so fetch the association
            // ----------------------------------------------
            AssociatedPropertyGroups = getAssociatedObjects("AssociatedPropertyGroup-GroupedProperties", "AssociatedPropertyGroup", true, "010*00",this);

        } else if(AssociatedPropertyGroups.isGoToServerForAssoc()) {

            // ----------------------------------------------
            // List has changed need to merge the two list
            // ----------------------------------------------
            com.ralnoro.metadata.AssociationList tempList=AssociatedPropertyGroups;
            AssociatedPropertyGroups = getAssociatedObjects("AssociatedPropertyGroup-GroupedProperties", "AssociatedPropertyGroup", true, "010*00",this);
            for ( int i = AssociatedPropertyGroups.size()-1; i >=0; i-- )
            {
                CMetadata lObject = (CMetadata) AssociatedPropertyGroups.get(i);
                if ( tempList.contains( lObject ) )
                {
                    tempList.removeElement( lObject, false );
                    tempList.insertElementAt( lObject,0, false );
                }
                else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains( lObject.getFQID() ) )
                {
                    // -------------------------------------------------------
                    // DO NOTHING - This object was removed from the client
                    //              since the properties where loaded
                    // -------------------------------------------------------
                } else
                {
                    // ------------------------------
                    // Add the Object to the Client List
                    // ------------------------------
                    tempList.insertElementAt( lObject,0, false );
                }
            }

            AssociatedPropertyGroups=tempList;
            AssociatedPropertyGroups.resetState (32);

        }

        // Stamps a list that lacks a type, the same way as the list getter.
        if(AssociatedPropertyGroups != null && AssociatedPropertyGroups.getAssociationType() == null) {
            AssociatedPropertyGroups.setAssociationType("AssociatedPropertyGroup-GroupedProperties");
            AssociatedPropertyGroups.setIsPredAssoc(true);
            AssociatedPropertyGroups.setParent(this);
            AssociatedPropertyGroups.setProperties("010*00");
        }
		// An empty list gives null. Otherwise element 0 is returned and any later elements are
		// ignored.
		if(AssociatedPropertyGroups.size() == 0){
			return null;
		}else{
			// Element 0 is cast to PropertyGroup, so any other type at that position throws
			// ClassCastException.
			return (PropertyGroup)this.AssociatedPropertyGroups.get(0);
		}
	} 
    ///**
    // * Method for getting StoredConfigurations
    // *
    // * @return AssociationList StoredConfigurations
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getStoredConfigurations() throws MdException
	{
        // Same lazy-load pattern as AssociatedPropertyGroups, but with this association's own
        // type, name and properties string.
        if(StoredConfigurations == null) {
            // ----------------------------------------------
            // Trying to null object so fetch the association
            // ----------------------------------------------
            StoredConfigurations = getAssociatedObjects("StoredConfiguration-AssociatedProperty", "StoredConfiguration", true, "010100",this);

        } else if(StoredConfigurations.isGoToServerForAssoc()) {

            // ----------------------------------------------
            // List has changed need to merge the two list
            // ----------------------------------------------
            com.ralnoro.metadata.AssociationList tempList=StoredConfigurations;
            // The merge keeps client-side deletions: a server item whose FQID is in the client
            // list's deleted items is skipped rather than reinserted.
            StoredConfigurations = getAssociatedObjects("StoredConfiguration-AssociatedProperty", "StoredConfiguration", true, "010100",this);
            for ( int i = StoredConfigurations.size()-1; i >=0; i-- )
            {
                CMetadata lObject = (CMetadata) StoredConfigurations.get(i);
                if ( tempList.contains( lObject ) )
                {
                    tempList.removeElement( lObject, false );
                    tempList.insertElementAt( lObject,0, false );
                }
                else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains( lObject.getFQID() ) )
                {
                    // -------------------------------------------------------
                    // DO NOTHING - This object was removed from the client
                    //              since the properties where loaded
                    // -------------------------------------------------------
                } else
                {
                    // ------------------------------
                    // Add the Object to the Client List
                    // ------------------------------
                    tempList.insertElementAt( lObject,0, false );
                }
            }

            StoredConfigurations=tempList;
            StoredConfigurations.resetState (32);

        }

        // The stamp uses the predefined flag true, matching the load call and the name registered
        // in initializePredObjects.
        if(StoredConfigurations.getAssociationType() == null) {
            StoredConfigurations.setAssociationType("StoredConfiguration-AssociatedProperty");
            StoredConfigurations.setIsPredAssoc(true);
            StoredConfigurations.setParent(this);
            StoredConfigurations.setProperties("010100");
        }
		return this.StoredConfigurations;
	} 
    ///**
    // * Method for getting StoredConfiguration
    // *
    // * @return Text StoredConfigurations
    // */
	@Override
	public com.ralnoro.metadata.Text getStoredConfiguration() throws MdException
	{

        // Loads and merges exactly as getStoredConfigurations() does before returning one element.
        if(StoredConfigurations == null) {
            // ----------------------------------------------
            // Trying to null object so fetch the association
            // ----------------------------------------------
            StoredConfigurations = getAssociatedObjects("StoredConfiguration-AssociatedProperty", "StoredConfiguration", true, "010100",this);

        } else if(StoredConfigurations.isGoToServerForAssoc()) {

            // ----------------------------------------------
            // List has changed need to merge the two list
            // ----------------------------------------------
            com.ralnoro.metadata.AssociationList tempList=StoredConfigurations;
            StoredConfigurations = getAssociatedObjects("StoredConfiguration-AssociatedProperty", "StoredConfiguration", true, "010100",this);
            for ( int i = StoredConfigurations.size()-1; i >=0; i-- )
            {
                CMetadata lObject = (CMetadata) StoredConfigurations.get(i);
                if ( tempList.contains( lObject ) )
                {
                    tempList.removeElement( lObject, false );
                    tempList.insertElementAt( lObject,0, false );
                }
                else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains( lObject.getFQID() ) )
                {
                    // -------------------------------------------------------
                    // DO NOTHING - This object was removed from the client
                    //              since the properties where loaded
                    // -------------------------------------------------------
                } else
                {
                    // ------------------------------
                    // Add the Object to the Client List
                    // ------------------------------
                    tempList.insertElementAt( lObject,0, false );
                }
            }

            StoredConfigurations=tempList;
            StoredConfigurations.resetState (32);

        }

        if(StoredConfigurations != null && StoredConfigurations.getAssociationType() == null) {
            StoredConfigurations.setAssociationType("StoredConfiguration-AssociatedProperty");
            StoredConfigurations.setIsPredAssoc(true);
            StoredConfigurations.setParent(this);
            StoredConfigurations.setProperties("010100");
        }
		// No element gives null; a single configuration is read from index 0.
		if(StoredConfigurations.size() == 0){
			return null;
		}else{
			// The first element is cast to Text, the same type that setStoredConfiguration places
			// there.
			return (Text)this.StoredConfigurations.get(0);
		}
	} 
    ///**
    // * Method for getting Customizers
    // *
    // * @return AssociationList Customizers
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getCustomizers() throws MdException
	{
        // Customizers, Editors and Validators load with the predefined flag false, unlike the two
        // lists above.
        if(Customizers == null) {
            // ----------------------------------------------
            // Trying to null object so fetch the association
            // ----------------------------------------------
            Customizers = getAssociatedObjects("CustomizedProperties-Customizers", "Customizers", false, "0*0*00",this);

        } else if(Customizers.isGoToServerForAssoc()) {

            // ----------------------------------------------
            // List has changed need to merge the two list
            // ----------------------------------------------
            com.ralnoro.metadata.AssociationList tempList=Customizers;
            // Example of the merge: client [C1] with C2 recorded as deleted, server [C1, C2, C3].
            // C3 is inserted, C2 is skipped and C1 moves to the front, giving [C1, C3].
            Customizers = getAssociatedObjects("CustomizedProperties-Customizers", "Customizers", false, "0*0*00",this);
            for ( int i = Customizers.size()-1; i >=0; i-- )
            {
                CMetadata lObject = (CMetadata) Customizers.get(i);
                if ( tempList.contains( lObject ) )
                {
                    tempList.removeElement( lObject, false );
                    tempList.insertElementAt( lObject,0, false );
                }
                else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains( lObject.getFQID() ) )
                {
                    // -------------------------------------------------------
                    // DO NOTHING - This object was removed from the client
                    //              since the properties where loaded
                    // -------------------------------------------------------
                } else
                {
                    // ------------------------------
                    // Add the Object to the Client List
                    // ------------------------------
                    tempList.insertElementAt( lObject,0, false );
                }
            }

            Customizers=tempList;
            Customizers.resetState (32);

        }

        // Stamped with the predefined flag false; the type and properties match the load call
        // above.
        if(Customizers != null && Customizers.getAssociationType() == null) {
            Customizers.setAssociationType("CustomizedProperties-Customizers");
            Customizers.setIsPredAssoc(false);
            Customizers.setParent(this);
            Customizers.setProperties("0*0*00");
        }
		return this.Customizers;
	} 
    ///**
    // * Method for getting Editors
    // *
    // * @return AssociationList Editors
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getEditors() throws MdException
	{
        // Same fetch-or-merge flow as Customizers, with the Editors association type.
        if(Editors == null) {
            // ----------------------------------------------
            // Trying to null object so fetch the association
            // ----------------------------------------------
            Editors = getAssociatedObjects("EditedProperties-Editors", "Editors", false, "0*0*00",this);

        } else if(Editors.isGoToServerForAssoc()) {

            // ----------------------------------------------
            // List has changed need to merge the two list
            // ----------------------------------------------
            com.ralnoro.metadata.AssociationList tempList=Editors;
            // Server items missing from the client and not in its deleted items are added to the
            // front of the client list.
            Editors = getAssociatedObjects("EditedProperties-Editors", "Editors", false, "0*0*00",this);
            for ( int i = Editors.size()-1; i >=0; i-- )
            {
                CMetadata lObject = (CMetadata) Editors.get(i);
                if ( tempList.contains( lObject ) )
                {
                    tempList.removeElement( lObject, false );
                    tempList.insertElementAt( lObject,0, false );
                }
                else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains( lObject.getFQID() ) )
                {
                    // -------------------------------------------------------
                    // DO NOTHING - This object was removed from the client
                    //              since the properties where loaded
                    // -------------------------------------------------------
                } else
                {
                    // ------------------------------
                    // Add the Object to the Client List
                    // ------------------------------
                    tempList.insertElementAt( lObject,0, false );
                }
            }

            Editors=tempList;
            Editors.resetState (32);

        }

        if(Editors != null && Editors.getAssociationType() == null) {
            Editors.setAssociationType("EditedProperties-Editors");
            Editors.setIsPredAssoc(false);
            Editors.setParent(this);
            Editors.setProperties("0*0*00");
        }
		return this.Editors;
	} 
    ///**
    // * Method for getting Validators
    // *
    // * @return AssociationList Validators
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getValidators() throws MdException
	{
        // Loads Validators on first use, with the same flag and properties as Customizers and
        // Editors.
        if(Validators == null) {
            // ----------------------------------------------
            // Trying to null object so fetch the association
            // ----------------------------------------------
            Validators = getAssociatedObjects("ValidatedProperties-Validators", "Validators", false, "0*0*00",this);

        } else if(Validators.isGoToServerForAssoc()) {

            // ----------------------------------------------
            // List has changed need to merge the two list
            // ----------------------------------------------
            com.ralnoro.metadata.AssociationList tempList=Validators;
            // The merged client list keeps its own object identity; only its contents and, through
            // resetState(32), its state change.
            Validators = getAssociatedObjects("ValidatedProperties-Validators", "Validators", false, "0*0*00",this);
            for ( int i = Validators.size()-1; i >=0; i-- )
            {
                CMetadata lObject = (CMetadata) Validators.get(i);
                if ( tempList.contains( lObject ) )
                {
                    tempList.removeElement( lObject, false );
                    tempList.insertElementAt( lObject,0, false );
                }
                else if ( tempList.getDeletedItems() != null && tempList.getDeletedItems().contains( lObject.getFQID() ) )
                {
                    // -------------------------------------------------------
                    // DO NOTHING - This object was removed from the client
                    //              since the properties where loaded
                    // -------------------------------------------------------
                } else
                {
                    // ------------------------------
                    // Add the Object to the Client List
                    // ------------------------------
                    tempList.insertElementAt( lObject,0, false );
                }
            }

            Validators=tempList;
            Validators.resetState (32);

        }

        if(Validators != null && Validators.getAssociationType() == null) {
            Validators.setAssociationType("ValidatedProperties-Validators");
            Validators.setIsPredAssoc(false);
            Validators.setParent(this);
            Validators.setProperties("0*0*00");
        }
		return this.Validators;
	} 

    ///**
    // * Method for getting AssociatedPropertyGroups, optionally from the server
    // *
    // * @return AssociationList AssociatedPropertyGroups
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getAssociatedPropertyGroups(boolean fGoToServer) throws MdException
	{
        // With true, the association is always reloaded and the field is replaced by the fetched
        // list. Unlike the no-argument getter, nothing from the client list is merged in.
        if(fGoToServer) {
            // ---------------------------------------------------
            // User has expressed the desire to fetch the assoc
            // from the server so force retrieving the server
            // ---------------------------------------------------

            AssociatedPropertyGroups = getAssociatedObjects("AssociatedPropertyGroup-GroupedProperties", "AssociatedPropertyGroup", true, "010*00",this);

        } else if(AssociatedPropertyGroups == null) {
            // With false and no list, an empty local list is built with the same settings instead
            // of fetching. This is the path getMdObjectAssociation always takes.
            AssociatedPropertyGroups = new com.ralnoro.metadata.AssociationList("AssociatedPropertyGroup-GroupedProperties", "AssociatedPropertyGroup", true, "010*00",this);
        }

        // Stamps the type, flag, parent and properties on a list that lacks a type, such as one
        // fetched above.
        if(AssociatedPropertyGroups != null && AssociatedPropertyGroups.getAssociationType() == null) {
            AssociatedPropertyGroups.setAssociationType("AssociatedPropertyGroup-GroupedProperties");
            AssociatedPropertyGroups.setIsPredAssoc(true);
            AssociatedPropertyGroups.setParent(this);
            AssociatedPropertyGroups.setProperties("010*00");
        }
		return this.AssociatedPropertyGroups;
	} 
    ///**
    // * Method for getting StoredConfigurations, optionally from the server
    // *
    // * @return AssociationList StoredConfigurations
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getStoredConfigurations(boolean fGoToServer) throws MdException
	{
        // true forces a fresh server list that replaces any StoredConfigurations held locally.
        if(fGoToServer) {
            // ---------------------------------------------------
            // User has expressed the desire to fetch the assoc
            // from the server so force retrieving the server
            // ---------------------------------------------------

            StoredConfigurations = getAssociatedObjects("StoredConfiguration-AssociatedProperty", "StoredConfiguration", true, "010100",this);

        } else if(StoredConfigurations == null) {
            // Creates the list locally with the predefined flag true, so a later
            // setStoredConfiguration has a list to write into.
            StoredConfigurations = new com.ralnoro.metadata.AssociationList("StoredConfiguration-AssociatedProperty", "StoredConfiguration", true, "010100",this);
        }

        if(StoredConfigurations != null && StoredConfigurations.getAssociationType() == null) {
            StoredConfigurations.setAssociationType("StoredConfiguration-AssociatedProperty");
            StoredConfigurations.setIsPredAssoc(true);
            StoredConfigurations.setParent(this);
            StoredConfigurations.setProperties("010100");
        }
		return this.StoredConfigurations;
	} 
    ///**
    // * Method for getting Customizers, optionally from the server
    // *
    // * @return AssociationList Customizers
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getCustomizers(boolean fGoToServer) throws MdException
	{
        // A forced reload of Customizers, with no merge with the current list.
        if(fGoToServer) {
            // ---------------------------------------------------
            // User has expressed the desire to fetch the assoc
            // from the server so force retrieving the server
            // ---------------------------------------------------

            Customizers = getAssociatedObjects("CustomizedProperties-Customizers", "Customizers", false, "0*0*00",this);

        } else if(Customizers == null) {
            // A new local Customizers list is empty and has not been fetched; it stays that way
            // until a getter goes to the server.
            Customizers = new com.ralnoro.metadata.AssociationList("CustomizedProperties-Customizers", "Customizers", false, "0*0*00",this);
        }

        if(Customizers != null && Customizers.getAssociationType() == null) {
            Customizers.setAssociationType("CustomizedProperties-Customizers");
            Customizers.setIsPredAssoc(false);
            Customizers.setParent(this);
            Customizers.setProperties("0*0*00");
        }
		return this.Customizers;
	} 
    ///**
    // * Method for getting Editors, optionally from the server
    // *
    // * @return AssociationList Editors
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getEditors(boolean fGoToServer) throws MdException
	{
        // true fetches Editors from the server every time; false only fills a missing field.
        if(fGoToServer) {
            // ---------------------------------------------------
            // User has expressed the desire to fetch the assoc
            // from the server so force retrieving the server
            // ---------------------------------------------------

            Editors = getAssociatedObjects("EditedProperties-Editors", "Editors", false, "0*0*00",this);

        } else if(Editors == null) {
            Editors = new com.ralnoro.metadata.AssociationList("EditedProperties-Editors", "Editors", false, "0*0*00",this);
        }

        if(Editors != null && Editors.getAssociationType() == null) {
            Editors.setAssociationType("EditedProperties-Editors");
            Editors.setIsPredAssoc(false);
            Editors.setParent(this);
            Editors.setProperties("0*0*00");
        }
		return this.Editors;
	} 
    ///**
    // * Method for getting Validators, optionally from the server
    // *
    // * @return AssociationList Validators
    // */
	@Override
	public com.ralnoro.metadata.AssociationList getValidators(boolean fGoToServer) throws MdException
	{
        // Same choice between a forced fetch and local creation as the other boolean getters.
        if(fGoToServer) {
            // ---------------------------------------------------
            // User has expressed the desire to fetch the assoc
            // from the server so force retrieving the server
            // ---------------------------------------------------

            Validators = getAssociatedObjects("ValidatedProperties-Validators", "Validators", false, "0*0*00",this);

        } else if(Validators == null) {
            // The empty local Validators list uses the predefined flag false, matching the
            // no-argument getter.
            Validators = new com.ralnoro.metadata.AssociationList("ValidatedProperties-Validators", "Validators", false, "0*0*00",this);
        }

        if(Validators != null && Validators.getAssociationType() == null) {
            Validators.setAssociationType("ValidatedProperties-Validators");
            Validators.setIsPredAssoc(false);
            Validators.setParent(this);
            Validators.setProperties("0*0*00");
        }
		return this.Validators;
	} 

    ///**
    // * Method for setting AssociatedPropertyGroups
    // *
    // * @param list AssociatedPropertyGroups
    // */
	@Override
	public void setAssociatedPropertyGroups(com.ralnoro.metadata.AssociationList list)
	{
        // The list is stored as given, even when null; a null list skips every step below.
        this.AssociatedPropertyGroups = list;
        if (this.AssociatedPropertyGroups != null) {
            // Only a list without an association type is stamped, and updateOppositeSideAssn runs
            // only in that case, so a list that already has a type is not re-linked.
            if (this.AssociatedPropertyGroups.getAssociationType() == null) {
                this.AssociatedPropertyGroups.setAssociationType("AssociatedPropertyGroup-GroupedProperties");
                this.AssociatedPropertyGroups.setIsPredAssoc(true);
                this.AssociatedPropertyGroups.setParent(this);
                this.AssociatedPropertyGroups.setProperties("010*00");
                this.AssociatedPropertyGroups.updateOppositeSideAssn();  
            }
            // The object is marked changed only when the list's state is nonzero and has bit 1
            // clear. Example: state 2 marks it; 0, 1 or 3 leave it alone.
            if ((this.AssociatedPropertyGroups.getState() & 1) > 0 
                    || this.AssociatedPropertyGroups.getState() == 0) {
               
            } else {
                this.setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Method for setting AssociatedPropertyGroups
     *
     * @param list AssociatedPropertyGroups
     * @param state state of AssociatedPropertyGroups
     */
    @Override
    public void setAssociatedPropertyGroups(com.ralnoro.metadata.AssociationList list, int state) {
        // Unlike the one-argument form, the caller's state decides whether the object is marked,
        // and the list is given that state.
        this.AssociatedPropertyGroups = list;
        if (this.AssociatedPropertyGroups != null && this.AssociatedPropertyGroups.getAssociationType() == null) {
            this.AssociatedPropertyGroups.setAssociationType("AssociatedPropertyGroup-GroupedProperties");
            this.AssociatedPropertyGroups.setIsPredAssoc(true);
            this.AssociatedPropertyGroups.setParent(this);
            this.AssociatedPropertyGroups.setProperties("010*00");
            this.AssociatedPropertyGroups.updateOppositeSideAssn();  
        }

        // Any state other than 1 marks the object. Example: state 1 stores the list with state 1
        // and leaves the object unmarked; state 2 marks the object and gives the list state 2.
        if (state != 1) {
            this.setState(1);
            addElementToChangeList(this);
            AssociatedPropertyGroups.setState(state);
        }
        // The list state is always overwritten with the caller's value, whichever branch ran
        // above.
        if (this.AssociatedPropertyGroups != null) {
            this.AssociatedPropertyGroups.setState(state);
        }
    }

    ///**
    // * Method for setting AssociatedPropertyGroup
    // *
    // * @param inObject PropertyGroup AssociatedPropertyGroup
    // */
	@Override
	public void setAssociatedPropertyGroup(com.ralnoro.metadata.PropertyGroup inObject)
	{
		// Creates an empty local list if none is held, without going to the server.
		if(AssociatedPropertyGroups == null)
        {
            this.AssociatedPropertyGroups = new com.ralnoro.metadata.AssociationList("AssociatedPropertyGroup-GroupedProperties", "AssociatedPropertyGroup", true, "010*00",this);
		}

        // With exactly one element, that element is removed before index 0 is written. With two or
        // more, set(0, ...) replaces only the first, and the others stay.
        if(AssociatedPropertyGroups.size() == 1)
        {
            AssociatedPropertyGroups.removeElementAt(0);
		}
		// The single-object form stores inObject at index 0, the slot getAssociatedPropertyGroup
		// reads.
		AssociatedPropertyGroups.set(0, inObject);
        // Links the other side after the change and always marks this object, whatever the list's
        // state.
        AssociatedPropertyGroups.updateOppositeSideAssn();  
        this.setState(1);
		addElementToChangeList(this);
	} 
    ///**
    // * Method for setting StoredConfigurations
    // *
    // * @param list StoredConfigurations
    // */
	@Override
	public void setStoredConfigurations(com.ralnoro.metadata.AssociationList list)
	{
        // Stores the list as given; a null list clears the field without marking the object.
        this.StoredConfigurations = list;
        if (this.StoredConfigurations != null) {
            if (this.StoredConfigurations.getAssociationType() == null) {
                this.StoredConfigurations.setAssociationType("StoredConfiguration-AssociatedProperty");
                this.StoredConfigurations.setIsPredAssoc(true);
                this.StoredConfigurations.setParent(this);
                this.StoredConfigurations.setProperties("010100");
                this.StoredConfigurations.updateOppositeSideAssn();  
            }
            // Same rule as the other one-argument list setters: only a nonzero state with bit 1
            // clear marks the object.
            if ((this.StoredConfigurations.getState() & 1) > 0 
                    || this.StoredConfigurations.getState() == 0) {
               
            } else {
                this.setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Method for setting StoredConfigurations
     *
     * @param list StoredConfigurations
     * @param state state of StoredConfigurations
     */
    @Override
    public void setStoredConfigurations(com.ralnoro.metadata.AssociationList list, int state) {
        // Stores the list, stamps it if it has no type, and then applies the caller's state.
        this.StoredConfigurations = list;
        if (this.StoredConfigurations != null && this.StoredConfigurations.getAssociationType() == null) {
            this.StoredConfigurations.setAssociationType("StoredConfiguration-AssociatedProperty");
            this.StoredConfigurations.setIsPredAssoc(true);
            this.StoredConfigurations.setParent(this);
            this.StoredConfigurations.setProperties("010100");
            this.StoredConfigurations.updateOppositeSideAssn();  
        }

        // Example: state 0 marks the object and gives the list state 0; state 1 leaves the object
        // unmarked.
        if (state != 1) {
            this.setState(1);
            addElementToChangeList(this);
            StoredConfigurations.setState(state);
        }
        if (this.StoredConfigurations != null) {
            this.StoredConfigurations.setState(state);
        }
    }

    ///**
    // * Method for setting StoredConfiguration
    // *
    // * @param inObject Text StoredConfiguration
    // */
	@Override
	public void setStoredConfiguration(com.ralnoro.metadata.Text inObject)
	{
		// Same single-slot replacement as setAssociatedPropertyGroup, for a Text in
		// StoredConfigurations.
		if(StoredConfigurations == null)
        {
            this.StoredConfigurations = new com.ralnoro.metadata.AssociationList("StoredConfiguration-AssociatedProperty", "StoredConfiguration", true, "010100",this);
		}

        // A lone existing configuration is removed so the new one takes its place at index 0.
        if(StoredConfigurations.size() == 1)
        {
            StoredConfigurations.removeElementAt(0);
		}
		StoredConfigurations.set(0, inObject);
        StoredConfigurations.updateOppositeSideAssn();  
        this.setState(1);
		addElementToChangeList(this);
	} 
    ///**
    // * Method for setting Customizers
    // *
    // * @param list Customizers
    // */
	@Override
	public void setCustomizers(com.ralnoro.metadata.AssociationList list)
	{
        // Stamping uses the predefined flag false for Customizers. updateOppositeSideAssn runs
        // only when the type was missing.
        this.Customizers = list;
        if (this.Customizers != null) {
            if (this.Customizers.getAssociationType() == null) {
                this.Customizers.setAssociationType("CustomizedProperties-Customizers");
                this.Customizers.setIsPredAssoc(false);
                this.Customizers.setParent(this);
                this.Customizers.setProperties("0*0*00");
                this.Customizers.updateOppositeSideAssn();  
            }
            // Example: a list with state 3 does not mark this object because bit 1 is set; a list
            // with state 4 does.
            if ((this.Customizers.getState() & 1) > 0 
                    || this.Customizers.getState() == 0) {
               
            } else {
                this.setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Method for setting Customizers
     *
     * @param list Customizers
     * @param state state of Customizers
     */
    @Override
    public void setCustomizers(com.ralnoro.metadata.AssociationList list, int state) {
        // Here the list state is set once, after the null check, rather than also inside the
        // marking branch.
        this.Customizers = list;
        if (this.Customizers != null && this.Customizers.getAssociationType() == null) {
            this.Customizers.setAssociationType("CustomizedProperties-Customizers");
            this.Customizers.setIsPredAssoc(false);
            this.Customizers.setParent(this);
            this.Customizers.setProperties("0*0*00");
            this.Customizers.updateOppositeSideAssn();  
        }

        // Any state other than 1 marks this object changed, whether or not the list is null.
        if (state != 1) {
            this.setState(1);
            addElementToChangeList(this);
        }
        if (this.Customizers != null) {
            this.Customizers.setState(state);
        }
    }

    ///**
    // * Method for setting Editors
    // *
    // * @param list Editors
    // */
	@Override
	public void setEditors(com.ralnoro.metadata.AssociationList list)
	{
        // Same rules as setCustomizers for the Editors association.
        this.Editors = list;
        if (this.Editors != null) {
            if (this.Editors.getAssociationType() == null) {
                this.Editors.setAssociationType("EditedProperties-Editors");
                this.Editors.setIsPredAssoc(false);
                this.Editors.setParent(this);
                this.Editors.setProperties("0*0*00");
                this.Editors.updateOppositeSideAssn();  
            }
            // The object is marked only for a nonzero list state without bit 1; states 0 and 1
            // leave it as is.
            if ((this.Editors.getState() & 1) > 0 
                    || this.Editors.getState() == 0) {
               
            } else {
                this.setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Method for setting Editors
     *
     * @param list Editors
     * @param state state of Editors
     */
    @Override
    public void setEditors(com.ralnoro.metadata.AssociationList list, int state) {
        // Stores the Editors list and applies the caller's state to it after any stamping.
        this.Editors = list;
        if (this.Editors != null && this.Editors.getAssociationType() == null) {
            this.Editors.setAssociationType("EditedProperties-Editors");
            this.Editors.setIsPredAssoc(false);
            this.Editors.setParent(this);
            this.Editors.setProperties("0*0*00");
            this.Editors.updateOppositeSideAssn();  
        }

        // State 1 is the only value that avoids marking the object here.
        if (state != 1) {
            this.setState(1);
            addElementToChangeList(this);
        }
        if (this.Editors != null) {
            this.Editors.setState(state);
        }
    }

    ///**
    // * Method for setting Validators
    // *
    // * @param list Validators
    // */
	@Override
	public void setValidators(com.ralnoro.metadata.AssociationList list)
	{
        // Same stamping and marking rules as setCustomizers and setEditors.
        this.Validators = list;
        if (this.Validators != null) {
            if (this.Validators.getAssociationType() == null) {
                this.Validators.setAssociationType("ValidatedProperties-Validators");
                this.Validators.setIsPredAssoc(false);
                this.Validators.setParent(this);
                this.Validators.setProperties("0*0*00");
                this.Validators.updateOppositeSideAssn();  
            }
            // Example: a freshly built list whose state is 0 leaves this object unmarked, while a
            // list in state 2 marks it.
            if ((this.Validators.getState() & 1) > 0 
                    || this.Validators.getState() == 0) {
               
            } else {
                this.setState(1);
                addElementToChangeList(this);
            }
        }
    }

    /**
     * Method for setting Validators
     *
     * @param list Validators
     * @param state state of Validators
     */
    @Override
    public void setValidators(com.ralnoro.metadata.AssociationList list, int state) {
        // Stores the Validators list, stamps it if it has no type, and applies the caller's state
        // as in setEditors.
        this.Validators = list;
        if (this.Validators != null && this.Validators.getAssociationType() == null) {
            this.Validators.setAssociationType("ValidatedProperties-Validators");
            this.Validators.setIsPredAssoc(false);
            this.Validators.setParent(this);
            this.Validators.setProperties("0*0*00");
            this.Validators.updateOppositeSideAssn();  
        }

        // Marks the object for any state other than 1, then the list receives that state below.
        if (state != 1) {
            this.setState(1);
            addElementToChangeList(this);
        }
        if (this.Validators != null) {
            this.Validators.setState(state);
        }
    }

}
