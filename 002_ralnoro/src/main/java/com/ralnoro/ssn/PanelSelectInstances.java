/*
 * Builds a wizard panel that lists configured product instances in a checkbox table, lets the user
 * pick which ones to act on, and publishes that choice through shared Globals fields. Before
 * display, loadData reads any CONFIGURATION<n> response entries once. It then rebuilds the table
 * through populate and InstanceTableModel.load, but only when the task, config directory, host,
 * port or user changed since the last build. load queries instance metadata, filters by
 * deprecation and per-target support flags, orders the rows and presets Globals.g_instances.
 * validateData, responseData and consoleEvent later read the per-row selection held in TableData
 * objects. Subclasses supply the column IDs, the resource-key prefix and the target-list property
 * name, and may override the filtering, sorting and validation hooks.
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
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Subclasses must implement getSubClassName, getColumns and getConfigTargetListPropertyName. The
 * column ID array from getColumns fixes the table's column order, the column titles and the field
 * order of the console text.
 */
public abstract class PanelSelectInstances implements WizardPanelIface
{

    /**
     * Resource lookups for this class and all its nested classes go through this bundle, including
     * the subclass-specific keys prefixed by getSubClassName().
     */
    protected SSNResource bundle = new SSNResource(PanelSelectInstances.class);

    // GUI components
    protected JPanel       m_panel         = new JPanel(new GridBagLayout());
    /**
     * The warning icon and message are shown by populate only when the table has no enabled row
     * and displayIfNoInstances() is true; otherwise both are hidden.
     */
    protected JLabel       m_warningImage  = null;
    protected JTextArea    m_warningMessage = null;
    protected JTable       m_instanceTable = null;
    /**
     * Holds all row state; the renderers, editor, validation, console and response code all read
     * rows through this model rather than through the JTable.
     */
    protected InstanceTableModel m_instanceTableModel = null;
    /**
     * One listener serves both buttons and tells them apart by event source.
     */
    protected ActionListener m_allColumnListener = null;
    protected JPanel       m_buttonPanel = new JPanel(new GridBagLayout());
    protected JButton       m_selectAllButton = null;
    protected JButton       m_clearAllButton = null;
    
    // Member variables
    protected boolean m_panelLoaded      = false;
    /**
     * Snapshot of the task and connection settings used for the last table build. doPopulateData
     * compares these with the globals and overwrites them whenever any differ.
     */
    protected int     m_previousTask     = -1;
    protected String  m_previousConfigDir = "";
    protected String  m_previousHost     = "";
    protected String  m_previousPort     = "";
    protected String  m_previousUser     = "";
    /**
     * Lower-cased FQIDs read from the response entries, stored as keys with null values and used
     * only for containsKey. The map stays null when there is no CONFIGURATION1 entry.
     */
    protected HashMap m_responseInstances = null;
    /**
     * Instance data of the last globalroot instance seen by load; it is attached to the implicit
     * cfgwizard product.
     */
    protected InstanceData m_globalrootInstance = null;
    /**
     * Both flags are recomputed by each validateData call from the rows checked during that call.
     */
    protected boolean m_oneSelected = false;
    protected boolean m_allSelected = true;

    public static final String COLUMN_ID_INSTANCE   = "Instance";
    public static final String COLUMN_ID_TYPE       = "Type";
    public static final String COLUMN_ID_CURRHOTFIX = "CurrHotFix";
    public static final String COLUMN_ID_FQID       = "ID";
    public static final String COLUMN_ID_PRODCODE   = "ProductCode";
    /**
     * Localized titles in getColumns order, filled by the constructor; the table model returns
     * them for its column count and header names.
     */
    protected String[] m_columnNames = null;
    /**
     * Built once by getConsoleHeader and reused by every later console prompt.
     */
    protected String m_consoleHeader = null;
    
    // Implicit instance and product data members (i.e. not displayed, but executed)
    protected String[] m_implicitInstanceNames = null;
    /**
     * Products executed with the selection but never shown as rows. load clears and refills this
     * set on each rebuild; responseData never writes them out.
     */
    protected Set<ProductData> m_implicitProductData = new HashSet<ProductData>();
    
    // Config target list default member variable
    protected String m_configTargetList = null;
    
    /**
     * Constructor
     */
    public PanelSelectInstances()
    {
        // getColumns and getSubClassName run here during superclass construction, before any
        // subclass field initializers. Their results must therefore not depend on subclass
        // instance fields.
        String[] columns = getColumns();
        ArrayList<String> columnNames = new ArrayList<String>();
        for (int i=0; i<columns.length; i++)
        {
            columnNames.add(getColumnName(columns[i]));
        }
        
        // The names must exist before initialize runs: the JTable built there asks the model for
        // its column count, which reads m_columnNames.
        m_columnNames = columnNames.toArray(new String[0]);
        
        initialize();
    }

    
    /**
    * Gets the main panel.
    * 
    * @return JPanel the main panel
    */
    public JPanel getPanel()
    {
        return m_panel;
    }
    
    protected abstract String getSubClassName();
    
    protected abstract String[] getColumns();
    
    // Get the name of the property that holds the config target list
    protected abstract String getConfigTargetListPropertyName();

    /**
     * Include products that have no valid FQID in the product selection table?
     * 
     * @return boolean whether to include the product in the table or not.
     */
    protected boolean includeProductsWithNoFQID()
    {
        return false;
    }

    /**
     * Does the table contents get sorted alphabetically by product name?
     * 
     * @return boolean whether to sort table contents alphabetically or not.
     */
    protected boolean doSortNameAlphabetically()
    {
        return true;
    }
    
    /**
     * Should the table data be sorted so that disabled rows are at the bottom
     * 
     * @return boolean whether the disabled rows are shown at the bottom
     */
    protected boolean doShowDisabledRowsAtBottom()
    {
        return true;
    }

    // Return the config target list string (loaded once from the
    // config defaults). It decides whether a product's targets
    // are supported.
    // 
    protected String getConfigTargetList()
    {
        // A missing property yields the empty default, which is non-null and so is cached too; the
        // lookup runs at most once per panel object.
        if (m_configTargetList == null)
        {
            m_configTargetList = Globals.g_configDefaults.getDefault(getConfigTargetListPropertyName(),"");
        }

        return m_configTargetList;
    }

    
    protected boolean isAvailTargetSupported(String prodCode)
    {
        return isAvailTargetSupported(prodCode, getConfigTargetList());
    }
    
    // Check whether any of the targets is supported for the product
    // with the <product>.<target>.target.is_called flag.
    //
    protected boolean isAvailTargetSupported(String prodCode, String configTargetList)
    {
        // The list is split on whitespace and the loop stops at the first TRUE. For example, with
        // list "a b" and code "p", it reads "p.a.target.is_called" and then
        // "p.b.target.is_called". An empty list returns false without any lookup.
        boolean supported = false;
        StringTokenizer configTargets = new StringTokenizer(configTargetList);
        
        String target;

        while (configTargets.hasMoreTokens()&&!supported)
        {
            target = configTargets.nextToken();

            String value = Globals.g_configDefaults.getDefault(prodCode + "." + target + ".target.is_called","FALSE");
        	supported = value.equalsIgnoreCase("TRUE");
        }
        
        return supported;
    }
    
    protected String getColumnID(int columnNum)
    {
        // columnNum indexes the getColumns array directly, so an index outside it throws
        // ArrayIndexOutOfBoundsException.
        return getColumns()[columnNum];
    }
    
    protected Class<?> getColumnClassFromID(String columnID)
    {
        // Only the instance column reports Boolean, so the model returns the row's selection flag
        // there; every other column is text.
        if (columnID.equalsIgnoreCase(PanelSelectInstances.COLUMN_ID_INSTANCE))
        {
            return Boolean.class;
        }
        return String.class;
    }
    
    protected int getColumnNum(String columnID)
    {
        // A column ID that matches nothing yields 0, the same result as a match on the first
        // column. The comparison ignores case.
        int ret = 0;
        
        String[] columns = getColumns();
        for (int i=0; i<columns.length; i++)
        {
            if (columns[i].equalsIgnoreCase(columnID))
            {
                ret = i;
                break;
            }
        }
        
        return ret;
    }
    
    protected String getColumnName(String columnID)
    {
        // The subclass-specific key is tried first without a warning, then the shared key. For
        // column "Type" the keys are getSubClassName() + ".Table.TypeColumn.Title.txt" and then
        // "PanelSelectInstances.Table.TypeColumn.Title.txt".
        String ret = bundle.getRawStringNoWarning(getSubClassName() + ".Table." + columnID + "Column.Title.txt");
        if (ret == null)
        {
            ret = bundle.getString("PanelSelectInstances.Table."  + columnID + "Column.Title.txt");
        }
        return ret;
    }

    /**
    * Gets the header.
    * 
    * @return String the header text
    */
    public String getHeader()
    {
        // The header and description text both come from keys prefixed with the subclass name.
        return bundle.getString(getSubClassName() + ".Header.txt");
    }

    /**
    * Gets the header description.
    * 
    * @return String the header description text
    */
    public String getHeaderDesc()
    {
        return bundle.getString(getSubClassName() + ".HeaderDesc.txt");
    }
    
    // For some panels need to be able to enforce requirement
    // that at least one product must always be seleted.
    protected boolean isMandatoryOneSelected()
    {
        // The default demands at least one selected row; a subclass returning false lets
        // validateData accept an empty selection.
        return true;
    }
    protected boolean isOneSelected()
    {
        return m_oneSelected;
    }
    protected void setOneSelected(boolean oneSelected)
    {
        m_oneSelected = oneSelected;
    }

    // Whether every row was selected at the last validation.
    protected boolean isAllSelected()
    {
        return m_allSelected;
    }

    protected void setAllSelected(boolean allSelected)
    {
        m_allSelected = allSelected;
    }

    /**
     * Gets called for each row in table so that validation can be specific to classes extending this base class
     * 
     * @param tableData
     * @return boolean value to indicate whether the data is valid or not valid
     */
    protected boolean validateTableData(TableData tableData)
    {
        // The default accepts every row. A false return for any row makes validateData return
        // false and stops the scan at that row.
        return true;
    }
    
    /**
     * Get the names of the implicit instances to configure, but not display in the table
     * 
     * @return String[] the implicit instances
     */
    protected String[] getImplicitInstanceNames()
    {
        if (m_implicitInstanceNames == null)
        {
            // Created lazily on first call; by default "cfgwizard" is the only implicit name.
            m_implicitInstanceNames = new String[]{"cfgwizard"};
        }
        return m_implicitInstanceNames;
    }
    
    /**
     * Checks whether specific product instance should be implied
     * 
     * @param prodCode
     * @return boolean whether the product is an implicit instance
     */
    protected boolean isImplicitInstance(String prodCode)
    {
        // The match ignores case; a null name list means no code is implicit.
        boolean ret = false;
        
        String[] implicitInstances = getImplicitInstanceNames();
        if (implicitInstances != null)
        {
            for (int i=0; i<implicitInstances.length; i++)
            {
                if (implicitInstances[i].equalsIgnoreCase(prodCode))
                {
                    ret = true;
                    break;
                }
            }
        }
        
        return ret;
    }

    /**
     * Validates the data for a panel.
     * 
     * @return boolean value to indicate whether the data is valid or not valid
     */
    public boolean validateData()
    {
        boolean valid = true;
        
        String[] ids = m_instanceTableModel.getIds();
        HashMap instances = m_instanceTableModel.getInstances();
        TreeSet<ProductData> prodData = new TreeSet<ProductData>();
        String id = null;
        String prodName = null;
        String prodList = null;
        TableData data = null;
        // The loop runs in display order and ends at the first row that fails validateTableData.
        // Selected rows are collected in a TreeSet, ordered by ProductData.compareTo.
        for (int i=0; i<ids.length && valid; i++)
        {
            id = ids[i];
            data = (TableData)instances.get(id);
            
            valid = validateTableData(data);

            if (valid)
            {
                if (data.getSelected())
                {
                    prodData.add(data.getData());
                }
            }
        }
        
        // Counts are taken before the implicit products are added. For example, with 3 rows and 2
        // selected, allSelected becomes false and oneSelected becomes true.
        setAllSelected((prodData.size() == ids.length));
        setOneSelected(prodData.size() > 0);

        // Check that at least one product was selected (if mandatory).
        if (valid && isMandatoryOneSelected() && !m_oneSelected)
        {
            valid = false;

            // In quiet mode no dialog is shown; the missing selection is logged as severe with the
            // panel header and field name.
            if (Globals.g_quietMode) {
                Logging.log.severe(
                            "At least one Product Configuration must be selected."+
                            "\n   Panel: "+getHeader()+
                            "\n   Field: "+"CONFIGURATION"+"#");    
            } else {
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                        bundle.getString("PanelSelectInstances.NoProductsError.txt"),
                        bundle.getString("Common.Warning.txt"),
                        JOptionPane.WARNING_MESSAGE
                        );            
                // Focus returns to the table after the warning dialog so the user can make a
                // selection straight away.
                m_instanceTable.requestFocus();
            }

        }

        if (valid)
        {
            // Implicit instances are not displayed in the table, but are executed
            // together with the selected instances.
            DynamicDialogs.loadDialogDefaults(null, 0);
            
            // Implicit products join only the published list, after the selection counts above
            // were taken, so they never satisfy the one-selected rule.
            prodData.addAll(m_implicitProductData);
            setSelectedInstances(prodData.toArray(new ProductData[0]));
        }

        return valid;
    }
    
    protected void setSelectedInstances(ProductData[] selectedInstances)
    {
        // Publishes both the target list and the selection to globals that the rest of the wizard
        // reads.
        Globals.g_cmtTaskTargetList = getConfigTargetList();
        Globals.g_instances = selectedInstances;
    }

    public ProductData[] getSelectedInstances()
    {
        // Returns whatever array was last stored in the global, whether by load, validateData or
        // other code.
        return Globals.g_instances;
    }

    /**
     * Prepares a panel to be displayed.
     * 
     * @return boolean value to indicate whether the panel should be displayed or not
     */
    public boolean displayPanel()
    {
        // When loadData returns false, ret keeps its initial true value and the panel is still
        // shown.
        boolean ret = true;
        
        if ( loadData() )
        {
            // With a successful load, the panel is hidden only when displayIfNoInstances() is
            // false and the table has no rows.
            if (displayIfNoInstances() || (m_instanceTableModel.getIds().length >= 1))
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }
        
        return ret;
    }

    /**
     * Return the panel id of the next panel.
     * 
     * @return String the next panel id 
     */
    public String getNextPanelID()
    {
        return "execute";
    }
    
    protected boolean displayIfNoInstances()
    {
        // The default shows the panel even when the table is empty; populate then shows the
        // warning message instead.
        return true;
    }
    
    /**
     * Reloads the panel data just before the panel is displayed.
     * 
     * @param wizardFramework the Wizard object
     */
    public void preShowUpdates(Wizard wizardFramework)
    {
    	// The result is ignored here; displayPanel and silentEvent are the callers that act on it.
    	loadData();
    }

    protected boolean doPopulateData()
    {
        boolean ret = false;
        
        // Any difference in task, config directory, host, port or user from the last build means
        // the table must be rebuilt.
        if (m_previousTask != Globals.g_cmtTask              ||
            !m_previousConfigDir.equals(Globals.g_cmtConfigDir) ||
            !m_previousHost.equals(Globals.g_cmtConnectHost)   ||
            !m_previousPort.equals(Globals.g_cmtConnectPort)   ||
            !m_previousUser.equals(Globals.g_cmtConnectUser) )
        {
            // The snapshot is updated as part of the check, so a second call with unchanged
            // globals returns false; callers should call it once per decision.
            m_previousTask = Globals.g_cmtTask;
            m_previousConfigDir = Globals.g_cmtConfigDir;
            m_previousHost = Globals.g_cmtConnectHost;
            m_previousPort = Globals.g_cmtConnectPort;
            m_previousUser = Globals.g_cmtConnectUser;

            ret = true;
        }
        
        return ret;
    }
    
    protected boolean loadData()
    {
        boolean valid = true;
        
        // Response entries are read only on the first load for this panel object, even if that
        // read fails; silentEvent rereads them every time.
        if (!m_panelLoaded)
        {
            valid = loadResponseData();
            m_panelLoaded = true;
        }

        if (valid)
        {
            // The four connection values must be non-null. Otherwise doPopulateData would copy a
            // null into a snapshot field, and the next comparison would call equals on it.
            valid =  ((Globals.g_cmtConfigDir != null) &&
                    (Globals.g_cmtConnectHost != null) &&
                    (Globals.g_cmtConnectPort != null) &&
                    (Globals.g_cmtConnectUser != null));
                        
            if (valid && doPopulateData())
            {
                populate();
            }
        }
    

        return valid;
    }
    
    /**
     * Indicates whether the panel has a static height.
     * @return boolean false, the height of this panel is not static
     */
    public boolean staticHeight()
    {
        return false;
    }

    /**
     * Returns the panel's cancel message
     * 
     * @return the panel's cancel message
     */
    public String getCancelMsg()
    {
        return null;
    }


       
    /**
     * Returns the component that gets the initial focus
     */
    public JComponent initialFocus()
    {
        return m_instanceTable;
    }
    
    /**
     * Update the response data and validate the the panel, ignoring any popup alerts
     * This method must not show any popup alerts
     * 
     * @return boolean value to indicate whether the data is valid or not valid
     */
    public boolean silentEvent()
    {
        // Unlike loadData, this always rereads the response entries and rebuilds the table without
        // the change check, then runs full validation.
        boolean valid = loadResponseData();
        
        if (valid)
        {
            populate();
            valid = validateData();
        }
        return valid;
    }


    // This method creates the response key/value pairs from the selected table instance row
    public String[] responseData()
    {
        ArrayList data = new ArrayList();
        // Before the first load no rows have been read, so an empty array is returned.
        if (m_panelLoaded)
        {
            String[] ids = m_instanceTableModel.getIds();
            HashMap instances = m_instanceTableModel.getInstances();
            TableData instanceData = null;
            int count = 0;
            for (int i=0; i<ids.length; i++)
            {
                instanceData = (TableData)instances.get(ids[i]);
                if (instanceData.getSelected())
                {
                	count++;
                	
                    // Note implicit instances should not be output to the response file!
                    data.add(" CONFIGURATION" + Integer.toString(count)+"="+instanceData.getValue(COLUMN_ID_FQID));
                }
            }
        }

        return (String[])data.toArray(new String[0]);
    }


    /**
     * No initialization is needed.
     */
    public void initializePanel()
    {

    }


    /**
     * Nothing to do on a back event.
     */
    public void backEvent(String panelName)
    {

    }
    
    protected String getConsoleTableDataText(TableData tableData)
    {
        // Joins the row's values in column order with "~". For example, columns Instance and Type
        // give "name~type".
        String[] columns = getColumns();
        StringBuffer sb = new StringBuffer();
        for (int i=0; i<columns.length; i++)
        {
            if (i>0)
            {
                sb.append("~");
            }
            sb.append(tableData.getValue(columns[i]));
        }
        return sb.toString();
    }
    
    protected String getConsoleHeader()
    {
        // Built from the localized column titles in the same "~" format as the row text, so header
        // fields line up with row fields.
        if (m_consoleHeader == null)
        {
            String[] columns = getColumns();
            StringBuffer sb = new StringBuffer();
            for (int i=0; i<columns.length; i++)
            {
                if (i>0)
                {
                    sb.append("~");
                }
                sb.append(getColumnName(columns[i]));
            }
            m_consoleHeader = sb.toString();
        }
        return m_consoleHeader;
    }
    
    /**
     * Prompts on the console for a response to the panel
     * 
     * @return int return code from ConsoleMode.promptMultiChoice() method indicating status
     */
    public int consoleEvent()
    {
        int ret = 0;
        String[] ids = m_instanceTableModel.getIds();
        HashMap instances = m_instanceTableModel.getInstances();
        TableData instanceData = null;
        String header = null;
        
        // One option per row in display order, preset with each row's current selection, so index
        // i in options matches ids[i].
        ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem[ids.length];
        for (int i=0; i<options.length; i++)
        {
            instanceData = (TableData)instances.get(ids[i]);

            options[i] = new ConsoleMode.SelectionItem( getConsoleTableDataText(instanceData),
                    instanceData.getSelected());
        }
            
        header = getConsoleHeader();
        
        // The same warning shown in the GUI when no row is enabled is printed before the prompt.
        if (m_warningMessage.isVisible())
        {
            ConsoleMode.printInfoText(m_warningMessage.getText());
        }
        
        ret = ConsoleMode.promptMultiChoice(options,header);
        // Only a return of 0 or above copies the console choices back into the rows; a negative
        // result leaves the selection as it was.
        if (ret > -1)
        {
            // update the table data selections from the console choices
            for (int i=0; i<options.length; i++)
            {
                instanceData = (TableData)instances.get(ids[i]);
                instanceData.setSelected(options[i].getSelected());
            }
        }
        
        return ret;
    }
    
    private boolean loadResponseData()
    {
        boolean valid = true;

        String responseInstance = null;
        boolean found = true;
        int productCount = 1;
        // The map is reset so that entries from an earlier read do not survive a reread.
        m_responseInstances = null;

        while (found)
        {
            // Keys are read as CONFIGURATION1, CONFIGURATION2 and so on until the first missing
            // number. For example, if 1 and 3 exist but 2 does not, only entry 1 is kept.
            responseInstance = Wizard.getResponse("CONFIGURATION" + Integer.toString(productCount), null);
            if (responseInstance == null)
            {
                found = false;
            }
            else
            {
                if (m_responseInstances == null)
                {
                    m_responseInstances = new HashMap();
                }
                // FQIDs are lower-cased here and in load before lookup, so the match ignores case.
                m_responseInstances.put(responseInstance.toLowerCase(Locale.ENGLISH),null);
            }
            productCount++;
        }

        // valid is never changed in this method, so it always returns true.
        return valid;
    }
    
    private void initialize()
    {
        m_warningImage = new JLabel();
        m_warningImage.setIcon(bundle.getImageIcon("Common.warning_small.image"));

        // The message area is read-only, unfocusable, transparent and word-wrapped so it reads
        // like a label that can span several lines.
        m_warningMessage = new JTextArea();
        m_warningMessage.setEditable(false);
        m_warningMessage.setFocusable(false);
        m_warningMessage.setLineWrap(true);
        m_warningMessage.setWrapStyleWord(true);
        m_warningMessage.setOpaque(false);

        // The model must exist before the JTable because the table reads the column count and
        // names from it at construction.
        m_instanceTableModel = new InstanceTableModel();
        m_instanceTable = new JTable(m_instanceTableModel);
        m_instanceTable.setCellSelectionEnabled(true);
        // Single cell selection still allows one checkbox cell at a time to be edited.
        m_instanceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_instanceTable.addKeyListener(
           new KeyListener()
           {
                public void keyPressed(KeyEvent e)
                {
                    // Only Enter is forwarded. The table sits in a JScrollPane, so its parent at
                    // key time is the scroll pane's viewport.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER)
                    {
                        // Pass the Enter key on to the table's parent
                        m_instanceTable.getParent().dispatchEvent(e);
                    }
                }
                public void keyReleased(KeyEvent e)
                {
                }
                public void keyTyped(KeyEvent e)
                {
                }
           }
        );

        JScrollPane tablePane = new JScrollPane(m_instanceTable);
        
        // Each button label comes from one resource string; Util derives the visible text, the
        // mnemonic key and the index of the underlined character from it.
        String mtxt = bundle.getString("Common.SelectAll.txt");
        m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        
        mtxt = bundle.getString("Common.ClearAll.txt");
        m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        
        // The same listener instance is added to both buttons.
        m_allColumnListener = new AllColumnActionListener();
        m_selectAllButton.addActionListener(m_allColumnListener);
        m_clearAllButton.addActionListener(m_allColumnListener);

        // The panel grid has three rows: row 0 holds the warning icon and message, row 1 holds the
        // table across both columns, and row 2 holds the buttons.
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;
        c.gridx=0;
        c.gridy=0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill=GridBagConstraints.NONE;
        c.anchor=GridBagConstraints.WEST;
        c.insets=new Insets(10,0,0,0);
        m_panel.add(m_warningImage,c);

        c.gridx=1;
        c.gridy=0;
        c.gridwidth = 1;
        // The message column takes all extra width so long warnings wrap next to the fixed-size
        // icon.
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill=GridBagConstraints.HORIZONTAL;
        c.anchor=GridBagConstraints.WEST;
        c.insets=new Insets(10,5,0,0);
        m_panel.add(m_warningMessage,c);

        c.gridx=0;
        c.gridy=1;
        c.gridwidth = 2;
        c.weightx = 1.0;
        // The table row is the only one with vertical weight, so it takes all extra height when
        // the panel grows.
        c.weighty = 1.0;
        c.fill=GridBagConstraints.BOTH;
        c.anchor=GridBagConstraints.NORTHWEST;
        c.insets=new Insets(10,0,0,0);
        m_panel.add(tablePane,c);
        
        // This fills the button row before that row is placed at grid row 2 below.
        initButtonPanel();
        
        c.gridx=0;
        c.gridy=2;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill=GridBagConstraints.HORIZONTAL;
        c.anchor=GridBagConstraints.NORTHWEST;
        c.insets=new Insets(5,5,0,0);
        m_panel.add(m_buttonPanel,c);
        
    }

    private void initButtonPanel()
    {
        // The buttons sit side by side. The second button takes the extra width, so both stay
        // packed to the left.
        GridBagConstraints c = new GridBagConstraints();

        c.gridy=0;
        c.gridwidth=1;
        c.weighty=0.0;
        c.fill=GridBagConstraints.NONE;
        c.anchor=GridBagConstraints.WEST;
        c.gridx=0;
        c.weightx=0.0;
    	c.insets=new Insets(0,0,0,5);
        m_buttonPanel.add(m_selectAllButton, c);
        
        c.gridx=1;
        c.weightx=1.0;
    	c.insets=new Insets(0,5,0,0);
        m_buttonPanel.add(m_clearAllButton, c);
        
        // Both buttons end up with the larger preferred size. For example, if Select All prefers
        // 90 pixels and Clear All 80, Clear All is given Select All's whole Dimension, height
        // included.
        if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth())
        {
        	m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
        }
        else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth())
        {
        	m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
        }
    }
    
    protected void installStringColumnRenderer(int columnIndex)
    {
        // A new StringCellRenderer is set, then width bounds come from Utils: minimum, preferred,
        // and a maximum of twice the preferred width.
        m_instanceTable.getColumnModel().getColumn(columnIndex).setCellRenderer(new StringCellRenderer());
        
        TableColumn column = m_instanceTable.getColumnModel().getColumn(columnIndex);
        int minWidth = Utils.getMinColumnWidth(m_instanceTable, columnIndex);
        int width    = Utils.getPreferredColumnWidth(m_instanceTable, columnIndex);
        column.setMinWidth(minWidth);
        column.setPreferredWidth(width);
        // For example, a preferred width of 120 gives a maximum of 240.
        column.setMaxWidth(width*2);
    }

    /**
     * This must run after the model fires a structure change. JTable rebuilds its columns from the
     * model by default and drops any renderer or editor set on the old columns.
     */
    protected void installRenderers()
    { 
        // Set the InstanceData cell renderer and editor for the instance column
        m_instanceTable.getColumnModel().getColumn(getColumnNum(COLUMN_ID_INSTANCE)).setCellRenderer(
                new InstanceDataCellRenderer()
                );
        // Install editor for instance checkboxes
        m_instanceTable.getColumnModel().getColumn(getColumnNum(COLUMN_ID_INSTANCE)).setCellEditor(
                new InstanceDataCellEditor(new JCheckBox())
                );        
        m_instanceTable.getTableHeader().setResizingAllowed(true);
        m_instanceTable.getTableHeader().setReorderingAllowed(false);
        
        // Columns from index 1 onward get the string renderer and width bounds; index 0 is skipped
        // here.
        for( int i=1; i<m_instanceTable.getColumnCount(); i++)
        {
            installStringColumnRenderer(i);
        }
    }

    /**
     * Gets the online help for the panel.
     * 
     * @return String the topic to display for help

     */
    public String getHelpTopic()
    {
        // The help topic is the subclass name itself.
        return getSubClassName();
    }

    protected String[] getDependencies(String fqid)
    {
        ArrayList dependencies = new ArrayList();
        // Asks the metadata service which components the given FQID depends on, using the current
        // connection globals.
        String[] dependents = MetadataAccess.getDependentComponents(
                Globals.g_cmtConnectHost,
                Globals.g_cmtConnectPort,
                Globals.g_cmtConnectRepos,
                Globals.g_cmtConnectUser,
                Globals.g_cmtConnectPassword, fqid);
        TableData data = null;
        for (int i=0; i<dependents.length; i++)
        {
            data = m_instanceTableModel.getInstances().get(dependents[i]);
            // A dependency is reported when no table row has that exact FQID key or the row is not
            // selected. For example, with dependents X and Y where only X is a selected row, the
            // result is [Y].
            if (data == null || !data.getSelected())
            {
                dependencies.add(dependents[i]);
            }
        }
        return (String[])dependencies.toArray(new String[0]);
    }
    
    protected void populate()
    {
        // This rebuilds the rows, renderers, button state and preset selection from metadata
        // before the warning state is set.
        m_instanceTableModel.load();

        int rowHeight = Utils.getPreferredRowHeight(m_instanceTable);
        // A non-positive preferred height from Utils leaves the current row height unchanged.
        if (rowHeight > 0)
        {
            m_instanceTable.setRowHeight(rowHeight);
        }

        // The warning appears only when there is no enabled row and the panel is set to show even
        // when empty.
        if (displayIfNoInstances() && (m_instanceTableModel.getEnabledIds().length < 1))
        {
            m_warningMessage.setText(bundle.getString(getSubClassName() + ".WarningMessage.txt"));
            m_warningImage.setVisible(true);
            m_warningMessage.setVisible(true);
        }
        else
        {
            m_warningImage.setVisible(false);
            m_warningMessage.setVisible(false);
        }
    }
    
    /**
     * The default keeps the metadata object name; subclasses can change a row's display name here
     * before the row is built.
     */
    protected String loadNameForInstance(InstanceData data, String currentName)
    {    
        return currentName;
    }
    
    protected TableData loadTableData(String name, InstanceData instanceData, ProductData productData)
    {
        // The row's Type column gets the product name, and the instance column gets the object
        // name, falling back to the product name when the name is empty.
        return new TableData(
                instanceData.getFQID(),
                instanceData.getCode(),
                name,
                productData.getProdName(),
                instanceData.getHotFix(),
                productData);
    }

    /**
     * Rows are stored in a map keyed by FQID. Display order is kept separately in m_ids and is
     * split into enabled and disabled lists by load.
     */
    class InstanceTableModel extends AbstractTableModel
    {
        /**
         * m_ids is the display order; every table row index maps through it to a FQID key of
         * m_instances.
         */
        private String[] m_ids = null;
        private String[] m_enabled_ids = null;
        private String[] m_disabled_ids = null;
        private HashMap<String, TableData> m_instances = new HashMap<String,TableData>();
        
        public InstanceTableModel()
        {
            super();
        }
        
        public int getColumnCount()
        {
            // The column count and titles come from the outer panel's names, built once in its
            // constructor.
            return m_columnNames.length;
        }
        
        public String getColumnName(int index)
        {
            return m_columnNames[index];
        }
        
        public Class<?> getColumnClass(int index)
        {
            return PanelSelectInstances.this.getColumnClassFromID(getColumnID(index));
        }

        public int getRowCount()
        { 
            // The count is the map size, while row lookups go through m_ids; the getters below
            // return null or false for a row past m_ids.
            return m_instances.size();
        }
        
        public Object getValueAt(int rowIndex, int colIndex)
        {
            Object value = null;
            String id = null;
            if (rowIndex < m_ids.length)
            {
                id = m_ids[rowIndex];
            }
            if (id != null)
            {
                TableData data = m_instances.get(id);
                String columnID = getColumnID(colIndex);
                // The instance column yields the Boolean selection flag; the custom renderer and
                // editor then draw the row name next to the checkbox.
                if (columnID.equalsIgnoreCase(PanelSelectInstances.COLUMN_ID_INSTANCE))
                {
                    value = data.getSelected();
                }
                else
                {
                    value = data.getValue(columnID);
                }
            }
            
            return value;
        }

       /*
        * Only the instance column of an enabled row is editable.
        */
        public boolean isCellEditable(int rowIndex, int colIndex)
        {
            // A cell is editable only if it is in the instance column and its row is enabled.
            boolean editable = false;
            if (rowIndex < m_ids.length)
            {
                String columnID = getColumnID(colIndex);
                editable = columnID.equalsIgnoreCase(PanelSelectInstances.COLUMN_ID_INSTANCE);
            }
            if (editable)
            {
                String id = null;
                if (rowIndex < m_ids.length)
                {
                    id = m_ids[rowIndex];
                }
                if (id != null)
                {
                    TableData data = m_instances.get(id);
                    editable = data.getEnabled();
                }
            }
            return editable;
        }

        public void setValueAt(Object value, int rowIndex, int colIndex) 
        {
            String id = null;
            if (rowIndex < m_ids.length)
            {
                id = m_ids[rowIndex];
            }
            String columnID = getColumnID(colIndex);
            if (id != null)
            {
                // Only Boolean values on the instance column change a row's selection; any other
                // value or column is ignored.
                if (value instanceof Boolean)
                {
                    if (columnID.equalsIgnoreCase(PanelSelectInstances.COLUMN_ID_INSTANCE))
                    {
                        TableData data = m_instances.get(id);
                        data.setSelected(((Boolean)value).booleanValue());
                        // Only the changed cell is repainted.
                        fireTableCellUpdated(rowIndex, colIndex);
                    }
                }
            }
        }
        
        public void load()
        {
            // All rows, the implicit products and the levdirroot FQID are cleared first, so a
            // rebuild never keeps entries from the previous connection.
            m_instances.clear();
            m_implicitProductData.clear();
            Globals.g_levdirrootFQID = null;
            
            // The status file path is <config dir>/ConfigData/status.xml, joined by
            // Utils.joinPath.
            File statusFile = new File(Utils.joinPath(
                    Globals.g_cmtConfigDir,
                    "ConfigData",
                    "status.xml"));

            InstanceData[] instanceData = MetadataAccess.getInstanceData(
                    Globals.g_cmtConnectHost,
                    Globals.g_cmtConnectPort,
                    Globals.g_cmtConnectRepos,
                    Globals.g_cmtConnectUser,
                    Globals.g_cmtConnectPassword,
                    statusFile,
                    includeProductsWithNoFQID());
            
            // Config defaults are created if absent, before any getDefault call below or in
            // isAvailTargetSupported.
            if (Globals.g_configDefaults == null)
            {
                Globals.g_configDefaults = new ConfigureDefaults();
            }
            

            DynamicDialogs.loadProductDefaults("cfgwizard", null, Language.gs_SelectedLanguage, 0);

            boolean supported = false;
            String target = null;
            String fqid = null;
            String code = null;
            String order = null;
            String hotfix = null;
            String hotfixdate = null;
            String ucCode = null;
            String name = null;
            String type = null;
            ProductData[] prodData = null;
            // This single-element array is reused as the code filter for each getConfigured call.
            String[] codeList = new String[1];
            TableData data = null;
            TreeSet<TableData> sortedTableData = new TreeSet<TableData>();
            ArrayList prodList = new ArrayList();
            ArrayList<ProductData> defaultSelection = new ArrayList<ProductData>();
            
            
            // Check if any products are marked as deprecated in the config defaults
            //
            String deprecatedProductList = Globals.g_configDefaults.getDefault("cfgwizard.deprecated.12byte.list","");
            Logging.log.info("The following will be excluded from product selection table because they have been marked as deprecated"+
                             " by the "+
                             "cfgwizard.deprecated.12byte.list"+" property: "+deprecatedProductList);
            // Deprecated codes are whitespace-separated tokens, lower-cased so the later contains
            // check on code.toLowerCase() ignores case.
            StringTokenizer deprecatedProductTokenizer = new StringTokenizer(deprecatedProductList);
            ArrayList<String> deprecatedProductArrayList = new ArrayList<String>();
            
            while (deprecatedProductTokenizer.hasMoreTokens()) {
                String deprecatedProduct = deprecatedProductTokenizer.nextToken();
                
                Logging.log.finer("Adding product "+deprecatedProduct+" to list of deprecated products");
                deprecatedProductArrayList.add(deprecatedProduct.toLowerCase());
            }
            
            // Each instance goes through the same steps: load its product defaults, decide
            // support, then skip it, collect it as implicit or turn it into a table row.
            for (int i=0; i<instanceData.length; i++)
            {
                code     = instanceData[i].getCode();
                order    = instanceData[i].getOrder();
                hotfix   = instanceData[i].getHotFix();
                hotfixdate= instanceData[i].getHotFixDate();
                
                // Product defaults are loaded for every instance, including ones later skipped,
                // before its support check runs.
                DynamicDialogs.loadProductDefaults(order, code, null, Language.gs_SelectedLanguage, 0);

                // This is set before the support check below. If buildUnifiedPolicy is in the
                // target list, that target then reads FALSE for weblogic and cannot make it
                // supported.
                if (code.equalsIgnoreCase("weblogic"))
                {
                	Globals.g_configDefaults.setDefault("weblogic.buildUnifiedPolicy.target.is_called","FALSE");
                }
                
                // A deprecated product is not supported, except when the task is 2
				if (deprecatedProductArrayList.contains(code.toLowerCase()) &&
					Globals.g_cmtTask != Globals.CMT_TASK_REMOVE) {
					supported = false;
				} else {

					// Check if the config targets are supported
					supported = isAvailTargetSupported(code);
				}

                // levconfig and cfgwizard instances never become rows or implicit products in this
                // loop, but their codes still reach prodList below.
                if (!code.equalsIgnoreCase("levconfig")&&!code.equalsIgnoreCase("cfgwizard"))
                {
                    fqid = instanceData[i].getFQID();

                    name = MetadataAccess.getObjectName(
                            Globals.g_cmtConnectHost,
                            Globals.g_cmtConnectPort,
                            Globals.g_cmtConnectRepos,
                            Globals.g_cmtConnectUser,
                            Globals.g_cmtConnectPassword,
                            fqid);

                    // Save the globalroot instance data so it can be
                    // used for the implicit cfgwizard instance.
                    //
                    if (code.equalsIgnoreCase("globalroot"))
                    {
                        // If several globalroot instances exist, the last one seen is kept.
                        m_globalrootInstance = instanceData[i];
                    }
                    else if (code.equalsIgnoreCase("levdirroot"))
                    {
                        // To get the levdirroot properties
                        Globals.g_levdirrootFQID  = fqid;
                        // Only the levdirroot FQID and properties are published here; the instance
                        // still goes through the implicit and supported checks below like any
                        // other.
                        Globals.g_levdirrootProps = instanceData[i].getProperties();  
                    }
                    
                    // The subclass hook can rename the row after the metadata name lookup.
                    name = loadNameForInstance(instanceData[i], name);

                    codeList[0] = code;
                    // The implicit check comes before the support flag, so implicit products are
                    // collected whether or not any target is supported for them.
                    if (isImplicitInstance(code))
                    {
                        prodData = Globals.g_deploymentData.getConfigured(order, codeList,true);
                        // A product is used only when exactly one configured match comes back; no
                        // match or several matches drop the instance.
                        if (prodData != null && prodData.length == 1)
                        {
                            prodData[0].setInstanceData(instanceData[i]);
                            m_implicitProductData.add(prodData[0]);
                        }
                    }
                    else if (supported)
                    {
                        prodData = Globals.g_deploymentData.getConfigured(order, codeList,true);
                        if (prodData != null && prodData.length == 1)
                        {
                            prodData[0].setInstanceData(instanceData[i]);
                            prodData[0].setOrder(order);

                            type = prodData[0].getProdName();

                            data = loadTableData(name, instanceData[i], prodData[0]);

                            if (data != null)
                            {
                                // A row is preselected when the response entries listed its FQID,
                                // in any letter case.
                                if (m_responseInstances != null && m_responseInstances.containsKey(fqid.toLowerCase(Locale.ENGLISH)))
                                {
                                    data.setSelected(true);
                                }

                                sortedTableData.add(data);
                                // The map key is the FQID as returned by metadata, not
                                // lower-cased, so later lookups must use that exact string.
                                m_instances.put(fqid, data);

                                // Rows preselected from the response form the default selection
                                // published at the end of load.
                                if (data.getSelected())
                                {
                                    defaultSelection.add(data.getData());
                                }
                            }
                        }
                    }
                }
                
                // Every instance code, upper-cased and deduplicated in first-seen order, is
                // collected whether or not it became a row.
                ucCode = code.toUpperCase(Locale.ENGLISH);
                if (!prodList.contains(ucCode)) {
                    prodList.add(ucCode);
                }
            }

            // The implicit cfgwizard product uses Globals.g_order and the globalroot instance
            // data. If no globalroot was seen in this load, the field still holds whatever an
            // earlier load stored.
            if (isImplicitInstance("cfgwizard"))
            {
                // cfgwizard is an implicit instance that uses the globalroot instance data
                codeList[0] = "cfgwizard";
                prodData = Globals.g_deploymentData.getConfigured(Globals.g_order, codeList,true);
                if (prodData != null && prodData.length == 1)
                {
                    prodData[0].setInstanceData(m_globalrootInstance);
                    m_implicitProductData.add(prodData[0]);
                }
            }

            // Build g_cmtMachineAll from the upper-case product codes of all instances
            Globals.g_cmtMachineAll = "";
            // Codes are joined with single spaces. For example, globalroot, weblogic, globalroot
            // gives "GLOBALROOT WEBLOGIC".
            for (int i=0; i<prodList.size(); i++)
            {
                if ( i > 0 )
                {
                    Globals.g_cmtMachineAll += " ";
                }

                Globals.g_cmtMachineAll += prodList.get(i);
            }
            
            // Compile the sorted instance ID list
            m_ids = new String[sortedTableData.size()];
            // The initial order follows TableData.compareTo through the TreeSet, which compares
            // ProductData when both rows have it.
            int count = 0;
            Iterator<TableData> sortedDataIterator = sortedTableData.iterator();
            while (sortedDataIterator.hasNext()) {
                TableData tableData = sortedDataIterator.next();
                m_ids[count++] = tableData.getValue(COLUMN_ID_FQID);
            }

            
            // A selection sort on lower-cased names replaces the TreeSet order. For example,
            // "beta", "Alpha", "gamma" becomes "Alpha", "beta", "gamma"; a plain compare would put
            // every upper-case initial first.
            if (doSortNameAlphabetically())
            {
                // Sort the instances by name (need to compare toLowerCase() value for each name
                // to avoid sorting all lowercase products after all uppercase values)
                int swapPos = 0;
                String swapFQID = null;
                String swapName = null;
                TableData swapData = null;

                for (int i=0; i<m_ids.length; i++)
                {
                    swapPos = i;
                    fqid = m_ids[i];
                    data = m_instances.get(fqid);
                    name = data.getName().toLowerCase(Locale.ENGLISH);
                    for (int j=i+1; j<m_ids.length; j++)
                    {
                        swapFQID = m_ids[j];
                        swapData = m_instances.get(swapFQID);
                        swapName = swapData.getName().toLowerCase(Locale.ENGLISH);
                        // Only a strictly smaller name moves the candidate, so the first of equal
                        // names stays in place.
                        if (swapName.compareTo(name) < 0)
                        {
                            name = swapName;
                            swapPos = j;
                        }
                    }
                    if (i != swapPos)
                    {
                        // The minimum found is swapped into position i; fqid still holds the old
                        // entry at i.
                        m_ids[i] = m_ids[swapPos];
                        m_ids[swapPos] = fqid;
                    }
                }
            }
            
            // Enabled and disabled ids load (this is needed to support doShowDisabledRowsAtBottom())
            ArrayList<String> enabledFQIDs = new ArrayList<String>();
            ArrayList<String> disabledFQIDs = new ArrayList<String>();
            
            // The split keeps the order just computed within each list.
            for (int i=0; i<m_ids.length; i++)
            {
                fqid = m_ids[i];
                TableData tableData = m_instances.get(fqid);
                if (tableData.getEnabled())
                {
                    enabledFQIDs.add(fqid);
                }
                else
                {
                    disabledFQIDs.add(fqid);
                }
            }
            
            // The enabled and disabled arrays are kept whichever way rows are displayed; populate,
            // the buttons and selectAll read the enabled list.
            m_enabled_ids = new String[enabledFQIDs.size()];
            m_enabled_ids = enabledFQIDs.toArray(m_enabled_ids);
            m_disabled_ids = new String[disabledFQIDs.size()];
            m_disabled_ids = disabledFQIDs.toArray(m_disabled_ids);
            
            // Recompile the instance ID list if need to display disabled rows at bottom of list
            if (doShowDisabledRowsAtBottom())
            {
                // Enabled rows come first in their sorted order, then disabled ones. For example,
                // sorted A, B, C with B disabled becomes A, C, B. The list has the same size as
                // m_ids, so toArray refills that same array.
                ArrayList<String> tempFQIDs = new ArrayList<String>();
                tempFQIDs.addAll(enabledFQIDs);
                tempFQIDs.addAll(disabledFQIDs);
                // reset m_ids from enabled and then disabled ids
                m_ids = tempFQIDs.toArray(m_ids);
            }
            
            // The data change is fired first, then the structure change that makes the JTable
            // rebuild its columns, which is why the renderers are installed only afterwards.
            fireTableDataChanged();
            fireTableStructureChanged();

            installRenderers();
            
            // Both buttons are disabled when there is no enabled row, since selectAll would change
            // nothing.
            m_selectAllButton.setEnabled(m_enabled_ids.length > 0);
            m_clearAllButton.setEnabled(m_enabled_ids.length > 0);

            // Set the default selection together with the implicit instances
            //
            defaultSelection.addAll(m_implicitProductData);
            // The preset selection is the response-preselected rows plus the implicit products,
            // published before the user validates the panel.
            setSelectedInstances(defaultSelection.toArray(new ProductData[0]));
        }
        
        public void selectAll(boolean value)
        {
            String id = null;
            TableData data = null;
            // Only enabled rows are touched, so Select All and Clear All never change a disabled
            // row's selection; the whole table is then repainted.
            for (int i=0; i<m_enabled_ids.length; i++)
            {
                id = m_enabled_ids[i];
                data = m_instances.get(id);
                if (data != null && data.getEnabled())
                {
                    data.setSelected(value);
                }
            }
            fireTableDataChanged();
        }
        
        public String[] getIds()
        {
            // Returns the model's own array, not a copy, so callers see and share the current
            // display order.
            return m_ids;
        }
        public String[] getEnabledIds()
        {
            return m_enabled_ids;
        }
        public String[] getDisabledIds()
        {
            return m_disabled_ids;
        }
        
        public HashMap<String,TableData> getInstances()
        {
            return m_instances;
        }

    }

    /**
     * One table row: column values keyed by column ID, a selection flag, an enabled flag (true
     * unless changed through setEnabled) and the product it stands for.
     */
    class TableData implements Comparable<TableData>
    {
        private boolean m_enabled = true;
        private boolean m_selected = false;
        private HashMap<String,String> values = new HashMap<String,String>();
        private ProductData m_data = null;
        
        public TableData(String id, String code, String name, String type, String currhotfix, ProductData data)
        {
            m_data = data;

            // An empty or null name falls back to the type, so the instance column and getName
            // always have text when a type is given.
            if (name != null && name.length() > 0)
            {
                values.put(PanelSelectInstances.COLUMN_ID_INSTANCE, name);
            }
            else
            {
                values.put(PanelSelectInstances.COLUMN_ID_INSTANCE, type);
            }
            values.put(PanelSelectInstances.COLUMN_ID_FQID, id);
            values.put(PanelSelectInstances.COLUMN_ID_PRODCODE, code);
            values.put(PanelSelectInstances.COLUMN_ID_TYPE,type);
            // A missing or empty hotfix shows the localized "none configured" text instead of a
            // blank cell.
            if (currhotfix != null && !currhotfix.isEmpty())
            {
                values.put(PanelSelectInstances.COLUMN_ID_CURRHOTFIX,currhotfix);
            }
            else
            {
                String noneConfiguredTxt  = bundle.getString("PanelSelectInstances.NoneConfigured.txt");
                values.put(PanelSelectInstances.COLUMN_ID_CURRHOTFIX,noneConfiguredTxt);
            }
        }

        public void setValue(String columnID, String value)
        {
            values.put(columnID, value);
        }
        public String getValue(String columnID)
        {
            return values.get(columnID);
        }
        public String getName()
        {
            return getValue(PanelSelectInstances.COLUMN_ID_INSTANCE);
        }
        public ProductData getData()
        {
            return m_data;
        }
        
        public boolean getSelected()
        {
            return m_selected;
        }
        public void setSelected(boolean selected)
        {
            m_selected = selected;
        }

        public boolean getEnabled()
        {
            return m_enabled;
        }
        public void setEnabled(boolean enabled)
        {
            m_enabled = enabled;
        }

        /**
         * Rows compare by ProductData when both have one, otherwise by name with case counted;
         * comparing with null returns 0.
         */
        public int compareTo(TableData o) {
            int ret = 0;
            if (o != null)
            {
                ProductData thisData = getData();
                ProductData otherData = o.getData();
                if (thisData != null && otherData != null)
                {
                    ret = thisData.compareTo(otherData);
                }
                else
                {
                    String thisName = getName();
                    String otherName = o.getName();
                    ret = thisName.compareTo(otherName);
                }
            }
            return ret;
        }
    }
    
    
    /**
     * One checkbox instance paints every instance cell. It shows the row name as its text, the
     * selection as its check state and the row's enabled flag as its enabled state.
     */
    private class InstanceDataCellRenderer extends JCheckBox implements TableCellRenderer 
    {
		private static final long serialVersionUID = -2527480163730862531L;

		public InstanceDataCellRenderer()
        {
            super();
        }
        
        public Component getTableCellRendererComponent(
                             JTable table, Object value,
                             boolean isSelected,boolean hasFocus,
                             int row, int column)
        {
            // A null value paints a blank, unchecked, disabled box, which is what getValueAt
            // returns for a row past m_ids.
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

                if (value instanceof Boolean)
                {
                    // The row index maps through the model's display order to the row data, so the
                    // text and check state come from TableData rather than only from the passed
                    // value.
                    String id = m_instanceTableModel.getIds()[row];
                    TableData data = m_instanceTableModel.getInstances().get(id);
                    setText(data.getName());
                    setSelected(data.getSelected());
                    setEnabled(data.getEnabled());
                }
            }
            return this;
        }
    }
    
    
    /**
     * Edits the instance column with a checkbox. When the edit stops, DefaultCellEditor passes the
     * box's checked state as a Boolean to setValueAt.
     */
    private class InstanceDataCellEditor extends DefaultCellEditor 
    {
		private static final long serialVersionUID = 7239401213575970316L;
		private JCheckBox m_checkBox = null;
        
        public InstanceDataCellEditor(JCheckBox checkBox)
        {
            super(checkBox);
            m_checkBox = checkBox;
        }

        /**
         * The editor box is set up from the same row data as the renderer, so starting an edit
         * does not visibly change the cell.
         */
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column)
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
                    String id = m_instanceTableModel.getIds()[row];
                    TableData data = m_instanceTableModel.getInstances().get(id);
                    m_checkBox.setText(data.getName());
                    m_checkBox.setSelected(data.getSelected());
                    m_checkBox.setEnabled(data.getEnabled());
                }
            }
            return m_checkBox;
        }
    }

    /**
     * Routes the Select All button to selectAll(true) and the Clear All button to
     * selectAll(false); events from any other source are ignored.
     */
    class AllColumnActionListener implements ActionListener
    {
        
        AllColumnActionListener()
        {
            super();
        }
        
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource()==m_selectAllButton)
            {
                m_instanceTableModel.selectAll(true);
            }
            else if (e.getSource()==m_clearAllButton)
            {
                m_instanceTableModel.selectAll(false);
            }
        }
        
    }


    /**
     * Paints the text columns and greys them through setEnabled when the row is disabled, matching
     * the checkbox column.
     */
    private class StringCellRenderer extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = 3127519601877967486L;

        public StringCellRenderer()
        {
            super();
        }

        public Component getTableCellRendererComponent(
                             JTable table, Object value,
                             boolean isSelected,boolean hasFocus,
                             int row, int column)
        {
            if (value == null)
            {
                setText("");
            }
            else
            {
                setText( value.toString());
                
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

                // The enabled state is read from the row data because the cell value itself only
                // carries the text.
                String id = m_instanceTableModel.getIds()[row];
                TableData data = m_instanceTableModel.getInstances().get(id);
                setEnabled(data.getEnabled());                
            }
            return this;
        }
        
    }

}
