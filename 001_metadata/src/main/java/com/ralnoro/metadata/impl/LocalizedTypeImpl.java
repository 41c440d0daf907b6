/*
 * Adds the Resources association list to the RootImpl level. The getters load it through
 * loadAssociation with the RESOURCES descriptor and cache the result in the field, the setters
 * store what adoptAssociation returns, and resetStates resets the list only when one is held.
 */
package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.LocalizedType;
import com.ralnoro.metadata.MdException;

/** Implementation of the LocalizedType level: the Resources association (localized texts). */
public class LocalizedTypeImpl extends RootImpl implements LocalizedType {
    protected AssociationList Resources;

    private static final Assoc RESOURCES = new Assoc("Resources-LocalizedObject", "Resources", false, "0*0100");

    @Override
    public void resetStates() {
        super.resetStates();
        if (Resources != null)
            Resources.resetState(1, true);
        // Set after the superclass and list resets, so the object's state ends at 0.
        setState(0);
    }

    public AssociationList getResources() throws MdException {
        return Resources = loadAssociation(Resources, RESOURCES);
    }

    public AssociationList getResources(boolean goToServer) throws MdException {
        return Resources = loadAssociation(Resources, goToServer, RESOURCES);
    }

    public void setResources(AssociationList list) {
        Resources = adoptAssociation(list, RESOURCES);
    }

    public void setResources(AssociationList list, int state) {
        Resources = adoptAssociation(list, state, RESOURCES);
    }
}
