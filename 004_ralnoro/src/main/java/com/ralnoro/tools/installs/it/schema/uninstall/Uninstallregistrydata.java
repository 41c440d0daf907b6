package com.ralnoro.tools.installs.it.schema.uninstall;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}editWindowsRegistry" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="task" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "editWindowsRegistry"
})
@XmlRootElement(name = "uninstallregistrydata")
public class Uninstallregistrydata {

    // Schema asks for at least one entry, but the field itself may be null until the getter is
    // called.
    @XmlElement(required = true)
    protected List<EditWindowsRegistry> editWindowsRegistry;
    // Required attribute; collapsed so surrounding whitespace in the XML is dropped.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String task;

    /**
     * Gets the value of the editWindowsRegistry property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the editWindowsRegistry property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEditWindowsRegistry().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EditWindowsRegistry }
     * 
     * 
     */
    public List<EditWindowsRegistry> getEditWindowsRegistry() {
        // Lazily creates the list so callers never get null; an object with no entries reports an
        // empty list.
        if (editWindowsRegistry == null) {
            editWindowsRegistry = new ArrayList<EditWindowsRegistry>();
        }
        // The live list is returned, so adds and removes change what gets marshalled.
        return this.editWindowsRegistry;
    }

    /**
     * Gets the value of the task property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTask() {
        return task;
    }

    /**
     * Sets the value of the task property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTask(String value) {
        // No validation of the task name is done here.
        this.task = value;
    }

}
