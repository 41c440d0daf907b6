package com.ralnoro.ssn.lsm;

/** An installed Java product whose launcher configuration carries its locale. */
public interface ProductInterface extends Cloneable {
    /**
     * Cloneable is only a marker here; clone() is not part of the interface.
     */
    String getProductName();
    String getInstallLocation();
    String getVersion();
    ConfigInterface getConfigfile();
    void setConfigfile(ConfigInterface configfile);
    String getExecutable();
    String getCLSID();
}
