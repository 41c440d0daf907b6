/*
 * Builds and shows the closing summary page of a wizard, either as a Swing panel holding an HTML
 * editor pane and a print button or as plain text for console mode. The constructor creates the
 * widgets and lays them out, and preShowUpdates fills the summary once through updateTextArea,
 * which picks sections from global mode flags and may set a pending file in m_fileToShow.
 * validateData may start a setup program and then opens that pending file in a browser, unless
 * hyperlinkUpdate has already cleared it because the user clicked the same file. getSetuidScript
 * runs an external permission check; both silentEvent and updateTextArea call it, and either may
 * log the resulting warning. Printing runs on a low-priority thread that prints the same editor
 * pane.
 */
package com.ralnoro.ssn;

import com.ralnoro.ssn.utils.DocPartUtils;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Serves as a wizard page and as the listener for its own hyperlinks and print button, so the link
 * and button events come straight back into this object.
 */
public class PanelFinish implements WizardPanelIface, HyperlinkListener, ActionListener {

	/**
	 * Selects the installation summary layout. The header methods and updateTextArea test only for
	 * this value and treat any other value like IDTYPE_SSD, but initialize builds the instructions
	 * area only when the value equals IDTYPE_SSD exactly.
	 */
	public static final int IDTYPE_INSTALL = 0;
	public static final int IDTYPE_SSD = 1;

	/**
	 * Localized strings are looked up through this resource keyed by this class; getString returns
	 * a plain entry and messageString fills arguments into an entry.
	 */
	private SSNResource bundle = new SSNResource(PanelFinish.class);

	private JPanel m_panel = new JPanel(new GridBagLayout());
	/**
	 * Stays null unless the panel type is IDTYPE_SSD; layoutWidgets checks for null to decide
	 * whether row 0 of the grid is used.
	 */
	private JTextArea m_instructions = null;
	private JScrollPane m_scrollPane = null;
	/**
	 * Shows the HTML summary in GUI mode and is also the Printable handed to the printer job by
	 * PrinterDialogThread.
	 */
	private PrintableEditorPane m_summaryText = null;

	/**
	 * validateData and layoutWidgets both test this checkbox for null before use, so the panel
	 * works whether or not it exists.
	 */
	private JCheckBox m_runSDW  = null;
	private JButton m_printButton = null;
	/**
	 * Filled from the printer job's default page on the first print and reused for later prints
	 * from this panel.
	 */
	private PageFormat m_pageFormat = null;
	/**
	 * Lets preShowUpdates build the summary text only on the first call, even if the panel is
	 * shown again after Back.
	 */
	private boolean m_panelLoaded = false;
	/**
	 * Keeps updateTextArea from logging the setuid warning more than once; silentEvent logs the
	 * same warning without checking this flag.
	 */
	private boolean m_rootLogged = false;
	private int m_idType = IDTYPE_INSTALL;
	/**
	 * File to open in a browser when validateData runs. updateTextArea sets it and hyperlinkUpdate
	 * sets it back to null once the user has opened the same file from a link.
	 */
	private String m_fileToShow = null;
	/**
	 * Set only in console mode, in place of the pane text, and printed by consoleEvent.
	 */
	private String m_consoleText = null;

	public PanelFinish(int idType)
	{
		// The type has to be stored before initialize runs, because initialize reads it to decide
		// whether to build the instructions area; layout comes last because it places the widgets
		// initialize created.
		m_idType = idType;
		initialize();
		layoutWidgets();
	}

	public JPanel getPanel() {
		return m_panel;
	}

	/**
	 * Return the main header for this panel
	 * @return The header string
	 */
	public String getHeader()
	{
		String header = null;

		// Installation summaries use one fixed header; other types choose between ESD and SSD
		// headers by the global mode.
		if (m_idType==IDTYPE_INSTALL)
			header = bundle.getString("PanelFinish.Header.txt");
		else
		{
			if (Globals.g_mode==Globals.MODE_ESD)
				header = bundle.getString("PanelFinish.ESDHeader.txt");
			else
				header = bundle.getString("PanelFinish.SSDHeader.txt");
		}

		return header;
	}

	/**
	 * Return the header description for this panel
	 * @return The header description
	 */
	public String getHeaderDesc()
	{
		String header = null;

		if (m_idType==IDTYPE_INSTALL)
		{
			// When resuming a chain, only two mode combinations get a reentry prefix in front of
			// the common description. For example, configuration mode with an incomplete
			// configuration matches neither test and leaves the header null.
			if (Globals.g_resumeChain)
			{
				if ((Globals.g_mode == Globals.MODE_CONFIGURATION) && (!Globals.g_incompleteConfiguration))
					header = bundle.getString("PanelFinish.SDMHeaderReentryDesc.txt") + bundle.getString("PanelFinish.HeaderDesc.txt");
				else if ((Globals.g_mode == Globals.MODE_NORMAL) && (Globals.g_incompleteConfiguration))
					header = bundle.getString("PanelFinish.SDWHeaderReentryDesc.txt") + bundle.getString("PanelFinish.HeaderDesc.txt");
			}
			else
				header = bundle.getString("PanelFinish.HeaderDesc.txt");

		}
		else
		{
			if (Globals.g_mode==Globals.MODE_ESD)
				header = bundle.getString("PanelFinish.ESDHeaderDesc.txt");
			else
				header = bundle.getString("PanelFinish.SSDHeaderDesc.txt");
		}

		return(header);
	}

	/**
	 * Run the SAS Deployment Wizard if selected and show the pending file
	 * @return TRUE
	 */
	public boolean validateData()
	{
		// The setup program is launched only when the checkbox exists and is checked; the rest of
		// the method runs in either case.
		if ((m_runSDW!=null) && m_runSDW.isSelected())
		{
			String cmd[] = new String[1];

			// Windows uses setup.exe and every other OS uses setup.sh, both taken from the depot
			// destination directory.
			if (Utils.getOS()==Utils.OS_WINDOWS)
				cmd[0] = Utils.joinPath(Globals.g_ssdDestDir, "setup.exe");
			else
				cmd[0] = Utils.joinPath(Globals.g_ssdDestDir, "setup.sh");

			try
			{
				Process p = null;

				// exec starts the program without waiting and the Process is not kept, so the
				// wizard goes on while setup runs on its own.
				p = Runtime.getRuntime().exec(cmd);
			}
			catch (Exception e)
			{
				// A failure to start is reported in a dialog unless quiet mode is on; it does not
				// change the returned value.
				if (!Globals.g_quietMode)
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelFinish.ErrorStartingSDWMsg.txt"), Globals.g_wizard.getWizardTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}

		// The pending file may already be null if updateTextArea set none or the user opened it
		// from a link in the summary.
		if (m_fileToShow != null)
		{
			try
			{
				// The path is turned into a file URL first; a malformed URL or a browser launch
				// failure is only logged.
				KitAction.launchWebBrowser(new URL(Utils.pathToURL(m_fileToShow)));
			}
			catch(Exception e)
			{
				Logging.log.info("Unable to display configuration file: " + m_fileToShow);
			}
		}

		return(true);
	}

	/**
	 * This panel should always be displayed
	 * @return TRUE
	 */
	public boolean displayPanel()
	{
		return true;
	}

	/**
	 * Return the ID of the panel to go to next
	 * @return The panel ID
	 */
	public String getNextPanelID()
	{
		String panelID = null;

		return(panelID);
	}

	/**
	 * Update the wizard UI before the panel is shown for the first time
	 * @param wizardFramework The pointer to the main wizard object
	 */
	public void preShowUpdates(Wizard wizardFramework)
	{
		// updateTextArea runs only on the first call, so the log messages, the file renames and
		// any external checks it triggers are not repeated.
		if (!m_panelLoaded)
		{
			updateTextArea();
			// Gives the print button at least the help button's preferred size so the two buttons
			// line up in size.
			m_printButton.setMinimumSize(wizardFramework.getHelpButton().getPreferredSize());
			m_panelLoaded = true;
		}

		// When a hotfix download was stopped on the progress panel, Back and Cancel are disabled
		// on this page.
		if (null != Globals.g_panelProgress && Globals.g_panelProgress.getHotfixDownloadStopped())
		{
			wizardFramework.getBackButton().setEnabled(false);
			wizardFramework.getCancelButton().setEnabled(false);
		}

		// Despite its field-style name this is a local reference to the wizard's Next button.
		JButton m_nextButton = wizardFramework.getNextButton();

		// If the preferred width is smaller than the minimum width, clearing the preferred size
		// makes Swing compute it again from the button's UI, so the button is not drawn narrower
		// than its minimum.
		if (m_nextButton.getPreferredSize().getWidth() < m_nextButton.getMinimumSize().getWidth())
			m_nextButton.setPreferredSize(null);
	}

	/**
	 * Return an indication of whether or not this panel can alter in height
	 * @return Whether or not this panel is a static height
	 */
	public boolean staticHeight()
	{
		return(false);
	}

	/**
	 * This method is called to see if the user should receive a warning when they click the Cancel button
	 * @return A message string or null (for no message)
	 */
	public String getCancelMsg()
	{
		return(null);
	}

	/**
	 * Return the component that should have initial focus
	 * @return The component that receives focus
	 */
	public JComponent initialFocus()
	{
		return(null);
	}

	/**
	 * Return a boolean indicating whether or not to execute the event in silent mode.
	 */
	public boolean silentEvent()
	{
		// skipStatusPanels overrides partialPrompt: with both flags true the event is still
		// silent, and with only partialPrompt true it is not.
		boolean valid = true;

		if (Globals.g_partialPrompt)
			valid = false;

		if (Globals.g_skipStatusPanels)
			valid = true;

		// When the event is processed, warn about files that still need setuid permissions
		if (valid)
		{
			// Each call runs the external permission check again, separately from updateTextArea,
			// so the warning can be logged from both places.
			String script = getSetuidScript();

			if (script != null)
			{
				Logging.log.warning("This deployment is not complete until certain files within your SAS installation\n" +
				                    "         have setuid permissions and are owned by root.  In order to set the setuid\n" +
					                "         permissions, run this script as root:\n" +
					                "         " + script);
			}
		}

		return(valid);
	}

	/**
	 * Return the data collected by this panel
	 * @return An array of strings containing the collected data
	 */
	public String[] responseData()
	{
		return null;
	}

	/**
	 * Perform whatever initialization steps are necessary to prepare the panel for display
	 */
	public void initializePanel()
	{
	}

	/**
	 * Reset the data whenever an internal Back is performed
	 * @param backPanelID The ID of the panel we're returning to
	 */
	public void backEvent(String backPanelID)
	{
	}

	public int consoleEvent()
	{
		// m_consoleText is non-null only if updateTextArea ran in console mode; in either case the
		// result of the pause prompt is returned.
		if (m_consoleText != null)
			ConsoleMode.printInfoText(m_consoleText);

		return(ConsoleMode.promptPause(false, true));
	}

	/**
	 * Create the UI objects for this panel
	 */
	private void initialize() {
		// The pane is read-only HTML with a transparent background; honoring display properties
		// makes the HTML use the component's font and colors.
		m_summaryText = new PrintableEditorPane();
		m_summaryText.setOpaque(false);
		m_summaryText.setEditable(false);
		m_summaryText.setContentType("text/html");
		m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		// Clicks on links in the summary go to hyperlinkUpdate on this object.
		m_summaryText.addHyperlinkListener(this);

		m_scrollPane = new JScrollPane(m_summaryText);

		m_summaryText.addKeyListener(new KeyListener(){

			public void keyPressed(KeyEvent e) {
				  // Only Enter is forwarded; other keys stay with the pane and the released and
				  // typed events do nothing.
				  if (e.getKeyCode() == KeyEvent.VK_ENTER)
				  {
					  //If hitting Enter in the editor pane, pass it up to the parent comp layer
					  //so it can be handled by the Next button.
					  m_summaryText.getParent().dispatchEvent(e);
				  }
			}

			public void keyReleased(KeyEvent e) {

			}

			public void keyTyped(KeyEvent e) {

			}

		});

		// One resource string carries both the button label and its mnemonic, so the Util helpers
		// split it into label text, mnemonic key and underline index.
		String mtxt = bundle.getString("Common.Print.txt");
		m_printButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_printButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_printButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_printButton.addActionListener(this);

		// Set up the instructions field for an ssd
		if( m_idType == IDTYPE_SSD )
		{
			// set up the text area.
			m_instructions = new JTextArea(bundle.getString("PanelFinish.Instructions.txt"));
			// The instructions are read-only and not focusable, so Tab skips them; word wrapping
			// lets the text fill the panel width.
			m_instructions.setEditable(false);
			m_instructions.setFocusable(false);
			m_instructions.setLineWrap(true);
			m_instructions.setWrapStyleWord(true);
			m_instructions.setOpaque(false);
		}

	}

	/**
	 * Arrange the individual widgets on the panel
	 */
	private void layoutWidgets()
	{
		// One constraints object is reused for every widget, so each block below sets again every
		// field it depends on to keep earlier values from carrying over.
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;	// Never have anything that's more than 1 row
		// Horizontal weight is set once and shared by all cells, so every column gets a share of
		// extra width.
		c.weightx = 1.0;

		// Top (instructions)
		if (m_instructions!=null)
		{
			c.gridx = 0;
			c.gridy = 0;
			// Spanning both columns puts the instructions above the print button and the checkbox
			// column.
			c.gridwidth = 2;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.insets = new Insets(0, 0, 10, 0);
			m_panel.add(m_instructions, c);
		}

		// Middle (summary)
		c.gridx = 0;
		// The summary always sits in row 1; when no instructions are added, GridBagLayout gives
		// the empty row 0 no height.
		c.gridy = 1;
		c.gridwidth = 2;
		// Because this is the only cell with vertical weight, all extra height goes to the scroll
		// pane.
		c.weighty = 1.0;			/// The summary panel gobbles up any spare vertical room
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_scrollPane, c);


		// Bottom (print button and run SDW)
		c.gridx = 0;
		// The print button fills column 0 of the bottom row at its own size, with a small left and
		// top margin.
		c.gridy = 2;
		c.gridwidth = 1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 5, 0, 0);
		m_panel.add(m_printButton, c);

		if (m_runSDW != null)
		{
			// The checkbox, when present, goes in column 1 of the same row and is anchored to the
			// right edge.
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.weighty = 0.0;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.NORTHEAST;
			c.insets = new Insets(10, 0, 0, 0);
			m_panel.add(m_runSDW, c);
		}
	}

	 /**
	 * Perform any appropriate actions based upon control selections
	 * @param e The event object
	 */
    public void actionPerformed(ActionEvent e) {
		// Only the print button is handled; any other source is ignored.
		Object src = e.getSource();

		if (src==m_printButton)
			onPrint();
    }

    /**
     * Launch a web browser if an URL is clicked
     */
    public void hyperlinkUpdate(HyperlinkEvent event)
    {
		// Only activation opens a link; entered and exited events are ignored.
		if (event.getEventType()==HyperlinkEvent.EventType.ACTIVATED)
		{
				KitAction.launchWebBrowser(event.getURL());

				// Make sure we don't access the m_fileToShow link again
				if (m_fileToShow!=null)
				{
					try
					{
						// The pending path is converted to a URL the same way validateData
						// converts it, so the two can be compared.
						URL fileToShow = new URL(Utils.pathToURL(m_fileToShow));

						// sameFile ignores any fragment; on a match the pending file is cleared so
						// validateData does not open it a second time.
						if (event.getURL().sameFile(fileToShow))
							m_fileToShow = null;
					}
					catch(Exception e)
					{
						/* Ignored: the file simply stays pending */
					}
				}
		}
    }

	/**
	 * Runs the registry viewer jar with the current Java command and waits for it, copies its HTML
	 * and text reports into the install logs directory, and returns a file URL for the HTML copy.
	 * That URL is returned whether or not the copy happened; null comes back only when the jar is
	 * missing.
	 */
	private String getDeploymentRegistryViewLink()
	{
		String link=null;
		String reportName = "DeploymentRegistry";
		String jreLoc=Utils.getJavaCommand();
		Logging.log.fine("jreLoc="+jreLoc);
		String depRegViewJar=Utils.joinPath(Globals.g_wizardData.getPreference("SASHome",""), "deploymntreg", "sas.tools.viewregistry.jar");
		// Without the viewer jar no report can be produced, so the method returns null at once.
		if (!new File(depRegViewJar).exists()){
			Logging.log.warning("Deployment registry view jar not found : " + depRegViewJar);
			return link;
		}
		List<String> command = new ArrayList<String>(
								Arrays.asList(new String[] { jreLoc, "-jar",
															depRegViewJar }));

		ProcessBuilder pb = new ProcessBuilder(command);
		Logging.log.info("Creating deployoment registry view report with the command: " + command.toString());
		Process conf;
		try{
			conf = pb.start();
			// waitFor blocks the caller until the viewer exits; a non-zero exit code is only
			// logged and the copy steps still run.
			conf.waitFor();
			if (conf.exitValue() != 0) {
				Logging.log.info("Creating deployment registry veiw report failed with the following return code: " + conf.exitValue());
			}

		} catch (Exception e) {
			Logging.log.warning("The following exception occurred while creating the deployment registry view report");
			Logging.log.warning(Logging.getFormattedLogMsg(e));
		}
		//copy the deployment registry view report to the InstallLogs directory
		File reportSrcDir = new File(Globals.g_setupLocation);
		File reportSrc = new File(reportSrcDir.getParent(), reportName+".html");
		String logsDir = Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "InstallMisc/InstallLogs");
		//copy the html report
		File htmlReportDest = new File(logsDir, reportName+".html");
	    File txtReportDest = new File(logsDir, reportName+".txt");
		if (reportSrc.exists()){
			// copyFile is treated as successful only when it returns 0; any other result is logged
			// as a warning.
			if (Utils.copyFile(reportSrc, htmlReportDest) ==0)
			    Logging.log.info("SAS Installed Software report (html): "+htmlReportDest.getAbsolutePath());
			else
			    Logging.log.warning("Not able to copy deployment registry view html report.");
		}
		//copy the text version
		reportSrc = new File(Globals.g_setupLocation, reportName+".txt");
		if (reportSrc.exists()){
			if (Utils.copyFile(reportSrc, txtReportDest)==0)
			    Logging.log.info("SAS Installed Software report (txt): "+txtReportDest.getAbsolutePath());
			else
			    Logging.log.warning("Not able to copy deployment registry view txt report.");
		}
		link = Utils.pathToURL(htmlReportDest.getAbsolutePath());
		return link;
	}
    /**
     * Update the summary text area after panel creation
     */
	private void updateTextArea()
	{
		// The installation summary is built in order: status section, configuration update text,
		// support note, registry report, batch file, then the fixed links. The other panel type
		// builds a depot summary instead. The finished HTML goes to the pane or to m_consoleText.
		String link=null;
		String listText = "<html>";
		if (m_idType==IDTYPE_INSTALL)
		{
			boolean fileFound = false;

			// With document updates only, a message appears only when no updates are needed or no
			// install steps are required; otherwise this branch adds nothing.
			if (Globals.g_DocUpdate && Globals.g_sasHomeStatus!=null)
			{
				if (!Globals.g_sasHomeStatus.updatesRequired() || Globals.g_sasHomeStatus.getRequiredInstallSteps().length==0)
				{
					String msg = bundle.messageString("PanelFinish.NoDocUpdate.txt", Globals.g_wizardData.getPreference("SASHome", ""));

					listText += "<b>" + msg + "</b><br><br>";

					Logging.log.info("Running with -docupdate : " + msg);
				}
			}
			else if (Globals.g_sasHomeStatus != null && Globals.g_sasHomeStatus.updatesRequired())
			{
				// Provide the user with a summary of what software is to be installed

				String m_summaryFile = Utils.joinPath(Utils.joinPath(Globals.g_wizardData.getPreference("SASHome", ""), "InstallMisc", "InstallLogs"), "DeploymentSummary.html");

				// The deployment summary is not linked in the text; it only becomes the pending
				// file that validateData opens.
				if(new File(m_summaryFile).isFile())
				{
					m_fileToShow = m_summaryFile;
				}
				else
				{
					Logging.log.fine("m_summaryFile file does not exist: " + m_summaryFile);
				}
			}
			else if (Globals.g_configure && !( Globals.g_recordMode && Globals.g_recordOnly))
			{
				// Provide the user with information about the configuration logs
				if (Globals.g_mode == Globals.MODE_CONFIGURATION && Globals.g_cmtTask != 26) {
					String m_unconfigFile;
					int last_Index;
					// Timestamps files before they are shown. For instructions.html,
					// lastIndexOf(".") gives 12, so the new name is instructions + "_" + the
					// yyyy-MM-dd-HH.mm.ss stamp + .html.
					SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd-HH.mm.ss");
					if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE) {
						// The unconfigure file name joins the configuration directory name, a
						// dash, the level name, an underscore and the configured file name, inside
						// the temp directory.
						m_unconfigFile = Globals.g_configData.getProperty("config.dir.name", "")
								+ "-"
								+ Globals.g_configData.getProperty("config.level.name", "")
								+ "_"
								+ Globals.g_configData.getProperty("config.unconfigure.file.name", "");
						// Trailing slashes are trimmed from the temp directory path before the
						// name is joined to it.
						m_unconfigFile = Utils.joinPath(Utils.trimTrailingSlashes(
								System.getProperty("java.io.tmpdir")), m_unconfigFile);
						if ( m_unconfigFile != null) {
							File unconfigFile=new File(m_unconfigFile);
							// The variable is updated to the timestamped name before renaming, so
							// the isFile check below succeeds only when the rename took effect.
							if (unconfigFile.isFile()) {
								java.util.Date my_time = new java.util.Date();
								last_Index = m_unconfigFile.lastIndexOf(".");
								m_unconfigFile = m_unconfigFile.substring(0, last_Index)
										+ "_" + formatter.format(my_time)
										+ m_unconfigFile.substring(last_Index);
								File newFile=new File(m_unconfigFile);
								unconfigFile.renameTo(newFile);
							}
						}
						if (m_unconfigFile != null) {
							if( new File(m_unconfigFile).isFile()) {
								// The renamed file becomes both the pending file and the target of
								// the link in the summary.
								m_fileToShow = m_unconfigFile;
								link = Utils.pathToURL(m_fileToShow);
								listText += "<b>" + bundle.getString("PanelFinish.ConfigInstructionsHeader.txt") + "</b><br>";
								// On MVS the path is shown as plain text instead of an anchor.
								if (Utils.getOS() != Utils.OS_MVS){
									listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", "<a href=\"" + link + "\">" + m_fileToShow + "</a>") + "<br><br>";
								} else {
									listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", m_fileToShow) + "<br><br>";
								}
							}
						} else {
							Logging.log.info("Unconfiguration instructions file not found: " + m_fileToShow);
						}
					} else if (Globals.g_cmtTask == Globals.CMT_TASK_PASSWORD) {
						// Same rename-and-link steps as the unconfigure case, for the file named
						// by the update-passwords property, with the configuration instructions
						// header.
						String m_updatePasswordFile = Globals.g_configData.getProperty(
								"config.lev.updatepasswords.file", "");
						if (m_updatePasswordFile != null) {
							File passwordFile=new File(m_updatePasswordFile);
							if (passwordFile.isFile()) {
								java.util.Date my_time = new java.util.Date();
								last_Index = m_updatePasswordFile.lastIndexOf(".");
								m_updatePasswordFile = m_updatePasswordFile
										.substring(0, last_Index)
										+ "_"
										+ formatter.format(my_time)
										+ m_updatePasswordFile.substring(last_Index);
								File newFile=new File(m_updatePasswordFile);
								passwordFile.renameTo(newFile);
							}
						}
						if (m_updatePasswordFile != null) {
							if( new File(m_updatePasswordFile).isFile()) {
								m_fileToShow = m_updatePasswordFile;
								link = Utils.pathToURL(m_fileToShow);
								listText += "<b>" + bundle.getString("PanelFinish.ConfigInstructionsHeader.txt") + "</b><br>";
								if (Utils.getOS() != Utils.OS_MVS){
									listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", "<a href=\"" + link + "\">" + m_fileToShow + "</a>") + "<br><br>";
								} else {
									listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", m_fileToShow) + "<br><br>";
								}
							}
						} else {
							Logging.log.info("Update Passwords instructions file not found: " + m_fileToShow);
						}
					} else if (Globals.g_cmtTask == Globals.CMT_TASK_CHANGEHOST) {
						// Same rename-and-link steps for the change-host file, shown under its own
						// header and message.
						String m_changeHostFile = Globals.g_configData.getProperty(
								"config.lev.changehost.file", "");
						if (m_changeHostFile != null) {
							File changeHostFile=new File(m_changeHostFile);
							if (changeHostFile.isFile()) {
								java.util.Date my_time = new java.util.Date();
								last_Index = m_changeHostFile.lastIndexOf(".");
								m_changeHostFile = m_changeHostFile.substring(0,
										last_Index)
										+ "_"
										+ formatter.format(my_time)
										+ m_changeHostFile.substring(last_Index);
								File newFile=new File(m_changeHostFile);
								changeHostFile.renameTo(newFile);
							}
						}
						if (m_changeHostFile != null) {
							if( new File(m_changeHostFile).isFile()) {
								m_fileToShow = m_changeHostFile;
								link = Utils.pathToURL(m_fileToShow);
								listText += "<b>" + bundle.getString("PanelFinish.ChangeHostHeader.txt") + "</b><br>";
								if (Utils.getOS() != Utils.OS_MVS){
									listText += bundle.messageString("PanelFinish.ChangeHostMessage.txt", "<a href=\"" + link + "\">" + m_fileToShow + "</a>") + "<br><br>";
								} else {
									listText += bundle.messageString("PanelFinish.ChangeHostMessage.txt", m_fileToShow) + "<br><br>";
								}
							}
						} else {
							Logging.log.info("Update Host Name References instructions file not found: " + m_fileToShow);
						}
					} else if (Globals.g_cmtTask == 52) {
						// Default is null here, so a missing property skips the rename and the
						// link.
						String m_autoloadFile = Globals.g_configData.getProperty("config.lev.autoload.file", null);
						if (m_autoloadFile != null) {
							File autoloadFile=new File(m_autoloadFile);
							if (autoloadFile.isFile()) {
								java.util.Date my_time = new java.util.Date();
								last_Index = m_autoloadFile.lastIndexOf(".");
								m_autoloadFile = m_autoloadFile.substring(0,
										last_Index)
										+ "_"
										+ formatter.format(my_time)
										+ m_autoloadFile.substring(last_Index);
								File newFile=new File(m_autoloadFile);
								autoloadFile.renameTo(newFile);
							}
						}
						if (m_autoloadFile != null) {
							if( new File(m_autoloadFile).isFile()) {
								m_fileToShow = m_autoloadFile;
								link = Utils.pathToURL(m_fileToShow);
								listText += "<b>" + bundle.getString("PanelFinish.AutoloadHeader.txt") + "</b><br>";
								if (Utils.getOS() != Utils.OS_MVS){
									listText += bundle.messageString("PanelFinish.AutoloadMessage.txt", "<a href=\"" + link + "\">" + m_fileToShow + "</a>") + "<br><br>";
								} else {
									listText += bundle.messageString("PanelFinish.AutoloadMessage.txt", m_fileToShow) + "<br><br>";
								}
							}
						} else {
							Logging.log.info("Configure Autoload Directory for SAS Visual Analytics instructions file not found: " + m_fileToShow);
						}
					} else if (Globals.g_cmtTask == Globals.CMT_TASK_MAINT) {
						// For maintenance, the error log is listed first, and the maintenance
						// instructions are added only while link is still null, that is when no
						// error log was listed.
						String errorLog = Globals.g_configData.getProperty("config.lev.errorlog.file", null);

						if (errorLog!=null && new File(errorLog).isFile())
						{
							// With applyConfigMaint the file is still listed and linked but is not
							// made pending, so validateData does not open it.
							if (!Globals.g_applyConfigMaint)	// Leave the error log file out of view if -applyconfigmaint was specified
								m_fileToShow = errorLog;
							link = Utils.pathToURL(errorLog);
							listText += "<b>" + bundle.getString("PanelFinish.ConfigErrorsHeader.txt") + "</b><br>";
							listText += bundle.messageString("PanelFinish.ConfigErrorsMessage.txt", "<a href=\"" + link + "\">" + errorLog + "</a>") + "<br><br>";
						}

						String configMaintFile = Globals.g_configData.getProperty("config.lev.maintconfiginstructions.file", null);

						if (configMaintFile!=null && new File(configMaintFile).isFile() && link==null)
						{
							if (!Globals.g_applyConfigMaint)	// Leave the config maint file out of view if -applyconfigmaint was specified
								m_fileToShow = configMaintFile;
							link = Utils.pathToURL(configMaintFile);
							listText += "<b>" + bundle.getString("PanelFinish.ConfigInstructionsHeader.txt") + "</b><br>";
							listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", "<a href=\"" + link + "\">" + configMaintFile + "</a>") + "<br><br>";
						}
					} else if (DocPartUtils.getCurrentInstructionsFile() != null) {
							// Same order as maintenance: an existing error log takes the place of
							// the current instructions file, and it is always made pending here.
							String errorLog = Globals.g_configData.getProperty("config.lev.errorlog.file", null);
							if (errorLog!=null && new File(errorLog).isFile())
							{
								m_fileToShow = errorLog;
								link = Utils.pathToURL(errorLog);
								listText += "<b>" + bundle.getString("PanelFinish.ConfigErrorsHeader.txt") + "</b><br>";
								listText += bundle.messageString("PanelFinish.ConfigErrorsMessage.txt", "<a href=\"" + link + "\">" + errorLog + "</a>") + "<br><br>";
							}
							String instructionsFilePath = DocPartUtils.getCurrentInstructionsFile();
							if (instructionsFilePath != null) {
								File instructionsFile = new File(instructionsFilePath);
								if (instructionsFile.isFile() && link == null) {
									m_fileToShow = instructionsFilePath;
									link = Utils.pathToURL(instructionsFilePath);
									listText += "<b>" + bundle.getString("PanelFinish.ConfigInstructionsHeader.txt") + "</b><br>";
									listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", "<a href=\"" + link + "\">" + instructionsFilePath + "</a>") + "<br><br>";
								}
							}

						}
				} else {

					// In other configuration cases the error log wins, and fileFound stops the
					// instructions file from being listed too.
					String errorLog = Globals.g_configData.getProperty("config.lev.errorlog.file", null);

					if (errorLog!=null && new File(errorLog).isFile())
					{
						fileFound = true;
						m_fileToShow = errorLog;
						link = Utils.pathToURL(errorLog);
						listText += "<b>" + bundle.getString("PanelFinish.ConfigErrorsHeader.txt") + "</b><br>";
						if (Utils.getOS()!=Utils.OS_MVS){
							listText += bundle.messageString("PanelFinish.ConfigErrorsMessage.txt", "<a href=\"" + link + "\">" + errorLog + "</a>") + "<br><br>";
						} else {
							listText += bundle.messageString("PanelFinish.ConfigErrorsMessage.txt", errorLog) + "<br><br>";
						}
					}

					if (!fileFound)
					{
						// A configured instructions path that does not exist is only logged.
						String instructions = Globals.g_configData.getProperty("config.lev.instructions.file", null);

						if (instructions!=null)
						{
							if (new File(instructions).isFile())
							{
								m_fileToShow = instructions;
								link = Utils.pathToURL(instructions);
								listText += "<b>" + bundle.getString("PanelFinish.ConfigInstructionsHeader.txt") + "</b><br>";
								if (Utils.getOS()!=Utils.OS_MVS){
									listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", "<a href=\"" + link + "\">" + instructions + "</a>") + "<br><br>";
								} else {
									listText += bundle.messageString("PanelFinish.ConfigInstructionsMessage.txt", instructions) + "<br><br>";
								}
							}
							else
								Logging.log.info("Configuration instructions file not found: " + instructions);
						}
					}
				}
			}

			// Configuration update text is appended as it is, so it must already be valid HTML.
			if (Globals.g_configUpdateText!=null)
				listText += Globals.g_configUpdateText;

			// link is reused here for the customer support URL; the setuid script decides which
			// header goes above it.
			String script = getSetuidScript();
			link = bundle.getString("PanelFinish.CustomerSupportLink.txt");
			if (script != null) {
					// When setuid work remains, the root note naming the script replaces the plain
					// customer support header.
					listText += bundle.messageString("PanelFinish.CustomerSupportHeaderRootNote.txt", script) + "</b><br>";
					if (!m_rootLogged){
						Logging.log.warning("This deployment is not complete until certain files within your SAS installation\n" +
											"         have setuid permissions and are owned by root.  In order to set the setuid\n" +
											"         permissions, run this script as root:\n" +
											"         " + script);
						m_rootLogged=true;
					}
			} else {
				listText += "<b>" + bundle.getString("PanelFinish.CustomerSupportHeader.txt") + "</b><br>";
			}
			listText += "<a href=\"" + link + "\">" + link + "</a><br><br>";

			// A null link from Chaining leaves out the registry report section.
			link = Chaining.getDeploymentRegistryViewLink();
			if (link != null) {
				listText += "<b>" + bundle.getString("PanelFinish.ViewRegistryReport.txt") + "</b><br>";
				listText += "<a href=\"" + link + "\">" + link + "</a><br><br>";
			}

			// The batch file section appears only when batch creation was asked for and the file
			// exists.
			if (Globals.g_createBatch)
			{
				if (new File(Globals.g_batchFile).isFile())
				{
					BatchFile bf = BatchFile.getInstance();
					link = Utils.pathToURL(Utils.getBatchFilePath(false));
					listText += "<b>" + bundle.getString("PanelFinish.BatchFileHeader.txt") + "</b><br>";
					listText += bundle.messageString("PanelFinish.BatchFileLink.txt", bf.getBatchFileName(), "<a href=\"" + link + "\">" + Utils.getBatchFilePath(false) + "</a><br><br>");
				}
				else
					Logging.log.fine("batch file does not exist: " + Globals.g_batchFile);
			}

			// Each fixed section is a bold header followed by an anchor whose text is the URL
			// itself.
			link = bundle.getString("PanelFinish.InstallCenterLink.txt");
			listText += "<b>" + bundle.getString("PanelFinish.InstallCenterHeader.txt") + "</b><br>";
			listText += "<a href=\"" + link + "\">" + link + "</a><br><br>";

			link = bundle.getString("PanelFinish.TechSupportLink.txt");
			listText += "<b>" + bundle.getString("PanelFinish.TechSupportHeader.txt") + "</b><br>";
			listText += "<a href=\"" + link + "\">" + link + "</a><br><br>";

			link = bundle.getString("PanelFinish.DownloadsLink.txt");
			listText += "<b>" + bundle.getString("PanelFinish.DownloadsHeader.txt") + "</b><br>";
			listText += "<a href=\"" + link + "\">" + link + "</a><br><br>";

			link = bundle.getString("PanelFinish.TrainingLink.txt");
			listText += "<b>" + bundle.getString("PanelFinish.TrainingHeader.txt") + "</b><br>";
			listText += "<a href=\"" + link + "\">" + link + "</a><br><br>";

			link = bundle.getString("PanelFinish.AdminServicesLink.txt");
			listText += "<b>" + bundle.getString("PanelFinish.AdminServicesHeader.txt") + "</b><br>";
			listText += "<a href=\"" + link + "\">" + link + "</a><br><br>";
		}
		else
		{
			if (Globals.g_eAcademy)
			{
				// Both the quick start guide and setup.exe paths are built under the depot
				// destination directory; the order description is HTML-escaped before it is
				// inserted.
				String quickStartGuide = Utils.joinPath(Globals.g_ssdDestDir, "doc" + File.separator + "0009" + File.separator + "sasegquickstart.pdf");
				String quickStartLink = "<a href=\"" + Utils.pathToURL(quickStartGuide) + "\">" + quickStartGuide + "</a>";
				String setupExe = Utils.joinPath(Globals.g_ssdDestDir, "setup.exe");

				listText += bundle.messageString("PanelFinish.EAcademy1.txt", Globals.g_order, Utils.escapeHTMLString(Globals.g_orderDesc)) + "<br><br>"
						  + bundle.messageString("PanelFinish.EAcademy2.txt", quickStartLink) + "<br><br>"
						  + bundle.messageString("PanelFinish.EAcademy3.txt", setupExe);
			}
			else
			{
				// A finish.html in the order's directory, if present, replaces the built-in depot
				// summary.
				File finishFile = new File(Utils.joinPath(Globals.g_deploymentData.getOrderDir(Globals.g_ssdDestDir), Globals.g_order, "finish.html"));

				if (finishFile.isFile())
				{
					// Some things to be replaced are system dependent so we'll replace them as we display them.

					Calendar calendar = new GregorianCalendar();
					String date, time;
					// Date and time are formatted once, in the default locale, before reading, so
					// every placeholder in the file shows the same moment.
					SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.getDefault());

					date = dateFormat.format(calendar.getTime());

					dateFormat = new SimpleDateFormat("h:mm:ss a", Locale.getDefault());

					time = dateFormat.format(calendar.getTime());

					try {
						// readLine drops line terminators, so the lines are joined with no
						// separators; placeholders are replaced line by line, and the order
						// description is HTML-escaped.
						BufferedReader in = new BufferedReader(new FileReader(finishFile));
						String line = null;

						line = in.readLine();

						while (line != null)
						{
							if (line.indexOf("[$VAL_TIME]")>-1)
								line = Utils.stringReplaceAll(line, "[$VAL_TIME]", time);

							if (line.indexOf("[$VAL_DATE]")>-1)
								line = Utils.stringReplaceAll(line, "[$VAL_DATE]", date);

							if (line.indexOf("[$VAL_ORDER]")>-1)
								line = Utils.stringReplaceAll(line, "[$VAL_ORDER]", Globals.g_order);

							if (line.indexOf("[$VAL_DESCRIPTION]")>-1)
								line = Utils.stringReplaceAll(line, "[$VAL_DESCRIPTION]", Utils.escapeHTMLString(Globals.g_orderDesc));

							if (line.indexOf("[$VAL_SSDPATH]")>-1)
								line = Utils.stringReplaceAll(line, "[$VAL_SSDPATH]", Globals.g_ssdDestDir);

							if (line.indexOf("[$VAL_PATHDELIM]")>-1)
								line = Utils.stringReplaceAll(line, "[$VAL_PATHDELIM]", File.separator);

							if (line.indexOf("[$VAL_MACHINENAME]")>-1){
								line = Utils.stringReplaceAll(line, "[$VAL_MACHINENAME]", ConfigureData.getHostName());
							}
							listText += line;

							line = in.readLine();
						}

						// Read errors are swallowed, so whatever lines were read before the error
						// stay in the summary.
						if (in!=null)
							in.close();
					} catch (Exception e) {}
				}
				else
				{
					// Without finish.html a built-in summary is written, with a link to the depot
					// summary page and a table of start commands for each platform.
					String quickStartGuide = Utils.joinPath(Globals.g_ssdDestDir, "depotsummary.html");
					String quickStartLink = "<a href=\"" + Utils.pathToURL(quickStartGuide) + "\">" + quickStartGuide + "</a>";

					listText += bundle.messageString("PanelFinish.SSDSummary1.txt", Globals.g_order, Utils.escapeHTMLString(Globals.g_orderDesc), bundle.getString("Common.Title.txt")) + "<br><br>"
							  + bundle.messageString("PanelFinish.SSDSummary2.txt", quickStartLink) + "<br><br>"
							  + bundle.messageString("PanelFinish.SSDSummary3.txt", bundle.getString("Common.Title.txt")) + "<br><br>"
							  + bundle.messageString("PanelFinish.SSDSummary4.txt", Globals.g_ssdDestDir) + "<br><br>"
							  + "<table valign=top cellspacing=0 cellpadding=1>"
							  + "<tr><td>&nbsp;&nbsp;&nbsp;&nbsp;</td><td>" + bundle.getString("PanelFinish.SSDWin.txt") + "</td><td><b>" + bundle.getString("PanelFinish.SSDWinCmd.txt") + "</b></td></tr>"
							  + "<tr><td>&nbsp;&nbsp;&nbsp;&nbsp;</td><td>" + bundle.getString("PanelFinish.SSDUnix.txt") + "</td><td><b>" + bundle.getString("PanelFinish.SSDUnixCmd.txt") + "</b></td></tr>"
							  + "<tr><td>&nbsp;&nbsp;&nbsp;&nbsp;</td><td>" + bundle.getString("PanelFinish.SSDzOS.txt") + "</td><td><b>" + bundle.getString("PanelFinish.SSDzOSCmd.txt") + "</b></td></tr>"
							  + "</table>";

					// ESD mode adds one more message after the table.
					if (Globals.g_mode==Globals.MODE_ESD)
						listText += "<br>" + bundle.messageString("PanelFinish.ESDMessage1.txt");
				}
			}
		}

		listText += "</html>";

		// In console mode the text is kept for consoleEvent; otherwise it is set in the pane and
		// the caret moves to 0 so the view starts at the top.
		if (Globals.g_consoleMode)
			m_consoleText = listText;
		else
		{
			m_summaryText.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
			m_summaryText.setText(listText);
			m_summaryText.setCaretPosition(0);
			m_summaryText.revalidate();
		}
	}

    /**
     * Send the summary text to the printer
     */
    private void onPrint()
    {
		PrinterJob printerJob = PrinterJob.getPrinterJob();

		// The page format is taken once from the first printer job and reused for later prints.
		if (m_pageFormat == null)
			m_pageFormat = printerJob.defaultPage();

		// The print dialog is modal, so it runs on its own thread and the button's event handler
		// returns at once.
		PrinterDialogThread printerThread = new PrinterDialogThread(printerJob);
		printerThread.start();
    }

    /**
     * Internal class for starting the printer dialog in a separate thread
     */
    class PrinterDialogThread extends Thread
    {
		PrinterJob	m_printerJob;

		public PrinterDialogThread(PrinterJob printerJob)
		{
			m_printerJob = printerJob;
			// Minimum priority keeps printing from competing with the UI thread.
			this.setPriority(Thread.MIN_PRIORITY);
		}

		public void run()
		{
			// The pane and page format are bound to the job before the dialog and bound again
			// right before print.
			m_printerJob.setPrintable(m_summaryText, m_pageFormat);
			m_printerJob.validatePage(m_pageFormat);

			// printDialog returns false when the user cancels, and then nothing is printed.
			if (m_printerJob.printDialog())
			{
				try
				{
					m_printerJob.setPrintable(m_summaryText, m_pageFormat);
					m_printerJob.validatePage(m_pageFormat);
					m_printerJob.print();
				}
				catch (Exception e)
				{
					// Print errors are logged and written to standard error; they are not shown to
					// the user.
					Logging.log.info(e.getMessage());
					System.err.println(e);
				}
			}
		}
    }

	/**
	 * Returns the path of a setuid script that has to be run as root, or null. The check runs only
	 * for installs that are not also configuring, outside configuration mode, with at least one
	 * full install, on systems other than Windows and MVS.
	 */
	private String getSetuidScript() {
		String script = null;
		if (Globals.g_mode != Globals.MODE_CONFIGURATION &&
			Globals.g_install && !Globals.g_configure &&
			Globals.g_fullInstalls != null && Globals.g_fullInstalls.length > 0 &&
			Utils.getOS() != Utils.OS_WINDOWS && Utils.getOS() != Utils.OS_MVS){
			//check whether the order has SAS installed
			boolean sasInstalled = false;
			// The loop stops at the first product code that matches, compared case-insensitively.
			for (int i = 0; i < Globals.g_fullInstalls.length && !sasInstalled; i++) {
				if (Globals.g_fullInstalls[i].getProdCode().equalsIgnoreCase("sasinstall"))
					sasInstalled = true;
			}
			if (sasInstalled) {
				String sasInstallLoc = null;
				ProductData sasProdData = null;
				RegistryAccess registryAccess = null;
				// When a platform is set, the product is looked up for that platform; otherwise
				// the plain lookup is used.
				if (Globals.g_sasinstallPlat != null)
					sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base",
							Globals.g_sasinstallPlat, false);
				else
					sasProdData = Globals.g_deploymentData.getProduct(Globals.g_order, "base", false);
				try {
					// If the registry cannot be opened, registryAccess stays null, no install
					// location is found and the warning further below is logged.
					registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
				} catch (Exception e) {
					registryAccess = null;
					Logging.logStackTrace(e);
				}
				if (sasProdData != null && registryAccess != null &&
						registryAccess.open()) {
					if (Globals.g_sasinstallPlat != null) {
						sasInstallLoc = registryAccess.getInstallLoc("base",
								sasProdData.getProdVersion(), Globals.g_sasinstallPlat);
						// If no location is recorded for the product's version, the default entry
						// is tried next.
						if (sasInstallLoc == null)
							sasInstallLoc = registryAccess.getInstallLoc("base",
									"default", Globals.g_sasinstallPlat);
					} else {
						sasInstallLoc = registryAccess.getInstallLoc("base",
								sasProdData.getProdVersion());
						if (sasInstallLoc == null)
							sasInstallLoc = registryAccess.getInstallLoc("base",
									"default");
					}
					// The registry is closed only on the path where it was opened.
					registryAccess.close();
				}
				if (sasInstallLoc != null) {
					Logging.log.info("Checking SAS file permissions: " + sasInstallLoc);
					// utilities/bin/elsconf exits non-zero when setuid permissions are missing
					File scriptFile = new File(Utils.joinPath(sasInstallLoc,"utilities","bin"),"elsconf");
					if (scriptFile.exists()) {
						// The shell runs the check with a relative ./ path and the working
						// directory set to the script's folder, so the relative path points at
						// that folder.
						String[] command = {"/bin/sh", "-c", "./" + scriptFile.getName()};
						try {
							Process p = Runtime.getRuntime().exec(command, null, scriptFile.getParentFile());
							// waitFor blocks the calling thread until the check exits; a non-zero
							// exit leads to the setuid.sh lookup.
							p.waitFor();
							int retVal = p.exitValue();
							if (retVal != 0) {
								File setuidFile = new File(Utils.joinPath(sasInstallLoc,"utilities","bin"),"setuid.sh");
								if (setuidFile.isFile()) {
									// The script path is returned only if setuid.sh is a regular
									// file; otherwise null is returned even though the check
									// failed.
									script = setuidFile.toString();
								}
							} else {
								Logging.log.info("Critical SAS files have setuid permissions.");
							}
						} catch (Exception e) {
							Logging.logStackTrace(e);
						}
					}
				} else {
					Logging.log.warning("Critical SAS Files were not found to check setuid permissions.");
				}
			}
		}
		return script;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ssn.WizardPanelIface#getHelpTopic()
	 */
	public String getHelpTopic()
	{
		return null;
	}
}
