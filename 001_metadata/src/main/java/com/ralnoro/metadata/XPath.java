/*
 * Deprecated contract for an XPath metadata object on SecondaryType. It has four String attributes
 * (LocationPath, AxisName, NodeSetFunction, SyntaxMarker) and four int attributes
 * (LocationPathType, MajorVersion, MinorVersion, ProcessTag). Every attribute has a value getter
 * and a state getter; String attributes add a max-length getter, and the setters for int
 * attributes accept int or String values. Two associations tie the path to a Column and a
 * RelationalTable, each readable as a list or a single object through getters that declare
 * MdException.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface XPath
  extends SecondaryType
{
  /**
   * These constants give the names of the attributes and associations; the two ASSOCIATION_ names
   * match the AssociatedMapColumn and AssociatedMapTable accessors.
   */
  public static final String ATTRIBUTE_LOCATIONPATH_NAME = "LocationPath";
  public static final String ATTRIBUTE_LOCATIONPATHTYPE_NAME = "LocationPathType";
  public static final String ATTRIBUTE_MAJORVERSION_NAME = "MajorVersion";
  public static final String ATTRIBUTE_MINORVERSION_NAME = "MinorVersion";
  public static final String ATTRIBUTE_PROCESSTAG_NAME = "ProcessTag";
  public static final String ATTRIBUTE_AXISNAME_NAME = "AxisName";
  public static final String ATTRIBUTE_NODESETFUNCTION_NAME = "NodeSetFunction";
  public static final String ATTRIBUTE_SYNTAXMARKER_NAME = "SyntaxMarker";
  public static final String ASSOCIATION_ASSOCIATEDMAPCOLUMN_NAME = "AssociatedMapColumn";
  public static final String ASSOCIATION_ASSOCIATEDMAPTABLE_NAME = "AssociatedMapTable";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getLocationPath();
  
  public abstract int getLocationPathState();
  
  public abstract int getLocationPathMaxLength();
  
  /**
   * LocationPathType is held as an int separate from the LocationPath string, with its own state,
   * so each is changed only through its own setters.
   */
  public abstract int getLocationPathType();
  
  public abstract int getLocationPathTypeState();
  
  /**
   * MajorVersion and MinorVersion are two separate int attributes, each with its own state, rather
   * than one combined version value.
   */
  public abstract int getMajorVersion();
  
  public abstract int getMajorVersionState();
  
  public abstract int getMinorVersion();
  
  public abstract int getMinorVersionState();
  
  public abstract int getProcessTag();
  
  public abstract int getProcessTagState();
  
  public abstract String getAxisName();
  
  public abstract int getAxisNameState();
  
  public abstract int getAxisNameMaxLength();
  
  public abstract String getNodeSetFunction();
  
  public abstract int getNodeSetFunctionState();
  
  public abstract int getNodeSetFunctionMaxLength();
  
  public abstract String getSyntaxMarker();
  
  public abstract int getSyntaxMarkerState();
  
  public abstract int getSyntaxMarkerMaxLength();
  
  public abstract AssociationList getAssociatedMapColumns()
    throws MdException;
  
  /**
   * The single-object reads narrow the associations to Column and RelationalTable, while the list
   * forms return a general AssociationList.
   */
  public abstract Column getAssociatedMapColumn()
    throws MdException;
  
  public abstract AssociationList getAssociatedMapTables()
    throws MdException;
  
  public abstract RelationalTable getAssociatedMapTable()
    throws MdException;
  
  /**
   * The boolean-flag overloads exist only for the list forms; the single-object getters take no
   * flag.
   */
  public abstract AssociationList getAssociatedMapColumns(boolean flag)
    throws MdException;
  
  public abstract AssociationList getAssociatedMapTables(boolean flag)
    throws MdException;
  
  public abstract void setLocationPath(String value);
  
  public abstract void setLocationPath(String value, int state);
  
  public abstract void setLocationPathState(int state);
  
  public abstract void setLocationPathType(int value);
  
  public abstract void setLocationPathType(int value, int state);
  
  public abstract void setLocationPathType(String value);
  
  public abstract void setLocationPathType(String value, int state);
  
  public abstract void setLocationPathTypeState(int state);
  
  public abstract void setMajorVersion(int value);
  
  public abstract void setMajorVersion(int value, int state);
  
  public abstract void setMajorVersion(String value);
  
  public abstract void setMajorVersion(String value, int state);
  
  public abstract void setMajorVersionState(int state);
  
  public abstract void setMinorVersion(int value);
  
  public abstract void setMinorVersion(int value, int state);
  
  public abstract void setMinorVersion(String value);
  
  public abstract void setMinorVersion(String value, int state);
  
  public abstract void setMinorVersionState(int state);
  
  public abstract void setProcessTag(int value);
  
  public abstract void setProcessTag(int value, int state);
  
  public abstract void setProcessTag(String value);
  
  public abstract void setProcessTag(String value, int state);
  
  public abstract void setProcessTagState(int state);
  
  public abstract void setAxisName(String value);
  
  public abstract void setAxisName(String value, int state);
  
  public abstract void setAxisNameState(int state);
  
  public abstract void setNodeSetFunction(String value);
  
  public abstract void setNodeSetFunction(String value, int state);
  
  public abstract void setNodeSetFunctionState(int state);
  
  public abstract void setSyntaxMarker(String value);
  
  public abstract void setSyntaxMarker(String value, int state);
  
  public abstract void setSyntaxMarkerState(int state);
  
  public abstract void setAssociatedMapColumns(AssociationList list);
  
  public abstract void setAssociatedMapColumns(AssociationList list, int state);
  
  /**
   * Single-object setters take no state argument; to pass a state along with the association, use
   * the AssociationList overload.
   */
  public abstract void setAssociatedMapColumn(Column column);
  
  public abstract void setAssociatedMapTables(AssociationList list);
  
  public abstract void setAssociatedMapTables(AssociationList list, int state);
  
  public abstract void setAssociatedMapTable(RelationalTable table);
}
