package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThirdPartyTest {
    @TempDir
    Path dir;

    @Test
    void printsTheVMNameOfAJREFolder() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        // a third-party folder holding the JRE at jre/, as ThirdParty looks for it
        Files.createSymbolicLink(dir.resolve("jre"), new File(System.getProperty("java.home")).toPath());
        assertEquals(System.getProperty("java.vm.name"), ThirdParty.getVMName(dir.toString()));
        assertEquals("", ThirdParty.getVMName(dir.resolve("nojre").toString()));
    }
}
