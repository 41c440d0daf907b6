/*
 * Models a hot fix as a ProductData subclass: the inherited product fields come in through the
 * constructor, and the fix-specific fields start at their defaults and are filled by setters
 * afterwards. The package zip is extracted on the first call that needs its contents.
 * getHotFixSkuDataDir triggers the extraction, and getHotFixSkuPayloadDir, copyProductData and
 * getInteractiveRef all build on it. The extracted folder is cached in m_extracted so that later
 * calls reuse it; a failed extraction is logged and tried again on the next call. The package file
 * must be set before any of these calls, because extraction opens it.
 */
package com.ralnoro.ssn;

import java.io.File;

/**
 * A hot fix package as a product: the product data of the fixed product (from its product.xml)
 * plus what the hot fix index, the deployment.xml and the hot fix container say about the fix.
 */
public class HotFix extends ProductData {
    private String m_hotFixName = null;
    private String m_hotFixID = null;
    private String m_packageFilename = null;
    private File m_packageFile = null;
    private SpsSkuData m_spsSkuData = null;
    private String m_displayVersion = null;
    private String m_releaseDate = null;
    private String m_docFilename = null;
    private boolean m_iDoc = false;
    private String m_minMaintVersion = null;
    private String m_maxMaintVersion = null;
    private boolean m_maintVerExclusive = false;
    private String m_containerId = null;
    private boolean m_configurable = false;
    /**
     * Unlike the other flags, this one starts true, so a fix counts as installable until a caller
     * clears it.
     */
    private boolean m_installable = true;
    private String m_pairedInstallHotFixName = null;
    private String m_pairedConfigureHotFixName = null;
    private boolean m_forceDuringUpdate = false;
    private boolean m_forceOnlyInChain = false;
    private boolean m_securityFix = false;
    private int m_securityFixSequence = 0;
    private boolean m_restartRequired = false;
    private boolean m_alreadyInstalled = false;
    private String m_installableStatus = null;

    /**
     * Passes every argument unchanged to ProductData; none of the hot fix fields below are set
     * here.
     */
    public HotFix(String code, String spsSku, String platform, String version, String custVer, String maint,
            String lastPortDate, String sasRelease, String displayName, int type, int status, int selectable,
            boolean configEnabled, String interactiveRef, String silentRef, String indexRef, String interactiveArgs,
            String silentArgs, boolean foundation, boolean useSasinstall, boolean useSrw, boolean useJre,
            boolean prompt, String mediaCode, String mediaName, long sequenceNum) {
        super(code, spsSku, platform, version, custVer, maint, lastPortDate, sasRelease, displayName, type, status,
            selectable, configEnabled, interactiveRef, silentRef, indexRef, interactiveArgs, silentArgs, foundation,
            useSasinstall, useSrw, useJre, prompt, mediaCode, mediaName, sequenceNum);
    }

    public String getHotFixName() { return m_hotFixName; }
    public void setHotFixName(String name) { m_hotFixName = name; }
    public String getHotFixID() { return m_hotFixID; }
    public void setHotFixID(String id) { m_hotFixID = id; }
    public String getHotFixPackageFilename() { return m_packageFilename; }
    public void setHotFixPackageFilename(String name) { m_packageFilename = name; }
    public File getHotFixPackageFile() { return m_packageFile; }
    public void setHotFixPackageFile(File file) { m_packageFile = file; }
    public SpsSkuData getSpsSkuData() { return m_spsSkuData; }
    public void setSpsSkuData(SpsSkuData data) { m_spsSkuData = data; }
    /**
     * A null name is ignored, so the product name from product.xml stays in place.
     */
    public void setDisplayName(String name) { if (name != null) setProdName(name); }
    public String getDisplayVersion() { return m_displayVersion; }
    public void setDisplayVersion(String version) { m_displayVersion = version; }
    public String getReleaseDate() { return m_releaseDate; }
    public void setReleaseDate(String date) { m_releaseDate = date; }
    public String getDocFilename() { return m_docFilename; }
    public void setDocFilename(String name) { m_docFilename = name; }
    public boolean isiDoc() { return m_iDoc; }
    public void setiDoc(boolean iDoc) { m_iDoc = iDoc; }
    public String getHotFixMinMaintVersion() { return m_minMaintVersion; }
    public void setHotFixMinMaintVersion(String version) { m_minMaintVersion = version; }
    public String getHotFixMaxMaintVersion() { return m_maxMaintVersion; }
    public void setHotFixMaxMaintVersion(String version) { m_maxMaintVersion = version; }
    public boolean isHotFixMaintVerExclusive() { return m_maintVerExclusive; }
    public void setHotFixMaintVerExclusive(boolean exclusive) { m_maintVerExclusive = exclusive; }
    public String getContainerId() { return m_containerId; }
    public void setContainerId(String id) { m_containerId = id; }
    public boolean isConfigurable() { return m_configurable; }
    public void setConfigurable(boolean configurable) { m_configurable = configurable; }
    public boolean isInstallable() { return m_installable; }
    public void setInstallable(boolean installable) { m_installable = installable; }
    public String getPairedInstallHotFixName() { return m_pairedInstallHotFixName; }
    public void setPairedInstallHotFixName(String name) { m_pairedInstallHotFixName = name; }
    public String getPairedConfigureHotFixName() { return m_pairedConfigureHotFixName; }
    public void setPairedConfigureHotFixName(String name) { m_pairedConfigureHotFixName = name; }
    public boolean isForceDuringUpdate() { return m_forceDuringUpdate; }
    public void setForceDuringUpdate(boolean force) { m_forceDuringUpdate = force; }
    public boolean isForceOnlyInChain() { return m_forceOnlyInChain; }
    public void setForceOnlyInChain(boolean force) { m_forceOnlyInChain = force; }
    public boolean isSecurityFix() { return m_securityFix; }
    public void setSecurityFix(boolean securityFix) { m_securityFix = securityFix; }
    public int getSecurityFixSequence() { return m_securityFixSequence; }
    public void setSecurityFixSequence(int sequence) { m_securityFixSequence = sequence; }
    /** Set once from the deployment.xml: the tooling must restart before this fix is applied. */
    public void initRestartRequired(boolean required) { m_restartRequired = required; }
    public boolean isRestartRequired() { return m_restartRequired; }
    public boolean isHotFixAlreadyInstalled() { return m_alreadyInstalled; }
    public void setHotFixAlreadyInstalled(boolean installed) { m_alreadyInstalled = installed; }
    public String getInstallableStatus() { return m_installableStatus; }
    public void setInstallableStatus(String status) { m_installableStatus = status; }

    /**
     * Records the install outcome; it starts false and changes only through the setter.
     */
    private boolean m_successfulInstall = false;
    /**
     * Null until an extraction has run to the end. Because an IOException skips the assignment,
     * the next call extracts again.
     */
    private File m_extracted = null;

    public boolean isSuccessfulInstall() { return m_successfulInstall; }
    public void setSuccessfulInstall(boolean successful) { m_successfulInstall = successful; }

    /** The package zip extracted once into the temporary folder (hotfixes/<package name>). */
    private File extract() throws java.io.IOException {
        if (m_extracted == null) {
            // Strips only a trailing lowercase ".zip". A package named HF1.zip extracts to the
            // temp location's hotfixes/HF1, while HF1.ZIP keeps its full name as the folder name.
            File target = new File(Utils.joinPath(Globals.g_tempLocation, "hotfixes"), m_packageFile.getName().replaceAll("\\.zip$", ""));
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(m_packageFile)) {
                for (java.util.zip.ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    File out = new File(target, entry.getName());
                    // Rejects any entry whose normalized path would land outside the target
                    // folder, for example one named "../x". The whole extraction then fails, and
                    // m_extracted stays null.
                    if (!out.toPath().normalize().startsWith(target.toPath()))
                        throw new java.io.IOException("Bad entry in " + m_packageFile + ": " + entry.getName());
                    if (entry.isDirectory())
                        out.mkdirs();
                    else {
                        // Zip files need not list parent directories before the files inside them,
                        // so the parents are created here for each file.
                        out.getParentFile().mkdirs();
                        // REPLACE_EXISTING lets a later run overwrite files that an earlier,
                        // interrupted run left behind.
                        java.nio.file.Files.copy(zip.getInputStream(entry), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            m_extracted = target;
        }
        return m_extracted;
    }

    /** The extracted product_data/<sku> folder (install.xml, product.xml, deployment.xml). */
    public String getHotFixSkuDataDir() {
        try {
            // For SPS SKU abc, this gives <extracted>/product_data/abc.
            return new File(new File(extract(), "product_data"), getSpsSku()).getPath();
        } catch (java.io.IOException e) {
            Logging.log.severe("Unable to extract hot fix package " + m_packageFile + ": " + e.getMessage());
            // Callers treat null as "no data": the payload dir also becomes null, copyProductData
            // returns false, and getInteractiveRef returns "".
            return null;
        }
    }

    /** The extracted products/<sku> folder, or the data folder when the fix has no payload there. */
    public String getHotFixSkuPayloadDir() {
        String data = getHotFixSkuDataDir();
        // m_extracted is only read when data is non-null, because a non-null data folder means the
        // extraction succeeded.
        File payload = data == null ? null : new File(new File(m_extracted, "products"), getSpsSku());
        // Falls back to the data folder when products/<sku> is missing or is not a directory.
        return payload != null && payload.isDirectory() ? payload.getPath() : data;
    }

    /** Copies the fix's product data into the Deployment Manager's products/<sku> folder. */
    public boolean copyProductData(String sdmHome) {
        String data = getHotFixSkuDataDir();
        // Counts as success only when extraction worked and Utils.copyFile returns 0.
        return data != null && Utils.copyFile(new File(data), new File(new File(sdmHome, "products"), getSpsSku())) == 0;
    }

    /** The fix runs from the install.xml of its extracted product data. */
    @Override
    public String getInteractiveRef() {
        String data = getHotFixSkuDataDir();
        // Returns an empty string rather than null when the package cannot be extracted.
        return data == null ? "" : new File(data, "install.xml").getPath();
    }

    /** A hot fix has no SKU of the order to take a language or platform tag from: its product and fix name. */
    @Override
    public String getProdNameExtended() {
        // With product name Base and fix name HF01, this gives "Base (HF01)". A fix name that was
        // never set appears as "null".
        return getProdName() + " (" + getHotFixName() + ")";
    }

    public String getDisplayNamePlusPlatform() {
        // Shows the platform in place of the fix name, for example "Base (wx6)".
        return getProdName() + " (" + getPlatform() + ")";
    }
}
