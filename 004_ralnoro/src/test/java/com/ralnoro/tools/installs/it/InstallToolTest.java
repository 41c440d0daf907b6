/*
 * Integration tests for the install tools: most start a main class in a separate JVM inside the
 * JUnit temporary folder and then check files, permission modes and output, while others build a
 * Controller, task or registry object and call it in-process. ItSamples supplies the sample depot,
 * hot-fix zips and file writes; installBase runs the harness on the base sku and returns the home
 * it filled, which several hot-fix tests build on. Tests that open windows are skipped on headless
 * hosts. In-process tests set system properties and static fields such as Controller.silent, which
 * persist in the test JVM.
 */
package com.ralnoro.tools.installs.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.ralnoro.tools.installs.it.schema.install.gen.RunFileUtility;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.BatchRegistrationTask;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;
import com.ralnoro.tools.installs.it.view.Wizard;
import com.ralnoro.tools.installs.resource.SID;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallToolTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards; child JVMs also use it
	 * as their working folder.
	 */
	@TempDir
	Path dir;

	/** Runs a main in its own JVM, as its start command does; returns its exit code and output. */
	private String[] run(String... mainAndArgs) throws Exception {
		// The child uses the same java executable and class path as the test, so it sees the
		// compiled classes and test helpers such as TestHarness.
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path")));
		cmd.addAll(Arrays.asList(mainAndArgs));
		// stderr is merged into stdout so that one read drains both; reading everything before
		// waitFor keeps a full pipe from blocking the child.
		Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		// Exit code first, as a string, so callers can write assertEquals("0", r[0], r[1]) and see
		// the output when it fails.
		return new String[] { String.valueOf(p.waitFor()), out };
	}

	private File installBase() throws Exception {
		ItSamples.depot(dir.resolve("depot").toFile());
		// a home the wizard has set up holds InstallMisc, where the tool writes its cleanup script
		dir.resolve("home/InstallMisc").toFile().mkdirs();
		// The harness installs the base alt sku from the sample depot into the home folder.
		String[] r = run(TestHarness.class.getName(), "-depotroot", dir.resolve("depot").toString(),
				"-altskus", ItSamples.BASE, "-sashome", dir.resolve("home").toString());
		assertEquals("0", r[0], r[1]);
		// Exit code 0 alone is not enough; the output must also contain Success!.
		assertTrue(r[1].contains("Success!"), r[1]);
		return dir.resolve("home").toFile();
	}

	private static String mode(File f) throws IOException {
		// Gives a string such as "rwxr-xr-x"; Files.getPosixFilePermissions throws
		// UnsupportedOperationException on file systems without POSIX attributes.
		return PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath()));
	}

	@Test
	void testHarnessInstallsAltSkuAndRegistersIt() throws Exception {
		File home = installBase();
		assertEquals("rwxr-xr-x", mode(new File(home, "myprod/bin/tool.sh")));
		String registry = new String(Files.readAllBytes(home.toPath().resolve("deploymntreg/registry.xml")));
		// The registry entry is expected as product|version|OS suffix|loc followed by "> and the
		// product's install path.
		assertTrue(registry.contains("myprod|1.0|" + TaskHelper.getOS_Suffix() + "|loc\">" + new File(home, "myprod")), registry);
	}

	@Test
	void testHarnessAppliesAnOwnerGivenWithoutAGroup() throws Exception {
		ItSamples.depot(dir.resolve("depot").toFile());
		File files = dir.resolve("depot/product_data/" + ItSamples.BASE + "/files.xml").toFile();
		// Uses the current user's numeric uid, so the owner change needs no extra rights; no group
		// attribute is added.
		String owner = "owner=\"" + Files.getAttribute(dir, "unix:uid") + "\"";
		// String.replace edits every mode="755" attribute in files.xml.
		ItSamples.write(files, new String(Files.readAllBytes(files.toPath())).replace("mode=\"755\"", "mode=\"755\" " + owner));
		dir.resolve("home/InstallMisc").toFile().mkdirs();
		String[] r = run(TestHarness.class.getName(), "-depotroot", dir.resolve("depot").toString(),
				"-altskus", ItSamples.BASE, "-sashome", dir.resolve("home").toString());
		assertTrue(r[1].contains("Success!"), r[1]);
		// The mode is still applied when only an owner is given.
		assertEquals("rwxr-xr-x", mode(dir.resolve("home/myprod/bin/tool.sh").toFile()));
	}

	@Test
	void hotFixRollbackRestoresTheFilesOfADeletedFolder() throws Exception {
		File home = installBase();
		// Written after the install so the hot fix's deleteFolder has a file to remove.
		ItSamples.write(new File(home, "myprod/doc/readme.txt"), "read me");
		// Step 1 deletes doc; step 2 copies from a path that was never created, so the fix cannot
		// complete and its rollback has to bring doc back.
		ItSamples.hotFix(home, "myprod__hf03", "<target name=\"install\">"
				+ "<runFileUtility action=\"deleteFolder\" sequence=\"1\"><deleteFolder><path>${ProductHome}/doc</path></deleteFolder></runFileUtility>"
				+ "<runFileUtility action=\"copy\" sequence=\"2\"><copy><from>${ProductHome}/missing</from><to>${ProductHome}/x</to></copy></runFileUtility>"
				+ "</target>", "bin/fix3.sh");
		String[] r = run(HotFixMain.class.getName(), "-sashome", home.getPath(), "-silent");
		// The run still ends with exit code 0 although the fix was rolled back.
		assertEquals("0", r[0], r[1]);
		assertEquals("read me", new String(Files.readAllBytes(home.toPath().resolve("myprod/doc/readme.txt"))));
	}

	@Test
	void hotFixMainAppliesOneZipAndRollsBackTheFailingOne() throws Exception {
		// the README's order: the samples' home with both hot fixes, then the base install
		ItSamples.main(new String[] { dir.toString() });
		// The hot fixes from the samples must be in place before the base install runs.
		File home = installBase();
		String[] r = run(HotFixMain.class.getName(), "-sashome", home.getPath(), "-silent");
		assertEquals("0", r[0], r[1]);
		File product = new File(home, "myprod");
		// The applied fix leaves fix.sh at mode 750.
		assertEquals("rwxr-x---", mode(new File(product, "bin/fix.sh")));
		assertTrue(new File(product, "bin/fix-copy.sh").isFile());
		assertEquals("-MEMSIZE 2G\n-SET MYROOT /opt/my\n", new String(Files.readAllBytes(product.toPath().resolve("sasv9.cfg"))));
		// The second fix's files are absent, since that fix was rolled back.
		assertFalse(new File(product, "bin/fix2.sh").exists());
		assertFalse(new File(product, "bin/fix2-copy.sh").exists());
		// The applied zip ends up under Installed and the Temp work folder is gone.
		assertTrue(new File(home, "InstallMisc/HotFixes/Installed/myprod__hf01.zip").isFile());
		assertFalse(new File(home, "InstallMisc/HotFixes/Temp").exists());
		String uninstall = new String(Files.readAllBytes(home.toPath().resolve("InstallMisc/uninstall.xml")));
		assertTrue(uninstall.contains("myprod__hf01"), uninstall);
	}

	@Test
	void hotFixMainWithoutSilentOpensItsWizard() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		File home = installBase();
		ItSamples.hotFix(home, "myprod__hf01", ItSamples.HF1, "bin/fix.sh");
		// Runs in-process, so the static Controller state is reset here; silent false makes the
		// wizard show.
		Controller.silent = false;
		Controller._productHomeInfo.clear();
		// main runs on its own thread so this one can find and close its window; the join below
		// checks that main returns once the wizard exits.
		Thread main = new Thread(() -> HotFixMain.main(new String[] { "-sashome", home.getPath() }));
		main.start();
		Wizard wizard = null;
		// Polls up to 200 times at 100 ms, about 20 seconds, for a showing Wizard frame.
		for (int i = 0; i < 200 && wizard == null; i++) {
			Thread.sleep(100);
			for (Frame f : Frame.getFrames()) {
				if (f instanceof Wizard && f.isShowing()) {
					wizard = (Wizard) f;
				}
			}
		}
		assertNotNull(wizard);
		assertEquals("Hot Fixes", wizard.getHeader().getText());
		final Wizard shown = wizard;
		// exitWizard runs on the Swing event thread, where Swing components must be used.
		SwingUtilities.invokeAndWait(() -> shown.exitWizard(0));
		main.join(10000);
		assertFalse(main.isAlive());
	}

	@Test
	void cleanerEmptiesMaintenanceFoldersAndRemovesUninstallData() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// Here the temporary folder itself is the home.
		File home = dir.toFile();
		ItSamples.write(new File(home, "myprod/maintenance/hf/old.bak"), "backup");
		ItSamples.write(new File(home, "other/maintenance/x.bak"), "backup");
		ItSamples.write(new File(home, "myprod/bin/keep.sh"), "keep");
		ItSamples.write(new File(home, "InstallMisc/uninstall.xml"), "<uninstall/>");
		new File(home, "InstallMisc/InstallLogs").mkdirs();
		// the cleaner takes its home from where its classes lie: three levels above them
		File classes = new File(home, "InstallMisc/Utilities/classes");
		String pkg = "com/ralnoro/tools/installs/it/cleaner";
		new File(classes, pkg).mkdirs();
		// Copies the compiled cleaner package from target/classes into the home's
		// Utilities/classes folder.
		for (File f : new File("target/classes", pkg).listFiles()) {
			Files.copy(f.toPath(), new File(classes, pkg + "/" + f.getName()).toPath());
		}
		// With the platform loader as parent, the application class path is skipped, so Cleaner
		// loads from the copied folder and locates the home from there.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, ClassLoader.getPlatformClassLoader())) {
			Class<?> cleanerClass = loader.loadClass("com.ralnoro.tools.installs.it.cleaner.Cleaner");
			JFrame cleaner = (JFrame) cleanerClass.getConstructor().newInstance();
			Method clean = cleanerClass.getDeclaredMethod("clean");
			// clean is not public, so reflection must make it accessible before invoking it.
			clean.setAccessible(true);
			clean.invoke(cleaner);
			// Disposes the frame so no window stays open after the test.
			cleaner.dispose();
		}
		// Both maintenance folders are removed entirely, while other product files stay.
		assertFalse(new File(home, "myprod/maintenance").exists());
		assertFalse(new File(home, "other/maintenance").exists());
		assertFalse(new File(home, "InstallMisc/uninstall.xml").exists());
		assertTrue(new File(home, "myprod/bin/keep.sh").isFile());
	}

	@Test
	void zosMainFillsTheValidationJobTokens() throws Exception {
		File props = new File(dir.toFile(), "SASFoundation/9.3/dtest/valid/validJobs.properties");
		ItSamples.write(props, "job=@install.prefix@.@language@.@encoding@\nother=kept\n");
		// ZosMain takes the home from this system property, which stays set for later tests in
		// this JVM.
		System.setProperty("SASHome", dir.toString());
		ZosMain.main(new String[] { "-hlq", "MY.HLQ", "-encoding", "W0", "-language", "en" });
		// Line separators are normalised so the comparison holds on any platform;
		// @install.prefix@, @language@ and @encoding@ take the -hlq, -language and -encoding
		// values.
		assertEquals("job=MY.HLQ.en.W0\nother=kept\n", new String(Files.readAllBytes(props.toPath())).replace(System.lineSeparator(), "\n"));
		// Clears the static parameters left by the first call, so the second call lacks -encoding
		// and -language and must throw.
		MvsextractTask.UserParams.clear();
		assertThrows(IllegalArgumentException.class, () -> ZosMain.main(new String[] { "-hlq", "X" }));
	}

	/** Tasks load by -target order, then document order; without -target the install target loads. */
	@Test
	void controllerOrdersTargetsAndTasks() throws Exception {
		File data = dir.resolve("depot/product_data/" + ItSamples.BASE).toFile();
		ItSamples.depot(dir.resolve("depot").toFile());
		// Replaces install.xml with two targets: install holds sequences 1 and 2, post holds 3.
		ItSamples.write(new File(data, "install.xml"), "<project>"
				+ "<target name=\"install\">" + copy(1) + copy(2) + "</target>"
				+ "<target name=\"post\">" + copy(3) + "</target></project>");
		// The built registry jar is copied into the new home's deploymntreg folder before a
		// Controller is set up against that home.
		File jar = new File(dir.toFile(), "home/deploymntreg/sas.tools.deploymntreg.jar");
		jar.getParentFile().mkdirs();
		Files.copy(new File("target/deploymntreg/sas.tools.deploymntreg.jar").toPath(), jar.toPath());
		String[] args = { "-file", data + "/install.xml", "-productdata", data + "/product.xml", "-sashome", dir.resolve("home").toString() };
		// Without -target only the install target loads: [1, 2].
		assertEquals(Arrays.asList(1, 2), sequences(args));
		List<String> targeted = new ArrayList<String>(Arrays.asList(args));
		targeted.addAll(Arrays.asList("-target", "post,install"));
		// With -target post,install the targets load in that order: [3, 1, 2].
		assertEquals(Arrays.asList(3, 1, 2), sequences(targeted.toArray(new String[0])));
	}

	/**
	 * The from and to paths never matter here, because these tasks are only loaded, never
	 * executed.
	 */
	private static String copy(int sequence) {
		return "<runFileUtility action=\"copy\" sequence=\"" + sequence + "\"><copy><from>a</from><to>b</to></copy></runFileUtility>";
	}

	/**
	 * setupInstallationForArgs is followed only by reading each loaded task's sequence for the
	 * base sku, in the order the controller holds them.
	 */
	private List<Integer> sequences(String[] args) throws Exception {
		Controller controller = new Controller();
		controller.setLogPath(dir.resolve("logs").toFile());
		controller.setupInstallationForArgs(args);
		List<Integer> sequences = new ArrayList<Integer>();
		for (InstallationTask task : controller.getInstallTasksPerAltSku().get(ItSamples.BASE)) {
			sequences.add(((RunFileUtility) task.getData()).getSequence().intValue());
		}
		return sequences;
	}

	/** Rollback undoes the failing task and the ones before it, newest first, and skips the rest. */
	@Test
	void controllerRollsBackFromTheFailingTaskBackwards() throws Exception {
		// Minimal controller: alt sku "sku" with its own context, and the default notification
		// handler bound to it.
		Controller controller = new Controller();
		controller.setAltSku("sku");
		controller.getInstallContexts().put("sku", new InstallationContext(controller));
		NotificationHandler.defaultHandler().setController(controller);
		List<String> undone = new ArrayList<String>();
		Vector<InstallationTask> tasks = new Vector<InstallationTask>();
		for (String name : new String[] { "first", "second", "third" }) {
			// Each task does nothing except record its name when rolled back.
			tasks.add(new InstallationTask() {
				public String descriptionForLog() { return name; }
				public void execute() { }
				public void retry() { }
				public void rollback() { undone.add(name); }
				public void postExecute() { }
			});
		}
		controller.getInstallTasksPerAltSku().put("sku", tasks);
		// Starting at the second task, rollback undoes second, then first, and never touches
		// third.
		assertTrue(controller.rollbackStartingWithTask(tasks.get(1)));
		assertEquals(Arrays.asList("second", "first"), undone);
	}

	/** Licence data is never accepted: no verification key exists for a file made here. */
	@Test
	void licenceDataIsRefused() {
		assertThrows(IOException.class, () -> new SID(new ByteArrayInputStream("PROC SETINIT; SAVE; RUN;".getBytes())));
	}

	/** modifyIni writes key values with the platform's separators. */
	@Test
	void modifyIniConvertsSeparatorsOfKeyValues() throws Exception {
		ItSamples.depot(dir.resolve("depot").toFile());
		File data = dir.resolve("depot/product_data/" + ItSamples.BASE).toFile();
		File ini = dir.resolve("app.ini").toFile();
		ItSamples.write(ini, "[main]\nx=1\n");
		// The new section holds one key whose value mixes both slash kinds and a semicolon list
		// separator.
		ItSamples.write(new File(data, "mod.xml"), "<iniModify><section name=\"paths\"><dirs>a\\b;c/d</dirs></section></iniModify>");
		File install = new File(data, "install.xml");
		// The modifyIni step goes in before each closing target tag, with sequence 2.
		ItSamples.write(install, new String(Files.readAllBytes(install.toPath())).replace("</target>",
				"<modifyIni iniFile=\"" + ini + "\" modificationXml=\"mod.xml\" sequence=\"2\"/></target>"));
		dir.resolve("home/InstallMisc").toFile().mkdirs();
		String[] r = run(TestHarness.class.getName(), "-depotroot", dir.resolve("depot").toString(),
				"-altskus", ItSamples.BASE, "-sashome", dir.resolve("home").toString());
		assertTrue(r[1].contains("Success!"), r[1]);
		// On Linux this expected value is "a/b:c/d": slashes become File.separator and the
		// semicolon becomes File.pathSeparator.
		String dirs = "a" + File.separator + "b" + File.pathSeparator + "c" + File.separator + "d";
		// The section is appended after a blank line and followed by another blank line.
		assertEquals("[main]\nx=1\n\n[paths]\ndirs=" + dirs + "\n\n", new String(Files.readAllBytes(ini.toPath())));
	}

	/** A registration tool that writes more to stdout than a pipe holds still runs to its end. */
	@Test
	void batchRegistrationReadsAToolThatWritesMuchOutput() throws Exception {
		Controller controller = new Controller();
		controller.setProperty("ProductHome", dir.toString());
		BatchRegistrationTask task = new BatchRegistrationTask() {
			protected List<String> getExecCommand(String action, EntryData entry) {
				// Writes 100000 'x' characters plus a newline to stdout, and "done" to stderr.
				return Arrays.asList("sh", "-c", "head -c 100000 /dev/zero | tr '\\0' x; echo; echo done >&2");
			}
		};
		task.setController(controller);
		EntryData entry = new EntryData();
		entry.setName("lib.dll");
		PrintStream out = System.out;
		// System.out is swapped for a sink during the call and restored in finally, even when the
		// timeout fires.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		try {
			// The preemptive timeout runs the call on another thread and fails after 30 seconds,
			// so a blocked read shows up as a failure, not a hang.
			assertTimeoutPreemptively(Duration.ofSeconds(30), () -> task.registerAction(BatchRegistrationTask.REGISTER, entry));
		} finally {
			System.setOut(out);
		}
	}

	/** A registry call that fails (here one the registry lacks) gives false, not a NullPointerException. */
	@Test
	void registryCallThatFailsReturnsFalse() throws Exception {
		RegistryAccess registry = new RegistryAccess(new File("target/deploymntreg/sas.tools.deploymntreg.jar"));
		// setMaintLevel on a product that was never registered is expected to return false.
		assertFalse(registry.setMaintLevel("myprod", "1.0", "0"));
	}

	/** A z/OS product installed earlier in the pass is the installed version its hot fix asks for. */
	@Test
	void newZosInstallIsTheRequiredVersionOfItsHotFix() throws Exception {
		File jar = new File(dir.toFile(), "home/deploymntreg/sas.tools.deploymntreg.jar");
		jar.getParentFile().mkdirs();
		Files.copy(new File("target/deploymntreg/sas.tools.deploymntreg.jar").toPath(), jar.toPath());
		// The home becomes the parent of deploymntreg, that is dir/home.
		System.setProperty("SASHome", jar.getParentFile().getParent());
		Controller controller = new Controller();
		SASController sas = new SASController(controller);
		// Both skus get a context and the same properties, with the host property set to
		// Controller.MVS_HOST; after the loop the current alt sku is zprod__base.
		for (String sku : new String[] { "zprod__hf01", "zprod__base" }) {
			controller.setAltSku(sku);
			controller.getInstallContexts().put(sku, new InstallationContext(controller));
			controller.setProperty("12ByteCode", "zprod");
			controller.setProperty(Controller.HOST, Controller.MVS_HOST);
			controller.setProperty("ProductVersion", "9.4");
			controller.setProperty("MaintVersion", "0");
		}
		// preExecute runs with zprod__base current; afterwards the hot fix sku is made current and
		// its required version is checked.
		assertTrue(sas.preExecute(0));
		controller.setAltSku("zprod__hf01");
		assertTrue(sas.hasRequiredProductVersion(true));
	}

	/** A chain file given without an install file, on a new home, sets up the alt sku of its build file. */
	@Test
	void controllerTakesAChainFileAlone() throws Exception {
		ItSamples.depot(dir.resolve("depot").toFile());
		File jar = new File(dir.toFile(), "home/deploymntreg/sas.tools.deploymntreg.jar");
		jar.getParentFile().mkdirs();
		Files.copy(new File("target/deploymntreg/sas.tools.deploymntreg.jar").toPath(), jar.toPath());
		File chain = dir.resolve("chain.txt").toFile();
		// The chain file holds one line: the path of the base sku's install.xml.
		ItSamples.write(chain, dir.resolve("depot/product_data/" + ItSamples.BASE + "/install.xml") + "\n");
		Controller controller = new Controller();
		controller.setLogPath(dir.resolve("logs").toFile());
		controller.setupInstallationForArgs(new String[] { "-chain", chain.getPath(), "-sashome", dir.resolve("home").toString() });
		// The alt skus come from the chain alone, so only the base sku is set up.
		assertEquals(Arrays.asList(ItSamples.BASE), controller.getAltSkus());
	}
}
