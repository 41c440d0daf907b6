package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * Wizard panel to select the re-entry mode.
 */
public class PanelIncompleteDeployment implements WizardPanelIface
{
   /** Class-level SSNResource bundle. */
   private SSNResource bundle = new SSNResource(com.ralnoro.ssn.PanelStart.class);

   /** This panel. */
   private JPanel m_panel = new JPanel(new GridBagLayout());
   /** Resume option button. */
   private JRadioButton m_resumeOption = null;
   /** Ignore option button. */
   private JRadioButton m_ignoreOption = null;
   /** Resume option info text. */
   private JTextArea m_resumeInfo = null;
   /** Ignore option info text. */
   private JTextArea m_ignoreInfo = null;
   /** Panel loaded status. */
   private boolean m_panelLoaded = false;
   /** Panel finished status. */
   private boolean m_panelFinished = false;

   /**
    * Constructor.
    */
   public PanelIncompleteDeployment()
   {
      initialize();
      layoutWidgets();
   }

   /**
    * Get the JPanel to use for this wizard panel.
    *
    * @return the panel to use for this wizard panel
    */
   public JPanel getPanel()
   {
      return m_panel;
   }

   /**
    * Get the header for this wizard panel.
    *
    * @return the header for this wizard panel
    */
   public String getHeader()
   {
      return bundle.getString("PanelIncompleteDeployment.Header.txt");
   }

   /**
    * Get the header description for this wizard panel.
    *
    * @return the header description for this wizard panel
    */
   public String getHeaderDesc()
   {
      // Mode 0 and mode 2 pick the "Other" text on opposite values of g_incompleteConfiguration.
      // Mode 0 uses it when the flag is set, and mode 2 uses it when the flag is clear.
      if(Globals.g_mode == Globals.MODE_NORMAL)
      {
         if(Globals.g_incompleteConfiguration)
         {
            return bundle.getString("PanelIncompleteDeployment.SDWHeaderOtherDesc.txt");
         }

         return bundle.getString("PanelIncompleteDeployment.SDWHeaderDesc.txt");
      }

      if(Globals.g_incompleteConfiguration)
      {
         return bundle.getString("PanelIncompleteDeployment.SDMHeaderDesc.txt");
      }

      return bundle.getString("PanelIncompleteDeployment.SDMHeaderOtherDesc.txt");
   }

   /**
    * Apply the selected option.
    *
    * @return true if data appears valid, false otherwise
    */
   public boolean validateData()
   {
      if(m_resumeOption.isSelected())
      {
         Globals.g_resumeChain = true;
         Globals.g_recordMode = false;
         // Quiet mode suppresses the partial-run prompt. Otherwise the user is asked again as the
         // resumed chain runs.
         Globals.g_partialPrompt = !Globals.g_quietMode;
         /* Continue with the hot fix processing. */
         Globals.g_hotFixUpdate = true;

         // Resume finishes on this panel only when the mode and the incomplete-configuration flag
         // agree: mode 2 with an incomplete install chain, or mode 0 with an incomplete
         // configuration. Every other resume reloads the chain and goes back through the start
         // panel.
         if(((Globals.g_mode == Globals.MODE_CONFIGURATION) &&
             !Globals.g_incompleteConfiguration) ||
            ((Globals.g_mode == Globals.MODE_NORMAL) &&
             Globals.g_incompleteConfiguration))
         {
            // keep the chain data and finish from here
            Globals.g_deleteChainData = false;
            // Once set, getNextPanelID returns "finish" in either mode, so the wizard skips its
            // usual start panel.
            m_panelFinished = true;
         }
         else
         {
            /* Otherwise reload the chain data and override the properties file
               locations with the saved retry files. */
            Globals.g_chainData.load(true);

            // The retry files are looked up in the SDW data path. A missing file only logs a
            // warning, and any override path set earlier is left unchanged.
            File file = new File(Utils.getSDWDataPath(false), "installRetry.properties");

            if(file.exists())
            {
               Globals.g_overrideInstallPropertiesFile =
                  Utils.joinPath(Utils.getSDWDataPath(false), "installRetry.properties");
            }
            else
            {
               Logging.log.warning(
                  "Cannot retry installation without a saved installRetry.properties file.");
            }

            file = new File(Utils.getSDWDataPath(false), "configRetry.properties");

            if(file.exists())
            {
               Globals.g_overridePropertiesFile =
                  Utils.joinPath(Utils.getSDWDataPath(false), "configRetry.properties");
            }
            else
            {
               Logging.log.warning(
                  "Cannot retry configuration without a saved configRetry.properties file.");
            }
         }

         /* Or maybe the user selected the ignore option. */
      }
      else if(m_ignoreOption.isSelected())
      {
         /* Clear the incomplete configuration state so that the configuration
            has to be redone. */
         if(Globals.g_incompleteConfiguration)
         {
            // Both preferences are removed before the save, so the next run no longer sees a
            // pending configuration. The three in-memory flags are then reset to match.
            Globals.g_wizardData.removePreference("IncompleteConfiguration");
            Globals.g_wizardData.removePreference("ConfigDirectory");
            Globals.g_wizardData.save();
            Globals.g_applyConfigMaint = false;
            Globals.g_cmtConfigDirSet = false;
            Globals.g_incompleteConfiguration = false;
         }
         else
         {
            /* Remove the resumed order. */
            Globals.g_wizardData.removePreference("ResumedOrder");
            Globals.g_wizardData.save();
         }

         // The old chain data is deleted before a fresh chain file is built. Building first would
         // leave the stale steps in place.
         Globals.g_chainData.delete();
         // build the fresh chain data file again
         Globals.g_wizard.createSDWChainRFile(true);
      }

      return(true);
   }

   /**
    * Determine whether this panel is displayed.
    *
    * @return true if this should be displayed, false otherwise
    */
   public boolean displayPanel()
   {
      // When a resume is already chosen, this method loads the chain data and sets the retry
      // overrides as a side effect, then hides the panel. Otherwise the panel is shown only if
      // chain data exists.
      boolean status = false;

      /* If the user selected the resume option, then this panel is skipped. */
      if(Globals.g_resumeChain)
      {
         status = false;

         // if the sdwchainrfile.properties file could not be loaded...
         if(!Globals.g_chainData.load(true))
         {
            //...log the error
            Logging.log.severe("The sdwchainrfile.properties is missing from directory " +
                               Utils.getSDWDataPath(false));
         }

         /* Unless in SDM configuration mode, override the properties file locations
            with the saved retry files. */
         if(Globals.g_mode != Globals.MODE_CONFIGURATION)
         {
            File file = new File(Utils.getSDWDataPath(false), "installRetry.properties");

            if(file.exists())
            {
               Globals.g_overrideInstallPropertiesFile =
                  Utils.joinPath(Utils.getSDWDataPath(false), "installRetry.properties");
            }
            else
            {
               Logging.log.warning(
                  "Cannot retry installation without a saved installRetry.properties file.");
            }

            file = new File(Utils.getSDWDataPath(false), "configRetry.properties");

            if(file.exists())
            {
               Globals.g_overridePropertiesFile =
                  Utils.joinPath(Utils.getSDWDataPath(false), "configRetry.properties");
            }
            else
            {
               Logging.log.warning(
                  "Cannot retry configuration without a saved configRetry.properties file.");
            }
         }
      }
      else
      {
         // display this panel if the chain data could be loaded
         if(Globals.g_chainData.load(false))
         {
            status = true;
         }
      }

      return(status);
   }

   /**
    * Get the next wizard panel ID to display.
    *
    * @return the next wizard panel ID to display
    */
   public String getNextPanelID()
   {
      // In mode 2 the wizard goes back to "sdmstart", and in any other mode to "start". A finished
      // resume goes to "finish" in every mode.
      if(Globals.g_mode == Globals.MODE_CONFIGURATION)
      {
         if(m_panelFinished == true)
         {
            return("finish");
         }

         return("sdmstart");
      }

      if(m_panelFinished == true)
      {
         return("finish");
      }

      return("start");
   }

   /**
    * Do updates to the widgets on the panel just before the panel is displayed.
    *
    * @param wizardFramework the wizard framework
    */
   public void preShowUpdates(Wizard wizardFramework)
   {
      /* On the first display, select the resume option if resuming is possible,
         otherwise select the ignore option. */
      if(m_panelLoaded == false)
      {
         // The resume option is enabled only when isOrder() holds, so ignore becomes the default
         // whenever resuming is impossible.
         if(m_resumeOption.isEnabled())
         {
            m_resumeOption.setSelected(true);
         }
         else
         {
            m_ignoreOption.setSelected(true);
         }

         m_panelLoaded = true;
      }
   }

   /**
    * If the wizard panel has static height, then this should return true.  If it has
    * dynamic height, then return false.
    *
    * @return true if the wizard panel has static height
    */
   public boolean staticHeight()
   {
      return(true);
   }

   /**
    * Get the message that is displayed when a user hits the cancel button in the wizard.
    *
    * @return the cancel confirmation message, or null for none
    */
   public String getCancelMsg()
   {
      return(null);
   }

   /**
    * Get the widget for giving the panel initial focus.
    *
    * @return the widget for populating initial focus
    */
   public JComponent initialFocus()
   {
      JComponent focus = null;

      /* Set the initial focus to the currently selected option button. */
      if(m_resumeOption.isSelected())
      {
         focus = m_resumeOption;
      }
      else
      {
         focus = m_ignoreOption;
      }

      return(focus);
   }

   /**
    * Invoke an automated mode of this wizard panel in silent mode.
    *
    * @return true if the silent event ran with no problems, false otherwise
    */
   public boolean silentEvent()
   {
      /* Choose the ignore option for processing. */
      m_ignoreOption.setSelected(true);

      Logging.log.warning("Re-entry will not occur due to running in silent mode.");

      // now handle the ignore button process
      validateData();

      return(true);
   }

   /**
    * Get the response data on this wizard panel.
    *
    * @return a list of key/value variables, or null to not define anything.
    */
   public String[] responseData()
   {
      return(null);
   }

   /**
    * Initialize this panel.
    */
   public void initializePanel()
   {
      ;
   }

   /**
    * Handle the event of a back button being pressed.
    *
    * @param backPanelID the wizard panel ID we are going back to
    */
   public void backEvent(String backPanelID)
   {
      ;
   }

   /**
    * Prompt for the options when the wizard is running in console mode.
    *
    * @return the value returned by the console radio button prompt
    */
   public int consoleEvent()
   {
      // The button and info arrays must stay in the same order, since each option is paired with
      // the info text at the same index.
      JRadioButton[] options = {m_resumeOption, m_ignoreOption};
      JTextArea[] infos = {m_resumeInfo, m_ignoreInfo};
      return(ConsoleMode.promptRadioButtons(options, infos));
   }

   /**
    * Determine whether the order we are resuming is part of the deployment,
    * which enables the option to resume.
    *
    * @return true if resuming is possible
    */
   private boolean isOrder()
   {
      // Mode 2 always allows resume. Otherwise the saved "ResumedOrder" must match the current
      // order or, when the deployment holds more than one order, one of those orders.
      boolean isOrder = false;

      if(Globals.g_mode == Globals.MODE_CONFIGURATION)
      {
         isOrder = true;
      }
      else if((Globals.g_order != null) &&
         Globals.g_order.equals(Globals.g_wizardData.getPreference("ResumedOrder", null)))
      {
         isOrder = true;
      }
      else
      {
         // The orders are scanned only when there is more than one. With a single order, only the
         // g_order comparison above can enable resume.
         if(Globals.g_deploymentData.getOrderCount() > 1)
         {
            OrderData[] orders = Globals.g_deploymentData.getOrders();
            // The loop stops at the first match.
            for(int i = 0; (i < orders.length) && (isOrder == false); i++)
            {
               if(orders[i].getOrder().equals(
                  Globals.g_wizardData.getPreference("ResumedOrder", null)))
               {
                  isOrder = true;
               }
            }
         }
      }

      return(isOrder);
   }

   /**
    * Initialize the widgets for this wizard panel.
    */
   private void initialize()
   {
      String mtxt = bundle.getString("PanelIncompleteDeployment.resumeLabel.txt");
      m_resumeOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_resumeOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_resumeOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      Font optionFont = m_resumeOption.getFont();
      m_resumeOption.setFont(optionFont.deriveFont(Font.BOLD));
      // isOrder() reads Globals at construction time, so the enabled state reflects the globals as
      // they stood when the panel was built.
      m_resumeOption.setEnabled(isOrder());

      // Only modes 0 and 2 assign m_resumeInfo. In any other mode it stays null, and setEditable
      // on the next step would throw.
      if(Globals.g_mode == Globals.MODE_NORMAL)
      {
         if(Globals.g_incompleteConfiguration)
         {
            m_resumeInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDWresumeOtherInfo.txt"));
         }
         else
         {
            m_resumeInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDWresumeInfo.txt"));
         }
      }
      else if(Globals.g_mode == Globals.MODE_CONFIGURATION)
      {
         if(Globals.g_incompleteConfiguration)
         {
            m_resumeInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDMresumeInfo.txt"));
         }
         else
         {
            m_resumeInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDMresumeOtherInfo.txt"));
         }
      }

      m_resumeInfo.setEditable(false);
      m_resumeInfo.setFocusable(false);
      m_resumeInfo.setLineWrap(true);
      m_resumeInfo.setWrapStyleWord(true);
      m_resumeInfo.setOpaque(false);

      // In mode 0 the plain ignore label goes with a complete configuration. In mode 2 it goes
      // with an incomplete one.
      if(Globals.g_mode == Globals.MODE_NORMAL)
      {
         if(Globals.g_incompleteConfiguration)
         {
            mtxt = bundle.getString("PanelIncompleteDeployment.SDWignoreOtherLabel.txt");
         }
         else
         {
            mtxt = bundle.getString("PanelIncompleteDeployment.ignoreLabel.txt");
         }
      }
      else if(Globals.g_mode == Globals.MODE_CONFIGURATION)
      {
         if(Globals.g_incompleteConfiguration)
         {
            mtxt = bundle.getString("PanelIncompleteDeployment.ignoreLabel.txt");
         }
         else
         {
            mtxt = bundle.getString("PanelIncompleteDeployment.SDMignoreOtherLabel.txt");
         }
      }

      m_ignoreOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_ignoreOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_ignoreOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      optionFont = m_ignoreOption.getFont();
      m_ignoreOption.setFont(optionFont.deriveFont(Font.BOLD));

      if(Globals.g_mode == Globals.MODE_NORMAL)
      {
         if(Globals.g_incompleteConfiguration)
         {
            m_ignoreInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDWignoreOtherInfo.txt"));
         }
         else
         {
            m_ignoreInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDWignoreInfo.txt"));
         }
      }
      else if(Globals.g_mode == Globals.MODE_CONFIGURATION)
      {
         if(Globals.g_incompleteConfiguration)
         {
            m_ignoreInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDMignoreInfo.txt"));
         }
         else
         {
            m_ignoreInfo = new JTextArea(
               bundle.getString("PanelIncompleteDeployment.SDMignoreOtherInfo.txt"));
         }
      }

      m_ignoreInfo.setEditable(false);
      m_ignoreInfo.setFocusable(false);
      m_ignoreInfo.setLineWrap(true);
      m_ignoreInfo.setWrapStyleWord(true);
      m_ignoreInfo.setOpaque(false);

      // The group makes the two options mutually exclusive, so validateData and initialFocus can
      // test one button and treat the other as its complement.
      ButtonGroup group = new ButtonGroup();
      group.add(m_resumeOption);
      group.add(m_ignoreOption);
   }

   /**
    * Layout the widgets for this wizard panel.
    */
   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.NORTHWEST;

      // Rows start at 1 with row 0 left empty. Buttons are inset 20 pixels and their info text 40,
      // so each description sits indented under its option.
      c.gridy = 1;
      c.insets = new Insets(5, 20, 5, 0);
      m_panel.add(m_resumeOption, c);

      c.gridy = 2;
      c.insets = new Insets(5, 40, 5, 0);
      m_panel.add(m_resumeInfo, c);

      c.gridy = 3;
      c.insets = new Insets(5, 20, 5, 0);
      m_panel.add(m_ignoreOption, c);

      c.gridy = 4;
      c.insets = new Insets(5, 40, 5, 0);
      m_panel.add(m_ignoreInfo, c);
   }

   /**
    * Get the help topic ID to use for this wizard panel.
    *
    * @return the help topic ID to use for this wizard panel
    */
   public String getHelpTopic()
   {
      String helpTopic = null;

      // The help topic stays null for any mode other than 0 or 2.
      if(Globals.g_mode == Globals.MODE_NORMAL)
      {
         if(Globals.g_incompleteConfiguration)
         {
            helpTopic = "PanelIncompleteDeploymentSDWWithIncompleteSDM";
         }
         else
         {
            helpTopic = "PanelIncompleteDeploymentSDWWithIncompleteSDW";
         }
      }
      else if(Globals.g_mode == Globals.MODE_CONFIGURATION)
      {
         if(Globals.g_incompleteConfiguration)
         {
            helpTopic = "PanelIncompleteDeploymentSDMWithIncompleteSDM";
         }
         else
         {
            helpTopic = "PanelIncompleteDeploymentSDMWithIncompleteSDW";
         }
      }

      return(helpTopic);
   }
}
