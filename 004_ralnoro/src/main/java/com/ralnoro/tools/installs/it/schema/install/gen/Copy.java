package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the Copy element: the source (element ref {}from) and the
 * destination (element ref {}to) of a file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "from", "to" })
@XmlRootElement(name = "copy")
public class Copy extends InstallTaskData {

    // from is written before to, as propOrder fixes. Both are required elements of the schema.
    @XmlElement(required = true)
    protected String from;
    @XmlElement(required = true)
    protected String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String value) {
        this.from = value;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String value) {
        this.to = value;
    }
}
