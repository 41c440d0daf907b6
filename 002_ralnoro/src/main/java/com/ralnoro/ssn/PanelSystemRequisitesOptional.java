/*
 * Shows a wizard step in which the user checks which optional system requisite products to
 * install, and turns those checks into the global selected list. On the first showing, numbered
 * response entries seed a set of product codes. populate then has the table model rebuild its rows
 * from the deployment data, choose each row's checkbox state and leave only the newest product of
 * the dotnet and vcredist families selectable. validateData combines the checked rows with the
 * required products into Globals.g_selectedSRWs and keeps that list in installComponents, which
 * later loads use to restore checks after the user moves back. displayPanel may skip the step
 * altogether.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class PanelSystemRequisitesOptional implements WizardPanelIface {
	
	private SSNResource bundle = new SSNResource(PanelSystemRequisitesRequired.class);
	
	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JTable m_componentTable = null;
	private ComponentTableModel m_componentTableModel = null;
	/**
	 * Products from the last load call, in the order their rows appear in the table.
	 */
	private ProductData[] m_productData = null;

	private JTextArea m_optionalLabel = null;
		
	private ActionListener m_installColumnActionListener = null;
	
	private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
	private JButton m_selectAllButton = null;
	private JButton m_clearAllButton = null;
	
	/**
	 * Stays false until preShowUpdates has finished once; while false, load seeds checkboxes from
	 * the response entries instead of from installComponents. silentEvent never sets it.
	 */
	private boolean m_panelLoaded = false;
	
	/**
	 * Null until validateData first runs; then the checked products followed by every required
	 * SRW, and after backEvent the checked products alone. load reads it through hasSelected.
	 */
	private ArrayList<ProductData> installComponents = null;
	
	/**
	 * Used as a set: keys are response product codes lowercased with the English locale, and
	 * values are always null. Stays null when the first numbered entry is absent.
	 */
	private HashMap<String, ?> m_responseSRWs = null;
	
	public PanelSystemRequisitesOptional()
	{
		// The model must exist before initialize, because the table created there is bound to it.
		m_componentTableModel = new ComponentTableModel();	
		initialize();
	}

	public JPanel getPanel()
	{
		return m_panel;
	}
	
	public String getHeader()
	{
		return bundle.getString("PanelSystemRequisitesOptional.Header.txt");
	}
	
	public String getHeaderDesc()
	{
		return bundle.getString("PanelSystemRequisitesOptional.HeaderDesc.txt");
	}
	
	/**
	 * Rows are walked in id-list order, so the selected array lists checked products in table
	 * order, followed by the required SRWs in their list's order. Example: rows A checked and B
	 * unchecked, with one required product R, give [A, R]. The step fails only when nothing is
	 * checked and no required products exist; quiet mode logs the error instead of opening a
	 * dialog.
	 */
	public boolean validateData()
	{
		ArrayList componentIds = m_componentTableModel.getComponentIds();
		HashMap components = m_componentTableModel.getComponents();
		
		// A new list on each call, so repeated validation never appends the required products
		// twice.
		installComponents = new ArrayList<ProductData>();
		for (int i = 0; i < componentIds.size(); i++)
		{
			String id = (String)componentIds.get(i);
			ComponentData data = (ComponentData) components.get(id);
			if (data.doInstall())
				installComponents.add(data.getProductData());
		}
		
		/* Add silently required SRW components by default. */
		for (ProductData requiredSRW : Globals.g_requiredSRWs) {
			installComponents.add(requiredSRW);
		}
		
		// Assigned before the emptiness check, so an empty array is stored as well.
		Globals.g_selectedSRWs = installComponents.toArray(new ProductData[0]);
		if (Globals.g_selectedSRWs.length == 0) {
			if (Globals.g_quietMode == true) {
				Logging.log.severe("No system requisites are selected for installation. You must select at least one system requisite.");
			} else {
				CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
					bundle.getString("PanelSystemRequisitesOptional.NoInstallError.txt"),
					bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
				m_componentTable.requestFocus();
			}
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Example: optional products {dotnet471, vcredist2017} make both helpers return false, so the
	 * panel is skipped and the selection becomes the required products alone. Optional {dotnet46,
	 * dotnet461, dotnet471} or {vcredist2015, vcredist2017} makes a helper return true, and the
	 * panel is shown. An empty optional list skips the panel without calling either helper.
	 */
	public boolean displayPanel()
	{	
		// Only display if there are optional SRWs beyond the dotnet and VC redist products handled below.
		if ((Globals.g_optionalSRWs.size() > 0) && 
				(containsNonDotnetProducts() || containsNonVcredistProducts())) {
			return true;
		} 
		else {
			/* If the only optional components are dotnet and/or VC redist products,
			 * skip this panel completely. Add all required components to opt-in list.
			 */
			Globals.g_selectedSRWs = Globals.g_requiredSRWs.toArray(new ProductData[0]);
			return false;
		}
	}
	
	
	/**
	 * Checks whether the optional SRWs contain a product other than dotnet4.6, dotnet4.6.1,
	 * dotnet4.7.1, vcredist2015 and vcredist2017, or contain all three of those dotnet products.
	 * 
	 * @return true if such a product is found or all three dotnet products are optional.
	 */
	private boolean containsNonDotnetProducts() {
		
		// Codes are matched with case-sensitive equals. A code not named in any branch, such as
		// dotnet48 or vcredist2019, returns true at its first occurrence without looking further.
		boolean has471 = false;
		boolean has461 = false;
		boolean has46  = false;
		
		for (ProductData productData : Globals.g_optionalSRWs) {

			if (productData.getProdCode().equals("dotnet471")) {
				has471 = true;
			} else if (productData.getProdCode().equals("dotnet461")) {
				has461 = true;
			} else if (productData.getProdCode().equals("dotnet46")) {
				has46 = true;
			} 

			/* VC redist products are handled by containsNonVcredistProducts */
			else if (productData.getProdCode().equals("vcredist2015") || productData.getProdCode().equals("vcredist2017")) {
				continue;
			} else {  
				return true;
			}
		}
		
		// Reached only when every optional product is one of the five named codes.
		if (has461 && has46 && has471) {
			// All of dotnet4.7.1, dotnet4.6.1 and dotnet4.6 are optional
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Checks whether the optional SRWs contain a product other than vcredist2015, vcredist2017,
	 * dotnet4.6, dotnet4.6.1 and dotnet4.7.1, or contain both of those VC redist products.
	 * 
	 * @return true if such a product is found or both VC redist products are optional.
	 */
	private boolean containsNonVcredistProducts() {
		
		// Same scan with the two families' roles swapped; dotnet48 and vcredist2019 again count as
		// other products and return true.
		boolean has2017 = false;
		boolean has2015 = false;
		
		for (ProductData productData : Globals.g_optionalSRWs) {

			if (productData.getProdCode().equals("vcredist2017")) {
				has2017 = true;
			} else if (productData.getProdCode().equals("vcredist2015")) {
				has2015 = true;
			} 

			/* Dotnet products are handled by containsNonDotnetProducts */
			else if (productData.getProdCode().equals("dotnet461") || productData.getProdCode().equals("dotnet46") || productData.getProdCode().equals("dotnet471")) {
				continue;
			} else {
				return true;
			}
		}
		
		if (has2017 && has2015) {
			// Both vcredist2017 and vcredist2015 are optional
			return true;
		} else {
			return false;
		}
	}
	
	public String getNextPanelID()
	{
		return "systemcheck";
	}
	
	/**
	 * Response entries are read only before the first completed showing. Later showings rebuild
	 * the table from installComponents instead, so checks survive moving back and forth. The table
	 * is reloaded on every call.
	 */
	public void preShowUpdates(Wizard wizardFramework)
	{		
		if ( m_panelLoaded == false ) 
		{
			loadResponseData();	
		}
			
		m_buttonPanel.setVisible(true);
		populate();
			
		// The height is applied only when the helper returns a positive value; zero or less keeps
		// the table's default.
		int rowHeight = Utils.getPreferredRowHeight(m_componentTable);
		if (rowHeight > 0)
			m_componentTable.setRowHeight(rowHeight);
		
		// Set last, so the populate call above still used the response data on the first showing.
		m_panelLoaded = true;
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
	 * Runs the whole step without showing it: response set, then table rows, then the same
	 * validation used for Next. loadResponseData always returns true, so populate and validateData
	 * always run. m_panelLoaded stays false on this path, so load takes its checks from the
	 * response entries.
	 */
	public boolean silentEvent()
	{
		boolean valid = loadResponseData();	
		
		if (valid)
		{
			populate();
			valid = validateData();
		}
		return valid;
	}
	
	/**
	 * Numbers entries from 1 without gaps over checked rows in table order, which matches the scan
	 * in loadResponseData that stops at the first missing number. Example: rows A checked, B
	 * unchecked and C checked give SRW_OPTIONAL_SELECTION1=A and SRW_OPTIONAL_SELECTION2=C. In
	 * quiet record mode a single entry with an empty value is written instead. Every entry starts
	 * with a space.
	 */
	public String[] responseData()
	{
		ArrayList data = new ArrayList();
		if ((Globals.g_quietMode) && (Globals.g_recordMode == true))
			data.add(" SRW_OPTIONAL_SELECTION1=");
		else
		{
			ArrayList componentIds = m_componentTableModel.getComponentIds();
			HashMap components = m_componentTableModel.getComponents();
		
			int index = 1;
			for (int i = 0; i < componentIds.size(); i++)
			{
				String id = (String)componentIds.get(i);
				ComponentData cData = (ComponentData) components.get(id);
			
				if (cData.doInstall())
				{
					data.add(" SRW_OPTIONAL_SELECTION" + Integer.toString(index++) 
					        + "=" + cData.getIdentifier() );
				}
			}
		}
		return (String[])data.toArray(new String[]{});
	}
	
	public void initializePanel()
	{}

	public void backEvent(String backPanelID)
	{
		// Null until validateData has run once. ArrayList.remove takes out one equal element per
		// required product.
		if ( installComponents != null ) 
		{
		    /* Remove the required SRWs that validateData added, leaving only the user's selections. */
		    for (ProductData requiredSRW : Globals.g_requiredSRWs) {
		        installComponents.remove(requiredSRW);
		    }
		}
	}
	
	public int consoleEvent()
	{
	       return 0;
	}
	
	/**
	 * Gets the response data for the panel and sets the state of the panel.
	 *
	 * @return true if the state was successfully set.
	 */
	private boolean loadResponseData()
	{
		// valid starts true and nothing sets it false, so the block always runs and the method
		// always returns true.
		boolean valid = true;
		if (valid)
		{
			m_responseSRWs = null;
			boolean found = true;
			int productCount = 1;
			String responseProduct = null;
			// Reads SRW_OPTIONAL_SELECTION1, 2 and so on until the first missing number, so a gap
			// ends the scan: entries 1, 2 and 4 yield only the first two.
			while (found)
			{
				responseProduct = Wizard.getResponse("SRW_OPTIONAL_SELECTION" + Integer.toString(productCount), null);
				if (responseProduct != null)
				{
					// The map is created on the first hit only, so a response without entries
					// leaves m_responseSRWs null, which load treats as having no response data.
					if (productCount == 1)
						m_responseSRWs = new HashMap();
					// Lowercased so that load, which lowercases product codes the same way,
					// matches them regardless of case.
					m_responseSRWs.put(responseProduct.toLowerCase(Locale.ENGLISH), null);
				}
				else
				{
					found = false;
				}
				productCount++;
			}
		}
		return valid;
	}
	
	/**
	 * Builds the widgets and layout once; rows are filled in later by populate.
	 */
	private void initialize()
	{	
		m_optionalLabel = new JTextArea(bundle.getString("PanelSystemRequisitesOptional.RequisitesPreviewLabel.txt"));
		m_optionalLabel.setEditable(false);
		m_optionalLabel.setFocusable(false);
		m_optionalLabel.setLineWrap(false);			
		m_optionalLabel.setOpaque(false);			
		
		// With single selection and one column, at most one checkbox cell is highlighted at a
		// time.
		m_componentTable = new JTable(m_componentTableModel);
		m_componentTable.setCellSelectionEnabled(true);
		m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Create a table with the component data.
		JScrollPane tablePane = new JScrollPane(m_componentTable);
		tablePane.setPreferredSize(new Dimension(450, 350));

		String mtxt = bundle.getString("Common.SelectAll.txt");
		m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		mtxt = bundle.getString("Common.ClearAll.txt");
		m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
		m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		
		m_installColumnActionListener = new InstallColumnActionListener();
		m_selectAllButton.addActionListener(m_installColumnActionListener);
		m_clearAllButton.addActionListener(m_installColumnActionListener);
	
		// Create a constraints to use when adding components; reused each time.
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused, so every field that differs between components is set
		// again before each add.
		c.gridheight = 1;
		
		// Add the optional label at top
		c.gridx = 0;
		// The label spans two columns in row 0 with no vertical weight, so it keeps its natural
		// height.
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 0;
		c.gridwidth = 2;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);											
		m_panel.add(m_optionalLabel, c);		
		
		// Add the table
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 3;
		c.weightx = 1;
		// weighty 1 gives the table all extra vertical space when the panel grows; the scroll
		// pane's preferred size of 450 by 350 sets its starting size.
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(tablePane, c);
		
		// Must run after the buttons are created above, since it adds them and compares their
		// preferred sizes.
		initButtonPanel();
		
		// Add the button panel
		c.gridx = 0;
		// Rows 2 to 4 hold nothing, and GridBagLayout gives empty rows no size, so the buttons sit
		// directly under the table.
		c.gridy = 5;
		c.gridwidth = 3;
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(5, 5, 0, 0);
		m_panel.add(m_buttonPanel, c);
	}

	/**
	 * Builds the panel to contain the select all and clear all buttons.
	 */
	private void initButtonPanel()
	{
		// Create a constraints to use when adding the buttons; reused each time.
		GridBagConstraints c = new GridBagConstraints();
		
		// The select button's cell gets no extra width and a 5-pixel right inset, which together
		// with the clear button's left inset leaves a 10-pixel gap.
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
		// All spare width goes to the second cell, and fill NONE with anchor WEST keeps both
		// buttons packed at the left.
		c.weightx = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(0, 5, 0, 0);
		m_buttonPanel.add(m_clearAllButton, c);

		// Gives the narrower button the wider one's preferred size, height included, so both have
		// the same width; for example, widths 90 and 80 both become 90. Equal widths leave both
		// unchanged.
		if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth())
			m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
		else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth())
			m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
	}

	/**
	 * Called by load after fireTableStructureChanged, which with JTable's default auto-created
	 * columns replaces the column objects and drops any renderer or editor set on them, so both
	 * are set again on each load.
	 */
	private void installRenderers()
	{
		m_componentTable.getColumnModel().getColumn(0).setCellRenderer(new ComponentDataCellRenderer());
		m_componentTable.getColumnModel().getColumn(0).setCellEditor(new ComponentDataCellEditor(new JCheckBox()));
		
		m_componentTable.getTableHeader().setResizingAllowed(false);
		m_componentTable.getTableHeader().setReorderingAllowed(false);
	}
	
	/**
	 * One checkbox instance paints every cell, so each call sets text, check and enabled state
	 * anew; otherwise state from one row would carry over to the next row painted. The Boolean
	 * value only selects the branch, and the text and check come from the row's ComponentData.
	 */
	private class ComponentDataCellRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long serialVersionUID = -2422980246659985705L;
		
		public ComponentDataCellRenderer()
		{}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (value == null)
			{
				setText("");
				setSelected(false);
				setEnabled(false);
			}
			else
			{
				if (isSelected)
				{
					setForeground(table.getSelectionForeground());
					setBackground(table.getSelectionBackground());
				}
				else
				{
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}
				// Column 0 always yields a Boolean from getValueAt, so this branch runs for every
				// populated cell.
				if (value instanceof Boolean)
				{				
					String id = (String)m_componentTableModel.getComponentIds().get(row);
					ComponentData data = (ComponentData) m_componentTableModel.getComponents().get(id);
										
					setText(data.getExtendedProdName());
					setSelected(data.doInstall());
					// Rows that load disabled, such as older dotnet or vcredist products, paint
					// greyed out.
					setEnabled(data.isInstallable());
				}
			}
			return this;
		}
	}
	
	/**
	 * Shows the same text and state as the renderer while a cell is edited. When the user clicks,
	 * DefaultCellEditor reports the checkbox's Boolean state, and JTable passes it to setValueAt,
	 * which updates the row's ComponentData.
	 */
	private class ComponentDataCellEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = -1039755031254835968L;
		
		private JCheckBox m_checkBox;
		
		public ComponentDataCellEditor(JCheckBox checkBox)
		{
			super(checkBox);
			m_checkBox = checkBox;
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			if (value == null)
			{
				m_checkBox.setText("");
				m_checkBox.setSelected(false);
				m_checkBox.setEnabled(false);
			}
			else
			{
				if (isSelected)
				{
					m_checkBox.setForeground(table.getSelectionForeground());
					m_checkBox.setBackground(table.getSelectionBackground());
				}
				else
				{
					m_checkBox.setForeground(table.getForeground());
					m_checkBox.setBackground(table.getBackground());
				}
				
				if (value instanceof Boolean)
				{		
					String id = (String)m_componentTableModel.getComponentIds().get(row);
					ComponentData data = (ComponentData) m_componentTableModel.getComponents().get(id);
					
					m_checkBox.setText(data.getExtendedProdName());
					m_checkBox.setSelected(data.doInstall());
					m_checkBox.setEnabled(data.isInstallable());
				}
			}
			return m_checkBox;
		}
	}
	
	/**
	 * Shared by both buttons; the event source decides whether every selectable row is checked or
	 * cleared.
	 */
	class InstallColumnActionListener implements ActionListener
	{
		/** ActionListener callback **/
		public void actionPerformed(ActionEvent e)
		{			
			if (e.getSource() == m_selectAllButton)
				m_componentTableModel.selectAllInstall(true);
			else if (e.getSource() == m_clearAllButton)
				m_componentTableModel.selectAllInstall(false);
		}
	}
	
	/**
	 * Rows live in two structures: m_componentIds gives the row order by product code, and
	 * m_components maps each code to its ComponentData. Row index i resolves to the code at
	 * position i, then to the map entry for that code.
	 */
	class ComponentTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 8283934554498211136L;
		
		public static final int COMPONENT_NAME_COLUMN = 0;
			
		protected String[] m_columnNames;
		protected HashMap m_components = new HashMap();
		protected ArrayList m_componentIds = new ArrayList();
		
		public ComponentTableModel()
		{
			m_columnNames = new String[] {
				bundle.getString("PanelSystemRequisitesOptional.ComponentTable.NameColumn.Title.txt") };
				
		}
		
		public int getColumnCount()
		{
			return m_columnNames.length;
		}
		
		public String getColumnName(int index)
		{
			return m_columnNames[index];
		}
		
		public Class getColumnClass(int index)
		{	
			if (index == COMPONENT_NAME_COLUMN)
				return Boolean.class;
			else
				return String.class;
		}
		
		/**
		 * Counts map entries, which equals the id list's length only while product codes are
		 * distinct, since a repeated code adds two ids but only one map entry.
		 */
		public int getRowCount()
		{
			return m_components.size();
		}
		
		/**
		 * Column 0 returns the row's check as a Boolean; any other column index falls through to
		 * an empty string.
		 */
		public Object getValueAt(int rowIndex, int colIndex)
		{
			String id = (String)m_componentIds.get(rowIndex);
			if (id != null)
			{
				ComponentData component = (ComponentData)m_components.get(id);			
				switch (colIndex)
				{
					case COMPONENT_NAME_COLUMN:
						return component.doInstall();		
				}
			}
			return "";
		}
		
		/**
		 * Rows disabled by load's family pass are not editable, so their checkbox cannot be
		 * toggled.
		 */
		public boolean isCellEditable(int rowIndex, int colIndex)
		{
			boolean editable = false;
			String id = (String)m_componentIds.get(rowIndex);
			if (id != null)
			{
				ComponentData component = (ComponentData)m_components.get(id);
				if (colIndex == COMPONENT_NAME_COLUMN)
					editable = component.isInstallable();
			}
			return editable;
		}
		
		/**
		 * Non-Boolean values are ignored. fireTableCellUpdated repaints only the changed cell.
		 */
		public void setValueAt(Object value, int rowIndex, int colIndex)
		{
			String id = (String)m_componentIds.get(rowIndex);
			if (id != null && value instanceof Boolean)
			{
				ComponentData component = (ComponentData)m_components.get(id);
				if (colIndex == COMPONENT_NAME_COLUMN)
				{
					component.setInstall((Boolean)value);
					fireTableCellUpdated(rowIndex, colIndex);
				}
			}
		}
				
		/**
		 * Rebuilds all rows from scratch on each call, so checks not yet captured by validateData
		 * are lost; checks carry over only through response data or installComponents.
		 */
		public void load()
		{
			//clear data to populate with new installationData instance
			m_components.clear();
			m_componentIds.clear();
			
            //collect the platform's products that are system requisites and not required
			
			ProductData[] fullProductList = 
								Globals.g_deploymentData.getProdsForPlat(Globals.g_order, Utils.getOS_Suffix(), false);
			
			// Keeps products whose SKU is a system requisite and which are not marked required.
			ArrayList<String> newOptionalList = new ArrayList<String>(); 
			for (int i = 0; i < fullProductList.length; i++) {
				if ( ( Globals.g_deploymentData.getSpsSku(fullProductList[i].getSpsSku()).isSysReq() == true) && (fullProductList[i].isRequired() == false) )
					newOptionalList.add(fullProductList[i].getProdCode());	
			}
			
			// Sort by product name, comparing numeric parts by value
			Collections.sort(newOptionalList, new Comparator<String>() {
	            // Natural ordering of product names: each name splits into runs of digits,
	            // optionally with one decimal part, and runs of non-digits, which are compared
	            // pair by pair. Example: "Redist 9" against "Redist 10" finds "Redist " equal,
	            // then 9 below 10, so 9 sorts first where plain text order would put 10 first.
	            // "4.6.1" against "4.7.1" splits into 4.6, ".", 1 and 4.7, ".", 1, so 4.6 sorts
	            // first.
	            public int compare(String pd1, String pd2) {
	                Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?|\\D+)");
	                String string1 = Globals.g_deploymentData.getProduct(Globals.g_order, pd1, false).getProdName();
	                String string2 = Globals.g_deploymentData.getProduct(Globals.g_order, pd2, false).getProdName();
	                
	                Matcher matcher1 = pattern.matcher(string1);
	                Matcher matcher2 = pattern.matcher(string2);

	                int result = 0;
	                while (result == 0) {
	                    boolean found1 = matcher1.find();
	                    boolean found2 = matcher2.find();

	                    // Both names are exhausted with every pair equal, so exact case-sensitive
	                    // text order decides; this separates names that differ only in case or in
	                    // number forms, such as "A 1" and "A 1.0".
	                    if (!(found1 || found2)) return string1.compareTo(string2);
	                    // The name that runs out of segments first sorts first, so "A1" (segments
	                    // A, 1) comes before "A1B" (A, 1, B).
	                    if (!found1) result = -1;
	                    else if (!found2) result = 1;
	                    else {
	                        String segment1 = matcher1.group();
	                        String segment2 = matcher2.group();
	                        // Two segments that both start with a digit are compared as numbers.
	                        // A digit run paired with a non-digit run is compared as text,
	                        // ignoring case.
	                        if (Character.isDigit(segment1.toCharArray()[0]) && Character.isDigit(segment2.toCharArray()[0])) 
	                            result = new Double(segment1).compareTo(new Double(segment2));
	                        else 
	                            result = segment1.compareToIgnoreCase(segment2);
	                    }
	                }
	                return result;
	            }
	        });              
			// Rows follow the order of the array returned here for the sorted code list.
			m_productData = Globals.g_deploymentData.getProducts(Globals.g_order, newOptionalList.toArray(new String[0]), false);
			
			String prodCode = null;
			String prodName = null;
			ComponentData data = null;
			for (int i = 0; i < m_productData.length; i++)
			{
				prodCode = m_productData[i].getProdCode();
				prodName = m_productData[i].getProdName();
				data = new ComponentData(m_productData[i]);
				m_componentIds.add(prodCode);
				// Response codes decide the checks only on the first showing with response data;
				// every row stays installable either way.
				if ((m_responseSRWs != null) && (m_panelLoaded == false) )
				{
					if (m_responseSRWs.containsKey(prodCode.toLowerCase(Locale.ENGLISH)))
					{
						data.setInstall(true);
						data.setInstallable(true);
					}
					else
					{
						data.setInstall(false);
						data.setInstallable(true);
					}
				} 
				else 
				{
					// Otherwise a row is checked when the last validated selection contained its
					// product, which restores choices after going back. With no earlier
					// validation, every row starts unchecked.
					data.setInstall(hasSelected(m_productData[i]));
					data.setInstallable(true);
				}
				
				// Set to the plain product name, so the row text is the product name.
				data.setExtendedProdName(prodName);
				m_components.put(prodCode, data);
			}
			
			/* Leave only the newest listed dotnet product selectable; older ones are disabled unless required. */
			boolean previousDotnet = false;
			// Codes are listed newest first. The first one that has a row stays selectable, and
			// every later one with a row is unchecked and disabled unless it is in the required
			// list. Example: rows dotnet471 and dotnet46, neither required: dotnet48 has no row,
			// dotnet471 is kept and sets the flag, and dotnet46 is disabled. A required code also
			// sets the flag without a row, so a required dotnet48 disables dotnet471.
			ArrayList dotnets = new ArrayList() {{
				add("dotnet48");
				add("dotnet471");
				add("dotnet461");
				add("dotnet46");
			}};
			for (int j = 0; j < dotnets.size(); j++ ) {
				/* Determine if this dotnet product is required for its platform and order */
				ProductData product = Globals.g_deploymentData.getProduct(Globals.g_order, (String)dotnets.get(j), false);
				if (((previousDotnet == false) && (m_components.containsKey(dotnets.get(j)))) || Globals.g_requiredSRWs.contains(product)) {
					/* Leave enabled */
					previousDotnet = true;
				} else if (m_components.containsKey(dotnets.get(j))) {
					/* Disable */
					((ComponentData)m_components.get(dotnets.get(j))).setInstall(false);
					((ComponentData)m_components.get(dotnets.get(j))).setInstallable(false);
				}
			}

			/* Leave only the newest listed vcredist product selectable; older ones are disabled unless required. */
			boolean previousVcredist = false;
			// Same rule for the vcredist family: rows vcredist2017 and vcredist2015, with none of
			// the three codes required, keep 2017 selectable and disable 2015.
			ArrayList vcredists = new ArrayList() {{
				add("vcredist2019");
				add("vcredist2017");
				add("vcredist2015");
			}};
			for (int j = 0; j < vcredists.size(); j++ ) {
				/* Determine if this vcredist product is required for its platform and order */
				ProductData product = Globals.g_deploymentData.getProduct(Globals.g_order, (String)vcredists.get(j), false);
				if (((previousVcredist == false) && (m_components.containsKey(vcredists.get(j)))) || Globals.g_requiredSRWs.contains(product)) {
					/* Leave enabled */
					previousVcredist = true;
				} else if (m_components.containsKey(vcredists.get(j))) {
					/* Disable */
					((ComponentData)m_components.get(vcredists.get(j))).setInstall(false);
					((ComponentData)m_components.get(vcredists.get(j))).setInstallable(false);
				}
			}

			
			// The data change comes first; the structure change then rebuilds the columns, and
			// installRenderers must follow it.
			fireTableDataChanged();
			fireTableStructureChanged();
			installRenderers();
			// Both buttons are disabled when there are no optional rows.
			m_selectAllButton.setEnabled(m_components.size() > 0);
			m_clearAllButton.setEnabled(m_components.size() > 0);
		}
		
		/**
		 * Matches by ProductData equality against the last validated list; before any validation
		 * the answer is false.
		 */
		boolean hasSelected(ProductData productData)
		{
			if (installComponents != null)
				return installComponents.contains(productData);
			else
				return false;
		}
	
		/**
		 * Rows that are not installable keep their state, so Select All never checks a disabled
		 * older dotnet or vcredist product.
		 */
		public void selectAllInstall(boolean value)
		{
			String id = null;
			ComponentData data = null;
			for (int i = 0; i < m_componentIds.size(); i++)
			{
				id = (String)m_componentIds.get(i);
				data = (ComponentData)m_components.get(id);
				if ( (data != null) && (data.isInstallable()) )
					data.setInstall(value);
			}
			fireTableDataChanged();
		}
		
		public void clear()
		{
			m_components.clear();
			m_componentIds.clear();
			fireTableDataChanged();
		}
		
		public ArrayList getComponentIds()
		{
			return m_componentIds;
		}
		
		public HashMap getComponents()
		{
			return m_components;
		}
	}
	
	
	/**
	 * One table row: the product, its check state and whether the user may change it. Both flags
	 * start false until load sets them.
	 */
	class ComponentData
	{
		
		protected ProductData m_productData;
		protected boolean m_installable = false;	
		protected boolean m_install = false;
		protected String m_prodNameExtended = null;
		
	
		public ComponentData(ProductData productData)
		{
			m_productData = productData;
		}
		
		public ProductData getProductData()
		{
			return m_productData;
		}
		
		public String getIdentifier()
		{
			return m_productData.getProdCode();
		}
	
		public String getName()
		{
			return m_productData.getProdName();
		}
		
		public boolean isInstallable()
		{
			return m_installable;
		}	
	
		public void setInstallable(boolean installable)
		{
			m_installable = installable;
		}
		
		/** Does this product need to be installed. */
		public boolean doInstall()
		{
			return m_install;
		}
	
		public void setInstall(boolean install)
		{
			m_install = install;
		}
		
		/**
		 * Falls back to the product's own name when the extended name is null or empty.
		 */
		public String getExtendedProdName()
		{
			if (m_prodNameExtended != null && m_prodNameExtended.length() > 0)
				return m_prodNameExtended;
			else
				return m_productData.getProdName();
		}
		
		public void setExtendedProdName(String prodNameExtended)
		{
			m_prodNameExtended = prodNameExtended;
		}
	}
	
	public String getHelpTopic()
	{
		return "PanelSystemRequisitesOptional"; 
	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Both focus changes make the Next button the frame's default button, so pressing Enter
	 * activates Next.
	 */
	public void focusGained(FocusEvent e) 
	{
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	}

	public void focusLost(FocusEvent e) 
	{
		Globals.g_wizard.getFrame().getRootPane().setDefaultButton(Globals.g_wizard.getNextButton());
	}

	/**
	 * Reloads every row; preShowUpdates and silentEvent read response data before calling it so
	 * the first load can use the response codes.
	 */
	private void populate() {
		m_componentTableModel.load();
		
	}

}
