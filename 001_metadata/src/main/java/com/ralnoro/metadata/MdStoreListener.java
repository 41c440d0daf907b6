package com.ralnoro.metadata;

import java.util.EventListener;
import java.util.List;

/** Listens for objects (by id) added to, removed from or modified in a store. */
public interface MdStoreListener extends EventListener {
    /**
     * Each list holds the ids of the objects concerned.
     */
    void MdObjectsAdded(MdEvent e, List items);

    void MdObjectsRemoved(MdEvent e, List items);

    void MdObjectsModified(MdEvent e, List items);
}
