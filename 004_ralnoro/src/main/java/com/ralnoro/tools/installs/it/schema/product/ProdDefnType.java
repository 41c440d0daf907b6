package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for prodDefnType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="prodDefnType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="sku" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="plat" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="selectable" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="use_srw" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="use_jre" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="is_config" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "prodDefnType")
public class ProdDefnType {

    /**
     * No propOrder is given because this type has attributes only and no child elements.
     */
    @XmlAttribute
    protected String sku;
    @XmlAttribute
    protected String plat;
    @XmlAttribute
    protected Boolean selectable;
    /**
     * The Java names differ from the XML names; the name attributes here keep the underscored
     * forms on input and output.
     */
    @XmlAttribute(name = "use_srw")
    protected Boolean useSrw;
    @XmlAttribute(name = "use_jre")
    protected Boolean useJre;
    @XmlAttribute(name = "is_config")
    protected Boolean isConfig;

    /**
     * Gets the value of the sku property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSku() {
        return sku;
    }

    /**
     * Sets the value of the sku property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSku(String value) {
        this.sku = value;
    }

    /**
     * Gets the value of the plat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlat() {
        return plat;
    }

    /**
     * Sets the value of the plat property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlat(String value) {
        this.plat = value;
    }

    /**
     * Gets the value of the selectable property.
     * 
     * <p>
     * expected default value = false
     */
    public boolean isSelectable() {
        // selectable, useSrw, useJre and isConfig all read false when absent, and passing null to
        // a setter restores that default.
        if (selectable == null) {
            return false;
        } else {
            return selectable;
        }
    }

    /**
     * Sets the value of the selectable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSelectable(Boolean value) {
        this.selectable = value;
    }

    /**
     * Gets the value of the useSrw property.
     * 
     * <p>
     * expected default value = false
     */
    public boolean isUseSrw() {
        if (useSrw == null) {
            return false;
        } else {
            return useSrw;
        }
    }

    /**
     * Sets the value of the useSrw property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseSrw(Boolean value) {
        this.useSrw = value;
    }

    /**
     * Gets the value of the useJre property.
     * 
     * <p>
     * expected default value = false
     */
    public boolean isUseJre() {
        if (useJre == null) {
            return false;
        } else {
            return useJre;
        }
    }

    /**
     * Sets the value of the useJre property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUseJre(Boolean value) {
        this.useJre = value;
    }

    /**
     * Gets the value of the isConfig property.
     * 
     * <p>
     * expected default value = false
     */
    public boolean isIsConfig() {
        // The getter is named isIsConfig because the field is isConfig and boolean getters add an
        // "is" prefix.
        if (isConfig == null) {
            return false;
        } else {
            return isConfig;
        }
    }

    /**
     * Sets the value of the isConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIsConfig(Boolean value) {
        this.isConfig = value;
    }

}
