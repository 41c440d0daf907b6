package com.ralnoro.tools.installs.it.schema.install.gen;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the EditSASConfig element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EditSASConfig", propOrder = { "substitution", "arrayValue", "optionValue", "arrayOption" })
public class EditSASConfig
    extends InstallType
{

    // Each list is required by the schema, yet an empty list still marshals to no elements, which
    // JAXB does not reject.
    @XmlElement(required = true)
    protected List<Substitution> substitution;
    @XmlElement(required = true)
    protected List<ArrayValue> arrayValue;
    @XmlElement(required = true)
    protected List<OptionValue> optionValue;
    // This is a single object, not a list, so it has a setter and is null until assigned.
    @XmlElement(required = true)
    protected ArrayOption arrayOption;
    @XmlAttribute(required = true)
    protected BigInteger sequence;
    // An optional attribute, null when absent.
    @XmlAttribute
    protected String language;

    /**
     * Gets the value of the substitution property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the substitution property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getSubstitution().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Substitution }
     * 
     * 
     */
    public List<Substitution> getSubstitution()
    {
        // Since each getter returns the live list, callers add entries through it instead of
        // through a setter.
        if (substitution == null)
        {
            substitution = new ArrayList<Substitution>();
        }
        return this.substitution;
    }

    /**
     * Gets the value of the arrayValue property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the arrayValue property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getArrayValue().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ArrayValue }
     * 
     * 
     */
    public List<ArrayValue> getArrayValue()
    {
        if (arrayValue == null)
        {
            arrayValue = new ArrayList<ArrayValue>();
        }
        return this.arrayValue;
    }

    /**
     * Gets the value of the optionValue property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the optionValue property.
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOptionValue().add(newItem);
     * </pre>
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link OptionValue }
     * 
     * 
     */
    public List<OptionValue> getOptionValue()
    {
        if (optionValue == null)
        {
            optionValue = new ArrayList<OptionValue>();
        }
        return this.optionValue;
    }

    /**
     * Gets the value of the arrayOption property.
     * 
     * @return possible object is {@link ArrayOption }
     * 
     */
    public ArrayOption getArrayOption()
    {
        return arrayOption;
    }

    /**
     * Sets the value of the arrayOption property.
     * 
     * @param value allowed object is {@link ArrayOption }
     * 
     */
    public void setArrayOption(ArrayOption value)
    {
        this.arrayOption = value;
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
     * Gets the value of the language property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLanguage()
    {
        return language;
    }

    /**
     * Sets the value of the language property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLanguage(String value)
    {
        this.language = value;
    }

}
