/*
 * Deprecated ContentLocation subtype that adds only the two initialize methods.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Memory extends ContentLocation
{
  void initializeRequiredObjects();

  void initializePredObjects();
}
