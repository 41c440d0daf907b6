package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the PathsList complex type: one or more folder paths (element ref {}path).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PathsList", propOrder = { "path" })
public class PathsList extends InstallTaskData {

    @XmlElement(required = true)
    protected List<String> path;

    /** Live list of the paths. */
    public List<String> getPath() {
        // Never returns null. The schema asks for at least one path, but an empty list marshals no
        // path element.
        if (path == null) {
            path = new ArrayList<String>();
        }
        return this.path;
    }
}
