package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Defines the contents of the EditDeploymentRegistry element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EditDeploymentRegistry", propOrder = { "product", "version", "host" })
public class EditDeploymentRegistry
    extends InstallType
{

    // All three elements are required and are written in propOrder order: product, version, host.
    @XmlElement(required = true)
    protected String product;
    @XmlElement(required = true)
    protected String version;
    @XmlElement(required = true)
    protected String host;
    // The value is trimmed and collapsed on read, so an action with stray spaces still reads as a
    // single token.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String action;
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the product property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProduct()
    {
        return product;
    }

    /**
     * Sets the value of the product property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProduct(String value)
    {
        this.product = value;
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

    /**
     * Gets the value of the action property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAction()
    {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAction(String value)
    {
        this.action = value;
    }

    /**
     * Gets the value of the sequence property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getSequence()
    {
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     * 
     * @param value allowed object is {@link BigInteger }
     * 
     */
    public void setSequence(BigInteger value)
    {
        this.sequence = value;
    }

}
