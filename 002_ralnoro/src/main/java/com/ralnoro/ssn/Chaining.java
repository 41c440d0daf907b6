/*
 * Runs a deployment chain on a background thread. It walks a list of stages, each a list of
 * ProductData steps, and for each step launches an installer, a Groovy or Ant script, or a
 * configuration script. It records each step's status in Globals.g_chainData and appends HTML
 * lines to a deployment summary file that the constructor opens. run() drives the loop through
 * installNext, which calls launchInstall and, for configuration steps, launchConfigScripts, using
 * the property files built by saveConfigProperties and saveInstanceProperties. Per-step context
 * (current product, target, Ant log path, abort and outcome flags) is shared through instance
 * fields and many Globals fields. After the loop, run() does cleanup, pruning, permissions,
 * summary copies, status and connection files, then posts the panel's summary view.
 */
package com.ralnoro.ssn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.ralnoro.ssn.utils.DocPartUtils;
import com.ralnoro.tools.installs.it.PerfLog;
import com.ralnoro.tools.installs.it.plugins.WriteValidationFile;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import javax.swing.SwingUtilities;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import com.ralnoro.ssn.install.GroovyInstallTask;
import com.ralnoro.ssn.utils.GroovyLauncher;
import java.util.Locale;
import java.util.HashMap;
import com.ralnoro.util.SasPasswordString;
import java.util.StringTokenizer;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.NotificationHandler;
import java.io.FileNotFoundException;

/**
 * Extends Thread so installers, scripts and user prompts block this thread rather than the
 * wizard's UI thread; the outcome is read afterwards through finished(), oneInstalled() and
 * oneFailed(). Instance fields hold the per-step context (m_currentProdData, m_currentTarget,
 * m_antLog) that launchInstall, launchConfigScripts and the property writers read, so run and
 * installNext must set them before those methods are called. Status and timer updates to the panel
 * are posted with SwingUtilities.invokeLater, while prompts are called directly and wait for the
 * user's answer.
 */
public class Chaining extends Thread
{
    public static final int INSTALL_STATUS_CUSTOM_MSG = -990;
    /**
     * Written by setRegistryData as the registry install status, in the form of the text "-1000",
     * for every product it records before that product's installer runs.
     */
    public static final int INSTALL_STATUS_INITIAL = -1000;

    /**
     * Set only by createDeploymentRegistryViewLink, and only when the order is not standalone;
     * otherwise getDeploymentRegistryViewLink returns null. Being static, the value outlives this
     * Chaining instance and is shared by all of them.
     */
    private static String deploymentRegistryViewLink = null;

    final String UNINSTALL_REGKEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
    /**
     * Subkey name appended to the Windows Uninstall key path by both setupWindowsUninstallLink and
     * removeWindowsUninstallLink, so the two address the same registry entry.
     */
    final String UNINSTALL_GUID = Globals.UNINSTALL_GUID;
    /**
     * DisplayName value written by setupWindowsUninstallLink: a fixed prefix followed by
     * Globals.g_majorReleaseVersion.
     */
    final String UNINSTALL_NAME = "SAS " + Globals.g_majorReleaseVersion;

    /**
     * Compared with the value returned by m_panelExecute.promptToContinue in installNext. STOP
     * sets m_abort, so the chain ends after this step. RETRY reruns the same step with
     * retrySetting true. CONTINUE leaves the failure recorded and moves on, saving status 8 for
     * configuration steps.
     */
    public final int PROMPT_STOP = 0;
    public final int PROMPT_RETRY = 1;
    public final int PROMPT_CONTINUE = 2;

    private final String TIMESTAMP_FORMAT = "yyyy-MM-dd-HH.mm.ss";
    /**
     * Human-readable pattern for the timestamp in the summary title; unlike the two fields below,
     * a fresh SimpleDateFormat is built from it each time it is needed.
     */
    private final String DISPLAY_TIMESTAMP_FORMAT = "yyyy MMM dd HH:mm:ss";
    private static final String BACKUP_TIMESTAMP_FORMAT = "yyyy-MM-dd-HH.mm";

    /**
     * Second-resolution pattern (year-month-day-hour.minute.second) used for the summary file
     * name, so the name changes from one second to the next. updateStatusEntry also uses it for
     * the hot-fix date recorded in the status file.
     */
    private final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
    private final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyy MMM dd HH:mm:ss");
    /**
     * Minute-resolution format; being static, it is shared by every instance through
     * getStartTimestamp.
     */
    private static final SimpleDateFormat BACKUP_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH.mm");

    // Timestamp taken the first time it is requested, then reused
    private static String startTimestamp = null;

    /**
     * Fixes a minute-resolution timestamp on the first call and returns that same string on every
     * later call for the rest of the JVM's life. run uses it instead of the current time for the
     * summary backup name when an instructions file is current.
     */
    public static String getStartTimestamp()
    {
        if (startTimestamp == null) {
            startTimestamp = BACKUP_DATE_FORMAT.format(new Date());
        }
        return startTimestamp;
    }

    // Resource bundle for this class
    private SSNResource bundle = new SSNResource (Chaining.class);

    /**
     * Set by setupWindowsUninstallLink; launchInstall checks it so the Uninstall entry is written
     * at most once per chain, after the first qualifying install that returns 0.
     */
    private boolean m_uninstallDataAdded = false;

    // The 'display' buffer for the Ant log
    private String m_antLog = "";

    // Set true to abort after current product (stop install and uninstall)
    private boolean m_abort = false;

    // set to true when finished with install or uninstall
    private boolean m_finished = false;

    // true if this is the last step
    private boolean m_lastStep = false;

    // If at least one product was successfully installed or uninstalled
    private boolean m_oneInstalled = false;

    // True if at least one product failed during install of uninstall
    private boolean m_oneFailed = false;

    // True if initial configuration failed
    private boolean m_configError = false;

    // has configuration data (deployment data) been saved
    private boolean m_configDataSaved = false;

    // has installation data been saved
    private boolean m_installDataSaved = false;

    // Holds array list of product data for each product in this release
    private ArrayList m_stageData = null;

    // Holds array list of product targets for each product in this release
    private ArrayList m_stageTargets = null;

    // Holds array list of product names for each product
    private ArrayList m_stageNames = null;

    // Panel for updating each product
    private PanelExecute m_panelExecute = null;

    // Set to current product being processed
    private ProductData m_currentProdData = null;

    // Access to the deployment registry
    private RegistryAccess m_registryAccess = null;

    // Target for current product
    private String m_currentTarget = null;

    // Handle to the DeploymentSummary file. We will write to this
    // file to leave a record of what happened during the install.
    private File m_summaryFile = null;

    // Stream for writing the deployment summary
    private PrintStream m_deploySummary = null;

    // Current stage (product) being processed
    private int m_currentStage = 0;

    // Total number of stages (products)
    private int m_stageCount = 0;

    // Current step (phase of the update) being processed
    private int m_currentStep = 0;

    // Total number of steps
    private int m_stepCount = 0;

    /**
     * Set once saveConfigData has written a generated configBundle.xml, so a later call reuses
     * that file instead of writing it again.
     */
    private boolean m_hasSavedConfigBundle = false;
    /**
     * Guards MetadataAccess.restartMetadataServer(true) in launchInstall so the restart happens
     * only before the first hot-fix configuration step of this chain.
     */
    private boolean startedMetadataServerOnce = false;

    /**
     * Constructor for Chaining thread.
     *
     * @param stageData    ArrayList of product install data
     * @param stageTargets ArrayList of product install targets
     * @param stageNames   ArrayList of product names
     * @param panelExecute Object that keeps track of installation status for current product
     */
    public Chaining (ArrayList stageData, ArrayList stageTargets, ArrayList stageNames, PanelExecute panelExecute)
    {
        super();

        setPriority (Thread.MIN_PRIORITY);

        // The three lists are parallel by stage index: m_stageData.get(i) is a list of ProductData
        // steps, m_stageTargets.get(i) is the Ant target string for that stage, and
        // m_stageNames.get(i) is the heading written to the summary. They are kept by reference,
        // and run reads their sizes on every pass of the loop.
        m_stageData = stageData;
        m_stageTargets = stageTargets;
        m_stageNames = stageNames;
        // Receives status, timer, reboot and prompt calls from this thread; its prompt methods
        // return the user's choice, so this thread waits on them.
        m_panelExecute = panelExecute;

        //
        // Create the registry access object. If the deployment registry
        // jar file is not available, we will simply not perform any registry updates.
        //
        if (!Globals.g_srwOnly) {
            // Reached only when Globals.g_srwOnly is false; otherwise m_registryAccess stays null
            // and each later use of it is skipped by a null check.
            try
            {
                // When a configuration-mode home (g_cmtSASHome) is known, the registry jar is
                // taken from its deploymntreg directory; otherwise RegistryData supplies the jar
                // location.
                if (Globals.g_cmtSASHome != null) {
                    File deployRegJar =
                        new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
                            "sas.tools.deploymntreg.jar");
                    m_registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
                } else
                    m_registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());

            }
            catch ( Exception e )
            {
                // A failed construction leaves registry access null for the whole chain, so no
                // registry reads or writes through m_registryAccess are attempted.
                m_registryAccess = null;
                Logging.logStackTrace(e);
            }
        }

        // Create the deployment summary file
        createDeploymentSummary ();

    }

    /**
     * Opens the HTML DeploymentSummary file in the SDW data directory and writes its header: a
     * title (a different text for a resumed chain), an optional link to hot-fix post-install
     * instructions, and a table of required installs and maintenance taken from
     * Globals.g_sasHomeStatus. The stream stays open for installNext and run to append to, and run
     * closes it after the chain is over.
     */
    private void createDeploymentSummary ()
    {
        // The timestamp in the file name has one-second resolution; FileOutputStream creates the
        // file fresh, replacing any file with the same name.
        String timeStamp = DEFAULT_DATE_FORMAT.format (new Date());

        m_summaryFile = new File (
            Utils.getSDWDataPath (true),
            "DeploymentSummary_" + timeStamp + ".html"
        );
        try
        {
            // Autoflush is off, so every writer in this class calls flush() after its lines; the
            // UTF-8 encoding matches the META charset written into the header below.
            m_deploySummary = new PrintStream (new FileOutputStream (m_summaryFile), false, "UTF-8");
        }
        catch (Exception e)
        {
            // A null stream turns off every summary write, since each writer tests m_deploySummary
            // first; the chain itself still runs normally.
            m_deploySummary = null;
            Logging.logStackTrace (e);
        }

        Logging.log.info ("DeploymentSummary file: " + m_summaryFile);

        if (m_deploySummary != null)
        {
            try
            {
                m_deploySummary.println ("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">");
                m_deploySummary.println ("<HTML>");
                m_deploySummary.println ("<head>");
                m_deploySummary.println ("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
                m_deploySummary.println ("</head>");
                m_deploySummary.println ("<BODY>");

                // The title uses the readable display pattern, separate from the timestamp in the
                // file name.
                String displayTimeStamp = new SimpleDateFormat (DISPLAY_TIMESTAMP_FORMAT).format (new Date());

                // A resumed chain (g_resumeChain) gets its own title text from the bundle; both
                // titles take the display timestamp as their message argument.
                if (Globals.g_resumeChain) {
                    m_deploySummary.println ("<H1>" + bundle.messageString ("Chaining.ResumeSummaryTitle.txt", displayTimeStamp) + "</H1>");
                } else {
                    m_deploySummary.println ("<H1>" + bundle.messageString ("Chaining.SummaryTitle.txt", displayTimeStamp) + "</H1>");
                }

                // Instructions are linked only for installs outside configuration mode, and only
                // when HotFixInstructions.writeInstructionsFile reports that it wrote the file.
                if (Globals.g_mode != Globals.MODE_CONFIGURATION && Globals.g_install) {
                    HotFixInstructions hfInstructions = new HotFixInstructions();
                    if (hfInstructions.writeInstructionsFile()) {
                        String hfHeader = bundle.messageString("PanelFinish.HotFixHeader.txt");
                        String hfPath = hfInstructions.getHotFixInstructionsPath();
                        String hfUrl = Utils.pathToURL(hfPath);
                        String link = "<a href=\"" + hfUrl + "\">SAS Hot Fix Post-Installation Instructions</a>";
                        String hfMsg;
                        // Other platforms get an anchor to the file's URL; on OS_MVS the message
                        // carries the plain path instead of a link.
                        if (Utils.getOS() != Utils.OS_MVS) {
                            hfMsg = bundle.messageString("PanelFinish.HotFixMessage.txt", link);
                        } else {
                            hfMsg = bundle.messageString("PanelFinish.HotFixMessage.txt", hfPath);
                        }
                        m_deploySummary.println("<h2><b>" + hfHeader + "</b></h2><br>");
                        m_deploySummary.println(hfMsg + "<br><br>");
                    }
                }

                // The update section appears only when the home status says updates are required;
                // its six description lines come straight from the bundle.
                if (Globals.g_sasHomeStatus != null &&
                    Globals.g_sasHomeStatus.updatesRequired())
                {
                    m_deploySummary.println (bundle.getString ("Chaining.UpdateDesc1.txt"));
                    m_deploySummary.println (bundle.getString ("Chaining.UpdateDesc2.txt"));
                    m_deploySummary.println (bundle.getString ("Chaining.UpdateDesc3.txt"));
                    m_deploySummary.println (bundle.getString ("Chaining.UpdateDesc4.txt"));
                    m_deploySummary.println (bundle.getString ("Chaining.UpdateDesc5.txt"));
                    m_deploySummary.println (bundle.getString ("Chaining.UpdateDesc6.txt"));

                    m_deploySummary.println ("<H2>" + bundle.getString ("Chaining.UpdateHeader.txt") + "</H2>");
                    // The table is written only if at least one list has a visible entry, so an
                    // update run whose entries are all hidden gets the header but no table.
                    if (Globals.g_sasHomeStatus.visibleRequiredInstalls() ||
                        Globals.g_sasHomeStatus.visibleRequiredMaintenance())
                    {

                        m_deploySummary.println ("<TABLE>");

                        // Request Installs
                        if (Globals.g_sasHomeStatus.visibleRequiredInstalls())
                        {
                            m_deploySummary.println ("<TR>");
                            m_deploySummary.println ("<TD NOWRAP>" + bundle.getString ("PanelUpdateSummary.InstallHeader.txt") + "</TD>");
                            m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + bundle.getString ("PanelUpdateSummary.Column.Installed.txt") + "</TD>");
                            m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + bundle.getString ("PanelUpdateSummary.Column.Updated.txt") + "</TD>");
                            m_deploySummary.println ("</TR>");

                            SASHomeStatus.UpdateEntity [] installs = Globals.g_sasHomeStatus.getRequiredInstalls();
                            // Entries with isUpdateHidden() true are left out; each written row
                            // shows the product name, its current version and its version after
                            // the update.
                            for (int i=0; i<installs.length; i++)
                            {
                                if (installs[i].isUpdateHidden() == false)
                                {
                                    m_deploySummary.println ("<TR>");
                                    m_deploySummary.println ("<TD NOWRAP>" + installs[i].getExistingProductName() + "</TD>");
                                    m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + installs[i].getExistingCustomerVersion() + "</TD>");
                                    m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + installs[i].getUpdatedCustomerVersion() + "</TD>");
                                    m_deploySummary.println ("</TR>");
                                }
                            }

                            // Add a separator row if Maintenance is to follow
                            if (Globals.g_sasHomeStatus.visibleRequiredMaintenance())
                            {
                                m_deploySummary.println ("<TR>");
                                m_deploySummary.println ("<TD NOWRAP>&nbsp;</TD>");
                                m_deploySummary.println ("<TD NOWRAP>&nbsp;</TD>");
                                m_deploySummary.println ("<TD NOWRAP>&nbsp;</TD>");
                                m_deploySummary.println ("</TR>");
                            }
                        }

                        // Request Maintenance
                        if (Globals.g_sasHomeStatus.visibleRequiredMaintenance())
                        {
                            m_deploySummary.println ("<TR>");
                            m_deploySummary.println ("<TD NOWRAP>" + bundle.getString ("PanelUpdateSummary.MaintHeader.txt") + "</TD>");
                            m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + bundle.getString ("PanelUpdateSummary.Column.Installed.txt") + "</TD>");
                            m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + bundle.getString ("PanelUpdateSummary.Column.Updated.txt") + "</TD>");
                            m_deploySummary.println ("</TR>");

                            SASHomeStatus.UpdateEntity [] maint = Globals.g_sasHomeStatus.getRequiredMaintenance();
                            for (int i=0; i<maint.length; i++)
                            {
                                if (maint[i].isUpdateHidden() == false)
                                {
                                    m_deploySummary.println ("<TR>");
                                    m_deploySummary.println ("<TD NOWRAP>" + maint[i].getExistingProductName() + "</TD>");
                                    m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + maint[i].getExistingCustomerVersion() + "</TD>");
                                    m_deploySummary.println ("<TD NOWRAP ALIGN=CENTER>" + maint[i].getUpdatedCustomerVersion() + "</TD>");
                                    m_deploySummary.println ("</TR>");
                                }
                            }
                        }

                        m_deploySummary.println ("</TABLE>");
                    }

                }

                // One flush after the whole header, so the file holds the header even if the chain
                // stops later.
                m_deploySummary.flush ();

            }
            catch (Exception e)
            {
                // A failure while writing the header is logged, and the stream stays open for the
                // chain's own lines.
                Logging.logStackTrace (e);
            }
        }
    }


	/**
	 * Runs the whole chain and then its finishing work in a fixed order. The order is: status
	 * backup and retry files, the stage and step loop, cleanup and pruning, permissions, closing
	 * and copying the summary, configuration files and connection properties, and finally the
	 * panel's summary view. The summary is closed before it is copied, so each copy holds the
	 * complete HTML.
	 */
	public void run() {
		if (Globals.g_configStatus != null) {
			try {
				// The configuration status file is backed up before any step can change it; a
				// failed backup is logged and the chain goes on.
				Globals.g_configStatus.backup();
			} catch (IOException e1) {
				Logging.logStackTrace(e1);
			}
		}

		if (Globals.g_cmtTaskName != null) {
			try {
				// Instruction doc parts are created for the configuration task name, and config
				// error doc parts only when that creation returns a non-null result;
				// DocPartUtils.finalizeAllDocPartFiles is called on them near the end of run,
				// inside the g_configure branch.
				if (DocPartUtils.createInstructionsDocPartsForTask(Globals.g_cmtTaskName) != null) {
					DocPartUtils.createConfigErrorDocParts();
				}
			} catch (IOException ioe) {
				Logging.logStackTrace(ioe);
			}
		}

		if (!Globals.g_resumeChain && Globals.g_installData != null) {
			// If not resuming an interrupted chain,
			// save the data with password hashes for a later retry.
			Globals.g_installData.saveWithPasswordHashes(Utils.joinPath(Utils.getSDWDataPath(false),
					"installRetry.properties"));
		}

		if (!Globals.g_resumeChain && Globals.g_configData != null) {
			// If not resuming an interrupted chain,
			// save the data with password hashes for a later retry.
			Globals.g_configData.saveWithPasswordHashes(Utils
					.joinPath(Utils.getSDWDataPath(false), "configRetry.properties"));
		}
		// Before executing installNext(), for configuration only hotfix(es) chain
		// restart the metadata server once.
		boolean isBaseInChain = isProductInHotFixChain("base");
		// The metadata server is restarted once before the loop, only when configurable hot fixes
		// are pending and the 'base' product code is in a selected hot-fix list.
		// isProductInHotFixChain returns false if either selected list is null.
		if( (Globals.g_configurableHotFixes != null && Globals.g_configurableHotFixes.size() > 0) &&
				isBaseInChain) {
			MetadataAccess.restartMetadataServer(false);
		}
		
		// Set before the loop, so getStageCount is right while the first step runs.
		m_stageCount = m_stageData.size();

		// m_abort is tested before each stage and each step, so setAbort or a STOP answer ends the
		// chain after the step that is running; an installer or script already started is not
		// interrupted.
		for (int stage = 0; !m_abort && (stage < m_stageData.size()); stage++) {

			// The stage and step counters are 1-based for the public getters; getCurrentStageName
			// subtracts one to index m_stageNames.
			m_currentStage = stage + 1;

			if (m_deploySummary != null) {
				try {
					// Each stage opens with an H2 heading holding its name; installNext appends
					// one line per step below it.
					m_deploySummary.println("<H2>" + (String) m_stageNames.get(stage) + "</H2>");
					m_deploySummary.flush();
				} catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}

			ArrayList<?> stageData = (ArrayList<?>) m_stageData.get(stage);

			m_stepCount = stageData.size();

			for (int step = 0; !m_abort && (step < stageData.size()); step++) {

				m_currentStep = step + 1;

				// True only for the final step of the final stage. For example, with three stages
				// whose last has two steps, it becomes true at stage index 2, step index 1.
				// installNext passes it to promptToContinue, and it is never reset once set.
				if ((stage == m_stageData.size() - 1) && (step == stageData.size() - 1)) {
					m_lastStep = true;
				}

				m_currentProdData = (ProductData) stageData.get(step);

				// In debug mode each step is timed in PerfLog; the finally block closes the entry
				// even when installNext throws.
				try {
					if (Globals.g_debug)
						PerfLog.getInstance().newEntry(this, "installNext", (String) m_stageNames.get(stage),
								m_currentProdData.getProdCode(), m_currentProdData.getSpsSku());
					installNext(stage, step);
				} finally {
					if (Globals.g_debug)
						PerfLog.getInstance().finishLastEntry();
				}

				// If we just did the last step of a stage, pause for a reboot, if
				// needed.
				if (step == stageData.size() - 1) {
					// After the last step of each stage the panel may pause for a reboot; this is
					// not reached when m_abort stops a stage early.
					this.m_panelExecute.reboot();
				}
			}
		}

		// Run the SDM Cleanup utility.
		if ((Globals.g_mode == Globals.MODE_NORMAL) && Globals.g_install) {
			// SDM cleanup runs by default after a normal-mode install. It is turned off only when
			// the webinfdsvr maintenance level in the order is absent from a non-empty list of
			// installed levels.
			boolean doSDMCleanUp = true;

			String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
			ProductData webinfdsvrInOrder = Globals.g_deploymentData.getMaintenance(Globals.g_order, "webinfdsvr",
					Utils.getOS_Suffix(), "xx", true);
			String webinfdsvrMaintVersionInOrder = (webinfdsvrInOrder != null) ? webinfdsvrInOrder.getProdMaint()
					: null;

			// Installed levels come from every host and version in the deployment registry under
			// SASHome. An empty array means none were found or the registry could not be read, and
			// cleanup then still runs.
			String[] webinfdsvrInstalledMaintVersions = getWebinfdsvrInstalledMaintVersions(sasHome);
			// Example: order level "3" with installed levels {"1","2"} skips cleanup. Installed
			// levels {"3"}, no installed levels at all, or no webinfdsvr maintenance in the order
			// all let cleanup run.
			if (webinfdsvrMaintVersionInOrder != null
					&& (webinfdsvrInstalledMaintVersions != null && webinfdsvrInstalledMaintVersions.length > 0)
					&& !Arrays.stream(webinfdsvrInstalledMaintVersions).anyMatch(webinfdsvrMaintVersionInOrder::equals)) {
				Logging.log.info(
						"Maintenance version in order does not match maintenance version in deployment registry for webinfdsvr. SDM cleanup will not occur.");
				doSDMCleanUp = false;
			}

			if (doSDMCleanUp) {
				// The deploywiz directory under the SDM home of SASHome; the Groovy jar and
				// SDMCleanup.groovy are expected inside it.
				String deploywiz = new File(
						Utils.joinPath(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
								Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false),
								"deploywiz")).getAbsolutePath();

				// Setting output file name
				String pattern = "'sdmcleanup_'yyyy-MM-dd-HH.mm.ss'.log'";
				// The quoted parts of the pattern are literal, so the log name becomes sdmcleanup_
				// followed by the second-resolution timestamp and .log.
				SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
				String logFile = dateFormat.format(new Date());

				// Creating executable command
				String groovy = Utils.joinPath(deploywiz, "groovy", "groovy.jar");
				String sdmcleanup = Utils.joinPath(deploywiz, "SDMCleanup.groovy");
				String privatejre = Utils.joinPath(Globals.g_jreHome, "bin", "java");
				String logDir = Utils.joinPath(sasHome, "InstallMisc", "InstallLogs");

				// The script runs in a separate JVM from Globals.g_jreHome through
				// groovy.lang.GroovyShell, receiving SASHome, the log directory and the log file
				// name as key=value arguments.
				List<String> command = new ArrayList<>(
						Arrays.asList(privatejre, "-cp", groovy, "groovy.lang.GroovyShell", sdmcleanup,
								"sashome=" + sasHome, "logdir=" + logDir, "logfile=" + logFile));
				Logging.log.info("Executing SDM cleanup process with the following params:  " + command);

				// Building process
				ProcessBuilder pb = new ProcessBuilder(command);
				// Merging stderr into stdout lets the single reader thread below drain all of the
				// child's output, so the child does not stall on a full pipe while this thread
				// waits for it.
				pb.redirectErrorStream(true);

				try {
					Process p = pb.start();

					// Copies the child's output to System.out in chunks of up to 1024 bytes until
					// end of stream; a read error is logged as a warning and ends the copy.
					new Thread(() -> {
						try (InputStream inputStream = p.getInputStream()) {
							byte[] buffer = new byte[1024];
							int bytesRead;
							while ((bytesRead = inputStream.read(buffer)) != -1) {
								String output = new String(buffer, 0, bytesRead);
								System.out.println(output);
							}
						} catch (IOException e) {
							Logging.log.warning("Error reading process output: " + e.getMessage());
						}
					}).start();
					// Blocks the chain until the cleanup process exits; its exit code is only
					// logged and is never treated as a failure.
					int exitValue = p.waitFor();
					File defaultLogDir = null;

					if (Globals.g_mode == Globals.MODE_CONFIGURATION)
						defaultLogDir = new File(Globals.g_cmtSASHome, "InstallMisc/InstallLogs");
					else
						defaultLogDir = new File(Globals.g_wizardData.getPreference("SASHome", ""),
								"InstallMisc/InstallLogs");

					// The validation file is written after cleanup whatever the exit code was.
					WriteValidationFile.sdmCleanup(defaultLogDir.getPath());
					Logging.log.info("SDM cleanup process completed with exit code of " + exitValue);
					Logging.log.info("Log file " + logFile + " is located at " + logDir);
				} catch (Exception e) {
					// A failure to start or wait on the process is logged, and the rest of run
					// continues.
					Logging.logStackTrace(e);
				}
			}
		}

		// ===============================================================================
		// ===============================================================================
		// Prune the vjr.
		// ===============================================================================
		// ===============================================================================
		boolean vjrprune = false;

		// Pruning decision. In normal mode, only an update run that installs without a planned
		// deployment prunes here, and an update run that does not install leaves it off. In
		// configuration mode the selected task decides. Any other mode leaves vjrprune false.
		if (Globals.g_mode == Globals.MODE_NORMAL) {
			if ((Globals.g_sasHomeStatus != null) && Globals.g_sasHomeStatus.updatesRequired()) {
				Logging.log.info("For purposes of VJR pruning, the SAS Deployment Wizard is in update mode.");

				if (Globals.g_install) {
					if (!Globals.g_plannedInstall) {
						Logging.log.info(
								"Unplanned install detected, VJR pruning will be enabled at the end of the update install chain.");
						vjrprune = true;
					} else {
						// For a planned install the vjr is pruned at the end of the
						// update config chain instead.
						Logging.log.info(
								"Planned install detected, VJR pruning will be enabled at the end of the update config chain.");
						vjrprune = false;
					}
				}
			} else {
				Logging.log
						.info("SAS Deployment Wizard is performing either a new or addon install. VJR pruning will not be enabled.");
				vjrprune = false;
			}
		} else if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
			Logging.log.info(
					"For purposes of VJR pruning, SAS Deployment Manager mode (SDM) detected. Checking the SDM task selected to see if VJR pruning should be enabled.");

			// Three task values enable pruning: CMT_TASK_MAINT, CMT_TASK_APPLY_HOTFIX and the
			// literal 28; every other task leaves it off.
			switch (Globals.g_cmtTask) {
			case Globals.CMT_TASK_MAINT:
				Logging.log.info("Update existing configuration task selected, VJR pruning will be enabled.");
				vjrprune = true;
				break;
			case Globals.CMT_TASK_APPLY_HOTFIX:
				Logging.log.info("Apply hot fix task selected, VJR pruning will be enabled.");
				vjrprune = true;
				break;
			case 28:
				Logging.log.info("Uninstall task selected, VJR pruning will be enabled.");
				vjrprune = true;
				break;
			default:
				Logging.log.info("No qualifying SDM task was selected for VJR pruning. VJR pruning will not be enabled.");
				vjrprune = false;
				break;
			}
		}

		if (vjrprune) {
			Logging.log.info("VJR pruning was enabled.");
			// Pruning works on the directory named by the SASHome preference.
			VJR_Pruner.prune(Globals.g_wizardData.getPreference("SASHome", ""));
		} else
			Logging.log.info("VJR pruning was not enabled.");

		// ===============================================================================
		// ===============================================================================
		// If uninstall, remove the Windows uninstall link
		// ===============================================================================
		// ===============================================================================
		if (Globals.g_cmtTask == 28) {
			// For task code 28 the Windows Add/Remove entry is handled only on OS_WINDOWS, and
			// removeWindowsUninstallLink keeps it while any product with an existing uninstall
			// location remains.
			if (Utils.getOS() == Utils.OS_WINDOWS)
				removeWindowsUninstallLink();
		}
		// ===============================================================================
		// ===============================================================================
		// Set file/directory ownership and permission.
		// ===============================================================================
		// ===============================================================================
		if (Globals.g_install) {
			// Only install-only runs set permissions here. When configuration is also selected
			// outside configuration mode, launchInstall runs executePermsScript before the first
			// configuration step instead.
			if (!Globals.g_configure)
				executePermsScript(Globals.g_vjrHome);
		}

		// m_deploySummary is checked for null here, as the stage loop checks it before each
		// write.
		if (m_deploySummary != null) {
			// The summary is finished and closed here, before the copies below, so each copy holds
			// the complete HTML; nothing writes to the stream afterwards.
			m_deploySummary.println("</BODY>");
			m_deploySummary.println("</HTML>");

			m_deploySummary.close();
		}

		// True only when the chain ran without an abort; failed steps that the user chose to
		// continue past still count as finished.
		m_finished = !m_abort;

		// -------------------------------------------------------------------------------
		// Copy the deployment summary to the install logs directory.
		// -------------------------------------------------------------------------------
		if (Globals.g_install && !Globals.g_srwOnly) {
			File destSummary = new File(Globals.g_wizardData.getPreference("SASHome", ""),
					"InstallMisc/InstallLogs/DeploymentSummary.html");

			// Utils.copyFile returns non-zero on failure, as it is checked throughout this class;
			// a failed copy is only logged.
			if (Utils.copyFile(m_summaryFile, destSummary) != 0) {
				Logging.log.warning("Error copying deployment summary file: " + m_summaryFile.getAbsolutePath()
						+ " -> " + destSummary.getAbsolutePath());
			}
		}

		// After an install or the apply-hot-fix task, and not for SRW-only runs, the registry view
		// report is built, and configuration-only hot-fix data and manifests are copied under the
		// SDM home.
		if (Globals.g_install || Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
			if (!Globals.g_srwOnly) {
				// Create the deployment registry "View" link
				createDeploymentRegistryViewLink();
				String sdmHome = "";
				// Configuration mode resolves the SDM home from g_cmtSASHome, other modes from the
				// SASHome preference; an empty result skips the two hot-fix copies.
				if (Globals.g_mode == Globals.MODE_CONFIGURATION)
					sdmHome = Utils.getSDMHome(Globals.g_cmtSASHome);
				else
					sdmHome = Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", ""));

				if (sdmHome != null && !sdmHome.equals("")) {
					// Extract all the configuration only hotfix products.
					HotFixPackages.extractProductDataForConfigOnlyHotFixes(sdmHome);

					// Copy the product manifests for configure only
					// hot fix packages.
					HotFixPackageData.copyHotFixManifests(sdmHome);
				}
			}
		}

		if (Globals.g_configure) {

			// Write abridged config properties file (i.e. no passwords)
			// to the Utilities directory.
			if ((Globals.g_mode != Globals.MODE_CONFIGURATION) || Globals.g_cmtTask == 26
					|| Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
				String utilitiesDir = Globals.g_configData.getProperty("config.lev.utilities.dir", null);

				// Resolves property references in every configuration value before the
				// configuration files below are saved.
				resolveConfigProperties();

				if (utilitiesDir != null) {
					// The copy in the utilities directory has passwords left out; internal runs
					// also save the data and copy the unmasked file as
					// configuration_internal.properties.
					Globals.g_configData.saveWithoutPasswords(Utils.joinPath(utilitiesDir, "configuration.properties"));

					if (Globals.g_internal) {
						// Save an unmasked "internal" config properties file.
						Globals.g_configData.save();

						String sourceFile = Globals.g_configData.getFilePath();
						String destFile = Utils.joinPath(utilitiesDir, "configuration_internal.properties");

						if (Utils.copyFile(sourceFile, destFile) != 0) {
							Logging.log.severe(
									"Error copying configuration properties file: " + sourceFile + " -> " + destFile);
						}
					}

				}
			}

			// Backup names use minute resolution; when an instructions file is current, the run's
			// fixed start timestamp replaces the current time.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH.mm");
			Date my_time = new Date();
			String timestamp = formatter.format(my_time);
			if( DocPartUtils.getCurrentInstructionsFile() != null) {
				timestamp = getStartTimestamp();
			}

			// The summary is copied to the documents directory unless this is configuration mode
			// with no instructions file; in configuration mode the maintenance task and task 26
			// copy it anyway. Example: configuration mode, no instructions file and CMT_TASK_MAINT
			// copies; the same with another task does not; any other mode copies.
			if( !(Globals.g_mode == Globals.MODE_CONFIGURATION &&
					DocPartUtils.getCurrentInstructionsFile() == null) ||
					(Globals.g_mode == Globals.MODE_CONFIGURATION &&
					Globals.g_cmtTask == Globals.CMT_TASK_MAINT) ||
					(Globals.g_cmtTask == 26)) {
				// Handle backup of prior version deployment summary and
				// copy the deployment summary to the configuration
				// documents directory.
				String summaryFileName = "DeploymentSummary.html";

				File summaryFile = new File(Globals.g_configData.getProperty("config.lev.documents.dir", ""),
						summaryFileName);

				// An existing summary is first copied to <name>_<timestamp>.bak in the backup
				// directory named by config.backup.dir.name, so the previous run's record is kept
				// before it is overwritten.
				if (summaryFile.isFile()) {
					// Backup the current deployment summary in the configuration directory
					// Create the file name
					String backupSummaryFileName = summaryFileName + "_" + timestamp + ".bak";
					// Create the absolute backup file name path & name
					File backupSummaryFile = new File(Utils.joinPath(
							Globals.g_configData.getProperty("config.lev.documents.dir", ""),
							Globals.g_configData.getProperty("config.backup.dir.name", ""),
							backupSummaryFileName));
					// Copy the file
					Utils.copyFile(summaryFile, backupSummaryFile);
				}

				if (Utils.copyFile(m_summaryFile, summaryFile) != 0) {
					Logging.log.warning("Error copying deployment summary file: " + m_summaryFile.toString() + " -> "
							+ summaryFile.toString());
				}

				// Delete the error log
				if (Globals.g_configData != null && !m_configError) {
					// The configuration error log is deleted only when no configuration step
					// failed in this chain (m_configError still false); a failed delete is just
					// logged.
					String errorLog = Globals.g_configData.getProperty("config.lev.errorlog.file", null);

					if (errorLog != null) {
						File log = new File(errorLog);

						if (!log.delete()) {
							Logging.log.info("Failure to delete " + errorLog);
						}
					}
				}
				
				// Doc parts are finalized only on this path, after the summary copy.
				DocPartUtils.finalizeAllDocPartFiles();
			}
		}

		// Save the metadata connection info to file.
		if (Globals.g_configure) {
			// In configuration mode on an existing configuration directory, the connection file is
			// rewritten only for the change-host task. Otherwise it is written only when the
			// configuration requires a metadata connection and the file does not exist yet, so an
			// existing file is left as it is there.
			if (Globals.g_mode == Globals.MODE_CONFIGURATION && !Globals.g_cmtNewConfigDir) {
				if (Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST) {
					File connectionFile = new File(
							Utils.joinPath(Globals.g_cmtConfigDir, "Utilities", "metadata.connection.properties"));

					setConnectionProperties(connectionFile);
				}
			} else {
				String connect = Globals.g_configData.getProperty("iomsrv.metadatasrv.connection.is_required",
						"false");
				File connectionFile = new File(Utils
						.joinPath(Globals.g_configData.getProperty("config.lev.utilities.dir", ""),
								"metadata.connection.properties"));

				if (connect.equalsIgnoreCase("true") && !connectionFile.isFile()) {
					setConnectionProperties(connectionFile);
				}
			}
		}

		if (!Globals.g_quietMode) {
			// The panel switch is posted to the Swing event thread. With g_skipStatusPanels set
			// and no failed step, it also clicks Next so the wizard moves past the summary.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					m_panelExecute.morphToSummary();

					if (Globals.g_skipStatusPanels && !oneFailed()) {
						Globals.g_wizard.getNextButton().doClick();
					}
				}
			});
		}

		// A wizard return code of EXITCODE_SHUTDOWN makes the kit exit with that same code once
		// the chain is done.
		if (Globals.g_wizard.getReturnCode() == Globals.EXITCODE_SHUTDOWN) {
			Globals.g_kit.exitKit(Globals.EXITCODE_SHUTDOWN);
		}
	}

    /**
     * Collects the maintenance versions of the webinfdsvr product from the Deploy Registry
     * for every install host and installed version.
     * 
     * @param sasHome the SAS home directory
     * @return the installed maintenance versions, or an empty array
     */
    private String[] getWebinfdsvrInstalledMaintVersions(String sasHome) {
        // Levels found on several hosts or versions are kept with duplicates; the caller only
        // tests membership.
        ArrayList<String> webinfdsvrInstalledMaintVersions = new ArrayList<String>();
        String product = "webinfdsvr";
        RegistryAccess registryAccess = null;
        try {
            // RegistryData.setRegistry points the shared registry data at sasHome before the jar
            // location is read; a separate accessor is used, so m_registryAccess is left
            // untouched.
            RegistryData.setRegistry(sasHome);
            registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
            // If the registry cannot be opened the result is an empty array; any exception is
            // logged and also yields an empty array.
            if (registryAccess.open()) {
                // Get the install hosts from the registry.
                String[] hosts = registryAccess.getInstallHosts();

                for( int i = 0; i < hosts.length; i++ ) {
                    // Get the SAS versions for the given host
                    String[] versions = registryAccess.getInstallVersions(product, hosts[i]);
                    for (int j = 0; j < versions.length; j++) {
                        // Get the maintenance versions for the given host and SAS version (short)
                        String[] maints = registryAccess.getMaintVersions(product, versions[j], hosts[i]);
                        
                        webinfdsvrInstalledMaintVersions.addAll(Arrays.asList(maints));
                    }
                }
                return webinfdsvrInstalledMaintVersions.toArray(new String[webinfdsvrInstalledMaintVersions.size()]);
            } else {
                return new String[] {};
            }
        } catch (Exception e) {
            Logging.logStackTrace(e);
            return new String[] {};
        } finally {
            // The accessor is closed on every path, including both early returns.
            if (registryAccess != null)
                registryAccess.close();
        }
    }

	/**
	 * Returns true when prodCode matches, ignoring case, a product code in either
	 * Globals.g_selectedHotFixesToInstall (a collection) or Globals.g_selectedHotFixesToConfig (an
	 * array). If prodCode or either list is null, it returns false without looking at the other
	 * list.
	 */
	private boolean isProductInHotFixChain(String prodCode) {
		if( (prodCode == null) || ((Globals.g_selectedHotFixesToInstall == null) ||
				(Globals.g_selectedHotFixesToConfig == null)) ) {
			return false;
		}

		for (Iterator i = Globals.g_selectedHotFixesToInstall.iterator(); i.hasNext();) {
			ProductData hotFixToInstall = (ProductData) i.next();
			String str = hotFixToInstall.getProdCode();

			if (prodCode.equalsIgnoreCase(str)) {
				return true;
			}
		}
		
		for (Iterator i = Arrays.asList(Globals.g_selectedHotFixesToConfig).iterator(); i.hasNext();) {
			ProductData hotFixToInstall = (ProductData) i.next();
			String str = hotFixToInstall.getProdCode();

			if (prodCode.equalsIgnoreCase(str)) {
				return true;
			}
		}
		
		return false;
	}

   /**
    * Installs or configures the item at the given stage and step, retrying as the user chooses.
    *
    * Install status values: 0 = uninstalled, 1 = success, 2 = failure, 3 = installing,
    * 4 = warning / not applicable, 5 = already installed, 6 = batch created,
    * 7 = batch not created, 8 = configure failure with continue, 9 = install tool to run again
    *
    * @param stage
    * @param step
    * @return int the last value returned by the install
    */
   private int installNext(int stage, int step)
   {
      // The loop runs the step once, and again each time the user chooses retry; it does nothing
      // if m_abort is already set.
      boolean retry = true;
      // Once the user retries, every later launch of this step passes retrySetting true to
      // launchInstall and on to the Ant runner.
      boolean retrySetting = false;
      // Stays -1 when the step is not in a runnable state, so a step already done returns -1
      // without being run.
      int retVal = -1;
      while ((retry) && (!m_abort))
      {
         retry = false;
         // On a redeployment, let user know what item(s) were installed in a previous deployment
         if ((m_deploySummary != null) &&
            (Globals.g_chainData.getInstallStatus(stage, step) == ChainingData.INSTALLSTATUS_SUCCESS))
         {
            try
            {
               // On a resumed chain, a step whose saved status is success gets a summary line
               // noting the earlier attempt, and the state test below then skips it.
               m_deploySummary.println(bundle.getString("PanelExecute.SuccessLegend.txt")
                  + " - " + m_currentProdData.getProdNameExtended()
                  + " (installed in a previous deployment attempt)<br>");
               m_deploySummary.flush();
            }
            catch (Exception e)
            {
               Logging.logStackTrace(e);
            }
         }
         // Runnable states are not started, running (a step interrupted mid-run), failure, and 9.
         // Success and the other recorded states 4 to 8 are skipped, which is how a resumed chain
         // picks up where it stopped.
         if (   // Only run steps that are in one of these states
            (Globals.g_chainData.getInstallStatus(stage, step) == ChainingData.INSTALLSTATUS_NOT_STARTED)
            || (Globals.g_chainData.getInstallStatus(stage, step) == ChainingData.INSTALLSTATUS_RUNNING)
            || (Globals.g_chainData.getInstallStatus(stage, step) == ChainingData.INSTALLSTATUS_FAILURE)
            || (Globals.g_chainData.getInstallStatus(stage, step) == 9))
         {
            // RUNNING is saved before launching, so if the process dies mid-step the saved state
            // stays RUNNING and the step reruns on resume.
            int status = ChainingData.INSTALLSTATUS_RUNNING;
            Globals.g_chainData.setInstallStatus(stage, step, ChainingData.INSTALLSTATUS_RUNNING);
            Globals.g_chainData.save();
            // Published for getCurrentTarget; launchInstall receives the same target string.
            m_currentTarget = (String) m_stageTargets.get(stage);

            // The status graph refresh is posted to the Swing thread when the UI is shown or quiet
            // status display is on.
            if (   (!Globals.g_quietMode)
                || (Globals.g_quietStatus))
            {
               // Asynchronously update the chaining graph colors and focus
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     m_panelExecute.updateStatus();
                  }
               });
            }

            // Determine what command to run for executing this install/config
            String startupLocation = null;
            // Task codes 41 and 40 launch from the deploywiz depot. The install tool,
            // configuration and hot-fix steps, and any configuration-mode run, use the literal
            // "cfgwizard" location. Everything else comes from getCorrectCD, which may return
            // null.
            if (   (Globals.g_cmtTask == 41)
                || (Globals.g_cmtTask == 40))
            {
               startupLocation = Globals.g_deploywizDepotLocation;
            }
            else if (   ("installtool".equals(m_currentProdData.getProdCode()))
                     || (m_currentProdData.getType() == ProductData.TYPE_CONFIG)
                     || (Globals.g_mode == Globals.MODE_CONFIGURATION)
                     || (m_currentProdData.getType() == ProductData.TYPE_HOTFIX))
            {
               startupLocation = "cfgwizard";
            }
            else
            {
               // Locate the location of the CD for the installer
               startupLocation = m_panelExecute.getCorrectCD(m_currentProdData);

               // Resolve HTML Chaining references
               if ((m_currentProdData.getChainingRef(false).endsWith(".html"))
                   &&
                   (startupLocation != null))
               {
                  // An HTML chaining reference needs a URL, so the media path is converted;
                  // launchInstall then joins the reference onto it for the dialog.
                  startupLocation = Utils.pathToURL(startupLocation);
               }
            }

            // Extended product name for the deployment summary
            String displayNameExtended = m_currentProdData.getProdNameExtended();

            // Refer to data on the kit or depot
            if ((startupLocation != null) && (startupLocation.length() > 0))
            {
               Logging.log.info("Stage #" + Integer.toString(stage + 1)
                  + " Step #" + Integer.toString(step + 1)
                  + " (" + m_currentProdData.getProdName() + ")");

               // Launch the installer or configurator
               if (m_currentProdData.getType() == ProductData.TYPE_HOTFIX)
                  ((HotFix) m_currentProdData).setSuccessfulInstall(false);
               // Launches the step with this stage's Ant target; the hot-fix success flag cleared
               // just above is set true again only in the success branch below.
               retVal = launchInstall(startupLocation, (String) m_stageTargets.get(stage), retrySetting);

               // Return codes 0, 10 and -5 are success. Code 10 is what launchInstall returns when
               // a product is already verified installed, and it leads to the earlier-attempt text
               // in the summary.
               if (   /* Not a success (0, 10 and -5 count as success) */
                      (retVal != 0) && (retVal != 10) && (retVal != -5)
                  )
               {
                  // Code 5 is a warning only for configuration steps, the zosinstwiz product code
                  // or task 41; for any other step, 5 falls through to the cancel test and then to
                  // failure.
                  if (   /* Install succeeded w/ warnings */
                         (retVal == 5)
                         &&
                         (
                             (m_currentProdData.getType() == ProductData.TYPE_CONFIG)
                             ||
                             (m_currentProdData.getProdCode().equalsIgnoreCase("zosinstwiz"))
                             ||
                             (Globals.g_cmtTask == 41)
                         )
                     )
                  {
                     // The install or configure had warnings
                     status = 4;
                     // For task 41 the panel is also told about the warning.
                     if (Globals.g_cmtTask == 41)
                        m_panelExecute.setWarning(true);
                     if (m_deploySummary != null)
                     {
                        try
                        {
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.WarningLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                           m_deploySummary.flush();
                        }
                        catch (Exception e)
                        {
                           Logging.logStackTrace(e);
                        }
                     }

                     if (m_currentProdData.getType() == ProductData.TYPE_CONFIG)
                        Logging.log.warning("Configure warning for: " + m_currentProdData.getProdName());

                     if (m_currentProdData.getProdCode().equalsIgnoreCase("zosinstwiz"))
                     {
                        // Show the zosinstwiz warning to the user
                        if (Globals.g_consoleMode)
                           ConsoleMode.busyMsgStop();
                        // For zosinstwiz, the warning prompt makes this thread wait; the console
                        // busy message is stopped around it so the prompt can be read.
                        m_panelExecute.promptWithWarning();
                        if (Globals.g_consoleMode)
                           ConsoleMode.busyMsgStart("");
                     }
                  }
                  else if (   (InstallToolConnector.itController() != null)
                           && (InstallToolConnector.itController().isInstallCancelled()))
                  {
                     // This branch runs when the install tool controller reports a user cancel;
                     // codes -3 and -4 pick the rollback message that is logged before exiting.
                     if (retVal == -3)
                       Logging.log.info("The user chose to cancel the installation.  Rollback of the last installation unit was completed.  Exiting...");
                     else if (retVal == -4)
                       Logging.log.info("The user chose to cancel the installation.  Rollback of the last installation unit was attempted, but could not be completed.  Details can be found in the IT log.  Exiting...");
                     else
                       Logging.log.info("The user chose to cancel the installation.  Status of the rollback of the last installation unit could not be determined from the exit code (" + retVal + ").  Exiting...");

                     // The step is reset to not started and saved, so a later resume runs it from
                     // the start; then the kit exits with EXITCODE_CANCELBYUSER.
                     if ((status == ChainingData.INSTALLSTATUS_RUNNING) || (m_currentProdData.getType() != ProductData.TYPE_CONFIG))
                     {
                         // Reset the status to uninstalled
                         Globals.g_chainData.setInstallStatus(stage, step, ChainingData.INSTALLSTATUS_NOT_STARTED);
                         Globals.g_chainData.save();
                     }
                     // Exit the kit
                     Globals.g_kit.exitKit(Globals.EXITCODE_CANCELBYUSER);
                  }
                  else
                  {
                     // The install or configure was unsuccessful
                     status = ChainingData.INSTALLSTATUS_FAILURE;
                  }
               }
               else
               {
                  // The install or configure was successful
                  if (m_currentProdData.getType() == ProductData.TYPE_HOTFIX)
                  {
                     ((HotFix) m_currentProdData).setSuccessfulInstall(true);
                     // After a hot fix succeeds, its product data is copied under the SDM home for
                     // this mode; a copy failure is logged as a warning and does not change the
                     // step's status.
                     String sdmHome = "";
                     if(Globals.g_mode == Globals.MODE_CONFIGURATION)
                     {
                        sdmHome = Utils.getSDMHome(Globals.g_cmtSASHome);
                     }
                     else
                     {
                        sdmHome = Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", ""));
                     }

                     if((sdmHome != null) && (!sdmHome.equals("")) &&
                        (!((HotFix) m_currentProdData).copyProductData(sdmHome)))
                     {
                        Logging.log.warning("A problem occurred while copying product data for hot fix "
                                            + ((HotFix) m_currentProdData).getHotFixName());
                     }
                  }
                  // The tests run in order: installed without batch gives 5, installed with batch
                  // gives 6, not applicable gives 4, and anything else is success. A product that
                  // is installed and also not applicable therefore gets 5.
                  if (   (m_currentProdData.isInstalled())   // Post installation check
                      && (!Globals.g_createBatch))
                  {
                     status = 5;
                  }
                  else if (   (m_currentProdData.isInstalled())
                              && (Globals.g_createBatch))
                           {
                      status = 6;               // Batch created; mark the product
                   } else if (!m_currentProdData.isApplicable())
                   {
                                                            // Hot fix was not applicable
                             status = 4;
                  }
                  else
                  {
                     status = ChainingData.INSTALLSTATUS_SUCCESS;
                  }
                  if (m_deploySummary != null)
                  {
                     try
                     {
                        // The legend follows the status: success (with the earlier-attempt note
                        // for code 10), batch created for 6, not applicable for 4, and installed
                        // for the remaining case, 5.
                        if (status == ChainingData.INSTALLSTATUS_SUCCESS)
                           if (retVal == 10)
                              m_deploySummary.println(
                                 bundle.getString("PanelExecute.SuccessLegend.txt")
                                 + " - " + displayNameExtended
                                 + " (installed in a previous deployment attempt)<br>");
                           else
                              m_deploySummary.println(
                                 bundle.getString("PanelExecute.SuccessLegend.txt")
                                 + " - " + displayNameExtended + "<br>");
                        else if (status == 6)
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.SuccessBatchLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        else if (status == 4)
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.NotApplicableLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        else
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.InstalledLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        m_deploySummary.flush();
                     }
                     catch (Exception e)
                     {
                        Logging.logStackTrace(e);
                     }
                  }
               }
            }
            else
            {
               // No launch location means the installer could not be found: failure normally, or 7
               // when only batch files are being created.
               if (!Globals.g_createBatch)
               {
                  status = ChainingData.INSTALLSTATUS_FAILURE;            // Could not find install binary
               }
               else
               {
                  status = 7;      // Batch not created; mark the product
               }
            }

            // Status 7 is handled with the failures below; success, 4, 5 or 6 records that at
            // least one product went in.
            if ((status != ChainingData.INSTALLSTATUS_FAILURE) && (status != 7))
            {
               // Adjust the install flags, if necessary
               if (   (status == ChainingData.INSTALLSTATUS_SUCCESS)
                   || (status == 4)
                   || (status == 5)
                   || (status == 6))
                  m_oneInstalled = true;
            }
            else
            {
               // Determine what the user wants to do now: 0 = abort, 1 = retry, 2 = continue
               int promptVal = PROMPT_STOP;

               // In quiet mode nobody can be asked: g_yesToAll continues, and otherwise the
               // default STOP aborts the chain on its first failure.
               if (Globals.g_quietMode)
               {
                  // Quiet mode.  User must have chosen what to do.
                  if (Globals.g_yesToAll)
                     promptVal = PROMPT_CONTINUE;
               }
               else if (m_abort)
               {
                  // The abort instruction has been posted
                  promptVal = PROMPT_STOP;
               }
               else if (Globals.g_yesToAll)
               {
                  promptVal = PROMPT_CONTINUE;
               }
               else
               {
                  // Prompt user for what to do while displaying the ant output log
                  if (Globals.g_consoleMode)
                     ConsoleMode.busyMsgStop();
                  // Waits for the user's answer; the panel is given the Ant log path in m_antLog,
                  // which is empty when the step wrote no log.
                  promptVal = m_panelExecute.promptToContinue(m_lastStep, retVal, m_antLog);
                  if (Globals.g_consoleMode)
                     ConsoleMode.busyMsgStart("");
               }

               // Determine what to do based on the user's prompt
               if (promptVal == PROMPT_STOP)
               {
                  // Ends the chain: both loops in run and the retry loop here test m_abort.
                  m_abort = true;
               }
               else if (promptVal == PROMPT_RETRY)
               {
                  // The RUNNING status is saved below, which keeps the step in the runnable set
                  // when the loop returns to the state test.
                  retry = true;
                  retrySetting = true;
                  status = ChainingData.INSTALLSTATUS_RUNNING;
               }
               else if ((promptVal == PROMPT_CONTINUE) && (m_currentProdData.getType() == ProductData.TYPE_CONFIG))
               {
                  // CONTINUE on a configuration step records 8 instead of failure; since 8 is not
                  // runnable, a resume skips that step, while a plain failure is rerun. Install
                  // steps keep failure or 7.
                  status = 8;
               }

               // Failure bookkeeping happens only when the step will not be retried.
               if (!retry)
               {
                  m_oneFailed = true;
                  // Only a plain failure in normal mode clears g_deleteChainData; statuses 7 and 8
                  // leave it unchanged.
                  if ((Globals.g_mode == Globals.MODE_NORMAL) && (status == ChainingData.INSTALLSTATUS_FAILURE))
                  {
                     // Do not delete chaining data at install finish
                     Globals.g_deleteChainData = false;
                  }

                  // Write log entry for user
                  if (m_deploySummary != null)
                  {
                     try
                     {
                        // Batch not created (7) has its own legend; every other outcome reaching
                        // this point, including a continued configuration step (8), is written as
                        // a failure.
                        if (status == 7)
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.FailureBatchLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        else
                           m_deploySummary.println(
                              bundle.getString("PanelExecute.FailureLegend.txt")
                              + " - " + displayNameExtended + "<br>");
                        m_deploySummary.flush();
                     }
                     catch (Exception e)
                     {
                        Logging.logStackTrace(e);
                     }
                  }
                  String logMsg = null;
                  if (m_currentProdData.getType() == ProductData.TYPE_CONFIG)
                  {
                     logMsg = "Configure failure for: " + m_currentProdData.getProdName();
                     // The error text comes from <prodcode>_config_status.properties in the
                     // configure logs directory; it is null when that file or its error.msg key is
                     // absent.
                     String errorMsg = getConfigErrorMsg(m_currentProdData.getProdCode());
                     if (errorMsg != null)
                     {
                        logMsg += "\n   Error message: " + errorMsg;
                        if (m_deploySummary != null)
                        {
                           try
                           {
                              m_deploySummary.println("&nbsp;&nbsp;&nbsp;"
                                 + bundle.messageString("Chaining.ConfigError.txt", errorMsg) + "<br>");
                              m_deploySummary.flush();
                           }
                           catch (Exception e)
                           {
                              Logging.logStackTrace(e);
                           }
                        }
                     }
                     // m_antLog is empty when the step wrote no Ant log, and File("") is not a
                     // file, so no log line or link is added then.
                     File antLog = new File(m_antLog);
                     if (antLog.isFile())
                     {
                        logMsg += "\n   Log file:      " + m_antLog;
                        if (m_deploySummary != null)
                        {
                           try
                           {
                              // Use Utils.pathToURL to convert the path to a URL
                              if (Utils.getOS() == Utils.OS_MVS)
                              {
                                 // Except on Mac OS X, where the plain path is used
                                 m_deploySummary.println("&nbsp;&nbsp;&nbsp;"
                                    + bundle.messageString("Chaining.ConfigLog.txt",
                                    "<a href=\"" + m_antLog + "\">" + m_antLog + "</a><br>"));
                              }
                              else
                              {
                                 // Other platforms link through a file URL; the text shown is the
                                 // plain path in both branches.
                                 m_deploySummary.println("&nbsp;&nbsp;&nbsp;"
                                    + bundle.messageString("Chaining.ConfigLog.txt",
                                    "<a href=\"" + Utils.pathToURL(m_antLog) + "\">" + m_antLog + "</a><br>"));
                              }
                              m_deploySummary.flush();
                           }
                           catch (Exception e)
                           {
                              Logging.logStackTrace(e);
                           }
                        }
                     }
                  }
                  else
                  {
                     // Install failures log only the product name.
                     logMsg = "Install failure for: " + m_currentProdData.getProdName();
                  }
                  if (logMsg != null)
                     Logging.log.severe(logMsg);
               }

               // Have the configuration report the failure
               if ((!retry) && (m_currentProdData.getType() == ProductData.TYPE_CONFIG))
               {
                  // Marks the chain as having a configuration error, which stops run from deleting
                  // the configuration error log.
                  m_configError = true;
                  // -1 means the script was missing or could not be launched, so the
                  // reportMissingScript target runs with the cfgwizard script; otherwise
                  // reportFailures runs the product's own script. Their return codes are ignored,
                  // and this second launch resets m_antLog.
                  if (retVal == -1)
                     launchInstall(startupLocation, "reportMissingScript", retrySetting);
                  else
                     launchInstall(startupLocation, "reportFailures", retrySetting);
               }
            }

            // Copy the configuration properties now
            if (   (!retry)
                && (m_currentProdData.getType() == ProductData.TYPE_CONFIG)
                && ((Globals.g_mode != Globals.MODE_CONFIGURATION)
                    ||
                    (!Globals.g_processInstances)
                   )
               )
            {
               // Runs after a configuration step that will not be retried, except in configuration
               // mode with g_processInstances. loadConfigProperties pulls back values the script
               // wrote to the temp property file, filling only keys that were missing or held
               // '@'-delimited values.
               loadConfigProperties();
               Properties configProps = null;
               String prodCode = m_currentProdData.getProdCode();
               String prodName = m_currentProdData.getProdName();
               // If a configobj.fqid property is set, get the object's properties from the metadata server
               String fqid = Globals.g_configData.getProperty(prodCode + ".configobj.fqid", null);
               // A configobj.fqid written by the step names a metadata object whose properties are
               // then read with the admin login from the configuration data.
               if (fqid != null)
               {
                  configProps = MetadataAccess.getObjectProperties(
                     Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null),
                     Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null),
                     Globals.g_configData.getProperty("oma.repository.foundation.name", null),
                     Globals.g_configData.getProperty("oma.person.admin.login.userid", null),
                     Globals.g_configData.getProperty("oma.person.admin.login.passwd", null),
                     fqid);
               }
               if (configProps != null)
               {
                  String key = null;
                  String value = null;
                  // Unlike loadConfigProperties, these metadata values overwrite existing
                  // configuration values; only null keys and null values are skipped.
                  for (Enumeration e = configProps.propertyNames(); e.hasMoreElements(); )
                  {
                     key = (String) e.nextElement();
                     if (key != null)
                     {
                        value = configProps.getProperty(key, null);
                        if (value != null)
                           Globals.g_configData.getProperties().setProperty(key, value);
                     }
                  }
                  if (Globals.g_debug)
                  {
                     String logEntry = "Properties for " + fqid + " (" + prodCode + ")";
                     for (Enumeration e = configProps.propertyNames(); e.hasMoreElements(); )
                     {
                        key = (String) e.nextElement();
                        if (key != null)
                        {
                           value = configProps.getProperty(key, null);
                           if (value != null)
                              logEntry += "\n" + key + " = " + value;
                        }
                     }
                     Logging.log.info(logEntry);
                  }
               }

               // An empty property gives File(""), which is not a file, so steps without a
               // configure script skip all the utilities copies below.
               File antScript = new File(Globals.g_configData.getProperty(prodCode + ".config.script.file", ""));
               if (antScript != null && antScript.isFile())
               {
                  String utilitiesDir = Globals.g_configData.getProperty("config.lev.utilities.dir", null);
                  if (utilitiesDir != null)
                  {
                     // Copy configBundle.xml to the utilities directory before copying properties
                     File tempConfigBundle = new File(DialogData.getTempConfigBundlePath());
                     // The temp configBundle.xml is copied to the utilities path when that copy is
                     // missing or older. Example: temp modified at 200 and the utilities copy at
                     // 100 copies; equal times skip the copy. The exists() test is needed because
                     // lastModified() of a missing file is 0.
                     if (tempConfigBundle.exists())
                     {
                        File copyForUtilities = new File(DialogData.getLevUtilitiesConfigBundlePath());
                        long tempLastModified = tempConfigBundle.lastModified();
                        long levUtilsLastModified = copyForUtilities.lastModified();
                        // Copy only if needed
                        if (copyForUtilities.exists() && (tempLastModified <= levUtilsLastModified))
                        {
                           Logging.log.finer(copyForUtilities.getAbsolutePath()
                              + " is up-to-date when compared to "
                              + tempConfigBundle.getAbsolutePath());
                        }
                        else if (Utils.copyFile(tempConfigBundle, copyForUtilities) != 0)
                        {
                           Logging.log.severe("Error copying configBundle.xml file: "
                              + tempConfigBundle.getAbsolutePath() + " -> "
                              + copyForUtilities.getAbsolutePath());
                        }
                        else
                        {
                           Logging.log.info("Successfully copied configBundle.xml file: "
                              + tempConfigBundle.getAbsolutePath() + " -> "
                              + copyForUtilities.getAbsolutePath());
                        }
                     }
                     String destFile
                        = Utils.joinPath(utilitiesDir, prodCode + ".configuration.properties");
                     // Internal runs save the full configuration properties to a temporary file
                     // and copy it. Otherwise saveProductList writes straight to
                     // <prodCode>.configuration.properties in the utilities directory, and a null
                     // result means the save failed.
                     if (Globals.g_internal)
                     {
                        // Write properties to a temporary file, then copy it to destFile
                        String antTarget = m_currentTarget;
                        File propertyFile = saveConfigProperties(
                           prodCode, prodName, antScript.getParent(), antTarget);
                        String sourceFile = propertyFile.getAbsolutePath();
                        // Copy configuration properties to utilities directory
                        if (Utils.copyFile(sourceFile, destFile) != 0)
                        {
                           Logging.log.severe("Error copying configuration properties file: "
                              + sourceFile + " -> " + destFile);
                        }
                     }
                     else // Write directly to utilities directory
                     {
                        if (Globals.g_configData.saveProductList(
                           prodCode, prodName, antScript.getParent(), destFile, true) == null)
                        {
                           Logging.log.severe("Error saving configuration properties file: " + destFile);
                        }
                     }
                     // Copy the product's other configuration properties files from the temp location
                     File[] tempFiles = new File(Globals.g_tempLocation).listFiles();
                     // listFiles() returns null when the temp location is not a readable
                     // directory, which skips the loop.
                     if (tempFiles != null)
                     {
                        for (int i = 0; i < tempFiles.length; i++)
                        {
                           // Only copy regular files named [prodCode]...[.configuration.properties]
                           if (tempFiles[i].isFile() && tempFiles[i].getName().startsWith(prodCode)
                              && tempFiles[i].getName().indexOf(".configuration.properties") > prodCode.length())
                           {
                              Properties props = new Properties();
                              try
                              {
                                 FileInputStream fis = new FileInputStream(tempFiles[i]);
                                 props.load(fis);
                                 fis.close();
                                 // Drop entries that hold configuration passwords
                                 String key = null;
                                 // Keys listed in Globals.g_configPasswords are removed before the
                                 // copy is stored, so these copies do not carry those values.
                                 for (Enumeration e = props.keys(); e.hasMoreElements(); )
                                 {
                                    key = (String) e.nextElement();
                                    if ((Globals.g_configPasswords != null)
                                        && (Globals.g_configPasswords.containsKey(key)))
                                        props.remove(key);
                                 }
                                 // destFile is reused for each extra file; the main destination
                                 // path is not needed again after this point.
                                 destFile = Utils.joinPath(utilitiesDir, tempFiles[i].getName());
                                 FileOutputStream fos = new FileOutputStream(destFile);
                                 props.store(fos, null);
                                 fos.close();
                              }
                              catch (Exception e)
                              {
                                 // A file that cannot be read or written is logged, and the loop
                                 // moves on to the next file.
                                 Logging.logStackTrace(e);
                              }
                           }
                        }
                     }
                  }
               }
            }

            // After a failure, leave the install tool step in a state that is run again
            if ((m_oneFailed) && ("installtool".equals(m_currentProdData.getProdCode()))
                && (status != ChainingData.INSTALLSTATUS_FAILURE))
               status = 9;

            // Saves the final status for this attempt. Just above, an install tool step that did
            // not itself fail is given 9 when any earlier step failed, which keeps it in the
            // runnable set so a resumed chain runs it again.
            Globals.g_chainData.setInstallStatus(stage, step, status);
            Globals.g_chainData.save();
            // Progress is refreshed only when the UI is shown; unlike the update at the start of
            // the step, g_quietStatus does not turn it on here.
            if (!Globals.g_quietMode)
            {
               // Update ProgressBar percentage / user view
               SwingUtilities.invokeLater(new Runnable()
               {
                  public void run()
                  {
                     m_panelExecute.updateStatus();
                  }
               });
            }
         }
      }
      // Returns the code from the last launch; run ignores it.
      return retVal;
   }

   /**
    * Returns true, ignoring case, for two specific product codes; launchInstall uses it so that
    * install.xml-based steps start and stop the panel timer only for those products.
    */
   private boolean startTimerForITPackage(ProductData prodData)
   {
      if((prodData.getProdCode().equalsIgnoreCase("eguide"))
         || (prodData.getProdCode().equalsIgnoreCase("msofficeint")))
      {
         return true;
      }
      else
      {
         return false;
      }
   }

	/**
	 * Launches the current product step (install, update, post-process or configuration) and returns its result code.
	 */
	private int launchInstall( String startupLocation, String antTarget, boolean retrySetting )
	{
		// 0 is kept by any branch that does not assign a code of its own.
		int retVal = 0;
		// Cleared so a failure prompt never shows the previous step's log; each branch that runs
		// an Ant script or Groovy task sets it to the new log path before running.
		m_antLog = "";
		
		// Platform suffix for log names: a platform such as "p1" adds "_p1", and a null or empty
		// platform adds nothing.
		String antPlatformLogStr = m_currentProdData.getPlatform();
		if( antPlatformLogStr!=null && !antPlatformLogStr.isEmpty() )
			antPlatformLogStr = "_" + antPlatformLogStr;
		else
			antPlatformLogStr = "";
		
		// Default log directory: InstallMisc/InstallLogs under g_cmtSASHome in configuration mode,
		// otherwise under the SASHome preference.
		File defaultLogDir;
        if( Globals.g_mode == Globals.MODE_CONFIGURATION )
            defaultLogDir = new File( Globals.g_cmtSASHome, "InstallMisc/InstallLogs" );
        else
            defaultLogDir = new File( Globals.g_wizardData.getPreference( "SASHome", "" ), "InstallMisc/InstallLogs" );
		
		
		// References ending in .html or .htm, in any case, are shown in a dialog instead of being
		// run; the user's answer maps to 0 or -1.
		String chainingRef = m_currentProdData.getChainingRef( false );
		// Display any HTML instructions
		if( chainingRef != null && ( chainingRef.toLowerCase().endsWith(".html") ||
				chainingRef.toLowerCase().endsWith(".htm") ) )
		{	
			String fullExe = Utils.joinPath( startupLocation, chainingRef );
			
			if( m_panelExecute.showOEMDialog(m_currentProdData.getProdCode(), fullExe) )
				retVal = 0;
			else
				retVal = -1;
		}
		else
		{	
			// Start Timer for interactive installs
			ProductData pd = m_currentProdData;
			String installRef = null;
	        if( pd != null ){
	            installRef = pd.getInstallRef(pd.isInteractive());
	        	// Tasks 28, 41 and 40, system requirements and hot fixes aside, a step with no
	        	// install reference or one ending in install.xml starts the timer only for the
	        	// products accepted by startTimerForITPackage. Every other step starts it whenever
	        	// the UI is shown.
	        	if( Globals.g_cmtTask != 28 && ( installRef == null || installRef.toLowerCase().endsWith("install.xml")) && pd.getType() != ProductData.TYPE_SYSREQ && Globals.g_cmtTask != 41 && Globals.g_cmtTask != 40 && pd.getType() != ProductData.TYPE_HOTFIX ){
	        		if( startTimerForITPackage(pd) && !Globals.g_quietMode ){
	        			SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
	        		}
	        	}
	        	else if( !Globals.g_quietMode ){	
	        			SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
	        	}
	        }
			
	        // Configuration-mode installs with install targets set (not hot-fix configuration and
	        // not task 54) run here, with their own timer start and install.dir lookup.
	        if( Globals.g_mode == Globals.MODE_CONFIGURATION && m_currentProdData.getType() != ProductData.TYPE_HOTFIX_CONFIG && Globals.g_cmtTask != 54 && Globals.g_cmtInstallTargets != null )
			{
	        	if( !Globals.g_quietMode ){
					SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
	        	}

	        	// An abort already requested skips the run and reports -1.
	        	if( m_abort )
				{
					retVal = -1;
				}
				else
				{
					String prodCode = m_currentProdData.getProdCode();
					String prodVer = m_currentProdData.getProdVersion();
					String platform = m_currentProdData.getPlatform();
                    String installDir = null;
 
                    // The install directory lookup tries the product's own version first, then the
                    // registry's "default" version, with or without a platform.
                    if (m_registryAccess != null && m_registryAccess.open()) {
                        if (platform != null) {
                            installDir = m_registryAccess.getInstallLoc(prodCode, prodVer, platform);
                            if (installDir == null)
                                installDir = m_registryAccess.getInstallLoc(prodCode, "default", platform);
                        } else {
                            installDir = m_registryAccess.getInstallLoc(prodCode, prodVer);
                            if (installDir == null)
                                installDir = m_registryAccess.getInstallLoc(prodCode, "default");
                        }

                        // get JRE home
                        if (Globals.g_jreHome == null) {
                            // Globals.g_jreHome is filled from the registry only when it is still
                            // unset and the order contains javaruntime.
                            ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "javaruntime", true);
                            if (prodData != null) {
                                String jreDir = m_registryAccess.getInstallLoc("javaruntime", Globals.g_majorReleaseVersion);
                                if (jreDir != null)
                                    Globals.g_jreHome = jreDir;
                            }
                        }
                        m_registryAccess.close();
						// The install directory is recorded in install data only when the registry
						// has one; the log line prints null otherwise.
						if( installDir != null ) Globals.g_installData.setProperty( prodCode + ".install.dir", installDir );
						Logging.log.fine( prodCode + ".install.dir=" + installDir );
                    }
					
					
					// With g_cmtRunITTarget set, the install tool step runs its post-processing,
					// and any other product is launched through KitAction non-interactively; an
					// exception from post-processing gives -1.
					if (Globals.g_cmtRunITTarget)
					{
						if( "installtool".equalsIgnoreCase(m_currentProdData.getProdCode()) )
						{
							try
							{	
								m_panelExecute.hideOverallProgress();
								retVal = new InstallToolConnector().postProcess();
							}
							catch( Exception e )
							{
								Logging.logStackTrace( e );
								retVal = -1;
							}
						}
						else
						{					
							retVal = KitAction.kitClickAction( m_currentProdData, startupLocation, false );
						}
					}
					else
					{
						// The script comes from the install default
						// deploywiz.<target>.script.file; property references in it are resolved
						// once, before the file test.
						String script = Globals.g_installDefaults.getDefault("deploywiz." + antTarget + ".script.file", "");
						
				 		if( PropertyRules.containsProperty(script) )
				 			script = PropertyRules.resolveProperties( script, 1 );
				 		
				 		Logging.log.finer( "Chaining::launchInstall() Finding script: " + script );
				 		File scriptFile = new File( script );
					 	if( scriptFile.isFile() )
					 	{
					 		// temporarily save install.properties
					 		Globals.g_installData.makeTemporary();
					 		// Install data is switched to its temporary file and saved, and that
					 		// file's path is what the Ant runner receives below.
					 		Globals.g_installData.save();
					 		
							// Log name is <prodCode><platform suffix>_<target>_<timestamp>.log,
							// placed in deploywiz.<target>.log.dir when that default exists (with
							// references resolved), else in the default log directory.
							String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
							String logDir = Globals.g_installDefaults.getDefault("deploywiz." + antTarget + ".log.dir", null);
							File antLogFile = null;
							if( logDir!=null ){
								if( PropertyRules.containsProperty(logDir) )
									logDir = PropertyRules.resolveProperties( logDir, 1 );
						    
								antLogFile = new File(logDir, prodCode + antPlatformLogStr + "_" + antTarget + "_" + timeStamp + ".log");
							}else{
								antLogFile = new File(defaultLogDir, prodCode + antPlatformLogStr + "_" + antTarget + "_" + timeStamp + ".log");
							}
							m_antLog = antLogFile.getAbsolutePath();
					 		
					 		
							// Groovy scripts run in this JVM as GroovyInstallTask objects; other
							// scripts go to Configure.runInstallAntScript.
							if( script.endsWith(".groovy" ) )
							{
								try
								{
									Logging.log.finer( "Chaining::launchInstall() Found groovy script: " + script );
									java.lang.Object groovyInstance = null;
									
									// On OS_MVS only two script names map to compiled classes; any
									// other Groovy script leaves the instance null, fails the
									// instanceof test below and returns -1.
									if( Utils.getOS() == Utils.OS_MVS )
									{
										String scriptClassName = null;
										if( script.endsWith("ConfigAgentCredentials.groovy") )
											scriptClassName = "com.ralnoro.ssn.install.ConfigAgentCredentials";
										else if( script.endsWith("PushAgentMetadata.groovy") )
											scriptClassName = "com.ralnoro.ssn.install.PushAgentMetadata";
										
										if( scriptClassName != null )
										{
											Logging.log.finer( "Chaining::launchInstall() On MVS loading Java class " + scriptClassName );
											groovyInstance = Class.forName( scriptClassName ).newInstance();
										}
									}
									else
									{
										GroovyLauncher groovyLauncher = GroovyLauncher.getDefaultGroovyLauncher();
										groovyInstance = groovyLauncher.constructGroovyInstance( scriptFile );
									}
									if( groovyInstance instanceof GroovyInstallTask )
									{
										Logging.log.finer( "Chaining::launchInstall() Constructed GroovyInstallTask from: " + script );
										
										GroovyInstallTask installTask = (GroovyInstallTask)groovyInstance;
										// The task receives the live install data and the current
										// product before execute runs the target.
										installTask.init( Globals.g_installData, m_currentProdData );
										installTask.setLogger( Logging.log );
									
										Logging.log.finer( "Chaining::launchInstall() Launching GroovyInstallTask from: " + script );
										retVal = installTask.execute( antTarget );
										Logging.log.finer( "Chaining::launchInstall() Finished executing GroovyInstallTask from: " + script );
									}
									else
									{
										Logging.log.severe( "Chaining::launchInstall() This groovy class does not implement GroovyInstallTask: " + script );
										retVal = -1;
									}

								}
								catch( Exception e )
								{
									// Any exception from loading or running the script is logged
									// and gives -1.
									Logging.logStackTrace(e);
									retVal = -1;
								}
								
							}
							else
							{												
								// The Ant runner receives the product's metadata, the order's
								// encoding, the script, its log path, the install data file and
								// the target.
								retVal = Configure.runInstallAntScript(prodCode, m_currentProdData.getProdName(), prodVer,
										m_currentProdData.getProdCustVersion(), m_currentProdData.getProdMaint(),
										m_currentProdData.getProdSASRelease(),
										Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
										scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), antTarget );
							}
						}
					 	else
					 	{
					 		// A missing script file returns -1, which installNext treats as a
					 		// failure.
					 		retVal = -1;
					 	}
					}
				}
				// stopTimer is called directly on this thread here, while the timer starts are
				// posted with invokeLater.
				m_panelExecute.stopTimer();
			}
			else if (m_currentProdData.getType() != ProductData.TYPE_CONFIG && m_currentProdData.getType() != ProductData.TYPE_HOTFIX_CONFIG )
			{
			    // The "cfgwizard" product is installed through a DepotManager add job in
			    // CONFIG_INSTALL mode, and any final state other than COMPLETE gives -1. Registry
			    // data is then written using the major release version.
			    if( "cfgwizard".equalsIgnoreCase(m_currentProdData.getProdCode()) )
                {
                    DepotManager cmtDepot = new DepotManager(new File(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", ""))));
                    DepotManager.AddJob cmtJob = cmtDepot.createAddJob( Globals.g_deploymentData, Globals.g_order );
                    cmtJob.setMode(DepotManager.Job.CONFIG_INSTALL);
                    cmtJob.run();
                    if(cmtJob.getStatus() != DepotManager.Job.COMPLETE) retVal = -1;
                    if (m_registryAccess != null) {
                        m_registryAccess.open();
                        setRegistryData(Globals.g_majorReleaseVersion, m_currentProdData.getPlatform());
                        m_registryAccess.close();
                    }
                }
				else if( "installtool".equalsIgnoreCase(m_currentProdData.getProdCode()) || "mit".equalsIgnoreCase(m_currentProdData.getProdCode()) )
				{	
					// The install tool and "mit" product codes run InstallToolConnector
					// post-processing; the overall progress bar is hidden first.
					try
					{
						m_panelExecute.hideOverallProgress();
						retVal = new InstallToolConnector().postProcess();
					}
					catch( Exception e )
					{
						Logging.logStackTrace( e );
						retVal = -1;
					}
					// On OS_MVS, a successful post-process also unpacks the sasinstall zip into
					// SASHome and runs its install script.
					if( retVal == 0 && Utils.getOS() == Utils.OS_MVS )
					{
			    		ProductData sasinstallData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false);
			    		if( sasinstallData != null )
			    		{
			    			String prodCode = sasinstallData.getProdCode();
			    			
			    			String zipFile = sasinstallData.getChainingRef(false);
			    			String sasHome = Globals.g_wizardData.getPreference( "SASHome", "" );
			    			
			    			if( zipFile != null && zipFile.toLowerCase(Locale.ENGLISH).endsWith(".zip") )
			    			{
			    				try
			    				{
			    					// Locates the <prodCode>_install.xml entry inside the zip;
			    					// null means the zip has no such script, nothing more runs and
			    					// the post-process code is kept.
			    					String installDir = Unzip.getEntryPath( new File( Globals.g_startupLocation, zipFile ), prodCode + "_install.xml", sasHome);
			    					if( installDir != null )
			    					{
			    						installDir = sasHome + File.separator + installDir;
			    						
			    						Unzip.getAll( Globals.g_startupLocation + File.separator + zipFile, sasHome );
			    						
										File scriptFile = new File( installDir, prodCode + "_install.xml" );
										if( scriptFile.isFile() )
										{
											// With job submission on, target add-svc runs, then
											// fix-tkmvsenv only if add-svc returned 0; without it,
											// install-nosubmit runs alone. Each run gets its own
											// log and sets m_antLog.
											if( Globals.g_zosJobSubmit ){
												String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
												File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_add-svc_" + timeStamp + ".log");
												m_antLog = antLogFile.getAbsolutePath();
												
					                            retVal = Configure.runInstallAntScript(prodCode, sasinstallData.getProdName(),
					                                    sasinstallData.getProdVersion(), sasinstallData.getProdCustVersion(), sasinstallData.getProdMaint(),
					                                    sasinstallData.getProdSASRelease(), Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
					                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "add-svc");  
												
					                            if( retVal == 0 )
					                            {
													timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
													antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_fix-tkmvsenv_" + timeStamp + ".log");
													m_antLog = antLogFile.getAbsolutePath();
													
						                            retVal = Configure.runInstallAntScript(prodCode, sasinstallData.getProdName(),
						                                    sasinstallData.getProdVersion(), sasinstallData.getProdCustVersion(), sasinstallData.getProdMaint(),
						                                    sasinstallData.getProdSASRelease(), Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
						                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "fix-tkmvsenv");  
					                            }
				                            }else{
												String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
												File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_install-nosubmit_" + timeStamp + ".log");
												m_antLog = antLogFile.getAbsolutePath();
												
					                            retVal = Configure.runInstallAntScript(prodCode, sasinstallData.getProdName(),
					                                    sasinstallData.getProdVersion(), sasinstallData.getProdCustVersion(), sasinstallData.getProdMaint(),
					                                    sasinstallData.getProdSASRelease(), Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
					                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "install-nosubmit");  		                            
				                            }
										}
										else
										{
											Logging.log.fine( "Install script not found: " + scriptFile.getPath() );
										}
			    					}
			    				}
			    				catch( Exception e )
			    				{
			    					Logging.logStackTrace( e );
			    					retVal = -1;
			    				}
			    			}
			    		}
					}
				}
				else
				{
					// Ordinary installs other than system requirements and zosinstwiz record
					// registry data before the installer runs; for tasks 28, 41 and 40 they
					// instead set product-specific silent arguments.
					if( m_currentProdData.getType() != ProductData.TYPE_SYSREQ && !"zosinstwiz".equalsIgnoreCase(m_currentProdData.getProdCode()))
					{
						if( Globals.g_cmtTask != 28 && Globals.g_cmtTask != 41 && Globals.g_cmtTask != 40 ) // check for previously installed component.
						{
							
							if( m_registryAccess != null && m_registryAccess.open() )
					    	{
								String version = m_currentProdData.getProdVersion();
								// javaruntime is registered under the major release version
								// instead of its own version.
								if( "javaruntime".equalsIgnoreCase( m_currentProdData.getProdCode() ) )
									version = Globals.g_majorReleaseVersion;
								String platform = m_currentProdData.getPlatform();
							    // For these two products, the installed versions are read from two
							    // named registry views and passed to MsiInstallData.
							    if( m_currentProdData.getProdCode().equals("eguide") || m_currentProdData.getProdCode().equals("msofficeint"))
							    {
									// Office and eGuide integration can work with 9.4 and 9.4SA.
							    	ArrayList<String> versionsList = new ArrayList<String>();
									m_registryAccess.close();
									m_registryAccess.open("9.4");
									String versions[] = m_registryAccess.getInstallVersions(m_currentProdData.getProdCode(), platform);
									if( versions != null && versions.length > 0)
									{
										List<String> tmp = Arrays.asList(versions);
										versionsList.addAll(tmp);
									}
									m_registryAccess.close();
									m_registryAccess.open("9.4SA");
									versions = m_registryAccess.getInstallVersions(m_currentProdData.getProdCode(), platform);
									if( versions != null && versions.length > 0)
									{
										List<String> tmp = Arrays.asList(versions);
										versionsList.addAll(tmp);
									}
									
									MsiInstallData msi = new MsiInstallData( m_currentProdData, versionsList.toArray(new String[0]));
									// When MsiInstallData reports auto-update, the installer is
									// not run and 10 is returned, which installNext records as
									// success with the earlier-attempt note.
									if( msi.isAutoUpdate() )
									{
										m_registryAccess.close();
										Logging.log.info("The product " + m_currentProdData.getProdCode() + " is verified installed.");
										return 10;
									}
	
									// The default registry view is reopened, so setRegistryData
									// below writes to it.
									m_registryAccess.close();
									m_registryAccess.open();
									
									
							    }
	
									// Registry records are written before the installer is
									// launched, with status INSTALL_STATUS_INITIAL.
									setRegistryData(version, platform);
									m_registryAccess.close();
					    	}
						} 
						else // set the uninstall args accordingly.
						{
							String prodCode = m_currentProdData.getProdCode();
							
							// For "txtandocconv": the silent argument "/S" on Windows, and empty
							// interactive arguments everywhere.
							if(m_currentProdData.getProdCode().equals("txtandocconv"))
							{
								if( Utils.getOS() == Utils.OS_WINDOWS )
								{
									m_currentProdData.setSilentArgs("/S");
								}
								m_currentProdData.setInteractiveArgs("");
							}else if (m_currentProdData.getProdCode().equals("dffedsas") || m_currentProdData.getProdCode().equals("dfscrfedsas"))
							{
								// The INSTALL.LOG path is built next to the install reference with
								// a backslash separator; the log argument is passed only if that
								// file exists.
								String dfLog = new File( installRef ).getParent().concat( "\\INSTALL.LOG" );
								if (new File( dfLog ).exists())
								{
									m_currentProdData.setSilentArgs("/S \""+dfLog+"\"");
								}
								if (m_currentProdData.getProdCode().equals("dfscrfedsas"))Globals.PRODVER_DFSCRFEDSAS = m_currentProdData.getProdVersion();
							}else if( Globals.g_dataFluxProductList.indexOf(m_currentProdData.getProdCode()) >= 0 )
							{
								// Products in g_dataFluxProductList get the log argument only on
								// Windows, and "knwldgebseci" gets a fixed removal argument
								// instead.
								if( Utils.getOS() == Utils.OS_WINDOWS )
								{
									String dfLog = new File( installRef ).getParent().concat( "\\INSTALL.LOG" );
									if (new File( dfLog ).exists())
									{
										if (m_currentProdData.getProdCode().equals("knwldgebseci"))
										{
											m_currentProdData.setSilentArgs("/S /REMOVE_DATA=y");
										}else{
											m_currentProdData.setSilentArgs("/S \""+dfLog+"\"");
										}
									}
								}
							}
						}
					}
					// Launches the product's installer, interactive or silent as its product data
					// says.
					retVal = KitAction.kitClickAction( m_currentProdData, startupLocation, m_currentProdData.isInteractive() );
					
					String prodCode = m_currentProdData.getProdCode();
					if( retVal == 0 )
					{
						try
						{
	                        // The Windows Add/Remove entry is written after the first successful
	                        // install in the chain when g_sdmSelected is set; task 28 and SRW-only
	                        // runs never write it.
	                        if(Utils.getOS() == Utils.OS_WINDOWS && Globals.g_cmtTask != 28 && !Globals.g_srwOnly && !m_uninstallDataAdded && Globals.g_sdmSelected) setupWindowsUninstallLink();
	                        
						    if( m_registryAccess != null && m_registryAccess.open() )
						    {
						    	String installDir = null;
						    	String platform = m_currentProdData.getPlatform();
	                            if (platform != null) {
	                                installDir = m_registryAccess.getInstallLoc(prodCode, m_currentProdData.getProdVersion(), platform);
	                                if (installDir == null) {
	                                    installDir = m_registryAccess.getInstallLoc(prodCode, "default", platform);
	                                }
	                            } else {
	                                installDir = m_registryAccess.getInstallLoc(prodCode, m_currentProdData.getProdVersion());
	                                if (installDir == null) {
	                                    installDir = m_registryAccess.getInstallLoc(prodCode, "default");
	                                }
	                            }
	                            m_registryAccess.close();
		
							    // Post-install Ant scripts run only when the registry gives an
							    // install directory that exists.
							    if( installDir != null && new File( installDir ).isDirectory() )
							    {
							    	
							    	// saveInstallData runs once per chain, for the first product
							    	// that reaches this point.
							    	if( !m_installDataSaved ){
							    		saveInstallData();
							    		m_installDataSaved = true;
							    	}
								    
									// Keys in g_installExcludeProps are removed from install data
									// before it is saved for the script.
									if( Globals.g_installExcludeProps != null )
									{
										String key = null;
										String value = null;
										Iterator keyIter = Globals.g_installExcludeProps.keySet().iterator();
										
										while( keyIter.hasNext() )
										{
											key = (String) keyIter.next();
											if( key != null )
											{
												value = Globals.g_installData.getProperty(key, null);
												
												if( value != null )
													Globals.g_installData.removeProperty( key );
											}
										}
									}
                                    Globals.g_installData.setProperty( prodCode + ".install.dir", installDir );
                                    Logging.log.fine( prodCode + ".install.dir=" + installDir );
                                    
                                    if( Utils.getOS() == Utils.OS_MVS )
                                    {
                                    	Globals.g_installData.setProperty("zos.install.locale", Language.gs_SelectedLanguage);
                                    	Globals.g_installData.setProperty( "ssd.dir", Globals.g_startupLocation );
                                    	// The startup location is split across ssd.dir1 to
                                    	// ssd.dir3 in pieces of at most 65 characters, and the
                                    	// piece that fits in 55 characters gets "/products/"
                                    	// appended. Example: length 150 gives 0-65 and 65-130,
                                    	// then the last 20 characters plus "/products/". Length 60
                                    	// gives ssd.dir1 with all 60 characters and ssd.dir2
                                    	// holding only "/products/".
                                    	int start = 0; int count = 1; int strlen = 0;
                                    	strlen = Globals.g_startupLocation.length();
                                    	while( count <= 3 && start <= strlen ){
                                    	    if( (strlen - start) <= 55 ){
                                    	        Globals.g_installData.setProperty( "ssd.dir"+count, Globals.g_startupLocation.substring(start)+"/products/");
                                    	        start = strlen+1;
                                    	    }else{
                                    	        if( (strlen - start) >= 65 ){
                                    	            Globals.g_installData.setProperty( "ssd.dir"+count, Globals.g_startupLocation.substring(start, (start+65)) );
                                    	            start = start + 65;
                                    	        }else{
	                                    	        Globals.g_installData.setProperty( "ssd.dir"+count, Globals.g_startupLocation.substring(start, strlen) );
	                                    	        start = strlen;
                                    	        }
                                    	    }
                                    	    count++;
                                    	}
                                    	
                                    	Globals.g_installData.setProperty( "orderdata.dir", Utils.joinPath(Globals.g_deploymentData.getOrderDir(), Globals.g_order) );
                                    }
                                    
                                    // temporarily save install.properties
                                    Globals.g_installData.makeTemporary();
                                    // Saved as a temporary file, so the Ant script reads these
                                    // fresh values.
                                    Globals.g_installData.save();
                                    
                                    boolean maintMode = false;
                                    
                                    // A maintenance level above zero selects
                                    // <prodCode>_update.xml, otherwise <prodCode>_install.xml is
                                    // used. A non-numeric level throws, is caught below and leaves
                                    // the installer's 0.
                                    String maintLevel = m_currentProdData.getProdMaint();
                                    if( maintLevel != null && maintLevel.length() > 0 )
                                    {
                                        if( Integer.parseInt(maintLevel) > 0 )
                                            maintMode = true;
                                    }
                                    
                                    // run the ant configuration script
                                    if (m_currentProdData.getType() != ProductData.TYPE_HOTFIX)
                                    {
                                        // Hot fixes skip these post-install scripts.
                                        if (maintMode)
                                        {
                                            String scriptName = prodCode + "_update.xml";
                                            File scriptFile = new File( Utils.joinPath( installDir, scriptName ) );
                                            
                                            if( scriptFile.isFile() )
                                            {
                        				 		String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
                                                File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_update_" + timeStamp + ".log");
                                                m_antLog = antLogFile.getAbsolutePath();
                                                retVal = Configure.runInstallAntScript(prodCode, m_currentProdData.getProdName(), m_currentProdData.getProdVersion(),
                                                    m_currentProdData.getProdCustVersion(), m_currentProdData.getProdMaint(),
                                                    m_currentProdData.getProdSASRelease(),
                                                    Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
                                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "update");
                                            }
                                            else
                                            {
                                                // A missing script is only logged at fine level; the
                                                // step keeps the installer's result.
                                                Logging.log.fine( "Update script not found: " + scriptFile.getPath() );
                                            }
                                        }
                                        else
                                        {
                                            String scriptName = prodCode + "_install.xml";
                                            File scriptFile = new File( Utils.joinPath( installDir, scriptName ) );
                                            if( scriptFile.isFile() )
                                            {
                        				 		String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
                                                File antLogFile = new File( defaultLogDir, prodCode + antPlatformLogStr + "_install_" + timeStamp + ".log");
                                                m_antLog = antLogFile.getAbsolutePath();
                                                retVal = Configure.runInstallAntScript(prodCode, m_currentProdData.getProdName(), m_currentProdData.getProdVersion(),
                                                    m_currentProdData.getProdCustVersion(), m_currentProdData.getProdMaint(),
                                                    m_currentProdData.getProdSASRelease(),
                                                    Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding(),
                                                    scriptFile.getAbsolutePath(), antLogFile.getAbsolutePath(), Globals.g_installData.getFilePath(), "install");
                                            }
                                            else
                                            {
                                                Logging.log.fine( "Install script not found: " + scriptFile.getPath() );
                                            }
                                        }
									}
							    }

						    }
						}
						catch( Exception e )
						{
							// Any exception after the install is logged and does not change the
							// installer's 0.
							Logging.log.severe(e.getMessage());
							Logging.logStackTrace( e );
						}
					}
				}
			}
			else
			{
				// Before the first hot-fix configuration step, the metadata server is restarted
				// once for this chain.
				if( m_currentProdData.getType() == ProductData.TYPE_HOTFIX_CONFIG && !startedMetadataServerOnce )
				{
					MetadataAccess.restartMetadataServer( true );
					startedMetadataServerOnce = true;
				}
				
				// Setup done before the first configuration step: the setuid check, the
				// permissions script for installs outside configuration mode, and saveConfigData
				// unless aborted. m_configDataSaved is set whether or not saveConfigData ran.
				if( !m_configDataSaved )
				{
					checkSASPermissions();
					
				    if( Globals.g_mode != Globals.MODE_CONFIGURATION && Globals.g_install )
    					executePermsScript( Globals.g_vjrHome );
					
					if( !m_abort )
						saveConfigData();
					
					m_configDataSaved = true;
				}

				// If the product belongs to another order, save its original install directories
				if( Globals.g_cmtTask == Globals.CMT_TASK_REMOVE && m_currentProdData.getOrder() != null && !Globals.g_order.equalsIgnoreCase(m_currentProdData.getOrder()) )
				{
					// For the remove task, a product from a different order gets its install
					// directories and names filled from the registry before its scripts run.
					saveCurrentProductOrderInstallDirs();
				}
				
				if( !Globals.g_quietMode )
					SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.startTimer(); } } );
				
				if( m_abort )
				{
					retVal = -1;
				}
				else
				{	
					// Runs the step's configuration script with the stage target.
					retVal = launchConfigScripts( antTarget, retrySetting );
				}
				m_panelExecute.stopTimer();
			}
    		
    		//Stop Timer for interactive installs
    		if( installRef == null || installRef.endsWith("install.xml")){
    			// The stop mirrors the start above but tests only installRef: for a null or
    			// install.xml reference, only startTimerForITPackage products get a stop, and
    			// every other step gets one whenever the UI is shown.
    			if( startTimerForITPackage(pd) && !Globals.g_quietMode )
    				SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.stopTimer(); } } );
    		}else if(!Globals.g_quietMode ){ 
				SwingUtilities.invokeLater( new Runnable() { public void run() { m_panelExecute.stopTimer(); } } );
            }
		}
		
		return retVal;
	}

	/**
	 * Writes the current product's registry records: order number, a set number id for products
	 * with a matching SID global, display name, last port date when non-empty, initial status and
	 * install time. Callers must have m_registryAccess open and close it afterwards. For
	 * "privatejre" with no location on the "jre" panel, a javaruntime record at the major release
	 * version is written as well.
	 */
	private void setRegistryData(String version, String platform) {
		m_registryAccess.setInstallOrderNum(m_currentProdData.getProdCode(), version, platform, Globals.g_order);
		// At most one set number id is written, chosen by product code: 'base' uses g_sid, the
		// four listed codes use g_jmpSID, and three more codes use their own SID globals, each
		// only when that global is non-null.
		if (m_currentProdData.getProdCode().equals("base") && Globals.g_sid != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_sid.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("jmp") || m_currentProdData.getProdCode().equals("jmp64")
							|| m_currentProdData.getProdCode().equals("jmpgenom") || m_currentProdData.getProdCode().equals("jmp64genom")) && Globals.g_jmpSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_jmpSID.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("spds")) && Globals.g_spdsSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_spdsSID.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("simstudio")) && Globals.g_simstudioSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_simstudioSID.getSetnumid());
		} else if ((m_currentProdData.getProdCode().equals("mominstall")) && Globals.g_mominstallSID != null) {
			m_registryAccess.setInstallSetnumid(m_currentProdData.getProdCode(), version, platform, Globals.g_mominstallSID.getSetnumid());
		}
		m_registryAccess.setInstallDisplayName(m_currentProdData.getProdCode(), version, platform, m_currentProdData.getProdName());
		if (m_currentProdData.getLastPortDate().length() > 0) {
			m_registryAccess.setInstallLastPortDate(m_currentProdData.getProdCode(), version, platform, m_currentProdData.getLastPortDate());
		}
		// The status starts at INSTALL_STATUS_INITIAL with empty detail fields.
		m_registryAccess.setInstallStatus(m_currentProdData.getProdCode(), version, platform, Integer.toString(INSTALL_STATUS_INITIAL),"","");
		m_registryAccess.updateInstallTime(m_currentProdData.getProdCode(), version, platform);
		if ("privatejre".equalsIgnoreCase(m_currentProdData.getProdCode())) {
			WizardPromptedIface jrePanel = (WizardPromptedIface)Globals.g_wizard.getPanel("jre");
			if (jrePanel == null || jrePanel.getLocation() == null) {
				ProductData myprodData = Globals.g_deploymentData.getProduct(Globals.g_order, "javaruntime", false);
				if (myprodData != null) {
					m_registryAccess.setInstallOrderNum(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, Globals.g_order);
					m_registryAccess.setInstallDisplayName(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, myprodData.getProdName());
					if (myprodData.getLastPortDate().length() > 0) {
						m_registryAccess.setInstallLastPortDate(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, myprodData.getLastPortDate());
					}
					m_registryAccess.setInstallStatus(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform, Integer.toString(INSTALL_STATUS_INITIAL),"","");
					m_registryAccess.updateInstallTime(myprodData.getProdCode(), Globals.g_majorReleaseVersion, platform);
				}
			}
		}
	}

	/**
	 * Runs the product's configuration Ant script with a property file from saveConfigProperties,
	 * then updates the status file and globals according to the task. Returns -1 when no
	 * configuration logs directory is known or the script file is missing. Otherwise it returns
	 * the Ant result, replaced by the checkForErrors result when the first run returns 1.
	 */
	private int launchConfigScripts(String antTarget, boolean retrySetting) {
		int retVal = -1;
		m_antLog = "";
		String configLogsDir = null;
		// Configuration mode on an existing configuration directory writes logs to
		// g_cmtConfigLogsDir; other runs use config.lev.logs.configure.dir.
		if (Globals.g_mode == Globals.MODE_CONFIGURATION && !Globals.g_cmtNewConfigDir) {
			configLogsDir = Globals.g_cmtConfigLogsDir;
		} else {
			configLogsDir = Globals.g_configData.getProperty("config.lev.logs.configure.dir",null);
		}
		if (configLogsDir != null) {
			String prodCode = m_currentProdData.getProdCode();
			String prodName = m_currentProdData.getProdName();
			String timeStamp = null;
			// Property references are resolved in all configuration values before the property
			// file is written.
			resolveConfigProperties();
			File antScript = null;
			File antLogFile = null;
			File propertyFile = null;
			// reportMissingScript runs with the cfgwizard configuration script, since the
			// product's own script may be what is missing; m_antLog stays empty for this run.
			if ("reportMissingScript".equals(antTarget)) {
				antScript = new File(Globals.g_configData.getProperty("cfgwizard.config.script.file",""));
				if (antScript != null && antScript.isFile()) {
					propertyFile = saveConfigProperties(prodCode, prodName, antScript.getParent(), antTarget);
					timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
					antLogFile = new File(configLogsDir,prodCode+"_"+antTarget+"_"+timeStamp+".log");
					retVal = Configure.runAntScript(m_currentProdData, antScript.getAbsolutePath(), antLogFile.getAbsolutePath(), propertyFile.getAbsolutePath(), retrySetting, antTarget);
				}
			} else {
				// Every other target runs the product's own configuration script, and its log path
				// is published in m_antLog.
				antScript = new File(Globals.g_configData.getProperty(prodCode+".config.script.file",""));
				if (antScript != null && antScript.isFile()) {
					propertyFile = saveConfigProperties(prodCode, prodName, antScript.getParent(), antTarget);
					timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
					antLogFile = new File(configLogsDir,prodCode+"_"+antTarget+"_"+timeStamp+".log");
					m_antLog = antLogFile.getAbsolutePath();
					retVal = Configure.runAntScript(m_currentProdData, antScript.getAbsolutePath(), antLogFile.getAbsolutePath(), propertyFile.getAbsolutePath(), retrySetting, antTarget);
					// Configuration mode (except task 26) updates existing status entries; other
					// runs add new entries from the property file.
					if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask != 26) {
						if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT || Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
							// For maintenance and apply-hot-fix tasks the status entry is updated
							// from the property file; a changed FQID makes the configuration data
							// reload the temp properties.
							boolean newFQID = updateStatusEntry(prodCode, propertyFile, retVal);
							if (newFQID) {
								loadConfigProperties();
							}
						} else if (prodCode.equalsIgnoreCase("metadatasrv")) {
							// After the password task, the connection password follows the new
							// admin password, but only when the connecting user is the admin user
							// named in the configuration.
							if (Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD) {
								Properties instanceProps = m_currentProdData.getInstanceData().getProperties();
								String adminPassword = instanceProps.getProperty("oma.person.admin.login.passwd",null);
								if (adminPassword != null && adminPassword.length() > 0 && Globals.g_cmtConnectUser.equalsIgnoreCase(Globals.g_configData.getProperty("oma.person.admin.login.userid",""))) {
									Globals.g_cmtConnectPassword = adminPassword;
								}
							} else if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE) {
								// A successful metadata server removal is remembered in
								// g_metadataRemoved, which later steers deleteLevdirroot and the
								// cfgwizard property file.
								if (retVal == 0) {
									Globals.g_metadataRemoved = true;
								}
							}
						}
					} else {
						// The initializeConfigDir target adds no status entries.
						if (!antTarget.equalsIgnoreCase("initializeConfigDir")) {
							addStatusEntries(prodCode, propertyFile, retVal);
						}
						if (prodCode.equalsIgnoreCase("metadatasrv")) {
							Globals.g_msConfigured = true;
						}
					}
					// removeStatusEntry drops the entry only when the metadata object no longer
					// exists.
					if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == Globals.CMT_TASK_REMOVE && retVal == 0) {
						removeStatusEntry(m_currentProdData);
					}
					// After a successful cfgwizard unconfigure in the remove task, levdirroot is
					// deleted when everything was unconfigured or the metadata server was removed.
					if (retVal == 0 && Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == Globals.CMT_TASK_REMOVE && prodCode.equalsIgnoreCase("cfgwizard") && antTarget.equalsIgnoreCase("unconfigure")
							&& (Globals.g_cmtUnconfigureAll || Globals.g_metadataRemoved) ) {
						deleteLevdirroot(prodCode, antTarget);
					}
					// On a return value of 1, run the checkForErrors target
					if (retVal == 1) {
						// The checkForErrors run reuses the same script and property file, and its
						// result replaces retVal.
						String target = "checkForErrors";
						timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date());
						antLogFile = new File(configLogsDir,prodCode+"_"+target+"_"+timeStamp+".log");
						retVal = Configure.runAntScript(m_currentProdData, antScript.getAbsolutePath(), antLogFile.getAbsolutePath(), propertyFile.getAbsolutePath(), retrySetting, target);
					}
				}
			}
			// Reload the object's properties from the metadata server
			if (Globals.g_mode == Globals.MODE_CONFIGURATION && (Globals.g_cmtTask == Globals.CMT_TASK_MAINT || Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST || Globals.g_cmtTask == 54 || m_currentProdData.getType() == ProductData.TYPE_HOTFIX_CONFIG)) {
				// For maintenance, change-host, task 54 and hot-fix configuration steps, the
				// object's metadata properties are read back after the script. If the instance had
				// no properties they are used as they are; otherwise each value is copied into
				// both the instance and the configuration data.
				Properties objProps = MetadataAccess.getObjectProperties(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, m_currentProdData.getInstanceData().getFQID());
				if (objProps != null) {
					if (m_currentProdData.getInstanceData().getProperties() == null) {
						m_currentProdData.getInstanceData().setProperties(objProps);
					} else {
						String key = null, value = null;
						Enumeration e = objProps.propertyNames();
						while (e.hasMoreElements()) {
							key = (String)e.nextElement();
							if (key != null) {
								value = objProps.getProperty(key, null);
								if (value != null) {
									m_currentProdData.getInstanceData().getProperties().setProperty(key, value);
									Globals.g_configData.setProperty(key,value);
								}
							}
						}
					}
				}
				// Re-save the updated properties, without passwords, in the utilities directory
				String utilitiesDir = Globals.g_configData.getProperty("config.lev.utilities.dir", null);
				if (utilitiesDir != null) {
					// The refreshed properties are written again, without passwords, to the
					// utilities directory.
					propertyFile = saveInstanceProperties(prodCode, prodName, antScript.getParent(), utilitiesDir, true);
				}
			}
		}
		return retVal;
	}

	/**
	 * Chooses and prepares the property file the script reads. reportFailures reuses the existing
	 * temp file path without writing it. Configuration mode with g_processInstances writes the
	 * instance properties to the temp location. Otherwise the configuration data is saved, retry
	 * hashes are refreshed, and saveProductList writes the product's file.
	 */
	private File saveConfigProperties(String prodCode, String prodName, String antSrcDir, String antTarget) {
		File propertyFile = null;
		if ("reportFailures".equalsIgnoreCase(antTarget)) {
			propertyFile = new File(Globals.g_tempLocation,prodCode.toLowerCase(java.util.Locale.ENGLISH)+".configuration.properties");
		} else if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_processInstances) {
			// Save the instance-level configuration properties in the temp location; the miniProp file is not used here
			propertyFile = saveInstanceProperties(prodCode, prodName, antSrcDir, null, false);
			// In debug mode a preupdate_ copy keeps the file as it was before an updateConfigure
			// run.
			if (Globals.g_debug && "updateConfigure".equalsIgnoreCase(antTarget)) {
				Utils.copyFile(propertyFile.getAbsolutePath(), Utils.joinPath(propertyFile.getParent(),"preupdate_"+propertyFile.getName()));
			}
		} else {
			Globals.g_configData.saveWithoutTokens();
			Globals.g_configData.saveWithPasswordHashes(Utils.joinPath(Utils.getSDWDataPath(false),"configRetry.properties"));	// save password hashes for a retry
			String miniPropFile = Globals.g_configData.saveProductList(prodCode, prodName, antSrcDir, null, false);
			propertyFile = new File(miniPropFile);
			// In debug mode a preconfig_ copy keeps the file as it was handed to the script.
			if (Globals.g_debug) {
				Utils.copyFile(miniPropFile, Utils.joinPath(propertyFile.getParent(),"preconfig_"+propertyFile.getName()));
			}
		}
		return propertyFile;
	}

	//
	// This function saves the instance-level properties for this product to a file in the specified location (or the temp
	// location if none is given) so that a configure script can be run on the product. The file will be named:
	//		<prodcode>.configuration.properties
	//
	private File saveInstanceProperties(String prodCode, String prodName, String antSrcDir, String location, boolean removePasswords) {
		// Later additions override earlier ones: instance values first, then global values only
		// where no instance value exists (dynamic keys always), then connection, current-product
		// and task settings that always win.
		boolean valid = false;
		String key = null, value = null;
		Properties notProps = new Properties();
		Properties props = new Properties();
		HashMap excludeList = DynamicDialogs.getSDMExcludeList(prodCode);
		// First add the instance (object) properties that are not globalroot or levdirroot properties
		//  (all of them for the Configuration Wizard)
		Properties instanceProps = m_currentProdData.getInstanceData().getProperties();
		if (instanceProps != null) {
			Enumeration e = instanceProps.keys();
			while (e.hasMoreElements()) {
				key = (String)e.nextElement();
				// With both root property sets known, keys belonging to globalroot or levdirroot
				// are left out except for cfgwizard; without them the root filter is skipped.
				if (Globals.g_cmtGlobalrootProps != null && Globals.g_cmtLevdirrootProps != null) {
					valid = (prodCode.equalsIgnoreCase("cfgwizard") || ((!Globals.g_cmtGlobalrootProps.containsKey(key) && (!Globals.g_cmtLevdirrootProps.containsKey(key)))));
				} else {
					valid = true;
				}
				if (valid && removePasswords && Globals.g_configPasswords != null) {
					valid = !Globals.g_configPasswords.containsKey(key);
				}
				if (valid) {
					value = instanceProps.getProperty(key,null);
					if (value != null) {
						// Values that start and end with '@' are never written to the file; in
						// debug mode they go to notProps instead. A value of just "@" counts as
						// well.
						if (value.startsWith("@") && value.endsWith("@")) {
							if (Globals.g_debug) {
								notProps.setProperty(key,value);
							}
						} else {
							props.setProperty(key,value);
						}
					}
				}
			}
		}
		// Add the object's FQID
		String fqid = m_currentProdData.getInstanceData().getFQID();
		if (Utils.isWebAppServerCode(prodCode)) {
			props.setProperty("webappsrv.configobj.fqid", fqid);
		}
		// (Don't store the FQID in the product code property if it is the same as the prodCode of the object)
		if (!prodCode.equalsIgnoreCase(fqid)) {
			props.setProperty(prodCode + ".configobj.fqid", fqid);
		}
		// Add changed TLS properties for this product, if any
		String internalTLS = prodCode+".changeTLSint";
		// The TLS key is looked up with the product code's own case but stored lower-cased:
		// prodCode "Abc" stores "abc.changetlsint".
		if (Globals.g_internalTLSProps.containsKey(internalTLS)) {
			props.setProperty(internalTLS.toLowerCase(), Globals.g_internalTLSProps.getProperty(internalTLS));
		}
		String externalTLS = prodCode+".changeTLSext";
		if (Globals.g_externalTLSProps.containsKey(externalTLS)) {
			props.setProperty(externalTLS.toLowerCase(), Globals.g_externalTLSProps.getProperty(externalTLS));
		}
		// Add the proper object name based on the task at hand
		String objectName = MetadataAccess.getObjectName(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, fqid);
		if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT && Globals.g_configDefaults.getDefault(prodCode+".update_configobj_name","false").equalsIgnoreCase("true")) {
			objectName = Globals.g_configDefaults.getDefault(prodCode+".configobj.name",objectName);
			if (PropertyRules.containsProperty(objectName)) {
				objectName = PropertyRules.resolveProperties(objectName,0);
			}
		}
		if (Utils.isWebAppServerCode(prodCode)) {
			props.setProperty("webappsrv.configobj.name", objectName);
		}
		props.setProperty(prodCode+".configobj.name", objectName);
		// Next add the current global properties that are not already set from the instance properties (dynamic properties
		//  are always added), leaving out excluded properties and excluded passwords
		Enumeration e = Globals.g_configData.getProperties().keys();
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();
			// A global key is added when it is dynamic or not already set, and is in neither the
			// SDM exclude list nor the excluded passwords. Example: instance value "a" and global
			// value "b" for the same key keep "a", unless the key is dynamic, in which case "b"
			// wins.
			valid = (((Globals.g_cmtDynamicProps != null && Globals.g_cmtDynamicProps.containsKey(key)) || !props.containsKey(key)) && !excludeList.containsKey(key)
				&& (Globals.g_cmtExcludePasswds == null || !Globals.g_cmtExcludePasswds.containsKey(key)));
			// With removePasswords true, keys in g_configPasswords are dropped from the globals
			// just as they were from the instance values.
			if (valid && removePasswords && Globals.g_configPasswords != null) {
				valid = !Globals.g_configPasswords.containsKey(key);
			}
			if (valid) {
				value = Globals.g_configData.getProperty(key,null);
				if (value != null) {
					if (value.startsWith("@") && value.endsWith("@")) {
						if (Globals.g_debug) {
							notProps.setProperty(key,value);
						}
					} else {
						props.setProperty(key,value);
					}
				}
			}
		}
		// Add or update the machine list
		if (Globals.g_cmtMachineAll != null) {
			props.setProperty("plan.machine.list",Globals.g_cmtMachineAll);
		}
		// Set the metadata connection properties (the password only if passwords are not being removed)
		props.setProperty("iomsrv.metadatasrv.connection.is_required", "true");
		// Connection settings always come from the current connection; the password is written
		// only when passwords are kept.
		props.setProperty("iomsrv.metadatasrv.host", Globals.g_cmtConnectHost);
		props.setProperty("iomsrv.metadatasrv.port", Globals.g_cmtConnectPort);
		props.setProperty("metadata.connection.userid", Globals.g_cmtConnectUser);
		if (!removePasswords) {
			props.setProperty("metadata.connection.passwd", Globals.g_cmtConnectPassword);
		}
		if (Globals.g_cmtConnectRepos != null) {
			props.setProperty("oma.repository.foundation.name", Globals.g_cmtConnectRepos);
		}
		// Database credentials are written only when both the user and password globals are set.
		if (Globals.g_databaseUser != null && Globals.g_databasePassword != null) {
			props.setProperty("database.connection.userid", Globals.g_databaseUser);
			if (!removePasswords) {
				props.setProperty("database.connection.passwd", Globals.g_databasePassword);
			}
		}
		// Force certain global product properties to the current run values.
		// Note that this is done so that the current values are used rather than possible inherited values from the instance
		//  properties read in above that may conflict with the current values.
		props.setProperty("config.currprod.12byte", prodCode);
		props.setProperty("config.currprod.legalname", prodName);
		props.setProperty("install.currprod.config.dir", antSrcDir);
		props.setProperty("temp.dir", Globals.g_tempLocation);
		// Set current product's HotFix level and the HotFix level the task will try to update to
		if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
			// For the apply-hot-fix task, the from and to hot-fix ids come from the instance data;
			// a missing InstanceData is logged and both ids are left out.
			InstanceData instData = m_currentProdData.getInstanceData();
			if (instData == null) {
				Logging.log.severe("No InstanceData associated with the ProductData for 12byte: "+prodCode);
			} else {
				props.setProperty(prodCode+".applyhotfix.from.id", instData.getHotFix());
				props.setProperty(prodCode+".applyhotfix.to.id", instData.getNewerHotFix());
			}
		}
		// For the Configuration Wizard on task 2, set the configuration directory and whether everything is unconfigured
		if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE && prodCode.equalsIgnoreCase("cfgwizard")) {
			props.setProperty("config.lev.dir", Globals.g_cmtConfigDir);
			if (Globals.g_cmtUnconfigureAll) {
				props.setProperty("cfgwizard.unconfigure.all", "true");
			} else {
				props.setProperty("cfgwizard.unconfigure.all", "false");
			}
		}
		// If the metadata repository was removed, tell the Configuration Wizard
		if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE && prodCode.equalsIgnoreCase("cfgwizard") && Globals.g_metadataRemoved) {
			props.setProperty("metadata.removed", "true");
		}
		// If levdirroot properties were read in, add them for the Configuration Wizard on task 2
		if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE && prodCode.equalsIgnoreCase("cfgwizard") && Globals.g_levdirrootProps != null && Globals.g_levdirrootFQID != null) {
			Enumeration e1 = Globals.g_levdirrootProps.keys();
			while (e1.hasMoreElements()) {
				key = (String)e1.nextElement();
				value = Globals.g_levdirrootProps.getProperty(key,null);
				if (value != null) {
					props.setProperty(key, value);
				}
			}
			// Add the levdirroot object's FQID
			props.setProperty("levdirroot.configobj.fqid", Globals.g_levdirrootFQID);
		} else if (Globals.g_levdirrootFQID != null) {
			props.setProperty("levdirroot.configobj.fqid", Globals.g_levdirrootFQID);
		}
		if (Globals.g_globalrootFQID != null) {
			props.setProperty("globalroot.configobj.fqid", Globals.g_globalrootFQID);
		}
		// Set optional remove content indicators in case they are not in the inherited instance properties
		if (Globals.g_cmtRemoveContent != null) {
			props.setProperty("unconfigure.remove.user.content", Globals.g_cmtRemoveContent);
		}
		if (Globals.g_cmtRemoveFSContent != null) {
			props.setProperty("unconfigure.remove.fs.user.content", Globals.g_cmtRemoveFSContent);
		}
		// Set the SETINIT file, or the maintenance from and to versions
		if (Globals.g_cmtTask == Globals.CMT_TASK_UPDATESID) {
			props.setProperty("sas.setinit.file", Globals.g_sid.getSIDFile().toString());
		} else if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
			String fromPropName = prodCode + ".maintenance.from.version";
			String fromVersion = null;
			// A new product has an empty from version; otherwise it is the first maintenance entry
			// of the instance's order, or failing that the product's own version.
			if (m_currentProdData.getInstanceData().getNewProduct()) {
				fromVersion = "";
			} else {
				ProductData[] fromMaintData = Globals.g_deploymentData.getMaintenance(m_currentProdData.getInstanceData().getOrder(),prodCode, Utils.getOS_Suffix(),true);
				if (fromMaintData.length > 0) {
					fromVersion = fromMaintData[0].getProdCustVersion();
				} else {
					fromVersion = m_currentProdData.getProdCustVersion();
				}
			}
			props.setProperty(fromPropName, fromVersion);
			String toPropName = prodCode + ".maintenance.to.version";
			String toVersion = null;
			ProductData toProdData = null;
			// The to version is the first maintenance entry of the current order, else the product
			// in the order, else the from version.
			ProductData[] toMaintData = Globals.g_deploymentData.getMaintenance(Globals.g_order, prodCode, Utils.getOS_Suffix(),true);
			if (toMaintData.length > 0) {
				toProdData = toMaintData[0];
			} else {
				toProdData = Globals.g_deploymentData.getProduct(Globals.g_order, prodCode, true);
			}
			if (toProdData != null) {
				toVersion = toProdData.getProdCustVersion();
			} else {
				toVersion = fromVersion; //If we still couldn't get it, use from version and hope for the best
			}
			props.setProperty(toPropName, toVersion);
		}
		// If an instructions file is current, add it to the run time properties.
		// For the Configuration Wizard, keep the original instructions file as a backup.
		if (DocPartUtils.getCurrentInstructionsFile() != null) {
			if (prodCode.equalsIgnoreCase("cfgwizard")) {
				String origFile = Globals.g_configData.getProperty("config.lev.instructions.file",null);
				if (origFile != null) {
					props.setProperty("config.lev.instructions.file.backup", origFile);
				}
			}
			props.setProperty("config.lev.instructions.file", DocPartUtils.getCurrentInstructionsFile());
			props.setProperty("config.instructions.file.name", DocPartUtils.getCurrentInstructionsFileName());
		}
		// Remove the previous FQID and status removal properties from the property set
		props.remove(prodCode+".previous.configobj.fqid");
		// Together with the line above, removes per-run keys so values inherited from instance
		// data are not passed to the script.
		props.remove(prodCode+".remove.status.xml.fqids");
		// Write out the product's instance property file
		File propsFile = null;
		// The file is named <prodcode lower-cased>.configuration.properties in location, or in the
		// temp location when location is null, and replaces any existing file.
		if (location != null) {
			propsFile = new File(location,prodCode.toLowerCase(java.util.Locale.ENGLISH)+".configuration.properties");
		} else {
			propsFile = new File(Globals.g_tempLocation,prodCode.toLowerCase(java.util.Locale.ENGLISH)+".configuration.properties");
		}
		try {
			FileOutputStream fos = new FileOutputStream(propsFile);
			props.store(fos,null);
			fos.close();
		} catch (Exception e1) {
			// A write failure is logged and the path is still returned to the caller.
			Logging.log.severe("Error writing configuration properties file: "+propsFile.toString());
		    Logging.logStackTrace(e1);
		}
		// The not_ file listing omitted values is written only in debug mode and only for
		// temp-location files.
		if (Globals.g_debug && location == null) {
			File notPropsFile = new File(Globals.g_tempLocation,"not_"+propsFile.getName());
			try {
				FileOutputStream fos = new FileOutputStream(notPropsFile);
				notProps.store(fos,null);
				fos.close();
			} catch (Exception e1) {
				Logging.log.warning("Error saving omitted configuration properties file: "+notPropsFile.toString());
				Logging.logStackTrace(e1);
			}
		}
		return propsFile;
	}

	private void loadConfigProperties()
	{
		String prodCode = m_currentProdData.getProdCode();
		File propertyFile = new File(Globals.g_tempLocation, prodCode.toLowerCase(Locale.ENGLISH) + ".configuration.properties"); //$NON-NLS-1$
		try {
			if (propertyFile.isFile()) {
				FileInputStream fis = new FileInputStream(propertyFile);
				Properties	configProps = new Properties();
				configProps.load(fis);
				fis.close();
				String key = null, value = null;
				Enumeration e = configProps.keys();
				while (e.hasMoreElements()) {
					key = (String) e.nextElement();
					value = Globals.g_configData.getProperty(key, null);
					if (value == null || (value.startsWith("@") && value.endsWith("@"))) { //$NON-NLS-1$ //$NON-NLS-2$
						value = configProps.getProperty(key, null);
						if (value != null) {
							Globals.g_configData.setProperty(key, value);
						}
					}
				}
			} else {
				Logging.log.info("Properties file does not exist: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			}
		} catch(Exception e) {
			Logging.log.warning("Error loading properties file: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			Logging.logStackTrace(e);
		}
	}
	
	/**
	 * Registers each configured object named in the property file: keys ending in .fqid and
	 * containing .configobj give a code and an FQID for the status file. Only 17-character FQIDs
	 * are stored; when setStatus returns false the entry already existed, and its order is updated
	 * instead. The status file is written whenever the property file exists.
	 */
	private void addStatusEntries(String prodCode, File propertyFile, int retVal)
	{
		try {
			if (propertyFile.isFile()) {
				FileInputStream fis = new FileInputStream(propertyFile);
				Properties	configProps = new Properties();
				configProps.load(fis);
				fis.close();
				String key = null, fqid = null, code = null;
				boolean found = false;
				Enumeration e = configProps.keys();
				while (e.hasMoreElements()) {
					key = (String) e.nextElement();
					if (key != null && key.endsWith(".fqid") && key.contains(".configobj")) { //$NON-NLS-1$ //$NON-NLS-2$
						fqid = configProps.getProperty(key, null);
						if (fqid != null) {
							// The code is the key's text before the first dot:
							// "abc.configobj.fqid" gives "abc".
							code = key.substring(0, key.indexOf(".")); //$NON-NLS-1$
							if (fqid.length() != 17) {
								// Do NOT accept fqids that are not 17 characters long
								Logging.log.info("Status entry ignored for " + code + " because fqid is not length 17: '" + fqid + "'"); //$NON-NLS-1$ //$NON-NLS-2$
							} else {
								if (Globals.g_configStatus.setStatus(fqid, code, Globals.g_order)) {
									Logging.log.info("Status entry created for " + code + ": " + fqid); //$NON-NLS-1$ //$NON-NLS-2$
								} else {
									if (Globals.g_configStatus.updateOrder(fqid, Globals.g_order)) {
										Logging.log.info("Order updated for " + fqid + ": " + Globals.g_order);
									}
								}
							}
							// found is set even when the FQID was rejected for its length, and
							// then no fallback entry is added for the product.
							if (code.equalsIgnoreCase(prodCode)) {
								found = true;
							}
						} else {
							Logging.log.info("Found a null fqid for configuration properties key '" + key + "'");
						}
					}
				}
				// If no FQID key named the product and the step succeeded (0) or warned (5), an
				// entry keyed by the product code itself, as both FQID and code, is added.
				if (!found && (retVal == 0 || retVal == 5)) {
					if (Globals.g_configStatus.setStatus(prodCode, prodCode, Globals.g_order)) {
						Logging.log.info("Status entry created for " + prodCode + ": " + prodCode);
					}
				}
				Globals.g_configStatus.write();
			} else {
				Logging.log.info("Properties file does not exist: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			}
		} catch (Exception e) {
			Logging.log.warning("Error loading properties file: " + propertyFile.getAbsolutePath()); //$NON-NLS-1$
			Logging.logStackTrace(e);
		}
	}
	
	/**
	 * Removes the status entry for the product's FQID only when the metadata server returns no
	 * name for it, and writes the status file only after a removal. Returns false for null product
	 * or instance data.
	 */
	private boolean removeStatusEntry(ProductData productData)
	{
		boolean success = false;
		String fqid, details;
		InstanceData instanceData;
		
		if (productData != null) {
			instanceData = productData.getInstanceData();
			if (instanceData != null) {
				fqid = instanceData.getFQID();
				details = MetadataAccess.getObjectName(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos,
						Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, fqid);
				if (details == null || details.length() == 0) {
					success = Globals.g_configStatus.removeStatusEntry(fqid);
				}
			}
		}
		if (success) {
			Globals.g_configStatus.write();
		}
		return success;
	}

	/**
	 * Applies a configuration script's results to the status file for maintenance and
	 * apply-hot-fix tasks, and returns true when the instance's FQID changed so the caller reloads
	 * the temp properties. It reads the product's configobj FQID, previous FQID, version and
	 * removal list from the property file; for cfgwizard it reads only levdirroot's version.
	 */
	private boolean updateStatusEntry(String prodCode, File propertyFile, int retVal)
	{
		boolean newFQID = false;
		
		try {
			if (propertyFile.isFile()) {
				FileInputStream fis = new FileInputStream(propertyFile);
				Properties	configProps = new Properties();
				configProps.load(fis);
				fis.close();
				String configobjFQID = null;
				String configobjFQIDchangedFrom = null;
				String configobjVersion = null;
				String removeStatusXmlFqidsList = null;
				
				// set configobjVersion for all products
				if (prodCode.equalsIgnoreCase("cfgwizard")) {
					configobjVersion = configProps.getProperty("levdirroot.configobj.version", null);
				} else {
					configobjFQID = configProps.getProperty(prodCode + ".configobj.fqid", null);
					configobjFQIDchangedFrom = configProps.getProperty(prodCode + ".previous.configobj.fqid", null);
					configobjVersion = configProps.getProperty(prodCode + ".configobj.version", null);
					removeStatusXmlFqidsList = configProps.getProperty(prodCode + ".remove.status.xml.fqids", null);
				}
				InstanceData instData = m_currentProdData.getInstanceData();
				String fqid = instData.getFQID();
				String hotfix = instData.getHotFix();
				String hotfixdate = instData.getHotFixDate();
				Logging.log.info("prodCode '" + prodCode + "'  configobjFQID '" + configobjFQID + "'  configobjFQIDchangedFrom '" 
					+ configobjFQIDchangedFrom + "'  configobjVersion '" + configobjVersion + "'  fqid '" + fqid + "'  hotfix '"
					+ hotfix + "'  hotfixdate '" + hotfixdate + "'  ");

				// Replace the fqid from "previous.configobj.fqid" with the one from "configobj.fqid"
				if ( (null != configobjFQID) && (null != configobjFQIDchangedFrom) ) {
					// Both FQIDs must be 17 characters and differ. The instance data takes the new
					// FQID even if the status file had no entry to rename, and fqid is set to it,
					// so the branch below adds no second entry.
					if ( ( (configobjFQID.length() == 17) && (configobjFQIDchangedFrom.length() == 17) )
						&& !(configobjFQIDchangedFrom.equals(configobjFQID)) ) {

						// update status.xml and instData to reflect the NEW fqid
						boolean fqidUpdated = Globals.g_configStatus.updateFQID(configobjFQIDchangedFrom,configobjFQID);
						instData.setFQID(configobjFQID);
						fqid = configobjFQID;
						if ( true == fqidUpdated ) {
							Globals.g_configStatus.write();
							Logging.log.info("Status entry and instData updated from fqid " + configobjFQIDchangedFrom + " to fqid " + configobjFQID + " for " + prodCode);
						} else {
							Logging.log.info("instData was updated, but the status entry was NOT updated from fqid " + configobjFQIDchangedFrom + " to fqid " + configobjFQID + " for " + prodCode);
						}
					}
				}
				
				// A successful hot-fix run records the newer hot-fix id, if there is one, and the
				// current time as its date.
				if (retVal == 0 && Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {
					if (instData.hasNewerHotFix()) {
						hotfix = instData.getNewerHotFix();
					}
					hotfixdate = DEFAULT_DATE_FORMAT.format(new Date());
				}
				// A new FQID that differs from the instance's creates a status entry and updates
				// the instance data, making the method return true.
				if (configobjFQID != null && !configobjFQID.equalsIgnoreCase(fqid)) {
					if (Globals.g_configStatus.setStatus(configobjFQID, prodCode, Globals.g_order, hotfix, hotfixdate)) {
						Logging.log.info("Status entry created for " + prodCode + ": " + configobjFQID); //$NON-NLS-1$ //$NON-NLS-2$
					}
					Globals.g_configStatus.write();
					instData.setFQID(configobjFQID);
					instData.setHotFix(hotfix);
					instData.setHotFixDate(hotfixdate);
					newFQID = true;
				} else if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {   
					// For maintenance, when the object's version equals the maintenance target
					// version, the status order moves to the current order, and for cfgwizard
					// levdirroot's entry moves too.
					String maintToVersion = configProps.getProperty(prodCode + ".maintenance.to.version", null);
					if (configobjVersion != null && maintToVersion != null && configobjVersion.equals(maintToVersion)) {
						if (fqid != null) {
							Globals.g_configStatus.updateOrder(fqid, Globals.g_order);
							if (prodCode.equalsIgnoreCase("cfgwizard") && Globals.g_levdirrootFQID != null) {
								Globals.g_configStatus.updateOrder(Globals.g_levdirrootFQID, Globals.g_order);
							}
							Globals.g_configStatus.write();
							Logging.log.info("Status entry updated to order " + Globals.g_order + " for " + prodCode + ": " + fqid); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				} else if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX) {   
					// For apply-hot-fix, the entry is rewritten with the instance's own order and
					// the hot-fix id and date.
					if (fqid != null) {
						Globals.g_configStatus.setStatus(fqid, prodCode, instData.getOrder(), hotfix, hotfixdate);
						Globals.g_configStatus.write();
						Logging.log.info("Status entry updated with hot fix \"" + hotfix + "\" for " + prodCode + ": " + fqid); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				
				if ( null != removeStatusXmlFqidsList ) {
					removeStatusXmlFqids(prodCode,removeStatusXmlFqidsList);
				}

			} else {
				Logging.log.info("Properties file does not exist: " + propertyFile.getAbsolutePath());
			}
		} catch (Exception e) {
			Logging.log.warning("Error loading properties file: " + propertyFile.getAbsolutePath());
			Logging.logStackTrace(e);
		}
		return newFQID;
	}

	/**
	 * Splits the comma list and removes each 17-character FQID from the status file, warning for
	 * the others. StringTokenizer skips empty tokens, so "a,,b" gives two, but spaces are not
	 * trimmed, so a space before an id makes it fail the length test. The file is written once if
	 * anything was removed.
	 */
	private boolean removeStatusXmlFqids(String prodCode, String removeStatusXmlFqidsList)
	{
		boolean removedStatusXmlFqids = false;

		// Remove FQIDs from status.xml (Status file) as requested by product's configuration properties file
		Logging.log.info("Remove the following FQIDs from the status.xml:  '" + removeStatusXmlFqidsList + "' as requested by prodCode " + prodCode);
		StringTokenizer st = new StringTokenizer(removeStatusXmlFqidsList, ",");
		int i = 0;
		while ( st.hasMoreTokens() ) {
			String fqidToRemove = st.nextToken();
			if ( fqidToRemove.length() == 17 ) {
				boolean fqidRemoved = Globals.g_configStatus.removeStatusEntry(fqidToRemove);
				if ( true == fqidRemoved ) {
					removedStatusXmlFqids = true;

					Logging.log.info("FQID was removed from the status.xml:  '" + fqidToRemove + "' as requested by prodCode " + prodCode);
				} else {
					Logging.log.warning("FQID was NOT removed from the status.xml:  '" + fqidToRemove + "' as requested by prodCode " + prodCode);
				}
			} else {
				Logging.log.warning("FQID was NOT removed from the status.xml because of bad length:  '" + fqidToRemove + "' as requested by prodCode " + prodCode);
			}
			i++;
		}
		if ( true == removedStatusXmlFqids ) {
			Globals.g_configStatus.write();
		}
		return removedStatusXmlFqids;
	}

	/**
	 * Outside Windows and OS_MVS, when sasinstall is deployed on this machine or the task is
	 * maintenance, runs elsconf from the base product's utilities/bin and asks the user what to do
	 * until it exits 0 or the user stops. An answer of 0 sets m_abort. The method always returns
	 * true.
	 */
	private boolean checkSASPermissions()
	{
		boolean valid = true;
		boolean updateMode = false;
		
		if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
			updateMode = true;
		}
		if (Utils.getOS() != Utils.OS_WINDOWS && Utils.getOS() != Utils.OS_MVS) {
			boolean		sasInstalled = false;

			if (Globals.g_machine != null) {
				String[] components = Globals.g_machine.getDeployedComponentIds();
				// Stops at the first component id equal to sasinstall, ignoring case.
				for (int i = 0; i < components.length && !sasInstalled; i++) {
					if (components[i].equalsIgnoreCase("sasinstall")) { //$NON-NLS-1$
						sasInstalled = true;
					}
				}
			}
			if (sasInstalled || updateMode) {
				String			sasInstallLoc = null;
				ProductData		sasProdData = null;
	
				if (Globals.g_sasinstallPlat != null) {
					sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base", Globals.g_sasinstallPlat, true); //$NON-NLS-1$
				} else {
					sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base", true); //$NON-NLS-1$
				}
				// The base install location is looked up by version, then by "default", on the
				// sasinstall platform when one is known.
				if (sasProdData != null && m_registryAccess!= null && m_registryAccess.open()) {
					if (Globals.g_sasinstallPlat != null) {
						sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(), Globals.g_sasinstallPlat); //$NON-NLS-1$
						if (sasInstallLoc == null) {
							sasInstallLoc = m_registryAccess.getInstallLoc("base", "default", Globals.g_sasinstallPlat); //$NON-NLS-1$ //$NON-NLS-2$
						}
					} else {
						sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion()); //$NON-NLS-1$
						if (sasInstallLoc == null) {
							sasInstallLoc = m_registryAccess.getInstallLoc("base", "default"); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
					m_registryAccess.close();
				}
				if (sasInstallLoc != null) {
					Logging.log.info("Checking SAS file permissions: " + sasInstallLoc); //$NON-NLS-1$
					File	scriptFile = new File(Utils.joinPath(sasInstallLoc, "utilities", "bin"), "elsconf"); //$NON-NLS-1$ //$NON-NLS-2$
					if (scriptFile.exists()) {
						String[] command = new String[] { "/bin/sh", "-c", "./" + scriptFile.getName() };
						try {
							// 1 = try again, 0 = ignore, 2 = permissions are fine
							int		action = 1;

							// Loop control: 1 tries again, 0 aborts and leaves the loop, and 2
							// (set on success) or any other answer ends the loop.
							while (action == 1) {
								String setuid = null;
								File setuidFile = new File(Utils.joinPath(sasInstallLoc, "utilities", "bin"), "setuid.sh"); //$NON-NLS-1$ //$NON-NLS-2$
								if ( setuidFile.isFile() ) {
									setuid = setuidFile.toString();
								}
								String installerPwd = Globals.g_configData.getProperty("config.sudo.setuid.passwd", "");
								// When sudo setuid is enabled with a non-empty stored password,
								// setuid.sh is run with sudo -S before each check; the password is
								// decoded with SasPasswordString and passed to Utils.runProcess.
								if ( (installerPwd.length() > 0) && Globals.g_configData.getProperty("config.sudo.setuid.is_enabled", "false").equalsIgnoreCase("true") ) {
									String[] setuidCommand = { "sudo", "-S", setuid };
									Logging.log.info("Attempting to run setuid command: " + Utils.concatArray(setuidCommand, " "));
									Utils.runProcess(setuidCommand,true,SasPasswordString.decode(installerPwd));
								}
								// elsconf runs through /bin/sh with its own directory as the
								// working directory.
								Process p = java.lang.Runtime.getRuntime().exec(command, null, scriptFile.getParentFile());
								p.waitFor();
								int retVal = p.exitValue();
								if (retVal != 0) {
									if (Globals.g_consoleMode) {
										ConsoleMode.busyMsgStop();
									}
									action = m_panelExecute.promptForPermissions(setuid);
									if (action == 0) {
										m_abort = true;
									}
									if (Globals.g_consoleMode) {
										ConsoleMode.busyMsgStart(""); //$NON-NLS-1$
									}
								} else {
									action = 2;
									Logging.log.info("Critical SAS files have setuid permissions.");
								}
							}
						} catch (Exception e) {
							Logging.logStackTrace(e);
						}
					}
				} else {
					Logging.log.warning("Critical SAS Files were not found to check setuid permissions."); //$NON-NLS-1$
				}
			}
		}
		return(valid);
	}
	
	/**
	 * Copies the perms.sh template from the setup location into SASHome, replacing <INSTALL_DIR>
	 * with path, sets the file's mode through FileMode and runs it with /bin/sh. It acts only
	 * outside Windows, OS_MVS and OS_OPENVMS; each failure is logged and the chain continues.
	 */
	public void executePermsScript(String path) {
		String script = "perms.sh";
		
		String sasHomePath = Globals.g_wizardData.getPreference("SASHome", "");
		File scriptFile = new File(Utils.joinPath(sasHomePath, script));
		
		String copyScriptPath = Globals.g_setupLocation;
		File copyScript = new File(Utils.joinPath(copyScriptPath, script));
		
		if (Utils.getOS()!= Utils.OS_WINDOWS && Utils.getOS()!= Utils.OS_MVS && Utils.getOS()!= Utils.OS_OPENVMS && sasHomePath!=null) {
			String content = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(copyScript);
				// The template is read with one read of available() bytes and decoded with the
				// default charset.
				byte by[] = new byte[fis.available()];
				fis.read(by);
				content = new String(by);
			} catch (Exception e) {
				Logging.logStackTrace(e);
			} finally {
				if(fis!=null) {
					try {
						fis.close();
					} catch(Exception e) {
						Logging.logStackTrace(e);
					}
				}
			}
			
			if (content!=null){
				content= content.replaceAll("<INSTALL_DIR>", path);
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(scriptFile);
					byte[] bt = content.getBytes();
					fos.write(bt);
				} catch (Exception e) {
					Logging.logStackTrace(e);
				} finally {
					if(fos!=null) {
						try {
							fos.close();
						} catch(Exception e) {
							Logging.logStackTrace(e);
						}
					}
				}
				try{
					FileMode md = new FileMode(scriptFile);
					md.setPerm(448); 
					md.commit();
					
					if (scriptFile.isFile()) {
						String[] command = new String[] { "/bin/sh", "-c", scriptFile.toString() };
					
						Process p = java.lang.Runtime.getRuntime().exec(command);
							
						// Waits for the script; a non-zero exit is only logged as a warning.
						p.waitFor();
					
						int retVal = p.exitValue();
						if (retVal != 0) { 
							Logging.log.warning("Error running perms.sh script. Exit code: " + p.exitValue());
						} else {
							Logging.log.info("Permissions set. Script perms.sh executed successfully on " + path);
						}	
					} else {
						Logging.log.warning("perms.sh file could not be found at SASHome: " + sasHomePath);
					} 
				}catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}
		}
	}
    
	/**
	 * For the current product's order, fills <code>.install.dir, .legal.name and .version in
	 * configuration data from the registry for each product whose install.dir is still empty;
	 * products that already have one are left alone. The registry is closed in finally on every
	 * path, including the return after an exception.
	 */
	private void saveCurrentProductOrderInstallDirs()
	{
	    try {
			if(m_registryAccess != null && m_registryAccess.open())
			{
				String logMsgFormat = "Setting %s.install.dir to %s using the deployment registry.";
				String logMsg ="";
				String order = m_currentProdData.getOrder();
				//get all of the products for the order.
				ProductData[] products = Globals.g_deploymentData.getProdsForPlat(order,Utils.getOS_Suffix(), true);
				for (int i = 0; i < products.length; i++) {
					String code = products[i].getProdCode();
					String installLoc = null;
					
					String prodVersion = products[i].getProdVersion();
					String prodName = products[i].getProdName();
					String platform =products[i].getPlatform();
					String currentInstallDir =
							Globals.g_configData.getProperty(code+ ".install.dir", "");
					//only attempt to get the installdir if we have not already yet.
					if("".equals(currentInstallDir))
					{
						// Version first, then the registry's "default" version.
						installLoc = m_registryAccess.getInstallLoc(code, prodVersion,platform);
						if (installLoc == null){
							//if we didn't find a specific version try to find the 'default' version in the registry
							installLoc = m_registryAccess.getInstallLoc(code, "default",platform);
						}
						
						if(installLoc != null)
						{
							logMsg = String.format(logMsgFormat, code, installLoc);
							Logging.log.info(logMsg);
							Globals.g_configData.setSDWProperty( 
								code + ".install.dir",installLoc);
						}
						else
						{
							logMsg = String.format("Not setting %s.install.dir as the value is not defined in the deployment registry.", code);
							Logging.log.info(logMsg);
						}
						
						//get the displayName and set this as the legal.name of the product
						String displayName = m_registryAccess.getInstallDisplayName(code, prodVersion,platform);
						// The registry's display name is used when present, else the order's
						// product name.
						if(displayName != null)
						{
							logMsg = String.format("Setting %s.legal.name to %s using the deployment registry.", code, displayName);
							Logging.log.info(logMsg);
							Globals.g_configData.setSDWProperty( 
								code + ".legal.name",displayName);
						}
						else
						{
							logMsg= String.format("Setting %s.legal.name to %s using product data from the order %s.",code, prodName, order);
							Logging.log.info(logMsg);
							Globals.g_configData.setSDWProperty( 
									code + ".legal.name",prodName);
						}
						
						logMsg= String.format("Setting %s.version to %s using product data from the order %s.",code, prodVersion, order);
						Logging.log.info(logMsg);
						Globals.g_configData.setSDWProperty( 
								code + ".version",prodVersion);
					}
				}
				
			}
	    }
	    catch(Exception ex){
	    	Logging.log.severe(ex.getMessage());
			Logging.logStackTrace(ex);
			return;
	    }
	    finally {
	    	if	(m_registryAccess != null){ m_registryAccess.close(); }
	    }
	} 

    // Saves all of the data we have as properties in order to write them to the
    // sid/wiz
    private void saveConfigData() {

        // copy the "special" properties over
        if (Globals.g_consoleMode) {
            // Records in configuration data the run's mode flags, tool locations, the configBundle
            // path and registry install locations, then copies the configuration defaults and
            // creates the logs and utilities directories. launchInstall calls it before the first
            // configuration step.
            Globals.g_configData.setSDWProperty("console.mode.is_enabled", "TRUE");
        }
        if (Globals.g_quietMode) {
            Globals.g_configData.setSDWProperty("quiet.mode.is_enabled", "TRUE");
        }
        String cfgwizardLoc = null;
        String deploywizLoc = null;

        if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
            // Task 26 marks object properties as set; every other configuration-mode task marks
            // them as not set.
            if (Globals.g_cmtTask == 26) {
                // object config is a partial 
                Globals.g_configData.setSDWProperty("config.object.properties.are_set", "True");
            } else {
                // all others are whole cmt response files.
                Globals.g_configData.setSDWProperty("config.object.properties.are_set", "False");
            }
            // The cfgwizard location is the newest cfgwizard sps sku directory under the SDM
            // home's products directory.
            cfgwizardLoc = new File(
                    Utils.getSDMHome(Globals.g_cmtSASHome) + File.separator + "products",
                    Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, false).getSpsSku() ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("cfgwizard.install.dir", cfgwizardLoc);
            deploywizLoc = new File(
                    Utils.getSDMHome(Globals.g_cmtSASHome),
                    Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false) ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("deploywiz.install.dir", deploywizLoc);
            File configBundle = new File(
                    Utils.getSDMHome(Globals.g_cmtSASHome) + File.separator +
                    "product_data" + File.separator +
                    Globals.g_deploymentData.getNewestSpsSku("cfgwizard", null, true).getSpsSku() + File.separator +
                    "configure",
                    "configBundle.xml");
            // Without a packaged configBundle.xml, one is generated from DialogData at the
            // utilities path, once per chain; the property points at that path even if writing
            // failed.
            if (!configBundle.exists()) {
                configBundle = new File(DialogData.getLevUtilitiesConfigBundlePath());
                // Until we can work out the defaults in the Configuration Store, write out the xml 
                if (!m_hasSavedConfigBundle) {
                    try {
                    DialogData dialogData = DialogData.getConfigDialogData();
                    dialogData.writeToFile(configBundle);
                    m_hasSavedConfigBundle = true;
                    Logging.log.info("Successfully wrote configBundle.xml to /Lev/Utilities/ dir: " + configBundle.getAbsolutePath());
                    } catch (Exception e) {
                        Logging.log.severe("Error writing configBundle.xml to /Lev/Utilities/ dir: " + configBundle.getAbsolutePath());
                        Logging.logStackTrace(e);
                    }
                }
            }
            Globals.g_configData.setSDWProperty("configuration.configbundle.file", configBundle.getAbsolutePath());
        } else {

            // interactive or SDA mode
            Globals.g_configData.setSDWProperty("config.object.properties.are_set", "True");
            cfgwizardLoc = new File(
                    Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
                    Globals.g_deploymentData.getProductDir(Globals.g_order, "cfgwizard", true, false) ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("cfgwizard.install.dir", cfgwizardLoc);
            deploywizLoc = new File(
                    Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")),
                    Globals.g_deploymentData.getProductDir(Globals.g_order, "deploywiz", true, false) ).getAbsolutePath();
            Globals.g_configData.setSDWProperty("deploywiz.install.dir", deploywizLoc);
            File configBundle = new File(
                    Utils.joinPath(
                    Globals.g_deploymentData.getProductDataDir(Globals.g_order, "cfgwizard", true, true),
                    "configure",
                    "configBundle.xml"));
            // The same fallback for other modes, using the temp configBundle path.
            if (!configBundle.exists()) {
               configBundle = new File(DialogData.getTempConfigBundlePath());
               if (!m_hasSavedConfigBundle) {
                   try {
                       DialogData dialogData = DialogData.getConfigDialogData();
                       dialogData.writeToFile(configBundle);
                       m_hasSavedConfigBundle = true;
                       Logging.log.info("Successfully wrote configBundle.xml to temp dir: " + configBundle.getAbsolutePath());
                   } catch (Exception e) {
                       Logging.log.severe("Error writing configBundle.xml to temp dir: " + configBundle.getAbsolutePath());
                       Logging.logStackTrace(e);
                   }
               }
            }
            Globals.g_configData.setSDWProperty("configuration.configbundle.file", configBundle.getAbsolutePath());
        }

        // get any install locs that were recorded in the reg
        try {
            if (m_registryAccess != null && m_registryAccess.open()) {

                // Skip configuration directories for the products that were installed using MVA
                ArrayList mvaProductExclusions = new ArrayList<String>();
                // When sasinstall was installed through MVA, its sku and any alternate skus are
                // left out of the location lookup.
                if (Globals.g_sasinstallPlat != null) {
                    // The sasinstall product was installed using MVA. Exclude it and any alt skus.
                    ProductData sasinstallData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", true);
                    if (sasinstallData != null) {
                        mvaProductExclusions.add(sasinstallData.getSpsSku());
                        String[] mvaSkus = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(sasinstallData.getSpsSku());
                        if (mvaSkus != null && mvaSkus.length > 0) {
                            mvaProductExclusions.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(sasinstallData.getSpsSku())));
                        }
                    }
                }

                ProductData[] products = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, Utils.getOS_Suffix(), true);
                for (int i = 0; i < products.length; i++) {
                    String code = products[i].getProdCode();
                    String version = products[i].getProdVersion();
                    String platform = products[i].getPlatform();
                    String location = null;
                    if (mvaProductExclusions.contains(products[i].getSpsSku()) == false) {
                        // Prompted products and javaruntime are looked up by the major release
                        // version.
                        if (products[i].getPrompt() || code.equalsIgnoreCase("javaruntime")) {
                            // this info is supposed to be in the registry
                            location = m_registryAccess.getInstallLoc(code, Globals.g_majorReleaseVersion);
                        } else {
                            if (code.equalsIgnoreCase("privatejre")) {
                                Logging.log.fine("os="+Utils.getOS_Suffix());
                                Logging.log.fine("sas platform="+Globals.g_sasinstallPlat);
                                // On wx6 with no known sasinstall platform, privatejre is looked
                                // up for wx6 and then win. Finding nothing for wx6 sets
                                // g_sasinstallPlat to "win", which also makes the
                                // sasinstall-platform pass below run.
                                if (Utils.getOS_Suffix() == "wx6") {
                                    if (Globals.g_sasinstallPlat == null) {
                                        // only know where to look when 64 min on win. would like to get it during scanning but we don't know if this version of sasinstall will be installed yet.
                                        location = m_registryAccess.getInstallLoc(code, version, "wx6");
                                        if (location == null) {
                                            // sas is 32 so look in 32 for this private jre
                                            location = m_registryAccess.getInstallLoc(code, version, "win");
                                            Globals.g_sasinstallPlat = "win";
                                        }
                                    }
                                    else {
                                        // we determined sas's platform so use that (may not be 64 bit).
                                        location = m_registryAccess.getInstallLoc(code, version, Globals.g_sasinstallPlat);
                                    }
                                } else {
                                    location = m_registryAccess.getInstallLoc(code, version, platform);
                                }
                            } else if (code.equalsIgnoreCase("jmp") && Globals.g_jmpPlat != null) {
                                // Codes with their own platform global use it, trying the version
                                // and then "default"; other codes use their product platform the
                                // same way.
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_jmpPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_jmpPlat);
                                }
                            } else if (code.equalsIgnoreCase("pcfilesrv") && Globals.g_pcfilesrvPlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_pcfilesrvPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_pcfilesrvPlat);
                                }
                            } else if (code.equalsIgnoreCase("eguide") && Globals.g_eguidePlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_eguidePlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_eguidePlat);
                                }
                            } else if (code.equalsIgnoreCase("msofficeint") && Globals.g_msofficeintPlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_msofficeintPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_msofficeintPlat);
                                }
                            } else if (code.equalsIgnoreCase("msoffintva") && Globals.g_msoffintvaPlat != null) {
                                location = m_registryAccess.getInstallLoc(code, version, Globals.g_msoffintvaPlat);
                                if (location == null) {
                                    // version could have changed due to transform and included properties. 
                                    location = m_registryAccess.getInstallLoc(code, "default", Globals.g_msoffintvaPlat);
                                }
                            } else {
                                location = m_registryAccess.getInstallLoc(code, version, platform);
                                if (location == null) {
                                    // version could have changed due to transform and included properties.
                                    location = m_registryAccess.getInstallLoc(code, "default", platform);
                                }
                            }
                        }
                        // If this is weblogic for rapid deployment,
                        // then we need to convert any auto supplied path to point to the Previous BEA Home --
                        // In CMT mode, we will already be pointing to the BEA Home, those still remains passed in as another macro,
                        // but by default, it is not supplied, so we need to try and automatically convert the location
                        if (code.equalsIgnoreCase("weblogic")) {
                            // For the weblogic code, a location for which
                            // ThirdParty.getBEAHomePath finds no home is converted with
                            // ThirdParty.getWebLogicPath.
                            String beaHome = ThirdParty.getBEAHomePath(location);
                            if (beaHome == null) {
                                // Then there is no beahome defined yet and so the location at this point is a weblogic server path not the BeaHome
                                // convert the path to the BEA Home location
                                // Note: we are unable to directly get the value for 'previous BEA Home' here because we don't have the control the UI is on
                                location = ThirdParty.getWebLogicPath(location);
                            }
                        }
                    }
                    if (location != null) {
                        // cfgwizard's install.dir was set above and is not overwritten with the
                        // registry's value.
                        if (!code.equalsIgnoreCase("cfgwizard")){
                            Globals.g_configData.setSDWProperty(code+".install.dir", location);
                            Globals.g_configData.setSDWProperty(code+".version", version);
                        }
                        String displayName = m_registryAccess.getInstallDisplayName(code, version, platform);
                        if (displayName != null) {
                            Globals.g_configData.setSDWProperty(code+".legal.name", displayName);
                        }
                        // The base product also sets sasinstall.* properties; on OS_MVS the
                        // install directory is SASHome/SASFoundation/<version> instead of the
                        // registry location.
                        if (code.equalsIgnoreCase("base")) {
                            // hack to fix EPMV8 usage of install.dir
                            if (Utils.getOS()==Utils.OS_MVS) {
                                Globals.g_configData.setSDWProperty("sasinstall.install.dir",
                                        Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "SASFoundation", version));
                            } else {
                                Globals.g_configData.setSDWProperty("sasinstall.install.dir", location);
                            }
                            Globals.g_configData.setSDWProperty("sasinstall.version", version);
                            if (displayName != null) {
                                Globals.g_configData.setSDWProperty("sasinstall.legal.name", "SAS Foundation");
                            }
                        }
                        // javaruntime sets g_jreHome only if it is unset, and always sets
                        // java.jre.command from the location.
                        if (code.equalsIgnoreCase("javaruntime")) {
                            if (Globals.g_jreHome == null) {
                                // We don't know the jre to use yet just use whatever they told us.
                                // they might not even be installing another one yet.
                                Globals.g_jreHome = location;
                            }
                            Logging.log.fine("buildJavaCommand="+Utils.buildJavaCommand(location));
                            Globals.g_configData.setSDWProperty("java.jre.command", Utils.buildJavaCommand(location));
                        }
                        else if (code.equalsIgnoreCase("weblogic")) {
                            // bea.home.dir and the selected version are filled only when not
                            // already set.
                            if (Globals.g_configData.getProperty("bea.home.dir", null) == null) {
                                String beaHome = ThirdParty.getBEAHomePath(location);
                                if (beaHome != null) {
                                    Globals.g_configData.setSDWProperty("bea.home.dir", beaHome);
                                }
                            }
                            // Also check for the "version of weblogic" -- and if not already defined, then calculate it here
                            if (Globals.g_configData.getProperty(code + ".selected.version", null) == null) {
                                String selectedVer = ThirdParty.getVersion(code, location, true);
                                if (selectedVer != null) {
                                    Globals.g_configData.setSDWProperty(code + ".selected.version", selectedVer);
                                }
                            }
                        }
                        else if (code.equalsIgnoreCase("websphereba") || code.equalsIgnoreCase("webspherend")) {
                            // check for the version of webshpere
                            // (need to override all the version identifiers, not just the base version key)
                            HashMap<String,String> extractedIdentifiers = null;
                            String selectedVer = null;
                            // Version identifiers come from the detected version, or from the
                            // product version when detection fails; each identifier becomes its
                            // own property.
                            selectedVer = ThirdParty.getVersion(code, location, true);
                            if (selectedVer != null) {
                                extractedIdentifiers = ThirdParty.extractWebsphereVersionIdentifiers(selectedVer);
                            } else {
                                extractedIdentifiers = ThirdParty.extractWebsphereVersionIdentifiers(version);
                            }
                            for (String identifier : extractedIdentifiers.keySet()) {
                                Globals.g_configData.setSDWProperty(identifier, extractedIdentifiers.get(identifier));
                            }
                        }
                    }
                }
                //Set the jdk property if it is not set yet
                //This is especially useful when its WebSphere and we want the jdk
                if (Globals.g_configData.getProperty("jdk.install.dir", null) == null) {
                    // jdk.install.dir is filled with the private java command when it is unset and
                    // a webspherend or websphereba install directory is known.
                    String webSphereDir = null;
                    webSphereDir = Globals.g_configData.getProperty("webspherend.install.dir", null);
                    if (webSphereDir == null) {
                        webSphereDir =Globals.g_configData.getProperty("websphereba.install.dir", null);
                    }
                    if (webSphereDir!=null) {
                        Globals.g_configData.setSDWProperty("jdk.install.dir", JREData.getPrivateJavaCommand());
                    }
                }
                // sasinstall locations require sasinstall platform 
                if (Globals.g_sasinstallPlat != null) {
                    // A second pass over products for the sasinstall platform; its values replace
                    // those set above for the same codes.
                    products = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, Globals.g_sasinstallPlat, true);
                    for (int i = 0; i < products.length; i++) {
                       String code = products[i].getProdCode();
                       String version = products[i].getProdVersion();
                       String location = null;
                       location = m_registryAccess.getInstallLoc(code, version, Globals.g_sasinstallPlat);
                       if (location == null) {
                           // version could have changed due to transform and included properties. 
                           location = m_registryAccess.getInstallLoc(code, "default", Globals.g_sasinstallPlat);
                       }
                       if (location != null) {
                           Globals.g_configData.setSDWProperty(code+".install.dir", location);
                           Globals.g_configData.setSDWProperty(code+".version", version);
                           //get any name that was recorded in the reg
                           String displayName = m_registryAccess.getInstallDisplayName(code, version, Globals.g_sasinstallPlat);
                           if (displayName != null){
                                Globals.g_configData.setSDWProperty(code+".legal.name", displayName);
                           }
                           if (code.equalsIgnoreCase("base")) {
                                // hack to fix EPMV8 usage of install.dir
                                if (Utils.getOS()==Utils.OS_MVS) {
                                     Globals.g_configData.setSDWProperty("sasinstall.install.dir",
                                             Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "SASFoundation", version));
                                }else{
                                    Globals.g_configData.setSDWProperty("sasinstall.install.dir", location);
                                }
                                Globals.g_configData.setSDWProperty("sasinstall.version", version);
                                if (displayName != null) {
                                    Globals.g_configData.setSDWProperty("sasinstall.legal.name", "SAS Foundation");
                                }
                           }
                       }
                    } 
                 }
                // MVS needs z64 locations
                if (Utils.getOS()==Utils.OS_MVS) {
                    // On OS_MVS, the base product on z64 supplies z64.high.level.qualifier.
                    products = Globals.g_deploymentData.getProdsForPlat(Globals.g_order, "z64", true);
                    for (int i = 0; i < products.length; i++) {
                       String code = products[i].getProdCode();
                       String version = products[i].getProdVersion();
                       String location = null;
                       if (code.equalsIgnoreCase("base")){
                            location = m_registryAccess.getInstallLoc(code, version, "z64");
                            if (location == null) {
                               // version could have changed due to transform and included properties. 
                               location = m_registryAccess.getInstallLoc(code, "default", "z64");
                            }
                            if (location != null) {
                               Logging.log.info("Install property set for z64.high.level.qualifier: " + location);
                               Globals.g_configData.setSDWProperty("z64.high.level.qualifier", location);
                            }
                       }
                    } 
                 }
            }
        } catch (Exception e) {
            Logging.log.severe(e.getMessage());
            Logging.logStackTrace(e);
        } finally {
            if (m_registryAccess !=null) m_registryAccess.close();
        }
        String productCode = null, displayName = null;
        // Products still without a legal name get their name and version from the order; products
        // that have a name keep their version as set.
        ProductData[] products = Globals.g_deploymentData.getAllProducts(Globals.g_order, true);
        for (int i = 0; i < products.length; i++) {
            productCode = products[i].getProdCode();
            displayName = Globals.g_configData.getProperty(productCode+".legal.name", null);
            if (displayName == null) {
                Globals.g_configData.setSDWProperty(productCode+".legal.name", products[i].getProdName());
                Globals.g_configData.setSDWProperty( productCode+".version", products[i].getProdVersion());
            }
        } 
        // Save the actual VJR's product location to the stage response file.
        // Typically the 'vjruntime' CMD placeholder is hit first so the vjrHome won't be set until well after the response file is written.
        // Also, vjr needs left out on cmt so its ITEM placeholder isn't ignored on subsequent cmt runs.
        if (Globals.g_vjrHome != null) {
            Globals.g_configData.setSDWProperty("vjr.install.dir", Globals.g_vjrHome);
        }

        // If the order is migration, but we are not doing a migration (no MAP placeholder) then we must be in a
        // configuration only scenario and so we need to enable target configuration.
        // otherwise leave the default which should always be true on a fresh install. 
        if (Globals.g_configData.getProperty("config.migration.is_selected","False").equalsIgnoreCase("False")) {
            Globals.g_configData.setSDWProperty("configure.target.enabled", "True");
        }

        // Write out the parsed and transformed version of the all_config_defaults to the temp location for reference and debugging
        Globals.g_configDefaults.save(Utils.joinPath(Globals.g_tempLocation, "all_config_default.properties"));
        // now copy in all of the defaults
        // In CMT mode, do not overwrite any values that are already in config data.
        String name = null;
        String value = null;
        // Defaults listed in g_configKnownProps are skipped. In configuration mode a default fills
        // only unset keys, otherwise it overwrites: existing "a" with default "b" stays "a" in
        // configuration mode and becomes "b" otherwise.
        Enumeration e = Globals.g_configDefaults.getNames();
        while (e.hasMoreElements()) {
            name = (String) e.nextElement();
            if (Globals.g_configKnownProps != null && Globals.g_configKnownProps.containsKey(name)){
                // We don't write out the known defaults since those are already in config data
                // The running values for these will always be the same as the known values
                continue;
            }
            value = Globals.g_configDefaults.getDefault(name, null);
            if (Globals.g_mode==Globals.MODE_CONFIGURATION) {
                // we would only add a cmt prop if it is not already set
                if (value !=null && Globals.g_configData.getProperty(name, null) == null) {
                    Globals.g_configData.setProperty(name, value);
                }
            }
            else {
                if (value != null) {
                    Globals.g_configData.setProperty(name, value);
                }
            }
        }
        
        // Load the mvs install.properties from the SAS home.
        // Its z/OS properties are copied into config data for the running deployment.
        if (Utils.getOS() == Utils.OS_MVS){
            String sasHomeLoc = null;
            if (Globals.g_mode==Globals.MODE_CONFIGURATION) {
                sasHomeLoc = Utils.joinPath(Globals.g_cmtSASHome, "install.properties");
            }else{
                sasHomeLoc = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "install.properties");
            }
            File mvsPropsFile = new File(sasHomeLoc);
            if (mvsPropsFile.isFile()){
                Properties m_mvsInstallProperties = new Properties();
                Logging.log.info("Load mvs install properties file: " + mvsPropsFile.toString());
                try {
                    FileInputStream fis = new FileInputStream(mvsPropsFile);
                    m_mvsInstallProperties.load(fis);
                    fis.close();
                } catch (Exception e1) {
                    Logging.log.severe("Error loading mvs install properties file: " + mvsPropsFile.toString());
                    Logging.logStackTrace(e1);
                }
                // A load failure leaves the set empty, so nothing is copied.
                Enumeration e1 = m_mvsInstallProperties.propertyNames();
                while (e1.hasMoreElements()){
                    name = (String) e1.nextElement();
                    value = m_mvsInstallProperties.getProperty(name, null);
                    // Only copy over the zos.*, z64.* and cntl.qualifier properties
                    if (value != null && (name.startsWith("zos.") || name.startsWith("z64.") || name.equalsIgnoreCase("cntl.qualifier"))){
                        Globals.g_configData.setSDWProperty(name, value);
                    }
                }
            }else{
                Logging.log.severe("Unable to find mvs install properties file: " + mvsPropsFile.toString());
            }            
          }

        if (Globals.g_mode==Globals.MODE_CONFIGURATION && !Globals.g_cmtNewConfigDir) {
            // sdw cmt response file will have a logs dir if we accepted the default of a new one.
            if (Globals.g_cmtConfigLogsDir != null) {
                File dirFile = new File(Globals.g_cmtConfigLogsDir);
                // Directories are created only when missing; a failure is logged and the run
                // continues.
                if (!dirFile.isDirectory() && !dirFile.mkdirs()) {
                    Logging.log.severe("Error creating configuration logs directory: " + dirFile.getPath());
                }
            }
        } else {
            // Regardless of where logs and thr utilities dir are, need to create the ones we know 
            // we need for config.
            String dir = Globals.g_configData.getProperty("config.lev.logs.configure.dir", "");
            File dirFile = new File(dir);
            if (!dirFile.isDirectory() && !dirFile.mkdirs()) {
                Logging.log.severe("Error creating configuration logs directory: " + dir);
            }
            // If we are migrating, then gendefault will have written the gendefaults 
            // log file to a temp directory. Copy it to the logs directory with a timestamp.
            if (Globals.g_migrate) {
                // Each *_gendefaults.log in the temp location is copied to the logs directory with
                // a timestamp before .log: "x_gendefaults.log" becomes
                // "x_gendefaults_<timestamp>.log".
                File tempDir = new File(Globals.g_tempLocation);
                File[] tempFiles = tempDir.listFiles();
                File destFile = null;
                String fileName = null;
                String newName = null;
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date( ));
                for (int i=0; i < tempFiles.length; i++) {
                    if (tempFiles[i].isFile()){
                        fileName = tempFiles[i].getName();
                        if (fileName.toLowerCase(Locale.ENGLISH).endsWith("_gendefaults.log")) {
                            newName = fileName.substring(0, fileName.length()-4) + "_" + timeStamp + ".log";
                            destFile = new File(dir, newName);
                            Utils.copyFile(tempFiles[i], destFile);
                        }
                    }
                }
            }
            // Make the LEV Utilities dir, so that it is around to capture log files, and any other utilties files that are to be kept
            // such as the migration data.xml and the status.xml.
            dir = Globals.g_configData.getProperty("config.lev.utilities.dir", "");
            dirFile = new File(dir);
            // make Utilities dir, so that it is around to capture log files.
            if (!dirFile.isDirectory() && !dirFile.mkdirs()) {
                Logging.log.severe("Error creating configuration utilities directory: " + dir);
            }

            // if we are migrating then copy the schema.xml to the utilities directory.
            // Normally the file would be pointed to a migration tier, that would vanish.
            // we need it later for restart processing so move it to the utilities dir
            // update config data with the new location
            if (Globals.g_migrate) {
                File schemaFile = new File(Globals.g_configData.getProperty("config.migration.schema.file", ""));
                // A schema already in the utilities directory is left in place; otherwise a
                // successful copy moves the property to the copy.
                if (schemaFile.isFile()) {
                    File destFile = new File(dir, "schema.xml");
                    if (!schemaFile.equals(destFile)) {
                        if (Utils.copyFile(schemaFile, destFile) == 0) {
                            Globals.g_configData.setSDWProperty("config.migration.schema.file", destFile.getAbsolutePath());
                        } else {
                            Logging.log.severe("Error copying migration schema file: " + schemaFile.getAbsolutePath() + " -> " + destFile.getAbsolutePath());
                        }
                     }
                }
                // merge possible SMU info with the products we are configuring
                // This is a field support enhancement so that support can have us roll back before an SMU was applied
                // or after, and yet still able to run the Config Wizard.
                // NOTE: this must be the last thing we do with the config status file
                
                if (Globals.g_configStatus != null){
                    File cfgStatus = Globals.g_configStatus.getFile();
                    ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", true);
                    if (prodData != null) {
                        String sourceVersion = Globals.g_configData.getProperty("config.migration.sas.version", "");
                        String targetVersion = prodData.getProdSASRelease();
                        Logging.log.info("Migration source version: " + sourceVersion);
                        Logging.log.info("Migration target version: " + targetVersion);
                        // SMU status is merged only when the migration source version equals the
                        // target release.
                        if (sourceVersion.equalsIgnoreCase(targetVersion)){
                            // Find the matching localized package tier dir for the localized package's machine
                            // NOTE: the package may have been copied to another dir (eg) upgrade_package dir 
                            File smuMachine = new File(Globals.g_configData.getProperty("config.migration.package.tier.dir", ""));
                            if (smuMachine.isDirectory()) {
                                File smuStatus = new File(smuMachine, "status.xml");
                                if (smuStatus.isFile()){
                                    ConfigStatus smuStatusData = null;
                                    try {
                                        smuStatusData = new ConfigStatus(smuStatus);
                                    } catch (Exception e1) {
                                        Logging.logStackTrace(e1);
                                    }
                                    if (smuStatusData != null) {
                                        ConfigStatus.StatusEntry[] smuStatusEntries = smuStatusData.getStatusEntries();
                                        ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
                                        if (smuStatusEntries != null && statusEntries != null && Globals.g_planConfigs != null) {
                                            // go through the product(s) that we are configuring and see if any of their corresponding
                                            // space parts are in the smu status. 
                                            if (!cfgStatus.getParentFile().isDirectory()) cfgStatus.getParentFile().mkdirs();
                                            String prodToConfig = null;
                                            for (int i=0; i < Globals.g_planConfigs.length; i++ ){
                                                prodToConfig = Globals.g_planConfigs[i];
                                                // A product already in the current status file takes
                                                // nothing from the SMU file.
                                                boolean alreadyConfigured = false;
                                                // We are doing an upgrade, so we can only write the SMU info if the main installed order is not already in the status file. 
                                                for (int j=0; j < statusEntries.length && !alreadyConfigured; j++){
                                                    if (statusEntries[j].getCode().equalsIgnoreCase(prodToConfig)){
                                                        alreadyConfigured = true;
                                                    }
                                                }
                                                if (!alreadyConfigured){
                                                    for (int j=0; j < smuStatusEntries.length; j++){
                                                        // Matching codes copy their SMU entries; cfgwizard
                                                        // also takes the globalroot and levdirroot entries,
                                                        // and web app server codes take webappsrv entries.
                                                        // All are given the current order.
                                                        if (smuStatusEntries[j].getCode().equalsIgnoreCase(prodToConfig)){
                                                            // See if we are configuring the same product as the SMU
                                                            Globals.g_configStatus.setStatus(smuStatusEntries[j].getFQID(), smuStatusEntries[j].getCode(),
                                                                Globals.g_order);
                                                        }
                                                        else if (prodToConfig.equalsIgnoreCase("cfgwizard")){
                                                            // ccs may be looking for these generic states if you only want to run cfgwizard
                                                            if (smuStatusEntries[j].getCode().equalsIgnoreCase("globalroot") || smuStatusEntries[j].getCode().equalsIgnoreCase("levdirroot")){
                                                                Globals.g_configStatus.setStatus(smuStatusEntries[j].getFQID(), smuStatusEntries[j].getCode(),
                                                                   Globals.g_order);
                                                            }
                                                        }
                                                        else if (Utils.isWebAppServerCode(prodToConfig) && smuStatusEntries[j].getCode().equalsIgnoreCase("webappsrv")){
                                                            // treat each webappserver
                                                            Globals.g_configStatus.setStatus(smuStatusEntries[j].getFQID(), smuStatusEntries[j].getCode(),
                                                                    Globals.g_order);
                                                        }
                                                    }
                                                }
                                            }
                                            // update this file with all the new complete entries from the smu status file
                                            // NOTE: we do not really modify any SMU result entries (eg) failed, corrupt -- we leave those intact.
                                            Globals.g_configStatus.write();
                                        }
                                    }else{
                                        Logging.log.severe("Error loading status.xml file: " + smuStatus.getAbsolutePath() + " -> " +cfgStatus.getAbsolutePath());
                                    }                                           
                                }else{
                                    Logging.log.severe("The status.xml file is missing from the migration package: " + smuStatus.getAbsolutePath());
                                }
                            } else {
                                Logging.log.severe("Machine not found in the migration package: " + smuMachine.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        } 
    }

    
    //  saveInstallData - sets some properties in g_installData resource
    private void saveInstallData() {
	// install dir of vjr
	if (Globals.g_vjrHome != null)
	    Globals.g_installData.setProperty("vjr.install.dir", Globals.g_vjrHome);
	// store platform suffix it was installed on
	Globals.g_installData.setProperty("os.localhost.machine.type", Utils.getOS_Suffix());
    }


    /* 
    resolveConfigProperties - loop through config properties and 
    resolve any remaining properties in value 
    */
    private void resolveConfigProperties() {
        // Single pass over the configuration keys, replacing each value that contains property
        // references with PropertyRules.resolveProperties(value, 0). Setting existing keys does
        // not change the key set being enumerated.
        String name = null;
        String value = null;
        for (Enumeration e = Globals.g_configData.getProperties().keys(); e.hasMoreElements();) {
            name = (String)e.nextElement();
            value = Globals.g_configData.getProperty(name, null);
            if (value != null && PropertyRules.containsProperty(value)) {
                Globals.g_configData.setProperty(name, PropertyRules.resolveProperties(value, 0));
            }
        }
    }
   
    /**
     * True after run completes without an abort.
     */
    public boolean finished() { return m_finished; }

    public ProductData getCurrentInstallData() { return m_currentProdData; }

    public String getCurrentTarget() { return m_currentTarget; }

    /**
     * Valid only after run has entered a stage; while m_currentStage is 0 the index is -1 and the
     * list access throws.
     */
    public String getCurrentStageName() { return (String)m_stageNames.get(m_currentStage - 1); }

    public int getCurrentStage() { return m_currentStage; }

    public int getStageCount() { return m_stageCount; }

    public int getCurrentStep() { return m_currentStep; }

    public int getStepCount() { return m_stepCount; }

    public boolean oneInstalled() { return m_oneInstalled; }
    
    public boolean oneFailed() { return m_oneFailed; }
    
    /**
     * Reads error.msg from <prodcode lower-cased>_config_status.properties in the configure logs
     * directory. Returns null when the file is absent, has no such key or cannot be read.
     */
    private String getConfigErrorMsg(String prodCode) {
        String msg = null;
        File statusFile = new File(Globals.g_configData.getProperty("config.lev.logs.configure.dir", ""), prodCode.toLowerCase(Locale.ENGLISH) + "_config_status.properties");
        if (statusFile.isFile()) {
            Properties statusProps = new Properties();
            try {
                FileInputStream fis = new FileInputStream(statusFile);
                statusProps.load(fis);
                fis.close();
                msg = statusProps.getProperty("error.msg", null);
            } catch (Exception e) {
                msg = null;
                Logging.logStackTrace(e);
            }
        }
        return msg;
    }
    
    // write out the metadata connection properties file
    private void setConnectionProperties(File connectionFile) {
        // Writes the metadata connection file. In configuration mode it merges into an existing
        // file and overwrites only the values that are set (the host only when non-empty).
        // Otherwise it builds the file fresh from configuration data, adding optional keys only
        // when non-empty. No password key is added; errors are logged.
        Properties connectionProps = new Properties();
        try {
            if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
                if (connectionFile.isFile()) {
                    FileInputStream fis = new FileInputStream(connectionFile);
                    connectionProps.load(fis);
                    fis.close();
                }
                if (Globals.g_cmtConnectHost != null && Globals.g_cmtConnectHost.length() > 0) connectionProps.setProperty("metadata.connection.host", Globals.g_cmtConnectHost);
                if (Globals.g_cmtConnectPort != null) connectionProps.setProperty("metadata.connection.port", Globals.g_cmtConnectPort);
                if (Globals.g_cmtConnectRepos != null) connectionProps.setProperty("metadata.connection.repository.name", Globals.g_cmtConnectRepos);
                if (Globals.g_cmtConnectUser != null) connectionProps.setProperty("metadata.connection.userid", Globals.g_cmtConnectUser);
            } else {
                connectionProps.setProperty("metadata.connection.host", Globals.g_configData.getProperty("iomsrv.metadatasrv.host", ""));
                connectionProps.setProperty("metadata.connection.port", Globals.g_configData.getProperty("iomsrv.metadatasrv.port", ""));
                connectionProps.setProperty("metadata.connection.repository.name", Globals.g_configData.getProperty("oma.repository.foundation.name", "")); 
                connectionProps.setProperty("metadata.connection.userid", Globals.g_configData.getProperty("oma.person.admin.login.userid", ""));
                // set some other properties when they have a value
                String value = Globals.g_configData.getProperty("server.operation.type", null); 
                if (value != null && value.length() > 0) connectionProps.setProperty("server.operation.type", value);
                value = Globals.g_configData.getProperty("metadatasrv.config.lev.appservercontext.dir", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("metadatasrv.config.lev.appservercontext.dir", value);
                value = Globals.g_configData.getProperty("iomsrv.metadatasrv.config.dir.name", null);                
                if (value != null && value.length() > 0) connectionProps.setProperty("iomsrv.metadatasrv.config.dir.name", value);
                value = Globals.g_configData.getProperty("iomsrv.metadatasrv.script.name", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("iomsrv.metadatasrv.script.name", value);
                value = Globals.g_configData.getProperty("server.command.start.option", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("server.command.start.option", value);
                value = Globals.g_configData.getProperty("server.command.stop.option", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("server.command.stop.option", value);
                value = Globals.g_configData.getProperty("server.listener.timeout", null);
                if (value != null && value.length() > 0) connectionProps.setProperty("server.listener.timeout", value);
                String configLogsDir = Globals.g_configData.getProperty("config.lev.logs.configure.dir", null);
                if (configLogsDir != null && configLogsDir.length() > 0) connectionProps.setProperty("config.lev.logs.configure.dir", configLogsDir);
                String configDirName = Globals.g_configData.getProperty("config.dir.name", null);
                if (configDirName != null && configDirName.length() > 0) connectionProps.setProperty("config.dir.name", configDirName);
                String configHomeDir = Globals.g_configData.getProperty("config.home.dir", null);
                if (configHomeDir != null && configHomeDir.length() > 0) connectionProps.setProperty("config.home.dir", configHomeDir);
                String configLevelName = Globals.g_configData.getProperty("config.level.name", null);
                if (configLevelName != null && configLevelName.length() > 0) connectionProps.setProperty("config.level.name", configLevelName);
                String configLevelNum = Globals.g_configData.getProperty("config.level.num", null);
                if (configLevelNum != null && configLevelNum.length() > 0) connectionProps.setProperty("config.level.num", configLevelNum);
            }
            FileOutputStream fos = new FileOutputStream(connectionFile);
            connectionProps.store(fos, null);
            fos.close();
        } catch (Exception e) {
            Logging.log.severe("Error writing metadata connection properties file: " + connectionFile.toString());
            Logging.logStackTrace(e);
        }
    }
    
    /**
     * Check if the file passed in exist.
     *
     * @param uninstallLoc - full path name of file path to be check
     * @return boolean - This returns true if the passed in file exist else will return false.
     */
    private boolean productExist(String uninstallLoc) {
        // A null or empty path gives false without touching the file system.
        boolean result = false;
        // verify if the uninstall location exist.
        if (uninstallLoc != null && !uninstallLoc.equals("")) {
            File chkFile = new File(uninstallLoc);
            if (chkFile.exists()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * removeWindowsUninstallLink
     * This removes the Windows control panel add/remove link.
     */
    private void removeWindowsUninstallLink() {

        // Keeps the Add/Remove entry while any non-shared product version in the registry has an
        // uninstall location that still exists, checking maintenance "0" per language when
        // languages are recorded. Otherwise the entry's values and then its key are deleted from
        // HKEY_LOCAL_MACHINE.
        String host = Utils.getOS_Suffix();
        boolean bRemoveUninstallLink = true;

        String result = null;
        // Uses the SASHome preference, defaulting to the parent of the startup location.
        String m_sashome = new File(Globals.g_startupLocation).getParent();
        m_sashome = Globals.g_wizardData.getPreference("SASHome", m_sashome);
        SASSharedComponents sc = new SASSharedComponents();

        RegistryAccess registryAccess = null;
        try {
            RegistryData.setRegistry(m_sashome);
            registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
            registryAccess.open();

            String[] hosts = registryAccess.getInstallHosts();

            // All loops stop as soon as one existing uninstall location is found.
            for(int h = 0; hosts != null  && bRemoveUninstallLink && h < hosts.length; h++){
                String[] installedProductCodes = registryAccess.getInstallCodes(host);
                for(int i = 0; installedProductCodes != null && bRemoveUninstallLink && i < installedProductCodes.length; i++){

                    // verify if it is a shared component
                    if (!sc.isSharedComponent(installedProductCodes[i].toLowerCase())){
                        String[] productVersions = registryAccess.getInstallVersions(installedProductCodes[i], host);
                        for(int j = 0; productVersions != null && bRemoveUninstallLink && j < productVersions.length; j++){

                            // check if this software have language components
                            String [] languages = registryAccess.getMaintLanguages(installedProductCodes[i], productVersions[j], "0", hosts[h]);
                            if (languages.length == 0) {
                                if (productExist(registryAccess.getMaintUninstallLoc(installedProductCodes[i], productVersions[j], hosts[h], "0"))) {
                                    bRemoveUninstallLink = false;
                                }

                            } else {
                                for (int k=0; languages != null && bRemoveUninstallLink && k<languages.length; k++) {
                                    if (productExist(registryAccess.getMaintUninstallLoc(installedProductCodes[i], productVersions[j], hosts[h], "0", languages[k]))) {
                                        bRemoveUninstallLink = false;
                                    }
                                } // loop through languages
                            } // if languages.length
                        } // loop through product versions
                    } // not a shared component
                } //loop through products
            } //loop through hosts

        } catch (FileNotFoundException e) {
            Logging.logStackTrace(e);
        } catch (Exception e) {
            Logging.logStackTrace(e);
        }finally{
            if ((registryAccess != null))registryAccess.close();
        }

        // Named values are deleted first, then the key itself.
        if (bRemoveUninstallLink) {
            Logging.log.info("Uninstall: All SAS software available for uninstall has been removed, deleting Windows Control panel Add/Remove link.");
            String uninstallKey = Utils.joinPath("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall", UNINSTALL_GUID);
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayName");
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "UninstallString");
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "InstallLocation");
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "Publisher");
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "VersionMajor");
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayVersion");
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayIcon");
            WinRegAPI.DelRegKeyValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "URLInfoAbout");
            WinRegAPI.DelRegKey(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey);
        }
    }

    /**
     * setupWindowsUninstallLink
     * This sets the Windows control panel add/remove link.
     */
    private void setupWindowsUninstallLink() {
        // The uninstall command and icon point to sasdm.exe in the SDM home of SASHome.
        final String UNINSTALL_EXE_LOCATION = Utils.joinPath(Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", "")), "sasdm.exe");
        String uninstallKey = Utils.joinPath("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall", UNINSTALL_GUID);

        // On wx6 the 32-bit registry view calls are used; other suffixes use the default calls.
        if ( "wx6".equals(Utils.getOS_Suffix())){
            WinRegAPI.CreateRegKey32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey);
            try {
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayName", UNINSTALL_NAME, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "UninstallString", "\"" + UNINSTALL_EXE_LOCATION + "\" -uninstall", WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "InstallLocation", Globals.g_wizardData.getPreference("SASHome", ""), WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "Publisher", "Example Vendor Corp", WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "VersionMajor", Globals.g_majorReleaseVersion, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayVersion", Globals.g_majorReleaseVersion, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayIcon", UNINSTALL_EXE_LOCATION, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "URLInfoAbout", "http://www.vendor.example", WinRegAPI.REG_SZ);
            } catch (Exception e) {
                Logging.log.warning("Failed to set " + uninstallKey);
                Logging.logStackTrace(e);
            }
        }
        // any other platform suffix
        else{
            WinRegAPI.CreateRegKey(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey);
            try {
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayName", UNINSTALL_NAME, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "UninstallString", "\"" + UNINSTALL_EXE_LOCATION + "\" -uninstall", WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "InstallLocation", Globals.g_wizardData.getPreference("SASHome", ""), WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "Publisher", "Example Vendor Corp", WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "VersionMajor", Globals.g_majorReleaseVersion, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayVersion", Globals.g_majorReleaseVersion, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "DisplayIcon", UNINSTALL_EXE_LOCATION, WinRegAPI.REG_SZ);
                WinRegAPI.SetRegValue(WinRegAPI.HKEY_LOCAL_MACHINE, uninstallKey, "URLInfoAbout", "http://www.vendor.example", WinRegAPI.REG_SZ);
            } catch (Exception e) {
                Logging.logStackTrace(e);
            }
        }

        // Set even when a registry write failed, so the chain does not try again.
        m_uninstallDataAdded = true;
    }
    
    
   
    // Create the Deployment Registry html view
    // Store the URL link to the html view
    private static void createDeploymentRegistryViewLink() {
    	
        // Runs the view tool with the running JVM's java.home, not g_jreHome, in the install logs
        // directory, where the report is written, and waits for it. The link is stored for
        // non-standalone orders whether or not the report succeeded.
        String jreLoc = Utils.buildJavaCommand( System.getProperty("java.home") );
        Logging.log.fine("jreLoc="+jreLoc);

		String depRegViewJar = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""),"deploymntreg","sas.tools.viewregistry.jar");
		if (! new File(depRegViewJar).exists() )
			Logging.log.warning("Deployment registry view jar not found : " + depRegViewJar );
		
		List<String> command = new ArrayList<String>(Arrays.asList(jreLoc,"-jar",depRegViewJar) );
		ProcessBuilder pb = new ProcessBuilder(command);
		Logging.log.info("Creating deployoment registry view report with the command: " + command.toString());

		File logsDir = new File(Globals.g_wizardData.getPreference("SASHome", ""),"InstallMisc/InstallLogs");
		pb.directory(logsDir);
		Logging.log.info("Deployment registry view is written to: " + pb.directory().getAbsolutePath());
		try {       
			Process conf = pb.start();
			conf.waitFor();
			if (conf.exitValue() != 0 )
				Logging.log.info("Creating deployment registry veiw report failed with the following return code: " + conf.exitValue());
		} catch (Exception e) {
			Logging.log.warning("The following exception occurred while creating the deployment registry view report");
			Logging.log.warning(Logging.getFormattedLogMsg(e));						
		}		

		if ( ! Globals.g_deploymentData.getOrder(Globals.g_order).isStandAlone() ) {
			String htmlReport = Utils.joinPath( logsDir.getAbsolutePath(),"DeploymentRegistry.html" );
			deploymentRegistryViewLink = Utils.pathToURL(htmlReport);
		}
        
    }
    
    public static String getDeploymentRegistryViewLink() {
    	return deploymentRegistryViewLink;
    }
    
    /**
     * Returns NotificationHandler.defaultHandler() on each call.
     */
    public NotificationHandler getNotifier() {
        return NotificationHandler.defaultHandler();
    }
    
    /**
     * Read between steps and before configuration scripts; it does not stop an installer already
     * running.
     */
    public void setAbort(boolean mAbort) { m_abort = mAbort; }
    
    /**
     * If the metadata server was removed, only levdirroot's status entry is dropped. Otherwise,
     * when no instance besides globalroot remains in the status file, the levdirroot object is
     * deleted from metadata if no other component depends on it, and then from the status file.
     * Both FQIDs must be 17 characters long.
     */
    private void deleteLevdirroot(String prodCode, String antTarget) {
        if (Globals.g_metadataRemoved) {
            //remove the levdirroot from status.xml
            boolean successRemoveLevdirrootFrStatus = Globals.g_configStatus.removeStatusEntry(Globals.g_levdirrootFQID);
            if (successRemoveLevdirrootFrStatus) {
                Globals.g_configStatus.write();
            }
            else {
                Logging.log.severe("Error removing levdirroot "+Globals.g_levdirrootFQID+" from status.xml when metadatasrv was unconfigured.");
            }
        }
        else {
            String globalrootFQID = null;
            Boolean needToRemoveLevdirrootFrStatusXML = false;

            //determine if any instances still configured, except globalroot
            Boolean allConfigInstancesRemoved = true;
            // Any instance other than globalroot still in the status file keeps levdirroot; a
            // globalroot instance supplies its FQID.
            for (int i=0; i<Globals.g_instances.length; i++) {
                InstanceData instanceData = Globals.g_instances[i].getInstanceData();
                if (null != instanceData) {
                    String productCode = instanceData.getCode();
                    String productFQID = instanceData.getFQID();
                    if (!productCode.equalsIgnoreCase("globalroot")) {
                      ConfigStatus.StatusEntry statusEntry = Globals.g_configStatus.getStatusEntry(productFQID);
                      if (null != statusEntry) {
                          allConfigInstancesRemoved = false;
                          Logging.log.warning("productCode '" + productCode + "' productFQID '" + productFQID + "' still exists in status.xml");
                      }
                    }
                    else {
                        globalrootFQID = productFQID;
                    }
                }
                else {
                    Logging.log.warning("Unexpected: Found a null instanceData from Globals.g_instances.getInstanceData().  Globals.g_instances.length "+Globals.g_instances.length+"  index "+i);
                }
            }
            if (allConfigInstancesRemoved) {
                // Fallbacks for the globalroot FQID: g_globalrootFQID, else the last globalroot
                // entry found in the status file.
                if (null == globalrootFQID) {
                    if (null == Globals.g_globalrootFQID) {
                        ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
                        for (int j=0; j<statusEntries.length; j++) {
                            if (statusEntries[j].getCode().equalsIgnoreCase("globalroot")) {
                                globalrootFQID = statusEntries[j].getFQID();
                            }
                        }
                    }
                    else {
                        globalrootFQID = Globals.g_globalrootFQID;
                    }
                }
                if (null != Globals.g_levdirrootFQID && Globals.g_levdirrootFQID.length() == 17) {
                    if (null != globalrootFQID && globalrootFQID.length() == 17) {
                        //determine if levdirroot has SoftwareComponent dependent on it
                        String levdirrootDeps = MetadataAccess.metaQuery(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, "<xmlselect search=\"SoftwareComponent[@Id NE '" + globalrootFQID + "'][DependsOnComponents/*[@Id='" + Globals.g_levdirrootFQID + "']]\"/>");
                        //string length > 0 means there are other SoftwareComponents that are not globalroot dependent on this levdirroot
                        if (levdirrootDeps.length() == 0) {
                            //remove levdirroot from metadata
                            String objectDeletedFrMeta = MetadataAccess.deleteMetadataByFQID(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, "SoftwareComponent", Globals.g_levdirrootFQID);
                            // A non-empty delete result counts as success and allows removal from
                            // the status file.
                            if (objectDeletedFrMeta.length() > 0) {
                                needToRemoveLevdirrootFrStatusXML = true;
                            }
                            else {
                                Logging.log.severe("Error deleting levdirroot "+Globals.g_levdirrootFQID+" from metadata.  Zero length string returned.");
                            }
                        }
                        else {
                            Logging.log.warning("levdirroot "+Globals.g_levdirrootFQID+" still has SoftwareComponent dependents.  Not going to remove levdirroot from metadata.  Dependents: " + levdirrootDeps);
                        }
                        //remove the levdirroot from status.xml
                        if (needToRemoveLevdirrootFrStatusXML) {
                            boolean successRemoveLevdirrootFrStatus = Globals.g_configStatus.removeStatusEntry(Globals.g_levdirrootFQID);
                            if (successRemoveLevdirrootFrStatus) {
                                Globals.g_configStatus.write();
                            }
                            else {
                                Logging.log.severe("Error removing levdirroot "+Globals.g_levdirrootFQID+" from status.xml");
                            }
                        }
                    }
                    else {
                        Logging.log.severe("Unable to obtain globalroot FQID.  Thus, unable to remove levdirroot "+Globals.g_levdirrootFQID+" from metadata or status.xml");
                    }
                }
                else {
                    Logging.log.severe("Globals.g_levdirrootFQID is either null or not length 17.  Thus, unable to remove levdirroot from metadata or status.xml");
                }
            }
            else {
                Logging.log.warning("levdirroot "+Globals.g_levdirrootFQID+" was not removed from metadata or status.xml because of an apparent failure during a 12byte's unconfigure");
            }
        }
    }
}
