/*
 * Starts one metadata server for the class on a free port, over a repository written by
 * ConfigSamples. Each task then runs the configuration manager in a separate headless JVM with a
 * response file. The test checks what each run leaves in the repository, the configuration folder
 * and the script logs. The server and temporary folder are static, so both tests share them, while
 * each run gets data and temp folders named after it.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralnoro.meta.server.MetadataServer;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The configuration manager (Kit -configure) run quietly over a response file against the metadata server
 * stand-in and the configuration folder of ConfigSamples: the configuration script runs through Configure
 * (its log written by the LogTransformer) and its changes show in the repository and the folder.
 */
class ConfigManagerTest {
    @TempDir
    static Path dir;
    static MetadataServer server;
    static File lev;
    static int port;

    @BeforeAll
    static void start() throws Exception {
        // The socket is opened on port 0 only to learn a free port number and is closed at once,
        // so the server can bind that port next.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The sample files must exist first, because the server is built over the repo.xml they
        // include.
        ConfigSamples.write(dir.toFile(), port);
        server = new MetadataServer(port, dir.resolve("repo.xml").toFile());
        server.start();
        lev = dir.resolve("config/Lev1").toFile();
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Runs Kit quietly in its own JVM; returns the exit code and the wizard's log. */
    static String[] configure(String name, String answers) throws Exception {
        File file = dir.resolve(name + ".txt").toFile();
        // The task's own answers come first and the connection answers shared by every task are
        // appended, so the caller's text must end with a newline.
        Files.writeString(file.toPath(), answers + "CONFIGURATION_DIRECTORY=" + dir.resolve("config") + "\nCONFIGURATION_LEVEL=Lev1\n"
                + "CONNECT_HOST=localhost\nCONNECT_PORT=" + port + "\nCONNECT_USER=sasadm@saspw\nCONNECT_PASSWORD=Admin123\n");
        Path data = dir.resolve(name), temp = dir.resolve(name + "-tmp");
        Files.createDirectories(temp);
        // A separate JVM on the test's class path keeps Kit's exit code and any System.exit apart
        // from the test. Headless mode keeps it off screen, the hosts file supplies the old and
        // new host names, and sharedLibs points at the build's target folder.
        List<String> cmd = new ArrayList<>(Arrays.asList(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-Djdk.net.hosts.file=" + dir.resolve("hosts"), "-DsharedLibs=" + new File("target").getAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), Kit.class.getName(), "-configure", "-quiet", "-responsefile", file.getPath(),
                "-startuplocation", dir.resolve("home/SASDeploymentManager/9.3").toString(), "-setuplocation", dir.resolve("setup").toString(),
                "-datalocation", data.toString(), "-templocation", temp.toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is drained before waiting so a full pipe cannot block the child; the text is
        // dropped and the log files are read instead.
        p.getInputStream().readAllBytes();
        int rc = p.waitFor();
        StringBuilder log = new StringBuilder();
        // Every .log file in the run's data location is joined into one string for failure
        // messages.
        for (File f : data.toFile().listFiles((d, n) -> n.endsWith(".log")))
            log.append(Files.readString(f.toPath()));
        // The exit code comes back as text so that assertEquals("0", ...) can carry the log as its
        // message.
        return new String[] { Integer.toString(rc), log.toString() };
    }

    static String read(File file) throws Exception {
        return Files.readString(file.toPath(), StandardCharsets.UTF_8);
    }

    static String scriptLog(String target) throws Exception {
        // Exactly one log under Logs/Configure may start with myapp_ plus the target name.
        File[] logs = new File(lev, "Logs/Configure").listFiles((d, n) -> n.startsWith("myapp_" + target));
        assertEquals(1, logs.length);
        return read(logs[0]);
    }

    @Test
    void updatePasswords() throws Exception {
        String[] r = configure("password", "CONFIGURE_TASK=password\nUSER_SELECTION1=DefaultAuthsastrust@saspw\nPASSWORD_FORsastrust@saspw=NewTrust9\n");
        assertEquals("0", r[0], r[1]);
        // the script's log, through the LogTransformer: date, time and level on each line
        assertTrue(scriptLog("updatePasswords").matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d VERBOSE BUILD SUCCESSFUL.*"));
        // The repository holds the new password as the same SHA-256 hex ConfigSamples writes, and
        // the application file gets an encoded value with a scheme prefix.
        assertTrue(read(dir.resolve("repo.xml").toFile()).contains("PasswordHash=\"" + ConfigSamples.sha256("NewTrust9") + "\""));
        assertTrue(read(new File(lev, "MyApp/app.properties")).contains("trust.password={sas002}"));
    }

    @Test
    void changeHost() throws Exception {
        String[] r = configure("changehost", "CONFIGURE_TASK=changehost\nCHANGEHOST_OLD_NAME=oldhost.example.com\n"
                + "CHANGEHOST_NEW_NAME=newhost.example.com\nCHANGEHOST_REPLACEALL=yes\n");
        assertEquals("0", r[0], r[1]);
        assertTrue(read(new File(lev, "MyApp/app.properties")).contains("server.host=newhost.example.com"));
        // No trace of the old host name may remain in the repository, while the connection file
        // keeps the port this server listens on.
        assertFalse(read(dir.resolve("repo.xml").toFile()).contains("oldhost.example.com"));
        assertTrue(read(new File(lev, "Utilities/metadata.connection.properties")).contains("metadata.connection.port=" + port));
    }
}
