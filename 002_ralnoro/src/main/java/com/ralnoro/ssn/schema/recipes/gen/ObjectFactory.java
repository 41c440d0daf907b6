package com.ralnoro.ssn.schema.recipes.gen;

import jakarta.xml.bind.annotation.XmlRegistry;

/** Factory of the recipe schema classes; JAXB finds the package's classes through it. */
@XmlRegistry
public class ObjectFactory {

    /**
     * One create method per schema class; each returns an empty instance for JAXB or the caller to
     * fill.
     */
    public SASRecipes createSASRecipes() {
        return new SASRecipes();
    }

    public Recipe createRecipe() {
        return new Recipe();
    }

    public Requirements createRequirements() {
        return new Requirements();
    }

    public Req createReq() {
        return new Req();
    }

    public Nreq createNreq() {
        return new Nreq();
    }
}
