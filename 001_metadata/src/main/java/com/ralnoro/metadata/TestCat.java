package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestCat extends TestRoot {

  // Declare the Association Constants
  static final String ASSOCIATION_FLEAS_NAME = "Fleas";
  /**
   * Association names are the keys the metadata model uses, so they must match its spelling
   * exactly; renaming a constant's value breaks lookups.
   */
  static final String ASSOCIATION_DINNER_NAME = "Dinner";


  /**
   * Redeclared at each level so every generated type carries its own initialization hooks.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for associations
  public AssociationList getFleas() throws MdException;
  public AssociationList getDinners() throws MdException;
  /**
   * Single-valued view of the Dinners association, alongside the list getter.
   */
  public TestMouse getDinner() throws MdException;
  public AssociationList getFleas(boolean pRefresh) throws MdException;
  /**
   * The boolean asks for a refreshed list rather than the one already held.
   */
  public AssociationList getDinners(boolean pRefresh) throws MdException;

  // set methods for associations
  public void setFleas( AssociationList pIn );
  /**
   * The int is a state code stored alongside the list.
   */
  public void setFleas( AssociationList pIn, int pState );
  public void setDinners( AssociationList pIn );
  public void setDinners( AssociationList pIn, int pState );
  /**
   * Single-object setter for the same Dinners association that the list setters replace.
   */
  public void setDinner( TestMouse pMeta );
}
