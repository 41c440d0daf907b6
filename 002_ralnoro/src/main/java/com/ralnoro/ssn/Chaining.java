package com.ralnoro.ssn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Worker thread that runs the install or uninstall chain one stage (product) at a time and records
 * the results in an HTML deployment summary.
 */
public class Chaining extends Thread
{
    /**
     * Status sentinels kept far below any ordinary status code.
     */
    public static final int INSTALL_STATUS_CUSTOM_MSG = -990;
    public static final int INSTALL_STATUS_INITIAL = -1000;

    private static String deploymentRegistryViewLink = null;

    final String UNINSTALL_REGKEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
    final String UNINSTALL_GUID = Globals.UNINSTALL_GUID;
    final String UNINSTALL_NAME = "SAS " + Globals.g_majorReleaseVersion;

    public final int PROMPT_STOP = 0;
    public final int PROMPT_RETRY = 1;
    public final int PROMPT_CONTINUE = 2;

    private final String TIMESTAMP_FORMAT = "yyyy-MM-dd-HH.mm.ss";
    private final String DISPLAY_TIMESTAMP_FORMAT = "yyyy MMM dd HH:mm:ss";
    private static final String BACKUP_TIMESTAMP_FORMAT = "yyyy-MM-dd-HH.mm";

    /**
     * Produces the file-name stamp, e.g. "2024-03-05-14.07.31" for
     * DeploymentSummary_2024-03-05-14.07.31.html; the dots and dashes keep the name valid on
     * Windows.
     */
    private final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
    private final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("yyyy MMM dd HH:mm:ss");
    /**
     * Static and shared by every instance; SimpleDateFormat is not thread-safe, so calls into it
     * from more than one thread can garble the output.
     */
    private static final SimpleDateFormat BACKUP_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH.mm");

    // Timestamp taken the first time it is requested, then reused
    private static String startTimestamp = null;

    /**
     * Returns the same minute-resolution stamp for the whole run once set, e.g.
     * "2024-03-05-14.07", so backups made later in the run share one name suffix. The null check
     * is not synchronized, so two threads calling first at the same time may each format a value.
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

    private boolean m_hasSavedConfigBundle = false;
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

        // Lowest priority, so the chain work yields to the UI thread that shows progress.
        setPriority (Thread.MIN_PRIORITY);

        // The three lists are kept by reference, not copied, and are expected to be parallel and
        // indexed by stage.
        m_stageData = stageData;
        m_stageTargets = stageTargets;
        m_stageNames = stageNames;
        m_panelExecute = panelExecute;

        //
        // Create the registry access object. If the deployment registry
        // jar file is not available, we will simply not perform any registry updates.
        //
        if (!Globals.g_srwOnly) {
            try
            {
                // When g_cmtSASHome is set, the jar is taken from its deploymntreg folder;
                // otherwise RegistryData supplies the jar path.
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
                // Any failure leaves registry access null, so registry updates are skipped rather
                // than the install being stopped.
                m_registryAccess = null;
                Logging.logStackTrace(e);
            }
        }

        // Create the deployment summary file
        createDeploymentSummary ();

    }

    private void createDeploymentSummary ()
    {
        // Second-resolution stamp, so two runs started in the same second write to the same file
        // name.
        String timeStamp = DEFAULT_DATE_FORMAT.format (new Date());

        m_summaryFile = new File (
            Utils.getSDWDataPath (true),
            "DeploymentSummary_" + timeStamp + ".html"
        );
        try
        {
            // Autoflush is off, so nothing reaches disk until flush() is called or the stream is
            // closed. The encoding must stay UTF-8 to match the charset declared in the META tag
            // written below.
            m_deploySummary = new PrintStream (new FileOutputStream (m_summaryFile), false, "UTF-8");
        }
        catch (Exception e)
        {
            // A failure to open the file is logged and leaves the stream null; every later write
            // must check for null, and the install continues without a summary.
            m_deploySummary = null;
            Logging.logStackTrace (e);
        }

        // Logged even when the file could not be opened, so the logged path may not exist.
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

                // A fresh formatter is built here rather than using DISPLAY_DATE_FORMAT; both
                // produce the same pattern, e.g. "2024 Mar 05 14:07:31".
                String displayTimeStamp = new SimpleDateFormat (DISPLAY_TIMESTAMP_FORMAT).format (new Date());

                if (Globals.g_resumeChain) {
                    m_deploySummary.println ("<H1>" + bundle.messageString ("Chaining.ResumeSummaryTitle.txt", displayTimeStamp) + "</H1>");
                } else {
                    m_deploySummary.println ("<H1>" + bundle.messageString ("Chaining.SummaryTitle.txt", displayTimeStamp) + "</H1>");
                }

                // Hot fix instructions are written only on install and only when g_mode is not 2;
                // the section appears only if the instructions file was written.
                if (Globals.g_mode != 2 && Globals.g_install) {
                    HotFixInstructions hfInstructions = new HotFixInstructions();
                    if (hfInstructions.writeInstructionsFile()) {
                        String hfHeader = bundle.messageString("PanelFinish.HotFixHeader.txt");
                        String hfPath = hfInstructions.getHotFixInstructionsPath();
                        String hfUrl = Utils.pathToURL(hfPath);
                        String link = "<a href=\"" + hfUrl + "\">SAS Hot Fix Post-Installation Instructions</a>";
                        String hfMsg;
                        // On OS code 8 the message gets the plain path instead of an HTML link.
                        if (Utils.getOS() != 8) {
                            hfMsg = bundle.messageString("PanelFinish.HotFixMessage.txt", link);
                        } else {
                            hfMsg = bundle.messageString("PanelFinish.HotFixMessage.txt", hfPath);
                        }
                        m_deploySummary.println("<h2><b>" + hfHeader + "</b></h2><br>");
                        m_deploySummary.println(hfMsg + "<br><br>");
                    }
                }

                // The update section needs a non-null status object that reports required updates;
                // otherwise the summary has only its title.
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
                    // The table is emitted only if at least one list has visible entries, so an
                    // all-hidden update set leaves the header with no table.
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
                            // Hidden entries are skipped; the header row is still written if every
                            // install entry is hidden.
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

                // The BODY and HTML elements are left open here, so later writes append to the
                // same body. This flush is needed because autoflush is off.
                m_deploySummary.flush ();

            }
            catch (Exception e)
            {
                Logging.logStackTrace (e);
            }
        }
    }

}
