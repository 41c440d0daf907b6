/*
 * Drives the installation of one or more packages. Command-line arguments, product.xml,
 * deployment.xml and install.xml are read into per-alt-sku properties, contexts and task lists.
 * The tasks are then run with pause-for-cancellation and rollback, and backups, uninstall metadata
 * and cleanup scripts are written around them. Properties live in maps keyed by alt sku, and most
 * methods read them through getProperty and getCurrentContext, so the current alt sku must be
 * selected first. setupInstallationForArgs must run before runPreExecute, runInstallation and
 * postProcess, because it configures logging, parses the arguments and initializes every alt sku.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.deployjni.Utilities;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.listener.InstallationCompletionListener;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import com.ralnoro.tools.installs.it.plugins.InstallationPlugin;
import com.ralnoro.tools.installs.it.schema.SchemaUtils;
import com.ralnoro.tools.installs.it.schema.install.ObjectFactoryEx;
import com.ralnoro.tools.installs.it.schema.install.gen.Project;
import com.ralnoro.tools.installs.it.schema.install.gen.Target;
import com.ralnoro.tools.installs.it.schema.product.ProdPkg;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;
import com.ralnoro.tools.installs.it.view.ConfigurationException;
import com.ralnoro.tools.installs.it.view.MITView;
import com.ralnoro.tools.installs.it.view.SSNResource;
import com.ralnoro.tools.installs.resource.FileSystem;
import com.ralnoro.tools.installs.resource.JavaIOFileSystem;
import com.ralnoro.tools.installs.schema.ittasks.DestinationType;
import com.ralnoro.tools.installs.schema.ittasks.Hotfix;
import com.ralnoro.tools.installs.schema.ittasks.InstallType;
import com.ralnoro.tools.installs.schema.ittasks.ItTasks;
import com.ralnoro.tools.installs.schema.ittasks.Version;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.channels.ClosedByInterruptException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Besides per-instance state, several fields are static (silent, language, uninstall_mode,
 * skipUserChk, installProperties, _productHomeInfo, the execution thread and the delete-on-exit
 * stacks), so every Controller in the JVM shares them and reset leaves them as they are.
 */
public class Controller {
	/**
	 * Taken relative to the SASHome property, and used only when no log path was set; with SASHome
	 * unset, File(null, child) makes it relative to the working directory.
	 */
	public static final String DEFAULT_LOG_PATH = "InstallMisc/InstallLogs";
	/**
	 * createTask appends a simple class name to this prefix, so every task class must live in this
	 * package.
	 */
	private static final String TASK_PACKAGE = "com.ralnoro.tools.installs.it.tasks.";
	public static final String INSTALL_FILENAME = "Install Filename";
	public static final String TITLE = "Install Tool";
	public static final String MODE = "mode";
	public static final String INSTALL = "install";
	public static final String UNINSTALL = "uninstall";
	/**
	 * Set by -silent in configure; when true, the Controller(String[]) constructor runs the
	 * install at once, and HeadlessView replaces any class named by -view.
	 */
	public static boolean silent = false;
	public static String language = "en";
	/**
	 * Set by setInstallData from the mode in install.xml; createTask and loadPlugin pass it to
	 * setUndo, and many branches choose uninstall behaviour from it.
	 */
	public static boolean uninstall_mode = false;
	public static boolean skipUserChk = false;
	/**
	 * Keeps configureLogging from configuring log4j more than once; setLogPath clears it whenever
	 * the log directory changes, so the next configureLogging call points the file appenders at
	 * the new place.
	 */
	private boolean _loggingConfigured = false;
	protected static Logger log = Logger
			.getLogger("com.ralnoro.tools.installs.it.Controller");
	private File logPath = null;
	protected File _installFile = null;
	protected String _altSku = null;
	protected boolean _started = false;
	/**
	 * Targets whose tasks loadInstall collects, in this order; -target replaces the list with its
	 * comma-split value, and postExecute runs the SASController post step only when install is
	 * among them.
	 */
	private List<String> targets = Arrays.asList(INSTALL);
	/**
	 * Task list per alt sku, filled by loadInstall and read by preExecute, someTaskApplies,
	 * executeScript, rollbackStartingWithTask and postProcess; a missing entry means no tasks were
	 * loaded for that alt sku.
	 */
	protected Map<String, Vector<InstallationTask>> _installTasksPerAltSku = new HashMap<String, Vector<InstallationTask>>();
	/**
	 * One InstallationContext per alt sku, created in configure and in the chain loop before
	 * initializeInstallAtIndex needs it; getCurrentContext looks it up with getAltSku.
	 */
	protected HashMap<String, InstallationContext> _installContexts = new HashMap<String, InstallationContext>();
	/**
	 * Property maps keyed by alt sku, each holding lower-cased keys; the map under the null key
	 * collects properties set before any alt sku is selected, and getProperty falls back to it for
	 * every alt sku.
	 */
	protected Map<String, Map<String, String>> _propertyHelpers = new HashMap<String, Map<String, String>>();
	protected String _viewClassname;
	protected String _sourceLocation = null;
	protected String _toolVersion = null;
	protected MITView _view;
	private SSNResource _bundle;
	private SSNResource _enBundle;
	protected SASController _sasController;
	protected File _chainFile;
	/**
	 * Alt skus in initialization order; positions in this list line up with chain file lines in
	 * initializeInstallAtIndex and executeScript.
	 */
	List<String> _altSkus = new Vector<String>();
	protected boolean _versionCheckingBypassed = false;
	protected boolean _maintenanceVersionCheckingSkipped = false;
	protected boolean _languageCheckSkipped = false;
	protected boolean _alwaysOverwrite = false;
	protected String _packageIdentifier = null;
	protected boolean _clientserver = false;
	/**
	 * While true, executeScript's thread waits on this controller's monitor before the next
	 * applicable task and again after the last one, so a pending cancellation question is answered
	 * before work continues.
	 */
	protected boolean _interrupt = false;
    // keep a single running instance of the controller available
	protected static Controller _defaultController;
    /**
     * @return the default, current running controller instance
     */
	public static Controller defaultController(){
		// Returns whichever Controller was constructed last, because the no-argument constructor,
		// which every other constructor calls, overwrites the static reference.
		return _defaultController;
	}
	/**
	 * Build-file paths from the chain file, or the prerequisite uninstall list when one was
	 * computed; blank chain file lines are dropped while reading.
	 */
	private List<String> _chainfileLines = new Vector<String>();
	/**
	 * Maps "<twelve byte code>Home" and "<twelve byte code>_<host>Home" to a product home.
	 * setDeploymentData and initializeInstallAtIndex fill it; getProperty reads it for home_ keys,
	 * and later hotfixes use it to find where their product was installed.
	 */
	public static HashMap<String, String> _productHomeInfo = new HashMap<String, String>();
	protected Vector<String> _installLanguages = new Vector<String>();
	// every alt sku that has been initialized for installation
	protected Vector<String> _allInstallAltskus = new Vector<String>();
	// the chain file entry for the current alt sku
	protected String _chainFileEntry;
	/**
	 * Plugin class names loaded for every initialized alt sku; initializePlugins adds these first
	 * and then defaultOSPlugins, and the LinkedHashSet keeps that order while dropping duplicates.
	 */
	protected Set<String> defaultPlugins = new LinkedHashSet<String>(
            Arrays.asList(
		            "com.ralnoro.tools.installs.it.plugins.WriteValidationFile",
		            "com.ralnoro.tools.installs.it.plugins.BuildHelpIndexDiskSpaceChecking"));
	protected Set<String> defaultOSPlugins = new LinkedHashSet<String>();	
	
	public final static String SYSREQPACKAGE = "sysreqpackage";
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	private final static String PLATFORMVIASDW = "platformviasdw";
	
	/**
	 * All file operations go through this FileSystem, so setFS can swap the implementation.
	 */
	public FileSystem _fs = new JavaIOFileSystem();
	public static final String MAINTENANCE = "maintenance";
	public static final String VERSION = "version";
	public static final String TWELVE_BYTE = "twelveByte";
	public static final String HOST = "host";
	public static final String MVS_HOST = "mvs";
	public static final String Z64_HOST = "z64";
	protected HashSet<String> analyzedUninstallXMLs = new HashSet<String>();
	protected String _buildFileLocation;
	protected String _chainFilePath;
	// install properties
	public static Properties installProperties = new Properties();
	
	// Global properties from product.xml
	public static final String TWELVE_BYTE_CODE = "12ByteCode";
	/**
	 * Property keys are matched without regard to case, because setPropertyForAltSku lower-cases
	 * them on the way in.
	 */
	public static final String PRODUCT = "Product";
	public static final String PRODUCT_NAME = "ProductName";
	public static final String PRODUCT_VERSION = "ProductVersion";
	public static final String CUSTOMER_FACING_VERSION = "CustomerFacingVersion";
	public static final String PRODUCT_LANGUAGE = "ProductLanguage";
	public static final String HOTFIX_VERSION = "HotFixVersion";
	public static final String ALLOW_UNINSTALL = "AllowUninstall";
	public static final String PROVIDE_AUDIT_LOGS = "ProvideAuditLogs";
	public static final String CREATE_BACKUP_LOC = "CreateBackupLoc";
	public static final String MAINTENANCE_VERSION = "MaintVersion";
	public static final String MINIMUM_MAINT_VERSION = "MinimumMaintVersion";
	public static final String MAXIMUM_MAINT_EXCLUSIVE = "MaximumMaintExclusive";
	public static final String MAXIMUM_MAINT_VERSION = "MaximumMaintVersion";
	private static final String LOCALE = "Locale";
	private static final String DISPLAY_LANGUAGE = "ProductDisplayLanguage";
	private static final String SOURCE_LOCATION = "SourceLocation";

	/**
	 * volatile because another thread sets the cancellation flag while executeScript's thread
	 * reads it between tasks.
	 */
	protected volatile boolean _installCancelled = false;

	public final static String INSTALL_XML_OPTION = "-file";
	public final static String PRODUCT_DATA_OPTION = "-productdata";
	public final static String PAYLOAD_OPTION = "-payloadDir";
	public final static String TARGET_OPTION = "-target";
	
	/**
	 * Each option pattern is one capturing group, so in every pattern built from it the option is
	 * group 1 and its value group 2.
	 */
	static final String PACKAGEDIR_OPTION_RE = "(-packageDir)";
	static final String CHAINFILE_OPTION_RE = "(-chain|-chainFile)";
	static final String FILE_OPTION_RE = "(-f|-buildfile|-file)";

	public static final String SASRELEASE = "9.3";
	/**
	 * Path fragment with the platform separator on both sides, e.g. /SASFoundation/9.3/ on Unix.
	 */
	public final static String SASFOUNDATION = File.separator
			+ "SASFoundation" + File.separator
			+ "9.3" + File.separator;
	
	public final static String PRODUCT_XML = "product.xml";
	public final static String INSTALL_XML = "install.xml";
	public final static String DEPLOYMENT_XML = "deployment.xml";

	/**
	 * Static handle to the running ExecutionThread; runInstallation sets it, joins it, and clears
	 * it once it has chosen a return code.
	 */
	protected static ExecutionThread _executionThread;
	
	// Patterns used for parsing uninstall invocations
	private static final String UNQUOTED_ARG_RE = "[^\\s]+";
	/**
	 * Matches a double-quoted argument without inner quotes. In the alternation below the quoted
	 * form is tried first, so a quoted path containing spaces is taken whole: "C:\my pkg" rather
	 * than just "C:\my.
	 */
	private static final String QUOTED_ARG_RE = "\\\"[^\\\"]+\\\"";
	private static final String FILE_ARG_RE = QUOTED_ARG_RE + "|"
			+ UNQUOTED_ARG_RE;

    /**
     * Drained by postProcess once every alt sku has run.
     */
    private final ProcessingQueue postProcessingQueue = new ProcessingQueue();

	private final static String DATE_FORMAT_NOW = "yyyy-MM-dd-HH.mm.ss";
	/**
	 * Captured once when the class loads, so the IT log and the filelist log share a timestamp and
	 * getDefaultLog gives the same name throughout a JVM run.
	 */
	private final static Date logDate = Calendar.getInstance().getTime();
	public static final String INITIAL_INSTALL_LOCATION = "iil";
	public static final String ALT_SKU = "AltSku";
	/**
	 * Set by runInstallation from its argument before the execution thread starts, so code on that
	 * thread can read the chosen value.
	 */
	public static String _selectedPCFSversion = null;
	/**
	 * installCleanup registers the directories and files in these stacks for deletion at JVM exit;
	 * baseDeleteOnExit makes the foundation directories register only once.
	 */
	protected static Stack<File> dirDeleteOnExit = new Stack<File>();
	protected static Stack<File> fileDeleteOnExit = new Stack<File>();
	protected static boolean baseDeleteOnExit = false;
	
	/**
	 * The quoted parts of the pattern are literal text, so the name has the form
	 * IT_yyyy-MM-dd-HH.mm.ss.log with the class-load time filled in, placed under the log path.
	 */
	File getDefaultLog() {
		String logFormat = "'IT_'" + DATE_FORMAT_NOW + "'.log'";
		SimpleDateFormat sdf = new SimpleDateFormat(logFormat);
		return new File(getLogPath(), sdf.format(logDate));
	}
	/**
	 * Uses the same timestamp as getDefaultLog plus a _filelist suffix, so the two logs of one run
	 * sort next to each other.
	 */
	File getDefaultNotificationLog() {
		String filelistLogFormat = "'IT_'" + DATE_FORMAT_NOW + "'_filelist.log'";
		SimpleDateFormat sdf = new SimpleDateFormat(filelistLogFormat);
		return new File(getLogPath(), sdf.format(logDate));
	}

	// Return codes of runInstallation:
	// -1 means that there was an unexpected exception
	// -3 means that the installation was rolled back
	// -4 means that the roll-back failed after an error
	// -5 means that the installation was rolled back and the system
	//    requirements return code was 3010 or -5015
	public static int _sysReqReturnCode = 0;
	
	/**
	 * Shared by executeScript and handleRuntimeError: executeScript stores _throwable before
	 * calling handleRuntimeError, which reads it and stores the rollback outcome here for
	 * postExecute.
	 */
	private boolean _rollbackSuccessful;
	private Throwable _throwable;
	
	/**
	 * @return the current installation context
	 */
	public InstallationContext getCurrentContext() {
		// Returns null when no alt sku is selected, and also when no context was created for the
		// selected one.
		if(getAltSku() == null)
			return null;
		return getInstallContexts().get(getAltSku());
	}

	/**
	 * Clears state derived from the command line before the arguments are parsed again.
	 * setViewClassname(null) only clears the name, so a view built earlier stays in place; static
	 * flags and stored properties are not touched.
	 */
	public void reset() {
		setChainFile(null);
		setAlwaysOverwrite(false);
		setChainFilePath(null);
		setLanguageCheckSkipped(false);
		setProductVersionCheckingBypassed(false);
		setMaintenanceVersionCheckingSkipped(false);
		try {
			setViewClassname(null);
		} catch (Exception e) {
		}
		setInstallFile(null);
		setChainfileLines(new Vector<String>());
		setAltSkus(new Vector<String>());
	}

	/**
	 * Registers itself as the default controller before anything else, so code reached from reset
	 * or later setup can find it through defaultController.
	 */
	public Controller() {
		// maintain a reference to the current controller
		_defaultController = this;

		setBundle(new SSNResource(Controller.class));
		setEnBundle(SSNResource.EnglishResource(Controller.class));
		reset();
	}

	/**
	 * @param args
	 * @throws Exception
	 */
	public Controller(String[] args) throws Exception {
		// Runs the installation automatically when the arguments make it silent.
		this(args, true);
	}

	/**
	 * With automaticallyExecute true, only a silent run (set by -silent during setup) starts
	 * runInstallation here; otherwise the caller or the view starts it later.
	 */
	public Controller(String[] args, boolean automaticallyExecute)
			throws Exception {
		this();
		setupInstallationForArgs(args);

		if (silent && automaticallyExecute) {
			runInstallation();
		}
	}

	/**
	 * Runs preExecute for each alt sku in order. An alt sku is skipped when it has an
	 * uninstallable reason, or when this is an uninstall and AllowUninstall is false. The first
	 * failing preExecute, or any exception, gives -1; otherwise the result is 0.
	 */
	public int runPreExecute() {
		int numBuildFiles = getAltSkus().size();
		try {
			for (int i = 0; i < numBuildFiles; i++) {
				switchToAltSkuAtIndex(i);
				// preexecute for the uninstall case
				String allowUninstall = getProperty(ALLOW_UNINSTALL);
				if(!uninstall_mode || allowUninstall == null || !allowUninstall.equalsIgnoreCase(FALSE)){
					if( getCurrentContext().getUninstallableReason() == null){
						if (!preExecute()) {
							return -1;
						}
					} 
					
				}
								
			}
		} catch (Exception e) {
			logStackTrace(e);
			return -1;
		}
		return 0;
	}

	public int runInstallation() {
		return runInstallation(null);
	}
	
	/**
	 * 
	 * This method performs the work of actually executing any installation
	 * tasks. It will be called as needed, depending on whether the install is
	 * silent or via GUI.
	 * 
	 */
	@SuppressWarnings("deprecation")
	public int runInstallation(String bitnessPCFS) {
		// Blocks the caller until the execution thread ends, then reads the outcome from the
		// finished thread. A failed rollback is checked first, so it gives -4 even when the thread
		// also reports a rollback. A rollback with _sysReqReturnCode 3010 or -5015 gives -5, any
		// other rollback -3, and a clean run 0; for example, a rolled-back run with code 0 returns
		// -3.
		try {
			_selectedPCFSversion = bitnessPCFS;
			setExecutionThread(new ExecutionThread(this, null));
			getExecutionThread().start();
			/*
			 * Wait for this thread to die. Failures inside the thread do not
			 * result in this method throwing an exception to its caller; they
			 * are reported through the return code instead.
			 */
			getExecutionThread().join();
			if (getExecutionThread().isRollbackFailed()) {
				setExecutionThread(null);
				return -4;
			} else if (getExecutionThread().isRolledBack()) {
				setExecutionThread(null);
				if ((_sysReqReturnCode != 0) && (_sysReqReturnCode == 3010))
					return -5;
				else if ((_sysReqReturnCode != 0)
						&& (_sysReqReturnCode == -5015))
					return -5;

				return -3;
			}
			setExecutionThread(null);
			return 0;
		} catch (Exception e) {
			logStackTrace(e);
			return -1;
		}
	}

	/**
	 * Prepares every alt sku for execution, and the order matters. The log path must exist before
	 * configureLogging. configure must run before the view and SASController are created. The
	 * chain file lines must be settled before each alt sku is initialized.
	 */
	public void setupInstallationForArgs(String[] args) throws Exception {
		reset();

		if (getLogPath() == null) {
			// SASHome is read from the current alt sku's properties, which before any product data
			// is loaded is the null-key map; if it is unset, the log directory is relative to the
			// working directory.
			setLogPath(new File(getProperty("SASHome"), DEFAULT_LOG_PATH));
		}

		configureLogging(args);

		// getInstallAppLocation is already the directory that holds the jar, so SourceLocation
		// becomes that directory's parent.
		setProperty(SOURCE_LOCATION, getFS().getParent(getInstallAppLocation()));
		// process specified arguments
		configure(args);
		// must set the view.
		if (getViewClassname() == null && !silent) {
			log.info("View class not specified.");
			setViewClassname("com.ralnoro.tools.installs.it.view.SwingView");
			log.info("Defaulting to SwingView because we are not in silent mode");
		}
		// Silent mode always replaces the view with HeadlessView, even when -view named another
		// class.
		if (silent) {
			setViewClassname("com.ralnoro.tools.installs.it.view.HeadlessView");
			log.warn("Defaulting to HeadlessView because we are in silent mode");
		}
		// Created after configure, so the controller it wraps already holds the parsed arguments
		// and product data.
		setSASController(new SASController(this));
		getSASController().initialize();

		log.info("Location of loaded sas.tools.installs.it.jar: "
				+ getInstallAppLocation());
		log.info("Software Version(sas.tools.installs.it.jar): "
				+ getToolVersion());
		
		// If this is uninstall, then check for prerequisite hotfixes.
		BufferedWriter out = null;
		String hotfixID = null;
		String uninstallXML = null;		

		// When the build file declares an uninstall, the hotfixes that must be removed first are
		// computed. If there are any, they are written to prereqChain.xml in the package
		// directory, which then becomes the chain file for the loop below.
		if (uninstallExists()) {
			try {

				// If we're uninstalling a chained configuration then a chain
				// file will be provided.  Only the top level hotfix is matched
				// to a hotfixID using the buildfile
				if (getChainFile() != null) {
					// referencedHotfixIDs keeps chain order, so its first key is the hotfix of the
					// first chain build file that carries a HotFixVersion.
					LinkedHashMap<String, String> refs = referencedHotfixIDs(
							getChainFilePath(), getPackageDir());

					hotfixID = (String) refs.keySet().toArray()[0];
					uninstallXML = refs.get(hotfixID);
				}// without a chain file the build file itself is used
				else {
					hotfixID = referencedHotfixID(getBuildFileLocation());
					uninstallXML = getBuildFileLocation();
				}

				List<String> prereqs = getPrerequisiteUninstalls(hotfixID,
						uninstallXML);
				// The computed list replaces the chain lines, so the chain file reading below is
				// skipped and these uninstall files are processed instead.
				if (prereqs.size() > 0) {
					setChainfileLines(prereqs);
					// now write out this new chain file
					File newChain = new File(getPackageDir(),
							"prereqChain.xml");
                    out = new BufferedWriter(new FileWriter(newChain));
					for (String uninstallLine : getChainfileLines()) {
						out.write(uninstallLine
								+ System.getProperty("line.separator"));

					}
					// The chain file is only named here and not read again, because the chain
					// lines are already filled.
					setChainFile(newChain);
				}

			} catch (UninstallsDisabledException f) {
				// We do not want to process any uninstall lines
			} catch (Exception e) {
				// Any other failure goes to the view as an improper configuration, and the chain
				// file and lines stay as they were.
				getView().improperConfiguration(
						getBundle().messageString(
								"Controller.UninstallDeterminationError"), e);
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}// if uninstall exists

		if (getChainFile() != null) {
			// Lines are read only when the prerequisite step left none. The inner loop stops at a
			// blank line and the outer loop resumes while input is ready, so blank lines are
			// dropped: a.xml, an empty line and b.xml give two entries.
			if (getChainfileLines().size() == 0) {
				FileReader inFile = null;
				BufferedReader in = null;
				log.info("processing chain file:  " + getChainFile());
				try {
					inFile = new FileReader(getChainFile());
					in = new BufferedReader(inFile);
					String line = "";
					while (in.ready()) {
						for (line = in.readLine(); line != null
								&& line.length() > 0; line = in.readLine()) {

							getChainfileLines().add(line);							
						}
					}
				} finally {
					in.close();
					inFile.close();
				}
			}

			// Each line is tried as given first, then against getPackageDir, which follows the
			// current install file. Each iteration replaces the install file with its own build
			// file, so a relative line after the first resolves against the previous entry's
			// directory.
			for (String line : getChainfileLines()) {

				File buildFile = new File(line);
				if (!buildFile.isFile() && getPackageDir() != null) {
					buildFile = new File(getPackageDir(), line);
				}
				if (!buildFile.isFile()) {
					throw new ConfigurationException(
							"Build file specified in chain file (" + buildFile
									+ ") does not exist");
				} else {
					File parent = buildFile.getParentFile();
					// Every build file needs a product.xml beside it; if it is missing, setup
					// stops with a ConfigurationException.
					File productFile = new File(parent, PRODUCT_XML);

					// check whether the product.xml file is present as well
					if (!productFile.isFile()) {
						throw new ConfigurationException(
								"Product information file (" + productFile
										+ ") does not exist");
					}
					// Loading the product.xml sets the current alt sku, which is then recorded for
					// this chain entry with its own build file as the install file.
					setInstallFile(buildFile);
					// setProductData needs the install file set first, and it switches the current
					// alt sku, so the property and context that follow belong to this entry.
					setProductData(productFile.getAbsolutePath());
					setProperty(INSTALL_FILENAME, buildFile.getName());
					// A context is created only once per alt sku, so two chain lines with the same
					// alt sku share one context while that alt sku is listed twice.
					if (getInstallContexts().get(getAltSku()) == null) {
						getInstallContexts().put(getAltSku(), new InstallationContext(this));
					}

					log.info("adding alt sku " + getAltSku()
							+ " to list of installs to process");
					getAltSkus().add(getAltSku());
				}
			}// for each line in the chain file
		}// if there is a chain file
		else {
			log
					.info("no chain file specified.  Install will work from the install.xml directly");
			// Without a chain, the single alt sku is the AltSku property that setProductData
			// stored during configure.
			getAltSkus().add(getProperty(ALT_SKU));
		}// if there is no chain file

		int numAltSkus = getAltSkus().size();
		// make a vector to hold the reverse installation commands
		Vector<String> uninstallLines = new Vector<String>();
		// Alt skus are initialized in list order. For an install with no uninstallable reason and
		// a backup location, each chain entry is inserted at the front and the backup chain file
		// is rewritten. The file therefore lists entries last-installed first and stays current
		// after each step: A then B gives B, A.
		for (int i = 0; i < numAltSkus; i++) {
			initializeInstallAtIndex(i);
			
			if( getCurrentContext().getUninstallableReason() == null){
				if (!uninstall_mode) {
					// setup the backup chainfile
					if (getProperty("BackupRoot") != null && TRUE.equalsIgnoreCase(getProperty("CreateBackupLoc"))) {
						// setup the uninstall chain file line
						if (getCurrentContext().getInstallLanguages().get(i) != null) {
							// When the context records a language at this index, the entry is
							// placed under that language's directory.
							uninstallLines.add(0,
									getCurrentContext().getInstallLanguages().get(i) + getFS().separator()
											+ getChainFileEntry());
						} else {
							uninstallLines.add(0, getChainFileEntry());
						}

						writeBackupChainFile(uninstallLines);
					}//if backuproot and a flag who let you back up
				}// if we are installing
			}//if there is no uninstallable reason
		}//for each alt sku
	}	


	/**
	 * set up the log4j logging system using the log4j.properties file next to
	 * the install tool and a default log location under the log path.
	 * 
	 * @param args
	 *            command line arguments from <code>main</code>.
	 * @throws IOException
	 *             if there is an error reading the log4j property file
	 * @throws FileNotFoundException
	 *             if the log4j property file cannot be found
	 */
	void configureLogging(String[] args) throws FileNotFoundException, IOException {
		// Runs once until setLogPath changes the log directory.
		if (!_loggingConfigured) {
			Properties properties = new Properties();

			// Read from the directory that holds the jar; if the file is missing, FileInputStream
			// ends configureLogging with FileNotFoundException.
			String logProps = new File(getInstallAppLocation(), "log4j.properties").getAbsolutePath();
			InputStream is = null;
			try {
				is = new FileInputStream(logProps);
				if (is == null) {
					System.out.println("Error loading log4j properties file");
				} else {
					properties.load(is);
				}
			} finally {
				if (is != null)
					is.close();
			}
			// Unless -consoleMode is given, appenders A1 and A2 are redirected to this run's IT
			// log and filelist log, overriding whatever the properties file sets for them.
			if (getLogPath() != null
					&& !Arrays.asList(args).contains("-consoleMode")) {
				properties.setProperty("log4j.appender.A1",
						"org.apache.log4j.FileAppender");
				properties.setProperty("log4j.appender.A1.File",
						getDefaultLog().getPath());
				properties.setProperty("log4j.appender.A2",
						"org.apache.log4j.FileAppender");
				properties.setProperty("log4j.appender.A2.File",
						getDefaultNotificationLog().getPath());
			}
			// log4j configuration is JVM-wide, so it affects every logger, not just this class's.
			PropertyConfigurator.configure(properties);
			_loggingConfigured = true;
		}

	}
	
	/**
	 * Determine the set of uninstalls that would be necessary in order to
	 * uninstall the package specified in the invocation.  This method simply
	 * parses the invocation for the necessary arguments (build file or chain
	 * file and the package directory).
	 * 
	 * @param originalUninstallInvocation -
	 *            the install.bat command line as recorded at install time
	 * @returns A <code>List</code> of <code>String</code>:s that give the
	 *          appropriate uninstall.xml references for the stack of hotfix
	 *          installs that must be rolled back
	 */
	public Vector<String> getUninstallChainFromInvocation(
			String originalUninstallInvocation) throws Exception {
		// Examine the uninstall contents to extract the -packageDir and
		// -chainFile values.
		Pattern p = Pattern.compile(".*" + CHAINFILE_OPTION_RE
				+ "\\s\\\"*([^-&&[^\\\"]]*).*", Pattern.CASE_INSENSITIVE
				| Pattern.DOTALL);
		// The greedy leading .* backtracks from the end, so the value after the last
		// -chain/-chainFile and the last -packageDir is captured. A value runs until the next
		// hyphen or quote and is then trimmed; for example, -chainFile chain.txt -packageDir
		// "C:\pkg" gives chain.txt and C:\pkg.
		Matcher m = p.matcher(originalUninstallInvocation);
		// get the package dir for use with chain files
		Pattern packageDirPattern = Pattern
				.compile(".*" + PACKAGEDIR_OPTION_RE + "\\s\\\"*([^-&&[^\\\"]]*).*",
						Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		Matcher packageDirMatcher = packageDirPattern
				.matcher(originalUninstallInvocation);

		// A chain invocation needs both options; its prerequisite search starts from the chain's
		// first hotfix.
		if (m.matches() && packageDirMatcher.matches()) {
			String chainFile = m.group(2).trim();
			String packageDir = packageDirMatcher.group(2).trim();

			LinkedHashMap<String, String> refs = referencedHotfixIDs(chainFile,
					packageDir);
			String key = (String) refs.keySet().toArray()[0];

			return getPrerequisiteUninstalls(key, refs.get(key));
		} else {
			// Otherwise a -f, -buildfile or -file value is looked for, still together with
			// -packageDir; when neither form matches, the result is null.
			p = Pattern.compile(".*" + FILE_OPTION_RE + "\\s\\\"*([^-&&[^\\\"]]*).*",
					Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
			m = p.matcher(originalUninstallInvocation);

			if (m.matches() && packageDirMatcher.matches()) {
				String uninstallLine = m.group(2).trim();
				String packageDir = packageDirMatcher.group(2).trim();
				// The hotfix ID is read from the file name as captured, while the path passed on
				// is joined to the package directory.
				String lineHotfixID = referencedHotfixID(uninstallLine);
				String fullPath = new File(packageDir, uninstallLine).getPath();

				return getPrerequisiteUninstalls(lineHotfixID, fullPath);
			} else {
				return null;
			}
		}
	}

	/**
	 * Determines the hotfixes that must be rolled back before the given
	 * hotfix can be uninstalled. That hotfix and any subsequent hotfixes are
	 * included in the returned Vector.
	 * 
	 * @param hotfixID
	 *            The hotfix that triggered this chain of events
	 * @param uninstallXML
	 *            The uninstall.xml that we are looking for.  If null, it is looked up based on the
	 * hotfixID
	 * @return A <code>Vector</code> of <code>String</code>:s that give the
	 *         appropriate uninstall.xml references for the stack of hotfix
	 *         installs that must be rolled back
	 * 
	 * @throws Exception
	 * @throws UninstallsDisabledException
	 */
	public Vector<String> getPrerequisiteUninstalls(String hotfixID,
			String uninstallXML) throws Exception,
			UninstallsDisabledException {
		// installXMLs is the result; hfIDs collects the matching hotfix IDs alongside it and, like
		// visitedChains, only keeps the recursion from repeating work.
		Vector<String> hfIDs = new Vector<String>();
		Vector<String> installXMLs = new Vector<String>();

		log.info("=============== begin determining prerequisite uninstalls ===============");
		// Access is opened once around the whole recursive search and closed in finally, so it is
		// released even when the search throws.
		getSASController().getAccess().open();
		try {
			getPrerequisiteUninstalls(hotfixID, uninstallXML, null, hfIDs,
					installXMLs, 0, new Vector<String>());
		} finally {
			getSASController().getAccess().close();
		}
		log.info("===============  end determining prerequisite uninstalls  ===============");
		return installXMLs;

	}

	/**
	 * Recursive step: finds hotfixes related to hotfixID by twelve byte code, version and host. It
	 * either adds hotfixID's own uninstall data or first walks each related hotfix not yet
	 * collected. hfIDs, installXMLs and visitedChains are shared across the recursion and only
	 * grow.
	 */
	public void getPrerequisiteUninstalls(String hotfixID,
			String uninstallXML,
			HashMap<String, HashMap<String, String>> hotfixProperties,
			Vector<String> hfIDs, Vector<String> installXMLs, int level,
			Vector<String> visitedChains) throws Exception,
			UninstallsDisabledException {
		StringBuffer indentionBuffer = new StringBuffer();

		// determine indention
		for (int i = 0; i < level; i++) {
			indentionBuffer.append("\t");
		}
		String indent = indentionBuffer.toString();
		// Incremented here so that calls made from this level log one tab deeper.
		level++;

		// compute every hotfix ID that has a higher build than this one
		if (hotfixProperties == null) {
			// Computed only at the top of the recursion and passed down, so the uninstall XML is
			// parsed once per search.
			hotfixProperties = hotfixProperties();
		}

		log.info(indent + "processing hot fix " + hotfixID);
		// the following search uses 12 Byte Code AND version AND host
		Vector<String> removableHotfixes = getSASController()
				.getRemovableHotfixes(hotfixID,
						hotfixProperties.get(hotfixID).get(TWELVE_BYTE),
						hotfixProperties.get(hotfixID).get(VERSION),
						hotfixProperties.get(hotfixID).get(HOST));

		// Fewer than two entries means no other related hotfix. An empty list is passed on as the
		// flag for a hotfix that predates the current maintenance level, so its own files are left
		// in place.
		if (removableHotfixes.size() < 2) {
			log.info(indent + hotfixID + " has no newer hotfixes");
			// just need to uninstall this hotfix
			getUninstallDataUninstalls(hotfixID, uninstallXML, hotfixProperties,
					hfIDs, installXMLs, level, visitedChains, (removableHotfixes
							.size() == 0));
		} else {
			// The list is walked from its last entry back. When hotfixID itself is reached, its
			// uninstall data is processed and the walk ends, so entries after it in this order are
			// not visited.
			Collections.reverse(removableHotfixes);
			log.info(indent + "Processing newer hotfixes for " + hotfixID);

			// for all of the hotfixes, need to investigate the subsequent
			// hotfixes
			for (String removableHotfix : removableHotfixes) {
				// if its in the list, then we can just ignore it as we have
				// already worked our way to it
				if (hfIDs.contains(removableHotfix)) {

				} // if we process it again, we are done
				else if (removableHotfix.equals(hotfixID)) {
					// The list here has at least two entries, so the flag passed below is false;
					// uninstallXML is null, so the file is looked up through the chain.
					log
							.info(indent
									+ " Almost done!  Just need to process the chain!");
					getUninstallDataUninstalls(hotfixID, null, hotfixProperties, hfIDs,
							installXMLs, level, visitedChains,
							(removableHotfixes.size() == 0));
					return;
				} // we need to keep on processing this "tree"
				else {
					// Another related hotfix is handled first by recursing on it, so its uninstall
					// files are collected before hotfixID's.
					getPrerequisiteUninstalls(removableHotfix, null,
							hotfixProperties, hfIDs, installXMLs, level,
							visitedChains);
				}
			}
		}

	}

	/**
	 * 
	 * Converts the uninstall data for the hotfixID into the uninstallXML files
	 * to be returned.
	 * 
	 * @param hotfixID
	 *            a hotfixID that we have been determined should be uninstalled
	 * @param uninstallXML
	 *            (nullable) if known, the uninstall.xml file corresponding to a hotfix
	 * @param hotfixProperties
	 *            HashMap of properties describing hotfixes represented on the
	 *            system
	 * @param hfIDs
	 *            Target result for adding hotfixIDs to be uninstalled
	 * @param installXMLs
	 *            Target result for adding uninstall.xml paths to be retrieved
	 * @param level
	 *            Indention of logging
	 * @param visitedChains
	 *            chain files that have already been processed
	 * @param hotfixIDPreCurrentMaint
	 *            Indicates that the hotfix is actually prior to current
	 *            maintenance level.
	 * @throws UninstallsDisabledException
	 */
	public void getUninstallDataUninstalls(String hotfixID,
			String uninstallXML,
			HashMap<String, HashMap<String, String>> hotfixProperties,
			Vector<String> hfIDs, Vector<String> installXMLs,
			int level, Vector<String> visitedChains,
			boolean hotfixIDPreCurrentMaint) throws Exception,
			UninstallsDisabledException {
		// Turns the uninstall invocation recorded for hotfixID into uninstall file paths. A chain
		// invocation reads each chain line, adding hotfixID's own entry and recursing into the
		// others; a single-file invocation adds that one file. Each file is checked before it is
		// added, and AllowUninstall set to false throws UninstallsDisabledException.
		StringBuffer indentionBuffer = new StringBuffer();

		// determine indention
		for (int i = 0; i < level; i++) {
			indentionBuffer.append("\t");
		}
		String indent = indentionBuffer.toString();

		// With no recorded invocation the dependency cannot be removed, so the search fails with a
		// localized MissingUninstall message.
		String invocation = getSASController().uninstallStringForHotfix(
				hotfixID);
		if (invocation == null) {
			log
					.info("Missing data for required uninstall dependency.  Hotfix ID:  "
							+ hotfixID);

			throw new Exception(getBundle().messageString(
					"Controller.MissingUninstall", hotfixID));
		}

		String packageDir = getUninstallOption(invocation, PACKAGEDIR_OPTION_RE);
		String chainFile = getUninstallOption(invocation, CHAINFILE_OPTION_RE);

		if (chainFile != null && packageDir != null) {
			// track this chain file so we don't process it twice
			if (visitedChains.contains(chainFile)) {
				// A chain seen before is not read again; only hotfixID's own entry is added,
				// unless it predates the current maintenance level.
				if(!hotfixIDPreCurrentMaint){
					if(uninstallXML == null){
						uninstallXML = referencedHotfixIDs(chainFile, packageDir).get(hotfixID);
					}
					// propertiesForBuildFile decides whether removal is permitted.
					HashMap<String, String> uninstallXMLProperties = propertiesForBuildFile(uninstallXML);
					String allowUninstall = uninstallXMLProperties.get(ALLOW_UNINSTALL);
					if (allowUninstall.equalsIgnoreCase(Controller.FALSE)) {
						throw new UninstallsDisabledException();
					}
					hfIDs.add(hotfixID);
					installXMLs.add(uninstallXML);
				}
				
				return;
			}
			// Marked before reading, so a recursion from one of its lines back to this chain takes
			// the branch above instead of reading it again.
			visitedChains.add(chainFile);
			log.info(indent + "processing " + hotfixID
					+ " chain reference:  " + chainFile);
			InputStream is = getFS().getInputStream(chainFile);
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			String line = null;
			String lineFile = null;
			// Each line is a build file relative to the package directory taken from the recorded
			// invocation.
			while (in.ready()) {
				line = in.readLine();
				lineFile = new File(packageDir, line).getPath();
				String lineHotfixID = referencedHotfixID(lineFile);

				// The hotfix's own line is skipped when a newer maintenance level has replaced it,
				// but the other lines of the chain are still followed.
				if (hotfixIDPreCurrentMaint && hotfixID.equals(lineHotfixID)) {
					log.info(indent
							+ "even "
							+ "though "
							+ hotfixID
							+ " is in the path of hotfixes to remove, we will not remove it "
							+ "because a newer maintenance version has been applied to its product");
					continue;
				}
				// Files already collected are skipped, so each file appears at most once in the
				// result.
				if (installXMLs.contains(lineFile)) {
					continue;
				} else if (lineHotfixID.equals(hotfixID)) {
					HashMap<String, String> uninstallXMLProperties = propertiesForBuildFile(lineFile);
					String allowUninstall = uninstallXMLProperties.get(ALLOW_UNINSTALL);
					if (allowUninstall.equalsIgnoreCase(FALSE)) {
						throw new UninstallsDisabledException();
					}

					log.info(indent + "adding " + lineHotfixID
							+ " uninstall line to returned values");
					hfIDs.add(lineHotfixID);
					installXMLs.add(lineFile);
				} else {
					// A different hotfix in the same chain is searched first, so its prerequisites
					// land in the result before it.
					getPrerequisiteUninstalls(lineHotfixID, lineFile,
							hotfixProperties, hfIDs, installXMLs, level,
							visitedChains);
				}
			}
		} else {
			String uninstallLine = getUninstallOption(invocation, FILE_OPTION_RE);

			// Both -file and -packageDir must have been recorded; otherwise nothing is added.
			if (uninstallLine != null && packageDir != null) {
				String lineHotfixID = referencedHotfixID(uninstallLine);

				// Returning here leaves out a hotfix that predates the current maintenance level.
				if (hotfixIDPreCurrentMaint) {
					log.info(indent
							+ "even "
							+ "though "
							+ hotfixID
							+ " is in the path of hotfixes to remove, we will not remove it "
							+ "because a newer maintenance version has been applied to its product");
					return;
				}

				
				HashMap<String, String> uninstallXMLProperties = propertiesForBuildFile(uninstallLine);
				String allowUninstall = uninstallXMLProperties.get(ALLOW_UNINSTALL);
				if (allowUninstall.equalsIgnoreCase(FALSE)) {
					throw new UninstallsDisabledException();
				}
				log.info(indent + "adding " + uninstallLine
						+ " uninstall line to returned values");
				hfIDs.add(lineHotfixID);
				installXMLs.add(uninstallLine);
			}
		}

	}

	/**
	 * Retrieves the specified uninstallation option from the invocation.
	 * 
	 * @param invocation -
	 *            the uninstall string stored at install time
	 * @param option_re -
	 *            the regular expression for the '-option' portion of the arg
	 * @returns String the argument for the specified option
	 */
	String getUninstallOption(String invocation, String option_re) {
		// Group 1 is the option and group 2 its value. For example, -chain "C:\a b\c.txt"
		// -packageDir D:\p with the chain option gives the quoted path, which fixArgumentString
		// turns into C:\a b\c.txt. The leading greedy .* makes the last occurrence win, and
		// matching ignores case.
		String re = ".*" + option_re + "\\s+(" + FILE_ARG_RE + ").*";
		Pattern p = Pattern.compile(re, Pattern.CASE_INSENSITIVE
				| Pattern.DOTALL);
		Matcher m = p.matcher(invocation);

		String option = null;
		if (m.matches()) {
			option = fixArgumentString(m.group(2));
		}
		return option;
	}

	/**
	 * Trims the value and, when it begins with a quote, removes every double quote in it; null
	 * passes through unchanged.
	 */
	private String fixArgumentString(String argument) {
		if (argument != null) {
			argument = argument.trim();

			if (argument.startsWith("\"")) {
				argument = argument.replace("\"", "");
			}
		}
		return argument;
	}

	/**
	 * Returns a HashMap keyed on HotFixID containing a HashMap of properties
	 * describing the hotfix.
	 * 
	 * @return HashMap of HashMaps containing key/value pairs describing hotfixes
	 *         represented on the system
	 * @throws Exception
	 */
	public HashMap<String, HashMap<String, String>> hotfixProperties()
			throws Exception {
		// External entities and DTD loading are turned off before parsing the uninstall XML that
		// SASController supplies.
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builderFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = builderFactory.newDocumentBuilder();
		Document document = builder.parse(getSASController()
				.getUninstallXML());
		String xpathString = "//hotfix";

        XPathFactory factory = XPathFactory.newInstance();
        XPath xPath = factory.newXPath();
		NodeList hotfixes = null;

		hotfixes = (NodeList) xPath.evaluate(xpathString, document,
				XPathConstants.NODESET);

		HashMap<String, HashMap<String, String>> retval = new HashMap<String, HashMap<String, String>>();
		HashMap<String, String> properties = null;

		// Each hotfix element's four ancestors supply its properties: the parent maintenance level
		// id, the grandparent version id, then the product's twelveByte attribute and the host id.
		// A hotfix must therefore sit exactly four levels below its host element.
		for (int i = 0; i < hotfixes.getLength(); i++) {
			properties = new HashMap<String, String>();
			Element hotfixTag = (Element) hotfixes.item(i);
			Element maintenanceLevelTag = (Element) hotfixTag.getParentNode();
			Element versionTag = (Element) maintenanceLevelTag.getParentNode();
			Element productTag = (Element) versionTag.getParentNode();
			Element hostTag = (Element) productTag.getParentNode();

			properties.put(MAINTENANCE, maintenanceLevelTag.getAttribute("id"));
			properties.put(VERSION, versionTag.getAttribute("id"));
			properties.put(TWELVE_BYTE, productTag.getAttribute(TWELVE_BYTE));
			properties.put(HOST, hostTag.getAttribute("id"));

			// Keyed by hotfix id; a repeated id keeps the properties of its last occurrence.
			retval.put(hotfixTag.getAttribute("id"), properties);
		}
		return retval;
	}

	/**
	 * Returns the hotfix ID parsed from the specified uninstall file
	 * @param installXMLPath
	 * @return the hotfix ID, or null if none is referenced
	 */
	public String referencedHotfixID(String installXMLPath) throws Exception {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builderFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = builderFactory.newDocumentBuilder();
		// Parsed with the same entity restrictions as hotfixProperties.
		Document document = builder.parse(installXMLPath);
		// Only the first matching property in document order is used.
		String xpathString = "//property[@name='HotFixVersion']";
        XPathFactory factory = XPathFactory.newInstance();
        XPath xPath = factory.newXPath();
		Element target = null;

		target = (Element) xPath.evaluate(xpathString, document,
				XPathConstants.NODE);
		
		// No HotFixVersion property means the file installs no hotfix.
		if(target == null){
			return null;
		}else{
			return target.getAttribute("value");
		}
	}

	/**
	 * Processes the chain file specified by <code>chainFile</code>. Searches
	 * the build files referenced therein and returns an ordered
	 * HashMap of hotfix IDs and build file references that will uninstall them
	 * 
	 * @param chainFile
	 *            A chain file to process
	 * @param packageDir
	 * @return A <code>LinkedHashMap</code> of <code>String</code>:s that give
	 *         the appropriate hotfix ID -> uninstall.xml references for a chain
	 *         uninstall
	 * 
	 * @throws Exception
	 */
	public LinkedHashMap<String, String> referencedHotfixIDs(
			String chainFile, String packageDir) throws Exception {
		// Insertion order follows the chain, which callers rely on when they take the first key as
		// the top-level hotfix.
		LinkedHashMap<String, String> retval = new LinkedHashMap<String, String>();

		log.info("looking up referenced hotfixIDs for chain " + chainFile);
		InputStream is = getFS().getInputStream(chainFile);
		BufferedReader in = new BufferedReader(new InputStreamReader(is));

		String line = null;
		String hotfixID = null;

		while (in.ready()) {
			// we are going to assume that chain files will be in the same
			// package directory as this one
			line = packageDir + File.separator + in.readLine();

			// A blank line ends the inner loop and the outer loop resumes while input is ready;
			// every path is prefixed with packageDir.
			while (line != null && line.length() > 0) {
				hotfixID = referencedHotfixID(line);
				// Build files without a HotFixVersion are left out. A hotfix named by two lines
				// keeps its first position but maps to the later file, because LinkedHashMap keeps
				// the order of a re-inserted key.
				if (hotfixID != null) {
					retval.put(hotfixID, line);
				}
				line = in.readLine();

				if (line != null && line.length() > 0) {
					line = packageDir + File.separator + line;
				}
			}

		}
		return retval;
	}

	/**
	 * Detects whether there is an uninstall that is used for the uninstall targets
	 *   
	 * @return true if the build file declares an uninstall
	 * @throws Exception
	 */
	public boolean uninstallExists() throws Exception {
		// if this is a chain install, we need to use the
		// buildfile from the chain to properly access the
		// uninstall property
		String buildLocation = null;

		// For a chain install, only the chain's first line is used as the build file.
		if (getChainFilePath() != null) {
			// use the first build file in the chain
			InputStream is = getFS().getInputStream(getChainFilePath());
			BufferedReader in = new BufferedReader(new InputStreamReader(is));

			buildLocation = in.readLine();
		} else {
			buildLocation = getBuildFileLocation();
		}
		
		String fullBuildLocation = buildLocation;
		
		// A path that does not exist as given is tried again under the package directory.
		if (!new File(fullBuildLocation).exists() && getPackageDir() != null) {
			fullBuildLocation = new File(getPackageDir(), buildLocation)
					.getPath();
		}
	  
		// Only a value of true, in any case, counts; with the propertiesForBuildFile defined here
		// the value is null, so the result is false.
		String uninstallValue = propertiesForBuildFile(fullBuildLocation)
			.get("uninstall");
		
		//there is no uninstall available
		if(uninstallValue == null)
		 return false;
		else	
			if (uninstallValue.equalsIgnoreCase("true"))
				return true;		
		
		return false;
	}
	
	
	/**
	 * Returns a new empty map here, so AllowUninstall and uninstall lookups through it give null
	 * unless a subclass supplies real properties.
	 */
	public HashMap<String, String> propertiesForBuildFile(String buildFilePath)
			throws Exception {
		return new HashMap<String, String>();
	}

 	/**
 	 * Uses the current alt sku, which on a PreExecuteThread is that thread's own alt sku.
 	 */
 	public String getProperty(String key) {
		return getProperty(getAltSku(), key);
	}
	
	/**
	 * Get the property associated with the given altsku
	 *  
	 * @param altSku - the alt sku
	 * @param key - the input parameter for the get
	 * @return the value of the property
	 */
	public String getProperty(String altSku, String key){
		// Asking for an alt sku that has no map registers an empty one as a side effect.
		Map<String, String> propertyHelper = getPropertyHelpers().get(altSku);
		if(propertyHelper == null){
			propertyHelper = new HashMap<String, String>();
			getPropertyHelpers().put(altSku, propertyHelper);
		}
		
		// Keys are matched lower-cased, as setPropertyForAltSku stores them; a missing value falls
		// back to the null-key map that all alt skus share.
		String value = propertyHelper.get(key.toLowerCase());
		if(value == null){
			propertyHelper = getPropertyHelpers().get(null);
			if(propertyHelper != null)
				value = propertyHelper.get(key.toLowerCase());
		}
		
			
		// The prefix fallbacks reuse the key variable, so each strips its prefix before the next
		// check runs. For example, install_java_x first tries install property java_x and, if that
		// is absent, the java_ branch reads system property x.
		if (value == null && key.startsWith("install_")) {
			key = key.toLowerCase().replaceFirst("^install_", "");
			value = installProperties.getProperty(key);
		}

		// Environment variable names keep their case, unlike the install_ and java_ lookups.
		if (value == null && key.startsWith("system_")) {
			key = key.replaceFirst("^system_", "");
			value = System.getenv().get(key);
		}
		
		if (value == null && key.startsWith("java_")) {
			key = key.toLowerCase().replaceFirst("^java_", "");
			value = System.getProperty(key);
		}

        // ${ProductVersion} in a resource string is replaced with the current ProductVersion
        // property.
        if (value == null && key.startsWith("string_")) {
            key = key.replaceFirst("^string_", "");
            value = getBundle().messageString(key);
            if (value.contains("ProductVersion")) {
                value = value.replace("${ProductVersion}", getProperty("ProductVersion"));
            }
        }

		// home_ keys override any value found earlier: home_abc reads the abcHome entry of the
		// shared product home map and yields null when that entry is absent.
		if (key.startsWith("home_")) {
			key = key.replaceFirst("^home_", "");
			try {
				value = getProductHomeInfo().get(key.concat("Home"));
			} 
			catch (Exception e) {
				// just log this
				log.info("Unable to resolve ${" + key + "Home}");
				logStackTrace(e);
			}
		}
		
		// Special handling for substituting the ProgramData/Application Data directory
		if (value == null && key.startsWith("jmp_")) {
			// On Windows XP the folder is Application Data below ALLUSERSPROFILE; other systems
			// use ALLUSERSPROFILE itself.
			if ((System.getProperty("os.name")).contains("Windows XP")) {
				value = getFS().append(System.getenv().get("ALLUSERSPROFILE"),
						"Application Data");
			} else {
				value = System.getenv().get("ALLUSERSPROFILE");
			}
		}		
		
		return value;
	}

	public void setPropertyForAltSku(String key, String value, String altSku) {
		Map<String, String> propertyHelper = getPropertyHelpers().get(altSku);
		if(propertyHelper == null){
			propertyHelper = new HashMap<String, String>();
			getPropertyHelpers().put(altSku, propertyHelper);
		}
		// Keys are stored lower-cased, so property names are case-insensitive; null values are
		// stored like any other value.
		propertyHelper.put(key.toLowerCase(), value);
	}
	
	/**
	 * Stores under the current alt sku, or under null when none is selected, which makes the
	 * property visible to every alt sku.
	 */
	public void setProperty(String key, String value) {
		setPropertyForAltSku(key, value, getAltSku());		
	}

	/**
	 * Returns the shared static map itself, so changes through it are seen by every controller.
	 */
	public HashMap<String, String> getProductHomeInfo() {
		return _productHomeInfo;

	}

	/**
	 * 
	 * performs any necessary initialization procedures needed to prepare the
	 * specified installation file for execution.
	 * 
	 * @param index
	 * @throws Exception 
	 */

	public void initializeInstallAtIndex(int index) throws Exception {
		// Prepares one alt sku. It restores the alt sku's install file, reads deployment data,
		// fills product home and audit/backup properties, and validates the required properties.
		// If SASController.preExecute accepts the alt sku, it sets ProductHome and BackupRoot,
		// loads the tasks, and attaches the audit logger and plugins. An alt sku that cannot be
		// handled gets an uninstallable reason instead of failing setup.
		setAltSku(getAltSkus().get(index));
		// setProductData stored iil as the absolute build file path, so each alt sku returns to
		// its own install file, and getPackageDir follows from it.
		File installFile = new File(getProperty(INITIAL_INSTALL_LOCATION));
		log.info("initializing install file:  " + installFile);
		setInstallFile(installFile);
		// The chain entry at the same index as the alt sku is kept for building backup paths.
		if (getChainfileLines().size() > 0) {
			// we need to get the specific entry from the chain file for the
			// backup list
			if(index <= getChainfileLines().size())
				setChainFileEntry(getChainfileLines().get(index));
		}
		
		// Must follow setInstallFile, because deployment.xml is read from the install file's
		// directory.
		setDeploymentData();
		
		// for a mainframe install, the product home is the high level qualifier
		// from the install properties
		if(!_productHomeInfo.containsKey(getProperty(TWELVE_BYTE_CODE) + "_" + getProperty(HOST) + "Home")) {
			if (getProperty(HOST).equalsIgnoreCase("mvs")) {
				_productHomeInfo.put(getProperty(TWELVE_BYTE_CODE) + "_" + getProperty(HOST) + "Home", getProperty("zos.high.level.qualifier"));
			}
			else if (getProperty(HOST).equalsIgnoreCase("z64")) {
				_productHomeInfo.put(getProperty(TWELVE_BYTE_CODE) + "_" + getProperty(HOST) + "Home", getProperty("z64.high.level.qualifier"));
			}
		}
		
		String language = null;

		setProperty("SASHome", System.getProperty("SASHome"));

		getCurrentContext().getInstallLanguages().add(language);

		// if this is a mainframe install, we do not want to provide audit or
		// backup information
		if ((MVS_HOST.equalsIgnoreCase(getProperty(HOST)) 
				|| Z64_HOST.equalsIgnoreCase(getProperty(HOST)))
				&& getProperty("HostMultiPlatform") == null) {
			// Mainframe hosts without HostMultiPlatform get neither audit logs nor backups; these
			// two properties later decide whether backup, rollback and audit logging take place.
			setProperty(PROVIDE_AUDIT_LOGS, "false");
			setProperty(CREATE_BACKUP_LOC, "false");
		} else
		{
			setProperty(PROVIDE_AUDIT_LOGS, TRUE);
			setProperty(CREATE_BACKUP_LOC, TRUE);	
		}
		// A missing name, version or host is reported to the view as a configuration error.
		if (getProperty(PRODUCT_NAME) == null) {
			getView().improperConfiguration(
					_bundle.messageString("Controller.MissingProductName"),
					null);
		}
		if (getProperty(PRODUCT_VERSION) == null) {
			getView().improperConfiguration(
					_bundle.messageString("Controller.MissingProductVersion"),
					null);
		}
		if (getProperty(HOST) == null) {
			getView().improperConfiguration(
					_bundle.messageString("Controller.MissingHost"), null);
		}
		
		// Rewrites any casing of true as the TRUE constant.
		if(getProperty("uninstallProvided") !=null && getProperty("uninstallProvided").equalsIgnoreCase("true")){
				setProperty("uninstallProvided", TRUE);
		}
		
		// switch contexts before executing anything
		switchToAltSkuAtIndex(index);
		
		// Nothing after this point runs unless SASController accepts this alt sku.
		if(getSASController().preExecute(index)){
			String allowUninstall = getProperty(ALLOW_UNINSTALL);
			// An uninstall the product forbids is recorded as the uninstallable reason, and setup
			// and runPreExecute then skip this alt sku.
			if (uninstall_mode && allowUninstall != null && allowUninstall.equalsIgnoreCase(FALSE)) {
				log.info("skipping " + installFile
						+ " because uninstall isn't allowed");
				getCurrentContext().setUninstallableReason(getBundle().messageString(
						"Controller.RemovalNotAllowed"));
				return;
			}

			// With a known ProductHome, backups go to <ProductHome>/installs/<package id>.
			// Otherwise ProductHome becomes <SASHome>/<twelve byte code> and backups go to its
			// .backup/<package id>; for example, SASHome /opt/h and code abc give
			// /opt/h/abc/.backup/<package id>.
			if (getProperty("ProductHome") != null) {				
				String productHome = getFS().getAbsolutePath(getProperty("ProductHome"));
				setProperty("BackupRoot", getFS().append(productHome,
						"installs", getPackageIdentifier()));				
			} else {
				setProperty("ProductHome", System.getProperty("SASHome")
						+ File.separator + getProperty(TWELVE_BYTE_CODE));
				setProperty("BackupRoot", getFS().append(
						getProperty("ProductHome"), ".backup",
						getPackageIdentifier()));
			}

			loadInstall();

			// An alt sku with no task for this host is marked WrongHost and gets no audit logger
			// or plugins.
			if (!someTaskApplies()) {
				getCurrentContext().setUninstallableReason(getBundle().messageString(
						"Controller.WrongHost"));
			}
			else{
			
				// set up the logger if necessary
				if (TRUE.equalsIgnoreCase(getProperty("ProvideAuditLogs"))) {
					// The audit logger listens for both setup and progress events of this context.
					getCurrentContext().setAuditLogger(new AuditLogger(this));
					getCurrentContext().addSetupListener(getAuditLogger());
					getCurrentContext().addProgressListener(getAuditLogger());
				}
				
				initializePlugins();
				// Only alt skus that complete initialization are recorded here, and postProcess
				// writes uninstall metadata for exactly these.
				getAllInstallAltskus().add(getAltSku());
				log.info(installFile + " initializion complete");
			}
		}
	}

	public AuditLogger getAuditLogger() {
		return getCurrentContext().getAuditLogger();
	}
	
	/**
	 * Every call returns the shared default handler, so notifications from all alt skus go to one
	 * place.
	 */
	public NotificationHandler getNotifier() {
        return NotificationHandler.defaultHandler();
    }

    /**
     * True only for the mvs or z64 host without HostMultiPlatform.
     */
    public boolean isRegistryUpdateByScript() {
        return isZosHost() && getProperty("HostMultiPlatform") == null;
    }

    /**
     * After all install files have been run, this allows them to enact changes that depend on complete consistency for
     * all changes
     * @return 0 on success, otherwise the failing status
     */
    public int postProcess() {
        // Runs queued post-processing tasks across all alt skus. It then copies
        // sas.java.ext.config from the tool directory into SASHome and writes uninstall metadata
        // for each initialized alt sku. The first task with a non-zero status ends the method with
        // that status and leaves later tasks in the queue; any exception gives -1.
        try {
        	int retval = 0;

        	log.info("Post processing across alt-skus: " + getPostProcessingQueue());
        	ProcessingTask task;

        	while((task = getPostProcessingQueue().poll()) != null) {
        		// A queued InstallationTask first switches the current alt sku to its own, so
        		// property lookups made while it runs resolve for that alt sku.
        		if (task.getInstance() instanceof InstallationTask) {
        			InstallationTask installTask = (InstallationTask) task.getInstance();
        			setAltSku(installTask.getAltsku());
        		}

            	retval = task.invoke();
            	if (retval != 0) {
            		log.info("returning " + retval + " since post-processing task had non-zero return status");
            		return retval;
            	}
        	}

        	// now that all installs have finished, copy sas.java.ext.config
            String src = Utils.joinPath(getInstallAppLocation(), "sas.java.ext.config");
            String dest = Utils.joinPath(System.getProperty("SASHome"), "sas.java.ext.config");

            log.info("copying " + src + " to " + dest);
            getFS().copyFile(src, dest);
          
            log.info("Multi-alt-sku post processing complete.  Updating deployment registry with new maintenance levels");
        	// The alt sku is switched before each call, because both getCurrentContext and the
        	// task lookup depend on it.
        	for (String altSku : getAllInstallAltskus()) {
        		log.info("switching context to " + altSku);
        		
        		setAltSku(altSku);
        		getCurrentContext().serializeUninstallMetadata(
            			getInstallTasksPerAltSku().get(getAltSku()));                	
        	}
        	log.info("all installs complete.  Returning 0");
            return 0;
        } catch (Exception e) {
            logStackTrace(e);
            return -1;
        }
    }

    public ProcessingQueue getPostProcessingQueue() {
        return postProcessingQueue;
    }
	
   /**
	* Interprets what host value has been found in the install file 
	*/
    public String interpretHost(String hostValueInInstallFile) {
       // PRT maps to this machine's OS suffix and W32 to win; any other value is only lower-cased,
       // e.g. ABC becomes abc.
       if (hostValueInInstallFile.equalsIgnoreCase("PRT")) {
            return TaskHelper.getOS_Suffix();
        } 
	   else if (hostValueInInstallFile.equalsIgnoreCase("W32")) {
		   return "win";
       }
	   return hostValueInInstallFile.toLowerCase();
     }

    /**
     * Selects the alt sku at that index; an index outside the list throws.
     */
    public void switchToAltSkuAtIndex(int index) throws Exception {
		setAltSku(getAltSkus().get(index));
	}

	public static void setInstallProperties(Properties properties) {
	    // On MVS the properties go to MvsextractTask, and the static installProperties used by
	    // install_ lookups keeps its previous value.
	    if(TaskHelper.getOS() == TaskHelper.OS_MVS){
			MvsextractTask.setInstallProperties(properties);
		}else{
			installProperties = properties;
		}		
		   
	}
	
	public boolean isChainedInstall(){
		return getChainFile() != null;
	}

	public String getInstallLocation() {
		// Mainframe hosts without HostMultiPlatform install to a high level qualifier, and z64
		// falls back to the zos qualifier when its own is unset; every other host uses
		// ProductHome.
		if (MVS_HOST.equalsIgnoreCase(getProperty(HOST)) && getProperty("HostMultiPlatform") == null) {
			return MvsextractTask.installProperties.getProperty("zos.high.level.qualifier");
		}else if(Z64_HOST.equalsIgnoreCase(getProperty(HOST)) && getProperty("HostMultiPlatform") == null) {
			String loc = MvsextractTask.installProperties.getProperty("z64.high.level.qualifier");
			if(loc == null)
				loc = MvsextractTask.installProperties.getProperty("zos.high.level.qualifier");
			return loc;
		}else{
			return getProperty("ProductHome");
		}
	}
	
	public boolean isHotfix() {
		return getProperty(HOTFIX_VERSION) != null;
	}

	public boolean isMaintenance(){		
		// A hotfix is never a maintenance package. Otherwise MaintVersion must parse as an integer
		// above zero: 2 gives true, 0 gives false, and a missing or non-numeric value throws
		// NumberFormatException.
		boolean isMaint = !isHotfix();
		if (isMaint) {
			isMaint = Integer.parseInt(getProperty(MAINTENANCE_VERSION)) > 0;
		}
		return isMaint;
	}

		
	/**
	 * Compares exactly with true, the value setInstallData stores.
	 */
	public boolean isUninstall() {
		return TRUE.equals(getProperty("uninstall"));
	}

	/**
	 * Returns Backup root directory for the current language for the first time
	 * installation
	 * 
	 * @return the backup root directory
	 */
	public String getBackupRootDirectory() {
		// Gives <BackupRoot>/SASHome, with the product language appended when one is set.
		if (getProperty(PRODUCT_LANGUAGE) != null) {
			return getFS().append(getProperty("BackupRoot"), "SASHome", getProperty(PRODUCT_LANGUAGE));
		} else {
			return getFS().append(getProperty("BackupRoot"), "SASHome");
		}
	}

	/**
	 * Maps a file about to be replaced to its backup path. Files under SASHome keep their relative
	 * path below <BackupRoot>/SASHome/<language>. A Windows drive path goes to
	 * <BackupRoot>/drive_<letter>/<language>/<rest>, and any other path below
	 * <BackupRoot>/<language>. The language level is left out when no product language is set.
	 */
	public String getBackupDestination(String location, boolean createParents) {
		// backup file is in format: BackupRoot/file path
		// minus the SASHome root
		String retval = null;
		String canonicalLocation = null;
		String canonicalSASHome = null;
		try{
			// Canonical paths resolve links and relative parts so that the SASHome prefix test
			// compares like with like; if they cannot be resolved, an unrecoverable
			// InstallException aborts the backup.
			canonicalLocation = getFS().getCanonicalPath(location);
			canonicalSASHome = getFS().getCanonicalPath(System.getProperty("SASHome"));						
		}catch(Exception e ){
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE,null, getBundle().messageString("Controller.BackupCreationFailure", location), "Failure determining backup destination " + location, e);
		}
		
		if(canonicalLocation.indexOf(canonicalSASHome) == 0){
			// Example: SASHome C:\h, location C:\h\x\f.txt, BackupRoot B and language en give
			// B\SASHome\en\x\f.txt once the leading separator is dropped.
			String postfix = canonicalLocation.substring(canonicalSASHome.length(), canonicalLocation.length());
			if(postfix.startsWith("/") || postfix.startsWith("\\")){
				postfix = postfix.substring(1, postfix.length());
			}
			if (getProperty(PRODUCT_LANGUAGE) != null) {
				retval = getFS().append(getProperty("BackupRoot"), "SASHome", getProperty(PRODUCT_LANGUAGE), postfix);
				} else {
					retval = getFS().append(getProperty("BackupRoot"), "SASHome", postfix);
				}
		}else{
			// Example: D:\data\f.txt becomes B\drive_D\en\data\f.txt; the first three characters
			// (letter, colon, backslash) are replaced by the drive folder.
			if(location.matches("^[a-zA-Z]:\\\\.*")) {//replace drive
				if (getProperty(PRODUCT_LANGUAGE) != null)
					retval = getFS().append(getProperty("BackupRoot") , "drive_" + location.substring(0,1), getProperty(PRODUCT_LANGUAGE),location.substring(3, location.length()));
				else
					retval = getFS().append(getProperty("BackupRoot") , "drive_" + location.substring(0,1), location.substring(3, location.length()));
			}else{
				// Example: /etc/f.conf outside SASHome becomes B/en/etc/f.conf, with the leading
				// slash removed.
				String postfix = location;
				if(postfix.startsWith("/") || postfix.startsWith("\\")){
					postfix = postfix.substring(1, postfix.length());
				}
				if (getProperty(PRODUCT_LANGUAGE) != null)
					retval = getFS().append(getProperty("BackupRoot") , getProperty(PRODUCT_LANGUAGE), postfix);
				else
					retval = getFS().append(getProperty("BackupRoot") , postfix);
			}
		}
		
		if (createParents && !getFS().exists(retval)) {
			if (createParents) {
				// For a directory, the backup directory itself is created; for a file, only its
				// parent, so the caller can copy into it. A failed mkdirs throws an unrecoverable
				// InstallException.
				if (getFS().isDirectory(location)) {
					if (!getFS().mkdirs(retval)) {
						throw new InstallException(
								InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
								null,
								getBundle().messageString(
										"Controller.BackupCreationFailure",
										retval),
								"Failure creating backup directory at "
										+ retval, null);
					}
				} else {
					if (!getFS().exists(getFS().getParent(retval))) {
						if (!getFS().mkdirs(getFS().getParent(retval))) {
							throw new InstallException(
									InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
									null,
									getBundle()
											.messageString(
													"Controller.BackupCreationFailure",
													retval),
									"Failure creating backup directory at "
											+ retval, null);
						}
					}
				}
			}
		}
		return retval;
	}

	/**
	 * Returns the metadata backup directory for the installation. When a chain
	 * file entry is set, the directory is created if needed.
	 * 
	 * @return the path to the install metadata backup directory
	 */

	public String metadataBackupDirectory() {
		// Gives <BackupRoot>/Metadata/<language> when a product language is set, and with a chain
		// entry uses the entry's directory instead, creating it if missing. With neither a
		// language nor a chain entry the result is null.
		String uninstallData = null;

		String metadataPath = getFS().append(getProperty("BackupRoot"), "Metadata");
		if (getProperty(PRODUCT_LANGUAGE) != null) {
			uninstallData = getFS().append(metadataPath, getProperty(PRODUCT_LANGUAGE));
		}

		String chainFileEntry = getChainFileEntry();

		// An entry that exists as given uses its own parent; otherwise the entry is taken relative
		// to <BackupRoot>/Metadata.
		if (chainFileEntry != null) {
			if (new File(chainFileEntry).exists()) {
				uninstallData = getFS().getParent(chainFileEntry);
			} else {
				uninstallData = getFS().getParent(getFS().append(metadataPath, getChainFileEntry()));
			}

			if (!getFS().exists(uninstallData)) {
				if (!getFS().mkdirs(uninstallData)) {
					throw new InstallException(
							InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
							null,
							getBundle().messageString(
									"Controller.DirectoryCreationError",
									uninstallData), "Error creating directory:  "
									+ uninstallData, null);
				}
			}
		}
		return uninstallData;
	}

	/**
	 * Creates the backup tree for the current alt sku. It copies the install file, product.xml,
	 * deployment.xml and the package's first info*.properties file into the Metadata folder, then
	 * writes a cleanup script. The copied install file becomes the context's uninstall metadata.
	 * chainFileLine is null for a single build file; otherwise it is the chain entry, whose
	 * relative path is kept below Metadata.
	 */
	public void setupBackup(String chainFileLine) throws Exception {
		// Nothing is backed up when CreateBackupLoc is false.
		if (FALSE.equalsIgnoreCase(getProperty(CREATE_BACKUP_LOC))) {
			return;
		}

		String backupFile = getFS().getAbsolutePath(getProperty("BackupRoot"));

		String language = getProperty(PRODUCT_LANGUAGE);
		String backupSASHome = getFS().append(backupFile, "SASHome", language);

		// Failures to create the two backup directories are handed to the view's setupFailure
		// instead of being thrown here.
		if (!getFS().isDirectory(backupSASHome) && !getFS().mkdirs(backupSASHome)) {
			getView().setupFailure(
					_bundle.messageString("Controller.BackupCreationFailure"),
					null);
		}
		log.info("Created backup directory for files located within SAS Home:  "
				+ backupSASHome);
		
		// backup metadata directory
		String backupMetadata = getFS().append(backupFile, "Metadata", language);
		if (!getFS().isDirectory(backupMetadata) && !getFS().mkdirs(backupMetadata)) {
			getView().setupFailure(
					_bundle.messageString("Controller.BackupCreationFailure"),
					null);
		}
		log.info("Created backup directory for install metadata:  "
				+ backupMetadata);
		// now copy the install.xml to the new metadata directory
		String backup = new String(backupMetadata);
		// Without a chain line, the install file keeps only its name: the last component after
		// splitting the build file location on either kind of slash.
		if (chainFileLine == null) {
			Vector<String> dirComponents = new Vector<String>(Arrays
					.asList(getBuildFileLocation().split("/|\\\\")));
			backup = getFS().append(backup,dirComponents.get(dirComponents.size() - 1));
		} else {
			// With a chain line, its relative path is kept, so its parent directory is created
			// first; if that fails, an InstallException is thrown.
			backup = getFS().append(backup, chainFileLine);

			String parent = getFS().getParent(backup);
			if (!getFS().isDirectory(parent)) {
				if (!getFS().mkdirs(parent)) {
					throw new InstallException(
							InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
							null,
							getBundle().messageString(
									"Controller.UninstallSetupError"),
							"Error setting up uninstall tooling",
							null);
					}
			}
		}
		log.info("copying " + getInstallFile().getAbsolutePath() + " to "
				+ backupMetadata);

		File uninstallMetadata = new File(backup);
		getCurrentContext().setUninstallMetadata(uninstallMetadata);
		getFS().copyFile(getInstallFile(), uninstallMetadata);

		// now copy the productData to the new metadata directory
		backup = getFS().append(backupMetadata, new File(getProductDataPath()).getName());
		// product.xml and deployment.xml are copied under their own names beside the install file
		// metadata.
		log.info("copying " + getProductDataPath() + " to " + backup);
		getFS().copyFile(getProductDataPath(), backup);

		// now copy the DeploymentData to the new metadata directory
		backup = getFS().append(backupMetadata, new File(getDeploymentDataPath()).getName());
		log.info("copying " + getDeploymentDataPath() + " to " + backup);
		getFS().copyFile(getDeploymentDataPath(), backup);

		
		String destination = null;
		
		String docBackupDir = null;
		// The package information file goes beside the metadata for a single build file, or under
		// <BackupRoot>/<chain entry directory>/Metadata/<language> for a chain entry.
		if (chainFileLine == null) {
			docBackupDir = new String(backupMetadata);
		}
		else{
			String chainFilePath = new File(chainFileLine).getParent();
			docBackupDir = getFS().append(backupFile, chainFilePath, "Metadata", language);
			if (!getFS().isDirectory(docBackupDir) && !getFS().mkdirs(docBackupDir)) {
				throw new InstallException(
						InstallException.UNRECOVERABLE_SYSTEM_ISSUE,
						null, 
						getBundle().messageString("Controller.UninstallSetupError"),
						"Error setting up uninstall tooling.",
						null);
			}
		}
		
		String[] docs = getFS().getChildren(getPackageDir());
		
		for(int i = 0 ; i< docs.length; i++){
			String packageFile = getFS().append(getPackageDir(), docs[i]);
			
			if(getFS().isDirectory(packageFile))
					continue;
			// Only regular files named info*.properties qualify. The loop stops after the first
			// successful copy; a failed copy is reported and the next candidate is tried.
			if (docs[i].startsWith("info") && docs[i].endsWith(".properties")){
						destination = getFS().append(docBackupDir,docs[i]);
						try {
							getFS().copyFile(packageFile, destination);
							log.info("Archived package information for uninstallation purposes:  "
									+ destination);
							break;
						} catch (Exception e) {
							getView()
									.setupFailure(
											_bundle
													.messageString(
															"Controller.MITCopyFailure",
															packageFile, destination),
											e);
						}
			}
		}	
		// The cleanup script is written to SASHome/InstallMisc each time a backup is set up.
		writeCleanupScript(getFS().append(System.getProperty("SASHome"), "InstallMisc"));

	}

	private void writeCleanupScript(String backupDir) {
		String scriptFile = null;
		String script = null;
		// The script runs the Cleaner class with the java found under the JREHOME property, and
		// expects the tool jar in backupDir.
		String javaLoc = getProperty("JREHOME");
		javaLoc = Utils.joinPath(javaLoc, "bin", "java");

		String jarFile = Utils.joinPath(backupDir, "sas.tools.installs.it.jar");

		Writer writer = null;

		// Windows gets cleanup.bat with quoted paths, Unix and MVS get an unquoted cleanup.sh, and
		// other systems get no script.
		if (TaskHelper.getOS() == TaskHelper.OS_WINDOWS) {
			scriptFile = Utils.joinPath(backupDir, "cleanup.bat");
			script = "\"" + javaLoc + "\" -cp \"" + jarFile
					+ "\" com.ralnoro.tools.installs.it.cleaner.Cleaner";
		}  else if (TaskHelper.isUnix() || TaskHelper.getOS() == TaskHelper.OS_MVS) {
			scriptFile = Utils.joinPath(backupDir, "cleanup.sh");
			script = javaLoc + " -cp " + jarFile
					+ " com.ralnoro.tools.installs.it.cleaner.Cleaner";
		} else {
			log.info("Cleanup script not supported unless Windows or Unix");
			return;
		}

		// Errors while writing or closing the script are only logged.
		try {
			writer = new OutputStreamWriter(getFS().getOutputStream(scriptFile));
			writer.write(script);
		} catch (IOException e) {
			log.error("Error writing cleanup script: " + scriptFile, e);
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				log.error("Error closing cleanup script: " + scriptFile, e);
			}
		}
		
		// On Unix and MVS the shell script's file mode is changed so it can run; a failure is only
		// logged.
		if (TaskHelper.isUnix() || TaskHelper.getOS() == TaskHelper.OS_MVS) {
			try {
				DiskInfoAPI.SetOctalFileMode(scriptFile, 755);		
			} catch (Exception e) {
				log.error("Error changing cleanup script permissions: " + scriptFile, e);
			}
		}
		
		
		log.info("Created cleanup script:  " + scriptFile);
	}

	/**
	 * Does nothing without a chain file. Write or close errors are logged and handed to the view
	 * as setup failures rather than thrown.
	 */
	public void writeBackupChainFile(Vector<String> installLines)
			throws Exception {
		if (getChainFile() != null) {
			// The chain backup goes in <BackupRoot>/Metadata under the chain file's own name, and
			// is overwritten on every call. The Metadata folder is made first on a new home.
			String destinationChainFile = getFS().append(getProperty("BackupRoot"), "Metadata", getChainFile().getName());	
			getFS().mkdirs(getFS().getParent(destinationChainFile));

			Writer output = null;
			try {
				output = new BufferedWriter(new OutputStreamWriter(getFS().getOutputStream(destinationChainFile)));
				for (String line : installLines) {
					output.write(line
							+ System.getProperty("line.separator"));
				}
			} catch (IOException e) {
				log.error("Error moving " + getChainFilePath() + " to "
						+ destinationChainFile
						+ " while preserving the install tool data for rollbacks", e);
				getView().setupFailure(_bundle.messageString(
						"Controller.MITDataCopyFailure", getChainFilePath(),
						destinationChainFile), e);
			} finally {
				try {
					if (output != null)
						output.close();
				} catch (IOException e) {
					log.error("Error moving " + getChainFilePath() + " to "
						+ destinationChainFile
						+ " while preserving the install tool data for rollbacks", e);
					getView().setupFailure(_bundle.messageString(
						"Controller.MITDataCopyFailure", getChainFilePath(),
						destinationChainFile), e);					
				}
			}
			log.info("Archived chain file for uninstallation purposes:  "
					+ destinationChainFile);
		}
	}

	/**
	 * Parses the command line, then loads the install file and its product data. An option that
	 * needs a value reads the next argument and skips it; a missing value becomes a
	 * ConfigurationException. Unknown -name value pairs become system properties. Properties set
	 * during parsing go under the alt sku current at the time, which before any product data is
	 * the null-key map every alt sku falls back to.
	 */
	public void configure(String[] args) throws ConfigurationException {
		// configure according to command line arguments
		log.info("Configuring with arguments " + Arrays.asList(args));
		File payloadDir = null;
		File installXML = null;
		String productData = null;
		String sidProperty = null;
		String platformProperty = null;
		String scConsumerProperty = null;
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];

			if (arg.equalsIgnoreCase("-chainFile")) {
				try {
					// a relative chain file is resolved against the
					// package directory
					if (getPackageDir() != null) {
						// A chain file named with -chainFile resolves against the package
						// directory only when an install file was already given earlier on the
						// command line; otherwise it is taken as given.
						setChainFile(new File(getPackageDir(), args[i + 1]));
					} else {
						setChainFile(new File(args[i + 1]));
					}
					i++;
				} catch (Exception e) {
					throw new ConfigurationException(
							"You must specify a filename when using the -chainFile argument");
				}
			} else if (arg.equalsIgnoreCase("-vjrhome")) {
				try {
					System.setProperty("VJRHome", args[i + 1]);
					setProperty("VJRHome", args[i + 1]);
					i++;
				} catch (Exception e) {
					throw new ConfigurationException(
							"You must specify a value when using the -vjrhome argument");
				}
			} else if (arg.equalsIgnoreCase("-chain")) {
				try {
					setChainFile(new File(args[i + 1]));
					i++;
				} catch (Exception e) {
					throw new ConfigurationException(
							"You must specify a filename when using the -chain argument");
				}
			} else if (arg.equalsIgnoreCase("-bypassVersionCheck")) {
				// The version and overwrite switches overlap: -alwaysOverwrite also sets the
				// maintenance version skip, while -skipFileVersionCheck only sets overwrite.
				setProductVersionCheckingBypassed(true);
			} else if (arg.equalsIgnoreCase("-skipVersionCheck")) {
				setMaintenanceVersionCheckingSkipped(true);
			} else if (arg.equalsIgnoreCase("-alwaysOverwrite")) {
				setAlwaysOverwrite(true);
				setMaintenanceVersionCheckingSkipped(true);
			} else if (arg.equalsIgnoreCase("-skipFileVersionCheck")) {
				setAlwaysOverwrite(true);
			} else if (arg.equalsIgnoreCase("-skipLanguageCheck")) {
				setLanguageCheckSkipped(true);
			} else if (arg.equalsIgnoreCase("-view")) {
				try {
					setViewClassname(args[i + 1]);
					i++;
				} catch (Exception e) {
					throw new ConfigurationException(
							"You must specify a classname when using the -view argument");
				}
			} else if (arg.equalsIgnoreCase("-language")) {
				try {
					// Sets the static language field, so it affects every controller in the JVM.
					language = args[i + 1];
					i++;
				} catch (Exception e) {
					throw new ConfigurationException(
							"You must specify a value when using the -language argument");
				}
			} else if (arg.equalsIgnoreCase("-sashome")) {
				try {
					// SASHome is stored both as a system property, which initialization and the
					// backup code read, and as a property of the current alt sku.
					System.setProperty("SASHome", args[i + 1]);
					setProperty("SASHome", args[i + 1]);
					i++;
				} catch (Exception e) {
					throw new ConfigurationException(
							"You must specify a value when using the -SASHome argument");
				}
			} else if (arg.equalsIgnoreCase(PAYLOAD_OPTION)) {
				try {
					payloadDir = new File(args[i + 1]);
					i++;
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new ConfigurationException(
							"You must specify a directory when using the -payloadDir argument");
				}
			} else if (arg.equalsIgnoreCase("-buildfile")||arg.equalsIgnoreCase(INSTALL_XML_OPTION)||arg.equalsIgnoreCase("-f")) {
				try {
					installXML = new File(args[i + 1]);
					i++;
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new ConfigurationException(
							"You must specify a buildfile when using the -buildfile argument");
				}
			}
			else if (arg.equalsIgnoreCase("-sid")) {
				try {
					sidProperty = args[i + 1];
					i++;
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new ConfigurationException(
							"You must specify the fully qualified path to the license data file when using the -sid argument");
				}
			} 
			else if(arg.equalsIgnoreCase(PRODUCT_DATA_OPTION)){
				try {
					productData = args[i + 1];
					i++;
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new ConfigurationException(
							"You must specify the fully qualified path to the product data (product.xml) when using the -productdata argument");
				}
			} 
			else if (arg.equalsIgnoreCase(TARGET_OPTION)) {
				try {
					String argument = args[i + 1];
					log.info("Using targets " + argument);
					// The value is split on commas without trimming, e.g. install,uninstall gives
					// install and uninstall; loadInstall keeps this order.
					this.targets = Arrays.asList(argument.split(","));
					i++;
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new ConfigurationException(
							"You must specify the comma separated targets when using the -target argument");
				}
			}
			else if(arg.equalsIgnoreCase("-silent")){
				silent = true;
			}
			else if(arg.equalsIgnoreCase("-skipusercheck")){ 
				// Both -skipusercheck and -skipadmincheck set this same static flag.
				skipUserChk = true;
			}
			// In Linux/UNIX this option needs be to be skipadmincheck to skip check
			else if(arg.equalsIgnoreCase("-skipadmincheck")){ 
				skipUserChk = true;
			}
			else if(arg.equalsIgnoreCase("-consoleMode")){
				// handled in configureLogging
			}
			else if(arg.equalsIgnoreCase("-platform")){
				try {
					log.info("platform passed via command line");
					platformProperty = args[i + 1];
					i++;
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new ConfigurationException(
							"You must specify a platform value when using the -platform argument");
				}
			}
			else if(arg.equalsIgnoreCase("-scc")){
				try {
					scConsumerProperty = args[i + 1];
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new ConfigurationException(
							"You must specify a SAS shared component consumer value when using the -sc argument");
				}
			}
			else{
				// add this argument as a system property
				if(arg.startsWith("-") && (i + 1 < args.length && args[i + 1] != null && !args[i+1].startsWith("-"))){
					// A -name value pair becomes system property name when the value does not
					// start with a hyphen; a lone unknown switch is ignored.
					System.setProperty(arg.substring(1, arg.length()), args[i+1]);
					i++;
				}
			}
		}

		
		// After parsing, an explicit install file must exist. Without one and without a chain
		// file, install.xml in the working directory is used. A chain file given alone must exist.
		if (installXML != null) {
			if (!installXML.exists()) {
				throw new ConfigurationException("Install file: " + installXML
						+ " does not exist");
			}
		} else if (getChainFile() == null) {

			// Without -file or a chain file, install.xml in the current directory is used by
			// default.
			File possibleBuildFile = new File(INSTALL_XML).getAbsoluteFile();
			if (possibleBuildFile.exists()) {
				installXML = possibleBuildFile;
			} else {
				throw new ConfigurationException(
						"Either a build file or a chain file must be specified");
			}
		} else {
			if (!getChainFile().exists()) {
				throw new ConfigurationException(
						"The chain file you specified " + getChainFile()
								+ " does not exist");
			}
		}
		// Null for a chain-only install; the chain loop later sets each entry's build file.
		setInstallFile(installXML);
		
		// with a chain file alone, each chain line loads its own product data
		if (installXML != null) {
			// Product data is loaded here only when there is an install file, since setProductData
			// stores that file's path as iil.
			setProductData(productData);
		}
		
		// Created for whichever alt sku the product data selected, or for null when no product
		// data was loaded.
		if(getInstallContexts().get(getAltSku()) == null){
			getInstallContexts().put(getAltSku(), new InstallationContext(this));
		}
		
		if (sidProperty != null) {
			setProperty("SID", sidProperty);
		}
		
		// A -platform value overrides the Host that setProductData took from product.xml, because
		// it is set afterwards.
		if (platformProperty != null && platformProperty.length() > 0  ){
			log.info("Using host value passed via -platform:  " + platformProperty);
			setProperty("Host", platformProperty);
			setProperty(PLATFORMVIASDW, platformProperty);
		}	
		
		if (scConsumerProperty != null){
			setProperty("SHAREDCOMPONENTCONSUMER", scConsumerProperty);
		}
		
		if (installXML != null) {
			setProperty(INSTALL_FILENAME, installXML.getName());
		}
		// Copies the VJRHome system property, which -vjrhome may have set, into the current alt
		// sku's properties.
		setProperty("VJRHome", System.getProperty("VJRHome"));
		// override the payload directory
		if (payloadDir != null) {
			getCurrentContext().setPayloadDir(payloadDir);
		}	
		log.info("Handling the product data and deployment data.");
		// Must follow setInstallFile, since install.xml is looked for in the package directory.
		setInstallData();
	}

	private void setProductData(String productData) {
		// Loads product.xml and copies its values into properties of the alt sku it names. The alt
		// sku is switched first, so every setProperty that follows lands under it. A JAXBException
		// is only logged and the properties stay unset; initializeInstallAtIndex then reports the
		// missing name, version or host.
		ProdPkg productPackage = null;
		try {
			productPackage = SchemaUtils.unmarshalProductXml(new File(productData));
			// set the alt sku
			String altsku = productPackage.getAltSku();
			setAltSku(altsku);
			setProductDataPath(productData);
			setProperty("AltSku",altsku);
			// The install file must already be set, because its absolute path is stored as iil for
			// initializeInstallAtIndex.
			if(getInstallFile() == null){
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null, getBundle().messageString("Controller.InvalidSequencing"), getEnBundle().messageString("Controller.InvalidSequencing"), null);
			}
			setProperty(INITIAL_INSTALL_LOCATION, getInstallFile().getAbsolutePath());
			setProperty(TWELVE_BYTE_CODE, productPackage.getSoftwareCode());
			
			// An alt sku containing prt installs on the current machine's OS suffix; any other
			// takes its platform from product.xml.
			if(productPackage.getAltSku().contains("prt")){
				log.info("prt package detected");
				setProperty(HOST, TaskHelper.getOS_Suffix());
			}
			else{
				setProperty(HOST,productPackage.getProdDefn().getPlat());
			}
			
			log.info("Setting Host property to: " + getProperty(HOST));
			
			// A prt package with language xx sets HostMultiPlatform, so the mainframe-specific
			// handling, which requires that property to be unset, does not apply to it.
			if(productPackage.getLang().equalsIgnoreCase("xx") && productPackage.getAltSku().contains("prt")){
				setProperty("HostMultiPlatform", "prt");
			}
			// additional properties from the product.xml
			setProperty(PRODUCT_NAME, productPackage.getProdName().getV());
			setProperty(PRODUCT_VERSION, productPackage.getProdVer().getV());
			setProperty(CUSTOMER_FACING_VERSION, productPackage.getCustVer().getV());
			setProperty(PRODUCT_LANGUAGE, productPackage.getLang());						
			setProperty("MaintVersion", productPackage.getMaintLevel());
			// vjr related properties
			setProperty("VJR", "SASVersionedJarRepository");
			setProperty("VJRVersion", productPackage.getSasRelease());
			// Built from the VJR value just stored, e.g. SASVersionedJarRepository/picklist on
			// Unix.
			setProperty("MVA_VJRPicklistDir", getProperty("VJR") + File.separator + "picklist");
			// multi-language support
			String language = productPackage.getLang();
			setProperty(LOCALE,getLocale(language));
			setProperty(DISPLAY_LANGUAGE,getDisplayLanguage(language));
		} catch (JAXBException e) {
			log.error(e.getMessage());
		}
	}
	
	// multi-language support
	public String getDisplayLanguage(String langCode){
		// XX, and on MVS any code in the encodings list, shows no language. Other codes look up
		// Common.LangCode<CODE>.txt in the bundle, so fr uses Common.LangCodeFR.txt; if the entry
		// is absent, the upper-cased code is returned.
		if ("XX".equalsIgnoreCase(langCode)) {
			return "";
		}
		
		if (Utilities.getOS() == TaskHelper.OS_MVS) {
			List<String> encodings = new Vector<String>(Arrays.asList("C0", "F0", "R0", "W0", "W2", "W3", "W5", "W6", "W7", "W8", "W9", "WA", "WB", "WU", "NE"));
			for (String encoding : encodings) {
				if (encoding.equalsIgnoreCase(langCode)) {
					return "";
				}
			}
		}
		
		String propname = "Common.LangCode" + langCode.toUpperCase() + ".txt";
		String displayLanguage = null;
		try {
			displayLanguage = getBundle().messageString(propname);
		} catch (MissingResourceException e) {}
		
		if (displayLanguage == null)
			displayLanguage = langCode.toUpperCase();
		return displayLanguage;
	}
	private String getLocale(String langCode) {
		
		String sasLocale = null;
		// Codes are matched lower-cased; en and any unmapped code give the system locale string,
		// while FC, for example, gives French.
		String sysLocale = getSystemLocale();
		
		// the language codes that we know about
		
		Map<String, String> locales = new HashMap<String, String>();
		
		locales.put("en", sysLocale);
		locales.put("ar", "Arabic");
		locales.put("cs", "Czech");
		locales.put("da", "Danish");
		locales.put("nl", "Dutch");
		locales.put("fi", "Finnish");
		locales.put("fr", "French");
		locales.put("fc", "French");
		locales.put("fs", "French");
		locales.put("de", "German");
		locales.put("ds", "German");
		locales.put("el", "Greek");
		locales.put("iw", "Hebrew");
		locales.put("hu", "Hungarian");
		locales.put("it", "Italian");
		locales.put("no", "Norwegian");
		locales.put("pl", "Polish");
		locales.put("pt", "Portuguese");
		locales.put("ru", "Russian");
		locales.put("sk", "Slovak");
		locales.put("sl", "Slovenian");
		locales.put("es", "Spanish");
		locales.put("em", "Spanish");
		locales.put("sv", "Swedish");
		locales.put("th", "Thai");
		locales.put("tr", "Turkish");
		
		sasLocale = locales.get(langCode.toLowerCase());
		if (sasLocale == null) {
			log.info("Could not find a mapping for language code " + langCode);
			log.info("Defaulting to system locale " + sysLocale);
			sasLocale = sysLocale;
		}
		
		return sasLocale;
	}

	private String getSystemLocale() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// Gives language_COUNTRY, or just the language when the default locale has no country,
		// e.g. en_US or en.
		return "".equals(country) ? language : language + "_" + country;
	}
	/*
	 * Parses the deployment data to update the ProductHome global property.
	 * */
	private void setDeploymentData() {
		// Reads deployment.xml for the current alt sku and derives the hotfix version limits and
		// ProductHome. A hotfix reuses a product home recorded earlier in this JVM, then a
		// mainframe qualifier, then SASController's install location; any other package takes its
		// matching destination. A home that is found is recorded under the twelve byte code, with
		// and without host, for later hotfixes.
		boolean destinationFound = false;
		// Defaults to false; a FalseSkus element in the deployment data marks a system
		// requirements package, which executeScript then gives no backup.
		setProperty(SYSREQPACKAGE, FALSE);
		loadDeploymentDataFile();
		if(getDeployment()!=null){
			ItTasks project = getDeployment();
			if (project.getFalseSkus() != null) {
				setProperty(SYSREQPACKAGE, TRUE);
			}
			if(project.getInstall() != null){
				InstallType install = project.getInstall();
				Hotfix hotfix = install.getHotfix();
				if(hotfix != null){
					// Setting HotFixVersion is what makes isHotfix true from here on, so the
					// branch below sees it.
					setProperty(HOTFIX_VERSION, hotfix.getName());
					Version hfVersion = hotfix.getVersion();
					if(hfVersion != null){
						if(hfVersion.getMin() != null){
							setProperty(MINIMUM_MAINT_VERSION, hfVersion.getMin().getValue());
						}
						if(hfVersion.getMax() != null){
							setProperty(MAXIMUM_MAINT_VERSION, hfVersion.getMax().getValue());
							// Stored as the string true or false.
							setProperty(MAXIMUM_MAINT_EXCLUSIVE, hfVersion.getMax().isExclusive() + "");
						}
					}
				}
				if (isHotfix()) {
					// The host-specific key is tried before the plain one, e.g. abc_<host>Home,
					// then abcHome.
					String productHomeForHotFix = _productHomeInfo.get(getProperty(TWELVE_BYTE_CODE) + "_" + getProperty(HOST) + "Home");
					if (productHomeForHotFix == null || productHomeForHotFix.equals(""))
						productHomeForHotFix = _productHomeInfo.get(getProperty(TWELVE_BYTE_CODE)+ "Home");
					if (productHomeForHotFix != null && !productHomeForHotFix.equals("")) {
						setProperty("ProductHome", productHomeForHotFix);
					}
					else if (isMvsMVAHotfix() && Boolean.parseBoolean(MvsextractTask.installProperties.getProperty("zos.hotfix.included", "false"))) {
						if (getProperty(HOST).equalsIgnoreCase("mvs"))
							setProperty("ProductHome", getProperty("zos.high.level.qualifier"));
						else if (getProperty(HOST).equalsIgnoreCase("z64"))
							setProperty("ProductHome", getProperty("z64.high.level.qualifier"));
						else 
							log.warn("Unable to set ProductHome for MVS MVA Hot fix for " + getProperty(TWELVE_BYTE_CODE));
					}
					else
						setProperty("ProductHome",getSASController().getInstallLocation(true) );
					// A hotfix always counts as having a destination, even when no ProductHome was
					// set above.
					destinationFound = true;
				}// if hotfix
				else if( install.getDestination() != null){
					List<DestinationType> destinations = install.getDestination();
					for(DestinationType destination : destinations){
						String platform = destination.getPlatform();
						String targetHost = destination.getTargethost();
						// A destination that names both platform and target host applies only when
						// they match the Host property and this OS suffix; one lacking either
						// applies everywhere. The loop does not stop at a match, so the last
						// applicable destination sets ProductHome.
						if(platform != null && !platform.equals("")
								&& targetHost != null && !targetHost.equals("")){
							
						if( !platform.equalsIgnoreCase(getProperty("Host")) || 
								!targetHost.equalsIgnoreCase(TaskHelper.getOS_Suffix()))
							continue;
						}
						
						if(destination!=null){
							// map the shared files location before the destination is resolved
		                    if (TaskHelper.getOS() == TaskHelper.OS_WINDOWS)
		                    	getSASController().setupWindowsSharedFiles();
							
							String dest = destination.getValue();
							// On Windows, a destination starting with ${SHAREDFILES} or
							// ${SHAREDFILES32} is rooted at that property; any other destination
							// is placed under the SASHome system property.
							if ((TaskHelper.getOS() ==  TaskHelper.OS_WINDOWS) && (dest.startsWith("${SHAREDFILES}"))) {
								log.info("SAS Shared Component package detected");
								setProperty("ProductHome",Utils.fixPathSlashes(dest.replace("${SHAREDFILES}",getProperty("SHAREDFILES"))));
							} else if ((TaskHelper.getOS() ==  TaskHelper.OS_WINDOWS) && (dest.startsWith("${SHAREDFILES32}"))) {
								log.info("SAS Shared Component package detected");
								setProperty("ProductHome",Utils.fixPathSlashes(dest.replace("${SHAREDFILES32}",getProperty("SHAREDFILES32"))));
							} else
							setProperty("ProductHome",Utils.fixPathSlashes(System.getProperty("SASHome") + File.separator + dest));
							destinationFound = true;
						}
					}
				}//this is not a hotfix
			}
		}
		
		if (!destinationFound) {
			log.info("Destination value not defined.");
			}
		else {
			// Example: code abc with ProductHome P sets property abcHome, and both map keys
			// abcHome and abc_<host>Home, to P.
			setProperty(getProperty(TWELVE_BYTE_CODE) + "Home", getProperty("ProductHome"));
			_productHomeInfo.put(getProperty(TWELVE_BYTE_CODE) + "Home", getProperty("ProductHome"));
			_productHomeInfo.put(getProperty(TWELVE_BYTE_CODE) + "_" + getProperty(HOST) + "Home", getProperty("ProductHome"));
		}
		log.info("ProductHome set to " + getProperty("ProductHome"));
	}
	
	private void setInstallData(){
		// The mode comes from a file named install.xml in the package directory, whatever -file
		// named; when that file is absent, uninstall_mode keeps its previous value.
		String installFile = getPackageDir()+File.separator + INSTALL_XML;
		if (new File(installFile).exists()){
			log.info("unmarshalling " + INSTALL_XML + " at " + installFile + " for the destination info");
			Project project = null;
			try {
				JAXBContext jc = JAXBContext.newInstance("com.ralnoro.tools.installs.it.schema.install.gen", getClass().getClassLoader());
				Unmarshaller u = jc.createUnmarshaller();
				JAXBElement<Project> installJax = u.unmarshal(new StreamSource(installFile),Project.class);
				project = installJax.getValue();
				
				// Only the exact mode uninstall turns the static uninstall_mode on; any other or
				// missing mode means install.
				if(project.getMode() != null && project.getMode().equals(UNINSTALL)){
					setProperty(UNINSTALL,TRUE);
					uninstall_mode = true;
					log.info("Setting operational mode to uninstall");
				} else {
					setProperty(UNINSTALL,FALSE);
					log.info("Setting operational mode to install");
					uninstall_mode = false;
				}
				
			} catch (JAXBException e) {
				log.error("error unmarshalling " + INSTALL_XML, e);
			}
		}
	}

	// processes the install.xml into the tasks of the selected targets
	@SuppressWarnings("deprecation")
	public void loadInstall() throws Exception {
		// Unmarshals the current install file, stores the project in the context, and replaces the
		// alt sku's task list.
		Project projectPackage = null;
		
		JAXBContext jc = JAXBContext.newInstance("com.ralnoro.tools.installs.it.schema.install.gen", this.getClass().getClassLoader());
		Unmarshaller u = jc.createUnmarshaller();
		// The JAXB reference implementation's ObjectFactory property supplies the two extended
		// factories, so unmarshalled elements are created through them.
		u.setProperty("com.sun.xml.bind.ObjectFactory", new Object[] {new ObjectFactoryEx(), new com.ralnoro.tools.installs.it.schema.metadata.ObjectFactoryEx()});
		JAXBElement<Project> installJax = u.unmarshal(
				new StreamSource(
						getInstallFile()
				), 
				Project.class);
		projectPackage = installJax.getValue();
		getCurrentContext().setProject(projectPackage);


		List<Target> targetList = projectPackage.getTarget();
		Vector<InstallationTask> tasksForBuild = new Vector<InstallationTask>();
		// Tasks are ordered by target in -target order, then by document order within a target.
		// With no -target, the install target is loaded.
		for (String target : this.targets) {
			// A target named twice in -target contributes its tasks twice; a name that is not in
			// the file contributes nothing.
			for (Target xmlTarget : targetList) {
				if (target.equals(xmlTarget.getName())) {
					tasksForBuild.addAll( initializeTasks(xmlTarget ));
				}
			}
		}
		getInstallTasksPerAltSku().put(getAltSku(), tasksForBuild);
	}
	

	
	public Vector<InstallationTask> initializeTasks(Target target) throws Exception {
		Vector<InstallationTask> retval = new Vector<InstallationTask>();
		InstallationTask iTask = null;
		for (com.ralnoro.tools.installs.it.schema.install.gen.InstallType oTask : target.getTasks()) {
			// The task class name is the data element's class name plus Task, so a data class Foo
			// maps to FooTask in the tasks package.
			iTask = createTask(oTask.getClass().getName() + "Task");
			if (iTask != null) {
				iTask.setTarget(target);
				iTask.setData(oTask);
				iTask.setAltSku(getAltSku());
				retval.add(iTask);
			}
		}	
		return retval;
	}

	public InstallationTask createTask(String taskName) throws Exception {
		// Format class name
		taskName = taskName.substring(taskName.lastIndexOf('.') + 1, taskName
				.length());
		taskName.replaceFirst(String.valueOf(taskName.charAt(0)), String
				.valueOf(Character.toUpperCase(taskName.charAt(0))));

		// Class.forName throws ClassNotFoundException for an unknown name, and that exception
		// propagates out of createTask.
		Class<InstallationTask> taskClass = (Class<InstallationTask>) Class.forName(TASK_PACKAGE + taskName);
		if (taskClass == null) {
			log.error("Could not find corresponding class for " + taskName + ".  Exiting");
			getView().packageVerificationFailure(
					getBundle().messageString("Controller.UnknownTask"));

			return null;
		} else {
			// Each task is bound to this controller and told through setUndo, from uninstall_mode,
			// whether it runs as an undo.
			InstallationTask retval = taskClass.newInstance();
			retval.setController(this);
			retval.setUndo(uninstall_mode);

			return retval;
		}
	}
	
    private void initializePlugins() {
        // Plugins are loaded per alt sku, so each initialized alt sku gets its own instances on
        // its own context.
        Set<String> allDefaultPlugins = new LinkedHashSet<String>();
        allDefaultPlugins.addAll(defaultPlugins);
        allDefaultPlugins.addAll(defaultOSPlugins);

        for (String pluginName : allDefaultPlugins) {
            addPlugin(pluginName);
        }
    }
	private void addPlugin(String className) {
		Class<?> pluginClass = loadPluginClass(className);
		InstallationPlugin plugin = loadPlugin(pluginClass);
		// A plugin is registered for each listener interface its class implements, so one class
		// can receive several kinds of event.
		if(InstallationSetupListener.class.isAssignableFrom(pluginClass))
					getCurrentContext().addSetupListener((InstallationSetupListener) plugin);
		if(InstallationProgressListener.class.isAssignableFrom(pluginClass))
			getCurrentContext().addProgressListener((InstallationProgressListener) plugin);
		if(RollbackProgressListener.class.isAssignableFrom(pluginClass))
			getCurrentContext().addRollbackProgressListener((RollbackProgressListener) plugin);
		if(InstallationCompletionListener.class.isAssignableFrom(pluginClass))
			getCurrentContext().addCompletionListener((InstallationCompletionListener) plugin);

	}

	private InstallationPlugin loadPlugin(Class<?> clazz) {
		InstallationPlugin plugin = null;
		try {
			// Uses the first public constructor, in reflection order, that takes either a single
			// Controller or no argument. A class with neither leaves plugin null, and the
			// exception that follows is wrapped in an unrecoverable InstallException.
			Constructor<?>[] constructors = clazz.getConstructors();
			for (Constructor<?> constructor : constructors) {
				Class<?>[] paramTypes = constructor.getParameterTypes();
				if (paramTypes.length == 1 && paramTypes[0] == Controller.class) {
					plugin = (InstallationPlugin) constructor
                            .newInstance(new Object[] { this });
					break;
				} else if (paramTypes.length == 0) {
					plugin = (InstallationPlugin) constructor.newInstance();
					plugin.setController(this);
					break;
				}
			}

			// Plugins get the same undo flag as tasks, taken from uninstall_mode.
			plugin.setUndo(uninstall_mode);

			return plugin;
		} catch (Exception e) {
			throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,
					null, getBundle().messageString(
							"Controller.PluginCreationFailure", clazz.getName()),
					getEnBundle().messageString(
							"Controller.PluginCreationFailure", clazz.getName()), e);
		}
	}
	
    private Class<?> loadPluginClass(String className) {
        // first try to load from the plugins package, with a "Listener"
        // suffix, then without it,
        // then just load the class and throw up if it is not found
        String defaultPackage = "com.ralnoro.tools.installs.it.plugins.";
        List<String> failedNames = new ArrayList<String>();
        Class<?> foundClass = null;

        // An unqualified name is tried as plugins.<name>Listener, then plugins.<name>, then as
        // given, so Foo tries plugins.FooListener, plugins.Foo and Foo; a qualified name is tried
        // only as given.
        if (className.indexOf(".") < 0) {
            String defaultPackageName = defaultPackage + className + "Listener";
            try {
                foundClass = Class.forName(defaultPackageName);
            } catch (ClassNotFoundException e) {
                failedNames.add(defaultPackageName);
            }

            if (foundClass == null) {
                defaultPackageName = defaultPackage + className;
                try {
                    foundClass = Class.forName(defaultPackageName);
                } catch (ClassNotFoundException e) {
                    failedNames.add(defaultPackageName);
                }
            }
        }

        if (foundClass == null) {
            try {
                foundClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                failedNames.add(className);
            }
        }

		// The InstallException lists every failed name, so the message shows each name that was
		// tried.
		if (foundClass == null) {
			log.error("Couldn't load " + className + ": tried " + failedNames);
			throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE,
					null,
					getBundle().messageString("Controller.PluginClassMissing",
							failedNames.toString()),
					getEnBundle().messageString("Controller.PluginClassMissing", failedNames.toString()), null);
		}
		return foundClass;
        
    }

	// Deletes all files and subdirectories under dir.
	// Returns true if all deletions were successful.
	// If a deletion fails, the method stops attempting to delete and returns
	// false.
	private boolean deleteDir(File dir) {
		// Children are deleted depth-first before the directory itself; the first failure stops
		// the walk and returns false, leaving the rest in place.
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		// The directory is now empty so delete it
		boolean removed = dir.delete();
		log.info("removing " + dir.getAbsolutePath() + ":  " + removed);
		return removed;
	}

	/**
	 * Executes the install tasks for the current alt sku. If any exceptions
	 * occur during the execution, then the installer will rollback to its
	 * previous state.
	 * 
	 * @throws Exception
	 * 
	 */
	public void executeScript() throws Exception {
		// Runs the current alt sku's tasks in order. Before each applicable task it pauses while
		// an interrupt is pending, and turns a confirmed cancellation into a USER_CANCELLED
		// InstallException. Failures go to handleRuntimeError, which may roll back and stop the
		// loop. A cancellation ends the method with a cancellation notification and skips
		// postExecute.
		getNotifier().fireInstallStartedNotification();
        setStarted(true);
		// setup backups
		if (!uninstall_mode) {			
			 // Backups are set up only for installs with a BackupRoot, CreateBackupLoc true and no
			 // system requirements package.
			 if (getProperty("BackupRoot") != null && TRUE.equalsIgnoreCase(getProperty("CreateBackupLoc"))) {
				if (_chainfileLines.size() > 0) {
					// we need to get the specific entry from the chain file for
					// the backup list
					int index = this.getAltSkus().indexOf(getAltSku());
					// The chain entry shares its index with the alt sku's position in the alt sku
					// list.
					if (index <= _chainfileLines.size() && FALSE.equalsIgnoreCase(getProperty(SYSREQPACKAGE))) {
						setupBackup(_chainfileLines.get(index));
					}
				} else if(FALSE.equalsIgnoreCase(getProperty(SYSREQPACKAGE))) {
					setupBackup(null);
				}
			}
		}//if we are installing versus uninstalling
		
		_throwable = null;
		int successIndex = 0;
		boolean paused = false;
		
		Vector<InstallationTask> tasksToRun = getInstallTasksPerAltSku().get(getAltSku());		
		_rollbackSuccessful = true;
		
		InstallationTask task;
		InstallationTask lastTask = null;
		// Tasks that do not apply to this host, or whose constraints are not met, still count as
		// successful and reset _throwable.
		for(Iterator<InstallationTask> i = tasksToRun.iterator(); i.hasNext();){
			task = i.next();
			lastTask = task;
			
			try{				
				if(task.executeOnCurrentHost() && task.isConstraintMet()){
					
					/* Section for cancellation information */
					synchronized (this) {
						try {
							// Waits on this controller's monitor until the interrupt flag clears;
							// an InterruptedException ends the wait and execution goes on.
							while (isInterrupt()) {
								log.info("Pausing task executions to wait for user verification with regard to cancellation");
								paused = true;
								wait();
							}
						} catch (InterruptedException e) {
						}
					}
					
					/* Section for runtime rollback when cancel is requested */
					if (isInstallCancelled()) {
						// Thrown into the catch below, so handleRuntimeError rolls back from the
						// current task.
						log.info("user confirmed cancellation.  Rolling back changes");
						InstallException ex = new InstallException();
						ex.setSeverity(InstallException.USER_CANCELLED);
						throw ex;
					}
					
					if (paused) {
						paused = false;
						log.info("user decided to proceed.  Continuing installation");
					}
					
					// A task's postExecute runs right after its execute, before the next task
					// starts.
					task.execute();
					task.postExecute();	
				}
				successIndex++;
				_throwable = null;
				
			 }/*try*/ catch (Throwable ex) {
				// _throwable must be set before handleRuntimeError, which reads it to decide how
				// to react.
				_throwable = ex;
				logStackTrace(ex);
				if (handleRuntimeError(task)) {
					break;
				}
			}/*catch*/	
			
		}//for each of the tasks for this altsku
		
		
		// A cancellation handled in the loop ends the method here, without postExecute.
		if (isInstallCancelled()) {
			getNotifier().fireInstallationCancelledNotification();
			return;
		}
			
		
		// A failure in the completion notification is handled as an error of the last task.
		try {
			getNotifier().fireInstallCompleteNotification();
		}  catch (Throwable ex) {
			_throwable = ex;
			handleRuntimeError(lastTask);
		}
		
		// After the last task, one more wait gives a pending cancellation question its answer.
		if (_throwable == null) {
			
			// wait for the user to confirm or withdraw a pending cancellation
			synchronized (this) {
				try {
					while (isInterrupt()) {
						log.info("all task executions complete, but waiting for user verification with "
									+ "regard to cancellation");
						wait();
					}
				} catch (InterruptedException e) {
				}
			}

			
			if (isInstallCancelled()) {
				// Do rollback for approved cancellations
				log.info("The installation was cancelled. Rolling back changes made so far.");
				// A late cancellation rolls back from the last task in the list. The cancel flag
				// stays set, so the check below returns before postExecute.
				_rollbackSuccessful = rollbackStartingWithTask(lastTask);
				_throwable = new Exception();
			} else if (paused) {
				paused = false;
				log.info("user chose to continue.  Proceeding with install");
			}
		}
		
		if (isInstallCancelled()) {
			getNotifier().fireInstallationCancelledNotification();
			return;
		}
		
		// Reached only when nothing was cancelled; _throwable is null when every task succeeded.
		postExecute(_throwable, _rollbackSuccessful);

	}//executeScript
	
	// the return value defines whether or not to stop executing tasks
	public boolean handleRuntimeError(InstallationTask task) {
		// Decides how to react to the _throwable raised by task, and returns true when the task
		// loop must stop. Without backups there is no rollback, and the view is told to exit.
		// Cancellation, a rollbackAndFail action, or an InstallException of any severity except
		// REMEDIATION_POSSIBLE rolls back from task. A prompt action lets the user roll back or
		// retry, and anything else returns false so the next task runs.
		Throwable wrappedException = null;
		
		if (FALSE.equalsIgnoreCase(getProperty(CREATE_BACKUP_LOC))) {
			// the installation had no backups, and therefore there is no way
			// to rollback. Therefore report and exit.
			getView().exitWithoutRollback();
			return true;
		}
		
		// When an InstallException has a cause, the cause is the error that is shown and logged.
		if ((_throwable instanceof InstallException)
				&& (((InstallException) _throwable).getCause() != null)) {
			wrappedException = ((InstallException) _throwable)
					.getCause();
		} else {
			wrappedException = _throwable;
		}

		logStackTrace(wrappedException);

		/*
		 * Check if we need to rollback immediately
		 * 
		 * 1. Rollback for cancellation
		 */
		if ((_throwable instanceof InstallException)
				&& ((((InstallException) _throwable).getSeverity() == InstallException.USER_CANCELLED)
				|| (wrappedException instanceof ClosedByInterruptException))) {

			log.info("The installation was cancelled. Rolling back changes made so far.");
			this._rollbackSuccessful = rollbackStartingWithTask(task);
			return true;
		}// Rollback 

		// 2. Rollback if the specified failure action for the task is to
		// rollback, or if the error has a non-zero severity
		if (task.getFailureAction().equals("rollbackAndFail") || 
				((_throwable instanceof InstallException)
						&& (((InstallException) _throwable).getSeverity() != InstallException.REMEDIATION_POSSIBLE))) {

			// The view message joins its parts with <BR> and uses the localized bundle, while the
			// log entry uses the English bundle with line breaks.
			String failureDescription = getBundle().messageString(
					"Controller.InstallationFailure");
			String logDescription = getEnBundle().messageString(
					"Controller.InstallationFailure");
			if (wrappedException.getMessage() != null) {
				failureDescription += "<BR>"
						+ getBundle().messageString(
								"Controller.ErrorDetails") + "<BR>"
						+ wrappedException.getLocalizedMessage();
				logDescription += "\n"
						+ getEnBundle().messageString("Controller.ErrorDetails") + "\n"
						+ wrappedException.getLocalizedMessage();

			}
			failureDescription += "<BR>"
					+ getBundle().messageString("Controller.RollbackWarning");

			log.error(logDescription);
			getView().displayConfirmationMessage(failureDescription,
					0);

			// Rollback starts after the failure message is shown, and its outcome is kept for
			// postExecute.
			this._rollbackSuccessful = rollbackStartingWithTask(task);
            getNotifier().fireFailureNotification(failureDescription);
			return true;
		}// rollback immediately

		// now deal with prompting the user to initiate rollback
		else if (task.getFailureAction().equals("prompt")) {
			if (getView().rollbackFailurePrompt(
					wrappedException.getLocalizedMessage(), _throwable)) {
				log
						.error("user chose to rollback after error");
				this._rollbackSuccessful = rollbackStartingWithTask(task);
				return true;
			}// if the user wants to initiate rollback, do rollback
			else {// if the user wants to retry
				// A retry is repeated without asking again until it succeeds; a successful retry
				// returns false, so the loop goes on.
				while (_throwable != null) {
					try {
						log
								.error("user chose to retry after error");
						task.retry();
						_throwable = null;
					} catch (Throwable f) {
						_throwable = f;
						log
								.error("An error occurred during processing:  "
										+ f.getMessage());
					}
				}// while _throwable != null
			}// retry
		}// prompt
		return false;
	}
	
	// processes the deployment data file
	private void loadDeploymentDataFile() {
		// Looked for in the install file's directory. When absent, neither the path nor the
		// deployment is set; a parse failure stores a null deployment.
		String deploymentDataFileName = getPackageDir()+File.separator + DEPLOYMENT_XML;
		log.info("Processing deployment data: " + deploymentDataFileName);
		if(new File(deploymentDataFileName).exists()){
			setDeploymentDataPath(deploymentDataFileName);
			log.info("unmarshalling deployment data");
			ItTasks deploymentData = null;
			try{
				deploymentData = SchemaUtils.unmarshalDeploymentXml(new File(deploymentDataFileName));
			} catch (JAXBException e) {
				log.error("deployment data parse failure", e);
			}

			setDeployment(deploymentData);
		} else {
			log.info("unable to find: " + deploymentDataFileName);
		}
	}
	
	
	public ItTasks getDeployment(){
		return getCurrentContext().getDeployment();
	}
	public void setDeployment(ItTasks info){
		getCurrentContext().setDeployment(info);
	}
	public void installCleanup(){
		// Runs only when the uninstall property is true. Empty backup and product directories are
		// removed, and foundation directories and queued paths are registered for deletion when
		// the JVM exits.
		if(isUninstall()){			
			String product = getProperty(TWELVE_BYTE_CODE);
			log.info("attempting to clean up any leftover files for uninstall of " + product);
			File backupRoot;
			try {
				
			backupRoot= new File(getProperty("BackupRoot"));
			log.info("removing backup metadata: " + backupRoot);

			// File.delete removes only an empty directory, so BackupRoot goes only if nothing
			// remains in it.
			if (backupRoot.delete()) {
				if (cleanupBackupParent(backupRoot)) {
					String productHome = getProperty("ProductHome");
					String sasHome = getProperty("SASHome");
					if (productHome.startsWith(sasHome)) {
						File dir = new File(productHome);
						
						boolean empty = true;
						// Empty directories are removed from ProductHome upward until SASHome is
						// reached or a directory is not empty; SASHome /h with ProductHome /h/a/b
						// removes b, then a if it is empty.
						while (!sasHome.equals(dir.getPath()) && empty) {
							empty = (dir.list().length == 0) && dir.delete();
							if (empty)
								dir = dir.getParentFile();
						}
					}
				}
			} else {
				log.error("Could not remove backup root: " + backupRoot);
			}
			
			} catch (Exception e) {
				log.error("Error cleaning up " + product + " backup metadata", e);
			}
			
			// the base foundation directories are only deleted on exit
			if (!baseDeleteOnExit) {
				// The parent is registered before its 9.3 child, because deleteOnExit deletes in
				// reverse order of registration and so removes the child first.
				File delDir = new File(getProperty("SASHOME"), "SASFoundation");

				if (delDir.exists()) {
					delDir.deleteOnExit();

					delDir = new File(delDir, "9.3");

					if (delDir.exists()) {
						delDir.deleteOnExit();

						baseDeleteOnExit = true;
					}
				}
			}
			
        // Each queued path that still exists is registered; popping empties both stacks, so each
        // path is registered only once.
        while (!dirDeleteOnExit.empty()) {
            File delDir = dirDeleteOnExit.pop();

            if (delDir.exists()) {
                delDir.deleteOnExit();
            }
        }
        
        while (!fileDeleteOnExit.empty()) {
            File delFile = fileDeleteOnExit.pop();
            
            if (delFile.exists()) {
                delFile.deleteOnExit();
            }
        }
		}
	}
	
	public void maintenanceCleanup() {
		// In uninstall mode, BackupRoot is removed if it is empty, and then its parent if that is
		// empty too.
		if (uninstall_mode) {
			log.info("attempting to clean up any leftover files");

			// clean up any hotfixes that have uninstalled in this chain
			File overallBackupRoot = new File(getProperty("BackupRoot"));
			log.info("trying to remove backups specific to this install:  "
					+ overallBackupRoot);
			
			if (overallBackupRoot.delete()) {
				cleanupBackupParent(overallBackupRoot);
			} else {
				log.error("Could not remove chained package backup root:  " + overallBackupRoot);
			}

	    }
	}
	
	
	
	private boolean cleanupBackupParent(File backupRoot) {
		File parent = backupRoot.getParentFile();
		String product = getProperty(TWELVE_BYTE_CODE);

		boolean removed = false;

		// The parent is deleted only when it has no entries, so install data of other packages of
		// the same product stays.
		if (parent.listFiles().length == 0) {
			log.info("No other IT install data exists for " + product
					+ ", removing " + parent);
			removed = parent.delete();
			if  (!removed) {
				log.error("Could not remove " + product + " install data directory " + parent);
			}
		} else {
			log.info("Other IT install data exists for " + product
					+ ", not removing " + parent);
		}

		return removed;
	}

	private boolean hasTarget(String targetTask){
		if(targets.contains(targetTask)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * Deals with cleaning up or performing any subsequent install activity
	 * that is necessary after the install completes.
	 */
	public void postExecute(Throwable throwable, boolean rollbackSuccessful)
					throws Exception {

		// On success with the install target, SASController's post step runs; a failure there is
		// logged and notified but not rethrown, so the branches below still run.
		if (throwable == null) {

			if (!uninstall_mode) {
				log.info("Installation completed successfully.");

			} // if not uninstall mode
			
			if(hasTarget("install")){
				try {
					getSASController().postExecute();
				} catch (Exception e) {
					String msg = "Failure in postexecute";
					log.error("Failure in postexecute", e);
                    getNotifier().fireInstallationFailureNotification("Failure in postexecute");
				}
			}
		}
		// After a successful uninstall, the metadata and backup trees are removed. Their parents go only
		// when empty, which keeps directories that other languages still use.
		if (uninstall_mode && throwable == null) {
			// the metadata directory keeps track of the uninstall files
			File backupRoot = new File(metadataBackupDirectory());
			// After a successful uninstall, the metadata and backup trees are deleted; a parent
			// that still has content is kept.
			log.info("removing backup files located at "
					+ backupRoot.getAbsolutePath());
			if (deleteDir(backupRoot)) {
				File parent = backupRoot.getParentFile();
				if(! parent.delete())
					log.info("Other languages still installed, not removing " + parent);
			} else {
				log.error("Could not remove backup directory: " + backupRoot);
			}
			backupRoot = new File(getBackupRootDirectory());
			log.info("removing backup files located at "
					+ backupRoot.getAbsolutePath());
			if (deleteDir(backupRoot)) {
				File parent = backupRoot.getParentFile();
				if(! parent.delete())
					log.info("Other languages still installed, not removing " + parent);
			} else {
				log.error("Could not remove backup directory: " + backupRoot);
			}
			
            getNotifier().fireInstallationCompleteNotification();
			log.info("Uninstall complete.");

		}	
		else if (throwable != null) {
			// Any error records an install failure, and the view and notifier report whether the
			// rollback succeeded.
			getSASController().recordInstallFailure();
			if (!rollbackSuccessful) {
				log.error(getEnBundle().messageString("Controller.RollbackHadProblems"));
				getView().displayConfirmationMessage(
						getBundle().messageString("Controller.RollbackHadProblems")
								+ getView().logReference(false),
						0);
				getView().rollbackUnsuccessful();
                getNotifier().fireInstallationFailureNotification("Failure with failed rollback");
			} else {
				log.info("Rollback Complete.");
				getView().rollbackSuccessful();
                getNotifier().fireInstallationFailureNotification("Failure with successful rollback");
            }


		}// install is not successful
		else {
			log.info("Updating install script for uninstall");
			// A successful install writes the uninstall metadata for this alt sku's tasks.
			getCurrentContext().serializeUninstallMetadata(getInstallTasksPerAltSku().get(getAltSku()));
			
			getNotifier().fireInstallationCompleteNotification();
			log.info("Install complete.");
		} // normal execution

		// audit findings are logged whether or not the install succeeded
		if (TRUE.equalsIgnoreCase(getProperty(PROVIDE_AUDIT_LOGS))) {
			// Audit results are written whenever audit logs are enabled, even after a failure.
			getAuditLogger().writePostExecutionLog();
		} // if writing audit logs
		
	}	

	public static void logStackTrace(Throwable ex){
		// Logs the header, the InstallException log string or the message, and the full trace,
		// then repeats message and trace for each cause in the chain.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		ex.printStackTrace(pw);
		log.error("An error occurred during processing:  ");
		
		if(ex instanceof InstallException){
			log.error(((InstallException) ex).logString());
		}else if (ex.getMessage() != null) {
			log.error(ex.getMessage());
		}

		log.error(sw.toString());
		
		Throwable cause = ex.getCause();
		while( cause != null){
			sw = new StringWriter();
			pw = new PrintWriter(sw, true);
			cause.printStackTrace(pw);
			log.error("Caused by:  ");
			
			if (cause.getMessage() != null) {
				if(cause instanceof InstallException){
					log.error(((InstallException) cause).getLogMessage());
				}else{
					log.error(cause.getMessage());
				}			
			}
			log.error(sw.toString());
			cause = cause.getCause();
		}
	}

	public static String stackTraceForError(Throwable ex){
		// Builds the same report as logStackTrace as one string, with the trace before the header.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		ex.printStackTrace(pw);
		pw.print("An error occurred during processing:  \n");
		
		if(ex instanceof InstallException){
			pw.print(((InstallException) ex).logString() +"\n");
		}else if (ex.getMessage() != null) {
			pw.print(ex.getMessage()+"\n");
		}
		
		Throwable cause = ex.getCause();
		while( cause != null){
			cause.printStackTrace(pw);
			pw.print("Caused by:  \n");
			if (cause.getMessage() != null) {
				if(cause instanceof InstallException){
					pw.print(((InstallException) cause).getLogMessage()+"\n");
				}else{
					pw.print(cause.getMessage()+"\n");
				}
			}

			cause = cause.getCause();
		}

		return sw.toString();
	}

	/**
	 * Performs the rollback. All of the actual functionality will be delegated
	 * to the tasks so we just need to make sure to execute them from the given
	 * task back to the start with the rollback method.
     *
     * As an aid for scripted teardown, we check the environment variable "SKIP_ROLLBACK" and
     * only skip the rollback, leaving the installation as is, if it exists and is equal to "true".
	 * 
	 * @param task
	 *            the task from which the rollback starts
	 * @return true if the rollback was successful
	 */
	public boolean rollbackStartingWithTask(InstallationTask task) {
        // Only the exact value true skips the rollback.
        if (System.getenv("SKIP_ROLLBACK") != null && System.getenv("SKIP_ROLLBACK").equals("true")) {
            log.info("skipping rollback of tasks per SKIP_ROLLBACK environment variable setting");
            return true;
        }

        Vector<InstallationTask> currentInstallTasks = getInstallTasksPerAltSku()
                .get(getAltSku());
        // A reversed copy is walked, so the stored task order is untouched. Tasks after the failed
        // one are skipped; it and every earlier task are rolled back, so tasks A B C D failing at
        // C roll back C, B, A. A failed rollback is logged and the remaining tasks are still
        // rolled back.
        Vector<InstallationTask> reverse = (Vector<InstallationTask>) currentInstallTasks.clone();
        Collections.reverse(reverse);
        boolean brokenTaskIdentified = false;
        boolean fullySuccessfulRollback = true;
        InstallationTask uninstallTask;

		for (Iterator<InstallationTask> i = reverse.iterator(); i.hasNext();) {
			uninstallTask = i.next();

			// Compared by identity; a task that is not in the list leaves nothing rolled back, yet
			// the method still reports success.
			if (!brokenTaskIdentified && (uninstallTask == task))
				brokenTaskIdentified = true;

            if (!brokenTaskIdentified)
                continue;

            try {                
				uninstallTask.rollback();
			} catch (Exception e) {
				fullySuccessfulRollback = false;
				log.error("Error rolling back task:\n"
								+ uninstallTask.descriptionForLog() +"\n");
				logStackTrace(e);
			}
		}
        getNotifier().fireAllRollbackCompleteNotification();
		log
				.info("Rollback complete.  The system has been reverted to its original form");
		return fullySuccessfulRollback;
	}

	/**
	 * For each task in the installation file, the preExecute step will be
	 * called. The preExecute steps are not given a chance to modify the state
	 * of the install file in any way: this establishes a pre-requisite for
	 * execution and detects any possible conflicts in the task applications.
	 * 
	 * @return boolean on whether this install file is able to be executed
	 */
	public boolean preExecute() {
		boolean status = true;
		
		
		// An alt sku without tasks is treated as an empty list and passes.
		List<InstallationTask> tasksToRun = getInstallTasksPerAltSku().get(getAltSku());
		if(tasksToRun == null)
			tasksToRun = Collections.emptyList();
		// The loop stops at the first failure, so later tasks are not pre-executed; the audit
		// pre-execution log is written either way.
		for (int i = 0; status && i < tasksToRun.size(); i++) {
			InstallationTask task = tasksToRun.get(i);
			try {
				if (task.executeOnCurrentHost()) {
					task.preExecute();
				}
			} catch (Exception e) {
				log.error("An error occurred during pre-execution:  ");
				logStackTrace(e);
				log.error("The installation was unable to be completed. "
						+ "No changes have been made to your system.");

				// The view is told about the failure; any error from the view itself is ignored.
				try {
					getView().packageVerificationFailure(e.getMessage());
				} catch (Exception f) {
				}
				status = false;
			}
		}
		
		if(TRUE.equalsIgnoreCase(getProperty(PROVIDE_AUDIT_LOGS))){
			getAuditLogger().writePreExecutionLog();
		}
		return status;
	}

	public boolean someTaskApplies() {
		// True when at least one task runs on this host; an alt sku without a task list gives
		// false.
		Vector<InstallationTask> tasksToRun = getInstallTasksPerAltSku().get(
				getAltSku());
		if (tasksToRun == null) {
			log.info("skipping " + getAltSku() + " because there are no tasks");
			return false;
		}
		InstallationTask task;
		boolean retval = false;
		for (Iterator<InstallationTask> i = tasksToRun.iterator(); i.hasNext();) {
			task = i.next();
			if (task.executeOnCurrentHost()) {
				retval = true;
			}
		}
		
		if(!retval)
			log.info("skipping " + getAltSku() + " because no tasks apply");
		
		return retval;
	}

	/**
	 * Builds a unique identifier for this installation so that any backup data
	 * can be stored in the same location upon successive installations of the
	 * same package.
	 * 
	 * @return the unique package identifier.
	 */

	public String getPackageIdentifier() {
		// The maintenance version is included only for hotfix or maintenance packages.
		String maintVer = null;

		if(isHotfix() || isMaintenance()){
			maintVer = getProperty(MAINTENANCE_VERSION);
		}

		return getPackageIdentifier(getProperty(TWELVE_BYTE_CODE),
				getProperty(PRODUCT_VERSION),
				getProperty(HOST),
				maintVer,
				getProperty(HOTFIX_VERSION));
	}

	public String getPackageIdentifier(String product, String version, String host, String maintVer,
			String hotfixVer) {

		// Parts are joined as product_host_version, with _M<maint> unless maint is null or 0, and
		// _HF<hotfix> when set; abc, <host>, 9.3, 2 and 5 give abc_<host>_9.3_M2_HF5.
		StringBuffer packageID = new StringBuffer();

		packageID.append(product).append("_");
		packageID.append(host).append("_");
		packageID.append(version);
		if (maintVer != null && !maintVer.equals("0")) {
			packageID.append("_M").append(maintVer);
		}
		if (hotfixVer != null) {
			packageID.append("_HF").append(hotfixVer);
		}
		return packageID.toString();
	}

	public File getInstallFile() {
		return _installFile;
	}

	public String getAltSku() {
		// Code on a PreExecuteThread sees that thread's alt sku, so several alt skus can
		// pre-execute at once against one controller.
		if(Thread.currentThread() instanceof PreExecuteThread)
			return ((PreExecuteThread) Thread.currentThread()).getAltSku();
		return _altSku;
	}

	public String getBuildFileLocation() {
		// A location set through setBuildFileLocation takes precedence; otherwise the install
		// file's absolute path is used.
		if (_buildFileLocation == null) {
			return getInstallFile().getAbsolutePath();
		} else {
			return _buildFileLocation;
		}
	}

	public void setBuildFileLocation(String url) {
		_buildFileLocation = url;
	}

	public void setInstallFile(File buildFile) {
		_installFile = buildFile;
	}

	public boolean isStarted() {
		return _started;
	}

	public void setStarted(boolean started) {
		_started = started;
	}

	public File getLogPath() {
		return logPath;
	}

	/** The path of this run's install tool log (IT_<timestamp>.log). */
	public String getITLog() {
		return getDefaultLog().getPath();
	}

	/** The path of the SAS log that applying the licence (setinit) writes. */
	public String getSetinitLog() {
		return new File(getLogPath(), "setinit.log").getPath();
	}

	public void setLogPath(File logPath) {
		// Changing the directory creates it if needed and marks logging as unconfigured, so
		// configureLogging applies the new location; a path that is an existing file is rejected.
		if (!logPath.equals(this.logPath)) {
			if (logPath == null) {
				throw new IllegalArgumentException(
						"log path must not be null");
			} else if (logPath.isFile()) {
				throw new IllegalArgumentException(
						"log path must be directory");
			} else if (!logPath.exists()) {
				logPath.mkdirs();
			}
			_loggingConfigured = false;

			this.logPath = logPath;
		}
	}

	public String getViewClassname() {
		return _viewClassname;
	}

	public void setViewClassname(String viewClassname) throws Exception {
		// A non-null name is instantiated by reflection through its no-argument constructor and
		// becomes the view; null only clears the name.
		_viewClassname = viewClassname;

		if (_viewClassname != null) {
			setView((MITView) Class.forName(viewClassname).newInstance());
		}
	}

	public MITView getView() {
		return _view;
	}

	public void setView(MITView view) {
		// The view gets a back reference so it can call into this controller.
		_view = view;
		_view.setController(this);
	}

	public String getPackageDir() {
		// Without an install file there is no package directory yet.
		return getInstallFile() == null ? null : getInstallFile().getParent();
	}

	public File getChainFile() {
		return _chainFile;
	}

	public String getChainFilePath() {
		// A path set through setChainFilePath takes precedence over the chain file's absolute
		// path.
		if (_chainFilePath == null && getChainFile() != null) {
			return getChainFile().getAbsolutePath();
		} else {
			return _chainFilePath;
		}
	}

	public void setChainFile(File chainFile) {
		_chainFile = chainFile;
	}

	public void setChainFilePath(String path) {
		_chainFilePath = path;
	}

	public List<String> getAltSkus() {
		// A PreExecuteThread gets a new one-element list holding its own alt sku, so adding to it
		// leaves the shared list unchanged.
		if(Thread.currentThread() instanceof PreExecuteThread){
			Vector<String> retval = new Vector<String>();
			retval.add(getAltSku());
			return retval;
		}
		assert _altSkus.size() <= 1 : "Each Controller should only be handling one altsku";
		return _altSkus;
	}
	public void setAltSkus(Vector<String> altSkus) {
		assert altSkus != null;
		assert altSkus.size() <= 1 : "Each Controller should only be handling one altsku";
		_altSkus = altSkus;
	}

	public Map<String, Vector<InstallationTask>> getInstallTasksPerAltSku() {
		return _installTasksPerAltSku;
	}

	protected void setInstallTasksPerBuild(
			Map<String, Vector<InstallationTask>> installTasksPerAltSku) {
		this._installTasksPerAltSku = installTasksPerAltSku;
	}

	public SASController getSASController() {
		return _sasController;
	}

	public void setSASController(SASController sasController) {
		_sasController = sasController;
	}

	protected Map<String, Map<String, String>> getPropertyHelpers() {
		return _propertyHelpers;
	}

	protected void setPropertyHelpers(Map<String, Map<String, String>> propertyHelpers) {
		_propertyHelpers = propertyHelpers;
	}

	public SSNResource getBundle() {
		return _bundle;
	}

	public void setBundle(SSNResource bundle) {
		this._bundle = bundle;
	}

	public boolean isProductVersionCheckingBypassed() {
		return _versionCheckingBypassed;
	}

	protected void setProductVersionCheckingBypassed(
			boolean versionCheckingBypassed) {
		this._versionCheckingBypassed = versionCheckingBypassed;
	}

	public boolean isMaintenanceVersionCheckingSkipped() {
		return _maintenanceVersionCheckingSkipped;
	}

	public boolean isLanguageCheckSkipped() {
		return _languageCheckSkipped;
	}

	public void setMaintenanceVersionCheckingSkipped(
			boolean maintVerChkSkipped) {
		_maintenanceVersionCheckingSkipped = maintVerChkSkipped;
	}
	
	public void setLanguageCheckSkipped(
			boolean langChkSkipped) {
		_languageCheckSkipped = langChkSkipped;
	}

	public boolean alwaysOverwrite() {
		return _alwaysOverwrite;
	}
	
	protected void setAlwaysOverwrite(boolean alwaysOverwrite) {
		_alwaysOverwrite = alwaysOverwrite;
	}

	public String getChainFileEntry() {
		return _chainFileEntry;
	}

	public void setChainFileEntry(String chainFileEntry) {
		this._chainFileEntry = chainFileEntry;
	}

	public SSNResource getEnBundle() {
		return _enBundle;
	}

	public void setEnBundle(SSNResource enBundle) {
		this._enBundle = enBundle;
	}

	public FileSystem getFS() {
		return _fs;
	}

	protected void setFS(FileSystem fileSystem) {
		_fs = fileSystem;
	}

	public List<String> getChainfileLines() {
		return _chainfileLines;
	}

	public void setChainfileLines(List<String> chainfileLines) {
		_chainfileLines = chainfileLines;
	}

	public boolean isInterrupt() {
		return _interrupt;
	}

	public void setInterrupt(boolean interrupt) {
		_interrupt = interrupt;
	}

	public String getInstallAppLocation() {
		// Resolved once and cached. The code source URL of this class is URL-decoded, turning %20
		// into a space, and its parent is kept: the directory that holds the jar.
		if (_sourceLocation == null) {
			URL url = Controller.class.getProtectionDomain()
					.getCodeSource().getLocation();

			if (url != null) {
				try {
					// the location is the parent of the jar
					_sourceLocation = getFS().getParent(URLDecoder.decode(url
							.getFile(), "UTF-8"));
				} catch (Exception e) {
					throw new InstallException(
							InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,
							getBundle().messageString(
									"Controller.UninstallSetupError"),
							"Error setting up uninstall tooling.", e);
				}
			}
		}

		return _sourceLocation;
	}

	public String getToolVersion() {
		// Read once from the jar's version information and cached.
		if (_toolVersion == null) {
			_toolVersion = Utils.GetJarVersion(Utils.joinPath(
					getInstallAppLocation(), "sas.tools.installs.it.jar"));
		}

		return _toolVersion;
	}

	public boolean isInstallCancelled() {
		return _installCancelled;
	}

	public void setInstallCancelled(boolean installCancelled) {
		this._installCancelled = installCancelled;
	}

	public Vector<String> getAllInstallAltskus() {
		return _allInstallAltskus;
	}

	public void setAllInstallAltskus(Vector<String> allInstallAltskus) {
		this._allInstallAltskus = allInstallAltskus;
	}

	public static ExecutionThread getExecutionThread() {
		return _executionThread;
	}

	public static void setExecutionThread(
			ExecutionThread executionThread) {
		_executionThread = executionThread;
	}

	public HashMap<String, InstallationContext> getInstallContexts() {
		return _installContexts;
	}

	// getter and setter for the product data file path
	public String getProductDataPath() {
		// Stored as a property, so each alt sku keeps its own product data path.
		return getProperty("ProductDataPath");
	}

	protected void setProductDataPath(String productDataPath) {
		setProperty("ProductDataPath", productDataPath);
	}

	public String getDeploymentDataPath() {
		return getProperty("DeploymentDataPath");
	}

	protected void setDeploymentDataPath(String deploymentDataPath) {
		setProperty("DeploymentDataPath", deploymentDataPath);
	}

	public void setAltSku(String altSku) {
		this._altSku = altSku;		
	}

	public int getACEVersion(){
		
		// Returns 1 for the 12.0 key, or for the 14.0 key in the 32-bit registry view, and 2 when
		// the 14.0 key exists only in the 64-bit view; otherwise 0.
		int existingACE = 0;
		
		// registry key for the Microsoft Access Connectivity Engine driver

		String key = "SOFTWARE\\Microsoft\\Office\\12.0\\Access Connectivity Engine";

		if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_LOCAL_MACHINE, key)) {
			existingACE = 1;
			log.info("ACE 32-bit driver is installed on 32-bit OS");
		}
		else {
			key = "SOFTWARE\\Microsoft\\Office\\14.0\\Access Connectivity Engine";

			if (WinRegAPI.isWindowsRegistryKey32(WinRegAPI.HKEY_LOCAL_MACHINE, key)) {
				existingACE = 1;
				log.info("ACE 32-bit driver is installed on 64-bit OS");
			}
			else if (WinRegAPI.isWindowsRegistryKey64(WinRegAPI.HKEY_LOCAL_MACHINE, key)) {
				existingACE = 2;
				log.info("ACE 64-bit driver is installed on 64-bit OS");
			}
		}
		
		if (existingACE == 0) {
			log.info("ACE driver is NOT installed");
		}
		
		return existingACE;
	}
	
	/* Stacks of directories and files to delete on JVM exit. */
	public static void setDirDeleteOnExit(Stack<File> dirsToDelete) {
			dirDeleteOnExit = dirsToDelete;
	}
	    	
	public static Stack<File> getDirDeleteOnExit() {
	    	return dirDeleteOnExit;
	    }
	    
	public static void setFileDeleteOnExit(Stack<File> filesToDelete) {
			fileDeleteOnExit = filesToDelete;
	}
	    	
	public static Stack<File> getFileDeleteOnExit() {
	    	return fileDeleteOnExit;
	}
    
    public boolean isZosHost() {
        // Host names are compared ignoring case.
        String host = getProperty(HOST);
        return MVS_HOST.equalsIgnoreCase(host)
                || Z64_HOST.equalsIgnoreCase(host);
    }

    public boolean isMvsMVAInstall() {
    	return isZosHost() && getProperty("HostMultiPlatform") == null;
    }
    
    public boolean isMvsMVAHotfix() {
    	return isMvsMVAInstall() && isHotfix();
    }
    
    public String getMvsUserParam(String key) {
    	// Reads MvsextractTask's static state directly.
    	return MvsextractTask.UserParams.get(key);
    }

    public List<String> getMvsFinalJobNames() {
    	return MvsextractTask.finalJobNames;
    }
    
}
