package com.ralnoro.metadata;

/**
 * Interface for primary object ApplicationAction. This is an internal
 * interface. This interface provides access to all required PROPERTY
 * attributes, methods and associations normally applicable with this class of
 * objects.
 */
@Deprecated
public interface ApplicationAction extends PrimaryType {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_ACTIONIDENTIFIER_NAME = "ActionIdentifier";
	/**
	 * ActionType and ActionIdentifier are both String attributes, and each has a value getter, a
	 * state getter and a max-length getter. There are no associations, so only attribute setters
	 * follow.
	 */
	final String ATTRIBUTE_ACTIONTYPE_NAME = "ActionType";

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
	 * Get the ActionIdentifier attribute
	 * 
	 * @return
	 */
	public String getActionIdentifier();

	/**
	 * Get the ActionIdentifierState 
	 * 
	 * @return
	 */
	public int getActionIdentifierState();

	/**
	 * Get the maximum length of the ActionIdentifier attribute
	 * 
	 * @return
	 */
	public int getActionIdentifierMaxLength();

	/**
	 * Get the ActionType attribute
	 * 
	 * @return
	 */
	public String getActionType();

	/**
	 * Get the ActionTypeState 
	 * 
	 * @return
	 */
	public int getActionTypeState();

	/**
	 * Get the maximum length of the ActionType attribute
	 * 
	 * @return
	 */
	public int getActionTypeMaxLength();

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the ActionIdentifier attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setActionIdentifier(String value);

	/**
	 * Set the ActionIdentifier attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setActionIdentifier(String value, int state);

	/**
	 * Set the ActionIdentifierState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setActionIdentifierState(int state);

	/**
	 * Set the ActionType attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setActionType(String value);

	/**
	 * Set the ActionType attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setActionType(String value, int state);

	/**
	 * Set the ActionTypeState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setActionTypeState(int state);

}
