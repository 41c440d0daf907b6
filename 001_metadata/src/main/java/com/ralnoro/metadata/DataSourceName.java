/*
 * Declares a data source that is also a RelationalSchema. It adds two string attributes,
 * LogicalName and Driver, and four associations. Child and parent data sources are list-only. The
 * connection and default-login links also have single-object accessors typed as Connection and
 * Login. Association getters declare MdException, and setters declare no checked exceptions.
 */
package com.ralnoro.metadata;

/**
 * Because it extends RelationalSchema, a DataSourceName is a valid value for
 * DataTable.getTablePackage and setTablePackage.
 */
@Deprecated
public interface DataSourceName extends RelationalSchema {
  public static final String ATTRIBUTE_LOGICALNAME_NAME = "LogicalName";
  public static final String ATTRIBUTE_DRIVER_NAME = "Driver";

  public static final String ASSOCIATION_CHILDDATASOURCES_NAME = "ChildDataSources";
  public static final String ASSOCIATION_DATASOURCECONNECTION_NAME = "DataSourceConnection";
  public static final String ASSOCIATION_DEFAULTLOGIN_NAME = "DefaultLogin";
  public static final String ASSOCIATION_PARENTDATASOURCES_NAME = "ParentDataSources";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract String getLogicalName();

  public abstract int getLogicalNameState();

  public abstract int getLogicalNameMaxLength();

  public abstract String getDriver();

  public abstract int getDriverState();

  public abstract int getDriverMaxLength();

  /**
   * ChildDataSources and ParentDataSources are separate lists. Nothing here ties one to the other,
   * and neither has a single-object form.
   */
  public abstract AssociationList getChildDataSources() throws MdException;

  public abstract AssociationList getDataSourceConnections() throws MdException;

  /**
   * Connection resolves to a type in com.ralnoro.metadata, not java.sql.Connection, because this
   * file has no imports.
   */
  public abstract Connection getDataSourceConnection() throws MdException;

  public abstract AssociationList getDefaultLogins() throws MdException;

  public abstract Login getDefaultLogin() throws MdException;

  public abstract AssociationList getParentDataSources() throws MdException;

  /**
   * Each of the four associations also has a boolean-taking getter that declares MdException.
   */
  public abstract AssociationList getChildDataSources(boolean flag)
      throws MdException;

  public abstract AssociationList getDataSourceConnections(
      boolean flag) throws MdException;

  public abstract AssociationList getDefaultLogins(boolean flag)
      throws MdException;

  public abstract AssociationList getParentDataSources(boolean flag)
      throws MdException;

  public abstract void setLogicalName(String value);

  public abstract void setLogicalName(String value, int state);

  public abstract void setLogicalNameState(int state);

  public abstract void setDriver(String value);

  public abstract void setDriver(String value, int state);

  public abstract void setDriverState(int state);

  public abstract void setChildDataSources(AssociationList list);

  public abstract void setChildDataSources(AssociationList list,
      int state);

  public abstract void setDataSourceConnections(
      AssociationList list);

  public abstract void setDataSourceConnections(
      AssociationList list, int state);

  /**
   * The single-object setters for the connection and the default login take no state, unlike the
   * list setters beside them.
   */
  public abstract void setDataSourceConnection(Connection connection);

  public abstract void setDefaultLogins(AssociationList list);

  public abstract void setDefaultLogins(AssociationList list,
      int state);

  public abstract void setDefaultLogin(Login login);

  public abstract void setParentDataSources(
      AssociationList list);

  public abstract void setParentDataSources(
      AssociationList list, int state);
}
