// Part of the metadata server stand-in (replaces the maker's metadata server): the repositories
// held in memory, read from and written back to the repository XML file; objects in and out as XML
// (forms in /work/tools/IOMI.md).
package com.ralnoro.meta.server;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class Store {
    private final File file;
    final List<Map<String, String>> repos = new ArrayList<>();
    final Map<String, MdObj> byId = new LinkedHashMap<>();
    /** "OwnerType.Association" -> opposite association name. */
    private final Map<String, String> partners = new HashMap<>();
    private int counter;
    /** True while the file is read: the stored creation and update times are kept. */
    private boolean loading = true;

    Store(File file) throws Exception {
        this.file = file;
        for (Element r : children(parse(new String(Files.readAllBytes(file.toPath()), "UTF-8")))) {
            Map<String, String> repo = new LinkedHashMap<>();
            NamedNodeMap a = r.getAttributes();
            for (int k = 0; k < a.getLength(); k++) {
                repo.put(a.item(k).getNodeName(), a.item(k).getNodeValue());
            }
            repos.add(repo);
            apply(children(r), repo, true, new LinkedHashMap<>());
        }
        loading = false;
    }

    static Element parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /** An XML text that may hold several top elements (options, requests) under one wrapper. */
    static Element parseAll(String xml) throws Exception {
        return parse("<All>" + (xml == null ? "" : xml) + "</All>");
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** Top-level objects of a request: the elements themselves, or the children of a Metadata or Objects wrapper. */
    static List<Element> objects(String xml) throws Exception {
        List<Element> list = new ArrayList<>();
        for (Element e : children(parseAll(xml))) {
            if (e.getTagName().equalsIgnoreCase("Metadata") || e.getTagName().equalsIgnoreCase("Objects")) {
                list.addAll(children(e));
            } else {
                list.add(e);
            }
        }
        return list;
    }

    Map<String, String> repo(String reposId) {
        for (Map<String, String> r : repos) {
            String id = r.get("Id");
            if (id.equals(reposId) || id.endsWith("." + reposId) || reposId.equals(r.get("Name"))) {
                return r;
            }
        }
        throw new IllegalArgumentException("No repository " + reposId);
    }

    MdObj get(String id) {
        MdObj o = byId.get(id);
        if (o == null) {
            throw new IllegalArgumentException("No object with Id " + id);
        }
        return o;
    }

    /**
     * Adds or updates the objects of a request: elements without Id, with a "$" Id or an unknown Id
     * are new; ObjRef names an existing object (or one new in this request). Returns the top objects.
     */
    List<MdObj> apply(List<Element> top, Map<String, String> repo, boolean create, Map<String, String> idMap) {
        Map<Element, MdObj> made = new IdentityHashMap<>();
        for (Element e : top) {
            if (!create && !byId.containsKey(e.getAttribute("Id"))) {
                throw new IllegalArgumentException("No object with Id " + e.getAttribute("Id"));
            }
            create(e, repo, idMap, made);
        }
        List<MdObj> result = new ArrayList<>();
        for (Element e : top) {
            result.add(fill(e, idMap, made));
        }
        return result;
    }

    private void create(Element e, Map<String, String> repo, Map<String, String> idMap, Map<Element, MdObj> made) {
        String id = e.getAttribute("Id");
        if (!e.hasAttribute("ObjRef") && (id.isEmpty() || id.startsWith("$") || !byId.containsKey(id))) {
            String real = id.isEmpty() || id.startsWith("$") ? newId(repo) : id;
            MdObj o = new MdObj(e.getTagName(), real, repo);
            byId.put(real, o);
            made.put(e, o);
            if (!id.isEmpty()) {
                idMap.put(id, real);
            }
            if (!loading) {
                o.attrs.put("MetadataCreated", Instant.now().toString());
            }
        }
        for (Element assoc : children(e)) {
            for (Element t : children(assoc)) {
                create(t, repo, idMap, made);
            }
        }
    }

    private String newId(Map<String, String> repo) {
        String id = repo.get("Id");
        String prefix = id.substring(id.indexOf('.') + 1) + ".N";
        do {
            id = String.format("%s%07X", prefix, ++counter);
        } while (byId.containsKey(id));
        return id;
    }

    private MdObj fill(Element e, Map<String, String> idMap, Map<Element, MdObj> made) {
        if (e.hasAttribute("ObjRef")) {
            String ref = e.getAttribute("ObjRef");
            return get(idMap.getOrDefault(ref, ref));
        }
        MdObj o = made.containsKey(e) ? made.get(e) : get(e.getAttribute("Id"));
        NamedNodeMap a = e.getAttributes();
        for (int k = 0; k < a.getLength(); k++) {
            Attr at = (Attr) a.item(k);
            if (!at.getName().equals("Id")) {
                o.attrs.put(at.getName(), at.getValue());
            }
        }
        if (!loading) {
            o.attrs.put("MetadataUpdated", Instant.now().toString());
        }
        for (Element assoc : children(e)) {
            String name = assoc.getTagName();
            if (assoc.hasAttribute("Partner")) {
                partners.put(o.type + "." + name, assoc.getAttribute("Partner"));
            }
            List<MdObj> targets = new ArrayList<>();
            for (Element t : children(assoc)) {
                targets.add(fill(t, idMap, made));
            }
            String function = assoc.getAttribute("Function");
            List<MdObj> old = new ArrayList<>(o.assoc(name));
            if (function.equalsIgnoreCase("Remove")) {
                targets.forEach(t -> unlink(o, name, t));
            } else {
                if (!function.equalsIgnoreCase("Append")) {
                    old.stream().filter(t -> !targets.contains(t)).forEach(t -> unlink(o, name, t));
                }
                targets.forEach(t -> link(o, name, t));
            }
        }
        return o;
    }

    private List<MdObj> writable(MdObj o, String name) {
        for (String key : o.assocs.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return o.assocs.get(key);
            }
        }
        List<MdObj> list = new ArrayList<>();
        o.assocs.put(name, list);
        return list;
    }

    private void link(MdObj o, String name, MdObj t) {
        List<MdObj> list = writable(o, name);
        if (!list.contains(t)) {
            list.add(t);
        }
        String partner = partners.get(o.type + "." + name);
        if (partner != null) {
            partners.putIfAbsent(t.type + "." + partner, name);
            List<MdObj> back = writable(t, partner);
            if (!back.contains(o)) {
                back.add(o);
            }
        }
    }

    private void unlink(MdObj o, String name, MdObj t) {
        writable(o, name).remove(t);
        String partner = partners.get(o.type + "." + name);
        if (partner != null) {
            writable(t, partner).remove(o);
        }
    }

    void delete(MdObj o) {
        byId.remove(o.id);
        for (MdObj other : byId.values()) {
            other.assocs.values().forEach(list -> list.remove(o));
        }
    }

    List<MdObj> query(String reposId, String type, Predicate<MdObj> search) {
        List<MdObj> found = new ArrayList<>();
        for (MdObj o : byId.values()) {
            if ((reposId == null || reposId.isEmpty() || o.repo == repo(reposId))
                    && (type == null || type.equals("*") || type.equalsIgnoreCase(o.type)) && search.test(o)) {
                found.add(o);
            }
        }
        return found;
    }

    /** An object as answered: attributes, and associations as the templates (type -> element) say. */
    static Element toXml(Document d, MdObj o, Map<String, Element> templates, Set<String> only, Set<MdObj> path) {
        Element e = d.createElement(o.type);
        e.setAttribute("Id", o.id);
        o.attrs.forEach(e::setAttribute);
        Element t = templates.get(o.type.toLowerCase());
        if (!path.isEmpty() && t == null || path.contains(o)) {
            return e;
        }
        Set<String> names = new LinkedHashSet<>();
        if (only != null) {
            names.addAll(only);
        } else if (t != null) {
            children(t).forEach(c -> names.add(c.getTagName()));
        } else {
            names.addAll(o.assocs.keySet());
        }
        path.add(o);
        for (String name : names) {
            Element a = (Element) e.appendChild(d.createElement(name));
            for (MdObj target : o.assoc(name)) {
                a.appendChild(toXml(d, target, templates, null, path));
            }
        }
        path.remove(o);
        return e;
    }

    static Document newDocument() throws Exception {
        return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().newDocument();
    }

    static String text(Node n, boolean indent) throws Exception {
        Transformer tf = TransformerFactory.newDefaultInstance().newTransformer();
        tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        tf.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
        StringWriter w = new StringWriter();
        tf.transform(new DOMSource(n), new StreamResult(w));
        return w.toString();
    }

    /** Writes every repository back to the file (through a temporary file). */
    void save() throws Exception {
        Document d = newDocument();
        Element root = (Element) d.appendChild(d.createElement("Repositories"));
        for (Map<String, String> repo : repos) {
            Element r = (Element) root.appendChild(d.createElement("Repository"));
            repo.forEach(r::setAttribute);
            for (MdObj o : byId.values()) {
                if (o.repo != repo) {
                    continue;
                }
                Element e = (Element) r.appendChild(d.createElement(o.type));
                e.setAttribute("Id", o.id);
                o.attrs.forEach(e::setAttribute);
                o.assocs.forEach((name, list) -> {
                    if (!list.isEmpty()) {
                        Element a = (Element) e.appendChild(d.createElement(name));
                        if (partners.containsKey(o.type + "." + name)) {
                            a.setAttribute("Partner", partners.get(o.type + "." + name));
                        }
                        list.forEach(t -> ((Element) a.appendChild(d.createElement(t.type))).setAttribute("ObjRef", t.id));
                    }
                });
            }
        }
        File tmp = new File(file.getPath() + ".tmp");
        Files.write(tmp.toPath(), text(d, true).getBytes("UTF-8"));
        Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static Set<MdObj> newPath() {
        return new HashSet<>();
    }
}
