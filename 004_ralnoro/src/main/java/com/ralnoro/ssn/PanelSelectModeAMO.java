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
 Panel for determining which platform of Access MO Foundation Products should be installed.
 */
public class PanelSelectModeAMO implements WizardPanelIface
{
    private final String RESPONSE_32BIT = "32-bit";
    private final String RESPONSE_64BIT = "64-bit";

    private SSNResource bundle = new SSNResource(PanelSelectModeAMO.class);

    private JPanel      m_panel        = new JPanel(new GridBagLayout());
    private JTextArea   m_instructions = null;
    private JRadioButton m_platAlternate = null;
    private JTextArea   m_descAlternate  = null;
    private JRadioButton m_platPrimary = null;
    private JTextArea   m_descPrimary  = null;
    private boolean     m_panelLoaded  = false;
    /**
     * The alternate platform is always "win", because the panel only ever applies on "wx6".
     */
    private String      m_altPlatCode  = "win";

    public PanelSelectModeAMO()
    {
        this.initialize();
        this.layoutWidgets();
    }

    /**
     Return the GUI widget(s) this impl wants displayed in the panel area. <p><br>

     @return JPanel, returning 'null' means the impl is 'console only'
     */
   public JPanel getPanel()
   {
       return m_panel;
   }

    /**
     Returns a String which the header area will display for this wizard panel.  null means
     the header area will not be used or visible.<p><br>

     @return String, the header OR null
     */
   public String getHeader()
   {
       return bundle.getString("PanelSelectModeAMO.Header.txt");
   }

   /**
    Returns a String which the header area will display for this panel.  null means
    the description area will not be visible.<p><br>

    @return String, the description OR null
    */
   public String getHeaderDesc()
   {
       return bundle.getString("PanelSelectModeAMO.HeaderDesc.txt");
   }

   /**
    Validate the data entered in the panel.

    @return boolean, true if everything is OK, false otherwise.
    */
   public boolean validateData()
   {
       // Adjust msofficeintPlat as required
       if (m_platAlternate.isSelected())
       {
           Globals.g_msofficeintPlat = m_altPlatCode;
       }
       else
       {
           Globals.g_msofficeintPlat = null;
       }

       // Replace any MS Office Access MO with the matching platform product
       if (Globals.g_selectedInstalls != null)
       {
           ProductData productData = null;
           for (int i=0; i<Globals.g_selectedInstalls.length; i++)
           {
               if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("msofficeint"))
               {
                   if (Globals.g_msofficeintPlat == null)
                   {
                       productData = Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", false);
                   }
                   else
                   {
                       productData = Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", Globals.g_msofficeintPlat, false);
                   }

                   // If the order has no "msofficeint" for the chosen platform, the selected entry
                   // keeps its current product.
                   if (productData != null)
                   {
                       Globals.g_selectedInstalls[i] = productData;
                   }

                   // Exit for...
                   i = Globals.g_selectedInstalls.length;
               }
           }
       }

       // This always reports success. Its effect is updating the office platform and the selected
       // product.
       return true;
   }

   /**
    Should the panel be displayed and used in the current install?

    @return boolean, true if the panel should be displayed and used in the current
             installation, false otherwise.
    */
   public boolean displayPanel()
   {
       boolean display = false;

       if (Utils.getOS_Suffix().equals("wx6"))
       {
           // The panel is offered only while the office bitness is still -1. Any other value skips
           // the question.
           if (Globals.g_officeBitness == Utils.BITNESS_UNKNOWN)
           {
               boolean installingAMO = false;
               if (Globals.g_selectedInstalls != null)
               {
                   // The loop stops at the first "msofficeint" match. A null array counts as not
                   // installing.
                   for (int i=0; (!installingAMO && (i<Globals.g_selectedInstalls.length)); i++)
                   {
                       if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("msofficeint"))
                       {
                           installingAMO = true;
                       }
                   }
               }

               // The panel appears only when "msofficeint" is being installed and the order
               // carries both its "win" and "wx6" platforms.
               if (installingAMO)
               {
                   // Look to see if both platforms of MSOfficeInterface are present in the download assessment...
                   if ( (Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", "win", false) != null) &&
                        (Globals.g_deploymentData.getProduct(Globals.g_order, "msofficeint", "wx6", false) != null) )
                   {
                       display = true;
                   }
               }
           }
       }

       return display;
   }

   /**
    Returns a String to indicate the next panel to display.<p><br>

    NOTE: For this method, the impl author should ensure that they
    return the correct <i>next</i> panel id based on the outcome of
    the current panel.<br>
    For example, this method could look at the values in Globals
    to determine which panel to show next.

    @return String, Next panel id.  The method <u><i>must</i></U> return a value, do not
    include this panel name since the framework will handle that
    appropriately.
    */
   public String getNextPanelID()
   {
       // The next panel is fixed regardless of the choice made.
       return "selectmodepcfs";
   }

   /**
    An aspect event which gives the impl a chance to update the display
    based on data set by other panels.  For examply, if the user ran
    the 'Back' button, then data such as install paths, etc... may have
    been changed and that data may impact data displayed by this panel.<p><br>

    NOTE: This method will always be called <u>*before*</u> displaying the
    panel on the screen or entering data into the console.

    @param wizardFramework Top level component, in the AWT environment this is
            the JFrame which can be used as the parent component (e.g. for
            popup windows).
    */
   public void preShowUpdates(Wizard wizardFramework)
   {
       // Response data is applied once, so returning through Back keeps the user's last choice.
       if (!m_panelLoaded)
       {
           if (!loadResponseData())
           {
               // Unlike the foundation panel, the 32-bit option is the default when no valid
               // response exists.
               m_platAlternate.setSelected(true);
           }
           m_panelLoaded = true;
       }
   }

   /**
    Determine if the vertical information of this panel should be displayed statically
    or in its preferred space.<p><br>

    In the GUI world, this method dictates how foundation displays other panels
    which *do* support <i>preferred</i> and <i>static</i> heights.  When moving
    from one panel to the next, panels which support static heights will all
    display at the same spot and this based on the max height of the preferred
    panel reported by the AwtWizardFrame.  Panels which do <i>not</i> support
    static heights, will keep the top portion of the panel visible (e.g. on the
    same spot on the screen as the Welcome panel or whatever panel was displayed
    before it).  Often a panel following a panel with a static height will be
    positioned in the middle of the screen since not all panel heights will
    display the same.<p><br>

    @return true will display in center, false will display in preferred location
    */
   public boolean staticHeight()
   {
       return true;
   }

   /**
    Return the message which will be presented to the user if they cancel the install on your panel.

    @return String, the cancel message
    */
   public String getCancelMsg()
   {
       return null;
   }

   /**
    Call this function to set the initial focus on this panel

    @return JComponent, the component which should have the initial focus on this panel
    */
   public JComponent initialFocus()
   {

       // Focus follows the current selection.
       if (m_platAlternate.isSelected())
       {
           return m_platAlternate;
       }
       else
       {
           return m_platPrimary;
       }

   }

   /**
    Call this method to perform the backend work for this panel on silent runs (is also called for GUI and console runs).<p>

    @return true success, false error
    */
   public boolean silentEvent()
   {
       boolean valid = true;

       // A missing or unrecognised SAS_AMO_MODE makes the silent run fail before the platform is
       // changed.
       valid = loadResponseData();
       if (valid)
       {
           valid = validateData();
       }

       return valid;
   }

   /**
    Returns an array of Strings for entry into the *.ins file so that
    this panel can be replayed in silent mode.<p><br>

    Strings come in pairs, the first String being a comment field
    which details the full 'key' (order matters) which is used to
    locate the responseKey in the key-pairs.  The second String
    being the responseKey.  All responseKey String objects
    should begin with a space and must be last on the line.  Don't
    end with a period either, <i>the parser cares!</i>
    For example:<p><br>

    String[] str = {<p>
                    "#This tells what the line is for",<p>
                    " responseKey=blah-blah"<p>
                   };<p><bR>

    @return String[] of key-pair data
    */
   public String[] responseData()
   {
       ArrayList<String> data = new ArrayList<String>();

       String osSuffix = Utils.getOS_Suffix();
       // The response is written only on "wx6", the only host where loadResponseData reads it and
       // displayPanel can show the panel.
       if (!osSuffix.equals("wx6"))
       {
           return null;
       }

       data.add("#SAS_AMO_MODE=32-bit/64-bit");
       // If the panel was never shown, an empty value is written, which a replay reports as
       // invalid.
       if (m_panelLoaded)
       {
           if (m_platAlternate.isSelected())
           {
               // These values must match RESPONSE_32BIT and RESPONSE_64BIT so the file can be read
               // back.
               data.add(" SAS_AMO_MODE=32-bit");
           }
           else
           {
               data.add(" SAS_AMO_MODE=64-bit");
           }
       }
       else
       {
           data.add(" SAS_AMO_MODE=");
       }

       return data.toArray(new String[0]);
   }

   /**
    This method give the wizard impl a chance to initialize itself.  This method
    will be called only once, when the wizard is started in non-silent mode.<p><br>

    For example, pre-populating arrays, etc... can be done here.  One design
    choice is to load all necessary data in the constructor.
    */
   public void initializePanel()
   {
   }

    /**
     This method is implemented to allow the wizard impl to handle the back event
     for this panel.  This means that Globals should be manipulated as necessary
     and any pre-display override or storage can be done.

     @param backPanelID The panel which will be displayed next
     */
   public void backEvent(String backPanelID)
   {
   }

    /**
     Handle the event when in SwingConstants.CONSOLE mode.<p><br>

     This method will <i>always</i> be called.  Display the panel using the default console mode text
     window.

     @return int, Response Types:
                   com.ralnoro.deploy.util.console.BasePanel.PROMPT_EXIT_YES
                   com.ralnoro.deploy.util.console.BasePanel.PROMPT_EXIT_NO
                   com.ralnoro.deploy.util.console.BasePanel.PROMPT_NOT_APPLICABLE
     */
   public int consoleEvent()
   {
       // The 32-bit option is listed first here and in the layout. Descriptions pair by index with
       // their buttons.
       JRadioButton[] options =
       {
           m_platAlternate,
           m_platPrimary
       };

       JTextArea[] infos =
       {
           m_descAlternate,
           m_descPrimary
       };

       return ConsoleMode.promptRadioButtons(options, infos);
   }

   /**
    This helper method should be called in the case where you need to silently
    proccess your data as well as for responding to a onNext or Accept button
    event.

    @return boolean, true if the data is valid, false otherwise.
    */
   private boolean loadResponseData()
   {
       boolean valid = false;

       if (Utils.getOS_Suffix().equals("wx6"))
       {
           String response = Wizard.getResponse("SAS_AMO_MODE", null);

           if (response!=null)
           {
               // Matching is case-insensitive. Unknown text leaves the current selection
               // untouched.
               if (response.equalsIgnoreCase(RESPONSE_32BIT))
               {
                   valid = true;
                   m_platAlternate.setSelected(true);
               }
               else if (response.equalsIgnoreCase(RESPONSE_64BIT))
               {
                   valid = true;
                   m_platPrimary.setSelected(true);
               }

               // Problems are logged only in quiet mode.
               if ( (Globals.g_quietMode) && !valid )
               {
                   Wizard.logResponseInvalid(getHeader(), "SAS_AMO_MODE", response, null);
               }
           }
           else
           {
               if (Globals.g_quietMode)
               {
                   Wizard.logResponseMissing(getHeader(), "SAS_AMO_MODE");
               }
           }

       }

       return valid;
   }

   /**
    Initialize gui objects.
    */
   private void initialize()
   {
       // Texts are loaded once at construction because this panel has a single wording for every
       // mode.
       m_instructions = new JTextArea(bundle.getString("PanelSelectModeAMO.Instructions.txt"));
       m_instructions.setEditable(false);
       m_instructions.setFocusable(false);
       m_instructions.setLineWrap(true);
       m_instructions.setWrapStyleWord(true);
       m_instructions.setOpaque(false);

       // The mnemonic marker in the resource text is turned into the key and the underline
       // position.
       String mtxt = bundle.getString("PanelSelectModeAMO.Name32Bit.txt");
       m_platAlternate = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
       m_platAlternate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
       m_platAlternate.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
       Font optionFont = m_platAlternate.getFont();
       m_platAlternate.setFont(optionFont.deriveFont(Font.BOLD));
       m_descAlternate = new JTextArea(bundle.getString("PanelSelectModeAMO.Desc32Bit.txt"));
       m_descAlternate.setEditable(false);
       m_descAlternate.setFocusable(false);
       m_descAlternate.setLineWrap(true);
       m_descAlternate.setWrapStyleWord(true);
       m_descAlternate.setOpaque(false);

       mtxt = bundle.getString("PanelSelectModeAMO.Name64Bit.txt");
       m_platPrimary = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
       m_platPrimary.setMnemonic(Util.getDisplayedMnemonic(mtxt));
       m_platPrimary.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
       optionFont = m_platPrimary.getFont();
       m_platPrimary.setFont(optionFont.deriveFont(Font.BOLD));
       m_descPrimary = new JTextArea(bundle.getString("PanelSelectModeAMO.Desc64Bit.txt"));
       m_descPrimary.setEditable(false);
       m_descPrimary.setFocusable(false);
       m_descPrimary.setLineWrap(true);
       m_descPrimary.setWrapStyleWord(true);
       m_descPrimary.setOpaque(false);

       // The group keeps the options exclusive, so validateData needs to test only the alternate
       // button.
       ButtonGroup group = new ButtonGroup();
       group.add(m_platAlternate);
       group.add(m_platPrimary);
   }

   /**
    Layout the widgets.
    */
   private void layoutWidgets()
   {
       GridBagConstraints c = new GridBagConstraints();
       c.gridx        = 0;
       c.gridwidth    = 1;
       c.gridheight   = 1;
       c.weightx      = 1.0;
       c.weighty      = 0.0;
       c.anchor       = GridBagConstraints.NORTHWEST;
       c.fill         = GridBagConstraints.HORIZONTAL;

       c.gridy      = 0;
       c.insets     = new Insets(0, 0, 5, 0);
       m_panel.add(m_instructions, c);

       c.gridy      = 1;
       c.insets     = new Insets(5, 0, 5, 0);
       m_panel.add(m_platAlternate, c);

       c.gridy      = 2;
       c.insets     = new Insets(5, 20, 5, 0);
       m_panel.add(m_descAlternate, c);

       c.gridy      = 3;
       c.insets     = new Insets(5, 0, 5, 0);
       m_panel.add(m_platPrimary, c);

       // The last row has no bottom inset so the panel ends flush.
       c.gridy      = 4;
       c.insets     = new Insets(5, 20, 0, 0);
       m_panel.add(m_descPrimary, c);

   }

    public String getHelpTopic()
    {
        // The help topic is the simple class name. For example, "com.ralnoro.ssn.PanelSelectModeAMO"
        // gives "PanelSelectModeAMO".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1,
                                                   this.getClass().getName().length());
    }

}
