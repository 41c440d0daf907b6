package com.ralnoro.ssn;

import java.io.BufferedReader;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.SortedMap;
import java.util.Vector;

import javax.crypto.Cipher;

import org.apache.http.cookie.Cookie;

/**
 * Process-wide static state and constants shared by the installer and configuration code. The
 * fields are plain statics with no synchronization, so each value is shared by every caller in the
 * JVM. Fields with initializers get those values once, at class load.
 */
public class Globals {

    /* *****************************************************************
     *                    General Installation Stuff
     * ****************************************************************/
    
    // the major release version for this SAS release
    public static String g_majorReleaseVersion = "9.3";
    
    // the universal identifier for the entry in the Windows registry
    // used to uninstall software
    public static String UNINSTALL_GUID = "{bcd538f9-31bf-4730-920a-066a6f7fb10d}";
    
    // the location where this instance of the installer was launched
    public static String g_startupLocation = null;
    
    // the path of the top level directory for the deployment
    public static String g_setupLocation = null;
    
    // the path of the temp location owned by the current wizard session
    public static String g_tempLocation = null;
    
    // the path of sdw dir copied to current temp dir for current install session
    public static String g_sdwDataLocation = null;
    
    // the path of the directory on the root of current CD's image
    public static String g_currentDiskLocation = null;
    
    // special exit codes used to indicate a restart/shutdown or a cancel by the user
    static final int EXITCODE_SHUTDOWN      = 9999;
    /**
     * The two exit codes differ only in sign (9999 vs -9999), so any check must compare the full
     * value, not the magnitude.
     */
    static final int EXITCODE_CANCELBYUSER  = -9999;

    // any options to pass on when restarting
    public static String g_restartCommandOptions = null;
    
    // installation modes
    public static final int MODE_NORMAL = 0;
    /**
     * Install modes are plain int codes rather than an enum. g_mode starts at MODE_NORMAL (0), and
     * a new mode needs a value no other mode uses.
     */
    public static final int MODE_ESD = 1;
    public static final int MODE_CONFIGURATION = 2;
    public static final int MODE_PERSONAL_DVD = 3;
    public static final int MODE_VJR_PRUNER = 4;
    public static final int MODE_APPRENTICE = 5;
    
    // return codes for methods and dialogs
    public static final int OK = 0;
    /**
     * Return codes shared by methods and dialogs. OK is 0, so code that treats any nonzero result
     * as "not OK" depends on these values staying as they are.
     */
    public static final int AUTH = 1;
    public static final int ERROR = 2;
    public static final int HOLD = 3;
    public static final int CANCEL = 4;
    
    // for Self-Service Delivery (SSD)
    public static final int SSD_TYPE_STANDARD = 0;
    /**
     * The SSD type codes are held in g_ssdType, which defaults to SSD_TYPE_STANDARD (0).
     */
    public static final int SSD_TYPE_CLIENT   = 1;
    public static final int SSD_TYPE_PERSONAL = 2;
    
    // for configuration prompting
    public static final int CONFIG_PROMPTS_MINIMUM = 0;
    /**
     * Prompt levels rise with the value, from minimum (0) to full (2). g_configPromptLevel
     * defaults to CONFIG_PROMPTS_MODERATE (1).
     */
    public static final int CONFIG_PROMPTS_MODERATE = 1;
    public static final int CONFIG_PROMPTS_FULL = 2;
    
    
    // CMT Tasks
    public static final int CMT_TASK_PASSWORD           = 0;
    /**
     * CMT task codes run from 0 to 25 with no gaps. g_cmtTask defaults to 0, which is
     * CMT_TASK_PASSWORD, so an unset task reads the same as the password task.
     */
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
    public static final int CMT_TASK_APPLY_HOTFIX       = 11;  
    public static final int CMT_TASK_INTTECH            = 12;
    public static final int CMT_TASK_RUNIQ              = 13;
    public static final int CMT_TASK_VALIDJOBS          = 14;
    public static final int CMT_TASK_INETCFG_SOCKET     = 15; 
    public static final int CMT_TASK_INETCFG_POOL       = 16; 
    public static final int CMT_TASK_INETCFG_LAUNCH     = 17; 
    public static final int CMT_TASK_INETCFG_LOAD       = 18; 
    public static final int CMT_TASK_INETCFG_SPAWNER    = 19; 
    public static final int CMT_TASK_ACCESS_GREENPLUM   = 20; 
    public static final int CMT_TASK_ACCESS_MSSQLSERVER = 21; 
    public static final int CMT_TASK_ACCESS_MYSQL       = 22; 
    public static final int CMT_TASK_ACCESS_NETEZZA     = 23; 
    public static final int CMT_TASK_ACCESS_ORACLE      = 24; 
    public static final int CMT_TASK_ACCESS_SYBASE      = 25; 
  

    
    /* *****************************************************************
     *                    Wizard Panel Names
     * ****************************************************************/
    
    public static final String WIZARD_PANEL_ACCOUNT_TYPE                    = "accounttype";
    /**
     * Each panel constant holds a lowercase string key for that wizard panel. Changing a value
     * changes the key the panel is known by, so keep each value distinct.
     */
    public static final String WIZARD_PANEL_ADD_ORDER                       = "addorder";
    public static final String WIZARD_PANEL_APPLY_HOTFIX                    = "applyhotfix";
    public static final String WIZARD_PANEL_APPRENTICE                      = "apprentice";
    public static final String WIZARD_PANEL_CHANGEHOST                      = "changehost";
    public static final String WIZARD_PANEL_CHANGEHOST_INFO                 = "changehostinfo";
    public static final String WIZARD_PANEL_CHANGEHOST_SUMMARY              = "changehostsummary";
    public static final String WIZARD_PANEL_CHECK_FOR_HOT_FIXES             = "checkforhotfixes";
    public static final String WIZARD_PANEL_CONFIG_DIR                      = "configdir";
    public static final String WIZARD_PANEL_CONFIG_MAINT                    = "configmaint";
    public static final String WIZARD_PANEL_CONFIG_OPTION                   = "configoption";
    public static final String WIZARD_PANEL_CONFIRM_DEPOT                   = "confirmdepot";
    public static final String WIZARD_PANEL_CONNECTION                      = "connection";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_FULL_OR_SUBSET     = "selectfullorsubset";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_LANGUAGES          = "selectsubsetLanguages";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_PLATFORM           = "selectsubsetPlatform";
    public static final String WIZARD_PANEL_DEPOT_SUBSET_PRODUCTS           = "selectsubsetProducts";
    public static final String WIZARD_PANEL_DESTINATION                     = "destination";
    public static final String WIZARD_PANEL_EXECUTE                         = "execute";
    public static final String WIZARD_PANEL_FINISH                          = "finish";
    public static final String WIZARD_PANEL_FINISH_SSD                      = "finishssd";
    public static final String WIZARD_PANEL_HOST_NAME                       = "hostname";
    public static final String WIZARD_PANEL_HOTFIX_PREINSTALL_SUMMARY       = "hotfixpreinstallsummary";
    public static final String WIZARD_PANEL_HOTFIX_POSTINSTALL_SUMMARY      = "hotfixpostinstallsummary";
    public static final String WIZARD_PANEL_INSTALL_TYPE                    = "installtype";
    public static final String WIZARD_PANEL_JRE                             = "jre";
    public static final String WIZARD_PANEL_MACHINE                         = "machine";
    public static final String WIZARD_PANEL_MANAGE_OR_HOTFIX                = "manageorhotfix";
    public static final String WIZARD_PANEL_MANAGE_SSD                      = "managessd";
    public static final String WIZARD_PANEL_MIGRATE                         = "migrate";
    public static final String WIZARD_PANEL_ORDER_INFO                      = "orderinfo";
    public static final String WIZARD_PANEL_PHONE_HOME                      = "phonehome";
    public static final String WIZARD_PANEL_PORT_REMAP                      = "portremap";
    public static final String WIZARD_PANEL_PROGRESS                        = "progress";
    public static final String WIZARD_PANEL_PROXY                           = "proxy";
    public static final String WIZARD_PANEL_REMOVE_CONTENT                  = "removecontent";
    public static final String WIZARD_PANEL_SAS_HOME                        = "sashome";
    public static final String WIZARD_PANEL_SAW                             = "sawoption";
    public static final String WIZARD_PANEL_SDM_START                       = "sdmstart";
    public static final String WIZARD_PANEL_SELECT_CONFIG_DIR               = "selectconfigdir";
    public static final String WIZARD_PANEL_SELECT_CONFIGS                  = "selectconfigs";
    public static final String WIZARD_PANEL_SELECT_HOST                     = "selecthost";
    public static final String WIZARD_PANEL_SELECT_INSTANCES                = "selectinstances";
    public static final String WIZARD_PANEL_SELECT_LANG                     = "selectlang";
    public static final String WIZARD_PANEL_SELECT_LOCALE                   = "selectlocale";
    public static final String WIZARD_PANEL_SELECT_MODE                     = "selectmode";
    public static final String WIZARD_PANEL_SELECT_MODE_AMO                 = "selectmodeamo";
    public static final String WIZARD_PANEL_SELECT_MODE_EG                  = "selectmodeeg";
    public static final String WIZARD_PANEL_SELECT_MODE_PCFS                = "selectmodepcfs";
    public static final String WIZARD_PANEL_SELECT_MVA_PRODUCTS             = "selectmvaprods";
    public static final String WIZARD_PANEL_SELECT_ORDER                    = "selectorder";
    public static final String WIZARD_PANEL_SELECT_PLAN                     = "selectplan";
    public static final String WIZARD_PANEL_SELECT_PRODUCTS_TO_UNINSTALL    = "selectprodstouninstall";
    public static final String WIZARD_PANEL_SELECT_SID                      = "selectsid";
    public static final String WIZARD_PANEL_SELECT_JMP_SID                  = "selectjmpsid";
    public static final String WIZARD_PANEL_SELECT_SPDS_SID                 = "selectspdssid";
    public static final String WIZARD_PANEL_SELECT_SIMSTUDIO_SID            = "selectsimstudiosid";
    public static final String WIZARD_PANEL_SELECT_USERS                    = "selectusers";
    public static final String WIZARD_PANEL_SETUP_HOTFIX_DOWNLOAD           = "setuphotfixdownload";
    public static final String WIZARD_PANEL_START                           = "start";
    public static final String WIZARD_PANEL_SYSTEM_CHECK                    = "systemcheck";                    
    public static final String WIZARD_PANEL_TP_SUMMARY                      =  "tpsummary";
    public static final String WIZARD_PANEL_UPDATE_SUMMARY                  =  "updatesummary";
    public static final String WIZARD_PANEL_ZOS                             = "zos";
    
    
    /* *****************************************************************
     *                    String ProductData Constants
     * ****************************************************************/
    public static final String PRODCODE_ACE =                     "ace";
    /**
     * Product codes are lowercase string identifiers. A few constant names differ from their
     * values, such as PRODCODE_SAW = "adminwizard" and PRODCODE_SRW = "sysreqwizard", so match on
     * the value, not the name.
     */
    public static final String PRODCODE_AUTOCAD =                 "autocad";
    public static final String PRODCODE_BASE =                    "base"; 
    public static final String PRODCODE_CGITOOLS =                "cgitools";
    public static final String PRODCODE_CONFIG_WIZARD =           "cfgwizard";
    public static final String PRODCODE_CONTENTLDRM =             "contentldrm";
    public static final String PRODCODE_CONTECTLDRS =             "contentldrs";
    public static final String PRODCODE_DEPLOYWIZ =               "deploywiz";
    public static final String PRODCODE_DFFEDSAS =                "dffedsas";
    public static final String PRODCODE_DFSCRFEDSAS =             "dfscrfedsas";
    /**
     * This field is not final, unlike the product codes around it, so its value can be reassigned
     * at run time.
     */
    public static String PRODVER_DFSCRFEDSAS = "2.2";
    public static final String PRODCODE_DMINERPM =                "dminerpm";
    public static final String PRODCODE_EGUIDE =                  "eguide";
    public static final String PRODCODE_FORECASTSRVR =            "forecastsrvr";
    public static final String PRODCODE_GRAPHAPPLET =             "graphapplet";
    public static final String PRODCODE_INSTALLTOOL =             "installtool";
    public static final String PRODCODE_INSTQUALTOOL =            "instqualtool";    
    public static final String PRODCODE_JAVARUNTIME =             "javaruntime";
    public static final String PRODCODE_JBOSS =                   "jboss";
    public static final String PRODCODE_JDK =                     "jdk";
    public static final String PRODCODE_JMP =                     "jmp";
    public static final String PRODCODE_JMP64 =                   "jmp64";
    public static final String PRODCODE_JMP64CLIN =               "jmp64clin";
    public static final String PRODCODE_JMP64GENOM =              "jmp64genom";
    public static final String PRODCODE_JMPCLIN =                 "jmpclin";
    public static final String PRODCODE_JMPGENOM =                "jmpgenom";
    public static final String PRODCODE_JMPLIFESCI =              "jmplifesci";
    public static final String PRODCODE_JMPPRO =                  "jmppro";
    public static final String PRODCODE_JMPWITHSAS =              "jmpwithsas";
    public static final String PRODCODE_LEVCONFIG =               "levconfig";
    public static final String PRODCODE_METADATASRV =             "metadatasrv";
    public static final String PRODCODE_MIT =                     "mit";
    public static final String PRODCODE_MSOFFICEINT =             "msofficeint";
    public static final String PRODCODE_MYSQLDBS =                "mysqldbs";
    public static final String PRODCODE_MYSQLJDBC =               "mysqljdbc";
    public static final String PRODCODE_MYSQLLIB =                "mysqllib";
    public static final String PRODCODE_ORDERSUMMARY =             "ordersummary";
    public static final String PRODCODE_PCFILESRV =               "pcfilesrv";
    public static final String PRODCODE_PLATFORMGMS =             "platformgms";
    public static final String PRODCODE_PLATFORMLSF =             "platformlsf";
    public static final String PRODCODE_PLATFORMMPI =             "platformmpi";
    public static final String PRODCODE_PLATFORMPM =              "platformpm";
    public static final String PRODCODE_PYTHONCFG =               "pythoncfg";
    public static final String PRODCODE_QUICKSTART =              "quickstart";
    public static final String PRODCODE_SAMPLEPLANS =             "sampleplans";
    public static final String PRODCODE_SASINSTALL =              "sasinstall";
    public static final String PRODCODE_SAW =                     "adminwizard";
    public static final String PRODCODE_SDWSTARTUP =              "sdwstartup";
    public static final String PRODCODE_SID_FILES =               "sid_files";
    public static final String PRODCODE_SIMSTUDIO =               "simstudio";
    public static final String PRODCODE_SOI =                     "soi";
    public static final String PRODCODE_SPDS =                    "spds";
    public static final String PRODCODE_SRW =                     "sysreqwizard";
    public static final String PRODCODE_TTFONTSVERT =             "ttfontsvert";
    public static final String PRODCODE_TXTANDOCCONV =            "txtandocconv";
    public static final String PRODCODE_VFABRICTCSVR =            "vfabrictcsvr";
    public static final String PRODCODE_WASMQ =                   "wasmq";
    public static final String PRODCODE_WASMQCLNT =               "wasmqclnt";
    public static final String PRODCODE_WEBDOC =                  "webdoc";
    public static final String PRODCODE_WEBINFPLTFM =             "webinfpltfm";
    public static final String PRODCODE_WEBLOGIC =                "weblogic";
    public static final String PRODCODE_WEBSPHEREBA =             "websphereba";
    public static final String PRODCODE_WEBSPHEREND =             "webspherend";
    public static final String PRODCODE_XMLADOTNET =              "xmladotnet";
    public static final String PRODCODE_ZOSINSTWIZ =              "zosinstwiz";
    public static final String PRODCODE_ZOSTOOLS =                "zostools";
    
    /**
     * A second group of product codes, kept separate from the alphabetical list above. The values
     * follow the same lowercase form.
     */
    public static final String PRODCODE_ACTIVEXGRAPH =            "activexgraph";
    public static final String PRODCODE_CLEANWORK =               "cleanwork";
    public static final String PRODCODE_EEDITOR =                 "eeditor";
    public static final String PRODCODE_ICULIB =                  "iculib";
    public static final String PRODCODE_ITCLIENT =                "itclient";
    public static final String PRODCODE_SAFMTS =                  "safmts";
    public static final String PRODCODE_SASDIAGRAM =              "sasdiagram";
    public static final String PRODCODE_SASOLEDB =                "sasoledb";
    public static final String PRODCODE_SECURECLIENT =            "secureclient";
    public static final String PRODCODE_SECURELITE =              "securelite";
    public static final String PRODCODE_SECURESTRONG=             "securestrong";
    public static final String PRODCODE_SGI =                     "sgi";
    

    /**
     * The key is built from g_majorReleaseVersion when the class loads, giving "SAS 9.3".
     * g_majorReleaseVersion is not final, but reassigning it later does not change this key. The
     * key still holds the string captured at class load.
     */
    public static final String SHARED_COMP_CONSUMER_KEY = "SAS " + Globals.g_majorReleaseVersion;

    /* *****************************************************************
     *                    String ProductData Names - values correspond to productName
     * ****************************************************************/
    public static final String PRODNAME_SASINSTALL =              "SAS Foundation";
    /**
     * The comment above this group says these values correspond to productName, so they are
     * display names rather than codes.
     */
    public static final String PRODNAME_INSTALLTOOL =             "Installation Tool";
    

    /* *****************************************************************
     *                    String Property Owner Constants
     *    these correspond to areas the installer may want to handle 
     *    ownership or otherwise manage specially.
     * ****************************************************************/
    public static final String OWNER_CALCULATED =                 "calculated";
    /**
     * Owner tags naming areas whose properties the installer handles specially. OWNER_LEVCONFIG
     * has the same value as PRODCODE_LEVCONFIG ("levconfig"), so a bare string cannot tell the two
     * apart.
     */
    public static final String OWNER_GLOBALROOT =                 "globalroot";
    public static final String OWNER_LEVCONFIG =                  "levconfig";
    public static final String OWNER_LEVDIRROOT =                 "levdirroot";
    public static final String OWNER_SDWROOT =                    "sdwroot";
    public static final String OWNER_TEMP =                       "temp";
    public static final String OWNER_WEBAPPSRV =                  "webappsrv";
    
    /**
     * Built at class load from the release version: "SASDeploymentManager/9.3". It always uses a
     * forward slash, and like the key above it does not follow later changes to
     * g_majorReleaseVersion.
     */
    public static final String CMT_INSTALL_DIR =                  "SASDeploymentManager/" + Globals.g_majorReleaseVersion;
    /**
     * Requirement type identifiers. One applies to a configuration on any machine, the other to an
     * install on the same machine.
     */
    public static final String REQ_TYPE_ANY_MACHINE_CONFIG =      "any_machine_config";
    public static final String REQ_TYPE_SAME_MACHINE_INSTALL =    "same_machine_install";
    
    /**
     * The padding is in bytes and uses decimal units: 512,000,000 bytes is about 488.3 MB when
     * divided by MEGABYTE_SIZE (512000000 / 1048576 ≈ 488.28).
     */
    public static final long   INSTALL_SIZE_PADDING =             512000000L;
    /**
     * The binary unit sizes are 2^20 and 2^30 bytes. They are doubles so that dividing a byte
     * count by them keeps the fraction: 1,610,612,736 bytes / GIGABYTE_SIZE = 1.5.
     */
    public static final double MEGABYTE_SIZE =       				1048576;
    public static final double GIGABYTE_SIZE =       				1073741824;
    
    /**
     * Names of subdirectories and files within a configuration directory. They are bare names with
     * no separators, to be joined onto a configuration path.
     */
    public static final String CONFIG_SUBDIR_CONFIGDATA =         "ConfigData";
    public static final String CONFIG_SUBDIR_UTILITIES =          "Utilities";    
    public static final String CONFIG_CONNECTION_FILE =           "metadata.connection.properties";
    
    /**
     * Level names run Lev1 through Lev9 with Lev0 last, so an index into this array is not the
     * level digit. Index 0 is "Lev1" and index 9 is "Lev0". The array is public and not final, so
     * its contents can be changed by any caller.
     */
    public static String[] g_configLevels = {"Lev1", "Lev2", "Lev3", "Lev4", "Lev5", "Lev6", "Lev7", "Lev8", "Lev9", "Lev0"};
    
    /* *****************************************************************
     *                    Programming Variables
     * ****************************************************************/	
     
    // the instance of the kit this will be set at start
    public static Kit g_kit = null;
    
    // the instance of the wizard this will be set at start
    public static volatile Wizard g_wizard = null;

    // the instance of the wizard data; contains the state of the entire wizard session 
    public static WizardData g_wizardData = null;

    // the list of keys and values that compose the customer's order; this will be set during selection
    public static SID g_sid = null;
    /**
     * Separate SIDs for JMP, SPDS and SimStudio, each kept alongside g_sid and null until
     * selected. Each pairs with its own selection panel above (selectjmpsid, selectspdssid,
     * selectsimstudiosid).
     */
    public static SID g_jmpSID = null;
    public static SID g_spdsSID = null;
    public static SID g_simstudioSID = null;
    public static Plan g_plan = null;
    public static Plan.Machine g_machine = null;
    
    // used to restore wizard panels resized to allow for hotfix download and deployment
    public static Integer g_stepNumber = null;
    /**
     * A row height of 0 means no height has been recorded. It pairs with g_stepNumber, which stays
     * null until a step is saved.
     */
    public static int g_rowheight = 0;
    
    // selected SAS Foundation installs
    public static ProductData[] g_selectedInstalls = null;
    public static Vector<String> g_selectedMVAProducts = new Vector();
    public static String [] g_selectedMVAAltSkus = null;
    
    // full set of installs for which to base that product's configuration
    public static ProductData[] g_fullInstalls = null;
    public static Vector<String> g_fullMVAProducts = new Vector();
    public static String [] g_fullMVAAltSkus = null;
    
    // the configurations represented by the plan
    public static String[] g_planConfigs = null;
    // the installs represented by the plan
    public static String[] g_promptedInstalls = null;
    // full deployment record for those installations in plan
    public static ProductData[] g_promptedData = null;
    // ID of the JREHome install dynamically added
    public static String[] g_dynamicInstallDialogs = null;
    // ID of the JREHome config added to the plan
    public static String[] g_dynamicConfigDialogs = null;
    // list of engine scripts not to invoke to create default protocols
    public static ArrayList<String> g_skipGendefaultList = null;
    // string for system drive for windows case
    public static String g_windowsSystemDrive = null;
    
    // order for current deployment
    public static String g_order = null;
    public static String g_orderDesc = null;
    public static String g_orderNotes = null;
    
    // selected languages for this deployment
    public static String g_selectedLanguages = "";
    
    // products to uninstall
    public static ArrayList<ProductData> g_selectedProductsToUninstall = new ArrayList();
    public static ArrayList<ProductData> g_selectedHotFixesToInstall = new ArrayList();
    
    // product codes to pass to workers when handling custom deployments from the command line
    public static String g_selectedMVAProdsCmdOp = "";

    // there will be a unique platform for each on an install
    public static String g_sasinstallPlat = null;
    public static String g_pcfilesrvPlat = null;
    public static String g_eguidePlat = null;
    public static String g_msofficeintPlat = null;
    public static String g_jmpPlat = null;
    
    // path for specified SASVersionedJRE; this value can come in with properties or on the commandline
    public static String g_vjrHome = null;
    
    // commandline arguments
    public static String g_commandLine = null;
    public static int g_mode = MODE_NORMAL;
    public static int g_ssdType = SSD_TYPE_STANDARD;
    public static boolean g_sourceSSD = false;
    public static boolean g_sugiSam = false;
    public static boolean g_createSSD = false;
    public static boolean g_plannedInstall = true;
    public static boolean g_install = true;
    public static boolean g_installingSubset = false;
    public static boolean g_configure = true;
    public static boolean g_zos = false;
    public static boolean g_zosCartridge = false;
    public static boolean g_z64 = false;
    public static boolean g_processInstances = false;
    public static ProductData[] g_instances = null;
    public static String g_smuMachine = null;
    public static String[] g_smuMachines = null;
    public static MigrationSchema g_migrationSchema = null;
    public static File g_migrationSchemaFile = null;
    public static Vector<String> g_installToolBasedProds = new Vector();
    public static int g_officeBitness = -1; 
    public static QuietStatus g_quietStatusArea = null;
    public static String[] g_dependencyInstalls = null;
    
    // property sources for install and config
    public static SortedMap<String, String> g_installPropsSource = null;
    public static SortedMap<String, String> g_configPropsSource = null;

    // gets line separator character for various OSes
    public static String g_eol = System.getProperty("line.separator");
    
    // commandline arguments
    public static boolean g_resumeChain = false;
    public static ChainingData g_chainData = null;
    
    // the type of personal type of install that may be performed
    public static String g_personalType = null;
    public static String g_personalPlan = null;
    public static String g_personalSID = null;
    
    // capture user input for migrating SAS install
    public static boolean g_migrate = false;
    
    // capture user input for single account installation
    public static boolean g_singleAccount = false;
    
    // capture user input for remove content metadata repositories in CMT Remove Content
    public static boolean g_metadataRemoved = false;
    
    // capture user input for reconfiguring existing SAS Home deployment
    public static boolean g_reconfigure = false;
    
    // capture user input for enabling configuration prompt reduction
    public static int g_configPromptLevel = CONFIG_PROMPTS_MODERATE;
    
    // document configuration preferences
    public static ConfigStatus g_configStatus = null;
    
    // the instance of the configuration data
    public static ConfigureData g_configData = null;
    // data for dynamic configuration defaults
    public static ConfigureDefaults g_configDefaults = null;
    // handle for configuration known props
    public static HashMap g_configKnownProps = null;
    
    // debug log file for install and config
    public static PrintWriter g_installDebugFile = null;
    public static PrintWriter g_configDebugFile = null;
    
    // for configuration properties file
    public static HashMap g_configPasswords = null;
    public static HashMap g_propertyOwners = null;
    
    // dynamic/working property files 
    public static String g_levdirrootFQID = null;
    public static Properties g_levdirrootProps = null;
        
    // for tracking state during migration of metadata servers
    public static boolean g_msConfigured = false;
    
    // current user's hostname and FQHN
    public static String g_hostName = null;
    public static String g_fqHostName = null;
    
    // get the FQID for the globalroot.properties file
    public static String g_globalrootFQID = null;
    
    // string that contains the list of the configurations to be invoked, ex: "SSCfg,webmds"
    public static String g_configUpdateText = null;
    
    // capture user input for halting deployment activity for the selected configurations, 
    // but to pause right before configuration dialogs are to be invoked
    public static boolean g_doNoConfigHarm = false;
    
    // capture user input for pausing deployment for changes to configuration files
    public static boolean g_pauseConfig = false;
    
    // capture user input for including remote web applications in Configuration Maintenance
    public static boolean g_showRemoteWebApps = false;
    public static boolean g_remoteWebApps = false;
    
    // capture user input for selected SDM task to be performed 
    public static int g_cmtTask = 0;
    
    // capture user input for SASHome, configuration directory and its logs directory
    public static String g_cmtSASHome = null;    
    public static String g_cmtConfigDir = null;    
    public static String g_cmtConfigLogsDir = null;    
    
    // capture user input for current metadata server machine, port, and user's password when calling CMT Password
    public static String g_cmtConnectHost = null;
    public static String g_cmtConnectPort = null;
    public static String g_cmtConnectRepos= null;
    public static String g_cmtConnectUser = null;
    public static String g_cmtConnectPassword = null;
    public static String g_cmtAdminUser = null;
    public static String g_cmtRemoveContent = null;
    public static String g_cmtMachineAll = null;
    public static String[] g_cmtPasswordDialogs = null;
    public static boolean g_cmtUnconfigureAll = false;
    public static HashMap g_cmtExcludePasswds = null;
    
    // capture user input for from version type used when calling configuration maintenance with CMT Change Host
    public static String g_cmtRemoveFSContent = null;    
    public static float g_cmtFromDialogVer = 0;
    public static float g_cmtToDialogVer = 0;
        
    // cache for passing CMT engine scripts dynamic data
    public static HashMap g_cmtDynamicProps = null;
    public static HashMap g_cmtGlobalrootProps = null;
    public static HashMap g_cmtLevdirrootProps = null;
    public static HashMap g_cmtPersistedProps = null;
    
    public static String g_sdmTaskFile = null;
        
    // for CMT Build Registry calls to process installs
    public static String[] g_cmtInstallTargets = null;
    public static ArrayList<ProductData> g_cmtInstalls = null;
    public static boolean g_cmtRunITTarget = false;
    
    // the handle to the one and only instance of the InstallData Singleton class
    public static InstallData g_installData = null;
    // data for dynamic install defaults
    public static InstallDefaults g_installDefaults = null;
    // handle for installation known props loaded when launching
    public static HashMap g_installKnownProps = null;
    
    public static HashMap g_installPasswords = null;
    public static HashMap g_installExcludeProps = null;
    
    // capture user input for full path to Web Installers to download
    public static String g_downloadDir = "";
    
    // stats during ESD download and file moving
    public static volatile long g_bytesMoved = 0;
    public static EsdDownloadStats g_esdStats = null;  
    
    public static EsdControl g_control = null;
    public static boolean g_resumeESD = false;
    
    // ESD Cookie Information
    public static ArrayList<Cookie> g_cookies = null;  
    public static Cipher g_cipher = null;
    public static int g_protocol = 0;
    public static String g_url = null;
    public static long g_freeDiskSpace = -1;
    public static File g_newDir = null;
    public static boolean g_useProxyAnyway = false;
    public static boolean g_proxyBypass = false;
    public static int g_useTimeouts = 1;
    
	public static String g_esdAuthServer = null;
	public static Object g_esdDownloadServer = null;
	
	//for reporting to phone home server
	public static PanelProgress g_panelProgress = null;
	public static boolean g_testRetries = false;
	
	// Phone Home Info
	public static PhoneHome g_phoneHome = null;
	public static String g_phoneHomeLog = null;
	   
    // debug flag
    public static boolean g_debug = false;
    public static boolean g_superMode = false;
    public static int g_logLevel = 0;
    
    // Option to allow changing of SASHome when re-running the deployment wizard on the same machine
    public static boolean g_changeSASHome = false;
    
    // command line console mode capture data
    public static boolean g_consoleMode = false;
    public static boolean g_quietMode = false;
    public static boolean g_recordMode = false;
    public static boolean g_recordOnly = true;
    
    // used to allow prompting for installation related optioned for those 
    // dialogs that are not displayed during a full console installation
    public static boolean g_partialPrompt = false;
    public static String g_responseFile = null;
    // when set with "console" then request a dialog for entry of order code
    public static String g_forceOrder = null;
    // process only those products contained in the order that are included in the already downloaded plan
    public static boolean g_forceInstall = false;
    // force maintenance mode
    public static boolean g_forceMaint = false;
    // force prompting for proxy information.
    public static boolean g_forceProxy = false;
    public static boolean g_forceLogPrompt = false;
    //  force prompting for appropriate JREHome.
    public static boolean g_forceJREPrompt = false;
    // force download of planning technology
    public static boolean g_forcePlanning = false;
    // prompt for acknowledgement of third-party component licenses
    public static boolean g_forceThirdPartyPrompt = true;
    // skip download of planning technology
    public static boolean g_skipPlanning = false;
    // force uninstall mode when installer launched with exe file that is NOT named uninstall.exe or uninstall.sh
    public static boolean g_uninstallMode = false;
    // override any property file normally used for the wizard session
    public static String g_overridePropertiesFile = null;
    // option used only to allow domain specification when restarting installer 
    // during some installs and configurations
    public static String g_restartDomain = null;
    public static String g_restartUserID = null;
    public static String g_restartPassword = null;
    // Used to specify if this is a eAcademy Deployment.
    public static boolean g_eAcademy = false; 
    // the platform code to assume for the current installation
    // instead of the platform that the installer is running on
    public static String g_debugPlatform = null; 
    // command line skip check of whether there is enough space for installation
    public static boolean g_skipSpaceCheck = false; 
    // flag for whether or not to generate file listing for ESD kits and STM/VJR archives
    public static boolean g_genFileLists = false;
    // flag for whether or not to skip check for ensuring Administrator account use
    public static boolean g_skipAdminCheck = false;
    // don't run SRW
    public static boolean g_skipSRW = false;
    // don't display update installer result panel
    public static boolean g_skipSASUpdate = false;
    // indicates that only update maintenance check is desired
    public static boolean g_maintOnly = false;
    // indicates that installs are performed standalone
    public static boolean g_standaloneInstalls = false;
    // indicates that user has shown ability to run deployment wizard more than once
    public static boolean g_expertUser = false;
    // disable the lock check for running instances of deploymentwizard
    public static boolean g_skipLockCheck = false;
    // trigger the display of internal use only functionality
    public static boolean g_internal = false;
    // store name and password for authentication
    public static String g_authName = null;
    public static String g_authPassword = null;
    // use the alternative file copy utility that streams bits between disks
    public static boolean useCopyFileStreams = false;
    
    public static boolean g_skipPasswordCheck = false;
    public static boolean g_yesToAll = false;
    public static boolean g_installAllLangs = false;
    public static boolean g_installAllMVAProds = false;
    public static boolean g_noreboot = false;
    public static boolean g_forceMigration = false;
    
    // JRE home used for script JRE
    public static String g_scriptJREHome = null;
    public static boolean g_skipDependencyCheck = false;
    public static boolean g_skipMigrationCheck = false;
    // skip the deployment manager update check
    public static boolean g_skipDMUpdate = false;
    public static boolean g_skipThirdPartyCheck = false;
    
    // provided value from command line to set java options parameters directly
    public static String g_javaOptions = null;
    
    // when performing a -maint, prompt users for products to add
    public static String[] g_planAddList = null;
    
    // determine whether prompting for configuration maintenance options is forced
    public static boolean g_forceConfigMaint = false;
    public static boolean g_cmtConfigDirSet = false;
    
    // determine whether there are apply_config_maint.sh|bat files to be processed
    public static boolean g_applyConfigMaint = false;
    // flag for whether or not to submit zOS jobs to MVS for processing
    public static boolean g_zosJobSubmit = true;

    // flag for whether or not to process maint order specified in properties
    public static String g_maintOrder = null;
    
    // flag to suppress deletion of temporary SDW install files
    public static boolean g_skipTempDelete = false;
    
    // provided value from command line to override the dialog version
    public static String g_overrideDialogVersion = null;
    
    // whether or not to skip the port check
    public static boolean g_skipPortCheck = false;
    
    // whether or not to skip the address check
    public static boolean g_skipAddrCheck = false;
    
    // Wizard Server URL
    public static String g_serverURL = null;
    
    // whether or not to validate the SID
    public static boolean g_validateSID = true;
    // flag for whether or not perform Installation Qualification tool
    public static boolean g_analyze = false;
    
    // flag to enable skipping of the version check
    public static boolean g_skipVerCheck = false;
    
    // whether or not to enable configuration tasks
    public static boolean g_enableConfigTasks = false;
    
    // whether or not all items should be selectable
    public static boolean g_allSelectable = false;
    
    // whether or not to process based in Requirements, true by default
    public static boolean g_processRequirements = true;
    
    // skip downloading missing fonts
    public static boolean g_noFonts = false;
    
    // do not support migration filter
    public static boolean g_noMigrateFilter = false;
    
    // skips check for duplicate server names in provided plan.xml
    public static boolean g_skipUniqueServerNames = false;
    
    // status panel and window display options
    public static boolean g_skipStatusPanels = false;
    public static boolean g_quietStatus = false;
    public static boolean g_startMinimized = false;
    
    // the instance of the deployment data
    public static DeploymentData g_deploymentData = null;
    // the instance of the source DepotManager
    public static DepotManager g_sourceDepotManager = null;
    // the instance of the DepotManager used to control the Jobs for currently selected mirror
    public static DepotManager g_depotManager = null;
    public static DepotManager.Job g_job = null;
    
    // SSD Destination Directory
    public static String g_ssdDestDir = null;
    
    // console based installs
	public static ResponseData g_responseData = null;
    public static BufferedReader g_consoleStdIn = null;
    
    // console output and error files and streams
    public static String g_consoleOutFile = null;
    public static String g_consoleErrFile = null;
    public static PrintStream g_consoleOutStream = null;
    public static PrintStream g_consoleErrStream = null;
    
    // the number of lines to output before pausing when running in Console Mode
    public static int g_consolePageSize = 0;
    
    // the width of the console for text wrapping
    public static int g_consolePageWidth = 80;
    
    // whether a JRE is needed
    public static boolean g_jreNeeded = false;
    
    // whether to add JREHome Product to Plan
    public static boolean g_addJREToChain = false;
    // the path that has been specified or discovered as the JREHome to invoke
    public static String g_jreHome = null;
    // JRE Home specified to override state detection
    public static String g_deploymentJREHome = null;
    // store whether the user was prompted for a JRE Home; if not, assume SSJRE is to be used
    public static boolean g_jrePrompted = false;
    
    // status of the SAS Home
    public static SASHomeStatus g_sasHomeStatus = null;
    
    // default locale for deploying SAS locale components
    public static SASLocale g_sasDefaultLocale = null;
    
    // capture user input for installing subset of selected SAS deployment
    public static SubsetData g_subsetData = null;
    /**
     * The subset flags apply alongside g_subsetData. The default for every one of them is false,
     * so nothing is subset unless it is set.
     */
    public static boolean g_subsetClients = false;
    public static boolean g_subsetNonConfig = false;
    public static boolean g_subsetAll = false;
    
    // capture user input for hot fix path and chosen options against a SAS deployment
    public static boolean g_checkForHotFix = false;
    /**
     * g_hotfixData stays null until hotfix input is captured. The boolean hotfix flags next to it
     * all default to false.
     */
    public static HotfixData g_hotfixData = null;
    public static boolean g_hotfixoverride = false;
    public static boolean g_noHotFix = false;
    public static boolean g_hotFixUpdate = false;
    // reinstall hotfixes that have been installed.
    public static boolean g_reinstallHotFixes = false;
    public static String g_hotFixPackageDir = null;
    public static boolean g_silentHotFix = false;
    
    // always overwrite files during a hotfix package copy
    public static boolean g_alwaysOverWrite = false;
    
    // Apprentice has been activated
    public static boolean g_apprentice = false;

    // from the 002 copy
    public static boolean g_installSilently = true;
    public static boolean g_sasPrompt = false;
    public static int g_hotFixPackageRC = 0;

    /* *****************************************************************
     *       Further fields the wizard code reads (types from their use)
     * ****************************************************************/
    public static final String WEB_SERVER_DISPLAY_NAME_JBOSS = "JBoss";
    public static final String WEB_SERVER_DISPLAY_NAME_WEBLOGIC = "WebLogic";
    public static final String WEB_SERVER_DISPLAY_NAME_WEBSPHERE = "WebSphere";
    public static final String WEB_SERVER_DISPLAY_NAME_TCSERVER = "tc Server";

    // wizard start and run flags
    public static boolean g_reboot = false;
    public static boolean g_httponly = false;
    public static boolean g_kerberosproxy = false;
    public static boolean g_uip = false;
    public static boolean g_renewMode = false;
    public static boolean g_deleteChainData = true;
    public static boolean g_createBatch = false;
    public static String g_batchFile = null;
    public static String[] g_planInstalls = null;
    public static String g_antOptions = null;
    public static boolean g_gateValidate = false;
    public static boolean g_allowContinue = false;
    public static boolean g_DocUpdate = false;
    public static String g_reportFile = null;
    public static String g_overrideInstallPropertiesFile = null;
    public static String g_deploymentRegistryView = null;
    public static String g_fqHostNameOverride = null;
    public static boolean g_skipsysfilelock = false;
    public static boolean g_skipvalidators = false;
    public static boolean g_skipDatabaseCheck = false;
    public static boolean g_skipLocalePrompt = false;
    public static boolean g_skipagentcfg = false;
    public static boolean g_forceagentcfg = false;
    public static boolean g_validateSiteNum = false;
    public static boolean g_defaultLanguageSet = false;
    public static boolean g_defaultProductSet = false;
    public static boolean g_showTlsTask = false;
    public static boolean g_incompleteConfiguration = false;

    // installs
    public static boolean g_srwOnly = false;
    public static boolean g_baseSelected = false;
    public static String g_installDataLoc = null;
    public static String g_msoffintvaPlat = null;
    public static String g_bitnessSASLocation = null;
    public static boolean g_sdm_saslicense_required = false;
    public static SID g_mominstallSID = null;
    public static ArrayList<ProductData> g_requiredSRWs = new ArrayList<>();
    public static ArrayList<ProductData> g_optionalSRWs = new ArrayList<>();
    public static ProductData[] g_selectedSRWs = null;
    public static ArrayList<ProductData> g_renewalProducts = null;
    public static ArrayList<ProductData> g_repairTasks = null;
    public static boolean g_checkDeploymentAgentUp = false;
    public static boolean g_deploymentAgentStopped = false;
    public static boolean g_documentConversionStopped = false;
    public static boolean g_pcFilesServerStopped = false;
    public static boolean g_zosJobChain = false;
    public static boolean g_zosPreCheck = false;
    public static boolean g_zosUseFtp = false;

    // uninstall
    public static boolean g_uninstallAll = false;
    public static boolean g_removeConsumers = false;
    public static String g_removeConsumersRegKeys = "";
    public static String g_removeConsumersRegKeys32bit = "";
    public static boolean g_removeSasHomeFolder = false;
    public static String g_sharedFilesLocation = null;

    // file type management
    public static FileTypeManagementData g_fileTypeData = null;
    public static com.ralnoro.tools.installs.extension.ExtensionRegistry g_extensionRegistry = null;
    public static String g_defaultProductForFileTypes = null;
    public static boolean g_ProductsWithSharedFileTypesAlreadyInstalled = false;
    public static String g_activeSasLocation = null;
    public static String g_activeBasePlatform = null;
    public static String g_installingBasePlatform = null;
    public static boolean g_updatingBase = false;

    // configuration manager and deployment manager tasks
    public static boolean g_cmtNewConfigDir = false;
    public static boolean g_cmtRunInstall = false;
    public static boolean g_cmtRunConfigure = false;
    public static boolean g_cmtAddObjectSpawnr = false;
    public static String g_cmtTaskName = null;
    public static String g_cmtTaskInstructionsFile = null;
    public static String g_cmtTaskTargetList = null;
    public static ArrayList<String> g_cmtMachineList = null;
    public static DeploymentData g_cmtDeploymentData = null;
    public static String g_deploywizDepotLocation = null;
    public static String g_databaseUser = null;
    public static String g_databasePassword = null;
    public static Properties g_internalTLSProps = new Properties();
    public static Properties g_externalTLSProps = new Properties();

    // hot fixes
    public static boolean g_hfInclOnly = false;
    public static boolean g_onlydownloadhotfixes = false;
    public static ProductData[] g_selectedHotFixesToConfig = null;
    public static ProductData[] g_selectedHotFixesWithWebApps = null;
    public static ProductData[] g_selectedHotFixesWithWebAppsToDeploy = null;

    // depot download, subset and checker
    public static boolean g_depotCompressionAfterDownload = false;
    public static boolean g_depotCompressionStatus = true;
    public static String g_depotCompressionLog = null;
    public static String g_depotCheckDir = null;
    public static HashSet<String> g_badOrderDataFiles = new HashSet<>();
    public static Recipes g_subsetRecipes = null;
    public static boolean g_subsetWithRecipe = false;
    public static boolean g_showCustomizedRecipeOption = false;
    public static boolean g_subsetAllForPlatAndLang = false;
    public static boolean g_subset32bitonly = false;
    public static boolean g_subsetResetSelectionsPlatforms = false;
    public static boolean g_subsetResetSelectionsProducts = false;
    public static boolean g_subsetResetSelectionsLanguages = false;
    public static boolean g_subsetResetSelectionsPlatProdLang = false;

    // install flow (Chaining, PanelExecute)
    public static ArrayList<HotFix> g_configurableHotFixes = null;
    public static ArrayList<HotFix> g_hotFixesInChainWithCustomDoc = null;
    public static ArrayList<HotFix> g_hotFixesInChainForSecurity = null;
    public static ArrayList<String> g_dataFluxProductList = new ArrayList<String>();
    public static boolean g_sdmSelected = false;
}
