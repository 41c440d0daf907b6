package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class for the HostList complex type: the host suffixes (element ref {}name) a task runs on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HostList", propOrder = { "name" })
public class HostList extends InstallTaskData {

    protected List<String> name;

    /** Live list of the host names. */
    public List<String> getName() {
        // No required marker here: unlike FileList and PathsList, an empty or absent list is
        // allowed.
        if (name == null) {
            name = new ArrayList<String>();
        }
        return this.name;
    }
}
