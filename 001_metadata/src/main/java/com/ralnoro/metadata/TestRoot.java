/*
 * Declares the root contract of the test types, extending CMetadata with ten attributes that
 * TestCat, TestFlea, TestLeg, TestMouse and TestReqAttrs inherit. Each attribute has the same
 * shape: a value getter, an int State getter, setters with and without a pState, and a setter for
 * the State alone. Numeric and date attributes add String-taking setters, and String attributes
 * add a MaxLength getter. No method here declares a checked exception.
 */
package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestRoot extends CMetadata {

  // Declare the Attribute Constants
  static final String ATTRIBUTE_TESTINTEGER_NAME = "TestInteger";
  /**
   * The constant and its accessors share a stem, as "TestDouble" does with getTestDouble,
   * getTestDoubleState and setTestDoubleState.
   */
  static final String ATTRIBUTE_TESTDOUBLE_NAME = "TestDouble";
  static final String ATTRIBUTE_TESTDATE_NAME = "TestDate";
  static final String ATTRIBUTE_TESTBOOLEAN_NAME = "TestBoolean";
  static final String ATTRIBUTE_TESTSTRING_NAME = "TestString";
  static final String ATTRIBUTE_TESTLONGSTRING_NAME = "TestLongString";
  static final String ATTRIBUTE_TESTDATETIME_NAME = "TestDateTime";
  static final String ATTRIBUTE_TESTTIME_NAME = "TestTime";
  static final String ATTRIBUTE_LOCKEDBY_NAME = "LockedBy";
  static final String ATTRIBUTE_CHANGESTATE_NAME = "ChangeState";


  /**
   * The subinterfaces in this package redeclare both init methods with identical signatures, so
   * one implementation on a class serves every interface it implements.
   */
  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for properties
  public int getTestInteger();
  public int getTestIntegerState();
  public double getTestDouble();
  public int getTestDoubleState();
  /**
   * Date, DateTime and Time values are typed double, the same as TestDouble, so the return type
   * alone does not show which kind a value is.
   */
  public double getTestDate();
  public int getTestDateState();
  /**
   * The boolean attribute is carried as an int rather than a Java boolean.
   */
  public int getTestBoolean();
  public int getTestBooleanState();
  public String getTestString();
  public int getTestStringState();
  public int getTestStringMaxLength();
  public String getTestLongString();
  public int getTestLongStringState();
  public int getTestLongStringMaxLength();
  public double getTestDateTime();
  public int getTestDateTimeState();
  public double getTestTime();
  public int getTestTimeState();
  /**
   * LockedBy and ChangeState are plain String attributes with the same State and MaxLength methods
   * as the test strings.
   */
  public String getLockedBy();
  public int getLockedByState();
  public int getLockedByMaxLength();
  /**
   * getChangeStateState below is the State getter for ChangeState; the doubled word comes from
   * appending State to the attribute name.
   */
  public String getChangeState();
  public int getChangeStateState();
  public int getChangeStateMaxLength();

  // set methods for properties
  public void setTestInteger( int pIn );
  public void setTestInteger( int pIn, int pState );
  public void setTestInteger( String pIn );
  public void setTestInteger( String pIn, int pState );
  public void setTestIntegerState( int pState );
  public void setTestDouble( double pIn );
  public void setTestDouble( double pIn, int pState );
  public void setTestDouble( String pIn );
  public void setTestDouble( String pIn, int pState );
  public void setTestDoubleState( int pState );
  public void setTestDate( double pIn );
  public void setTestDate( double pIn, int pState );
  public void setTestDate( String pIn );
  public void setTestDate( String pIn, int pState );
  public void setTestDateState( int pState );
  public void setTestBoolean( int pIn );
  public void setTestBoolean( int pIn, int pState );
  public void setTestBoolean( String pIn );
  public void setTestBoolean( String pIn, int pState );
  public void setTestBooleanState( int pState );
  public void setTestString( String pIn );
  public void setTestString( String pIn, int pState );
  public void setTestStringState( int pState );
  public void setTestLongString( String pIn );
  public void setTestLongString( String pIn, int pState );
  public void setTestLongStringState( int pState );
  public void setTestDateTime( double pIn );
  public void setTestDateTime( double pIn, int pState );
  public void setTestDateTime( String pIn );
  public void setTestDateTime( String pIn, int pState );
  public void setTestDateTimeState( int pState );
  public void setTestTime( double pIn );
  public void setTestTime( double pIn, int pState );
  public void setTestTime( String pIn );
  public void setTestTime( String pIn, int pState );
  public void setTestTimeState( int pState );
  public void setLockedBy( String pIn );
  public void setLockedBy( String pIn, int pState );
  public void setLockedByState( int pState );
  public void setChangeState( String pIn );
  public void setChangeState( String pIn, int pState );
  public void setChangeStateState( int pState );
}
