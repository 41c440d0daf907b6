/*
 * Runs the system check step of the installation wizard: it primes the install tool for each
 * selected product, runs their pre-execution passes, adds up the bytes the install will need,
 * compares that with free space near the SASHome preference path, and lists destination files that
 * are locked or not writable. preShowUpdates, silentEvent and consoleEvent each set up or drive
 * one InstallInitializationThread, whose run method primes products, launches preExecutes and then
 * joins every PreExecuteThread. While those threads run, the install tool calls back both
 * setupAction methods on them; these adjust _totalSize, _itTotalSize, checkedInstallSizes and
 * _productData and call checkDiskSpace. Either the callbacks or the space check can set
 * m_cannotProceed, and validateData then restarts the check instead of moving on. Under partial
 * prompting a MakeWithTheNext thread waits on obj and presses Next once run finishes with nothing
 * blocking.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.deployjni.JNIUtils;
import com.ralnoro.tools.deployjni.disk.DiskInfoAPI;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.NotificationHandler;
import com.ralnoro.tools.installs.it.PreExecuteThread;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Responsible for validating system resources
 */
public class PanelSystemCheck implements WizardPanelIface, InstallationSetupListener {
    /**
     * Localized text source for every PanelSystemCheck.* key and the Wizard.Next.txt label used
     * below.
     */
    private SSNResource _bundle = new SSNResource(PanelSystemCheck.class);

    /**
     * Grid of two columns filled by layoutWidgets; getPanel hands this same panel to the wizard.
     */
    private JPanel _containerPanel = new JPanel(new GridBagLayout());

    private JTextArea _headerText = null;

    private JLabel _verifyingLabel = null;
    private JLabel _calculatingLabel = null;

    private JProgressBar _verifyingProgressBar = null;
    private JProgressBar _calculatingProgressBar = null;

    /**
     * Products checked in the current pass. resetState fills it from one of three sources, and
     * both the resume-chain filter and setupAction(String) remove entries from it.
     */
    protected ArrayList<ProductData> _productData = null;
    private JLabel _problemFileReportLabel = null;
    private JLabel _diskSpaceReportLabel = null;
    /**
     * Shows free space in whole MB; consoleEvent splits its text on the colon to build the console
     * table.
     */
    protected JLabel _freeDiskSpaceReportLabel = null;

    private JLabel _refreshInstructionsLabel = null;

    /**
     * Text placed before ": <n> MB". consoleEvent drops a row unless splitting on ':' gives
     * exactly two parts, so a colon inside this prefix would hide the row.
     */
    protected final String diskSpacePrefix;
    protected final String problemFilePrefix;

    /**
     * Running byte estimate compared with _freeDiskSpace. resetState starts it at 512,000,000, or
     * at 0 for task code 6. Padding, Added/Changed/Backed up sizes and estimates for products
     * without install.xml raise it, and Removed sizes lower it.
     */
    protected Long _totalSize = new Long(512000000L);
    
    /**
     * Net bytes of Checked minus Removed entries across all installs. It is kept apart from
     * _totalSize and passed to PanelExecute.setTotalSize when validateData succeeds.
     */
    protected Long _itTotalSize = new Long(0L);

    /**
     * Entries whose Added or Changed destination is locked or not writable, recorded in
     * interactive runs only; its size is the count shown in the problem file label.
     */
    protected Vector<EntryData> _problemFiles = null;

    /**
     * Stays true until validateData succeeds. While it is false, preShowUpdates returns at once
     * and consoleEvent skips the run. backEvent sets it true again.
     */
    private boolean _recalculationNeeded = true;

    /**
     * Value given to the verifying bar. checkDiskSpace sets the bar to the current value and then
     * increments it, so the first counted file shows 0.
     */
    protected int numFilesProcessed = 0;

    /**
     * Per absolute install.xml path, the net of Checked minus Removed sizes. run seeds each key
     * with 0 before that install's preExecute so that setupAction's get can unbox a value. The
     * finished map goes to PanelExecute.setCheckedSizes.
     */
    protected HashMap<String, Integer> checkedInstallSizes = null;

    /**
     * Read-only pane listing problem paths one per line; consoleEvent prints its text when the
     * check cannot proceed.
     */
    private JEditorPane _problemFileListArea = new JEditorPane();
    
    /**
     * Scroll pane that layoutWidgets puts in the bottom grid row around the problem file list.
     */
    JScrollPane _lockedScroll = new JScrollPane();
    JScrollPane _unwritableScroll = new JScrollPane();
    
    /**
     * Free bytes at the nearest existing ancestor of SASHome, read once per resetState and not
     * refreshed while the check runs.
     */
    protected long _freeDiskSpace;

    /**
     * Divisor for MB labels: 1,048,576 bytes, so 536,870,912 bytes display as 512 MB.
     */
    protected static final int Megabyte = 1024 * 1024;
    
    /**
     * Sum of processed file counts over every install.xml product; it becomes the verifying bar
     * maximum.
     */
    protected int _overallFileCount = 0;
    
    /**
     * Added once per product in preShowUpdates; three products add 6,291,456 bytes.
     */
    private long INSTALL_LOG_PADDING = 2097152L; /* 2 megabytes of padding added to the total size for each product */

    /**
     * Created and started only when partial prompting is on outside console mode.
     */
    private MakeWithTheNext  makeWithTheNext = null;
    /**
     * Monitor shared by the two threads: MakeWithTheNext waits on it and run calls notifyAll on it
     * when the check can proceed.
     */
    public Object obj= new Object();

    /**
     * Created by preShowUpdates and silentEvent. backEvent, validateData and consoleEvent
     * dereference it, so one of the creators must have run first.
     */
    private InstallInitializationThread m_initThread = null;
    /**
     * Newline-joined problem paths, copied into the list pane after each addition.
     */
    private StringBuffer m_problemFileListText = new StringBuffer();

    /**
     * Blocks moving on. setupAction sets it for locked or unwritable files unless g_skipLockCheck
     * is set, and checkDiskSpace sets it for lack of space unless g_skipSpaceCheck is set. Only
     * preShowUpdates clears it.
     */
    private boolean m_cannotProceed = false;

    /**
     * Set by silentEvent. While true, run and both callbacks make no widget updates and show no
     * dialogs; they only log.
     */
    protected boolean m_silent = false;
    
    /**
     * This holds destination paths already added to _totalSize across all preExecute threads. It
     * is cleared in resetState.
     */
    private Set<String> _checkedFiles = new HashSet<String>();

    /**
     * Constructor
     */
    public PanelSystemCheck() {
        super();

        // Widgets are created here once; layoutWidgets only places them, and the other methods
        // change their text and visibility.
        setCalculatingLabel(new JLabel());
        setVerifyingLabel(new JLabel());

        // Range 0..1 is a placeholder. preShowUpdates sets the calculating maximum to the product
        // count, and run sets the verifying maximum to the file count.
        setVerifyingProgressBar(new JProgressBar(0, 1));
        setCalculatingProgressBar(new JProgressBar(0, 1));
        getVerifyingProgressBar().setValue(0);
        getCalculatingProgressBar().setValue(0);

        getVerifyingProgressBar().setStringPainted(true);
        getCalculatingProgressBar().setStringPainted(true);

        setProblemFileReportLabel(new JLabel());
        setDiskSpaceReportLabel(new JLabel());
        setFreeDiskSpaceReportLabel(new JLabel());
        setRefreshInstructionsLabel(new JLabel());
        // Both prefixes are read once and reused for every label update in this instance.
        diskSpacePrefix = getBundle().getString("PanelSystemCheck.DiskSpace");
        problemFilePrefix = getBundle().getString("PanelSystemCheck.ProblemFiles");

        // Registering as a setup listener is what lets the install tool deliver both setupAction
        // callbacks to this panel.
        NotificationHandler.defaultHandler().addSetupListener(this);

        getProblemFileListArea().setEditable(false);
        getProblemFileListArea().setMinimumSize(new Dimension(500, 550));
        getProblemFileListArea().setText("");
        getProblemFileListArea().setVisible(false);
        
        /* Hide the failed file name lists until the check runs */
        _lockedScroll.setVisible(false);
        _unwritableScroll.setVisible(false);                

        getRefreshInstructionsLabel().setText(
                "<html><p>" + getBundle().getString("PanelSystemCheck.RefreshInstructions") + "</p></html>");
        getRefreshInstructionsLabel().setVisible(false);
        // A missing disk info library is only logged with a stack trace; construction continues
        // and resetState still calls DiskInfoAPI.getFreeDiskSpace.
        if (!JNIUtils.libraryLoaded(JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
            String missingLib = JNIUtils.getJniLib(DiskInfoAPI.libNames);
            Logging.logStackTrace(new Exception("Unable to load library:  " + missingLib));
        }
    }

    /**
     * This method initializes the widgets to be displayed on the wizard panel.
     * 
     */
    private void layoutWidgets() {
        // A single constraints object is reused for every row because GridBagLayout copies the
        // constraints when a component is added. Rows run from 0 to 7 from top to bottom.
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 0, 2, 0);

        getContainerPanel().add(getCalculatingLabel(), c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;

        getContainerPanel().add(getCalculatingProgressBar(), c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;

        getContainerPanel().add(getVerifyingLabel(), c);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;

        getContainerPanel().add(getVerifyingProgressBar(), c);

        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;

        // Row 4 pairs the required-space label, which takes the spare width with weightx 1, with
        // the free-space label in column 1 at weightx 0.
        getContainerPanel().add(getDiskSpaceReportLabel(), c);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;

        getContainerPanel().add(getFreeDiskSpaceReportLabel(), c);

        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
        c.weightx = 00;
        c.weighty = 0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;

        getContainerPanel().add(getRefreshInstructionsLabel(), c);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 2;
        c.weightx = 1;
        c.weighty = 0.1;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;

        getContainerPanel().add(getProblemFileReportLabel(), c);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 2;
        c.weightx = 0;
        // Weighty 1 and fill BOTH give the problem file scroll pane all leftover height, so the
        // list grows with the window.
        c.weighty = 1;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.BOTH;

        _lockedScroll.getViewport().add(getProblemFileListArea());
        _lockedScroll.setPreferredSize(new Dimension(250, 550));
        // getPanel returns the same container, so this adds to the panel that the earlier rows
        // filled. Because preShowUpdates calls layoutWidgets on each recalculation, Container.add
        // re-adds components that are already present and does not duplicate them.
        getPanel().add(_lockedScroll, c);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void backEvent(String backPanelID) {
        // Stop preparing the installation
        m_initThread.setCancel(true);
        // Cancel is polled only between products and between preExecute joins, so this join can
        // wait for the product or preExecute thread that is currently running.
        try {
            m_initThread.join();
        } catch (InterruptedException e) {
            Logging.logStackTrace(e);
        }

        // Emptied so that the next pass rebuilds the list from fresh priming.
        Globals.g_installToolBasedProds.clear();

        // Makes the next showing of this panel run a full check again.
        _recalculationNeeded = true;
        // Restores the Next label, mnemonic and size, because checkDiskSpace may have renamed the
        // button to Refresh. The button is also re-enabled, since a cancelled run returns before
        // enabling it.
        String mtxt = getBundle().getString("Wizard.Next.txt");
        Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
        Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
        Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        Globals.g_wizard.getNextButton().setSize(new JButton(mtxt).getPreferredSize());
        Globals.g_wizard.getNextButton().setEnabled(true);
        Globals.g_wizard.getNextButton().requestFocus();
    }

    /**
     * {@inheritDoc}
     * 
     */
    public boolean displayPanel() {
        // Task code 11 always shows this panel. Otherwise the panel is hidden only when record
        // mode and record-only are both set.
        if (Globals.g_cmtTask == 11)
        {
            return true;
        }
        if (Globals.g_recordMode && Globals.g_recordOnly)
            return false;

        return true;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public String getCancelMsg() {
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public String getHeader() {
        // In GUI mode no header is returned because preShowUpdates writes the header straight into
        // the wizard.
        if (Globals.g_consoleMode) {
            return getBundle().getString("PanelSystemCheck.InstallHeader");
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public String getHeaderDesc() {
        // Same console-only rule as getHeader, applied to the description text.
        if (Globals.g_consoleMode) {
            return getBundle().getString("PanelSystemCheck.InstallHeaderDesc");
        } else {
            return null;
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public String getHelpTopic() {
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public JPanel getPanel() {
        return (getContainerPanel());
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public JComponent initialFocus() {
        return Globals.g_wizard.getNextButton();
    }

    /**
     * Sets up user properties associated with the installation
     * 
     */
    @SuppressWarnings("unchecked")
    public void setupUserProperties() {
        // Copies each default whose name is not a known property into g_installData and skips null
        // defaults. In mode 2 an existing value wins. For a default X="a" where X="b" is already
        // set, mode 2 keeps "b" and the other modes store "a".
        if (Globals.g_installDefaults != null) {
            String name = null;
            String value = null;

            Enumeration e = Globals.g_installDefaults.getNames();

            while (e.hasMoreElements()) {
                name = (String) e.nextElement();
                if (!Globals.g_installKnownProps.containsKey(name)) {
                    value = Globals.g_installDefaults.getDefault(name, null);
                    // Mode 2 fills only properties that are still unset, so values already given
                    // are not overwritten.
                    if (Globals.g_mode == 2) {
                        // Property can not be empty and must not be already set.
                        if (Globals.g_installData.getProperty(name, null) == null && value != null) {
                            Globals.g_installData.setProperty(name, value);
                        }
                    } else {
                        // Property can not be empty
                        if (value != null) {
                            Globals.g_installData.setProperty(name, value);
                        }
                    }
                }
            }
        }

        // Hand the connector's properties to the install tool.
        Controller.setInstallProperties(InstallToolConnector.getProperties());

    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void preShowUpdates(com.ralnoro.ssn.Wizard wizardFramework) {
        // Once validateData has succeeded, showing the panel again keeps the earlier results and
        // does not rerun the check.
        if (!_recalculationNeeded) {
            return;
        }

        // resetState must come first because it sets _productData and _totalSize, which the bar
        // maximum and the padding below both read.
        resetState();
        setupUserProperties();

        layoutWidgets();

        Globals.g_wizard.getHeader().setText(getBundle().getString("PanelSystemCheck.InstallHeader"));
        Globals.g_wizard.getHeaderDesc().setText(getBundle().getString("PanelSystemCheck.InstallHeaderDesc"));
        // Next stays disabled until run enables it at the end of the check, or until backEvent
        // does.
        Globals.g_wizard.getNextButton().setEnabled(false);

        _overallFileCount = 0;
        m_initThread = new InstallInitializationThread();

        getCalculatingProgressBar().setValue(0);
        // One calculating step per product, so the bar reaches its maximum after the last product
        // is primed.
        getCalculatingProgressBar().setMaximum(getProductData().size());
        
        // Padding is skipped when the total starts at 0 (task code 6). With the usual start and
        // two products the total becomes 512,000,000 + 4,194,304 = 516,194,304 bytes.
        if (_totalSize > 0L)
            _totalSize += getProductData().size() * INSTALL_LOG_PADDING;

        getVerifyingProgressBar().setVisible(false);
        getCalculatingProgressBar().setVisible(true);
        getCalculatingProgressBar().repaint();
        getVerifyingProgressBar().setValue(0);

        // Clears the problem text from a previous pass; resetState has already replaced the
        // problem vector.
        setProblemFileListText(new StringBuffer());
        getProblemFileListArea().setText("");

        m_cannotProceed = false;

        // The helper is started before the init thread; it waits on obj and clicks Next when run
        // calls notifyAll.
        if (Globals.g_partialPrompt && !Globals.g_consoleMode)
        {
            makeWithTheNext = new MakeWithTheNext();
            makeWithTheNext.start();
        }

        // In console mode the thread is built but not started, because consoleEvent calls its run
        // method on the calling thread.
        if (!Globals.g_consoleMode)           
            m_initThread.start();
    }

    /**
     * Reset the state of all instance variables, etc.
     * 
     */
    public void resetState() {
        File sashome = new File(Globals.g_wizardData.getPreference("SASHome", "")).getAbsoluteFile();
        // This walks up to the nearest directory that exists so the free space query has a real
        // path. If no ancestor exists, the walk stops at the topmost path.
        while (!sashome.exists() && sashome.getParentFile() != null) {
            sashome = sashome.getParentFile();
        }

        // A path with no existing ancestor still reaches the query as the topmost path that the
        // walk stopped at.
        _freeDiskSpace = DiskInfoAPI.getFreeDiskSpace(sashome.getAbsolutePath());

        // Task code 6 starts from 0 with no base allowance; every other task starts from
        // 512,000,000 bytes.
        if (Globals.g_cmtTask == 6)
            _totalSize = new Long(0);
        else
            _totalSize = new Long(512000000L);
        _itTotalSize  = new Long(0);
        
        // Fresh collections make each pass count from zero. Clearing _checkedFiles lets files
        // counted in an earlier pass count again.
        setProblemFiles(new Vector<EntryData>());
        numFilesProcessed = 0;
        checkedInstallSizes = new HashMap<String, Integer>();
        _checkedFiles.clear();

        // Task code 6 checks the uninstall selection, task code 11 the hot fix selection, and any
        // other task the execute panel's install products.
        if (Globals.g_cmtTask == 6) {
            setProductData(Globals.g_selectedProductsToUninstall);
        } else if (Globals.g_cmtTask == 11) {
            setProductData(Globals.g_selectedHotFixesToInstall);
        } else {
            setProductData(getPanelExecute().getInstallProducts(true));
        }
        // On a chain resume, keeps only products whose SpsSku matches some step of some stage,
        // ignoring case. With products A, B and C and a chain holding a and c, B is logged and
        // removed. The removal acts on the list object stored by setProductData.
        if (Globals.g_resumeChain) {
            int stage = 0, step = 0;
        	for (int i = 0; i < _productData.size(); i++) {
        		String curSpssku = _productData.get(i).getSpsSku();
        		String mySku = "";
        		boolean found = false;

        		// The two loops stop at the first matching stage and step; found decides whether
        		// the product stays.
        		for(stage=0; stage<Globals.g_chainData.getStageCount(); stage++){
        		  for(step=0; step<Globals.g_chainData.getStageStepCount(stage); step++){
        		    mySku = Globals.g_chainData.getProductSpsSku(stage, step);
        			if(mySku.equalsIgnoreCase(curSpssku)) {
        		      	found = true;
        			    break;
        			}
        		  }
                  if(found) break;
        		}

        		if(!found) { /* sysReq removed becauseof resume chain */
        			Logging.log.info("system requirement removed due to resume chain:  " + _productData.get(i).getSpsSku());
        			_productData.remove(i);
        			// Stepping the index back makes the loop examine the element that shifted into
        			// slot i after the removal.
        			i--;
        			continue;
        		}
        	}
        }
    }

    /**
     * Resets all class/instance variables
     */
    @Override
    public void initializePanel() {
        // Each initialization starts from the same state that a recalculation starts from.
        resetState();
    }
    /**
     * Thread for running PreExecutes. The idea is to avoid running PreExecutes inside the AWT Event thread so that the user can use the
     * Wizard Cancel button.
     */
    @SuppressWarnings("unchecked")
	protected class InstallInitializationThread extends Thread {
        /**
         * Set by backEvent from another thread and polled by run before each product and before
         * each preExecute join.
         */
        protected boolean _cancel = false;

        /**
         * Sets the cancel flag
         * 
         * @param newValue true to cancel thread execution
         */
        public void setCancel(boolean newValue) {
            _cancel = newValue;
        }

        /**
         * Returns the thread's cancel flag
         * 
         * @return true if the thread is cancelled
         */
        public boolean isCancel() {
            return _cancel;
        }

        /**
         * Constructor
         * 
         * 
         */
        public InstallInitializationThread() {

        }

        /**
         * {@inheritDoc}
         * 
         */
        @Override
        public void run() {
            // Clears the install tool's altsku list before any product is primed in this pass.
            InstallToolConnector.itController().setAllInstallAltskus(new Vector<String>());

            // Size estimates for products without install.xml use only the selected language.
            String[] langList = new String[] {Language.gs_SelectedLanguage};
            // install.xml to product.xml and install.xml to SpsSku maps hold the preExecutes that
            // are deferred until all products are primed. Being HashMaps, they launch those
            // preExecutes in no fixed order.
            HashMap<File,File>installData = new HashMap<File,File>();
            HashMap<File,String>altskuData = new HashMap<File,String>();

            int counter = 0;
            for (ProductData data : getProductData()) {
                // A cancel stops before the next product; products already primed stay recorded in
                // g_installToolBasedProds, which backEvent clears.
                if (isCancel())
                    return;

                if (!m_silent)
                {
                    getCalculatingLabel().setText(
                            getBundle().messageString("PanelSystemCheck.Initializing", data.getProdName()));
                    getCalculatingProgressBar().setValue(counter);

                    NumberFormat formatter = NumberFormat.getIntegerInstance();
                    // Progress text is "value / max (percent%)"; at value 2 of 5 it reads "2 / 5
                    // (40%)".
                    getCalculatingProgressBar().setString(
                            formatter.format(getCalculatingProgressBar().getValue()) + " / "
                                    + formatter.format(getCalculatingProgressBar().getMaximum()) + " ("
                                    + (int) (getCalculatingProgressBar().getPercentComplete() * 100.0) + "%)");
                    getCalculatingProgressBar().repaint();
                }
                counter++;

                File installXML = null;
                // Type 4 entries are handled as HotFix: they are extracted under the temp
                // location's hotfixes/extracted, or under SASHome/InstallMisc/hotfixes/extracted
                // on OS code 8, and their install ref is used only if extraction succeeds.
                if (data.getType() == 4) {
                    String extractLocation = Utils.joinPath(Globals.g_tempLocation, "hotfixes", "extracted");

                    if(Utils.getOS() == 8)
                    {
                        String hotFixSubDir = Utils.joinPath("InstallMisc", "hotfixes");
                        extractLocation = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), hotFixSubDir, "extracted");
                    }
                        
                    if (((HotFix) data).extractHotFix(extractLocation)) {
                        installXML = new File(data.getInstallRef(false));
                    } else {
                        // hot fix extraction error
                        String failureDescription =
                                getBundle().messageString("PanelSystemCheck.InstallationFailure");
                        String logDescription = "An issue has been encountered with your depot that cannot be corrected";

                    	// The dialog text names the hot fix and its package file; the log line
                    	// names the package file path.
                    	failureDescription += "<BR>" + getBundle().messageString("PanelSystemCheck.HotFixError")+"<BR>"
                                + getBundle().messageString(
                                        "PanelSystemCheck.HotFixErrorDetails",
                                        ((HotFix)data).getProdNameExtended(), 
                                        ((HotFix)data).getHotFixPackageFile().getAbsolutePath());

                    	logDescription += "\nThe details of the error are shown below.\n" +
                    			"An error occurred while extracting package files for hot fix " + 
                    			((HotFix)data).getHotFixPackageFile().getAbsolutePath() +
                                " from the hot fix package: " +
                                ((HotFix)data).getHotFixPackageFile().getAbsolutePath();

                    	Logging.log.severe(logDescription);
                        if (!m_silent)
                        {
                            if (Globals.g_consoleMode) {
                                ConsoleMode.errorMsg(Utils.removeHTMLTags(failureDescription));
                            } else {
                                JEditorPane content = new JEditorPane("text/html", failureDescription);
                                content.setEditable(false);
                                content.setPreferredSize(new Dimension(600, 200));
                                com.ralnoro.tools.installs.it.view.CustMsgBox.showMessageDialog(null,
                                        new JScrollPane(content), null, 1);
                            }
                        }
                        // A hot fix that fails to extract ends the kit with status 1 after
                        // logging, and after showing the message when not silent.
                        Globals.g_kit.exitKit(1);
                    }
                } else {
                    // For task code 6 the install ref is used as given; otherwise it is resolved
                    // against the startup location.
                    if (Globals.g_cmtTask == 6) {
                        installXML = new File(data.getInstallRef(false));
                    } else {
                        installXML = new File(Globals.g_startupLocation, data.getInstallRef(false));
                    }
                }

                // Only refs named install.xml, in any case, go through the install tool. Any other
                // ref falls to the estimate branch below.
                if (installXML.getName().equalsIgnoreCase("install.xml")) {
                    File productXML = new File(Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, data.getSpsSku(), true), "product.xml");

                    String installXMLPath = installXML.getAbsolutePath();
                    // Prime the install tool for this product.
                    try {
                        // A successful prime records the SKU; whether that list is empty later
                        // decides whether a final space check runs.
                        InstallToolConnector.primeInstallTool(installXMLPath, data, true);
                        Globals.g_installToolBasedProds.add(data.getSpsSku());
                    } catch (Exception e) {
                        Controller.logStackTrace(e);
                        String failureDescription =
                                getBundle().messageString("PanelSystemCheck.InstallationFailure");
                        String logDescription = "An issue has been encountered with your depot that cannot be corrected";
                        // Error details are appended only when the exception has a message;
                        // otherwise just the generic failure line is shown and logged.
                        if (e.getMessage() != null) {
                            failureDescription +=
                                    "<BR>"
                                            + getBundle().messageString("PanelSystemCheck.ErrorDetails",
                                                    InstallToolConnector.itController().getLogPath()) + "<BR>"
                                            + e.getLocalizedMessage();
                            logDescription += "\nThe details of the error are shown below.\n" + e.getLocalizedMessage();
                        }
                        Logging.log.severe(logDescription);
                        if (!m_silent)
                        {
                            if (Globals.g_consoleMode) {
                                ConsoleMode.errorMsg(Utils.removeHTMLTags(failureDescription));
                            } else {
                                JEditorPane content = new JEditorPane("text/html", failureDescription);
                                content.setEditable(false);
                                content.setPreferredSize(new Dimension(600, 200));
                                com.ralnoro.tools.installs.it.view.CustMsgBox.showMessageDialog(null,
                                        new JScrollPane(content), null, 1);
                            }
                        }
                        // A failure to prime also ends the kit with status 1, as the hot fix path
                        // does.
                        Globals.g_kit.exitKit(1);
                    }

                    // Seeded before any preExecute can report for this path, so setupAction finds
                    // a value to unbox.
                    checkedInstallSizes.put(installXMLPath, 0);

                    // Foundation products on OS code 8 run preExecute right away, inside this
                    // loop; every other install.xml product waits for the loop below.
                    if (Utils.getOS() == 8 && data.isFoundation())
                    {                    
                        InstallToolConnector.getConnector().preExecute(installXML, productXML, data.getSpsSku());
                    }
                    else
                    {
                        installData.put(installXML, productXML);
                        altskuData.put(installXML, data.getSpsSku());
                    }

                    // Adds this install's processed file count to the verifying bar maximum.
                    _overallFileCount += InstallToolConnector.getProcessedFileCountForInstall(data.getSpsSku());

                } else {

                    // Estimate installed size of non-install.xml based products
                    SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(data.getSpsSku());
                    // Products without SKU data and those with prod codes deploywiz or cfgwizard
                    // add nothing. The rest add their installed size for this OS suffix and the
                    // selected language.
                    if ((spsSkuData != null) && !"deploywiz".equals(spsSkuData.getProdCode()) && !"cfgwizard".equals(spsSkuData.getProdCode())) {
                        setTotalSize(getTotalSize() + spsSkuData.getInstalledSize(Utils.getOS_Suffix(), langList));
                    }

                }
            }
            if (!m_silent) {
                // Completed with progress bar
                getCalculatingProgressBar().setValue(counter);
                NumberFormat formatter = NumberFormat.getIntegerInstance();
                getCalculatingProgressBar().setString(
                                formatter.format(getCalculatingProgressBar().getValue()) + " / "
                                        + formatter.format(getCalculatingProgressBar().getMaximum()) + " ("
                                        + (int) (getCalculatingProgressBar().getPercentComplete() * 100.0) + "%)");
                getCalculatingProgressBar().repaint();
                getCalculatingLabel().setText(getBundle().messageString("PanelSystemCheck.InitializationComplete"));
            }

            // Launches the deferred preExecutes only after every product is primed.
            for (File installXML : installData.keySet()) {
                File productXML = installData.get(installXML);
                InstallToolConnector.getConnector().preExecute(installXML, productXML, altskuData.get(installXML));
            }
            
            if (!m_silent) {
                // From here setupAction advances the verifying bar against the total file count of
                // all installs.
                getVerifyingProgressBar().setMaximum(_overallFileCount);
                getRefreshInstructionsLabel().setVisible(true);
                getVerifyingProgressBar().setVisible(true);
                getProblemFileListArea().setVisible(true);

                /* Allow screen space for failed file names */
                _lockedScroll.setVisible(true);
                _unwritableScroll.setVisible(true); 

                getVerifyingProgressBar().repaint();
                getVerifyingLabel().setVisible(true);
                // Report labels start at zero; checkDiskSpace rewrites them as callbacks arrive.
                getProblemFileReportLabel().setText(problemFilePrefix + ": 0");
                getDiskSpaceReportLabel().setText(diskSpacePrefix + ": 0 MB");
            }

            // Joins each PreExecuteThread in turn. A cancel between joins returns at once, which
            // skips enabling Next and handing sizes to the execute panel.
            for (PreExecuteThread thread : InstallToolConnector.getConnector().getPreExecuteThreads()) {
                if (isCancel())
                    return;
                try {
                    if (!m_silent)
                    {
                        // The verifying label is set only when the thread reports a ProductName
                        // property, and the text itself does not include that name.
                        String productName = thread.getInstallProperty("ProductName");
                        if (productName != null) {
                            getVerifyingLabel().setText(getBundle().messageString("PanelSystemCheck.CheckingSystem"));
                        }
                    }
                    thread.join(); // waits for one thread to finish
                    // Log if exit code from preExecute indicates failure
                    if (thread.getPreExecuteReturnCode() != 0)
                    {
                        Logging.log.info("failure in preExecute for " + thread.getInstallXML().getAbsolutePath());
                    }
                } catch (InterruptedException e) {
                    Logging.logStackTrace(e);
                }
            }

            // The list is empty when no product was primed or when setupAction(String) removed
            // every SKU. Then one space check runs here, with the verifying bar and label hidden.
            if( Globals.g_installToolBasedProds.isEmpty())
            {
                // No install-tool based products: check disk space without file progress
                checkDiskSpace(true);
            }

            if (!m_silent) {
                // forcibly ensure 100% before clearing
                getVerifyingProgressBar().setValue(getVerifyingProgressBar().getMaximum());
                NumberFormat formatter = NumberFormat.getIntegerInstance();
                getVerifyingProgressBar().setString(
                        formatter.format(getVerifyingProgressBar().getValue()) + " / "
                                + formatter.format(getVerifyingProgressBar().getMaximum()) + " ("
                                + (int) (getVerifyingProgressBar().getPercentComplete() * 100.0) + "%)");
                getVerifyingProgressBar().repaint();
            }

            // Hand the checked sizes per install to the execute panel
            getPanelExecute().setCheckedSizes(checkedInstallSizes);

            if (!m_silent) {
                // Next is enabled even when the check failed, since checkDiskSpace may have
                // relabeled it Refresh, and pressing it lets validateData restart the check.
                Globals.g_wizard.getNextButton().setEnabled(true);
                Globals.g_wizard.getNextButton().requestFocus();
                if (Globals.g_wizard.getFrame() != null) {
                    Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
                }
            }

            // Only a passing interactive run restores the Next label and, under partial prompting,
            // wakes MakeWithTheNext to press it.
            if (!m_cannotProceed && !m_silent) {
                String nextTxt = Util.getLabelWithoutMnemonic(getBundle().getString("Wizard.Next.txt"));
                Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(nextTxt));
                Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(nextTxt));
                Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(nextTxt));
                Globals.g_wizard.getNextButton().setSize(new JButton(nextTxt).getPreferredSize());
                Globals.g_wizard.resizeButtons();
                if (Globals.g_partialPrompt) {
                    synchronized (obj) {
                        obj.notifyAll();
                    }
                }
            }

        }

    }
    protected PanelExecute _panelExecute = null;
    
    /**
     * Looks up the "execute" panel on first use and caches it.
     */
    protected PanelExecute getPanelExecute() {
        if (_panelExecute == null) {
            _panelExecute = (PanelExecute) Globals.g_wizard.getPanel("execute");
        }
        return (_panelExecute);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public String[] responseData() {
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public boolean silentEvent() {
        
        // With partial prompting, silent mode returns false without running any check.
        if (Globals.g_partialPrompt)
            return false;
        // Silent mode must be set before the thread starts so that run and the callbacks skip
        // every widget.
        m_silent = true;
        setupUserProperties();

        // Create thread to estimate the install size
        // This thread runs all of the PreExecutes.
        Logging.log.info("Starting thread to evaluate filesystem");
        m_initThread = new InstallInitializationThread();
        // Starting and joining at once makes the silent check synchronous; the result depends only
        // on m_cannotProceed.
        m_initThread.start();

        try {
            m_initThread.join(); // waits for one thread to finish
        } catch (InterruptedException e) {
            Logging.logStackTrace(e);
        }

        if (m_cannotProceed == true)
            return false;

        return true;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public boolean staticHeight() {
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public boolean validateData() {

        // Validation blocks until run ends, so a press of Next during the check waits here.
        try {
            m_initThread.join(); // waits for one thread to finish
        } catch (InterruptedException e) {
            Logging.logStackTrace(e);
        }

        // preShowUpdates runs again because _recalculationNeeded is still true, so the panel
        // resets and rechecks instead of advancing.
        if (m_cannotProceed == true) {
            preShowUpdates(Globals.g_wizard);
            return false;
        }

        // Marks the check done and passes the net Checked size total to the execute panel.
        _recalculationNeeded = false;
        getPanelExecute().setTotalSize(_itTotalSize);
        return true;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public int consoleEvent() {

        if (_recalculationNeeded) {
            ConsoleMode.busyMsgStart(getBundle().getString("PanelSystemCheck.CheckingSystem"));
            // run is called directly on the console thread, using the thread object built by
            // preShowUpdates without starting it.
            m_initThread.run();
            ConsoleMode.busyMsgStop();
        }

        // When blocked, the console prints the instructions and then the newline-separated problem
        // paths.
        if (m_cannotProceed == true) {
            ConsoleMode.println();
            ConsoleMode.println(getBundle().getString("PanelSystemCheck.ConsoleInstructions.txt"));
            ConsoleMode.println(getProblemFileListArea().getText());
        } else {
            String[] requiredSpaceParts = null;
            String[] freeSpaceParts = null;
            ArrayList<String> consoleTable = new ArrayList<String>();

            // Splits "prefix: value" labels on the colon. Empty text splits into one part and
            // gives no row.
            if (_diskSpaceReportLabel != null) {
                requiredSpaceParts = _diskSpaceReportLabel.getText().split(":");
                if (requiredSpaceParts.length != 2) {
                    requiredSpaceParts = null;
                }
            }

            if (_freeDiskSpaceReportLabel != null) {
                freeSpaceParts = _freeDiskSpaceReportLabel.getText().split(":");
                if (freeSpaceParts.length != 2) {
                    freeSpaceParts = null;
                }
            }
            // Justify data for table display
            if (requiredSpaceParts != null) {
                String buffer = "";
                if ((freeSpaceParts != null && freeSpaceParts[1].length() > requiredSpaceParts[1].length())) {
                    for (int i = 0; i < (freeSpaceParts[1].length() - requiredSpaceParts[1].length()); i++) {
                        buffer += " ";
                    }
                }
                consoleTable.add(requiredSpaceParts[0] + ":" + "~" + buffer + requiredSpaceParts[1]);
            }
            if (freeSpaceParts != null) {
                String buffer = "";
                if ((requiredSpaceParts != null && requiredSpaceParts[1].length() > freeSpaceParts[1].length())) {
                    for (int i = 0; i < (requiredSpaceParts[1].length() - freeSpaceParts[1].length()); i++) {
                        buffer += " ";
                   }
                }
                consoleTable.add(freeSpaceParts[0] + ":" + "~" + buffer + freeSpaceParts[1]);
            }
            ConsoleMode.printTable(consoleTable.toArray(new String[0]));
        }
        int returnCode = 0;

        // no continue (n) option when partial prompting
        if (!Globals.g_partialPrompt)
            returnCode = ConsoleMode.promptPause();
        return returnCode;
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public String getNextPanelID() {

        // Mode 2 goes to the hot fix summary for task code 11 and to execute otherwise; other
        // modes go to tpsummary.
        if (Globals.g_mode == 2) {
            if (Globals.g_cmtTask == 11) {
                return "hotfixpreinstallsummary";
            } else {
                return "execute";
            }
        } else {
            return "tpsummary";
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void setupAction(String action, EntryData metaData) {
        // Only callbacks made on a PreExecuteThread are counted; calls from any other thread do
        // nothing.
        Thread thread = Thread.currentThread();

        if ((Object) thread instanceof PreExecuteThread) {
            boolean incrementFileCount = true;
            String installXML = ((PreExecuteThread) (Object) thread).getInstallXML().getAbsolutePath();
            // Unboxing relies on run having seeded this install path with 0.
            int checkedSize = checkedInstallSizes.get(installXML);

            // Entries without a size skip all size accounting but still get the lock and
            // writability check below.
            if (metaData.getSize() != null) {
                final String file = metaData.getDestination().getAbsolutePath();
                // Added, Changed and Backed up sizes count once per destination path across all
                // installs. If two products each add the same 10-byte file, _totalSize grows by
                // 10, and the second call neither advances the bar nor checks space.
                if (action.equals("Added") || action.equals("Changed") || action.equals("Backed up")) {
                    // synchronized so concurrent preExecute threads do not
                    // double-count the same file
                    synchronized (_checkedFiles) {
                        if (!_checkedFiles.contains(file)) {
                            setTotalSize(getTotalSize() + metaData.getSize());
                            _checkedFiles.add(file);
                        } else {
                            // A file already counted neither advances the file progress bar
                            // nor re-runs the disk space check.
                            incrementFileCount = false;
                        }
                    }
                } else if (action.equals("Removed")) {
                    // Removed lowers all three totals and is not deduplicated by path.
                    setTotalSize(getTotalSize() - metaData.getSize());

                    _itTotalSize = (_itTotalSize - metaData.getSize());

                    checkedSize -= metaData.getSize();
                } else if (action.equals("Checked")) {
                    _itTotalSize = _itTotalSize + metaData.getSize();
                    checkedSize += metaData.getSize();
                }
                
                checkedInstallSizes.put(installXML, checkedSize);
            }

            String path = null;

            try {
                // The canonical path is used for logs and the problem list, falling back to the
                // absolute path when canonicalization throws.
                path = metaData.getDestination().getCanonicalPath();
            } catch (IOException e) {
                path = metaData.getDestination().getAbsolutePath();
            }

            boolean writeable = metaData.destinationWriteable();
            boolean locked = metaData.destinationLocked();

            // Only Added and Changed entries can block; a locked Backed up or Removed destination
            // is not flagged.
            if (((!writeable || locked) && (action.equals("Added") || action.equals("Changed")))) {
                if (!writeable) {
                    Logging.log.info("Will not be able to proceed.  " + path + " is unwriteable");
                }
                if (locked) {
                    Logging.log.info("Will not be able to proceed.  " + path + " is locked");
                }

                // Silent runs only log problem files; the vector and the pane are filled only in
                // interactive runs.
                if (!m_silent)
                {
                    getProblemFiles().add(metaData);
                    getProblemFileListArea().setVisible(true);

                    if (getProblemFileListText().length() > 0) {
                        getProblemFileListText().append("\n" + path);
                    } else {
                        getProblemFileListText().append(path);
                    }

                    getProblemFileListArea().setText(getProblemFileListText().toString());
                }
                
                Logging.log.info("Will not be able to proceed.  Cannot write " + path);
                /* Also to the log each time locked or unable to write is detected */

                if (!Globals.g_skipLockCheck)
                    m_cannotProceed = true;
            }
            // Every counted entry reruns the space check and advances the verifying bar, so a
            // shortfall shows as soon as the running total passes free space.
            if (incrementFileCount) {
                checkDiskSpace(false);
            }
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void setupAction(String description) {
        Thread thread = Thread.currentThread();
        if ((Object) thread instanceof PreExecuteThread) {
            // The prefix "sysReq." plus the thread's 12ByteCode property picks which descriptions
            // concern this install.
            String matchstr = "sysReq." + ((PreExecuteThread) (Object) thread).getInstallProperty("12ByteCode");
            String altSku = ((PreExecuteThread) (Object) thread).getAltSku();

            if (description.startsWith(matchstr)) {
                ProductData curData;
                // Each product whose prod code matches that property, ignoring case, is set to
                // type 0, and on a normal run may be dropped.
                for (int i = 0; i < _productData.size(); i++) {
                    curData = _productData.get(i);
                    if (curData
                            .getProdCode()
                            .compareToIgnoreCase(
                                    ((PreExecuteThread) (Object) thread).getInstallProperty("12ByteCode")) == 0) {
                        curData.setType(0);

                        // On a chain resume, matching products are only set to type 0; the resume
                        // filter in resetState has already trimmed the list.
                        if (!Globals.g_resumeChain) {
                            if (description.startsWith(matchstr + ".willInstall")) {
                                // With g_skipSRW, a requirement that would install is dropped from
                                // both the product list and the install-tool SKU list.
                                if (Globals.g_skipSRW) { /* sysReq check skipped becauseof skipsrw */
                                    Logging.log.info("system requirement check skipped:  "
                                            + ((PreExecuteThread) (Object) thread).getInstallProperty("12ByteCode"));

                                    Globals.g_installToolBasedProds.remove(altSku);
                                    _productData.remove(i);
                                    // Stepping back after removal keeps the next product from
                                    // being skipped.
                                    i--;
                                } else {
                                    Logging.log.info("system requirement to be installed:  "
                                            + ((PreExecuteThread) (Object) thread).getInstallProperty("12ByteCode"));
                                }
                            } else if (description.startsWith(matchstr + ".willNotInstall")) {
                                /* sysReq product needs no installation */
                                Logging.log.info("system requirement already exist on systerm:  "
                                        + ((PreExecuteThread) (Object) thread).getInstallProperty("12ByteCode"));
                                // For description "sysReq.abc.willNotInstall" and property "abc",
                                // a product with prod code ABC is removed, because it needs no
                                // installation.
                                Globals.g_installToolBasedProds.remove(altSku);
                                _productData.remove(i);
                                i--;
                                continue;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @return the containerPanel
     */
    public JPanel getContainerPanel() {
        return _containerPanel;
    }

    /**
     * @param containerPanel the containerPanel to set
     */
    public void setContainerPanel(JPanel containerPanel) {
        _containerPanel = containerPanel;
    }

    /**
     * @return the headerText
     */
    public JTextArea getHeaderText() {
        return _headerText;
    }

    /**
     * @param headerText the headerText to set
     */
    public void setHeaderText(JTextArea headerText) {
        _headerText = headerText;
    }

    /**
     * @return the verifyingLabel
     */
    public JLabel getVerifyingLabel() {
        return _verifyingLabel;
    }

    /**
     * @param verifyingText the verifyingLabel to set
     */
    public void setVerifyingLabel(JLabel verifyingText) {
        _verifyingLabel = verifyingText;
    }

    /**
     * @return the calculatingLabel
     */
    public JLabel getCalculatingLabel() {
        return _calculatingLabel;
    }

    /**
     * @param calculatingText the calculatingText to set
     */
    public void setCalculatingLabel(JLabel calculatingText) {
        _calculatingLabel = calculatingText;
    }

    /**
     * @return the verifyingProgressBar
     */
    public JProgressBar getVerifyingProgressBar() {
        return _verifyingProgressBar;
    }

    /**
     * @param verifyingProgressBar the _verifyingProgressBar to set
     */
    public void setVerifyingProgressBar(JProgressBar verifyingProgressBar) {
        _verifyingProgressBar = verifyingProgressBar;
    }

    /**
     * @return the calculatingProgressBar
     */
    public JProgressBar getCalculatingProgressBar() {
        return _calculatingProgressBar;
    }

    /**
     * @param calculatingProgressBar the _calculatingProgressBar to set
     */
    public void setCalculatingProgressBar(JProgressBar calculatingProgressBar) {
        _calculatingProgressBar = calculatingProgressBar;
    }

    /**
     * @return the _bundle
     */
    public SSNResource getBundle() {
        return _bundle;
    }

    /**
     * @param bundle the _bundle to set
     */
    public void setBundle(SSNResource bundle) {
        _bundle = bundle;
    }

    /**
     * @return the _ProductData
     */
    public ArrayList<? extends ProductData> getProductData() {
        // Returns the live list, so callers see removals made by resetState and
        // setupAction(String).
        return _productData;
    }

    /**
     * @param productData the _ProductData to set
     */
    public void setProductData(ArrayList<ProductData> productData) {
        // Stores the given list itself, so later removals change the caller's list object.
        _productData = productData;
    }

    /**
     * @return the _diskSpaceReportLabel
     */
    public JLabel getDiskSpaceReportLabel() {
        return _diskSpaceReportLabel;
    }

    /**
     * @param diskSpaceReportText the _diskSpaceReportLabel to set
     */
    public void setDiskSpaceReportLabel(JLabel diskSpaceReportText) {
        _diskSpaceReportLabel = diskSpaceReportText;
    }

    /**
     * @return the _totalSize
     */
    public Long getTotalSize() {
        return _totalSize;
    }

    /**
     * @param totalSize the _totalSize to set
     */
    public void setTotalSize(Long totalSize) {
        _totalSize = totalSize;
    }
    
    /**
     * @return the _problemFiles
     */
    public Vector<EntryData> getProblemFiles() {
        return _problemFiles;
    }

    /**
     * @param problemFiles the _problemFiles to set
     */
    public void setProblemFiles(Vector<EntryData> problemFiles) {
        _problemFiles = problemFiles;
    }

    /**
     * @return the problemFileReportLabel
     */
    protected JLabel getProblemFileReportLabel() {
        return _problemFileReportLabel;
    }

    /**
     * @param problemFileReportLabel the problemFileReportLabel to set
     */
    protected void setProblemFileReportLabel(JLabel problemFileReportLabel) {
        _problemFileReportLabel = problemFileReportLabel;
    }

    /**
     * @return the refreshInstructionsLabel
     */
    protected JLabel getRefreshInstructionsLabel() {
        return _refreshInstructionsLabel;
    }

    /**
     * @param refreshInstructionsLabel the refreshInstructionsLabel to set
     */
    protected void setRefreshInstructionsLabel(JLabel refreshInstructionsLabel) {
        _refreshInstructionsLabel = refreshInstructionsLabel;
    }

    /**
     * @return the freeDiskSpaceReportLabel
     */
    protected JLabel getFreeDiskSpaceReportLabel() {
        return _freeDiskSpaceReportLabel;
    }

    /**
     * @param freeDiskSpaceReportLabel the freeDiskSpaceReportLabel to set
     */
    protected void setFreeDiskSpaceReportLabel(JLabel freeDiskSpaceReportLabel) {
        _freeDiskSpaceReportLabel = freeDiskSpaceReportLabel;
    }

    /**
     * @return the problemFileListArea
     */
    public JEditorPane getProblemFileListArea() {
        return _problemFileListArea;
    }

    /**
     * @param problemFileListArea the problemFileListArea to set
     */
    public void setProblemFileListArea(JEditorPane problemFileListArea) {
        _problemFileListArea = problemFileListArea;
    }

    /**
     * @return the m_problemFileListText
     */
    public StringBuffer getProblemFileListText() {
        return m_problemFileListText;
    }

    /**
     * @param problemFileListText the m_problemFileListText to set
     */
    public void setProblemFileListText(StringBuffer problemFileListText) {
        m_problemFileListText = problemFileListText;
    }

    /**
     * Determine if disk space is adequate
     *
     * @param suppressProgressBar true to hide the verifying progress bar instead of advancing it
     */
    private void checkDiskSpace(boolean suppressProgressBar) {
        // The Next label text is read only in interactive runs, where the Refresh comparison below
        // needs it.
        String nextTxt = "";

        if (!m_silent)
        {
            nextTxt = Util.getLabelWithoutMnemonic(getBundle().getString("Wizard.Next.txt"));
        }

        // Compares bytes: a total of 600,000,000 against 500,000,000 free logs a message and
        // blocks unless g_skipSpaceCheck is set.
        if (getTotalSize() > _freeDiskSpace) {
            Logging.log.info("Will not be able to proceed.  The total size of the install  (" + getTotalSize()
                    + ") exceeds the amount of available space on disk " 
                    + " (" + _freeDiskSpace + ")");
            if (!Globals.g_skipSpaceCheck)
                m_cannotProceed = true;
        }

        if (!m_silent)
        {
            // Renames Next to Refresh only while it still shows the Next label, so repeated
            // failing checks do not rename it again.
            if (m_cannotProceed && Globals.g_wizard.getNextButton().getText().equals(nextTxt)) {
                String mtxt = getBundle().getString("PanelSystemCheck.Refresh");
                Globals.g_wizard.getNextButton().setText(Util.getLabelWithoutMnemonic(mtxt));
                Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(mtxt));
                Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
                Globals.g_wizard.getNextButton().setSize(new JButton(mtxt).getPreferredSize());
                Globals.g_wizard.resizeButtons();
            }
            NumberFormat formatter = new DecimalFormat("###,###.##");
            getProblemFileReportLabel().setText(problemFilePrefix + ": " + getProblemFiles().size());
            // Whole megabytes via long division; 516,194,304 bytes shows as "492 MB".
            getDiskSpaceReportLabel().setText(
                    diskSpacePrefix + ": " + formatter.format(getTotalSize().longValue() / Megabyte) + " MB");

            NumberFormat intFormatter = NumberFormat.getIntegerInstance();
            // Free space is divided into megabytes and then cast to int before formatting.
            getFreeDiskSpaceReportLabel().setText(
                    getBundle().getString("PanelSystemCheck.FreeDiskSpace") + ": "
                            + intFormatter.format((int) (_freeDiskSpace / Megabyte)) + " MB");

            // True comes only from the end of run, when there were no per-file callbacks to show
            // progress for.
            if (suppressProgressBar) {
                getVerifyingProgressBar().setVisible(false);
                getVerifyingLabel().setVisible(false);
            } else {
                getVerifyingProgressBar().setValue(numFilesProcessed++);
                formatter = NumberFormat.getIntegerInstance();
                getVerifyingProgressBar().setString(
                        formatter.format(getVerifyingProgressBar().getValue()) + " / "
                                + formatter.format(getVerifyingProgressBar().getMaximum()) + " ("
                                + (int) (getVerifyingProgressBar().getPercentComplete() * 100.0) + "%)");
                getVerifyingProgressBar().repaint();
            }
        }
    }

    /**
     * Helper thread for multiple product install
     *
     */
    @SuppressWarnings("unchecked")
	@edu.umd.cs.findbugs.annotations.SuppressWarnings(value = {"WA_NOT_IN_LOOP","UW_UNCOND_WAIT"}, justification = "Cannot put wait in while loop. This was difficult to code initially, it works, don't break it")
    protected    class    MakeWithTheNext extends Thread{
        // Waits once on obj and then presses Next. After an interrupt it prints the stack trace
        // and still presses Next.
        @Override
        public void run (){

            synchronized(obj){
                try {
                    obj.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Pressing Next goes through the wizard's normal path, so validateData still decides
            // whether the wizard advances.
            Globals.g_wizard.getNextButton().doClick();
        }
    }; 
}
