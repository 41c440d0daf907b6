/*
 * Maps the schema's lowercase install and uninstall strings to enum constants and back; the
 * lowercase text is kept in each constant's value field.
 */
package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ModeType simple type: whether the tasks install or uninstall.
 */
@XmlType(name = "ModeType")
@XmlEnum
public enum ModeType {

    @XmlEnumValue("install")
    INSTALL("install"),
    @XmlEnumValue("uninstall")
    UNINSTALL("uninstall");

    private final String value;

    ModeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive: "install" gives INSTALL, while "Install" throws
     * IllegalArgumentException with the input as its message.
     */
    public static ModeType fromValue(String v) {
        for (ModeType c : ModeType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
