// Stand-in for the maker's metadata server: a small server on loopback that holds a repository
// XML file in memory, answers the calls of com.ralnoro.meta.SASOMI.OMIClient (forms in
// /work/tools/IOMI.md) and writes every change back to the file.
// Start: java com.ralnoro.meta.server.MetadataServer <port> <repository.xml>
package com.ralnoro.meta.server;

import com.ralnoro.meta.SASOMI.OMIClient;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MetadataServer {
    private final Store store;
    private final ServerSocket socket;

    public MetadataServer(int port, File repository) throws Exception {
        store = new Store(repository);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: MetadataServer <port> <repository.xml>");
            System.exit(2);
        }
        MetadataServer server = new MetadataServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Metadata server listening on 127.0.0.1:" + server.start() + ", repository " + args[1]);
    }

    /** Starts accepting connections; returns the port. */
    public int start() {
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    new Thread(() -> serve(s)).start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "metadata-server");
        t.start();
        return socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket s) {
        MdObj[] identity = new MdObj[1];
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            DataOutputStream out = new DataOutputStream(c.getOutputStream());
            while (true) {
                String[] request = OMIClient.read(in);
                String[] answer;
                try {
                    synchronized (store) {
                        answer = handle(request, identity);
                    }
                } catch (Exception e) {
                    answer = new String[] { "ERR", "Error", String.valueOf(e.getMessage()) };
                }
                OMIClient.write(out, answer);
            }
        } catch (EOFException e) {
            // client closed the connection
        } catch (IOException e) {
            System.err.println("Metadata server: connection ended: " + e);
        }
    }

    private String[] handle(String[] r, MdObj[] identity) throws Exception {
        if (r[0].equals("Logon")) {
            // like the real server, a password may come {sas00N}-encoded
            identity[0] = logon(r[1], com.ralnoro.util.SasPasswordString.isEncoded(r[2]) ? com.ralnoro.util.SasPasswordString.decode(r[2]) : r[2]);
            if (identity[0] == null) {
                return new String[] { "ERR", "Error",
                        "The user \"" + r[1] + "\" could not be authenticated: wrong user ID or password." };
            }
            return new String[] { "OK" };
        }
        if (identity[0] == null) {
            return new String[] { "ERR", "Error", "Not logged on to the metadata server." };
        }
        Document d = Store.newDocument();
        Element answer = d.createElement("Objects");
        List<MdObj> changed = null;
        Map<String, String> idMap = new LinkedHashMap<>();
        switch (r[0]) {
        case "GetRepositories":
            Element repos = d.createElement("Repositories");
            for (Map<String, String> repo : store.repos) {
                Element e = (Element) repos.appendChild(d.createElement("Repository"));
                repo.forEach(e::setAttribute);
            }
            return ok(repos);
        // The flags value in r[3] is ignored here, so XMLSelect and Templates in the options take
        // effect whatever the flags say, while the real server applies them only when the matching
        // flags are set.
        case "GetMetadataObjects": {
            Predicate<MdObj> search = o -> true;
            for (Element e : Store.children(Store.parseAll(r[4]))) {
                if (e.getTagName().equalsIgnoreCase("XMLSelect")) {
                    search = XmlSelect.parse(e.getAttribute("search"));
                }
            }
            Map<String, Element> templates = templates(r[4]);
            for (MdObj o : store.query(r[1], r[2], search)) {
                answer.appendChild(Store.toXml(d, o, templates, null, Store.newPath()));
            }
            return ok(answer);
        }
        case "GetMetadata":
            for (Element e : Store.objects(r[1])) {
                Set<String> only = new LinkedHashSet<>();
                Store.children(e).forEach(c -> only.add(c.getTagName()));
                answer.appendChild(Store.toXml(d, store.get(e.getAttribute("Id")), templates(r[3]),
                        only.isEmpty() ? null : only, Store.newPath()));
            }
            return ok(answer);
        case "AddMetadata":
            changed = store.apply(Store.objects(r[1]), store.repo(r[2]), true, idMap);
            break;
        case "UpdateMetadata": {
            List<Element> top = Store.objects(r[1]);
            Map<String, String> repo = top.isEmpty() ? null : store.get(top.get(0).getAttribute("Id")).repo;
            changed = store.apply(top, repo, false, idMap);
            break;
        }
        case "DeleteMetadata":
            for (Element e : Store.objects(r[1])) {
                MdObj o = store.get(e.getAttribute("Id"));
                store.delete(o);
                ((Element) answer.appendChild(d.createElement(o.type))).setAttribute("Id", o.id);
            }
            store.save();
            return ok(answer);
        // Status always answers ONLINE here, whatever the request and options, while the real
        // server reports its actual state, which can also be OFFLINE or ADMINISTRATION.
        case "Status":
            Element state = d.createElement("ServerState");
            state.setAttribute("State", "ONLINE");
            return ok(state);
        // Refresh only checks that the options parse as XML and changes nothing, so a FORCE_QUORUM
        // request has no effect here, while the real server acts on its options.
        case "Refresh":
            Store.parseAll(r[1]);
            return new String[] { "OK" };
        // GetInfo ignores both infoType and the identity argument and always describes the
        // identity logged on with this connection, so a named identity is never looked up as it is
        // by the real server.
        case "GetInfo":
            return info(identity[0]);
        case "SetInternalPassword":
            setInternalLogin(r[1], Map.of("PasswordHash", hash(r[2])), true);
            return new String[] { "OK" };
        case "SetInternalLoginUserOptions": {
            String[] names = { "Disabled", "BypassStrength", "BypassHistory", "UseStandardExpiration",
                    "ExpirationDays", "BypassLockout", "BypassInactivity", "Unlock", "ExpirationTime" };
            Map<String, String> options = new HashMap<>();
            for (int k = 0; k < names.length; k++) {
                options.put(names[k], r[k + 2]);
            }
            setInternalLogin(r[1], options, false);
            return new String[] { "OK" };
        }
        default:
            return new String[] { "ERR", "Error", "Unknown call " + r[0] };
        }
        for (MdObj o : changed) {
            answer.appendChild(Store.toXml(d, o, new HashMap<>(), null, Store.newPath()));
        }
        Element map = (Element) answer.appendChild(d.createElement("IdMap"));
        idMap.forEach((from, to) -> {
            Element e = (Element) map.appendChild(d.createElement("Id"));
            e.setAttribute("Old", from);
            e.setAttribute("New", to);
        });
        store.save();
        return ok(answer);
    }

    private static String[] ok(Element e) throws Exception {
        return new String[] { "OK", Store.text(e, false) };
    }

    private static Map<String, Element> templates(String options) throws Exception {
        Map<String, Element> templates = new HashMap<>();
        for (Element e : Store.children(Store.parseAll(options))) {
            if (e.getTagName().equalsIgnoreCase("Templates")) {
                Store.children(e).forEach(t -> templates.put(t.getTagName().toLowerCase(), t));
            }
        }
        return templates;
    }

    /**
     * "name@saspw" is the internal account of the Person of that name; any other user is a Login
     * with that UserID and Password. Returns the identity logged on, or null when refused.
     */
    private MdObj logon(String user, String password) throws Exception {
        synchronized (store) {
            for (MdObj o : store.byId.values()) {
                if (user.toLowerCase().endsWith("@saspw") && o.type.equals("InternalLogin")) {
                    List<MdObj> person = o.assoc("ForIdentity");
                    if (!person.isEmpty() && person.get(0).attr("Name").equalsIgnoreCase(user.substring(0, user.length() - 6))
                            && o.attr("PasswordHash").equals(hash(password)) && !o.attr("Disabled").equals("true")) {
                        return person.get(0);
                    }
                } else if (o.type.equals("Login") && o.attr("UserID").equalsIgnoreCase(user)
                        && !o.attr("Password").isEmpty() && o.attr("Password").equals(password)) {
                    List<MdObj> identity = o.assoc("AssociatedIdentity");
                    return identity.isEmpty() ? o : identity.get(0);
                }
            }
            return null;
        }
    }

    private static String[] info(MdObj identity) {
        String userClass = "Normal";
        for (MdObj group : identity.assoc("IdentityGroups")) {
            if (group.attr("Name").contains("Unrestricted")) {
                userClass = "Unrestricted";
            }
        }
        String name = identity.type.equals("Login") ? identity.attr("UserID") : identity.attr("Name");
        return new String[] { "OK", "Name", name, "IdentityType", identity.type, "IdentityId", identity.id,
                "UserClass", userClass };
    }

    /** Sets attributes on a person's internal account, creating the account if asked. */
    private void setInternalLogin(String personName, Map<String, String> attrs, boolean create) throws Exception {
        MdObj person = null;
        for (MdObj o : store.byId.values()) {
            if (o.type.equals("Person") && o.attr("Name").equalsIgnoreCase(personName)) {
                person = o;
            }
        }
        if (person == null) {
            throw new IllegalArgumentException("No person named " + personName);
        }
        Document d = Store.newDocument();
        Element login = d.createElement("InternalLogin");
        attrs.forEach(login::setAttribute);
        List<MdObj> existing = person.assoc("InternalLoginInfo");
        if (!existing.isEmpty()) {
            login.setAttribute("Id", existing.get(0).id);
            store.apply(List.of(login), person.repo, false, new HashMap<>());
        } else if (create) {
            login.setAttribute("Id", "$login");
            Element forIdentity = (Element) login.appendChild(d.createElement("ForIdentity"));
            forIdentity.setAttribute("Partner", "InternalLoginInfo");
            ((Element) forIdentity.appendChild(d.createElement("Person"))).setAttribute("ObjRef", person.id);
            store.apply(List.of(login), person.repo, true, new HashMap<>());
        } else {
            throw new IllegalArgumentException(personName + " has no internal account");
        }
        store.save();
    }

    static String hash(String password) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
