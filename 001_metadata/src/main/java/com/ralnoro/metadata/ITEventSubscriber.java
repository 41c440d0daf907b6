/*
 * Deprecated ITSubscriber subtype that only redeclares the two initialization methods.
 */
package com.ralnoro.metadata;

@Deprecated
public interface ITEventSubscriber
  extends ITSubscriber
{
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
}
