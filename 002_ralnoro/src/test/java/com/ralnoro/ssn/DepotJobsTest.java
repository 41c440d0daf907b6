/*
 * Runs the depot jobs end to end against a local EsdServer that serves the orders under
 * stubs/esdserver/orders. The @BeforeAll download starts a server and runs the wizard as a child
 * JVM in quiet mode, leaving a finished depot in the shared temp directory. Most later tests copy
 * that depot before damaging, compressing or deleting it; the subset tests read it in place.
 * In-process tests drive panels through the static Globals fields and a Wizard built by wizard(),
 * whose exitWizard only records the exit code, so each test sets the Globals its panels read
 * before it calls them. Each child run gets its own response file and user.home, both named after
 * the destination directory.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ralnoro.esd.server.EsdServer;

/** The depot jobs: download (quiet, as users run it), resume and refusals, depot checker, manage depot, subset. */
class DepotJobsTest {
    /**
     * Source order tree, relative to the working directory. Tests that need an altered order copy
     * it under tmp and append to the copy's order.properties.
     */
    static final File ORDERS = new File("stubs/esdserver/orders");
    /**
     * Static, so one temp directory, and the depot downloaded into it, is shared by every test in
     * the class.
     */
    @TempDir
    static Path tmp;
    /**
     * Port of the server started in download(). The resume tests reuse it for the second, resuming
     * run.
     */
    static int port;
    static Path depot;

    /** Starts the wizard's quiet download of order 9A0001 into dest. */
    static Process kit(Path dest, int serverPort, String... more) throws Exception {
        // The response file is named after the destination's last path element, e.g. tmp/depot.txt
        // for tmp/depot. Destinations in one run must therefore differ in that element, or they
        // overwrite each other's answers.
        Path resp = tmp.resolve(dest.getFileName() + ".txt");
        Files.writeString(resp, "PROXY_HTTP_SERVER=127.0.0.1\nPROXY_PORT=" + serverPort
                + "\nORDER_NUMBER=9A0001\nSAS_INSTALLATION_KEY=BCDF-GHJK-LMNP\nORDER_DESCRIPTION=Stand-in order\n"
                + "DESTINATION_DEPOT=" + dest + "\n");
        String server = "127.0.0.1:" + serverPort;
        // The child runs the test classpath with user.home set to tmp/home-<destination name>,
        // which is where wrongKeyIsReportedWithTheServersMessage looks for the wizard's log. The
        // same server serves both authentication and download.
        List<String> cmd = new java.util.ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Duser.home=" + tmp.resolve("home-" + dest.getFileName()), "-cp", System.getProperty("java.class.path"),
                "com.ralnoro.ssn.Kit", "-esd", "-quiet", "-responsefile", resp.toString(),
                "-authServer", server, "-downloadServer", server));
        cmd.addAll(List.of(more));
        // Every run sends stdout and stderr to the same kit.out, and redirecting to a file
        // truncates it, so the file only holds the latest run's output.
        return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(tmp.resolve("kit.out").toFile()).start();
    }

    /**
     * Waits up to 120 seconds and fails the test, rather than blocking, if the child is still
     * running; otherwise returns the child's exit code.
     */
    static int exit(Process p) throws Exception {
        assertTrue(p.waitFor(120, TimeUnit.SECONDS), "wizard did not finish");
        return p.exitValue();
    }

    /**
     * Counts regular files anywhere under the depot's products directory. Files.walk throws if
     * that directory is absent, so this is only called on depots expected to be complete.
     */
    static long payloadFiles(Path d) throws Exception {
        try (Stream<Path> s = Files.walk(d.resolve("products"))) {
            return s.filter(Files::isRegularFile).count();
        }
    }

    @BeforeAll
    static void download() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        Globals.g_debugPlatform = "lax"; // the sample's requirements are for lax (Kit -platform lax)
        // The value returned by start is the port the wizard is pointed at.
        port = new EsdServer(ORDERS, 0).start(0);
        depot = tmp.resolve("depot");
        // A finished download must exit 0, hold the order's order.xml and 16 payload files, and
        // have removed its download staging directory. Later tests rely on this depot being
        // complete.
        assertEquals(0, exit(kit(depot, port)));
        assertTrue(Files.isRegularFile(depot.resolve("order_data/9A0001/order.xml")));
        assertEquals(16, payloadFiles(depot));
        assertFalse(Files.exists(depot.resolve("download")));
    }

    @Test
    void interruptedDownloadResumes() throws Exception {
        // Each test downloads into its own destination, so the shared depot stays unchanged.
        Path d = tmp.resolve("resumed");
        Process p = kit(d, new EsdServer(ORDERS, 200).start(0));
        // stop the wizard once the first part is unpacked
        for (int i = 0; i < 600 && p.isAlive(); i++, Thread.sleep(100)) {
            try (Stream<Path> s = Files.list(d.resolve("download"))) {
                if (s.anyMatch(f -> Files.isDirectory(f.resolve("products"))))
                    break;
            } catch (java.io.IOException e) {
                // not there yet
            }
        }
        // destroy ends the child abruptly. waitFor makes sure it is gone before its leftover files
        // are checked and before the resuming run starts on the same directory.
        p.destroy();
        p.waitFor();
        // resume1 in the download directory marks a download that was cut short. Without it the
        // child finished or failed before the part was seen, and the resume would test nothing.
        assertTrue(Files.isRegularFile(d.resolve("download/resume1")), "download was not interrupted");
        // The resume runs against the shared server on port, not the server the interrupted run
        // used.
        assertEquals(0, exit(kit(d, port, "-resume")));
        assertEquals(16, payloadFiles(d));
    }

    @Test
    void badChecksumStopsDownload() throws Exception {
        Path orders = tmp.resolve("orders");
        // The altered order lives under tmp/orders, so the stub orders on disk stay as they are.
        Utils.copyFile(new File(ORDERS, "9A0001"), orders.resolve("9A0001").toFile());
        // Appends a checksum entry for the stat_lax_en part that the test expects the served zip
        // not to match.
        Files.writeString(orders.resolve("9A0001/order.properties"), "checksum.stat_lax_en.zip=0123456789abcdef0123456789abcdef\n",
                java.nio.file.StandardOpenOption.APPEND);
        Path d = tmp.resolve("bad");
        assertNotEquals(0, exit(kit(d, new EsdServer(orders.toFile(), 0).start(0))));
        // Neither the unpacked product nor the downloaded zip may remain after the checksum
        // failure.
        assertFalse(Files.exists(d.resolve("products/stat_lax_en")));
        assertFalse(Files.exists(d.resolve("download/stat_lax_en/stat_lax_en.zip")), "damaged part was kept");
    }

    @Test
    void wrongKeyIsReportedWithTheServersMessage() throws Exception {
        Path orders = tmp.resolve("rekeyed");
        Utils.copyFile(new File(ORDERS, "9A0001"), orders.resolve("9A0001").toFile());
        // The appended key entry gives the server a key other than the one in the response file,
        // so authentication is expected to fail.
        Files.writeString(orders.resolve("9A0001/order.properties"), "key=ZZZZ-ZZZZ-ZZZZ\n", java.nio.file.StandardOpenOption.APPEND);
        Path d = tmp.resolve("wrongkey");
        assertNotEquals(0, exit(kit(d, new EsdServer(orders.toFile(), 0).start(0))));
        // The child's user.home is tmp/home-wrongkey, so its wizard log lands under .SASAppData in
        // that directory. orElseThrow fails the test when no SDW_ log was written.
        try (Stream<Path> logs = Files.list(tmp.resolve("home-wrongkey/.SASAppData/SASDeploymentWizard"))) {
            Path log = logs.filter(f -> f.getFileName().toString().startsWith("SDW_")).findFirst().orElseThrow();
            assertTrue(Files.readString(log).contains("The order number or the installation key is not valid."));
        }
    }

    /**
     * The GUI's download, from the state its order and destination panels leave: without a compression run it
     * ends on the finish text with the description typed in the GUI, and Next leads to the finish panel.
     */
    @Test
    void guiDownloadEndsOnFinishPanel() throws Exception {
        // These Globals take the place of what the order and destination panels would have set.
        // The progress panel or the add job reads each of them, so leaving one out can make the
        // run fail or pick up state left by an earlier test.
        Globals.g_mode = 1;
        Globals.g_quietMode = false;
        Globals.g_wizardData = new WizardData();
        Globals.g_esdStats = new EsdDownloadStats();
        Globals.g_esdAuthServer = "http://127.0.0.1:" + port + "/esd";
        Globals.g_tempLocation = tmp.resolve("guitemp").toString();
        Globals.g_order = "9A0001";
        Globals.g_orderDesc = "Typed in the GUI";
        Globals.g_control = new EsdControl("9A0001", "BCDF-GHJK-LMNP");
        Globals.g_deploymentData = new DeploymentData(new File(Globals.g_tempLocation, "download"));
        Globals.g_deploymentData.loadOrders();
        Path d = Files.createDirectories(tmp.resolve("gui"));
        Globals.g_ssdDestDir = d.toString();
        Globals.g_depotManager = new DepotManager(d.toString());
        Globals.g_downloadDir = Files.createDirectories(d.resolve("download")).toString();
        // The control's temporary work directory is copied into the download directory, which then
        // becomes the deployment data's media root.
        Utils.copyFile(Globals.g_control.getTmpWorkDirectory(), Globals.g_downloadDir);
        Globals.g_deploymentData.setMediaRoot(Globals.g_downloadDir);
        Globals.g_job = Globals.g_depotManager.createAddJob(Globals.g_deploymentData, "9A0001");
        ((DepotManager.AddJob) Globals.g_job).setMode(3);
        // The alt-sku list handed to the control is the add job's own list of skus to process.
        Globals.g_control.setAltSkuList(Globals.g_job.getSpsSkusToProcess());
        PanelProgress progress = new PanelProgress();
        // The exit code is not checked here, so a throwaway array receives it.
        wizard(new int[1], "progress", progress, "finishssd", new PanelFinish(1));
        // The progress panel works in the background. Polling every 100 ms for at most a minute
        // waits until it has chosen a next panel.
        for (int i = 0; i < 600 && progress.getNextPanelID() == null; i++)
            Thread.sleep(100);
        assertEquals("finishssd", progress.getNextPanelID());
        assertEquals(new SSNResource(PanelProgress.class).getString("PanelProgress.FinishHeaderESD.txt"),
                Globals.g_wizard.getHeader().getText());
        // A fresh DepotManager reads the depot from disk, so this checks that the description was
        // written to the depot, not only held in memory.
        assertEquals("Typed in the GUI", new DepotManager(d.toString()).getDepotData().getOrder("9A0001").getDescription("en"));
    }

    /** Runs the depot checker as a quiet run does; returns its exit level (0 ok, 1 warnings, 2 errors). */
    static int check(Path d) {
        Globals.g_quietMode = true;
        Globals.g_startupLocation = d.toString();
        // The report goes beside the depot: for tmp/checked it is tmp/checked/../checked.report,
        // which is tmp/checked.report, the file the damage tests read.
        Globals.g_reportFile = d.resolve("../" + d.getFileName() + ".report").toString();
        PanelDepotChecker checker = new PanelDepotChecker();
        // Starts at -1, so a run whose checker never calls exitWizard returns -1 rather than a
        // level.
        int[] level = { -1 };
        wizard(level, "depotchecker", checker);
        checker.silentEvent();
        return level[0];
    }

    /** The wizard around panels (id, panel, ...) starting at the first; its exit code goes to exit[0]. */
    static void wizard(int[] exit, Object... idsAndPanels) {
        // idsAndPanels must alternate id and panel and have even length; an odd count fails on
        // idsAndPanels[i + 1]. If an id repeats, the later panel wins.
        Hashtable<Object, Object> panels = new Hashtable<>();
        for (int i = 0; i < idsAndPanels.length; i += 2)
            panels.put(idsAndPanels[i], idsAndPanels[i + 1]);
        // The anonymous subclass replaces exitWizard, so a panel that ends the wizard records its
        // code instead of exiting. The new wizard replaces any earlier one in Globals.g_wizard.
        Globals.g_wizard = new Wizard(panels, (String) idsAndPanels[0]) {
            @Override
            public void exitWizard(int code) {
                exit[0] = code;
            }
        };
    }

    @Test
    void depotCheckerFindsDamage() throws Exception {
        Path d = tmp.resolve("checked");
        // Works on a copy, so the shared depot stays undamaged for other tests.
        Utils.copyFile(depot.toFile(), d.toFile());
        assertTrue(check(d) < 2, "a fresh depot has errors");
        Path dat = d.resolve("products/base_lax_en/base/lib/base-lax-en.dat");
        byte[] b = Files.readAllBytes(dat);
        // Flips the lowest bit of the eleventh byte, which changes the content but not the size.
        // The file must have at least 11 bytes.
        b[10] ^= 1;
        Files.write(dat, b);
        assertEquals(2, check(d));
        assertTrue(Files.readString(tmp.resolve("checked.report")).contains("base-lax-en.dat"));
    }

    @Test
    void depotCheckerPassesCompressedDepotAndFindsDamage() throws Exception {
        Path d = tmp.resolve("compressed");
        Utils.copyFile(depot.toFile(), d.toFile());
        // A jar is written into the stat product and added to its filelist.xml with its real size
        // and MD5. This gives the compressor a file to move and the checker a listing that matches
        // it.
        byte[] jar = "a versioned jar".getBytes();
        Files.write(d.resolve("products/stat_lax_en/stat/lib/stat-core-2.1.jar"), jar);
        Path list = d.resolve("product_data/stat_lax_en/filelist.xml");
        // MD5 of the jar bytes as lowercase hex, the form the checksum attribute is given here.
        String md5 = java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("MD5").digest(jar));
        // The new file entry is inserted just before the closing skupkg tag; if the list had no
        // such tag, nothing would be added.
        Files.writeString(list, Files.readString(list).replace("</skupkg>",
                "<file name=\"stat/lib/stat-core-2.1.jar\" size=\"" + jar.length + "\" checksum=\"" + md5 + "\"/></skupkg>"));
        com.ralnoro.tools.installs.it.vjr.VJRManager vjr = com.ralnoro.tools.installs.it.vjr.VJRManager.getInstance();
        vjr.loadDepot(d.toString());
        vjr.compressDepot();
        assertFalse(Files.exists(d.resolve("products/stat_lax_en/stat/lib/stat-core-2.1.jar")));
        assertTrue(check(d) < 2, "a compressed depot has errors");
        // Overwriting the stored zip with the raw jar bytes damages the compressed copy. The
        // checker is expected to report this as an error naming the zip.
        Files.write(d.resolve("vjr/stat-core-2.1.jar.zip"), jar);
        assertEquals(2, check(d));
        assertTrue(Files.readString(tmp.resolve("compressed.report")).contains("stat-core-2.1.jar.zip"));
    }

    @Test
    void manageDepotShowsAndDeletesOrder() throws Exception {
        Path d = tmp.resolve("managed");
        Utils.copyFile(depot.toFile(), d.toFile());
        DepotManager manager = new DepotManager(d.toString());
        OrderData order = manager.getDepotData().getOrder("9A0001");
        assertEquals("Stand-in order", order.getDescription("en"));
        // Deleting the only order also removes the products directory, as the next assertions
        // check.
        manager.createDelJob("9A0001").run();
        assertFalse(Files.exists(d.resolve("order_data/9A0001")));
        assertFalse(Files.exists(d.resolve("products")));
        assertEquals(0, new DepotManager(d.toString()).getDepotData().getOrderCount());
    }

    /** A subset of order 9A0001 by platform and product, on the subset pages, with only the lax platform chosen. */
    static SubsetData laxSubset() throws Exception {
        // Reads the shared depot in place. The only file the subset tests write into it is the
        // language requirements file, and its test removes it again.
        Globals.g_deploymentData = new DeploymentData(depot.toString());
        Globals.g_deploymentData.loadOrders();
        Globals.g_order = "9A0001";
        SubsetData subset = Globals.g_subsetData = new SubsetData();
        subset.setSubsetByPlatform(true);
        subset.setSubsetByProducts(true);
        // Registers the subset pages and the destination page as a wizard that starts at the
        // full-or-subset choice.
        wizard(new int[1], "selectfullorsubset", new PanelDepotSubsetFullOrSubset(), "selectsubsetPlatform",
                new PanelDepotSubsetPlatform(), "selectsubsetProducts",
                new PanelDepotSubsetProducts(), "selectsubsetLanguages", new PanelDepotSubsetLanguages(),
                "destination", new PanelDestination());
        subset.loadOrderData();
        // Selects lax and deselects every other platform the order offers.
        for (DepotSubsetListData platform : subset.loadPlatforms())
            platform.setSelectedByUser("lax".equals(platform.getCode()));
        return subset;
    }

    @Test
    void subsetKeepsSelectedPlatformProductAndLanguage() throws Exception {
        SubsetData subset = laxSubset();
        for (DepotSubsetListData product : subset.loadProducts())
            product.setSelectedByUser("stat".equals(product.getCode()));
        // Adds the skus the chosen product needs; with stat chosen on lax, the test expects both
        // base_lax skus.
        subset.addProductDependencies();
        assertEquals(java.util.Set.of("base_lax_en", "base_lax_de"), subset.skuDependencies); // stat requires base
        for (DepotSubsetListData language : subset.loadLanguages())
            language.setSelectedByUser("en".equals(language.getCode()));
        // getOmitList returns what the subset leaves out. Sorting makes the comparison independent
        // of its order.
        List<String> omit = subset.getOmitList();
        java.util.Collections.sort(omit);
        // other platforms and languages go; the language-neutral licence files stay
        assertEquals(List.of("base_lax_de", "base_wx6_de", "base_wx6_en", "jre_wx6_en", "stat_wx6_en"), omit);
    }

    /** Unchecking a product on the subset's product page frees what its requirement's requirement had locked on. */
    @Test
    void subsetProductUncheckReleasesRequirementOfRequirement() {
        DepotSubsetListData[] p = new DepotSubsetListData[3];
        for (int i = 0; i < 3; i++) {
            // Each product has one sku, p0_lax_en to p2_lax_en, and starts unselected. The last
            // constructor argument is true for all three.
            p[i] = new DepotSubsetListData(new java.util.HashSet<>(List.of("p" + i + "_lax_en")), "Product " + i, "p" + i, true);
            p[i].setSelectedByUser(false);
        }
        // Builds the chain p0 needs p1 needs p2, so checking p0 reaches p2 only through p1.
        p[0].addDependency(p[1]);
        p[1].addDependency(p[2]);
        PanelDepotSubsetProducts page = new PanelDepotSubsetProducts();
        // The page's list data is replaced directly, so its table model works on these three
        // products.
        page.listData = new java.util.ArrayList<>(List.of(p));
        // Setting the check column of row 0 selects p0 as the user would.
        page.listModel.setValueAt(true, 0, 0);
        assertTrue(p[2].isSelected());
        page.listModel.setValueAt(false, 0, 0);
        assertFalse(p[2].isSelected(), "still required after unchecking");
        // After the release, p2 can again be checked on its own.
        assertTrue(p[2].isSelectable());
    }

    /** An order's language requirements link a language to the language it needs on the subset's language page. */
    @Test
    void subsetLinksALanguageToTheLanguageItNeeds() throws Exception {
        // Written into the shared depot, hence the finally that deletes it so later subset tests
        // see the order unchanged.
        Path langreq = depot.resolve("order_data/9A0001/langreq.xml");   // German needs English
        Files.writeString(langreq, "<requirements><language id=\"de\"><req id=\"en\"/></language></requirements>");
        try {
            SubsetData subset = laxSubset();
            subset.loadProducts();
            Hashtable<String, DepotSubsetListData> languages = new Hashtable<String, DepotSubsetListData>();
            for (DepotSubsetListData language : subset.loadLanguages())
                languages.put(language.getCode(), language);
            // loadProducts is called before loadLanguages, in the pages' order. German's
            // dependencies must be exactly the English entry.
            assertEquals(java.util.Set.of(languages.get("en")), languages.get("de").getDependencies());
        } finally {
            Files.delete(langreq);
        }
    }

    /** A compression the handler stops loses no jar: a jar is either still in its sku or named in its vjrlist. */
    @Test
    void compressionStoppedByTheHandlerKeepsEveryJarTracked() throws Exception {
        Path d = tmp.resolve("stopped");
        Utils.copyFile(depot.toFile(), d.toFile());
        Path jar = d.resolve("products/stat_lax_en/stat/lib/stat-core-2.1.jar");
        Files.write(jar, "a versioned jar".getBytes());
        com.ralnoro.tools.installs.it.vjr.VJRManager vjr = com.ralnoro.tools.installs.it.vjr.VJRManager.getInstance();
        vjr.loadDepot(d.toString());
        // The handler answers ABORT to every event, so compression stops at its first event and
        // throws VJRException.
        vjr.setEventHandler(e -> com.ralnoro.tools.installs.it.vjr.VJREventHandler.Action.ABORT);
        try {
            org.junit.jupiter.api.Assertions.assertThrows(com.ralnoro.tools.installs.it.vjr.VJRException.class, vjr::compressDepot);
        } finally {
            // Clears the handler again, so a later compression through getInstance is not aborted
            // if it gets the same manager.
            vjr.setEventHandler(null);
        }
        Path vjrlist = d.resolve("product_data/stat_lax_en/vjrlist");
        // && binds tighter than ||. The check passes when the jar is still in place, or when the
        // vjrlist exists and names the jar.
        assertTrue(Files.exists(jar) || Files.exists(vjrlist) && Files.readString(vjrlist).contains("stat/lib/stat-core-2.1.jar"));
    }

    /** The download's retry dialog retries once when its count runs out. */
    @Test
    void retryDialogRetriesOnceWhenItsCountRunsOut() throws Exception {
        int[] retries = new int[1];
        // A count of 1 and a null owner. The test waits 2.5 s and expects the retry action to have
        // run exactly once.
        new DlgRetryESD(null, () -> retries[0]++, 1, "Retry", "Failed", "{0}", "Cancel").setVisible(true);
        Thread.sleep(2500);
        assertEquals(1, retries[0]);
    }

    /** Closing the retry dialog's window, as Cancel, leaves the download without a retry. */
    @Test
    void retryDialogDoesNotRetryAfterItsWindowIsClosed() throws Exception {
        int[] retries = new int[1];
        DlgRetryESD dlg = new DlgRetryESD(null, () -> retries[0]++, 2, "Retry", "Failed", "{0}", "Cancel");
        // A one-shot Swing timer sends WINDOW_CLOSING after 500 ms. It is started before
        // setVisible, so the close reaches the dialog even if setVisible waits until the dialog is
        // closed.
        javax.swing.Timer close = new javax.swing.Timer(500,
                e -> dlg.dispatchEvent(new java.awt.event.WindowEvent(dlg, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        close.setRepeats(false);
        close.start();
        dlg.setVisible(true);
        Thread.sleep(3000);
        // With a count of 2 and 3 s of waiting, closing the window must have left the retry action
        // uncalled.
        assertEquals(0, retries[0]);
    }

    /** An interrupted download resumes from its part lists when its saved control file is gone. */
    @Test
    void interruptedDownloadResumesWithoutItsSavedControlFile() throws Exception {
        Path d = tmp.resolve("nocontrol");
        Process p = kit(d, new EsdServer(ORDERS, 200).start(0));
        // Stops as soon as resume1 exists, after about a minute, or when the child exits on its
        // own.
        for (int i = 0; i < 600 && p.isAlive() && !Files.isRegularFile(d.resolve("download/resume1")); i++)
            Thread.sleep(100);
        p.destroy();
        p.waitFor();
        // Removing the saved control file leaves only the part lists for the resumed run to work
        // from.
        Files.delete(d.resolve("download/control"));
        assertEquals(0, exit(kit(d, port, "-resume")));
        assertEquals(16, payloadFiles(d));
    }
}
