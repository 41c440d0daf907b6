/*
 * Checks the bookkeeping of the configuration status file and the hot fix index directly, without
 * a server or separate JVM. Each test edits one file in a fresh temporary folder, writes it, and
 * reads it back through a new instance to see which changes persisted.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the configuration folder's status file and of the hot fix index. */
class ConfigRulesTest {
    @TempDir
    Path dir;

    @Test
    void statusFileKeepsOneEntryPerObjectWithItsHotFix() throws Exception {
        File file = dir.resolve("ConfigData/status.xml").toFile();
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "<ConfigStatus><ConfiguredObject fqid=\"A.1\" code=\"levdirroot\" order=\"9C0001\"/>"
                + "<ConfiguredObject fqid=\"A.2\" code=\"myapp\" order=\"9C0001\" hotfix=\"F01\" hotfixdate=\"2026\"/></ConfigStatus>");
        ConfigStatus status = new ConfigStatus(file);
        // The entry read from the file keeps its hot fix attribute, while the first entry has
        // none.
        assertEquals("F01", status.getStatusEntry("A.2").getHotFix());
        assertFalse(status.setStatus("A.2", "myapp", "9C0002"));           // a known object is not added twice
        assertEquals("9C0001", status.getStatusEntry("A.2").getOrder());
        assertTrue(status.setStatus("A.2", "myapp", "9C0002", "F02", "2027")); // ... but takes a newer hot fix and order
        // An unknown fqid is added and reported with true, even under a code given in another
        // case.
        assertTrue(status.setStatus("A.3", "MyOther", "9C0002"));
        // The rename happens in place, so the entry keeps its code and order under the new fqid.
        assertTrue(status.updateFQID("A.1", "B.1"));
        assertFalse(status.setStatus("B.1", "levdirroot", "9C0001"));       // a renamed object is known by its new fqid
        assertTrue(status.removeStatusEntry("A.3"));
        assertFalse(status.removeStatusEntry("A.9"));
        assertTrue(status.write());

        ConfigStatus again = new ConfigStatus(file);
        // Two entries remain: B.1, formerly A.1, and A.2; A.3 was added and removed again before
        // the write.
        assertEquals(2, again.getStatusEntries().length);
        assertEquals("F02", again.getStatusEntry("A.2").getHotFix());
        assertEquals("9C0002", again.getStatusEntry("A.2").getOrder());
        // Product codes compare without regard to case, since the file stores the lowercase code.
        assertTrue(again.checkStatusFileForProductCode("LEVDIRROOT"));
        assertNull(again.getStatusEntry("A.3"));
        assertTrue(Files.readString(file.toPath()).contains("fqid=\"B.1\""));

        Files.writeString(file.toPath(), "<Other><ConfiguredObject fqid=\"A.1\" code=\"x\" order=\"o\"/></Other>");
        assertEquals(0, new ConfigStatus(file).getStatusEntries().length);   // another root holds no entries
    }

    @Test
    void hotFixIndexKeepsThePackagesOfEachOrder() throws Exception {
        File file = dir.resolve("hot_fix/hot_fix_index.xml").toFile();
        // The hot_fix folder is never created here, so the index starts empty and writing it has
        // to create the folder and the file.
        HotFixIndex index = new HotFixIndex(file);
        index.addHotFixPackageFileForOrder("9C0001", "F01la.zip");          // no order yet: nothing is added
        assertTrue(index.getAllHotFixPackageFilenames().isEmpty());
        index.addOrder("9C0001");
        index.addOrder("9C0002");
        index.addHotFixPackageFileForOrder("9C0001", "F01la.zip");
        index.addHotFixPackageFileForOrder("9C0001", "f01LA.zip");          // the same package, another case
        index.addHotFixPackageFileForOrder("9C0002", "F01la.zip");
        index.addHotFixPackageFileForOrder("9C0002", "F02la.zip");
        // Package names match without regard to case, so the second spelling is dropped and the
        // first kept.
        assertEquals(List.of("F01la.zip"), index.getAllHotFixPackageFilenamesForOrder("9C0001"));
        // Order ids come back in the order they were added.
        assertEquals(List.of("9C0001", "9C0002"), index.getOrderIdsForPackage("F01la.zip"));
        // Added packages start inactive until setHotFixActive marks one.
        assertTrue(index.getActiveHotFixePackageFilenamesForOrder("9C0002").isEmpty());
        index.setHotFixActive("9C0002", "F02la.zip");
        assertEquals(List.of("F02la.zip"), index.getActiveHotFixePackageFilenamesForOrder("9C0002"));
        index.writeDataToFile();
        index.clearOrder("9C0001");
        index.writeDataToFile();                                             // the previous index is kept as .000
        assertTrue(new File(file.getPath() + ".000").isFile());
        HotFixIndex again = new HotFixIndex(file);
        assertTrue(again.getAllHotFixPackageFilenamesForOrder("9C0001").isEmpty());
        // After the reread, the package belongs only to the second order, so the cleared order was
        // written out.
        assertEquals(List.of("9C0002"), again.getOrderIdsForPackage("F01la.zip"));
        // The package carries no exclusion data, so the check for the version asked is false.
        assertFalse(again.isHotFixExcludedForSDWVersion("9C0002", "F02la.zip", "9.4"));
    }
}
