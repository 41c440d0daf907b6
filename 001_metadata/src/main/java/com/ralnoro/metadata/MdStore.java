package com.ralnoro.metadata;

import java.util.List;

/**
 * A store of metadata objects keyed by id. Type 0 is the server store of a factory, type 1 an object
 * store (a working set of objects whose changes are tracked and sent with updatedMetadataAll).
 */
public interface MdStore {
    MdFactory getFactory();

    /**
     * 0 for a factory's server store, 1 for an object store; MetadataUtil turns any other store
     * into a new object store of its factory.
     */
    int getStoreType();

    MdStore getOwningStore();

    void setOwningStore(MdStore parent);

    CMetadata getObject(String id);

    /**
     * When false, MetadataUtil.getAssociatedObjects answers an empty list without calling the
     * server.
     */
    boolean isGoToServerForMetadata();

    void setGoToServerForMetadata(boolean goToServer);

    /** Re-keys an object whose id changed (a new object given its server id), here and in child stores. */
    void changeHashKey(String oldId, String newId);

    /**
     * Sends every tracked change of this store, not only one object's.
     */
    void updatedMetadataAll() throws MdException;

    void flushUpdates(List updatedItems);

    void updateCreatedItemsList(List items);

    List getCreatedItemsList();

    List getChangedObjects();

    String makeID(String shortID);

    void addChildStore(MdStore store);

    void removeChildStore(MdStore store);

    void addMdStoreListener(MdStoreListener l);

    void removeMdStoreListener(MdStoreListener l);

    void addMdStoreIDChangeListener(MdStoreIDChangeListener l);

    void removeMdStoreIDChangeListener(MdStoreIDChangeListener l);

    void dispose();
}
