package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Defines the contents of the CreateLauncherShortcut element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateLauncherShortcut")
public class CreateLauncherShortcut
    extends InstallType
{

    /**
     * CollapsedStringAdapter trims the value and collapses inner runs of whitespace on read, so
     * that "  en  US " becomes "en US"; NCName is the declared schema type.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String langCode;
    /**
     * A primitive field, so a missing attribute reads as false rather than null.
     */
    @XmlAttribute(required = true)
    protected boolean langDBCS;
    /**
     * This has no adapter, so surrounding whitespace in the attribute value is kept as written.
     */
    @XmlAttribute(required = true)
    protected String file;
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the langCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLangCode()
    {
        return langCode;
    }

    /**
     * Sets the value of the langCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLangCode(String value)
    {
        this.langCode = value;
    }

    /**
     * Gets the value of the langDBCS property.
     * 
     */
    public boolean isLangDBCS()
    {
        return langDBCS;
    }

    /**
     * Sets the value of the langDBCS property.
     * 
     */
    public void setLangDBCS(boolean value)
    {
        this.langDBCS = value;
    }

    /**
     * Gets the value of the file property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFile()
    {
        return file;
    }

    /**
     * Sets the value of the file property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFile(String value)
    {
        this.file = value;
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
