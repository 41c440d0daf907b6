package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RegCheckType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RegCheckType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="regCmp" type="{}ComparisonType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="regRoot" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="regKey" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="regName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="regValue" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegCheckType", propOrder = {
    "regCmp"
})
public class RegCheckType {

    // This type has the same shape as PreRegCheckType; the two are told apart only by element name
    // within the check list of CheckPairType.
    @XmlElement(required = true)
    protected ComparisonType regCmp;
    // Required only by the schema; the setters accept null with no check.
    @XmlAttribute(required = true)
    protected String regRoot;
    @XmlAttribute(required = true)
    protected String regKey;
    @XmlAttribute(required = true)
    protected String regName;
    @XmlAttribute(required = true)
    protected String regValue;

    /**
     * Gets the value of the regCmp property.
     * 
     * @return
     *     possible object is
     *     {@link ComparisonType }
     *     
     */
    public ComparisonType getRegCmp() {
        // Returns null if the element was absent or its text was not one of the ComparisonType
        // values.
        return regCmp;
    }

    /**
     * Sets the value of the regCmp property.
     * 
     * @param value
     *     allowed object is
     *     {@link ComparisonType }
     *     
     */
    public void setRegCmp(ComparisonType value) {
        this.regCmp = value;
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

    /**
     * Gets the value of the regValue property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRegValue() {
        return regValue;
    }

    /**
     * Sets the value of the regValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRegValue(String value) {
        this.regValue = value;
    }

}
