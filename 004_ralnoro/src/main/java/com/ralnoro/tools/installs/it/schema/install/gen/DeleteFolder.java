package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the DeleteFolder element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "path" })
@XmlRootElement(name = "deleteFolder")
public class DeleteFolder
    extends InstallTaskData
{

    // As with Delete, this is an anonymous type that can stand alone as the root element
    // "deleteFolder".
    @XmlElement(required = true)
    protected String path;

    /**
     * Gets the value of the path property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPath(String value)
    {
        this.path = value;
    }

}
