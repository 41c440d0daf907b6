package com.ralnoro.metadata;

/**
 * Interface for primary object AuthenticationDomain. This is an internal
 * interface. This interface provides access to all required PROPERTY
 * attributes, methods and associations normally applicable with this class of
 * objects.
 */
@Deprecated
public interface AuthenticationDomain extends PrimaryType {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_OUTBOUNDONLY_NAME = "OutboundOnly";
	/**
	 * TrustedOnly and OutboundOnly are int attributes that can also be set from a String, with or
	 * without a state.
	 */
	final String ATTRIBUTE_TRUSTEDONLY_NAME = "TrustedOnly";
	/**
	 * Connections is reached only through AssociationList forms, with a nowait getter that reads
	 * the cache without waiting for reconcile.
	 */
	final String ASSOCIATION_CONNECTIONS_NAME = "Connections";
	/**
	 * Logins follows the same list-only pattern as Connections, with no single-object accessor.
	 */
	final String ASSOCIATION_LOGINS_NAME = "Logins";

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
	 * Get the OutboundOnly attribute
	 * 
	 * @return
	 */
	public int getOutboundOnly();

	/**
	 * Get the OutboundOnlyState 
	 * 
	 * @return
	 */
	public int getOutboundOnlyState();

	/**
	 * Get the TrustedOnly attribute
	 * 
	 * @return
	 */
	public int getTrustedOnly();

	/**
	 * Get the TrustedOnlyState 
	 * 
	 * @return
	 */
	public int getTrustedOnlyState();

	/** ***** java interface :: getter methods :: associations ****** **/
	/**
	 * Get the connectionFactorys that the AuthenticationDomain Connections to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMConnectionFactory
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getConnections() throws MdException;

	/**
	 * Get the logins that the AuthenticationDomain Logins to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMLogin
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getLogins() throws MdException;

	/**
	 * Get the getConnections that the AuthenticationDomain Connections to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMConnectionFactory
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getConnections(boolean nowait) throws MdException;

	/**
	 * Get the getLogins that the AuthenticationDomain Logins to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMLogin
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getLogins(boolean nowait) throws MdException;

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the OutboundOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setOutboundOnly(int value);

	/**
	 * Set the OutboundOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setOutboundOnly(int value, int state);

	/**
	 * Set the OutboundOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setOutboundOnly(String value);

	/**
	 * Set the OutboundOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setOutboundOnly(String value, int state);

	/**
	 * Set the OutboundOnlyState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setOutboundOnlyState(int state);

	/**
	 * Set the TrustedOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setTrustedOnly(int value);

	/**
	 * Set the TrustedOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setTrustedOnly(int value, int state);

	/**
	 * Set the TrustedOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setTrustedOnly(String value);

	/**
	 * Set the TrustedOnly attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setTrustedOnly(String value, int state);

	/**
	 * Set the TrustedOnlyState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setTrustedOnlyState(int state);

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the iMConnectionFactorys that the AuthenticationDomain Connections to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setConnections(AssociationList value);

	/**
	 * Set the iMConnectionFactorys that the AuthenticationDomain Connections to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setConnections(AssociationList value, int state);

	/**
	 * Set the iMLogins that the AuthenticationDomain Logins to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setLogins(AssociationList value);

	/**
	 * Set the iMLogins that the AuthenticationDomain Logins to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setLogins(AssociationList value, int state);

}
