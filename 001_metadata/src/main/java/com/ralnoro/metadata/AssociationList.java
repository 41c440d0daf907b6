package com.ralnoro.metadata;

import java.util.Collection;
import java.util.Map;
import java.util.Vector;

/**
 * The objects associated with a parent object under one association. The association type names
 * both ends, "PredName-OtherName", the same for the lists at either end; changes made through
 * add/remove (with update) mark the list changed, queue the parent in its store's change list and
 * keep the opposite side in step where that side is loaded.
 * State: 0 never loaded, 1 in step with the server, 2 changed locally; bit 32 asks the parent's getter
 * to fetch the list again from the server and merge it.
 */
public class AssociationList extends Vector {
    /**
     * Set by changed() on any recorded add or remove; it replaces state 1 while keeping bit 32.
     */
    public static final int STATE_CHANGED = 2;
    /**
     * A flag bit, independent of the 0/1/2 value held in the low bits.
     */
    public static final int STATE_GO_TO_SERVER = 32;

    private String associationName;
    private String associationType;
    private boolean isPredAssoc;
    private String properties;
    private CMetadata parent;
    private int state = 0;
    /** Ids of objects removed locally since the last sync. */
    private Vector<String> deletedItems;
    /** Ids of objects added locally since the last sync. */
    private Vector<String> addedItems;

    public AssociationList() {
    }

    public AssociationList(String associationName) {
        this.associationName = associationName;
    }

    public AssociationList(String associationType, String associationName, boolean isPredAssoc,
            String properties, CMetadata parent) {
        this.associationType = associationType;
        this.associationName = associationName;
        this.isPredAssoc = isPredAssoc;
        this.properties = properties;
        this.parent = parent;
    }

    public String getAssociationName() {
        return associationName;
    }

    public void setAssociationName(String name) {
        associationName = name;
    }

    public String getAssociationType() {
        return associationType;
    }

    public void setAssociationType(String type) {
        associationType = type;
    }

    /** The name of the association as seen from the associated objects, or null when unknown. */
    public String getOppositeName() {
        // For type "Tables-Columns", a list named "Tables" gives "Columns" and one named "Columns"
        // gives "Tables"; any other name gives the first part. A type without a dash gives null.
        int dash = associationType == null ? -1 : associationType.indexOf('-');
        if (dash < 0)
            return null;
        String first = associationType.substring(0, dash);
        return first.equals(associationName) ? associationType.substring(dash + 1) : first;
    }

    public boolean isPredAssoc() {
        return isPredAssoc;
    }

    public void setIsPredAssoc(boolean pred) {
        isPredAssoc = pred;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public CMetadata getParent() {
        return parent;
    }

    public void setParent(CMetadata parent) {
        this.parent = parent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Clears the given state bits. */
    public void resetState(int bits) {
        state &= ~bits;
    }

    /** Sets the state and, if asked, forgets the local additions and removals (after a sync). */
    public void resetState(int newState, boolean clearChanges) {
        state = newState;
        if (clearChanges) {
            deletedItems = null;
            addedItems = null;
        }
    }

    public boolean isGoToServerForAssoc() {
        return (state & STATE_GO_TO_SERVER) != 0;
    }

    public void setGoToServerForAssoc(boolean goToServer) {
        // Only bit 32 changes; the 0/1/2 part is kept.
        state = goToServer ? state | STATE_GO_TO_SERVER : state & ~STATE_GO_TO_SERVER;
    }

    public Vector<String> getDeletedItems() {
        return deletedItems;
    }

    public Vector<String> getAddedItems() {
        return addedItems;
    }

    @Override
    public synchronized boolean add(Object object) {
        return add(object, true);
    }

    @Override
    public synchronized void addElement(Object object) {
        add(object, true);
    }

    @Override
    public synchronized boolean addAll(Collection objects) {
        // Each object goes through add(object, true), so every one is recorded and mirrored on its
        // opposite side.
        for (Object o : objects) {
            add(o, true);
        }
        // True whenever the collection was not empty, since add never refuses an object.
        return !objects.isEmpty();
    }

    /** Adds an object; with update the change is recorded and the opposite side kept in step. */
    public synchronized boolean add(Object object, boolean update) {
        super.addElement(object);
        if (update) {
            changed(object, true);
        }
        return true;
    }

    /**
     * Sets an element in place, recording no change. Setting the slot just past the end places the
     * object there: a single-object setter empties its list before it sets slot 0.
     */
    @Override
    public synchronized Object set(int index, Object object) {
        // Only the index equal to the size appends; indexes past that still throw from Vector.
        if (index == size()) {
            add(object, false);
            return null;
        }
        return super.set(index, object);
    }

    public synchronized void insertElementAt(Object object, int index, boolean update) {
        super.insertElementAt(object, index);
        if (update) {
            changed(object, true);
        }
    }

    @Override
    public boolean remove(Object object) {
        return removeElement(object, true);
    }

    @Override
    public synchronized boolean removeElement(Object object) {
        return removeElement(object, true);
    }

    @Override
    public synchronized Object remove(int index) {
        // The object at the index is looked up and then removed by value, through the recording
        // path.
        Object object = get(index);
        removeElement(object, true);
        return object;
    }

    /** Removes an object; with update the change is recorded and the opposite side kept in step. */
    public synchronized boolean removeElement(Object object, boolean update) {
        boolean removed = super.removeElement(object);
        if (removed && update) {
            changed(object, false);
        }
        return removed;
    }

    private void changed(Object object, boolean added) {
        // Bit 32 survives and the value becomes 2, e.g. 33 gives 34 and 1 gives 2.
        state = (state & STATE_GO_TO_SERVER) | STATE_CHANGED;
        if (object instanceof CMetadata) {
            CMetadata meta = (CMetadata) object;
            String id = meta.getFQID();
            // Adding an id that is pending removal, or removing one pending addition, cancels the
            // earlier entry instead of recording both.
            Vector<String> undo = added ? deletedItems : addedItems;
            if (undo != null && undo.remove(id)) {
                // an earlier opposite change is cancelled
            } else if (added) {
                (addedItems == null ? addedItems = new Vector<String>() : addedItems).add(id);
            } else {
                (deletedItems == null ? deletedItems = new Vector<String>() : deletedItems).add(id);
            }
            if (parent != null) {
                AssociationList opposite = oppositeList(meta);
                // The opposite list is changed with update false, so it records nothing and does
                // not call back into this list.
                if (opposite != null && added && !opposite.contains(parent)) {
                    opposite.add(parent, false);
                } else if (opposite != null && !added) {
                    opposite.removeElement(parent, false);
                }
            }
        }
        if (parent != null) {
            // The parent is marked and queued even when the object is not metadata.
            parent.setState(1);
            parent.addElementToChangeList(parent);
        }
    }

    /**
     * The list of the opposite association on an associated object: the loaded one, or for a new
     * object (which the server knows nothing about) a new one.
     */
    private AssociationList oppositeList(CMetadata object) {
        String opposite = getOppositeName();
        if (opposite == null) {
            return null;
        }
        Map<String, AssociationList> assocs = object.getPopulatedAssocs();
        AssociationList list = assocs.get(opposite);
        // The list is read before the map goes back, because returnMap clears the map.
        MapPool.returnMap(assocs);
        // A loaded object that does not have the association loaded is skipped rather than read
        // from the server.
        if (list == null && object.isNewObject()) {
            try {
                list = object.getMdObjectAssociation(opposite);
            } catch (MdException e) {
                // A failure to create the opposite list only skips the mirroring; the change
                // itself is still recorded.
                list = null;
            }
        }
        return list;
    }

    /** Adds the parent to the opposite side of every object in the list, where that side is loaded. */
    public void updateOppositeSideAssn() {
        if (parent == null) {
            return;
        }
        // Iterates over a copy, so changes to this list during the loop do not disturb it.
        for (Object o : toArray()) {
            if (o instanceof CMetadata) {
                AssociationList opposite = oppositeList((CMetadata) o);
                if (opposite != null && !opposite.contains(parent)) {
                    opposite.add(parent, false);
                }
            }
        }
    }

    /** Replaces an object id in the recorded additions and removals (after the server gave a new id). */
    public void updateObjectID(String oldID, String newID) {
        // A replaced id moves to the end of its vector; order is not kept.
        for (Vector<String> ids : new Vector[] { addedItems, deletedItems }) {
            if (ids != null && ids.remove(oldID)) {
                ids.add(newID);
            }
        }
    }
}
