package com.ralnoro.metadata;

/**
 * Adds no members of its own beyond ConfiguredComponent; it only redeclares the two initialize
 * methods.
 */
@Deprecated
public interface ServerComponent extends ConfiguredComponent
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
