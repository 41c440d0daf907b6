package com.ralnoro.ssn.schema.recipes.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for nreq element declaration</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this java content object.</p>
 *
 * <p>
 * <pre>{@code <element name="nreq">}</pre>
 * <pre>{@code   <complexType>}</pre>
 * <pre>{@code     <attribute name="altsku" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />}</pre>
 * <pre>{@code   </complexType>}</pre>
 * <pre>{@code </element>}</pre>
 * </p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "nreq")
public class Nreq {

    /**
     * This altsku is collapsed and typed NCName, unlike the one in Req. Inner whitespace is folded
     * into one space before use.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String altsku;

    /**
     * Gets the value of the altsku property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getAltsku() {
        // The value may be null if the attribute is missing, since required is not enforced on
        // unmarshal without a schema.
        return altsku;
    }

    /**
     * Sets the value of the altsku property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setAltsku(String value) {
        this.altsku = value;
    }

}
