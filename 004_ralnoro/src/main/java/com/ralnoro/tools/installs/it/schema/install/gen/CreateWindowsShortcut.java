package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the CreateWindowsShortcut element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateWindowsShortcut", propOrder = { "delete", "createForSingleUser", "folderName", "displayName", "targetName",
    "arguments", "startDirectoryName", "shortcutIconFile" })
public class CreateWindowsShortcut
    extends InstallType
{

    // This has no annotation, so under FIELD access it maps to a "delete" element whose absence
    // reads as false.
    protected boolean delete;
    // The schema default is false; being a primitive, the field is false anyway when the element
    // is missing.
    @XmlElement(defaultValue = "false")
    protected boolean createForSingleUser;
    @XmlElement(required = true)
    protected String folderName;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String targetName;
    @XmlElement(required = true)
    protected String arguments;
    @XmlElement(required = true)
    protected String startDirectoryName;
    // Optional, and stays null when no icon element is present.
    protected String shortcutIconFile;
    // Although it is listed last, sequence is an attribute, so it is outside propOrder.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the delete property.
     * 
     */
    public boolean isDelete()
    {
        return delete;
    }

    /**
     * Sets the value of the delete property.
     * 
     */
    public void setDelete(boolean value)
    {
        this.delete = value;
    }

    /**
     * Gets the value of the createForSingleUser property.
     * 
     */
    public boolean isCreateForSingleUser()
    {
        return createForSingleUser;
    }

    /**
     * Sets the value of the createForSingleUser property.
     * 
     */
    public void setCreateForSingleUser(boolean value)
    {
        this.createForSingleUser = value;
    }

    /**
     * Gets the value of the folderName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFolderName()
    {
        return folderName;
    }

    /**
     * Sets the value of the folderName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFolderName(String value)
    {
        this.folderName = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDisplayName(String value)
    {
        this.displayName = value;
    }

    /**
     * Gets the value of the targetName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetName()
    {
        return targetName;
    }

    /**
     * Sets the value of the targetName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTargetName(String value)
    {
        this.targetName = value;
    }

    /**
     * Gets the value of the arguments property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getArguments()
    {
        return arguments;
    }

    /**
     * Sets the value of the arguments property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setArguments(String value)
    {
        this.arguments = value;
    }

    /**
     * Gets the value of the startDirectoryName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStartDirectoryName()
    {
        return startDirectoryName;
    }

    /**
     * Sets the value of the startDirectoryName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setStartDirectoryName(String value)
    {
        this.startDirectoryName = value;
    }

    /**
     * Gets the value of the shortcutIconFile property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getShortcutIconFile()
    {
        return shortcutIconFile;
    }

    /**
     * Sets the value of the shortcutIconFile property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setShortcutIconFile(String value)
    {
        this.shortcutIconFile = value;
    }

    /**
     * Gets the value of the sequence property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getSequence()
    {
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     * 
     * @param value allowed object is {@link BigInteger }
     * 
     */
    public void setSequence(BigInteger value)
    {
        this.sequence = value;
    }

}
