package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.Identity;
import com.ralnoro.metadata.InternalLogin;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

@Deprecated
@SuppressWarnings("deprecation")
public class InternalLoginImpl extends SecondaryTypeImpl implements InternalLogin {

	/** The value for the 'IsDisabled' attribute. */
	protected int IsDisabled = 0;
	/** The state of the 'IsDisabled' attribute. */
	protected int IsDisabledState = 0;

	/** The value for the 'PasswordHash' attribute. */
	protected String PasswordHash = "";
	/** The state of the 'PasswordHash' attribute. */
	protected int PasswordHashState = 0;
	/** The max length for the 'PasswordHash' attribute. */
	protected final int PasswordHashMaxLength = 64;

	/** The value for the 'Salt' attribute. */
	protected String Salt = "";
	/** The state of the 'Salt' attribute. */
	protected int SaltState = 0;
	/** The max length for the 'Salt' attribute. */
	protected final int SaltMaxLength = 8;

	/** The value for the 'PasswordHashHistory' attribute. */
	protected String PasswordHashHistory = "";
	/** The state of the 'PasswordHashHistory' attribute. */
	protected int PasswordHashHistoryState = 0;
	/** The max length for the 'PasswordHashHistory' attribute. */
	protected final int PasswordHashHistoryMaxLength = 256;

	/** The value for the 'SaltHistory' attribute. */
	protected String SaltHistory = "";
	/** The state of the 'SaltHistory' attribute. */
	protected int SaltHistoryState = 0;
	/** The max length for the 'SaltHistory' attribute. */
	protected final int SaltHistoryMaxLength = 128;

	/** The value for the 'LoginTimestamp' attribute. */
	protected double LoginTimestamp = 0.0;
	/** The state of the 'LoginTimestamp' attribute. */
	protected int LoginTimestampState = 0;

	/** The value for the 'FailureCount' attribute. */
	protected int FailureCount = 0;
	/** The state of the 'FailureCount' attribute. */
	protected int FailureCountState = 0;

	/** The value for the 'UseStdExpirationDays' attribute. */
	protected int UseStdExpirationDays = 1;
	/** The state of the 'UseStdExpirationDays' attribute. */
	protected int UseStdExpirationDaysState = 0;

	/** The value for the 'ExpirationDays' attribute. */
	protected int ExpirationDays = 0;
	/** The state of the 'ExpirationDays' attribute. */
	protected int ExpirationDaysState = 0;

	/** The value for the 'PasswordTimestamp' attribute. */
	protected double PasswordTimestamp = 0.0;
	/** The state of the 'PasswordTimestamp' attribute. */
	protected int PasswordTimestampState = 0;

	/** The value for the 'BypassStrength' attribute. */
	protected int BypassStrength = 0;
	/** The state of the 'BypassStrength' attribute. */
	protected int BypassStrengthState = 0;

	/** The value for the 'BypassHistory' attribute. */
	protected int BypassHistory = 0;
	/** The state of the 'BypassHistory' attribute. */
	protected int BypassHistoryState = 0;

	/** The value for the 'BypassLockout' attribute. */
	protected int BypassLockout = 0;
	/** The state of the 'BypassLockout' attribute. */
	protected int BypassLockoutState = 0;

	/** The value for the 'BypassInactivitySuspension' attribute. */
	protected int BypassInactivitySuspension = 0;
	/** The state of the 'BypassInactivitySuspension' attribute. */
	protected int BypassInactivitySuspensionState = 0;

	/** The value for the 'LockoutTimestamp' attribute. */
	protected double LockoutTimestamp = 0.0;
	/** The state of the 'LockoutTimestamp' attribute. */
	protected int LockoutTimestampState = 0;

	/** The value for the 'AccountExpirationDate' attribute. */
	protected double AccountExpirationDate = 0.0;
	/** The state of the 'AccountExpirationDate' attribute. */
	protected int AccountExpirationDateState = 0;

	/** The value for the 'ForIdentity' association. */
	protected AssociationList ForIdentitys;

	/** Adds the 'ForIdentitys' association to the lists that must be populated for each object */
	@Override
	public void initializeRequiredObjects() {
		// The superclass entries are added first. This class only appends its ForIdentitys
		// association to the required list.
		super.initializeRequiredObjects();
		requiredObjects.add("ForIdentitys");
	}

	/** Adds the 'ForIdentitys' association to the pred object lists */
	@Override
	public void initializePredObjects() {
		// Registers ForIdentitys as a pred association alongside those added by the superclass.
		super.initializePredObjects();
		predObjects.add("ForIdentitys");
	}
	
	@Override
	public void resetStates()	{
		super.resetStates();
		
		// Every attribute that has been touched (state 1 or 2) becomes loaded (2), and unloaded
		// ones (0) stay 0. Afterwards getUpdatedAttrs returns none of them until a setter runs
		// again.
		if ( IsDisabledState != 0 )	setIsDisabledState(2);
		if ( PasswordHashState != 0 )	setPasswordHashState(2);
		if ( SaltState != 0 )	setSaltState(2);
		if ( PasswordHashHistoryState != 0 )	setPasswordHashHistoryState(2);
		if ( SaltHistoryState != 0 )	setSaltHistoryState(2);
		if ( LoginTimestampState != 0 )	setLoginTimestampState(2);
		if ( FailureCountState != 0 )	setFailureCountState(2);
		if ( UseStdExpirationDaysState != 0 )	setUseStdExpirationDaysState(2);
		if ( ExpirationDaysState != 0 )	setExpirationDaysState(2);
		if ( PasswordTimestampState != 0 )	setPasswordTimestampState(2);
		if ( BypassStrengthState != 0 )	setBypassStrengthState(2);
		if ( BypassHistoryState != 0 )	setBypassHistoryState(2);
		if ( BypassLockoutState != 0 )	setBypassLockoutState(2);
		if ( BypassInactivitySuspensionState != 0 )	setBypassInactivitySuspensionState(2);
		if ( LockoutTimestampState != 0 )	setLockoutTimestampState(2);
		if ( AccountExpirationDateState != 0 )	setAccountExpirationDateState(2);

		if ( ForIdentitys != null ) {
			// The association list is reset with its own flags. A null list means it was never
			// loaded and is left alone.
			ForIdentitys.resetState(1,true);
		}

		// The object's own state is cleared last, after every attribute and association has been
		// reset, so it ends as unchanged.
		setState(0);
	}

	/**
	 * Returns a <code>Map</code> with all the RepositoryObject attributes and InternalLogin attributes,
	 * but no associations.
	 * @return <code>java.util.Map</code> whose keys are the attribute names and whose values are the attribute values
	 */
	@Override
	public Map<String, String> getAttrs()
	{
		// Every attribute is included regardless of state, so unloaded ones appear with their
		// default values, e.g. "0" or "0.0".
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();

		attribute_map.put("Name", m_strName);
		attribute_map.put("Desc", m_strDesc);
		attribute_map.put("Id", m_strFQID);
		attribute_map.put("MetadataCreated", m_strMetadataCreated);
		attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
		attribute_map.put("LockedBy", LockedBy);
		attribute_map.put("ChangeState", ChangeState);
		// Double-valued attributes are written with Double.toString, e.g. 0.0 becomes "0.0". Int
		// attributes go through Converter.toString.
		attribute_map.put("UsageVersion", Double.toString(UsageVersion));
		attribute_map.put("IsDisabled", Converter.toString(IsDisabled));
		attribute_map.put("PasswordHash", PasswordHash);
		attribute_map.put("Salt", Salt);
		attribute_map.put("PasswordHashHistory", PasswordHashHistory);
		attribute_map.put("SaltHistory", SaltHistory);
		attribute_map.put("LoginTimestamp", Double.toString(LoginTimestamp));
		attribute_map.put("FailureCount", Converter.toString(FailureCount));
		attribute_map.put("UseStdExpirationDays", Converter.toString(UseStdExpirationDays));
		attribute_map.put("ExpirationDays", Converter.toString(ExpirationDays));
		attribute_map.put("PasswordTimestamp", Double.toString(PasswordTimestamp));
		attribute_map.put("BypassStrength", Converter.toString(BypassStrength));
		attribute_map.put("BypassHistory", Converter.toString(BypassHistory));
		attribute_map.put("BypassLockout", Converter.toString(BypassLockout));
		attribute_map.put("BypassInactivitySuspension", Converter.toString(BypassInactivitySuspension));
		attribute_map.put("LockoutTimestamp", Double.toString(LockoutTimestamp));
		attribute_map.put("AccountExpirationDate", Double.toString(AccountExpirationDate));

		return attribute_map;
	}

	/**
	 * Populates the attributes of this InternalLogin instance from the supplied
	 * <code>java.util.Map</code>.
	 * @param attrMap A <code>java.util.Map</code> containing the InternalLogin's attributes. The keys must be the attribute names.
	 */
	@Override
	public void setAttrs(Map<String, MdObjectAttribute> attrMap)
	{
		// Keys missing from the map leave the matching field and its state untouched. Each present
		// entry is applied with its own state, so loaded values (2) do not mark the object
		// changed.
		MdObjectAttribute name = attrMap.get("Name");
		if ( name != null ) setName(name.getAttributeValue(), name.getAttributeState());
		name = null;

		MdObjectAttribute desc = attrMap.get("Desc");
		if ( desc != null ) setDesc(desc.getAttributeValue(), desc.getAttributeState());
		desc = null;

		MdObjectAttribute id = attrMap.get("Id");
		if ( id != null ) setId(id.getAttributeValue(), id.getAttributeState());
		id = null;

		MdObjectAttribute created = attrMap.get("MetadataCreated");
		if ( created != null ) setMetadataCreated(created.getAttributeValue(), created.getAttributeState()); 
		created = null;
		
		MdObjectAttribute updated = attrMap.get("MetadataUpdated");
		if ( updated != null ) setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
		updated = null;

		MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
		if ( LockedByAttr != null ) setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
		LockedByAttr = null;

		MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
		if ( ChangeStateAttr != null ) setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
		ChangeStateAttr = null;

		MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
		if ( UsageVersionAttr != null ) setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
		UsageVersionAttr = null;

		MdObjectAttribute IsDisabledAttr = attrMap.get("IsDisabled");
		if ( IsDisabledAttr != null ) setIsDisabled(IsDisabledAttr.getAttributeValue(), IsDisabledAttr.getAttributeState());
		IsDisabledAttr = null;

		MdObjectAttribute PasswordHashAttr = attrMap.get("PasswordHash");
		if ( PasswordHashAttr != null ) setPasswordHash(PasswordHashAttr.getAttributeValue(), PasswordHashAttr.getAttributeState());
		PasswordHashAttr = null;

		MdObjectAttribute SaltAttr = attrMap.get("Salt");
		if ( SaltAttr != null ) setSalt(SaltAttr.getAttributeValue(), SaltAttr.getAttributeState());
		SaltAttr = null;

		MdObjectAttribute PasswordHashHistoryAttr = attrMap.get("PasswordHashHistory");
		if ( PasswordHashHistoryAttr != null ) setPasswordHashHistory(PasswordHashHistoryAttr.getAttributeValue(), PasswordHashHistoryAttr.getAttributeState());
		PasswordHashHistoryAttr = null;

		MdObjectAttribute SaltHistoryAttr = attrMap.get("SaltHistory");
		if ( SaltHistoryAttr != null ) setSaltHistory(SaltHistoryAttr.getAttributeValue(), SaltHistoryAttr.getAttributeState());
		SaltHistoryAttr = null;

		MdObjectAttribute LoginTimestampAttr = attrMap.get("LoginTimestamp");
		if ( LoginTimestampAttr != null ) setLoginTimestamp(LoginTimestampAttr.getAttributeValue(), LoginTimestampAttr.getAttributeState());
		LoginTimestampAttr = null;

		MdObjectAttribute FailureCountAttr = attrMap.get("FailureCount");
		if ( FailureCountAttr != null ) setFailureCount(FailureCountAttr.getAttributeValue(), FailureCountAttr.getAttributeState());
		FailureCountAttr = null;

		MdObjectAttribute UseStdExpirationDaysAttr = attrMap.get("UseStdExpirationDays");
		if ( UseStdExpirationDaysAttr != null ) setUseStdExpirationDays(UseStdExpirationDaysAttr.getAttributeValue(), UseStdExpirationDaysAttr.getAttributeState());
		UseStdExpirationDaysAttr = null;

		MdObjectAttribute ExpirationDaysAttr = attrMap.get("ExpirationDays");
		if ( ExpirationDaysAttr != null ) setExpirationDays(ExpirationDaysAttr.getAttributeValue(), ExpirationDaysAttr.getAttributeState());
		ExpirationDaysAttr = null;

		MdObjectAttribute PasswordTimestampAttr = attrMap.get("PasswordTimestamp");
		if ( PasswordTimestampAttr != null ) setPasswordTimestamp(PasswordTimestampAttr.getAttributeValue(), PasswordTimestampAttr.getAttributeState());
		PasswordTimestampAttr = null;

		MdObjectAttribute BypassStrengthAttr = attrMap.get("BypassStrength");
		if ( BypassStrengthAttr != null ) setBypassStrength(BypassStrengthAttr.getAttributeValue(), BypassStrengthAttr.getAttributeState());
		BypassStrengthAttr = null;

		MdObjectAttribute BypassHistoryAttr = attrMap.get("BypassHistory");
		if ( BypassHistoryAttr != null ) setBypassHistory(BypassHistoryAttr.getAttributeValue(), BypassHistoryAttr.getAttributeState());
		BypassHistoryAttr = null;

		MdObjectAttribute BypassLockoutAttr = attrMap.get("BypassLockout");
		if ( BypassLockoutAttr != null ) setBypassLockout(BypassLockoutAttr.getAttributeValue(), BypassLockoutAttr.getAttributeState());
		BypassLockoutAttr = null;

		MdObjectAttribute BypassInactivitySuspensionAttr = attrMap.get("BypassInactivitySuspension");
		if ( BypassInactivitySuspensionAttr != null ) setBypassInactivitySuspension(BypassInactivitySuspensionAttr.getAttributeValue(), BypassInactivitySuspensionAttr.getAttributeState());
		BypassInactivitySuspensionAttr = null;

		MdObjectAttribute LockoutTimestampAttr = attrMap.get("LockoutTimestamp");
		if ( LockoutTimestampAttr != null ) setLockoutTimestamp(LockoutTimestampAttr.getAttributeValue(), LockoutTimestampAttr.getAttributeState());
		LockoutTimestampAttr = null;

		MdObjectAttribute AccountExpirationDateAttr = attrMap.get("AccountExpirationDate");
		if ( AccountExpirationDateAttr != null ) setAccountExpirationDate(AccountExpirationDateAttr.getAttributeValue(), AccountExpirationDateAttr.getAttributeState());
		AccountExpirationDateAttr = null;

	}

	/**
	 * Returns a <code>Map</code> with all the RepositoryObject attributes and InternalLogin attributes
	 * that are new or updated (local attributes only).
	 * @return <code>java.util.Map</code> whose keys are the attribute names and whose values are the attribute values
	 */
	@Override
	public Map<String, String> getUpdatedAttrs() {
		// instance() is called before getMap so the pool exists. The returned map comes from the
		// pool, not a fresh allocation in this method.
		MapPool.instance();
		Map<String, String> attribute_map = MapPool.getMap();

		// Only attributes in state 1 (updated) are sent. Id, MetadataCreated and MetadataUpdated
		// are never included, so they are never written back from here.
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
		if ( IsDisabledState == 1 )
			attribute_map.put("IsDisabled", Converter.toString(IsDisabled));
		if ( PasswordHashState == 1 )
			attribute_map.put("PasswordHash", PasswordHash);
		if ( SaltState == 1 )
			attribute_map.put("Salt", Salt);
		if ( PasswordHashHistoryState == 1 )
			attribute_map.put("PasswordHashHistory", PasswordHashHistory);
		if ( SaltHistoryState == 1 )
			attribute_map.put("SaltHistory", SaltHistory);
		if ( LoginTimestampState == 1 )
			attribute_map.put("LoginTimestamp", Double.toString(LoginTimestamp));
		if ( FailureCountState == 1 )
			attribute_map.put("FailureCount", Converter.toString(FailureCount));
		if ( UseStdExpirationDaysState == 1 )
			attribute_map.put("UseStdExpirationDays", Converter.toString(UseStdExpirationDays));
		if ( ExpirationDaysState == 1 )
			attribute_map.put("ExpirationDays", Converter.toString(ExpirationDays));
		if ( PasswordTimestampState == 1 )
			attribute_map.put("PasswordTimestamp", Double.toString(PasswordTimestamp));
		if ( BypassStrengthState == 1 )
			attribute_map.put("BypassStrength", Converter.toString(BypassStrength));
		if ( BypassHistoryState == 1 )
			attribute_map.put("BypassHistory", Converter.toString(BypassHistory));
		if ( BypassLockoutState == 1 )
			attribute_map.put("BypassLockout", Converter.toString(BypassLockout));
		if ( BypassInactivitySuspensionState == 1 )
			attribute_map.put("BypassInactivitySuspension", Converter.toString(BypassInactivitySuspension));
		if ( LockoutTimestampState == 1 )
			attribute_map.put("LockoutTimestamp", Double.toString(LockoutTimestamp));
		if ( AccountExpirationDateState == 1 )
			attribute_map.put("AccountExpirationDate", Double.toString(AccountExpirationDate));

		return attribute_map;
	}

	/**
	 * Returns a <code>Map</code> with the states of all the RepositoryObject attributes and InternalLogin attributes
	 * @return <code>java.util.Map</code> whose keys are the attribute names and whose values are the attribute states
	 */
	@Override
	public Map<String, Integer> getAttrsStates() {
		MapPool.instance();
		Map<String, Integer> attribute_map = MapPool.getMap();

		attribute_map.put("Name", Converter.toInteger(m_strNameState));
		attribute_map.put("Desc", Converter.toInteger(m_strDescState));
		// Id is always reported as loaded (2), whatever the stored state, since it is never sent
		// as an update.
		attribute_map.put("Id", Converter.toInteger(2));
		attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
		attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
		attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
		attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
		attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
		attribute_map.put("IsDisabled", Converter.toInteger(IsDisabledState));
		attribute_map.put("PasswordHash", Converter.toInteger(PasswordHashState));
		attribute_map.put("Salt", Converter.toInteger(SaltState));
		attribute_map.put("PasswordHashHistory", Converter.toInteger(PasswordHashHistoryState));
		attribute_map.put("SaltHistory", Converter.toInteger(SaltHistoryState));
		attribute_map.put("LoginTimestamp", Converter.toInteger(LoginTimestampState));
		attribute_map.put("FailureCount", Converter.toInteger(FailureCountState));
		attribute_map.put("UseStdExpirationDays", Converter.toInteger(UseStdExpirationDaysState));
		attribute_map.put("ExpirationDays", Converter.toInteger(ExpirationDaysState));
		attribute_map.put("PasswordTimestamp", Converter.toInteger(PasswordTimestampState));
		attribute_map.put("BypassStrength", Converter.toInteger(BypassStrengthState));
		attribute_map.put("BypassHistory", Converter.toInteger(BypassHistoryState));
		attribute_map.put("BypassLockout", Converter.toInteger(BypassLockoutState));
		attribute_map.put("BypassInactivitySuspension", Converter.toInteger(BypassInactivitySuspensionState));
		attribute_map.put("LockoutTimestamp", Converter.toInteger(LockoutTimestampState));
		attribute_map.put("AccountExpirationDate", Converter.toInteger(AccountExpirationDateState));

		return attribute_map;
	}

	/**
	 * Method to return a Map of association names and the association lists
	 * @return Map&lt;String, <code>AssociationList</code>&gt; keyed on association name
	 */
	@Override
	public Map<String, AssociationList> getAssocs() {
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		// Keys here are association names, matching those accepted by setMdObjectAssociation and
		// getMdObjectAssociation. Values may be null for associations not yet loaded.
		association_map.put("ForIdentity", ForIdentitys);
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

	/**
	 * Method to return a Map of the populated association names and the association lists
	 * @return Map&lt;String, <code>AssociationList</code>&gt; keyed on association name
	 */
	@Override
	public Map<String, AssociationList> getPopulatedAssocs() {
		// Only associations that have a list object are included, so absent keys mean the
		// association was never loaded or set.
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();
		if ( Changes != null )
			association_map.put("Changes", Changes);
		if ( CustomAssociations != null )
			association_map.put("CustomAssociations", CustomAssociations);
		if ( ForIdentitys != null )
			association_map.put("ForIdentity", ForIdentitys);
		if ( Keywords != null ) 
			association_map.put("Keywords", Keywords);
		if ( Notes != null )
			association_map.put("Notes", Notes);
		if ( Prompts != null )
			association_map.put("Prompts", Prompts);
		if ( ReferencedObjects != null )
			association_map.put("ReferencedObjects", ReferencedObjects);
		if ( TargetTransformations != null )
			association_map.put("TargetTransformations", TargetTransformations);
		if ( TSObjectNamespaces != null )
			association_map.put("TSObjectNamespace", TSObjectNamespaces);
		if ( UsingPrototypes != null )
			association_map.put("UsingPrototype", UsingPrototypes);
		if ( AccessControls != null )
			association_map.put("AccessControls", AccessControls);
		if ( Documents != null )
			association_map.put("Documents", Documents);
		if ( Extensions != null )
			association_map.put("Extensions", Extensions);
		if ( ExternalIdentities != null )
			association_map.put("ExternalIdentities", ExternalIdentities);
		if ( Groups != null )
			association_map.put("Groups", Groups);
		if ( Implementors != null )
			association_map.put("Implementors", Implementors);
		if ( LocalizedAttributes != null )
			association_map.put("LocalizedAttributes", LocalizedAttributes);
		if ( PrimaryPropertyGroups != null )
			association_map.put("PrimaryPropertyGroup", PrimaryPropertyGroups);
		if ( Properties != null )
			association_map.put("Properties", Properties);
		if ( PropertySets != null )
			association_map.put("PropertySets", PropertySets);
		if ( ResponsibleParties != null )
			association_map.put("ResponsibleParties", ResponsibleParties);
		if ( SourceTransformations != null )
			association_map.put("SourceTransformations", SourceTransformations);
		if ( SpecSourceTransformations != null )
			association_map.put("SpecSourceTransformations", SpecSourceTransformations);
		if ( SpecTargetTransformations != null )
			association_map.put("SpecTargetTransformations", SpecTargetTransformations);
		if ( Timestamps != null )
			association_map.put("Timestamps", Timestamps);
		if ( Trees != null )
			association_map.put("Trees", Trees);
		if ( UsedByPrototypes != null )
			association_map.put("UsedByPrototypes", UsedByPrototypes);
		if ( Variables != null )
			association_map.put("Variables", Variables);
		return association_map;
	}

	/**
	 * Method to set a specific association list
	 * @param inList The AssociationList containing the list of objects
	 */
	@Override
	public void setMdObjectAssociation(AssociationList inList)	{
		// Dispatches on the list's own association name. The names must match the keys produced by
		// getAssocs, not those of getAssocsWA.
		String associationName = inList.getAssociationName();
		if ( associationName.equals("Changes") ){
			setChanges(inList);
			return;
		}
		if ( associationName.equals("CustomAssociations") ){
			setCustomAssociations(inList);
			return;
		}
		if ( associationName.equals("ForIdentity") ){
			setForIdentitys(inList);
			return;
		}
		if ( associationName.equals("Keywords") ){
			setKeywords(inList);
			return;
		}
		if ( associationName.equals("Notes") ){
			setNotes(inList);
			return;
		}
		if ( associationName.equals("Prompts") ){
			setPrompts(inList);
			return;
		}
		if ( associationName.equals("ReferencedObjects") ){
			setReferencedObjects(inList);
			return;
		}
		if ( associationName.equals("TargetTransformations") ){
			setTargetTransformations(inList);
			return;
		}
		if ( associationName.equals("TSObjectNamespace") ){
			setTSObjectNamespaces(inList);
			return;
		}
		if ( associationName.equals("UsingPrototype") ){
			setUsingPrototypes(inList);
			return;
		}
		if ( associationName.equals("AccessControls") ){
			setAccessControls(inList);
			return;
		}
		if ( associationName.equals("Documents") ){
			setDocuments(inList);
			return;
		}
		if ( associationName.equals("Extensions") ){
			setExtensions(inList);
			return;
		}
		if ( associationName.equals("ExternalIdentities") ){
			setExternalIdentities(inList);
			return;
		}
		if ( associationName.equals("Groups") ){
			setGroups(inList);
			return;
		}
		if ( associationName.equals("Implementors") ){
			setImplementors(inList);
			return;
		}
		if ( associationName.equals("LocalizedAttributes") ){
			setLocalizedAttributes(inList);
			return;
		}
		if ( associationName.equals("PrimaryPropertyGroup") ){
			setPrimaryPropertyGroups(inList);
			return;
		}
		if ( associationName.equals("Properties") ){
			setProperties(inList);
			return;
		}
		if ( associationName.equals("PropertySets") ){
			setPropertySets(inList);
			return;
		}
		if ( associationName.equals("ResponsibleParties") ){
			setResponsibleParties(inList);
			return;
		}
		if ( associationName.equals("SourceTransformations") ){
			setSourceTransformations(inList);
			return;
		}
		if ( associationName.equals("SpecSourceTransformations") ){
			setSpecSourceTransformations(inList);
			return;
		}
		if ( associationName.equals("SpecTargetTransformations") ){
			setSpecTargetTransformations(inList);
			return;
		}
		if ( associationName.equals("Timestamps") ){
			setTimestamps(inList);
			return;
		}
		if ( associationName.equals("Trees") ){
			setTrees(inList);
			return;
		}
		if ( associationName.equals("UsedByPrototypes") ){
			setUsedByPrototypes(inList);
			return;
		}
		if ( associationName.equals("Variables") ){
			setVariables(inList);
			return;
		}

		// An unknown association name is only reported on output. No exception is thrown and no
		// field changes.
		Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
	}

	/**
	 * Method to get a specific association list - the list will be populated with any
	 * objects associated by the association.
	 * @param associationName The name of the association
 	 * @return <code>AssociationList</code> containing the list of objects
	 * @throws <code>MdException</code>
	 */
	@Override
	public AssociationList getMdObjectAssociation(String associationName)  throws MdException {
		// Each branch asks for the list with false, so no server call is made here. A missing list
		// is created empty.
		if ( associationName.equals("Changes") ){
			return getChanges(false);
		}
		if ( associationName.equals("CustomAssociations") ){
			return getCustomAssociations(false);
		}
		if ( associationName.equals("ForIdentity") ){
			return getForIdentitys(false);
		}
		if ( associationName.equals("Keywords") ){
			return getKeywords(false);
		}
		if ( associationName.equals("Notes") ){
			return getNotes(false);
		}
		if ( associationName.equals("Prompts") ){
			return getPrompts(false);
		}
		if ( associationName.equals("ReferencedObjects") ){
			return getReferencedObjects(false);
		}
		if ( associationName.equals("TargetTransformations") ){
			return getTargetTransformations(false);
		}
		if ( associationName.equals("TSObjectNamespace") ){
			return getTSObjectNamespaces(false);
		}
		if ( associationName.equals("UsingPrototype") ){
			return getUsingPrototypes(false);
		}
		if ( associationName.equals("AccessControls") ){
			return getAccessControls(false);
		}
		if ( associationName.equals("Documents") ){
			return getDocuments(false);
		}
		if ( associationName.equals("Extensions") ){
			return getExtensions(false);
		}
		if ( associationName.equals("ExternalIdentities") ){
			return getExternalIdentities(false);
		}
		if ( associationName.equals("Groups") ){
			return getGroups(false);
		}
		if ( associationName.equals("Implementors") ){
			return getImplementors(false);
		}
		if ( associationName.equals("LocalizedAttributes") ){
			return getLocalizedAttributes(false);
		}
		if ( associationName.equals("PrimaryPropertyGroup") ){
			return getPrimaryPropertyGroups(false);
		}
		if ( associationName.equals("Properties") ){
			return getProperties(false);
		}
		if ( associationName.equals("PropertySets") ){
			return getPropertySets(false);
		}
		if ( associationName.equals("ResponsibleParties") ){
			return getResponsibleParties(false);
		}
		if ( associationName.equals("SourceTransformations") ){
			return getSourceTransformations(false);
		}
		if ( associationName.equals("SpecSourceTransformations") ){
			return getSpecSourceTransformations(false);
		}
		if ( associationName.equals("SpecTargetTransformations") ){
			return getSpecTargetTransformations(false);
		}
		if ( associationName.equals("Timestamps") ){
			return getTimestamps(false);
		}
		if ( associationName.equals("Trees") ){
			return getTrees(false);
		}
		if ( associationName.equals("UsedByPrototypes") ){
			return getUsedByPrototypes(false);
		}
		if ( associationName.equals("Variables") ){
			return getVariables(false);
		}

		// An unknown name is reported and null is returned, so callers must handle a null list.
		Util.printOutputln("ERROR:  No association Found for Name: " + associationName);

		return null;
	}

	/**
	 * Method to return a Map of association names and the association lists without populating
	 * an empty list if necessary
	 * @return Map&lt;String, <code>AssociationList</code>&gt; keyed on association name
	 */
	@Override
	public Map<String, AssociationList> getAssocsWA() {
		// Unlike getMdObjectAssociation, this reads the fields directly. Unloaded associations map
		// to null and nothing is fetched or created.
		MapPool.instance();
		Map<String, AssociationList> association_map = MapPool.getMap();
		association_map.put("Changes", Changes);
		association_map.put("CustomAssociations", CustomAssociations);
		// This map is keyed by the field names ("ForIdentitys", "TSObjectNamespaces",
		// "UsingPrototypes", "PrimaryPropertyGroups"). getAssocs keys the same lists by
		// association name ("ForIdentity", etc.), so callers must not mix the two key sets.
		association_map.put("ForIdentitys", ForIdentitys);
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

	/**
	 * Returns the 'IsDisabled' attribute value.
	 * @return the value of 'IsDisabled'
	 */
	@Override
	public int getIsDisabled() {
		// The current state is passed to populateAttributes before the field is read, so an
		// unloaded attribute gets the chance to be filled first.
		populateAttributes(IsDisabledState);
		return IsDisabled;
	}

	/**
	 * Returns the state of the 'IsDisabled' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'IsDisabled'
	 */
	@Override
	public int getIsDisabledState() {
		// Returns the raw state with no loading: 0 unloaded, 1 updated, 2 loaded.
		return IsDisabledState;
	}

	/**
	 * Returns the 'PasswordHash' attribute value.
	 * @return the value of 'PasswordHash'
	 */
	@Override
	public String getPasswordHash() {
		populateAttributes(PasswordHashState);
		return PasswordHash;
	}

	/**
	 * Returns the state of the 'PasswordHash' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'PasswordHash'
	 */
	@Override
	public int getPasswordHashState() {
		return PasswordHashState;
	}

	/**
	 * Returns the maximum length for 'PasswordHash' attribute.
	 * @return the maximum length
	 */
	@Override
	public int getPasswordHashMaxLength() {
		return PasswordHashMaxLength;
	}

	/**
	 * Returns the 'Salt' attribute value.
	 * @return the value of 'Salt'
	 */
	@Override
	public String getSalt() {
		populateAttributes(SaltState);
		return Salt;
	}

	/**
	 * Returns the state of the 'Salt' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'Salt'
	 */
	@Override
	public int getSaltState() {
		return SaltState;
	}

	/**
	 * Returns the maximum length for 'Salt' attribute.
	 * @return the maximum length
	 */
	@Override
	public int getSaltMaxLength() {
		return SaltMaxLength;
	}

	/**
	 * Returns the 'PasswordHashHistory' attribute value.
	 * @return the value of 'PasswordHashHistory'
	 */
	@Override
	public String getPasswordHashHistory() {
		populateAttributes(PasswordHashHistoryState);
		return PasswordHashHistory;
	}

	/**
	 * Returns the state of the 'PasswordHashHistory' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'PasswordHashHistory'
	 */
	@Override
	public int getPasswordHashHistoryState() {
		return PasswordHashHistoryState;
	}

	/**
	 * Returns the maximum length for 'PasswordHashHistory' attribute.
	 * @return the maximum length
	 */
	@Override
	public int getPasswordHashHistoryMaxLength() {
		return PasswordHashHistoryMaxLength;
	}

	/**
	 * Returns the 'SaltHistory' attribute value.
	 * @return the value of 'SaltHistory'
	 */
	@Override
	public String getSaltHistory() {
		populateAttributes(SaltHistoryState);
		return SaltHistory;
	}

	/**
	 * Returns the state of the 'SaltHistory' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'SaltHistory'
	 */
	@Override
	public int getSaltHistoryState() {
		return SaltHistoryState;
	}

	/**
	 * Returns the maximum length for 'SaltHistory' attribute.
	 * @return the maximum length
	 */
	@Override
	public int getSaltHistoryMaxLength() {
		return SaltHistoryMaxLength;
	}

	/**
	 * Returns the 'LoginTimestamp' attribute value.
	 * @return the value of 'LoginTimestamp'
	 */
	@Override
	public double getLoginTimestamp() {
		populateAttributes(LoginTimestampState);
		return LoginTimestamp;
	}

	/**
	 * Returns the state of the 'LoginTimestamp' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'LoginTimestamp'
	 */
	@Override
	public int getLoginTimestampState() {
		return LoginTimestampState;
	}

	/**
	 * Returns the 'FailureCount' attribute value.
	 * @return the value of 'FailureCount'
	 */
	@Override
	public int getFailureCount() {
		populateAttributes(FailureCountState);
		return FailureCount;
	}

	/**
	 * Returns the state of the 'FailureCount' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'FailureCount'
	 */
	@Override
	public int getFailureCountState() {
		return FailureCountState;
	}

	/**
	 * Returns the 'UseStdExpirationDays' attribute value.
	 * @return the value of 'UseStdExpirationDays'
	 */
	@Override
	public int getUseStdExpirationDays() {
		populateAttributes(UseStdExpirationDaysState);
		return UseStdExpirationDays;
	}

	/**
	 * Returns the state of the 'UseStdExpirationDays' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'UseStdExpirationDays'
	 */
	@Override
	public int getUseStdExpirationDaysState() {
		return UseStdExpirationDaysState;
	}

	/**
	 * Returns the 'ExpirationDays' attribute value.
	 * @return the value of 'ExpirationDays'
	 */
	@Override
	public int getExpirationDays() {
		populateAttributes(ExpirationDaysState);
		return ExpirationDays;
	}

	/**
	 * Returns the state of the 'ExpirationDays' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'ExpirationDays'
	 */
	@Override
	public int getExpirationDaysState() {
		return ExpirationDaysState;
	}

	/**
	 * Returns the 'PasswordTimestamp' attribute value.
	 * @return the value of 'PasswordTimestamp'
	 */
	@Override
	public double getPasswordTimestamp() {
		populateAttributes(PasswordTimestampState);
		return PasswordTimestamp;
	}

	/**
	 * Returns the state of the 'PasswordTimestamp' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'PasswordTimestamp'
	 */
	@Override
	public int getPasswordTimestampState() {
		return PasswordTimestampState;
	}

	/**
	 * Returns the 'BypassStrength' attribute value.
	 * @return the value of 'BypassStrength'
	 */
	@Override
	public int getBypassStrength() {
		populateAttributes(BypassStrengthState);
		return BypassStrength;
	}

	/**
	 * Returns the state of the 'BypassStrength' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'BypassStrength'
	 */
	@Override
	public int getBypassStrengthState() {
		return BypassStrengthState;
	}

	/**
	 * Returns the 'BypassHistory' attribute value.
	 * @return the value of 'BypassHistory'
	 */
	@Override
	public int getBypassHistory() {
		populateAttributes(BypassHistoryState);
		return BypassHistory;
	}

	/**
	 * Returns the state of the 'BypassHistory' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'BypassHistory'
	 */
	@Override
	public int getBypassHistoryState() {
		return BypassHistoryState;
	}

	/**
	 * Returns the 'BypassLockout' attribute value.
	 * @return the value of 'BypassLockout'
	 */
	@Override
	public int getBypassLockout() {
		populateAttributes(BypassLockoutState);
		return BypassLockout;
	}

	/**
	 * Returns the state of the 'BypassLockout' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'BypassLockout'
	 */
	@Override
	public int getBypassLockoutState() {
		return BypassLockoutState;
	}

	/**
	 * Returns the 'BypassInactivitySuspension' attribute value.
	 * @return the value of 'BypassInactivitySuspension'
	 */
	@Override
	public int getBypassInactivitySuspension() {
		populateAttributes(BypassInactivitySuspensionState);
		return BypassInactivitySuspension;
	}

	/**
	 * Returns the state of the 'BypassInactivitySuspension' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'BypassInactivitySuspension'
	 */
	@Override
	public int getBypassInactivitySuspensionState() {
		return BypassInactivitySuspensionState;
	}

	/**
	 * Returns the 'LockoutTimestamp' attribute value.
	 * @return the value of 'LockoutTimestamp'
	 */
	@Override
	public double getLockoutTimestamp() {
		populateAttributes(LockoutTimestampState);
		return LockoutTimestamp;
	}

	/**
	 * Returns the state of the 'LockoutTimestamp' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'LockoutTimestamp'
	 */
	@Override
	public int getLockoutTimestampState() {
		return LockoutTimestampState;
	}

	/**
	 * Returns the 'AccountExpirationDate' attribute value.
	 * @return the value of 'AccountExpirationDate'
	 */
	@Override
	public double getAccountExpirationDate() {
		populateAttributes(AccountExpirationDateState);
		return AccountExpirationDate;
	}

	/**
	 * Returns the state of the 'AccountExpirationDate' attribute.
	 * 0 Unloaded, 1 Updated, 2 Loaded
	 * @return the state (0,1,2) of 'AccountExpirationDate'
	 */
	@Override
	public int getAccountExpirationDateState() {
		return AccountExpirationDateState;
	}

	/**
	 * Sets the 'IsDisabled' attribute value
	 * @param inIsDisabled the new value for 'IsDisabled'
	 */
	@Override
	public void setIsDisabled(int inIsDisabled) {
		IsDisabled = inIsDisabled;
		// The plain setter always records the value as updated (1) and queues the object for
		// saving.
		setIsDisabledState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'IsDisabled' attribute with a state
	 * @param inIsDisabled the new value for 'IsDisabled'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setIsDisabled(int inIsDisabled, int state) {
		IsDisabled = inIsDisabled;
		setIsDisabledState(state);
		// Only odd states (bit 1 set, e.g. 1 or 3) mark the object as changed and queue it. State
		// 2 (loaded) and state 0 only store the value. This lets server loads through setAttrs
		// avoid producing spurious updates.
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'IsDisabled' attribute value
	 * @param inIsDisabled the new value for 'IsDisabled'
	 */
	@Override
	public void setIsDisabled(String inIsDisabled) {
		// A null or empty string stores 0. Any other text must parse as an int, or
		// Integer.parseInt throws NumberFormatException before the state changes.
		if ( inIsDisabled != null && inIsDisabled.length() > 0 )
			IsDisabled = Integer.parseInt(inIsDisabled);
		else IsDisabled = 0;
		setIsDisabledState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'IsDisabled' attribute with a state
	 * @param inIsDisabled the new value for 'IsDisabled'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setIsDisabled(String inIsDisabled, int state) {
		// Null or empty text stores 0. Non-numeric text throws NumberFormatException before the
		// state is touched.
		if ( inIsDisabled != null && inIsDisabled.length() > 0 )
			IsDisabled = Integer.parseInt(inIsDisabled);
		else IsDisabled = 0;
		setIsDisabledState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'IsDisabled' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setIsDisabledState(int state) {
		IsDisabledState = state;
	}

	/**
	 * Sets the 'PasswordHash' attribute value
	 * @param inPasswordHash the new value for 'PasswordHash'
	 */
	@Override
	public void setPasswordHash(String inPasswordHash) {
		// The string is stored as given, with no check against PasswordHashMaxLength and no null
		// substitution.
		PasswordHash = inPasswordHash;
		setPasswordHashState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'PasswordHash' attribute with a state
	 * @param inPasswordHash the new value for 'PasswordHash'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setPasswordHash(String inPasswordHash, int state) {
		PasswordHash = inPasswordHash;
		setPasswordHashState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'PasswordHash' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setPasswordHashState(int state) {
		PasswordHashState = state;
	}

	/**
	 * Sets the 'Salt' attribute value
	 * @param inSalt the new value for 'Salt'
	 */
	@Override
	public void setSalt(String inSalt) {
		// Stored as given. SaltMaxLength is reported separately but not applied here.
		Salt = inSalt;
		setSaltState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'Salt' attribute with a state
	 * @param inSalt the new value for 'Salt'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setSalt(String inSalt, int state) {
		Salt = inSalt;
		setSaltState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'Salt' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setSaltState(int state) {
		SaltState = state;
	}

	/**
	 * Sets the 'PasswordHashHistory' attribute value
	 * @param inPasswordHashHistory the new value for 'PasswordHashHistory'
	 */
	@Override
	public void setPasswordHashHistory(String inPasswordHashHistory) {
		PasswordHashHistory = inPasswordHashHistory;
		setPasswordHashHistoryState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'PasswordHashHistory' attribute with a state
	 * @param inPasswordHashHistory the new value for 'PasswordHashHistory'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setPasswordHashHistory(String inPasswordHashHistory, int state) {
		PasswordHashHistory = inPasswordHashHistory;
		setPasswordHashHistoryState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'PasswordHashHistory' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setPasswordHashHistoryState(int state) {
		PasswordHashHistoryState = state;
	}

	/**
	 * Sets the 'SaltHistory' attribute value
	 * @param inSaltHistory the new value for 'SaltHistory'
	 */
	@Override
	public void setSaltHistory(String inSaltHistory) {
		SaltHistory = inSaltHistory;
		setSaltHistoryState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'SaltHistory' attribute with a state
	 * @param inSaltHistory the new value for 'SaltHistory'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setSaltHistory(String inSaltHistory, int state) {
		SaltHistory = inSaltHistory;
		setSaltHistoryState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'SaltHistory' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setSaltHistoryState(int state) {
		SaltHistoryState = state;
	}

	/**
	 * Sets the 'LoginTimestamp' attribute value
	 * @param inLoginTimestamp the new value for 'LoginTimestamp'
	 */
	@Override
	public void setLoginTimestamp(double inLoginTimestamp) {
		LoginTimestamp = inLoginTimestamp;
		setLoginTimestampState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'LoginTimestamp' attribute with a state
	 * @param inLoginTimestamp the new value for 'LoginTimestamp'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setLoginTimestamp(double inLoginTimestamp, int state) {
		LoginTimestamp = inLoginTimestamp;
		setLoginTimestampState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'LoginTimestamp' attribute value
	 * @param inLoginTimestamp the new value for 'LoginTimestamp'
	 */
	@Override
	public void setLoginTimestamp(String inLoginTimestamp) {
		// A null or empty string stores 0.0. Other text must parse as a double, or
		// Double.parseDouble throws NumberFormatException.
		if ( inLoginTimestamp != null && inLoginTimestamp.length() > 0 )
			LoginTimestamp = Double.parseDouble(inLoginTimestamp);
		else LoginTimestamp = 0.0;
		setLoginTimestampState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'LoginTimestamp' attribute with a state
	 * @param inLoginTimestamp the new value for 'LoginTimestamp'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setLoginTimestamp(String inLoginTimestamp, int state) {
		if ( inLoginTimestamp != null && inLoginTimestamp.length() > 0 )
			LoginTimestamp = Double.parseDouble(inLoginTimestamp);
		else LoginTimestamp = 0.0;
		setLoginTimestampState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'LoginTimestamp' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setLoginTimestampState(int state) {
		LoginTimestampState = state;
	}

	/**
	 * Sets the 'FailureCount' attribute value
	 * @param inFailureCount the new value for 'FailureCount'
	 */
	@Override
	public void setFailureCount(int inFailureCount) {
		FailureCount = inFailureCount;
		setFailureCountState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'FailureCount' attribute with a state
	 * @param inFailureCount the new value for 'FailureCount'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setFailureCount(int inFailureCount, int state) {
		FailureCount = inFailureCount;
		setFailureCountState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'FailureCount' attribute value
	 * @param inFailureCount the new value for 'FailureCount'
	 */
	@Override
	public void setFailureCount(String inFailureCount) {
		if ( inFailureCount != null && inFailureCount.length() > 0 )
			FailureCount = Integer.parseInt(inFailureCount);
		else FailureCount = 0;
		setFailureCountState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'FailureCount' attribute with a state
	 * @param inFailureCount the new value for 'FailureCount'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setFailureCount(String inFailureCount, int state) {
		if ( inFailureCount != null && inFailureCount.length() > 0 )
			FailureCount = Integer.parseInt(inFailureCount);
		else FailureCount = 0;
		setFailureCountState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'FailureCount' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setFailureCountState(int state) {
		FailureCountState = state;
	}

	/**
	 * Sets the 'UseStdExpirationDays' attribute value
	 * @param inUseStdExpirationDays the new value for 'UseStdExpirationDays'
	 */
	@Override
	public void setUseStdExpirationDays(int inUseStdExpirationDays) {
		UseStdExpirationDays = inUseStdExpirationDays;
		setUseStdExpirationDaysState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'UseStdExpirationDays' attribute with a state
	 * @param inUseStdExpirationDays the new value for 'UseStdExpirationDays'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setUseStdExpirationDays(int inUseStdExpirationDays, int state) {
		UseStdExpirationDays = inUseStdExpirationDays;
		setUseStdExpirationDaysState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'UseStdExpirationDays' attribute value
	 * @param inUseStdExpirationDays the new value for 'UseStdExpirationDays'
	 */
	@Override
	public void setUseStdExpirationDays(String inUseStdExpirationDays) {
		// Empty or null text stores 0, not the field's initial default of 1.
		if ( inUseStdExpirationDays != null && inUseStdExpirationDays.length() > 0 )
			UseStdExpirationDays = Integer.parseInt(inUseStdExpirationDays);
		else UseStdExpirationDays = 0;
		setUseStdExpirationDaysState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'UseStdExpirationDays' attribute with a state
	 * @param inUseStdExpirationDays the new value for 'UseStdExpirationDays'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setUseStdExpirationDays(String inUseStdExpirationDays, int state) {
		// Empty or null text stores 0, not the initial default of 1. Unparsable text throws before
		// the state is set.
		if ( inUseStdExpirationDays != null && inUseStdExpirationDays.length() > 0 )
			UseStdExpirationDays = Integer.parseInt(inUseStdExpirationDays);
		else UseStdExpirationDays = 0;
		setUseStdExpirationDaysState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'UseStdExpirationDays' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setUseStdExpirationDaysState(int state) {
		UseStdExpirationDaysState = state;
	}

	/**
	 * Sets the 'ExpirationDays' attribute value
	 * @param inExpirationDays the new value for 'ExpirationDays'
	 */
	@Override
	public void setExpirationDays(int inExpirationDays) {
		ExpirationDays = inExpirationDays;
		setExpirationDaysState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'ExpirationDays' attribute with a state
	 * @param inExpirationDays the new value for 'ExpirationDays'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setExpirationDays(int inExpirationDays, int state) {
		ExpirationDays = inExpirationDays;
		setExpirationDaysState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'ExpirationDays' attribute value
	 * @param inExpirationDays the new value for 'ExpirationDays'
	 */
	@Override
	public void setExpirationDays(String inExpirationDays) {
		if ( inExpirationDays != null && inExpirationDays.length() > 0 )
			ExpirationDays = Integer.parseInt(inExpirationDays);
		else ExpirationDays = 0;
		setExpirationDaysState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'ExpirationDays' attribute with a state
	 * @param inExpirationDays the new value for 'ExpirationDays'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setExpirationDays(String inExpirationDays, int state) {
		if ( inExpirationDays != null && inExpirationDays.length() > 0 )
			ExpirationDays = Integer.parseInt(inExpirationDays);
		else ExpirationDays = 0;
		setExpirationDaysState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'ExpirationDays' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setExpirationDaysState(int state) {
		ExpirationDaysState = state;
	}

	/**
	 * Sets the 'PasswordTimestamp' attribute value
	 * @param inPasswordTimestamp the new value for 'PasswordTimestamp'
	 */
	@Override
	public void setPasswordTimestamp(double inPasswordTimestamp) {
		PasswordTimestamp = inPasswordTimestamp;
		setPasswordTimestampState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'PasswordTimestamp' attribute with a state
	 * @param inPasswordTimestamp the new value for 'PasswordTimestamp'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setPasswordTimestamp(double inPasswordTimestamp, int state) {
		PasswordTimestamp = inPasswordTimestamp;
		setPasswordTimestampState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'PasswordTimestamp' attribute value
	 * @param inPasswordTimestamp the new value for 'PasswordTimestamp'
	 */
	@Override
	public void setPasswordTimestamp(String inPasswordTimestamp) {
		if ( inPasswordTimestamp != null && inPasswordTimestamp.length() > 0 )
			PasswordTimestamp = Double.parseDouble(inPasswordTimestamp);
		else PasswordTimestamp = 0.0;
		setPasswordTimestampState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'PasswordTimestamp' attribute with a state
	 * @param inPasswordTimestamp the new value for 'PasswordTimestamp'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setPasswordTimestamp(String inPasswordTimestamp, int state) {
		if ( inPasswordTimestamp != null && inPasswordTimestamp.length() > 0 )
			PasswordTimestamp = Double.parseDouble(inPasswordTimestamp);
		else PasswordTimestamp = 0.0;
		setPasswordTimestampState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'PasswordTimestamp' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setPasswordTimestampState(int state) {
		PasswordTimestampState = state;
	}

	/**
	 * Sets the 'BypassStrength' attribute value
	 * @param inBypassStrength the new value for 'BypassStrength'
	 */
	@Override
	public void setBypassStrength(int inBypassStrength) {
		BypassStrength = inBypassStrength;
		setBypassStrengthState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassStrength' attribute with a state
	 * @param inBypassStrength the new value for 'BypassStrength'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassStrength(int inBypassStrength, int state) {
		BypassStrength = inBypassStrength;
		setBypassStrengthState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'BypassStrength' attribute value
	 * @param inBypassStrength the new value for 'BypassStrength'
	 */
	@Override
	public void setBypassStrength(String inBypassStrength) {
		if ( inBypassStrength != null && inBypassStrength.length() > 0 )
			BypassStrength = Integer.parseInt(inBypassStrength);
		else BypassStrength = 0;
		setBypassStrengthState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassStrength' attribute with a state
	 * @param inBypassStrength the new value for 'BypassStrength'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassStrength(String inBypassStrength, int state) {
		if ( inBypassStrength != null && inBypassStrength.length() > 0 )
			BypassStrength = Integer.parseInt(inBypassStrength);
		else BypassStrength = 0;
		setBypassStrengthState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'BypassStrength' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassStrengthState(int state) {
		BypassStrengthState = state;
	}

	/**
	 * Sets the 'BypassHistory' attribute value
	 * @param inBypassHistory the new value for 'BypassHistory'
	 */
	@Override
	public void setBypassHistory(int inBypassHistory) {
		BypassHistory = inBypassHistory;
		setBypassHistoryState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassHistory' attribute with a state
	 * @param inBypassHistory the new value for 'BypassHistory'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassHistory(int inBypassHistory, int state) {
		BypassHistory = inBypassHistory;
		setBypassHistoryState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'BypassHistory' attribute value
	 * @param inBypassHistory the new value for 'BypassHistory'
	 */
	@Override
	public void setBypassHistory(String inBypassHistory) {
		if ( inBypassHistory != null && inBypassHistory.length() > 0 )
			BypassHistory = Integer.parseInt(inBypassHistory);
		else BypassHistory = 0;
		setBypassHistoryState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassHistory' attribute with a state
	 * @param inBypassHistory the new value for 'BypassHistory'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassHistory(String inBypassHistory, int state) {
		if ( inBypassHistory != null && inBypassHistory.length() > 0 )
			BypassHistory = Integer.parseInt(inBypassHistory);
		else BypassHistory = 0;
		setBypassHistoryState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'BypassHistory' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassHistoryState(int state) {
		BypassHistoryState = state;
	}

	/**
	 * Sets the 'BypassLockout' attribute value
	 * @param inBypassLockout the new value for 'BypassLockout'
	 */
	@Override
	public void setBypassLockout(int inBypassLockout) {
		BypassLockout = inBypassLockout;
		setBypassLockoutState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassLockout' attribute with a state
	 * @param inBypassLockout the new value for 'BypassLockout'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassLockout(int inBypassLockout, int state) {
		BypassLockout = inBypassLockout;
		setBypassLockoutState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'BypassLockout' attribute value
	 * @param inBypassLockout the new value for 'BypassLockout'
	 */
	@Override
	public void setBypassLockout(String inBypassLockout) {
		if ( inBypassLockout != null && inBypassLockout.length() > 0 )
			BypassLockout = Integer.parseInt(inBypassLockout);
		else BypassLockout = 0;
		setBypassLockoutState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassLockout' attribute with a state
	 * @param inBypassLockout the new value for 'BypassLockout'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassLockout(String inBypassLockout, int state) {
		if ( inBypassLockout != null && inBypassLockout.length() > 0 )
			BypassLockout = Integer.parseInt(inBypassLockout);
		else BypassLockout = 0;
		setBypassLockoutState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'BypassLockout' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassLockoutState(int state) {
		BypassLockoutState = state;
	}

	/**
	 * Sets the 'BypassInactivitySuspension' attribute value
	 * @param inBypassInactivitySuspension the new value for 'BypassInactivitySuspension'
	 */
	@Override
	public void setBypassInactivitySuspension(int inBypassInactivitySuspension) {
		BypassInactivitySuspension = inBypassInactivitySuspension;
		setBypassInactivitySuspensionState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassInactivitySuspension' attribute with a state
	 * @param inBypassInactivitySuspension the new value for 'BypassInactivitySuspension'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassInactivitySuspension(int inBypassInactivitySuspension, int state) {
		BypassInactivitySuspension = inBypassInactivitySuspension;
		setBypassInactivitySuspensionState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'BypassInactivitySuspension' attribute value
	 * @param inBypassInactivitySuspension the new value for 'BypassInactivitySuspension'
	 */
	@Override
	public void setBypassInactivitySuspension(String inBypassInactivitySuspension) {
		if ( inBypassInactivitySuspension != null && inBypassInactivitySuspension.length() > 0 )
			BypassInactivitySuspension = Integer.parseInt(inBypassInactivitySuspension);
		else BypassInactivitySuspension = 0;
		setBypassInactivitySuspensionState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'BypassInactivitySuspension' attribute with a state
	 * @param inBypassInactivitySuspension the new value for 'BypassInactivitySuspension'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassInactivitySuspension(String inBypassInactivitySuspension, int state) {
		if ( inBypassInactivitySuspension != null && inBypassInactivitySuspension.length() > 0 )
			BypassInactivitySuspension = Integer.parseInt(inBypassInactivitySuspension);
		else BypassInactivitySuspension = 0;
		setBypassInactivitySuspensionState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'BypassInactivitySuspension' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setBypassInactivitySuspensionState(int state) {
		BypassInactivitySuspensionState = state;
	}

	/**
	 * Sets the 'LockoutTimestamp' attribute value
	 * @param inLockoutTimestamp the new value for 'LockoutTimestamp'
	 */
	@Override
	public void setLockoutTimestamp(double inLockoutTimestamp) {
		LockoutTimestamp = inLockoutTimestamp;
		setLockoutTimestampState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'LockoutTimestamp' attribute with a state
	 * @param inLockoutTimestamp the new value for 'LockoutTimestamp'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setLockoutTimestamp(double inLockoutTimestamp, int state) {
		LockoutTimestamp = inLockoutTimestamp;
		setLockoutTimestampState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'LockoutTimestamp' attribute value
	 * @param inLockoutTimestamp the new value for 'LockoutTimestamp'
	 */
	@Override
	public void setLockoutTimestamp(String inLockoutTimestamp) {
		if ( inLockoutTimestamp != null && inLockoutTimestamp.length() > 0 )
			LockoutTimestamp = Double.parseDouble(inLockoutTimestamp);
		else LockoutTimestamp = 0.0;
		setLockoutTimestampState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'LockoutTimestamp' attribute with a state
	 * @param inLockoutTimestamp the new value for 'LockoutTimestamp'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setLockoutTimestamp(String inLockoutTimestamp, int state) {
		if ( inLockoutTimestamp != null && inLockoutTimestamp.length() > 0 )
			LockoutTimestamp = Double.parseDouble(inLockoutTimestamp);
		else LockoutTimestamp = 0.0;
		setLockoutTimestampState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'LockoutTimestamp' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setLockoutTimestampState(int state) {
		LockoutTimestampState = state;
	}

	/**
	 * Sets the 'AccountExpirationDate' attribute value
	 * @param inAccountExpirationDate the new value for 'AccountExpirationDate'
	 */
	@Override
	public void setAccountExpirationDate(double inAccountExpirationDate) {
		AccountExpirationDate = inAccountExpirationDate;
		setAccountExpirationDateState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'AccountExpirationDate' attribute with a state
	 * @param inAccountExpirationDate the new value for 'AccountExpirationDate'
	 *  @param int state  0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setAccountExpirationDate(double inAccountExpirationDate, int state) {
		AccountExpirationDate = inAccountExpirationDate;
		setAccountExpirationDateState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the 'AccountExpirationDate' attribute value
	 * @param inAccountExpirationDate the new value for 'AccountExpirationDate'
	 */
	@Override
	public void setAccountExpirationDate(String inAccountExpirationDate) {
		if ( inAccountExpirationDate != null && inAccountExpirationDate.length() > 0 )
			AccountExpirationDate = Double.parseDouble(inAccountExpirationDate);
		else AccountExpirationDate = 0.0;
		setAccountExpirationDateState(1);
		setState(1);
		addElementToChangeList(this);
	}

	/**
	 * Sets the 'AccountExpirationDate' attribute with a state
	 * @param inAccountExpirationDate the new value for 'AccountExpirationDate'
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setAccountExpirationDate(String inAccountExpirationDate, int state) {
		if ( inAccountExpirationDate != null && inAccountExpirationDate.length() > 0 )
			AccountExpirationDate = Double.parseDouble(inAccountExpirationDate);
		else AccountExpirationDate = 0.0;
		setAccountExpirationDateState(state);
		if ( (state & 1) > 0 )
		{
			setState(1);
			addElementToChangeList(this);
		}
	}

	/**
	 * Sets the state for the 'AccountExpirationDate' attribute
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setAccountExpirationDateState(int state) {
		AccountExpirationDateState = state;
	}

	/**
	 * Returns the 'ForIdentity' association list.
	 * @return the 'ForIdentity' association list
	 * @throws <code>MdException</code>
	 */
	@Override
	public AssociationList getForIdentitys() throws MdException {
		// Lazy fetch: the first call loads from the server. Later calls reuse the cached list
		// unless it asks to go back to the server.
		if ( ForIdentitys == null ) {
			// The properties string "110110" and type "ForIdentity-InternalLoginInfo" are repeated
			// in every accessor, so all uses must change together.
			ForIdentitys = getAssociatedObjects("ForIdentity-InternalLoginInfo", "ForIdentity", true, "110110", this);
		} else if ( ForIdentitys.isGoToServerForAssoc() ) {
			// Keeps the local list so its unsaved additions and deletions survive the reload from
			// the server.
			AssociationList tempList = ForIdentitys;
			ForIdentitys = getAssociatedObjects("ForIdentity-InternalLoginInfo", "ForIdentity", true, "110110", this);
			// Walks the server list from its last item to its first, inserting each at index 0, so
			// the server items end up at the front of tempList in server order. Example: server
			// [A,B] with local [C] gives [A,B,C]. Items already held locally are moved rather than
			// duplicated. Items whose FQID is in the local deleted set are not re-added. Purely
			// local additions stay after the server items.
			for ( int i=ForIdentitys.size()-1; i >=0 ; i-- ) {
				CMetadata lObject = (CMetadata)ForIdentitys.get(i);
				if ( tempList.contains(lObject) ) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				} else if ( (tempList.getDeletedItems() == null) 
					     || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			// The merged local list, not the fresh server list, becomes the association. This
			// keeps local edits and the list's existing identity.
			ForIdentitys = tempList;
			// Resets the merged list's state with flag 32 after the reload. The same value is used
			// in getForIdentity, so keep the two in step.
			ForIdentitys.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// A list that arrived without an association type is stamped with this association's type,
		// pred flag, parent and properties. Without this it could not be saved against this
		// object.
		if ( ForIdentitys.getAssociationType() == null ) {
			ForIdentitys.setAssociationType("ForIdentity-InternalLoginInfo");
			ForIdentitys.setIsPredAssoc(true);
			ForIdentitys.setParent(this);
			ForIdentitys.setProperties("110110");
		}
		return ForIdentitys;
	}

	/**
	 * Returns the singular 'ForIdentity' association object.
	 * If more than the singular object populates the association then just the first object is returned.
	 * @return the 'ForIdentity' Identity object
	 * @throws <code>MdException</code>
	 */
	@Override
	public Identity getForIdentity() throws MdException {
		if ( ForIdentitys == null ) {
			ForIdentitys = getAssociatedObjects("ForIdentity-InternalLoginInfo", "ForIdentity", true, "110110", this);
		} else if ( ForIdentitys.isGoToServerForAssoc() ) {
			AssociationList tempList = ForIdentitys;
			ForIdentitys = getAssociatedObjects("ForIdentity-InternalLoginInfo", "ForIdentity", true, "110110", this);
			// Same backward merge as in getForIdentitys(). Server items are moved to the front in
			// server order, locally deleted FQIDs are skipped, and local-only items remain at the
			// end.
			for ( int i=ForIdentitys.size()-1; i >=0 ; i-- ) {
				CMetadata lObject = (CMetadata)ForIdentitys.get(i);
				if ( tempList.contains(lObject) ) {
					tempList.removeElement(lObject, false);
					tempList.insertElementAt(lObject, 0, false);
				} else if ( (tempList.getDeletedItems() == null) 
					     || !tempList.getDeletedItems().contains(lObject.getFQID()) ) {
					tempList.insertElementAt(lObject, 0, false);
				}
			}
			ForIdentitys = tempList;
			ForIdentitys.resetState(AssociationList.STATE_GO_TO_SERVER);
		}
		// Guards the stamping step; ForIdentitys can only be null here if the server fetch
		// returned null.
		if ( (ForIdentitys != null) && (ForIdentitys.getAssociationType() == null) ) {
			ForIdentitys.setAssociationType("ForIdentity-InternalLoginInfo");
			ForIdentitys.setIsPredAssoc(true);
			ForIdentitys.setParent(this);
			ForIdentitys.setProperties("110110");
		}

		// An empty association yields null rather than an exception. When there are several
		// entries, only the first is returned.
		if ( ForIdentitys.size() == 0 ) return null;
		return (Identity)ForIdentitys.get(0);
	}

	/**
	 * Returns the 'ForIdentity' association list, creating an empty one if none exists,
	 * or loading it from the server when requested.
	 * @return the 'ForIdentity' association list
	 * @param fGoToServer <code>boolean</code> to load the association from the server immediately. 
	 * @throws <code>MdException</code>
	 */
	@Override
	public AssociationList getForIdentitys(boolean fGoToServer) throws MdException {
		// With true, the list is always refetched from the server and any local list is replaced.
		// With false, an existing list is returned untouched, and a missing one becomes an empty
		// list without any server call.
		if ( fGoToServer ) {
			ForIdentitys = getAssociatedObjects("ForIdentity-InternalLoginInfo", "ForIdentity", true, "110110", this);
		} else if ( ForIdentitys == null ) {
			// Built with the same type, name, pred flag and properties string as the server fetch,
			// so later saves treat it the same way.
			ForIdentitys = new AssociationList("ForIdentity-InternalLoginInfo", "ForIdentity", true, "110110", this);
		}
		if ( (ForIdentitys != null) && (ForIdentitys.getAssociationType() == null) ) {
			ForIdentitys.setAssociationType("ForIdentity-InternalLoginInfo");
			ForIdentitys.setIsPredAssoc(true);
			ForIdentitys.setParent(this);
			ForIdentitys.setProperties("110110");
		}
		return ForIdentitys;
	}

	/**
	 * Populates the 'ForIdentity' association list.
	 * @param list the new 'ForIdentity' association list
	 */
	@Override
	public void setForIdentitys(AssociationList list) {
		// The list is stored even when null. The stamping and change marking below only apply to a
		// non-null list.
		ForIdentitys = list;
		if ( ForIdentitys != null ) {
			if ( ForIdentitys.getAssociationType() == null ) {
				ForIdentitys.setAssociationType("ForIdentity-InternalLoginInfo");
				ForIdentitys.setIsPredAssoc(true);
				ForIdentitys.setParent(this);
				ForIdentitys.setProperties("110110");
				// The opposite side is updated only when the list arrives without an association
				// type. A list that already has a type is stored as is.
				ForIdentitys.updateOppositeSideAssn();
			}
			// The object is marked changed only when the list's state is nonzero and even (e.g.
			// 2). A list in state 0, or with bit 1 set, does not queue this object here.
			if ( (ForIdentitys.getState() & 1) <= 0 && ForIdentitys.getState() != 0)
			{
				setState(1);
				addElementToChangeList(this);
			}
		}
	}

	/**
	 * Populates the 'ForIdentity' association list with a state.
	 * @param list the new 'ForIdentity' association list
	 * @param int state 0 unloaded/null, 1 updated, 2 loaded
	 */
	@Override
	public void setForIdentitys(AssociationList list, int state) {
		ForIdentitys = list;
		if ( (ForIdentitys != null) && (ForIdentitys.getAssociationType() == null) ) {
			ForIdentitys.setAssociationType("ForIdentity-InternalLoginInfo");
			ForIdentitys.setIsPredAssoc(true);
			ForIdentitys.setParent(this);
			ForIdentitys.setProperties("110110");
			// As in setForIdentitys(list), the opposite-side update happens only for a list that
			// arrived without an association type.
			ForIdentitys.updateOppositeSideAssn();
		}
		// Any state other than 1, including 0 and 2, marks this object changed and queues it. The
		// list always ends up carrying the given state.
		if ( state != 1 )
		{
			setState(1);
			addElementToChangeList(this);
			if ( ForIdentitys != null ) ForIdentitys.setState(state);
		}
		if ( ForIdentitys != null ) ForIdentitys.setState(state);
	}

	/**
	 * Sets the 'ForIdentity' association to the supplied singular object, replacing a single existing entry.
	 * @param inObject the single <code>Identity</code> object to associate
	 */
	@Override
	public void setForIdentity(Identity inObject) {
		if ( ForIdentitys == null )
			ForIdentitys = new AssociationList("ForIdentity-InternalLoginInfo", "ForIdentity", true, "110110", this);
		// A single existing entry is removed first, so the given Identity replaces it at index 0.
		// With two or more entries, none is removed before the set.
		if ( ForIdentitys.size() == 1 )
			ForIdentitys.removeElementAt(0);
		ForIdentitys.set(0, inObject);
		// Keeps the Identity side of the association in step with this change before the object is
		// queued as changed.
		ForIdentitys.updateOppositeSideAssn();
		setState(1);
		addElementToChangeList(this);
	}
}
