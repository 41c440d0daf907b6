package com.ralnoro.metadata;

import java.util.ResourceBundle;

/**
 * The library's shared factory (the one MetadataWorkspace connects), its message bundle and the
 * temporary ids of new objects.
 */
public final class MdObjectFactory {
    private static MdFactory instance;
    /**
     * Shared by all factories, so temporary ids never repeat within the process.
     */
    private static long lastId;

    private MdObjectFactory() {
    }

    public static synchronized MdFactory getInstance() {
        if (instance == null) {
            instance = new MdFactoryImpl();
        }
        return instance;
    }

    public static ResourceBundle getBundle() {
        return ResourceBundle.getBundle("com.ralnoro.metadata.MdResources");
    }

    /** A new temporary id in the given (short) repository id: "A5XXXXXX.$12". */
    public static synchronized String makeID(String shortID) {
        // shortID "A5XXXXXX" with counter 12 gives "A5XXXXXX.$12".
        return shortID + ".$" + (++lastId);
    }

    public static MdObjectStore createObjectStore() throws MdException {
        return getInstance().createObjectStore();
    }

    /** Reports objects changed through a factory's stores (id to type) on the debug output. */
    public static void fireMdObjectsModified(MdFactoryEvent event) {
        // Only prints the map; no listener is notified.
        Util.printOutputln("DEBUG NOTE: objects modified: " + event.getObjectMap());
    }
}
