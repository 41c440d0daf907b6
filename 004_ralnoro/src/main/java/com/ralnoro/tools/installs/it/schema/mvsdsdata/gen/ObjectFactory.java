package com.ralnoro.tools.installs.it.schema.mvsdsdata.gen;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java class specified by this schema.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.ralnoro.tools.installs.it.schema.mvsdsdata.gen
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DatasetType }
     * 
     */
    public DatasetType createDatasetType() {
        // This returns the generated DatasetType, which lacks the value-based equals. The subclass
        // is available through ObjectFactoryEx.
        return new DatasetType();
    }

    /**
     * Create an instance of {@link DSTable }
     * 
     */
    public DSTable createDSTable() {
        // This creates an empty table whose dataset list is still null until getDataset is first
        // called.
        return new DSTable();
    }

}
