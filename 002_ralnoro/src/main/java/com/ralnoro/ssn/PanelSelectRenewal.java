/*
 * Presents a two-way choice between renewing licenses and updating an existing configuration, and
 * turns that choice into the global task and the next wizard panel. At construction the update
 * option and its description are enabled only if the deployment registry lists a configuration
 * directory that exists on disk. On the first show, or in a silent run, the option is taken from
 * the saved SELECT_RENEWAL response, with renewal as the fallback; responseData writes the choice
 * back under the same key. Console mode prompts with the same two buttons and their description
 * texts.
 */
package com.ralnoro.ssn;

import com.ralnoro.swing.visuals.util.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

public class PanelSelectRenewal implements WizardPanelIface
{
	/**
	 * Saved response values are compared with these two strings ignoring case.
	 */
	private final String RESPONSE_RENEWAL = "renewal";
	private final String RESPONSE_UPDATE = "update";

	/**
	 * Text is looked up through a resource built for PanelStart rather than for this class.
	 */
	private SSNResource bundle = new SSNResource(PanelStart.class);
	private JPanel m_panel = new JPanel(new GridBagLayout());
	private JPanel m_renewalPanel = new JPanel(new GridBagLayout());
	private JSeparator m_renewalSeparator = new JSeparator();
	private JTextArea m_renewalLabel = null;

	private JRadioButton m_renewalOption = null;
	private JRadioButton m_updateOption = null;
	private JTextArea m_renewalInfo = null;
	private JTextArea m_updateInfo = null;

	/**
	 * Makes preShowUpdates apply the saved response only on the first show, so returning to the
	 * panel keeps the user's last choice.
	 */
	private boolean m_panelLoaded = false;

	public PanelSelectRenewal()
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
		return bundle.getString("PanelSelectRenewal.Header.txt");
	}

	public String getHeaderDesc()
	{
		return bundle.getString("PanelSelectRenewal.HeaderDesc.txt");
	}

	public boolean validateData()
	{
		return true;
	}

	public boolean displayPanel()
	{
		return true;
	}

	public String getNextPanelID()
	{
		// Renewal sets the global task to 41 and leads to license selection; any other state,
		// including neither button selected, chooses the update task and the configuration
		// directory panel.
		if(m_renewalOption.isSelected())
		{
			Globals.g_cmtTask = 41;
			return "selectlicensestorenew";
		}

		Globals.g_cmtTask = Globals.CMT_TASK_UPDATESID;
		return "selectconfigdir";
	}

	public void preShowUpdates(Wizard wizardFramework)
	{
		if(! m_panelLoaded)
		{
			// Without a recognised saved response, renewal becomes the default; in quiet mode
			// loadResponseData has already selected it.
			if (! loadResponseData())
			{
				m_renewalOption.setSelected(true);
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

	public JComponent initialFocus()
	{
		JComponent focus = null;

		if (m_renewalOption.isSelected())
		{
			focus = m_renewalOption;
		}
		else
		{
			focus = m_updateOption;
		}

		return focus;
	}

	/**
	 * validateData always returns true, so only the response loading matters here; outside quiet
	 * mode a missing or unknown value leaves both buttons unselected and getNextPanelID then picks
	 * the update path.
	 */
	public boolean silentEvent()
	{
		loadResponseData();
		validateData();
		return true;
	}

	public String[] responseData()
	{
		if (m_renewalOption.isSelected())
		{
			// Writes the same SELECT_RENEWAL key and value strings that loadResponseData reads
			// back.
			return new String[] { " SELECT_RENEWAL=renewal" };
		}
		else 
		{
			return new String[] { " SELECT_RENEWAL=update" };
		}
	}

	public void initializePanel() { }
	public void backEvent(String backPanelID) {}

	public int consoleEvent()
	{
		// The two arrays are in matching order so each button is paired with its own description.
		JRadioButton options[] = { m_renewalOption, m_updateOption };
		JTextArea infos[] = { m_renewalInfo, m_updateInfo };
		return ConsoleMode.promptRadioButtons(options, infos);
	}

	/**
	 * Returns true only for a recognised value; a missing or unknown value selects renewal in
	 * quiet mode but still returns false.
	 */
	private boolean loadResponseData()
	{
		boolean valid = false;
		String response = Wizard.getResponse("SELECT_RENEWAL", null);

		if (response != null) {
			if (response.equalsIgnoreCase(RESPONSE_RENEWAL))
			{
				valid = true;
				m_renewalOption.setSelected(true);
			}
			else if (response.equalsIgnoreCase(RESPONSE_UPDATE)) 
			{
				valid = true;
				m_updateOption.setSelected(true);
			}
			else if (Globals.g_quietMode) {
				m_renewalOption.setSelected(true);
			}
		}
		else if (Globals.g_quietMode) {
			m_renewalOption.setSelected(true);
		}

		return valid;
	}

	/**
	 * Looks for the registry jar under the home directory preference, opens the registry, and
	 * returns true at the first listed configuration location that exists; any exception is logged
	 * and gives false.
	 */
	private boolean isConfigInstalled()
	{
		File deploymntRegJar = new File(Globals.g_wizardData.getPreference("SASHome","")+File.separator+"deploymntreg",
			"sas.tools.deploymntreg.jar");

		if(deploymntRegJar.exists())
		{
			RegistryAccess registryAccess = null;

			try
			{
				RegistryData.setRegistry(Globals.g_wizardData.getPreference("SASHome",""));
				registryAccess = new RegistryAccess(RegistryData.getDeployRegJar());
				registryAccess.open();

				String[] versions  = registryAccess.getConfigLocs();

				if (null != versions && versions.length > 0)
				{
					for (int i = 0; i < versions.length; i++)
					{
						File installDir  = new File(versions[i]);
						if (installDir.exists()) 
						{
							// Closed here because the early return skips the shared close below
							// the catch blocks.
							registryAccess.close();
							return true;
						}
					}
				}
			}
			catch (FileNotFoundException e) 
			{
				Logging.logStackTrace(e);
			}
			catch (Exception e)
			{
				Logging.logStackTrace(e);
			}

			// Reached when no listed location exists or an exception was thrown after the registry
			// object was created.
			if (registryAccess != null)
			{
				registryAccess.close();
			}
		}

		return false;
	}

	private void initialize()
	{
		String mtxt;
		Font optionFont;
		// Checked once at construction, so the enabled state of the update option is not refreshed
		// later.
		boolean isConfigInstalled = isConfigInstalled();

		m_renewalLabel = new JTextArea(bundle.getString("PanelSelectRenewal.renewalLabel.txt"));
		m_renewalLabel.setEditable(false);
		m_renewalLabel.setFocusable(false);
		m_renewalLabel.setLineWrap(false);
		m_renewalLabel.setOpaque(false);

		mtxt = bundle.getString("PanelSelectRenewal.renewalOptionLabel.txt");
		// The resource text carries its mnemonic, which Util splits into the shown label, the
		// mnemonic key and the index of the underlined character.
		m_renewalOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_renewalOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_renewalOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_renewalOption.getFont();
		m_renewalOption.setFont(optionFont.deriveFont(Font.BOLD));

		m_renewalInfo = new JTextArea(bundle.getString("PanelSelectRenewal.renewalOptionInfo.txt"));
		m_renewalInfo.setEditable(false);
		m_renewalInfo.setFocusable(false);
		m_renewalInfo.setLineWrap(true);
		m_renewalInfo.setWrapStyleWord(true);
		m_renewalInfo.setOpaque(false);

		mtxt = bundle.getString("PanelSelectRenewal.updateOptionLabel.txt");
		m_updateOption = new JRadioButton(Util.getLabelWithoutMnemonic(mtxt));
		m_updateOption.setMnemonic(Util.getDisplayedMnemonic(mtxt));
		m_updateOption.setDisplayedMnemonicIndex(Util.getDisplayedMnemonicIndex(mtxt));
		optionFont = m_updateOption.getFont();
		m_updateOption.setFont(optionFont.deriveFont(Font.BOLD));
		m_updateOption.setEnabled(isConfigInstalled);

		m_updateInfo = new JTextArea(bundle.getString("PanelSelectRenewal.updateOptionInfo.txt"));
		m_updateInfo.setEditable(false);
		m_updateInfo.setFocusable(false);
		m_updateInfo.setLineWrap(true);
		m_updateInfo.setWrapStyleWord(true);
		m_updateInfo.setOpaque(false);
		m_updateInfo.setEnabled(isConfigInstalled);

		// The group makes the two options mutually exclusive; neither is selected until a response
		// or default is applied.
		ButtonGroup group = new ButtonGroup();
		group.add(m_renewalOption);
		group.add(m_updateOption);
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

		// The heading row must be filled before it is added as row 0.
		layoutEndUserSeparator();
		c.gridy = 0;
		c.insets = new Insets(0, 0, 5, 0);
		m_panel.add(m_renewalPanel, c);

		c.gridy = 1;
		// Options are indented 20 pixels and their descriptions 40 pixels, so each description
		// sits under its button.
		c.insets = new Insets(5, 20, 5, 0);
		m_panel.add(m_renewalOption, c);

		c.gridy = 2;
		c.insets = new Insets(5, 40, 5, 0);
		m_panel.add(m_renewalInfo, c);

		c.gridy = 3;
		c.insets = new Insets(5, 20, 5, 0);
		m_panel.add(m_updateOption, c);

		c.gridy = 4;
		c.insets = new Insets(5, 40, 5, 0);
		m_panel.add(m_updateInfo, c);
	}

	private void layoutEndUserSeparator()
	{
		// The heading label keeps its natural width while the separator takes the remaining width,
		// shifted 5 pixels down and right of the label.
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;

		c.gridx = 0;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(0, 0, 0, 0);
		m_renewalPanel.add(m_renewalLabel, c);

		c.gridx = 1;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(5, 5, 0, 0);
		m_renewalPanel.add(m_renewalSeparator, c);
	}

	@Override
	public String getHelpTopic()
	{
		// Help topic is the class name without its package, e.g. "com.ralnoro.ssn.PanelSelectRenewal"
		// becomes "PanelSelectRenewal".
		return getClass().getName().substring(getClass().getPackage().getName().length() + 1, getClass().getName().length());
	}
}
