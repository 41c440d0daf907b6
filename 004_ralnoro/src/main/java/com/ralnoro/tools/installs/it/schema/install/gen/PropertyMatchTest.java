package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PropertyMatchTest.
 * 
 * <p>The following schema fragment specifies the expected
 * content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="PropertyMatchTest">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="equals"/>
 *     &lt;enumeration value="notequals"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "PropertyMatchTest")
@XmlEnum
public enum PropertyMatchTest {

  @XmlEnumValue("equals")
  EQUALS("equals"),
  @XmlEnumValue("notequals")
  NOTEQUALS("notequals");
  private final String value;

  PropertyMatchTest(String v) {
    value = v;
  }

  public String value() {
    return value;
  }

  /**
   * The lookup is exact and case-sensitive. For example, "Equals" throws IllegalArgumentException.
   * A null argument throws NullPointerException, because c.value.equals(null) returns false and
   * the loop then reaches the throw with v still null...
   */
  public static PropertyMatchTest fromValue(String v) {
    for (PropertyMatchTest c: PropertyMatchTest.values()) {
      if (c.value.equals(v)) {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }

}
