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
 Panel for determining which platform of Foundation Products should be installed.
 */
public class PanelSelectMode implements WizardPanelIface
{
    /**
     * These are the only values accepted for SAS_FOUNDATION_MODE, compared ignoring case.
     */
    private final String RESPONSE_64BIT = "64-bit";
    private final String RESPONSE_32BIT = "32-bit";

    private SSNResource bundle = new SSNResource(PanelSelectMode.class);

    private JPanel      m_panel        = new JPanel(new GridBagLayout());
    private JTextArea   m_instructions = null;
    private JRadioButton m_platPrimary = null;
    private JTextArea   m_descPrimary  = null;
    private JRadioButton m_platAlternate = null;
    private JTextArea   m_descAlternate  = null;
    private boolean     m_panelLoaded  = false;
    /**
     * This is set in initialize and used by validateData as the platform code for the 32-bit
     * choice.
     */
    private String      m_altPlatCode  = null;

    public PanelSelectMode()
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
       String header = null;

       if (Globals.g_createSSD)
       {
           header = bundle.getString("PanelSelectMode.HeaderSAW.txt");
       }
       else
       {
           header = bundle.getString("PanelSelectMode.Header.txt");
       }

       return header;
   }

   /**
    Returns a String which the header area will display for this panel.  null means
    the description area will not be visible.<p><br>

    @return String, the description OR null
    */
   public String getHeaderDesc()
   {
       String headerDesc = null;

       if (Globals.g_createSSD)
       {
           headerDesc = bundle.getString("PanelSelectMode.HeaderDescSAW.txt");
       }
       else if (Globals.g_configure && !Globals.g_install)
       {
           headerDesc = bundle.getString("PanelSelectMode.HeaderDescConfig.txt");
       }
       else
           headerDesc = bundle.getString("PanelSelectMode.HeaderDesc.txt");

       return headerDesc;
   }

   /**
    Validate the data entered in the panel.

    @return boolean, true if everything is OK, false otherwise.
    */
   public boolean validateData()
   {
       // The check always yields true. Calling this method mainly writes the chosen platform into
       // Globals and swaps the selected product.
       boolean valid = true;
       if (valid)
       {
           // The chosen button is turned into a platform code. Null stands for the order's default
           // "sasinstall", and the alternate code is the one fixed when the panel was built.
           if (m_platAlternate.isSelected())
           {
               Globals.g_sasinstallPlat = m_altPlatCode;
           }
           else
           {
               Globals.g_sasinstallPlat = null;
           }

           // Replace any SAS Install with the matching platform product
           if (Globals.g_selectedInstalls != null)
           {
               ProductData productData = null;

               for (int i=0; i<Globals.g_selectedInstalls.length; i++)
               {
                   if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("sasinstall"))
                   {
                       if (Globals.g_sasinstallPlat == null)
                       {
                           productData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", false);
                       }
                       else
                       {
                           productData = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", Globals.g_sasinstallPlat, false);
                       }

                       // If the order has no "sasinstall" product for the chosen platform, the
                       // selected entry keeps its current product instead of being cleared to
                       // null.
                       if (productData != null)
                       {
                           Globals.g_selectedInstalls[i] = productData;
                       }

                       // Exit for...
                       i = Globals.g_selectedInstalls.length;
                   }
               }
           }
       }

       return valid;
   }

   /**
    Should the panel be displayed and used in the current install?

    @return boolean, true if the panel should be displayed and used in the current
             installation, false otherwise.
    */
   public boolean displayPanel()
   {
       boolean display = false;

       // Look to see if the SAS Administration Wizard should be created.
       if (Globals.g_createSSD)
       {
           // In the mode guarded by this flag, the panel is offered only on "wx6" and only when
           // the order has the "adminwizard" product for both "win" and "wx6".
           if (Utils.getOS_Suffix().equals("wx6"))
           {
               if ( (Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", "win", false) != null) &&
                    (Globals.g_deploymentData.getProduct(Globals.g_order, "adminwizard", "wx6", false) != null) )
               {
                   display = true;
               }
           }
       }
       else if (Globals.g_configure && !Globals.g_install)
       {
           // This is cleared on every visibility check in configure-only mode, so a platform left
           // from an earlier pass does not carry over. It stays null unless only the 32-bit side
           // qualifies below.
           Globals.g_sasinstallPlat = null;

           // Set g_sasinstallPlat as needed.
           String osSuffix = Utils.getOS_Suffix();
           // In configure-only mode the 32-bit/64-bit pairs checked are "win"/"wx6", "lnx"/"lax"
           // and "mvs"/"z64".
           if (osSuffix.equals("wx6") || osSuffix.equals("lax") || osSuffix.equals("z64"))
           {
                // First step is to determine whether or not sasinstall is present
                // on each of the 2 platforms, 32-bit and 64-bit...
                ProductData prodData32Bit = null;
                ProductData prodData64Bit = null;
                if (osSuffix.equals("wx6"))
                {
                    prodData32Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "win", false);
                    prodData64Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "wx6", false);
                }
                else if (osSuffix.equals("lax"))
                {
                    prodData32Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lnx", false);
                    prodData64Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lax", false);
                }
                else
                {
                    prodData32Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "mvs", false);
                    prodData64Bit = Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "z64", false);
                }

                // The registry is checked only when the order holds both platforms. With only one
                // platform in the order there is no choice to offer.
                if ( (prodData32Bit != null) && (prodData64Bit != null) )
                {
                    // Now, determine if both sasinstall products are installed
                    RegistryAccess registryAccess = null;
                    // If the deployment registry cannot be opened, both locations stay null. The
                    // panel is then hidden and the platform is left at its default, as if nothing
                    // were installed.
                    try
                    {
                        registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
                    }
                    catch (Exception ex)
                    {
                        // No-op
                    }

                    String location32Bit = null;
                    String location64Bit = null;
                    if (registryAccess != null)
                    {
                        if (registryAccess.open())
                        {
                            // A location recorded for the exact product version is preferred. The
                            // "default" entry is the fallback when no version-specific entry
                            // exists.
                            location64Bit = registryAccess.getInstallLoc("sasinstall", prodData64Bit.getProdVersion());
                            if (location64Bit == null)
                            {
                                location64Bit = registryAccess.getInstallLoc("sasinstall", "default");
                            }

                            // The 32-bit lookup passes the alternate platform code explicitly,
                            // while the 64-bit lookup uses the registry's own default platform.
                            if (osSuffix.equals("wx6"))
                            {
                                location32Bit = registryAccess.getInstallLoc("sasinstall", prodData32Bit.getProdVersion(), "win");
                                if (location32Bit == null)
                                {
                                    location32Bit = registryAccess.getInstallLoc("sasinstall", "default", "win");
                                }
                            }
                            else if (osSuffix.equals("lax"))
                            {
                                location32Bit = registryAccess.getInstallLoc("sasinstall", prodData32Bit.getProdVersion(), "lnx");
                                if (location32Bit == null)
                                {
                                    location32Bit = registryAccess.getInstallLoc("sasinstall", "default", "lnx");
                                }
                            }
                            else
                            {
                                location32Bit = registryAccess.getInstallLoc("sasinstall", prodData32Bit.getProdVersion(), "mvs");
                                if (location32Bit == null)
                                {
                                    location32Bit = registryAccess.getInstallLoc("sasinstall", "default", "mvs");
                                }
                            }

                            registryAccess.close();
                        }
                    }

                    // Both platforms installed means the user must pick, so the panel is shown.
                    // Only the 32-bit one installed forces the alternate platform without asking.
                    // Only the 64-bit one, or neither, leaves the default (null).
                    if ( (location32Bit != null) && (location64Bit != null))
                    {
                        display = true;
                    }
                    else if (location32Bit != null)
                    {
                        if (osSuffix.equals("wx6"))
                        {
                            Globals.g_sasinstallPlat = "win";
                        }
                        else if (osSuffix.equals("lax"))
                        {
                            Globals.g_sasinstallPlat = "lnx";
                        }
                        else
                        {
                            Globals.g_sasinstallPlat = "mvs";
                        }
                    }
                }
                else if (prodData32Bit != null)
                {
                    if (osSuffix.equals("wx6"))
                    {
                        Globals.g_sasinstallPlat = "win";
                    }
                    else if (osSuffix.equals("lax"))
                    {
                        Globals.g_sasinstallPlat = "lnx";
                    }
                    else
                    {
                        Globals.g_sasinstallPlat = "mvs";
                    }
                }
            }
       }
       else
       {
           String osSuffix = Utils.getOS_Suffix();
           // In install mode the panel can appear only when "sasinstall" is among the selected
           // products and the order carries both of its platforms for this host.
           if ( (osSuffix.equals("wx6")) || (osSuffix.equals("lax")) || (osSuffix.equals("z64")) )
           {
               boolean installingSAS = false;
               if (Globals.g_selectedInstalls != null)
               {
                   // The loop stops at the first "sasinstall" match. A null array counts as not
                   // installing.
                   for (int i=0; (!installingSAS && (i<Globals.g_selectedInstalls.length)); i++)
                   {
                       if (Globals.g_selectedInstalls[i].getProdCode().equalsIgnoreCase("sasinstall"))
                       {
                           installingSAS = true;
                       }
                   }
               }

               if (installingSAS)
               {
                   if (osSuffix.equals("wx6"))
                   {
                       if ( (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "win", false) != null) &&
                            (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "wx6", false) != null) )
                       {
                           display = true;
                       }
                   }
                   else if (osSuffix.equals("lax"))
                   {
                       if ( (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lnx", false) != null) &&
                            (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "lax", false) != null) )
                       {
                           display = true;
                       }
                   }
                   else
                   {
                       if ( (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "mvs", false) != null) &&
                            (Globals.g_deploymentData.getProduct(Globals.g_order, "sasinstall", "z64", false) != null) )
                       {
                           display = true;
                       }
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
       // This panel always continues to the same next panel, whatever was chosen.
       return "selectmodeeg";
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
       // Response data is applied only on the first display. Returning through Back then keeps
       // whatever the user last chose instead of resetting it.
       if (!m_panelLoaded)
       {
           if (!loadResponseData())
           {
               // With no usable response, the 64-bit option starts selected so the button group
               // never shows an empty selection.
               m_platPrimary.setSelected(true);
           }
           m_panelLoaded = true;
       }

       // Update the texts for the current mode before the panel is displayed.
       if (Globals.g_createSSD)
       {
           m_instructions.setText(bundle.getString("PanelSelectMode.InstructionsSAW.txt"));
           m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64BitSAW.txt"));
           m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32BitSAW.txt"));
       }
       else if (Globals.g_configure && !Globals.g_install)
       {
           m_instructions.setText(bundle.getString("PanelSelectMode.InstructionsConfig.txt"));
           m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64BitConfig.txt"));
           m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32BitConfig.txt"));
       }
       else
       {
           m_instructions.setText(bundle.getString("PanelSelectMode.Instructions.txt"));
           m_descPrimary.setText(bundle.getString("PanelSelectMode.Desc64Bit.txt"));
           m_descAlternate.setText(bundle.getString("PanelSelectMode.Desc32Bit.txt"));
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

       // Focus follows the current selection so keyboard users start on the chosen option.
       if (m_platPrimary.isSelected())
       {
           return m_platPrimary;
       }
       else
       {
           return m_platAlternate;
       }

   }

   /**
    Call this method to perform the backend work for this panel on silent runs (is also called for GUI and console runs).<p>

    @return true success, false error
    */
   public boolean silentEvent()
   {
       boolean valid = true;

       // A missing or unrecognised response makes the silent run fail before validateData runs, so
       // the global platform is not touched in that case.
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
       // On hosts other than "wx6", "lax" and "z64" nothing is written to the response file, which
       // matches the hosts loadResponseData accepts.
       if ( (!osSuffix.equals("wx6")) && (!osSuffix.equals("lax")) && (!osSuffix.equals("z64")) )
       {
           return null;
       }

       data.add("#SAS_FOUNDATION_MODE=64-bit/32-bit");
       // If the panel was never shown, the key is written with an empty value. Replaying that file
       // then fails in loadResponseData as a missing-or-invalid response.
       if (m_panelLoaded)
       {
           if (m_platPrimary.isSelected())
           {
               // These values must match RESPONSE_64BIT and RESPONSE_32BIT so a written file can
               // be read back in.
               data.add(" SAS_FOUNDATION_MODE=64-bit");
           }
           else
           {
               data.add(" SAS_FOUNDATION_MODE=32-bit");
           }
       }
       else
       {
           data.add(" SAS_FOUNDATION_MODE=");
       }

       return (String[])data.toArray(new String[0]);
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
       // The console prompt lists the options in the same order as the GUI. Each description pairs
       // by index with its button.
       JRadioButton[] options =
       {
           m_platPrimary,
           m_platAlternate
       };

       JTextArea[] infos =
       {
           m_descPrimary,
           m_descAlternate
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

       String osSuffix = Utils.getOS_Suffix();
       if ( (osSuffix.equals("wx6")) || (osSuffix.equals("lax")) || (osSuffix.equals("z64")) )
       {
           // Matching is case-insensitive, so "64-BIT" is accepted. Any other text leaves the
           // current button selection unchanged.
           String response = Wizard.getResponse("SAS_FOUNDATION_MODE", null);

           if (response!=null)
           {
               if (response.equalsIgnoreCase(RESPONSE_64BIT))
               {
                   valid = true;
                   m_platPrimary.setSelected(true);
               }
               else if (response.equalsIgnoreCase(RESPONSE_32BIT))
               {
                   valid = true;
                   m_platAlternate.setSelected(true);
               }

               // Problems are logged only in quiet mode. Interactive runs fall back to the default
               // selection instead.
               if ( (Globals.g_quietMode) && !valid )
               {
                   Wizard.logResponseInvalid(getHeader(), "SAS_FOUNDATION_MODE", response, null);
               }
           }
           else
           {
               if (Globals.g_quietMode)
               {
                   Wizard.logResponseMissing(getHeader(), "SAS_FOUNDATION_MODE");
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
       // Determine the concrete form for identifying the
       // alternate platform for the OS being utilized.  This
       // is populated as required to enable allowing the
       // 32-bit platforms on 64-bit host operating systems.
       if (Utils.getOS_Suffix().equals("wx6"))
       {
           m_altPlatCode = "win";
       }
       else if (Utils.getOS_Suffix().equals("lax"))
       {
           m_altPlatCode = "lnx";
       }
       else
       {
           m_altPlatCode = "mvs";
       }

       // Create the GUI elements
       m_instructions = new JTextArea();
       m_instructions.setEditable(false);
       m_instructions.setFocusable(false);
       m_instructions.setLineWrap(true);
       m_instructions.setWrapStyleWord(true);
       m_instructions.setOpaque(false);

       // The resource text carries a mnemonic marker. It is stripped for the label and turned into
       // the key and the underline position.
       String mtxt = bundle.getString("PanelSelectMode.Name64Bit.txt");
       m_platPrimary = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
       m_platPrimary.setMnemonic(Util.getDisplayedMnemonic(mtxt));
       m_platPrimary.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
       Font optionFont = m_platPrimary.getFont();
       m_platPrimary.setFont(optionFont.deriveFont(Font.BOLD));
       m_descPrimary = new JTextArea();
       m_descPrimary.setEditable(false);
       m_descPrimary.setFocusable(false);
       m_descPrimary.setLineWrap(true);
       m_descPrimary.setWrapStyleWord(true);
       m_descPrimary.setOpaque(false);

       mtxt = bundle.getString("PanelSelectMode.Name32Bit.txt");
       m_platAlternate = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
       m_platAlternate.setMnemonic(Util.getDisplayedMnemonic(mtxt));
       m_platAlternate.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
       optionFont = m_platAlternate.getFont();
       m_platAlternate.setFont(optionFont.deriveFont(Font.BOLD));
       m_descAlternate = new JTextArea();
       m_descAlternate.setEditable(false);
       m_descAlternate.setFocusable(false);
       m_descAlternate.setLineWrap(true);
       m_descAlternate.setWrapStyleWord(true);
       m_descAlternate.setOpaque(false);
       // The group keeps the two options mutually exclusive, so validateData can test just the
       // alternate button.
       ButtonGroup group = new ButtonGroup();
       group.add(m_platPrimary);
       group.add(m_platAlternate);
   }

   /**
    Layout the widgets.
    */
   private void layoutWidgets()
   {
       // A single column of five rows: instructions, then each option followed by its description.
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
       m_panel.add(m_platPrimary, c);

       c.gridy      = 2;
       // The 20-pixel left inset indents each description under its radio button.
       c.insets     = new Insets(5, 20, 5, 0);
       m_panel.add(m_descPrimary, c);

       c.gridy      = 3;
       c.insets     = new Insets(5, 0, 5, 0);
       m_panel.add(m_platAlternate, c);

       c.gridy      = 4;
       c.insets     = new Insets(5, 20, 0, 0);
       m_panel.add(m_descAlternate, c);

   }

    public String getHelpTopic()
    {
        // The help topic is the class name without its package. For example,
        // "com.ralnoro.ssn.PanelSelectMode" gives "PanelSelectMode".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1,
                                                   this.getClass().getName().length());
    }

}
