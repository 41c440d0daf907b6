/*
 * Builds a wizard page that lists the repair tasks found in the deployment data as a one-column
 * checkbox table, and turns the user's ticks into the global repair selection. preShowUpdates and
 * silentEvent first read the numbered TASK_SELECTION response entries into m_responseProducts.
 * populate then reloads the table model, which keeps a task only when the product coded "base" has
 * an existing install directory, and pre-ticks tasks from those responses. The renderer, editor,
 * buttons and console prompt all read and write the same RepairTasks objects held in the model, so
 * the ids list and the map must stay in step. validateData copies the ticked tasks into Globals,
 * and responseData writes them back out as numbered response entries.
 */
package com.ralnoro.ssn;

import com.ralnoro.tools.installs.it.Controller;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Wizard panel that lists the SAS Foundation repair tasks and lets the user
 * choose which of them to run.
 */

public class PanelSelectSASFoundationTask implements WizardPanelIface {
	/**
	 * Every label and message text on this page comes from this bundle, including task labels
	 * looked up by a key built from each product code.
	 */
	private SSNResource			bundle						= new SSNResource(PanelSelectSASFoundationTask.class);
	private JPanel				m_panel						= new JPanel(new GridBagLayout());

	private JTable				m_componentTable			= null;
	private ComponentTableModel	m_componentTableModel		= null;

	private ActionListener		m_installColumnActionListener	= null;

	private JPanel				m_buttonPanel				= new JPanel(new GridBagLayout());
	private JButton				m_selectAllButton			= null;
	private JButton				m_clearAllButton			= null;

	/**
	 * Ticked tasks in table order, rebuilt by each validateData call; it stays null until the
	 * first validation, and hasSelected treats null as nothing selected.
	 */
	private ArrayList<ProductData>	installComponents			= null;
	/**
	 * Keys are the lowercased task codes from the responses and values are always null, so only
	 * key membership counts; it is null when no TASK_SELECTION1 response exists, which makes load
	 * tick every task.
	 */
	private HashMap<String, ?>	m_responseProducts			= null;
	/**
	 * Product looked up by TASK_FONT_CLIENT during load; it stays null until load iterates at
	 * least one product, and validateData appends it right after the font-registration task.
	 */
	private ProductData			client_font					= null;

	private final String		TASK_FONT_REGISTER			= "task_fontregister";
	private final String		TASK_DESKTOP				= "task_desktop";
	private final String		TASK_HELP_INDEX				= "task_helpindex";
	/**
	 * Unlike the three task codes above, this code lacks the "task" prefix, so it never becomes a
	 * table row and only enters the selection through font registration.
	 */
	private final String		TASK_FONT_CLIENT			= "ttfontsvert";

	public PanelSelectSASFoundationTask()
	{
		// The model must exist before initialize runs, because initialize builds the JTable on it.
		m_componentTableModel = new ComponentTableModel();
		initialize();
	}

	public JPanel getPanel()
	{
		return m_panel;
	}

	public String getHeader()
	{
		return bundle.getString("PanelSelectSASFoundationTask.Header.txt");
	}

	public String getHeaderDesc()
	{
		return bundle.getString("PanelSelectSASFoundationTask.HeaderDesc.txt");
	}

	public boolean validateData()
	{
		ArrayList<String> componentIds = m_componentTableModel.getComponentIds();
		HashMap<String, RepairTasks> components = m_componentTableModel.getComponents();

		// A fresh list on each call, so ticks from an earlier validation never linger.
		installComponents = new ArrayList<ProductData>();
		Globals.g_sdm_saslicense_required = false;
		String id;
		RepairTasks repairTasks;

		// Walks rows in table order; for example, with task_desktop and task_fontregister both
		// ticked, the list becomes desktop, fontregister, then client_font.
		for (int i = 0; i < componentIds.size(); i++) {
			id = componentIds.get(i);
			repairTasks = components.get(id);
			if (repairTasks.doInstall()) {
				installComponents.add(repairTasks.getRepairTasks());
				if (repairTasks.getRepairTaskCode().endsWith(TASK_FONT_REGISTER)) {
					installComponents.add(client_font);
				}
			}
		}

		// Published before the empty checks below, so even a rejected selection becomes the global
		// repair list.
		Globals.g_repairTasks = installComponents;

		// An empty table fails here, and noTasksForRepair itself shows the warning dialog or the
		// log line.
		if (m_componentTableModel.noTasksForRepair()) 
            return false;

		if (installComponents.size() == 0) {
			if (Globals.g_quietMode) {
				Logging.log.severe("No tasks are selected for repair.");
			}
			else {
				CustMsgBox.showMessageDialog(
					Globals.g_wizard.getFrame(), bundle
						.getString("PanelSelectSASFoundationTask.NoTaskSelectedMsg.txt"),
					bundle.getString("Common.Warning.txt"),
					JOptionPane.WARNING_MESSAGE);
				m_componentTable.requestFocus();
			}
			return false;
		}
		Globals.g_selectedInstalls = installComponents.toArray(new ProductData[0]);
		Globals.g_sdm_saslicense_required = false;
		String id1;
		// The license flag is set when any chosen code matches one of the three task codes; the
		// client_font product's code never matches.
		for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
			id1 = Globals.g_selectedInstalls[i].getProdCode();
			if (id1.equals(TASK_FONT_REGISTER) || id1.equals(TASK_DESKTOP)
				|| id1.equals(TASK_HELP_INDEX)) {
				Globals.g_sdm_saslicense_required = true;
			}
		}
		// The license check runs only when a location is known and a license-needing task is
		// chosen; only this one return value from Utils blocks the page.
		if ((Globals.g_bitnessSASLocation != null)
			&& (Globals.g_sdm_saslicense_required)
			&& (Utils.isSASLicenseValidated(Globals.g_bitnessSASLocation) == 528)) {
			if (Globals.g_quietMode) {
				Logging.log.severe("The Base SAS Software product is either not licensed for your system or the product license has expired. Please contact your SAS installation representative.");
			}
			else {
				Logging.log.severe("The Base SAS Software product is either not licensed for your system or the product license has expired. Please contact your SAS installation representative.");
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
					bundle
							.getString("PanelSelectSASFoundationTask.InvalidSASLicenseMsg.txt"),
					bundle.getString("Common.Warning.txt"),
					JOptionPane.WARNING_MESSAGE);
				m_componentTable.requestFocus();
			}
			return false;
		}				
		return true;
	}

	public boolean displayPanel()
	{
		return true;
	}

	public String getNextPanelID()
	{
		// Sets the global task value as a side effect each time the wizard asks for the next
		// panel.
		Globals.g_cmtTask=40;
		return "selectmode";
		
	}

	public void preShowUpdates(Wizard wizardFramework)
	{
		m_buttonPanel.setVisible(true);
		// Responses must be loaded before populate, because load reads m_responseProducts to
		// decide each row's initial tick.
		loadResponseData();
		populate();
		// Row height is applied after the rows exist; a non-positive result keeps the table's
		// current height.
		int rowHeight = Utils.getPreferredRowHeight(m_componentTable);
		if (rowHeight > 0) {
			m_componentTable.setRowHeight(rowHeight);
		}
	}

	public boolean staticHeight()
	{
		return false;
	}

	public String getCancelMsg()
	{
		return null;
	}

	public JComponent initialFocus()
	{
		return null;
	}

	/**
	 * Fails without touching the table when TASK_SELECTION1 is absent; otherwise it runs the same
	 * load and validation as the interactive path.
	 */
	public boolean silentEvent()
	{

		boolean valid = loadResponseData();
		if (valid) {
			populate();
			valid = validateData();
		}
		return valid;
	}

	public String[] responseData()
	{
		ArrayList<String> data = new ArrayList<String>();

		// In quiet record mode one empty TASK_SELECTION1 placeholder is written instead of the
		// ticks.
		if (Globals.g_quietMode && Globals.g_recordMode) {
			data.add(" TASK_SELECTION1=");
		}
		else {
			ArrayList<String> componentIds = m_componentTableModel.getComponentIds();
			HashMap<String, RepairTasks> components = m_componentTableModel.getComponents();
			String id;
			RepairTasks repairTasks;
			// Counts only ticked rows, so numbers stay contiguous: ticks on rows 1 and 3 give
			// TASK_SELECTION1 and TASK_SELECTION2, which loadResponseData needs because it stops
			// at the first gap.
			int index = 1;
			for (int i = 0; i < componentIds.size(); i++) {
				id = componentIds.get(i);
				repairTasks = components.get(id);
				if (repairTasks.doInstall()) {
					data.add(" TASK_SELECTION" + Integer.toString(index++) + "="
						+ repairTasks.getRepairTaskCode());
				}
			}
		}
		return data.toArray(new String[0]);
	}

	public void initializePanel()
	{

	}

	public void backEvent(String backPanelID)
	{

	}

	public int consoleEvent()
	{
		ConsoleMode.SelectionItem[] options;

		// One option per row in id order, so option index i and id index i refer to the same task
		// in both loops below.
		options = new ConsoleMode.SelectionItem[m_componentTableModel.getComponentIds().size()];
		String id = null;
		RepairTasks repairTasks = null;
		for (int i = 0; i < options.length; i++) {
			id = m_componentTableModel.getComponentIds().get(i);
			repairTasks = m_componentTableModel.getComponents().get(id);

			options[i] = new ConsoleMode.SelectionItem(repairTasks.getRepairTasks().getProdName(),
				repairTasks.doInstall(), true);
		}

		int returnCode = ConsoleMode.promptMultiChoice(options, null);

		// Choices are applied only for a return code above -1; otherwise every tick stays
		// unchanged.
		if (returnCode > -1) {
			for (int i = 0; i < options.length; i++) {
				id = m_componentTableModel.getComponentIds().get(i);
				repairTasks = m_componentTableModel.getComponents().get(id);

				repairTasks.setInstall(options[i].getSelected());
			}
		}

		return returnCode;
	}

	/**
	 * Reads TASK_SELECTION1, 2 and onward until the first missing number, so with entries 1, 2 and
	 * 4 only 1 and 2 are read; it returns false only when entry 1 is absent.
	 */
	private boolean loadResponseData()
	{
		boolean valid = true;
		if (valid) {
			// Cleared first, so responses from an earlier call do not carry over.
			m_responseProducts = null;
			boolean found = true;
			int productCount = 1;
			String responseProduct = null;
			while (found) {
				responseProduct = Wizard.getResponse("TASK_SELECTION"
					+ Integer.toString(productCount), null);
				if (responseProduct != null) {
					if (productCount == 1) {
						m_responseProducts = new HashMap<String, Object>();
					}
					// Lowercased with the English locale, while load tests product codes as they
					// stand, so a response matches only a code that is already lowercase.
					m_responseProducts.put(responseProduct.toLowerCase(Locale.ENGLISH), null);
				}
				else {
					if (productCount == 1) {
						valid = false;
						if (Globals.g_quietMode) {
							Wizard.logResponseMissing(getHeader(), "TASK_SELECTION"
								+ Integer.toString(productCount));
						}
					}
					found = false;
				}
				productCount++;
			}
		}
		return valid;
	}

	private void initialize()
	{
		// initialize table..
		m_componentTable = new JTable(m_componentTableModel);
		m_componentTable.setCellSelectionEnabled(true);
		m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With no header and a single column, each row shows only the checkbox and task name drawn
		// by the renderer.
		m_componentTable.setTableHeader(null);
		m_componentTable.setShowGrid(false);
		m_componentTable.setFillsViewportHeight(true);

		// insert component table into a scroll pane...
		JScrollPane tablePane = new JScrollPane(m_componentTable);
		tablePane.setPreferredSize(new Dimension(450, 350));

		// The Util helpers derive the shown label, the mnemonic key and the underline index from
		// this one resource string.
		String mtxt = bundle.getString("Common.SelectAll.txt");
		m_selectAllButton = new JButton(com.ralnoro.swing.visuals.util.Util
			.getLabelWithoutMnemonic(mtxt));
		m_selectAllButton.setMnemonic(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonic(mtxt));
		m_selectAllButton.setDisplayedMnemonicIndex(com.ralnoro.swing.visuals.util.Util
			.getDisplayedMnemonicIndex(mtxt));

		mtxt = bundle.getString("Common.ClearAll.txt");
		m_clearAllButton = new JButton(com.ralnoro.swing.visuals.util.Util
			.getLabelWithoutMnemonic(mtxt));
		m_clearAllButton.setMnemonic(com.ralnoro.swing.visuals.util.Util.getDisplayedMnemonic(mtxt));
		m_clearAllButton.setDisplayedMnemonicIndex(com.ralnoro.swing.visuals.util.Util
			.getDisplayedMnemonicIndex(mtxt));

		// One listener serves both buttons and tells them apart by event source.
		m_installColumnActionListener = new InstallColumnActionListener();
		m_selectAllButton.addActionListener(m_installColumnActionListener);
		m_clearAllButton.addActionListener(m_installColumnActionListener);

		GridBagConstraints c = new GridBagConstraints();

		c.gridheight = 1;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 3;
		c.weightx = 1;
		// The table takes all extra height (weighty 1), while the button row below gets weighty 0
		// and only stretches across.
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);

		m_panel.add(tablePane, c);

		initButtonPanel();

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 3;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 5, 0, 0);

		m_panel.add(m_buttonPanel, c);

	}

	private void initButtonPanel()
	{
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 0, 0, 5);

		m_buttonPanel.add(m_selectAllButton, c);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);

		m_buttonPanel.add(m_clearAllButton, c);

		// Lock down the unpreferred size...
		if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize()
			.getWidth()) {
			// Whichever button is narrower takes the wider one's preferred size, so both match;
			// equal widths leave both untouched.
			m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
		}
		else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton
			.getPreferredSize().getWidth()) {
			m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
		}
	}

	/**
	 * Both renderer and editor take the task name and tick from the model by row, not from the
	 * Boolean cell value.
	 */
	private void installRenderers()
	{
		m_componentTable.getColumnModel().getColumn(0)
			.setCellRenderer(new ComponentDataCellRenderer());
		m_componentTable.getColumnModel().getColumn(0)
			.setCellEditor(new ComponentDataCellEditor(new JCheckBox()));
	}

	/**
	 * Drops the package name and its dot from the full class name, leaving only the class's own
	 * name.
	 */
	public String getHelpTopic()
	{
		// The simple class name is used as the help topic id.
		return this.getClass().getName().substring(this.getClass().getPackage().getName().length()
			+ 1, this.getClass().getName().length());
	}

	public void actionPerformed(ActionEvent e)
	{

	}

	public void focusGained(FocusEvent e)
	{
		// Gaining and losing focus both make Next the default button, so Enter advances either
		// way.
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	}

	public void focusLost(FocusEvent e)
	{
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	}

	private void populate()
	{
		m_componentTableModel.load();
	}

	/**
	 * A single Boolean column; a row index selects an id in m_componentIds, and that id keys the
	 * RepairTasks in m_components.
	 */
	class ComponentTableModel extends AbstractTableModel {
		private static final long	serialVersionUID		= 8283934554498211136L;
		// Columns
		public static final int	COMPONENT_NAME_COLUMN	= 0;

		// The individual components data
		protected HashMap<String, RepairTasks> m_components		= new HashMap<String, RepairTasks>();

		// The component identifiers
		protected ArrayList<String> m_componentIds			= new ArrayList<String>();

		public ComponentTableModel()
		{
			super();
		}

		public int getColumnCount()
		{
			return 1;
		}

		public String getColumnName(int index)
		{
			return null;
		}

		public Class<Boolean> getColumnClass(int index)
		{
			return Boolean.class;
		}

		public int getRowCount()
		{
			return m_components.size();
		}

		/**
		 * Returns the row's tick state, or false for a null id.
		 */
		public Object getValueAt(int rowIndex, int colIndex)
		{
			String id = m_componentIds.get(rowIndex);
			boolean selected = false;
			if (id != null) {
				RepairTasks repairTasks = m_components.get(id);
				selected = repairTasks.doInstall();
			}
			return Boolean.valueOf(selected);
		}

		public boolean isCellEditable(int rowIndex, int colIndex)
		{
			return true;
		}

		/**
		 * Ignores non-Boolean values and other columns; the update event repaints the changed
		 * cell.
		 */
		public void setValueAt(Object value, int rowIndex, int colIndex)
		{
			String id = m_componentIds.get(rowIndex);
			if (id != null && value instanceof Boolean && colIndex == COMPONENT_NAME_COLUMN) {
				RepairTasks repairTasks = m_components.get(id);
				repairTasks.setInstall(((Boolean) value).booleanValue());
				fireTableCellUpdated(rowIndex, colIndex);
			}
		}

		public void load()
		{
			m_components.clear();
			m_componentIds.clear();
			// Fetching the tasks also refills m_components and m_componentIds as a side effect.
			Globals.g_repairTasks = getSASFounationTasksForRepair();

			fireTableDataChanged();
			// The structure change rebuilds the table's columns, which drops their renderer and
			// editor, so installRenderers must run after it.
			fireTableStructureChanged();
			installRenderers();

			// Both buttons are disabled when no task could be listed.
			m_selectAllButton.setEnabled(m_components.size() > 0);
			m_clearAllButton.setEnabled(m_components.size() > 0);
			// This call shows the empty-table warning or log line, so each load that finds no
			// tasks warns.
			if (noTasksForRepair()) return;
		}

		/**
		 * Membership in the list from the last validation, tested with ProductData equality.
		 */
		boolean hasSelected(ProductData productData)
		{
			if (installComponents != null)
				return (installComponents.contains(productData));
			return false;
		}

		/**
		 * Rows whose id has no entry are skipped; one data-changed event repaints every row.
		 */
		public void selectAllInstall(boolean value)
		{
			String id = null;
			RepairTasks repairTasks = null;

			for (int i = 0; i < m_componentIds.size(); i++) {
				id = m_componentIds.get(i);
				repairTasks = m_components.get(id);
				if (repairTasks != null)
					repairTasks.setInstall(value);
			}
			fireTableDataChanged();
		}

		public void clear()
		{
			m_components.clear();
			m_componentIds.clear();
			fireTableDataChanged();
		}

		/**
		 * Returns the model's own list, so callers that change it change the table's rows.
		 */
		public ArrayList<String> getComponentIds()
		{
			return m_componentIds;
		}

		public HashMap<String, RepairTasks> getComponents()
		{
			return m_components;
		}

		/**
		 * Not a pure test: with no rows it also shows a warning dialog, or logs in quiet mode.
		 */
		public boolean noTasksForRepair()
		{
			if (m_componentIds.size() == 0) {
				if (Globals.g_quietMode)
					Logging.log.severe("No tasks are available for repair.");
				else {
					CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString(
						"PanelSelectSASFoundationTask.NoTaskAvailableMsg.txt"), bundle
							.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
					m_componentTable.requestFocus();
				}
				return true;
			}
			return false;
		}

		/**
		 * Without the registry jar under the SASHome preference this returns an empty list and
		 * leaves the table empty.
		 */
		private ArrayList<ProductData> getSASFounationTasksForRepair()
		{
			ArrayList<ProductData> products = new ArrayList<ProductData>();
			File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome", "")
				+ File.separator + "deploymntreg", "sas.tools.deploymntreg.jar");
			String taskName = null;
			if (deploymntRegJar.exists()) {
				RegistryAccess registryAccess = null;
				try {
					RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome", ""));
					registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
					registryAccess.open();
					// Collect the repair tasks from the deployment data.
					for (ProductData product : Globals.g_cmtDeploymentData.getAllProducts("000000",
						true)) {
						// Refetched and relabeled on every iteration, so it holds the last
						// lookup's result.
						client_font = Globals.g_cmtDeploymentData.getProduct("000000",
							TASK_FONT_CLIENT, true);
						client_font.setProdName(bundle.getString("PanelSelectSASFoundationTask."
							+ client_font.getProdCode() + ".label.txt"));
						if (product.getProdCode().startsWith("task")) {
							// Every task depends on the same check, whether "base" has an existing
							// install directory; when it fails, no task is listed.
							if (this.isProductInstalled(registryAccess, "base")) {
								RepairTasks repairTask = new RepairTasks(product,
									product.getProdCode());
								// With responses present only the codes named there are ticked;
								// without them every task starts ticked.
								if (m_responseProducts != null) {
									if (m_responseProducts.containsKey(product.getProdCode())) {
										repairTask.setInstall(true);
									}
									else {
										repairTask.setInstall(false);
									}
								}
								else {
									repairTask.setInstall(true);
								}
								taskName = bundle.getString("PanelSelectSASFoundationTask."
									+ product.getProdCode() + ".label.txt");
								product.setProdName(taskName);

								// Font registration is offered only when Utils.getOS() returns 1
								if (Utils.getOS() == Utils.OS_WINDOWS) {
									// The code is both the map key and the ids entry; a duplicate
									// code would replace the map entry yet add a second id row.
									m_components.put(product.getProdCode(), repairTask);
									m_componentIds.add(product.getProdCode());
									products.add(product);
								}
								else {
									if (!product.getProdCode().equals(TASK_FONT_REGISTER)) {
										m_components.put(product.getProdCode(), repairTask);
										m_componentIds.add(product.getProdCode());
										products.add(product);
									}
								}
							}
						}
					}
				} catch (FileNotFoundException e) {
					// Any failure is logged, and tasks gathered before it stay in the maps and in
					// the returned list.
					Logging.logStackTrace(e);
				} catch (Exception e) {
					Logging.logStackTrace(e);
				}
				// Closed whenever the object was built, even if open itself failed.
				if (registryAccess != null)
					registryAccess.close();
			}
			return products;
		}

		/**
		 * Scans every host and version and returns true at the first location whose directory
		 * exists; no hosts, versions or locations give false.
		 */
		private boolean isProductInstalled(RegistryAccess registryAccess, String code)
		{
			String[] hosts = registryAccess.getInstallHosts();
			for (int h = 0; hosts != null && hosts.length > 0 && h < hosts.length; h++) {
				String[] versions = registryAccess.getInstallVersions(code, hosts[h]);
				for (int i = 0; versions != null && versions.length > 0 && i < versions.length; i++) {
					String installLoc = registryAccess
						.getInstallLoc(code, versions[i], hosts[h]);
					if (installLoc != null) {
						File installDir = new File(installLoc);
						if (installDir.exists()) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * Pairs a deployment product with its code and a tick flag that starts true.
	 */
	class RepairTasks {
		protected ProductData	m_repairTasks		= null;
		protected String		m_repairtaskCode	= null;

		protected boolean		m_install			= true;

		public RepairTasks(ProductData repairTasks, String repairtaskCode)
		{
			m_repairTasks = repairTasks;
			m_repairtaskCode = repairtaskCode;
		}

		public ProductData getRepairTasks()
		{
			return m_repairTasks;
		}

		public String getRepairTaskCode()
		{
			return m_repairtaskCode;
		}

		public boolean doInstall()
		{
			return m_install;
		}

		public void setInstall(boolean install)
		{
			m_install = install;
		}
	}

	/**
	 * One checkbox instance draws every cell, so each call must reset its colors, text and tick.
	 */
	private class ComponentDataCellRenderer extends JCheckBox implements TableCellRenderer {
		private static final long	serialVersionUID	= -2422980246659985705L;

		public ComponentDataCellRenderer()
		{
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value == null) {
				setText("");
				setSelected(false);
				setVisible(false);
			}
			else {
				if (isSelected) {
					setForeground(table.getSelectionForeground());
					setBackground(table.getSelectionBackground());
				}
				else {
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}

				if (value instanceof Boolean) {
					String id = m_componentTableModel.getComponentIds().get(row);
					RepairTasks repairTasks = m_componentTableModel.getComponents()
						.get(id);
					setText(repairTasks.getRepairTasks().getProdName());
					setSelected(repairTasks.doInstall());
				}
			}
			return this;
		}
	}

	/**
	 * DefaultCellEditor reports the checkbox's tick as the edited value, which setValueAt then
	 * stores in the row's RepairTasks.
	 */
	private class ComponentDataCellEditor extends DefaultCellEditor {
		private static final long	serialVersionUID	= -1039755031254835968L;
		private JCheckBox			m_checkBox			= null;

		public ComponentDataCellEditor(JCheckBox checkBox)
		{
			super(checkBox);
			m_checkBox = checkBox;
		}

		public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
		{
			if (value == null) {
				m_checkBox.setText("");
				m_checkBox.setSelected(false);
				m_checkBox.setVisible(false);
			}
			else {
				if (isSelected) {
					m_checkBox.setForeground(table.getSelectionForeground());
					m_checkBox.setBackground(table.getSelectionBackground());
				}
				else {
					m_checkBox.setForeground(table.getForeground());
					m_checkBox.setBackground(table.getBackground());
				}

				if (value instanceof Boolean) {
					String id = m_componentTableModel.getComponentIds().get(row);
					RepairTasks repairTasks = m_componentTableModel.getComponents()
						.get(id);
					m_checkBox.setText(repairTasks.getRepairTasks().getProdName());
					m_checkBox.setSelected(repairTasks.doInstall());
				}
			}
			return m_checkBox;
		}
	}

	class InstallColumnActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e)
		{
			// Select All ticks every row and Clear All unticks every row, through the model so the
			// table repaints.
			if (e.getSource() == m_selectAllButton) {
				m_componentTableModel.selectAllInstall(true);
			}
			else if (e.getSource() == m_clearAllButton) {
				m_componentTableModel.selectAllInstall(false);
			}
		}
	}
	
	/**
	 * Copies the install defaults that are not known properties into the install data
	 * and passes the resulting properties to the install tool controller.
	 */
	public void setupUserProperties() {
		if (Globals.g_installDefaults != null) {
			String name = null;
			String value = null;
			for (Enumeration e = Globals.g_installDefaults.getNames(); e.hasMoreElements();) {
				name = (String) e.nextElement();
				if (!Globals.g_installKnownProps.containsKey(name)) {
					value = Globals.g_installDefaults.getDefault(name, null);
					// In configuration mode an existing property value wins over the default; in
					// other modes any non-null default overwrites it.
					if (Globals.g_mode == Globals.MODE_CONFIGURATION) {
						if (Globals.g_installData.getProperty(name, null) == null
							&& value != null) {
							Globals.g_installData.setProperty(name, value);
						}
					}
					else {
						if (value != null)
							Globals.g_installData.setProperty(name, value);
					}
				}
			}
		}
		// The properties go to the controller even when there are no install defaults.
		Controller.setInstallProperties(InstallToolConnector.getProperties());
	}
}
// Local Variables:
// c-file-style: "ellemtel"
// End:
