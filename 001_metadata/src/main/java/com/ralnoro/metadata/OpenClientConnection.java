/*
 * Deprecated Connection subtype that adds only the two initialize methods.
 */
package com.ralnoro.metadata;

@Deprecated
public interface OpenClientConnection extends Connection
{
  void initializeRequiredObjects();

  void initializePredObjects();
}
