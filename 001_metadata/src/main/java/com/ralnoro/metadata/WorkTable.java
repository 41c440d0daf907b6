/*
 * Deprecated PhysicalTable subtype that adds only the two initialize methods.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface WorkTable
  extends PhysicalTable
{
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
}
