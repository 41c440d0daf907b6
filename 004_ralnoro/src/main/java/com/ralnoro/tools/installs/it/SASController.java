/*
 * Checks product installs, maintenance packages and hot fixes against a deployment registry
 * reached through RegistryAccess, and keeps an uninstall metadata XML file for hot fixes.
 * preExecute runs before a package and decides whether it should be processed: it reads identity
 * and version properties from the owning Controller, queries the registry, sets an uninstallable
 * reason on the current context when a check fails, and fills common and platform properties.
 * After the run, postExecute writes the results, either directly through RegistryAccess or as an
 * instruction XML file, and then records hot fix rollback commands in uninstall.xml. Two static
 * maps, shared by every instance, remember products newly installed earlier in the same JVM, so
 * later packages' version and language checks can see them before the registry does.
 * Registry-reading methods take a needToOpenRegistry flag; when it is false, the caller must
 * already have opened the registry.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;
import com.ralnoro.tools.installs.it.view.SSNResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Handles the deployment registry checks and updates, and the uninstall metadata,
 * for new product installs, maintenance and hotfixes.
 */
public class SASController {

	/**
	 * Localized message bundle; its strings become the user-facing text of InstallException and
	 * the uninstallable reasons set on the context.
	 */
	private SSNResource _bundle;
	/**
	 * English bundle for the same keys, used as the second message text of InstallException where
	 * both texts are given.
	 */
	private SSNResource _enBundle;
	/**
	 * Registry access, created lazily by getAccess from a jar under the SASHome directory or
	 * injected through setAccess; every registry call in this class goes through it.
	 */
	private RegistryAccess _access;
	protected static Logger log = Logger.getLogger(SASController.class);
	/**
	 * Owning controller, which supplies properties, the view, the file system helper and the
	 * package flags. Almost every method dereferences it, so it must be set (the one-argument
	 * constructor does this) before anything other than the constructors runs.
	 */
	protected Controller _controller;
	// Used to cache what languages are installed once checked 
	// for a product. This gives the controller the ability to know if a particular
	// language pack has been installed
	private final Set<String> _langsForProduct = new HashSet<String> ();

	// name of the temporary uninstall data metadata
	public static String UNINSTALL_XML = "uninstall.xml";

	/**
	 * Set by the constructor when the IgnoreDeploymentRegistry system property is "true" in any
	 * case. It makes initialize and updateRegistry return at once, while preExecute still runs its
	 * registry checks.
	 */
	protected boolean _mvsWithNoDeploymentRegistry = false;
	/**
	 * Controller property names under which setupWindowsSharedFiles stores the native shared files
	 * location and the 32-bit one.
	 */
	public static final String SHAREDFILES = "SHAREDFILES";
	public static final String SHAREDFILES32 = "SHAREDFILES32";
	public static final String SC_CONSUMER = "SHAREDCOMPONENTCONSUMER";

     /**
      * Keyed by the 12ByteCode property exactly as given (not lowercased), with the ProductVersion
      * as value; preExecute fills it for new installs when isZosHost is true and HostMultiPlatform
      * is unset. Being static, it is shared by every instance in the JVM, and
      * hasRequiredProductVersion reads it when the registry has no entry yet. Nothing in this
      * class removes entries.
      */
     protected static Map<String, String> NewlyInstalledProductVersions = new HashMap<String, String>();
     /**
      * Same key as the map above; the value holds the ProductLanguage of each new install of that
      * product in order of arrival, duplicates kept. getInstallLanguages appends these to the
      * registry's list.
      */
     protected static Map<String, Vector<String>> NewlyInstalledProductLangs = new HashMap<String, Vector<String>>();

	/**
	 * @return the bundle
	 */
	protected SSNResource getBundle()
	{
		return _bundle;
	}

	/**
	 * @param bundle the bundle to set
	 */
	protected void setBundle(SSNResource bundle)
	{
		_bundle = bundle;
	}
	/**
	 * @return the ENGLISH reader bundle
	 */
	public SSNResource getEnBundle()
	{
		return _enBundle;
	}

	/**
	 * @param bundle the bundle to set
	 */
	public void setEnBundle(SSNResource bundle)
	{
		_enBundle = bundle;
	}

	/**
	 * @return the _controller as a generic Controller
	 */
	protected Controller getController()
	{
		return _controller;
	}

	/**
	 * @param controller the _controller to set as a generic
	 */
	protected void setController(Controller controller)
	{
		_controller = controller;

	}

	/**
	 * Builds both bundles for this class and reads IgnoreDeploymentRegistry once; the controller
	 * is left null here, so setController must be called before any other method.
	 */
	public SASController()
	{
		super();
		setBundle(new SSNResource(SASController.class));
		setEnBundle(SSNResource.EnglishResource(SASController.class));
		if("true".equalsIgnoreCase(System.getProperty("IgnoreDeploymentRegistry")))
		{
			_mvsWithNoDeploymentRegistry = true;
		}
	}

	/**
	 * Delegates to the no-argument constructor first, so the bundles and the registry flag are
	 * ready before the controller is stored.
	 */
	public SASController(Controller controller) {
		this();
		setController(controller);
	}

	/**
	 * Validates the SASHome system property unless the registry is ignored. Failures are reported
	 * first through the view's improperConfiguration. Only when that call throws does the method
	 * abort: by InstallException for non-hot-fix packages, or by System.exit(-3) for hot fixes. If
	 * the view call returns normally, execution continues to the final log line.
	 */
	public void initialize() throws Exception
	{
		if(_mvsWithNoDeploymentRegistry)
		{
			return;
		}
		String sasHome = null;

		if (System.getProperty("SASHome") == null)
		{
			log.error("No SASHome parameter specified upon startup.  Aborting.");
			try
			{
				getController().getView().improperConfiguration(getBundle().messageString("Controller.WrongSASHome", ""), null);
			} catch(Exception e) {
				log.error("Problem calling improperConfiguration on view", e);
				if (!getController().isHotfix()) {
					throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString("Controller.WrongSASHome", ""),
							"No SASHome parameter specified upon startup.  Aborting." , null);
					
				} else {
					System.exit(-3);
				}
			}
		}
		else
		{
			sasHome = System.getProperty("SASHome");

			// The trailing separator is added only to this local copy, used for the existence
			// check and the log; the system property itself keeps its value, e.g. "/opt/home"
			// becomes "/opt/home/" here only.
			if (!sasHome.endsWith(File.separator))
			{
				sasHome += File.separator;
			}
			// A MaintVersion of "0" marks a new product install, whose home directory may not
			// exist yet, so the existence check is skipped. Any other value, including a missing
			// property, requires the directory to exist.
			if (! "0".equals(getController().getProperty("MaintVersion")))
				if (!(new File(sasHome)).exists()) {
					log.error("The SASHome parameter given (" + sasHome+ ") does not exist" + ".  Aborting.");
					try
					{
						getController().getView().improperConfiguration(getBundle().messageString("Controller.WrongSASHome", sasHome), null);
					} catch(Exception e) {
						log.error("Problem calling improperConfiguration on view", e);
						if (!getController().isHotfix()) {
							throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString("Controller.WrongSASHome", sasHome),
									"The SASHome parameter given (" + sasHome+ ") does not exist" + ".  Aborting.", null);

						} else {
							System.exit(-3);
						}
					}
				}
		}
		log.info("Current SAS Home: " + sasHome);
	}

	/**
	 * Determines the home directory of the given product.
	 * @param TwelveByte the product's 12-byte identifier
	 * @param ProductVersion the product version
	 * @return the product home directory
	 */
	public String getProductHome(String TwelveByte, String ProductVersion)
	{
		log.info("SASController:getProductHome() - looking for product home for " + TwelveByte + ":" + ProductVersion);
		// The ProductHome property overrides everything and is joined to SASHome. Otherwise a new
		// install (MaintVersion "0") takes SASHome plus the 12-byte code, e.g. "/h" and "abc" give
		// "/h/abc" with a slash separator. Maintenance and hot fixes ask the registry instead,
		// which is opened and closed for that one lookup.
		if(getController().getProperty("ProductHome") != null)
		{
			return System.getProperty("SASHome") + File.separator + getController().getProperty("ProductHome");
		}
		if (getController().getProperty("MaintVersion").equals("0"))
		{
			return System.getProperty("SASHome") + File.separator + TwelveByte;
		} else {
			return getProductInstallLocation(true, TwelveByte, ProductVersion, getController().getProperty("host"));
		}
	}

	public void initializeWindowsProperties()
	{
		// The native library must load because WINSYSDIR comes from a native call; without it the
		// install aborts with an unrecoverable InstallException naming the missing library.
		if(!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, SASWinAPI.libNames))
		{
			String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString("Controller.MissingJNILib", missingLib),
					"Unable to load library:  " + missingLib, null);
		}
		getController().setPropertyForAltSku("WINDIR", System.getenv("WINDIR"), null);
		log.info("set WINDIR property to " + getController().getProperty("WINDIR") );
		getController().setPropertyForAltSku("WINSYSDIR", SASWinAPI.getSystemDirectory(), null);
		log.info("set WINSYSDIR property to " + getController().getProperty("WINSYSDIR") );
		
		// Under WOW64 the 32-bit system directory is WINDIR\SysWow64 and the 64-bit one is
		// WINDIR\System32; otherwise both point at System32. Both branches read the
		// CommonProgramFiles values from the same environment variables, so only the log prefix
		// differs there.
		if(SASWinAPI.isWow64())
		{
			getController().setPropertyForAltSku("WINSYSDIR32", getController().getFS().append(System.getenv("WINDIR"), "SysWow64"), null);
			getController().setPropertyForAltSku("WINSYSDIR64", getController().getFS().append(System.getenv("WINDIR"), "System32"), null);
			getController().setPropertyForAltSku("CommonProgramFiles32", System.getenv("CommonProgramFiles(x86)"), null);
			getController().setPropertyForAltSku("CommonProgramFiles", System.getenv("CommonProgramFiles"), null);
			log.info("(Wow64)set CommonProgramFiles32 property to " + getController().getProperty("CommonProgramFiles32") );
			log.info("(Wow64)set CommonProgramFiles property to " + getController().getProperty("CommonProgramFiles") );
		} else {
			getController().setPropertyForAltSku("WINSYSDIR32", getController().getFS().append(System.getenv("WINDIR"), "System32"), null);
			getController().setPropertyForAltSku("WINSYSDIR64", getController().getFS().append(System.getenv("WINDIR"), "System32"), null);
			getController().setPropertyForAltSku("CommonProgramFiles32", System.getenv("CommonProgramFiles(x86)"), null);
			getController().setPropertyForAltSku("CommonProgramFiles", System.getenv("CommonProgramFiles"), null);
			log.info("set CommonProgramFiles32 property to " + getController().getProperty("CommonProgramFiles32") );
			log.info("set CommonProgramFiles property to " + getController().getProperty("CommonProgramFiles") );

		}
		log.info("set WINSYSDIR32 property to " + getController().getProperty("WINSYSDIR32") );
		log.info("set WINSYSDIR64 property to " + getController().getProperty("WINSYSDIR64") );
		

	}

	protected void setupWindowsSharedFiles() {

		String sharedFilesLoc = null;
		WindowsRegistry winReg = new WindowsRegistry();
		// Reads the default (unnamed) value of the shared-files key under HKEY_LOCAL_MACHINE. When
		// it is absent or empty, SASHome is used and written back, so later runs read the stored
		// value.
		sharedFilesLoc = winReg.getValue(WindowsRegistry.HKEY_LOCAL_MACHINE, "SOFTWARE\\SAS Institute Inc.\\Common Data\\Shared Files", "");
		if (sharedFilesLoc == null || sharedFilesLoc.equals("")) {
			sharedFilesLoc = System.getProperty("SASHome");
			winReg.setValue(WindowsRegistry.HKEY_LOCAL_MACHINE, "SOFTWARE\\SAS Institute Inc.\\Common Data\\Shared Files", "", sharedFilesLoc, WindowsRegistry.REG_SZ);
		}
		// The native location must be stored before setBitMode below, because the same
		// WindowsRegistry object is reused and its later reads go to the 32-bit view.
		getController().setPropertyForAltSku(SHAREDFILES, sharedFilesLoc, null);
		// Only the "wx6" OS suffix gets a separate 32-bit location, defaulting to SASHome\x86 and
		// persisted the same way. Every other suffix copies SHAREDFILES into SHAREDFILES32, so
		// callers can read either property.
		if(TaskHelper.getOS_Suffix().equals("wx6")) {
			sharedFilesLoc = null;
			winReg.setBitMode(WindowsRegistry.mode32);
			sharedFilesLoc = winReg.getValue(WindowsRegistry.HKEY_LOCAL_MACHINE, "SOFTWARE\\SAS Institute Inc.\\Common Data\\Shared Files", "");
			if (sharedFilesLoc == null || sharedFilesLoc.equals("")) {
				sharedFilesLoc = getController().getFS().append(System.getProperty("SASHome"), "x86");
				winReg.setValue(WindowsRegistry.HKEY_LOCAL_MACHINE, "SOFTWARE\\SAS Institute Inc.\\Common Data\\Shared Files", "", sharedFilesLoc, WindowsRegistry.REG_SZ);
			}
			getController().setPropertyForAltSku(SHAREDFILES32, sharedFilesLoc, null);
			log.info("SAS Shared Files 32-bit location: " + getController().getProperty(SHAREDFILES32));
			log.info("SAS Shared Files 64-bit location: " + getController().getProperty(SHAREDFILES));
			
		} else {
			getController().setPropertyForAltSku(SHAREDFILES32, getController().getProperty(SHAREDFILES), null);
			log.info("SAS Shared Files location: " + getController().getProperty(SHAREDFILES));
		}
	}
	public void initializeCommonProperties()
	{
		log.info("initializing common properties:  SHAREDFILES, WINSYSDIR, JREHOME");

		// The JREHOME entry in the properties section of SASHome/sassw.config is stored as
		// JAVAEXE, so it is treated as the path of the java executable, not as a directory. A
		// missing or unreadable file only logs an error.
		String sasswFile = Utils.joinPath(System.getProperty("SASHome"), "sassw.config");
		File configFile = new File(sasswFile);

		PropsParser configINIFile = new PropsParser(true);
		String section = "properties";
		
		try {
			configINIFile.load(configFile, null);
			getController().setPropertyForAltSku("JAVAEXE", configINIFile.getINIValue(section, "JREHOME", null) , null);
		} catch (Exception e) {
			log.error("sassw.config not found in SASHome, so will search for java");
		}
		
		// fall back to the java executable of the running JVM
		if(getController().getProperty("JAVAEXE") == null)
		{
			// When the config gave nothing, the running JVM's java.home/bin/java is used, falling
			// back to java.exe when the plain name does not exist; e.g. a home of "C:\jre" on
			// Windows yields "C:\jre\bin\java.exe".
			File javaBin = new File(System.getProperty("java.home"), "bin");
			File java = new File(javaBin, "java");
			if(!java.exists())
			{
				java = new File(javaBin, "java.exe");
			}
			getController().setPropertyForAltSku("JAVAEXE", java.getAbsolutePath(), null);
		}
		
		log.info("set JAVAEXE property to " + getController().getProperty("JAVAEXE"));

		if(getController().getProperty("JAVAEXE") != null)
		{
			//<home directory of java>/bin/java -> <home directory of java>
			File javaExe = new File(getController().getProperty("JAVAEXE"));
			// Two parent steps strip "bin/java" from the executable path, e.g. "/usr/jre/bin/java"
			// gives "/usr/jre", so JAVAEXE needs at least two parent directories. The value is
			// also set as a system property, so code that does not read controller properties can
			// still find it.
			File jreHome = javaExe.getParentFile().getParentFile();
			getController().setPropertyForAltSku("JREHOME", jreHome.getAbsolutePath(), null);
			System.setProperty("JREHOME", jreHome.getAbsolutePath());
			log.info("set JREHOME property to " + getController().getProperty("JREHOME"));

		} else {
			log.info("unable to set JREHOME property because JAVAEXE not availalbe from sassw.config");
		}

		// The os.timestamp property is year-month-day followed by 24-hour hour, minute and second
		// separated by dots, all zero padded. It is set with setProperty rather than
		// setPropertyForAltSku.
		SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
		String dateTimeStamp = dtf.format(Calendar.getInstance().getTime());
		getController().setProperty("os.timestamp", dateTimeStamp);
		
	}

	/**
	 * Returns false when the package should not be processed, as the log lines put it;
	 * buildFileIndex is used only to name the package in those logs. Hot fixes are checked against
	 * the registry unless maintenance version checking is skipped. Properties are then
	 * initialized, and the final result also depends on whether 12ByteCode is present, on the
	 * bypass flag, and on whether the package is a new install.
	 */
	public boolean preExecute(int buildFileIndex) throws Exception
	{
		boolean retval = true;
		log.info("preexecute in sascontroller");

		if(getController().isHotfix() && !getController().isMaintenanceVersionCheckingSkipped()) {
			try {
				// Opened once here and closed in the finally, so every check in this block passes
				// false for needToOpenRegistry. The result of the install-location lookup is not
				// used, and loading languages fills _langsForProduct for the language check.
				getAccess().open();

				// determine first if there is a deployment registry for the specified version
				getInstallLocation(false);
				// load up the languages once we know the product is there
				loadInstalledLangsForProduct(false);

				// In uninstall mode none of the checks run and retval stays true, so a hot fix
				// goes on to removal.
				if(Controller.uninstall_mode)
				{
			 		// don't do anything
				} else {

					// The three product checks form one else-if chain, so only the first failure
					// sets the reason: any host, then this host, then the exact ProductVersion.
					// The last check also accepts a version recorded in
					// NewlyInstalledProductVersions.
					if(!hasProductVersion())
					{
						getController().getCurrentContext().setUninstallableReason(getBundle().messageString("SASController.MissingProductVersion"));
						log.info("skipping processing of " + getController().getAltSkus().get(buildFileIndex) + " because no version of this product is installed");
						retval = false;
					} else if(!hasProductVersionOnHost())
					{
						getController().getCurrentContext().setUninstallableReason(getBundle().messageString("SASController.WrongHost"));
						log.info("skipping processing of " + getController().getAltSkus().get(buildFileIndex) + " because no version of this product is installed on this host");
						retval = false;
					} else if (!hasRequiredProductVersion(false))
					{
						getController().getCurrentContext().setUninstallableReason(getBundle().messageString("SASController.MissingRequiredProductVersion", getController().getProperty("ProductVersion")));
						log.info("skipping processing of " + getController().getAltSkus().get(buildFileIndex) + " because the required product version is not installed");
						retval = false;
					}

					// special handling for MVA encoded hotfixes to prevent duplicate processing of the package across encodings
					if(getController().isMvsMVAHotfix()) {
						
						// A ProductLanguage of "ne", "xx" or the ORDERENCODING user parameter,
						// compared case-insensitively, marks the language check as skipped on the
						// controller; this later also makes the registry update add this language.
						// Any other encoding returns false at once: the finally still closes the
						// registry, but no properties get initialized.
						String hfEnc = getController().getProperty("ProductLanguage");
						if(hfEnc.equalsIgnoreCase("ne") || hfEnc.equalsIgnoreCase("xx") || hfEnc.equalsIgnoreCase(MvsextractTask.UserParams.get("ORDERENCODING"))) {
							// encoding matches, skip the language check
							getController().setLanguageCheckSkipped(true);
							
						} else {
							getController().getCurrentContext().setUninstallableReason("<br>");
							log.debug("skipping processing of " + getController().getAltSkus().get(buildFileIndex)+ " because the encoding doesn't match the user's installed encoding");

							return false;
						}
						
					} else if(retval && !getController().isLanguageCheckSkipped())
					{
						// Runs only when the product checks passed. For example, ProductLanguage
						// "de" against an installed set {"en"} fails, and the reason names the
						// language through the key built from the upper-cased code,
						// "Common.LangCodeDE.txt".
						if(!isLangForProductInstalled(getController().getProperty("ProductLanguage")))
						{
							getController().getCurrentContext().setUninstallableReason(getBundle().messageString("SASController.LanguageNotInstalled", getBundle().messageString("Common.LangCode" + getController().getProperty("ProductLanguage").toUpperCase() + ".txt"))+"<br>");
							log.info("skipping processing of " + getController().getAltSkus().get(buildFileIndex) + " because the target language is not installed");
							retval = false;
						}
					} else {
						log.info("Language checking skipped");
					}
					// Both maintenance checks run once the earlier ones have passed, and the
					// second overwrites the first one's reason if both fail. For example,
					// installed level 3 with MaximumMaintVersion 3 exclusive fails the first, and
					// a display name already recorded for this HotFixVersion fails the second.
					if(retval && !getController().isMaintenanceVersionCheckingSkipped())
					{
						if(!hasRequiredMaintenanceLevel(false))
						{
							getController().getCurrentContext().setUninstallableReason(getBundle().messageString("Controller.MissingRequiredMaintenance", getMaintLevel(false)));

							log.info("skipping processing of " + getController().getAltSkus().get(buildFileIndex) + " because the target maintenance level is not installed");
							retval = false;
						}
						if(maintenanceAlreadyExists(false))
						{
							getController().getCurrentContext().setUninstallableReason(getBundle().messageString("Controller.InstallationUnnecessary"));
							log.info("skipping processing of " + getController().getAltSkus().get(buildFileIndex) + " because this maintenance package has already been applied");
							retval = false;
						}
					} else {
						log.info("Version checking skipped");
					}
				}
			} finally {
				getAccess().close();
			}
		}

		// Properties are initialized after the registry block but before the 12ByteCode check, so
		// they are also set for hot fixes that the checks above rejected.
		initializeCommonProperties();
		
		// setup windows specific properties
		if(TaskHelper.getOS() == TaskHelper.OS_WINDOWS)
		{
			initializeWindowsProperties();
		}

		log.info("Product code: " + getController().getProperty("12ByteCode").toLowerCase());
		log.info("Platform: " + getController().getProperty("host"));
		
		log.info("Target language: " + getController().getProperty("ProductLanguage"));
		log.info("Hot Fix: " + getController().getProperty("HotFixVersion"));
		log.info("Hot Fix minimum version: " + getController().getProperty("MinimumMaintVersion"));
		log.info("Hot Fix maximum version: " + getController().getProperty("MaximumMaintVersion")
				+ ("true".equals(getController().getProperty("MaximumMaintExclusive"))?" (exclusive)":""));
		log.info("Maintenance Version: " + getController().getProperty("MaintVersion"));
		log.info("Required installed product version: " + getController().getProperty("ProductVersion"));

		// A missing 12ByteCode is reported to the view as a configuration problem, and the package
		// is refused without an exception being thrown.
		if (getController().getProperty("12ByteCode") == null)
		{
			log.error("No 12ByteCode parameter specified upon startup.  Aborting.");
			getController().getView().improperConfiguration(getBundle().messageString("Controller.Missing12Byte"), null);
			return false;
		}

		// With product version checking bypassed, the method returns true here and the new-install
		// bookkeeping below is not done.
		if (getController().isProductVersionCheckingBypassed())
		{
			log.info("Version Checking Bypassed... Skipping product deployment registry checks");
			return true;
		}

		// this check is common to install and hotfix; a package that is neither hot fix nor
		// maintenance is a new product install of its ProductVersion
		if(getController().getProperty("ProductVersion") == null || getController().getProperty("ProductVersion").length() == 0
				|| (!getController().isHotfix() && "0".equals(getController().getProperty("MaintVersion"))))
		{
			log.info("New product install of " + getController().getProperty("12ByteCode"));
			// Only on these hosts is the new product recorded in the static maps, so that a hot
			// fix or maintenance package later in the same JVM run finds it before the registry
			// holds it. E.g. product "abc" installed with language "en" and then "de" leaves
			// versions {abc=ProductVersion} and langs {abc=[en, de]}.
			if(getController().isZosHost() && getController().getProperty("HostMultiPlatform") == null )
			{
				// remember the product being newly installed so later packages in this pass can find it
				NewlyInstalledProductVersions.put(getController().getProperty("12ByteCode"), getController().getProperty("ProductVersion"));
				// Reuses the existing language list for the product, so several language packages
				// accumulate instead of replacing each other.
				Vector<String> langs = NewlyInstalledProductLangs.get(getController().getProperty("12ByteCode") );
				if(langs == null)
				{
					langs = new Vector<String>();
				}
				langs.add(getController().getProperty("ProductLanguage"));
				NewlyInstalledProductLangs.put(getController().getProperty("12ByteCode"), langs);
			}
			return true;
		}

		// These branches only log which kind of update is being applied; the test below treats a
		// HotFixVersion of "0" the same as no hot fix.
		if (getController().getProperty("HotFixVersion") != null)
		{
			log.info("Hotfix version to apply: " + getController().getProperty("HotFixVersion"));
		}
		else if (!getController().getProperty("MaintVersion").equals(""))
		{
			log.info("Maintenance version to apply: " + getController().getProperty("MaintVersion"));
		}

		// neither a hot fix nor maintenance: a new product
		if (getController().getProperty("HotFixVersion") == null  || getController().getProperty("HotFixVersion").equals("0"))
		{
			// A package with no real hot fix version and a MaintVersion of "0" is accepted as a
			// new product. Every other package returns the result of the hot fix checks, which
			// stays true for maintenance packages because those checks ran only for hot fixes.
			if (getController().getProperty("MaintVersion").equals("0"))
			{
				log.info("New product to install: " + getController().getProperty("12ByteCode"));
				return true;
			}
		}


		return retval;
	}

	public String getWinRegKeyValueForTargetedHost(int regHive, String regKey, String regName, String host) {
		String value = null;
		// The registry library must load first; otherwise an unrecoverable InstallException is
		// thrown.
		if(!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, WinRegAPI.libNames))
		{
			String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString("Controller.MissingJNILib", missingLib), 
					"Unable to load library:  " + missingLib, null);
		}
		// explicit call to 32-bit registry api in 64-bit environments
		if((TaskHelper.getOS_Suffix().equals("wx6") || TaskHelper.getOS_Suffix().equals("w64")) && host.equalsIgnoreCase("win"))
		{
			// On the "wx6" and "w64" OS suffixes, a target host of "win" (in any case) is read
			// from the 32-bit registry view; every other combination uses the default view.
			value = WinRegAPI.getWinRegValue32(regHive, regKey, regName); // for installs in a wow environment			
		} else {
			value = WinRegAPI.getWindowsRegistryValue(regHive, regKey, regName); // for standard installs
		}
		return value;
	}
	/**
	 * Determines where the product identified by the parameters is installed.
	 * @param needToOpenRegistry whether the registry must be opened and closed here
	 * @param TwelveByte the current product's 12-byte identifier
	 * @param Version the product version that is required
	 * @param Host the host for which this product is being installed/removed
	 * @return the install location, or null if none is recorded
	 */
	public String getProductInstallLocation(boolean needToOpenRegistry, String TwelveByte, String Version, String Host)
	{
		// When needToOpenRegistry is true, this method owns the open and close, and the finally
		// closes the registry even if the lookup throws. When it is false, the caller must already
		// have the registry open, as preExecute does. Arguments reach getInstallLoc unchanged.
		String installLocation = null;
		if (needToOpenRegistry)
		{
			getAccess().open();
		}
		try {
			installLocation = getAccess().getInstallLoc(TwelveByte, Version, Host);
		} finally {
			if (needToOpenRegistry)
			{
				getAccess().close();
			}
		}
		return installLocation;
	}

	public String getInstallLocation(boolean needToOpenRegistry)
	{
		// Lowercases the 12ByteCode property before the lookup, matching the other registry
		// queries in this class; ProductVersion and host are passed as read.
		return getProductInstallLocation(needToOpenRegistry, getController().getProperty("12ByteCode").toLowerCase(), getController().getProperty("ProductVersion"), getController().getProperty("host"));
	}

	public String getInstallLocation(boolean needToOpenRegistry, String productCode, String requiredProductVersion, String host)
	{
		// Same open, lookup and close sequence as getProductInstallLocation, with the arguments
		// passed through unchanged.
		String installLocation = null;
		if (needToOpenRegistry)
		{
			getAccess().open();
		}
		try {
			installLocation = getAccess().getInstallLoc(productCode, requiredProductVersion, host);
		} finally {
			if (needToOpenRegistry)
			{
				getAccess().close();
			}
		}
		return installLocation;
	}

	/**
	 * Creates the list of hot fixes that must be rolled back in order to reach the 
	 * point prior to the application of the given hot fix.  The list starts with the
	 * given hot fix, followed by every maintenance entry recorded after it; only entries
	 * recorded after the current maintenance level are considered.
	 */
	public Vector<String> getRemovableHotfixes(String hotfixID, String twelveByte, String version, String host) {
		// Walks getMaintVersions in registry order. E.g. versions [0, 1, H1, H2, H3] with level
		// "1" and hotfixID "H2": "0" is skipped, "1" only marks the level as reached, "H1" is
		// skipped, "H2" is added, "H3" is added, giving [H2, H3]. If the level or the hot fix is
		// never seen, the list is empty.
		Vector<String> retval = new Vector<String>();
		//find the current maintenance required patch
		Vector<String> allMaints=null;
		// A null host uses the registry overloads without a host argument; in either case the code
		// is lowercased first.
		String maintLevel = null;
		if(host == null)
		{
			allMaints = new Vector<String> (Arrays.asList(getAccess().getMaintVersions(twelveByte.toLowerCase(), version)));
			maintLevel = getAccess().getMaintLevel(twelveByte.toLowerCase(), version);
		} else {
			allMaints = new Vector<String> (Arrays.asList(getAccess().getMaintVersions(twelveByte.toLowerCase(), version, host)));
			maintLevel = getAccess().getMaintLevel(twelveByte.toLowerCase(), version, host);
		}
		boolean currentMaintReached = false;
		boolean currentHotfixReached = false;
		for(String maint : allMaints)
		{
			
			// The level entry itself is never returned: its first match only sets
			// currentMaintReached, and later entries are added only from the hot fix onward.
			if(maint.equals(maintLevel) || currentMaintReached)
			{
				if(!currentMaintReached) { // postpone addition, if this is the first hit
					currentMaintReached = true;
				} else {
					if(maint.equals(hotfixID) || currentHotfixReached)
					{
						if(!currentHotfixReached)
							{
								// postpone addition, if this is the first hit
								currentHotfixReached = true;
								// but push the hotfix onto the list now
								retval.add(hotfixID);
							} else {
								retval.add(maint);				
							}
					}					
				}
			}
		}
		return retval;
	}

	public File getUninstallXML() {
		// The path is SASHome/InstallMisc plus UNINSTALL_XML. That name is an assignable public
		// static, so changing it moves both this file and the one updateUninstallData writes.
		return(new File(new File(System.getProperty("SASHome"), "InstallMisc"), UNINSTALL_XML));
	}
	public String uninstallStringForHotfix(String hotfixID) throws Exception {

		File uninstallData = getUninstallXML();

		// Parse it.
		DocumentBuilder builder = newSafeDocumentBuilder();
		// Returns null when the metadata file does not exist or holds no matching hot fix.
		// Otherwise it returns the text content of the first hotfix element, in document order and
		// at any depth and for any language, whose id equals hotfixID; that text concatenates the
		// text of all its rollback arg children.
		Document document = null;

		if( uninstallData.isFile() ){
			document = builder.parse(uninstallData);

			// Create the xpath and execute the expression, passing the id as a variable
			final String id = String.valueOf(hotfixID);
			// The id is bound as an XPath variable rather than pasted into the expression, so its
			// characters are compared as data and are not parsed as part of the query.
			// String.valueOf turns a null hotfixID into the text "null".
			String xpathString = "//hotfix[@id=$id]";
			XPathFactory factory = XPathFactory.newInstance();
			XPath xPath = factory.newXPath();
			// The resolver ignores the requested name and answers every variable with the id.
			xPath.setXPathVariableResolver(new XPathVariableResolver() {
				public Object resolveVariable(QName variableName) {
					return id;
				}
			});
			// NODE evaluation yields the first match in document order, or null when nothing
			// matches.
			Element target = (Element) xPath.evaluate(xpathString, document, XPathConstants.NODE);
			if(target == null)
			{
				return null;
			} else {
				return target.getTextContent();	
			}
		}

		return null;
	}

	// determine if the current product has been installed on any host
	private boolean hasProductVersion() {

		// Scans every host the registry lists and keeps going after a hit, so each host holding
		// the product is logged; a null host array counts as not installed.
		boolean hasProductVersion = false;
		String product = getController().getProperty("12ByteCode").toLowerCase();
		String[] hosts = getAccess().getInstallHosts();

		// look at each host and get the versions associated with the given product
		for(int i=0;hosts != null && i < hosts.length;i++) {
			String[] versions = getAccess().getInstallVersions(product, hosts[i]);
			if(versions != null && versions.length > 0)
			{
				hasProductVersion = true;
				log.info("Found " + product + " on " + hosts[i]);
			}
		}
		return hasProductVersion;
	}

	private boolean hasProductVersionOnHost() {

		// Any recorded version on the configured host is enough here; hasRequiredProductVersion
		// checks the exact version separately.
		String[] versions = getAccess().getInstallVersions(getController().getProperty("12ByteCode").toLowerCase(), getController().getProperty("host"));

		return (versions != null && versions.length > 0 );
	}	

	public boolean hasRequiredProductVersion(boolean needToOpenRegistry)
	{
		// get the target path where it should be installed
		String installLocation = getInstallLocation(needToOpenRegistry);

		// check if the installLocation exists
		if (installLocation == null)
		{
			// A missing registry location can still pass when preExecute recorded the same product
			// earlier in this JVM with an equal ProductVersion. The map key is the raw 12ByteCode,
			// matching how it was stored, not the lowercased registry code.
			String newlyInstalledVersion = NewlyInstalledProductVersions.get(getController().getProperty("12ByteCode"));

			if(getController().getProperty("ProductVersion").equals(newlyInstalledVersion))
			{
				log.info("Product install location (being newly installed in this pass): " + installLocation);
				log.info("Required product version is present, maintenance will be installed");
				return true;
			}
			log.info("Required product version " + getController().getProperty("ProductVersion") + " is not installed");
			return false;
		}
		else
		{
			log.info("Product install location: " + installLocation);
			log.info("Required product version is installed");
		}
		return true;
	}

	/**
	 * Fails when the registry records no maintenance level for the product, version and host.
	 * Non-hot-fix packages pass with any recorded level; hot fixes must also fall within their
	 * minimum and maximum bounds.
	 */
	public boolean hasRequiredMaintenanceLevel(boolean needToOpenRegistry)
	{
		boolean verCompatible = false;
		String actualMaintLevel = null;

		if (needToOpenRegistry)
		{
			getAccess().open();
		}
		try {
			actualMaintLevel = getAccess().getMaintLevel(getController().getProperty("12ByteCode").toLowerCase(), getController().getProperty("ProductVersion"), getController().getProperty("host"));
		} finally {
			if (needToOpenRegistry)
			{
				getAccess().close();
			}
		}
		//check if the actualMaintLevel exists
		
		if (actualMaintLevel == null)
		{
			log.info("Installed maintenance version is not defined");
			return false;
		}
		
		log.info("Installed maintenance version: " + actualMaintLevel);
		
		verCompatible = true;		
			
		// hot fixes also have to fit their minimum and maximum maintenance versions
		if (getController().isHotfix())
		{
			verCompatible = verCompatible && hasRequiredMaintenanceForHotfix(actualMaintLevel);

		}
		return verCompatible;
	}

	private boolean hasRequiredMaintenanceForHotfix(String actualMaintLevel) {
		boolean verCompatible = true;
		
		// Levels are compared as integers, so a non-numeric level or bound throws
		// NumberFormatException. Example: actual 3 with minimum 2 and maximum 5 passes; actual 5
		// passes only when MaximumMaintExclusive is not "true"; actual 1 fails the minimum. A
		// missing bound is not checked.
		Integer actual = Integer.valueOf(actualMaintLevel);
		String minMaintVer = getController().getProperty("MinimumMaintVersion");
		String maxMaintVer = getController().getProperty("MaximumMaintVersion");

		if (minMaintVer != null) {
			verCompatible = verCompatible
					&& (actual >= Integer.valueOf(minMaintVer));
		}
		if (maxMaintVer != null) {
			boolean exclusive = "true".equals(getController().getProperty("MaximumMaintExclusive"));
			if(exclusive) {
				verCompatible = verCompatible
						&& (actual < Integer.valueOf(maxMaintVer));
			} else {
				verCompatible = verCompatible
						&& (actual <= Integer.valueOf(maxMaintVer));
			}
		}
		return verCompatible;
	}

	/**
	 * Only hot fixes are looked up: a non-empty display name recorded for HotFixVersion under the
	 * product, version and host means the fix is already applied.
	 */
	public boolean maintenanceAlreadyExists(boolean needToOpenRegistry) {
		boolean isInstalled = false;
		if (getController().isHotfix())
		{
			String maintVersionString = getController().getProperty("HotFixVersion");
			if (needToOpenRegistry) {
				getAccess().open();
			}
			String maintDisplayName = null;
			try {
				maintDisplayName = getAccess().getMaintDisplayName(getController().getProperty("12ByteCode").toLowerCase(), getController().getProperty("ProductVersion"), getController().getProperty("host"), maintVersionString);
			} finally {
				// Computed in the finally, so it is set and logged before the registry closes; if
				// the lookup throws, the display name stays null and the exception still
				// propagates after the close.
				isInstalled = (maintDisplayName != null && maintDisplayName.length() > 0);
				if (isInstalled) {
					log.info("Maintenance " + maintDisplayName + " is already installed");
				}
				if (needToOpenRegistry) {
					getAccess().close();
				}
			}
		} else {
			// anything but a hot fix is treated as already installed
			isInstalled = true;
		}
		return isInstalled;
	}

	public String getMaintLevel(boolean needToOpenRegistry)
	{
		String actualMaintLevel = null;
		if (needToOpenRegistry)
		{
			getAccess().open();
		}
		try {
			// Same lookup as in hasRequiredMaintenanceLevel, returning the raw level string or
			// null; preExecute passes it into the missing-maintenance message.
			actualMaintLevel = getAccess().getMaintLevel(getController().getProperty("12ByteCode").toLowerCase(), getController().getProperty("ProductVersion"), getController().getProperty("host"));
		} finally {
			if (needToOpenRegistry)
			{
				getAccess().close();
			}
		}
		return actualMaintLevel;
	}

	public String[] getInstallLanguages(boolean needToOpenRegistry)
	{
		if (needToOpenRegistry)
		{
			getAccess().open();
		}
		try {
			// The registry query uses the lowercased code, while the new-install list below is
			// keyed by the raw 12ByteCode, matching how preExecute stored it.
			String[] registryLangs = getAccess().getInstallLanguages(getController().getProperty("12ByteCode").toLowerCase(), getController().getProperty("ProductVersion"), getController().getProperty("host"));
			Vector<String> langs = NewlyInstalledProductLangs.get(getController().getProperty("12ByteCode") );
			if(langs != null)
			{
				// Registry languages come first, then the new-install ones, e.g. [en, de] and [fr]
				// give [en, de, fr]. Duplicates are not removed here; loadInstalledLangsForProduct
				// puts the result into a set, which drops them.
				String[] retval = new String[langs.size() + registryLangs.length];
				System.arraycopy(registryLangs, 0, retval, 0, registryLangs.length);
				int counter = 0;
				for(String lang : langs)
				{
					retval[registryLangs.length + counter] = lang;
					counter++;
				}
				return retval;
			} else {
				return registryLangs;
			}

		} finally {
			if (needToOpenRegistry)
			{
				getAccess().close();
			}
		}
	}

	protected void loadInstalledLangsForProduct(boolean needToOpenRegistry)
	{
		// Adds to the cached set without clearing it, so repeated calls on one instance accumulate
		// the languages from each lookup.
		_langsForProduct.addAll(Arrays.asList(getInstallLanguages(needToOpenRegistry)));
	}
	
	public Set<String> getInstalledLangsForProduct()
	{
		// Returns the live set itself; callers that modify it change what the language checks and
		// registry updates see.
		return _langsForProduct;
	}

	
	public boolean isLangForProductInstalled(String lang) {
		// "xx" matches in any case and accepts every language, and an empty cache also returns
		// true, so a product with no recorded languages passes here. Other codes must match a
		// cached entry exactly, including case.
		if(lang.equalsIgnoreCase("xx")){
			// indicates that anything will work for this hotfix
			log.info("Language code is xx indicating the update is for any or all languages");
			return true;
		}
		if(getInstalledLangsForProduct().isEmpty()) {
			log.info("List of installed languages not present");
			return true;
		}
		log.info("List of installed languages: " + getInstalledLangsForProduct().toString());
		if(getInstalledLangsForProduct().contains(lang))
		{
			log.info("Required product language is installed");
			return true;
		} else {
			log.warn("Required product language is not installed");

			return false;
		}
	}
	public void createMaintenanceRegistryUpdateScript(String maintDisplayName, String maintVersionString) throws Exception
	{
		// Instead of calling the registry, appends execute instructions to
		// InstallMisc/DepRegUpdateData.xml under SASHome. An existing file is parsed and extended,
		// so instructions from several packages accumulate in one document, which is then
		// rewritten whole.
		File registryData = new File(new File(System.getProperty("SASHome"), "InstallMisc"), "DepRegUpdateData.xml"); //$NON-NLS-1$ //$NON-NLS-2$
		log.info("writing registry update instructions to " + registryData.getAbsolutePath() + " rather than updating the registry programmatically");
		// Parse it.
		DocumentBuilder builder = newSafeDocumentBuilder();
		Document document;

		Element deploymentRegistry = null;

		if (registryData.isFile()) {
			document = builder.parse(registryData);
			deploymentRegistry = document.getDocumentElement();
		} else {
			document = builder.newDocument();
			deploymentRegistry = document.createElement("deploymentRegistry"); //$NON-NLS-1$
			document.appendChild(deploymentRegistry);
		}

		// Create the metadata patch.
		Element execute = document.createElement("execute"); //$NON-NLS-1$
		// Each execute element names a registry method and gives its positional arguments as
		// param1, param2 and so on, in the same order as the matching RegistryAccess call in
		// updateMaintenanceDeploymentRegistry; e.g. setMaintDisplayName gets code, version, host,
		// maintenance version and display name.
		execute.setAttribute("method", "setMaintDisplayName"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param4", maintVersionString); //$NON-NLS-1$
		execute.setAttribute("param5", maintDisplayName); //$NON-NLS-1$
		deploymentRegistry.appendChild(execute);

		// Maintenance packages also record their MaintVersion as the new level, as the direct
		// update does.
		if (getController().isMaintenance())
		{
			execute = document.createElement("execute"); //$NON-NLS-1$
			execute.setAttribute("method", "setMaintLevel"); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param4", getController().getProperty("MaintVersion")); //$NON-NLS-1$ //$NON-NLS-2$
			deploymentRegistry.appendChild(execute);
		}
		
		// The install language is added only when the language check was skipped and some
		// languages are already known for the product, as in the direct update.
		if(getController().isLanguageCheckSkipped() && !getInstalledLangsForProduct().isEmpty())
		{
			execute = document.createElement("execute"); //$NON-NLS-1$
			execute.setAttribute("method", "addInstallLanguage"); //$NON-NLS-1$ //$NON-NLS-2$			
			execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param4", getController().getProperty("ProductLanguage")); //$NON-NLS-1$ //$NON-NLS-2$
			deploymentRegistry.appendChild(execute);
		}

		// Maintenance packages, but not hot fixes, reset the install status to "0" with two empty
		// extra arguments and record the log path.
		if (!getController().isHotfix())
		{
			execute = document.createElement("execute"); //$NON-NLS-1$
			execute.setAttribute("method", "setInstallStatus"); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param4", "0"); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param5", ""); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param6", ""); //$NON-NLS-1$ //$NON-NLS-2$
			deploymentRegistry.appendChild(execute);

			execute = document.createElement("execute"); //$NON-NLS-1$
			execute.setAttribute("method", "setInstallLogFile"); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
			execute.setAttribute("param4", getController().getLogPath().getPath()); //$NON-NLS-1$
			deploymentRegistry.appendChild(execute);
		}

		// Write out the file.
		OutputStream os = null;
		try {
			// Output is indented four spaces per level through the processor-specific
			// indent-amount key, and the FileOutputStream replaces the existing file. Any failure
			// while creating or writing becomes an unrecoverable InstallException carrying both
			// the localized and the English message.
			Transformer tr = TransformerFactory.newInstance().newTransformer();
			tr.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			tr.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
			tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4"); //$NON-NLS-1$ //$NON-NLS-2$
			os = new FileOutputStream(registryData);
			tr.transform(new DOMSource(document), new StreamResult(os));
		} catch (Exception e) {
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null, getBundle().messageString("SASController.FileCreationFailure", registryData.getAbsolutePath()),
					getEnBundle().messageString("SASController.FileCreationFailure", registryData.getAbsolutePath()) , e);

		} finally {
			try {
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		log.info("Wrote deployment registry update instructions:  " + registryData.getAbsolutePath());
	}

	public void createNewInstallRegistryUpdateScript() throws Exception
	{
		// Same file and append scheme as the maintenance script, but for a new product; the
		// instructions match the install branch of updateNewInstallDeploymentRegistry.
		File registryData = new File(new File(System.getProperty("SASHome"), "InstallMisc"), "DepRegUpdateData.xml"); //$NON-NLS-1$ //$NON-NLS-2$
		log.info("writing registry update instructions to " + registryData.getAbsolutePath() + " rather than updating the registry programmatically");
		// Parse it.
		DocumentBuilder builder = newSafeDocumentBuilder();
		Document document;

		Element deploymentRegistry = null;

		if (registryData.isFile()) {
			document = builder.parse(registryData);
			deploymentRegistry = document.getDocumentElement();
		} else {
			document = builder.newDocument();
			deploymentRegistry = document.createElement("deploymentRegistry"); //$NON-NLS-1$
			document.appendChild(deploymentRegistry);
		}

		Element execute = null;

		execute = document.createElement("execute"); //$NON-NLS-1$
		execute.setAttribute("method", "setInstallStatus"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param4", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		deploymentRegistry.appendChild(execute);

		execute = document.createElement("execute"); //$NON-NLS-1$
		execute.setAttribute("method", "setInstallLoc"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param4", getController().getInstallLocation()); //$NON-NLS-1$
		deploymentRegistry.appendChild(execute);

		execute = document.createElement("execute"); //$NON-NLS-1$
		execute.setAttribute("method", "setInstallLogFile"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param4", getController().getLogPath().getPath()); //$NON-NLS-1$
		deploymentRegistry.appendChild(execute);

		execute = document.createElement("execute"); //$NON-NLS-1$
		execute.setAttribute("method", "setInstallFamily"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		// The family value "9.3" is written as given, the same constant the direct update uses.
		execute.setAttribute("param4", "9.3"); //$NON-NLS-1$ //$NON-NLS-2$
		deploymentRegistry.appendChild(execute);

		String maintVer = "0";
		
		// The display name of maintenance "0" is the ProductVersion itself, and the level below is
		// "0", so a later maintenance package finds a level recorded for the product.
		execute = document.createElement("execute"); //$NON-NLS-1$
		execute.setAttribute("method", "setMaintDisplayName"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param4", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param5", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		deploymentRegistry.appendChild(execute);

		execute = document.createElement("execute"); //$NON-NLS-1$
		execute.setAttribute("method", "setMaintLevel"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param4", "0"); //$NON-NLS-1$ //$NON-NLS-2$
		deploymentRegistry.appendChild(execute);

		execute = document.createElement("execute"); //$NON-NLS-1$
		execute.setAttribute("method", "addInstallLanguage"); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param1", getController().getProperty("12ByteCode").toLowerCase()); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param2", getController().getProperty("ProductVersion")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param3", getController().getProperty("host")); //$NON-NLS-1$ //$NON-NLS-2$
		execute.setAttribute("param4", getController().getProperty("ProductLanguage")); //$NON-NLS-1$ //$NON-NLS-2$
		deploymentRegistry.appendChild(execute);

		// Write out the file.
		OutputStream os = null;
		// Written the same way as in createMaintenanceRegistryUpdateScript, except that a failure
		// on close is logged rather than printed.
		try {
			Transformer tr = TransformerFactory.newInstance().newTransformer();
			tr.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			tr.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
			tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4"); //$NON-NLS-1$ //$NON-NLS-2$
			os = new FileOutputStream(registryData);
			tr.transform(new DOMSource(document), new StreamResult(os));
		} catch (Exception e) {
			throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,  getBundle().messageString("SASController.FileCreationFailure", registryData.getAbsolutePath()),
					getEnBundle().messageString("SASController.FileCreationFailure", registryData.getAbsolutePath()) , e);
		} finally {
			try {
				os.close();
			} catch (IOException e) {
				log.error("Exception closing " + registryData, e);
			}
		}
		log.info("Wrote deployment registry update instructions:  " + registryData.getAbsolutePath());
	}


	/**
	 * Applies or removes a maintenance or hot fix entry directly in the registry, which stays open
	 * for the whole method and is closed in the finally; exceptions are not caught here and reach
	 * the caller.
	 */
	public void updateMaintenanceDeploymentRegistry(String maintDisplayName, String maintVersionString)
	{
		try {
			String product = getController().getProperty("12ByteCode").toLowerCase();
			String reqVersion = getController().getProperty("ProductVersion");
			String host = getController().getProperty("host");
			String language = getController().getProperty("ProductLanguage");
			getAccess().open();
			if (Controller.uninstall_mode)
			{
				// On uninstall, the entry is deleted only when it is the most recently applied
				// one; an older entry keeps its place but gets an empty display name. E.g. with H1
				// then H2 applied, removing H1 disables it and removing H2 deletes it. The action
				// word stays "failed to remove" when the registry call returns false.
				String action = "failed to remove";
				String lastMaint = getAccess().getMaintLastApplied(product, reqVersion, host);
				if(!maintVersionString.equals(lastMaint)){
					if (getAccess().setMaintDisplayName(product, reqVersion, host, maintVersionString, "")){
						action = "disabled";
					}
				} else {
					if (getAccess().removeMaint(product, reqVersion, host, maintVersionString)){
						action = "removed";
					}
				}
				log.info(action + " maintenance entry with the following values from the deployment "
						+ " registry:\n\t12 Byte=>" + product + "\n\tProduct Version=>" + reqVersion
						+ "\n\tHost=>" + host + "\n\tMaintenance Version=>" + maintVersionString);
			}
			else
			{
				// On install, the display name is set for hot fixes as well, and maintenance
				// packages additionally raise the level to MaintVersion.
				getAccess().setMaintDisplayName(product, reqVersion, host, maintVersionString, maintDisplayName);
				log.info("set maintenance display name to " + maintDisplayName + " for entry with "
						+ "the following values from the deployment registry:\n\t"
						+ "12 Byte=>" + product + "\n\tProduct Version=>" + reqVersion
						+ "\n\tHost=>" + host + "\n\tMaintenance Version=>" + maintVersionString);

				// set maintenance level given the maintenance build has been applied
				if (getController().isMaintenance())
				{
					String maintVersion = getController().getProperty("MaintVersion");
					getAccess().setMaintLevel(product, reqVersion, host, maintVersion);
					log.info("set maintenance level to " + maintVersion +" for entry with the "
							+ " following values from the deployment registry:\n\t"
							+ "12 Byte=>" + product + "\n\tProduct Version=>" + reqVersion
							+ "\n\tHost=>" + host);
				}

				// The uninstall location is the Install Filename inside the metadata backup
				// directory, e.g. "/h/bk" and "build.xml" give "/h/bk/build.xml". Language "xx"
				// uses the language-independent overload; other languages use the overload that
				// takes the language.
				String uninstallPath = new File(getController().metadataBackupDirectory(), getController().getProperty("Install Filename")).getAbsolutePath();
				// record the uninstall location for this product
				if("xx".equalsIgnoreCase(language)){
					// language independent update
					getAccess().setMaintUninstallLoc(product, reqVersion, host, maintVersionString, uninstallPath);
				} else {
					getAccess().setMaintUninstallLoc(product, reqVersion, host, maintVersionString, language, uninstallPath);

					// The language is added to the product only when the language check was
					// skipped and some languages are already known for it.
					if(getController().isLanguageCheckSkipped() && !getInstalledLangsForProduct().isEmpty())
					{
						getAccess().addInstallLanguage(product, reqVersion, host, language);
					}

				}

				log.info("set maintenance uninstall location to " + uninstallPath +
						" for entry with the following values from the deployment registry:\n\t"
						+ "\n\t12 Byte=>" + product + "\n\tProduct Version=>" + reqVersion
						+ "\n\tHost=>" + host + "\n\tMaintenance Version=>" + maintVersionString);
			}

			// Runs in both install and uninstall mode: any package that is not a hot fix resets
			// the install status to "0" and records the default log.
			if (!getController().isHotfix())
			{
				getAccess().setInstallStatus(product, reqVersion, host, "0", "", "");
				getAccess().setInstallLogFile(product, reqVersion, host, getController().getDefaultLog().getPath());
			}

		} finally {
			getAccess().close();
		}
	}

	/**
	 * Writes a new product directly to the registry; unlike the maintenance path, every exception
	 * is logged and not rethrown, and the registry is closed in the finally.
	 */
	public void updateNewInstallDeploymentRegistry()
	{
		try {
			getAccess().open();
			String product = getController().getProperty("12ByteCode").toLowerCase();
			String version = getController().getProperty("ProductVersion");
			String language = getController().getProperty("ProductLanguage");
			String host = getController().getProperty("host");

			if (Controller.uninstall_mode)
			{
				// Uninstall removes the product entry for this version and host.
				getAccess().removeInstall(product, version, host);
				log.info("removed product entry with the following values from the deployment "
						+ "registry:\n\t12 Byte=>" + product + "\n\tProduct Version=>" + version
						+ "\n\tHost=>" + host);
			}
			else
			{

				String lang = getController().getProperty("ProductLanguage");
				String maintVer = "0";
				// Records status "0", location, log, family "9.3", and a base maintenance "0"
				// whose display name is the ProductVersion and whose level is "0": the same set
				// the new-install script writes.
				getAccess().setInstallStatus(product, version, host, "0");
				getAccess().setInstallLoc(product, version, host, getController().getInstallLocation());
				getAccess().setInstallLogFile(product, version, host, getController().getDefaultLog().getPath());
				getAccess().setInstallFamily(product, version, host, "9.3");

				getAccess().setMaintDisplayName(product, version, host, "0", version);
				getAccess().setMaintLevel(product, version, host, "0");

				// Same uninstall path rule as for maintenance, filed under maintenance "0"; an
				// install with a specific language also adds that language to the product.
				String uninstallPath = new File(getController().metadataBackupDirectory(), getController().getProperty("Install Filename")).getAbsolutePath();
				// record the uninstall location for this product
				if("xx".equalsIgnoreCase(language)){
					// language independent install
					getAccess().setMaintUninstallLoc(product, version, host, "0", uninstallPath);
				} else {
					getAccess().setMaintUninstallLoc(product, version, host, "0", language, uninstallPath);
					getAccess().addInstallLanguage(product, version, host, lang);
				}
			}
		}catch(Exception e){
			log.error("Deployment registry failure", e);
		} finally {
			getAccess().close();
		}
	}

	public void updateRegistry() throws Exception {
		if (_mvsWithNoDeploymentRegistry)
		{
			log.info("no deployment registry to update... returning");
			return;
		}

		// would like to know the actual display version, for both maintenance
		// and hot fix
		String maintDisplayName = getController().getProperty("maintDisplayName");
		// Maintenance wins over hot fix when both flags are set; for a new install the version
		// string is null and not used.
		String maintVersionString = getController().isMaintenance() ? getController().getProperty("MaintVersion") : (getController().isHotfix() ? getController().getProperty("HotFixVersion") : null);
		// could assume hotfix or maintenance here
		if (maintDisplayName == null)
		{
			// Without a maintDisplayName property, the name falls back to CustomerFacingVersion
			// for maintenance, or to "Hotfix " plus the version for hot fixes, e.g. HotFixVersion
			// "H7" gives "Hotfix H7".
			if (getController().isMaintenance())
			{
				maintVersionString = getController().getProperty("MaintVersion");
				maintDisplayName = getController().getProperty("CustomerFacingVersion");
			} else 
			if (getController().isHotfix())
			{
				maintVersionString = getController().getProperty("HotFixVersion");
				maintDisplayName = "Hotfix " + maintVersionString;
			}
		}

		// Anything that is neither a hot fix nor maintenance counts as a new install. The
		// controller flag chooses between writing the instruction file and updating the registry
		// directly.
		boolean newInstall = !getController().isHotfix() && !getController().isMaintenance();
		if(getController().isRegistryUpdateByScript())
		{
			if(newInstall)
			{
				createNewInstallRegistryUpdateScript();
			} else {
				createMaintenanceRegistryUpdateScript(maintDisplayName, maintVersionString);				
			}
		} else {
			if(newInstall){
				updateNewInstallDeploymentRegistry();
			} else {
				updateMaintenanceDeploymentRegistry(maintDisplayName, maintVersionString);
			}
		}
	}


	/**
	 * builds the uninstall command including its arguments in the order required
	 * for execution
	 * @return the uninstall command arguments
	 */
	protected List<String> calculatedUninstallCommand() {
		// Arguments come in flag-value pairs in a fixed order, and SASHome here is the controller
		// property, not the system property the other methods read. Example: -sashome /h -file
		// /h/bk/build.xml -productdata /h/bk/product.xml -packageDir /h/bk -target followed by the
		// target list.
		List<String> command = new ArrayList<String>();
		// pass the following:
		// SASHome
		// build file
		// productdata
		// package directory
		// uninstall targets

		File metadataDir = new File(getController().metadataBackupDirectory());
		File buildFile = new File(metadataDir, getController().getProperty("Install Filename"));
		// Only the file name of the product data path is kept and resolved inside the metadata
		// directory, e.g. "/pkg/data/product.xml" becomes product.xml under metadataDir.
		String productXMLFilename = new File(getController().getProductDataPath()).getName();
		File productXML = new File(metadataDir, productXMLFilename);

		command.add("-sashome");
		command.add(getController().getProperty("SASHome"));
		command.add("-file");
		command.add(buildFile.getPath());
		command.add("-productdata");
		command.add(productXML.getPath());
		command.add("-packageDir");
		command.add(metadataDir.getPath());
		// The targets form a single comma-separated argument in this fixed order.
		command.add("-target");
		command.add("preuninstall,preinstall,uninstall,install,postinstall,postuninstall");

		return command;
	}

	protected Element createUninstallRootNode(String uninstallDataPath) throws Exception
	{

		Element products = null;

		// Returns the first productsbyhost element of an existing uninstall file, or null when the
		// file has none. Without a file, install mode starts a new document with that root, while
		// uninstall mode returns null.
		DocumentBuilder builder = newSafeDocumentBuilder();
		Document document = null;


		if (getController().getFS().isFile(uninstallDataPath)) {
			document = builder.parse(getController().getFS().getInputStream(uninstallDataPath));
			NodeList propertyNodes = document.getElementsByTagName("productsbyhost");
			products = (Element) propertyNodes.item(0);
		} else
		{
			if (!Controller.uninstall_mode)
			{
				document = builder.newDocument();
				products = document.createElement("productsbyhost");
				document.appendChild(products);
			}
		}
		return products;
	}

	// document builder that resolves no external entities or DTDs
	private static DocumentBuilder newSafeDocumentBuilder() throws ParserConfigurationException
	{
		// Every parse in this class goes through this builder; setFeature throws
		// ParserConfigurationException when the underlying parser does not support a feature.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}


	/**
	 * Find-or-create by id. getElementsByTagName searches all descendants, and the loop does not
	 * stop at a match, so the last matching host wins. When none matches, a new host element with
	 * that id is appended, so a node is always returned.
	 */
	protected Element getHostElement(Element productsByHost, String host) {
		Element element = null;
		NodeList hostList = productsByHost.getElementsByTagName("host");

		Element hostNode = null;
		if (hostList.getLength() > 0)
		{
			for (int i = 0; i < hostList.getLength(); i++)
			{
				element = (Element)hostList.item(i);
				if(element.getAttribute("id").equals(host))
				{
					hostNode = element;
				}
			}
		}

		if (hostNode == null)
		{
			hostNode =  productsByHost.getOwnerDocument().createElement("host");
			hostNode.setAttribute("id", host);
			productsByHost.appendChild(hostNode);
		}

		return hostNode;
	}


	/**
	 * Same find-or-create pattern keyed on the twelveByte attribute; values are compared exactly,
	 * so a code that differs only in case gets its own product element.
	 */
	protected Element getProductElement(Element host, String twelveByte)
	{
		Element element = null;
		NodeList productList = host.getElementsByTagName("product");

		Element productNode = null;
		if (productList.getLength() > 0)
		{
			for (int i = 0; i < productList.getLength(); i++)
			{
				element = (Element) productList.item(i);
				if(element.getAttribute("twelveByte").equals(twelveByte))
				{
					productNode = element;
				}
			}
		}

		if (productNode == null)
		{
			productNode = host.getOwnerDocument().createElement("product");
			productNode.setAttribute("twelveByte", twelveByte);
			host.appendChild(productNode);
		}

		return productNode;
	}


	/**
	 * Same find-or-create pattern for version ids, logging when a new entry is created.
	 */
	protected Element getVersionElement(Element product, String requiredVersion)
	{
		NodeList versionList = product.getElementsByTagName("version");

		Element versionNode = null;
		Element element = null;
		if (versionList.getLength() > 0)
		{
			for (int i = 0; i < versionList.getLength(); i++)
			{
				element = (Element) versionList.item(i);
				if(element.getAttribute("id").equals(requiredVersion))
				{
					versionNode = element;
				}
			}
		}

		if (versionNode == null)
		{
			versionNode = product.getOwnerDocument().createElement("version");
			versionNode.setAttribute("id", requiredVersion);
			product.appendChild(versionNode);
			log.info("added version entry for " + requiredVersion + " to uninstall metadata");
		}

		return versionNode;
	}


	/**
	 * Same find-or-create pattern for maintenance ids under a version.
	 */
	protected Element getMaintenanceElement(Element versionNode, String maintVersion)
	{
		NodeList maintList = versionNode.getElementsByTagName("maintenance");

		Element maintNode = null;
		Element element = null;
		if (maintList.getLength() > 0)
		{
			for (int i = 0; i < maintList.getLength(); i++)
			{
				element = (Element) maintList.item(i);
				if(element.getAttribute("id").equals(maintVersion))
				{
					maintNode = element;
				}
			}
		}

		if (maintNode == null)
		{
			maintNode = versionNode.getOwnerDocument().createElement("maintenance");
			maintNode.setAttribute("id", maintVersion);
			versionNode.appendChild(maintNode);
			log.info("added maintenance entry for " + maintVersion + " to uninstall metadata");
		}

		return maintNode;
	}


	/**
	 * Existing hotfix entries with the same id and language are removed first, so reapplying a fix
	 * replaces its record instead of adding a second one. In install mode a fresh element is
	 * appended and returned; in uninstall mode nothing is added and null is returned, leaving the
	 * entry deleted.
	 */
	protected Element getHotfixElement(Element maintNode, String hotfixVersion, String language) {
		Element element = null;
		NodeList hotfixList = maintNode.getElementsByTagName("hotfix");

		if (hotfixList.getLength() > 0)
		{
			for (int i = 0; i < hotfixList.getLength(); i++)
			{
				element = (Element) hotfixList.item(i);
				// remove old hotfix entries
				if(element.getAttribute("id").equals(hotfixVersion) && element.getAttribute("ProductLanguage").equals(language) )
				{
					maintNode.removeChild(element);
					log.info("removed hotfix entry for " + hotfixVersion + " from uninstall metadata");
				}
			}
		}
		Element hotfixElement = null;
		if (!Controller.uninstall_mode)
		{
			hotfixElement = maintNode.getOwnerDocument().createElement("hotfix");
			hotfixElement.setAttribute("id", hotfixVersion);
			hotfixElement.setAttribute("ProductLanguage", language);
			maintNode.appendChild(hotfixElement);
			log.info("added hotfix entry for " + hotfixVersion + " to uninstall metadata");
		}
		return hotfixElement;
	}


	/**
	 * Drops any earlier rollback child, then appends a new one holding one arg per command element
	 * in order, e.g. [-sashome, /h] becomes a rollback element with arg "-sashome" followed by arg
	 * "/h".
	 */
	private void createRollbackNode(Element hotfixNode, List<String> uninstallCommand) {

		NodeList children = hotfixNode.getElementsByTagName("rollback");
		for (int i = 0; i < children.getLength(); i++)
		{
			hotfixNode.removeChild(children.item(i));
		}

		Element uninstallNode = hotfixNode.getOwnerDocument().createElement("rollback");
		for (String arg : uninstallCommand)
		{
			Element argNode = hotfixNode.getOwnerDocument().createElement("arg");
			argNode.setTextContent(arg);
			uninstallNode.appendChild(argNode);
		}
		hotfixNode.appendChild(uninstallNode);
	}

	protected void updateUninstallData()  throws Exception {
		// add data into the resulting uninstall XML
		String uninstallDataPath = getController().getFS().append(System.getProperty("SASHome"), "InstallMisc",
				UNINSTALL_XML);
		// Only hot fixes are recorded, nested as productsbyhost, host, product, version,
		// maintenance, hotfix, rollback. The 12ByteCode is used as given, not lowercased as it is
		// for the registry.
		File uninstallData = new File(uninstallDataPath);

		// Must come before the element lookups, since it supplies the root that the host, product,
		// version, maintenance and hotfix elements hang from.
		Element products = createUninstallRootNode(uninstallDataPath);

		if (getController().isHotfix())
		{
			String hotfixVersion = null;

			String host = getController().getProperty("host");
			String twelveByte = getController().getProperty("12ByteCode");
			String version = getController().getProperty("ProductVersion");
			if(version == null || version.equals(""))
			{
				version = getController().getProperty("ProductVersion");
			}
			String maintVersion = getController().getProperty("MaintVersion");
			hotfixVersion = getController().getProperty("HotFixVersion");
			String language = getController().getProperty("ProductLanguage");

			// host should be an element
			Element hostNode = getHostElement(products, host);

			// product should be an element
			Element productNode = getProductElement(hostNode, twelveByte);

			// version should be an element contained within a product
			Element versionNode = getVersionElement(productNode, version);

			// maintenance should be an element
			Element maintNode = getMaintenanceElement(versionNode, maintVersion);

			// would be a hotfixes element
			Element hotfixNode = getHotfixElement(maintNode, hotfixVersion, language);

			// record the rollback command for the hotfix
			if (!Controller.uninstall_mode)
			{
				// In uninstall mode no rollback is written, because getHotfixElement returned
				// null; the document is still saved, so the removed entry disappears from the
				// file.
				List<String> uninstallCommand = calculatedUninstallCommand();
				createRollbackNode(hotfixNode, uninstallCommand);
				log.info("added uninstall command " + uninstallCommand + " for " + hotfixNode.getNodeName() + " to " + uninstallData.getAbsolutePath());
			}

			// Serialized from the root's owner document, so the whole file is rewritten with every
			// host and product, not only this hot fix.
			serializeUninstallMetadata(products.getOwnerDocument(), uninstallData);
		}
	}
	
	public void postExecute() throws Exception {
		// skip this section entirely
		if("true".equals(getController().getProperty("sysreqpackage"))) {
			// A sysreqpackage of "true" skips both the registry and the uninstall metadata.
			return;
		}
		// The registry is updated first, then the uninstall data; the unbraced if below governs
		// only the next line, so uninstall data is written only when CreateBackupLoc is "true".
		updateRegistry();
		if (getController().getProperty("CreateBackupLoc").equals("true"))
		updateUninstallData();
	}


	public void serializeUninstallMetadata(Document document, File output) throws Exception {

		Transformer tr = null;

		// Write out the file.
		OutputStream out = null;
		try {

			tr = TransformerFactory.newInstance().newTransformer();
			tr.setOutputProperty(OutputKeys.INDENT, "yes");
			tr.setOutputProperty(OutputKeys.METHOD, "xml");
			tr.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
			// Output goes through the controller's file system helper rather than a
			// FileOutputStream; a failure is handed to the view's applicationFailure instead of
			// being thrown to the caller.
			out = getController().getFS().getOutputStream(output.getPath());
			tr.transform(new DOMSource(document), new StreamResult(out));
		} catch (Exception e) {
			getController().getView().applicationFailure(e);
		} finally
		{
			try
			{
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		log.info("Wrote updated uninstall metadata:  " + output.getAbsolutePath());
	}

	public void recordInstallFailure()
	{
		// hot fix failures are not recorded in the deployment registry
		if(getController().isHotfix())
		{
			return;
		}

		try {
			// set to an abnormal rc
			getAccess().open(false);
			// Marks the product entry with status "-16" plus the default log path, whereas
			// successful updates write "0". Errors are logged and not rethrown, and the registry
			// is closed either way.
			getAccess().setInstallStatus(getController().getProperty("12ByteCode").toLowerCase(),
					getController().getProperty("ProductVersion"), getController().getProperty("host"), "-16", "", "");
			getAccess().setInstallLogFile(getController().getProperty("12ByteCode").toLowerCase(), getController().getProperty("ProductVersion"),
					getController().getProperty("host"), getController().getDefaultLog().getPath());
		}catch(Exception e){
			log.error("Deployment registry failure", e);
		} finally {
			getAccess().close();
		}
	}
	/**
	 * @return the access
	 */
	public RegistryAccess getAccess()
	{
		// Created on first use from the registry jar under SASHome/deploymntreg, then cached; when
		// SASHome is unset and nothing was injected, it returns null. A load failure becomes an
		// unrecoverable InstallException naming the jar path.
		if(_access == null && System.getProperty("SASHome") != null)
		{
			String jarLocation = new File(System.getProperty("SASHome"), "deploymntreg").getAbsolutePath();
			File jarFile = new File(jarLocation, "sas.tools.deploymntreg.jar");
			try {
				_access = new RegistryAccess(jarFile);
			} catch (Exception e) {
				throw new InstallException(InstallException.UNRECOVERABLE_SYSTEM_ISSUE, null,  getBundle().messageString("SASController.DeploymentRegistryLoadFailure", jarFile.getAbsolutePath()),
						getEnBundle().messageString("SASController.DeploymentRegistryLoadFailure", jarFile.getAbsolutePath()), e);
			}
		}
		return _access;
	}

	/**
	 * @param access deployment registry to be used by the underlying controller 
	 */
	protected void setAccess(RegistryAccess access)
	{
		// Replaces the cached instance, so getAccess returns it without loading the jar.
		_access = access;
	}

}
