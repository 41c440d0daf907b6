package com.ralnoro.ssn.schema.hotfix.package_manifest.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type</p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"installUpdate", "configUpdate"})
@XmlRootElement(name = "installAndConfigPair")
public class InstallAndConfigPair {

    // Both names are collapsed and typed as NCName like the other IDs. The install and config
    // values are plain strings, not references to Update objects, so nothing here checks that they
    // match an update's id.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String installUpdate;
    // The element order in propOrder is fixed: installUpdate comes before configUpdate. If the two
    // fields are swapped, the output order changes with them.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String configUpdate;

    /**
     * Gets the value of the installUpdate property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getInstallUpdate() {
        return installUpdate;
    }

    /**
     * Sets the value of the installUpdate property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setInstallUpdate(String value) {
        this.installUpdate = value;
    }

    /**
     * Gets the value of the configUpdate property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getConfigUpdate() {
        return configUpdate;
    }

    /**
     * Sets the value of the configUpdate property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setConfigUpdate(String value) {
        this.configUpdate = value;
    }

}
