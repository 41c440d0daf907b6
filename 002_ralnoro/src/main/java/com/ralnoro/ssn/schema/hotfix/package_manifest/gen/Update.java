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
@XmlType(name = "", propOrder = {"id", "product", "config", "configureDataOnly", "skus"})
@XmlRootElement(name = "update")
public class Update {

    // The id and product fields are collapsed NCNames. A value with inner spaces collapses to a
    // single space and then fails the NCName type if validation is on.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String id;
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String product;
    // The field starts as false, so a new object or a document without config reads as false, not
    // null. However, setConfig(null) can still make isConfig() return null.
    @XmlElement(defaultValue = "false")
    protected Boolean config = false;
    // The same default rule applies as for config. Callers that unbox the result must still guard
    // against a null that a setter has put in.
    @XmlElement(defaultValue = "false")
    protected Boolean configureDataOnly = false;
    // The skus element is required. A missing element in the input leaves this field null, because
    // it is not created lazily like the list properties.
    @XmlElement(required = true)
    protected Skus skus;

    /**
     * Gets the value of the id property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the product property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getProduct() {
        return product;
    }

    /**
     * Sets the value of the product property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setProduct(String value) {
        this.product = value;
    }

    /**
     * Gets the value of the config property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public Boolean isConfig() {
        // This returns Boolean, not boolean, so unboxing with if (isConfig()) throws
        // NullPointerException when the value is null.
        return config;
    }

    /**
     * Sets the value of the config property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     *
     */
    public void setConfig(Boolean value) {
        this.config = value;
    }

    /**
     * Gets the value of the configureDataOnly property.
     *
     * @return possible object is
     * {@link Boolean }
     *
     */
    public Boolean isConfigureDataOnly() {
        return configureDataOnly;
    }

    /**
     * Sets the value of the configureDataOnly property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     *
     */
    public void setConfigureDataOnly(Boolean value) {
        this.configureDataOnly = value;
    }

    /**
     * Gets the value of the skus property.
     *
     * @return possible object is
     * {@link Skus }
     *
     */
    public Skus getSkus() {
        return skus;
    }

    /**
     * Sets the value of the skus property.
     *
     * @param value allowed object is
     *              {@link Skus }
     *
     */
    public void setSkus(Skus value) {
        this.skus = value;
    }

}
