package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *     
 *         Add fonts to be registered under the Fonts element.
 *       
 * 
 * <p>Java class for RegisterFonts complex type.
 * 
 * <p>The following schema fragment specifies the expected
 * content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RegisterFonts">
 *   &lt;complexContent>
 *     &lt;extension base="{}InstallType">
 *       &lt;sequence>
 *         &lt;element name="Fonts" type="{}FontsList"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegisterFonts", propOrder = {
    "fonts"
})
public class RegisterFonts
    extends InstallType
{

  // The XML element name is "Fonts" with a capital F, while the field is lowercase. The name in
  // this annotation must stay as it is for binding to work.
  @XmlElement(name = "Fonts", required = true)
  protected FontsList fonts;

  /**
   * Gets the value of the fonts property.
   * 
   * @return
   *     possible object is
   *     {@link FontsList }
   *     
   */
  public FontsList getFonts() {
    return fonts;
  }

  /**
   * Sets the value of the fonts property.
   * 
   * @param value
   *     allowed object is
   *     {@link FontsList }
   *     
   */
  public void setFonts(FontsList value) {
    this.fonts = value;
  }

}
