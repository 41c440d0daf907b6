package com.ralnoro.tools.installs.it.schema.validation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValidationListType complex type.
 * 
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ValidationListType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}sasfile" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValidationListType", propOrder = {
    "sasfile"
})
public class ValidationListType {

    // Each entry appears as a repeated sasfile element; the schema expects at least one.
    @XmlElement(name = "sasfile", required = true)
    protected List<ValidationType> sasfile;

    /**
     * Gets the value of the sasfile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sasfile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSasfile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ValidationType }
     * 
     * 
     */
    public List<ValidationType> getSasfile() {
        // Lazily creates the list so callers never see null, even after unmarshalling a document
        // with no sasfile elements.
        if (sasfile == null) {
            sasfile = new ArrayList<ValidationType>();
        }
        // Live reference; there is no setter, so all edits go through this list.
        return this.sasfile;
    }

}
