package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface Timestamp extends SecondaryType {

  // Declare the Attribute Constants
  static final String ATTRIBUTE_DATEANDTIME_NAME = "DateandTime";
  /**
   * TimeZone is a separate string attribute; DateandTime itself is a double.
   */
  static final String ATTRIBUTE_TIMEZONE_NAME = "TimeZone";
  /**
   * TimestampRole is a string with its own state and maximum length.
   */
  static final String ATTRIBUTE_TIMESTAMPROLE_NAME = "TimestampRole";

  // Declare the Association Constants
  static final String ASSOCIATION_OBJECTS_NAME = "Objects";


  /**
   * Declared per type, like every interface here.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for properties
  public double getDateandTime();
  /**
   * State code paired with the DateandTime value.
   */
  public int getDateandTimeState();
  public String getTimeZone();
  public int getTimeZoneState();
  /**
   * Maximum allowed length of TimeZone.
   */
  public int getTimeZoneMaxLength();
  public String getTimestampRole();
  public int getTimestampRoleState();
  /**
   * Maximum allowed length of TimestampRole.
   */
  public int getTimestampRoleMaxLength();

  // get methods for associations
  public AssociationList getObjects() throws MdException;
  /**
   * The boolean requests a refreshed list.
   */
  public AssociationList getObjects(boolean pRefresh) throws MdException;

  // set methods for properties
  public void setDateandTime( double pIn );
  /**
   * pState sets the value and its state together.
   */
  public void setDateandTime( double pIn, int pState );
  /**
   * String overload accepts a textual date and time.
   */
  public void setDateandTime( String pIn );
  public void setDateandTime( String pIn, int pState );
  /**
   * Changes only the state code.
   */
  public void setDateandTimeState( int pState );
  public void setTimeZone( String pIn );
  public void setTimeZone( String pIn, int pState );
  public void setTimeZoneState( int pState );
  public void setTimestampRole( String pIn );
  public void setTimestampRole( String pIn, int pState );
  public void setTimestampRoleState( int pState );

  // set methods for associations
  public void setObjects( AssociationList pIn );
  /**
   * Objects has list setters only.
   */
  public void setObjects( AssociationList pIn, int pState );
}
