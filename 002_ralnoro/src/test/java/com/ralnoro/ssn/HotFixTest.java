/*
 * Runs Kit in a separate JVM to check for hot fixes on the sample depot with a second order, and
 * answers all its traffic with a local proxy. Plain requests are answered directly, and CONNECT
 * tunnels end in TLS with a freshly made key whose names cover the hosts Kit contacts. Kit trusts
 * that key through its trust store. The proxy serves a fixed index of four fixes and one fix body,
 * and the test then checks the URLs requested and what was filed in the depot.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Check for hot fixes from the wizard's own route: manage the depot -> hot fix -> proxy -> order -> check. */
class HotFixTest {
    @TempDir
    Path dir;

    /** A hot fix of the index: id, its product's code and release and whether it may be downloaded. */
    static String hotfix(String id, String code, String rel, String nodownload, String md5) {
        // Only id, product, release, nodownload and md5 vary; dlname and dlurl derive from the id,
        // so "F01004" downloads as "F01004la.zip", which the proxy's la.zip rule serves.
        return "<hotfix id=\"" + id + "\" host=\"lax\" tbyte=\"" + code + "\" product=\"" + code + "\" prod_rel=\"" + rel + "\""
                + " prod_maint=\"0\" contype=\"0\" incontainer=\"\" conmembers=\"\" nodownload=\"" + nodownload + "\" nomit=\"0\""
                + " orders=\"1\" langs=\"EN\" dlname=\"" + id + "la.zip\" dlurl=\"/" + id + "la.zip\" xurl=\"0,1,2\""
                + " md5=\"" + md5 + "\" size=\"4\" jx=\"\" release_date=\"01Jan2026\" forceuip=\"0\" onlyinchain=\"0\" securityfix=\"0\""
                + " idoc=\"0\" idocurl=\"\" alert=\"\" customdoc=\"\" deplist=\"\" dlpgecmts=\"\" pageurl=\"\"/>";
    }

    static String head(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Reads byte by byte until the blank line that ends the headers, or end of stream, so
        // nothing past the head is consumed; ISO-8859-1 maps each byte to one char.
        for (int c; !b.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n") && (c = in.read()) >= 0;)
            b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /**
     * A proxy on 127.0.0.1 that serves what the wizard asks the vendor and probe hosts for: a tunnel (CONNECT) ends
     * here in TLS with the certificate of tls.p12. Answers the probe (/hello), the index and any fix (*la.zip); asked
     * collects the URLs.
     */
    static ServerSocket proxy(SSLContext tls, byte[] index, byte[] fix, List<String> asked) throws Exception {
        // Port 0 picks a free port, bound to loopback only.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            // Serves one connection at a time until the test closes the socket, which makes accept
            // throw and the loop end.
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    Socket c = s;
                    String req = head(s.getInputStream()), host = "";
                    if (req.startsWith("CONNECT ")) {
                        host = "https://" + req.split(" ")[1].replace(":443", "");
                        s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        // The TLS layer wraps the connected socket as the server side; autoClose
                        // false leaves closing the raw socket to the try block.
                        SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), false);
                        ssl.setUseClientMode(false);
                        req = head((c = ssl).getInputStream());
                    }
                    // A plain proxy request already carries an absolute URL, so host stays empty;
                    // through a tunnel the path gets the host prefix.
                    String url = host + req.split(" ")[1];
                    asked.add(url);
                    // The probe gets an empty body, the index name the index, any name ending
                    // la.zip the fix, and anything else null, which becomes a 404.
                    byte[] body = url.endsWith("/hello") ? new byte[0] : url.endsWith("SAS94_hot_fix_data.xml") ? index
                            : url.endsWith("la.zip") ? fix : null;
                    OutputStream out = c.getOutputStream();
                    // Content-Length and "Connection: close" tell the client where the body ends,
                    // and the connection is closed after each answer.
                    out.write(((body == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0" : "HTTP/1.1 200 OK\r\nContent-Length: " + body.length)
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.write(body == null ? new byte[0] : body);
                    out.flush();
                    c.close();
                } catch (Exception e) {
                    // a connection the client gave up
                }
            }
        });
        // A daemon thread, so the accept loop cannot keep the JVM alive after the tests.
        accept.setDaemon(true);
        accept.start();
        return server;
    }

    /**
     * Kit run quietly, as users run it, on the sample depot with a second order (9C0001: myapp 9.4; 9C0002: otherapp
     * 9.4), the second chosen, with the proxy of the response file on this machine: the proxy probe answers, the check
     * fetches the index through it, keeps the fixes of the chosen order's products that may be downloaded, downloads
     * them and files them in the depot under that order.
     */
    @Test
    void wizardChecksTheDepotForHotFixesAndDownloadsTheFixesOfTheOrder() throws Exception {
        ConfigSamples.write(dir.toFile(), 0);
        File depot = dir.resolve("home/SASDeploymentManager/9.3").toFile(), store = dir.resolve("tls.p12").toFile();
        // The second order, with otherapp, is appended to cd.id beside the first.
        ConfigSamples.order(depot, "9C0002", new String[][] { { "otherapp", "Other Application" } });
        Files.writeString(depot.toPath().resolve("sassd.txt"), "locked\n");   // a software depot: Kit offers to manage it
        // keytool makes a two-day self-signed RSA key whose SAN list covers the vendor host and
        // both probe hosts, so hostname checks pass on each tunnel.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keyalg", "RSA", "-alias", "vendor", "-dname", "CN=hf.vendor-downloads.example", "-validity", "2", "-ext",
                "SAN=dns:hf.vendor-downloads.example,dns:tls.probe-one.example,dns:tls.probe-two.example",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret1".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret1".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // The server side needs only its key; Kit trusts it through the trust store given on its
        // command line.
        tls.init(kmf.getKeyManagers(), null, null);

        byte[] fix = "fix1".getBytes(StandardCharsets.UTF_8);
        // Each listed fix's md5 is the MD5 of the body the proxy serves, so a downloaded fix
        // matches its checksum.
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(fix));
        // F01001 is for myapp, F01002 for the other release, and F01003 is marked no download.
        // Only F01004 fits the chosen order's product, release and download rule.
        String index = "<SASHotFixDLM ver=\"1.0\" tstamp=\"1\" updated=\"01Jan2026\">" + hotfix("F01001", "myapp", "9.4", "0", md5)
                + hotfix("F01002", "otherapp", "9.3", "0", md5) + hotfix("F01003", "otherapp", "9.4", "1", md5)
                + hotfix("F01004", "otherapp", "9.4", "0", md5)
                + "<urls urlcode=\"1\" urlval=\"http://hf.vendor-downloads.example/fixes\"/></SASHotFixDLM>";
        List<String> asked = new CopyOnWriteArrayList<>();
        try (ServerSocket server = proxy(tls, index.getBytes(StandardCharsets.UTF_8), fix, asked)) {
            Path answers = dir.resolve("answers.txt");
            // The answers pick the hot fix check, point at this proxy's port without login, and
            // choose the second order.
            Files.writeString(answers, "START_TASK=manage\nMANAGE_OR_HOT_FIX=checkhotfix\nPROXY_HTTP_SERVER=127.0.0.1\nPROXY_PORT="
                    + server.getLocalPort() + "\nLOG_IN_TO_PROXY_SERVER=no\nPROXY_USER_NAME=\nPROXY_PASSWORD=\nSELECT_ORDER_NUMBER=9C0002\n");
            // user.home points into the temporary folder, so the logs Kit writes under the home
            // folder are the ones read below.
            Process kit = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Duser.home=" + dir,
                    "-Djavax.net.ssl.trustStore=" + store, "-Djavax.net.ssl.trustStorePassword=secret1", "-cp",
                    System.getProperty("java.class.path"), Kit.class.getName(), "-quiet", "-responsefile", answers.toString(),
                    "-startuplocation", depot.getPath()).redirectErrorStream(true).start();
            // Output is read fully before waitFor, so the child cannot block on a full pipe; with
            // the logs, it becomes the failure message.
            String out = new String(kit.getInputStream().readAllBytes());
            StringBuilder log = new StringBuilder(out);
            for (File f : dir.resolve(".SASAppData/SASDeploymentWizard").toFile().listFiles((d, n) -> n.endsWith(".log")))
                log.append(Files.readString(f.toPath()));
            assertEquals(0, kit.waitFor(), log.toString());
            assertTrue(asked.contains("https://tls.probe-one.example/hello"), asked.toString());
            assertTrue(asked.stream().anyMatch(u -> u.matches("https://hf\\.vendor-downloads\\.example/.*/SAS94_hot_fix_data\\.xml")), asked.toString());
        }
        File hotFixDir = new File(depot, "hot_fix");
        // Only F01004 is downloaded into hot_fix; F01001 belongs to the other order's product.
        assertTrue(new File(hotFixDir, "F01004la.zip").isFile());
        assertTrue(!new File(hotFixDir, "F01001la.zip").exists());
        // The index found for order 9C0002 lists F01004 under that order and none of the three
        // fixes the check left out.
        HotFixIndex filed = new HotFixIndex(HotFixManager.findIndexFile(hotFixDir.getPath(), "9C0002"));
        assertEquals(List.of("9C0002"), filed.getOrderIdsForPackage("F01004la.zip"));
        assertTrue(filed.getOrderIdsForPackage("F01001la.zip").isEmpty());
        assertTrue(filed.getOrderIdsForPackage("F01002la.zip").isEmpty());
        assertTrue(filed.getOrderIdsForPackage("F01003la.zip").isEmpty());
    }
}
