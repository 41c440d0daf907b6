/*
 * A deprecated Text subtype that records a URI and its URI type and holds an Objects association
 * read as an AssociationList. Both URI and URI type are strings with state and max-length getters.
 */
package com.ralnoro.metadata;

/**************************************************************
 * Document interface
 **************************************************************/
@Deprecated
public interface Document extends Text {
	public static final String ATTRIBUTE_URI_NAME = "URI";
	public static final String ATTRIBUTE_URITYPE_NAME = "URIType";
	public static final String ASSOCIATION_OBJECTS_NAME = "Objects";

	public void initializeRequiredObjects();
	public void initializePredObjects();

	public String getURI();
	public int getURIState();
	public int getURIMaxLength();

	public String getURIType();
	public int getURITypeState();
	public int getURITypeMaxLength();

	public AssociationList getObjects() throws MdException;

	public AssociationList getObjects(boolean getRepositoryObj) throws MdException;

	/**
	 * Each string attribute can be set with or without a state, or have only its state set through
	 * the matching State setter.
	 */
	public void setURI(String dataValue);
	public void setURI(String dataValue, int dataState);
	public void setURIState(int dataValue);

	public void setURIType(String dataValue);
	public void setURIType(String dataValue, int dataState);
	public void setURITypeState(int dataValue);

	public void setObjects(AssociationList dataValue);
	public void setObjects(AssociationList dataValue, int dataState);
}
