package com.ralnoro.tools.installs.it.schema.install.gen;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the ConstrainBy element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstrainBy", propOrder = { "locale", "propertyMatch", "fileExist" })
public class ConstrainBy
    extends InstallTaskData
{

    // Element order on output follows the propOrder on the class, so Locale is written before
    // PropertyMatch and FileExist.
    @XmlElement(name = "Locale")
    protected String locale;
    // Both lists are optional and may repeat; they stay null until the getter is first called or
    // the document holds such elements.
    @XmlElement(name = "PropertyMatch")
    protected List<PropertyMatchConstraint> propertyMatch;
    @XmlElement(name = "FileExist")
    protected List<FileExistConstraint> fileExist;

    /**
     * Gets the value of the locale property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLocale()
    {
        return locale;
    }

    /**
     * Sets the value of the locale property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLocale(String value)
    {
        this.locale = value;
    }

    /**
     * Gets the value of the propertyMatch property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the propertyMatch property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPropertyMatch().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link PropertyMatchConstraint }
     * 
     * 
     */
    public List<PropertyMatchConstraint> getPropertyMatch()
    {
        // This returns the live list, so adding to it changes what is marshalled for this object.
        if (propertyMatch == null)
        {
            propertyMatch = new ArrayList<PropertyMatchConstraint>();
        }
        return this.propertyMatch;
    }

    /**
     * Gets the value of the fileExist property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the fileExist property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getFileExist().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link FileExistConstraint }
     * 
     * 
     */
    public List<FileExistConstraint> getFileExist()
    {
        // An empty list and an absent list both marshal to no FileExist elements.
        if (fileExist == null)
        {
            fileExist = new ArrayList<FileExistConstraint>();
        }
        return this.fileExist;
    }

}
