package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface Transformation extends AbstractTransformation {

  // Declare the Association Constants
  static final String ASSOCIATION_ASSOCIATEDPROMPT_NAME = "AssociatedPrompt";
  /**
   * Steps has list accessors only.
   */
  static final String ASSOCIATION_STEPS_NAME = "Steps";


  /**
   * Declared per type; the AbstractTransformation hooks are redeclared here.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for associations
  public AssociationList getAssociatedPrompts() throws MdException;
  /**
   * Single-valued form of AssociatedPrompts, typed to AbstractPrompt.
   */
  public AbstractPrompt getAssociatedPrompt() throws MdException;
  /**
   * List only, with no single getter.
   */
  public AssociationList getSteps() throws MdException;
  public AssociationList getAssociatedPrompts(boolean pRefresh) throws MdException;
  /**
   * Refreshing overloads mirror the plain getters.
   */
  public AssociationList getSteps(boolean pRefresh) throws MdException;

  // set methods for associations
  public void setAssociatedPrompts( AssociationList pIn );
  /**
   * The int is the state code stored with the list.
   */
  public void setAssociatedPrompts( AssociationList pIn, int pState );
  /**
   * Single-object setter typed to AbstractPrompt.
   */
  public void setAssociatedPrompt( AbstractPrompt pMeta );
  public void setSteps( AssociationList pIn );
  /**
   * Steps can only be set as a list.
   */
  public void setSteps( AssociationList pIn, int pState );
}
