package com.ralnoro.tools.installs.it.schema.install.gen;

import com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the ConfigurePerfMon element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurePerfMon", propOrder = { "entryData" })
public class ConfigurePerfMon
    extends InstallType
{

    // JAXB fills this list directly through field access, so it stays null until an entry is read
    // or the getter is first called.
    @XmlElement(required = true)
    protected List<EntryType> entryData;
    // Marked required in the schema, but JAXB does not enforce this on unmarshal, so the value can
    // still be null.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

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
        // Creating the list lazily means callers never see null here, and an object with no
        // entries reads back as an empty list.
        if (entryData == null)
        {
            entryData = new ArrayList<EntryType>();
        }
        return this.entryData;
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
