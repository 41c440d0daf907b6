/*
 * Shows a wizard page of checkbox rows, one for each MVA alt SKU of the chosen sasinstall, and
 * turns the checked rows into a component-list file plus a command option stored in Globals.
 * preShowUpdates reloads the SKUs through ProductTableModel.load and then applies defaults,
 * response-file values or an earlier selection; validateData writes the file and fills
 * g_selectedMVAProducts, g_selectedMVAAltSkus and g_selectedMVAProdsCmdOp. Visible SKUs are kept
 * in m_productIds (row order) and m_products (state); hidden SKUs sit in a parallel pair that is
 * never shown but is still written out. consoleEvent and silentEvent offer the same selection to
 * console and quiet runs, and silentEvent has to load the SKUs before it reads the response.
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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

public class PanelSelectMVAProducts implements WizardPanelIface {
    
    private SSNResource bundle = new SSNResource(PanelSelectMVAProducts.class);

    /**
     * Root panel with three stacked rows, built by layoutWidgets: the info text, the scrolling
     * checkbox table and the button row.
     */
    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JTextArea m_info = null;
    private JTable m_prodList = null;
    private JScrollPane m_listScrollPane = null;
    private ProductTableModel m_prodListModel = null;
    private ActionListener m_prodActionListener = null;
    private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
    private JButton m_selectAllButton = null;
    private JButton m_clearAllButton = null;
    /**
     * Set to true at the end of the first preShowUpdates. Until then, the response file is
     * consulted and responseData leaves the selection line empty.
     */
    private boolean m_panelLoaded = false;
    private String m_previousSasinstallPlat = null; // last sasinstall platform
    /**
     * Visible SKU ids in display order, sorted by product name in load. Table row i always refers
     * to m_productIds.get(i).
     */
    private ArrayList<String> m_productIds = new ArrayList<String>();
    /**
     * SKUs that are never shown as rows (language "xx" or a product that is not selectable). They
     * are still written to the component list when their install flag is set.
     */
    private ArrayList<String> m_hiddenProductIds = new ArrayList<String>();
    /**
     * Install state for each visible SKU, keyed by the same ids as m_productIds. m_hiddenProducts
     * plays the same role for m_hiddenProductIds.
     */
    private HashMap<String, MVAProductData> m_products = new HashMap<String, MVAProductData>();
    private HashMap<String, MVAProductData> m_hiddenProducts = new HashMap<String, MVAProductData>();
    
    public PanelSelectMVAProducts()
    {
        initialize();
        layoutWidgets();
    }
    
    /**
     * When the user goes back, the generated command option and alt SKU list are dropped, and
     * g_selectedMVAProducts is rebuilt from the current checkboxes. The next preShowUpdates can
     * then restore the same choices by matching these lower-case ids.
     */
    public void backEvent(String backPanelID)
    {
        MVAProductData productData = null;
        Globals.g_selectedMVAProdsCmdOp = "";
        Globals.g_selectedMVAAltSkus = null;
        Globals.g_selectedMVAProducts.clear();
        
        for (String id : m_productIds) {
            productData = m_products.get(id);
            
            if (productData != null && productData.getInstall()) {
                Globals.g_selectedMVAProducts.add(id.toLowerCase(Locale.ENGLISH));
            }
        }
    }
    
    /**
     * Starts at true, and every later test can only turn it off. The page is therefore shown only
     * when no exclusion applies: a 9.2 installer without !CMPLIST, install-all, SSD creation,
     * sasinstall not chosen, web order, planned install, an excluded OS, or a Windows
     * client/server depot.
     */
    public boolean displayPanel()
    {
        boolean display = true;
        
        // a 9.2 sasinstall whose chaining command has no !CMPLIST can't take a product list
        ProductData data = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall",
                                                    getOS_Suffix_Considering_x64("sasinstall"), false);
        if (data != null) {
            if (("9.2".equals(data.getProdSASRelease()) || "9.2".equals(data.getProdVersion())) &&
                data.getChainingCmd(false).indexOf("!CMPLIST") < 0) {
                display = false;
            }
        }
        
        if (display && Globals.g_installAllMVAProds)
            display = false;
        
        if (display && Globals.g_createSSD)
            display = false;
        
        if (display && !isSasinstallSelected())
            display = false;
        
        if (Utils.isDeploywizWebOrder()) {
            display = false;
        }
        
        if (display && Globals.g_plannedInstall) {
            display = false;
        }
        
        // platforms excluded from product selection
        if (display && (Utils.getOS() == Utils.OS_MAC || Utils.getOS() == Utils.OS_MVS || Utils.getOS() == Utils.OS_OPENVMS)) {
            display = false;
        }
        
        if (display && (Utils.getOS_Suffix() == "win" || Utils.getOS_Suffix() == "wx6") &&
             Globals.g_depotManager != null && Globals.g_depotManager.getDepotType() == DepotManager.CLIENT_SERVER) {
            display = false;
        }

        return display;
    }
    
    public String getCancelMsg() { return null; }
    
    public String getHeader()
    {
        return bundle.getString("PanelSelectMVAProducts.Header.txt");
    }
    
    public String getHeaderDesc()
    {
        return bundle.getString("PanelSelectMVAProducts.HeaderDesc.txt");
    }
    
    public String getHelpTopic() {
        // Strips the package prefix and its dot from the class name, so
        // "com.ralnoro.ssn.PanelSelectMVAProducts" becomes "PanelSelectMVAProducts".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
    }
    
    public String getNextPanelID() { return "selectsid"; }
    
    public JPanel getPanel()
    {
        return(m_panel);
    }
    
    public JComponent initialFocus() { return null; }
    
    public void initializePanel() {}
    
    /**
     * loadProdInfo rebuilds every MVAProductData with visible rows unchecked, so the install flags
     * below must be reapplied on every show, not only the first one.
     */
    public void preShowUpdates(Wizard wizardFramework)
    {
        boolean bSasinstallPlatChanged = false; // e.g. sasinstall has changed from 32-bit to 64-bit
        loadProdInfo();
        
        // Has the panel been shown before?
        if (m_panelLoaded) {
            // check control variable has changed which indicates a new sasinstall has been chosen,
            // and we'll want to reset the product selection
            if (m_previousSasinstallPlat != null && Globals.g_sasinstallPlat != null) {
                // A change in the chosen sasinstall platform means the SKU list may differ, so the
                // earlier selection is discarded and the defaults are applied again.
                bSasinstallPlatChanged = !m_previousSasinstallPlat.equals(Globals.g_sasinstallPlat);
            }
            else if (m_previousSasinstallPlat == null && Globals.g_sasinstallPlat == null) {
                // Both values null means the platform is unchanged; exactly one null counts as a
                // change.
                bSasinstallPlatChanged = false;
            }
            else {
                bSasinstallPlatChanged = true;
            }
        }

        // The response file is read only on the first show. If it matches at least one visible
        // SKU, its values stand and no defaults are applied.
        if (!m_panelLoaded && loadResponseData()) {
            // We have values from a response file, so we don't want to do anything more here
        }
        else {
            String     id = null;
            MVAProductData prodData = null;
            
            // We don't have response file values, determine the defaults to be set here
            for (int i = 0; i < m_productIds.size(); i++) {
                id = m_productIds.get(i);
                prodData = m_products.get(id);

                if (prodData != null) {
                    // On the first show or after a platform change, every selectable row is
                    // checked. Otherwise only ids already in g_selectedMVAProducts are checked.
                    // Example: ids A and B, g_selectedMVAProducts = {"a"}, same platform on a
                    // later show: A is checked and B is unchecked. Required rows stay checked
                    // either way, because setInstall ignores them.
                    if (bSasinstallPlatChanged || !m_panelLoaded ||
                          Globals.g_selectedMVAProducts.contains(id.toLowerCase(Locale.ENGLISH))) {
                        if (Globals.g_plannedInstall || prodData.getSelectable())
                            prodData.setInstall(true);
                        else
                            prodData.setInstall(false);
                    }
                    else {
                        prodData.setInstall(false);
                    }
                }
            }
        }
        
        if (!m_panelLoaded)
            m_panelLoaded = true;
        
        // Remember sasinstall value used
        m_previousSasinstallPlat = Globals.g_sasinstallPlat;
    }
    
    @Override
    public int consoleEvent() {
        // Builds one console item per visible SKU, in table order, passing the name, the current
        // install flag and the negated selectable flag.
        ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem [m_productIds.size()];
        
        String id = null;
        MVAProductData data = null;
        
        for (int i = 0; i < options.length; i++) {
            id = m_productIds.get(i);
            data = m_products.get(id);
            options[i] = new ConsoleMode.SelectionItem(data.getName(), data.getInstall(), !data.getSelectable());
        }

        int returnCode = ConsoleMode.promptMultiChoice(options, null);
        
        // A negative return code leaves all install flags untouched. Otherwise each flag is copied
        // back by index, which relies on options matching m_productIds position for position.
        if (returnCode > -1) {
            for (int i = 0; i < options.length; i++) {
                id = m_productIds.get(i);
                data = m_products.get(id);
                data.setInstall(options[i].getSelected());
            }
        }
        
        return returnCode;
    }
    
    /**
     * SASFOUNDATION_SELECTION is split on commas and compared exactly with each visible SKU's
     * lower-cased product code. Entries with spaces or capitals therefore do not match. Example:
     * "x,y" matches SKUs whose codes are X and Y.
     */
    private boolean loadResponseData()
    {
        boolean valid = false;
        String id = null;
        String response = Wizard.getResponse("SASFOUNDATION_SELECTION", null);
        
        if (response != null) {
            Vector<String> prodCodes =  new Vector<String>(Arrays.asList(response.split(",")));
            MVAProductData prodData = null;
            
            for (int i = 0; i < m_productIds.size(); i++) {
                id = m_productIds.get(i);

                // This only ever sets flags to true. It relies on load having left unmatched rows
                // unchecked; hidden SKUs are not consulted.
                if (prodCodes.contains(Globals.g_deploymentData.getSpsSku(id).getProdCode().toLowerCase(Locale.ENGLISH))) {
                    prodData = m_products.get(id);
                    
                    if (prodData != null) {
                        // A match makes the response valid even if the matched SKU is not
                        // selectable and its flag stays as it was.
                        valid = true;
                        
                        if (prodData.getSelectable())
                            prodData.setInstall(true);
                    }
                }
            }
        }
        
        if (Globals.g_quietMode && !valid)
            Wizard.logResponseMissing(this.getHeader(), "SASFOUNDATION_SELECTION");
        
        return(valid);
    }
    
    public String[] responseData()
    {
        // The first element is a comment template for the response file. The second holds the key,
        // which stays empty until the panel has been loaded.
        String data[] = {"#SASFOUNDATION_SELECTION=<comma delimited SAS Foundation (MVA) product codes>", " SASFOUNDATION_SELECTION="};
        
        if (m_panelLoaded) {
            String response = "";
            String id = null;
            MVAProductData prodData = null;

            for (int i = 0; i < m_productIds.size(); i++) {
                id = m_productIds.get(i);
                prodData = m_products.get(id);

                if (prodData != null && prodData.getInstall()) {
                    if (response.length() > 0) {
                        response += ",";
                    }

                    // Joins the lower-cased product codes of the checked visible rows in table
                    // order. Example: rows with codes X (checked), Y (unchecked) and Z (checked)
                    // give " SASFOUNDATION_SELECTION=x,z".
                    response += Globals.g_deploymentData.getSpsSku(id).getProdCode().toLowerCase(Locale.ENGLISH);
                }
            }

            data[1] = " SASFOUNDATION_SELECTION=" + response;
        }
        
        return(data);
    }
    
    /**
     * The SKUs must be loaded first, because loadResponseData matches against m_productIds.
     * validateData then writes the component list exactly as an interactive Next would.
     */
    public boolean silentEvent() {
        loadProdInfo();
        boolean valid = loadResponseData();
        
        if (valid)
            valid = validateData();

        return(valid);
    }
    
    public boolean staticHeight()
    {
        return false;
    }
    
    /**
     * Returns true only when at least one visible or hidden SKU is marked for install and the file
     * was created, written and closed without error. g_selectedMVAProducts and
     * g_selectedMVAAltSkus are reset before anything else, so a failure leaves them empty or null.
     */
    public boolean validateData()
    {
        boolean valid = false;
        MVAProductData productData = null;
        int index = 1;
        File mvaCompList = null;
        Globals.g_selectedMVAProducts.clear();
        Globals.g_selectedMVAAltSkus = null;
        ArrayList<String> altskusForMaint = new ArrayList<String>(); // needed for Software Maintenance
        BufferedWriter bw = null;
        File tmpDir = new File(Globals.g_tempLocation);
        
        try {
            // The file is created in g_tempLocation with an "mvacomplist" prefix and ".ini"
            // suffix. If creation fails, the method returns false before anything is written.
            mvaCompList = File.createTempFile("mvacomplist", ".ini", tmpDir);
        }
        catch (Exception e) {
            Logging.log.severe("Error creating temporary mvacomplist file at " + tmpDir);
            
            if (!Globals.g_quietMode) {
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                            bundle.getString("PanelSelectMVAProducts.ErrorWritingFile.txt"),
                            bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
            }

            return valid;
        }
        
        // write the CMPLIST file
        try {
            bw = new BufferedWriter(new FileWriter(mvaCompList));

            // The layout is a section header followed by "CompN=<sku>" lines numbered from 1
            // without gaps, visible SKUs first and then hidden ones. Example: A checked, B
            // unchecked and hidden H installed give Comp1=A and Comp2=H.
            bw.append("[CommandLineComponents]");
            bw.newLine();

            for (String id : m_productIds) {
                productData = m_products.get(id);
                
                if (productData != null && productData.getInstall()) {
                    valid = true;
                    bw.append("Comp" + index + "=" + id);
                    bw.newLine();
                    // Only visible SKUs go into g_selectedMVAProducts, lower-cased, which is the
                    // form preShowUpdates and backEvent compare against.
                    Globals.g_selectedMVAProducts.add(id.toLowerCase(Locale.ENGLISH));
                    altskusForMaint.add(id);
                    ++index;
                }
            }
            
            for (String id : m_hiddenProductIds) {
                productData = m_hiddenProducts.get(id);
                
                if (productData != null && productData.getInstall()) {
                    valid = true;
                    bw.append("Comp" + index + "=" + id);
                    bw.newLine();
                    ++index;
                }
            }
        }
        catch (Exception e) {
            valid = false;
            Logging.log.severe("Error writing to temporary mvacomplist file: " + mvaCompList.getAbsolutePath());
            
            if (!Globals.g_quietMode) {
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                            bundle.getString("PanelSelectMVAProducts.ErrorWritingFile.txt"),
                            bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
            }
        }
        finally {
            // A failure while flushing or closing also makes the result invalid, because the file
            // may be incomplete.
            try {
                if (bw != null) {
                    bw.flush();
                    bw.close();
                }
            }
            catch (IOException e) {
                valid = false;
                Logging.log.severe("Error closing temporary mvacomplist file: " + mvaCompList.getAbsolutePath());
                
                if (!Globals.g_quietMode) {
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                                bundle.getString("PanelSelectMVAProducts.ErrorWritingFile.txt"),
                                bundle.getString("Common.Error.txt"), JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        
        // On Windows the path is quoted inside the option. Other systems get "-cmplist <path>"
        // with the path unquoted.
        if (valid) {
            // cmd options need OS-specific handling
            if (Utils.getOS() == Utils.OS_WINDOWS)
                Globals.g_selectedMVAProdsCmdOp = "-cmplist=\"" + mvaCompList.getAbsolutePath() + "\"";
            else
                Globals.g_selectedMVAProdsCmdOp = "-cmplist " + mvaCompList.getAbsolutePath();
            
            // Software Maintenance needs the full list of AltSKus too
            for (String id : m_hiddenProductIds) {
                productData = m_hiddenProducts.get(id);
                if (productData != null && productData.getInstall())
                    altskusForMaint.add(id);
            }
            Globals.g_selectedMVAAltSkus = altskusForMaint.toArray(new String[0]);
            
            // system requisite batch file handling
            BatchFile bf = BatchFile.getInstance();
            
            // The batch file is handled only after a valid selection: it is created when
            // g_createBatch is set, or closed for an g_srwOnly run.
            if (Globals.g_createBatch) {
                try {
                    bf.createBatchFile();
                } catch (IOException ioe) {
                    Logging.log.severe("No system requisite batch file could be created: " + ioe.getMessage());
                } catch (SecurityException se) {
                    Logging.log.severe("System requisite batch file could not be deleted: " + se.getMessage());
                }
            } else if (Globals.g_srwOnly)
                bf.close();
        }
        else if (!Globals.g_quietMode) {
            // Shown interactively whenever the result is invalid, including after a file error.
            // Focus then moves to the table so the user can check a row.
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                        bundle.getString("PanelSelectMVAProducts.RequiredField.txt"),
                        bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
            m_prodList.requestFocus();
        }
        
        return(valid);
    }
    
    private void initialize()
    {
        // The info text is a read-only, non-focusable, word-wrapping area with no background, so
        // it reads like a label that wraps.
        m_info = new JTextArea(bundle.getString("PanelSelectMVAProducts.Info.txt"));
        m_info.setEditable(false);
        m_info.setFocusable(false);
        m_info.setLineWrap(true);
        m_info.setWrapStyleWord(true);
        m_info.setOpaque(false);
        
        m_prodListModel = new ProductTableModel();
        m_prodList = new JTable(m_prodListModel);
        // A single column with no header. Each row is a checkbox carrying the product name as its
        // text.
        m_prodList.setCellSelectionEnabled(true);
        m_prodList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_prodList.setTableHeader(null);
        m_prodList.setShowGrid(false);
        m_prodList.setOpaque(true);
        m_prodList.addKeyListener(new KeyListener()
        {
            public void keyTyped(KeyEvent e) {}
            
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter is passed on to the table's parent so the key is not consumed by the
                    // table itself.
                    m_prodList.getParent().dispatchEvent(e);
                }
            }
            
            public void keyReleased(KeyEvent e) {}
        });

        m_listScrollPane = new JScrollPane(m_prodList);
        // Matching the viewport colour to the table keeps the empty space below the last row the
        // same colour.
        m_listScrollPane.getViewport().setBackground(m_prodList.getBackground());
        
        // buttons
        String mtxt = bundle.getString("Common.SelectAll.txt");
        // Util splits a resource label into its display text and its mnemonic key, so the same
        // resource string serves both.
        String txt = Util.getLabelWithoutMnemonic(mtxt);
        int mkey = Util.getDisplayedMnemonic(mtxt);
        m_selectAllButton = new JButton(txt);
        m_selectAllButton.setMnemonic(mkey);
        
        mtxt = bundle.getString("Common.ClearAll.txt");
        txt = Util.getLabelWithoutMnemonic(mtxt);
        mkey = Util.getDisplayedMnemonic(mtxt);
        m_clearAllButton = new JButton(txt);
        m_clearAllButton.setMnemonic(mkey);
        
        // One listener serves both buttons and tells them apart by event source.
        m_prodActionListener = new SelectClearActionListener();
        m_selectAllButton.addActionListener(m_prodActionListener);
        m_clearAllButton.addActionListener(m_prodActionListener);
        
        installRenderers();
    }
    
    /**
     * fireTableStructureChanged makes JTable rebuild its columns, which drops these settings. That
     * is why load and selectAll call this method again afterwards.
     */
    private void installRenderers()
    {
        m_prodList.getColumnModel().getColumn(0).setCellRenderer(new ProductCellRenderer());
        m_prodList.getColumnModel().getColumn(0).setCellEditor(new ProductCellEditor(new JCheckBox()));
    }
    
    /**
     * Adapts m_productIds and m_products to a one-column table. Row count is the size of
     * m_products, which matches m_productIds because load fills both together.
     */
    class ProductTableModel extends AbstractTableModel{
        
        public static final int LANGUAGE_COLUMN = 0;
        
        public ProductTableModel()
        {
        }
        
        public int getColumnCount()
        {
            return 1;
        }
        
        public String getColumnName(int index)
        {
            return null;
        }
        
        public Class getColumnClass(int index)
        {
            // The column is declared as Boolean, so the editor's Boolean result reaches
            // setValueAt. Display comes from the custom renderer and editor, not the default
            // checkbox.
            return Boolean.class;
        }
        
        public int getRowCount()
        {
            return m_products.size();
        }
        
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return true;
        }
        
        /**
         * Returns the row's install flag. The renderer and editor use the value only to check its
         * type and read the real state from m_products.
         */
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            String id = m_productIds.get(rowIndex);
            boolean selected = false;
            
            if (id != null) {
                MVAProductData prodData =  m_products.get(id);
                selected = prodData.getInstall();
            }
            
            return selected;
        }
        
        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            String id = m_productIds.get(rowIndex);
            
            if (id != null && value instanceof Boolean) {
                MVAProductData prodData = m_products.get(id);
                // For a row that is not selectable, setInstall ignores the value, so a required
                // row cannot be unchecked from the table.
                prodData.setInstall((Boolean)value);
                fireTableCellUpdated(rowIndex, columnIndex);
            }
        }
        
        /**
         * Clears all four collections and fetches the alt SKUs of the currently chosen sasinstall.
         * If it has none, they are fetched by the platform suffix instead. Only SKUs with language
         * "en" or "ne" become entries; the rest are dropped.
         */
        public void load()
        {
            m_products.clear();
            m_productIds.clear();
            m_hiddenProducts.clear();
            m_hiddenProductIds.clear();
            MVAProductData prodData = null;
            String[] mvaAltSkus = null;
            ProductData sasinstallData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall",
                                                        getOS_Suffix_Considering_x64("sasinstall"), false);
            if (sasinstallData != null) {
                mvaAltSkus = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(sasinstallData.getSpsSku());
            }
            if (mvaAltSkus == null) {
                // Use generic sasinstall for this platform if sasinstall is not chosen currently
                mvaAltSkus = Globals.g_deploymentData.getOrder(Globals.g_order).getMVAAltSkus(getOS_Suffix_Considering_x64("sasinstall"));
            }
            
            for (int i = 0; i < mvaAltSkus.length; i++) {
                if (Globals.g_deploymentData.getSpsSku(mvaAltSkus[i]).getLanguage().equalsIgnoreCase("en") ||
                    Globals.g_deploymentData.getSpsSku(mvaAltSkus[i]).getLanguage().equalsIgnoreCase("ne")) {
                    // A SKU is selectable unless isRequired says otherwise. Required SKUs are
                    // therefore created with install already true.
                    prodData = new MVAProductData(
                        Globals.g_deploymentData.getSpsSku(mvaAltSkus[i]).getProdCode(),
                        Globals.g_deploymentData.getSpsSku(mvaAltSkus[i]).getDisplayName("en"),
                        !(isRequired(mvaAltSkus[i])));
                    
                    if (!(isHidden(mvaAltSkus[i]))) {
                        m_productIds.add(mvaAltSkus[i]);
                        // Visible rows start unchecked, except required ones, because setInstall
                        // has no effect on them.
                        prodData.setInstall(false);
                        m_products.put(mvaAltSkus[i], prodData);
                    }
                    else {
                        m_hiddenProductIds.add(mvaAltSkus[i]);
                        prodData.setInstall(Globals.g_plannedInstall); // hidden products are installed only for planned installs
                        m_hiddenProducts.put(mvaAltSkus[i], prodData);
                    }
                }
            }
            
            // Sort the productIds Array by product name
            String tempProdId = null;
            
            // Bubble sort of the ids by product name with case-sensitive compareTo, so upper-case
            // initials come first. Example: names "alpha", "Zeta" and "beta" end up as "Zeta",
            // "alpha", "beta".
            for (int i = m_productIds.size() - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    if (m_products.get(m_productIds.get(j)).getName().compareTo(m_products.get(m_productIds.get(j + 1)).getName()) > 0) {
                        tempProdId = m_productIds.get(j);
                        m_productIds.set(j, m_productIds.get(j + 1));
                        m_productIds.set(j + 1, tempProdId);
                    }
                }
            }
            
            // The structure change recreates the column, so the renderers are reinstalled. Both
            // buttons are disabled when there are no visible rows.
            fireTableDataChanged();
            fireTableStructureChanged();
            installRenderers();
            m_selectAllButton.setEnabled(m_products.size() > 0);
            m_clearAllButton.setEnabled(m_products.size() > 0);
        }
        
        /**
         * Only the product code "base", compared case-insensitively, is required.
         */
        protected boolean isRequired(String sku)
        {
            boolean required = false;
            if (Globals.g_deploymentData.getSpsSku(sku).getProdCode().equalsIgnoreCase("base"))
                required = true;
            
            return required;

        }
        
        /**
         * Hidden when the SKU language is "xx", or when the product found for the current
         * sasinstall platform has selectable type SELECTABLE_NO.
         */
        protected boolean isHidden(String sku)
        {
            boolean hidden = false;
            SpsSkuData skuData = Globals.g_deploymentData.getSpsSku(sku);
            
            if (skuData.getLanguage().equals("xx")) {
                hidden = true;
            }
			else {
                ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, skuData.getProdCode(),
                                                            getOS_Suffix_Considering_x64("sasinstall"), false);

				if (prodData.getSelectableType() == ProductData.SELECTABLE_NO) {
					hidden = true;
				}
			}
            
            return hidden;
        }
        
        /**
         * Changes only visible, selectable rows. Required and hidden SKUs keep their flags. The
         * table is then refreshed and the renderers reinstalled after the structure change.
         */
        public void selectAll(boolean value)
        {
            String id = null;
            MVAProductData prodData = null;
            
            for (int i = 0; i < m_productIds.size(); i++) {
                    id = m_productIds.get(i);
                    prodData = m_products.get(id);
                    if (prodData != null && prodData.getSelectable())
                        prodData.setInstall(value);
            }
            
            fireTableDataChanged();
            fireTableStructureChanged();
            installRenderers();
        }

        /**
         * Empties the visible and hidden collections. Unlike load, it fires only a data change and
         * leaves the columns and buttons as they are.
         */
        public void clear()
        {
            m_products.clear();
            m_productIds.clear();
            m_hiddenProducts.clear();
            m_hiddenProductIds.clear();
            fireTableDataChanged();
        }
    }
    
    /**
     * Holds a product's display name and install flag. Only a selectable product can change its
     * flag, and a product that is not selectable is always marked for install.
     */
    class MVAProductData{
        private String m_name = null;
        private boolean m_install = false;
        private boolean m_selectable = false;
        
        public MVAProductData(String altsku, String name, boolean selectable)
        {
            m_name = name;
            m_selectable = selectable;
            
            if (!m_selectable) {
                m_install = true;
            }
        }
        
        public String getName()
        {
            return m_name;
        }

        public boolean getInstall()
        {
            return m_install;
        }

        public boolean getSelectable()
        {
            return m_selectable;
        }
        
        public void setName(String name)
        {
            m_name = name;
        }
        
        /**
         * This is a no-op for products that are not selectable, so callers may apply a value to
         * every row without checking first.
         */
        public void setInstall(boolean install)
        {
            if (m_selectable)
                m_install = install;
        }
        
        /**
         * Making a product non-selectable forces install to true. Making it selectable again keeps
         * whatever value it had.
         */
        public void setSelectable(boolean selectable)
        {
            m_selectable = selectable;
            if (!m_selectable) {
                m_install = true;
            }
        }
    }
    
    /**
     * One checkbox instance is reused for every cell. Text, state and enabled flag are taken from
     * m_products for the row rather than from the cell value.
     */
    private class ProductCellRenderer extends JCheckBox implements TableCellRenderer{
        public ProductCellRenderer()
        {
        }
        
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
        {
            // A null value gives an empty, unchecked, disabled box.
            if (value == null) {
                setText("");
                setSelected(false);
                setEnabled(false);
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
                    String id = m_productIds.get(row);
                    MVAProductData prodData = m_products.get(id);
                    setText(prodData.getName());
                    setSelected(prodData.getInstall());
                    setEnabled(prodData.getSelectable());
                }
            }
            
            return this;
        }
    }
    
    /**
     * Mirrors the renderer on the editor's own checkbox. The editor's Boolean value is passed to
     * setValueAt, and disabled rows cannot be toggled.
     */
    private class ProductCellEditor extends DefaultCellEditor{
        private JCheckBox m_checkBox = null;
        
        public ProductCellEditor(JCheckBox checkBox)
        {
            super(checkBox);
            m_checkBox = checkBox;
        }
        
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
            int row, int column)
        {
            if (value == null) {
                m_checkBox.setText("");
                m_checkBox.setSelected(false);
                m_checkBox.setEnabled(false);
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
                    String id = m_productIds.get(row);
                    MVAProductData prodData = m_products.get(id);
                    m_checkBox.setText(prodData.getName());
                    m_checkBox.setSelected(prodData.getInstall());
                    m_checkBox.setEnabled(prodData.getSelectable());
                }
            }
            
            return m_checkBox;
        }
    }
    
    class SelectClearActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Select All checks every selectable visible row, and Clear All unchecks them.
            if (e.getSource() == m_selectAllButton) {
                m_prodListModel.selectAll(true);
            }
            else if (e.getSource() == m_clearAllButton) {
                m_prodListModel.selectAll(false);
            }
        }
    }
    
    /**
     * A single column: the info text takes no extra height, the table takes all extra height
     * (weighty 1), and the button row sits below with a small inset.
     */
    private void layoutWidgets()
    {
        Insets pixel0 = new Insets(0, 0, 0, 0);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1;
        
        //info
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridy = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = pixel0;
        m_panel.add(m_info, c);

        // prod checkbox table
        c.gridy = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(10, 0, 0, 0);
        m_panel.add(m_listScrollPane, c);

        // buttons
        initButtonPanel();
        
        c.gridy = 2;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 5, 0,  0);
        m_panel.add(m_buttonPanel, c);
    }
    
    /**
     * Clear All takes weightx 1, so spare width lands to its right and both buttons stay
     * left-aligned. Both then get the wider preferred size. Example: 90 px and 80 px wide buttons
     * both become 90 px, the height being copied too.
     */
    private void initButtonPanel()
    {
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
        c.weightx = 1;
        c.insets = new Insets(0, 5, 0, 0);
        m_buttonPanel.add(m_clearAllButton, c);
        
        if (m_selectAllButton.getPreferredSize().getWidth() <
            m_clearAllButton.getPreferredSize().getWidth()) {
            m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
        }
        else if (m_clearAllButton.getPreferredSize().getWidth() <
            m_selectAllButton.getPreferredSize().getWidth()) {
            m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());
        }
    }
    
    private void loadProdInfo()
    {
        // load values
        m_prodListModel.load();
        
        // set row height to selected font
        int rowHeight = Utils.getPreferredRowHeight(m_prodList);
        
        // Any positive height from Utils replaces the default so rows fit the current font; zero
        // or less leaves the default.
        if (rowHeight > 0)
            m_prodList.setRowHeight(rowHeight);
    }
    
    /**
     * @return true if sasinstall is in selected installs list, false otherwise
     */
    private boolean isSasinstallSelected()
    {
        boolean selected = false;
        
        // With no explicit install list, sasinstall counts as selected.
        if(Globals.g_selectedInstalls == null)
        {
            selected = true;
        }
        else
        {
            for (int i = 0; i < Globals.g_selectedInstalls.length; i++) {
                if ("sasinstall".equalsIgnoreCase(Globals.g_selectedInstalls[i].getProdCode()))
                    selected = true;
            }
        }
        
        return selected;
    }
    
    // Returns the chosen sasinstall platform for sasinstall when set, otherwise Utils.getOS_Suffix()
    private String getOS_Suffix_Considering_x64(String productCode) {
    	if (productCode.equalsIgnoreCase("sasinstall") && Globals.g_sasinstallPlat != null)
    		return Globals.g_sasinstallPlat;
    	return Utils.getOS_Suffix();
    }
}
