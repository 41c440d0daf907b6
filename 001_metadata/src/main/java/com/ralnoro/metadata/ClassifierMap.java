package com.ralnoro.metadata;

/**
 * Interface for primary object ClassifierMap. This is an internal interface.
 * This interface provides access to all required PROPERTY attributes, methods
 * and associations normally applicable with this class of objects.
 */
@Deprecated
public interface ClassifierMap extends Transformation {
	/** ***** java interface :: attribute names ****** **/
	final String ASSOCIATION_ASSOCIATEDROWSELECTOR_NAME = "AssociatedRowSelector";
	/**
	 * AssociatedRowSelector is the only association here with a single-object form, a RowSelector
	 * getter and a setter without state.
	 */
	final String ASSOCIATION_CLASSIFIERSOURCES_NAME = "ClassifierSources";
	/**
	 * FeatureMaps is list-only, with a nowait getter that reads the cache without waiting for
	 * reconcile.
	 */
	final String ASSOCIATION_FEATUREMAPS_NAME = "FeatureMaps";
	/**
	 * ClassifierTargets is list-only and is set separately from ClassifierSources.
	 */
	final String ASSOCIATION_CLASSIFIERTARGETS_NAME = "ClassifierTargets";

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
	 * Get the rowSelectors that the ClassifierMap AssociatedRowSelector to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMRowSelector
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedRowSelectors() throws MdException;

	/**
	 * Get the rowSelector that the ClassifierMap AssociatedRowSelector to.
	 * 
	 * @return - the <code>RowSelector</code> of associated IMRowSelector
	 *         object
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public RowSelector getAssociatedRowSelector() throws MdException;

	/**
	 * Get the dataItems that the ClassifierMap ClassifierSources to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMDataItem
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getClassifierSources() throws MdException;

	/**
	 * Get the derivedDataItems that the ClassifierMap FeatureMaps to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMDerivedDataItem
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getFeatureMaps() throws MdException;

	/**
	 * Get the derivedDataItems that the ClassifierMap ClassifierTargets to.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMDerivedDataItem
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getClassifierTargets() throws MdException;

	/**
	 * Get the getAssociatedRowSelectors that the ClassifierMap
	 * AssociatedRowSelectors to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMRowSelector
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAssociatedRowSelectors(boolean nowait)
			throws MdException;

	/**
	 * Get the getClassifierSources that the ClassifierMap
	 * ClassifierSources to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMDataItem
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getClassifierSources(boolean nowait)
			throws MdException;

	/**
	 * Get the getFeatureMaps that the ClassifierMap FeatureMaps to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMDerivedDataItem
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getFeatureMaps(boolean nowait) throws MdException;

	/**
	 * Get the getClassifierTargets that the ClassifierMap
	 * ClassifierTargets to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated IMDerivedDataItem
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getClassifierTargets(boolean nowait)
			throws MdException;

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the rowSelector that the ClassifierMap AssociatedRowSelectors to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedRowSelectors(AssociationList value);

	/**
	 * Set the iMRowSelectors that the ClassifierMap AssociatedRowSelectors to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAssociatedRowSelectors(AssociationList value, int state);

	/**
	 * Set the iMRowSelectors that the ClassifierMap AssociatedRowSelector to.
	 * @param value
	 * 			Value to set association to.
	 */
	public void setAssociatedRowSelector(RowSelector value);

	/**
	 * Set the iMDataItems that the ClassifierMap ClassifierSources to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setClassifierSources(AssociationList value);

	/**
	 * Set the iMDataItems that the ClassifierMap ClassifierSources to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setClassifierSources(AssociationList value, int state);

	/**
	 * Set the iMDerivedDataItems that the ClassifierMap FeatureMaps to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setFeatureMaps(AssociationList value);

	/**
	 * Set the iMDerivedDataItems that the ClassifierMap FeatureMaps to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setFeatureMaps(AssociationList value, int state);

	/**
	 * Set the iMDerivedDataItems that the ClassifierMap ClassifierTargets to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setClassifierTargets(AssociationList value);

	/**
	 * Set the iMDerivedDataItems that the ClassifierMap ClassifierTargets to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setClassifierTargets(AssociationList value, int state);

}
