/*
 * Deprecated contract for analytic settings attached to a column, built on SecondaryType. It
 * declares ten attributes: seven strings (AnalyticColumnRole, Level, Order, Family, Distribution,
 * Creator), two doubles (UpperLimit, LowerLimit, Price) and one int flag, IsReport. It also has
 * two associations, OwningColumn and TargetInformation, each exposed as a list and as a single
 * object typed as Column or Target. The string attributes report a maximum length. The numeric
 * attributes can also be set from a String. Every attribute has a state getter and a state setter.
 */
package com.ralnoro.metadata;

@Deprecated
public interface AnalyticColumn extends SecondaryType {
  /**
   * The ATTRIBUTE_ constants name the ten attributes and the ASSOCIATION_ constants name the two
   * associations, matching the accessor names below.
   */
  public static final String ATTRIBUTE_ANALYTICCOLUMNROLE_NAME = "AnalyticColumnRole";
  public static final String ATTRIBUTE_LEVEL_NAME = "Level";
  public static final String ATTRIBUTE_ORDER_NAME = "Order";
  public static final String ATTRIBUTE_FAMILY_NAME = "Family";
  public static final String ATTRIBUTE_UPPERLIMIT_NAME = "UpperLimit";
  public static final String ATTRIBUTE_LOWERLIMIT_NAME = "LowerLimit";
  public static final String ATTRIBUTE_ISREPORT_NAME = "IsReport";
  public static final String ATTRIBUTE_DISTRIBUTION_NAME = "Distribution";
  public static final String ATTRIBUTE_CREATOR_NAME = "Creator";
  public static final String ATTRIBUTE_PRICE_NAME = "Price";
  public static final String ASSOCIATION_OWNINGCOLUMN_NAME = "OwningColumn";
  public static final String ASSOCIATION_TARGETINFORMATION_NAME = "TargetInformation";
  
  @Override
  public abstract void initializeRequiredObjects();
  
  @Override
  public abstract void initializePredObjects();
  
  /**
   * The string attributes share one pattern: value getter, State getter, MaxLength getter, then
   * String setters with optional state.
   */
  public abstract String getAnalyticColumnRole();
  
  public abstract int getAnalyticColumnRoleState();
  
  public abstract int getAnalyticColumnRoleMaxLength();
  
  public abstract String getLevel();
  
  public abstract int getLevelState();
  
  public abstract int getLevelMaxLength();
  
  /**
   * Order is held as a String here, so it has a MaxLength getter like the other string attributes.
   */
  public abstract String getOrder();
  
  public abstract int getOrderState();
  
  public abstract int getOrderMaxLength();
  
  public abstract String getFamily();
  
  public abstract int getFamilyState();
  
  public abstract int getFamilyMaxLength();
  
  /**
   * UpperLimit and LowerLimit are doubles, so they have no MaxLength getter; each still has its
   * own int state.
   */
  public abstract double getUpperLimit();
  
  public abstract int getUpperLimitState();
  
  public abstract double getLowerLimit();
  
  public abstract int getLowerLimitState();
  
  /**
   * IsReport is the only int-valued attribute in this interface.
   */
  public abstract int getIsReport();
  
  public abstract int getIsReportState();
  
  public abstract String getDistribution();
  
  public abstract int getDistributionState();
  
  public abstract int getDistributionMaxLength();
  
  public abstract String getCreator();
  
  public abstract int getCreatorState();
  
  public abstract int getCreatorMaxLength();
  
  /**
   * Price is the third double-valued attribute, alongside UpperLimit and LowerLimit.
   */
  public abstract double getPrice();
  
  public abstract int getPriceState();
  
  public abstract AssociationList getOwningColumns()
    throws MdException;
  
  /**
   * Singular form of getOwningColumns, typed as Column.
   */
  public abstract Column getOwningColumn()
    throws MdException;
  
  public abstract AssociationList getTargetInformations()
    throws MdException;
  
  /**
   * Singular form of getTargetInformations, typed as Target.
   */
  public abstract Target getTargetInformation()
    throws MdException;
  
  /**
   * Refresh overloads for the two association lists; both can throw MdException.
   */
  public abstract AssociationList getOwningColumns(boolean refresh)
    throws MdException;
  
  public abstract AssociationList getTargetInformations(boolean refresh)
    throws MdException;
  
  public abstract void setAnalyticColumnRole(String value);
  
  public abstract void setAnalyticColumnRole(String value, int state);
  
  public abstract void setAnalyticColumnRoleState(int state);
  
  public abstract void setLevel(String value);
  
  public abstract void setLevel(String value, int state);
  
  public abstract void setLevelState(int state);
  
  public abstract void setOrder(String value);
  
  public abstract void setOrder(String value, int state);
  
  public abstract void setOrderState(int state);
  
  public abstract void setFamily(String value);
  
  public abstract void setFamily(String value, int state);
  
  public abstract void setFamilyState(int state);
  
  /**
   * The double attributes accept a double or a String, each with or without a state code.
   */
  public abstract void setUpperLimit(double value);
  
  public abstract void setUpperLimit(double value, int state);
  
  public abstract void setUpperLimit(String value);
  
  public abstract void setUpperLimit(String value, int state);
  
  public abstract void setUpperLimitState(int state);
  
  public abstract void setLowerLimit(double value);
  
  public abstract void setLowerLimit(double value, int state);
  
  public abstract void setLowerLimit(String value);
  
  public abstract void setLowerLimit(String value, int state);
  
  public abstract void setLowerLimitState(int state);
  
  /**
   * IsReport setters follow the int-or-String pattern used for flags elsewhere in this package.
   */
  public abstract void setIsReport(int value);
  
  public abstract void setIsReport(int value, int state);
  
  public abstract void setIsReport(String value);
  
  public abstract void setIsReport(String value, int state);
  
  public abstract void setIsReportState(int state);
  
  public abstract void setDistribution(String value);
  
  public abstract void setDistribution(String value, int state);
  
  public abstract void setDistributionState(int state);
  
  public abstract void setCreator(String value);
  
  public abstract void setCreator(String value, int state);
  
  public abstract void setCreatorState(int state);
  
  public abstract void setPrice(double value);
  
  public abstract void setPrice(double value, int state);
  
  public abstract void setPrice(String value);
  
  public abstract void setPrice(String value, int state);
  
  public abstract void setPriceState(int state);
  
  public abstract void setOwningColumns(AssociationList associations);
  
  public abstract void setOwningColumns(AssociationList associations, int state);
  
  /**
   * Singular setter paired with setOwningColumns.
   */
  public abstract void setOwningColumn(Column owningColumn);
  
  public abstract void setTargetInformations(AssociationList associations);
  
  public abstract void setTargetInformations(AssociationList associations, int state);
  
  /**
   * Singular setter paired with setTargetInformations.
   */
  public abstract void setTargetInformation(Target targetInformation);
}
