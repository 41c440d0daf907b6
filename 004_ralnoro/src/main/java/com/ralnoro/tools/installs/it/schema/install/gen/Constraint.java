package com.ralnoro.tools.installs.it.schema.install.gen;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines the contents of the Constraint element
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Constraint", propOrder = { "propertyMatch", "locale" })
public class Constraint
    extends InstallTaskData
{

    // Unlike ConstrainBy, this holds at most one PropertyMatch; propOrder writes it before Locale.
    @XmlElement(name = "PropertyMatch")
    protected PropertyMatchConstraint propertyMatch;
    @XmlElement(name = "Locale")
    protected String locale;

    /**
     * Gets the value of the propertyMatch property.
     * 
     * @return possible object is {@link PropertyMatchConstraint }
     * 
     */
    public PropertyMatchConstraint getPropertyMatch()
    {
        return propertyMatch;
    }

    /**
     * Sets the value of the propertyMatch property.
     * 
     * @param value allowed object is {@link PropertyMatchConstraint }
     * 
     */
    public void setPropertyMatch(PropertyMatchConstraint value)
    {
        this.propertyMatch = value;
    }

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

}
