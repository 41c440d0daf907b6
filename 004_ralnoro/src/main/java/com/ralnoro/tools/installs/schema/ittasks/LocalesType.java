package com.ralnoro.tools.installs.schema.ittasks;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalesType", propOrder = {
        "localesForHost"
})
public class LocalesType {

    // One entry per host; required by the schema.
    @XmlElement(required = true)
    protected List<LocalesForHostType> localesForHost;

    /**
     * Gets the value of the localesForHost property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the localesForHost property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLocalesForHost().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocalesForHostType }
     * 
     * 
     */
    public List<LocalesForHostType> getLocalesForHost() {
        // Created lazily so callers can add without a null check.
        if (localesForHost == null) {
            localesForHost = new ArrayList<LocalesForHostType>();
        }
        return this.localesForHost;
    }

}
