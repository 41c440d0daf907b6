package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Java class for the Max element of a Version: the highest maintenance version, inclusive unless
 * the exclusive attribute is true.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "value" })
public class Max {

    // The element text is the version itself; it is not trimmed or parsed here.
    @XmlValue
    protected String value;
    // This is a Boolean rather than a boolean, so an absent attribute stays null and differs from
    // an explicit false. isExclusive folds both cases to false.
    @XmlAttribute
    protected Boolean exclusive;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** False when the attribute is absent. */
    public boolean isExclusive() {
        return exclusive != null && exclusive.booleanValue();
    }

    public void setExclusive(Boolean value) {
        this.exclusive = value;
    }
}
