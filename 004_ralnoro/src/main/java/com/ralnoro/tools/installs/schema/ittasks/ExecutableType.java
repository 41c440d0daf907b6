package com.ralnoro.tools.installs.schema.ittasks;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of child elements on output; it must match the field names below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecutableType", propOrder = {
        "preReqs",
        "osFilter",
        "langFilter",
        "prodFilter",
        "regCheckOrPreRegCheckOrFileCheck",
        "postUpdate"
})
public class ExecutableType {

    // Nested executables of the same type, so prerequisites can form a tree.
    protected List<ExecutableType> preReqs;
    protected List<String> osFilter;
    protected List<String> langFilter;
    protected List<String> prodFilter;
    // One mixed list holds all three check kinds in document order; the element name decides which
    // class is created.
    @XmlElements({
            @XmlElement(name = "regCheck", type = RegCheckType.class),
            @XmlElement(name = "fileCheck", type = FileCheckType.class),
            @XmlElement(name = "preRegCheck", type = PreRegCheckType.class)
    })
    protected List<Object> regCheckOrPreRegCheckOrFileCheck;
    protected List<RegActionType> postUpdate;
    // Required attributes: the schema requires them, but a Java object can still hold null.
    @XmlAttribute(required = true)
    protected String name;
    @XmlAttribute(required = true)
    protected String fileName;
    @XmlAttribute(required = true)
    protected String path;
    @XmlAttribute(required = true)
    protected String arguments;
    @XmlAttribute
    protected Boolean prompt;
    @XmlAttribute
    protected Boolean skipReboot;
    @XmlAttribute
    protected Boolean forceReboot;
    @XmlAttribute
    protected Boolean doInstall;

    /**
     * Gets the value of the preReqs property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the preReqs property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPreReqs().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExecutableType }
     * 
     * 
     */
    public List<ExecutableType> getPreReqs() {
        // Created on first access, so callers never get null, though an empty list is not told
        // apart from a missing element.
        if (preReqs == null) {
            preReqs = new ArrayList<ExecutableType>();
        }
        return this.preReqs;
    }

    /**
     * Gets the value of the osFilter property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the osFilter property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOsFilter().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getOsFilter() {
        if (osFilter == null) {
            osFilter = new ArrayList<String>();
        }
        return this.osFilter;
    }

    /**
     * Gets the value of the langFilter property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the langFilter property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLangFilter().add(newItem);
     * </pre>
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
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the prodFilter property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getProdFilter().add(newItem);
     * </pre>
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
     * Gets the value of the regCheckOrPreRegCheckOrFileCheck property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the regCheckOrPreRegCheckOrFileCheck property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRegCheckOrPreRegCheckOrFileCheck().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RegCheckType } {@link FileCheckType } {@link PreRegCheckType }
     * 
     * 
     */
    public List<Object> getRegCheckOrPreRegCheckOrFileCheck() {
        if (regCheckOrPreRegCheckOrFileCheck == null) {
            regCheckOrPreRegCheckOrFileCheck = new ArrayList<Object>();
        }
        return this.regCheckOrPreRegCheckOrFileCheck;
    }

    /**
     * Gets the value of the postUpdate property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the postUpdate property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPostUpdate().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RegActionType }
     * 
     * 
     */
    public List<RegActionType> getPostUpdate() {
        if (postUpdate == null) {
            postUpdate = new ArrayList<RegActionType>();
        }
        return this.postUpdate;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the fileName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets the value of the fileName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFileName(String value) {
        this.fileName = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the arguments property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getArguments() {
        return arguments;
    }

    /**
     * Sets the value of the arguments property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setArguments(String value) {
        this.arguments = value;
    }

    /**
     * Gets the value of the prompt property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isPrompt() {
        // An absent prompt attribute counts as true.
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
     *            allowed object is {@link Boolean }
     * 
     */
    public void setPrompt(Boolean value) {
        this.prompt = value;
    }

    /**
     * Gets the value of the skipReboot property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isSkipReboot() {
        // An absent skipReboot attribute counts as true.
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
     *            allowed object is {@link Boolean }
     * 
     */
    public void setSkipReboot(Boolean value) {
        this.skipReboot = value;
    }

    /**
     * Gets the value of the forceReboot property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isForceReboot() {
        // An absent forceReboot attribute counts as false, unlike the other flags.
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
     *            allowed object is {@link Boolean }
     * 
     */
    public void setForceReboot(Boolean value) {
        this.forceReboot = value;
    }

    /**
     * Gets the value of the doInstall property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isDoInstall() {
        // An absent doInstall attribute counts as true.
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
     *            allowed object is {@link Boolean }
     * 
     */
    public void setDoInstall(Boolean value) {
        this.doInstall = value;
    }

}
