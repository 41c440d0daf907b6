package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Wizard panel used to gather information to subset the deployment depot by:
 * platform
 * product
 * language
 */
public class PanelDepotSubsetByPlatProdLang implements WizardPanelIface, ActionListener
{

    /***************************************************************************
     * Object properties
     ***************************************************************************/
    /*
     * Resource bundle used to retrieve localized, translatable information
     */
    private SSNResource bundle = new SSNResource(PanelDepotSubsetByPlatProdLang.class);

    /*
     * The main panel object
     */
    private JPanel m_panel = new JPanel(new GridBagLayout());
    
    /*
     * Full recipe option
     */
    private JRadioButton m_fullRecipeOption = null;
    private JTextArea m_fullRecipeInfo = null;

    /*
     * Subset recipe option
     */
    private JRadioButton m_subsetRecipeOption = null;
    private JEditorPane m_subsetOrderInfo = null;
    private JTextArea m_subsetOrderInfoTxtForConsole = null;

    /*
     * Selection of subsetting by platforms/products/languages
     */
    private JCheckBox m_platformsCheckBox = null;
    private JCheckBox m_productsCheckBox = null;
    private JCheckBox m_languagesCheckBox = null;
    
    /*
     * User subset information and selection
     */
    private JTextArea m_userSubsetTypeInfo = null;
    private JComboBox m_userSubsetType = null;

    /*
     * Has the panel values been loaded?
     */
    private boolean m_panelLoaded = false;

    /*
     * Selection type for user subsetting.
     */
    private int m_previousSelectedIndex = 0;
    
    /*
     * Previous selections for subsets['platforms/products/language']
     */
    private boolean m_previousPlatformsSetting = false;
    private boolean m_previousProductsSetting = false;
    private boolean m_previousLanguagesSetting = false;
    
    /***************************************************************************
     * Constructors
     ***************************************************************************/

    public PanelDepotSubsetByPlatProdLang()
    {
        super();
        initialize();
        layoutWidgets();
    }

    /***************************************************************************
     * Object methods (required by interface wizardPanelIface)
     ***************************************************************************/

    /***************************************************************************
     * Returns this objects displayed panel.
     * @return Wizard panel to be displayed.
     **************************************************************************/
    public JPanel getPanel()
    {
        return m_panel;
    }

    /***************************************************************************
     * Returns the displayable header text used for this panel.
     * @return Localized text for the header of this panel is returned.
     **************************************************************************/
    public String getHeader()
    {
        return bundle.getString("PanelDepotSubsetByPlatProdLang.Header.txt");
    }

    /***************************************************************************
     * Returns the displayable description to be used for this panel.
     * @return Localized text for the description of this panel is returned.
     **************************************************************************/
    public String getHeaderDesc()
    {
        return bundle.getString("PanelDepotSubsetByPlatProdLang.HeaderDesc.txt");
    }

    /***************************************************************************
     * Validates the data the user has entered on this page.
     * 
     * @return boolean
     **************************************************************************/
    public boolean validateData()
    {
        // Stays true unless the subset-recipe option is chosen with none of the three check boxes
        // ticked; the global flags below are still rewritten when it is false.
        boolean valid = true;
        
        if (m_subsetRecipeOption.isSelected() &&
            m_platformsCheckBox.isSelected() != true &&
            m_productsCheckBox.isSelected() != true &&
            m_languagesCheckBox.isSelected() != true)
        {
            // In quiet mode there is no dialog and focus is not moved; the problem is only logged
            // and validation fails.
            if (Globals.g_quietMode)
            {
                Logging.log.severe("Response data required for one of the following 3 fields:\n   Panel: " + getHeader() + "\n   Field: Platform, Products, and language");
            } // if
            else
            {
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), bundle.getString("PanelDepotSubsetByPlatProdLang.RequiredStepMsg.txt"),
                                             bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);

                m_platformsCheckBox.requestFocus();
            } // else
            
            valid = false;
        } // if
        
        // Reset the product subset type flags before setting them from the
        // current selection
        Globals.g_subsetClients = false;
        // Clearing all three flags first means at most one of clients, non-config or all is true
        // after this method, and none when index 0 is selected or products is not ticked.
        Globals.g_subsetAll = false;
        Globals.g_subsetNonConfig = false;
        if (m_productsCheckBox.isSelected() == true)
        {
            // Will need to know what type of products the user wants to subset            
            // The subsetting will still be done at the prod:lang level
            Globals.g_subsetAllForPlatAndLang = false;

            // Combo index 0 leaves all three product-type flags false. Index 3 exists only when
            // getSubsetTypes() added the fourth entry, which needs g_subsetAll true when the panel
            // was built.
            if (m_userSubsetType.getSelectedIndex() == 1)
            {
                Globals.g_subsetClients = true;
                Logging.log.info("Subset by Clients selected.");
            } // if
            else if (m_userSubsetType.getSelectedIndex() == 2)
            {
                Globals.g_subsetNonConfig = true;
                Logging.log.info("Subset by NonConfig selected.");
            } // else if
            else if (m_userSubsetType.getSelectedIndex() == 3)
            {
                Globals.g_subsetAll = true;
                Logging.log.info("Subset All selected.");
            } // else if
        } // if
        else
        {
            // Users selection will be all Products and will need to subset all
            // So will use PlatformAndLang tag
            Globals.g_subsetAllForPlatAndLang = true;
        } // else 
        
        // Was all data entered correctly?
        if (valid) 
        {
            // Subset should be active
            Globals.g_subsetData.setSubsetActive(true);
            
            // Load the order data
            Globals.g_subsetData.loadOrderData();
            
            // With recipes in use and the full-recipe option chosen, the check boxes are ignored
            // and every subset-by flag is cleared, even if boxes are still ticked. Without recipes
            // the check boxes always decide.
            if (m_subsetRecipeOption.isSelected() != true && Globals.g_subsetWithRecipe)
            {
                // User wants a full subset. None of the 3 options are selected
                // based on the selection for recipes. Set appropriate fields
                Globals.g_subsetData.setSubsetByPlatform(false);
                Globals.g_subsetData.setSubsetByProducts(false);
                Globals.g_subsetData.setSubsetByLanguage(false);                
            }
            else
            {
                // User wants a custom subset. Set the fields based on the 
                // selection to subset.
                Globals.g_subsetData.setSubsetByPlatform(m_platformsCheckBox.isSelected());
                Globals.g_subsetData.setSubsetByProducts(m_productsCheckBox.isSelected());
                Globals.g_subsetData.setSubsetByLanguage(m_languagesCheckBox.isSelected());
            } // else
            
            // Set the original order and depotbase in case it wasn't already
            // set on another panel
            Globals.g_subsetData.setOrigOrder(Globals.g_order);
            Globals.g_subsetData.setOrigDepot(Globals.g_deploymentData.getMediaRoot());
        } // if       
        
        // Did the user switch user subset types?
        // If so, reset all the subset selections
        if (m_userSubsetType.getSelectedIndex() != m_previousSelectedIndex)
        {
            Globals.g_subsetResetSelectionsPlatforms = true;
            Globals.g_subsetResetSelectionsProducts = true;
            Globals.g_subsetResetSelectionsLanguages = true;
        } // if
        else
        {
            // Check if the subset selection was changed. Selections should be
            // reset if there are any differences.
            if (m_previousPlatformsSetting != m_platformsCheckBox.isSelected())
            {
                Globals.g_subsetResetSelectionsPlatforms = true;
            } // if
            if (m_previousProductsSetting != m_productsCheckBox.isSelected())
            {
                Globals.g_subsetResetSelectionsProducts = true;
            } // if
            if (m_previousLanguagesSetting != m_languagesCheckBox.isSelected())
            {
                Globals.g_subsetResetSelectionsLanguages = true;
            } // if
        } // else
        
        return valid;
    }

    /***************************************************************************
     * Returns a boolean flag indicating whether or not this wizard page is to 
     * be displayed to the end user or not.
     * 
     * @return Execution status - true if this wizard page is to be displayed
     **************************************************************************/
    public boolean displayPanel()
    {
        // Display this panel only for depot versions 2 and later
        if (Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() < 2)
        {
            return false;
        } // if
        
        return true;
    }

    /***************************************************************************
     * Returns the NEXT panel that determines the order panels are 
     * displayed.
     * @return panelID
     **************************************************************************/
    public String getNextPanelID()
    {
        String panelID = null;
        
        // Return the main page for the subset panels
        panelID = "selectsubsetPlatform";
        
        return panelID;
    }

    /***************************************************************************
     * This method provides the panel the opportunity to setup data after the 
     * wizardFramework has initialized and before the UI is packed and displayed.
     * 
     * @param wizardFramework - Reference to the main wizard
     **************************************************************************/   
    public void preShowUpdates(Wizard wizardFramework)
    {
        boolean usingRecipes = Globals.g_subsetWithRecipe;

        //
        // Set the subset selection text for the order option
        //
        
        // If the order is 'planning', append additional info regarding 
        // subsetting by platform/products/languages.
        String additionalInfo = "";
        String additionalInfoFormatted = "";
        // The planning note is skipped whenever g_subsetAll is true, and also when the order is
        // missing or not a planning order, leaving both texts without the extra paragraph.
        if (Globals.g_subsetAll != true)
        {
            String order = Globals.g_order;
            OrderData orderData = Globals.g_deploymentData.getOrder(order);
            
            if (orderData != null && orderData.isPlanning() == true)
            {
                additionalInfo = bundle.getString("PanelDepotSubsetByPlatProdLang.subsetOrderOptionPlanningAdditionalInfo.txt");
                // The HTML pane gets the extra text wrapped in a paragraph, while the console text
                // below gets it raw after a blank line. With no extra text the console version
                // ends in two newlines.
                additionalInfoFormatted = String.format("<p>%s</p>", additionalInfo);
            } // if       
        } // if       
        
        // Set the gui order option info
        String orderOptionInfo = String.format("<html>%s%s</html>", bundle.getString("PanelDepotSubsetByPlatProdLang.subsetOrderOptionInfo.txt"), additionalInfoFormatted);
        m_subsetOrderInfo.setText(orderOptionInfo);

        // Set the console mode order option info (just the subset option txt)
        orderOptionInfo = String.format("%s\n\n%s", bundle.getString("PanelDepotSubsetByPlatProdLang.subsetOrderOptionInfo.txt"), additionalInfo);
        m_subsetOrderInfoTxtForConsole.setText(orderOptionInfo);
        
        // Initialize the subset settings on first load or when a reset was requested
        if (m_panelLoaded != true || Globals.g_subsetResetSelectionsPlatProdLang == true)
        {
            // Set the default field settings based on how subset will be
            // performed.
            Globals.g_subsetData.setSubsetByPlatform(true);
            Globals.g_subsetData.setSubsetByProducts((usingRecipes ? false:true));
            Globals.g_subsetData.setSubsetByLanguage(true);
            
            m_userSubsetTypeInfo.setVisible((usingRecipes ? false:true));
            m_userSubsetType.setEnabled((usingRecipes ? false:true));
            m_userSubsetType.setVisible((usingRecipes ? false:true));         
            
            m_panelLoaded = true;
            Globals.g_subsetResetSelectionsPlatProdLang = false;
        } // if

        // Initialize the fields if no response data was loaded
        if (loadResponseData() != true)
        {
            // Set the field settings based on the subset data and on how
            // subset will be performed.
            m_fullRecipeOption.setEnabled((usingRecipes ? true:false));
            m_fullRecipeOption.setSelected(true);
            m_fullRecipeOption.setVisible((usingRecipes ? true:false));
            m_fullRecipeInfo.setVisible((usingRecipes ? true:false));
            
            m_subsetRecipeOption.setEnabled((usingRecipes ? true:false));
            m_subsetRecipeOption.setSelected(false);
            m_subsetRecipeOption.setVisible((usingRecipes ? true:false));
            
            m_platformsCheckBox.setSelected(Globals.g_subsetData.isSubsetByPlatform());
            m_platformsCheckBox.setEnabled(true);
            
            // With recipes in use the products box is forced off and hidden, so validateData()
            // then takes the all-products path and sets g_subsetAllForPlatAndLang.
            m_productsCheckBox.setSelected((usingRecipes ? false:Globals.g_subsetData.isSubsetByProducts()));
            m_productsCheckBox.setEnabled((usingRecipes ? false:true));
            m_productsCheckBox.setVisible((usingRecipes ? false:true));
            m_userSubsetType.setEnabled(m_productsCheckBox.isSelected());       
            
            m_languagesCheckBox.setSelected(Globals.g_subsetData.isSubsetByLanguage());
            m_languagesCheckBox.setEnabled(true);
        } // if
        
        // Save the previous selection for the subset type from this panel
        m_previousSelectedIndex = m_userSubsetType.getSelectedIndex();
        
        // Save the previous settings in case we need to reset for another order
        m_previousPlatformsSetting = m_platformsCheckBox.isSelected();
        m_previousProductsSetting = m_productsCheckBox.isSelected();
        m_previousLanguagesSetting = m_languagesCheckBox.isSelected();

        // Enable/disable the subset options based on the recipe options
        setRadioState();
        
        return;
    }
    
    /***************************************************************************
     * Determines if the component height should be fixed and consistent for 
     * all panels.
     * @return Execution status. If true, panel height is fixed.
     **************************************************************************/

    public boolean staticHeight()
    {
        return true;
    }
    
    /***************************************************************************
     * Returns the message to be displayed if the user cancels the wizard.
     * 
     * @return String object containing the message to be displayed.
     **************************************************************************/

    public String getCancelMsg()
    {
        return null;
    }
    
    /***************************************************************************
     * Returns the component to receive the initial focus of this wizard page.
     * @return Reference to the object receiving the initial focus.
     **************************************************************************/

    public JComponent initialFocus()
    {
        JComponent focus = null;
        
        if (Globals.g_subsetWithRecipe == false)
        {
            focus = m_platformsCheckBox;
        } // if
        else if (m_fullRecipeOption.isSelected())
        {
            focus = m_fullRecipeOption;
        } // if
        else if (m_subsetRecipeOption.isSelected())
        {
            focus = m_subsetRecipeOption;
        } // else if
        else
        {
            focus = m_fullRecipeOption;
        }
        
        return focus;
    }
    
    /***************************************************************************
     * Determines if the panel is to be used to display and process information 
     * in graphical (GUI) environments and ignored in automated or command line 
     * mode.
     * @return Execution status. True if the panel is to be ignored during silent execution
     **************************************************************************/
    public boolean silentEvent()
    {
        return true;
    }
    
    /***************************************************************************
     * Returns the response data for this panel. This panel has none.
     * @return null
     **************************************************************************/
    
    public String[] responseData()
    {
        return null;
    }
    
    /***************************************************************************
     * Initializes the panel. Nothing to do for this panel.
     **************************************************************************/
    
    public void initializePanel()
    {
    }
    
    /***************************************************************************
     * Provides backEvent hooks before moving back to a previous panel. Resets
     * the subset data.
     * 
     * @param backPanelID - Panel to move to
     **************************************************************************/
    
    public void backEvent(String backPanelID)
    {
        // Going back clears all subset data, so returning forward rebuilds it from this panel's
        // widgets on the next validation.
        Globals.g_subsetData.resetData();
        return;
    }
    
    /***************************************************************************
     * Prompts for the panel's options in console mode. 
     * 
     * @see com.ralnoro.ssn.WizardPanelIface#consoleEvent()
     **************************************************************************/
    
    public int consoleEvent()
    {
        JRadioButton options[] = {m_fullRecipeOption,
                                  m_subsetRecipeOption};
        JTextArea infos[] = {m_fullRecipeInfo,
                             m_subsetOrderInfoTxtForConsole};
        
        int returnCode = 0;
        
        // Without recipes the radio prompt is skipped and returnCode stays 0, so the check box
        // prompts always run. A negative return from any prompt stops the remaining prompts.
        returnCode = (Globals.g_subsetWithRecipe ? ConsoleMode.promptRadioButtons(options, infos):0);
        
        if (Globals.g_subsetWithRecipe == false || (returnCode > -1 && Globals.g_subsetWithRecipe && m_subsetRecipeOption.isSelected()))
        {
            // Console mode prints the HTML pane text here, while the plain copy in
            // m_subsetOrderInfoTxtForConsole serves as the radio option's description.
            ConsoleMode.printInfoText(m_subsetOrderInfo.getText());
            
            returnCode = ConsoleMode.promptBoolean(m_platformsCheckBox);
            
            if (returnCode > -1)
                returnCode = ConsoleMode.promptBoolean(m_languagesCheckBox);

            if (returnCode > -1 && Globals.g_subsetWithRecipe == false)
            {
                // The return value of this prompt is discarded, so only the combo box prompt
                // result is returned from this branch.
                ConsoleMode.promptBoolean(m_productsCheckBox);
               
                ConsoleMode.printInfoText(m_userSubsetTypeInfo.getText());
                
                returnCode = ConsoleMode.promptComboBox(m_userSubsetType);
            } // if            
        } // if
        
        return returnCode;
    }
    
    /***************************************************************************
     * Loads existing response data. This panel has none, so it always
     * returns false.
     * @return Status as to whether response data was loaded.
     **************************************************************************/
    
    private boolean loadResponseData()
    {
        boolean valid = false;
        
        return valid;
    }
    
    /***************************************************************************
     * Initializes all the gui components.
     **************************************************************************/
    
    private void initialize()
    {
        // Initialize the order data fields
        String labelText = null;
        Font optionFont = null;
        
        // Full recipe selection for order
        labelText = bundle.getString("PanelDepotSubsetByPlatProdLang.fullRecipeOptionLabel.txt");
        m_fullRecipeOption = new JRadioButton(Util.getLabelWithoutMnemonic(labelText));
        m_fullRecipeOption.setMnemonic(Util.getDisplayedMnemonic(labelText));
        m_fullRecipeOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
        optionFont = m_fullRecipeOption.getFont();
        m_fullRecipeOption.setFont(optionFont.deriveFont(java.awt.Font.BOLD));
        m_fullRecipeInfo = new JTextArea(bundle.getString("PanelDepotSubsetByPlatProdLang.fullRecipeOptionInfo.txt"));
        m_fullRecipeInfo.setEditable(false);
        m_fullRecipeInfo.setFocusable(false);
        m_fullRecipeInfo.setLineWrap(true);
        m_fullRecipeInfo.setWrapStyleWord(true);
        m_fullRecipeInfo.setOpaque(false);

        // Subset recipe selection for order
        labelText = bundle.getString("PanelDepotSubsetByPlatProdLang.subsetOrderOptionLabel.txt");
        m_subsetRecipeOption = new JRadioButton(Util.getLabelWithoutMnemonic(labelText));
        m_subsetRecipeOption.setMnemonic(Util.getDisplayedMnemonic(labelText));
        m_subsetRecipeOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
        optionFont = m_subsetRecipeOption.getFont();
        m_subsetRecipeOption.setFont(optionFont.deriveFont(java.awt.Font.BOLD));

        ButtonGroup group = new ButtonGroup();
        group.add(m_fullRecipeOption);
        group.add(m_subsetRecipeOption);

        m_fullRecipeOption.addActionListener(this);
        m_subsetRecipeOption.addActionListener(this);
        
        m_subsetOrderInfo = new JEditorPane("text/html", "");
        m_subsetOrderInfo.setEditable(false);
        m_subsetOrderInfo.setFocusable(false);
        m_subsetOrderInfo.setOpaque(false);
        
        m_subsetOrderInfoTxtForConsole = new JTextArea();
        m_subsetOrderInfoTxtForConsole.setEditable(false);
        m_subsetOrderInfoTxtForConsole.setFocusable(false);
        m_subsetOrderInfoTxtForConsole.setLineWrap(true);
        m_subsetOrderInfoTxtForConsole.setWrapStyleWord(true);
        m_subsetOrderInfoTxtForConsole.setOpaque(false);

        // Platforms checkbox selector        
        labelText = bundle.getString("PanelDepotSubsetByPlatProdLang.platformsCheckBoxLabel.txt");
        m_platformsCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(labelText));
        m_platformsCheckBox.setMnemonic(Util.getDisplayedMnemonic(labelText));
        m_platformsCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
        optionFont = m_platformsCheckBox.getFont();
        m_platformsCheckBox.setFont(optionFont.deriveFont(java.awt.Font.BOLD));

        // Products checkbox selector        
        labelText = bundle.getString("PanelDepotSubsetByPlatProdLang.productsCheckBoxLabel.txt");
        m_productsCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(labelText));
        m_productsCheckBox.setMnemonic(Util.getDisplayedMnemonic(labelText));
        m_productsCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
        optionFont = m_productsCheckBox.getFont();
        m_productsCheckBox.setFont(optionFont.deriveFont(java.awt.Font.BOLD));

        // Languages checkbox selector        
        labelText = bundle.getString("PanelDepotSubsetByPlatProdLang.languagesCheckBoxLabel.txt");
        m_languagesCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(labelText));
        m_languagesCheckBox.setMnemonic(Util.getDisplayedMnemonic(labelText));
        m_languagesCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(labelText));
        optionFont = m_languagesCheckBox.getFont();
        m_languagesCheckBox.setFont(optionFont.deriveFont(java.awt.Font.BOLD));

        // User subset type info
        m_userSubsetTypeInfo = new JTextArea(bundle.getString("PanelDepotSubsetChoices.UserSubsetTypeInfo.txt"));
        m_userSubsetTypeInfo.setEditable(false);
        m_userSubsetTypeInfo.setFocusable(false);
        m_userSubsetTypeInfo.setLineWrap(true);
        m_userSubsetTypeInfo.setWrapStyleWord(true);
        m_userSubsetTypeInfo.setOpaque(false);

        // User subset type selector        
        m_userSubsetType = new JComboBox(getSubsetTypes());
        m_userSubsetType.setFocusable(true);

        // The combo box is built once in the constructor, so this starting index reflects the
        // global flags only at that moment. Index 3 can only be chosen because the "All" entry
        // exists exactly when g_subsetAll is true.
        if (Globals.g_subsetClients)
        {
            m_userSubsetType.setSelectedIndex(1);
        } // if
        else if (Globals.g_subsetNonConfig)
        {
            m_userSubsetType.setSelectedIndex(2);
        } // else if
        else if (Globals.g_subsetAll)
        {
            m_userSubsetType.setSelectedIndex(3);
        } // else if
        else
        {
            m_userSubsetType.setSelectedIndex(0);
        } // else
        
        // Only the products box and the two radio buttons report to actionPerformed. Platforms and
        // languages changes are read at validation time instead.
        m_productsCheckBox.addActionListener(this);
    } // method initialize
    
    /***************************************************************************
     * This method sets up the layout for all the widgets.
     **************************************************************************/
    
     private void layoutWidgets()
    {        
        // Build a GridBagConstraints object
            GridBagConstraints constraints = new GridBagConstraints();

            constraints.gridx = 0;

            constraints.gridwidth = 1;

            constraints.gridheight = 1;

            constraints.weightx = 1.0;

            constraints.weighty = 0.0;

            constraints.fill = GridBagConstraints.HORIZONTAL;
            
            constraints.anchor = GridBagConstraints.NORTHWEST;
            
            constraints.gridy = 0;
            constraints.insets = new Insets(0, 0, 3, 0);
            // Rows 0 to 8 follow the display order. The info rows are indented 20 pixels under
            // their option, and the subset-type rows 40 pixels under the products box.
            m_panel.add(m_fullRecipeOption, constraints);

            constraints.gridy = 1;
            constraints.insets = new Insets(2, 20, 2, 0);
            m_panel.add(m_fullRecipeInfo, constraints);
            
            constraints.gridy = 2;
            constraints.insets = new Insets(3, 0, 3, 0);
            m_panel.add(m_subsetRecipeOption, constraints);

            constraints.gridy = 3;
            constraints.insets = new Insets(2, 20, 3, 0);
            m_panel.add(m_subsetOrderInfo, constraints);

            constraints.gridy = 4;
            constraints.insets = new Insets(2, 20, 2, 0);
            m_panel.add(m_platformsCheckBox, constraints);
            
            constraints.gridy = 5;
            constraints.insets = new Insets(2, 20, 2, 0);
            m_panel.add(m_languagesCheckBox, constraints);

            constraints.gridy = 6;
            constraints.insets = new Insets(2, 20, 2, 0);
            m_panel.add(m_productsCheckBox, constraints);
            
            constraints.gridy = 7;
            constraints.insets = new Insets(2, 40, 2, 0);
            m_panel.add(m_userSubsetTypeInfo, constraints);
            
            constraints.gridy = 8;
            constraints.insets = new Insets(2, 40, 2, 0);
            m_panel.add(m_userSubsetType, constraints);

    } // end of method layoutWidgets

    /***************************************************************************
     * Method used to process button events for each radio option on the panel.
     * 
     * @param e - ActionEvent passed to the processor.
     **************************************************************************/
    
    public void actionPerformed(ActionEvent e)
    {
        Object obj = e.getSource();
        
        // Enable/disable the user subset type selector
        m_userSubsetType.setEnabled(m_productsCheckBox.isSelected());
        
        if (obj == m_fullRecipeOption || obj == m_subsetRecipeOption)        
            setRadioState();
    } // method actionPerformed

    /***************************************************************************
     * Method used to set the activation state for the order selectors.
     **************************************************************************/    
    
    private void setRadioState()
    {
        // Without recipes the boxes are always enabled; with recipes they are enabled only while
        // the subset-recipe option is chosen.
        m_platformsCheckBox.setEnabled((Globals.g_subsetWithRecipe == false || m_subsetRecipeOption.isSelected() ? true:false));
        m_productsCheckBox.setEnabled((Globals.g_subsetWithRecipe == false || m_subsetRecipeOption.isSelected() ? true:false));
        m_languagesCheckBox.setEnabled((Globals.g_subsetWithRecipe == false || m_subsetRecipeOption.isSelected() ? true:false));
    } // method setRadioState

    /***************************************************************************
     * Returns a vector of the subset type that users can select. If the 
     * Globals.g_subsetAll is false, users will NOT have the option to select 
     * "ALL" products.
     * 
     * @return Vector of subset types
     **************************************************************************/
    
    private Vector<String> getSubsetTypes()
    {
        Vector<String> types = new Vector<String>();
        
        types.add(bundle.getString("PanelDepotSubsetChoices.Foundation.txt"));
        types.add(bundle.getString("PanelDepotSubsetChoices.Clients.txt"));
        types.add(bundle.getString("PanelDepotSubsetChoices.NonConfig.txt"));
        
        // Entry order must match the indexes tested in validateData() and initialize(): 0
        // foundation, 1 clients, 2 non-config, 3 all.
        if (Globals.g_subsetAll)
            types.add(bundle.getString("PanelDepotSubsetChoices.All.txt"));
        
        return types;
    } // method getSubsetTypes

    /***************************************************************************
     * Returns the help mapID: the simple class name, with "Recipe" appended
     * when subsetting with recipes.
     * 
     * @see com.ralnoro.ssn.WizardPanelIface#getHelpTopic()
     **************************************************************************/
    public String getHelpTopic()
    {     
        if (Globals.g_subsetWithRecipe == true)
            return (this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length()))+"Recipe";
        else
            return (this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length()));
    } // method getHelpTopic
}
