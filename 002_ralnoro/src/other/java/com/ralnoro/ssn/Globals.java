package com.ralnoro.ssn;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.crypto.Cipher;

import org.apache.commons.httpclient.Cookie;

public class Globals 
{
    // Data needed by the Shutdown Thread
    public static String g_startupLocation = null;
    public static String g_setupLocation = null;
    public static String g_tempLocation = null;
    public static String g_sdwDataLocation = null;
    public static String g_currentDiskLocation = null;
    /**
     * The two exit codes are mirror values, 9999 and -9999, and are package-private, so only
     * classes in com.ralnoro.ssn can refer to them by name.
     */
    static final int EXITCODE_SHUTDOWN = 9999;
    static final int EXITCODE_CANCELBYUSER = -9999;
    public static String g_restartCommandOptions = null;
    
    // Mode definitions 
    public static final int MODE_NORMAL         = 0;
    public static final int MODE_ESD            = 1;
    public static final int MODE_CONFIGURATION  = 2;
    public static final int MODE_PERSONAL_DVD   = 3;
    public static final int MODE_VJR_PRUNER     = 4;
    
    // Return code definitions 
    public static final int OK      = 0;
    public static final int AUTH    = 1;
    public static final int ERROR   = 2;
    public static final int HOLD    = 3;
    public static final int CANCEL  = 4;

    // SSD types
    public static final int SSD_TYPE_STANDARD = 0;
    public static final int SSD_TYPE_CLIENT = 1;
    public static final int SSD_TYPE_PERSONAL = 2;

    // Configuration prompts levels
    public static final int CONFIG_PROMPTS_MINIMUM = 0;
    public static final int CONFIG_PROMPTS_MODERATE = 1;
    public static final int CONFIG_PROMPTS_FULL = 2;

    // CMT Task Selection Codes 
    public static final int CMT_TASK_PASSWORD           = 0;
    public static final int CMT_TASK_REBUILD            = 1;
    public static final int CMT_TASK_REMOVE             = 2;
    public static final int CMT_TASK_UPDATESID          = 3;
    public static final int CMT_TASK_CHANGEHOST         = 4;
    public static final int CMT_TASK_MAINT              = 5;
    public static final int CMT_TASK_UNINSTALL          = 6;
    public static final int CMT_TASK_BUILDREG           = 7;
    public static final int CMT_TASK_VIEWREG            = 8;
    public static final int CMT_TASK_USERAUTH           = 9;
    public static final int CMT_TASK_FILETYPES          = 10;
    public static final int CMT_TASK_ACCESSCFG          = 11;
    public static final int CMT_TASK_INTTECH            = 12;
    public static final int CMT_TASK_RUNIQ              = 13;
    public static final int CMT_TASK_VALIDJOBS          = 14;
    public static final int CMT_TASK_INETCFG_SOCKET	= 15;
    public static final int CMT_TASK_INETCFG_POOL	= 16;
    public static final int CMT_TASK_INETCFG_LAUNCH	= 17;
    public static final int CMT_TASK_INETCFG_LOAD   	= 18;
    public static final int CMT_TASK_INETCFG_SPAWNER	= 19;
    public static final int CMT_TASK_APPLY_HOTFIX	= 20;

    // Wizard dialog codes
    public static final String WIZARD_PANEL_ACCOUNT_TYPE            = "accounttype";
    public static final String WIZARD_PANEL_ADD_ORDER               = "addorder";
    public static final String WIZARD_PANEL_APPLY_HOTFIX            = "applyhotfix";
    public static final String WIZARD_PANEL_APPLY_HOTFIX_SUMMARY    = "applyhotfixsummary";
    public static final String WIZARD_PANEL_CHANGEHOST              = "changehost";
    public static final String WIZARD_PANEL_CHANGEHOST_INFO         = "changehostinfo";
    public static final String WIZARD_PANEL_CHANGEHOST_SUMMARY      = "changehostsummary";
    public static final String WIZARD_PANEL_CONFIG_DIR              = "configdir";
    public static final String WIZARD_PANEL_CONFIG_MAINT            = "configmaint";
    public static final String WIZARD_PANEL_CONFIG_OPTION           = "configoption";
    public static final String WIZARD_PANEL_CONFIRM_DEPOT           = "confirmdepot";
    public static final String WIZARD_PANEL_CONNECTION              = "connection";
    public static final String WIZARD_PANEL_DESTINATION             = "destination";
    public static final String WIZARD_PANEL_EXECUTE                 = "execute";
    public static final String WIZARD_PANEL_FINISH                  = "finish";
    public static final String WIZARD_PANEL_FINISH_SSD              = "finishssd";
    public static final String WIZARD_PANEL_HOST_NAME               = "hostname";
    public static final String WIZARD_PANEL_INSTALL_TYPE            = "installtype";
    public static final String WIZARD_PANEL_JRE                     = "jre";
    public static final String WIZARD_PANEL_MACHINE                 = "machine";
    public static final String WIZARD_PANEL_MANAGE_SSD              = "managessd";
    public static final String WIZARD_PANEL_MIGRATE                 = "migrate";
    public static final String WIZARD_PANEL_ORDER_INFO              = "orderinfo";
    public static final String WIZARD_PANEL_PHONE_HOME              = "phonehome";
    public static final String WIZARD_PANEL_PROGRESS                = "progress";
    public static final String WIZARD_PANEL_PROXY                   = "proxy";
    public static final String WIZARD_PANEL_REMOVE_CONTENT          = "removecontent";
    public static final String WIZARD_PANEL_SAS_HOME                = "sashome";
    public static final String WIZARD_PANEL_SAW                     = "sawoption";
    public static final String WIZARD_PANEL_SDM_START               = "sdmstart";
    public static final String WIZARD_PANEL_SELECT_CONFIG_DIR       = "selectconfigdir";
    public static final String WIZARD_PANEL_SELECT_CONFIGS          = "selectconfigs";
    public static final String WIZARD_PANEL_SELECT_HOST             = "selecthost";
    public static final String WIZARD_PANEL_SELECT_INSTANCES        = "selectinstances";
    public static final String WIZARD_PANEL_SELECT_LANG             = "selectlang";
    public static final String WIZARD_PANEL_SYSTEM_CHECK            = "systemcheck";
    public static final String WIZARD_PANEL_SELECT_LOCALE           = "selectlocale";
    public static final String WIZARD_PANEL_SELECT_MODE             = "selectmode";
    public static final String WIZARD_PANEL_SELECT_MODE_PCFS        = "selectmodepcfs";
    public static final String WIZARD_PANEL_SELECT_MVA_PRODUCTS     = "selectmvaprods";
    public static final String WIZARD_PANEL_SELECT_ORDER            = "selectorder";
    public static final String WIZARD_PANEL_SELECT_PLAN             = "selectplan";
    public static final String WIZARD_PANEL_SELECT_SID              = "selectsid";
    public static final String WIZARD_PANEL_SELECT_JMP_SID		= "selectjmpsid";
    public static final String WIZARD_PANEL_SELECT_SPDS_SID		= "selectspdssid";
    public static final String WIZARD_PANEL_SELECT_SIMSTUDIO_SID	= "selectsimstudiosid";
    public static final String WIZARD_PANEL_SELECT_USERS            = "selectusers";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_FULL_OR_SUBSET = "selectfullorsubset";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_PLATFORM   = "selectsubsetPlatform";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_PRODUCTS   = "selectsubsetProducts";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_LANGUAGES  = "selectsubsetLanguages"; 
    public static final String WIZARD_PANEL_START                   = "start";
    public static final String WIZARD_PANEL_TP_SUMMARY              = "tpsummary";
    public static final String WIZARD_PANEL_UPDATE_SUMMARY          = "updatesummary";
    public static final String WIZARD_PANEL_ZOS                     = "zos";
    public static final String WIZARD_PANEL_SELECT_PRODUCTS_TO_UNINSTALL = "selectprodstouninstall";

    public static final String PRODCODE_AUTOCAD                     = "autocad";
    public static final String PRODCODE_BASE                        = "base";
    public static final String PRODCODE_CGITOOLS                    = "cgitools";
    public static final String PRODCODE_CONFIG_WIZARD               = "cfgwizard";
    public static final String PRODCODE_CONTENTLDRM                 = "contentldrm";
    /**
     * The value of this constant is "contentldrs", which differs from the spelling of its name, so
     * search by the string value as well as the constant name.
     */
    public static final String PRODCODE_CONTECTLDRS                 = "contentldrs";
    public static final String PRODCODE_DEPLOYWIZ                   = "deploywiz";
    public static final String PRODCODE_DFINTSVR                    = "dfintsvr";
    public static final String PRODCODE_FORECASTSRVR                = "forecastsrvr";
    public static final String PRODCODE_GRAPHAPPLET                 = "graphapplet";
    public static final String PRODCODE_INSTALLTOOL                 = "installtool";
    public static final String PRODCODE_INSTQUALTOOL                = "instqualtool";
    public static final String PRODCODE_JAVARUNTIME                 = "javaruntime";
    public static final String PRODCODE_JBOSS                       = "jboss";
    public static final String PRODCODE_JDK                         = "jdk";
    public static final String PRODCODE_JMP                         = "jmp";
    public static final String PRODCODE_JMP64                       = "jmp64";
    public static final String PRODCODE_JMP64CLIN                   = "jmp64clin";
    public static final String PRODCODE_JMP64GENOM                  = "jmp64genom";
    public static final String PRODCODE_JMPCLIN                     = "jmpclin";
    public static final String PRODCODE_JMPGENOM                    = "jmpgenom";
    public static final String PRODCODE_JMPPRO                      = "jmppro";
    public static final String PRODCODE_LEVCONFIG                   = "levconfig";
    public static final String PRODCODE_METADATASRV                 = "metadatasrv";
    public static final String PRODCODE_MIT                         = "mit";
    public static final String PRODCODE_MYSQLDBS                    = "mysqldbs";
    public static final String PRODCODE_MYSQLJDBC                   = "mysqljdbc";
    public static final String PRODCODE_MYSQLLIB                    = "mysqllib";
    public static final String PRODCODE_PCFILESRV                   = "pcfilesrv";
    public static final String PRODCODE_PLATFORMGMS                 = "platformgms";
    public static final String PRODCODE_PLATFORMLSF                 = "platformlsf";
    public static final String PRODCODE_PLATFORMMPI                 = "platformmpi";
    public static final String PRODCODE_PLATFORMPM                  = "platformpm";
    public static final String PRODCODE_SAMPLEPLANS                 = "sampleplans";
    public static final String PRODCODE_SASINSTALL                  = "sasinstall";
    /**
     * The SAW and SRW codes are "adminwizard" and "sysreqwizard", which do not follow the short
     * names of their constants.
     */
    public static final String PRODCODE_SAW                         = "adminwizard";
    public static final String PRODCODE_SIMSTUDIO                   = "simstudio";
    public static final String PRODCODE_SPDS                        = "spds";
    public static final String PRODCODE_SRW                         = "sysreqwizard";
    public static final String PRODCODE_WASMQ                       = "wasmq";
    public static final String PRODCODE_WASMQCLNT                   = "wasmqclnt";
    public static final String PRODCODE_WEBDOC                      = "webdoc";
    public static final String PRODCODE_WEBINFPLTFM                 = "webinfpltfm";
    public static final String PRODCODE_WEBLOGIC                    = "weblogic";
    public static final String PRODCODE_WEBSPHEREBA                 = "websphereba";
    public static final String PRODCODE_WEBSPHEREND                 = "webspherend";
    public static final String PRODCODE_XMLADOTNET                  = "xmladotnet";
    public static final String PRODCODE_ZOSINSTWIZ                  = "zosinstwiz";
    
    public static final String PRODCODE_ACTIVEXGRAPH                = "activexgraph";
    public static final String PRODCODE_CLEANWORK                   = "cleanwork";
    public static final String PRODCODE_EEDITOR                     = "eeditor";
    public static final String PRODCODE_ICULIB                      = "iculib";
    public static final String PRODCODE_ITCLIENT                    = "itclient";
    public static final String PRODCODE_SAFMTS                      = "safmts";
    public static final String PRODCODE_SASDIAGRAM                  = "sasdiagram";
    public static final String PRODCODE_SASOLEDB                    = "sasoledb";
    public static final String PRODCODE_SECURECLIENT                = "secureclient";
    public static final String PRODCODE_SECURELITE                  = "securelite";
    public static final String PRODCODE_SECURESTRONG                = "securestrong";
    public static final String PRODCODE_SGI                         = "sgi";

    public static final String SHARED_COMP_CONSUMER_KEY 	    = "SAS 9.3";

	/**
	 * Both key lists are created empty when the class loads rather than left null, so code can add
	 * to them or loop over them without a null check.
	 */
	public static ArrayList<String> consumerKeys32On64BitToDelete = new ArrayList<String>();
	public static ArrayList<String> consumerKeysToDelete = new ArrayList<String>();

    public static final String PRODNAME_SASINSTALL                  = "SAS Foundation";
    public static final String PRODNAME_INSTALLTOOL                 = "Installation Tool"; 
	
    // Owner codes - used to define the property owner and parsing
    // configuration properties files 
    public static final String OWNER_CALCULATED                     = "calculated";
    public static final String OWNER_GLOBALROOT                     = "globalroot";
    public static final String OWNER_LEVCONFIG                      = "levconfig";
    public static final String OWNER_LEVDIRROOT                     = "levdirroot";
    public static final String OWNER_SDWROOT                        = "sdwroot";
    public static final String OWNER_TEMP                           = "temp";
    public static final String OWNER_WEBAPPSRV                      = "webappsrv";

    // Useful functional constants 
    public static final String CMT_INSTALL_DIR                      = "SASDeploymentManager/9.3";
    public static final String REQ_TYPE_ANY_MACHINE_CONFIG          = "any_machine_config";
    /**
     * INSTALL_SIZE_PADDING is a count of bytes, 128,000,000, which is about 122 MB when divided by
     * MEGABYTE_SIZE (128000000 / 1048576 ≈ 122.07), not an even 128 MB.
     */
    public static final String REQ_TYPE_SAME_MACHINE_INSTALL        = "same_machine_install";
    public static final long INSTALL_SIZE_PADDING                   = 128000000;
    /**
     * MEGABYTE_SIZE and GIGABYTE_SIZE are binary units (2^20 and 2^30) held as doubles, so
     * dividing a long byte count by them gives a fractional result instead of truncating; for
     * example 1,572,864 bytes / MEGABYTE_SIZE = 1.5.
     */
    public static final double MEGABYTE_SIZE                        = 1048576;
    public static final double GIGABYTE_SIZE                        = 1073741824; 
    public static final String CONFIG_SUBDIR_CONFIGDATA             = "ConfigData";
    public static final String CONFIG_SUBDIR_UTILITIES              = "Utilities";
    public static final String CONFIG_CONNECTION_FILE               = "metadata.connection.properties";
    
    // Platform data 
    public static String [] g_configLevels = { "Lev1", "Lev2", "Lev3", "Lev4", "Lev5", "Lev6", "Lev7", "Lev8", "Lev9", "Lev0" };
    
    // Data objects 
    public static Kit g_kit = null;
    /**
     * g_wizard is the only volatile data object here, so a write from one thread is seen by other
     * threads that read it; the other object references have no such guarantee.
     */
    public static volatile Wizard g_wizard = null;
    public static WizardData g_wizardData = null;
    public static SID g_sid = null;
    public static SID g_jmpSID = null;
    public static SID g_spdsSID = null;
    public static SID g_simstudioSID = null;
    public static Plan g_plan = null;
    public static Plan.Machine g_machine = null;

    // This is a counter of the number of wizard dialog displays
    public static Integer g_stepNumber = null;

    // Default row height for a table
    public static int g_rowheight = 0;

    // Global data for the order of installable MVA software
    public static ProductData[] g_selectedInstalls = null;
    /**
     * The MVA product vectors start empty, while the arrays beside them start null; code reading
     * the arrays needs a null check and code reading the vectors does not.
     */
    public static Vector<String> g_selectedMVAProducts = new Vector<String>();
    public static String[] g_selectedMVAAltSkus = null;
    public static ProductData[] g_fullInstalls = null;
    public static Vector<String> g_fullMVAProducts = new Vector<String>();
    public static String[] g_fullMVAAltSkus = null;

    // Global data for the SAS plan selected from the download area
    // This is the default installs for the selected products
    public static String[] g_planConfigs = null;

    // List of installs and dialogs to prompt the user for 
    public static String[] g_promptedInstalls = null;
    public static ProductData[] g_promptedData = null;
    public static String[] g_dynamicInstallDialogs = null;
    public static String[] g_dynamicConfigDialogs = null;
    
    // Store the state of the system drive on Windows 
    public static String g_windowsSystemDrive = null;

    // Propagate the selected Order/SID to the host(s) 
    public static String g_order = null;
    public static String g_orderDesc = null;
    public static String g_orderNotes = null;

    /**
     * This starts as the empty string rather than null, so string operations on it need no null
     * check before a value is set.
     */
    public static String g_selectedLanguages = "";
    
    /**
     * The uninstall list starts empty rather than null, unlike g_cmtInstalls below.
     */
    public static ArrayList<ProductData> g_selectedProductsToUninstall = new ArrayList<ProductData>();
    public static String g_selectedMVAProdsCmdOp = "";

    // Disk locations for the various SAS disks 
    public static String g_sasinstallPlat = null;
    public static String g_pcfilesrvPlat = null;
    public static String g_jmpPlat = null;
    public static String g_vjrHome = null;
    public static String g_commandLine = null;

    // Run mode for the MVA dialogs - should be normal 
    public static int g_mode = MODE_NORMAL;
    /**
     * Holds one of the SSD_TYPE_* values.
     */
    public static int g_ssdType = SSD_TYPE_STANDARD;

    // Set this if we're using a source SSD for the prereqs
    public static boolean g_sourceSSD = false;
    /**
     * The install, configure, planned and silent flags all default to true, so a run with no
     * options set does a planned, silent install and configure.
     */
    public static boolean g_installSilently = true;
    public static boolean g_sasPrompt = false;

    // Set this if we're doing a SUGIxx sample install 
    public static boolean g_sugiSam = false;

    // Set this if we're going to create a Silent Site Distribution 
    public static boolean g_createSSD = false;

    public static boolean g_plannedInstall = true;
    public static boolean g_install = true;
    public static boolean g_configure = true;
    public static boolean g_zos = false;
    public static boolean g_zosCartridge = false;
    public static boolean g_z64 = false;
    public static boolean g_processInstances = false;
    public static ProductData[] g_instances = null;

    // Details for the SMU download 
    public static String g_smuMachine = null;
    public static String[] g_smuMachines = null;

    // Global data for the SAS migration 
    public static MigrationSchema g_migrationSchema = null;

    // Global data for the SAS Installer Hotfix package 
    public static String g_hotFixPackageDir = null;
    public static int g_hotFixPackageRC = 0;
    
    public static Vector<String> g_installToolBasedProds = new Vector<String>();

    // Line separator defined for the platform 
    public static String g_eol = System.getProperty("line.separator");

    // Handle the resume chain requirements 
    public static boolean g_resumeChain = false;
    public static ChainingData g_chainData = null;


    // Catalog of Personal indicator 
    public static String g_personalType = null;
    public static String g_personalPlan = null;
    public static String g_personalSID = null;

    public static boolean g_migrate = false;

    // Singleton mode is managed by the wizard dialog 
    public static boolean g_singleAccount = false;

    // Maint mode is managed by the wizard dialog 
    public static boolean g_reconfigure = false;

    /**
     * Holds one of the CONFIG_PROMPTS_* levels.
     */
    public static int g_configPromptLevel = CONFIG_PROMPTS_MODERATE;

    // Configuration data keys 
    public static ConfigStatus g_configStatus = null;
    public static ConfigureData g_configData = null;
    public static ConfigureDefaults g_configDefaults = null;
    /**
     * These maps use raw HashMap types, so the compiler checks neither key nor value types; every
     * reader must cast entries to the type the writer put in.
     */
    public static HashMap g_configKnownProps = null;

    // Configuration debug data 
    public static PrintWriter g_installDebugFile = null;
    public static PrintWriter g_configDebugFile = null;

    // Password data - first to configuration, then to installation 
    public static HashMap g_configPasswords = null;

    public static HashMap g_propertyOwners = null;

    // We need to get the levdirroot and host name values 
    // to make all the file specifications canonical
    public static String g_levdirrootFQID = null;
    public static Properties g_levdirrootProps = null;
    public static boolean g_msConfigured = false;
    public static String g_hostName = null;
    public static String g_fqHostName = null;
    public static String g_globalrootFQID = null;

    // Default text for marking configuration files as updated 
    public static String g_configUpdateText = null;

    public static boolean g_doNoConfigHarm = false;
    public static boolean g_pauseConfig = false;

    // Control for showing remote webapps 
    public static boolean g_showRemoteWebApps = false;
    public static boolean g_remoteWebApps = false;

    // Global data for the CMT processing 

    // CMT task selected by the user 
    public static int g_cmtTask = 0;

    // CMT user supplied parameters 
    public static String g_cmtSASHome = null;
    public static String g_cmtConfigDir = null;
    public static String g_cmtConfigLogsDir = null;
    public static String g_cmtConnectHost = null;
    public static String g_cmtConnectPort = null;
    public static String g_cmtConnectRepos = null;
    public static String g_cmtConnectUser = null;
    public static String g_cmtConnectPassword = null;
    public static String g_cmtAdminUser = null;
    public static String g_cmtRemoveContent = null;
    public static String g_cmtMachineAll = null;
    public static String[] g_cmtPasswordDialogs = null;

    public static boolean g_cmtUnconfigureAll = false;

    public static HashMap g_cmtExcludePasswds = null;

    // remove all SASFoundation content
    public static String g_cmtRemoveFSContent = null;

    // Who we are chaining from to the new CMT 
    public static float g_cmtFromDialogVer = 0;
    public static float g_cmtToDialogVer = 0;
    
    // Where we store the data 
    public static HashMap g_cmtDynamicProps = null;
    public static HashMap g_cmtGlobalrootProps = null;
    public static HashMap g_cmtLevdirrootProps = null;
    public static HashMap g_cmtPersistedProps = null;

    // Where we store the CM tasks 
    public static String g_sdmTaskFile = null;

    public static String[] g_cmtInstallTargets = null;
    public static ArrayList<ProductData> g_cmtInstalls = null;

    // Global data for the Standard SAS Foundation install 

    // Core data objects 
    public static InstallData g_installData = null;
    public static InstallDefaults g_installDefaults = null;
    public static HashMap g_installKnownProps = null;

    // Where we temporarily store passwords 
    public static HashMap g_installPasswords = null;
    public static HashMap g_installExcludeProps = null;

    // Global data for the ESD processing 

    // Track the progress of the syncs and downloads with this 
    public static String g_downloadDir = "";
    /**
     * g_bytesMoved is volatile, so a progress reader on another thread sees the latest value, but
     * volatile does not make an increment atomic; two threads doing g_bytesMoved += n at the same
     * time can lose an update.
     */
    public static volatile long g_bytesMoved = 0;

    // Track the progress of the syncs and downloads with this 
    public static EsdDownloadStats g_esdStats = null;

    // Store our control information for the downloads 
    public static EsdControl g_control = null;
    public static boolean g_resumeESD = false;

    // Login cookie storage 
    // Store the cookie here for reuse in case of xml-rpc authentication 
    public static ArrayList<Cookie> g_cookies = null;

    // Encryption key data for xml-rpc authentication   
    public static Cipher g_cipher = null;

    // Client - Server protocol definitions 
    public static int g_protocol = 0;
    public static String g_url = null;

    // Bytes required / available for the MVA software 
    public static long g_freeDiskSpace = -1;
    public static boolean g_newDir = false;

    // configure the proxy server information 
    public static boolean g_useProxyAnyway = false;
    public static boolean g_proxyBypass = false;

    // useTimeouts
    public static int g_useTimeouts = 1;

    public static String g_esdAuthServer = null;

    /**
     * Typed as Object, so callers must cast it to the class they expect.
     */
    public static Object g_esdDownloadServer = null;

    // PhoneHome 
    public static PhoneHome g_phoneHome = null;
    public static String g_phoneHomeLog = null;

    // Global control for debugging 

    // debug mode - this controls writing debugging entries to the log file 
    public static boolean g_debug = false;

    // supermode flag
    public static boolean g_superMode = false;

    // for install or configuration log file; 1: debug on; 0: debug off(default)
    public static int g_logLevel = 0;

    // changeSASHome - if new SASHome is different than old one., set to true
    public static boolean g_changeSASHome = false;

    // Quiet mode operates with a response file 
    public static boolean g_quietMode = false;

    // Record mode generates a response file but can run like normally 
    public static boolean g_recordMode = false;

    /**
     * g_recordOnly defaults to true but only has an effect together with g_recordMode, which
     * defaults to false.
     */
    public static boolean g_recordOnly = true;

    // Special cmdline options 
    public static boolean g_partialPrompt = false;
    public static String g_responseFile = null;
    public static String g_forceOrder = null;
    public static boolean g_forceInstall = false;
    public static boolean g_forceMaint = false;
    public static boolean g_forceProxy = false;
    public static boolean g_forceLogPrompt = false;
    public static boolean g_forceJREPrompt = false;
    public static boolean g_forcePlanning = false;
    /**
     * This is the one force option that defaults to true, so third-party prompting happens unless
     * it is turned off.
     */
    public static boolean g_forceThirdPartyPrompt = true;
    public static boolean g_skipPlanning = false;
    public static boolean g_uninstallMode = false;
    public static String g_overridePropertiesFile = null;
    
    // Options used in the restart dialog to achieve elevated privileges 
    public static String g_restartDomain = null;
    public static String g_restartUserID = null;
    public static String g_restartPassword = null;

    // Various eAcademy overrides for debugging 
    public static boolean g_eAcademy = false;

    // Override the platform when testing 
    public static String g_debugPlatform = null;

    // Skipping the disk space check 
    public static boolean g_skipSpaceCheck = false;

    // Turn off generation of file lists with the installer 
    public static boolean g_genFileLists = false;

    // Turn off check for running as root - aka super user not required 
    public static boolean g_skipAdminCheck = false;

    // Skip the SRW invoke
    public static boolean g_skipSRW = false;

    // Skip unnecessary updates to the SASUpdate database 
    public static boolean g_skipSASUpdate = false;

    public static boolean g_maintOnly = false;

    // Skip check for locked files 
    public static boolean g_skipLockCheck = false;

    // Option to turn off a few auto checks of the MVA install 
    public static boolean g_standaloneInstalls = false;
    public static boolean g_expertUser = false;
    public static boolean g_internal = false;

    public static String g_authName = null;
    public static String g_authPassword = null;

    // Option to use the Java I/O streams code for copying files 
    public static boolean useCopyFileStreams = false;

    public static boolean g_skipPasswordCheck = false;

    public static boolean g_yesToAll = false;
    public static boolean g_installAllLangs = false;
    public static boolean g_installAllMVAProds = false;

    public static boolean g_noreboot = false;
    
    public static boolean g_forceMigration = false;

    // Command line override of the JRE used for script startup
    public static String g_scriptJREHome = null;

    public static boolean g_skipDependencyCheck = false;
    public static boolean g_skipMigrationCheck = false;
    public static boolean g_skipDMUpdate = false;
    public static boolean g_skipThirdPartyCheck = false;

    public static String g_javaOptions = null;
    public static String [] g_planAddList  = null;

    public static boolean g_forceConfigMaint = false;
    public static boolean g_cmtConfigDirSet = false;
    public static boolean g_applyConfigMaint = false;
    /**
     * z/OS job submission defaults to true, though g_zos itself defaults to false.
     */
    public static boolean g_zosJobSubmit = true;
    public static String g_maintOrder = null;
    public static boolean g_skipTempDelete = false;

    public static String g_overrideDialogVersion = null;
    public static boolean g_skipPortCheck = false;
    public static boolean g_skipAddrCheck = false;

    // URL control for the initial download
    public static String g_serverURL = null;
    public static boolean g_analyze = false;
    public static boolean g_skipVerCheck = false;
    public static boolean g_enableConfigTasks = false;

    // Used for testing
    public static boolean g_allSelectable = false;
    
    /**
     * Requirement processing is on by default.
     */
    public static boolean g_processRequirements = true;

    public static DeploymentData g_deploymentData = null;
    
	// This is the depot as downloaded 
    public static DepotManager g_sourceDepotManager = null;
    
    // This depot is the built depot 
    public static DepotManager g_depotManager = null;
    
    public static DepotManager.Job g_job = null;

    public static String g_ssdDestDir = null;

    public static ResponseData g_responseData = null;
    
    // JRE data 
    public static boolean g_jreNeeded = false;
    public static boolean g_addJREToChain = false;
    public static String g_jreHome = null;
    public static boolean g_jrePrompted = false;
    
    public static SASHomeStatus g_sasHomeStatus = null;
    public static SASLocale g_sasDefaultLocale = null;
    
    // Track any personal and / or client subsetting 
    public static SubsetData g_subsetData = null;
    /**
     * The subset flags default to false, so no subsetting is done unless one of them is set.
     */
    public static boolean g_subsetClients = false;
    public static boolean g_subsetAll = false;
}
