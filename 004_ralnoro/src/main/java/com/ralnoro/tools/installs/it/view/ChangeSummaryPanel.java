package com.ralnoro.tools.installs.it.view;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.tools.installs.it.Controller;
import com.ralnoro.tools.installs.it.InstallException;
import com.ralnoro.tools.installs.it.hotfix.HotFix;
import com.ralnoro.tools.installs.it.listener.InstallationSetupListener;
import com.ralnoro.tools.installs.it.schema.metadata.EntryData;
import com.ralnoro.tools.installs.it.tasks.MvsextractTask;
import com.ralnoro.tools.installs.it.tasks.TaskHelper;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Information about the changes that will be made for the hotfix installation.
 * This information is displayed in a JEditorPane.
 */
public class ChangeSummaryPanel extends Panel implements WizardPanelIface, 
	InstallationSetupListener, ItemListener{
	
		private static final String HTMLEND = "HTMLEND"; //$NON-NLS-1$

		private static final String MVSJOBS = "MVSJOBS"; //$NON-NLS-1$

		private static final String NOCHANGES = "NOCHANGES"; //$NON-NLS-1$

		private static final String NONFILECHANGES = "NONFILECHANGES"; //$NON-NLS-1$

		private static final String CHANGEDFILES = "CHANGEDFILES"; //$NON-NLS-1$

		private static final String REMOVEFILES = "REMOVEFILES"; //$NON-NLS-1$

		private static final String BACKUPFILES = "BACKUPFILES"; //$NON-NLS-1$

		private static final String ADDFILES = "ADDFILES"; //$NON-NLS-1$

		private static final String UNWRITEABLEFILES = "UNWRITEABLEFILES"; //$NON-NLS-1$

		private static final String LOCKEDFILES = "LOCKEDFILES"; //$NON-NLS-1$

		private static final String REMOVALNOTALLOWED = "REMOVALNOTALLOWED"; //$NON-NLS-1$

		private static final String VERSIONCHECKSKIPPEDBREAK = "VERSIONCHECKSKIPPEDBREAK"; //$NON-NLS-1$

		private static final String ALWAYSOVERWRITE = "ALWAYSOVERWRITE"; //$NON-NLS-1$

		private static final String VERSIONCHECKSKIPPED = "VERSIONCHECKSKIPPED"; //$NON-NLS-1$

		private static final String DIVIDER = "DIVIDER"; //$NON-NLS-1$

		private static final String AUDITLINK = "AUDITLINK"; //$NON-NLS-1$

		private static final String VERSION = "VERSION"; //$NON-NLS-1$

		private static final String MVSSUMMARY = "MVSSUMMARY"; //$NON-NLS-1$

		private static final String HTMLSTART = "HTMLSTART"; //$NON-NLS-1$
		
		private static final String INAPPLICABLEINSTALL = "INAPPLICABLEINSTALL";  //$NON-NLS-1$
		
		private final LinkedList<String> panelIdentifiers =
			new LinkedList<String>();
		private final Map<String,String> panelText =
			new HashMap<String,String>();
		private String panelMark;
		
	/**
	 * Runs the uninstaller for a hotfix that can only be uninstalled.
	 */
	class ProcessThread extends Thread {
		private final List<String> args;
		private final String xpath;
		public ProcessThread( final String description, List<String> args ) {
			xpath = description;
			this.args = Collections.unmodifiableList(args);
		}
		@Override
		public void run() {
			int rc = 0;
			try {
				if( args != null && xpath != null ) {
					Controller controller = new Controller();
					//Make sure to allow the wizard to finish
					forceFinish();
					// allow the uninstaller to log to the same location
					controller.setLogPath( getController().getLogPath() );
					// rollback one hotfix
					controller.setupInstallationForArgs( args.toArray(new String[0]) );
					rc = controller.runInstallation();
				}
			} catch( Exception ex ) {
				log.error("Exception thrown while uninstalling a hotfix", ex); //$NON-NLS-1$
			}
			// This runs even after an exception, so the panel always gets a status message. In
			// that case rc stays 0 and the message depends on the uninstall.xml recheck.
			String linkText = getUninstallLinkHtml( xpath );
			// update the panel
			StringBuilder summary = new StringBuilder( getSummary() );
			// get the position of the link text
			int linkStart = summary.indexOf(linkText);
			// get the start of the "maintenance already exists" message
			int messageStart = linkStart - getUninstallExistsHtml().length();
			//Determine message property
			String statusMsg;
			// A zero return code alone does not count as success. The entry must also be gone from
			// uninstall.xml.
			if(rc == 0){
				// With false, the lookup only checks for the entry and does not register a
				// launcher or add panel text.
				if(!uninstallExistsForXPath( xpath, false )) //with false, show nothing in panel - just check for xpath
					statusMsg = "ChangeSummaryPanel.UninstallComplete"; //$NON-NLS-1$
				else
					statusMsg = "ChangeSummaryPanel.UninstallFailed"; //$NON-NLS-1$
					
			}else
				statusMsg="ChangeSummaryPanel.UninstallFailed"; //$NON-NLS-1$
			// new message
			String newMsg = getBundle().messageString(statusMsg);
			// replace; insert and delete
			summary.replace( messageStart, linkStart + linkText.length(), newMsg );
			// update the display
			setSummary( summary.toString() );
			getInstallInfo().setText( getSummary() );
			getInstallInfo().setCaretPosition( 0 );
			getInstallInfo().setEnabled( true );  // to allow scrolling
		}
	}
	
	// Used to fire the uninstaller asynchronously.
	private final HyperlinkListener uninstallerHyperlinkListener =
		new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate( HyperlinkEvent e ) {
				if( e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)) {
					String description = e.getDescription().toString();
					// Only links whose description starts with this prefix are treated as
					// uninstall xpaths. Other links, such as the log file link, are left to their
					// own listener.
					if( description.startsWith("/productsbyhost") ) { //$NON-NLS-1$
						List<String> uninstallArgs = uninstallLaunchers.get(description);
						ProcessThread pt = new ProcessThread( description, uninstallArgs );
						log.info( "launching uninstaller "+uninstallArgs ); //$NON-NLS-1$
						// disable the editor pane for the duration
						getInstallInfo().setEnabled( false );
						// Run the uninstaller in another thread.
						pt.start();
					}
				}
			}
	};
	
	private final SSNResource bundle;
	private final JPanel _panel;
	private JEditorPane _installInfo = null;
	
	// for MVS options
	private JEditorPane _mvsAutoSubmitLabel = null;
	private JCheckBox _mvsAutoSubmitCheckBox = null;

	// The changes that have been determined to be needed for this hotfix.
	// These fields are reset for each hotfix.
	private Set<EntryData> _adds;
	private Set<EntryData> _backups;
	private Set<EntryData> _removes;
	private Set<EntryData> _changes;
	private Set<EntryData> _lockedFiles;
	private Set<EntryData> _unwriteableFiles;

	// Sets that accumulate the changes over several hotfixes.
	private Set<EntryData> _allChanges;
	private Set<EntryData> _allUnwritableFiles;
	private StringBuffer _nonFileChangeSummary = new StringBuffer();

	/**
	 * flagged if an unwriteable file or directory was found
	 */
	private boolean _refreshMode = false;

	/**
	 * The summary of whats going to change.
	 */
	private String _summary = ""; //$NON-NLS-1$

	private final Logger log = Logger.getLogger(
			getClass().getName());
	
	// hash of hotfix to uninstaller command
	private final Map<String,List<String>> uninstallLaunchers =
			new HashMap<String,List<String>>();
	
	private final Map<HotFix, List<String>> hotFixArgs;
	
	// has this hotfix been uninstalled
	private boolean uninstalled = false;
	
	//Stored to activate buttons in forceFinish()
	private Wizard wizard; 

	/**
	 * Creates the panel for the given hotfixes and their arguments.
	 */
	public ChangeSummaryPanel(final Controller controller, Map<HotFix, List<String>> hotFixArgs) {
		super(controller, hotFixArgs.keySet());
		bundle = new SSNResource(ChangeSummaryPanel.class);
		_panel = new JPanel(new GridBagLayout());
		this.hotFixArgs = hotFixArgs;
		initialize();
		layoutWidgets();
	}

	public JPanel getPanel() {
		return _panel;
	}

	public String getHeader() {
		return bundle.getString("ChangeSummaryPanel.Header.txt");
	}

	public String getHeaderDesc() {
		return bundle.getString("ChangeSummaryPanel.HeaderDesc.txt"); //$NON-NLS-1$
	}

	public boolean validateData() {
		if (getController().isMvsMVAHotfix()){
			if (_mvsAutoSubmitCheckBox.isSelected()) {
				MvsextractTask.setHostProperty("job.submit","true"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				MvsextractTask.setHostProperty("job.submit","false"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		if (isRefreshMode()) {
			refreshViaPreExecute();
		}
		// The panel is accepted only when no unwritable file has been gathered across all
		// hotfixes.
		return getAllUnwritableFiles().size() == 0;
	}

	public boolean displayPanel() {
		return true;
	}

	public boolean refreshViaPreExecute() {
		setSummary(""); //$NON-NLS-1$
		panelIdentifiers.clear();
		panelText.clear();
		panelMark = null;
		putPanelText(HTMLSTART,"<html>"); //$NON-NLS-1$
		if(getController().isZosHost()) {
		}

		// The totals are cleared once per refresh, while reset clears the per-hotfix sets at the
		// start of each loop pass.
		resetAll();
		boolean systemChanges = false;
		boolean filesystemIssues = false;
		boolean anyMvsMvaHotfixApplies = false;
		// loop thru the hotfixes
		for (HotFix hf : hotfixes) {
			// allow progressive update of panel
			flushPanelText();
			// reset for running the preExecute
			reset();
			try {
				getController().setupInstallationForArgs( hotFixArgs.get(hf).toArray(new String[0]));
				String uninstallableReason = getController().getCurrentContext().getUninstallableReason();
				// MVS MVA hotfixes skip the file audit and the file listings. Their script runs
				// only when the hotfix is applicable, and a failure aborts the whole refresh with
				// false.
				if(getController().isMvsMVAHotfix()) {
					try {
						if(uninstallableReason == null) {
							anyMvsMvaHotfixApplies = true;
							getController().executeScript();
							systemChanges = true;
						}
						continue;
					} catch(Exception exc) {
						Controller.logStackTrace(exc);
						return false;
					}
				}
				putPanelText(VERSION,generateFormattedName(hf)+"<br>");  //$NON-NLS-1$
				//Must be installing to allow check for skip
				if(!Controller.uninstall_mode){
					// Version checking skipped with -skipversioncheck option.
					if (getController().isMaintenanceVersionCheckingSkipped()) {
						log.info("Version checking skipped with -skipversioncheck option... Skipping "+ //$NON-NLS-1$
								"deployment registry checks for maintenance and hotfix versions");  //$NON-NLS-1$
						putPanelText(VERSIONCHECKSKIPPED,bundle.messageString("ChangeSummaryPanel.VersionCheckSkipped")+"<br>"); //$NON-NLS-1$ //$NON-NLS-2$
						if(getController().alwaysOverwrite()){
							log.info("File checks to be skipped with -alwaysoverwrite option"); //$NON-NLS-1$
							putPanelText(ALWAYSOVERWRITE,bundle.messageString("ChangeSummaryPanel.AlwaysOverwrite")+"<br>"); //$NON-NLS-1$ //$NON-NLS-2$
						}
						putPanelText(VERSIONCHECKSKIPPEDBREAK,"<br>"); //$NON-NLS-1$
					} else if(getController().getSASController().maintenanceAlreadyExists(true)) {
						putPanelText(REMOVALNOTALLOWED,bundle.messageString("ChangeSummaryPanel.RemovalNotAllowed")+"<br><br>"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
				// An inapplicable hotfix shows only its reason and a divider, and preExecute is
				// not run for it.
				if(uninstallableReason != null){
					putPanelText(INAPPLICABLEINSTALL,uninstallableReason+"<br><br>");  //$NON-NLS-1$
					putPanelText(DIVIDER, "<hr>");  //$NON-NLS-1$
					continue;
				}

				// for each hotfix run the preExecute
				if( ! getController().preExecute() ) {
					// exit if any preExecute fails
					return false;
				}
			} catch (Exception e) {
				// Any failure while setting up or auditing a hotfix, other than the MVS script
				// branch, is rethrown as an InstallException with code 3.
				throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null,
						getBundle().messageString("ChangeSummaryPanel.PreExecuteError"),
						"An error occurred during system audit", e);
			}
			putPanelText(AUDITLINK,getBundle().messageString("ChangeSummaryPanel.AuditFile") + ": " + getController().getAuditLogger().preExecutionLogLink() + "<br>");  //$NON-NLS-1$ //$NON-NLS-2$

			// determine if this file system has changes
			if (getLockedFiles().size() + getUnwriteableFiles().size() == 0
					&& getAdds().size() + getRemoves().size() + getChanges().size() > 0) {
				// this file system has changes
				systemChanges = true;
			}
			// determine if any locked or unwriteble files found
			if( getLockedFiles().size() + getUnwriteableFiles().size() > 0 ) {
				// set fs issues
				filesystemIssues = true;
			}
			putPanelText(LOCKEDFILES,fileDisplay(getLockedFiles(), bundle.messageString("ChangeSummaryPanel.LockedFiles"))); //$NON-NLS-1$
			putPanelText(UNWRITEABLEFILES,fileDisplay(getUnwriteableFiles(), bundle.messageString("ChangeSummaryPanel.UnwriteableFiles"))); //$NON-NLS-1$
			putPanelText(ADDFILES,fileDisplay(getAdds(), "\n\n" + bundle.messageString("ChangeSummaryPanel.FileAddIntro"))); //$NON-NLS-1$ //$NON-NLS-2$
			putPanelText(BACKUPFILES,fileDisplay(getBackups(), "\n\n" + bundle.messageString("ChangeSummaryPanel.BackupFileIntro"))); //$NON-NLS-1$ //$NON-NLS-2$
		 	putPanelText(REMOVEFILES,fileDisplay(getRemoves(), "\n\n" + bundle.messageString("ChangeSummaryPanel.FileRemoveIntro"))); //$NON-NLS-1$ //$NON-NLS-2$
		 	putPanelText(CHANGEDFILES,fileDisplay(getChanges(), "\n\n" + bundle.messageString("ChangeSummaryPanel.FileChangeIntro"))); //$NON-NLS-1$ //$NON-NLS-2$
			putPanelText(NONFILECHANGES,getNonFileChangeSummary().toString());
			putPanelText(DIVIDER, "<hr>"); //$NON-NLS-1$
		}
		if( !systemChanges ) {
			if( !filesystemIssues ){
				// no file  system issues, they are already reported
				putPanelText(NOCHANGES,"<br><br>" + bundle.messageString("ChangeSummaryPanel.NoChangesNeeded") + "<br><br>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			// With no changes, the audit link text is blanked. Because AUDITLINK keeps its first
			// position, this replaces its last pending text.
			putPanelText(AUDITLINK,""); //$NON-NLS-1$
		}
		// If hotfix jobs were compiled.
		if(getController().isZosHost() && anyMvsMvaHotfixApplies){
			MvsextractTask.assembleFinalJobForm();
			List<String> finalJobs = MvsextractTask.finalJobs;
			final String mvsSummary;
			final int jobCount;
			final String message;
			// Store mode is taken only when job.submit is set to something other than "true". An
			// unset property falls through to the submit branch.
			if( MvsextractTask.getHostProperty("job.submit") != null && !MvsextractTask.getHostProperty("job.submit").equalsIgnoreCase("true") ) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// Output will not be Auto Submitted, so job summary has no "run job1 first... "
				mvsSummary = getBundle().messageString("ChangeSummaryPanel.MVSSummaryNJS",MvsextractTask.UserParams.get("CNTLDSN")); //$NON-NLS-1$ //$NON-NLS-2$
				jobCount = finalJobs.size();
				message = getBundle().messageString("ChangeSummaryPanel.WillStore", Integer.valueOf(jobCount)); //$NON-NLS-1$
			} else {
			    mvsSummary = getBundle().messageString("ChangeSummaryPanel.MVSSummary"); //$NON-NLS-1$
				// With auto submit, the last entry of finalJobs is neither listed nor counted. For
				// example, 4 final jobs give "3" and Job 1 to Job 3.
				jobCount = finalJobs.size() - 1;
				message = getBundle().messageString("ChangeSummaryPanel.WillSubmit", Integer.valueOf(jobCount)); //$NON-NLS-1$
			}
			putPanelText(MVSSUMMARY,mvsSummary+"<br><br>"); //$NON-NLS-1$
			putPanelText(MVSJOBS,message+"<br>"); //$NON-NLS-1$
			for (int i=0; i<jobCount; i++) {
				// Each job gets its own id (MVSJOBS0, MVSJOBS1, ...) so that putPanelText does not
				// overwrite the previous job. Newlines become <br> for the HTML pane.
				putPanelText(MVSJOBS+i,"<HR>Job "+(i+1)+"<HR>"+finalJobs.get(i).replaceAll("\n","<br>")); //$NON-NLS-1$
				log.debug("\nJob "+i+":\n"+finalJobs.get(i)); //$NON-NLS-1$
			}
		}
		putPanelText(HTMLEND,"</html>"); //$NON-NLS-1$
		flushPanelText();
		return true;
	}

	private void reset() {
		setAdds(new TreeSet<EntryData>());
		setBackups(new TreeSet<EntryData>());
		setRemoves(new TreeSet<EntryData>());
		setChanges(new TreeSet<EntryData>());
		setLockedFiles(new TreeSet<EntryData>());
		setUnwriteableFiles(new TreeSet<EntryData>());
		setNonFileChangeSummary(new StringBuffer());
	}

	private void resetAll() {
		setAllChanges(new TreeSet<EntryData>());
		setAllUnwritableFiles(new TreeSet<EntryData>());
	}

	/**
	 * Returns true only when uninstall.xml exists under SASHome/InstallMisc and the xpath matches
	 * a node. A missing file, a bad expression or any other failure yields false. With
	 * updateSummary, a match also records the launcher arguments and queues the uninstall link for
	 * the panel.
	 */
	public boolean uninstallExistsForXPath( final String xpathString, boolean updateSummary ) {
		File uninstallData =
			new File(new File(System.getProperty("SASHome"),"InstallMisc"),"uninstall.xml");
		try {
			// load the registration document
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setExpandEntityReferences(false);
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document document = null;
			if( uninstallData.isFile() ) {
				InputStream is = null;
				//make stream for document builder
				try {
					is = new FileInputStream(uninstallData);
					//Parse document
					document = builder.parse(is);
					//Get an XPath object
					XPathFactory factory = XPathFactory.newInstance();
			        XPath xPath = factory.newXPath();
			        //File could be an empty document. Catch exception from malformed
			        //expression gracefully and return with false
					Node row = null;
					try {
						row = (Node)
				            xPath.evaluate(xpathString,
				            		document, XPathConstants.NODE);
						if( updateSummary && row != null ) {
							uninstallLaunchers.put(xpathString, getUninstallArgs( row ) );
							putPanelText("UNINSTALLLAUNCHER",getUninstallLauncherHtml( xpathString )); //$NON-NLS-1$
						}
					} catch (XPathExpressionException e) {
						log.warn("Xpath expression error",e);
						return false;
					}

					return row != null;
				} finally {
					if( is != null ) is.close();
				}
			}
			return false;
		} catch( Exception e ) {
			return false;
		}
	}

	private String getUninstallLauncherHtml( final String xpathString ) {
		return getUninstallExistsHtml() + getUninstallLinkHtml( xpathString ) + "<hr>"; //$NON-NLS-1$
	}
	
	private String getUninstallLinkHtml( final String xpathString ) {
		return "<a href=\"" + xpathString + "\">" //$NON-NLS-1$
			+ getBundle().messageString("ChangeSummaryPanel.Uninstall")
			+ "</a>"; //$NON-NLS-1$
	}
	
	private String getUninstallExistsHtml() {
		return getBundle().messageString("ChangeSummaryPanel.MaintenanceAlreadyExists")+"<br>"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Get the arg elements from the uninstall.xml file.  The location of this
	 * file will be referenced from the SASHome property variable.
	 * SASHome/InstallMisc/uninstall.xml
	 * rollback.toString(): <quickfixinfo>
                                   <arg>baseline</arg><arg>-dotversion</arg>
                                   <arg>9.2-second-root</arg>
                                   <arg>-msgport</arg><arg>18239745286</arg>
                                   <arg>-host</arg><arg>install-host.example</arg>
                           </quickfixinfo>
	 */
	private List<String> getUninstallArgs( final Node rollback ) {
		List<String> command = new ArrayList<String>();
		NodeList children = rollback.getChildNodes();
		for( int i = 0; i < children.getLength(); i++ ) {
			Node arg = children.item(i);
			if( "arg".equals( arg.getNodeName() ) ) //$NON-NLS-1$
				command.add(arg.getTextContent().trim());
		}
		return command;
	}

	public String getNextPanelID() {
		// Run the preExecute if it hasn't been done yet. This would be the case
		// if a hotfix was selected on the command line to preselect the first panel.
		if( !isRefreshMode() && ( getAllChanges() == null || getNonFileChangeSummary() == null )
				&& !refreshViaPreExecute()) {
			throw new InstallException(InstallException.UNRECOVERABLE_TOOL_ISSUE, null,
					getBundle().messageString("ChangeSummaryPanel.PreExecuteError"),
					"An error occurred during system audit", null);

		}
		// After an uninstall, or when nothing changes, there is no progress step unless MVS final
		// jobs were built. Null means no next panel.
		if(!uninstalled && (getAllChanges().size() != 0 || getNonFileChangeSummary().length() != 0)) {
			// next panel is the progressPanel unless there are unwritable files
			if (getAllUnwritableFiles().size() <= 0 && !isRefreshMode()) {
				return "progressPanel";
			}
			// refresh via the home panel
			setRefreshMode( false );
			return "changeSummary";
		}
		if( getController().isMvsMVAHotfix() && MvsextractTask.finalJobs != null )
			return "progressPanel";
		return null;
	}

	public void preShowUpdates(Wizard wizardFramework) {
		JButton nextButton = wizardFramework.getNextButton();
		// default text for button
		String mtxt = bundle.getString("ChangeSummaryPanel.Next.Default.txt");
		String nextTxt = Util.getLabelWithoutMnemonic( bundle.getString("Wizard.Next.txt") );
		boolean changeText = true;
		// if there are unwritable files
		if(getAllUnwritableFiles().size() > 0) {
			// prepare for the refresh button
			setRefreshMode(true);
			mtxt = bundle.getString("ChangeSummaryPanel.Next.Refresh.txt");
		}
		// exception for OK button after uninstaller run
		else if( !nextTxt.equals(nextButton.getText()) ) {
			// keep the current text
			changeText = false;
		}
		if( changeText ) {
			nextButton.setText(Util.getLabelWithoutMnemonic(mtxt));
			nextButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
			nextButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
			//size the button to fit the text
			Dimension prefSize = (new JButton(mtxt)).getPreferredSize();
			nextButton.setSize(prefSize);
			wizardFramework.resizeButtons();
		}
		// update the installation info
		getInstallInfo().setText( getSummary().toString() );
		getInstallInfo().setCaretPosition( 0 );
		// Only the exact value "true", ignoring case, checks the box. An unset property leaves it
		// unchecked.
		if (MvsextractTask.getHostProperty("job.submit") != null && MvsextractTask.getHostProperty("job.submit").equalsIgnoreCase("true")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			_mvsAutoSubmitCheckBox.setSelected(true);
		} else {
			_mvsAutoSubmitCheckBox.setSelected(false);
		}
		// This is stored for forceFinish, which needs it before an uninstaller thread can run.
		wizard = wizardFramework;
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange()==ItemEvent.DESELECTED) {
			MvsextractTask.setHostProperty("job.submit","false"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			MvsextractTask.setHostProperty("job.submit","true"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Returns an empty string for an empty set, so that no heading is shown. Otherwise it builds
	 * an HTML list. Files show a grouped byte size when it is known, for example " (1,234 bytes)",
	 * and directories end with the separator.
	 */
	public String fileDisplay(Set<EntryData> metadata, String prefix) {
		if (metadata.size() == 0) {
			return ""; //$NON-NLS-1$
		}
		StringBuffer retval = new StringBuffer(prefix);
		retval.append("<ul>"); //$NON-NLS-1$
		for (Iterator<EntryData> iter = metadata.iterator(); iter.hasNext();) {
			EntryData data = iter.next();
			File destFile = data.getDestination();
			retval.append("<li>").append(destFile); //$NON-NLS-1$
			if (!destFile.isDirectory()) {
				if (data.getSize() != null) {
					NumberFormat format = NumberFormat.getIntegerInstance();
					String size = format.format(data.getSize());
					retval.append(" (").append(size).append(" bytes)"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			} else {
				retval.append(File.separator);
			}
			retval.append("</li>"); //$NON-NLS-1$
		}

		retval.append("</ul>"); //$NON-NLS-1$
		return retval.toString();
	}

	public boolean staticHeight() {
		return true;
	}

	public String getCancelMsg() {
		return null;
	}

	public JComponent initialFocus() {
		return null;
	}

	public void initializePanel() {
		//Do nothing
	}

	public void backEvent() {
		//Do nothing
	}

	private void initialize() {
		setInstallInfo( new JEditorPane() );
		// add the uninstaller hyperlink listener
		getInstallInfo().addHyperlinkListener(uninstallerHyperlinkListener);
		// allow hyperlink to the logfile for export
		getInstallInfo().addHyperlinkListener(SwingView.logfileHyperlinkListener);
		getInstallInfo().setMinimumSize(new Dimension(500, 400));
		getInstallInfo().setEditable(false);
		getInstallInfo().setFocusable(true); // for option to select text
		getInstallInfo().setContentType("text/html"); //$NON-NLS-1$

		// for MVS
		_mvsAutoSubmitLabel = new JEditorPane();
		_mvsAutoSubmitLabel.setEditable(false);
		_mvsAutoSubmitLabel.setContentType("text/html"); //$NON-NLS-1$
		_mvsAutoSubmitLabel.setText(getBundle().messageString("ChangeSummaryPanel.MVSSummary")); //$NON-NLS-1$
		_mvsAutoSubmitCheckBox = new JCheckBox(getBundle().messageString("ChangeSummaryPanel.AutoSubmit")); //$NON-NLS-1$
	}

	private void layoutWidgets() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;

		int gridY = 0;
		// panel row
		c.gridy = gridY++;
		c.insets = new Insets(0, 0, 0, 0);
		JScrollPane scroll = new JScrollPane();
		scroll.getViewport().add(getInstallInfo());
		scroll.setPreferredSize(new Dimension(250, 300));
		getPanel().add(scroll, c);

	}

	public String getHelpTopic() {
		// Strips the package and its dot, so the topic is the simple class name,
		// "ChangeSummaryPanel".
		return getClass().getName().substring(
				getClass().getPackage().getName().length() + 1,
				getClass().getName().length());
	}

	public void setupAction(String action, EntryData metaData) {
		if (metaData != null) {
			boolean destinationLocked = false;
			// The lock check is skipped on this OS code, so entries there go on to the writability
			// check.
			if (TaskHelper.getOS() != TaskHelper.OS_OPENVMS) {
				destinationLocked = metaData.destinationLocked();
			}

			// A locked or unwriteable entry goes only into its issue set, and into the totals, and
			// never into an action set.
			if (destinationLocked) {
				getLockedFiles().add(metaData);
				getAllChanges().add(metaData);
				return;
			}
			if (!metaData.destinationWriteable()) {
				getUnwriteableFiles().add(metaData);
				getAllUnwritableFiles().add(metaData);
				getAllChanges().add(metaData);
				return;
			}
		}
		// An action other than these four is ignored.
		if (action.equals("Added")) { //$NON-NLS-1$
			getAdds().add(metaData);
			getAllChanges().add(metaData);
		} else if (action.equals("Changed")) { //$NON-NLS-1$
			getChanges().add(metaData);
			getAllChanges().add(metaData);
		} else if (action.equals("Removed")) { //$NON-NLS-1$
			getRemoves().add(metaData);
			getAllChanges().add(metaData);
		} else if (action.equals("Backed up")) { //$NON-NLS-1$
			getBackups().add(metaData);
			getAllChanges().add(metaData);
		}
	}

	public void setupAction(String description) {
		// A description is appended only if its text does not already appear in the summary, which
		// keeps repeated calls from duplicating lines.
		if (getNonFileChangeSummary().indexOf(description) < 0) {
			getNonFileChangeSummary().append("<br>" + description + "<br>"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * @return Returns the lockedFiles.
	 */
	public Set<EntryData> getLockedFiles() {
		return _lockedFiles;
	}

	/**
	 * @param lockedFiles
	 *            The lockedFiles to set.
	 */
	public void setLockedFiles(Set<EntryData> lockedFiles) {
		_lockedFiles = lockedFiles;
	}

	/**
	 * @return Returns the unwriteableFiles.
	 */
	public Set<EntryData> getUnwriteableFiles() {
		return _unwriteableFiles;
	}

	/**
	 * @param unwriteableFiles
	 *            The unwriteableFiles to set.
	 */
	public void setUnwriteableFiles(Set<EntryData> unwriteableFiles) {
		_unwriteableFiles = unwriteableFiles;
	}

	/**
	 * @return Returns the adds.
	 */
	private Set<EntryData> getAdds() {
		return _adds;
	}

	/**
	 * @param adds
	 *            The adds to set.
	 */
	private void setAdds(Set<EntryData> adds) {
		_adds = adds;
	}

	/**
	 * @return Returns the removes.
	 */
	private Set<EntryData> getRemoves() {
		return _removes;
	}

	/**
	 * @param removes
	 *            The removes to set.
	 */
	private void setRemoves(Set<EntryData> removes) {
		_removes = removes;
	}

	/**
	 * @return Returns the changes.
	 */
	private Set<EntryData> getChanges() {
		return _changes;
	}

	/**
	 * @param changes
	 *            The changes to set.
	 */
	private void setChanges(Set<EntryData> changes) {
		_changes = changes;
	}

	/**
	 * @return Returns the allChanges.
	 */
	private Set<EntryData> getAllChanges() {
		return _allChanges;
	}

	/**
	 * @param allChanges
	 *            The allChanges to set.
	 */
	private void setAllChanges(Set<EntryData> allChanges) {
		_allChanges = allChanges;
	}

	/**
	 * @return Returns the nonFileChangeSummary.
	 */
	private StringBuffer getNonFileChangeSummary() {
		return _nonFileChangeSummary;
	}

	/**
	 * @param nonFileChangeSummary
	 *            The nonFileChangeSummary to set.
	 */
	private void setNonFileChangeSummary(StringBuffer nonFileChangeSummary) {
		_nonFileChangeSummary = nonFileChangeSummary;
	}

	/**
	 * @return Returns the refreshMode.
	 */
	private boolean isRefreshMode() {
		return _refreshMode;
	}

	/**
	 * @param refreshMode The refreshMode to set.
	 */
	private void setRefreshMode(boolean refreshMode) {
		_refreshMode = refreshMode;
	}

	/**
	 * @return Returns the _installInfo.
	 */
	private JEditorPane getInstallInfo() {
		return _installInfo;
	}

	/**
	 * @param installInfo The _installInfo to set.
	 */
	private void setInstallInfo(JEditorPane installInfo) {
		_installInfo = installInfo;
	}

	/**
	 * @return Returns the _summary.
	 */
	private String getSummary() {
		return _summary;
	}

	/**
	 * @param summary The _summary to set.
	 */
	private void setSummary(String summary) {
		_summary = summary;
	}

	public boolean onCancel() {
		return true;
	}

	/**
	 * @return Returns the _backups.
	 */
	public Set<EntryData> getBackups() {
		return _backups;
	}

	/**
	 * @param backups The _backups to set.
	 */
	public void setBackups(Set<EntryData> backups) {
		_backups = backups;
	}

	/**
	 * @return Returns the _allUnwritableFiles.
	 */
	public Set<EntryData> getAllUnwritableFiles() {
		return _allUnwritableFiles;
	}

	/**
	 * @param allUnwritableFiles The _allUnwritableFiles to set.
	 */
	public void setAllUnwritableFiles(Set<EntryData> allUnwritableFiles) {
		_allUnwritableFiles = allUnwritableFiles;
	}
	
	private void putPanelText(String id, String text) {
		if(!panelIdentifiers.contains(id)) {
			panelIdentifiers.add(id);
		}
		panelText.put(id,text);
	}
	
	private void flushPanelText() {
		StringBuffer text = new StringBuffer(getSummary());
		// allow for restart at the beginning
		boolean markSeen = false;
		Iterator<String> i = panelIdentifiers.iterator();
		while(i.hasNext()) {
			String id = i.next();
			String segment = panelText.get(id);
			// Before the mark is known, every segment is written. Afterwards only segments past
			// the mark are written, so nothing is appended twice.
			if( segment != null && ( panelMark == null || markSeen ) ) {
				text.append(segment);
			}
			// This runs before the mark test, so the mark id itself is never removed and stays the
			// anchor for later flushes.
			if( markSeen )
				i.remove(); // no longer interested - reduces to size
			// at the end of the loop
			if(panelMark != null && panelMark.equals(id)) {
				markSeen = true;
			}
		}
		// getLast needs a non-empty list. refreshViaPreExecute puts HTMLSTART before its first
		// flush.
		if(panelMark == null) {
			// save the last identifier
			panelMark = panelIdentifiers.getLast();
		}
		setSummary(text.toString());
	}

	@Override
	public void cancelCancelled() {
		//Nothing to do here
	}
	
	private void forceFinish() {
		// Marking the panel as uninstalled makes getNextPanelID skip the progress panel for the
		// file changes.
		uninstalled = true;
		wizard.enableButtons();
	}
}
