/*
 * A wizard panel with one check box that decides whether user content is removed. It is shown only
 * during a removal task when some instance has the product code "forecastsrvr". The choice comes
 * from the check box in the window, from the REMOVE_FS_CONTENT response in silent mode, or from
 * ConsoleMode at the console. validateData then copies it into Globals.g_cmtRemoveFSContent as the
 * string "true" or "false". preShowUpdates applies any response only before the first display, and
 * responseData writes the choice back as response-file lines.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PanelRemoveContent implements WizardPanelIface
{

   private SSNResource bundle = new SSNResource(PanelRemoveContent.class);

   private JPanel m_panel = new JPanel(new GridBagLayout());

   // Widgets for user environment description and options instruction.
   private JTextArea m_infoText = null;
   private JCheckBox m_removeContent = null;

   // Flag used to indicate that this panel has already been loaded
   // into the wizard framework.
   private boolean m_panelLoaded = false;

   public PanelRemoveContent()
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
      return bundle.getString("PanelRemoveContent.Header.txt");
   }

   public String getHeaderDesc()
   {
      return bundle.getString("PanelRemoveContent.HeaderDesc.txt");
   }


   public boolean validateData()
   {

      // The flag is stored as a string rather than a boolean. Validation cannot fail, so this
      // always returns true.
      if (m_removeContent.isSelected())
      {
         Globals.g_cmtRemoveFSContent = "true";
         if (Globals.g_quietMode)
            Logging.log.info("User content will be unregistered for SAS Forecast Server.");
      } else
         Globals.g_cmtRemoveFSContent = "false";

      return true;
   }

   public boolean displayPanel()
   {
      boolean display = false;

      // Only if there are instances of SAS Forecast Server related.
      if (Globals.g_cmtTask == Globals.CMT_TASK_REMOVE && Globals.g_instances != null)
      {
         // The !display test ends the loop at the first matching instance. The product code is
         // compared ignoring case.
         for (int i = 0; i < Globals.g_instances.length && !display; i++)
         {
            if (Globals.g_instances[i].getProdCode().equalsIgnoreCase("forecastsrvr"))
               display = true;
         }
      }

      return display;
   }

   public String getNextPanelID()
   {
      return "execute";
   }

   public void preShowUpdates(Wizard wizardFramework)
   {

      // The response is applied only once, so returning to this panel keeps whatever the user has
      // since changed.
      if (!m_panelLoaded)  
      {
         loadResponseData();
         m_panelLoaded = true;
      }
      return;
   }

   public boolean staticHeight()
   {
      return true;
   }

   public String getCancelMsg()
   {
      return null;
   }

   public JComponent initialFocus()
   {
      return null;
   }

   // Called when events occur to display information or enable
   // components on the wizard.
   public void initializePanel()
   {
      return;
   }

   public void backEvent(String backPanelID)
   {
      return;
   }

   public boolean silentEvent()
   {
      // A missing or invalid response returns false without calling validateData, so
      // Globals.g_cmtRemoveFSContent keeps its earlier value.
      boolean valid = loadResponseData();
      if (valid)
         valid = validateData();

      return valid;
   }

   public String[] responseData()
   {
      // The first line is a commented template listing the allowed values. The second line
      // defaults to "no".
      String data[] = { "#REMOVE_FS_CONTENT=yes/no",
                         " REMOVE_FS_CONTENT=no" };

      // Until the panel has been loaded, "no" is written whatever the check box shows.
      if (m_panelLoaded && m_removeContent.isSelected())
         data[1] = " REMOVE_FS_CONTENT=yes";

      return data;
   }

   public int consoleEvent()
   {
      return ConsoleMode.promptBoolean(m_removeContent);
   }


   private boolean loadResponseData()
   {
      boolean valid = false;
      // The null default lets a missing response be told apart from an invalid one.
      String response = Wizard.getResponse("REMOVE_FS_CONTENT", null);
      if (response != null)
      {
         if (response.equalsIgnoreCase("yes"))
         {
            valid = true;
            m_removeContent.setSelected(true);
         }
         else
         if (response.equalsIgnoreCase("no"))
         {
            valid = true;
            m_removeContent.setSelected(false);
         }
         else // Else, the choice was not valid
         if (Globals.g_quietMode)
            Wizard.logResponseInvalid(getHeader(), "REMOVE_FS_CONTENT", response, null);
      }
      else // No response provided for the REMOVE_FS_CONTENT variable
      if (Globals.g_quietMode)
         Wizard.logResponseMissing(getHeader(), "REMOVE_FS_CONTENT");

      // This is true only for "yes" or "no" in any case, for example "YES". Any other value leaves
      // the check box unchanged and is logged only in quiet mode.
      return valid;
   }

   private void initialize()
   {
      // Create the information text.
      m_infoText =
         new JTextArea(
            bundle.getString("PanelRemoveContent.RemoveInfo.txt")
         );
      m_infoText.setEditable(false);
      m_infoText.setFocusable(false);
      m_infoText.setLineWrap(true);
      m_infoText.setWrapStyleWord(true);
      m_infoText.setOpaque(false);

      // Create the check box choices.
      String mtxt = bundle.getString("PanelRemoveContent.RemoveContentOption.txt");

      // mtxt carries the mnemonic marker. The label is shown without it, while the key and the
      // underlined index are taken from it.
      m_removeContent = new JCheckBox(Util.getLabelWithoutMnemonic(mtxt));
      m_removeContent.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_removeContent.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

   }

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

      // Information header
      c.gridy = 0;
      // The 5 pixels below the text plus the 5 above the check box make a 10-pixel gap between
      // them.
      c.insets = new Insets(0, 0, 5, 0);
      m_panel.add(m_infoText, c);

      // Remove option.
      c.gridy = 1;
      c.insets = new Insets(5, 0, 0, 0);
      m_panel.add(m_removeContent, c);

   }

   public String getHelpTopic()
   {
       // Strips the package prefix plus its dot, so "com.ralnoro.ssn.PanelRemoveContent" becomes
       // "PanelRemoveContent".
       String topic =
          getClass().getName().substring(getClass().getPackage().getName().length()+1
                                  , getClass().getName().length());
       return topic;
   }

}
