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
 * Defines the contents of the EmbedJava element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmbedJava", propOrder = { "javaArgList" })
public class EmbedJava
    extends CommandLineArgType
{

    // Optional; null means no JavaArgList element.
    @XmlElement(name = "JavaArgList")
    protected ArgList javaArgList;
    // The jar text is kept exactly as written, while mainClass is collapsed and declared NCName.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String jar;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String mainClass;
    // The schema requires sequence, but the field is null until set or unmarshalled.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the javaArgList property.
     * 
     * @return possible object is {@link ArgList }
     * 
     */
    public ArgList getJavaArgList()
    {
        return javaArgList;
    }

    /**
     * Sets the value of the javaArgList property.
     * 
     * @param value allowed object is {@link ArgList }
     * 
     */
    public void setJavaArgList(ArgList value)
    {
        this.javaArgList = value;
    }

    /**
     * Gets the value of the jar property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getJar()
    {
        return jar;
    }

    /**
     * Sets the value of the jar property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setJar(String value)
    {
        this.jar = value;
    }

    /**
     * Gets the value of the mainClass property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMainClass()
    {
        return mainClass;
    }

    /**
     * Sets the value of the mainClass property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setMainClass(String value)
    {
        this.mainClass = value;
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
