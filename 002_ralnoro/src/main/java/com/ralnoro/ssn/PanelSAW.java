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
 * Wizard panel choosing the depot option: standard, client or personal, stored as g_ssdType 0, 1
 * or 2.
 */
public class PanelSAW implements WizardPanelIface
{
   // Response values to be received from responsefile or parameter.
   private final String RESPONSE_STANDARD = "standard";
   private final String RESPONSE_CLIENT = "client";
   private final String RESPONSE_PERSONAL = "personal";

   private SSNResource bundle = new SSNResource(PanelSAW.class);

   private JPanel m_panel = new JPanel(new GridBagLayout());

   // Widgets for options instruction.
   private JRadioButton m_standardOption = null;
   private JTextArea m_standardText = null;
   private JRadioButton m_clientOption = null;
   private JTextArea m_clientText = null;
   private JRadioButton m_personalOption = null;
   private JTextArea m_personalText = null;

   private boolean m_panelLoaded = false;
   private boolean m_displayPanel = false;

   public PanelSAW()
   {
      initialize();
      layoutWidgets();
   }

   public JPanel getPanel()
   {
      return m_panel;
   }

   public String getHeader()
   {
      return bundle.getString("PanelSAW.Header.txt");
   }


   public String getHeaderDesc()
   {
      return bundle.getString("PanelSAW.HeaderDesc.txt");
   }


   public boolean validateData()
   {
      // Anything other than client or personal, including no selection, maps to standard (0).
      if (m_clientOption.isSelected())
         Globals.g_ssdType = Globals.SSD_TYPE_CLIENT;
      else if (m_personalOption.isSelected())
         Globals.g_ssdType = Globals.SSD_TYPE_PERSONAL;
      else
         Globals.g_ssdType = Globals.SSD_TYPE_STANDARD;

      // The preference is saved only in interactive runs, so silent runs never change the default
      // offered next time.
      if (!Globals.g_quietMode)
         Globals.g_wizardData.setPreference("DepotOption", Globals.g_ssdType);

      return true;
   }


   public boolean displayPanel()
   {
      // Reset on each call so getNextPanelID reflects the latest visibility decision, not an
      // earlier one.
      m_displayPanel = false;

      // If planning is skipped or the order is not a planning order,
      // check the depot for adminwizard.
      if (Globals.g_skipPlanning || !Globals.g_deploymentData.getOrder(Globals.g_order).isPlanning())
      {
         // Get the OS suffix for this stream (win or wx6).
         String osSuffix = Utils.getOS_Suffix();

         // The adminwizard is only looked for on Windows (win and wx6).
         if (osSuffix.equals("win"))
         {
            // If the depot contains adminwizard, then display this panel.
            m_displayPanel =
               Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", false) != null;
         }
         else if (osSuffix.equals("wx6"))
         {

            // If either the WX6 or WIN depots contain adminwizard, then
            // display this panel.
            m_displayPanel =
               Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", false) != null ||
               Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", "win", false) != null;
         }
      }

      // The panel stays hidden on a planning order unless planning is skipped, and on any OS
      // suffix other than "win" or "wx6".
      return m_displayPanel;
   }

   public String getNextPanelID()
   {
      String panelID = null;

      // If this panel was displayed and a non-standard option was chosen,
      // the user selects the mode next.
      if (m_displayPanel && !(m_standardOption.isSelected()))
         panelID = "selectmode";
      else // Otherwise, continue with the full or subset selection.
         panelID = "selectfullorsubset";

      return panelID;
   }

   public void preShowUpdates(Wizard wizardFramework)
   {
      // On x64 Windows, if adminwizard is not in the WX6 depot, set the
      // install platform to "win" so that it is pulled from the WIN depot.
      Globals.g_sasinstallPlat = null;
      // Recomputed on every show; g_sasinstallPlat is cleared first so a value left from an
      // earlier visit cannot remain when the WX6 depot does contain adminwizard.
      if (Utils.getOS_Suffix().equals("wx6") &&
          (Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", false) == null))
      {
         Globals.g_sasinstallPlat = "win";
      }

      if (!m_panelLoaded)
      {
         // A valid DEPOT_OPTION response wins; otherwise the saved DepotOption preference picks
         // the button, and unknown values fall back to standard.
         if (!loadResponseData())
         {
            int depotOption = Globals.g_wizardData.getPreference("DepotOption", Globals.SSD_TYPE_STANDARD);
            if (depotOption == Globals.SSD_TYPE_CLIENT)
               m_clientOption.setSelected(true);
            else if (depotOption == Globals.SSD_TYPE_PERSONAL)
               m_personalOption.setSelected(true);
            else
               m_standardOption.setSelected(true);
         }

         // Set flag to indicate that this panel has been loaded.
         m_panelLoaded = true;
      }

      return;
   }

   public boolean staticHeight()
   {
      return true;
   }

   // Text to display when the cancel button is pressed.
   public String getCancelMsg()
   {
      return null;
   }

   public JComponent initialFocus()
   {
      return null;
   }

   public boolean silentEvent()
   {
      // Silent mode requires a valid DEPOT_OPTION; without it the panel fails instead of using the
      // preference fallback.
      boolean valid = loadResponseData();
      if (valid)
         valid = validateData();

      return valid;
   }

   public String[] responseData()
   {
      String data[] = { "#DEPOT_OPTION=standard/client/personal", " DEPOT_OPTION="+RESPONSE_STANDARD };

      // Before the panel is loaded the buttons have not been set, so the written default stays
      // "standard".
      if (m_panelLoaded)
      {
         if (m_clientOption.isSelected())
            data[1] = " DEPOT_OPTION="+RESPONSE_CLIENT;
         else if (m_personalOption.isSelected())
            data[1] = " DEPOT_OPTION="+RESPONSE_PERSONAL;
      }

      return data;
   }

   public void initializePanel()
   {
      return;
   }

   public void backEvent(String backPanelID)
   {
      return;
   }

   public int consoleEvent()
   {
      // The button and description arrays must stay in the same order so each option is shown with
      // its own text.
      JRadioButton[] options = {m_standardOption, m_clientOption, m_personalOption};
      JTextArea[] infos = {m_standardText, m_clientText, m_personalText};
      return ConsoleMode.promptRadioButtons(options, infos);
   }

   /**
    * Matching ignores case; an unrecognized or missing value leaves the buttons unchanged and
    * returns false, logging the problem only in quiet mode.
    */
   private boolean loadResponseData()
   {
      boolean valid = false;
      String response = Wizard.getResponse("DEPOT_OPTION", null);
      if (response != null)
      {
         if (response.equalsIgnoreCase(RESPONSE_STANDARD))
         {
            valid = true;
            m_standardOption.setSelected(true);
         }
         else if (response.equalsIgnoreCase(RESPONSE_CLIENT))
         {
            valid = true;
            m_clientOption.setSelected(true);
         }
         else if (response.equalsIgnoreCase(RESPONSE_PERSONAL))
         {
            valid = true;
            m_personalOption.setSelected(true);
         }
         else if (Globals.g_quietMode)
            Wizard.logResponseInvalid(getHeader(), "DEPOT_OPTION", response, null);
      }
      else if (Globals.g_quietMode) // No response provided for the DEPOT_OPTION variable
         Wizard.logResponseMissing(getHeader(), "DEPOT_OPTION");

      return valid;
   }

   private void initialize()
   {
      /************************************************************
       * Initialize the standard users and administrators option. *
       ************************************************************/
      String mtxt = bundle.getString("PanelSAW.StandardOption.txt");
      m_standardOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_standardOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_standardOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

      // Now set the font so it's bold.
      Font optionFont = m_standardOption.getFont();
      m_standardOption.setFont(optionFont.deriveFont(Font.BOLD));

      // Now initialize the description of this mode
      m_standardText = new JTextArea(bundle.getString("PanelSAW.StandardText.txt"));
      m_standardText.setEditable(false);
      m_standardText.setFocusable(false);
      m_standardText.setLineWrap(true);
      m_standardText.setWrapStyleWord(true);
      m_standardText.setOpaque(false);

      /********************************************
       * Initialize the client computer option. *
       ********************************************/
      mtxt = bundle.getString("PanelSAW.ClientOption.txt");
      m_clientOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_clientOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_clientOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

      // Now set the font so it's bold.
      optionFont = m_clientOption.getFont();
      m_clientOption.setFont(optionFont.deriveFont(Font.BOLD));

      // Now initialize the description of this mode
      m_clientText = new JTextArea(bundle.getString("PanelSAW.ClientText.txt"));
      m_clientText.setEditable(false);
      m_clientText.setFocusable(false);
      m_clientText.setLineWrap(true);
      m_clientText.setWrapStyleWord(true);
      m_clientText.setOpaque(false);

      /******************************************
       * Initialize the personal computer option. *
       *******************************************/
      mtxt = bundle.getString("PanelSAW.PersonalOption.txt");
      m_personalOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_personalOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_personalOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

      // Now set the font so it's bold.
      optionFont = m_personalOption.getFont();
      m_personalOption.setFont(optionFont.deriveFont(Font.BOLD));

      // Now initialize the description of this mode.
      m_personalText = new JTextArea(bundle.getString("PanelSAW.PersonalText.txt"));
      m_personalText.setEditable(false);
      m_personalText.setFocusable(false);
      m_personalText.setLineWrap(true);
      m_personalText.setWrapStyleWord(true);
      m_personalText.setOpaque(false);

      // Put the radio buttons together in a group to ensure only
      // one radio button is selected at a time.
      ButtonGroup group = new ButtonGroup();
      group.add(m_standardOption);
      group.add(m_clientOption);
      group.add(m_personalOption);

   }

   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();

      c.gridx = 0;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;

      // Standard option.
      c.gridy = 0;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_standardOption, c);

      c.gridy = 1;
      // The left inset of 20 indents each description under its radio button.
      c.insets = new Insets(5, 20, 0, 0);
      m_panel.add(m_standardText, c);

      // Client option.
      c.gridy = 2;
      c.insets = new Insets(10, 0, 0, 0);
      m_panel.add(m_clientOption, c);

      c.gridy = 3;
      c.insets = new Insets(5, 20, 0, 0);
      m_panel.add(m_clientText, c);

      // Personal option.
      c.gridy = 4;
      c.insets = new Insets(10, 0, 0, 0);
      m_panel.add(m_personalOption, c);

      c.gridy = 5;
      c.insets = new Insets(5, 20, 0, 0);
      m_panel.add(m_personalText, c);
   }

   public String getHelpTopic()
   {
       String topic =
          getClass().getName().substring(getClass().getPackage().getName().length()+1
                                  , getClass().getName().length());
       return topic;
   }

}
