package com.ralnoro.ssn.schema.recipes.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for anonymous complex type</p>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"recipe"})
@XmlRootElement(name = "SASRecipes")
public class SASRecipes {

    // The schema requires at least one recipe. The list is created lazily and an empty list writes
    // nothing.
    @XmlElement(required = true)
    protected List<Recipe> recipe;
    // The BigInteger holds a tstamp of any size without overflow, for example 20000000000 which is
    // beyond int range.
    @XmlAttribute(required = true)
    protected BigInteger tstamp;
    // The updated attribute is anySimpleType kept as a raw String. No date parsing is done here.
    @XmlAttribute(required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String updated;
    // The BigDecimal keeps the version exactly as written, so 1.10 and 1.1 are different by equals
    // but the same by compareTo.
    @XmlAttribute(required = true)
    protected BigDecimal version;

    /**
     * Gets the value of the recipe property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recipe property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecipe().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Recipe }
     *
     *
     *
     */
    public List<Recipe> getRecipe() {
        // This creates the list lazily, so a document with no recipe elements still yields an
        // empty list, not null.
        if (recipe == null) {
            recipe = new ArrayList<>();
        }
        return this.recipe;
    }

    /**
     * Gets the value of the tstamp property.
     *
     * @return possible object is
     * {@link BigInteger }
     *
     */
    public BigInteger getTstamp() {
        return tstamp;
    }

    /**
     * Sets the value of the tstamp property.
     *
     * @param value allowed object is
     *              {@link BigInteger }
     *
     */
    public void setTstamp(BigInteger value) {
        this.tstamp = value;
    }

    /**
     * Gets the value of the updated property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getUpdated() {
        return updated;
    }

    /**
     * Sets the value of the updated property.
     *
     * @param value allowed object is
     *              {@link String }
     *
     */
    public void setUpdated(String value) {
        this.updated = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link BigDecimal }
     *
     */
    public BigDecimal getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     *
     */
    public void setVersion(BigDecimal value) {
        this.version = value;
    }

}
