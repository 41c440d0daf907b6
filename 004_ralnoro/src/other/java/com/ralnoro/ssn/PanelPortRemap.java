package com.ralnoro.ssn;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The panel to perform remapping of ports.
 * 
 */
public class PanelPortRemap implements WizardPanelIface {
	private SSNResource bundle = new SSNResource(PanelPortRemap.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JTextArea m_infoMessage = null;
	private JTable m_componentTable = null;
	private PortRemapTableModel m_componentTableModel = null;
	private boolean m_panelLoaded = false;
	private String m_previousSchema = "";
	private String m_previousMachine = "";
	private String m_previousPlanMachine = "";
	private HashMap m_responsePorts = null;

	/**
	 * Class constructor.
	 */
	public PanelPortRemap() {
		m_componentTableModel = new PortRemapTableModel();
		initialize();
	}

	/**
	 * Get the panel object. The reference returned by this method is unique to
	 * this panel definition.
	 * 
	 * @return A Swing panel object.
	 */
	public JPanel getPanel() {
		return m_panel;
	}

	/**
	 * Returns the text to appear in the header of the page.
	 */
	public String getHeader() {
		return (bundle.getString("PanelPortRemap.Header.txt"));
	}

	/**
	 * Returns the text to appear in the header description of the page.
	 */
	public String getHeaderDesc() {
		return (bundle.getString("PanelPortRemap.HeaderDesc.txt"));
	}

	/**
	 * Validates the port values in the table. If all ports are valid, the
	 * configuration dialogs are loaded.
	 * 
	 * @return False if panel data validation failed.
	 */
	public boolean validateData() {
		// If a textcomponent in the table has focus,
		// stop the editing.
		if ((Globals.g_quietMode == false)
				&& (m_componentTable.getCellEditor() != null)) {
			m_componentTable.getCellEditor().stopCellEditing();
		}

		boolean valid = true;
		String errMsg = null;
		Iterator it = m_componentTableModel.getList().iterator();
		while (it.hasNext()) {
			PortRemapData data = (PortRemapData) it.next();
			if (Utils.isValidPortNumber(data.getPort()) == false) {
				valid = false;
				if (Globals.g_quietMode) {
					Wizard.logResponseInvalid(getHeader(), "PORT_REMAP", data
							.getPort(), null);
				}
				errMsg = bundle.messageString(
						"PanelPortRemap.NotValidPort.txt", data.getPort(), data
								.getName());
			}
		}

		if ((valid == false) && (Globals.g_quietMode == false)) {
			if (errMsg != null) {
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
						errMsg, bundle.getString("Common.Warning.txt"),
						JOptionPane.WARNING_MESSAGE);
			}
			m_componentTable.requestFocus();
		}

		if (valid) {
			// Config dialogs are loaded only after all ports pass, because getNextPanelID()
			// depends on g_dynamicConfigDialogs.
			DynamicDialogs.loadConfigDialogs();
		}

		return (valid);
	}

	/**
	 * Called by Wizard to determine if panel should be displayed. Return true
	 * if panel should be displayed.
	 * 
	 * @return True if the wizard displays this page. False if the wizard skips
	 *         this page.
	 */
	public boolean displayPanel() {
		return (Globals.g_migrate);
	}

	/**
	 * Get the next panel ID: the first dynamic configuration dialog, or the
	 * execute panel if there is none.
	 * 
	 * @return The next panel ID.
	 */
	public String getNextPanelID() {
		String panelID = null;

		if ((Globals.g_dynamicConfigDialogs != null)
				&& (Globals.g_dynamicConfigDialogs.length > 0)) {
			panelID = Globals.g_dynamicConfigDialogs[0];
		} else {
			panelID = "execute";
		}
		return (panelID);
	}

	/**
	 * Called by the Wizard before the page is displayed. This method is used by
	 * the wizard to allow pages to refresh on-screen data without recreating
	 * the entire panel every time.
	 * 
	 * @param wizardFramework
	 *            A reference to the Wizard container hosting the panel.
	 */
	public void preShowUpdates(Wizard wizardFramework) {
		// Load the response data the first time
		// the panel is shown.
		if (m_panelLoaded == false) {
			loadResponseData();

			m_panelLoaded = true;
		}

		// See if tier, plan or schema are the same as before.
		// If not, repopulate.
		boolean diffSMUTier = (!Globals.g_smuMachine.equals(m_previousMachine));
		boolean diffPlanFileMachine = (!Globals.g_machine.getName().equals(
				m_previousPlanMachine));
		boolean diffSchemaPath = (!Globals.g_migrationSchema.getFile()
				.getAbsolutePath().equals(m_previousSchema));

		// Repopulate tables if smu tier, plan machine or schema path
		// have changed.
		if (diffSMUTier || diffPlanFileMachine || diffSchemaPath) {
			m_previousMachine = Globals.g_smuMachine;
			m_previousPlanMachine = Globals.g_machine.getName();
			m_previousSchema = Globals.g_migrationSchema.getFile()
					.getAbsolutePath();
			populate();
		}
	}

	/**
	 * Indicates whether this panel has static height.
	 * 
	 * @return False if the height of this panel is dependent on the data
	 *         installed before showing the panel. Returns true if the wizard
	 *         can show this panel using the preferred height.
	 */
	public boolean staticHeight() {
		// The number of rows in the table
		// varies depending on the plan file.
		return (false);
	}

	/**
	 * Returns the text/html message to appear when the user cancels the wizard.
	 * 
	 * @return The text/html string to display, or null if no message is to be
	 *         displayed.
	 */
	public String getCancelMsg() {
		return (null);
	}

	/**
	 * Returns the JComponent that is to receive focus when the panel is
	 * displayed.
	 * 
	 * @return The component that is to receive initial focus.
	 */
	public JComponent initialFocus() {
		return (m_componentTable);
	}

	/**
	 * Called by the wizard to emulate the panel being shown silently. Loads the
	 * response data, populates the table and validates it.
	 * 
	 * @return true if the panel was able to silently validate its data.
	 */
	public boolean silentEvent() {
		boolean valid = loadResponseData();

		if (valid) {
			populate();
			valid = validateData();
		}
		return (valid);
	}

	/**
	 * Returns the response file data for this panel. The entries are in the
	 * form of: PORT_REMAPn=port
	 * 
	 * @return An array Strings containing the response file entries for this
	 *         panel.
	 */
	public String[] responseData() {
		// Nothing is recorded when running quiet in record mode.
		if ((Globals.g_quietMode) && (Globals.g_recordMode)) {
			return (null);
		} else {
			ArrayList data = new ArrayList();
			ArrayList remapList = m_componentTableModel.getList();
			// Nothing is written before the panel has been shown, which leaves the list empty.
			if (m_panelLoaded) {
				int count = 0;
				for (int i = 0; i < remapList.size(); i++) {
					// Entries are numbered from 1 in table order, matching the order in which
					// loadPortRemapData reads them back. For example, three rows give
					// PORT_REMAP1..PORT_REMAP3.
					count++;
					data.add(" PORT_REMAP" + Integer.toString(count) + "="
							+ ((PortRemapData) remapList.get(i)).getPort());
				}
			}

			return ((String[]) ((String[]) data.toArray(new String[] {})));
		}
	}

	/**
	 * Called by the wizard after the wizard has switched the active panel to
	 * this panel.
	 */
	public void initializePanel() {
	}

	/**
	 * Called by the Wizard when the user clicks the Back button.
	 * 
	 * @param backPanelID
	 *            The ID for the panel processed by this event.
	 */
	public void backEvent(String backPanelID) {
	}

	/**
	 * Called by the wizard to emulate this panel being displayed with the
	 * console Wizard processing engine. The user picks a component and enters
	 * a new port for it until the prompt loop is left.
	 * 
	 * @return The selection that ended the prompt loop.
	 */
	public int consoleEvent() {
		int selection = 0;

		ConsoleMode.printInfoText(bundle
				.getString("PanelPortRemap.ConsoleInfo.txt"));

		ArrayList componentIds = m_componentTableModel.getComponentIds();
		HashMap components = m_componentTableModel.getComponents();
		String[] options = new String[componentIds.size()];
		String id = null;
		PortRemapData data = null;
		for (int i = 0; i < componentIds.size(); i++) {
			id = (String) componentIds.get(i);
			data = (PortRemapData) components.get(id);
			options[i] = data.getName() + "~" + data.getOldPort() + "~"
					+ data.getPort();
		}
		int selectedrow = 0;
		String header = bundle.getString("PanelPortRemap.LabelColumn.txt")
				+ "~"
				+ bundle.getString("PanelPortRemap.ConsoleOldPortColumn.txt")
				+ "~"
				+ bundle.getString("PanelPortRemap.ConsoleNewPortColumn.txt");
		KitTextField portField = new KitTextField();
		// The loop continues while the selection is a valid row index. Any other selection value
		// ends it and is returned to the wizard.
		while ((selection > -1) && (selection < options.length)) {
			selection = ConsoleMode.promptSingleChoice(options, null, header,
					options.length);
			if ((selection > -1) && (selection < options.length)) {
				id = (String) componentIds.get(selection);
				data = (PortRemapData) components.get(id);
				portField.setText(data.getPort());
				ConsoleMode.printInfoText(bundle.messageString(
						"PanelPortRemap.ConsoleOldPortLabel.txt", data
								.getOldPort()));
				selectedrow = selection;
				selection = ConsoleMode.promptText(bundle
						.getString("PanelPortRemap.ConsoleNewPortLabel.txt"),
						portField);
				// A result of 0 means a port was entered. An invalid port is reported and the menu
				// shown again with the value unchanged.
				if (selection == 0) {
					String newPort = portField.getText().trim();
					if (Utils.isValidPortNumber(newPort) == false) {
						CustMsgBox.showMessageDialog(Globals.g_wizard
								.getFrame(), bundle.messageString(
								"PanelPortRemap.NotValidPort.txt", newPort,
								data.getName()), bundle
								.getString("Common.Warning.txt"),
								JOptionPane.WARNING_MESSAGE);
						continue;
					} else {
						data.setPort(newPort);
						// The option text is rebuilt so the menu shows the new port on the next
						// prompt.
						options[selectedrow] = data.getName() + "~"
								+ data.getOldPort() + "~" + data.getPort();
					}
				}
			}
		}

		return (selection);
	}

	/**
	 * This method attempts to load PORT_REMAP response file data
	 * 
	 * @return Always true.
	 */
	private boolean loadResponseData() {
		boolean valid = true;
		boolean found = true;
		int productCount = 1;
		String responsePort = null;

		// Keys are read from PORT_REMAP1 upward until the first missing one. A gap, such as a
		// present 1 and 3 with 2 missing, stops the read at 1. m_responsePorts stays null when
		// PORT_REMAP1 is absent.
		while (found) {
			responsePort = Wizard.getResponse("PORT_REMAP"
					+ Integer.toString(productCount), null);
			if (responsePort == null) {
				found = false;
			} else {
				if (productCount == 1) {
					m_responsePorts = new HashMap();
				}
				m_responsePorts.put("PORT_REMAP"
						+ Integer.toString(productCount), responsePort
						.toLowerCase(Locale.ENGLISH));
			}

			productCount++;
		}

		return (valid);
	}

	/**
	 * Create the panel components.
	 */
	private void initialize() {
		m_infoMessage = new JTextArea(bundle
				.getString("PanelPortRemap.Information.txt"));
		m_infoMessage.setEditable(false);
		m_infoMessage.setFocusable(false);
		m_infoMessage.setLineWrap(true);
		m_infoMessage.setWrapStyleWord(true);
		m_infoMessage.setOpaque(false);
		m_infoMessage.setVisible(true);

		m_componentTable = new JTable(m_componentTableModel) {
			// This override always selects the new port column
			public void changeSelection(int rowIndex, int columnIndex,
					boolean toggle, boolean extend) {
				// Every selection is redirected to column 2 (the new port column), so arrow keys
				// and clicks always land on the only editable cell.
				super.changeSelection(rowIndex, 2, toggle, extend);
			}
		};
		m_componentTable.setCellSelectionEnabled(true);
		m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_componentTable.requestFocus();

		// Force the enter key to dispatch to the
		// parent of the table.
		m_componentTable.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// The Enter key is passed up to the table's parent rather than moving the row
					// selection, so it reaches handlers outside the table.
					m_componentTable.getParent().dispatchEvent(e);
				}
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyTyped(KeyEvent e) {
			}
		});

		JScrollPane tablePane = new JScrollPane(m_componentTable);

		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 4;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		m_panel.add(m_infoMessage, c);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 4;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(tablePane, c);
	}

	/**
	 * Install the cell renderers. This method is called when the model data is
	 * loaded into the table.
	 */
	private void installRenderers() {
		// Name columns
		m_componentTable.getColumnModel().getColumn(0).setCellRenderer(
				new StringCellRenderer());
		m_componentTable.getColumnModel().getColumn(1).setCellRenderer(
				new StringCellRenderer());

		// Port column
		JTextField textField = new JTextField();
		textField.setBorder(BorderFactory.createEmptyBorder());
		m_componentTable.getColumnModel().getColumn(2).setCellRenderer(
				new PortRemapDataCellRenderer());
		m_componentTable.getColumnModel().getColumn(2).setCellEditor(
				new PortRemapDataCellEditor(textField));

		// Set the product column min and max widths.
		TableColumn column = m_componentTable.getColumnModel().getColumn(0);
		int minWidth = Utils.getMinColumnWidth(m_componentTable, 0);
		int width = Utils.getPreferredColumnWidth(m_componentTable, 0);
		column.setMinWidth(minWidth);
		column.setPreferredWidth(width);
		// Each column may grow to at most twice its preferred width.
		column.setMaxWidth(width * 2);

		column = m_componentTable.getColumnModel().getColumn(1);
		minWidth = Utils.getMinColumnWidth(m_componentTable, 1);
		width = Utils.getPreferredColumnWidth(m_componentTable, 1);
		column.setMinWidth(minWidth);
		column.setPreferredWidth(width);
		column.setMaxWidth(width * 2);

		column = m_componentTable.getColumnModel().getColumn(2);
		minWidth = Utils.getMinColumnWidth(m_componentTable, 2);
		width = Utils.getPreferredColumnWidth(m_componentTable, 2);
		column.setMinWidth(minWidth);
		column.setPreferredWidth(width);
		column.setMaxWidth(width * 2);

		// Set resize and reorder settings.
		m_componentTable.getTableHeader().setResizingAllowed(true);
		// Reordering is disabled because column indexes 0–2 are used directly for renderers and
		// selection.
		m_componentTable.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Returns the help topic.
	 * 
	 * @return The help topic.
	 */
	public String getHelpTopic() {
		// The topic is the class name without its package. For com.ralnoro.ssn.PanelPortRemap this
		// gives "PanelPortRemap".
		return (this.getClass().getName().substring(
				this.getClass().getPackage().getName().length() + 1,
				this.getClass().getName().length()));
	}

	/**
	 * Refreshes the table data without re-installing the panel.
	 */
	private void populate() {
		m_componentTableModel.load();

		// Set the row height for the new data.
		int rowHeight = Utils.getPreferredRowHeight(m_componentTable);
		// A non-positive height leaves the current row height in place.
		if (rowHeight > 0) {
			m_componentTable.setRowHeight(rowHeight);
		}
	}

	/**
	 * The component table model.
	 * 
	 */
	class PortRemapTableModel extends AbstractTableModel {
		public static final int COMPONENT_NAME_COLUMN = 0;
		public static final int COMPONENT_OLDPORT_COLUMN = 1;
		public static final int COMPONENT_NEWPORT_COLUMN = 2;
		protected String[] m_columnNames;
		protected HashMap m_components = new HashMap();
		protected ArrayList m_componentIds = new ArrayList();

		/**
		 * Class constructor.
		 */
		public PortRemapTableModel() {
			m_columnNames = new String[] {
					bundle.getString("PanelPortRemap.LabelColumn.txt"),
					bundle.getString("PanelPortRemap.OldPortColumn.txt"),
					bundle.getString("PanelPortRemap.NewPortColumn.txt") };
		}

		/***********************************************************************
		 * AbstractTableModel Implementation
		 **********************************************************************/

		/**
		 * Returns the number of columns managed by the data source object.
		 * 
		 * @return The number of columns.
		 */
		public int getColumnCount() {
			return (m_columnNames.length);
		}

		/**
		 * Returns the column name at the specified index.
		 */

		public String getColumnName(int index) {
			return (m_columnNames[index]);
		}

		/**
		 * Returns the display class for the column.
		 */
		public Class getColumnClass(int index) {
			return (String.class);
		}

		/**
		 * Returns the number of rows in the managed data source object.
		 * 
		 * @return The number of rows.
		 */
		public int getRowCount() {
			return (m_components.size());
		}

		/**
		 * Returns the component name, old port or new port based on the row
		 * and column.
		 * 
		 * @param rowIndex
		 *            The row number, must be greater than -1.
		 * @param colIndex
		 *            The column number, must be greater than -1.
		 */
		public Object getValueAt(int rowIndex, int colIndex) {
			String id = (String) m_componentIds.get(rowIndex);
			PortRemapData component;

			// Null ids are tolerated here and in the other accessors and yield an empty cell.
			if (id != null) {
				component = (PortRemapData) m_components.get(id);

				if (colIndex == COMPONENT_NAME_COLUMN) {
					// In debug mode the port property is appended to the name.
					if (Globals.g_debug) {
						return (component.getName() + ":  ("
								+ component.getProperty() + ")");
					} else {
						return (component.getName());
					}
				} else if (colIndex == COMPONENT_OLDPORT_COLUMN) {
					return (component.getOldPort());
				} else if (colIndex == COMPONENT_NEWPORT_COLUMN) {
					return (component.getPort());
				}
			}
			return ("");
		}

		/**
		 * Returns true only for the new port column.
		 */
		public boolean isCellEditable(int rowIndex, int colIndex) {
			String id = (String) m_componentIds.get(rowIndex);
			if ((id != null) && (colIndex == COMPONENT_NEWPORT_COLUMN)) {
				return (true);
			}

			return (false);
		}

		/**
		 * Modifies the selected cell in the table.
		 */
		public void setValueAt(Object value, int rowIndex, int colIndex) {
			String id = (String) m_componentIds.get(rowIndex);
			PortRemapData component;
			if ((id != null) && (colIndex == COMPONENT_NEWPORT_COLUMN)) {
				component = (PortRemapData) m_components.get(id);
				component.setPort((String) value);
				fireTableCellUpdated(rowIndex, colIndex);

				// Repaint for conflicts
				fireTableDataChanged();
			}
		}

		/**
		 * This method returns true if a new port value conflicts with another.
		 * 
		 * @param rowIndex
		 *            The row index to check.
		 * @return True if there is a duplicate value.
		 */
		public boolean hasPortConflict(int rowIndex) {
			String id = (String) m_componentIds.get(rowIndex);
			PortRemapData port;
			PortRemapData data;
			String id2 = null;
			if (id != null) {
				port = (PortRemapData) m_components.get(id);
				for (int i = 0; i < m_componentIds.size(); i++) {
					id2 = (String) m_componentIds.get(i);
					data = (PortRemapData) m_components.get(id2);
					// Only ports from other deployments count as conflicts, because ports sharing
					// the deployment URL are skipped. Two equal ports within one deployment are
					// not flagged.
					if ((port.getIdentifier().equals(data.getIdentifier()) == false)
							&& (port.getPort().equals(data.getPort()))) {
						return (true);
					}
				}
			}

			return (false);
		}

		/**
		 * Returns a list of PortRemapData objects representing the components
		 * in the model.
		 * 
		 * @return The list of components.
		 */
		public ArrayList<PortRemapData> getList() {
			ArrayList<PortRemapData> remapList = new ArrayList<PortRemapData>();
			String id = null;
			PortRemapData data = null;

			for (int i = 0; i < m_componentIds.size(); i++) {
				id = (String) m_componentIds.get(i);
				if (id != null) {
					data = (PortRemapData) m_components.get(id);
					remapList.add(data);
				}
			}

			return (remapList);
		}

		/***********************************************************************
		 * Internal methods
		 **********************************************************************/

		/**
		 * Internal method to populate the model with data.
		 */
		public void load() {
			m_components.clear();
			m_componentIds.clear();

			try {
				// The schema is re-read from its file on each load, which discards any earlier
				// in-memory port edits. On failure the error is only logged, and the previous
				// g_migrationSchema is used.
				Globals.g_migrationSchema = new MigrationSchema(
						Globals.g_migrationSchemaFile);
			} catch (Exception e) {
				Logging.log.severe(e.getMessage());
				Logging.logStackTrace(e);
			}

			// Get the new tier
			MigrationSchema.Tier newTier = Globals.g_migrationSchema
					.getNewTierWithName(Globals.g_machine.getName());
			if (newTier == null) {
				// When the plan machine has no new tier, one is added under the SMU machine name.
				newTier = Globals.g_migrationSchema
						.addNewTier(Globals.g_smuMachine);
			}

			// Find products, deployments and ports
			loadPortRemapData(newTier);

			// A structure change recreates the columns, which drops their renderers and editors.
			// installRenderers() has to run after it every time.
			fireTableDataChanged();
			fireTableStructureChanged();
			installRenderers();
		}

		/**
		 * @return Returns the componentIds.
		 */
		public ArrayList getComponentIds() {
			return m_componentIds;
		}

		/**
		 * @return Returns the components.
		 */
		public HashMap getComponents() {
			return m_components;
		}

		/**
		 * Loads the port data into the m_components. If the response file
		 * specifies remap port data, it is applied to the ports.
		 * 
		 * @param newTier
		 *            The new tier in the migration schema.
		 */
		private void loadPortRemapData(MigrationSchema.Tier newTier) {
			ArrayList<MigrationSchema.Product> products = newTier.getProducts();

			int response = 1;

			// The product configuration defaults must be
			// processed to see any changes. However, we don't
			// want to trigger any actions other than getting
			// the defaults.
			Globals.g_migrate = false;
			DynamicDialogs.loadDialogDefaults(null, 0);
			Globals.g_migrate = true;

			for (int i = 0; i < products.size(); i++) {
				String prodCode = products.get(i).getID();

				// See if this product is disabled.
				String disable = Globals.g_configDefaults.getDefault(prodCode
						+ ".portremap.disable", "false");
				if (disable.equalsIgnoreCase("true")) {
					continue;
				}

				ArrayList<MigrationSchema.Deployment> deployments = products
						.get(i).getDeployments();
				for (int j = 0; j < deployments.size(); j++) {
					Element deployment = deployments.get(j).getElement();

					NodeList ports = deployment.getElementsByTagName("port");
					for (int k = 0; k < ports.getLength(); k++) {
						Element port = (Element) ports.item(k);

						String url = port.getAttribute("URL");
						String property = port.getAttribute("sdwprop");

						// See if port remapping is disabled for this
						// property of the prod code.
						String propDisable = Globals.g_configDefaults
								.getDefault(prodCode + ".portremap." + property
										+ ".disable", "false");
						if (propDisable.equalsIgnoreCase("true") == false) {
							// Create a PortRemapData
							String oldPort = Globals.g_migrationSchema
									.getOldPort(Globals.g_smuMachine, prodCode,
											deployment.getAttribute("URL"),
											url, property);
							String label = getLabel(prodCode, property, port,
									deployment);

							PortRemapData remapData = new PortRemapData(
									prodCode, deployment, port, oldPort, label);

							// If the response file specifies port data,
							// use it.
							if (m_responsePorts != null) {
								// When there are fewer response entries than rows, get() returns
								// null for the extra rows and that null is written as the port
								// element's text.
								remapData
										.setPort((String) m_responsePorts
												.get("PORT_REMAP"
														+ response));
								response++;
							}

							// The key to the component is the port URL
							// plus property.
							String remapKey = url + property;

							m_componentIds.add(remapKey);
							m_components.put(remapKey, remapData);
						}
					}
				}
			}
		}

		/**
		 * Get the port remap label for the component.
		 * 
		 * @param prodCode
		 *            The product code for the component.
		 * @param property
		 *            The port property.
		 * @param port
		 *            The new port element.
		 * @param deployment
		 *            The deployment that holds the port data.
		 * @return The port remap label.
		 */
		private String getLabel(String prodCode, String property, Element port,
				Element deployment) {
			String name = null;

			if (port.hasAttribute("functionLabel")
					&& (port.getAttribute("functionLabel").length() > 0)) {
				name = port.getAttribute("functionLabel");
			} else {
				if (deployment.hasAttribute("label")) {
					name = deployment.getAttribute("label");
				} else {
					name = Globals.g_migrationSchema.getProductName(
							Globals.g_smuMachine, prodCode);
				}
			}

			// See if there is an overridden label.
			String label = Globals.g_configDefaults.getDefault(prodCode
					+ ".portremap." + property + ".label", name);
			return (label);
		}
	}

	/**
	 * The product data object.
	 * 
	 */
	class PortRemapData {
		protected String m_prodcode = null;
		protected String m_oldPort = null;
		protected Element m_deployment = null;
		protected Element m_newPort = null;
		protected String m_label = null;

		/**
		 * Class constructor for a port remap entry.
		 * 
		 * @param prodCode
		 *            The product code.
		 * @param deployment
		 *            The deployment data element.
		 * @param port
		 *            The port data element.
		 * @param oldPort
		 *            The old port value.
		 * @param label
		 *            The display label for the component.
		 */
		public PortRemapData(String prodCode, Element deployment, Element port,
				String oldPort, String label) {
			m_prodcode = prodCode;
			m_deployment = deployment;
			m_newPort = port;
			m_oldPort = oldPort;
			m_label = label;
		}

		/**
		 * @return Returns the prodCode.
		 */
		public String getCode() {
			return m_prodcode;
		}

		/**
		 * @return Returns the old port value.
		 */
		public String getOldPort() {
			return m_oldPort;
		}

		/**
		 * @return Returns the text of the port element.
		 */
		public String getPort() {
			// The port value lives in the schema's port element text, so edits change the schema
			// DOM directly rather than a copy held here.
			return (m_newPort.getTextContent());
		}

		/**
		 * @param port
		 *            A new port value to use.
		 */
		public void setPort(String port) {
			m_newPort.setTextContent(port);
		}

		/**
		 * @return Returns the name.
		 */
		public String getName() {
			return m_label;
		}

		/**
		 * @return Always true.
		 */
		public boolean doConfig() {
			return (true);
		}

		/**
		 * @param config
		 *            Ignored.
		 */
		public void setConfig(boolean config) {
		}

		/**
		 * This method returns the identifier of the component: the URL of the
		 * deployment that is home to the component.
		 * 
		 * @return The identifier of this component.
		 */
		public String getIdentifier() {
			return (m_deployment.getAttribute("URL"));
		}

		/**
		 * @return The port property.
		 */
		public String getProperty() {
			return (m_newPort.getAttribute("sdwprop"));
		}
	}

	/**
	 * This is a class for string cell rendering.
	 */
	private class StringCellRenderer extends DefaultTableCellRenderer {
		/**
		 * Returns the table cell renderer showing the value as text.
		 * 
		 * @param table
		 *            the <code>JTable</code>
		 * @param value
		 *            the value to assign to the cell at <code>[row, column]</code>
		 * @param isSelected
		 *            true if cell is selected
		 * @param hasFocus
		 *            true if cell has focus
		 * @param row
		 *            the row of the cell to render
		 * @param column
		 *            the column of the cell to render
		 * @return the table cell renderer
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (value != null) {
				setText(value.toString());
			} else {
				setText("");
			}
			setForeground(table.getForeground());
			setBackground(table.getBackground());

			return (this);
		}
	}

	/**
	 * This is a class for port remap cell rendering.
	 */
	private class PortRemapDataCellRenderer extends JTextField implements
			TableCellRenderer {
		public PortRemapDataCellRenderer() {
			setBorder(BorderFactory.createEmptyBorder());
		}

		/**
		 * Returns the table cell renderer component. Conflicting ports are
		 * shown in bold.
		 * 
		 * @param table
		 *            the <code>JTable</code>
		 * @param value
		 *            the value to assign to the cell at <code>[row, column]</code>
		 * @param isSelected
		 *            true if cell is selected
		 * @param hasFocus
		 *            true if cell has focus
		 * @param row
		 *            the row of the cell to render
		 * @param column
		 *            the column of the cell to render
		 * @return the table cell renderer
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			PortRemapTableModel model = (PortRemapTableModel) table.getModel();

			if (model.hasPortConflict(row)) {
				Font oldFont = getFont();
				// A bold font marks a port also used by a row of a different deployment, and a
				// plain font is restored otherwise, because the renderer instance is reused for
				// every row.
				Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont
						.getSize());
				setFont(newFont);
			} else {
				Font oldFont = getFont();
				Font newFont = new Font(oldFont.getName(), Font.PLAIN, oldFont
						.getSize());
				setFont(newFont);
			}

			// A null value would throw here. getValueAt returns the port text, which is null only
			// when it was set to null.
			setText(value.toString());

			// This code is needed to allow text entry. This check allows the
			// field to get focus when selected with a mouse click.
			if (isSelected) {
				requestFocusInWindow();
				table.editCellAt(row, column);
			}

			return (this);
		}
	}

	/**
	 * This is a class for port remap cell editing.
	 */
	private class PortRemapDataCellEditor extends DefaultCellEditor {
		private JTextField m_textField;

		public PortRemapDataCellEditor(JTextField field) {
			super(field);

			// A click count of 0 lets a single click start the cell editor.
			clickCountToStart = 0;
			m_textField = field;
		}

		/**
		 * Returns the component used for editing.
		 */
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			PortRemapTableModel model = (PortRemapTableModel) table.getModel();

			// The editor applies the same conflict styling so the marking stays visible while the
			// cell is being edited.
			if (model.hasPortConflict(row)) {
				Font oldFont = m_textField.getFont();
				Font newFont = new Font(oldFont.getName(), Font.BOLD, oldFont
						.getSize());
				m_textField.setFont(newFont);
			} else {
				Font oldFont = m_textField.getFont();
				Font newFont = new Font(oldFont.getName(), Font.PLAIN, oldFont
						.getSize());
				m_textField.setFont(newFont);
			}

			m_textField.setText(value.toString());
			if (isSelected) {
				m_textField.setForeground(table.getSelectionForeground());
				m_textField.setBackground(table.getSelectionBackground());
			} else {
				m_textField.setForeground(table.getForeground());
				m_textField.setBackground(table.getBackground());
			}
			return (m_textField);
		}
	}
}
