package com.ralnoro.metadata;

/** A metadata object of any type, as held in a store and carried in association lists. */
public interface CMetadata extends MdObjectBaseUtil {
    /** Sends the changes of this object's store to the server. */
    void updateMetadataAll() throws MdException;
}
