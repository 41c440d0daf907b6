package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PropertyMatchConstraint complex type.
 * 
 * <p>The following schema fragment specifies the expected
 * content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PropertyMatchConstraint">
 *   &lt;complexContent>
 *     &lt;extension base="{}InstallTaskData">
 *       &lt;attribute name="test" type="{}PropertyMatchTest" />
 *       &lt;attribute name="match" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PropertyMatchConstraint")
public class PropertyMatchConstraint
    extends InstallTaskData
{

  /**
   * When the test attribute is missing, the field stays null.
   */
  @XmlAttribute
  protected PropertyMatchTest test;
  /**
   * match and value are both optional attributes and may be null.
   */
  @XmlAttribute
  protected String match;
  @XmlAttribute
  protected String value;

  /**
   * Gets the value of the test property.
   * 
   * @return
   *     possible object is
   *     {@link PropertyMatchTest }
   *     
   */
  public PropertyMatchTest getTest() {
    // An absent test attribute defaults to EQUALS. getTest never returns null, even after
    // setTest(null).
    if (test == null) {
      return PropertyMatchTest.EQUALS;
    } else {
      return test;
    }
  }

  /**
   * Sets the value of the test property.
   * 
   * @param value
   *     allowed object is
   *     {@link PropertyMatchTest }
   *     
   */
  public void setTest(PropertyMatchTest value) {
    this.test = value;
  }

  /**
   * Gets the value of the match property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getMatch() {
    return match;
  }

  /**
   * Sets the value of the match property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setMatch(String value) {
    this.match = value;
  }

  /**
   * Gets the value of the value property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the value of the value property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setValue(String value) {
    this.value = value;
  }

}
