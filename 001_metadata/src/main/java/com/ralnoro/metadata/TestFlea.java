/*
 * Declares, as a deprecated contract, the accessors for a TestRoot subtype that keeps the
 * inherited attributes and adds five named associations. Each association has a plural getter
 * returning an AssociationList, an overload taking pRefresh, and list setters with and without an
 * int state. AssociatedMouse and OwningCat also get single-object getters and setters, typed
 * TestMouse and TestCat. Only the association getters declare MdException; no setter does.
 */
package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestFlea extends TestRoot {

  // Declare the Association Constants
  static final String ASSOCIATION_ASSOCIATEDMOUSE_NAME = "AssociatedMouse";
  /**
   * Each value matches the stem of its accessor names, as "MaleMates" does in getMaleMates. These
   * are compile-time constants, so they are inlined into the classes that use them, and changing
   * one means recompiling those classes.
   */
  static final String ASSOCIATION_MALEMATES_NAME = "MaleMates";
  static final String ASSOCIATION_ASSOCIATEDLEGS_NAME = "AssociatedLegs";
  static final String ASSOCIATION_FEMALEMATES_NAME = "FemaleMates";
  /**
   * TestMouse declares a field with this same name. A class implementing both interfaces cannot
   * refer to it by simple name without a compile error.
   */
  static final String ASSOCIATION_OWNINGCAT_NAME = "OwningCat";


  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for associations
  public AssociationList getAssociatedMouses() throws MdException;
  public TestMouse getAssociatedMouse() throws MdException;
  public AssociationList getMaleMates() throws MdException;
  public AssociationList getAssociatedLegs() throws MdException;
  public AssociationList getFemaleMates() throws MdException;
  public AssociationList getOwningCats() throws MdException;
  public TestCat getOwningCat() throws MdException;
  public AssociationList getAssociatedMouses(boolean pRefresh) throws MdException;
  public AssociationList getMaleMates(boolean pRefresh) throws MdException;
  public AssociationList getAssociatedLegs(boolean pRefresh) throws MdException;
  public AssociationList getFemaleMates(boolean pRefresh) throws MdException;
  public AssociationList getOwningCats(boolean pRefresh) throws MdException;

  // set methods for associations
  public void setAssociatedMouses( AssociationList pIn );
  public void setAssociatedMouses( AssociationList pIn, int pState );
  public void setAssociatedMouse( TestMouse pMeta );
  public void setMaleMates( AssociationList pIn );
  public void setMaleMates( AssociationList pIn, int pState );
  public void setAssociatedLegs( AssociationList pIn );
  public void setAssociatedLegs( AssociationList pIn, int pState );
  public void setFemaleMates( AssociationList pIn );
  public void setFemaleMates( AssociationList pIn, int pState );
  public void setOwningCats( AssociationList pIn );
  public void setOwningCats( AssociationList pIn, int pState );
  public void setOwningCat( TestCat pMeta );
}
