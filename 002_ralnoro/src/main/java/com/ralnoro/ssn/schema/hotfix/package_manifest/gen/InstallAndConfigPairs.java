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
@XmlType(name = "", propOrder = {"installAndConfigPair"})
@XmlRootElement(name = "installAndConfigPairs")
public class InstallAndConfigPairs {

    // This list is required by the schema, but it may still be empty in memory. The marshaller
    // does not enforce the required attribute on an empty list.
    @XmlElement(required = true)
    protected List<InstallAndConfigPair> installAndConfigPair;

    /**
     * Gets the value of the installAndConfigPair property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the installAndConfigPair property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstallAndConfigPair().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InstallAndConfigPair }
     *
     *
     *
     */
    public List<InstallAndConfigPair> getInstallAndConfigPair() {
        // This getter creates the list lazily, like the other list getters. Code that adds pairs
        // must go through it and must not keep its own copy.
        if (installAndConfigPair == null) {
            installAndConfigPair = new ArrayList<>();
        }
        return this.installAndConfigPair;
    }

}
