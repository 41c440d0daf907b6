package com.ralnoro.tools.installs.it.schema.install.gen;

import com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Defines the contents of the CreateUnixLink element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateUnixLink", propOrder = { "entryData" })
public class CreateUnixLink
    extends InstallType
{

    // The field starts null and is created lazily by getEntryData.
    @XmlElement(required = true)
    protected List<EntryType> entryData;
    // Typed as anySimpleType, so the text is taken as is, with no whitespace collapsing.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String linkname;
    @XmlAttribute(required = true)
    protected BigInteger sequence;
    // The required target and the optional clone attributes are collapsed and declared NCName.
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String target;
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String directoryToClone;
    @XmlAttribute
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String cloneDirectoryPath;
    // A Boolean wrapper, so an absent attribute stays null, which is distinct from false.
    @XmlAttribute
    protected Boolean clonedRecursively;
    // Null means the attribute was absent; isLinkRelativeToTarget then reports true.
    @XmlAttribute
    protected Boolean linkRelativeToTarget;

    /**
     * Gets the value of the entryData property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the entryData property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getEntryData().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link EntryType }
     * 
     * 
     */
    public List<EntryType> getEntryData()
    {
        if (entryData == null)
        {
            entryData = new ArrayList<EntryType>();
        }
        return this.entryData;
    }

    /**
     * Gets the value of the linkname property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLinkname()
    {
        return linkname;
    }

    /**
     * Sets the value of the linkname property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLinkname(String value)
    {
        this.linkname = value;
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

    /**
     * Gets the value of the target property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTarget()
    {
        return target;
    }

    /**
     * Sets the value of the target property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTarget(String value)
    {
        this.target = value;
    }

    /**
     * Gets the value of the directoryToClone property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDirectoryToClone()
    {
        return directoryToClone;
    }

    /**
     * Sets the value of the directoryToClone property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDirectoryToClone(String value)
    {
        this.directoryToClone = value;
    }

    /**
     * Gets the value of the cloneDirectoryPath property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCloneDirectoryPath()
    {
        return cloneDirectoryPath;
    }

    /**
     * Sets the value of the cloneDirectoryPath property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCloneDirectoryPath(String value)
    {
        this.cloneDirectoryPath = value;
    }

    /**
     * Gets the value of the clonedRecursively property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isClonedRecursively()
    {
        return clonedRecursively;
    }

    /**
     * Sets the value of the clonedRecursively property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setClonedRecursively(Boolean value)
    {
        this.clonedRecursively = value;
    }

    /**
     * Gets the value of the linkRelativeToTarget property.
     * 
     */
    public boolean isLinkRelativeToTarget()
    {
        // The default here is true, so leaving the attribute unset links relative to the target;
        // setting null brings back this default.
        if (linkRelativeToTarget == null)
        {
            return true;
        }
        else
        {
            return linkRelativeToTarget;
        }
    }

    /**
     * Sets the value of the linkRelativeToTarget property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setLinkRelativeToTarget(Boolean value)
    {
        this.linkRelativeToTarget = value;
    }

}
