package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.AuditLogger;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.DeploymentPackage;
import com.ralnoro.tools.installs.it.DeploymentParameters;
import com.ralnoro.tools.installs.it.PreExecuteRunnable;
import com.ralnoro.tools.installs.it.PreExecuteThreadPool;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

/**
 * Class used to interact with the SAS IT
 */
public class InstallToolConnector {

  /**
   * static Controller attribute used to pass inputs to the SAS IT
   */
  protected static Controller itController = null;

  /**
   * Vector of PreExecuteRunnables containing product data
   */
  protected Vector<PreExecuteRunnable> preExecuteRunnables = new Vector<PreExecuteRunnable>();

  /**
   * ExecutorService used to channel PreExecuteRunnables
   */
  protected ExecutorService threadPool = null;

  /**
   * static flagging automated SAS Installer Control Task Post Processing Has Been executed.
   */
  private static boolean postProcessingCalled = false;

  /**
   * static flagging whether SAS Installer Control Task Post Processing was successful.
   */
  private static boolean postProcessingSuccessful = false;

  /**
   * intialized to null to be lazy loaded by the getHome_Base method. This avoids unnecessary repetition of the
   * initialization process.
   */
  private static String sHome_Base = null;

  /**
   * (static) resource bundle used to return an internationalized String message for a given key.
   */
  private static SSNResource bundle = new SSNResource(InstallToolConnector.class);

  private static DeploymentParameters packageCollection = null;

  /**
   * static attribute used to prime the SAS IT and kick-off installations / uninstallations
   */
  protected static InstallToolConnector connector = null;

  public static void clearITController() {
    itController = null;
  }

  /**
   * Unlike the other wrappers, this does not create the controller, so it needs an existing
   * controller.
   */
  public static void resetITMvsextractTask() {
    itController.resetMvsextractTask();
  }

  public static void stopITLogManagerandCopyLogFile() {
    if (itController != null)
      itController.copyITLogFileToSDWPath();
  }

  /**
   * returns some form of SAS IT controller instance base on SDW instance execution mode
   * 
   * @return Controller - controller for SAS IT
   */
  public static Controller itController() {

    // The controller is created lazily. If construction fails, the error is only logged and null
    // is returned, so callers that dereference the result will fail.
    if (itController == null) {

      try {
        packageCollection = new DeploymentParameters();

        itController = new Controller(packageCollection);

      } catch (Exception e) {

        Logging.logStackTrace(e);
      }
    }

    // The log path is reset on every call. Record-only and SRW-only runs log under the SDW data
    // path, and all other runs log under SASHome/InstallMisc/InstallLogs.
    if (itController != null) {

      if ((Globals.g_recordMode && Globals.g_recordOnly) || (Globals.g_srwOnly)) {
        itController
            .setLogPath(new File(Utils.getSDWDataPath(false)));
      } else {
        itController.setLogPath(new File(Globals.g_wizardData.getPreference("SASHome",""),"InstallMisc/InstallLogs"));
      }
    }
    return itController;
  }

  /**
   * used to retrieve a SAS IT connector instance
   * 
   * @return (InstallToolConnector) the connector instance
   */
  public static InstallToolConnector getConnector() {

    // If construction throws, null is returned and the next call tries again.
    if (connector == null) {

      try {
        connector = new InstallToolConnector();

      } catch (Exception e) {
        Logging.logStackTrace(e);
        Logging.log.severe("Error inititializing the InstallTooling");
      }
    }

    return connector;
  }

  /**
   * Return the number of files of the install tasks of the specified alternate sku.
   * 
   * @param altSku
   *          - for which get the file count
   * 
   * @return number of files, 0 if there are no tasks for the sku.
   */
  public static int getProcessedFileCountForInstall(String altSku) {
    int retval = 0;

    @SuppressWarnings("unchecked")
    Vector<InstallationTask> tasks = (Vector<InstallationTask>) itController().getInstallTasksPerAltSku().get(altSku);

    // A sku with no install tasks counts as 0 files.
    if (tasks == null)
      return retval;

    for (InstallationTask task : tasks) {
      retval += task.getFileCount();
    }

    return retval;
  }

  /**
   * prime SAS IT to execute an installation
   * 
   * @param installXML
   *          - XML file describing what needs to be installed and how
   * @param productData
   *          - data describing all SAS IT install targets for a given SAS product
   * @throws Exception
   */
  public static void primeInstallTool(String installXML, ProductData productData) throws Exception {
    primeInstallTool(installXML, productData, false);
  }

  /**
   * prime SAS IT to execute an installation or un-installation
   * 
   * @param installXML
   *          - XML file describing what needs to be installed or uninstalled and how
   * @param productData
   *          - data describing all SAS IT install targets for a given SAS product
   * @param bForceRefresh
   *          - set up the IT again even if the product was already prepared
   * @throws Exception
   */
  public static void primeInstallTool(String installXML, ProductData productData, boolean bForceRefresh)
      throws Exception {

    // get product data into IT
    final File installXMLFile = new File(installXML);

    File productXMLFile = null;

    // Where product.xml comes from depends on the task and product type. The branches are tested
    // in this order, so task 28 wins over the hot fix type.
    if (Globals.g_cmtTask == 28) {
      // make sure there is a product.xml file for the product's own order
      productXMLFile = new File(
          Globals.g_deploymentData.getSpsSkuDataDir(productData.getOrder(), productData.getSpsSku(), bForceRefresh),
          "product.xml");

      // If product.xml is not found in either place, the missing path is still passed as
      // -productData.
      if (!productXMLFile.exists()) {
        // If the order was different between the two runs then the code above
        // will fail. If it does, try using the file next to the interactive reference.
        Logging.log.info("productXMLFile was not found using the order, so try using product.xml associated with " + productData.getInteractiveRef());
        File hfFile = new File(productData.getInteractiveRef());
        hfFile = new File(hfFile.getParent(), "product.xml");
        if (hfFile.exists()) {
          productXMLFile = hfFile;
        } else {
          Logging.log
            .severe("Product file was not found: " + productXMLFile.getPath() + " not found." + hfFile.getPath() + "not found");
        }
      }
    } else if (productData.getType() == 4) {
      productXMLFile = new File(((HotFix) productData).getHotFixSkuDataDir(), "product.xml");
    } 
    else if (Globals.g_cmtTask == 10){
      productXMLFile = new File(installXMLFile.getParent(), "product.xml");      
    }else if (Globals.g_cmtTask != 41
        && Globals.g_cmtTask != 40) {
      productXMLFile = new File(Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, productData.getSpsSku(),
          bForceRefresh), "product.xml");

    } else {
      // otherwise the product data is taken from the deploywiz depot
      productXMLFile = new File(
          Utils.joinPath(Globals.g_deploywizDepotLocation,
              "product_data",
              productData.getSpsSku()),
          "product.xml");
    }

    // check if IT task execution for the input product data has already been previously prepared
    if ((bForceRefresh == false) && (itController().getAllInstallAltskus().contains(productData.getSpsSku()))) {
      Vector<String> altSkus = new Vector<String>();
      altSkus.add(productData.getSpsSku());

      // priming the IT allows the IT to quickly switch to installing the input product
      itController().setAltSkus(altSkus);
      itController().setInstallFile(installXMLFile);
      itController().setAltSku(productData.getSpsSku());

      // Type 4 products are cast to HotFix here and above, so every type 4 product must be a
      // HotFix instance.
      if (productData.getType() == 4) {
        // OK, let's change the payload directory so we can replace files.
        itController().getCurrentContext().setPayloadDir(new File(((HotFix) productData).getHotFixSkuPayloadDir()));

      } else {
        // The payload directory depends on the task. The depot product folder is used for tasks 40
        // and 41. Tasks 28, 43, 46 and 47 keep the IT's existing payload directory. All other
        // tasks use the order's sku product directory.
        if ((Globals.g_cmtTask == 41)
            || (Globals.g_cmtTask == 40)) {
          itController().getCurrentContext().setPayloadDir(
              new File(Utils.joinPath(Globals.g_deploywizDepotLocation,
                  "product",
                  productData.getSpsSku())));

        } else if (Globals.g_cmtTask != 28
            && Globals.g_cmtTask != 43
            && Globals.g_cmtTask != 46
            && Globals.g_cmtTask != 47) {
          // OK, let's change the payload directory so we can replace files.
          itController().getCurrentContext().setPayloadDir(
              new File(Globals.g_deploymentData.getSpsSkuProductDir(Globals.g_order, productData.getSpsSku(), false)));
        }
      }
      return;
    }

    // make sure the controller and its package collection exist before packages are added
    itController();

    // provide the path of a preinstalled base environment for installations that
    // require a BASE pre-installed to be updated or that require SAS Foundation utilities
    if (sHome_Base == null && !Globals.g_baseSelected) {
      sHome_Base = getHome_Base();

      // add a package for a base deployment
      if (sHome_Base != null) {
        DeploymentPackage base = new DeploymentPackage("base");
        base.setDestination(sHome_Base);
        // packageCollection is created only by itController(), which is called just above this
        // block.
        packageCollection.addPackage("base", base);
      }
    }

    String jreDest = JREData.getPrivateJREDest();
    if (jreDest != null && ! jreDest.equals("")) {
      DeploymentPackage privatejre = new DeploymentPackage("privatejre");
      privatejre.setDestination(jreDest);
      packageCollection.addPackage("privatejre", privatejre);
    } 

	// vjrHome is recomputed from the current SASHome, so a SASHome chosen after the last priming
	// is reflected in -vjrhome.
	if (Globals.g_vjrHome == null || !Globals.g_vjrHome.equals(Utils.getVJRHome(Globals.g_wizardData.getPreference("SASHome",""))))
	  Globals.g_vjrHome = Utils.getVJRHome(Globals.g_wizardData.getPreference("SASHome",""));

    // The SID file must be written before the argument list is built, because -sid below reads the
    // formatted file's path.
    if ((Globals.g_sid != null)) {
      // add SID file to be used by the IT if required.
      Globals.g_sid.writeFormattedSIDFile(Globals.g_tempLocation);
    }

    Vector<String> args = new Vector<String>(Arrays.asList("-skipversioncheck", "-skiplanguagecheck", "-file",
        installXML, "-productData", productXMLFile.getAbsolutePath(), "-platform", productData.getPlatform(),
        "-sashome", Globals.g_wizardData.getPreference("SASHome","")));

    // it's a 64 bit deployment, the product has a 32 bit windows binary and the 32bit sashome dir is specified
    String sasHome32 = getSASHome32(productData);
    if (sasHome32 != null) {
      // add a package with the alternate 32bit SASHome for this product
      DeploymentPackage pkg = new DeploymentPackage(productData.getProdCode());
      pkg.setAlternateSASHome(sasHome32);
      // The package is keyed by the SPS sku, so setDestination and getSkuPackage look it up by
      // sku, not by product code.
      packageCollection.addPackage(productData.getSpsSku(), pkg);
    }

    if (Globals.g_majorReleaseVersion != null) {
      args.add("-release");
      args.add(Globals.g_majorReleaseVersion);
    }

    if (Globals.g_cmtTask == 11 && Globals.g_skipAdminCheck)
      args.add("-skipusercheck");

    if (Globals.g_alwaysOverWrite)
      args.add("-alwaysoverwrite");

    if (Globals.g_vjrHome != null) {
      args.add("-vjrhome");
      args.add(Globals.g_vjrHome);
    }

    if (Globals.g_sid != null && Globals.g_sid.getFormattedSIDFile() != null) {
      args.add("-sid");
      args.add(Globals.g_sid.getFormattedSIDFile().getAbsolutePath());
    }

    args.add("-silent");
    args.add("-view");
    args.add("com.ralnoro.tools.installs.it.view.HeadlessView");

    // Only Windows passes -scc, so shared components register under the wizard's own consumer key.
    if (Utils.getOS() == 1) {
      // if we are on a windows platform, override the default shared component consumer prop list
      // we pass in a unique key that we have our components (so far) registered under
      args.add("-scc");
      args.add(Globals.SHARED_COMP_CONSUMER_KEY);
    }

    String targetList = null;
    
    // Tasks 40 and 41 always run just the postinstall target. For other tasks in mode 2, explicit
    // targets win over the task's defaults. Otherwise targets come from install data.
    if (Globals.g_cmtTask != 41 && Globals.g_cmtTask != 40) {
      if (Globals.g_mode == 2) {

        if (Globals.g_cmtInstallTargets != null) {
          for (int i = 0; i < Globals.g_cmtInstallTargets.length; i++) {

            // Targets are joined with commas and no trailing separator. For example
            // {"install","config"} gives "install,config".
            if (targetList != null) {
              targetList += ",";
              targetList += Globals.g_cmtInstallTargets[i];
            } else {
              targetList = Globals.g_cmtInstallTargets[i];
            }
          }
        } else {

          if (Globals.g_cmtTask == 28) {

            if (Globals.g_uninstallAll) {
              targetList = "preuninstall,preinstall,uninstall,install,postinstall,postuninstall";
            } else if (Globals.g_installData != null) {
              targetList = Globals.g_installData.getProperty("deploywiz.uninstall.target.list", null);
            }

          }

          else if (Globals.g_cmtTask == 11) {

            targetList = "preinstall,install,postinstall,config";
          }
        }

      } else if (Globals.g_installData != null) {
            String targetProp = Globals.g_installData.getProperty("deploywiz.install.target.list", null);

            if (targetProp != null) {
                String targetEnabled = null;

                String[] targets = targetProp.split(",");

                for (int i = 0; i < targets.length; i++) {
                    targetEnabled = Globals.g_installData.getProperty("ittarget." + targets[i] + "."
                            + productData.getProdCode(), null);

                    // if not created for product code, check all for default
                    if (targetEnabled == null) {
                        targetEnabled = Globals.g_installData.getProperty("ittarget." + targets[i] +
                                ".enabled.all", "false");
                    }
                    
                    if (targetEnabled.equalsIgnoreCase("true")) {

                        if (targetList != null) {
                            targetList += ",";

                            targetList += targets[i];

                        } else {

                            targetList = targets[i];
                        }
                    }
                }
            }
      }
    } else {
      targetList = "postinstall";
    }

    // With no targets at all, -target is omitted and the IT falls back to its own default.
    if (targetList != null) {
      args.add("-target");
      args.add(targetList);
    }

    Logging.log.info("IT Parameters: " + args);

    itController().setupInstallationForArgs(args.toArray(new String[args.size()]));

    // The pre-execution audit path is recorded only for task 11, and it is null when the IT has no
    // audit logger.
    if (Globals.g_cmtTask == 11) {
      AuditLogger auditLogger = itController().getAuditLogger();
      String preExecutionLogPath = null;
      if (auditLogger != null)
        preExecutionLogPath = auditLogger.preExecutionLogPath();
      productData.setPreExecuteAuditLogPath(preExecutionLogPath);
    }
  }

  /**
   *
   * @param productData
   *          - data describing all SAS IT install targets for a given SAS product
   * @return The 32bit SASHome - null if no alternate 32bit SASHome applies to the product
   */
  private static String getSASHome32(ProductData productData) {
    String sasHome32 = null;
    // The alternate 32-bit home applies only to a 64-bit Windows host installing a "win" platform
    // product whose code is eguide, msofficeint or webedtr.
    if (Utils.getOS_Suffix() == "wx6" && productData.getPlatform().equals("win")) {
      String prodCode = productData.getProdCode();
      if (prodCode.equals("eguide") || prodCode.equals("msofficeint") || prodCode.equals("webedtr") ) {
        String programFiles64 = System.getenv("ProgramW6432");
        String programFiles32 = System.getenv("ProgramFiles(x86)");
        String selectedSASHome = Globals.g_wizardData.getPreference("SASHome","");
        String selectedSASHomeLowerCase = selectedSASHome.toLowerCase();
        // Maps a SASHome under the 64-bit Program Files folder onto the same subpath under the
        // 32-bit folder. For example "C:\Program Files\SASHome" becomes "C:\Program Files
        // (x86)\SASHome". The second test is needed because "C:\Program Files (x86)" also starts
        // with "C:\Program Files", and a home already in the 32-bit folder must not be mapped.
        if (selectedSASHomeLowerCase.startsWith(programFiles64.toLowerCase()) && !selectedSASHomeLowerCase.startsWith(programFiles32.toLowerCase())) {
          int start = programFiles64.length();
          int end = selectedSASHome.length();
          // A subpath is built only when SASHome lies strictly below the 64-bit folder. The folder
          // itself yields no subpath.
          if (start < end) {
            sasHome32 = selectedSASHome.substring(start, end);
            sasHome32 = programFiles32 + sasHome32;
          }
          Logging.log.info("Alternative 32bit SASHOME directory is: " + sasHome32);
          File sasHomeDir = new File(sasHome32);
          if (!sasHomeDir.exists())
          {
           boolean result = sasHomeDir.mkdirs();
           if (!result)
             Logging.log.severe("Can not create alternate sashome directory " + sasHomeDir.getAbsolutePath());
          }
        }
      }
    }
    return sasHome32;
  }

  /**
   * retrieve the properties passed to the IT.
   * 
   * @return IT properties
   */
  public static Properties getProperties() {
    Properties properties = new Properties();
    String key = null;
    String value = null;
    SpsSkuData deploywizData = null;

    key = "deploywiz.altsku";
  
    // A missing order surfaces here as a NullPointerException. The run ends with exit code -1, and
    // the message box is shown only when not in quiet mode.
    try { 
      deploywizData = Globals.g_deploymentData.getSpsSkuByProdCode(Globals.g_order,
          "deploywiz", Utils.getOS_Suffix(), false);
    } catch (NullPointerException e) {
      if (!Globals.g_quietMode)
      {
    	  CustMsgBox.showErrorMessage(bundle.getString("PanelExecute.InstallPrompt.installtool.uninstall.fail.txt"));
      }
        
      Logging.log.severe(
        String.format(
          "NullPointerException in InstallToolConnector.getProperties() likely due to missing order from DeploymentData.orderList \nGlobals.g_order == \"%s\"\nOS == \"%s\"",
          Globals.g_order.toString(),
          Utils.getOS_Suffix()));
      Globals.g_kit.exitKit(-1);
    }
    
    if (deploywizData != null) {
      value = deploywizData.getSpsSku();
      if (value != null) {
        properties.setProperty(key, value);
      }
    }
    
    key = "data.loc";
    value = Globals.g_installDataLoc;
    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "deployment.registry.view";

    value = Globals.g_deploymentRegistryView;
    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "create.batch.file";
    if (Globals.g_createBatch) 
      properties.setProperty(key, "TRUE");
    else 
      properties.setProperty(key, "FALSE");

    key = "sdm.postinstall";
    if (Globals.g_cmtTask == 40 || Globals.g_cmtTask == 41)
      properties.setProperty(key, "TRUE");
    else
      properties.setProperty(key, "FALSE");

    key = "sdw.resume.chain";
    if (Globals.g_resumeChain)
      value = "TRUE";
    else
      value = "FALSE";
    properties.setProperty(key, value);

    key = "sdw.srwonly";
    if (Globals.g_srwOnly)
      value = "TRUE";
    else
      value = "FALSE";
    properties.setProperty(key, value);

    key = "sdw.log.path";
    value = Utils.getSDWDataPath(false);
    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "ssd.dir";
    value = Globals.g_startupLocation;
    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "sdm.dir";
    value = Utils.getSDMHome(Globals.g_wizardData.getPreference("SASHome", (String) null));
    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "jre.home";
    value = Globals.g_jreHome;
    if (value != null) {
      properties.setProperty(key, value);
    }

    // When no JRE home is set, the deployment JRE home is used instead, but only on mvs.
    key = "deployment.jre.home";
    value = Globals.g_jreHome;
    if ((value == null) && (Globals.g_deploymentJREHome != null)) {
      if (Utils.getOS_Suffix() == "mvs") {
        value = Globals.g_deploymentJREHome;
        Logging.log.fine(key + " as Globals.g_deploymentJREHome=" + Globals.g_deploymentJREHome);
      }
    }
    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "order.encoding";
    value = Globals.g_deploymentData.getOrder(Globals.g_order).getEncoding();

    String encoding2 = value;

    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "zos.sashome";
    value = Globals.g_wizardData.getPreference("SASHome", (String) null);
    if (value != null) {
      properties.setProperty(key, value);
    }

    key = "zos.shell.encoding";
    // The shell encoding is looked up by order encoding first, then the W0 default. It is stored
    // into the install data, not into properties, and reaches properties through the copy loop at
    // the end. An existing value is never overwritten.
    if (!Globals.g_installData.getProperties().containsKey(key)) {
      value = Globals.g_installData.getProperty(
          "zos." + encoding2 + ".shell.encoding",
          Globals.g_installData.getProperty(
              "zos.W0.shell.encoding",
              null));

      if (value != null) {
        Globals.g_installData.setProperty(key, value);
      }
    }

    if (Globals.g_cmtTask == 40 || Globals.g_cmtTask == 41) {
      key = "base.home";

      value = getHome_Base();
      if (value != null) {
        properties.setProperty(key, value);
      }
    }

    // add sdm.applyhotfix and selected.languages during the Installation process exection
    key = "sdm.applyhotfix";
    if (Globals.g_mode == 2 && Globals.g_cmtTask == 11) {
      value = "TRUE";
    } else {
      value = "FALSE";
    }
    properties.setProperty(key, value);

    key = "selected.languages";
    value = Globals.g_selectedLanguages;
    if (value != null) {
      // On Windows "1d" is always appended to the selected language list, for example "en,fr"
      // becomes "en,fr,1d".
      if ( Utils.getOS() == 1 ) {
        // IT windows issue
        value += ",";
        value += "1d";
      }
      properties.setProperty(key, value);
    }
    
    key = "selected.or.installed.languages";
    value = "";
    // For SASHome updates, the installed languages are joined with commas. If none are installed,
    // the list stays empty, but the Windows suffix still makes it ",1d".
    if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) {
      // for SASHome updates set the language list to the installed langauges to avoid repairing unwanted languages.
      boolean firstLang = true;
      for (String language : Globals.g_sasHomeStatus.getInstalledLanguages()) {
        if (firstLang) {
          firstLang = false;
        } else {
          value += ",";
        }
        value += language;
      }
    } else {
      value = Globals.g_selectedLanguages;
    }

    if (value != null) {
      if ( Utils.getOS() == 1 ) {
          // IT windows issue
        value += ",";
        value += "1d";
      }
      properties.setProperty(key, value);
    }

    // add jmp.sid and spds.sid, if applicable, during the Installation process execution
    value = null;
    key = "jmp.sid";
    if (Globals.g_jmpSID != null) {
      String sashome = Globals.g_wizardData.getPreference("SASHome",(String) null);
      // The license path is built only when SASHome is set. Otherwise jmp.sid is left unset.
      if (sashome != null)
        value = sashome + File.separator + "licenses" + File.separator
            + Globals.g_jmpSID.getSIDFile().getName();
    }
    if (value != null)
      properties.setProperty(key, value);

    value = null;
    key = "spds.sid";
    if (Globals.g_spdsSID != null) {
      String sashome = Globals.g_wizardData.getPreference("SASHome",(String) null);
      if (sashome != null)
        value = sashome + File.separator + "licenses" + File.separator
            + Globals.g_spdsSID.getSIDFile().getName();
    }
    if (value != null)
      properties.setProperty(key, value);

    key = "update.mode";
    if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired()) 
      value = "TRUE";
    else
      value = "FALSE";
    
    properties.setProperty(key, value);

    if(Globals.g_cmtTask == 11)
    {
      // zos.hotfix is always set to TRUE here
      key = "zos.hotfix";
      value = "TRUE";
      properties.setProperty(key, value);

      // set the zos bit count parameter
      key = "zos.bit.count";
      value = "31";

      if(Globals.g_z64)
        value = "64";
      properties.setProperty(key, value);

      // z64 runs use the z64.* keys instead of zos.*, so only one of the two is set.
      key = "zos.job.submit";
      if(Globals.g_z64)
        key = "z64.job.submit";
      value = "FALSE";
      if (Globals.g_zosJobSubmit)
        value = "TRUE";
      properties.setProperty(key, value);

      key = "zos.job.chain";
      if(Globals.g_z64)
        key = "z64.job.chain";
      value = "FALSE";
      if (Globals.g_zosJobChain)
        value = "TRUE";
      properties.setProperty(key, value);
    }
    else
    {
      key = "zos.hotfix.included";
      value = "true";
      properties.setProperty(key, value);
    }

    // set sascfg.sasuser if applicable.
    key = "sascfg.sasuser";
    value = Globals.g_suppliedSasuser;
    String defaultSasUser = null;
    if (Utils.getOS() == 1) {
      defaultSasUser = "?FOLDERID_Documents\\My SAS Files\\9.4";
    } else {
      defaultSasUser = "~/sasuser.v94";
    }
    // A supplied path is kept if it exists and is writable, or if it passes the Windows redirect
    // check. Otherwise the platform default is used and a warning says why.
    if (value != null) {
      File sasUserPath = new File(value);
      if ((sasUserPath.exists() && Utils.canWriteToPath(sasUserPath)) || isRedirectPathValidated(value))
      {
        properties.setProperty(key, value);
      } 
      else 
      {
        if (!sasUserPath.exists())
          Logging.log.warning("The specified path for -sasuser " + value + " does not exist. The default value "+ defaultSasUser + " will be used.");
        else if (!Utils.canWriteToPath(sasUserPath))
          Logging.log.warning("The specified path for -sasuser " + value + " is not writable. The default value "+ defaultSasUser + " will be used.");
        properties.setProperty(key, defaultSasUser);
      }
    }
    else 
    {
      properties.setProperty(key, defaultSasUser);
    }

    // set sascfg.work if applicable.
    key = "sascfg.work";
    value = Globals.g_suppliedWork;
    String defaultWork = null;
    if (Utils.getOS() == 1) {
      defaultWork = "!TEMP\\SAS Temporary Files";
    } else {
      defaultWork = System.getProperty("java.io.tmpdir");
    }
    if (value != null) {
      File sasWork = new File(value);
      if ((sasWork.exists() && Utils.canWriteToPath(sasWork)) || isRedirectPathValidated(value))
      {
        properties.setProperty(key, value);
      } 
      else 
      {
        if (!sasWork.exists())
          Logging.log.warning("The specified path for -work " + value + " does not exist. The default value "+ defaultWork + " will be used.");
        else if (!Utils.canWriteToPath(sasWork))
          Logging.log.warning("The specified path for -work " + value + " is not writable. The default value "+ defaultWork + " will be used.");
       properties.setProperty(key, defaultWork);
      }
    }
    else 
    {
        properties.setProperty(key, defaultWork);
    }

    // add the install data properties
    ArrayList<String> logList = null;
    // Property logging happens only for installs and task 11. Otherwise logList stays null and
    // nothing is logged.
    if (Globals.g_install || Globals.g_cmtTask == 11) {
      logList = new ArrayList<String>();
    }
    
    // fix host name case for sas.environments.url
    String environmentUrl = Globals.g_installData.getProperty("sas.environments.url", null);
    // Only the host part of the URL is lower-cased, and the result is written back into the
    // install data before the copy loop.
    if(environmentUrl != null && environmentUrl.length() > 0) {
      environmentUrl = Utils.toLowerCaseHostNameForUrl(environmentUrl);
      Globals.g_installData.setProperty("sas.environments.url", environmentUrl);
    }

    // Install data entries are copied last, so they override any key of the same name set above.
    // This includes the zos.shell.encoding value stored into the install data earlier in this
    // method.
    for (Enumeration<Object> e = Globals.g_installData.getProperties().keys(); e.hasMoreElements();) {
      key = (String) e.nextElement();
      value = Globals.g_installData.getProperty(key, (String) null);
      // Only the first character of an install action is passed on. For example "install" becomes
      // "i". Empty and null values are left as they are.
      if ("zos.install.action".equals(key)) {
        if (value != null && value.length() > 0)
          value = value.substring(0, 1);
      } else if ("z64.install.action".equals(key)) {
        if (value != null && value.length() > 0)
          value = value.substring(0, 1);
      }
      if (value != null) {
        // The logon password is left out of the logged list only. It is still copied into the
        // returned properties below.
        if (!"zos.host.logon.password".equals(key) && logList != null) {
          boolean found = false;
          String logText = Globals.g_eol + "      " + key + " = " + value;
          for (int i = 0; i < logList.size() && !found; i++) {
            // Insertion sort keeps the log lines in ascending order. Every line shares the same
            // end-of-line and indent prefix, so lines are in effect ordered by key and then value.
            // Each insert scans the list, so n properties cost up to n*n/2 comparisons.
            if (logList.get(i).compareTo(logText) > 0) {
              found = true;
              logList.add(i, logText);
            }
          }
          if (!found) {
            logList.add(logText);
          }
        }
        properties.setProperty(key, value);
      }
    }
    if(logList != null) {
      String installProps = "Install Properties:";
      for(int i = 0; i < logList.size(); i++) {
        installProps += logList.get(i);
      }
      Logging.log.info(installProps);
    }
    return properties;
  }

  private static boolean isRedirectPathValidated(String sRedirectSASPah)
  {
    if (Utils.getOS() == 1)
    {
      // On Windows only, a "!" after the first character counts as a redirect. A leading "!" such
      // as "!TEMP\x" returns false, and every other platform always returns false.
      if (sRedirectSASPah.indexOf("!") > 0)
      {
        return true;
      }
      return false;
    }
    else
    {
      return false;
    }

  }

  /**
   * invoke a SAS IT execution of an install card based on the inputs provided
   * 
   * @param installXML
   *          - the input install card
   * @param productData
   *          - install data for a given product
   * 
   * @return IT Controller return code
   */
  public int execute(String installXML, ProductData productData) {

    try {

      // Priming must happen before the audit and backup paths are read, because they belong to the
      // product just set up.
      primeInstallTool(installXML, productData);

      if (Globals.g_cmtTask == 11) {
        AuditLogger auditLogger = itController().getAuditLogger();
        String postExecutionLogPath = null;
        if (auditLogger != null)
          postExecutionLogPath = auditLogger.postExecutionLogPath();
        productData.setPostExecuteAuditLogPath(postExecutionLogPath);
        productData.setUpdateBackupDirectory(itController().getBackupRootDirectory());
      }

      Integer retVal = itController().runInstallation();

      Logging.log.info("Return Code: " + retVal);
      // Any exception during priming or the run gives -1.
      return retVal.intValue();

    } catch (Exception f) {
      Logging.logStackTrace(f);
    }

    return -1;
  }

  /**
   * convenience method for running the pre-execute SAS IT phase for an IT install card
   * 
   * @param installXML
   *          - install card for the product installation
   * @param productXML
   *          - product data file for the product
   * @param altsku
   *          - alternate sku of the product
   */
  public void preExecute(File installXML, File productXML, String altsku) {
	  
    // Each runnable is kept in the list so callers can inspect it after the pool has run it.
    PreExecuteRunnable preExecute = new PreExecuteRunnable(installXML, productXML, altsku);
    this.preExecuteRunnables.add(preExecute);
    this.getPreExecuteThreadPool().submit(preExecute);

  }

  /**
   * convenience method for running the IT automated post-processing operations
   * 
   * @return IT Controller return code
   */
  public int postProcess() {

    // Both flags are set before any work. "Successful" stays true only if the result is 0. With no
    // IT-based products it returns 0 straight away and counts as successful.
    postProcessingCalled = true;
    postProcessingSuccessful = true;
    int result = -1;

    // no IT based products, nothing to post-process
    if (Globals.g_installToolBasedProds.isEmpty())
      return 0;

    // File type associations are registered only on Windows and only when the extension registry
    // exists. A failed registration logs a warning but does not change the result.
    if ( Utils.getOS() == 1 ) {

      File extRegFile = new File( Globals.g_wizardData.getPreference("SASHome",""),
          "InstallMisc\\extensionRegistry.xml" );

      if ( extRegFile.exists() ) {

        DefaultFileTypeAssociations defaultFileTypeAssociations =
            new DefaultFileTypeAssociations( extRegFile,
            Globals.g_defaultProductForFileTypes,
            Globals.g_fullInstalls );
        if ( !defaultFileTypeAssociations
            .register( Globals.g_ProductsWithSharedFileTypesAlreadyInstalled ) ) {
          Logging.log.warning( "There was a problem registering one or more default file type actions." );
        }
      } else {
        Logging.log.info( "Extension registery does not exist, therefore there are not any file extensions to register.  Expected extension registry file: " + extRegFile.getAbsolutePath() );
      }
    }

    try {

      result = itController().postProcess();

      Logging.log.info("Return Code: " + result);

    } catch (Exception f) {

      Logging.logStackTrace(f.getCause());
    }

    // the SAS Deployment Agent could not be started: let the user retry, continue without it or quit
    if (Globals.g_checkDeploymentAgentUp && !(Globals.g_recordMode && Globals.g_recordOnly) && !Globals.g_quietMode
        && !Utils.startDeploymentAgentIfNotStarted()) {
      // If the deployment agent cannot be started, the result becomes -1 even when post-processing
      // returned 0, which marks post-processing as unsuccessful.
      result = -1;
      int iPrompt = 0;
      String sdwLogFileName = Utils.joinPath(Utils.getSDWDataPath(false), "SDW" + Logging.getTimeStamp() + ".log");
      String msgTxt = bundle.messageString("PanelSelectServicesToStart.Failed.txt", sdwLogFileName);
      boolean retry = false;
      do {
        try {
          retry = false;
          iPrompt = CustMsgBox.showConfirmRetryNoQuitPrompt(msgTxt);
          // 0 retries the start and prompts again only if it fails again. 1 continues without the
          // agent, and 2 exits with -1.
          if (iPrompt == 0) {
            if (!Utils.startDeploymentAgentIfNotStarted())
              retry = true;
          } else if (iPrompt == 1) {
            Logging.log.info("Continue the SAS Deployment Wizard without an active SAS Deployment Agent.");
          } else if (iPrompt == 2) {
            Logging.log.info("Quit the SAS Deployment Wizard as SAS Deployment Agent can't be restarted.");
            Globals.g_kit.exitKit(-1);
          }
        } catch (Exception e) {
          Controller.stackTraceForError(e);
        }
      } while (retry);
    }

    if (result != 0) {
      postProcessingSuccessful = false;
    }

    return result;
  }

  /**
   * used to retrieve the collection of pre-execute runnables
   * 
   * @return Vector<PreExecuteRunnable>
   */
  public Vector<PreExecuteRunnable> getPreExecuteRunnables() {
    return this.preExecuteRunnables;
  }

  /**
   * check the MVS data set parameters through the IT controller
   * 
   * @return true if the parameters are valid
   */
  public static boolean checkMvsDataSetParams(int function, String value, Properties dsProperties, Logger log,
      boolean quiet, StringBuffer msgs) {
    return itController().checkMvsDataSetParams(function, value, dsProperties, log, quiet, msgs);
  }

  public static String getMvsUserParam(String key) {
    return itController().getMvsUserParam(key);
  }

  public static List<String> getMvsFinalJobNames() {
    return itController().getMvsFinalJobNames();
  }

  public static Map<String, String> getMvsJobStatus() {
    return itController().getMvsJobStatus();
  }

  public static boolean isMvsHelpJobPresent() {
    return itController().isMvsHelpJobPresent();
  }

  public static boolean isMvsStagedInstall() {
    return itController().isMvsStagedInstall();
  }

  /***
   * 
   * @return boolean true if postprocessing has been called, false otherwise
   */
  public static boolean postProcessingCalled() {
    return postProcessingCalled;
  }

  /**
   * 
   * @return boolean true if postProcessingSuccessful, otherwise false
   */
  public static boolean postProcessingSuccessful() {
    return postProcessingSuccessful;
  }

  public DeploymentParameters getDeploymentParameters() {
    return packageCollection;
  }

  public void setDestination(String altSku, String destination) {
    DeploymentPackage pkg = packageCollection.getSkuPackage(altSku);
    // An unknown sku is only logged, and no destination is set.
    if (pkg == null) {
      Logging.log.warning("Package for sku " + altSku + " not found");
    } else {
      pkg.setDestination(destination);
    }
  }

  /**
   * based on the current mode, returns and the corresponding thread pool
   * 
   * @return ExecutorService - threadpool
   */
  public ExecutorService getPreExecuteThreadPool() {
    if (threadPool == null) {
      // Single-thread mode gives a pool of one thread, so pre-execute jobs run one at a time in
      // submission order. The pool is created once per connector.
      if (Globals.g_singleThread) {
        threadPool = PreExecuteThreadPool.newPreExecuteThreadPool(1);
        return threadPool;
      } else {
        threadPool = PreExecuteThreadPool.newPreExecuteThreadPool();
      }
    }

    return threadPool;
  }

  /**
   * used to retrieve the install location of the base product (${home_base}) from the deployment registry
   * 
   * @return the base install location, or null if it cannot be determined
   */
  public static String getHome_Base() {
    // The cached value is cleared on every call, so each call queries the registry again. The lazy
    // check in primeInstallTool works only because it tests the field before calling. For tasks 40
    // and 41 the early return leaves the field null.
    sHome_Base = null;
    String sasInstallLoc = null;
    ProductData sasProdData = null;
    RegistryAccess m_registryAccess = null;
    try {
      // Tasks 40 and 41 never read the registry. They use the bitness location, or else
      // SASHome/SASFoundation/<major release>.
      if (Globals.g_cmtTask == 41 || Globals.g_cmtTask == 40) {
        if (Globals.g_bitnessSASLocation != null)
          return Globals.g_bitnessSASLocation;
        else {
          return Utils.joinPath(Globals.g_cmtSASHome, "SASFoundation", Globals.g_majorReleaseVersion);
        }
      }
      // A resumed chain, or one with no SASHome set for the task, reads the registry jar under the
      // wizard's SASHome, and returns null if that jar is absent.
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
    if (Globals.g_sasinstallPlat != null) {
      sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base",
          Globals.g_sasinstallPlat, false);
    } else {
      sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base", false);
    }
    // The registry is closed only when it was opened here. If the base product or the registry is
    // unavailable, null is returned.
    if (sasProdData != null && m_registryAccess != null && m_registryAccess.open()) {
      if (Globals.g_sasinstallPlat != null) {
        if ( Utils.getOS() == 1 ) {
          // On Windows, only wx6 is looked up, with win as the fallback. Any other Windows suffix
          // leaves the location null.
          if (Utils.getOS_Suffix().equals("wx6")) {
            // On 64 bit windows check the wx6 entry first.
            // If not there then fall back to the win entry.
            sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(), "wx6");
            if (sasInstallLoc == null) {
              sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(), "win");
            }
          }
        } else {
          sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion(),
              Globals.g_sasinstallPlat);
          // The exact product version is tried first, then the "default" entry.
          if (sasInstallLoc == null) {
            sasInstallLoc = m_registryAccess.getInstallLoc("base", "default", Globals.g_sasinstallPlat);
          }
        }
      } else {
        sasInstallLoc = m_registryAccess.getInstallLoc("base", sasProdData.getProdVersion());
        if (sasInstallLoc == null) {
          sasInstallLoc = m_registryAccess.getInstallLoc("base", "default");
        }
      }
      sHome_Base = sasInstallLoc;
      Logging.log.info("${home_base} is " + sHome_Base);
      m_registryAccess.close();
    }
    return sHome_Base;
  }
}
