/*
 * Maps one registry edit of the install XML to Java through JAXB. Field access means JAXB reads
 * and writes the fields directly, and propOrder fixes the child elements as hive, key, name, data,
 * type, while action and sequence come from attributes. The accessors do no checking, so a null or
 * unexpected value passes through unchanged.
 */
package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the EditRegistration complex type: one registry value to add or remove
 * (hive, key, value name, data and type; element refs of the same names).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EditRegistration", propOrder = { "hive", "key", "name", "data", "type" })
public class EditRegistration extends InstallType {

    @XmlElement(required = true)
    protected String hive;
    @XmlElement(required = true)
    protected String key;
    // Optional elements; each stays null when its element is absent from the XML.
    protected String name;
    protected String data;
    protected String type;
    // Kept as free text rather than an enum, so binding accepts any action string.
    @XmlAttribute(required = true)
    protected String action;
    // A BigInteger holds an integer of any size, so a large value binds without overflow.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    public String getHive() {
        return hive;
    }

    public void setHive(String value) {
        this.hive = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String value) {
        this.action = value;
    }

    public BigInteger getSequence() {
        return sequence;
    }

    public void setSequence(BigInteger value) {
        this.sequence = value;
    }
}
