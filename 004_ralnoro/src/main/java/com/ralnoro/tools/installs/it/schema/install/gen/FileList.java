package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the FileList complex type: one or more file paths (element ref {}file).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileList", propOrder = { "file" })
public class FileList extends InstallTaskData {

    @XmlElement(required = true)
    protected List<String> file;

    /** Live list of the file paths. */
    public List<String> getFile() {
        // Never returns null. The schema asks for at least one path, but an empty list marshals no
        // file element at all.
        if (file == null) {
            file = new ArrayList<String>();
        }
        return this.file;
    }
}
