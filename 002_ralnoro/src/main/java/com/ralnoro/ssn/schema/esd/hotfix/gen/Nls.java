package com.ralnoro.ssn.schema.esd.hotfix.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>anySimpleType">
 *       &lt;attribute name="nlscode" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="nlsdesc" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "nls")
public class Nls {

    /**
     * Required only in schema terms; without validation a missing nlscode leaves the field null.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String nlscode;
    /**
     * anySimpleType with no adapter, so the description keeps its raw text.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String nlsdesc;

    /**
     * Gets the value of the nlscode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNlscode() {
        return nlscode;
    }

    /**
     * Sets the value of the nlscode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNlscode(String value) {
        this.nlscode = value;
    }

    /**
     * Gets the value of the nlsdesc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNlsdesc() {
        return nlsdesc;
    }

    /**
     * Sets the value of the nlsdesc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNlsdesc(String value) {
        this.nlsdesc = value;
    }

}
