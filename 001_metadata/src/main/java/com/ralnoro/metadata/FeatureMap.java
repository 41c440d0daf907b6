/*
 * A deprecated AbstractTransformation subtype that connects feature sources and feature targets
 * and links to an associated classifier map. Sources and targets are multi-valued lists only. The
 * classifier map link also has single-valued accessors typed as ClassifierMap. Every list getter
 * has a getRepositoryObj overload, and every list setter has a form that takes a state.
 */
package com.ralnoro.metadata;

/**************************************************************
 * FeatureMap interface
 **************************************************************/
@Deprecated
public interface FeatureMap extends AbstractTransformation {
	public final static String ASSOCIATION_FEATURESOURCES_NAME = "FeatureSources";
	public final static String ASSOCIATION_ASSOCIATEDCLASSIFIERMAP_NAME
		= "AssociatedClassifierMap";
	public final static String ASSOCIATION_FEATURETARGETS_NAME = "FeatureTargets";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public AssociationList getFeatureSources() throws MdException;
	public AssociationList getAssociatedClassifierMaps() throws MdException;
	/**
	 * getAssociatedClassifierMap returns one ClassifierMap. It is the single view of the list
	 * returned by getAssociatedClassifierMaps.
	 */
	public ClassifierMap getAssociatedClassifierMap() throws MdException;
	public AssociationList getFeatureTargets() throws MdException;

	public AssociationList getFeatureSources(
		boolean getRepositoryObj) throws MdException;
	public AssociationList getAssociatedClassifierMaps(
		boolean getRepositoryObj) throws MdException;
	public AssociationList getFeatureTargets(
		boolean getRepositoryObj) throws MdException;

	public void setFeatureSources(AssociationList dataValue);
	public void setFeatureSources(AssociationList dataValue, int dataState);
	public void setAssociatedClassifierMaps(AssociationList dataValue);
	public void setAssociatedClassifierMaps(AssociationList dataValue, int dataState);
	public void setAssociatedClassifierMap(ClassifierMap dataValue);
	public void setFeatureTargets(AssociationList dataValue);
	public void setFeatureTargets(AssociationList dataValue, int dataState);
}
