/*
 * Declares a NumericExtension, an AbstractExtension subtype that adds one double attribute,
 * NumericValue, with value, state and setters.
 */
package com.ralnoro.metadata;

@Deprecated
public interface NumericExtension extends AbstractExtension
{

  public static final String ATTRIBUTE_NUMERICVALUE_NAME = "NumericValue";

  void initializeRequiredObjects();

  void initializePredObjects();

  public double getNumericValue();

  public int getNumericValueState();

  public void setNumericValue(final double numericvalue);

  public void setNumericValue(final double numericvalue, final int _am_state);

  /**
   * NumericValue can also be set from a String, with or without a state.
   */
  public void setNumericValue(final String numericvalue);

  public void setNumericValue(final String numericvalue, final int _am_state);

  public void setNumericValueState(final int _am_state);
}
