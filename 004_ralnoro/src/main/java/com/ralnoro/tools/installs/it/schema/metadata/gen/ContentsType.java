package com.ralnoro.tools.installs.it.schema.metadata.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the ContentsType complex type: the file and directory entries of a payload zip.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContentsType", propOrder = { "entry" })
public class ContentsType {

    protected List<EntryType> entry;

    /** Live list of the entries, in document order. */
    public List<EntryType> getEntry() {
        if (entry == null) {
            entry = new ArrayList<EntryType>();
        }
        return this.entry;
    }
}
