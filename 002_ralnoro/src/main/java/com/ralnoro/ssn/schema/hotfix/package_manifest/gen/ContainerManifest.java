package com.ralnoro.ssn.schema.hotfix.package_manifest.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for anonymous complex type</p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"containerId", "update", "installAndConfigPairs"})
@XmlRootElement(name = "containerManifest")
public class ContainerManifest {

    // The CollapsedStringAdapter trims the value and folds each run of whitespace into one space
    // when it is read, so an ID written over several lines still arrives as a single token. The
    // NCName schema type carries no colons or spaces, so this value must stay a bare name.
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String containerId;
    // The schema requires at least one update element. The list is filled in document order, and
    // an empty or null list is still written as no elements at all.
    @XmlElement(required = true)
    protected List<Update> update;
    // A setter exists here but not for the update list. That is because this is a single object,
    // not a repeated element.
    @XmlElement(required = true)
    protected InstallAndConfigPairs installAndConfigPairs;

    /**
     * Gets the value of the containerId property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getContainerId() {
        return containerId;
    }

    /**
     * Sets the value of the containerId property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setContainerId(String value) {
        this.containerId = value;
    }

    /**
     * Gets the value of the update property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the update property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUpdate().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Update }
     *
     *
     *
     */
    public List<Update> getUpdate() {
        // The list is created on first access, so callers never see null. Because of this, reading
        // the property of a fresh object is enough to give it an empty list.
        if (update == null) {
            update = new ArrayList<>();
        }
        return this.update;
    }

    /**
     * Gets the value of the installAndConfigPairs property.
     *
     * @return possible object is
     * {@link InstallAndConfigPairs }
     *
     */
    public InstallAndConfigPairs getInstallAndConfigPairs() {
        return installAndConfigPairs;
    }

    /**
     * Sets the value of the installAndConfigPairs property.
     *
     * @param value allowed object is
     *              {@link InstallAndConfigPairs }
     *
     */
    public void setInstallAndConfigPairs(InstallAndConfigPairs value) {
        this.installAndConfigPairs = value;
    }

}
