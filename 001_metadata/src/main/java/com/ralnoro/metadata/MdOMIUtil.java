package com.ralnoro.metadata;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.SASOMI.OMIException;
import com.ralnoro.metadata.impl.CMetadataImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The calls of a factory to its metadata server: repositories, queries by type and XMLSelect, and the
 * adds, updates and deletes that object stores send. Without a connection of its own it uses the
 * shared factory's (MetadataWorkspace).
 */
public class MdOMIUtil {
    private final MdFactory factory;
    private CMetadata foundation;

    public MdOMIUtil(MdFactory factory) {
        this.factory = factory;
    }

    public MdFactory getFactory() {
        return factory;
    }

    IOMI omi() throws MdException {
        // Falls back to the shared factory's connection; if that one is not connected either,
        // getOMI throws.
        if (factory.getConnection().isConnected()) {
            return factory.getConnection().getOMI();
        }
        return MdObjectFactory.getInstance().getConnection().getOMI();
    }

    /** Carries one call to the server, logging the traffic; a server error becomes an MdException. */
    String call(String what, String request, Call call) throws MdException {
        // The request is logged before the call, so it appears even when the call fails.
        Util.logTraffic(factory, what + " request", request);
        try {
            String answer = call.run(omi());
            Util.logTraffic(factory, what + " answer", answer);
            return answer;
        } catch (OMIException e) {
            throw MetadataUtil.toMdException(e);
        }
    }

    interface Call {
        String run(IOMI omi) throws OMIException;
    }

    /** The repositories of the server (objects of type "Repository"; the id is the one queries take). */
    public List<CMetadata> getRepositories() throws MdException {
        Element root = MetadataUtil.parse(call("GetRepositories", "", omi -> omi.GetRepositories()));
        List<CMetadata> repositories = new ArrayList<CMetadata>();
        for (Element e : MetadataUtil.children(root)) {
            CMetadata repository = new CMetadataImpl("Repository", e.getAttributes());
            repositories.add(repository);
            // Matched without regard to case; if several repositories qualify, the last one wins.
            if ("FOUNDATION".equalsIgnoreCase(e.getAttribute("RepositoryType"))) {
                foundation = repository;
            }
        }
        return repositories;
    }

    public CMetadata getFoundationRepository() throws MdException {
        // Called for its side effect of setting foundation.
        getRepositories();
        if (foundation == null) {
            throw new MdException("The metadata server has no foundation repository.");
        }
        return foundation;
    }

    /** Objects of a type in a repository matching the options (an XMLSelect, templates), put into the store. */
    public List getMetadataObjectsSubset(MdStore store, String reposId, String type, int flags, String options)
            throws MdException {
        return MetadataUtil.getMetadataObjectsSubset(omi(), store, reposId, type, flags, options, false);
    }

    /** All objects of a type in a repository, put into a new object store. */
    public List getMetadataObjects(String reposId, String type, int flags) throws MdException {
        return getMetadataObjectsSubset(factory.createObjectStore(), reposId, type, flags, "");
    }

    /**
     * Deletes objects on the server (id to type) and drops them from the factory's stores.
     * @return the ids deleted
     */
    public List deleteMetadataObjects(Map objectMap) throws MdException {
        StringBuilder in = new StringBuilder("<Metadata>");
        for (Object o : objectMap.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            // A null or empty type is sent as "Root".
            String type = e.getValue() == null || "".equals(e.getValue()) ? "Root" : (String) e.getValue();
            // The id is escaped because it is placed inside an XML attribute.
            in.append('<').append(type).append(" Id=\"").append(MetadataUtil.escape((String) e.getKey())).append("\"/>");
        }
        String request = in.append("</Metadata>").toString();
        Element root = MetadataUtil.parse(call("DeleteMetadata", request, omi -> omi.DeleteMetadata(request)));
        List deleted = new ArrayList();
        // Only the ids the server echoes back are dropped from the stores.
        for (Element e : MetadataUtil.children(root)) {
            deleted.add(e.getAttribute("Id"));
            factory.getServerStore().deleteObjectFromStores(e.getAttribute("Id"));
        }
        return deleted;
    }

    /**
     * Adds new objects (with their associations) to the server.
     * @return the temporary id of each object to the id the server gave it
     */
    Map<String, String> addMetadata(List<CMetadata> objects) throws MdException {
        Map<String, List<CMetadata>> byRepository = new LinkedHashMap<String, List<CMetadata>>();
        for (CMetadata object : objects) {
            // Only new objects qualify, whose id has one character before the "$": "A5XXXXXX.$12"
            // gives repository "A5XXXXXX".
            String repository = object.getFQID().substring(0, object.getFQID().indexOf('$') - 1);
            byRepository.computeIfAbsent(repository, r -> new ArrayList<CMetadata>()).add(object);
        }
        Map<String, String> ids = new LinkedHashMap<String, String>();
        for (Map.Entry<String, List<CMetadata>> e : byRepository.entrySet()) {
            String request = MetadataUtil.toXml(e.getValue(), true);
            // One AddMetadata call per repository, with the repository id as the second argument;
            // objects of a repository stay in input order.
            Element root = MetadataUtil.parse(call("AddMetadata", request, omi -> omi.AddMetadata(request, e.getKey())));
            Map<String, String> wireIds = new LinkedHashMap<String, String>();
            for (Element map : MetadataUtil.children(root)) {
                // Only IdMap children carry the old-to-new id pairs.
                if (map.getTagName().equals("IdMap")) {
                    for (Element id : MetadataUtil.children(map)) {
                        wireIds.put(id.getAttribute("Old"), id.getAttribute("New"));
                    }
                }
            }
            for (CMetadata object : e.getValue()) {
                // The answer is keyed by the wire form of the id; an object the server did not map
                // is left out and keeps its "$" id.
                String id = wireIds.get(MetadataUtil.wireId(object.getFQID()));
                if (id != null) {
                    ids.put(object.getFQID(), id);
                }
            }
        }
        return ids;
    }

    /** Sends the changed attributes and associations of existing objects to the server. */
    void updateMetadata(List<CMetadata> objects) throws MdException {
        // One call carries all the changed objects.
        String request = MetadataUtil.toXml(objects, false);
        call("UpdateMetadata", request, omi -> omi.UpdateMetadata(request));
    }
}
