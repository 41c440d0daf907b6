package com.ralnoro.tools.installs.it.view;

import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.deployjni.saswin.SASWinAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.HotFixMain;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.InstallationContext;
import com.ralnoro.tools.installs.it.hotfix.HotFix;
import com.ralnoro.tools.installs.it.listener.InstallationCompletionListener;
import com.ralnoro.tools.installs.it.listener.InstallationProgressListener;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.InstallationTask;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Final step of the wizard that summarizes, per altSku, which files were added, backed up, changed
 * or removed, and which expected actions never happened. It listens to setup and progress events
 * so it can record expected entries before they run and actual entries as they finish.
 */
public class WrapupPanel extends Panel implements WizardPanelIface, InstallationProgressListener, InstallationSetupListener,
        InstallationCompletionListener
{

    /**
     * Resource bundle for this panel's fixed text; hotfix-specific text comes from a separate
     * bundle built in displayedText.
     */
    private final SSNResource bundle = new SSNResource(WrapupPanel.class);

    private final JPanel m_panel = new JPanel(new GridBagLayout());

    private JEditorPane m_installInfo = null;

    /**
     * Non-null once installationFailure has run; from then on the header and the body show the
     * failure instead of the change summary.
     */
    private String _failureMessage = null;

    private final static String EXPECTED_ADDS = "expectedAdds";

    private final static String EXPECTED_REMOVES = "expectedRemoves";

    private final static String EXPECTED_CHANGES = "expectedChanges";

    private final static String EXPECTED_BACKUPS = "expectedBackups";

    private final static String ACTUAL_ADDS = "actualAdds";

    private final static String ACTUAL_REMOVES = "actualRemoves";

    private final static String ACTUAL_CHANGES = "actualChanges";

    private final static String ACTUAL_BACKUPS = "actualBackups";

    /**
     * Keyed by altSku, then by one of the EXPECTED_ or ACTUAL_ names above; dataEntryForAltSku
     * fills all eight lists at once, so a get on any of those names never returns null.
     */
    protected Map<String, HashMap<String, Vector<EntryData>>> _installData;

    /**
     * Heading HTML per altSku, written when its data entry is first created; displayedText skips
     * any altSku without a heading here.
     */
    protected Map<String, String> _installPresentation;

    /**
     * Keyed by hotfix name so the heading can find the hotfix for the altSku being installed.
     */
    private final Map<String, HotFix> hotfixAltSku = new HashMap<String, HotFix>();

    public WrapupPanel(Controller controller, Collection<HotFix> hotfixes)
    {
        super(controller, hotfixes);
        _installData = new HashMap<String, HashMap<String, Vector<EntryData>>>();
        _installPresentation = new HashMap<String, String>();
        // A later hotfix with the same name replaces the earlier one in the map.
        for (HotFix hf : hotfixes)
        {
            hotfixAltSku.put(hf.getName(), hf);
        }
        initialize();
        layoutWidgets();
    }

    public JPanel getPanel()
    {
        return m_panel;
    }

    public String getHeader()
    {
        if (getFailureMessage() == null)
        {
            return bundle.getString("WrapupPanel.Header.txt");
        }
        else
        {
            return bundle.getString("WrapupPanel.FailureHeader.txt");
        }
    }

    public String getHeaderDesc()
    {
        return bundle.messageString("WrapupPanel.HeaderDesc.txt");
    }

    /**
     * Returns up to sizeDifference entries of expected that are absent from actual, in expected
     * order. Example: expected has 5, actual has 3, so sizeDifference is 2 and the loop stops
     * after two misses. A sizeDifference of zero or below never matches a size, so every missing
     * entry is returned.
     */
    public Vector<EntryData> vectorDifference(Vector<EntryData> expected, Vector<EntryData> actual, int sizeDifference)
    {
        Vector<EntryData> difference = new Vector<EntryData>();
        for (EntryData entryData : expected)
        {
            // Membership uses EntryData.equals via Vector.contains, so each check scans actual in
            // full.
            if (!actual.contains(entryData))
            {
                difference.add(entryData);
                if (difference.size() == sizeDifference)
                {
                    break;
                }
            }
        }
        return difference;
    }

    /**
     * 
     * @return true or false depending on if the data on the panel is "valid".
     */
    public boolean validateData()
    {
        return true;
    }

    /**
     * determines if this panel should be displayed (some panels may not always need
     * to be displayed, for example the proxy
     * panel may or may not need to be used).
     * 
     * @return true or false depending on if the panel should be displayed for this
     *         controller/installationContext.
     */
    public boolean displayPanel()
    {
        return true;
    }

    /**
     * this method tells you the id of the next panel that should be displayed after
     * this one... primarily used (and must
     * be overridden if there are more than 1 next step) by those panels that
     * display if... if null is returned the
     * wizardFramework assumes there is no next step (and will finish/cancel from
     * here).
     * 
     * @return the id of the Panel to move to next, null means do not move to any
     *         other panel
     */
    public String getNextPanelID()
    {
        return null; // only next step is finish (which the wizardFramework assumes if null is
                     // returned)
    }

    /**
     * Runs before the panel is shown; the text is built here rather than in the constructor
     * because installation results only exist by then.
     */
    public void preShowUpdates(Wizard wizardFramework)
    {
        if (getFailureMessage() != null)
        {
            m_installInfo.setText(getFailureMessage());
        }
        else
        {
            m_installInfo.setText(displayedText(wizardFramework));
        }
        // Scroll back to the top so a long summary opens at its start.
        m_installInfo.setCaretPosition(0);
        // Going back is disabled because the installation has already run.
        wizardFramework.getBackButton().setEnabled(false);
    }

    /**
     * Builds the HTML summary. It also removes the unpacked hotfix files, so it has a side effect
     * and should not be called more than needed.
     */
    public String displayedText(Wizard wizard)
    {
        // This mode shows only the promote instructions and returns before cleanup and the
        // summary.
        if (controller.isMvsMVAHotfix())
        {
            return "<html>" + bundle.messageString("WrapupPanel.PromoteInstructions",
                    MvsextractTask.UserParams.get("CNTLDSN")) + "</html>";
        }

        // cleanup the unpacked hot fix
        try
        {
            HotFixMain.getInstance().cleanup();
        }
        catch (Exception e)
        {
            log.error("Unable to clean up hot fix Temp directory due to exception");
            Controller.logStackTrace(e);
        }

        StringBuffer fileChanges = new StringBuffer("<html>");
        // LinkedHashSet drops duplicate altSkus while keeping their order, so each one is listed
        // once.
        Set<String> allInstalled = new LinkedHashSet<String>(getController().getAllInstallAltskus());
        for (String currentAltSku : allInstalled)
        {
            InstallationContext context = getController().getInstallContexts().get(currentAltSku);
            // Skips contexts that could not be installed and those for which no event ever
            // arrived.
            if ((context.getUninstallableReason() == null) && (_installPresentation.get(currentAltSku) != null))
            {
                // update instructions to be sku specific
                DocClassLoader loader = new DocClassLoader(getController().getPackageDir());
                // utilize a new resource bundle to get the hotfix specific info
                // (i.e. README explanation, perfect install text, etc.)
                SSNResource dynamicBundle = new SSNResource("info", loader);
                // Hotfix-specific instruction text is loaded from the package directory through a
                // new class loader per altSku.
                fileChanges.append(_installPresentation.get(currentAltSku) + "<br><br>");
                if (Controller.uninstall_mode)
                {
                    fileChanges.append(dynamicBundle.getString("UninstallWrapupInstructions.txt"));
                }
                else
                {
                    fileChanges.append(dynamicBundle.getString("WrapupInstructions.txt"));
                }

                HashMap<String, Vector<EntryData>> currentData = dataEntryForAltSku(currentAltSku);
                // The backup location is shown only when installing and only if something was
                // changed or removed.
                if ((Controller.uninstall_mode == false)
                        && ((currentData.get(ACTUAL_CHANGES).size() > 0) || (currentData.get(ACTUAL_REMOVES).size() > 0)))
                {
                    // add explict line to note where location of backup files
                    fileChanges.append("<br>" + bundle.messageString("WrapupPanel.BackupFileWarning",
                            wizard.getController().getProperty(currentAltSku, "BackupRoot")) + "<br>");
                }

                // files added
                for (EntryData entryData : currentData.get(ACTUAL_ADDS))
                {
                    fileChanges.append("<br>" + bundle.getString("Common.Added") + " " + entryData.getName());
                }
                // failed adds, we can loop once to find missed data (and backups), just use
                // count differences
                int sizeDifference = currentData.get(EXPECTED_ADDS).size() - currentData.get(ACTUAL_ADDS).size();
                if (sizeDifference != 0)
                {
                    // compare each one
                    Vector<EntryData> diff = vectorDifference(currentData.get(EXPECTED_ADDS), currentData.get(ACTUAL_ADDS), sizeDifference);
                    for (EntryData entryData : diff)
                    {
                        fileChanges.append("<br>" + bundle.getString("WrapupPanel.UnableToAdd") + " " + entryData.getName());
                    }
                }
                // files backed up
                for (EntryData entryData : currentData.get(ACTUAL_BACKUPS))
                {
                    fileChanges.append("<br>" + bundle.getString("Common.BackedUp") + " " + entryData.getName());
                }
                // failed backups, we can loop once to find missed data (and backups), just
                // use/compare each one
                sizeDifference = currentData.get(EXPECTED_BACKUPS).size() - currentData.get(ACTUAL_BACKUPS).size();
                if (sizeDifference != 0)
                {
                    // compare each one
                    Vector<EntryData> diff = vectorDifference(currentData.get(EXPECTED_BACKUPS), currentData.get(ACTUAL_BACKUPS),
                            sizeDifference);

                    for (EntryData entryData : diff)
                    {
                        fileChanges.append("<br>" + bundle.getString("WrapupPanel.UnableToBackup") + " " + entryData.getName());
                    }
                }
                // files changed
                for (EntryData entryData : currentData.get(ACTUAL_CHANGES))
                {
                    // Changed files show their name, changed directories their destination;
                    // entries of any other or null type are not listed.
                    String type = entryData.getType();
                    if ((type != null) && (type.equals(EntryData.FILE)))
                    {
                        fileChanges.append("<br>" + bundle.getString("Common.Changed") + " " + entryData.getName());
                    }
                    else if ((type != null) && (type.equals(EntryData.DIRECTORY)))
                    {
                        fileChanges.append("<br>" + bundle.getString("Common.Changed") + " " + entryData.getDestination());
                    }
                }
                // failed changes
                sizeDifference = currentData.get(EXPECTED_CHANGES).size() - currentData.get(ACTUAL_CHANGES).size();
                if (sizeDifference != 0)
                {
                    // compare each one
                    Vector<EntryData> diff = vectorDifference(currentData.get(EXPECTED_CHANGES), currentData.get(ACTUAL_CHANGES),
                            sizeDifference);
                    for (EntryData entryData : diff)
                    {
                        fileChanges.append("<br>" + bundle.getString("WrapupPanel.UnableToChange") + " " + entryData.getName());
                    }
                }
                // files removed
                for (EntryData entryData : currentData.get(ACTUAL_REMOVES))
                {
                    fileChanges.append("<br>" + bundle.getString("Common.Removed") + " " + entryData.getName());
                }
                // failed removes
                sizeDifference = currentData.get(EXPECTED_REMOVES).size() - currentData.get(ACTUAL_REMOVES).size();
                if (sizeDifference != 0)
                {
                    // compare each one
                    Vector<EntryData> diff = vectorDifference(currentData.get(EXPECTED_REMOVES), currentData.get(ACTUAL_REMOVES),
                            sizeDifference);
                    for (EntryData entryData : diff)
                    {
                        fileChanges.append("<br>" + bundle.getString("WrapupPanel.UnableToRemove") + " " + entryData.getName());
                    }

                }
                fileChanges.append("<hr>");

            }
        }
        fileChanges.append("</html>");
        return fileChanges.toString();
    }

    /**
     * returns true if the panel should always be the static height and never
     * expand beyond this to handle extra long
     * contents
     * 
     * @return true or false on if the panel should stay static
     */
    public boolean staticHeight()
    {
        return true;
    }

    /**
     * methods determines if/what message is needed to accompany a cancel button.
     * 
     * @return null (couldn't cancel), or the message to appear
     */
    public String getCancelMsg()
    {
        return null;
    }

    /**
     * method that returns the JComponent that should have focus by default on the panel
     * only has meaning the first time the panel is displayed
     * @return JComponent to have focus (null means do not set focus)
     */
    public JComponent initialFocus()
    {
        return null;
    }

    /**
     * method that gets called if a panel indicates it can cancel and then user
     * still wants to cancel. This gives it a
     * chance to revert back any pre-processing it did before hitting cancel.
     */
    public void cancelCancelled()
    {
    }

    /**
     * method that can be called from a panel and be used to act on a cancel.
     * 
     * @return true
     */
    public boolean onCancel()
    {
        return (true);
    }

    /**
     * Does any neccessary initialization on panel after wizard is loaded
     */
    public void initializePanel()
    {

    }

    /**
     * This event is fired when the user hits the back button
     */
    public void backEvent()
    {
        
    }

    /**
     * The pane shows read-only HTML; hyperlinks go through the shared log-file listener so
     * audit-log links can open.
     */
    private void initialize()
    {
        m_installInfo = new JEditorPane();
        m_installInfo.addHyperlinkListener(SwingView.logfileHyperlinkListener);
        m_installInfo.setMinimumSize(new Dimension(500, 400));
        m_installInfo.setEditable(false);
        m_installInfo.setFocusable(false);
        m_installInfo.setContentType("text/html");
    }

    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridy = 0;
        c.insets = new Insets(0, 0, 0, 0);
        JScrollPane scroll = new JScrollPane();
        scroll.getViewport().add(m_installInfo);
        scroll.setPreferredSize(new Dimension(250, 300));
        m_panel.add(scroll, c);
    }

    public String getHelpTopic()
    {
        // Strips the package prefix and the following dot, e.g.
        // com.ralnoro.tools.installs.it.view.WrapupPanel yields WrapupPanel.
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
    }

    public void bytesMoved(long numBytes)
    {
    }

    /**
     * Records a finished action against the altSku currently being installed; unknown action
     * strings are ignored.
     */
    public void progressCompleteAction(String action, EntryData metaData)
    {
        HashMap<String, Vector<EntryData>> currentEntry = dataEntryForAltSku(getController().getAltSku());
        if (action.equals("Added"))
        {
            currentEntry.get(ACTUAL_ADDS).add(metaData);
        }
        else if (action.equals("Changed"))
        {
            currentEntry.get(ACTUAL_CHANGES).add(metaData);
        }
        else if (action.equals("Removed"))
        {
            currentEntry.get(ACTUAL_REMOVES).add(metaData);
        }
        else if (action.equals("Backed up"))
        {
            currentEntry.get(ACTUAL_BACKUPS).add(metaData);
        }
    }

    public void progressCompleteAction(String description)
    {
    }

    /**
     * Returns the lists for altSku, creating them on first use. The new entry and its heading are
     * stored under the controller's current altSku, not under the argument, so callers should pass
     * that same value or a later lookup will create it again.
     */
    public HashMap<String, Vector<EntryData>> dataEntryForAltSku(String altSku)
    {
        HashMap<String, Vector<EntryData>> retval = _installData.get(altSku);
        if (retval == null)
        {
            retval = new HashMap<String, Vector<EntryData>>();
            retval.put(WrapupPanel.EXPECTED_CHANGES, new Vector<EntryData>());
            retval.put(WrapupPanel.EXPECTED_ADDS, new Vector<EntryData>());
            retval.put(WrapupPanel.EXPECTED_REMOVES, new Vector<EntryData>());
            retval.put(WrapupPanel.EXPECTED_BACKUPS, new Vector<EntryData>());
            retval.put(WrapupPanel.ACTUAL_ADDS, new Vector<EntryData>());
            retval.put(WrapupPanel.ACTUAL_REMOVES, new Vector<EntryData>());
            retval.put(WrapupPanel.ACTUAL_CHANGES, new Vector<EntryData>());
            retval.put(WrapupPanel.ACTUAL_BACKUPS, new Vector<EntryData>());
            _installData.put(getController().getAltSku(), retval);
            // The heading includes the audit log link, captured when the first event for this
            // altSku arrives.
            _installPresentation.put(getController().getAltSku(),
                    generateFormattedName(hotfixAltSku.get(getController().getAltSku())) + "<BR><BR>" +
                    bundle.messageString("ChangeSummaryPanel.AuditFile") + ": " + getController().getAuditLogger().postExecutionLogLink());
            return retval;
        }
        else
            return retval;
    }

    /**
     * Fails fast with an InstallException if a required native library is not loaded, since the
     * destination checks below depend on it; the Windows library is only required on Windows.
     */
    public void setupAction(String action, EntryData metaData)
    {
        if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames))
        {
            String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, getBundle().messageString(
                    "InstallationTask.MissingJNILib", missingLib), "Unable to load library:  " + missingLib, null);
        }
        if (TaskHelper.isWindows() && !JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, SASWinAPI.libNames))
        {
            String missingLib = JNIUtils.getJniLib(SASWinAPI.libNames);
            throw new InstallException(InstallException.UNRECOVERABLE_PACKAGE_ISSUE, null, getBundle().messageString(
                    "InstallationTask.MissingJNILib", missingLib), "Unable to load library:  " + missingLib, null);
        }

        boolean destinationLocked = false;

        // Locked check is skipped for OS type 6
        int os = TaskHelper.getOS();
        if (os != TaskHelper.OS_OPENVMS)
        {
            destinationLocked = metaData.destinationLocked();
        }
        // Only entries whose destination is writeable and not locked are recorded as expected;
        // any other returns early without recording.
        if (destinationLocked || !metaData.destinationWriteable())
        {
            return;
        }

        // Backups are never recorded as expected here, so EXPECTED_BACKUPS stays empty unless
        // filled elsewhere.
        HashMap<String, Vector<EntryData>> currentEntry = dataEntryForAltSku(getController().getAltSku());
        if (action.equals("Added"))
        {
            currentEntry.get(EXPECTED_ADDS).add(metaData);
        }
        else if (action.equals("Changed"))
        {
            currentEntry.get(EXPECTED_CHANGES).add(metaData);
        }
        else if (action.equals("Removed"))
        {
            currentEntry.get(EXPECTED_REMOVES).add(metaData);
        }
    }

    public void setupAction(String description)
    {
    }

    // overriding
    public void installationFailure(String description)
    {
        // Stored for getHeader and preShowUpdates, which then show this text instead of the
        // summary.
        setFailureMessage(description);
    }

    public String getFailureMessage()
    {
        return _failureMessage;
    }

    public void setFailureMessage(String failureMessage)
    {
        _failureMessage = failureMessage;
    }

    public void progressBeginningAction(String action, EntryData metaData)
    {
    }

    public void progressBeginningAction(String description)
    {
    }

    public void progressFailedAction(String action, EntryData metaData)
    {
    }

    public void installStartedAction()
    {

    }

    public void installCompletedAction()
    {

    }

    public void taskStartedAction(InstallationTask task)
    {

    }

    // Below override (by implementing) InstallationCompletionListener
    public void installationCancelled()
    {
    }

    public void installationComplete()
    {
    }
}
