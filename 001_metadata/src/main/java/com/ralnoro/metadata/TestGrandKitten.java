package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestGrandKitten extends TestKitten {


  /**
   * Adds no attributes or associations; only the initialization hooks are redeclared.
   */
  public void initializeRequiredObjects();

  /**
   * Everything else is inherited through TestKitten from TestCat.
   */
  public void initializePredObjects();


}
