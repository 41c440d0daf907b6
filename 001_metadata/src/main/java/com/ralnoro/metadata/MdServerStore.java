package com.ralnoro.metadata;

import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * This class contains a list of objects retrieved by the client from
 * the server.  It's divided into two parts--detail metadata objects and
 * simple metadata object (e.g. list values).
 */
public class MdServerStore implements MdStore, MdStoreListener, MetadataObjects, MdObjectListener {
    /** The hashmap contains a list of simple metadata objects using
    * the reposID as the key and the object as the hashkey value.
    */
    protected static Map simpleObjectMap = null;

    /** All listeners to this store */
    protected EventListenerList MdStoreListenerList = new EventListenerList();
    /**
     * Listeners for single-object modification events. fireMdObjectModified reads only this list,
     * and it is nulled during disposeAllStoresAndExit.
     */
    protected EventListenerList MdObjectListenerList = new EventListenerList();
    /**
     * Listeners for ID changes. addMdStoreIDChangeListener also puts each one in
     * MdStoreListenerList, so it gets add, remove and modify events as well.
     */
    protected EventListenerList MdStoreIDChangeListenerList = new EventListenerList();

    /**
     * Static, yet it is overwritten by every constructor call. The most recently built store
     * becomes the instance returned by getInstance.
     */
    private static MdServerStore m_MdServerStoreInstance = null;
    protected MdFactory m_factory = null;

    /**
     * True if this object store uses the server for metadata information.  False otherwise
     */
    protected boolean goToServerForMetadata = true;

    /**
     * A synchronized list, but its iterators are not. Every loop over it in this class holds
     * synchronized(childStores), and new loops must do the same.
     */
    protected List childStores = Collections.synchronizedList(new ArrayList(5));

    /** Internal store holding the detail metadata objects of this store. */
    private InternalObjectStore _objectStore;

    /** Creates a new instance of the MdServerStore */
    public MdServerStore(MdFactory owningFactory) {
        // The String argument is always null here. It only picks the private constructor that does
        // the real setup.
        this(owningFactory, null);
    }

    /**
     * nullParameter is never read; it only separates this signature from the public one.
     */
    private MdServerStore(MdFactory owningFactory, String nullParameter) {
        // simpleObjectMap is static, so building any MdServerStore replaces the map that earlier
        // instances and getSimpleObjectMap callers shared.
        simpleObjectMap = new HashMap(10);
        // The wrapper makes single get and put calls thread-safe. Iterating it still needs
        // synchronized(simpleObjectMap), as disposeAllStoresAndExit does.
        simpleObjectMap = Collections.synchronizedMap(simpleObjectMap);
        // This must be set before InternalObjectStore is built, because that constructor receives
        // m_MdServerStoreInstance and calls back into it.
        m_MdServerStoreInstance = this;
        m_factory = owningFactory;
        // The detail objects live in this internal MdObjectStore. Its constructor immediately
        // unregisters itself from this store's child list and listener list.
        _objectStore = new InternalObjectStore(m_MdServerStoreInstance, m_factory);
    }

    /**
     * Returns an Singleton instance of this class.
     * @return an instance of MdServerStore.
     */
    static public MdServerStore getInstance() {
        // Same as getServerStoreInstance. It creates a store on first use or after
        // disposeAllStoresAndExit has cleared the singleton.
        return getServerStoreInstance();
    }

    /**
     * Returns an Singleton instance of this class.
     * @return an instance of MdServerStore.
     */
    static protected MdServerStore getServerStoreInstance() {
        // Lazy creation uses MdObjectFactory.getInstance() as the owning factory. If a store was
        // already built with another factory, that one is returned instead.
        if (m_MdServerStoreInstance == null) {
            m_MdServerStoreInstance = new MdServerStore(MdObjectFactory.getInstance(), null);
        }
        // This is the last instance constructed, which is not necessarily the one created by this
        // method.
        return m_MdServerStoreInstance;
    }


    /** Method getFactory
  *  Returns the factory associated with this store.
  * @return  factory associated with this store.
     */
    public MdFactory getFactory() {
        // This is null once disposeAllStoresAndExit has run.
        return m_factory;
    }

    /** Method setOwningStore
     * Not implemented. No owning store
     * @param parent
     */
    public void setOwningStore(MdStore parent) {
        // not implemented
    }

    /** Method getStoreType
     * Returns the type of store this is.
     * @return Store type.
     */
    public int getStoreType() {
        // The server store reports type 0. Code here treats only type 1 stores as MdObjectStore
        // and casts only those.
        return 0;
    }


    /**
     * Updates all metadata in the current selected repository and its parent
     * repositories.
     * @exception MdException for any I/O problems.
     */
    public void updatedMetadataAll() throws MdException {
        // This always throws. The server store never pushes all updates, and the internal store
        // uses the same message.
        throw new MdException(MdObjectFactory.getBundle().getString("MdServerStore.NoUpdatedMetadataAll.txt"));
    }

    /** Method getIsGoToServerForMetadata
     * See if we go to the server for retrieving metadata.
     * @return true if we do, false otherwise.
     */
    public boolean getIsGoToServerForMetadata() {
        return goToServerForMetadata;
    }

    /** Method setIsGotToServerForMetadata
     * Sets the flag indicating if this object store uses the server directly
     * for metadata information.
     * @param goToServer
     */
    public void setIsGotToServerForMetadata(boolean goToServer)  {
        // not implemented in the server store
    }

    /**
     * Sets the flag indicating if this object store uses the server directly
     * for metadata information.
     * @param goToServer
     */
    public void setGoToServerForMetadata(boolean goToServer)  {
        // not implemented in the server store
    }

    /**
     * Returns true if we go to the server directly for metadata information.
     * False otherwise.
     */
    public boolean isGoToServerForMetadata () {
        return goToServerForMetadata;
    }

    public boolean isDisposed() {
        // Both conditions must hold. disposeAllStoresAndExit disposes the internal store and nulls
        // m_factory, and this check is what stops a second run of it.
        return ((_objectStore.getDetailObjectMap() == null) && (m_factory == null));
    }

    /** Method getOwningStore
     * Not implemented. No Owning store
     * @return  null
     */
    public MdStore getOwningStore() {
        // The server store is the root, so it never has an owner.
        return null;
    }


    /** Method getDetailObjectMap
     * Get a hashmap of detail objects.
     * @return HashMap
     */
    public Map getDetailObjectMap() {
        // This is the internal store's live map, not a copy. Iterate it only while holding
        // synchronized on the map.
        return _objectStore.getDetailObjectMap();
    }

    /** Method getSimpleObjectMap
     * Get a hashmap of simple objects.
     * @return HashMap
     */
    public static Map getSimpleObjectMap() {
        // This is the shared static map replaced by each constructor. It may be null before any
        // store has been built.
        return simpleObjectMap;
    }

    /**
     * Delete the metadata object in the map
     * @param a CMetadata.
     * @return true if the delete was successful, false otherwise.
     */
    public boolean deleteObject(CMetadata inObject) {
        // not used
        return false;
    }

    /**
     * Deletes the metadata object in all stores--the parent's store and any
     * store that holds this object.
     *
     * Doesn't fire events because the user can't delete metadata objects from
     * the server side.  If the user wants to run a report using the public
     * repository, then they must open the repository.
     * @param strFQID FQID of object.
     */
    public void deleteObjectFromStores(String strFQID) {

        // Must remove all connections of this object to other objects.
        CMetadata object = _objectStore.getObjectFromMap(strFQID);
        // The object's own associations are emptied only when it is in this store. The child-store
        // sweep below runs either way.
        if (object != null) {
            // These are the populated association lists. The map is handed back to MapPool below,
            // so it must not be used after that.
            Map assns = object.getPopulatedAssocs();
            // The key set is only read, never changed during this loop, so a plain iterator is
            // enough.
            Iterator iter = assns.keySet().iterator();
            while (iter.hasNext()) {
                String assnName = (String)iter.next();
                // A null entry is skipped, so a name with no loaded list causes no failure.
                AssociationList assn = (AssociationList)assns.get(assnName);

                // Remove contents, just in case the association list is a
                // duplicate of another list.
                if (assn != null) {
                    // The list itself is emptied in place, not just dropped, so any other holder
                    // of the same list instance sees it empty as well.
                    assn.removeAllElements();
                }
            }

            // Clean up hashmap and return to pool
            MapPool.instance();
            // MapPool.instance() is called first so the pool exists before the map is returned to
            // it. The local reference is cleared right after.
            MapPool.returnMap(assns);
            assns = null;

            // remove the object from the store
            _objectStore.removeObjectFromMap(strFQID);

            // allow for gc...
            object = null;
        }

        // Make sure we delete this object from all the possible detail metadata
        // objects.
        synchronized(childStores) {
            // Each type 1 child removes its own copy, so no child keeps holding the object after
            // the server copy is gone.
            Iterator iter = childStores.iterator();
            while (iter.hasNext())  {
                MdStore child = (MdStore)iter.next();
                // Only type 1 stores are MdObjectStore and have deleteObjectFromStore. Other store
                // types are left alone.
                if (child.getStoreType() == 1) {
                    ((MdObjectStore)child).deleteObjectFromStore(strFQID);
                }
            }
        }
    }

    /** Method makeID
     *  Make an ID out of the object name
     * @param shortID
     */
    public String makeID(String shortID) {
        // This delegates to the factory's static ID builder, so server and other stores build IDs
        // the same way.
        return (MdObjectFactory.makeID(shortID));
    }

    /** Method restoreObject
     * Not implemented
     * @param objectID
     * @return  null
     */
    public CMetadata restoreObject(String objectID) {
        // Nothing can be restored from the server store; callers always get null.
        return null;
    }

    /** Method deleteComplexMetadataObject
     * Not implemented
     * @param oDelete
     */
    public void deleteComplexMetadataObject(CMetadata oDelete) {
        // not implemented
    }

    /**
     * The server store keeps no change states, so there is nothing to reset.
     */
    public void resetStates(List items) {
        // do nothing -- we don't care about this method.
    }

    /////////////////// DETAIL HASHMAP MAINTENANCE METHODS //////////////////////
    /**
     * Deletes the metadata object in the detail hashmap
     * @param strFQID FQID of object.
     */
    public void deleteDetailMetadataObject(String strFQID) {
        // Only objects held by this store are deleted. An unknown FQID is silently ignored, and
        // child stores are never touched.
        CMetadata delobject = _objectStore.getObjectFromMap(strFQID);
        if (delobject != null)  {
            // Notify the listeners that the object is being deleted.
            List items = new ArrayList(1);
            items.add(strFQID);
            // The event is fired before dispose so listeners still get the live object as the
            // event source.
            MdEvent removedEvent = new MdEvent(delobject, this);
            fireMdObjectsRemoved(removedEvent, items);
            // let go of the removed event
            removedEvent = null;
            // The list is cleared after firing, so a listener that kept a reference to items will
            // later see it empty.
            items.clear();
            items = null;

            // Now we can dispose of the item --really does not mean much because
            // we're going to remove it from the internal hash map next

            delobject.dispose();

            // Remove this entry from the hashmap
            _objectStore.addObjectToMap(strFQID, null);
            // The put of null just before this is overwritten by the remove. What decides the
            // final state is that the key is absent.
            _objectStore.removeObjectFromMap(strFQID);

            // Allow for gc
            delobject = null;

        }
    }

    /** Method dumpHashMap
     *  Debugging class
     *  Get contents of the hashmap and dump to the output file
     *  or window if the m_MdFactory debugging is on.
     */
    public void dumpDetailHashMap() {
        // This depends on m_factory, which is null after disposeAllStoresAndExit.
        if (m_factory.getDebug()) {
            Map objectMap = _objectStore.getDetailObjectMap();
            synchronized(objectMap) {
                // The values are copied into a Vector so the printing loop reads a fixed snapshot
                // while the map lock is held.
                Vector values = new Vector(objectMap.values());
                if (values.size() != 0) {
                    // A non-empty map is reported as bad news because at this point all detail
                    // objects are expected to be gone.
                    Util.printOutputln("DEBUG BAD NEWS:  Server Store map is not empty!");
                    for (int i = 0; i < values.size(); i++) {
                        Util.printOutputln("  Object type=" +
                            ((CMetadata)values.elementAt(i)).getCMetadataType() +
                            " id=" + ((CMetadata)values.elementAt(i)).getFQID());
                    }
                } else {
                    Util.printOutputln("DEBUG GOOD NEWS:  Server Store map is empty");
                }
            }
        }
    }

    /** dumpAllHashMaps
     *  Debugging method
     *  Get contents of all the hashmaps and dump to the output file
     *  or window if the m_MdFactory debugging is on.
     */
    synchronized public void dumpDetailAllHashMaps() {
        // This prints nothing unless factory debugging is on. The synchronized method keeps two
        // dumps from interleaving.
        if (m_factory.getDebug()) {
            dumpDetailHashMap();
            synchronized(childStores) {
                Iterator cIter = childStores.iterator();
                while (cIter.hasNext())  {
                    MdStore cStore = (MdStore)cIter.next();
                    // Only MdObjectStore children, type 1, have detail maps to dump.
                    if (cStore.getStoreType() == 1) {
                        ((MdObjectStore)cStore).dumpDetailHashMap();
                    }
                }
            }
        }
    }


    /**
     * Returns the metadata object in this store or in one of its children.
     * @param a string representing the FQID. This is the internal ID of the object.
     * @para hashonly true to only get info from hash, false if trying to get
     * object from repository.
     * @return a CMetadata, or null if unable to find any object.
     */
    public CMetadata getObject(String strFQID, boolean hashonly) {
        // The hashonly flag does not change the lookup. Both this map and the children are checked
        // in memory only.
        CMetadata meta = null;

        // First check this store
        meta = _objectStore.getObjectFromMap(strFQID);

        // The server store's own copy wins. Children are searched in list order, and the first
        // match is returned.
        if (meta == null)  {
            // Didn't find in this store, check if the child stores have it
            meta = getObjectInChildStore(strFQID);
        }
        return meta;
    }

    /**
     * Returns the metadata object in this store from the child store map.
     * Gets only from hashmaps in the store and its children.
     * @param a string representing the FQID. This is the internal ID of the object.
     * @return a CMetadata, or null if unable to find any object.
     */
    public CMetadata getObject(String strFQID) {
        // This is the map-only lookup. It has the same result as calling getObject with hashonly
        // set to true.
        return getObject(strFQID, true);
    }

    /**
     * Gets the object from the map in this store (not going to any children).
     * If not found, return null.
     * @param objectID The FQID of the object to get.
     * @return CMetadata.
     */
    protected CMetadata getObjectFromServerStoreOnly(String objectID) {
        // Handle all metadata objects here
        CMetadata meta = null;
        // Child stores are never searched here, unlike getObject.
        meta = _objectStore.getObjectFromMap(objectID);
        return meta;
    }

    /**
     * Returns whether the object is in this server that has children.
     * @param objectID internal ID (String).
     * @return boolean.
     */
    protected boolean isObjectInServerStore(String objectID) {
        // This is true only for this store's own map, never for children.
        CMetadata meta = null;
        // Handle all metadata objects here
        meta = _objectStore.getObjectFromMap(objectID);

        if (meta != null) {
            return true;
        } else {
            return false;
        }
    }
    ///////////////////// END OF HASHMAP MAINTENANCE METHODS ////////////////////


    /** Method changeHashKey
     *  change the hashkey for the object in the hashmap hashkey
     * @param strOldId
     * @param strNewId
     */
    synchronized public void changeHashKey(String strOldId, String strNewId) {
        // change key
        Object object = null;

        // Only the server map is re-keyed when the old ID is found there. Children below are told
        // about the change either way.
        object = _objectStore.getObjectFromMap(strOldId);

        List itemsOld = null;
        List itemsNew = null;

        // If the old ID is absent, no add or remove events fire and no ID-change event fires. Only
        // the child stores get the call.
        if (object != null) {
            // setup the event for removing the object from the map
            itemsOld = new ArrayList(1);
            itemsNew = new ArrayList(1);

            // The object leaves the map under the old key before listeners hear of the removal.
            // The add under the new key comes after.
            _objectStore.removeObjectFromMap(strOldId);

            itemsOld.add(strOldId);
            // Here the store is the event source, not the object, unlike
            // deleteDetailMetadataObject.
            MdEvent removedEvent = new MdEvent(this, this);
            fireMdObjectsRemoved(removedEvent, itemsOld);

            // let go of the removed event
            removedEvent = null;

            // setup the event for adding the new object to the map
            itemsNew.add(strNewId);
            // The object is re-keyed before the added event, so listeners can already look it up
            // by the new ID.
            _objectStore.addObjectToMap(strNewId, object);

            MdEvent addedEvent = new MdEvent(this, this);
            fireMdObjectsAdded(addedEvent, itemsNew);
            // let go of the added event
            addedEvent = null;

            // change FQID
            if ((((CMetadata)object).getFQID()).equalsIgnoreCase(strOldId)) {
                ((CMetadata)object).setFQID(strNewId);
            }

            // change AssnsDetailsList
            ((CMetadata)object).updateAssnsIds(strOldId, strNewId);
        }

        // See if any children have this.
        synchronized(childStores) {
            Iterator cIter = childStores.iterator();
            while (cIter.hasNext())  {
                MdStore cStore = (MdStore)cIter.next();
                // Every child gets this call whatever its type, so all stores rename the key in
                // the same pass.
                cStore.changeHashKey(strOldId, strNewId);
            }
        }

        // Everything is changed, so fire the event indicating changes.
        if (object != null && itemsOld != null) {
            // The ID-change event goes out only after every child has switched keys, so listeners
            // see a consistent state.
            MdEvent idEvent = new MdEvent(this, this);

            fireMdStoreIDChange(idEvent, itemsOld, itemsNew);

            // let go of the event
            idEvent = null;

            // The lists are cleared after the event, so listeners must copy idsOld or idsNew if
            // they need them later.
            itemsOld.clear();
            itemsOld = null;
            itemsNew.clear();
            itemsNew = null;

        }
    }

    /** Method createExternalIdentityObject
     * @param owningObject
     */
    public void createExternalIdentityObject(CMetadata owningObject) {
        // not implemented.  ExternalIdentity is only for changes to a repository.
        // The ServerStore is used to hold the results of the original repository.
    }

    /** Method flushUpdates
     *  After an update is successful, this store should notify its parent
     * so that the naming tree knows to update and the status shows in
     * restore-to-save window.
     * @param updatedItems
     */
    public void flushUpdates(List updatedItems) {
        // Need to pass up to my own store holder
        flushUpdates(this, updatedItems);
    }

    /**
     * After an update is successful, this routine is used to notify the
     * listeners and the factory of the updated objects so that the naming tree
     * knows to update and the status shows in restore-to-save window.
     * @param owningStore the store that called this method (for setting
     * the MdEvent owning store).
     * @param updatedItems a list of the updated metadata objects (CMetadata).
     */
    protected void flushUpdates(MdStore owningStore, List updatedItems) {
        // Update the newly added items
        CMetadata meta = null;
        // updatedItems must be non-null and hold only CMetadata, or the cast below fails.
        int nItems = updatedItems.size();
        // Each item's FQID serves both as the event ID and as the factory map key.
        String id;
        List idList = new ArrayList(nItems);

        // Need a list of the metadata types for the factory event.
        Map objectMap = new LinkedHashMap(nItems);

        for (int iItem = 0; iItem < nItems; iItem++) {
            meta = (CMetadata)updatedItems.get(iItem);

            id = meta.getFQID();
            idList.add(meta.getFQID());

            // Add the new metadata type
            objectMap.put(id, meta.getCMetadataType());
        }

        // notify the listeners...
        MdEvent modifiedEvent = new MdEvent(this, owningStore);

        // Store listeners are told first, with owningStore as the event's store. The factory is
        // told after.
        fireMdObjectsModified(modifiedEvent, idList);

        // let go of the event
        modifiedEvent = null;

        // Now notify the factory so other objects can pick up the event state
        MdFactoryEvent event = new MdFactoryEvent(m_factory, objectMap);
        // The factory event gets the ID-to-type map so factory-level listeners can handle each
        // type.
        MdObjectFactory.fireMdObjectsModified(event);

    }

    /** Method dispose.
     * Clean up all objects in all store holders.
     */
    public void dispose()  {
        Map objectMap = _objectStore.getDetailObjectMap();
        synchronized(objectMap) {
            // The keys are copied to an array because deleteDetailMetadataObject removes entries
            // while this loop runs. The re-entrant lock on the map allows that.
            Object[] objects = objectMap.keySet().toArray();
            for (int i = 0; objects != null && i < objects.length; i++)  {
                String id = (String)objects[i];
                // right now, before disposing, want to check if this metadata object
                // is being used by a child store. If it is, then need to make sure
                // not to delete the object, just leave it. Can't check this in
                // deleteDetailMetadataObject in order to keep everything in the
                // same state when using disposeAllStoresAndExit.
                if (! (isChildUsingObject(id))) {
                    // Objects still found in a type 1 child are left in this map; only unshared
                    // ones are deleted.
                    deleteDetailMetadataObject(id);
                }

            }
        }
    }

    /** disposeAllStoresAndExit
     * dispose of all store holders for the factory and exit.
     */
    public void disposeAllStoresAndExit()  {
        // Dispose of each store. The child stores have to be disposed first so they
        // don't interfere with this objectstore deletions.

        // If already disposed, then don't do anything else.
        if (isDisposed() == true) {
            // isDisposed guards this, so a second call prints a note and returns without touching
            // the nulled fields.
            Util.printOutputln("DEBUG NOTE: MdServerStore already disposed...");
            return;
        }

        // First, "dispose" of all the child stores.
        synchronized(childStores) {
            // The list is walked backwards by index, so a child that removes itself during dispose
            // does not shift entries that are still to be visited.
            for (int i = childStores.size(); i > 0; i--)  {
                MdStore cStore = (MdStore)childStores.get(i-1);
                if (cStore != null) {
                    // Null entries in the child list are skipped, not dereferenced.
                    cStore.dispose();
                }
            }
        }

        // After this, any add, remove or fire call on the store listeners fails. Together with the
        // null factory, that marks the store as finished.
        MdStoreListenerList = null;

        // Now dispose of this store.
        _objectStore.dispose();

        // With m_factory null and the internal map gone, isDisposed() returns true from here on.
        m_factory = null;

        MdObjectListenerList = null;
        MdStoreIDChangeListenerList = null;
        // delete the singleton
        m_MdServerStoreInstance = null;
        // The simple objects are disposed, but their entries stay in the shared map.
        synchronized(simpleObjectMap)  {
            Object[] simples = simpleObjectMap.keySet().toArray();
            for (int j = 0; j < simples.length; j++)  {
                // The key set is copied first, so dispose calls cannot disturb the iteration.
                CMetadata simpleObject = (CMetadata)simpleObjectMap.get(simples[j]);
                if (simpleObject != null) {
                    // now null out the associations....
                    simpleObject.dispose();
                }
                // allow for gc
                simpleObject = null;
            }
            simples = null;
        }

    }

    //////////////////////// CHILD STORE METHODS ////////////////////////////////

    /**
     * Remove a holder store from this class.
     * @param childStore
     */
    public void removeStore(MdStore childStore)  {
        // remove the store from childStores
        removeChildStore(childStore);
        // Only a type 1 child has a detail map to purge. Any other store type goes straight to the
        // final dispose.
        if (childStore.getStoreType() == 1) {
            Map objectMap = ((MdObjectStore)childStore).getDetailObjectMap();

            if (objectMap != null) {
                Object[] detailObjects =  objectMap.keySet().toArray();
                // IDs come from a copied key array because the child's map shrinks while the loop
                // runs.
                for (int i = 0; i < detailObjects.length; i++)  {
                    String id = (String)detailObjects[i];

                    // if this metadata object is being used by a chid store, then
                    // *don't* delete the object (just leave it).
                    if (! (isChildUsingObject(id))) {
                        // The server copy is kept if some other remaining child still holds the
                        // object.
                        deleteDetailMetadataObject(id);
                    }

                    // But since the user deleted this and its previous childstore,
                    // this item should be deleted from all stores, even if used by
                    // a child store.
                    ((MdObjectStore)childStore).deleteDetailMetadataObject(id);
                }
            }

            // no longer a reference to the store...
            childStore = null;
        } // else this should have been the naming store
        // stomp on the hashkeys...
        dispose();

    }

    /**
     * Determine whether a child store object is using the metadata object.
     * @param objectID String, ID of metadata object.
     * @return boolean
     */
    public boolean isChildUsingObject(String objectID) {

        // The lock is held across the whole scan, so the set of children cannot change mid-check.
        synchronized(childStores) {
            Iterator iter = childStores.iterator();
            while (iter.hasNext())  {
                MdStore child = (MdStore)iter.next();
                // get children of this store and see if need to delete from there
                if (child.getStoreType() == 1) {
                    // Only type 1 children are checked, and only their maps; nothing goes to the
                    // repository.
                    CMetadata metaObject = ((MdObjectStore)child).getObject(objectID, true);
                    if (metaObject != null) {
                        // then a child is using the object, so don't delete
                        return true;
                    }
                }
            }

            // was no using object, so okay to delete.
            return false;
        }
    }

    /**
     * Gets the metadata object from a child store. If not found, return null.
     * @param objectID The FQID of the object to get.
     * @return CMetadata.
     */
    public CMetadata getObjectInChildStore(String objectID) {

        // Children are searched in the order they were added, and the first match wins.
        synchronized(childStores) {
            Iterator iter = childStores.iterator();
            while (iter.hasNext())  {
                MdStore child = (MdStore)iter.next();

                // get children of this store and see if have object
                if (child.getStoreType() == 1) {
                    CMetadata metaObject = ((MdObjectStore)child).getObject(objectID, true);
                    if (metaObject != null) {
                        // Found the object, so return.
                        return metaObject;
                    }
                }
            }

            // was no object, so okay to return null
            return null;
        }
    }


    /** Method getChangedObjects
     *  get all objects that have been updated
     *  Only holder stores implement this.
     * @return  A list of the updated objects or an emty list if none.
     */
    public List getChangedObjects() {
        // A new empty list is returned each time, so changes made by callers are not kept.
        return new ArrayList();
    }


    /***************** The following handle any listening that needs ******************/
    /***************** to go on for events.     ***************************/
    // This class responds to listeners in its holder factory, but doesn't respond
    // to any event by any other object.
    public void MdObjectModified(MdEvent e) {
    }

    /**
     * The server store ignores these events. It sends them but does not react to any.
     */
    public void MdObjectsAdded(MdEvent e, List items) {
    }

    public void MdObjectsRemoved(MdEvent e, List items) {
    }

    public void MdObjectsModified(MdEvent e, List items) {
    }


    /**
     * Add a listener for a metadata object (for re-ID'ing).
     * @param  l is a MdObjectListener.
     */
    public void addMdObjectListener(MdObjectListener l) {
        // These listeners get fireMdObjectModified events only.
        MdObjectListenerList.add(MdObjectListener.class, l);
    }

    /** Method removeMdObjectListener
     *  Remove a listener from a metadata object.
     * @param  l is a MdObjectListener.
     */
    public void removeMdObjectListener(MdObjectListener l) {
        MdObjectListenerList.remove(MdObjectListener.class, l);
    }

    /** Method addMdStoreIDChangeListener
     *  Add a listener from a metadata store.
     * @param  l is a MdStoreIDChangeListener.
     */
    public void addMdStoreIDChangeListener(MdStoreIDChangeListener l) {
        // This adds the listener to both lists, so it must be removed through
        // removeMdStoreIDChangeListener to drop both entries.
        MdStoreIDChangeListenerList.add(MdStoreIDChangeListener.class, l);
        MdStoreListenerList.add(MdStoreListener.class, l);
    }

    /** Method removeMdStoreIDChangeListener
     *  Remove a listener from a metadata store.
     * @param  l is a MdStoreIDChangeListener.
     */
    public void removeMdStoreIDChangeListener(MdStoreIDChangeListener l) {
        MdStoreIDChangeListenerList.remove(MdStoreIDChangeListener.class, l);
        // This removes from both lists, matching the add.
        MdStoreListenerList.remove(MdStoreListener.class, l);
    }


    /** Method addMdStoreListener
     *  Add a listener from a metadata store.
     * @param  l is a MdStoreListener.
     */
    public void addMdStoreListener(MdStoreListener l) {
        // Store listeners receive the add, remove and modify events that carry item lists.
        MdStoreListenerList.add(MdStoreListener.class, l);
    }

    /** Method removeMdStoreListener
     *  Remove a listener from a metadata store.
     * @param  l is a MdStoreListener.
     */
    public void removeMdStoreListener(MdStoreListener l) {
        // Removing a listener that was never added does nothing.
        MdStoreListenerList.remove(MdStoreListener.class, l);
    }

    /** Method fireMdObjectModified
     *  Notify the listeners of a metatadata object.
     * @param  e is a MdEvent
     */
    synchronized public void fireMdObjectModified(MdEvent e) {
        Object[] listeners = MdObjectListenerList.getListenerList();
        // EventListenerList keeps class and listener pairs in one array. Stepping by two from
        // length-2 visits each pair, last added first.
        for (int i = listeners.length-2; i >= 0; i-=2)  {
            if (listeners[i]==MdObjectListener.class) {
                ((MdObjectListener)listeners[i+1]).MdObjectModified(e);
            }
        }
    }

    /** Method fireMdObjectsModified
     *  Notify the listeners of any metatadata changes to objects.
     * @param  e is a MdEvent
     * @param  items are the list of items to be modified
     */
    synchronized public void fireMdObjectsModified(MdEvent e, List items) {
        // Same pair walk as above, but over the store listener list.
        Object[] listeners = MdStoreListenerList.getListenerList();
        for (int i = listeners.length-2; i >= 0; i-=2)  {
            if (listeners[i]==MdStoreListener.class) {
                ((MdStoreListener)listeners[i+1]).MdObjectsModified(e, items);
            }
        }
    }

    /** Method fireMdStoreIDChange
     *  Notify the listeners of any metatadata changes to objects.
     * @param  e is a MdEvent
     * @param  idsOld are the object IDs to be removed.
     * @param  idsNew are the object IDs to be added.
     */
    synchronized public void fireMdStoreIDChange(MdEvent e, List idsOld, List idsNew) {
        // Only MdStoreIDChangeListener entries are called. The same objects also sit in
        // MdStoreListenerList for other events.
        Object[] listeners = MdStoreIDChangeListenerList.getListenerList();
        for (int i = listeners.length-2; i >= 0; i-=2)  {
            if (listeners[i]==MdStoreIDChangeListener.class) {
                ((MdStoreIDChangeListener)listeners[i+1]).MdStoreIDChange(e, idsOld, idsNew);
            }
        }
    }

    /** Method fireMdObjectsAdded
     *  Notify the listeners of any metatadata events.
     * @param  e is a MdEvent
     * @param  ids are the list of items to be added
     */
    synchronized public void fireMdObjectsAdded(MdEvent e, List ids) {
        // The added event goes to every store listener, last registered first.
        Object[] listeners = MdStoreListenerList.getListenerList();
        for (int i = listeners.length-2; i >= 0; i-=2)  {
            if (listeners[i]==MdStoreListener.class) {
                ((MdStoreListener)listeners[i+1]).MdObjectsAdded(e, ids);
            }
        }
    }

    /** Method fireMdObjectsRemoved
     *  Notify the listeners of any metatadata events.
     * @param  e is a MdEvent
     * @param  ids are the list of items to be removed
     */
    synchronized public void fireMdObjectsRemoved(MdEvent e, List ids) {
        // Listeners are called while this store's monitor is held, so they must not block on
        // another thread that needs it.
        Object[] listeners = MdStoreListenerList.getListenerList();
        for (int i = listeners.length-2; i >= 0; i-=2)  {
            if (listeners[i]==MdStoreListener.class) {
                ((MdStoreListener)listeners[i+1]).MdObjectsRemoved(e, ids);
            }
        }
    }


    ////////////////////////// UNUSED METHODS ////////////////////////////

    /** Method addVetoableChangeListener
     * Unused
     * @param l
     */
    public void addVetoableChangeListener(VetoableChangeListener l) {
    }

    /** Method removeVetoableChangeListener
     * Unused
     * @param l
     */
    public void removeVetoableChangeListener(VetoableChangeListener l) {
    }

    /** Method updateChangeListObjectIDs
     * This is used to change the id of an object that is about to be added to
     * the m_updatedItemsMap either for deletion or properties change.
     * @param OldReposID The old repository ID.
     * @param NewReposID The new repository ID.
     */
    public void updateChangeListObjectIDs(String OldReposID, String NewReposID) {
        // used in local store holders only.
    }

   /** Method updateChangeListObjectIDs
     * This is used to change the id of an object that is about to be added to
     * the m_updatedItemsMap either for deletion or properties change.
     * @param OldReposID The old repository ID.
     * @param NewReposID The new repository ID.
     * @param targetReposID ID of change management target change list
     */
    public void updateChangeListObjectIDs(String OldReposID, String NewReposID, String targetReposID) {
        // used in local store holders only.
    }

    /**
     * This is to clear all objects from the store, as when we delete a repository..
     */
    public void clearObjectsFromStore() {
        // clear all objects from the hashmap
        List objects = new ArrayList();

        // IDs are collected under the map lock first. Deletions run afterwards, each of which
        // changes the map.
        Map objectMap = _objectStore.getDetailObjectMap();
        synchronized(objectMap)  {
            Iterator keyI = objectMap.keySet().iterator();
            // collect the object ids
            while (keyI.hasNext()) {
                // Keys are copied into a separate list because deleteDetailMetadataObject removes
                // entries from this map.
                objects.add(keyI.next());
            }
        }

        // now start deleting the objects
        Iterator delIt = objects.iterator();
        while (delIt.hasNext()) {
            String id = (String)delIt.next();
            // A null key is skipped. Unlike dispose, objects used by children are deleted here
            // too.
            if (id != null) {
                deleteDetailMetadataObject(id);
            }
        }

    }

    /**
     * Returns an empty list; the server store keeps no list of created items.
     */
    public List getCreatedItemsList() {
        // A new empty list is returned each time, since the server store tracks no created items.
        return new ArrayList();
    }

    /**
     * Passes the created items on to all child stores.  This is only used for
     * notifying the external metadata objects of a currently opened metadata store.
     */
    public void updateCreatedItemsList(List items) {
        // There's no current object store, so now get all the children
        // and store the items there
        synchronized(childStores) {
            Iterator cIter = childStores.iterator();
            while (cIter.hasNext())  {
                MdStore cStore = (MdStore)cIter.next();
                // All children get the items whatever their type, and the list is passed on
                // unchanged.
                cStore.updateCreatedItemsList(items);
            }
        }
    }

    /////// logic for handling the child stores.

    /**
     * This adds the given store as a child of this metadata store.
     * @param inStore The store that is going to be this store's child.
     */
    public void addChildStore(MdStore inStore) {
        // The contains check keeps each child at most once, so loops never visit the same store
        // twice.
        if (childStores.contains(inStore) == false) {
            childStores.add(inStore);
        } // else do nothing
    }

    /**
     * This removes the given store as a child of this metadata store.
     * @param inStore The store that is going to be removed as this store's child.
     */
    public void removeChildStore(MdStore inStore) {
        // Removing an absent store does nothing.
        if (childStores.contains(inStore) == true) {
            childStores.remove(inStore);
        } // else do nothing
    }


    // private store subclass -- used for _objectStore
    // subclass to access protected methods.
    private class InternalObjectStore extends MdObjectStore {
        /**
         * This subclass exists so the server store can reach MdObjectStore's protected ObjectMap.
         */
        public InternalObjectStore(MdServerStore serverStore, MdFactory factory) {
            // Names don't matter because the associated methods aren't called when
            // this object is being used.
            super(serverStore, factory, "ServerStore");

            // remove this object from the store.
            serverStore.removeChildStore(this);
            // The superclass constructor was given serverStore. Any registration it made as a
            // child or listener is undone here, so the server store never searches or notifies its
            // own internal store.
            serverStore.removeMdStoreListener((MdStoreListener)this);
        }

        public CMetadata getObjectFromMap(String objectID) {
            // This returns null both for an absent ID and for an ID mapped to null.
            return (CMetadata)ObjectMap.get(objectID);
        }

        public void addObjectToMap(String id, Object meta) {
            // A null value is accepted; deleteDetailMetadataObject relies on that before it
            // removes the key.
            ObjectMap.put(id, meta);
        }

        public void removeObjectFromMap(String id) {
            // Removing a missing ID does nothing.
            ObjectMap.remove(id);
        }

        /**
         * Children belong only to the outer store's childStores list, so adding one here always
         * throws.
         */
        public void addChildStore(MdStore inStore) {
            // Should never be called because the add should always be done in
            // the ServerStore's childStores list and not this objectstore's one.
            throw new java.lang.UnsupportedOperationException("Cannot create child stores");
        }

        /**
         * This matches the outer store: pushing all updates is never supported and always throws.
         */
        public void updatedMetadataAll() throws MdException  {
            throw new MdException(MdObjectFactory.getBundle().getString("MdServerStore.NoUpdatedMetadataAll.txt"));
        }

    }

    ///// End of internal class /////

}
