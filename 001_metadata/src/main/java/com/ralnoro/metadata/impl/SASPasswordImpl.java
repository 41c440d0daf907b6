/*
 * Models one metadata object with three string attributes (Password, Type, Encryption), each
 * paired with an int state, and five association lists of its own, on top of the attributes and
 * lists it inherits. The two-argument setters store the value and state, and they put the object
 * on the inherited change list only when the state has bit 1 set. getUpdatedAttrs then reports
 * only fields whose state is exactly 1, and resetStates moves every nonzero state to 2. Generic
 * callers work through name-keyed maps and dispatchers, which route to the typed accessors below.
 * The association getters without a flag fetch lazily and merge server results into the local
 * list; the boolean overloads either refetch outright or only create an empty local list.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.PhysicalTable;
import com.ralnoro.metadata.SASPassword;
import com.ralnoro.metadata.SecuredLibrary;
import com.ralnoro.metadata.TSNamespace;
import com.ralnoro.metadata.Util;

import java.util.Map;

/** 
 *  This class represents a SAS Password object, which encapsulates inforrmation that is used to connect to secured libraries and files.
 *  
 *  @deprecated 
 */	
@Deprecated
public class SASPasswordImpl extends SecondaryTypeImpl implements SASPassword {		

	/**
	 * Starts as the empty string, so getAttrs reports an empty value rather than null until a
	 * setter stores something else.
	 */
	protected String  Password = "";
	/**
	 * A state of 0 means no setter has touched the field. Setters store whatever state they are
	 * given. getUpdatedAttrs includes Password only when this is exactly 1, and resetStates turns
	 * any nonzero value into 2.
	 */
	protected int  PasswordState = 0;
	/**
	 * Reported only through getPasswordMaxLength; none of the setters in this class compares a
	 * value against it.
	 */
	protected final int PasswordMaxLength = 256;
	protected String  Type = "";
	/**
	 * Follows the same state rules as PasswordState: 0 until set, 1 when it is to be reported as
	 * updated, 2 after resetStates.
	 */
	protected int  TypeState = 0;
	/**
	 * Exposed only through getTypeMaxLength; setType stores longer strings unchanged.
	 */
	protected final int TypeMaxLength = 6;
	protected String  Encryption = "";
	/**
	 * Follows the same state rules as PasswordState.
	 */
	protected int  EncryptionState = 0;
	/**
	 * Exposed only through getEncryptionMaxLength; setEncryption does not check it.
	 */
	protected final int EncryptionMaxLength = 8;
	
	/**
	 * Every association list stays null until a getter, setter or dispatcher fills it, which is
	 * why resetStates and getPopulatedAssocs test for null first. This is the only list of the
	 * five that is tagged with isPredAssoc true, which matches the single entry that
	 * initializePredObjects adds.
	 */
	protected AssociationList AssociatedSecuredLibrarys;
	/**
	 * Fetched and tagged with association type SAPW-ProtectedConnections and the properties string
	 * 010*00. The same pair is used wherever this list is created.
	 */
	protected AssociationList ProtectedConnections;
	/**
	 * Fetched and tagged with type PassthruPassword-ProtectedPassthrus and properties 010*00, and
	 * flagged as not a pred association.
	 */
	protected AssociationList ProtectedPassthrus;
	/**
	 * Uses properties 0*0100, unlike the connection and passthru lists, which use 010*00. The same
	 * string is passed to the fetch, to the local constructor and to the tagging step.
	 */
	protected AssociationList ProtectedTables;
	/**
	 * Tagged with type TSAccessKeys-TSAssociatedNamespace and properties 0*0100.
	 * getTSAssociatedNamespace reads only its first element.
	 */
	protected AssociationList TSAssociatedNamespaces;
	



	/**
	 * Adds no required objects of its own and only forwards to the parent.
	 */
	public void initializeRequiredObjects()
	{
		super.initializeRequiredObjects();

	}

	public void initializePredObjects()
	{
		// The parent's pred objects are registered first; this type then appends its one extra
		// entry.
		super.initializePredObjects();
	
		// The field-style plural name is used here, which matches the key in getAssocsWA rather
		// than the singular AssociatedSecuredLibrary key that getAssocs and the dispatchers use.
		predObjects.add("AssociatedSecuredLibrarys");
	}


	/**
	 * Returns the object to an unchanged state after its changes have been handled, so that a
	 * later getUpdatedAttrs call reports none of this class's fields.
	 */
	public void resetStates()
	{
		// Inherited fields and lists are reset before this class's own, so the final setState(0)
		// below comes after both.
		super.resetStates();

		// A nonzero state becomes 2, which getUpdatedAttrs ignores, while 0 stays 0, so a field
		// that was never set stays distinct from one that was reset. Example: PasswordState 1
		// becomes 2, and TypeState 0 stays 0.
		if (this.PasswordState != 0)
			setPasswordState(2);
		if (this.TypeState != 0)
			setTypeState(2);
		if (this.EncryptionState != 0)
			setEncryptionState(2);

		// Only lists that were loaded or set are reset, each with resetState(1, true); lists that
		// are still null are skipped, because they hold nothing to reset.
		if (this.AssociatedSecuredLibrarys != null)
			this.AssociatedSecuredLibrarys.resetState(1, true);
		if (this.ProtectedConnections != null)
			this.ProtectedConnections.resetState(1, true);
		if (this.ProtectedPassthrus != null)
			this.ProtectedPassthrus.resetState(1, true);
		if (this.ProtectedTables != null)
			this.ProtectedTables.resetState(1, true);
		if (this.TSAssociatedNamespaces != null)
			this.TSAssociatedNamespaces.resetState(1, true);
		
		// The object's own state is cleared last, after every field and list has been reset.
		setState(0);
	}
	
	
	
	

/**
 * Returns every attribute, changed or not, as strings keyed by attribute name. Fields are put in
 * as they are, so an unset Password comes out as an empty string and the key is still present.
 */
public Map<String, String> getAttrs()
{
	// The map is taken from MapPool rather than created here, so its lifetime and reuse follow
	// that pool.
	MapPool.instance();
	Map<String, String> attribute_map = MapPool.getMap();	
	attribute_map.put ("Name", this.m_strName);
	attribute_map.put ("Desc", this.m_strDesc);
	attribute_map.put ("Id", this.m_strFQID);
	attribute_map.put ("MetadataCreated", this.m_strMetadataCreated);
	attribute_map.put ("MetadataUpdated", this.m_strMetadataUpdated);
	attribute_map.put ("LockedBy", this.LockedBy);
	attribute_map.put ("ChangeState", this.ChangeState);
	// UsageVersion is the only attribute that is not a string and is rendered with
	// Double.toString. Example: a value of 1 becomes "1.0".
	attribute_map.put ("UsageVersion", Double.toString(this.UsageVersion));
	attribute_map.put ("Password", this.Password);
	attribute_map.put ("Type", this.Type);
	attribute_map.put ("Encryption", this.Encryption);
	return attribute_map;
}

/**
 * Loads attributes from a name-keyed map by calling each two-argument setter with the incoming
 * value and state. A key that is missing leaves the current field untouched. A map holding only
 * Password changes nothing else.
 */
public void setAttrs(Map<String, MdObjectAttribute> attrMap)
{
	MdObjectAttribute name = attrMap.get("Name");
	if (name != null)
	{
		setName(name.getAttributeValue(), name.getAttributeState());
	}
	// Each local is cleared after use so that no attribute object is carried on to the next
	// lookup.
	name = null;
	MdObjectAttribute desc = attrMap.get("Desc");
	if (desc != null)
	{
		setDesc(desc.getAttributeValue(), desc.getAttributeState());
	}
	desc = null;
	MdObjectAttribute id = attrMap.get("Id");
	if (id != null)
	{
		setId(id.getAttributeValue(), id.getAttributeState());
	}
	id = null;
	MdObjectAttribute created = attrMap.get("MetadataCreated");
	if (created != null)
	{
		setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
	}
	created = null;
	MdObjectAttribute updated = attrMap.get("MetadataUpdated");
	if (updated != null)
	{
		setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
	}
	updated = null;
MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
if (LockedByAttr != null)
{
	setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
}
LockedByAttr = null;
MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
if (ChangeStateAttr != null)
{
	setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
}
ChangeStateAttr = null;
MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
if (UsageVersionAttr != null)
{
	setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
}
UsageVersionAttr = null;
// From here on the setters are this class's own. State 2 has bit 1 clear and loads the value
// without listing the object, while state 1 or 3 marks the object changed and adds it to the
// change list.
MdObjectAttribute PasswordAttr = attrMap.get("Password");
if (PasswordAttr != null)
{
	setPassword(PasswordAttr.getAttributeValue(), PasswordAttr.getAttributeState());
}
PasswordAttr = null;
MdObjectAttribute TypeAttr = attrMap.get("Type");
if (TypeAttr != null)
{
	setType(TypeAttr.getAttributeValue(), TypeAttr.getAttributeState());
}
TypeAttr = null;
MdObjectAttribute EncryptionAttr = attrMap.get("Encryption");
if (EncryptionAttr != null)
{
	setEncryption(EncryptionAttr.getAttributeValue(), EncryptionAttr.getAttributeState());
}
EncryptionAttr = null;
}

/**
 * Returns only attributes whose state equals 1, which is the value the one-argument setters
 * assign. Id, MetadataCreated and MetadataUpdated are never included. A field with state 3 passes
 * the setters' bit test but not this equality test, so it is left out here.
 */
public Map<String, String> getUpdatedAttrs()
{
	MapPool.instance();
	Map<String, String> attribute_map = MapPool.getMap();
	if (this.m_strNameState == 1)
	attribute_map.put ("Name", this.m_strName);
	if (this.m_strDescState == 1)
	attribute_map.put ("Desc", this.m_strDesc);
	if (this.LockedByState == 1)
	attribute_map.put ("LockedBy", this.LockedBy);
	if (this.ChangeStateState == 1)
	attribute_map.put ("ChangeState", this.ChangeState);
	if (this.UsageVersionState == 1)
	attribute_map.put ("UsageVersion", Double.toString(this.UsageVersion));
	if (this.PasswordState == 1)
	attribute_map.put ("Password", this.Password);
	if (this.TypeState == 1)
	attribute_map.put ("Type", this.Type);
	if (this.EncryptionState == 1)
	attribute_map.put ("Encryption", this.Encryption);
	return attribute_map;
}

/**
 * Reports each attribute's state as an Integer by name. Id is always reported as 2 whatever the
 * object holds, while the other entries mirror their state fields, including 0 for fields never
 * set.
 */
public Map<String, Integer> getAttrsStates()
{
	MapPool.instance();
	Map<String, Integer> attribute_map = MapPool.getMap();
	
	attribute_map.put ("Name", Converter.toInteger(this.m_strNameState));
	attribute_map.put ("Desc", Converter.toInteger(this.m_strDescState));
	attribute_map.put ("Id", Converter.toInteger(2));
	attribute_map.put ("MetadataCreated", Converter.toInteger(this.m_strMetadataCreatedState));
	attribute_map.put ("MetadataUpdated", Converter.toInteger(this.m_strMetadataUpdatedState));
	attribute_map.put ("LockedBy", Converter.toInteger(this.LockedByState));
	attribute_map.put ("ChangeState", Converter.toInteger(this.ChangeStateState));
	attribute_map.put ("UsageVersion", Converter.toInteger(this.UsageVersionState));
	attribute_map.put ("Password", Converter.toInteger(this.PasswordState));
	attribute_map.put ("Type", Converter.toInteger(this.TypeState));
	attribute_map.put ("Encryption", Converter.toInteger(this.EncryptionState));
	return attribute_map;
}

/**
 * Maps each association name to its list field, putting every field in whether or not it is null,
 * so callers must expect null lists. Keys are the singular association names
 * (AssociatedSecuredLibrary, ProtectedTable, TSAssociatedNamespace), the same names
 * setMdObjectAssociation and getMdObjectAssociation accept.
 */
public Map<String, AssociationList> getAssocs()
{
	MapPool.instance();
	Map<String, AssociationList> association_map = MapPool.getMap();
	association_map.put ("AssociatedSecuredLibrary", this.AssociatedSecuredLibrarys);
	association_map.put ("Changes", this.Changes);
	association_map.put ("CustomAssociations", this.CustomAssociations);
	association_map.put ("Keywords", this.Keywords);
	association_map.put ("Notes", this.Notes);
	association_map.put ("Prompts", this.Prompts);
	association_map.put ("ReferencedObjects", this.ReferencedObjects);
	association_map.put ("TargetTransformations", this.TargetTransformations);
	association_map.put ("TSObjectNamespace", this.TSObjectNamespaces);
	association_map.put ("UsingPrototype", this.UsingPrototypes);
	association_map.put ("AccessControls", this.AccessControls);
	association_map.put ("Documents", this.Documents);
	association_map.put ("Extensions", this.Extensions);
	association_map.put ("ExternalIdentities", this.ExternalIdentities);
	association_map.put ("Groups", this.Groups);
	association_map.put ("Implementors", this.Implementors);
	association_map.put ("LocalizedAttributes", this.LocalizedAttributes);
	association_map.put ("PrimaryPropertyGroup", this.PrimaryPropertyGroups);
	association_map.put ("Properties", this.Properties);
	association_map.put ("PropertySets", this.PropertySets);
	association_map.put ("ProtectedConnections", this.ProtectedConnections);
	association_map.put ("ProtectedPassthrus", this.ProtectedPassthrus);
	association_map.put ("ProtectedTable", this.ProtectedTables);
	association_map.put ("ResponsibleParties", this.ResponsibleParties);
	association_map.put ("SourceTransformations", this.SourceTransformations);
	association_map.put ("SpecSourceTransformations", this.SpecSourceTransformations);
	association_map.put ("SpecTargetTransformations", this.SpecTargetTransformations);
	association_map.put ("Timestamps", this.Timestamps);
	association_map.put ("Trees", this.Trees);
	association_map.put ("TSAssociatedNamespace", this.TSAssociatedNamespaces);
	association_map.put ("UsedByPrototypes", this.UsedByPrototypes);
	association_map.put ("Variables", this.Variables);
	return association_map;
}

/**
 * Uses the same keys as getAssocs but skips fields that are null, so an association never loaded
 * or set is absent rather than present with no list. A list that exists but is empty is still
 * included.
 */
public Map<String, AssociationList> getPopulatedAssocs()
{
	MapPool.instance();
	Map<String, AssociationList> association_map = MapPool.getMap();
	if (this.AssociatedSecuredLibrarys != null)
	association_map.put ("AssociatedSecuredLibrary", this.AssociatedSecuredLibrarys);
	if (this.Changes != null)
	association_map.put ("Changes", this.Changes);
	if (this.CustomAssociations != null)
	association_map.put ("CustomAssociations", this.CustomAssociations);
	if (this.Keywords != null)
	association_map.put ("Keywords", this.Keywords);
	if (this.Notes != null)
	association_map.put ("Notes", this.Notes);
	if (this.Prompts != null)
	association_map.put ("Prompts", this.Prompts);
	if (this.ReferencedObjects != null)
	association_map.put ("ReferencedObjects", this.ReferencedObjects);
	if (this.TargetTransformations != null)
	association_map.put ("TargetTransformations", this.TargetTransformations);
	if (this.TSObjectNamespaces != null)
	association_map.put ("TSObjectNamespace", this.TSObjectNamespaces);
	if (this.UsingPrototypes != null)
	association_map.put ("UsingPrototype", this.UsingPrototypes);
	if (this.AccessControls != null)
	association_map.put ("AccessControls", this.AccessControls);
	if (this.Documents != null)
	association_map.put ("Documents", this.Documents);
	if (this.Extensions != null)
	association_map.put ("Extensions", this.Extensions);
	if (this.ExternalIdentities != null)
	association_map.put ("ExternalIdentities", this.ExternalIdentities);
	if (this.Groups != null)
	association_map.put ("Groups", this.Groups);
	if (this.Implementors != null)
	association_map.put ("Implementors", this.Implementors);
	if (this.LocalizedAttributes != null)
	association_map.put ("LocalizedAttributes", this.LocalizedAttributes);
	if (this.PrimaryPropertyGroups != null)
	association_map.put ("PrimaryPropertyGroup", this.PrimaryPropertyGroups);
	if (this.Properties != null)
	association_map.put ("Properties", this.Properties);
	if (this.PropertySets != null)
	association_map.put ("PropertySets", this.PropertySets);
	if (this.ProtectedConnections != null)
	association_map.put ("ProtectedConnections", this.ProtectedConnections);
	if (this.ProtectedPassthrus != null)
	association_map.put ("ProtectedPassthrus", this.ProtectedPassthrus);
	if (this.ProtectedTables != null)
	association_map.put ("ProtectedTable", this.ProtectedTables);
	if (this.ResponsibleParties != null)
	association_map.put ("ResponsibleParties", this.ResponsibleParties);
	if (this.SourceTransformations != null)
	association_map.put ("SourceTransformations", this.SourceTransformations);
	if (this.SpecSourceTransformations != null)
	association_map.put ("SpecSourceTransformations", this.SpecSourceTransformations);
	if (this.SpecTargetTransformations != null)
	association_map.put ("SpecTargetTransformations", this.SpecTargetTransformations);
	if (this.Timestamps != null)
	association_map.put ("Timestamps", this.Timestamps);
	if (this.Trees != null)
	association_map.put ("Trees", this.Trees);
	if (this.TSAssociatedNamespaces != null)
	association_map.put ("TSAssociatedNamespace", this.TSAssociatedNamespaces);
	if (this.UsedByPrototypes != null)
	association_map.put ("UsedByPrototypes", this.UsedByPrototypes);
	if (this.Variables != null)
	association_map.put ("Variables", this.Variables);
	return association_map;
}

	/**
	 * Routes an incoming list to the setter for the association named inside it. The first
	 * matching name wins, and the method returns at once. getAssociationName must not return null,
	 * since equals is called on it. The one-argument setters are used, so for this class's own
	 * lists the object is marked changed only under the list-state rule those setters apply.
	 */
	public void setMdObjectAssociation(AssociationList inList)
	{
		
	// The target is chosen from the list's own association name, not from its association type, so
	// a list must carry the singular name, such as ProtectedTable.
	String associationName = inList.getAssociationName();
	
		if (associationName.equals ("AssociatedSecuredLibrary"))
		{
			setAssociatedSecuredLibrarys(inList);
			return;
		}
	
		if (associationName.equals ("Changes"))
		{
			setChanges(inList);
			return;
		}
	
		if (associationName.equals ("CustomAssociations"))
		{
			setCustomAssociations(inList);
			return;
		}
	
		if (associationName.equals ("Keywords"))
		{
			setKeywords(inList);
			return;
		}
	
		if (associationName.equals ("Notes"))
		{
			setNotes(inList);
			return;
		}
	
		if (associationName.equals ("Prompts"))
		{
			setPrompts(inList);
			return;
		}
	
		if (associationName.equals ("ReferencedObjects"))
		{
			setReferencedObjects(inList);
			return;
		}
	
		if (associationName.equals ("TargetTransformations"))
		{
			setTargetTransformations(inList);
			return;
		}
	
		if (associationName.equals ("TSObjectNamespace"))
		{
			setTSObjectNamespaces(inList);
			return;
		}
	
		if (associationName.equals ("UsingPrototype"))
		{
			setUsingPrototypes(inList);
			return;
		}
	
		if (associationName.equals ("AccessControls"))
		{
			setAccessControls(inList);
			return;
		}
	
		if (associationName.equals ("Documents"))
		{
			setDocuments(inList);
			return;
		}
	
		if (associationName.equals ("Extensions"))
		{
			setExtensions(inList);
			return;
		}
	
		if (associationName.equals ("ExternalIdentities"))
		{
			setExternalIdentities(inList);
			return;
		}
	
		if (associationName.equals ("Groups"))
		{
			setGroups(inList);
			return;
		}
	
		if (associationName.equals ("Implementors"))
		{
			setImplementors(inList);
			return;
		}
	
		if (associationName.equals ("LocalizedAttributes"))
		{
			setLocalizedAttributes(inList);
			return;
		}
	
		if (associationName.equals ("PrimaryPropertyGroup"))
		{
			setPrimaryPropertyGroups(inList);
			return;
		}
	
		if (associationName.equals ("Properties"))
		{
			setProperties(inList);
			return;
		}
	
		if (associationName.equals ("PropertySets"))
		{
			setPropertySets(inList);
			return;
		}
	
		if (associationName.equals ("ProtectedConnections"))
		{
			setProtectedConnections(inList);
			return;
		}
	
		if (associationName.equals ("ProtectedPassthrus"))
		{
			setProtectedPassthrus(inList);
			return;
		}
	
		if (associationName.equals ("ProtectedTable"))
		{
			setProtectedTables(inList);
			return;
		}
	
		if (associationName.equals ("ResponsibleParties"))
		{
			setResponsibleParties(inList);
			return;
		}
	
		if (associationName.equals ("SourceTransformations"))
		{
			setSourceTransformations(inList);
			return;
		}
	
		if (associationName.equals ("SpecSourceTransformations"))
		{
			setSpecSourceTransformations(inList);
			return;
		}
	
		if (associationName.equals ("SpecTargetTransformations"))
		{
			setSpecTargetTransformations(inList);
			return;
		}
	
		if (associationName.equals ("Timestamps"))
		{
			setTimestamps(inList);
			return;
		}
	
		if (associationName.equals ("Trees"))
		{
			setTrees(inList);
			return;
		}
	
		if (associationName.equals ("TSAssociatedNamespace"))
		{
			setTSAssociatedNamespaces(inList);
			return;
		}
	
		if (associationName.equals ("UsedByPrototypes"))
		{
			setUsedByPrototypes(inList);
			return;
		}
	
		if (associationName.equals ("Variables"))
		{
			setVariables(inList);
			return;
		}
	
        // An unmatched name only prints an error. No field changes and nothing is thrown, so a
        // list with an unknown name is dropped without notice.
        Util.printOutputln("ERROR:  No association Found for Name: " +associationName);
	}

	/**
	 * Returns the list for a singular association name, always with fGoToServer false. No server
	 * fetch is made from here, and for this class's own lists a null field is replaced by a new
	 * empty local list, which is then returned.
	 */
	public AssociationList getMdObjectAssociation(String associationName) throws MdException
	{
		
		if (associationName.equals ("AssociatedSecuredLibrary"))
		{
			return getAssociatedSecuredLibrarys(false);
		}
	
		if (associationName.equals ("Changes"))
		{
			return getChanges(false);
		}
	
		if (associationName.equals ("CustomAssociations"))
		{
			return getCustomAssociations(false);
		}
	
		if (associationName.equals ("Keywords"))
		{
			return getKeywords(false);
		}
	
		if (associationName.equals ("Notes"))
		{
			return getNotes(false);
		}
	
		if (associationName.equals ("Prompts"))
		{
			return getPrompts(false);
		}
	
		if (associationName.equals ("ReferencedObjects"))
		{
			return getReferencedObjects(false);
		}
	
		if (associationName.equals ("TargetTransformations"))
		{
			return getTargetTransformations(false);
		}
	
		if (associationName.equals ("TSObjectNamespace"))
		{
			return getTSObjectNamespaces(false);
		}
	
		if (associationName.equals ("UsingPrototype"))
		{
			return getUsingPrototypes(false);
		}
	
		if (associationName.equals ("AccessControls"))
		{
			return getAccessControls(false);
		}
	
		if (associationName.equals ("Documents"))
		{
			return getDocuments(false);
		}
	
		if (associationName.equals ("Extensions"))
		{
			return getExtensions(false);
		}
	
		if (associationName.equals ("ExternalIdentities"))
		{
			return getExternalIdentities(false);
		}
	
		if (associationName.equals ("Groups"))
		{
			return getGroups(false);
		}
	
		if (associationName.equals ("Implementors"))
		{
			return getImplementors(false);
		}
	
		if (associationName.equals ("LocalizedAttributes"))
		{
			return getLocalizedAttributes(false);
		}
	
		if (associationName.equals ("PrimaryPropertyGroup"))
		{
			return getPrimaryPropertyGroups(false);
		}
	
		if (associationName.equals ("Properties"))
		{
			return getProperties(false);
		}
	
		if (associationName.equals ("PropertySets"))
		{
			return getPropertySets(false);
		}
	
		if (associationName.equals ("ProtectedConnections"))
		{
			return getProtectedConnections(false);
		}
	
		if (associationName.equals ("ProtectedPassthrus"))
		{
			return getProtectedPassthrus(false);
		}
	
		if (associationName.equals ("ProtectedTable"))
		{
			return getProtectedTables(false);
		}
	
		if (associationName.equals ("ResponsibleParties"))
		{
			return getResponsibleParties(false);
		}
	
		if (associationName.equals ("SourceTransformations"))
		{
			return getSourceTransformations(false);
		}
	
		if (associationName.equals ("SpecSourceTransformations"))
		{
			return getSpecSourceTransformations(false);
		}
	
		if (associationName.equals ("SpecTargetTransformations"))
		{
			return getSpecTargetTransformations(false);
		}
	
		if (associationName.equals ("Timestamps"))
		{
			return getTimestamps(false);
		}
	
		if (associationName.equals ("Trees"))
		{
			return getTrees(false);
		}
	
		if (associationName.equals ("TSAssociatedNamespace"))
		{
			return getTSAssociatedNamespaces(false);
		}
	
		if (associationName.equals ("UsedByPrototypes"))
		{
			return getUsedByPrototypes(false);
		}
	
		if (associationName.equals ("Variables"))
		{
			return getVariables(false);
		}
	
        // An unmatched name prints an error and returns null, so callers must handle null as well
        // as an MdException from the typed getters.
        Util.printOutputln("ERROR:  No association Found for Name: " +associationName);
        return null;
	}

	/**
	 * Holds the same lists as getAssocs but keyed by field-style names, such as
	 * AssociatedSecuredLibrarys, TSObjectNamespaces, PrimaryPropertyGroups and ProtectedTables.
	 * For those associations the keys differ from what the dispatchers accept. Null fields are
	 * included here as well.
	 */
	public Map<String, AssociationList> getAssocsWA()
	{
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();
		association_map.put ("AssociatedSecuredLibrarys", this.AssociatedSecuredLibrarys);
		association_map.put ("Changes", this.Changes);
		association_map.put ("CustomAssociations", this.CustomAssociations);
		association_map.put ("Keywords", this.Keywords);
		association_map.put ("Notes", this.Notes);
		association_map.put ("Prompts", this.Prompts);
		association_map.put ("ReferencedObjects", this.ReferencedObjects);
		association_map.put ("TargetTransformations", this.TargetTransformations);
		association_map.put ("TSObjectNamespaces", this.TSObjectNamespaces);
		association_map.put ("UsingPrototypes", this.UsingPrototypes);
		association_map.put ("AccessControls", this.AccessControls);
		association_map.put ("Documents", this.Documents);
		association_map.put ("Extensions", this.Extensions);
		association_map.put ("ExternalIdentities", this.ExternalIdentities);
		association_map.put ("Groups", this.Groups);
		association_map.put ("Implementors", this.Implementors);
		association_map.put ("LocalizedAttributes", this.LocalizedAttributes);
		association_map.put ("PrimaryPropertyGroups", this.PrimaryPropertyGroups);
		association_map.put ("Properties", this.Properties);
		association_map.put ("PropertySets", this.PropertySets);
		association_map.put ("ProtectedConnections", this.ProtectedConnections);
		association_map.put ("ProtectedPassthrus", this.ProtectedPassthrus);
		association_map.put ("ProtectedTables", this.ProtectedTables);
		association_map.put ("ResponsibleParties", this.ResponsibleParties);
		association_map.put ("SourceTransformations", this.SourceTransformations);
		association_map.put ("SpecSourceTransformations", this.SpecSourceTransformations);
		association_map.put ("SpecTargetTransformations", this.SpecTargetTransformations);
		association_map.put ("Timestamps", this.Timestamps);
		association_map.put ("Trees", this.Trees);
		association_map.put ("TSAssociatedNamespaces", this.TSAssociatedNamespaces);
		association_map.put ("UsedByPrototypes", this.UsedByPrototypes);
		association_map.put ("Variables", this.Variables);
		return association_map;
	}
	

	/**
	 * Passes the current field state to the inherited populateAttributes before reading the field.
	 * The returned value is whatever Password holds once that call has run.
	 */
	public String getPassword()
	{
		populateAttributes(this.PasswordState);
		return Password;
	}
	
	
	public int getPasswordState()
	{
		// Returns the raw state without calling populateAttributes, unlike getPassword.
		return this.PasswordState;
	}
	
	public int getPasswordMaxLength()
	{
		return PasswordMaxLength;
	}
	
	
	
	/**
	 * Follows the same order as getPassword: populateAttributes runs with TypeState first, then
	 * the field is read.
	 */
	public String getType()
	{
		populateAttributes(this.TypeState);
		return Type;
	}
	
	
	public int getTypeState()
	{
		return this.TypeState;
	}
	
	public int getTypeMaxLength()
	{
		return TypeMaxLength;
	}
	
	
	
	/**
	 * Follows the same order as getPassword, using EncryptionState.
	 */
	public String getEncryption()
	{
		populateAttributes(this.EncryptionState);
		return Encryption;
	}
	
	
	public int getEncryptionState()
	{
		return this.EncryptionState;
	}
	
	public int getEncryptionMaxLength()
	{
		return EncryptionMaxLength;
	}
	
	
	
	
	/**
	 * Stores the value, sets its state to 1 and marks the whole object changed, adding it to the
	 * change list on every call, even when the value is the same as before. A null argument is
	 * stored as given.
	 */
	public void setPassword(String inPassword)
	{
		this.Password = inPassword;
		setPasswordState(1);
		setState(1);
	
		addElementToChangeList(this);
	}
	
	/**
	 * Stores the value and state exactly as given. The object is marked changed and listed only
	 * when bit 1 of the state is set. Example: state 2 gives 2 & 1 = 0, so the value loads
	 * silently; state 3 gives 1, so the object is flagged. setAttrs relies on this to load values
	 * without recording them as edits.
	 */
	public void setPassword(String inPassword, int state)
	{
		this.Password = inPassword;
		setPasswordState(state);

		if ((state & 1) > 0)
		{
		    setState(1);
		
		    addElementToChangeList(this);
		}

	}
	

	/**
	 * Changes only the field's state. The object's state and the change list are untouched, which
	 * lets resetStates move states to 2 without flagging the object again.
	 */
	public void setPasswordState(int state)
	{
		this.PasswordState = state;
	}
	/**
	 * Uses the same rules as setPassword(String): state 1, object flagged and listed on every
	 * call, and no length check against TypeMaxLength.
	 */
	public void setType(String inType)
	{
		this.Type = inType;
		setTypeState(1);
		setState(1);
	
		addElementToChangeList(this);
	}
	
	/**
	 * Uses the same bit test as setPassword(String, int): only states with bit 1 set, such as 1 or
	 * 3, put the object on the change list.
	 */
	public void setType(String inType, int state)
	{
		this.Type = inType;
		setTypeState(state);

		if ((state & 1) > 0)
		{
		    setState(1);
		
		    addElementToChangeList(this);
		}

	}
	

	/**
	 * Sets only TypeState; the object and the change list stay as they are.
	 */
	public void setTypeState(int state)
	{
		this.TypeState = state;
	}
	/**
	 * Uses the same rules as setPassword(String), with no check against EncryptionMaxLength.
	 */
	public void setEncryption(String inEncryption)
	{
		this.Encryption = inEncryption;
		setEncryptionState(1);
		setState(1);
	
		addElementToChangeList(this);
	}
	
	/**
	 * Uses the same bit test as setPassword(String, int); state 2 or 0 stores the value without
	 * flagging the object.
	 */
	public void setEncryption(String inEncryption, int state)
	{
		this.Encryption = inEncryption;
		setEncryptionState(state);

		if ((state & 1) > 0)
		{
		    setState(1);
		
		    addElementToChangeList(this);
		}

	}
	

	/**
	 * Sets only EncryptionState, leaving the object's state alone.
	 */
	public void setEncryptionState(int state)
	{
		this.EncryptionState = state;
	}
	
	
	
		
		
	


	/**
	 * Fetches the list through getAssociatedObjects on first use. After that, it refetches only
	 * when the list reports isGoToServerForAssoc and merges the fresh server list into the local
	 * one, so local additions and deletions survive the refresh.
	 */
	public AssociationList getAssociatedSecuredLibrarys() throws MdException
	{
		if (this.AssociatedSecuredLibrarys == null)
		{
			this.AssociatedSecuredLibrarys = getAssociatedObjects("AssociatedSecuredLibrary-DefaultPasswords", "AssociatedSecuredLibrary", true, "010*00", this);
		}
		else if (this.AssociatedSecuredLibrarys.isGoToServerForAssoc())
		{
			// The local list is kept aside because it holds local additions and the record of
			// deleted items, and it becomes the result once the merge is done.
			AssociationList tempList = this.AssociatedSecuredLibrarys;
			this.AssociatedSecuredLibrarys = getAssociatedObjects("AssociatedSecuredLibrary-DefaultPasswords", "AssociatedSecuredLibrary", true, "010*00", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			// Walks the server list from its end and inserts each item at index 0, so the server
			// order ends up at the front, followed by any items that exist only locally. Example:
			// local [B, X], server [A, B]. B is moved to the front, giving [B, X]; A is new and is
			// inserted, giving [A, B, X].
			for (i = this.AssociatedSecuredLibrarys.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.AssociatedSecuredLibrarys.get(i);
				// An item already held locally is removed and reinserted at the front rather than
				// added twice, so it takes its server position.
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					// A server item missing locally is added only if its FQID is not among the
					// local deleted items, so a refresh does not bring back an item deleted
					// locally.
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			// The merged local list replaces the fresh server list in the field, so later calls
			// keep working on the same list object the caller already has.
			this.AssociatedSecuredLibrarys = tempList;
			
			
			this.AssociatedSecuredLibrarys.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// A list with no association type is tagged with the same type, pred flag, parent and
		// properties string used to fetch it. Lists that already carry a type are left as they
		// are.
		if (this.AssociatedSecuredLibrarys.getAssociationType() == null)
		{		
		    this.AssociatedSecuredLibrarys.setAssociationType("AssociatedSecuredLibrary-DefaultPasswords");
		    this.AssociatedSecuredLibrarys.setIsPredAssoc(true);
		    this.AssociatedSecuredLibrarys.setParent(this);
		    this.AssociatedSecuredLibrarys.setProperties("010*00");
		}
		return this.AssociatedSecuredLibrarys;
	}
	
	/**
	 * Loads and merges exactly as getAssociatedSecuredLibrarys() does, then returns only the first
	 * element, or null when the list is empty. Any further elements are ignored.
	 */
	public SecuredLibrary getAssociatedSecuredLibrary() throws MdException
	{

		if (this.AssociatedSecuredLibrarys == null)
		{
			this.AssociatedSecuredLibrarys = getAssociatedObjects("AssociatedSecuredLibrary-DefaultPasswords", "AssociatedSecuredLibrary", true, "010*00", this);
		}
		else if (this.AssociatedSecuredLibrarys.isGoToServerForAssoc())
		{
			AssociationList tempList = this.AssociatedSecuredLibrarys;
			this.AssociatedSecuredLibrarys = getAssociatedObjects("AssociatedSecuredLibrary-DefaultPasswords", "AssociatedSecuredLibrary", true, "010*00", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			for (i = this.AssociatedSecuredLibrarys.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.AssociatedSecuredLibrarys.get(i);
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			this.AssociatedSecuredLibrarys = tempList;
			
			
			this.AssociatedSecuredLibrarys.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		if ((this.AssociatedSecuredLibrarys != null) && (this.AssociatedSecuredLibrarys.getAssociationType() == null))
		{
		    this.AssociatedSecuredLibrarys.setAssociationType("AssociatedSecuredLibrary-DefaultPasswords");
		    this.AssociatedSecuredLibrarys.setIsPredAssoc(true);
		    this.AssociatedSecuredLibrarys.setParent(this);
		    this.AssociatedSecuredLibrarys.setProperties("010*00");
		}
		// Index 0 is read because setAssociatedSecuredLibrary places its single value there. An
		// element that is not a SecuredLibrary would fail the cast with a ClassCastException.
		if (this.AssociatedSecuredLibrarys.size() == 0)
			return null;
		else
			return (SecuredLibrary) this.AssociatedSecuredLibrarys.get(0);
	}


	/**
	 * Uses the same lazy fetch and merge as getAssociatedSecuredLibrarys(), passing false as the
	 * pred flag for this list.
	 */
	public AssociationList getProtectedConnections() throws MdException
	{
		if (this.ProtectedConnections == null)
		{
			this.ProtectedConnections = getAssociatedObjects("SAPW-ProtectedConnections", "ProtectedConnections", false, "010*00", this);
		}
		else if (this.ProtectedConnections.isGoToServerForAssoc())
		{
			AssociationList tempList = this.ProtectedConnections;
			this.ProtectedConnections = getAssociatedObjects("SAPW-ProtectedConnections", "ProtectedConnections", false, "010*00", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			for (i = this.ProtectedConnections.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.ProtectedConnections.get(i);
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					// Example: local [C1] with C2 recorded as deleted, and the server returns [C2,
					// C3]. C3 is inserted at the front, and C2 is skipped because of the deleted
					// record, giving [C3, C1].
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			this.ProtectedConnections = tempList;
			
			
			this.ProtectedConnections.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// Tagging happens only when no type is set yet; a list that already carries a type is
		// returned unchanged.
		if ((this.ProtectedConnections != null) && (this.ProtectedConnections.getAssociationType() == null))
		{
		    this.ProtectedConnections.setAssociationType("SAPW-ProtectedConnections");
		    this.ProtectedConnections.setIsPredAssoc(false);
		    this.ProtectedConnections.setParent(this);
		    this.ProtectedConnections.setProperties("010*00");
		}
		return this.ProtectedConnections;
	}
	

	/**
	 * Uses the same lazy fetch and merge pattern for passthrus, with properties 010*00 and the
	 * pred flag false.
	 */
	public AssociationList getProtectedPassthrus() throws MdException
	{
		if (this.ProtectedPassthrus == null)
		{
			this.ProtectedPassthrus = getAssociatedObjects("PassthruPassword-ProtectedPassthrus", "ProtectedPassthrus", false, "010*00", this);
		}
		else if (this.ProtectedPassthrus.isGoToServerForAssoc())
		{
			AssociationList tempList = this.ProtectedPassthrus;
			this.ProtectedPassthrus = getAssociatedObjects("PassthruPassword-ProtectedPassthrus", "ProtectedPassthrus", false, "010*00", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			for (i = this.ProtectedPassthrus.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.ProtectedPassthrus.get(i);
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					// Moving an item that already exists keeps a single copy, while taking the
					// position the server list gives it.
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			this.ProtectedPassthrus = tempList;
			
			
			this.ProtectedPassthrus.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		if ((this.ProtectedPassthrus != null) && (this.ProtectedPassthrus.getAssociationType() == null))
		{
		    this.ProtectedPassthrus.setAssociationType("PassthruPassword-ProtectedPassthrus");
		    this.ProtectedPassthrus.setIsPredAssoc(false);
		    this.ProtectedPassthrus.setParent(this);
		    this.ProtectedPassthrus.setProperties("010*00");
		}
		return this.ProtectedPassthrus;
	}
	

	/**
	 * Uses the same lazy fetch and merge pattern for tables, with properties 0*0100 in both the
	 * fetch and the tagging step.
	 */
	public AssociationList getProtectedTables() throws MdException
	{
		if (this.ProtectedTables == null)
		{
			this.ProtectedTables = getAssociatedObjects("SASPasswords-ProtectedTable", "ProtectedTable", false, "0*0100", this);
		}
		else if (this.ProtectedTables.isGoToServerForAssoc())
		{
			AssociationList tempList = this.ProtectedTables;
			this.ProtectedTables = getAssociatedObjects("SASPasswords-ProtectedTable", "ProtectedTable", false, "0*0100", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			for (i = this.ProtectedTables.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.ProtectedTables.get(i);
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					// Only items that are neither held locally nor deleted locally are added, so
					// repeated refreshes do not grow the list with duplicates.
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			this.ProtectedTables = tempList;
			
			
			this.ProtectedTables.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		if ((this.ProtectedTables != null) && (this.ProtectedTables.getAssociationType() == null))
		{
		    this.ProtectedTables.setAssociationType("SASPasswords-ProtectedTable");
		    this.ProtectedTables.setIsPredAssoc(false);
		    this.ProtectedTables.setParent(this);
		    this.ProtectedTables.setProperties("0*0100");
		}
		return this.ProtectedTables;
	}
	
	/**
	 * Loads and merges as getProtectedTables() does, then returns the first table, or null when
	 * there is none. Elements must be PhysicalTable, or the cast throws ClassCastException.
	 */
	public PhysicalTable getProtectedTable() throws MdException
	{

		if (this.ProtectedTables == null)
		{
			this.ProtectedTables = getAssociatedObjects("SASPasswords-ProtectedTable", "ProtectedTable", false, "0*0100", this);
		}
		else if (this.ProtectedTables.isGoToServerForAssoc())
		{
			AssociationList tempList = this.ProtectedTables;
			this.ProtectedTables = getAssociatedObjects("SASPasswords-ProtectedTable", "ProtectedTable", false, "0*0100", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			for (i = this.ProtectedTables.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.ProtectedTables.get(i);
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			this.ProtectedTables = tempList;
			
			
			this.ProtectedTables.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		if ((this.ProtectedTables != null) && (this.ProtectedTables.getAssociationType() == null))
		{
		    this.ProtectedTables.setAssociationType("SASPasswords-ProtectedTable");
		    this.ProtectedTables.setIsPredAssoc(false);
		    this.ProtectedTables.setParent(this);
		    this.ProtectedTables.setProperties("0*0100");
		}
		if (this.ProtectedTables.size() == 0)
			return null;
		else
			return (PhysicalTable) this.ProtectedTables.get(0);

	}

	/**
	 * Uses the same lazy fetch and merge pattern for namespaces, with properties 0*0100 and the
	 * pred flag false.
	 */
	public AssociationList getTSAssociatedNamespaces() throws MdException
	{
		if (this.TSAssociatedNamespaces == null)
		{
			this.TSAssociatedNamespaces = getAssociatedObjects("TSAccessKeys-TSAssociatedNamespace", "TSAssociatedNamespace", false, "0*0100", this);
		}
		else if (this.TSAssociatedNamespaces.isGoToServerForAssoc())
		{
			AssociationList tempList = this.TSAssociatedNamespaces;
			this.TSAssociatedNamespaces = getAssociatedObjects("TSAccessKeys-TSAssociatedNamespace", "TSAssociatedNamespace", false, "0*0100", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			for (i = this.TSAssociatedNamespaces.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.TSAssociatedNamespaces.get(i);
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			this.TSAssociatedNamespaces = tempList;
			
			
			this.TSAssociatedNamespaces.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		if ((this.TSAssociatedNamespaces != null) && (this.TSAssociatedNamespaces.getAssociationType() == null))
		{
		    this.TSAssociatedNamespaces.setAssociationType("TSAccessKeys-TSAssociatedNamespace");
		    this.TSAssociatedNamespaces.setIsPredAssoc(false);
		    this.TSAssociatedNamespaces.setParent(this);
		    this.TSAssociatedNamespaces.setProperties("0*0100");
		}
		return this.TSAssociatedNamespaces;
	}
	
	/**
	 * Loads and merges as getTSAssociatedNamespaces() does and returns the first element cast to
	 * TSNamespace, or null when the list is empty.
	 */
	public TSNamespace getTSAssociatedNamespace() throws MdException
	{

		if (this.TSAssociatedNamespaces == null)
		{
			this.TSAssociatedNamespaces = getAssociatedObjects("TSAccessKeys-TSAssociatedNamespace", "TSAssociatedNamespace", false, "0*0100", this);
		}
		else if (this.TSAssociatedNamespaces.isGoToServerForAssoc())
		{
			AssociationList tempList = this.TSAssociatedNamespaces;
			this.TSAssociatedNamespaces = getAssociatedObjects("TSAccessKeys-TSAssociatedNamespace", "TSAssociatedNamespace", false, "0*0100", this);
			
			CMetadata lObject;
			
			
			int i = 0;
			for (i = this.TSAssociatedNamespaces.size() - 1; i >= 0; i--)
			{
				lObject = (CMetadata)this.TSAssociatedNamespaces.get(i);
				if (tempList.contains(lObject))
				{
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
		 		else if (tempList.getDeletedItems() == null || !tempList.getDeletedItems().contains(lObject.getFQID()))
				{
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			
		
			this.TSAssociatedNamespaces = tempList;
			
			
			this.TSAssociatedNamespaces.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		if ((this.TSAssociatedNamespaces != null) && (this.TSAssociatedNamespaces.getAssociationType() == null))
		{
		    this.TSAssociatedNamespaces.setAssociationType("TSAccessKeys-TSAssociatedNamespace");
		    this.TSAssociatedNamespaces.setIsPredAssoc(false);
		    this.TSAssociatedNamespaces.setParent(this);
		    this.TSAssociatedNamespaces.setProperties("0*0100");
		}
		if (this.TSAssociatedNamespaces.size() == 0)
			return null;
		else
			return (TSNamespace) this.TSAssociatedNamespaces.get(0);

	}
	

	/**
	 * With fGoToServer true, the field is replaced by a fresh server list with no merge, so local
	 * additions and local deletions are discarded. With false, no server call is made, and only a
	 * null field is replaced by a new empty list. Example: a list with one locally added library
	 * is kept as it is when the flag is false and lost when it is true.
	 */
	public AssociationList getAssociatedSecuredLibrarys(boolean fGoToServer) throws MdException
	{
		if (fGoToServer)
		{
			this.AssociatedSecuredLibrarys  = getAssociatedObjects("AssociatedSecuredLibrary-DefaultPasswords", 
			                                                "AssociatedSecuredLibrary",
							                                 true, 
							                                "010*00", 
							                                this);
		}
		else
		{
			if (this.AssociatedSecuredLibrarys == null)
			{
				// The local list is built with the same type, pred flag and properties as a
				// fetched one, so the tagging step below finds a type already set and skips it.
				this.AssociatedSecuredLibrarys = new AssociationList("AssociatedSecuredLibrary-DefaultPasswords", 
				                                                "AssociatedSecuredLibrary",
								                                 true, 
								                                "010*00", 
								                                this);
			}
		}
		// This guards against a server result that arrives without an association type; such a
		// list is tagged to match this association.
		if ((this.AssociatedSecuredLibrarys != null) && (this.AssociatedSecuredLibrarys.getAssociationType() == null))
		{
		    this.AssociatedSecuredLibrarys.setAssociationType("AssociatedSecuredLibrary-DefaultPasswords");
		    this.AssociatedSecuredLibrarys.setIsPredAssoc(true);
		    this.AssociatedSecuredLibrarys.setParent(this);
		    this.AssociatedSecuredLibrarys.setProperties("010*00");
		}
		return this.AssociatedSecuredLibrarys;
	}


	/**
	 * Uses the same two modes as getAssociatedSecuredLibrarys(boolean), here for connections with
	 * the pred flag false.
	 */
	public AssociationList getProtectedConnections(boolean fGoToServer) throws MdException
	{
		if (fGoToServer)
		{
			this.ProtectedConnections  = getAssociatedObjects("SAPW-ProtectedConnections", 
			                                                "ProtectedConnections",
							                                 false, 
							                                "010*00", 
							                                this);
		}
		else
		{
			if (this.ProtectedConnections == null)
			{
				this.ProtectedConnections = new AssociationList("SAPW-ProtectedConnections", 
				                                                "ProtectedConnections",
								                                 false, 
								                                "010*00", 
								                                this);
			}
		}
		if ((this.ProtectedConnections != null) && (this.ProtectedConnections.getAssociationType() == null))
		{
		    this.ProtectedConnections.setAssociationType("SAPW-ProtectedConnections");
		    this.ProtectedConnections.setIsPredAssoc(false);
		    this.ProtectedConnections.setParent(this);
		    this.ProtectedConnections.setProperties("010*00");
		}
		return this.ProtectedConnections;
	}


	/**
	 * Uses the same two modes for passthrus: a fresh server list when the flag is true, otherwise
	 * the existing list or a new empty one.
	 */
	public AssociationList getProtectedPassthrus(boolean fGoToServer) throws MdException
	{
		if (fGoToServer)
		{
			this.ProtectedPassthrus  = getAssociatedObjects("PassthruPassword-ProtectedPassthrus", 
			                                                "ProtectedPassthrus",
							                                 false, 
							                                "010*00", 
							                                this);
		}
		else
		{
			if (this.ProtectedPassthrus == null)
			{
				this.ProtectedPassthrus = new AssociationList("PassthruPassword-ProtectedPassthrus", 
				                                                "ProtectedPassthrus",
								                                 false, 
								                                "010*00", 
								                                this);
			}
		}
		if ((this.ProtectedPassthrus != null) && (this.ProtectedPassthrus.getAssociationType() == null))
		{
		    this.ProtectedPassthrus.setAssociationType("PassthruPassword-ProtectedPassthrus");
		    this.ProtectedPassthrus.setIsPredAssoc(false);
		    this.ProtectedPassthrus.setParent(this);
		    this.ProtectedPassthrus.setProperties("010*00");
		}
		return this.ProtectedPassthrus;
	}


	/**
	 * Uses the same two modes for tables with properties 0*0100. getMdObjectAssociation uses the
	 * false mode.
	 */
	public AssociationList getProtectedTables(boolean fGoToServer) throws MdException
	{
		if (fGoToServer)
		{
			this.ProtectedTables  = getAssociatedObjects("SASPasswords-ProtectedTable", 
			                                                "ProtectedTable",
							                                 false, 
							                                "0*0100", 
							                                this);
		}
		else
		{
			if (this.ProtectedTables == null)
			{
				this.ProtectedTables = new AssociationList("SASPasswords-ProtectedTable", 
				                                                "ProtectedTable",
								                                 false, 
								                                "0*0100", 
								                                this);
			}
		}
		if ((this.ProtectedTables != null) && (this.ProtectedTables.getAssociationType() == null))
		{
		    this.ProtectedTables.setAssociationType("SASPasswords-ProtectedTable");
		    this.ProtectedTables.setIsPredAssoc(false);
		    this.ProtectedTables.setParent(this);
		    this.ProtectedTables.setProperties("0*0100");
		}
		return this.ProtectedTables;
	}


	/**
	 * Uses the same two modes for namespaces. When the flag is true, the server list replaces the
	 * field outright.
	 */
	public AssociationList getTSAssociatedNamespaces(boolean fGoToServer) throws MdException
	{
		if (fGoToServer)
		{
			this.TSAssociatedNamespaces  = getAssociatedObjects("TSAccessKeys-TSAssociatedNamespace", 
			                                                "TSAssociatedNamespace",
							                                 false, 
							                                "0*0100", 
							                                this);
		}
		else
		{
			if (this.TSAssociatedNamespaces == null)
			{
				this.TSAssociatedNamespaces = new AssociationList("TSAccessKeys-TSAssociatedNamespace", 
				                                                "TSAssociatedNamespace",
								                                 false, 
								                                "0*0100", 
								                                this);
			}
		}
		if ((this.TSAssociatedNamespaces != null) && (this.TSAssociatedNamespaces.getAssociationType() == null))
		{
		    this.TSAssociatedNamespaces.setAssociationType("TSAccessKeys-TSAssociatedNamespace");
		    this.TSAssociatedNamespaces.setIsPredAssoc(false);
		    this.TSAssociatedNamespaces.setParent(this);
		    this.TSAssociatedNamespaces.setProperties("0*0100");
		}
		return this.TSAssociatedNamespaces;
	}


	/**
	 * Replaces the list, and null is accepted, leaving the association unset. A list with no type
	 * yet is tagged and then given updateOppositeSideAssn; a list that already has a type skips
	 * both steps.
	 */
	public void setAssociatedSecuredLibrarys(AssociationList list)
	{
		this.AssociatedSecuredLibrarys = list;
		if (this.AssociatedSecuredLibrarys != null)
		{
			if (this.AssociatedSecuredLibrarys.getAssociationType() == null)
			{
			    this.AssociatedSecuredLibrarys.setAssociationType("AssociatedSecuredLibrary-DefaultPasswords");
			    this.AssociatedSecuredLibrarys.setIsPredAssoc(true);
			    this.AssociatedSecuredLibrarys.setParent(this);
			    this.AssociatedSecuredLibrarys.setProperties("010*00");
				this.AssociatedSecuredLibrarys.updateOppositeSideAssn();
			}
		    // The object is flagged and listed only when the list's state is nonzero with bit 1
		    // clear. Example: state 2 flags it, while states 0, 1 and 3 do not.
		    if (((this.AssociatedSecuredLibrarys.getState() & 1) <= 0) && 
		        (this.AssociatedSecuredLibrarys.getState() != 0))
		    {
			    this.setState(1);
		
		        addElementToChangeList(this);
	        }
		}
	}
	
	/**
	 * Replaces the list, tags it if it has no type, flags the object for any state other than 1,
	 * and then writes the given state onto the list itself. That state overrides whatever state
	 * the list carried before.
	 */
	public void setAssociatedSecuredLibrarys(AssociationList list, int state)
	{
		this.AssociatedSecuredLibrarys = list;
		if ((this.AssociatedSecuredLibrarys != null) && (this.AssociatedSecuredLibrarys.getAssociationType() == null))
		{
		    this.AssociatedSecuredLibrarys.setAssociationType("AssociatedSecuredLibrary-DefaultPasswords");
		    this.AssociatedSecuredLibrarys.setIsPredAssoc(true);
		    this.AssociatedSecuredLibrarys.setParent(this);
		    this.AssociatedSecuredLibrarys.setProperties("010*00");
			this.AssociatedSecuredLibrarys.updateOppositeSideAssn();
		}
        // Example: state 0 or 2 marks this object changed and adds it to the change list, while
        // state 1 leaves the object's own state unchanged.
        if (state != 1)
        {
        	this.setState(1);
	
        	addElementToChangeList(this);
        }
		if (this.AssociatedSecuredLibrarys != null)
		{
			this.AssociatedSecuredLibrarys.setState(state);
		}
	}

	/**
	 * Treats the association as holding one library. It creates the list when null, drops a single
	 * existing entry, puts inObject at index 0, updates the opposite side, and then flags the
	 * object and adds it to the change list.
	 */
	public void setAssociatedSecuredLibrary(SecuredLibrary inObject)
	{
		if (this.AssociatedSecuredLibrarys == null)
			this.AssociatedSecuredLibrarys = new AssociationList("AssociatedSecuredLibrary-DefaultPasswords", "AssociatedSecuredLibrary", true, "010*00", this);
		// Removal happens only at a size of exactly 1, so a list with more entries keeps them and
		// has its index 0 overwritten by set.
		if (this.AssociatedSecuredLibrarys.size() == 1)
			this.AssociatedSecuredLibrarys.removeElementAt(0);

		this.AssociatedSecuredLibrarys.set(0, inObject);
		this.AssociatedSecuredLibrarys.updateOppositeSideAssn();
		setState(1);
	
		addElementToChangeList(this);
	
	}
	

	/**
	 * Uses the same rules as setAssociatedSecuredLibrarys(AssociationList): tagging and
	 * updateOppositeSideAssn only for a list without a type, and flagging only for a nonzero list
	 * state with bit 1 clear.
	 */
	public void setProtectedConnections(AssociationList list)
	{
		this.ProtectedConnections = list;
		if (this.ProtectedConnections != null)
		{
			if (this.ProtectedConnections.getAssociationType() == null)
			{
			    this.ProtectedConnections.setAssociationType("SAPW-ProtectedConnections");
			    this.ProtectedConnections.setIsPredAssoc(false);
			    this.ProtectedConnections.setParent(this);
			    this.ProtectedConnections.setProperties("010*00");
				this.ProtectedConnections.updateOppositeSideAssn();
			}
		    // Example: a list in state 2 flags this object; a list in state 1 or 0 does not.
		    if (((this.ProtectedConnections.getState() & 1) <= 0) && 
		        (this.ProtectedConnections.getState() != 0))
		    {
			    this.setState(1);
		
		        addElementToChangeList(this);
	        }
		}
	}
	
	/**
	 * Uses the same rules as the two-argument secured-library setter: any state but 1 flags the
	 * object, and the state is then written onto the list.
	 */
	public void setProtectedConnections(AssociationList list, int state)
	{
		this.ProtectedConnections = list;
		if ((this.ProtectedConnections != null) && (this.ProtectedConnections.getAssociationType() == null))
		{
		    this.ProtectedConnections.setAssociationType("SAPW-ProtectedConnections");
		    this.ProtectedConnections.setIsPredAssoc(false);
		    this.ProtectedConnections.setParent(this);
		    this.ProtectedConnections.setProperties("010*00");
			this.ProtectedConnections.updateOppositeSideAssn();
		}
        if (state != 1)
        {
        	this.setState(1);
	
        	addElementToChangeList(this);
        }
		if (this.ProtectedConnections != null)
		{
			this.ProtectedConnections.setState(state);
		}
	}

	

	/**
	 * Replaces the passthru list, and null clears it. A list that is not null follows the same
	 * tagging and state-based flagging as the other one-argument setters.
	 */
	public void setProtectedPassthrus(AssociationList list)
	{
		this.ProtectedPassthrus = list;
		if (this.ProtectedPassthrus != null)
		{
			if (this.ProtectedPassthrus.getAssociationType() == null)
			{
			    this.ProtectedPassthrus.setAssociationType("PassthruPassword-ProtectedPassthrus");
			    this.ProtectedPassthrus.setIsPredAssoc(false);
			    this.ProtectedPassthrus.setParent(this);
			    this.ProtectedPassthrus.setProperties("010*00");
				this.ProtectedPassthrus.updateOppositeSideAssn();
			}
		    if (((this.ProtectedPassthrus.getState() & 1) <= 0) && 
		        (this.ProtectedPassthrus.getState() != 0))
		    {
			    this.setState(1);
		
		        addElementToChangeList(this);
	        }
		}
	}
	
	/**
	 * Flags the object for any state other than 1, then sets the given state on the passthru list
	 * when it is not null.
	 */
	public void setProtectedPassthrus(AssociationList list, int state)
	{
		this.ProtectedPassthrus = list;
		if ((this.ProtectedPassthrus != null) && (this.ProtectedPassthrus.getAssociationType() == null))
		{
		    this.ProtectedPassthrus.setAssociationType("PassthruPassword-ProtectedPassthrus");
		    this.ProtectedPassthrus.setIsPredAssoc(false);
		    this.ProtectedPassthrus.setParent(this);
		    this.ProtectedPassthrus.setProperties("010*00");
			this.ProtectedPassthrus.updateOppositeSideAssn();
		}
        if (state != 1)
        {
        	this.setState(1);
	
        	addElementToChangeList(this);
        }
		if (this.ProtectedPassthrus != null)
		{
			this.ProtectedPassthrus.setState(state);
		}
	}

	

	/**
	 * Replaces the table list. Tagging with 0*0100 and updateOppositeSideAssn happen only when the
	 * list has no type yet.
	 */
	public void setProtectedTables(AssociationList list)
	{
		this.ProtectedTables = list;
		if (this.ProtectedTables != null)
		{
			if (this.ProtectedTables.getAssociationType() == null)
			{
			    this.ProtectedTables.setAssociationType("SASPasswords-ProtectedTable");
			    this.ProtectedTables.setIsPredAssoc(false);
			    this.ProtectedTables.setParent(this);
			    this.ProtectedTables.setProperties("0*0100");
				this.ProtectedTables.updateOppositeSideAssn();
			}
		    if (((this.ProtectedTables.getState() & 1) <= 0) && 
		        (this.ProtectedTables.getState() != 0))
		    {
			    this.setState(1);
		
		        addElementToChangeList(this);
	        }
		}
	}
	
	/**
	 * Flags the object for any state other than 1 and stores the state on the table list
	 * afterwards, so the list ends with exactly the state passed in.
	 */
	public void setProtectedTables(AssociationList list, int state)
	{
		this.ProtectedTables = list;
		if ((this.ProtectedTables != null) && (this.ProtectedTables.getAssociationType() == null))
		{
		    this.ProtectedTables.setAssociationType("SASPasswords-ProtectedTable");
		    this.ProtectedTables.setIsPredAssoc(false);
		    this.ProtectedTables.setParent(this);
		    this.ProtectedTables.setProperties("0*0100");
			this.ProtectedTables.updateOppositeSideAssn();
		}
        if (state != 1)
        {
        	this.setState(1);
	
        	addElementToChangeList(this);
        }
		if (this.ProtectedTables != null)
		{
			this.ProtectedTables.setState(state);
		}
	}

	/**
	 * Keeps the tables association to one entry, using the same create, drop-one and set-at-0
	 * steps as setAssociatedSecuredLibrary, and always flags the object.
	 */
	public void setProtectedTable(PhysicalTable inObject)
	{
		if (this.ProtectedTables == null)
			this.ProtectedTables = new AssociationList("SASPasswords-ProtectedTable", "ProtectedTable", false, "0*0100", this);
		if (this.ProtectedTables.size() == 1)
			this.ProtectedTables.removeElementAt(0);

		this.ProtectedTables.set(0, inObject);
		this.ProtectedTables.updateOppositeSideAssn();
		setState(1);
	
		addElementToChangeList(this);
	
	}
	

	/**
	 * Replaces the namespace list. For a list that is not null, the object is flagged only when
	 * the list's state is nonzero with bit 1 clear.
	 */
	public void setTSAssociatedNamespaces(AssociationList list)
	{
		this.TSAssociatedNamespaces = list;
		if (this.TSAssociatedNamespaces != null)
		{
			if (this.TSAssociatedNamespaces.getAssociationType() == null)
			{
			    this.TSAssociatedNamespaces.setAssociationType("TSAccessKeys-TSAssociatedNamespace");
			    this.TSAssociatedNamespaces.setIsPredAssoc(false);
			    this.TSAssociatedNamespaces.setParent(this);
			    this.TSAssociatedNamespaces.setProperties("0*0100");
				this.TSAssociatedNamespaces.updateOppositeSideAssn();
			}
		    if (((this.TSAssociatedNamespaces.getState() & 1) <= 0) && 
		        (this.TSAssociatedNamespaces.getState() != 0))
		    {
			    this.setState(1);
		
		        addElementToChangeList(this);
	        }
		}
	}
	
	/**
	 * Flags the object for any state other than 1, then writes the state onto the namespace list
	 * when there is one.
	 */
	public void setTSAssociatedNamespaces(AssociationList list, int state)
	{
		this.TSAssociatedNamespaces = list;
		if ((this.TSAssociatedNamespaces != null) && (this.TSAssociatedNamespaces.getAssociationType() == null))
		{
		    this.TSAssociatedNamespaces.setAssociationType("TSAccessKeys-TSAssociatedNamespace");
		    this.TSAssociatedNamespaces.setIsPredAssoc(false);
		    this.TSAssociatedNamespaces.setParent(this);
		    this.TSAssociatedNamespaces.setProperties("0*0100");
			this.TSAssociatedNamespaces.updateOppositeSideAssn();
		}
        if (state != 1)
        {
        	this.setState(1);
	
        	addElementToChangeList(this);
        }
		if (this.TSAssociatedNamespaces != null)
		{
			this.TSAssociatedNamespaces.setState(state);
		}
	}

	/**
	 * Puts one namespace at index 0, dropping a single existing entry first, and then updates the
	 * opposite side. getTSAssociatedNamespace reads the value back from the same index.
	 */
	public void setTSAssociatedNamespace(TSNamespace inObject)
	{
		if (this.TSAssociatedNamespaces == null)
			this.TSAssociatedNamespaces = new AssociationList("TSAccessKeys-TSAssociatedNamespace", "TSAssociatedNamespace", false, "0*0100", this);
		if (this.TSAssociatedNamespaces.size() == 1)
			this.TSAssociatedNamespaces.removeElementAt(0);

		this.TSAssociatedNamespaces.set(0, inObject);
		this.TSAssociatedNamespaces.updateOppositeSideAssn();
		setState(1);
	
		addElementToChangeList(this);
	
	}
	
}
