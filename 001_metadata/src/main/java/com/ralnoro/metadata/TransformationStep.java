package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TransformationStep extends AbstractTransformation {

  // Declare the Association Constants
  static final String ASSOCIATION_PREDECESSORDEPENDENCIES_NAME = "PredecessorDependencies";
  /**
   * Predecessor and successor dependencies are separate associations, so set each one on its own.
   */
  static final String ASSOCIATION_SUCCESSORDEPENDENCIES_NAME = "SuccessorDependencies";
  /**
   * Transformations has list accessors only.
   */
  static final String ASSOCIATION_TRANSFORMATIONS_NAME = "Transformations";
  /**
   * Activities has list accessors only.
   */
  static final String ASSOCIATION_ACTIVITIES_NAME = "Activities";


  /**
   * Declared per type, like every interface here.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for associations
  public AssociationList getPredecessorDependencies() throws MdException;
  /**
   * Lists the dependencies that come after this step.
   */
  public AssociationList getSuccessorDependencies() throws MdException;
  public AssociationList getTransformations() throws MdException;
  public AssociationList getActivities() throws MdException;
  /**
   * Refreshing overloads mirror each plain getter.
   */
  public AssociationList getPredecessorDependencies(boolean pRefresh) throws MdException;
  public AssociationList getSuccessorDependencies(boolean pRefresh) throws MdException;
  public AssociationList getTransformations(boolean pRefresh) throws MdException;
  public AssociationList getActivities(boolean pRefresh) throws MdException;

  // set methods for associations
  public void setPredecessorDependencies( AssociationList pIn );
  /**
   * The int is the state code stored with the list.
   */
  public void setPredecessorDependencies( AssociationList pIn, int pState );
  public void setSuccessorDependencies( AssociationList pIn );
  /**
   * Replaces the successor list.
   */
  public void setSuccessorDependencies( AssociationList pIn, int pState );
  public void setTransformations( AssociationList pIn );
  /**
   * Transformations can only be set as a list.
   */
  public void setTransformations( AssociationList pIn, int pState );
  public void setActivities( AssociationList pIn );
  /**
   * Activities can only be set as a list.
   */
  public void setActivities( AssociationList pIn, int pState );
}
