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
 *       &lt;attribute name="hostgroup" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="hostdesc" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="hostcode" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "hosts")
public class Hosts {

    /**
     * Required only in schema terms; without schema validation a missing attribute leaves the
     * field null.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String hostcode;
    /**
     * Typed anySimpleType in the schema, so any text is accepted and kept as-is.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String hostdesc;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String hostgroup;

    /**
     * Gets the value of the hostcode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostcode() {
        return hostcode;
    }

    /**
     * Sets the value of the hostcode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostcode(String value) {
        this.hostcode = value;
    }

    /**
     * Gets the value of the hostdesc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostdesc() {
        return hostdesc;
    }

    /**
     * Sets the value of the hostdesc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostdesc(String value) {
        this.hostdesc = value;
    }

    /**
     * Gets the value of the hostgroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHostgroup() {
        return hostgroup;
    }

    /**
     * Sets the value of the hostgroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHostgroup(String value) {
        this.hostgroup = value;
    }

}
