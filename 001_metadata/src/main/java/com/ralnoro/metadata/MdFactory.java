package com.ralnoro.metadata;

/**
 * Entry to a metadata server: its connection, the server calls (MdOMIUtil), its server store and the
 * object stores made from it.
 */
public interface MdFactory {
    /** 0: objects read their attributes from the XML they are built from. */
    int getMdFactoryType();

    MdOMRConnection getConnection();

    MdOMIUtil getOMIUtil();

    Util getUtil();

    boolean getDebug();

    void setDebug(boolean debug);

    boolean isLoggingEnabled();

    void setLoggingEnabled(boolean enabled);

    /**
     * The store may be replaced after disposal; do not keep it past disposeAllStoresAndExit.
     */
    MdServerStore getServerStore();

    /**
     * A new store under the server store.
     */
    MdObjectStore createObjectStore() throws MdException;

    /** A named object store under the given store (the factory's server store when null). */
    MdObjectStore createObjectStore(MdStore owningStore, String name) throws MdException;

    /** Creates a new object (with a "$" id in the given repository) in a store; it is added to the server by updatedMetadataAll. */
    CMetadata createComplexMetadataObject(MdStore store, String name, String type, String repositoryID) throws MdException;

    /**
     * Closes only the connection; the stores and their objects remain.
     */
    void closeOMRConnection();

    void dispose();
}
