package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;p&gt;Java class for ApplySASLicense complex type.
 *
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 *
 * &lt;pre&gt;
 * &amp;lt;complexType name="ApplySASLicense"&amp;gt;
 *   &amp;lt;complexContent&amp;gt;
 *     &amp;lt;extension base="InstallType"&amp;gt;
 *       &amp;lt;attribute name="sequence" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /&amp;gt;
 *       &amp;lt;attribute name="sidPath" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&amp;gt;
 *     &amp;lt;/extension&amp;gt;
 *   &amp;lt;/complexContent&amp;gt;
 * &amp;lt;/complexType&amp;gt;
 * &lt;/pre&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ApplySASLicense")
public class ApplySASLicense
    extends InstallType
{

    /**
     * Required xs:integer held as BigInteger, so values past the long range survive a read and
     * write round trip.
     */
    @XmlAttribute(required = true)
    protected BigInteger sequence;
    /**
     * anySimpleType keeps the path text verbatim, including any leading or trailing spaces.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String sidPath;

    /**
     * Gets the value of the sequence property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getSequence() {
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

    /**
     * Gets the value of the sidPath property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSidPath() {
        // Null when sidPath is missing and the input was not schema-validated.
        return sidPath;
    }

    /**
     * Sets the value of the sidPath property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSidPath(String value) {
        this.sidPath = value;
    }

}
