/*
 * A wizard panel that collects the path of a Hadoop configuration properties file. The constructor
 * derives a default path from Globals.g_cmtSASHome, then builds a label, a text field and a browse
 * button and lays them out. On first display, preShowUpdates loads any value from the response
 * file. validateData requires the path to name an existing file and then stores it under
 * "hadoopc.config.prop.file" in Globals.g_configData. silentEvent chains loading and validation
 * for unattended runs, and responseData writes the current value back out as response lines.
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

public class PanelHadoopMetadata implements WizardPanelIface
{
    private SSNResource bundle = new SSNResource(PanelAutoload.class);
    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JLabel m_hadoopmetadataPropFileLabel = null;
    private KitTextField m_hadoopmetadataPropFileField = null;
    private KitBrowseButton m_browseButton = null;
    /**
     * Set by preShowUpdates so response data is loaded only on the first display and later edits
     * are not overwritten; responseData also emits the field value only once this is true.
     */
    private boolean m_panelLoaded = false;
    private String sHadoopConfigFile = null;

    public PanelHadoopMetadata()
    {
		// The default path has to be computed before initialize, because initialize copies
		// sHadoopConfigFile into the text field.
		sHadoopConfigFile = getHadoopConfigFile(Globals.g_cmtSASHome);
        initialize();
        layoutWidgets();
    }

    public JPanel getPanel()
    {
        return m_panel;
    }

    public String getHeader()
    {
        return bundle.getString("PanelHadoopMetadata.Header.txt");
    }

    public String getHeaderDesc()
    {
        return bundle.getString("PanelHadoopMetadata.HeaderDesc.txt");
    }

    public boolean validateData()
    {
        boolean valid = true;
        String errMsg = null;
        String location = m_hadoopmetadataPropFileField.getText();

        // A null or empty path fails as a required field. A non-empty path must name an existing
        // regular file, so a directory such as "/opt" fails with the invalid-field message
        // instead.
        if ((location != null) && (location.length() > 0))
        {
            if(!(new File(location).isFile()))
            {
                valid = false;
                errMsg = bundle.messageString("Common.Error.InvalidField.txt",
                    bundle.getString("PanelHadoopMetadata.PropFileField.txt"));
            }
        }
        else
        {
            valid = false;
            errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                bundle.getString("PanelHadoopMetadata.PropFileField.txt"));
        }

        // On success the path is published to the shared config data. On failure, quiet mode logs
        // the missing response key instead of opening a warning dialog.
        if (valid)
            Globals.g_configData.setProperty("hadoopc.config.prop.file", location);
        else if (Globals.g_quietMode)
            Wizard.logResponseMissing(getHeader(), "HADOOPC_CFG_PROP_FILE");
        else
            CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
                bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);

        return valid;
    }

    public boolean displayPanel()
    {
        return true;
    }

    public String getNextPanelID()
    {
        return "execute";
    }

    public void preShowUpdates(Wizard wizardFramework)
    {
        if (!m_panelLoaded)
        {
             loadResponseData();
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

    public JComponent initialFocus()
    {
        return m_hadoopmetadataPropFileField;
    }

    public boolean silentEvent()
    {
        // loadResponseData returns false only in quiet mode with no response, and then validation
        // is skipped. Outside quiet mode a missing response keeps the constructor's default path,
        // and that default is what gets validated.
        boolean valid = loadResponseData();

        if (valid)
            valid = validateData();

        return valid;
    }

    public String[] responseData()
    {
        // The first entry is a commented template and the second is the key line; its value stays
        // blank until the panel has been shown, then holds the trimmed field text.
        String[] data =
        {
            "#HADOOPC_CFG_PROP_FILE=<string value>",
            " HADOOPC_CFG_PROP_FILE="
        };

        if (m_panelLoaded)
            data[1] = " HADOOPC_CFG_PROP_FILE=" + m_hadoopmetadataPropFileField.getText().trim();

        return data;
    }

    public void initializePanel()
    {
    }

    public void backEvent(String backPanelID)
    {
    }

    public int consoleEvent()
    {
        int returnCode = ConsoleMode.promptText(m_hadoopmetadataPropFileLabel.getText(),
            m_hadoopmetadataPropFileField);

        return returnCode;
    }

    private boolean loadResponseData()
    {
        boolean valid = true;
        // A response value replaces the default path filled in by the constructor.
        String response = Wizard.getResponse("HADOOPC_CFG_PROP_FILE", null);

        if (response != null)
            m_hadoopmetadataPropFileField.setText(response);
        else if (Globals.g_quietMode)
        {
            valid = false;
            Wizard.logResponseMissing(getHeader(), "HADOOPC_CFG_PROP_FILE");
        }

        return valid;
    }

    private void initialize()
    {
        m_hadoopmetadataPropFileField = new KitTextField();
      	String mtxt = bundle.getString("PanelHadoopMetadata.PropFileLabel.txt");
        m_hadoopmetadataPropFileLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
        m_hadoopmetadataPropFileLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_hadoopmetadataPropFileLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_hadoopmetadataPropFileLabel.setLabelFor(m_hadoopmetadataPropFileField);
     	m_hadoopmetadataPropFileField.setText(sHadoopConfigFile);
    	mtxt = bundle.getString("Common.Browse1.txt");
    	// The browse button receives the text field and is limited to files, matching the isFile
    	// check in validateData.
    	m_browseButton = new KitBrowseButton(Util.getLabelWithoutMnemonic(mtxt), "", JFileChooser.FILES_ONLY, m_hadoopmetadataPropFileField);
        m_browseButton.setMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_browseButton.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_browseButton.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    private void layoutWidgets()
    {
        // One constraints object is reused for every add. The label sits in row 1 and the field in
        // row 2; the browse button shares row 2 in column 1 with weightx 0, so the field takes all
        // extra width.
        GridBagConstraints c = new GridBagConstraints();

        // label
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10, 0, 5, 0);
        m_panel.add(m_hadoopmetadataPropFileLabel, c);

        // text
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_hadoopmetadataPropFileField, c);

        // browse 
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 5, 0, 0);
        m_panel.add(m_browseButton, c);
    }

    public String getHelpTopic()
    {
        // Strips the package name and the following dot from the class name, e.g.
        // "com.ralnoro.ssn.PanelHadoopMetadata" becomes "PanelHadoopMetadata".
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1, 
            getClass().getName().length());
    }

	public String getHadoopConfigFile(String sasHome)
    {
    	// For sasHome "/opt/app/SASHome" the parent is "/opt/app", which is passed to
    	// Utils.joinPath together with "hadoop" and "sas_hadoop_config.properties".
    	File sasHomeFile = new File(sasHome);
    	String sBasePath = sasHomeFile.getParent();
    	return(Utils.joinPath(sBasePath, "hadoop", "sas_hadoop_config.properties"));
    }
}
