/*
 * Builds a wizard page asking for a directory, with a text field and a browse button set to pick
 * folders. On the first display the field is filled from the AUTOLOAD_LOCATION template response.
 * validateData requires a non-empty path naming an existing directory and then stores it in
 * Globals.g_configData under cfgwizard.autoload.location; errors are logged in quiet mode and
 * shown in a warning dialog otherwise. responseData writes the field back as a template line once
 * the page has been shown, and the next page is execute.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PanelAutoload implements WizardPanelIface 
{
    private SSNResource bundle = new SSNResource(PanelAutoload.class);
    
    private JPanel m_panel = new JPanel(new GridBagLayout());

    private JLabel m_autoloadLocationLabel = null;    
    private KitTextField m_autoloadLocationField = null;
    private KitBrowseButton m_browseButton = null;
        
    /**
     * Set on the first preShowUpdates call; it guards the one-time template load and makes
     * responseData report the field.
     */
    private boolean m_panelLoaded = false;
    
    public PanelAutoload()
    {
        initialize();
        layoutWidgets();
    }

    
    @Override
    public JPanel getPanel()
    {
        return m_panel;
    }
    
    @Override
    public String getHeader()
    {
         return bundle.getString("PanelAutoload.Header.txt");
    }

    @Override
    public String getHeaderDesc()
    {
    	return bundle.getString("PanelAutoload.HeaderDesc.txt");        
    }
    
    @Override
    public boolean validateData()
    {   
        boolean valid = true;
        String errMsg = null;
        // The field text is tested and stored untrimmed; only responseData trims it.
        String location = m_autoloadLocationField.getText();
        // Empty text is a required-field error; non-empty text that is not an existing directory,
        // such as a path naming a regular file, is an invalid-field error.
        if (location != null && location.length() > 0) {
            if (!new File (location).isDirectory()) {
                valid = false;
                errMsg = bundle.messageString("Common.Error.InvalidField.txt",
                               bundle.getString("PanelAutoload.AutoloadLocationField.txt"));
            }                    
        } else {
            valid = false;
            errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                               bundle.getString("PanelAutoload.AutoloadLocationField.txt"));
        }
        // Only a valid location reaches the configuration. On failure, quiet mode logs
        // AUTOLOAD_LOCATION as missing and interactive mode shows the warning over the wizard
        // frame.
        if (valid) 
            Globals.g_configData.setProperty("cfgwizard.autoload.location", location);
        else
            if (Globals.g_quietMode)
                Wizard.logResponseMissing(getHeader(), "AUTOLOAD_LOCATION");
            else
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),errMsg,
                          bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
        return valid;
    }
    
    @Override
    public boolean displayPanel()
    {
        return true;
    }
    
    @Override
    public String getNextPanelID()
    {
        return "execute";
    }
    
    @Override
    public void preShowUpdates(Wizard wizardFramework)
    {
        // Loads the template only once, so returning to the page keeps what the user typed.
        if(!m_panelLoaded)
        {
            loadResponseData();
            m_panelLoaded = true;
        }
       
    }
    
    @Override
    public boolean staticHeight()
    {
        return true;
    }   
    
    @Override
    public String getCancelMsg()
    {
        return null;
    }
    
    @Override
    public JComponent initialFocus()
    {
        return m_autoloadLocationField;
    }
    
    @Override
    public boolean silentEvent()
    {
        // Unattended path: a missing response in quiet mode stops here; otherwise validateData
        // checks and stores whatever the field holds.
        boolean valid = loadResponseData();
        if (valid)
        {
            valid = validateData();
        }
        
        return valid;
    }
    
    @Override
    public String[] responseData()
    {
        String[] data = {"#AUTOLOAD_LOCATION=<string value>",
                         " AUTOLOAD_LOCATION="};
                      
        if(m_panelLoaded)
        {
            // Trimmed here, while validation uses the raw text.
            data[1] = " AUTOLOAD_LOCATION=" + m_autoloadLocationField.getText().trim();
        }
        
        return data;
    }
    
    @Override
    public void initializePanel()
    {
    }
    
    @Override
    public void backEvent(String backPanelID)
    {
    }

    @Override
    public int consoleEvent()
    {
        // Console mode prompts for the same field, using the label text as the prompt.
        int returnCode = ConsoleMode.promptText(m_autoloadLocationLabel.getText(),
                                                m_autoloadLocationField);
        
        return returnCode;
    }    
    
    //----------------------------------------------------------------------------------------------

    /**
     * Looks for response data in the template and adds it to the text field.  If the 
     * data is missing in quiet mode, the return value is false <p>
     * 
     * @return false if the data is missing in quiet mode, otherwise true
     */   
    private boolean loadResponseData()
    {
        // The result is false only when the response is absent in quiet mode; outside quiet mode a
        // missing response leaves the field as it was and still returns true.
        boolean valid = true;
        String response = Wizard.getResponse("AUTOLOAD_LOCATION", null);
        
        if(response != null)
        {
            m_autoloadLocationField.setText(response);
        }        
        else if(Globals.g_quietMode)
        {
            valid = false;
            Wizard.logResponseMissing(getHeader(), "AUTOLOAD_LOCATION");
        }
        
        return valid;
    }    
    
    private void initialize()
    {
        m_autoloadLocationField = new KitTextField();
        String mtxt = bundle.getString("PanelAutoload.AutoloadLocationLabel.txt");
        m_autoloadLocationLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_autoloadLocationLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_autoloadLocationLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_autoloadLocationLabel.setLabelFor(m_autoloadLocationField);
        mtxt = bundle.getString("Common.Browse1.txt");
        // The button is given the location field it serves, and its selection mode is set to
        // directories only, matching the isDirectory check in validateData.
        m_browseButton = new KitBrowseButton (Util.getLabelWithoutMnemonic(mtxt), "", 0, m_autoloadLocationField);
        m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_browseButton.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);
    }
    
    private void layoutWidgets()
    {
        // Label on row 1, field and browse button on row 2; row 0 is left empty. The button sets
        // no weighty or anchor of its own and keeps the field's values, while weightx 0 and fill
        // NONE keep it at its preferred size and give the extra width to the field.
        GridBagConstraints c = new GridBagConstraints();
        
        c.gridheight = 1;

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;        
        c.insets = new Insets(10, 0, 5, 0);
        
        m_panel.add(m_autoloadLocationLabel, c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;        
        c.insets = new Insets(0, 0, 0, 0);
        
        m_panel.add(m_autoloadLocationField, c);
        
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE; 
        c.insets = new Insets(0, 5, 0, 0);        

        m_panel.add(m_browseButton, c); 
    }
    //----------------------------------------------------------------------------------------------
    
    /**
     * Return the help topic for the panel, which is the class name without its package.
     * 
     * @return help topic for the panel
     */
    @Override
    public String getHelpTopic()
    {
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length()+1, 
                                                   this.getClass().getName().length());
    }
}
