package com.ralnoro.metadata;

import java.util.EventObject;

/** Event about metadata objects of a store: source is the object or store concerned. */
public class MdEvent extends EventObject {
    /**
     * Transient: the store is not serialized and is null after deserialization.
     */
    private final transient MdStore store;

    public MdEvent(Object source, MdStore store) {
        super(source);
        this.store = store;
    }

    public MdStore getStore() {
        return store;
    }
}
