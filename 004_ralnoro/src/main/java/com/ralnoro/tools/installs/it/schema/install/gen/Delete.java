package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the Delete element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "file" })
@XmlRootElement(name = "delete")
public class Delete
    extends InstallTaskData
{

    // The type is anonymous (name ""), and XmlRootElement lets this class be marshalled alone as a
    // "delete" element.
    @XmlElement(required = true)
    protected String file;

    /**
     * Gets the value of the file property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFile()
    {
        return file;
    }

    /**
     * Sets the value of the file property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFile(String value)
    {
        this.file = value;
    }

}
