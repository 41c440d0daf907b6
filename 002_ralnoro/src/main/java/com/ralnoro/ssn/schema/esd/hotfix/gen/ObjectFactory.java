package com.ralnoro.ssn.schema.esd.hotfix.gen;

import jakarta.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.ralnoro.ssn.schema.esd.hotfix.gen package. 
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
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralnoro.ssn.schema.esd.hotfix.gen
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Nls }
     * 
     */
    public Nls createNls() {
        // Each factory method returns a new empty instance with every field null; nothing is
        // filled in.
        return new Nls();
    }

    /**
     * Create an instance of {@link SASHotFixDLM }
     * 
     */
    public SASHotFixDLM createSASHotFixDLM() {
        return new SASHotFixDLM();
    }

    /**
     * Create an instance of {@link Hosts }
     * 
     */
    public Hosts createHosts() {
        return new Hosts();
    }

    /**
     * Create an instance of {@link Urls }
     * 
     */
    public Urls createUrls() {
        return new Urls();
    }

    /**
     * Create an instance of {@link Ftpx }
     * 
     */
    public Ftpx createFtpx() {
        return new Ftpx();
    }

    /**
     * Create an instance of {@link Hotfix }
     * 
     */
    public Hotfix createHotfix() {
        return new Hotfix();
    }

}
