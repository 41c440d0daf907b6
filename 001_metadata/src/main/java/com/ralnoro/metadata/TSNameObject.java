package com.ralnoro.metadata;

/**
 * Primary type carrying one name string and an owning TSContainingNamespace. It has a list getter
 * and a single-object getter typed as TSNamespace.
 */
@Deprecated
public interface TSNameObject extends com.ralnoro.metadata.PrimaryType
{

  /**
   * The name of the NameObjectName attribute association.
   */
  public final static java.lang.String ATTRIBUTE_NAMEOBJECTNAME_NAME = "NameObjectName";

  /**
   * The name of the TSContainingNamespace association.
   */
  public final static java.lang.String ASSOCIATION_TSCONTAININGNAMESPACE_NAME = "TSContainingNamespace";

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
   * Return the NameObjectName attribute.
   */
  public abstract String getNameObjectName();

  /**
   * Return the state of the NameObjectName attribute.
   */
  public abstract int getNameObjectNameState();

  /**
   * Return the maximum length of the NameObjectName attribute.
   */
  public abstract int getNameObjectNameMaxLength();

  /**
   * Return the TSContainingNamespace association.
   */
  public abstract AssociationList getTSContainingNamespaces() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of TSContainingNamespace, next to the list form returned by
   * getTSContainingNamespaces.
   */
  public abstract TSNamespace getTSContainingNamespace() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSContainingNamespace association.
   */
  public abstract AssociationList getTSContainingNamespaces(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the NameObjectName attribute.
   */
  public abstract void setNameObjectName(
  /* in */ java.lang.String nameObjectName);

  /**
   * Set the NameObjectName attribute and its state.
   */
  public abstract void setNameObjectName(
  /* in */ java.lang.String nameObjectName,

  /* in */ int flg);

  /**
   * Set the state of the NameObjectName attribute.
   */
  public abstract void setNameObjectNameState(
  /* in */ int state);

  /**
   * Set the TSContainingNamespaces association.
   */
  public abstract void setTSContainingNamespaces(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TSContainingNamespaces association and its state.
   */
  public abstract void setTSContainingNamespaces(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the TSContainingNamespace association.
   */
  public abstract void setTSContainingNamespace(
  /* in */ TSNamespace TSContainingNamespace);

}
