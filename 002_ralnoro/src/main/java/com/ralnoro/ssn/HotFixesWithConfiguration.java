/*
 * The constructor builds a hot fix index from the package folder, loads the packages in
 * post-install order, and keeps the highest configurable fix name for each product code. Errors
 * are logged, and any results gathered before the error are kept.
 */
package com.ralnoro.ssn;

import java.util.Map;
import java.util.TreeMap;

/**
 * The configurable hot fixes in the hot fix package folder (Globals.g_hotFixPackageDir): for each
 * product the newest one (highest hot fix name).
 */
public class HotFixesWithConfiguration {
    /**
     * A TreeMap keeps the product codes sorted for anyone iterating over getNewestHotFixIds.
     */
    private final Map<String, String> m_newest = new TreeMap<>();

    public HotFixesWithConfiguration() {
        // With no package folder configured, the map stays empty.
        if (Globals.g_hotFixPackageDir == null)
            return;
        try {
            HotFixManager manager = new HotFixManager(HotFixManager.postInstallHotFixesOrder, Globals.g_hotFixPackageDir,
                HotFixManager.postInstallHotFixIndexFilename);
            HotFixPackages packages = new HotFixPackages();
            packages.setHotFixPackagesDirectory(Globals.g_hotFixPackageDir);
            // Packages are loaded only when the index could be built.
            if (manager.createIndexFromHotFixPackageDirectory()) {
                packages.setIndex(manager.getHotFixIndex());
                packages.loadPackages(HotFixManager.postInstallHotFixesOrder, false, Utils.GetSDWVersion());
            }
            for (HotFix hotFix : packages.getConfigurableHotFixes()) {
                String current = m_newest.get(hotFix.getProdCode());
                // Compares the names as text, ignoring case: "b2" beats "A9", and "H10" ranks
                // below "H9". Fixes with no name are skipped.
                if (hotFix.getHotFixName() != null && (current == null || hotFix.getHotFixName().compareToIgnoreCase(current) > 0))
                    m_newest.put(hotFix.getProdCode(), hotFix.getHotFixName());
            }
        } catch (HotFixManagerException e) {
            Logging.log.warning("Unable to read the hot fix packages in " + Globals.g_hotFixPackageDir + ": " + e.getMessage());
        }
    }

    /** Product code to the id of its newest configurable hot fix. */
    public Map<String, String> getNewestHotFixIds() {
        // Returns the live map, not a copy.
        return m_newest;
    }

    public String getNewestHotFixId(String prodCode) {
        return m_newest.get(prodCode);
    }
}
