/*
 * Ties one server connection, one server-call helper and a lazily made server store together, and
 * makes object stores that hang under that server store unless another owner is given.
 * getServerStore builds a fresh server store whenever none exists or the last one was disposed, so
 * stores made afterwards get a new parent. createComplexMetadataObject gives a new object a
 * temporary id from the store and registers it there before naming it. dispose closes the
 * connection first, then disposes of a live server store and its stores.
 */
package com.ralnoro.metadata;

/** The factory of a metadata server connection and the stores of objects read through it. */
public class MdFactoryImpl implements MdFactory {
    private final MdOMRConnection connection = new MdOMRConnection(this);
    private final MdOMIUtil omiUtil = new MdOMIUtil(this);
    private final Util util = new Util();
    private MdServerStore serverStore;
    private boolean debug;
    private boolean logging;
    private int stores;

    public MdFactoryImpl() {
        this(false);
    }

    public MdFactoryImpl(boolean debug) {
        this.debug = debug;
        // Util.debug is static and shared by all factories: the constructor can only switch it on,
        // while setDebug sets it either way, so one factory's setDebug(false) turns it off for
        // every factory.
        Util.debug |= debug;
    }

    public int getMdFactoryType() {
        return 0;
    }

    public MdOMRConnection getConnection() {
        return connection;
    }

    public MdOMIUtil getOMIUtil() {
        return omiUtil;
    }

    public Util getUtil() {
        return util;
    }

    public boolean getDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        Util.debug = debug;
    }

    public boolean isLoggingEnabled() {
        return logging;
    }

    public void setLoggingEnabled(boolean enabled) {
        logging = enabled;
    }

    public synchronized MdServerStore getServerStore() {
        if (serverStore == null || serverStore.isDisposed()) {
            serverStore = new MdServerStore(this);
        }
        return serverStore;
    }

    public MdObjectStore createObjectStore() throws MdException {
        // The counter belongs to this factory, so default names run "ObjectStore1", "ObjectStore2"
        // and so on in order of creation.
        return createObjectStore(null, "ObjectStore" + (++stores));
    }

    public MdObjectStore createObjectStore(MdStore owningStore, String name) throws MdException {
        // A null owner means the server store, fetched through getServerStore so that it is
        // created first when there is none.
        return new MdObjectStore(owningStore != null ? owningStore : getServerStore(), this, name);
    }

    public CMetadata createComplexMetadataObject(MdStore store, String name, String type, String repositoryID)
            throws MdException {
        // Only an object store can take the object, since registering it goes through
        // MdObjectStore.addObject.
        if (!(store instanceof MdObjectStore)) {
            throw new MdException("New objects can only be created in an object store.");
        }
        CMetadata object = MetadataUtil.newObject(type);
        // The id must be set before addObject, which keys the map by getFQID and records that id
        // in the created list.
        object.setFQID(store.makeID(repositoryID));
        ((MdObjectStore) store).addObject(object);
        object.setName(name);
        return object;
    }

    public void closeOMRConnection() {
        connection.closeOMRConnection();
    }

    public void dispose() {
        closeOMRConnection();
        // Uses the field rather than getServerStore, so dispose never creates a server store just
        // to dispose of it.
        if (serverStore != null && !serverStore.isDisposed()) {
            serverStore.disposeAllStoresAndExit();
        }
    }
}
