/*
 * A wizard panel with two radio buttons lets the user choose between a single account and multiple
 * accounts, storing the choice in Globals.g_singleAccount and the config.singlelogin.is_enabled
 * property. displayPanel uses plan.singlelogin.mode to decide whether the panel appears.
 * preShowUpdates preselects a button from the response file once, and validateData writes the
 * selection. silentEvent loads the response and validates it, consoleEvent prompts for the same
 * two options as text, and responseData records the choice as ACCOUNT_TYPE.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Panel allowing the user to specify whether Single User Account is true or not.
 */
public class PanelAccountType implements WizardPanelIface {

    /**
     * loadResponseData compares these ignoring case, so SINGLE or Single also match.
     */
    private final String    RESPONSE_SINGLE    = "single";
    private final String    RESPONSE_MULTIPLE  = "multiple";

    private SSNResource     bundle             = new SSNResource(PanelAccountType.class);
    private JPanel          m_panel            = new JPanel(new GridBagLayout());
    private JTextArea       m_infoText         = null;
    private JRadioButton    m_singleAccount    = null;
    private JTextArea       m_singleInfo       = null;
    private JRadioButton    m_multipleAccounts = null;
    private JTextArea       m_multipleInfo     = null;
    /**
     * Set on the first preShowUpdates, so the response file is applied only once and later visits
     * keep the user's choice. responseData records multiple only when this is set.
     */
    private boolean         m_panelLoaded      = false;

    /**
     * Constructor for PanelAccountType object.
     */
    public PanelAccountType() {

        //Call methods to initialize and layout widgets.
        initialize();
        // layoutWidgets adds the components that initialize creates; swapping the two calls would
        // hand it null components.
        layoutWidgets();

    }

    @Override
    public JPanel getPanel() {
        return m_panel;
    }

    @Override
    public String getHeader() {
        return bundle.getString("PanelAccountType.Header.txt");
    }

    @Override
    public String getHeaderDesc() {
        return bundle.getString("PanelAccountType.HeaderDesc.txt");
    }

    @Override
    public boolean validateData() {
        boolean valid = true;

        // Never fails. Both the global and the property follow the single button, so with neither
        // button selected, multiple ("False") is recorded.
        Globals.g_singleAccount = m_singleAccount.isSelected();
        if (m_singleAccount.isSelected()) {
            Globals.g_configData.setProperty("config.singlelogin.is_enabled", "True");
        } else {
            Globals.g_configData.setProperty("config.singlelogin.is_enabled", "False");
        }

        return valid;
    }

    @Override
    public boolean displayPanel() {
        boolean display = false;

        // Reset on each call. "true" shows the panel. "force" hides it but sets a single account
        // and the property to True. Any other value, or no plan, hides it and leaves the flag
        // false without touching the property.
        Globals.g_singleAccount = false;
        if (Globals.g_plan != null) {
            String singleUserID = Globals.g_plan.getProperty("plan.singlelogin.mode");
            if (singleUserID != null) {
                if (singleUserID.equalsIgnoreCase("true")) {
                    display = true;
                } else if (singleUserID.equalsIgnoreCase("force")) {
                    Globals.g_singleAccount = true;
                    Globals.g_configData.setProperty("config.singlelogin.is_enabled", "True");
                }
            }
        }

        return display;
    }

    @Override
    public String getNextPanelID() {
        return "configoption";
    }

    @Override
    public void initializePanel() {
    }

    @Override
    public void preShowUpdates(Wizard wizardFramework) {
        if (!m_panelLoaded) {
            // With no valid ACCOUNT_TYPE response, the single option becomes the default.
            if (!loadResponseData()) {
                m_singleAccount.setSelected(true);
            }
            m_panelLoaded = true;
        }
    }

    @Override
    public void backEvent(String backPanelID) {
    }

    @Override
    public boolean staticHeight() {
        return true;
    }

    @Override
    public String getCancelMsg() {
        return null;
    }

    @Override
    public JComponent initialFocus() {

        JComponent focus = null;
        // The selected button gets focus; when neither is selected, multiple gets it.
        if (m_singleAccount.isSelected()) {
            focus = m_singleAccount;
        } else {
            focus = m_multipleAccounts;
        }

        return focus;
    }

    @Override
    public int consoleEvent() {

        JRadioButton[] options = {m_singleAccount, m_multipleAccounts};
        JTextArea[] infos = {m_singleInfo, m_multipleInfo};
        // Offers the same buttons and info texts that the graphical panel shows.
        return ConsoleMode.promptRadioButtons(options, infos);

    }

    @Override
    public boolean silentEvent() {
        // A missing or invalid ACCOUNT_TYPE makes this return false and skips validateData, so
        // neither the global nor the property is written.
        boolean valid = loadResponseData();
        if (valid) {
            valid = validateData();
        }

        return valid;
    }

    @Override
    public String[] responseData() {

        //If quiet and recording then don't include in response file.
        if (Globals.g_quietMode && Globals.g_recordMode) {
            // null means nothing is written for this panel.
            return null;
        }

        //Place responses in String array and return.
        final int hyphen = 1;
        // The first line is a commented template listing the allowed values; the second is the
        // active setting, defaulting to single. If the panel was never loaded, for example because
        // displayPanel hid it, single is recorded whatever the buttons hold.
        String[] data = {"#ACCOUNT_TYPE=single/multiple", " ACCOUNT_TYPE=single"};

        if (m_panelLoaded && m_multipleAccounts.isSelected()) {
            data[hyphen] = " ACCOUNT_TYPE=multiple";
        }

        return data;
    }

    /**
     * (Re)load response data into this dialog.
     *
     * @return True when a valid ACCOUNT_TYPE was found.
     */
    private boolean loadResponseData() {

        boolean valid = false;
        // The null default lets a missing key be told apart from an invalid value. Both are logged
        // only in quiet mode, and in both cases the buttons are left unchanged and false is
        // returned.
        String response = Wizard.getResponse("ACCOUNT_TYPE", null);
        if (response != null) {
            if (response.equalsIgnoreCase(RESPONSE_SINGLE)) {
                valid = true;
                m_singleAccount.setSelected(true);
            } else if (response.equalsIgnoreCase(RESPONSE_MULTIPLE)) {
                valid = true;
                m_multipleAccounts.setSelected(true);
            } else if (Globals.g_quietMode) {
                Wizard.logResponseInvalid(getHeader(), "ACCOUNT_TYPE", response, null);
            }
        } else if (Globals.g_quietMode) {
            Wizard.logResponseMissing(getHeader(), "ACCOUNT_TYPE");
        }

        return valid;
    }

    /**
     * Create components.
     */
    private void initialize() {

        m_infoText = new JTextArea(bundle.getString("PanelAccountType.Info.txt"));
        m_infoText.setEditable(false);
        m_infoText.setFocusable(false);
        m_infoText.setLineWrap(true);
        m_infoText.setWrapStyleWord(true);
        m_infoText.setOpaque(false);

        String mtxt = bundle.getString("PanelAccountType.SingleAccount.txt");
        // Util splits the resource text into the displayed label, the mnemonic key and the index
        // of the character to underline.
        m_singleAccount = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_singleAccount.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_singleAccount.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        Font optionFont = m_singleAccount.getFont();
        m_singleAccount.setFont(optionFont.deriveFont(Font.BOLD));

        m_singleInfo = new JTextArea(bundle.getString("PanelAccountType.SingleInfo.txt"));
        m_singleInfo.setEditable(false);
        m_singleInfo.setFocusable(false);
        m_singleInfo.setLineWrap(true);
        m_singleInfo.setWrapStyleWord(true);
        m_singleInfo.setOpaque(false);

        mtxt = bundle.getString("PanelAccountType.MultipleAccounts.txt");
        m_multipleAccounts = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_multipleAccounts.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_multipleAccounts.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_multipleAccounts.getFont();
        m_multipleAccounts.setFont(optionFont.deriveFont(Font.BOLD));

        m_multipleInfo = new JTextArea(bundle
                .getString("PanelAccountType.MultipleInfo.txt"));
        m_multipleInfo.setEditable(false);
        m_multipleInfo.setFocusable(false);
        m_multipleInfo.setLineWrap(true);
        m_multipleInfo.setWrapStyleWord(true);
        m_multipleInfo.setOpaque(false);

        //Group radio buttons for display.
        ButtonGroup group = new ButtonGroup();
        // The group keeps the two buttons exclusive. Neither starts selected until preShowUpdates
        // or loadResponseData picks one.
        group.add(m_singleAccount);
        group.add(m_multipleAccounts);

    }

    /**
     * Layout components.
     */
    private void layoutWidgets() {

        // One column: all five components share gridx 0, stack in rows 0 to 4 and stretch to the
        // panel width through weightx and the horizontal fill.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;

        final int topBottom = 5;
        // The 20-pixel left inset indents each info text under its radio button; the last row has
        // no bottom inset.
        final int radio = 20;

        c.gridy = 0;
        c.insets = new Insets(0, 0, topBottom, 0);
        m_panel.add(m_infoText, c);

        c.gridy++;
        c.insets = new Insets(topBottom, 0, topBottom, 0);
        m_panel.add(m_singleAccount, c);

        c.gridy++;
        c.insets = new Insets(topBottom, radio, topBottom, 0);
        m_panel.add(m_singleInfo, c);

        c.gridy++;
        c.insets = new Insets(topBottom, 0, topBottom, 0);
        m_panel.add(m_multipleAccounts, c);

        c.gridy++;
        c.insets = new Insets(topBottom, radio, 0, 0);
        m_panel.add(m_multipleInfo, c);

    }
    
    @Override
    public String getHelpTopic() {

        // Strips the package name and its dot; for example, com.ralnoro.ssn.PanelAccountType gives the
        // help topic PanelAccountType.
        return this.getClass().getName().substring(
            this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());

    }

}
