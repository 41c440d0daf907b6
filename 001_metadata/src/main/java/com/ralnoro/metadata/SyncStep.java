package com.ralnoro.metadata;

/**
 * Adds nothing beyond TransformationStep; it only redeclares the two initialize methods.
 */
@Deprecated
public interface SyncStep extends TransformationStep
{

  /**
   * Initialize the obligatory association endpoints.
   */
  @Override
  public abstract void initializeRequiredObjects();

  /**
   * Initialize the optional association endpoints.
   */
  @Override
  public abstract void initializePredObjects();

}
