package com.ralnoro.ssn.schema.esd.hotfix.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.math.BigInteger;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;simpleContent>
 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema>anySimpleType">
 *       &lt;attribute name="alert" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="product" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="prod_maint" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="prod_rel" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="size" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="xurl" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="tbyte" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="md5" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="host" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 *       &lt;attribute name="contype" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="idoc" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="release_date" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="pageurl" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="dlname" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="dlpgecmts" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="dlurl" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="nodownload" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="idocurl" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="conmembers" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="deplist" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="customdoc" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="orders" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="nomit" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="jx" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="langs" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="incontainer" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="securityfix" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="forceuip" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="onlyinchain" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "hotfix")
public class Hotfix {

    /**
     * All attributes map straight onto fields through FIELD access; getters and setters play no
     * part in binding.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String alert;
    /**
     * Declared anyURI, but held as a plain String with no URI checks on binding.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anyURI")
    protected String conmembers;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String contype;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String customdoc;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String deplist;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String dlname;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String dlpgecmts;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String dlurl;
    /**
     * Only NCName attributes such as host, id and tbyte pass through the whitespace-collapsing
     * adapter.
     */
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String host;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String id;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String idocurl;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String incontainer;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String langs;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String md5;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String nodownload;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String nomit;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String orders;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String forceuip;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String onlyinchain;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String securityfix;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String pageurl;
    /**
     * Bound as BigInteger, so non-integer text cannot be stored as a number here; the value has no
     * size limit.
     */
    @XmlAttribute(name = "prod_maint", required = true)
    protected BigInteger prodMaint;
    @XmlAttribute(name = "prod_rel", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String prodRel;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String product;
    /**
     * Kept as raw text; the schema gives it no date type, so no date parsing happens on binding.
     */
    @XmlAttribute(name = "release_date", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String releaseDate;
    /**
     * Size is text, not a number, so any arithmetic on it needs the caller to parse it.
     */
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String size;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String tbyte;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String xurl;
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String jx;
    /**
     * The only attribute not marked required, so null here is a normal case and not just a missing
     * value.
     */
    @XmlAttribute
    @XmlSchemaType(name = "anySimpleType")
    protected String idoc;

    /**
     * Gets the value of the alert property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlert() {
        return alert;
    }

    /**
     * Sets the value of the alert property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlert(String value) {
        this.alert = value;
    }

    /**
     * Gets the value of the conmembers property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConmembers() {
        return conmembers;
    }

    /**
     * Sets the value of the conmembers property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConmembers(String value) {
        this.conmembers = value;
    }

    /**
     * Gets the value of the contype property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContype() {
        return contype;
    }

    /**
     * Sets the value of the contype property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContype(String value) {
        this.contype = value;
    }

    /**
     * Gets the value of the customdoc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomdoc() {
        return customdoc;
    }

    /**
     * Sets the value of the customdoc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomdoc(String value) {
        this.customdoc = value;
    }

    /**
     * Gets the value of the deplist property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeplist() {
        return deplist;
    }

    /**
     * Sets the value of the deplist property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeplist(String value) {
        this.deplist = value;
    }

    /**
     * Gets the value of the dlname property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDlname() {
        return dlname;
    }

    /**
     * Sets the value of the dlname property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDlname(String value) {
        this.dlname = value;
    }

    /**
     * Gets the value of the dlpgecmts property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDlpgecmts() {
        return dlpgecmts;
    }

    /**
     * Sets the value of the dlpgecmts property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDlpgecmts(String value) {
        this.dlpgecmts = value;
    }

    /**
     * Gets the value of the dlurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDlurl() {
        return dlurl;
    }

    /**
     * Sets the value of the dlurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDlurl(String value) {
        this.dlurl = value;
    }

    /**
     * Gets the value of the host property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHost() {
        return host;
    }

    /**
     * Sets the value of the host property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHost(String value) {
        this.host = value;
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

    /**
     * Gets the value of the idocurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdocurl() {
        return idocurl;
    }

    /**
     * Sets the value of the idocurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdocurl(String value) {
        this.idocurl = value;
    }

    /**
     * Gets the value of the incontainer property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIncontainer() {
        return incontainer;
    }

    /**
     * Sets the value of the incontainer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIncontainer(String value) {
        this.incontainer = value;
    }

    /**
     * Gets the value of the langs property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLangs() {
        return langs;
    }

    /**
     * Sets the value of the langs property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLangs(String value) {
        this.langs = value;
    }

    /**
     * Gets the value of the md5 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMd5() {
        return md5;
    }

    /**
     * Sets the value of the md5 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMd5(String value) {
        this.md5 = value;
    }

    /**
     * Gets the value of the nodownload property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNodownload() {
        return nodownload;
    }

    /**
     * Sets the value of the nodownload property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNodownload(String value) {
        this.nodownload = value;
    }

    /**
     * Gets the value of the nomit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNomit() {
        return nomit;
    }

    /**
     * Sets the value of the nomit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNomit(String value) {
        this.nomit = value;
    }

    /**
     * Gets the value of the orders property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrders() {
        return orders;
    }

    /**
     * Sets the value of the orders property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrders(String value) {
        this.orders = value;
    }

    /**
     * Gets the value of the forceuip property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getForceuip() {
        return forceuip;
    }

    /**
     * Sets the value of the forceuip property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setForceuip(String value) {
        this.forceuip = value;
    }

    /**
     * Gets the value of the onlyinchain property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOnlyinchain() {
        return onlyinchain;
    }

    /**
     * Sets the value of the onlyinchain property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOnlyinchain(String value) {
        this.onlyinchain = value;
    }

    /**
     * Gets the value of the securityfix property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSecurityfix() {
        return securityfix;
    }

    /**
     * Sets the value of the securityfix property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSecurityfix(String value) {
        this.securityfix = value;
    }

    /**
     * Gets the value of the pageurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPageurl() {
        return pageurl;
    }

    /**
     * Sets the value of the pageurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPageurl(String value) {
        this.pageurl = value;
    }

    /**
     * Gets the value of the prodMaint property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getProdMaint() {
        return prodMaint;
    }

    /**
     * Sets the value of the prodMaint property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setProdMaint(BigInteger value) {
        this.prodMaint = value;
    }

    /**
     * Gets the value of the prodRel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProdRel() {
        return prodRel;
    }

    /**
     * Sets the value of the prodRel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProdRel(String value) {
        this.prodRel = value;
    }

    /**
     * Gets the value of the product property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProduct() {
        return product;
    }

    /**
     * Sets the value of the product property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProduct(String value) {
        this.product = value;
    }

    /**
     * Gets the value of the releaseDate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Sets the value of the releaseDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReleaseDate(String value) {
        this.releaseDate = value;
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
     * Gets the value of the tbyte property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTbyte() {
        return tbyte;
    }

    /**
     * Sets the value of the tbyte property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTbyte(String value) {
        this.tbyte = value;
    }

    /**
     * Gets the value of the xurl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXurl() {
        return xurl;
    }

    /**
     * Sets the value of the xurl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXurl(String value) {
        this.xurl = value;
    }

    /**
     * Gets the value of the jx property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getJx() {
        return jx;
    }

    /**
     * Sets the value of the jx property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setJx(String value) {
        this.jx = value;
    }

    /**
     * Gets the value of the idoc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdoc() {
        return idoc;
    }

    /**
     * Sets the value of the idoc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdoc(String value) {
        this.idoc = value;
    }

}
