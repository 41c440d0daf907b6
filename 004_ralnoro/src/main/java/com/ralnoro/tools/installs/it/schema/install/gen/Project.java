package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *         &lt;element ref="{}target" maxOccurs="unbounded"/>
 *         &lt;element ref="{}install" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="mode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "target",
    "install"
})
@XmlRootElement(name = "project")
public class Project
    extends InstallTaskData
{

  // The list must contain at least one Target according to the schema, but the list created lazily
  // in getTarget starts empty.
  @XmlElement(required = true)
  protected List<Target> target;
  // install is optional and stays null when the element is absent.
  protected InstallType install;
  @XmlAttribute
  protected String mode;

  /**
   * Gets the value of the target property.
   * 
   * <p>
   * This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the target property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getTarget().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Target }
   * 
   * 
   */
  public List<Target> getTarget() {
    // The list is created on first access, so this method never returns null. An unmarshalled
    // document with no target elements still yields an empty, modifiable list.
    if (target == null) {
      target = new ArrayList<Target>();
    }
    // This returns the live field and not a copy. Changes made through the returned list change
    // the object directly, which is why there is no setter.
    return target;
  }

  /**
   * Gets the value of the install property.
   * 
   * @return
   *     possible object is
   *     {@link InstallType }
   *     
   */
  public InstallType getInstall() {
    return install;
  }

  /**
   * Sets the value of the install property.
   * 
   * @param value
   *     allowed object is
   *     {@link InstallType }
   *     
   */
  public void setInstall(InstallType value) {
    this.install = value;
  }

  /**
   * Gets the value of the mode property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getMode() {
    return mode;
  }

  /**
   * Sets the value of the mode property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setMode(String value) {
    this.mode = value;
  }

}
