/*
 * Shows a wizard page offering three mutually exclusive deployment choices (planned, non-planned,
 * additional), plus two check boxes that only apply to the planned choice. preShowUpdates seeds
 * the selection, either from a response file or from the current order's media and product list.
 * validateData checks the selection and publishes it into Globals fields and saved preferences,
 * and getNextPanelID then branches on Globals.g_plannedInstall, so it must follow a successful
 * validateData. Silent mode runs loadResponseData then validateData, console mode prompts the
 * radios and then the boxes, and responseData writes the choices back out as response-file lines.
 * The additional choice builds a temporary plan in createIndexData, and isNonPlanningOrder reads a
 * per-order product list; both cache their work by order name.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class PanelInstallType implements WizardPanelIface, ActionListener {
    // Response file values for DEPLOYMENT_TYPE
    private final String RESPONSE_PLANNED = "planned";
    /**
     * These three values are matched case-insensitively by loadResponseData and written back by
     * responseData.
     */
    private final String RESPONSE_NONPLANNED = "nonplanned";
    private final String RESPONSE_ADDITIONAL = "additional";

    private SSNResource bundle = new SSNResource(PanelInstallType.class);

    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JRadioButton m_plannedOption = null;
    private JTextArea m_plannedInfo = null;
    private JCheckBox m_installCheckBox = null;
    private JCheckBox m_configureCheckBox = null;
    private JRadioButton m_nonPlanningOption = null;
    private JTextArea m_nonPlanningInfo = null;
    private JRadioButton m_additionalOption = null;
    private JTextArea m_additionalInfo = null;
    /**
     * Becomes true on the first preShowUpdates; until then responseData ignores the widgets and
     * writes the planned/yes/yes defaults.
     */
    private boolean m_panelLoaded = false;
    /**
     * Folder of the temporary plan built by createIndexData; it is reused while the order is
     * unchanged.
     */
    private String m_indexPlanDir = "";
    /**
     * Order for which the temporary plan was last built successfully; a failed build leaves it
     * unchanged so the next validation retries.
     */
    private String m_prevIndexOrder = "";
    /**
     * Order whose nonplan.txt contents are currently held in m_nonPlanningList.
     */
    private String m_prevNPOrder = "";
    /**
     * Order seen by the last preShowUpdates; a different order on a later show resets the radio
     * selection.
     */
    private String m_prevOrder = "";
    /**
     * Static, so it is shared by every instance; only the keys (product codes) matter and the
     * values are null. It is cleared and refilled whenever the order changes.
     */
    private static HashMap m_nonPlanningList = new HashMap();

    /**
    * Constructor
    */
    public PanelInstallType() {
        // layoutWidgets adds the components that initialize creates, so it must run second.
        initialize();
        layoutWidgets();
    }

    /*
    * Get the JPanel to be displayed on the screen.
    *
    * @return JPanel the panel to be placed in the body of the window
    */
    public JPanel getPanel() {
        return m_panel;
    }

    /**
     * Returns a string that is the header for the panel.
     *
     * @return The string that is the header for the panel.
     */
    public String getHeader() {
        return bundle.getString("PanelInstallType.Header.txt");
    }

    /*
    * Get the secondary header for the panel.
    *
    * @return String panel secondary desc.
    */
    public String getHeaderDesc() {
        return bundle.getString("PanelInstallType.HeaderDesc.txt");
    }

    /**
     * Validate any data within this panel.
     *
     * @return <code>true</code> if this panel's data/fields are valid;
     * <code>false</code> otherwise.
     */
    public boolean validateData() {
        boolean valid = true;

        // The planned choice needs at least one of install or configure ticked; the other two
        // choices skip that check.
        if (m_plannedOption.isSelected()) {
            if (!m_installCheckBox.isSelected() &&
                !m_configureCheckBox.isSelected()) {
                // In quiet mode there is no window, so the missing field is logged instead of
                // prompting the user.
                if (Globals.g_quietMode) {
                    Logging.log.severe("Response data required for one of the following 2 fields:\n   Panel: " + getHeader() +
                                       "\n   Field: " + "PLANNED_INSTALL" +
                                       "\n   Field: " + "PLANNED_CONFIGURE");
                }
                else {
                    CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
                        bundle.getString("PanelInstallType.RequiredStepMsg.txt"),
                        bundle.getString("Common.Warning.txt"),
                        JOptionPane.WARNING_MESSAGE);
                    m_installCheckBox.requestFocus();
                }
                valid=false;
            }
        }
        else if (m_additionalOption.isSelected()) {
            // The additional choice is only valid if the temporary plan can be built and loaded
            // into Globals.g_plan.
            valid = createIndexData();
        }
        if (valid) {
            // For planned, the globals copy the boxes; for example, install ticked and configure
            // unticked gives g_install true and g_configure false. Any other choice forces install
            // on and configure off whatever the boxes show.
            if (m_plannedOption.isSelected()) {
                Globals.g_sugiSam = false;
                Globals.g_plannedInstall = true;
                Globals.g_install=m_installCheckBox.isSelected();
                Globals.g_configure=m_configureCheckBox.isSelected();
            }
            else {
                if (m_nonPlanningOption.isSelected()) {
                    Globals.g_sugiSam = true;
                }
                else {
                    Globals.g_sugiSam = false;
                }
                Globals.g_plannedInstall = false;
                Globals.g_install = true;
                Globals.g_configure = false;
            }

            // Preferences are saved only in interactive runs; preShowUpdates reads Install and
            // Configure back as the box defaults on a later launch.
            if (!Globals.g_quietMode) {
                Globals.g_wizardData.setPreference("PlannedInstall", m_plannedOption.isSelected());
                Globals.g_wizardData.setPreference("Install", m_installCheckBox.isSelected());
                Globals.g_wizardData.setPreference("Configure", m_configureCheckBox.isSelected());
            }
        }
        return valid;
    }

    /**
     * Should this panel be displayed.
     *
     * @return true if this panel is to be included in the wizard sequence.
     */
    public boolean displayPanel() {
        return true;
    }

    /**
     * What panelID is next in the sequence.
     *
     * @return the name of next panel.
     */
    public String getNextPanelID() {
        String panelID = null;

        // Relies on Globals.g_plannedInstall as set by the last successful validateData.
        if (Globals.g_plannedInstall) {
            panelID = "selectplan";
        }
        else {
            panelID = "machine";
        }
        return panelID;
    }

    /**
     * Set any updates prior to showing the panel.
     *
     * @param wizardFramework Wizard object of wizard framework
     */
    public void preShowUpdates(Wizard wizardFramework) {
        OrderData orderData = Globals.g_deploymentData.getOrder(
          Globals.g_order);
        // Planning is offered when the source flag is set or the order's media type has exactly
        // one volser, and never when g_z64 is set. For example, two volsers with g_sourceSSD false
        // disables the planned option and selects non-planned.
        boolean allowPlanning = ((Globals.g_sourceSSD ||
          (orderData.getVolsers(orderData.getMediaType()).length == 1)) &&
          !Globals.g_z64);

        // On the first show, a usable DEPLOYMENT_TYPE from the response file wins. Otherwise the
        // selection and boxes fall back to defaults, which overwrite any box values
        // loadResponseData may already have applied.
        if (!m_panelLoaded) {
            if (!loadResponseData()) {
                m_plannedOption.setEnabled(allowPlanning);
                // Planned is preselected only if it is enabled and the order is not limited to
                // non-planning products.
                if (m_plannedOption.isEnabled() && !isNonPlanningOrder()) {
                    m_plannedOption.setSelected(true);
                }
                else {
                    m_nonPlanningOption.setSelected(true);
                }

                // With g_srwOnly, install is forced on and configure off; setRadioState also keeps
                // configure disabled.
                if (Globals.g_srwOnly) {
                    m_installCheckBox.setSelected(true);
                    m_configureCheckBox.setSelected(false);
                }
                else if (Globals.g_z64 && !allowPlanning) {
                    m_installCheckBox.setSelected(false);
                    m_configureCheckBox.setSelected(false);
                }
                else {
                    m_installCheckBox.setSelected(Globals.g_wizardData.getPreference("Install", true));
                    m_configureCheckBox.setSelected(Globals.g_wizardData.getPreference("Configure", true));
                }
            }
            m_panelLoaded = true;
            m_prevOrder = Globals.g_order;
        }
        else if (!m_prevOrder.equalsIgnoreCase(Globals.g_order)) {
            m_plannedOption.setEnabled(allowPlanning);
            if (m_plannedOption.isEnabled() && !isNonPlanningOrder()) {
                m_plannedOption.setSelected(true);
            }
            else {
                m_nonPlanningOption.setSelected(true);
            }
            m_prevOrder = Globals.g_order;
        }
        // setSelected does not fire actionPerformed, so the boxes' enabled state must be resynced
        // after the programmatic selection changes above.
        setRadioState();

        // Only enabling changes here; if additional was already selected, it stays selected when
        // g_zos is set.
        m_additionalOption.setEnabled(!Globals.g_zos);
        m_additionalInfo.setEnabled(!Globals.g_zos);
    }

    /**
     * Do all panels in this wizard have the same static height/width?
     *
     * @return true if all panels in this wizard have the same height/width
     *         false otherwise
     *
     * In order to have panels centered in the middle of the screen, all
     * panels must return true in this method.
     */
    public boolean staticHeight() {
        return true;
    }

    /*
     * Get the cancel message to be displayed when the user attempts
     * to cancel out of the install or upgrade.
     *
     * @return the cancel message to be displayed
     */
    public String getCancelMsg() {
        return null;
    }

    /**
     * Get the component that should have focus when the panel first appears.
     *
     * @return the initial focus component.
     */
    public JComponent initialFocus() {
        JComponent focus = null;

        // Focus follows the selected radio, with additional as the fallback when neither of the
        // others is selected.
        if (m_plannedOption.isSelected()) focus = m_plannedOption;
        else if (m_nonPlanningOption.isSelected()) focus = m_nonPlanningOption;
        else focus = m_additionalOption;
        return focus;
    }

    /**
     * Program was launched in -silent mode.
     *
     * @return true if the panel's silent actions were successful (now OK to
     *         display the panel)
     */
    public boolean silentEvent() {
        // If DEPLOYMENT_TYPE is missing or unrecognised, validation is skipped and the silent step
        // fails.
        boolean valid = loadResponseData();

        if (valid) {
            valid = validateData();
        }

        return valid;
    }

    /**
     * Return the response data needed for recording a response file.
     *
     * @return A set of strings representing the response data.
     */
    public String[] responseData() {
        // When quiet and record modes are both on, no response lines are produced.
        if (Globals.g_quietMode && Globals.g_recordMode) {
            return null;
        }

        // Lines come in pairs: a "#" template line listing the allowed values, then a line
        // starting with a space that carries the value in use. Defaults are planned, yes and yes.
        String[] data = new String[6];

        data[0] = "#" + "DEPLOYMENT_TYPE" + "=" +
                  RESPONSE_PLANNED + "/" + RESPONSE_NONPLANNED + "/" +
                  RESPONSE_ADDITIONAL;
        data[1] = " " + "DEPLOYMENT_TYPE" + "=" +
                  RESPONSE_PLANNED;
        data[2] = "#" + "PLANNED_INSTALL" + "=yes/no";
        data[3] = " " + "PLANNED_INSTALL" + "=yes";
        data[4] = "#" + "PLANNED_CONFIGURE" + "=yes/no";
        data[5] = " " + "PLANNED_CONFIGURE" + "=yes";

        // Before the panel has been shown, the widgets hold no meaningful state, so the defaults
        // above are kept.
        if (m_panelLoaded) {
            if (m_nonPlanningOption.isSelected()) {
                data[1] = " " + "DEPLOYMENT_TYPE" + "=" +
                          RESPONSE_NONPLANNED;
            }
            else if (m_additionalOption.isSelected()) {
                data[1] = " " + "DEPLOYMENT_TYPE" + "=" +
                          RESPONSE_ADDITIONAL;
            }
            // The box states are recorded even when planned is not the chosen type.
            if (!m_installCheckBox.isSelected()) {
                data[3] = " " + "PLANNED_INSTALL" + "=no";
            }
            if (!m_configureCheckBox.isSelected()) {
                data[5] = " " + "PLANNED_CONFIGURE" + "=no";
            }
        }
        return data;
    }

    /**
     * Initialize the data associated with this panel.
     */
    public void initializePanel() {
    }

    /**
     * BACK button was pressed.
     *
     * @param backPanelID Name of panel we are going back to.
     */
    public void backEvent(String backPanelID) {
    }

    /**
     * Program was launched in -console mode.
     *
     * @return the console return code; greater than -1 if the panel's
     *         console actions were successful
     */
    public int consoleEvent() {
        int returnCode = ConsoleMode.CONSOLE_RC_ERROR;
        JRadioButton[] options=
            {m_plannedOption, m_nonPlanningOption, m_additionalOption};
        JTextArea[] infos=
            {m_plannedInfo, m_nonPlanningInfo, m_additionalInfo};

        // Prompts the three radios with their info text; a result above -1 means the console step
        // succeeded.
        if ((returnCode = ConsoleMode.promptRadioButtons(options, infos)) >
            -1) {
            // A console selection fires no action event, so the boxes are resynced here.
            setRadioState();
            // The boxes are prompted only for planned, configure only after the install prompt
            // succeeds, and the last prompt's code is returned.
            if (m_plannedOption.isSelected()) {
                if ((returnCode = ConsoleMode.promptBoolean(m_installCheckBox))
                    > -1) {
                    returnCode = ConsoleMode.promptBoolean(m_configureCheckBox);
                }
            }
        }
        return returnCode;
    }


    /**
     * Read any data from a response file.
     *
     * @return boolean if valid.
     */
    private boolean loadResponseData() {
        boolean valid = false;
        String responseOption = null;

        // The result is true only when DEPLOYMENT_TYPE matches one of the three values. It can
        // later be turned false by a bad box entry when quiet and planned.
        if ((responseOption = Wizard.getResponse("DEPLOYMENT_TYPE",
          null)) != null) {
            if (responseOption.equalsIgnoreCase(RESPONSE_PLANNED)) {
                valid = true;
                m_plannedOption.setSelected(true);
            }
            else if (responseOption.equalsIgnoreCase(RESPONSE_NONPLANNED)) {
                valid = true;
                m_nonPlanningOption.setSelected(true);
            }
            else if (responseOption.equalsIgnoreCase(RESPONSE_ADDITIONAL)) {
                valid = true;
                m_additionalOption.setSelected(true);
            }
            else if (Globals.g_quietMode) {
                Wizard.logResponseInvalid(getHeader(),
                    "DEPLOYMENT_TYPE", responseOption, null);
            }
        }
        else if (Globals.g_quietMode) {
            Wizard.logResponseMissing(getHeader(),
                "DEPLOYMENT_TYPE");
        }

        String responseInstall = null;

        // A yes or no is applied to the box whatever the type. A missing or bad entry only fails
        // the load in quiet mode with planned selected. For example, nonplanned with
        // PLANNED_INSTALL=maybe still returns true and leaves the box unchanged.
        if ((responseInstall = Wizard.getResponse("PLANNED_INSTALL",
            null)) != null) {
            if (responseInstall.equalsIgnoreCase("yes")) {
                m_installCheckBox.setSelected(true);
            }
            else if (responseInstall.equalsIgnoreCase("no")) {
                m_installCheckBox.setSelected(false);
            }
            else if (Globals.g_quietMode && m_plannedOption.isSelected()) {
                valid = false;
                Wizard.logResponseInvalid(getHeader(),
                    "PLANNED_INSTALL", responseInstall, null);
            }
        }
        else if (Globals.g_quietMode && m_plannedOption.isSelected()) {
            valid = false;
            Wizard.logResponseMissing(getHeader(),
                "PLANNED_INSTALL");
        }

        String responseConfigure = null;

        // Same rules as PLANNED_INSTALL: yes or no sets the box, and anything else only fails a
        // quiet, planned load.
        if ((responseConfigure = Wizard.getResponse("PLANNED_CONFIGURE",
            null)) != null) {
            if (responseConfigure.equalsIgnoreCase("yes")) {
                m_configureCheckBox.setSelected(true);
            }
            else if (responseConfigure.equalsIgnoreCase("no")) {
                m_configureCheckBox.setSelected(false);
            }
            else if (Globals.g_quietMode && m_plannedOption.isSelected()) {
                valid = false;
                Wizard.logResponseInvalid(getHeader(),
                    "PLANNED_CONFIGURE", responseConfigure, null);
            }
        }
        else if (Globals.g_quietMode && m_plannedOption.isSelected()) {
            valid = false;
            Wizard.logResponseMissing(getHeader(),
                "PLANNED_CONFIGURE");
        }

        return valid;
    }

    /**
     * Initialize the components for the installer portion of the panel.
     */
    private void initialize() {
        String mtxt = "";
        mtxt = bundle.getString("PanelInstallType.PlannedLabel.txt");
        // The resource text carries a mnemonic marker; Util splits it into the shown label, the
        // mnemonic key and its underline position.
        m_plannedOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_plannedOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_plannedOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        Font optionFont = m_plannedOption.getFont();
        m_plannedOption.setFont(optionFont.deriveFont(Font.BOLD));
        m_plannedInfo = new JTextArea(bundle.getString("PanelInstallType.PlannedInfo.txt"));
        // The info areas are read-only, non-focusable, word-wrapped and transparent, so they read
        // as labels under their radio.
        m_plannedInfo.setEditable(false);
        m_plannedInfo.setFocusable(false);
        m_plannedInfo.setLineWrap(true);
        m_plannedInfo.setWrapStyleWord(true);
        m_plannedInfo.setOpaque(false);

        mtxt = bundle.getString("PanelInstallType.InstallLabel.txt");
        m_installCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_installCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_installCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_installCheckBox.getFont();
        m_installCheckBox.setFont(optionFont.deriveFont(Font.BOLD));

        mtxt = bundle.getString("PanelInstallType.ConfigureLabel.txt");
        m_configureCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_configureCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_configureCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_configureCheckBox.getFont();
        m_configureCheckBox.setFont(optionFont.deriveFont(Font.BOLD));

        mtxt = bundle.getString("PanelInstallType.AdditionalLabel.txt");
        m_additionalOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_additionalOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_additionalOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_additionalOption.getFont();
        m_additionalOption.setFont(optionFont.deriveFont(Font.BOLD));
        m_additionalInfo = new JTextArea(bundle.getString("PanelInstallType.AdditionalInfo.txt"));
        m_additionalInfo.setEditable(false);
        m_additionalInfo.setFocusable(false);
        m_additionalInfo.setLineWrap(true);
        m_additionalInfo.setWrapStyleWord(true);
        m_additionalInfo.setOpaque(false);

        mtxt = bundle.getString("PanelInstallType.NonPlanningLabel.txt");
        m_nonPlanningOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_nonPlanningOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_nonPlanningOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_nonPlanningOption.getFont();
        m_nonPlanningOption.setFont(optionFont.deriveFont(Font.BOLD));
        m_nonPlanningInfo = new JTextArea(bundle.getString("PanelInstallType.NonPlanningInfo.txt"));
        m_nonPlanningInfo.setEditable(false);
        m_nonPlanningInfo.setFocusable(false);
        m_nonPlanningInfo.setLineWrap(true);
        m_nonPlanningInfo.setWrapStyleWord(true);
        m_nonPlanningInfo.setOpaque(false);

        // The group makes the three radios mutually exclusive; the check boxes stay independent of
        // it.
        ButtonGroup group = new ButtonGroup();
        group.add(m_plannedOption);
        group.add(m_nonPlanningOption);
        group.add(m_additionalOption);

        // Only the radios get this listener; box clicks need no resync.
        m_plannedOption.addActionListener(this);
        m_nonPlanningOption.addActionListener(this);
        m_additionalOption.addActionListener(this);
    }

    /**
     * Layout the components for the installer portion of the panel.
     */
    private void layoutWidgets() {
        // One column with each widget on its own row. gridy increases by one per add, and weightx
        // 1.0 with horizontal fill lets the text areas wrap to the panel width.
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridwidth     = 1;
        c.gridheight    = 1;
        c.weightx       = 1.0;
        c.weighty       = 0.0;
        c.fill          = GridBagConstraints.HORIZONTAL;
        c.anchor        = GridBagConstraints.NORTHWEST;

        c.gridy = 0;
        c.insets        = new Insets(0,0,3,0);
        m_panel.add(m_plannedOption, c);

        c.gridy++;
        // A left inset of 20 indents the info text and boxes beneath their radio.
        c.insets = new Insets(2,20,2,0);
        m_panel.add(m_plannedInfo, c);

        c.gridy++;
        c.insets = new Insets(2,20,2,0);
        m_panel.add(m_installCheckBox, c);

        c.gridy++;
        c.insets = new Insets(2,20,3,0);
        m_panel.add(m_configureCheckBox, c);

        c.gridy++;
        c.insets        = new Insets(3,0,3,0);
        m_panel.add(m_nonPlanningOption, c);

        c.gridy++;
        c.insets = new Insets(2,20,3,0);
        m_panel.add(m_nonPlanningInfo, c);

        c.gridy++;
        c.insets        = new Insets(3,0,3,0);
        m_panel.add(m_additionalOption, c);

        c.gridy++;
        c.insets = new Insets(2,20,0,0);
        m_panel.add(m_additionalInfo, c);
    }

    /**
    * Perform an action on the component/widget that generated the event.
    *
    * @param e The ActionEvent that occurred.
    */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();

        // Any radio click re-evaluates which boxes are enabled.
        if (obj == m_plannedOption || obj == m_nonPlanningOption ||
          obj == m_additionalOption) {
            setRadioState();
        }
    }

    /**
     * Synchronize the state of the check boxes with the state of the radio
     * button items.
     */
    private void setRadioState() {
        // Both boxes are usable only with planned selected, and configure stays disabled under
        // g_srwOnly regardless.
        m_installCheckBox.setEnabled(m_plannedOption.isSelected());
        if (Globals.g_srwOnly) {
            m_configureCheckBox.setEnabled(false);
        }
        else {
            m_configureCheckBox.setEnabled(m_plannedOption.isSelected());
        }
    }

    /**
     * Create the plan that is used the Index tabs.
     *
     * @return boolean
     */
    private boolean createIndexData() {
        boolean valid = true;
        ProductData[] prodData = null;

        // The plan is rebuilt only when the order differs, ignoring case, from the last successful
        // build.
        if (!m_prevIndexOrder.equalsIgnoreCase(Globals.g_order)) {
            // Resolves to the temp location plus sampleplans/index/en.
            m_indexPlanDir = Utils.joinPath(Utils.joinPath(Globals.g_tempLocation,
              "sampleplans"), "index", "en");

            // Starts from the products listed for the current platform suffix; the Vector allows
            // the extra products below to be appended.
            Vector prodDataVector = new Vector(Arrays.asList(Globals.g_deploymentData.getProdsForPlat(
                Globals.g_order, Utils.getOS_Suffix(), false)));
            // If sasinstall is not listed for the platform, it is looked up under a
            // platform-specific code ("win" for suffix wx6, "lnx" for lax) and added when found.
            if (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall",
              false) == null) {
                if (Utils.getOS_Suffix().equals("wx6")) {
                    if (Globals.g_deploymentData.getProduct(Globals.g_order,
                      "sasinstall", "win", false) !=
                      null) {
                        prodDataVector.add(Globals.g_deploymentData.getProduct(
                            Globals.g_order, "sasinstall",
                            "win", false));
                    }
                }
                else if (Utils.getOS_Suffix().equals("lax")) {
                    if (Globals.g_deploymentData.getProduct(Globals.g_order,
                      "sasinstall", "lnx", false) != null) {
                        prodDataVector.add(Globals.g_deploymentData.getProduct(
                            Globals.g_order, "sasinstall", "lnx", false));
                    }
                }
            }
            // Same fallback as for sasinstall, applied to jmp.
            if (Globals.g_deploymentData.getProduct(Globals.g_order, "jmp",
              false) == null) {
                if (Utils.getOS_Suffix().equals("wx6")) {
                    if (Globals.g_deploymentData.getProduct(Globals.g_order,
                      "jmp", "win", false) != null) {
                        prodDataVector.add(Globals.g_deploymentData.getProduct(
                            Globals.g_order, "jmp", "win",
                            false));
                    }
                }
                else if (Utils.getOS_Suffix().equals("lax")) {
                    if (Globals.g_deploymentData.getProduct(Globals.g_order,
                      "jmp", "lnx", false) != null) {
                        prodDataVector.add(Globals.g_deploymentData.getProduct(
                            Globals.g_order, "jmp", "lnx", false));
                    }
                }
            }
            // pcfilesrv, eguide and msofficeint are only added this way for suffix wx6, under the
            // "win" code.
            if ((Globals.g_deploymentData.getProduct(Globals.g_order,
              "pcfilesrv", false) == null) &&
              Utils.getOS_Suffix().equals("wx6")){
                if (Globals.g_deploymentData.getProduct(Globals.g_order,
                  "pcfilesrv", "win", false) != null) {
                    prodDataVector.add(Globals.g_deploymentData.getProduct(
                        Globals.g_order, "pcfilesrv", "win",
                        false));
                }
            }
            if ((Globals.g_deploymentData.getProduct(Globals.g_order, "eguide",
              false) == null) &&
              Utils.getOS_Suffix().equals("wx6")){
                if (Globals.g_deploymentData.getProduct(Globals.g_order,
                  "eguide", "win", false) != null) {
                    prodDataVector.add(Globals.g_deploymentData.getProduct(
                        Globals.g_order, "eguide", "win",
                        false));
                }
            }

            if ((Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint",
              false) == null) &&
              Utils.getOS_Suffix().equals("wx6")){
                if (Globals.g_deploymentData.getProduct(Globals.g_order,
                  "msofficeint", "win", false) != null) {
                    prodDataVector.add(Globals.g_deploymentData.getProduct(
                        Globals.g_order, "msofficeint", "win",
                        false));
                }
            }

            // The empty array argument makes toArray return a ProductData[] rather than Object[].
            prodData = (ProductData[])prodDataVector.toArray(
              new ProductData[0]);
            int swapPos = 0;
            ProductData swapData = null;

            // Sort the products by name, case-insensitively
            for (int i=0; i < prodData.length; i++) {
                // Selection sort: each pass finds the smallest remaining lowercased name from
                // position i onward and swaps it into i. For example, names b, A, c become A, b, c
                // after pass 0 picks A.
                swapPos = i;
                for (int j=i; j < prodData.length; j++) {
                    if (prodData[j].getProdName().toLowerCase(Locale.ENGLISH).compareTo(
                      prodData[swapPos].getProdName().toLowerCase(Locale.ENGLISH)) < 0) {
                        swapPos = j;
                    }
                }
                swapData = prodData[i];
                prodData[i] = prodData[swapPos];
                prodData[swapPos] = swapData;
            }

            // On failure, m_prevIndexOrder keeps its old value, so the next validation tries the
            // build again.
            if (Plan.createPlan(m_indexPlanDir, prodData, null)) {
                m_prevIndexOrder = Globals.g_order;
            }
            else {
                valid = false;
                Logging.log.info("Could not create temporary plan for " +
                    "Custom view.");
            }
        }
        // The plan is reloaded from disk into Globals.g_plan on every successful validation, even
        // when the build step was skipped.
        if (valid) {
            try {
                Globals.g_plan = new Plan(m_indexPlanDir);
            }
            catch (Exception e) {
                valid = false;
                Logging.log.info(e.getMessage());
            }
        }
        return valid;
    }

    /*
     * Returns the help topic to use when the context sensitive help button
     * is pressed.  Override to return specific help.
     *
     * @return help topic string.
     */
    public String getHelpTopic() {
        // Strips the package prefix, so "com.ralnoro.ssn.PanelInstallType" becomes "PanelInstallType".
        return (getClass().getName().substring(
            getClass().getPackage().getName().length() + 1,
            getClass().getName().length()));
    }

    /**
     * Determine if the order def is a No Planning category order.
     *
     * @return The order should only install Planned products that are in a
     * No Planning category in the Order Description.
     */
    private boolean isNonPlanningOrder() {
        // Starts as true, then is cleared if the list is empty or any product falls outside it.
        boolean nonPlanning = true;

        // nonplan.txt is read only once per order name, ignoring case.
        if (!m_prevNPOrder.equalsIgnoreCase(Globals.g_order)) {
            m_nonPlanningList.clear();
            String dataDir = Globals.g_deploymentData.getProductDataDir(
              Globals.g_order, "deploywiz", true, false);
            File nonplanFile = new File(dataDir, "nonplan.txt");
            FileInputStream stream = null;

            // A missing file is logged and leaves the list empty, which makes the method return
            // false.
            if (nonplanFile.isFile()) {
                try {
                    stream = new FileInputStream(nonplanFile);
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                        stream, "UTF-8"));

                    // Each trimmed, non-blank line becomes one product code key; blank lines are
                    // skipped and duplicate lines collapse into one key.
                    String line = in.readLine();
                    while (line != null) {
                        line = line.trim();
                        if (line.length() > 0) {
                            m_nonPlanningList.put(line, null);
                        }
                        line = in.readLine();
                    }
                    // The reader is closed on success, and the finally block also closes the
                    // underlying stream, covering the exception path.
                    in.close();
                }
                catch (Exception e) {
                    Logging.logStackTrace(e);
                }
                finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        }
                        catch (Exception e) {
                            Logging.logStackTrace(e);
                        }
                    }
                }
            }
            else {
                Logging.log.severe("The " + "nonplan.txt" +
                    " file is missing from: " + dataDir);
            }
            m_prevNPOrder = Globals.g_order;
        }

        // The result is true only when the list has entries, every config-enabled product for the
        // platform is in it, and no wx6 jmp4visdsc product exists. For example, list {a, b} with
        // config-enabled a and non-config c gives true.
        if (m_nonPlanningList.size() > 0) {
            ProductData[] allProducts = Globals.g_deploymentData.
                getProdsForPlat(Globals.g_order, Utils.getOS_Suffix(), false);

            // The loop stops at the first config-enabled product whose code is not in the list.
            for (int i=0; i<allProducts.length && nonPlanning; i++) {
                if (allProducts[i].isConfigEnabled() &&
                  !m_nonPlanningList.containsKey(allProducts[i].getProdCode())) {
                    nonPlanning = false;
                }
            }

            if (nonPlanning) {
                // Even when all config-enabled products are covered, the presence of this wx6
                // product rules out non-planning.
                ProductData jmp4visdscData =
                    Globals.g_deploymentData.getProduct(Globals.g_order,
                    "jmp4visdsc", "wx6", false);
                if (jmp4visdscData != null) {
                    nonPlanning = false;
                }
            }
        }
        else {
            nonPlanning = false;
        }

        return nonPlanning;
    }
}
