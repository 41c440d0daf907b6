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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Hot fixes: the check of a depot against a hot fix index, and the index of the fixes a depot holds. */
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
}
