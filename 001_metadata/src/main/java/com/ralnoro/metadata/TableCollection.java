package com.ralnoro.metadata;

/**
 * DataTable subtype that groups tables through the Tables association and records where the
 * collection lives through CollectionLocations. Both are reached only as lists, each with a
 * browse-flag getter and a setter with and without a state.
 */
@Deprecated
public interface TableCollection extends DataTable
{

  /**
   * The name of the CollectionLocations association.
   */
  public final static java.lang.String ASSOCIATION_COLLECTIONLOCATIONS_NAME = "CollectionLocations";

  /**
   * The name of the Tables association.
   */
  public final static java.lang.String ASSOCIATION_TABLES_NAME = "Tables";

  /**
   * Initialize the obligatory association endpoints.
   */
  @Override
  public abstract void initializeRequiredObjects();

  /**
   * Initialize the optional association endpoints.
   */
  @Override
  public abstract void initializePredObjects();

  /**
   * Return the CollectionLocations association.
   */
  public abstract AssociationList getCollectionLocations() throws com.ralnoro.metadata.MdException;

  /**
   * Return the Tables association.
   */
  public abstract AssociationList getTables() throws com.ralnoro.metadata.MdException;

  /**
   * Return the CollectionLocations association.
   */
  public abstract AssociationList getCollectionLocations(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the Tables association.
   */
  public abstract AssociationList getTables(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the CollectionLocations association.
   */
  public abstract void setCollectionLocations(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the CollectionLocations association and its state.
   */
  public abstract void setCollectionLocations(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the Tables association.
   */
  public abstract void setTables(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the Tables association and its state.
   */
  public abstract void setTables(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

}
