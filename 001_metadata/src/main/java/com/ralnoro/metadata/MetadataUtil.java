package com.ralnoro.metadata;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.OMIException;
import com.ralnoro.metadata.impl.ModelTypes;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Builds metadata objects from the XML the server answers (element = type, attributes = attributes,
 * child elements = associations holding the associated objects), fetches associations, and writes
 * the XML of new and changed objects.
 */
public final class MetadataUtil {
    private MetadataUtil() {
    }

    /** The value of an attribute in an element's attributes, "" when absent. */
    public static String getAttribute(String name, NamedNodeMap attributes) {
        // A null map, an absent attribute and an empty value all give "", so callers cannot tell
        // them apart.
        Node node = attributes == null ? null : attributes.getNamedItem(name);
        return node == null ? "" : node.getNodeValue();
    }

    public static MdException toMdException(OMIException e) {
        return new MdException(e.getSeverity(), e.getMessage(), e);
    }

    /** A new object of a metadata type (its implementation, or the generic one for the type). */
    public static CMetadata newObject(String type) {
        // The type is set again so that a generic object still reports the requested type.
        CMetadata object = ModelTypes.newObject(type);
        object.setCMetadataType(type);
        return object;
    }

    /** The repositories of the server the workspace (the shared factory) is connected to. */
    public static List getRepositories() throws MdException {
        return MdObjectFactory.getInstance().getOMIUtil().getRepositories();
    }

    /**
     * Queries objects of a type in a repository; options may hold an XMLSelect and templates.
     * The objects are put into the store (an object store of the store's factory when it is none).
     * @param refresh true: objects already in the store take the server's values even where changed locally
     */
    public static List getMetadataObjectsSubset(IOMI omi, MdStore store, String reposId, String type, int flags,
            String options, boolean refresh) throws MdException {
        // Unless the store is an object store, each call makes a new object store, so objects from
        // separate calls are separate instances.
        MdObjectStore objects = objectStore(store);
        String answer;
        try {
            Util.logTraffic(objects.getFactory(), "GetMetadataObjects request", type + " " + options);
            answer = omi.GetMetadataObjects(reposId, type, flags, options == null ? "" : options);
            Util.logTraffic(objects.getFactory(), "GetMetadataObjects answer", answer);
        } catch (OMIException e) {
            throw toMdException(e);
        }
        List result = new Vector();
        // Each element child of the answer's root becomes one object, in answer order.
        for (Element e : children(parse(answer))) {
            result.add(toObject(e, objects, refresh));
        }
        return result;
    }

    private static MdObjectStore objectStore(MdStore store) throws MdException {
        if (store instanceof MdObjectStore) {
            return (MdObjectStore) store;
        }
        MdFactory factory = store != null ? store.getFactory() : MdObjectFactory.getInstance();
        return factory.createObjectStore();
    }

    /**
     * Fetches an association of an object from the server (nothing for a new object, or when its store
     * does not go to the server). The associated objects are put into the object's store.
     */
    public static AssociationList getAssociatedObjects(CMetadata object, String association, String template)
            throws MdException {
        MdStore store = object.getObjectStore();
        AssociationList list = new AssociationList(association);
        // A new object has no server id to ask for yet, so the empty list is returned without
        // state 1.
        if (object.isNewObject() || store == null || !store.isGoToServerForMetadata()) {
            return list;
        }
        MdObjectStore objects = objectStore(store);
        // The request names the object and holds an empty element for the one association wanted.
        // Only the id is escaped.
        String request = "<" + object.getCMetadataType() + " Id=\"" + escape(object.getFQID()) + "\"><"
                + association + "/></" + object.getCMetadataType() + ">";
        String answer = objects.getFactory().getOMIUtil().call("GetMetadata", request,
                omi -> omi.GetMetadata(request, 0, template == null ? "" : template));
        for (Element e : children(parse(answer))) {
            for (Element assoc : children(e)) {
                // The server's tag is matched to the association name without regard to case.
                if (assoc.getTagName().equalsIgnoreCase(association)) {
                    for (Element target : children(assoc)) {
                        list.add(toObject(target, objects, false), false);
                    }
                }
            }
        }
        // State 1 marks a list as loaded and unchanged, so toXml does not send it back.
        list.setState(1);
        return list;
    }

    /**
     * The object an element describes: the one of that id in the store (its attributes not changed
     * locally take the server's values), or a new one put into the store. Associations in the element
     * replace the object's lists that are not changed locally.
     */
    static CMetadata toObject(Element e, MdObjectStore store, boolean refresh) {
        // Lookup by Id means the same id, even repeated in one answer, always yields one shared
        // object.
        String id = e.getAttribute("Id");
        CMetadata object = store.getObject(id);
        boolean created = object == null;
        if (created) {
            object = newObject(e.getTagName());
            object.setFQID(id);
        }
        Map<String, Integer> states = object.getAttrsStates();
        Map<String, MdObjectAttribute> attributes = new HashMap<String, MdObjectAttribute>();
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            Integer state = states.get(a.getName());
            // Bit 1 of an attribute's state marks a local change, kept unless refresh. Id is the
            // key, not an attribute. Server values enter with state 2.
            if (!a.getName().equals("Id") && (refresh || state == null || (state & 1) == 0)) {
                attributes.put(a.getName(), new MdObjectAttribute(a.getValue(), 2));
            }
        }
        // Pooled maps go back right after use; keep no reference to them afterwards.
        MapPool.returnMap(states);
        object.setAttrs(attributes);
        if (created) {
            // The object joins the store before its associations are read, so a nested element
            // naming this id finds it instead of making a second object.
            store.addObject(object);
        }
        for (Element assoc : children(e)) {
            Map<String, AssociationList> loaded = object.getPopulatedAssocs();
            AssociationList old = loaded.get(assoc.getTagName());
            MapPool.returnMap(loaded);
            // A locally changed list is kept unless refresh is set.
            if (old != null && !refresh && (old.getState() & AssociationList.STATE_CHANGED) != 0) {
                continue;
            }
            AssociationList list = new AssociationList(assoc.getTagName());
            for (Element target : children(assoc)) {
                list.add(toObject(target, store, refresh), false);
            }
            list.setState(1);
            object.setMdObjectAssociation(list);
        }
        return object;
    }

    /** The XML of objects to add (new ones, with all their lists) or to update (changes only). */
    static String toXml(List<CMetadata> objects, boolean add) {
        StringBuilder b = new StringBuilder("<Metadata>");
        for (CMetadata o : objects) {
            String type = o.getCMetadataType();
            b.append('<').append(type).append(" Id=\"").append(escape(wireId(o.getFQID()))).append('"');
            Map<String, String> values = o.getAttrs();
            Map<String, Integer> states = o.getAttrsStates();
            for (Map.Entry<String, String> a : values.entrySet()) {
                Integer state = states.get(a.getKey());
                // Only attributes with bit 1 set are written, even for new objects; null values
                // are skipped.
                if (!a.getKey().equals("Id") && state != null && (state & 1) != 0 && a.getValue() != null) {
                    b.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
                }
            }
            MapPool.returnMap(values);
            MapPool.returnMap(states);
            b.append('>');
            Map<String, AssociationList> assocs = o.getPopulatedAssocs();
            for (Map.Entry<String, AssociationList> a : assocs.entrySet()) {
                AssociationList list = a.getValue();
                // The go-to-server bit is ignored, so a list only flagged for reload still counts
                // as unchanged: state 1 plus that bit gives 1 and is skipped.
                int state = list.getState() & ~AssociationList.STATE_GO_TO_SERVER;
                // State 0 and empty means the list was never filled; there is nothing to send.
                if (state == 1 || (state == 0 && list.isEmpty())) {
                    continue;
                }
                // The whole list is written, replacing the association on the server, when adding
                // or when no additions or removals were recorded.
                if (add || (list.getAddedItems() == null && list.getDeletedItems() == null)) {
                    association(b, a.getKey(), list, null, list);
                } else {
                    // Removed items are ids, so they are written as Root references.
                    association(b, a.getKey(), list, "Remove", list.getDeletedItems());
                    List present = new ArrayList();
                    for (Object target : list) {
                        // Only targets whose id was recorded as added are appended, in list order.
                        if (list.getAddedItems() != null && list.getAddedItems().contains(((CMetadata) target).getFQID())) {
                            present.add(target);
                        }
                    }
                    association(b, a.getKey(), list, "Append", present);
                }
            }
            MapPool.returnMap(assocs);
            b.append("</").append(type).append('>');
        }
        return b.append("</Metadata>").toString();
    }

    /** One association element; targets are objects or ids. */
    private static void association(StringBuilder b, String name, AssociationList list, String function, List targets) {
        // An empty Remove or Append is left out; a plain element is always written, so an empty
        // list clears the association.
        if (function != null && (targets == null || targets.isEmpty())) {
            return;
        }
        b.append('<').append(name);
        if (list.getOppositeName() != null) {
            b.append(" Partner=\"").append(list.getOppositeName()).append('"');
        }
        if (function != null) {
            b.append(" Function=\"").append(function).append('"');
        }
        b.append('>');
        for (Object target : targets) {
            CMetadata object = target instanceof CMetadata ? (CMetadata) target : null;
            String id = object != null ? object.getFQID() : (String) target;
            b.append('<').append(object != null ? object.getCMetadataType() : "Root").append(" ObjRef=\"")
                    .append(escape(wireId(id))).append("\"/>");
        }
        b.append("</").append(name).append('>');
    }

    /** The id of an object as sent to the server: a new object's "$" part only. */
    static String wireId(String id) {
        // Everything from the first "$" on: "A1.B2$7" gives "$7"; an id without "$" is sent
        // unchanged.
        int dollar = id.indexOf('$');
        return dollar >= 0 ? id.substring(dollar) : id;
    }

    static String escape(String s) {
        // "&" goes first so the entities added by later replacements are not escaped again.
        // Newline, CR and tab become character references because attribute normalization would
        // turn them into spaces.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("\n", "&#10;")
                .replace("\r", "&#13;").replace("\t", "&#9;");
    }

    static Element parse(String xml) throws MdException {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            // Any failure, including a null answer, is reported as an MdException.
            throw new MdException("The metadata server's answer cannot be read: " + e.getMessage(), e);
        }
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<Element>();
        // Only element children count; text, whitespace and comments between elements are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
