package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * PanelSelectModePCFS - this panel allows the user to specify the mode (32-bit or 64-bit)
 * of PC File Server (wx6 only).
 */
public class PanelSelectModePCFS 
    implements WizardPanelIface {
    
    // supported response option values
    private final String RESPONSE_32BIT = "32-bit";
    private final String RESPONSE_64BIT = "64-bit";
    
    // panel resources
    private SSNResource bundle = null;
    
    // panel widgets
    private JPanel m_panel = null;
    private JTextArea m_instructions = null;
    private JRadioButton m_platAlternate = null;
    private JTextArea m_descAlternate = null;
    private JRadioButton m_platPrimary = null;
    private JTextArea m_descPrimary = null;

    // switch to control when panel data is loaded
    private boolean m_panelLoaded = false;
    
    // 32-bit alternate Windows
    private String m_altPlatCode = "win";
    
    /**
     * Constructor
     */
    public PanelSelectModePCFS() {
        // load resource bundle
        bundle = new SSNResource(PanelSelectModePCFS.class);
        
        m_panel = new JPanel(new GridBagLayout());
        initialize();
        layoutWidgets();
    }
    
    /**
     * getPanel - returns the panel widget.
     * @return reference to the panel widget.
     */
    public JPanel getPanel() {
        return m_panel;
    }
    
    /**
     * getHeader - returns the panel header text.
     * @return panel header text string.
     */
    public String getHeader() {
        return bundle.getString("PanelSelectModePCFS.Header.txt");  
    }
    
    /**
     * getHeaderDesc - returns the panel header description text.
     * @return panel header description string or null.
     */ 
    public String getHeaderDesc() {
        return bundle.getString("PanelSelectModePCFS.HeaderDesc.txt");
    }
    
    /**
     * validateData - validate data entry on this panel prior to
     * update of persistent data.
     * @return true (data is valid) or false (invalid data).
     */
    public boolean validateData() {
        // update global alternate platform
        if (m_platAlternate.isSelected()) {
            // The 32-bit button maps to the alternate platform code; the global is read by the
            // product lookup just below, so it must be set before the loop runs.
            Globals.g_pcfilesrvPlat = m_altPlatCode;
        }
        else {
            // Null selects the primary product in the lookup below.
            Globals.g_pcfilesrvPlat = null;
        }
                
        // refresh the products selected for install since platform was chosen
        if (Globals.g_selectedInstalls != null) {
            ProductData product = null;
            for (int idx = 0; idx < Globals.g_selectedInstalls.length; idx++) {
                // find pcfilesrv product selected for install
                if (Globals.g_selectedInstalls[idx].getProdCode().equalsIgnoreCase("pcfilesrv")) {
                    // verify the product is available for the selected platform 
                    if (Globals.g_pcfilesrvPlat == null) {
                        // retrieve primary product
                        product = Globals.g_deploymentData.getProduct(Globals.g_order, 
                            "pcfilesrv", false);
                    }
                    else {
                        // retrieve full product for platform
                        product = Globals.g_deploymentData.getProduct(Globals.g_order, 
                            "pcfilesrv", Globals.g_pcfilesrvPlat, false);
                    }

                    // replace the installed product with new platform match
                    if (product != null) {
                        // An entry is replaced only when a product exists for the chosen platform;
                        // otherwise the earlier selection is kept.
                        Globals.g_selectedInstalls[idx] = product;
                    }
                    // Forcing idx to the length ends the loop after the first pcfilesrv entry is
                    // handled.
                    idx = Globals.g_selectedInstalls.length;
                }
            }
        }
        
        // Always valid, since exactly one button of the group is selected after loading.
        return true;
    }
    
    /**
     * displayPanel - based on current state of data and environment, should
     * panel be displayed.
     * @return boolean decision.
     */
    public boolean displayPanel() {                
        // panel is currently never displayed
        boolean display = false;

        // Always false, so interactive runs never show the panel; silentEvent and responseData
        // still act on wx6.
        return display;
    }
    
    /**
     * getNextPanelID - returns the next panel that should be displayed based
     * on data and settings selected by user or via response file.
     * @return ID of the next panel class after the current panel.
     */
    public String getNextPanelID() {
        return "selectmvaprods";
    }
    
    /**
     * preShowUpdates - method called prior to panel being displayed.  Allows
     * panel the opportunity to update widget values based on global data changes.
     * @param wizardFramework - reference to the wizard callback interface
     * for functionality that might be needed by the panel.
     */
    public void preShowUpdates(final Wizard wizardFramework) {
        // update list of selected objects; retrieve persistent data updated from other panels
        if (!m_panelLoaded) {
            // attempt to retrieve data from response file
            if (!loadResponseData()) {
                // With no valid response, 32-bit becomes the default selection.
                m_platAlternate.setSelected(true);
            }            
                
            // indicate panel has been loaded
            m_panelLoaded = true;
        }
    }
    
    /**
     * staticHeight - indicates whether panel should adjust proportional
     * to the wizard window (false) or hold at static height (true).
     * @return true (static height) or false (dynamic height).
     */
    public boolean staticHeight() {
       return true;
    }

    /**
     * getCancelMsg - optional message to display when user cancels
     * out of the deployment wizard. Returning null indicates the
     * cancel is allowed with no optional warning message.
     * @return value of cancel warning message.
     */
    public String getCancelMsg() {
       return null; 
    }
    
    /**
     * initialFocus - specify the initial component that should
     * be given focus when displaying the panel.
     * @return reference to the component that should get focus.
     */
    public JComponent initialFocus() {
        JComponent focusComp = null;
        if (m_platAlternate.isSelected()) {
            focusComp = m_platAlternate;
        }
        else {
            focusComp = m_platPrimary;
        }
        return focusComp;
    }
    
    /**
     * silentEvent - called by wizard when moving through the series of panels 
     * in quiet mode during an initial display, next or back event.
     * @return true (panel is valid) or false (error is detected).
     */
    public boolean silentEvent() {
        // retrieve response data
        boolean valid = loadResponseData();
        
        // validate response data available for panel
        if (valid) {
            // Validation runs only after a valid response has set the buttons, so the globals
            // follow the response file.
            valid = validateData();
        }
        
        return valid;
    }
    
    /**
     * responseData - returns presentation data as one or more lines in a 
     * response file.
     * @return - string array of response file input or null.
     */
    public String[] responseData() {
        // response file data
        ArrayList<String> data = new ArrayList<String>();
        
        if (Utils.getOS_Suffix().equals("wx6")) {
        
            // The hash line is a commented template listing the allowed values.
            data.add("#SAS_PC_FILES_SERVER_MODE=32-bit/64-bit");
            // add response data
            if (m_panelLoaded) {
                if (m_platAlternate.isSelected()) {
                    data.add(" SAS_PC_FILES_SERVER_MODE=" + RESPONSE_32BIT);
                }
                else {
                    data.add(" SAS_PC_FILES_SERVER_MODE=" + RESPONSE_64BIT);
                }
            }
            else {
                // Since the panel is never displayed, preShowUpdates never runs and the loaded
                // flag stays false, so interactive runs write an empty value here.
                data.add(" SAS_PC_FILES_SERVER_MODE=");
            }
            
            return (String[])data.toArray(new String[0]);
        }
        
        // Null on other platforms means no response lines are written for this panel.
        return null;
    }
    
    /**
     * initializePanel - early initialize panel after constructor called but
     * prior to panel display (i.e. preShowUpdates).
     */
    public void initializePanel() {
        // currently no early instantiation of widgets required
    }    
    
   /**
    * backEvent - back button barrier for panel.  This function is called
    * by the wizard whenever a the user clicks on the back button.  Use
    * of this callback is optional, but the panel can use the information to
    * display different data or enable/disable functionality as required.
    * @param previousPanelID - ID of the panel class that was displayed prior
    * to the current panel.
    */
    public void backEvent(String previousPanelID) {
        // no action required
    }
    
   /**
    * consoleEvent - integrates command-line interactive mode into the
    * panel display flow.
    * @return panel processing response (i.e. move to previous, next or
    * cancel).
    */
    public int consoleEvent() {  
        JRadioButton[] options = {m_platAlternate, m_platPrimary};
        JTextArea[] infos = {m_descAlternate, m_descPrimary};
        // Buttons and descriptions are paired by index.
        return ConsoleMode.promptRadioButtons(options, infos);
    }
    
    /**
     * loadResponseData - initialize panel based on response data.
     */
    private boolean loadResponseData() {  
        // flag for valid response found in file
        boolean valid = false;
        
        // check for supported platforms
        if (Utils.getOS_Suffix().equals("wx6")) {  
            // retrieve response, if available and log issues if found
            String response = Wizard.getResponse("SAS_PC_FILES_SERVER_MODE", null);
            // Case-insensitive match against the two allowed values; anything else is left
            // invalid.
            if (response != null) {                
                // validate response
                if (response.equalsIgnoreCase(RESPONSE_32BIT)) {
                    valid = true;
                    m_platAlternate.setSelected(true);
                }
                else if (response.equalsIgnoreCase(RESPONSE_64BIT)) {
                    valid = true;
                    m_platPrimary.setSelected(true);
                }

                // log response issues
                if (Globals.g_quietMode && !valid) {
                    // Problems are logged only in quiet mode.
                    Wizard.logResponseInvalid(getHeader(), "SAS_PC_FILES_SERVER_MODE", response, 
                        null);
                }        
            }
            else {
                // log response not found
                if (Globals.g_quietMode) {
                    Wizard.logResponseMissing(getHeader(), "SAS_PC_FILES_SERVER_MODE");
                }
            }
        }
        
        // Also false off wx6, which makes silentEvent fail without logging.
        return valid;
    }
    
    /**
     * initialize - initialize panel.
     */
    private void initialize() {
        // create widgets
        m_instructions = new JTextArea(bundle.getString("PanelSelectModePCFS.Instructions.txt"));
        m_instructions.setEditable(false);
        m_instructions.setFocusable(false);
        m_instructions.setLineWrap(true);
        m_instructions.setWrapStyleWord(true);
        m_instructions.setOpaque(false);
        
        String mtxt = bundle.getString("PanelSelectModePCFS.Name32Bit.txt");
        // The mnemonic marker is removed from the label and the marked character is used as the
        // shortcut.
        m_platAlternate = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_platAlternate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_platAlternate.setDisplayedMnemonicIndex(
            Util.getDisplayedMnemonicIndex(mtxt));
        Font optionFont = m_platAlternate.getFont();
        m_platAlternate.setFont(optionFont.deriveFont(Font.BOLD));
        
        m_descAlternate = new JTextArea(bundle.getString("PanelSelectModePCFS.Desc32Bit.txt"));
        m_descAlternate.setEditable(false);
        m_descAlternate.setFocusable(false);
        m_descAlternate.setLineWrap(true);
        m_descAlternate.setWrapStyleWord(true);
        m_descAlternate.setOpaque(false);
        
        mtxt = bundle.getString("PanelSelectModePCFS.Name64Bit.txt");
        m_platPrimary = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_platPrimary.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_platPrimary.setDisplayedMnemonicIndex(
            Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_platPrimary.getFont();
        m_platPrimary.setFont(optionFont.deriveFont(Font.BOLD));    
        
        m_descPrimary = new JTextArea(bundle.getString("PanelSelectModePCFS.Desc64Bit.txt"));
        m_descPrimary.setEditable(false);
        m_descPrimary.setFocusable(false);
        m_descPrimary.setLineWrap(true);
        m_descPrimary.setWrapStyleWord(true);
        m_descPrimary.setOpaque(false);
        
        // group toggle buttons
        ButtonGroup group = new ButtonGroup();
        // The group enforces a single selection, which is why testing only the 32-bit button is
        // enough elsewhere.
        group.add(m_platAlternate);
        group.add(m_platPrimary);
    }        
    
    /**
     * layoutWidgets - layout panel widgets.
     */
    private void layoutWidgets() {
        // define layout attributes
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        c.gridy = 0;
        c.insets = new Insets(0,0,5,0);
        m_panel.add(m_instructions, c);
        
        c.gridy = 1;
        c.insets = new Insets(5,0,5,0);
        m_panel.add(m_platAlternate, c);
        c.gridy = 2;
        // The 20-pixel left inset indents each description under its button.
        c.insets = new Insets(5,20,5,0);
        m_panel.add(m_descAlternate, c);
        
        c.gridy = 3;
        c.insets = new Insets(5,0,5,0);
        m_panel.add(m_platPrimary, c);
        c.gridy = 4;
        c.insets = new Insets(5,20,0,0);
        m_panel.add(m_descPrimary, c);
    }
    
    /**
     * getHelpTopic - returns the help topic name for this panel (the simple class name).
     */
    public String getHelpTopic() {
        // Drops the package prefix and its dot, leaving the simple class name, for example
        // PanelSelectModePCFS.
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1, 
            getClass().getName().length());
    }
}
