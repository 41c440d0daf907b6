package com.ralnoro.tools.installs.it.schema.uninstall;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Object factory of the uninstall registry data package, so a JAXBContext can be built on it.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Each call returns a new, empty instance.
     */
    public Uninstallregistrydata createUninstallregistrydata() {
        return new Uninstallregistrydata();
    }

    public EditWindowsRegistry createEditWindowsRegistry() {
        return new EditWindowsRegistry();
    }
}
