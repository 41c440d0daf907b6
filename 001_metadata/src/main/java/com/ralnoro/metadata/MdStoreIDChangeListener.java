package com.ralnoro.metadata;

import java.util.List;

/** Listens for objects of a store whose ids changed (new objects given their server ids). */
public interface MdStoreIDChangeListener extends MdStoreListener {
    /**
     * Receives the ids of the changed objects before and after the change.
     */
    void MdStoreIDChange(MdEvent e, List oldIds, List newIds);
}
