/*
 * Comparison kinds bound to XML by constant name; fromValue throws IllegalArgumentException for
 * any unknown text.
 */
package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ComparisonType")
@XmlEnum
public enum ComparisonType {

    LESSTHAN,
    NOTEQUAL,
    GREATERTHAN,
    NOTEXIST;

    public String value() {
        return name();
    }

    public static ComparisonType fromValue(String v) {
        return valueOf(v);
    }

}
