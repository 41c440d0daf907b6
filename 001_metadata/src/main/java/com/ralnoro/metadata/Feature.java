/*
 * A deprecated PrimaryType subtype with two multi-valued associations, TargetFeatureMaps and
 * SourceFeatureMaps. Each is read as an AssociationList, with or without a getRepositoryObj flag,
 * and set with or without a state.
 */
package com.ralnoro.metadata;

/**************************************************************
 * Feature interface
 **************************************************************/
@Deprecated
public interface Feature extends PrimaryType {
	public final static String ASSOCIATION_TARGETFEATUREMAPS_NAME = "TargetFeatureMaps";
	public final static String ASSOCIATION_SOURCEFEATUREMAPS_NAME = "SourceFeatureMaps";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public AssociationList getTargetFeatureMaps()  throws MdException;
	public AssociationList getSourceFeatureMaps()  throws MdException;

	public AssociationList getTargetFeatureMaps(
		boolean getRepositoryObj)  throws MdException;
	public AssociationList getSourceFeatureMaps(
		boolean getRepositoryObj)  throws MdException;

	/**
	 * The target and source map lists have their own setters and are assigned independently.
	 */
	public void setTargetFeatureMaps(AssociationList dataValue);
	public void setTargetFeatureMaps(AssociationList dataValue, int dataState);
	public void setSourceFeatureMaps(AssociationList dataValue);
	public void setSourceFeatureMaps(AssociationList dataValue, int dataState);
}
