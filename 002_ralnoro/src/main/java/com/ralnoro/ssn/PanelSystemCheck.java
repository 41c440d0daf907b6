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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard panel that evaluates the system before installation: sizes,
 * free disk space and files that cannot be written.
 */
public class PanelSystemCheck implements WizardPanelIface, InstallationSetupListener{

	//The resource bundle for all the text
    private SSNResource _bundle = new SSNResource(PanelSystemCheck.class);

    private JPanel _containerPanel;

    private JTextArea _headerText = null;

	private JLabel _verifyingLabel = null;
    private JLabel _calculatingLabel = null;
    // Progress Bar variables
    private JProgressBar _verifyingProgressBar = null;
    private JProgressBar _calculatingProgressBar = null;

	/**
	 * The products to be installed or uninstalled
	 */
	protected ArrayList<ProductData> _productData = null;

	private JLabel _problemFileReportLabel = null;
	private JLabel _diskSpaceReportLabel = null;
	protected JLabel _freeDiskSpaceReportLabel = null;
    private JLabel _refreshInstructionsLabel = null;
	
	protected final String diskSpacePrefix;
	protected final String problemFilePrefix;

	// the total size of the bits to install
	protected Long _totalSize = new Long(128000000);
	// the total size of the bits that actually run through InstallTool
	protected Long _itTotalSize = new Long(0);   
	// the file entries that are not writeable or are locked
	protected Vector<EntryData> _problemFiles = null;

	private InstallInitializationThread _initThread = null;

	// Keeps track of whether this panel has been initialized
	private boolean _recalculationNeeded = true;

	// Counter of how many files have been processed
	protected int numFilesProcessed = 0;

	protected HashMap<String, Long> installSizes = null;

	private JEditorPane _problemFileListArea = new JEditorPane();

	JScrollPane _lockedScroll    = new JScrollPane();
	JScrollPane _unwritableScroll = new JScrollPane();
	
	protected long _freeDiskSpace;
	
	protected static final int Megabyte = 1024 * 1024;

	protected int _overallFileCount = 0;

	protected boolean _silent = false;
	/**
	 * 2097152 bytes is 2 * 1024 * 1024, which is 2 MB for each product.
	 */
	private long INSTALL_LOG_PADDING = 2097152;	// pad size by 2 MB for install.log file
	
	public PanelSystemCheck(){
		_containerPanel = new JPanel(new GridBagLayout());

		setCalculatingLabel(new JLabel());
        setVerifyingLabel(new JLabel());

        // Create the progress bars
        setVerifyingProgressBar(new JProgressBar(0,1));
        setCalculatingProgressBar(new JProgressBar(0,1));
        getVerifyingProgressBar().setValue(0);
        getCalculatingProgressBar().setValue(0);

        getVerifyingProgressBar().setStringPainted(true);
        getCalculatingProgressBar().setStringPainted(true);
        
        setProblemFileReportLabel(new JLabel());
        setDiskSpaceReportLabel(new JLabel());
        setFreeDiskSpaceReportLabel(new JLabel());
        setRefreshInstructionsLabel(new JLabel());
        
		// The prefixes are read once and reused for every update of the report labels.
		diskSpacePrefix = getBundle().getString("PanelSystemCheck.DiskSpace");
		problemFilePrefix = getBundle().getString("PanelSystemCheck.ProblemFiles");
		
		// register as a setup listener
		NotificationHandler.defaultHandler().addSetupListener(this);
		
		getProblemFileListArea().setEditable(false);
		getProblemFileListArea().setMinimumSize(new Dimension(500,550));
		getProblemFileListArea().setText("");
		getProblemFileListArea().setVisible(false);
		_lockedScroll.setVisible(false);
		_unwritableScroll.setVisible(false);
		
		getRefreshInstructionsLabel().setText("<html><p>"+getBundle().getString("PanelSystemCheck.RefreshInstructions")+"</p></html>");
		getRefreshInstructionsLabel().setVisible(false);
		
        // Verify that the core lib is available and loaded
    	if (!JNIUtils.libraryLoaded (JNIUtils.JNI_LIB_BASE, DiskInfoAPI.libNames)) {
    		String missingLib = JNIUtils.getJniLib (DiskInfoAPI.libNames);
    		Logging.logStackTrace(new Exception("Unable to load library:  " + missingLib));
    	}

	}

	/**
	 * The grid rows are, in order: calculating label and bar, verifying label and bar, disk size
	 * and free-space labels side by side, refresh instructions, problem count, and the problem
	 * file list, which takes all the extra height.
	 */
	private void layoutWidgets(){
        GridBagConstraints c = new GridBagConstraints();

        // Calculating installation sizes
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2,0,2,0);
        getContainerPanel().add(getCalculatingLabel(), c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContainerPanel().add(getCalculatingProgressBar(), c);
        
        // Checking system requirements
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContainerPanel().add(getVerifyingLabel(), c);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContainerPanel().add(getVerifyingProgressBar(), c);
                
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContainerPanel().add(getDiskSpaceReportLabel(), c);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContainerPanel().add(getFreeDiskSpaceReportLabel(), c);
        
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContainerPanel().add(getRefreshInstructionsLabel(), c);

        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.1;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContainerPanel().add(getProblemFileReportLabel(), c);

        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 2;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.BOTH;

		// The problem file list is shown inside _lockedScroll. _unwritableScroll is only shown or
		// hidden and is never added to the panel.
		_lockedScroll.getViewport().add(getProblemFileListArea());
    	_lockedScroll.setPreferredSize(new Dimension (250, 550));

        getPanel().add(_lockedScroll, c);

	}

	public void backEvent(String backPanelID) {


		// The thread checks the cancel flag only at the top of each product loop and between
		// pre-execute joins, so join() can still wait for the current step to finish.
		_initThread.setCancel(true);

		try {
			_initThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}


		// The InstallTool product set is cleared so that the next run of the check builds it again
		// from the beginning.
		Globals.g_installToolBasedProds.clear();

		_recalculationNeeded = true;

		Globals.g_wizard.getNextButton().setEnabled(true);

		// Make sure the button gets focus, so that someone with focus over the text area
		// doesn't mistake the contents for something they need to make a selection in 
		Globals.g_wizard.getNextButton().requestFocus();
	}

	/**
	 * Always says panel should be displayed
	 * @return true
	 */
	public boolean displayPanel() {
		return true;
	}

	/**
	 * Unused method
	 */
	public String getCancelMsg() {
		return null;
	}

	/**
	 * Unused method
	 */
	public String getHeader() {
        // The header and header desc are set in preShowUpdates
        return null;
	}

	/**
	 * Unused method
	 */
	public String getHeaderDesc(){
		return null;
	}

	/**
	 * Unused method
	 */
	public String getHelpTopic(){
		return null;
	}

	/**
	 * getPanel
	 * @return the container panel
	 */
	public JPanel getPanel(){
		return getContainerPanel();
	}

	/**
	 * initialFocus
	 * @return the next button
	 */
	public JComponent initialFocus(){
		return Globals.g_wizard.getNextButton();
	}

	/**
	 * Copy any user specific properties in
	 * {@link Globals#g_installDefaults g_installDefaults} to
	 * {@link Globals#g_installData g_installData}.
	 */
	public void setupUserProperties() {
		// Only defaults that are not in g_installKnownProps and that have a non-null value are
		// copied into the install data.
		if (Globals.g_installDefaults != null) {
			String name = null;
			String value = null;
			Enumeration e = Globals.g_installDefaults.getNames();
			while (e.hasMoreElements()) {
				name = (String) e.nextElement();
				if (!Globals.g_installKnownProps.containsKey(name)) {
					// property not in installKnownProps
					value = Globals.g_installDefaults
							.getDefault(name, null);
					if (value != null)
						Globals.g_installData.setProperty(name, value);
				}
			}
		}
		// InstallTool is given the properties after the user properties have been copied, so it
		// sees the merged set.
		Controller.setInstallProperties(InstallToolConnector.getProperties());
	}
	
	/**
	 * Prepares the panel and starts the thread that evaluates the system.
	 */
	public void preShowUpdates(Wizard wizardFramework) {
		// After validateData succeeds, returning to this panel keeps the earlier results. Only
		// backEvent sets the flag again to force a new check.
		if (!_recalculationNeeded) return;

		// resetState must run before the padding below, because it resets _totalSize and replaces
		// the product list that the padding is counted from.
		resetState();		

		setupUserProperties();

		layoutWidgets();

        Globals.g_wizard.getHeader().setText(getBundle().getString("PanelSystemCheck.InstallHeader"));
        Globals.g_wizard.getHeaderDesc().setText(getBundle().getString("PanelSystemCheck.InstallHeaderDesc"));

		// Reset problem file reporting
		_overallFileCount = 0;

        // Create the install thread
        _initThread = new InstallInitializationThread();

         // Disable the next button until the thread is finished
        Globals.g_wizard.getNextButton().setEnabled(false);

        // Reset the progress bar
        getCalculatingProgressBar().setValue(0);
        getCalculatingProgressBar().setMaximum(getProductData().size());


        // Adjust the total size to account for the install.log file needed by all executions
        if (_totalSize > 0 )
        	_totalSize += getProductData().size() * INSTALL_LOG_PADDING;
        
        getVerifyingProgressBar().setVisible(false);
        getCalculatingProgressBar().setVisible(true);
        getCalculatingProgressBar().repaint();

		getVerifyingProgressBar().setValue(0);
		
        // Reset the problem file listing area
        setProblemFileListText(new StringBuffer());
        getProblemFileListArea().setText("");
        _cannotProceed = false;

        // Start the thread
        Logging.log.info("Starting thread to evaluate filesystem");
        _initThread.start();
	}
	
	public void resetState() {
		File sashome;
		sashome = new File(Globals.g_wizardData.getPreference("SASHome", ""));
		// walk up to the nearest existing directory
		while (!sashome.exists()) {
			sashome = sashome.getParentFile();
		}
        _freeDiskSpace = DiskInfoAPI.getFreeDiskSpace(sashome.getAbsolutePath());

        // Initialize values
        if(Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL) {
          // Task 6 starts from 0. Every other task starts from a base of 128000000 bytes, before
          // any per-product sizes are added.
          _totalSize = new Long(0);
        }
        else {
          _totalSize = new Long(128000000);
        }
        _itTotalSize = new Long(0);
        setProblemFiles(new Vector<EntryData>());
        numFilesProcessed = 0;
        installSizes = new HashMap<String, Long>();
        
		// Get the list of products that are being installed selected by the user
        // This is done differently for uninstall
		if (Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL) {
			// Task 6 takes its products from the user's uninstall selection. Every other task asks
			// PanelExecute for the install products.
			setProductData(Globals.g_selectedProductsToUninstall);
		}
		else {
	        setProductData(getPanelExecute().getInstallProducts(true));
		}
		
	}

	public void initializePanel() {
		resetState();
	}

    /**
     * InstallInitializationThread - Thread that triggers pre-processing functions
     */
    protected class InstallInitializationThread extends Thread{

        protected boolean _cancel = false;

        /**
		 * Constructor for the install thread.  
		 */
		public InstallInitializationThread(){
            super();
        }

        public void setCancel(boolean newValue){
            _cancel = newValue;
        }

        public boolean isCancel(){
            return _cancel;
        }

        /**
         * run() method for the initialization thread.  Iterates through all the
         *  products which have been chosen by the user and runs InstallTool's preExecute()
         *  method on each one.  The system is then evaluated, looking for any
         *  problems or missing requirements.  The resulting summary is used to
         *  update the user interface so they can see any system-wide problems
         *  which might prevent our being able to perform the install; such as
         *  insufficient free disk space or locked files.
         *
         *  After all the system evaluation threads have completed, this thread
         *  terminates and the next button is enabled
         */
        public void run() {
        	// The alt-SKU list is emptied before any product is primed, so values from an earlier
        	// run do not carry over.
        	InstallToolConnector.itController().setAllInstallAltskus(new Vector());

            // Installed sizes are looked up for the selected language only.
            String[] langList =  new String[] { Language.gs_SelectedLanguage, };

            // Run the preExecute on all products
            int counter = 0;
            // These maps are keyed by the install.xml file and hold the product.xml file and the
            // SKU for the pre-executes that run after this loop.
            HashMap<File, File> installData = new HashMap<File, File>();
            HashMap<File, String> altskuData = new HashMap<File, String>();
            for (ProductData data : getProductData()) {

            	// If the thread has been killed, get out
            	if (isCancel()) return;

            	if (!_silent) {
                    getCalculatingLabel().setText(getBundle().messageString("PanelSystemCheck.Initializing",data.getProdName()));
                    getCalculatingProgressBar().setValue(counter);
                    NumberFormat formatter = NumberFormat.getIntegerInstance();
                    getCalculatingProgressBar().setString(formatter.format(getCalculatingProgressBar().getValue()) + " / " + formatter.format(getCalculatingProgressBar().getMaximum()) + " (" + (int)(getCalculatingProgressBar().getPercentComplete() * 100) + "%)");
                    getCalculatingProgressBar().repaint();            		
                }


                counter++;
                // Run the preexecute
                File installXML   = null;

                if(Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL || data.getType() == ProductData.TYPE_HOTFIX) {
                  installXML = new File(data.getInstallRef(false));
                }
                else {
                  installXML = new File(Globals.g_startupLocation, data.getInstallRef(false));
                  
                }

            	// Only products whose install reference is named install.xml go through
            	// InstallTool. For all others, the static installed size of the SPS SKU is added,
            	// with deploywiz and cfgwizard left out, and the product is skipped.
            	if (!installXML.getName().equalsIgnoreCase("install.xml")) {
            		// Get size of bits to copy that are not processed by InstallTool
            		SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(data.getSpsSku());
            		if (spsSkuData == null || "deploywiz".equals(spsSkuData.getProdCode()) ||
            				"cfgwizard".equals(spsSkuData.getProdCode())) {  // ignore deploymentWizard	
            		} else {
            			setTotalSize(getTotalSize() + spsSkuData.getInstalledSize(Utils.getOS_Suffix(), langList));
            		}
            		continue;
            	} 

                File productXML   = new File(Globals.g_deploymentData.getSpsSkuDataDir(Globals.g_order, data.getSpsSku(), true), "product.xml");
            	String installXMLPath = installXML.getAbsolutePath();
        		try {
        			// runs InstallTool.primeInstallTool which
        			// fills in InstallToolConnectors info from the InstallTool api
        			InstallToolConnector.primeInstallTool(installXMLPath, data, true);
        			// The SKU is added only after priming succeeds. If priming fails, the kit
        			// exits with code 1 below.
        			Globals.g_installToolBasedProds.add(data.getSpsSku());
        		} catch (Exception e) {
        			Controller.logStackTrace(e);
        			String failureDescription = getBundle().messageString("PanelSystemCheck.InstallationFailure");
        			String logDescription = "An issue has been encountered with your depot that cannot be corrected";
        			if (e.getMessage() != null) {
        				failureDescription += "<BR>" + getBundle().messageString("PanelSystemCheck.ErrorDetails", InstallToolConnector.itController().getLogPath()) + "<BR>" + e.getLocalizedMessage();
        				logDescription += "\nThe details of the error are shown below.\n" + e.getLocalizedMessage();
        			}
        			Logging.log.severe(logDescription);
        			if (!_silent ) {
        				JEditorPane content=new JEditorPane("text/html", failureDescription);
        				content.setEditable(false);
        				content.setPreferredSize(new Dimension(600, 200));

                        // In silent mode the dialog is skipped, but the details still go to the
                        // log before the kit exits.
                        com.ralnoro.tools.installs.it.view.CustMsgBox.showMessageDialog(null, new JScrollPane(content), null, JOptionPane.INFORMATION_MESSAGE);
        			}
        			Globals.g_kit.exitKit(1);
        		}
        		// Each install path starts at 0 in installSizes, before its pre-execute thread
        		// starts. setupAction then changes that value as entries arrive from that thread.
        		installSizes.put(installXMLPath, 0L);
        		// Foundation products on OS 8 are pre-executed right away;
        		// all others are collected and pre-executed after this loop
        		if (Utils.getOS() == Utils.OS_MVS && data.isFoundation()) {
        			InstallToolConnector
							.getConnector().preExecute(installXML,
									productXML, data.getSpsSku());                		
        		} else {
        			installData.put(installXML, productXML);
        			altskuData.put(installXML, data.getSpsSku());
        		}
        		_overallFileCount += InstallToolConnector.getProcessedFileCountForInstall(data.getSpsSku());
            }
          if (!_silent ) {
            getCalculatingProgressBar().setValue(counter);
            NumberFormat formatter = NumberFormat.getIntegerInstance();
            getCalculatingProgressBar().setString(formatter.format(getCalculatingProgressBar().getValue()) + " / " + formatter.format(getCalculatingProgressBar().getMaximum()) + " (" + (int)(getCalculatingProgressBar().getPercentComplete() * 100) + "%)");
            getCalculatingProgressBar().repaint();

            getCalculatingLabel().setText(getBundle().messageString("PanelSystemCheck.InitializationComplete"));
          }

            // HashMap keys have no defined order, so the order in which the remaining products are
            // pre-executed is not fixed.
            for (File i : installData.keySet()) {
            	File productXMLLocal = installData.get(i);
            	InstallToolConnector.getConnector().preExecute(i, productXMLLocal, altskuData.get(i));
            }
            
            if (!_silent ) {
            getVerifyingProgressBar().setMaximum(_overallFileCount);
            
            // Now evaluate the system to see if everything is ok
            // reveal the progress bar
            getRefreshInstructionsLabel().setVisible(true);
            getVerifyingProgressBar().setVisible(true);  // reveal the progress bar
            
            getProblemFileListArea().setVisible(true);
    	    _lockedScroll.setVisible(true);
            _unwritableScroll.setVisible(true);
            
            getVerifyingProgressBar().repaint();
            getVerifyingLabel().setVisible(true);
            
            getProblemFileReportLabel().setText(problemFilePrefix + ": 0"); 
			getDiskSpaceReportLabel().setText(diskSpacePrefix + ": 0 MB");
          }
			
			// Wait for all preExecute threads to finish
			for (PreExecuteThread i : InstallToolConnector.getConnector().getPreExecuteThreads()) {

            	// If the thread has been killed, get out
            	if (isCancel()) return;

            	try {
					if (!_silent ) {
	                    String productName = i.getInstallProperty("ProductName");
	                    if (productName != null) {
	                        getVerifyingLabel().setText(getBundle().messageString("PanelSystemCheck.CheckingSystem"));
	                    }
	                }
					i.join();
					if (i.getPreExecuteReturnCode() != 0) {
						Logging.log.info("failure in preExecute for " + i.getInstallXML().getAbsolutePath());
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

            // When no product runs through InstallTool, the disk space check
            // is not triggered by setupAction, so do it here
            if (Globals.g_installToolBasedProds.isEmpty())
            	checkDiskSpace(true);
            
          if (!_silent ) {
            // The bar is filled to its maximum no matter how many files were actually counted.
            getVerifyingProgressBar().setValue(getVerifyingProgressBar().getMaximum());
            NumberFormat formatter = NumberFormat.getIntegerInstance();
            getVerifyingProgressBar().setString(formatter.format(getVerifyingProgressBar().getValue()) + " / " + formatter.format(getVerifyingProgressBar().getMaximum()) + " (" + (int)(getVerifyingProgressBar().getPercentComplete() * 100) + "%)");
            getVerifyingProgressBar().repaint();
          }

            // Set the sizes where the feedback is needed.
            getPanelExecute().setCheckedSizes(installSizes);

            // Enable the next button for the installation
            if (!_silent )
            {
            Globals.g_wizard.getNextButton().setEnabled(true);

            // Set the focus on the "Next >" button
			Globals.g_wizard.getNextButton().requestFocus();
            Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
            }

            // The normal Next text is put back only when no problem was found. Otherwise
            // checkDiskSpace has already changed the button to the refresh text.
            if (!_cannotProceed) {
            // Restore the regular "Next" text on the button

            	String nextTxt = Util.getLabelWithoutMnemonic(getBundle().getString("Wizard.Next.txt"));
            	
            	if (!_silent ) {
	            	Globals.g_wizard.getNextButton()
	    					.setText(
	    							Util
	    									.getLabelWithoutMnemonic(nextTxt));
	    			Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(nextTxt));
	    			Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(nextTxt));
	    			Globals.g_wizard.getNextButton().setSize(new JButton(nextTxt).getPreferredSize());
	    			Globals.g_wizard.resizeButtons();
            	}
            }
        }
    }
    protected PanelExecute _panelExecute = null;
    protected PanelExecute getPanelExecute() {
		if (_panelExecute == null){
			_panelExecute = (PanelExecute) Globals.g_wizard.getPanel("execute");
		}
    	return _panelExecute;
    }


	/**
	 * No user data to return
	 */
	public String[] responseData(){
		return null;
	}

	/**
	 * Runs the system check without UI updates and waits for it to finish
	 */
	public boolean silentEvent() {

		// Once set, _silent is never cleared, so every later UI update in the thread and in
		// setupAction is skipped.
		_silent = true;
		setupUserProperties();

		// Start the thread
        Logging.log.info("Starting thread to evaluate filesystem");
        _initThread = new InstallInitializationThread();
        _initThread.start();
        // wait for completion of thread
        try {
			_initThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The result is false only if a locked or unwritable file, or a shortage of disk space,
		// set _cannotProceed during the run.
		if (_cannotProceed) {
			return false;
		}
		else {
			return true;
		}

	}

	/**
	 * The panel is dynamically resizeable
	 */
	public boolean staticHeight(){
		return false;
	}

	/**
	 * Waits for the system check to finish.  If problems remain, the check
	 * is run again and the panel is not left.
	 */
	public boolean validateData(){
		// Wait for the thread to finish
		try {
			_initThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The button acts as "Check Again". The check is started over, and the panel stays in
		// place until a run finds no problems.
		if (_cannotProceed) {
			// rerun the check; the thread updates the button text
			// and the problem file report
			preShowUpdates(Globals.g_wizard);
			return false;
		}

    	// A successful check is kept, so preShowUpdates will not recalculate when this panel is
    	// shown again.
    	_recalculationNeeded = false;

		// Make sure Execute knows the size of everything and how much to expect
		// through the PreExecute methods.
		getPanelExecute().setTotalSize(_itTotalSize);
		return true;       
	}

	StringBuffer _problemFileListText = new StringBuffer();
	public String getNextPanelID() {
		// Task 6 in g_mode 2 goes straight to the execute panel. Every other case goes to
		// tpsummary.
		if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask == Globals.CMT_TASK_UNINSTALL)
			return "execute";
		
		return "tpsummary";
	}

	private boolean _cannotProceed = false;

	public void setupAction(String action, EntryData metaData) {
		// If on a preExecute thread, allow additional work to be done
		Thread thread = Thread.currentThread();
		if (thread instanceof PreExecuteThread) {
			String installXML = ((PreExecuteThread) thread).getInstallXML().getAbsolutePath();
			// Unboxing this entry assumes run() has already stored a Long for this install.xml
			// path, seeded with 0 before the product's pre-execute is started.
			long currentSize = installSizes.get(installXML);
			if (metaData.getSize() != null) {
				// Entries without a size leave every total alone. "Added", "Changed" and "Backed
				// up" add the entry's size and "Removed" subtracts it. Any other action leaves the
				// sizes unchanged.
				if (action.equals("Added") || action.equals("Changed") || action.equals("Backed up")) {
					setTotalSize(getTotalSize() + metaData.getSize());
					_itTotalSize = _itTotalSize + metaData.getSize();
					currentSize += metaData.getSize();
				}
				else if (action.equals("Removed")) {
					setTotalSize(getTotalSize() - metaData.getSize());
					_itTotalSize = _itTotalSize - metaData.getSize();
					currentSize -= metaData.getSize();
				}
				// The per-install total is stored back because the Integer taken from the map is a
				// copy and does not update the map.
				installSizes.put(installXML,currentSize);
			}
			String path = null;
			// If the canonical path cannot be resolved, the absolute path is used so that a
			// problem entry can still be listed and logged.
			try {
				path = metaData.getDestination().getCanonicalPath();
			} catch (IOException e) {
				path = metaData.getDestination().getAbsolutePath();
			}
					
			// An entry blocks progress if its destination is either unwritable or locked. In
			// silent mode it is only logged and is not added to the on-screen list.
			if (!metaData.destinationWriteable()
					|| metaData.destinationLocked()) {
				
				if (!_silent ) {
					getProblemFiles().add(metaData);
					metaData.destinationLocked();
					
					getProblemFileListArea().setVisible(true);
					// Append the entry to the listcomponent

					getProblemFileListText().append(path + "\n");

					getProblemFileListArea().setText(getProblemFileListText().toString());
					
				}
                Logging.log.info("Will not be able to proceed.  Cannot write " + path);
				// With g_skipLockCheck set, problem files are still listed and logged, but they do
				// not set _cannotProceed.
				if (!Globals.g_skipLockCheck)
					_cannotProceed = true;
			}

			// Every entry, problem or not, refreshes the disk-space check and advances the
			// verifying progress bar by one.
			checkDiskSpace(false);
		}

	}

	/**
	 * Used to check missing system requirements where not all EntryData metadata
	 * is currently available
	 * @param description
	 */
	public void setupAction(String description) {
		Thread thread = Thread.currentThread();
		if (thread instanceof PreExecuteThread) {

			String matchstr = "sysReq." + ((PreExecuteThread)thread).getInstallProperty("12ByteCode");
			String altSku = ((PreExecuteThread)thread).getAltSku();
			// Only descriptions that start with "sysReq." followed by this thread's own 12ByteCode
			// property are handled. All other descriptions are ignored.
			if(description.startsWith(matchstr)) {

				ProductData curData = null;
				for (int i = 0; i < _productData.size(); i++) {
					curData = _productData.get(i);
					if (curData.getProdCode().compareToIgnoreCase(((PreExecuteThread)thread).getInstallProperty("12ByteCode")) == 0) {
						if (description.startsWith(matchstr + ".willInstall")) {
							if (Globals.g_skipSRW) {
								// System requirement is missing.  user override
								Logging.log.fine("system requirement check skipped:  " + ((PreExecuteThread)thread).getInstallProperty("12ByteCode"));
								Globals.g_installToolBasedProds.remove(altSku);
								// Removing an item shifts the later items down by one, so --i
								// makes the loop look at the item that now sits at index i.
								_productData.remove(i);
								// since we just removed an item in the list, we need to adjust our loop
								--i;
							} else {
								// the system requirement will be installed from the depot
								Logging.log.fine("system requirement to be installed:  " + ((PreExecuteThread)thread).getInstallProperty("12ByteCode"));
								// The requirement stays in the product list and its type is set to
								// 0.
								curData.setType(0);
							}
						}
						else if (description.startsWith(matchstr + ".willNotInstall")) {
							// the system requirement is already there...no need to install from the depot
							Logging.log.fine("system requirement already exist on systerm:  " + ((PreExecuteThread)thread).getInstallProperty("12ByteCode"));
							// The requirement is already on the system, so it is dropped from both
							// the InstallTool product set and the product list.
							Globals.g_installToolBasedProds.remove(altSku);
							_productData.remove(i);
							// since we just removed an item in the list, we need to adjust our loop
							--i;
						}
					}
				}
			}
		}
	}

    public JPanel getContainerPanel() {
        return _containerPanel;
    }

    public void setContainerPanel(JPanel containerPanel) {
        this._containerPanel = containerPanel;
    }

    public JTextArea getHeaderText() {
        return _headerText;
    }

    public void setHeaderText(JTextArea headerText) {
        this._headerText = headerText;
    }

    public JLabel getVerifyingLabel() {
        return _verifyingLabel;
    }

    public void setVerifyingLabel(JLabel verifyingText) {
        this._verifyingLabel = verifyingText;
    }

    public JLabel getCalculatingLabel() {
        return _calculatingLabel;
    }

    public void setCalculatingLabel(JLabel calculatingText) {
        this._calculatingLabel = calculatingText;
    }
    
    public JProgressBar getVerifyingProgressBar() {
        return _verifyingProgressBar;
    }

    public void setVerifyingProgressBar(JProgressBar verifyingProgressBar) {
        this._verifyingProgressBar = verifyingProgressBar;
    }

    public JProgressBar getCalculatingProgressBar() {
        return _calculatingProgressBar;
    }

    public void setCalculatingProgressBar(JProgressBar calculatingProgressBar) {
        this._calculatingProgressBar = calculatingProgressBar;
    }

    public SSNResource getBundle() {
        return _bundle;
    }

    public void setBundle(SSNResource bundle) {
        this._bundle = bundle;
    }

    public ArrayList<ProductData> getProductData() {
        return _productData;
    }

    public void setProductData(ArrayList<ProductData> productData) {
        this._productData = productData;
    }
    
    public JLabel getDiskSpaceReportLabel() {
        return _diskSpaceReportLabel;
    }

    public void setDiskSpaceReportLabel(JLabel diskSpaceReportText) {
        this._diskSpaceReportLabel = diskSpaceReportText;
    }	
    
 
    public Long getTotalSize() {
        return _totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this._totalSize = totalSize;
    }
    public Vector<EntryData> getProblemFiles() {
        return _problemFiles;
    }

    public void setProblemFiles(Vector<EntryData> problemFiles) {
        this._problemFiles = problemFiles;
    }

    protected JLabel getProblemFileReportLabel() {
        return _problemFileReportLabel;
    }

    protected void setProblemFileReportLabel(JLabel problemFileReportLabel) {
        this._problemFileReportLabel = problemFileReportLabel;
    }

    protected JLabel getRefreshInstructionsLabel() {
        return _refreshInstructionsLabel;
    }

    protected void setRefreshInstructionsLabel(JLabel refreshInstructionsLabel) {
        this._refreshInstructionsLabel = refreshInstructionsLabel;
    }

    protected JLabel getFreeDiskSpaceReportLabel() {
        return _freeDiskSpaceReportLabel;
    }

    protected void setFreeDiskSpaceReportLabel(JLabel freeDiskSpaceReportLabel) {
        this._freeDiskSpaceReportLabel = freeDiskSpaceReportLabel;
    }

    public JEditorPane getProblemFileListArea() {
		return _problemFileListArea;
	}

	public void setProblemFileListArea(JEditorPane problemFileListArea) {
		this._problemFileListArea = problemFileListArea;
	}

	public StringBuffer getProblemFileListText() {
		return _problemFileListText;
	}

	public void setProblemFileListText(StringBuffer problemFileListText) {
		this._problemFileListText = problemFileListText;
	}
	
	/**
	 * Checks the current disk space usage and updates the reports
	 * @param suppressProgressBar if true, hide the verifying progress bar
	 *        instead of advancing it
	 */
	private void checkDiskSpace( boolean suppressProgressBar ) {
		
		String nextTxt = "";
		
		if (!_silent ) 
			nextTxt = Util.getLabelWithoutMnemonic(getBundle().getString("Wizard.Next.txt"));
		
		// Both values are in bytes. With g_skipSpaceCheck set, a shortage is logged but does not
		// block.
		if (getTotalSize() > _freeDiskSpace ){
        	String failure = "The total size of the install  (" + getTotalSize() + ") exceeds the amount of available space on disk ";
        	failure += " (" + _freeDiskSpace + ")";
            Logging.log.info("Will not be able to proceed.  " + failure);
			if (!Globals.g_skipSpaceCheck)
				_cannotProceed = true;
        }

		if (!_silent ) {
	        // Determines whether the next button is set to "Check Again" or "Next >"
	        if (_cannotProceed ) {
	            // They won't be able to continue, so change the next button
	            // to "Check Again"
	            if(Globals.g_wizard.getNextButton().getText().equals(nextTxt)) {
	            	String txt = getBundle().getString("PanelSystemCheck.Refresh");
			    	Globals.g_wizard.getNextButton()
					.setText(
							Util
									.getLabelWithoutMnemonic(txt));
					Globals.g_wizard.getNextButton().setMnemonic(Util.getDisplayedMnemonic(txt));
					Globals.g_wizard.getNextButton().setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(txt));
			    	Globals.g_wizard.getNextButton().setSize(new JButton(txt).getPreferredSize());
	   			 	Globals.g_wizard.resizeButtons();
            	}
	        } 
        	
			// set the disk usage label
			NumberFormat formatter = new DecimalFormat("###,###.##");
			getProblemFileReportLabel().setText(problemFilePrefix + ": " + getProblemFiles().size());
			// A Long divided by an int gives integer division, so the shown value is truncated to
			// whole MB. For example, 5767168 / 1048576 shows 5 MB, and the ".##" pattern never
			// shows any decimals.
			getDiskSpaceReportLabel().setText(diskSpacePrefix + ": " + formatter.format(getTotalSize() / Megabyte) + " MB");
	        
			NumberFormat intFormatter = NumberFormat.getIntegerInstance();
			// The value is divided before the cast to int, so the MB count, not the byte count,
			// has to fit in an int.
			getFreeDiskSpaceReportLabel().setText(getBundle().getString("PanelSystemCheck.FreeDiskSpace") + ": " + intFormatter.format((int)(_freeDiskSpace / Megabyte)) + " MB");
	
			// Increment the progress bar for the files.
			if (suppressProgressBar ) {
			    getVerifyingProgressBar().setVisible(false);
			    getVerifyingLabel().setVisible(false);
			}
			else {
				// Because of the post-increment, the bar shows the count from before this entry
				// was added.
				getVerifyingProgressBar().setValue(numFilesProcessed++);
				formatter = NumberFormat.getIntegerInstance();
				getVerifyingProgressBar().setString(formatter.format(getVerifyingProgressBar().getValue()) + " / " + formatter.format(getVerifyingProgressBar().getMaximum()) + " (" + (int)(getVerifyingProgressBar().getPercentComplete() * 100) + "%)");
				getVerifyingProgressBar().repaint();
			}
		}
	}
}
