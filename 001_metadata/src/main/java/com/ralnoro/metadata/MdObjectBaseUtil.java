package com.ralnoro.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This interface represents the basic behavior expected for all Metadata objects.
 * All Metadata objects should implement this interface because it performs
 * a number of useful methods.
 */
public interface MdObjectBaseUtil extends MdObjectBase {

    /**
     * Get a list of the attribute names for this object.
     * All names are proper names and should have a corresponding getAttribute
     * method to get the value of the attribute.
     * @return a List of the attribute names.
     */
    public List<String> getAttributeNames();

    /**
     * Get a list of the association names for this object.
     * All names are proper names and should have a corresponding method
     * getAssociation to get the value of the association.
     * @return a List of the association names.
     */
    public List<String> getAssociationNames();

    /**
     * Get the internal repository attributes of the object.
     * @return A Map containing the internal attributes.
     */
    public Map<String, String> getAttrs();
    
    /**
     * Set the internal repository attributes of the object.
     * @param newAttrs a Map containing the internal attributes.
     */
    public void setAttrs(Map<String, MdObjectAttribute> newAttrs);

    /**
     * Get the internal updated attributes of the object.
     * @return A Map containing the internal updated attributes.
     */
    public Map<String, String> getUpdatedAttrs();

    /**
     * Set the internal repository association of the object.
     *
     * @param _assocList
     *            An AssociationList containing the internal associations.
     */
    public void setMdObjectAssociation(AssociationList _assocList);

    /**
     * Get the association from the internal repository association map on the
     * object.
     *
     * @param _assocName
     *            A string representing the association name.
     * @return An AssociationList containing the internal associations.
     */
    public AssociationList getMdObjectAssociation(String _assocName)
    throws MdException;

    /**
     * Get the internal attribute states of the object.
     */
    public Map<String, Integer> getAttrsStates();

    /**
     * Get the internal associations of the object.
     * @return A Map containing the internal associations.
     */
    public Map<String, AssociationList> getAssocs();

    /**
     * Get the internal populated associations of the object.
     * @return A Map containing the internal associations.
     */
    public Map<String, AssociationList> getPopulatedAssocs();
    
    /**
     * Get the internal associations with states of the object.
     * @return A Map containing the internal associations with states.
     */
    public Map<String, AssociationList> getAssocsWA();

    /** Method InitializeRequiredObjects
     * Initialize the required objects when an object
     * needs to re-set the required objects.
     */
    void initializeRequiredObjects();

    /** Method addMdObjectListener
     *  Add a listener to a metadata object to listen
     *  for events triggered from the metadata object.
     *  The main events are modifing an object.
     * @param  l is a MdObjectListener.
     */
    public void addMdObjectListener(MdObjectListener l);

    /** Method removeMdObjectListener
     *  Remove a listener from a metadata object.
     * @param  l is a MdObjectListener.
     */
    public void removeMdObjectListener(MdObjectListener l);

    /** Method fireMdObjectModified
         *  Notify the listeners of any events.
     * @param  e is a MdEvent
     */
    public void fireMdObjectModified(MdEvent e);

    /** Method getViewList
         *  Get the views of an object that have been opened
         *  such as in the tree and list of the client applet.
         * @return  a list of views.
     */
    public ArrayList getViewList();

    /** Method getAssociatedObjects
         *  This is a convenience method to get
         *  any number of associated objects from the
         *  requested association.
         * @param  associationName is the name of the association
         *         such as ASSOCIATION_DOMAIN_NAME
         * @return  an AssociationList  containing the requested objects
         *    or an empty list if none found.
     * @throws  MdException
     */
    public AssociationList getAssociatedObjects(String associationName)
    throws MdException;

    /** Method getAssociatedObjects
         *  This is a convenience method to get
         *  any number of associated objects from the
         *  requested association.
         * @param  associationName is the name of the association
         *         such as ASSOCIATION_DOMAIN_NAME
         * @param  objectName is the name of the object to search
         *         for such as SAS/SHARE.  The wildcards are
         *         % for asterisk and ~ for delimiters
         * @param  caseSensitive indicates that the search
         *         should be case-sensitive if set to true
         * @param  direction indicates the search direction
         *         of ALL_DIRECTION or SOME_DIRECTION
         * @param  metadataType is a Metadata class
         *         such as CMetadata or DomainValue
         * @return  an AssociationList  containing the requested objects
         *    or an empty list if none found.
     * @throws  MdException
     */
    public AssociationList getAssociatedObjects(
        String associationName,
        String objectName,
        boolean caseSensitive,
        String direction,
        CMetadata metadataType)
    throws MdException;

    /** Method getAssociatedObjects
         *  This is a convenience method to get
         *  any number of associated objects from the
         *  requested association.
         * @param  associationName is the name of the association
         *         such as ASSOCIATION_DOMAIN_NAME
     * @param  objectName is the name of the object to search
     *         for such as SAS/SHARE.  The wildcards are
     *         % for asterisk and ~ for delimiters
     * @return  an AssociationList  containing the requested objects
     *    or an empty list if none found.
     * @throws  MdException
     */
    public AssociationList getAssociatedObjects(
        String associationName,
        String objectName)
    throws MdException;

    /** Method delete
         * Deletes the current object and deletes the
         * instance of all of it's associations.  This is ONLY used when the
         * objects need to be totally removed from memory.  Ordinarily, if a
         * user desires to remove the object from the repository, the deleteMetadata
         *  API should be used.  This will mark the objects for deletion.  Then
         *  use the updateMetadata to send changes to the repository.
     * @return true if successful.
     */
    public boolean delete();

    /** Method dispose
     * dispose of all objects used by this object.
     */
    public void dispose();

    /** Method touch
     * Denotes that the user selected to update this object
     *  (this should be called by the MDFactory).
     */
    public void touch();


    /**
     * Method objectModified
     *
     * Indicates if the object had an update
     * @return boolean
     */
    public boolean objectModified();

    /** updateAssnsIds
     *  This sets the ids of the objects this config references.
     *  Called when an object's id is changed.
     * @param oldID
     * @param newID
     */
    public void updateAssnsIds(String oldID, String newID);

    /** getClientSideOnlyObject
     * Gets the client-side copy of the object, if created.
     * Only used when this is a server-side copy.
     * @return Object.  Usually a CMetadata but might be a List.
     */
    public Object getClientSideOnlyObject();

    /** setClientSideOnlyObject
     * Sets the client-side copy of the object, if created.
     * Only used when this is a server-side copy.
     * @param clientSideOnlyObject Usually a CMetadata but might be a List.
     */
    public void setClientSideOnlyObject(Object clientSideOnlyObject);

    /** Method isLocked
     * This will check the locked value of the object (by client).
     * @return true if this object was checked out, false otherwise.
     */
    public boolean isLocked();

    /**
     * This will check the checked out value of the object (by client).
     * @return true if this object was checked out, false otherwise.
     */
    public boolean isCheckedOut();

    /**
     * This will return the change management state of the object.
     * @return the change management state.
     */
    public int getChangeManagementState();

    /**
     * This will set the ID of the change management enabled target
     * repository.
     * @param targetRepositoryId the ID of the target repository for change management.
     */
    public void setChangeManagementTargetRepository(String targetRepositoryId);

    /** ChgMgtExternalIdentityImportType indicator value When there is no change management target repository.
     * @param chgMgtExternalIdentityImportType
     */
    public void setChgMgtExternalIdentityImportType(int chgMgtExternalIdentityImportType);

    /** ChgMgtExternalIdentityImportType indicator value When there is no change management target repository.
     *
     */
    public int getChgMgtExternalIdentityImportType();


}
