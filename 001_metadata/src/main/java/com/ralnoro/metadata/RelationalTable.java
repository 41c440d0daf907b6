/*
 * Declares the contract for a relational table: a String MemberType attribute and four
 * associations, XPaths, AnalyticTables, AssociatedXMLMap and ModelResults. Only AssociatedXMLMap
 * also has a single-object getter and setter, typed SXLEMap; the others are handled only as
 * AssociationList. QueryTable extends this interface without adding members.
 */
package com.ralnoro.metadata;

@Deprecated
public interface RelationalTable extends DataTable {

	/**
	 * MemberType has value, state and max-length getters, and setters with and without a state
	 * int.
	 */
	String ATTRIBUTE_MEMBERTYPE_NAME = "MemberType";

	String ASSOCIATION_XPATHS_NAME = "XPaths";

	String ASSOCIATION_ANALYTICTABLES_NAME = "AnalyticTables";

	String ASSOCIATION_ASSOCIATEDXMLMAP_NAME = "AssociatedXMLMap";

	String ASSOCIATION_MODELRESULTS_NAME = "ModelResults";

	void initializeRequiredObjects();

	void initializePredObjects();

	String getMemberType();

	int getMemberTypeState();

	int getMemberTypeMaxLength();

	AssociationList getXPaths() throws MdException;

	AssociationList getAnalyticTables() throws MdException;

	AssociationList getAssociatedXMLMaps() throws MdException;

	/**
	 * Returns one SXLEMap, whereas getAssociatedXMLMaps returns the association as a list; only
	 * the list getters have an inAllContexts overload.
	 */
	SXLEMap getAssociatedXMLMap() throws MdException;

	AssociationList getModelResults() throws MdException;

	AssociationList getXPaths(boolean inAllContexts) throws MdException;

	AssociationList getAnalyticTables(boolean inAllContexts)
			throws MdException;

	AssociationList getAssociatedXMLMaps(boolean inAllContexts)
			throws MdException;

	AssociationList getModelResults(boolean inAllContexts) throws MdException;

	void setMemberType(String value);

	void setMemberType(String value, int state);

	void setMemberTypeState(int value);

	void setXPaths(AssociationList value);

	void setXPaths(AssociationList value, int state);

	void setAnalyticTables(AssociationList value);

	void setAnalyticTables(AssociationList value, int state);

	void setAssociatedXMLMaps(AssociationList value);

	void setAssociatedXMLMaps(AssociationList value, int state);

	void setAssociatedXMLMap(SXLEMap value);

	void setModelResults(AssociationList value);

	void setModelResults(AssociationList value, int state);
}
