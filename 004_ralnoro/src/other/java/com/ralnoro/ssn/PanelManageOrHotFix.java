/*
 * Offers a wizard choice between the "managessd" path and checking for hot fixes, and turns that
 * choice into Globals.g_checkForHotFix, which getNextPanelID then reads to route to "proxy" or
 * "managessd". The constructor builds two bold radio buttons, each with a wrapped description, and
 * stacks them in one GridBag column. On first display, preShowUpdates selects from the response
 * file or falls back to defaults, and validateData stores the flag. Silent runs call
 * loadResponseData then validateData, and responseData writes the choice back as a
 * MANAGE_OR_HOT_FIX entry.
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
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class PanelManageOrHotFix implements WizardPanelIface, ActionListener {
   private SSNResource bundle = new SSNResource(PanelManageOrHotFix.class);
   /**
    * Values of the MANAGE_OR_HOT_FIX response entry; loadResponseData compares them
    * case-insensitively, so "ManageSSD" also matches.
    */
   private final String RESPONSE_MANAGESSD	  = "managessd";
  
   private final String RESPONSE_CHECKHOTFIX  = "checkhotfix";
  
   // Panel components
   private JPanel              m_panel                = new JPanel(new GridBagLayout());
   private JRadioButton        m_manageSSDOption      = null;
   private JTextArea           m_manageSSDInfo        = null;
   private JRadioButton        m_hotfixesOption       = null;
   private JTextArea           m_hotfixesInfo         = null;
   private boolean             m_panelLoaded          = false;
   /**
    * Count of deployment orders whose depot version is 2 or higher, recomputed on first display;
    * hot fixes stay disabled when it is zero.
    */
   private int                 numSelectableOrders    = 0;
  

   public PanelManageOrHotFix() {
      initialize();
      layoutWidgets();
   }

   public JPanel getPanel() {
      return m_panel;
   }

   public String getHeader() {
      return bundle.getString("PanelManageOrHotFix.Header.txt");
   }

   public String getHeaderDesc() {
      return bundle.getString("PanelManageOrHotFix.HeaderDesc.txt");
   }

   private void initialize() {
      
	  // The label text carries a mnemonic marker that Util splits into the visible text, the
	  // mnemonic key and the underline index.
	  String mtxt = bundle.getString("PanelManageOrHotFix.ManageSSDLabel.txt");
      m_manageSSDOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_manageSSDOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_manageSSDOption.setDisplayedMnemonicIndex(Util
            .getDisplayedMnemonicIndex(mtxt));
      Font optionFont = m_manageSSDOption.getFont();
      m_manageSSDOption.setFont(optionFont.deriveFont(Font.BOLD));

      m_manageSSDInfo = new JTextArea(bundle
            .getString("PanelManageOrHotFix.ManageSSDInfo.txt"));
      // Read-only, unfocusable and transparent, so the text area acts as a multi-line label that
      // wraps at word boundaries.
      m_manageSSDInfo.setEditable(false);
      m_manageSSDInfo.setFocusable(false);
      m_manageSSDInfo.setLineWrap(true);
      m_manageSSDInfo.setWrapStyleWord(true);
      m_manageSSDInfo.setOpaque(false);

      mtxt = bundle.getString("PanelManageOrHotFix.HotfixLabel.txt");
      m_hotfixesOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_hotfixesOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_hotfixesOption.setDisplayedMnemonicIndex(Util
            .getDisplayedMnemonicIndex(mtxt));
      optionFont = m_hotfixesOption.getFont();
      m_hotfixesOption.setFont(optionFont.deriveFont(Font.BOLD));

      m_hotfixesInfo = new JTextArea(bundle
            .getString("PanelManageOrHotFix.HotfixInfo.txt"));
      m_hotfixesInfo.setEditable(false);
      m_hotfixesInfo.setFocusable(false);
      m_hotfixesInfo.setLineWrap(true);
      m_hotfixesInfo.setWrapStyleWord(true);
      m_hotfixesInfo.setOpaque(false);
      // The group keeps exactly one option selected once either is set, which lets validateData
      // treat "manage not selected" as "hot fix selected".
      ButtonGroup group = new ButtonGroup();
      group.add(m_manageSSDOption);
      group.add(m_hotfixesOption);
   }

   private void layoutWidgets() {
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.NORTHWEST;

      c.gridy = 0;
      // All widgets share column 0 and stretch horizontally; the info areas get a 20-pixel left
      // inset so they sit indented under their option.
      c.insets = new Insets(0, 0, 3, 0);
      m_panel.add(m_manageSSDOption, c);

      c.gridy = 1;
      c.insets = new Insets(2, 20, 2, 0);
      m_panel.add(m_manageSSDInfo, c);

      c.gridy = 2;
      c.insets = new Insets(3, 0, 3, 0);
      m_panel.add(m_hotfixesOption, c);

      c.gridy = 3;
      c.insets = new Insets(2, 20, 3, 0);
      m_panel.add(m_hotfixesInfo, c);
   }

   // validate user entry for panel components
   public boolean validateData() {
      boolean valid = true;

      // Validate the user input
      if (valid) {
         if (m_manageSSDOption.isSelected()) {
            // The result is always true; the only effect is choosing the global flag that
            // getNextPanelID reads afterwards.
            Globals.g_checkForHotFix = false;
         } else {
            Globals.g_checkForHotFix = true;
         }
      }
      return valid;
   }

   // hidden when a selected order has a depot version below 2 (unless mode is 1); otherwise shown only in mode 0 when hot fixes are allowed
   public boolean displayPanel() {
	  // In mode 1 this becomes true, but the mode check below then returns false, so the panel
	  // shows only in mode 0, with no order selected or one whose depot version is at least 2, and
	  // g_noHotFix unset.
	  boolean validDepot = false;
      if (Globals.g_mode == 1)
      {
    	  validDepot = true;
      }
      else if ((null == Globals.g_order) || 
    		   (2 <= Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt()))
	  {
    	  validDepot = true;
      }
      
      if (validDepot)
      {
    	  if (Globals.g_mode == 0)
        	  return !Globals.g_noHotFix;
          else
              return false;
      }
  
      return false;
   }

   public String getNextPanelID() {
      String nextPanelID = "";
      // Depends on validateData having run; backEvent resets the flag, so going back defaults the
      // route to "managessd".
      if (Globals.g_checkForHotFix) {
         nextPanelID = "proxy";     
      } else {
         nextPanelID = "managessd";
      }

      return nextPanelID;
   }

   // load up the panel components from the response file, or with defaults
   public void preShowUpdates(Wizard wizardFramework) {
      if (!m_panelLoaded) {
    	 numSelectableOrders = 0;
         OrderData[] orderData= Globals.g_deploymentData.getOrders();
         for (OrderData order : orderData) {
        	 // Example: orders with depot versions 1, 2 and 3 give a count of 2, so the hot fix
        	 // option is enabled.
        	 if(order.getDepotVersionAsInt() >= 2) {
        		 numSelectableOrders++;
        	 }
          }
         // load from the response file if there is a valid response
         if (!loadResponseData()) {
            // default the options
            m_manageSSDOption.setEnabled(true);
            m_manageSSDOption.setSelected(true);
            // only offer hot fixes when an order with a depot version
            // of 2 or later exists
            if (numSelectableOrders > 0)  {
               m_hotfixesOption.setEnabled(true);
            } else {
             	m_hotfixesOption.setEnabled(false);
            }               
            m_hotfixesOption.setSelected(false);            
         }
         // Set only here, so later visits keep the user's selection instead of reapplying
         // defaults, and responseData reports the real choice.
         m_panelLoaded = true;
      }
   }

   public boolean staticHeight() {
      return true;
   }

   public String getCancelMsg() {
      return null;
   }

   public JComponent initialFocus() {
      JComponent focus = null;
      // Focus follows whichever option is selected; before any selection is made it falls back to
      // the manage option.
      if (m_manageSSDOption.isSelected()) {
         focus = m_manageSSDOption;
      } else if (m_hotfixesOption.isSelected()) {
         focus = m_hotfixesOption;
      } else {
         focus = m_manageSSDOption;
      }

      return focus;
   }

   public boolean silentEvent() {
      // A missing or unrecognised response returns false without calling validateData, leaving the
      // global flag untouched.
      boolean valid = loadResponseData();

      // Call validate data to apply the selected option
      if (valid) {
         valid = validateData();
      }
      return valid;
   }

   public String[] responseData() {
      // build up the panel data and return it.
      String[] data = { "#MANAGE_OR_HOT_FIX=" + RESPONSE_MANAGESSD + 
                      "/" + RESPONSE_CHECKHOTFIX, " MANAGE_OR_HOT_FIX=" + RESPONSE_MANAGESSD };

      if (m_panelLoaded) {
         if (m_hotfixesOption != null) {
            if (m_hotfixesOption.isSelected()) {
               data[1] = " MANAGE_OR_HOT_FIX=" + RESPONSE_CHECKHOTFIX;
            }        
         }
      }         
      return data;
   }

   public void initializePanel() {
      // not used

   }

   public void backEvent(String backPanelID) {
      // Clearing the flag on back navigation means a later forward step routes to "managessd"
      // until validateData sets it again.
      Globals.g_checkForHotFix = false;

   }

   public void actionPerformed(ActionEvent e) {
      // not used

   }

   public int consoleEvent() {
      JRadioButton[] options;
      JTextArea[] infos;
      
      // The two arrays are paired by index, so each option must sit at the same position as its
      // description.
      options = new JRadioButton[] {
         m_manageSSDOption,  m_hotfixesOption       
      }; 
      infos = new JTextArea[] {
    	  m_manageSSDInfo, m_hotfixesInfo
      };

      int returnCode = ConsoleMode.promptRadioButtons(options, infos);
      return returnCode;
   }
      
   // read data from response file
   private boolean loadResponseData() {
      boolean valid = false;

      // Passing null as the default makes an absent entry come back as null, which is logged as
      // missing in quiet mode.
      String response = Wizard.getResponse("MANAGE_OR_HOT_FIX", null);
      
      if (response != null) {
         if (response.equalsIgnoreCase(RESPONSE_MANAGESSD)) {
            valid = true;
            m_manageSSDOption.setSelected(true);            
         } else if (response.equalsIgnoreCase(RESPONSE_CHECKHOTFIX)) {
            if (m_hotfixesOption != null) {
               valid = true;
               m_hotfixesOption.setSelected(true);
            } else {
               // not a valid choice for this install
               // just log it if we are in quiet mode
               if (Globals.g_quietMode) {
                  // In quiet mode an unusable value is logged against this panel's header and the
                  // result stays false.
                  Wizard.logResponseInvalid(getHeader(), "MANAGE_OR_HOT_FIX", response, null);
               }
            }           
         } else {
            // just log it if we are in quiet mode
            if (Globals.g_quietMode) {
               Wizard.logResponseInvalid(getHeader(), "MANAGE_OR_HOT_FIX", response, null);
            }
         }
      } else {
         // just log it if we are in quiet mode
         if (Globals.g_quietMode) {
            Wizard.logResponseMissing(getHeader(), "MANAGE_OR_HOT_FIX");
         }
      }

      return valid;
   }
   
  
   public String getHelpTopic() {
      // Strips the package name and its dot from the class name, so
      // "com.ralnoro.ssn.PanelManageOrHotFix" yields "PanelManageOrHotFix".
      return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1, this.getClass().getName().length());
   }
}
