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
 * &lt;p&gt;Java class for BatchRegistration complex type.
 *
 * &lt;p&gt;The following schema fragment specifies the expected content contained within this class.
 *
 * &lt;pre&gt;
 * &amp;lt;complexType name="BatchRegistration"&amp;gt;
 *   &amp;lt;complexContent&amp;gt;
 *     &amp;lt;extension base="InstallType"&amp;gt;
 *       &amp;lt;sequence&amp;gt;
 *         &amp;lt;element ref="EntryType" maxOccurs="unbounded"/&amp;gt;
 *       &amp;lt;/sequence&amp;gt;
 *       &amp;lt;attribute name="sequence" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /&amp;gt;
 *     &amp;lt;/extension&amp;gt;
 *   &amp;lt;/complexContent&amp;gt;
 * &amp;lt;/complexType&amp;gt;
 * &lt;/pre&gt;
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchRegistration", propOrder = {
    "entryData"
})
public class BatchRegistration
    extends InstallType
{

    // The property name entryData does not match the schema's EntryType element ref, so the
    // element name in use comes from this field's binding.
    @XmlElement(required = true)
    protected List<EntryType> entryData;
    // Required unbounded integer, held as BigInteger.
    @XmlAttribute(required = true)
    protected BigInteger sequence;

    /**
     * Gets the value of the entryData property.
     *
     * &lt;p&gt;
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the Jakarta XML Binding object.
     * This is why there is not a &lt;CODE&gt;set&lt;/CODE&gt; method for the entryData property.
     *
     * &lt;p&gt;
     * For example, to add a new item, do as follows:
     * &lt;pre&gt;
     *    getEntryData().add(newItem);
     * &lt;/pre&gt;
     *
     *
     * &lt;p&gt;
     * Objects of the following type(s) are allowed in the list
     * {@link EntryType }
     *
     *
     */
    public List<EntryType> getEntryData() {
        // Lazily created so the getter never returns null; modify the returned list in place.
        if (entryData == null) {
            // An object with no entries marshals as zero elements even though the schema needs at
            // least one.
            entryData = new ArrayList<EntryType>();
        }
        return this.entryData;
    }

    /**
     * Gets the value of the sequence property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getSequence() {
        // May be null when the attribute is absent and validation is off.
        return sequence;
    }

    /**
     * Sets the value of the sequence property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setSequence(BigInteger value) {
        this.sequence = value;
    }

}
