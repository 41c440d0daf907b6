package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for prodPkg complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="prodPkg">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="custVer" type="{}VerType" minOccurs="0"/>
 *         &lt;element name="prodVer" type="{}VerType" minOccurs="0"/>
 *         &lt;element name="prodName" type="{}VerType" minOccurs="0"/>
 *         &lt;element name="prodBranch" type="{}VerType" minOccurs="0"/>
 *         &lt;element name="reach" type="{}VerType" minOccurs="0"/>
 *         &lt;element name="prodDefn" type="{}prodDefnType" minOccurs="0"/>
 *         &lt;element name="systemReqs" type="{}SystemReqsType" minOccurs="0"/>
 *         &lt;element name="install" type="{}InstallType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="alt_sku" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="software_code" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sequence_num" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="lang" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ver" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sas_release" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="maint_level" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="status_code" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="alt_sku_type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="release_order" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="last_port_date" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="platform" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "prodPkg", propOrder = {
    "custVer",
    "prodVer",
    "prodName",
    "prodBranch",
    "platform",
    "reach",
    "prodDefn",
    "systemReqs",
    "install"
})
public class ProdPkg {

    // All eight child elements are optional (minOccurs="0"), so any of these getters may return
    // null.
    protected VerType custVer;
    protected VerType prodVer;
    protected VerType prodName;
    protected VerType prodBranch;
    protected VerType reach;
    protected ProdDefnType prodDefn;
    protected SystemReqsType systemReqs;
    protected InstallType install;
    // The twelve attributes are all required and held as plain strings with no format check, so
    // values such as lastPortDate and sequenceNum are kept as they appear in the XML.
    @XmlAttribute(name = "alt_sku", required = true)
    protected String altSku;
    @XmlAttribute(name = "software_code", required = true)
    protected String softwareCode;
    @XmlAttribute(name = "sequence_num", required = true)
    protected String sequenceNum;
    @XmlAttribute(required = true)
    protected String lang;
    @XmlAttribute(required = true)
    protected String ver;
    @XmlAttribute(name = "sas_release", required = true)
    protected String sasRelease;
    @XmlAttribute(name = "maint_level", required = true)
    protected String maintLevel;
    @XmlAttribute(name = "status_code", required = true)
    protected String statusCode;
    @XmlAttribute(name = "alt_sku_type", required = true)
    protected String altSkuType;
    @XmlAttribute(name = "release_order", required = true)
    protected String releaseOrder;
    @XmlAttribute(name = "last_port_date", required = true)
    protected String lastPortDate;
    // platform is an attribute, yet propOrder lists it between prodBranch and reach; propOrder is
    // meant to name element properties only, so a JAXB runtime may reject this class when the
    // context is built.
    @XmlAttribute(name = "platform", required = true)
    protected String platform;

    /**
     * Gets the value of the custVer property.
     * 
     * @return
     *     possible object is
     *     {@link VerType }
     *     
     */
    public VerType getCustVer() {
        return custVer;
    }

    /**
     * Sets the value of the custVer property.
     * 
     * @param value
     *     allowed object is
     *     {@link VerType }
     *     
     */
    public void setCustVer(VerType value) {
        this.custVer = value;
    }

    /**
     * Gets the value of the prodVer property.
     * 
     * @return
     *     possible object is
     *     {@link VerType }
     *     
     */
    public VerType getProdVer() {
        return prodVer;
    }

    /**
     * Sets the value of the prodVer property.
     * 
     * @param value
     *     allowed object is
     *     {@link VerType }
     *     
     */
    public void setProdVer(VerType value) {
        this.prodVer = value;
    }

    /**
     * Gets the value of the prodName property.
     * 
     * @return
     *     possible object is
     *     {@link VerType }
     *     
     */
    public VerType getProdName() {
        return prodName;
    }

    /**
     * Sets the value of the prodName property.
     * 
     * @param value
     *     allowed object is
     *     {@link VerType }
     *     
     */
    public void setProdName(VerType value) {
        this.prodName = value;
    }

    /**
     * Gets the value of the prodBranch property.
     * 
     * @return
     *     possible object is
     *     {@link VerType }
     *     
     */
    public VerType getProdBranch() {
        return prodBranch;
    }

    /**
     * Sets the value of the prodBranch property.
     * 
     * @param value
     *     allowed object is
     *     {@link VerType }
     *     
     */
    public void setProdBranch(VerType value) {
        this.prodBranch = value;
    }

    /**
     * Gets the value of the reach property.
     * 
     * @return
     *     possible object is
     *     {@link VerType }
     *     
     */
    public VerType getReach() {
        return reach;
    }

    /**
     * Sets the value of the reach property.
     * 
     * @param value
     *     allowed object is
     *     {@link VerType }
     *     
     */
    public void setReach(VerType value) {
        this.reach = value;
    }

    /**
     * Gets the value of the prodDefn property.
     * 
     * @return
     *     possible object is
     *     {@link ProdDefnType }
     *     
     */
    public ProdDefnType getProdDefn() {
        return prodDefn;
    }

    /**
     * Sets the value of the prodDefn property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProdDefnType }
     *     
     */
    public void setProdDefn(ProdDefnType value) {
        this.prodDefn = value;
    }

    /**
     * Gets the value of the platform property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPlatform() {
        // The platform accessors sit among the element accessors, but the value is still read from
        // and written to the platform attribute.
        return platform;
    }

    /**
     * Sets the value of the platform property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPlatform(String value) {
        this.platform = value;
    }

    /**
     * Gets the value of the systemReqs property.
     * 
     * @return
     *     possible object is
     *     {@link SystemReqsType }
     *     
     */
    public SystemReqsType getSystemReqs() {
        // When systemReqs is present, the schema requires it to hold at least one checkPairs
        // element.
        return systemReqs;
    }

    /**
     * Sets the value of the systemReqs property.
     * 
     * @param value
     *     allowed object is
     *     {@link SystemReqsType }
     *     
     */
    public void setSystemReqs(SystemReqsType value) {
        this.systemReqs = value;
    }

    /**
     * Gets the value of the install property.
     * 
     * @return
     *     possible object is
     *     {@link InstallType }
     *     
     */
    public InstallType getInstall() {
        return install;
    }

    /**
     * Sets the value of the install property.
     * 
     * @param value
     *     allowed object is
     *     {@link InstallType }
     *     
     */
    public void setInstall(InstallType value) {
        this.install = value;
    }

    /**
     * Gets the value of the altSku property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAltSku() {
        return altSku;
    }

    /**
     * Sets the value of the altSku property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAltSku(String value) {
        this.altSku = value;
    }

    /**
     * Gets the value of the softwareCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSoftwareCode() {
        return softwareCode;
    }

    /**
     * Sets the value of the softwareCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSoftwareCode(String value) {
        this.softwareCode = value;
    }

    /**
     * Gets the value of the sequenceNum property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSequenceNum() {
        return sequenceNum;
    }

    /**
     * Sets the value of the sequenceNum property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSequenceNum(String value) {
        this.sequenceNum = value;
    }

    /**
     * Gets the value of the lang property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLang() {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLang(String value) {
        this.lang = value;
    }

    /**
     * Gets the value of the ver property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVer() {
        return ver;
    }

    /**
     * Sets the value of the ver property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVer(String value) {
        this.ver = value;
    }

    /**
     * Gets the value of the sasRelease property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSasRelease() {
        return sasRelease;
    }

    /**
     * Sets the value of the sasRelease property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSasRelease(String value) {
        this.sasRelease = value;
    }

    /**
     * Gets the value of the maintLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMaintLevel() {
        return maintLevel;
    }

    /**
     * Sets the value of the maintLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMaintLevel(String value) {
        this.maintLevel = value;
    }

    /**
     * Gets the value of the statusCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Sets the value of the statusCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatusCode(String value) {
        this.statusCode = value;
    }

    /**
     * Gets the value of the altSkuType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAltSkuType() {
        return altSkuType;
    }

    /**
     * Sets the value of the altSkuType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAltSkuType(String value) {
        this.altSkuType = value;
    }

    /**
     * Gets the value of the releaseOrder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReleaseOrder() {
        return releaseOrder;
    }

    /**
     * Sets the value of the releaseOrder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReleaseOrder(String value) {
        this.releaseOrder = value;
    }

    /**
     * Gets the value of the lastPortDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLastPortDate() {
        return lastPortDate;
    }

    /**
     * Sets the value of the lastPortDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLastPortDate(String value) {
        this.lastPortDate = value;
    }

}
