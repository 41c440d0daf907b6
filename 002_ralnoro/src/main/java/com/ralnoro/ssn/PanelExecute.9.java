package com.ralnoro.ssn;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.ExecutionThread;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RebootListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.ExtractTask;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.event.HyperlinkListener;

public class PanelExecute implements
        WizardPanelIface,
        HyperlinkListener,
        InstallationProgressListener,
        RollbackProgressListener,
        ExecutionProgressInterface,
        RebootListener,
        InstallationSetupListener
{
    /** Resources. */
    private SSNResource bundle = new SSNResource(PanelExecute.class);
    private JLabel m_installStatus = null;
    private Chaining m_installChain = null;
    private boolean m_reboot = false;
    private boolean m_warning = false;

    // When set, job descriptions are shown in the install status label
    private boolean m_showJobs = false;

    // setup objects to collect sysreq data
    private Object obj                  = new Object();
    /**
     * Shared singleton that collects the system requirement command lines gathered in setupAction.
     */
    private BatchFile bf                = BatchFile.getInstance();

    private JLabel currentTaskLabel;
    private JLabel overallProgressLabel;
    private JProgressBar progressBar;
    private JProgressBar overallProgressBar;
    protected long _totalBytesMoved = 0L;
    protected long _overallBytesMoved = 0L;
    protected long _overallBytes = 0L;
    protected int _ellipsisCount = 0;
    /**
     * The 500 ms tick drives the ellipsis animation on the current task label.
     */
    protected Timer statusTimer = new Timer(500, statusTimerAction);

    public void setWarning(boolean warning)
    {
        m_warning = warning;
    }

    /**
     * Reboot handler implementation. Logs the description and flags a pending reboot.
     */
    public void rebootAction(String description)
    {
        Logging.log.info(description);
        m_reboot = true;
    }

    /**
     * Adds the maintenance products that apply to the given product to the install list.
     */
    private static void addMaintenance(ArrayList installProducts,
                                       ProductData installData)
    {
        String platform = installData.getPlatform();

        // only search for release( Maintenance ) for selected languages.
        // else you get the lang specific maintenance for all languages.
        // xx and en are always included

        HashSet<String> languages = new HashSet<String>();
        languages.add("xx");
        languages.add("en");
        // Each comma-separated token of the selected languages is added; "xx" and "en" are always
        // present even if the list is empty.
        StringTokenizer st = new StringTokenizer (Globals.g_selectedLanguages, ",");
        for (int i=0; st.hasMoreTokens(); i++)
        {
            languages.add(st.nextToken());
        }

        // The sasinstall product takes its maintenance from the MVA alt-skus of the order; every
        // other product looks up its own maintenance directly.
        if (!installData.getProdCode().equalsIgnoreCase("sasinstall") )
        {
            ProductData[] maintDataList;

            // maintenance for INDB items is looked up with the OS suffix
            if ( Globals.g_deploymentData.getSpsSku(installData.getSpsSku()).getIndb() )
            {
                maintDataList = Globals.g_deploymentData.getIndbMaintenance(Globals.g_order,
                                                                            installData.getProdCode(),
                                                                            Utils.getOS_Suffix(),
                                                                            platform,     // linux, aix, etc.
                                                                            false);
            }
            else
            {
                maintDataList = Globals.g_deploymentData.getMaintenance(Globals.g_order,
                                                                        installData.getProdCode(),
                                                                        platform,
                                                                        false);
            }
            for (int maintIndex = 0; maintIndex < maintDataList.length; ++maintIndex)
            {
                // maintenance is not null, need to check for empty arrays
                if (maintDataList[maintIndex].getChainingRef(false).length() > 0 )
                {
                    // look up the sps sku to check language and maintenance level
                    SpsSkuData spsSku = Globals.g_deploymentData.getSpsSku(maintDataList[maintIndex].getSpsSku());
                    // On mvs and z64 the language filter is not applied, so maintenance for all
                    // languages is added there.
                    if ("mvs".equals(platform) || "z64".equals(platform) || languages.contains(spsSku.getLanguage()))
                    {
                        // Only maintenance with a level above zero that is also a delta release is
                        // added.
                        if ( spsSku.isMaintLevelGreaterThanZero() && spsSku.isDeltaRelease() )
                        {
                            installProducts.add(maintDataList[maintIndex]);
                        }
                    }
                }
            }
        }
        else
        {
            // keep the order of the MVA alt-skus as returned for the order
            String[] mvaAltSkus = Globals.g_fullMVAAltSkus;
            // With no full alt-sku list set, only the skus in "en" or "ne" are used, in the order
            // the order returns them.
            if (mvaAltSkus == null)
            {
                Vector<String> allMVAAltSkus = new Vector<String>();
                Vector<String> stdMVAAltSkus = new Vector<String>();

                allMVAAltSkus.addAll(Arrays.asList(Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(platform)));
                for (String spsSku : allMVAAltSkus)
                {
                    String language = Globals.g_deploymentData.getSpsSku(spsSku).getLanguage();
                    if ("en".equals(language) || "ne".equals(language))
                    {
                        stdMVAAltSkus.add(spsSku);
                    }
                }
                mvaAltSkus = stdMVAAltSkus.toArray(new String[0]);
            }

            SpsSkuData mvaData = null;
            ProductData maintData = null;
            // Several MVA alt-skus can map to the same maintenance sku; this set keeps each sku
            // from being added twice across all of them.
            Set<String> skuSet = new HashSet<String>();

            for (int mvaIndex = 0; mvaIndex < mvaAltSkus.length; mvaIndex++)
            {
                mvaData = Globals.g_deploymentData.getSpsSku(mvaAltSkus[mvaIndex]);

                if ("mvs".equals(platform) || "z64".equals(platform))
                {
                    // this section does not restrict to selected languages
                    ProductData[] maintDataList = Globals.g_deploymentData.getMaintenance(
                                                      Globals.g_order,
                                                      mvaData.getProdCode(),
                                                      platform,
                                                      false);

                    for (int j = 0; j < maintDataList.length; j++)
                    {
                        // maintenance is not null, need to check for empty arrays
                        if (maintDataList[j].getChainingRef(false).length() > 0)
                        {
                            String spsSku = maintDataList[j].getSpsSku();
                            // A duplicate skips only this entry; the loop carries on with the next
                            // one.
                            if (skuSet.contains(spsSku))
                            {
                                if (Globals.g_logLevel == 2) Logging.log.info("Attempting to add a duplicate SAS Foundation maintenance sku, skipping sku: " + spsSku);
                                continue;
                            }
                            SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(spsSku);
                            if (spsSkuData.isMaintLevelGreaterThanZero() && spsSkuData.isDeltaRelease())
                            {
                                installProducts.add(maintDataList[j]);
                                skuSet.add(spsSku);
                            }
                        }
                    }
                }
                else
                {
                    // HashSet iteration order is not fixed, so the order in which language
                    // maintenance is added can vary between runs.
                    for (String language : languages)
                    {
                        // only search for release( Maintenance ) for
                        // selected languages. else you get the lang specific
                        // maintenance for all languages.

                        maintData = Globals.g_deploymentData.getMaintenance(
                                                 Globals.g_order,
                                                 mvaData.getProdCode(),
                                                 platform,
                                                 language,
                                                 false);

                        // maintenance may be null, need to check for empty arrays
                        if (maintData != null && maintData.getChainingRef(false).length() > 0)
                        {
                            String spsSku = maintData.getSpsSku();
                            if (skuSet.contains(spsSku))
                            {
                                if (Globals.g_logLevel == 2) Logging.log.info("Attempting to add a duplicate SAS Foundation language maintenance sku, skipping sku: " + spsSku);
                                continue;
                            }
                            SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(spsSku);
                            if (spsSkuData.isMaintLevelGreaterThanZero() && spsSkuData.isDeltaRelease())
                            {
                                installProducts.add(maintData);
                                skuSet.add(spsSku);
                            }
                        }
                    }
                }
            }
        }
    }


    public void backEvent() {}                  // implement method in interface
    public boolean onCancel() {return false;}   // implement method in interface

    protected boolean isExecutionInProgress()
    {
        return _executionInProgress;
    }

    protected void setExecutionInProgress(boolean executionInProgress)
    {
        _executionInProgress = executionInProgress;
    }

    /**
     * - updates progress bar and bytes moved information
     * - updates the percent complete shown on the current and overall bars.
     *
     * @param numBytes  number of bytes moved
     */
    public void bytesMoved(long numBytes)
    {
        _totalBytesMoved += numBytes;
        // Bar values are whole megabytes: 3,500,000 bytes moved gives 3,500,000 / 1,048,576 = 3,
        // so moves under 1 MB only show once the running total crosses the next megabyte.
        progressBar.setValue((int)(_totalBytesMoved/1048576));
        // The label is the bar's own fraction times 100, cut to an integer, so 0.996 shows as
        // "99%".
        progressBar.setString((int)(progressBar.getPercentComplete()*100)+ "%");
        progressBar.repaint();

        // Update the overall progress bar as well
        _overallBytesMoved += numBytes;
        overallProgressBar.setValue((int)(_overallBytesMoved/1048576));
        overallProgressBar.setString((int)(overallProgressBar.getPercentComplete()*100)+ "%");
        overallProgressBar.repaint();

        // Once we reach the end of the overall bar, it's safe to hide it
        if ((_overallBytesMoved/1048576) == overallProgressBar.getMaximum())
        {
            hideOverallProgress();
        }
    }

    public void hideOverallProgress()
    {
        overallProgressBar.setVisible(false);
        currentTaskLabel.setVisible(false);
        overallProgressLabel.setVisible(false);
    }

    /**
     * No-op.
     */
    public void installCompletedAction()
    {
    }

    /**
     * Stops the status timer and resets the progress bar.
     */
    public void installStartedAction()
    {
        // stop the status timer
        if (statusTimer != null)
        {
            statusTimer.stop();
        }

        // Reset the progress bar
        progressBar.setValue(0);
        progressBar.repaint();
    }


    /**
     * Update the busy indicator with the name of the action
     * currently taking place on the 'current operation' text line.
     */
    public void progressBeginningAction( String action, EntryData metaData )
    {
        // The prefix test keeps a running timer from being restarted and its ellipsis reset on
        // every file event; only a change of phase rewrites the prefix and restarts the sequence.
        if (!statusTimer.isRunning() || (!_busyPrefix.startsWith(bundle.getString("PanelExecute.UpdatingFiles.txt"))))
        {
            _busyPrefix = bundle.getString("PanelExecute.UpdatingFiles.txt");
            updateBusyIndicator(false);
            startStatusTimer();
        }
    }

    /**
     * Show the description in the install status when jobs are shown,
     * otherwise update the busy indicator with the name of the action.
     */
    public void progressBeginningAction(String description)
    {
        // With job display on in GUI mode the description replaces the status text and the busy
        // indicator is left as it is.
        if ( m_showJobs && !Globals.g_consoleMode)
        {
            m_installStatus.setText(description);
            return;
        }

        if (!statusTimer.isRunning() || (!_busyPrefix.startsWith(bundle.getString("PanelExecute.ProcessInstalledFiles.txt"))))
        {
            _busyPrefix = bundle.getString("PanelExecute.ProcessInstalledFiles.txt");
            updateBusyIndicator(false);
            startStatusTimer();
        }
    }

    public void progressCompleteAction(String action, EntryData metaData)
    {
    }

    public void progressCompleteAction(String description)
    {
        if ( m_showJobs && !Globals.g_consoleMode) m_installStatus.setText(description);
    }


    public String htmlify(String message)
    {
        // Messages over 500 characters are cut to 500 and "..." is appended, so the label holds at
        // most 503 characters of text.
        if (message.length() > 500)
               message = message.substring( 0, 500 )+ "...";
        return "<html><p>"+ message + "</html></p>";
    }

    public void progressFailedAction(String action, EntryData metaData)
    {
    }


    /**
     * The isntallation task has begun. Begin updating the Busy
     * Indicator if we aren't extracting the main archive.
     */
    public void taskStartedAction(InstallationTask task)
    {
        // The main archive extract reports through bytesMoved, so the busy indicator is only
        // started for other tasks.
        if (!(task instanceof ExtractTask) )
        {
            if (!statusTimer.isRunning() ||
                    !_busyPrefix.startsWith("Processing Installed Files"))
            {
                _busyPrefix = "Processing Installed Files";
                updateBusyIndicator(false);
                startStatusTimer();
            }
        }
    }


    protected String _busyPrefix = "";
    protected String _ellipsis = "";

    /**
     * Updates the ellipsis sequence on the Busy Indicator.
     */
    public void updateBusyIndicator(boolean updateEllipses)
    {
        if (updateEllipses)
        {
            // Keeps track of where we are in the ellipsis sequence.
            _ellipsisCount++;

            // The count cycles 1, 2, then 3-and-reset, so with the 500 ms timer the suffix runs
            // ".", "..", "..." and repeats every 1.5 seconds.
            if (_ellipsisCount == 1)
            {
                _ellipsis = ".";
            }
            else if (_ellipsisCount == 2)
            {
                _ellipsis = "..";
            }
            else
            {
                _ellipsisCount = 0;
                _ellipsis = "...";
            }
        }

        // Called with false, this keeps the current ellipsis and only rewrites the label with the
        // new prefix.
        currentTaskLabel.setText(_busyPrefix + _ellipsis);
    }


    /**
     * Starts the task that manages the text in the current operation line.
     */
    public void startStatusTimer()
    {
        // Guarded start, since a second start request on a running timer is not needed.
        if (!statusTimer.isRunning())
        {
            statusTimer.start();
        }
    }


    /**
     * No-op.
     */
    public void allRollbackCompleteAction() {}



    /**
     * Moves the progress bars back by the rolled back bytes and shows
     * the done and total MBs.
     */
    public void rollbackBytesMoved(long numBytes)
    {
        // Rollback subtracts from the same running totals that bytesMoved adds to, so the bars
        // move backwards and the label switches from a percentage to "done / total MB".
        _totalBytesMoved -= numBytes;
        progressBar.setValue((int) (_totalBytesMoved / (1024 * 1024)));

        // Integer instance with locale grouping, so 1234 shows as "1,234" in a comma-grouping
        // locale.
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        progressBar.setString(formatter.format(progressBar.getValue()) +
                              " / " +
                              formatter.format(progressBar.getMaximum()) +
                              " MB");

        _overallBytesMoved -= numBytes;
        overallProgressBar.setValue((int) (_overallBytesMoved / (1024 * 1024)));
        overallProgressBar.setString(formatter.format(overallProgressBar.getValue()) +
                              " / " +
                              formatter.format(overallProgressBar.getMaximum()) +
                              " MB");
    }


    /**
     * No-op.
     */
    public void rollbackFailure(String description) {}


    /**
     * Shows the restoring status on the busy indicator.
     */
    public void rollbackProgressBeginningAction(String action, EntryData metaData) {
        // Unlike the install handlers, the prefix is only set when the timer is stopped, so a
        // running install indicator keeps its text during rollback.
        if (!statusTimer.isRunning())
        {
            _busyPrefix = "Restoring Files";
            updateBusyIndicator(false);
            startStatusTimer();
        }
    }


    /**
     * Implementation of rollback progress interface, no-op.
     */
    public void rollbackProgressBeginningAction(String description) {}


    /**
     * Implementation of rollback progress interface, no-op.
     */
    public void rollbackProgressCompleteAction(String action, EntryData metaData) {}


    /**
     * Implementation of rollback progress interface, no-op.
     */
    public void rollbackProgressCompleteAction(String description) {}

    /**
     * Rollback has completed. Stop the status thread and finish
     * the installation.
     */
    public void allRollbackComplete()
    {
        progressBar.setValue(0);
        progressBar.setString("Rollback Complete");

        currentTaskLabel.setText(" ");

        // The wizard is exited with its current return code before the timer is stopped.
        Globals.g_wizard.exitWizard(Globals.g_wizard.getReturnCode());

        statusTimer.stop();
    }


    /**
     * No-op.
     */
    public void beginInstallAtIndex(int index) {}


    /**
     * No-op.
     */
    public void beginRollbackAtIndex(int index) {}


    /**
     * After the build finishes, hide the overall progress and stop the status timer.
     */
    public void buildFinished()
    {
        hideOverallProgress();
        // Clearing the in-progress flag before stopping the timer lets isExecutionInProgress
        // report false as soon as the build finishes.
        setExecutionInProgress(false);
        statusTimer.stop();
    }


    /**
     * Returns the Hashmap containing the sizes of each individual file that was checked.
     * @return HashMap containing each file and its size in bytes.
     */
    public HashMap<String, Long> getCheckedSizes()
    {
        return _checkedSizes;
    }


    /**
     * Set the Hashmap containing the sizes of each individual file that was checked.
     * @param sizes HashMap of file names and sizes.
     */
    public void setCheckedSizes(HashMap<String, Long> sizes)
    {
        _checkedSizes = sizes;
    }


    public long getTotalBytesMoved()
    {
        return _totalBytesMoved;
    }

    public long getOverallBytesMoved() { return _overallBytesMoved; }

    public long getOverallBytes() { return _overallBytes; }
    public void setOverallBytes(long overallBytes) { _overallBytes = overallBytes; }

    /**
     * When the reboot flag is set, prepares the restart and logon information
     * and aborts the install chain.
     */
    public void reboot()
    {
        // A reboot only happens when a reboot was flagged by rebootAction and the no-reboot option
        // is not set.
        if (m_reboot && !Globals.g_noreboot) // if user wants the reboot then do it
        {
            Reboot myreboot = new Reboot();             // reboot class

            // eachstepValue is a copy of initValue, so the cancel branch sets initValue back to
            // the same value.
            String initValue = myreboot.getRebootPendingValue();   // get the orignal reboot value and save it
            String eachstepValue = initValue;               // just give it somthing

            // when not quiet, ask the user; the user can reboot, exit or cancel
            if(!Globals.g_quietMode)
            {
                if (Globals.g_srwOnly)
                {
                    JOptionPane.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelExecute.Reboot.txt"),
                                                  bundle.getString("Common.Title.txt"), JOptionPane.DEFAULT_OPTION);
                }
                else
                {

                    DlgAutoLogon  dlg = new DlgAutoLogon(Globals.g_wizard.getFrame());
                    boolean flag = DlgAutoLogon.loadResponseData();
                    // Without stored logon data the dialog is shown; with it, the restart is set
                    // up from the dialog's fields without asking.
                    if(!flag)
                    {
                       dlg.setVisible( true );
                        if (dlg.allowed())
                        {
                            // set user to restart at SDW before reboot
                            myreboot.setRestartSDW();

                            // allow normal return for proc but not install
                            Globals.g_wizard.setReturnCode(9999);

                            // m_installChain must be set before reboot runs with the flag on; this
                            // method does not set it.
                            m_installChain.setAbort(true);
                        }
                        else if (dlg.exited())
                        {
                          // Exiting the dialog ends the whole kit with -9999 instead of
                          // continuing.
                          Globals.g_kit.exitKit(-9999); // special exit code
                        }
                        else
                        {
                                // user has decided to cancel the reboot mode
                                initValue = eachstepValue;
                                // Cancelling clears the flag, so a later call to reboot does
                                // nothing unless rebootAction sets it again.
                                m_reboot = false;
                                Logging.log.fine("User cancelled option to reboot.");
                        }
                    }
                    else
                    {
                            // logon data was loaded, restart with it
                        myreboot.setRestartSDW();
                        myreboot.setUserInfo(dlg.getDomainName(), dlg.getUserName(), dlg.getDecodedPassword());

                        // allow normal return for proc but not install
                        Globals.g_wizard.setReturnCode(9999);

                           m_installChain.setAbort(true);
                    }
                }
            }
            else
            {
                if ( Globals.g_srwOnly)
                {
                    Logging.log.info(bundle.getString("PanelExecute.Reboot.txt"));
                }
                else
                {
                   myreboot.setRestartSDW();

                   // use loaded logon data if available
                   boolean loaded = DlgAutoLogon.loadResponseData();
                   // In quiet mode stored logon data is used when it loads; otherwise the restart
                   // domain, user and password from Globals are used.
                   if(loaded)
                   {
                       myreboot.setUserInfo(DlgAutoLogon.m_domainNameValue, DlgAutoLogon.m_userNameValue, DlgAutoLogon.m_passwordValue);
                   }
                   else   // otherwise use the restart info in Globals
                   {
                       myreboot.setUserInfo(Globals.g_restartDomain, Globals.g_restartUserID, Globals.g_restartPassword);
                   }

                    // allow normal return for proc batch wizard but
                    // not install because you are rebooting.
                    Globals.g_wizard.setReturnCode(9999);

                    m_installChain.setAbort(true);
                }
            }
        }
    }
    protected HashMap<String, Long> _checkedSizes;
    protected boolean _executionInProgress = false;

    public void setupAction(String action, EntryData metaData)
    {
    }

    // collect command line strings for the selected system requirement products
    public void setupAction(String description)
    {
        // only the execution thread carries the product code
        if ( Thread.currentThread() instanceof ExecutionThread )
        {
            ExecutionThread thread = (ExecutionThread) Thread.currentThread();

            if (thread == null )
            {
                return;
            }

            // The product code comes from the controller property "12ByteCode" of the running
            // execution thread.
            String prodCode = thread.getController().getProperty( "12ByteCode") ;
            String matchstr = "sysReq." + prodCode;
            // Descriptions that already start with "sysReq." plus this product code are not
            // collected again.
            if ( !description.startsWith(matchstr))
            {
                for (ProductData product : Globals.g_selectedSRWs)
                {
                    // Additions to the shared batch file are serialised on obj, since setupAction
                    // can be called from more than one execution thread.
                    synchronized(obj)
                    {
                        // The code is matched without regard to case, and command lines are added
                        // once for each selected product with that code.
                        if (product.getProdCode().compareToIgnoreCase(prodCode) == 0)
                        {
                            bf.addCommandLines(description, product);
                        }
                    }
                }
            }
        }
    }
}
