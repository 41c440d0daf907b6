package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for SubstitutionValue complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubstitutionValue", propOrder = {
    "value"
})
public class SubstitutionValue
    extends InstallTaskData
{

    // XmlValue binds the element's text content, so this class cannot also hold child elements.
    // The text is not collapsed.
    @XmlValue
    protected String value;
    @XmlAttribute(name = "slashes")
    protected SubstitutionSlashes slashes;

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
     * Gets the value of the slashes property.
     * 
     * @return
     *     possible object is
     *     {@link SubstitutionSlashes }
     *     
     */
    public SubstitutionSlashes getSlashes() {
        // An absent slashes attribute is reported as UNCHANGED, but the field stays null. That
        // means marshalling will still leave the attribute out.
        if (slashes == null) {
            return SubstitutionSlashes.UNCHANGED;
        } else {
            return slashes;
        }
    }

    /**
     * Sets the value of the slashes property.
     * 
     * @param value
     *     allowed object is
     *     {@link SubstitutionSlashes }
     *     
     */
    public void setSlashes(SubstitutionSlashes value) {
        this.slashes = value;
    }

}
