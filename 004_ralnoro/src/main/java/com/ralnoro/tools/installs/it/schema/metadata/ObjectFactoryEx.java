package com.ralnoro.tools.installs.it.schema.metadata;

import com.ralnoro.tools.installs.it.schema.metadata.gen.EntryType;
import com.ralnoro.tools.installs.it.schema.metadata.gen.ObjectFactory;
import com.ralnoro.tools.installs.it.schema.metadata.gen.Zip;

/**
 * Extended ObjectFactory to return extended subclass of Entry beans
 *
 */
public class ObjectFactoryEx extends ObjectFactory {

	/**
	 * returns extended Entry subclass
	 */
	public EntryType createEntryType() {
        // Callers receive an EntryData whenever they ask for an EntryType, so any code that builds
        // entries through this factory gets the extended bean rather than the generated one.
        return new EntryData();
	}

	/**
	 * returns extended ContentsType subclass
	 */
	public ContentsType createContentsType() {
        // The return type narrows to the extended ContentsType, which is legal as a covariant
        // override of the generated factory method.
        return new com.ralnoro.tools.installs.it.schema.metadata.ContentsType();
	}

	/**
	 * returns extended Zip subclass
	 */
	public Zip createZip() {
        // This overrides the generated method yet returns the same type Zip, so it only keeps all
        // three bean creators available on one factory.
        return new Zip();
	}
}
