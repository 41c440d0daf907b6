package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegActionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RegActionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="regAction" type="{}ActionType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="regRoot" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="regKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="regName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegActionType", propOrder = {
    "regAction"
})
public class RegActionType {

    // ActionType has no code shown here; regAction is a required child element and is always
    // written before any content.
    @XmlElement(required = true)
    protected ActionType regAction;
    // RegActionType has no regValue, unlike the two check types; it names a registry entry through
    // root, key and name only.
    @XmlAttribute(required = true)
    protected String regRoot;
    @XmlAttribute(required = true)
    protected String regKey;
    @XmlAttribute(required = true)
    protected String regName;

    /**
     * Gets the value of the regAction property.
     * 
     * @return
     *     possible object is
     *     {@link ActionType }
     *     
     */
    public ActionType getRegAction() {
        // Returns null if the element was absent or was never set.
        return regAction;
    }

    /**
     * Sets the value of the regAction property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActionType }
     *     
     */
    public void setRegAction(ActionType value) {
        this.regAction = value;
    }

    /**
     * Gets the value of the regRoot property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegRoot() {
        return regRoot;
    }

    /**
     * Sets the value of the regRoot property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegRoot(String value) {
        this.regRoot = value;
    }

    /**
     * Gets the value of the regKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegKey() {
        return regKey;
    }

    /**
     * Sets the value of the regKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegKey(String value) {
        this.regKey = value;
    }

    /**
     * Gets the value of the regName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegName() {
        return regName;
    }

    /**
     * Sets the value of the regName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegName(String value) {
        this.regName = value;
    }

}
