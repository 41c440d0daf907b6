package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.meta.server.MetadataServer;
import com.ralnoro.metadata.CMetadata;
import com.ralnoro.metadata.MdException;
import com.ralnoro.metadata.MdFactory;
import com.ralnoro.metadata.MdFactoryImpl;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The XMLSelect searches the callers send, and a refused log-on, against the metadata server stand-in. */
class MetadataServerTest {
    @TempDir
    static Path dir;
    static MetadataServer server;
    static String port;

    @BeforeAll
    static void start() throws Exception {
        Path repo = Files.copy(Path.of("stubs/metaserver/sample-repository.xml"), dir.resolve("repo.xml"));
        server = new MetadataServer(0, repo.toFile());
        port = String.valueOf(server.start());
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Id and name of each object found. */
    static List<String> query(String type, String search) throws Exception {
        MdFactory factory = new MdFactoryImpl(false);
        factory.getConnection().makeOMRConnection("localhost", port, "sasadm@saspw", "Admin123");
        List<?> found = factory.getOMIUtil().getMetadataObjectsSubset(factory.createObjectStore(), "A0000001.A5SAMPLE", type,
                268435864, "<XMLSELECT search=\"" + search + "\"/>");
        List<String> result = found.stream().map(o -> ((CMetadata) o).getFQID() + " " + ((CMetadata) o).getName()).toList();
        factory.dispose();
        return result;
    }

    @Test
    void nestedPathAndPrefixMatch() throws Exception {
        String path = "Machine[DeployedComponents/ServerComponent[@ClassIdentifier='0069e914-b58c-4094-a686-a87df433ec4b']"
                + "/Properties/Property[@PropertyName='SubType' AND @DefaultValue='%s']]";
        assertEquals(List.of("A5SAMPLE.AA000001 localhost"), query("Machine", String.format(path, "BILineage")));
        assertEquals(List.of(), query("Machine", String.format(path, "Other")));
        assertEquals(List.of("A5SAMPLE.AE000001 Public Configuration Properties"), query("TextStore", "TextStore[@Name =: 'Pub']"));
    }

    @Test
    void wrongPasswordRefused() {
        MdException e = assertThrows(MdException.class,
                () -> new MdFactoryImpl(false).getConnection().makeOMRConnection("localhost", port, "sasadm@saspw", "wrong"));
        assertTrue(e.getSASMessage().contains("could not be authenticated"), e.getSASMessage());
        assertEquals("Error", e.getSASMessageSeverity());
    }
}
