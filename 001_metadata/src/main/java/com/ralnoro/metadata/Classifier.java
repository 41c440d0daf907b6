package com.ralnoro.metadata;

/**
 * Interface for primary object Classifier. This is an internal interface. This
 * interface provides access to all required PROPERTY attributes, methods and
 * associations normally applicable with this class of objects.
 */
@Deprecated
public interface Classifier extends PrimaryType {
	/** ***** java interface :: attribute names ****** **/
	final String ASSOCIATION_TARGETCLASSIFIERMAPS_NAME = "TargetClassifierMaps";
	/**
	 * SourceClassifierMaps and TargetClassifierMaps are separate list-only associations, so each
	 * needs its own getter and setter.
	 */
	final String ASSOCIATION_SOURCECLASSIFIERMAPS_NAME = "SourceClassifierMaps";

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
	 * Get the classifierMaps that the Classifier TargetClassifierMaps to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMClassifierMap
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getTargetClassifierMaps() throws MdException;

	/**
	 * Get the classifierMaps that the Classifier SourceClassifierMaps to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMClassifierMap
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getSourceClassifierMaps() throws MdException;

	/**
	 * Get the classifierMaps that the Classifier getTargetClassifierMaps to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMClassifierMap
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getTargetClassifierMaps(boolean nowait)
			throws MdException;

	/**
	 * Get the classifierMaps that the Classifier getSourceClassifierMaps to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMClassifierMap
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getSourceClassifierMaps(boolean nowait)
			throws MdException;

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the iMClassifierMaps that the Classifier TargetClassifierMaps to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setTargetClassifierMaps(AssociationList value);

	/**
	 * Set the iMClassifierMaps that the Classifier TargetClassifierMaps to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setTargetClassifierMaps(AssociationList value, int state);

	/**
	 * Set the iMClassifierMaps that the Classifier SourceClassifierMaps to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setSourceClassifierMaps(AssociationList value);

	/**
	 * Set the iMClassifierMaps that the Classifier SourceClassifierMaps to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setSourceClassifierMaps(AssociationList value, int state);
}
