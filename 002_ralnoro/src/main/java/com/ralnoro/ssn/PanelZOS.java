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
 * This panel is used to decide whether to install on a zOS host or on a
 * Windows host.
 *
 */
public class PanelZOS implements WizardPanelIface
{
    /**
     * Response values for ZOS_OPTION; they are compared ignoring case when read back.
     */
    private final String RESPONSE_ZOS = "zos";
    private final String RESPONSE_WINDOWS = "windows";

    private SSNResource bundle = new SSNResource(PanelZOS.class);

    /** primary panel container for this wizard panel */
    private JPanel m_panel = new JPanel(new GridBagLayout());

    /** String explaining choice for ZOS or Windows host */
    private JTextArea m_infoText = null;

    /** ZOS radio button choice */
    private JRadioButton m_zosOption = null;

    /** Description for zOS choice */
    private JTextArea m_zosText = null;

    /** Windows radio button choice */
    private JRadioButton m_windowsOption = null;

    /** Description for Windows choice */
    private JTextArea m_windowsText = null;

    /** track if first load performed */
    private boolean m_panelLoaded = false;
    
    /** indicates if user selected a zOS host from the command line */
    private boolean m_zosCommand = false;

    /** indicates whether command operating system set */
    private boolean m_commandSet = false;    
    
    /**
     * Constructor for the PanelZOS class
     */
    public PanelZOS()
    {
        initialize();
        layoutWidgets();
    }

    /**
     * Return primary panel container for wizard panel.
     *
     * @return see description
     */
    public JPanel getPanel()
    {
        return m_panel;
    }

    public String getHeader()
    {
        return bundle.getString("PanelZOS.Header.txt");
    }

    public String getHeaderDesc()
    {
        return bundle.getString("PanelZOS.HeaderDesc.txt");
    }

    /**
     * Process panel data and then convert to wizard return code.
     *
     * @return true if successful otherwise false
     */
    public boolean validateData()
    {

        // Globals.g_zos is true if the zOS option is selected
        if (m_zosOption.isSelected())
            Globals.g_zos = true;
        else
            Globals.g_zos = false;

        return true;
    }

    /**
     * When we have zOS products and this machine is windows-based, then we give the choice here to install SSN components on windows. If we have no windows components, then this panel shouldn't show up at all.
     *
     * @return true if the choice between zOS and Windows host should be offered
     */
    public boolean displayPanel()
    {
    	boolean display=false;
    	// Only offered when there is an order and either no depot manager or one whose depot is
    	// not pre-SPS; otherwise g_zos is left untouched.
    	if (((Globals.g_depotManager == null) || (!Globals.g_depotManager.isPreSPSDepot())) && (Globals.g_order!=null)) {
    	    // remember the host selection given from the command line the first time through
            if (!m_commandSet)
            {
                // Captures the command-line g_zos value once, because later passes may set g_zos
                // from this panel and would hide the original choice.
                m_commandSet = true;
                m_zosCommand = Globals.g_zos;
            }
    	        	    
    	    // Check if we want choice of ZOS or Windows is displayed.
    	    // Display only if we have zOS order files and we're running on windows
    		if ((!m_zosCommand) && Utils.getOS()==Utils.OS_WINDOWS)
    		{
    		    ProductData zOSInstWiz=Globals.g_deploymentData.getProduct(Globals.g_order, "zosinstwiz", false);
    		    // Without the zosinstwiz product there is nothing for zOS, so g_zos is cleared and
    		    // the panel is not shown.
    		    if (zOSInstWiz !=null)
    		    {
    		        // we have zOS orders, check to see if we have Windows orders
        		    ProductData[] winProds = Globals.g_deploymentData.getProdsForPlat(Globals.g_order,Utils.getOS_Suffix(),false);
        		    // zOS products but no products for this host's platform suffix leave zOS as
        		    // the only target, so it is forced without asking.
        		    if (winProds !=null && winProds.length > 0)  
        		    {
        		        display=true; 
        		    }
        		    else Globals.g_zos=true;   		        
    		    }
    		    else Globals.g_zos=false;
    		}
    	}
    	
        return display;
    }

    /**
     * Return name of panel that should be displayed.
     *
     * @return see description
     */
    public String getNextPanelID()
    {
        return "sashome";
    }

    /**
     * Defaults to zOS only on first load and only when the response is missing or unrecognised.
     */
    public void preShowUpdates(Wizard wizardFramework)
    {

        // if first time load
        if (!m_panelLoaded)
        {
            // load responses or defaults for widgets
            if (!loadResponseData())
            {
                // always make zOS default
                m_zosOption.setSelected(true);
            }

            m_panelLoaded = true;
        }
    }

    public boolean staticHeight()
    {
        return true;
    }

    public String getCancelMsg()
    {
        return null;
    }

    /**
     * Focus on first selected radio button.
     *
     * @return first selected radio button
     */
    public JComponent initialFocus()
    {
        JComponent focus = null;

        // Returns null when neither button is selected, which can happen before preShowUpdates()
        // has run.
        if (m_zosOption.isSelected()) focus = m_zosOption;
        else if (m_windowsOption.isSelected()) focus = m_windowsOption;

        return focus;
    }

    /**
     * Panel completed. Read response file data
     * and validate.
     *
     * @return true if completed successfully
     */
    public boolean silentEvent()
    {
        // A missing or unrecognised ZOS_OPTION fails silent mode, leaving g_zos unchanged.
        boolean valid = loadResponseData();

        // update global variables based on responses
        if (valid)
            valid = validateData();

        return valid;
    }

    /**
     * Provide array of strings representing information
     * this panel wishes to be recorded for later
     * use as a response file. No data is returned when
     * both quiet mode and record mode are set.
     *
     * @return see description
     */
    public String[] responseData()
    {

        // don't record response data if in quiet mode AND recording
        if (Globals.g_quietMode && Globals.g_recordMode) return null;

        // Defaults to zos, matching the default selection, and changes only once loaded with
        // Windows chosen.
        String[] data = new String[] { "#ZOS_OPTION=zos/windows", " ZOS_OPTION=zos" };

        // update data if valid
        if (m_panelLoaded)
        {
            // set last line based on user's selection
            if (m_windowsOption.isSelected()) data[1] = " ZOS_OPTION=" + RESPONSE_WINDOWS;
        }

        return data;
    }

    public void initializePanel()
    {
    }

    public void backEvent(String backString)
    {
    }

    /**
     * Put up text-based menu for selecting zOS or Windows host.
     */
    public int consoleEvent()
    {

        // array of options from which user may choose
        JRadioButton options[] = { m_zosOption, m_windowsOption };

        JTextArea infos[] = { m_zosText, m_windowsText };

        // wait for the user to select an option
        return ConsoleMode.promptRadioButtons(options, infos);
    }

    /**
     * Read the host selection from the response file.
     *
     * @return true if data loaded is valid, otherwise false
     */
    private boolean loadResponseData()
    {
        // Unlike PanelWarning, invalid values are logged only in quiet mode.
        boolean valid = false;

        String response = Wizard.getResponse("ZOS_OPTION", null);
        if (response != null)
        {
            if (response.equalsIgnoreCase(RESPONSE_ZOS))
            {
                valid = true;
                // Selecting one button clears the other through their ButtonGroup.
                m_zosOption.setSelected(true);
            }
            else if (response.equalsIgnoreCase(RESPONSE_WINDOWS))
            {
                valid = true;
                m_windowsOption.setSelected(true);
            }
            else
            {
                if (Globals.g_quietMode)
                    Wizard.logResponseInvalid(getHeader(), "ZOS_OPTION", response, null);
            }
        }
        else
        {
            if (Globals.g_quietMode)
                Wizard.logResponseMissing(getHeader(), "ZOS_OPTION");
        }

        return valid;
    }

    /**
     * Create GUI components
     */
    private void initialize()
    {
        // create message explaining selection of ZOS or Windows host
        m_infoText = new JTextArea(bundle.getString("PanelZOS.Instructions.txt"));
        m_infoText.setEditable(false);
        m_infoText.setFocusable(false);
        m_infoText.setLineWrap(true);
        m_infoText.setWrapStyleWord(true);
        m_infoText.setOpaque(false);

        // handle zOS option
        String mtxt = bundle.getString("PanelZOS.ZOSOption.txt");
        String txt = Util.getLabelWithoutMnemonic(mtxt);

        m_zosOption = new JRadioButton(txt);
        m_zosOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_zosOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        Font optionFont = m_zosOption.getFont();
        m_zosOption.setFont(optionFont.deriveFont(Font.BOLD));

        // handle zOS description
        m_zosText = new JTextArea(bundle.getString("PanelZOS.ZOSText.txt"));
        m_zosText.setEditable(false);
        m_zosText.setFocusable(false);
        m_zosText.setLineWrap(true);
        m_zosText.setWrapStyleWord(true);
        m_zosText.setOpaque(false);

        // handle Windows option
        mtxt = bundle.getString("PanelZOS.WindowsOption.txt");
        txt = Util.getLabelWithoutMnemonic(mtxt);

        m_windowsOption = new JRadioButton(txt);
        m_windowsOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_windowsOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        optionFont = m_windowsOption.getFont();
        m_windowsOption.setFont(optionFont.deriveFont(Font.BOLD));

        // handle Windows description
        m_windowsText = new JTextArea(bundle.getString("PanelZOS.WindowsText.txt"));
        m_windowsText.setEditable(false);
        m_windowsText.setFocusable(false);
        m_windowsText.setLineWrap(true);
        m_windowsText.setWrapStyleWord(true);
        m_windowsText.setOpaque(false);

        // The group makes the two options mutually exclusive; it does not require one to be
        // selected.
        ButtonGroup group = new ButtonGroup();
        group.add(m_zosOption);
        group.add(m_windowsOption);
    }

    /**
     * Layout GUI components
     */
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

        int row = 0;

        // add text widget that describes panel
        c.gridy = row++;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_infoText, c);

        // add widget used to indicate installation on zOS host

        c.gridy = row++;
        // Each option has 10 pixels above it, and its description is indented 20 pixels beneath
        // it.
        c.insets = new Insets(10, 0, 0, 0);
        m_panel.add(m_zosOption, c);

        c.gridy = row++;
        c.insets = new Insets(5, 20, 0, 0);
        m_panel.add(m_zosText, c);

        // add widget used to indicate installation on Windows host
        c.gridy = row++;
        c.insets = new Insets(10, 0, 0, 0);
        m_panel.add(m_windowsOption, c);

        c.gridy = row++;
        c.insets = new Insets(5, 20, 0, 0);
        m_panel.add(m_windowsText, c);
    }

    public String getHelpTopic()
    {
        // Uses the runtime class, so a subclass would get its own simple name as help topic.
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass()
                .getName().length());
    }
}
