package com.ralnoro.tools.installs.it.schema.metadata.gen;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java class specified by this schema.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralnoro.tools.installs.it.schema.metadata.gen
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ContentsType }
     * 
     */
    public ContentsType createContentsType() {
        // This factory builds only the generated ContentsType. The metadata ObjectFactoryEx
        // overrides it to return the subclass.
        return new ContentsType();
    }

    /**
     * Create an instance of {@link EntryType }
     * 
     */
    public EntryType createEntryType() {
        // This returns the plain generated EntryType. ObjectFactoryEx overrides it to return
        // EntryData instead.
        return new EntryType();
    }

    /**
     * Create an instance of {@link Zip }
     * 
     */
    public Zip createZip() {
        return new Zip();
    }

}
