package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.SasPasswordString;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Gather password information for a user ID.
 *
 */
public class PanelPassword implements WizardPanelIface
{
    /** Local helper for I18N. */
    private SSNResource bundle = new SSNResource(PanelPassword.class);

    /** The panel for the UI. */
    private JPanel m_panel = new JPanel(new GridBagLayout());
    /** Label for the user field to be shown. */
    private JLabel m_userLabel = null;
    /** Field for displaying (read-only) the user ID. */
    private KitTextField m_userField = null;
    /** Label for the password field. */
    private JLabel m_passwordLabel = null;
    /** Field for entering the password for the user ID. */
    private JPasswordField m_passwordField = null;
    /** Label for the confirm field. */
    private JLabel m_confirmLabel = null;
    /** Field for confirming the password entry for the user ID. */
    private JPasswordField m_confirmField = null;

    /** Fully qualified ids for the products. */
    private String[] m_instanceIDs = null;

    /** Indicates whether the panel has been loaded with data yet or not. */
    private boolean m_panelLoaded = false;
    /** The index of the panel -- for determining the next panel ID to be displayed. */
    private int m_index = 0;
    /** The user string for the panel. */
    private String m_userID = null;
    /** The key for this panel. */
    private String m_responseKey = null;
    /** The instance properties for certain products. */
    private HashMap m_instanceProp = null;

    /**
     * Constructs an instance of the password panel.
     *
     * @param index Current index of this panel in the list of ordered panels.
     * @param userID User ID for the password being gathered.
     * @param instanceIDs Instance ids to receive the information.
     * @param instanceProp Instance properties that apply to certain products.
     */
    public PanelPassword(int index, String userID, String[] instanceIDs,
                         HashMap instanceProp)
    {
        m_index = index;
        m_userID = userID;
        m_instanceIDs = instanceIDs;
        m_instanceProp = instanceProp;

        // Spaces in the user ID become underscores so the key is a single token in the response
        // file; for example "sas demo" gives "PASSWORD_FORsas demo" → "PASSWORD_FORsas_demo". No
        // separator is added after the prefix.
        m_responseKey = "PASSWORD_FOR" + Utils.stringReplaceAll(userID, " ", "_");

        initialize();

        // Layout panel
        layoutWidgets();
    }

    /**
     * Returns this panel.
     *
     * @return The JPanel for this object.
     */
    public JPanel getPanel()
    {
        return m_panel;
    }

    /**
     * Returns the header text to be displayed.
     *
     * @return The header for the panel.
     */
    public String getHeader()
    {
        return bundle.getString("PanelPassword.Header.txt");
    }

    /**
     * Returns the header description to be displayed.
     *
     * @return The header description for the panel.
     */
    public String getHeaderDesc()
    {
        return bundle.messageString("PanelPassword.HeaderDesc.txt",
                                    m_userID);
    }

    /**
     * Determines if the data in the panel is valid.
     *
     * @return If the data entry is ok or not.
     */
    public boolean validateData()
    {
        boolean valid = true;
        String password = null;
        String confirm = null;
        String errMsg = null;

        // Get user entered text
        password = String.valueOf(m_passwordField.getPassword());
        confirm = String.valueOf(m_confirmField.getPassword());

        // Check that they are the same
        if (password.equals(confirm) == false) {
            valid = false;
            errMsg = bundle.getString("PanelPassword.PasswordInvalid.txt");
        }
        else if (password.length() < 6) {
            valid = false;

            // In quiet mode no dialog can be shown, so the length failure goes to the response log
            // and errMsg stays null. That null is what stops a dialog from being raised further
            // down.
            if (Globals.g_quietMode) {
                Wizard.logResponseInvalid(getHeader(),
                                          bundle.getString("PanelPassword.PasswordFieldName.txt"),
                                          "",
                                          "Password must be at least 6 characters long for \"" + m_userID + "\".");
            }
            else {
                errMsg = bundle.getString("PanelPassword.MinPasswordLen.txt");
            }
        }

        if (valid) {
            if (SasPasswordString.isEncoded(password) == false) {
                try {
                    // Encoding runs only after both the match and length checks pass, so the
                    // six-character minimum applies to the text as typed, never to its encoded
                    // form. An already encoded value, such as one loaded from a response file, is
                    // passed through unchanged so it is not encoded twice.
                    password = SasPasswordString.encode("sas002", password);
                }
                catch (Exception e) {
                    Logging.logStackTrace(e);
                }
            }

            boolean found = false;
            String fqid = null;
            String propName = null;
            ProductData prodData = null;

            // Every instance ID given to this panel receives the same password value.
            for (int i = 0; i < m_instanceIDs.length; i++) {
                fqid = m_instanceIDs[i];
                found = false;

                // Stops at the first product whose FQID matches, so if several entries share an
                // FQID only the first receives the password. An ID with no match is passed over
                // without notice.
                for (int j = 0; found == false && j < Globals.g_instances.length; j++) {
                    prodData = Globals.g_instances[j];

                    if (prodData.getInstanceData().getFQID().equals(fqid)) {
                        found = true;

                        // The property name comes from the per-instance map, so each product can
                        // store the same password under its own key.
                        propName = (String)m_instanceProp.get(fqid);
                        prodData.getInstanceData().getProperties().setProperty(
                                                                             propName, password);
                    }
                }
            }
        }
        else {
            // A dialog is shown only outside quiet mode, and only when a message was set. Focus
            // then returns to the password field so the user can correct it.
            if (Globals.g_quietMode == false) {
                if (errMsg != null) {
                    CustMsgBox.showMessageDialog(
                        Globals.g_wizard.getFrame(),
                        errMsg,
                        bundle.getString("Common.Warning.txt"),
                        JOptionPane.WARNING_MESSAGE);
                }

                m_passwordField.requestFocus();
            }
        }

        return valid;
    }

    /**
     * Determines if the panel should be displayed in graphical mode.
     *
     * @return If the panel should be shown or not.
     */
    public boolean displayPanel()
    {
        return true;
    }

    /**
     * Tells if the panel should resize to fit its contents.
     *
     * @return If the panel should resize to fit its contents or not.
     */
    public boolean staticHeight()
    {
        return true;
    }

    /**
     * Returns the identifier of the next panel.
     *
     * @return The ID of the next panel to show.
     */
    public String getNextPanelID()
    {
        String panelID = null;

        // If there are more panels, then return the next panel
        if (m_index < Globals.g_cmtPasswordDialogs.length - 1) {
            panelID = Globals.g_cmtPasswordDialogs[m_index + 1];
        }
        // Not another instance to gather information for
        else {
            panelID = "execute";
        }

        return panelID;
    }

    /**
     * Provides the ability for the panels to update themselves before they are
     * shown to the user.
     *
     * @param wizardFramework The framework to invoke updates on.
     */
    public void preShowUpdates(Wizard wizardFramework)
    {
        // Response data is loaded only the first time the panel is shown, so edits kept by going
        // back and forward again are not overwritten.
        if (m_panelLoaded == false) {
            loadResponseData();

            m_panelLoaded = true;
        }
    }

    /**
     * Provides the ability for the panels to perform actions when they are about
     * to be shown and as a conclusion to processing various events.
     */
    public void initializePanel()
    {
        // Nothing to do
    }

    /**
     * Provides details that the user was provided a chance to cancel the
     * installation.
     *
     * @return The console message to display to the user.
     */
    public String getCancelMsg()
    {
        // Don't prompt to cancel...
        return null;
    }

    /**
     * Provides a way for the panel to handle the event if it needs the first
     * focus request at the time the panel is shown.
     *
     * @return The component to assign initial focus to.
     */
    public JComponent initialFocus()
    {
        return m_passwordField;
    }

    /**
     * Performs any actions when the back event is fired.
     *
     * @param backPanelID The panel ID to go back to.
     */
    public void backEvent(String backPanelID)
    {
    }

    /**
     * Taks action of the silent event for the panel.
     *
     * @return The status code of the panel processing.
     */
    public boolean silentEvent()
    {
        // In silent mode a missing response fails the panel before validation runs. Once loaded,
        // validation applies the same checks and property updates as an interactive run.
        boolean valid = loadResponseData();

        if (valid) {
            valid = validateData();
        }

        return valid;
    }

    /**
     * Obtains the response file lines for the password of this user ID.
     *
     * @return The response file lines for this panel.
     */
    public String[] responseData()
    {
        // The first line is a commented template for the response file. The second line has an
        // empty value unless the panel was loaded, so a panel that was never shown writes no
        // password.
        String[] data = new String[] {
                        "#" + m_responseKey + "=<password value>",
                        " " + m_responseKey + "="
                        };

        if (m_panelLoaded) {
            String value = String.valueOf(m_passwordField.getPassword());

            // If encoding fails, the second line keeps its empty value instead of holding
            // unencoded text.
            try {
                if (SasPasswordString.isEncoded(value) == false) {
                    value = SasPasswordString.encode("sas002", value);
                }

                data[1] = " " + m_responseKey + "=" + value;
            }
            catch (Exception e) {
                Logging.log.severe("Unable to encode the password for: " + m_responseKey);
                Logging.logStackTrace(e);
            }
        }

        return data;
    }

    /**
     * Processes a console mode event.
     *
     * @return The status code of the event.
     */
    public int consoleEvent()
    {
        // Each prompt runs only if the one before it returned a non-negative code. The first
        // negative code is returned as is and ends the sequence.
        int returnCode = ConsoleMode.promptText(m_userLabel.getText(), m_userField);

        if (returnCode > -1) {
            returnCode = ConsoleMode.promptPassword(m_passwordLabel.getText(),
                                                    m_passwordField);
        }

        if (returnCode > -1) {
            returnCode = ConsoleMode.promptPassword(m_confirmLabel.getText(),
                                                    m_confirmField);
        }

        return returnCode;
    }

    /**
     * Load the response data into the UI widgets.
     *
     * @return <code>true</code> for success; <code>false</code> for failure.
     */
    private boolean loadResponseData()
    {
        boolean valid = true;
        // A null default separates a missing key from a key with an empty value; only a missing
        // key counts as a failure.
        String response = Wizard.getResponse(m_responseKey, null);

        if (response != null) {
            String decodedPassword = null;

            try {
                // The stored value is decoded so the fields hold the value as it was typed. Both
                // fields get the same text, so validation sees them as matching.
                decodedPassword = SasPasswordString.decode(response);

                m_passwordField.setText(decodedPassword);
                m_confirmField.setText(decodedPassword);
            }
            catch (Exception e) {
                Logging.log.warning("Unable to decode the password for: " + m_responseKey);
                Logging.logStackTrace(e);
            }
        }
        else {
            valid = false;

            if (Globals.g_quietMode) {
                Wizard.logResponseMissing(getHeader(), m_responseKey);
            }
        }

        return valid;
    }

    /**
     * Initialize the fields for this panel.
     */
    private void initialize()
    {
        // The user ID is shown only for context. It can be neither edited nor focused, so keyboard
        // focus moves straight to the password field.
        m_userField = new KitTextField(m_userID);
        m_userField.setEditable(false);
        m_userField.setFocusable(false);

        String mtxt = bundle.getString("PanelPassword.UserLabel.txt");
        // The label text embeds a mnemonic marker. It is removed from the visible text and applied
        // as the mnemonic key and index instead.
        m_userLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_userLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_userLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_userLabel.setLabelFor(m_userField);

        m_passwordField = new JPasswordField();

        mtxt = bundle.getString("PanelPassword.PasswordLabel.txt");

        m_passwordLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_passwordLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_passwordLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_passwordLabel.setLabelFor(m_passwordField);

        m_confirmField = new JPasswordField();

        mtxt = bundle.getString("PanelPassword.ConfirmLabel.txt");

        m_confirmLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_confirmLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_confirmLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_confirmLabel.setLabelFor(m_confirmField);
    }

    /**
     * Layout the widgets for this panel.
     */
    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;

        c.weightx = 1.0;
        c.weighty = 0.0;

        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;

        // Every row shares one column, so each label sits directly above its field with a
        // five-pixel gap below.
        c.insets = new Insets(0, 0, 5, 0);

        // User
        c.gridy = 0;
        m_panel.add(m_userLabel, c);
        c.gridy = 1;
        m_panel.add(m_userField, c);

        // Password
        c.gridy = 2;
        m_panel.add(m_passwordLabel, c);
        c.gridy = 3;
        m_panel.add(m_passwordField, c);

        // Confirm Password
        c.gridy = 4;
        m_panel.add(m_confirmLabel, c);
        c.gridy = 5;
        m_panel.add(m_confirmField, c);
    }

    /**
     * Returns the help topic to be loaded based on the panel.
     *
     * @return The help topic to load.
     */
    public String getHelpTopic()
    {
        // Uses the simple class name, which is the full name without the package prefix and its
        // trailing dot, as the help topic.
        return getClass().getName().substring(getClass().getPackage().getName().length()+1, getClass().getName().length());
    }
}
