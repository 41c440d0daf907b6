package com.ralnoro.metadata.impl;

import com.ralnoro.metadata.AssociationList;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdStore;

import org.w3c.dom.NamedNodeMap;

/**
 * Base of the metadata type implementations (also the plain object for types without a model
 * interface, such as repositories). Holds the association getter/setter pattern the types share.
 */
public class CMetadataImpl extends MdObjectBaseUtilImpl implements CMetadata {

    public CMetadataImpl() {
        super();
    }

    public CMetadataImpl(String strName, String strFQID, String strType) {
        super(strName, strFQID, strType);
    }

    public CMetadataImpl(String strType, NamedNodeMap childNodeMap) {
        super(strType, childNodeMap);
    }

    public void updateMetadataAll() throws MdException {
        MdStore store = getObjectStore();
        // Without a store there is nowhere to track the change, so saving fails rather than doing
        // nothing.
        if (store == null) {
            throw new MdException("The object " + getFQID() + " belongs to no object store.");
        }
        // Saves every change tracked in the store, not only this object's.
        store.updatedMetadataAll();
    }

    /** How an association is named, which way it points and its properties. */
    protected static final class Assoc {
        final String type;
        final String name;
        final boolean pred;
        final String props;

        public Assoc(String type, String name, boolean pred, String props) {
            this.type = type;
            this.name = name;
            this.pred = pred;
            this.props = props;
        }
    }

    /**
     * Only untyped lists take the settings; a list already typed keeps its own.
     */
    private AssociationList typed(AssociationList list, Assoc a) {
        if (list != null && list.getAssociationType() == null) {
            list.setAssociationType(a.type);
            list.setIsPredAssoc(a.pred);
            list.setParent(this);
            list.setProperties(a.props);
        }
        return list;
    }

    /**
     * The getter of an association: loaded from the server the first time; when the list asks to go
     * to the server again, the server's objects are merged into it (local removals stay removed).
     */
    protected AssociationList loadAssociation(AssociationList list, Assoc a) throws MdException {
        if (list == null) {
            list = getAssociatedObjects(a.type, a.name, a.pred, a.props, this);
        } else if (list.isGoToServerForAssoc()) {
            AssociationList fresh = getAssociatedObjects(a.type, a.name, a.pred, a.props, this);
            // Going backwards and inserting at 0 puts the server's objects first in server order,
            // local additions after: fresh [A,B] and list [B,X] give [A,B,X].
            for (int i = fresh.size() - 1; i >= 0; i--) {
                CMetadata object = (CMetadata) fresh.get(i);
                if (list.contains(object)) {
                    list.removeElement(object, false);
                    list.insertElementAt(object, 0, false);
                } else if (list.getDeletedItems() == null || !list.getDeletedItems().contains(object.getFQID())) {
                    list.insertElementAt(object, 0, false);
                }
            }
            // The flag is cleared so the next get does not fetch again.
            list.resetState(AssociationList.STATE_GO_TO_SERVER);
        }
        return typed(list, a);
    }

    /** The getter with a flag: true reloads from the server, false only makes sure a list exists. */
    protected AssociationList loadAssociation(AssociationList list, boolean goToServer, Assoc a) throws MdException {
        if (goToServer) {
            // Reloading replaces the existing list, local changes included.
            list = getAssociatedObjects(a.type, a.name, a.pred, a.props, this);
        } else if (list == null) {
            list = new AssociationList(a.type, a.name, a.pred, a.props, this);
        }
        return typed(list, a);
    }

    /** The setter of an association: an untyped list is typed and its opposite side linked. */
    protected AssociationList adoptAssociation(AssociationList list, Assoc a) {
        if (list != null) {
            if (list.getAssociationType() == null) {
                typed(list, a).updateOppositeSideAssn();
            }
            // Marks this object changed only for a nonzero state with bit 1 clear: state 2 marks
            // it, states 0, 1 and 3 do not.
            if ((list.getState() & 1) <= 0 && list.getState() != 0) {
                setState(1);
                addElementToChangeList(this);
            }
        }
        return list;
    }

    /** The setter with a state: any state but 1 marks this object changed; the list takes the state. */
    protected AssociationList adoptAssociation(AssociationList list, int state, Assoc a) {
        if (list != null && list.getAssociationType() == null) {
            typed(list, a).updateOppositeSideAssn();
        }
        // State 1 means unchanged, so only other states queue this object for saving.
        if (state != 1) {
            setState(1);
            addElementToChangeList(this);
        }
        if (list != null) {
            list.setState(state);
        }
        return list;
    }

    /** Sets the single object of a one-object association. */
    protected AssociationList adoptSingle(AssociationList list, CMetadata object, Assoc a) {
        if (list == null) {
            list = typed(new AssociationList(a.type, a.name, a.pred, a.props, this), a);
        }
        // A copy is iterated because removing from the list itself would skip elements. Removals
        // are passed true, unlike the loads in MetadataUtil, which pass false.
        for (Object old : list.toArray()) {
            list.removeElement(old, true);
        }
        if (object != null) {
            list.add(object, true);
        }
        return list;
    }

    /** Records an attribute change: with bit 1 of the state the object is marked changed and queued. */
    protected void attributeChanged(int state) {
        if ((state & 1) > 0) {
            setState(1);
            addElementToChangeList(this);
        }
    }

    protected static int toInt(String value) {
        // Null or "" gives 0; any other non-numeric text throws NumberFormatException.
        return value != null && value.length() > 0 ? Integer.parseInt(value) : 0;
    }
}
