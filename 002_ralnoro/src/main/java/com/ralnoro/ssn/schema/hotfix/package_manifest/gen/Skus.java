package com.ralnoro.ssn.schema.hotfix.package_manifest.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for anonymous complex type</p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"sku"})
@XmlRootElement(name = "skus")
public class Skus {

    // SKU strings are not collapsed and have no NCName type. Leading or trailing spaces stay in
    // each entry.
    @XmlElement(required = true)
    protected List<String> sku;

    /**
     * Gets the value of the sku property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sku property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSku().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getSku() {
        // A null list is replaced by an empty ArrayList on first call. This makes sure that
        // getSku().add(...) always works.
        if (sku == null) {
            sku = new ArrayList<>();
        }
        return this.sku;
    }

}
