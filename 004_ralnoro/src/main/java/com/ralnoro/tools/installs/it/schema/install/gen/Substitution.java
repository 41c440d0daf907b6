package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "pattern",
    "value"
})
@XmlRootElement(name = "substitution")
public class Substitution
    extends InstallTaskData
{

    // An optional element, null when absent. The propOrder fixes the written order as name,
    // pattern, value.
    protected String name;
    // Kept as raw text with no whitespace collapsing. Surrounding spaces in the pattern are kept
    // as they appear.
    @XmlElement(required = true)
    protected String pattern;
    // Holds the replacement text together with its slashes setting. It is null if the element is
    // missing.
    @XmlElement(required = true)
    protected SubstitutionValue value;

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
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link SubstitutionValue }
     *     
     */
    public SubstitutionValue getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubstitutionValue }
     *     
     */
    public void setValue(SubstitutionValue value) {
        this.value = value;
    }

}
