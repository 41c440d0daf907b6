package com.ralnoro.ssn.schema.recipes.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for req element declaration</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this java content object.</p>
 *
 * <p>
 * <pre>{@code <element name="req">}</pre>
 * <pre>{@code   <complexType>}</pre>
 * <pre>{@code     <attribute name="altsku" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />}</pre>
 * <pre>{@code   </complexType>}</pre>
 * <pre>{@code </element>}</pre>
 * </p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "req")
public class Req {

    /**
     * This altsku has no collapse adapter and is anySimpleType. The text is kept exactly as
     * written, so comparing it with an Nreq altsku may need trimming.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String altsku;

    /**
     * Gets the value of the altsku property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getAltsku() {
        // The value may be null when the attribute is missing from the input.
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
