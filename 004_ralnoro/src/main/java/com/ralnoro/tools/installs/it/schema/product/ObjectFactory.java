package com.ralnoro.tools.installs.it.schema.product;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in this package.
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link VerType }
     * 
     */
    public VerType createVerType() {
        // Every factory method returns a new, empty instance: list fields are null until their
        // getters run, and boolean getters give their declared defaults.
        return new VerType();
    }

    /**
     * Create an instance of {@link FileCheckType }
     * 
     */
    public FileCheckType createFileCheckType() {
        return new FileCheckType();
    }

    /**
     * Create an instance of {@link RegActionType }
     * 
     */
    public RegActionType createRegActionType() {
        return new RegActionType();
    }

    /**
     * Create an instance of {@link PreRegCheckType }
     * 
     */
    public PreRegCheckType createPreRegCheckType() {
        return new PreRegCheckType();
    }

    /**
     * Create an instance of {@link ProdPkg }
     * 
     */
    public ProdPkg createProdPkg() {
        // ProdPkg has no @XmlRootElement and this registry has no JAXBElement factory, so the
        // caller has to supply the element name when marshalling a ProdPkg.
        return new ProdPkg();
    }

    /**
     * Create an instance of {@link SystemReqsType }
     * 
     */
    public SystemReqsType createSystemReqsType() {
        return new SystemReqsType();
    }

    /**
     * Create an instance of {@link CheckPairType }
     * 
     */
    public CheckPairType createCheckPairType() {
        // Creating a CheckPairType this way does not fill its required executable or id; the
        // caller sets both before output.
        return new CheckPairType();
    }

    /**
     * Create an instance of {@link RegCheckType }
     * 
     */
    public RegCheckType createRegCheckType() {
        return new RegCheckType();
    }

    /**
     * Create an instance of {@link InstallType }
     * 
     */
    public InstallType createInstallType() {
        return new InstallType();
    }

    /**
     * Create an instance of {@link ExecutableType }
     * 
     */
    public ExecutableType createExecutableType() {
        return new ExecutableType();
    }

    /**
     * Create an instance of {@link ProdDefnType }
     * 
     */
    public ProdDefnType createProdDefnType() {
        return new ProdDefnType();
    }

}
