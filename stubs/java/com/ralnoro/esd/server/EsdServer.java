/*
 * Stand-in for the order authorization and download servers of the electronic software delivery
 * (ESD) service that the wizard's depot download (Kit -esd) talks to, and for the hot-fix index
 * that the download fetches at its end. Loopback only.
 */
package com.ralnoro.esd.server;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the orders of a folder: {@code <orders>/<order>/order.properties} (key, status - valid, hold
 * or cancel -, version, message, and checksum.<part file> to announce a wrong checksum for a part),
 * {@code <orders>/<order>/orderdata/} (the order description: order_data, media_data,
 * product_data, cd.id) and {@code <orders>/<order>/skus/<altsku>/} (one part per alt sku). At
 * start each of these folders is zipped into a part with its size and MD5.
 * <ul>
 * <li>{@code GET /esd/control?order=&key=&inc=} - the order's control file; sets the esd-nonce
 * cookie; "notmodified" when inc equals the order's version.</li>
 * <li>{@code GET /esd/signal?order=&s=} - a signal from the client (logged).</li>
 * <li>{@code GET /esd/<order>/<file>} - a part, for a client holding a nonce; honours Range.</li>
 * <li>{@code GET /hello} - the answer to the wizard's proxy probe.</li>
 * <li>{@code GET .../<name>_hot_fix_data.xml} - a hot-fix index file of the folder {@code hot_fix} beside the orders folder.</li>
 * </ul>
 * It also answers requests sent to it as an HTTP proxy (absolute URIs), so the wizard's proxy
 * settings may name it.
 * Usage: {@code EsdServer <orders folder> [port] [-throttle bytesPerSecond]} (the throttle slows
 * the payload parts, so that a download can be interrupted).
 */
public class EsdServer {
    private final Map<String, Properties> orders = new HashMap<>();
    /** order -> part file name -> part */
    private final Map<String, Map<String, Part>> parts = new HashMap<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();
    private final long throttle;
    private final File hotFixDir;
    private HttpServer server;

    record Part(File file, String type, long uncompressed, String md5) {
    }

    public EsdServer(File ordersDir, long throttle) throws IOException {
        this.throttle = throttle;
        this.hotFixDir = new File(ordersDir.getAbsoluteFile().getParentFile(), "hot_fix");
        File cache = Files.createTempDirectory("esdserver").toFile();
        cache.deleteOnExit();
        File[] dirs = ordersDir.listFiles(File::isDirectory);
        if (dirs == null)
            throw new IOException("No orders folder: " + ordersDir);
        for (File dir : dirs) {
            Properties p = new Properties();
            try (InputStream in = Files.newInputStream(new File(dir, "order.properties").toPath())) {
                p.load(in);
            }
            String order = dir.getName();
            orders.put(order, p);
            Map<String, Part> list = new TreeMap<>();
            list.put("orderdata.zip", zip(new File(dir, "orderdata"), new File(cache, order + "-orderdata.zip"), "O"));
            File[] skus = new File(dir, "skus").listFiles(File::isDirectory);
            for (File sku : skus == null ? new File[0] : skus)
                list.put(sku.getName() + ".zip", zip(sku, new File(cache, order + "-" + sku.getName() + ".zip"), "Z"));
            parts.put(order, list);
        }
    }

    private static Part zip(File dir, File zip, String type) throws IOException {
        long size = 0;
        List<Path> files;
        try (Stream<Path> s = Files.walk(dir.toPath())) {
            files = s.filter(Files::isRegularFile).sorted().toList();
        }
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            for (Path f : files) {
                ZipEntry e = new ZipEntry(dir.toPath().relativize(f).toString().replace(File.separatorChar, '/'));
                e.setTime(0);
                out.putNextEntry(e);
                size += Files.copy(f, out);
            }
        }
        zip.deleteOnExit();
        return new Part(zip, type, size, md5(zip));
    }

    static String md5(File f) throws IOException {
        try (InputStream in = Files.newInputStream(f.toPath())) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[65536];
            for (int n; (n = in.read(buf)) > 0;)
                md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest())
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** Starts listening on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/esd/", this::handle);
        // the wizard's proxy probe (FindProxy) asks http://<probe host>/hello, here through this server as proxy
        server.createContext("/hello", ex -> {
            try (ex) {
                send(ex, 200, "hello");
            }
        });
        // the hot-fix index that a download fetches at its end (named by a fixed vendor address, asked through
        // this server as proxy): the file of that name in the hot_fix folder beside the orders folder
        server.createContext("/", ex -> {
            try (ex) {
                String name = new File(ex.getRequestURI().getPath()).getName();
                File index = new File(hotFixDir, name);
                if (name.endsWith("_hot_fix_data.xml") && index.isFile())
                    send(ex, 200, Files.readString(index.toPath()));
                else
                    send(ex, 404, "not found");
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().substring("/esd/".length());
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("control"))
                control(ex, q);
            else if (path.equals("signal")) {
                System.out.println("signal " + q.get("s") + " for order " + q.get("order"));
                send(ex, 200, "ok");
            } else
                part(ex, path);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void control(HttpExchange ex, Map<String, String> q) throws IOException {
        String order = q.getOrDefault("order", "");
        Properties p = orders.get(order);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        if (p == null || !p.getProperty("key", "").equals(q.get("key"))) {
            xml.append("<controlfile version=\"0\" type=\"order\"><status v=\"invalid\"/>"
                    + "<message class=\"error\">The order number or the installation key is not valid.</message></controlfile>\n");
            System.out.println("control: refused order " + order);
            send(ex, 200, xml.toString());
            return;
        }
        String version = p.getProperty("version", "1");
        String status = version.equals(q.get("inc")) ? "notmodified" : p.getProperty("status", "valid");
        String nonce = UUID.randomUUID().toString();
        nonces.add(nonce);
        ex.getResponseHeaders().add("Set-Cookie", "esd-nonce=" + nonce + "; Path=/");
        String host = ex.getRequestHeaders().getFirst("Host");
        xml.append("<controlfile version=\"").append(version).append("\" type=\"order\">\n<status v=\"").append(status)
                .append("\"/>\n<message class=\"info\">").append(p.getProperty("message", "")).append("</message>\n<parts>\n");
        if (status.equals("valid"))
            for (Map.Entry<String, Part> e : parts.get(order).entrySet())
                xml.append(String.format("<part link=\"http://%s/esd/%s/%s\" localfilename=\"%s\" compressed=\"%d\" "
                        + "uncompressed=\"%d\" type=\"%s\" checksum=\"%s\"/>%n", host, order, e.getKey(), e.getKey(),
                        e.getValue().file().length(), e.getValue().uncompressed(), e.getValue().type(),
                        p.getProperty("checksum." + e.getKey(), e.getValue().md5())));
        xml.append("</parts>\n</controlfile>\n");
        System.out.println("control: order " + order + " status " + status);
        send(ex, 200, xml.toString());
    }

    private void part(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        Part part = p.length == 2 && parts.containsKey(p[0]) ? parts.get(p[0]).get(p[1]) : null;
        if (part == null) {
            send(ex, 404, "not found");
            return;
        }
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        if (nonces.stream().noneMatch(n -> cookie.contains("esd-nonce=" + n))) {
            send(ex, 403, "no valid session");
            return;
        }
        long length = part.file().length(), from = 0;
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            from = Long.parseLong(range.substring(6, range.indexOf('-')));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        System.out.println("part " + path + (from > 0 ? " from byte " + from : ""));
        ex.sendResponseHeaders(from > 0 ? 206 : 200, length - from);
        try (RandomAccessFile raf = new RandomAccessFile(part.file(), "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(from);
            long rate = part.type().equals("O") ? 0 : throttle; // only the payload parts are slowed
            byte[] buf = new byte[rate > 0 ? (int) Math.max(1, Math.min(65536, rate / 10)) : 65536];
            for (int n; (n = raf.read(buf)) > 0;) {
                out.write(buf, 0, n);
                if (rate > 0)
                    Thread.sleep(n * 1000L / rate);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0)
                    q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    public static void main(String[] args) throws Exception {
        List<String> a = new ArrayList<>(List.of(args));
        long throttle = 0;
        int t = a.indexOf("-throttle");
        if (t >= 0) {
            throttle = Long.parseLong(a.get(t + 1));
            a.subList(t, t + 2).clear();
        }
        if (a.isEmpty()) {
            System.err.println("usage: EsdServer <orders folder> [port] [-throttle bytesPerSecond]");
            System.exit(2);
        }
        EsdServer s = new EsdServer(new File(a.get(0)), throttle);
        int port = s.start(a.size() > 1 ? Integer.parseInt(a.get(1)) : 0);
        System.out.println("EsdServer serving " + s.orders.keySet() + " on 127.0.0.1:" + port
                + " (wizard: -authServer 127.0.0.1:" + port + " -downloadServer 127.0.0.1:" + port + ")");
    }
}
