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
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="urlcode" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="urlval" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "urls")
public class Urls {

    /**
     * The collapsing adapter trims leading and trailing whitespace and folds inner runs to single
     * spaces when unmarshalling, so " a  b " binds as "a b".
     */
    @XmlAttribute(name = "urlcode", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String urlcode;
    /**
     * No adapter here, so the URI text is kept exactly as read, whitespace included, and is not
     * parsed into a URI object.
     */
    @XmlAttribute(name = "urlval", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String urlval;

    /**
     * Gets the value of the urlcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrlcode() {
        return urlcode;
    }

    /**
     * Sets the value of the urlcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrlcode(String value) {
        this.urlcode = value;
    }

    /**
     * Gets the value of the urlval property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUrlval() {
        return urlval;
    }

    /**
     * Sets the value of the urlval property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUrlval(String value) {
        this.urlval = value;
    }

}
