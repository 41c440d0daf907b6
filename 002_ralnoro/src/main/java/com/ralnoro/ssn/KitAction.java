/*
 * Runs product installers and helper programs for a deployment wizard, and opens documents and web
 * pages in external programs. kitClickAction resolves a product's install target and fills the
 * placeholders in its command line, partly itself and partly through argumentSubstitution. It then
 * picks a handler from the file name: the registered .msi open command, the install-tool
 * connector, a setup process, or archive extraction; afterwards it records some installs in the
 * deployment registry. Setup processes go through execute and executeProcess, which on Unix and
 * OpenVMS write a wrapper script that saves the exit code to a file and read it back.
 * launchPDFViewer and launchWebBrowser find a program through registry entries, saved preferences,
 * fixed directories or a selection dialog, and start it without waiting. All of this reads and
 * writes shared state in Globals, such as the order, the temp location, the home-directory
 * preference and the JRE home.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.deployjni.winregistry.WinRegAPI;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;

public class KitAction
{
    /**
     * Kind codes passed to SelectProgramDialog, telling it whether a PDF viewer or a web browser
     * is being chosen.
     */
    public static final int PDF = 10;
    public static final int BROWSER = 11;

    /**
     * Status codes returned by the public actions: zero is success and every failure listed here
     * is negative. Results that come through executeSetup can also be a raw process exit code, so
     * callers cannot assume a result is one of these constants.
     */
    public static final int NOT_OS_MEET_MIN_REQUIREMENTS = -6;
    public static final int ACTION_NOT_VALID_FOR_OS = -5;
    public static final int WEB_BROWSER_NOT_FOUND = -4;
    public static final int ACROBAT_READER_NOT_FOUND = -3;
    public static final int ACTION_FILE_NOT_EXIST = -2;
    public static final int ACTION_ERROR = -1;
    public static final int ACTION_SUCCESS = 0;

    /**
     * Message resources used only for the error dialogs shown when a viewer or browser command
     * cannot be launched.
     */
    private static SSNResource bundle = new SSNResource(KitAction.class);
    
    /**
     * Fixed directories probed in array order by unixSearch; the first directory that holds the
     * requested program name wins.
     */
    private static final String[] m_searchPath =
        {
            "/usr/local/Acrobat5/bin",
            "/usr/local/netscape7",
            "/usr/local/bin",
            "/usr/bin",
            "/usr/dt/bin",
            "/opt/firefox"};

    /**
     * Program names are tried in array order, so an earlier name wins when several are installed;
     * browser names are also searched on PATH.
     */
    private static final String[] browserName = {"netscape", "mozilla", "firefox", "opera"};
    private static final String[] pdfViewerName = {"acroread", "xpdf"};

    /**
     * Drive the installation of a product.
     *
     * @param prodData        Product to install.
     * @param startupLocation Directory the install reference is resolved against.
     * @param interactive     Whether to run the interactive install.
     * @return Zero if the action is successful or
     *         an error code otherwise.
     */
    public static int kitClickAction(final ProductData prodData, final String startupLocation, final boolean interactive)
    {
        // Starting value kept by any branch that handles nothing, for example an archive with an
        // extension none of the extraction branches recognise, or a .tar.gz whose decompression
        // failed.
        int iStatus = ACTION_NOT_VALID_FOR_OS;
        File targetFile;

        // Type 3 products use their install reference as an absolute or current-directory path,
        // not one relative to startupLocation.
        // Hot fixes (type 4) run from their own extracted package, not from the order's SKU folders.
        if (prodData.getType() == ProductData.TYPE_UNINSTALL || prodData.getType() == ProductData.TYPE_HOTFIX)
        {
            targetFile = new File(prodData.getInstallRef(interactive));
        }
        else if (prodData.getInstallRef(interactive).endsWith("install.xml"))
        {
            // An install.xml reference is looked for first in the SKU's data directory.
            String installXMLDir = Globals.g_deploymentData.getSpsSkuDataDir(
                    Globals.g_order,
                    prodData.getSpsSku(),
                    false);
            targetFile = new File(installXMLDir, "install.xml");

            // When no regular file is there, the product directory is tried instead. That second
            // File is kept even if it is missing too, and the isFile test further down then turns
            // it into ACTION_FILE_NOT_EXIST.
            if (!targetFile.isFile())
            {
                installXMLDir = Globals.g_deploymentData.getSpsSkuProductDir(
                        Globals.g_order,
                        prodData.getSpsSku(),
                        false);
                targetFile = new File(installXMLDir, "install.xml");
            }

        }
        else
        {
            // Every other reference is resolved relative to startupLocation.
            targetFile = new File(startupLocation, prodData.getInstallRef(interactive));
        }

        // Lower-cased with an English locale so that the extension tests below ignore case and are
        // not changed by locale rules such as the Turkish dotless i.
        final String lcName = targetFile.getName().toLowerCase(Locale.ENGLISH);
        // cmdArgs is rewritten in stages: first the update-mode placeholders, then
        // argumentSubstitution, then the per-product placeholders, and last the all-languages
        // flag.
        String cmdArgs = prodData.getInstallCmd(interactive);
        final String spsSku = prodData.getSpsSku();
        final String prodCode = prodData.getProdCode();
        final String prodVer = prodData.getProdVersion();

        /*
         * When updating an existing installation, prepare the language list and
         * companion product arguments for this product.
         */
        if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired())
        {
            String langlist = null;
            // Only the first update entity whose base alternate SKU equals this product's SKU is
            // applied, because the loop stops once langlist is non-null. Classic-upgrade entities
            // never set langlist, so the scan continues past them and a later matching entity can
            // still be applied.
            SASHomeStatus.UpdateEntity[] requiredInstalls = Globals.g_sasHomeStatus.getRequiredInstalls();

            for (int i = 0; (langlist == null && i < requiredInstalls.length); i++)
            {
                if (spsSku.equals(requiredInstalls[i].getBaseAltSku()))
                {
                    if (!requiredInstalls[i].isClassicSASUpgrade())
                    {
                        // Existing languages are joined with commas on Windows and spaces
                        // elsewhere. For example, en, de and fr give "en,de,fr" on Windows and "en
                        // de fr" on Unix. An empty language array gives an empty string.
                        langlist = "";
                        String[] languages = requiredInstalls[i].getExistingLanguages();
                        for (int j = 0; j < languages.length; j++)
                        {
                            if (j == 0)
                            {
                                langlist += languages[j];
                            }
                            else if (Utils.getOS() == Utils.OS_WINDOWS)
                            {
                                langlist += "," + languages[j];
                            }
                            else
                            {
                                langlist += " " + languages[j];
                            }
                        }

                        // Because !LANGLIST is replaced here, argumentSubstitution later finds
                        // none left and does not insert the globally selected languages instead.
                        cmdArgs = Utils.stringReplaceAll(cmdArgs, "!LANGLIST", langlist);

                        /* Make the modifications to the SAS install command only */
                        if (prodCode.equalsIgnoreCase("sasinstall"))
                        {
                            // Update mode removes the SID argument in two steps: first the whole
                            // "-sid !SID " option with its trailing space, then any bare !SID that
                            // is left. argumentSubstitution therefore never resolves a SID file
                            // for this command. !SASUPGRADE is also cleared.
                            cmdArgs = cmdArgs + " -updatemode";
                            cmdArgs = Utils.stringReplaceAll(cmdArgs, "-sid !SID ", "");
                            cmdArgs = Utils.stringReplaceAll(cmdArgs, "!SID", "");
                            cmdArgs = Utils.stringReplaceAll(cmdArgs, "!SASUPGRADE", "");

                            /* If there are any companion sas mva products installed for sas, prepare the command line argument to install these in order while updating sas */
                            if (requiredInstalls[i].getSelectedMVAProdsCmdOp() != null)
                            {
                                // The companion-product option from the update entity is used when
                                // it has one; otherwise the placeholder becomes empty, so the
                                // global companion list is never inserted for an update.
                                cmdArgs = Utils.stringReplaceAll(cmdArgs, "!CMPLIST", requiredInstalls[i].getSelectedMVAProdsCmdOp());
                            }
                            else
                            {
                                cmdArgs = Utils.stringReplaceAll(cmdArgs, "!CMPLIST", "");
                            }

                        }
                    }
                    else
                    {
                        // Classic upgrades clear both lists so argumentSubstitution cannot fill
                        // them from the global selection. !SASUPGRADE is left for
                        // argumentSubstitution to resolve.
                        cmdArgs = Utils.stringReplaceAll(cmdArgs, "!LANGLIST", "");
                        cmdArgs = Utils.stringReplaceAll(cmdArgs, "!CMPLIST", "");
                    }
                }
            }
        }
        // General placeholders are resolved using the selected wizard language. The product
        // placeholders that follow are replaced only when present; none of their names is a prefix
        // of another, so the order of replacement does not matter.
        cmdArgs = argumentSubstitution(cmdArgs, Language.gs_SelectedLanguage);
        if (cmdArgs.indexOf("!PRODCODE") > -1)
        {
            cmdArgs = Utils.stringReplaceAll(cmdArgs, "!PRODCODE", prodCode);
        }
        if (cmdArgs.indexOf("!PRODVER") > -1)
        {
            cmdArgs = Utils.stringReplaceAll(cmdArgs, "!PRODVER", prodData.getProdVersion());
        }
        if (cmdArgs.indexOf("!PRODCUSTVER") > -1)
        {
            cmdArgs = Utils.stringReplaceAll(cmdArgs, "!PRODCUSTVER", prodData.getProdCustVersion());
        }
        if (cmdArgs.indexOf("!PRODMAINT") > -1)
        {
            cmdArgs = Utils.stringReplaceAll(cmdArgs, "!PRODMAINT", prodData.getProdMaint());
        }
        if (cmdArgs.indexOf("!PRODSASREL") > -1)
        {
            cmdArgs = Utils.stringReplaceAll(cmdArgs, "!PRODSASREL", prodData.getProdSASRelease());
        }
        // !PKGPATH stays in the command unchanged when the SKU has no product directory.
        if (cmdArgs.indexOf("!PKGPATH") > -1)
        {
            final String productDir = Globals.g_deploymentData.getSpsSkuProductDir(Globals.g_order, prodData.getSpsSku(), false);
            if (productDir != null)
            {
                cmdArgs = Utils.stringReplaceAll(cmdArgs, "!PKGPATH", productDir);
            }
        }
        // A new properties file is written for each command that contains this placeholder. If
        // writing fails, the placeholder becomes empty instead of staying as literal text.
        if (cmdArgs.indexOf("!DFVALUES") > -1)
        {
            File values = createDataFluxValues(prodData);
            if (values != null)
            {
                cmdArgs = Utils.stringReplaceAll(cmdArgs, "!DFVALUES", values.getAbsolutePath());
            }
            else
            {
                cmdArgs = Utils.stringReplaceAll(cmdArgs, "!DFVALUES", "");
            }
        }

        // The all-languages flag is added last, after every placeholder is resolved, and only for
        // this product code on Windows.
        if (Globals.g_installAllLangs
            && prodCode.equalsIgnoreCase("sasinstall")
            && Utils.getOS() == Utils.OS_WINDOWS)
        {
            cmdArgs += " -alllangs";
        }

        // Placeholders are resolved even when the target is missing. In that case nothing runs,
        // and ACTION_FILE_NOT_EXIST is returned without any post-install registration.
        if (!targetFile.isFile())
        {
            iStatus = ACTION_FILE_NOT_EXIST;
            Logging.log.info("File Not Found: " + targetFile.getAbsolutePath());
        }
        else
        {
            String cmdFile = targetFile.getPath();
            // An .msi file is launched through the command registered for its file class. The
            // default value of .msi names a class, and that class's shell\open\command value is
            // used as the command template.
            if (lcName.endsWith(".msi") == true)
            {
                if (Utils.getOS() == Utils.OS_WINDOWS)
                {

                    String data = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, ".msi", "");

                    if (data != null && !data.equals(""))
                    {
                        data = WinRegAPI.getWindowsRegistryValue(
                                WinRegAPI.HKEY_CLASSES_ROOT,
                                Utils.joinPath(data, "shell\\open\\command"), "");
                    }

                    if (data != null && !data.equals(""))
                    {
                        // Quotes are stripped, then the template is split on '%'. A systemroot
                        // token becomes the registered system root, the token "1 " becomes the
                        // quoted MSI path, "*" becomes the resolved arguments, and any other token
                        // is copied as is. For example, "%SystemRoot%\System32\msiexec.exe" /i
                        // "%1" %* yields root + \System32\msiexec.exe /i "path" + args.
                        final String line = data.replaceAll("\"", "");

                        String token = null;
                        final StringTokenizer tokens = new StringTokenizer(line, "%", false);
                        String mysystemroot = null;
                        String msiCmdLine = "";
                        while (tokens.hasMoreTokens())
                        {
                            token = tokens.nextToken();
                            if (token.equalsIgnoreCase("systemroot"))
                            {
                                mysystemroot = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
                                                                                "software\\microsoft\\windows nt\\currentversion", "systemroot");
                                msiCmdLine = msiCmdLine.concat(mysystemroot);
                            }
                            else if (token.equals("1 "))
                            {
                                msiCmdLine = msiCmdLine.concat("\"");
                                msiCmdLine = msiCmdLine.concat(targetFile.getPath());
                                msiCmdLine = msiCmdLine.concat("\"");
                            }
                            else if (token.equals("*"))
                            {
                                msiCmdLine = msiCmdLine.concat(cmdArgs);
                            }
                            else
                            {
                                msiCmdLine = msiCmdLine.concat(token);
                            }
                        }
                        // prodCode is passed so that execute takes its setup path and returns the
                        // exit code. The arguments are already inside msiCmdLine, which is why the
                        // argument string is empty.
                        iStatus = executeSetup(prodCode, msiCmdLine, "");
                    }
                    else
                    {
                        // When no open command is registered for .msi, the result is reported as
                        // the OS not meeting minimum requirements.
                        iStatus = NOT_OS_MEET_MIN_REQUIREMENTS;
                    }
                }
                else
                {
                    iStatus = ACTION_NOT_VALID_FOR_OS;
                }
            }
            else if (lcName.endsWith("install.xml") == true)
            {
                String order = Globals.g_order;
                if (Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL)
                {
                    order = prodData.getOrder();
                }

                final String prodcode = prodData.getProdCode();
                final String sessionid = prodData.getSilentRef();

                if (Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL)
                {
                    Logging.log.info("Uninstall: package=" + prodData.getSilentRef() + "  product=" +
                                     prodData.getProdCode() + "  version=" +
                                     prodData.getProdVersion() + "  host=" +
                                     prodData.getPlatform() + "  order=" +
                                     prodData.getOrder());
                }
                // The install.xml path and the product data go to the install-tool connector, and
                // its return value becomes the status. Uninstalls are logged with package,
                // product, version, host and order before the connector runs.
                iStatus = InstallToolConnector.getConnector().execute(cmdFile, prodData);
            }
            else if (lcName.endsWith(".jar") == true ||
                     (lcName.endsWith(".exe") == true && Utils.getOS() != Utils.OS_OPENVMS) ||
                     (lcName.endsWith(".sh") == true) ||
                     (lcName.endsWith(".bin") == true) ||
                     (lcName.endsWith(".pl") == true) ||
                     (lcName.endsWith("setup_linux") == true) ||
                     (lcName.endsWith("setup_aix_power") == true) ||
                     (lcName.endsWith("setup_hpux_11x") == true) ||
                     (lcName.endsWith("setup_solaris_sparc") == true) ||
                     (lcName.endsWith("setup_hpux_ia64") == true) ||
                     (lcName.endsWith("setup_linux_ia64") == true))
            {
                // Jar, exe (except on OpenVMS), sh, bin, pl and the fixed platform setup names are
                // run as a process and waited for. For the Java runtime product, a serverVM.zip
                // next to the installer is then unpacked into the JRE home. A failure to unpack
                // only logs a warning and leaves the setup's status unchanged.
                iStatus = executeSetup(prodCode, cmdFile, cmdArgs);
                if (prodCode.equalsIgnoreCase("javaruntime"))
                {
                    final File serverVMZip = new File(targetFile.getParent(), "serverVM.zip");
                    if (serverVMZip.isFile())
                    {
                        try
                        {
                            Unzip.getAll(serverVMZip, Globals.g_jreHome);
                            Logging.log.info("Hotspot Server VM extracted to: " + Globals.g_jreHome);
                        }
                        catch (Exception e) //should do different stuff depending on the error.
                        {
                            Logging.log.warning("Error extracting the Hotspot Server VM: " + serverVMZip.toString());
                        }
                    }
                }
            }
            else if ("sasinstall".equalsIgnoreCase(prodCode)
                     && Utils.getOS() != Utils.OS_MVS)
            {
                /* Takes care of setups named like this:
                   setup_linux_24_x8664
                 */
                if (interactive)
                {
                    if (Utils.getOS() == Utils.OS_OPENVMS)
                    {
                        // Interactive runs go through KitVMSOEM on OpenVMS and KitUnixOEM
                        // elsewhere, and their getStatus value becomes the result.
                        iStatus = new KitVMSOEM(targetFile.getPath(), cmdArgs).getStatus();
                    }
                    else
                    {
                        iStatus = new KitUnixOEM(targetFile.getPath(), cmdArgs).getStatus();
                    }
                }
                else
                {
                    if (Utils.getOS() == Utils.OS_OPENVMS)
                    {
                        iStatus = executeSetup(prodCode, cmdFile, cmdArgs);
                    }
                    else
                    {
                        // Silent runs wait for the setup directly. On Unix the command is appended
                        // to the wrapper script with both output streams sent to /dev/null, so the
                        // setup's console output is discarded.
                        iStatus = executeSetup(prodCode, cmdFile, cmdArgs + " 1>/dev/null 2>&1");
                    }
                }
            }
            else if (prodCode.equalsIgnoreCase("javaruntime"))
            {
                /*Java runtime zip/tar file needs to be extracted
                  into JRE Location.
                */
                Logging.log.info("Execute Command: " + targetFile.getPath());
                if (lcName.endsWith(".tar") == true)
                {
                    // The archive type is chosen by extension and the archive is unpacked into the
                    // JRE home; .taz and .tgz both go to extractTaz. An unlisted extension leaves
                    // the starting status, so the success-only steps below do not run.
                    iStatus = Utils.extractTar(targetFile.getPath(), Globals.g_jreHome, null);
                }
                else if (lcName.endsWith(".taz") == true || lcName.endsWith(".tgz") == true)
                {
                    iStatus = Utils.extractTaz(targetFile.getPath(), Globals.g_jreHome, null);
                }
                else if (lcName.endsWith(".zip") == true)
                {
                    try
                    {
                        // Any exception while unzipping makes the result ACTION_ERROR.
                        Unzip.getAll(targetFile, Globals.g_jreHome);
                        iStatus = ACTION_SUCCESS;
                    }
                    catch (Exception e) //should do different stuff depending on the error.
                    {
                        iStatus = ACTION_ERROR;
                    }
                }
                Logging.log.info("Return Code: " + iStatus);
            }
            else
            {
                // Other archives are unpacked into the home-directory preference, which is an
                // empty string when unset. The .tar test does not match names ending in .tar.gz,
                // so those reach their own branch.
                Logging.log.info("Extracting file: " + targetFile.getPath());
                if (lcName.endsWith(".tar") == true)
                {
                    iStatus = Utils.extractTar(targetFile.getPath(),
                                               Globals.g_wizardData.getPreference("SASHome", ""), null);
                }
                else if (lcName.endsWith(".taz") == true)
                {
                    iStatus = Utils.extractTaz(targetFile.getPath(),
                                               Globals.g_wizardData.getPreference("SASHome", ""), null);
                }
                else if (lcName.endsWith(".tar.gz") == true)
                {
                    File tempFile = null;
                    try
                    {
                        // A .tar.gz is first decompressed to a temporary .tar and then extracted.
                        // If the temporary file cannot be created, or decompression returns
                        // non-zero, the starting status is kept. The temporary file is kept in
                        // debug mode.
                        tempFile = File.createTempFile(targetFile.getName(), ".tar");
                    }
                    catch (IOException e)
                    {
                        Logging.log.severe("Could not create temporary file to process .tar.gz file: " + lcName);
                        Logging.logStackTrace(e);
                    }
                    if (tempFile != null && Utils.uncompressGZIP(targetFile.getPath(), tempFile.getPath()) == 0)
                    {
                        iStatus = Utils.extractTar(tempFile.getPath(),
                                                   Globals.g_wizardData.getPreference("SASHome", ""), null);
                        if (!Globals.g_debug)
                        {
                            if (!tempFile.delete())
                            {
                                Logging.log.severe("Unable to delete temporary file: " + tempFile.getPath());
                            }
                        }
                    }
                }
                else if (lcName.endsWith(".zip") == true || lcName.endsWith(".tgz") == true)
                {
                    try
                    {
                        // After unpacking, the archive is searched for an entry named after the
                        // product code plus _install.xml. If found, its path under the home
                        // directory is stored as the install location for this code and version.
                        // Registry errors are only logged, and the status stays success because it
                        // was set before this lookup.
                        final String sashome = Globals.g_wizardData.getPreference("SASHome", "");
                        Unzip.getAll(targetFile, sashome);
                        iStatus = ACTION_SUCCESS;
                        final String path =
                            Unzip.getEntryPath(
                                targetFile, prodCode + "_install.xml", sashome);
                        if (path != null)
                        {
                            RegistryAccess regAccess = null;
                            try
                            {
                                regAccess = new RegistryAccess(RegistryData.getDeployRegJar());
                                if (regAccess.open())
                                {
                                    regAccess.setInstallLoc(
                                        prodCode, prodVer, sashome + File.separator + path);
                                }
                            }
                            catch (Exception e)
                            {
                                Logging.logStackTrace(e);
                            }
                            finally
                            {
                                if (regAccess != null)
                                {
                                    regAccess.close();
                                }
                            }
                        }
                    }
                    catch (Exception e) //should do different stuff depending on the error.
                    {
                        iStatus = ACTION_ERROR;
                    }
                }
                Logging.log.info("Return Code: " + iStatus);
            }
            // Post-install registration runs only on success. For the Java runtime product, the
            // java executable must exist in the new runtime or the result becomes ACTION_ERROR;
            // its location is recorded under version "default" with install status "0".
            if (iStatus == ACTION_SUCCESS)
            {
                if (prodCode.equalsIgnoreCase("javaruntime"))
                {
                    final File javaExe = new File(Utils.getJavaCommand());
                    if (javaExe.isFile())
                    {
                        RegistryAccess regAccess = null;
                        try
                        {
                            regAccess = new RegistryAccess(RegistryData.getDeployRegJar());
                            if (regAccess.open())
                            {
                                regAccess.setInstallLoc(prodCode, "default", Globals.g_jreHome);
                                regAccess.setInstallStatus(prodCode, "default", "0");
                            }
                        }
                        catch (Exception e)
                        {
                            Logging.logStackTrace(e);
                        }
                        finally
                        {
                            if (regAccess != null)
                            {
                                regAccess.close();
                            }
                        }

                        if (Utils.getOS() == Utils.OS_OPENVMS)
                        {
                            /* reset the file modes on the extracted java runtime tree */
                            Utils.setFileModeOnDirectoryTree(new File(Globals.g_jreHome));
                        }

                    }
                    else
                    {
                        iStatus = ACTION_ERROR;
                        Logging.log.severe("Java Runtime Environment missing: " + javaExe.getAbsolutePath());
                    }
                }
                else if (prodCode.equalsIgnoreCase("dfintsvr") && Utils.getOS() == Utils.OS_WINDOWS)
                {
                    // For this product on Windows, success depends on the working-path value under
                    // the product's registry key. The status is forced to ACTION_ERROR and set
                    // back to success only when the parent of that path is an existing directory,
                    // which is then recorded as the install location. A registry write failure is
                    // only logged and does not undo that success.
                    iStatus = ACTION_ERROR;
                    String disWorkDir = null;
                    // When the OS suffix is wx6, the value is read with getWinRegValue32 instead
                    // of getWindowsRegistryValue.
                    if (Utils.getOS_Suffix() == "wx6")
                    {
                        disWorkDir = WinRegAPI.getWinRegValue32(WinRegAPI.HKEY_LOCAL_MACHINE,
                                                               "SOFTWARE\\DataFlux Corporation\\dfPower Studio\\" +
                                                               prodVer + "\\DIS Environment", "WorkingPath");
                    }
                    else
                    {
                        disWorkDir = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_LOCAL_MACHINE,
                                                                      "SOFTWARE\\DataFlux Corporation\\dfPower Studio\\" +
                                                                      prodVer + "\\DIS Environment", "WorkingPath");
                    }
                    if (disWorkDir != null)
                    {
                        final File disDir = new File(disWorkDir).getParentFile();
                        if (disDir.isDirectory())
                        {
                            RegistryAccess regAccess = null;
                            try
                            {
                                regAccess = new RegistryAccess(RegistryData.getDeployRegJar());
                                if (regAccess.open())
                                {
                                    regAccess.setInstallLoc(prodCode, prodVer, disDir.getAbsolutePath());
                                    regAccess.setInstallStatus(prodCode, prodVer, "0");
                                }
                            }
                            catch (Exception e)
                            {
                                Logging.logStackTrace(e);
                            }
                            finally
                            {
                                if (regAccess != null)
                                {
                                    regAccess.close();
                                }
                            }
                            iStatus = ACTION_SUCCESS;
                        }
                    }
                }
            }
        }
        return iStatus;
    }

    /**
     * Always waits for the process. A non-empty product code sends execute down its setup path,
     * which returns the process exit code instead of just a launch status.
     */
    private static int executeSetup(final String prodCode, final String cmdFile, final String cmdArgs)
    {
        return execute(prodCode, cmdFile, cmdArgs, true);
    }

    /**
     * Plain launch with no product code, used for viewers and browsers. It returns ACTION_SUCCESS
     * once the process has started (or once it exits, when wait is true) and ACTION_ERROR if
     * starting it throws.
     */
    private static int execute(final String cmdFile, final String cmdArgs, final boolean wait)
    {
        return execute(null, cmdFile, cmdArgs, wait);
    }

    /**
     * With a product code, the command runs through executeProcess and its exit code is returned,
     * possibly replaced by a status read from KitMif. Without one, the command is started
     * directly, and ACTION_SUCCESS is returned whatever its exit value is. Any exception on either
     * path, including one thrown by executeProcess, is caught and becomes ACTION_ERROR.
     */
    private static int execute(
        final String prodCode, final String cmdFile, final String cmdArgs, final boolean wait)
    {
        boolean javaInstall = false;
        String cmdLineArgs = cmdArgs;
        String fullCmd = cmdFile;
        // File and arguments are joined with one space only when arguments are non-empty, so
        // "a.exe" with "" stays "a.exe".
        if (cmdArgs != null && cmdArgs.length() > 0)
        {
            fullCmd += " " + cmdArgs;
        }

        String productCode = "";
        String productVersion = "";
        String productCustVersion = "";
        String productMaint = "";
        String productSASRelease = "";
        int returnCode = 0;


        try
        {

            ExecuteCommandThread cmdThread = null;
            String jar = "";

            if (prodCode != null && !prodCode.equals(""))
            {
                final File exe = new File(cmdFile);
                final String exeName = exe.getName();
                final String prodDir = exe.getParent();

                // Version fields come from the order's product with this code. When no such
                // product exists they stay empty strings, and the optional flags below are left
                // out.
                final ProductData productData = Globals.g_deploymentData.getProduct(
                    Globals.g_order, prodCode, false);
                if (productData != null)
                {
                    productCode = productData.getProdCode();
                    productVersion = productData.getProdVersion();
                    productCustVersion = productData.getProdCustVersion();
                    productMaint = productData.getProdMaint();
                    productSASRelease = productData.getProdSASRelease();
                }
                if (prodDir != null)
                {
                    // indexOf(...) == 0 is a starts-with test, so for example setup_linux matches
                    // "setup_". A matching name switches to running setup.jar from the same
                    // directory with the wizard's Java, but only if that jar exists.
                    if (exeName.indexOf("setup.jar") == 0
                        || exeName.indexOf("setup.exe") == 0
                        || exeName.indexOf("Setup.exe") == 0
                        || exeName.indexOf("setup_") == 0
                        || exeName.indexOf("Setup_") == 0
                        || exeName.indexOf("JRESetup.exe") == 0)
                    {
                        final File jarFile = new File(prodDir, "setup.jar");
                        if (jarFile.isFile())
                        {
                            {
                                javaInstall = true;
                                jar = jarFile.getAbsolutePath();
                            }
                        }
                    }
                }
                if (javaInstall)
                {
                    // replaceAll takes a regular expression, but "-silent" has no special
                    // characters, so each occurrence is matched literally and gets the response
                    // option appended.
                    if (cmdLineArgs.indexOf("-silent") > -1)
                    {
                        /* don't overwrite properties files silently */
                        cmdLineArgs = cmdLineArgs.replaceAll(
                            "-silent", "-silent -G replaceNewerResponse=noToAll");
                    }
                    final String javaCmd = Utils.getJavaCommand();
                    final File javaCmdFile = new File(javaCmd);
                    // A missing java executable is only logged. The command is still built and
                    // run, and the failure shows up in its return code.
                    if (!javaCmdFile.isFile())
                    {
                        Logging.log.severe("Java executable missing: " + javaCmd);
                    }
                    // The classpath holds setup.jar and the deployment registry jar, joined by ';'
                    // on Windows and ':' elsewhere. java.ext.dirs is empty, and the run verb, the
                    // caller's arguments and the product identity flags follow. For example, jar
                    // /k/setup.jar with registry R gives -cp "/k/setup.jar":"R" run ...
                    String javaCmdArgs =
                        " -Xmx512M -Djava.ext.dirs=" + " -cp \"" + jar
                        + ((Utils.getOS() == Utils.OS_WINDOWS) ? "\";\"" : "\":\"")
                        + RegistryData.getDeployRegJar() + "\"" + " run";
                    javaCmdArgs += " " + cmdLineArgs;
                    javaCmdArgs += " -sdwprod \"" + productCode + "\"";
                    javaCmdArgs += " -sdwver \"" + productVersion + "\"";
                    // The customer-version, maintenance and release flags are added only when
                    // non-empty. The product and version flags are always present, and can be
                    // empty quoted strings.
                    javaCmdArgs += (productCustVersion == null || productCustVersion.length() == 0) ?
                                   "" :
                                   " -sdwcustver \"" + productCustVersion + "\"";
                    javaCmdArgs += (productMaint == null || productMaint.length() == 0) ?
                                   "" :
                                   " -sdwmaint \"" + productMaint + "\"";
                    javaCmdArgs += (productSASRelease == null || productSASRelease.length() == 0) ?
                                   "" :
                                   " -sdwsasrel \"" + productSASRelease + "\"";
                    javaCmdArgs += " -jrehome \"" + javaCmd + "\"";
                    javaCmdArgs += " -wizardlocale " + Language.gs_SelectedLanguage;
                    javaCmdArgs += " -sashome \""
                                   + Globals.g_wizardData.getPreference("SASHome", "")
                                   + "\"";
                    javaCmdArgs += " -vpd \"" + Globals.g_wizardData.getPreference("SASHome", "") + "\"";

                    // The java path is quoted so that spaces in its directory survive. The string
                    // later handed to executeProcess comes from getFullCmd.
                    cmdThread = new ExecuteCommandThread("\"" + javaCmd + "\"" + javaCmdArgs);
                }
                else
                {
                    cmdThread = new ExecuteCommandThread(fullCmd);
                }

                // The logged form has the AutoPwd value masked. KitMif is cleared before the run
                // and read after it.
                Logging.log.info("Execute Command: " +
                                 filterPasswordsFromLog(cmdThread.getCmd()));
                KitMif.clearMif();

                // The script and return-code file names in the temp location are the same on every
                // call, so two setup runs must not overlap.
                returnCode = executeProcess(cmdThread.getFullCmd(),
                                            Globals.g_tempLocation + File.separator + "setupscript",
                                            Globals.g_tempLocation + File.separator + ".setuplog");
                if ((prodCode.equalsIgnoreCase("JMP") ||
                     prodCode.equalsIgnoreCase("JMPGENOM") ||
                     prodCode.equalsIgnoreCase("JMP64GENOM")) && (returnCode == 3010)
                    )
                {
                    //get past the fact that some JMP product return 3010
                    returnCode = 0;
                    Logging.log.info("Return Code of 3010 reset to 0 for: " + prodCode);
                }
                final KitMif mif = new KitMif();
                if (mif.getStatus() != null)
                {
                    // When the KitMif status is present, getStatusRC replaces the process exit
                    // code, including a code that was just reset to 0.
                    returnCode = mif.getStatusRC();
                }
                Logging.log.info("Return Code: " + returnCode);
                return returnCode;
            }
            else
            {
                Process p;
                if (Utils.getOS() == Utils.OS_OPENVMS)
                {
                    // On OpenVMS a DCL procedure runit.com is written to the temp location, with
                    // verify off, error handling off and extended parsing, and that procedure is
                    // run. A command naming a .com file is invoked with "$@"; anything else is
                    // invoked with "$".
                    final String vmsScriptName =
                        Globals.g_tempLocation + File.separator + "runit.com";
                    cmdThread = new ExecuteCommandThread(vmsScriptName);
                    final File scriptFile = new File(vmsScriptName);
                    final PrintStream out = new PrintStream(new FileOutputStream(scriptFile));
                    out.println("$ set nover");
                    out.println("$ set noon");
                    out.println("$ set proc/parse=extend");
                    String cmdprefix;
                    if (cmdFile.indexOf(".com") == -1)
                    {
                        cmdprefix = "$ ";
                    }
                    else
                    {
                        cmdprefix = "$@ ";
                    }
                    if (cmdThread.getParams() != null)
                    {
                        out.println(cmdprefix + fullCmd + " " + cmdThread.getParams());
                    }
                    else
                    {
                        out.println(cmdprefix + fullCmd);
                    }
                    out.close();

                    Logging.log.info("Execute Command: " +
                                     filterPasswordsFromLog(cmdThread.getCmd()));
                    p = Runtime.getRuntime().exec(Utils.unixToVMSPath(cmdThread.getCmd()));
                }
                else
                {
                    cmdThread = new ExecuteCommandThread(fullCmd);
                    Logging.log.info("Execute Command: " +
                                     filterPasswordsFromLog(cmdThread.getCmd()));
                    if (cmdThread.getParams() != null)
                    {
                        p = Runtime.getRuntime().exec(cmdThread.getCmd(), cmdThread.getParams());
                    }
                    else
                    {
                        p = Runtime.getRuntime().exec(cmdThread.getCmd());
                    }
                }
                // When wait is false, the process is left running and its exit value is never
                // read. Either way the result is ACTION_SUCCESS, so callers learn only whether the
                // launch threw.
                if (wait == true)
                {
                    p.waitFor();
                    returnCode = p.exitValue();
                    Logging.log.info("Return Code: " + returnCode);
                }
                return ACTION_SUCCESS;
            }
        }
        catch (Exception e)
        {
        }
        // Reached only after an exception on either path; the exception itself is not logged.
        return ACTION_ERROR;
    }

    //Commands are logged with all of their arguments appended, so sensitive values
    //would end up in the log in clear text.  This routine hides the value of the
    //AutoPwd argument.
    private static String filterPasswordsFromLog(String cmd)
    {
        String newCmd = null;
        // The search text " \"AutoPwd:" is 10 characters, so the kept prefix ends at the colon,
        // and the closing quote is searched for from one character further on. For example, run
        // "AutoPwd:abc" -q becomes run "AutoPwd:***" -q. With no closing quote, everything after
        // the mask is dropped.
        int argPos = cmd.indexOf(" \"AutoPwd:");
        if (argPos > 0)
        {
            newCmd = cmd.substring(0, argPos + 10) + "***";
            int lastQuotePos = cmd.indexOf("\"", argPos + 11);
            if (lastQuotePos > -1)
            {
                newCmd += cmd.substring(lastQuotePos);
            }
        }
        else
        {
            newCmd = cmd;
        }
        return newCmd;
    }

    /**
     * Execute a command, wait for it and return the exit value.
     *
     * @param command Command to be invoked.
     * @param script  File where the command will be copied.
     * @param rcLog   File where the return code will be stored.
     * @return The return code of the command or -1 if the command could
     *         not be found.
     * @throws IOException      If an I/O error occurs
     * @throws InterruptedException
     */
    public static int executeProcess(final String command, final String script, final String rcLog)
        throws IOException, InterruptedException
    {
        // Runs with the inherited environment and no ProcessBuilder.
        return executeProcess(command, script, rcLog, null, null);
    }

    /** As executeProcess(command, script, rcLog), with the environment envp ("NAME=value" entries, null: inherited). */
    public static int executeProcess(final String command, final String script, final String rcLog, final String[] envp)
        throws IOException, InterruptedException
    {
        return executeProcess(command, script, rcLog, null, envp);
    }

    /**
     * As executeProcess(command, script, rcLog); a ProcessBuilder, when given, starts the command
     * (on Windows) or gives its environment to the script (elsewhere) instead of envp.
     */
    public static int executeProcess(final String command, final String script, final String rcLog,
        final ProcessBuilder processBuilder, String[] envp)
        throws IOException, InterruptedException
    {
        // The ProcessBuilder's environment is flattened into NAME=value strings that replace envp.
        // This is how the Unix and OpenVMS paths get it, even though only Windows starts the
        // builder itself.
        if (processBuilder != null)
        {
            envp = processBuilder.environment().entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toArray(String[]::new);
        }
        int returnCode = -1;
        // On Windows the command runs directly, with no script and no return-code file. Both
        // output streams are drained on daemon threads so the child cannot stall on a full pipe,
        // and the exit value is returned. With a ProcessBuilder, command and envp are ignored and
        // the builder's own command runs.
        if (Utils.getOS() == Utils.OS_WINDOWS)
        {
            final Process p = processBuilder != null ? processBuilder.start() : Runtime.getRuntime().exec(command, envp);
            drainStream(p.getInputStream());
            drainStream(p.getErrorStream());
            p.waitFor();
            returnCode = p.exitValue();
        }
        else if (Utils.getOS() == Utils.OS_OPENVMS)
        {
            final String vmsScriptName = script + ".com";
            final File scriptFile = new File(vmsScriptName);
            final File rcFile = new File(rcLog);
            String exeArgs;
            String sascmd2exec;
            // The command is split at its first space into an executable (converted to a VMS path)
            // and its arguments. A command with no space returns -1 without running anything. In
            // debug mode, -trace is added to the arguments.
            int idx = command.indexOf(" ");
            if (idx == -1)
            {
                Logging.log.info("Unable to determine exe or com file to execute: " + command);
                return returnCode;
            }
            /* only care about the first exe/com file...
               if the command has pipes, this becomes very complicated  to run on vms.
           */
            sascmd2exec = Utils.unixToVMSPath(command.substring(0, idx));
            exeArgs = command.substring(idx + 1);
            System.out.println("Script file is " + scriptFile.getAbsolutePath());
            final PrintStream out = new PrintStream(new FileOutputStream(scriptFile));
            out.println("$ set nover");
            out.println("$ set noon");
            out.println("$ set proc/parse=extend");
            out.println(
                "$ rcfile = \"" + Utils.unixToVMSPath(rcFile.getAbsolutePath()) + "\"");
            // Any old return-code file is deleted first, so a stale value cannot be read if the
            // procedure stops early.
            out.println(
                "$ if f$search(rcfile) .nes. \"\" then delete/nolog 'rcfile';*");
            if (Globals.g_debug)
            {
                exeArgs += " -trace ";
            }
            //define sascmd as a global foreign command symbol
            out.println("$ sascmd :== $" + sascmd2exec);
            // The procedure maps a failing $status to rc 1 and success to rc 0 and writes rc to
            // the return-code file. The result on OpenVMS is therefore 0, 1, or -1 when the file
            // is missing, never the program's own code.
            out.println("$ sascmd " + exeArgs);
            out.println("$ if (.not. $status) ");
            out.println("$ then");
            out.println("$    rc = 1");
            out.println("$ else");
            out.println("$    rc = 0");
            out.println("$ endif");
            out.println("$ open/write fp 'rcfile");
            out.println("$ write fp \"''rc'\"");
            out.println("$ close fp");
            out.close();
            try
            {

                System.out.println("Executing " + Utils.unixToVMSPath(scriptFile.getAbsolutePath()));
                final Process p =
                    Runtime.getRuntime().exec(Utils.unixToVMSPath(scriptFile.getAbsolutePath()));
                // Standard output is read to its end before waiting, and standard error only
                // afterwards, both on this thread; all text is copied to System.err.
                BufferedInputStream is = new BufferedInputStream(p.getInputStream());
                BufferedInputStream es = new BufferedInputStream(p.getErrorStream());
                readStream(is);
                is.close();
                p.waitFor();
                readStream(es);
                es.close();
            }
            finally
            {
                // Cleanup runs even if the launch threw. The script is deleted unless debugging.
                // The return code is parsed from the first line of the file, a parse error is
                // logged and leaves -1, and the file is then deleted unless debugging.
                if (scriptFile.isFile() && !Globals.g_debug)
                {
                    scriptFile.delete();
                }
                if (rcFile.isFile())
                {
                    try
                    {
                        BufferedReader in = new BufferedReader(new FileReader(rcFile));
                        returnCode = Integer.parseInt(in.readLine());
                        in.close();
                        in = null;
                    }
                    catch (Exception e)
                    {
                        Logging.logStackTrace(e);
                    }
                    if (!Globals.g_debug)
                    {
                        rcFile.delete();
                    }
                }
            }
        }
        else
        {
            // A blank command is rejected with IllegalArgumentException before any file is
            // written.
            if (command.trim().length() == 0)
            {
                throw new IllegalArgumentException();
            }
            final File scriptFile = new File(script);
            final File rcFile = new File(rcLog);
            final PrintStream out = new PrintStream(new FileOutputStream(scriptFile));
            // The wrapper picks an echo binary, deletes any earlier return-code file, and runs the
            // command line verbatim, so redirections such as the /dev/null one added by
            // kitClickAction work. It then writes $? to the return-code file.
            out.println("#!/bin/sh");
            out.println("if [ -x /usr/bin/echo ]; then ");
            out.println("  echo=/usr/bin/echo");
            out.println("elif [ -x /bin/echo ] ; then ");
            out.println("  echo=/bin/echo");
            out.println("fi");
            out.println("if [ -f \"" + rcFile.getAbsolutePath() + "\" ]; then ");
            out.println("  rm -f \"" + rcFile.getAbsolutePath() + "\"");
            out.println("fi");
            out.println(command);
            out.println("$echo $? >\"" + rcFile.getAbsolutePath() + "\"");
            out.close();
            try
            {
                // Update permissions
                final FileMode file = new FileMode(scriptFile);
                // /bin/sh -c with the script path runs the script as a command, so the script
                // needs the execute bit set here.
                file.setPerm(0755);  //rwxr-xr-x
                file.commit();
                final Process p =
                    Runtime.getRuntime().exec("/bin/sh -c " + script, envp);
                drainStream(p.getInputStream());
                drainStream(p.getErrorStream());
                p.waitFor();
            }
            finally
            {
                // Same cleanup and read-back as on OpenVMS. The result is the shell's $? (0 to
                // 255), or -1 when the file is missing or unreadable.
                if (scriptFile.isFile() && !Globals.g_debug)
                {
                    scriptFile.delete();
                }
                if (rcFile.isFile())
                {
                    try
                    {
                        BufferedReader in = new BufferedReader(new FileReader(rcFile));
                        returnCode = Integer.parseInt(in.readLine());
                        in.close();
                        in = null;
                    }
                    catch (Exception e)
                    {
                        Logging.logStackTrace(e);
                    }
                    if (!Globals.g_debug)
                    {
                        rcFile.delete();
                    }
                }
            }
        }
        return returnCode;
    }

    /** This process's environment as "NAME=value" entries, with name set to value. */
    public static String[] getEnvironmentVariables(String name, String value)
    {
        // The environment is copied into a sorted map so that name is added or overwritten exactly
        // once. For example, FOO and bar give every inherited NAME=value plus FOO=bar, in a form
        // ready to pass as envp to executeProcess.
        java.util.Map<String, String> env = new java.util.TreeMap<String, String>(System.getenv());
        env.put(name, value);
        return env.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).toArray(String[]::new);
    }

    /**
     * Opens a PDF in an external program without waiting. On MVS it does nothing and reports
     * success. Windows uses the saved viewer command when the save preference is on, otherwise the
     * command registered for .pdf. OpenVMS uses a viewer procedure under the setup location. Other
     * systems use a saved viewer or one found by search and confirmed in a dialog.
     */
    public static int launchPDFViewer(final File targetFile)
    {
        if (Utils.getOS() == Utils.OS_MVS)
        {
            return ACTION_SUCCESS;
        }
        if (Utils.getOS() == Utils.OS_WINDOWS)
        {
            String data = null;
            String data1 = null;

            if (Globals.g_wizardData.getPreference("SavePDFViewer", false))
            {
                data = Globals.g_wizardData.getPreference("PDFViewer", "");
            }
            if (data == null || data.length() == 0 || data.equals(""))
            {
                // Registry chain: the .pdf default value names a file class. If that class has a
                // CurVer value, the versioned class's open command is used, falling back to its
                // read command. Otherwise the class's own open command is used, then its read
                // command.
                data = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT, ".pdf", "");

                if (data != null && !data.equals(""))
                {
                    data1 = WinRegAPI.getWindowsRegistryValue(WinRegAPI.HKEY_CLASSES_ROOT,
                                                             Utils.joinPath(data, "CurVer"), "");

                    if (data1 != null && !data1.equals(""))
                    {
                        data =
                            WinRegAPI.getWindowsRegistryValue(
                                WinRegAPI.HKEY_CLASSES_ROOT,
                                Utils.joinPath(data1, "shell\\open\\command"), "");
                        if (data == null || data.equals(""))
                        {
                            data =
                                WinRegAPI.getWindowsRegistryValue(
                                    WinRegAPI.HKEY_CLASSES_ROOT,
                                    Utils.joinPath(data1, "shell\\read\\command"), "");
                        }
                    }
                    else
                    {
                        data1 = WinRegAPI.getWindowsRegistryValue(
                            WinRegAPI.HKEY_CLASSES_ROOT, Utils.joinPath(data, "shell\\open\\command"), "");
                        if (data1 == null || data1.equals(""))
                        {
                            data1 =
                                WinRegAPI.getWindowsRegistryValue(
                                    WinRegAPI.HKEY_CLASSES_ROOT,
                                    Utils.joinPath(data, "shell\\read\\command"), "");
                        }
                        data = data1;
                    }
                }
            }
            if (data != null && !data.equals(""))
            {
                // buildCommandEx puts the quoted file path in place of the quoted %1.
                // ACTION_SUCCESS is returned whenever a command template was found;
                // ACROBAT_READER_NOT_FOUND is returned when none was.
                execute(buildCommandEx(data, targetFile.toString()), "", false);
                return ACTION_SUCCESS;
            }
            else
            {
                return ACROBAT_READER_NOT_FOUND;
            }
        }
        else if (Utils.getOS() == Utils.OS_OPENVMS)
        {
            final String vmsPDFViewer =
                Globals.g_setupLocation + "/xpdf/xpdf.com";

            // The viewer procedure under the setup location gets the file path as its only
            // argument, and is launched without waiting.
            final String command = vmsPDFViewer + " " + targetFile.toString();
            int status = execute(command.trim(), "", false);
            status = ACTION_SUCCESS;
            if (status == ACTION_ERROR)
            {
                CustMsgBox.showMessageDialog(
                    Globals.g_wizard.getFrame(),
                    bundle.getString("KitAction.ErrorMessage.txt") +
                    System.getProperty("line.separator") + command,
                    bundle.getString("Common.Error.txt"), 0);
            }
            return status;
        }
        else //UNIX
        {
            // A saved viewer is reused only when the save preference is set and the path is
            // non-empty. Otherwise the known viewer names are searched in the fixed directories,
            // and the first hit, or null, pre-fills the selection dialog.
            String unixPDFViewer = Globals.g_wizardData.getPreference("PDFViewer", "");
            if (!Globals.g_wizardData.getPreference("SavePDFViewer", false) ||
                unixPDFViewer == null ||
                unixPDFViewer.length() == 0)
            {
                SelectProgramDialog programDialog;
                for (int i = 0; i < pdfViewerName.length; i++)
                {
                    /* search the known directories */
                    unixPDFViewer = unixSearch(pdfViewerName[i]);
                    if (unixPDFViewer != null)
                    {
                        break;
                    }
                }

                programDialog = new SelectProgramDialog(
                    Globals.g_wizard.getFrame(), PDF, unixPDFViewer, true);

                if (programDialog.buttonClicked() == SelectProgramDialog.OK)
                {
                    // On OK, the chosen path and the save choice are stored as preferences for
                    // later calls.
                    unixPDFViewer = programDialog.getPath();
                    Globals.g_wizardData.setPreference("SavePDFViewer", programDialog.preservePath());
                    Globals.g_wizardData.setPreference("PDFViewer", unixPDFViewer);
                }
                else
                {
                    // Cancelling the dialog opens nothing but still reports success.
                    return ACTION_SUCCESS;
                }
            }
            final String command = unixPDFViewer + " " + targetFile.toString();
            int status = KitAction.execute(command.trim(), "", false);
            status = ACTION_SUCCESS;
            if (status == ACTION_ERROR)
            {
                CustMsgBox.showMessageDialog(
                    Globals.g_wizard.getFrame(),
                    bundle.getString("KitAction.ErrorMessage.txt") +
                    System.getProperty("line.separator") + command,
                    bundle.getString("Common.Error.txt"), 0);
            }
            return status;
        }
    }

    /**
     * Launch a web browser to a URL.
     * @param webPage Link to be opened.
     * @return Return code.
     */
    public static int launchWebBrowser(final URL webPage)
    {
        // A null URL returns ACTION_ERROR without trying anything.
        int status = ACTION_ERROR;
        String command;


        if (webPage != null)
        {
            if (Utils.getOS() == Utils.OS_MVS)
            {
                return ACTION_SUCCESS;
            }
            if (Utils.getOS() == Utils.OS_MAC)
            {
                //open the URL through the Apple file manager
                try
                {
                    // On Mac the platform file manager class is called through reflection, so
                    // there is no compile-time dependency on it. If the call fails, control falls
                    // through to the Unix branch, because Mac is neither Windows nor OpenVMS.
                    final Class fileMgr = Class.forName("com.apple.eio.FileManager");
                    final Method openURL = fileMgr.getDeclaredMethod("openURL", String.class);
                    openURL.invoke(null, webPage.toExternalForm());
                    return ACTION_SUCCESS;
                }
                catch (Exception e)
                {
                    Logging.log.severe("Exception attempting to launch browser on mac.");
                    Logging.logStackTrace(e);
                    //and keep checking ways of starting up a browser.
                }
            }
            if (Utils.getOS() == Utils.OS_WINDOWS)
            {
                // rundll32 with the URL protocol handler opens the URL through the shell's default
                // handler. The template has no %1, so buildCommand appends the URL after a space.
                final String data = "rundll32 url.dll,FileProtocolHandler";
                status =
                    execute(
                        buildCommand(data, webPage.toString()), "", false);
            }
            else if (Utils.getOS() == Utils.OS_OPENVMS)
            {
                String vmsWebBrowser =
                    new String(Globals.g_wizardData.getPreference("WebBrowser", ""));

                // Same saved-preference rule as on Unix, but the dialog is pre-filled with a fixed
                // procedure path. The URL is passed in quotes.
                if (!Globals.g_wizardData.getPreference("SaveBrowser", false) ||
                    vmsWebBrowser == null ||
                    vmsWebBrowser.length() == 0)
                {
                    SelectProgramDialog programDialog;
                    final String mozilla = "sys$common:[cswb]mozilla.com";
                    programDialog = new SelectProgramDialog(Globals.g_wizard.getFrame(), BROWSER,
                                                            mozilla, true);
                    if (programDialog.buttonClicked() == SelectProgramDialog.OK)
                    {
                        vmsWebBrowser = programDialog.getPath();
                        Globals.g_wizardData.setPreference("SaveBrowser", programDialog.preservePath());
                        Globals.g_wizardData.setPreference("WebBrowser", vmsWebBrowser);
                    }
                    else
                    {
                        return ACTION_SUCCESS;
                    }
                }
                command =
                    Utils.unixToVMSPath(vmsWebBrowser) + " \"" + webPage.toString() + "\"";
                status = KitAction.execute(command.trim(), "", false);
                if (status == ACTION_ERROR)
                {
                    // A failed launch clears the save flag, so the next call asks again, and an
                    // error dialog shows the command.
                    Globals.g_wizardData.setPreference("SaveBrowser", false);
                    CustMsgBox.showMessageDialog(
                        Globals.g_wizard.getFrame(),
                        bundle.getString("KitAction.ErrorMessage.txt") +
                        System.getProperty("line.separator") + command,
                        bundle.getString("Common.Error.txt"), 0);
                }
            }
            else //UNIX
            {
                String unixWebBrowser =
                    new String(Globals.g_wizardData.getPreference("WebBrowser", ""));
                if (!Globals.g_wizardData.getPreference("SaveBrowser", false) ||
                    unixWebBrowser == null ||
                    unixWebBrowser.length() == 0)
                {
                    // An empty preference is turned into null so the search loop runs. The loop
                    // stops at the first name found in the fixed directories.
                    if (unixWebBrowser.length() == 0)
                    {
                        unixWebBrowser = null;
                    }
                    int i;
                    for (i = 0; i < browserName.length && unixWebBrowser == null; i++)
                    {
                        /* search the known directories */
                        unixWebBrowser = unixSearch(browserName[i]);
                    }
                    if (unixWebBrowser != null)
                    {
                        Logging.log.info("Found web browser by searching pre-specified directories: " + unixWebBrowser);
                    }
                    else
                    {
                        Logging.log.finer("No joy finding a web browser in the pre-specified directories");
                    }

                    if (unixWebBrowser == null)
                    {
                        // When the fixed directories hold none of the names, a shell checks every
                        // PATH directory for each name, in browser-name order, and echoes
                        // executables that are not directories. For example, with
                        // PATH=/usr/bin:/opt/x each name is tested as /usr/bin/name and then
                        // /opt/x/name.
                        String allBrowserNames = "";
                        for (int count = 0; count < browserName.length; count++)
                        {
                            allBrowserNames += " " + browserName[count];
                        }

                        try
                        {
                        	RuntimeExecutor r = new RuntimeExecutor(10000L);
                        	String [] browserPaths = r.execute(new String[] {
                        			"/bin/sh",
                        			"-c",
                        			/*
                        			 * This command properly quotes and escapes the possibly spaced names returned from echo $PATH
                        			 * would not execute properly via Java process executor with quotes intact
                        			 */
                        			"paths=`echo $PATH | tr ':' ' '` ;eval "
                        				+ "\"for i in "
                        				+ allBrowserNames
                        				+ " ; do "
                        				+ "for j in $paths ; do "
                        				+ "if [ -x \\\"\\$j/\\$i\\\" -a ! -d \\\"\\$j/\\$i\\\" ] ; then echo \\\"\\$j/\\$i\\\"; fi; "
                        				+ "done; done\""
                        			});
                        		
                        		Logging.log.finer("Full list of web browsers returned: " + Arrays.deepToString(browserPaths));
                        		
								// The first returned path that exists is used. An empty result
								// keeps the browser null, and the dialog opens with nothing filled
								// in.
								for (int k=0; k < browserPaths.length; k++ ) {
									File checkBrowserPath = new File(browserPaths[k]);
									if (null != checkBrowserPath && checkBrowserPath.exists()) {
										unixWebBrowser = browserPaths[k];
										break;
									}
								}
								if (unixWebBrowser != null)
								{
									Logging.log.info("Found web browser by searching PATH: " + unixWebBrowser);
								}
								else
								{
									Logging.log.finer("No joy finding a web browser in the PATH");
								}

                        }
                        catch (Exception e)
                        {
                        	// A failed PATH search is only logged; the selection dialog below
                        	// still opens.
                        	Logging.log.severe("Got a Runtime exception while trying to find browser by searching PATH with 'which': " + e.getMessage());
                        	Logging.logStackTrace(e);
                        }
                    }

                    // In this branch the dialog always appears, even when a browser was found, so
                    // the user confirms or changes it. Cancel returns ACTION_SUCCESS without
                    // launching anything.
                    SelectProgramDialog programDialog = new SelectProgramDialog(Globals.g_wizard.getFrame(),
                            BROWSER, unixWebBrowser, true);

                    if (programDialog.buttonClicked() == SelectProgramDialog.OK)
                    {
                        unixWebBrowser = programDialog.getPath();
                        Globals.g_wizardData.setPreference("SaveBrowser", programDialog.preservePath());
                        Globals.g_wizardData.setPreference("WebBrowser", unixWebBrowser);
                    }
                    else
                    {
                        return ACTION_SUCCESS;
                    }
                }
                else
                {
                    Logging.log.info("Using web browser defined in preferences: " + unixWebBrowser);
                }
                /*
                    To make the Command work under a bin script, all spaces must be treated as %20 for the url's invoked.
                */

                command = unixWebBrowser + " " + Utils.stringReplaceAll(webPage.toString()," ","%20");
                // The launch is not waited for. A failure clears the save flag so the next call
                // searches and asks again, then shows the command in an error dialog.
                status = KitAction.execute(command.trim(), "", false);
                if (status == ACTION_ERROR)
                {
                    Globals.g_wizardData.setPreference("SaveBrowser", false);
                    CustMsgBox.showMessageDialog(
                        Globals.g_wizard.getFrame(),
                        bundle.getString("KitAction.ErrorMessage.txt") +
                        System.getProperty("line.separator") + command,
                        bundle.getString("Common.Error.txt"), 0);
                }
            }
        }
        return status;
    }

    /**
     * Returns the first existing path to program across the fixed directories, or null. The first
     * directory is checked before the loop, so a hit there skips the loop entirely. exists() also
     * accepts a directory with that name.
     */
    private static String unixSearch(final String program)
    {
        /* search through m_searchPath to find program */
        int i;
        File test = new File(m_searchPath[0], program);
        for (i = 1; (i < m_searchPath.length) && (test != null) && !test.exists(); i++)
        {
            test = new File(m_searchPath[i], program);
        }
        if (!test.exists())
        {
            return null;
        }
        return test.toString();
    }

    private static String buildCommand(String appData, final String doc)
    {
        if (appData.indexOf("%1", 0) < 0)
        {
            return appData + " " + doc;
        }
        else
        {
            return Utils.stringReplaceAll(appData, "%1", doc);
        }
    }

    /**
     * The template is split around each quoted "%1", and the quoted document is written after
     * every piece. For "C:\v\view.exe" "%1", split drops the trailing empty piece, leaving one
     * piece, and the result is "C:\v\view.exe" "doc.pdf".
     */
    private static String buildCommandEx(final String appData, final String doc)
    {
        final String temp_str[] = appData.split("\"%1\"");
        String temp = "";
        for (int i = 0; i < temp_str.length; i++)
        {
            temp = temp.concat(temp_str[i]);
            temp = temp.concat("\"");
            temp = temp.concat(doc);
            temp = temp.concat("\"");
        }
        return temp;
    }

    /**
     * Replaces each known !NAME placeholder with its current value from Globals, the preferences
     * or files derived from them, and returns the new text. Each placeholder is tested with
     * indexOf first, so any absent placeholder reads none of the globals it would need.
     * !CMDLINEFILE and !JRESILENTFILE_W64 also write files as a side effect.
     */
    public static String argumentSubstitution(String inText, String lang)

    {
        String linkText = inText;
        String subText = "";
        // %22 becomes a double quote before anything else, so templates can carry quotes in
        // encoded form.
        if (linkText.indexOf("%22") > -1)
        {
            subText = "\"";
            linkText = Utils.stringReplaceAll(linkText, "%22", subText);
        }

        if (linkText.indexOf("!ORDERNUMBER") > -1)
        {
            if (Globals.g_order == null)
            {
                subText = "";
            }
            else
            {
                subText = Globals.g_order;
            }
            linkText = Utils.stringReplaceAll(linkText, "!ORDERNUMBER", subText);
        }
        if (linkText.indexOf("!ORDERDATADIR") > -1)
        {
            if (Globals.g_deploymentData == null)
            {
                subText = "";
            }
            else
            {
                subText
                = Utils.joinPath(Globals.g_deploymentData.getOrderDir(), Globals.g_order);
            }
            linkText = Utils.stringReplaceAll(linkText, "!ORDERDATADIR", subText);
        }
        // !PLAN and !NOTPLAN become the strings true and false according to whether a plan is
        // loaded; !PROJDIR is the plan's directory, or empty when there is no plan.
        if (linkText.indexOf("!PLAN") > -1)
        {
            if (Globals.g_plan == null)
            {
                subText = "false";
            }
            else
            {
                subText = "true";
            }
            linkText = Utils.stringReplaceAll(linkText, "!PLAN", subText);
        }
        if (linkText.indexOf("!NOTPLAN") > -1)
        {
            if (Globals.g_plan == null)
            {
                subText = "true";
            }
            else
            {
                subText = "false";
            }
            linkText = Utils.stringReplaceAll(linkText, "!NOTPLAN", subText);
        }
        if (linkText.indexOf("!MACHINE") > -1)
        {
            if (Globals.g_machine == null || Globals.g_machine.getName() == null)
            {
                subText = "";
            }
            else
            {
                subText = Globals.g_machine.getName();
            }
            linkText = Utils.stringReplaceAll(linkText, "!MACHINE", subText);
        }
        if (linkText.indexOf("!PROJDIR") > -1)
        {
            if (Globals.g_plan == null)
            {
                subText = "";
            }
            else
            {
                subText = Globals.g_plan.getDirectory();
            }
            linkText = Utils.stringReplaceAll(linkText, "!PROJDIR", subText);
        }
        if (linkText.indexOf("!VMDIR") > -1)
        {
            // !VMDIR is the java launcher under this JVM's java.home, joined as bin/java with no
            // .exe suffix; a null join gives empty text.
            final String jre = System.getProperty("java.home");
            final String jcmd =
                Utils.joinPath(jre, "bin", "java");
            if (jcmd == null)
            {
                subText = "";
            }
            else
            {
                subText = jcmd;
            }
            linkText = Utils.stringReplaceAll(linkText, "!VMDIR", subText);
        }
        if (linkText.indexOf("!ISPROLANG") > -1)
        {
            // !ISPROLANG maps the two-letter wizard language to a fixed -l switch from this table.
            // em and es share one value. Any code not listed, including ar and iw, which only the
            // next table has, gives empty text.
            if (lang.equals("cs"))
            {
                subText = "-l0005";
            }
            else if (lang.equals("da"))
            {
                subText = "-l0006";
            }
            else if (lang.equals("de"))
            {
                subText = "-l0007";
            }
            else if (lang.equals("el"))
            {
                subText = "-l0008";
            }
            else if (lang.equals("en"))
            {
                subText = "-l0009";
            }
            else if (lang.equals("em"))
            {
                subText = "-l000a";
            }
            else if (lang.equals("es"))
            {
                subText = "-l000a";/*assuming the lang will always be es */
            }
            else if (lang.equals("fi"))
            {
                subText = "-l000b";
            }
            else if (lang.equals("hu"))
            {
                subText = "-l000e";
            }
            else if (lang.equals("it"))
            {
                subText = "-l0010";
            }
            else if (lang.equals("ja"))
            {
                subText = "-l0011";
            }
            else if (lang.equals("ko"))
            {
                subText = "-l0012";
            }
            else if (lang.equals("nl"))
            {
                subText = "-l0013";
            }
            else if (lang.equals("no"))
            {
                subText = "-l0014";
            }
            else if (lang.equals("pl"))
            {
                subText = "-l0015";
            }
            else if (lang.equals("ru"))
            {
                subText = "-l0019";
            }
            else if (lang.equals("sk"))
            {
                subText = "-l001b";
            }
            else if (lang.equals("sv"))
            {
                subText = "-l001d";
            }
            else if (lang.equals("th"))
            {
                subText = "-l001e";
            }
            else if (lang.equals("tr"))
            {
                subText = "-l001f";
            }
            else if (lang.equals("sl"))
            {
                subText = "-l0024";
            }
            else if (lang.equals("zt"))
            {
                subText = "-l0404";
            }
            else if (lang.equals("fr"))
            {
                subText = "-l040c";
            }
            else if (lang.equals("zh"))
            {
                subText = "-l0804";
            }
            else if (lang.equals("pt"))
            {
                subText = "-l0816";
            }
            else if (lang.equals("fc"))
            {
                subText = "-l0c0c";
            }
            else
            {
                subText = "";
            }
            linkText = Utils.stringReplaceAll(linkText, "!ISPROLANG", subText);
        }
        if (linkText.indexOf("!ISDEVLANG") > -1)
        {
            // !ISDEVLANG uses a second table of switch values under the same rule: unlisted
            // languages give empty text, and em and es share one value.
            if (lang.equals("ar"))
            {
                subText = "-l1025";
            }
            else if (lang.equals("cs"))
            {
                subText = "-l1029";
            }
            else if (lang.equals("da"))
            {
                subText = "-l1030";
            }
            else if (lang.equals("de"))
            {
                subText = "-l1031";
            }
            else if (lang.equals("el"))
            {
                subText = "-l1032";
            }
            else if (lang.equals("en"))
            {
                subText = "-l1033";
            }
            else if (lang.equals("em"))
            {
                subText = "-l1034";
            }
            else if (lang.equals("es"))
            {
                subText = "-l1034";/*assuming the lang will always be es */
            }
            else if (lang.equals("fi"))
            {
                subText = "-l1035";
            }
            else if (lang.equals("hu"))
            {
                subText = "-l1038";
            }
            else if (lang.equals("it"))
            {
                subText = "-l1040";
            }
            else if (lang.equals("iw"))
            {
                subText = "-l1037";
            }
            else if (lang.equals("ja"))
            {
                subText = "-l1041";
            }
            else if (lang.equals("ko"))
            {
                subText = "-l1042";
            }
            else if (lang.equals("nl"))
            {
                subText = "-l1043";
            }
            else if (lang.equals("no"))
            {
                subText = "-l1044";
            }
            else if (lang.equals("pl"))
            {
                subText = "-l1045";
            }
            else if (lang.equals("ru"))
            {
                subText = "-l1049";
            }
            else if (lang.equals("sk"))
            {
                subText = "-l1051";
            }
            else if (lang.equals("sv"))
            {
                subText = "-l1053";
            }
            else if (lang.equals("th"))
            {
                subText = "-l1054";
            }
            else if (lang.equals("tr"))
            {
                subText = "-l1055";
            }
            else if (lang.equals("sl"))
            {
                subText = "-l1060";
            }
            else if (lang.equals("zt"))
            {
                subText = "-l1028";
            }
            else if (lang.equals("fr"))
            {
                subText = "-l1036";
            }
            else if (lang.equals("zh"))
            {
                subText = "-l2052";
            }
            else if (lang.equals("pt"))
            {
                subText = "-l2070";
            }
            else if (lang.equals("fc"))
            {
                subText = "-l3084";
            }
            else
            {
                subText = "";
            }
            linkText = Utils.stringReplaceAll(linkText, "!ISDEVLANG", subText);
        }
        if (linkText.indexOf("!SID") > -1)
        {
            // The three SID placeholders become absolute paths of SID files held in Globals. The
            // main one uses the formatted SID file; the other two use the plain SID file.
            subText = Globals.g_sid.getFormattedSIDFile().getAbsolutePath();
            linkText = Utils.stringReplaceAll(linkText, "!SID", subText);
        }
        if (linkText.indexOf("!JMPSID") > -1)
        {
            subText = Globals.g_jmpSID.getSIDFile().getAbsolutePath();
            linkText = Utils.stringReplaceAll(linkText, "!JMPSID", subText);
        }
        if (linkText.indexOf("!SPDSSID") > -1)
        {
            subText = Globals.g_spdsSID.getSIDFile().getAbsolutePath();
            linkText = Utils.stringReplaceAll(linkText, "!SPDSSID", subText);
        }
        if (linkText.indexOf("!DEPLOYMNTREG") > -1)
        {
            // !DEPLOYMNTREG is the deployment registry jar path, or empty text when none is set.
            subText = RegistryData.getDeployRegJar();
            if (subText == null)
            {
                subText = "";
            }
            linkText = Utils.stringReplaceAll(linkText, "!DEPLOYMNTREG", subText);
        }
        if (linkText.indexOf("!JREHOME") > -1)
        {
            if (Globals.g_jreHome != null)
            {
                linkText = Utils.stringReplaceAll(linkText, "!JREHOME", Globals.g_jreHome);
            }
            else
            {
                linkText = Utils.stringReplaceAll(linkText, "!JREHOME", "");
            }
        }
        if (linkText.indexOf("!MEDIAROOT") > -1)
        {
            linkText = Utils.stringReplaceAll(linkText, "!MEDIAROOT", Globals.g_currentDiskLocation);
        }
        if (linkText.indexOf("!SSNEXE") > -1)
        {
            // !SSNEXE is setup.exe under the startup location, whatever the platform.
            subText = Utils.joinPath(Globals.g_startupLocation, "setup.exe");
            linkText = Utils.stringReplaceAll(linkText, "!SSNEXE", subText);
        }
        if (linkText.indexOf("!SSNKEY") > -1)
        {
            // !SSNKEY is product.xml in the data path of the startup product's SKU on its media
            // volume, resolved against the startup location.
            final ProductData product = Globals.g_deploymentData.getProduct(
                Globals.g_order, "sdwstartup", false);
            subText = new File(Globals.g_startupLocation, 
            					Globals.g_deploymentData.getVolser(product.getMediaCode()).getDataPath(product.getSpsSku()) + 
			            		"/product.xml").getAbsolutePath();
            linkText = Utils.stringReplaceAll(linkText, "!SSNKEY", subText);
        }
        if (linkText.indexOf("!SSNLABEL") > -1)
        {
            subText = "SAS Deployment Wizard";
            linkText = Utils.stringReplaceAll(linkText, "!SSNLABEL", subText);
        }
        if (linkText.indexOf("!CMDLINEFILE") > -1)
        {
            // Finds the first unused name cmdfileN.tmp in java.io.tmpdir, trying N from 0 up to
            // 999. It then writes the wizard command line as Options/LaunchCmdLine in INI form and
            // substitutes the file's absolute path. If every name is taken or the write fails, the
            // final replacement makes the placeholder empty; after a successful write there is
            // nothing left for it to replace.
            final File tempDir = new File(System.getProperty("java.io.tmpdir"));
            int count = 0;
            File newFile = new File(tempDir, "cmdfile" + Integer.toString(count) + ".tmp");
            for(int i=0;i < 999;i++)
            {
                /* try to find an available temp file name */
                if (newFile.exists())
                {
                    count++;
                    newFile = new File(tempDir, "cmdfile" + Integer.toString(count) + ".tmp");
                }
                else
                {
                    break;
                }
            }
            if (!newFile.exists())
            {
                /* we have a unique temp name, write the file and replace substitution text */
                try
                {
                    final PropsParser cmdFile = new PropsParser(true);
                    cmdFile.setINIValue("Options", "LaunchCmdLine", Globals.g_commandLine);
                    cmdFile.save(newFile.toString(), true);
                }
                catch (Exception e)
                {
                    Logging.log.warning("Could not create command line file for the " +
                                        "System Requirements Wizard:" + newFile.getAbsolutePath());
                }
                if (newFile.exists())
                {
                    linkText = Utils.stringReplaceAll(linkText, "!CMDLINEFILE", newFile.getAbsolutePath());
                }
            }
            linkText = Utils.stringReplaceAll(linkText, "!CMDLINEFILE", "");
        }
        if (linkText.indexOf("!SASHOME") > -1)
        {
            subText = Globals.g_wizardData.getPreference("SASHome", "");
            linkText = Utils.stringReplaceAll(linkText, "!SASHOME", subText);
        }
        if (linkText.indexOf("!CONFIGWIZ_SASHOME") > -1)
        {
            subText = Globals.g_wizardData.getPreference("SASHome", "");
            // Each backslash is doubled, so C:\Apps\Home becomes C:\\Apps\\Home.
            subText = Utils.stringReplaceAll(subText, "\\", "\\\\");
            linkText = Utils.stringReplaceAll(linkText, "!CONFIGWIZ_SASHOME", subText);
        }
        if (linkText.indexOf("!WINSYSDRIVE") > -1)
        {
            // !WINSYSDRIVE is the stored system drive on Windows (empty if unset) and empty text
            // on every other system.
            if (Utils.getOS() == Utils.OS_WINDOWS)
            {
                subText = Globals.g_windowsSystemDrive;
                if (subText == null)
                {
                    subText = "";
                }
                linkText = Utils.stringReplaceAll(linkText, "!WINSYSDRIVE", subText);
            }
            else
            {
                linkText = Utils.stringReplaceAll(linkText, "!WINSYSDRIVE", "");
            }
        }
        if (linkText.indexOf("!SAWTARGET") > -1)
        {
            // The installer product for the chosen platform is used when one is set, otherwise the
            // order's default one; its product path is resolved under the destination directory.
            ProductData sasData = null;
            if (Globals.g_sasinstallPlat != null)
            {
                sasData = Globals.g_deploymentData.getProduct(
                    Globals.g_order, "sasinstall", Globals.g_sasinstallPlat, false);
            }
            else
            {
                sasData = Globals.g_deploymentData.getProduct(
                    Globals.g_order, "sasinstall", false);
            }
            subText = new File(Globals.g_ssdDestDir, Globals.g_deploymentData.getVolser(sasData.getMediaCode()).getProductPath(sasData.getSpsSku())).getAbsolutePath();
            linkText = Utils.stringReplaceAll(linkText, "!SAWTARGET", subText);
        }
        if (linkText.indexOf("!SAWTYPE") > -1)
        {
            // Any type other than client is reported as personal.
            if (Globals.g_ssdType == Globals.SSD_TYPE_CLIENT)
            {
                subText = "client";
            }
            else
            {
                subText = "personal";
            }
            linkText = Utils.stringReplaceAll(linkText, "!SAWTYPE", subText);
        }
        if (linkText.indexOf("!SAWFILTER") > -1)
        {
            // !SAWFILTER and !SAWINSTALL are fixed names in the temp location. Only the paths are
            // produced; the files are not created here.
            subText = new File(Globals.g_tempLocation, "sawfilter.txt").getAbsolutePath();
            linkText = Utils.stringReplaceAll(linkText, "!SAWFILTER", subText);
        }
        if (linkText.indexOf("!SAWINSTALL") > -1)
        {
            subText = new File(Globals.g_tempLocation, "sawinstall.txt").getAbsolutePath();
            linkText = Utils.stringReplaceAll(linkText, "!SAWINSTALL", subText);
        }
        if (linkText.indexOf("!JRESILENTFILE_W64") > -1)
        {
            subText = getW64JRESilentFile();
            linkText = Utils.stringReplaceAll(linkText, "!JRESILENTFILE_W64", subText);
        }
        if (linkText.indexOf("!LOCALE2BYTES") > -1)
        {
            // Uses the JVM's default locale, not the wizard language passed in as lang.
            subText = Utils.localeTwoLangCode(Locale.getDefault());
            linkText = Utils.stringReplaceAll(linkText, "!LOCALE2BYTES", subText);
        }
        if (linkText.indexOf("!SASALTSKU") > -1)
        {
            if (Globals.g_sasinstallPlat != null)
            {
                subText = Globals.g_deploymentData.getProduct(
                    Globals.g_order, "sasinstall", Globals.g_sasinstallPlat, false).getSpsSku();
            }
            else
            {
                subText = Globals.g_deploymentData.getProduct(
                    Globals.g_order, "sasinstall", false).getSpsSku();
            }
            linkText = Utils.stringReplaceAll(linkText, "!SASALTSKU", subText);
        }
        if (linkText.indexOf("!SDWTEMPDIR") > -1)
        {
            subText = Globals.g_tempLocation;
            linkText = Utils.stringReplaceAll(linkText, "!SDWTEMPDIR", subText);
        }
        if (linkText.indexOf("!LANGLIST") > -1)
        {
             // Languages come from the global selection. Commas are kept on Windows and turned
             // into spaces elsewhere, so "en,de" becomes "en de". kitClickAction may already have
             // replaced this placeholder in update mode.
             subText = Globals.g_selectedLanguages;
             if (Utils.getOS() != Utils.OS_WINDOWS)
             {
                 /* need to have console command line arguments joined with space */
                 subText = Utils.stringReplaceAll(Globals.g_selectedLanguages, ",", " ");
             }
             linkText = Utils.stringReplaceAll(linkText, "!LANGLIST", subText);
        }
        if (linkText.indexOf("!CMPLIST") > -1)
        {
             subText = Globals.g_selectedMVAProdsCmdOp;
             linkText = Utils.stringReplaceAll(linkText, "!CMPLIST", subText);
        }
        if (linkText.indexOf("!SASUPGRADE") > -1)
        {
	        // Needs g_sasHomeStatus to be set. -upgrade is produced only for a classic upgrade;
	        // otherwise the text is empty.
	        if (Globals.g_sasHomeStatus.isClassicSASUpgrade())
	        {
	        	subText = "-upgrade";
	        }
	        else
	        {
	        	subText = "";
        	}
        	linkText = Utils.stringReplaceAll(linkText, "!SASUPGRADE", subText);
		}
		if (linkText.indexOf("!SASPROMPT") > -1)
        {
            // -prompt is produced unless the install is silent and the prompt override is off.
            if (Globals.g_installSilently && !Globals.g_sasPrompt)
            {
                subText = "";
            }
            else
            {
                subText = "-prompt";
            }
            linkText = Utils.stringReplaceAll(linkText, "!SASPROMPT", subText);
        }
        if (linkText.indexOf("!NOREBOOT") > -1)
        {
            if (Globals.g_noreboot)
            {
                subText = "-noreboot";
            }
            else
            {
                subText = "";
            }
            linkText = Utils.stringReplaceAll(linkText, "!NOREBOOT", subText);
        }

        String name;
        // Each !INSTALLPROP(name) becomes that install property, or empty when there is no install
        // data or no such property. All occurrences of the same name are replaced at once, and the
        // next search starts one character after the last match. Every occurrence needs a closing
        // parenthesis, or substring throws.
        int argPos = linkText.indexOf("!INSTALLPROP(");
        int namePos = 0;
        while (argPos > -1)
        {
            namePos = argPos + "!INSTALLPROP(".length();
            name = linkText.substring(namePos, linkText.indexOf(")", namePos));
            if (Globals.g_installData != null)
            {
                subText = Globals.g_installData.getProperty(name, "");
            }
            else
            {
                subText = "";
            }
			/* resolve the standardized MS Office properties */
			if (name.equalsIgnoreCase("msofficeint.office.excel") && subText.length() == 0)
			{
				// Empty office-integration properties get defaults: excel is true and outlook
				// false; word and powerpoint are true only when the order contains the code
				// checked below, and is_lite is the opposite of that.
				subText = "true";
			}
			else if (name.equalsIgnoreCase("msofficeint.office.word") && subText.length() == 0)
			{
				if (orderContainsProdCode("MAPCENTER"))
				{
					subText = "true";
				}
				else
				{
					subText = "false";
				}
			}
			else if (name.equalsIgnoreCase("msofficeint.office.powerpoint") && subText.length() == 0)
			{
				if (orderContainsProdCode("MAPCENTER"))
				{
					subText = "true";
				}
				else
				{
					subText = "false";
				}
			}
			else if (name.equalsIgnoreCase("msofficeint.office.outlook") && subText.length() == 0)
			{
				subText = "false";
			}
			else if (name.equalsIgnoreCase("msofficeint.is_lite") && subText.length() == 0)
			{
				if (orderContainsProdCode("MAPCENTER"))
				{
					subText = "false";
				}
				else
				{
					subText = "true";
				}
			}

            linkText = Utils.stringReplaceAll(linkText, "!INSTALLPROP(" + name + ")", subText);
            argPos = linkText.indexOf("!INSTALLPROP(", argPos + 1);
        }

        return linkText;
    }

	
	/*
	 * Determine whether the current order contains a product as defined by the prodCode
	 */
	private static boolean orderContainsProdCode(String prodCode)
	{
		boolean contains = false;
	
		// A case-insensitive scan of the current order's products that stops at the first match.
		// It returns false when deployment data or the order is unset.
		if (Globals.g_deploymentData != null && Globals.g_order != null) {
			final ProductData[] allProducts = Globals.g_deploymentData.getAllProducts(Globals.g_order,false);
			for (int i=0; i<allProducts.length && !contains; i++)
			{
				if (allProducts[i].getProdCode().equalsIgnoreCase(prodCode))
				{
					contains = true;
				}
			}
		}
		return contains;
	}
	

    private static String getW64JRESilentFile()
    {
        // Writes a small XML response file that names the JRE home as the install directory. An
        // existing file is reused untouched, even if the JRE home has changed. A path that exists
        // but is not a regular file, or a write error, gives an empty string, so the placeholder
        // disappears.
        String silentJREFile = Utils.joinPath(Globals.g_tempLocation, "silentjre_w64.xml");
        try
        {
            final File silentFile = new File(silentJREFile);
            if (!silentFile.exists())
            {
                final PrintStream out = new PrintStream(new FileOutputStream(silentFile));

                out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
                out.println("<domain-template-descriptor>");
                out.println("   <input-fields>");
                out.println("      <data-value name=\"USER_INSTALL_DIR\" value=\"" + Globals.g_jreHome + "\" />");
                out.println("   </input-fields>");
                out.println("</domain-template-descriptor>");
                out.close();

                Logging.log.fine("Silent JRE response file created: " + silentJREFile);
            }
            else if (!silentFile.isFile())
            {
                Logging.log.severe("Error creating silent JRE response file: " + silentJREFile);
                silentJREFile = "";
            }
        }
        catch (Exception e)
        {
            Logging.log.severe("Error creating silent JRE response file: " + silentJREFile);
            silentJREFile = "";
        }
        return silentJREFile;
    }

    private static void readStream(final InputStream s)
    {
        // Copies the stream to System.err in 2048-byte chunks until end of stream, decoding each
        // chunk with the platform default charset. An I/O error is logged and ends the copy. The
        // stream is not closed here.
        int bytesread = 0;
        final byte[] data = new byte[2048];
        String text = null;

        try
        {

            while ((bytesread = s.read(data)) > 0)
            {
                text = new String(data, 0, bytesread);
                System.err.print(text);
            }
        }
        catch (IOException ioe)
        {
            Logging.logStackTrace(ioe);
        }
    }

    private static void drainStream(final InputStream s)
    {
        // A daemon thread lets the caller call waitFor on the process immediately, and a reader
        // still running at exit never keeps the JVM alive.
        final Thread t = new Thread(() -> readStream(s));
        t.setDaemon(true);
        t.start();
    }

    private static File createDataFluxValues(final ProductData prodData)
    {
        // Writes a UTF-8 properties file of silent-install keys into the temp location and returns
        // it. It returns null for null product data or an I/O error. createTempFile gives each
        // call a new dfvalue*.properties name, and the file is not deleted here.
        File valueFile = null;
        if (prodData != null)
        {
            PrintStream stream = null;
            try
            {
                valueFile = File.createTempFile("dfvalue", ".properties", new File(Globals.g_tempLocation));
                stream = new PrintStream(new FileOutputStream(valueFile), false, "UTF-8");
                stream.println("SILENT_SAS_INSTALL=Y");
                stream.println("SILENT_SAS_REG_VERSION=" + prodData.getProdVersion());
                stream.println("SILENT_SAS_REG_MAINT_NAME=" + prodData.getProdCustVersion());
                stream.println("SILENT_SAS_REG_MAINT_LEVEL=" + prodData.getProdMaint());
                stream.println("SILENT_SAS_DEPLOYMENT_REG=" + RegistryData.getDeployRegJar());
                stream.println("SILENT_SAS_JAVA_PATH=" + (Globals.g_jreHome == null ? "" : Globals.g_jreHome));
                stream.println("SILENT_SAS_12BYTE=" + prodData.getProdCode());
                stream.println("SILENT_SAS_FAMILY_RELEASE=" + prodData.getProdSASRelease());
                stream.checkError();
            }
            catch (IOException e)
            {
                valueFile = null;
                Logging.logStackTrace(e);
            }
            finally
            {
                if (stream != null)
                {
                    stream.close();
                }
            }
        }
        return valueFile;
    }
}
