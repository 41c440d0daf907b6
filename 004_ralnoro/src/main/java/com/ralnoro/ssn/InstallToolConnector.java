/*
 * Connects the deployment wizard to the install tool's Controller, which is held in one static
 * field and built on first use by itController. primeInstallTool finds the product.xml for a
 * product, then either points an already set-up controller at that product or builds a full
 * command-line argument list for setupInstallationForArgs. execute primes and then runs the
 * installation, and postProcess runs the controller's post-processing and records the outcome in
 * static flags. getProperties gathers the property set for the tool from globals and the install
 * data, and getHome_Base looks up the base install location in the deployment registry.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.AuditLogger;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.PreExecuteThread;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.util.SasPasswordString;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class InstallToolConnector
{
    /**
     * Shared by every static method here; built lazily by itController() and dropped by
     * clearITController(), after which the next call builds a fresh Controller.
     */
    protected static Controller itController;
    /**
     * Threads started by preExecute, kept per connector instance so callers can reach them through
     * getPreExecuteThreads.
     */
    protected Vector<PreExecuteThread> preExecuteThreads = new Vector<PreExecuteThread>();
    /**
     * Both flags are static, so they describe the last postProcess call made through any instance;
     * postProcessingSuccessful means something only once postProcessingCalled is true.
     */
    private static boolean postProcessingCalled = false;
    private static boolean postProcessingSuccessful = false;

    /**
     * Returns the shared Controller, creating it if needed; if the constructor throws, the error
     * is logged and null is returned, and creation is tried again on the next call.
     */
    public static Controller itController()
    {
        if (itController == null)
        {
            try
            {
                itController = new Controller();
            }
            catch (Exception e)
            {
                Logging.logStackTrace(e);
            }
        }

        // The log path is set on every call, not only on creation, so a change to record mode or
        // to the SASHome preference takes effect at the next access.
        if (itController != null)
        {
            // Record-only runs log to the path from Utils.getSDWDataPath(false); every other run
            // logs under <SASHome>/InstallMisc/InstallLogs, with an empty SASHome when the
            // preference is unset.
            if (Globals.g_recordMode && Globals.g_recordOnly)
            {
                itController.setLogPath(new File(Utils.getSDWDataPath(false)));
            }
            else
            {
                itController.setLogPath(
                        new File(Globals.g_wizardData.getPreference("SASHome", ""), "InstallMisc/InstallLogs"));
            }
        }

        return itController;
    }

    /**
     * Lazily created by getConnector; stays null if construction throws, so getConnector returns
     * null in that case and tries again next time.
     */
    protected static InstallToolConnector connector;

    /**
     * Only the controller is dropped; the connector, its pre-execute threads and the
     * post-processing flags are kept.
     */
    public static void clearITController()
    {
        itController = null;
    }

    public static InstallToolConnector getConnector()
    {
        if (connector == null)
        {
            try
            {
                connector = new InstallToolConnector();
            }
            catch (Exception e)
            {
                Logging.logStackTrace(e);
                Logging.log.severe("Error inititializing the InstallTooling");
            }
        }
        return connector;
    }

    /**
     * Sums getFileCount over the install tasks the controller holds for altSku, or returns 0 when
     * it holds none; for example, tasks of 3 and 5 files give 8.
     */
    public static int getProcessedFileCountForInstall(String altSku)
    {
        int retval = 0;
        Vector<InstallationTask> tasks = itController().getInstallTasksPerAltSku().get(altSku);
        if (tasks == null)
        {
            return retval;
        }

        for (InstallationTask task : tasks)
        {
            retval += task.getFileCount();
        }

        return retval;
    }

    /**
     * Primes without forcing, so a product the controller already knows takes the quick switch
     * instead of a full setup.
     */
    public static void primeInstallTool( String installXML, ProductData productData ) throws Exception
    {
        primeInstallTool(installXML, productData, false);
    }

    /**
     * Must run before runInstallation: it either switches the controller to an already loaded
     * product or parses a fresh argument list through setupInstallationForArgs.
     * forceInitialization also passes through to the SKU data directory lookups.
     */
    public static void primeInstallTool( String installXML, ProductData productData, boolean forceInitialization ) throws Exception
    {
        File installXMLFile = new File( installXML );
        File productXMLFile = null;
        // For an uninstall, product.xml is looked for in the SKU data directory of the product's
        // own order, then next to the product's interactive reference file; if neither exists, the
        // order path is kept and the failure is only logged.
        if(Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL)
        {
            productXMLFile = new File( Globals.g_deploymentData.getSpsSkuDataDir(productData.getOrder(), productData.getSpsSku(), forceInitialization), "product.xml" );
            if (!productXMLFile.exists())
            {
                Logging.log.info("productXMLFile was not found using the order, so try using product.xml associated with " + productData.getInteractiveRef());
                File hfFile = new File(productData.getInteractiveRef());
                hfFile = new File(hfFile.getParent(), "product.xml");
                if (hfFile.exists())
                {
                    productXMLFile = hfFile;
                }
                else
                {
                    Logging.log.severe("Product file was not found: " + productXMLFile.getPath() + " not found." + hfFile.getPath() + "not found");
                }
            }
        }
        else
        {
            // Hotfixes carry their own SKU data directory; other products use the SKU data
            // directory of the current global order.
            if(productData.getType() == ProductData.TYPE_HOTFIX)
                productXMLFile = new File( ((HotFix)productData).getHotFixSkuDataDir(), "product.xml" );
            else
                productXMLFile = new File( Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, productData.getSpsSku(), forceInitialization), "product.xml" );
        }

        // Quick switch: if the controller already lists this SKU among its install alternate SKUs,
        // it is selected directly with its install file and payload directory, and no arguments
        // are rebuilt. An uninstall gets no payload directory here.
        if (!forceInitialization && itController().getAllInstallAltskus().contains(productData.getSpsSku()))
        {
            Vector<String> altSkus = new Vector<String>();
            altSkus.add(productData.getSpsSku());
            itController().setAltSkus(altSkus);
            itController().setInstallFile(installXMLFile);
            itController().setAltSku(productData.getSpsSku());
            if(productData.getType() == ProductData.TYPE_HOTFIX)
                itController().getCurrentContext().setPayloadDir(new File(((HotFix)productData).getHotFixSkuPayloadDir()));
            else if(Globals.g_cmtTask != Globals.CMT_TASK_UNINSTALL)
                itController().getCurrentContext().setPayloadDir(new File(Globals.g_deploymentData.getSpsSkuProductDir(Globals.g_order,
                                                                                                                      productData.getSpsSku(),
                                                                                                                      false)));
            return;
        }
        // Resolved once from SASHome, then reused through the global by later calls.
        if (Globals.g_vjrHome == null)
        {
            Globals.g_vjrHome = Utils.getVJRHome(Globals.g_wizardData.getPreference("SASHome", ""));
        }
        
        // Written before the arguments are built, because the -sid option below is added only when
        // getFormattedSIDFile returns a file.
        if ( Globals.g_sid != null ) Globals.g_sid.writeFormattedSIDFile(Globals.g_tempLocation);  // Write out the formatted SID file.
        // Base arguments for every full setup, each option directly followed by its value; the
        // optional flags appended below depend on globals.
        Vector<String> args = new Vector<String>(
                                                Arrays.asList( new String[] { "-skipversioncheck",
                                                                              "-skiplanguagecheck",
                                                                              "-file",
                                                                              installXML,
                                                                              "-productData",
                                                                              productXMLFile.getAbsolutePath(),
                                                                              "-platform",
                                                                              productData.getPlatform(),
                                                                              "-sashome",
                                                                              Globals.g_wizardData.getPreference("SASHome", "") } ) );
        // -skipusercheck is passed only when a hotfix is applied with the admin check turned off.
        if (Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX)
        {
            if (Globals.g_skipAdminCheck)
            {
                args.add("-skipusercheck");
            }
        }
        
        if (Globals.g_alwaysOverWrite)
        {
            args.add("-alwaysoverwrite");
        }
        if (Globals.g_vjrHome != null)
        {
            args.add("-vjrhome");
            args.add(Globals.g_vjrHome);
        }
        
        if (Globals.g_sid != null && Globals.g_sid.getFormattedSIDFile() != null)
        {
            args.add("-sid");
            args.add(Globals.g_sid.getFormattedSIDFile().getAbsolutePath());
        }
        
        // The payload sits in the product's package folder, as the quick switch above sets it.
        if (productData.getType() == ProductData.TYPE_HOTFIX)
        {
            args.add("-payloadDir");
            args.add(((HotFix)productData).getHotFixSkuPayloadDir());
        }
        else if (Globals.g_cmtTask != Globals.CMT_TASK_UNINSTALL)
        {
            args.add("-payloadDir");
            args.add(Globals.g_deploymentData.getSpsSkuProductDir(Globals.g_order, productData.getSpsSku(), false));
        }

        args.add("-silent");
        args.add("-view");
        args.add("com.ralnoro.tools.installs.it.view.HeadlessView");
        if (Utils.getOS() == Utils.OS_WINDOWS)
        {
            //
            // On Windows, pass in the shared component consumer key.
            //
            args.add("-scc");
            args.add(Globals.SHARED_COMP_CONSUMER_KEY);
        }
        
        // Stays null when no targets apply, and then no -target option is passed at all.
        String targetList = null;
        // In configuration mode the targets are g_cmtInstallTargets joined with commas, for
        // example {a, b} gives "a,b"; for an uninstall without that array they come from
        // deploywiz.uninstall.target.list.
        if ( Globals.g_mode == Globals.MODE_CONFIGURATION )
        {
            if (Globals.g_cmtInstallTargets != null)
            {
                for ( int i = 0; i < Globals.g_cmtInstallTargets.length; i++ )
                {
                    if ( targetList != null )
                    {
                        targetList += ",";
                        targetList += Globals.g_cmtInstallTargets[i];
                    }
                    else
                    {
                        targetList = Globals.g_cmtInstallTargets[i];
                    }
                }
            }
            else if (Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL)
            {
                if (Globals.g_installData != null)
                {
                    targetList = Globals.g_installData.getProperty("deploywiz.uninstall.target.list", null);
                }
            }
        }
        else
        { // normal deploy
            if (Globals.g_installData != null)
            {
                String targetProp = Globals.g_installData.getProperty("deploywiz.install.target.list", null); // comma separated string
                if (targetProp != null)
                {
                    String targetEnabled = null;
                    // For example, with the list "a,b", ittarget.a.<prodCode>=true and
                    // ittarget.b.enabled.all=false, targetList ends as "a"; a target with neither
                    // property counts as disabled.
                    String targets[] = targetProp.split(",");
                    for (int i = 0; i < targets.length; i++)
                    {
                        targetEnabled = Globals.g_installData.getProperty("ittarget." + targets[i] + "." + productData.getProdCode(), null);
                        // if the target has no setting for this product, fall back to the setting for all products
                        if (targetEnabled == null)
                        {
                            targetEnabled = Globals.g_installData.getProperty("ittarget." + targets[i] + ".enabled.all", "false");
                        }
                        // The comparison ignores case, so TRUE and True also enable the target;
                        // any other value disables it.
                        if (targetEnabled.equalsIgnoreCase("true"))
                        {
                            if (targetList != null)
                            {
                                targetList += ",";
                                targetList += targets[i];
                            }
                            else
                            {
                                targetList = targets[i];
                            }
                        }
                    }
                }
            }
        }
        if (targetList != null)
        {
            args.add("-target");
            args.add(targetList);
        }

        Logging.log.info("IT Parameters: " + args);

        // The vector becomes the array the controller's argument parser takes; any exception from
        // setup propagates to the caller.
        itController().setupInstallationForArgs( args.toArray( new String[args.size()] ) );
        // For hotfixes the pre-execution audit log path is recorded on the product after setup, or
        // null when the controller has no audit logger.
        if(Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX)
        {
            AuditLogger auditLogger = itController().getAuditLogger();
            String preExecutionLogPath = null;

            // The audit logger may be null, so check first.
            if (auditLogger != null)
            {
                preExecutionLogPath = auditLogger.preExecutionLogPath();
            }
            productData.setPreExecuteAuditLogPath(preExecutionLogPath);
        }

    }

    /**
     * Builds a new Properties object for the install tool from globals and copies every install
     * data property in last, so an install data key overrides a value computed above under the
     * same key. Null values are skipped rather than stored, since Properties rejects nulls.
     */
    public static Properties getProperties()
    {
        Properties properties = new Properties();

        // The deploywiz SKU for this OS suffix in the current order; the property is left out when
        // the order has none.
        String key = "deploywiz.altsku";
        SpsSkuData deploywizData = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order, "deploywiz",
                                                                                Utils.getOS_Suffix(), false);
        if ( deploywizData != null )
        {
            String value = deploywizData.getSpsSku();
            if ( value != null )
            {
                properties.setProperty( key, value );
            }
        }

        key = "ssd.dir";
        String value = Globals.g_startupLocation;
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        key = "sdm.dir";
        value = Utils.getSDMHome(Globals.g_wizardData.getPreference(
            "SASHome", (String) null));
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        key = "jre.home";
        value = Globals.g_jreHome;
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        key = "order.encoding";
        value = Globals.g_deploymentData.getOrder( Globals.g_order ).getEncoding();
        String encoding = value;
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        key = "zos.sashome";
        value = Globals.g_wizardData.getPreference(
            "SASHome", (String) null);
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        // Written into the install data rather than into properties, and only when absent there,
        // so the copy loop below carries it over; the order's encoding selects
        // zos.<encoding>.shell.encoding, with zos.W0.shell.encoding as the fallback.
        key = "zos.shell.encoding";
        if ( !Globals.g_installData.getProperties().containsKey( key ) )
        {
            value = Globals.g_installData.getProperty(
                "zos." + encoding + ".shell.encoding",
                Globals.g_installData.getProperty( "zos.W0.shell.encoding",
                                                   null ) );
            if ( value != null )
            {
                Globals.g_installData.setProperty( key, value );
            }
        }

        key = "selected.languages";
        value = Globals.g_selectedLanguages;
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        key = "jmp.sid";
        value = null;
        if ( Globals.g_jmpSID != null )
        {
            String sashome = Globals.g_wizardData.getPreference(
                "SASHome", (String) null);
            if ( sashome != null )
            {
                value = sashome + File.separator + "licenses" + File.separator
                    + Globals.g_jmpSID.getSIDFile().getName();
            }
        }
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        key = "spds.sid";
        value = null;
        if ( Globals.g_spdsSID != null )
        {
            String sashome = Globals.g_wizardData.getPreference(
                "SASHome", (String) null);
            if ( sashome != null )
            {
                value = sashome + File.separator + "licenses" + File.separator
                    + Globals.g_spdsSID.getSIDFile().getName();
            }
        }
        if ( value != null )
        {
            properties.setProperty( key, value );
        }

        // Always present: TRUE only when a SASHome status exists and reports that updates are
        // required.
        key = "update.mode";
        if ( Globals.g_sasHomeStatus != null
            && Globals.g_sasHomeStatus.updatesRequired() )
        {
            value = "TRUE";
        }
        else
        {
            value = "FALSE";
        }
        properties.setProperty( key, value );

        // Hotfix runs get the hotfix flag, a bit count of 31 or 64, and a job-submit flag whose
        // key becomes z64.job.submit on 64-bit; every other task gets zos.hotfix.included=true
        // instead.
        if ( Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX )
        {
            key = "zos.hotfix";
            value = "TRUE";
            properties.setProperty( key, value );

            key = "zos.bit.count";
            value = "31";
            if ( Globals.g_z64 )
            {
                value = "64";
            }
            properties.setProperty( key, value );

            key = "zos.job.submit";
            if ( Globals.g_z64 )
            {
                key = "z64.job.submit";
            }
            value = "FALSE";
            if ( Globals.g_zosJobSubmit )
            {
                value = "TRUE";
            }
            properties.setProperty( key, value );
        }
        else
        {
            key = "zos.hotfix.included";
            value = "true";
            properties.setProperty( key, value );
        }

        // A log of the install properties is built only for installs and hotfix runs; otherwise
        // logList stays null and nothing is logged.
        ArrayList<String> logList = null;
        if ( Globals.g_install || Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX ) logList = new ArrayList<String>();
        // Visits the keys held directly in the install data's Properties (Hashtable keys, so its
        // defaults are not visited) and adjusts a few values on the way.
        Enumeration<Object> e = Globals.g_installData.getProperties().keys();
        while ( e.hasMoreElements() )
        {
            key = (String) e.nextElement();
            value = Globals.g_installData.getProperty( key, (String) null );

            // The logon password is stored encoded and is decoded here for the tool; if decoding
            // fails the value becomes null, so the property is dropped from the result.
            if ( "zos.host.logon.password".equals( key ) && value != null )
            {
                try {
                    value = SasPasswordString.decode(value);
                }
                catch (Exception ex )
                {
                    value = null;
                    Logging.logStackTrace(ex);
                }
            }
            else if ( "zos.install.action".equals( key ) && value != null && value.length() > 0 )
            {
                // Only the first character of each install action value is passed on, for example
                // "abc" becomes "a"; empty values are kept as they are.
                value = value.substring( 0, 1 );
            }
            else if ( "z64.install.action".equals( key ) && value != null && value.length() > 0 )
            {
                value = value.substring( 0, 1 );
            }

            if ( value != null )
            {
                // The password never enters the log list, only the returned properties.
                if ( !"zos.host.logon.password".equals( key ) && logList != null )
                {
                    boolean found = false;
                    String logText = Globals.g_eol + "      " + key + " = "
                            + value;
                    // Insertion sort: each line goes before the first existing line that compares
                    // greater, so the list stays ascending. Every line starts with the same line
                    // break and indent, so the order follows key then value; for example "b = 2"
                    // lands between "a = 1" and "c = 3".
                    for ( int i = 0; i < logList.size() && !found; i++ )
                    {
                        if ( logList.get( i ).compareTo( logText ) > 0 )
                        {
                            found = true;
                            logList.add( i, logText );
                        }
                    }

                    if ( !found )
                    {
                        logList.add( logText );
                    }
                }

                properties.setProperty( key, value );
            }
        }

        // The sorted lines are appended after one heading and logged as a single message.
        if ( logList != null )
        {
            String installProps = "Install Properties:";
            for ( int i = 0; i < logList.size(); i++ )
            {
                installProps += logList.get( i );
            }
            Logging.log.info( installProps );
        }

        return properties;
    }

    /**
     * Returns the controller's return code, or -1 if priming or running throws.
     */
    public int execute(String installXML, ProductData productData)
    {
        try
        {
            primeInstallTool(installXML, productData);
            // For hotfixes the post-execution audit log path (null without an audit logger) and
            // the controller's backup root are recorded on the product before running.
            if(Globals.g_cmtTask == Globals.CMT_TASK_APPLY_HOTFIX)
            {
                AuditLogger auditLogger = itController().getAuditLogger();
                String postExecutionLogPath = null;

                // The audit logger may be null, so check first.
                if (auditLogger != null)
                {
                    postExecutionLogPath = auditLogger.postExecutionLogPath();
                }
                productData.setPostExecuteAuditLogPath(postExecutionLogPath);
                productData.setUpdateBackupDirectory(itController().getBackupRootDirectory());
            }

            java.lang.Integer retVal;
            // The ace product runs with ProductDataList.ACEInstallVer when that is set; every
            // other case calls runInstallation without an argument.
            if (productData.getProdCode().equalsIgnoreCase("ace") && (ProductDataList.ACEInstallVer != null))
            {
                Logging.log.fine("Install ACE as " + ProductDataList.ACEInstallVer);
                retVal = itController().runInstallation(ProductDataList.ACEInstallVer);
            }
            else
            {
                retVal = itController().runInstallation();
                if (productData.getProdCode().equalsIgnoreCase("ace"))
                {
                    Logging.log.fine("Install ACE without parameter");
                }
            }

            // A null return code throws here and ends in the catch, so the method then returns -1.
            Logging.log.info("Return Code: " + retVal.intValue());
            return retVal;
        }
        catch (Exception f)
        {
            Logging.logStackTrace(f);
        }
        return -1;
    }

    /**
     * Starts a PreExecuteThread for the given files and alternate SKU without waiting for it;
     * callers reach it through getPreExecuteThreads.
     */
    public void preExecute(File installXML, File productData, String altsku)
    {
        PreExecuteThread thread = new PreExecuteThread(installXML, productData, altsku);
        // Added before start, so the thread is listed even if starting it throws.
        preExecuteThreads.add(thread);
        try
        {
            thread.start();
        }
        catch (Exception f)
        {
            Logging.logStackTrace(f);
        }
    }

    /**
     * Returns 0 at once when no product uses the install tool; otherwise returns the controller's
     * post-processing code, or -1 if that call throws.
     */
    public int postProcess()
    {
        // Both flags are set before the early return, so a run with no install-tool products
        // counts as called and successful.
        postProcessingCalled = true;
        postProcessingSuccessful = true;

        int result = -1;
        
        if (Globals.g_installToolBasedProds.isEmpty())
        {
            return 0;
        }

        try
        {
            result = Integer.valueOf(itController().postProcess());
            Logging.log.info("Return Code: " + result);
        }
        catch (Exception f)
        {
            // Log the exception itself, since it may have no cause.
            Logging.logStackTrace(f);
        }
        
        // Any non-zero result, including the -1 left by an exception, marks post-processing as
        // failed.
        if (result != 0)
        {
            postProcessingSuccessful = false;
        }

        return result;
    }

    /**
     * Returns the field itself, so threads added by later preExecute calls show up in it.
     */
    public Vector<PreExecuteThread> getPreExecuteThreads()
    {
        return preExecuteThreads;
    }

    // Proxies to Controller methods
    public static String getMvsUserParam( String key )
    {
        return itController().getMvsUserParam( key );
    }

    public static List<String> getMvsFinalJobNames()
    {
        return itController().getMvsFinalJobNames();
    }

    public static boolean postProcessingCalled()
    {
        return postProcessingCalled;
    }


    public static boolean postProcessingSuccessful()
    {
        return postProcessingSuccessful;
    }

  /**
   * Holds the last value computed by getHome_Base.
   */
  private static String sHome_Base = null;

  /**
   * Checks a z/OS data set allocation value by the system's naming rules: function 2 and 3 a
   * high-level qualifier (qualifiers of 1-8 characters, the first A-Z, # @ $, the others also 0-9
   * and -, at most 35 characters so that the product's data set names still fit in 44), 6 and 7 a
   * unit name (1-8 letters or digits), 8 a volume serial (1-6). Reasons for a refusal go to msgs.
   */
  public static boolean checkMvsDataSetParams(int function, String value, Properties dsProperties,
      java.util.logging.Logger log, boolean quiet, StringBuffer msgs) {
    // Null becomes empty and the value is trimmed and upper-cased in English, so " sas.dat " is
    // checked as "SAS.DAT"; an empty value fails every pattern below.
    String v = value == null ? "" : value.trim().toUpperCase(java.util.Locale.ENGLISH);
    String rule;
    boolean ok;
    if (function == 2 || function == 3) {
      rule = "a high-level qualifier of qualifiers of 1 to 8 characters (A-Z, 0-9, #, @, $, -; not starting with a digit or -), at most 35 characters";
      // For example "SAS.V94" passes, "1SAS" fails on its first character and "ABCDEFGHI" fails
      // with nine characters in one qualifier.
      ok = v.length() <= 35 && v.matches("[A-Z#@$][A-Z0-9#@$-]{0,7}(\\.[A-Z#@$][A-Z0-9#@$-]{0,7})*");
    } else if (function == 8) {
      rule = "a volume serial of 1 to 6 letters or digits";
      ok = v.matches("[A-Z0-9#@$]{1,6}");
    } else {
      rule = "a unit name of 1 to 8 letters or digits";
      ok = v.matches("[A-Z0-9#@$]{1,8}");
    }
    // The message quotes the value as given, before trimming and upper-casing; msgs and log must
    // be non-null whenever the check fails.
    if (!ok) {
      msgs.append("'").append(value).append("' is not valid: it must be ").append(rule).append(".\n");
      log.info("z/OS data set parameter refused: " + value);
    }
    return ok;
  }

  /** Gives the z/OS extract task the install data as it is now, for the next check or run. */
  public static void resetITMvsextractTask() {
    // Hands the install data's current Properties object to MvsextractTask through its static
    // setter.
    com.ralnoro.tools.installs.it.tasks.MvsextractTask.setInstallProperties(Globals.g_installData.getProperties());
  }

  /**
   * used to retrieve the install location of the base product (${home_base}) from the deployment registry
   * 
   * @return the base install location, or null if it cannot be determined
   */
  public static String getHome_Base() {
    // Each call queries the registry again. For tasks 40 and 41 the early return leaves the field
    // null.
    sHome_Base = null;
    String sasInstallLoc = null;
    ProductData sasProdData = null;
    RegistryAccess m_registryAccess = null;
    try {
      // Tasks 40 and 41 skip the registry: the bitness SAS location is returned when set, else
      // <g_cmtSASHome>/SASFoundation/<major release version>.
      if (Globals.g_cmtTask == 41 || Globals.g_cmtTask == 40) {
        if (Globals.g_bitnessSASLocation != null)
          return Globals.g_bitnessSASLocation;
        else {
          return Utils.joinPath(Globals.g_cmtSASHome, "SASFoundation", Globals.g_majorReleaseVersion);
        }
      }
      // The registry jar is taken from g_cmtSASHome when no chain is being resumed and that home
      // is set; otherwise from the SASHome preference, returning null at once if the jar is
      // missing there.
      if (!Globals.g_resumeChain && Globals.g_cmtSASHome != null) {
        File deployRegJar = new File(Utils.joinPath(Globals.g_cmtSASHome, "deploymntreg"),
            "sas.tools.deploymntreg.jar");
        m_registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
      } else {
        File deployRegJar = new File(Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "deploymntreg"),
            "sas.tools.deploymntreg.jar");
        if (!deployRegJar.exists()) {
          return null;
        }
        m_registryAccess = new RegistryAccess(deployRegJar.getAbsolutePath());
      }
    } catch (Exception e) {
      m_registryAccess = null;
      Logging.logStackTrace(e);
    }
    // The base product of the current order is looked up for g_sasinstallPlat when that is set;
    // this runs even when no registry could be opened, and then the result stays null.
    if (Globals.g_sasinstallPlat != null) {
      sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base",
          Globals.g_sasinstallPlat, false);
    } else {
      sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base", false);
    }
    // The location is read only when both the product and an open registry exist, and the registry
    // is closed only on this path.
    if (sasProdData != null && m_registryAccess != null && m_registryAccess.open()) {
      if (Globals.g_sasinstallPlat != null) {
        if ( Utils.getOS() == Utils.OS_WINDOWS ) {
          if (Utils.getOS_Suffix().equals("wx6")) {
            // On 64 bit windows check the wx6 entry first.
            // If not there then fall back to the win entry.
            sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(), "wx6");
            if (sasInstallLoc == null) {
              sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(), "win");
            }
          }
        } else {
          // Other systems try the product version first and then the version key "default", both
          // for g_sasinstallPlat.
          sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(),
              Globals.g_sasinstallPlat);
          if (sasInstallLoc == null) {
            sasInstallLoc = m_registryAccess.getInstallLoc("base", "default", Globals.g_sasinstallPlat);
          }
        }
      } else {
        // Without a platform, the same two lookups are made with no platform argument.
        sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion());
        if (sasInstallLoc == null) {
          sasInstallLoc = m_registryAccess.getInstallLoc("base", "default");
        }
      }
      // The field is updated and logged only when the registry was read; a lookup that found
      // nothing stores null.
      sHome_Base = sasInstallLoc;
      Logging.log.info("${home_base} is " + sHome_Base);
      m_registryAccess.close();
    }
    return sHome_Base;
  }
}
