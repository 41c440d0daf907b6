/*
 * Builds a wizard page that lists products able to take an external TLS connection as a single
 * column of checkboxes and records which ones the user turns on or off. ComponentTableModel.load
 * reads the product list from Globals.g_configStatus, keeps those with a configured target, and
 * seeds each checkbox from the metadata repository on the first load, or from
 * Globals.g_externalTLSProps on later loads. Each toggle goes through ComponentData.setInstall,
 * which keeps only changed products in Globals.g_externalTLSProps and Globals.g_configData.
 * getNextPanelID reads those shared properties to choose the next page. Response files feed the
 * selection in through loadResponseData and take it out through responseData, and consoleEvent
 * offers the same choice as a text prompt.
 */
package com.ralnoro.ssn;

import com.ralnoro.metadata.TextStore;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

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

public class PanelTLSExternalConnection implements WizardPanelIface, ActionListener {

    private SSNResource bundle = new SSNResource(PanelTLSExternalConnection.class);

    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JTable m_componentTable = null;
    private ComponentTableModel m_componentTableModel = null;

    private JTextArea m_optionalLabel = null;

    private ActionListener m_installColumnActionListener = null;

    private JPanel m_buttonPanel = new JPanel(new GridBagLayout());
    private JButton m_selectAllButton = null;
    private JButton m_clearAllButton = null;

    private JScrollPane m_tablePane = null;

    /**
     * Shared by the outer panel and ComponentTableModel.load. It makes preShowUpdates load only
     * once, makes responseData emit the selection, and makes a later load read checkbox states
     * from Globals.g_externalTLSProps instead of the repository.
     */
    private boolean m_panelLoaded = false;

    /**
     * The model is built before initialize because the JTable takes it in its constructor. The
     * shared external property set is replaced here, so a new panel starts with no recorded
     * changes.
     */
    public PanelTLSExternalConnection() {
        m_componentTableModel = new ComponentTableModel();
        Globals.g_externalTLSProps = new Properties();
        initialize();
        layoutWidgets();
    }

    /**
     * Returns the JPanel to be displayed for this page of the wizard.
     */
    @Override
    public JPanel getPanel() {
        return m_panel;
    }

    /**
     * Returns the Header text for this page of the wizard.
     */
    @Override
    public String getHeader() {
        return bundle.getString("PanelTLSExternalConnection.Header.txt");
    }

    /**
     * Returns the Header description for this page of the wizard.
     */
    @Override
    public String getHeaderDesc() {
        return bundle.getString("PanelTLSExternalConnection.HeaderDesc.txt");
    }

    /**
     * Loads the SDM configuration dialogs; the selection itself always validates.
     */
    @Override
    public boolean validateData() {
        // Validation runs this load of dynamic SDM dialogs on every call, and no state in the
        // selection can make it fail, so the result is always true.
        DynamicDialogs.loadSDMConfigDialogs();
        return true;
    }

    /**
     * Returns an indicator as to whether a confirmation is dialog should be
     * displayed on canceling the wizard.
     */
    @Override
    public boolean displayPanel() {
        return false;
    }

    /**
     * Returns the next panel: finish when nothing changed, otherwise the first
     * dynamic config dialog, or execute when there are none.
     */
    @Override
    public String getNextPanelID() {
        // Both property sets hold only products whose state differs from where it started, so two
        // empty sets mean nothing changed in either direction and the configuration steps are
        // skipped.
        if (Globals.g_internalTLSProps.size() == 0 && Globals.g_externalTLSProps.size() == 0) {
        	// If zero products selected, loadSDMConfig is not necessary and should finish
        	return "finish";
        }

        // If there are config dialogs to display, present them next
        if (Globals.g_dynamicConfigDialogs != null && Globals.g_dynamicConfigDialogs.length > 0)
        	return Globals.g_dynamicConfigDialogs[0];

        // If not, execute
        return "execute";
    }

    /**
     * Returns the id of the topic in the help system that this page
     * of the wizard refers to.
     */
    @Override
    public String getHelpTopic() {
        return "PanelTLSExternalConnection";
    }

    /**
     * Used to populate any components of the wizard panel with default data
     * before the panel is displayed.
     */
    @Override
    public void preShowUpdates(Wizard wizardFramework) {
        m_buttonPanel.setVisible(true);

        // The table is filled only on the first showing, so a return to this page keeps the user's
        // edits instead of reloading states and replaying the response file over them.
        if (!m_panelLoaded) {
            m_componentTableModel.load();
            loadResponseData();
            m_panelLoaded = true;
        }

        // A non-positive preferred height leaves the table's current row height in place.
        int rowHeight = Utils.getPreferredRowHeight(m_componentTable);
        if (rowHeight > 0)
            m_componentTable.setRowHeight(rowHeight);
    }

    /**
     * Does this need to be a static height.
     */
    @Override
    public boolean staticHeight() {
        return false;
    }

    /**
     * Returns the text that should be displayed when the cancel button
     * of the wizard is pressed.
     */
    @Override
    public String getCancelMsg() {
        return null;
    }

    /**
     * To set the initial cursor focus
     */
    @Override
    public JComponent initialFocus() {
        return null;
    }

    /**
     * In quiet mode the panel is loaded but no UI is displayed
     */
    @Override
    public boolean silentEvent() {

        // Quiet mode never calls preShowUpdates, so the table is loaded here. Validation runs only
        // when the response file matched at least one listed product.
        m_componentTableModel.load();

        boolean valid = loadResponseData();

        if (valid)
            valid = validateData();

        return valid;
    }

    /**
     * Returns a String array in the format:
     * { COMMENT, RESPONSE }
     */
    @Override
    public String[] responseData() {
        // If the panel was never loaded, the response line stays empty after the equals sign.
        String data[] = new String[] { "#EXTERNAL_TLS_SELECTION=<comma delimited products>", " EXTERNAL_TLS_SELECTION=" };

        if (m_panelLoaded) {
            ArrayList<String> componentIds = m_componentTableModel.getComponentIds();

            String response = "";
            // Products are joined in table order with commas, taking only checked rows. For
            // example, ids [A, B, C] with A and C checked give " EXTERNAL_TLS_SELECTION=A,C",
            // which loadResponseData can split back into the same keys.
            for (int i = 0; i < componentIds.size(); i++) {
                String id = componentIds.get(i);
                ComponentData componentData = m_componentTableModel.getComponents().get(id);

                if (componentData != null && componentData.doInstall()) {
                    if (response.length() > 0)
                        response += ",";

                    response += componentData.getProdName();
                }
            }

            data[1] = " EXTERNAL_TLS_SELECTION=" + response;
        }

        return data;
    }

    /**
     * Selects the products listed in the response data
     *
     * @return true if at least one listed product was found
     */
    private boolean loadResponseData() {
        boolean valid = false;

        String response = Wizard.getResponse("EXTERNAL_TLS_SELECTION", null);

        if (response != null) {
            // Codes are looked up exactly as split, with no trimming, so "A, B" would look up "
            // B". Codes that are unknown or not listed by load are skipped silently.
            String[] componentCodes = response.split(",");

            for (int i = 0; i < componentCodes.length; i++) {
                ComponentData componentData = m_componentTableModel.getComponents().get(componentCodes[i]);

                if (componentData != null) {
                    valid = true;
                    // Selecting a product goes through setInstall, so a product that starts off
                    // and is switched on here is recorded as a change in the shared properties.
                    componentData.setInstall(true);
                }
            }
        }

        // The missing-response log is written only in quiet mode, and only when no code matched,
        // including when the key is absent.
        if (Globals.g_quietMode && !valid) {
            Wizard.logResponseMissing(getHeader(), "EXTERNAL_TLS_SELECTION");
        }

        return valid;
    }

    @Override
    public void initializePanel() {
    }

    /**
     * Event handler for when user navigates to this panel by hitting the back button on a subsequent panel.
     * @param backPanelID
     */
    @Override
    public void backEvent(String backPanelID) {
    }

    /**
     * Handles logic  for hitting NEXT in console mode.
     */
    @Override
    public int consoleEvent() {

        // Option i matches componentIds entry i, so the prompt's answers are written back to the
        // same products by position.
        ArrayList<String> componentIds = m_componentTableModel.getComponentIds();
        HashMap<String, ComponentData> m_components = m_componentTableModel.getComponents();

        ConsoleMode.SelectionItem[] options = new ConsoleMode.SelectionItem[componentIds.size()];
        ComponentData data = null;
        String id = null;

        for (int i = 0; i < options.length; i++) {
            id = componentIds.get(i);
            data = m_componentTableModel.getComponents().get(id);
            options[i] = new ConsoleMode.SelectionItem(data.getProdName(), data.doInstall(), false);
        }

        int returnCode = ConsoleMode.promptMultiChoice(options, null);

        // Choices are written back only for a non-negative return code. Otherwise every product
        // keeps its earlier state.
        if (returnCode > -1) {
            for (int i = 0; i < options.length; i++) {
                id = componentIds.get(i);
                data = m_components.get(id);

                data.setInstall(options[i].getSelected());
            }
        }

        return returnCode;
    }

    /**
     * Initialize all UI widgets
     */
    private void initialize() {

        m_optionalLabel = new JTextArea(bundle.getString("PanelTLSExternalConnection.ExternalPreviewLabel.txt"));
        m_optionalLabel.setEditable(false);
        m_optionalLabel.setFocusable(false);
        m_optionalLabel.setLineWrap(false);
        m_optionalLabel.setOpaque(false);

        m_componentTable = new JTable(m_componentTableModel);
        m_componentTable.setCellSelectionEnabled(true);
        m_componentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The single column carries no header text, and this call clears the header's UI delegate.
        m_componentTable.getTableHeader().setUI(null);
        m_tablePane = new JScrollPane(m_componentTable);
        m_tablePane.setPreferredSize(new Dimension(450, 350));

        // Create select all/clear all buttons
        String mtxt = bundle.getString("Common.SelectAll.txt");
        m_selectAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_selectAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_selectAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

        mtxt = bundle.getString("Common.ClearAll.txt");
        m_clearAllButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_clearAllButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_clearAllButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

        m_installColumnActionListener = new InstallColumnActionListener();

        // Both buttons share one listener, which tells them apart by event source.
        m_selectAllButton.addActionListener(m_installColumnActionListener);
        m_clearAllButton.addActionListener(m_installColumnActionListener);
    }

    /**
     * Lay out the label, the table and the button panel
     */
    private void layoutWidgets() {
        GridBagConstraints c = new GridBagConstraints();

        /* Main Panel Initialization */
        c.gridheight = 1;

        // optionalLabel
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1;
        c.weighty = 0;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_optionalLabel, c);

        // tablePane
        c.gridx = 0;
        c.gridy = 1;
        // The table spans the full width and is the only child with vertical weight, so it takes
        // any extra height when the page grows.
        c.gridwidth = 3;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(10, 0, 0, 0);
        m_panel.add(m_tablePane, c);

        initButtonPanel();
        // Button Panel
        c.gridx = 0;
        // Rows 2 to 4 hold no components, and GridBagLayout gives empty rows no height, so the
        // buttons sit directly under the table.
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
     * Initialize the panel with the two buttons
     */
    private void initButtonPanel() {
        GridBagConstraints c = new GridBagConstraints();

        // selectAllButton
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 5);
        m_buttonPanel.add(m_selectAllButton, c);

        // clearAllButton
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        // Only the second button has horizontal weight, so extra width goes to its cell and both
        // buttons stay packed to the left.
        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 5, 0, 0);
        m_buttonPanel.add(m_clearAllButton, c);

        // The narrower button takes the wider one's preferred size. For example, widths of 90 and
        // 80 make both 90 wide. Equal widths are left alone.
        if (m_selectAllButton.getPreferredSize().getWidth() < m_clearAllButton.getPreferredSize().getWidth())
            m_selectAllButton.setPreferredSize(m_clearAllButton.getPreferredSize());
        else if (m_clearAllButton.getPreferredSize().getWidth() < m_selectAllButton.getPreferredSize().getWidth())
            m_clearAllButton.setPreferredSize(m_selectAllButton.getPreferredSize());

    }

    /**
     * Initialize cell renderers/editors
     */
    private void installRenderers() {
        // load calls this after fireTableStructureChanged because that event lets the JTable
        // rebuild its columns, which drops any renderer and editor set earlier.
        m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_NAME_COLUMN).setCellRenderer(
                new ComponentDataCellRenderer());
        m_componentTable.getColumnModel().getColumn(ComponentTableModel.COMPONENT_NAME_COLUMN).setCellEditor(
                new ComponentDataCellEditor(new JCheckBox()));
        m_componentTable.getTableHeader().setResizingAllowed(false);
        m_componentTable.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Table Model Container
     */
    private class ComponentTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 8283934554498211136L;

        /**
         * The only column holds a Boolean install flag, which is drawn as a checkbox labelled with
         * the product name.
         */
        public static final int COMPONENT_NAME_COLUMN = 0;

        protected String[] m_columnNames = null;

        /**
         * Products are keyed by product code. m_componentIds keeps the display order, and row i is
         * the product whose code is entry i.
         */
        protected HashMap<String, ComponentData> m_components = new HashMap<String, ComponentData>();

        protected ArrayList<String> m_componentIds = new ArrayList<String>();

        public ComponentTableModel() {
            super();

            m_columnNames = new String[] { "" };
        }

        @Override
        public int getColumnCount() {
            return m_columnNames.length;
        }

        @Override
        public String getColumnName(int index) {
            return m_columnNames[index];
        }

        @Override
        public int getRowCount() {
            return m_components.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int colIndex) {

            // The returned Boolean mainly tells the renderer and editor that the row holds data.
            // Both read the label and state from ComponentData by row.
            String id = m_componentIds.get(rowIndex);
            ComponentData component = null;

            if (id != null) {
                component = m_components.get(id);

                if (colIndex == COMPONENT_NAME_COLUMN)
                    return Boolean.valueOf(component.doInstall());
            }

            return "";
        }

        @Override
        public boolean isCellEditable(int rowIndex, int colIndex) {
            boolean editable = false;

            String id = m_componentIds.get(rowIndex);
            ComponentData component = null;

            if (id != null) {
                component = m_components.get(id);

                // Every row that load creates is marked installable, so every checkbox can be
                // edited.
                if (colIndex == COMPONENT_NAME_COLUMN)
                    editable = component.isInstallable();
            }

            return editable;
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int colIndex) {
            String id = m_componentIds.get(rowIndex);
            ComponentData component = null;

            if (id != null) {
                // A Boolean arrives here from the checkbox editor when editing stops. It is
                // applied through setInstall so the shared change properties stay current.
                if (value instanceof Boolean && colIndex == COMPONENT_NAME_COLUMN) {
                    component = m_components.get(id);
                    component.setInstall(((Boolean) value).booleanValue());

                    fireTableCellUpdated(rowIndex, colIndex);
                }
            }
        }

        public void load() {
            m_components.clear();
            m_componentIds.clear();

            ConfigStatus.StatusEntry[] statusEntries = Globals.g_configStatus.getStatusEntries();
            boolean installed;

            // Products are kept in status-entry order. A product is shown only if its default for
            // "<code>.changeTLSext.target.is_called" is not empty.
            for (int i = 0; i < statusEntries.length; i++) {
                String prodCode = statusEntries[i].getCode();

                String targetProp = Globals.g_configDefaults.getDefault(prodCode + ".changeTLSext.target.is_called", "");
                // Add only products that have external_tls_connection support
                if (targetProp.isEmpty())
                    continue;

                // The first load takes the live state from the repository. Later loads rebuild
                // from the recorded changes in Globals.g_externalTLSProps, and a product with no
                // recorded change reads as false.
                installed = m_panelLoaded ? getPropertyValue(prodCode) : isExternalStateEnabled(prodCode);

                ComponentData data = new ComponentData(statusEntries[i]);
                data.setInstall(installed);
                data.setInstallable(true);
                data.setProdName(prodCode);
                m_componentIds.add(prodCode);
                m_components.put(prodCode, data);
            }

            // The data and structure events come before installRenderers, so the renderers are
            // attached to the rebuilt columns.
            fireTableDataChanged();
            fireTableStructureChanged();
            installRenderers();

            // Enable the Select/Clear All buttons
            m_selectAllButton.setEnabled(m_components.size() > 0);
            m_clearAllButton.setEnabled(m_components.size() > 0);

            m_panelLoaded = true;
        }

        public void selectAllInstall(boolean value) {
            String id = null;
            ComponentData data = null;

            for (int i = 0; i < m_componentIds.size(); i++) {
                id = m_componentIds.get(i);
                data = m_components.get(id);

                // Bulk selection skips rows that are not installable, then fires one change event
                // to repaint all rows.
                if (data != null && data.isInstallable()) {
                    data.setInstall(value);
                }
            }

            fireTableDataChanged();
        }

        /**
         * Returns the model's live list, so callers see later reloads and must not change it.
         */
        public ArrayList<String> getComponentIds() {
            return m_componentIds;
        }

        public HashMap<String, ComponentData> getComponents() {
            return m_components;
        }

        private boolean isExternalStateEnabled(String prodCode) {
            // Reads the first matching TextStore of public configuration properties. The product
            // is enabled only if "<code>.tls.ext.state" equals "ON", ignoring case. With no store
            // or no such property, it reads as off.
            String query = "<XMLSelect search=\"TextStore[@Name='Public Configuration Properties'][Objects/SoftwareComponent[@ClassIdentifier='globalroot']]\" />";
            List<TextStore> components = MetadataAccess.getMetadataObjects(Globals.g_cmtConnectHost, Globals.g_cmtConnectPort,
                    Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, "TextStore", query);

            if (!components.isEmpty()) {
                String value = prodCode + ".tls.ext.state";
                String property = MetadataAccess.getTextStoreProperty(components.get(0), value);
                if (property != null)
                    return property.equalsIgnoreCase("ON");
            }
            return false;
        }

        private boolean getPropertyValue(String prodCode) {

            String key = prodCode + ".changeTLSext";

            // The parsed value comes back true only for the text "true", ignoring case. A missing
            // key or a missing property set gives false.
            if (Globals.g_externalTLSProps != null && Globals.g_externalTLSProps.containsKey(key)) {
                String value = Globals.g_externalTLSProps.getProperty(key);
                return Boolean.parseBoolean(value);
            }

            return false;
        }
    }

    private class ComponentData {

        private ConfigStatus.StatusEntry m_statusEntry;

        private boolean m_installable = false;
        private boolean m_install = false;
        private boolean m_modified = false;
        /**
         * Stays null until the first setInstall call, which sets the baseline that later calls
         * compare against.
         */
        private Boolean m_initial = null;

        private String m_prodName = null;

        public ComponentData(ConfigStatus.StatusEntry statusEntry) {
            m_statusEntry = statusEntry;
        }

        public boolean isInstallable() {
            return m_installable;
        }

        public void setInstallable(boolean installable) {
            m_installable = installable;
        }

        public boolean doInstall() {
            return m_install;
        }

        /**
         * The first call records its value as the baseline, so it never counts as a change. Later
         * calls compare against that baseline. For example, with a baseline of true, setting false
         * stores "OFF" under the key, and setting true again removes the key. The general
         * configuration properties use the lower-cased key.
         */
        public void setInstall(boolean install) {
            if (m_initial == null)
                m_initial = Boolean.valueOf(install);

            m_modified = (m_initial.booleanValue() != install);

            String key = m_prodName + ".changeTLSext";
            String value = install ? "ON" : "OFF";

            if (m_modified) {
                Globals.g_externalTLSProps.setProperty(key, value);
                Globals.g_configData.getProperties().setProperty(key.toLowerCase(), value);
            } else {
                Globals.g_externalTLSProps.remove(key);
                Globals.g_configData.getProperties().remove(key.toLowerCase());
            }

            m_install = install;
        }

        /**
         * Falls back to the status entry's code when no name is set or the name is empty.
         */
        public String getProdName() {
            if (m_prodName != null && m_prodName.length() > 0)
                return m_prodName;
            else
                return m_statusEntry.getCode();
        }

        public void setProdName(String prodNameExtended) {
            m_prodName = prodNameExtended;
        }
    }

    private class ComponentDataCellRenderer extends JCheckBox implements TableCellRenderer {

        private static final long serialVersionUID = -2422980246659985705L;

        public ComponentDataCellRenderer() {
            super();
        }

        /**
         * One checkbox instance draws every cell, so each call resets its text, state, enabled
         * flag and colours. The row is used directly as an index into the model's id list.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // A null value draws a blank, disabled, unchecked box.
            if (value == null) {
                setText("");
                setSelected(false);
                setEnabled(false);
            } else {
                if (isSelected) {
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
                } else {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }

                if (value instanceof Boolean) {
                    String id = m_componentTableModel.getComponentIds().get(row);
                    ComponentData data = m_componentTableModel.getComponents().get(id);
                    setText(data.getProdName());
                    setSelected(data.doInstall());
                    setEnabled(data.isInstallable());
                }
            }

            return this;
        }
    }

    private class ComponentDataCellEditor extends DefaultCellEditor {

        private static final long serialVersionUID = -1039755031254835968L;

        private JCheckBox m_checkBox;

        public ComponentDataCellEditor(JCheckBox checkBox) {
            super(checkBox);
            m_checkBox = checkBox;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (value == null) {
                m_checkBox.setText("");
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
                    String id = m_componentTableModel.getComponentIds().get(row);
                    ComponentData data = m_componentTableModel.getComponents().get(id);
                    m_checkBox.setText(data.getProdName());
                    m_checkBox.setSelected(data.doInstall());
                    m_checkBox.setEnabled(data.isInstallable());
                }
            }

            return m_checkBox;
        }
    }

    private class InstallColumnActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Any other event source is ignored.
            if (e.getSource() == m_selectAllButton) {
                m_componentTableModel.selectAllInstall(true);
            } else if (e.getSource() == m_clearAllButton) {
                m_componentTableModel.selectAllInstall(false);
            }
        }
    }
    @Override
    public void actionPerformed(ActionEvent e) {
    }
}
