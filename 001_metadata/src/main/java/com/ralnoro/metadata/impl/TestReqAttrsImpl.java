package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.Converter;
import com.ralnoro.metadata.MapPool;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectAttribute;
import com.ralnoro.metadata.TestReqAttrs;
import com.ralnoro.metadata.Util;

import java.util.Map;

/**
 * Contains the public methods for the Class. It also contains the implementation
 * of the public method accessors to the Class attributes. All of the public
 * methods in this class are defined in the public TestReqAttrs interface as well.
 * <p>
 * Attribute states used here: 0 = not set, 1 = changed, 2 = set without change.
 */
@Deprecated
public class TestReqAttrsImpl extends TestRootImpl implements TestReqAttrs {

  /**
   * The following member variables are protected and they will be used in
   * the implementation to access the attributes.
   */
  protected int    TestIntegerReq      = 0;      // Req Attribute
  protected int    TestIntegerReqState = 0;
  protected double TestDoubleReq       = 0.0;    // Req Attribute
  protected int    TestDoubleReqState  = 0;
  protected double TestDateReq         = 0.0;    // Req Attribute
  protected int    TestDateReqState    = 0;
  protected int    TestBooleanReq      = 0;      // Req Attribute
  protected int    TestBooleanReqState = 0;
  protected String TestStringReq       = "";     // Req Attribute
  protected int    TestStringReqState  = 0;
  protected final int     TestStringReqMaxLength    = 128;
  protected double TestDateTimeReq     = 0.0;    // Req Attribute
  protected int    TestDateTimeReqState= 0;
  protected double TestTimeReq         = 0.0;    // Req Attribute
  protected int    TestTimeReqState    = 0;

  /**
   * Instantiates any required objects for this class; this class only
   * defers to the superclass.
   */
  @Override
  public void initializeRequiredObjects() {

    super.initializeRequiredObjects();
  }


  /**
   * Instantiates any predefined objects for this class; this class only
   * defers to the superclass.
   */
  @Override
  public void initializePredObjects() {

    super.initializePredObjects();
  }


  /**
   * Resets the States of all attributes for this class: every attribute that
   * has been set is marked as set without change.
   */
  @Override
  public void resetStates() {

    // The superclass resets its own attributes first. The object-level state is cleared last,
    // after all attribute states are adjusted.
    super.resetStates();

        // Only attributes that were ever set (state != 0) become 2. Unset attributes stay 0, so
        // getAttrsStates can still tell "never set" from "set without change".
        if (TestIntegerReqState != 0) setTestIntegerReqState (2);
        if (TestDoubleReqState != 0) setTestDoubleReqState (2);
        if (TestDateReqState != 0) setTestDateReqState (2);
        if (TestBooleanReqState != 0) setTestBooleanReqState (2);
        if (TestStringReqState != 0) setTestStringReqState (2);
        if (TestDateTimeReqState != 0) setTestDateTimeReqState (2);
        if (TestTimeReqState != 0) setTestTimeReqState (2);

    // The object-level state goes back to 0 after the reset, so it no longer counts as changed.
    setState(0);
  }

  /**
   * This returns all possible Attributes that are associated with this object. These
   * are ALL of the attributes, including the inherited attributes.
   *
   * @return the java.util.Map object containing all of the Attributes of the Class
   */
  @Override
  public Map<String, String> getAttrs() {
    // The pool is touched through instance() before getMap() is called on it. The same order is
    // used in every map-returning method here.
    MapPool.instance();
    Map<String, String> attribute_map = MapPool.getMap();
    // Every attribute is emitted whatever its state, including unset ones, which carry their
    // defaults (0, 0.0 or ""). Id is taken from the fully qualified id field.
    attribute_map.put("Name",              super.m_strName);
    attribute_map.put("Desc",              super.m_strDesc);
    attribute_map.put("Id",                super.m_strFQID);
    attribute_map.put("MetadataCreated",   super.m_strMetadataCreated);
    attribute_map.put("MetadataUpdated",   super.m_strMetadataUpdated);

        // These entries read fields declared in the superclass. Only the *Req attributes below are
        // declared in this class.
        attribute_map.put("TestInteger",                                Converter.toString (TestInteger));
        attribute_map.put("TestDouble",                                Double.toString (TestDouble));
        attribute_map.put("TestDate",                                Double.toString (TestDate));
        attribute_map.put("TestBoolean",                                Converter.toString(TestBoolean));
        attribute_map.put("TestString",                                 TestString);
        attribute_map.put("TestLongString",                                 TestLongString);
        attribute_map.put("TestDateTime",           Double.toString (TestDateTime));
        attribute_map.put("TestTime",                                Double.toString (TestTime));
        attribute_map.put("LockedBy",                                  LockedBy);
        attribute_map.put("ChangeState",                        ChangeState);
        attribute_map.put("TestIntegerReq",                    Converter.toString (TestIntegerReq));
        attribute_map.put("TestDoubleReq",                    Double.toString (TestDoubleReq));
        attribute_map.put("TestDateReq",                    Double.toString (TestDateReq));
        attribute_map.put("TestBooleanReq",                    Converter.toString(TestBooleanReq));
        attribute_map.put("TestStringReq",                     TestStringReq);
        attribute_map.put("TestDateTimeReq",           Double.toString (TestDateTimeReq));
        attribute_map.put("TestTimeReq",                    Double.toString (TestTimeReq));
    return attribute_map;
  }


  /**
   * This sets all of the attributes including the inherited attributes.
   *
   * @param attrMap the java.util.Map object containing MdObjectAttribute objects
   */
  @Override
  public void setAttrs(Map<String, MdObjectAttribute> attrMap) {
    // A key absent from the map leaves that attribute untouched. Each present entry is applied
    // with its own value string and state, so entries carrying state 2 do not queue the object for
    // update.
    MdObjectAttribute NameAttr      = attrMap.get("Name");
    if (NameAttr != null) {
      setName(NameAttr.getAttributeValue(), NameAttr.getAttributeState());
    }
    NameAttr = null;
    MdObjectAttribute DescAttr      = attrMap.get("Desc");
    if (DescAttr != null) {
      setDesc(DescAttr.getAttributeValue(), DescAttr.getAttributeState());
    }
    DescAttr = null;
    MdObjectAttribute IdAttr        = attrMap.get("Id");
    if (IdAttr != null) {
      setId(IdAttr.getAttributeValue(), IdAttr.getAttributeState());
    }
    IdAttr = null;
    MdObjectAttribute MetadataCreatedAttr = attrMap.get("MetadataCreated");
    if (MetadataCreatedAttr != null) {
      setMetadataCreated(MetadataCreatedAttr.getAttributeValue(), MetadataCreatedAttr.getAttributeState());
    }
    MetadataCreatedAttr = null;
    MdObjectAttribute MetadataUpdatedAttr = attrMap.get("MetadataUpdated");
    if (MetadataUpdatedAttr != null) {
      setMetadataUpdated(MetadataUpdatedAttr.getAttributeValue(), MetadataUpdatedAttr.getAttributeState());
    }
    MetadataUpdatedAttr = null;

        // These calls use the String-plus-state setters, so numeric values arrive as text. Null or
        // empty text becomes 0, and malformed text throws partway through, leaving earlier
        // attributes already applied.
        MdObjectAttribute TestIntegerAttr = attrMap.get("TestInteger");
        if (TestIntegerAttr != null) {
          setTestInteger(TestIntegerAttr.getAttributeValue(), TestIntegerAttr.getAttributeState());
        }
        TestIntegerAttr = null;
        MdObjectAttribute TestDoubleAttr = attrMap.get("TestDouble");
        if (TestDoubleAttr != null) {
          setTestDouble(TestDoubleAttr.getAttributeValue(), TestDoubleAttr.getAttributeState());
        }
        TestDoubleAttr = null;
        MdObjectAttribute TestDateAttr = attrMap.get("TestDate");
        if (TestDateAttr != null) {
          setTestDate(TestDateAttr.getAttributeValue(), TestDateAttr.getAttributeState());
        }
        TestDateAttr = null;
        MdObjectAttribute TestBooleanAttr = attrMap.get("TestBoolean");
        if (TestBooleanAttr != null) {
          setTestBoolean(TestBooleanAttr.getAttributeValue(), TestBooleanAttr.getAttributeState());
        }
        TestBooleanAttr = null;
        MdObjectAttribute TestStringAttr = attrMap.get("TestString");
        if (TestStringAttr != null) {
          setTestString(TestStringAttr.getAttributeValue(), TestStringAttr.getAttributeState());
        }
        TestStringAttr = null;
        MdObjectAttribute TestLongStringAttr = attrMap.get("TestLongString");
        if (TestLongStringAttr != null) {
          setTestLongString(TestLongStringAttr.getAttributeValue(), TestLongStringAttr.getAttributeState());
        }
        TestLongStringAttr = null;
        MdObjectAttribute TestDateTimeAttr = attrMap.get("TestDateTime");
        if (TestDateTimeAttr != null) {
          setTestDateTime(TestDateTimeAttr.getAttributeValue(), TestDateTimeAttr.getAttributeState());
        }
        TestDateTimeAttr = null;
        MdObjectAttribute TestTimeAttr = attrMap.get("TestTime");
        if (TestTimeAttr != null) {
          setTestTime(TestTimeAttr.getAttributeValue(), TestTimeAttr.getAttributeState());
        }
        TestTimeAttr = null;
        MdObjectAttribute LockedByAttr = attrMap.get("LockedBy");
        if (LockedByAttr != null) {
          setLockedBy(LockedByAttr.getAttributeValue(), LockedByAttr.getAttributeState());
        }
        LockedByAttr = null;
        MdObjectAttribute ChangeStateAttr = attrMap.get("ChangeState");
        if (ChangeStateAttr != null) {
          setChangeState(ChangeStateAttr.getAttributeValue(), ChangeStateAttr.getAttributeState());
        }
        ChangeStateAttr = null;
        MdObjectAttribute TestIntegerReqAttr = attrMap.get("TestIntegerReq");
        if (TestIntegerReqAttr != null) {
          setTestIntegerReq(TestIntegerReqAttr.getAttributeValue(), TestIntegerReqAttr.getAttributeState());
        }
        TestIntegerReqAttr = null;
        MdObjectAttribute TestDoubleReqAttr = attrMap.get("TestDoubleReq");
        if (TestDoubleReqAttr != null) {
          setTestDoubleReq(TestDoubleReqAttr.getAttributeValue(), TestDoubleReqAttr.getAttributeState());
        }
        TestDoubleReqAttr = null;
        MdObjectAttribute TestDateReqAttr = attrMap.get("TestDateReq");
        if (TestDateReqAttr != null) {
          setTestDateReq(TestDateReqAttr.getAttributeValue(), TestDateReqAttr.getAttributeState());
        }
        TestDateReqAttr = null;
        MdObjectAttribute TestBooleanReqAttr = attrMap.get("TestBooleanReq");
        if (TestBooleanReqAttr != null) {
          setTestBooleanReq(TestBooleanReqAttr.getAttributeValue(), TestBooleanReqAttr.getAttributeState());
        }
        TestBooleanReqAttr = null;
        MdObjectAttribute TestStringReqAttr = attrMap.get("TestStringReq");
        if (TestStringReqAttr != null) {
          setTestStringReq(TestStringReqAttr.getAttributeValue(), TestStringReqAttr.getAttributeState());
        }
        TestStringReqAttr = null;
        MdObjectAttribute TestDateTimeReqAttr = attrMap.get("TestDateTimeReq");
        if (TestDateTimeReqAttr != null) {
          setTestDateTimeReq(TestDateTimeReqAttr.getAttributeValue(), TestDateTimeReqAttr.getAttributeState());
        }
        TestDateTimeReqAttr = null;
        MdObjectAttribute TestTimeReqAttr = attrMap.get("TestTimeReq");
        if (TestTimeReqAttr != null) {
          setTestTimeReq(TestTimeReqAttr.getAttributeValue(), TestTimeReqAttr.getAttributeState());
        }
        TestTimeReqAttr = null;

  }

  /**
   * This returns all of the Attributes that have been changed and need to be updated
   * to the MetadataServer for this object.
   *
   * @return the java.util.Map object containing all of the Attributes that are marked
   *         for update
   */
    @Override
    public Map<String, String> getUpdatedAttrs() {
        MapPool.instance();
        Map<String, String> attribute_map = MapPool.getMap();
        // Only attributes whose state is exactly 1 are emitted. State 2 (set without change) and 0
        // are skipped. Id and the MetadataCreated and MetadataUpdated values are never included
        // here.
        if (m_strNameState == 1) {
            attribute_map.put("Name", super.m_strName);
        }
        if (m_strDescState == 1) {
            attribute_map.put("Desc", super.m_strDesc);
        }

        // The inherited attributes follow the same rule: state 1 only.
        if (TestIntegerState == 1) {
            attribute_map.put("TestInteger",                 Converter.toString (TestInteger));
        }
        if (TestDoubleState == 1) {
            attribute_map.put("TestDouble",                 Double.toString (TestDouble));
        }
        if (TestDateState == 1) {
            attribute_map.put("TestDate",                 Double.toString (TestDate));
        }
        if (TestBooleanState == 1) {
            attribute_map.put("TestBoolean",                 Converter.toString(TestBoolean));
        }
        if (TestStringState == 1) {
            attribute_map.put("TestString",                 TestString);
        }
        if (TestLongStringState == 1) {
            attribute_map.put("TestLongString",                 TestLongString);
        }
        if (TestDateTimeState == 1) {
            attribute_map.put("TestDateTime",                 Double.toString (TestDateTime));
        }
        if (TestTimeState == 1) {
            attribute_map.put("TestTime",                 Double.toString (TestTime));
        }
        if (LockedByState == 1) {
            attribute_map.put("LockedBy",                 LockedBy);
        }
        if (ChangeStateState == 1) {
            attribute_map.put("ChangeState",                 ChangeState);
        }
        if (TestIntegerReqState == 1) {
            attribute_map.put("TestIntegerReq",                 Converter.toString (TestIntegerReq));
        }
        if (TestDoubleReqState == 1) {
            attribute_map.put("TestDoubleReq",                 Double.toString (TestDoubleReq));
        }
        if (TestDateReqState == 1) {
            attribute_map.put("TestDateReq",                 Double.toString (TestDateReq));
        }
        if (TestBooleanReqState == 1) {
            attribute_map.put("TestBooleanReq",                 Converter.toString(TestBooleanReq));
        }
        if (TestStringReqState == 1) {
            attribute_map.put("TestStringReq",                 TestStringReq);
        }
        if (TestDateTimeReqState == 1) {
            attribute_map.put("TestDateTimeReq",                 Double.toString (TestDateTimeReq));
        }
        if (TestTimeReqState == 1) {
            attribute_map.put("TestTimeReq",                 Double.toString (TestTimeReq));
        }
        return attribute_map;
    }


  /**
   * This returns all of the Attribute states for this object.
   *
   * @return the java.util.Map object containing all of the Attributes and their associated states
   */
    @Override
    public Map<String, Integer> getAttrsStates()
  {
    MapPool.instance();
    Map <String, Integer> attribute_map = MapPool.getMap();
    // Unlike getUpdatedAttrs, this emits every attribute with its raw state, including 0.
    attribute_map.put ("Name",
                       Converter.toInteger (m_strNameState));
    attribute_map.put ("Desc",
                       Converter.toInteger (m_strDescState));
    // Id is always reported with state 2, regardless of any stored state.
    attribute_map.put ("Id",
                           Converter.toInteger (2));
    attribute_map.put("MetadataCreated",
                          Converter.toInteger(m_strMetadataCreatedState));
    attribute_map.put("MetadataUpdated",
                          Converter.toInteger(m_strMetadataUpdatedState));

        attribute_map.put("TestInteger",                       Converter.toInteger (TestIntegerState));
        attribute_map.put("TestDouble",                       Converter.toInteger (TestDoubleState));
        attribute_map.put("TestDate",                       Converter.toInteger (TestDateState));
        attribute_map.put("TestBoolean",                       Converter.toInteger(TestBooleanState));
        attribute_map.put("TestString",                       Converter.toInteger(TestStringState));
        attribute_map.put("TestLongString",                       Converter.toInteger(TestLongStringState));
        attribute_map.put("TestDateTime",                       Converter.toInteger (TestDateTimeState));
        attribute_map.put("TestTime",                       Converter.toInteger (TestTimeState));
        attribute_map.put("LockedBy",                       Converter.toInteger (LockedByState));
        attribute_map.put("ChangeState",                       Converter.toInteger (ChangeStateState));
        attribute_map.put("TestIntegerReq",                       Converter.toInteger (TestIntegerReqState));
        attribute_map.put("TestDoubleReq",                       Converter.toInteger (TestDoubleReqState));
        attribute_map.put("TestDateReq",                       Converter.toInteger (TestDateReqState));
        attribute_map.put("TestBooleanReq",                       Converter.toInteger (TestBooleanReqState));
        attribute_map.put("TestStringReq",                       Converter.toInteger (TestStringReqState));
        attribute_map.put("TestDateTimeReq",                       Converter.toInteger (TestDateTimeReqState));
        attribute_map.put("TestTimeReq",                       Converter.toInteger (TestTimeReqState));
    return attribute_map;
  }


  /**
   * This returns all of the Associations that are associated with this object.
   * This class defines no Associations, so the returned map is empty.
   *
   * @return the java.util.Map object containing all of the Associations of the Class
   */
  @Override
  public Map<String, AssociationList>  getAssocs() {
    // No associations are defined here, so a fresh pooled map is returned without entries.
    MapPool.instance();
    return MapPool.getMap();
  }

  /**
   * Returns an empty pooled map, since this class has no associations to populate.
   */
  @Override
  public Map<String, AssociationList>  getPopulatedAssocs() {
    MapPool.instance();
    return MapPool.getMap();
  }

  /**
   * This sets a single Association on this object. This class defines no
   * Associations, so an error message is printed instead.
   *
   * @param inList the AssociationList object that contains only one association
   */
  @Override
  public  void setMdObjectAssociation (AssociationList inList) {
    // inList must not be null, because its name is read before the message is printed. Nothing on
    // the object is changed.
    String associationName = inList.getAssociationName();
    Util.printOutputln ("ERROR:  No association Found for Name: " + associationName);
  }


  /**
   * This returns a single Association on this object. This class defines no
   * Associations, so an error message is printed and null is returned.
   *
   * @param associationName the String representation of the name of the association to be returned
   * @return null, as no Association exists
   * @exception MdException declared by the interface
   */
  @Override
  public  AssociationList getMdObjectAssociation (String associationName) throws MdException {
    // The method always returns null after the message. Callers must handle null rather than
    // expect an MdException.
    Util.printOutputln ("ERROR:  No association Found for Name: " + associationName);
    return null;
  }


  /**
   * This returns the Associations of this object that the logged on user may read.
   * This class defines no Associations, so the returned map is empty.
   *
   * @return the java.util.Map object containing the readable Associations of the Class
   */
  @Override
  public Map<String, AssociationList> getAssocsWA() {
    // Returns an empty pooled map, as there are no associations to filter by access.
    MapPool.instance();
    return MapPool.getMap();
  }


    /**
     * Retrieves the Attribute TestIntegerReq.  This Attribute is Required.
     *
     * @return integer    the Attributes value
     */
    @Override
    public int getTestIntegerReq() {
        // The attribute's current state is passed to populateAttributes before the field is read.
        // The field is returned after that call, not before.
        populateAttributes(TestIntegerReqState);
        return TestIntegerReq;
    }

    /**
     * Retrieves the Attribute TestIntegerReq State.  This Attribute is Required.
     *
     * @return int   the State of the Attribute
     */
    @Override
    public int getTestIntegerReqState() {
        // This is the raw state: 0 not set, 1 changed, 2 set without change. It returns without
        // calling populateAttributes.
        return TestIntegerReqState;
    }
    /**
     * Retrieves the Attribute TestDoubleReq.  This Attribute is Required.
     *
     * @return double    the Attributes value
     */
    @Override
    public double getTestDoubleReq() {
        // Same pattern: populateAttributes runs with this attribute's state before the value is
        // returned.
        populateAttributes(TestDoubleReqState);
        return TestDoubleReq;
    }

    /**
     * Retrieves the Attribute TestDoubleReq State.  This Attribute is Required.
     *
     * @return int   the State of the Attribute
     */
    @Override
    public int getTestDoubleReqState() {
        return TestDoubleReqState;
    }
    /**
     * Retrieves the Attribute TestDateReq.  This Attribute is Required.
     *
     * @return double    the Attributes value
     */
    @Override
    public double getTestDateReq() {
        // populateAttributes runs with this attribute's state first. The returned double is
        // whatever value was stored or parsed.
        populateAttributes(TestDateReqState);
        return TestDateReq;
    }

    /**
     * Retrieves the Attribute TestDateReq State.  This Attribute is Required.
     *
     * @return int   the State of the Attribute
     */
    @Override
    public int getTestDateReqState() {
        return TestDateReqState;
    }
    /**
     * Retrieves the Attribute TestBooleanReq.  This Attribute is Required.
     *
     * @return integer    the Attributes value
     */
    @Override
    public int getTestBooleanReq() {
        // The value is returned as an int, not a boolean. populateAttributes runs with the state
        // first.
        populateAttributes(TestBooleanReqState);
        return TestBooleanReq;
    }

    /**
     * Retrieves the Attribute TestBooleanReq State.  This Attribute is Required.
     *
     * @return int   the State of the Attribute
     */
    @Override
    public int getTestBooleanReqState() {
        return TestBooleanReqState;
    }
    /**
     * Retrieves the Attribute TestStringReq.  This Attribute is Required.
     *
     * @return String    the Attributes value
     */
    @Override
    public String getTestStringReq() {
        // populateAttributes runs with the state first. The result may be null if null was stored
        // through a setter.
        populateAttributes(TestStringReqState);
        return TestStringReq;
    }

    /**
     * Retrieves the Attribute TestStringReq State.  This Attribute is Required.
     *
     * @return int   the State of the Attribute
     */
    @Override
    public int getTestStringReqState() {
        return TestStringReqState;
    }

    /**
     * Retrieves the Attribute TestStringReq Maximum Length of Value.  This Attribute is Required.
     *
     * @return int    the Attributes maximum length value
     */
    @Override
    public int getTestStringReqMaxLength() {
        // This is a fixed value of 128, reported for callers. The setters here store strings
        // without consulting it.
        return TestStringReqMaxLength;
    }
    /**
     * Retrieves the Attribute TestDateTimeReq.  This Attribute is Required.
     *
     * @return double    the Attributes value
     */
    @Override
    public double getTestDateTimeReq() {
        // populateAttributes runs with this attribute's state before the stored double is
        // returned.
        populateAttributes(TestDateTimeReqState);
        return TestDateTimeReq;
    }

    /**
     * Retrieves the Attribute TestDateTimeReq State.  This Attribute is Required.
     *
     * @return int   the State of the Attribute
     */
    @Override
    public int getTestDateTimeReqState() {
        return TestDateTimeReqState;
    }
    /**
     * Retrieves the Attribute TestTimeReq.  This Attribute is Required.
     *
     * @return double    the Attributes value
     */
    @Override
    public double getTestTimeReq() {
        // populateAttributes runs with this attribute's state before the stored double is
        // returned.
        populateAttributes(TestTimeReqState);
        return TestTimeReq;
    }

    /**
     * Retrieves the Attribute TestTimeReq State.  This Attribute is Required.
     *
     * @return int   the State of the Attribute
     */
    @Override
    public int getTestTimeReqState() {
        return TestTimeReqState;
    }

    /**
     * Assigns the Attribute TestIntegerReq.  This Attribute is Required.
     *
     * @param inTestIntegerReq     the Attributes value
     */
    @Override
    public void setTestIntegerReq(int inTestIntegerReq) {
        // Plain setters always mark the attribute as changed (1), mark the object as changed and
        // queue it on the change list, so the value is picked up by getUpdatedAttrs.
        TestIntegerReq = inTestIntegerReq;
        setTestIntegerReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestIntegerReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestIntegerReq     the Attributes value
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestIntegerReq(int inTestIntegerReq, int state) {
        // The value is stored before the state. Both are set even when the state is even and the
        // object is not queued.
        TestIntegerReq = inTestIntegerReq;
        setTestIntegerReqState(state);
        // Only odd states (1, 3, ...) mark the object changed and queue it. State 2 (set without
        // change) and 0 only record the state, so loading server values with 2 never triggers an
        // update.
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }

    }

    /**
     * Assigns the Attribute TestIntegerReq.  This Attribute is Required.
     *
     * @param inTestIntegerReq     the Attributes value in String format
     */
    @Override
    public void setTestIntegerReq(String inTestIntegerReq) {
    	// A null or empty string stores 0 rather than failing. Any other text must parse as an
    	// int. For example, "12" gives 12, while "1.5" or " 7" makes Integer.parseInt throw
    	// NumberFormatException. The throw comes before the state or change-list calls, so neither
    	// the value nor its state is altered.
    	if (inTestIntegerReq != null && inTestIntegerReq.length() > 0) {
    		TestIntegerReq = Integer.parseInt(inTestIntegerReq);
    	}
    	else {
    		TestIntegerReq = 0;
    	}
        setTestIntegerReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestIntegerReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestIntegerReq     the Attributes value in String format
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestIntegerReq(String inTestIntegerReq, int state) {
	    // Same parsing rule as the one-argument form. Empty or null gives 0, and a non-numeric
	    // string throws before the state is touched.
	    if (inTestIntegerReq != null && inTestIntegerReq.length() > 0) {
		    TestIntegerReq = Integer.parseInt(inTestIntegerReq);
	    }
	    else {
		    TestIntegerReq = 0;
	    }
        setTestIntegerReqState(state);
        // The state is stored even when it is even. Only the low bit decides whether the object is
        // queued for update.
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }
    }

   /**
     * Sets the State of the TestIntegerReq Attribute.  This Attribute is Required.
     *
     * @param state the State of the Attribute
     */
    @Override
    public void setTestIntegerReqState(int state) {
        // This only records the state. It neither marks the object changed nor queues it, so
        // calling it alone does not send the value.
        TestIntegerReqState = state;
    }
    /**
     * Assigns the Attribute TestDoubleReq.  This Attribute is Required.
     *
     * @param inTestDoubleReq     the Attributes value
     */
    @Override
    public void setTestDoubleReq(double inTestDoubleReq) {
        // This always sets state 1 and queues the object, even if the value is equal to the old
        // one.
        TestDoubleReq = inTestDoubleReq;
        setTestDoubleReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestDoubleReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestDoubleReq     the Attributes value
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestDoubleReq(double inTestDoubleReq, int state) {
        TestDoubleReq = inTestDoubleReq;
        setTestDoubleReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }

    }

    /**
     * Assigns the Attribute TestDoubleReq.  This Attribute is Required.
     *
     * @param inTestDoubleReq     the Attributes value in String format
     */
    @Override
    public void setTestDoubleReq(String inTestDoubleReq) {
    	// Null or empty gives 0.0. Otherwise Double.parseDouble is used, so "1e3" gives 1000.0,
    	// while unparsable text throws NumberFormatException before the state changes.
    	if (inTestDoubleReq != null && inTestDoubleReq.length() > 0) {
    		TestDoubleReq = Double.parseDouble(inTestDoubleReq);
    	}
    	else {
    		TestDoubleReq = 0.00;
    	}
        setTestDoubleReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestDoubleReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestDoubleReq     the Attributes value in String format
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestDoubleReq(String inTestDoubleReq, int state) {
	    // Null or empty gives 0.0. Unparsable text throws before the state is set.
	    if (inTestDoubleReq != null && inTestDoubleReq.length() > 0) {
		    TestDoubleReq = Double.parseDouble(inTestDoubleReq);
	    }
	    else {
		    TestDoubleReq = 0.00;
	    }
        setTestDoubleReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }
    }

   /**
     * Sets the State of the TestDoubleReq Attribute.  This Attribute is Required.
     *
     * @param state the State of the Attribute
     */
    @Override
    public void setTestDoubleReqState(int state) {
        // This records the state only, with no change tracking.
        TestDoubleReqState = state;
    }
    /**
     * Assigns the Attribute TestDateReq.  This Attribute is Required.
     *
     * @param inTestDateReq     the Attributes value
     */
    @Override
    public void setTestDateReq(double inTestDateReq) {
        // This always marks the attribute as changed and queues the object.
        TestDateReq = inTestDateReq;
        setTestDateReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestDateReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestDateReq     the Attributes value
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestDateReq(double inTestDateReq, int state) {
        TestDateReq = inTestDateReq;
        setTestDateReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }

    }

    /**
     * Assigns the Attribute TestDateReq.  This Attribute is Required.
     *
     * @param inTestDateReq     the Attributes value in String format
     */
    @Override
    public void setTestDateReq(String inTestDateReq) {
    	// Null or empty gives 0. Other text follows Double.parseDouble, and a parse failure leaves
    	// the value and state unchanged.
    	if (inTestDateReq != null && inTestDateReq.length() > 0) {
        	TestDateReq = Double.parseDouble(inTestDateReq);
        }
        else
        {
            TestDateReq = 0;
        }
        setTestDateReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestDateReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestDateReq     the Attributes value in String format
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestDateReq(String inTestDateReq, int state) {
	    // Null or empty gives 0. Otherwise Double.parseDouble is used, and a failure throws before
	    // the state changes.
	    if (inTestDateReq != null && inTestDateReq.length() > 0) {
		    TestDateReq = Double.parseDouble(inTestDateReq);
	    }
	    else
	    {
		    TestDateReq = 0;
	    }
        setTestDateReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }
    }

   /**
     * Sets the State of the TestDateReq Attribute.  This Attribute is Required.
     *
     * @param state the State of the Attribute
     */
    @Override
    public void setTestDateReqState(int state) {
        // This records the state only.
        TestDateReqState = state;
    }
    /**
     * Assigns the Attribute TestBooleanReq.  This Attribute is Required.
     *
     * @param inTestBooleanReq     the Attributes value
     */
    @Override
    public void setTestBooleanReq(int inTestBooleanReq) {
        // Any int is accepted and stored as is. The state is set to 1 and the object is queued.
        TestBooleanReq = inTestBooleanReq;
        setTestBooleanReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestBooleanReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestBooleanReq     the Attributes value
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestBooleanReq(int inTestBooleanReq, int state) {
        TestBooleanReq = inTestBooleanReq;
        setTestBooleanReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }

    }

    /**
     * Assigns the Attribute TestBooleanReq.  This Attribute is Required.
     *
     * @param inTestBooleanReq     the Attributes value in String format
     */
    @Override
    public void setTestBooleanReq(String inTestBooleanReq) {
    	// This attribute is held as an int, so the string must be an integer literal such as "1"
    	// or "0". Text like "true" throws NumberFormatException.
    	if (inTestBooleanReq != null && inTestBooleanReq.length() > 0) {
    		TestBooleanReq = Integer.parseInt(inTestBooleanReq);
    	}
    	else {
    		TestBooleanReq = 0;
    	}
        setTestBooleanReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestBooleanReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestBooleanReq     the Attributes value in String format
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestBooleanReq(String inTestBooleanReq, int state) {
	    // The string must be an integer literal. Null or empty gives 0.
	    if (inTestBooleanReq != null && inTestBooleanReq.length() > 0) {
		    TestBooleanReq = Integer.parseInt(inTestBooleanReq);
	    }
	    else {
		    TestBooleanReq = 0;
	    }
        setTestBooleanReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }
    }

   /**
     * Sets the State of the TestBooleanReq Attribute.  This Attribute is Required.
     *
     * @param state the State of the Attribute
     */
    @Override
    public void setTestBooleanReqState(int state) {
        // This records the state only.
        TestBooleanReqState = state;
    }
    /**
     * Assigns the Attribute TestStringReq.  This Attribute is Required.
     *
     * @param inTestStringReq     the Attributes value
     */
    @Override
    public void setTestStringReq(String inTestStringReq) {
        // The string is stored as given, including null. getAttrs and getUpdatedAttrs then put
        // that same reference into their maps.
        TestStringReq = inTestStringReq;
        setTestStringReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestStringReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestStringReq     the Attributes value
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestStringReq(String inTestStringReq, int state) {
        // The string is stored as given, null included. The object is queued only for odd states.
        TestStringReq = inTestStringReq;
        setTestStringReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }

    }

   /**
     * Sets the State of the TestStringReq Attribute.  This Attribute is Required.
     *
     * @param state the State of the Attribute
     */
    @Override
    public void setTestStringReqState(int state) {
        // This records the state only.
        TestStringReqState = state;
    }
    /**
     * Assigns the Attribute TestDateTimeReq.  This Attribute is Required.
     *
     * @param inTestDateTimeReq     the Attributes value
     */
    @Override
    public void setTestDateTimeReq(double inTestDateTimeReq) {
        // This always marks the attribute as changed and queues the object.
        TestDateTimeReq = inTestDateTimeReq;
        setTestDateTimeReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestDateTimeReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestDateTimeReq     the Attributes value
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestDateTimeReq(double inTestDateTimeReq, int state) {
        TestDateTimeReq = inTestDateTimeReq;
        setTestDateTimeReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }

    }

    /**
     * Assigns the Attribute TestDateTimeReq.  This Attribute is Required.
     *
     * @param inTestDateTimeReq     the Attributes value in String format
     */
    @Override
    public void setTestDateTimeReq(String inTestDateTimeReq) {
    	// Null or empty gives 0. Other text follows Double.parseDouble, and unparsable text throws
    	// before the state is set.
    	if (inTestDateTimeReq != null && inTestDateTimeReq.length() > 0) {
        	TestDateTimeReq = Double.parseDouble(inTestDateTimeReq);
        }
        else
        {
            TestDateTimeReq = 0;
        }
        setTestDateTimeReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestDateTimeReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestDateTimeReq     the Attributes value in String format
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestDateTimeReq(String inTestDateTimeReq, int state) {
	    // This follows the same parsing rule as the one-argument form.
	    if (inTestDateTimeReq != null && inTestDateTimeReq.length() > 0) {
		    TestDateTimeReq = Double.parseDouble(inTestDateTimeReq);
	    }
	    else
	    {
		    TestDateTimeReq = 0;
	    }
        setTestDateTimeReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }
    }

   /**
     * Sets the State of the TestDateTimeReq Attribute.  This Attribute is Required.
     *
     * @param state the State of the Attribute
     */
    @Override
    public void setTestDateTimeReqState(int state) {
        // This records the state only.
        TestDateTimeReqState = state;
    }
    /**
     * Assigns the Attribute TestTimeReq.  This Attribute is Required.
     *
     * @param inTestTimeReq     the Attributes value
     */
    @Override
    public void setTestTimeReq(double inTestTimeReq) {
        // This always marks the attribute as changed and queues the object.
        TestTimeReq = inTestTimeReq;
        setTestTimeReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestTimeReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestTimeReq     the Attributes value
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestTimeReq(double inTestTimeReq, int state) {
        TestTimeReq = inTestTimeReq;
        setTestTimeReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }

    }

    /**
     * Assigns the Attribute TestTimeReq.  This Attribute is Required.
     *
     * @param inTestTimeReq     the Attributes value in String format
     */
    @Override
    public void setTestTimeReq(String inTestTimeReq) {
    	// Null or empty gives 0. A parse failure throws before the state is touched.
    	if (inTestTimeReq != null && inTestTimeReq.length() > 0) {
        	TestTimeReq = Double.parseDouble(inTestTimeReq);
        }
        else
        {
            TestTimeReq = 0;
        }
        setTestTimeReqState(1);
        setState(1);
        addElementToChangeList (this);
    }

    /**
     * Assigns the Attribute TestTimeReq.  This Attribute is Required.
     *                          set will change the state of the attr depending on the state parameter
     *
     * @param inTestTimeReq     the Attributes value in String format
     * @param state   the set changes the state of the attribute according to this parameter
     */
    @Override
    public void setTestTimeReq(String inTestTimeReq, int state) {
	    // This follows the same parsing rule as the one-argument form. Only odd states queue the
	    // object.
	    if (inTestTimeReq != null && inTestTimeReq.length() > 0) {
		    TestTimeReq = Double.parseDouble(inTestTimeReq);
	    }
	    else
	    {
		    TestTimeReq = 0;
	    }
        setTestTimeReqState(state);
        if ((state & 1) > 0)
        {
          setState(1);
          addElementToChangeList (this);
        }
    }


   /**
     * Sets the State of the TestTimeReq Attribute.  This Attribute is Required.
     *
     * @param state the State of the Attribute
     */
    @Override
    public void setTestTimeReqState(int state) {
        // This records the state only.
        TestTimeReqState = state;
    }


}
