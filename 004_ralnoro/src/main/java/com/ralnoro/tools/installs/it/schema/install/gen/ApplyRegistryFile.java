package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;Java class for ApplyRegistryFile complex type.
 *
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 *
 * &lt;pre&gt;
 * &amp;lt;complexType name="ApplyRegistryFile"&amp;gt;
 *   &amp;lt;complexContent&amp;gt;
 *     &amp;lt;extension base="InstallType"&amp;gt;
 *       &amp;lt;attribute name="file" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&amp;gt;
 *       &amp;lt;attribute name="writeBitMode" type="writeBitModeType" /&amp;gt;
 *       &amp;lt;attribute name="sequence" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /&amp;gt;
 *     &amp;lt;/extension&amp;gt;
 *   &amp;lt;/complexContent&amp;gt;
 * &amp;lt;/complexType&amp;gt;
 * &lt;/pre&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplyRegistryFile")
public class ApplyRegistryFile
    extends InstallType
{

    /**
     * Plain xs:string attribute; its text is kept without whitespace changes.
     */
    @XmlAttribute(required = true)
    protected String file;
    /**
     * Declared writeBitModeType in the schema but bound as a plain String, so no check of allowed
     * values happens during binding. It is null when absent.
     */
    @XmlAttribute
    protected String writeBitMode;
    /**
     * Unbounded xs:integer mapped to BigInteger; it is null if the attribute is missing and
     * validation is off.
     */
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the file property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFile() {
        return file;
    }

    /**
     * Sets the value of the file property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFile(String value) {
        this.file = value;
    }

    /**
     * Gets the value of the writeBitMode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getWriteBitMode() {
        // Null means the attribute was absent; no default value is supplied here.
        return writeBitMode;
    }

    /**
     * Sets the value of the writeBitMode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setWriteBitMode(String value) {
        this.writeBitMode = value;
    }

    /**
     * Gets the value of the sequence property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getSequence() {
        // May be null; compare with BigInteger.compareTo rather than ==.
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setSequence(BigInteger value) {
        this.sequence = value;
    }

}
