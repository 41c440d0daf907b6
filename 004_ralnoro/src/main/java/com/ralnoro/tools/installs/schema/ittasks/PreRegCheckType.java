package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreRegCheckType", propOrder = {
        "regCmp"
})
public class PreRegCheckType {

    // Must be one of the ComparisonType constants; any other text has no matching constant.
    @XmlElement(required = true)
    protected ComparisonType regCmp;
    // All four attributes are required by the schema, but none is checked when set in code.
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
     * @return possible object is {@link ComparisonType }
     * 
     */
    public ComparisonType getRegCmp() {
        return regCmp;
    }

    /**
     * Sets the value of the regCmp property.
     * 
     * @param value
     *            allowed object is {@link ComparisonType }
     * 
     */
    public void setRegCmp(ComparisonType value) {
        // Null is accepted here, even though the element is required.
        this.regCmp = value;
    }

    /**
     * Gets the value of the regRoot property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRegRoot() {
        return regRoot;
    }

    /**
     * Sets the value of the regRoot property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRegRoot(String value) {
        this.regRoot = value;
    }

    /**
     * Gets the value of the regKey property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRegKey() {
        return regKey;
    }

    /**
     * Sets the value of the regKey property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRegKey(String value) {
        this.regKey = value;
    }

    /**
     * Gets the value of the regName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRegName() {
        return regName;
    }

    /**
     * Sets the value of the regName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRegName(String value) {
        this.regName = value;
    }

    /**
     * Gets the value of the regValue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRegValue() {
        return regValue;
    }

    /**
     * Sets the value of the regValue property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRegValue(String value) {
        this.regValue = value;
    }

}
