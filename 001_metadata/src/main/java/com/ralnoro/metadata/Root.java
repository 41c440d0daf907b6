/*
 * Declares the contract for a Root metadata object: three attributes, LockedBy, ChangeState and
 * UsageVersion, and twenty-seven associations named by the ASSOCIATION_ constants. Each
 * association has an AssociationList getter, an overload taking inAllContexts, and setters with
 * and without a state int. TSObjectNamespace, UsingPrototype and PrimaryPropertyGroup also get a
 * single-object getter and setter. PropertySet.getOwningObject returns a Root, and
 * getUsingPrototype returns one too, so objects of this type can point at each other.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Root extends CMetadata {

	/**
	 * The three attribute constants come first; each string matches the stem of its getters and
	 * setters, for example "LockedBy" for getLockedBy and setLockedBy.
	 */
	String ATTRIBUTE_LOCKEDBY_NAME = "LockedBy";
	String ATTRIBUTE_CHANGESTATE_NAME = "ChangeState";
	String ATTRIBUTE_USAGEVERSION_NAME = "UsageVersion";
	/**
	 * The association constants form two alphabetical runs, Changes to UsingPrototype and
	 * AccessControls to Variables, and the getter, overload and setter blocks below follow the
	 * same order, which helps when adding an association.
	 */
	String ASSOCIATION_CHANGES_NAME = "Changes";
	String ASSOCIATION_CUSTOMASSOCIATIONS_NAME = "CustomAssociations";
	String ASSOCIATION_KEYWORDS_NAME = "Keywords";
	String ASSOCIATION_NOTES_NAME = "Notes";
	String ASSOCIATION_PROMPTS_NAME = "Prompts";
	String ASSOCIATION_REFERENCEDOBJECTS_NAME = "ReferencedObjects";
	String ASSOCIATION_TARGETTRANSFORMATIONS_NAME = "TargetTransformations";
	/**
	 * TSObjectNamespace, UsingPrototype and PrimaryPropertyGroup are the only singular association
	 * names here; each still has a plural list getter as well as its typed single getter and
	 * setter.
	 */
	String ASSOCIATION_TSOBJECTNAMESPACE_NAME = "TSObjectNamespace";
	String ASSOCIATION_USINGPROTOTYPE_NAME = "UsingPrototype";
	String ASSOCIATION_ACCESSCONTROLS_NAME = "AccessControls";
	String ASSOCIATION_DOCUMENTS_NAME = "Documents";
	String ASSOCIATION_EXTENSIONS_NAME = "Extensions";
	String ASSOCIATION_EXTERNALIDENTITIES_NAME = "ExternalIdentities";
	String ASSOCIATION_GROUPS_NAME = "Groups";
	String ASSOCIATION_IMPLEMENTORS_NAME = "Implementors";
	String ASSOCIATION_LOCALIZEDATTRIBUTES_NAME = "LocalizedAttributes";
	String ASSOCIATION_PRIMARYPROPERTYGROUP_NAME = "PrimaryPropertyGroup";
	String ASSOCIATION_PROPERTIES_NAME = "Properties";
	String ASSOCIATION_PROPERTYSETS_NAME = "PropertySets";
	String ASSOCIATION_RESPONSIBLEPARTIES_NAME = "ResponsibleParties";
	String ASSOCIATION_SOURCETRANSFORMATIONS_NAME = "SourceTransformations";
	String ASSOCIATION_SPECSOURCETRANSFORMATIONS_NAME = "SpecSourceTransformations";
	String ASSOCIATION_SPECTARGETTRANSFORMATIONS_NAME = "SpecTargetTransformations";
	String ASSOCIATION_TIMESTAMPS_NAME = "Timestamps";
	String ASSOCIATION_TREES_NAME = "Trees";
	String ASSOCIATION_USEDBYPROTOTYPES_NAME = "UsedByPrototypes";
	String ASSOCIATION_VARIABLES_NAME = "Variables";

	/**
	 * The two initializers take nothing and return nothing; the interface sets no order between
	 * them or relative to the other calls.
	 */
	void initializeRequiredObjects();

	void initializePredObjects();

	/**
	 * LockedBy and ChangeState are String attributes, and each has value, state and max-length
	 * getters.
	 */
	String getLockedBy();

	int getLockedByState();

	int getLockedByMaxLength();

	String getChangeState();

	int getChangeStateState();

	int getChangeStateMaxLength();

	/**
	 * UsageVersion is a double, so it has value and state getters but no max-length getter.
	 */
	double getUsageVersion();

	int getUsageVersionState();

	/**
	 * From here each association has a no-argument AssociationList getter; these declare the
	 * checked MdException, unlike the attribute getters above, so callers must catch or propagate
	 * it.
	 */
	AssociationList getChanges() throws MdException;

	AssociationList getCustomAssociations() throws MdException;

	AssociationList getKeywords() throws MdException;

	AssociationList getNotes() throws MdException;

	AssociationList getPrompts() throws MdException;

	AssociationList getReferencedObjects() throws MdException;

	AssociationList getTargetTransformations() throws MdException;

	AssociationList getTSObjectNamespaces() throws MdException;

	/**
	 * Returns one TSNamespace; getTSObjectNamespaces above reads the same association name as an
	 * AssociationList.
	 */
	TSNamespace getTSObjectNamespace() throws MdException;

	AssociationList getUsingPrototypes() throws MdException;

	/**
	 * Returns a Root, so a Root can refer to another Root through UsingPrototype;
	 * setUsingPrototype also takes a Root.
	 */
	Root getUsingPrototype() throws MdException;

	AssociationList getAccessControls() throws MdException;

	AssociationList getDocuments() throws MdException;

	AssociationList getExtensions() throws MdException;

	AssociationList getExternalIdentities() throws MdException;

	AssociationList getGroups() throws MdException;

	AssociationList getImplementors() throws MdException;

	AssociationList getLocalizedAttributes() throws MdException;

	AssociationList getPrimaryPropertyGroups()
			throws MdException;

	/**
	 * Returns one PropertyGroup; getPrimaryPropertyGroups reads the PrimaryPropertyGroup
	 * association as an AssociationList.
	 */
	PropertyGroup getPrimaryPropertyGroup() throws MdException;

	AssociationList getProperties() throws MdException;

	AssociationList getPropertySets() throws MdException;

	AssociationList getResponsibleParties() throws MdException;

	AssociationList getSourceTransformations() throws MdException;

	AssociationList getSpecSourceTransformations()
			throws MdException;

	AssociationList getSpecTargetTransformations()
			throws MdException;

	AssociationList getTimestamps() throws MdException;

	AssociationList getTrees() throws MdException;

	AssociationList getUsedByPrototypes() throws MdException;

	AssociationList getVariables() throws MdException;

	/**
	 * The inAllContexts overloads repeat the list getters in the same order and also declare
	 * MdException; there is none for the single-object getters such as getTSObjectNamespace.
	 */
	AssociationList getChanges(boolean inAllContexts) throws MdException;

	AssociationList getCustomAssociations(boolean inAllContexts)
			throws MdException;

	AssociationList getKeywords(boolean inAllContexts) throws MdException;

	AssociationList getNotes(boolean inAllContexts) throws MdException;

	AssociationList getPrompts(boolean inAllContexts) throws MdException;

	AssociationList getReferencedObjects(boolean inAllContexts)
			throws MdException;

	AssociationList getTargetTransformations(boolean inAllContexts)
			throws MdException;

	AssociationList getTSObjectNamespaces(boolean inAllContexts)
			throws MdException;

	AssociationList getUsingPrototypes(boolean inAllContexts)
			throws MdException;

	AssociationList getAccessControls(boolean inAllContexts)
			throws MdException;

	AssociationList getDocuments(boolean inAllContexts) throws MdException;

	AssociationList getExtensions(boolean inAllContexts) throws MdException;

	AssociationList getExternalIdentities(boolean inAllContexts)
			throws MdException;

	AssociationList getGroups(boolean inAllContexts) throws MdException;

	AssociationList getImplementors(boolean inAllContexts)
			throws MdException;

	AssociationList getLocalizedAttributes(boolean inAllContexts)
			throws MdException;

	AssociationList getPrimaryPropertyGroups(boolean inAllContexts)
			throws MdException;

	AssociationList getProperties(boolean inAllContexts) throws MdException;

	AssociationList getPropertySets(boolean inAllContexts)
			throws MdException;

	AssociationList getResponsibleParties(boolean inAllContexts)
			throws MdException;

	AssociationList getSourceTransformations(boolean inAllContexts)
			throws MdException;

	AssociationList getSpecSourceTransformations(boolean inAllContexts)
			throws MdException;

	AssociationList getSpecTargetTransformations(boolean inAllContexts)
			throws MdException;

	AssociationList getTimestamps(boolean inAllContexts) throws MdException;

	AssociationList getTrees(boolean inAllContexts) throws MdException;

	AssociationList getUsedByPrototypes(boolean inAllContexts)
			throws MdException;

	AssociationList getVariables(boolean inAllContexts) throws MdException;

	/**
	 * Setters declare no checked exception; each attribute setter has an overload that also takes
	 * a state int, and setLockedByState sets that int alone.
	 */
	void setLockedBy(String value);

	void setLockedBy(String value, int state);

	void setLockedByState(int value);

	void setChangeState(String value);

	void setChangeState(String value, int state);

	void setChangeStateState(int value);

	/**
	 * UsageVersion can be set from a double or from a String; how the text becomes a double is
	 * left to the implementing class.
	 */
	void setUsageVersion(double value);

	void setUsageVersion(double value, int state);

	void setUsageVersion(String value);

	void setUsageVersion(String value, int state);

	void setUsageVersionState(int value);

	/**
	 * Each association setter takes a whole AssociationList, with or without a state int; no
	 * method in this interface adds or removes a single element.
	 */
	void setChanges(AssociationList value);

	void setChanges(AssociationList value, int state);

	void setCustomAssociations(AssociationList value);

	void setCustomAssociations(AssociationList value, int state);

	void setKeywords(AssociationList value);

	void setKeywords(AssociationList value, int state);

	void setNotes(AssociationList value);

	void setNotes(AssociationList value, int state);

	void setPrompts(AssociationList value);

	void setPrompts(AssociationList value, int state);

	void setReferencedObjects(AssociationList value);

	void setReferencedObjects(AssociationList value, int state);

	void setTargetTransformations(AssociationList value);

	void setTargetTransformations(AssociationList value, int state);

	void setTSObjectNamespaces(AssociationList value);

	void setTSObjectNamespaces(AssociationList value, int state);

	/**
	 * Takes one TSNamespace, the single-object counterpart of setTSObjectNamespaces.
	 */
	void setTSObjectNamespace(TSNamespace value);

	void setUsingPrototypes(AssociationList value);

	void setUsingPrototypes(AssociationList value, int state);

	/**
	 * Takes a Root, matching the type getUsingPrototype returns.
	 */
	void setUsingPrototype(Root value);

	void setAccessControls(AssociationList value);

	void setAccessControls(AssociationList value, int state);

	void setDocuments(AssociationList value);

	void setDocuments(AssociationList value, int state);

	void setExtensions(AssociationList value);

	void setExtensions(AssociationList value, int state);

	void setExternalIdentities(AssociationList value);

	void setExternalIdentities(AssociationList value, int state);

	void setGroups(AssociationList value);

	void setGroups(AssociationList value, int state);

	void setImplementors(AssociationList value);

	void setImplementors(AssociationList value, int state);

	void setLocalizedAttributes(AssociationList value);

	void setLocalizedAttributes(AssociationList value, int state);

	void setPrimaryPropertyGroups(AssociationList value);

	void setPrimaryPropertyGroups(AssociationList value, int state);

	/**
	 * Takes one PropertyGroup, matching getPrimaryPropertyGroup.
	 */
	void setPrimaryPropertyGroup(PropertyGroup value);

	void setProperties(AssociationList value);

	void setProperties(AssociationList value, int state);

	void setPropertySets(AssociationList value);

	void setPropertySets(AssociationList value, int state);

	void setResponsibleParties(AssociationList value);

	void setResponsibleParties(AssociationList value, int state);

	void setSourceTransformations(AssociationList value);

	void setSourceTransformations(AssociationList value, int state);

	void setSpecSourceTransformations(AssociationList value);

	void setSpecSourceTransformations(AssociationList value, int state);

	void setSpecTargetTransformations(AssociationList value);

	void setSpecTargetTransformations(AssociationList value, int state);

	void setTimestamps(AssociationList value);

	void setTimestamps(AssociationList value, int state);

	void setTrees(AssociationList value);

	void setTrees(AssociationList value, int state);

	void setUsedByPrototypes(AssociationList value);

	void setUsedByPrototypes(AssociationList value, int state);

	void setVariables(AssociationList value);

	void setVariables(AssociationList value, int state);
}
