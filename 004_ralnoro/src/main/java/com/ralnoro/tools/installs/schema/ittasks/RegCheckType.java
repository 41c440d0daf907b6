package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, and propOrder lists only regCmp because it is the sole child element;
 * all other properties are attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegCheckType", propOrder = {
    "regCmp"
})
public class RegCheckType {

    // The regCmp comparison element is required, yet nothing here rejects null, so validation only
    // happens against the schema when marshalling or unmarshalling.
    @XmlElement(required = true)
    protected ComparisonType regCmp;
    @XmlAttribute(required = true)
    protected String regRoot;
    @XmlAttribute(required = true)
    protected String regKey;
    @XmlAttribute(required = true)
    protected String regName;
    // regValue is required alongside root, key and name, so a check always names a full registry
    // location plus the value to compare.
    @XmlAttribute(required = true)
    protected String regValue;
    // regMode is the only optional attribute in this type; when it is absent in the XML, the field
    // stays null, so callers must handle null.
    @XmlAttribute
    protected String regMode;

    /**
     * Gets the value of the regCmp property.
     *
     * @return possible object is
     * {@link ComparisonType }
     *
     */
    public ComparisonType getRegCmp() {
        return regCmp;
    }

    /**
     * Sets the value of the regCmp property.
     *
     * @param value allowed object is
     * {@link ComparisonType }
     *
     */
    public void setRegCmp(ComparisonType value) {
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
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
     * @param value allowed object is {@link String }
     *
     */
    public void setRegValue(String value) {
        this.regValue = value;
    }

    /**
     * Gets the value of the regMode property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getRegMode() {
        return regMode;
    }

    /**
     * Sets the value of the regMode property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setRegMode(String value) {
        this.regMode = value;
    }

}
