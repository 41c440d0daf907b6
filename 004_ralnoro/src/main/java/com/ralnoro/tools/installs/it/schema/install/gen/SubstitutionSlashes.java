/*
 * Maps each allowed string of the schema's slashes attribute to a constant, with value() giving
 * the string back and fromValue parsing it; SubstitutionValue falls back to UNCHANGED when the
 * attribute is absent.
 */
package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SubstitutionSlashes.
 * 
 */
@XmlType(name = "SubstitutionSlashes")
@XmlEnum
public enum SubstitutionSlashes {

    @XmlEnumValue("unix")
    UNIX("unix"),

    @XmlEnumValue("windows")
    WINDOWS("windows"),

    @XmlEnumValue("platform")
    PLATFORM("platform"),

    @XmlEnumValue("doublewindows")
    DOUBLEWINDOWS("doublewindows"),

    @XmlEnumValue("unchanged")
    UNCHANGED("unchanged");
    private final String value;

    SubstitutionSlashes(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares v to each constant's string in turn, case-sensitively: "windows" yields WINDOWS,
     * while "Windows" or null matches nothing and throws IllegalArgumentException.
     */
    public static SubstitutionSlashes fromValue(String v) {
        for (SubstitutionSlashes c: SubstitutionSlashes.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
