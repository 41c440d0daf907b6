/*
 * Declares a catalog that is a DeployedDataPackage with one extra association, Schemas. It is read
 * as a list with or without a boolean flag and set with or without a state.
 */
package com.ralnoro.metadata;

@Deprecated
public interface DatabaseCatalog extends DeployedDataPackage {
  public static final String ASSOCIATION_SCHEMAS_NAME = "Schemas";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract AssociationList getSchemas() throws MdException;

  public abstract AssociationList getSchemas(boolean flag)
      throws MdException;

  public abstract void setSchemas(AssociationList list);

  public abstract void setSchemas(AssociationList list,
      int state);
}
