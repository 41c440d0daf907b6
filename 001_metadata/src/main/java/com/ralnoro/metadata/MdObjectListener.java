package com.ralnoro.metadata;

import java.util.EventListener;

/** Listens for the modification of one metadata object. */
public interface MdObjectListener extends EventListener {
    /**
     * An object store passes this on as a modification of the source object's id.
     */
    void MdObjectModified(MdEvent e);
}
