package com.ralnoro.ssn.utils;

import com.ralnoro.ssn.Globals;
import com.ralnoro.ssn.ProductData;
import com.ralnoro.ssn.Utils;

import java.io.File;

/**
 * Utility class to streamline access to maintenance data and product data
 */
public class ProductDirUtils {

    private static String cfgwizardProductDataDir = null;
    private static String cfgwizardMaintenanceDir = null;

    /**
     * Return the full path to the cfgwizard product data folder
     */
    public static String getCfgWizardProductDataDir() {
        // The result is cached on first use and never cleared, so the path is resolved against the
        // deployment data as it stands on the first call. A null result is not cached and is
        // looked up again on the next call.
        if (cfgwizardProductDataDir == null) {
            cfgwizardProductDataDir = getProductDataDir("cfgwizard");
        }
        return cfgwizardProductDataDir;
    }

    /**
     * Return the full path to the cfgwizard maintenance directory
     */
    public static String getCfgWizardMaintenanceDir() {
        // A null result means there is no maintenance for the product. It is not cached, so each
        // call repeats the lookup until a maintenance directory appears.
        if (cfgwizardMaintenanceDir == null) {
            cfgwizardMaintenanceDir = getMaintenanceDir("cfgwizard");
        }
        return cfgwizardMaintenanceDir;
    }

    /**
     * Return the product data folder for the specified product
     */
    public static String getProductDataDir(String owningProduct) {
        return Globals.g_deploymentData.getProductDataDir(Globals.g_order, owningProduct, true, true);
    }

    /**
     * Return the maintenance folder for the specified product, or null if
     * there is no maintenance for it
     */
    public static String getMaintenanceDir(String owningProduct) {
        ProductData maintData = null;
        String maintDataDir = null;
        // Without a maintenance record there is no SPS SKU to resolve, so the method returns null
        // instead of a directory.
        maintData = Globals.g_deploymentData.getMaintenance(Globals.g_order, owningProduct, Utils.getOS_Suffix(),
                "xx", true);
        if (maintData != null) {
            maintDataDir = Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, maintData
                    .getSpsSku(), true);
        }
        return maintDataDir;
    }

    /**
     * Return the file <fileName> in the owning product's product data folder and
     * maintenance folder, checking the maintenance folder first, and the product
     * data folder if it doesn't exist in the maintenance folder.
     */
    public static File getProductDataFile(String owningProduct, String fileName) {

        File ret = null;
        String productDataDir = getProductDataDir(owningProduct);
        String maintenanceDir = getMaintenanceDir(owningProduct);
        File file = null;

        // The maintenance directory is checked first, so a file shipped with maintenance overrides
        // the product data copy of the same name.
        if (maintenanceDir != null) {
            //check the maintenance directory, if it exists
            file = new File(Utils.joinPath(maintenanceDir, fileName));
            if (file.exists()) {
                ret = file;
            }
        }

        // The product data directory is only consulted when the maintenance directory has no such
        // file. If neither directory holds it, the method returns null.
        if (ret == null && productDataDir != null) {
            //otherwise, check the product data directory, if it exists
            file = new File(Utils.joinPath(productDataDir, fileName));
            if (file.exists()) {
                ret = file;
            }
        }

        return ret;
    }
}
