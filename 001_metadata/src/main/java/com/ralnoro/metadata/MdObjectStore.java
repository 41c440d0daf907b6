/*
 * Keeps the objects of one working set in an insertion-ordered map keyed by id, beside a change
 * list of objects to write, the ids of new objects not yet on the server and the ids of removed
 * objects to delete there. A store registers as child and listener of its owning store, so the
 * owner's events pass down through concerns() and changeHashKey repeats through child stores.
 * updatedMetadataAll splits the queued objects into new and existing ones, adds, updates and
 * deletes on the server, re-keys new objects to their server ids, resets states and reports the
 * changed ids.
 */
package com.ralnoro.metadata;

import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * A working set of metadata objects (the detail objects) keyed by id. Objects changed through their
 * setters or association lists are queued in the change list; removed objects are remembered;
 * updatedMetadataAll sends all of it to the server (new objects first, whose "$" ids are then
 * re-keyed to the ids the server gave), resets the objects' states and tells the listeners.
 */
public class MdObjectStore implements MdStore, MdStoreListener, MdObjectListener {
    /**
     * Synchronized and insertion-ordered; dispose sets it to null, which getObject and dispose
     * test for.
     */
    protected Map ObjectMap = Collections.synchronizedMap(new LinkedHashMap());
    /**
     * Objects in order of their first change; addElementToChangeList keeps each at most once.
     */
    protected Vector changeList = new Vector();
    /**
     * Ids, not objects, of new objects: added by addObject, renamed by changeHashKey, dropped once
     * written or removed.
     */
    protected List createdItems = new ArrayList();
    /**
     * Ids of removed objects the server knows; sent as deletes and cleared by the next
     * updatedMetadataAll.
     */
    protected List deletedIds = new ArrayList();
    protected List childStores = Collections.synchronizedList(new ArrayList());
    protected MdStore owningStore;
    protected MdFactory m_factory;
    protected String storeName;
    protected boolean goToServerForMetadata = true;
    protected EventListenerList MdStoreListenerList = new EventListenerList();

    public MdObjectStore(MdStore owningStore, MdFactory factory, String name) {
        this.owningStore = owningStore;
        this.m_factory = factory;
        this.storeName = name;
        // As a child it receives changeHashKey from the owner; as a listener it gets the owner's
        // events, filtered by concerns().
        if (owningStore != null) {
            owningStore.addChildStore(this);
            owningStore.addMdStoreListener(this);
        }
    }

    public MdFactory getFactory() {
        return m_factory;
    }

    public int getStoreType() {
        return 1;
    }

    public MdStore getOwningStore() {
        return owningStore;
    }

    public void setOwningStore(MdStore parent) {
        owningStore = parent;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isGoToServerForMetadata() {
        return goToServerForMetadata;
    }

    public void setGoToServerForMetadata(boolean goToServer) {
        goToServerForMetadata = goToServer;
    }

    public Map getDetailObjectMap() {
        return ObjectMap;
    }

    /** Puts an object into this store (it becomes the object's owning store). */
    public void addObject(CMetadata object) {
        // An entry already under this id is replaced; the contains check keeps createdItems free
        // of duplicates when the same object is added again.
        ObjectMap.put(object.getFQID(), object);
        object.setObjectStore(this);
        if (object.isNewObject() && !createdItems.contains(object.getFQID())) {
            createdItems.add(object.getFQID());
        }
        fireMdObjectsAdded(new MdEvent(object, this), Collections.singletonList(object.getFQID()));
    }

    public CMetadata getObject(String id) {
        return getObject(id, true);
    }

    public CMetadata getObject(String id, boolean hashonly) {
        // hashonly is not used; a null id or a disposed store gives null rather than an exception.
        return ObjectMap == null || id == null ? null : (CMetadata) ObjectMap.get(id);
    }

    public String makeID(String shortID) {
        // The counter is shared by all stores, so temporary ids never repeat within the process:
        // with the counter at 11, short id "R1" gives "R1.$12".
        return MdObjectFactory.makeID(shortID);
    }

    // ----------------------------------------------------------------- change list

    public void addElementToChangeList(CMetadata object) {
        if (!changeList.contains(object)) {
            changeList.add(object);
        }
    }

    public void removeElementFromChangeList(CMetadata object) {
        changeList.remove(object);
    }

    public void clearChangeList() {
        changeList.clear();
    }

    public Vector getChangeList() {
        return changeList;
    }

    public List getChangedObjects() {
        // A copy, so the caller can iterate while the change list changes.
        return new ArrayList(changeList);
    }

    public List getCreatedItemsList() {
        return createdItems;
    }

    /** The given ids have been written to the server: they are no longer waiting to be created. */
    public void updateCreatedItemsList(List items) {
        createdItems.removeAll(items);
    }

    /**
     * Sends the changes of this store to the server: new objects are added, changed ones updated
     * and removed ones deleted. New objects are then re-keyed to their server ids.
     */
    public void updatedMetadataAll() throws MdException {
        // A snapshot: objects queued while the server calls run are not sent now and stay queued,
        // because only this snapshot is removed afterwards.
        List<CMetadata> changed = new ArrayList<CMetadata>(changeList);
        List<CMetadata> added = new ArrayList<CMetadata>();
        List<CMetadata> updated = new ArrayList<CMetadata>();
        for (CMetadata object : changed) {
            (object.isNewObject() ? added : updated).add(object);
        }
        MdOMIUtil util = m_factory.getOMIUtil();
        if (!added.isEmpty()) {
            // Maps temporary id to server id, holding entries only for objects whose ids came back
            // in the server's IdMap.
            Map<String, String> ids = util.addMetadata(added);
            for (Map.Entry<String, String> e : ids.entrySet()) {
                // Each re-key renames the object, the ids held by this store's objects and child
                // stores, and the entry in createdItems.
                changeHashKey(e.getKey(), e.getValue());
            }
            // changeHashKey has already renamed createdItems to the server ids, so the server ids
            // are what must be removed: "R1.$12" became the server id there and that id is dropped
            // now.
            updateCreatedItemsList(new ArrayList(ids.values()));
        }
        if (!updated.isEmpty()) {
            util.updateMetadata(updated);
        }
        if (!deletedIds.isEmpty()) {
            // Every id gets an empty type, which deleteMetadataObjects turns into "Root" in the
            // request.
            Map<String, String> toDelete = new LinkedHashMap<String, String>();
            for (Object id : deletedIds) {
                toDelete.put((String) id, "");
            }
            util.deleteMetadataObjects(toDelete);
            // Cleared only after the delete call returns; an exception from this or an earlier
            // call leaves the ids for the next run.
            deletedIds.clear();
        }
        for (CMetadata object : changed) {
            // States are reset only once every server call has succeeded.
            object.resetStates();
        }
        changeList.removeAll(changed);
        // With a server store as owner, that store reports the flush; otherwise this store fires
        // the modified event itself, with itself as source.
        if (owningStore instanceof MdServerStore) {
            ((MdServerStore) owningStore).flushUpdates(this, changed);
        } else {
            flushUpdates(changed);
        }
    }

    public void flushUpdates(List updatedItems) {
        List ids = new ArrayList();
        for (Object o : updatedItems) {
            ids.add(((CMetadata) o).getFQID());
        }
        fireMdObjectsModified(new MdEvent(this, this), ids);
    }

    // ----------------------------------------------------------------- ids and removal

    public void changeHashKey(String oldId, String newId) {
        // Removing and putting again moves the object to the end of the insertion order.
        CMetadata object = (CMetadata) ObjectMap.remove(oldId);
        if (object != null) {
            ObjectMap.put(newId, object);
            // The object is renamed only when its own id matches the old key, ignoring case; a key
            // that differs leaves the object's id alone.
            if (object.getFQID().equalsIgnoreCase(oldId)) {
                object.setFQID(newId);
            }
        }
        // Walks a copy of the values, so the map may change during the walk.
        for (Object o : ObjectMap.values().toArray()) {
            ((CMetadata) o).updateAssnsIds(oldId, newId);
        }
        // Replaces every occurrence of the old id.
        Collections.replaceAll(createdItems, oldId, newId);
        // Iterating a synchronized list needs a lock on the list itself.
        synchronized (childStores) {
            for (Object child : childStores) {
                ((MdStore) child).changeHashKey(oldId, newId);
            }
        }
        // Events are fired only when this store held the object: listeners see the old id removed,
        // the new id added, then the id change.
        if (object != null) {
            List olds = Collections.singletonList(oldId);
            List news = Collections.singletonList(newId);
            fireMdObjectsRemoved(new MdEvent(object, this), olds);
            fireMdObjectsAdded(new MdEvent(object, this), news);
            fireMdStoreIDChange(new MdEvent(object, this), olds, news);
        }
    }

    /**
     * Removes an object from this store and from every association list of the store's objects; an
     * object the server knows is deleted there with the next updatedMetadataAll.
     * @param removedIds if not null, receives the id removed
     */
    public void removeObjectFromStore(CMetadata object, List removedIds) throws MdException {
        String id = object.getFQID();
        // Identity test: an absent id, or another object under the same id, throws.
        if (ObjectMap.get(id) != object) {
            throw new MdException("The object " + id + " is not in the store " + storeName);
        }
        // A new object was never on the server, so it gets no delete and only leaves createdItems.
        if (!object.isNewObject()) {
            deletedIds.add(id);
        }
        createdItems.remove(id);
        if (removedIds != null) {
            removedIds.add(id);
        }
        deleteObjectFromStore(id);
    }

    /** Drops an object (already deleted on the server, or never written) from this store. */
    public void deleteObjectFromStore(String id) {
        // Returns quietly for an unknown id or a disposed store, since getObject gives null for
        // both.
        CMetadata object = getObject(id);
        if (object == null) {
            return;
        }
        ObjectMap.remove(id);
        changeList.remove(object);
        // Removal with update false records no change, touches no opposite side and queues no
        // object in the change list.
        for (Object o : ObjectMap.values().toArray()) {
            Map<String, AssociationList> assocs = ((CMetadata) o).getPopulatedAssocs();
            for (AssociationList list : assocs.values()) {
                list.removeElement(object, false);
            }
            // The map goes back to MapPool, which clears it for reuse, so it must not be kept past
            // this loop.
            MapPool.returnMap(assocs);
        }
        fireMdObjectsRemoved(new MdEvent(object, this), Collections.singletonList(id));
    }

    /**
     * Unlike deleteObjectFromStore, other objects' association lists are left alone and the object
     * is disposed after listeners are told.
     */
    public void deleteDetailMetadataObject(String id) {
        CMetadata object = getObject(id);
        if (object != null) {
            ObjectMap.remove(id);
            changeList.remove(object);
            fireMdObjectsRemoved(new MdEvent(object, this), Collections.singletonList(id));
            object.dispose();
        }
    }

    public void dumpDetailHashMap() {
        // Prints only when the factory is in debug mode.
        if (m_factory != null && m_factory.getDebug()) {
            Util.printOutputln("DEBUG: store " + storeName + " holds " + ObjectMap.keySet());
        }
    }

    public void addChildStore(MdStore store) {
        if (!childStores.contains(store)) {
            childStores.add(store);
        }
    }

    public void removeChildStore(MdStore store) {
        childStores.remove(store);
    }

    /** Disposes of the objects of this store and leaves the owning store. */
    public void dispose() {
        // A null map marks the store as disposed, so a second call does nothing.
        if (ObjectMap == null) {
            return;
        }
        // a store that left its server store already (the server store's own one) is not taken out again
        if (owningStore != null && (!(owningStore instanceof MdServerStore)
                || ((MdServerStore) owningStore).childStores.contains(this))) {
            // Leaves the owner's child list and its listener list together.
            owningStore.removeChildStore(this);
            owningStore.removeMdStoreListener(this);
        }
        for (Object o : ObjectMap.values().toArray()) {
            ((CMetadata) o).dispose();
        }
        // Nulling rather than clearing is what marks the store as disposed.
        ObjectMap = null;
        changeList.clear();
    }

    // ----------------------------------------------------------------- events

    public void MdObjectModified(MdEvent e) {
        // The source must be a CMetadata; any other source throws ClassCastException.
        fireMdObjectsModified(e, Collections.singletonList(((CMetadata) e.getSource()).getFQID()));
    }

    /** Events of the owning store are passed on when they concern this store or its objects. */
    private boolean concerns(MdEvent e, List items) {
        // Events about this store always pass; others pass when any id is held here, with the
        // whole list: owner ids ["a", "b"] with only "b" held here pass on both.
        if (e.getStore() == this) {
            return true;
        }
        for (Object id : items) {
            if (getObject((String) id) != null) {
                return true;
            }
        }
        return false;
    }

    public void MdObjectsAdded(MdEvent e, List items) {
        if (concerns(e, items)) {
            fireMdObjectsAdded(e, items);
        }
    }

    public void MdObjectsRemoved(MdEvent e, List items) {
        if (concerns(e, items)) {
            fireMdObjectsRemoved(e, items);
        }
    }

    public void MdObjectsModified(MdEvent e, List items) {
        if (concerns(e, items)) {
            fireMdObjectsModified(e, items);
        }
    }

    public void addMdStoreListener(MdStoreListener l) {
        MdStoreListenerList.add(MdStoreListener.class, l);
    }

    public void removeMdStoreListener(MdStoreListener l) {
        MdStoreListenerList.remove(MdStoreListener.class, l);
    }

    public void addMdStoreIDChangeListener(MdStoreIDChangeListener l) {
        MdStoreListenerList.add(MdStoreIDChangeListener.class, l);
        // EventListenerList.add demands the listener be of the given class, so an id-change
        // listener is also a store listener and gets the added, removed and modified events too.
        MdStoreListenerList.add(MdStoreListener.class, l);
    }

    public void removeMdStoreIDChangeListener(MdStoreIDChangeListener l) {
        MdStoreListenerList.remove(MdStoreIDChangeListener.class, l);
        MdStoreListenerList.remove(MdStoreListener.class, l);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
    }

    private <T> List<T> listeners(Class<T> type) {
        List<T> result = new ArrayList<T>();
        Object[] list = MdStoreListenerList.getListenerList();
        // The array holds class and listener pairs; walking from the end calls the most recently
        // added listeners first.
        for (int i = list.length - 2; i >= 0; i -= 2) {
            // Matches the class by identity, so a listener is found under each class it was
            // registered with.
            if (list[i] == type) {
                result.add(type.cast(list[i + 1]));
            }
        }
        return result;
    }

    public void fireMdObjectsAdded(MdEvent e, List ids) {
        for (MdStoreListener l : listeners(MdStoreListener.class)) {
            l.MdObjectsAdded(e, ids);
        }
    }

    public void fireMdObjectsRemoved(MdEvent e, List ids) {
        for (MdStoreListener l : listeners(MdStoreListener.class)) {
            l.MdObjectsRemoved(e, ids);
        }
    }

    public void fireMdObjectsModified(MdEvent e, List ids) {
        for (MdStoreListener l : listeners(MdStoreListener.class)) {
            l.MdObjectsModified(e, ids);
        }
    }

    public void fireMdStoreIDChange(MdEvent e, List oldIds, List newIds) {
        // Only listeners registered through addMdStoreIDChangeListener are called here.
        for (MdStoreIDChangeListener l : listeners(MdStoreIDChangeListener.class)) {
            l.MdStoreIDChange(e, oldIds, newIds);
        }
    }
}
