package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the DeploymentRegistryQuery element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeploymentRegistryQuery", propOrder = { "product" })
public class DeploymentRegistryQuery
    extends InstallType
{

    // The product is required by the schema, yet it is null until set.
    @XmlElement(name = "Product", required = true)
    protected DeploymentRegistryQuery.Product product;
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the product property.
     * 
     * @return possible object is {@link DeploymentRegistryQuery.Product }
     * 
     */
    public DeploymentRegistryQuery.Product getProduct()
    {
        return product;
    }

    /**
     * Sets the value of the product property.
     * 
     * @param value allowed object is {@link DeploymentRegistryQuery.Product }
     * 
     */
    public void setProduct(DeploymentRegistryQuery.Product value)
    {
        this.product = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "code", "version", "host" })
    public static class Product
        extends InstallTaskData
    {

        // Only Code is required; Version and Host may be absent and read as null.
        @XmlElement(name = "Code", required = true)
        protected String code;
        @XmlElement(name = "Version")
        protected String version;
        @XmlElement(name = "Host")
        protected String host;

        /**
         * Gets the value of the code property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getCode()
        {
            return code;
        }

        /**
         * Sets the value of the code property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setCode(String value)
        {
            this.code = value;
        }

        /**
         * Gets the value of the version property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getVersion()
        {
            return version;
        }

        /**
         * Sets the value of the version property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setVersion(String value)
        {
            this.version = value;
        }

        /**
         * Gets the value of the host property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getHost()
        {
            return host;
        }

        /**
         * Sets the value of the host property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setHost(String value)
        {
            this.host = value;
        }

    }

}
