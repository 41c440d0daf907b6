/*
 * Declares accessors for a deployed data package with six list associations and no attributes of
 * its own. AliasFor is the one link with a single-object form, and it returns a
 * DeployedDataPackage. So a package can refer to another package, including subtypes such as
 * DatabaseCatalog. Getters declare MdException and have boolean-taking overloads. Setters take a
 * list with or without a state.
 */
package com.ralnoro.metadata;

@Deprecated
public interface DeployedDataPackage extends PrimaryType {
  /**
   * Aliases and AliasFor are declared as separate associations, and nothing in this interface
   * links one to the other.
   */
  public static final String ASSOCIATION_ALIASES_NAME = "Aliases";
  public static final String ASSOCIATION_DEPLOYEDCOMPONENTS_NAME = "DeployedComponents";
  public static final String ASSOCIATION_USEDBYPACKAGES_NAME = "UsedByPackages";
  public static final String ASSOCIATION_ALIASFOR_NAME = "AliasFor";
  public static final String ASSOCIATION_TABLECOLLECTIONS_NAME = "TableCollections";
  public static final String ASSOCIATION_USINGPACKAGES_NAME = "UsingPackages";

  public abstract void initializeRequiredObjects();

  public abstract void initializePredObjects();

  public abstract AssociationList getAliases() throws MdException;

  public abstract AssociationList getDeployedComponents() throws MdException;

  public abstract AssociationList getUsedByPackages() throws MdException;

  public abstract AssociationList getAliasFors() throws MdException;

  /**
   * May return a DatabaseCatalog or any other subtype, since only the DeployedDataPackage
   * supertype is promised.
   */
  public abstract DeployedDataPackage getAliasFor() throws MdException;

  public abstract AssociationList getTableCollections() throws MdException;

  public abstract AssociationList getUsingPackages() throws MdException;

  public abstract AssociationList getAliases(boolean flag)
      throws MdException;

  public abstract AssociationList getDeployedComponents(boolean flag)
      throws MdException;

  public abstract AssociationList getUsedByPackages(boolean flag)
      throws MdException;

  public abstract AssociationList getAliasFors(boolean flag)
      throws MdException;

  public abstract AssociationList getTableCollections(boolean flag)
      throws MdException;

  public abstract AssociationList getUsingPackages(boolean flag)
      throws MdException;

  public abstract void setAliases(AssociationList list);

  public abstract void setAliases(AssociationList list,
      int state);

  public abstract void setDeployedComponents(
      AssociationList list);

  public abstract void setDeployedComponents(
      AssociationList list, int state);

  public abstract void setUsedByPackages(AssociationList list);

  public abstract void setUsedByPackages(AssociationList list,
      int state);

  public abstract void setAliasFors(AssociationList list);

  public abstract void setAliasFors(AssociationList list,
      int state);

  /**
   * The single-object setter has no state overload, unlike setAliasFors.
   */
  public abstract void setAliasFor(DeployedDataPackage dataPackage);

  public abstract void setTableCollections(
      AssociationList list);

  public abstract void setTableCollections(
      AssociationList list, int state);

  public abstract void setUsingPackages(AssociationList list);

  public abstract void setUsingPackages(AssociationList list,
      int state);
}
