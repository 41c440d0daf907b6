package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestKitten extends TestCat {


  /**
   * Adds nothing beyond TestCat except these redeclared hooks.
   */
  public void initializeRequiredObjects();

  /**
   * Association accessors come from TestCat.
   */
  public void initializePredObjects();


}
