/*
 * A deprecated AbstractExtension subtype that adds one string Value attribute. Value has state and
 * max-length getters and setters that take an optional state.
 */
package com.ralnoro.metadata;

/**************************************************************
 * Extension interface
 **************************************************************/
@Deprecated
public interface Extension extends AbstractExtension {
	public static final String ATTRIBUTE_VALUE_NAME = "Value";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public String getValue();
	public int getValueState();
	public int getValueMaxLength();

	public void setValue(String dataValue);
	public void setValue(String dataValue, int dataState);
	public void setValueState(int dataValue);
}
