/*
 * Shows a modal dialog where the user picks one standard deployment plan from a table and hands it
 * back to the combo box passed to the constructor. The table model keeps a hidden key column
 * beside the name and machine-count columns. A row sorter narrows the rows with a case-insensitive
 * name search and, once a count is selected, an exact machine-count match. Double-click, Enter on
 * the table and the OK button all turn the selected view row into a model row, read its key, look
 * the plan up in the map and pass it to setChosenStandardPlan, which sets the combo and closes the
 * dialog. The constructor ends with setVisible(true) on a modal dialog, so it returns only after
 * the dialog is disposed.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.Document;

public class DlgSelectPlan extends JDialog implements ActionListener {
	private static final long serialVersionUID = -3614195722211332813L;
	/**
	 * Resource lookup for every visible string; the plan and machine column headers read here must
	 * equal the model's column identifiers, because table.getColumn finds columns by those
	 * identifiers.
	 */
	private SSNResource bundle = new SSNResource(DlgSelectPlan.class);
	private JComboBox numMachinesCombo = null;
	private TableRowSorter<StandardPlanTableModel> tableSorter = null;
	private RowFilter<StandardPlanTableModel, Integer> searchFilter = null;
	private RowFilter<StandardPlanTableModel, Integer> machCountFilter = null;
	/**
	 * Text the search filter matches against; the filter reads this field each time it tests a
	 * row, so it must hold the new text before the filters are reapplied. Set to empty in
	 * initialize, which matches every plan.
	 */
	private String filterString = null;
	private JTable table = null;
	private JTextField searchBox = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private StandardDeploymentPlan chosenStandardPlan = null;
	/**
	 * Receives the chosen plan through setSelectedItem; Cancel leaves it untouched.
	 */
	private PanelSelectPlan.StandardPlanComboBox parentStdPlanComboBox = null;
	/**
	 * Shared with the table model, which keeps the same map reference and looks plans up in it by
	 * the key stored in model column 0.
	 */
	private Map<String, StandardDeploymentPlan> plans = null;
	/**
	 * Machine counts offered in the combo; the table model adds an empty entry to this same set,
	 * and that entry means no count filter.
	 */
	private SortedSet<String> machineCounts = null;
	private static final int DIALOG_WIDTH = 510;
	private static final int DIALOG_HEIGHT = 565;
	
	public static final float MIN_SWING_JAVA_VERSION = Float.parseFloat("1.6");
	
	/**
	 * DlgSelectPlan constructor.
	 * 
	 * @param parent JFrame.
	 * @param stdPlanComboBox StandardPlanComboBox.
	 * @param stdPlans Map.
	 * @param machCounts SortedSet.
	 */
	public DlgSelectPlan(final JFrame parent, final PanelSelectPlan.StandardPlanComboBox stdPlanComboBox, 
			final Map<String, StandardDeploymentPlan> stdPlans, 
			final SortedSet<String> machCounts) {
		// Modal, so the setVisible(true) call at the end of this constructor blocks until dispose
		// is called.
		super(parent, true); //modal dialog
		
		setTitle(bundle.getString("PanelSelectPlan.Header.txt"));
		setSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
		setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
		
		parentStdPlanComboBox = stdPlanComboBox;
		plans = stdPlans;
		machineCounts = machCounts;
		initialize();
		// pack resizes the dialog to its preferred layout size, but the minimum size set above
		// keeps it at no less than 510 by 565.
		pack();
		// Must run after pack, because before layout both buttons report a zero size.
		resizeButtons();
		setLocationRelativeTo(parent);
		setResizable(true);
		// Execution stays here until a choice or Cancel disposes the dialog.
		setVisible(true);
	} //DlgSelectPlan
	
	private void initialize() {
		filterString = "";
		
		//Create table model
		final StandardPlanTableModel tableModel = new StandardPlanTableModel(plans, machineCounts);
		// This sorter is installed at the end of initialize, replacing the one created by
		// setAutoCreateRowSorter, and both row filters are attached to it.
		tableSorter = new TableRowSorter<StandardPlanTableModel>(tableModel);
		
		//Create JTable with tooltips
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 8645682729657736857L;

			@Override
			public String getToolTipText(final MouseEvent mouseEvent) {
				String toolTip = null;
				Point point = mouseEvent.getPoint();
				int rowIndex = rowAtPoint(point);
				int colIndex = columnAtPoint(point);
				int realColumnIndex = convertColumnIndexToModel(colIndex);
				
				// A tooltip appears only for a row under the pointer whose view column maps back
				// to model column 0, the key column; everywhere else null means no tooltip. The
				// key column is removed from the view once the table is built, so only name and
				// machine count are displayed.
				if (realColumnIndex == 0 && rowIndex != -1) {
					toolTip = (String) getModel().getValueAt(rowIndex, colIndex);
				}
				
				return toolTip;
			}
		}; //end of table
		
		//Remove the first column
		table.removeColumn(table.getColumnModel().getColumn(0));
		
		// Grid rows: 0 instructions, 1 search label and box, 2 machine-count label and combo, 3
		// table in a scroll pane, 4 buttons. One constraints object is reused, so each field that
		// matters is reset before every add.
		JPanel contentPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gBagConstr = new GridBagConstraints();
		gBagConstr.gridheight = 1;
		
		//Create instructions label
		JTextArea instructionsLabel = new JTextArea(bundle.getString("DlgSelectPlan.Instructions.txt"));
		instructionsLabel.setEditable(false);
		instructionsLabel.setFocusable(false);
		instructionsLabel.setLineWrap(true);
		instructionsLabel.setWrapStyleWord(true);
		instructionsLabel.setOpaque(false);
		gBagConstr.gridx = 0;
		gBagConstr.gridy = 0;
		gBagConstr.gridwidth = 6;
		gBagConstr.weightx = 1.0;
		gBagConstr.weighty = 0.0;
		gBagConstr.anchor = GridBagConstraints.FIRST_LINE_START;
		gBagConstr.fill = GridBagConstraints.HORIZONTAL;
		gBagConstr.insets = new Insets(15, 10, 5, 5);
		contentPanel.add(instructionsLabel, gBagConstr);
		
		//Create search label
		String searchLabelText = bundle.getString("DlgSelectPlan.Search.txt");
		JLabel searchLabel = new JLabel(Util.getLabelWithoutMnemonic(searchLabelText));
		searchLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(searchLabelText));
		searchLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(searchLabelText));
		searchLabel.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
		
		searchBox = new JTextField();
		searchLabel.setLabelFor(searchBox);
		
		//Add components to contentPanel
		gBagConstr.gridx = 0;
		gBagConstr.gridy = 1;
		gBagConstr.gridwidth = 1;
		gBagConstr.weightx = 0.0;
		gBagConstr.weighty = 0.0;
		gBagConstr.anchor = GridBagConstraints.FIRST_LINE_START;
		gBagConstr.fill = GridBagConstraints.NONE;
		gBagConstr.insets = new Insets(15, 10, 5, 5);
		contentPanel.add(searchLabel, gBagConstr);
		
		searchBox.setPreferredSize(new Dimension(325, 25));
		
		gBagConstr.gridx = 1;
		gBagConstr.gridy = 1;
		gBagConstr.gridwidth = 5;
		gBagConstr.weightx = 1.0;
		gBagConstr.weighty = 0.0;
		gBagConstr.anchor = GridBagConstraints.PAGE_START;
		gBagConstr.fill = GridBagConstraints.HORIZONTAL;
		gBagConstr.insets = new Insets(10, 0, 5, 10);
		contentPanel.add(searchBox, gBagConstr);
		
		// Every edit in the search box re-reads the whole text and reapplies the filters through
		// setFilterString.
		searchBox.getDocument().addDocumentListener(new SearchFilterListener());
		
		String numMachinesLabelText = bundle.getString("DlgSelectPlan.MachineCount.txt");
		JLabel numMachinesLabel = new JLabel(Util.getLabelWithoutMnemonic(numMachinesLabelText));
		numMachinesLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(numMachinesLabelText));
		numMachinesLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(numMachinesLabelText));
		
		// The items are the strings of the model's machine-count set, including its empty entry;
		// the combo starts on its first item, but only the search filter applies until the combo
		// fires an action.
		numMachinesCombo = new JComboBox(tableModel.getMachineCounts().toArray());
		numMachinesLabel.setLabelFor(numMachinesCombo);
		
		gBagConstr.gridx = 2;
		gBagConstr.gridy = 2;
		gBagConstr.gridwidth = 1;
		gBagConstr.weightx = 0.0;
		gBagConstr.weighty = 0.0;
		gBagConstr.anchor = GridBagConstraints.CENTER;
		gBagConstr.fill = GridBagConstraints.NONE;
		gBagConstr.insets = new Insets(2, 10, 2, 5);
		contentPanel.add(numMachinesLabel, gBagConstr);
		
		gBagConstr.gridx = 3;
		gBagConstr.gridy = 2;
		gBagConstr.gridwidth = 2;
		gBagConstr.weightx = 0.0;
		gBagConstr.weighty = 0.0;
		gBagConstr.anchor = GridBagConstraints.CENTER;
		gBagConstr.fill = GridBagConstraints.NONE;
		gBagConstr.insets = new Insets(2, 0, 2, 5);
		contentPanel.add(numMachinesCombo, gBagConstr);
		// Choosing a count calls actionPerformed, which reapplies the filters.
		numMachinesCombo.addActionListener(this);
		numMachinesCombo.setPreferredSize(new Dimension(40, 23));
		
		table.setPreferredScrollableViewportSize(new Dimension(420, 300));
		table.setAutoCreateRowSorter(true);
		
		String planColHeader = bundle.getString("DlgSelectPlan.Table.PlanColumnHeader.txt");
		String machinesColHeader = bundle.getString("DlgSelectPlan.Table.MachinesColumnHeader.txt");
		
		// getColumn looks up by identifier and throws IllegalArgumentException when no column has
		// it, so these header strings must match the model's columnNames.
		table.getColumn(planColHeader).setPreferredWidth(230);
		table.getColumn(machinesColHeader).setPreferredWidth(5);
		
		// One renderer instance draws the machine-count column; setting its right alignment after
		// attaching it still works, since the column holds the same object.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		
		table.getColumn(machinesColHeader).setCellRenderer(renderer);
		renderer.setHorizontalAlignment(JLabel.RIGHT);
		
		table.setIntercellSpacing(new Dimension(5, 0));
		
		//On double-click, translate the row index of the displayed JTable 
		//to the corresponding row index of the table model and then retrieve 
		//the value of the plan name
		table.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent mouseEvent) {
				// Two or more clicks choose the plan. The selected view row is converted to a
				// model row because sorting and filtering reorder the view, and model column 0
				// holds the plan's key even though it is not shown.
				if (mouseEvent.getClickCount() >= 2) {
					JTable target = (JTable) mouseEvent.getSource();
					
					if (target.getSelectedRow() == -1) {
						return;
					}

					//Get a reference to the table model
					StandardPlanTableModel tableModel = (StandardPlanTableModel) target.getModel();
		
					//Get the standard deployment plan from the table model
					StandardDeploymentPlan stdPlan = tableModel.getStandardDeploymentPlan(
						(String) target.getModel().getValueAt(
							target.convertRowIndexToModel(target.getSelectedRow()), 0));
					
					setChosenStandardPlan(stdPlan);
				}
			}
		});
		
		table.setSurrendersFocusOnKeystroke(true);
		// Tab and Shift-Tab then reach the table as key events instead of moving focus out of it.
		table.setFocusTraversalKeysEnabled(false);
		
		//Use a similar approach for the ENTER key event
		table.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "enterKeyOnTable");
		// Bound in the table's focused input map, so while the table has focus Enter chooses the
		// selected plan instead of moving the selection; the lookup matches the double-click
		// handler.
		table.getActionMap().put("enterKeyOnTable", new AbstractAction() {
			private static final long serialVersionUID = 1452635780085209715L;

			@Override
			public void actionPerformed(final ActionEvent actionEvent) {
				JTable target = (JTable) actionEvent.getSource();
				
				if (target.getSelectedRow() == -1) {
					return;
				}

				//Get a reference to the table model
				StandardPlanTableModel tableModel = (StandardPlanTableModel) target.getModel();
	
				//Get the standard deployment plan from the table model
				StandardDeploymentPlan stdPlan = tableModel.getStandardDeploymentPlan(
					(String) target.getModel().getValueAt(
						target.convertRowIndexToModel(target.getSelectedRow()), 0));
				
				setChosenStandardPlan(stdPlan);
			}
		}); //end of enterKeyOnTable
		
		JScrollPane scrollPane = new JScrollPane(table);
		gBagConstr.gridx = 0;
		gBagConstr.gridy = 3;
		gBagConstr.gridwidth = 7;
		gBagConstr.weightx = 1.0;
		gBagConstr.weighty = 1.0;
		gBagConstr.anchor = GridBagConstraints.CENTER;
		gBagConstr.fill = GridBagConstraints.BOTH;
		gBagConstr.insets = new Insets(10, 10, 10, 10);
		contentPanel.add(scrollPane, gBagConstr);
		
		// A non-positive result keeps the table's default row height.
		int rowHeight = Utils.getPreferredRowHeight(table);
		
		if (rowHeight > 0) {
			table.setRowHeight(rowHeight);
		}
		
		//Buttons panel
		JPanel buttonPanel = new JPanel(new GridLayout(0, 2, 5, 0));
		String text = null;
		
		text = bundle.getString("DlgSelectPlan.OKButton.txt");
		okButton = new JButton(Util.getLabelWithoutMnemonic(text));
		okButton.setMnemonic(Util.getDisplayedMnemonic(text));
		okButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(text));
		okButton.addActionListener(this);
		// OK starts disabled, and the selection listener below enables it exactly while a row is
		// selected; actionPerformed still checks for -1.
		okButton.setEnabled(false);
		buttonPanel.add(okButton);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(final ListSelectionEvent listSelEvent) {
				okButton.setEnabled(table.getSelectedRow() != -1);
			}
		});
		
		text = bundle.getString("DlgSelectPlan.CancelButton.txt");
		cancelButton = new JButton(Util.getLabelWithoutMnemonic(text));
		cancelButton.setMnemonic(Util.getDisplayedMnemonic(text));
		cancelButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(text));
		cancelButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		
		//Add buttonPanel to contentPanel
		gBagConstr.gridx = 0;
		gBagConstr.gridy = 4;
		gBagConstr.gridwidth = 7;
		gBagConstr.weightx = 1.0;
		gBagConstr.weighty = 0.0;
		gBagConstr.anchor = GridBagConstraints.PAGE_END;
		gBagConstr.fill = GridBagConstraints.NONE;
		gBagConstr.insets = new Insets(5, 0, 10, 0);
		contentPanel.add(buttonPanel, gBagConstr);
		
		//Plan name search filter
		searchFilter = new RowFilter<StandardPlanTableModel, Integer>() {
			// Each call compiles the quoted filter text wrapped in ".*", so the text is taken
			// literally and may match anywhere in the name, ignoring case. Example: "web" keeps a
			// plan named "Small Web Tier", "a.b" matches only a literal "a.b", and empty text
			// keeps every row.
			@Override
			public boolean include(
					final Entry<? extends StandardPlanTableModel, ? extends Integer> entry) {
				//Get a reference to the model containing the entry.
				StandardPlanTableModel tableModel = entry.getModel();
				
				//Get the standard deployment plan from the table model
				StandardDeploymentPlan stdPlan = tableModel.getStandardDeploymentPlan(
					(String) entry.getValue(0));
				
				//Create a RegEx Pattern object from the filterString
				Pattern patrn = Pattern.compile(".*" + Pattern.quote(filterString) + ".*", 
					Pattern.CASE_INSENSITIVE);
				
				//Match the plan name against the pattern
				return patrn.matcher(stdPlan.getName()).matches();
			}
		}; //end of searchFilter
		
		//Machine count filter
		machCountFilter = new RowFilter<StandardPlanTableModel, Integer>() {
			@Override
			public boolean include(
					final Entry<? extends StandardPlanTableModel, ? extends Integer> entry) {
				//Get a reference to the model containing the entry.
				StandardPlanTableModel tableModel = entry.getModel();
				
				//Get the standard deployment plan from the table model
				StandardDeploymentPlan stdPlan = tableModel.getStandardDeploymentPlan(
					(String) entry.getValue(0));
				
				// parseInt would throw on the empty combo entry, so applyFilters adds this filter
				// only when hasMachCountFilter reports a non-empty selection. Example: a selected
				// "3" keeps only plans whose machine count is 3.
				if (stdPlan.getMachineCount().intValue() == Integer.parseInt((String)numMachinesCombo.getSelectedItem())) {
					return true;
				}
				
				return false;
			}
		}; //end of machCountFilter
		
		//Start with only the search filter
		tableSorter.setRowFilter(searchFilter);
		// Only the search filter is attached at first, and with empty text it keeps every row; the
		// count filter joins only through applyFilters.
		table.setRowSorter(tableSorter);
		
		setContentPane(contentPanel);
	} //initialize
	
	/**
	 * Gives both buttons one preferred size: the larger width and the larger height of the two
	 * laid-out buttons, raised to at least 75 by 23. Example: Cancel 68×23 and OK 48×23 give
	 * 68×23, which is widened to 75×23.
	 */
	private void resizeButtons() {
		//Calculate the size/dimension of the largest button and make the 
		//other button the same size so that both buttons look uniform
		int MAX_WIDTH = 75;
		int MAX_HEIGHT = 23;
		Dimension buttonSize = cancelButton.getSize();
		double maxWidth = buttonSize.getWidth();
		double maxHeight = buttonSize.getHeight();
		
		// getSize(buttonSize) overwrites the Dimension that held Cancel's size, whose values were
		// already copied to maxWidth and maxHeight; both buttons end up sharing this one Dimension
		// as their preferred size.
		buttonSize = okButton.getSize(buttonSize);
		
		if (buttonSize.getWidth() > maxWidth) {
			maxWidth = buttonSize.getWidth();
		}
		if (buttonSize.getHeight() > maxHeight) {
			maxHeight = buttonSize.getHeight();
		}
		
		//Additional code to force the button size if too small
		if (maxWidth < MAX_WIDTH) {
			maxWidth = MAX_WIDTH;
		}
		if (maxHeight < MAX_HEIGHT) {
			maxHeight = MAX_HEIGHT;
		}
		
		buttonSize.setSize(maxWidth, maxHeight);
		
		//Set the preferred sizes of the buttons
		cancelButton.setPreferredSize(buttonSize);
		okButton.setPreferredSize(buttonSize);
	} //resizeButtons
	
	/**
	 * True only for non-null, non-empty text.
	 */
	protected final boolean hasFilterString() {
		return filterString != null && !"".equals(filterString);
	} //hasFilterString
	
	/**
	 * The empty combo entry means no count filter; any other selected item counts as one.
	 */
	protected final boolean hasMachCountFilter() {
		return !"".equals(numMachinesCombo.getSelectedItem());
	} //hasMachCountFilter
	
	/**
	 * The search filter is always kept, since empty text matches every row; when a count is
	 * selected, andFilter combines it with the count filter so a row must pass both. Setting a
	 * filter on the sorter refilters the table at once.
	 */
	protected final void applyFilters() {
		if (hasMachCountFilter()) {
			//Create the ArrayList to hold the multiple filters
			List<RowFilter<StandardPlanTableModel, Integer>> filters 
				= new ArrayList<RowFilter<StandardPlanTableModel, Integer>>();

			filters.add(searchFilter);
			
			if (hasMachCountFilter()) {
				filters.add(machCountFilter);
			}
			
			RowFilter<StandardPlanTableModel, Integer> comboFilter 
				= RowFilter.andFilter(filters);

			tableSorter.setRowFilter(comboFilter);
		} //end if		
		else {
			tableSorter.setRowFilter(searchFilter);
		}
	} //applyFilters
	
	/**
	 * The field is set before applyFilters because the search filter reads it while filtering; the
	 * property change fires afterwards with the old and new text.
	 */
	public final void setFilterString(final String filterStr) {
		String oldFilter = filterString;
		
		filterString = filterStr;
		
		applyFilters();
		firePropertyChange("filterString", oldFilter, filterString);
	} //setFilterString
	
	/**
	 * Hands the plan to the parent combo and disposes the dialog, which ends the blocking
	 * setVisible call in the constructor.
	 */
	private void setChosenStandardPlan(final StandardDeploymentPlan stdPlan) {
		chosenStandardPlan = stdPlan;
		parentStdPlanComboBox.setSelectedItem(chosenStandardPlan);
		dispose();
	} //setChosenStandardPlan
	
	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		Object obj = actionEvent.getSource();
		
		// Dispatches by event source: the combo reapplies the filters, OK resolves the selected
		// row as the double-click handler does, and Cancel closes without touching the parent
		// combo.
		if (obj.equals(numMachinesCombo)) {
			applyFilters();
		} else if (obj.equals(okButton)) {
			if (table.getSelectedRow() == -1) {
				return;
			}

			//Get a reference to the table model
			StandardPlanTableModel tableModel = (StandardPlanTableModel) table.getModel();

			//Get the standard deployment plan from the table model
			StandardDeploymentPlan stdPlan = tableModel.getStandardDeploymentPlan(
				(String) table.getModel().getValueAt(
					table.convertRowIndexToModel(table.getSelectedRow()), 0));
			
			setChosenStandardPlan(stdPlan);
		} else if (obj.equals(cancelButton)) {
			dispose();
		}
	} //actionPerformed
	
	/**
	 * Table model with three columns: the plan's unique key under an empty identifier and hidden
	 * from the view, then its name and its machine count. No cell is editable.
	 */
	class StandardPlanTableModel extends DefaultTableModel {

		private static final long serialVersionUID = 7185097731662938497L;
		private Map<String, StandardDeploymentPlan> plans = new HashMap<String, StandardDeploymentPlan>();
		private String columnNames[] = { "", 
                bundle.getString("DlgSelectPlan.Table.PlanColumnHeader.txt"), 
                bundle.getString("DlgSelectPlan.Table.MachinesColumnHeader.txt"), };
		private SortedSet<String> webAppServers = null;
		private SortedSet<String> machineCounts = null;
		
		/**
		 * StandardPlanTableModel constructor.
		 * 
		 * @param planMap Map.
		 * @param planMachineCounts SortedSet.
		 */
		public StandardPlanTableModel(final Map<String, StandardDeploymentPlan> planMap, 
				final SortedSet<String> planMachineCounts) {
			plans = planMap;
			// The empty entry is added to the caller's own set, so the set passed to the dialog
			// gains it; adding "" again to a set leaves it unchanged.
			planMachineCounts.add("");
			this.machineCounts = planMachineCounts; 
			setColumnIdentifiers(columnNames);
			
			//Add the standard deployment plans to the table model
			SortedSet<StandardDeploymentPlan> planSet = 
				new TreeSet<StandardDeploymentPlan>(plans.values());
			
			// Rows follow the TreeSet's ordering, which relies on the plans' natural ordering;
			// plans that compare as equal appear only once.
			for (StandardDeploymentPlan currPlan : planSet) {
				add(currPlan);
			}
		} //StandardPlanTableModel
		

		//Add row to vector of vector data too
		private void addRowToVectorData(final StandardDeploymentPlan newPlan) {
			// The order here must match columnNames: key, name, machine count. The key in column 0
			// is what every selection handler and both filters read back.
			Object[] newRowData = new Object[3];
			
			newRowData[0] = newPlan.getUniqueKey();
			newRowData[1] = newPlan.getName();
			newRowData[2] = newPlan.getMachineCount();
			
			addRow(newRowData);
		} //addRowToVectorData

		//Add an item (row) to the end of the table
		private void add(final StandardDeploymentPlan newPlan) {
			int index = plans.size();
			
			addRowToVectorData(newPlan);
			fireTableRowsInserted(index, index);
		} //add

		/**
		 * Returns null when the key is not in the map.
		 */
		public StandardDeploymentPlan getStandardDeploymentPlan(final String key) {
			return plans.get(key);
		} //getStandardDeploymentPlan

		public SortedSet<String> getWebAppServers() {
			return webAppServers;
		} //getWebAppServers
		
		public SortedSet<String> getMachineCounts() {
			return machineCounts;
		} //getMachineCounts
		
		@Override
		public int getColumnCount() {
			// Three columns, key included, though the view shows two.
			return columnNames.length;
		} //getColumnCount

		@Override
		public boolean isCellEditable(final int row, final int col) {
			return false;
		} //isCellEditable
	} //StandardPlanTableModel
	
	//Document listener that updates the search filter
	class SearchFilterListener implements DocumentListener {
		
		//Called by all three method below this method.  doc holds the 
		//results of all characters within the search filter text box
		protected final void changeFilter(final DocumentEvent docEvent) {
			// Reads the full document text rather than just the change, so the filter always
			// reflects the whole box. Any exception, whether from getText or from refiltering, is
			// printed and not rethrown.
			Document doc = docEvent.getDocument();
			
			try {
				//Invokes 'setFilterString()'
				setFilterString(doc.getText(0, doc.getLength()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} //changeFilter
		
		/**
		 * All three notifications go through changeFilter, so insertions, removals and attribute
		 * changes refilter the same way.
		 */
		@Override
		public final void changedUpdate(final DocumentEvent docEvent) {
			changeFilter(docEvent);
		} //changedUpdate
		
		@Override
		public final void insertUpdate(final DocumentEvent docEvent) {
			changeFilter(docEvent);
		} //insertUpdate

		@Override
		public final void removeUpdate(final DocumentEvent docEvent) {
			changeFilter(docEvent);
		} //removeUpdate
	} //SearchFilterListener

} //class DlgSelectPlan
