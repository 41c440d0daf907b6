package com.ralnoro.metadata;

/**
 * Interface for secondary object Change. This is an internal interface. This
 * interface provides access to all required PROPERTY attributes, methods and
 * associations normally applicable with this class of objects.
 */
@Deprecated
public interface Change extends SecondaryType {
	/** ***** java interface :: attribute names ****** **/
	final String ASSOCIATION_CHANGEIDENTITY_NAME = "ChangeIdentity";
	/**
	 * Objects has only list forms. ChangeIdentity also has a single Identity getter and setter.
	 */
	final String ASSOCIATION_OBJECTS_NAME = "Objects";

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

	/** ***** java interface :: getter methods :: associations ****** **/
	/**
	 * Get the identitys that the Change ChangeIdentity to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMIdentity
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getChangeIdentitys() throws MdException;

	/**
	 * Get the identity that the Change ChangeIdentity to.
	 * 
	 * @return - the <code>identity</code> of associated IMIdentity
	 *         object
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public Identity getChangeIdentity() throws MdException;

	/**
	 * Get the individuals that the Change Objects to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMIndividual
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getObjects() throws MdException;

	/**
	 * Get the getChangeIdentitys that the Change ChangeIdentitys to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMIdentity
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getChangeIdentitys(boolean nowait)
			throws MdException;

	/**
	 * Get the getObjects that the Change Objects to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMIndividual
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getObjects(boolean nowait) throws MdException;

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the iMIdentitys that the Change ChangeIdentitys to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setChangeIdentitys(AssociationList value);
	/**
	 * Sets ChangeIdentity from a list and applies the given state along with it.
	 */
	public void setChangeIdentitys(AssociationList value, int state);
	/**
	 * Sets ChangeIdentity from one Identity, with no state argument.
	 */
	public void setChangeIdentity(Identity value);

	/**
	 * Set the iMIndividuals that the Change Objects to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setObjects(AssociationList value);

	/**
	 * Set the iMIndividuals that the Change Objects to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setObjects(AssociationList value, int state);
}
