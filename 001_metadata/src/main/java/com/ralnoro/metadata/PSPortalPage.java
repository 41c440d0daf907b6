/*
 * Declares the deprecated portal page metadata type, with five scalar attributes and two
 * associations, each named by a constant. PreferredWidth, PreferredHeight and Type are Strings,
 * each with a value getter, a state getter and a max-length getter. NumberOfColumns and
 * NumberOfRows are doubles with no max length, and their setters accept either a double or a
 * String. LayoutComponents and PageProfiles are read with or without a boolean forceLoad flag and
 * set through setters that can also carry an int state.
 */
package com.ralnoro.metadata;

@Deprecated
public abstract interface PSPortalPage
  extends PrimaryType
{
  /**
   * Attribute and association name strings, each matching the suffix of its getter and setter
   * group below, for example PreferredWidth with getPreferredWidth and setPreferredWidth.
   */
  public static final String ATTRIBUTE_PREFERREDWIDTH_NAME = "PreferredWidth";
  public static final String ATTRIBUTE_PREFERREDHEIGHT_NAME = "PreferredHeight";
  public static final String ATTRIBUTE_NUMBEROFCOLUMNS_NAME = "NumberOfColumns";
  public static final String ATTRIBUTE_TYPE_NAME = "Type";
  public static final String ATTRIBUTE_NUMBEROFROWS_NAME = "NumberOfRows";
  public static final String ASSOCIATION_LAYOUTCOMPONENTS_NAME = "LayoutComponents";
  public static final String ASSOCIATION_PAGEPROFILES_NAME = "PageProfiles";
  
  public abstract void initializeRequiredObjects();
  
  public abstract void initializePredObjects();
  
  public abstract String getPreferredWidth();
  
  public abstract int getPreferredWidthState();
  
  public abstract int getPreferredWidthMaxLength();
  
  public abstract String getPreferredHeight();
  
  public abstract int getPreferredHeightState();
  
  public abstract int getPreferredHeightMaxLength();
  
  /**
   * The column count is typed double, unlike the String-typed width and height, and it has no
   * max-length getter.
   */
  public abstract double getNumberOfColumns();
  
  public abstract int getNumberOfColumnsState();
  
  public abstract String getType();
  
  public abstract int getTypeState();
  
  public abstract int getTypeMaxLength();
  
  public abstract double getNumberOfRows();
  
  public abstract int getNumberOfRowsState();
  
  public abstract AssociationList getLayoutComponents()
    throws MdException;
  
  public abstract AssociationList getPageProfiles()
    throws MdException;
  
  public abstract AssociationList getLayoutComponents(boolean forceLoad)
    throws MdException;
  
  public abstract AssociationList getPageProfiles(boolean forceLoad)
    throws MdException;
  
  public abstract void setPreferredWidth(String value);
  
  public abstract void setPreferredWidth(String value, int state);
  
  public abstract void setPreferredWidthState(int state);
  
  public abstract void setPreferredHeight(String value);
  
  public abstract void setPreferredHeight(String value, int state);
  
  public abstract void setPreferredHeightState(int state);
  
  public abstract void setNumberOfColumns(double value);
  
  public abstract void setNumberOfColumns(double value, int state);
  
  /**
   * String overload of the column setter, so a textual value can be passed instead of a double;
   * NumberOfRows has the same pair of overloads.
   */
  public abstract void setNumberOfColumns(String value);
  
  public abstract void setNumberOfColumns(String value, int state);
  
  public abstract void setNumberOfColumnsState(int state);
  
  public abstract void setType(String value);
  
  public abstract void setType(String value, int state);
  
  public abstract void setTypeState(int state);
  
  public abstract void setNumberOfRows(double value);
  
  public abstract void setNumberOfRows(double value, int state);
  
  public abstract void setNumberOfRows(String value);
  
  public abstract void setNumberOfRows(String value, int state);
  
  public abstract void setNumberOfRowsState(int state);
  
  public abstract void setLayoutComponents(AssociationList associations);
  
  public abstract void setLayoutComponents(AssociationList associations, int state);
  
  public abstract void setPageProfiles(AssociationList associations);
  
  public abstract void setPageProfiles(AssociationList associations, int state);
}
