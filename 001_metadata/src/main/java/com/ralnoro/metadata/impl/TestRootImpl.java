/*
 * Holds one metadata object's test attributes, each a value field paired with an int state, on top
 * of the inherited name, description, id and timestamp attributes. Typed and string setters store
 * a value and a state. When the state's lowest bit is set, they also mark the whole object with
 * state 1 and register it through addElementToChangeList. Getters first pass the attribute's state
 * to the inherited populateAttributes, then return the field. getAttrs, getUpdatedAttrs and
 * getAttrsStates export values or states as string-keyed maps taken from MapPool, setAttrs imports
 * values back through the string setters, and resetStates turns every nonzero state into 2 and the
 * object state into 0.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.TestRoot;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Has no associations: the association maps come back with nothing added, and both association
 * lookups only log an error. Map keys match the field names, plus Name, Desc, Id, MetadataCreated
 * and MetadataUpdated from the base class.
 */
@Deprecated
public class TestRootImpl extends CMetadataImpl implements TestRoot
{

  /**
   * Each attribute is a value plus a matching State int. The state starts at 0 and stays 0 until a
   * setter runs, since resetStates only rewrites nonzero states; a setter without a state argument
   * writes 1.
   */
  protected int TestInteger=0;
  protected int TestIntegerState=0;
  protected double TestDouble=0.0;
  protected int TestDoubleState=0;
  /**
   * Date and time attributes are kept as plain doubles and exported with Double.toString, so the
   * default 0.0 is sent as the text 0.0.
   */
  protected double TestDate=0.0;
  protected int TestDateState=0;
  /**
   * The boolean is kept as an int and parsed with Integer.parseInt, so string input must be digits
   * such as 1 or 0; text like true throws NumberFormatException.
   */
  protected int TestBoolean=0;
  protected int TestBooleanState=0;
  protected String TestString="";
  protected int TestStringState=0;
  /**
   * Length limits are constants exposed through the MaxLength getters. The string setters in this
   * class store their argument without comparing its length to them, so a 200-character TestString
   * is kept whole.
   */
  protected final int TestStringMaxLength = 128;
  protected String TestLongString="";
  protected int TestLongStringState=0;
  protected final int TestLongStringMaxLength = 1024;
  protected double TestDateTime=0.0;
  protected int TestDateTimeState=0;
  protected double TestTime=0.0;
  protected int TestTimeState=0;
  protected String LockedBy="";
  protected int LockedByState=0;
  protected final int LockedByMaxLength = 32;
  protected String ChangeState="";
  protected int ChangeStateState=0;
  protected final int ChangeStateMaxLength = 64;


  @Override
  public void initializeRequiredObjects() {
    super.initializeRequiredObjects();
   }


  /**
   * Like initializeRequiredObjects above, this only delegates to the base class; the fields of
   * this class are ints, doubles and Strings, so there are no object references of its own to
   * prepare.
   */
  @Override
  public void initializePredObjects() {
    super.initializePredObjects();
    return;
    }


  /**
   * Moves each touched attribute to state 2 and leaves untouched ones at 0, so afterwards
   * getUpdatedAttrs reports no test attribute because none has state 1. Example: TestInteger state
   * 1 and TestDouble state 0 become 2 and 0.
   */
  @Override
  public void resetStates(){
    super.resetStates();
    // Each attribute is checked on its own: a state of 0 stays 0, and any other value, including
    // 3, becomes 2.
    if(TestIntegerState != 0) setTestIntegerState(2);
    if(TestDoubleState != 0) setTestDoubleState(2);
    if(TestDateState != 0) setTestDateState(2);
    if(TestBooleanState != 0) setTestBooleanState(2);
    if(TestStringState != 0) setTestStringState(2);
    if(TestLongStringState != 0) setTestLongStringState(2);
    if(TestDateTimeState != 0) setTestDateTimeState(2);
    if(TestTimeState != 0) setTestTimeState(2);
    if(LockedByState != 0) setLockedByState(2);
    if(ChangeStateState != 0) setChangeStateState(2);
    // The object-level state is cleared last, after the base class and all attribute states; the
    // direct State setters used above never touch it or the change list.
    setState(0);
    return;
  }


  // Fill and return a map with the  attribute names and attribute values
  @Override
  public Map<String, String> getAttrs(){

    // Call function to get a map from the map pool
    MapPool.instance();
    // Every export method in this class calls MapPool.instance() before MapPool.getMap(), and the
    // pooled map is filled and returned directly, with each key written by put.
    Map<String, String> attribute_map = MapPool.getMap();

    // Add all attributes to the map
    attribute_map.put("Name",  m_strName);
    attribute_map.put("Desc",  m_strDesc);
    attribute_map.put("Id",  m_strFQID);
    attribute_map.put("MetadataCreated",  m_strMetadataCreated);
    attribute_map.put("MetadataUpdated",  m_strMetadataUpdated);
    // Ints go through Converter.toString and doubles through Double.toString, so TestDouble 2.5
    // becomes 2.5 and TestDate 0.0 becomes 0.0; string attributes are put as the stored reference,
    // unchanged.
    attribute_map.put("TestInteger",  Converter.toString(TestInteger));
    attribute_map.put("TestDouble",  Double.toString(TestDouble));
    attribute_map.put("TestDate",  Double.toString(TestDate));
    attribute_map.put("TestBoolean",  Converter.toString(TestBoolean));
    attribute_map.put("TestString",  TestString);
    attribute_map.put("TestLongString",  TestLongString);
    attribute_map.put("TestDateTime",  Double.toString(TestDateTime));
    attribute_map.put("TestTime",  Double.toString(TestTime));
    attribute_map.put("LockedBy",  LockedBy);
    attribute_map.put("ChangeState",  ChangeState);
    return attribute_map;
  }


  /**
   * Reads each known key from attrMap and, when it is present, hands its value and state to the
   * state-taking setter. Absent keys leave that field and its state as they are, and unknown keys
   * are ignored. Keys are applied in the fixed order shown, so a NumberFormatException from a
   * numeric string stops processing with the earlier attributes already applied and the later ones
   * untouched.
   */
  @Override
  public void setAttrs(Map<String, MdObjectAttribute> attrMap){

    MdObjectAttribute tmpAttr;

    // Name
    tmpAttr = attrMap.get("Name");
    if (tmpAttr != null) {
      // Name, Desc, Id and the two timestamps go to inherited setters; only the test attributes,
      // from TestInteger on, are handled in this class.
      setName(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // Desc
    tmpAttr = attrMap.get("Desc");
    if (tmpAttr != null) {
      setDesc(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // Id
    tmpAttr = attrMap.get("Id");
    if (tmpAttr != null) {
      setId(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // MetadataCreated
    tmpAttr = attrMap.get("MetadataCreated");
    if (tmpAttr != null) {
      setMetadataCreated(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // MetadataUpdated
    tmpAttr = attrMap.get("MetadataUpdated");
    if (tmpAttr != null) {
      setMetadataUpdated(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestInteger
    tmpAttr = attrMap.get("TestInteger");
    if (tmpAttr != null) {
      // Example: value 42 with state 1 sets TestInteger to 42, marks the object with state 1 and
      // adds it to the change list; an empty value with state 2 sets it to 0 without marking the
      // object.
      setTestInteger(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestDouble
    tmpAttr = attrMap.get("TestDouble");
    if (tmpAttr != null) {
      setTestDouble(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestDate
    tmpAttr = attrMap.get("TestDate");
    if (tmpAttr != null) {
      setTestDate(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestBoolean
    tmpAttr = attrMap.get("TestBoolean");
    if (tmpAttr != null) {
      setTestBoolean(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestString
    tmpAttr = attrMap.get("TestString");
    if (tmpAttr != null) {
      setTestString(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestLongString
    tmpAttr = attrMap.get("TestLongString");
    if (tmpAttr != null) {
      setTestLongString(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestDateTime
    tmpAttr = attrMap.get("TestDateTime");
    if (tmpAttr != null) {
      setTestDateTime(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // TestTime
    tmpAttr = attrMap.get("TestTime");
    if (tmpAttr != null) {
      setTestTime(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // LockedBy
    tmpAttr = attrMap.get("LockedBy");
    if (tmpAttr != null) {
      setLockedBy(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

    // ChangeState
    tmpAttr = attrMap.get("ChangeState");
    if (tmpAttr != null) {
      setChangeState(tmpAttr.getAttributeValue(), tmpAttr.getAttributeState());
    }

    tmpAttr = null;

  }

  // retrieve only attributes that were changed
  @Override
  public Map<String, String> getUpdatedAttrs(){

    // Call function to get a map from the map pool
    MapPool.instance();
    Map<String, String> attribute_map = MapPool.getMap();

    // Only a state of exactly 1 is reported; 0, 2 and values such as 3 are left out, even though 3
    // passes the setters' bit test. Id, MetadataCreated and MetadataUpdated are never included.
    if (m_strNameState == 1)
      attribute_map.put("Name",  m_strName);
    if (m_strDescState == 1)
      attribute_map.put("Desc",  m_strDesc);

    // NOTE:  ONLY UPDATE read/write attributes
    if (TestIntegerState == 1)
      attribute_map.put("TestInteger",  Converter.toString(TestInteger));
    if (TestDoubleState == 1)
      attribute_map.put("TestDouble",  Double.toString(TestDouble));
    if (TestDateState == 1)
      attribute_map.put("TestDate",  Double.toString(TestDate));
    if (TestBooleanState == 1)
      attribute_map.put("TestBoolean",  Converter.toString(TestBoolean));
    if (TestStringState == 1)
      attribute_map.put("TestString",  TestString);
    if (TestLongStringState == 1)
      attribute_map.put("TestLongString",  TestLongString);
    if (TestDateTimeState == 1)
      attribute_map.put("TestDateTime",  Double.toString(TestDateTime));
    if (TestTimeState == 1)
      attribute_map.put("TestTime",  Double.toString(TestTime));
    if (LockedByState == 1)
      attribute_map.put("LockedBy",  LockedBy);
    if (ChangeStateState == 1)
      attribute_map.put("ChangeState",  ChangeState);
    return attribute_map;
  }

  // return a map of states for all the attributes of this object
  @Override
  public Map<String, Integer> getAttrsStates(){

    // Call function to get a map from the map pool
    MapPool.instance();
    // Unlike getUpdatedAttrs, this lists every attribute's state whatever its value, so untouched
    // attributes (0) can be told apart from reset ones (2).
    Map<String, Integer> attribute_map = MapPool.getMap();

    // Add all attributes & attribute states to the map
    attribute_map.put("Name",  Converter.toInteger(m_strNameState));
    attribute_map.put("Desc",  Converter.toInteger(m_strDescState));

    // The read-only Id is always reported with a fixed state
    attribute_map.put("Id",  Converter.toInteger(2));

    // Timestamps report their real inherited states here, even though getUpdatedAttrs never sends
    // them.
    attribute_map.put("MetadataCreated",  Converter.toInteger(m_strMetadataCreatedState));
    attribute_map.put("MetadataUpdated",  Converter.toInteger(m_strMetadataUpdatedState));
    attribute_map.put("TestInteger",  Converter.toInteger(TestIntegerState));
    attribute_map.put("TestDouble",  Converter.toInteger(TestDoubleState));
    attribute_map.put("TestDate",  Converter.toInteger(TestDateState));
    attribute_map.put("TestBoolean",  Converter.toInteger(TestBooleanState));
    attribute_map.put("TestString",  Converter.toInteger(TestStringState));
    attribute_map.put("TestLongString",  Converter.toInteger(TestLongStringState));
    attribute_map.put("TestDateTime",  Converter.toInteger(TestDateTimeState));
    attribute_map.put("TestTime",  Converter.toInteger(TestTimeState));
    attribute_map.put("LockedBy",  Converter.toInteger(LockedByState));
    attribute_map.put("ChangeState",  Converter.toInteger(ChangeStateState));
    return attribute_map;
  }


  // Fill and return a map with the association names and association lists
  @Override
  public Map<String, AssociationList> getAssocs(){
    // Call function to get a map from the map pool
    MapPool.instance();
    // Puts no entries into the pooled map before returning it; getPopulatedAssocs and getAssocsWA
    // below do the same.
    return MapPool.getMap();
  }


  // Populate a map with all the child associations populated
  @Override
  public Map<String, AssociationList> getPopulatedAssocs(){
    // Call function to get a map from the map pool
    MapPool.instance();
    return MapPool.getMap();
  }


  // lookup and set association
  @Override
  public void setMdObjectAssociation(AssociationList inList) {
  	// Any list, whatever its name, only produces a log line; nothing is stored and the object
  	// state is not changed. A null inList throws NullPointerException here.
  	String associationName = inList.getAssociationName();
  	Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
    return;
  }


  // lookup association
  @Override
  public AssociationList getMdObjectAssociation(String associationName) throws MdException {
    // Every name is logged as not found and null is returned; MdException is declared but never
    // thrown, so callers must check for null.
    Util.printOutputln("ERROR:  No association Found for Name: " + associationName);
    return null;
  }


  // Fill and return a map containing associations with attributes
  @Override
  public Map<String, AssociationList> getAssocsWA(){
    // Call function to get a map from the map pool
    MapPool.instance();
    return MapPool.getMap();
  }


  @Override
  public int getTestInteger() {
    // Before returning, the attribute's own state is passed to the inherited populateAttributes,
    // so that call runs on every read; the State getters skip it and return the stored state
    // directly.
    populateAttributes(TestIntegerState);
    return TestInteger;
  }


  @Override
  public int getTestIntegerState() {
    return TestIntegerState;
  }


  @Override
  public double getTestDouble() {
    populateAttributes(TestDoubleState);
    return TestDouble;
  }


  @Override
  public int getTestDoubleState() {
    return TestDoubleState;
  }


  @Override
  public double getTestDate() {
    populateAttributes(TestDateState);
    return TestDate;
  }


  @Override
  public int getTestDateState() {
    return TestDateState;
  }


  @Override
  public int getTestBoolean() {
    populateAttributes(TestBooleanState);
    return TestBoolean;
  }


  @Override
  public int getTestBooleanState() {
    return TestBooleanState;
  }


  @Override
  public String getTestString() {
    populateAttributes(TestStringState);
    return TestString;
  }


  @Override
  public int getTestStringState() {
    return TestStringState;
  }

  /**
   * Returns the constant 128; the limits for the long string, LockedBy and ChangeState are 1024,
   * 32 and 64.
   */
  @Override
  public int getTestStringMaxLength() {
    return TestStringMaxLength;
  }


  @Override
  public String getTestLongString() {
    populateAttributes(TestLongStringState);
    return TestLongString;
  }


  @Override
  public int getTestLongStringState() {
    return TestLongStringState;
  }

  @Override
  public int getTestLongStringMaxLength() {
    return TestLongStringMaxLength;
  }


  @Override
  public double getTestDateTime() {
    populateAttributes(TestDateTimeState);
    return TestDateTime;
  }


  @Override
  public int getTestDateTimeState() {
    return TestDateTimeState;
  }


  @Override
  public double getTestTime() {
    populateAttributes(TestTimeState);
    return TestTime;
  }


  @Override
  public int getTestTimeState() {
    return TestTimeState;
  }


  @Override
  public String getLockedBy() {
    populateAttributes(LockedByState);
    return LockedBy;
  }


  @Override
  public int getLockedByState() {
    return LockedByState;
  }

  @Override
  public int getLockedByMaxLength() {
    return LockedByMaxLength;
  }


  @Override
  public String getChangeState() {
    populateAttributes(ChangeStateState);
    return ChangeState;
  }


  @Override
  public int getChangeStateState() {
    return ChangeStateState;
  }

  @Override
  public int getChangeStateMaxLength() {
    return ChangeStateMaxLength;
  }




  /**
   * The one-argument setter always counts as a change: it writes state 1, sets the object state to
   * 1 and registers the object, even if the new value equals the old one.
   */
  @Override
  public void setTestInteger(int inTestInteger){
    TestInteger = inTestInteger;
    setTestIntegerState(1);
    setState(1);
    // Passes this object to the inherited change list on every call, so repeated sets call it
    // again each time.
    addElementToChangeList(this);
    return;
  }



  /**
   * Stores the value and the given state unconditionally, but marks and registers the object only
   * when bit 0 of state is set. States 1 and 3 do so and 0 and 2 do not, so loading a value with
   * state 2 records it without counting as a change.
   */
  @Override
  public void setTestInteger(int inTestInteger, int state){
    TestInteger = inTestInteger;
    setTestIntegerState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }



  /**
   * Null or empty text becomes 0; other text goes to Integer.parseInt, so 42 gives 42, while 4.2
   * or text beyond int range throws NumberFormatException before any field or state is written.
   */
  @Override
  public void setTestInteger(String inTestInteger){
  	if ( inTestInteger != null && inTestInteger.length() > 0 )
      TestInteger = Integer.parseInt(inTestInteger);
  	else
      TestInteger = 0;
    setTestIntegerState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  /**
   * Combines the string parsing above with the bit-0 rule of the two-argument setter; setAttrs
   * uses this overload.
   */
  @Override
  public void setTestInteger(String inTestInteger, int state){
  	if ( inTestInteger != null && inTestInteger.length() > 0 )
      TestInteger = Integer.parseInt(inTestInteger);
  	else
      TestInteger = 0;
    setTestIntegerState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  /**
   * Writes only the state field and touches neither the object state nor the change list, which
   * lets resetStates move states to 2 without registering changes.
   */
  @Override
  public void setTestIntegerState(int state){
    TestIntegerState = state;
    return;
  }



  @Override
  public void setTestDouble(double inTestDouble){
    TestDouble = inTestDouble;
    setTestDoubleState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestDouble(double inTestDouble, int state){
    TestDouble = inTestDouble;
    setTestDoubleState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }



  /**
   * Null or empty text becomes 0.0; otherwise Double.parseDouble decides, so 2.5 gives 2.5, and
   * text it rejects throws NumberFormatException with TestDouble left unchanged.
   */
  @Override
  public void setTestDouble(String inTestDouble){
  	if ( inTestDouble != null && inTestDouble.length() > 0 )
      TestDouble = Double.parseDouble(inTestDouble);
  	else
      TestDouble = 0.0;
    setTestDoubleState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestDouble(String inTestDouble, int state){
  	if ( inTestDouble != null && inTestDouble.length() > 0 )
      TestDouble = Double.parseDouble(inTestDouble);
  	else
      TestDouble = 0.0;
    setTestDoubleState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setTestDoubleState(int state){
    TestDoubleState = state;
    return;
  }



  /**
   * TestDate takes a double directly, with no conversion from a calendar type; TestDateTime and
   * TestTime are set the same way.
   */
  @Override
  public void setTestDate(double inTestDate){
    TestDate = inTestDate;
    setTestDateState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestDate(double inTestDate, int state){
    TestDate = inTestDate;
    setTestDateState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }



  /**
   * Same parsing as setTestDouble(String): empty input becomes 0.0 rather than leaving the old
   * date in place.
   */
  @Override
  public void setTestDate(String inTestDate){
  	if ( inTestDate != null && inTestDate.length() > 0 )
      TestDate = Double.parseDouble(inTestDate);
  	else
      TestDate = 0.0;
    setTestDateState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestDate(String inTestDate, int state){
  	if ( inTestDate != null && inTestDate.length() > 0 )
      TestDate = Double.parseDouble(inTestDate);
  	else
      TestDate = 0.0;
    setTestDateState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setTestDateState(int state){
    TestDateState = state;
    return;
  }



  /**
   * Any int is accepted, not only 0 and 1; a value of 5 is stored as 5.
   */
  @Override
  public void setTestBoolean(int inTestBoolean){
    TestBoolean = inTestBoolean;
    setTestBooleanState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestBoolean(int inTestBoolean, int state){
    TestBoolean = inTestBoolean;
    setTestBooleanState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }



  /**
   * Parsed as an integer, so 1 gives 1 and an empty string gives 0.
   */
  @Override
  public void setTestBoolean(String inTestBoolean){
  	if ( inTestBoolean != null && inTestBoolean.length() > 0 )
      TestBoolean = Integer.parseInt(inTestBoolean);
  	else
      TestBoolean = 0;
    setTestBooleanState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestBoolean(String inTestBoolean, int state){
  	if ( inTestBoolean != null && inTestBoolean.length() > 0 )
      TestBoolean = Integer.parseInt(inTestBoolean);
  	else
      TestBoolean = 0;
    setTestBooleanState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setTestBooleanState(int state){
    TestBooleanState = state;
    return;
  }



  /**
   * Strings are stored by reference with no null check or trimming, so a null argument is kept as
   * null and later put into the getAttrs map as it is.
   */
  @Override
  public void setTestString(String inTestString){
    TestString = inTestString;
    setTestStringState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  /**
   * Unlike the numeric string setters, there is no default for empty input: an empty value is
   * stored as empty.
   */
  @Override
  public void setTestString(String inTestString, int state){
    TestString = inTestString;
    setTestStringState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setTestStringState(int state){
    TestStringState = state;
    return;
  }



  /**
   * Same as setTestString; the 1024 limit of TestLongStringMaxLength is not applied here.
   */
  @Override
  public void setTestLongString(String inTestLongString){
    TestLongString = inTestLongString;
    setTestLongStringState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestLongString(String inTestLongString, int state){
    TestLongString = inTestLongString;
    setTestLongStringState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setTestLongStringState(int state){
    TestLongStringState = state;
    return;
  }



  /**
   * Set like TestDate and likewise exported through Double.toString.
   */
  @Override
  public void setTestDateTime(double inTestDateTime){
    TestDateTime = inTestDateTime;
    setTestDateTimeState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestDateTime(double inTestDateTime, int state){
    TestDateTime = inTestDateTime;
    setTestDateTimeState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }



  @Override
  public void setTestDateTime(String inTestDateTime){
  	if ( inTestDateTime != null && inTestDateTime.length() > 0 )
      TestDateTime = Double.parseDouble(inTestDateTime);
  	else
      TestDateTime = 0.0;
    setTestDateTimeState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestDateTime(String inTestDateTime, int state){
  	if ( inTestDateTime != null && inTestDateTime.length() > 0 )
      TestDateTime = Double.parseDouble(inTestDateTime);
  	else
      TestDateTime = 0.0;
    setTestDateTimeState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setTestDateTimeState(int state){
    TestDateTimeState = state;
    return;
  }



  @Override
  public void setTestTime(double inTestTime){
    TestTime = inTestTime;
    setTestTimeState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestTime(double inTestTime, int state){
    TestTime = inTestTime;
    setTestTimeState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }



  @Override
  public void setTestTime(String inTestTime){
  	if ( inTestTime != null && inTestTime.length() > 0 )
      TestTime = Double.parseDouble(inTestTime);
  	else
      TestTime = 0.0;
    setTestTimeState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setTestTime(String inTestTime, int state){
  	if ( inTestTime != null && inTestTime.length() > 0 )
      TestTime = Double.parseDouble(inTestTime);
  	else
      TestTime = 0.0;
    setTestTimeState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setTestTimeState(int state){
    TestTimeState = state;
    return;
  }



  /**
   * LockedBy is an ordinary attribute here: setting it marks the object changed like any other,
   * with no check of the current value or of the 32-character limit.
   */
  @Override
  public void setLockedBy(String inLockedBy){
    LockedBy = inLockedBy;
    setLockedByState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setLockedBy(String inLockedBy, int state){
    LockedBy = inLockedBy;
    setLockedByState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  @Override
  public void setLockedByState(int state){
    LockedByState = state;
    return;
  }



  /**
   * ChangeState is a stored string attribute, separate from the numeric object state set by
   * setState and from the State fields.
   */
  @Override
  public void setChangeState(String inChangeState){
    ChangeState = inChangeState;
    setChangeStateState(1);
    setState(1);
    addElementToChangeList(this);
    return;
  }



  @Override
  public void setChangeState(String inChangeState, int state){
    ChangeState = inChangeState;
    setChangeStateState(state);
    if ( (state & 1) > 0 ){
      setState(1);
      addElementToChangeList(this);
    }
    return;
  }

  /**
   * Last of the raw state setters; like the others, it writes the field only.
   */
  @Override
  public void setChangeStateState(int state){
    ChangeStateState = state;
    return;
  }

  }
