package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Anonymous type bound to the root element itTasks; propOrder fixes the child order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "falseSkus",
        "install",
        "locales",
        "description"
})
@XmlRootElement(name = "itTasks")
public class ItTasks {

    protected FalseSkuType falseSkus;
    protected InstallType install;
    protected LocalesType locales;
    // The only required child; the other three may be null after unmarshalling.
    @XmlElement(required = true)
    protected String description;
    // Optional attribute; null when absent.
    @XmlAttribute
    protected ModeType mode;

    /**
     * Gets the value of the falseSkus property.
     * 
     * @return possible object is {@link FalseSkuType }
     * 
     */
    public FalseSkuType getFalseSkus() {
        return falseSkus;
    }

    /**
     * Sets the value of the falseSkus property.
     * 
     * @param value
     *            allowed object is {@link FalseSkuType }
     * 
     */
    public void setFalseSkus(FalseSkuType value) {
        this.falseSkus = value;
    }

    /**
     * Gets the value of the install property.
     * 
     * @return possible object is {@link InstallType }
     * 
     */
    public InstallType getInstall() {
        return install;
    }

    /**
     * Sets the value of the install property.
     * 
     * @param value
     *            allowed object is {@link InstallType }
     * 
     */
    public void setInstall(InstallType value) {
        this.install = value;
    }

    /**
     * Gets the value of the locales property.
     * 
     * @return possible object is {@link LocalesType }
     * 
     */
    public LocalesType getLocales() {
        return locales;
    }

    /**
     * Sets the value of the locales property.
     * 
     * @param value
     *            allowed object is {@link LocalesType }
     * 
     */
    public void setLocales(LocalesType value) {
        this.locales = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return possible object is {@link ModeType }
     * 
     */
    public ModeType getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *            allowed object is {@link ModeType }
     * 
     */
    public void setMode(ModeType value) {
        this.mode = value;
    }

}
