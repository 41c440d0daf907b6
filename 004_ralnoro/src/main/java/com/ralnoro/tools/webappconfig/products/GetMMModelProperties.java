package com.ralnoro.tools.webappconfig.products;

import com.ralnoro.metadata.Root;
import com.ralnoro.tools.webappconfig.tasks.ConnectionAntProperties;
import com.ralnoro.tools.webappconfig.tasks.PropertyData;
import com.ralnoro.tools.webappconfig.tasks.WebappBaseModeledProperties;
import com.ralnoro.tools.webappconfig.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Generates PropertyData object for the MM system (for typical configuration)
 * of MM server.
 *
 */

public class GetMMModelProperties extends WebappBaseModeledProperties {

    /**
     * Never assigned, so getConnectionAntProperties always returns null for this class.
     */
    private static ConnectionAntProperties _connectionAntProperties = null;
    private static List _propData = new ArrayList();
    private static final String javaSvcrName_SoftwareComponent = "Model Manager JavaSvcs 3.1";

    static {
        // The list is filled once when the class loads and is shared by every instance.
        _propData.add(new PropertyData("mmapi.app.channel.dir", "mmapi.channel.dir"));
        _propData.add(new PropertyData("mmapi.app.dashboard.dir", "mmapi.dashboard.dir"));
        _propData.add(new PropertyData("mmapi.app.audit.trail.dir", "mmapi.audit.trail.dir"));
    } // static block


    /**
     * Get the property list for the MM system (typical configuration).
     *
     * @param root Root of Install object
     * @return map of Properties under this root, or null if the software component is not found
     */

    public Properties getModeledProperties(Root root) {

        Root pv_root = null;
        Properties retval = null;

        // Matches the software component by name prefix, so a component whose name merely begins
        // with this text is also accepted.
        pv_root = ProdHelper.getRootBeginningWith(root, "SoftwareComponent", javaSvcrName_SoftwareComponent);
        //If the SoftwareComponent does not exist, the properties for it should not show.
        Logger.log(2, null, "Retrieving MM New Root for JavaSvcs (toString): " + String.valueOf(pv_root));
        // When the component is absent, retval stays null and the caller gets null rather than an
        // empty Properties.
        if (pv_root != null) {
            try {
                // Exceptions from the base class are logged and swallowed, which also yields null.
                retval = super.getModeledProperties(pv_root);
            } catch (Exception e) {
                Logger.log(0, null, "EXCEPTION Occurred : " + e.getMessage());
            }
        }

        return retval;
    }

    /**
     * Fetch the PropertyData items used in this info file
     *
     * @return PropertyData items
     */
    public List getPropertyData() {
        return _propData;
    }    /*getPropertyData()*/

    /**
     * Get the connection methods for getting data for this info file
     *
     * @return ConnectionAntProperties for these methods
     */
    public ConnectionAntProperties getConnectionAntProperties() {
        return _connectionAntProperties;
    }    /*getConnectionAntProperties()*/


}  /*GetMMModelProperties*/
