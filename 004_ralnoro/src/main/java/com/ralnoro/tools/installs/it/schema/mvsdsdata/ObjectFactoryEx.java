package com.ralnoro.tools.installs.it.schema.mvsdsdata;

import com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.ObjectFactory;

/**
 * Extended ObjectFactory to return extended subclass of bean types
 *
 */
public class ObjectFactoryEx extends ObjectFactory {

	/**
	 * returns extended DatasetType subclass
	 */
	public com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DatasetType createDatasetType() {
        // The declared return type remains the generated type, so JAXB unmarshalling through this
        // factory gets the subclass that has the value-based equals and toString.
        return new DatasetType();
    }

	/**
	 * returns extended DSTable subclass
	 */	
    public com.ralnoro.tools.installs.it.schema.mvsdsdata.gen.DSTable createDSTable() {
        // This returns the extended DSTable, which adds nothing beyond the generated class.
        return new DSTable();
    }
}
