package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ActionType simple type: what a post-update does to its registry value.
 */
@XmlType(name = "ActionType")
@XmlEnum
public enum ActionType {

    /**
     * The XML values are the constant names exactly: "SET" or "DELETE".
     */
    SET,
    DELETE;

    public String value() {
        return name();
    }

    /**
     * Other strings throw IllegalArgumentException from valueOf.
     */
    public static ActionType fromValue(String v) {
        return valueOf(v);
    }
}
