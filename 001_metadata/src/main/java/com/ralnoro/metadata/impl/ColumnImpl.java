package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.Column;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.DataTable;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Implementation class of the <code>Column</code> interface.
 * 
 * @see com.ralnoro.metadata.Column
 */
@Deprecated 
public class ColumnImpl extends LogicalColumnImpl implements Column{

    /**
     * Determines whether column value is stored in ascending or descending order.
     */
    protected String SortOrder = "";

    /**
     * Keeps track of the state of SortOrder
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SortOrderState = 0;
    // maximum length defined by the model
    
    /**
     * Hold the maximum length of the <code>SortOrder</code> attribute
     */
    protected final int SortOrderMaxLength = 24;

    /**
     * Determines whether column values can be null.
     */
    protected int IsNullable = 1;

    /**
     * Keeps track of the state of IsNullable
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int IsNullableState = 0;

    /**
     * Determines whether the column holds discrete data values.
     */
    protected int IsDiscrete = 0;

    /**
     * Keeps track of the state of IsDiscrete
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int IsDiscreteState = 0;

    /**
     * Determines the number of bytes that the column requires in a data set.
     */
    protected int SASColumnLength = 0;

    /**
     * Keeps track of the state of SASColumnLength
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASColumnLengthState = 0;

    /**
     * Identifies the role of a variable in an analysis.
     */
    protected String SummaryRole = "";

    /**
     * Keeps track of the state of SummaryRole
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SummaryRoleState = 0;
    // maximum length defined by the model
    
    /**
     * Hold the maximum length of the <code>SummaryRole</code> attribute
     */
    protected final int SummaryRoleMaxLength = 12;

    /**
     * Determines whether the column data is Character data or Numeric data.
     */
    protected String SASColumnType = "";

    /**
     * Keeps track of the state of SASColumnType
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASColumnTypeState = 0;
    // maximum length defined by the model
    
    /**
     * Hold the maximum length of the <code>SASColumnType</code> attribute
     */
    protected final int SASColumnTypeMaxLength = 1;

    /**
     * The SAS name of the Column.
     */
    protected String SASColumnName = "";

    /**
     * Keeps track of the state of SASColumnName
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASColumnNameState = 0;
    // maximum length defined by the model
    
    /**
     * Hold the maximum length of the <code>SASColumnName</code> attribute
     */
    protected final int SASColumnNameMaxLength = 32;

    /**
     * The extended type of data contained by the Column.
     */
    protected String SASExtendedColumnType = "";

    /**
     * Keeps track of the state of SASExtendedColumnType
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASExtendedColumnTypeState = 0;
    // maximum length defined by the model
    
    /**
     * Hold the maximum length of the <code>SASExtendedColumnType</code> attribute
     */
    protected final int SASExtendedColumnTypeMaxLength = 16;

    /**
     * An attribute which qualifies the type of the Column.
     */
    protected String SASAttribute = "";

    /**
     * Keeps track of the state of SASAttribute
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASAttributeState = 0;
    // maximum length defined by the model
    
    /**
     * Hold the maximum length of the <code>SASAttribute</code> attribute
     */
    protected final int SASAttributeMaxLength = 16;

    /**
     * The precision of this Column.
     */
    protected double SASPrecision = 0.0;

    /**
     * Keeps track of the state of SASPrecision
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASPrecisionState = 0;

    /**
     * The scale of this Column.
     */
    protected double SASScale = 0.0;

    /**
     * Keeps track of the state of SASScale
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASScaleState = 0;

    /**
     * The extended length of this Column.
     */
    protected double SASExtendedLength = 0.0;

    /**
     * Keeps track of the state of SASExtendedLength
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int SASExtendedLengthState = 0;

    /**
     * The begin position of this Column.
     */
    protected int BeginPosition = 0;

    /**
     * Keeps track of the state of BeginPosition
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int BeginPositionState = 0;

    /**
     * The end position of this Column.
     */
    protected int EndPosition = 0;

    /**
     * Keeps track of the state of EndPosition
     * Possible values are:
     * 0 - not populated
     * 1 - updated (set programmatically)
     * 2 - populated
     */
    protected int EndPositionState = 0;

    /**
     * Keys that include this column.
     */
    protected AssociationList Keys;

    /**
     * XPaths associated with this column.
     */
    protected AssociationList XPaths;

    /**
     * Analytic columns owned by this column.
     */
    protected AssociationList AnalyticColumns;

    /**
     * Keys for which this column is a display column.
     */
    protected AssociationList DisplayForKeys;

    /**
     * Foreign key associations of this column.
     */
    protected AssociationList ForeignKeyAssociations;

    /**
     * Indexes related to the column.
     */
    protected AssociationList Indexes;

    /**
     * Query clauses related to the column.
     */
    protected AssociationList QueryClauses;

    /**
     * The table that contains this column.
     */
    protected AssociationList Tables;

    /**
     * Unique key associations of this column.
     */
    protected AssociationList UniqueKeyAssociations;

    /**
     * Default constructor.
     */
    public ColumnImpl() {
        // All attribute values start at their defaults with state 0. Association lists stay null
        // until they are first accessed.
        super();
    }
    /**
     * Set up list of required SAS Associations
     */
    public void initializeRequiredObjects() {
        // The superclass requirements are kept, and Tables is added so that a column must belong
        // to a table.
        super.initializeRequiredObjects();
        requiredObjects.add("Tables");
    }

    public void initializePredObjects() {
        // Keys and XPaths are the pred associations here. Their getters and setters pass true for
        // the pred flag, matching this list.
        super.initializePredObjects();
        predObjects.add("Keys");
        predObjects.add("XPaths");
    }

    /**
     * Set all states and nested Associations states back
     * <p>
     * <ul>
     * <li>call the super's resetStates() method
     * <li>reset the class attribute states
     * <li>reset the State of class Associations
     * </ul>
     */
    public void resetStates() {
        // Every attribute that has been touched (state 1 or 2) is set back to 2, meaning
        // populated. After this, getUpdatedAttrs returns nothing for these attributes, and
        // attributes never populated stay at 0.
        super.resetStates();
        // attributes
        if (SortOrderState != 0)
          setSortOrderState(2);
        if (IsNullableState != 0)
          setIsNullableState(2);
        if (IsDiscreteState != 0)
          setIsDiscreteState(2);
        if (SASColumnLengthState != 0)
          setSASColumnLengthState(2);
        if (SummaryRoleState != 0)
          setSummaryRoleState(2);
        if (SASColumnTypeState != 0)
          setSASColumnTypeState(2);
        if (SASColumnNameState != 0)
          setSASColumnNameState(2);
        if (SASExtendedColumnTypeState != 0)
          setSASExtendedColumnTypeState(2);
        if (SASAttributeState != 0)
          setSASAttributeState(2);
        if (SASPrecisionState != 0)
          setSASPrecisionState(2);
        if (SASScaleState != 0)
          setSASScaleState(2);
        if (SASExtendedLengthState != 0)
          setSASExtendedLengthState(2);
        if (BeginPositionState != 0)
          setBeginPositionState(2);
        if (EndPositionState != 0)
          setEndPositionState(2);
        // associations
        if (Keys != null)
            Keys.resetState(1, true);
        if (XPaths != null)
            XPaths.resetState(1, true);
        if (AnalyticColumns != null)
            AnalyticColumns.resetState(1, true);
        if (DisplayForKeys != null)
            DisplayForKeys.resetState(1, true);
        if (ForeignKeyAssociations != null)
            ForeignKeyAssociations.resetState(1, true);
        if (Indexes != null)
            Indexes.resetState(1, true);
        if (QueryClauses != null)
            QueryClauses.resetState(1, true);
        if (Tables != null)
            Tables.resetState(1, true);
        if (UniqueKeyAssociations != null)
            UniqueKeyAssociations.resetState(1, true);
        // The object state is cleared last, after the attribute and list states, so nothing set
        // above can mark it as changed again.
        setState(0);
    }

    /**
     * Get the CORE attributes from the CMetadata Object   
     * 
     * @return Map a Map of String values of this object's CORE attributes
     */
    public Map<String ,String > getAttrs() {
        // The map comes from MapPool, not a new allocation. Every value is converted to a String,
        // including the numeric ones.
        MapPool.instance();
        Map<String ,String > attribute_map = MapPool.getMap();
        attribute_map.put("Name", m_strName);
        attribute_map.put("Desc", m_strDesc);
        attribute_map.put("Id", m_strFQID);
        attribute_map.put("MetadataCreated", m_strMetadataCreated);
        attribute_map.put("MetadataUpdated", m_strMetadataUpdated);
        attribute_map.put("LockedBy", LockedBy);
        attribute_map.put("ChangeState", ChangeState);
        // Doubles are written with Double.toString, so 8 becomes "8.0". The int attributes go
        // through Converter instead.
        attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        attribute_map.put("PublicType", PublicType);
        attribute_map.put("IsHidden", Converter.toString(IsHidden));
        attribute_map.put("SASFormat", SASFormat);
        attribute_map.put("SASInformat", SASInformat);
        attribute_map.put("ColumnLength", Converter.toString(ColumnLength));
        attribute_map.put("ColumnType", Converter.toString(ColumnType));
        attribute_map.put("ColumnName", ColumnName);
        attribute_map.put("SortOrder", SortOrder);
        attribute_map.put("IsNullable", Converter.toString(IsNullable));
        attribute_map.put("IsDiscrete", Converter.toString(IsDiscrete));
        attribute_map.put("SASColumnLength", Converter.toString(SASColumnLength));
        attribute_map.put("SummaryRole", SummaryRole);
        attribute_map.put("SASColumnType", SASColumnType);
        attribute_map.put("SASColumnName", SASColumnName);
        attribute_map.put("SASExtendedColumnType", SASExtendedColumnType);
        attribute_map.put("SASAttribute", SASAttribute);
        attribute_map.put("SASPrecision", Double.toString(SASPrecision));
        attribute_map.put("SASScale", Double.toString(SASScale));
        attribute_map.put("SASExtendedLength", Double.toString(SASExtendedLength));
        attribute_map.put("BeginPosition", Converter.toString(BeginPosition));
        attribute_map.put("EndPosition", Converter.toString(EndPosition));
        return attribute_map;
    }

    /**
     * Set the attributes of this object based on the key/value pairs 
     * specified in the mapped objects
     * 
     * @param attrMap Map of the attributes of this object specified in the map.
     */
    public void setAttrs(Map<String ,MdObjectAttribute > attrMap) {
        // Each key is optional. A missing key leaves that attribute and its state as they are.
        // Each value is applied with the state that travels with it, so server loads can set state
        // 2 without marking the object changed.
        MdObjectAttribute name = attrMap.get("Name");

        if (name != null)
            setName(name.getAttributeValue(), name.getAttributeState());
        name = null;

        MdObjectAttribute desc = attrMap.get("Desc");

        if (desc != null)
            setDesc(desc.getAttributeValue(), desc.getAttributeState());
        desc = null;

        MdObjectAttribute id = attrMap.get("Id");

        if (id != null)
            setId(id.getAttributeValue(), id.getAttributeState());
        id = null;

        MdObjectAttribute created = attrMap.get("MetadataCreated");

        if (created != null)
            setMetadataCreated(created.getAttributeValue(), created.getAttributeState());
        created = null;

        MdObjectAttribute updated = attrMap.get("MetadataUpdated");
        
        if (updated != null)
            setMetadataUpdated(updated.getAttributeValue(), updated.getAttributeState());
        updated = null;

        MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
        
        if (LockedByAttr != null)
            setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
        LockedByAttr = null;

        MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
        
        if (ChangeStateAttr != null)
            setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
        ChangeStateAttr = null;

        MdObjectAttribute UsageVersionAttr = attrMap.get("UsageVersion");
        
        if (UsageVersionAttr != null)
            setUsageVersion(UsageVersionAttr.getAttributeValue(), UsageVersionAttr.getAttributeState());
        UsageVersionAttr = null;

        MdObjectAttribute PublicTypeAttr = attrMap.get("PublicType");
        
        if (PublicTypeAttr != null)
            setPublicType(PublicTypeAttr.getAttributeValue(), PublicTypeAttr.getAttributeState());
        PublicTypeAttr = null;

        MdObjectAttribute IsHiddenAttr = attrMap.get("IsHidden");
        
        if (IsHiddenAttr != null)
            setIsHidden(IsHiddenAttr.getAttributeValue(), IsHiddenAttr.getAttributeState());
        IsHiddenAttr = null;

        MdObjectAttribute SASFormatAttr = attrMap.get("SASFormat");
        
        if (SASFormatAttr != null)
            setSASFormat(SASFormatAttr.getAttributeValue(), SASFormatAttr.getAttributeState());
        SASFormatAttr = null;

        MdObjectAttribute SASInformatAttr = attrMap.get("SASInformat");
        
        if (SASInformatAttr != null)
            setSASInformat(SASInformatAttr.getAttributeValue(), SASInformatAttr.getAttributeState());
        SASInformatAttr = null;

        MdObjectAttribute ColumnLengthAttr = attrMap.get("ColumnLength");
        
        if (ColumnLengthAttr != null)
            setColumnLength(ColumnLengthAttr.getAttributeValue(), ColumnLengthAttr.getAttributeState());
        ColumnLengthAttr = null;

        MdObjectAttribute ColumnTypeAttr = attrMap.get("ColumnType");
        
        if (ColumnTypeAttr != null)
            setColumnType(ColumnTypeAttr.getAttributeValue(), ColumnTypeAttr.getAttributeState());
        ColumnTypeAttr = null;

        MdObjectAttribute ColumnNameAttr = attrMap.get("ColumnName");
        
        if (ColumnNameAttr != null)
            setColumnName(ColumnNameAttr.getAttributeValue(), ColumnNameAttr.getAttributeState());
        ColumnNameAttr = null;

        // The string overloads of the numeric setters turn a null or empty value into 0. Text that
        // is not a number throws NumberFormatException, and any attributes later in this sequence
        // are then left unapplied.
        MdObjectAttribute SortOrderAttr = attrMap.get("SortOrder");
        
        if (SortOrderAttr != null)
            setSortOrder(SortOrderAttr.getAttributeValue(), SortOrderAttr.getAttributeState());
        SortOrderAttr = null;

        MdObjectAttribute IsNullableAttr = attrMap.get("IsNullable");
        
        if (IsNullableAttr != null)
            setIsNullable(IsNullableAttr.getAttributeValue(), IsNullableAttr.getAttributeState());
        IsNullableAttr = null;

        MdObjectAttribute IsDiscreteAttr = attrMap.get("IsDiscrete");
        
        if (IsDiscreteAttr != null)
            setIsDiscrete(IsDiscreteAttr.getAttributeValue(), IsDiscreteAttr.getAttributeState());
        IsDiscreteAttr = null;

        MdObjectAttribute SASColumnLengthAttr = attrMap.get("SASColumnLength");
        
        if (SASColumnLengthAttr != null)
            setSASColumnLength(SASColumnLengthAttr.getAttributeValue(), SASColumnLengthAttr.getAttributeState());
        SASColumnLengthAttr = null;

        MdObjectAttribute SummaryRoleAttr = attrMap.get("SummaryRole");
        
        if (SummaryRoleAttr != null)
            setSummaryRole(SummaryRoleAttr.getAttributeValue(), SummaryRoleAttr.getAttributeState());
        SummaryRoleAttr = null;

        MdObjectAttribute SASColumnTypeAttr = attrMap.get("SASColumnType");
        
        if (SASColumnTypeAttr != null)
            setSASColumnType(SASColumnTypeAttr.getAttributeValue(), SASColumnTypeAttr.getAttributeState());
        SASColumnTypeAttr = null;

        MdObjectAttribute SASColumnNameAttr = attrMap.get("SASColumnName");
        
        if (SASColumnNameAttr != null)
            setSASColumnName(SASColumnNameAttr.getAttributeValue(), SASColumnNameAttr.getAttributeState());
        SASColumnNameAttr = null;

        MdObjectAttribute SASExtendedColumnTypeAttr = attrMap.get("SASExtendedColumnType");
        
        if (SASExtendedColumnTypeAttr != null)
            setSASExtendedColumnType(SASExtendedColumnTypeAttr.getAttributeValue(), SASExtendedColumnTypeAttr.getAttributeState());
        SASExtendedColumnTypeAttr = null;

        MdObjectAttribute SASAttributeAttr = attrMap.get("SASAttribute");
        
        if (SASAttributeAttr != null)
            setSASAttribute(SASAttributeAttr.getAttributeValue(), SASAttributeAttr.getAttributeState());
        SASAttributeAttr = null;

        MdObjectAttribute SASPrecisionAttr = attrMap.get("SASPrecision");
        
        if (SASPrecisionAttr != null)
            setSASPrecision(SASPrecisionAttr.getAttributeValue(), SASPrecisionAttr.getAttributeState());
        SASPrecisionAttr = null;

        MdObjectAttribute SASScaleAttr = attrMap.get("SASScale");
        
        if (SASScaleAttr != null)
            setSASScale(SASScaleAttr.getAttributeValue(), SASScaleAttr.getAttributeState());
        SASScaleAttr = null;

        MdObjectAttribute SASExtendedLengthAttr = attrMap.get("SASExtendedLength");
        
        if (SASExtendedLengthAttr != null)
            setSASExtendedLength(SASExtendedLengthAttr.getAttributeValue(), SASExtendedLengthAttr.getAttributeState());
        SASExtendedLengthAttr = null;

        MdObjectAttribute BeginPositionAttr = attrMap.get("BeginPosition");
        
        if (BeginPositionAttr != null)
            setBeginPosition(BeginPositionAttr.getAttributeValue(), BeginPositionAttr.getAttributeState());
        BeginPositionAttr = null;

        MdObjectAttribute EndPositionAttr = attrMap.get("EndPosition");
        
        if (EndPositionAttr != null)
            setEndPosition(EndPositionAttr.getAttributeValue(), EndPositionAttr.getAttributeState());
        EndPositionAttr = null;
    }

    /**
     * Builds a Map of this object's Attributes that need to be added
     * back to the IOM server. (ie the User set the Value)
     * 
     * @return attribute_map returns a map of the Attributes that have state set to 1 for 
     * adding back to metadata server
     */
    public Map<String ,String > getUpdatedAttrs() {
        // Only attributes in state exactly 1 are sent back. Populated attributes in state 2 and
        // untouched ones in state 0 are left out. Id and the metadata timestamps are never
        // included.
        MapPool.instance();
        Map<String ,String > attribute_map = MapPool.getMap();
        if (m_strNameState == 1)
            attribute_map.put("Name", m_strName);
        if (m_strDescState == 1)
            attribute_map.put("Desc", m_strDesc);
        if (LockedByState == 1)
            attribute_map.put("LockedBy", LockedBy);
        if (ChangeStateState == 1)
            attribute_map.put("ChangeState", ChangeState);
        if (UsageVersionState == 1)
            attribute_map.put("UsageVersion", Double.toString(UsageVersion));
        if (PublicTypeState == 1)
            attribute_map.put("PublicType", PublicType);
        if (IsHiddenState == 1)
            attribute_map.put("IsHidden", Converter.toString(IsHidden));
        if (SASFormatState == 1)
            attribute_map.put("SASFormat", SASFormat);
        if (SASInformatState == 1)
            attribute_map.put("SASInformat", SASInformat);
        if (ColumnLengthState == 1)
            attribute_map.put("ColumnLength", Converter.toString(ColumnLength));
        if (ColumnTypeState == 1)
            attribute_map.put("ColumnType", Converter.toString(ColumnType));
        if (ColumnNameState == 1)
            attribute_map.put("ColumnName", ColumnName);
        if (SortOrderState == 1)
            attribute_map.put("SortOrder", SortOrder);
        if (IsNullableState == 1)
            attribute_map.put("IsNullable", Converter.toString(IsNullable));
        if (IsDiscreteState == 1)
            attribute_map.put("IsDiscrete", Converter.toString(IsDiscrete));
        if (SASColumnLengthState == 1)
            attribute_map.put("SASColumnLength", Converter.toString(SASColumnLength));
        if (SummaryRoleState == 1)
            attribute_map.put("SummaryRole", SummaryRole);
        if (SASColumnTypeState == 1)
            attribute_map.put("SASColumnType", SASColumnType);
        if (SASColumnNameState == 1)
            attribute_map.put("SASColumnName", SASColumnName);
        if (SASExtendedColumnTypeState == 1)
            attribute_map.put("SASExtendedColumnType", SASExtendedColumnType);
        if (SASAttributeState == 1)
            attribute_map.put("SASAttribute", SASAttribute);
        if (SASPrecisionState == 1)
            attribute_map.put("SASPrecision", Double.toString(SASPrecision));
        if (SASScaleState == 1)
            attribute_map.put("SASScale", Double.toString(SASScale));
        if (SASExtendedLengthState == 1)
            attribute_map.put("SASExtendedLength", Double.toString(SASExtendedLength));
        if (BeginPositionState == 1)
            attribute_map.put("BeginPosition", Converter.toString(BeginPosition));
        if (EndPositionState == 1)
            attribute_map.put("EndPosition", Converter.toString(EndPosition));
        return attribute_map;
    }

    /**
     * Builds a Map of this object's Attributes states
     * 
     * @return attribute_map returns a map of the state of each attribute
     */
    public Map<String ,Integer > getAttrsStates() {
        MapPool.instance();
        Map<String ,Integer > attribute_map = MapPool.getMap();
        attribute_map.put("Name", Converter.toInteger(m_strNameState));
        attribute_map.put("Desc", Converter.toInteger(m_strDescState));
        // Id is always reported as populated (2), whatever its actual state.
        attribute_map.put("Id", Converter.toInteger(2));
        attribute_map.put("MetadataCreated", Converter.toInteger(m_strMetadataCreatedState));
        attribute_map.put("MetadataUpdated", Converter.toInteger(m_strMetadataUpdatedState));
        attribute_map.put("LockedBy", Converter.toInteger(LockedByState));
        attribute_map.put("ChangeState", Converter.toInteger(ChangeStateState));
        attribute_map.put("UsageVersion", Converter.toInteger(UsageVersionState));
        attribute_map.put("PublicType", Converter.toInteger(PublicTypeState));
        attribute_map.put("IsHidden", Converter.toInteger(IsHiddenState));
        attribute_map.put("SASFormat", Converter.toInteger(SASFormatState));
        attribute_map.put("SASInformat", Converter.toInteger(SASInformatState));
        attribute_map.put("ColumnLength", Converter.toInteger(ColumnLengthState));
        attribute_map.put("ColumnType", Converter.toInteger(ColumnTypeState));
        attribute_map.put("ColumnName", Converter.toInteger(ColumnNameState));
        attribute_map.put("SortOrder", Converter.toInteger(SortOrderState));
        attribute_map.put("IsNullable", Converter.toInteger(IsNullableState));
        attribute_map.put("IsDiscrete", Converter.toInteger(IsDiscreteState));
        attribute_map.put("SASColumnLength", Converter.toInteger(SASColumnLengthState));
        attribute_map.put("SummaryRole", Converter.toInteger(SummaryRoleState));
        attribute_map.put("SASColumnType", Converter.toInteger(SASColumnTypeState));
        attribute_map.put("SASColumnName", Converter.toInteger(SASColumnNameState));
        attribute_map.put("SASExtendedColumnType", Converter.toInteger(SASExtendedColumnTypeState));
        attribute_map.put("SASAttribute", Converter.toInteger(SASAttributeState));
        attribute_map.put("SASPrecision", Converter.toInteger(SASPrecisionState));
        attribute_map.put("SASScale", Converter.toInteger(SASScaleState));
        attribute_map.put("SASExtendedLength", Converter.toInteger(SASExtendedLengthState));
        attribute_map.put("BeginPosition", Converter.toInteger(BeginPositionState));
        attribute_map.put("EndPosition", Converter.toInteger(EndPositionState));
        return attribute_map;
    }

    /**
     * Returns all the Associations for this object
     * 
     * @return <code>Map<String ,AssociationList ></code> a Map of Association Lists for this object
     */
    public Map<String ,AssociationList > getAssocs() {
        // Every association appears as a key, even when its list is still null. Some keys are
        // singular ("Table", "TSObjectNamespace", "UsingPrototype", "PrimaryPropertyGroup"); they
        // must match the names that setMdObjectAssociation and getMdObjectAssociation accept.
        MapPool.instance();
        Map<String ,AssociationList > association_map = MapPool.getMap();
        association_map.put("Changes", this.Changes);
        association_map.put("CustomAssociations", this.CustomAssociations);
        association_map.put("FavoritesContainers", this.FavoritesContainers);
        association_map.put("Keys", this.Keys);
        association_map.put("Keywords", this.Keywords);
        association_map.put("Notes", this.Notes);
        association_map.put("Prompts", this.Prompts);
        association_map.put("ReferencedObjects", this.ReferencedObjects);
        association_map.put("TargetFeatureMaps", this.TargetFeatureMaps);
        association_map.put("TargetTransformations", this.TargetTransformations);
        association_map.put("TSObjectNamespace", this.TSObjectNamespaces);
        association_map.put("UsingPrototype", this.UsingPrototypes);
        association_map.put("XPaths", this.XPaths);
        association_map.put("AccessControls", this.AccessControls);
        association_map.put("AnalyticColumns", this.AnalyticColumns);
        association_map.put("DisplayForKeys", this.DisplayForKeys);
        association_map.put("Documents", this.Documents);
        association_map.put("Extensions", this.Extensions);
        association_map.put("ExternalIdentities", this.ExternalIdentities);
        association_map.put("ForeignKeyAssociations", this.ForeignKeyAssociations);
        association_map.put("Groups", this.Groups);
        association_map.put("Implementors", this.Implementors);
        association_map.put("Indexes", this.Indexes);
        association_map.put("LocalizedAttributes", this.LocalizedAttributes);
        association_map.put("PrimaryPropertyGroup", this.PrimaryPropertyGroups);
        association_map.put("Properties", this.Properties);
        association_map.put("PropertySets", this.PropertySets);
        association_map.put("QueryClauses", this.QueryClauses);
        association_map.put("ResponsibleParties", this.ResponsibleParties);
        association_map.put("SourceFeatureMaps", this.SourceFeatureMaps);
        association_map.put("SourceTransformations", this.SourceTransformations);
        association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
        association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
        association_map.put("Table", this.Tables);
        association_map.put("Timestamps", this.Timestamps);
        association_map.put("Trees", this.Trees);
        association_map.put("UniqueKeyAssociations", this.UniqueKeyAssociations);
        association_map.put("UsedByPrototypes", this.UsedByPrototypes);
        association_map.put("Variables", this.Variables);
        return association_map;
    }

    /**
     * Returns all the populated Associations for this object
     * 
     * @return <code>Map<String ,AssociationList ></code> a 
     * Map of Populated Association Lists for this object
     */
    public Map<String ,AssociationList > getPopulatedAssocs() {
        // Same keys as getAssocs, but lists that were never loaded are left out.
        MapPool.instance();
        Map<String ,AssociationList > association_map = MapPool.getMap();
        if (this.Changes != null)
            association_map.put("Changes", this.Changes);
        if (this.CustomAssociations != null)
            association_map.put("CustomAssociations", this.CustomAssociations);
        if (this.FavoritesContainers != null)
            association_map.put("FavoritesContainers", this.FavoritesContainers);
        if (this.Keys != null)
            association_map.put("Keys", this.Keys);
        if (this.Keywords != null)
            association_map.put("Keywords", this.Keywords);
        if (this.Notes != null)
            association_map.put("Notes", this.Notes);
        if (this.Prompts != null)
            association_map.put("Prompts", this.Prompts);
        if (this.ReferencedObjects != null)
            association_map.put("ReferencedObjects", this.ReferencedObjects);
        if (this.TargetFeatureMaps != null)
            association_map.put("TargetFeatureMaps", this.TargetFeatureMaps);
        if (this.TargetTransformations != null)
            association_map.put("TargetTransformations", this.TargetTransformations);
        if (this.TSObjectNamespaces != null)
            association_map.put("TSObjectNamespace", this.TSObjectNamespaces);
        if (this.UsingPrototypes != null)
            association_map.put("UsingPrototype", this.UsingPrototypes);
        if (this.XPaths != null)
            association_map.put("XPaths", this.XPaths);
        if (this.AccessControls != null)
            association_map.put("AccessControls", this.AccessControls);
        if (this.AnalyticColumns != null)
            association_map.put("AnalyticColumns", this.AnalyticColumns);
        if (this.DisplayForKeys != null)
            association_map.put("DisplayForKeys", this.DisplayForKeys);
        if (this.Documents != null)
            association_map.put("Documents", this.Documents);
        if (this.Extensions != null)
            association_map.put("Extensions", this.Extensions);
        if (this.ExternalIdentities != null)
            association_map.put("ExternalIdentities", this.ExternalIdentities);
        if (this.ForeignKeyAssociations != null)
            association_map.put("ForeignKeyAssociations", this.ForeignKeyAssociations);
        if (this.Groups != null)
            association_map.put("Groups", this.Groups);
        if (this.Implementors != null)
            association_map.put("Implementors", this.Implementors);
        if (this.Indexes != null)
            association_map.put("Indexes", this.Indexes);
        if (this.LocalizedAttributes != null)
            association_map.put("LocalizedAttributes", this.LocalizedAttributes);
        if (this.PrimaryPropertyGroups != null)
            association_map.put("PrimaryPropertyGroup", this.PrimaryPropertyGroups);
        if (this.Properties != null)
            association_map.put("Properties", this.Properties);
        if (this.PropertySets != null)
            association_map.put("PropertySets", this.PropertySets);
        if (this.QueryClauses != null)
            association_map.put("QueryClauses", this.QueryClauses);
        if (this.ResponsibleParties != null)
            association_map.put("ResponsibleParties", this.ResponsibleParties);
        if (this.SourceFeatureMaps != null)
            association_map.put("SourceFeatureMaps", this.SourceFeatureMaps);
        if (this.SourceTransformations != null)
            association_map.put("SourceTransformations", this.SourceTransformations);
        if (this.SpecSourceTransformations != null)
            association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
        if (this.SpecTargetTransformations != null)
            association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
        if (this.Tables != null)
            association_map.put("Table", this.Tables);
        if (this.Timestamps != null)
            association_map.put("Timestamps", this.Timestamps);
        if (this.Trees != null)
            association_map.put("Trees", this.Trees);
        if (this.UniqueKeyAssociations != null)
            association_map.put("UniqueKeyAssociations", this.UniqueKeyAssociations);
        if (this.UsedByPrototypes != null)
            association_map.put("UsedByPrototypes", this.UsedByPrototypes);
        if (this.Variables != null)
            association_map.put("Variables", this.Variables);
        return association_map;
    }

    /**
     * Sets an association on this object
     * <p>
     * The current association list is replaced with the new one.
     * 
     * @param inList
     *            [in] The new association list with type specified
     */
    public void setMdObjectAssociation(AssociationList inList) {
        // The name read from inList selects the setter. A null inList throws before any lookup. An
        // unmatched name only prints an error, and the list is dropped without an exception.
        String associationName = inList.getAssociationName();
        if (associationName.equals("Changes"))
            setChanges(inList);
        else if (associationName.equals("CustomAssociations"))
            setCustomAssociations(inList);
        else if (associationName.equals("FavoritesContainers"))
            setFavoritesContainers(inList);
        else if (associationName.equals("Keys"))
            setKeys(inList);
        else if (associationName.equals("Keywords"))
            setKeywords(inList);
        else if (associationName.equals("Notes"))
            setNotes(inList);
        else if (associationName.equals("Prompts"))
            setPrompts(inList);
        else if (associationName.equals("ReferencedObjects"))
            setReferencedObjects(inList);
        else if (associationName.equals("TargetFeatureMaps"))
            setTargetFeatureMaps(inList);
        else if (associationName.equals("TargetTransformations"))
            setTargetTransformations(inList);
        else if (associationName.equals("TSObjectNamespace"))
            setTSObjectNamespaces(inList);
        else if (associationName.equals("UsingPrototype"))
            setUsingPrototypes(inList);
        else if (associationName.equals("XPaths"))
            setXPaths(inList);
        else if (associationName.equals("AccessControls"))
            setAccessControls(inList);
        else if (associationName.equals("AnalyticColumns"))
            setAnalyticColumns(inList);
        else if (associationName.equals("DisplayForKeys"))
            setDisplayForKeys(inList);
        else if (associationName.equals("Documents"))
            setDocuments(inList);
        else if (associationName.equals("Extensions"))
            setExtensions(inList);
        else if (associationName.equals("ExternalIdentities"))
            setExternalIdentities(inList);
        else if (associationName.equals("ForeignKeyAssociations"))
            setForeignKeyAssociations(inList);
        else if (associationName.equals("Groups"))
            setGroups(inList);
        else if (associationName.equals("Implementors"))
            setImplementors(inList);
        else if (associationName.equals("Indexes"))
            setIndexes(inList);
        else if (associationName.equals("LocalizedAttributes"))
            setLocalizedAttributes(inList);
        else if (associationName.equals("PrimaryPropertyGroup"))
            setPrimaryPropertyGroups(inList);
        else if (associationName.equals("Properties"))
            setProperties(inList);
        else if (associationName.equals("PropertySets"))
            setPropertySets(inList);
        else if (associationName.equals("QueryClauses"))
            setQueryClauses(inList);
        else if (associationName.equals("ResponsibleParties"))
            setResponsibleParties(inList);
        else if (associationName.equals("SourceFeatureMaps"))
            setSourceFeatureMaps(inList);
        else if (associationName.equals("SourceTransformations"))
            setSourceTransformations(inList);
        else if (associationName.equals("SpecSourceTransformations"))
            setSpecSourceTransformations(inList);
        else if (associationName.equals("SpecTargetTransformations"))
            setSpecTargetTransformations(inList);
        else if (associationName.equals("Table"))
            setTables(inList);
        else if (associationName.equals("Timestamps"))
            setTimestamps(inList);
        else if (associationName.equals("Trees"))
            setTrees(inList);
        else if (associationName.equals("UniqueKeyAssociations"))
            setUniqueKeyAssociations(inList);
        else if (associationName.equals("UsedByPrototypes"))
            setUsedByPrototypes(inList);
        else if (associationName.equals("Variables"))
            setVariables(inList);
        else {
            Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        }
    }

    /**
     * Gets an association of this object by name, without going to the server
     * 
     * @param associationName
     *            [in] The name of the association to get
     * 
     * @return the association list, or null if no association has that name
     * 
     * @exception MdException
     */
    public AssociationList getMdObjectAssociation(String associationName) throws MdException{
        // Every branch reads memory only (false), creating an empty list where none exists. A null
        // name throws NullPointerException, and an unknown name prints an error and returns null.
        if (associationName.equals("Changes"))
            return getChanges(false);
        else if (associationName.equals("CustomAssociations"))
            return getCustomAssociations(false);
        else if (associationName.equals("FavoritesContainers"))
            return getFavoritesContainers(false);
        else if (associationName.equals("Keys"))
            return getKeys(false);
        else if (associationName.equals("Keywords"))
            return getKeywords(false);
        else if (associationName.equals("Notes"))
            return getNotes(false);
        else if (associationName.equals("Prompts"))
            return getPrompts(false);
        else if (associationName.equals("ReferencedObjects"))
            return getReferencedObjects(false);
        else if (associationName.equals("TargetFeatureMaps"))
            return getTargetFeatureMaps(false);
        else if (associationName.equals("TargetTransformations"))
            return getTargetTransformations(false);
        else if (associationName.equals("TSObjectNamespace"))
            return getTSObjectNamespaces(false);
        else if (associationName.equals("UsingPrototype"))
            return getUsingPrototypes(false);
        else if (associationName.equals("XPaths"))
            return getXPaths(false);
        else if (associationName.equals("AccessControls"))
            return getAccessControls(false);
        else if (associationName.equals("AnalyticColumns"))
            return getAnalyticColumns(false);
        else if (associationName.equals("DisplayForKeys"))
            return getDisplayForKeys(false);
        else if (associationName.equals("Documents"))
            return getDocuments(false);
        else if (associationName.equals("Extensions"))
            return getExtensions(false);
        else if (associationName.equals("ExternalIdentities"))
            return getExternalIdentities(false);
        else if (associationName.equals("ForeignKeyAssociations"))
            return getForeignKeyAssociations(false);
        else if (associationName.equals("Groups"))
            return getGroups(false);
        else if (associationName.equals("Implementors"))
            return getImplementors(false);
        else if (associationName.equals("Indexes"))
            return getIndexes(false);
        else if (associationName.equals("LocalizedAttributes"))
            return getLocalizedAttributes(false);
        else if (associationName.equals("PrimaryPropertyGroup"))
            return getPrimaryPropertyGroups(false);
        else if (associationName.equals("Properties"))
            return getProperties(false);
        else if (associationName.equals("PropertySets"))
            return getPropertySets(false);
        else if (associationName.equals("QueryClauses"))
            return getQueryClauses(false);
        else if (associationName.equals("ResponsibleParties"))
            return getResponsibleParties(false);
        else if (associationName.equals("SourceFeatureMaps"))
            return getSourceFeatureMaps(false);
        else if (associationName.equals("SourceTransformations"))
            return getSourceTransformations(false);
        else if (associationName.equals("SpecSourceTransformations"))
            return getSpecSourceTransformations(false);
        else if (associationName.equals("SpecTargetTransformations"))
            return getSpecTargetTransformations(false);
        else if (associationName.equals("Table"))
            return getTables(false);
        else if (associationName.equals("Timestamps"))
            return getTimestamps(false);
        else if (associationName.equals("Trees"))
            return getTrees(false);
        else if (associationName.equals("UniqueKeyAssociations"))
            return getUniqueKeyAssociations(false);
        else if (associationName.equals("UsedByPrototypes"))
            return getUsedByPrototypes(false);
        else if (associationName.equals("Variables"))
            return getVariables(false);
        else {
            Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
        }
        return null;
    }

    /**
     * Returns all the Associations with associationArtifact element name for
     * this object
     * 
     * @return <code>Map<String ,AssociationList ></code> a
     *         Map of Association Lists for this object
     */
    public Map<String , AssociationList> getAssocsWA() {
        // Keys here use the plural element names ("Tables", "TSObjectNamespaces",
        // "UsingPrototypes", "PrimaryPropertyGroups"), unlike getAssocs. Code that looks up one
        // map with the other map's names will miss those entries.
        MapPool.instance();
        Map<String ,AssociationList > association_map = MapPool.getMap();
        association_map.put("Changes", this.Changes);
        association_map.put("CustomAssociations", this.CustomAssociations);
        association_map.put("FavoritesContainers", this.FavoritesContainers);
        association_map.put("Keys", this.Keys);
        association_map.put("Keywords", this.Keywords);
        association_map.put("Notes", this.Notes);
        association_map.put("Prompts", this.Prompts);
        association_map.put("ReferencedObjects", this.ReferencedObjects);
        association_map.put("TargetFeatureMaps", this.TargetFeatureMaps);
        association_map.put("TargetTransformations", this.TargetTransformations);
        association_map.put("TSObjectNamespaces", this.TSObjectNamespaces);
        association_map.put("UsingPrototypes", this.UsingPrototypes);
        association_map.put("XPaths", this.XPaths);
        association_map.put("AccessControls", this.AccessControls);
        association_map.put("AnalyticColumns", this.AnalyticColumns);
        association_map.put("DisplayForKeys", this.DisplayForKeys);
        association_map.put("Documents", this.Documents);
        association_map.put("Extensions", this.Extensions);
        association_map.put("ExternalIdentities", this.ExternalIdentities);
        association_map.put("ForeignKeyAssociations", this.ForeignKeyAssociations);
        association_map.put("Groups", this.Groups);
        association_map.put("Implementors", this.Implementors);
        association_map.put("Indexes", this.Indexes);
        association_map.put("LocalizedAttributes", this.LocalizedAttributes);
        association_map.put("PrimaryPropertyGroups", this.PrimaryPropertyGroups);
        association_map.put("Properties", this.Properties);
        association_map.put("PropertySets", this.PropertySets);
        association_map.put("QueryClauses", this.QueryClauses);
        association_map.put("ResponsibleParties", this.ResponsibleParties);
        association_map.put("SourceFeatureMaps", this.SourceFeatureMaps);
        association_map.put("SourceTransformations", this.SourceTransformations);
        association_map.put("SpecSourceTransformations", this.SpecSourceTransformations);
        association_map.put("SpecTargetTransformations", this.SpecTargetTransformations);
        association_map.put("Tables", this.Tables);
        association_map.put("Timestamps", this.Timestamps);
        association_map.put("Trees", this.Trees);
        association_map.put("UniqueKeyAssociations", this.UniqueKeyAssociations);
        association_map.put("UsedByPrototypes", this.UsedByPrototypes);
        association_map.put("Variables", this.Variables);
        return association_map;
    }

    // Get methods for attributes

    /**
     * Get method for "SortOrder" attribute
     * 
     * @return String
     */
    public String getSortOrder() {
        // The state is passed to populateAttributes before the field is read, so an attribute that
        // has not been populated can be loaded first.
        populateAttributes(SortOrderState);
        return SortOrder;
    }

    /**
     * Get the State of the attribute "SortOrder"
     * 
     * @return int
     */
    public int getSortOrderState() {
        return SortOrderState;
    }

    /**
     * Get length of the "SortOrder" attribute
     * 
     * @return int the maximum length of the attribute from the model definition
     */
    public int getSortOrderMaxLength() {
        return this.SortOrderMaxLength;
    }

    /**
     * Get method for "IsNullable" attribute
     * 
     * @return int
     */
    public int getIsNullable() {
        populateAttributes(IsNullableState);
        return IsNullable;
    }

    /**
     * Get the State of the attribute "IsNullable"
     * 
     * @return int
     */
    public int getIsNullableState() {
        return IsNullableState;
    }

    /**
     * Get method for "IsDiscrete" attribute
     * 
     * @return int
     */
    public int getIsDiscrete() {
        populateAttributes(IsDiscreteState);
        return IsDiscrete;
    }

    /**
     * Get the State of the attribute "IsDiscrete"
     * 
     * @return int
     */
    public int getIsDiscreteState() {
        return IsDiscreteState;
    }

    /**
     * Get method for "SASColumnLength" attribute
     * 
     * @return int
     */
    public int getSASColumnLength() {
        populateAttributes(SASColumnLengthState);
        return SASColumnLength;
    }

    /**
     * Get the State of the attribute "SASColumnLength"
     * 
     * @return int
     */
    public int getSASColumnLengthState() {
        return SASColumnLengthState;
    }

    /**
     * Get method for "SummaryRole" attribute
     * 
     * @return String
     */
    public String getSummaryRole() {
        populateAttributes(SummaryRoleState);
        return SummaryRole;
    }

    /**
     * Get the State of the attribute "SummaryRole"
     * 
     * @return int
     */
    public int getSummaryRoleState() {
        return SummaryRoleState;
    }

    /**
     * Get length of the "SummaryRole" attribute
     * 
     * @return int the maximum length of the attribute from the model definition
     */
    public int getSummaryRoleMaxLength() {
        return this.SummaryRoleMaxLength;
    }

    /**
     * Get method for "SASColumnType" attribute
     * 
     * @return String
     */
    public String getSASColumnType() {
        populateAttributes(SASColumnTypeState);
        return SASColumnType;
    }

    /**
     * Get the State of the attribute "SASColumnType"
     * 
     * @return int
     */
    public int getSASColumnTypeState() {
        return SASColumnTypeState;
    }

    /**
     * Get length of the "SASColumnType" attribute
     * 
     * @return int the maximum length of the attribute from the model definition
     */
    public int getSASColumnTypeMaxLength() {
        return this.SASColumnTypeMaxLength;
    }

    /**
     * Get method for "SASColumnName" attribute
     * 
     * @return String
     */
    public String getSASColumnName() {
        populateAttributes(SASColumnNameState);
        return SASColumnName;
    }

    /**
     * Get the State of the attribute "SASColumnName"
     * 
     * @return int
     */
    public int getSASColumnNameState() {
        return SASColumnNameState;
    }

    /**
     * Get length of the "SASColumnName" attribute
     * 
     * @return int the maximum length of the attribute from the model definition
     */
    public int getSASColumnNameMaxLength() {
        return this.SASColumnNameMaxLength;
    }

    /**
     * Get method for "SASExtendedColumnType" attribute
     * 
     * @return String
     */
    public String getSASExtendedColumnType() {
        populateAttributes(SASExtendedColumnTypeState);
        return SASExtendedColumnType;
    }

    /**
     * Get the State of the attribute "SASExtendedColumnType"
     * 
     * @return int
     */
    public int getSASExtendedColumnTypeState() {
        return SASExtendedColumnTypeState;
    }

    /**
     * Get length of the "SASExtendedColumnType" attribute
     * 
     * @return int the maximum length of the attribute from the model definition
     */
    public int getSASExtendedColumnTypeMaxLength() {
        return this.SASExtendedColumnTypeMaxLength;
    }

    /**
     * Get method for "SASAttribute" attribute
     * 
     * @return String
     */
    public String getSASAttribute() {
        populateAttributes(SASAttributeState);
        return SASAttribute;
    }

    /**
     * Get the State of the attribute "SASAttribute"
     * 
     * @return int
     */
    public int getSASAttributeState() {
        return SASAttributeState;
    }

    /**
     * Get length of the "SASAttribute" attribute
     * 
     * @return int the maximum length of the attribute from the model definition
     */
    public int getSASAttributeMaxLength() {
        return this.SASAttributeMaxLength;
    }

    /**
     * Get method for "SASPrecision" attribute
     * 
     * @return double
     */
    public double getSASPrecision() {
        populateAttributes(SASPrecisionState);
        return SASPrecision;
    }

    /**
     * Get the State of the attribute "SASPrecision"
     * 
     * @return int
     */
    public int getSASPrecisionState() {
        return SASPrecisionState;
    }

    /**
     * Get method for "SASScale" attribute
     * 
     * @return double
     */
    public double getSASScale() {
        populateAttributes(SASScaleState);
        return SASScale;
    }

    /**
     * Get the State of the attribute "SASScale"
     * 
     * @return int
     */
    public int getSASScaleState() {
        return SASScaleState;
    }

    /**
     * Get method for "SASExtendedLength" attribute
     * 
     * @return double
     */
    public double getSASExtendedLength() {
        populateAttributes(SASExtendedLengthState);
        return SASExtendedLength;
    }

    /**
     * Get the State of the attribute "SASExtendedLength"
     * 
     * @return int
     */
    public int getSASExtendedLengthState() {
        return SASExtendedLengthState;
    }

    /**
     * Get method for "BeginPosition" attribute
     * 
     * @return int
     */
    public int getBeginPosition() {
        populateAttributes(BeginPositionState);
        return BeginPosition;
    }

    /**
     * Get the State of the attribute "BeginPosition"
     * 
     * @return int
     */
    public int getBeginPositionState() {
        return BeginPositionState;
    }

    /**
     * Get method for "EndPosition" attribute
     * 
     * @return int
     */
    public int getEndPosition() {
        populateAttributes(EndPositionState);
        return EndPosition;
    }

    /**
     * Get the State of the attribute "EndPosition"
     * 
     * @return int
     */
    public int getEndPositionState() {
        return EndPositionState;
    }

    // Set methods for attributes

    /**
     * Set method for "SortOrder" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSortOrder
     *            String
     */
    public void setSortOrder(String inSortOrder) {
        // The one-argument setters always record state 1 and put this object on the change list,
        // so getUpdatedAttrs will send the value.
        SortOrder = inSortOrder;
        setSortOrderState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SortOrder" attribute
     * 
     * @param inSortOrder
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSortOrder(String inSortOrder, int state) {
        SortOrder = inSortOrder;
        setSortOrderState(state);
        // The state is treated as a bit set: any value with bit 1 set, such as 1 or 3, marks the
        // object changed. A value of 2 (populated) stores the data silently. No length check
        // against SortOrderMaxLength (24) is made here.
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSortOrder(String,int)

    /**
     * Set the state of the "SortOrder" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSortOrderState(int state) {
        SortOrderState = state;
    }

    /**
     * Set method for "IsNullable" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inIsNullable
     *            int
     */
    public void setIsNullable(int inIsNullable) {
        IsNullable = inIsNullable;
        setIsNullableState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "IsNullable" attribute
     * 
     * @param inIsNullable
     *            int
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setIsNullable(int inIsNullable, int state) {
        IsNullable = inIsNullable;
        setIsNullableState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setIsNullable(int,int)

    /**
     * Set method for "IsNullable" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inIsNullable
     *            String
     */
    public void setIsNullable(String inIsNullable) {
        // A null or empty string stores 0, not the field's initial default of 1. For example,
        // setIsNullable("") leaves IsNullable at 0 in state 1.
        if (inIsNullable != null && inIsNullable.length() > 0)
            IsNullable = Integer.parseInt(inIsNullable);
        else
            IsNullable = 0;
        setIsNullableState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "IsNullable" attribute
     * 
     * @param inIsNullable
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setIsNullable(String inIsNullable, int state) {
        // Empty or null input gives 0. Only bit 1 of the state decides whether the change is
        // recorded.
        if (inIsNullable != null && inIsNullable.length() > 0)
            IsNullable = Integer.parseInt(inIsNullable);
        else
            IsNullable = 0;
        setIsNullableState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setIsNullable(String,int)

    /**
     * Set the state of the "IsNullable" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setIsNullableState(int state) {
        IsNullableState = state;
    }

    /**
     * Set method for "IsDiscrete" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inIsDiscrete
     *            int
     */
    public void setIsDiscrete(int inIsDiscrete) {
        IsDiscrete = inIsDiscrete;
        setIsDiscreteState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "IsDiscrete" attribute
     * 
     * @param inIsDiscrete
     *            int
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setIsDiscrete(int inIsDiscrete, int state) {
        IsDiscrete = inIsDiscrete;
        setIsDiscreteState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setIsDiscrete(int,int)

    /**
     * Set method for "IsDiscrete" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inIsDiscrete
     *            String
     */
    public void setIsDiscrete(String inIsDiscrete) {
        // Null or empty input gives 0. Other non-numeric text throws NumberFormatException before
        // any state is changed.
        if (inIsDiscrete != null && inIsDiscrete.length() > 0)
            IsDiscrete = Integer.parseInt(inIsDiscrete);
        else
            IsDiscrete = 0;
        setIsDiscreteState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "IsDiscrete" attribute
     * 
     * @param inIsDiscrete
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setIsDiscrete(String inIsDiscrete, int state) {
        if (inIsDiscrete != null && inIsDiscrete.length() > 0)
            IsDiscrete = Integer.parseInt(inIsDiscrete);
        else
            IsDiscrete = 0;
        setIsDiscreteState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setIsDiscrete(String,int)

    /**
     * Set the state of the "IsDiscrete" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setIsDiscreteState(int state) {
        IsDiscreteState = state;
    }

    /**
     * Set method for "SASColumnLength" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASColumnLength
     *            int
     */
    public void setSASColumnLength(int inSASColumnLength) {
        SASColumnLength = inSASColumnLength;
        setSASColumnLengthState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASColumnLength" attribute
     * 
     * @param inSASColumnLength
     *            int
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASColumnLength(int inSASColumnLength, int state) {
        SASColumnLength = inSASColumnLength;
        setSASColumnLengthState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASColumnLength(int,int)

    /**
     * Set method for "SASColumnLength" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASColumnLength
     *            String
     */
    public void setSASColumnLength(String inSASColumnLength) {
        // Null or empty input gives 0. Other non-numeric text throws before the state is touched.
        if (inSASColumnLength != null && inSASColumnLength.length() > 0)
            SASColumnLength = Integer.parseInt(inSASColumnLength);
        else
            SASColumnLength = 0;
        setSASColumnLengthState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASColumnLength" attribute
     * 
     * @param inSASColumnLength
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASColumnLength(String inSASColumnLength, int state) {
        if (inSASColumnLength != null && inSASColumnLength.length() > 0)
            SASColumnLength = Integer.parseInt(inSASColumnLength);
        else
            SASColumnLength = 0;
        setSASColumnLengthState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASColumnLength(String,int)

    /**
     * Set the state of the "SASColumnLength" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASColumnLengthState(int state) {
        SASColumnLengthState = state;
    }

    /**
     * Set method for "SummaryRole" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSummaryRole
     *            String
     */
    public void setSummaryRole(String inSummaryRole) {
        SummaryRole = inSummaryRole;
        setSummaryRoleState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SummaryRole" attribute
     * 
     * @param inSummaryRole
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSummaryRole(String inSummaryRole, int state) {
        SummaryRole = inSummaryRole;
        setSummaryRoleState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSummaryRole(String,int)

    /**
     * Set the state of the "SummaryRole" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSummaryRoleState(int state) {
        SummaryRoleState = state;
    }

    /**
     * Set method for "SASColumnType" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASColumnType
     *            String
     */
    public void setSASColumnType(String inSASColumnType) {
        SASColumnType = inSASColumnType;
        setSASColumnTypeState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASColumnType" attribute
     * 
     * @param inSASColumnType
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASColumnType(String inSASColumnType, int state) {
        SASColumnType = inSASColumnType;
        setSASColumnTypeState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASColumnType(String,int)

    /**
     * Set the state of the "SASColumnType" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASColumnTypeState(int state) {
        SASColumnTypeState = state;
    }

    /**
     * Set method for "SASColumnName" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASColumnName
     *            String
     */
    public void setSASColumnName(String inSASColumnName) {
        SASColumnName = inSASColumnName;
        setSASColumnNameState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASColumnName" attribute
     * 
     * @param inSASColumnName
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASColumnName(String inSASColumnName, int state) {
        SASColumnName = inSASColumnName;
        setSASColumnNameState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASColumnName(String,int)

    /**
     * Set the state of the "SASColumnName" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASColumnNameState(int state) {
        SASColumnNameState = state;
    }

    /**
     * Set method for "SASExtendedColumnType" attribute the "state" of 1
     * (Updated) is assigned by this method
     * 
     * @param inSASExtendedColumnType
     *            String
     */
    public void setSASExtendedColumnType(String inSASExtendedColumnType) {
        SASExtendedColumnType = inSASExtendedColumnType;
        setSASExtendedColumnTypeState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASExtendedColumnType" attribute
     * 
     * @param inSASExtendedColumnType
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASExtendedColumnType(String inSASExtendedColumnType, int state) {
        SASExtendedColumnType = inSASExtendedColumnType;
        setSASExtendedColumnTypeState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASExtendedColumnType(String,int)

    /**
     * Set the state of the "SASExtendedColumnType" attribute without setting
     * its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASExtendedColumnTypeState(int state) {
        SASExtendedColumnTypeState = state;
    }

    /**
     * Set method for "SASAttribute" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASAttribute
     *            String
     */
    public void setSASAttribute(String inSASAttribute) {
        SASAttribute = inSASAttribute;
        setSASAttributeState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASAttribute" attribute
     * 
     * @param inSASAttribute
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASAttribute(String inSASAttribute, int state) {
        SASAttribute = inSASAttribute;
        setSASAttributeState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASAttribute(String,int)

    /**
     * Set the state of the "SASAttribute" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASAttributeState(int state) {
        SASAttributeState = state;
    }

    /**
     * Set method for "SASPrecision" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASPrecision
     *            double
     */
    public void setSASPrecision(double inSASPrecision) {
        SASPrecision = inSASPrecision;
        setSASPrecisionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASPrecision" attribute
     * 
     * @param inSASPrecision
     *            double
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASPrecision(double inSASPrecision, int state) {
        SASPrecision = inSASPrecision;
        setSASPrecisionState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASPrecision(double,int)

    /**
     * Set method for "SASPrecision" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASPrecision
     *            String
     */
    public void setSASPrecision(String inSASPrecision) {
        // Parsed with Double.parseDouble, so "5" becomes 5.0. Null or empty input gives 0.0.
        if (inSASPrecision != null && inSASPrecision.length() > 0)
            SASPrecision = Double.parseDouble(inSASPrecision);
        else
            SASPrecision = 0.0;
        setSASPrecisionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASPrecision" attribute
     * 
     * @param inSASPrecision
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASPrecision(String inSASPrecision, int state) {
        if (inSASPrecision != null && inSASPrecision.length() > 0)
            SASPrecision = Double.parseDouble(inSASPrecision);
        else
            SASPrecision = 0.0;
        setSASPrecisionState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASPrecision(String,int)

    /**
     * Set the state of the "SASPrecision" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASPrecisionState(int state) {
        SASPrecisionState = state;
    }

    /**
     * Set method for "SASScale" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASScale
     *            double
     */
    public void setSASScale(double inSASScale) {
        SASScale = inSASScale;
        setSASScaleState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASScale" attribute
     * 
     * @param inSASScale
     *            double
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASScale(double inSASScale, int state) {
        SASScale = inSASScale;
        setSASScaleState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASScale(double,int)

    /**
     * Set method for "SASScale" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inSASScale
     *            String
     */
    public void setSASScale(String inSASScale) {
        // Null or empty input gives 0.0. Other non-numeric text throws before the state is
        // touched.
        if (inSASScale != null && inSASScale.length() > 0)
            SASScale = Double.parseDouble(inSASScale);
        else
            SASScale = 0.0;
        setSASScaleState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASScale" attribute
     * 
     * @param inSASScale
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASScale(String inSASScale, int state) {
        if (inSASScale != null && inSASScale.length() > 0)
            SASScale = Double.parseDouble(inSASScale);
        else
            SASScale = 0.0;
        setSASScaleState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASScale(String,int)

    /**
     * Set the state of the "SASScale" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASScaleState(int state) {
        SASScaleState = state;
    }

    /**
     * Set method for "SASExtendedLength" attribute the "state" of 1 (Updated)
     * is assigned by this method
     * 
     * @param inSASExtendedLength
     *            double
     */
    public void setSASExtendedLength(double inSASExtendedLength) {
        SASExtendedLength = inSASExtendedLength;
        setSASExtendedLengthState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASExtendedLength" attribute
     * 
     * @param inSASExtendedLength
     *            double
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASExtendedLength(double inSASExtendedLength, int state) {
        SASExtendedLength = inSASExtendedLength;
        setSASExtendedLengthState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASExtendedLength(double,int)

    /**
     * Set method for "SASExtendedLength" attribute the "state" of 1 (Updated)
     * is assigned by this method
     * 
     * @param inSASExtendedLength
     *            String
     */
    public void setSASExtendedLength(String inSASExtendedLength) {
        // Null or empty input gives 0.0. Other non-numeric text throws before the state is
        // touched.
        if (inSASExtendedLength != null && inSASExtendedLength.length() > 0)
            SASExtendedLength = Double.parseDouble(inSASExtendedLength);
        else
            SASExtendedLength = 0.0;
        setSASExtendedLengthState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "SASExtendedLength" attribute
     * 
     * @param inSASExtendedLength
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setSASExtendedLength(String inSASExtendedLength, int state) {
        if (inSASExtendedLength != null && inSASExtendedLength.length() > 0)
            SASExtendedLength = Double.parseDouble(inSASExtendedLength);
        else
            SASExtendedLength = 0.0;
        setSASExtendedLengthState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setSASExtendedLength(String,int)

    /**
     * Set the state of the "SASExtendedLength" attribute without setting its
     * value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setSASExtendedLengthState(int state) {
        SASExtendedLengthState = state;
    }

    /**
     * Set method for "BeginPosition" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inBeginPosition
     *            int
     */
    public void setBeginPosition(int inBeginPosition) {
        BeginPosition = inBeginPosition;
        setBeginPositionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "BeginPosition" attribute
     * 
     * @param inBeginPosition
     *            int
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setBeginPosition(int inBeginPosition, int state) {
        BeginPosition = inBeginPosition;
        setBeginPositionState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setBeginPosition(int,int)

    /**
     * Set method for "BeginPosition" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inBeginPosition
     *            String
     */
    public void setBeginPosition(String inBeginPosition) {
        // Null or empty input gives 0. Other non-numeric text throws before the state is touched.
        if (inBeginPosition != null && inBeginPosition.length() > 0)
            BeginPosition = Integer.parseInt(inBeginPosition);
        else
            BeginPosition = 0;
        setBeginPositionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "BeginPosition" attribute
     * 
     * @param inBeginPosition
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setBeginPosition(String inBeginPosition, int state) {
        if (inBeginPosition != null && inBeginPosition.length() > 0)
            BeginPosition = Integer.parseInt(inBeginPosition);
        else
            BeginPosition = 0;
        setBeginPositionState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setBeginPosition(String,int)

    /**
     * Set the state of the "BeginPosition" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setBeginPositionState(int state) {
        BeginPositionState = state;
    }

    /**
     * Set method for "EndPosition" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inEndPosition
     *            int
     */
    public void setEndPosition(int inEndPosition) {
        EndPosition = inEndPosition;
        setEndPositionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "EndPosition" attribute
     * 
     * @param inEndPosition
     *            int
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setEndPosition(int inEndPosition, int state) {
        EndPosition = inEndPosition;
        setEndPositionState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setEndPosition(int,int)

    /**
     * Set method for "EndPosition" attribute the "state" of 1 (Updated) is
     * assigned by this method
     * 
     * @param inEndPosition
     *            String
     */
    public void setEndPosition(String inEndPosition) {
        // Null or empty input gives 0. Other non-numeric text throws before the state is touched.
        if (inEndPosition != null && inEndPosition.length() > 0)
            EndPosition = Integer.parseInt(inEndPosition);
        else
            EndPosition = 0;
        setEndPositionState(1);
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for "EndPosition" attribute
     * 
     * @param inEndPosition
     *            String
     * @param state
     *            int the state to assign; if it includes 1 (updated), this
     *            object is marked as updated and added to the change list
     */

    public void setEndPosition(String inEndPosition, int state) {
        if (inEndPosition != null && inEndPosition.length() > 0)
            EndPosition = Integer.parseInt(inEndPosition);
        else
            EndPosition = 0;
        setEndPositionState(state);
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    } // /setEndPosition(String,int)

    /**
     * Set the state of the "EndPosition" attribute without setting its value
     * 
     * @param state an integer indicating the populated state of the attribute
     */
    public void setEndPositionState(int state) {
        EndPositionState = state;
    }
    // Get methods for SAS Associations

    /**
     * This method gets the Keys on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated Keys on this object
     * 
     * @throws MdException
     * 
     * @see #getKeys(boolean)
     */
    public AssociationList getKeys() throws MdException {
        if (Keys == null) {
            // On first access the list is fetched from the server. In the merge branch below, the
            // "true" argument marks Keys as a pred association, matching initializePredObjects.
            Keys = getAssociatedObjects("Keys-KeyedColumns", "Keys", true, "0*0*00", this);
        }
        else if (Keys.isGoToServerForAssoc()) {
            AssociationList tempList=Keys;
            Keys = getAssociatedObjects("Keys-KeyedColumns", "Keys", true, "0*0*00", this);
            // Merge step: walking the freshly fetched list from its end and always inserting at
            // index 0 puts the server items first, in server order. Items that exist only in
            // memory stay behind them. For example, memory [A, X] and server [A, B]: B is not
            // held, so it is inserted to give [B, A, X]; A is held, so it is moved to the front to
            // give [A, B, X].
            for(int i=Keys.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) Keys.get(i);                    
                // An item already held is moved rather than inserted again, so the merged list
                // never holds it twice. The false argument is passed on every list edit here so
                // the merge itself is not recorded as a user change.
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    // A server item that was removed locally, and whose FQID is in the
                    // deleted-items list, is left out. Without this check a refresh would bring
                    // back a deletion the user has not yet saved.
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            // The merged in-memory list replaces the fetched one, so the caller keeps its pending
            // additions and deletions. resetState(32) is then applied to the merged list.
            Keys=tempList;
            Keys.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        // Lists that come from the server or a caller may arrive without an association type. This
        // fills in type, direction, parent and properties only when the type is missing, so
        // settings already on a list are never overwritten.
        if (Keys != null && Keys.getAssociationType() == null) {
            Keys.setAssociationType("Keys-KeyedColumns");
            Keys.setIsPredAssoc(true);
            Keys.setParent(this);
            Keys.setProperties("0*0*00");
        }
        return Keys;
    }

    /**
     * This method gets the XPaths on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated XPaths on this object
     * 
     * @throws MdException
     * 
     * @see #getXPaths(boolean)
     */
    public AssociationList getXPaths() throws MdException {
        if (XPaths == null) {
            XPaths = getAssociatedObjects("XPaths-AssociatedMapColumn", "XPaths", true, "0*0100", this);
        }
        else if (XPaths.isGoToServerForAssoc()) {
            AssociationList tempList=XPaths;
            XPaths = getAssociatedObjects("XPaths-AssociatedMapColumn", "XPaths", true, "0*0100", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=XPaths.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) XPaths.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            XPaths=tempList;
            XPaths.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (XPaths != null && XPaths.getAssociationType() == null) {
            XPaths.setAssociationType("XPaths-AssociatedMapColumn");
            XPaths.setIsPredAssoc(true);
            XPaths.setParent(this);
            XPaths.setProperties("0*0100");
        }
        return XPaths;
    }

    /**
     * This method gets the AnalyticColumns on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated AnalyticColumns on this object
     * 
     * @throws MdException
     * 
     * @see #getAnalyticColumns(boolean)
     */
    public AssociationList getAnalyticColumns() throws MdException {
        if (AnalyticColumns == null) {
            AnalyticColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", "AnalyticColumns", false, "110*10", this);
        }
        else if (AnalyticColumns.isGoToServerForAssoc()) {
            AssociationList tempList=AnalyticColumns;
            AnalyticColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", "AnalyticColumns", false, "110*10", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=AnalyticColumns.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) AnalyticColumns.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            AnalyticColumns=tempList;
            AnalyticColumns.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (AnalyticColumns != null && AnalyticColumns.getAssociationType() == null) {
            AnalyticColumns.setAssociationType("OwningColumn-AnalyticColumns");
            AnalyticColumns.setIsPredAssoc(false);
            AnalyticColumns.setParent(this);
            AnalyticColumns.setProperties("110*10");
        }
        return AnalyticColumns;
    }

    /**
     * This method gets the DisplayForKeys on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated DisplayForKeys on this object
     * 
     * @throws MdException
     * 
     * @see #getDisplayForKeys(boolean)
     */
    public AssociationList getDisplayForKeys() throws MdException {
        if (DisplayForKeys == null) {
            DisplayForKeys = getAssociatedObjects("DisplayColumns-DisplayForKeys", "DisplayForKeys", false, "0*0*00", this);
        }
        else if (DisplayForKeys.isGoToServerForAssoc()) {
            AssociationList tempList=DisplayForKeys;
            DisplayForKeys = getAssociatedObjects("DisplayColumns-DisplayForKeys", "DisplayForKeys", false, "0*0*00", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=DisplayForKeys.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) DisplayForKeys.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            DisplayForKeys=tempList;
            DisplayForKeys.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (DisplayForKeys != null && DisplayForKeys.getAssociationType() == null) {
            DisplayForKeys.setAssociationType("DisplayColumns-DisplayForKeys");
            DisplayForKeys.setIsPredAssoc(false);
            DisplayForKeys.setParent(this);
            DisplayForKeys.setProperties("0*0*00");
        }
        return DisplayForKeys;
    }

    /**
     * This method gets the ForeignKeyAssociations on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated ForeignKeyAssociations on this object
     * 
     * @throws MdException
     * 
     * @see #getForeignKeyAssociations(boolean)
     */
    public AssociationList getForeignKeyAssociations() throws MdException {
        if (ForeignKeyAssociations == null) {
            ForeignKeyAssociations = getAssociatedObjects("ForeignKeyColumn-ForeignKeyAssociations", "ForeignKeyAssociations", false, "010*00", this);
        }
        else if (ForeignKeyAssociations.isGoToServerForAssoc()) {
            AssociationList tempList=ForeignKeyAssociations;
            ForeignKeyAssociations = getAssociatedObjects("ForeignKeyColumn-ForeignKeyAssociations", "ForeignKeyAssociations", false, "010*00", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=ForeignKeyAssociations.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) ForeignKeyAssociations.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            ForeignKeyAssociations=tempList;
            ForeignKeyAssociations.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (ForeignKeyAssociations != null && ForeignKeyAssociations.getAssociationType() == null) {
            ForeignKeyAssociations.setAssociationType("ForeignKeyColumn-ForeignKeyAssociations");
            ForeignKeyAssociations.setIsPredAssoc(false);
            ForeignKeyAssociations.setParent(this);
            ForeignKeyAssociations.setProperties("010*00");
        }
        return ForeignKeyAssociations;
    }

    /**
     * This method gets the Indexes on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated Indexes on this object
     * 
     * @throws MdException
     * 
     * @see #getIndexes(boolean)
     */
    public AssociationList getIndexes() throws MdException {
        if (Indexes == null) {
            Indexes = getAssociatedObjects("Columns-Indexes", "Indexes", false, "0*0*00", this);
        }
        else if (Indexes.isGoToServerForAssoc()) {
            AssociationList tempList=Indexes;
            Indexes = getAssociatedObjects("Columns-Indexes", "Indexes", false, "0*0*00", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=Indexes.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) Indexes.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            Indexes=tempList;
            Indexes.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (Indexes != null && Indexes.getAssociationType() == null) {
            Indexes.setAssociationType("Columns-Indexes");
            Indexes.setIsPredAssoc(false);
            Indexes.setParent(this);
            Indexes.setProperties("0*0*00");
        }
        return Indexes;
    }

    /**
     * This method gets the QueryClauses on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated QueryClauses on this object
     * 
     * @throws MdException
     * 
     * @see #getQueryClauses(boolean)
     */
    public AssociationList getQueryClauses() throws MdException {
        if (QueryClauses == null) {
            QueryClauses = getAssociatedObjects("Columns-QueryClauses", "QueryClauses", false, "0*0*00", this);
        }
        else if (QueryClauses.isGoToServerForAssoc()) {
            AssociationList tempList=QueryClauses;
            QueryClauses = getAssociatedObjects("Columns-QueryClauses", "QueryClauses", false, "0*0*00", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=QueryClauses.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) QueryClauses.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            QueryClauses=tempList;
            QueryClauses.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (QueryClauses != null && QueryClauses.getAssociationType() == null) {
            QueryClauses.setAssociationType("Columns-QueryClauses");
            QueryClauses.setIsPredAssoc(false);
            QueryClauses.setParent(this);
            QueryClauses.setProperties("0*0*00");
        }
        return QueryClauses;
    }

    /**
     * This method gets the Tables on this ColumnImpl object. Required Association:
     * Tables
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated Tables on this object
     * 
     * @throws MdException
     * 
     * @see #getTables(boolean)
     */
    public AssociationList getTables() throws MdException {
        if (Tables == null) {
            Tables = getAssociatedObjects("Columns-Table", "Table", false, "0*1101", this);
        }
        else if (Tables.isGoToServerForAssoc()) {
            AssociationList tempList=Tables;
            Tables = getAssociatedObjects("Columns-Table", "Table", false, "0*1101", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=Tables.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) Tables.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            Tables=tempList;
            Tables.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (Tables != null && Tables.getAssociationType() == null) {
            Tables.setAssociationType("Columns-Table");
            Tables.setIsPredAssoc(false);
            Tables.setParent(this);
            Tables.setProperties("0*1101");
        }
        return Tables;
    }

    /**
     * This method gets the Table on this ColumnImpl object.  Required Association: Tables     
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server first.
     * @return <code>DataTable</code> Associated Table of this object, or null if there is none
     * @throws MdException
     * @see #getTables()
     */
    public DataTable getTable() throws MdException {
        if (Tables == null) {
            Tables = getAssociatedObjects("Columns-Table", "Table", false, "0*1101", this);
        }
        else if (Tables.isGoToServerForAssoc()) {
            AssociationList tempList=Tables;
            Tables = getAssociatedObjects("Columns-Table", "Table", false, "0*1101", this);
            // This repeats the loading and merging done in getTables() so that getTable sees the
            // same merged list.
            for(int i=Tables.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) Tables.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            Tables=tempList;
            Tables.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (Tables != null && Tables.getAssociationType() == null) {
            Tables.setAssociationType("Columns-Table");
            Tables.setIsPredAssoc(false);
            Tables.setParent(this);
            Tables.setProperties("0*1101");
        }
        // Only the first entry is returned. The association is treated as holding a single table,
        // and an empty list gives null.
        if (Tables.size() == 0) return null;
        else return (DataTable)Tables.get(0);
    }


    /**
     * This method gets the UniqueKeyAssociations on this ColumnImpl object.
     * <p>
     * If the association is not loaded, or is flagged to go to the server, it
     * is fetched from the server, keeping the in-memory changes.
     * 
     * @return <code>AssociationList</code> of associated UniqueKeyAssociations on this object
     * 
     * @throws MdException
     * 
     * @see #getUniqueKeyAssociations(boolean)
     */
    public AssociationList getUniqueKeyAssociations() throws MdException {
        if (UniqueKeyAssociations == null) {
            UniqueKeyAssociations = getAssociatedObjects("UniqueKeyColumn-UniqueKeyAssociations", "UniqueKeyAssociations", false, "010*00", this);
        }
        else if (UniqueKeyAssociations.isGoToServerForAssoc()) {
            AssociationList tempList=UniqueKeyAssociations;
            UniqueKeyAssociations = getAssociatedObjects("UniqueKeyColumn-UniqueKeyAssociations", "UniqueKeyAssociations", false, "010*00", this);
            // Same merge as in getKeys: server items come first, then items that exist only in
            // memory, and locally deleted ones are kept out.
            for(int i=UniqueKeyAssociations.size()-1;i>=0;i--){
                CMetadata lObject = (CMetadata) UniqueKeyAssociations.get(i);                    
                if (tempList.contains(lObject)){
                    tempList.removeElement(lObject, false);
                    tempList.insertElementAt(lObject, 0, false);
                }
                else {
                    if (tempList.getDeletedItems()==null 
                            || !tempList.getDeletedItems().contains(lObject.getFQID())){
                       tempList.insertElementAt(lObject,0,false);
                    }
                }
            }
            UniqueKeyAssociations=tempList;
            UniqueKeyAssociations.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        
        if (UniqueKeyAssociations != null && UniqueKeyAssociations.getAssociationType() == null) {
            UniqueKeyAssociations.setAssociationType("UniqueKeyColumn-UniqueKeyAssociations");
            UniqueKeyAssociations.setIsPredAssoc(false);
            UniqueKeyAssociations.setParent(this);
            UniqueKeyAssociations.setProperties("010*00");
        }
        return UniqueKeyAssociations;
    }

    /**
     * This method gets the Keys on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated Keys on this object
     * 
     * @throws MdException
     * 
     * @see #getKeys()
     */
    public AssociationList getKeys(boolean fGoToServer) throws MdException {
        // With fGoToServer set, the server result replaces the in-memory list outright, with no
        // merge. Any unsaved additions or deletions held in the old list are dropped.
        if (fGoToServer) { 
            Keys = getAssociatedObjects("Keys-KeyedColumns", "Keys", true, "0*0*00", this);
        }
        else if (Keys == null) { 
            Keys = new AssociationList("Keys-KeyedColumns", "Keys", true, "0*0*00", this);
        }
        
        if (Keys != null && Keys.getAssociationType() == null) {
            Keys.setAssociationType("Keys-KeyedColumns");
            Keys.setIsPredAssoc(true);
            Keys.setParent(this);
            Keys.setProperties("0*0*00");
        }
        return Keys;
    }

    /**
     * This method gets the XPaths on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated XPaths on this object
     * 
     * @throws MdException
     * 
     * @see #getXPaths()
     */
    public AssociationList getXPaths(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            XPaths = getAssociatedObjects("XPaths-AssociatedMapColumn", "XPaths", true, "0*0100", this);
        }
        else if (XPaths == null) { 
            XPaths = new AssociationList("XPaths-AssociatedMapColumn", "XPaths", true, "0*0100", this);
        }
        
        if (XPaths != null && XPaths.getAssociationType() == null) {
            XPaths.setAssociationType("XPaths-AssociatedMapColumn");
            XPaths.setIsPredAssoc(true);
            XPaths.setParent(this);
            XPaths.setProperties("0*0100");
        }
        return XPaths;
    }

    /**
     * This method gets the AnalyticColumns on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated AnalyticColumns on this object
     * 
     * @throws MdException
     * 
     * @see #getAnalyticColumns()
     */
    public AssociationList getAnalyticColumns(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            AnalyticColumns = getAssociatedObjects("OwningColumn-AnalyticColumns", "AnalyticColumns", false, "110*10", this);
        }
        else if (AnalyticColumns == null) { 
            AnalyticColumns = new AssociationList("OwningColumn-AnalyticColumns", "AnalyticColumns", false, "110*10", this);
        }
        
        if (AnalyticColumns != null && AnalyticColumns.getAssociationType() == null) {
            AnalyticColumns.setAssociationType("OwningColumn-AnalyticColumns");
            AnalyticColumns.setIsPredAssoc(false);
            AnalyticColumns.setParent(this);
            AnalyticColumns.setProperties("110*10");
        }
        return AnalyticColumns;
    }

    /**
     * This method gets the DisplayForKeys on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated DisplayForKeys on this object
     * 
     * @throws MdException
     * 
     * @see #getDisplayForKeys()
     */
    public AssociationList getDisplayForKeys(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            DisplayForKeys = getAssociatedObjects("DisplayColumns-DisplayForKeys", "DisplayForKeys", false, "0*0*00", this);
        }
        else if (DisplayForKeys == null) { 
            DisplayForKeys = new AssociationList("DisplayColumns-DisplayForKeys", "DisplayForKeys", false, "0*0*00", this);
        }
        
        if (DisplayForKeys != null && DisplayForKeys.getAssociationType() == null) {
            DisplayForKeys.setAssociationType("DisplayColumns-DisplayForKeys");
            DisplayForKeys.setIsPredAssoc(false);
            DisplayForKeys.setParent(this);
            DisplayForKeys.setProperties("0*0*00");
        }
        return DisplayForKeys;
    }

    /**
     * This method gets the ForeignKeyAssociations on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated ForeignKeyAssociations on this object
     * 
     * @throws MdException
     * 
     * @see #getForeignKeyAssociations()
     */
    public AssociationList getForeignKeyAssociations(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            ForeignKeyAssociations = getAssociatedObjects("ForeignKeyColumn-ForeignKeyAssociations", "ForeignKeyAssociations", false, "010*00", this);
        }
        else if (ForeignKeyAssociations == null) { 
            ForeignKeyAssociations = new AssociationList("ForeignKeyColumn-ForeignKeyAssociations", "ForeignKeyAssociations", false, "010*00", this);
        }
        
        if (ForeignKeyAssociations != null && ForeignKeyAssociations.getAssociationType() == null) {
            ForeignKeyAssociations.setAssociationType("ForeignKeyColumn-ForeignKeyAssociations");
            ForeignKeyAssociations.setIsPredAssoc(false);
            ForeignKeyAssociations.setParent(this);
            ForeignKeyAssociations.setProperties("010*00");
        }
        return ForeignKeyAssociations;
    }

    /**
     * This method gets the Indexes on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated Indexes on this object
     * 
     * @throws MdException
     * 
     * @see #getIndexes()
     */
    public AssociationList getIndexes(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            Indexes = getAssociatedObjects("Columns-Indexes", "Indexes", false, "0*0*00", this);
        }
        else if (Indexes == null) { 
            Indexes = new AssociationList("Columns-Indexes", "Indexes", false, "0*0*00", this);
        }
        
        if (Indexes != null && Indexes.getAssociationType() == null) {
            Indexes.setAssociationType("Columns-Indexes");
            Indexes.setIsPredAssoc(false);
            Indexes.setParent(this);
            Indexes.setProperties("0*0*00");
        }
        return Indexes;
    }

    /**
     * This method gets the QueryClauses on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated QueryClauses on this object
     * 
     * @throws MdException
     * 
     * @see #getQueryClauses()
     */
    public AssociationList getQueryClauses(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            QueryClauses = getAssociatedObjects("Columns-QueryClauses", "QueryClauses", false, "0*0*00", this);
        }
        else if (QueryClauses == null) { 
            QueryClauses = new AssociationList("Columns-QueryClauses", "QueryClauses", false, "0*0*00", this);
        }
        
        if (QueryClauses != null && QueryClauses.getAssociationType() == null) {
            QueryClauses.setAssociationType("Columns-QueryClauses");
            QueryClauses.setIsPredAssoc(false);
            QueryClauses.setParent(this);
            QueryClauses.setProperties("0*0*00");
        }
        return QueryClauses;
    }

    /**
     * This method gets the Tables on this ColumnImpl object. Required Association:
     * Tables
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated Tables on this object
     * 
     * @throws MdException
     * 
     * @see #getTables()
     */
    public AssociationList getTables(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            Tables = getAssociatedObjects("Columns-Table", "Table", false, "0*1101", this);
        }
        else if (Tables == null) { 
            Tables = new AssociationList("Columns-Table", "Table", false, "0*1101", this);
        }
        
        if (Tables != null && Tables.getAssociationType() == null) {
            Tables.setAssociationType("Columns-Table");
            Tables.setIsPredAssoc(false);
            Tables.setParent(this);
            Tables.setProperties("0*1101");
        }
        return Tables;
    }

    /**
     * This method gets the UniqueKeyAssociations on this ColumnImpl object.
     * <p>
     * If fGoToServer is true the association is fetched from the server;
     * otherwise the list in memory is returned, creating an empty one if
     * there is none.
     * 
     * @param fGoToServer whether to fetch the association from the server
     *          
     * @return <code>AssociationList</code> of associated UniqueKeyAssociations on this object
     * 
     * @throws MdException
     * 
     * @see #getUniqueKeyAssociations()
     */
    public AssociationList getUniqueKeyAssociations(boolean fGoToServer) throws MdException {
        // A server fetch replaces the in-memory list with no merge. Without it, an empty local
        // list is created if none exists.
        if (fGoToServer) { 
            UniqueKeyAssociations = getAssociatedObjects("UniqueKeyColumn-UniqueKeyAssociations", "UniqueKeyAssociations", false, "010*00", this);
        }
        else if (UniqueKeyAssociations == null) { 
            UniqueKeyAssociations = new AssociationList("UniqueKeyColumn-UniqueKeyAssociations", "UniqueKeyAssociations", false, "010*00", this);
        }
        
        if (UniqueKeyAssociations != null && UniqueKeyAssociations.getAssociationType() == null) {
            UniqueKeyAssociations.setAssociationType("UniqueKeyColumn-UniqueKeyAssociations");
            UniqueKeyAssociations.setIsPredAssoc(false);
            UniqueKeyAssociations.setParent(this);
            UniqueKeyAssociations.setProperties("010*00");
        }
        return UniqueKeyAssociations;
    }

    // Set methods for Associations

    /**
     * Set method for the "Keys" Association <p> If the list's state is not 0
     * and does not include 1, this object is marked as updated and added to
     * the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setKeys(AssociationList list) {
        Keys = list;
        if (Keys != null) {
            if (Keys.getAssociationType() == null) {
                Keys.setAssociationType("Keys-KeyedColumns");
                Keys.setIsPredAssoc(true);
                Keys.setParent(this);
                Keys.setProperties("0*0*00");
                // The opposite side is updated only when the list is newly typed here. A list that
                // already has a type is assumed to be linked already.
                Keys.updateOppositeSideAssn();
            }
            // This object is marked changed only when the list state is non-zero and bit 1 is
            // clear. A state of 2 marks it; states 0 and 1 do not. Passing null simply clears the
            // field and marks nothing.
            if ((Keys.getState() & 1) <= 0
            			&& Keys.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "Keys" Association. If the state is not 1, this
     * object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList Keys</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setKeys(AssociationList list, int state) {
        Keys = list;
        if (Keys != null && Keys.getAssociationType() == null) {
            Keys.setAssociationType("Keys-KeyedColumns");
            Keys.setIsPredAssoc(true);
            Keys.setParent(this);
            Keys.setProperties("0*0*00");
            Keys.updateOppositeSideAssn();
        }
        // Any state other than exactly 1 marks this object as changed, including 0 and 2. The list
        // state is assigned only after that, and only when the list is not null.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (Keys != null) {
        	Keys.setState(state);
        }
    }

    /**
     * Set method for the "XPaths" Association <p> If the list's state is not 0
     * and does not include 1, this object is marked as updated and added to
     * the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setXPaths(AssociationList list) {
        XPaths = list;
        if (XPaths != null) {
            if (XPaths.getAssociationType() == null) {
                XPaths.setAssociationType("XPaths-AssociatedMapColumn");
                XPaths.setIsPredAssoc(true);
                XPaths.setParent(this);
                XPaths.setProperties("0*0100");
                XPaths.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            if ((XPaths.getState() & 1) <= 0
            			&& XPaths.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "XPaths" Association. If the state is not 1, this
     * object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList XPaths</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setXPaths(AssociationList list, int state) {
        XPaths = list;
        if (XPaths != null && XPaths.getAssociationType() == null) {
            XPaths.setAssociationType("XPaths-AssociatedMapColumn");
            XPaths.setIsPredAssoc(true);
            XPaths.setParent(this);
            XPaths.setProperties("0*0100");
            XPaths.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (XPaths != null) {
        	XPaths.setState(state);
        }
    }

    /**
     * Set method for the "AnalyticColumns" Association <p> If the list's state
     * is not 0 and does not include 1, this object is marked as updated and
     * added to the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setAnalyticColumns(AssociationList list) {
        AnalyticColumns = list;
        if (AnalyticColumns != null) {
            if (AnalyticColumns.getAssociationType() == null) {
                AnalyticColumns.setAssociationType("OwningColumn-AnalyticColumns");
                AnalyticColumns.setIsPredAssoc(false);
                AnalyticColumns.setParent(this);
                AnalyticColumns.setProperties("110*10");
                AnalyticColumns.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            if ((AnalyticColumns.getState() & 1) <= 0
            			&& AnalyticColumns.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "AnalyticColumns" Association. If the state is not 1,
     * this object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList AnalyticColumns</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setAnalyticColumns(AssociationList list, int state) {
        AnalyticColumns = list;
        if (AnalyticColumns != null && AnalyticColumns.getAssociationType() == null) {
            AnalyticColumns.setAssociationType("OwningColumn-AnalyticColumns");
            AnalyticColumns.setIsPredAssoc(false);
            AnalyticColumns.setParent(this);
            AnalyticColumns.setProperties("110*10");
            AnalyticColumns.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (AnalyticColumns != null) {
        	AnalyticColumns.setState(state);
        }
    }

    /**
     * Set method for the "DisplayForKeys" Association <p> If the list's state
     * is not 0 and does not include 1, this object is marked as updated and
     * added to the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setDisplayForKeys(AssociationList list) {
        DisplayForKeys = list;
        if (DisplayForKeys != null) {
            if (DisplayForKeys.getAssociationType() == null) {
                DisplayForKeys.setAssociationType("DisplayColumns-DisplayForKeys");
                DisplayForKeys.setIsPredAssoc(false);
                DisplayForKeys.setParent(this);
                DisplayForKeys.setProperties("0*0*00");
                DisplayForKeys.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            if ((DisplayForKeys.getState() & 1) <= 0
            			&& DisplayForKeys.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "DisplayForKeys" Association. If the state is not 1,
     * this object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList DisplayForKeys</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setDisplayForKeys(AssociationList list, int state) {
        DisplayForKeys = list;
        if (DisplayForKeys != null && DisplayForKeys.getAssociationType() == null) {
            DisplayForKeys.setAssociationType("DisplayColumns-DisplayForKeys");
            DisplayForKeys.setIsPredAssoc(false);
            DisplayForKeys.setParent(this);
            DisplayForKeys.setProperties("0*0*00");
            DisplayForKeys.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (DisplayForKeys != null) {
        	DisplayForKeys.setState(state);
        }
    }

    /**
     * Set method for the "ForeignKeyAssociations" Association <p> If the
     * list's state is not 0 and does not include 1, this object is marked as
     * updated and added to the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setForeignKeyAssociations(AssociationList list) {
        ForeignKeyAssociations = list;
        if (ForeignKeyAssociations != null) {
            if (ForeignKeyAssociations.getAssociationType() == null) {
                ForeignKeyAssociations.setAssociationType("ForeignKeyColumn-ForeignKeyAssociations");
                ForeignKeyAssociations.setIsPredAssoc(false);
                ForeignKeyAssociations.setParent(this);
                ForeignKeyAssociations.setProperties("010*00");
                ForeignKeyAssociations.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            if ((ForeignKeyAssociations.getState() & 1) <= 0
            			&& ForeignKeyAssociations.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "ForeignKeyAssociations" Association. If the state is
     * not 1, this object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList ForeignKeyAssociations</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setForeignKeyAssociations(AssociationList list, int state) {
        ForeignKeyAssociations = list;
        if (ForeignKeyAssociations != null && ForeignKeyAssociations.getAssociationType() == null) {
            ForeignKeyAssociations.setAssociationType("ForeignKeyColumn-ForeignKeyAssociations");
            ForeignKeyAssociations.setIsPredAssoc(false);
            ForeignKeyAssociations.setParent(this);
            ForeignKeyAssociations.setProperties("010*00");
            ForeignKeyAssociations.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (ForeignKeyAssociations != null) {
        	ForeignKeyAssociations.setState(state);
        }
    }

    /**
     * Set method for the "Indexes" Association <p> If the list's state is not
     * 0 and does not include 1, this object is marked as updated and added to
     * the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setIndexes(AssociationList list) {
        Indexes = list;
        if (Indexes != null) {
            if (Indexes.getAssociationType() == null) {
                Indexes.setAssociationType("Columns-Indexes");
                Indexes.setIsPredAssoc(false);
                Indexes.setParent(this);
                Indexes.setProperties("0*0*00");
                Indexes.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            if ((Indexes.getState() & 1) <= 0
            			&& Indexes.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "Indexes" Association. If the state is not 1, this
     * object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList Indexes</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setIndexes(AssociationList list, int state) {
        Indexes = list;
        if (Indexes != null && Indexes.getAssociationType() == null) {
            Indexes.setAssociationType("Columns-Indexes");
            Indexes.setIsPredAssoc(false);
            Indexes.setParent(this);
            Indexes.setProperties("0*0*00");
            Indexes.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (Indexes != null) {
        	Indexes.setState(state);
        }
    }

    /**
     * Set method for the "QueryClauses" Association <p> If the list's state is
     * not 0 and does not include 1, this object is marked as updated and added
     * to the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setQueryClauses(AssociationList list) {
        QueryClauses = list;
        if (QueryClauses != null) {
            if (QueryClauses.getAssociationType() == null) {
                QueryClauses.setAssociationType("Columns-QueryClauses");
                QueryClauses.setIsPredAssoc(false);
                QueryClauses.setParent(this);
                QueryClauses.setProperties("0*0*00");
                QueryClauses.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            if ((QueryClauses.getState() & 1) <= 0
            			&& QueryClauses.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "QueryClauses" Association. If the state is not 1,
     * this object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList QueryClauses</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setQueryClauses(AssociationList list, int state) {
        QueryClauses = list;
        if (QueryClauses != null && QueryClauses.getAssociationType() == null) {
            QueryClauses.setAssociationType("Columns-QueryClauses");
            QueryClauses.setIsPredAssoc(false);
            QueryClauses.setParent(this);
            QueryClauses.setProperties("0*0*00");
            QueryClauses.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (QueryClauses != null) {
        	QueryClauses.setState(state);
        }
    }

    /**
     * Set method for the "Tables" Association <p> If the list's state is not 0
     * and does not include 1, this object is marked as updated and added to
     * the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setTables(AssociationList list) {
        Tables = list;
        if (Tables != null) {
            if (Tables.getAssociationType() == null) {
                Tables.setAssociationType("Columns-Table");
                Tables.setIsPredAssoc(false);
                Tables.setParent(this);
                Tables.setProperties("0*1101");
                Tables.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            // Tables is the required association listed in initializeRequiredObjects.
            if ((Tables.getState() & 1) <= 0
            			&& Tables.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "Tables" Association. If the state is not 1, this
     * object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList Tables</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setTables(AssociationList list, int state) {
        Tables = list;
        if (Tables != null && Tables.getAssociationType() == null) {
            Tables.setAssociationType("Columns-Table");
            Tables.setIsPredAssoc(false);
            Tables.setParent(this);
            Tables.setProperties("0*1101");
            Tables.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (Tables != null) {
        	Tables.setState(state);
        }
    }

    /**
     * Similar to <code>setTables(AssociationList list)</code>
     * except set the association list to just the specified
     * DataTable, replacing the table already in the list.
     */
    public void setTable(DataTable inObject) {
        // A local list is created when none is loaded, so this setter never contacts the server.
        if (Tables == null)
            Tables = new AssociationList("Columns-Table", "Table", false, "0*1101", this);
        // An existing single table is removed first, so the list ends up holding just the new
        // table at index 0.
        if (Tables.size() == 1)
            Tables.removeElementAt(0);
        Tables.set(0, inObject);
        // Unlike the list setters, this always marks the object changed and always updates the
        // opposite side.
        Tables.updateOppositeSideAssn();
        setState(1);
        addElementToChangeList(this);
    }

    /**
     * Set method for the "UniqueKeyAssociations" Association <p> If the list's
     * state is not 0 and does not include 1, this object is marked as updated
     * and added to the change list
     * 
     * @param list
     *            AssociationList
     */
    public void setUniqueKeyAssociations(AssociationList list) {
        UniqueKeyAssociations = list;
        if (UniqueKeyAssociations != null) {
            if (UniqueKeyAssociations.getAssociationType() == null) {
                UniqueKeyAssociations.setAssociationType("UniqueKeyColumn-UniqueKeyAssociations");
                UniqueKeyAssociations.setIsPredAssoc(false);
                UniqueKeyAssociations.setParent(this);
                UniqueKeyAssociations.setProperties("010*00");
                UniqueKeyAssociations.updateOppositeSideAssn();
            }
            // Same rule as setKeys: a non-zero list state without bit 1 marks this object changed.
            if ((UniqueKeyAssociations.getState() & 1) <= 0
            			&& UniqueKeyAssociations.getState() != 0) {
	            setState(1);
	            addElementToChangeList(this);
            }
        }
    }

    /**
     * Set method for the "UniqueKeyAssociations" Association. If the state is
     * not 1, this object is marked as updated and added to the change list
     * 
     * @param list
     *            AssociationList
     * @param state
     *            the initial state of <code>AssociationList UniqueKeyAssociations</code>
     * 
     * @see #setState(int)
     * @see #addElementToChangeList(MdObject)
     */
    public void setUniqueKeyAssociations(AssociationList list, int state) {
        UniqueKeyAssociations = list;
        if (UniqueKeyAssociations != null && UniqueKeyAssociations.getAssociationType() == null) {
            UniqueKeyAssociations.setAssociationType("UniqueKeyColumn-UniqueKeyAssociations");
            UniqueKeyAssociations.setIsPredAssoc(false);
            UniqueKeyAssociations.setParent(this);
            UniqueKeyAssociations.setProperties("010*00");
            UniqueKeyAssociations.updateOppositeSideAssn();
        }
        // Any state other than 1 marks this object changed. The list state is set afterwards.
        if (state != 1) {
	        setState(1);
	        addElementToChangeList(this);
        }
        if (UniqueKeyAssociations != null) {
        	UniqueKeyAssociations.setState(state);
        }
    }
}
