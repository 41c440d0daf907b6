package com.ralnoro.tools.installs.it.schema.product;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExecutableType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExecutableType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="osFilter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="langFilter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="prodFilter" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="fileName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="path" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="arguments" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="prompt" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="skipReboot" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="forceReboot" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="doInstall" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecutableType", propOrder = {
    "osFilter",
    "langFilter",
    "prodFilter"
})
public class ExecutableType {

    // The three filter lists have no annotations yet still bind as elements because of field
    // access; propOrder puts them in the order osFilter, langFilter, prodFilter.
    protected List<String> osFilter;
    protected List<String> langFilter;
    protected List<String> prodFilter;
    // The four required attributes are checked only by schema validation; the setters accept null,
    // and a null attribute is left out on output.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute(required = true)
    protected String fileName;
    @XmlAttribute(required = true)
    protected String path;
    @XmlAttribute(required = true)
    protected String arguments;
    // The optional flags are boxed Booleans so that an absent attribute stays null and is kept
    // apart from an explicit false.
    @XmlAttribute
    protected Boolean prompt;
    @XmlAttribute
    protected Boolean skipReboot;
    @XmlAttribute
    protected Boolean forceReboot;
    @XmlAttribute
    protected Boolean doInstall;

    /**
     * Gets the value of the osFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the osFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOsFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getOsFilter() {
        // Created on first access, so callers can add to it directly; an absent element gives an
        // empty list.
        if (osFilter == null) {
            osFilter = new ArrayList<String>();
        }
        return this.osFilter;
    }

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
     * Gets the value of the prodFilter property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the prodFilter property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProdFilter().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getProdFilter() {
        if (prodFilter == null) {
            prodFilter = new ArrayList<String>();
        }
        return this.prodFilter;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the fileName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the arguments property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArguments() {
        return arguments;
    }

    /**
     * Sets the value of the arguments property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArguments(String value) {
        this.arguments = value;
    }

    /**
     * Gets the value of the prompt property.
     * 
     * <p>
     * expected default value = true
     */
    public boolean isPrompt() {
        // An absent prompt attribute reads as true; setPrompt(null) brings back this default.
        if (prompt == null) {
            return true;
        } else {
            return prompt;
        }
    }

    /**
     * Sets the value of the prompt property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPrompt(Boolean value) {
        this.prompt = value;
    }

    /**
     * Gets the value of the skipReboot property.
     * 
     * <p>
     * expected default value = true
     */
    public boolean isSkipReboot() {
        // skipReboot also defaults to true when absent, so a caller must set false explicitly to
        // allow a reboot.
        if (skipReboot == null) {
            return true;
        } else {
            return skipReboot;
        }
    }

    /**
     * Sets the value of the skipReboot property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSkipReboot(Boolean value) {
        this.skipReboot = value;
    }

    /**
     * Gets the value of the forceReboot property.
     * 
     * <p>
     * expected default value = false
     */
    public boolean isForceReboot() {
        // forceReboot alone defaults to false; with nothing set, isSkipReboot() is true and
        // isForceReboot() is false.
        if (forceReboot == null) {
            return false;
        } else {
            return forceReboot;
        }
    }

    /**
     * Sets the value of the forceReboot property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForceReboot(Boolean value) {
        this.forceReboot = value;
    }

    /**
     * Gets the value of the doInstall property.
     * 
     * <p>
     * expected default value = true
     */
    public boolean isDoInstall() {
        // doInstall defaults to true, so an executable without the attribute counts as one to
        // install.
        if (doInstall == null) {
            return true;
        } else {
            return doInstall;
        }
    }

    /**
     * Sets the value of the doInstall property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDoInstall(Boolean value) {
        this.doInstall = value;
    }

}
