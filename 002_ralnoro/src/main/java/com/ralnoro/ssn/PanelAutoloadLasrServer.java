/*
 * Builds a wizard panel that collects the name, host, port and signature-files path of an autoload
 * LASR server, plus two more paths (TkGrid and linguistics location) only when the shared config
 * marks the server type as MPP. The constructor creates the labelled fields and then lays them out
 * in one column. Before each showing, preShowUpdates loads stored responses into the fields once
 * and sets which MPP fields are visible. validateData checks the fields in a fixed order, stopping
 * at the first failure; it then writes the values into Globals.g_configData, logs the missing
 * response in quiet mode, or shows a warning dialog. silentEvent and consoleEvent drive the same
 * fields without the graphical panel, and responseData turns them back into response-file lines.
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

/**
 * Title:        PanelAutoloadLasrServer<p>
 * Description:  This class defines a Wizard panel that is used to gather
 *               summary information about an autoload LASR server to create.<p>
 */

public class PanelAutoloadLasrServer implements WizardPanelIface
{
	/**
	 * Source of every label, header and message text; panel keys start with the class name, while
	 * the Common.* keys are shared message texts.
	 */
	private SSNResource bundle =
		new SSNResource(PanelAutoloadLasrServer.class);

	/**
	 * Single-column container that holds all twelve labels and fields; getPanel hands out this
	 * same instance on every call.
	 */
	private JPanel  m_panel = new JPanel(new GridBagLayout());

	/**
	 * Each label below is tied to the field after it by setLabelFor in initialize, so the label's
	 * mnemonic moves focus to that field.
	 */
	private JLabel      m_lasrServerNameLabel = null;
	private KitTextField  m_lasrServerNameField = null;
	private JLabel      m_lasrServerHostLabel = null;
	private KitTextField  m_lasrServerHostField = null;
	private JLabel      m_lasrServerPortLabel = null;
	private KitTextField  m_lasrServerPortField = null;
	private JLabel      m_lasrServerSigFilesPathLabel = null;
	private KitTextField  m_lasrServerSigFilesPathField = null;
	/**
	 * The TkGrid and linguistics pairs are always added to the layout, but showMppFields hides
	 * them, and validation skips them, unless isLasrMpp is true.
	 */
	private JLabel      m_lasrServerTkGridPathLabel = null;
	private KitTextField  m_lasrServerTkGridPathField = null;
	// Prompt for the Teragram linguistics location
	private JLabel      m_lasrServerTeragramPathLabel = null;
	private KitTextField  m_lasrServerTeragramPathField = null;
	/**
	 * Set by the first preShowUpdates so that later showings keep the user's edits instead of
	 * reloading stored responses; responseData also reads it to decide whether to emit field
	 * values.
	 */
	private boolean         m_panelLoaded = false;

	/**
	 * initialize must run first because layoutWidgets adds the components it creates to the panel.
	 */
	public PanelAutoloadLasrServer()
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
		return bundle.getString("PanelAutoloadLasrServer.Header.txt");
	}


	public String getHeaderDesc()
	{
		return bundle.getString("PanelAutoloadLasrServer.HeaderDesc.txt");
	}


	/**
	 * Each check after the first runs only while valid is still true, so only the first failing
	 * field sets missingResponse and errMsg. For example, an empty host plus an invalid port
	 * reports only the host, and the port is not read at all.
	 */
	public boolean validateData()
	{
		boolean valid           = true;
		String  serverName      = null;
		String  serverHost      = null;
		String  serverPort      = null;
		String  sigFilesPath    = null;
		String  tkGridPath 	    = null;
		String  teragramPath 	= null;
		String	missingResponse = null;
		String	errMsg          = null;

		serverName = m_lasrServerNameField.getText();
		if((serverName==null) || (serverName.length()<=0))
		{
			valid = false;
			missingResponse = "LASR_SERVER_NAME";
			errMsg = bundle.messageString(
				"Common.Error.RequiredField.txt",
				bundle.getString(
				"PanelAutoloadLasrServer.LasrServerNameField.txt"));
		}

		if(valid)
		{
			serverHost = m_lasrServerHostField.getText();
			if((serverHost==null) || (serverHost.length()<=0))
			{
				valid = false;
				missingResponse = "LASR_SERVER_HOST";
				errMsg = bundle.messageString(
					"Common.Error.RequiredField.txt",
					bundle.getString(
					"PanelAutoloadLasrServer.LasrServerHostField.txt"));
			}
		}

		if(valid)
		{
			serverPort = m_lasrServerPortField.getText();
			if((serverPort==null) || (serverPort.length()<=0))
			{
				valid = false;
				missingResponse = "LASR_SERVER_PORT";
				errMsg = bundle.messageString(
					"Common.Error.RequiredField.txt",
					bundle.getString(
					"PanelAutoloadLasrServer.LasrServerPortField.txt"));
			}
			else
			{
				// A non-empty port is passed to Utils.isValidPortNumber. A rejected value reports
				// the same response key as an empty one, but uses the portInvalid message instead
				// of the required-field text.
				valid = Utils.isValidPortNumber(serverPort);
				if (!valid)
				{
					missingResponse = "LASR_SERVER_PORT";
					errMsg = bundle.messageString(
						"PanelAutoloadLasrServer.portInvalid.txt",
						bundle.getString(
						"PanelAutoloadLasrServer.LasrServerPortField.txt"));
				}
			}

		}

		if(valid)
		{
			sigFilesPath = m_lasrServerSigFilesPathField.getText();
			if((sigFilesPath==null) || (sigFilesPath.length()<=0))
			{
				valid = false;
				missingResponse = "LASR_SERVER_SIGFILES_PATH";
				errMsg = bundle.messageString(
					"Common.Error.RequiredField.txt",
					bundle.getString(
					"PanelAutoloadLasrServer.LasrServerSigFilesPathField.txt"));
			}
		}

		// These two checks run only for an MPP server type; otherwise tkGridPath and teragramPath
		// stay null and are never stored.
		if(valid && isLasrMpp())
		{
			tkGridPath = m_lasrServerTkGridPathField.getText();
			if((tkGridPath==null) || (tkGridPath.length()<=0))
			{
				valid = false;
				missingResponse = "LASR_SERVER_TKGRID_PATH";
				errMsg = bundle.messageString(
					"Common.Error.RequiredField.txt",
					bundle.getString(
					"PanelAutoloadLasrServer.LasrServerTkGridPathField.txt"));
			}
		}

		// Teragram linguistics location
		if(valid && isLasrMpp())
		{
			teragramPath = m_lasrServerTeragramPathField.getText();
			if((teragramPath==null) || (teragramPath.length()<=0))
			{
				valid = false;
				missingResponse = "LASR_LINGUISTICS_BINARIES_LOCATION";
				errMsg = bundle.messageString(
					"Common.Error.RequiredField.txt",
					bundle.getString(
					"PanelAutoloadLasrServer.LasrServerTeragramPathField.txt"));
			}
		}

		// The config is written only when every check passed, so a failed validation leaves
		// g_configData exactly as it was. For a non-MPP type the two path keys are not written,
		// and any values they already hold remain.
		if(valid)
		{
			Globals.g_configData.setProperty(
				"cfgwizard.lasrserver.name", serverName);
			Globals.g_configData.setProperty(
				"cfgwizard.lasrserver.host", serverHost);
			Globals.g_configData.setProperty(
				"cfgwizard.lasrserver.port", serverPort);
			Globals.g_configData.setProperty(
				"cfgwizard.lasrserver.sigfiles.path", sigFilesPath);
			if(isLasrMpp())
			{
				Globals.g_configData.setProperty(
					"cfgwizard.lasrserver.path", tkGridPath);
				Globals.g_configData.setProperty(
					"cfgwizard.teragram.location", teragramPath);
			}
		}
		else if(Globals.g_quietMode==true)
		{
			// In quiet mode no dialog is shown; the panel header and the key of the first failing
			// response are logged, and false is returned.
			Wizard.logResponseMissing(getHeader(), missingResponse);
		}
		else
		{
			// Interactive mode shows the single stored error message as a warning, owned by the
			// wizard frame.
			CustMsgBox.showMessageDialog(Globals.g_wizard.getFrame(),
				errMsg,
				bundle.getString("Common.Warning.txt"),
				JOptionPane.WARNING_MESSAGE);
		}

		return valid;
	}


	public boolean displayPanel()
	{
		return true;
	}


	public String getNextPanelID()
	{
		// The next panel is fixed and does not depend on the values entered.
		return "autoloadlasrlibrary";
	}


	public void preShowUpdates(Wizard wizardFramework)
	{
		// Stored responses are copied into the fields only on the first showing; its return value
		// is ignored here, so a missing response does not block the panel.
		if(m_panelLoaded==false)
		{
			loadResponseData();
			m_panelLoaded = true;
		}
		// Runs on every showing because isLasrMpp rereads the server type from the shared config
		// each time it is called.
		showMppFields();
	}


	/**
	 * Shows or hides both MPP label/field pairs together. Hidden components keep their grid rows
	 * and their text, and responseData still reads them.
	 */
	private void showMppFields()
	{
		if(isLasrMpp())
		{
			m_lasrServerTkGridPathLabel.setVisible(true);
			m_lasrServerTkGridPathField.setVisible(true);
			m_lasrServerTeragramPathLabel.setVisible(true);
			m_lasrServerTeragramPathField.setVisible(true);
		}
		else
		{
			m_lasrServerTkGridPathLabel.setVisible(false);
			m_lasrServerTkGridPathField.setVisible(false);
			m_lasrServerTeragramPathLabel.setVisible(false);
			m_lasrServerTeragramPathField.setVisible(false);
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
		// Keyboard focus starts in the server name field, the first one validated and prompted.
		return m_lasrServerNameField;
	}


	public boolean silentEvent()
	{
		// Visibility is set before loading, matching preShowUpdates, so the MPP fields follow the
		// current server type.
		showMppFields();
		// validateData runs only when every required response was found. In quiet mode this means
		// a missing response is logged once by loadResponseData and not a second time by
		// validateData.
		boolean valid = loadResponseData();
		if(valid==true)
		{
			valid = validateData();
		}
		return valid;
	}


	public String[] responseData()
	{
		// Entries come in pairs: a commented template line, then the key line whose value goes
		// after '='. Every value slot stays empty until the panel has been loaded. All six keys
		// are emitted whatever the server type.
		String[] data =
		{
			"#LASR_SERVER_NAME=<string value>",               " LASR_SERVER_NAME=",
			"#LASR_SERVER_HOST=<string value>",               " LASR_SERVER_HOST=",
			"#LASR_SERVER_PORT=<port number value>",          " LASR_SERVER_PORT=",
			"#LASR_SERVER_SIGFILES_PATH=<string value>",      " LASR_SERVER_SIGFILES_PATH=",
			"#LASR_SERVER_TKGRID_PATH=<string value>",        " LASR_SERVER_TKGRID_PATH=",
			"#LASR_LINGUISTICS_BINARIES_LOCATION=<string value>",   " LASR_LINGUISTICS_BINARIES_LOCATION="
		};
		if(m_panelLoaded==true)
		{
			// The odd indices 1, 3, 5, 7, 9 and 11 are the key lines from the template, filled
			// with trimmed field text in the same order.
			data[1]  = " LASR_SERVER_NAME="  + m_lasrServerNameField.getText().trim();
			data[3]  = " LASR_SERVER_HOST="  + m_lasrServerHostField.getText().trim();
			data[5]  = " LASR_SERVER_PORT="  + m_lasrServerPortField.getText().trim();
			data[7]  = " LASR_SERVER_SIGFILES_PATH=" + m_lasrServerSigFilesPathField.getText().trim();
			data[9]  = " LASR_SERVER_TKGRID_PATH="   + m_lasrServerTkGridPathField.getText().trim();
			data[11] = " LASR_LINGUISTICS_BINARIES_LOCATION="   + m_lasrServerTeragramPathField.getText().trim();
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
		// Prompts follow the same order as validateData. Each later prompt runs only while
		// returnCode is non-negative, so the first negative code stops prompting and is returned.
		int returnCode = ConsoleMode.promptText(
			m_lasrServerNameLabel.getText(), m_lasrServerNameField);
		if(returnCode>-1)
		{
			returnCode = ConsoleMode.promptText(
				m_lasrServerHostLabel.getText(), m_lasrServerHostField);
		}
		if(returnCode>-1)
		{
			returnCode = ConsoleMode.promptText(
				m_lasrServerPortLabel.getText(), m_lasrServerPortField);
		}
		if(returnCode>-1)
		{
			returnCode = ConsoleMode.promptText(
				m_lasrServerSigFilesPathLabel.getText(),
				m_lasrServerSigFilesPathField);
		}
		// The two MPP prompts are skipped unless isLasrMpp holds, so a non-MPP run returns the
		// code from the signature-files prompt.
		if((returnCode>-1) && isLasrMpp())
		{
			returnCode = ConsoleMode.promptText(
				m_lasrServerTkGridPathLabel.getText(),
				m_lasrServerTkGridPathField);
		}
		if((returnCode>-1) && isLasrMpp())
		{
			returnCode = ConsoleMode.promptText(
				m_lasrServerTeragramPathLabel.getText(),
				m_lasrServerTeragramPathField);
		}
		return returnCode;
	}


	private boolean isLasrMpp()
	{
		// Read fresh on each call with a null default, so an absent type counts as non-MPP. The
		// comparison ignores case, so "CFGWIZARD.LASRMPP" also matches.
		String lasrServerType = Globals.g_configData.getProperty(
			"cfgwizard.lasrserver.type", null);
		if (lasrServerType != null && lasrServerType.equalsIgnoreCase(
			"cfgwizard.lasrmpp")) return true;
		return false;
	}


	private boolean loadResponseData()
	{
		// Copies each stored response into its field. A missing response leaves the field's
		// current text and fails only in quiet mode, where it is logged and the remaining lookups
		// are skipped. Outside quiet mode this always returns true.
		boolean valid   = true;
		String  response = null;

		response = Wizard.getResponse("LASR_SERVER_NAME", null);
		if (response != null) m_lasrServerNameField.setText(response);
		else if(Globals.g_quietMode == true)
		{
			valid = false;
			Wizard.logResponseMissing(getHeader(), "LASR_SERVER_NAME");
		}

		if(valid == true)
		{
			response = Wizard.getResponse("LASR_SERVER_HOST", null);
			if (response != null) m_lasrServerHostField.setText(response);
			else if(Globals.g_quietMode == true)
			{
				valid = false;
				Wizard.logResponseMissing(getHeader(), "LASR_SERVER_HOST");
			}
		}

		if(valid == true)
		{
			response = Wizard.getResponse("LASR_SERVER_PORT", null);
			if (response != null) m_lasrServerPortField.setText(response);
			else if(Globals.g_quietMode == true)
			{
				valid = false;
				Wizard.logResponseMissing(getHeader(), "LASR_SERVER_PORT");
			}
		}

		if(valid == true)
		{
			response = Wizard.getResponse("LASR_SERVER_SIGFILES_PATH", null);
			if (response != null) m_lasrServerSigFilesPathField.setText(response);
			else if(Globals.g_quietMode == true)
			{
				valid = false;
				Wizard.logResponseMissing(getHeader(), "LASR_SERVER_SIGFILES_PATH");
			}
		}

		// The MPP responses are looked up only for an MPP server type, so in quiet mode they are
		// required only then.
		if((valid == true) && isLasrMpp())
		{
			response = Wizard.getResponse("LASR_SERVER_TKGRID_PATH", null);
			if (response != null) m_lasrServerTkGridPathField.setText(response);
			else if(Globals.g_quietMode == true)
			{
				valid = false;
				Wizard.logResponseMissing(getHeader(), "LASR_SERVER_TKGRID_PATH");
			}
		}

		// Teragram linguistics location
		if((valid == true) && isLasrMpp())
		{
			response = Wizard.getResponse("LASR_LINGUISTICS_BINARIES_LOCATION", null);
			if (response != null) m_lasrServerTeragramPathField.setText(response);
			else if(Globals.g_quietMode == true)
			{
				valid = false;
				Wizard.logResponseMissing(getHeader(), "LASR_LINGUISTICS_BINARIES_LOCATION");
			}
		}

		return valid;
	}


	private void initialize()
	{
		// For each pair, the resource text carries both the visible label and its mnemonic; Util
		// separates the display text, the mnemonic character and its index from the same string
		// before the label is bound to its field.
		String mtxt = "";

		m_lasrServerNameField = new KitTextField();
		mtxt = bundle.getString(
			"PanelAutoloadLasrServer.LasrServerNameLabel.txt");
		m_lasrServerNameLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_lasrServerNameLabel.setDisplayedMnemonic(
			Util.getDisplayedMnemonic(mtxt));
		m_lasrServerNameLabel.setDisplayedMnemonicIndex(
			Util.getDisplayedMnemonicIndex(mtxt));
		m_lasrServerNameLabel.setLabelFor(m_lasrServerNameField);

		m_lasrServerHostField = new KitTextField();
		mtxt = bundle.getString(
			"PanelAutoloadLasrServer.LasrServerHostLabel.txt");
		m_lasrServerHostLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_lasrServerHostLabel.setDisplayedMnemonic(
			Util.getDisplayedMnemonic(mtxt));
		m_lasrServerHostLabel.setDisplayedMnemonicIndex(
			Util.getDisplayedMnemonicIndex(mtxt));
		m_lasrServerHostLabel.setLabelFor(m_lasrServerHostField);

		m_lasrServerPortField = new KitTextField();
		mtxt = bundle.getString(
			"PanelAutoloadLasrServer.LasrServerPortLabel.txt");
		m_lasrServerPortLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_lasrServerPortLabel.setDisplayedMnemonic(
			Util.getDisplayedMnemonic(mtxt));
		m_lasrServerPortLabel.setDisplayedMnemonicIndex(
			Util.getDisplayedMnemonicIndex(mtxt));
		m_lasrServerPortLabel.setLabelFor(m_lasrServerPortField);

		m_lasrServerSigFilesPathField = new KitTextField();
		mtxt = bundle.getString(
			"PanelAutoloadLasrServer.LasrServerSigFilesPathLabel.txt");
		m_lasrServerSigFilesPathLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_lasrServerSigFilesPathLabel.setDisplayedMnemonic(
			Util.getDisplayedMnemonic(mtxt));
		m_lasrServerSigFilesPathLabel.setDisplayedMnemonicIndex(
			Util.getDisplayedMnemonicIndex(mtxt));
		m_lasrServerSigFilesPathLabel.setLabelFor(
			m_lasrServerSigFilesPathField);

		m_lasrServerTkGridPathField = new KitTextField();
		mtxt = bundle.getString(
			"PanelAutoloadLasrServer.LasrServerTkGridPathLabel.txt");
		m_lasrServerTkGridPathLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_lasrServerTkGridPathLabel.setDisplayedMnemonic(
			Util.getDisplayedMnemonic(mtxt));
		m_lasrServerTkGridPathLabel.setDisplayedMnemonicIndex(
			Util.getDisplayedMnemonicIndex(mtxt));
		m_lasrServerTkGridPathLabel.setLabelFor(m_lasrServerTkGridPathField);

		// Teragram linguistics binary fields
		m_lasrServerTeragramPathField = new KitTextField();
		mtxt = bundle.getString(
			"PanelAutoloadLasrServer.LasrServerTeragramPathLabel.txt");
		m_lasrServerTeragramPathLabel = new JLabel(Util.getLabelWithoutMnemonic(mtxt));
		m_lasrServerTeragramPathLabel.setDisplayedMnemonic(
			Util.getDisplayedMnemonic(mtxt));
		m_lasrServerTeragramPathLabel.setDisplayedMnemonicIndex(
			Util.getDisplayedMnemonicIndex(mtxt));
		m_lasrServerTeragramPathLabel.setLabelFor(m_lasrServerTeragramPathField);
	}


	private void layoutWidgets()
	{
		// One constraints object is reused for every component, so each block resets every
		// property it relies on. gridheight is set only once and stays 1 for all twelve
		// components.
		GridBagConstraints c = new GridBagConstraints();

		// m_lasrServerNameLabel
		c.gridheight = 1;
		// Labels sit on even rows 0 to 10 with 10 pixels above and 5 below; each field sits on the
		// next odd row with no insets. With weightx 1.0 and horizontal fill, all of them stretch
		// to the panel width, and weighty 0.0 keeps them from stretching vertically.
		c.gridx      = 0;
		c.gridy      = 0;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(10,0,5,0);
		m_panel.add(m_lasrServerNameLabel, c);

		// m_lasrServerNameField
		c.gridx  = 0;
		c.gridy  = 1;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(0,0,0,0);
		m_panel.add(m_lasrServerNameField, c);

		// m_lasrServerHostLabel
		c.gridx  = 0;
		c.gridy  = 2;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(10,0,5,0);
		m_panel.add(m_lasrServerHostLabel, c);

		// m_lasrServerHostField
		c.gridx  = 0;
		c.gridy  = 3;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(0,0,0,0);
		m_panel.add(m_lasrServerHostField, c);

		// m_lasrServerPortLabel
		c.gridx  = 0;
		c.gridy  = 4;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(10,0,5,0);
		m_panel.add(m_lasrServerPortLabel, c);

		// m_lasrServerPortField
		c.gridx  = 0;
		c.gridy  = 5;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(0,0,0,0);
		m_panel.add(m_lasrServerPortField, c);

		// m_lasrServerSigFilesPathLabel
		c.gridx  = 0;
		c.gridy  = 6;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(10,0,5,0);
		m_panel.add(m_lasrServerSigFilesPathLabel, c);

		// m_lasrServerSigFilesPathField
		c.gridx  = 0;
		c.gridy  = 7;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(0,0,0,0);
		m_panel.add(m_lasrServerSigFilesPathField, c);

		// m_lasrServerTkGridPathLabel
		c.gridx  = 0;
		// The MPP pairs take rows 8 to 11 below the four always-visible pairs, so hiding them
		// removes only the bottom of the column.
		c.gridy  = 8;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(10,0,5,0);
		m_panel.add(m_lasrServerTkGridPathLabel, c);

		// m_lasrServerTkGridPathField
		c.gridx  = 0;
		c.gridy  = 9;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(0,0,0,0);
		m_panel.add(m_lasrServerTkGridPathField, c);

		// m_lasrServerTeragramPathLabel
		c.gridx  = 0;
		c.gridy  = 10;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(10,0,5,0);
		m_panel.add(m_lasrServerTeragramPathLabel, c);

		// m_lasrServerTeragramPathField
		c.gridx  = 0;
		c.gridy  = 11;
		c.gridwidth  = 1;
		c.weightx    = 1.0;
		c.weighty    = 0.0;
		c.anchor     = GridBagConstraints.NORTHWEST;
		c.fill       = GridBagConstraints.HORIZONTAL;
		c.insets     = new Insets(0,0,0,0);
		m_panel.add(m_lasrServerTeragramPathField, c);
	}

    /* (non-Javadoc)
     * @see com.ralnoro.ssn.WizardPanelIface#getHelpTopic()
     */
    public String getHelpTopic()
    {
        // Strips the package name and the following dot from the fully qualified class name, so
        // the help topic is the simple class name, e.g. "com.ralnoro.ssn.PanelAutoloadLasrServer"
        // becomes "PanelAutoloadLasrServer".
        return this.getClass().getName().substring(this.getClass().getPackage().getName().length() + 1, this.getClass().getName().length());
    }
}
