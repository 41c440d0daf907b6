package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Wizard step that chooses between the full order and a subset of it, and which of platform,
 * products and language the subset is cut by. Its choices are written to Globals.g_subsetData,
 * which the later subset panels read.
 */
public class PanelDepotSubsetFullOrSubset implements WizardPanelIface, ActionListener
{
    // Instance variables...
    private SSNResource bundle;
    private JPanel m_panel = null;
    
    private JRadioButton m_fullOrderOption = null;
    private JTextArea m_fullOrderInfo = null;
    private JRadioButton m_subsetOrderOption = null;
    private JTextArea m_subsetOrderInfo = null;
    private JCheckBox m_platformsCheckBox = null;
    private JCheckBox m_productsCheckBox = null;
    private JCheckBox m_languagesCheckBox = null;
    
    /**
     * False until the first preShowUpdates; after that the widgets are refreshed from
     * Globals.g_subsetData instead of reset to defaults.
     */
    private boolean m_panelLoaded;

    /**
     * Constructor...
     */    
    public PanelDepotSubsetFullOrSubset()
    {
        bundle = new SSNResource(PanelDepotSubsetFullOrSubset.class);
        
        m_panel = new JPanel(new GridBagLayout());
        m_panelLoaded = false;
        
        initialize();
        // initialize must run first, since layoutWidgets adds the widgets it creates and would
        // otherwise add nulls.
        layoutWidgets();
    }    
    
    /**
     * Get the panel component to show.
     * 
     * Return: Panel instance
     */    
    @Override
    public JPanel getPanel()
    {
        return m_panel;
    }
    
    /**
     * Get the main title for the page header.
     * 
     * Return: Header text
     */    
    @Override
    public String getHeader()
    {    
        return bundle.getString("PanelDepotSubsetFullOrSubset.Header.txt");
    }
    
    /**
     * Get the header description to be shown under the title in the header area.
     * 
     * Return: Header description text
     */    
    @Override
    public String getHeaderDesc()
    {    
        return bundle.getString("PanelDepotSubsetFullOrSubset.HeaderDesc.txt");
    }
    
    /**
     * Validation of data before moving to next panel.
     * 
     * Return: Boolean success flag
     */    
    @Override
    public boolean validateData()
    {
        boolean valid = true;
        
        // Validate we have one of the three if user selects subset order option...
        if (   (m_subsetOrderOption.isSelected() == true)
            && (m_platformsCheckBox.isSelected() == false)
            && (m_productsCheckBox.isSelected() == false)
            && (m_languagesCheckBox.isSelected() == false) )
        {    
            // In quiet mode no dialog can be shown, so the problem is only logged and the panel
            // still fails validation.
            if (Globals.g_quietMode)
            {
                String errmsg = "Response data required for one of the following 3 fields:" +
                      "\n   Panel: " + getHeader() +
                      "\n   Field: " + "Platform, Products, and language";
                        
                Logging.log.severe(errmsg);
            }
            else
            {
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelDepotSubsetFullOrSubset.RequiredStepMsg.txt"),
                                                                          bundle.getString("Common.Warning.txt"),
                                                                          JOptionPane.WARNING_MESSAGE);
                m_platformsCheckBox.requestFocus();
            }
            
            valid = false;
        }
        
        if (valid == true)
        {
            if (m_subsetOrderOption.isSelected())
            {
                // The three flags must be set before loadOrderData, which builds the subset data
                // from these selections.
                Globals.g_subsetData.setSubsetActive(true);
                Globals.g_subsetData.setSubsetByPlatform(m_platformsCheckBox.isSelected());
                Globals.g_subsetData.setSubsetByProducts(m_productsCheckBox.isSelected());
                Globals.g_subsetData.setSubsetByLanguage(m_languagesCheckBox.isSelected());
                                
                // Initialize subset member data using selections...
                Globals.g_subsetData.loadOrderData();
            }
            else
            {
                // All flags are cleared for a full order so the platform, products and languages
                // panels skip themselves.
                Globals.g_subsetData.setSubsetActive(false);
                Globals.g_subsetData.setSubsetByPlatform(false);
                Globals.g_subsetData.setSubsetByProducts(false);
                Globals.g_subsetData.setSubsetByLanguage(false);
            }
                
            // The original order and depot root are recorded on both paths, so later steps always
            // have them even when no subset is made.
            Globals.g_subsetData.setOrigOrder(Globals.g_order);
            Globals.g_subsetData.setOrigDepot(Globals.g_deploymentData.getMediaRoot());
        }
   
        return valid;
    }
    
    /**
     * Return whether the panel is to be displayed or not...
     * 
     * Return: true = display, false = skip
     */    
    @Override
    public boolean displayPanel()
    {
        // Subsetting is offered only for depots of version 2 or later; older depots skip this
        // panel.
        if (Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() < 2)
            return false;
        else
            return true;
    }
    
    /**
     * Return the next panel to be shown.
     * 
     * Return: Next panel ID
     */    
    @Override
    public String getNextPanelID()
    {
        String panelID = null;

        // Depot subsetting...
        panelID = "selectsubsetPlatform";
        
        return panelID;
    }
    
    /**
     * Perform any updates required to variable values, widget labels, etc., based
     * on user changes made on prior panels.
     * 
     * Parm: wizardFramework - Wizard Framework
     */    
    @Override
    public void preShowUpdates(Wizard wizardFramework)
    {
        // Did we already load the panel?
        if (m_panelLoaded == false)
        {
            // Load the panel contents...
            if (loadResponseData() == false)
            {
                m_fullOrderOption.setEnabled(true);
                m_fullOrderOption.setSelected(true);
                m_subsetOrderOption.setEnabled(true);
                m_subsetOrderOption.setSelected(false);
                // With a full order every criterion shows as ticked but disabled, so the whole
                // order is implied.
                m_platformsCheckBox.setSelected(true);
                m_platformsCheckBox.setEnabled(false);
                m_productsCheckBox.setSelected(true);
                m_productsCheckBox.setEnabled(false);
                m_languagesCheckBox.setSelected(true);
                m_languagesCheckBox.setEnabled(false);
            }
            
            // Create subsetting data for the panels to use...
            Globals.g_subsetData = new SubsetData();
        
            // Indicate we loaded the panel contents...
            m_panelLoaded = true;
        }
        else
        {
            // Update the panel contents...
            if (Globals.g_subsetData.isSubsetActive() == true)
            {
                m_fullOrderOption.setSelected(false);
                m_fullOrderOption.setEnabled(true);
                m_subsetOrderOption.setSelected(true);
                m_subsetOrderOption.setEnabled(true);
                m_platformsCheckBox.setSelected(Globals.g_subsetData.isSubsetByPlatform());
                m_platformsCheckBox.setEnabled(true);
                m_productsCheckBox.setSelected(Globals.g_subsetData.isSubsetByProducts());
                m_productsCheckBox.setEnabled(true);
                m_languagesCheckBox.setSelected(Globals.g_subsetData.isSubsetByLanguage());
                m_languagesCheckBox.setEnabled(true);
            }
            else
            {
                m_fullOrderOption.setSelected(true);
                m_fullOrderOption.setEnabled(true);
                m_subsetOrderOption.setSelected(false);
                m_subsetOrderOption.setEnabled(true);
                m_platformsCheckBox.setSelected(true);
                m_platformsCheckBox.setEnabled(false);
                m_productsCheckBox.setSelected(true);
                m_productsCheckBox.setEnabled(false);
                m_languagesCheckBox.setSelected(true);
                m_languagesCheckBox.setEnabled(false);
            }
        }

        // Determine which widgets need enabled or disabled...
        setRadioState();
    }
    
    /**
     * Return whether panel is for static or dynamic sizing...
     * 
     * Return: Boolean status flag
     */    
    @Override
    public boolean staticHeight()
    {
        // Static height; the text areas wrap long lines.
        return true;
    }
    
    /**
     * Return cancel message for this panel (if any)
     * 
     * Return: Cancel message to display or null
     */
    @Override
    public String getCancelMsg()
    {
        return null;
    }
    
    /**
     * Return widget with initial focus
     * 
     * Return: Component to get focus
     */
    @Override
    public JComponent initialFocus()
    {
        JComponent focus = null;

        // Focus goes to the selected radio button and falls back to the full order option if
        // neither is selected.
        if (m_fullOrderOption.isSelected())
            focus = m_fullOrderOption;
        else if (m_subsetOrderOption.isSelected())
            focus = m_subsetOrderOption;
        else
            focus = m_fullOrderOption;
        
        return focus;
    } 
    
    /**
     * Return whether or not this panel is a silent event
     * 
     * Return: results of Silent Event flag 
     */
    @Override
    public boolean silentEvent()
    {
        return true;
    }    
    
    /**
     * Return array containing the response data for this panel.
     * 
     * Return: String array or null
     */
    @Override
    public String[] responseData()
    {
        return null;
    }

    /**
     * Initializes the panel
     */
    @Override
    public void initializePanel()
    {
    }
    
    /**
     * Event that fires when Back button clicked.
     * 
     * Parameter: Actual previous panel displayed
     */
    @Override
    public void backEvent(String backPanelID)
    {
        // Going Back discards the subset selections made so far.
        Globals.g_subsetData.resetData();
    }
    
    /**
     * Retrieve response data for this panel.
     * 
     * Return: Boolean flag indicating if response data defined
     */
    private boolean loadResponseData()
    {
        boolean valid;
        
        valid = false;
        
        return valid;
    }

    
    /**
     * Initialize all the visual components...
     */  
    private void initialize()
    {
        String NF = null;
        // When subsetting everything or only clients, the "NF" variants of the resource keys are
        // used, e.g. "subsetOrderOptionInfoNF.txt".
        if ( Globals.g_subsetAll || Globals.g_subsetClients )
            NF = "NF";
        else
            NF = "";

        // Full Order Option
        String mtxt = bundle.getString("PanelDepotSubsetFullOrSubset.fullOrderOptionLabel.txt");
        // The label text carries a mnemonic marker that Util strips out, and its key and index
        // become the button mnemonic.
        m_fullOrderOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_fullOrderOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_fullOrderOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        Font optionFont = m_fullOrderOption.getFont();
        m_fullOrderOption.setFont(optionFont.deriveFont(Font.BOLD));
        
        m_fullOrderInfo = new JTextArea(bundle.getString("PanelDepotSubsetFullOrSubset.fullOrderOptionInfo.txt"));
        m_fullOrderInfo.setEditable(false);
        // The info text areas are read-only descriptions, so they stay out of the focus order and
        // let the panel background show through.
        m_fullOrderInfo.setFocusable(false);
        m_fullOrderInfo.setLineWrap(true);
        m_fullOrderInfo.setWrapStyleWord(true);
        m_fullOrderInfo.setOpaque(false);
        
        // Subset Order Option
        mtxt = bundle.getString("PanelDepotSubsetFullOrSubset.subsetOrderOptionLabel.txt");
        m_subsetOrderOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
        m_subsetOrderOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_subsetOrderOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_subsetOrderOption.getFont();
        m_subsetOrderOption.setFont(optionFont.deriveFont(Font.BOLD));
        
        m_subsetOrderInfo = new JTextArea(bundle.getString("PanelDepotSubsetFullOrSubset.subsetOrderOptionInfo" + NF + ".txt"));
        m_subsetOrderInfo.setEditable(false);
        m_subsetOrderInfo.setFocusable(false);
        m_subsetOrderInfo.setLineWrap(true);
        m_subsetOrderInfo.setWrapStyleWord(true);
        m_subsetOrderInfo.setOpaque(false);
        
        // Platform checkbox
        mtxt = bundle.getString("PanelDepotSubsetFullOrSubset.platformsCheckBoxLabel.txt");
        m_platformsCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_platformsCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_platformsCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_platformsCheckBox.getFont();
        m_platformsCheckBox.setFont(optionFont.deriveFont(Font.BOLD));

        // Products checkbox
        mtxt = bundle.getString("PanelDepotSubsetFullOrSubset.productsCheckBoxLabel" + NF + ".txt");
        m_productsCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_productsCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_productsCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_productsCheckBox.getFont();
        m_productsCheckBox.setFont(optionFont.deriveFont(Font.BOLD));
        
        // Languages checkbox
        mtxt = bundle.getString("PanelDepotSubsetFullOrSubset.languagesCheckBoxLabel.txt");
        m_languagesCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
        m_languagesCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_languagesCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_languagesCheckBox.getFont();
        m_languagesCheckBox.setFont(optionFont.deriveFont(Font.BOLD));

        // Group the radio buttons...
        ButtonGroup group = new ButtonGroup();
        group.add(m_fullOrderOption);
        group.add(m_subsetOrderOption);
        
        // Set event scheme...
        m_fullOrderOption.addActionListener(this);
        m_subsetOrderOption.addActionListener(this);
    }
    
    /**
     * Layout all the pieces...
     */  
    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();

        // All items should start at horizontal start of panel...
        c.gridx = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // The weightx of 1.0 together with horizontal fill lets the wrapping text areas take the
        // full panel width.
        c.weightx = 1.0d;
        c.weighty = 0.0d;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;

        int rowIdx = 0;
        c.gridy = rowIdx;
        c.insets = new Insets(0, 0, 3, 0);
        m_panel.add(m_fullOrderOption, c);

        ++rowIdx;
        c.gridy = rowIdx;
        // The 20 pixel left inset indents the info text and checkboxes beneath their radio button.
        c.insets = new Insets(2, 20, 2, 0);
        m_panel.add(m_fullOrderInfo, c);

        ++rowIdx;
        c.gridy = rowIdx;
        c.insets = new Insets(3, 0, 3, 0);
        m_panel.add(m_subsetOrderOption, c);

        ++rowIdx;
        c.gridy = rowIdx;
        c.insets = new Insets(2, 20, 3, 0);
        m_panel.add(m_subsetOrderInfo, c);

        ++rowIdx;
        c.gridy = rowIdx;
        c.insets = new Insets(2, 20, 2, 0);
        m_panel.add(m_platformsCheckBox, c);

        ++rowIdx;
        c.gridy = rowIdx;
        c.insets = new Insets(2, 20, 2, 0);
        m_panel.add(m_productsCheckBox, c);
        
        ++rowIdx;
        c.gridy = rowIdx;
        c.insets = new Insets(2, 20, 2, 0);
        m_panel.add(m_languagesCheckBox, c);
    }
    
    /**
     * Event handler...
     */  
    @java.lang.Override
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        
        // Only the radio buttons are registered here; the checkboxes do not change the enabled
        // state of anything.
        if ( (obj == m_fullOrderOption) ||
             (obj == m_subsetOrderOption) )
        {
            setRadioState();
        }
    }
    
    /**
     * Enable/disable various widgets based on radio button selections...
     */  
    private void setRadioState()
    {
        // Determine which widgets need enabled or disabled...
        m_platformsCheckBox.setEnabled(m_subsetOrderOption.isSelected());
        m_productsCheckBox.setEnabled(m_subsetOrderOption.isSelected());
        m_languagesCheckBox.setEnabled(m_subsetOrderOption.isSelected());
    }

    /**
     * Get the help topic name associated with this panel (class name without package)...
     * 
     * Return: Help topic name as string
     */    
    @Override
    public String getHelpTopic()
    {
        String helpTopic = this.getClass().getName();
        // The package prefix plus its dot is removed, e.g. "com.ralnoro.ssn.X" becomes "X".
        helpTopic = helpTopic.substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
        
        return helpTopic;        
    }
}
