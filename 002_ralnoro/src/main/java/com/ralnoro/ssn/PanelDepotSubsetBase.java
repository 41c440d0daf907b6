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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public abstract class PanelDepotSubsetBase
    implements WizardPanelIface
{
    // resource bundle for language specific data
    protected SSNResource               bundle        = new SSNResource(getClass());

    // panel contents
    protected JPanel                    panel         = new JPanel(new GridBagLayout() );
    protected JTextArea                 panelInfo     = null;
    protected JTable                    listTable     = null;
    protected JScrollPane               listScrollPane= null;
    protected ListTableModel            listModel     = null;
    protected ActionListener            actionListener= null;
    protected JPanel                    buttonPanel   = new JPanel(new GridBagLayout() );
    protected JButton                   selectAllButton = null;
    protected JButton                   clearAllButton  = null;
    protected boolean                   panelLoaded	  = false;

    ArrayList<DepotSubsetListData>      listData = null;

    HashMap<String, Boolean>            previousSelections = new HashMap<String, Boolean>();

    private boolean firstTime = true;

    /**
     * Construct the object and invoke the initialize and layout methods.
     */
    public PanelDepotSubsetBase()
    {
        initialize();
        layoutWidgets();
    }

    /**
     * This method provides a way for the Wizard to allow the panel to do some
     * work before the next panel is displayed if the back button was pressed on
     * this panel.
     */
    public abstract void backEvent(String nextPanelID);

    /**
     * This method decides whether the panel is to be displayed.
     *
     * @return true if the panel should be displayed
     */
    public abstract boolean displayPanel();

    /**
     * Returns the cancel button message text to be displayed on the Wizard
     * dialog whenever this panel is displayed. If multiple panels return
     * different cancel messages, the last one will win.
     * @return cancel button message
     */
    public String getCancelMsg()
    {
        return(null);
    }

    /**
     * This method should return the text for a header that identifies the
     * content of the panel.
     *
     * @return header text
     */
    public abstract String  getHeader();

    /**
     * This method provides the short description to be placed in the header
     * describing the overall purpose of the panel.
     *
     * @return short description for panel's purpose
     */
    public abstract String  getHeaderDesc();

    /**
     * Returns the help topic for this panel, which is the class name without
     * its package.
     * @return class name without the package
     */
    public String getHelpTopic()
    {
        // The package name plus one for the dot is cut off, so a class named com.ralnoro.ssn.PanelX
        // gives "PanelX".
        return( getClass().getName().substring(
            getClass().getPackage().getName().length() +1,
            getClass().getName().length() ) );
    }

    /**
     * If this panel determines the wizard layout/construction, then this method
     * provides the panel that detemines the next panel. If different branches
     * are possible, then decide which branch to take and return that panel ID.
     * Return null if the next panel should follow as per the list of panels.
     * @return next panel ID
     */
    public abstract String getNextPanelID();

    /**
     * This method returns the JPanel called by the Wizard dialog
     *
     * @return jpanel used by the Wizard dialog
     */
    public JPanel getPanel()
    {
	   return( panel );
    }

    /**
     * This method returns the JComponent that should be designated the source
     * of the initial keyboard focus.
     * @return null
     */
    public JComponent initialFocus()
    {
        return(null);
    }

    /**
     * This method reviews the prior panels, examine the responsefiles and
     * allows the panel to setup itself in preparation to be presented
     * visually.
     */
    public void initializePanel()
    {
    }

    /*
     * This method examines the information contained for this product and gives
     * the panel the opportunity to perform any additional checks or adjustments
     * before the dialog is made visible.
     */
    public abstract void preShowUpdates(Wizard wiz);


    /**
     * This method initiates the console interaction with the user providing
     * instructions of how to navigate around this panel and then parse and
     * validate the response in readiness for presenting the user with the next
     * panel.
     *
     * @return 0 if everything was good
     *         -3 if need to return to the previous panel
     *         -2 if should abandon the wizard
     *         -4 if help was requested
     */
    public int consoleEvent()
    {
        return( promptMultiChoiceDependency(getHeader()) );
    }


    /**
     * This method handles the response file data for this panel; nothing is
     * loaded for this panel.
     *
     * @return boolean true
     */
    private boolean loadResponseData()
    {
        boolean valid = true;

        return(valid);
    }

    /**
     * This method generates the response file data for this panel; nothing is
     * written for this panel.
     *
     * @return null
     */
    public String[] responseData()
    {
        String data[] = null;

        return(data);
    }


    /**
     * This method does whatever functions are normally performed on the JPanel
     * without making the panel or dialog visible. For panels that have no
     * reason to need that, simply return true.
     *
     * @return true if successful
     */
    public boolean silentEvent()
    {
        boolean valid = true;

        return(valid);
    }

    /**
     * This method informs the Wizard class that this panel should be honored as
     * static height when the wizard panel is being sized in the layout
     * manager. If the panel contains widgets that should expand vertically then
     * return false and it will not be honored for the wizard height.
     *
     * @return does the panel have a configuration that expands with resized.
     */
    public boolean staticHeight()
    {
	   return(false);
    }

    /**
     * This method is invoked upon moving off this panel. The implementations
     * can vary but the common theme is to examine the contents of
     * the panel and determine if all is good before allowing the navigation to
     * continue. Not all panels need specific validation and in such cases they
     * can simply return true for the validation.
     *
     * @return boolean whether the panel contents are good or not
     */
    public abstract boolean validateData();

    protected void initialize()
    {
        // The info text key is built from the help topic, so each subclass needs its own
        // "<ClassName>.Info.txt" entry.
        panelInfo = new JTextArea(bundle.getString(getHelpTopic() + ".Info.txt") );
        panelInfo.setEditable(false);
        panelInfo.setFocusable(false);

        panelInfo.setLineWrap(true);
        panelInfo.setWrapStyleWord(true);
        panelInfo.setOpaque(false);

        listModel = new ListTableModel();
        listTable = new JTable(listModel);
        listTable.setCellSelectionEnabled(true);
        listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listTable.setTableHeader(null);
        listTable.setShowGrid(false);
        listTable.setOpaque(true);
        listTable.addKeyListener(new KeyListener()
            {
                // Enter is passed to the parent so it reaches the wizard's key handling instead of
                // being consumed by the table.
                public void	keyPressed(KeyEvent e)
                {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER)
                        listTable.getParent().dispatchEvent(e);
                }
                public void keyReleased(KeyEvent e)
                {
                }
                public void keyTyped(KeyEvent e)
                {
                }
            }
        );

        listScrollPane = new JScrollPane(listTable);
        // Matching the viewport background to the table hides the blank area below the last row.
        listScrollPane.getViewport().setBackground(listTable.getBackground() );

        String      mtxt = bundle.getString("Common.SelectAll.txt");
        String      txt  = Util.getLabelWithoutMnemonic(mtxt);
        int         mkey = Util.getDisplayedMnemonic(mtxt);
        selectAllButton  = new JButton( txt );
        selectAllButton.setMnemonic( mkey );

        mtxt = bundle.getString("Common.ClearAll.txt");
        txt  = Util.getLabelWithoutMnemonic(mtxt);
        mkey = Util.getDisplayedMnemonic(mtxt);
        clearAllButton  = new JButton( txt );
        clearAllButton.setMnemonic( mkey );

        // hook up the select/clear buttons
        //
        actionListener = new SelectClearActionListener();

        selectAllButton.addActionListener(actionListener);
        clearAllButton.addActionListener(actionListener);

        installRenderers();
    }

    protected void installRenderers()
    {
        // install a cell renderer/editor for the product check box column
        //
        listTable.getColumnModel().getColumn(0).setCellRenderer(new ProductCellRenderer() );
        listTable.getColumnModel().getColumn(0).setCellEditor(new ProductCellEditor(new JCheckBox()) );
    }

    /**
     * This is ListTableModel object
     */
    class ListTableModel
        extends AbstractTableModel
    {
        private static final long serialVersionUID = -5376335278906768099L;

        // table columns
        public static final int     LANGUAGE_COLUMN   = 0;

        /**
         * This method is the default constructor for the class.
         */
        public ListTableModel()
        {
        }

        /**
         * This method assists in properly drawing the table headers in the
         * scrollpane.
         *
         * @return number of columns for the scrollpane
         */
        public int getColumnCount()
        {
            return( 1 );
        }

        /**
         * This method returns a string to be used in the header of the table
         *
         * @param index column number
         *
         * @return null, the table has no header
         */
        public String getColumnName(int index)
        {
            String name = null;

            return( name );
        }

        /**
         * This method returns the class of all the values in the specified
         * column
         *
		 * @param index column number
         *
         * @return Boolean class for every column
         */
        public Class getColumnClass(int index)
        {
            return( Boolean.class );
        }


        /**
         * This method returns the number of rows that the JTable component
         * should create.
         *
	     * @return row count or zero if there is no list data
         */
        public int getRowCount()
        {
            if (listData == null) return(0);
            return( listData.size() );
        }

        /**
         * This method indicates for the passed in row ad column numbers whether
         * the cell is editable. Every cell is editable.
         *
         * @param rowIndex row number
         * @param columnIndex	column number
         *
         * @return boolean
         */
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return( true );
        }

        /**
         * This method returns the object to be displayed for the row/column
         * selected.
         *
         * @param rowIndex	row number
         * @param columnIndex	column number
         *
         * @return Object
         */
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            return( listData.get(rowIndex).isSelected() );
        }

        /**
         * This method sets the internal data for the specified row and column
         * with the value passed. The events for the table are also fired during
         * processing of this method
         *
         * @param value Object
         * @param rowIndex	row number
         * @param columnIndex	column number
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            DepotSubsetListData     ld	     = listData.get(rowIndex);

            if (ld != null && value instanceof Boolean)
	        {
                                boolean selected = ((Boolean)value).booleanValue();

                                ld.setSelectedByUser( selected );
                                fireTableCellUpdated(rowIndex, columnIndex);

                                // Chasing with the new state first updates the direct dependency
                                // chain, then setDependencies re-applies every still-selected item
                                // so a shared dependency deselected here is turned back on if
                                // another selected row needs it.
                                chaseDependencies(ld, selected, null);
                                setDependencies();
                                // A whole-table change is fired because the chase can alter rows
                                // other than the edited one.
                                fireTableDataChanged();
            }
        }

        /**
         * Starting for the given dependency item, check whether any subsequent
         * items should be selected based on the current selected value and
         * continue chasing dependencies until no more are found.
         *
         * @param ld DepotSubsetListData object to chase
         * @param selected current state value
         * @param beenHere list of prior stops, null for first call
         */
        public void chaseDependencies(DepotSubsetListData ld, boolean selected, HashSet<DepotSubsetListData> beenHere)
        {
            // check whether we need to initilize and beenHere list
            //
            if (beenHere == null)
                beenHere = new HashSet<DepotSubsetListData>();

            // see whether there are any dependencies for the passed item of
            // the passed current state
            //
            if (ld.getDependencies() != null && !beenHere.contains(ld) )
            {
                DepotSubsetListData     deps[] = ld.getDependencies().toArray(new DepotSubsetListData[0]);

                // run through the list of depend items to make sure the state is
                // being set to the required value
                //
                for (DepotSubsetListData deps1 : deps)
                {
                    // A dependency forced on by a selected item becomes unselectable so the user
                    // cannot clear it; when the chase runs with false it becomes selectable again.
                    deps1.setSelectableByDependency(!selected);
                    deps1.setSelectedByDependency(selected);
                    // The current item is marked before recursing, so a cycle back to it
                    // ends at the contains check.
                    beenHere.add(ld);
                    chaseDependencies(deps1, selected, beenHere);
                }
            }
        }

        /**
         * Chase the dependencies of every currently selected item so that
         * everything they depend on is selected as well.
         */
        public void setDependencies()
        {
            // Every selected row is chased, so dependencies of dependencies end up selected and
            // locked until nothing selected still needs them.
            for (DepotSubsetListData listItem : listData)
            {
              if (listItem.isSelected())
                chaseDependencies(listItem, true, null);
            }
        }


        /**
         * This method completes the loading of the panel when data is set after
         * the structured has already been initialized and ready. After loading
         * the data, both the base JTable is informed of the data changed and
         * structure events.
         */
        public void load()
        {
            fireTableDataChanged();
            // Firing a structure change makes the table rebuild its columns, replacing the custom
            // renderer and editor; installRenderers must follow or the checkbox column reverts to
            // the default Boolean rendering.
            fireTableStructureChanged();

            installRenderers();

            // With an empty list both buttons are disabled, since they would have nothing to act
            // on.
            selectAllButton.setEnabled(listData.size() > 0);
            clearAllButton.setEnabled(listData.size() > 0);
        }

        /**
         * This method allows for selecting or deselecting all entries in the
         * panel.
         *
         * @param value whether to select or deselect all
         */
        public void selectAll(boolean value)
        {
            // reset the dependency state of every row and apply the user
            // selection where the policy allows it.

            for (int i=0; i<listData.size(); i++)
            {
                if ( listData != null )
	    	    {
                    DepotSubsetListData listItem = listData.get(i);

                    listItem.setSelectableByDependency(true);
                    listItem.setSelectedByDependency(false);

                    // Rows that policy forbids keep their user selection unchanged, so Clear All
                    // can leave them selected and Select All can leave them clear.
                    if (listItem.isSelectableByPolicy())
                    {
                        listItem.setSelectedByUser(value);
                    }
                }
            }

            setDependencies();
            fireTableDataChanged();
            // A structure change drops the column renderers and editor, which is why
            // installRenderers runs again right after.
            fireTableStructureChanged();

            installRenderers();
        }

        /**
         * This method clears the data in preparation for re-use of the model
         * with another set of data. Note: The data is not wiped but cleared
         * to indicate that the rows are gone. If visually it appears the same
         * then no data since the data is not being removed, just the table
         * that is displaying the data doesn't need to display it again.
         */
        public void clear()
        {
            fireTableDataChanged();
        }
    }

    /**
     * This is ProductCellRenderer object
     */
    protected class ProductCellRenderer
        extends JCheckBox
        implements TableCellRenderer
    {
        private static final long serialVersionUID = -2834857628316565702L;

        public ProductCellRenderer()
        {

        }

        public Component getTableCellRendererComponent(
            JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column)
        {
            if (value == null)
            {
                setText("");
                setSelected(false);
                setEnabled(false);
            }
            // set the color based on the selection state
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

                if (value instanceof Boolean)
                {
                    // The drawn state comes from the row's data rather than the passed value, so
                    // the name, enabled state and tooltip stay consistent with the dependency
                    // state.
                    DepotSubsetListData ld = listData.get(row);

                    setText(ld.getName());
                    setSelected(ld.isSelected());
                    // Unselectable rows, whether locked by a dependency or by policy, are drawn
                    // disabled.
                    setEnabled(ld.isSelectable());
                    if(ld.getRevDependencies() != null)
                        setToolTipText(createToolTipText(ld.getName(), ld.getRevDependencies()));
                    else
                        setToolTipText(null);
                }
            }

            return(this);
        }
    }

    /**
     * This is ProductCellEditor object
     */
    protected class ProductCellEditor
        extends DefaultCellEditor
    {
        private static final long serialVersionUID = -5898600422180218541L;
        private JCheckBox m_checkBox;

        public ProductCellEditor(JCheckBox checkBox)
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
                // set the color based on the selection state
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
                    DepotSubsetListData ld = listData.get(row);

                    m_checkBox.setText(ld.getName());
                    m_checkBox.setSelected(ld.isSelected());
                    // A disabled editor checkbox keeps the user from toggling a row that is
                    // required or not selectable.
                    m_checkBox.setEnabled(ld.isSelectable());
                    if (ld.getRevDependencies() != null)
                        m_checkBox.setToolTipText(createToolTipText(ld.getName(), ld.getRevDependencies()));
                    else
                        m_checkBox.setToolTipText(null);
                }
            }
            return(m_checkBox);
        }
    }
    private String createToolTipText(String productName, HashSet<DepotSubsetListData> toolText)
    {
        String result = null;
        // A single requirer gives a plain one-line tooltip; two or more give an HTML bulleted
        // list, one item per requiring product.
        if (toolText.size() == 1)
        {
            result = productName + " " + bundle.messageString("PanelDepotSubsetBase.isRequiredBy.txt") + " " + 
                toolText.toArray(new DepotSubsetListData[0])[0].getName();    
        }
        else
        {
            result = "<html>" + productName + " " + bundle.messageString("PanelDepotSubsetBase.isRequiredBy.txt") + "<ul>"; 
            for (DepotSubsetListData i : toolText)
            {
                result += "<li>" + i.getName();
            }
            result += "</ul></html>";
        }
        
        return result;
    }
    class SelectClearActionListener
    	implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource().equals(selectAllButton) )
                listModel.selectAll(true);
            else if (e.getSource() == clearAllButton)
                listModel.selectAll(false);
        }
    }

    /**
     * This method is responsible for laying out the widgets sequentially in the
     * panel: the info text, the product list and the button panel.
     *
     */
    protected void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx     = 0;
        c.gridwidth = 1;
        c.gridheight= 1;
        c.weightx   = 1.0;
        c.anchor    = GridBagConstraints.NORTHWEST;

        c.gridy     = 0;
        c.weighty   = 0.0;
        c.fill		= GridBagConstraints.HORIZONTAL;
        c.insets	= new Insets(0, 0, 0, 0);
        panel.add(panelInfo, c);

        c.gridy	    = 1;
        c.weighty	= 1.0;
        c.fill		= GridBagConstraints.BOTH;
        c.insets	= new Insets(10, 0, 0, 0);
        panel.add(listScrollPane, c);

        initButtonPanel();
        c.gridy		= 2;
        c.weighty	= 0.0;
        c.fill		= GridBagConstraints.HORIZONTAL;
        c.insets	= new Insets(5, 5, 0, 0);
        panel.add(buttonPanel, c);
    }

    protected void initButtonPanel()
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy     = 0;
        c.gridwidth = 1;
        c.gridheight= 1;
        c.weighty   = 0.0;
        c.fill      = GridBagConstraints.NONE;
        c.anchor    = GridBagConstraints.WEST;

        c.gridx     = 0;
        c.weightx   = 0.0;
        c.insets    = new Insets(0, 0, 0, 5);
        buttonPanel.add(selectAllButton, c);

        c.gridx     = 1;
        c.weightx   = 1.0;
        c.insets    = new Insets(0, 5, 0, 0);
        buttonPanel.add(clearAllButton, c);

        // verify that the two buttons are the same size; so align the smaller
        // with the larger.
        //
        if (selectAllButton.getPreferredSize().getWidth() < clearAllButton.getPreferredSize().getWidth())
            selectAllButton.setPreferredSize(clearAllButton.getPreferredSize());
        else if (clearAllButton.getPreferredSize().getWidth() < selectAllButton.getPreferredSize().getWidth())
            clearAllButton.setPreferredSize(selectAllButton.getPreferredSize());
    }

    protected void loadProdInfo()
    {
        // Dependencies are applied before sorting and loading so the first paint already shows
        // required items locked.
        listModel.setDependencies();

        // Sorting uses the natural order of DepotSubsetListData; console numbering and table rows
        // both follow this order.
        Collections.sort(listData);
        listModel.load();

        // Everything is selected only on the first load; later loads keep the current selection so
        // returning to the panel does not undo the user's choices.
        if (firstTime)
        {
            selectAll();
            firstTime = false;
        }

        // A non-positive height from the helper leaves the table's default row height in place.
        int rowHeight = Utils.getPreferredRowHeight(listTable);
        if (rowHeight > 0)
            listTable.setRowHeight(rowHeight);
    }

    protected void selectAll()
    {
        listModel.selectAll(true);
    }

    protected boolean anythingSelected()
    {
        for (DepotSubsetListData i : listData)
        {
            if (i.isSelected())
                return true;
        }

        return false;
    }

    /**
     * Only the user flag is saved, keyed by name, so dependency-forced selections are recomputed
     * instead of restored.
     */
    protected void saveSelections()
    {
        for (DepotSubsetListData i : listData)
            previousSelections.put(i.getName(), new Boolean(i.isSelectedByUser()) );
    }

    protected void restoreSelections()
    {
        for( DepotSubsetListData i : listData)
        {
            // Names missing from the saved map keep their current state; a duplicate name shares
            // one saved entry.
            if(previousSelections.containsKey(i.getName()))
                i.setSelectedByUser(previousSelections.get(i.getName()).booleanValue() );
        }
    }

    public int promptMultiChoiceDependency(String header)
    {
        boolean         finished    = false;
        int             selection   = -1;
        int             returnCode  = -1;
        String[]        selections  = null;
        String          input       = null;
        String          line        = null;
        String          numOffset   = "";
        SSNResource        bundle = new SSNResource(ConsoleMode.class);
        ArrayList<String>       text = new ArrayList<String>();
        String          alignedHeader = null;
        String[]        alignedText = null;
        String[]	    alignedOptions = null;
        int             count = -1;

        // aligning the data for output
        //
        if (header != null)
            text.add(header);

        for (DepotSubsetListData listItem : listData)
            text.add(listItem.getName() );

        alignedText = ConsoleMode.alignText(text.toArray(new String[0]) );
        // alignText returns the header first when one was added, so the option texts start at
        // index 1 and line up with listData by index.
        if (header != null)
        {
            alignedHeader = alignedText[0];
            alignedOptions = new String[alignedText.length -1];
            for (int i=1; i<alignedText.length; i++)
                alignedOptions[i -1] = alignedText[i];
        }
        else
        {
            alignedOptions = new String[alignedText.length];
            for (int i=0; i<alignedText.length; i++)
                alignedOptions[i] = alignedText[i];
        }

        // run the prompt and input processing until something good is
        // found.
        //
        while (returnCode == -1 && !finished)
	    {
            ConsoleMode.println();

            if (alignedHeader != null)
           	{
                // The header indent grows by one space for two-digit and by two for three-digit
                // row counts, so it lines up with the padded numbers below.
                if (listData.size() > 99)
                    ConsoleMode.println("          " + alignedHeader );
                else if (listData.size() > 9)
                    ConsoleMode.println("         " + alignedHeader );
                else
                    ConsoleMode.println("        " + alignedHeader );
            }

            count = -1;
            for (DepotSubsetListData listItem : listData) 
            {
            	count++;
            	if (listItem.isSelected())
            	    line = "(*) "; 
		        else
            	    line = "( ) ";

            	// pad the displayed number (count +1) to the width of the largest one
            	numOffset = "";
            	// Numbers are padded to the width of the largest: with 120 rows, row 5 shows as "5
            	// - ", row 50 as "50 - ", and row 120 as "120 - ".
            	if (listData.size() > 99)
                {
                    if (count +1 < 10)
                        numOffset = "  ";
                    else if (count +1 < 100)
                        numOffset = " ";
            	}
            	else if (listData.size() > 9 && count +1 < 10)
            	    numOffset = " ";

            	line += Integer.toString(count +1) + numOffset + " - " + alignedOptions[count];

                if (!listItem.isSelectable() )
                    line += " " + bundle.getString("ConsoleMode.RequiredTag.txt");

            	ConsoleMode.println(line);
            }

            ConsoleMode.println();
            ConsoleMode.println(bundle.getString("ConsoleMode.MultiPrompt1.txt") );
            ConsoleMode.println(bundle.getString("ConsoleMode.MultiPrompt2.txt") );

            if (Globals.g_wizard != null && Globals.g_wizard.getWizardActive() )
            {
                if (Globals.g_wizard.firstDialog() )
                    ConsoleMode.println(bundle.getString("ConsoleMode.InstructionsFirst.txt") );
                else
                    ConsoleMode.println(bundle.getString("ConsoleMode.Instructions.txt") );
            }
            else
                ConsoleMode.println(bundle.getString("ConsoleMode.InstructionsSimple.txt") );

            ConsoleMode.println(bundle.getString("ConsoleMode.MultiPrompt3.txt") );
            ConsoleMode.println(bundle.getString("ConsoleMode.AdditionalInstructions.txt") );
            ConsoleMode.print(bundle.getString("ConsoleMode.MultiPrompt4.txt") );

            input = ConsoleMode.readLine();

            // check for a non-data string, time to leave or simply
            // abort.
            //
            if (input == null)
            {
                finished = true;
                returnCode = ConsoleMode.CONSOLE_RC_ERROR;
            }
            else if (input.length() == 0)
            {
                finished = true;
                returnCode = 0;
            }
            else if ( input.equalsIgnoreCase("<q>") )
                returnCode = ConsoleMode.CONSOLE_RC_QUIT;
            else if ( input.equalsIgnoreCase("<b>") && Globals.g_wizard !=null && !Globals.g_wizard.firstDialog() )
                returnCode = ConsoleMode.CONSOLE_RC_BACK;
            else if ( input.equalsIgnoreCase("<h>") && Globals.g_wizard !=null  )
                returnCode = ConsoleMode.CONSOLE_RC_HELP;
            else if ( input.equalsIgnoreCase("<s>") )
                listModel.selectAll(true);
            else if ( input.equalsIgnoreCase("<c>") )
                listModel.selectAll(false);
            else
            {
                selection = -1;
                selections = input.split(" ");

                for (int i=0; i<selections.length; i++)
                {
                    // check that the string selection represents an integer value, this
                    // prevents any suspect data from coming through.
            
                    try{selection = Integer.parseInt(selections[i].trim() ) -1;}
                    catch (Exception e) {selection=-1;}
                
                    if(selection > -1 && selection < listData.size() )
                    {
                	    DepotSubsetListData listItem =  listData.get(selection);
                        if(listItem.isSelectable())
                        {
                        	// Each listed number toggles the user flag, so "2 2" toggles row 2
                        	// twice and leaves it unchanged; rows not selectable are skipped
                        	// silently.
                        	listItem.setSelectedByUser( !listItem.isSelectedByUser() );
                            // The chase must run after the toggle so dependencies follow the
                            // item's new effective state, and the full pass afterwards re-selects
                            // anything still required by another selected item.
                            listModel.chaseDependencies(listItem, listItem.isSelected(), null);
                            listModel.setDependencies();
                        }
                    }
                }
            }
        }

        return(returnCode);
    }

}
