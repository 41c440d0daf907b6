package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the ConfigureUnixAuthentication element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigureUnixAuthentication")
public class ConfigureUnixAuthentication
    extends InstallType
{

    /**
     * The schema requires this attribute, yet the field is null until it is set or unmarshalled.
     */
    @XmlAttribute(required = true)
    protected BigInteger sequence;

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
