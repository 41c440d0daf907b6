/*
 * Installs hot-fix zip packages from the command line. main checks that the native libraries load,
 * then calls configure, setup and run in that order: configure parses the arguments into sashome,
 * directory paths, flags and a list of pass-through arguments, and setup relies on those. setup
 * then prepares logging, z/OS properties and the HotFixes folders, and queues the installable hot
 * fixes from each valid package, sorted by name. run either installs each queued hot fix through
 * the shared Controller when Controller.silent is set, or hands them all to the Kit wizard.
 */
package com.ralnoro.tools.installs.it;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.hotfix.HotFix;
import com.ralnoro.tools.installs.it.hotfix.HotFixPackage;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;
import com.ralnoro.tools.installs.it.view.CustMsgBox;
import com.ralnoro.tools.installs.it.view.Kit;
import com.ralnoro.tools.installs.it.view.SSNResource;
import com.ralnoro.tools.installs.resource.FileSystem;
import com.ralnoro.tools.installs.resource.JavaIOFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.zip.ZipFile;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class HotFixMain {

  private static Logger log;
  private static SSNResource bundle;

  private final Controller controller;
  private FileSystem fs;

  private static final String HOTFIXDIR_OPTION = "-hotfixdir";
  private static final String SASHOME_OPTION = "-sashome";
  private static final String NOJOBSUBMIT_OPTION = "-nojobsubmit";
  private static final String Z64_OPTION = "-z64";
  private static final String SILENT_OPTION = "-silent";
  private static final String HOTFIX_EXTENSION = ".zip";

  private File sashome;
  private File hotfixIncoming;
  private File hotfixHome;
  private File hotfixInstalled;
  private File hotfixTemp;
  private boolean silent = false;
  private boolean jobSubmit = true;
  private boolean z64 = false;
  private String encoding;
  private final SortedSet<HotFix> hotfixes;
  private final Set<File> newFiles = new HashSet<File>();
  private final List<String> commonInstallToolArgs = new ArrayList<String>();

  static {
    System.setProperty("user.language", "en");

    log = Logger.getLogger(HotFixMain.class.getName());
    bundle = new SSNResource(HotFixMain.class);
  }
  /**
   * Assigned by main before anything else runs, so displayError can check it. It stays null if
   * construction fails.
   */
  protected static HotFixMain _instance;

  public static HotFixMain getInstance() {
    return _instance;
  }

  private HotFixMain() {
    this.controller = new Controller();
    // Ordering by name alone means two hot fixes with the same name count as duplicates. The
    // second one added is dropped, and first() is the alphabetically lowest name.
    this.hotfixes = new TreeSet<HotFix>(new Comparator<HotFix>() {
        public int compare(HotFix a, HotFix b) {
          return a.getName().compareTo(b.getName());
        }
      });
  }

  public static void main(String[] args) {
    try {
      _instance = new HotFixMain();

      // A missing native library exits with status 2. The second library is required only on
      // Windows.
      if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
        displayError("Unable to load library: " + JNIUtils.getJniLib(DiskInfoAPI.libNames));
        System.exit(2);
      }
      if(TaskHelper.isWindows() && !JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, SASWinAPI.libNames)) {
        displayError("Unable to load library: " + JNIUtils.getJniLib(SASWinAPI.libNames));
        System.exit(2);
      }

      // Any exception from these three steps, such as a missing -sashome, exits with status 1.
      _instance.configure(Arrays.asList(args));
      _instance.setup();
      _instance.run();
    } catch (Exception e) {
      displayError(bundle.messageString("HotFixMain.AbnormalExit", e.getLocalizedMessage()));
      System.exit(1);
    }
  }

  private void setup() throws Exception {
    controller.setLogPath(new File(sashome, "InstallMisc/InstallLogs"));
    controller.configureLogging(commonInstallToolArgs.toArray(new String[0]));

    // 8 is z/OS
    if (TaskHelper.getOS() == TaskHelper.OS_MVS) {
      zosSetup();
    }

    // The Temp folder must exist before handleIncoming copies and extracts packages into it.
    setupHotfixDirectories();
    handleIncoming();
  }

  private void run() {
    if (hotfixes.size() > 0 ) {
      try {
        // The controller is set up once with the first hot fix before branching, so the silent and
        // GUI paths both start initialized. A failure here is only logged.
        controller.setupInstallationForArgs(getHotFixInstallArgs(hotfixes.first()));
      } catch (Exception e) {
        log.error("Exception while initializing controller " + hotfixes.first().getName(), e);
      }

      if (Controller.silent) {
        displayMessage(bundle.messageString("HotFixMain.Beginning"));

        // Hot fixes are processed in name order. An exception for one is logged and the loop moves
        // on to the next.
        for (HotFix hf : hotfixes) {
          displayMessage(bundle.messageString("HotFixMain.Installing", hf.getName()));

          try {
            controller.setupInstallationForArgs(getHotFixInstallArgs(hf));
            // A false result is reported through the view. If applicationFailure throws, the
            // wrapped RuntimeException is caught by the outer catch and logged, and the loop
            // continues.
            if (!controller.preExecute()) {
              try {
                controller.getView().applicationFailure(new Exception("Error during preExecute"));
              } catch (Exception ex) {
                throw new RuntimeException(ex);
              }
            }
            // For MVA hot fixes each fix only runs its script here. runInstallation is called once
            // after the loop instead.
            if (controller.isMvsMVAHotfix()) {
              controller.executeScript();
            } else {
              controller.runInstallation();
            }
          } catch (Exception e) {
            log.error("Exception while installing hotfix " + hf.getName(), e);
          }
        }

        if (controller.isMvsMVAHotfix()) {
          controller.runInstallation();
        }

        // Only run PostProcess and cleanup once.
        if (controller.postProcess() != 0) {
          try {
            controller.getView().applicationFailure(new Exception("Error during postProcess"));
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
        } else {
          if (controller.isMvsMVAHotfix() && jobSubmit) {
            displayMessage(bundle.messageString("HotFixMain.PromoteInstructions", MvsextractTask.UserParams.get("CNTLDSN")));
          }

          try {
            cleanup();
          } catch (IOException e) {
            log.info("Exception during cleanup", e);
          }
        }

        displayMessage(bundle.messageString("HotFixMain.Complete"));
      } else {
        showGui(controller,hotfixes);
      }
    } else {
      // This also appears when handleIncoming cleared the queue because of an MVA and vertical
      // conflict on z/OS.
      displayError(bundle.messageString("HotFixMain.NoHotFixesFound",
                                        hotfixIncoming.getPath()));
    }
  }

  // Copies the new hot fix packages to the Installed folder and removes the Temp folder
  public void cleanup() throws IOException {
    // A failed copy does not stop the other copies or the Temp removal. Only the last IOException
    // is rethrown, at the end.
    IOException ioe = null;

    for (File src : newFiles) {
      try {
        File dst = new File(hotfixInstalled, src.getName());
        // The source and destination are equal when the incoming directory is the Installed folder
        // itself. Copying is skipped then so a file is not copied onto itself.
        if (!src.equals(dst)) {
          getFS().copyFile(src, dst);
        }
      } catch (IOException e) {
        log.error("Caught exception " + e + " while trying to copy " + src);
        ioe = e;
      }
    }

    // With -nojobsubmit on z/OS, Temp is left in place.
    if (TaskHelper.getOS() == TaskHelper.OS_MVS) {
      // on z/OS the Temp folder is only removed in job submit mode
      if (jobSubmit) {
        Utils.deleteFolder(hotfixTemp);
      }
    } else {
      Utils.deleteFolder(hotfixTemp);
    }

    if (ioe != null) {
      throw ioe;
    }
  }

  private void setupHotfixDirectories() {
    // Installed can be created with mkdir because hotfixHome is created with mkdirs just below if
    // it is missing.
    hotfixInstalled = new File(hotfixHome, "Installed");
    hotfixTemp      = new File(hotfixHome, "Temp");

    if (!hotfixHome.exists()) {
      hotfixHome.mkdirs();
    }

    if (!hotfixInstalled.exists()) {
      hotfixInstalled.mkdir();
    }

    // Any earlier Temp folder is wiped first, so each run extracts into an empty folder.
    if (hotfixTemp.exists()) {
      Utils.deleteFolder(hotfixTemp);
    }
    hotfixTemp.mkdir();
  }

  // Valid HotFixPackage files (*.zip) in the incoming directory are copied
  // and extracted to the Temp folder, and the hot fixes they contain that
  // should be installed are added to our queue
  private void handleIncoming() throws Exception {
    FilenameFilter zipFilter = new FilenameFilter() {
      public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(HOTFIX_EXTENSION);
      }
    };

    // The match is case-insensitive, so PATCH.ZIP is accepted. configure has already confirmed
    // that this is a directory.
    File[] zipfiles = hotfixIncoming.listFiles(zipFilter);

    boolean anyVertical = false;
    boolean anyMVA = false;

    for (File zipfile : zipfiles) {
      try {
        // A file that cannot be opened as a zip raises an IOException, which is logged, and that
        // file is skipped.
        HotFixPackage hfPackage = new HotFixPackage(new ZipFile(zipfile));
        if(hfPackage.isValid()) {
          // Copy the hotfix to the Temp folder.
          getFS().copyFile(zipfile, new File(hotfixTemp, zipfile.getName()));

          // Extract the package to the Temp folder.
          hfPackage.setFS(getFS());
          hfPackage.extractTo(hotfixTemp);

          boolean anyInstalled = false;
          for (HotFix hf : hfPackage.getHotFixes()) {
            if(hf.shouldInstall()) {
              anyInstalled = true;

              if (hf.isMVA()) {
                anyMVA = true;
              } else {
                anyVertical = true;
              }

              // HotFix is extracted and ready for processing
              hotfixes.add(hf);
            }
          }

          // consider it new if at least one hotfix was installable
          if(anyInstalled) {
            // The original incoming path is recorded, not the Temp copy. cleanup copies it to
            // Installed.
            newFiles.add(zipfile);
          }
        } else {
          log.info(zipfile + " is not a hot fix package, skipping");
        }
      } catch (IOException e) {
        log.error("Exception processing " + zipfile + ", skipping", e);
      }
    }

    // do not allow MVA and vertical hotfixes to be installed at the same time on z/OS
    if (TaskHelper.getOS() == TaskHelper.OS_MVS && anyMVA && anyVertical) {
      displayError(bundle.messageString("HotFixMain.MvaVerticalConflict"));
      hotfixes.clear();
    }
  }

  private String[] getHotFixInstallArgs(HotFix hf) {
    // Builds a fresh copy of the shared arguments and appends this fix's three paths. For example,
    // "-sashome X -silent" becomes "-sashome X -silent -file <installXml> -productdata
    // <productXml> -payloadDir <payloadDir>".
    List<String> args = new ArrayList<String>(commonInstallToolArgs);

    args.add("-file");
    args.add(hf.getInstallXml().getPath());

    args.add("-productdata");
    args.add(hf.getProductXml().getPath());

    args.add("-payloadDir");
    args.add(hf.getPayloadDir().getPath());

    HotFixMain.log.info("Preparing to invoke the IT with arguments: " + args);

    return args.toArray(new String[args.size()]);
  }

  private void showGui(Controller controller, SortedSet<HotFix> hotfixes) {
	try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      // LinkedHashMap keeps the name order of the sorted set for the wizard.
      Map<HotFix, List<String>> hotFixArgs = new LinkedHashMap<HotFix, List<String>>();
      for (HotFix hf : hotfixes) {
        hotFixArgs.put(hf, Arrays.asList(getHotFixInstallArgs(hf)));
      }
      Kit kit = new Kit(controller, hotFixArgs);
      kit.showWizard();
     } catch (Throwable t) {
     log.error("Starting IT hot fix GUI failed", t);
     StringWriter sw = new StringWriter();
     t.printStackTrace(new PrintWriter(sw));
     JOptionPane.showMessageDialog(null, 
          "Starting IT failed:\n\n" + sw.toString(),
          "IT Hot Fix Installer",
          JOptionPane.ERROR_MESSAGE);
     }

  }

  private void configure(List<String> args) {
    // Only -sashome is required. It is removed from this set once seen, and anything left over is
    // reported.
    Set<String> requiredArgs = new HashSet<String>();
    requiredArgs.add(SASHOME_OPTION);

    for (Iterator<String> i = args.iterator(); i.hasNext();) {
      String arg = i.next();

      if (arg == null) {
        // ignore
      } else if (arg.startsWith("-")) {
        // Option names are lower-cased, so -SASHome matches. Their values are kept as given.
        // Unknown options are forwarded in lower case, and other tokens are forwarded unchanged.
        arg = arg.toLowerCase();
 
        if (arg.equals(SASHOME_OPTION)) {
          String sashomeValue = i.hasNext() ? i.next() : null;

          sashome = (sashomeValue != null) ? new File(sashomeValue) : null;
          commonInstallToolArgs.add(arg);
          commonInstallToolArgs.add(sashomeValue);

          requiredArgs.remove(arg);
        } else if (arg.equals(HOTFIXDIR_OPTION)) {
          // -hotfixdir given with no value leaves this null, so the default New folder is used.
          hotfixIncoming = (i.hasNext()) ? new File(i.next()) : null;
        } else if (arg.equals(SILENT_OPTION)) {
          silent = true;
          commonInstallToolArgs.add(arg);
        } else if (arg.equals(NOJOBSUBMIT_OPTION)) {
          // Like -nojobsubmit, -z64 is not forwarded. Both are used only by zosSetup and run.
          jobSubmit = false; // not passed on to the install tool
        } else if (arg.equals(Z64_OPTION)) {
          z64 = true;
        } else {
          commonInstallToolArgs.add(arg);
        }

      } else {
        commonInstallToolArgs.add(arg);
      }
    }

    if (requiredArgs.size() > 0) {
      throw new IllegalArgumentException(bundle.messageString("HotFixMain.MissingRequiredArgs",
                                                              requiredArgs.toString()));
    }

    hotfixHome = new File(sashome, "InstallMisc/HotFixes");
    if (hotfixIncoming == null) {
      hotfixIncoming = new File(hotfixHome, "New");
    }

    // Either failure throws IllegalArgumentException, which main turns into an error message and
    // exit status 1.
    if (!hotfixIncoming.exists()) {
      throw new IllegalArgumentException(bundle.messageString("HotFixMain.NoHotFixDirExists",
                                                              hotfixIncoming));
    } else if (!hotfixIncoming.isDirectory()) {
      throw new IllegalArgumentException(bundle.messageString("HotFixMain.HotFixDirIsFile",
                                                              hotfixIncoming));
    }
  }

  /**
   * Created lazily on first use and reused for all copies and extractions.
   */
  protected FileSystem getFS() {
    if (this.fs == null) {
      this.fs = new JavaIOFileSystem();
    }

    return this.fs;
  }

  private void zosSetup() throws IOException {
    Properties props = new Properties();
    // Reads install.properties directly under sashome, then adds the hot-fix settings before
    // passing them to Controller.
    props.load(new FileInputStream(this.sashome + getFS().separator() + "install.properties"));
    encoding = props.getProperty("zos.encoding2");
    props.put("zos.hotfix", "TRUE");
    // For example, -z64 with -nojobsubmit gives zos.bit.count=64 and z64.job.submit=FALSE. Without
    // -z64 the values would be 31 and zos.job.submit.
    props.put("zos.bit.count", (this.z64 ? "64" : "31"));
    props.put(this.z64 ? "z64.job.submit" : "zos.job.submit", (this.jobSubmit ? "TRUE" : "FALSE"));
    Controller.setInstallProperties(props);
  }

  public String getEncoding() {
    return this.encoding;
  }

  public boolean isZ64() {
    return this.z64;
  }

  /**
   * Messages go to stdout only in silent mode, but they are always logged.
   */
  private void displayMessage(String msg) {
    if (silent) {
      System.out.println(msg);
    }
    log.info(msg);
  }

  private static void displayError(String msg) {
    // Before main assigns _instance, or in silent mode, errors go to stderr; otherwise a dialog is
    // shown. Library errors come after the assignment with silent still false, so they show a
    // dialog.
    if ((HotFixMain._instance != null) && !HotFixMain._instance.silent) {
      String title = bundle.getString("Common.Error.txt");
      CustMsgBox.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
    } else {
      System.err.println(msg);
    }
    log.error(msg);
  }
}
