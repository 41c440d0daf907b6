/*
 * A wizard panel that collects the machine's fully qualified host name and its short host name.
 * Defaults come from Globals.g_fqHostNameOverride when that is non-empty, otherwise from
 * ConfigureData. On first display, preShowUpdates fills both fields from the response file or from
 * those defaults. validateData trims and lower-cases both names and checks them in a fixed order,
 * stopping at the first failure. On success it stores the names in Globals and g_configData, may
 * load dynamic config dialogs, and in configuration mode copies the metadata connection settings.
 * displayPanel can hide the panel at the minimum prompt level and set the names itself, and
 * getNextPanelID chooses the next panel by mode.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class PanelHostName implements WizardPanelIface
{
    private SSNResource bundle = new SSNResource(PanelHostName.class);
    private JPanel m_panel = new JPanel(new GridBagLayout());
    private JTextArea m_infoText = null;
    private JTextArea m_shortInfoText = null;
    private JLabel m_fqdnHostNameLabel = null;
    private KitTextField m_fqdnHostName = null;
    // padding beside the field
    private JLabel m_fqdnPadding = new JLabel();
    private JLabel m_hostNameLabel = null;
    private KitTextField m_hostName = null;
    // padding beside the field
    private JLabel m_hostPadding = new JLabel();
    /**
     * Guards preShowUpdates so defaults and responses are applied only on the first display;
     * responseData emits the field values only after this is set.
     */
    private boolean m_panelLoaded = false;

    public PanelHostName()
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
        return bundle.getString("PanelHostName.Header.txt");
    }

    public String getHeaderDesc()
    {
        return bundle.getString("PanelHostName.HeaderDesc.txt");
    }

    public boolean validateData()
    {
        boolean valid = true;
        String errMsg = null;
        // The trimmed, lower-cased values are written back into the fields, so "
        // Host1.Example.COM " is shown and stored as "host1.example.com".
        String fqdnHostName = m_fqdnHostName.getText().trim().toLowerCase();
        String hostName = m_hostName.getText().trim().toLowerCase();
        m_fqdnHostName.setText(fqdnHostName);
        m_hostName.setText(hostName);

        // make sure a host name was entered
        if (fqdnHostName.length() == 0)
        {
            // Each later check requires valid to still be true, so only the first failure is
            // reported. In interactive mode, focus then moves to the field that failed.
            valid = false;

            if (Globals.g_quietMode)
                Wizard.logResponseMissing(getHeader(), "os.localhost.fqdn.host.name");
            else
            {
                errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                    bundle.getString("PanelHostName.FQDNFieldName.txt"));
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
                    bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
                m_fqdnHostName.requestFocus();
            }
        }

        // make sure host name contains valid characters
        if (valid &&  ! Utils.isValidHostNameChars(fqdnHostName))
        {
            // The invalid-character message is logged with the offending value in quiet mode, or
            // shown in a dialog otherwise.
            valid = false;

            if (Globals.g_quietMode)
                Wizard.logResponseInvalid(getHeader(), "os.localhost.fqdn.host.name", fqdnHostName,
                    bundle.getString("PanelHostName.InvalidChar.txt"));
            else
            {
                errMsg = bundle.messageString("PanelHostName.InvalidChar.txt");
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
                    bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
                m_fqdnHostName.requestFocus();
            }
        }

        // make sure a short name was entered
        if (valid && hostName.length() == 0)
        {
            valid = false;

            if (Globals.g_quietMode)
                Wizard.logResponseMissing(getHeader(), "os.localhost.host.name");
            else
            {
                errMsg = bundle.messageString("Common.Error.RequiredField.txt",
                    bundle.getString("PanelHostName.ShortFieldName.txt"));
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
                    bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
                m_hostName.requestFocus();
            }
        }

        // make sure short name contains valid characters
        if (valid &&  ! Utils.isValidHostNameChars(hostName))
        {
            valid = false;

            if (Globals.g_quietMode)
                Wizard.logResponseInvalid(getHeader(), "os.localhost.host.name", hostName,
                    bundle.getString("PanelHostName.InvalidChar.txt"));
            else
            {
                errMsg = bundle.messageString("PanelHostName.InvalidChar.txt");
                CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(), errMsg,
                    bundle.getString("Common.Warning.txt"), JOptionPane.WARNING_MESSAGE);
                m_hostName.requestFocus();
            }
        }

        if (valid)
        {
            // Both names go into Globals and into the config data before any mode-specific work
            // below.
            Globals.g_fqHostName = fqdnHostName;
            Globals.g_hostName = hostName;
            Globals.g_configData.setProperty("os.localhost.fqdn.host.name", fqdnHostName);
            Globals.g_configData.setProperty("os.localhost.host.name", hostName);

            // load the config panels that follow the host name panel
            if(Globals.g_singleAccount || Globals.g_mode == Globals.MODE_CONFIGURATION)
            {
                // Runs on every successful validation in single-account or configuration mode, so
                // leaving this panel again repeats the load.
                DynamicDialogs.loadConfigDialogs();
            }

            if (Globals.g_mode == Globals.MODE_CONFIGURATION)
            {
                // In configuration mode the Globals.g_cmtConnect values are written under two key
                // families, the iomsrv/oma keys and the metadata.connection keys. Each is set both
                // as a current property and as a default, and config.migration.is_selected is
                // forced to "False".
                Globals.g_configData.setProperty("iomsrv.metadatasrv.host", Globals.g_cmtConnectHost);
                Globals.g_configData.setProperty("iomsrv.metadatasrv.port", Globals.g_cmtConnectPort);
                Globals.g_configData.setProperty("oma.person.admin.login.userid", Globals.g_cmtConnectUser);
                Globals.g_configData.setProperty("oma.person.admin.login.passwd", Globals.g_cmtConnectPassword);
                Globals.g_configData.setProperty("oma.repository.foundation.name", Globals.g_cmtConnectRepos);
                Globals.g_configDefaults.setDefault("iomsrv.metadatasrv.host", Globals.g_cmtConnectHost);
                Globals.g_configDefaults.setDefault("iomsrv.metadatasrv.port", Globals.g_cmtConnectPort);
                Globals.g_configDefaults.setDefault("oma.person.admin.login.userid", Globals.g_cmtConnectUser);
                Globals.g_configDefaults.setDefault("oma.person.admin.login.passwd", Globals.g_cmtConnectPassword);
                Globals.g_configDefaults.setDefault("oma.repository.foundation.name", Globals.g_cmtConnectRepos);
                
                Globals.g_configData.setProperty("metadata.connection.host", Globals.g_cmtConnectHost);
                Globals.g_configData.setProperty("metadata.connection.port", Globals.g_cmtConnectPort);
                Globals.g_configData.setProperty("metadata.connection.userid", Globals.g_cmtConnectUser);
                Globals.g_configData.setProperty("metadata.connection.passwd", Globals.g_cmtConnectPassword);
                Globals.g_configData.setProperty("metadata.connection.repository.name", Globals.g_cmtConnectRepos);
                Globals.g_configDefaults.setDefault("metadata.connection.host", Globals.g_cmtConnectHost);
                Globals.g_configDefaults.setDefault("metadata.connection.port", Globals.g_cmtConnectPort);
                Globals.g_configDefaults.setDefault("metadata.connection.userid", Globals.g_cmtConnectUser);
                Globals.g_configDefaults.setDefault("metadata.connection.passwd", Globals.g_cmtConnectPassword);
                Globals.g_configDefaults.setDefault("metadata.connection.repository.name", Globals.g_cmtConnectRepos);
                Globals.g_configData.setSDWProperty("config.migration.is_selected", "False");
            }
        }

        return valid;
    }

    private String getHostFQDN()
    {
        // A null or empty override falls back to ConfigureData.getDefaultHost(); otherwise the
        // override is returned as is.
        if (Globals.g_fqHostNameOverride == null || Globals.g_fqHostNameOverride.length() == 0)
            return ConfigureData.getDefaultHost();
        else
            return Globals.g_fqHostNameOverride;
    }

    private String getHostShortName()
    {
        if (Globals.g_fqHostNameOverride == null || Globals.g_fqHostNameOverride.length() == 0)
            return ConfigureData.getHostName();
        else
        {
            String fqdn = Globals.g_fqHostNameOverride;
            // an override without a domain is already a short name
            int dot = fqdn.indexOf('.');
            // The short name is the text before the first dot, so the override
            // "node7.corp.example" gives "node7".
            return dot < 0 ? fqdn : fqdn.substring(0, dot);
        }
    }

    public boolean displayPanel()
    {
        boolean display = true;

        /* If the config prompt level is 0 and we're not running in
           single account mode, auto-set the host name fields and
           don't show this panel. */
        if (Globals.g_configPromptLevel == Globals.CONFIG_PROMPTS_MINIMUM
            && !Globals.g_singleAccount )
        {
            // With minimum prompts outside single-account mode, the panel is hidden and the names
            // are computed and stored here. This path does not trim, lower-case, check characters
            // or load config dialogs as validateData does.
            display = false;

            Globals.g_fqHostName = getHostFQDN();
            Globals.g_hostName = getHostShortName();
            Globals.g_configData.setProperty("os.localhost.fqdn.host.name", Globals.g_fqHostName);
            Globals.g_configData.setProperty("os.localhost.host.name", Globals.g_hostName);
        }

        return display;
    }

    public String getNextPanelID()
    {
        String panelID = null;

        /* In mode 2 the first dynamic config dialog comes next (or execute
           if there is none); otherwise proceed to the migrate dialog. */
        if (Globals.g_mode == Globals.MODE_CONFIGURATION)
        {
            // A null or empty dialog list goes straight to "execute".
            if (Globals.g_dynamicConfigDialogs != null && Globals.g_dynamicConfigDialogs.length > 0)
                panelID = Globals.g_dynamicConfigDialogs[0];
            else
                panelID = "execute";
        }
        else 
            panelID = "migrate";

        return panelID;
    }

    public void preShowUpdates(Wizard wizardFramework)
    {
        if (!m_panelLoaded)
        {
            // Response values take priority. Any field still empty afterwards receives the
            // computed default.
            loadResponseData();

            if (m_fqdnHostName.getText().length() == 0)
                m_fqdnHostName.setText(getHostFQDN());

            if (m_hostName.getText().length() == 0)
                m_hostName.setText(getHostShortName());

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
        return null;
    }

    public boolean silentEvent()
    {
        // loadResponseData always returns true, so the result here is that of validateData.
        boolean valid = loadResponseData();

        if (valid)
            valid = validateData();

        return valid;
    }

    public String[] responseData()
    {
        // In quiet record mode this panel contributes no response lines.
        if (Globals.g_quietMode && Globals.g_recordMode)
            return null;

        // Even indexes hold commented templates and odd indexes hold key lines. The key values
        // stay blank until the panel has been shown, then take the current field text.
        String[] data =
        {
            "#os.localhost.fqdn.host.name=<text value - leave blank or remove to default" +
                " on the machine where the SAS Deployment Wizard is running>",
            " os.localhost.fqdn.host.name=",
            "#os.localhost.host.name=<text value - leave blank or remove to default" +
                " on the machine where the SAS Deployment Wizard is running>",
            " os.localhost.host.name="
        };

        if (m_panelLoaded)
        {
            data[1] = " os.localhost.fqdn.host.name=" + m_fqdnHostName.getText();
            data[3] = " os.localhost.host.name=" + m_hostName.getText();
        }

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
        int returnCode = ConsoleMode.promptText(m_fqdnHostNameLabel.getText(), m_fqdnHostName);

        // The short-name prompt runs only if the first prompt returned a non-negative code; a
        // negative code is returned directly.
        if (returnCode > -1)
        {
            returnCode = ConsoleMode.promptText(m_hostNameLabel.getText(), m_hostName);
        }

        return returnCode;
    }

    private boolean loadResponseData()
    {
        // An empty response counts as absent, so a blank key in the response file falls back to
        // the override or the machine default instead of clearing the field.
        String response = Wizard.getResponse("os.localhost.fqdn.host.name", null);
        if (response != null && response.length() > 0)
            m_fqdnHostName.setText(response);
        else
            m_fqdnHostName.setText(this.getHostFQDN());
         
        response = Wizard.getResponse("os.localhost.host.name", null);
        if (response != null && response.length() > 0)
            m_hostName.setText(response);
        else
            m_hostName.setText(this.getHostShortName());

        return true;
    }

    private void initialize()
    {
        // Read-only, non-focusable, transparent and word-wrapped, so the text area reads like a
        // multi-line label.
        m_infoText = new JTextArea(bundle.getString("PanelHostName.Info.txt"));
        m_infoText.setEditable(false);
        m_infoText.setFocusable(false);
        m_infoText.setLineWrap(true);
        m_infoText.setWrapStyleWord(true);
        m_infoText.setOpaque(false);

        m_shortInfoText = new JTextArea(bundle.getString("PanelHostName.ShortInfo.txt"));
        m_shortInfoText.setEditable(false);
        m_shortInfoText.setFocusable(false);
        m_shortInfoText.setLineWrap(true);
        m_shortInfoText.setWrapStyleWord(true);
        m_shortInfoText.setOpaque(false);

        m_fqdnHostName = new KitTextField();
        String mtxt = bundle.getString("PanelHostName.FQDNHostName.txt");
        String labelTxt = null;
        // In debug mode the config key is appended in parentheses to the label text before the
        // colon, e.g. "<label> (os.localhost.fqdn.host.name):".
        if (Globals.g_debug)
            labelTxt = Util.getLabelWithoutMnemonic(mtxt) + " (" + "os.localhost.fqdn.host.name" + "):";
        else
            labelTxt = Util.getLabelWithoutMnemonic(mtxt) + ":";
        m_fqdnHostNameLabel = new JLabel(labelTxt);
        m_fqdnHostNameLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_fqdnHostNameLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_fqdnHostNameLabel.setLabelFor(m_fqdnHostName);

        m_hostName = new KitTextField();
        mtxt = bundle.getString("PanelHostName.ShortHostName.txt");
        if (Globals.g_debug)
            labelTxt = Util.getLabelWithoutMnemonic(mtxt) + " (" + "os.localhost.host.name" + "):";
        else
            labelTxt = Util.getLabelWithoutMnemonic(mtxt) + ":";
        m_hostNameLabel = new JLabel(labelTxt);
        m_hostNameLabel.setDisplayedMnemonic(Util.getDisplayedMnemonic(mtxt));
        m_hostNameLabel.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
        m_hostNameLabel.setLabelFor(m_hostName);
    }

    private void layoutWidgets()
    {
        GridBagConstraints c = new GridBagConstraints();

        // These settings are shared by every row. The grid has three columns: info texts and
        // labels span all three, and each field takes column 0 with its padding label in columns
        // 1–2.
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;

        // text
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 3;
        c.insets = new Insets(0, 0, 5, 0);
        m_panel.add(m_infoText, c);

        // label
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 3;
        c.insets = new Insets(10, 0, 5, 0);
        m_panel.add(m_fqdnHostNameLabel, c);

        // text field
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_fqdnHostName, c);

        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 2;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_fqdnPadding, c);

        // text
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 3;
        c.insets = new Insets(10, 0, 5, 0);
        m_panel.add(m_shortInfoText, c);

        // label
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 3;
        c.insets = new Insets(10, 0, 5, 0);
        m_panel.add(m_hostNameLabel, c);

        // text field
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_hostName, c);

        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 2;
        c.insets = new Insets(0, 0, 0, 0);
        m_panel.add(m_hostPadding, c);
    }

    public String getHelpTopic()
    {
        // Strips the package name and the following dot from the class name, e.g.
        // "com.ralnoro.ssn.PanelHostName" becomes "PanelHostName".
        return getClass().getName().substring(getClass().getPackage().getName().length() + 1, 
            getClass().getName().length());
    }
}
