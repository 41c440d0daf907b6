/*
 * Starts an installer run: main parses the command line into static fields and Globals, opens the
 * log, builds a relaunch command line and constructs a Kit, and the constructor does the rest of
 * the work. The constructor sets the Swing appearance, the temp folder and native library, then
 * loads wizard preferences, chaining data, the response file and config.xml, and settles the
 * language, mode, order and install/configure flags. It ends by running an unattended install
 * (installSAS) or by building and showing the panel wizard (showWizard). Almost all state is
 * shared through Globals, so the order of these steps matters: later steps read flags that earlier
 * ones set. Every fatal path ends in exitKit, which tidies temp files, preferences and depot locks
 * and then calls System.exit.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.logging.Level;

import javax.crypto.Cipher;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * This is the main class for the installation kit.
 */
public class Kit {
	/** The name of the temp file listing old setup folders to delete */
	static final String SDW_DATA_FILE = "SDWDataFile.txt";
	/**
	 * Source of every user-facing string here. Its cache is cleared in the constructor when the
	 * chosen language differs from the default locale's language.
	 */
	private static SSNResource bundle = new SSNResource(Kit.class);
	/**
	 * The static m_ fields up to m_HelpArg are filled by getCmdArgs, which main calls before the
	 * constructor runs, so the constructor can read them. m_overrideLang holds the -lang value;
	 * when it is non-empty, the language dialog is skipped.
	 */
	private static String m_overrideLang = null;
	/**
	 * Unrecognized non-empty arguments, joined with single spaces; for example "-foo bar" yields
	 * "-foo bar". A non-null value makes the constructor log it, show an error outside quiet mode
	 * and exit with -1.
	 */
	private static String m_invalidArgs = null;
	/**
	 * Set by -sysinfo: the constructor collects system information and exits with 0 right after
	 * loading preferences, and exitKit then skips saving download statistics.
	 */
	private static boolean m_logSysInfo = false;
	/**
	 * Set by -eclipse; exitKit then removes SDW_DATA_FILE even when the exit code is not 0.
	 */
	private static boolean m_inEclipse = false;
	/**
	 * Set by -installsas: the constructor calls installSAS instead of showWizard and shows neither
	 * the language dialog nor the splash screen.
	 */
	private static boolean m_installSAS = false;
	private static String m_sasHome = null;
	/**
	 * Set by -32bit; installSAS reads it to pick a 32-bit install product on the wx6 and lax
	 * platform suffixes only.
	 */
	private static boolean m_force32Bit = false;
	private static String m_sidFile = null;
	private static String m_jreHome = null;
	/**
	 * Set by -resume; in ESD mode a saved download is resumed without asking the user.
	 */
	private static boolean m_esdResume = false;
	/**
	 * Set by -help; the constructor shows the argument help and exits with -1 once the temp folder
	 * setup is done.
	 */
	private static boolean m_HelpArg = false;
	private KitConfigXML m_config = null;
	private String m_langNames[] = null;
	/**
	 * Codes offered in the language dialog. getLangNames builds m_langNames with matching indexes,
	 * so both arrays keep the same order and length.
	 */
	private String m_langCodes[] = {"de", "en", "es", "fr", "it", "ja", "ko", "zt", "zh"};
	/**
	 * Fallback when the default locale matches none of m_langCodes; replaced by the matching code
	 * otherwise.
	 */
	private String m_defaultLang = "en";
	private Splash m_splashScreen = null;
	/**
	 * Cache for getDeploymentXMLReader; it stays null until a read succeeds.
	 */
	private static com.ralnoro.tools.installs.it.DeploymentXMLReader s_deploymentXMLReader = null;

	/**
	 * The deployment.xml of SAS Foundation (product "base") in the order: the locales and
	 * languages it can be set up for. Null when the order has none.
	 */
	public static com.ralnoro.tools.installs.it.DeploymentXMLReader getDeploymentXMLReader() {
		// A lookup is made only when nothing is cached and deployment data exists. Otherwise base
		// is null and the cached value, which may be null, is returned as it is. A failed read
		// leaves the cache null, so the next call tries again.
		ProductData base = (s_deploymentXMLReader != null || Globals.g_deploymentData == null) ? null
			: Globals.g_deploymentData.getProduct(Globals.g_order, "base", false);
		if (base != null) {
			try {
				// The file read is deployment.xml inside the SKU data directory of the "base"
				// product for the current order.
				s_deploymentXMLReader = new com.ralnoro.tools.installs.it.DeploymentXMLReader(new File(
					Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, base.getSpsSku(), false), "deployment.xml"));
			}
			catch (Exception e) {
				Logging.log.warning("Unable to read the deployment.xml of SAS Foundation: " + e.getMessage());
			}
		}
		return s_deploymentXMLReader;
	}

	/**
	 * Constructs the Kit instance. Loads properties and determines the
	 * language to use.
	 */
	public Kit() {
		// Set first, so Globals.g_kit refers to this instance before any of the steps below run.
		Globals.g_kit = this;

		try {
			// Appearance setup is skipped when headless. -quiet sets java.awt.headless to "true"
			// while the arguments are parsed, so quiet runs never touch the look and feel.
			if (!"true".equalsIgnoreCase(System.getProperty("java.awt.headless"))) {
				// use windows classic on Java 1.5, otherwise the system look and feel
				if (System.getProperty("java.version").startsWith("1.5") && Utils.getOS() == Utils.OS_WINDOWS) {
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
				}
				else {
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				}

				if (System.getProperty("java.version").startsWith("1.5") && Utils.getOS() == Utils.OS_WINDOWS) {
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel");
				}
				else {
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				}

				// grab all of the keys from the UIManager that need their fonts
				// changed
				Enumeration keys = UIManager.getDefaults().keys();
				// Each UIManager default whose key ends in ".font" or ".acceleratorFont" is given
				// the OptionPane font, which gives the dialogs one shared font.
				while (keys.hasMoreElements()) {
					Object key = keys.nextElement();
					if (key.toString().endsWith(".font"))
						UIManager.put(key, UIManager.get("OptionPane.font"));
					else if (key.toString().endsWith(".acceleratorFont"))
						UIManager.put(key, UIManager.get("OptionPane.font"));
					else if (key.toString().endsWith("Button.font"))
						UIManager.put(key, UIManager.get("OptionPane.buttonFont"));
				}
			}
		}
		catch (Exception ex) {
			// A look-and-feel failure is logged but not fatal; the run goes on with whatever
			// appearance is in place.
			Logging.log.severe("Got exception while attempting to adjust Look and Feel");
			Logging.logStackTrace(ex);
		}

		// delete old setup folders if necessary
		if ((!Globals.g_skipTempDelete) && (Utils.getOS() == Utils.OS_WINDOWS)) {
			// Runs before loadProperties makes this run's temp folder, so only folders recorded by
			// earlier runs in SDW_DATA_FILE are removed. -skiptempdelete turns this off.
			deleteOldFolders();
		}

		// Must come before every step that reads g_setupLocation, g_startupLocation or
		// g_tempLocation; it also exits when the native library cannot be loaded.
		loadProperties();

		// print out the system info to the log
		Logging.log.info("System Properties" + Globals.g_eol +
			"      User ID:          " + System.getProperty("user.name") + Globals.g_eol +
			"      User Home:        " + System.getProperty("user.home") + Globals.g_eol +
			"      Temp Directory:   " + System.getProperty("java.io.tmpdir") + Globals.g_eol +
			"      Java Version:     " + System.getProperty("java.version") + Globals.g_eol +
			"      Java Home:        " + System.getProperty("java.home") + Globals.g_eol +
			"      OS Name:          " + System.getProperty("os.name") + Globals.g_eol +
			"      OS Architecture:  " + System.getProperty("os.arch") + Globals.g_eol +
			"      OS Version:       " + System.getProperty("os.version") + Globals.g_eol +
			"      Software Version: " + Utils.GetSDWVersion() + Globals.g_eol);

		// g_sourceSSD is true when the startup location holds a sassd.txt file; it later decides
		// whether a depot manager is created and locked.
		Globals.g_sourceSSD = new File(Globals.g_startupLocation, "sassd.txt").isFile();

		if (Utils.getOS() == Utils.OS_WINDOWS) {
			// Outside ESD mode an empty sdw.txt marker is created in the temp folder. An existing
			// marker is kept, and a failure to create it is only logged.
			if (Globals.g_mode != Globals.MODE_ESD) {
				// create the startup file
				File startupFile = new File(Globals.g_tempLocation, "sdw.txt");

				try {
					if (startupFile.createNewFile()) {
						Logging.log.fine("Startup file created successfully: " + startupFile.toString());
					}
					else {
						Logging.log.fine("Startup file already exists: " + startupFile.toString());
					}
				}
				catch (IOException e) {
					Logging.log.info("Error creating startup file: " + startupFile.toString());
				}
			}

			// Overwrites SDW_DATA_FILE with this run's temp folder path, so a later Windows run
			// can delete that folder in deleteOldFolders, unless exitKit removes the file first.
			if (!Globals.g_skipTempDelete) {
				try {
					File tempFile = new File(System.getProperty("java.io.tmpdir"), SDW_DATA_FILE);
					PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(tempFile)));
					out.println(Globals.g_tempLocation);
					out.close();
				}
				catch (Exception e) {
					Logging.log.info(e.getMessage());
					System.err.println(e.getLocalizedMessage());
				}
			}
		}

		// exitKit never returns because it ends in System.exit, so no step below runs after this
		// branch.
		if (m_HelpArg) {
			getHelpContent();
			exitKit(-1);
		}

		// Invalid arguments are fatal; the dialog appears only outside quiet mode.
		if (m_invalidArgs != null) {
			Logging.log.severe("Invalid command line arguments: " + m_invalidArgs);
			if (!Globals.g_quietMode)
				CustMsgBox.showMessageDialog(null,
					bundle.messageString("Kit.BadCommandArgs.txt", m_invalidArgs),
					bundle.getString("Common.Error.txt"),
					JOptionPane.ERROR_MESSAGE);
			exitKit(-1);
		}

		// Preferences are loaded before the -sysinfo branch because that branch reads the saved
		// SASHome preference.
		Globals.g_wizardData = new WizardData();
		Globals.g_wizardData.load();

		// With -sysinfo the run only gathers system information into g_phoneHomeLog and then exits
		// with 0.
		if (m_logSysInfo) {
			Globals.g_phoneHome = new PhoneHome();
			Globals.g_phoneHomeLog = Globals.g_phoneHome.CollectingInfo(Globals.g_wizardData.getPreference("SASHome", ""), Utils.getSDWDataPath(true));
			exitKit(0);
		}

		Globals.g_chainData = new ChainingData();
		Globals.g_chainData.load();

		// A chain is resumed when earlier stages were saved. If they recorded an order number, it
		// resumes only when that order loads as exactly one order from the startup location; with
		// no recorded order it always resumes. For example, a recorded order that is not on this
		// media loads 0 orders, so the chain is not resumed.
		String resumeOrder = null;
		if (Globals.g_chainData.getStageCount() > 0) {
			resumeOrder = Globals.g_chainData.getResponse("SELECT_ORDER_NUMBER", null);
			if (resumeOrder != null) {
				DeploymentData deploymentData = new DeploymentData(Globals.g_startupLocation);

				deploymentData.loadOrder(resumeOrder);
				if (deploymentData.getOrderCount() == 1)
					Globals.g_resumeChain = true;
			}
			else
				Globals.g_resumeChain = true;
		}

		// Resuming turns recording off, prompts partially unless quiet, and forces the recorded
		// order, which is null when none was recorded.
		if (Globals.g_resumeChain) {
			Globals.g_recordMode = false;
			Globals.g_partialPrompt = !Globals.g_quietMode;
			Globals.g_forceOrder = resumeOrder;
		}
		else if ((Globals.g_recordMode || Globals.g_quietMode || Globals.g_partialPrompt) && (Globals.g_responseFile == null)) {
			// Record, quiet and partial-prompt runs without -responsefile default to
			// sdwresponse.properties in the user's home folder.
			Globals.g_responseFile = Utils.joinPath(System.getProperty("user.home"), "sdwresponse.properties");
		}

		// check if response file exists and is valid
		if (Globals.g_responseFile != null) {
			File responseFile = new File(Globals.g_responseFile);

			// A path that fails either check is fatal. A quiet replay needs the file to exist
			// already, while record mode may start without it.
			if (Utils.pathContainsValidChars(Globals.g_responseFile) && Utils.validatePath(Globals.g_responseFile)) {
				if (Globals.g_quietMode && !Globals.g_recordMode && !responseFile.isFile()) {
					Logging.log.severe("Response file does not exist and is required: " + Globals.g_responseFile);
					exitKit(-1);
				}
				else {
					// In record mode ResponseData is created but not loaded, since the file is
					// written rather than read; otherwise a failed load is fatal.
					Globals.g_responseData = new ResponseData();
					if (!Globals.g_recordMode && !Globals.g_responseData.load()) {
						if (!Globals.g_quietMode)
							CustMsgBox.showMessageDialog(null,
								bundle.messageString("Kit.BadQuietFileMsg.txt", Globals.g_responseFile),
								bundle.getString("Common.Error.txt"),
								JOptionPane.ERROR_MESSAGE);
						exitKit(-1);
					}
				}
			}
			else {
				// Reached when the path has invalid characters or fails validation; the run exits
				// with -1.
				Logging.log.severe("Response file not valid: " + Globals.g_responseFile);
				if (!Globals.g_quietMode)
					CustMsgBox.showMessageDialog(null,
						bundle.messageString("Kit.BadQuietFileMsg.txt", Globals.g_responseFile),
						bundle.getString("Common.Error.txt"),
						JOptionPane.ERROR_MESSAGE);
				exitKit(-1);
			}
		}

		// config.xml is read from the setup location. A parse failure is fatal, so m_config is
		// non-null for every step below.
		String configXMLFile = Utils.joinPath(Globals.g_setupLocation, "config.xml");

		try {
			m_config = new KitConfigXML(configXMLFile);
		}
		catch (Exception e) {
			Logging.log.severe("Error parsing config.xml file: " + configXMLFile);
			Logging.log.severe(e.getMessage());
			if (!Globals.g_quietMode)
				CustMsgBox.showMessageDialog(null, bundle.messageString("Kit.BadConfigMsg.txt", configXMLFile), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
			exitKit(-1);
		}

		// config.xml can switch the run to ESD mode, but only when the command line has not chosen
		// it already.
		if ((Globals.g_mode != Globals.MODE_ESD) && "esd".equalsIgnoreCase(m_config.getMode()))
			Globals.g_mode = Globals.MODE_ESD;

		// Set when the configured personal type differs from the saved one; it turns on the check
		// for an existing installation further down.
		boolean checkForSAS = false;

		/*
		 * If the config.xml file provides a personal type, the setup
		 * continues in personal installation mode.
		 */
		{
			// A configured personal type forces personal-DVD mode, even over -esd or -configure.
			// The saved preference is cleared when config.xml has no personal type.
			String personalType = m_config.getPersonalType();
			if (personalType != null) {
				Globals.g_mode = Globals.MODE_PERSONAL_DVD;
				if (!personalType.equals(Globals.g_wizardData.getPreference("PersonalType", "")))
					checkForSAS = true;
				Globals.g_wizardData.setPreference("PersonalType", personalType);
				Globals.g_personalType = personalType;
			}
			else
				Globals.g_wizardData.setPreference("PersonalType", "");
		}

		String selectedLang;
		// A non-empty -lang wins. Otherwise the default locale's two-letter code picks the dialog
		// default: a French locale gives "fr", and an unlisted one keeps "en".
		if ((m_overrideLang != null) && (m_overrideLang.length() != 0))
			selectedLang = m_overrideLang;
		else {
			// get locale of user
			String sysLangCode = Utils.localeTwoLangCode(Locale.getDefault());

			// compare with my array of supported languages
			boolean done = false;

			// Stops at the first match; codes are compared ignoring case.
			for (int i = 0; !done && i < m_langCodes.length; i++) {
				if (sysLangCode.equalsIgnoreCase(m_langCodes[i])) {
					m_defaultLang = m_langCodes[i];
					done = true;
				}
			}

			// get localized language names
			m_langNames = getLangNames();

			// display language screen
			selectedLang = m_defaultLang;
			// The dialog is shown only in interactive runs that are not installSAS runs. Any
			// result other than OK keeps the default.
			if (!Globals.g_quietMode && !m_installSAS) {
				LangSelectDlgFrame langPrompt = new LangSelectDlgFrame(m_langCodes, m_langNames, m_defaultLang);

				if (langPrompt.buttonClicked() == LangSelectDlgFrame.OK)
					selectedLang = langPrompt.getSelected();
			}
		}

		// The choice is appended to g_commandLine so a relaunch from that command line carries it;
		// an explicit -lang is already part of it.
		Language.gs_SelectedLanguage = selectedLang;
		if ((m_overrideLang == null) || (m_overrideLang.length() == 0))
			Globals.g_commandLine = Globals.g_commandLine + " -lang " + selectedLang;

		// clear shared resource file cache if it's the wrong language
		String lang = Utils.localeTwoLangCode(Locale.getDefault());
		// Strings were cached for the default locale, so they are dropped when the chosen language
		// differs, for example default "en" and chosen "de".
		if (lang.compareTo(selectedLang) != 0)
			bundle.clearBundleCache();

		if (!Globals.g_quietMode && !m_installSAS)
			m_splashScreen = new Splash();

		// Outside ESD mode, orders come from the media at the startup location; in ESD mode only
		// the saved order number is kept.
		if (Globals.g_mode != Globals.MODE_ESD) {
			// check if SSD requires presps
			FileInputStream stream = null;
			try {
				// A line reading exactly "presps" in sassd.txt turns on file-list generation. The
				// loop ends at that line or at end of file, and it is skipped when -genfilelists
				// has already set the flag. A missing or unreadable file is ignored.
				stream = new FileInputStream(new File(Globals.g_startupLocation, "sassd.txt"));
				BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
				String type = reader.readLine();
				while (!Globals.g_genFileLists && type != null) {
					if ("presps".equals(type))
						Globals.g_genFileLists = true;
					type = reader.readLine();
				}
			}
			catch (IOException e) {
			}
			finally {
				if (stream != null) {
					try {
						stream.close();
					}
					catch (IOException ioex) {
					}
				}
			}

			// get a list of deployment orders
			Globals.g_deploymentData = new DeploymentData(Globals.g_startupLocation);

			// A forced order, from -order or a resumed chain, loads only that order; otherwise all
			// orders are loaded.
			if (Globals.g_forceOrder == null)
				Globals.g_deploymentData.loadOrders();
			else
				Globals.g_deploymentData.loadOrder(Globals.g_forceOrder);

			// No order is fatal; with exactly one, it is selected at once and its flags are
			// applied.
			if (Globals.g_deploymentData.getOrderCount() < 1) {
				Logging.log.severe("No orders found on media");
				if (!Globals.g_quietMode)
					CustMsgBox.showMessageDialog(null, bundle.getString("Kit.NoOrdersMsg.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
				exitKit(-1);
			}
			else if (Globals.g_deploymentData.getOrderCount() == 1) {
				OrderData orderData = Globals.g_deploymentData.getOrders()[0];

				if (orderData != null) {
					Globals.g_order = orderData.getOrder();
					// A web order forces installation.
					if (orderData.isWeb())
						Globals.g_forceInstall = true;

					// -forceplanning takes precedence over -skipplanning. With neither, g_sugiSam
					// is the opposite of the order's planning flag.
					if (Globals.g_forcePlanning)
						Globals.g_sugiSam = false;
					else if (Globals.g_skipPlanning)
						Globals.g_sugiSam = true;
					else
						Globals.g_sugiSam = !orderData.isPlanning();
				}
				else {
					Logging.log.severe("Unable to find an order.");
					if (!Globals.g_quietMode)
						CustMsgBox.showMessageDialog(null, bundle.getString("Kit.OrderNotFoundMsg.txt"), bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
					exitKit(-1);
				}
			}
			else {
				// With several orders, the saved SelectedOrder is kept only when it is among the
				// loaded orders; otherwise g_order is left null.
				Globals.g_order = Globals.g_wizardData.getPreference("SelectedOrder", null);

				boolean found = false;
				OrderData[] orders = Globals.g_deploymentData.getOrders();

				for (int i = 0; ((i < orders.length) && !found); i++) {
					if (orders[i].getOrder().equals(Globals.g_order))
						found = true;
				}

				if (!found)
					Globals.g_order = null;
			}

			// A source depot is locked at once and also becomes the active depot manager; exitKit
			// releases both locks.
			if (Globals.g_sourceSSD) {
				Globals.g_sourceDepotManager = new DepotManager(Globals.g_deploymentData);
				Globals.g_sourceDepotManager.setLock(true);
				Globals.g_depotManager = Globals.g_sourceDepotManager;
			}

			// The personal plan and SID names from config.xml replace the globals only when
			// config.xml has them.
			String personalPlan = m_config.getPersonalPlan();
			if (personalPlan != null)
				Globals.g_personalPlan = personalPlan;

			String personalSID = m_config.getPersonalSID();
			if (personalSID != null)
				Globals.g_personalSID = personalSID;

			Globals.g_configData = new ConfigureData();
			Globals.g_installData = new InstallData();
		}
		else {
			// ESD runs take the saved order number cut to its first six characters, and they never
			// resume a chain.
			Globals.g_order = Globals.g_wizardData.getPreference("OrderNumber", null);

			if (Globals.g_order != null)
				Globals.g_order = Globals.g_order.substring(0, 6);

			Globals.g_resumeChain = false;
		}

		// The mode sets the plannedInstall/install/configure triple: ESD gets none, personal DVD
		// all three, configuration planned plus configure, and g_sugiSam install only. In any
		// other case the saved preferences decide, each defaulting to true.
		if (Globals.g_mode == Globals.MODE_ESD) {
			Globals.g_plannedInstall = false;
			Globals.g_install = false;
			Globals.g_configure = false;
		}
		else if (Globals.g_mode == Globals.MODE_PERSONAL_DVD) {
			Globals.g_plannedInstall = true;
			Globals.g_install = true;
			Globals.g_configure = true;
		}
		else if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
			Globals.g_plannedInstall = true;
			Globals.g_install = false;
			Globals.g_configure = true;
		}
		else if (Globals.g_sugiSam) {
			Globals.g_plannedInstall = false;
			Globals.g_install = true;
			Globals.g_configure = false;
		}
		else {
			Globals.g_plannedInstall = Globals.g_wizardData.getPreference("PlannedInstall", true);
			Globals.g_install = Globals.g_wizardData.getPreference("Install", true);
			Globals.g_configure = Globals.g_wizardData.getPreference("Configure", true);
		}

		// check if the .sas file type already exists
		if (checkForSAS && (Utils.getOS() == Utils.OS_WINDOWS) && !Globals.g_resumeChain) {
			boolean sasExists = false;
			String sasValue = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, ".sas", "");
			if (sasValue != null) {
				// SAS found
				if (sasValue.equalsIgnoreCase("sas.program.701")) {
					String sasType = sasValue + "\\shell\\open\\command";
					sasValue = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, sasType, "");
					if (sasValue != null) {
						String sasPath = null;
						// The executable path is the quoted part when the command starts with a
						// quote, else the text before the first space, else the whole value. For
						// example "C:\app\x.exe" -f (quoted) and C:\app\x.exe -f both give
						// C:\app\x.exe. An existing file at that path is fatal.
						if (sasValue.substring(0, 1).equals("\""))
							sasPath = sasValue.substring(1, sasValue.indexOf("\"", 1));
						else
							if (sasValue.indexOf(" ") > 0) {
							sasPath = sasValue.substring(0, sasValue.indexOf(" "));
						}
						else
							sasPath = sasValue;
						File sasExe = new File(sasPath);
						sasExists = sasExe.exists();
					}
				}
			}
			if (sasExists) {
				// The saved personal type is cleared before exiting, so the next run compares
				// against an empty value and makes this check again.
				Globals.g_wizardData.setPreference("PersonalType", "");
				Logging.log.severe("Existing installation of SAS software found on this computer.");
				if (!Globals.g_quietMode)
					CustMsgBox.showMessageDialog(null,
						bundle.messageString("Kit.SASFoundMsg.txt", bundle.getString("Common.Title.txt")),
						bundle.getString("Kit.SASFoundTitle.txt"),
						JOptionPane.ERROR_MESSAGE);
				exitKit(-1);
			}
		}

		// check if Office is installed, if required by the personal plan
		if (Globals.g_personalPlan != null) {
			// When the personal plan includes "msofficeint" and isMSOfficeInstalled finds no
			// install path, the user picks Exit (option 0, the default) or Continue (option 1).
			String planPath = Utils.joinPath(Globals.g_setupLocation, Globals.g_personalPlan);
			if ((StaticMethods.isProductInPlan(planPath, "msofficeint")) && (!isMSOfficeInstalled())) {
				Object[] options = {Util.getLabelWithoutMnemonic(bundle.getString("Common.Exit.txt")), Util.getLabelWithoutMnemonic(bundle.getString("Common.Continue.txt"))};
				String confirmMsg = bundle.getString("Kit.NoMSOfficeMsg.txt");
				String confirmTitle = bundle.getString("Kit.NoMSOfficeTitle.txt");

				// In quiet mode the condition fails before any dialog, so a missing office suite
				// there always ends the run. Continuing switches to the alternate plan from
				// config.xml when there is one.
				if (!Globals.g_quietMode && (CustMsgBox.showOptionDialog(null, confirmMsg, confirmTitle,
					JOptionPane.OK_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]) == 1)) {
					Logging.log.info("User continued with personal DVD without Microsoft Office being installed");

					// use plan without Office if available
					String personalPlanB = m_config.getPersonalPlanB();
					if (personalPlanB != null)
						Globals.g_personalPlan = personalPlanB;
					else
						Logging.log.info("WARNING: Alternate personal plan is not available");
				}
				else {
					Logging.log.severe("User cancelled personal DVD due to missing Microsoft Office");
					exitKit(-1);
				}
			}
		}

		// installSAS runs unattended and always ends in exitKit; showWizard builds the panels and
		// shows the wizard.
		if (m_installSAS)
			installSAS();
		else
			showWizard();
	} // END constructor

	/**
	 * Unattended install of the single "sasinstall" product. -sashome and -sidfile are required
	 * and are checked in that order, stopping at the first missing one. The run ends in exitKit
	 * with 0 on success and -1 on any logged error.
	 */
	private void installSAS() {
		boolean valid = true;

		// Forced quiet, so no dialog is shown during the unattended install.
		Globals.g_quietMode = true;

		if (m_sasHome == null) {
			valid = false;
			Logging.log.severe("-sashome must be set on the command line.");
		}

		if (valid && (m_sidFile == null)) {
			valid = false;
			Logging.log.severe("-sidfile must be set on the command line.");
		}

		if (valid) {
			// The home folder is saved as a preference and in the registry, and its status object
			// is built, before the history update below.
			Globals.g_wizardData.setPreference("SASHome", m_sasHome);
			RegistryData.setRegistry(m_sasHome);
			Globals.g_sasHomeStatus = new SASHomeStatus(m_sasHome);

			// save sas home in history
			boolean more = true;
			boolean found = false;
			int count = 1;
			String sasHome = null;
			// Walks the numbered keys SASHome1, SASHome2, and so on up to the first empty one, so
			// count ends as the number of existing entries. With two entries, count stops at 3,
			// drops back to 2, and a new home is written as SASHome3. A home that is already
			// listed is not added again.
			while (more) {
				sasHome = Globals.g_wizardData.getPreference("SASHome" + count, "");
				if (sasHome.length() > 0) {
					if (sasHome.equals(m_sasHome))
						found = true;
					count++;
				}
				else {
					count--;
					more = false;
				}
			}
			if (!found)
				Globals.g_wizardData.setPreference("SASHome" + (count + 1), m_sasHome);

			// -32bit applies only on the wx6 and lax suffixes and needs a sasinstall product for
			// "win" or "lnx" in the current order; without one the run is invalid. On other
			// suffixes the option has no effect.
			if (m_force32Bit && (Utils.getOS_Suffix().equals("wx6") || Utils.getOS_Suffix().equals("lax"))) {
				if (Utils.getOS_Suffix().equals("wx6") && Globals.g_deploymentData.getProduct(Globals.g_order,
					"sasinstall", "win", false) != null) {
					Globals.g_sasinstallPlat = "win";
				}
				else if (Utils.getOS_Suffix().equals("lax") && Globals.g_deploymentData.getProduct(Globals.g_order,
					"sasinstall", "lnx", false) != null) {
					Globals.g_sasinstallPlat = "lnx";
				}
				else {
					valid = false;
					Logging.log.severe("32-bit mode not available for this order.");
				}
			}

			try {
				// An unreadable or invalid SID file makes the run invalid; the exception is
				// logged, not thrown on.
				Globals.g_sid = new SID(m_sidFile);
			}
			catch (Exception e) {
				valid = false;
				Logging.log.severe("The specified SAS installation data file is invalid (-sid option).");
			}

			if (valid) {
				Globals.g_install = true;
				// Exactly one install is planned and selected: the sasinstall product of the
				// current order.
				Globals.g_planInstalls = new String[] {"sasinstall"};
				Globals.g_selectedInstalls = new ProductData[] {Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false)};

				// set the JRE location
				if (m_jreHome != null) {
					Globals.g_addJREToChain = false;
					Globals.g_jreHome = m_jreHome;
					Logging.log.info("JRE specified by the user: " + m_jreHome);
				}
				else {
					String jreHome = ThirdParty.getInstalledPath("javaruntime");
					if (jreHome != null) {
						Globals.g_addJREToChain = false;
						Globals.g_jreHome = jreHome;
						Logging.log.info("Version " + ThirdParty.getRecommendedVersion("javaruntime") + " of the JRE was found: " + jreHome);
					}
					else {
						Globals.g_addJREToChain = true;
						if (Utils.getOS() == Utils.OS_WINDOWS) {
							String jreVersion = ThirdParty.getRecommendedVersion("javaruntime");

							// On wx6 the 32-bit registry view of ProgramFilesDir is used, so
							// version V gives that folder plus Java\jreV; other Windows suffixes
							// use the regular Program Files folder.
							if (Utils.getOS_Suffix().equals("wx6")) {
								String x86ProgramFilesDir = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE,
									"SOFTWARE\\Microsoft\\Windows\\CurrentVersion",
									"ProgramFilesDir");
								Globals.g_jreHome = Utils.joinPath(x86ProgramFilesDir, "Java", "jre" + jreVersion);
							}
							else
								Globals.g_jreHome = Utils.joinPath(Utils.getProgramFilesDir(), "Java", "jre" + jreVersion);
						}
						else if (Utils.getOS() == Utils.OS_AIX) {
							// AIX uses a fixed folder name under the home folder; other platforms
							// use "jre" plus the recommended version.
							Globals.g_jreHome = Utils.joinPath(m_sasHome, "jre1.5_SR5");
						}
						else {
							Globals.g_jreHome = Utils.joinPath(m_sasHome, "jre" + ThirdParty.getRecommendedVersion("javaruntime"));
						}
					}
				}

				PanelExecute panelExecute = new PanelExecute();
				// the install runs without showing the wizard, but its steps reach for it; the system
				// check prepares the install tool's products, as it does before the execute panel
				PanelSystemCheck systemCheck = new PanelSystemCheck();
				Hashtable<String, WizardPanelIface> panels = new Hashtable<String, WizardPanelIface>();
				panels.put("execute", panelExecute);
				panels.put("systemcheck", systemCheck);
				Globals.g_wizard = new Wizard(panels, "execute");
				// Runs after Globals.g_wizard is assigned. The && skips the execute panel's silent
				// event when the system check's silent event fails, and either failure makes the
				// run invalid.
				systemCheck.initializePanel();
				if (systemCheck.silentEvent() && panelExecute.silentEvent()) {
					Logging.log.info("SAS Foundation successfully installed.");
					exitKit(0);
				}
				else {
					valid = false;
				}
			}
		}

		// Each failure above has logged its own reason; this final message and exit code -1 cover
		// them all.
		if (!valid) {
			Logging.log.severe("SAS Foundation not installed due to errors noted above.");
			exitKit(-1);
		}
	}

	/**
	 * Builds the panel map for the current mode and picks the start panel. Keys are panel IDs; one
	 * class can sit under several IDs with different constructor arguments, such as PanelSelectSID
	 * with 0 to 4. quietRecord adds the normal-mode panels to a quiet recording run whatever the
	 * mode.
	 */
	private void showWizard() {
		Hashtable wizardPanels = new Hashtable();
		boolean quietRecord = Globals.g_recordMode && Globals.g_quietMode;

		// Normal mode or quiet recording gets the start panel; most panels below use the same
		// test, with other modes added case by case.
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("start", new PanelStart());
		// Each of these IDs is registered in configuration mode only.
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("cmtstart", new PanelCMTStart());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("selectconfigdir", new PanelSelectConfigDir());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("connection", new PanelConnection());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("changehostinfo", new PanelChangeHostInfo());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("changehost", new PanelChangeHost());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("changehostsummary", new PanelChangeHostSummary());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("selectusers", new PanelSelectUsers());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("selectinstances", new PanelSelectRemoveInstances());
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("removecontent", new PanelRemoveContent());
		// The deployment-manager panels that PanelConnection goes to by task.
		if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
			wizardPanels.put("connectiondatabase", new PanelConnectionDatabase());
			wizardPanels.put("selectremoveinstances", new PanelSelectRemoveInstances());
			wizardPanels.put("selectrebuildinstances", new PanelSelectRebuildWebAppInstances());
		}
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("selectorder", new PanelSelectOrder(0));
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("zos", new PanelZOS());
		// sashome is also registered in personal-DVD mode, where it is the start panel.
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("sashome", new PanelSASHome());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("updatesummary", new PanelUpdateSummary());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("installtype", new PanelInstallType());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) ||
			(Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("selectplan", new PanelSelectPlan());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("machine", new PanelMachine());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("selectmode", new PanelSelectMode());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("selectmvaprods", new PanelSelectMVAProducts());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("selectsid", new PanelSelectSID(0));
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("selectjmpsid", new PanelSelectSID(1));
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("selectspdssid", new PanelSelectSID(2));
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("selectlang", new PanelSelectLang());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("jre", new PanelJRE());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("tpsummary", new PanelTPSummary());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) ||
			(Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("execute", new PanelExecute());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) ||
			(Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("phonehome", new PanelPhoneHome());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("configmaint", new PanelConfigMaint());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) ||
			(Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("finish", new PanelFinish(0));

		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("configoption", new PanelConfigOption());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("configdir", new PanelConfigDir());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("selectconfigs", new PanelSelectConfigs());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("accounttype", new PanelAccountType());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("hostname", new PanelHostName());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("migrate", new PanelMigrate());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("selecthost", new PanelSelectHost());

		// proxy is registered in every named mode and is the ESD start panel.
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) ||
			(Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_ESD) || (quietRecord))
			wizardPanels.put("proxy", new PanelProxy());

		if (Globals.g_mode == Globals.MODE_ESD)
			wizardPanels.put("orderinfo", new PanelOrderInfo());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD))
			wizardPanels.put("addorder", new PanelAddOrder());
		if (Globals.g_mode == Globals.MODE_NORMAL)
			wizardPanels.put("sawoption", new PanelSAW());
		// The mode value 6 gets the destination, confirmdepot and depotchecker panels and starts
		// at destination.
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD) || (Globals.g_mode == 6))
			wizardPanels.put("destination", new PanelDestination());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD) || (Globals.g_mode == 6))
			wizardPanels.put("confirmdepot", new PanelConfirmDepot());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD))
			wizardPanels.put("progress", new PanelProgress());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD))
			wizardPanels.put("finishssd", new PanelFinish(1));
		if (Globals.g_mode == Globals.MODE_NORMAL)
			wizardPanels.put("managessd", new PanelSelectOrder(1));

		// the panels that the panels above name by ID, for the modes of the panels that name them
		if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			wizardPanels.put("apprentice", new PanelApprentice());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("checkforhotfixes", new PanelCheckForHotFixes());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("createbatch", new PanelCreateBatch());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD) || (Globals.g_mode == 6))
			wizardPanels.put("depotchecker", new PanelDepotChecker());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("hotfixpostinstallsummary", new PanelHotFixPostInstallSummary());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("zospostinstallsummary", new PanelHotFixPostInstallSummary());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("manageorhotfix", new PanelManageOrHotFix());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (quietRecord))
			wizardPanels.put("portremap", new PanelPortRemap());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD))
			wizardPanels.put("selectfullorsubset", new PanelDepotSubsetFullOrSubset());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD))
			wizardPanels.put("selectsubsetPlatform", new PanelDepotSubsetPlatform());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD))
			wizardPanels.put("selectsubsetProducts", new PanelDepotSubsetProducts());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_ESD))
			wizardPanels.put("selectsubsetLanguages", new PanelDepotSubsetLanguages());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("selectlocale", new PanelSelectLocale());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("selectmodeeg", new PanelSelectModeEG());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("selectmodeamo", new PanelSelectModeAMO());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("selectmodepcfs", new PanelSelectModePCFS());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (quietRecord))
			wizardPanels.put("selectsasfoundationtask", new PanelSelectSASFoundationTask());
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("selectsimstudiosid", new PanelSelectSID(3));
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_CONFIGURATION) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("selectmominstallsid", new PanelSelectSID(4));
		if ((Globals.g_mode == Globals.MODE_NORMAL) || (Globals.g_mode == Globals.MODE_PERSONAL_DVD) || (quietRecord))
			wizardPanels.put("systemcheck", new PanelSystemCheck());

		String startPanel = null;

		// Start panel by mode: personal DVD sashome, ESD proxy, configuration cmtstart, value 6
		// destination, any other start.
		if (Globals.g_mode == Globals.MODE_PERSONAL_DVD) {
			startPanel = "sashome";

			// load personal plan if provided
			if (Globals.g_personalPlan != null) {
				// The personal plan name is resolved against the setup location. A load failure is
				// only logged, and the wizard starts without a loaded plan.
				String planPath = Globals.g_personalPlan;
				planPath = Utils.joinPath(Globals.g_setupLocation, planPath);
				try {
					Plan plan = new Plan(planPath);
					Globals.g_plan = plan;
					StaticMethods.loadPlan(plan);
				}
				catch (Exception e) {
					Logging.log.warning("Error loading personal plan - " + Globals.g_personalPlan);
				}
			}
		}
		else if (Globals.g_mode == Globals.MODE_ESD) {
			startPanel = "proxy";
			Globals.g_esdStats = new EsdDownloadStats();

			// get a crypto instance if available
			try {
				// Any exception here, such as a missing class or an unsupported transformation,
				// leaves g_cipher null and is logged at info level.
				Class t = Class.forName("javax.crypto.Cipher");
				Globals.g_cipher = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
				Logging.log.info("Found encryption libraries " + t.getName());
			}
			catch (Exception e) {
				Logging.log.info("No Encryption Available.");
				Globals.g_cipher = null;
			}

			// see if we're resuming a download
			String activeDownloadFolder = Globals.g_wizardData.getPreference("ActiveDownloadFolder", "");
			if (activeDownloadFolder.length() > 0) {
				if (new File(activeDownloadFolder, "download").isDirectory()) {
					if (m_esdResume)
						resumeDownload();
					else if (!Globals.g_quietMode) {
						Object[] options = {bundle.getString("Kit.ResumeButton.txt"), bundle.getString("Kit.NewDownloadButton.txt")};
						String msgTxt = bundle.messageString("Kit.ResumeDownloadMsg.txt", activeDownloadFolder);

						// Option 0 resumes; any other return, including a closed dialog, clears
						// the saved folder so a new download starts.
						switch (JOptionPane.showOptionDialog(null, msgTxt, bundle.getString("Common.ESDTitle.txt"),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0])) {
							case 0: // Resume
								resumeDownload();
								break;
							default: // New Download
								Globals.g_wizardData.setPreference("ActiveDownloadFolder", "");
								break;
						}
					}
				}
			}
		}
		else if (Globals.g_mode == Globals.MODE_CONFIGURATION)
			startPanel = "cmtstart";
		else if (Globals.g_mode == 6)
			startPanel = "destination";
		else
			startPanel = "start";

		// The splash is disposed only after the Wizard is built, right before it is shown.
		Globals.g_wizard = new Wizard(wizardPanels, startPanel);
		if (m_splashScreen != null)
			m_splashScreen.dispose();
		Globals.g_wizard.show();

	} // END showWizard

	/**
	 * Restores the saved proxy settings as HTTP system properties and points the destination and
	 * download folders at the saved active folder; g_resumeESD marks the download as resumed.
	 */
	private void resumeDownload() {
		// set up the proxy server
		boolean useProxyServer = Globals.g_wizardData.getPreference("UseProxyServer", false);
		System.setProperty("http.proxySet", useProxyServer ? "true" : "false");
		System.setProperty("http.proxyHost", useProxyServer ? Globals.g_wizardData.getPreference("ProxyServer", "") : "");
		System.setProperty("http.proxyPort", useProxyServer ? Globals.g_wizardData.getPreference("ProxyPort", "") : "");
		System.setProperty("http.proxyUser", useProxyServer ? Globals.g_wizardData.getPreference("ProxyUser", "") : "");
		// The proxy password is not restored from preferences; it is set to an empty string.
		System.setProperty("http.proxyPassword", "");
		System.setProperty("http.proxyType", "4");

		String destFolder = Globals.g_wizardData.getPreference("ActiveDownloadFolder", "");
		Globals.g_ssdDestDir = destFolder;
		// An active folder D:\depot gives the download folder D:\depot\download, the same
		// subfolder showWizard checked before calling this.
		Globals.g_downloadDir = Utils.joinPath(destFolder, "download");
		Globals.g_resumeESD = true;
		Logging.log.info("Resuming download...");
	}

	/**
	 * Fills the location globals, makes the temp folder, loads the native library and records the
	 * system drive. A location set on the command line is kept as it is.
	 */
	private void loadProperties() {
		// get location of this setup
		if (Globals.g_setupLocation == null) {
			// Without -setuplocation, the setup location is the parent folder of this class's code
			// source. The path is URL-decoded, so %20 becomes a space; a failure leaves it null.
			URL url = Kit.class.getProtectionDomain().getCodeSource().getLocation();
			try {
				Globals.g_setupLocation = (new File(URLDecoder.decode(url.getFile(), "UTF-8"))).getParent();
			}
			catch (Exception e) {
			}
		}

		// set startup location if not already set
		if (Globals.g_startupLocation == null)
			Globals.g_startupLocation = Globals.g_setupLocation;

		// current disk location is where the current installation takes place
		Globals.g_currentDiskLocation = Globals.g_startupLocation;

		// create a temp folder
		for (int i = 0; ((Globals.g_tempLocation == null) && (i < 100000)); i++) {
			// Tries _setup0, _setup1 and so on in the Java temp folder until mkdir succeeds, for
			// at most 100000 tries. A -templocation value skips the loop, and if every try fails
			// g_tempLocation stays null.
			File tempDir = new File(System.getProperty("java.io.tmpdir"), "_setup" + i);
			if (tempDir.mkdir())
				Globals.g_tempLocation = tempDir.getAbsolutePath();
		}

		// set dll load path
		JNIUtils.setLoadPath(Globals.g_setupLocation);

		// The library path is set just above; without the native library the run exits with -1.
		if (!JNIUtils.libraryLoaded()) {
			exitKit(-1);
		}

		Logging.log.info("Platform Code: " + Utils.getOS_Suffix());

		// apply strict read and write permissions to the temp location
		try {
			// A failure to change the temp folder's permissions is logged but not fatal.
			FileMode fm = new FileMode(Globals.g_tempLocation);
			fm.setPerm(448);
			fm.commit();
		}
		catch (Exception e) {
			Logging.log.severe("Failure locking down: " + Globals.g_tempLocation);
			Logging.log.severe(e.getMessage());
		}

		// When Utils.allowD3D is false, sun.java2d.d3d is set to false before the wizard window is
		// created.
		if (!Utils.allowD3D()) {
			Logging.log.info("Disabling sun.java2d.d3d");
			System.setProperty("sun.java2d.d3d", "false");
		}

		// The system drive comes from the native library loaded above.
		Globals.g_windowsSystemDrive = JNIUtils.getSysDr();
	} // END loadProperties

	/**
	 * Searches for the disk holding the given product, asking the user for
	 * its location if needed.
	 * 
	 * @param parent the parent frame
	 * @param currentInstallData data for the product to be installed
	 * @return the path of the disk found, or null if it is not found
	 */
	public String diskSearch(Frame parent, ProductData currentInstallData) {
		// The media code normally comes from the product, but the "sasupdate" product uses one
		// built from the platform suffix; for example suffix wx6 gives "srvpakwx61cd". The search
		// starts at g_currentDiskLocation.
		String mediaCode = currentInstallData.getMediaCode();

		if (currentInstallData.getProdCode().equalsIgnoreCase("sasupdate"))
			mediaCode = "srvpak" + Utils.getOS_Suffix() + "1cd";

		return diskSearch(parent, Globals.g_currentDiskLocation, currentInstallData.getMediaName(), mediaCode);
	}

	/**
	 * Asks the user for the new disk location. Returns the new disk path, or
	 * null if an error occured.
	 * 
	 * @param parent the parent frame
	 * @param currentPath the current path for the disc image
	 * @param cdLabel the name of the current disk
	 * @param cdId the id for the current disk
	 * @return the new disk path, or null if an error occured
	 */
	public String diskSearch(Frame parent, String currentPath, String cdLabel, String cdId) {
		// currentPath is checked for the disk ID first. If the disk is not there, the user is
		// asked when a parent frame exists outside quiet mode; otherwise the run exits with -1. OK
		// stores the chosen path in g_currentDiskLocation and returns it, and cancelling returns
		// null and keeps the old location.
		boolean found = false;
		String startupLocation = currentPath;
		if (NextDiskDialog.checkDisk(startupLocation, cdId))
			found = true;

		if (!found) {
			if ((parent != null) && !Globals.g_quietMode) {
				NextDiskDialog nextDiskDialog = new NextDiskDialog(parent, cdLabel, startupLocation, cdId);

				if (nextDiskDialog.buttonClicked() == NextDiskDialog.OK) {
					startupLocation = nextDiskDialog.getPath();
					found = true;
				}
			}
			else {
				Logging.log.severe("Media missing for:\n" +
					"   Media: " + cdLabel);
				exitKit(-1);
			}
		}

		if (found) {
			Globals.g_currentDiskLocation = startupLocation;
		}
		else {
			startupLocation = null;
		}

		return startupLocation;
	} // END diskSearch

	/**
	 * Deletes old Windows setup folders listed in the temp data file.
	 */
	private void deleteOldFolders() {
		// Each line of SDW_DATA_FILE is a folder path written by an earlier run; each folder is
		// deleted, then the file itself. Any error is logged and printed, and the rest of the
		// lines are skipped.
		try {
			String line;
			File tempFile = new File(System.getProperty("java.io.tmpdir"), SDW_DATA_FILE);
			if (tempFile.isFile()) {
				BufferedReader in = new BufferedReader(new FileReader(tempFile));
				line = in.readLine();
				while (line != null) {
					File oldFolder = new File(line);
					Utils.deleteFolder(oldFolder);
					line = in.readLine();
				}
				in.close();
			}
			tempFile.delete();
		}
		catch (Exception e) {
			Logging.log.info(e.getMessage());
			System.err.println(e.getLocalizedMessage());
		}
	} // END deleteOldFolders

	/**
	 * Built once and cached in m_langNames. Names come from Common.LangCode plus the upper-cased
	 * code plus .txt, so "de" gives Common.LangCodeDE.txt, except "zt", which uses the
	 * Common.SDWLangCode prefix. English upper-casing keeps "it" as "IT" in any default locale.
	 */
	private String[] getLangNames() {
		if (m_langNames == null) {
			String[] langNames = new String[m_langCodes.length];
			for (int i = 0; i < m_langCodes.length; i++) {
				if (m_langCodes[i].compareToIgnoreCase("zt") == 0)
					langNames[i] = bundle.getString("Common.SDWLangCode" + m_langCodes[i].toUpperCase(Locale.ENGLISH) + ".txt");
				else
					langNames[i] = bundle.getString("Common.LangCode" + m_langCodes[i].toUpperCase(Locale.ENGLISH) + ".txt");
			}
			m_langNames = langNames;
		}
		return m_langNames;
	}

	/**
	 * Exits the setup. Releases the control (if an ESD) and deletes the
	 * temp directory (if an ESD), writes the MIF file, saves preferences and
	 * releases depot locks.
	 * 
	 * @param exitCode the exit code to use (0 if successful, or < 0 if have an
	 * error)
	 */
	public void exitKit(int exitCode) {
		// release control and delete the temp folder for an ESD
		if (Globals.g_mode == Globals.MODE_ESD) {
			// ESD failures with code -1 send "release" to the control unless its cancel is
			// disabled; the ESD temp folder is deleted for every exit code.
			if ((exitCode == -1) && (Globals.g_control != null) &&
				(!Globals.g_control.isDisableCancel())) {
				Globals.g_control.sendSignal("release");
			}

			Utils.deleteFolder(new File(Globals.g_tempLocation));
		}

		// delete the SDWDataFile text file if successful or in Eclipse
		if ((Utils.getOS() == Utils.OS_WINDOWS) && ((exitCode == 0) || m_inEclipse) &&
			(!Globals.g_skipTempDelete)) {
			File tempFile = new File(System.getProperty("java.io.tmpdir"), SDW_DATA_FILE);
			tempFile.delete();
		}

		// save MIF data if Windows and not an ESD, not recording or not record-only
		if ((Utils.getOS() == Utils.OS_WINDOWS) && (Globals.g_mode != Globals.MODE_ESD) &&
			((!Globals.g_recordMode) || (!Globals.g_recordOnly))) {
			// The MIF file in the Java temp folder records Success or Failed by exit code. It is
			// written on Windows outside ESD mode unless both record mode and g_recordOnly are
			// set; -deploy clears g_recordOnly.
			File mifFile = new File(System.getProperty("java.io.tmpdir"), "sas.mif");

			try {
				if (exitCode == 0) {
					KitMif.createMif(mifFile, "Success", "Installation Successful");
				}
				else {
					KitMif.createMif(mifFile, "Failed", "Installation Aborted");
				}
			}
			catch (IOException e) {
				Logging.log.info(e.getMessage());
				Logging.log.info("Error creating MIF file: " + mifFile.getAbsolutePath());
			}
		}

		// perform some final processing for an ESD before exiting
		if (Globals.g_mode == Globals.MODE_ESD) {
			// save download stats
			if (!m_logSysInfo && Globals.g_esdStats != null)
				Globals.g_esdStats.saveStats();
		}

		// save preferences (if the wizard is not active and not recording only)
		if ((Globals.g_wizard != null) && (Globals.g_wizardData != null) && ((!Globals.g_recordMode) ||
			(!Globals.g_recordOnly)) && !Globals.g_wizard.getWizardActive())
			Globals.g_wizardData.save();

		// release locks
		if (Globals.g_depotManager != null)
			Globals.g_depotManager.setLock(false);
		if (Globals.g_sourceDepotManager != null)
			Globals.g_sourceDepotManager.setLock(false);

		Logging.log.info("Exit Code = " + exitCode);
		Logging.closeLog();

		// Never returns; every fatal branch above relies on this to stop the steps that follow it.
		System.exit(exitCode);
	}

	/**
	 * Returns a flag to indicate if Word or Excel of Office 9.0, 10.0 or 11.0
	 * is installed.
	 * 
	 * @return a flag to indicate if Word or Excel of Office 9.0, 10.0 or 11.0
	 * is installed
	 */
	private boolean isMSOfficeInstalled() {
		// Reads the InstallRoot Path value under HKEY_LOCAL_MACHINE for versions 11.0, 10.0 and
		// 9.0, Excel before Word for each, and stops at the first non-empty one. A missing key
		// gives null and counts as absent.
		boolean found = false;

		String installRoot = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
			"SOFTWARE\\Microsoft\\Office\\11.0\\Excel\\InstallRoot",
			"Path");
		if ((installRoot != null) && (installRoot.length() > 0))
			found = true;

		if (!found) {
			installRoot = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
				"SOFTWARE\\Microsoft\\Office\\11.0\\Word\\InstallRoot",
				"Path");
			if ((installRoot != null) && (installRoot.length() > 0))
				found = true;
		}

		if (!found) {
			installRoot = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
				"SOFTWARE\\Microsoft\\Office\\10.0\\Excel\\InstallRoot",
				"Path");
			if ((installRoot != null) && (installRoot.length() > 0))
				found = true;
		}

		if (!found) {
			installRoot = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
				"SOFTWARE\\Microsoft\\Office\\10.0\\Word\\InstallRoot",
				"Path");
			if ((installRoot != null) && (installRoot.length() > 0))
				found = true;
		}

		if (!found) {
			installRoot = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
				"SOFTWARE\\Microsoft\\Office\\9.0\\Excel\\InstallRoot",
				"Path");
			if ((installRoot != null) && (installRoot.length() > 0))
				found = true;
		}

		if (!found) {
			installRoot = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
				"SOFTWARE\\Microsoft\\Office\\9.0\\Word\\InstallRoot",
				"Path");
			if ((installRoot != null) && (installRoot.length() > 0))
				found = true;
		}

		return found;
	} // END isMSOfficeInstalled

	/**
	 * Entry point for program.
	 * 
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		// Arguments are parsed before the log exists, so -checksid and -getfqdn, which exit during
		// parsing, never create a log.
		getCmdArgs(args);

		// create the log file
		Logging.createLog();

		// -loglevel 1 gives FINE. Level 2 gives FINER and also sends the commons-logging HTTP
		// client wire headers to a simple log at debug level; any other value gives INFO.
		if (Globals.g_logLevel == 1) {
			Logging.log.setLevel(Level.FINE);
		}
		else if (Globals.g_logLevel == 2) {
			Logging.log.setLevel(Level.FINER);
			String logging = "org.apache.commons.logging";
			System.setProperty(logging + ".Log", logging + ".impl.SimpleLog");
			System.setProperty(logging + ".simplelog.showdatetime", "true");
			System.setProperty(logging + ".simplelog.log.httpclient.wire.header", "debug");
			System.setProperty(logging + ".simplelog.log.org.apache.commons.httpclient", "debug");
		}
		else {
			Logging.log.setLevel(Level.INFO);
		}

		// set up the command line (used to relaunch the app in various places)
		Globals.g_commandLine = "";

		boolean skip = false;
		boolean skipNext = false;
		boolean maskNext = false;
		String fullCommandLine = "";
		// Builds two strings. fullCommandLine goes to the log, with the value after
		// -restartpassword or -authpassword shown as asterisks. g_commandLine is used for
		// relaunching and drops -templocation and -startuplocation with their values. Arguments
		// with spaces are quoted in both.
		for (int i = 0; i < args.length; i++) {
			if (fullCommandLine.length() > 0)
				fullCommandLine = fullCommandLine + " ";
			// hide password values in the logged command line
			if (maskNext)
				fullCommandLine = fullCommandLine + "********";
			else if (args[i].indexOf(" ") > -1)
				fullCommandLine = fullCommandLine + "\"" + args[i] + "\"";
			else
				fullCommandLine = fullCommandLine + args[i];
			// maskNext is set after the current argument is added, so it hides the next one:
			// "-authpassword x" is logged as "-authpassword ********".
			maskNext = args[i].equalsIgnoreCase("-restartpassword") || args[i].equalsIgnoreCase("-authpassword");

			// check if this is a command argument we don't need
			if ((args[i].equalsIgnoreCase("-templocation")) ||
				(args[i].equalsIgnoreCase("-startuplocation"))) {
				skip = true;
				skipNext = true;
			}

			if (!skip && skipNext) {
				skip = true;
				skipNext = false;
			}

			if (skip)
				skip = false;
			else {
				if (Globals.g_commandLine.length() > 0)
					Globals.g_commandLine = Globals.g_commandLine + " ";
				if (args[i].indexOf(" ") > -1)
					Globals.g_commandLine = Globals.g_commandLine + "\"" + args[i] + "\"";
				else
					Globals.g_commandLine = Globals.g_commandLine + args[i];
			}
		}
		Logging.log.info("Command Arguments: " + fullCommandLine);

		// test if we can run in a window environment
		try {
			// Throws InternalError when no graphics environment can be created; the run then exits
			// with -1 before any Kit is built.
			GraphicsEnvironment.getLocalGraphicsEnvironment();
		}
		catch (InternalError err) {
			Logging.log.severe(err.getMessage());
			System.out.println(err.getLocalizedMessage());
			Logging.closeLog();
			System.exit(-1);
		}

		// The constructor does all remaining work, including the final exitKit or the display of
		// the wizard.
		new Kit();
	}

	/**
	 * Gets the command line arguments entered by the user when running the
	 * program.
	 * 
	 * @param args the command line arguments
	 */
	private static void getCmdArgs(String[] args) {

		// Options match ignoring case. An option that takes a value consumes the next argument
		// with ++count only when one exists, so a trailing option with no value is ignored. On
		// OpenVMS path values are converted with VMSToUnixPath.
		if (args != null) {
			for (int count = 0; count < args.length; count++) {

				if (args[count].equalsIgnoreCase("-debug")) {
					Globals.g_debug = true;
				}
				else if (args[count].equalsIgnoreCase("-supermode")) {
					Globals.g_superMode = true;
				}
				else if (args[count].equalsIgnoreCase("-changesashome")) {
					Globals.g_changeSASHome = true;
				}
				else if (args[count].equalsIgnoreCase("-prompt")) {
					Globals.g_installSilently = false;
				}
				else if (args[count].equalsIgnoreCase("-sasprompt")) {
					Globals.g_sasPrompt = true;
				}
				else if (args[count].equalsIgnoreCase("-yestoall")) {
					Globals.g_yesToAll = true;
				}
				else if (args[count].equalsIgnoreCase("-quiet")) {
					// Headless is set here so the constructor skips the look-and-feel setup.
					Globals.g_quietMode = true;
					System.setProperty("java.awt.headless", "true");
				}
				else if (args[count].equalsIgnoreCase("-skiplockcheck")) {
					Globals.g_skipLockCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-record")) {
					Globals.g_recordMode = true;
				}
				else if (args[count].equalsIgnoreCase("-deploy")) {
					Globals.g_recordOnly = false;
				}
				else if (args[count].equalsIgnoreCase("-partialprompt")) {
					Globals.g_partialPrompt = true;
				}
				else if (args[count].equalsIgnoreCase("-responsefile")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							Globals.g_responseFile = Utils.VMSToUnixPath(args[++count]);
						else
							Globals.g_responseFile = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-order")) {
					if (count + 1 < args.length)
						Globals.g_forceOrder = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-startuplocation")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							Globals.g_startupLocation = Utils.VMSToUnixPath(args[++count]);
						else
							Globals.g_startupLocation = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-setuplocation")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							Globals.g_setupLocation = Utils.VMSToUnixPath(args[++count]);
						else
							Globals.g_setupLocation = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-templocation")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							Globals.g_tempLocation = Utils.VMSToUnixPath(args[++count]);
						else
							Globals.g_tempLocation = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-datalocation")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS) {
							Globals.g_sdwDataLocation = Utils.VMSToUnixPath(args[++count]);
						}
						else {
							Globals.g_sdwDataLocation = args[++count];
						}
					}
				}
				else if (args[count].equalsIgnoreCase("-esd")) {
					Globals.g_mode = Globals.MODE_ESD;
				}
				else if (args[count].equalsIgnoreCase("-configure")) {
					Globals.g_mode = Globals.MODE_CONFIGURATION;
				}
				else if (args[count].equalsIgnoreCase("-forceconfigmaint")) {
					Globals.g_forceConfigMaint = true;
				}
				else if (args[count].equalsIgnoreCase("-forceinstall")) {
					Globals.g_forceInstall = true;
				}
				else if (args[count].equalsIgnoreCase("-forceproxy")) {
					Globals.g_forceProxy = true;
				}
				else if (args[count].equalsIgnoreCase("-forcelogprompt")) {
					Globals.g_forceLogPrompt = true;
				}
				else if (args[count].equalsIgnoreCase("-forcejreprompt")) {
					Globals.g_forceJREPrompt = true;
				}
				else if (args[count].equalsIgnoreCase("-forceplanning")) {
					Globals.g_forcePlanning = true;
				}
				else if (args[count].equalsIgnoreCase("-skipplanning")) {
					Globals.g_skipPlanning = true;
				}
				else if (args[count].equalsIgnoreCase("-sysinfo")) {
					m_logSysInfo = true;
				}
				else if (args[count].equalsIgnoreCase("-eacademy")) {
					Globals.g_eAcademy = true;
					// -eacademy also forces ESD mode.
					Globals.g_mode = Globals.MODE_ESD;
				}
				else if (args[count].equalsIgnoreCase("-restartdomain")) {
					if (count + 1 < args.length)
						Globals.g_restartDomain = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-restartuserid")) {
					if (count + 1 < args.length)
						Globals.g_restartUserID = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-restartpassword")) {
					if (count + 1 < args.length)
						Globals.g_restartPassword = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-loglevel")) {
					if (count + 1 < args.length) {
						try {
							// Only 1 or 2 are kept. Another number leaves the level unchanged, and
							// a value that does not parse resets it to 0.
							int logLevel = Integer.parseInt(args[++count]);
							if ((logLevel > 0) && (logLevel < 3))
								Globals.g_logLevel = logLevel;
						}
						catch (Exception e) {
							Globals.g_logLevel = 0;
						}
					}
				}
				else if (args[count].equalsIgnoreCase("-lang")) {
					if (count + 1 < args.length)
						m_overrideLang = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-langlist")) {
					if (count + 1 < args.length)
						Globals.g_selectedLanguages = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-genfilelists")) {
					Globals.g_genFileLists = true;
				}
				else if (args[count].equalsIgnoreCase("-eclipse")) {
					m_inEclipse = true;
				}
				else if (args[count].equalsIgnoreCase("-platform")) {
					if (count + 1 < args.length)
						Globals.g_debugPlatform = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-authname")) {
					if (count + 1 < args.length)
						Globals.g_authName = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-authpassword")) {
					if (count + 1 < args.length)
						Globals.g_authPassword = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-skipspacecheck")) {
					Globals.g_skipSpaceCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-skipadmincheck")) {
					Globals.g_skipAdminCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-provision")) {
					// -provision has the same effect as -skipadmincheck.
					Globals.g_skipAdminCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-skippwcheck")) {
					Globals.g_skipPasswordCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-nomsupdate")) {
					Globals.g_skipSRW = true;
				}
				else if (args[count].equalsIgnoreCase("-nosasupdate")) {
					Globals.g_skipSASUpdate = true;
				}
				else if (args[count].equalsIgnoreCase("-maintonly")) {
					Globals.g_maintOnly = true;
				}
				else if (args[count].equalsIgnoreCase("-forcemaint")) {
					Globals.g_forceMaint = true;
				}
				else if (args[count].equalsIgnoreCase("-forceupdateprompts")) {
					Globals.g_forceThirdPartyPrompt = true;
				}
				else if (args[count].equalsIgnoreCase("-standalone")) {
					Globals.g_standaloneInstalls = true;
				}
				else if (args[count].equalsIgnoreCase("-expert")) {
					Globals.g_expertUser = true;
				}
				else if (args[count].equalsIgnoreCase("-internal")) {
					Globals.g_internal = true;
				}
				else if (args[count].equalsIgnoreCase("-override_properties_file")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							Globals.g_overridePropertiesFile = Utils.VMSToUnixPath(args[++count]);
						else
							Globals.g_overridePropertiesFile = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-zos")) {
					Globals.g_zos = true;
				}
				else if (args[count].equalsIgnoreCase("-cartridge")) {
					Globals.g_zosCartridge = true;
				}
				else if (args[count].equalsIgnoreCase("-installsas")) {
					m_installSAS = true;
				}
				else if (args[count].equalsIgnoreCase("-nojobsubmit")) {
					Globals.g_zosJobSubmit = false;
				}
				else if (args[count].equalsIgnoreCase("-sashome")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							m_sasHome = Utils.VMSToUnixPath(args[++count]);
						else
							m_sasHome = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-32bit")) {
					m_force32Bit = true;
				}
				else if (args[count].equalsIgnoreCase("-sidfile")) {
					if (count + 1 < args.length)
						m_sidFile = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-jre")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							m_jreHome = Utils.VMSToUnixPath(args[++count]);
						else
							m_jreHome = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-scriptjre")) {
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							Globals.g_scriptJREHome = Utils.VMSToUnixPath(args[++count]);
						else
							Globals.g_scriptJREHome = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-resume")) {
					m_esdResume = true;
				}
				else if (args[count].equalsIgnoreCase("-authServer")) {
					if (count + 1 < args.length)
						Globals.g_esdAuthServer = "http://" + args[++count] + "/esd";
				}
				else if (args[count].equalsIgnoreCase("-downloadServer")) {
					if (count + 1 < args.length)
						Globals.g_esdDownloadServer = "http://" + args[++count];
				}
				else if (args[count].equalsIgnoreCase("-checksid")) {
					// -checksid and -getfqdn run at once and end the process, so later arguments
					// are never parsed.
					if (count + 1 < args.length) {
						if (Utils.getOS() == Utils.OS_OPENVMS)
							checkSID(Utils.VMSToUnixPath(args[++count]));
						else
							checkSID(args[++count]);
					}
				}
				else if (args[count].equalsIgnoreCase("-getfqdn")) {
					getFQDN();
				}
				else if (args[count].equalsIgnoreCase("-altcopy")) {
					Globals.useCopyFileStreams = true;
				}
				else if (args[count].equalsIgnoreCase("-alllangs")) {
					Globals.g_installAllLangs = true;
				}
				else if (args[count].equalsIgnoreCase("-noreboot")) {
					Globals.g_noreboot = true;
				}
				else if (args[count].equalsIgnoreCase("-forcemigration")) {
					Globals.g_forceMigration = true;
				}
				else if (args[count].equalsIgnoreCase("-skipdependencycheck")) {
					Globals.g_skipDependencyCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-skipmigrationcheck")) {
					Globals.g_skipMigrationCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-skipdmupdate")) {
					Globals.g_skipDMUpdate = true;
				}
				else if (args[count].equalsIgnoreCase("-skipthirdpartycheck")) {
					Globals.g_skipThirdPartyCheck = true;
				}
				else if (args[count].equalsIgnoreCase("-javaoptions")) {
					if (count + 1 < args.length)
						Globals.g_javaOptions = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-configdir")) {
					if (count + 1 < args.length) {
						Globals.g_cmtConfigDirSet = true;
						Globals.g_cmtConfigDir = args[++count];
					}
				}
				else if (args[count].equalsIgnoreCase("-applyconfigmaint")) {
					Globals.g_applyConfigMaint = true;
				}
				else if (args[count].equalsIgnoreCase("-maintorder")) {
					if (count + 1 < args.length)
						Globals.g_maintOrder = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-skiptempdelete")) {
					Globals.g_skipTempDelete = true;
				}
				else if (args[count].equalsIgnoreCase("-maintdialogver")) {
					if (count + 1 < args.length)
						Globals.g_overrideDialogVersion = args[++count];
				}
				else if (args[count].equalsIgnoreCase("-planadd")) {
					if (count + 1 < args.length)
						Globals.g_planAddList = args[++count].split(",");
				}
				else if (!args[count].equals("")) {
					// An empty argument is ignored. -help is only noted here and acted on in the
					// constructor.
					if (args[count].equalsIgnoreCase("-help")) {
						m_HelpArg = true;
					}
					else if (m_invalidArgs == null)
						m_invalidArgs = args[count];
					else
						m_invalidArgs = m_invalidArgs + " " + args[count];
				}
			}
		}
	}

	/**
	 * Parses the file, prints its fields and the optional sections whose getters return non-null,
	 * then exits with 0. A missing or unparseable file prints a message and exits with -1;
	 * exceptions other than IOException are not caught here.
	 */
	private static void checkSID(String sidFile) {
		SID sid = null;
		try {
			sid = new SID(sidFile);
		}
		catch (FileNotFoundException e) {
			System.out.println("Error locating SAS installation data file: \n   " + sidFile);
		}
		catch (IOException e) {
			System.out.println("Error parsing SAS installation data file: \n   " + e.getMessage());
		}

		if (sid == null)
			System.exit(-1);
		else {
			System.out.println("The SAS installation data file specified is formatted properly!");
			System.out.println("");
			System.out.println("     File: " + sid.getSIDFile());
			System.out.println("");
			System.out.println("    Order: " + sid.getOrder());
			System.out.println(" Setnumid: " + sid.getSetnumid());
			System.out.println("");
			System.out.println(" Platform: " + sid.getPlatformLong());
			System.out.println("  Version: " + sid.getVersion());
			System.out.println(" Revision: " + sid.getRevision());

			SID.SetinitFile setinit = sid.getSetinit();
			if (setinit != null) {
				System.out.println("");
				System.out.println("SAS SETINIT:");
				System.out.println("   Days to Expiration: " + setinit.getDaysToExpire());
				System.out.println("        Days to Death: " + setinit.getDaysToDeath());
			}

			SID.JMPPerFile jmpPer = sid.getJMPPer();
			if (jmpPer != null) {
				System.out.println("");
				System.out.println("JMP PER:");
				System.out.println("             Platform: " + jmpPer.getPlatform());
				System.out.println("         Architecture: " + jmpPer.getArchitecture());
				System.out.println("              Release: " + jmpPer.getRelease());
				System.out.println("              Site ID: " + jmpPer.getSiteID());
				System.out.println("        Days to Start: " + jmpPer.getDaysToStart());
				System.out.println("   Days to Expiration: " + jmpPer.getDaysToExpire());
				System.out.println("        Days to Death: " + jmpPer.getDaysToDeath());
			}

			SID.SPDSLicFile spdsLic = sid.getSPDSLic();
			if (spdsLic != null) {
				System.out.println("");
				System.out.println("SPDS LIC:");
				System.out.println("   Days to Expiration: " + spdsLic.getDaysToExpire());
				System.out.println("        Days to Death: " + spdsLic.getDaysToDeath());
			}
		}

		System.exit(0);
	}

	private static void getFQDN() {
		try {
			// The name-service provider property is set before the lookup. The canonical name of
			// the local host is printed, and the process exits with 0, or with -1 on any failure.
			System.setProperty("sun.net.spi.nameservice.provider.1", "dns,sun");
			System.out.println(InetAddress.getLocalHost().getCanonicalHostName());
			System.exit(0);
		}
		catch (Exception ex) {
			System.exit(-1);
		}
	}

	private static void getHelpContent() {
		String args[] = {"-deploy", "-loglevel", "-partialprompt", "-provision", "-quiet",
			"-record", "-responsefile", "-restartdomain", "-restartpassword", "-restartuserid", "-wait"};
		// One resource string per listed argument, keyed Kit.Arg plus the argument plus .txt (so
		// Kit.Arg-quiet.txt for -quiet), with the argument as the message parameter. The list
		// order is the display order, and the header names the product title.
		String content = "<HTML><BODY><H3>" + bundle.messageString("Kit.ArgHeader.txt", bundle.getString("Common.Title.txt")) + "</H3><table>";
		for (int i = 0; i < args.length; i++) {
			content += bundle.messageString("Kit.Arg" + args[i] + ".txt", args[i]);
		}
		content += "</table></BODY></HTML>";

		JEditorPane msgArea = new JEditorPane();
		msgArea.setOpaque(false);
		msgArea.setEditable(false);
		msgArea.setContentType("text/html");
		msgArea.addHyperlinkListener(new DynamicDialogs());
		msgArea.setText(content);
		msgArea.setCaretPosition(0);

		// display the message
		CustMsgBox.showMessageDialog(null, content, bundle.getString("Common.Title.txt"), JOptionPane.INFORMATION_MESSAGE);
	}

}
