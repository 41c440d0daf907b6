package com.ralnoro.tools.installs.it.schema.product;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SystemReqsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SystemReqsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="langFilter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="checkPairs" type="{}CheckPairType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="product_name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="require_admin" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="xpservicepack" use="required" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" />
 *       &lt;attribute name="jreCheck" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SystemReqsType", propOrder = {
    "langFilter",
    "checkPairs"
})
public class SystemReqsType {

    // langFilter may be empty, but checkPairs must have at least one entry to be valid against the
    // schema.
    protected List<String> langFilter;
    @XmlElement(required = true)
    protected List<CheckPairType> checkPairs;
    @XmlAttribute(name = "product_name", required = true)
    protected String productName;
    // requireAdmin and jreCheck are primitive booleans, so an absent attribute cannot be detected
    // and reads as false.
    @XmlAttribute(name = "require_admin", required = true)
    protected boolean requireAdmin;
    // BigInteger holds any nonNegativeInteger without overflow; the setter does not reject
    // negative values, so only validation enforces the lower bound of zero.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger xpservicepack;
    @XmlAttribute(required = true)
    protected boolean jreCheck;

    /**
     * Gets the value of the langFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the langFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLangFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getLangFilter() {
        if (langFilter == null) {
            langFilter = new ArrayList<String>();
        }
        return this.langFilter;
    }

    /**
     * Gets the value of the checkPairs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the checkPairs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCheckPairs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CheckPairType }
     * 
     * 
     */
    public List<CheckPairType> getCheckPairs() {
        // Created on first access; an unvalidated document with no checkPairs elements gives an
        // empty list here, even though the schema needs at least one.
        if (checkPairs == null) {
            checkPairs = new ArrayList<CheckPairType>();
        }
        return this.checkPairs;
    }

    /**
     * Gets the value of the productName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductName() {
        return productName;
    }

    /**
     * Sets the value of the productName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductName(String value) {
        this.productName = value;
    }

    /**
     * Gets the value of the requireAdmin property.
     * 
     */
    public boolean isRequireAdmin() {
        return requireAdmin;
    }

    /**
     * Sets the value of the requireAdmin property.
     * 
     */
    public void setRequireAdmin(boolean value) {
        this.requireAdmin = value;
    }

    /**
     * Gets the value of the xpservicepack property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getXpservicepack() {
        // Returns null when the attribute was absent and no validation ran.
        return xpservicepack;
    }

    /**
     * Sets the value of the xpservicepack property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setXpservicepack(BigInteger value) {
        this.xpservicepack = value;
    }

    /**
     * Gets the value of the jreCheck property.
     * 
     */
    public boolean isJreCheck() {
        return jreCheck;
    }

    /**
     * Sets the value of the jreCheck property.
     * 
     */
    public void setJreCheck(boolean value) {
        this.jreCheck = value;
    }

}
