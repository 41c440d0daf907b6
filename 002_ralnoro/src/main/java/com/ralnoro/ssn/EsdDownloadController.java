/*
 * Runs a staged, resumable download of order parts. The constructor sorts each EsdPart into a
 * download, expand or done queue and saves those queues and the control with Java serialization.
 * run() then starts a Downloader and an Expander thread and waits on a shared monitor until both
 * queues are empty. The Downloader fetches the head of the download queue, with retries and server
 * or URL rewrites, and hands good parts to the expand queue; the Expander unzips them into per-sku
 * folders and moves them to the done queue. When nothing is left, the controller moves the
 * extracted files into their final layout and runs the depot job, optional depot compression and
 * hotfix handling. The constructor must run before run(), and stopDownload() needs the thread
 * handles that run() sets.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.vjr.VJRManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.zip.ZipException;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.apache.logging.log4j.Level;

/**
 * Extends Thread; the controller loop in run() ends on allDone, on canceled or on this thread's
 * interrupt flag.
 */
public class EsdDownloadController extends Thread
{
  //private member variables
  private SSNResource bundle = new SSNResource(EsdDownloadController.class);
  /**
   * A part's retry count above this value (5 or more) brings up the retry-or-cancel prompt in the
   * Downloader; at exactly MAX_RETRIES - 1 (3) the Downloader sends that attempt to the alternate
   * server.
   */
  public static final int MAX_RETRIES = 4;
  /**
   * Alternate download hosts: the part of a link from its last "/esd/" onward is appended to one
   * of these, the HTTP one when Globals.g_httponly is set.
   */
  public static final String ALT_SERVER_HTTP = "http://hq.downloads.example";
  public static final String ALT_SERVER_HTTPS = "https://tlshq.downloads.example";

  //Queues
  private volatile LinkedList partDownloadList = new LinkedList();
  /**
   * The three queues split the parts by stage: download (not yet downloaded), expand (downloaded,
   * not extracted) and done (extracted). They are volatile because the resume loaders replace the
   * list objects, and the threads wait and notify on the list objects themselves.
   */
  private volatile LinkedList partExpandList = new LinkedList();
  private volatile LinkedList partDoneList = new LinkedList();

  //Status vars
  private volatile boolean allDone = false;
  /**
   * Set by the Downloader or the Expander when no retry is chosen; every thread's main loop checks
   * it together with allDone.
   */
  private volatile boolean canceled = false;
  /**
   * Monitor the controller waits on; the workers notify it after moving a part to done or after
   * finding the download queue empty, so the controller rechecks the queue sizes.
   */
  private Object obj = new Object();
  /**
   * Serializes the retry dialogs of the two workers; retryActive marks that one worker has already
   * claimed the dialog, so the other skips its own.
   */
  private Object retryObj = new Object();
  private volatile boolean retryActive = false;

  /**
   * Cache for getDownloadSize(); 0.0 means not computed yet.
   */
  private double downloadSize = 0.0;

  //threads
  Thread downLoaderThread = null;
  /**
   * Thread handles set by run(); stopDownload() interrupts all three.
   */
  Thread expanderThread = null;
  Thread controllerThread = null;
  /**
   * Keep-alive timer that startTimer() creates again for every download pass.
   */
  private Timer timer = null;

  /**
   * Expected checksums of failed attempts since the last good download; checkChecksums() compares
   * them.
   */
  private LinkedList previousChecksums = new LinkedList();
  /**
   * True once three or more recorded failures carry the same checksum; while it is set, the
   * Downloader's generic retry prompt is skipped.
   */
  private boolean ChecksumsMatch = false;
  /**
   * Largest short file size seen for the current part; a short download that grows past it does
   * not count as a retry.
   */
  private long previousCurrentFileSize = 0;

  // Constructor
  public EsdDownloadController() 
  {
    // On resume the three queues come from the resume1, resume2 and history files, and the saved
    // control is merged into Globals.g_control. A list file that fails to load leaves that queue
    // as the empty list it started as.
    if (Globals.g_resumeESD) {
      loadPartDownloadList();
      loadPartExpandList();
      loadPartDoneList();
      EsdControl savedEsdControl = null;
      savedEsdControl = loadEsdControl();
      // savedEsdControl is passed as read, so resolve() receives null when the control file could
      // not be read.
      Globals.g_control.resolve(savedEsdControl,partDownloadList, partExpandList, partDoneList);
      // without a readable saved control file the fresh control file keeps its own settings
      if (savedEsdControl != null) {
        // Restores the order description, control file increment, nonce range and compression
        // choice of the saved run into the current control.
        Globals.g_orderDesc = savedEsdControl.getOrderDesc();
        Globals.g_control.setOrderDesc(Globals.g_orderDesc);
        Globals.g_control.setControlFileIncrement(savedEsdControl.getControlFileIncrement());
        Globals.g_control.setFirstNonce(savedEsdControl.getFirstNonce());
        Globals.g_control.setLastNonce(savedEsdControl.getLastNonce());
        Globals.g_depotCompressionAfterDownload = savedEsdControl.getDepotCompression();
      }
    } else {
      // A fresh run builds the queues from the control's part list and then orders the download
      // queue.
      loadListsFromControl(Globals.g_control.getDownloadControlList());
      sortList();
    }
    // Saving everything here means a restart right after construction finds resume files that
    // match the current queues.
    savePartDownloadList();
    savePartExpandList();
    savePartDoneList();
    saveEsdControl(Globals.g_control);
    SubsetData.saveSubsetData(Globals.g_subsetData);

    Globals.g_wizardData.save();
    Globals.g_esdStats.saveStats();
    // Reserves disk space up front; it is released before post-download processing or when the run
    // is stopped.
    createTemporarySpace();
  }

  /**
   * Places each part of the control list into a queue by its flags. An empty full path marks a
   * part never started: its flags and retries are reset and its path becomes
   * downloadDir/altSku/localFilename. A part that has a path goes to done if it is downloaded and
   * expanded, to expand if it is downloaded only, and back to download otherwise. Parts are
   * appended, so each queue keeps the control list order.
   */
  private void loadListsFromControl(LinkedList controlList)
  {
    EsdPart part = null;
    Iterator iter = controlList.iterator();
    while(iter.hasNext()) {
      part = (EsdPart) iter.next();
      if ("".equals(part.getFullPath())) {
        part.setDownloaded(false);
        part.setExpanded(false);
        part.setRetries(0);
        part.setFullPath(Utils.joinPath(Globals.g_downloadDir,part.getAltSku(),part.getLocalFilename()));
        partDownloadList.addLast(part);
      } else {
        if (part.isDownloaded()) {
          if (!part.isExpanded()) {
            partExpandList.add(part);
          } else {
            partDoneList.add(part);
          }
        } else {
          // A part that is not downloaded cannot count as expanded, whatever its saved flag says.
          part.setExpanded(false);
          partDownloadList.addLast(part);
        }
      }
    }
  }

  /**
   * Orders the download queue largest first, then moves every second element to the front and
   * numbers the parts 1..n in the final order. Example with six parts sorted A>B>C>D>E>F by
   * compressed size: i=2 moves C and gives C A B D E F, then i=4 moves E and gives E C A B D F, so
   * E gets file number 1 and A gets 3. With fewer than five parts the plain size order is kept.
   */
  private void sortList() 
  {
    class Compareit implements Comparator 
    {
      public int compare(Object o1,Object o2) 
      {
        // The arguments are compared in reverse (o2 against o1), so the larger compressed size
        // sorts first.
        return new Long(((EsdPart)o2).getSizeCompressed()).compareTo(
          new Long(((EsdPart)o1).getSizeCompressed()));
      }
    }

    Collections.sort(partDownloadList,new Compareit());
    int sizeOfPDL = partDownloadList.size();
    if (sizeOfPDL >= 5) {
      // Each removal and reinsertion shifts the list, so index i refers to the list as it stands
      // after the previous moves.
      for (int i = 2; i < sizeOfPDL; i+=2) {
        partDownloadList.add(0,partDownloadList.remove(i));
      }
    }

    // File numbers follow the final queue order and are the numbers shown in the progress
    // messages.
    int i = 1;
    for (Iterator iter = partDownloadList.iterator(); iter.hasNext(); ) {
      EsdPart part = (EsdPart) iter.next();
      part.setFileNum(i++);
    }
  }

  /**
   * Starts both workers, then loops. When both queues are empty it does the post-download
   * processing once and sets allDone; otherwise it waits on obj until a worker signals progress.
   * It returns when allDone or canceled is set, when the interrupt flag is set, or when its wait
   * is interrupted.
   */
  public void run()
  {
    setName("Controller");
    controllerThread = Thread.currentThread(); // the main thread when run() is called directly (quiet mode)
    downLoaderThread = new Downloader();
    // Both workers run one step above minimum priority.
    downLoaderThread.setPriority(MIN_PRIORITY + 1);
    downLoaderThread.start();
    expanderThread = new Expander();
    expanderThread.setPriority(MIN_PRIORITY + 1);
    expanderThread.start();
    while((! allDone) && (! canceled) && (! isInterrupted())) {
      int size_partDownloadList = 0;
      // Each size is read under that list's own lock, which is the lock a worker holds while it
      // changes the list.
      synchronized(partDownloadList) {
        size_partDownloadList = partDownloadList.size();
      }
      int size_partExpandList = 0;
      synchronized(partExpandList) {
        size_partExpandList = partExpandList.size();
      }

      // skip if we are cancelled
      if (canceled) 
      {
        continue;
      }

      // Both queues empty means every part has reached the done list; the progress tasks are
      // closed and the resume1 and resume2 files deleted, so only history and control describe the
      // finished parts.
      if (size_partDownloadList == 0 && size_partExpandList == 0) {
        //no work left, and no more can be added
        Globals.g_esdStats.finishTask("DOWNLOAD");
        Globals.g_esdStats.finishTask("EXTRACT",(long)Globals.g_esdStats.getCurrCount("EXTRACT"));
        smackPartDownloadList();
        smackPartExpandList();
        deleteTemporarySpace();

        // prevent cancelations during post-download processing
        Globals.g_control.setDisableCancel(true);

        //clear this indicator because, for the next order, there is no partially dl'd sku
        Globals.g_wizardData.setPreference("ActiveDownloadFolder", "");

        // The interrupts end the workers' waits on their empty queues, and both threads then
        // return.
        downLoaderThread.interrupt();
        expanderThread.interrupt();
        if (Globals.g_consoleMode) 
        {
          ConsoleMode.printInfoText(bundle.messageString("EsdDownloadStats.StartJob.txt"));
        } 
        Globals.g_esdStats.eventMsg("EsdDownloadStats.StartJob.txt");
        boolean success = true;
        //do rename / move
        //How Globals.g_downloadDir + /ESD30a/manifest,.Z
        //              as each part file is downloaded, it's saved in a
        //              sku-named dir under the Globals.g_downloadDir path.
        //              as they are extracted, they are also extracted into the
        //              sku-named dir, so that after the full download and extract,
        //              they will each be in thier own sku dirs, at e.g. .../esd/ESD30a
        //              when finished.  But it isn't standard format, so in post-download
        //              the files are moved around into standard format dirs pointed to
        //              by order.expected file

        for (Iterator partIter = partDoneList.iterator(); success && partIter.hasNext();) {
          // The loop stops at the first part whose move fails; within one part both moves are
          // still tried because &= does not short-circuit.
          EsdPart onePart = (EsdPart) partIter.next();
          File onePartFile = new File(Globals.g_downloadDir, onePart.getAltSku());
          // The format comes from the first "esdm" volser of the current order, the same volser
          // for every part.
          VolserData volserData = Globals.g_deploymentData.getVolser(
              Globals.g_deploymentData.getOrder(Globals.g_order).getVolsers("esdm")[0]);
          // A "standard" part has its products/<sku> and product_data/<sku> subtrees moved to the
          // paths the volser gives, relative to the download directory.
          if ("standard".equals(volserData.getFormat(onePart.getAltSku()))) {
            // move to /download/:product and /download/:pd
            File prodSource = new File(onePartFile, "products/" + onePart.getAltSku());
            File dataSource = new File(onePartFile, "product_data/" + onePart.getAltSku());
            File prodTarget = new File(onePartFile.getParentFile(), volserData.getProductPath(onePart.getAltSku()));
            File dataTarget = new File(onePartFile.getParentFile(), volserData.getDataPath(onePart.getAltSku()));
            success &= Utils.movefilesWithRetry(prodSource, prodTarget);
            success &= Utils.movefilesWithRetry(dataSource, dataTarget);
          } else {
            // move to /download
            success &= Utils.movefilesWithRetry(onePartFile, onePartFile.getParentFile());
          }
        }

        // The depot job runs only after every file was moved; a failed move skips it and the run
        // ends as failed.
        if (success) {
          Globals.g_job.run();
          Globals.g_esdStats.addToTask("JOB", 100000000);
          Globals.g_esdStats.finishTask("JOB");

          // Only a COMPLETE job leads to the success report, the "complete" signal, and the
          // optional compression and hotfix steps; any other status fails the run.
          if (Globals.g_job.getStatus() == DepotManager.Job.COMPLETE) {
            DownloadLogger dl = new DownloadLogger();
            dl.finalStatus("success");
            dl.Send();
            Globals.g_control.sendSignal("complete");

            // g_depotCompressionStatus starts true and is set false only when compression throws;
            // ret is only logged and never changes success.
            if (Globals.g_depotCompressionAfterDownload && (Globals.g_mode != Globals.MODE_CONFIGURATION))
            {
              int ret = 0;
              Globals.g_depotCompressionStatus = true;
              String logPrefix = "depotcompression_";
              // The compression log goes to the SDW data path, named depotcompression_ plus a
              // timestamp.
              String vjrLogPath = Utils.joinPath(Utils.getSDWDataPath(false),
                                                 logPrefix + Logging.getTimeStamp() + ".log");

              // Make sure this gets recorded for use later
              Globals.g_depotCompressionLog = vjrLogPath;

              // Debug mode raises the VJR log level from INFO to DEBUG.
              VJRManager.setVJRLogLevel((Globals.g_debug ? Level.DEBUG : Level.INFO), vjrLogPath);
              Globals.g_esdStats.eventMsg("PanelProgress.DepotOptimizationStarting.txt");

              String taskTitle = "";
              VJRManager vjrManager = null;
              vjrManager = VJRManager.getInstance();
              String depotPath = Globals.g_depotManager.getDepotData().getMediaRoot();

              Logging.log.info("Running Depot Compression on depot: " + depotPath);

              try
              {
                vjrManager.loadDepot(depotPath);
                taskTitle = bundle.getString("VJRManager.DepotCompressionTitle.txt");
                String m = bundle.messageString("Kit.RunningMsg.txt", taskTitle);

                // An unwritable depot skips compression and logs the problem, but leaves success
                // true, so hotfix handling still runs.
                if (!Utils.canWriteToPath(depotPath))
                {
                  Globals.g_esdStats.eventMsg("VJRManager.FilePermissionDenied.txt", depotPath, taskTitle);
                  Logging.log.severe(bundle.messageString("VJRManager.FilePermissionDenied.txt", depotPath, taskTitle));
                  ret = -1;
                }
                else
                {
                  if (Globals.g_consoleMode)
                  {
                    ConsoleMode.busyMsgStart(m);
                  }

                  vjrManager.compressDepot();

                  if (Globals.g_consoleMode)
                  {
                    ConsoleMode.printInfoText(bundle.messageString("VJRManager.TaskCompleted.txt", taskTitle, vjrLogPath));
                  }
                  Logging.log.info(bundle.messageString("VJRManager.TaskCompleted.txt", taskTitle, vjrLogPath));
                }
              }
              catch (SecurityException se)
              {
                // A SecurityException is reported as a permission problem. Both catch blocks mark
                // compression as failed and clear success, which skips the hotfix step and ends
                // the run as failed.
                VJRManager.log.error("An error was caught in depot compression!", se);
                Logging.log.severe("An error was caught in depot compression!" + se);
                if (Globals.g_consoleMode)
                {
                    ConsoleMode.errorMsg(bundle.messageString("VJRManager.FilePermissionDenied.txt", depotPath, taskTitle));
                }
                Logging.log.severe(bundle.messageString("VJRManager.FilePermissionDenied.txt", depotPath, taskTitle));
                Globals.g_esdStats.eventMsg("VJRManager.GeneralError.txt", taskTitle, vjrLogPath);
                Globals.g_depotCompressionStatus = false;
                success = false;
                ret = -1;
              }
              catch (Throwable t)
              {
                VJRManager.log.error("An error was caught in depot compression!", t);
                Logging.log.severe("An error was caught in depot compression! " + t );
                if (Globals.g_consoleMode)
                {
                  ConsoleMode.errorMsg(bundle.messageString("VJRManager.GeneralError.txt", taskTitle, vjrLogPath));
                }
                Logging.log.severe(bundle.messageString("VJRManager.GeneralError.txt", taskTitle, vjrLogPath));
                Globals.g_esdStats.eventMsg("VJRManager.GeneralError.txt", taskTitle, vjrLogPath);
                Globals.g_depotCompressionStatus = false;
                success = false;
                ret = -1;
              }
              finally
              {
                // Stops the console busy indicator on every path, including the unwritable-depot
                // path where it was never started.
                if (Globals.g_consoleMode)
                {
                  ConsoleMode.busyMsgStop();
                }
              }
              VJRManager.log.info("Exit Code = " + ret);
              Logging.log.info("Depot Compression exit code = " +ret);
            }

            // Hotfixes are handled only after a successful job and compression. The statistics are
            // reset to a single download task sized to the hotfix total, so the progress display
            // starts over for them.
            if(success && Globals.g_hotfixData != null) {
              if(Globals.g_hotfixData.getDoDownload()) {
                if(Globals.g_consoleMode) {
                  ConsoleMode.printInfoText(bundle.messageString("PanelProgress.DownloadHotfixes.txt", Integer.valueOf(Globals.g_hotfixData.getNumHotfixesToDownload())));
                }
                Globals.g_esdStats.eventMsg("PanelProgress.DownloadHotfixes.txt", Globals.g_hotfixData.getNumHotfixesToDownload());
                Globals.g_esdStats.setCurrCountFromLong("DOWNLOAD", (long)(1));
                Globals.g_esdStats.resetTask("DOWNLOAD", (long)(1), Globals.g_hotfixData.getTotalSizeOfHotfixes());
                Globals.g_esdStats.resetTask("EXTRACT", (long)(0), (long)(0));
                Globals.g_esdStats.resetProgressBar();
                Globals.g_hotfixData.downloadHotfixes();
              } else {
                Globals.g_esdStats.eventMsg("PanelProgress.NoHotFixesToDownload.txt");
              }
              // The wizard's Next button is disabled while hotfixes are processed and the staging
              // folder deleted, then enabled again; in quiet mode or without a wizard the button
              // is left alone.
              if(!Globals.g_quietMode && Globals.g_wizard != null) {
                Globals.g_wizard.getNextButton().setEnabled(false);
              }
              Globals.g_hotfixData.processHotfixes();
              Globals.g_hotfixData.deleteHotfixStagingDir();
              if(!Globals.g_quietMode && Globals.g_wizard != null) {
                Globals.g_wizard.getNextButton().setEnabled(true);
              }
	    } 

          } else {
            success = false;
            Logging.log.warning("Depot Job returned status " + Globals.g_job.getStatus());
          }
        } else {
          success = false;
          Logging.log.warning("Post-download file promotion failed");
        }
        if(success) {
          Globals.g_esdStats.eventMsg("EsdDownloadStats.AllDone.txt");
          Logging.log.info("Done.");
        } else {
          Globals.g_esdStats.eventMsg("EsdDownloadStats.Failed.txt");
          Logging.log.severe("Failed.");
        }
        // Setting allDone ends this loop and the workers' loops; the depot lock is released
        // whether the run succeeded or failed.
        allDone = true;

        Globals.g_depotManager.setLock(false);
      } else {
        // The sizes are compared again under obj's lock. A worker that changed a queue and
        // notified before this point makes them differ, so the controller loops again instead of
        // waiting for a notify that has already happened.
        synchronized(obj) {
          try {
            if (partDownloadList.size() == size_partDownloadList
                && partExpandList.size() == size_partExpandList) {
              obj.wait();
            }
          } catch (InterruptedException e) {
            // An interrupt, such as the one stopDownload() sends, ends the controller without
            // post-download processing.
            Logging.log.warning("Download Controller Thread Interrupted.");
            return;
          }
        }
      }    // end - no work to do
    } //while ... non cancelled/finished loop
  }

  /**
   * Makes one download attempt for the head of the download queue in each loop pass, and holds the
   * download queue's lock for the whole pass. A failed attempt raises the part's retry count and
   * leaves the part at the head, so the next pass tries it again; a good attempt moves the part to
   * the expand queue. The retry count also decides which server and URL form an attempt uses.
   */
  class Downloader extends Thread implements RetryIface
  {
    /**
     * Set by retry() from the dialog; read once the dialog call returns to decide whether to go
     * on.
     */
    private boolean allowRetry = false;
    private String link = "";
    /**
     * Workaround state: 0 is off, 1 makes the next attempt use the alternate server with the z=256
     * form, and 2 means that attempt has been made. It goes back to 0 after a good download.
     */
    int tryUsingLeadingZeros = 0;
    /**
     * Set after a 404, or after a 403 once the workaround has been tried; makes the next
     * checkControlFile() call fetch a new control file.
     */
    private boolean reloadCookies = false;

    public void run()
    {
      setName("Downloader");
      while((! allDone) && (! canceled) && (!isInterrupted())) {
        synchronized(partDownloadList) {
        // Don't pull the next part until you've notified controller
          while (partDownloadList.size() == 0) {
            try {
              // Download statistics are marked stopped while the queue is empty.
              Globals.g_esdStats.stopped("DOWNLOAD");
              partDownloadList.wait();
              Globals.g_esdStats.started("DOWNLOAD");
            } catch (InterruptedException ex) {
              Logging.log.fine("Downloader Thread interrupted");
              return;
            }
          }  

          // Using do-while instead of while to ensure that we call
          // checkControlFile() at least once, so that if a retry is
          // needed due to a broken cookie, it will be forced, because
          // in the case of a broken or missing cookie, the http code is
          // mistyped.

          // ---> First we check the control file, which will burn a request,
          //      but take care of any necessary retries		
          boolean valid = false;
          // checkControlFile() returns true on every path that returns, so this loop repeats only
          // when it throws; reloadCookies is cleared only after a call that did not throw.
          do {
            try {
              if (checkControlFile(reloadCookies)) {
                valid = true;
              }
              reloadCookies = false;
            } catch (Exception e) {
              valid = false;
              Logging.logStackTrace(e);
            }
          } while (!valid);

          // A new keep-alive timer is created for each pass.
          startTimer();

          // The control file refresh can rebuild the queues; if nothing is left to download, the
          // controller is woken to recheck the sizes.
          if (partDownloadList.size() < 1) {
            synchronized(obj) {
              obj.notifyAll();
            }
          } else {
            // ----> Then we walk the download list, starting at the [0] index,
            //       downloading in priorit reverse order (largest-to-smallest)
            //       [using an interleaved scheme with an eye toward client-side
            //       caching of the ssd file download.]      
            EsdPart part = (EsdPart)partDownloadList.getFirst();

            DownloadLogger dl = new DownloadLogger(part,getTotalNumParts());
            EsdInternet internet = null;

            link = part.getLink();
            // With g_esdDownloadServer set, everything before the last "/esd/" of the link is
            // replaced by that server, so a link ending in /esd/a/b.Z keeps /esd/a/b.Z behind the
            // new host.
            if (Globals.g_esdDownloadServer != null) {
              link = Globals.g_esdDownloadServer + link.substring(link.lastIndexOf("/esd/"));
              Logging.log.info("Replacing server, now url=" + link);
            }

            String alt_server;
            if(Globals.g_httponly) {
              alt_server = ALT_SERVER_HTTP;
            } else {
              alt_server = ALT_SERVER_HTTPS;
            }

            // The fourth attempt (retries 3) uses the alternate server; at retries 4 the
            // workaround is armed instead, so the URL built further down points at the alternate
            // server with the z=256 form.
            if (part.getRetries() == MAX_RETRIES-1) {
              link = alt_server + link.substring(link.lastIndexOf("/esd/"));
              Logging.log.info("Trying alt server, now url=" + link);
            }
            else if (part.getRetries() == 4) {
              tryUsingLeadingZeros = 1;
            }

            // testing code for retries - set fake dir
            if (Globals.g_testRetries) 
            {
              // Test mode only: every tenth part gets a 0 in front of its file name while its
              // retries are below five, so .../abc.Z becomes .../0abc.Z.
              if (part.getFileNum() % 10 == 0 && part.getRetries() < 5) 
              {
                int splitpoint = link.lastIndexOf('/');
                link = link.substring(0, splitpoint + 1) + "0" + link.substring(splitpoint + 1);
              }
            }
            // testing code for retries - end
 
            try {
              Logging.log.info("Starting Download["
                  + part.getRetries() + "]: " + part.getFullPath());
              if (part.getRetries() > 0) {
                Globals.g_esdStats.eventMsg("EsdDownloadStats.DownloadRetries.txt",part.getRetries(),part.getFileNum(),getTotalNumParts());
              } else {
                Globals.g_esdStats.eventMsg("EsdDownloadStats.DownloadStart.txt",part.getFileNum(),getTotalNumParts());
              }
  
              // ensure the path to the download file is made already
              // and if not create it
              File parentDir = new File(part.getFullPath()).getParentFile();
              // The part's parent folder (download dir plus altSku) is created on first use.
              if (!parentDir.exists())
              {
                parentDir.mkdirs();
              }
              internet = new EsdInternet();
              // Each attempt uses a new EsdInternet that carries the current global cookies.
              internet.setCookies(Globals.g_cookies);

              // With protocol 1 the path between /esd/ and the last segment is replaced by fixed
              // segments, and only the file name is kept.
              if (Globals.g_protocol == 1)
              {
                String altsku = link.substring(link.lastIndexOf("/")+1);
                int chopPoint = link.indexOf("/esd/");
                link = link.substring(0, chopPoint) + "/esd/0000-0000-0000/000000/" + altsku;
              }

              // The workaround attempt uses the alternate server plus ?z=256 and passes 256 to
              // downloadFile; moving to state 2 puts later attempts back on the normal call.
              if (tryUsingLeadingZeros ==1 ){
                link = alt_server + link.substring(link.lastIndexOf("/esd/")) + "?z=256";
                Logging.log.info("Trying alt server with leading zeros protocol, now url=" + link);
                internet.downloadFile(link,part.getFullPath(),true,part, 256);
                tryUsingLeadingZeros = 2;
              } else {
                internet.downloadFile(link,part.getFullPath(),true,part);
              }
  
              // The size of the part file on disk, not the response, decides the too-many and
              // too-few cases below.
              long currentFileSize = 0L;
              File partFD = new File(part.getFullPath());
              if(partFD != null) {
                currentFileSize = partFD.length();
              }
              // Outcomes are checked in this order: an HTTP status other than 200 or 206, a file
              // larger than expected, a file smaller than expected, a checksum mismatch. Only a
              // file that passes all four checks is accepted.
              if ( (internet.getStatus() != 200) && (internet.getStatus() != 206) ) {
                //not success
                Logging.log.severe("Failed to download file " + part.getFullPath() + " with http status = " + internet.getStatus());
                Globals.g_esdStats.eventMsg("EsdDownloadStats.BadDownload.txt", internet.getStatus(), part.getFileNum());

                dl.reportBadStatusError(internet.getStatus());
                dl.finalLogEntries(link,part,internet,false);

                // A 416 deletes the part file before the next attempt.
                if (internet.getStatus() == 416) {
                  File fp = new File(part.getFullPath());
                  if (fp.exists()) {
                    if (fp.delete()) {
                      Logging.log.warning("Got 416, so blew away " + part.getFullPath());
                    } else {
                      Logging.log.severe("Got 416, so tried to blew away " + part.getFullPath() + " but delete failed.");
                    }
                  } else {
                    Logging.log.warning("Got 416, but file " + part.getFullPath() + " doesn't exist, which doesn't make sense!");
                  }
                } else if (internet.getStatus() == 503) {
                  // A 503 for an order number starting with 0 turns on Globals.g_useProxyAnyway;
                  // nothing here turns it off again, so later attempts keep it.
                  if (!Globals.g_useProxyAnyway && (Globals.g_order.startsWith("0"))) {
                    Globals.g_useProxyAnyway = true;
                    Logging.log.warning("Forcing the use of the proxy anyway even though order had leading zero");
                  }
                } else if (internet.getStatus() == 403) {
                  // The first 403 arms the workaround; a 403 after that asks for new cookies
                  // instead.
                  if (tryUsingLeadingZeros == 0) {
                    tryUsingLeadingZeros = 1;
                    Logging.log.severe("Got 403--proxy security software likely cause. Attempting work-around.");
                  } else {//it really is a bad cookie
                    reloadCookies = true;
                  }
                } else if (internet.getStatus() == 404) {
                  reloadCookies = true;
                }
                // Every bad-status outcome counts as one retry.
                part.setRetries(part.getRetries()+1);
              } else if (currentFileSize > part.getSizeCompressed()) {
                Logging.log.severe("Failed to download file " + part.getFullPath() + " because we got too many bytes.  Wanted " + part.getSizeCompressed() + " but got " + currentFileSize);
                Utils.loggingToFiner();
                Globals.g_esdStats.eventMsg("EsdDownloadStats.TooManyBytes", part.getFileNum());
                // The bytes on disk for this attempt are taken back out of the download progress.
                Globals.g_esdStats.delFromTask("DOWNLOAD", currentFileSize);

                dl.reportBadStatusError(1000);
                dl.finalLogEntries(link,part,internet,false);

                File fp = new File(part.getFullPath());
                if (fp.exists()) {
                  if (fp.delete()) {
                    Logging.log.warning("Got too-many-bytes error, so blew away " + part.getFullPath());
                  } else {
                    Logging.log.severe("Got too-many-bytes error, so tried to blew away " + part.getFullPath() + " but delete failed.");
                  }
                } else {
                  Logging.log.warning("Got too-many-bytes error, but file " + part.getFullPath() + " doesn't exist, which doesn't make sense!");
                }
                part.setRetries(part.getRetries()+1);
                // Too many bytes counts as a retry and is also added to the checksum history.
                checkChecksums(part.getChecksum());
              } else if (currentFileSize < part.getSizeCompressed()) {
                Logging.log.severe("Failed to download file " + part.getFullPath() + " because we got too few bytes.  Wanted " + part.getSizeCompressed() + " but got " + currentFileSize);
                Utils.loggingToFiner();
                Logging.log.finer("Header content-length = " + internet.getHeader("Content-Length"));
                Globals.g_esdStats.eventMsg("EsdDownloadStats.TooFewBytes", part.getFileNum());
                // A short file that grew since the last short result counts as progress: the size
                // is recorded and neither the retries nor the checksum history change. Example
                // with 100 bytes expected: results of 40, then 70, then 70 bytes; only the third
                // attempt counts as a retry.
                if (currentFileSize > previousCurrentFileSize) {
                  previousCurrentFileSize = currentFileSize;
                } else {
                  // file's not getting any bigger.
                  // put checksum in a vector, and compare over 3 consecutive runs.
                  // if all equal, checkwithuser.
                  // live with whatever user thinks.
                  checkChecksums(part.getChecksum());
                  part.setRetries(part.getRetries()+1);
                }                
              } else if (!part.getChecksum().equals(internet.getChecksum())) {
                // At this point the file size equals getSizeCompressed(), so that amount is taken
                // back out of progress.
                Globals.g_esdStats.delFromTask("DOWNLOAD", part.getSizeCompressed());
                Logging.log.severe("Failed to download file " + part.getFullPath() + " with correct checksum.  Wanted " + part.getChecksum() + " but got " + internet.getChecksum());
                Globals.g_esdStats.eventMsg("EsdDownloadStats.BadChecksum.txt", part.getFileNum());

                dl.reportCheckSumError(part.getChecksum(), internet.getChecksum());
                dl.finalLogEntries(link,part,internet,false);

                File fp = new File(part.getFullPath());
                if (fp.exists()) {
                  // In debug mode the bad file is kept beside the target with a .badckm suffix
                  // instead of being deleted.
                  if (Globals.g_debug) {
                    Utils.movefiles(fp,new File(part.getFullPath() + ".badckm"));
                  } else {
                    if (fp.delete()) {
                      Logging.log.warning("Got checksum error, so blew away " + part.getFullPath());
                    } else {
                      Logging.log.severe("Got checksum error, so tried to blew away " + part.getFullPath() + " but delete failed.");
                    }
                  }
                } else {
                  Logging.log.warning("Got checksum error, but file " + part.getFullPath() + " doesn't exist, which doesn't make sense!");
                }
                part.setRetries(part.getRetries()+1);
                checkChecksums(part.getChecksum());
              } else {
                Logging.log.info("Finished download of: " + part.getFullPath());
                Globals.g_esdStats.eventMsg("EsdDownloadStats.DownloadSuccess.txt", part.getFileNum());

                dl.finalLogEntries(link,part,internet,true);

                // The part moves from the download queue to the expand queue, both queue files and
                // the control are saved, and the failure tracking for the part is reset.
                part.setDownloaded(true);
                part.setRetries(0); // not needed for resume or stats, but if they don't resume, they won't reset
                // put part in ExpandList
                partDownloadList.removeFirst();
                savePartDownloadList();
                saveEsdControl(Globals.g_control);
                clearChecksums();
                previousCurrentFileSize = 0;
                tryUsingLeadingZeros = 0;
                // The expand queue is changed and saved under its own lock, and notifyAll wakes
                // the Expander waiting on it.
                synchronized(partExpandList) {
                  partExpandList.add(part);
                  savePartExpandList();
                  partExpandList.notifyAll();
                }
              }
            } catch (Exception e) {
              Logging.log.severe("Failed to download file " + part.getFullPath() + " because " + e.getMessage());
              Logging.logStackTrace(e);
              Utils.loggingToFiner();
              // Timeouts get their own message; other exceptions report their message, or NULL
              // when there is none.
              if (e instanceof SocketTimeoutException) {
                Globals.g_esdStats.eventMsg("EsdDownloadStats.Timeout.txt", new Integer(part.getFileNum()));
              } else {
                Globals.g_esdStats.eventMsg("EsdDownloadStats.BadDownloadException.txt", new Integer(part.getFileNum()), (e.getMessage() == null ? "NULL" : e.getMessage()));
              }
              dl.exception(e.getMessage());
              dl.finalLogEntries(link,part,internet,false);
              part.setRetries(part.getRetries()+1);
              if (!Globals.g_useProxyAnyway && (Globals.g_order.startsWith("0"))) {
                Globals.g_useProxyAnyway = true;
                Logging.log.warning("Forcing the use of the proxy anyway even though order had leading zero");
              }
            } finally {
              // The attempt's log record is sent and the keep-alive timer stopped, whatever the
              // outcome.
              dl.Send();
              timer.stop();
            }

            // Past MAX_RETRIES (5 or more) the user decides whether to go on, unless the checksum
            // history has already raised its own dialog. The retry count is not reset after a yes,
            // so every later failure of the same part asks again.
            if (part.getRetries() > MAX_RETRIES) {
              if (!ChecksumsMatch) {
                boolean skipRetry = false;
                // ensure only 1 retry gets done at a time
                if (retryActive) {
                  skipRetry = true;
                } else {
                  // we were first, set so no others do retry
                  retryActive = true;
                }

                synchronized(retryObj) {
                  if (!skipRetry) {
                    allowRetry = false;
                    // In quiet mode no dialog is shown, allowRetry stays false, and the run is
                    // stopped.
                    if (!Globals.g_quietMode) 
                    {
                      // ensure main thread is further along than we are
                      while (Globals.g_wizard == null) 
                      {
                        // Polls once a second until Globals.g_wizard is set; this wait happens in
                        // console mode too.
                        try 
                        {
                          Logging.log.finer("Waiting for main thread to set Globals.g_wizard");
                          Thread.sleep(1000);
                        } 
                        catch (InterruptedException e) 
                        {
                          Logging.log.finer("Sleep failed while waiting for main thread to set Globals.g_wizard");
                          Logging.logStackTrace(e);
                        }
                      }

                      if (Globals.g_consoleMode) 
                      {
                        // Both dialogs get this thread as the RetryIface and a countdown value of
                        // 60; choosing retry calls retry(), which sets allowRetry.
                        new DlgRetryESDConsole(this, 60,
                          bundle.getString("EsdDownloadController.Retry.Title.txt"),
                          bundle.getString("EsdDownloadController.Retry.Message.txt"),
                          bundle.getString("EsdDownloadController.Retry.Countdown.txt"),
                          bundle.getString("EsdDownloadController.Retry.Cancel.txt"));
                
                      }
                      else
                      {
                        DlgRetryESD dlgRetryESD =
                          new DlgRetryESD(Globals.g_wizard.getFrame(),this, 60,
                          bundle.getString("EsdDownloadController.Retry.Title.txt"),
                          bundle.getString("EsdDownloadController.Retry.Message.txt"),
                          bundle.getString("EsdDownloadController.Retry.Countdown.txt"),
                          bundle.getString("EsdDownloadController.Retry.Cancel.txt"));
                        dlgRetryESD.setVisible(true);
                      }
                    }
                    // Without a retry, the reserved space is freed, the other threads are
                    // interrupted, and canceled ends this loop.
                    if (allowRetry == false) {
                      deleteTemporarySpace();
                      stopDownload("skuDownloadErrors");
                      canceled=true;
                    }
                  }

                  if (retryActive) {
                    retryActive = false; // we're done, let other retry if need be
                  }
                }
              }
            }
          }
        }      
      }
    }

    /**
     * Appends the part's expected checksum to the history and, once the history holds three or
     * more entries, tests whether they are all equal. The history is cleared only by a good
     * download, so three failures of the same part give three equal values. Equal values set
     * ChecksumsMatch and show the bad-order dialog, and a result of 0 stops the run.
     */
    private void checkChecksums(String checksum) 
    {
      String firstChecksum = null;
      previousChecksums.add(checksum);
      if (previousChecksums.size() >= 3) {
        boolean same = true;
        for (Iterator iter = previousChecksums.iterator();iter.hasNext() && same;)
        {
          String iterChecksum = (String) iter.next();
          if (firstChecksum == null) {
            firstChecksum = iterChecksum;
          } else{
            if (!firstChecksum.equals(iterChecksum)) {
              same = false;
            }
          }
        }
        if (same) {
          ChecksumsMatch = true; 
          // for the cancel button
          int result = showBadOrderDataDlg();
          if (result == 0) {
            deleteTemporarySpace();
            stopDownload("skuDownloadErrors");
            canceled=true;
          }
        }
        else {
          ChecksumsMatch = false;
        }
      }
    }

    /**
     * Called after every good download.
     */
    private void clearChecksums() 
    {
      previousChecksums.clear();
      ChecksumsMatch = false;
    }

    // returns 1 when the user chose to retry, 0 otherwise
    private int showBadOrderDataDlg() 
    {
      // Quiet mode cannot ask, so it logs the message and answers 0, which stops the run.
      if (Globals.g_quietMode) 
      {
        Logging.log.severe(bundle.getString("EsdDownloadController.showBadOrderDataDlg.message.txt"));
        return 0;
      }
      // allowRetry is cleared first, so only a retry() call during this dialog can make the method
      // return 1.
      allowRetry = false;
      if (Globals.g_consoleMode)
      {
        new DlgRetryESDConsole(this, 60,
          bundle.getString("EsdDownloadController.Retry.Title.txt"),
          bundle.getString("EsdDownloadController.showBadOrderDataDlg.message.txt"),
          bundle.getString("EsdDownloadController.Retry.Countdown.txt"),
          bundle.getString("EsdDownloadController.Retry.Cancel.txt"));
      }
      else
      {
        DlgRetryESD dlgRetryESD =
          new DlgRetryESD(Globals.g_wizard.getFrame(),
          this,
          60,
          bundle.getString("EsdDownloadController.Retry.Title.txt"),
          bundle.getString("EsdDownloadController.showBadOrderDataDlg.message.txt"),
          bundle.getString("EsdDownloadController.Retry.Countdown.txt"),
          bundle.getString("EsdDownloadController.Retry.Cancel.txt"));
        dlgRetryESD.setVisible(true);
      }
      if (allowRetry) 
      {
        return 1;
      }
      return 0;
    }

    /**
     * implementation of RetryIface. Called when the user hits Yes.
     */
    public void retry()
    {
      // The flag is read after the dialog call returns.
      allowRetry = true;
    }

 
  }

  /**
   * Extracts the head of the expand queue and leaves it at the head until extraction succeeds, so
   * a failed part is tried again on the next pass. Parts whose type contains Z are unzipped into
   * downloadDir/altSku and the zip is deleted; other parts go straight to done. Unlike the
   * Downloader, a single failure is enough to ask the user.
   */
  class Expander extends Thread implements RetryIface
  {
    private boolean allowRetry = false;
    public void run()
    {
      setName("Expander");
      while((! allDone) && (! canceled) &&(!isInterrupted())) {
        EsdPart part = null;
        // The EXTRACT count at the start of the pass is kept so a failed pass can restore it.
        long countAtStart = Globals.g_esdStats.getCurrCountAsLong("EXTRACT");
        synchronized(partExpandList) {
          while (partExpandList.size() == 0) {
            try {
              Globals.g_esdStats.stopped("EXTRACT");
              partExpandList.wait();
              Globals.g_esdStats.started("EXTRACT");
            } catch (InterruptedException ex) {
              Logging.log.fine("Expander Thread interrupted");
              // Sets this thread's interrupt flag again before returning.
              interrupt();
              return;
            }
          }  
          // The part is only looked at here; it stays queued while the lock is released for the
          // long extraction.
          part = (EsdPart) partExpandList.getFirst();
        }
        if (part.getType().indexOf("Z") >= 0) {
          try {
            if (part.getRetries() > 0) {
              Globals.g_esdStats.eventMsg("EsdDownloadStats.ExtractionRetries.txt",part.getRetries(),part.getFileNum(),getTotalNumParts());
            } else {
              Globals.g_esdStats.eventMsg("EsdDownloadStats.ExtractionStart.txt",part.getFileNum(),getTotalNumParts());
            }
            // Extraction goes into the same sku folder the part was downloaded to; the
            // post-download moves in run() work from there.
            Unzip.getAll(part.getFullPath(),Utils.joinPath(Globals.g_downloadDir,part.getAltSku()));
            part.setExpanded(true);
            // The done list is added to and saved before the part leaves the expand queue, so a
            // stop between the two saves leaves the part recorded in both files rather than in
            // neither.
            partDoneList.addLast(part);
            savePartDoneList();
            saveEsdControl(Globals.g_control);
            synchronized(partExpandList) {
              partExpandList.removeFirst(); //Not sure technically necessary to have synch block
              savePartExpandList();
            }
            part.setRetries(0); // not needed for resume or stats, but if they don't resume, they won't reset
  
            // delete the zip file
            File f = new File(part.getFullPath());
            // A failed delete is tried once more and then only logged; the extraction still counts
            // as done.
            if (! f.delete()) {
              Logging.log.warning("Could not delete zip file: " + part.getFullPath());
  
              // ..try again as maybe some other process was looking at the
              // file during the first delete attempt
              if (! f.delete()) {
                Logging.log.warning("Could not delete zip file again: " + part.getFullPath());
              }
            }
            f = null;
  
            Logging.log.info("Unzipped: " + part.getFullPath());
            Globals.g_esdStats.eventMsg("EsdDownloadStats.ExtractionSuccess.txt", part.getFileNum());
  
            // notify controller that a file has completed expansion
            synchronized(obj) {
              obj.notifyAll();
            }
          } catch (FileNotFoundException e) {
            Logging.log.severe("File Not Found Exception with " + part.getFullPath() + " because " + e.getMessage());
            Logging.logStackTrace(e);
            Globals.g_esdStats.eventMsg("EsdDownloadStats.BadExtractionException.txt", new Integer(part.getFileNum()), (e.getMessage() == null ? "NULL" : e.getMessage()));
            // Each of the three failures raises retries by one, which leads to the prompt below;
            // the part stays at the head of the expand queue.
            part.setRetries(part.getRetries()+1);
          } catch (ZipException e) {
            Logging.log.severe("Zip Exception with " + part.getFullPath() + " because " + e.getMessage());
            Logging.logStackTrace(e);
            Globals.g_esdStats.eventMsg("EsdDownloadStats.BadExtractionException.txt", new Integer(part.getFileNum()), (e.getMessage() == null ? "NULL" : e.getMessage()));
            part.setRetries(part.getRetries()+1);
          } catch (IOException e) {
            Logging.log.severe("IO Exception with " + part.getFullPath() + " because " + e.getMessage());
            Logging.logStackTrace(e);
            Globals.g_esdStats.eventMsg("EsdDownloadStats.BadExtractionException.txt", new Integer(part.getFileNum()), (e.getMessage() == null ? "NULL" : e.getMessage()));
            part.setRetries(part.getRetries()+1);
          }
        } else {
          part.setExpanded(true);
          partDoneList.addLast(part);
          savePartDoneList();
          saveEsdControl(Globals.g_control);
          synchronized(partExpandList) {
            partExpandList.removeFirst();
            savePartExpandList();
          }
          synchronized(obj) {
            obj.notifyAll();
          }
        }

        // Any extraction failure prompts at once, with the same single-dialog scheme as the
        // Downloader.
        if (part.getRetries() >= 1) { 
          boolean skipRetry = false;
          // ensure only 1 retry gets done at a time
          if (retryActive) {
            skipRetry = true;
          } else {
            // we were first, set so no others do retry
            retryActive = true;
          }
          
          synchronized(retryObj) {
            if (!skipRetry) {
              allowRetry = false;
              if (!Globals.g_quietMode) 
              {
                // ensure main thread is further along than we are
                while (Globals.g_wizard == null) 
                {
                  try 
                  {
                    Logging.log.finer("Waiting for main thread to set Globals.g_wizard");
                    Thread.sleep(1000);
                  } 
                  catch (InterruptedException e) 
                  {
                    Logging.log.finer("Sleep failed while waiting for main thread to set Globals.g_wizard");
                    Logging.logStackTrace(e);
                  }
                }
                if (Globals.g_consoleMode)
                {
                  new DlgRetryESDConsole(this,
                    60,
                    bundle.getString("EsdDownloadController.Retry.Title.txt"),
                    bundle.getString("EsdDownloadController.Retry.Message.txt"),
                    bundle.getString("EsdDownloadController.Retry.Countdown.txt"),
                    bundle.getString("EsdDownloadController.Retry.Cancel.txt"));
                
                }
                else
                {
                  DlgRetryESD dlgRetryESD =
                    new DlgRetryESD(Globals.g_wizard.getFrame(),
                      this,
                      60,
                      bundle.getString("EsdDownloadController.Retry.Title.txt"),
                      bundle.getString("EsdDownloadController.Retry.Message.txt"),
                      bundle.getString("EsdDownloadController.Retry.Countdown.txt"),
                      bundle.getString("EsdDownloadController.Retry.Cancel.txt"));
                    dlgRetryESD.setVisible(true);
                }
              }
              if (allowRetry == false) {
                deleteTemporarySpace();
                stopDownload("skuDownloadErrors");
                canceled=true;
              }
            }

            // reset stats expand count back to what it was when we started
            // ...because if we rewind on a expand, the expand file count
            // in the EXTRACT stat gets incremented twice
            Globals.g_esdStats.setCurrCountFromLong("EXTRACT", countAtStart);

            if (retryActive) {
              retryActive = false; // we're done, let other retry if need be
            }
          }
        }
      }
    }

    /**
     * implementation of RetryIface. Called when the user hits Yes.
     */
    public void retry()
    {
      allowRetry = true;
    }

  }

  /**
   * Returns at once unless reloadCookies is set. Otherwise it builds new EsdControl objects from
   * the current one until one is valid or no longer on hold. If that control is modified and
   * valid, it reloads the deployment data, creates a new add job and swaps the new control in,
   * rebuilding all three queues from it and resetting progress. Every path that returns gives
   * true, and an unusable control leaves the current one in place.
   */
  private boolean checkControlFile(boolean reloadCookies) throws IOException
  {
    boolean onHold = true;
    boolean isValid = false;
    EsdControl newControlFile = null;

    if (!reloadCookies) {
      return (true);
    }

    // checkCancelAndDie() and checkHoldRetryAndContinue() run on every pass; checkRetry() is
    // called only when the control is invalid and not on hold.
    while(!isValid && onHold) {
      newControlFile = new EsdControl(Globals.g_control, reloadCookies);
      isValid = newControlFile.isValid();

      newControlFile.checkCancelAndDie();
      onHold = newControlFile.checkHoldRetryAndContinue();

      if (!isValid && !onHold) {
        newControlFile.checkRetry();
      }
    }

    // A control that is unchanged or invalid leaves the queues and Globals.g_control as they are.
    if(newControlFile.isNotModified() || !newControlFile.isValid()) {
      return(true);
    }
    Globals.g_deploymentData = new DeploymentData(new File(Globals.g_ssdDestDir, "download"));
    Globals.g_deploymentData.loadOrders();
Logging.log.finer("Order count from new Control file1: " + Globals.g_deploymentData.getOrderCount());
    // New deployment data with no orders reports badControl and ends the program with exit code
    // -1, through the wizard or through the kit.
    if(Globals.g_deploymentData.getOrderCount() < 1) {
      Logging.log.severe("Bad order information--expected getOrderCount to return >0 entries.");
      DownloadLogger dl = new DownloadLogger();
      dl.finalStatus("badControl");
      dl.Send();
      if(!Globals.g_quietMode) {
        CustMsgBox.showMessageDialog(null, bundle.messageString("EsdDownloadController.BadOrder.txt"),
          bundle.getString("Common.Error.txt"),
          JOptionPane.ERROR_MESSAGE);
      }
      if (Globals.g_wizard != null) {
        Globals.g_wizard.exitWizard(-1);
      } else {
        Globals.g_kit.exitKit(-1);
      }
    }
    // The add job gives the sku list that is stored in the new control before resolving.
    Globals.g_job = Globals.g_depotManager.createAddJob(Globals.g_deploymentData, Globals.g_order);
Logging.log.finer("Order count from new Control file2: " + Globals.g_deploymentData.getOrderCount());
    ((DepotManager.AddJob)Globals.g_job).setMode(DepotManager.Job.ESD);
Logging.log.finer("Order count from new Control file3: " + Globals.g_deploymentData.getOrderCount());
    newControlFile.setAltSkuList(Globals.g_job.getSpsSkusToProcess());

    Logging.log.info("Have new Control File, waiting for Expander to finish file before resolving");
    // The queues are about to be rebuilt, so this waits in 500 ms steps until no extraction is
    // active.
    while(Globals.g_esdStats.activeTask("EXTRACT")) {
      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
        Logging.logStackTrace(e);
      }
    }

    // resolve() receives the current queues and so must run before they are cleared; afterwards
    // the queues are rebuilt from the new control's list and the download queue is renumbered.
    newControlFile.resolve(Globals.g_control, partDownloadList, partExpandList, partDoneList);
    Globals.g_control = newControlFile;
    partDownloadList.clear();
    partExpandList.clear();
    partDoneList.clear();
    loadListsFromControl(Globals.g_control.getDownloadControlList());
    Globals.g_control.renumber(partDownloadList);
    saveEsdControl(Globals.g_control);

    // Progress starts again at done = total minus remaining; for example, a total of 1000 with 400
    // remaining starts DOWNLOAD at 600 of 1000.
    Globals.g_esdStats.resetTask("DOWNLOAD"
      ,Globals.g_control.getTotalDownloadSize()-Globals.g_control.getRemainingDownloadSize()
      ,Globals.g_control.getTotalDownloadSize());
    Globals.g_esdStats.resetTask("EXTRACT"
      ,Globals.g_control.getTotalExtractSize()-Globals.g_control.getRemainingExtractSize()
      ,Globals.g_control.getTotalExtractSize());
    Globals.g_esdStats.resetProgressBar();
    return(true);
  }


  /**
   * Bytes still to fetch for the download queue: the sum of the compressed sizes minus what is
   * already on disk for each part. Example: parts of 100 and 50 with 30 bytes of the first on disk
   * give 120. The first non-zero result is cached and returned from then on, while a result of 0.0
   * is computed again on each call.
   */
  public double getDownloadSize()
  {
    if (downloadSize != 0.0) {
      return(downloadSize);
    }
    double maxBytes = 0.0;
    EsdPart part = null;
    Iterator iter = partDownloadList.iterator();
    while(iter.hasNext()) {
      part = (EsdPart) iter.next();
      maxBytes += part.getSizeCompressed();
      File fd = new File(part.getFullPath());
      if (fd.exists()) {
        maxBytes -= fd.length();
      }
    }
    downloadSize = maxBytes;
    return(maxBytes);
  }


  /**
   * Does nothing once cancelling is disabled, which run() does before post-download processing.
   * Otherwise it interrupts the Downloader and the Expander, sends a final log record with the
   * given reason, and interrupts the controller thread so its wait ends.
   */
  public void stopDownload(String reason)
  {
    if (Globals.g_control.isDisableCancel()) {
      return;
    }

    Logging.log.finer("StopDownload: sending interrupts...");

    //Invariant: Thread.currentThread() != downloaderThread
    downLoaderThread.interrupt();
    if (downLoaderThread.isInterrupted()) {
      Logging.log.finer("Terminated downloader.");
    }
    //Invariant: Thread.currentThread() != expanderThread
    expanderThread.interrupt();
    if (expanderThread.isInterrupted()) {
      Logging.log.finer("Terminated expander.");
    }

    //DownloadLogger
    DownloadLogger dl = new DownloadLogger();
    dl.finalStatus(reason);
    dl.Send();

    //Invariant: Thread.currentThread() != controllerThread
    controllerThread.interrupt();
  }

  // Resume ESD section - Will contain resume logic

  // This writes list of partDownloadList 
  private void savePartDownloadList() {
    // Serializes the whole download queue to downloadDir/resume1, replacing the previous file;
    // failures are only logged. The EsdPart objects in the queue must be serializable for the
    // write to succeed.
    ObjectOutputStream oos = null;
    try {
      oos = new ObjectOutputStream(new FileOutputStream(Utils.joinPath(Globals.g_downloadDir,"resume1")));
      oos.writeObject(partDownloadList);
      Logging.log.finer("Saved partDownloadList to resume1 from thread " + Thread.currentThread().getName());
      Logging.log.finer("partDownloadList = " + partDownloadList);
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        oos.close();
      } catch (Exception e) {
        Logging.logStackTrace(e);
      }
    }
  }

  // This initially populates the controller's list of partDownloadLists
  private void loadPartDownloadList() {
    // Replaces the download queue with the list read from resume1; on any read failure the queue
    // object stays as it was.
    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(new FileInputStream(Utils.joinPath(Globals.g_downloadDir,"resume1")));
      partDownloadList = (LinkedList) ois.readObject();
      Logging.log.finer("Loaded partDownloadList from resume1 from thread " + Thread.currentThread().getName());
      Logging.log.finer("partDownloadList = " + partDownloadList);
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } catch (ClassNotFoundException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        ois.close();
      } catch (Exception e) {
        Logging.logStackTrace(e);
      }
    }
  }

  private void smackPartDownloadList() {
    // Deletes resume1; the result of delete is ignored.
    File f = new File(Utils.joinPath(Globals.g_downloadDir,"resume1"));
    f.delete();
  }

  // This writes list of partExpandLists 
  private void savePartExpandList() {
    // Saves the expand queue to resume2 in the same way that savePartDownloadList() saves the
    // download queue.
    ObjectOutputStream oos = null;
    try {
      oos = new ObjectOutputStream(new FileOutputStream(Utils.joinPath(Globals.g_downloadDir,"resume2")));
      oos.writeObject(partExpandList);
      Logging.log.finer("Saved partExpandList to resume2 from thread " + Thread.currentThread().getName());
      Logging.log.finer("partExpandList = " + partExpandList);
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        oos.close();
      } catch (Exception e) {
        Logging.logStackTrace(e);
      }
    }
  }

  // This initially populates the controller's list of partExpandLists
  private void loadPartExpandList() {
    // Replaces the expand queue with the list read from resume2, leaving the queue unchanged on
    // failure.
    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(new FileInputStream(Utils.joinPath(Globals.g_downloadDir,"resume2")));
      partExpandList = (LinkedList) ois.readObject();
      Logging.log.finer("Loaded partExpandList from resume2 from thread " + Thread.currentThread().getName());
      Logging.log.finer("partExpandList = " + partExpandList);
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } catch (ClassNotFoundException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        ois.close();
      } catch (Exception e) {
        Logging.logStackTrace(e);
      }
    }
  }

  private void smackPartExpandList() {
    File f = new File(Utils.joinPath(Globals.g_downloadDir,"resume2"));
    f.delete();
  }

  // This writes list of lists of parts that have been completed so far 
  private void savePartDoneList() {
    // Saves the done list to the file named history.
    ObjectOutputStream oos = null;
    try {
      oos = new ObjectOutputStream(new FileOutputStream(Utils.joinPath(Globals.g_downloadDir,"history")));
      oos.writeObject(partDoneList);
      Logging.log.finer("Saved partDoneList to history from thread " + Thread.currentThread().getName());
      Logging.log.finer("partDoneList = " + partDoneList);
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        oos.close();
      } catch (Exception e)   {
        Logging.logStackTrace(e);
      }
    }
  }

  // This initially populates the controller's list of already downloaded 
  // parts 
  private void loadPartDoneList()  {
    // Replaces the done list with the one read from history, leaving it unchanged on failure.
    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(new FileInputStream(Utils.joinPath(Globals.g_downloadDir,"history")));
      partDoneList = (LinkedList) ois.readObject();
      Logging.log.finer("Loaded partDoneList from history from thread " + Thread.currentThread().getName());
      Logging.log.finer("partDoneList = " + partDoneList);
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } catch (ClassNotFoundException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        ois.close();
      } catch (Exception e) {
        Logging.logStackTrace(e);
      }
    }
  }


  /**
   * Serializes the control to downloadDir/control. writeObject is tried up to five times on the
   * same stream, with the count running from 5 down to 1, and the method gives up without an error
   * after the fifth failure.
   */
  private void saveEsdControl(EsdControl esdControl) {
    ObjectOutputStream oos = null;
    try {
      int retries = 5;
      boolean finished = false;
      oos = new ObjectOutputStream(new FileOutputStream(Utils.joinPath(Globals.g_downloadDir,"control")));
      while (!finished && retries-- > 0) {
        try {
          oos.writeObject(esdControl);
          finished = true;
        } catch (Exception e) {
          Logging.logStackTrace(e);
        }
      }
      Logging.log.finer("Saved esdControl to control from thread " + Thread.currentThread().getName());
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        if (oos != null) oos.close();
      } catch (Exception e) {
        Logging.logStackTrace(e);
      }
    }
  }

  /**
   * Returns the control read from downloadDir/control, or null when it cannot be read; the
   * constructor checks for null.
   */
  private EsdControl loadEsdControl() {
    EsdControl esdControl = null;
    ObjectInputStream ois = null;
    try {
      ois = new ObjectInputStream(new FileInputStream(Utils.joinPath(Globals.g_downloadDir,"control")));
      esdControl = (EsdControl) ois.readObject();
      Logging.log.finer("Loaded esdControl from control from thread " + Thread.currentThread().getName());
    } catch (IOException e) {
      Logging.logStackTrace(e);
    } catch (ClassNotFoundException e) {
      Logging.logStackTrace(e);
    } finally {
      try {
        ois.close();
      } catch (Exception e) {
        Logging.logStackTrace(e);
      }
    }
    return(esdControl);
  }

  public boolean isCanceled() 
  {
    return(canceled);
  }

  /**
   * Creates a Swing timer that fires every 900000 ms (15 minutes) and sends an "alive" signal, and
   * keeps it in the timer field.
   */
  public void startTimer() {
    timer = new Timer(900000, new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        timerEvent(); 
      }
    });
    timer.start(); 
  } //end startTimer

  public void stopTimer() {
    timer.stop();
  }

  private void timerEvent() {
    // Reads Globals.g_control when the timer fires, so after a control refresh the new control
    // sends the signal.
    Globals.g_control.sendSignal("alive");
  }

  /**
   * Sum of all three queue sizes, shown as the part total in the progress messages.
   */
  private int getTotalNumParts() {
    return partDownloadList.size() + partExpandList.size() + partDoneList.size();
  }

  /*
   * Writes a filler file into the download directory to hold temporary space.
   */
  private void createTemporarySpace()
  {
    // Opening the file replaces any earlier copy; if opening fails, the method logs and returns
    // without reserving space.
    Logging.log.finer("Creating temporary space");
    PrintStream out = null;
    try 
    {
      out = new PrintStream(Utils.joinPath(Globals.g_downloadDir,"temporaryspace.txt"));
    }
    catch (FileNotFoundException e) {
      Logging.log.severe("Could not create temporary space file");
      Logging.logStackTrace(e);
    }
    if (out == null) 
    {
      Logging.log.severe("Could not create temporary space file");
      return;
    }

    // The message is 44 characters plus the line separator, so 25000 lines give about 1.1 MB
    // (1,125,000 bytes with a one-byte separator).
    String msg = "This  is  being  used  as  temporary  space.";
    for (int i = 0; i < 25000; i++) 
    {
      out.println(msg);
    }
    out.close();
    Logging.log.finer("Temporary space created");
  }
 
  /**
   * Called when the run completes and when it is stopped after no retry is chosen; a missing file
   * is not treated as an error.
   */
  private void deleteTemporarySpace()
  {
    File f = new File(Utils.joinPath(Globals.g_downloadDir,"temporaryspace.txt"));
    if (f != null) 
    {
      f.delete();
    }
  }

}
