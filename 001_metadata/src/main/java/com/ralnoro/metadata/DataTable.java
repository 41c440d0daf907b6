/*
 * Declares accessors for a table record: a string TableName, a double NumRows and seven
 * associations covering columns, keys, roles, hierarchies, table collections and the owning
 * package. TablePackage is the only association with a single-object form. Because that form is
 * typed as RelationalSchema, DataSourceName and DatabaseSchema can both own a table. Each
 * association has a no-argument getter and a boolean-taking getter, both declaring MdException.
 */
package com.ralnoro.metadata;

@Deprecated
public interface DataTable extends Classifier {
  public static final String ATTRIBUTE_TABLENAME_NAME = "TableName";
  /**
   * NumRows is a double, so counts above int's 2147483647 limit still fit, exactly up to 2^53.
   * Being non-string, it has no max-length getter.
   */
  public static final String ATTRIBUTE_NUMROWS_NAME = "NumRows";

  public static final String ASSOCIATION_COLUMNHIERARCHIES_NAME = "ColumnHierarchies";
  public static final String ASSOCIATION_COLUMNS_NAME = "Columns";
  public static final String ASSOCIATION_FOREIGNKEYS_NAME = "ForeignKeys";
  public static final String ASSOCIATION_TABLEPACKAGE_NAME = "TablePackage";
  public static final String ASSOCIATION_UNIQUEKEYS_NAME = "UniqueKeys";
  public static final String ASSOCIATION_ROLES_NAME = "Roles";
  /**
   * The same string "TableCollections" is declared in DeployedDataPackage, so the name alone does
   * not tell which type holds the association.
   */
  public static final String ASSOCIATION_TABLECOLLECTIONS_NAME = "TableCollections";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract String getTableName();

  public abstract int getTableNameState();

  public abstract int getTableNameMaxLength();

  public abstract double getNumRows();

  public abstract int getNumRowsState();

  public abstract AssociationList getColumnHierarchies() throws MdException;

  public abstract AssociationList getColumns() throws MdException;

  public abstract AssociationList getForeignKeys() throws MdException;

  public abstract AssociationList getTablePackages() throws MdException;

  /**
   * Returns any RelationalSchema implementation, so callers needing subtype members must check the
   * runtime type first.
   */
  public abstract RelationalSchema getTablePackage() throws MdException;

  public abstract AssociationList getUniqueKeys() throws MdException;

  public abstract AssociationList getRoles() throws MdException;

  public abstract AssociationList getTableCollections() throws MdException;

  public abstract AssociationList getColumnHierarchies(boolean flag)
      throws MdException;

  public abstract AssociationList getColumns(boolean flag)
      throws MdException;

  public abstract AssociationList getForeignKeys(boolean flag)
      throws MdException;

  public abstract AssociationList getTablePackages(boolean flag)
      throws MdException;

  public abstract AssociationList getUniqueKeys(boolean flag)
      throws MdException;

  public abstract AssociationList getRoles(boolean flag)
      throws MdException;

  public abstract AssociationList getTableCollections(boolean flag)
      throws MdException;

  public abstract void setTableName(String value);

  public abstract void setTableName(String value, int state);

  public abstract void setTableNameState(int state);

  /**
   * NumRows can be set from a double or a String, each with an optional state. The String form
   * leaves parsing to the implementation.
   */
  public abstract void setNumRows(double value);

  public abstract void setNumRows(double value, int state);

  public abstract void setNumRows(String value);

  public abstract void setNumRows(String value, int state);

  public abstract void setNumRowsState(int state);

  public abstract void setColumnHierarchies(
      AssociationList list);

  public abstract void setColumnHierarchies(
      AssociationList list, int state);

  public abstract void setColumns(AssociationList list);

  public abstract void setColumns(AssociationList list,
      int state);

  public abstract void setForeignKeys(AssociationList list);

  public abstract void setForeignKeys(AssociationList list,
      int state);

  public abstract void setTablePackages(AssociationList list);

  public abstract void setTablePackages(AssociationList list,
      int state);

  /**
   * The single-object setter has no state overload, unlike setTablePackages.
   */
  public abstract void setTablePackage(RelationalSchema schema);

  public abstract void setUniqueKeys(AssociationList list);

  public abstract void setUniqueKeys(AssociationList list,
      int state);

  public abstract void setRoles(AssociationList list);

  public abstract void setRoles(AssociationList list,
      int state);

  public abstract void setTableCollections(
      AssociationList list);

  public abstract void setTableCollections(
      AssociationList list, int state);
}
