/*
 * Declares the accessor contract for a TestRoot subtype with five associations. Husband and Wife
 * are typed back to TestMouse itself, and OwningCat to TestCat. Every association has a plural
 * AssociationList getter, a pRefresh overload, and list setters with and without an int state. The
 * three typed associations add a single-object getter and setter; AssociatedLegs and Fleas have
 * list forms only.
 */
package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestMouse extends TestRoot {

  // Declare the Association Constants
  static final String ASSOCIATION_ASSOCIATEDLEGS_NAME = "AssociatedLegs";
  /**
   * Husband and Wife both link TestMouse to TestMouse, so setHusband and setWife accept the same
   * type and the signatures alone do not tell the two roles apart.
   */
  static final String ASSOCIATION_HUSBAND_NAME = "Husband";
  static final String ASSOCIATION_OWNINGCAT_NAME = "OwningCat";
  static final String ASSOCIATION_FLEAS_NAME = "Fleas";
  static final String ASSOCIATION_WIFE_NAME = "Wife";


  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for associations
  public AssociationList getAssociatedLegs() throws MdException;
  public AssociationList getHusbands() throws MdException;
  public TestMouse getHusband() throws MdException;
  public AssociationList getOwningCats() throws MdException;
  public TestCat getOwningCat() throws MdException;
  /**
   * Fleas has no single-object getter, unlike the three associations typed to one object.
   */
  public AssociationList getFleas() throws MdException;
  public AssociationList getWifes() throws MdException;
  public TestMouse getWife() throws MdException;
  public AssociationList getAssociatedLegs(boolean pRefresh) throws MdException;
  public AssociationList getHusbands(boolean pRefresh) throws MdException;
  public AssociationList getOwningCats(boolean pRefresh) throws MdException;
  public AssociationList getFleas(boolean pRefresh) throws MdException;
  public AssociationList getWifes(boolean pRefresh) throws MdException;

  // set methods for associations
  public void setAssociatedLegs( AssociationList pIn );
  public void setAssociatedLegs( AssociationList pIn, int pState );
  public void setHusbands( AssociationList pIn );
  public void setHusbands( AssociationList pIn, int pState );
  public void setHusband( TestMouse pMeta );
  public void setOwningCats( AssociationList pIn );
  public void setOwningCats( AssociationList pIn, int pState );
  public void setOwningCat( TestCat pMeta );
  public void setFleas( AssociationList pIn );
  public void setFleas( AssociationList pIn, int pState );
  public void setWifes( AssociationList pIn );
  public void setWifes( AssociationList pIn, int pState );
  public void setWife( TestMouse pMeta );
}
