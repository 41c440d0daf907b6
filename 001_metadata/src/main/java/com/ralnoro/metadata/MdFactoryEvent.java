package com.ralnoro.metadata;

import java.util.EventObject;
import java.util.Map;

/** Event of a factory about objects changed in its stores: object id to metadata type. */
public class MdFactoryEvent extends EventObject {
    /**
     * Held as given, not copied; like the source it is lost on serialization.
     */
    private final transient Map objectMap;

    public MdFactoryEvent(MdFactory factory, Map objectMap) {
        super(factory);
        this.objectMap = objectMap;
    }

    public Map getObjectMap() {
        return objectMap;
    }
}
