/*
 * JAXB binding of the hot fix docs element, a required, repeatable doc list.
 */
package com.ralnoro.ssn.schema.hotfix.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/** The documents of a hot fix package: one doc (host, url) per host. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"doc"})
@XmlRootElement(name = "docs")
public class Docs {
    @XmlElement(required = true)
    protected List<Doc> doc;

    // Creates the list on first call and returns it live, so callers fill it by adding to it.
    public List<Doc> getDoc() {
        if (doc == null)
            doc = new ArrayList<>();
        return doc;
    }
}
