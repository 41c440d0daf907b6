package com.ralnoro.ssn.schema.hotfix.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}packageFile"/>
 *         &lt;element ref="{}install" minOccurs="0"/>
 *         &lt;element ref="{}active" minOccurs="0"/>
 *         &lt;element ref="{}forceuip" minOccurs="0"/>
 *         &lt;element ref="{}onlyinchain" minOccurs="0"/>
 *         &lt;element ref="{}securityfix" minOccurs="0"/>
 *         &lt;element ref="{}checksum" minOccurs="0"/>
 *         &lt;element ref="{}size" minOccurs="0"/>
 *         &lt;element ref="{}excludedSDWVersions" minOccurs="0"/>
 *         &lt;element ref="{}displayname" minOccurs="0"/>
 *         &lt;element ref="{}displayversion" minOccurs="0"/>
 *         &lt;element ref="{}releasedate" minOccurs="0"/>
 *         &lt;element ref="{}idoc" minOccurs="0"/>
 *         &lt;element ref="{}docs" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "packageFile",
    "install",
    "active",
    "forceuip",
    "onlyinchain",
    "securityfix",
    "checksum",
    "size",
    "excludedSDWVersions",
    "displayname",
    "displayversion",
    "releasedate",
    "idoc",
    "docs"
})
@XmlRootElement(name = "hotFixPackage")
public class HotFixPackage {

    // The only mandatory child in the sequence; every other element is optional and reads back as
    // null when absent.
    @XmlElement(required = true)
    protected String packageFile;
    // Boxed Boolean so that an absent element (null) stays distinct from an explicit false;
    // callers must null-check before unboxing.
    protected Boolean install;
    protected Boolean active;
    protected Boolean forceuip;
    protected Boolean onlyinchain;
    protected Boolean securityfix;
    // Stored as text; no format or length check is applied here.
    protected String checksum;
    // Kept as a string, so any numeric use must parse it and handle bad or empty text.
    protected String size;
    protected String excludedSDWVersions;
    protected String displayname;
    protected String displayversion;
    protected String releasedate;
    protected Boolean idoc;
    // Null when the docs element is absent, so callers must check before reaching into it.
    protected Docs docs;
    // Optional attribute with no default, so it is null when omitted.
    @XmlAttribute(name = "id")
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
     * Gets the value of the forceuip property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isForceuip() {
        return forceuip;
    }

    /**
     * Sets the value of the forceuip property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForceuip(Boolean value) {
        this.forceuip = value;
    }

    /**
     * Gets the value of the onlyinchain property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isOnlyinchain() {
        return onlyinchain;
    }

    /**
     * Sets the value of the onlyinchain property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setOnlyinchain(Boolean value) {
        this.onlyinchain = value;
    }

    /**
     * Gets the value of the securityfix property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isSecurityfix() {
        return securityfix;
    }

    /**
     * Sets the value of the securityfix property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSecurityfix(Boolean value) {
        this.securityfix = value;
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
     * Gets the value of the excludedSDWVersions property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExcludedSDWVersions() {
        return excludedSDWVersions;
    }

    /**
     * Sets the value of the excludedSDWVersions property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExcludedSDWVersions(String value) {
        this.excludedSDWVersions = value;
    }

    /**
     * Gets the value of the displayname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayname() {
        return displayname;
    }

    /**
     * Sets the value of the displayname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayname(String value) {
        this.displayname = value;
    }

    /**
     * Gets the value of the displayversion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayversion() {
        return displayversion;
    }

    /**
     * Sets the value of the displayversion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayversion(String value) {
        this.displayversion = value;
    }

    /**
     * Gets the value of the releasedate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReleasedate() {
        return releasedate;
    }

    /**
     * Sets the value of the releasedate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReleasedate(String value) {
        this.releasedate = value;
    }

    /**
     * Gets the value of the idoc property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isIdoc() {
        return idoc;
    }

    /**
     * Sets the value of the idoc property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIdoc(Boolean value) {
        this.idoc = value;
    }

    /**
     * Gets the value of the docs property.
     * 
     * @return
     *     possible object is
     *     {@link Docs }
     *     
     */
    public Docs getDocs() {
        return docs;
    }

    /**
     * Sets the value of the docs property.
     * 
     * @param value
     *     allowed object is
     *     {@link Docs }
     *     
     */
    public void setDocs(Docs value) {
        this.docs = value;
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
