package com.ralnoro.metadata;

/**
 * Interface for secondary object CalculatedMeasure. This is an internal
 * interface. This interface provides access to all required PROPERTY
 * attributes, methods and associations normally applicable with this class of
 * objects.
 */
@Deprecated
public interface CalculatedMeasure extends Measure {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_EXPRESSION_NAME = "Expression";

	/**
	 * Initialize and populate metadata object
	 */
	@Override
	public void initializeRequiredObjects();

	/**
	 * Initialize and populate metadata object
	 */
	@Override
	public void initializePredObjects();

	/** ***** java interface :: getter methods :: attributes ****** **/
	/**
	 * Get the Expression attribute
	 * 
	 * @return
	 */
	public String getExpression();

	/**
	 * Get the ExpressionState 
	 * 
	 * @return
	 */
	public int getExpressionState();

	/**
	 * Get the maximum length of the Expression attribute
	 * 
	 * @return
	 */
	public int getExpressionMaxLength();

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the Expression attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setExpression(String value);

	/**
	 * Set the Expression attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setExpression(String value, int state);

	/**
	 * Set the ExpressionState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setExpressionState(int state);

}
