/*
 * Loads the native file-info library through JNIUtils and checks DiskInfoAPI against the Java NIO
 * view of a new temporary file. The unix:uid and unix:gid attributes require a Unix file system.
 */
package com.ralnoro.tools.deployjni.disk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.tools.deployjni.JNIUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskInfoAPITest {

    /** The library the build puts beside the classes loads; mode, owner and free space come back from the file. */
    @Test
    void changesModeAndReadsModeOwnerAndFreeSpace(@TempDir Path dir) throws Exception {
        assertTrue(JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames));
        String f = Files.createFile(dir.resolve("f")).toString();

        // The mode is passed as decimal digits that spell the octal mode, so 750 gives rwxr-x---.
        assertEquals(0, DiskInfoAPI.SetOctalFileMode(f, 750));
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(Path.of(f))));
        // Read back, the file-type bits come in the same digit form: regular file 0100000 plus 750
        // gives 100750.
        assertEquals(100750, DiskInfoAPI.GetOctalFileMode(f));
        assertEquals(Files.getAttribute(Path.of(f), "unix:uid"), DiskInfoAPI.GetFileOwner(f));
        assertEquals(Files.getAttribute(Path.of(f), "unix:gid"), DiskInfoAPI.GetFileGroup(f));
        assertTrue(DiskInfoAPI.getFreeDiskSpace(dir.toString()) > 0);
    }
}
