/*
 * Holds one login's scalar attributes (user ID, password and two integer flags) and its links to
 * identities, data sources, authentication domains and libraries, and turns them into string maps
 * and association lists. Every attribute has a paired integer state. Setters flag bit 1 of that
 * state, put the object in the change list, and getUpdatedAttrs then emits only the attributes
 * whose state is exactly 1. resetStates moves any nonzero state to 2. The association getters
 * fetch a list with getAssociatedObjects on first use, or when the list asks to go back to the
 * server, and merge the fresh result into the local list. The setters stamp each list's
 * association type, parent and properties on first assignment.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.AuthenticationDomain;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.Identity;
import com.ralnoro.metadata.Login;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Login metadata object built on PrimaryTypeImpl. It adds four scalar attributes and four
 * association lists to the inherited ones, and the map and dispatch methods combine inherited and
 * local fields under one set of string keys.
 */
@Deprecated
public class LoginImpl extends PrimaryTypeImpl implements Login {

	/**
	 * User identifier, empty until a setter or setAttrs assigns it. Its state lives in
	 * UserIDState.
	 */
	protected String UserID = "";
	/**
	 * Attribute state as used throughout this class: 0 is the initial value, 1 is set by the
	 * one-argument setters and is the only value getUpdatedAttrs reports, and resetStates turns
	 * any nonzero value into 2.
	 */
	protected int UserIDState = 0;
	/**
	 * Reported as 128 through getUserIDMaxLength; no method in this class compares it against
	 * UserID.
	 */
	protected final int UserIDMaxLength = 128;

	/**
	 * Password text, empty by default. getAttrs and getUpdatedAttrs put it into their maps as
	 * stored.
	 */
	protected String Password = "";
	protected int PasswordState = 0;
	protected final int PasswordMaxLength = 128;

	/**
	 * Integer flag. The String setters fill it with Integer.parseInt and map null or empty input
	 * to 0, and Converter.toString renders it for the attribute maps.
	 */
	protected int TrustedOnly = 0;
	protected int TrustedOnlyState = 0;

	/**
	 * Integer flag with the same parsing and state handling as TrustedOnly.
	 */
	protected int OutboundOnly = 0;
	protected int OutboundOnlyState = 0;

	/**
	 * Association list for the linked identity. It stays null until a getter or setter creates or
	 * fetches it, so every direct use here checks for null first.
	 */
	protected AssociationList AssociatedIdentitys;
	protected AssociationList DataSources;
	protected AssociationList Domains;
	/**
	 * Library association. Unlike the other three lists, it is created with the predecessor flag
	 * false and is not named in initializePredObjects.
	 */
	protected AssociationList Libraries;

	public LoginImpl() {}

	@Override
	public void initializeRequiredObjects() {
		super.initializeRequiredObjects();
	}

	@Override
	public void initializePredObjects() {
		super.initializePredObjects();
		predObjects.add("AssociatedIdentitys");
		predObjects.add("DataSources");
		predObjects.add("Domains");
	}

	@Override
	public void resetStates() {
		super.resetStates();
		// An attribute never touched keeps 0, while one at 1 or 3 becomes 2, so getUpdatedAttrs
		// will skip it until a setter flags it again.
		if ( UserIDState != 0 ) setUserIDState( 2 );
		if ( PasswordState != 0 ) setPasswordState( 2 );
		if ( TrustedOnlyState != 0 ) setTrustedOnlyState( 2 );
		if ( OutboundOnlyState != 0 ) setOutboundOnlyState( 2 );

		// A null list has never been fetched or set, so there is nothing to reset. The arguments 1
		// and true are passed to each list unchanged.
		if ( AssociatedIdentitys != null )
			AssociatedIdentitys.resetState(1, true);
		if ( DataSources != null )
			DataSources.resetState(1, true);
		if ( Domains != null )
			Domains.resetState(1, true);
		if ( Libraries != null )
			Libraries.resetState(1, true);

		setState(0);
	}

	@Override
	public Map<String, String> getAttrs() {
		// In every map builder here, MapPool.instance() is called before the static getMap, and
		// new builders should keep that order.
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();
		attribute_map.put("Name", m_strName);
		attribute_map.put("Desc", m_strDesc);
		// The Id key carries the fully qualified ID field, not a short id.
		attribute_map.put("Id", m_strFQID);
		attribute_map.put("MetadataCreated", m_strMetadataCreated);
		attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
		attribute_map.put("LockedBy", LockedBy);
		attribute_map.put("ChangeState", ChangeState);
		// UsageVersion is a double, so it is written with Double.toString; for example 1.0 becomes
		// "1.0".
		attribute_map.put("UsageVersion", Double.toString(UsageVersion));
		attribute_map.put("PublicType", PublicType);
		attribute_map.put("IsHidden", Converter.toString(IsHidden));

		attribute_map.put("UserID", UserID);
		attribute_map.put("Password", Password);
		// The integer flags go through Converter.toString rather than String.valueOf.
		attribute_map.put("TrustedOnly", Converter.toString(TrustedOnly));
		attribute_map.put("OutboundOnly", Converter.toString(OutboundOnly));

		return attribute_map;
	}

	@Override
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

		MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
		if (UsageVersionAttr != null) {
			setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
		}
		UsageVersionAttr = null;

		MdObjectAttribute PublicTypeAttr = attrMap.get("PublicType");
		if (PublicTypeAttr != null) {
			setPublicType(PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState());
		}
		PublicTypeAttr = null;

		MdObjectAttribute IsHiddenAttr = attrMap.get("IsHidden");
		if (IsHiddenAttr != null) {
			setIsHidden(IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState());
		}
		IsHiddenAttr = null;

		// The local attributes are read after the inherited ones, under the same key names that
		// getAttrs writes.
		MdObjectAttribute UserIDAttr = attrMap.get("UserID");
		if (UserIDAttr != null) {
			setUserID(UserIDAttr.getAttributeValue(), UserIDAttr.getAttributeState());
		}
		UserIDAttr = null;

		MdObjectAttribute PasswordAttr = attrMap.get("Password");
		if (PasswordAttr != null) {
			setPassword(PasswordAttr.getAttributeValue(), PasswordAttr.getAttributeState());
		}
		PasswordAttr = null;

		// The value arrives as a string, so the String overload parses it. A non-numeric value
		// throws NumberFormatException from parseInt before the state is touched.
		MdObjectAttribute TrustedOnlyAttr = attrMap.get("TrustedOnly");
		if (TrustedOnlyAttr != null) {
			setTrustedOnly(TrustedOnlyAttr.getAttributeValue(), TrustedOnlyAttr.getAttributeState());
		}
		TrustedOnlyAttr = null;

		MdObjectAttribute OutboundOnlyAttr = attrMap.get("OutboundOnly");
		if (OutboundOnlyAttr != null) {
			setOutboundOnly(OutboundOnlyAttr.getAttributeValue(), OutboundOnlyAttr.getAttributeState());
		}
		OutboundOnlyAttr = null;
	}

	@Override
	public Map<String, String> getUpdatedAttrs() {
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();
		// Id, MetadataCreated and MetadataUpdated are never included, whatever their states.
		if ( m_strNameState == 1 )
			attribute_map.put("Name", m_strName);
		if ( m_strDescState == 1 )
			attribute_map.put("Desc", m_strDesc);
		if ( LockedByState == 1 )
			attribute_map.put("LockedBy", LockedBy);
		if ( ChangeStateState == 1 )
			attribute_map.put("ChangeState", ChangeState);
		if ( UsageVersionState == 1 )
			attribute_map.put("UsageVersion", Double.toString(UsageVersion));
		if ( PublicTypeState == 1 )
			attribute_map.put("PublicType", PublicType);
		if ( IsHiddenState == 1 )
			attribute_map.put("IsHidden", Converter.toString(IsHidden));

		if ( UserIDState == 1 )
			attribute_map.put("UserID", UserID);
		if ( PasswordState == 1 )
			attribute_map.put("Password", Password);
		if ( TrustedOnlyState == 1 )
			attribute_map.put("TrustedOnly", Converter.toString(TrustedOnly));
		if ( OutboundOnlyState == 1 )
			attribute_map.put("OutboundOnly", Converter.toString(OutboundOnly));

		return attribute_map;
	}

	@Override
	public Map<String, Integer> getAttrsStates() {
		MapPool.instance();
		Map<String, Integer> attribute_map = MapPool.getMap();
		attribute_map.put("Name", Converter.toInteger(m_strNameState));
		attribute_map.put("Desc", Converter.toInteger(m_strDescState));
		// Id is reported as 2 regardless of any stored state.
		attribute_map.put("Id", Converter.toInteger(2));
		attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
		attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
		attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
		attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
		attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
		attribute_map.put("PublicType", Converter.toInteger(PublicTypeState));
		attribute_map.put("IsHidden", Converter.toInteger(IsHiddenState));

		attribute_map.put("UserID", Converter.toInteger(UserIDState));
		attribute_map.put("Password", Converter.toInteger(PasswordState));
		attribute_map.put("TrustedOnly", Converter.toInteger(TrustedOnlyState));
		attribute_map.put("OutboundOnly", Converter.toInteger(OutboundOnlyState));

		return attribute_map;
	}

	@Override
	public Map<String, AssociationList> getAssocs() {
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();
		association_map.put("AssociatedIdentity", AssociatedIdentitys);
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("DataSources", DataSources);
		association_map.put("Domain", Domains);
		association_map.put("FavoritesContainers", FavoritesContainers);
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
		association_map.put("Libraries", Libraries);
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
		association_map.put("Variables", Variables);
		return association_map;
	}

	@Override
	public Map<String, AssociationList> getPopulatedAssocs() {
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();
		if (AssociatedIdentitys != null) association_map.put("AssociatedIdentity", AssociatedIdentitys);
		if (Changes != null) association_map.put("Changes", Changes);
		if (CustomAssociations != null) association_map.put("CustomAssociations", CustomAssociations);
		if (DataSources != null) association_map.put("DataSources", DataSources);
		if (Domains != null) association_map.put("Domain", Domains);
		if (FavoritesContainers != null) association_map.put("FavoritesContainers", FavoritesContainers);
		if (Keywords != null) association_map.put("Keywords", Keywords);
		if (Notes != null) association_map.put("Notes", Notes);
		if (Prompts != null) association_map.put("Prompts", Prompts);
		if (ReferencedObjects != null) association_map.put("ReferencedObjects", ReferencedObjects);
		if (TargetTransformations != null) association_map.put("TargetTransformations", TargetTransformations);
		if (TSObjectNamespaces != null) association_map.put("TSObjectNamespace", TSObjectNamespaces);
		if (UsingPrototypes != null) association_map.put("UsingPrototype", UsingPrototypes);
		if (AccessControls != null) association_map.put("AccessControls", AccessControls);
		if (Documents != null) association_map.put("Documents", Documents);
		if (Extensions != null) association_map.put("Extensions", Extensions);
		if (ExternalIdentities != null) association_map.put("ExternalIdentities", ExternalIdentities);
		if (Groups != null) association_map.put("Groups", Groups);
		if (Implementors != null) association_map.put("Implementors", Implementors);
		if (Libraries != null) association_map.put("Libraries", Libraries);
		if (LocalizedAttributes != null) association_map.put("LocalizedAttributes", LocalizedAttributes);
		if (PrimaryPropertyGroups != null) association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
		if (Properties != null) association_map.put("Properties", Properties);
		if (PropertySets != null) association_map.put("PropertySets", PropertySets);
		if (ResponsibleParties != null) association_map.put("ResponsibleParties", ResponsibleParties);
		if (SourceTransformations != null) association_map.put("SourceTransformations", SourceTransformations);
		if (SpecSourceTransformations != null) association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		if (SpecTargetTransformations != null) association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		if (Timestamps != null) association_map.put("Timestamps", Timestamps);
		if (Trees != null) association_map.put("Trees", Trees);
		if (UsedByPrototypes != null) association_map.put("UsedByPrototypes", UsedByPrototypes);
		if (Variables != null) association_map.put("Variables", Variables);
		return association_map;
	}

	@Override
	public void setMdObjectAssociation(AssociationList inList) {
		String associationName = inList.getAssociationName();
		if (associationName.equals("AssociatedIdentity")) {
			setAssociatedIdentitys(inList);
		} else if (associationName.equals("Changes")) {
			setChanges(inList);
		} else if (associationName.equals("CustomAssociations")) {
			setCustomAssociations(inList);
		} else if (associationName.equals("DataSources")) {
			setDataSources(inList);
		} else if (associationName.equals("Domain")) {
			setDomains(inList);
		} else if (associationName.equals("FavoritesContainers")) {
			setFavoritesContainers(inList);
		} else if (associationName.equals("Keywords")) {
			setKeywords(inList);
		} else if (associationName.equals("Notes")) {
			setNotes(inList);
		} else if (associationName.equals("Prompts")) {
			setPrompts(inList);
		} else if (associationName.equals("ReferencedObjects")) {
			setReferencedObjects(inList);
		} else if (associationName.equals("TargetTransformations")) {
			setTargetTransformations(inList);
		} else if (associationName.equals("TSObjectNamespace")) {
			setTSObjectNamespaces(inList);
		} else if (associationName.equals("UsingPrototype")) {
			setUsingPrototypes(inList);
		} else if (associationName.equals("AccessControls")) {
			setAccessControls(inList);
		} else if (associationName.equals("Documents")) {
			setDocuments(inList);
		} else if (associationName.equals("Extensions")) {
			setExtensions(inList);
		} else if (associationName.equals("ExternalIdentities")) {
			setExternalIdentities(inList);
		} else if (associationName.equals("Groups")) {
			setGroups(inList);
		} else if (associationName.equals("Implementors")) {
			setImplementors(inList);
		} else if (associationName.equals("Libraries")) {
			setLibraries(inList);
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
			// A name with no match is only printed, and the list is dropped without an exception.
			Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
		}
	}

	@Override
	public AssociationList getMdObjectAssociation(String associationName) throws MdException {
		if (associationName.equals("AssociatedIdentity")) {
			return getAssociatedIdentitys(false);
		} else if (associationName.equals("Changes")) {
			return getChanges(false);
		} else if (associationName.equals("CustomAssociations")) {
			return getCustomAssociations(false);
		} else if (associationName.equals("DataSources")) {
			return getDataSources(false);
		} else if (associationName.equals("Domain")) {
			return getDomains(false);
		} else if (associationName.equals("FavoritesContainers")) {
			return getFavoritesContainers(false);
		} else if (associationName.equals("Keywords")) {
			return getKeywords(false);
		} else if (associationName.equals("Notes")) {
			return getNotes(false);
		} else if (associationName.equals("Prompts")) {
			return getPrompts(false);
		} else if (associationName.equals("ReferencedObjects")) {
			return getReferencedObjects(false);
		} else if (associationName.equals("TargetTransformations")) {
			return getTargetTransformations(false);
		} else if (associationName.equals("TSObjectNamespace")) {
			return getTSObjectNamespaces(false);
		} else if (associationName.equals("UsingPrototype")) {
			return getUsingPrototypes(false);
		} else if (associationName.equals("AccessControls")) {
			return getAccessControls(false);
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
		} else if (associationName.equals("Libraries")) {
			return getLibraries(false);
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
		// Reached only when no name matched, after the error line is printed.
		return null;
	}

	@Override
	public Map<String, AssociationList> getAssocsWA() {
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();
		association_map.put("AssociatedIdentitys", AssociatedIdentitys);
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		association_map.put("DataSources", DataSources);
		association_map.put("Domains", Domains);
		association_map.put("FavoritesContainers", FavoritesContainers);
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
		association_map.put("Libraries", Libraries);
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
		association_map.put("Variables", Variables);
		return association_map;
	}

	@Override
	public String getUserID() {
		populateAttributes(UserIDState);
		return UserID;
	}

	@Override
	public int getUserIDState() {
		return UserIDState;
	}

	@Override
	public int getUserIDMaxLength() {
		return UserIDMaxLength;
	}

	@Override
	public String getPassword() {
		populateAttributes(PasswordState);
		return Password;
	}

	@Override
	public int getPasswordState() {
		return PasswordState;
	}

	@Override
	public int getPasswordMaxLength() {
		return PasswordMaxLength;
	}

	@Override
	public int getTrustedOnly() {
		populateAttributes(TrustedOnlyState);
		return TrustedOnly;
	}

	@Override
	public int getTrustedOnlyState() {
		return TrustedOnlyState;
	}

	@Override
	public int getOutboundOnly() {
		populateAttributes(OutboundOnlyState);
		return OutboundOnly;
	}

	@Override
	public int getOutboundOnlyState() {
		return OutboundOnlyState;
	}

	@Override
	public void setUserID(String inUserID) {
		UserID = inUserID;
		setUserIDState(1);
		setState(1);
		addElementToChangeList(this);
	}

	@Override
	public void setUserID(String inUserID, int state) {
		UserID = inUserID;
		setUserIDState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	@Override
	public void setUserIDState(int state) {
		UserIDState = state;
	}

	@Override
	public void setPassword(String inPassword) {
		Password = inPassword;
		setPasswordState(1);
		setState(1);
		addElementToChangeList(this);
	}

	@Override
	public void setPassword(String inPassword, int state) {
		Password = inPassword;
		setPasswordState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	@Override
	public void setPasswordState(int state) {
		PasswordState = state;
	}

	@Override
	public void setTrustedOnly(int inTrustedOnly) {
		TrustedOnly = inTrustedOnly;
		setTrustedOnlyState(1);
		setState(1);
		addElementToChangeList(this);
	}

	@Override
	public void setTrustedOnly(int inTrustedOnly, int state) {
		TrustedOnly = inTrustedOnly;
		setTrustedOnlyState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	@Override
	public void setTrustedOnly(String inTrustedOnly) {
		if (inTrustedOnly != null && inTrustedOnly.length() > 0) {
			TrustedOnly = Integer.parseInt(inTrustedOnly);
		} else {
			TrustedOnly = 0;
		}
		setTrustedOnlyState(1);
		setState(1);
		addElementToChangeList(this);
	}

	@Override
	public void setTrustedOnly(String inTrustedOnly, int state) {
		if (inTrustedOnly != null && inTrustedOnly.length() > 0) {
			TrustedOnly = Integer.parseInt(inTrustedOnly);
		} else {
			TrustedOnly = 0;
		}
		setTrustedOnlyState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	@Override
	public void setTrustedOnlyState(int state) {
		TrustedOnlyState = state;
	}

	@Override
	public void setOutboundOnly(int inOutboundOnly) {
		OutboundOnly = inOutboundOnly;
		setOutboundOnlyState(1);
		setState(1);
		addElementToChangeList(this);
	}

	@Override
	public void setOutboundOnly(int inOutboundOnly, int state) {
		OutboundOnly = inOutboundOnly;
		setOutboundOnlyState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	@Override
	public void setOutboundOnly(String inOutboundOnly) {
		if (inOutboundOnly != null && inOutboundOnly.length() > 0) {
			OutboundOnly = Integer.parseInt(inOutboundOnly);
		} else {
			OutboundOnly = 0;
		}
		setOutboundOnlyState(1);
		setState(1);
		addElementToChangeList(this);
	}

	@Override
	public void setOutboundOnly(String inOutboundOnly, int state) {
		if (inOutboundOnly != null && inOutboundOnly.length() > 0) {
			OutboundOnly = Integer.parseInt(inOutboundOnly);
		} else {
			OutboundOnly = 0;
		}
		setOutboundOnlyState(state);
		if ((state & 1) > 0) {
			setState(1);
			addElementToChangeList(this);
		}
	}

	@Override
	public void setOutboundOnlyState(int state) {
		OutboundOnlyState = state;
	}

	@Override
	public AssociationList getAssociatedIdentitys() throws MdException {
		if ( AssociatedIdentitys == null ) {
			AssociatedIdentitys = getAssociatedObjects("AssociatedIdentity-Logins", "AssociatedIdentity", true, "010*00", this );
		}
		else if ( AssociatedIdentitys.isGoToServerForAssoc() ) {
			// The current local list is kept aside because it holds unsaved additions and the
			// record of deleted items that the fresh list lacks.
			AssociationList tempList = AssociatedIdentitys;
			AssociatedIdentitys = getAssociatedObjects("AssociatedIdentity-Logins", "AssociatedIdentity", true, "010*00", this );
			// Walks the fetched list backwards and inserts each entry at index 0, so the fetched
			// order is rebuilt at the front. For example, fetched [A,B,C], local [X,B] and A's
			// FQID among the deleted items give: C inserted to make [C,X,B], then B moved to the
			// front to make [B,C,X], then A skipped. The result is [B,C,X], with local-only X
			// after the fetched entries.
			for(int i = AssociatedIdentitys.size() - 1; i >= 0; i--) {
				CMetadata lObject = (CMetadata)AssociatedIdentitys.get(i);
				if(tempList.contains(lObject)) {
					// An entry already present is moved rather than duplicated; removing it first
					// keeps a single copy at the front.
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if(tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()))
					continue;
				else
					tempList.insertElementAt(lObject, 0, false);
			}
			// The merged local list becomes the field. It is then reset with STATE_GO_TO_SERVER.
			AssociatedIdentitys = tempList;
			AssociatedIdentitys.resetState(AssociationList.STATE_GO_TO_SERVER);
		}

		// A list with no association type has not been stamped yet, so type, predecessor flag,
		// parent and properties are filled in once. Lists that already carry a type are left as
		// they are.
		if ( AssociatedIdentitys.getAssociationType() == null ) {
			AssociatedIdentitys.setAssociationType( "AssociatedIdentity-Logins");
			AssociatedIdentitys.setIsPredAssoc( true );
			AssociatedIdentitys.setParent( this );
			AssociatedIdentitys.setProperties( "010*00" );
		}
		return AssociatedIdentitys;
	}

	@Override
	public Identity getAssociatedIdentity() throws MdException {
		if ( AssociatedIdentitys == null ) {
			AssociatedIdentitys = getAssociatedObjects("AssociatedIdentity-Logins", "AssociatedIdentity", true, "010*00", this );
		}
		else if ( AssociatedIdentitys.isGoToServerForAssoc() ) {
			AssociationList tempList = AssociatedIdentitys;
			AssociatedIdentitys = getAssociatedObjects("AssociatedIdentity-Logins", "AssociatedIdentity", true, "010*00", this );
			for(int i = AssociatedIdentitys.size() - 1; i >= 0; i--) {
				CMetadata lObject = (CMetadata)AssociatedIdentitys.get(i);
				if(tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if(tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()))
					continue;
				else
					tempList.insertElementAt(lObject, 0, false);
			}
			AssociatedIdentitys = tempList;
			AssociatedIdentitys.resetState(AssociationList.STATE_GO_TO_SERVER);
		}

		if ((AssociatedIdentitys != null) && ( AssociatedIdentitys.getAssociationType() == null )) {
			AssociatedIdentitys.setAssociationType( "AssociatedIdentity-Logins");
			AssociatedIdentitys.setIsPredAssoc( true );
			AssociatedIdentitys.setParent( this );
			AssociatedIdentitys.setProperties( "010*00" );
		}
		if ( AssociatedIdentitys.size() == 0 )
			return null;
		// Only index 0 is read; any further entries are ignored.
		return (Identity)AssociatedIdentitys.get( 0 );
	}

	@Override
	public AssociationList getDataSources() throws MdException {
		if ( DataSources == null ) {
			DataSources = getAssociatedObjects("DataSources-DefaultLogin", "DataSources", true, "0*0100", this );
		}
		else if ( DataSources.isGoToServerForAssoc() ) {
			AssociationList tempList = DataSources;
			DataSources = getAssociatedObjects("DataSources-DefaultLogin", "DataSources", true, "0*0100", this );
			// Backwards walk with insertion at index 0, so fetched order leads and local-only
			// entries trail, as in getAssociatedIdentitys.
			for(int i = DataSources.size() - 1; i >= 0; i--) {
				CMetadata lObject = (CMetadata)DataSources.get(i);
				if(tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if(tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()))
					continue;
				else
					tempList.insertElementAt(lObject, 0, false);
			}
			DataSources = tempList;
			DataSources.resetState(AssociationList.STATE_GO_TO_SERVER);
		}

		if ( (DataSources != null) && (DataSources.getAssociationType() == null) ) {
			DataSources.setAssociationType( "DataSources-DefaultLogin");
			DataSources.setIsPredAssoc( true );
			DataSources.setParent( this );
			DataSources.setProperties( "0*0100" );
		}
		return DataSources;
	}

	@Override
	public AssociationList getDomains() throws MdException {
		if ( Domains == null ) {
			Domains = getAssociatedObjects("Domain-Logins", "Domain", true, "010*00", this );
		}
		else if ( Domains.isGoToServerForAssoc() ) {
			AssociationList tempList = Domains;
			Domains = getAssociatedObjects("Domain-Logins", "Domain", true, "010*00", this );
			for(int i = Domains.size() - 1; i >= 0; i--) {
				CMetadata lObject = (CMetadata)Domains.get(i);
				if(tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if(tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()))
					continue;
				else
					tempList.insertElementAt(lObject, 0, false);
			}
			Domains = tempList;
			Domains.resetState(AssociationList.STATE_GO_TO_SERVER);
		}

		if ( Domains.getAssociationType() == null ) {
			Domains.setAssociationType( "Domain-Logins");
			Domains.setIsPredAssoc( true );
			Domains.setParent( this );
			Domains.setProperties( "010*00" );
		}
		return Domains;
	}

	@Override
	public AuthenticationDomain getDomain() throws MdException {
		if ( Domains == null ) {
			Domains = getAssociatedObjects("Domain-Logins", "Domain", true, "010*00", this );
		}
		else if ( Domains.isGoToServerForAssoc() ) {
			AssociationList tempList = Domains;
			Domains = getAssociatedObjects("Domain-Logins", "Domain", true, "010*00", this );
			for(int i = Domains.size() - 1; i >= 0; i--) {
				CMetadata lObject = (CMetadata)Domains.get(i);
				if(tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if(tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()))
					continue;
				else
					tempList.insertElementAt(lObject, 0, false);
			}
			Domains = tempList;
			Domains.resetState(AssociationList.STATE_GO_TO_SERVER);
		}

		if ((Domains != null) && ( Domains.getAssociationType() == null )) {
			Domains.setAssociationType( "Domain-Logins");
			Domains.setIsPredAssoc( true );
			Domains.setParent( this );
			Domains.setProperties( "010*00" );
		}
		if ( Domains.size() == 0 )
			return null;
		return (AuthenticationDomain)Domains.get( 0 );
	}

	@Override
	public AssociationList getLibraries() throws MdException {
		if ( Libraries == null ) {
			Libraries = getAssociatedObjects("DefaultLogin-Libraries", "Libraries", false, "010*00", this );
		}
		else if ( Libraries.isGoToServerForAssoc() ) {
			AssociationList tempList = Libraries;
			Libraries = getAssociatedObjects("DefaultLogin-Libraries", "Libraries", false, "010*00", this );
			for(int i = Libraries.size() - 1; i >= 0; i--) {
				CMetadata lObject = (CMetadata)Libraries.get(i);
				if(tempList.contains(lObject)) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				}
				else if(tempList.getDeletedItems() != null && tempList.getDeletedItems().contains(lObject.getFQID()))
					continue;
				else
					tempList.insertElementAt(lObject, 0, false);
			}
			Libraries = tempList;
			Libraries.resetState(AssociationList.STATE_GO_TO_SERVER);
		}

		if ( (Libraries != null) && (Libraries.getAssociationType() == null) ) {		
			Libraries.setAssociationType( "DefaultLogin-Libraries");
			// Stays false here, in the boolean getter, and in both setters, in line with Libraries
			// being absent from predObjects.
			Libraries.setIsPredAssoc( false );
			Libraries.setParent( this );
			Libraries.setProperties( "010*00" );
		}
		return Libraries;
	}

	@Override
	public AssociationList getAssociatedIdentitys(boolean fGoToServer) throws MdException {
		if ( fGoToServer ) {
			// Unlike the no-argument getter, there is no merge step, so unsaved local entries in
			// the previous list are no longer referenced by this object.
			AssociatedIdentitys = getAssociatedObjects("AssociatedIdentity-Logins", "AssociatedIdentity", true, "010*00", this );
		}
		else {
			if ( AssociatedIdentitys == null ) {
				// An empty list built locally with the same type, predecessor flag, properties and
				// parent as a fetched one. getMdObjectAssociation reaches this path for a null
				// field.
				AssociatedIdentitys = new AssociationList("AssociatedIdentity-Logins", "AssociatedIdentity", true, "010*00", this );
			}
		}

		if ( (AssociatedIdentitys != null) && (AssociatedIdentitys.getAssociationType() == null) ) {
			AssociatedIdentitys.setAssociationType( "AssociatedIdentity-Logins");
			AssociatedIdentitys.setIsPredAssoc( true );
			AssociatedIdentitys.setParent( this );
			AssociatedIdentitys.setProperties( "010*00" );
		}
		return AssociatedIdentitys;
	}

	@Override
	public AssociationList getDataSources(boolean fGoToServer) throws MdException {
		if ( fGoToServer ) {
			DataSources = getAssociatedObjects("DataSources-DefaultLogin", "DataSources", true, "0*0100", this );
		}
		else {
			if ( DataSources == null ) {
				DataSources = new AssociationList("DataSources-DefaultLogin", "DataSources", true, "0*0100", this );
			}
		}

		if ( (DataSources != null) && (DataSources.getAssociationType() == null) ) {
			DataSources.setAssociationType( "DataSources-DefaultLogin");
			DataSources.setIsPredAssoc( true );
			DataSources.setParent( this );
			DataSources.setProperties( "0*0100" );
		}
		return DataSources;
	}

	@Override
	public AssociationList getDomains(boolean fGoToServer) throws MdException {
		if ( fGoToServer ) {
			Domains = getAssociatedObjects("Domain-Logins", "Domain", true, "010*00", this );
		}
		else {
			if ( Domains == null ) {
				Domains = new AssociationList("Domain-Logins", "Domain", true, "010*00", this );
			}
		}

		if ( (Domains != null) && ( Domains.getAssociationType() == null )) {
			Domains.setAssociationType( "Domain-Logins");
			Domains.setIsPredAssoc( true );
			Domains.setParent( this );
			Domains.setProperties( "010*00" );
		}
		return Domains;
	}

	@Override
	public AssociationList getLibraries(boolean fGoToServer) throws MdException {
		if ( fGoToServer ) {
			Libraries = getAssociatedObjects("DefaultLogin-Libraries", "Libraries", false, "010*00", this );
		}
		else {
			if ( Libraries == null ) {
				Libraries = new AssociationList("DefaultLogin-Libraries", "Libraries", false, "010*00", this );
			}		
		}

		if ( (Libraries != null) && (Libraries.getAssociationType() == null) ) {		
			Libraries.setAssociationType( "DefaultLogin-Libraries");
			Libraries.setIsPredAssoc( false );
			Libraries.setParent( this );
			Libraries.setProperties( "010*00" );
		}
		return Libraries;
	}

	@Override
	public void setAssociatedIdentitys(AssociationList list) {
		AssociatedIdentitys = list;
		if ( AssociatedIdentitys != null ) {
			if ( AssociatedIdentitys.getAssociationType() == null ) {
				AssociatedIdentitys.setAssociationType( "AssociatedIdentity-Logins");
				AssociatedIdentitys.setIsPredAssoc( true );
				AssociatedIdentitys.setParent( this );
				AssociatedIdentitys.setProperties( "010*00" );
				AssociatedIdentitys.updateOppositeSideAssn();
			}
			// Flags this object only when the list state is nonzero and has bit 1 clear. For
			// example, state 2 flags it, while state 1 or 0 does not.
			if (((AssociatedIdentitys.getState() & 1) <= 0) && 
					( AssociatedIdentitys.getState() != 0 )) {
				setState( 1 );
				addElementToChangeList( this );
			}
		}
	}

	@Override
	public void setAssociatedIdentitys(AssociationList list, int state) {
		AssociatedIdentitys = list;
		if ( AssociatedIdentitys != null && AssociatedIdentitys.getAssociationType() == null ) {
			AssociatedIdentitys.setAssociationType( "AssociatedIdentity-Logins");
			AssociatedIdentitys.setIsPredAssoc( true );
			AssociatedIdentitys.setParent( this );
			AssociatedIdentitys.setProperties( "010*00" );
			AssociatedIdentitys.updateOppositeSideAssn();
		}
		if ( state != 1 ) {
			setState( 1 );
			addElementToChangeList( this );
			AssociatedIdentitys.setState(state);
		}
		if ( AssociatedIdentitys != null ) AssociatedIdentitys.setState( state );
	}

	@Override
	public void setAssociatedIdentity( Identity inObject ) {
		if ( AssociatedIdentitys == null ) {
			AssociatedIdentitys = new AssociationList("AssociatedIdentity-Logins", "AssociatedIdentity", true, "010*00", this );
		}
		// Only a list of size exactly 1 is trimmed; a list of 0 or of 2 or more entries keeps what
		// it has before index 0 is set.
		if ( AssociatedIdentitys.size() == 1 ) {
			AssociatedIdentitys.removeElementAt( 0 );
		}
		AssociatedIdentitys.set( 0, inObject );
		AssociatedIdentitys.updateOppositeSideAssn();
		setState( 1 );
		addElementToChangeList( this );
	}

	@Override
	public void setDataSources(AssociationList list) {
		DataSources = list;
		if ( DataSources != null ) {
			if ( DataSources.getAssociationType() == null ) {
				DataSources.setAssociationType( "DataSources-DefaultLogin");
				DataSources.setIsPredAssoc( true );
				DataSources.setParent( this );
				DataSources.setProperties( "0*0100" );
				DataSources.updateOppositeSideAssn();
			}
			if (((DataSources.getState() & 1) <= 0) && 
					( DataSources.getState() != 0 )) {
				setState( 1 );
				addElementToChangeList( this );
			}
		}
	}

	@Override
	public void setDataSources(AssociationList list, int state) {
		DataSources = list;
		if ( DataSources != null && DataSources.getAssociationType() == null ) {
			DataSources.setAssociationType( "DataSources-DefaultLogin");
			DataSources.setIsPredAssoc( true );
			DataSources.setParent( this );
			DataSources.setProperties( "0*0100" );
			DataSources.updateOppositeSideAssn();
		}
		if ( state != 1 ) {
			setState( 1 );
			addElementToChangeList( this );
		}
		if ( DataSources != null ) DataSources.setState( state );
	}

	@Override
	public void setDomains(AssociationList list) {
		Domains = list;
		if ( Domains != null ) {
			if ( Domains.getAssociationType() == null ) {
				Domains.setAssociationType( "Domain-Logins");
				Domains.setIsPredAssoc( true );
				Domains.setParent( this );
				Domains.setProperties( "010*00" );
				Domains.updateOppositeSideAssn();
			}
			if (((Domains.getState() & 1) <= 0) && 
					( Domains.getState() != 0 )) {
				setState( 1 );
				addElementToChangeList( this );
			}
		}
	}

	@Override
	public void setDomains(AssociationList list, int state) {
		Domains = list;
		if ( Domains != null && Domains.getAssociationType() == null ) {
			Domains.setAssociationType( "Domain-Logins");
			Domains.setIsPredAssoc( true );
			Domains.setParent( this );
			Domains.setProperties( "010*00" );
			Domains.updateOppositeSideAssn();
		}
		if ( state != 1 ) {
			setState( 1 );
			addElementToChangeList( this );
			Domains.setState(state);
		}
		if ( Domains != null )
			Domains.setState( state );
	}

	@Override
	public void setDomain( AuthenticationDomain inObject ) {
		if ( Domains == null ) {
			Domains = new AssociationList("Domain-Logins", "Domain", true, "010*00", this );
		}
		if ( Domains.size() == 1 ) {
			Domains.removeElementAt( 0 );
		}
		Domains.set( 0, inObject );
		Domains.updateOppositeSideAssn();
		setState( 1 );
		addElementToChangeList( this );
	}

	@Override
	public void setLibraries(AssociationList list) {
		Libraries = list;
		if ( Libraries != null ) {
			if ( Libraries.getAssociationType() == null ) {
				Libraries.setAssociationType( "DefaultLogin-Libraries");
				Libraries.setIsPredAssoc( false );
				Libraries.setParent( this );
				Libraries.setProperties( "010*00" );
				Libraries.updateOppositeSideAssn();
			}
			if (((Libraries.getState() & 1) <= 0) && 
					( Libraries.getState() != 0 )) {
				setState( 1 );
				addElementToChangeList( this );
			}
		}
	}

	@Override
	public void setLibraries(AssociationList list, int state) {
		Libraries = list;
		if ( Libraries != null && Libraries.getAssociationType() == null ) {
			Libraries.setAssociationType( "DefaultLogin-Libraries");
			Libraries.setIsPredAssoc( false );
			Libraries.setParent( this );
			Libraries.setProperties( "010*00" );
			Libraries.updateOppositeSideAssn();
		}
		if ( state != 1 ) {
			setState( 1 );
			addElementToChangeList( this );
		}
		if ( Libraries != null ) Libraries.setState( state );
	}

}
