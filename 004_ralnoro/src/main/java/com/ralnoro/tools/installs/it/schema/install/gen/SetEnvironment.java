/*
 * Maps one environment variable setting of the install XML through JAXB field access: name and
 * value are required child elements in that order, while delimiter and sequence are attributes.
 * The accessors store and return values without checking them.
 */
package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the SetEnvironment complex type: an environment variable (element refs name and
 * value) whose value is added to a delimited list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetEnvironment", propOrder = { "name", "value" })
public class SetEnvironment extends InstallType {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String value;
    // Optional, so it is null when the attribute is missing.
    @XmlAttribute
    protected String delimiter;
    // Required, and held as a BigInteger so an integer of any size binds without overflow.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String value) {
        this.delimiter = value;
    }

    public BigInteger getSequence() {
        return sequence;
    }

    public void setSequence(BigInteger value) {
        this.sequence = value;
    }
}
