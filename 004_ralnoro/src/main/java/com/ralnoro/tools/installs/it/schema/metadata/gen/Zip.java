package com.ralnoro.tools.installs.it.schema.metadata.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the zip root element: the metadata describing the contents of a payload zip.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "contents" })
@XmlRootElement(name = "zip")
public class Zip {

    // required is declared for the schema; the getter returns whatever was unmarshalled.
    @XmlElement(required = true)
    protected ContentsType contents;

    public ContentsType getContents() {
        return contents;
    }

    public void setContents(ContentsType value) {
        this.contents = value;
    }
}
