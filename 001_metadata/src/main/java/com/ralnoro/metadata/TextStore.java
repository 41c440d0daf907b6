package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TextStore extends Text {

  // Declare the Attribute Constants
  static final String ATTRIBUTE_STOREDTEXT_NAME = "StoredText";

  // Declare the Association Constants
  static final String ASSOCIATION_OWNINGMININGRESULT_NAME = "OwningMiningResult";
  /**
   * Objects has list accessors only.
   */
  static final String ASSOCIATION_OBJECTS_NAME = "Objects";


  /**
   * Declared per type; the Text hooks are redeclared here.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for properties
  public String getStoredText();
  public int getStoredTextState();
  /**
   * Maximum allowed length of StoredText.
   */
  public int getStoredTextMaxLength();

  // get methods for associations
  public AssociationList getOwningMiningResults() throws MdException;
  /**
   * Single-valued form of OwningMiningResults.
   */
  public MiningResult getOwningMiningResult() throws MdException;
  /**
   * List only, with no single-object getter.
   */
  public AssociationList getObjects() throws MdException;
  /**
   * Refreshing overloads mirror the plain getters.
   */
  public AssociationList getOwningMiningResults(boolean pRefresh) throws MdException;
  public AssociationList getObjects(boolean pRefresh) throws MdException;

  // set methods for properties
  public void setStoredText( String pIn );
  /**
   * pState sets the state code with the value.
   */
  public void setStoredText( String pIn, int pState );
  /**
   * Changes only the state code.
   */
  public void setStoredTextState( int pState );

  // set methods for associations
  public void setOwningMiningResults( AssociationList pIn );
  /**
   * The int is the state code stored with the list.
   */
  public void setOwningMiningResults( AssociationList pIn, int pState );
  /**
   * Single-object setter typed to MiningResult.
   */
  public void setOwningMiningResult( MiningResult pMeta );
  public void setObjects( AssociationList pIn );
  /**
   * Objects can only be set as a list.
   */
  public void setObjects( AssociationList pIn, int pState );
}
