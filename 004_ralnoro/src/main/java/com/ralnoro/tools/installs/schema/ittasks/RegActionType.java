package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly rather than through getters and setters, so renaming a field changes
 * the XML name unless an explicit name is given.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegActionType", propOrder = {
    "regAction"
})
public class RegActionType {

    // The regAction child is required by the schema, but this class never checks it; an object
    // built in code can still hold null here until it is marshalled.
    @XmlElement(required = true)
    protected ActionType regAction;
    // These three attributes are mandatory in the XML, and each maps to an attribute of the same
    // name, so renaming a field renames the attribute.
    @XmlAttribute(required = true)
    protected String regRoot;
    @XmlAttribute(required = true)
    protected String regKey;
    @XmlAttribute(required = true)
    protected String regName;

    /**
     * Gets the value of the regAction property.
     *
     * @return possible object is
     * {@link ActionType }
     *
     */
    public ActionType getRegAction() {
        return regAction;
    }

    /**
     * Sets the value of the regAction property.
     *
     * @param value allowed object is
     * {@link ActionType }
     *
     */
    public void setRegAction(ActionType value) {
        // Stores the value as given; null is accepted and leaves the required element missing on
        // output.
        this.regAction = value;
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

}
