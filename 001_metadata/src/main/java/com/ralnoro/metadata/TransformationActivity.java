package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TransformationActivity extends AbstractTransformation {

  // Declare the Association Constants
  static final String ASSOCIATION_STEPS_NAME = "Steps";
  /**
   * Both associations are lists only, with no single-object accessors.
   */
  static final String ASSOCIATION_JOBS_NAME = "Jobs";


  /**
   * Declared per type, like every interface here.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for associations
  public AssociationList getSteps() throws MdException;
  /**
   * List of jobs for this activity.
   */
  public AssociationList getJobs() throws MdException;
  /**
   * The boolean requests a refreshed list.
   */
  public AssociationList getSteps(boolean pRefresh) throws MdException;
  public AssociationList getJobs(boolean pRefresh) throws MdException;

  // set methods for associations
  public void setSteps( AssociationList pIn );
  /**
   * The int is the state code stored with the list.
   */
  public void setSteps( AssociationList pIn, int pState );
  public void setJobs( AssociationList pIn );
  /**
   * Jobs can only be set as a list.
   */
  public void setJobs( AssociationList pIn, int pState );
}
