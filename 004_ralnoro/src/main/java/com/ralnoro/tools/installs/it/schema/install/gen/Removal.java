package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected 
 * content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}InstallTaskData">
 *       &lt;sequence>
 *         &lt;element name="name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{}pattern"/>
 *         &lt;element ref="{}location"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "pattern",
    "location"
})
@XmlRootElement(name = "removal")
public class Removal
    extends InstallTaskData
{

  // name is optional and is null when the element is absent. pattern and location are required and
  // come after it in schema order.
  protected String name;
  // pattern and location are marked as required. This is checked only by validation, so either one
  // can still be null if the object is built in code.
  @XmlElement(required = true)
  protected String pattern;
  @XmlElement(required = true)
  protected String location;

  /**
   * Gets the value of the name property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setName(String value) {
    this.name = value;
  }

  /**
   * Gets the value of the pattern property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getPattern() {
    return pattern;
  }

  /**
   * Sets the value of the pattern property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setPattern(String value) {
    this.pattern = value;
  }

  /**
   * Gets the value of the location property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getLocation() {
    return location;
  }

  /**
   * Sets the value of the location property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setLocation(String value) {
    this.location = value;
  }

}
