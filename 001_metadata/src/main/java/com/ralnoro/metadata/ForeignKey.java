/*
 * A deprecated Key subtype with no attributes of its own and three associations: its key
 * associations, a partner unique key and a table. The partner key and table links each have a list
 * form and a single-object form, typed as UniqueKey and DataTable. KeyAssociations is a list only.
 * List getters have getRepositoryObj overloads, and list setters take an optional state.
 */
package com.ralnoro.metadata;

/**************************************************************
 * ForeignKey interface
 **************************************************************/
@Deprecated
public interface ForeignKey extends Key {
	public static final String ASSOCIATION_KEYASSOCIATIONS_NAME = "KeyAssociations";
	public static final String ASSOCIATION_PARTNERUNIQUEKEY_NAME = "PartnerUniqueKey";
	public static final String ASSOCIATION_TABLE_NAME = "Table";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public AssociationList getKeyAssociations() throws MdException;
	public AssociationList getPartnerUniqueKeys() throws MdException;
	public UniqueKey getPartnerUniqueKey() throws MdException;
	public AssociationList getTables() throws MdException;
	/**
	 * getTable returns the single DataTable view of the Table link.
	 */
	public DataTable getTable() throws MdException;

	public AssociationList getKeyAssociations(boolean getRepositoryObj) throws MdException;
	public AssociationList getPartnerUniqueKeys(boolean getRepositoryObj) throws MdException;
	public AssociationList getTables(boolean getRepositoryObj) throws MdException;

	public void setKeyAssociations(AssociationList dataValue);
	public void setKeyAssociations(AssociationList dataValue, int dataState);
	public void setPartnerUniqueKeys(AssociationList dataValue);
	public void setPartnerUniqueKeys(AssociationList dataValue, int dataState);
	public void setPartnerUniqueKey(UniqueKey dataValue);
	public void setTables(AssociationList dataValue);
	public void setTables(AssociationList dataValue, int dataState);
	public void setTable(DataTable dataValue);
}
