package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the arrayOption element: a whole array option of the config file
 * (its name, optional SET/INSERT prefix and its values).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "prefix", "value" })
@XmlRootElement(name = "arrayOption")
public class ArrayOption extends InstallTaskData {

    @XmlElement(required = true)
    protected String name;
    // Optional element; null when absent.
    protected String prefix;
    // Each entry is one repeated value element, written after name and prefix as propOrder fixes.
    protected List<String> value;
    // Optional attribute; null when absent.
    @XmlAttribute
    protected String action;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    /** Live list of the option's values. */
    public List<String> getValue() {
        // Never returns null. The list is made on first access, and values added to it are
        // marshalled.
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String value) {
        this.action = value;
    }
}
