/*
 * Packs each distinct jar file name found under a depot's product payloads into a one-entry zip in
 * the store, records each zip's size and MD5 in a tab-separated index, and writes per-sku vjrlist
 * lines that map a payload-relative path to its zip before the jar and its filelist.xml entry are
 * removed. loadDepot must run first: it sets depotHome, which every store path is built from, and
 * fills the index map that compressDepot, pruneDepot and copySourceVJRPluginZip change and
 * writeIndex rewrites in full. validateDepot and pruneDepot check that map against the zip names
 * taken from all vjrlists, and a separate queue gathers zips named by chosen vjrlists for copying
 * into another depot. Progress goes to the log and to an optional handler that can stop a run.
 */
package com.ralnoro.tools.installs.it.vjr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.FileAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The versioned-jar repository (VJR) store of a depot. A compressed depot keeps each versioned jar
 * of the product payloads once, zipped, in {@code <depot>/vjr/<jar>.zip}; {@code vjr/index} lists
 * every plugin zip with its size and MD5, and {@code product_data/<sku>/vjrlist} lists, per line,
 * the payload path of a jar taken out of {@code products/<sku>} and the plugin zip holding it (the
 * jar leaves the product's {@code filelist.xml}).
 */
public class VJRManager {
    /**
     * setVJRLogLevel reconfigures the logger named after this class, so this field's output
     * follows that call.
     */
    public static final Logger log = LogManager.getLogger(VJRManager.class);
    private static final String STORE = "vjr";
    private static final String INDEX = "index";
    private static final String LIST = "vjrlist";
    /**
     * Created lazily, under the class lock, by getInstance.
     */
    private static VJRManager instance;

    /**
     * Null until loadDepot succeeds; isDepotCompressed reports false while it is null.
     */
    private String depotHome;
    /** plugin zip name -> {size, md5} */
    private final Map<String, String[]> index = new LinkedHashMap<>();
    /**
     * LinkedHashSet keeps queueing order; whether two entries for one zip collapse depends on how
     * VJRPluginZip defines equality.
     */
    private final Set<VJRPluginZip> queue = new LinkedHashSet<>();
    /**
     * Optional; fire skips the notification when it is null.
     */
    private VJREventHandler handler;

    /**
     * Synchronized so that two threads making the first call get the same instance.
     */
    public static synchronized VJRManager getInstance() {
        if (instance == null)
            instance = new VJRManager();
        return instance;
    }

    /** Sends the VJR log to the file logPath at the given level. */
    public static void setVJRLogLevel(Level level, String logPath) {
        // The cast holds only when Log4j core is the logging implementation; otherwise it throws
        // ClassCastException.
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration cfg = ctx.getConfiguration();
        // The appender name includes the path, so each log file gets its own named appender.
        FileAppender appender = FileAppender.newBuilder().setName("vjr-" + logPath).withFileName(logPath)
                .setLayout(PatternLayout.newBuilder().withPattern("%d %-5p %m%n").build()).build();
        appender.start();
        cfg.addAppender(appender);
        // Additivity is false, so this class's events go only to the new file and not also to
        // parent loggers' appenders.
        LoggerConfig lc = new LoggerConfig(VJRManager.class.getName(), level, false);
        lc.addAppender(appender, level, null);
        // Removing first replaces any earlier setting for this logger, so a later call switches
        // the file and level.
        cfg.removeLogger(lc.getName());
        cfg.addLogger(lc.getName(), lc);
        // Applies the changed configuration to loggers that already exist, including the static
        // log field.
        ctx.updateLoggers();
    }

    /**
     * Throws for a null path or one that is not a directory, before any state changes.
     */
    public void loadDepot(String depot) throws VJRException {
        if (depot == null || !new File(depot).isDirectory())
            throw new VJRException("Depot not found: " + depot);
        depotHome = depot;
        // Cleared so entries of a previously loaded depot never carry over.
        index.clear();
        File indexFile = new File(store(), INDEX);
        if (indexFile.isFile()) {
            try {
                for (String line : Files.readAllLines(indexFile.toPath(), StandardCharsets.UTF_8)) {
                    // Each line must be name, size and MD5 separated by tabs; an empty line splits
                    // into one field and also fails the load.
                    String[] f = line.split("\t");
                    if (f.length != 3)
                        throw new VJRException("Bad line in " + indexFile + ": " + line);
                    // When a name appears twice, the later line wins.
                    index.put(f[0], new String[] { f[1], f[2] });
                }
            } catch (IOException e) {
                throw new VJRException("Cannot read " + indexFile, e);
            }
        }
        // Without an index file the depot counts as uncompressed and the map stays empty.
        log.info("Loaded depot " + depot + (isDepotCompressed() ? " (compressed, " + index.size() + " plugin zips)" : ""));
    }

    public String getDepotHome() {
        return depotHome;
    }

    public boolean isDepotCompressed() {
        // Compressed means the index file exists on disk, not that it lists any zip.
        return depotHome != null && new File(store(), INDEX).isFile();
    }

    public void setEventHandler(VJREventHandler handler) {
        this.handler = handler;
    }

    /** Moves every jar of the product payloads into the store, once per jar name. */
    public void compressDepot() throws VJRException {
        // listFiles gives null when the products folder is missing; the loop below treats that as
        // no skus.
        File[] skus = new File(depotHome, "products").listFiles(File::isDirectory);
        store().mkdirs();
        try {
            for (File sku : skus == null ? new File[0] : skus) {
                List<File> jars;
                // The stream is closed by try-with-resources so the walk's directory handles are
                // released.
                try (Stream<java.nio.file.Path> s = Files.walk(sku.toPath())) {
                    // The whole list is collected before any jar is deleted, so the deletions
                    // below cannot disturb the walk.
                    jars = s.map(java.nio.file.Path::toFile).filter(f -> f.isFile() && f.getName().endsWith(".jar")).toList();
                }
                StringBuilder list = new StringBuilder();
                Set<String> moved = new HashSet<>();
                for (File jar : jars) {
                    // The zip is named by the jar's file name only: lib/a.jar in two skus or
                    // folders both map to a.jar.zip, and only the first one met is stored.
                    String zipName = jar.getName() + ".zip";
                    File zip = new File(store(), zipName);
                    // An existing zip is reused as is; its index entry is neither recomputed nor
                    // added here.
                    if (!zip.exists()) {
                        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
                            out.putNextEntry(new ZipEntry(jar.getName()));
                            Files.copy(jar.toPath(), out);
                        }
                        // Size and MD5 are read after try-with-resources has closed the stream, so
                        // they cover the finished zip.
                        index.put(zipName, new String[] { String.valueOf(zip.length()), md5(zip) });
                    }
                    // Relative to the sku folder with '/' separators: products/sku1/lib/a.jar
                    // gives "lib/a.jar" and the vjrlist line "lib/a.jar<TAB>a.jar.zip".
                    String rel = sku.toPath().relativize(jar.toPath()).toString().replace(File.separatorChar, '/');
                    list.append(rel).append('\t').append(zipName).append('\n');
                    moved.add(rel);
                    // An ABORT from the handler throws here, so this sku gets no vjrlist lines and
                    // keeps its jars, while the finally block still records zips already made.
                    fire(VJREvent.EventType.COMPRESSION, "Stored " + sku.getName() + "/" + rel + " as " + zipName);
                }
                if (list.length() > 0) {
                    File listFile = new File(depotHome, "product_data/" + sku.getName() + "/" + LIST);
                    listFile.getParentFile().mkdirs();
                    // APPEND keeps lines from earlier runs; CREATE makes the file on first use.
                    Files.write(listFile.toPath(), list.toString().getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    // filelist.xml sits beside vjrlist in product_data/<sku>.
                    dropFromFileList(new File(listFile.getParentFile(), "filelist.xml"), moved);
                    // a jar leaves its sku only once its vjrlist line is written
                    for (String rel : moved)
                        Files.delete(new File(sku, rel).toPath());
                }
            }
        } catch (IOException e) {
            throw new VJRException("Depot compression failed: " + e.getMessage(), e);
        } finally {
            // Runs on success and failure alike, so zips created before an error are written to
            // the index.
            writeIndex();
        }
    }

    /** Takes the moved jars out of the product's file list, which the depot checker expects on disk. */
    private static void dropFromFileList(File fileList, Set<String> moved) throws VJRException {
        // A sku without filelist.xml is left as is.
        if (!fileList.isFile())
            return;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(fileList);
            NodeList files = doc.getElementsByTagName("file");
            // getElementsByTagName returns a live list; going from the end keeps removals from
            // shifting items not yet visited.
            for (int i = files.getLength() - 1; i >= 0; i--) {
                Element file = (Element) files.item(i);
                // Only file elements directly under a skupkg element whose name attribute equals a
                // moved relative path are removed.
                if (moved.contains(file.getAttribute("name")) && "skupkg".equals(file.getParentNode().getNodeName()))
                    file.getParentNode().removeChild(file);
            }
            // The default transformer writes the edited document back over the same file.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(fileList));
        } catch (Exception e) {
            throw new VJRException("Cannot update " + fileList + ": " + e.getMessage(), e);
        }
    }

    /**
     * Only validation has a known count: one event per index entry, matching validateDepot's first
     * loop.
     */
    public int estimateDepotEvents(VJREvent.EventType type) {
        return type == VJREvent.EventType.VALIDATION ? index.size() : 0;
    }

    /** Checks every plugin zip against the index and every vjrlist entry against the store. */
    public void validateDepot() throws VJRException {
        // Problems are gathered so that one exception reports all of them at once.
        List<String> problems = new ArrayList<>();
        for (Map.Entry<String, String[]> e : index.entrySet()) {
            File zip = new File(store(), e.getKey());
            if (!zip.isFile())
                problems.add("missing " + zip);
            else if (zip.length() != Long.parseLong(e.getValue()[0]) || !md5(zip).equals(e.getValue()[1]))
                problems.add("damaged " + zip);
            // An event is sent for every entry, missing and damaged ones included.
            fire(VJREvent.EventType.VALIDATION, "Checked " + zip);
        }
        // A zip named by a vjrlist but absent from the index is reported even if its file is in
        // the store.
        for (String zipName : referencedZips())
            if (!index.containsKey(zipName))
                problems.add("not in the store: " + zipName);
        if (!problems.isEmpty())
            throw new VJRException("VJR store of " + depotHome + ": " + String.join("; ", problems));
    }

    /** Deletes the plugin zips that no vjrlist names; returns the bytes freed. */
    public long pruneDepot() throws VJRException {
        // An uncompressed depot gives 0 and nothing is read or deleted.
        if (!isDepotCompressed())
            return 0;
        Set<String> used = referencedZips();
        long freed = 0;
        // Iterates a copy of the keys because the loop removes entries from the map.
        for (String zipName : new ArrayList<>(index.keySet())) {
            File zip = new File(store(), zipName);
            if (!used.contains(zipName)) {
                // Read before deleting; a file already missing gives 0, so its entry is dropped
                // and adds nothing to the total.
                long size = zip.length();
                if (zip.exists() && !zip.delete())
                    throw new VJRException("Cannot delete " + zip);
                index.remove(zipName);
                freed += size;
                log.info("Pruned " + zip);
            }
        }
        // The index is rewritten once, after all removals.
        writeIndex();
        return freed;
    }

    /** Queues the plugin zips that a product's vjrlist names, for copying into a new depot. */
    public void queueVJRPluginZipsForDepotCreation(File vjrList) throws VJRException {
        // A product without a vjrlist queues nothing.
        if (!vjrList.isFile())
            return;
        // Names are resolved in the currently loaded depot's store, so the source depot must be
        // loaded when queuing.
        for (String zipName : readList(vjrList))
            queue.add(new VJRPluginZip(new File(store(), zipName)));
    }

    public Collection<VJRPluginZip> getQueuedVJRPluginZipsForDepotCreation() {
        // Returns the live set, which clearQueueVJRPluginZipsForDepotCreation empties.
        return queue;
    }

    public void clearQueueVJRPluginZipsForDepotCreation() {
        queue.clear();
    }

    /** Copies a plugin zip of another depot into this depot's store. */
    public void copySourceVJRPluginZip(VJRPluginZip source) throws VJRException {
        File target = new File(store(), source.getName());
        try {
            store().mkdirs();
            // An existing target is kept, not overwritten; the index then records that kept file's
            // size and MD5.
            if (!target.exists())
                Files.copy(source.getFile().toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        } catch (IOException e) {
            throw new VJRException("Cannot copy " + source.getFile() + " to " + target, e);
        }
        index.put(source.getName(), new String[] { String.valueOf(target.length()), md5(target) });
        // The index file is rewritten on every copy.
        writeIndex();
    }

    private File store() {
        // Rebuilt on each call from depotHome, so it follows the latest loadDepot.
        return new File(depotHome, STORE);
    }

    private Set<String> referencedZips() throws VJRException {
        Set<String> used = new HashSet<>();
        // A missing product_data folder gives null, which becomes an empty set.
        File[] dataDirs = new File(depotHome, "product_data").listFiles(File::isDirectory);
        for (File dir : dataDirs == null ? new File[0] : dataDirs) {
            File list = new File(dir, LIST);
            if (list.isFile())
                used.addAll(readList(list));
        }
        return used;
    }

    /**
     * Takes the text after the first tab, trimmed; a line without a tab yields the whole line,
     * since indexOf returns -1, and blank lines are skipped.
     */
    private static List<String> readList(File list) throws VJRException {
        List<String> zips = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(list.toPath(), StandardCharsets.UTF_8))
                if (!line.isBlank())
                    zips.add(line.substring(line.indexOf('\t') + 1).trim());
        } catch (IOException e) {
            throw new VJRException("Cannot read " + list, e);
        }
        return zips;
    }

    /**
     * Writes every map entry in map order; an empty map still creates the index file, which makes
     * isDepotCompressed true.
     */
    private void writeIndex() throws VJRException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String[]> e : index.entrySet())
            sb.append(e.getKey()).append('\t').append(e.getValue()[0]).append('\t').append(e.getValue()[1]).append('\n');
        try {
            store().mkdirs();
            Files.write(new File(store(), INDEX).toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new VJRException("Cannot write the VJR index of " + depotHome, e);
        }
    }

    private void fire(VJREvent.EventType type, String message) throws VJRException {
        log.debug(message);
        // The message is logged before the handler sees it; an ABORT answer turns into a
        // VJRException that ends the current operation.
        if (handler != null && handler.notify(new VJREvent(type, message)) == VJREventHandler.Action.ABORT)
            throw new VJRException("Stopped: " + message);
    }

    private static String md5(File f) throws VJRException {
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[65536];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0;)
                md.update(buf, 0, n);
            StringBuilder sb = new StringBuilder();
            // Two lowercase hex digits per byte, giving 32 characters for the 16-byte MD5 digest.
            for (byte b : md.digest())
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new VJRException("Cannot read " + f, e);
        }
    }
}
