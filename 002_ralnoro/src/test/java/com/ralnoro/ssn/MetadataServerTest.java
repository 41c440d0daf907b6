package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.meta.SASOMI.OMIClient;
import com.ralnoro.meta.SASOMI.OMIException;
import com.ralnoro.meta.server.MetadataServer;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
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

    @Test
    void nestedPathAndPrefixMatch() throws Exception {
        OMIClient omi = OMIClient.connect("localhost", port, "sasadm@saspw", "Admin123");
        String machines = omi.GetMetadataObjects("A0000001.A5SAMPLE", "Machine", 0, "<XMLSELECT search=\"Machine[DeployedComponents/ServerComponent[@ClassIdentifier='0069e914-b58c-4094-a686-a87df433ec4b']/Properties/Property[@PropertyName='SubType' AND @DefaultValue='BILineage']]\"/>");
        assertTrue(machines.contains("Id=\"A5SAMPLE.AA000001\""), machines);
        String none = omi.GetMetadataObjects("A0000001.A5SAMPLE", "Machine", 0, "<XMLSELECT search=\"Machine[DeployedComponents/ServerComponent[@ClassIdentifier='0069e914-b58c-4094-a686-a87df433ec4b']/Properties/Property[@PropertyName='SubType' AND @DefaultValue='Other']]\"/>");
        assertEquals("<Objects/>", none);
        String stores = omi.GetMetadataObjects("A0000001.A5SAMPLE", "TextStore", 0, "<XMLSelect search=\"TextStore[@Name =: 'Pub']\"/>");
        assertTrue(stores.contains("Public Configuration Properties") && !stores.contains("Private"), stores);
        omi.close();
    }

    @Test
    void wrongPasswordRefused() {
        OMIException e = assertThrows(OMIException.class, () -> OMIClient.connect("localhost", port, "sasadm@saspw", "wrong"));
        assertTrue(e.getMessage().contains("could not be authenticated"), e.getMessage());
    }
}
