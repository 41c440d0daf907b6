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

/**
 * This panel is used to allow the user to either re-download the selected items or install product updates.
 */
public class PanelManageOrHotFix implements WizardPanelIface, ActionListener
{
   /** Resource bundle */
   private SSNResource bundle = new SSNResource(PanelManageOrHotFix.class);   
   
   /** Selection value for managing/adding software/services */
   private final String RESPONSE_MANAGESSD = "managessd";
   
   /** Selection value for hotfixes */
   private final String RESPONSE_CHECKHOTFIX = "checkhotfix"; 
   
   /** Panel uppon which all components are located */
   private JPanel m_panel = new JPanel(new GridBagLayout());
   
   /** Radio button to indicate manage software/services */
   private JRadioButton m_manageSSDOption = null;
   
   /** Text describing managing software/services */
   private JTextArea m_manageSSDInfo = null;

   /** Radio button to indicate check for hot fixes */
   private JRadioButton m_hotfixesOption = null;
   
   /** Text describing the check for hot fixes process */
   private JTextArea m_hotfixesInfo = null;

   /** Flag to indicate whether the panel has been loaded */
   private boolean m_panelLoaded = false;
   
   /** Number of orders that may be selected */
   private int numSelectableOrders = 0;
   
   /**
    * Creates and initializes a panel to provide choice on managing items or hot fix installation
    */
   public PanelManageOrHotFix()
   {
      initialize();
      layoutWidgets();
   }
   
   /**
    * This method returns the focusable panel for this window.
    *
    * @return JPanel to display on wizard
    */
   public JPanel getPanel()
   {
      return(m_panel);
   }

   /**
    * This method returns the header title for this panel. This header is 
    * used in wizards to update the current title at the top of a window or as
    * a tab string label in summary views.
    *
    * @return String header title for the panel
    */
   public String getHeader()
   {
      return(bundle.getString("PanelManageOrHotFix.Header.txt"));
   }

   /**
    * This method returns the header description for this panel. This description 
    * is used in wizards to update the current subtitle at the top of a window. 
    * It may be a single sentence or a paragraph and should attempt to describe 
    * the essential activities conducted by this panel.
    *
    * @return String short description for panel
    */
   public String getHeaderDesc()
   {
      return(bundle.getString("PanelManageOrHotFix.HeaderDesc.txt"));
   }

   /**
    * Method is called to validate the contents of the panel, giving the panel an opportunity to 
    * reject the contents.
    * 
    * @return returns <code>true</code> of the contents are ok to continue, <code>false</code> otherwise
    */
   public boolean validateData()
   {
      boolean valid = true;
   
      // valid is always true at this point, so the selected radio button decides the global flag
      // every time. That flag controls getNextPanelID.
      if(valid)
      {
         if (m_manageSSDOption.isSelected())
         {
        	 Globals.g_checkForHotFix=false;
         }
         else
         {
        	 Globals.g_checkForHotFix=true;
         }
      }
      
      return(valid);
   }

   /**
    * This method returns whether to display the panel or not.  In some cases, when the 
    * previous panel was navigated due to no association with the previous panel, the user
    * will be returned back to the previous panel.  This method will be responsible for 
    * returning true/false if this panel can be displayed.
    * 
    * @return boolean <code>true</code> if the panel is to be displayed, <code>false</code> otherwise
    */
   public boolean displayPanel()
   {

      // Panel does not apply to orders with an older depot version. Skip it.
      if (Globals.g_mode != Globals.MODE_ESD) {
          if(Globals.g_order != null && Globals.g_deploymentData.getOrder(Globals.g_order).getDepotVersionAsInt() < 2)
          {
             return(false);   
          }
      }
      // The panel can be shown only in mode 0. Even then it is hidden when no hot fix item exists
      // or when only updates can be installed. In any other mode it is never shown.
      if(Globals.g_mode == Globals.MODE_NORMAL)
      {
         // If no hot fix item was defined, don't display this panel
         if(Globals.g_noHotFix)
         {
            return(false);
         }
         
         // User cannot add any hotfixes in 'only install updates' mode
         if(Globals.g_hfInclOnly)
         {
            return(false);
         }      
         
         return(true);
      }
      
      return(false);
   }
  
   /**
    * This method gets called when the panel becomes active. The framework
    * provides a previous Panel Identifier for the panel which has to be 
    * returned by getNextPanelName() of each Panel. In certain cases, specific 
    * panels may need identifiers to be passed to them. An example of this is
    * a table of contents panel in a wizard. Following the panel for the
    * table of contents is a wizard defined navigation panel. The navigation
    * panel will forward forward and back operations to the panel previous
    * to the table of contents instead of back to the table of contents.
    * 
    * @return String the next panel identifier
    */
   public String getNextPanelID()
   {
	   // The next panel depends on the flag that validateData set. This means validateData must
	   // run before the next panel ID is requested.
	   if(Globals.g_checkForHotFix)
		{
			return("proxy");
		}
	   return("managessd");

   }
   
   /**
    * This method gets called prior to the panel becoming active allowing
    * the panel to update any information that it may have become out of date.
    * 
    * @param wizardFramework the wizard that will be updated
    */
   public void preShowUpdates(Wizard wizardFramework)
   {
      if (!m_panelLoaded)
      {
         // This counts orders with depot version 2 or higher. The hot fix option is only offered
         // when at least one such order exists.
         numSelectableOrders = 0;
         OrderData[] orderData = Globals.g_deploymentData.getOrders();
         for (OrderData order : orderData)
         {
            if (order.getDepotVersionAsInt() >= 2)
            {
               numSelectableOrders++;
            }
         }
         
         // Defaults are applied only when there is no recorded response. A recorded response keeps
         // the selection it made, and the enabled state of the hot fix option is then left
         // unchanged.
         if(!loadResponseData())
         {
            m_manageSSDOption.setEnabled(true);
            m_manageSSDOption.setSelected(true);
            if (numSelectableOrders > 0)
            {
               m_hotfixesOption.setEnabled(true);
            }
            else
            {
               m_hotfixesOption.setEnabled(false);
            }
            m_hotfixesOption.setSelected(false);
         }

         m_panelLoaded = true;
      }
   }

   /**
    * This method is called to handle setting the height of this panel 
    * to the overall height of the window.  Panels that need the extra height, such as 
    * panels containing lists, must set this to <code>true</code>.  Panels such as
    * main/splash should set to <code>true</code> to fill the window. The panel size 
    * is initially set when added using the containing wizards constraints from the 
    * WizardDefinition.xml file.
    *  
    * @return returns <code>true</code> to set the panels height to the overall height 
    *         of the the window, <code>false</code> to leave the calculated preferred height.
    */
   public boolean staticHeight() 
   {
      return(true);
   }

   /**
    * This method overrides the default text retrieved from the wizard definition nodes
    * to supply alternate cancel text that is more meaningful based on this controller and
    * the component action that occurred.
    * 
    * @return String return true cancel message based on the controller information
    */
   public String getCancelMsg() 
   {
      return(null);
   }
   
   /**
    * This method is called to return the initial focus when the user has reached
    * the panel, whether interactive, silent or console and the SSN is loading.  The
    * initial focus is initially determined by the wizard in the panel overall width 
    * and height and then depending how the user is traversing the wizard. The components
    * will vary in size, but the control will remain in the initial location and not jump
    * around as the panel changes.  The first focus will be controlled by the owning
    * window based on the size the components are giving in the wizard panel.
    * 
    * @return JComponent component to set initial focus to
    */
   public JComponent initialFocus()
   {
      JComponent focus = null;

      // Find the initial component to set focus to
      if(m_manageSSDOption.isSelected())
      {
         focus = m_manageSSDOption;
      }
      else if(m_hotfixesOption.isSelected())
      {
         focus = m_hotfixesOption;
      }
      else
      {
         // in case this panel has not been loaded yet, use the manage software option as focus
         // This will ensure the panel has no components assigned focus that will not be able to later
         focus = m_manageSSDOption;
      }
      
      return(focus);
   }

   /**
    * This is called when the panel has been selected and a non interactive event has occurred. 
    * The default implementation is to call loadResponseData() to load any data captured by
    * the panel. If the panel has been visited then a call to validateData() is also made. If the 
    * data is not correct then a WizardException will occur. If this panel was never visited
    * then we do not call validateData() because we will set the data and hence it will not
    * be invalid.
    * 
    * @return boolean true to continue to the next panel, false to stay on the current panel 
    */
   public boolean silentEvent()
   {
      boolean valid = true;

      valid = loadResponseData();
      if(valid)
      {
         valid = validateData();
      }
      
      return(valid);
   }

   /**
    * This method is called to return any response data from the panel that needs to be 
    * recorded.  Return null to indicate no response data.
    * 
    * @return String[] array of response data to be recorded, null to do not record
    */
   public String[] responseData()
   {
      String[] data = new String[2];
      
      // The first line is a comment line that lists the allowed values. The second line holds the
      // value that takes effect, which is managessd unless the panel was loaded and the hot fix
      // option is selected.
      data[0] = "#MANAGE_OR_HOT_FIX=" + RESPONSE_MANAGESSD + "/" + RESPONSE_CHECKHOTFIX;
      data[1] = " MANAGE_OR_HOT_FIX=" + RESPONSE_MANAGESSD;
         
      // Check for a valid panel
      if(m_panelLoaded && (m_hotfixesOption != null))
      {
         // Check if the hot fix option is used
         if(m_hotfixesOption.isSelected())
         {
            data[1] = " MANAGE_OR_HOT_FIX=" + RESPONSE_CHECKHOTFIX;
         }
      }
      
      return(data);
   }

   /**
    * This method is called once when the panel is contructed and added to the window.  This gives the 
    * panel the time after construction, but before preshow loading to perform loading operations.
    */
   public void initializePanel()
   {
   }
   
   /**
    * This method is called by the framework to notify the panel is being re-opened from a 
    * previous back operation. The last panel ID is provided. The panel ID's are stored by 
    * the panel on return from a getNextPanelID() method call. 
    * 
    * @param backPanelID the previous panel the user navigate back to 
    */
   public void backEvent(String backPanelID)
   {
       // Going back clears the hot fix choice. Routing then defaults to managessd until
       // validateData runs again.
       Globals.g_checkForHotFix=false;

   }

   /**
    * This method is called by the framework when the SSN is running in console mode and 
    * this panel is selected.  This mode uses the panels text and options to prompt the 
    * user with a panel summary interaction using advanced formatting if possible to provide 
    * a interactive console display of the installation Wizard.
    * 
    * @return int return wizard command to execute as performed by console interaction
    */
   public int consoleEvent()
   {
      // Prompt for the manage or hot fix choice
      JRadioButton[] options = new JRadioButton[] {m_manageSSDOption, m_hotfixesOption};
      JTextArea[] infos = new JTextArea[] {m_manageSSDInfo, m_hotfixesInfo};
   
      int returnCode = ConsoleMode.promptRadioButtons(options, infos);
      
      return(returnCode);
   }

   /**
    * This method attempts to load any existing response data from either the recorded response
    * lines, or any properties currently set on the JVM.  This method should return true if the
    * response data has been captured from whatever source (recorded-responses/jvm).  It should
    * return false if there was no response data to capture.  No attempt to parse for errors
    * should be performed here.  This is performed in the validateData() method.  This method
    * merely attempts to capture the data not index or parse the contents. 
    * 
    * @return boolean true if response data was set, false if no response data was detected
    */
   private boolean loadResponseData()
   {
      boolean valid = false;
      String response = null;
      
      // The value is compared without regard to case. An unknown value counts as missing, so
      // silent validation stops. In quiet mode, an invalid or missing value is logged.
      response  = Wizard.getResponse("MANAGE_OR_HOT_FIX", null);
      
      if(response != null)
      {
         if(response.equalsIgnoreCase(RESPONSE_MANAGESSD))
         {
            valid = true;
            m_manageSSDOption.setSelected(true);
         }
         else if(response.equalsIgnoreCase(RESPONSE_CHECKHOTFIX) && (m_hotfixesOption != null))
         {
            valid = true;
            m_hotfixesOption.setSelected(true);
         }
         else
         {
            if(Globals.g_quietMode)
            {
               Wizard.logResponseInvalid(getHeader(), "MANAGE_OR_HOT_FIX", response, null);  // $NON-NLS-1$
            }
         }   
      }
      else
      {
         if(Globals.g_quietMode)
         {
            Wizard.logResponseMissing(getHeader(), "MANAGE_OR_HOT_FIX");   // $NON-NLS-1$
         }      
      }
      
      return(valid);
   }

   /**
    * This method is called to initialize the panel components
    */
   private void initialize()
   {
      String mtxt = null;
      
      // Define the list of interaction options
      mtxt = bundle.getString("PanelManageOrHotFix.ManageSSDLabel.txt");
      m_manageSSDOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_manageSSDOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_manageSSDOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

      Font optionFont = m_manageSSDOption.getFont();
      m_manageSSDOption.setFont(optionFont.deriveFont(Font.BOLD));

      // Specify text area style
      m_manageSSDInfo = new JTextArea(bundle.getString("PanelManageOrHotFix.ManageSSDInfo.txt")); // $NON-NLS-1$
      m_manageSSDInfo.setEditable(false);
      m_manageSSDInfo.setFocusable(false);
      m_manageSSDInfo.setLineWrap(true);
      m_manageSSDInfo.setWrapStyleWord(true);
      m_manageSSDInfo.setOpaque(false);

      mtxt = bundle.getString("PanelManageOrHotFix.HotfixLabel.txt");
      m_hotfixesOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
      m_hotfixesOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_hotfixesOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));

      optionFont = m_hotfixesOption.getFont();
      m_hotfixesOption.setFont(optionFont.deriveFont(Font.BOLD));

      // Specify text area style
      m_hotfixesInfo = new JTextArea(bundle.getString("PanelManageOrHotFix.HotfixInfo.txt")); // $NON-NLS-1$
      m_hotfixesInfo.setEditable(false);
      m_hotfixesInfo.setFocusable(false);
      m_hotfixesInfo.setLineWrap(true);
      m_hotfixesInfo.setWrapStyleWord(true);
      m_hotfixesInfo.setOpaque(false);

      // Add the options the button group
      ButtonGroup group = new ButtonGroup();
      group.add(m_manageSSDOption);
      group.add(m_hotfixesOption);
   }
   
   /**
    * This method is called to layout the components to give the panel a 
    * new look and feel
    */
   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();

      //
      // Panel management software option
      //
      c.gridx = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.weightx = 1.0;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.anchor = GridBagConstraints.NORTHWEST;
      
      // Define the label
      c.gridy = 0;
      c.insets = new Insets(0, 0, 3, 0);
      m_panel.add(m_manageSSDOption, c);
      
      // Define the label text
      c.gridy = 1;
      c.insets = new Insets(2, 20, 2, 0);
      m_panel.add(m_manageSSDInfo, c);
      
      //
      // Hot fixes option
      //
      c.gridy = 2;
      c.insets = new Insets(3, 0, 3, 0);
      m_panel.add(m_hotfixesOption, c);

      // Definte the label text
      c.gridy = 3;
      c.insets = new Insets(2, 20, 3, 0);
      m_panel.add(m_hotfixesInfo, c);
   }

   /**
    * This method returns the help topic id for this panel. This topic id 
    * corresponds to a Topic entry in the main TOC.xml. The Context 
    * sensitive help for this panel is retrieved directly from the help 
    * system.
    *
    * @return String help topic identifier
    */
   public String getHelpTopic()
   {

      return(getClass().getName().substring(getClass().getPackage().getName().length()+1,getClass().getName().length()));
   }

   /**
    * Event handling.
    * 
    * @param e The event for the action
    */
   public void actionPerformed(ActionEvent e)
   {
   }
}
