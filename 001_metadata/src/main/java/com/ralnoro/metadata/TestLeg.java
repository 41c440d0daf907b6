package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestLeg extends TestRoot {

  // Declare the Association Constants
  static final String ASSOCIATION_FLEAS_NAME = "Fleas";
  /**
   * Also declared in TestFlea and TestMouse with the same value.
   */
  static final String ASSOCIATION_ASSOCIATEDMOUSE_NAME = "AssociatedMouse";


  /**
   * Declared per type, like every interface in this package.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for associations
  public AssociationList getFleas() throws MdException;
  public AssociationList getAssociatedMouses() throws MdException;
  /**
   * Single-valued form of the AssociatedMouses list.
   */
  public TestMouse getAssociatedMouse() throws MdException;
  public AssociationList getFleas(boolean pRefresh) throws MdException;
  /**
   * The boolean requests a refreshed list.
   */
  public AssociationList getAssociatedMouses(boolean pRefresh) throws MdException;

  // set methods for associations
  public void setFleas( AssociationList pIn );
  /**
   * The int is the state code kept with the list.
   */
  public void setFleas( AssociationList pIn, int pState );
  public void setAssociatedMouses( AssociationList pIn );
  public void setAssociatedMouses( AssociationList pIn, int pState );
  /**
   * Single-object setter for the same association.
   */
  public void setAssociatedMouse( TestMouse pMeta );
}
