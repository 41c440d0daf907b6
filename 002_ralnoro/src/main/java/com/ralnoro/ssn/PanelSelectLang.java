/*
 * Builds the installer wizard page where the user picks which languages to install for the
 * selected products, and records the picks as comma-separated two-letter codes.
 * LanguageTableModel.load gathers languages from Globals.g_selectedInstalls and the deployment
 * data into two shared structures: m_languageIds, the row order sorted by display name, and
 * m_languages, a map from code to LanguageData. The renderer, editor, model, buttons and wizard
 * callbacks all read and write those two structures. preShowUpdates reloads them only when the
 * product set changes. validateData, responseData and consoleEvent turn the install flags into the
 * global selection, response-file lines or console choices.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Vector;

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

/**
 * Select installation language panel for product installer.
 */

public class PanelSelectLang implements WizardPanelIface{
	/**
	 * Resource lookup scoped to this class; every header, message and language display name comes
	 * from it.
	 */
	private final SSNResource bundle = new SSNResource(PanelSelectLang.class);

	private final JPanel m_panel = new JPanel(new GridBagLayout());
	private JTextArea m_info = null;
	private JTable m_langList = null;
	private JScrollPane m_listScrollPane = null;
	private LanguageTableModel m_langListModel = null;
	private ActionListener m_langActionListener = null;
	private final JPanel m_buttonPanel = new JPanel(new GridBagLayout());
	private JButton m_selectAllButton = null;
	private JButton m_clearAllButton = null;

	private boolean m_panelLoaded = false;
	/**
	 * Comma list of product codes seen at the last reload; preShowUpdates compares against it to
	 * decide whether to rebuild the list.
	 */
	private String m_previousProducts = "";
	private String m_previousSasinstallPlat = null;

	/**
	 * Row order of the table, sorted by display name; each entry is a key in m_languages, and both
	 * are filled together so their sizes match.
	 */
	private final ArrayList<String> m_languageIds = new ArrayList<>();
	private final HashMap<String,LanguageData> m_languages = new HashMap<>();

	public PanelSelectLang(){
		initialize();
		layoutWidgets();
	}
	public JPanel getPanel(){
		return(m_panel);
	}
	public String getHeader(){
		return(bundle.getString("PanelSelectLang.Header.txt"));
	}
	public String getHeaderDesc(){
		return(bundle.getString("PanelSelectLang.HeaderDesc.txt"));
	}
	/**
	 * Walks the rows in display order and joins the codes of every language flagged for install.
	 * For example, rows de and zt both checked give "de,zt,zx", because zt always brings zx along.
	 * The global selection is only overwritten when at least one language is checked. With none
	 * checked, an interactive run warns and refocuses the list.
	 */
	public boolean validateData(){
		boolean valid = false;
		String selectedLangs = "";
		String id = null;
		LanguageData langData = null;

		for(int i=0;i<m_languageIds.size();i++){
			id = m_languageIds.get(i);
			langData = m_languages.get(id);
			if(langData != null && langData.getInstall()){
				valid = true;
				if(selectedLangs.length() > 0){
					selectedLangs += ",";
				}
				selectedLangs += langData.getTwoByteCode();
				if(langData.getTwoByteCode().equals("zt")) {
					selectedLangs += ",zx";
				}
			}
		}

		if(valid){
			Globals.g_selectedLanguages = selectedLangs;
		}else if(!Globals.g_quietMode){
			// Validate error message
			CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelSelectLang.RequiredField.txt"),
					bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
			m_langList.requestFocus();
		}
		return(valid);
	}
	
	/**
	 * Applies the same test preShowUpdates uses to list products: an install counts if its product
	 * lookup returns more than one entry, or exactly one entry whose SKU has languages for that
	 * platform. A lookup with zero entries never counts. It returns false when nothing is selected
	 * or the local OS suffix is "mvs".
	 */
	private boolean languagesToSelect(){
		if (Globals.g_selectedInstalls == null || "mvs".equalsIgnoreCase(Utils.getOS_Suffix())){
			return false;
		}
		for (int i = 0; i < Globals.g_selectedInstalls.length; i++){
			String OS_Suffix = Globals.g_selectedInstalls[i].getPlatform();
			SpsSkuData spsSkuData = Globals.g_deploymentData.getSpsSku(Globals.g_selectedInstalls[i].getSpsSku());
			ProductData[] productDataArray = Globals.g_deploymentData.getProductArray(
					Globals.g_order, spsSkuData.getProdCode(), OS_Suffix, false);		
			if (productDataArray.length == 1){
				if (spsSkuData.getLanguages(OS_Suffix).length > 0){
					return true;
				}						
			} else if (productDataArray.length > 1){
				return true;
			} 		
		}
		return false;
	}

	/**
	 * When a default language selection is in force, every listed language is checked and the page
	 * is shown only if that selection still fails validation. A successful validateData here has
	 * already stored the global selection.
	 */
	public boolean displayPanel(){
		boolean display = languagesToSelect();
		if (display && Globals.g_defaultLanguageSet){
			loadLangInfo();
			String id = null;
			LanguageData langData = null;
			for(int i=0;i<m_languageIds.size();i++){
				id = m_languageIds.get(i);
				langData = m_languages.get(id);
				if(langData != null){
					langData.setInstall(true);
				}
			}
			// validateData may show its warning dialog here when the list ended up empty.
			display = !validateData();
		}

		return(display);
	}
	public String getNextPanelID(){
		return("selectlocale");
	}
	public void initializePanel(){
	}
	/**
	 * Rebuilds the instruction text on every show, appending a tab-indented line for each product
	 * that offers languages. The language list is reloaded only when the product list or the
	 * platform state changed, so user ticks survive going back and forth.
	 */
	public void preShowUpdates(Wizard wizardFramework){
		String currentProducts = "";
		boolean bSasinstallPlatChanged = false;
		String id = null;
		LanguageData langData = null;

		String m_productsWithLangSel = bundle.getString("PanelSelectLang.Info.txt");
		if (Globals.g_selectedInstalls != null && !"mvs".equalsIgnoreCase(Utils.getOS_Suffix())) {
			for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
				String OS_Suffix = Globals.g_selectedInstalls[i].getPlatform();
				SpsSkuData spsSkuData = Globals.g_deploymentData
						.getSpsSku(Globals.g_selectedInstalls[i].getSpsSku());
				ProductData[] productDataArray = Globals.g_deploymentData
						.getProductArray(Globals.g_order,
										 spsSkuData.getProdCode(), OS_Suffix, false);

				if (productDataArray.length == 1) {
					if (spsSkuData.getLanguages(OS_Suffix).length > 0) {
						m_productsWithLangSel += ("\n\t" + Globals.g_selectedInstalls[i]
								.getProdName());
						if (currentProducts.length() > 0) {
							currentProducts += ",";
						}
						currentProducts += Globals.g_selectedInstalls[i].getProdCode();
					}
				} else if (productDataArray.length > 1) {
					m_productsWithLangSel += ("\n\t" + Globals.g_selectedInstalls[i]
							.getProdName());
					if (currentProducts.length() > 0) {
						currentProducts += ",";
					}
					currentProducts += Globals.g_selectedInstalls[i].getProdCode();
				}
			}
		}

		// Only a switch between null and non-null of g_sasinstallPlat counts as a change; two
		// different non-null values compare as unchanged. Before the first load the flag stays
		// false, so the product comparison alone decides.
		if (m_panelLoaded) {
			if (m_previousSasinstallPlat != null && Globals.g_sasinstallPlat != null) {		
				bSasinstallPlatChanged = false;
			} else if (m_previousSasinstallPlat == null && Globals.g_sasinstallPlat == null) {
				bSasinstallPlatChanged = false;
			} else {
				bSasinstallPlatChanged = true;
			}
		}
		
		// load creates fresh LanguageData with install off, so without a usable response file
		// every language is checked by default.
		if (!currentProducts.equalsIgnoreCase(m_previousProducts) || bSasinstallPlatChanged) {
			loadLangInfo();
			if (!loadResponseData()) {
				// Set default language selections
				for(int i=0;i<m_languageIds.size();i++){
					id = m_languageIds.get(i);
					langData = m_languages.get(id);
					if(langData != null){
						langData.setInstall(true);
					}
				}
			}
			// Remembering the state only after a reload keeps later calls from wiping the user's
			// choices.
			m_previousProducts = currentProducts;
			m_previousSasinstallPlat = Globals.g_sasinstallPlat;
		}

		if (!m_panelLoaded) {
			m_panelLoaded = true;
		}

		m_info.setText(m_productsWithLangSel);
	}
	public boolean staticHeight(){
		return(false);
	}
	public String getCancelMsg(){
		return(null);
	}
	public JComponent initialFocus(){
		return(null);
	}
	/**
	 * Silent runs take selections only from the response file; if no listed code matches,
	 * validation is skipped and false is returned.
	 */
	public boolean silentEvent(){
		boolean valid = false;

		loadLangInfo();

		valid = loadResponseData();

		if(valid){
			valid = validateData();
		}

		return(valid);
	}

	/**
	 * The first line is a commented template. The second stays blank until the page has been
	 * shown, then carries the checked codes in display order. Unlike validateData, no zx is added
	 * after zt.
	 */
	public String[] responseData(){
		String[] data = {
				"#LANGUAGE_SELECTION=<comma delimited language codes>",
				" LANGUAGE_SELECTION="
		};
		String response = null;
		String id = null;
		LanguageData langData = null;

		if(m_panelLoaded){
			response = "";
			for(int i=0;i<m_languageIds.size();i++){
				id = m_languageIds.get(i);
				langData = m_languages.get(id);
				if(langData != null && langData.getInstall()){
					if(response.length() > 0){
						response += ",";
					}
					response += langData.getTwoByteCode();
				}
			}
			data[1] = " LANGUAGE_SELECTION=" + response;
		}

		return(data);
	}
	public void backEvent(String backPanelID){
	}
	/**
	 * Builds one console choice per row in display order, passing non-selectable languages with
	 * the third argument set. Flags are copied back only when the prompt returns zero or more; a
	 * negative result leaves the selection untouched.
	 */
	public int consoleEvent(){
		int returnCode = -1;
		ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem[m_languageIds.size()];
		String id = null;
		LanguageData data = null;

		for(int i=0;i<options.length;i++){
			id = m_languageIds.get(i);
			data = m_languages.get(id);
			options[i] = new ConsoleMode.SelectionItem(data.getName(),
					data.getInstall(), !data.getSelectable());
		}
		returnCode = ConsoleMode.promptMultiChoice(options, null);

		if(returnCode > -1){
			for(int i=0;i<options.length;i++){
				id = m_languageIds.get(i);
				data = m_languages.get(id);
				data.setInstall(options[i].getSelected());
			}
		}

		return(returnCode);
	}
	public String getHelpTopic(){
		// Strips the package prefix and its dot from the class name, e.g.
		// com.ralnoro.ssn.PanelSelectLang gives PanelSelectLang.
		return(getClass().getName().substring(getClass().getPackage().getName().length()+1,getClass().getName().length()));
	}

	/**
	 * Splits the LANGUAGE_SELECTION response on commas and checks each code that is currently
	 * listed. Unknown codes are ignored, and codes are matched exactly with no trimming. Existing
	 * flags are never cleared here, so callers rely on load having just reset them.
	 */
	private boolean loadResponseData(){
		boolean valid = false;
		String response = null;
		String[] langCodes = null;
		LanguageData langData = null;

		response = Wizard.getResponse("LANGUAGE_SELECTION",null);
		if(response != null){
			langCodes = response.split(",");
			for(int i=0;i<langCodes.length;i++){
				langData = m_languages.get(langCodes[i]);
				if(langData != null){
					valid = true;
					langData.setInstall(true);
				}
			}
		}

		// In quiet mode a missing or entirely unmatched response is logged against this page.
		if(Globals.g_quietMode && !valid){
			Wizard.logResponseMissing(getHeader(), "LANGUAGE_SELECTION");
		}

		return(valid);
	}
	private void initialize() {
		String mtxt = null;
		String txt = null;
		int mkey = 0;

		// Instructions
		m_info = new JTextArea(bundle.getString("PanelSelectLang.Info.txt"));
		m_info.setEditable(false);
		m_info.setFocusable(false);
		m_info.setLineWrap(true);
		m_info.setWrapStyleWord(true);
		m_info.setOpaque(false);

		// Language list.
		m_langListModel = new LanguageTableModel();
		m_langList = new JTable(m_langListModel);
		m_langList.setCellSelectionEnabled(true);
		m_langList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_langList.setTableHeader(null);
		m_langList.setShowGrid(false);
		m_langList.setOpaque(true);
		// Enter is re-dispatched to the table's parent so the key can reach the surrounding dialog
		// rather than only moving the table's selection.
		m_langList.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					m_langList.getParent().dispatchEvent(e);
				}
			}
			public void keyReleased(KeyEvent e){}
			public void keyTyped(KeyEvent e){}
		});

		m_listScrollPane = new JScrollPane(m_langList);
		// Matching the viewport colour to the table keeps the empty area below short lists from
		// showing a different background.
		m_listScrollPane.getViewport().setBackground(
				m_langList.getBackground());

		// Select all button
		mtxt = bundle.getString("Common.SelectAll.txt");
		txt = Util.getLabelWithoutMnemonic(mtxt);
		mkey = Util.getDisplayedMnemonic(mtxt);
		m_selectAllButton = new JButton(txt);
		m_selectAllButton.setMnemonic(mkey);

		// Clear all button
		mtxt = bundle.getString("Common.ClearAll.txt");
		txt = Util.getLabelWithoutMnemonic(mtxt);
		mkey = Util.getDisplayedMnemonic(mtxt);
		m_clearAllButton = new JButton(txt);
		m_clearAllButton.setMnemonic(mkey);

		m_langActionListener = new SelectClearActionListener();
		m_selectAllButton.addActionListener(m_langActionListener);
		m_clearAllButton.addActionListener(m_langActionListener);
		
		
		installRenderers();
	}
	/**
	 * Three rows stacked top-left: instructions, then the list, which takes all extra height
	 * through weighty 1, then the button row.
	 */
	private void layoutWidgets() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1;
		c.anchor = GridBagConstraints.NORTHWEST;

		c.gridy = 0;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 0, 0, 0);
		m_panel.add(m_info, c);

		c.gridy = 1;
		c.weighty = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10, 0, 0, 0);
		m_panel.add(m_listScrollPane, c);

		initButtonPanel();
		c.gridy = 2;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 0, 0);
		m_panel.add(m_buttonPanel, c);

	}
	private void initButtonPanel() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;

		c.gridx = 0;
		c.weightx = 0;
		c.insets = new Insets(0, 0, 0, 5);
		m_buttonPanel.add(m_selectAllButton, c);

		c.gridx = 1;
		// Giving only the second button horizontal weight lets it soak up spare width, so both
		// buttons stay packed at the left.
		c.weightx = 1;
		c.insets = new Insets(0, 5, 0, 0);
		m_buttonPanel.add(m_clearAllButton, c);

		// To keep all buttons the same length, find the longest
		// button and then adjust the others to that length
		if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton
				.getPreferredSize().getWidth()) {
			m_selectAllButton.setPreferredSize(m_clearAllButton
					.getPreferredSize());
		} else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton
				.getPreferredSize().getWidth()) {
			m_clearAllButton.setPreferredSize(m_selectAllButton
					.getPreferredSize());
		}
	}
	/**
	 * Reloads the model, then applies the computed row height only when it is positive, so a zero
	 * or negative result keeps the table's current height.
	 */
	private void loadLangInfo(){
		m_langListModel.load();

		int rowHeight = Utils.getPreferredRowHeight(m_langList);
		if(rowHeight > 0){
			m_langList.setRowHeight(rowHeight);
		}
	}
	
	/**
	 * Must run again after each fireTableStructureChanged, because JTable rebuilds its columns
	 * from the model by default and the old columns' renderer and editor are lost.
	 */
	private void installRenderers(){
		m_langList.getColumnModel().getColumn(LanguageTableModel.LANGUAGE_COLUMN).setCellRenderer(
				new LanguageCellRenderer());
		m_langList.getColumnModel().getColumn(LanguageTableModel.LANGUAGE_COLUMN).setCellEditor(
				new LanguageCellEditor(new JCheckBox()));
	}

	/**
	 * One check box is reused for every cell. A null value draws a blank disabled box. For a
	 * Boolean value, the text, tick and enabled state come from the row's LanguageData rather than
	 * from the value passed in.
	 */
	private class LanguageCellRenderer extends JCheckBox implements TableCellRenderer{
		public LanguageCellRenderer(){
			super();
		}
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			String id = null;
			LanguageData langData = null;

			if(value == null){
				setText("");
				setSelected(false);
				setEnabled(false);
			}else{
				if(isSelected){
					setForeground(table.getSelectionForeground());
					setBackground(table.getSelectionBackground());
				}else{
					setForeground(table.getForeground());
					setBackground(table.getBackground());
				}

				if(value instanceof Boolean){
					id = m_languageIds.get(row);
					langData = m_languages.get(id);
					setText(langData.getName());
					setSelected(langData.getInstall());
					setEnabled(langData.getSelectable());
				}
			}
			return(this);
		}
	}

	/**
	 * Mirrors the renderer on the editing check box, so a non-selectable language shows a disabled
	 * box. The edited Boolean then comes back through the model's setValueAt.
	 */
	private class LanguageCellEditor extends DefaultCellEditor{
		private final JCheckBox m_checkBox;
		public LanguageCellEditor(JCheckBox checkBox){
			super(checkBox);
			m_checkBox = checkBox;
		}
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int row, int column) {
			String id = null;
			LanguageData langData = null;

			if(value == null){
				m_checkBox.setText("");
				m_checkBox.setSelected(false);
				m_checkBox.setEnabled(false);
			}else{
				if(isSelected){
					m_checkBox.setForeground(table.getSelectionForeground());
					m_checkBox.setBackground(table.getSelectionBackground());
				}else{
					m_checkBox.setForeground(table.getForeground());
					m_checkBox.setBackground(table.getBackground());
				}

				if(value instanceof Boolean){
					id = m_languageIds.get(row);
					langData = m_languages.get(id);
					m_checkBox.setText(langData.getName());
					m_checkBox.setSelected(langData.getInstall());
					m_checkBox.setEnabled(langData.getSelectable());
				}
			}

			return(m_checkBox);
		}
	}

	class SelectClearActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == m_selectAllButton) {
				m_langListModel.selectAll(true);
			} else if (e.getSource() == m_clearAllButton) {
				m_langListModel.selectAll(false);
			}
		}
	}

	/**
	 * Single Boolean column backed by the outer class's list and map; the row count is taken from
	 * the map, which matches the id list because load adds to both together.
	 */
	class LanguageTableModel extends AbstractTableModel {
		public static final int LANGUAGE_COLUMN = 0;

		public LanguageTableModel() {
		}

		public int getColumnCount() {
			return 1;
		}
		public String getColumnName(int index) {
			return null;
		}
		public Class getColumnClass(int index) {
			return Boolean.class;
		}
		public int getRowCount() {
			return m_languages.size();
		}
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return true;
		}
		public Object getValueAt(int rowIndex, int columnIndex) {
			String id = m_languageIds.get(rowIndex);
			LanguageData langData = null;
			boolean selected = false;

			if(id != null){
				langData = m_languages.get(id);
				selected = langData.getInstall();
			}

			return selected;
		}
		/**
		 * Stores the new tick and fires an update for just that cell so the row repaints.
		 */
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			String id = m_languageIds.get(rowIndex);
			LanguageData langData = null;

			if(id != null && value instanceof Boolean){
				langData = m_languages.get(id);
				langData.setInstall(((Boolean) value).booleanValue());
				fireTableCellUpdated(rowIndex, columnIndex);
			}
		}
		/**
		 * Rebuilds both structures from scratch. For each selected install it collects a set of
		 * language codes. With exactly one product, these are the SKU's languages for the
		 * platform. Otherwise, including zero products, they are each product SKU's language plus
		 * the languages of maintenance SKUs found for the order. Each code is merged into one
		 * entry across products, then the rows are sorted by name and the table and buttons are
		 * refreshed.
		 */
		public void load(){
			ProductData[] maintData = null;
			ProductData[] productDataArray = null;

			m_languages.clear();
			m_languageIds.clear();
			String language;
			boolean selectable = false;
			SpsSkuData spsSkuData = null;
			SpsSkuData maintSkuData = null;
			String OS_Suffix = null;
			LanguageData tempLangData;
			HashSet<String> languagesForProduct = new HashSet<>(); 

			// Runs without a null check on the selected installs, so callers must only load once
			// installs exist.
			for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
				languagesForProduct.clear();
				OS_Suffix = Globals.g_selectedInstalls[i].getPlatform();
				spsSkuData = Globals.g_deploymentData
						.getSpsSku(Globals.g_selectedInstalls[i].getSpsSku());
				productDataArray = Globals.g_deploymentData
						.getProductArray(Globals.g_order,
										 spsSkuData.getProdCode(), OS_Suffix, false);
				if (productDataArray.length == 1) {
					languagesForProduct.addAll(Arrays.asList(spsSkuData.getLanguages(OS_Suffix)));	
				} else {
					for (int j = 0; j < productDataArray.length; j++) {
						spsSkuData = Globals.g_deploymentData
								.getSpsSku(productDataArray[j].getSpsSku());
						languagesForProduct.add(spsSkuData.getLanguage());
					}
					// add language from maintenance skus
					spsSkuData = Globals.g_deploymentData
							.getSpsSku(Globals.g_selectedInstalls[i].getSpsSku());
					maintData = Globals.g_deploymentData
							.getMaintenance(Globals.g_order,
											spsSkuData.getProdCode(), spsSkuData.getPlatform(), false);

					for (int j = 0; j < maintData.length; j++) {
						maintSkuData = Globals.g_deploymentData
								.getSpsSku(maintData[j].getSpsSku());
						if (maintSkuData != null) {
							languagesForProduct.add(maintSkuData.getLanguage());
						}
					}
				}
				for (String language1 : languagesForProduct) {
					language = language1;
					selectable = true;
					// These three codes are always fixed as non-selectable; every other code asks
					// the install's SKU whether it may be chosen for this platform.
					if ("en".equals(language) || "u8".equals(language)
							|| "07".equals(language)) {
						selectable = false;
					} else if (spsSkuData != null) {
						selectable = spsSkuData.isLanguageSelectable(OS_Suffix, language);
					}

					// Record the product on an already listed language
					tempLangData = m_languages.get(language);

					if (tempLangData != null) {
						Vector<String> products = tempLangData.getProducts();
						// A language shared by several products records each product code once.
						if (!products
								.contains(Globals.g_selectedInstalls[i]
										.getProdCode())) {
							products.add(Globals.g_selectedInstalls[i]
									.getProdCode());
						}
						if (!selectable) {
							// A language that is non-selectable for any product
							// stays non-selectable
							tempLangData.setSelectable(selectable);
						}
					} else {
						// The product vector becomes the entry's own list, so later products are
						// appended to it in place through getProducts.
						Vector<String> products = new Vector<>();
						products.add(Globals.g_selectedInstalls[i].getProdCode());

						// Because zx never gets an entry, every occurrence reaches this branch and
						// is skipped again.
						if (language.equals("zx"))
							continue; // zt and zx are identical. use zt only
						m_languageIds.add(language);
						// The display name is looked up under Common.LangCode plus the upper-cased
						// code, e.g. de gives Common.LangCodeDE.txt; the three-letter code is left
						// empty.
						LanguageData langData = new LanguageData(language, "",
																 bundle.getString("Common.LangCode"	+ language.toUpperCase(Locale.ENGLISH)
																				  + ".txt"), products, selectable);
						m_languages.put(language, langData);
					}
				}
			}

			// sort language list
			String tempLangId = null;
			// Bubble sort of the ids by display name using case-sensitive String.compareTo. For
			// example, names German, French swap to French, German; equal names keep their order.
			for (int i = m_languageIds.size() - 1; i > 0; i--) {
				for (int j = 0; j < i; j++) {
					if (m_languages.get(m_languageIds.get(j)).getName().compareTo(
							m_languages.get(m_languageIds.get(j + 1)).getName()) > 0) {
						tempLangId = m_languageIds.get(j);
						m_languageIds.set(j, m_languageIds
								.get(j + 1));
						m_languageIds.set(j + 1, tempLangId);
					}
				}
			}

			fireTableDataChanged();
			fireTableStructureChanged();
			installRenderers();

			// With no languages both buttons are disabled.
			m_selectAllButton.setEnabled(m_languages.size() > 0);
			m_clearAllButton.setEnabled(m_languages.size() > 0);
		}


		/**
		 * Sets every selectable language to the given flag, leaving non-selectable ones as they
		 * were. It then refreshes the whole table and reinstalls the renderers lost by the
		 * structure change.
		 */
		public void selectAll(boolean value){
			String id = null;
			LanguageData langData = null;

			for(int i=0;i<m_languageIds.size();i++){
				id = m_languageIds.get(i);
				langData = m_languages.get(id);
				if(langData != null && langData.getSelectable()){
					langData.setInstall(value);
				}
			}

			// Refresh table
			fireTableDataChanged();
			fireTableStructureChanged();
			installRenderers();
		}
		/**
		 * Empties both structures together so the row count and id list stay consistent.
		 */
		public void clear(){
			m_languages.clear();
			m_languageIds.clear();

			// Refresh table
			fireTableDataChanged();
		}
	}

	/**
	 * Per-language record shared by the table, console and response output. m_install is the
	 * user's tick, and m_selectable, once set false for any product, is never set back to true by
	 * load.
	 */
	class LanguageData {
		private String m_twoByteCode = null;
		private String m_threeByteCode = null;
		private String m_name = null;
		private Vector<String> m_products = new Vector<>();
		private boolean m_install = false;
		private boolean m_selectable = true;

		public LanguageData(String twoByteCode, String threeByteCode,
				String name, Vector<String> products, boolean selectable){
			m_twoByteCode = twoByteCode;
			m_threeByteCode = threeByteCode;
			m_name = name;
			m_products = products;
			m_selectable = selectable;
		}

		public String getName(){
			return(m_name);
		}
		public boolean getInstall(){
			return(m_install);
		}
		public String getTwoByteCode() {
			return m_twoByteCode;
		}
		public String getThreeByteCode() {
			return m_threeByteCode;
		}
		public Vector<String> getProducts(){
			return(m_products);
		}
		public boolean getSelectable(){
			return(m_selectable);
		}

		public void setName(String name){
			m_name = name;
		}
		public void setInstall(boolean install){
			m_install = install;
		}
		public void setSelectable(boolean selectable){
			m_selectable = selectable;
		}
	}
}
