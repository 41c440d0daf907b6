package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Hot fixes: the check of a depot against a hot fix index, and the fixes of a package folder applied to a home. */
class HotFixTest {
    @TempDir
    Path dir;

    /** A hot fix of the index: id, its product's release and maintenance, and whether it may be downloaded. */
    static String hotfix(String id, String rel, String nodownload) {
        return "<hotfix id=\"" + id + "\" host=\"lax\" tbyte=\"myapp\" product=\"My Application\" prod_rel=\"" + rel + "\""
                + " prod_maint=\"0\" contype=\"0\" incontainer=\"\" conmembers=\"\" nodownload=\"" + nodownload + "\" nomit=\"0\""
                + " orders=\"1\" langs=\"EN\" dlname=\"" + id + "la.zip\" dlurl=\"/" + id + "la.zip\" xurl=\"0,1,2\""
                + " md5=\"%s\" size=\"4\" jx=\"\" release_date=\"01Jan2026\" forceuip=\"0\" onlyinchain=\"0\" securityfix=\"0\""
                + " idoc=\"0\" idocurl=\"\" alert=\"\" customdoc=\"\" deplist=\"\" dlpgecmts=\"\" pageurl=\"\"/>";
    }

    /**
     * With the wizard's http-only mode and its proxy setting pointed at a server on this machine, the check
     * fetches the index (named by the vendor address), keeps the fixes of the order's products (myapp 9.4) that
     * may be downloaded, downloads them and files them in the depot's hot fix index.
     */
    @Test
    void checkForHotFixesListsAndDownloadsTheFixesOfTheOrder() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        ConfigSamples.write(dir.toFile(), 0);
        File depot = dir.resolve("home/SASDeploymentManager/9.3").toFile();
        byte[] fix = "fix1".getBytes(StandardCharsets.UTF_8);
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(fix));
        String index = "<SASHotFixDLM ver=\"1.0\" tstamp=\"1\" updated=\"01Jan2026\">" + String.format(hotfix("F01001", "9.4", "0"), md5)
                + String.format(hotfix("F01002", "9.3", "0"), md5) + String.format(hotfix("F01003", "9.4", "1"), md5)
                + "<urls urlcode=\"1\" urlval=\"http://hf.vendor-downloads.example/fixes\"/></SASHotFixDLM>";
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            asked.add(x.getRequestURI().toString());
            byte[] body = x.getRequestURI().getPath().endsWith("SAS94_hot_fix_data.xml") ? index.getBytes(StandardCharsets.UTF_8)
                    : x.getRequestURI().getPath().endsWith("F01001la.zip") ? fix : null;
            x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = x.getResponseBody()) {
                if (body != null)
                    out.write(body);
            }
        });
        server.start();
        try {
            Globals.g_mode = 0;
            Globals.g_tempLocation = dir.toString();
            Globals.g_httponly = true;
            System.setProperty("http.proxySet", "true");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
            Globals.g_order = ConfigSamples.ORDER;
            Globals.g_deploymentData = new DeploymentData(depot);
            Globals.g_deploymentData.loadOrders();
            Globals.g_depotManager = new DepotManager(Globals.g_deploymentData);
            Globals.g_esdStats = new EsdDownloadStats();
            HotfixData check = new HotfixData(ConfigSamples.ORDER, HotfixData.HFMode.UPDATE);
            check.grabAndAnalyzeHotfixes();
            assertTrue(check.getDoDownload(), asked.toString());
            assertEquals(1, check.getNumHotfixesToDownload());
            // asked through the proxy: the request names the vendor address
            assertTrue(asked.get(0).matches("http://ftp\\.vendor-downloads\\.example/.*/SAS94_hot_fix_data\\.xml"), asked.toString());
            // downloading only: no progress panel of a wizard counts the bytes
            Globals.g_onlydownloadhotfixes = true;
            check.downloadHotfixes();
            check.processHotfixes();
            assertTrue(check.getDownloadComplete());
            File hotFixDir = new File(depot, "hot_fix");
            assertTrue(new File(hotFixDir, "F01001la.zip").isFile());
            HotFixIndex filed = new HotFixIndex(HotFixManager.findIndexFile(hotFixDir.getPath(), ConfigSamples.ORDER));
            assertEquals(List.of(ConfigSamples.ORDER), filed.getOrderIdsForPackage("F01001la.zip"));
            assertTrue(filed.getOrderIdsForPackage("F01003la.zip").isEmpty());
        } finally {
            server.stop(0);
            System.clearProperty("http.proxySet");
            Globals.g_httponly = Globals.g_onlydownloadhotfixes = false;
        }
    }

    /** The install tool's logs in the home, for a failure message. */
    static String itLogs(File home) throws Exception {
        StringBuilder text = new StringBuilder();
        try (java.util.stream.Stream<Path> files = Files.walk(home.toPath())) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.getFileName().toString().startsWith("IT_"))::iterator)
                text.append(Files.readString(f));
        }
        return text.toString();
    }

    static byte[] zip(String... entries) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                if (entries[i + 1] != null)
                    out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    /**
     * A package folder with a fix for myapp 9.4, which the home's deployment registry lists as installed:
     * the apply panel indexes the folder, picks the fix for the installed product, and the execution
     * installs it into the home through the install tool, which records it in the registry.
     */
    @Test
    void applyHotFixesInstallsTheFixForTheInstalledProduct() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        ConfigSamples.write(dir.toFile(), 0);
        File home = dir.resolve("home").toFile(), sdm = new File(home, "SASDeploymentManager/9.3");
        String plat = Utils.getOS_Suffix(), sku = "myapp__94__" + plat + "__hf01", data = "product_data/" + sku + "/";
        Files.writeString(dir.resolve("home/deploymntreg/registry.xml"), "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
                + "<properties><entry key=\"myapp|9.4|" + plat + "|loc\">" + new File(home, "myapp") + "</entry>"
                + "<entry key=\"myapp|9.4|" + plat + "|maintLevel\">0</entry></properties>");
        Path packages = Files.createDirectories(dir.resolve("fixes"));
        Files.write(packages.resolve("F01001" + plat + ".zip"), zip("product_data/", null, data, null,
                data + "product.xml", "<product alt_sku=\"" + sku + "\" software_code=\"myapp\" lang=\"xx\" ver=\"9.4\" sas_release=\"9.4\""
                        + " maint_level=\"0\" platform=\"" + plat + "\" sequence_num=\"1\" status_code=\"ga\">\n<prodName loc=\"en\" v=\"My Application\"/>\n<prodVer loc=\"en\" v=\"9.4\"/>\n<custVer loc=\"en\" v=\"9.4\"/>\n"
                        + "<prodDefn sku=\"" + sku + "\" plat=\"" + plat + "\">\n<selectable v=\"true\"/>\n</prodDefn>\n</product>",
                data + "deployment.xml", "<itTasks><install><destination value=\"myapp\"/><Hotfix><Name>F01001</Name></Hotfix></install>"
                        + "<description>d</description></itTasks>",
                data + "install.xml", "<project><target name=\"install\"><extract filename=\"hf.xml\" home=\"${ProductHome}\" sequence=\"1\""
                        + " source=\"hf\"/></target></project>",
                data + "hf.xml", "<zip><contents><entry name=\"bin/fix.sh\" type=\"file\" mode=\"750\" compareby=\"NONE\" backup=\"true\"/></contents></zip>",
                "products/", null, "products/" + sku + "/", null));
        try (ZipOutputStream payload = new ZipOutputStream(Files.newOutputStream(Files.createDirectories(dir.resolve("payload")).resolve("hf.zip")))) {
            payload.putNextEntry(new ZipEntry("bin/fix.sh"));
            payload.write("#!/bin/sh\necho fixed\n".getBytes(StandardCharsets.UTF_8));
        }
        try (java.nio.file.FileSystem zip = java.nio.file.FileSystems.newFileSystem(packages.resolve("F01001" + plat + ".zip"))) {
            Files.copy(dir.resolve("payload/hf.zip"), zip.getPath("products/" + sku + "/hf.zip"));
        }
        Files.writeString(dir.resolve("answers.txt"), "HOTFIX_INSTALL=yes\nHOTFIX_PACKAGE_DIR=" + packages + "\nHOTFIX_CONFIGURE=no\n");

        Globals.g_tempLocation = Files.createDirectories(dir.resolve("tmp")).toString();
        Globals.g_sdwDataLocation = Files.createDirectories(dir.resolve("sdwdata")).toString();
        Globals.g_startupLocation = Globals.g_currentDiskLocation = sdm.getPath();
        Globals.g_deploymentData = new DeploymentData(sdm);
        Globals.g_deploymentData.loadOrders();
        Globals.g_order = ConfigSamples.ORDER;
        Globals.g_mode = 2;
        Globals.g_cmtTask = 11;
        Globals.g_quietMode = true;
        Globals.g_responseFile = dir.resolve("answers.txt").toString();
        new ResponseData().load();
        Globals.g_wizardData = new WizardData();
        Globals.g_wizardData.setPreference("SASHome", home.getPath());
        Globals.g_cmtSASHome = home.getPath();
        RegistryData.setRegistry(home.getPath());
        Globals.g_chainData = new ChainingData();
        Globals.g_installData = new InstallData();
        Globals.g_configData = new ConfigureData();
        try {
            assertTrue(new PanelApplyHotFix().silentEvent());
            assertEquals("F01001", ((HotFix) Globals.g_selectedHotFixesToInstall.get(0)).getHotFixName());
            java.util.Hashtable<String, Object> panels = new java.util.Hashtable<>();
            PanelExecute execute = new PanelExecute();
            PanelSystemCheck check = new PanelSystemCheck();
            panels.put("execute", execute);
            panels.put("systemcheck", check);
            Globals.g_wizard = new Wizard(panels, "execute");
            check.initializePanel();
            assertTrue(check.silentEvent() && execute.silentEvent(), itLogs(home));
            // the home's deployment registry records the fix on the product, with the install tool's uninstall data in the home
            assertTrue(Files.readString(dir.resolve("home/deploymntreg/registry.xml")).contains("<entry key=\"myapp|9.4|" + plat + "|maints\">F01001</entry>"));
            assertTrue(new File(home, "myapp/installs/myapp_" + plat + "_9.4_HFF01001/Metadata/xx/install.xml").isFile(), itLogs(home));
            // the system check pre-executed the fix's extract task, so its payload is in the product's home
            assertTrue(new File(home, "myapp/bin/fix.sh").isFile(), itLogs(home));
        } finally {
            Globals.g_mode = Globals.g_cmtTask = 0;
            Globals.g_responseFile = null;
            Globals.g_wizard = null;
        }
    }
}
