package com.ralnoro.metadata;

/**
 * Adds nothing beyond ServerComponent; it only redeclares the two initialize methods.
 */
@Deprecated
public interface ServerContext extends ServerComponent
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
