package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/*
 * Summary panel for prompted third-party software
 */
public class PanelTPSummary implements WizardPanelIface
{
	// Layout widgets
	private JPanel m_panel = null;
	private JTextArea m_headerText = null;
	private HyperlinkField m_supportLink = null;
	private JCheckBox m_remoteWebApp = null;
	private JTable m_tpList = null;
	private JScrollPane m_tpScrollPane = null;
	private TPTableModel m_tpTableModel = null;

	// Check if panel has been displayed
	private boolean m_panelLoaded = false;

	// Flag to see if JDK+WebLogic installed to display appropriate info about JDK
	//	required by WebLogic
	private boolean m_jdkPlusWebLogic = false;
	private final String JDK6_LEVCHECK_FILE = "levcheck1.6.xml";

	// Flag to see if JDK+JBoss installed to display appropriate info about JDK
	//	required by JBoss
	private boolean m_jdkPlusJBoss = false;
	private final String JDK5OR6_LEVCHECK_FILE = "levcheck5or6.xml";

	private SSNResource bundle = new SSNResource(PanelTPSummary.class);

	// Cloned arrays used to restore prompted install lists if 'Remote' choice changes
	private String[] m_promptedInstalls = null;
	private ProductData[] m_promptedData = null;

	// Result of loading the response file data for this panel
	private boolean m_responseValid = true;


    /**
	 * PanelTPSummary - Constructor
     */
    public PanelTPSummary()
	{
		super();

		m_panel = new JPanel(new GridBagLayout());

		initialize();

		layoutWidgets();
    }


	/**
	 * getPanel - Returns the panel's JPanel
	 * @return JPanel panel
	 */
	public JPanel getPanel()
	{
		return m_panel;
	}


	/**
	 * getHeader - Returns the panel header ID
	 * @return String header
	 */
	public String getHeader()
	{
		return bundle.getString("PanelTPSummary.Header.txt");
	}


	/**
	 * getHeaderDesc - Returns the header description
	 * @return String headerDesc
	 */
	public String getHeaderDesc()
	{
		return bundle.getString("PanelTPSummary.HeaderDesc.txt");
	}


	/**
	 * validateData - Checks if panel field values are valid
     * @return boolean True if data is valid; False, otherwise
     */
	public boolean validateData()
	{
		boolean valid = true;

		Globals.g_showRemoteWebApps = m_remoteWebApp.isVisible();
		Globals.g_remoteWebApps = m_remoteWebApp.isVisible() && m_remoteWebApp.isSelected();

		// When remote web applications are chosen, web application servers and the JDK are
		// stripped from the shared prompted lists; when not, the copies saved in this panel are
		// restored, so toggling the checkbox can be reversed.
		if (Globals.g_remoteWebApps == true) {
			// Remove web application server and related info from prompted lists since
			//	web application will NOT be installed
			boolean containsWebAppSrv = false;
			int i;
			String prodCode = null;

			if (Globals.g_promptedData != null) {
				// The loop stops at the first web application server found; the JDK alone does not
				// trigger removal.
				for (i = 0; (i < Globals.g_promptedData.length) && (containsWebAppSrv == false); i++) {
					prodCode = Globals.g_promptedData[i].getProdCode();
					if (Utils.isWebAppServerCode(prodCode) == true)
						containsWebAppSrv = true;
				}
			}

			if (containsWebAppSrv == true) {
				ArrayList<ProductData> newPromptedData = new ArrayList<ProductData>();

				for (i = 0; i < Globals.g_promptedData.length; i++) {
					prodCode = Globals.g_promptedData[i].getProdCode();

					// The JDK is dropped together with the servers because it is installed here
					// only as their prerequisite.
					if ( (prodCode.equalsIgnoreCase("jboss")) ||
						 (prodCode.equalsIgnoreCase("vfabrictcsvr")) ||
						 (prodCode.equalsIgnoreCase("weblogic")) ||
						 (prodCode.equalsIgnoreCase("websphereba")) ||
						 (prodCode.equalsIgnoreCase("webspherend")) ||
						 (prodCode.equalsIgnoreCase("jdk")) )
					{
						// Remove web application server and prerequisite JDK product from prompt list 
						//	and remove proerties for that product and JDK
						if (Globals.g_configData != null) {
							// Properties are removed per product code, for example
							// "jboss.install.dir" and "jboss.selected.version".
							Globals.g_configData.removeProperty(prodCode + ".install.dir");
							Globals.g_configData.removeProperty(prodCode + ".selected.version");

							if (prodCode.equalsIgnoreCase("jdk"))
								Globals.g_configData.removeProperty("jdk.java.vm.name");
						}
					} else {
						// Keep product since NOT web application server (or JDK)
						newPromptedData.add(Globals.g_promptedData[i]);
					}
				}

				// The shared array is replaced, not edited, so m_promptedData still holds the full
				// list for restoring.
				Globals.g_promptedData = newPromptedData.toArray(new ProductData[0]);
			}

			if (Globals.g_promptedInstalls != null) {
				// Remove web application server and JDK from prompted install list
				containsWebAppSrv = false;

				// Detection ignores "promptforjdk"; the JDK prompt is removed below only when a
				// server prompt is also present.
				for (i = 0; (i < Globals.g_promptedInstalls.length) && (containsWebAppSrv == false); i++) {
					if ( (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforjboss")) ||
						 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforvfabrictcsvr")) ||
						 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforweblogic")) ||
						 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforwebsphereba")) ||
						 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforwebspherend")) )
					{
						containsWebAppSrv = true;
					}
				}

				if (containsWebAppSrv == true) {
					ArrayList<String> newPromptedInstalls = new ArrayList<String>();

					for (i = 0; i < Globals.g_promptedInstalls.length; i++) {
						if ( (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforjboss")) ||
							 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforvfabrictcsvr")) ||
							 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforweblogic")) ||
							 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforwebsphereba")) ||
							 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforwebspherend")) ||
							 (Globals.g_promptedInstalls[i].equalsIgnoreCase("promptforjdk")) )
						{
							// Remove web application server from prompt list
						} else {
							newPromptedInstalls.add(Globals.g_promptedInstalls[i]);
						}
					}

					Globals.g_promptedInstalls = newPromptedInstalls.toArray(new String[0]);
				}
			}
		} else {
			// Restore original data if it was ever removed
			if (m_promptedData != null)
				Globals.g_promptedData = m_promptedData;

			if (m_promptedInstalls != null)
				Globals.g_promptedInstalls = m_promptedInstalls;
		}

		return valid;
	}


	/**
	 * displayPanel - Checks if the panel should be displayed to the user
     * @return boolean True if panel should be displayed; False, otherwise
	 */
	public boolean displayPanel()
	{
		boolean display = false;

		// The clone is taken only when no copy is saved, before validateData may shrink the
		// shared list.
		if (Globals.g_promptedInstalls == null) {
			m_promptedInstalls = null;
		} else if (m_promptedInstalls == null) {
			// Save copy of prompted installs in case 'Remote' choice changes
			m_promptedInstalls = Globals.g_promptedInstalls.clone();
		}

		if ( (m_promptedInstalls != null) && (m_promptedInstalls.length > 0) )
			display = true;

		return display;
	}


	/**
	 * getNextPanelID - Returns next panel ID
	 * @return String nextID
	 */
	public String getNextPanelID()
	{
		String panelID = null;

		// The first remaining prompted install names the next panel, so after a remote choice the
		// removed server panels are skipped.
		if ( (Globals.g_promptedInstalls != null) &&
			 (Globals.g_promptedInstalls.length > 0) ) {
			panelID = Globals.g_promptedInstalls[0];
		} else if ( (Globals.g_planConfigs != null) &&
					(Globals.g_planConfigs.length > 0) ) {
				panelID = "accounttype";
		} else {
				panelID = "execute";
		}

		return panelID;
	}


	/**
	 * preShowUpdates - Perform updates to the panel's data just before the user sees it
	 * @param wizardFramework The JFrame object used by the Wizard's framework
	 */
	public void preShowUpdates(Wizard wizardFramework)
	{
		// It is possible for this panel to display multiple times, so set 'Remote' option
		//	each time the panel is displayed (if there is a web application server involved)
		initializeRemoteOption();

		// Check prompted products & see if the JDK's 'levcheck1.6.xml' exists to determine if 
		//	required for the JDK proruct short description
		m_jdkPlusWebLogic = false;

		// Both level-check files are looked up in the JDK product data directory for the current
		// order.
		String jdkDataDir = Globals.g_deploymentData.getProductDataDir(Globals.g_order, "jdk", true, false);
		final File levCheckFile = new File(jdkDataDir, JDK6_LEVCHECK_FILE);

		if (levCheckFile.isFile() == true) {
			boolean jdkPrompted = false;
			boolean webLogicPrompted = false;

			// m_promptedData must have been set by updatePromptedInfo before the panel is shown; a
			// null array throws here.
			for (int i = 0; i < m_promptedData.length; i++) {
				if (m_promptedData[i].getProdCode().equalsIgnoreCase("jdk"))
					jdkPrompted = true;
				else if (m_promptedData[i].getProdCode().equalsIgnoreCase("weblogic"))
					webLogicPrompted = true;
			}

			// Only when both JDK and WebLogic are prompted does getVersion show dependency text
			// instead of the product versions.
			m_jdkPlusWebLogic = (jdkPrompted && webLogicPrompted);
		}

		// Check prompted products & see if the JDK's 'levcheck5or6.xml' exists to determine if 
		//	required for the JDK proruct short description
		m_jdkPlusJBoss = false;

		final File levCheck5or6File = new File(jdkDataDir, JDK5OR6_LEVCHECK_FILE);

		if (levCheck5or6File.isFile() == true) {
			boolean jdkPrompted = false;
			boolean jbossPrompted = false;

			for (int i = 0; i < m_promptedData.length; i++) {
				if (m_promptedData[i].getProdCode().equalsIgnoreCase("jdk"))
					jdkPrompted = true;
				else if (m_promptedData[i].getProdCode().equalsIgnoreCase("jboss"))
					jbossPrompted = true;
			}

			m_jdkPlusJBoss = (jdkPrompted && jbossPrompted);
		}

		// Set version column to be large enough for longest value
		TableCellRenderer headerRenderer = m_tpList.getTableHeader().getDefaultRenderer();
		TableColumn column = m_tpList.getColumnModel().getColumn(TPTableModel.TABLE_COLUMN_VERSION);

		// A null table is passed because the header renderer only needs the header value to report
		// a preferred width.
		Component comp = headerRenderer.getTableCellRendererComponent(null, column.getHeaderValue(), false, false, 0, 0);
		int headerWidth = comp.getPreferredSize().width;

		int margin = m_tpList.getColumnModel().getColumnMargin();
		int maxWidth = headerWidth;

		for (int i = 0; i < m_tpTableModel.getRowCount(); i++) {
			// The row argument is passed as 0 because only the value matters for width;
			// StringCellRenderer would otherwise replace the text with row 0's version, so widths
			// are measured with the renderer's own text for row 0 when that renderer is installed.
			comp = m_tpList.getDefaultRenderer(m_tpTableModel.getColumnClass(TPTableModel.TABLE_COLUMN_VERSION)).getTableCellRendererComponent(
						m_tpList, getVersion(i), false, false, 0, TPTableModel.TABLE_COLUMN_VERSION);
			maxWidth = Math.max(maxWidth, comp.getPreferredSize().width);
		}

		// Minimum: Ensure size large enough to show entire column header on the many
		//	variations of OS & JVM due to JTable and GridBagLayout's minimum requirements.
		//
		// Preferred: make the column width slightly larger than the maximum width of the
		//	column element for easier readability & to avoid a horizontal scrollbar.
		column.setMinWidth(headerWidth + (margin * 2));
		// The margin is added on both sides; with a margin of 1 and a widest value of 120 the
		// preferred width is 122.
		column.setPreferredWidth(maxWidth + (margin * 2));
		// The maximum is twice the widest value so the user may widen the column but not without
		// bound; for a widest value of 120 pixels the column stops at 240.
		column.setMaxWidth(maxWidth * 2);

		// Set height of rows in table in order to accommodate that platform's font size
		int rowHeight = Utils.getPreferredRowHeight(m_tpList);
		if (rowHeight > 0)
			m_tpList.setRowHeight(rowHeight);

		// Panel has been loaded at least once
		m_panelLoaded = true;
	}


	/**
	 * staticHeight - Specifies whether the panel height should be static (fixed) or not
     * @return boolean True if the panel has a static height; false, otherwise
	 */
	public boolean staticHeight()
	{
		return false;
	}


	/**
	 * getCancelMsg - Returns panel text to iterate for canceling the wizard
	 * @return String cancelMsg
	 */
	public String getCancelMsg()
	{
		return null;
	}


	/**
	 * initialFocus - Returns the component (widget) that will have the initial focus
	 * @return JComponent initialFocus
	 */
	public JComponent initialFocus()
	{
		return m_tpScrollPane;
	}


	/**
	 * silentEvent - Called when the panel should be invisible to the end-user
	 * @return boolean True if data is valid; False, otherwise
	 */
	public boolean silentEvent()
	{
		// In silent mode the remote option is set from sassw.config or the response file before
		// validating, since preShowUpdates never runs.
		initializeRemoteOption();
		boolean valid = validateData() && m_responseValid;

		return valid;
	}


	/**
	 * responseData - Returns an array of values to store panel data
	 * @return Array of data
	 */
	public String[] responseData()
	{
		String[] data = null;

		// Only a visible, enabled checkbox writes a response entry; a value fixed by sassw.config
		// leaves the checkbox disabled and writes nothing.
		if ( (m_panelLoaded == true) &&
			 (m_remoteWebApp.isVisible() == true) &&
			 (m_remoteWebApp.isEnabled() == true) ) {
			data = new String[2];

			// The first entry is a comment line describing the allowed values, the second the key
			// with a leading space.
			data[0] = "#REMOTE_WEB_APPS=yes/no";
			data[1] = " REMOTE_WEB_APPS=";

			if (m_remoteWebApp.isSelected() == true)
				data[1] += "yes";
			else
				data[1] += "no";
		}

		return data;
	}


	/*
     * initializePanel
     */
    public void initializePanel()
	{
		// Do nothing
    }


	/**
	 * backEvent - Notifies the panel that the Previous button was pressed
	 * @param backPanelID The panel ID to move back to
	 */
	public void backEvent(String backPanelID)
	{
		// Going back clears the remote choice so a later panel does not see a stale value.
		Globals.g_showRemoteWebApps = false;
		Globals.g_remoteWebApps = false;
	}


	/**
	 * consoleEvent
	 */
	public int consoleEvent()
	{
		int returnCode = 0;

		ConsoleMode.printInfoText(m_headerText.getText());
		ConsoleMode.println();

		ConsoleMode.println(getSupportLink());
	
		String line = null;
		ArrayList<String> text = new ArrayList<String>();

		// Create "table" with a two-column layout so can have non-fixed widths
		//	between the columns
		for (int i = 0; i < m_promptedData.length; i++) {
			// The "~" separates the two columns for ConsoleMode.printTable.
			line = m_promptedData[i].getProdName() + "~" + getVersion(i);
			text.add(line);
		}

		ConsoleMode.printTable(text.toArray(new String[0]));

		if ( (m_remoteWebApp.isVisible() == true) &&
			 (m_remoteWebApp.isEnabled() == true) ) {
			// The checkbox is prompted in console mode only under the same condition that makes it
			// editable in the dialog.
			returnCode = ConsoleMode.promptBoolean(m_remoteWebApp);
		} else {
			returnCode = ConsoleMode.promptPause();
		}

		return returnCode;
	}


	/**
	 * loadResponseData - Attempts to load the Response File data into this panel
	 * @return boolean valid
	 */
	private boolean loadResponseData()
	{
		boolean valid = true;

		String sectionName = getHeader();

		String attrName = null;
		String response = null;

		if ( (m_remoteWebApp.isVisible() == true) &&
			 (m_remoteWebApp.isEnabled() == true) ) {
			// Verify 'REMOTE_WEB_APPS=' key (for the panel)
			attrName = "REMOTE_WEB_APPS";
			response = Wizard.getResponse(attrName, null);

			if (response != null) {
				if (response.equalsIgnoreCase("yes")) {
					m_remoteWebApp.setSelected(true);
				} else if (response.equalsIgnoreCase("no")) {
					m_remoteWebApp.setSelected(false);
				} else {
					// An unknown value fails validation only in quiet mode; otherwise the checkbox
					// keeps its current state for the user to set.
					if (Globals.g_quietMode == true) {
						valid = false;

						Wizard.logResponseInvalid(sectionName, attrName, response, null);
					}
				}
			} else {
				// With no response key in quiet mode the default is not remote.
				if (Globals.g_quietMode == true) {
					// Use default
					m_remoteWebApp.setSelected(false);
				}
			}
		}

		return valid;
	}


	/**
	 * initialize - Initializes this panel
	 */
	private void initialize()
	{
		// Add header text
		m_headerText = new JTextArea(bundle.getString("PanelTPSummary.Info.txt"));
		m_headerText.setEditable(false);
		m_headerText.setFocusable(false);
		m_headerText.setLineWrap(true);
		m_headerText.setWrapStyleWord(true);

		// Set text area transparent since using same background as panel
		m_headerText.setOpaque(false);

		// Add support link
		m_supportLink = new HyperlinkField();
		m_supportLink.setOpaque(false);
		m_supportLink.setEditable(false);
		m_supportLink.setContentType("text/html");
		m_supportLink.setText(bundle.getString("PanelTPSummary.SupportLink.txt"),
									getSupportLink());
		m_supportLink.setCaretPosition(0);

		// Add checkbox
		String mtxt = bundle.getString("PanelTPSummary.RemoteWebApp.txt");
		m_remoteWebApp = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_remoteWebApp.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_remoteWebApp.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		// Hidden until initializeRemoteOption finds a web application server among the prompted
		// products.
		m_remoteWebApp.setVisible(false);

		// Add table to display prompted third-party software
		m_tpTableModel = new TPTableModel();
		m_tpList = new JTable(m_tpTableModel);
		m_tpList.setRowSelectionAllowed(false);
		m_tpList.setColumnSelectionAllowed(false);
		m_tpList.getTableHeader().setResizingAllowed(true);
		m_tpList.getTableHeader().setReorderingAllowed(false);
		m_tpList.getColumnModel().getColumn(TPTableModel.TABLE_COLUMN_NAME).setCellRenderer(
												new StringCellRenderer());
		m_tpList.getColumnModel().getColumn(TPTableModel.TABLE_COLUMN_VERSION).setCellRenderer(
												new StringCellRenderer());

		m_tpList.addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e)
			{
				// JTable consumes Enter for row navigation, so it is forwarded to the parent to
				// reach the default button.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Pass the key event up to the parent, so Enter will activate the
					//	default button
					m_tpList.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e)
			{
				// not used
			}

			public void keyTyped(KeyEvent e)
			{
				// not used
			}
		});

		// Make table scrollable
		m_tpScrollPane = new JScrollPane(m_tpList);
	}


	/**
	 * layoutWidgets - Configures the panel
	 */
	private void layoutWidgets()
	{
		// Panel constraints & layout
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;

		// Row 0 - header text (instructions)
		c.gridy = 0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_headerText, c);

		// Row 1 - support link
		c.gridy = 1;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 0, 0);
		m_panel.add(m_supportLink, c);

		// Row 2 - remote checkbox
		c.gridy = 2;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_remoteWebApp, c);

		// Row 3 - table
		c.gridy = 3;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_tpScrollPane, c);
	}


	/**
	 * initializeRemoteOption - Initializes the 'Remote web applications' option
	 */
	private void initializeRemoteOption()
	{
		// Determine if web application server is being installed
		boolean webAppSrvPrompted = false;

		for (int i = 0; (i < m_promptedData.length) && (webAppSrvPrompted == false); i++) {
			String prodCode = m_promptedData[i].getProdCode();
			if (Utils.isWebAppServerCode(prodCode) == true)
				webAppSrvPrompted = true;
		}

		// The checkbox is re-enabled on every call and disabled again only when sassw.config fixes
		// the value.
		m_remoteWebApp.setEnabled(true);
		m_remoteWebApp.setVisible(webAppSrvPrompted);

		if (webAppSrvPrompted == true) {
			// Use value of previous install from SASHome/sassw.config if present;
			//	otherwise load the value from the response file
			String sasHome = Globals.g_wizardData.getPreference("SASHome", "");
			File sasswFile = new File(sasHome, "sassw.config");

			// A value from a previous install in sassw.config wins over the response file and
			// locks the checkbox.
			if (sasswFile.isFile() == true) {
				PropsParser sasswINIFile = new PropsParser(true); //NOTE: Use 'key=value'

				try {
					// Save all file data
					sasswINIFile.load(sasswFile, null);

					// Verify 'REMOTE_WEB_APPS=' key (for the panel)
					String remoteValue = sasswINIFile.getINIValue("properties", "REMOTE_WEB_APPS", null);

					if (remoteValue != null) {
						m_remoteWebApp.setEnabled(false);

						// Any value other than "true", ignoring case, means not remote.
						if (remoteValue.equalsIgnoreCase("true"))
							m_remoteWebApp.setSelected(true);
						else
							m_remoteWebApp.setSelected(false);
					} else {
						// The response file is read only on the first display so a later display
						// keeps the user's choice.
						if (m_panelLoaded == false) {
							// First time panel is being displayed
							m_responseValid = loadResponseData();
						}
					}
				} catch (Exception e) {
					Logging.logStackTrace(e);
				}
			} else {
				if (m_panelLoaded == false) {
					// First time panel is being displayed
					m_responseValid = loadResponseData();
				}
			}
		}
	}


	/**
	 * getHelpTopic - Returns the panel's helpTopic (used for displaying correct help)
	 * @return String helpTopic
	 */
	public String getHelpTopic()
	{
		// Return the panel's class name excluding the package name
		return getClass().getName().substring(
					 getClass().getPackage().getName().length() + 1,
					 getClass().getName().length());
	}


	/**
	 * updatePromptedInfo - Updates panel with updated Globals.g_promptedData
	 */
	public void updatePromptedInfo()
	{
		// Both shared arrays must be non-null here; a null one throws.
		m_promptedInstalls = Globals.g_promptedInstalls.clone();
		m_promptedData = Globals.g_promptedData.clone();
	}

	/**
	 * getSupportLink
	 * @return String link
	 */
	private String getSupportLink()
	{
		String link = "https://support.vendor.example/resources/thirdpartysupport/index.html";

		return link;
	}


	/**
	 * getVersion
	 * @return String version
	 */
	private String getVersion(int row)
	{
		String version = null;

		if ( (m_jdkPlusWebLogic == true) &&
			 (m_promptedData[row].getProdCode().equalsIgnoreCase("jdk")) ) {
			version = bundle.getString("PanelTPSummary.DependsWebLogic.txt");
		} else if ( (m_jdkPlusWebLogic == true) &&
					(m_promptedData[row].getProdCode().equalsIgnoreCase("weblogic")) ) {
			// Leave as 'WebLogic V.R.M.M'
			version = bundle.getString("Common.WebLogicVersion.txt");
		} else if ( (m_jdkPlusJBoss == true) &&
					(m_promptedData[row].getProdCode().equalsIgnoreCase("jdk")) ) {
			version = bundle.getString("PanelTPSummary.DependsJBoss.txt");
		} else if ( (m_jdkPlusJBoss == true) &&
					(m_promptedData[row].getProdCode().equalsIgnoreCase("jboss")) ) {
			// Leave as 'JBoss. V.R.M.M'
			version = bundle.getString("Common.JBossVersion.txt");
		} else {
			version = m_promptedData[row].getProdVersion();
		}

		return version;
	}


	private class TPTableModel extends AbstractTableModel
	{
		public static final int TABLE_COLUMN_NAME = 0;
		public static final int TABLE_COLUMN_VERSION = 1;

		private String[] m_columnNames = null;


		public TPTableModel()
		{
			m_columnNames = new String[] {
								bundle.getString("PanelTPSummary.Column.Name.txt"),
								bundle.getString("PanelTPSummary.Column.Version.txt"),
							};
		}


		/**
		 * getColumnCount - Returns the model's number of columns
		 * @return int columnCount
		 */
		public int getColumnCount()
		{
			return m_columnNames.length;
		}


		/**
		 * getColumnName - Returns the column name for the model
		 * @param columnIndex Index of the column
		 * @return String columnName
		 */
		public String getColumnName(int columnIndex)
		{
			return m_columnNames[columnIndex];
		}


		/**
		 * getColumnClass - Returns the column's class
		 * @param columnIndex Index of the column
		 * @return Class columnClass
		 */
		public Class getColumnClass(int columnIndex)
		{
			return String.class;
		}


		/**
		 * getRowCount - Returns the model's number of rows (prompted products)
		 * @return int rowCount
		 */
		public int getRowCount()
		{
			int count = 0;

			if (m_promptedData != null)
				count = m_promptedData.length;

			return count;
		}


		/**
		 * getValueAt - Returns the value for the specified row & column index
		 * @param rowIndex The model's row index
		 * @param columnIndex The model's column index
		 * @return Object columnValue
		 */
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Default
			String value = "";

			return value;
		}


		/**
		 * isCellEditable - Called by the view to determine if a cell is editable
		 * @param rowIndex Index of the specified row
		 * @param columnIndex Index of the specified column
		 * @return True if the specified cell is editable
		 */
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}


		/**
		 * setValueAt - Sets the value of an object in the table
		 * @param value Object The object value
		 * @param rowIndex Integer The row index of the value
		 * @param columnIndex Integer The column index of the value
		 */
		public void setValueAt(Object value, int rowIndex, int columnIndex)
		{
			// Should be NO edit
		}


		/**
		 * clear - Clears the table's data
		 */
		public void clear()
		{
			fireTableDataChanged();
		}
	}


	/**
	 * StringCellRenderer
	 */
	private class StringCellRenderer extends DefaultTableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value,
												boolean isSelected, boolean hasFocus,
												int row, int column)
		{
			if (value == null) {
				// A null value gets an empty cell; any other value is ignored and the text is read
				// from m_promptedData by row, so the cell text comes from the panel's current
				// lists, not from the model.
				setText("");
			} else {
				// Row is the view row passed by JTable; with no sorting set up here it equals the
				// model row and the index into m_promptedData.
				if (column == TPTableModel.TABLE_COLUMN_NAME)
					setText(m_promptedData[row].getProdName());
				else if (column == TPTableModel.TABLE_COLUMN_VERSION)
					setText(getVersion(row));
			}

			return this;
		}
	}
}
