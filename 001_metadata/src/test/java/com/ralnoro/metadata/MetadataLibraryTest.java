/*
 * Tests the metadata library in two ways. Some tests use a proxy server that answers with fixed
 * XML. Others use a local MetadataServer that works on a copy of a sample repository. They check
 * that repository XML becomes typed objects that are cached per store, that association lists
 * track added and deleted items, and that a store's change list empties on update. They also check
 * that temporary ids are replaced and ID-change and modified events fire, that saved changes can
 * be read back through a fresh factory, and that a wrong password is refused.
 */
package com.ralnoro.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.meta.server.MetadataServer;
import com.ralnoro.metadata.impl.SoftwareComponentImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The metadata library: objects from repository XML, association lists, a store's changes and events. */
class MetadataLibraryTest {
    /**
     * The &#10; entity in StoredText becomes a newline once the XML is parsed, which is why the
     * note's text is expected as "a=1\nb=2".
     */
    private static final String XML = "<Objects><SoftwareComponent Id=\"A5TEST00.AD1\" Name=\"Web\" ClassIdentifier=\"webinfpltfm\" Major=\"9\">"
            + "<Notes><TextStore Id=\"A5TEST00.AE1\" Name=\"Public Configuration Properties\" StoredText=\"a=1&#10;b=2\"/></Notes>"
            + "</SoftwareComponent></Objects>";

    /** A server that answers every query with XML (only GetMetadataObjects is called). */
    private static IOMI answering(String xml) {
        // The handler ignores the method and its arguments and returns the same XML string for
        // every call.
        return (IOMI) java.lang.reflect.Proxy.newProxyInstance(IOMI.class.getClassLoader(), new Class[] {IOMI.class},
                (proxy, method, args) -> xml);
    }

    private static SoftwareComponent component(MdObjectStore store) throws MdException {
        return (SoftwareComponent) MetadataUtil.getMetadataObjectsSubset(answering(XML), store, "A5TEST00", "SoftwareComponent", 0, "", false).get(0);
    }

    @Test
    void objectsFromRepositoryXml() throws Exception {
        MdObjectStore store = new MdFactoryImpl().createObjectStore();
        SoftwareComponent sc = component(store);
        assertTrue(sc instanceof SoftwareComponentImpl);
        assertEquals("webinfpltfm", sc.getClassIdentifier());
        assertEquals(9, sc.getMajor());
        assertEquals(2, sc.getNameState());
        TextStore note = (TextStore) sc.getNotes().get(0);
        assertEquals("a=1\nb=2", note.getStoredText());
        // Nested objects are registered in the store under their ids, not only the top-level one.
        assertSame(note, store.getObject("A5TEST00.AE1"));
        // Objects built from server XML do not count as local changes.
        assertTrue(store.getChangeList().isEmpty());
        // the same object is updated, not built twice; a local change is kept
        note.setStoredText("mine");
        assertSame(sc, component(store));
        assertEquals("mine", note.getStoredText());
        // Only the edited note is listed as changed. The component itself is not.
        assertEquals(List.of(note), store.getChangeList());
    }

    @Test
    void associationListAddRemove() throws Exception {
        MdFactory factory = new MdFactoryImpl();
        MdObjectStore store = factory.createObjectStore();
        SoftwareComponent sc = component(store);
        AssociationList notes = sc.getNotes();
        TextStore loaded = (TextStore) notes.get(0);
        TextStore added = (TextStore) factory.createComplexMetadataObject(store, "New", "TextStore", "A5TEST00");
        assertEquals(1, notes.getState());

        notes.add(added);
        // Adding to the list also links the back-reference on the added note and puts the owning
        // component on the store's change list.
        assertEquals(AssociationList.STATE_CHANGED, notes.getState());
        assertEquals(List.of(sc), added.getObjects());
        assertTrue(store.getChangeList().contains(sc));
        // Removing an item that was just added undoes the add completely: nothing is left as
        // added, and no deletion is recorded (the deleted list stays null).
        notes.remove(added);
        assertTrue(added.getObjects().isEmpty());
        assertTrue(notes.getAddedItems().isEmpty());
        assertNull(notes.getDeletedItems());

        assertTrue(loaded.getObjects(false).isEmpty());
        notes.remove(loaded);
        // Removing an item that came from the server records its id, so the deletion can be sent
        // on update.
        assertEquals(List.of("A5TEST00.AE1"), notes.getDeletedItems());
        assertFalse(notes.contains(loaded));
    }

    @Test
    void storeChangesIdsAndEvents(@TempDir Path dir) throws Exception {
        // The server writes to its repository file, so each test works on a copy in a temporary
        // folder.
        Path repo = Files.copy(Path.of("stubs/metaserver/sample-repository.xml"), dir.resolve("repo.xml"));
        // Port 0 lets start() pick the port. The returned value is used for every connection
        // below.
        MetadataServer server = new MetadataServer(0, repo.toFile());
        String port = String.valueOf(server.start());
        try {
            MdFactory factory = new MdFactoryImpl();
            factory.getConnection().makeOMRConnection("localhost", port, "sasadm@saspw", "Admin123");
            MdObjectStore store = factory.createObjectStore();
            List<String> events = new ArrayList<String>();
            // Each callback writes a short text line, so the test can later check the exact ids
            // that were passed.
            store.addMdStoreIDChangeListener(new MdStoreIDChangeListener() {
                public void MdObjectsAdded(MdEvent e, List items) { events.add("added " + items); }
                public void MdObjectsRemoved(MdEvent e, List items) { events.add("removed " + items); }
                public void MdObjectsModified(MdEvent e, List items) { events.add("modified " + items); }
                public void MdStoreIDChange(MdEvent e, List oldIds, List newIds) { events.add("id " + oldIds + newIds); }
            });
            String repository = factory.getOMIUtil().getFoundationRepository().getFQID();
            SoftwareComponent sc = (SoftwareComponent) factory.getOMIUtil().getMetadataObjectsSubset(store, repository,
                    "SoftwareComponent", 0, "<XMLSelect search=\"SoftwareComponent[@ClassIdentifier='webinfpltfm']\"/>").get(0);
            TextStore note = (TextStore) factory.createComplexMetadataObject(store, "Added", "TextStore", "A5SAMPLE");
            note.setStoredText("x=1");
            sc.getNotes().add(note);
            // The new note's id is temporary until the update. It is kept to check the ID-change
            // event afterwards.
            String temporary = note.getFQID();
            // The change list keeps insertion order: the note first, then the component whose list
            // it joined.
            assertEquals(List.of(note, sc), store.getChangeList());

            // One update sends every change in the store. Afterwards the list is empty and the
            // note has its permanent id.
            sc.updateMetadataAll();
            assertTrue(store.getChangeList().isEmpty());
            assertFalse(note.isNewObject());
            // The store re-indexes the same instance under its new id.
            assertSame(note, store.getObject(note.getFQID()));
            assertTrue(events.contains("id [" + temporary + "][" + note.getFQID() + "]"), events.toString());
            assertTrue(events.contains("modified [" + note.getFQID() + ", " + sc.getFQID() + "]"), events.toString());
            String id = note.getFQID();
            // The factory is disposed and a new one connects as a different user, so the read-back
            // comes from the server and not from the old store's cache.
            factory.dispose();

            MdFactory again = new MdFactoryImpl();
            again.getConnection().makeOMRConnection("localhost", port, "sasdemo", "Demo123");
            Root read = (Root) again.getOMIUtil().getMetadataObjectsSubset(again.createObjectStore(), repository,
                    "TextStore", 0, "<XMLSelect search=\"TextStore[@Name='Added']\"/>").get(0);
            assertEquals(id, read.getFQID());
            assertEquals("x=1", ((TextStore) read).getStoredText());
            // The owning component comes back with the note, which shows the association was saved
            // too.
            assertEquals("Web Infrastructure Platform", ((CMetadata) ((TextStore) read).getObjects().get(0)).getName());
            again.dispose();

            MdException refused = assertThrows(MdException.class,
                    () -> new MdFactoryImpl().getConnection().makeOMRConnection("localhost", port, "sasdemo", "wrong"));
            // The server's refusal is carried in the exception as a severity and a message.
            assertEquals("Error", refused.getSASMessageSeverity());
            assertTrue(refused.getSASMessage().contains("could not be authenticated"));
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop();
        }
    }

    @Test
    void singleObjectSetterReplacesTheEntryOnTheServer(@TempDir Path dir) throws Exception {
        Path repo = Files.copy(Path.of("stubs/metaserver/sample-repository.xml"), dir.resolve("repo.xml"));
        MetadataServer server = new MetadataServer(0, repo.toFile());
        String port = String.valueOf(server.start());
        try {
            MdFactory factory = new MdFactoryImpl();
            factory.getConnection().makeOMRConnection("localhost", port, "sasadm@saspw", "Admin123");
            MdObjectStore store = factory.createObjectStore();
            String repository = factory.getOMIUtil().getFoundationRepository().getFQID();
            // An empty filter returns every Person, and the two accounts are picked out by name
            // below.
            List people = factory.getOMIUtil().getMetadataObjectsSubset(store, repository, "Person", 0, "");
            Person admin = (Person) people.stream().filter(p -> ((Person) p).getName().equals("sasadm")).findFirst().get();
            Person demo = (Person) people.stream().filter(p -> ((Person) p).getName().equals("sasdemo")).findFirst().get();
            // the internal account moves from sasadm to sasdemo
            InternalLogin login = (InternalLogin) admin.getInternalLoginInfos().get(0);
            // The single-object setter switches the login's owner from one person to the other.
            login.setForIdentity(demo);
            assertSame(demo, login.getForIdentity());
            login.updateMetadataAll();
            factory.dispose();

            MdFactory again = new MdFactoryImpl();
            // Reading back through a new factory shows what the server stored.
            again.getConnection().makeOMRConnection("localhost", port, "sasdemo@saspw", "Admin123");
            InternalLogin read = (InternalLogin) again.getOMIUtil().getMetadataObjectsSubset(again.createObjectStore(),
                    repository, "InternalLogin", 0, "").get(0);
            // Exactly one entry shows that the setter replaced the old identity instead of adding
            // a second one.
            assertEquals(1, read.getForIdentitys().size());
            assertEquals("sasdemo", read.getForIdentity().getName());
            again.dispose();
        } finally {
            server.stop();
        }
    }
}
