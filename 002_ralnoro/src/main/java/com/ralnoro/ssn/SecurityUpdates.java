package com.ralnoro.ssn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Security hot fixes: the ones staged in SAS Home (HotFixManager.getSecurityHotFixSubDirectory)
 * and the rule that of several security hot fixes for one product only the newest (highest
 * security sequence, then highest name) is installed.
 */
public class SecurityUpdates {
    private final String m_sasHome;

    public SecurityUpdates(String sasHome) {
        m_sasHome = sasHome;
    }

    /** The list without the security hot fixes that a newer one for the same product supersedes. */
    public List<HotFix> removeOldSecurityHotFixes(List<HotFix> hotFixes) {
        // Non-security fixes always stay, and the remaining entries keep their order.
        List<HotFix> result = new ArrayList<>(hotFixes.size());
        for (HotFix hotFix : hotFixes) {
            boolean superseded = false;
            // Pairwise check: a security fix is dropped when any other security fix for its
            // product is newer.
            if (hotFix.isSecurityFix())
                for (HotFix other : hotFixes)
                    if (other != hotFix && other.isSecurityFix() && other.getProdCode().equals(hotFix.getProdCode())
                            && isNewer(other, hotFix))
                        superseded = true;
            if (!superseded)
                result.add(hotFix);
            else
                Logging.log.info("Security hot fix " + hotFix.getHotFixName() + " is superseded and not installed.");
        }
        return result;
    }

    private static boolean isNewer(HotFix a, HotFix b) {
        if (a.getSecurityFixSequence() != b.getSecurityFixSequence())
            return a.getSecurityFixSequence() > b.getSecurityFixSequence();
        // Higher sequence wins: 3 supersedes 2. On equal sequences, "HF_B" supersedes "HF_A";
        // equal names supersede neither, so both stay.
        return String.valueOf(a.getHotFixName()).compareToIgnoreCase(String.valueOf(b.getHotFixName())) > 0;
    }

    /**
     * Adds the security hot fixes staged in SAS Home that the chain lacks, then drops superseded
     * ones; the list is changed in place. True when the chain changed.
     */
    public boolean updateSecurityUpdatesInHotFixInstallChain(List<HotFix> chain) throws Exception {
        String dir = Utils.joinPath(m_sasHome, HotFixManager.getSecurityHotFixSubDirectory());
        // Without a staged folder there is nothing to add, and the chain is left as is.
        if (!new File(dir).isDirectory())
            return false;
        HotFixManager manager = new HotFixManager(HotFixManager.postInstallHotFixesOrder, dir,
            HotFixManager.postInstallSecurityHotFixIndexFilename);
        if (!manager.createIndexFromSecurityHotFixPackageDirectory())
            return false;
        HotFixPackages packages = new HotFixPackages();
        packages.setHotFixPackagesDirectory(dir);
        packages.setIndex(manager.getHotFixIndex());
        if (!packages.loadPackages(HotFixManager.postInstallHotFixesOrder, false, Utils.GetSDWVersion()))
            return false;
        // Built on a copy, so the chain is changed only when the result differs.
        List<HotFix> updated = new ArrayList<>(chain);
        for (HotFix staged : packages.getPostInstallHotFixesToInstall(true)) {
            boolean present = false;
            for (HotFix hotFix : updated)
                present |= String.valueOf(staged.getHotFixName()).equals(hotFix.getHotFixName());
            if (staged.isSecurityFix() && !present)
                updated.add(staged);
        }
        // Pruning covers the whole list, including fixes that were already in the chain.
        updated = removeOldSecurityHotFixes(updated);
        // List equality compares elements in order.
        if (updated.equals(chain))
            return false;
        chain.clear();
        chain.addAll(updated);
        return true;
    }
}
