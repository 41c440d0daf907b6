package com.ralnoro.tools.installs.schema.ittasks;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocalesForHostType", propOrder = {
        "locale"
})
public class LocalesForHostType {

    // At least one locale is required by the schema for each host.
    @XmlElement(required = true)
    protected List<LocaleType> locale;
    @XmlAttribute(required = true)
    protected String host;
    // Kept as a String, not a Boolean, so any text value is passed through.
    @XmlAttribute
    protected String twoByte;

    /**
     * Gets the value of the locale property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the locale property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLocale().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocaleType }
     * 
     * 
     */
    public List<LocaleType> getLocale() {
        // Created lazily; the returned list is live.
        if (locale == null) {
            locale = new ArrayList<LocaleType>();
        }
        return this.locale;
    }

    /**
     * Gets the value of the host property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getHost() {
        return host;
    }

    /**
     * Sets the value of the host property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setHost(String value) {
        this.host = value;
    }

    /**
     * Gets the value of the twoByte property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTwoByte() {
        return twoByte;
    }

    /**
     * Sets the value of the twoByte property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTwoByte(String value) {
        this.twoByte = value;
    }

}
