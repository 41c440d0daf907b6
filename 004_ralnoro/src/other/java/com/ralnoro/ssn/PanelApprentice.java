/*
 * Builds a tabbed wizard panel for inspecting and adjusting configuration properties. Its tabs let
 * the user override current values, resolve property references in typed text, list the file each
 * default came from, choose which targets run for each planned configuration, and browse
 * properties stored on metadata objects. The set of tabs depends on Globals.g_mode: in mode 5 only
 * the metadata, properties and source tabs exist, so the override and launch models stay null. The
 * constructor indexes dialog property definitions and then builds the tabs. preShowUpdates reloads
 * the table models from global state on every showing, and validateData writes the user's choices
 * back when the user moves on.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Serves as the ActionListener for every button and radio button it creates; actionPerformed
 * routes each event by comparing its source to the fields.
 */
public class PanelApprentice implements WizardPanelIface, ActionListener {
	private SSNResource bundle = new SSNResource(PanelApprentice.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JTabbedPane m_tabbedPane = new JTabbedPane();
	private JPanel m_metadataTab = new JPanel(new GridBagLayout());
	private JPanel m_overrideTab = new JPanel(new GridBagLayout());
	private JPanel m_resolveTab = new JPanel(new GridBagLayout());
	private JPanel m_sourceTab = new JPanel(new GridBagLayout());
	private JPanel m_launchTab = new JPanel(new GridBagLayout());

	private JRadioButton m_statusObjects = null;
	private JRadioButton m_configObjects = null;
	private JLabel m_objectsLabel = null;
	private JComboBox m_objects = null;
	private JButton m_loadProperties = null;
	private JTable m_propsTable = null;
	private JLabel m_propsInLabel = null;
	private JTextArea m_propsIn = null;
	private JScrollPane m_inScrollPane = null;
	private JButton m_resolveProps = null;
	private JLabel m_propsOutLabel = null;
	private JTextArea m_propsOut = null;
	private JScrollPane m_outScrollPane = null;
	private JLabel m_findLabel = null;
	private KitTextField m_findText = null;
	private JButton m_findButton = null;
	private JTable m_sourceTable = null;
	private JLabel m_findOLabel = null;
	private KitTextField m_findOText = null;
	private JButton m_findOButton = null;
	private JTable m_overrideTable = null;
	private JTable m_launchTable = null;
	private JButton m_clearButton = null;
	private JButton m_restoreButton = null;
	private JCheckBox m_skipDMUpdate = null;

	private OverrideTableModel m_overrideModel = null;
	private PropertiesTableModel m_tableModel = null;
	private SourceTableModel m_sourceModel = null;
	private LaunchTableModel m_launchModel = null;
	/**
	 * Dialog property definitions keyed by property name; filled once by loadPropData and read by
	 * PropertiesTableModel.load to fill the rule, owner, prompt, scope and version columns.
	 */
	private HashMap<String, DialogData.Property> m_dialogProperties = new HashMap<String, DialogData.Property>();
	/**
	 * Pre-override value of each property that currently has an override, keyed by name.
	 * OverrideTableModel.setValueAt adds and removes entries, and OverrideTableModel.load reads
	 * them, so an override survives a reload of the table.
	 */
	private Properties m_origValues = new Properties();
	/**
	 * Launch selections as first loaded, indexed [plan config][target]; captured only while
	 * m_initialSet is false and copied back by LaunchTableModel.restore.
	 */
	private boolean[][] m_initialTargets = new boolean[0][0];
	private boolean m_initialSet = false;

	/**
	 * Connection settings last used for metadata queries. preShowUpdates compares them with the
	 * current globals to decide whether to rebuild the object list, and every MetadataAccess call
	 * in this class passes them.
	 */
	private String m_connectHost = null;
	private String m_connectPort = null;
	private String m_connectRepos = null;
	private String m_connectUser = null;
	private String m_connectPassword = null;

	/**
	 * Dialog definitions are indexed before any tab is built, so they are ready when the
	 * properties table first loads.
	 */
	public PanelApprentice() {
		loadPropData();
		initialize();
	}

	public JPanel getPanel() {
		return m_panel;
	}

	public String getHeader() {
		return bundle.getString("PanelApprentice.Header.txt");
	}

	public String getHeaderDesc() {
		return bundle.getString("PanelApprentice.HeaderDesc.txt");
	}

	/**
	 * Always returns true, so it never blocks the wizard; its job is to push this panel's choices
	 * into global state. Overrides were already written to g_configData as they were edited, so
	 * here they are only logged, and their names are recorded as a space-separated list under
	 * wizard.override.properties. Example: overrides on a and b give propVal "a b" and one log
	 * line for each.
	 */
	public boolean validateData() {
		if (m_overrideModel != null) {
			// get override values for logging
			String logMsg = "";
			String propVal = null;
			String[] ids = m_overrideModel.getIds();
			OverrideData data = null;
			HashMap<String,OverrideData> tableData = m_overrideModel.getData();
			for (int i = 0; i < ids.length; i++) {
				data = tableData.get(ids[i]);
				// Rows with no override are skipped; load fills the override column with an empty
				// string for untouched properties.
				if (data.getOverride() != null && data.getOverride().length() > 0) {
					logMsg += Globals.g_eol + "      " + data.getName() + "=" + data.getOverride();
					if (propVal == null) {
						propVal = data.getName();
					} else {
						propVal += " " + data.getName();
					}
				}
			}

			// When no row has an override, nothing is logged and setSDWProperty is not called, so
			// any earlier wizard.override.properties value stays as it was.
			if (logMsg.length() > 0) {
				Logging.log.warning("The following properties were overridden using -apprentice:" + logMsg);
				Globals.g_configData.setSDWProperty("wizard.override.properties", propVal);
			}
		}

		// launch targets modified
		if (Globals.g_mode != 5) {
			// skip DM server updates
			if (m_skipDMUpdate != null) {
				// Copies the skip checkbox into the global flag each time the user leaves the
				// panel.
				Globals.g_skipDMUpdate = m_skipDMUpdate.isSelected();
			}

			// Column 0 of the launch model holds the configuration label, so target columns start
			// at 1. Each cell becomes a TRUE or FALSE default named
			// <row>.<target>.target.is_called. Example: row abc with column t1 checked gives
			// abc.t1.target.is_called=TRUE. Every cell is written, unchecked ones as FALSE, so
			// clearing a box replaces a TRUE default.
			String[] prodCodes = m_launchModel.getRowNames();
			String[] targets = m_launchModel.getColNames();
			for (int row = 0; row < prodCodes.length; row++) {
				for (int col = 1; col < targets.length; col++) {
					if (m_launchModel.isSelected(row, col)) {
						Globals.g_configDefaults.setDefault(prodCodes[row] + "." + targets[col] + ".target.is_called", "TRUE");
					} else {
						Globals.g_configDefaults.setDefault(prodCodes[row] + "." + targets[col] + ".target.is_called", "FALSE");
					}
				}
			}

			// Reached only after every is_called default has been written.
			PanelExecute panelExecute = (PanelExecute)Globals.g_wizard.getPanel("execute");
			panelExecute.getInstallProducts(true);
		}

		return true;
	}

	public boolean displayPanel() {
		return true;
	}

	/**
	 * Returns null in mode 5, where no launch tab exists, and "execute" otherwise.
	 */
	public String getNextPanelID() {
		String panelID = null;

		if (Globals.g_mode != 5) {
			panelID = "execute";
		}

		return panelID;
	}

	/**
	 * Runs before each display. In mode 5 the connection settings come from the g_cmtConnect
	 * globals; otherwise they come from the metadata server and admin properties in g_configData.
	 * Only host, port, repository and user are compared, so a password change alone does not
	 * re-run loadObjects. The password is refreshed together with the others whenever a reload
	 * happens. The source table is reloaded on every showing in both modes.
	 */
	public void preShowUpdates(Wizard wizardFramework) {
		if (Globals.g_mode == 5) {
			// check if connect properties modified
			if (m_connectHost == null || !m_connectHost.equals(Globals.g_cmtConnectHost) ||
				m_connectPort == null || !m_connectPort.equals(Globals.g_cmtConnectPort) ||
				m_connectRepos == null || !m_connectRepos.equals(Globals.g_cmtConnectRepos) ||
				m_connectUser == null || !m_connectUser.equals(Globals.g_cmtConnectUser)) {
				m_connectHost = Globals.g_cmtConnectHost;
				m_connectPort = Globals.g_cmtConnectPort;
				m_connectRepos = Globals.g_cmtConnectRepos;
				m_connectUser = Globals.g_cmtConnectUser;
				m_connectPassword = Globals.g_cmtConnectPassword;
				loadObjects();
			}
		} else {
			// check if the metadata server is being configured
			boolean configMetadataServer = false;
			// Scans the planned configurations for metadatasrv, ignoring case, and stops at the
			// first match.
			for (int i = 0; i < Globals.g_planConfigs.length && !configMetadataServer; i++) {
				if (Globals.g_planConfigs[i].equalsIgnoreCase("metadatasrv")) {
					configMetadataServer = true;
				}
			}

			// Both models rebuild entirely from global state on each showing, so values changed on
			// earlier panels appear here.
			m_overrideModel.load();
			m_launchModel.load();
			// Outside mode 5 the metadata tab is the last one added by initialize; it is disabled
			// while metadatasrv is among the planned configurations.
			m_tabbedPane.setEnabledAt(m_tabbedPane.getTabCount() - 1, !configMetadataServer);

			// check if connect properties modified
			if (m_connectHost == null || !m_connectHost.equals(Globals.g_configData.getProperty("iomsrv.metadatasrv.host", "")) ||
				m_connectPort == null || !m_connectPort.equals(Globals.g_configData.getProperty("iomsrv.metadatasrv.port", "")) ||
				m_connectRepos == null || !m_connectRepos.equals(Globals.g_configData.getProperty("oma.repository.foundation.name", "")) ||
				m_connectUser == null || !m_connectUser.equals(Globals.g_configData.getProperty("oma.person.admin.login.userid", ""))) {
				// The comparisons above use an empty default but these assignments use null. A
				// missing property therefore leaves its field null, and the check matches again on
				// the next showing, running loadObjects once more.
				m_connectHost = Globals.g_configData.getProperty("iomsrv.metadatasrv.host", null);
				m_connectPort = Globals.g_configData.getProperty("iomsrv.metadatasrv.port", null);
				m_connectRepos = Globals.g_configData.getProperty("oma.repository.foundation.name", null);
				m_connectUser = Globals.g_configData.getProperty("oma.person.admin.login.userid", null);
				m_connectPassword = Globals.g_configData.getProperty("oma.person.admin.login.passwd", null);
				loadObjects();
			}
		}

		// load source defaults
		m_sourceModel.load();
	}

	public boolean staticHeight() {
		return false;
	}

	public String getCancelMsg() {
		return null;
	}

	public JComponent initialFocus() {
		return m_tabbedPane;
	}

	public boolean silentEvent() {
		return true;
	}

	public String[] responseData() {
		return null;
	}

	public void initializePanel() {
	}

	public void backEvent(String backPanelID) {
	}

	public int consoleEvent() {
		return 0;
	}

	/**
	 * Class name without its package, e.g. "com.ralnoro.ssn.PanelApprentice" gives "PanelApprentice".
	 */
	public String getHelpTopic() {
		return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
	}

	/**
	 * Tabs are added in a mode-dependent order, and count holds the index of the tab just added,
	 * because setMnemonicAt and setDisplayedMnemonicIndexAt address tabs by index. Mode 5 gives
	 * metadata, properties, source; other modes give override, properties, source, launch,
	 * metadata. preShowUpdates relies on metadata being last outside mode 5.
	 */
	private void initialize() {
		int count = 0;
		String mtxt = null;

		if (Globals.g_mode == 5) {
			// create metadata tab
			createMetadataTab();
			mtxt = bundle.getString("PanelApprentice.MetadataTab.Title.txt");
			// One bundle string yields the tab label, its mnemonic key and the underlined index
			// through the three Util calls.
			m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_metadataTab, bundle.getString("PanelApprentice.MetadataTab.Tip.txt"));
			m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
			m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
			count++;
		} else {
			// create override tab
			createOverrideTab();
			mtxt = bundle.getString("PanelApprentice.OverrideTab.Title.txt");
			m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_overrideTab, bundle.getString("PanelApprentice.OverrideTab.Tip.txt"));
			m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
			m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
			count++;
		}

		// create properties tab
		createResolveTab();
		mtxt = bundle.getString("PanelApprentice.PropertiesTab.Title.txt");
		m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_resolveTab, bundle.getString("PanelApprentice.PropertiesTab.Tip.txt"));
		m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
		m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
		count++;

		// create source tab
		createDefaultTab();
		mtxt = bundle.getString("PanelApprentice.SourceTab.Title.txt");
		m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_sourceTab, bundle.getString("PanelApprentice.SourceTab.Tip.txt"));
		m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
		m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
		count++;

		if (Globals.g_mode != 5) {
			// create launch tab
			createLaunchTab();
			mtxt = bundle.getString("PanelApprentice.LaunchTab.Title.txt");
			m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_launchTab, bundle.getString("PanelApprentice.LaunchTab.Tip.txt"));
			m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
			m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
			count++;

			// create metadata tab
			createMetadataTab();
			mtxt = bundle.getString("PanelApprentice.MetadataTab.Title.txt");
			m_tabbedPane.addTab(Util.getLabelWithoutMnemonic(mtxt), null, m_metadataTab, bundle.getString("PanelApprentice.MetadataTab.Tip.txt"));
			m_tabbedPane.setMnemonicAt(count, Util.getDisplayedMnemonic(mtxt));
			m_tabbedPane.setDisplayedMnemonicIndexAt(count, Util.getDisplayedMnemonicIndex(mtxt));
			count++;
		}

		// The tabbed pane is the panel's only child and takes all extra space in both directions.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0; //top row
		c.gridwidth = 1; //one wide
		c.gridheight = 1;
		c.weightx = 1.; //expand horizontally
		c.weighty = 1.; //expand vertically
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_tabbedPane, c);
	}

	/**
	 * Builds the radio pair that picks where the object list comes from, the object combo, the
	 * load button and an eight-column properties table. Selecting either radio button refills the
	 * combo through actionPerformed; the table fills only when the load button is pressed.
	 */
	private void createMetadataTab() {
		String mtxt = bundle.getString("PanelApprentice.StatusObjects.txt");
		m_statusObjects = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_statusObjects.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_statusObjects.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_statusObjects.addActionListener(this);
		// Status objects start selected, and both buttons join one ButtonGroup, so one of them is
		// always selected; loadObjects depends on this to assign its list before sorting.
		m_statusObjects.setSelected(true);

		mtxt = bundle.getString("PanelApprentice.ConfigObjects.txt");
		m_configObjects = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_configObjects.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_configObjects.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_configObjects.addActionListener(this);

		ButtonGroup group = new ButtonGroup();
		group.add(m_statusObjects);
		group.add(m_configObjects);

		m_objects = new JComboBox();
		mtxt = bundle.getString("PanelApprentice.ObjectsList.txt");
		m_objectsLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_objectsLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_objectsLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_objectsLabel.setLabelFor(m_objects);

		mtxt = bundle.getString("PanelApprentice.LoadProperties.txt");
		m_loadProperties = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_loadProperties.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_loadProperties.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_loadProperties.addActionListener(this);

		//create properties table
		m_tableModel = new PropertiesTableModel();
		m_propsTable = new JTable(m_tableModel);
		m_propsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// setAutoCreateRowSorter exists only from Java 1.6, so it is looked up and invoked by
		// reflection behind a version check. Any failure is logged, and the table then stays
		// unsorted.
		if (Utils.getJREVersion() >= 1.6) {
			try {
				// enable row sorting through reflection
				Class<?> jtableClass = m_propsTable.getClass();
				Method method = jtableClass.getMethod("setAutoCreateRowSorter", new Class[] { boolean.class });
				method.invoke(m_propsTable, new Boolean(true));
			} catch (Exception e) {
				Logging.logStackTrace(e);
			}
		}
		// Enter is redispatched to the table's parent, the viewport inside the scroll pane,
		// instead of being left to the table alone.
		m_propsTable.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Enter key = next button
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					m_propsTable.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});
		JScrollPane tablePane = new JScrollPane(m_propsTable);

		// The radio buttons share row 0; the label, combo and button each span both columns below
		// them. Only the table in row 4 has vertical weight, so all extra height goes to it.
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_metadataTab.add(m_statusObjects, c);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_metadataTab.add(m_configObjects, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 2;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 5, 0);
		m_metadataTab.add(m_objectsLabel, c);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_metadataTab.add(m_objects, c);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 2;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(10, 0, 0, 0);
		m_metadataTab.add(m_loadProperties, c);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 2;
		c.weightx = 1.;
		c.weighty = 1.;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 0, 0, 0);
		m_metadataTab.add(tablePane, c);
	}

	/**
	 * Lays out a search row (label, text field, find-next button) above the override table; the
	 * field's listener makes find-next the default button while the field holds text.
	 */
	private void createOverrideTab() {
		m_findOText = new KitTextField();
		m_findOText.getDocument().addDocumentListener(new TextChangeListener());

		String mtxt = bundle.getString("PanelApprentice.Search.Label.txt");
		m_findOLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_findOLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_findOLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_findOLabel.setLabelFor(m_findOText);

		mtxt = bundle.getString("PanelApprentice.FindNext.Button.txt");
		m_findOButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_findOButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_findOButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_findOButton.addActionListener(this);

		//create override table
		m_overrideModel = new OverrideTableModel();
		m_overrideTable = new JTable(m_overrideModel);
		m_overrideTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		if (Utils.getJREVersion() >= 1.6) {
			try {
				// enable row sorting through reflection
				Class<?> jtableClass = m_overrideTable.getClass();
				Method method = jtableClass.getMethod("setAutoCreateRowSorter", new Class[] { boolean.class });
				method.invoke(m_overrideTable, new Boolean(true));
			} catch (Exception e) {
				Logging.logStackTrace(e);
			}
		}
		m_overrideTable.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Enter key = next button
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					m_overrideTable.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});
		JScrollPane overridePane = new JScrollPane(m_overrideTable);

		// Row 0 holds the label, field and button, with the field taking the spare width; the
		// table spans all three columns in row 1 and takes the spare height.
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_overrideTab.add(m_findOLabel, c);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 5, 0, 0);
		m_overrideTab.add(m_findOText, c);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 5, 0, 0);
		m_overrideTab.add(m_findOButton, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 3;
		c.weightx = 1.;
		c.weighty = 1.;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 0, 0, 0);
		m_overrideTab.add(overridePane, c);
	}

	/**
	 * Two editable text areas with a resolve button between them. The upper area takes key=value
	 * lines; resolveProperties writes the resolved, sorted result into the lower area. Both areas
	 * carry vertical weight and share extra height, while the labels and the button keep their
	 * preferred size.
	 */
	private void createResolveTab() {
		m_propsIn = new JTextArea();
		m_propsIn.setOpaque(true);
		m_propsIn.setEditable(true);
		m_inScrollPane = new JScrollPane(m_propsIn);
		String mtxt = bundle.getString("PanelApprentice.PropsIn.txt");
		m_propsInLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_propsInLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_propsInLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_propsInLabel.setLabelFor(m_propsIn);

		m_propsOut = new JTextArea();
		m_propsOut.setOpaque(true);
		m_propsOut.setEditable(true);
		m_outScrollPane = new JScrollPane(m_propsOut);
		mtxt = bundle.getString("PanelApprentice.PropsOut.txt");
		m_propsOutLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_propsOutLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_propsOutLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_propsOutLabel.setLabelFor(m_propsOut);

		mtxt = bundle.getString("PanelApprentice.Resolve.txt");
		m_resolveProps = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_resolveProps.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_resolveProps.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_resolveProps.addActionListener(this);

		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 5, 0);
		m_resolveTab.add(m_propsInLabel, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 1.;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 5, 0);
		m_resolveTab.add(m_inScrollPane, c);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 0, 5, 0);
		m_resolveTab.add(m_resolveProps, c);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 0, 5, 0);
		m_resolveTab.add(m_propsOutLabel, c);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 1.;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 0, 0);
		m_resolveTab.add(m_outScrollPane, c);
	}

	/**
	 * Builds the source tab with the same layout as the override tab. It is built in every mode,
	 * so m_findText is never null when TextChangeListener reads it.
	 */
	private void createDefaultTab() {
		m_findText = new KitTextField();
		m_findText.getDocument().addDocumentListener(new TextChangeListener());

		String mtxt = bundle.getString("PanelApprentice.Search.Label.txt");
		m_findLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_findLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_findLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_findLabel.setLabelFor(m_findText);

		mtxt = bundle.getString("PanelApprentice.FindNext.Button.txt");
		m_findButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_findButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_findButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_findButton.addActionListener(this);

		//create source table
		m_sourceModel = new SourceTableModel();
		m_sourceTable = new JTable(m_sourceModel);
		m_sourceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		if (Utils.getJREVersion() >= 1.6) {
			try {
				// enable row sorting through reflection
				Class<?> jtableClass = m_sourceTable.getClass();
				Method method = jtableClass.getMethod("setAutoCreateRowSorter", new Class[] { boolean.class });
				method.invoke(m_sourceTable, new Boolean(true));
			} catch (Exception e) {
				Logging.logStackTrace(e);
			}
		}
		m_sourceTable.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Enter key = next button
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					m_sourceTable.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});
		JScrollPane sourcePane = new JScrollPane(m_sourceTable);

		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_sourceTab.add(m_findLabel, c);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 5, 0, 0);
		m_sourceTab.add(m_findText, c);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 5, 0, 0);
		m_sourceTab.add(m_findButton, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 3;
		c.weightx = 1.;
		c.weighty = 1.;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 0, 0, 0);
		m_sourceTab.add(sourcePane, c);
	}

	/**
	 * Restore, clear-all and the skip checkbox sit above a grid whose columns exist only after
	 * LaunchTableModel.load has run.
	 */
	private void createLaunchTab() {
		String mtxt = bundle.getString("Common.ClearAll.txt");
		m_clearButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_clearButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_clearButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_clearButton.addActionListener(this);
		mtxt = bundle.getString("PanelApprentice.Restore.Button.txt");
		m_restoreButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_restoreButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_restoreButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		m_restoreButton.addActionListener(this);
		mtxt = bundle.getString("PanelApprentice.SkipDMUpdate.txt");
		m_skipDMUpdate = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
		m_skipDMUpdate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_skipDMUpdate.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

		m_launchModel = new LaunchTableModel();
		m_launchTable = new JTable(m_launchModel);
		m_launchTable.setCellSelectionEnabled(true);
		m_launchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// No row sorter is installed on this table, so view rows equal model rows; the checkbox
		// renderer and editor rely on this when they pass their row to isSelected.
		m_launchTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_launchTable.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// Enter key = next button
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					m_launchTable.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});
		JScrollPane launchPane = new JScrollPane(m_launchTable);

		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 0, 5, 0);
		m_launchTab.add(m_restoreButton, c);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 5, 5, 0);
		m_launchTab.add(m_clearButton, c);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1.;
		c.weighty = 0.;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 5, 0);
		m_launchTab.add(m_skipDMUpdate, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 3;
		c.weightx = 1.;
		c.weighty = 1.;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5, 0, 0, 0);
		m_launchTab.add(launchPane, c);
	}

	/**
	 * Reads configBundle.xml from the cfgwizard product data directory once per OS type, in zos,
	 * win, unx order, and keeps the first definition seen for each property name. A zos definition
	 * therefore wins over win and unx ones. A load error is logged and the remaining types are
	 * still tried; if every attempt fails, the map stays empty and the definition columns show
	 * blank.
	 */
	private void loadPropData() {
		String productDataDir = Globals.g_deploymentData.getProductDataDir(Globals.g_order, "cfgwizard", true, true);
		String dialogPropertiesFile = Utils.joinPath(productDataDir, "configure", "configBundle.xml");

		String[] osTypes = { "zos", "win", "unx" };

		for (int osNum = 0; osNum < osTypes.length; osNum++) {
			DialogData dialogData = null;
			DialogData.Dialog[] dialogs = null;
			try {
				// The file is parsed anew for each OS type.
				dialogData = new DialogData(dialogPropertiesFile);
				dialogs = dialogData.getDialogs(osTypes[osNum]);
			} catch (Exception e) {
				Logging.log.severe("Error loading configure dialog properties file: " + dialogPropertiesFile);
				Logging.logStackTrace(e);
			}

			if (dialogData != null) {
				String name = null;
				DialogData.Property[] dialogProperties = null;
				for (int i = 0; i < dialogs.length; i++) {
					dialogProperties = dialogs[i].getProperties();
					for (int j = 0; j < dialogProperties.length; j++) {
						name = dialogProperties[j].getName();
						if (!m_dialogProperties.containsKey(name)) {
							m_dialogProperties.put(name, dialogProperties[j]);
						}
					}
				}
			}
		}
	}

	/**
	 * Dispatches on the event source by identity; fields never built in the current mode are null
	 * and so never match a source.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if (src == m_loadProperties) {
			m_tableModel.load();
		} else if (src == m_configObjects || src == m_statusObjects) {
			loadObjects();
		} else if (src == m_resolveProps) {
			resolveProperties();
		} else if (src == m_findButton) {
			findNextProperty();
		} else if (src == m_findOButton) {
			findONextProperty();
		} else if (src == m_clearButton) {
			m_launchModel.clearAll();
		} else if (src == m_restoreButton) {
			m_launchModel.restore();
		}
	}

	/**
	 * Fills the object combo with name=fqid strings and shows a wait cursor while the metadata
	 * queries run. The fqid after the '=' is what PropertiesTableModel.load queries, and the entry
	 * <All Products>=0 stands for every other entry in the list.
	 */
	private void loadObjects() {
		if (Globals.g_wizard.getFrame() != null) {
			Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

		m_objects.removeAllItems();

		String[] objectList = null;
		if (m_statusObjects.isSelected()) {
			ArrayList<String> filteredList = new ArrayList<String>();
			// The <All Products> entry is added first, and the sort below starts at index 1, so it
			// always stays at the top.
			filteredList.add("<All Products>=0");
			String name = null;
			String fqid = null;
			// In mode 5 the list holds the level root, when its fqid is set, and every instance. A
			// name that the metadata lookup returns null or empty falls back to the product name.
			if (Globals.g_mode == 5) {
				if (	Globals.g_levdirrootFQID != null) {
					name = MetadataAccess.getObjectName(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, Globals.g_levdirrootFQID);
					filteredList.add(name + "=" + Globals.g_levdirrootFQID);
				}
				for (int i = 0; i < Globals.g_instances.length; i++) {
					fqid = Globals.g_instances[i].getInstanceData().getFQID();
					name = MetadataAccess.getObjectName(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, fqid);
					if (name == null || name.length() == 0) {
						name = Globals.g_instances[i].getProdName();
					}
					filteredList.add(name + "=" + fqid);
				}
			} else {
				// Outside mode 5, entries come from configuration status only when reconfiguring;
				// otherwise the list holds just <All Products>.
				if (Globals.g_reconfigure && Globals.g_configStatus != null) {
					ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
					if (statusEntries != null) {
						for (int i = 0; i < statusEntries.length; i++) {
							fqid = statusEntries[i].getFQID();
							name = MetadataAccess.getObjectName(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, fqid);
							if (name == null || name.length() == 0) {
								ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, statusEntries[i].getCode(), true);
								name = prodData.getProdName();
							}
							filteredList.add(name + "=" + fqid);
						}
					}
				}
			}
			objectList = (String[])filteredList.toArray(new String[0]);
		} else if (m_configObjects.isSelected()) {
			// The query result is split on '|' into name=fqid items, and <All Products> is
			// prefixed so that it lands at index 0.
			String objects = MetadataAccess.metaQuery(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, "<XMLSelect search=\"SoftwareComponent\"/>");
			objects = "<All Products>=0|" + objects;
			objectList = objects.split("\\|");

			// filter out objects without properties
			ArrayList<String> filteredList = new ArrayList<String>();
			// Items that do not split into exactly two parts on '=' are dropped, as are objects
			// whose property query returns null or no entries; this costs one metadata query per
			// object.
			for (int i = 0; i < objectList.length; i++) {
				String[] parts = objectList[i].split("=");
				if (parts.length == 2) {
					String fqid = parts[1].trim();
					if (fqid.equals("0")) {
						filteredList.add(objectList[i]);
					} else {
						Properties objProps = MetadataAccess.getObjectProperties(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, fqid);
						if (objProps != null && objProps.size() > 0) {
							filteredList.add(objectList[i]);
						}
					}
				}
			}
			objectList = (String[])filteredList.toArray(new String[0]);
		}

		//sort object list
		int swapPos = 0;
		String swapData = null;
		for (int i = 1; i < objectList.length; i++) {
			swapPos = i;
			for (int j = i; j < objectList.length; j++) {
				// ignore case
				if (objectList[j].toLowerCase(Locale.ENGLISH).compareTo(objectList[swapPos].toLowerCase(Locale.ENGLISH)) < 0) {
					swapPos = j;
				}
			}
			swapData = objectList[i];
			objectList[i] = objectList[swapPos];
			objectList[swapPos] = swapData;
		}

		// The combo was emptied above, so the first added item, <All Products>, becomes its
		// selection.
		for (int i = 0; i < objectList.length; i++) {
			m_objects.addItem(objectList[i]);
		}

		if (Globals.g_wizard.getFrame() != null) {
			Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Parses the upper text area as a properties file, resolves property references in each value
	 * through PropertyRules, and shows key=value lines sorted case-insensitively in the lower
	 * area. A parse error is logged, and the entries read before it are still processed. Duplicate
	 * keys keep their last value, as Properties.load does.
	 */
	private void resolveProperties() {
		if (Globals.g_wizard.getFrame() != null) {
			Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

		String outText = "";
		ArrayList<String> outProps = new ArrayList<String>();
		Properties propsIn = new Properties();

		try {
			propsIn.load(new ByteArrayInputStream(m_propsIn.getText().getBytes()));
		} catch (Exception e) {
			Logging.logStackTrace(e);
		}

		String key = null;
		String value = null;
		Enumeration e = propsIn.keys();
		while (e.hasMoreElements()) {
			key = (String)e.nextElement();
			value = propsIn.getProperty(key);

			if (key.equalsIgnoreCase("globalroot.configobj.fqid")) {
				System.out.println(value);
			}
			// Only values that PropertyRules reports as holding a reference are resolved; others
			// are copied unchanged.
			if (PropertyRules.containsProperty(value)) {
				value = PropertyRules.resolveProperties(value, 0);
			}

			outProps.add(key + "=" + value);
		}

		//sort properties
		int swapPos = 0;
		String swapData = null;
		for (int i = 0; i < outProps.size(); i++) {
			swapPos = i;
			for (int j = i; j < outProps.size(); j++) {
				// ignore case
				if (outProps.get(j).toLowerCase(Locale.ENGLISH).compareTo(outProps.get(swapPos).toLowerCase(Locale.ENGLISH)) < 0) {
					swapPos = j;
				}
			}
			swapData = (String)outProps.get(i);
			outProps.set(i, outProps.get(swapPos));
			outProps.set(swapPos, swapData);
			outText += outProps.get(i) + "\n";
		}
		m_propsOut.setText(outText);

		if (Globals.g_wizard.getFrame() != null) {
			Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Case-insensitive search of name, value and source file. It starts below the selected row and
	 * wraps to the top, so repeated presses step through the matches. Example: with five rows and
	 * row 2 selected, it checks rows 3 and 4, then 0, 1 and 2. With no selection, getSelectedRow
	 * is -1, so the first loop covers every row and the second none.
	 */
	private void findNextProperty() {
		int rowFound = -1;
		String findText = m_findText.getText().trim().toLowerCase();
		// Search text that is empty after trimming does nothing, not even the not-found message.
		if (findText.length() > 0) {
			// find specified text in table rows
			String name = null;
			String value = null;
			String file = null;

			// from current to end
			for (int i = m_sourceTable.getSelectedRow() + 1; rowFound == -1 && i < m_sourceTable.getRowCount(); i++) {
				// JTable.getValueAt takes view indexes, so the search follows the sorted order the
				// user sees.
				name = (String)m_sourceTable.getValueAt(i, SourceTableModel.COLUMN_NAME);
				value = (String)m_sourceTable.getValueAt(i, SourceTableModel.COLUMN_VALUE);
				file = (String)m_sourceTable.getValueAt(i, SourceTableModel.COLUMN_FILE);
				if (name.toLowerCase().indexOf(findText) > -1 ||
					value.toLowerCase().indexOf(findText) > -1 ||
					file.toLowerCase().indexOf(findText) > -1) {
					rowFound = i;
				}
			}

			// from beginning to selected
			for (int i = 0; rowFound == -1 && i <= m_sourceTable.getSelectedRow(); i++) {
				name = (String)m_sourceTable.getValueAt(i, SourceTableModel.COLUMN_NAME);
				value = (String)m_sourceTable.getValueAt(i, SourceTableModel.COLUMN_VALUE);
				file = (String)m_sourceTable.getValueAt(i, SourceTableModel.COLUMN_FILE);
				if (name.toLowerCase().indexOf(findText) > -1 ||
					value.toLowerCase().indexOf(findText) > -1 ||
					file.toLowerCase().indexOf(findText) > -1) {
					rowFound = i;
				}
			}

			// A match is selected and scrolled into view; otherwise the message quotes the search
			// text as typed, before trimming.
			if (rowFound > -1) {
				m_sourceTable.setRowSelectionInterval(rowFound, rowFound);
				m_sourceTable.scrollRectToVisible(m_sourceTable.getCellRect(rowFound, 0, true));
			} else {
				String title = Globals.g_wizard.getWizardTitle();
				String message = bundle.messageString("PanelApprentice.NotFoundMsg.txt", m_findText.getText() );
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Same wrap-around search over the override table, matching the name, the original value and
	 * the override text.
	 */
	private void findONextProperty() {
		int rowFound = -1;
		String findText = m_findOText.getText().trim().toLowerCase();
		if (findText.length() > 0) {
			// find specified text in table rows
			String name = null;
			String value = null;
			String override = null;

			// from current to end
			for (int i = m_overrideTable.getSelectedRow() + 1; rowFound == -1 && i < m_overrideTable.getRowCount(); i++) {
				name = (String)m_overrideTable.getValueAt(i, OverrideTableModel.COLUMN_NAME);
				value = (String)m_overrideTable.getValueAt(i, OverrideTableModel.COLUMN_VALUE);
				override = (String)m_overrideTable.getValueAt(i, OverrideTableModel.COLUMN_OVERRIDE);
				if (name.toLowerCase().indexOf(findText) > -1 ||
					value.toLowerCase().indexOf(findText) > -1 ||
					override.toLowerCase().indexOf(findText) > -1) {
					rowFound = i;
				}
			}

			// from beginning to selected
			for (int i = 0; rowFound == -1 && i <= m_overrideTable.getSelectedRow(); i++) {
				name = (String)m_overrideTable.getValueAt(i, OverrideTableModel.COLUMN_NAME);
				value = (String)m_overrideTable.getValueAt(i, OverrideTableModel.COLUMN_VALUE);
				override = (String)m_overrideTable.getValueAt(i, OverrideTableModel.COLUMN_OVERRIDE);
				if (name.toLowerCase().indexOf(findText) > -1 ||
					value.toLowerCase().indexOf(findText) > -1 ||
					override.toLowerCase().indexOf(findText) > -1) {
					rowFound = i;
				}
			}

			if (rowFound > -1) {
				m_overrideTable.setRowSelectionInterval(rowFound, rowFound);
				m_overrideTable.scrollRectToVisible(m_overrideTable.getCellRect(rowFound, 0, true));
			} else {
				String title = Globals.g_wizard.getWizardTitle();
				String message = bundle.messageString("PanelApprentice.NotFoundMsg.txt", m_findOText.getText() );
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Grid of planned configurations (rows) against targets (columns). View column 0 shows the
	 * configuration name, and column c maps to m_selections[row][c - 1], so every accessor
	 * subtracts one from the column.
	 */
	class LaunchTableModel extends AbstractTableModel {
		private String[] m_rowNames = new String[0];
		private String[] m_colNames = new String[0];
		private boolean[][] m_selections = new boolean[0][0];

		public LaunchTableModel() {
		}

		public int getColumnCount() {
			return m_colNames.length;
		}

		public String getColumnName(int index) {
			return m_colNames[index];
		}

		public Class getColumnClass(int index) {
			return String.class;
		}

		public int getRowCount() {
			return m_selections.length;
		}

		public Object getValueAt(int row, int col) {
			Object value = null;
			// Rows beyond m_rowNames give null, which the checkbox renderer shows as a cleared,
			// disabled box.
			if (row < m_rowNames.length) {
				if (col == 0) {
					value = m_rowNames[row];
				} else {
					value = Boolean.valueOf(m_selections[row][col - 1]);
				}
			}

			return value;
		}

		public void setValueAt(Object value, int row, int col) {
			// Column 0 and non-Boolean values are ignored, so only checkbox cells change.
			if (value instanceof Boolean && col != 0) {
				m_selections[row][col - 1] = ((Boolean)value).booleanValue();
				fireTableCellUpdated(row, col - 1);
			}
		}

		public boolean isCellEditable(int row, int col) {
			return col != 0;
		}

		public void load() {
			// get targets
			String targetsList = null;
			// The target list comes from the migration default when config.migration.is_selected
			// equals True in any case, and from the initial-configuration default otherwise; names
			// are separated by single spaces.
			if (Globals.g_configData.getProperty("config.migration.is_selected", "False").equalsIgnoreCase("True")) {
				targetsList = Globals.g_configDefaults.getDefault("cfgwizard.migration.target.list", "");
			} else {
				targetsList = Globals.g_configDefaults.getDefault("cfgwizard.initialConfig.target.list", "");
			}
			String[] targets = targetsList.split(" ");

			// Selections are rebuilt from the is_called defaults on each load, so clicks survive a
			// reload only after validateData has written them as defaults.
			m_selections = new boolean[Globals.g_planConfigs.length][targets.length];
			if (!m_initialSet) {
				m_initialTargets = new boolean[Globals.g_planConfigs.length][targets.length];
			}

			// add plan config rows
			m_rowNames = new String[Globals.g_planConfigs.length];
			for (int i = 0; i < Globals.g_planConfigs.length; i++) {
				m_rowNames[i] = Globals.g_planConfigs[i];
			}

			// add target columns
			m_colNames = new String[targets.length + 1];
			m_colNames[0] = bundle.getString("PanelApprentice.Product.txt");
			for (int i = 0; i < targets.length; i++) {
				m_colNames[i + 1] = targets[i];
			}

			// set table cell values
			String targetProp = null;
			boolean isCalled = false;
			for (int i = 0; i < Globals.g_planConfigs.length; i++) {
				for (int j = 0; j < targets.length; j++) {
					// Default is FALSE; a value holding a property reference is resolved first,
					// and only TRUE, in any case, counts as checked. Example: a default of True
					// checks the cell, while yes leaves it clear.
					targetProp = Globals.g_configDefaults.getDefault(Globals.g_planConfigs[i] + "." + targets[j] + ".target.is_called", "FALSE");
					if (PropertyRules.containsProperty(targetProp)) {
						targetProp = PropertyRules.resolveProperties(targetProp, 0);
					}
					isCalled = targetProp.equalsIgnoreCase("TRUE");
					m_selections[i][j] = isCalled;
					if (!m_initialSet) {
						m_initialTargets[i][j] = isCalled;
					}
				}
			}

			// From here on, loads no longer touch m_initialTargets, so restore always returns to
			// the state of the first showing.
			m_initialSet = true;

			// The structure change makes the table rebuild its columns, which drops custom
			// renderers and editors, so they are attached again below on every load.
			fireTableDataChanged();
			fireTableStructureChanged();
			// Reordering is disabled so view and model column indexes match when the renderer and
			// editor call isSelected.
			m_launchTable.getTableHeader().setReorderingAllowed(false);

			// set column width and checkbox renderers/editors
			m_launchTable.getColumnModel().getColumn(0).setPreferredWidth(100);
			for (int i = 1; i < m_colNames.length; i++) {
				m_launchTable.getColumnModel().getColumn(i).setCellRenderer(new CheckBoxRenderer());
				m_launchTable.getColumnModel().getColumn(i).setCellEditor(new CheckBoxEditor(new JCheckBox()));
				m_launchTable.getColumnModel().getColumn(i).setPreferredWidth(120);
			}
		}

		/**
		 * Column 0 always reports false; other columns map to index col - 1.
		 */
		public boolean isSelected(int row, int col) {
			boolean selected = false;
			if (col > 0) {
				selected = m_selections[row][col - 1];
			}
			return selected;
		}

		/**
		 * Clear-all also checks the skip box and restore unchecks it, so the box follows whichever
		 * button was used last.
		 */
		public void clearAll() {
			for (int i = 0; i < m_selections.length; i++) {
				for (int j = 0; j < m_selections[i].length; j++) {
					m_selections[i][j] = false;
				}
			}

			fireTableDataChanged();

			// check skip DM server updates
			m_skipDMUpdate.setSelected(true);
		}

		/**
		 * Copies only the overlap of the current and initial grids, by index rather than by name.
		 * Example: an initial 2x3 grid and a current 3x3 grid restore rows 0 and 1 and leave row 2
		 * as it is.
		 */
		public void restore() {
			for (int i = 0; i < m_selections.length && i < m_initialTargets.length; i++) {
				for (int j = 0; j < m_selections[i].length && j < m_initialTargets[i].length; j++) {
					m_selections[i][j] = m_initialTargets[i][j];
				}
			}

			fireTableDataChanged();

			// uncheck skip DM server updates
			m_skipDMUpdate.setSelected(false);
		}

		public String[] getColNames() {
			return m_colNames;
		}

		public String[] getRowNames() {
			return m_rowNames;
		}
	}

	/**
	 * One row per property in g_configData, with columns for name, value before any override, and
	 * override text; only the override column is editable. Rows are keyed by name in
	 * m_overrideData and ordered by m_ids, which follows key-set iteration order until the row
	 * sorter reorders the view.
	 */
	class OverrideTableModel extends AbstractTableModel {
		public final static int COLUMN_NAME = 0;
		public final static int COLUMN_VALUE = 1;
		public final static int COLUMN_OVERRIDE = 2;

		private String[] m_colNames = null;
		private String[] m_ids = null;
		private HashMap<String, OverrideData> m_overrideData = new HashMap<String, OverrideData>();

		public OverrideTableModel() {
			//set the column names
			m_colNames = new String[] {
				bundle.getString("PanelApprentice.Name.txt"),
				bundle.getString("PanelApprentice.Value.txt"),
				bundle.getString("PanelApprentice.Override.txt") };
		}

		public int getColumnCount() {
			return m_colNames.length;
		}

		public String getColumnName(int index) {
			return m_colNames[index];
		}

		public Class getColumnClass(int index) {
			return String.class;
		}

		public int getRowCount() {
			return m_overrideData.size();
		}

		public Object getValueAt(int row, int col) {
			Object value = null;
			String id = null;
			// A row beyond m_ids gives null instead of an exception.
			if (row < m_ids.length) {
				id = m_ids[row];
			}

			if (id != null) {
				OverrideData data = (OverrideData)m_overrideData.get(id);
				if (col == COLUMN_NAME) {
					value = data.getName();
				} else if (col == COLUMN_VALUE) {
					value = data.getValue();
				} else if (col == COLUMN_OVERRIDE) {
					value = data.getOverride();
				}
			}

			return value;
		}

		/**
		 * Edits take effect at once in g_configData. A non-empty override becomes the live value
		 * and the original is kept in m_origValues; an empty one puts the original back and
		 * removes it from m_origValues. Example: property a with value 1 and override 2 sets a=2
		 * and remembers 1; clearing the override sets a=1 again.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (col == COLUMN_OVERRIDE && value != null) {
				String id = null;
				if (row < m_ids.length) {
					id = m_ids[row];
				}

				if (id != null) {
					String propValue = (String)value;

					OverrideData data = (OverrideData)m_overrideData.get(id);
					data.setOverride(propValue);
					if (propValue.length() > 0) {
						Globals.g_configData.setProperty(data.getName(), propValue);
						m_origValues.setProperty(data.getName(), data.getValue());
					} else {
						Globals.g_configData.setProperty(data.getName(), data.getValue());
						m_origValues.remove(data.getName());
					}
				}
			}
		}

		public boolean isCellEditable(int row, int col) {
			boolean editable  = col == COLUMN_OVERRIDE;
			return editable;
		}

		public void load() {
			if (Globals.g_wizard.getFrame() != null) {
				Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}

			ArrayList<String> ids = new ArrayList<String>();
			m_ids = new String[0];
			m_overrideData.clear();

			String name = null;
			String value = null;
			String override = null;
			OverrideData data = null;
			// A property with a remembered original shows that original as its value and the live
			// config value as its override. Any other property shows its live value and an empty
			// override. This is how overrides survive each reload from preShowUpdates.
			Iterator keys = Globals.g_configData.getProperties().keySet().iterator();
			while (keys.hasNext()) {
				name = (String)keys.next();
				if (m_origValues.containsKey(name)) {
					value = m_origValues.getProperty(name);
					override = Globals.g_configData.getProperty(name, "");
				} else {
					value = Globals.g_configData.getProperty(name, "");
					override = "";
				}
				data = new OverrideData(name, value, override);
				ids.add(name);
				m_overrideData.put(name, data);
			}

			m_ids = (String[])ids.toArray(new String[0]);

			// The structure change rebuilds the columns, so the sort on column 0 and the column
			// widths are applied again on every load.
			fireTableDataChanged();
			fireTableStructureChanged();
			m_overrideTable.getTableHeader().setReorderingAllowed(false);
			if (Utils.getJREVersion() >= 1.6) {
				try {
					// sort by the first column through reflection
					Class<?> jtableClass = m_overrideTable.getClass();
					// getRowSorter and toggleSortOrder are reached by reflection for the same 1.6
					// reason; any failure, including a missing sorter, is only logged.
					Method method = jtableClass.getMethod("getRowSorter");
					Object rowSorter = method.invoke(m_overrideTable);

					Class<?> rowSorterClass = rowSorter.getClass();
					Method toggleMethod = rowSorterClass.getMethod("toggleSortOrder", new Class[] { int.class });
					toggleMethod.invoke(rowSorter, new Integer(0));
				} catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}

			// set column width
			for (int i = 0; i < m_colNames.length; i++) {
				m_overrideTable.getColumnModel().getColumn(i).setPreferredWidth(200);
			}

			if (Globals.g_wizard.getFrame() != null) {
				Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
			}
		}

		public String[] getIds() {
			return m_ids;
		}

		public HashMap<String,OverrideData> getData() {
			return m_overrideData;
		}
	}

	/**
	 * Read-only table with one row per key of g_configPropsSource, showing the name, its current
	 * default from g_configDefaults (empty when absent) and the file recorded as its source.
	 */
	class SourceTableModel extends AbstractTableModel {
		public final static int COLUMN_NAME = 0;
		public final static int COLUMN_VALUE = 1;
		public final static int COLUMN_FILE = 2;

		private String[] m_colNames = null;
		private String[] m_ids = null;
		private HashMap<String, SourceData> m_sourceData = new HashMap<String, SourceData>();

		public SourceTableModel() {
			//set the column names
			m_colNames = new String[] {
				bundle.getString("PanelApprentice.Name.txt"),
				bundle.getString("PanelApprentice.Value.txt"),
				bundle.getString("PanelApprentice.SourceFile.txt") };
		}

		public int getColumnCount() {
			return m_colNames.length;
		}

		public String getColumnName(int index) {
			return m_colNames[index];
		}

		public Class getColumnClass(int index) {
			return String.class;
		}

		public int getRowCount() {
			return m_sourceData.size();
		}

		public Object getValueAt(int row, int col) {
			Object value = null;
			String id = null;
			if (row < m_ids.length) {
				id = m_ids[row];
			}

			if (id != null) {
				SourceData data = (SourceData)m_sourceData.get(id);
				if (col == COLUMN_NAME) {
					value = data.getName();
				} else if (col == COLUMN_VALUE) {
					value = data.getValue();
				} else if (col == COLUMN_FILE) {
					value = data.getFile();
				}
			}

			return value;
		}

		public void load() {
			if (Globals.g_wizard.getFrame() != null) {
				Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}

			ArrayList<String> ids = new ArrayList<String>();
			m_ids = new String[0];
			m_sourceData.clear();

			String name = null;
			String value = null;
			String file = null;
			SourceData data = null;
			Iterator<String> keys = Globals.g_configPropsSource.keySet().iterator();
			while (keys.hasNext()) {
				name = keys.next();
				// The value comes from g_configDefaults, so overrides made on the override tab,
				// which go to g_configData, do not show here.
				value = Globals.g_configDefaults.getDefault(name, "");
				file = Globals.g_configPropsSource.get(name);
				data = new SourceData(name, value, file);
				ids.add(name);
				m_sourceData.put(name, data);
			}

			m_ids = (String[])ids.toArray(new String[0]);

			fireTableDataChanged();
			fireTableStructureChanged();
			m_sourceTable.getTableHeader().setReorderingAllowed(false);
			if (Utils.getJREVersion() >= 1.6) {
				try {
					// sort by the first column through reflection
					Class<?> jtableClass = m_sourceTable.getClass();
					Method method = jtableClass.getMethod("getRowSorter");
					Object rowSorter = method.invoke(m_sourceTable);

					Class<?> rowSorterClass = rowSorter.getClass();
					Method toggleMethod = rowSorterClass.getMethod("toggleSortOrder", new Class[] { int.class });
					toggleMethod.invoke(rowSorter, new Integer(0));
				} catch (Exception e) {
					Logging.logStackTrace(e);
				}
			}

			// set column width
			for (int i = 0; i < m_colNames.length; i++) {
				m_sourceTable.getColumnModel().getColumn(i).setPreferredWidth(200);
			}

			if (Globals.g_wizard.getFrame() != null) {
				Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
			}
		}

		public String[] getIds() {
			return m_ids;
		}

		public HashMap<String,SourceData> getData() {
			return m_sourceData;
		}
	}

	/**
	 * Read-only table of the properties stored on the metadata object chosen in the combo,
	 * enriched with each property's dialog definition. A row id joins the property name and the
	 * fqid, so the same property on two objects gives two rows.
	 */
	class PropertiesTableModel extends AbstractTableModel {
		public final static int COLUMN_NAME = 0;
		public final static int COLUMN_VALUE = 1;
		public final static int COLUMN_RULE = 2;
		public final static int COLUMN_OWNER = 3;
		public final static int COLUMN_PROMPT = 4;
		public final static int COLUMN_SCOPE = 5;
		public final static int COLUMN_VERSION = 6;
		public final static int COLUMN_FQID = 7;

		private String[] m_colNames = null;
		private String[] m_ids = null;
		private HashMap<String, TableData> m_properties = new HashMap<String, TableData>();

		public PropertiesTableModel() {
			//set the column names
			m_colNames = new String[] {
				bundle.getString("PanelApprentice.Name.txt"),
				bundle.getString("PanelApprentice.Value.txt"),
				bundle.getString("PanelApprentice.Rule.txt"),
				bundle.getString("PanelApprentice.Owner.txt"),
				bundle.getString("PanelApprentice.Prompt.txt"),
				bundle.getString("PanelApprentice.Scope.txt"),
				bundle.getString("PanelApprentice.Version.txt"),
				bundle.getString("PanelApprentice.FQID.txt") };
		}

		public int getColumnCount() {
			return m_colNames.length;
		}

		public String getColumnName(int index) {
			return m_colNames[index];
		}

		public Class getColumnClass(int index) {
			return String.class;
		}

		public int getRowCount() {
			return m_properties.size();
		}

		public Object getValueAt(int row, int col) {
			Object value = null;
			String id = null;
			if (row < m_ids.length) {
				id = m_ids[row];
			}

			if (id != null) {
				TableData data = (TableData)m_properties.get(id);
				if (col == COLUMN_NAME) {
					value = data.getName();
				} else if (col == COLUMN_VALUE) {
					value = data.getValue();
				} else if (col == COLUMN_RULE) {
					value = data.getRule();
				} else if (col == COLUMN_OWNER) {
					value = data.getOwner();
				} else if (col == COLUMN_PROMPT) {
					value = data.getPrompt();
				} else if (col == COLUMN_SCOPE) {
					value = data.getScope();
				} else if (col == COLUMN_VERSION) {
					value = data.getVersion();
				} else if (col == COLUMN_FQID) {
					value = data.getFQID();
				}
			}

			return value;
		}

		public void load() {
			if (Globals.g_wizard.getFrame() != null) {
				Globals.g_wizard.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}

			ArrayList<String> ids = new ArrayList<String>();
			m_ids = new String[0];
			m_properties.clear();

			// The selected item must split on '=' into exactly two parts; otherwise the maps stay
			// cleared and no rows are built.
			String object = (String)m_objects.getSelectedItem();
			if (object != null) {
				String[] parts = object.split("=");
				if (parts.length == 2) {
					String fqid = parts[1].trim();
					String[] fqids = null;
					// all products
					if (fqid.equals("0")) {
						String item = null;
						ArrayList<String> fqidList = new ArrayList<String>();
						for (int i = 0; i < m_objects.getItemCount(); i++) {
							item = (String)m_objects.getItemAt(i);
							parts = item.split("=");
							if (parts.length == 2) {
								fqid = parts[1].trim();
								if (!fqid.equals("0")) {
									fqidList.add(fqid);
								}
							}
						}
						fqids = (String[])fqidList.toArray(new String[0]);
					} else {
						fqids = new String[] {fqid};
					}

					for (int fqidCount = 0; fqidCount < fqids.length; fqidCount++) {
						Properties objProps = MetadataAccess.getObjectProperties(m_connectHost, m_connectPort, m_connectRepos, m_connectUser, m_connectPassword, fqids[fqidCount]);
						if (objProps != null) {
							DialogData.Property property = null;
							String id = null;
							String name = null;
							String value = null;
							String rule = null;
							String owner = null;
							String prompt = null;
							String scope = null;
							String version = null;
							TableData data = null;
							Enumeration e = objProps.keys();
							while (e.hasMoreElements()) {
								name = (String)e.nextElement();
								value = objProps.getProperty(name, null);
								rule = null;
								owner = null;
								prompt = null;
								scope = null;
								version = null;
								// Properties without a definition keep null rule, owner, prompt,
								// scope and version cells.
								property = (DialogData.Property)m_dialogProperties.get(name);
								if (property != null) {
									rule = property.getRule();
									owner = property.getOwner();
									prompt = property.getGenPrompt();
									// Scope 1 shows Public and any other value Private; version 0
									// shows empty, and any other version shows its float text,
									// e.g. 9.2 becomes "9.2".
									scope = (property.getScope() == 1 ? "Public" : "Private");
									version = (property.getVersion() == 0. ? "" : Float.toString(property.getVersion()));
								}

								data = new TableData(name, value, rule, owner, prompt, scope, version, fqids[fqidCount]);
								id = name + fqids[fqidCount];
								ids.add(id);
								m_properties.put(id, data);
							}
						}
					}

					m_ids = (String[])ids.toArray(new String[0]);

					fireTableDataChanged();
					fireTableStructureChanged();
					m_propsTable.getTableHeader().setReorderingAllowed(false);
					if (Utils.getJREVersion() >= 1.6) {
						try {
							// sort by the first column through reflection
							Class<?> jtableClass = m_propsTable.getClass();
							Method method = jtableClass.getMethod("getRowSorter");
							Object rowSorter = method.invoke(m_propsTable);

							Class<?> rowSorterClass = rowSorter.getClass();
							Method toggleMethod = rowSorterClass.getMethod("toggleSortOrder", new Class[] { int.class });
							toggleMethod.invoke(rowSorter, new Integer(0));
						} catch (Exception e) {
							Logging.logStackTrace(e);
						}
					}

					// set column width
					int colWidth = (int)(m_propsTable.getPreferredSize().getWidth() / m_colNames.length);
					for (int i = 0; i < m_colNames.length; i++) {
						m_propsTable.getColumnModel().getColumn(i).setPreferredWidth(colWidth);
					}
				}
			}

			if (Globals.g_wizard.getFrame() != null) {
				Globals.g_wizard.getFrame().setCursor(Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Row of the override table; only the override text changes after construction, through
	 * setValueAt.
	 */
	class OverrideData {
		private String m_name = null;
		private String m_value = null;
		private String m_override = null;

		public OverrideData(String name, String value, String override) {
			m_name = name;
			m_value = value;
			m_override = override;
		}

		public String getName() {
			return m_name;
		}

		public String getValue() {
			return m_value;
		}

		public String getOverride() {
			return m_override;
		}

		public void setOverride(String override) {
			m_override = override;
		}
	}

	/**
	 * Row of the source table; its fields are set once in the constructor.
	 */
	class SourceData {
		private String m_name = null;
		private String m_value = null;
		private String m_file = null;

		public SourceData(String name, String value, String file) {
			m_name = name;
			m_value = value;
			m_file = file;
		}

		public String getName() {
			return m_name;
		}

		public String getValue() {
			return m_value;
		}

		public String getFile() {
			return m_file;
		}
	}

	/**
	 * Row of the properties table; the definition fields may be null when no dialog definition
	 * matched.
	 */
	class TableData {
		private String m_name = null;
		private String m_value = null;
		private String m_rule = null;
		private String m_owner = null;
		private String m_prompt = null;
		private String m_scope = null;
		private String m_version = null;
		private String m_fqid = null;

		public TableData(String name, String value, String rule, String owner, String prompt, String scope, String version, String fqid) {
			m_name = name;
			m_value = value;
			m_rule = rule;
			m_owner = owner;
			m_prompt = prompt;
			m_scope = scope;
			m_version = version;
			m_fqid = fqid;
		}

		public String getName() {
			return m_name;
		}

		public String getValue() {
			return m_value;
		}

		public String getRule() {
			return m_rule;
		}

		public String getOwner() {
			return m_owner;
		}

		public String getPrompt() {
			return m_prompt;
		}

		public String getScope() {
			return m_scope;
		}

		public String getVersion() {
			return m_version;
		}

		public String getFQID() {
			return m_fqid;
		}
	}

	/**
	 * Shared by both search fields. On any text change it points Enter at the find-next button of
	 * the first field, source search before override search, that is visible and non-empty, or
	 * otherwise back at the wizard's next button.
	 */
	class TextChangeListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			setDefaultButton();
		}

		public void removeUpdate(DocumentEvent e) {
			setDefaultButton();
		}

		public void changedUpdate(DocumentEvent e) {
			setDefaultButton();
		}

		private void setDefaultButton() {
			if (Globals.g_wizard.getFrame() != null) {
				if (m_findText.isVisible() && m_findText.getText().length() > 0) {
					Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findButton);
				} else if (m_findOText != null && m_findOText.isVisible() && m_findOText.getText().length() > 0) {
					Globals.g_wizard.getFrame().getRootPane().setDefaultButton(m_findOButton);
				} else {
					Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
				}
			}
		}
	}

	/**
	 * Draws launch cells as centred checkboxes. A null value gives a cleared, disabled box;
	 * otherwise the box takes the table's selection or normal colours and reads its state from
	 * m_launchModel.isSelected, using the view row and column it is given.
	 */
	private class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
		public CheckBoxRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
			this.setText("");
			this.setHorizontalAlignment(JLabel.CENTER);
			if (value == null) {
				this.setSelected(false);
				this.setEnabled(false);
			} else {
				if (isSelected) {
					this.setForeground(table.getSelectionForeground());
					this.setBackground(table.getSelectionBackground());
				} else {
					this.setForeground(table.getForeground());
					this.setBackground(table.getBackground());
				}
				if (value instanceof Boolean) {
					this.setSelected(m_launchModel.isSelected(row, col));
				}
			}
			return this;
		}
	}

	/**
	 * Shows the same centred checkbox while a launch cell is edited; DefaultCellEditor turns the
	 * box's state into the Boolean that LaunchTableModel.setValueAt stores.
	 */
	private class CheckBoxEditor extends DefaultCellEditor {
		private JCheckBox m_checkBox = null;

		public CheckBoxEditor(JCheckBox checkBox) {
			super(checkBox);
			m_checkBox = checkBox;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
			m_checkBox.setText("");
			m_checkBox.setHorizontalAlignment(JLabel.CENTER);
			if (value == null) {
				m_checkBox.setSelected(false);
				m_checkBox.setEnabled(false);
			} else {
				if (isSelected) {
					m_checkBox.setForeground(table.getSelectionForeground());
					m_checkBox.setBackground(table.getSelectionBackground());
				} else {
					m_checkBox.setForeground(table.getForeground());
					m_checkBox.setBackground(table.getBackground());
				}
				if (value instanceof Boolean) {
					m_checkBox.setSelected(m_launchModel.isSelected(row, col));
				}
			}
			return m_checkBox;
		}
	}
}
