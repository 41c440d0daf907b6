package com.ralnoro.metadata;

/** The LocalizedType metadata type: an object with localized resources. */
public interface LocalizedType extends Root {
    /**
     * The association name under which the resource list is held.
     */
    String ASSOCIATION_RESOURCES_NAME = "Resources";

    AssociationList getResources() throws MdException;

    AssociationList getResources(boolean goToServer) throws MdException;

    void setResources(AssociationList list);

    void setResources(AssociationList list, int state);
}
