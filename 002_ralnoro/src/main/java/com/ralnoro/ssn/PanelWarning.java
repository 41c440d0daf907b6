package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The panel displays a warning message that pauses the wizard.
 *
 */

public abstract class PanelWarning implements WizardPanelIface, ActionListener
{
    /**
     * Resource keys are built from getSubClassName() plus a suffix such as ".Header.txt", so each
     * concrete panel needs its own key set in this bundle.
     */
    private final SSNResource bundle = new SSNResource(PanelWarning.class);

    /**
     * Strips the package prefix and the dot after it, leaving the simple class name; a class in
     * the default package would have no package to strip.
     */
    private static final String SHORT_CLASSNAME= PanelWarning.class.getName().
            substring(PanelWarning.class.getPackage().getName().length() + 1,
                    PanelWarning.class.getName().length());

    /** primary panel container for this wizard panel */
    private final JPanel m_panel;
    /** message for warning */
    private JTextArea m_warning_txt = null;
    /** checkbox to ack warning */
    private JCheckBox m_checkbox = null;
    /** track if first load performed */
    private boolean m_panelLoaded = false;

    /**
     * Return the classname to be used in locating the resource bundle.
     *
     * VERY IMPORTANT: It is necessary for each concrete implementation
     * to derive directly from this class and return a value for this
     * method that is the <concrete class simple name>.
     *
     * @return classname
     */
    protected abstract String getSubClassName();

    /**
     * Widgets are created before layout because layoutWidgets() adds the fields initialize()
     * assigns; getSubClassName() is not called here, so subclasses need no state at construction
     * time.
     */
    public PanelWarning()
    {
        m_panel = new JPanel(new GridBagLayout());
        initialize();
        layoutWidgets();
    }

    public JPanel getPanel() { return m_panel; }
    public String getHeader() { return bundle.getString(getSubClassName() + ".Header.txt"); }
    public String getHeaderDesc() { return bundle.getString(getSubClassName() + ".HeaderDesc.txt"); }
    /**
     * Enables the wizard's Next button exactly while the checkbox is ticked, so the wizard cannot
     * continue until the warning is acknowledged.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();

        // handle selection of the checkbox
        if (obj == m_checkbox)
        {
            boolean enabled = m_checkbox.isSelected();
            Globals.g_wizard.getNextButton().setEnabled(enabled);
        }
    }

    /**
     * This panel only has one widget: checkbox.
     * Since it is selected before this
     * method is called, it is not necessary
     * to recheck it.
     *
     * @return always true
     */

    public boolean validateData()
    { return true; }

    /**
     * This panel is always displayed.
     *
     * @return always true
     */

    public boolean displayPanel()
    { return true; }

    /**
     * Subclasses override this to route to the panel that follows their warning.
     */
    public String getNextPanelID() { return "finish"; }

    /**
     * The next button is enabled only while the checkbox is selected.
     */

    public void preShowUpdates(Wizard wizardFramework)
    {
        // Response data and resource text are applied only on the first showing, so a selection
        // the user changes later is not reset by returning to the panel.
        if (!m_panelLoaded)
        {
            // A missing or invalid SKIP_WARNING only logs here; the checkbox keeps its current
            // state and the panel still shows.
            loadResponseData();

            // label message with warning
            m_warning_txt.setText(bundle.getString(getSubClassName() + ".Warning.txt"));

            // prep label of checkbox that indicates warning has been read
            String mtxt = bundle.getString(getSubClassName() + ".CheckboxLabel.txt");
            // The resource text carries a mnemonic marker; the label is shown without it and the
            // marker supplies the key and underline position.
            m_checkbox.setText(Util.getLabelWithoutMnemonic(mtxt));
            m_checkbox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
            m_checkbox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

            m_panelLoaded = true;
        }

        // Runs on every showing, because backEvent() re-enables Next when leaving and this
        // restores the gate from the checkbox state.
        boolean enabled = m_checkbox.isSelected();
        Globals.g_wizard.getNextButton().setEnabled(enabled);
    }

    public boolean staticHeight() { return true; }
    public String getCancelMsg() { return null; }
    public JComponent initialFocus() { return m_checkbox; }

    /**
     * Panel completed. Read response file data
     * and validate.
     *
     * @return true if completed successfully
     */

    public boolean silentEvent()
    {
        // In silent mode a missing or unrecognised SKIP_WARNING fails the panel, so the warning
        // must be answered explicitly in the response file.
        boolean valid = loadResponseData();

        // update global variables based on responses
        if (valid)
            valid = validateData();

        return valid;
    }

    /**
     * Provide array of strings representing information
     * this panel wishes to be recorded for later
     * use as a response file.
     *
     * @return see description
     */

    public String[] responseData()
    {
        // The first line is a commented template; the second stays without a value until the panel
        // has loaded, since the checkbox state is meaningless before then.
        String[] data = new String[] { "#SKIP_WARNING=<YES|NO>", " SKIP_WARNING=" };

        if (m_panelLoaded)
            data[1] = " SKIP_WARNING=" + ((m_checkbox.isSelected()) ? "yes" : "no");

        return data;
    }

    public void initializePanel() { }

    /**
     * Undoes the gating done here so the previous panel does not inherit a disabled Next button.
     */
    public void backEvent(String backPanelID)
    {
        // reset the next button to be enabled
        Globals.g_wizard.getNextButton().setEnabled(true);
    }

    public int consoleEvent()
    {
        // The console prompt drives the same checkbox, so responseData() records the console
        // answer too.
        int returnCode = ConsoleMode.promptBoolean(m_checkbox);

        return returnCode;
    }

    /**
     * Read values from response file used for automated install.
     *
     * @return true if data valid otherwise false
     */

    private boolean loadResponseData()
    {
        // Absent means invalid, but the missing value is logged only in quiet mode; an
        // unrecognised value is always logged.
        boolean valid = true;

        // check to see if user has selected to skip warning
        String checkboxChoice = Wizard.getResponse("SKIP_WARNING", null);
        if (checkboxChoice != null)
        {
            // Matching ignores case, so "YES" and "Yes" are accepted; other values such as "y" are
            // rejected.
            if (checkboxChoice.equalsIgnoreCase("yes"))
            {
                m_checkbox.setSelected(true);
            }
            else if (checkboxChoice.equalsIgnoreCase("no"))
            {
                m_checkbox.setSelected(false);
            }
            else
            {
                valid = false;
                Wizard.logResponseInvalid(getHeader(), "SKIP_WARNING", checkboxChoice, null);
            }

        }
        else
        {
            valid = false;
            if (Globals.g_quietMode)
            {
                Wizard.logResponseMissing(getHeader(), "SKIP_WARNING");
            }
        }

        return valid;
    }

    /**
     * Load GUI components.
     */

    private void initialize()
    {
        m_warning_txt = new JTextArea();
        m_warning_txt.setEditable(false);
        m_warning_txt.setFocusable(false);
        m_warning_txt.setLineWrap(true);
        m_warning_txt.setWrapStyleWord(true);
        m_warning_txt.setOpaque(false);
        m_warning_txt.setEnabled(true);
        m_warning_txt.setVisible(true);

        m_checkbox = new JCheckBox();
        m_checkbox.setEnabled(true);
        m_checkbox.setVisible(true);
        // Registering this panel as listener lets actionPerformed() gate the Next button on each
        // toggle.
        m_checkbox.addActionListener(this);
    }

    /**
     * Layout GUI components.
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
        // Both rows share these constraints; only gridy changes, stacking the text above the
        // checkbox with 5 pixels below each.
        c.insets = new Insets(0, 0, 5, 0);

        c.gridy = 0;
        m_panel.add(m_warning_txt, c);

        c.gridy = 1;
        m_panel.add(m_checkbox, c);
    }

    public String getHelpTopic()
    {
        // The help topic equals the subclass name, matching the resource key prefix.
        return getSubClassName();
    }
}
