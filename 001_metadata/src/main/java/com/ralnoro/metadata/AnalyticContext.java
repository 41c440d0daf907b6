/*
 * Deprecated Directory subtype that adds no members and only redeclares its two inherited
 * initialization methods.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface AnalyticContext
  extends Directory
{
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
}
