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

/** One recipe of SASRecipes.xml: its description lines and the alternate skus it requires. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"description", "requirements"})
@XmlRootElement(name = "recipe")
public class Recipe {
    @XmlElement(required = true)
    protected List<String> description;
    @XmlElement(required = true)
    protected Requirements requirements;
    @XmlAttribute(required = true)
    protected String id;
    @XmlAttribute(required = true)
    protected BigInteger version;
    @XmlAttribute(required = true)
    protected String status;

    public List<String> getDescription() {
        if (description == null)
            description = new ArrayList<>();
        return description;
    }

    public Requirements getRequirements() { return requirements; }
    public void setRequirements(Requirements value) { requirements = value; }
    public String getId() { return id; }
    public void setId(String value) { id = value; }
    public BigInteger getVersion() { return version; }
    public void setVersion(BigInteger value) { version = value; }
    public String getStatus() { return status; }
    public void setStatus(String value) { status = value; }
}
