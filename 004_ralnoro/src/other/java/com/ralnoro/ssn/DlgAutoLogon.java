package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;
import com.ralnoro.util.SasPasswordEncodingException;
import com.ralnoro.util.SasPasswordString;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;

/**
 * AutoLogon dialog. Prompts for Domain, User ID, and Password for an auto-logon.
 */
public class DlgAutoLogon extends JDialog implements ActionListener {

    private static final long serialVersionUID = 1L;

    private SSNResource bundle = new SSNResource(DlgAutoLogon.class);

    /* The contentPane for the dialog */
    private JPanel m_contentPane;

    /* This Panel will hold the buttons */
    private JPanel m_buttonPanel;

    /* The header description and AutoLogon option */
    private JTextArea m_headerDesc = null;

    private JCheckBox m_autologinOption = null;

    /* The Autologon field labels */
    private JLabel m_domainLabel = null;

    private JLabel m_userNameLabel = null;

    private JLabel m_passwordLabel = null;

    /* The Autologon field textfields */
    private KitTextField m_domainName = null;

    private KitTextField m_userName = null;

    private JPasswordField m_password = null;

    /* The Action buttons */
    private JButton m_okButton = null;

    private JButton m_cancelButton = null;

    /**
     * Opened and closed inside onOk for each OK. It stays null if OK is never pressed with the
     * checkbox selected.
     */
    private PrintWriter m_chainResponseFile = null;

    // Initial defaults or value to show
    static String m_domainNameValue = null;

    static String m_userNameValue = null;

    /**
     * These defaults are static, so every dialog instance shares them. loadResponseData fills
     * them. The constructor copies only the domain and user into their fields. The password
     * default is never shown; getDecodedPassword returns it only when the password field is left
     * empty.
     */
    static String m_passwordValue = null;

    /* Used to keep track of keys typed in and function keys pressed */
    private cKeyHandler m_keyHandler = null;

    /* Indicates whether this dialog has been cancelled */
    private boolean m_cancelled = false;

    /**
     * Default constructor. Performs the layout of widgets and sets up the
     * dialog.
     *
     * @param parent specifies the frame the dialog is positioned relative to.
     */
    public DlgAutoLogon(JFrame parent) {
        m_contentPane = new JPanel(new GridBagLayout());
        m_buttonPanel = new JPanel();
        m_keyHandler = new cKeyHandler();

        // Layout all widgets
        initialize();
        layoutWidgets();

        // Set the title and size the dialog
        this.setTitle(getHeader());
        // pack lays the buttons out first, so resizeButtons reads their real sizes. Before any
        // layout, getSize returns zero.
        this.pack();

        // Now make all buttons the same size
        resizeButtons();
        // This fixed size replaces the packed size. The preferred sizes set by resizeButtons still
        // shape the buttons and fields inside it, but not the dialog's outer size.
        this.setSize(new Dimension(450, 300));
        this.setLocationRelativeTo(parent);

        // Dialog should be re-sizable
        this.setResizable(true);

        // Dialog is modal
        this.setModal(true);
    }

    /**
     * Builds every widget. layoutWidgets and resizeButtons rely on all of them existing, so this
     * must run first.
     */
    private void initialize() {
        String mtxt = this.getHeaderDesc();

        m_headerDesc = new JTextArea(Util.getLabelWithoutMnemonic(mtxt));
        m_headerDesc.setEditable(false);
        m_headerDesc.setFocusable(false);
        m_headerDesc.setLineWrap(true);
        m_headerDesc.setWrapStyleWord(true);
        m_headerDesc.setOpaque(false);

        mtxt = bundle.getString("DlgAutoLogon.AutoLogon.txt");
        m_autologinOption = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_autologinOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_autologinOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        // The checkbox starts cleared. All three fields start disabled, and OK writes nothing
        // until the user ticks it.
        m_autologinOption.setSelected(false);
        m_autologinOption.addActionListener(this);

        // Domain field, disabled until autologon is selected
        m_domainName = new KitTextField();
        mtxt = bundle.getString("DlgAutoLogon.DomainName.txt");
        m_domainLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_domainLabel.setLabelFor(m_domainName);
        m_domainName.setEnabled(false);
        m_domainName.setText(m_domainNameValue);

        // User name field, disabled until autologon is selected
        m_userName = new KitTextField();
        mtxt = bundle.getString("DlgAutoLogon.UserName.txt");
        m_userNameLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_userNameLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_userNameLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_userNameLabel.setLabelFor(m_userName);
        m_userName.setEnabled(false);
        m_userName.setText(m_userNameValue);

        m_password = new JPasswordField();
        mtxt = bundle.getString("DlgAutoLogon.Password.txt");
        m_passwordLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_passwordLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_passwordLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_passwordLabel.setLabelFor(m_password);
        m_password.setEnabled(false);

        // Action buttons

        mtxt = bundle.getString("Common.OK.txt");
        m_okButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_okButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_okButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_okButton.addActionListener(this);

        mtxt = bundle.getString("Common.Cancel.txt");
        m_cancelButton = new JButton(Util.getLabelWithoutMnemonic(mtxt));
        m_cancelButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_cancelButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_cancelButton.addActionListener(this);

        // So if user just presses return, this will be invoked
        this.getRootPane().setDefaultButton(m_okButton);
    }

    /**
     * One constraints object is reused for every widget, so each widget inherits any field not
     * reset before it. The checkbox, for example, keeps the HORIZONTAL fill and WEST anchor set
     * for the description.
     */
    private void layoutWidgets() {
        // Create contraints for the widgets
        GridBagConstraints c = new GridBagConstraints();
        // The grid has two columns. Labels sit at gridx 0 with no extra width, and fields sit at
        // gridx 1 and take all spare width. Rows 0 and 5 span both columns.
        c.gridheight = 1;
        c.weighty = 0.0;

        // The buttons
        layoutButtons();

        // The description
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 10, 0, 5); // 10 left, 5 right
        m_contentPane.add(m_headerDesc, c);

        // The AutoLogin checkbox
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.insets = new Insets(5, 10, 0, 5);
        m_contentPane.add(m_autologinOption, c);

        // Domain name
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 10, 0, 5);
        m_contentPane.add(m_domainLabel, c);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 0, 0, 10);
        m_contentPane.add(m_domainName, c);

        // Username
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 10, 0, 5);
        m_contentPane.add(m_userNameLabel, c);

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 0, 0, 10);
        m_contentPane.add(m_userName, c);

        // Password
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(10, 10, 0, 5);
        m_contentPane.add(m_passwordLabel, c);

        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(10, 0, 0, 10);
        m_contentPane.add(m_password, c);

        // Button panel
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.SOUTH;
        c.insets = new Insets(10, 10, 10, 10);
        m_contentPane.add(m_buttonPanel, c);

        // Set our own private contentPane to be the main contentPane
        m_contentPane.setOpaque(true);
        // This must come before addKeyListeners below, which walks the dialog's component tree.
        // Components added after that walk do not get the ESC handler.
        setContentPane(m_contentPane);

        // add our own key listener to all componentPane
        addKeyListeners(this, m_keyHandler);
    }

    private void layoutButtons() {
        // Create the constraints for the buttons
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;

        // OK button
        c.gridx = 0;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(0, 0, 0, 0);
        m_buttonPanel.add(m_okButton, c);

        // Cancel button
        c.gridx = 1;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(20, 10, 0, 0);
        m_buttonPanel.add(m_cancelButton, c);
    }

    /**
     * Both buttons get the larger width and the larger height of the two, so OK and Cancel match
     * in size.
     */
    private void resizeButtons() {
        double width, height;
        width = Math.max(m_okButton.getSize().getWidth(), m_cancelButton.getSize().getWidth());
        height = Math.max(m_okButton.getSize().getHeight(), m_cancelButton.getSize().getHeight());
        Dimension buttonSize = new Dimension();
        buttonSize.setSize(width, height);
        m_okButton.setPreferredSize(buttonSize);
        m_cancelButton.setPreferredSize(buttonSize);

        // textfield width: button width scaled by the title to user name label length ratio
        float ratio = (float) bundle.getString("DlgAutoLogon.Title.txt").length()
                / (float) bundle.getString("DlgAutoLogon.UserName.txt").length();

        // Worked example: a 20-character title and a 10-character user name label give a ratio of
        // 2. A 90-pixel-wide button then gives 180-pixel-wide user name and password fields.
        Dimension size = new Dimension();
        size.setSize(width * ratio, height);

        m_userName.setPreferredSize(size);
        m_password.setPreferredSize(size);
    }

    /**
     * Clearing the fields makes the getters fall back to the static defaults afterwards, rather
     * than return what was typed.
     */
    private void onCancel() {
        // Only Cancel and ESC reach this. OK leaves the flag false.
        m_cancelled = true;
        m_domainName.setText("");
        m_userName.setText("");
        m_password.setText("");
    }

    /**
     * Returns whether the user cancelled this dialog instead of selecting OK.
     *
     * @return true if the user cancelled this dialog instead of selecting OK,
     *         false otherwise.
     */
    public boolean cancelled() {
        return m_cancelled;
    }

    /**
     * Returns the user name.
     *
     * @return the user name.
     */
    public String getUserName() {
        // An empty field falls back to the static default from loadResponseData, and that default
        // may itself be null.
        String user = String.valueOf(m_userName.getText());

        if ((user == null) || (user.length() == 0)) {
            user = m_userNameValue;
        }

        return user;
    }

    /**
     * Returns the password in clear text.
     *
     * @return the password in clear text.
     */
    String getDecodedPassword() {
        // getPassword returns a char array. It is turned into a String here for the empty check
        // and for the callers.
        String password = String.valueOf(m_password.getPassword());

        if ((password == null) || (password.length() == 0)) {
            password = m_passwordValue;
        }

        return password;
    }

    /**
     * Returns the password in encoded form.
     *
     * @return the password in encoded form.
     */
    public String getPassword() {
        // This encodes whatever getDecodedPassword returns. A field left empty therefore yields
        // the encoded static default.
        String value = this.getDecodedPassword();

        try {
            value = SasPasswordString.encode("sas002", value);
        } catch (SasPasswordEncodingException e) {
            Logging.log.severe("Unable to encode the password for: " + m_password);
            Logging.logStackTrace(e);
        }

        return value;
    }

    /**
     * Returns the domain.
     *
     * @return the domain.
     */
    public String getDomainName() {
        // The same empty-field fallback as getUserName applies here.
        String domain = String.valueOf(m_domainName.getText());

        if ((domain == null) || (domain.length() == 0)) {
            domain = m_domainNameValue;
        }

        return domain;
    }

    /**
     * Handles all events for this dialog.
     *
     * @param e the event being handled.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        // Toggling the checkbox only enables or disables the three fields and keeps the dialog
        // open. Any other source closes the dialog, after onCancel or onOk has run.
        if (obj == m_autologinOption) {
            boolean enabled = m_autologinOption.isSelected();

            m_domainName.setEnabled(enabled);
            m_userName.setEnabled(enabled);
            m_password.setEnabled(enabled);
        } else {
            if (obj == m_cancelButton) {
                onCancel();
            } else if (obj == m_okButton) {
                onOk();
            }

            dispose();
        }
    }

    // Header and instruction string
    private String getHeader() {
        return bundle.getString("DlgAutoLogon.Title.txt");
    }

    private String getHeaderDesc() {
        // Record-only mode shows a different description. onOk uses the same test to choose which
        // response file to append to.
        if (Globals.g_recordMode && Globals.g_recordOnly) {
            return bundle.getString("DlgAutoLogon.TitleDesc.record.txt");
        }

        return bundle.getString("DlgAutoLogon.TitleDesc.txt");
    }

    /**
     * With the checkbox cleared, nothing is written and Reboot gets no user info.
     */
    private void onOk() {
        // If autologon is selected perform it, otherwise do nothing
        if (m_autologinOption.isSelected()) {
            // Set the userID and Password
            Reboot myreboot = new Reboot();
            String domain = getDomainName();
            String user = getUserName();
            String password = getDecodedPassword();
            // Reboot receives the clear-text password. The response file receives the encoded form
            // through responseData.
            myreboot.setUserInfo(domain, user, password);

            // Add to the response file
            String[] data = responseData();

            try {
                String responsefile = null;

                if (Globals.g_recordMode && Globals.g_recordOnly) {
                    responsefile = Globals.g_responseFile;
                } else {
                    responsefile = Globals.g_chainData.getResponseFile();
                }

                // The FileWriter opens in append mode, so each OK adds another block to the
                // existing response file rather than replacing it.
                m_chainResponseFile = new PrintWriter(new BufferedWriter(new FileWriter(responsefile, true)));

                if (m_chainResponseFile != null) {
                    // Each block has a blank line, then the title and description as # comments,
                    // then the six lines from responseData.
                    m_chainResponseFile.println();
                    m_chainResponseFile.println("# " + getHeader());
                    m_chainResponseFile.println("# " + getHeaderDesc());

                    for (int i = 0; i < data.length; i++) {
                        m_chainResponseFile.println(data[i]);
                    }
                }

                if (m_chainResponseFile != null) {
                    m_chainResponseFile.flush();
                }

                if (m_chainResponseFile != null) {
                    m_chainResponseFile.close();
                }
            } catch (IOException e) {
                Logging.log.severe("Error creating chain response file: " + Globals.g_chainData.getResponseFile());
            }
        }
    }

    /**
     * Loads the autologon data from the restart settings or the response file.
     *
     * @return true if any autologon info was found, false otherwise.
     */
    public static boolean loadResponseData() {
        // The method returns true if at least one of the three values was found; the other values
        // may still be null. A value that is not found keeps whatever the static held before.
        boolean valid = false;
        String response = null;

        // Each value comes from the non-empty restart setting first and from the response file
        // otherwise. A response-file value is accepted even when empty, because only null counts
        // as missing.
        if ((Globals.g_restartDomain != null) && (Globals.g_restartDomain.length() > 0)) {
            m_domainNameValue = Globals.g_restartDomain;
            valid = true;
        } else {
            // AutoLogon Domain Name
            response = Wizard.getResponse("AUTOLOGON_DOMAINNAME", null);

            if (response != null) {
                m_domainNameValue = response;
                valid = true;
            } else {
                Logging.log.fine("Missing autologon domain.");
            }
        }

        // Autologon User ID
        if ((Globals.g_restartUserID != null) && (Globals.g_restartUserID.length() > 0)) {
            m_userNameValue = Globals.g_restartUserID;
            valid = true;
        } else {
            response = Wizard.getResponse("AUTOLOGON_USERID", null);

            if (response != null) {
                m_userNameValue = response;
                valid = true;
            } else {
                Logging.log.fine("Missing autologon user id.");
            }
        }

        // AutoLogon Password
        if ((Globals.g_restartPassword != null) && (Globals.g_restartPassword.length() > 0)) {
            m_passwordValue = Globals.g_restartPassword;
            valid = true;
        } else {
            // The response-file password is stored encoded, as responseData writes it, so it is
            // decoded here. The restart password is used as it is.
            response = Wizard.getResponse("AUTOLOGON_PASSWORD", null);
            String decodedPassword = "";

            if (response != null) {
                try {
                    decodedPassword = SasPasswordString.decode(response);
                } catch (SasPasswordEncodingException e) {
                    decodedPassword = "";
                    Logging.log.warning("Unable to decode the password for: " + m_userNameValue);
                    Logging.logStackTrace(e);
                }

                // A password that cannot be decoded still counts as found, and leaves an empty
                // default.
                m_passwordValue = decodedPassword;
                valid = true;
            } else {
                Logging.log.fine("Missing autologon user password.");
            }
        }

        return valid;
    }

    /**
     * Returns the autologon data as array of Strings.
     *
     * @return the autologon data as array of Strings.
     */
    public String[] responseData() {
        // The six lines come in pairs: a # template line, then its key line. The values go at
        // indices 1, 3 and 5. When the checkbox is cleared, the key lines keep empty values.
        String[] data = { "#AUTOLOGON_DOMAINNAME=<domain name>",
                " AUTOLOGON_DOMAINNAME=", "#AUTOLOGON_USERID=<user name>",
                " AUTOLOGON_USERID=", "#AUTOLOGON_PASSWORD=<password in plain text>", " AUTOLOGON_PASSWORD=" };

        if (m_autologinOption.isSelected()) {
            data[1] = " AUTOLOGON_DOMAINNAME=" + m_domainName.getText();
            data[3] = " AUTOLOGON_US\u0045RID=" + m_userName.getText();
            // The password line holds the encoded form from getPassword, which loadResponseData
            // decodes when it reads the line back.
            data[5] = " AUTOLOGON_PASSWORD=" + this.getPassword();
        }

        return data;
    }

    /*
     * The following methods and classes handle the key presses for this dialog.
     * We're essentially filtering all events coming from all components below
     * this dialog here.
     */

    /**
     * Recursively adds the key handler as a key listener to all of the
     * container's subcomponents. This allows us to trap the ESC key press.
     *
     * @param container specifies the container to add the listener to.
     * @param keyHandler specifies the handler for key/button presses.
     */
    protected void addKeyListeners(Container container, cKeyHandler keyHandler) {
        // Get the list of components
        Component[] componentArray = container.getComponents();
        int nComps = componentArray.length;

        // Add the key listeners to all the components
        for (int iComp = 0; iComp < nComps; ++iComp) {
            componentArray[iComp].addKeyListener(keyHandler);

            // Every component at every depth gets the same handler, so ESC works wherever focus
            // is. The dialog itself is passed in at the top of the recursion.
            if (componentArray[iComp] instanceof Container) {
                addKeyListeners((Container) componentArray[iComp], keyHandler);
            }
        }
    }

    /**
     * Provides the key event handler for this dialog.
     */
    protected class cKeyHandler extends KeyAdapter {
        /**
         * Handles the key event for a key that has been pressed.
         *
         * @param e specifies the event to handle.
         */
        @Override
        public void keyPressed(KeyEvent e) {
            // Get the key code to compare against
            int eKeyCode = e.getKeyCode();

            switch (eKeyCode) {
            // ESC acts like Cancel: it sets the cancelled flag, clears the fields and closes the
            // dialog. Other keys pass through untouched.
            case KeyEvent.VK_ESCAPE:
                onCancel();
                dispose();

                break;

            default:
                break;
            }
        }
    }
}
