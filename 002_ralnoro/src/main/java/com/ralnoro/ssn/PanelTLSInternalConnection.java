/*
 * Implements a wizard page where the user turns TLS for internal server connections on or off, and
 * records the choice in the metadata server and the local configuration. Each time the page is
 * shown, preShowUpdates reads the current state from a metadata TextStore, sets the combo box and
 * lists the components that can be changed. Choosing a combo item fills the shared
 * Globals.g_internalTLSProps map with one ON/OFF entry per target component. getNextPanelID later
 * reads that map. validateData checks the certificate properties, writes the state to metadata,
 * refreshes the map and saves the configuration data, in that order.
 */
package com.ralnoro.ssn;

import com.ralnoro.metadata.TextStore;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Wizard page to confirm enablement of TLS for internal SAS server connections.
 */
public class PanelTLSInternalConnection implements WizardPanelIface, ActionListener {
    private final SSNResource bundle = new SSNResource(PanelTLSInternalConnection.class);
    private final JPanel m_panel;
    private final JComboBox<String> m_tlsStateCombo;
    private final JTextArea m_requiredLabel;
    private final JEditorPane m_requiredPane;
    private final JScrollPane m_scrollPane;
    private boolean m_panelLoaded = false;

    public PanelTLSInternalConnection() {
        m_panel = new JPanel(new GridBagLayout());
        m_tlsStateCombo = new JComboBox<String>(new String[]{"Enable", "Disable"});
        m_requiredLabel = new JTextArea(bundle.getString("PanelTLSInternalConnection.InternalPreviewLabel.txt"));
        m_requiredPane = new JEditorPane();
        m_scrollPane = new JScrollPane(m_requiredPane);
        // The shared target map is replaced with an empty one on every construction, so entries
        // from an earlier instance do not carry into getNextPanelID.
        Globals.g_internalTLSProps = new Properties();

        initialize();
        layoutWidgets();
    }

    @Override
    public JPanel getPanel() {
        return m_panel;
    }

    @Override
    public String getHeader() {
        return bundle.getString("PanelTLSInternalConnection.Header.txt");
    }

    @Override
    public String getHeaderDesc() {
        return bundle.getString("PanelTLSInternalConnection.HeaderDesc.txt");
    }

    @Override
    public boolean validateData() {
        String tlsState = (String)m_tlsStateCombo.getSelectedItem();
        boolean enable = "Enable".equalsIgnoreCase(tlsState);
        // Certificate checks apply only when enabling; disabling skips straight to writing OFF.
        if (enable) {
            // Verify required certificate properties exist
            String[] certProps = {
                "sas.certframe.cust.public.ca.certs.int.pem.fqfn",
                "sas.certframe.cust.public.ca.certs.int.p12.fqfn",
                "sas.certframe.cust.server.certs.int.p12.fqfn",
                "sas.certframe.cust.server.certs.int.pem.fqfn",
                "sas.certframe.cust.server.private.key.int.fqfn"
            };
            for (String propName : certProps) {
                // Certificate paths are read from the TextStore linked to the "levdirroot"
                // component, not the "globalroot" one that holds the state flag.
                String property = getTextStoreProperty(propName, "levdirroot");
                if (property == null || property.trim().isEmpty()) {
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                            bundle.getString("PanelTLSInternalConnection.NoCertError.txt") + "\nMissing or empty: " + propName,
                            bundle.getString("Common.Error.txt"),
                            JOptionPane.ERROR_MESSAGE);
                    // Validation stops at the first missing or blank property, so the dialog names
                    // one key at a time.
                    return false;
                }
            }
        }
        // Set the TLS state in metadata
        String internalState = "Enable".equalsIgnoreCase(tlsState) ? "ON" : "OFF";
        try {
            // setTlsState throws only when the metadata update fails. If no matching TextStore
            // exists, nothing is written and validation still succeeds.
            setTlsState(internalState);
        } catch (IllegalStateException ex) {
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                    "Error updating TLS property: " + ex.getMessage(),
                    bundle.getString("Common.Error.txt"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The metadata write comes first, so a failed update returns before the map or the local
        // config file is changed.
        updateTargetProperties(enable);
        Globals.g_configData.setProperty("global.certframe.tls.int.state", internalState);
        Globals.g_configData.save();
        return true;
    }

    @Override
    public boolean displayPanel() {
        return true;
    }
    @Override
    public String getNextPanelID() {
        // The map gets entries only from updateTargetProperties. It stays empty when no status
        // entry is flagged as a target, and in that case the wizard goes straight to "finish".
        if (Globals.g_internalTLSProps.size() == 0) {
            return "finish";
        }

        return "execute";
    }

    @Override
    public String getHelpTopic() {
        return "PanelTLSInternalConnection";
    }

    @Override
    public void preShowUpdates(Wizard wizardFramework) {
        boolean enable = isTlsEnabled();
        boolean hasMeta = hasMetadata();
        // Setting the selection fires the combo's action event, which runs actionPerformed and
        // refreshes the target map to match the metadata state.
        m_tlsStateCombo.setSelectedItem(enable? "Enable" : "Disable");
        // The choice can be changed only when a "metadatasrv" status entry exists on this tier.
        m_tlsStateCombo.setEnabled(hasMeta);
        // The preview is built from the metadata state, not from any response-file value applied
        // below.
        m_requiredPane.setText("<html><table cellspacing=0 cellpadding=0 style=\"border-collapse: collapse;\">" + getDisplayTargets(enable) + "</table></html>");
        if (!m_panelLoaded) {
            // Response data is applied only on the first display, so a later return to this page
            // keeps the user's own selection.
            loadResponseData();
            m_panelLoaded = true;
        }
    }

    @Override
    public boolean staticHeight() {
        return false;
    }

    @Override
    public String getCancelMsg() {
        return null;
    }

    @Override
    public JComponent initialFocus() {
        return null;
    }

    @Override
    public boolean silentEvent() {
        // A missing response value makes the silent run fail without validating or writing
        // anything.
        boolean valid = loadResponseData();
        if (valid) {
            valid = validateData();
        }
        return valid;
    }

    @Override
    public String []responseData() {
        // Produces a commented template line followed by the value line, e.g. "
        // ENABLE_INTERNAL_TLS=yes" when "Enable" is selected.
        String value = m_tlsStateCombo.getSelectedItem().toString().equalsIgnoreCase("Enable") ? "yes" : "no";
        String []data = {
            "#ENABLE_INTERNAL_TLS=<YES|NO>",
            " ENABLE_INTERNAL_TLS=" + value
        };

        return data;
    }

    private boolean loadResponseData() {
        boolean valid = true;
        String response = Wizard.getResponse("ENABLE_INTERNAL_TLS", null);
        if (response != null) {
            // Any value other than "yes" (case-insensitive) selects "Disable".
            m_tlsStateCombo.setSelectedItem(response.equalsIgnoreCase("yes") ? "Enable" : "Disable");
        }
        else {
            valid = false;
            // A missing value is logged only in quiet mode. Otherwise the caller just receives
            // false.
            if(Globals.g_quietMode)
                Wizard.logResponseMissing(getHeader(), "ENABLE_INTERNAL_TLS");
        }
        return valid;
    }
    
    @Override
    public void initializePanel() {
    }

    @Override
    public void backEvent(String backPanelID) {
    }
    
    @Override
    public int consoleEvent() {
        return ConsoleMode.promptComboBox(m_tlsStateCombo);
    }

    private void initialize() {
        m_tlsStateCombo.addActionListener(this);
        m_requiredLabel.setEditable(false);
        m_requiredLabel.setFocusable(false);
        m_requiredLabel.setLineWrap(false);
        m_requiredLabel.setOpaque(false);
        m_requiredPane.setOpaque(false);
        m_requiredPane.setEditable(false);
        m_requiredPane.setContentType("text/html");
        // Makes the HTML preview use the component's font and colors instead of the HTML defaults.
        m_requiredPane.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Changing the combo only updates the pending target map; the state is written to
        // metadata when validateData runs.
        if (e.getSource() == m_tlsStateCombo) {
            String tlsState = (String)m_tlsStateCombo.getSelectedItem();
            boolean enable = "Enable".equalsIgnoreCase(tlsState);
            updateTargetProperties(enable);
        }
    }

    private void layoutWidgets() {
        // One constraints object is reused for all rows, so any field not reset for a row keeps
        // its value from the row before.
        GridBagConstraints c = new GridBagConstraints();

        // First row: enable label
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.insets = new Insets(0, 12, 4, 10);
        JLabel comboLabel = new JLabel(bundle.getString("PanelTLSInternalConnection.EnableLabel.txt"));
        m_panel.add(comboLabel, c);

        // Second row: TLS state combo box
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.insets = new Insets(0, 12, 16, 10);
        // The combo gets a fixed width of 340 while keeping its natural height.
        m_tlsStateCombo.setPreferredSize(new Dimension(340, m_tlsStateCombo.getPreferredSize().height));
        m_panel.add(m_tlsStateCombo, c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1;
        c.weighty = 0;
        c.insets = new Insets(5, 12, 0, 10);
        c.fill = GridBagConstraints.HORIZONTAL;
        m_panel.add(m_requiredLabel, c);

        // Fourth row: target component list
        c.gridy = 3;
        // Only the scroll pane has vertical weight, so it takes all extra height.
        c.weighty = 1;
        c.insets = new Insets(5, 12, 10, 10);
        c.fill = GridBagConstraints.BOTH;
        m_panel.add(m_scrollPane, c);
    }

    private boolean isTlsEnabled() {
        String property = getTextStoreProperty("global.certframe.tls.int.state", "globalroot");
        // Anything other than "ON", including null when no store is found, counts as disabled.
        return "ON".equalsIgnoreCase(property);
    }

    private void setTlsState(String value) {
        setTextStoreProperty("global.certframe.tls.int.state", value);
    }

    private String getTextStoreProperty(String key, String identifier) {
        // Looks up the TextStore named "Public Configuration Properties" that belongs to the
        // component with the given class identifier, using the global connection settings.
        List<TextStore> stores = MetadataAccess.getMetadataObjects(
            Globals.g_cmtConnectHost, Globals.g_cmtConnectPort,
            Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
            Globals.g_cmtConnectPassword, "TextStore",
            "<XMLSelect search=\"TextStore[@Name='Public Configuration Properties'][Objects/SoftwareComponent[@ClassIdentifier='" + identifier + "']]\" />");
        // Only the first matching store is read. With no match, the result is null.
        return !stores.isEmpty() ? MetadataAccess.getTextStoreProperty(stores.get(0), key) : null;
    }

    private void setTextStoreProperty(String key, String value) {
        // Writes always go to the "globalroot" store, whatever key is given.
        List<TextStore> stores = MetadataAccess.getMetadataObjects(
            Globals.g_cmtConnectHost, Globals.g_cmtConnectPort,
            Globals.g_cmtConnectRepos, Globals.g_cmtConnectUser,
            Globals.g_cmtConnectPassword, "TextStore",
            "<XMLSelect search=\"TextStore[@Name='Public Configuration Properties'][Objects/SoftwareComponent[@ClassIdentifier='globalroot']]\" />");
        if (!stores.isEmpty()) {
            MetadataAccess.setTextStoreProperty(stores.get(0), key, value);
            try {
                // A failed update is logged and then reported to the caller.
                stores.get(0).updateMetadataAll();
            } catch (Exception e) {
                Logging.log.severe("Error updating TLS property: " + e.getMessage());
                Logging.logStackTrace(e);
                // Rethrown as IllegalStateException so that validateData can catch it and show the
                // message.
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
    }

    private void updateTargetProperties(boolean newState) {
        ConfigStatus.StatusEntry[] entries = Globals.g_configStatus.getStatusEntries();
        for (ConfigStatus.StatusEntry entry : entries) {
            String code = entry.getCode();
            // A component is a target only when its default "<code>.changeTLSint.target.is_called"
            // is "true". A missing default is read as "" and excludes it.
            String targetProp = Globals.g_configDefaults.getDefault(code + ".changeTLSint.target.is_called", "");
            if ("true".equalsIgnoreCase(targetProp)) {
                // For example, status code "abc" with newState true stores "abc.changeTLSint"=ON.
                // Existing keys are overwritten, never dropped, so a deselected component keeps
                // its key with the other value.
                String key = code + ".changeTLSint";
                String value = newState ? "ON" : "OFF";
                Globals.g_internalTLSProps.remove(key);
                Globals.g_internalTLSProps.setProperty(key, value);
            }
        }
    }

    private String isInternalStateEnabled(String prodCode) {
        // Reads the per-product flag "<prodCode>.tls.int.state" from the "globalroot" store.
        String property = getTextStoreProperty(prodCode + ".tls.int.state", "globalroot");
        if (property == null) {
            return "(unknown)";
        }
        // A missing flag gives "(unknown)", "ON" gives "(already configured)", and any other value
        // gives an empty suffix.
        return "ON".equalsIgnoreCase(property) ? "(already configured)" : "";
    }

    private String getDisplayTargets(boolean enabled) {
        List<String> targets = new ArrayList<>();
        ConfigStatus.StatusEntry[] entries = Globals.g_configStatus.getStatusEntries();
        for (ConfigStatus.StatusEntry entry : entries) {
            String code = entry.getCode();
            String targetProp = Globals.g_configDefaults.getDefault(code + ".changeTLSint.target.is_called", "");
            if ("true".equalsIgnoreCase(targetProp)) {
                String status = isInternalStateEnabled(code);
                // Targets with no product entry in the deployment data for the current order are
                // left out of the list.
                ProductData prodData = Globals.g_deploymentData.getProduct(Globals.g_order, code, true);
                if (prodData != null) {
                    targets.add(prodData.getProdName() + " " + status);
                }
            }
        }
        // With no targets, a plain sentence is returned in place of table rows.
        if (targets.isEmpty()) {
            return "No SAS components are available on this tier that can be TLS configured for internal SAS connections.";
        }
        // Each entry becomes one table row, e.g. "Product X (unknown)" is wrapped in a single row
        // and cell.
        return targets.stream().map(t -> "<tr><td>" + t + "</td></tr>").collect(Collectors.joining());
    }

    private boolean hasMetadata() {
        ConfigStatus.StatusEntry []statusEntries = Globals.g_configStatus.getStatusEntries();
        for ( int i = 0; i < statusEntries.length; i++ ) {
            String code = statusEntries[i].getCode();
            // The code is matched case-insensitively and the scan stops at the first hit.
            if ( code.equalsIgnoreCase("metadatasrv") )
                return true;
        }

        return false;
    }
}
