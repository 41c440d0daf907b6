/*
 * A wizard step that asks whether to use the whole order or a subset of it, and, for a subset,
 * whether to subset by platform, by product, by language or by any mix of these. The constructor
 * builds and lays out the widgets. preShowUpdates fills them with defaults on the first showing,
 * or from the shared Globals.g_subsetData on later ones. validateData writes the choice back into
 * that shared object for the later subset panels, and backEvent resets it. consoleEvent asks the
 * same questions in console mode. setRadioState keeps the three check boxes enabled only while the
 * subset option is chosen.
 */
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
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class PanelDepotSubsetFullOrSubset implements WizardPanelIface, ActionListener
{
  /**
   * Every label, header and message on this panel is looked up in this bundle by key.
   */
  private SSNResource m_bundle = new SSNResource(PanelDepotSubsetFullOrSubset.class);

  private JPanel m_panel                    = new JPanel(new GridBagLayout());
  private JRadioButton m_fullOrderOption    = null;
  private JTextArea    m_fullOrderInfo      = null;
  private JRadioButton m_subsetOrderOption  = null;
  private JTextArea    m_subsetOrderInfo    = null;
  private JCheckBox    m_platformsCheckBox  = null;
  private JCheckBox    m_productsCheckBox   = null;
  private JCheckBox    m_languagesCheckBox  = null;

  /**
   * Set by the first preShowUpdates call. It decides between applying defaults (which also creates
   * a new shared SubsetData) and restoring earlier choices from that shared object.
   */
  private boolean      m_panelLoaded       = false;

  public PanelDepotSubsetFullOrSubset()
  {
    // initialize must come first, because layoutWidgets adds the components that initialize
    // creates.
    initialize();
    layoutWidgets();
  } 
  
  public JPanel getPanel()
  {
    return m_panel;
  }

  public String getHeader()
  {
    return m_bundle.getString("PanelDepotSubsetFullOrSubset.Header.txt");
  } // getHeader -----------------------------------------------------------

  public String getHeaderDesc()
  {
    return m_bundle.getString("PanelDepotSubsetFullOrSubset.HeaderDesc.txt");
  } // getHeaderDesc --------------------------------------------------------- 

  public boolean validateData()
  {
    boolean valid = true;

    // A subset with none of the three boxes checked is rejected. In that case nothing is written
    // to Globals.g_subsetData and the wizard stays on this panel.
    if (m_subsetOrderOption.isSelected())
    {
      if (!m_platformsCheckBox.isSelected() && !m_productsCheckBox.isSelected() && !m_languagesCheckBox.isSelected())
      {
        // In quiet mode there is no user to show a dialog to, so the problem goes to the log
        // instead.
        if (Globals.g_quietMode)
        {
          Logging.log.severe(
            "Response data required for one of the following 3 fields:\n" +
            "   Panel: " + getHeader() + "\n" +
            "   Field: " + "Platform, Products, and language"); //$NON-NLS-1$
        }
        else
        {
          CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), m_bundle.getString("PanelDepotSubsetFullOrSubset.RequiredStepMsg.txt"), m_bundle.getString("Common.Warning.txt"), 2); 
          // Focus moves to the first check box so the user can tick one right away.
          m_platformsCheckBox.requestFocus();
        }
        valid = false;
      }
    }

    if (valid)
    {
      if (m_subsetOrderOption.isSelected())
      {
        // Store the subset indicators and load the subset data
        Globals.g_subsetData.setSubsetActive(true);
        Globals.g_subsetData.setSubsetByPlatform(m_platformsCheckBox.isSelected());
        Globals.g_subsetData.setSubsetByProducts(m_productsCheckBox.isSelected());
        Globals.g_subsetData.setSubsetByLanguage(m_languagesCheckBox.isSelected());
        // This runs only after all three subset flags have been stored.
        Globals.g_subsetData.loadOrderData();
      }
      else
      {
        // Clearing every flag matters for the later panels. The platform, products and languages
        // panels each check their own flag in displayPanel, so with a full order all three are
        // skipped.
        Globals.g_subsetData.setSubsetActive(false);
        Globals.g_subsetData.setSubsetByPlatform(false);
        Globals.g_subsetData.setSubsetByProducts(false);
        Globals.g_subsetData.setSubsetByLanguage(false);
      }

      // Save the original order and depot for later use
      Globals.g_subsetData.setOrigOrder(Globals.g_order);
      // This runs on both branches whenever validation passes, so the original order and depot are
      // always recorded before the wizard moves on.
      Globals.g_subsetData.setOrigDepot(Globals.g_deploymentData.getMediaRoot());
    } // If validData

      return valid;
  } // validateData -------------------------------------------------------- 
  
  /**
   * Example: if the selected order's depot version is 1, this step is skipped; at version 2 or
   * higher it is shown.
   */
  public boolean displayPanel()
  {
    // Display the panel if the selected order is version 2 or greater
    if (Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() < 2)
      return false;
    else
      return true;
  } // displayPanel -------------------------------------------------------- 

  /**
   * This is always the platform step; that panel's displayPanel decides whether it is really shown
   * or passed over.
   */
  public String getNextPanelID()
  {
    String panelID = null;

    panelID = "selectsubsetPlatform"; //$NON-NLS-1$
    
    return panelID;
  } // getNextPanelID ------------------------------------------------------ 
  
  /**
   * On the first showing, loadResponseData returns false, so the defaults are applied: full order
   * selected, and all three boxes ticked but disabled. On later showings, the radio buttons and
   * boxes mirror whatever was stored in Globals.g_subsetData by validateData.
   */
  public void preShowUpdates(Wizard wizardFramework)
  {
    // Init the panel if necessary, otherwise load up the panel with previous selections
    if (! m_panelLoaded)
    {
      // Set default settings
      if (!loadResponseData())
      {
        m_fullOrderOption.setEnabled(true);
        m_fullOrderOption.setSelected(true);
        m_subsetOrderOption.setEnabled(true);
        m_subsetOrderOption.setSelected(false);
        m_platformsCheckBox.setSelected(true);
        m_platformsCheckBox.setEnabled(false);
        m_productsCheckBox.setSelected(true);
        m_productsCheckBox.setEnabled(false);
        m_languagesCheckBox.setSelected(true);
        m_languagesCheckBox.setEnabled(false);
      }

      // A new shared SubsetData is created only on the first showing. validateData and backEvent
      // later work on this same instance, and the subset panels test it for null before using it.
      Globals.g_subsetData = new SubsetData();
      
      m_panelLoaded = true;
    }
    else
    {
      // Load up with previous settings

      if (Globals.g_subsetData.isSubsetActive())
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

    // This derives the check box enablement from the radio selection again, so the enabled state
    // always matches the option chosen in either branch above.
    setRadioState();
  } // preShowUpdates ------------------------------------------------------ 

  public boolean staticHeight()
  {
    return true;
  } // staticHeight -------------------------------------------------------- 

  public String getCancelMsg()
  {
    return null;
  } // getCancelMsg -------------------------------------------------------- 

  public JComponent initialFocus()
  {
    JComponent focus = null;

    // Focus goes to whichever option is selected. If neither is selected, it falls back to the
    // full order option.
    if (m_fullOrderOption.isSelected())
      focus = m_fullOrderOption;
    else if (m_subsetOrderOption.isSelected())
      focus = m_subsetOrderOption;
    else
      focus = m_fullOrderOption;

    return focus;
  } // initialFocus -------------------------------------------------------- 

  public boolean silentEvent()
  {
    return true;
  } // silentEvent --------------------------------------------------------- 

  public String[] responseData()
  {
    return null;
  } // responseData -------------------------------------------------------- 

  public void initializePanel()
  {
    // Nothing to do
  } // initializePanel ----------------------------------------------------

  public void backEvent(String backPanelID)
  {
    // Going back from this step discards the stored subset flags and selections.
    Globals.g_subsetData.resetData();
  } // backEvent ------------------------------------------------------------

  public int consoleEvent()
  {
    int returnCode;

    // The two arrays are paired by position, so each option is prompted together with its
    // description text.
    JRadioButton options[] = { m_fullOrderOption, m_subsetOrderOption };
    JTextArea infos[] = { m_fullOrderInfo, m_subsetOrderInfo };

    // A negative return code stops the prompting and is passed back to the caller. For example, if
    // the platforms prompt returns -1, the products prompt is skipped, and the languages prompt is
    // skipped too because the test below also fails.
    if ((returnCode = ConsoleMode.promptRadioButtons(options, infos)) > -1)
    {
      if (m_subsetOrderOption.isSelected())
      {
        if ((returnCode = ConsoleMode.promptBoolean(m_platformsCheckBox)) > -1)
        {
          returnCode = ConsoleMode.promptBoolean(m_productsCheckBox);
        }

        if (returnCode > -1)
        {
          returnCode = ConsoleMode.promptBoolean(m_languagesCheckBox);
        }
      }
    }

    return returnCode;
  } // consoleEvent -------------------------------------------------------- 
  
  private boolean loadResponseData()
  {
    boolean valid = false;

    // This always returns false, so preShowUpdates applies its defaults on the first showing.
    return valid;
  } // loadResponseData ---------------------------------------------------- 

  private void initialize()
  {
    String NF = null;

    // With either flag set, the NF suffix switches two bundle keys to their alternate forms. For
    // example, the subset info text is then read from
    // "PanelDepotSubsetFullOrSubset.subsetOrderOptionInfoNF.txt".
    if (Globals.g_subsetAll || Globals.g_subsetClients)
      NF = "NF";
    else
      NF = "";

    String mtxt = null;

    mtxt = m_bundle.getString("PanelDepotSubsetFullOrSubset.fullOrderOptionLabel.txt");
    // One bundle string supplies the visible label, the mnemonic key and its displayed index
    // through the three Util calls. The same pattern repeats for each button and check box below.
    m_fullOrderOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
    m_fullOrderOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_fullOrderOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    Font optionFont = m_fullOrderOption.getFont();
    m_fullOrderOption.setFont(optionFont.deriveFont(Font.BOLD));

    m_fullOrderInfo = new JTextArea(m_bundle.getString("PanelDepotSubsetFullOrSubset.fullOrderOptionInfo.txt"));
    // Read-only, unfocusable, transparent and word-wrapped, the text area reads like a multi-line
    // label under its radio button and is skipped when tabbing.
    m_fullOrderInfo.setEditable(false);
    m_fullOrderInfo.setFocusable(false);
    m_fullOrderInfo.setLineWrap(true);
    m_fullOrderInfo.setWrapStyleWord(true);
    m_fullOrderInfo.setOpaque(false);

    mtxt = m_bundle.getString("PanelDepotSubsetFullOrSubset.subsetOrderOptionLabel.txt");
    m_subsetOrderOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
    m_subsetOrderOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_subsetOrderOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    optionFont = m_subsetOrderOption.getFont();
    m_subsetOrderOption.setFont(optionFont.deriveFont(Font.BOLD));

    m_subsetOrderInfo = new JTextArea(m_bundle.getString("PanelDepotSubsetFullOrSubset.subsetOrderOptionInfo" + NF + ".txt"));
    m_subsetOrderInfo.setEditable(false);
    m_subsetOrderInfo.setFocusable(false);
    m_subsetOrderInfo.setLineWrap(true);
    m_subsetOrderInfo.setWrapStyleWord(true);
    m_subsetOrderInfo.setOpaque(false);

    mtxt = m_bundle.getString("PanelDepotSubsetFullOrSubset.platformsCheckBoxLabel.txt");
    m_platformsCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
    m_platformsCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_platformsCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    optionFont = m_platformsCheckBox.getFont();
    m_platformsCheckBox.setFont(optionFont.deriveFont(Font.BOLD));

    mtxt = m_bundle.getString("PanelDepotSubsetFullOrSubset.productsCheckBoxLabel" + NF + ".txt");
    m_productsCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
    m_productsCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_productsCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    optionFont = m_productsCheckBox.getFont();
    m_productsCheckBox.setFont(optionFont.deriveFont(Font.BOLD));

    mtxt = m_bundle.getString("PanelDepotSubsetFullOrSubset.languagesCheckBoxLabel.txt");
    m_languagesCheckBox = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
    m_languagesCheckBox.setMnemonic(Util.getDisplayedMnemonic(mtxt));
    m_languagesCheckBox.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
    optionFont = m_languagesCheckBox.getFont();
    m_languagesCheckBox.setFont(optionFont.deriveFont(Font.BOLD));

    // The group makes the two options mutually exclusive. The check boxes are not grouped, so any
    // combination of them can be ticked.
    ButtonGroup group = new ButtonGroup();
    group.add(m_fullOrderOption);
    group.add(m_subsetOrderOption);

    // Both radio buttons report to actionPerformed, so switching options updates the check box
    // enablement at once.
    m_fullOrderOption.addActionListener(this);
    m_subsetOrderOption.addActionListener(this);
  } // initialize----------------------------------------------------------- 
 
  private void layoutWidgets()
  {
    // The layout is a single column with rows 0 to 6. Full horizontal fill and a weightx of 1.0
    // let the text areas wrap to the panel width. A left inset of 20 indents the descriptions and
    // check boxes under their option.
    GridBagConstraints c = new GridBagConstraints();

    c.gridx = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.NORTHWEST;

    c.gridy = 0;
    c.insets = new Insets(0, 0, 3, 0);
    m_panel.add(m_fullOrderOption, c);
    
    c.gridy = 1;
    c.insets = new Insets(2, 20, 2, 0);
    m_panel.add(m_fullOrderInfo, c);

    c.gridy = 2;
    c.insets = new Insets(3, 0, 3, 0);
    m_panel.add(m_subsetOrderOption, c);
    
    c.gridy = 3;
    c.insets = new Insets(2, 20, 3, 0);
    m_panel.add(m_subsetOrderInfo, c);
    
    c.gridy = 4;
    c.insets = new Insets(2, 20, 2, 0);
    m_panel.add(m_platformsCheckBox, c);

    c.gridy = 5;
    c.insets = new Insets(2, 20, 2, 0);
    m_panel.add(m_productsCheckBox, c);

    c.gridy = 6;
    c.insets = new Insets(2, 20, 2, 0);
    m_panel.add(m_languagesCheckBox, c);

  } // layoutWidgets ------------------------------------------------------- 

  /**
   * Invoked when one of the radio buttons is chosen. This handles the screen
   * enabling and disabling of buttons.
   * 
   * @param e
   *          the action event
   * 
   */
  public void actionPerformed(ActionEvent e)
  {
    final Object obj = e.getSource();

    // Only the two radio buttons are handled here; events from any other source are ignored.
    if (obj == m_fullOrderOption || obj == m_subsetOrderOption)
    {
      setRadioState();
    }
  } // actionPerformed ----------------------------------------------------- 

  private void setRadioState()
  {
    // Turning the subset option off only disables the boxes and keeps their ticks. For example, if
    // a user unticks languages and switches to the full order and back, languages is still
    // unticked.
    m_platformsCheckBox.setEnabled(m_subsetOrderOption.isSelected());
    m_productsCheckBox.setEnabled(m_subsetOrderOption.isSelected());
    m_languagesCheckBox.setEnabled(m_subsetOrderOption.isSelected());
  } // setRadioState ------------------------------------------------------- 
  
  /* (non-Javadoc)
   * @see com.ralnoro.ssn.WizardPanelIface#getHelpTopic()
   */
  public String getHelpTopic()
  {
    // Simple class name without the package, e.g. "com.ralnoro.ssn.PanelDepotSubsetFullOrSubset" gives
    // "PanelDepotSubsetFullOrSubset".
    String topic = getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
    return topic;
  } // getHelpTopic -------------------------------------------------------- 
  
} // PanelDepotSubsetFullOrSubset ----------------------------------------
