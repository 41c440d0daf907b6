/*
 * Holds five column attributes above the FeatureImpl level, each as a value field plus a state
 * field. Every getter first calls populateAttributes with that attribute's state and then returns
 * the field. Every setter stores the value and the state together and passes the state to
 * attributeChanged. ColumnLength and ColumnType are kept as int but are set from text through
 * toInt.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.LogicalColumn;

/**
 * Implementation of the LogicalColumn level: the SASFormat, SASInformat, ColumnLength, ColumnType and
 * ColumnName attributes. The subtypes put these into their attribute maps.
 */
public class LogicalColumnImpl extends FeatureImpl implements LogicalColumn {
    protected String SASFormat = "";
    /**
     * A state stays at 0 while its attribute has never been set; resetStates turns any other state
     * into 2.
     */
    protected int SASFormatState = 0;
    protected String SASInformat = "";
    protected int SASInformatState = 0;
    protected int ColumnLength = 0;
    protected int ColumnLengthState = 0;
    protected int ColumnType = 0;
    protected int ColumnTypeState = 0;
    protected String ColumnName = "";
    protected int ColumnNameState = 0;

    @Override
    public void resetStates() {
        super.resetStates();
        // Example: a ColumnName set with state 1 reads state 2 after a reset, while an attribute
        // never set stays at 0.
        if (SASFormatState != 0)
            SASFormatState = 2;
        if (SASInformatState != 0)
            SASInformatState = 2;
        if (ColumnLengthState != 0)
            ColumnLengthState = 2;
        if (ColumnTypeState != 0)
            ColumnTypeState = 2;
        if (ColumnNameState != 0)
            ColumnNameState = 2;
        setState(0);
    }

    public String getSASFormat() {
        // The field is read only after populateAttributes has received this attribute's state, so
        // any value that call fills in is what gets returned.
        populateAttributes(SASFormatState);
        return SASFormat;
    }

    public int getSASFormatState() {
        return SASFormatState;
    }

    public void setSASFormat(String value, int state) {
        SASFormat = value;
        SASFormatState = state;
        attributeChanged(state);
    }

    public String getSASInformat() {
        populateAttributes(SASInformatState);
        return SASInformat;
    }

    public int getSASInformatState() {
        return SASInformatState;
    }

    public void setSASInformat(String value, int state) {
        SASInformat = value;
        SASInformatState = state;
        attributeChanged(state);
    }

    public int getColumnLength() {
        populateAttributes(ColumnLengthState);
        return ColumnLength;
    }

    public int getColumnLengthState() {
        return ColumnLengthState;
    }

    public void setColumnLength(String value, int state) {
        // Unlike the String attributes, the value arrives as text and is stored as the int that
        // toInt returns.
        ColumnLength = toInt(value);
        ColumnLengthState = state;
        attributeChanged(state);
    }

    public int getColumnType() {
        populateAttributes(ColumnTypeState);
        return ColumnType;
    }

    public int getColumnTypeState() {
        return ColumnTypeState;
    }

    public void setColumnType(String value, int state) {
        ColumnType = toInt(value);
        ColumnTypeState = state;
        attributeChanged(state);
    }

    public String getColumnName() {
        populateAttributes(ColumnNameState);
        return ColumnName;
    }

    public int getColumnNameState() {
        return ColumnNameState;
    }

    public void setColumnName(String value, int state) {
        ColumnName = value;
        ColumnNameState = state;
        attributeChanged(state);
    }
}
