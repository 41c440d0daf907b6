package com.ralnoro.metadata;

/**
 * Interface for secondary object AnalyticTable. This is an internal interface.
 * This interface provides access to all required PROPERTY attributes, methods
 * and associations normally applicable with this class of objects.
 */
@Deprecated
public interface AnalyticTable extends SecondaryType {
	/** ***** java interface :: attribute names ****** **/
	final String ATTRIBUTE_USEEXTERNALDATA_NAME = "UseExternalData";
	/**
	 * Attribute and association name constants hold the exact spelling the metadata model uses, so
	 * a renamed string stops matching the stored property even though the Java still compiles.
	 * SamplingRate is the only double attribute here and also has a String setter overload.
	 */
	final String ATTRIBUTE_SAMPLINGRATE_NAME = "SamplingRate";
	/**
	 * Segment is a String attribute, and its maximum length comes from getSegmentMaxLength, so
	 * callers should check that limit before they set it.
	 */
	final String ATTRIBUTE_SEGMENT_NAME = "Segment";
	/**
	 * AnalyticTableRole is a String attribute with its own maximum length and state, like Segment.
	 */
	final String ATTRIBUTE_ANALYTICTABLEROLE_NAME = "AnalyticTableRole";
	/**
	 * AnalyticTableType is a String attribute with its own maximum length and state, like
	 * AnalyticTableRole.
	 */
	final String ATTRIBUTE_ANALYTICTABLETYPE_NAME = "AnalyticTableType";
	/**
	 * AnalyticTrainingTable has a list getter, a single RelationalTable getter and a nowait
	 * getter. The single-object setter has no state overload, unlike the list setter.
	 */
	final String ASSOCIATION_ANALYTICTRAININGTABLE_NAME = "AnalyticTrainingTable";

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
	 * Get the UseExternalData attribute
	 * 
	 * @return
	 */
	public int getUseExternalData();

	/**
	 * Get the UseExternalDataState 
	 * 
	 * @return
	 */
	public int getUseExternalDataState();

	/**
	 * Get the SamplingRate attribute
	 * 
	 * @return
	 */
	public double getSamplingRate();

	/**
	 * Get the SamplingRateState 
	 * 
	 * @return
	 */
	public int getSamplingRateState();

	/**
	 * Get the Segment attribute
	 * 
	 * @return
	 */
	public String getSegment();

	/**
	 * Get the SegmentState 
	 * 
	 * @return
	 */
	public int getSegmentState();

	/**
	 * Get the maximum length of the Segment attribute
	 * 
	 * @return
	 */
	public int getSegmentMaxLength();

	/**
	 * Get the AnalyticTableRole attribute
	 * 
	 * @return
	 */
	public String getAnalyticTableRole();

	/**
	 * Get the AnalyticTableRoleState 
	 * 
	 * @return
	 */
	public int getAnalyticTableRoleState();

	/**
	 * Get the maximum length of the AnalyticTableRole attribute
	 * 
	 * @return
	 */
	public int getAnalyticTableRoleMaxLength();

	/**
	 * Get the AnalyticTableType attribute
	 * 
	 * @return
	 */
	public String getAnalyticTableType();

	/**
	 * Get the AnalyticTableTypeState 
	 * 
	 * @return
	 */
	public int getAnalyticTableTypeState();

	/**
	 * Get the maximum length of the AnalyticTableType attribute
	 * 
	 * @return
	 */
	public int getAnalyticTableTypeMaxLength();

	/** ***** java interface :: getter methods :: associations ****** **/
	/**
	 * Get the relationalTables that the AnalyticTable AnalyticTrainingTable to.
	 * 
	 * @return - the <code>AssociationList</code> of associated RelationalTable
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAnalyticTrainingTables() throws MdException;

	/**
	 * Get the relationalTable that the AnalyticTable AnalyticTrainingTable to.
	 * 
	 * @return - the associated <code>RelationalTable</code> object
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public RelationalTable getAnalyticTrainingTable() throws MdException;

	/**
	 * Get the getAnalyticTrainingTables that the AnalyticTable
	 * AnalyticTrainingTables to.
	 * 
	 * @param nowait
	 *            - if true, get what's in cache without waiting for reconcile.
	 * 
	 * @return - the <code>AssociationList</code> of associated RelationalTable
	 *         objects
	 * @throws MdException
	 *             If there is a problem with the method
	 */
	public AssociationList getAnalyticTrainingTables(boolean nowait)
			throws MdException;

	/** ***** java interface :: setter methods :: attributes ****** **/
	/**
	 * Set the UseExternalData attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setUseExternalData(int value);

	/**
	 * Set the UseExternalData attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setUseExternalData(int value, int state);

	/**
	 * Set the UseExternalData attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setUseExternalData(String value);

	/**
	 * Set the UseExternalData attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setUseExternalData(String value, int state);

	/**
	 * Set the UseExternalDataState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setUseExternalDataState(int state);

	/**
	 * Set the SamplingRate attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setSamplingRate(double value);

	/**
	 * Set the SamplingRate attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setSamplingRate(double value, int state);

	/**
	 * Set the SamplingRate attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setSamplingRate(String value);

	/**
	 * Set the SamplingRate attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setSamplingRate(String value, int state);

	/**
	 * Set the SamplingRateState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setSamplingRateState(int state);

	/**
	 * Set the Segment attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setSegment(String value);

	/**
	 * Set the Segment attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setSegment(String value, int state);

	/**
	 * Set the SegmentState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setSegmentState(int state);

	/**
	 * Set the AnalyticTableRole attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setAnalyticTableRole(String value);

	/**
	 * Set the AnalyticTableRole attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setAnalyticTableRole(String value, int state);

	/**
	 * Set the AnalyticTableRoleState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setAnalyticTableRoleState(int state);

	/**
	 * Set the AnalyticTableType attribute
	 * 
	 * @param value - the value of property for attribute
	 */
	public void setAnalyticTableType(String value);

	/**
	 * Set the AnalyticTableType attribute
	 * 
	 * @param value - the value of property for attribute
	 * @param state - the desired state of property for attribute
	 */
	public void setAnalyticTableType(String value, int state);

	/**
	 * Set the AnalyticTableTypeState attribute
	 * 
	 * @param state - the desired state of property for attribute
	 */
	public void setAnalyticTableTypeState(int state);

	/** ***** java interface :: setter methods :: associations ****** **/
	/**
	 * Set the relationalTables that the AnalyticTable AnalyticTrainingTable to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAnalyticTrainingTables(AssociationList value);

	/**
	 * Set the relationalTables that the AnalyticTable AnalyticTrainingTable to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAnalyticTrainingTables(AssociationList value, int state);

	/**
	 * Set the relationalTable that the AnalyticTable AnalyticTrainingTable to.
	 * 
	 * @param value
	 *            Value to set association to.
	 */
	public void setAnalyticTrainingTable(RelationalTable value);

}
