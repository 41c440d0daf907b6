/*
 * Declares the contract for a relational schema linked to tables and to one schema package.
 * SchemaPackage is typed as DatabaseCatalog in its single-object getter and setter, while the
 * Tables list is read and written only as an AssociationList.
 */
package com.ralnoro.metadata;

@Deprecated
public interface RelationalSchema extends DeployedDataPackage {

	String ASSOCIATION_SCHEMAPACKAGE_NAME = "SchemaPackage";

	String ASSOCIATION_TABLES_NAME = "Tables";

	void initializeRequiredObjects();

	void initializePredObjects();

	AssociationList getSchemaPackages() throws MdException;

	DatabaseCatalog getSchemaPackage() throws MdException;

	AssociationList getTables() throws MdException;

	AssociationList getSchemaPackages(boolean inAllContexts)
			throws MdException;

	AssociationList getTables(boolean inAllContexts) throws MdException;

	void setSchemaPackages(AssociationList value);

	void setSchemaPackages(AssociationList value, int state);

	void setSchemaPackage(DatabaseCatalog value);

	void setTables(AssociationList value);

	void setTables(AssociationList value, int state);
}
