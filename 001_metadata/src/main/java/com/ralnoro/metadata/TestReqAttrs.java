/*
 * Declares a TestRoot subtype that adds seven attributes, each mirroring one of TestRoot's with a
 * Req suffix, so an implementing class carries both sets. Each attribute has a value getter, an
 * int State getter, and setters taking the value with and without a pState, plus a separate State
 * setter. Date, DateTime and Time values are typed double and the boolean one is typed int. The
 * non-String attributes also take their value as a String; the one String attribute has a
 * MaxLength getter and String-only setters.
 */
package com.ralnoro.metadata;

/**
 * *** DO NOT USE *** Interface to implement the subject areas of this package
 * according to the SAS Open Metadata Interface. Internal use only - these
 * classes were generated.
 */
@Deprecated
public interface TestReqAttrs extends TestRoot {

  // Declare the Attribute Constants
  static final String ATTRIBUTE_TESTINTEGERREQ_NAME = "TestIntegerReq";
  /**
   * These values differ from TestRoot's constant values only by the Req suffix, so names such as
   * "TestDouble" and "TestDoubleReq" stay distinct on one object.
   */
  static final String ATTRIBUTE_TESTDOUBLEREQ_NAME = "TestDoubleReq";
  static final String ATTRIBUTE_TESTDATEREQ_NAME = "TestDateReq";
  static final String ATTRIBUTE_TESTBOOLEANREQ_NAME = "TestBooleanReq";
  static final String ATTRIBUTE_TESTSTRINGREQ_NAME = "TestStringReq";
  static final String ATTRIBUTE_TESTDATETIMEREQ_NAME = "TestDateTimeReq";
  static final String ATTRIBUTE_TESTTIMEREQ_NAME = "TestTimeReq";


  public void initializeRequiredObjects();

  public void initializePredObjects();


  // get methods for properties
  public int getTestIntegerReq();
  public int getTestIntegerReqState();
  public double getTestDoubleReq();
  public int getTestDoubleReqState();
  public double getTestDateReq();
  public int getTestDateReqState();
  /**
   * Returns int rather than boolean, so a caller compares the result instead of using it directly
   * as a condition.
   */
  public int getTestBooleanReq();
  public int getTestBooleanReqState();
  public String getTestStringReq();
  public int getTestStringReqState();
  public int getTestStringReqMaxLength();
  public double getTestDateTimeReq();
  public int getTestDateTimeReqState();
  public double getTestTimeReq();
  public int getTestTimeReqState();

  // set methods for properties
  public void setTestIntegerReq( int pIn );
  public void setTestIntegerReq( int pIn, int pState );
  /**
   * Every non-String attribute here has String overloads beside its typed ones; how the text is
   * parsed is up to the implementing class.
   */
  public void setTestIntegerReq( String pIn );
  public void setTestIntegerReq( String pIn, int pState );
  public void setTestIntegerReqState( int pState );
  public void setTestDoubleReq( double pIn );
  public void setTestDoubleReq( double pIn, int pState );
  public void setTestDoubleReq( String pIn );
  public void setTestDoubleReq( String pIn, int pState );
  public void setTestDoubleReqState( int pState );
  public void setTestDateReq( double pIn );
  public void setTestDateReq( double pIn, int pState );
  public void setTestDateReq( String pIn );
  public void setTestDateReq( String pIn, int pState );
  public void setTestDateReqState( int pState );
  public void setTestBooleanReq( int pIn );
  public void setTestBooleanReq( int pIn, int pState );
  public void setTestBooleanReq( String pIn );
  public void setTestBooleanReq( String pIn, int pState );
  public void setTestBooleanReqState( int pState );
  public void setTestStringReq( String pIn );
  public void setTestStringReq( String pIn, int pState );
  public void setTestStringReqState( int pState );
  public void setTestDateTimeReq( double pIn );
  public void setTestDateTimeReq( double pIn, int pState );
  public void setTestDateTimeReq( String pIn );
  public void setTestDateTimeReq( String pIn, int pState );
  public void setTestDateTimeReqState( int pState );
  public void setTestTimeReq( double pIn );
  public void setTestTimeReq( double pIn, int pState );
  public void setTestTimeReq( String pIn );
  public void setTestTimeReq( String pIn, int pState );
  public void setTestTimeReqState( int pState );
}
