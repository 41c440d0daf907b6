/*
 * Declares the contract for a report: a String ReportType attribute, a single ReportLocation typed
 * ContentLocation, and a FileRefs list.
 */
package com.ralnoro.metadata;

@Deprecated
public interface Report extends Classifier {

	String ATTRIBUTE_REPORTTYPE_NAME = "ReportType";

	String ASSOCIATION_REPORTLOCATION_NAME = "ReportLocation";

	String ASSOCIATION_FILEREFS_NAME = "FileRefs";

	void initializeRequiredObjects();

	void initializePredObjects();

	String getReportType();

	int getReportTypeState();

	int getReportTypeMaxLength();

	AssociationList getReportLocations() throws MdException;

	/**
	 * Returns one ContentLocation; getReportLocations returns the ReportLocation association as an
	 * AssociationList, and setReportLocation and setReportLocations are the two matching ways to
	 * write it.
	 */
	ContentLocation getReportLocation() throws MdException;

	AssociationList getFileRefs() throws MdException;

	AssociationList getReportLocations(boolean inAllContexts)
			throws MdException;

	AssociationList getFileRefs(boolean inAllContexts) throws MdException;

	void setReportType(String value);

	void setReportType(String value, int state);

	void setReportTypeState(int value);

	void setReportLocations(AssociationList value);

	void setReportLocations(AssociationList value, int state);

	void setReportLocation(ContentLocation value);

	void setFileRefs(AssociationList value);

	void setFileRefs(AssociationList value, int state);
}
