/*
 * Builds a small depot on disk before every test and checks the install flow over it: reading its
 * order and product data, the panels' choice of next panel, whole quiet runs of Kit in a child
 * JVM, and an in-process system check and execute. selectFromDepot fills the static Globals the
 * way the earlier panels would, so the in-process tests start from that state. Child runs get the
 * test directory as user.home, so their wizard logs are read from there. Each product's
 * install.xml extracts its one-file zip, and the tests look for that payload in a directory named
 * after the software code under the chosen home.
 */
package com.ralnoro.ssn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The install flow on a depot made here: order ORD1 on volser V1 holding product myprod
 * (alt-sku myprod__base) with its product, install and deployment XML and a payload of one file.
 */
class InstallFlowTest {
    /**
     * Alt-sku of the product the tests select and install.
     */
    static final String SKU = "myprod__base";

    /**
     * An instance field, so each test gets a fresh directory and a freshly built depot.
     */
    @TempDir
    Path dir;
    File depot, home;

    /**
     * Creates missing parent directories first, so callers can write deep paths into an empty
     * tree.
     */
    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    /** An alt-sku of the depot: product data, and a payload of one file that install.xml extracts. */
    static void sku(File depot, String sku, String code, String name, boolean foundation, String file, byte[] content,
            String moreTasks) throws Exception {
        // The platform is the current OS suffix, so the product matches the platform the test runs
        // on.
        String plat = Utils.getOS_Suffix();
        File data = new File(depot, "product_data/" + sku);
        write(new File(data, "product.xml"), "<prodPkg alt_sku=\"" + sku + "\" software_code=\"" + code + "\" sequence_num=\"1\""
                + " lang=\"en\" ver=\"1.0\" sas_release=\"9.4\" maint_level=\"0\" status_code=\"ga\" last_port_date=\"2024\""
                + " platform=\"" + plat + "\">\n <custVer loc=\"en\" v=\"1.0\"/>\n <prodVer loc=\"en\" v=\"1.0\"/>\n"
                + " <prodName loc=\"en\" v=\"" + name + "\"/>\n <prodDefn sku=\"" + sku + "\" plat=\"" + plat + "\">\n"
                + "  <install type=\"silent\">\n   <cmd v=\"install.xml\"/>\n   <args v=\"\"/>\n  </install>\n  <selectable v=\"1\"/>\n"
                + "  <is_foundation v=\"" + foundation + "\"/>\n </prodDefn>\n</prodPkg>\n");
        // The install destination is the software code, which is why the tests look for the
        // payload under home/myprod.
        write(new File(data, "deployment.xml"), "<itTasks><install><destination value=\"" + code + "\"/></install><description>d</description></itTasks>");
        // files.xml lists the single payload entry, marked mode 755, that install.xml's extract
        // step unpacks from the files source.
        write(new File(data, "files.xml"), "<zip><contents><entry name=\"" + file + "\" type=\"file\" mode=\"755\" compareby=\"NONE\"/></contents></zip>");
        // moreTasks is inserted after the extract step inside the install target. A task such as
        // the licence step at sequence 2 therefore follows the extract at sequence 1.
        write(new File(data, "install.xml"), "<project><target name=\"install\">"
                + "<extract filename=\"files.xml\" home=\"${ProductHome}\" sequence=\"1\" source=\"files\"/>" + moreTasks + "</target></project>");
        new File(depot, "products/" + sku).mkdirs();
        // files.zip holds exactly one entry, named by file, with content as its bytes. Closing the
        // stream finishes the archive.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(depot, "products/" + sku + "/files.zip")))) {
            zip.putNextEntry(new ZipEntry(file));
            zip.write(content);
        }
    }

    /** Order ORD1 on volser V1: myprod, SAS Foundation (base: the batch executable, licence applied) and the deployment wizard. */
    static void depot(File depot) throws Exception {
        // A nonplanning order. routesTheInstallPanels expects such an order to go from the home
        // panel to machine.
        write(new File(depot, "order_data/ORD1/order.xml"), "<order number=\"ORD1\" type=\"nonplanning\" mediatype=\"dvd\">\n"
                + " <description loc=\"en\" v=\"Test order\"/>\n <sid fmtype=\"SAS\" setnumid=\"70000001\" ver=\"9.4\" rev=\"940\"/>\n"
                + " <volser v=\"V1\"/>\n</order>\n");
        StringBuilder volser = new StringBuilder("<media volser=\"V1\" type=\"dvd\" volnum=\"1\">\n <name loc=\"en\" v=\"Disk 1\"/>\n");
        // Each of the three skus is listed on volume V1 with its products path.
        for (String sku : new String[] { SKU, "base__sas", "deploywiz__sas" })
            volser.append(" <product alt_sku=\"" + sku + "\" skupkg_path=\"products/" + sku + "\"/>\n");
        write(new File(depot, "media_data/V1.xml"), volser + "</media>\n");
        // cd.id names the volume this directory holds.
        write(new File(depot, "cd.id"), "V1\n");
        sku(depot, SKU, "myprod", "My Product", false, "bin/tool.sh", "#!/bin/sh\necho tool\n".getBytes(), "");
        // The base sku's payload is the batch executable from stubs/batch. It also runs the
        // licence task, which the installsas test expects to fail.
        sku(depot, "base__sas", "base", "Base", true, "bin/sas_en", Files.readAllBytes(Path.of("stubs/batch/sas_en")),
                "<applySASLicense sequence=\"2\" sidPath=\"${SID}\"/>");
        sku(depot, "deploywiz__sas", "deploywiz", "Deployment Wizard", false, "deploywiz/readme.txt", "wizard".getBytes(), "");
    }

    /** Globals as the panels up to the licence panel leave them: order, SAS Home, product choice. */
    @BeforeEach
    void selectFromDepot() throws Exception {
        if (Logging.log == null)
            Logging.log = Logger.getLogger("test");
        // Separate temp and data directories under the per-test directory, so no two tests share
        // them.
        Globals.g_tempLocation = Files.createDirectories(dir.resolve("tmp")).toString();
        Globals.g_sdwDataLocation = Files.createDirectories(dir.resolve("sdwdata")).toString();
        // The setup location is the parent of the location Kit was loaded from, e.g. the directory
        // that holds the classes directory or jar. personalInstall copies its libFileInfo
        // libraries from there.
        Globals.g_setupLocation = new File(Kit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
        depot = dir.resolve("depot").toFile();
        home = dir.resolve("home").toFile();
        depot(depot);
        // The depot is both the startup location and the current disk.
        Globals.g_startupLocation = Globals.g_currentDiskLocation = depot.getPath();
        Globals.g_deploymentData = new DeploymentData(depot);
        Globals.g_deploymentData.loadOrders();
        Globals.g_order = "ORD1";
        Globals.g_mode = 0;
        Globals.g_install = true;
        Globals.g_quietMode = true;
        Globals.g_promptedInstalls = null;
        Globals.g_personalPlan = null;
        Globals.g_wizardData = new WizardData();
        // The chosen home is held both as a wizard preference and in SASHomeStatus.
        Globals.g_wizardData.setPreference("SASHome", home.getPath());
        Globals.g_chainData = new ChainingData();
        Globals.g_installData = new InstallData();
        Globals.g_configData = new ConfigureData();
        Globals.g_sasHomeStatus = new SASHomeStatus(home.getPath());
        // Only myprod is selected; the other two skus are in the order but not chosen.
        Globals.g_selectedInstalls = new ProductData[] { Globals.g_deploymentData.getProduct("ORD1", "myprod", false) };
    }

    @Test
    void readsOrderAndProductData() {
        OrderData order = Globals.g_deploymentData.getOrder("ORD1");
        assertEquals("Test order", order.getDescription("en"));
        assertEquals("V1", order.getVolsers()[0]);
        ProductData product = Globals.g_selectedInstalls[0];
        assertEquals("My Product", product.getProdName());
        assertEquals(SKU, product.getSpsSku());
        assertEquals(Utils.getOS_Suffix(), product.getPlatform());
        // Separators are normalised to / so the comparison also holds on Windows.
        assertEquals("product_data/" + SKU + "/install.xml", product.getInstallRef(false).replace(File.separatorChar, '/'));
        assertEquals("1.0", Globals.g_deploymentData.getSpsSku(SKU).getVersion());
    }

    @Test
    void routesTheInstallPanels() {
        // a non-planning order goes from the SAS Home to the product choice; a personal install
        // (mode 3) to its plan, or to the system check with a personal plan
        assertEquals("machine", new PanelSASHome().getNextPanelID());
        Globals.g_mode = 3;
        Globals.g_personalPlan = null;
        assertEquals("selectplan", new PanelSASHome().getNextPanelID());
        Globals.g_personalPlan = "plan.xml";
        assertEquals("systemcheck", new PanelSASHome().getNextPanelID());
        Globals.g_mode = 0;
        assertEquals("selectjmpsid", new PanelSelectSID(0).getNextPanelID());
        Globals.g_planConfigs = null;
        Globals.g_promptedInstalls = new String[0];
        // With no plan configurations and no prompted installs, the summary goes straight to
        // execute. A prompted id becomes the next panel instead.
        assertEquals("execute", new PanelTPSummary().getNextPanelID());
        Globals.g_promptedInstalls = new String[] { "thirdparty0" };
        assertEquals("thirdparty0", new PanelTPSummary().getNextPanelID());
    }

    /** Runs Kit in its own JVM, as users start it; returns the exit code and the wizard's log. */
    private String[] kit(String... args) throws Exception {
        // The child uses the same java and classpath as the test, with user.home at the test
        // directory, so its logs land in dir/.SASAppData/SASDeploymentWizard.
        List<String> cmd = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + dir, "-cp", System.getProperty("java.class.path"), Kit.class.getName()));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Draining the merged output before waitFor keeps the child from blocking on a full pipe.
        p.getInputStream().readAllBytes();
        p.waitFor();
        StringBuilder log = new StringBuilder();
        // Concatenates every .log file there. listFiles returns null if the directory is missing,
        // so each call expects the run to have written its log.
        for (File f : dir.resolve(".SASAppData/SASDeploymentWizard").toFile().listFiles((d, n) -> n.endsWith(".log")))
            log.append(Files.readString(f.toPath()));
        // Returns the exit code first, as a string, then the log text, which callers use as the
        // assertion message.
        return new String[] { String.valueOf(p.exitValue()), log.toString() };
    }

    @Test
    void wizardGoesFromTheStartToTheLicencePanelWhichRefusesTheOfferedFile() throws Exception {
        File answers = new File(dir.toFile(), "answers.txt");
        // A response file with a leading space on each line. It points the installation-data field
        // at the expired licence resource.
        write(answers, " START_TASK=install\n SAS_HOME=" + home + "\n PRODUCT_SELECTION1=myprod\n SAS_INSTALLATION_DATA="
                + new File(getClass().getResource("sid_expired.txt").toURI()) + "\n");
        String[] r = kit("-quiet", "-responsefile", answers.getPath(), "-startuplocation", depot.getPath());
        // 255 is the exit code expected when the licence panel refuses the file; the log is shown
        // if the code differs.
        assertEquals("255", r[0], r[1]);
        assertTrue(r[1].contains("Field: SAS_INSTALLATION_DATA") && r[1].contains("is expired"), r[1]);
        // Nothing reached the install step.
        assertFalse(new File(home, "myprod").exists());
    }

    /** Runs quiet Kit in mode 3 with the given personal element and answers; the plan p.xml beside the setup names myprod. */
    private void personalInstall(String personal, String answerText) throws Exception {
        // config.xml with a personal type beside the setup (with its native library): mode 3
        File setup = dir.resolve("setup").toFile();
        write(new File(setup, "config.xml"), "<config>" + personal + "</config>");
        // The filter matches any file whose name starts with libFileInfo, whatever the platform's
        // suffix.
        for (File lib : new File(Globals.g_setupLocation).listFiles((d, n) -> n.startsWith("libFileInfo")))
            Files.copy(lib.toPath(), new File(setup, lib.getName()).toPath());
        // a plan for the order's version whose first machine names myprod (in upper case) and a product the order does not hold
        write(new File(setup, "p.xml"), "<Metadata><Group Name=\"p\"><Properties><Property Name=\"SasVersion\" DefaultValue=\"9.4\"/></Properties><Members><Machine Id=\"m\" Name=\"m\"><DeployedComponents>"
                + "<DeployedComponent Id=\"a\" ProductIdentifier=\"MYPROD\"/><DeployedComponent Id=\"b\" ProductIdentifier=\"none\"/>"
                + "</DeployedComponents></Machine></Members></Group></Metadata>");
        File answers = new File(dir.toFile(), "answers.txt");
        write(answers, " SAS_HOME=" + home + "\n" + answerText);
        // -setuplocation points Kit at this setup directory, so it reads the config.xml written
        // here.
        String[] r = kit("-quiet", "-responsefile", answers.getPath(), "-setuplocation", setup.getPath(), "-startuplocation", depot.getPath());
        // Whatever the route, the run must exit 0, install myprod's payload and skip base, which
        // the plan does not name. The plan's product "none", which the order lacks, must not stop
        // it.
        assertEquals("0", r[0], r[1]);
        assertTrue(new File(home, "myprod/bin/tool.sh").isFile(), r[1]);
        assertFalse(new File(home, "base").exists());
    }

    @Test
    void personalInstallInstallsTheProductsOfItsPlan() throws Exception {
        // The plan named in the personal element is used without any plan answer.
        personalInstall("<personal type=\"student\" plan=\"p.xml\"/>", "");
    }

    @Test
    void personalInstallTakesACustomPlanOnAnOrderWithoutSamplePlans() throws Exception {
        // the plan panel's custom route; the test depot's order has no sampleplans product
        personalInstall("<personal type=\"student\"/>", " PLAN_TYPE=customized\n CUSTOMIZED_PLAN_PATH=" + dir.resolve("setup/p.xml") + "\n");
    }

    @Test
    void personalInstallTakesTheFirstSamplePlanWhenNoneIsNamed() throws Exception {
        // the plan panel's standard route without STANDARD_PLAN_NAME; the order gets a sampleplans product holding one plan
        sku(depot, "sampleplans__sas", "sampleplans", "Sample Plans", false, "readme.txt", "plans".getBytes(), "");
        File media = new File(depot, "media_data/V1.xml");
        write(media, Files.readString(media.toPath()).replace("</media>", " <product alt_sku=\"sampleplans__sas\" skupkg_path=\"products/sampleplans__sas\"/>\n</media>"));
        // The single plan sits in a subdirectory of the sampleplans product. With no
        // STANDARD_PLAN_NAME, the test expects this plan to be taken.
        write(new File(depot, "products/sampleplans__sas/p/plan.xml"), "<Metadata><Group Name=\"p\"><Properties><Property Name=\"SasVersion\" DefaultValue=\"9.4\"/></Properties>"
                + "<Members><Machine Id=\"m\" Name=\"m\"><DeployedComponents><DeployedComponent Id=\"a\" ProductIdentifier=\"MYPROD\"/>"
                + "</DeployedComponents></Machine></Members></Group></Metadata>");
        personalInstall("<personal type=\"student\"/>", " PLAN_TYPE=standard\n");
    }

    @Test
    void installSASIsRefusedAtTheLicenceCheck() throws Exception {
        // Runs -installsas with the expired licence file, a home and the test's own JRE.
        String[] r = kit("-installsas", "-sashome", home.getPath(), "-sidfile", new File(getClass().getResource("sid_expired.txt").toURI()).getPath(),
                "-jre", System.getProperty("java.home"), "-startuplocation", depot.getPath());
        assertEquals("255", r[0], r[1]);
        // The wizard log reports that post-installation processing failed. The licence reason
        // appears only in the install tool's IT_ logs under the home.
        assertTrue(r[1].contains("Install failure for: Post-installation processing") && r[1].contains("SAS Foundation not installed"), r[1]);
        String itLog = "";
        for (File f : new File(home, "InstallMisc/InstallLogs").listFiles((d, n) -> n.startsWith("IT_")))
            itLog += Files.readString(f.toPath());
        assertTrue(itLog.contains("The licence data cannot be verified"), itLog);
    }

    @Test
    void installsTheChosenProductBehindTheLicenceCheck() throws Exception {
        // Kit's constructor is the whole program; the flow only needs the object for its disk search
        Globals.g_kit = (Kit) sun.reflect.ReflectionFactory.getReflectionFactory()
                .newConstructorForSerialization(Kit.class, Object.class.getDeclaredConstructor()).newInstance();
        Hashtable<String, WizardPanelIface> panels = new Hashtable<String, WizardPanelIface>();
        PanelExecute execute = new PanelExecute();
        PanelSystemCheck systemCheck = new PanelSystemCheck();
        panels.put("systemcheck", systemCheck);
        panels.put("execute", execute);
        panels.put("finish", new PanelFinish(0));
        // Only these three panels are registered. tpsummary, which the system check returns, is
        // only compared as an id and never shown.
        Globals.g_wizard = new Wizard(panels, "systemcheck");

        // initializePanel is called before silentEvent on each panel, and silentEvent returning
        // true is the outcome expected here.
        systemCheck.initializePanel();
        assertTrue(systemCheck.silentEvent());
        assertEquals("tpsummary", systemCheck.getNextPanelID());
        execute.initializePanel();
        assertTrue(execute.silentEvent());
        assertEquals("finish", execute.getNextPanelID());

        assertTrue(new File(home, "myprod/bin/tool.sh").isFile());
        // The chain data records success for the entry at index 0, 0.
        assertEquals(ChainingData.INSTALLSTATUS_SUCCESS, Globals.g_chainData.getInstallStatus(0, 0));
        // The install also writes a deployment registry jar under the home. It records myprod 1.0
        // on this platform with its install location and status "0".
        RegistryAccess registry = new RegistryAccess(new File(home, "deploymntreg/sas.tools.deploymntreg.jar"));
        assertTrue(registry.open());
        assertEquals(new File(home, "myprod").getPath(), registry.getInstallLoc("myprod", "1.0", Utils.getOS_Suffix()));
        assertEquals("0", registry.getInstallStatus("myprod", "1.0", Utils.getOS_Suffix()));
        registry.close();
    }

    /** The plan panel's sample plans: a malformed plan is left out, the plans beside it are still offered. */
    @Test
    void samplePlansBesideAMalformedPlanAreKept() throws Exception {
        File plans = dir.resolve("plans").toFile();
        for (String name : new String[] { "a", "b", "c" })
            write(new File(plans, name + "/plan.xml"), "b".equals(name) ? "<Metadata>" : "<Metadata><Group Name=\"" + name + "\"/></Metadata>");
        // GetPlans is expected to skip b and keep a and c.
        assertEquals(2, new GetPlans(plans.getPath()).getPlanMap().size());
    }
}
