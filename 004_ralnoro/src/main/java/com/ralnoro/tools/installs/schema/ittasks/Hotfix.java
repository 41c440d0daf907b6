package com.ralnoro.tools.installs.schema.ittasks;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Hotfix", propOrder = {
        "name",
        "version"
})
public class Hotfix {

    // The XML element names are capitalised, Name and Version, unlike the Java fields.
    @XmlElement(name = "Name", required = true)
    protected String name;
    // Optional, so getVersion may return null.
    @XmlElement(name = "Version")
    protected Version version;
    // Security fix flag and sequence, and whether the tooling restarts before the fix (attributes).
    @javax.xml.bind.annotation.XmlAttribute
    protected Boolean securityFix;
    @javax.xml.bind.annotation.XmlAttribute
    protected Integer securitySequence;
    @javax.xml.bind.annotation.XmlAttribute
    protected Boolean toolingRestart;

    public boolean isSecurityFix() { return Boolean.TRUE.equals(securityFix); }
    public int getSecuritySequence() { return securitySequence == null ? 0 : securitySequence; }
    public boolean isToolingRestart() { return Boolean.TRUE.equals(toolingRestart); }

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
     * Gets the value of the version property.
     * 
     * @return possible object is {@link Version }
     * 
     */
    public Version getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *            allowed object is {@link Version }
     * 
     */
    public void setVersion(Version value) {
        this.version = value;
    }

}
