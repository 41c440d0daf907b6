package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DestinationType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="DestinationType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="platform" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="targethost" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DestinationType")
public class DestinationType {

    /**
     * Optional attribute; null when absent from the document.
     */
    @XmlAttribute
    protected String platform;
    @XmlAttribute
    protected String targethost;
    /**
     * Required by the schema, but null is still possible on an object built in code.
     */
    @XmlAttribute(required = true)
    protected String value;

    /**
     * Gets the value of the platform property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Sets the value of the platform property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPlatform(String value) {
        this.platform = value;
    }

    /**
     * Gets the value of the targethost property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargethost() {
        return targethost;
    }

    /**
     * Sets the value of the targethost property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTargethost(String value) {
        this.targethost = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

}
