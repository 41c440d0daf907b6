package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Wizard summary panel: a warning, the metadata server host and port, and a read-only table
 * pairing each old host name with its new one.
 */
public class PanelChangeHostSummary implements WizardPanelIface {
    private SSNResource bundle = new SSNResource(PanelChangeHostSummary.class);
    private JPanel m_panel = new JPanel(new GridBagLayout());

    private JTextArea m_warningText = null;
    private JLabel m_msInfoLabel = null;
    private KitTextField m_msInfoField = null;
    private JTextArea m_infoText = null;

    private JLabel m_warningImage = null;
    private JTable m_hostList = null;
    private JScrollPane m_listScrollPane = null;
    private ListTableModel m_listTableModel = null;
    private ArrayList m_listData = new ArrayList();
    private boolean m_panelLoaded = false;

    /**
     * Constructor for this object
     */
    public PanelChangeHostSummary() {
        initialize();
        layoutWidgets();
    }

    /**
     * Gets the Panel attribute of the PanelChangeHostSummary object
     */
    public JPanel getPanel() {
        return (m_panel);
    }

    /**
     * Gets the Header attribute of the PanelChangeHostSummary object
     */
    public String getHeader() {
        return (bundle.getString("PanelChangeHostSummary.Header.txt"));
    }

    /**
     * Gets the HeaderDesc attribute of the PanelChangeHostSummary object
     */
    public String getHeaderDesc() {
        return (bundle.getString("PanelChangeHostSummary.HeaderDesc.txt"));
    }

    public boolean validateData() {
        return (true);
    }

    public boolean displayPanel() {
        return (true);
    }

    /**
     * Gets the NextPanelID attribute of the PanelChangeHostSummary object
     */
    public String getNextPanelID() {
        return ("execute");
    }

    /**
     * Fills the metadata server field once and reloads the host list each time the panel is shown.
     */
    public void preShowUpdates(Wizard wizardFramework) {
        // The server field is filled only on the first showing, but the host table is rebuilt on
        // every showing so it follows config edits made on earlier panels.
        if (!m_panelLoaded) {
            loadResponseData();
            // The field shows host and port joined by the literal English " on port ", which is
            // not taken from the resource bundle.
            m_msInfoField.setText(Globals.g_cmtConnectHost + " on port " + Globals.g_cmtConnectPort);
            m_panelLoaded = true;
        }
        loadHostData();
    }

    /**
     * Gets the StaticHeight attribute of the PanelChangeHostSummary object
     */
    public boolean staticHeight() {
        return false;
    }

    /**
     * Gets the CancelMsg attribute of the PanelChangeHostSummary object
     */
    public String getCancelMsg() {
        return (null);
    }

    /**
     * Gets the InitialFocus attribute of the PanelChangeHostSummary object
     */
    public JComponent initialFocus() {
        return (null);
    }

    /**
     * Gets the SilentEvent attribute of the PanelChangeHostSummary object
     */
    public boolean silentEvent() {
        return (true);
    }

    /**
     * Gets the ResponseData attribute of the PanelChangeHostSummary object
     */
    public String[] responseData() {
        return (null);
    }

    public void initializePanel() { }

    public void backEvent(String backPanelID) { }

    /**
     * Displays the panel in console mode.
     */
    public int consoleEvent() {
        ConsoleMode.printInfoText(m_warningText.getText());
        ConsoleMode.promptStaticText(m_msInfoLabel.getText(), m_msInfoField);
        ConsoleMode.println();
        ConsoleMode.println(m_infoText.getText());

        ArrayList<String> tableText = new ArrayList<String>();
        // Columns are joined with "~" so printTable can split each line into cells; the first
        // entry is the header row.
        tableText.add(bundle.getString("PanelChangeHostSummary.OldHostField.txt") + "~" +
                       bundle.getString("PanelChangeHostSummary.NewHostField.txt"));

        ListData data = null;
        for (int i = 0; i < m_listData.size(); i++) {
            data = (ListData)m_listData.get(i);
            tableText.add(data.getOldHost() + "~" + data.getNewHost());
        }

        ConsoleMode.printTable(tableText.toArray(new String[0]));
        return (ConsoleMode.promptPause());
    }

    /**
     * Always returns true and reads nothing; its result is ignored by preShowUpdates.
     */
    private boolean loadResponseData() {
        return true;
    }

    /**
     * Creates the panel widgets.
     */
    private void initialize() {

        // Used to display warning information.
        m_warningImage = new JLabel();
        m_warningImage.setIcon(bundle.getImageIcon("Common.warning_small.image"));
        m_warningText = new JTextArea(bundle.getString("PanelChangeHostSummary.WarningText.txt"));
        m_warningText.setEditable(false);
        m_warningText.setFocusable(false);
        m_warningText.setLineWrap(true);
        m_warningText.setWrapStyleWord(true);
        m_warningText.setOpaque(false);

        // Used for metaserver info
        m_msInfoField = new KitTextField();
        m_msInfoField.setEditable(false);
        m_msInfoField.setFocusable(false);

        String mtxt = bundle.getString("PanelChangeHostSummary.MSInfoLabel.txt");
        m_msInfoLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_msInfoLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_msInfoLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_msInfoLabel.setLabelFor(m_msInfoField);

        // used to display "instructions" for next task on panel.
        m_infoText = new JTextArea(bundle.getString("PanelChangeHostSummary.InfoText.txt"));
        m_infoText.setEditable(false);
        m_infoText.setFocusable(false);
        m_infoText.setLineWrap(true);
        m_infoText.setWrapStyleWord(true);
        m_infoText.setOpaque(false);

        // Used to show a list of name changes
        m_listTableModel = new ListTableModel();
        // The table uses the same m_listData list that loadHostData fills, so the model keeps no
        // copy of its own.
        m_hostList = new JTable(m_listTableModel);
        m_hostList.setRowSelectionAllowed(true);
        m_hostList.setColumnSelectionAllowed(false);
        m_hostList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_hostList.getTableHeader().setResizingAllowed(true);
        m_hostList.getTableHeader().setReorderingAllowed(false);
        m_hostList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_OLD).setCellRenderer(new StringCellRenderer());
        m_hostList.getColumnModel().getColumn(ListTableModel.TABLE_COLUMN_NEW).setCellRenderer(new StringCellRenderer());
        
        // Add key listener so that the enter key is passed on to the parent.
        m_hostList.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    m_hostList.getParent().dispatchEvent(e);
                }
            }
            public void keyReleased(KeyEvent e)  {}
            public void keyTyped(KeyEvent e) {}
        });

        // Add table to scroll pane.
        m_listScrollPane = new JScrollPane(m_hostList);
    }

    /**
     * Lays out the panel widgets.
     */
    private void layoutWidgets() {
        GridBagConstraints c = new GridBagConstraints();
        c.gridheight = 1;

        // WARNING IMAGE
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_warningImage, c);

        // WARNING TEXT
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 5, 5, 0);
        m_panel.add(m_warningText, c);

        // META SERVER INFO LABEL
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10, 0, 5, 0);
        m_panel.add(m_msInfoLabel, c);

        // META SERVER INFO FIELD
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_msInfoField, c);

        // INFO TEXT
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10, 0, 5, 0);
        m_panel.add(m_infoText, c);

        // DATA
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(5, 0, 5, 0);
        // Only the table row gets vertical weight, so any extra height goes to the host list.
        m_panel.add(m_listScrollPane, c);

    }

    /**
     * Retrieves the helptopic for this panel.
     */
    public String getHelpTopic() {
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
    }

    /**
     * Populate the list of old host names to new host names (data table)
     */
    private void loadHostData() {
        // get the old and new host names
        m_listData.clear();
        // Both properties are comma-separated lists paired by position. When a property is
        // missing, the literal "temp" is used, which gives a single row. For example, "a, b" and
        // "x, y" give rows a to x and b to y.
        StringTokenizer oldHostList = new StringTokenizer(Globals.g_configData.getProperty("deploymgr.changehost.old.host.name", "temp"), ",");
        StringTokenizer newHostList = new StringTokenizer(Globals.g_configData.getProperty("deploymgr.changehost.new.host.name", "temp"), ",");

        String oldHostItem = null;
        String newHostItem = null;
        // The loop is driven by the old list only. If the new list has fewer entries, the
        // remaining old entries get an empty new host; extra new entries are ignored. Empty
        // tokens between commas are skipped by StringTokenizer.
        while (oldHostList.hasMoreTokens()) {
            oldHostItem = oldHostList.nextToken().trim();
            newHostItem = newHostList.hasMoreTokens() ? newHostList.nextToken().trim() : "";
            // The model is not notified here; the table shows the new rows when it next repaints.
            m_listData.add(new ListData(oldHostItem, newHostItem));
        }
    }

    /**
     * Table model for the list of host name changes.
     */
    private class ListTableModel extends AbstractTableModel {
        /**
         * Column indexes match the order of m_columnNames, and the renderers in initialize look up
         * columns by these values.
         */
        public static final int TABLE_COLUMN_OLD = 0;
        public static final int TABLE_COLUMN_NEW = 1;
        private String[] m_columnNames;

        /**
         * Constructor for this object
         */
        public ListTableModel() {
            m_columnNames = new String[]{bundle.getString("PanelChangeHostSummary.OldHostField.txt"),
                                         bundle.getString("PanelChangeHostSummary.NewHostField.txt")};
        }

        /**
         * Gets the ColumCount attribute of the ListTableModel object
         */
        public int getColumnCount() {
            return (m_columnNames.length);
        }

        /**
         * Gets the ColumnName attribute of the ListTableModel object
         */
        public String getColumnName(int index) {
            return (m_columnNames[index]);
        }

        /**
         * Gets the ColumnClass attribute of the ListTableModel object
         */
        public Class getColumnClass(int index) {
            return (String.class);
        }

        /**
         * Gets the RowCount attribute of the ListTableModel object
         */
        public int getRowCount() {
            int count = 0;
            // A null list is counted as zero rows.
            if (m_listData != null) {
                count = m_listData.size();
            }
            return (count);
        }

        /**
         * Gets the ValueAt attribute of the ListTableModel object
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object value = null;
            // Rows are read by index straight from m_listData, so the index must be below
            // getRowCount.
            ListData data = (ListData)m_listData.get(rowIndex);

            if (data != null) {
                // Any column index other than the two defined ones yields null, which the renderer
                // shows as empty text.
                if (columnIndex == TABLE_COLUMN_OLD) {
                    value = data.getOldHost();
                } else if (columnIndex == TABLE_COLUMN_NEW) {
                    value = data.getNewHost();
                }
            }
            return (value);
        }

        /**
         * Gets the CellEditable attribute of the ListTableModel object
         */
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return (false);
        }

        /**
         * Ignores edits; the table is read-only.
         */
        public void setValueAt(Object value, int rowIndex, int columnIndex) { }

    }

    /**
     * Render the cell with selection colors.
     */
    private class StringCellRenderer extends DefaultTableCellRenderer {
        /**
         * Gets the TableCellRendererComponent attribute of the StringCellRenderer object
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // A null value only clears the text; the colors are left as they were for the previous
            // cell drawn.
            if (value == null) {
                setText("");
            } else {
                setText(value.toString());

                // The colors are set explicitly for every non-null cell because the same renderer
                // instance is reused for each cell.
                if (isSelected) {
                    setForeground(table.getSelectionForeground());
                    setBackground(table.getSelectionBackground());
                } else {
                    setForeground(table.getForeground());
                    setBackground(table.getBackground());
                }
            }
            return (this);
        }

    }

    /**
     * Bean to store the old and new host name items.
     */
    private class ListData {
        private String m_oldHost = null;
        private String m_newHost = null;

        /**
         * Constructor for this object
         */
        public ListData(String oldHost, String newHost) {
            m_oldHost = oldHost;
            m_newHost = newHost;
        }

        /**
         * Gets the OldHost attribute of the ListData object
         */
        public String getOldHost() {
            return (m_oldHost);
        }

        /**
         * Gets the NewHost attribute of the ListData object
         */
        public String getNewHost() {
            return (m_newHost);
        }

    }
}
