package com.ralnoro.metadata;

/**
 * Interface for primary object COMConnection. This is an internal interface.
 * This interface provides access to all required PROPERTY attributes, methods
 * and associations normally applicable with this class of objects.
 */
@Deprecated
public interface COMConnection extends OpenClientConnection {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_HOSTNAME_NAME = "HostName";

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
	 * Get the HostName attribute
	 * 
	 * @return
	 */
	public String getHostName();

	/**
	 * Get the HostNameState 
	 * 
	 * @return
	 */
	public int getHostNameState();

	/**
	 * Get the maximum length of the HostName attribute
	 * 
	 * @return
	 */
	public int getHostNameMaxLength();

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the HostName attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setHostName(String value);

	/**
	 * Set the HostName attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setHostName(String value, int state);

	/**
	 * Set the HostNameState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setHostNameState(int state);

}
