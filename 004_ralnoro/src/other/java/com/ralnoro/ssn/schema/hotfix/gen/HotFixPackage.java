package com.ralnoro.ssn.schema.hotfix.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}packageFile"/&gt;
 *         &lt;element ref="{}install" minOccurs="0"/&gt;
 *         &lt;element ref="{}active" minOccurs="0"/&gt;
 *         &lt;element ref="{}docurl" minOccurs="0"/&gt;
 *         &lt;element ref="{}checksum" minOccurs="0"/&gt;
 *         &lt;element ref="{}size" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "packageFile",
    "install",
    "active",
    "docurl",
    "checksum",
    "size"
})
@XmlRootElement(name = "hotFixPackage")
public class HotFixPackage {

    // The only required element; with field access, the propOrder on the class fixes the output
    // order as packageFile, install, active, docurl, checksum, size, so reordering these fields
    // does not change the XML.
    @XmlElement(required = true)
    protected String packageFile;
    // Boolean rather than boolean so that a missing element reads as null, which stays distinct
    // from an explicit false.
    protected Boolean install;
    protected Boolean active;
    protected String docurl;
    protected String checksum;
    // The size is kept as text, so callers have to parse it themselves and must handle null or
    // non-numeric content.
    protected String size;
    // This attribute is optional and typed anySimpleType, so no whitespace collapsing is applied
    // and the value may be null.
    @XmlAttribute
    protected String id;

    /**
     * Gets the value of the packageFile property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPackageFile() {
        return packageFile;
    }

    /**
     * Sets the value of the packageFile property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPackageFile(String value) {
        this.packageFile = value;
    }

    /**
     * Gets the value of the install property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isInstall() {
        // Because the return type is the wrapper Boolean, this may return null; unboxing it
        // straight into a boolean throws NullPointerException when the element was absent.
        return install;
    }

    /**
     * Sets the value of the install property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setInstall(Boolean value) {
        // Passing null drops the element from the marshalled output instead of writing false.
        this.install = value;
    }

    /**
     * Gets the value of the active property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isActive() {
        return active;
    }

    /**
     * Sets the value of the active property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setActive(Boolean value) {
        this.active = value;
    }

    /**
     * Gets the value of the docurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDocurl() {
        return docurl;
    }

    /**
     * Sets the value of the docurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDocurl(String value) {
        this.docurl = value;
    }

    /**
     * Gets the value of the checksum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * Sets the value of the checksum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChecksum(String value) {
        this.checksum = value;
    }

    /**
     * Gets the value of the size property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSize(String value) {
        this.size = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
