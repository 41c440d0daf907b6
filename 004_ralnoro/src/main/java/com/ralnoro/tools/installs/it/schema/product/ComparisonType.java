package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>Java class for ComparisonType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ComparisonType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LESSTHAN"/>
 *     &lt;enumeration value="NOTEQUAL"/>
 *     &lt;enumeration value="GREATERTHAN"/>
 *     &lt;enumeration value="NOTEXIST"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlEnum
public enum ComparisonType {

    /**
     * Constant names must match the XML text exactly, because value() and fromValue() use name()
     * and valueOf().
     */
    LESSTHAN,
    NOTEQUAL,
    GREATERTHAN,
    NOTEXIST;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive and throws IllegalArgumentException on unknown text and
     * NullPointerException on null.
     */
    public static ComparisonType fromValue(String v) {
        return valueOf(v);
    }

}
