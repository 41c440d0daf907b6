package com.ralnoro.ssn.schema.esd.hotfix.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="urlcode" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" /&gt;
 *       &lt;attribute name="urlval" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "urls")
public class Urls {

    /**
     * The attribute must be present when marshalling or validating; CollapsedStringAdapter trims
     * the value and collapses inner runs of whitespace to one space on unmarshal, so " a  b " is
     * read as "a b".
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String urlcode;
    /**
     * There is no adapter here, so the URL text is kept exactly as read, whitespace included;
     * anyURI only shapes the generated schema and does not check the value at runtime.
     */
    @XmlAttribute(required = true)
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
        // Returns null when the attribute was absent and the document was not validated against
        // the schema.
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
        // No URI syntax check is made; any string, null included, is stored as given.
        this.urlval = value;
    }

}
