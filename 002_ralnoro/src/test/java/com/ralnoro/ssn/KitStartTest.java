/*
 * These tests run the wizard's Kit entry point the way a user would. The kit helper starts Kit in
 * a separate headless JVM whose user.home is the test's temporary folder, so each run writes its
 * logs there and runs do not share them. The tests check exit codes: 0 when -checksid reads a
 * licence file, and 255 for a file that is not a licence or for a bad argument. They also read a
 * response file back in this JVM and check where quiet runs stop when answers are missing.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The wizard's start (Kit) as users run it: arguments, -checksid, quiet runs over a response file. */
class KitStartTest {
    /**
     * JUnit gives each test method a new folder, and kit passes it to the child JVM as user.home,
     * so the log files read back come only from that test's runs.
     */
    @TempDir
    Path home;

    private File resource(String name) throws Exception {
        // If the resource is not on the class path, getResource returns null and toURI then throws
        // a NullPointerException, which fails the test at once.
        return new File(getClass().getResource(name).toURI());
    }

    /** Runs Kit in its own JVM with the test's class path; returns the exit code, stdout and the log. */
    private String[] kit(String... args) throws Exception {
        // The java launcher comes from the running JVM's own home, and the class path is copied
        // from it. The headless property lets Kit start without a display.
        List<String> cmd = new ArrayList<>(Arrays.asList(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Kit.class.getName()));
        cmd.addAll(Arrays.asList(args));
        // Merging stderr into stdout means a single read captures everything, and the child cannot
        // block on an error pipe that nobody is draining.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read to end of stream before waitFor; a child that writes more than the
        // pipe buffer would otherwise hang while waiting for its exit.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        StringBuilder log = new StringBuilder();
        // listFiles returns null when the log folder does not exist, for example when a run wrote
        // no log. The next line treats that case as an empty array, so the log text is "".
        File[] logs = home.resolve(".SASAppData/SASDeploymentWizard").toFile().listFiles((d, n) -> n.endsWith(".log"));
        for (File f : logs == null ? new File[0] : logs)
            log.append(Files.readString(f.toPath()));
        // Index 0 holds the exit code as text, index 1 the merged console output, and index 2 all
        // .log files joined together.
        return new String[] {Integer.toString(rc), out, log.toString()};
    }

    @Test
    void argumentsAndLicenceFileCheck() throws Exception {
        // An expired licence file still exits with 0, and the output shows its setnumid and a
        // negative day count.
        String[] r = kit("-checksid", resource("sid_expired.txt").getPath());
        assertEquals("0", r[0], r[1]);
        assertTrue(r[1].contains("Setnumid: 70000001") && r[1].contains("Days to Death: -"), r[1]);

        // An order.xml is not a licence file, so -checksid exits with 255.
        r = kit("-checksid", resource("depot/order_data/9W0001/order.xml").getPath());
        assertEquals("255", r[0], r[1]);

        // The unknown option -bogus makes Kit exit with 255 and log the rejected argument; the
        // response file named here does not exist.
        r = kit("-quiet", "-bogus", "-responsefile", home.resolve("none.txt").toString());
        assertEquals("255", r[0], r[1]);
        assertTrue(r[2].contains("Invalid command line arguments: -bogus"), r[2]);
    }

    @Test
    void recordedAnswersAreReadBackAsWritten() throws Exception {
        // the lines Wizard records for a panel: "# header", "#NAME=<choices>", " NAME=value"
        Path file = home.resolve("answers.txt");
        // Lines starting with '#' are a header or a list of choices, and lines starting with a
        // space hold answers. Only the two space lines should load as responses.
        Files.write(file, List.of("# Select SAS Home", "#SAS_HOME=<full path>", " SAS_HOME=C:\\SAS\\Home", " START_TASK=depot"));
        // This test runs in this JVM rather than through kit, and it sets the static response-file
        // path directly.
        Globals.g_responseFile = file.toString();
        assertTrue(new ResponseData().load());
        assertEquals("C:\\SAS\\Home", Wizard.getResponse("SAS_HOME", null));
        assertEquals("depot", Wizard.getResponse("START_TASK", null));
        // A key with no answer line returns the default passed in, here "x".
        assertEquals("x", Wizard.getResponse("ORDER_DESCRIPTION", "x"));
    }

    @Test
    void quietRunFollowsThePanelOrderAndStopsAtTheFirstMissingAnswer() throws Exception {
        String depot = resource("depot").getPath();
        Path answers = home.resolve("answers.txt");
        // The '#START_TASK=' line lists choices and is not an answer. The install task and
        // SAS_HOME are answered but the product selection is not, so the run exits with 255 and
        // the log names that panel and field.
        Files.write(answers, List.of("#START_TASK=install/depot/manage", " START_TASK=install", " SAS_HOME=" + home.resolve("sashome")));
        String[] r = kit("-quiet", "-responsefile", answers.toString(), "-startuplocation", depot);
        assertEquals("255", r[0], r[1]);
        assertTrue(r[2].contains("Panel: Select Products to Install\n   Field: PRODUCT_SELECTION1"), r[2]);

        // The file is overwritten, so only the depot task is answered. The quiet run then stops at
        // the Add Order panel's ORDER_DESCRIPTION field.
        Files.write(answers, List.of(" START_TASK=depot"));
        r = kit("-quiet", "-responsefile", answers.toString(), "-startuplocation", depot);
        assertTrue(r[2].contains("Panel: Add Order\n   Field: ORDER_DESCRIPTION"), r[2]);
    }
}
