package com.ralnoro.ssn;

import com.ralnoro.metadata.impl.ServerContextImpl;
import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The user is prompted for the name of the Autoload LASR Library, the LASR
 * Library Reference for the Autoload LASR Library, and
 * the LASR Server Context to apply to the Autoload LASR Library
 */
public class PanelAutoloadLasrLibrary implements WizardPanelIface
{
   private SSNResource bundle = new SSNResource(PanelAutoloadLasrLibrary.class);

   // The main panel that all of the contents go in.
   private JPanel m_panel = new JPanel(new GridBagLayout());

   private JLabel m_lasrLibraryNameLabel = null;

   private KitTextField m_lasrLibraryNameField = null;

   private JLabel m_lasrLibraryLibrefLabel = null;

   private KitTextField m_lasrLibraryLibrefField = null;

   private JLabel m_lasrServerContextLabel = null;

   private JComboBox m_lasrServerContextField = null;
   
   private boolean m_panelLoaded = false;

   /**
    * Constructor
    */
   public PanelAutoloadLasrLibrary()
   {
      // initialize and layout the visual components
      initialize();
      layoutWidgets();
   }

   /**
    * Get the main panel that the visual components should be placed on and
    * managed.
    * 
    * @return A JPanel object.
    */
   public JPanel getPanel()
   {
      return m_panel;
   }

   /**
    * Returns the large font that is displayed at the top of the panel.
    * 
    * @return A String representing the text to be displayed at the top of the
    *         panel.
    */
   public String getHeader()
   {
      return bundle.getString("PanelAutoloadLasrLibrary.Header.txt");
   }

   /**
    * Returns a string that describes the purpose of this panel.
    * 
    * @return A String describing the purpose of this panel.
    */
   public String getHeaderDesc()
   {
      return bundle.getString("PanelAutoloadLasrLibrary.HeaderDesc.txt");
   }

   /**
    * Validate that the user entered a valid LASR Library Name, a valid LASR
    * Library Libref, and a valid LASR Server Context.
    * 
    * @return true if the panel's data is valid, false otherwise.
    */
   public boolean validateData()
   {
      boolean valid = true;
      String libraryName = null;
      String libraryLibref = null;
      String serverContext = null;

      String missingResponse = null;
      String errMsg = null;

      // User entered LASR Parameters
      libraryName = m_lasrLibraryNameField.getText();
      // The text is not trimmed here, so a name of only spaces passes this check, while
      // responseData() writes it out trimmed.
      if (libraryName == null || libraryName.length() <= 0)
      {
         valid = false;
         missingResponse = "LASR_LIBRARY_NAME";
         errMsg = bundle.messageString("Common.Error.RequiredField.txt",
               bundle.getString("PanelAutoloadLasrLibrary.LasrLibraryNameField.txt"));
      }

      // Each check runs only if the previous one passed, so only the first problem is reported, in
      // the order name, libref, context.
      if (valid)
      {
         libraryLibref = m_lasrLibraryLibrefField.getText();
         if (libraryLibref == null || libraryLibref.length() <= 0)
         {
            valid = false;
            missingResponse = "LASR_LIBRARY_LIBREF";
            errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                  bundle.getString("PanelAutoloadLasrLibrary.LasrLibraryLibrefField.txt"));
         }
         else if (libraryLibref.length() > 8)
         {
            valid = false;
            missingResponse = "LASR_LIBRARY_LIBREF";
            errMsg = bundle.messageString("PanelAutoloadLasrLibrary.LasrLibraryNameInvalid.txt",
                  bundle.getString("PanelAutoloadLasrLibrary.LasrLibraryLibrefField.txt"));
         }
      }
      
      if (valid)
      {
         // The combo box is not editable, so the selection is always one of the queried context
         // names or null.
         serverContext = (String)m_lasrServerContextField.getSelectedItem();
         if (serverContext == null || serverContext.length() <= 0)
         {
            valid = false;
            missingResponse = "LASR_SERVER_CONTEXT";
            errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                  bundle.getString("PanelAutoloadLasrLibrary.LasrServerContextField.txt"));
         }
      }

      if (valid)
      {
         // Configuration properties are written only once all three fields pass, so an invalid
         // panel leaves the earlier values in place.
         Globals.g_configData.setProperty("cfgwizard.lasr.library.name", libraryName);
         Globals.g_configData.setProperty("cfgwizard.lasr.library.libref", libraryLibref);
         Globals.g_configData.setProperty("cfgwizard.lasrserver.context", serverContext);
      }
      else
      {
         // User must have missed a required field
         if (Globals.g_quietMode)
         {
            Wizard.logResponseMissing(getHeader(), missingResponse);
         }
         else
         {
            CustMsgBox.showMessageDialog(
               Globals.g_wizard.getFrame(), errMsg,
               bundle.getString("Common.Warning.txt"),
               JOptionPane.WARNING_MESSAGE);
         }
      }

      return valid;
   }

   /**
    * Wizard uses this to determine whether the panel should be displayed or not.
    * 
    * @return  Always true
    */
   public boolean displayPanel()
   {
      return true;
   }
   
   /**
    * Return the identifier of the panel that follows this panel. This is a
    * String identifier that has been previously assigned to one of the panels.
    * 
    * @return A String that uniquely identifies a panel to display.
    */
   public String getNextPanelID()
   {
      // Always leads to the panel registered as "autoload", whatever the user entered.
      return "autoload";
   }

   /**
    * This method is invoked right before the panel is displayed on the screen.
    * This gives the panel a chance to perform any pre-panel displaying logic
    * that needs to occur before the panel is displayed.
    * 
    * @param wizardFramework A Wizard object.
    */
   public void preShowUpdates(Wizard wizardFramework)
   {
      // Populating only once keeps the combo box from gaining duplicate entries each time the user
      // returns to this panel, and keeps loadResponseData() from overwriting edits made earlier.
      if (!m_panelLoaded)
      {
         populateComboBox();
         loadResponseData();
         m_panelLoaded = true;
      }
   }
   
   /**
    * Populate the combo box with Server Contexts that
    * are associated with the current Level
    */
   private void populateComboBox()
   {
      // Get the LASR Server Context Applications associated with the current Level
      String metaQuery = "<xmlselect search=\"ServerContext[@PublicType='ApplicationServer']"
            + "[DependsOnComponents/SoftwareComponent[@Id='" + Globals.g_levdirrootFQID + "']]" 
            + "[DependentComponents/LogicalServer[@PublicType='LogicalServer.Workspace']]"
            + "\"/>";
      
      // Results are cast to ServerContextImpl, so getName() below depends on the metadata type
      // "ServerContext" matching the query.
      Vector<ServerContextImpl> results =
         (Vector<ServerContextImpl>)MetadataAccess.getMetadataObjects(
            Globals.g_cmtConnectHost, Globals.g_cmtConnectPort, Globals.g_cmtConnectRepos,
            Globals.g_cmtConnectUser, Globals.g_cmtConnectPassword, "ServerContext",
            metaQuery);
      
      // When the query finds no contexts the combo box stays empty, getSelectedItem() returns
      // null, and validateData() reports the context as a missing required field.
      for (ServerContextImpl context : results)
      {
         
         {
            m_lasrServerContextField.addItem(context.getName());
         }
      }
   }

   /* (non-Javadoc)
    * @see com.ralnoro.ssn.WizardPanelIface#staticHeight()
    */
   public boolean staticHeight()
   {
      return true;
   }
   
   /**
    * Return the cancel message that should be displayed before canceling out
    * of the wizard. Return null if you do not want to display a message.
    * 
    * @return A String object, or null if no message should be displayed.
    */
   public String getCancelMsg()
   {
      return null;
   }


   /**
    * Returns the component that should have focus when the page is first
    * displayed.
    * 
    * @return A JComponent object, or null if no specific component should have
    *         focus.
    */
   public JComponent initialFocus()
   {
      return m_lasrLibraryNameField;
   }

   /*
    * (non-Javadoc)
    * @see com.ralnoro.ssn.WizardPanelIface#silentEvent()
    */
   public boolean silentEvent()
   {
      // Silent mode calls populateComboBox() directly, so it does not depend on m_panelLoaded;
      // response data must be loaded before validateData() reads the fields.
      populateComboBox();
      boolean valid = loadResponseData();
      if (valid)
      {
         valid = validateData();
      }

      return valid;
   }


   /**
    * Return an array of the response data for this panel. Each array entry is a
    * single line (up to 80 characters long). For the very first string in the
    * array, prepend with a '#' for the line to be treated as a comment. At
    * least one string must be returned from this method.
    * 
    * @returns A String array containing the response file fragment data for
    *          this panel.
    */
   public String[] responseData()
   {
      // Even entries are commented templates and odd entries hold the values; the indexes written
      // below depend on this layout.
      String[] data =
         {
            "#LASR_LIBRARY_NAME=<string value>", " LASR_LIBRARY_NAME=",
            "#LASR_LIBRARY_LIBREF=<string value>", " LASR_LIBRARY_LIBREF=",
            "#LASR_SERVER_CONTEXT=<string value>", " LASR_SERVER_CONTEXT="
         };

      /*
       * If the panel has been loaded, use the current field values, else,
       * use the default response data above
       */
      if (m_panelLoaded)
      {
         data[1] = " LASR_LIBRARY_NAME=" + m_lasrLibraryNameField.getText().trim();
         data[3] = " LASR_LIBRARY_LIBREF=" + m_lasrLibraryLibrefField.getText().trim();
         String selectedContext = (String)m_lasrServerContextField.getSelectedItem();
         // A null selection, as with an empty combo box, is written as an empty value rather than
         // the text "null".
         data[5] = " LASR_SERVER_CONTEXT=" + (selectedContext == null ? "" : selectedContext.trim());
      }

      return data;
   }


   /**
    * Initialize the visual components
    */
   private void initialize()
   {
      // LASR Library Name
      m_lasrLibraryNameField = new KitTextField();
      String mtxt = bundle.getString("PanelAutoloadLasrLibrary.LasrLibraryNameLabel.txt");
      // The mnemonic marker is removed from the displayed text and used for the keyboard shortcut
      // instead. setLabelFor makes the shortcut move focus to the field.
      m_lasrLibraryNameLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
      m_lasrLibraryNameLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_lasrLibraryNameLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      m_lasrLibraryNameLabel.setLabelFor(m_lasrLibraryNameField);

      // Libref for LASR Library
      m_lasrLibraryLibrefField = new KitTextField();
      mtxt = bundle.getString("PanelAutoloadLasrLibrary.LasrLibraryLibrefLabel.txt");
      m_lasrLibraryLibrefLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
      m_lasrLibraryLibrefLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_lasrLibraryLibrefLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      m_lasrLibraryLibrefLabel.setLabelFor(m_lasrLibraryLibrefField);

      // LASR Server Context
      m_lasrServerContextField = new JComboBox();
      // On a newly created combo box there are no items to remove and nothing to select, so these
      // two calls leave it empty.
      m_lasrServerContextField.removeAllItems();
      m_lasrServerContextField.setSelectedItem(0);
      mtxt = bundle.getString("PanelAutoloadLasrLibrary.LasrServerContextLabel.txt");
      m_lasrServerContextLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
      m_lasrServerContextLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
      m_lasrServerContextLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
      m_lasrServerContextLabel.setLabelFor(m_lasrServerContextField);
   }


   /**
    * Layout the widgets on the wizard surface
    */
   private void layoutWidgets()
   {
      GridBagConstraints c = new GridBagConstraints();

      // First add Library Name components
      c.gridheight = 1;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      // Labels get a 10-pixel top inset to separate the field groups. Fields get no inset so each
      // field stays tight against its label.
      c.insets = new Insets(10, 0, 5, 0);
      m_panel.add(m_lasrLibraryNameLabel, c);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_lasrLibraryNameField, c);

      // Next add Library Libref components
      c.gridx = 0;
      // Row 2 is never used. GridBagLayout collapses empty rows, so the libref label sits directly
      // after the name field, spaced only by its insets.
      c.gridy = 3;
      c.gridwidth = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(10, 0, 5, 0);
      m_panel.add(m_lasrLibraryLibrefLabel, c);

      c.gridx = 0;
      c.gridy = 4;
      c.gridwidth = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_lasrLibraryLibrefField, c);

      // Next add LASR Server Context components
      c.gridx = 0;
      c.gridy = 5;
      c.gridwidth = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(10, 0, 5, 0);
      m_panel.add(m_lasrServerContextLabel, c);

      c.gridx = 0;
      c.gridy = 6;
      c.gridwidth = 1;
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = new Insets(0, 0, 0, 0);
      m_panel.add(m_lasrServerContextField, c);
   }

   /**
    * Method initializePanel.
    * <p>
    * Optional method that can do some panel initializations
    * </p>
    */
   public void initializePanel()
   {

   }

   /**
    * Method that is call when going backwards from a panel.
    */
   public void backEvent(String backPanelID)
   {

   }

   /**
    * @see com.ralnoro.ssn.WizardPanelIface#consoleEvent()
    */
   public int consoleEvent()
   {
      // A negative return code stops the remaining prompts, and that code is passed back to the
      // caller.
      int returnCode = ConsoleMode.promptText(m_lasrLibraryNameLabel.getText(), m_lasrLibraryNameField);

      if (returnCode > -1)
      {
         returnCode = ConsoleMode.promptText(m_lasrLibraryLibrefLabel.getText(), m_lasrLibraryLibrefField);
      }

      if (returnCode > -1)
      {
         returnCode = ConsoleMode.promptComboBox(m_lasrServerContextField);
      }

      return returnCode;
   }
   
   /**
    * Load the data that was read from the response file
    * 
    * @return True if the data loaded successfully, false otherwise
    */
   private boolean loadResponseData()
   {
      boolean valid = true;

      // Outside quiet mode a missing response simply leaves the field empty for the user to fill
      // in, and loading continues.
      String response = Wizard.getResponse("LASR_LIBRARY_NAME", null);
      if (response != null)
      {
         m_lasrLibraryNameField.setText(response);
      }
      else if (Globals.g_quietMode)
      {
         valid = false;
         Wizard.logResponseMissing(getHeader(), "LASR_LIBRARY_NAME");
      }

      if (valid)
      {
         response = Wizard.getResponse("LASR_LIBRARY_LIBREF", null);
         if (response != null)
         {
            m_lasrLibraryLibrefField.setText(response);
         }
         else if (Globals.g_quietMode)
         {
            valid = false;
            Wizard.logResponseMissing(getHeader(), "LASR_LIBRARY_LIBREF");
         }
      }
      
      if (valid)
      {
         response = Wizard.getResponse("LASR_SERVER_CONTEXT", null);
         if (response != null)
         {
            // Applied after populateComboBox() has filled the list, so a value matching a queried
            // context name selects that entry.
            m_lasrServerContextField.setSelectedItem(response);
            // A value matching no queried context leaves no selection rather than the first item.
            if (!response.equals(m_lasrServerContextField.getSelectedItem()))
            {
               m_lasrServerContextField.setSelectedIndex(-1);
            }
         }
         else if (Globals.g_quietMode)
         {
            valid = false;
            Wizard.logResponseMissing(getHeader(), "LASR_SERVER_CONTEXT");
         }
      }

      return valid;
   }
   /**
    * Returns the help file reference used by the JavaHelp subsystem.
    *
    * @return  Help File Reference.
    */

   public String getHelpTopic()
   {
        // Strips the package prefix and the following dot, so the topic is the simple class name,
        // e.g. "com.ralnoro.ssn.PanelAutoloadLasrLibrary" gives "PanelAutoloadLasrLibrary".
        return (this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1, this.getClass().getName().length()));   
   }
}
