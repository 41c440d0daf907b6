/*
 * Holds one deployed product, set field by field, and keys it by host, product, release and
 * maintenance.
 */
package com.ralnoro.ssn;

/** One deployed product a hot fix check looks at: host, product, release and maintenance. */
public class HotFixDeploymentData {
    private String m_host;
    private String m_product;
    private String m_version;
    private String m_displayName;
    private String m_prodVersion;
    private String m_maintenance;
    private String m_ref;

    public void setHost(String host) { m_host = host; }
    public void setProduct(String product) { m_product = product; }
    public void setVersion(String version) { m_version = version; }
    public void setDisplayName(String displayName) { m_displayName = displayName; }
    public void setProdVersion(String prodVersion) { m_prodVersion = prodVersion; }
    public void setMaintenance(String maintenance) { m_maintenance = maintenance; }
    public void setRef(String ref) { m_ref = ref; }

    /** host~product code~release~maint */
    public String getKey() {
        // For host h1, product abc, release 9.4 and maintenance M5, the key is "h1~abc~9.4~M5".
        // Display name, product version and ref are not part of the key, and unset fields show as
        // "null".
        return m_host + "~" + m_product + "~" + m_version + "~" + m_maintenance;
    }
}
