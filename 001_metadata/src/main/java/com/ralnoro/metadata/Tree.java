/*
 * Declares a PrimaryType subtype that can refer to other Tree objects through ParentTree, typed
 * Tree, and SubTrees, an AssociationList. Its one String attribute, TreeType, has value, State and
 * MaxLength getters and String setters. Of its six associations, AssociatedIdentity,
 * AssociatedPSPortlet and ParentTree add single-object get and set forms. Members,
 * SoftwareComponents and SubTrees have list forms only.
 */
package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface Tree extends PrimaryType {

  // Declare the Attribute Constants
  static final String ATTRIBUTE_TREETYPE_NAME = "TreeType";

  // Declare the Association Constants
  static final String ASSOCIATION_ASSOCIATEDIDENTITY_NAME = "AssociatedIdentity";
  static final String ASSOCIATION_ASSOCIATEDPSPORTLET_NAME = "AssociatedPSPortlet";
  static final String ASSOCIATION_MEMBERS_NAME = "Members";
  /**
   * ParentTree and SubTrees are separate associations; nothing in these signatures ties a parent's
   * SubTrees list to a child's ParentTree.
   */
  static final String ASSOCIATION_PARENTTREE_NAME = "ParentTree";
  static final String ASSOCIATION_SOFTWARECOMPONENTS_NAME = "SoftwareComponents";
  static final String ASSOCIATION_SUBTREES_NAME = "SubTrees";


  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for properties
  public String getTreeType();
  public int getTreeTypeState();
  public int getTreeTypeMaxLength();

  // get methods for associations
  public AssociationList getAssociatedIdentitys() throws MdException;
  /**
   * Returns an Identity; getAssociatedIdentitys above returns the list form of the same
   * association.
   */
  public Identity getAssociatedIdentity() throws MdException;
  public AssociationList getAssociatedPSPortlets() throws MdException;
  public PSPortlet getAssociatedPSPortlet() throws MdException;
  public AssociationList getMembers() throws MdException;
  public AssociationList getParentTrees() throws MdException;
  /**
   * Returns a Tree, so a caller can climb one level per call; each call can throw MdException.
   */
  public Tree getParentTree() throws MdException;
  public AssociationList getSoftwareComponents() throws MdException;
  /**
   * Subtrees come only as an AssociationList, with no single-object getter.
   */
  public AssociationList getSubTrees() throws MdException;
  public AssociationList getAssociatedIdentitys(boolean pRefresh) throws MdException;
  public AssociationList getAssociatedPSPortlets(boolean pRefresh) throws MdException;
  public AssociationList getMembers(boolean pRefresh) throws MdException;
  public AssociationList getParentTrees(boolean pRefresh) throws MdException;
  public AssociationList getSoftwareComponents(boolean pRefresh) throws MdException;
  public AssociationList getSubTrees(boolean pRefresh) throws MdException;

  // set methods for properties
  public void setTreeType( String pIn );
  public void setTreeType( String pIn, int pState );
  public void setTreeTypeState( int pState );

  // set methods for associations
  public void setAssociatedIdentitys( AssociationList pIn );
  public void setAssociatedIdentitys( AssociationList pIn, int pState );
  public void setAssociatedIdentity( Identity pMeta );
  public void setAssociatedPSPortlets( AssociationList pIn );
  public void setAssociatedPSPortlets( AssociationList pIn, int pState );
  public void setAssociatedPSPortlet( PSPortlet pMeta );
  public void setMembers( AssociationList pIn );
  public void setMembers( AssociationList pIn, int pState );
  public void setParentTrees( AssociationList pIn );
  public void setParentTrees( AssociationList pIn, int pState );
  /**
   * Takes a Tree and no pState, unlike setParentTrees, which has a two-argument overload.
   */
  public void setParentTree( Tree pMeta );
  public void setSoftwareComponents( AssociationList pIn );
  public void setSoftwareComponents( AssociationList pIn, int pState );
  public void setSubTrees( AssociationList pIn );
  public void setSubTrees( AssociationList pIn, int pState );
}
