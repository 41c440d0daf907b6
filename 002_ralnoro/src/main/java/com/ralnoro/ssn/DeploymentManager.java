package com.ralnoro.ssn;

/** The deployment manager (product cfgwizard) that the wizard places under the home folder. */
public class DeploymentManager {
    /**
     * Records the Deployment Manager of this order in the open deployment registry: order,
     * location (SASHome's SDM home) and install time. Returns the registry access it was given.
     */
    public static RegistryAccess setRegistryData(String version, String platform, RegistryAccess registryAccess) {
        // All three entries use the fixed product code cfgwizard, so version and platform pick the
        // registry record.
        registryAccess.setInstallOrderNum("cfgwizard", version, platform, Globals.g_order);
        // An unset SASHome preference reaches getSDMHome as an empty string.
        registryAccess.setInstallLoc("cfgwizard", version, platform,
            Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")));
        registryAccess.updateInstallTime("cfgwizard", version, platform);
        return registryAccess;
    }
}
