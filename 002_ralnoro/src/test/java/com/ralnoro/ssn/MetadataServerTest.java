/*
 * These tests drive MetadataAccess against a local MetadataServer loaded from a copy of the sample
 * repository. The server starts once per class on a free port, and the class-wide static server,
 * port and MetadataAccess connection are shared by all tests. Between them, the tests update a
 * TextStore property and read it back over a fresh connection, run XMLSELECT searches with nested
 * paths and prefix matches, and check that a wrong password is refused with the server's message.
 * All tests use the same repository copy, so the port change made in one test stays visible to any
 * test that runs after it.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.meta.server.MetadataServer;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactoryImpl;
import com.ralnoro.metadata.TextStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.logging.Logger;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MetadataAccess against the metadata server stand-in holding the sample repository. */
class MetadataServerTest {
    /**
     * Every query uses these credentials; the refusal test changes only the password.
     */
    static final String ADMIN = "sasadm@saspw", PASSWORD = "Admin123";
    @TempDir
    static Path dir;
    static MetadataServer server;
    static String port;

    @BeforeAll
    static void start() throws Exception {
        // This sets the shared static logger only when no earlier test has set one, and keeps an
        // existing logger as it is.
        if (Logging.log == null) {
            Logging.log = Logger.getLogger("test");
        }
        // Working on a copy keeps the property update from changing the checked-in sample file.
        Path repo = Files.copy(Path.of("stubs/metaserver/sample-repository.xml"), dir.resolve("repo.xml"));
        // Port 0 asks for any free port; start returns the port actually bound, and every
        // connection uses it.
        server = new MetadataServer(0, repo.toFile());
        port = String.valueOf(server.start());
    }

    @AfterAll
    static void stop() throws Exception {
        // The client connection is closed before the server stops.
        MetadataAccess.closeConnection();
        server.stop();
    }

    /** Id and name of each object found (read while the connection is open). */
    static List<String> query(String type, String search) {
        // The search is wrapped in an XMLSELECT template, and each result becomes "FQID name", for
        // example "A5SAMPLE.AA000001 localhost".
        List<?> found = MetadataAccess.getMetadataObjects("localhost", port, "Foundation", ADMIN, PASSWORD, type,
                "<XMLSELECT search=\"" + search + "\"/>");
        return found.stream().map(o -> ((CMetadata) o).getFQID() + " " + ((CMetadata) o).getName()).toList();
    }

    @Test
    void textStorePropertyUpdatedAndReadBackThroughNewConnection() {
        // The repository name is looked up from the server rather than assumed, and then checked.
        String repository = MetadataAccess.getRepositoryName("localhost", port, ADMIN, PASSWORD);
        assertEquals("Foundation", repository);
        String query = "<XMLSelect search=\"TextStore[@Name='Public Configuration Properties']"
                + "[Objects/SoftwareComponent[@ClassIdentifier='webinfpltfm']]\" />";
        List<TextStore> stores = MetadataAccess.getMetadataObjects("localhost", port, repository, ADMIN, PASSWORD,
                "TextStore", query);
        assertEquals("7980", MetadataAccess.getTextStoreProperty(stores.get(0), "webapp.port"));
        MetadataAccess.setTextStoreProperty(stores.get(0), "webapp.port", "7981");
        // Closing the connection makes the next lookup open a new one, so the 7981 read back comes
        // from the server and not from objects read earlier.
        MetadataAccess.closeConnection();
        stores = MetadataAccess.getMetadataObjects("localhost", port, repository, ADMIN, PASSWORD, "TextStore", query);
        assertEquals("7981", MetadataAccess.getTextStoreProperty(stores.get(0), "webapp.port"));
    }

    @Test
    void nestedPathAndPrefixMatch() {
        // The %s is filled with the SubType default value. "BILineage" matches the single machine,
        // and "Other" matches nothing.
        String path = "Machine[DeployedComponents/ServerComponent[@ClassIdentifier='0069e914-b58c-4094-a686-a87df433ec4b']"
                + "/Properties/Property[@PropertyName='SubType' AND @DefaultValue='%s']]";
        assertEquals(List.of("A5SAMPLE.AA000001 localhost"), query("Machine", String.format(path, "BILineage")));
        assertEquals(List.of(), query("Machine", String.format(path, "Other")));
        // The =: operator matches a name prefix, so 'Priv' finds "Private Configuration
        // Properties" and not the public store.
        assertEquals(List.of("A5SAMPLE.AE000002 Private Configuration Properties"),
                query("TextStore", "TextStore[@Name =: 'Priv']"));
    }

    @Test
    void wrongPasswordRefusedWithServerMessage() {
        // testConnection reports the refusal as false instead of throwing.
        assertFalse(MetadataAccess.testConnection("localhost", port, ADMIN, "wrong"));
        // Connecting directly shows the refusal as an MdException that carries the server's
        // message text and its severity.
        MdException e = assertThrows(MdException.class,
                () -> new MdFactoryImpl(false).getConnection().makeOMRConnection("localhost", port, ADMIN, "wrong"));
        assertTrue(e.getSASMessage().contains("could not be authenticated"), e.getSASMessage());
        assertEquals("Error", e.getSASMessageSeverity());
    }
}
