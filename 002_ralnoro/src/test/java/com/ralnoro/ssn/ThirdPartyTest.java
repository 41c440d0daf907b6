/*
 * These tests check how ThirdParty reads a third-party folder. The folder is a temporary one with
 * a jre link to the running JVM's home, where the VM name is expected, or a missing jre, where ""
 * is expected. A second folder holds a bin/mpirun script, whose version line yields the Platform
 * MPI version.
 */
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
        // When the folder has no JRE, the result is the empty string rather than null.
        assertEquals("", ThirdParty.getVMName(dir.resolve("nojre").toString()));
    }

    @Test
    void readsThePlatformMPIVersionFromMpirun() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        // mpirun -version prints the version on its first line
        Path mpirun = Files.createDirectories(dir.resolve("bin")).resolve("mpirun");
        // The script prints its version line only when its first argument is -version; the
        // expected result is the dotted number from that line.
        Files.writeString(mpirun, "#!/bin/sh\n[ \"$1\" = -version ] && echo 'Platform MPI 09.01.04.03 Linux x86-64 major version'\n");
        // Without the execute bit the script could not be launched as mpirun.
        mpirun.toFile().setExecutable(true);
        assertEquals("09.01.04.03", ThirdParty.getVersion("platformmpi", dir.toString()));
    }
}
