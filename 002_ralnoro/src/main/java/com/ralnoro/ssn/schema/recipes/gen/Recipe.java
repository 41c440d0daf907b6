/*
 * JAXB binding of one recipe element, read-only from code: there are no setters, and field access
 * lets JAXB fill the description lines, requirements and the id, version and status attributes.
 */
package com.ralnoro.ssn.schema.recipes.gen;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A recipe of a SASRecipes file: {@code <recipe id version status><description/>...<requirements/></recipe>}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"description", "requirements"})
@XmlRootElement(name = "recipe")
public class Recipe {

    protected List<String> description;
    @XmlElement(required = true)
    protected Requirements requirements;
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected BigInteger version;
    @XmlAttribute(required = true)
    protected String status;

    // Creates the list lazily, so a recipe without description elements yields an empty list,
    // never null.
    public List<String> getDescription() {
        if (description == null) {
            description = new ArrayList<>();
        }
        return this.description;
    }

    public Requirements getRequirements() {
        return requirements;
    }

    public String getId() {
        return id;
    }

    public BigInteger getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }
}
