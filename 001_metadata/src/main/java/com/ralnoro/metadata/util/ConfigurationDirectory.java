/*
 * Finds the configuration directory components that belong to one machine. It asks the foundation
 * repository for software components of the directory class, reads each one's public properties
 * through ConfigurablePropertiesUtil, and keeps those whose host name entries match the machine.
 */
package com.ralnoro.metadata.util;

import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdObjectStore;
import com.ralnoro.metadata.SoftwareComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration directories (software components of class "levdirroot") of the foundation
 * repository; one belongs to a machine when its public properties name the machine's short or fully
 * qualified host name.
 */
public final class ConfigurationDirectory {
    public static final String CLASS_IDENTIFIER = "levdirroot";

    private ConfigurationDirectory() {
    }

    public static List<SoftwareComponent> getConfigurationDirectories(MdObjectStore store, String machine)
            throws MdException {
        String repository = store.getFactory().getOMIUtil().getFoundationRepository().getFQID();
        // The XMLSelect filter makes the server return only components of the directory class, so
        // the loop below only has to check host names.
        List found = store.getFactory().getOMIUtil().getMetadataObjectsSubset(store, repository,
                "SoftwareComponent", 0, "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='" + CLASS_IDENTIFIER + "']\"/>");
        List<SoftwareComponent> directories = new ArrayList<SoftwareComponent>();
        for (Object o : found) {
            SoftwareComponent directory = (SoftwareComponent) o;
            Map<String, String> properties = new HashMap<String, String>();
            // A null private map makes the reader skip the private note, so only public properties
            // are loaded.
            ConfigurablePropertiesUtil.getObjectProperties(directory, properties, null);
            // The match ignores case, and machine must be non-null. A directory without a public
            // note or host name entries gives null here, so it never matches.
            if (machine.equalsIgnoreCase(properties.get("os.localhost.host.name"))
                    || machine.equalsIgnoreCase(properties.get("os.localhost.fqdn.host.name"))) {
                directories.add(directory);
            }
        }
        return directories;
    }
}
