package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.ExecutionProgressInterface;
import com.ralnoro.tools.installs.it.ExecutionThread;
import com.ralnoro.tools.installs.it.HotFixMain;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.InstallationContext;
import com.ralnoro.tools.installs.it.hotfix.HotFix;
import com.ralnoro.tools.installs.it.listener.InstallationCompletionListener;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.listener.RollbackProgressListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

/**
 * Wizard page that runs each selected hot fix on its own thread, one after another, and shows byte
 * progress, task output and cancel or rollback state; the listener callbacks arrive from those
 * worker threads.
 */
public class ProgressPanel extends Panel implements InstallationProgressListener, WizardPanelIface, InstallationSetupListener, RollbackProgressListener, ActionListener, ExecutionProgressInterface, InstallationCompletionListener
{
    /**
     * Execution thread tied to one hot fix, so callbacks can tell which hot fix the running thread
     * is installing.
     */
    private class HotFixThread extends ExecutionThread 
    {
        private final HotFix hotfix;
        public HotFixThread(HotFix hotfix, Controller controller, ExecutionProgressInterface epi) 
        {
            super(controller, epi);
            this.hotfix = hotfix;
        }
        
        public HotFix getHotFix()
        {
            return hotfix;
        }
    }
    
    private final JPanel m_panel = new JPanel(new GridBagLayout());
    private final SSNResource bundle = new SSNResource(ProgressPanel.class);
    private JLabel currentTaskLabel;
    private JLabel _currentInstallLabel;
    private JProgressBar progressBar;
    private JTextArea taskOutput;
    private long _totalBytesToMove = 0;
    /**
     * Hot fixes still waiting to run; each preShowUpdates call appends to it, and startNextThread
     * removes them in order until one starts.
     */
    private final Queue<HotFixThread> threadQueue = new LinkedList<HotFixThread>();
    /**
     * Counts up and is never reset, so showing this panel a second time adds to the earlier total.
     */
    private long totalPackages = 0;
    private HotFixThread currentThread;
    private Wizard _wizard;
    protected boolean _executionInProgress = false;
    protected Logger log = Logger.getLogger(getClass().getName());
    protected boolean _installationFailed = false;

    /**
     * Creates new form ProgressPanel
     *
     * @param controller the controller object
     * @param hotfixes the HotFixes docs
     */
    public ProgressPanel(Controller controller, Collection<HotFix> hotfixes)
    {
        super(controller, hotfixes);
        initialize();
        layoutWidgets();
    }

    /**
     * Return the JPanel object which is the entire JDialog
     * @return the JPanel containing all of the widgets
     */
    public JPanel getPanel()
    {
        return m_panel;
    }

    /**
     * Get the String for Header Description
     *
     * @return the String for Header Description
     */
    public String getHeaderDesc()
    {
        return bundle.getString("ProgressPanel.HeaderDesc.txt");
    }

    /**
     * Get the String for Header
     *
     * @return the String for Header
     */
    public String getHeader()
    {
        if (Controller.uninstall_mode)
            return bundle.getString("ProgressPanel.Uninstall.Header.txt");
        else
            return bundle.getString("ProgressPanel.Header.txt");
    }

    /**
     * Validate Data
     *
     * @return has the data been validated
     */
    public boolean validateData()
    {
        // nothing to validate
        return true;
    }

    /**
     * will this panel be displayed (used in wrapup panel)
     *
     * @return <code>true<code> by default, override for more logic
     */
    @Override
    public boolean displayPanel()
    {
        return true;
    }

    /**
     * Returns the next panel based on the Installation results. If a failure occurred, continuing is not an option so return null
     * 
     *
     * @return the class id of the next panel
     */
    public String getNextPanelID()
    {
        // Continuing is only offered when nothing failed, and for an MVS MVA hot fix only when
        // jobs are to be submitted; returning null leaves no next panel.
        if (!_installationFailed && (!getController().isMvsMVAHotfix() || MvsextractTask.shouldSubmitJobs()))
            return "wrapupPanel";
        else
            return null;
    }

    /**
     * Perform the necessary tasks and updates.
     *
     */
    public void preShowUpdates(Wizard wizardFramework)
    {
        currentTaskLabel.setText("");
        if (progressBar != null)
        {
            // The maximum comes from the bytes that setupAction gathered, and the counter is
            // cleared right after, so the next setup pass starts from zero; the cast to int
            // truncates totals above Integer.MAX_VALUE.
            progressBar.setValue(0);
            progressBar.setMaximum((int) _totalBytesToMove);

        }
        _totalBytesToMove = 0;
        taskOutput.setText("");
        
        for (HotFix hf: hotfixes)
        {
            // Only hot fixes in the controller's install list are queued; the rest never get a
            // thread.
            if (getController().getAllInstallAltskus().contains(hf.getName()))
            {
                threadQueue.add(new HotFixThread(hf, getController(), this));
                totalPackages++;
            }
        }
        if (getController().isMvsMVAHotfix())
        {
            // Throws NullPointerException if the host property job.submit is absent, since
            // equalsIgnoreCase is called on the returned value.
            if (MvsextractTask.getHostProperty("job.submit").equalsIgnoreCase("true"))
                getCurrentInstallLabel().setText(bundle.messageString("ProgressPanel.SubmittingJob"));
            else
                getCurrentInstallLabel().setText(bundle.messageString("ProgressPanel.WritingJobs", MvsextractTask.UserParams.get("CNTLDSN")));
        }
        // Buttons are disabled before the first thread starts, so the user cannot go back or
        // forward while an install is running; cancel is also disabled, but only in uninstall
        // mode.
        setExecutionInProgress(true);
        setWizard(wizardFramework);
        getWizard().getNextButton().setEnabled(false);
        getWizard().getBackButton().setEnabled(false);
        if (Controller.uninstall_mode)
            getWizard().getCancelButton().setEnabled(false);
        // Starts only the first hot fix; buildFinished starts each later one when the previous
        // thread reports that it is done.
        startNextThread();
    }

    /**
     * returns whether the panel will be an absolute height (<code>true</code>) or relative to the wizard (<code>false</code>)
     *
     * @return is absolute
     */
    public boolean staticHeight()
    {
        return true;
    }

    /**
     * Set the focus to the first field in the dialog
     *
     * @return the JComponent which has the focus
     */
    public JComponent initialFocus()
    {
        return null;
    }

    /**
     * return as nothing happens when program first starts
     */
    public void initializePanel()
    {
    }

    public void backEvent()
    {
    }

    /**
     * Initialize widgets
     */
    private void initialize()
    {
        currentTaskLabel = new JLabel();
        // An MVS MVA hot fix writes or submits jobs and moves no bytes, so it gets no progress
        // bar; every later progressBar use must check for null on that path.
        if (!getController().isMvsMVAHotfix())
        {
            // The maximum starts at 0 here and is set again in preShowUpdates from the size
            // gathered during setup.
            progressBar = new JProgressBar(0, (int) _totalBytesToMove);
            progressBar.setValue(0);
            progressBar.setStringPainted(true);
        }
        taskOutput = new JTextArea(15, 28);
        taskOutput.setMargin(new Insets(5, 5, 5, 5));
        taskOutput.setEditable(false);
        setCurrentInstallLabel(new JLabel());
    }

    /**
     * layout all widgets in panel
     */
    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;

        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(getCurrentInstallLabel(), c);

        if (!getController().isMvsMVAHotfix())
        {
            c.gridy = 1;
            c.insets = new Insets(0, 0, 0, 0);
            m_panel.add(progressBar, c);
        }

        c.gridy = 2;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(currentTaskLabel, c);

        c.gridy = 3;
        c.insets = new Insets(0, 0, 0, 0);
        JScrollPane taskScroller = new JScrollPane(taskOutput);
        m_panel.add(taskScroller, c);
    }

    /**
     * Get the help topic for the JavaHelp system
     *
     * @return a String with the help topic to use
     *
     */
    public String getHelpTopic()
    {
        //use the class name as help topic
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
    }

    /**
     * Called to indicate number of bytes moved so far is increased by given amount.
     *
     * @param numBytes indicates number of bytes moved
     */
    public void bytesMoved(long numBytes)
    {
        // The int cast wraps for a chunk larger than Integer.MAX_VALUE; there is no null check, so
        // this path expects a progress bar to exist.
        int total = progressBar.getValue() + (int) numBytes;
        progressBar.setValue(total);
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        // getPercentComplete is a fraction from 0 to 1; e.g. 512 of 2,048 bytes shows as 512 /
        // 2,048 bytes (25%).
        progressBar.setString(formatter.format(total) + " / " + formatter.format(progressBar.getMaximum()) + " bytes (" + (int) (progressBar.getPercentComplete() * 100) + "%)");
    }

    /**
     * Called for before progress on copy files, unzip file, delete recursive, delete file, etc.
     * 
     * @param action
     * @param metaData meta-data about the entry
     */
    public void progressBeginningAction(String action, EntryData metaData)
    {
        // Any action other than these three leaves the label unchanged.
        if (action.equals("Added"))
        {
            currentTaskLabel.setText("Adding " + metaData.getName());
        }
        else if (action.equals("Changed"))
        {
            currentTaskLabel.setText("Changing " + metaData.getName());
        }
        else if (action.equals("Removed"))
        {
            currentTaskLabel.setText("Removing " + metaData.getName());
        }
    }

    public void beginInstallAtIndex(int index)
    {
        getController().setAltSku(currentThread.getHotFix().getName());
        // Position counts hot fixes already taken from the queue; with 3 in total and 2 still
        // queued it reports package 1 of 3.
        getCurrentInstallLabel().setText(bundle.messageString("ProgressPanel.Version.txt", getController().getProperty("ProductName"), getController().getProperty("ProductVersion"), totalPackages - threadQueue.size(), totalPackages));
    }

    public void beginRollbackAtIndex(int index)
    {
        getController().setAltSku(currentThread.getHotFix().getName());
        getCurrentInstallLabel().setText(bundle.messageString("ProgressPanel.Version.txt", getController().getProperty("ProductName"), getController().getProperty("ProductVersion"), totalPackages - threadQueue.size(), totalPackages));
    }

    /**
     * Called for before progress on any other action
     *
     * @param description
     */
    public void progressBeginningAction(String description)
    {
        currentTaskLabel.setText(description);
    }

    /**
     * Called after any check() action
     *
     * @param action
     * @param metaData meta-data about the entry
     */
    public void progressCompleteAction(String action, EntryData metaData)
    {
        String type = metaData.getType();
        // Files are reported by name and directories by destination; entries of any other type or
        // with a null type are not logged.
        if (type != null && type.equals(EntryData.FILE))
        {
            progressCompleteAction(action + " " + metaData.getName() + "\n");
        }
        else if (type != null && type.equals(EntryData.DIRECTORY))
        {
            progressCompleteAction(action + " " + metaData.getDestination() + "\n");
        }
    }

    /**
     * Called for any other progress on other action
     *
     * @param description
     */
    public void progressCompleteAction(String description)
    {
        // Moves the caret to the end so the scroll pane follows the newest line.
        taskOutput.append(description + "\n");
        taskOutput.setCaretPosition(taskOutput.getDocument().getLength());
    }

    /**
     * Called for before progress on setup
     *
     * @param action
     * @param metaData
     */
    public void setupAction(String action, EntryData metaData)
    {
        if (metaData != null)
        {
            boolean destinationLocked = false;
            // On the OS code 6 the lock check is skipped and every entry is treated as unlocked.
            if (TaskHelper.getOS() != TaskHelper.OS_OPENVMS)
                destinationLocked = metaData.destinationLocked();
            // Only entries that will really be written count towards the total; a null size adds
            // nothing.
            if (!destinationLocked && metaData.destinationWriteable())
            {
                if (metaData.getSize() != null)
                {
                    _totalBytesToMove += metaData.getSize();
                }
            }
        }
    }

    /**
     * Called for before progress on any other setup
     *
     * @param description
     */
    public void setupAction(String description)
    {
        // we don't care
    }

    /**
     * after each thread completes, this method will be called, need to start the next thread and return true if one is found, 
     * or false if the build is complete (then delete temp files)
     *
     */
    public void buildFinished()
    {
        // When a later hot fix is still queued, this call only starts it; post-processing, cleanup
        // and re-enabling Next happen once, after the last one.
        if (! startNextThread())
        {
            //all files done...do post process
            if (this.controller.postProcess() != 0)
            {
                //can't just throw exception here as we're in a thread
                try
                {
                    // Runs on the worker thread, so the failure is passed to the view rather than
                    // thrown to a caller; any checked exception from that call is rethrown
                    // unchecked.
                    this.controller.getView().applicationFailure(new Exception("Error during postProcess"));
                }
                catch (Exception e)
                {
                    throw new RuntimeException(e);
                }
            }
            else
            {
                //no errors, do normal cleanup
                try
                {
                    HotFixMain.getInstance().cleanup();
                } catch (IOException e)
                {
                    // Cleanup failure is only logged and does not mark the install as failed.
                    log.info("Exception during cleanup", e);
                }
            }
            if (progressBar != null)
            {
                progressBar.setValue(progressBar.getMaximum());
                progressBar.setString("100% Complete");
            }
            currentTaskLabel.setText(" ");
            if (getController().isMvsMVAHotfix())
            {
                // With job.submit true the jobs were submitted and a completion message is shown;
                // otherwise the written job names are listed so the user can submit them.
                if (MvsextractTask.getHostProperty("job.submit").equalsIgnoreCase("true"))
                    taskOutput.append("Installation Complete.  Your system is up to date.");
                else
                {
                    StringBuffer installJobLocations = new StringBuffer();
                    for (String job : MvsextractTask.finalJobNames)
                    {
                        installJobLocations.append(job + "\n");
                    }
                    String output = bundle.messageString("ProgressPanel.SelfSubmissionInstructions", installJobLocations, MvsextractTask.UserParams.get("CNTLDSN"));
                    taskOutput.append(output);
                    log.debug(output);
                }
            }
            taskOutput.repaint();
            getWizard().getNextButton().setEnabled(true);
            setExecutionInProgress(false);
        }
    }

    /**
     * Handle the installationStarted() message. Makes sure the progress bar has a non-zero maximum.
     *
     */
    public void installStartedAction()
    {
        // A zero maximum happens when setup found no writable bytes; 1 avoids a 0-to-0 bar.
        if (progressBar != null && progressBar.getMaximum() == 0)
        {
            progressBar.setMaximum(1);
        }
    }

    /**
     * Handle the installationComplete message.
     *
     */
    public void installCompletedAction()
    {
       //do nothing
    }

    /**
     * Handle the taskStartedAction method of the MoverListener iface
     *
     * @see InstallationProgressListener#taskStartedAction
     */
    public void taskStartedAction(InstallationTask task)
    {
        taskOutput.append(task.getDescription() + "\n");
        taskOutput.repaint();
    }

    public Wizard getWizard()
    {
        return _wizard;
    }

    public void setWizard(Wizard wizard)
    {
        _wizard = wizard;
    }

    protected JLabel getCurrentInstallLabel()
    {
        return _currentInstallLabel;
    }

    protected void setCurrentInstallLabel(JLabel currentInstallLabel)
    {
        _currentInstallLabel = currentInstallLabel;
    }

    protected boolean isExecutionInProgress()
    {
        return _executionInProgress;
    }

    protected void setExecutionInProgress(boolean executionInProgress)
    {
        _executionInProgress = executionInProgress;
    }

    public void progressFailedAction(String action, EntryData metaData)
    {
        // A failed action moves the wizard forward; getNextPanelID decides the target once the
        // failure flag is set.
        getWizard().onNext();
    }

    public String getCancelMsg()
    {
        // Returning null lets the wizard cancel straight away when the install has already
        // finished, including when it ends while the confirmation dialog is open.
        if (!isExecutionInProgress())
        {
            //the install has finished. Do default cancel action.
            //this is important in the case where a install completes during the time
            //the user views the cancel confirmation
            return null;
        }
        log.info("flagging install to pause at next convenient point until user confirms");
        // Asks the install to pause at its next check while the user confirms; cancelCancelled or
        // onCancel wakes it again.
        getController().setInterrupt(true);
        return bundle.messageString("ProgressPanel.Cancel.txt");
    }

    public void cancelCancelled()
    {
        // notify must be called while holding the controller's monitor, which is the lock the
        // paused install waits on.
        synchronized (getController())
        {
            getController().setInstallCancelled(false);
            log.info("Resuming install");
            getController().setInterrupt(false);
            getController().notify();
        }
    }

    /**
     * Intercepts the cancel button, cancel action triggered thread is killed
     * and the cancel continues.
     *
     * @return a boolean indicating whether a pending actionPerformed should
     * continue or not
     */
    public boolean onCancel()
    {
        // An MVS MVA hot fix ends the JVM here and does no rollback.
        if (getController().isMvsMVAHotfix())
            System.exit(0);
        //cancel action triggered thread is killed
        getWizard().getCancelButton().setEnabled(false);
        taskOutput.setText(bundle.getString("ProgressPanel.CancellingMessage.txt") + "\n");
        taskOutput.setCaretPosition(0);
        synchronized (getController())
        {
            getController().setInstallCancelled(true);
            log.info("Cancelling install");
            getController().setInterrupt(false);
            getController().notify();
        }
        // False stops the wizard's own cancel handling; the rollback listener finishes the job and
        // offers Exit.
        return false;
    }

    /**
     * will be valled when the user calls for the cancellation.
     *
     */
    public void installationCancelled()
    {
    //nothing to do here..the installationRollbackComplete will handle all cleanup
    }

    /**
     * will be called when the installation completed w/o exception
     *
     */
    public void installationComplete()
    {
    //nothing to do here..the buildComplete will handle all cleanup
    }

    /**
     * handle any exceptions reported during the installation.
     *
     * @param description status description as reported by the installation
     */
    public void installationFailure(String description)
    {
        //Need to determine the correct user message during exception handling and just display it here
        currentTaskLabel.setText(bundle.getString("ProgressPanel.JobFailed"));
        _installationFailed = true;
        // The cancel button becomes an Exit button that ends the JVM through actionPerformed. Each
        // call adds this panel as a listener again, so repeated calls cause repeated handling.
        getWizard().getCancelButton().setEnabled(true);
        getWizard().getCancelButton().setText("Exit");
        getWizard().getCancelButton().addActionListener(this);
    }

    /**
     * Called to indicate number of bytes moved so far is decreased by given amount.
     *
     * @param numBytes indicates number of bytes moved
     */
    public void rollbackBytesMoved(long numBytes)
    {
        // Same int truncation as bytesMoved, but the count goes down; no percentage is shown
        // during rollback.
        int total = progressBar.getValue() - (int) numBytes;
        progressBar.setValue(total);
        NumberFormat formatter = NumberFormat.getIntegerInstance();
        progressBar.setString(formatter.format(total) + " / " + formatter.format(progressBar.getMaximum()) + " bytes");
    }

    /**
     * generic rollback error action
     *
     * @param description formatted message describing the problem
     */
    public void rollbackFailure(String description)
    {
    }

    /**
     * Method is called on addition, change, and removal of a file or directory for rollback.
     *
     * @param action indicates action taking place for entry
     * @param metaData meta-data about the entry
     */
    public void rollbackProgressBeginningAction(String action, EntryData metaData)
    {
        if (action.equals("Added"))
        {
            currentTaskLabel.setText("Adding " + metaData.getName());
        }
        else if (action.equals("Changed"))
        {
            currentTaskLabel.setText("Changing " + metaData.getName());
        }
        else if (action.equals("Removed"))
        {
            currentTaskLabel.setText("Removing " + metaData.getName());
        }
    }

    /**
     * Method is called on addition, change, and removal of a file or directory for rollback.
     *
     * @param state indicates state of this call
     */
    public void rollbackProgressBeginningAction(String state)
    //nothing to do
    {
    }

    /**
     * Called when all rollbacks are finished
     */
    public void allRollbackCompleteAction()
    {
        // nothing to do
    }

    /**
     * Method is called on addition, change, and removal of a file or directory for rollback.
     *
     * @param action indicates action taking place for entry
     * @param metaData meta-data about the entry
     */
    public void rollbackProgressCompleteAction(String action, EntryData metaData)
    {
        //nothing to do
    }

    /**
     * Method is called on addition, change, and removal of a file or directory for rollback.
     *
     * @param state indicates state of this call
     */
    public void rollbackProgressCompleteAction(String state)
    //nothing to do
    {
    }

    /**
     * Called when the rollback has finished; resets the progress display and
     * turns the cancel button into an exit button.
     *
     */
    public void allRollbackComplete()
    {
        if (progressBar != null)
        {
            progressBar.setValue(0);
            progressBar.setString("Rollback Complete");
        }
        taskOutput.append(bundle.getString("ProgressPanel.CancellationComplete.txt") + "\n");
        taskOutput.setCaretPosition(0);
        currentTaskLabel.setText(" ");
        getWizard().getCancelButton().setEnabled(true);
        getWizard().getCancelButton().setText("Exit");
        getWizard().getCancelButton().addActionListener(this);
        getWizard().getNextButton().setEnabled(false);
        getWizard().getBackButton().setEnabled(false);        
        setExecutionInProgress(false);
    }

    /*
     *Listen for exit button clicks.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Closes the wizard first, then exits the JVM in case non-daemon threads would keep it
        // running.
        getWizard().exitWizard(0);
        System.exit(0);
    }

    public String getTaskOutputText()
    {
        return taskOutput == null ? null : taskOutput.getText();
    }
    
    /**
     * Starts at most one hot fix per call. A queued hot fix that is no longer installable is logged
     * and skipped, and the next queued one is tried; false is returned only when none could be
     * started, so buildFinished then treats the run as complete.
     */
    private boolean startNextThread()
    {
        boolean started = false;
        while (!started && !threadQueue.isEmpty())
        {
            this.currentThread = threadQueue.poll();
            String altSku = this.currentThread.getHotFix().getName();
            if (controller.getAllInstallAltskus().contains(altSku))
            {
                // The controller is pointed at just this one hot fix before its thread starts, so
                // the thread installs it alone.
                Vector<String> altSkus = new Vector<String>();
                altSkus.add(altSku);
                controller.setAltSkus(altSkus);
                controller.setAltSku(altSku);
                controller.setInstallFile(this.currentThread.getHotFix().getInstallXml());
                this.currentThread.start();
                started = true;
            }
            else
            {
                InstallationContext context = controller.getInstallContexts().get(altSku);
                if (context == null)
                {
                    // A skipped hot fix must have a saved context that explains why; if it has
                    // none, the run is stopped with an exception.
                    throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null, bundle.messageString("ProgressPanel.CantFindSavedContext", altSku),
                                "Can't find saved context for hot fix " + altSku, null);
                }
                log.info(altSku + " not installable, skipping: " + context.getUninstallableReason());
            }
        }
        return started;
    }
        
}
