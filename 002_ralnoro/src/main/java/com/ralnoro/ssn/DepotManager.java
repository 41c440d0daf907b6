package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.vjr.VJRException;
import com.ralnoro.tools.installs.it.vjr.VJRManager;
import com.ralnoro.tools.installs.it.vjr.VJRPluginZip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Each instance is bound to one depot root, and the flags below change only when refreshDepotData
 * runs.
 */
public class DepotManager {
  /**
   * Compact timestamp pattern: a four-digit year down to seconds with no separators. It parses
   * each order's stored time for the summary and stamps the time when an AddJob finishes.
   */
  private final String XML_DATE_FORMAT = "yyyyMMddHHmmss";
  /**
   * Display pattern for the Date Added column: the same fields as XML_DATE_FORMAT with dashes, a
   * space and colons inserted.
   */
  private final String GUI_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
  /**
   * Name of the lock file in the depot root. setLock creates and locks it, and DelJob deletes it
   * once the last order is removed.
   */
  private final String LOCK_FILE = "sassd.lck";

  /**
   * Looks up localized text by key for the add job's interrupt prompt and the export job's labels
   * file.
   */
  private final SSNResource bundle = new SSNResource(DepotManager.class);

  /**
   * Depot type values. refreshDepotData sets PERSONAL_SERVER or CLIENT_SERVER from marker lines,
   * and AddJob.setType accepts these same three values as its job type.
   */
  public static final int NORMAL_DEPOT = 0;
  public static final int CLIENT_SERVER = 1;
  public static final int PERSONAL_SERVER = 2;

  /**
   * Starts from whether the media root can be written to and is forced false by a presps marker.
   * isWritable also requires that no one else holds the lock.
   */
  private boolean writable = false;
  /**
   * Set by a presps marker line, which also closes the depot to more orders.
   */
  private boolean preSPSDepot = false;
  /**
   * Set by an installdepot marker line. It does not affect allowMoreOrders or writable.
   */
  private boolean installDepot = false;

  /**
   * True only while this instance created the lock file itself. Releasing or rolling back then
   * deletes only a file this instance made and leaves an already-present lock file in place.
   */
  private boolean createdLockFile = false;
  /**
   * target is the media root of the loaded data and lockFile is its absolute lock path.
   * exportTarget is written by each ExportJob constructor and read by Entity.export, so export
   * jobs created from one manager share the last value set.
   */
  private String target, exportTarget, lockFile;

  /**
   * Reloaded in place by refreshDepotData with reload true after add and delete jobs, so callers
   * holding the result of getDepotData see the new orders.
   */
  private DeploymentData depotData;

  /**
   * existingDepot needs both sassd.txt and at least one order. allowMoreOrders starts true on each
   * refresh and is cleared by lock markers or by any stand-alone order.
   */
  private boolean existingDepot, allowMoreOrders;
  /**
   * Not reset on refresh; only the personal and client markers change it.
   */
  private int depotType = NORMAL_DEPOT;
  /**
   * Taken from the first order that reports a nonzero version. Because it is not reset, a value
   * once found stays for the life of this instance.
   */
  private int depotVersion = 0;

  /**
   * Both are set while this instance holds the lock. lock stays null when system file locking is
   * skipped by Globals.g_skipsysfilelock.
   */
  private java.io.RandomAccessFile lockRAF = null;
  private java.nio.channels.FileLock lock = null;

  /**
   * Delegates with the absolute path, so a relative File argument resolves against the current
   * directory.
   */
  public DepotManager(File target) {
    this(target.getAbsolutePath());
  }

  /**
   * Loads the data with file lists and takes target from the loaded media root rather than from
   * the argument. It then derives the flags without reloading, since the orders were just read.
   */
  public DepotManager(String target) {
    this.depotData = loadDeploymentData(target, true);
    this.target = this.depotData.getMediaRoot();
    this.lockFile = new File(this.target, LOCK_FILE).getAbsolutePath();
    refreshDepotData(this.depotData, false);
  }

  /**
   * Uses the given data as it stands, including whatever file-list setting the caller chose.
   * depotData itself is assigned inside refreshDepotData.
   */
  public DepotManager(DeploymentData depotData) {
    this.target = depotData.getMediaRoot();
    this.lockFile = new File(this.target, LOCK_FILE).getAbsolutePath();
    refreshDepotData(depotData, false);
  }

  /**
   * Derives all depot flags from depotData and the sassd.txt marker file. With reload set, it
   * first clears and reloads the orders so that job results become visible. Example: a version-2
   * depot whose sassd.txt holds only a locked line stays open to more orders, while a locked2 line
   * closes it.
   */
  private void refreshDepotData(DeploymentData depotData, boolean reload) {
    BufferedReader reader = null;
    FileInputStream stream = null;
    OrderData[] orders = null;
    String type = null;
    int i;

    if (reload) {
      depotData.clear();
      depotData.loadOrders();
    }

    this.depotData = depotData;
    // sassd.txt holds one marker word per line. A missing file leaves every flag at its reset
    // value.
    File depotSummary = new File(this.target, "sassd.txt");
    this.existingDepot = (depotSummary.isFile() && (depotData.getOrderCount() > 0));
    // These are reset before the markers are read, so a refresh after a change can reopen the
    // depot or make it writable again.
    this.allowMoreOrders = true;
    this.writable = Utils.canWriteToPath(depotData.getMediaRoot());
    this.preSPSDepot = false;
    this.installDepot = false;

    if (this.existingDepot) {
      orders = depotData.getOrders();
      // Stops at the first order with a nonzero version. Since depotVersion is never reset here,
      // later refreshes keep an earlier nonzero value and skip this scan.
      for (i = 0; this.depotVersion == 0 && i < orders.length; i++) {
        this.depotVersion = orders[i].getDepotVersionAsInt();
      }

      try {
        try {
          stream = new FileInputStream(depotSummary);
          reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
          // Each line is compared exactly, with no trimming or case folding, and lines that match
          // no marker are ignored. Later lines can add restrictions but never lift them.
          for (type = reader.readLine(); type != null; type = reader.readLine()) {
            // The plain locked marker counts only for depots below version 2; version 2 and above
            // use locked2 instead.
            if ("locked".equals(type) && this.depotVersion < 2) {
              this.allowMoreOrders = false;
            } else if ("locked2".equals(type) && this.depotVersion >= 2) {
              this.allowMoreOrders = false;
            } else if ("personal".equals(type)) {
              this.allowMoreOrders = false;
              this.depotType = PERSONAL_SERVER;
            } else if ("client".equals(type)) {
              this.allowMoreOrders = false;
              this.depotType = CLIENT_SERVER;
            } else if ("presps".equals(type)) {
              // A presps depot is treated as read-only and closed, overriding the earlier
              // canWriteToPath result.
              this.allowMoreOrders = false;
              this.writable = false;
              this.preSPSDepot = true;
            } else if ("installdepot".equals(type)) {
              // installdepot only records the flag and leaves the order and write flags alone.
              this.installDepot = true;
            }
          }
        } finally {
          // The stream is closed before the reader that wraps it. Both closes sit in finally, so
          // they also run after a read error.
          if (stream != null) {
            stream.close();
          }
          if (reader != null) {
            reader.close();
          }
        } // end try/finally
      } catch (IOException e) {
        // Do nothing.
      } // end try/catch

      // The scan runs only while the depot is still open. The first stand-alone order closes it
      // and ends the loop.
      if (this.allowMoreOrders) {
        for (i = 0; this.allowMoreOrders && i < orders.length; i++) {
          if (orders[i].isStandAlone()) {
            this.allowMoreOrders = false;
          }
        } // end for
      }
    } // end if
  } // end refreshDepotData(DeploymentData, boolean)

  /**
   * Writes setup.dat into the media root of the given data: the depot for add and delete jobs, or
   * the first export disk for ExportJob. The [default] section names the newest deploywiz ini
   * file, and [properties] lists package paths per host code. Null data writes nothing.
   */
  private void generateBootstrapDataFile(DeploymentData deploymentData) {
    // Host codes are probed in this order, and each yields at most one _PKG line.
    final String[] hosts = { "ALX", "H64", "H6I", "LAX", "LIX", "LNX", "MAC", "R64", "S64", "SAX", "VMI", "W64",
        "WIN", "WX6" };
    PrintStream stream = null;
    SpsSkuData spsSkuData = null;
    String path = null;
    int i, j;

    if (deploymentData != null) {
      // FileOutputStream truncates any existing setup.dat, so the file is rebuilt from scratch
      // each time.
      File setupDat = new File(deploymentData.getMediaRoot(), "setup.dat");
      try {
        stream = new PrintStream(new FileOutputStream(setupDat), false, "UTF-8");
        stream.println("[default]");
        spsSkuData = deploymentData.getNewestSpsSku("deploywiz", null, false);
        if (spsSkuData != null) {
          // The path comes from the first volser of the newest deploywiz SKU, whether or not that
          // volser includes its payload.
          path = deploymentData.getVolser((spsSkuData.getVolsers())[0]).getProductPath(spsSkuData.getSpsSku());
          if (path != null)
            stream.println("inifile=" + path + "/deploywiz.ini");
        }
        // If no deploywiz SKU exists, path stays null and neither inifile nor DEPLOYWIZ_PRT_PKG is
        // written.
        stream.println("");
        stream.println("[properties]");
        if (path != null) {
          stream.println("DEPLOYWIZ_PRT_PKG=" + path);
        }
        for (i = 0; i < hosts.length; i++) {
          // privatejre is preferred. javaruntime is looked up only for hosts with no privatejre
          // SKU.
          spsSkuData = deploymentData.getNewestSpsSku("privatejre", hosts[i], false);
          if (spsSkuData == null) {
            spsSkuData = deploymentData.getNewestSpsSku("javaruntime", hosts[i], false);
            if (spsSkuData != null) {
              path = null;
              String[] volsers = spsSkuData.getVolsers();
              // Uses the first volser that includes the payload; if none does, no line is written
              // for this host. Example: volser A without the payload, then volser B with it, gives
              // B's product path.
              for (j = 0; path == null && j < volsers.length; j++) {
                VolserData volserData = deploymentData.getVolser(volsers[j]);
                if (volserData.isPayloadIncluded(spsSkuData.getSpsSku())) {
                  path = volserData.getProductPath(spsSkuData.getSpsSku());
                }
              } // end for
              if (path != null) {
                // The key is the uppercased product code, the host code and _PKG, for example
                // JAVARUNTIME_WIN_PKG=<path>.
                stream.println("javaruntime".toUpperCase() + "_" + hosts[i] + "_PKG=" + path);
              }
            } // end if
          } else {
            path = null;
            String[] volsers = spsSkuData.getVolsers();
            for (j = 0; path == null && j < volsers.length; j++) {
              VolserData volserData = deploymentData.getVolser(volsers[j]);
              if (volserData.isPayloadIncluded(spsSkuData.getSpsSku())) {
                path = volserData.getProductPath(spsSkuData.getSpsSku());
              }
            } // end for
            if (path != null) {
              stream.println("privatejre".toUpperCase() + "_" + hosts[i] + "_PKG=" + path);
            }
          } // end if
        } // end for
        // Flushes buffered output before the stream is closed in finally.
        stream.checkError();
      } catch (IOException e) {
        // Log IO errors but continue...
        Logging.log.info(e.getMessage());
      } finally {
        if (stream != null)
          stream.close();
      }
    } // end if
  } // end generateBootstrapDataFile(DeploymentData)

  /**
   * Rebuilds depotsummary.html in the depot root from depotData as one table with two rows per
   * order. The first row holds the order number, description, original description, date, user and
   * quickstart links; the second holds the notes. Open failures are logged and the method returns
   * normally.
   */
  private void generateDepotSummary() {
    OrderData[] orders = null;
    String qsPDF = null, qsHTML = null, qsProductDir, note;
    int i;
    File depotSummary;
    PrintStream stream;

    depotSummary = new File(this.target, "depotsummary.html");
    stream = null;
    try {
      stream = new PrintStream(new FileOutputStream(depotSummary), false, "UTF-8");
      stream.println("<html>");
      stream.println("  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
      stream.println("");
      stream.println("  <head>");
      stream.println("    <title>SAS Software Depot Summary Information</title>");
      stream.println("  </head>");
      stream.println("");
      stream.println("  <body>");
      stream.println("    <h3>SAS Software Depot Summary Information</h3>");
      stream.println("");
      stream.println("    <table border=1>");
      stream.println("      <tr>");
      stream.println("        <th>Order Number</th>");
      stream.println("        <th>Description</th>");
      stream.println("        <th>Software</th>");
      stream.println("        <th>Date Added</th>");
      stream.println("        <th>Added By</th>");
      stream.println("        <th>QuickStart Guide</th>");
      stream.println("      </tr>");

      // The order list comes from the in-memory depotData, so it reflects the last load or
      // refresh.
      orders = this.depotData.getOrders();
      for (i = 0; i < orders.length; i++) {
        stream.println("");
        stream.println("      <tr>");
        // rowspan=2 lets the order number cell also cover the notes row written after this one,
        // whose colspan=5 fills the remaining columns.
        stream.println("        <td valign=\"top\" rowspan=2>" + Utils.escapeHTMLString(orders[i].getOrder()) + "</td>");
        // Text from order data is HTML-escaped. The href values further down are written
        // unescaped.
        stream.println("        <td valign=\"top\">" + Utils.escapeHTMLString(orders[i].getDescription("en")) + "</td>");
        stream.println("        <td valign=\"top\">" + Utils.escapeHTMLString(orders[i].getOriginalDescription("en"))
            + "</td>");
        // Parses the stored compact time and reformats it with separators; parsing starts at index
        // 0 of the stored string.
        stream.println("        <td valign=\"top\">"
            + Utils.escapeHTMLString(
                (new SimpleDateFormat(this.GUI_DATE_FORMAT)).format(new SimpleDateFormat(this.XML_DATE_FORMAT)
                    .parse(orders[i].getExtendedData().getTime(), new ParsePosition(0))))
            + "</td>");
        stream.println("        <td valign=\"top\">" + Utils.escapeHTMLString(orders[i].getExtendedData().getUser())
            + "</td>");

        // Reset per order so that links found for one order are not written for the next.
        qsPDF = qsHTML = null;

        // Looks up the quickstart product directory for this order. A non-null result is treated
        // as a path relative to the depot root.
        qsProductDir = this.depotData.getProductDir(orders[i].getOrder(), "quickstart", true, false);
        if (qsProductDir != null) {
          if (qsProductDir.startsWith("./")) { // Strip the leading "./" from the relative link.
            qsProductDir = qsProductDir.substring(2);
          }
          // Each link is kept only if its file exists under the depot root. Example: the directory
          // ./products/qs becomes products/qs, giving products/qs/quickstart.pdf when that file is
          // present.
          qsPDF = qsProductDir + "/quickstart.pdf";
          if (!(new File(this.target, qsPDF)).isFile()) {
            qsPDF = null;
          }
          qsHTML = qsProductDir + "/quickstart.html";
          if (!(new File(this.target, qsHTML)).isFile()) {
            qsHTML = null;
          }
        } else {
          // Without a quickstart product, the fallback location is install_doc/<order>/ under the
          // depot root.
          qsPDF = "install_doc/" + orders[i].getOrder() + "/quickstart.pdf";
          if (!(new File(this.target, qsPDF)).isFile()) {
            qsPDF = null;
          }
          qsHTML = "install_doc/" + orders[i].getOrder() + "/quickstart.html";
          if (!(new File(this.target, qsHTML)).isFile()) {
            qsHTML = null;
          }
        }

        if (qsPDF == null && qsHTML == null) {
          stream.println("        <td valign=\"top\">" + Utils.escapeHTMLString("<none>") + "</td>");
        } else {
          stream.println("        <td valign=\"top\">");
          if (qsPDF != null) {
            stream.println("          <a href=\"" + qsPDF + "\">PDF format</a>");
          }
          // A line break separates the two links only when both exist.
          if (qsPDF != null && qsHTML != null) {
            stream.println("          <br>");
          }
          if (qsHTML != null) {
            stream.println("          <a href=\"" + qsHTML + "\">HTML format</a>");
          }
          stream.println("        </td>");
        }
        stream.println("      </tr>");

        // A missing note shows the same placeholder as the links cell.
        note = orders[i].getExtendedData().getNote();
        if (note == null)
          note = "<none>";
        // Escaping happens before newlines become <br>, so the inserted tags stay markup while any
        // tags typed into the note are shown as text.
        note = Utils.escapeHTMLString(note);
        note = note.replaceAll("\\n", "<br>");

        stream.println("");
        stream.println("      <tr>");
        stream.println("        <td valign=\"top\" colspan=5>");
        stream.println("          <table border=0 cellspacing=0 cellpadding=0>");
        stream.println("            <td valign=\"top\"><b>Notes:</b></td>");
        stream.println("            <td valign=\"top\">" + note + "</td>");
        stream.println("          </table>");
        stream.println("        </td>");
        stream.println("      </tr>");
      } // end for

      stream.println("    </table>");
      stream.println("  </body>");
      stream.println("</html>");

      // Flushes the page before the stream is closed in finally.
      stream.checkError();
    } catch (IOException e) {
      // Log IO errors but continue...
      Logging.log.info(e.getMessage());
    } finally {
      if (stream != null)
        stream.close();
    } // end try/catch/finally
  } // end generateDepotSummary()

  /**
   * The file-list flag is set before loadOrders so that it applies to that load. Export reloads
   * pass false to skip reading file lists.
   */
  private DeploymentData loadDeploymentData(String source, boolean loadFileLists) {
    DeploymentData temp = new DeploymentData(source);

    temp.setLoadFileLists(loadFileLists);
    temp.loadOrders();

    return (temp);
  } // end loadDeploymentData()

  /**
   * Acquires the depot lock when acquire is true, or releases it when false. Returns true only
   * when the requested change happened: acquiring while anyone holds the lock, this instance
   * included, returns false, and releasing when isLocked reports false returns false without
   * touching anything.
   */
  public boolean setLock(boolean acquire) {
    boolean success = false;

    if (!isLocked()) {
      if (acquire) {
        try {
          // The lock file is created only if missing. createdLockFile records that, so rollback
          // and release delete only a file made here.
          if (!(new File(this.lockFile)).isFile() && (new File(this.lockFile)).createNewFile()) {
            this.createdLockFile = true;
          }
          if ((new File(this.lockFile)).isFile()) {
            // Mode rw is needed because FileChannel.tryLock takes an exclusive lock, which
            // requires a writable channel.
            this.lockRAF = new java.io.RandomAccessFile(this.lockFile, "rw");
            // When system locking is skipped, keeping the file open counts as success and lock
            // stays null.
            if (!Globals.g_skipsysfilelock) {
              // tryLock returns null when another process holds the lock. The file handle is then
              // closed and a file created here is removed.
              this.lock = this.lockRAF.getChannel().tryLock();
              if (this.lock != null) {
                success = true;
              } else {
                this.lockRAF.close();
                this.lockRAF = null;
                if (this.createdLockFile) {
                  (new File(this.lockFile)).delete();
                  this.createdLockFile = false;
                }
              }
            } else {
              success = true;
            }
          }

        } catch (Exception e) {
          // Any exception, such as an I/O error or an overlapping lock within this JVM, rolls back
          // the open handle and the created file and leaves success false.
          if (this.lockRAF != null) {
            try {
              this.lockRAF.close();
            } catch (Exception f) {
              // Ignore close exceptions.
            }

            this.lockRAF = null;
          }

          if (this.createdLockFile) {
            (new File(this.lockFile)).delete();
            this.createdLockFile = false;
          }
        }
      }
    } else {
      // Release order is the lock, then the file handle, then the file itself, with lock cleared
      // last. An exception part way through leaves the later fields unchanged and success false.
      if (!acquire) {
        try {
          if (!Globals.g_skipsysfilelock)
            this.lock.release();
          this.lockRAF.close();
          this.lockRAF = null;
          if (this.createdLockFile) {
            (new File(this.lockFile)).delete();
            this.createdLockFile = false;
          }
          this.lock = null;
          success = true;
        } catch (Exception e) {
          // Ignore errors as they won't affect the outcome.
        }
      }
    }
    return (success);
  }

  /**
   * Reports true when this instance holds the lock, or when a short-lived probe of the lock file
   * cannot get it because someone else holds it. A missing lock file, skipped system locking or
   * any probe error counts as unlocked.
   */
  public boolean isLocked() {
    boolean locked = false;
    FileLock tempLock = null;
    RandomAccessFile tempRAF = null;

    if (this.lock != null) {
      locked = true;
    } else if ((new File(this.lockFile)).isFile()) {
      try {
        tempRAF = new RandomAccessFile(this.lockFile, "rw");
        if (!Globals.g_skipsysfilelock) {
          // The probe lock is released at once and the handle is closed in finally, so checking
          // never leaves the depot locked.
          tempLock = tempRAF.getChannel().tryLock();
          if (tempLock == null) {
            locked = true;
          } else {
            tempLock.release();
            tempLock = null;
          }
        }
      } catch (Exception e) {
        // Ignore errors as they won't affect the outcome.
      } finally {
        if (tempRAF != null) {
          try {
            tempRAF.close();
          } catch (Exception f) {
            // Ignore close exceptions.
          }

          tempRAF = null;
        }
      }
    }
    return (locked);
  }

  public DeploymentData getDepotData() {
    return (this.depotData);
  }

  public boolean existingDepot() {
    return (this.existingDepot);
  }

  public boolean allowMoreOrders() {
    return (this.allowMoreOrders);
  }

  public int getDepotType() {
    return (this.depotType);
  }

  public int getDepotVersion() {
    return (this.depotVersion);
  }

  /**
   * Writable needs write access to the path and either our own lock or no lock held by anyone
   * else. For example, another process holding sassd.lck makes this false.
   */
  public boolean isWritable() {
    return (this.writable && (this.lock != null || !isLocked()));
  }

  /**
   * Points the shared VJRManager singleton at this depot when its home differs, ignoring case,
   * then asks it. A load failure is logged, and the answer then comes from whatever depot the
   * singleton already had.
   */
  public boolean isCompressed() {
    VJRManager sourceVJRManager = VJRManager.getInstance();
    if (this.target != null && !this.target.equalsIgnoreCase(sourceVJRManager.getDepotHome())) {
      try {
        sourceVJRManager.loadDepot(this.target);
      } catch (VJRException vjre) {
        Logging.log.severe(vjre.getMessage());
      }
    }

    return (sourceVJRManager.isDepotCompressed());
  }

  public boolean isPreSPSDepot() {
    return (this.preSPSDepot);
  }

  public boolean isInstallDepot() {
    return (this.installDepot);
  }

  /**
   * True when depotData lists the order, as of the last load or refresh.
   */
  public boolean containsOrder(String order) {
    return (this.depotData.getOrder(order) != null);
  }

  /**
   * Jobs are inner instances, so they read and update this manager's target, depotData and flags.
   */
  public AddJob createAddJob(DeploymentData sourceData, String order) {
    return (new AddJob(sourceData, order));
  }

  /**
   * The delete job decides per SPS SKU what to remove when it is built, so later changes to
   * depotData are not reflected in its entity list.
   */
  public DelJob createDelJob(String order) {
    return (new DelJob(order));
  }

  /**
   * The ExportJob constructor also stores target as this manager's exportTarget.
   */
  public ExportJob createExportJob(String target, String order, String type) {
    return (new ExportJob(target, order, type));
  }

  /**
   * Stores a description override for the order. An unknown order returns false, and a null
   * description changes nothing but still regenerates the summary. Text equal to the original
   * English description removes the override instead of storing a copy, and an unchanged value
   * skips the write.
   */
  public boolean setDescription(String order, String description) {
    OrderData orderData;
    boolean success = true;

    orderData = this.depotData.getOrder(order);
    if (orderData == null) {
      success = false;
    } else if (description != null) {
      try {
        ExtendedOrderData eod = orderData.getExtendedData();

        // Example: if the original is Base Order and the new text is also Base Order, the override
        // is removed, so getDescription falls back to the original.
        if (description.equals(orderData.getOriginalDescription("en"))) {
          eod.removeDescription();
          success = eod.write();
        } else if (!description.equals(eod.getDescription())) {
          eod.setDescription(description);
          success = eod.write();
        }
      } catch (Exception e) {
        success = false;
        Logging.log.warning(e.getMessage());
      }
    }

    // The summary page is rebuilt after every successful call, even when nothing was written.
    if (success) {
      generateDepotSummary();
    }
    return (success);
  } // end setDescription(String, String)

  /**
   * Stores the order's note with the same return rules as setDescription. An empty or
   * whitespace-only note removes it.
   */
  public boolean setNote(String order, String note) {
    OrderData orderData;
    boolean success = true;

    orderData = this.depotData.getOrder(order);
    if (orderData == null) {
      success = false;
    } else if (note != null) {
      try {
        ExtendedOrderData eod = orderData.getExtendedData();

        // Example: a note of two spaces trims to length 0, so the note is removed instead of
        // saving blank text.
        if (note.trim().length() == 0) {
          eod.removeNote();
          success = eod.write();
        } else if (!note.equals(eod.getNote())) {
          eod.setNote(note);
          success = eod.write();
        }
      } catch (Exception e) {
        success = false;
        Logging.log.warning(e.getMessage());
      }
    }

    if (success) {
      generateDepotSummary();
    }
    return (success);
  } // end setNote(String, String)

  /**
   * Base for work on the depot that runs on its own thread. Subclasses fill entities in their
   * constructor or setup calls. run then does the file work through Entity and the moveFile and
   * deleteFile helpers, which add to processed so callers can compare getTotalProcessed against
   * getTotalSize.
   */
  public abstract class Job implements Runnable {
    /**
     * status moves from IDLE to RUNNING, may pause for user prompts, and ends as FAILED or
     * COMPLETE.
     */
    public static final int IDLE = 0, RUNNING = 1, PAUSED = 2, FAILED = 3, COMPLETE = 4;
    /**
     * Modes used by AddJob; the other jobs keep NONE.
     */
    public static final int NONE = 0, STAGE = 1, PROMOTE = 2, ESD = 3, CONFIG_INSTALL = 4;
    /**
     * type holds the AddJob depot type, with 0 meaning NONE. createEntity reads it to decide
     * sasinstall payloads.
     */
    protected int status = IDLE, mode = NONE, type = 0;
    protected String order;
    /**
     * Running byte count, added to by successful moveFile copies and deleteFile calls.
     */
    protected long processed;
    /**
     * Raw Vector of Job.Entity objects, processed in insertion order.
     */
    protected Vector entities = new Vector();

    protected Thread thread = null;

    protected Job(String order) {
      this.order = order;
    }

    /**
     * Starts a new thread only when none is running, so a second call while busy does nothing. The
     * result is whether the thread is alive right after starting, which can already be false for a
     * job that finishes at once.
     */
    public boolean start() {
      if (!isAlive()) {
        this.thread = new Thread(this);
        this.thread.start();
      }
      return (isAlive());
    }

    public boolean isAlive() {
      return (this.thread != null && this.thread.isAlive());
    }

    /**
     * Waits only if the thread is still alive; a job that was never started returns immediately.
     */
    public void join() throws InterruptedException {
      if (isAlive())
        this.thread.join();
    }

    /**
     * Sets the interrupt flag, which moveFile checks before asking the user to retry.
     */
    public void interrupt() {
      if (isAlive())
        this.thread.interrupt();
    }

    /**
     * Builds an entity for one SPS SKU on one volser, copying sizes, file lists and paths. Sizes
     * that do not parse, including null, become 0. When the SKU has no file list, alternate paths
     * under product_data/ and products/ are set, and the payload flags depend on mode, type and
     * product code.
     */
    public Job.Entity createEntity(SpsSkuData spsSku, VolserData volser, SpsSkuData obsoleteSpsSku) {
      Entity entity = new Entity(spsSku.getSpsSku());

      try {
        // Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so
        // both fall back to 0.
        entity.setDataSize(Long.parseLong(spsSku.getDataSize()));
      } catch (NumberFormatException e) {
        entity.setDataSize(0L);
      }
      try {
        entity.setProductSize(Long.parseLong(spsSku.getProductSize()));
      } catch (NumberFormatException e) {
        entity.setProductSize(0L);
      }
      entity.setDataFiles(spsSku.getDataFiles());
      entity.setProductFiles(spsSku.getProductFiles());
      entity.setDataPath(volser.getDataPath(spsSku.getSpsSku()));
      entity.setProductPath(volser.getProductPath(spsSku.getSpsSku()));
      entity.setVolser(volser.getVolser());
      entity.setMediaName(volser.getName("en"));
      // The alternate paths give the layout used when the SKU lacks a file list; sdwstartup
      // product files go to the depot root itself.
      if (!spsSku.isFileListFound()) {
        entity.setAltDataPath("product_data/" + spsSku.getSpsSku());

        if ("sdwstartup".equals(spsSku.getProdCode())) {
          entity.setAltProductPath(".");
        } else {
          entity.setAltProductPath("products/" + spsSku.getSpsSku());
        }
      }

      // Copy/reference back the payload files for this product.
      boolean copyPayload = true;

      // In CONFIG_INSTALL only four product codes keep their payload. Every other SKU is created
      // with both payload flags false.
      if (this.mode == CONFIG_INSTALL) {
        // OS codes 8 and 10 are the z/OS variants.
        if (Utils.getOS() == Utils.OS_MVS || Utils.getOS() == Utils.OS_Z64) {
          // The secure Java code differs by platform: securejavaz on OS_MVS or OS_Z64, and
          // securejava elsewhere.
          copyPayload = ("deploywiz".equals(spsSku.getProdCode()) || "cfgwizard".equals(spsSku.getProdCode())
              || "sampleplans".equals(spsSku.getProdCode()) || "securejavaz".equals(spsSku.getProdCode()));
        } else {
          copyPayload = ("deploywiz".equals(spsSku.getProdCode()) || "cfgwizard".equals(spsSku.getProdCode())
              || "sampleplans".equals(spsSku.getProdCode()) || "securejava".equals(spsSku.getProdCode()));
        }
      } else if (this.type != 0 && "sasinstall".equals(spsSku.getProdCode())) {
        // For personal or client depots, sasinstall payload is kept only when the SKU has no SKU
        // for the current OS suffix. A matching SKU turns it off.
        copyPayload = (spsSku.getSku(Utils.getOS_Suffix()) == null);
      }

      // Both flags get the same value here; later calls can change them separately.
      entity.setProcessPayload(copyPayload);
      entity.setReferencePayload(copyPayload);

      // Recording the obsolete SKU lets AddJob.run remove it and swap volser entries after the new
      // files are moved.
      if (obsoleteSpsSku != null) {
        entity.setObsoleteSpsSku(obsoleteSpsSku.getSpsSku());
      }

      return (entity);
    } // end createEntity(SpsSkuData, VolserData, SpsSkuData)

    /**
     * Convenience form: missing sources count as errors and no conversion is done.
     */
    protected boolean moveFile(File sourceFile, File targetFile, boolean copy) {
      return (moveFile(sourceFile, targetFile, copy, false, false));
    } // end moveFile(File, File, boolean)

    // Copies or moves a file, asking the user whether to retry on failure.
    // A missing source file is not an error when ignoreMissingSourceErrors is set.
    protected boolean moveFile(File sourceFile, File targetFile, boolean copy, boolean ignoreMissingSourceErrors,
        boolean convert_ebcdic) {
      // success ends the loop normally. done ends it without success, after a non-retryable error
      // or after the user's choice.
      boolean success = false, done = false;
      String sourceFilename, targetFilename;
      FileMode file;
      long size = 0L;
      int result;

      // Each call sets RUNNING, which also clears a PAUSED left by an earlier prompt.
      this.status = RUNNING;

      sourceFilename = sourceFile.toString();
      targetFilename = targetFile.toString();

      // Just return if the source file doesn't exist!
      // Otherwise normal processing
      if (!sourceFile.exists() && ignoreMissingSourceErrors) {
        // Returns before any path checks, so nothing is added to processed for a missing optional
        // file.
        Logging.log.info("Source file doesn't exist, but for this file, it doesn't matter: " + sourceFilename);
        return true;
      }

      // Each pass retries the whole step. A failed pass asks the user, who can retry, skip or
      // stop.
      while (!success && !done) {
        try {
          // Canonical paths are used in log lines and the retry prompt. Failure to resolve them
          // raises IOException, which leads to the prompt.
          sourceFilename = sourceFile.getCanonicalPath();
          targetFilename = targetFile.getCanonicalPath();
          // Size is counted only for copies; moves add 0 to processed even though the file is
          // moved.
          if (copy)
            size = sourceFile.length();
          // Directories are created rather than copied. An existing directory at the target counts
          // as success, but an existing file with that name fails.
          if (sourceFile.isDirectory()) {
            if (targetFile.exists()) {
              success = targetFile.isDirectory();
              if (!success) {
                Logging.log.info("Found Target File With Same Name: " + targetFilename);
              }
            } else {
              success = targetFile.mkdirs();
              if (!success) {
                Logging.log.info("Unable To Create Directory: " + targetFilename);
              }
            }
          } else if (sourceFile.isFile()) {
            // A file needs its parent directory at the target, and an existing non-directory
            // parent fails.
            if (targetFile.getParentFile().exists()) {
              success = targetFile.getParentFile().isDirectory();
              if (!success) {
                Logging.log.info("Found Target Parent File With Same Name: " + targetFilename);
              }
            } else {
              success = targetFile.getParentFile().mkdirs();
              if (!success) {
                Logging.log.warning("Unable To Create Parent Directory: " + targetFilename);
              }
            }
            if (success) {
              // copyFile reports success as 0, while rename returns a boolean.
              if (copy)
                success = (Utils.copyFile(sourceFile, targetFile) == 0);
              else
                success = Utils.rename(sourceFile, targetFile);
            }
            if (success) {
              // Conversion runs only when requested, on OS_MVS, for .groovy files that still test
              // as ASCII. A failed conversion sets done, so the user is not asked to retry.
              if ((convert_ebcdic) && (Utils.getOS() == Utils.OS_MVS) && targetFile.getName().endsWith(".groovy")
                  && Utils.isAscii(targetFile)) {
                if (!Utils.convertToEbcdic(targetFile)) {
                  Logging.log.severe("Error converting file from ASCII to EBCDIC: " + targetFile.getAbsolutePath());
                  success = false;
                  done = true;
                }
              } // end if
            }
            if (success) {
              try {
                // Every moved or copied file gets mode 0755. A nonzero commit result is a failure
                // that leads to the retry prompt, while FileNotFoundException ends the loop
                // without a prompt.
                file = new FileMode(targetFile);
                file.setPerm(0755); // rwxr-xr-x
                success = (file.commit() == 0);
              } catch (FileNotFoundException e) {
                Logging.log.severe("Error Setting Permissions: " + targetFilename);
                Logging.logStackTrace(e);
                success = false;
                done = true;
              }
            } // end if
          } else {
            // A source that is neither a file nor a directory leaves success false, so the user is
            // prompted.
            if (sourceFile.exists())
              Logging.log.warning(sourceFilename + " is neither a Directory or a File. Very odd!");
            else
              Logging.log.warning(sourceFilename + " does not exist.");
          }
        } catch (IOException e) {
          Logging.log.warning(e.getMessage());
        } catch (SecurityException e) {
          Logging.log.warning(e.getMessage());
        }

        if (success) {
          // processed grows only after success, so skipped files add nothing.
          this.processed += size;
        } else {
          if (!copy)
            Logging.log.severe("Error Moving File: " + sourceFilename + " => " + targetFilename);
          else
            Logging.log.severe("Error Copying File: " + sourceFilename + " => " + targetFilename);
          // There is no prompt when done is already set or the job thread was interrupted; both
          // end the loop with failure.
          if (!done && (this.thread == null || !this.thread.isInterrupted())) {
            this.status = PAUSED;
            // Status is PAUSED while waiting on the user. RETRY_SKIP reports success so the caller
            // continues, RETRY_NO ends with failure, and any other answer loops again.
            result = Utils.askToRetry(sourceFilename, targetFilename, copy, (this.mode != CONFIG_INSTALL));
            if (result == Utils.RETRY_SKIP) {
              success = true;
              done = true;
            } else if (result == Utils.RETRY_NO) {
              done = true;
            } else {
              Logging.log.info("Retrying move/copy...");
              this.status = RUNNING;
            }
          } else {
            done = true;
          }
        }
      } // end while

      return (success);
    } // end moveFile(File, File, boolean, boolean, boolean)

    /**
     * Deletes one file or empty directory and adds its length to processed. A missing file counts
     * as success. File.delete returns false for a non-empty directory, and that is logged as a
     * failure.
     */
    protected boolean deleteFile(File file) {
      boolean success = false;
      String filename;
      long size = 0L;

      filename = file.toString();
      try {
        filename = file.getCanonicalPath();
        if (!file.exists()) {
          success = true;
        } else {
          size = file.length();
          success = file.delete();
        }
      } catch (IOException e) {
        Logging.log.warning(e.getMessage());
      } catch (SecurityException e) {
        Logging.log.warning(e.getMessage());
      }

      if (success) {
        this.processed += size;
      } else {
        if (file.isDirectory())
          Logging.log.warning("Error Deleting Directory: " + filename);
        else
          Logging.log.warning("Error Deleting File: " + filename);
      }
      return (success);
    } // end deleteFile(File)

    public int getStatus() {
      return (this.status);
    }

    /**
     * Sums the work planned for this job: the data size of entities with processData plus the
     * product size of those with processPayload. Example: data 100 and product 400 with payload
     * omitted gives 100.
     */
    public long getTotalSize() {
      long size = 0L;
      Enumeration e = this.entities.elements();
      while (e.hasMoreElements()) {
        Entity entity = (Entity) e.nextElement();
        if (entity.getProcessData()) {
          size += entity.getDataSize();
        }
        if (entity.getProcessPayload()) {
          size += entity.getProductSize();
        }
      }

      // If mode promote or stage
      if (this.mode == PROMOTE || this.mode == STAGE) {
        // Stage and promote also handle the plugin zips queued on the shared VJRManager, so their
        // sizes are added.
        for (VJRPluginZip pluginZip : VJRManager.getInstance().getQueuedVJRPluginZipsForDepotCreation()) {
          size += pluginZip.getSize();
        }
      }

      return (size);
    } // end getTotalSize()

    public long getTotalProcessed() {
      return (this.processed);
    }

    /**
     * Lists the SPS SKUs whose payload will be processed, in entity order; entities with data only
     * are left out.
     */
    public String[] getSpsSkusToProcess() {
      Vector spsSkus = new Vector();
      Enumeration e = this.entities.elements();
      while (e.hasMoreElements()) {
        Entity entity = (Entity) e.nextElement();
        if (entity.getProcessPayload()) {
          spsSkus.add(entity.getSpsSku());
        }
      }

      return ((String[]) spsSkus.toArray(new String[] {}));
    } // end getSpsSkusToProcess()

    /**
     * One SPS SKU as it appears on one volser: file lists, sizes, source paths and optional
     * alternate paths. processData and processPayload choose which file sets are moved or removed.
     * referencePayload decides whether AddJob.run keeps the volser's payload-included mark.
     */
    protected class Entity {
      private String spsSku, obsoleteSpsSku, dataPath, productPath, altDataPath, altProductPath, volser, mediaName;
      /**
       * Default to empty arrays so the loops work for entities with no listed files; the setters
       * replace them with what the SKU returns.
       */
      private String[] productFiles = new String[] {}, dataFiles = new String[] {};
      private long dataSize, productSize;
      /**
       * All three flags start true, and jobs clear them to skip data, payload or the payload
       * reference.
       */
      private boolean processData = true;
      private boolean processPayload = true;
      private boolean referencePayload = true;

      protected Entity(String spsSku) {
        this.spsSku = spsSku;
      }

      protected void setObsoleteSpsSku(String obsoleteSpsSku) {
        this.obsoleteSpsSku = obsoleteSpsSku;
      }

      protected void setDataSize(long dataSize) {
        this.dataSize = dataSize;
      }

      protected void setProductSize(long productSize) {
        this.productSize = productSize;
      }

      protected void setProcessData(boolean processData) {
        this.processData = processData;
      }

      protected void setProcessPayload(boolean processPayload) {
        this.processPayload = processPayload;
      }

      protected void setReferencePayload(boolean referencePayload) {
        this.referencePayload = referencePayload;
      }

      protected void setDataPath(String dataPath) {
        this.dataPath = dataPath;
      }

      protected void setProductPath(String productPath) {
        this.productPath = productPath;
      }

      protected void setAltDataPath(String altDataPath) {
        this.altDataPath = altDataPath;
      }

      protected void setAltProductPath(String altProductPath) {
        this.altProductPath = altProductPath;
      }

      protected void setVolser(String volser) {
        this.volser = volser;
      }

      protected void setMediaName(String mediaName) {
        this.mediaName = mediaName;
      }

      protected void setProductFiles(String[] files) {
        this.productFiles = files;
      }

      protected void setDataFiles(String[] files) {
        this.dataFiles = files;
      }

      protected String getSpsSku() {
        return (this.spsSku);
      }

      protected String getObsoleteSpsSku() {
        return (this.obsoleteSpsSku);
      }

      protected long getDataSize() {
        return (this.dataSize);
      }

      protected long getProductSize() {
        return (this.productSize);
      }

      protected boolean getProcessData() {
        return (this.processData);
      }

      protected boolean getProcessPayload() {
        return (this.processPayload);
      }

      protected boolean getReferencePayload() {
        return (this.referencePayload);
      }

      protected String getDataPath() {
        return (this.dataPath);
      }

      protected String getProductPath() {
        return (this.productPath);
      }

      protected String getAltDataPath() {
        return (this.altDataPath);
      }

      protected String getAltProductPath() {
        return (this.altProductPath);
      }

      protected String getVolser() {
        return (this.volser);
      }

      protected String getMediaName() {
        return (this.mediaName);
      }

      /**
       * Convenience form without missing-source tolerance or conversion.
       */
      protected boolean move(String source, String target, boolean copy) {
        return (move(source, target, copy, false, false));
      } // end move(String, String, boolean)

      /**
       * Moves or copies the data files, then the product files, from the source root to the target
       * root. Any failure stops the rest, and payload is skipped when data failed.
       */
      protected boolean move(String source, String target, boolean copy, boolean ignoreMissingSourceErrors,
          boolean convert_ebcdic) {
        boolean success = true;
        int i;
        String sourceDataPath, sourceProductPath;
        String targetDataPath, targetProductPath;

        // In PROMOTE the source uses the alternate paths, since staging wrote there; other modes
        // read the volser's original paths. The target always prefers the alternate paths.
        // Example: with dataPath d/x and altDataPath product_data/K, staging copies d/x to
        // product_data/K, and promoting then moves product_data/K to product_data/K.
        sourceDataPath = this.altDataPath;
        if (!(Job.this.mode == Job.this.PROMOTE) || sourceDataPath == null)
          sourceDataPath = this.dataPath;
        targetDataPath = this.altDataPath;
        if (targetDataPath == null)
          targetDataPath = this.dataPath;

        sourceProductPath = this.altProductPath;
        if (!(Job.this.mode == Job.this.PROMOTE) || sourceProductPath == null)
          sourceProductPath = this.productPath;
        targetProductPath = this.altProductPath;
        if (targetProductPath == null)
          targetProductPath = this.productPath;

        // Data files go first, and the loop stops at the first failed file.
        if (this.processData) {
          for (i = 0; success && i < this.dataFiles.length; i++)
            success = Job.this.moveFile(new File(source, sourceDataPath + File.separator + this.dataFiles[i]),
                new File(target, targetDataPath + File.separator + this.dataFiles[i]), copy, ignoreMissingSourceErrors,
                convert_ebcdic);
        }
        if (this.processPayload) {
          if (success) {
            // The product directory is created even when the SKU lists no product files, so the
            // path exists on the target.
            File file = new File(target, targetProductPath);
            if (!file.isDirectory()) {
              success = file.mkdirs();
            }
          }
          for (i = 0; success && i < this.productFiles.length; i++)
            success = Job.this.moveFile(new File(source, sourceProductPath + File.separator + this.productFiles[i]),
                new File(target, targetProductPath + File.separator + this.productFiles[i]), copy,
                ignoreMissingSourceErrors, convert_ebcdic);
        }

        return (success);
      } // end move(String, String, boolean, boolean, boolean)

      /**
       * Copies this entity from the depot root into a folder named after its volser under
       * exportTarget. Missing source files are tolerated only for the sid_files product code.
       */
      protected boolean export() {
        return (move(DepotManager.this.target, DepotManager.this.exportTarget + File.separator + this.volser, true,
            (DepotManager.this.depotData.getSpsSku(this.spsSku).getProdCode().equals("sid_files")), false));
      } // end export()

      /**
       * Deletes this entity from the depot root, product files first. The &= keeps deleting after
       * a failure so as many files as possible go, but the result stays false.
       */
      protected boolean remove() {
        boolean success = true;
        int i;
        File file;

        if (this.processPayload) {
          // Files are taken in reverse list order, so a list that names a directory before its
          // contents removes the contents first.
          for (i = this.productFiles.length - 1; i >= 0; i--) {
            file = new File(DepotManager.this.target, this.productPath + File.separator + this.productFiles[i]);
            success &= Job.this.deleteFile(file);
          }

          // Then the product directory and each empty parent are removed, stopping at the depot
          // root or at the first parent that will not delete. An empty or . path is skipped so the
          // walk cannot start at the root. Example: products/K deletes products/K, then products
          // if it is empty.
          if (success && this.productPath.length() > 0 && !(".").equals(this.productPath)) {
            file = new File(DepotManager.this.target, this.productPath);
            while (!file.equals(new File(DepotManager.this.target)) && file.delete())
              file = file.getParentFile();
          }
        }

        // Data files are removed only when payload removal succeeded.
        if (this.processData && success) {
          for (i = this.dataFiles.length - 1; i >= 0; i--) {
            file = new File(DepotManager.this.target, this.dataPath + File.separator + this.dataFiles[i]);
            success &= Job.this.deleteFile(file);
          }

          if (success) {
            file = new File(DepotManager.this.target, this.dataPath);
            // Failure to remove the data directory does not affect the result, for example when
            // other files remain in it.
            Job.this.deleteFile(file);
          }
        }

        return (success);
      } // end remove()
    } // end class Entity

  } // end class Job

  /**
   * Adds one order from sourceData to this depot. setMode picks the source and target roots and
   * whether files are moved or copied. setType and the omit and restore methods shape the entity
   * list. run then copies the order and volser files, rewrites volsers and moves each entity's
   * files.
   */
  public class AddJob extends Job {
    /**
     * true renames files instead of copying them; run passes !move as moveFile's copy flag.
     */
    private boolean move = false;
    /**
     * source is the media root of sourceData. When run sets cloneDataSource, it replaces the
     * source only for order and volser metadata.
     */
    private String source, cloneDataSource = null;
    /**
     * A null alternate means the plain source, or the depot root for the target.
     */
    private String altSource, altTarget;
    private DeploymentData sourceData;
    /**
     * Entities removed by omitSpsSku; run deletes their SKUs from the copied volsers.
     */
    private Vector omitSourceSpsSkus = new Vector();
    /**
     * Maps a source SKU id to the depot SKU id that replaces it in the copied volsers.
     */
    private Hashtable replaceSourceSpsSkus = new Hashtable();
    /**
     * Manager for the real depot, created only by a STAGE load. PROMOTE copies the queued plugin
     * zips through it.
     */
    private VJRManager targetVJRManager = null;

    /**
     * setMode(NONE) also calls setType(NONE), so a new job already has its entity list loaded.
     */
    public AddJob(DeploymentData sourceData, String order) {
      super(order);
      this.sourceData = sourceData;
      this.source = sourceData.getMediaRoot();

      setMode(NONE);
    } // end AddJob(DeploymentData, String)

    /**
     * Sets the mode and its roots. Example with depot D and order O: STAGE copies from the source
     * to D/staging/O; PROMOTE moves D/staging/O into D; ESD moves from the source into D;
     * CONFIG_INSTALL and NONE copy into D. Unknown values become NONE. Every mode but PROMOTE
     * resets the type and reloads the entities, while PROMOTE keeps both from the earlier load.
     */
    public void setMode(int mode) {
      this.mode = mode;
      switch (mode) {
      case STAGE: // Stage
        setSource(null);
        setTarget(DepotManager.this.target + File.separator + "staging" + File.separator + this.order);
        setMoveFiles(false);
        break;
      case PROMOTE: // Promote
        setSource(DepotManager.this.target + File.separator + "staging" + File.separator + this.order);
        setTarget(null);
        setMoveFiles(true);
        break;
      case ESD:
        setSource(null);
        setTarget(null);
        setMoveFiles(true);
        break;
      case CONFIG_INSTALL:
        setSource(null);
        setTarget(null);
        setMoveFiles(false);
        break;
      default:
        this.mode = NONE;
        setSource(null);
        setTarget(null);
        setMoveFiles(false);
        break;
      }

      if (mode != PROMOTE) {
        setType(NONE);
      }
    } // end setMode(int)

    public int getMode() {
      return (this.mode);
    }

    /**
     * With no files passed, DepotExclusions is never reached, so the IOException cannot occur and
     * is swallowed.
     */
    public void setType(int type) {
      try {
        setType(type, (File) null, (File) null);
      } catch (IOException e) {
        // If no files are specified, no exceptions should happen.
      }
    }

    public void setType(int type, String filterFile, String installFile) throws IOException {
      setType(type, (filterFile == null) ? null : new File(filterFile),
          (installFile == null) ? null : new File(installFile));
    } // end setType(int, String, String)

    /**
     * Stores the depot type, turning any value other than NONE, CLIENT_SERVER or PERSONAL_SERVER
     * into NONE. Outside PROMOTE it reloads the entities and applies the filter file. SKUs also
     * listed in the install file lose only their payload. Others are omitted entirely, together
     * with their maintenance when the SKU is English and has exactly one SKU.
     */
    public void setType(int type, File filterFile, File installFile) throws IOException {
      String spsSku = null;
      DepotExclusions installed = null,
          filter = null;
      Enumeration e = null;
      int i;
      SpsSkuData spsSkuData = null;
      ProductData maintData[];

      this.type = type;
      switch (type) {
      case NONE:
      case CLIENT_SERVER:
      case PERSONAL_SERVER:
        break;
      default:
        this.type = NONE;
        break;
      }

      if (this.mode != PROMOTE) {
        loadEntities();

        if (filterFile != null) {
          if (installFile != null)
            installed = new DepotExclusions(installFile);

          filter = new DepotExclusions(filterFile);
          e = filter.elements();
          while (e.hasMoreElements()) {
            spsSku = (String) e.nextElement();
            if (installed != null && installed.contains(spsSku)) {
              omitSpsSkuPayload(spsSku);
            } else {
              omitSpsSku(spsSku);
              spsSkuData = this.sourceData.getSpsSku(spsSku);
              if (spsSkuData != null && "en".equals(spsSkuData.getLanguage())) {
                SkuData[] skuData = spsSkuData.getSkus();
                if (skuData.length == 1) {
                  // Maintenance for the same order, product code and platform is omitted along
                  // with its base product.
                  maintData = this.sourceData.getMaintenance(this.order, spsSkuData.getProdCode(),
                      skuData[0].getPlatform(), true);
                  for (i = 0; i < maintData.length; i++) {
                    omitSpsSku(maintData[i].getSpsSku());
                  }
                }
              }
            }
          } // end while
        } // end if
        if (this.mode == CONFIG_INSTALL) {
          // CONFIG_INSTALL always omits the newest sdwstartup SKU found in the source.
          omitSpsSku(this.sourceData.getNewestSpsSku("sdwstartup", null, true).getSpsSku());
        }
      } // end if
    } // end setType(int, File, File)

    /**
     * Turns off payload processing and reference for the first entity with this id. Returns false
     * when the id is null or not in the list.
     */
    public boolean omitSpsSkuPayload(String spsSku) {
      boolean success = false;
      Job.Entity entity = null;
      Enumeration e = null;

      if (spsSku != null) {
        e = this.entities.elements();
        while (!success && e.hasMoreElements()) {
          entity = (Job.Entity) e.nextElement();

          if (spsSku.equals(entity.getSpsSku())) {
            entity.setProcessPayload(false);
            entity.setReferencePayload(false);
            success = true;
          }
        } // end while
      }
      return (success);
    } // end omitSpsSkuPayload(String)

    /**
     * Undoes omitSpsSkuPayload for the first matching entity; omitted entities are not searched.
     */
    public boolean restoreSpsSkuPayload(String spsSku) {
      boolean success = false;
      Job.Entity entity = null;
      Enumeration e = null;

      if (spsSku != null) {
        e = this.entities.elements();
        while (!success && e.hasMoreElements()) {
          entity = (Job.Entity) e.nextElement();

          if (spsSku.equals(entity.getSpsSku())) {
            entity.setProcessPayload(true);
            entity.setReferencePayload(true);
            success = true;
          }
        } // end while
      }
      return (success);
    } // end restoreSpsSkuPayload(String)

    /**
     * Moves the first matching entity from entities to the omitted list, and puts it back if
     * adding to that list fails. The loop ends right after the removal, so the enumeration does
     * not continue over the changed vector.
     */
    public boolean omitSpsSku(String spsSku) {
      boolean success = false;
      Job.Entity entity = null;
      Enumeration e = null;

      if (spsSku != null) {
        e = this.entities.elements();
        while (entity == null && e.hasMoreElements()) {
          entity = (Job.Entity) e.nextElement();

          if (spsSku.equals(entity.getSpsSku())) {
            if (this.entities.remove(entity)) {
              if (this.omitSourceSpsSkus.add(entity)) {
                success = true;
              } else
                this.entities.add(entity);
            }
          } else {
            entity = null;
          } // end if
        } // end while
      }

      return (success);
    } // end omitSpsSku(String)

    /**
     * Moves an entity back from the omitted list. It is appended, so it is processed after the
     * entities still present.
     */
    public boolean restoreSpsSku(String spsSku) {
      boolean success = false;
      Job.Entity entity = null;
      Enumeration e = null;

      if (spsSku != null) {
        e = this.omitSourceSpsSkus.elements();
        while (entity == null && e.hasMoreElements()) {
          entity = (Job.Entity) e.nextElement();

          if (spsSku.equals(entity.getSpsSku())) {
            if (this.omitSourceSpsSkus.remove(entity)) {
              if (this.entities.add(entity)) {
                success = true;
              } else
                this.omitSourceSpsSkus.add(entity);
            }
          } else {
            entity = null;
          } // end if
        } // end while
      }
      return (success);
    } // end restoreSpsSku(String)

    /**
     * Acts only in STAGE. It points the shared VJRManager at the source depot and clears its
     * plugin zip queue so each stage starts empty, then opens a separate manager on the real depot
     * root rather than the staging folder. Load errors are logged, not raised.
     */
    private void initVJRManager() {
      if (this.mode == STAGE) {
        if (getSource() != null) {
          VJRManager sourceVJRManager = VJRManager.getInstance();
          if (!getSource().equalsIgnoreCase(sourceVJRManager.getDepotHome())) {
            try {
              sourceVJRManager.loadDepot(getSource());
            } catch (VJRException vjre) {
              Logging.log.severe(vjre.toString());
            }
          }

          // Clear the queue of plugin zips for each call to Stage.
          sourceVJRManager.clearQueueVJRPluginZipsForDepotCreation();
        }

        if (getTarget() != null) {
          try {
            targetVJRManager = new VJRManager();
            targetVJRManager.loadDepot(getRealTarget());
          } catch (VJRException vjre) {
            Logging.log.severe(vjre.toString());
          }
        }
      }
    }

    /**
     * Rebuilds the entity list from the source order's volsers of its media type. Each SPS SKU is
     * compared with what the depot already holds, either by the same id or, for a few product
     * codes, by the newest depot SKU of that code. The comparison decides which parts to skip,
     * which depot SKU to keep referencing and which to treat as obsolete.
     */
    private void loadEntities() {
      OrderData sourceOrderData = null;
      VolserData volser = null;
      SpsSkuData spsSku = null, obsoleteSpsSku = null;
      Job.Entity entity = null;
      String[] spsSkus, volsers, targetVolsers;
      int i, j, k;
      boolean omitData, omitPayload, omitPayloadRef;
      boolean containsPayload;

      // All three collections are cleared, so earlier omit and replace choices are dropped on each
      // reload.
      this.entities.clear();
      this.omitSourceSpsSkus.clear();
      this.replaceSourceSpsSkus.clear();

      initVJRManager();

      sourceOrderData = this.sourceData.getOrder(this.order);
      if (sourceOrderData != null) {
        volsers = sourceOrderData.getVolsers(sourceOrderData.getMediaType());
        for (i = 0; i < volsers.length; i++) {
          volser = this.sourceData.getVolser(volsers[i]);
          spsSkus = volser.getSpsSkus();
          for (j = 0; j < spsSkus.length; j++) {
            omitData = false;
            omitPayload = false;
            omitPayloadRef = false;

            // Skip payload that the source volser doesn't include.
            if (!volser.isPayloadIncluded(spsSkus[j])) {
              omitPayload = true;
            }

            spsSku = this.sourceData.getSpsSku(spsSkus[j]);

            // obsoleteSpsSku first holds the depot's SKU for comparison and is set to null when
            // nothing will be removed.
            obsoleteSpsSku = DepotManager.this.depotData.getSpsSku(spsSkus[j]);
            if (obsoleteSpsSku == null) {
              if ("sdwstartup".equals(spsSku.getProdCode())) {
                obsoleteSpsSku = DepotManager.this.depotData.getNewestSpsSku("sdwstartup", null, true);
              } else if (spsSku.getProdCode().matches("^sassmu\\d*$")) {
                obsoleteSpsSku = DepotManager.this.depotData.getNewestSpsSku(spsSku.getProdCode(), null, true);
              } else if ("installutils".equals(spsSku.getProdCode())) {
                obsoleteSpsSku = DepotManager.this.depotData.getNewestSpsSku("installutils", null, true);
              } else if ("depotmover".equals(spsSku.getProdCode())) {
                obsoleteSpsSku = DepotManager.this.depotData.getNewestSpsSku("depotmover", null, true);
              }

              // containsPayload tells whether any depot volser holding the depot SKU includes its
              // payload.
              if (obsoleteSpsSku != null) {
                containsPayload = false;
                targetVolsers = obsoleteSpsSku.getVolsers();
                for (k = 0; !containsPayload && k < targetVolsers.length; k++) {
                  if (DepotManager.this.depotData.getVolser(targetVolsers[k])
                      .isPayloadIncluded(obsoleteSpsSku.getSpsSku())) {
                    containsPayload = true;
                  }
                }

                // Different ids: if the source is not newer, as with times 5 and 7 or equal times,
                // the source is skipped and mapped to the depot SKU. A newer source without
                // payload is also mapped when the depot has the payload. Otherwise the newer
                // source is added and the depot SKU is kept as obsolete for removal.
                if (spsSku.getTimeAsLong() <= obsoleteSpsSku.getTimeAsLong()) {
                  omitData = true;
                  omitPayload = true;

                  this.replaceSourceSpsSkus.put(spsSku.getSpsSku(), obsoleteSpsSku.getSpsSku());
                  obsoleteSpsSku = null;
                } else if (containsPayload && omitPayload) {
                  omitData = true;
                  omitPayload = true;

                  this.replaceSourceSpsSkus.put(spsSku.getSpsSku(), obsoleteSpsSku.getSpsSku());
                  obsoleteSpsSku = null;
                }
              }
            } else {
              containsPayload = false;
              targetVolsers = obsoleteSpsSku.getVolsers();
              for (k = 0; !containsPayload && k < targetVolsers.length; k++) {
                if (DepotManager.this.depotData.getVolser(targetVolsers[k])
                    .isPayloadIncluded(obsoleteSpsSku.getSpsSku())) {
                  containsPayload = true;
                }
              }

              // Same id with an older source: skip everything, and also drop the payload reference
              // when the depot lacks the payload.
              if (spsSku.getTimeAsLong() < obsoleteSpsSku.getTimeAsLong()) {
                omitData = true;
                omitPayload = true;
                if (!containsPayload) {
                  omitPayloadRef = true;
                }

                obsoleteSpsSku = null;
              } else if (spsSku.getTimeAsLong() == obsoleteSpsSku.getTimeAsLong()) {
                // Same id and same time: data is skipped, and payload is copied only if the depot
                // has none.
                omitData = true;
                if (containsPayload) {
                  omitPayload = true;
                }

                obsoleteSpsSku = null;
              } else if (containsPayload && omitPayload) {
                // Same id, newer source without payload while the depot has it: keep the depot
                // copy and drop the reference. In the other newer cases obsoleteSpsSku stays set,
                // so run removes the old files first.
                omitData = true;
                omitPayload = true;
                omitPayloadRef = true;

                obsoleteSpsSku = null;
              }
            } // end if

            // Entities are built even when every part is skipped, so the later volser rewrites
            // still see their paths and reference flags.
            entity = createEntity(spsSku, volser, obsoleteSpsSku);
            if (omitData)
              entity.setProcessData(false);
            if (omitPayload)
              entity.setProcessPayload(false);
            if (omitPayloadRef)
              entity.setReferencePayload(false);

            if (this.mode == STAGE) {
              // Only queue plugin zips for entities whose data and payload are both copied.
              if (!omitData && !omitPayload) {
                // Queue the plugin zips listed in the entity's vjrlist.
                String vjrListPath = null;
                // Only fully copied entities queue plugin zips. They are read from vjrlist under
                // the data path in the shared VJRManager's depot home, which initVJRManager set to
                // the source. A failure is logged and staging continues.
                vjrListPath = Utils.joinPath(VJRManager.getInstance().getDepotHome(), entity.getDataPath(), "vjrlist");
                try {
                  File vjrListFile = new File(vjrListPath);
                  VJRManager.getInstance().queueVJRPluginZipsForDepotCreation(vjrListFile);
                } catch (VJRException vjre) {
                  Logging.log.severe("Error fetching versioned plugin dependencies for " + vjrListPath);
                  Logging.logStackTrace(vjre);
                }
              }
            }

            this.entities.add(entity);
          }
        }
      }
    } // end loadEntities()

    private void setMoveFiles(boolean value) {
      this.move = value;
    }

    private void setTarget(String altTarget) {
      this.altTarget = altTarget;
    }

    /**
     * Staging and promote overrides point elsewhere; otherwise this is the depot root.
     */
    public String getTarget() {
      return ((this.altTarget == null) ? DepotManager.this.target : this.altTarget);
    }

    /**
     * Always the depot root, even when staging into a subfolder.
     */
    public String getRealTarget() {
      return (DepotManager.this.target);
    }

    private void setSource(String altSource) {
      this.altSource = altSource;
    }

    private String getSource() {
      return ((this.altSource == null) ? this.source : this.altSource);
    }

    /**
     * During a subset stage, the order and volser XML come from the cloned data folder while
     * payload files still come from getSource.
     */
    private String getCloneDataSource() {
      return ((this.cloneDataSource == null) ? getSource() : this.cloneDataSource);
    }

    // Removes the staging directory once it is no longer needed
    private void cleanupStaging(boolean success) {
      // Which folder is deleted depends on the mode: STAGE removes its target only after failure;
      // PROMOTE always removes the staged source; ESD removes its source only at log level 0 with
      // debug off. The parent then goes if empty, and for STAGE its parent too. Example: a failed
      // stage of D/staging/O removes D/staging/O, then D/staging, then D, each only if empty.
      File dir = null;

      switch (this.mode) {
      case STAGE:
        if (!success)
          dir = new File(getTarget());
        break;
      case PROMOTE:
        dir = new File(getSource());
        break;
      case ESD:
        if (Globals.g_logLevel == 0 && !Globals.g_debug) {
          dir = new File(getSource());
        }
        break;
      default:
        break;
      }

      if (dir != null) {
        Utils.deleteFolder(dir);
        dir = dir.getParentFile();
        if (dir.list().length == 0) {
          if (deleteFile(dir)) {
            if (this.mode == STAGE) {
              dir = dir.getParentFile();
              if (dir.list().length == 0) {
                deleteFile(dir);
              }
            }
          }
        }
      }
    } // end cleanupStaging(boolean)

    /**
     * Interrupts the thread, then cleans up as a failure and marks FAILED at once on the caller's
     * thread, without waiting for the job thread to stop.
     */
    public void interrupt() {
      super.interrupt();
      cleanupStaging(false);
      this.status = FAILED;
    } // end interrupt()

    /**
     * Performs the add in a fixed order: target folder, sassd.txt, order files, SID file, volser
     * XML and cd.id, plugin zips, entity files, staging cleanup, then the refresh and the
     * mode-specific extras. Each step runs only while success holds, and the final status follows
     * it.
     */
    public void run() {
      Job.Entity entity = null;
      Enumeration e = null;
      String source, targetProductPath, targetDataPath, obsoleteSpsSku, existingSpsSku;
      String newvol, oldvol;
      String[] volsers, targetVolsers;
      SpsSkuData spsSku = null, obsoleteSpsSku1 = null;
      SpsSkuData configData;
      VolserData[] volsers1;
      VolserData volser, existingVolser;
      OrderData orderData;
      CdId id;
      PrintStream stream;
      File file;
      int i, j;
      boolean write;
      boolean success = true, containsPayload;

      this.status = RUNNING;

      // When a subset is active during staging, the order data is read from the cloned data under the staging
      // directory.
      if (this.mode == STAGE && Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive()) {
        // A subset stage reads metadata from D/staging/<order>/cloneddata through
        // getCloneDataSource.
        this.cloneDataSource = DepotManager.this.target + File.separator + "staging" + File.separator + this.order
            + File.separator + "cloneddata";
      } else {
        this.cloneDataSource = null;
      } // end if

      // Check to see if the target directory already exists. Create it if it doesn't.
      file = new File(getTarget());
      // An existing staging folder is reused and logged, not cleared.
      if (!file.isDirectory()) {
        success = file.mkdirs();
      } else if (this.mode == STAGE) {
        Logging.log.info("Staging Directory Already Exists: " + getTarget());
      }

      // Create sassd.txt if it doesn't exist.
      if (success && this.mode != CONFIG_INSTALL) {
        // sassd.txt is written only when missing, so markers in an existing depot are kept, and a
        // folder with this name fails the job. refreshDepotData later reads these lines.
        file = new File(getTarget(), "sassd.txt");
        if (file.exists()) {
          success = file.isFile();
        } else {
          stream = null;
          try {
            stream = new PrintStream(new FileOutputStream(file), false, "UTF-8");
            // Source orders of version 2 or higher get the locked marker.
            if (this.sourceData.getOrder(this.order).getDepotVersionAsInt() >= 2) {
              stream.println("locked");
            }
            if (this.type == PERSONAL_SERVER) {
              stream.println("personal");
            } else if (this.type == CLIENT_SERVER) {
              stream.println("client");
            }
            success = !stream.checkError();
          } catch (IOException e1) {
            success = false;
            Logging.log.warning(e1.getMessage());
          } finally {
            if (stream != null)
              stream.close();
          } // end try/catch/finally
        } // end if/else
      } // end if

      // Copy the order files.
      if (success)
        success = (Utils.copyFile(this.sourceData.getOrderDir(getCloneDataSource()) + File.separator + this.order,
            DepotManager.this.depotData.getOrderDir(getTarget()) + File.separator + this.order) == 0);

      // Copy the SID file if it is a personal server.
      if (success && this.mode != PROMOTE && this.type == PERSONAL_SERVER) {
        // Personal server depots get the SID from Globals.g_sid, written as sid.txt in the order
        // folder; PROMOTE skips this step.
        try {
          success = Globals.g_sid.write(
              DepotManager.this.depotData.getOrderDir(getTarget()) + File.separator + this.order + File.separator + "sid.txt");
        } catch (IOException e1) {
          success = false;
        }
      } // end if

      // Copy volser files.
      if (success) {
        try {
          // cd.id at the target root collects the volsers of the order's media type.
          id = new CdId((getTarget()) + File.separator + "cd.id");
          orderData = this.sourceData.getOrder(this.order);
          // CONFIG_INSTALL takes only volsers of the order's media type; other modes take every
          // volser of the order.
          if (this.mode == CONFIG_INSTALL) {
            volsers = orderData.getVolsers(orderData.getMediaType());
          } else {
            volsers = orderData.getVolsers();
          }

          for (i = 0; success && i < volsers.length; i++) {
            // Each volser XML is moved or copied according to the move flag, with text conversion
            // only in CONFIG_INSTALL.
            success = moveFile(new File(this.sourceData.getMediaDir(getCloneDataSource()), volsers[i] + ".xml"),
                new File(DepotManager.this.depotData.getMediaDir(getTarget()), volsers[i] + ".xml"), !(this.move), false,
                (this.mode == CONFIG_INSTALL));

            // Update the volser if necessary.
            if (success && this.mode != PROMOTE) {
              // PROMOTE carries the XML over as staged. Other modes rewrite the copy and write it
              // back only when something changed.
              write = false;
              try {
                // Parses the copied XML at the target, so the source XML is never rewritten.
                volser = new VolserData(
                    (DepotManager.this.depotData.getMediaDir(getTarget())) + File.separator + volsers[i] + ".xml");

                // Update the omitted entities.
                for (e = this.omitSourceSpsSkus.elements(); e.hasMoreElements();) {
                  entity = (Job.Entity) e.nextElement();

                  // Drops the omitted SKUs from this volser.
                  if (volser.removeProduct(entity.getSpsSku())) {
                    write = true;
                  }
                }

                // Replace source SPSSKUs with the ones already in the depot.
                for (e = this.replaceSourceSpsSkus.keys(); success && e.hasMoreElements();) {
                  obsoleteSpsSku = (String) e.nextElement();
                  existingSpsSku = (String) this.replaceSourceSpsSkus.get(obsoleteSpsSku);
                  // Paths for the replacement come from the first volser that holds the depot SKU.
                  existingVolser = DepotManager.this.depotData
                      .getVolser(DepotManager.this.depotData.getSpsSku(existingSpsSku).getVolsers()[0]);

                  containsPayload = volser.isPayloadIncluded(obsoleteSpsSku);

                  // A replacement happens only where this volser listed the source SKU, and a
                  // source without payload marks the replacement as not included. A failure to add
                  // stops the job.
                  if (volser.removeProduct(obsoleteSpsSku)) {
                    if (volser.addProduct(existingSpsSku, existingVolser.getProductPath(existingSpsSku),
                        existingVolser.getDataPath(existingSpsSku))) {
                      if (!containsPayload) {
                        volser.setPayloadIncluded(existingSpsSku, false);
                      }
                      write = true;
                    } else {
                      success = false;
                    }
                  }
                } // end for

                // Point the volser at the alternate data and product paths where set.
                for (e = this.entities.elements(); success && e.hasMoreElements();) {
                  entity = (Job.Entity) e.nextElement();
                  targetDataPath = entity.getAltDataPath();
                  // Alternate paths apply only to SKUs this volser lists, as a non-null path
                  // shows.
                  if (targetDataPath != null && volser.getDataPath(entity.getSpsSku()) != null) {
                    if (volser.setDataPath(entity.getSpsSku(), targetDataPath)) {
                      write = true;
                    } else {
                      success = false;
                    }
                  }

                  targetProductPath = entity.getAltProductPath();
                  if (targetProductPath != null && volser.getProductPath(entity.getSpsSku()) != null) {
                    if (volser.setProductPath(entity.getSpsSku(), targetProductPath)) {
                      write = true;
                    } else {
                      success = false;
                    }
                  }

                  // Entities with referencePayload false lose the payload-included mark.
                  if (!entity.getReferencePayload() && volser.isPayloadIncluded(entity.getSpsSku())) {
                    volser.setPayloadIncluded(entity.getSpsSku(), false);
                    write = true;
                  }
                }

                // Only write out the volser file if an update is necessary.
                if (success && write)
                  success = volser.write();
              } catch (Exception e1) {
                success = false;
                Logging.log.warning(e1.getMessage());
              }
            }

            // Only volsers of the order's media type are listed in cd.id.
            if (success && orderData.getMediaType().equals(this.sourceData.getVolser(volsers[i]).getType())) {
              id.add(volsers[i]);
            }
          }
          // cd.id is written even after a failure in the loop, and its result is ANDed in.
          success &= id.write();
        } catch (IOException e1) {
          success = false;
          Logging.log.warning(e1.getMessage());
        }
      }

      // When promoting, copy the queued VJR plugin zips into the depot.
      if (success && this.mode == PROMOTE) {
        try {
          // Copies the plugin zips queued while staging through targetVJRManager, which only a
          // STAGE load creates. PROMOTE therefore relies on this job having been loaded in STAGE
          // first. Globals.g_bytesMoved counts their sizes.
          for (VJRPluginZip sourcePluginZip : VJRManager.getInstance().getQueuedVJRPluginZipsForDepotCreation()) {
            this.targetVJRManager.copySourceVJRPluginZip(sourcePluginZip);
            Globals.g_bytesMoved += sourcePluginZip.getSize();
          } // end for
        } // end try
        catch (VJRException vjre) {
          success = false;
          Logging.log.severe(vjre.getMessage());
        } // end catch
      } // end if

      // Process each SPSSKU installed for this order.
      if (success) {
        for (e = this.entities.elements(); success && e.hasMoreElements();) {

          entity = (Job.Entity) e.nextElement();
          // Only NONE and STAGE modes search for source media, and status is PAUSED while waiting.
          if (this.mode != CONFIG_INSTALL && this.mode != PROMOTE && this.mode != ESD) {
            this.status = PAUSED;
            source = null;
            // Repeats until the media is found or the job fails. With no frame the job fails at
            // once; with a frame the user is asked, and YES stops while NO searches again.
            while (source == null && success) {
              // If subsetting need to get the source location to old volser
              // to get payload.
              if (Globals.g_subsetData != null && Globals.g_subsetData.isSubsetActive()) {
                // Subset data maps the entity's volser to its old volser for the search.
                newvol = entity.getVolser();
                oldvol = Globals.g_subsetData.getOldVolser(newvol);
                source = Globals.g_kit.diskSearch(Globals.g_wizard.getFrame(), getSource(), entity.getMediaName(),
                    oldvol);
              } // end if
              else {
                source = Globals.g_kit.diskSearch(Globals.g_wizard.getFrame(), getSource(), entity.getMediaName(),
                    entity.getVolser());
              } // end if

              // A found location replaces the source for this entity and for those that follow.
              if (source != null)
                setSource(source);
              else if (Globals.g_wizard.getFrame() == null)
                success = false;
              else {
                if (CustMsgBox.showConfirmDialog(Globals.g_wizard.getFrame(),
                    DepotManager.this.bundle.getString("PanelProgress.InterruptMsg.txt"),
                    Globals.g_wizard.getWizardTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.NO_OPTION) == JOptionPane.YES_OPTION) {
                  success = false;
                }
              } // end if/else
            } // end while
          } // end if

          if (success) {
            this.status = RUNNING;

            if (success) {
              // Handle obsoleting products except when staging.
              if (this.mode == STAGE) {
                // Staging leaves the depot untouched, so nothing is made obsolete.
                obsoleteSpsSku1 = null;
              } else if (entity.getObsoleteSpsSku() == null) {
                obsoleteSpsSku1 = null;
              } else {
                obsoleteSpsSku1 = DepotManager.this.depotData.getSpsSku(entity.getObsoleteSpsSku());
              }

              if (obsoleteSpsSku1 != null) {
                // Determine whether any volser includes the payload of this SPSSKU.
                containsPayload = false;
                targetVolsers = obsoleteSpsSku1.getVolsers();
                // The obsolete entity is built on the first volser holding it, and its payload is
                // left alone when no volser includes it.
                for (i = 0; !containsPayload && i < targetVolsers.length; i++) {
                  if (DepotManager.this.depotData.getVolser(targetVolsers[i])
                      .isPayloadIncluded(obsoleteSpsSku1.getSpsSku())) {
                    containsPayload = true;
                  }
                }

                Job.Entity obsoleteEntity = createEntity(obsoleteSpsSku1,
                    DepotManager.this.depotData.getVolser(targetVolsers[0]), null);

                // Remove the obsolete SPSSKU, leaving its payload alone if no volser includes it.
                if (!containsPayload) {
                  obsoleteEntity.setProcessPayload(false);
                }
                // Old files are removed before the new ones are moved, and a failure stops the
                // job.
                success = obsoleteEntity.remove();
              }
            }

            if (success) {
              // For documentation updates, only move documentation products that are required install steps.
              if (!Globals.g_DocUpdate) {
                // copy is !move; missing files are tolerated only for sid_files, and text
                // conversion happens only in CONFIG_INSTALL.
                success = entity.move(getSource(), getTarget(), !(this.move),
                    (this.sourceData.getSpsSku(entity.spsSku).getProdCode().equals("sid_files")),
                    (this.mode == CONFIG_INSTALL));
              } else if (this.sourceData.getSpsSku(entity.spsSku).getDoc()) {
                // With Globals.g_DocUpdate set, only documentation SKUs whose product code matches
                // a required install step, ignoring case, are moved. All others are skipped and
                // success is kept.
                boolean found;

                String prodCode = this.sourceData.getSpsSku(entity.spsSku).getProdCode();
                ProductData[] lists = Globals.g_sasHomeStatus.getRequiredInstallSteps();

                for (i = 0, found = false; i < lists.length && !found; i++) {
                  if (lists[i].getProdCode().equalsIgnoreCase(prodCode)) {
                    found = true;
                  }
                } // end for

                if (found) {
                  success = entity.move(getSource(), getTarget(), !(this.move),
                      (this.sourceData.getSpsSku(entity.spsSku).getProdCode().equals("sid_files")),
                      (this.mode == CONFIG_INSTALL));
                }
              }
            } // end if

            // Update the product path if necessary.
            if (success && this.mode != STAGE) {
              // Target paths prefer the alternates, matching where Entity.move wrote the files.
              targetProductPath = entity.getAltProductPath();
              if (targetProductPath == null)
                targetProductPath = entity.getProductPath();

              targetDataPath = entity.getAltDataPath();
              if (targetDataPath == null)
                targetDataPath = entity.getDataPath();

              volsers1 = DepotManager.this.depotData.getVolsers();

              // Every depot volser that listed the obsolete SKU gets the new SKU with the new
              // paths, keeping its payload mark, and is written.
              if (obsoleteSpsSku1 != null)
                for (j = 0; success && j < volsers1.length; j++) {
                  containsPayload = volsers1[j].isPayloadIncluded(obsoleteSpsSku1.getSpsSku());
                  if (volsers1[j].removeProduct(obsoleteSpsSku1.getSpsSku())) {
                    if (volsers1[j].addProduct(entity.getSpsSku(), targetProductPath, targetDataPath)) {
                      if (!containsPayload)
                        volsers1[j].setPayloadIncluded(entity.getSpsSku(), false);

                      success = volsers1[j].write();
                    } else {
                      success = false;
                    }
                  }
                } // end for

              // Write the SPS SKU file list if it's missing.
              spsSku = this.sourceData.getSpsSku(entity.getSpsSku());
              // A source SKU without a file list gets one written into the data path under the
              // depot root.
              if (!spsSku.isFileListFound()) {
                success = spsSku.writeFileList((DepotManager.this.target) + File.separator + targetDataPath);
              }
            } // end if
          } // end if
        } // end while
      } // end if

      // Clean up the staging directory.
      cleanupStaging(success);

      // Reloads depot data so that the new orders, SKUs and volsers are visible to the steps
      // below.
      if (success && this.mode != STAGE) {
        DepotManager.this.refreshDepotData(DepotManager.this.depotData, true);

        // Install the deployment manager launcher and its INI files.
        if (this.mode == CONFIG_INSTALL) {
          // Installs launcher files from the newest deploywiz product; without one, every step in
          // this block is skipped.
          spsSku = DepotManager.this.depotData.getNewestSpsSku("deploywiz", null, false);
          if (spsSku != null) {
            source = getTarget() + File.separator + DepotManager.this.depotData.getVolser(spsSku.getVolsers()[0])
                .getProductPath(spsSku.getSpsSku());

            // OS code 1 is Windows, 8 is z/OS.
            if (Utils.getOS() == Utils.OS_WINDOWS) {
              // Launcher copy by platform: deploywiz.exe to sasdm.exe on Windows, deploywiz.rexx
              // to sasdm.rexx on OS_MVS, and deploywiz.sh to sasdm.sh elsewhere.
              success = (Utils.copyFile(source + File.separator + "deploywiz.exe",
                  (getTarget()) + File.separator + "sasdm.exe") == 0);
            } else if (Utils.getOS() == Utils.OS_MVS) {
              success = (Utils.copyFile(source + File.separator + "deploywiz.rexx",
                  (getTarget()) + File.separator + "sasdm.rexx") == 0);
            } else {
              success = (Utils.copyFile(source + File.separator + "deploywiz.sh",
                  (getTarget()) + File.separator + "sasdm.sh") == 0);
            } // end if/else

            if (success) {
              // sasdm.ini points MASTERPROP at sassw.config under the SASHome preference.
              file = new File(getTarget(), "sasdm.ini");
              stream = null;
              try {
                stream = new PrintStream(new FileOutputStream(file), false, "UTF-8");
                stream.println("[properties]");
                stream.println("MASTERPROP=" + (new File(Globals.g_wizardData.getPreference("SASHome", ""), "sassw.config"))
                    .getAbsolutePath());
                stream.println("");
                stream.println("[default]");
                // The umask lines are written on every platform but Windows.
                if (Utils.getOS() != Utils.OS_WINDOWS) {
                  stream.println("umask_user=0");
                  stream.println("umask_group=2");
                  stream.println("umask_other=2");
                } // end if
                if (Utils.getOS() == Utils.OS_MVS) {
                  stream.println("noconsole=-silenthotfix");
                  stream.println("launchercmd=<DPLMTJREHOME>");
                  // OS_MVS runs setup.jar from the deploywiz product with fixed encoding options
                  // and a 512M heap.
                  stream.println("launcherargs=-Xnoargsconversion -Dfile.encoding=IBM-1047 -Dconsole.encoding=IBM-1047 "
                      + "-Djava.util.prefs.systemRoot=$HOME/.java -Xmx512M -jar \""
                      + (new File(source, "deploywiz/setup.jar")).getAbsolutePath() + "\" -startuplocation \""
                      + (getTarget()) + "\" -configure");

                } else {
                  // Placeholder token for the launcher's Java home. <JREHOME> replaces it only
                  // when no private JRE is needed and Globals.g_forceJREPrompt is set.
                  String deploymentJre = "<PRIVATEJREHOME>";
                  if (!JREData.isPrivateJreNeeded() && Globals.g_forceJREPrompt) {
                    deploymentJre = "<JREHOME>";
                  }
                  stream.println("launchercmd=" + deploymentJre);

                  String launcherargs;
                  launcherargs = "launcherargs=";

                  // Heap size: Windows gets 2048M only on a 64-bit OS whose private JRE is not the
                  // 32-bit one, and 1024M otherwise; other platforms get 2048M.
                  switch (Utils.getOS()) {
                  case Utils.OS_WINDOWS:
                    if (Utils.isWindows64OS() && !is32bPrivateJRE()) {
                      launcherargs += "-Xmx2048M ";
                    } else {
                      launcherargs += "-Xmx1024M ";
                    }
                    break;
                  default:
                    launcherargs += "-Xmx2048M ";
                    break;
                  }

                  // The trust store path is lib/security/jssecacerts under Globals.g_jreHome. The
                  // whole option is quoted so spaces in paths survive.
                  launcherargs += ((((("\"-Djavax.net.ssl.trustStore=" + (new File(Globals.g_jreHome,
                      "lib/security/jssecacerts")).getAbsolutePath()) + "\""))
                      + " -jar \"" + (new File(source, "deploywiz/setup.jar")).getAbsolutePath() + "\""));
                  launcherargs += (" -startuplocation \"" + (getTarget()) + "\" -configure");
                  stream.println(launcherargs);
                } // end if

                if (Utils.getOS() == Utils.OS_MVS) {
                  stream.println("[mvs]");
                  stream.println("x11=NO");
                  stream.println("jobsubmit=NO");
                } // end if

                success = !stream.checkError();
              } catch (IOException e1) {
                success = false;
                Logging.log.warning(e1.getMessage());
              } finally {
                if (stream != null)
                  stream.close();
              } // end try/catch/finally

              if (success && Utils.getOS() == Utils.OS_WINDOWS) {
                // Shortcuts are made only on Windows with a cfgwizard SKU, whose product path
                // holds the shortcut manager tool.
                configData = DepotManager.this.depotData.getNewestSpsSku("cfgwizard", null, false);
                if (configData != null) {
                  // The shortcut INI goes to the temp location and is passed to the tool by
                  // absolute path.
                  file = new File(Globals.g_tempLocation, "sdm_shortcut.ini");
                  stream = null;
                  try {
                    stream = new PrintStream(new FileOutputStream(file), false, "UTF-8");
                    stream.println("[Constants]");
                    stream.println("folderStructure=SAS");
                    stream.println("");
                    stream.println("[Shortcut]");
                    stream.println("displayName=" + configData.getDisplayName("en") + " " + Globals.g_majorReleaseVersion);
                    stream.println(
                        "target=" + (new File((getTarget()), "sasdm.exe")).getAbsolutePath());
                    stream.println("arguments=");
                    stream.println(
                        "iconLocation=" + (new File((getTarget()), "sasdm.exe")).getAbsolutePath());
                    stream.println("iconIndex=0");
                    stream.println("startDirectory="+ (getTarget()));
                    success = !stream.checkError();
                  } catch (IOException e1) {
                    success = false;
                    Logging.log.warning(e1.getMessage());
                  } finally {
                    if (stream != null)
                      stream.close();
                  } // end try/catch/finally

                  // Run the shortcut manager utility to create the deployment manager shortcut.
                  if (success) {
                    String[] shortcutcmd = new String[3];
                    // The tool path gets a leading and a trailing quote and is built from the
                    // cfgwizard product path, Utilities and the OS suffix.
                    shortcutcmd[0] = "\"" + getTarget();

                    shortcutcmd[0] += File.separator
                        + DepotManager.this.depotData.getVolser(configData.getVolsers()[0]).getProductPath(configData.getSpsSku());
                    shortcutcmd[0] += (File.separator + "Utilities");
                    shortcutcmd[0] += (File.separator + Utils.getOS_Suffix());
                    shortcutcmd[0] += (File.separator + "sasshortcutmgr.exe") + "\"";
                    shortcutcmd[1] = "-create";
                    shortcutcmd[2] = file.getAbsolutePath();
                    Logging.log.info("create shortcut=" + Arrays.toString(shortcutcmd));
                    try {
                      Process p = Runtime.getRuntime().exec(shortcutcmd);
                      // Waits for the tool. Its exit code is logged but does not change success.
                      p.waitFor();
                      int returnCode = p.exitValue();
                      Logging.log.info("Return Code: " + returnCode);
                    } catch (IOException e1) {
                      e1.printStackTrace();
                      success = false;
                    } catch (InterruptedException e1) {
                      e1.printStackTrace();
                      success = false;
                    } // end catch
                  } // end if

                  // Find and Configure SDM Renewal Shortcut/Icon
                  stream = null;
                  // The renewal shortcut INI is written whatever the first shortcut's result was,
                  // and its own write result replaces success.
                  file = new File(Globals.g_tempLocation, "renewal_shortcut.ini");
                  try {
                    stream = new PrintStream(new FileOutputStream(file), false, "UTF-8");
                    stream.println("[Constants]");
                    stream.println("folderStructure=SAS\\Utilities");
                    stream.println("createForAllUsers=true");
                    stream.println("");
                    stream.println("[Shortcut]");
                    stream.println(
                        "displayName=Renew SAS Software " + Globals.g_majorReleaseVersion);
                    stream.println(
                        "target=" + (new File((getTarget()), "sasdm.exe")).getAbsolutePath());
                    stream.println("arguments=-renew");
                    stream.println(
                        "iconLocation=" + (new File((getTarget()), "sasdm.exe")).getAbsolutePath());
                    stream.println("iconIndex=0");
                    stream.println("startDirectory=" + (getTarget()));
                    success = !stream.checkError();
                  } catch (IOException e1) {
                    success = false;
                    Logging.log.warning(e1.getMessage());
                  } finally {
                    if (stream != null)
                      stream.close();
                  } // end try/catch/finally

                  // Run the shortcut manager utility to create the renewal shortcut.
                  if (success) {
                    String[] shortcutcmd = new String[3];
                    shortcutcmd[0] = "\"" + getTarget();

                    shortcutcmd[0] += File.separator
                        + DepotManager.this.depotData.getVolser(configData.getVolsers()[0]).getProductPath(configData.getSpsSku());
                    shortcutcmd[0] += (File.separator + "Utilities");
                    shortcutcmd[0] += (File.separator + Utils.getOS_Suffix());
                    shortcutcmd[0] += (File.separator + "sasshortcutmgr.exe") + "\"";
                    shortcutcmd[1] = "-create";
                    shortcutcmd[2] = file.getAbsolutePath();
                    Logging.log.info("create shortcut=" + Arrays.toString(shortcutcmd));
                    try {
                      Process p = Runtime.getRuntime().exec(shortcutcmd);
                      p.waitFor();
                      int returnCode = p.exitValue();
                      Logging.log.info("Return Code: " + returnCode);
                    } catch (IOException e1) {
                      e1.printStackTrace();
                      success = false;
                    } catch (InterruptedException e1) {
                      e1.printStackTrace();
                      success = false;
                    } // end try/catch
                  } // end if
                } // end if
              } // end if
            } // end if

            // Copy the launcher into InstallMisc as the cleanup tool.
            String sInstallMiscLocation = Globals.g_wizardData.getPreference("SASHome", "");
            // The folder is InstallMisc/<major release> under the SASHome preference; mkdir makes
            // only the last level.
            sInstallMiscLocation = Utils.joinPath(sInstallMiscLocation, "InstallMisc", Globals.g_majorReleaseVersion);

            File sInstallMiscLocationDir = new File(sInstallMiscLocation);
            if (!sInstallMiscLocationDir.exists()) {
              try {
                sInstallMiscLocationDir.mkdir();
              } catch (Exception e1) {
                Logging.log.info("Error creating version folder (" + sInstallMiscLocation + ") - " + e1.getMessage());
                System.err.println(
                    "Error creating version folder (" + sInstallMiscLocation + ") - " + e1.getLocalizedMessage());
              }
            }

            // Copies the launcher as the cleanup launcher on Windows and other non-OS_MVS
            // platforms. OS_MVS gets none and keeps the current success.
            if (Utils.getOS() == Utils.OS_WINDOWS) {
              success = (Utils.copyFile(source + File.separator + "deploywiz.exe",
                  sInstallMiscLocation + File.separator + "cleanup.exe") == 0);
            } else if (Utils.getOS() != Utils.OS_MVS) {
              success = (Utils.copyFile(source + File.separator + "deploywiz.sh",
                  sInstallMiscLocation + File.separator + "cleanup.sh") == 0);
            } // end if/else

            // Write the cleanup INI file to InstallMisc.
            if (success && Utils.getOS() != Utils.OS_MVS) {
              // cleanup.ini runs the Cleaner class from the deploywiz jar under the private JRE.
              file = new File(sInstallMiscLocation, "cleanup.ini");
              stream = null;
              try {
                stream = new PrintStream(new FileOutputStream(file), false, "UTF-8");
                stream.println("[properties]");
                stream.println("MASTERPROP="
                    + (new File(Globals.g_wizardData.getPreference("SASHome", ""), "sassw.config")).getAbsolutePath());
                stream.println("");
                stream.println("[default]");
                stream.println("launchercmd=<PRIVATEJREHOME>");
                stream.println("launcherargs=-cp \""
                    + (new File(source, "deploywiz/sas.tools.installs.it.jar")).getAbsolutePath()
                    + "\" com.ralnoro.tools.installs.it.cleaner.Cleaner");
                success = !stream.checkError();
              } catch (IOException e1) {
                success = false;
                Logging.log.warning(e1.getMessage());
              } finally {
                if (stream != null)
                  stream.close();
              } // end try/catch/finally
            } // end if

            // Remove any sashf launcher and INI file from the target.
            if (success) {
              // The old sashf launcher and INI are deleted if present, and the delete results are
              // ignored.
              File sashfFile = null;
              if (Utils.getOS() == Utils.OS_WINDOWS) {
                sashfFile = new File(getTarget(), "sashf.exe");
              } else if (Utils.getOS() == Utils.OS_MVS) {
                sashfFile = new File(getTarget(), "sashf.rexx");
              } else {
                sashfFile = new File(getTarget(), "sashf.sh");
              }

              if (sashfFile.exists())
                sashfFile.delete();

              File sashfIni = new File(getTarget(), "sashf.ini");
              if (sashfIni.exists()) {
                sashfIni.delete();
              }
            }
          } // end if

          if (success) {
            // End-dated cleanup files and hot fix files are handled only after a successful
            // install.
            processEndDatedFiles();

            // Copy the HotFix instructions and Security Hotfixes over if
            // appropriate.
            copyHotFixFiles();
          }
        } // end if(CONFIG_INSTALL)

        // Generate additional content if this is a regular order.
        else {
          // Create the plan_files directory if any order is a planning order.
          OrderData[] orders = DepotManager.this.depotData.getOrders();
          // plan_files is created once if any order is a planning order; setting i ends the loop.
          for (i = 0; orders != null && i < orders.length; i++) {
            if (orders[i].isPlanning()) {
              (new File(getTarget(), "plan_files")).mkdirs();
              i = orders.length; // Exit for loop.
            }
          } // end for

          // Update the modification user/time fields.
          try {
            ExtendedOrderData eod = DepotManager.this.depotData.getOrder(this.order).getExtendedData();
            // Records who added the order and when, in the compact XML time form. A failure marks
            // the job failed, but setup.dat and the summary are still rebuilt.
            eod.setUser(System.getProperty("user.name"));
            eod.setTime((new SimpleDateFormat(DepotManager.this.XML_DATE_FORMAT)).format(new Date()));
            eod.write();
          } catch (Exception e1) {
            success = false;
            Logging.log.warning(e1.getMessage());
          } // end try/catch

          // Both generated files are rebuilt from the refreshed depot data.
          generateBootstrapDataFile(DepotManager.this.depotData);
          generateDepotSummary();
        } // end if/else

      } // end if

      if (success) {
        this.status = COMPLETE;
      } else {
        this.status = FAILED;
      } // end if
    } // end run()

    private void processEndDatedFiles() {

      // First determine the product path of the cfgwizard SPSSKU
      String cfgwizardAltskuDir = null;

      // If prodcode cfgwizard is in the set to process,
      // we can then get the products path
      Enumeration e = this.entities.elements();
      while (e.hasMoreElements()) {
        Job.Entity entity = (Job.Entity) e.nextElement();
        // Matches on a substring of the SKU id, not the product code. With no match, the path part
        // stays null.
        if (entity.spsSku.contains("cfgwizard")) {
          cfgwizardAltskuDir = entity.getProductPath();
          break;
        }
      }

      // Source location of the end dated product cleanup files
      String sashome = Globals.g_wizardData.getPreference("SASHome", "");
      String source = Utils.joinPath(sashome, "SASDeploymentManager", Globals.g_majorReleaseVersion);
      source = Utils.joinPath(source, cfgwizardAltskuDir, "Utilities");
      source = Utils.joinPath(source, "CleanEndDatedProducts");

      // Now set the target where these
      // plugin files will appear
      String dest = Utils.joinPath(sashome, "InstallMisc", "utilities");
      dest = Utils.joinPath(dest, "CleanEndDatedProducts");

      File sourceDir = new File(source);
      File destDir = new File(dest);
      int numFiles = 0;
      if (sourceDir.isDirectory()) {
        numFiles = sourceDir.listFiles().length;
      }

      // Having no files to install also means an earlier copy is stale, so it is deleted.
      if (numFiles == 0) {
        if (destDir.isDirectory()) {
          Utils.deleteFolder(destDir);
        }
        return;
      }

      if (!destDir.isDirectory()) {
        try {
          destDir.mkdirs();
        } catch (Exception e1) {
          Logging.logStackTrace(e1);
          return;
        }
      }
      // The token is replaced only after a successful move, and read or write errors are logged
      // per file.
      boolean result = Utils.movefiles(sourceDir, destDir);
      if (result) {
        String[] files = destDir.list();
        for (String filename : files) {
          if (filename.endsWith(".bat") || filename.endsWith(".sh")) {
            String path = Utils.joinPath(destDir.getAbsolutePath(), filename);
            File fpath = new File(path);
            try {
              String content = Utils.readFile(fpath);
              String token = "@SASHOME@";
              // Backslashes are doubled because replaceAll treats a backslash in the replacement
              // as an escape. C:\Apps\Home is doubled here and written into the script as
              // C:\Apps\Home.
              String sashome2 = sashome.replaceAll("\\\\", "\\\\\\\\");
              content = content.replaceAll(token, sashome2);
              Utils.writeFile(fpath, content);

            } catch (IOException ioe) {
              Logging.logStackTrace(ioe);
            }
          }
        }
      }
    }

    /**
     * Copies the hot fix instructions and security hot fixes from the depot into SAS Home.
     */
    private void copyHotFixFiles() {
      // Runs only outside configuration mode and when Globals.g_install is set. Both helpers read
      // from hot_fix under the startup location.
      if ((Globals.g_mode != Globals.MODE_CONFIGURATION) && Globals.g_install) {

        String srcDir = Utils.joinPath(Globals.g_startupLocation, "hot_fix");

        // Copy the hot fix instructions aka release notes.
        copyHotFixInstructions(srcDir);

        // Copy the hot fix security files.
        copyHotFixSecurityFiles(srcDir);
      }
    }

    /**
     * Copies the security hot fix packages listed in Globals.g_hotFixesInChainForSecurity into
     * InstallMisc/HotFixes/SecurityUpdates, but only those the manager finds newer than the ones
     * already there. An empty or null list logs and returns.
     */
    private void copyHotFixSecurityFiles(String srcDir) {
      if (Globals.g_hotFixesInChainForSecurity == null || Globals.g_hotFixesInChainForSecurity.isEmpty()) {
        Logging.log.info("There are no security hotfixes in the list Globals.g_hotFixesInChainForSecurity.");
        return;
      }

      String dest = Utils.joinPaths(Globals.g_wizardData.getPreference("SASHome", ""), "InstallMisc", "HotFixes",
          "SecurityUpdates");

      Utils.createDir(dest);

      // Transform the list of hot fixes into a list of full path names.
      ArrayList<String> securityList = new ArrayList<String>(Globals.g_hotFixesInChainForSecurity.size());

      for (HotFix securityHotFix : Globals.g_hotFixesInChainForSecurity) {
        String srcSecureName = securityHotFix.getHotFixPackageFilename();
        srcSecureName = Utils.joinPath(srcDir, srcSecureName);
        securityList.add(srcSecureName);
      }

      if (securityList.size() > 0) {
        // Determine which security hot fixes are newer than those already in SAS Home.
        HotFixSecurityManager manager = new HotFixSecurityManager();
        // findHotFixesToCopy compares the full source paths with the files already in dest.
        ArrayList<String> hotFixesToCopy = manager.findHotFixesToCopy(securityList, dest);

        if (hotFixesToCopy.isEmpty()) {
          Logging.log.info("There are no newer security hotfixes in the depot compared to SASHome.");
          return;
        }

        // Now copy the hot fixes to the target.
        Logging.log.info("Copying security hotfixes from depot to SASHome.");
        for (String hotfix : hotFixesToCopy) {
          File srcFile = new File(hotfix);
          // A listed package that is not a file stops the whole copy, so later packages are
          // skipped.
          if (!srcFile.isFile()) {
            return;
          }

          String fileName = srcFile.getName();
          File destFile = new File(Utils.joinPaths(dest, fileName));
          // A failed copy is logged and the loop continues.
          if (Utils.copyFile(srcFile, destFile) == -1) {
            // Not much more we can do so just log a warning and continue.
            String msg = String.format("The copy of security hot fix file %s failed to copy to %s.",
                srcFile.getAbsolutePath(), destFile.getAbsolutePath());
            Logging.log.warning(msg);
          }
        }
      }
    }

    /**
     * Copies each custom doc file named by Globals.g_hotFixesInChainWithCustomDoc from srcDir into
     * the hot fix instructions folder. Failures are logged and skipped.
     */
    private void copyHotFixInstructions(String srcDir) {

      HotFixInstructions hfInstructions = new HotFixInstructions();

      // First setup the directory where the files will be copied. Doing it
      // here avoids the need for recomputing the value for each file.
      String dest = hfInstructions.getHotFixInstructionsDir();

      for (HotFix hotfix : Globals.g_hotFixesInChainWithCustomDoc) {
        String srciDoc = Utils.joinPath(srcDir, hotfix.getDocFilename());
        File srciDocFile = new File(srciDoc);
        File destFile = new File(Utils.joinPath(dest, hotfix.getDocFilename()));
        if (Utils.copyFile(srciDocFile, destFile) == -1) {
          // If the hot fix instruction file can't be copied log it but
          // continue.
          Logging.log.warning("Unable to copy instructions file " + srciDocFile.getAbsolutePath() + " to "
              + destFile.getAbsolutePath());
        }
      }
    }
  } // end class AddJob

  /**
   * Removes one order from the depot, including SKUs and files no other order uses. It then cleans
   * up empty folders and the generated files, and when no orders are left, the lock and marker
   * files too.
   */
  public class DelJob extends Job {

    /**
     * Builds an entity for every depot SKU, keeping data and payload processing only when this
     * order is the sole user. Example: a SKU on volsers belonging to orders A and B gives the set
     * {A, B}, so its data stays when A is deleted.
     */
    public DelJob(String order) {
      super(order);
      SpsSkuData spsSku = null;
      VolserData volser = null, entityVolser;
      Entity entity;
      HashSet dataOrders = new HashSet(), payloadOrders = new HashSet();
      SpsSkuData spsSkus[];
      String[] volsers;
      int i, j;

      // Points the shared VJRManager at this depot so the prune in run works on it.
      initVJRManager();

      if (DepotManager.this.containsOrder(order)) {
        spsSkus = DepotManager.this.depotData.getSpsSkus();
        for (i = 0; i < spsSkus.length; i++) {
          spsSku = spsSkus[i];

          dataOrders.clear();
          payloadOrders.clear();
          // entityVolser becomes the last volser that includes the payload, or the first volser
          // when none does.
          entityVolser = null;

          volsers = spsSku.getVolsers();
          for (j = 0; j < volsers.length; j++) {
            volser = DepotManager.this.depotData.getVolser(volsers[j]);

            volser.getOrders();
            dataOrders.addAll(Arrays.asList(volser.getOrders()));
            if (volser.isPayloadIncluded(spsSku.getSpsSku())) {
              payloadOrders.addAll(Arrays.asList(volser.getOrders()));
              entityVolser = volser;
            } else if (entityVolser == null) {
              entityVolser = volser;
            }
          } // end for

          entity = createEntity(spsSku, entityVolser, null);
          // Data is removed only when the SKU's volsers belong to this order alone; payload
          // follows the same rule among the volsers that include it.
          if (dataOrders.size() > 1 || !dataOrders.contains(this.order)) {
            entity.setProcessData(false);
          }
          if (payloadOrders.size() > 1 || !payloadOrders.contains(this.order)) {
            entity.setProcessPayload(false);
          }
          this.entities.add(entity);
        } // end for
      } // end if
    } // end DelJob(String)

    /**
     * Loads this depot into the shared VJRManager singleton when its home differs, ignoring case;
     * errors are logged.
     */
    private void initVJRManager() {
      VJRManager sourceVJRManager = VJRManager.getInstance();
      if (DepotManager.this.target != null && !DepotManager.this.target.equalsIgnoreCase(sourceVJRManager.getDepotHome())) {
        try {
          sourceVJRManager.loadDepot(DepotManager.this.target);
        } catch (VJRException vjre) {
          Logging.log.severe(vjre.getMessage());
        }
      }
    }

    /**
     * Removes the entities, prunes plugins, deletes this order's volser XML and order folder, then
     * refreshes the data and rebuilds or removes the generated files. Each step needs the previous
     * one to succeed.
     */
    public void run() {
      Entity entity = null;
      Enumeration e = null;
      File file;
      OrderData[] orders;
      String[] volsers;
      CdId id;
      int i;
      boolean success = true;

      this.status = RUNNING;

      // Stops at the first entity whose removal fails.
      for (e = this.entities.elements(); success && e.hasMoreElements();) {
        entity = (Job.Entity) e.nextElement();
        success = entity.remove();
      }

      // Prune the VJR plugins from the depot
      try {
        // The prune result is added to processed.
        this.processed += VJRManager.getInstance().pruneDepot();
      } catch (VJRException vjre) {
        success = false;
        Logging.log.severe(vjre.getMessage());
      }

      if (success) {
        // products and product_data are removed only if empty, since deleteFile cannot remove a
        // non-empty directory; the result is ignored.
        file = new File(DepotManager.this.target, "products");
        deleteFile(file);
      }
      if (success) {
        file = new File(DepotManager.this.target, "product_data");
        deleteFile(file);
      }

      // Remove the order's volser files.
      if (success) {
        try {
          // Each deleted volser XML is dropped from cd.id, and the file is written even after a
          // failure.
          id = new CdId(DepotManager.this.target + File.separator + "cd.id");
          volsers = DepotManager.this.depotData.getOrder(this.order).getVolsers();
          for (i = 0; success && i < volsers.length; i++) {
            file = new File(DepotManager.this.depotData.getMediaDir(), volsers[i] + ".xml");
            success = deleteFile(file);
            if (success)
              id.remove(volsers[i]);
          }
          success &= id.write();
        } catch (IOException e1) {
          success = false;
          Logging.log.warning(e1.getMessage());
        }
        if (success) {
          // The media folder goes only if it is empty.
          file = new File(DepotManager.this.depotData.getMediaDir());
          deleteFile(file);
        }
      }

      // Remove the order file
      if (success) {
        // The order folder is deleted recursively, and the orders folder itself only if empty.
        file = new File(DepotManager.this.depotData.getOrderDir(), this.order);
        if (file.exists())
          success = Utils.deleteFolder(file);
      }
      if (success) {
        file = new File(DepotManager.this.depotData.getOrderDir());
        deleteFile(file);
      }

      // Remove the plan_files subdirectory if not a single planning order exists.
      if (success) {
        // Refreshes so the remaining orders drive plan_files and the generated files.
        DepotManager.this.refreshDepotData(DepotManager.this.depotData, true);

        orders = DepotManager.this.depotData.getOrders();
        // Deletes plan_files when the loop reaches the last order without finding a planning
        // order. An empty list skips the loop and is handled below.
        for (i = 0; orders != null && i < orders.length; i++) {
          if (orders[i].isPlanning()) {
            i = orders.length;
          } else if (i == orders.length - 1) {
            (new File(DepotManager.this.target, "plan_files")).delete();
          }
        } // end for

        generateBootstrapDataFile(DepotManager.this.depotData);
        generateDepotSummary();
      }

      // Reset the current order if it was the one removed.
      if (success && this.order.equals(Globals.g_order)) {
        // If exactly one order remains, it becomes the current order; otherwise the current order
        // is cleared.
        if (DepotManager.this.depotData.getOrderCount() == 1) {
          Globals.g_order = DepotManager.this.depotData.getOrders()[0].getOrder();
        } else {
          Globals.g_order = null;
        }
      }

      // If no orders were left, remove the lock and summary file.
      if (success && DepotManager.this.depotData.getOrderCount() == 0) {
        (new File(DepotManager.this.target, "plan_files")).delete();
        (new File(DepotManager.this.target, LOCK_FILE)).delete();
        if (success) {
          // With no orders left, depotsummary.html, setup.dat and sassd.txt must each delete, in
          // that order, before the lock is released; a missing file counts as deleted.
          file = new File(DepotManager.this.target, "depotsummary.html");
          success = deleteFile(file);
        }
        if (success) {
          file = new File(DepotManager.this.target, "setup.dat");
          success = deleteFile(file);
        }
        if (success) {
          file = new File(DepotManager.this.target, "sassd.txt");
          success = deleteFile(file);
        }

        // Don't pass this up as it isn't horrible if this fails.
        if (success)
          setLock(false);
      }

      // Remove the target directory.
      if (success) {
        // The depot folder itself goes only if it is now empty.
        file = new File(DepotManager.this.target);
        deleteFile(file);
      }

      if (success) {
        this.status = COMPLETE;
      } else {
        this.status = FAILED;
      } // end if
    } // end run()

  } // end class DelJob

  /**
   * Exports one order's volsers of one media type from the depot into exportTarget, one subfolder
   * per volser as a disk. The first disk, the volser numbered 1, also gets every entity's data and
   * the setup.dat file.
   */
  public class ExportJob extends Job {
    /**
     * disks holds every volser of the order, of any type. firstDisk is the volser of the chosen
     * type that is numbered 1.
     */
    private VolserData[] disks;
    private String firstDisk, mediaType;

    /**
     * Stores target as the manager's exportTarget and builds entities for volsers of the chosen
     * type, lowercased in the English locale. Payload is skipped where the volser does not include
     * it.
     */
    public ExportJob(String target, String order, String type) {
      super(order);
      String[] spsSkus = null, volsers;
      VolserData volser = null;
      Entity entity;
      int i, j;

      DepotManager.this.exportTarget = target;
      this.mediaType = type.toLowerCase(Locale.ENGLISH);

      if (DepotManager.this.containsOrder(order)) {
        volsers = DepotManager.this.depotData.getOrder(order).getVolsers();
        this.disks = new VolserData[volsers.length];
        for (i = 0; i < volsers.length; i++) {
          volser = DepotManager.this.depotData.getVolser(volsers[i]);
          this.disks[i] = volser;
          if (!this.mediaType.equals(volser.getType())) {
            continue;
          }

          if ("1".equals(volser.getVolnum())) {
            this.firstDisk = volsers[i];
          }

          spsSkus = volser.getSpsSkus();
          for (j = 0; j < spsSkus.length; j++) {
            entity = createEntity(DepotManager.this.depotData.getSpsSku(spsSkus[j]), volser, null);
            if (!volser.isPayloadIncluded(spsSkus[j])) {
              entity.setProcessPayload(false);
            }
            this.entities.add(entity);
          } // end for
        } // end for
      } // end if
    } // end ExportJob(String, String, String)

    public void run() {
      Entity entity = null;
      Enumeration e = null;
      OrderData targetOrderData;
      DeploymentData targetData;
      CdId id;
      File file;
      PrintStream stream;
      int i, j;
      boolean success = true;

      this.status = RUNNING;

      // labels.txt holds three localized notes with \n turned into the platform line separator,
      // then one line per disk of the chosen type.
      file = new File(DepotManager.this.exportTarget, "labels.txt");
      stream = null;
      try {
        stream = new PrintStream(new FileOutputStream(file), false, "UTF-8");
        stream.println(Utils.stringReplaceAll(DepotManager.this.bundle.getString("DepotManager.LabelsNote.txt"),
            "\n", System.getProperty("line.separator")));
        stream.println();
        stream.println(Utils.stringReplaceAll(DepotManager.this.bundle.getString("DepotManager.LabelsNote1.txt"),
            "\n", System.getProperty("line.separator")));
        stream.println();
        stream.println(Utils.stringReplaceAll(DepotManager.this.bundle.getString("DepotManager.LabelsNote2.txt"),
            "\n", System.getProperty("line.separator")));
        stream.println();

        for (i = 0; success && i < this.disks.length; i++) {
          if (this.mediaType.equals(this.disks[i].getType())) {
            stream.println("   " + this.disks[i].getVolser() + ": " + this.disks[i].getName("en"));
          }
        }
        success = !stream.checkError();
      } catch (IOException e1) {
        success = false;
        Logging.log.warning(e1.getMessage());
      } finally {
        if (stream != null)
          stream.close();
      } // end try/catch/finally

      // Copy the order files to each disk.
      for (i = 0; success && i < this.disks.length; i++) {
        if (this.mediaType.equals(this.disks[i].getType())) {
          success = (Utils.copyFile(
              DepotManager.this.depotData.getOrderDir(DepotManager.this.target) + File.separator + this.order,
              DepotManager.this.depotData
                  .getOrderDir(DepotManager.this.exportTarget + File.separator + this.disks[i].getVolser())
                  + File.separator + this.order) == 0);
        }
      }

      // Copy the volser files
      for (i = 0; success && i < this.disks.length; i++) {
        if (this.mediaType.equals(this.disks[i].getType())) {
          try {
            // Each disk's cd.id names only that disk.
            id = new CdId(DepotManager.this.exportTarget + File.separator + this.disks[i].getVolser() + File.separator
                + "cd.id");
            id.add(this.disks[i].getVolser());
            success = id.write();
          } catch (IOException e1) {
            success = false;
            Logging.log.warning(e1.getMessage());
          }
        }
        // The inner loop runs for every disk i, even those of other types, so every volser XML of
        // the order lands on each disk of the chosen type. Example: two matching disks and one
        // other disk give six copies.
        for (j = 0; success && j < this.disks.length; j++) {
          if (this.mediaType.equals(this.disks[j].getType())) {
            success = moveFile(
                new File(DepotManager.this.depotData.getMediaDir(DepotManager.this.target),
                    this.disks[i].getVolser() + ".xml"),
                new File(DepotManager.this.depotData.getMediaDir(DepotManager.this.exportTarget + File.separator
                    + this.disks[j].getVolser()), this.disks[i].getVolser() + ".xml"),
                true);
          }
        }
      }

      for (e = this.entities.elements(); success && e.hasMoreElements();) {
        entity = (Job.Entity) e.nextElement();
        // After an entity is exported, its data folder is also copied onto the first disk unless
        // it is already there.
        success = entity.export();
        if (success && !this.firstDisk.equals(entity.getVolser())) {
          success = (Utils.copyFile(
              DepotManager.this.exportTarget + File.separator + entity.getVolser() + File.separator + entity.getDataPath(),
              DepotManager.this.exportTarget + File.separator + this.firstDisk + File.separator + entity.getDataPath()) == 0);
        }
      }

      if (success) {
        // Reloads the first disk's data without file lists and writes its setup.dat.
        targetData = DepotManager.this
            .loadDeploymentData(DepotManager.this.exportTarget + File.separator + this.firstDisk, false);
        if (targetData != null) {
          // Write the setup.dat file the first CD.
          generateBootstrapDataFile(targetData);

          // When exporting to a different media type, the first disk's order is rewritten with
          // that type and its order.xml is copied to the other disks. Without a successful rewrite
          // the job fails.
          if (!this.mediaType.equals(DepotManager.this.depotData.getOrder(this.order).getMediaType())) {
            success = false;
            targetOrderData = targetData.getOrder(this.order);
            if (targetOrderData != null && targetOrderData.setMediaType(this.mediaType)) {
              success = targetOrderData.write();
            }
            for (i = 0; success && i < this.disks.length; i++) {
              if (this.mediaType.equals(this.disks[i].getType()) && !this.firstDisk.equals(this.disks[i].getVolser())) {
                success = (Utils.copyFile(
                    new File(targetData.getOrderDir(), this.order + File.separator + "order.xml"),
                    new File(targetData.getOrderDir(
                        DepotManager.this.exportTarget + File.separator + this.disks[i].getVolser()),
                        this.order + File.separator + "order.xml")) == 0);
              }
            }
          }
        }
      }

      if (success) {
        this.status = COMPLETE;
      } else {
        this.status = FAILED;
      } // end if
    } // end run()

  } // end class ExportJob

  /*
  * Checks if the private jre is the 32-bit one under SAS Home.
  */
  private boolean is32bPrivateJRE() {
    // Returns true only when Globals.g_jreHome contains x86 and resolves to the same file as the
    // x86 private JRE path under the SASHome preference. An IOException, such as one for a missing
    // path, gives false.
    if (Globals.g_jreHome == null) {
      return false;
    }

    if (!Globals.g_jreHome.contains("x86")) {
      return false;
    }

    String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
    Path jreHome = Paths.get(sasHome, "x86", "SASPrivateJavaRuntimeEnvironment", "9.4", "jre");
    Path globalsJreHome = Paths.get(Globals.g_jreHome);
    try {
      if (!Files.isSameFile(jreHome, globalsJreHome)) {
        return false;
      }
    } catch (IOException e) {
      // log and return false. Doesn't help to throw here.
      Logging.log.info(e.getMessage());
      return false;
    }

    return true;
  }

} // end class DepotManager
