package com.ralnoro.metadata;

/**
 * Namespace with a type string, an int Flags attribute and a name string. Its associations cover
 * access keys, contained names, locations, objects, sub-namespaces and a parent. TSParentNamespace
 * is typed as TSNamespace itself, so namespaces can nest, with TSSubNamespaces as the list going
 * the other way. Flags is the only attribute here with String setter overloads. TSContainedNames
 * appears to be the counterpart of TSNameObject's TSContainingNamespace.
 */
@Deprecated
public interface TSNamespace extends com.ralnoro.metadata.PrimaryType
{

  /**
   * The name of the NamespaceType attribute association.
   */
  public final static java.lang.String ATTRIBUTE_NAMESPACETYPE_NAME = "NamespaceType";

  /**
   * The name of the Flags attribute association.
   */
  public final static java.lang.String ATTRIBUTE_FLAGS_NAME = "Flags";

  /**
   * The name of the NamespaceName attribute association.
   */
  public final static java.lang.String ATTRIBUTE_NAMESPACENAME_NAME = "NamespaceName";

  /**
   * The name of the TSAccessKeys association.
   */
  public final static java.lang.String ASSOCIATION_TSACCESSKEYS_NAME = "TSAccessKeys";

  /**
   * The name of the TSContainedNames association.
   */
  public final static java.lang.String ASSOCIATION_TSCONTAINEDNAMES_NAME = "TSContainedNames";

  /**
   * The name of the TSNamespaceLocations association.
   */
  public final static java.lang.String ASSOCIATION_TSNAMESPACELOCATIONS_NAME = "TSNamespaceLocations";

  /**
   * The name of the TSParentNamespace association.
   */
  public final static java.lang.String ASSOCIATION_TSPARENTNAMESPACE_NAME = "TSParentNamespace";

  /**
   * The name of the TSObjects association.
   */
  public final static java.lang.String ASSOCIATION_TSOBJECTS_NAME = "TSObjects";

  /**
   * The name of the TSSubNamespaces association.
   */
  public final static java.lang.String ASSOCIATION_TSSUBNAMESPACES_NAME = "TSSubNamespaces";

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
   * Return the NamespaceType attribute.
   */
  public abstract String getNamespaceType();

  /**
   * Return the state of the NamespaceType attribute.
   */
  public abstract int getNamespaceTypeState();

  /**
   * Return the maximum length of the NamespaceType attribute.
   */
  public abstract int getNamespaceTypeMaxLength();

  /**
   * Return the Flags attribute.
   */
  public abstract int getFlags();

  /**
   * Return the state of the Flags attribute.
   */
  public abstract int getFlagsState();

  /**
   * Return the NamespaceName attribute.
   */
  public abstract String getNamespaceName();

  /**
   * Return the state of the NamespaceName attribute.
   */
  public abstract int getNamespaceNameState();

  /**
   * Return the maximum length of the NamespaceName attribute.
   */
  public abstract int getNamespaceNameMaxLength();

  /**
   * Return the TSAccessKeys association.
   */
  public abstract AssociationList getTSAccessKeys() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSContainedNames association.
   */
  public abstract AssociationList getTSContainedNames() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSNamespaceLocations association.
   */
  public abstract AssociationList getTSNamespaceLocations() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSParentNamespace association.
   */
  public abstract AssociationList getTSParentNamespaces() throws com.ralnoro.metadata.MdException;

  /**
   * Single-object form of the parent namespace, typed as TSNamespace, next to the list form
   * returned by getTSParentNamespaces.
   */
  public abstract TSNamespace getTSParentNamespace() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSObjects association.
   */
  public abstract AssociationList getTSObjects() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSSubNamespaces association.
   */
  public abstract AssociationList getTSSubNamespaces() throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSAccessKeys association.
   */
  public abstract AssociationList getTSAccessKeys(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSContainedNames association.
   */
  public abstract AssociationList getTSContainedNames(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSNamespaceLocations association.
   */
  public abstract AssociationList getTSNamespaceLocations(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSParentNamespace association.
   */
  public abstract AssociationList getTSParentNamespaces(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSObjects association.
   */
  public abstract AssociationList getTSObjects(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Return the TSSubNamespaces association.
   */
  public abstract AssociationList getTSSubNamespaces(
  /* in */ boolean bBrowse) throws com.ralnoro.metadata.MdException;

  /**
   * Set the NamespaceType attribute.
   */
  public abstract void setNamespaceType(
  /* in */ java.lang.String namespaceType);

  /**
   * Set the NamespaceType attribute and its state.
   */
  public abstract void setNamespaceType(
  /* in */ java.lang.String namespaceType,

  /* in */ int flg);

  /**
   * Set the state of the NamespaceType attribute.
   */
  public abstract void setNamespaceTypeState(
  /* in */ int state);

  /**
   * Set the Flags attribute.
   */
  public abstract void setFlags(
  /* in */ int flags);

  /**
   * Set the Flags attribute and its state.
   */
  public abstract void setFlags(
  /* in */ int flags,

  /* in */ int flg);

  /**
   * Set the Flags attribute using a String.
   */
  public abstract void setFlags(
  /* in */ String pszFlags);

  /**
   * Set the Flags attribute and its state using a String.
   */
  public abstract void setFlags(
  /* in */ String pszFlags,

  /* in */ int flg);

  /**
   * Set the state of the Flags attribute.
   */
  public abstract void setFlagsState(
  /* in */ int state);

  /**
   * Set the NamespaceName attribute.
   */
  public abstract void setNamespaceName(
  /* in */ java.lang.String namespaceName);

  /**
   * Set the NamespaceName attribute and its state.
   */
  public abstract void setNamespaceName(
  /* in */ java.lang.String namespaceName,

  /* in */ int flg);

  /**
   * Set the state of the NamespaceName attribute.
   */
  public abstract void setNamespaceNameState(
  /* in */ int state);

  /**
   * Set the TSAccessKeys association.
   */
  public abstract void setTSAccessKeys(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TSAccessKeys association and its state.
   */
  public abstract void setTSAccessKeys(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the TSContainedNames association.
   */
  public abstract void setTSContainedNames(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TSContainedNames association and its state.
   */
  public abstract void setTSContainedNames(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the TSNamespaceLocations association.
   */
  public abstract void setTSNamespaceLocations(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TSNamespaceLocations association and its state.
   */
  public abstract void setTSNamespaceLocations(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the TSParentNamespaces association.
   */
  public abstract void setTSParentNamespaces(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TSParentNamespaces association and its state.
   */
  public abstract void setTSParentNamespaces(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the TSParentNamespace association.
   */
  public abstract void setTSParentNamespace(
  /* in */ TSNamespace TSParentNamespace);

  /**
   * Set the TSObjects association.
   */
  public abstract void setTSObjects(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TSObjects association and its state.
   */
  public abstract void setTSObjects(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

  /**
   * Set the TSSubNamespaces association.
   */
  public abstract void setTSSubNamespaces(
  /* in */ com.ralnoro.metadata.AssociationList value);

  /**
   * Set the TSSubNamespaces association and its state.
   */
  public abstract void setTSSubNamespaces(
  /* in */ com.ralnoro.metadata.AssociationList value,

  /* in */ int state);

}
