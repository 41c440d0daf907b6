package com.ralnoro.ssn.schema.esd.hotfix.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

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
 *         &lt;element ref="{}hotfix" maxOccurs="unbounded"/>
 *         &lt;element ref="{}nls" maxOccurs="unbounded"/>
 *         &lt;element ref="{}hosts" maxOccurs="unbounded"/>
 *         &lt;element ref="{}urls" maxOccurs="unbounded"/>
 *         &lt;element ref="{}ftpx" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="tstamp" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="updated" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="ver" use="required" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "hotfix",
    "nls",
    "hosts",
    "urls",
    "ftpx"
})
@XmlRootElement(name = "SASHotFixDLM")
public class SASHotFixDLM {

    // Field access is in force, so JAXB reads and writes these fields directly and the getters are
    // not consulted during binding. The propOrder above fixes the emitted element order as hotfix,
    // nls, hosts, urls, ftpx, matching the schema sequence.
    @XmlElement(required = true)
    protected List<Hotfix> hotfix;
    // Marked required, yet nothing here stops an empty list; the requirement is only enforced by
    // schema validation, if the unmarshaller has one set.
    @XmlElement(required = true)
    protected List<Nls> nls;
    @XmlElement(required = true)
    protected List<Hosts> hosts;
    @XmlElement(required = true)
    protected List<Urls> urls;
    @XmlElement(required = true)
    protected List<Ftpx> ftpx;    
    // A BigInteger holds any xs:integer without overflow, so timestamps wider than a long still
    // bind.
    @XmlAttribute(name = "tstamp", required = true)
    protected BigInteger tstamp;
    // Kept as the raw lexical string because the schema type is anySimpleType, so no date or
    // number parsing happens on read.
    @XmlAttribute(name = "updated", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String updated;
    // BigDecimal keeps the decimal exactly as written, so a version like 1.10 is not rounded
    // through a double; compare with compareTo, since equals also compares scale.
    @XmlAttribute(name = "ver", required = true)
    protected BigDecimal ver;

    /**
     * Gets the value of the hotfix property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hotfix property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHotfix().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Hotfix }
     *
     *
     */
    public List<Hotfix> getHotfix() {
        // Lazily created so callers can add to the list without a setter. A document with no
        // hotfix elements leaves the field null until this first call, and after it an empty list
        // is marshalled as zero elements.
        if (hotfix == null) {
            hotfix = new ArrayList<Hotfix>();
        }
        return this.hotfix;
    }

    /**
     * Gets the value of the nls property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nls property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNls().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Nls }
     *
     *
     */
    public List<Nls> getNls() {
        // Same lazy creation as for hotfix; the returned list is the live field, so edits change
        // what is marshalled.
        if (nls == null) {
            nls = new ArrayList<Nls>();
        }
        return this.nls;
    }

    /**
     * Gets the value of the hosts property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hosts property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHosts().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Hosts }
     *
     *
     */
    public List<Hosts> getHosts() {
        // Same lazy creation; there is no setter, so replacing the list means clearing and
        // refilling this one.
        if (hosts == null) {
            hosts = new ArrayList<Hosts>();
        }
        return this.hosts;
    }

    /**
     * Gets the value of the urls property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the urls property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUrls().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Urls }
     *
     *
     */
    public List<Urls> getUrls() {
        // Same lazy creation; an absent urls sequence reads as an empty list here, never null.
        if (urls == null) {
            urls = new ArrayList<Urls>();
        }
        return this.urls;
    }

    /**
     * Gets the value of the ftpx property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ftpx property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFtpx().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Ftpx }
     *
     *
     */
    public List<Ftpx> getFtpx() {
        // Same lazy creation as the other list getters.
        if (ftpx == null) {
            ftpx = new ArrayList<Ftpx>();
        }
        return this.ftpx;
    }

    /**
     * Gets the value of the tstamp property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getTstamp() {
        // May be null if the object was built in code or the attribute was missing and the input
        // was not validated.
        return tstamp;
    }

    /**
     * Sets the value of the tstamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setTstamp(BigInteger value) {
        this.tstamp = value;
    }

    /**
     * Gets the value of the updated property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUpdated() {
        return updated;
    }

    /**
     * Sets the value of the updated property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUpdated(String value) {
        this.updated = value;
    }

    /**
     * Gets the value of the ver property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getVer() {
        return ver;
    }

    /**
     * Sets the value of the ver property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setVer(BigDecimal value) {
        this.ver = value;
    }

}
