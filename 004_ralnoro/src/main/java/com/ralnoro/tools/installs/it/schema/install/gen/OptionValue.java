package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element ref="{}name"/>
 *         &lt;element ref="{}value" minOccurs="0"/>
 *         &lt;element ref="{}prefix" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="action" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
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
    "value",
    "prefix"
})
@XmlRootElement(name = "optionValue")
public class OptionValue
    extends InstallTaskData
{

  // name is the only child element marked as required. A missing name is reported by schema
  // validation, not by the setter, and the field simply stays null if nothing sets it.
  @XmlElement(required = true)
  protected String name;
  // value is optional (minOccurs 0), so it is null when the element is absent.
  protected String value;
  // CollapsedStringAdapter trims leading and trailing whitespace and collapses inner runs of
  // whitespace when the XML is read. For example, "  a  b " becomes "a b". This is needed because
  // an NCName must not contain spaces.
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "NCName")
  protected String prefix;
  // action is a required attribute that is collapsed in the same way as prefix. Its allowed values
  // are not restricted by this class.
  @XmlAttribute(required = true)
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  @XmlSchemaType(name = "NCName")
  protected String action;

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

  /**
   * Gets the value of the prefix property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getPrefix() {
    return prefix;
  }

  /**
   * Sets the value of the prefix property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setPrefix(String value) {
    this.prefix = value;
  }

  /**
   * Gets the value of the action property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getAction() {
    return action;
  }

  /**
   * Sets the value of the action property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setAction(String value) {
    this.action = value;
  }

}
