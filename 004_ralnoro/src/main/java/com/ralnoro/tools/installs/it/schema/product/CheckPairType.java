package com.ralnoro.tools.installs.it.schema.product;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CheckPairType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CheckPairType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="executable" type="{}ExecutableType"/>
 *         &lt;element name="preReqs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="regCheck" type="{}RegCheckType"/>
 *           &lt;element name="preRegCheck" type="{}PreRegCheckType"/>
 *           &lt;element name="fileCheck" type="{}FileCheckType"/>
 *         &lt;/choice>
 *         &lt;element name="postUpdate" type="{}RegActionType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CheckPairType", propOrder = {
    "executable",
    "preReqs",
    "regCheckOrPreRegCheckOrFileCheck",
    "postUpdate"
})
public class CheckPairType {

    // JAXB marks this element required, but only schema validation enforces it; a bare instance or
    // an unvalidated unmarshal can leave executable null.
    @XmlElement(required = true)
    protected ExecutableType executable;
    // Unannotated lists still map to child elements because access is by field; a null list and an
    // empty list both marshal to no elements.
    protected List<String> preReqs;
    // The three check kinds share one list so their relative document order survives a round trip;
    // JAXB picks the element name from each item's runtime class.
    @XmlElements({
        @XmlElement(name = "regCheck", type = RegCheckType.class),
        @XmlElement(name = "preRegCheck", type = PreRegCheckType.class),
        @XmlElement(name = "fileCheck", type = FileCheckType.class)
    })
    protected List<Object> regCheckOrPreRegCheckOrFileCheck;
    // propOrder writes postUpdate after every check element, whatever order items were added in.
    protected List<RegActionType> postUpdate;
    // Required only in the schema; the setter accepts null, and marshalling then leaves the id
    // attribute out.
    @XmlAttribute(required = true)
    protected String id;

    /**
     * Gets the value of the executable property.
     * 
     * @return
     *     possible object is
     *     {@link ExecutableType }
     *     
     */
    public ExecutableType getExecutable() {
        return executable;
    }

    /**
     * Sets the value of the executable property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExecutableType }
     *     
     */
    public void setExecutable(ExecutableType value) {
        this.executable = value;
    }

    /**
     * Gets the value of the preReqs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the preReqs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPreReqs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getPreReqs() {
        // The list is created on first access, so callers never get null; after this call an empty
        // list is held rather than null.
        if (preReqs == null) {
            preReqs = new ArrayList<String>();
        }
        return this.preReqs;
    }

    /**
     * Gets the value of the regCheckOrPreRegCheckOrFileCheck property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the regCheckOrPreRegCheckOrFileCheck property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRegCheckOrPreRegCheckOrFileCheck().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RegCheckType }
     * {@link PreRegCheckType }
     * {@link FileCheckType }
     * 
     * 
     */
    public List<Object> getRegCheckOrPreRegCheckOrFileCheck() {
        // Items must be RegCheckType, PreRegCheckType or FileCheckType; other objects compile into
        // List<Object> but have no element mapping when marshalled.
        if (regCheckOrPreRegCheckOrFileCheck == null) {
            regCheckOrPreRegCheckOrFileCheck = new ArrayList<Object>();
        }
        return this.regCheckOrPreRegCheckOrFileCheck;
    }

    /**
     * Gets the value of the postUpdate property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the postUpdate property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPostUpdate().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RegActionType }
     * 
     * 
     */
    public List<RegActionType> getPostUpdate() {
        // Created on first access, like the other list getters; a document with no postUpdate
        // elements gives an empty list here.
        if (postUpdate == null) {
            postUpdate = new ArrayList<RegActionType>();
        }
        return this.postUpdate;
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
