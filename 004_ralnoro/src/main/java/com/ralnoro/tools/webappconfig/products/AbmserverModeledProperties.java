package com.ralnoro.tools.webappconfig.products;

import com.ralnoro.metadata.Root;
import com.ralnoro.tools.webappconfig.tasks.ConnectionAntProperties;
import com.ralnoro.tools.webappconfig.tasks.PropertyData;
import com.ralnoro.tools.webappconfig.tasks.WebappBaseModeledProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * AbmserverModeledProperties describes how to display properties for configuring
 * the ABM server.
 *
 */

public class AbmserverModeledProperties extends WebappBaseModeledProperties {


    /**
     * These lists are static yet rebuilt on every getModeledProperties call, so all instances
     * share the most recently built values, and getPropertyData returns null until that method has
     * run once.
     */
    private static List _propData = null;
    private static ConnectionAntProperties _connectionAntProperties = null;

    /**
     * Returns a table of property data field values for data tier ABM server related metadata properties.
     *
     * @param root selected metatdata object
     * @return map containing ABM server information
     */

    public Properties getModeledProperties(Root root) {

        Root pv_root = null;

        // Both fields must be assigned before super.getModeledProperties runs, since the base
        // class may read them through getPropertyData and getConnectionAntProperties.
        _connectionAntProperties = new ConnectionAntProperties("midtier.abmserver.protocol", "midtier.abmserver.host", "midtier.abmserver.port", "midtier.abmserver.url");
        _propData = new ArrayList();

        // Each entry here passes the same string twice; the order of additions is the order of the
        // list returned by getPropertyData.
        _propData.add(new PropertyData("data.abmserver.contribution.enabled", "data.abmserver.contribution.enabled"));
        _propData.add(new PropertyData("data.abmserver.cubes.servertype", "data.abmserver.cubes.servertype"));
        _propData.add(new PropertyData("data.abmserver.db.host", "data.abmserver.db.host"));
        _propData.add(new PropertyData("data.abmserver.db.jar", "data.abmserver.db.jar"));
        _propData.add(new PropertyData("data.abmserver.db.localizecommon", "data.abmserver.db.localizecommon"));
        _propData.add(new PropertyData("data.abmserver.db.netname", "data.abmserver.db.netname"));
        _propData.add(new PropertyData("data.abmserver.db.port", "data.abmserver.db.port"));
        _propData.add(new PropertyData("data.abmserver.db.schema", "data.abmserver.db.schema"));
        _propData.add(new PropertyData("data.abmserver.javarmi.port", "data.abmserver.javarmi.port"));
        _propData.add(new PropertyData("data.abmserver.ssas.host", "data.abmserver.ssas.host"));
        _propData.add(new PropertyData("data.abmserver.ssas.port", "data.abmserver.ssas.port"));
        _propData.add(new PropertyData("data.abmserver.ssas.authdomain.name", "data.abmserver.ssas.authdomain.name"));
        _propData.add(new PropertyData("data.abmserver.service.port", "data.abmserver.service.port"));


        // Unlike GetMMModelProperties, this passes the given root through unchanged and lets any
        // exception from the base class propagate.
        Properties retval = super.getModeledProperties(root);

        return retval;
    }


    /**
     * This method returns WebAppConfig tool property data
     *
     * @return PropertyData list
     */

    public List getPropertyData() {
        // Returns null if getModeledProperties has not yet been called on any instance.
        return _propData;
    }

    /**
     * Information to construct a connection for this server.
     *
     * @return ConnectionAntProperties structure
     */

    public ConnectionAntProperties getConnectionAntProperties() {
        return _connectionAntProperties;
    }
}
